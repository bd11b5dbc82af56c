package com.zenbetec.eu;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.TextPojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import java.util.LinkedList;
import java.util.List;

// Preview screen of a masked product: handles its toolbar buttons, switches between
// editing and preview modes, and shows dialogs.
public class PreviewMaskedProducts extends LoadCanvas implements
		View.OnClickListener,
		IpostionListnuer,
		IChangeListener,
		LongPressInterface,
		View.OnTouchListener,
		GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener,
		AddPhotosInterface,
		IDialogListener,
		View.OnDragListener,
		View.OnLongClickListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {
	/**
	 * True only while the chosen background path contains the transparent background file name
	 * (see onBackgroundChange).
	 */
	private boolean isTransparentBG = false;

	Dialog dialog;

	// Mask Layer
	private Drawable maskOutlineBack, maskOutLineOverlayTop;
	private boolean mUndoChecked;
	/**
	 * Undo history. The undo button prompts only while this holds entries.
	 */
	private LinkedList<String> parpageEvenBeansStack;

	private Context mContext;

	private TextView tvProductDescription;

	private TextView rightIndexText;
	private TextView mTextViewPreviousSelction;
	private boolean IsProjectSaving = false;
	private ImageView mCanvasImage, activeEdit, editImage, applyTextView;
	private TextView mImgFlipMug;
	private ImageView iv_productInfo_preview, imageMaskBack, imageMaskTop;
	/**
	 * 11 after opening the background panel, 12 after opening the border panel; read on page
	 * selection.
	 */
	private int STYLE_TYPE;
	private boolean FROM_CART_HOME;
	private boolean isCalculate = false;
	private Boolean IsTextBtn_Status = true;
	/**
	 * Apply for HF_KEYHANGER_HEART proceeds to save only when this equals 1.
	 */
	private int orderMsg_count = 0;
	private int flipIndex = 0;
	private String helpConcatenateString;
	private Bitmap imageBitmap;

	@Override
	public void onClick(View v) {
		// Any exception, e.g. a fragment whose getView() is null, is printed, and the rest of that
		// case is skipped.
		try {
			int id = v.getId();
			switch (id) {
			case R.id.activeEditBtn:

				AddUserActionInLogFile(29, "", 0, "");
				helpConcatenateString = "preview_"
						+ globalState.getProductListDetailBean().getPreview();
				isDodoAvailable();

				// Blue theme shows the info icon in preview and pink hides it. Other themes leave
				// it as it was. Edit mode hides it for both.
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					iv_productInfo_preview.setVisibility(View.VISIBLE);
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					iv_productInfo_preview.setVisibility(View.GONE);
				}

				isEdit = false;
				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						View.GONE, add_photosview, R.drawable.repository, 0);

				// Remove all fragments
				if (stoprecursivecalling != 0) {
					isCloseFragment(0, View.GONE);
				}
				positionSlider(View.GONE);
				rightframe.setVisibility(View.GONE);
				leftframe.setVisibility(View.GONE);
				SetVisibilityOfImage(View.GONE, imageviewR1);
				right_layout.setVisibility(View.GONE);
				activeEdit.setVisibility(View.GONE);
				editImage.setVisibility(View.VISIBLE);
				tvProductDescription.setVisibility(View.VISIBLE);
				applyTextView.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.INVISIBLE);
				rightIndexText.setEms(4);
				rightIndexText
						.setBackgroundResource(R.drawable.bottom_rounded_box);
				rightLayoutImageView
						.setBackgroundResource(R.drawable.bottom_rounded_box);
				leftLayoutImageView
						.setBackgroundResource(R.drawable.bottom_rounded_box);

				// Drops the editor bitmap, both mask layers and the fields holding the drawables,
				// so nothing from edit mode stays referenced once preview opens.
				mCanvasImage.setImageBitmap(null);
				imageMaskBack.setImageDrawable(null);
				imageMaskTop.setImageDrawable(null);
				maskOutlineBack = null;
				maskOutLineOverlayTop = null;
				openPreviewMode();
				break;

			case R.id.dodoImage:
				AddUserActionInLogFile(25, "", 0, "");
				Intent intent = new Intent(mContext,
						HelpScreen_Landscape_Activity.class);
				intent.putExtra("screen", helpConcatenateString);
				intent.putExtra("from", "dodo");
				mContext.startActivity(intent);

				break;

			case R.id.text_bt:
				setTextWhenClickOnTextIcon(0, 10);

				if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
					applyText();
					helpConcatenateString = "editor_"
							+ globalState.getProductListDetailBean()
									.getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_text_screen";
					isDodoAvailable();
					if (rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("cover")) {
						applyText();
					} else if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
						applyText();
					} else {

						// Only the current page's first TextPojo is checked. A page with no text
						// entries, or whose first entry has a non-zero isContainerExist, gets the
						// dialog; applyText runs only when that value is 0.
						if (evenArrayList.get(flipIndex).getPagePojo()
								.getTextPojo() == null
								|| evenArrayList.get(flipIndex).getPagePojo()
										.getTextPojo().size() <= 0) {
							IsTextBtn_Status = true;

							showDialogOnTextColorFontChange();
							// Remove all fragments
							if (stoprecursivecalling != 0) {
								isCloseFragment(0, View.GONE);
							}
						} else {
							if (((TextPojo) evenArrayList.get(flipIndex).getPagePojo()
									.getTextPojo().get(0)).isContainerExist() == 0) {
								applyText();
							} else {
								IsTextBtn_Status = true;

								showDialogOnTextColorFontChange();
								// Remove all fragments
								if (stoprecursivecalling != 0) {
									isCloseFragment(0, View.GONE);
								}

							}

						}
					}
				}
				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewTextFragment.getView().getVisibility(),
						text_changeView, R.drawable.textbutton_active, 3);
				break;

			case R.id.editBtnImg:
				if (!Constant.IS_PREVIEW_HELP_SHOWN) {
					Constant.IS_PREVIEW_HELP_SHOWN = true;

					Intent intent2 = new Intent(mContext,
							HelpScreen_Landscape_Activity.class);
					intent2.putExtra("screen", helpConcatenateString);
					intent2.putExtra("from", "dodo");
					mContext.startActivity(intent2);
				}
				AddUserActionInLogFile(30, "", 0, "");

				helpConcatenateString = "editor_"
						+ globalState.getProductListDetailBean().getPreview();
				isDodoAvailable();
				if (pref.getHelpToggleStatus()) {
					utility.openHelpScreen(helpConcatenateString, mContext,
							Constant.LANDSCAPE_ORIENTATIONS);
				}

				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					iv_productInfo_preview.setVisibility(View.GONE);
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					iv_productInfo_preview.setVisibility(View.GONE);
				}
				openEditMode();
				break;

			case R.id.back:
				FROM_CART_HOME=true;
				AddUserActionInLogFile(26, "", 0, "");
				utility.saveLogFile(LogFileArrayList, this, "");
				isCalculate = false;
				IsProjectSaving = false;
				// With unsaved changes, an order project whose name is not yet confirmed asks for
				// a name before the save dialog. Without changes, a canvas project is saved in the
				// background and the project screens return to MenuActivity. Any other origin only
				// logs.
				if (changesDone
						&& globalState.getFROM() == Constant.ORDER_PROJECT) {
					if (!myOrderNameConfirmstion)// Check for order project name
													// exist or not
					{
						showAlertForProjectNameOnBack();
					} else {
						showDialog_SaveProject();
					}

				} else if (changesDone
						&& globalState.getFROM() == Constant.MY_PROJECT) {
					showDialog_SaveProject();
				} else if (changesDone
						&& globalState.getFROM() == Constant.CANVAS) {
					showDialog_SaveProject();
				} else if (globalState.getFROM() == Constant.CANVAS) {
					try {

						// executeOnExecutor exists only from API 11. There, plain execute() would
						// queue this save behind other tasks on the single serial executor, so the
						// thread pool is used instead; older devices fall back to execute().
						if ((android.os.Build.VERSION.SDK_INT) >= 11) {
							new SaveImageInFileBack()
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											pref.getProjectName());
						} else {
							new SaveImageInFileBack().execute(pref
									.getProjectName());
						}

					} catch (IllegalArgumentException e) {

						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				} else if (globalState.getFROM() == Constant.MY_PROJECT) {
					Intent intentMyProject = new Intent(mContext,
							MenuActivity.class);
					startActivity(intentMyProject);
					overridePendingTransition(R.anim.enter_from_left,
							R.anim.exit_to_right);
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					Intent intentOrderProject = new Intent(mContext,
							MenuActivity.class);
					startActivity(intentOrderProject);
					overridePendingTransition(R.anim.enter_from_left,
							R.anim.exit_to_right);
				}

				break;
			case R.id.add_photos_bt:
				// The same button toggles the panel. fOpenEditableFragment tracks which panel is
				// open, and is null when none is.
				if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {
					isCloseFragment(1, View.GONE);
					fOpenEditableFragment = null;
					helpConcatenateString = "editor_"
							+ globalState.getProductListDetailBean()
									.getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_photorepository_screen";
					isDodoAvailable();
					isCloseFragment(1, View.VISIBLE);
					fOpenEditableFragment = previewAddPhotosFragment;
					previewAddPhotosFragment.refreshPhotosView();
				}
				right_layout.setVisibility(View.GONE);
				mTextViewPreviousSelction = utility
						.MenuButtonTextColor(
								previewAddPhotosFragment.getView()
										.getVisibility(), add_photosview,
								R.drawable.repository_active, 0);

				break;

			case R.id.bg_color_bt:
				previewBackgroundFragment
						.setCustomButtonListnerToActivity(PreviewMaskedProducts.this);
				saveBackgroundImages();
				getThemeBackgroundId();
				right_layout.setVisibility(View.GONE);

				if (previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
					isCloseFragment(2, View.GONE);
					fOpenEditableFramelayout = null;
					helpConcatenateString = "editor_"
							+ globalState.getProductListDetailBean()
									.getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_bgcolor_screen";
					isDodoAvailable();
					// onPostitionSelect reads STYLE_TYPE to choose which slider to reopen after a
					// page change.
					STYLE_TYPE = 11;

					// On the "layout" page the panel opens without being recorded as the editable
					// fragment. When the right image is invisible, the panel is closed instead of
					// opened.
					if (rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("layout")) {
						isCloseFragment(2, View.VISIBLE);
					} else {
						if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
							isCloseFragment(2, View.GONE);
							fOpenEditableFramelayout = null;
						} else {
							rightLayoutImageView.setVisibility(View.VISIBLE);
							isCloseFragment(2, View.VISIBLE);
							fOpenEditableFragment = previewBackgroundFragment;
						}
					}
				}

				mTextViewPreviousSelction = utility
						.MenuButtonTextColor(
								previewBackgroundFragment.getView()
										.getVisibility(), bg_colorView,
								R.drawable.bgbutton_active, 1);

				break;

			case R.id.border_color_bt:

				getThemeBackgroundId();
				right_layout.setVisibility(View.GONE);

				if (previewBorderFragment.getView().getVisibility() == View.VISIBLE) {

					isCloseFragment(3, View.GONE);
					fOpenEditableFragment = null;
					helpConcatenateString = "editor_"
							+ globalState.getProductListDetailBean()
									.getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_imageborder_screen";
					isDodoAvailable();
					STYLE_TYPE = 12;

					// The "cover" page always opens the border panel. Other pages open it only
					// while the right image is visible.
					if (rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("cover")) {
						isCloseFragment(3, View.VISIBLE);
						fOpenEditableFragment = previewBorderFragment;
					} else {
						if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
							isCloseFragment(3, View.GONE);
							fOpenEditableFragment = null;
						} else {
							rightLayoutImageView.setVisibility(View.VISIBLE);
							isCloseFragment(3, View.VISIBLE);
							fOpenEditableFragment = previewBorderFragment;
						}

					}
				}

				mTextViewPreviousSelction = utility
						.MenuButtonTextColor(
								previewBorderFragment.getView()
										.getVisibility(), border_colorView,
								R.drawable.borderbutton_active, 2);

				break;

			case R.id.iv_productInfo_preview:
				Constant.comeFrom = "pMaskedProduct";
				utility.showProductInfoDialog(productListDetailBean, mContext,
						pref, dataBase, false, evenArrayList, null);
				break;

			case R.id.left_layout_button:
				onCardClick(mImgFlipMug);
				break;

			case R.id.right_layout_button:
				manageRightBottomLayout();
				break;

			case R.id.undo_bt:
				// A null or empty undo stack leaves the button without effect.
				if (parpageEvenBeansStack != null
						&& parpageEvenBeansStack.size() > 0) {
					showAlertDialogToShowMessage(
							utility.getString(Constant.Preview_Undo_Alert_Title,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_Message,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_Yes,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_No,
									pref.getCheckedRadioButtonName(mContext)));
				}
				break;

			case R.id.apply:
				// Analytics is sent only for the "HF-AT" OEM, compared without regard to case.
				if(Constant.OEM.equalsIgnoreCase("HF-AT"))
				{
					MyApplication.getInstance().trackEvent("Mask Editor Event Android",
							"Cart Button Click", "Editor to Cart");
				}
				FROM_CART_HOME=true;

				// For product code HF_KEYHANGER_HEART, apply shows the review-all-pages message
				// and saves nothing unless orderMsg_count is exactly 1.
				if (orderMsg_count != 1
						&& globalState.getProductListDetailBean()
								.getProductCode()
								.equals("HF_KEYHANGER_HEART")) {
					showAlertDialogToShowMessage(

							utility.getString(
									Constant.Preview_popup_reviewallpages,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.Preview_popup_reviewallpages_ok,
									pref.getCheckedRadioButtonName(mContext)));
				} else {
					// The screen bitmap and the log are written before any project-name prompt or
					// save starts.
					SingleProductScreenBitmap(imageBitmap,0);
					utility.saveLogFile(LogFileArrayList, this,
							"");
					isCalculate = true;

					if (globalState.getFROM() == Constant.ORDER_PROJECT
							&& !myOrderNameConfirmstion) {

						try {
							showAlertForProjectNameonApply();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						try {
							// The name check only selects the flag passed to SaveImageInFile:
							// false when it returns true, true otherwise.
							if (dataBase
									.checkForNameAvailabilityinOredered(pref
											.getProjectName()))// Check for
																// project
																// name
																// in ordered
																// table
							{

								if (android.os.Build.VERSION.SDK_INT >= 11) {
									new SaveImageInFile()
											.executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													false);
								} else {
									new SaveImageInFile().execute(false);
								}

							} else {
								if (android.os.Build.VERSION.SDK_INT >= 11) {
									new SaveImageInFile()
											.executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													true);
								} else {
									new SaveImageInFile().execute(true);
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void manageRightBottomLayout() {
		// Acts only in edit mode (editImage GONE). Every sidebar button is reset to its inactive
		// look before manageRightBt runs.
		if (editImage.getVisibility() == View.GONE)// Edit mode only
		{

			helpConcatenateString = "editor_"
					+ globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;
			if (isTopmenu) {
				hideTopLayer();
			}

			AddphotosSlider(View.GONE);
			BgSlider(View.GONE);
			FontSlider(View.GONE);
			BorderSlider(View.GONE);

			add_photosview.setBackgroundColor(Color.TRANSPARENT);
			add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));

			border_colorView
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.borderbutton, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bgbutton, 0, 0);
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.textbutton, 0, 0);
			bg_colorView.setBackgroundColor(Color.TRANSPARENT);
			bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			border_colorView.setBackgroundColor(Color.TRANSPARENT);
			border_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

			text_changeView.setBackgroundColor(Color.TRANSPARENT);
			text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			manageRightBt();

		}

	}

	@Override
	public void showAlertDialogToShowMessage(final String title,
			final String message, final String messageOk,
			final String messageNo) {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so only the two buttons close the dialog.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
			titleTextView.setVisibility(View.VISIBLE);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			titleTextView.setText(title);
			msg.setText(message);
			cancel.setText(messageNo);
			ok.setText(messageOk);

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// execute() returns at once, so mUndoChecked is already true when the
					// background part of Undo runs, though not yet during its onPreExecute. Undo
					// uses the default executor, unlike the saves.
					new Undo().execute();
					mUndoChecked = true;
					dialog.dismiss();

				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {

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

	public Fragment getVisibleFragment(Fragment iFrag) {
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			List<Fragment> fragments = fragmentManager.getFragments();
			for (Fragment fragment : fragments) {
				// Returns the first non-null fragment the manager lists, or null when there is
				// none or the lookup throws.
				if (fragment != null && fragment instanceof Fragment)
					return fragment;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPostitionSelect(int currentPage) {
		try {
			setTextWhenClickOnTextIcon(0, 10);
			getThemeBackgroundId();
			switch (STYLE_TYPE) {
			case 11:
				if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
					BgSlider(View.VISIBLE);
				}
				break;
			case 12:
				if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
					BorderSlider(View.VISIBLE);
				}
				break;
			case 13:
				if (previewTextFragment.getView().getVisibility() != View.VISIBLE) {
					FontSlider(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackgroundChange(String bgImagePath) {

		try {
			Utility.isBordercheckundo = 0;
			// The change flags are set before the path is read, so a null path still marks the
			// project changed; the NullPointerException then skips rightSprad and
			// saveBackgroundImages.
			changesDone = true;
			changesDoneAutoSave = true;

			// This is a substring match anywhere in the path. The flag is recomputed on every
			// change, so any other background clears it.
			if (bgImagePath.contains("abckg_iApp_00-i5.png")) {
				isTransparentBG = true;
				
			}else{
				isTransparentBG = false;
			}
			rightSprad(bgImagePath, 11, "", null, "", "");
			saveBackgroundImages();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
