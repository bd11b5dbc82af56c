package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ClickArea;
import com.android.beans.ImagePojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.zenbetec.eu.PreviewBackgroundFragment.CustomEditButtonListenerToActivity;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements OnClickListener, IpostionListnuer,
		IChangeListener, LongPressInterface, OnDoubleTapListener, OnTouchListener, OnGestureListener, FlipListener,
		AddPhotosInterface, OnLongClickListener, IDialogListener, OnDragListener, OnPageChangeListener,
		CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	private Context mContext;

	public static boolean isEditImage;

	private boolean IsProjectSaving;

	private boolean isSave, isPortrait;

	private String selectedImageURL;

	private static boolean isFlip;

	private int imagePosition;

	int imageposition;

	Dialog dialog;

	private ImageView mCanvasImage;

	private static boolean isFlipEdit = false;

	private RelativeLayout rightLayoutBackgroundColor, rightLayoutImageView;

	private static Bitmap imageBitmap;

	private ImageView ivStamp;

	private ImageView wizback, activeEdit, ivProductInfoPreview;

	private ImageView applyTextView;

	private RelativeLayout rlBack;

	private String helpConcatenateString;

	public static ImageView editImage;

	private TextView tvProductDescription;

	private int hCoverWidth;

	private int hCoverHeight;

	private Bitmap imageBitmapToSaveInDb;

	private boolean mAnimateOn = false;

	private RelativeLayout right_address;


	@Override
	public void RefereshList() {

		// Hide containers
		PhotoSwitchContainerSlider(View.GONE, 0, 0);
		// Show Containter
		rightSprad("0", -1, "", null, "", "");

		new Handler().postDelayed(new Runnable() {

			public void run() {

				if (!isCroped) {

					ImagePojo imagePojo;

					/** Set information of the selected image on the stamp to selected as per selected Tag **/
					if (isFlip) {
						// Runs 200 ms after the containers are hidden and shown, so the target
						// view has its final position and size when it is measured below.
						for (int i = 0; i < evenArrayList.get(1).getPagePojo().getImagePojo().size(); i++) {

							// Matching ignores case; if nothing matches, imageposition keeps its
							// previous value and that image is used.
							if (selectedImageURL != null
									&& selectedImageURL.equalsIgnoreCase(evenArrayList.get(1).getPagePojo()
											.getImagePojo().get(i).getImage_url())) {
								imageposition = i;
								BaseActivity.imagePosition = i;
								Log.i("selectedImageURL_iC",
										"" + evenArrayList.get(1).getPagePojo().getImagePojo().get(i).getImage_url());
								break;
							}
						}

						imagePojo = evenArrayList.get(1).getPagePojo().getImagePojo().get(imageposition);

						xyHW = utility.getXYCordinatedOfView(ivStamp);

						imagePojo.setPixelX((xyHW[0]));

						imagePojo.setPixelY((xyHW[1]));

						imagePojo.setPixelWidth(xyHW[2]);

						imagePojo.setPixelHeight(xyHW[3]);

						// On this page the click area is reset to cover the whole measured view,
						// starting at its origin.
						imagePojo.setClickArea(new ClickArea(0, 0, xyHW[2], xyHW[3], 1, 1));

						globalState.setCropImagePojo(imagePojo);

					} else {

						for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

							if (selectedImageURL != null
									&& selectedImageURL.equalsIgnoreCase(evenArrayList.get(0).getPagePojo()
											.getImagePojo().get(i).getImage_url())) {
								imageposition = i;
								BaseActivity.imagePosition = i;
								Log.i("selectedImageURL_iC",
										"" + evenArrayList.get(0).getPagePojo().getImagePojo().get(i).getImage_url());
								break;
							}
						}

						imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(imageposition);
						xyHW = utility.getXYCordinatedOfView(mCanvasImage);

						/* According to back ground card set up cropped image properties on canvas image */
						imagePojo.setPixelX((xyHW[0]));

						imagePojo.setPixelY((xyHW[1]));

						imagePojo.setPixelWidth(xyHW[2]);

						imagePojo.setPixelHeight(xyHW[3]);

						globalState.setCropImagePojo(imagePojo);
					}

					RefreshCropView(imagePojo, xyHW);
				}
			}
		}, 200);
		// Runs straight away, before the delayed runnable has measured the view.
		if (isFlip)
			setImageToStemp();
	}

	/**
	 * Pushes a snapshot of the pages for undo only when something changed.
	 */
	public void SwitchContainerStack(boolean changesDone) {
		if (changesDone)
			insertInStackParpageBeans(evenArrayList);
	}

	@Override
	public void onSingleTap(float x, float y, int imagePosition) {
		Log.i("single Tap", "single Tap");
	}

	/**
	 * Shows a dialog with title, message and two buttons; the first button switches into edit mode.
	 */

	@SuppressWarnings("static-access")
	public void showAlertDialogToShowMessage(String title, String message, String button1, String button2, byte callCrop) {
		try {
			// Neither back nor an outside touch closes this dialog, so the user has to pick one of
			// the two buttons.
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

			TextView tvTitle = (TextView) dialog.findViewById(R.id.title);

			tvTitle.setVisibility(View.VISIBLE);

			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView tvMsg = (TextView) dialog.findViewById(R.id.msg);
			tvTitle.setText(title);
			tvMsg.setText(message);

			cancel.setText(button2);
			ok.setText(button1);

			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {


					if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
						ivProductInfoPreview.setVisibility(View.GONE);
					} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
						ivProductInfoPreview.setVisibility(View.GONE);
					}

					// True only for CARD-SINGLE while isFlip is set; every other case takes the
					// else branch.
					if ((productTypes.equals("CARD-SINGLE")) && (!productTypes.equals("CARD-SINGLE") || isFlip == true)) {

						if (productTypes.equals("CARD-SINGLE") && isFlip == true) {
							// Puts a default image in place before editing if the stamp has none
							// yet.
							if (imagePojoForStemp.getImage_url() == null)
								defaultImagetoPostCard(false);
							isFlipEdit = true;
							isEdit = true;
							editModeEnableDisableFront();
							editModeEnableDisable();

							if (right_address != null && right_address.getVisibility() == View.VISIBLE) {
								if (activeEdit.getVisibility() == View.VISIBLE)
									helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
								else
									helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();

								isDodoAvailable();
								// Each view's current visibility goes into its tag before the
								// views are hidden below.
								ivProductInfoPreview.setTag(ivProductInfoPreview.getVisibility());
								editImage.setTag(editImage.getVisibility());
								tvProductDescription.setTag(tvProductDescription.getVisibility());

								headerLayout.setTag(headerLayout.getVisibility());

								right_layout.setTag(right_layout.getVisibility());
								activeEdit.setTag(activeEdit.getVisibility());
								applyTextView.setTag(applyTextView.getVisibility());
								rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
								right_layout.setTag(right_layout.getVisibility());

								previewAddPhotosFragment.getView().setTag(previewAddPhotosFragment.getView().getVisibility());
								previewBackgroundFragment.getView().setTag(previewBackgroundFragment.getView().getVisibility());
								previewBorderFragment.getView().setTag(previewBorderFragment.getView().getVisibility());
								previewTextFragment.getView().setTag(previewTextFragment.getView().getVisibility());

								editModeEnableDisable();

								rlBack.setEnabled(true);
								mCanvasImage.setEnabled(false);
								right_layout.setVisibility(View.GONE);
								headerLayout.setVisibility(View.GONE);

								rightLayoutImageView.setVisibility(View.GONE);
								right_address.setVisibility(View.VISIBLE);
								mCanvasImage.setOnTouchListener((OnTouchListener) null);

								// A value of 0 skips closing the fragments.
								if (stoprecursivecalling != 0)
									isCloseFragment(0, View.GONE);
							}
						}

					} else {
						isSave = false;
						isEdit = true;
						editModeEnableDisableFront();
					}

					if ((productTypes.equals("CARD-SINGLE"))) {
						rightLayoutBackgroundColor.setBackgroundResource(R.drawable.botton_rounded_box_card);
						isFlipEdit = true;
					}

					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks whether the project should be saved before leaving the editor.
	 */

	@SuppressWarnings("static-access")
	public void showDialog_SaveProject() {
		try {
			// Cancelable, so back or an outside touch closes it without saving or leaving.
			final Dialog dialog = new Dialog(this, R.style.newDialog);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);

			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);

			TextView tvMsg = (TextView) dialog.findViewById(R.id.msg);
			tvMsg.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
			ok.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
			// Only these three sources lead back to the menu; for any other source the dialog just
			// closes.
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (globalState.getFROM() == Constant.CANVAS) {

						Intent intentMenu = new Intent(mContext, MenuActivity.class);
						startActivity(intentMenu);
						overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						Intent intentMenu = new Intent(mContext, MenuActivity.class);
						startActivity(intentMenu);
						overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						Intent intentMenu = new Intent(mContext, MenuActivity.class);
						startActivity(intentMenu);
						overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
					}

				}
			});
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();

					try {
						// From API 11 on, execute() runs tasks one after another on a shared
						// queue; the thread pool lets the save start without waiting behind other
						// tasks.
						if (android.os.Build.VERSION.SDK_INT >= 11) {
							// will run in parallel
							SaveImageInFileBack myAsyncTasks = new SaveImageInFileBack();
							myAsyncTasks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] { pref.getProjectName() });
						} else {
							// will run sequentially
							SaveImageInFileBack myAsyncTasks = new SaveImageInFileBack();
							myAsyncTasks.execute(new String[] { pref.getProjectName() });
						}
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception exception) {
			exception.printStackTrace();
			Utility.logException(exception);
		} catch (Error error) {
			error.printStackTrace();
			Utility.logException(error);
		}
	}

	/**
	 * Renders the edited canvas to a preview bitmap, then saves, prompts or leaves depending on
	 * changesDone and where the editor was opened from.
	 */
	private void handleBackbuttonClick() {
		try {
			AddUserActionInLogFile(27, "", 0, "");
			utility.saveLogFile(LogFileArrayList, this, "");
			isCalculate = false;
			IsProjectSaving = false;
			if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
				ivProductInfoPreview.setVisibility(View.VISIBLE);
			} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
				ivProductInfoPreview.setVisibility(View.VISIBLE);
			}

			isSave = false;
			isEdit = false;
			fontSlider(View.GONE);

			if (stoprecursivecalling != 0)
				isCloseFragment(0, View.GONE);
			right_layout.setVisibility(View.GONE);
			activeEdit.setVisibility(View.GONE);
			wizback.setVisibility(View.GONE);
			ivProductInfoPreview.setVisibility(View.VISIBLE);
			editImage.setVisibility(View.VISIBLE);
			tvProductDescription.setVisibility(View.VISIBLE);
			applyTextView.setVisibility(View.VISIBLE);
			// The header and right panel are made INVISIBLE, not GONE, so they still take up their
			// space in the layout.
			headerLayout.setVisibility(View.INVISIBLE);
			rightLayoutImageView.setVisibility(View.INVISIBLE);
			isSave = true;
			isEdit = false;

			if (productTypes.equals("MOUSEPAD")) {
				isEditImage = false;
				// Both branches render at the cover size; only MOUSEPAD also clears isEditImage.
				imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
			} else {
				imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
			}
			imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);

			if (isPortrait)
				setImageView();

			if (mAnimateOn == false) {
				mAnimateOn = false;
				animateView(imageBitmapToSaveInDb);
			}

		} catch (Throwable tsu) {
			tsu.printStackTrace();
		}

		// This runs even when rendering above threw, because that block catches every Throwable.
		if (changesDone && globalState.getFROM() == Constant.ORDER_PROJECT) {
			// For an order project the name has to be confirmed before the save prompt is shown.
			if (!myOrderNameConfirmstion) {
				showAlertForProjectNameOnBack();
			} else
				showDialog_SaveProject();
		} else if (changesDone && globalState.getFROM() == Constant.MY_PROJECT) {
			showDialog_SaveProject();
		} else if (changesDone && globalState.getFROM() == Constant.CANVAS) {
			showDialog_SaveProject();
		} else if (globalState.getFROM() == Constant.CANVAS) {
			try {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					// will run in parallel
					SaveImageInFileBack myAsyncTasks = new SaveImageInFileBack();
					myAsyncTasks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] { pref.getProjectName() });
				} else {
					// will run sequentially
					SaveImageInFileBack myAsyncTasks = new SaveImageInFileBack();
					myAsyncTasks.execute(new String[] { pref.getProjectName() });
				}
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			}
		} else if (globalState.getFROM() == Constant.MY_PROJECT) {

			Intent intent = new Intent(mContext, MenuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
		} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

			Intent intent = new Intent(mContext, MenuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
		}
	}

	/**
	 * Decodes an asset image at a quarter of its size.
	 * 
	 * @return Bitmap
	 */
	public Bitmap getBitmapFromAsset(Context ctx, String strName) {
		AssetManager assetManager = ctx.getAssets();

		InputStream istr = null;
		try {
			Log.d("PreviewCA_P", " getBitmapFromAsset = " + strName);
			istr = assetManager.open("" + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Options options = new Options();
		// Each side is divided by 4, so a 2000x1600 asset decodes to 500x400, a sixteenth of the
		// pixels.
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);

		bitmap.getHeight();

		bitmap.getWidth();

		return bitmap;
	}

	/**
	 * Method to save the background images
	 */
	private void saveBackgroundImages() {

		try {
			// Only the first background of page 0 is kept in the list.
			backgroundImagesArr.clear();

			// An empty page list or background list throws here; the exception is caught below and
			// the adapter is not refreshed.
			backgroundImagesArr.add(evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource());

			// Refresh background views
			previewBackgroundFragment.refreshCustomAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void AddBackgroundsCount(int add_backgrounds_selection_size, boolean changesDone) {

		// The view is looked up on first use and reused after that.
		if (add_backgrounds_count == null) {
			add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);
		}

		callOnResume = true;

		// A count of 0 hides the badge instead of showing "0".
		if (add_backgrounds_selection_size != 0) {
			add_backgrounds_count.setVisibility(View.VISIBLE);
			add_backgrounds_count.setText("" + add_backgrounds_selection_size);
		} else {
			add_backgrounds_count.setVisibility(View.GONE);
		}

		// A false argument never clears the flag, so changes made earlier stay recorded.
		if (changesDone) {
			// The field is static, so the flag is shared by every instance of this class.
			PreviewCanvasActivity_Pillow.changesDone = changesDone;

			changesDoneAutoSave = true;
		}
	}
}
