package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
		PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	private Context mContext;

	/*
	 * Undo stack for inner-page gallery entries.
	 */
	private LinkedList<String> parpageGalleryListStack;

	public static ImageView editImage;
	Dialog dialog;
	ProgressDialog progressDialog;
	private LinkedList<PagePojo> hardCoverEelementStack;
	private LinkedList<PagePojo> hardBackCoverEelementStack;
	private LinkedList<List<ParpageBean>> parpageOodBeansStack;
	private LinkedList<List<ParpageBean>> parpageEvenBeansStack;

	private int pagestatus;
	private boolean IsProjectSaving = false;

	/*
	 * Applies the selected colour theme to all pages and the cover.
	 */
	@Override
	public void onThemeChangeListener(final ThemePojo themePojo) {
		try {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(utility.getString(
					com.android.Util.Constant.Misc_loading,
					pref.getCheckedRadioButtonName(mContext)));
			progressDialog.show();

			// These flags mark the project as changed for both manual save and auto-save.
			isThemeApplyChangeTextColor = true;
			previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
			previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
			pref.saveThemeName(themePojo.getLabelKey_title());
			changesDone = true;
			changesDoneAutoSave = true;
			// The curl view stays paused while page models are rewritten. It resumes only after
			// the bitmap cache is cleared, so pages are drawn from the new models.
			mCurlView.onPause();
			isCarouselEdited = true;
			// Every carousel entry is reset to not created, since all page backgrounds may change.
			for (int theme = 0; theme < carouselArr.size(); theme++) {
				carouselArr.get(theme).setCreated(false);
			}
			// Index 2 is the first background cycled through in the alternating branch; it wraps
			// back to 2, never to 0 or 1.
			int colorIndex = 2;
			final String[] bgImages = themePojo.getThemeImages();
			String sessionBg;
			// The border colour map is always built from bgImages[1], whichever branch runs below,
			// so the theme needs at least two images.
			Map<String, String> colorMap = borderColourAccordingToBgImageWithImageName(
					bgImages[1], themePojo.getThemePositionSelected());
			if (themePojo.getLabelKey_title().equals(Constant.Theme0_title)
					|| themePojo.getLabelKey_title().equals(Constant.Theme_Default)) {
				// oodArrayList is read with the same index, so it must be at least as long as
				// evenArrayList, and every page needs at least one background entry.
				for (int i = 0; i < evenArrayList.size(); i++) {
					// The default themes give page 0 the fixed colour "000000" and derive later
					// pages from bgImages[i]. So bgImages must have at least evenArrayList.size()
					// entries.
					if (i == 0) {
						sessionBg = "000000";
					} else {
						sessionBg = getColorCodeForBackground(
								bgImages[i], colorMap, themePojo);
					}

					// for even arraylist
					((BackgroundPojo) evenArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeApplied(true);
					((BackgroundPojo) evenArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeSource(bgImages[1]);
					// A background whose source contains "file" keeps its source, borders and text
					// colours. Only the themeApplied flag and theme source change on such a page.
					if (!((BackgroundPojo) evenArrayList.get(i).getPagePojo()
									.getBackGroundPojo().get(0)).getSource()
							.contains("file")) {

						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							((ImagePojo) evenArrayList.get(i).getPagePojo()
									.getImagePojo().get(j))
									.setBorderColor(sessionBg);
							// Only the first text entry is recoloured. The check sits inside the
							// image loop, so a page without images keeps its text colour.
							if (evenArrayList.get(i).getPagePojo().getTextPojo() != null
									&& evenArrayList.get(i).getPagePojo()
											.getTextPojo().size() > 0) {
								((TextPojo) evenArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setTextColour(sessionBg);
								((TextPojo) evenArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setFontcolor(sessionBg);
							}
						}
						((BackgroundPojo) evenArrayList.get(i).getPagePojo()
								.getBackGroundPojo().get(0))
								.setSource(bgImages[1]);

					}

					// for odd arraylist
					((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeApplied(true);
					((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeSource(bgImages[1]);
					if (!((BackgroundPojo) oodArrayList.get(i).getPagePojo()
									.getBackGroundPojo().get(0)).getSource()
							.contains("file")) {

						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							((ImagePojo) oodArrayList.get(i).getPagePojo()
									.getImagePojo().get(j))
									.setBorderColor(sessionBg);
							if (oodArrayList.get(i).getPagePojo().getTextPojo() != null
									&& oodArrayList.get(i).getPagePojo()
											.getTextPojo().size() > 0) {
								((TextPojo) oodArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setTextColour(sessionBg);
								((TextPojo) oodArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setFontcolor(sessionBg);
							}
						}
						((BackgroundPojo) oodArrayList.get(i).getPagePojo()
								.getBackGroundPojo().get(0))
								.setSource(bgImages[1]);

					}
				}
			} else {
				// alternate theme backgrounds over even and odd pages
				for (int i = 0; i < evenArrayList.size(); i++) {
					// The alternating branch uses only bgImages[2] onward, so the theme needs at
					// least three images here. With five images, pages 0 to 3 get even/odd pairs
					// 2/3, 3/4, 4/2 and 2/3, because each page's even side reuses the previous odd
					// index.
					if (colorIndex >= bgImages.length) {
						colorIndex = 2;
					}
					sessionBg = getColorCodeForBackground(
							bgImages[colorIndex], colorMap, themePojo);

					((BackgroundPojo) evenArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeApplied(true);
					((BackgroundPojo) evenArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0))
							.setThemeSource(bgImages[colorIndex]);
					if (!((BackgroundPojo) evenArrayList.get(i).getPagePojo()
									.getBackGroundPojo().get(0)).getSource()
							.contains("file")) {

						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							((ImagePojo) evenArrayList.get(i).getPagePojo()
									.getImagePojo().get(j))
									.setBorderColor(sessionBg);
							if (evenArrayList.get(i).getPagePojo().getTextPojo() != null
									&& evenArrayList.get(i).getPagePojo()
											.getTextPojo().size() > 0) {
								((TextPojo) evenArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setTextColour(sessionBg);
								((TextPojo) evenArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setFontcolor(sessionBg);
							}
						}
						((BackgroundPojo) evenArrayList.get(i).getPagePojo()
								.getBackGroundPojo().get(0))
								.setSource(bgImages[colorIndex]);

					}
					colorIndex++;
					if (colorIndex >= bgImages.length) {
						colorIndex = 2;
					}
					sessionBg = getColorCodeForBackground(
							bgImages[colorIndex], colorMap, themePojo);
					((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).setThemeApplied(true);
					((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0))
							.setThemeSource(bgImages[colorIndex]);
					if (!((BackgroundPojo) oodArrayList.get(i).getPagePojo()
							.getBackGroundPojo().get(0)).getSource().contains(
							"file")) {
						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {
							((ImagePojo) oodArrayList.get(i).getPagePojo()
									.getImagePojo().get(j))
									.setBorderColor(sessionBg);
							if (oodArrayList.get(i).getPagePojo().getTextPojo() != null
									&& oodArrayList.get(i).getPagePojo()
											.getTextPojo().size() > 0) {
								((TextPojo) oodArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setTextColour(sessionBg);
								((TextPojo) oodArrayList.get(i).getPagePojo()
										.getTextPojo().get(0))
										.setFontcolor(sessionBg);
							}
						}
						((BackgroundPojo) oodArrayList.get(i).getPagePojo()
								.getBackGroundPojo().get(0))
								.setSource(bgImages[colorIndex]);

					}
				}
			}

			mPageBitmap.clear();
			mCurlView.onResume();
			// apply the theme to the hard cover
			if (themePojo.getLabelKey_title().equals(Constant.Theme0_title)
					|| themePojo.getLabelKey_title().equals(Constant.Theme_Default)) {
				// Default themes reuse bgImages[1] for the hard cover, while other themes use
				// their own cover image.
				setHardCoverTheam(themePojo, bgImages[1],
						77, null, "themeChange", "");
			} else {
				setHardCoverTheam(themePojo, themePojo.getThemeCoverImage(),77, null, "themeChange", "");
			}

			// All undo stacks are emptied, so undo cannot step back to layouts from before the
			// theme change. The undo label is then set to black.
			parpageEvenBeansStack.clear();
			parpageOodBeansStack.clear();
			parpageGalleryListStack.clear();
			undoTextView.setTextColor(getResources().getColor(
					R.color.black));
			hardCoverEelementStack.clear();
			hardBackCoverEelementStack.clear();
			coverGalleryListStack.clear();
			previewBackgroundFragment.refreshCustomAdapter();
			saveBackgroundImages();
			onPostitionSelect(PAGE_POSITION);
			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			getThemeBackgroundId();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLongPressedPopUp() {
		// The help dialog appears only while the edit image is hidden.
		if (editImage.getVisibility() == View.GONE) {
			showAlertDialogLongPress();
		}
	}

	@Override
	public void onLongPressedPopUp(int pagestatus, int x, int y) {
		// A long press only opens the photo switch slider when no edit image is shown, the top
		// menu is closed and the curl view is at a turn point. The page status is kept for the
		// slider.
		if (editImage.getVisibility() == View.GONE && !isTopmenu
				&& mCurlView.isCheckPageTrunPoint) {
			this.pagestatus = pagestatus;
			PhotoSwitchContainerSlider(0, x, y, 0);
		}
	}

	@Override
	public void onLongPressedPopUp(int status, int pagestatus, int x, int y) {
		Log.d("onLongPressedPopUp", "         " + pagestatus);
		if (editImage.getVisibility() == View.GONE && !isTopmenu
				&& mCurlView.isCheckPageTrunPoint) {
			this.pagestatus = pagestatus;
			PhotoSwitchContainerSlider(0, x, y, status);
		}
	}

	/*
	 * Dialog explaining the long-press gesture on the preview.
	 */
	public void showAlertDialogLongPress() {

		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog
					.findViewById(R.id.cancel);
			// The cancel button is hidden, so the dialog closes only through OK or the back key.
			cancel.setVisibility(View.GONE);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView message = (TextView) dialog
					.findViewById(R.id.msg);
			message.setText(utility.getString(
					Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE,
					pref.getCheckedRadioButtonName(PreviewActivity.this)));
			ok.setText(utility.getString(
					Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON,
					pref.getCheckedRadioButtonName(PreviewActivity.this)));

			ok.setBackgroundResource(R.drawable.dialog_btn_full_blue);

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * Saves the project in the background and restarts the auto-save timer.
	 */
	@Override
	public void showAlertDialogForSaveingProject() {

			try {
				isCalculate = false;
				// The auto-save timer is stopped before the save starts so it cannot fire during
				// it. It is restarted as soon as the save task has been started.
				stoptimertask();
				IsProjectSaving = true;

				// save
				new SaveImageInFileBack()
						.execute(pref.getProjectName());

				// restart the auto-save timer
				startTimer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

}
