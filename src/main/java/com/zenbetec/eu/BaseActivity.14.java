package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.Cropimage.CropActivityForBackGround;
import com.android.CustomViews.VerticalTextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.FillterPhotoAdapter;
import com.android.adapter.FillterPhotoAdapterForBackground;
import com.android.beans.BackgroundPojo;
import com.android.beans.ElementPojo;
import com.android.beans.ImagePojo;
import com.android.beans.ParpageBean;
import com.android.filtereffect.AndroidUtils;
import com.android.filtereffect.ContrastFilter;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import com.lightbox.android.photoprocessing.PhotoProcessing;

import java.io.File;
import java.util.List;

/**
 * Abstract base for the book preview screens. It holds the shared edit state (selected image,
 * product and spread type codes, page lists), the filter strip and the brightness and contrast
 * pipeline, and it calls SaveCurrentState, RefereshList, beforeRefereshList, LoadCanvasForCover
 * and setHeightAt on this instance.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {

	protected LinearLayout headerLayout;
	protected ImageView imageviewL1, iv_stemp_crop_window;
	protected ImageView imageviewaddphotofrgment, ivLeftPage = null,
			ivRightPage = null, iv_right_page_hc = null;
	protected ImageView imageviewaddphotofrgmentforcover;
	protected FrameLayout leftframe, rightframe;
	protected float book_width, paddingL, book_hight;
	protected Context mContext;
	protected PreferencesUtil pref;
	protected Bitmap front_hcover_img;
	protected Utility utility;
	protected TextView RemoveImagebtn, AddImagebtn, CropImagebtn,
			ExchangeImagebtn, EditImagebtn, AntiRotationbtn, backToOriginal,
			Brightnessoptionbtn;
	protected int pageindexvalue, selectedPosition, productType, spradType;
	protected TextView leftIndexText, rightIndexText;
	protected List<ParpageBean> oodArrayList, evenArrayList;
	protected ElementPojo elementPojo;
	protected ImagePojo changedImagePojo;
	protected BackgroundPojo changedBackGroundImagePojo;
	protected PreviewAddPhotosFragment previewAddPhotosFragment;
	private VerticalTextView vTV;
	private FillterPhotoAdapterForBackground adapterForBackground;
	public boolean filterIsOn = false;
	public boolean changesDoneAutoSave = false;
	private HorizontalListView horiListView;
	private CropActivityForBackGround CropFragmentForBackground;
	private FillterPhotoAdapter adapter;
	/**
	 * Static, so every instance shares one list. Both adapters and the click handler index into
	 * this same list.
	 */
	private static List<Bitmap> bitmaps;
	public GlobalState globalState;
	/**
	 * These three statics are shared across all instances, not kept per screen.
	 */
	public static boolean changesDone;
	public static int flipIndex;
	public static ProgressDialog progresssingletouch;
	protected int[] FragmentXYPosiotion;
	int[] mColors;
	Bitmap mFilterBitmapval;
	private TextView tv_brithness_Text, tv_contrast_Text;
	private ProgressDialog mProgressDialog;
	/**
	 * Both values pass through getValue before they reach ContrastFilter. They start at 200.
	 */
	private int brightnessValue = 200;
	private int contrastValue = 200;
	Bitmap mFilterBitmap;

	/**
	 * Chooses the background adapter while the background crop fragment is visible and the image
	 * adapter otherwise, then wires item clicks to start a filter task.
	 */
	public void UpdateUopMenuSubMethod() {
		if (CropFragmentForBackground != null
				&& CropFragmentForBackground.isVisible()) {
			adapterForBackground = new FillterPhotoAdapterForBackground(
					this.getApplicationContext(), bitmaps,
					changedBackGroundImagePojo, utility, pref, vTV.getHeight());
			horiListView.setAdapter(adapterForBackground);
			adapterForBackground.notifyDataSetChanged();
		} else {
			adapter = new FillterPhotoAdapter(this.getApplicationContext(),
					bitmaps, changedImagePojo, utility, pref, vTV.getHeight());
			horiListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		horiListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						progresssingletouch = new ProgressDialog(mContext);
						progresssingletouch.setCancelable(false);
						progresssingletouch.show();
						PhotoProcessing
								.getInstance(BaseActivity.this.getApplicationContext());
						// A click past the end of bitmaps, or on a null slot, starts no task.
						if (bitmaps.size() > position
								&& bitmaps.get(position) != null) {
							// filterIsOn is set to true here and never cleared in this class, so
							// later clicks start nothing until it is reset.
							if (!filterIsOn) {
								filterIsOn = true;
								// The snapshot is pushed before anything changes, so it holds the
								// pre-filter state.
								BaseActivity.this.SaveCurrentState();
								BaseActivity.this.beforeRefereshList();
								// Spread types 125 to 128 use the background filter task. Every
								// other spread type uses the image filter task.
								if (spradType == 125
										|| spradType == 126
										|| spradType == 127
										|| spradType == 128) {

									// From API 11, execute() runs tasks one at a time. The thread
									// pool lets this task run alongside other AsyncTasks.
									if (Build.VERSION.SDK_INT >= 11) {
										FilterTaskForBackgroundImage filterTaskForBackgroundImage = new FilterTaskForBackgroundImage();
										filterTaskForBackgroundImage
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														position);

									} else {
										FilterTaskForBackgroundImage filterTaskForBackgroundImage = new FilterTaskForBackgroundImage();
										filterTaskForBackgroundImage
												.execute(position);

									}
								} else {

									if (Build.VERSION.SDK_INT >= 11) {
										FilterTask filterTask = new FilterTask();
										filterTask
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														position);

									} else {
										FilterTask filterTask = new FilterTask();
										filterTask.execute(position);

									}
								}
							}
						}
					}
				});
		setHeightAt();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String imageUrl = changedImagePojo.getImage_url();
				File toCheck;
				try {
					if (imageUrl.contains("file"))
						toCheck = new File(imageUrl.substring(6));
					else
						toCheck = new File(imageUrl);

					toCheck.exists();
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}

				Bitmap bitmaptemp = mFilterBitmapval;
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				options1.inJustDecodeBounds = false;

				try {
					if (imageUrl.contains("file"))
						imageUrl = imageUrl.substring(6);
					try {
						options1.inSampleSize = 2;
						bitmaptemp = BitmapFactory.decodeFile(imageUrl);

					} catch (OutOfMemoryError e) {
						System.gc();
						try {
							bitmaptemp = BitmapFactory.decodeFile(imageUrl,
									options1);

						} catch (OutOfMemoryError m) {
							options1.inSampleSize = 4;
							bitmaptemp = BitmapFactory.decodeFile(imageUrl,
									options1);
						}
					}

					bitmaptemp = utility.adjustImageOrientation(bitmaptemp,
							new File(imageUrl));
				} catch (java.lang.Error e) {

					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}
				mFilterBitmapval = bitmaptemp;

				mColors = AndroidUtils
						.drawableToIntArray(mFilterBitmapval);

			}
		});
	}

	private void setText() {
		try {
			tv_contrast_Text.setText(utility.getString(
					Constant.Preview_bordertool_thickness,
					pref.getCheckedRadioButtonName(this)));
			tv_brithness_Text.setText(utility.getString(
					Constant.Preview_bordertool_color,
					pref.getCheckedRadioButtonName(this)));

			tv_contrast_Text.setText("Contrast");
			tv_brithness_Text.setText("Brihtness");

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

	/**
	 * Saves the current state before applying the new values, so the stack holds the previous
	 * image.
	 */
	private void updateImage(float value, TextView textView, int id) {
		try {
			SaveCurrentState();
			applyContrastnBrihtness(mFilterBitmapval);
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * width and height come from newbitmap, but the pixels come from mColors. mColors must hold
	 * exactly that bitmap's pixels, for example 1000x800 = 800000 ints.
	 */
	private void applyContrastnBrihtness(Bitmap newbitmap) {
		final int width = newbitmap.getWidth();
		final int height = newbitmap.getHeight();
		// setModifyView dismisses this dialog after saving when productType is not 119.
		mProgressDialog = ProgressDialog.show(this, "", "Wait......");
		final Thread thread = new Thread() {
			@Override
			public void run() {

				ContrastFilter contrastFilter = new ContrastFilter();
				Log.e("contrastValue", brightnessValue + " contrastValue   "
						+ contrastValue);
				contrastFilter.setBrightness(getValue(brightnessValue));
				contrastFilter.setContrast(getValue(contrastValue));
				final int[] pixels = contrastFilter.filter(mColors, width, height);
				// The filter runs off the UI thread. Building the bitmap and updating views is
				// posted back to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setModifyView(pixels, width, height);
					}
				});
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Marks any crop as unsaved and sets optimize to "no". For productType other than 119, it
	 * saves the filtered pixels to a new file and repoints image_url to that file. For 119, it
	 * re-filters the source image in a task instead.
	 */
	protected void setModifyView(int[] pixels, int width, int height) {
		if (changedImagePojo.getCropBean() != null) {
			changedImagePojo.getCropBean().setIsSaved("false");
		}
		changedImagePojo.setOptimize("no");

		if (productType != 119) {

			// The previous filtered bitmap is recycled before it is replaced. From here on,
			// image_url points at the saved file, not at this bitmap.
			if (mFilterBitmap != null) {
				mFilterBitmap.recycle();
				mFilterBitmap = null;

			}
			// The unique code prefix makes each edit write a new file instead of overwriting the
			// last one.
			String fileName = utility.getUniCodeForEdit() + "_"
					+ changedImagePojo.getSource();
			// The stride equals width, so rows are packed and pixels must have at least
			// width*height entries.
			mFilterBitmap = Bitmap.createBitmap(pixels, 0, width, width,
					height, Bitmap.Config.ARGB_8888);
			String imagelowpath = utility.saveImage(mContext, mFilterBitmap,
					fileName, pref.getProjectName());

			changedImagePojo.setImage_url(imagelowpath);
			isSaveOriginalBitmap = true;
			changesDone = true;
			changesDoneAutoSave = true;
			// Spread 116 redraws the cover and resets flipIndex to 0. Spread 117 redraws without
			// resetting it.
			if (spradType == 116) {
				LoadCanvasForCover();
				flipIndex = 0;

			} else if (spradType == 117) {
				LoadCanvasForCover();

			}
			mProgressDialog.dismiss();
			RefereshList();
		} else {

			if (Build.VERSION.SDK_INT >= 11) {
				setModifyViewOriginalImageforsingle setModifyViewOriginalImageforsingle = new setModifyViewOriginalImageforsingle();
				setModifyViewOriginalImageforsingle.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, 0);

			} else {
				setModifyViewOriginalImageforsingle setModifyViewOriginalImageforsingle = new setModifyViewOriginalImageforsingle();

				setModifyViewOriginalImageforsingle.execute(0);

			}

		}

	}

	private boolean isSaveOriginalBitmap;

	/**
	 * Re-applies the current brightness and contrast to the full image on a background thread and
	 * stores the result as the edited URL. It also overwrites mColors with this image's pixels.
	 */
	protected void setModifyViewOriginalImage() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String image_url = changedImagePojo.getEditedImageUrl();
					// A null or empty edited URL falls back to the original URL.
					if (image_url == null || image_url.equalsIgnoreCase("")) {
						image_url = changedImagePojo.getOriginalImageUrl();
					}
					if (image_url != null && image_url.contains("file")) {
						image_url = image_url.substring(image_url.indexOf("/") + 1);
					}

					Bitmap originalBitmap = null;

					try {
						originalBitmap = BitmapFactory.decodeFile(image_url);

					} catch (OutOfMemoryError e) {

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;

						originalBitmap = BitmapFactory.decodeFile(image_url,
								options);
						System.gc();
						utility.logException(e);
					}
					String fileName = utility.getUniCodeForEdit()
							+ "_" + changedImagePojo.getSource();
					mColors = AndroidUtils
							.drawableToIntArray(originalBitmap);
					
					ContrastFilter contrastFilter = new ContrastFilter();
					Log.e("contrastValue", brightnessValue
							+ " contrastValue   " + contrastValue);
					contrastFilter.setBrightness(getValue(brightnessValue));
					contrastFilter.setContrast(getValue(contrastValue));
					int[] pixels = contrastFilter.filter(mColors,
							originalBitmap.getWidth(), originalBitmap.getHeight());
					
					Bitmap mFilterBitmap1 = Bitmap.createBitmap(pixels, 0,
							originalBitmap.getWidth(), originalBitmap.getWidth(), originalBitmap
									.getHeight(), Bitmap.Config.ARGB_8888);

					// Orientation is corrected after filtering, using the source file, so the
					// filter runs on the pixels as they were stored.
					Bitmap mFilterBitmap = utility.adjustImageOrientation(mFilterBitmap1,
							new File(image_url));
					
					String mLocalPathS = utility.saveImageOriginalEdited(
							mContext, mFilterBitmap, fileName,
							pref.getProjectName());
					changedImagePojo.setEditedImageUrl(mLocalPathS);

				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}
			}
		});
		thread.start();
	}

	/**
	 * Posts to the UI thread, so it can be called from worker threads. Any of the four views may
	 * be null, and those are skipped.
	 */
	public void hideVisibleLayerOnImageview() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != iv_stemp_crop_window) {
					iv_stemp_crop_window.setVisibility(View.INVISIBLE);
				}
				if (null != ivRightPage) {
					ivRightPage.setBackgroundColor(Color.TRANSPARENT);
					ivRightPage.setVisibility(View.GONE);
				}
				if (null != ivLeftPage) {
					ivLeftPage.setBackgroundColor(Color.TRANSPARENT);
					ivLeftPage.setVisibility(View.GONE);
				}
				if (null != iv_right_page_hc) {
					iv_right_page_hc.setBackgroundColor(Color.TRANSPARENT);
					iv_right_page_hc.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Pushes a snapshot chosen by product and spread type. Exceptions are logged, so a failed
	 * snapshot does not stop the edit that follows.
	 */
	public void SaveCurrentState() {
		try {

			// For product types 119 and 120, only spread 10 is saved, and only from evenArrayList.
			if (productType == 119 || productType == 120) {
				if (spradType == 10)
					insertInStackParpageBeans(evenArrayList);
			} else {
				if (spradType == 10) {
					// The preview is matched case-insensitively against both "SOFTBOOK-" and
					// "SOFTBOOK".
					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK-")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("SOFTBOOK")) {
						// On a softbook, the first even position saves only evenArrayList[0].
						if (selectedPosition == 0)
							insertHardCoverStackSCSP(evenArrayList.get(0));
						else
							insertInStackParpageBeans(evenArrayList,
									oodArrayList);
					} else
						insertInStackParpageBeans(evenArrayList, oodArrayList);
				} else if (spradType == 9) {
					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK-")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("SOFTBOOK")) {
						// On a softbook, a position equal to the odd list size saves only the last
						// odd bean.
						if (selectedPosition == oodArrayList.size())
							insertHardCoverStackSCSP(oodArrayList
									.get(oodArrayList.size() - 1));
						else
							insertInStackParpageBeans(evenArrayList,
									oodArrayList);
					} else
						insertInStackParpageBeans(evenArrayList, oodArrayList);
				} else if (spradType == 116) {
					insertHardCoverStack(elementPojo);
				} else if (spradType == 117) {
					insertHardCoverStack(elementPojo);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

	private void setTopmenuText() {
		utility.TopMenuButtonTextColor(8, RemoveImagebtn, R.drawable.top_delecticon, 0);
		AddImagebtn.setText(utility.getString(Constant.CEO_OPTION_ADD_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));
		RemoveImagebtn.setText(utility.getString(
				Constant.CEO_OPTION_REMOVE_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));
		backToOriginal
				.setText(utility.getString(
						Constant.edit_photo_bottomnavigation_revert,
						pref.getCheckedRadioButtonName(mContext)));
		ExchangeImagebtn.setText(utility.getString(
				Constant.CEO_OPTION_EXCHANGE_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));

		CropImagebtn.setText(utility.getString(Constant.CEO_OPTION_ZOOM_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));
		AntiRotationbtn.setText(utility.getString(
				Constant.CEO_OPTION_ROTATE_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));
		EditImagebtn.setText(utility.getString(
				Constant.CEO_OPTION_EFFECT_PHOTO,
				pref.getCheckedRadioButtonName(mContext)));

		Brightnessoptionbtn.setText(utility.getString(
				Constant.CEO_OPTION_BRIGHTNESS_CONT,
				pref.getCheckedRadioButtonName(mContext)));
	}

	/**
	 * Shows or hides the add-photos fragment. When showing it, this method recomputes spradType
	 * from the page index and the cover labels.
	 */
	public void AddphotosSlider(final int visibility) {

		FragmentManager fManager = getSupportFragmentManager();
		try {

			// The fragment is looked up once and then cached.
			if (previewAddPhotosFragment == null)
				previewAddPhotosFragment = (PreviewAddPhotosFragment) fManager
						.findFragmentById(R.ViewIds.addphotos_fragment);

			previewAddPhotosFragment.getView().setVisibility(visibility);

			if (visibility == View.VISIBLE) {

				String classNameString = getClass().getSimpleName();
				// HardCoverBook ends one page earlier. With 12 even pages, lastPage is 11 there
				// and 12 elsewhere.
				int lastPage = evenArrayList.size();
				if (classNameString.equals("HardCoverBook"))
					lastPage = evenArrayList.size() - 1;
				// The cover labels are compared to localized text. Softbooks treat both covers as
				// spread 10. Other books use 116 for the front cover and 117 for the back cover.
				if (pageindexvalue == 0
						&& rightIndexText
								.getText()
								.toString()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_frontcover,
												pref.getCheckedRadioButtonName(mContext))))
					if (globalState
							.getProductListDetailBean()
							.getPreview()
							.equalsIgnoreCase("SOFTBOOK-")
							|| globalState
									.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("SOFTBOOK"))
						spradType = 10;
					else
						spradType = 116;
				else if (pageindexvalue == lastPage
						&& leftIndexText
								.getText()
								.toString()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext))))
					if (globalState
							.getProductListDetailBean()
							.getPreview()
							.equalsIgnoreCase("SOFTBOOK-")
							|| globalState
									.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("SOFTBOOK"))
						spradType = 10;
					else
						spradType = 117;
				else
					spradType = 10;

				// The tag is "10" whatever spradType ends up being.
				imageviewaddphotofrgment.setTag("10");
				previewAddPhotosFragment.setBook_width(front_hcover_img,
						book_width, book_hight, paddingL, spradType,
						headerLayout.getMeasuredHeight());
				// The location is read after layout, because before measuring it is still zero.
				// The listener removes itself first so it runs once. FragmentXYPosiotion must
				// already be a non-null int[2].
				previewAddPhotosFragment.getView().getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						previewAddPhotosFragment.getView()
								.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						float x = previewAddPhotosFragment.getView().getX();
						float y = previewAddPhotosFragment.getView().getY();
						previewAddPhotosFragment.getView()
								.getLocationInWindow(FragmentXYPosiotion);
						Log.e("width",
								x + "    x=    " + FragmentXYPosiotion[0]
										+ "  y=   " + FragmentXYPosiotion[1]);
					}
				});
			} else {
				// Hiding also hides both frames and the overlay image views that exist.
				if (rightframe != null)
					rightframe.setVisibility(View.GONE);
				if (leftframe != null)
					leftframe.setVisibility(View.GONE);
				SetVisibilityOfImage(View.GONE, imageviewL1);
				if (imageviewaddphotofrgment != null)
					imageviewaddphotofrgment.setVisibility(View.GONE);
				if (imageviewaddphotofrgmentforcover != null)
					imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

}
