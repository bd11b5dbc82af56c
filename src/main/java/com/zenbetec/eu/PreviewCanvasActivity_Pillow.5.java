package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.CustomViews.VerticalViewPager;
import com.android.Util.Constant;
import com.android.beans.AddressPojo;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Preview and edit screen for a single product. The productTypes string, such as CARD-SINGLE or
 * CANVAS, decides which branch of each click runs.
 */
@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener, IDialogListener, View.OnDragListener,
		ViewPager.OnPageChangeListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface  {

	private RelativeLayout rightLayoutImageView, rlUpDownAddress , rlBack, right_address, rlAddress, left_flip,
			rightLayoutBackgroundColor, pCardTranslateLayer;
	/**
	 * Static, so the value is shared by every instance of this activity and outlives one instance.
	 */
	public static boolean isEditImage = false;
	private boolean FROM_CART_HOME;
	private TextView mTextViewPreviousSelection, tvAddress, tv_address_number ;
	private ImageView mCanvasImage , ivUpAddress, ivDownAddress, ivProductInfoPreview;
	/**
	 * Static like isEditImage, so flip state carries over between instances.
	 */
	private static boolean isFlipEdit = false,isFlip = false;
	private VerticalViewPager verticalViewPager;
	public TextView greetingTv;

	private Context mContext;
	private String helpConcatenateString;
	private Bitmap imageBitmapToSaveInDb;
    private int STYLE_TYPE;
	private List<AddressPojo> listAddress;
	private int hCoverWidth, hCoverHeight;
	private Boolean IsTextBtn_Status;
	private TextView tvProductDescription;
	private LinkedList<String> perPageEvenBeansStack;

	private boolean isSave = false;

	/**
	 * Static bitmap shared by all instances, used as the source for the saved product image.
	 */
	private static Bitmap imageBitmap;

	/**
	 * One handler for every button on the screen, chosen by view id. CARD-SINGLE must pass
	 * address, greeting text and stamp checks before it is saved.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

				case R.id.apply:
					if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
						MyApplication.getInstance().trackEvent("Single Product Editor Event Android", "Cart Button Click", "Editor to Cart");

					}

					// These flags are set before the CARD-SINGLE checks, so they stay changed when
					// a check below returns early.
					FROM_CART_HOME = true;
					isCalculate = true;
					isEditImage = false;
					isSave = true;
					isEdit = false;

					if (productTypes.equals("CARD-SINGLE")) {

						// Greeting text of 0 or 1 characters counts as empty. A missing address is
						// checked before the text, so the address alert wins when both are
						// missing.
						if (listAddress != null && listAddress.size() > 0 && greetingTv.getText().length() > 1) {

							// evenArrayList is replaced with the saved back-side result before the
							// text limit check, so that save stays done even when the limit alert
							// returns early. Later steps read index 1, so the list needs at least
							// two pages.
							evenArrayList = savePostCardBackSideDataToDB(evenArrayList.get(0));
							if (checkTextLimitExceed(greetingTv)) {

								showAlertDialogToShowMessage(utility.getString(Constant.PC_LONG_DESCRIPTION_WARNING_MESSAGE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_LONG_DESCRIPTION_WARNING_OK_BUTTON, pref.getCheckedRadioButtonName(mContext)));
								return;
							}

							boolean isDefaultPhotoPresent = false;

							// Stamp check runs only under THEME_BLUE. The first image_stamp with a
							// null or empty URL shows the confirm dialog and ends the loop; the
							// null test comes first so equals is never called on null.
							for (int i = 0; i < evenArrayList.get(1).getPagePojo().getImagePojo().size(); i++) {

								if (((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getTypeInternal() != null && Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {

									if ((((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getTypeInternal().equals("image_stamp") && ((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getImage_url() == null) || (((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getTypeInternal().equals("image_stamp") && ((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(i)).getImage_url().equals(""))) {

										showAlertDialogToShowMessage(utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_YES, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_NO, pref.getCheckedRadioButtonName(mContext)), false);
										isDefaultPhotoPresent = true;
										break;
									}
								}
							}

							if (isDefaultPhotoPresent && Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
								return;
							}
						} else if (listAddress == null || listAddress.size() == 0) {

							showAlertDialogToShowMessage(utility.getString(Constant.PC_VALIDATION_ALERT_ADDRESS_NOT_EMPTY, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_YES, pref.getCheckedRadioButtonName(mContext)));
							return;
						} else {

							showAlertDialogToShowMessage(utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_YES, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_NO, pref.getCheckedRadioButtonName(mContext)), false);
							return;
						}
					}


					// Throwable also catches OutOfMemoryError from the bitmap captures, so a
					// failed capture still goes on to save, with imageBitmapToSaveInDb left as it
					// was.
					try {
						utility.saveLogFile(LogFileArrayList,PreviewCanvasActivity_Pillow.this,"");
						SingleProductScreenBitmap(imageBitmap, 0);

						if (productTypes.equals("CARD-SINGLE")) {

							// The back side and its address views are made visible before the
							// drawing cache is read, so they appear in the captured bitmap.
							rlBack.setVisibility(View.VISIBLE);

							if (listAddress != null && listAddress.size() > 0) {

								verticalViewPager.setVisibility(View.VISIBLE);
								rlUpDownAddress.setVisibility(View.VISIBLE);

								right_address.setVisibility(View.VISIBLE);
								tvAddress.setVisibility(View.VISIBLE);
								tv_address_number.setVisibility(View.VISIBLE);
								ivUpAddress.setVisibility(View.VISIBLE);
								ivDownAddress.setVisibility(View.VISIBLE);

							} else {

								rlAddress.setVisibility(View.VISIBLE);
							}

							// The drawing cache must be enabled before getDrawingCache, or there
							// is no cached bitmap to hand on.
							rlBack.setDrawingCacheEnabled(true);
							SingleProductScreenBitmap(rlBack.getDrawingCache(), 0);
						}

						// CANVAS takes its stored bitmap through getBitmapT0Show; every other type
						// renders the layout at the cover size.
						if (productTypes.equals("CANVAS")) {
							imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);
						} else {

							imageBitmapToSaveInDb = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
					// An order project whose name is not yet confirmed gets the name prompt
					// instead of saving now.
					if (globalState.getFROM() == Constant.ORDER_PROJECT && !myOrderNameConfirmstion) {
						try {
							showAlertForProjectNameonApply();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						try {
							// The flag passed to SaveImageInFile is false when
							// checkForNameAvailabilityinOredered returns true, and true otherwise.
							if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
								// From Honeycomb on, execute runs tasks one after another on a
								// shared serial executor, so the thread pool keeps this save from
								// waiting behind other AsyncTasks.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
								} else {
									new SaveImageInFile().execute(false);
								}
							} else {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
								} else {
									new SaveImageInFile().execute(true);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					break;

				case R.id.text_bt:
					setTextWhenClickOnTextIcon(0, 10);

					// With the text panel already showing, the help key returns to the editor
					// screen; otherwise it points at the text screen.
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
						} else {
							if (evenArrayList.get(0).getPagePojo().getTextPojo() != null && evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0) {
								// A nonzero isContainerExist value opens the color and font
								// dialog; zero applies the text directly.
								if (((TextPojo) evenArrayList.get(0).getPagePojo().getTextPojo().get(0)).isContainerExist() != 0) {

									IsTextBtn_Status = true;
									manageRightBt();
									showDialogOnTextColorFontChange();
									if (stoprecursivecalling != 0)
										isCloseFragment(0, View.GONE);
								} else {
									applyText();

								}

							} else {
								IsTextBtn_Status = true;
								manageRightBt();
								showDialogOnTextColorFontChange();
								if (stoprecursivecalling != 0)
									isCloseFragment(0, View.GONE);
							}
						}
					}

					if (productTypes.equals("CARD-SINGLE")) {
						if (right_layout.getVisibility() == View.VISIBLE) {
							left_flip.setVisibility(View.GONE);
						} else {
							left_flip.setVisibility(View.VISIBLE);
						}
					}

					// The returned view is the highlighted menu button; undo uses it to reset that
					// highlight.
					mTextViewPreviousSelection = utility.MenuButtonTextColor(
							previewTextFragment.getView().getVisibility(),
							text_changeView, R.drawable.textbutton_active, 3);
					break;

				case R.id.right_layout_button:
					manageRightBottomLayout();
					break;

				case R.id.background_editbt:
					isCloseFragment(0, View.GONE);

					// Takes the first background entry of page 0, so that list must not be empty.
					// xyHW holds x, y, width and height in that order.
					BackgroundPojo backgroundPojo = (BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0);
					xyHW = utility.getXYCordinatedOfView(mCanvasImage);

					// Half the gap between the view width and mLayerWidth centers the layer
					// horizontally. Example: width 1000 and mLayerWidth 800 give extraSpace 100,
					// so pixelX is x plus 100.
					float extraSpace = xyHW[2] - mLayerWidth;
					extraSpace /= 2;

					backgroundPojo.setPixelX(xyHW[0]+extraSpace);
					backgroundPojo.setPixelY(xyHW[1]);
					backgroundPojo.setPixelWidth(xyHW[2]);
					backgroundPojo.setPixelHeight(xyHW[3]);

					spreadpageH = hCoverHeight;
					spreadpageW = hCoverWidth;
					onSingleTouch(119, 0, 0, 125);
					break;

				case R.id.bg_color_bt:
					backgroundClick();
					break;

				case R.id.border_color_bt:
					getThemeBackgroundId();
					isThemeApplyChangeTextColor = false;

					if (productTypes.equals("CARD-SINGLE")) {

						if (right_layout.getVisibility() == View.VISIBLE) {

							left_flip.setVisibility(View.GONE);
						} else {

							left_flip.setVisibility(View.VISIBLE);
						}
					}

					right_layout.setVisibility(View.GONE);

					// right_layout was set to GONE just above, so for CARD-SINGLE this always ends
					// with left_flip VISIBLE, whatever the first check chose.
					if (productTypes.equals("CARD-SINGLE")) {
						if (right_layout.getVisibility() == View.VISIBLE) {
							left_flip.setVisibility(View.GONE);
						} else {
							left_flip.setVisibility(View.VISIBLE);
						}
					}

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

					mTextViewPreviousSelection = utility.MenuButtonTextColor(
							previewBorderFragment.getView().getVisibility(),
							border_colorView, R.drawable.borderbutton_active, 2);
					break;

				case R.id.editBtnImg:
					if (right_address != null) {

						if ((right_address.getVisibility() == View.INVISIBLE
								|| right_address.getVisibility() == View.GONE) && productTypes.equals("CARD-SINGLE")){
							tvProductDescription.setVisibility(View.GONE);
							AddUserActionInLogFile(30, "", 0, "");
							helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							if (pref.getHelpToggleStatus()) {
								utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
							}

							if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
								ivProductInfoPreview.setVisibility(View.GONE);
							} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
								ivProductInfoPreview.setVisibility(View.GONE);
							}

							if (productTypes.equals("CARD-SINGLE") && isFlip) {

								// With no stamp URL a default stamp is placed; edit mode passes
								// false here while preview mode passes true.
								if (imagePojoForStemp.getImage_url() == null) {
									defaultImagetoPostCard(false);
								}

								isFlipEdit = true;
								isEdit = true;
								pCardTranslateLayer.setVisibility(View.GONE);
								editModeEnableDisableFront();
								editModeEnableDisable();
							} else if (!productTypes.equals("CARD-SINGLE")) {

								isSave = false;
								isEdit = true;
								editModeEnableDisableFront();

								left_flip.setVisibility(View.VISIBLE);
							}

							if (productTypes.equals("CARD-SINGLE")) {

								rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
								isFlipEdit = true;
								pCardTranslateLayer.setVisibility(View.GONE);
							}
							break;
						}else if (right_address.getVisibility() == View.VISIBLE && productTypes.equals("CARD-SINGLE")){
							tvProductDescription.setVisibility(View.GONE);
							AddUserActionInLogFile(30, "", 0, "");
							helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							if (pref.getHelpToggleStatus()) {
								utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
							}

							if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
								ivProductInfoPreview.setVisibility(View.GONE);
							} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
								ivProductInfoPreview.setVisibility(View.GONE);
							}

							if (productTypes.equals("CARD-SINGLE") && isFlip) {

								if (imagePojoForStemp.getImage_url() == null) {
									defaultImagetoPostCard(false);
								}

								isFlipEdit = true;
								isEdit = true;
								pCardTranslateLayer.setVisibility(View.GONE);
								// Unlike the hidden-address branch, this one calls only
								// editModeEnableDisable, not editModeEnableDisableFront.
								editModeEnableDisable();
							} else if (!productTypes.equals("CARD-SINGLE")) {

								isSave = false;
								isEdit = true;
								editModeEnableDisableFront();

								left_flip.setVisibility(View.VISIBLE);
							}

							if (productTypes.equals("CARD-SINGLE")) {

								rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
								isFlipEdit = true;
								pCardTranslateLayer.setVisibility(View.GONE);
							}
							break;
						}
						// any other address state falls through to the preview mode below
					} else {

						tvProductDescription.setVisibility(View.GONE);
						AddUserActionInLogFile(30, "", 0, "");
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();

						if (pref.getHelpToggleStatus()) {
							utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
						}

						if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
							ivProductInfoPreview.setVisibility(View.GONE);
						} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
							ivProductInfoPreview.setVisibility(View.GONE);
						}

						if (productTypes.equals("CARD-SINGLE") && isFlip) {

							if (imagePojoForStemp.getImage_url() == null) {
								defaultImagetoPostCard(false);
							}

							isFlipEdit = true;
							isEdit = true;
							pCardTranslateLayer.setVisibility(View.GONE);
							editModeEnableDisableFront();
							editModeEnableDisable();
						} else if (!productTypes.equals("CARD-SINGLE")) {

							isSave = false;
							isEdit = true;
							// Only this path resets isFlipEdit for products other than
							// CARD-SINGLE.
							isFlipEdit = false;
							editModeEnableDisableFront();

							left_flip.setVisibility(View.VISIBLE);
						}

						if (productTypes.equals("CARD-SINGLE")) {

							rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
							isFlipEdit = true;
							pCardTranslateLayer.setVisibility(View.GONE);
						}
						break;
					}

				// Also reached from editBtnImg when right_address exists but the product is not
				// CARD-SINGLE, because that case has no break, so the edit button then applies
				// preview mode.
				case R.id.activeEditBtn:
					if (right_address != null) {

						if (right_address.getVisibility() == View.VISIBLE && productTypes.equals("CARD-SINGLE")) {
							tvProductDescription.setVisibility(View.GONE);
							AddUserActionInLogFile(29, "", 0, "");
							helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							ivProductInfoPreview.setVisibility(View.VISIBLE);

							if (productTypes.equals("CARD-SINGLE") && isFlip) {
								if (imagePojoForStemp.getImage_url() == null) {
									defaultImagetoPostCard(true);
								}
								isFlipEdit = false;
								isEdit = false;
								editModeEnableDisableFront();
								editModeEnableDisable();
								// setTag boxes the visibility as an Integer, so a reader of this
								// tag must cast it back to Integer.
								rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
								pCardTranslateLayer.setVisibility(View.VISIBLE);
							} else if (!productTypes.equals("CARD-SINGLE")) {
								isEditImage = true;
								isSave = false;
								isEdit = false;
								editModeEnableDisableFront();
							}

							if (productTypes.equals("CARD-SINGLE")) {
								rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
								pCardTranslateLayer.setVisibility(View.VISIBLE);
								isFlipEdit = false;
							}
						} else {

							tvProductDescription.setVisibility(View.VISIBLE);
							AddUserActionInLogFile(29, "", 0, "");
							helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							ivProductInfoPreview.setVisibility(View.VISIBLE);

							if (productTypes.equals("CARD-SINGLE") && isFlip) {
								if (imagePojoForStemp.getImage_url() == null) {
									defaultImagetoPostCard(true);
								}
								isFlipEdit = false;
								isEdit = false;
								editModeEnableDisableFront();
								editModeEnableDisable();
								rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
								pCardTranslateLayer.setVisibility(View.VISIBLE);
							} else if (!productTypes.equals("CARD-SINGLE")) {
								isEditImage = true;
								isSave = false;
								isEdit = false;
								editModeEnableDisableFront();
							}

							if (productTypes.equals("CARD-SINGLE")) {
								rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
								pCardTranslateLayer.setVisibility(View.VISIBLE);
								isFlipEdit = false;
							}
						}
					}else {

						tvProductDescription.setVisibility(View.VISIBLE);
						AddUserActionInLogFile(29, "", 0, "");
						helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();

						ivProductInfoPreview.setVisibility(View.VISIBLE);

						if (productTypes.equals("CARD-SINGLE") && isFlip) {
							if (imagePojoForStemp.getImage_url() == null) {
								defaultImagetoPostCard(true);
							}
							isFlipEdit = false;
							isEdit = false;
							editModeEnableDisableFront();
							editModeEnableDisable();
							rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
							pCardTranslateLayer.setVisibility(View.VISIBLE);
						} else if (!productTypes.equals("CARD-SINGLE")) {
							isEditImage = true;
							isSave = false;
							isEdit = false;
							editModeEnableDisableFront();
						}

						if (productTypes.equals("CARD-SINGLE")) {
							rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
							pCardTranslateLayer.setVisibility(View.VISIBLE);
							isFlipEdit = false;
						}
					}
					break;

				case R.id.add_photos_bt:
					if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {
						isCloseFragment(1, View.GONE);
						fOpenEditableFragment = null;
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();
					} else {
						helpConcatenateString = "customizetype_photorepository_screen";
						isDodoAvailable();
						isCloseFragment(1, View.VISIBLE);
						fOpenEditableFragment = previewAddPhotosFragment;
						previewAddPhotosFragment.refreshPhotosView();
					}

					if (productTypes.equals("CARD-SINGLE")) {
						if (right_layout.getVisibility() == View.VISIBLE) {
							left_flip.setVisibility(View.GONE);
						} else {
							left_flip.setVisibility(View.VISIBLE);
						}
					}

					right_layout.setVisibility(View.GONE);

					// right_layout is GONE by now, so for CARD-SINGLE left_flip always ends up
					// VISIBLE here.
					if (productTypes.equals("CARD-SINGLE")) {
						if (right_layout.getVisibility() == View.VISIBLE) {
							left_flip.setVisibility(View.GONE);
						} else {
							left_flip.setVisibility(View.VISIBLE);
						}
					}

					mTextViewPreviousSelection = utility.MenuButtonTextColor(
							previewAddPhotosFragment.getView().getVisibility(),
							add_photosview, R.drawable.repository_active, 0);
					break;

				case R.id.undo_bt:
					// Resets the last highlighted menu button with GONE, so the undo icon is
					// passed in.
					if (mTextViewPreviousSelection != null) {
						mTextViewPreviousSelection = utility.MenuButtonTextColor(
								View.GONE, mTextViewPreviousSelection, R.drawable.undo_active, 0);
					}
					if (stoprecursivecalling != 0)
						isCloseFragment(0, View.GONE);

					// The undo confirmation appears only when the per-page stack holds entries;
					// with an empty or null stack nothing happens.
					if (perPageEvenBeansStack != null && perPageEvenBeansStack.size() > 0) {
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_Undo_Alert_Title, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_Undo_Alert_Message, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext)), true);
					}

					break;

				case R.id.back:
					FROM_CART_HOME = true;
					handleBackbuttonClick();
					break;

				case R.id.dodoImage:
					AddUserActionInLogFile(25, "", 0, "");

					Intent intent = new Intent(mContext, HelpScreen_Landscape_Activity.class);
					intent.putExtra("screen", helpConcatenateString);
					intent.putExtra("from", "dodo");
					mContext.startActivity(intent);
					break;

				// Stamp replacement works only under THEME_BLUE. The same byte value goes into
				// global state and into the bundle, and the result comes back on request code 21.
				case R.id.iv_stemp:
					if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
						isCroped = true;
						/**
						 * if user want to replace stamp
						 */
						spradType = 123;
						globalState.setIsaddphotos((byte) 98);
						Intent intent1 = new Intent(mContext, PreviewPhotoAddExchangeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("imagePojoForStemp", imagePojoForStemp);
						bundle.putByte(Constant.KEY_PREVIEW_SELECTED_OPTION, (byte) 98);
						intent1.putExtras(bundle);
						startActivityForResult(intent1, 21);
					}
					break;

				case R.id.left_flip:
					flipPostCard();
					break;

				case R.id.iv_stemp_crop_window:
					hideTopLayer();
					break;

				case R.id.right_address:
					Intent intent2 = new Intent(mContext, AddAddressToPostcardActivity.class);

					Bundle bundle1 = new Bundle();
					// listAddress has to be an ArrayList or null for this cast to succeed. Request
					// code 23 is also passed as the resultCode extra.
					bundle1.putParcelableArrayList("address_list", (ArrayList<? extends Parcelable>) listAddress);
					bundle1.putInt("resultCode", 23);
					intent2.putExtras(bundle1);
					startActivityForResult(intent2, 23);
					overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
					break;

				case R.id.rl_add_address:
					Intent intent3 = new Intent(mContext, AddAddressToPostcardActivity.class);
					Bundle bundle2 = new Bundle();
					// Same launch as right_address, with the same list cast and request code 23.
					bundle2.putParcelableArrayList("address_list", (ArrayList<? extends Parcelable>) listAddress);
					bundle2.putInt("resultCode", 23);
					intent3.putExtras(bundle2);
					startActivityForResult(intent3, 23);
					overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
					break;

				case R.id.iv_up_address:
					// -1 moves the address pager up one entry and 1 moves it down.
					showViewPagerAddressPosition(-1);
					break;

				case R.id.iv_down_address:
					showViewPagerAddressPosition(1);
					break;

				case R.id.iv_productInfo_preview:
					Constant.comeFrom = "pCanvasPillow";
					utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase, false, evenArrayList, null);
					break;

				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
