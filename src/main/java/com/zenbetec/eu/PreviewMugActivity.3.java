package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.TextPojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import java.util.LinkedList;
import java.util.List;

public class PreviewMugActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener, View.OnDragListener,
		View.OnLongClickListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {

	private Context mContext;
	private float mMugHeight, mMugWidth;
	private ImageView mCanvasImage;
	private ImageView editImage;
	private Bitmap imageBitmap;
	private TextView mImgFlipMug;
	private boolean mUndoChecked;
	private String helpConcatenateString;
	private int STYLE_TYPE;
	private TextView mTextViewPreviousSelction;
	private LinkedList<String> parpageEvenBeansStack;
	private TextView rightIndexText;
	private boolean isTransparentBG = false;
	private boolean IsProjectSaving = false;
	private boolean isCalculate = false;
	private Boolean IsTextBtn_Status = true;
	private boolean FROM_CART_HOME = false;
	Dialog dialog;

	@Override
	public void onClick(View v) {
		// Every failure in any button branch is printed and swallowed, so a failed click leaves
		// the screen as it was.
		try {
			// The click animation runs for every view, including ids the switch ignores.
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));// Image
																								// click
																								// Animation.
			switch (v.getId()) {
			/*
			 * This case is used to show the DoDo(HelpScreen_Landscape_Activity)
			 * screen.
			 */
			case R.id.dodoImage:
				AddUserActionInLogFile(25, "", 0, "");
				Intent m = new Intent(mContext, HelpScreen_Landscape_Activity.class);
				m.putExtra("screen", helpConcatenateString);
				m.putExtra("from", "dodo");
				mContext.startActivity(m);
				break;

			/*
			 * This case is used to show the Photos Screen from the Preview
			 * Screen.
			 */
			case R.id.add_photos_bt:
				if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {
					isCloseFragment(1, View.GONE);
					fOpenEditableFragment = null;
					// Each branch updates the help key that the dodo button sends as the "screen"
					// extra.
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
					isDodoAvailable();
				} else {

					helpConcatenateString = "customizetype_photorepository_screen";
					isDodoAvailable();

					isCloseFragment(1, View.VISIBLE);
					fOpenEditableFragment = previewAddPhotosFragment;
					previewAddPhotosFragment.refreshPhotosView();
				}
				right_layout.setVisibility(View.GONE);

				// This runs after the visibility change, so the button highlight follows the
				// fragment's new state.
				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository_active,
						0);

				break;

			/*
			 * This case is used to show or hide the BG_Color screen.
			 */
			case R.id.bg_color_bt:
				saveBackgroundImages();
				getThemeBackgroundId();
				previewBackgroundFragment.setCustomButtonListnerToActivity(this);
				right_layout.setVisibility(View.GONE);
				if (previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
					isCloseFragment(2, View.GONE);
					fOpenEditableFramelayout = null;
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_bgcolor_screen";
					isDodoAvailable();
					// STYLE_TYPE records the last opened editor. onPostitionSelect uses 11 for
					// background and 12 for border.
					STYLE_TYPE = 11;
					// With "layout" shown on the right index, the fragment is opened without being
					// recorded as the open editable fragment.
					if (rightIndexText.getText().toString().trim().equalsIgnoreCase("layout")) {
						isCloseFragment(2, View.VISIBLE);
					} else if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
						isCloseFragment(2, View.GONE);
						fOpenEditableFramelayout = null;
					} else {
						rightLayoutImageView.setVisibility(View.VISIBLE);
						isCloseFragment(2, View.VISIBLE);
						fOpenEditableFragment = previewBackgroundFragment;
					}

				}

				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewBackgroundFragment.getView().getVisibility(), bg_colorView, R.drawable.bgbutton_active, 1);
				break;

			/*
			 * This case is used to show or hide the Border screen.
			 */
			case R.id.border_color_bt:
				getThemeBackgroundId();
				right_layout.setVisibility(View.GONE);
				if (previewBorderFragment.getView().getVisibility() == View.VISIBLE) {
					isCloseFragment(3, View.GONE);
					fOpenEditableFragment = null;
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_imageborder_screen";
					isDodoAvailable();
					STYLE_TYPE = 12;
					if (rightIndexText.getText().toString().trim().equalsIgnoreCase("cover")) {
						isCloseFragment(3, View.VISIBLE);
						fOpenEditableFragment = previewBorderFragment;
					} else if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
						isCloseFragment(3, View.GONE);
						fOpenEditableFragment = null;
					} else {
						rightLayoutImageView.setVisibility(View.VISIBLE);
						isCloseFragment(3, View.VISIBLE);
						fOpenEditableFragment = previewBorderFragment;
					}

				}

				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewBorderFragment.getView().getVisibility(), border_colorView, R.drawable.borderbutton_active, 2);
				break;

			/*
			 * This case is used to show or hide the Text Customize Screen.
			 */
			case R.id.text_bt:
				setTextWhenClickOnTextIcon(0, 10);
				if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
					applyText();
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_text_screen";
					isDodoAvailable();
					if (rightIndexText.getText().toString().trim().equalsIgnoreCase("cover")) {
						applyText();
					} else if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
						applyText();
					} else if (evenArrayList.get(0).getPagePojo().getTextPojo() != null
							&& evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0) {
						// A non-zero container flag on the first text leads to the font/colour
						// dialog instead of applying the text directly.
						if (((TextPojo) evenArrayList.get(0).getPagePojo().getTextPojo().get(0)).isContainerExist() != 0) {
							IsTextBtn_Status = true;
							manageRightBt();
							showDialogOnTextColorFontChange();
							// The text fragment is closed only when stoprecursivecalling is
							// non-zero after the dialog call.
							if (stoprecursivecalling != 0) {
								isCloseFragment(0, View.GONE);
							}
						} else {
							applyText();
						}
					} else {
						IsTextBtn_Status = true;
						manageRightBt();
						showDialogOnTextColorFontChange();
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, View.GONE);
						}

					}
				}

				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewTextFragment.getView().getVisibility(), text_changeView, R.drawable.textbutton_active, 3);
				break;

			case R.id.iv_productInfo_preview:
				Constant.comeFrom = "pMugActivity";
				utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase, false, evenArrayList,
						null);
				break;

			case R.id.undo_bt:
				// Undo asks for confirmation only when the undo stack has entries. Otherwise the
				// click does nothing.
				if (parpageEvenBeansStack != null && parpageEvenBeansStack.size() > 0) {
					showAlertDialogToShowMessage(
							utility.getString(Constant.Preview_Undo_Alert_Title, pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_Message, pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext)));

				}
				break;
			case R.id.left_layout_button:
				onCardClick(mImgFlipMug);
				break;
			case R.id.right_layout_button:

				manageRightBottomLayout();
				break;

			case R.id.background_editbt:
				isCloseFragment(0, View.GONE);
				BackgroundPojo backPojo = (BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo()
						.get(0);
				xyHW = utility.getXYCordinatedOfView(mCanvasImage);
				// xyHW holds the canvas view's x, y, width and height. xdiff centres the layer
				// horizontally inside the view: a 600 px wide view with a 400 px layer gives xdiff
				// 100, so the background starts 100 px right of the view's left edge.
				float xdiff = ((xyHW[2] - mLayerWidth) / 2.0F);
				backPojo.setPixelX(xyHW[0] + xdiff);

				backPojo.setPixelY(xyHW[1]);
				backPojo.setPixelWidth(xyHW[2]);
				backPojo.setPixelHeight(xyHW[3]);
				// The mug size is copied into the spread-page size before onSingleTouch so the
				// edit screen works on the mug's dimensions.
				spreadpageH = (int) mMugHeight;
				spreadpageW = (int) mMugWidth;
				onSingleTouch(119, 0, 0, 125);

				break;

			case R.id.apply:

				if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
					MyApplication.getInstance().trackEvent("Mug Editor Event Android", "Cart Button Click", "Editor to Cart");
				}

				FROM_CART_HOME = true;

				// The screen bitmap and the log file are written before any save path starts,
				// whichever branch follows.
				SingleProductScreenBitmap(imageBitmap, 0);

				utility.saveLogFile(LogFileArrayList, this, "");

				isCalculate = true;

				// An order project whose name is not yet confirmed only asks for the name here.
				// Nothing is saved on this path.
				if (globalState.getFROM() == Constant.ORDER_PROJECT && !myOrderNameConfirmstion) {
					try {
						showAlertForProjectNameonApply();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					try {
						// SaveImageInFile gets false when checkForNameAvailabilityinOredered
						// accepts the project name, and true otherwise.
						if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
							// executeOnExecutor exists only from API 11. The thread pool lets this
							// save run alongside other AsyncTasks instead of queuing behind them.
							if (Build.VERSION.SDK_INT >= 11) {
								new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
							} else
								new SaveImageInFile().execute(false);
						} else {

							if (Build.VERSION.SDK_INT >= 11) {
								new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
							} else
								new SaveImageInFile().execute(true);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case R.id.back: {

				FROM_CART_HOME = true;


				this.AddUserActionInLogFile(26, "", 0, "");
				utility.saveLogFile(LogFileArrayList, this, "");

				isCalculate = false;
				IsProjectSaving = false;
				// Unsaved changes always lead to a prompt. For an order project the name is asked
				// for first, unless it was already confirmed.
				if(changesDone&&globalState.getFROM()==Constant.ORDER_PROJECT)
				{
					if(!myOrderNameConfirmstion)showAlertForProjectNameOnBack();
					else showDialog_SaveProject();
				}
				else if (changesDone && globalState.getFROM() == Constant.MY_PROJECT) {
					showDialog_SaveProject();
				} else if (changesDone && globalState.getFROM() == Constant.MUG) {
					showDialog_SaveProject();
				} else if (globalState.getFROM() == Constant.MUG) {

					try {

						if (Build.VERSION.SDK_INT >= 11) {
							new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
						} else
							new SaveImageInFileBack().execute(pref.getProjectName());
					} catch (IllegalArgumentException illegalargumentexception) {
						illegalargumentexception.printStackTrace();
					} catch (IllegalStateException illegalstateexception) {
						illegalstateexception.printStackTrace();
					}

				} else if (globalState.getFROM() == Constant.MY_PROJECT) {
					startActivity(new Intent(mContext, MenuActivity.class));
					overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					startActivity(new Intent(mContext, MenuActivity.class));
					overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
				}

				break;

			}

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void manageRightBottomLayout() {
		// This runs only while editImage is GONE. It restores the help key, hides the top layer if
		// shown, and resets all four menu buttons to their inactive look.
		if (editImage.getVisibility() == View.GONE) {
			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;
			if (isTopmenu) {
				hideTopLayer();
			}

			AddphotosSlider(8);
			BgSlider(8);
			fontSlider(8);
			borderSlider(8);

			add_photosview.setBackgroundColor(Color.TRANSPARENT);
			add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);

			bg_colorView.setBackgroundColor(Color.TRANSPARENT);
			bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

			border_colorView.setBackgroundColor(Color.TRANSPARENT);
			border_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));

			text_changeView.setBackgroundColor(Color.TRANSPARENT);
			text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			manageRightBt();
		}

	}

	/**
	 * This method is used to show the undo confirmation dialog. The positive
	 * button runs the undo.
	 * 
	 * @param alertTitle
	 *            : title of the dialog
	 * @param alertMessage
	 *            : message of the dialog
	 * @param positiveText
	 *            : text of the ok button
	 * @param negativeText
	 *            : text of the cancel button
	 */
	@Override
	public void showAlertDialogToShowMessage(String alertTitle, String alertMessage, String positiveText,
			String negativeText) {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The dialog cannot be dismissed by back or outside touch, so the user must choose
			// Undo or cancel.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			title.setVisibility(View.VISIBLE);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			title.setText(alertTitle);
			msg.setText(alertMessage);
			cancel.setText(negativeText);
			ok.setText(positiveText);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The undo task is started before mUndoChecked is set, and the dialog is then
					// closed.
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

	/**
	 * Both buttons only close this dialog. No action is attached to either choice.
	 */
	public void showAlertDialogToShowMessageForTextCarousel(String alertTitle, String alertMessage, String positiveText,
			String negativeText) {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			title.setVisibility(View.VISIBLE);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			title.setText(alertTitle);
			msg.setText(alertMessage);
			cancel.setText(negativeText);
			ok.setText(positiveText);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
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

	/**
	 * Returns the first non-null fragment of the support fragment manager.
	 */
	public Fragment getVisibleFragment(Fragment fragment) {
		try {

			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			for (Fragment fragments2 : fragments) {
				if (fragments2 != null && fragments2 instanceof Fragment) {
					return fragments2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when no fragment is non-null or when reading the fragment list throws.
		return null;
	}

	@Override
	public void onPostitionSelect(int position) {
		try {
			// The text state is reset before a slider is shown for the current STYLE_TYPE. Unknown
			// types change nothing further.
			setTextWhenClickOnTextIcon(0, 10);
			switch (STYLE_TYPE) {
			case 11:

				if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
					BgSlider(0);
				}
				break;

			case 12:
				if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
					borderSlider(0);

				}
				break;

			case 13:
				if (previewTextFragment.getView().getVisibility() != View.VISIBLE) {
					fontSlider(0);
				}

				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies the selected background image and marks the transparent
	 * background.
	 * 
	 * @param imagename
	 *            : name of the selected background image
	 */
	@Override
	public void onBackgroundChange(String imagename) {

		try {

			// Both change flags are set before the image is applied, so back and auto-save treat
			// the project as modified even if rightSprad then throws.
			Utility.isBordercheckundo = 0;
			changesDone = true;
			changesDoneAutoSave = true;
			// The transparent flag depends only on this substring of the name. A null name throws
			// here and is caught, so no background is applied.
			if (imagename.contains("abckg_iApp_00-i5.png")) {
				isTransparentBG = true;

			} else {
				isTransparentBG = false;
			}

			// 11 is the same background style code that bg_color_bt stores in STYLE_TYPE.
			rightSprad(imagename, 11, "", null, "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
