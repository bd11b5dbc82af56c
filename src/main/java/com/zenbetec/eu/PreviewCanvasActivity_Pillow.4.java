package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.AddressPojo;
import com.android.beans.ClickArea;
import com.android.beans.PostCardPojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.textTool.TextToolActivity;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener,
		GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface,
		View.OnLongClickListener, IDialogListener, View.OnDragListener,
		ViewPager.OnPageChangeListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {
	private Context mContext;
	/**
	 * Static: this bitmap outlives the activity instance and is shared by all instances.
	 */
	private static Bitmap imageBitmap;
	public static boolean isEditImage;
	Dialog dialog;
	private DisplayMetrics metrics;
	private boolean isPortrait;
	private int hCoverWidth;
	private int hCoverHeight;
	private Bitmap imageBitmapToSaveInDb;
	private boolean isSave;
	private boolean mUndoChecked;
	public PostCardPojo gCardPojo;
	private boolean mAnimateOn;
	public TextView greetingTv;
	/**
	 * Static: the flip state carries over to later instances of this activity.
	 */
	private static boolean isFlip;
	private List<AddressPojo> listAddress;

	@SuppressLint("NewApi")
	public void showAlertDialogToShowMessage(final String title,
			final String msg, String okBtnTxt, String cancelBtnTxt,
			final boolean undo) {
		// The undo flag decides the meaning of both buttons. When it is set, OK runs Undo and
		// Cancel only closes the dialog. When it is clear, Cancel renders and saves the project.
		try {
			// This local shadows the field of the same name, and the button handlers dismiss this
			// instance.
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Back and outside taps do not close this dialog, so closing it always goes through
			// one of the two button handlers.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancelTxt = (TextView) dialog
					.findViewById(R.ViewIds.cancel);
			TextView titleTxt = (TextView) dialog.findViewById(R.ViewIds.title);
			titleTxt.setVisibility(View.VISIBLE);

			TextView okTxt = (TextView) dialog.findViewById(R.ViewIds.ok);
			TextView messageTxt = (TextView) dialog.findViewById(R.ViewIds.msg);

			if (title != null)
				titleTxt.setText(title);
			if (msg != null)
				messageTxt.setText(msg);
			if (cancelBtnTxt != null)
				cancelTxt.setText(cancelBtnTxt);
			if (okBtnTxt != null)
				okTxt.setText(okBtnTxt);
			okTxt.setOnClickListener(new View.OnClickListener() {

				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					if (undo) {
						new Undo().execute();
						mUndoChecked = true;
					}
					// The dialog's purpose is recognised by comparing msg with the localised text
					// for the current language, so callers must pass exactly that string. A null
					// msg matches neither branch.
					if (utility.getString(Constant.PC_CONFIRM_STAMP_ALERT_MSG,pref.getCheckedRadioButtonName(mContext)).equals(msg)) {
						// Stamp and description both live on the back of the card, so the card is
						// flipped first unless it already shows that side.
						if(!isFlip)
						{
							flipPostCard(); 
						}
					 spradType = 123;
					 globalState.setIsaddphotos((byte) 98);
						Intent intent = new Intent(mContext,
								PreviewPhotoAddExchangeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("imagePojoForStemp",
								imagePojoForStemp);
						bundle.putByte(Constant.KEY_PREVIEW_SELECTED_OPTION,(byte) 98);
						intent.putExtras(bundle);
						// The result comes back with request code 21.
						startActivityForResult(intent, 21);
					}

					if (utility.getString(Constant.PC_CONFIRM_DESCRIPTION_ALERT_MSG,pref.getCheckedRadioButtonName(mContext)).equals(msg)) {
						if(!isFlip)
						{
							flipPostCard();
						}
						greetingTv.setVisibility(View.VISIBLE);
						ClickArea textClickArea = new ClickArea();
						// The text tool gets a click area 20 px smaller than the greeting view in
						// each dimension.
						textClickArea.setWidth((int) (greetingTv
								.getLayoutParams().width - (20)));
						textClickArea.setHeight((int) (greetingTv
								.getLayoutParams().height - (20)));
						// This assumes the page has at least one text entry and edits only the
						// first one.
						TextPojo textPost = (TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0);
						textPost.setTextClickArea(textClickArea);
						Intent intent = new Intent(mContext,TextToolActivity.class);
						Bundle bundle = new Bundle();
					 bundle.putParcelable("textdata",textPost);
					 intent.putExtras(bundle);
						intent.putExtra("pagetype",1);
						intent.putExtra("textListPosition",0);
						// The result comes back with request code 24.
						startActivityForResult(intent, 24);

					}
					dialog.dismiss();
				}

			});
			cancelTxt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!undo) {
						try {
							// Throwable is caught so that errors such as running out of memory
							// while rendering still let the save flow continue. On failure the
							// previously stored bitmap is kept.
							imageBitmapToSaveInDb = loadBitmapLayoutNew(hCoverWidth,hCoverHeight);
						} catch (Throwable e1) {
							e1.printStackTrace();
						}
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {
							try {
								showAlertForProjectNameonApply();
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							if (listAddress != null
									&& listAddress.size() > 0) {
								// Only the first entry of evenArrayList is passed in, and the list
								// is replaced by the result.
								evenArrayList = savePostCardBackSideDataToDB(evenArrayList
										.get(0));
							}
							try {
								// The flag given to SaveImageInFile is the inverse of this check.
								if (dataBase.checkForNameAvailabilityinOredered(pref
										.getProjectName())) {

									// On Honeycomb and later the task goes to the thread pool, so
									// it does not queue behind other tasks on the default serial
									// executor.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
										new SaveImageInFile()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														false);
									else
										new SaveImageInFile().execute(false);
								} else {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
										new SaveImageInFile()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														true);
									else
										new SaveImageInFile().execute(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					dialog.dismiss();

				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showAlertDialog(String alertMessage) {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancelTxt = (TextView) dialog.findViewById(R.ViewIds.cancel);
			TextView okTxt = (TextView) dialog.findViewById(R.ViewIds.ok);
			TextView messageTxt = (TextView) dialog.findViewById(R.ViewIds.msg);
			messageTxt.setText(utility.getString(
					Constant.Preview_error_discardchanges,
					pref.getCheckedRadioButtonName(mContext)));
			okTxt.setText(utility.getString(Constant.Preview_allert_yes,
					pref.getCheckedRadioButtonName(mContext)));
			cancelTxt.setText(utility.getString(Constant.Preview_allert_no,
					pref.getCheckedRadioButtonName(mContext)));
			cancelTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The dialog closes before the slower re-render below starts.
					dialog.dismiss();
					// Choosing No only re-renders for mousepads. For other products it just closes
					// the dialog.
					if (productTypes.equals("MOUSEPAD")) {
						isEditImage = true;
						isSave = false;
						imageBitmap = loadBitmapLayoutNew(hCoverWidth,hCoverHeight);
						imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);
						// The image view is refreshed only in portrait.
						if (isPortrait) {
							setImageView();
						}
						mAnimateOn = false;
						animateView(imageBitmapToSaveInDb);
					}
				}
			});

			okTxt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Yes returns to MenuActivity for these three origins. Any other origin only
					// closes the dialog.
					if (globalState.getFROM() == Constant.CANVAS) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}

				}
			});
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is a single-button message dialog, so the cancel button is hidden.
	 */
	public void showAlertDialogToShowMessage(String alertMessage, String ok) {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancelTxt = (TextView) dialog.findViewById(R.ViewIds.cancel);
			TextView okTxt = (TextView) dialog.findViewById(R.ViewIds.ok);
			TextView messageTxt = (TextView) dialog.findViewById(R.ViewIds.msg);
			messageTxt.setText(alertMessage);
			cancelTxt.setVisibility(View.GONE);
			okTxt.setText(ok);
			okTxt.setOnClickListener(new View.OnClickListener() {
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
	 * 
	 * Here it is used for showing the information of product.
	 * 
	 */

	public void showProductInfoDialog() {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialogForInfo);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			// A transparent window background lets the layout's own shape show.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			dialog.setContentView(R.layout.product_info_preview);

			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int height = displayMetrics.widthPixels;
			int width = displayMetrics.heightPixels;

			LinearLayout layout = (LinearLayout) dialog
					.findViewById(R.ViewIds.productInfoLayout);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					width / 3, height / 3));

			TextView tv_points = (TextView) dialog
					.findViewById(R.ViewIds.tv_totalNoOfPhoto);
			TextView tv_productDetails = (TextView) dialog
					.findViewById(R.ViewIds.tv_productDetail);

			// A failure while building the label is contained here, so the photo count line and
			// the dialog still appear. If no language code matches, the label keeps its layout
			// text.
			try {

				if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(
						Constant.LANGUAGE_CODE_ENG)) {
					tv_productDetails.setText(productListDetailBean
							.getEN_Product_LabelText()
							+ ", "
							+ utility.getCurrentImageCount()
							+ utility.getString(
									Constant.Order_info_label_photocount,
									pref.getCheckedRadioButtonName(mContext)));
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
					tv_productDetails.setText(productListDetailBean
							.getDE_Product_LabelText()
							+ ", "
							+ utility.getCurrentImageCount()
							+ utility.getString(
									Constant.Order_info_label_photocount,
									pref.getCheckedRadioButtonName(mContext)));
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
					tv_productDetails.setText(productListDetailBean
							.getJA_Product_LabelText()
							+ ", "
							+ utility.getCurrentImageCount()
							+ utility.getString(
									Constant.Order_info_label_photocount,
									pref.getCheckedRadioButtonName(mContext)));
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
					tv_productDetails.setText(productListDetailBean
							.getZH_TW_Product_LabelText()
							+ ", "
							+ utility.getCurrentImageCount()
							+ utility.getString(
									Constant.Order_info_label_photocount,
									pref.getCheckedRadioButtonName(mContext)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The title is followed directly by the current image count, with no separator.
			tv_points
					.setText(utility.getString(
							Constant.Mycart_orderoverview_title,
							pref.getCheckedRadioButtonName(mContext))
							+ utility.getCurrentImageCount());
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
