/*
 * Shows the order-confirmation screen. It records the order date of the saved project in the
 * database, shows the cart id, today's date as the estimated shipment and localized texts, and
 * sizes the project's cover thumbnail to the screen. Upload progress is read from preferences
 * (successful upload count against photo count). refreshList reads it on start and resume, and
 * mMessageReceiver reads it again on each upload-count local broadcast. A second local broadcast
 * about connectivity turns a pulsing indicator on or off. The pulse is a TimerTask on the single
 * shared myTimer, driven by doTimerTask and stopTask. cardid and orderCode survive recreation
 * through the saved-instance bundle and fall back to preferences when empty.
 */
package com.zenbetec.eu;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Util.ActivityStack;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.JsonProductUpdate_Pojo;
import com.android.beans.OrderedProjectsBean;
import com.android.parser.JsonUpdate_Parser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that is also the listener for network callbacks and for its own click targets, the
 * new-project button and the help image.
 */
public class Thank_You extends AbstractActivity implements INetworkListener, View.OnClickListener {

	/**
	 * Static, so it outlives this instance for the life of the process. initView clears it the
	 * first time it runs, so later instances skip the rating check unless other code sets it back
	 * to true.
	 */
	public static boolean ratingDialogShowOnlyOneTime = true;

	private TextView btn_create_new, titel, tv_memo, tv_date, tv_yourOrderNO, instraction_text;

	private ImageView backbt, iv_deleteProject, iv_cover, dodoImage;

	private LinearLayout leftLayout, lyt_rel, progressLayout;

	/**
	 * remainingCount holds photo count minus successful uploads. It is recomputed on the
	 * in-progress paths, and the single-photo paths print whatever value it last held, which
	 * starts at 0.
	 */
	private int heightDevice, width, remainingCount = 0, countPuls = 0;

	private RelativeLayout imageLayout;

	private OrderedProjectsBean orderedProjectsBean;

	/**
	 * Pixel size of the default display, read in initView and used only to size the cover image
	 * after it loads.
	 */
	private float mWindowWidth, mWindowHeight;

	/**
	 * Direction of the upload indicator colour animation: true while the colour value is increasing, false while it is decreasing.
	 */
	private boolean incDec = true, isShowUpload = true;

	/**
	 * One timer serves every pulse task of this instance. Tasks are swapped in and out, but the
	 * timer itself is cancelled only in onDestroy.
	 */
	private Timer myTimer = new Timer();

	/**
	 * Current colour value of the upload indicator animation, between 0 and 256.
	 */
	private int count = 0;

	/**
	 * This theam Data base handler is Data base Handler refrances variable.
	 */
	private DataBaseHandler dataBase;

	/**
	 * This preference use to perform preference activity.
	 */
	private PreferencesUtil pref;

	private ScrollView mScrollView;

	private Context mContext;

	private Utility utility;

	private GlobalState globalState;

	private Constant constant;

	private TextView progressbarText, progressAlbumName;

	private ProgressBar progressBar;

	/**
	 * The pulse task currently scheduled on myTimer. It stays null until doTimerTask first runs.
	 */
	private TimerTask mTimerTask;

	private Locale mLocale;

	private ProgressDialog progressDialog;

	/**
	 * Created lazily, at most once per instance. The null check means the delayed hide of the
	 * progress views is posted a single time, even if refreshList or the receiver reach that
	 * branch repeatedly.
	 */
	private Handler handler;

	private String shippingDate, orderDate;

	private ImageLoader mImageLoader;

	private DisplayImageOptions options;

	/**
	 * An empty value means "take it from preferences" in initView and setCoverImage. Both are
	 * restored in onCreate before initView reads them.
	 */
	private String cardid ="", orderCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			DisplayMetrics mMetrics = getResources().getDisplayMetrics();
			width = mMetrics.widthPixels;
			heightDevice = mMetrics.heightPixels;
			// The layout is picked by comparing pixel width with height. Only the landscape layout
			// is expected to hold left_lin_lyt and lyt_rel, which initView and
			// updateSideviewWhenUploadCOmplete look up.
			if (width > heightDevice) {
				setContentView(R.layout.thank_you_landscape);
			} else {
				setContentView(R.layout.thank_you);
			}
			// The values must be restored before initView runs, because initView decides from them
			// whether to read the cart id and order code from preferences.
			if (savedInstanceState != null) {
				cardid = savedInstanceState.getString("cardid");
				orderCode = savedInstanceState.getString("orderCode");
			}
			mContext = this;
			constant = new Constant();
			globalState = GlobalState.getInstance();

			mImageLoader = ImageLoader.getInstance();
			// Both caches are cleared so the cover thumbnail, whose file path stays the same for a
			// project, is decoded from the file again rather than served from a cached copy.
			mImageLoader.clearDiskCache();
			mImageLoader.clearMemoryCache();

			try {
				// for theme
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					// Options depend on the theme constant. If it matches neither theme, options
					// stays null when setCoverImage passes it to displayImage.
					options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plane_zenbetec).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_zenbetec)
						.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plane_memoprint).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_memoprint)
						.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			// ON Creat call initView function
			initView();

			// clear global Coupon
			SharedPreferences mPrefs = mContext.getSharedPreferences(Constant.COUPON_PREF, MODE_PRIVATE);
			// Emptying the coupon type means the next order does not inherit this order's coupon.
			// commit writes synchronously.
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString(Constant.COUPON_TYPE, "");
			editor.commit();
		} catch (Exception e) {
			Utility.logException(e);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cardid", cardid);
		outState.putString("orderCode", orderCode);
	}

	@SuppressLint("SimpleDateFormat")
	/** Initiate the view with the actual country data */
	private void initView() {
		try {
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			// The locale comes from the selected language preference and is used below for date
			// formatting.
			mLocale = utility.getLocale(pref.getCheckedRadioButtonName(this));
			dataBase = DataBaseHandler.getInstance(mContext);
			// DatabaseManager is initialized with the handler before any database call in this
			// screen.
			DatabaseManager.initializeInstance(dataBase);
			// headerInit needs pref and utility, which are assigned just above.
			headerInit();
			imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
			btn_create_new = (TextView) findViewById(R.id.btn_create_new);
			iv_deleteProject = (ImageView) findViewById(R.id.iv_deleteProject);
			instraction_text = (TextView) findViewById(R.id.instraction_text);
			tv_memo = (TextView) findViewById(R.id.tv_memo);
			tv_date = (TextView) findViewById(R.id.tv_date);
			iv_cover = (ImageView) findViewById(R.id.iv_cover);
			tv_yourOrderNO = (TextView) findViewById(R.id.tv_yourOrderNO);
			DisplayMetrics mMetrics = getResources().getDisplayMetrics();
			width = mMetrics.widthPixels;
			heightDevice = mMetrics.heightPixels;

			if (width > heightDevice) {
				// Looked up only in landscape. In portrait both stay null, which is why
				// updateSideviewWhenUploadCOmplete checks leftLayout.
				leftLayout = (LinearLayout) findViewById(R.id.left_lin_lyt);
				lyt_rel = (LinearLayout) findViewById(R.id.lyt_rel);
			}

			// Update views
			progressbarText = (TextView) findViewById(R.id.progressTextThankU);
			progressBar = (ProgressBar) findViewById(R.id.progressBarThankU);
			progressAlbumName = (TextView) findViewById(R.id.progressAlbumNameThankU);
			progressLayout = (LinearLayout) findViewById(R.id.progressLayoutThankU);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);

			dodoImage.setOnClickListener(this);
			btn_create_new.setOnClickListener(this);
			// A restored cart id wins. Otherwise the preference value is shown and copied into
			// cardid, so a later save keeps it.
			if(cardid != null && !cardid.equalsIgnoreCase("")){
				tv_memo.setText(cardid);
			} else {
				tv_memo.setText(pref.getCartId());
				cardid = pref.getCartId();
			}
			mScrollView = (ScrollView) findViewById(R.id.scrollView1);
			try {
				utility.readHelpScreenData("order_summary", dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
			btn_create_new.setText(utility.getString(Constant.Thankyou_button_newproject, pref.getCheckedRadioButtonName(mContext)));

			// Both savedDate and date are the current moment. The date is formatted for display,
			// and savedDate's millisecond value is stored as a string timestamp.
			Date savedDate = new Date();

			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			Date date = c.getTime();

			SimpleDateFormat dt;
			// The MPR-HK OEM gets a year-first format with dashes; all others get day.month.year
			// with dots.
			if (Constant.OEM.equals("MPR-HK")) {
				dt = new SimpleDateFormat("yyyy-MM-dd", mLocale);
				shippingDate = dt.format(date);
			} else {
				dt = new SimpleDateFormat("dd.MM.yyyy", mLocale);
				shippingDate = dt.format(date);
			}
			
			// The order date is written on every initView, so a recreation such as a rotation
			// writes it again for the same order code.
			if(orderCode != null && !orderCode.equalsIgnoreCase("")){
				dataBase.updateSaveProjectOrderDate(orderCode, shippingDate, String.valueOf(savedDate.getTime()));
			} else {
				dataBase.updateSaveProjectOrderDate(pref.getOrderCode(), shippingDate, String.valueOf(savedDate.getTime()));
				orderCode = pref.getOrderCode();
			}
			
			tv_date.setText(utility.getString(Constant.Thankyou_label_estimated_shipment, pref.getCheckedRadioButtonName(mContext)) + " " + shippingDate);
			tv_yourOrderNO.setText(utility.getString(Constant.Thankyou_label_ordernumber, pref.getCheckedRadioButtonName(mContext)));
			// Backslash-newline pairs in the translation become the platform line separator.
			// Two-character backslash-n sequences become real newlines, because the replacement
			// string escapes the newline.
			String instructionText = utility.getString(Constant.Thankyou_label_upload_description, pref.getCheckedRadioButtonName(mContext)).replace("\\\n",
				System.getProperty("line.separator")).replaceAll("\\\\n", "\\\n");
			instraction_text.setText(instructionText);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			mWindowWidth = metrics.widthPixels;
			mWindowHeight = metrics.heightPixels;
			// The cover needs mWindowWidth and mWindowHeight, so it is loaded only after they are
			// set.
			setCoverImage();

			// The pulse starts here unconditionally. refreshList, run from onStart and onResume,
			// stops it again when the upload bar is shown but the device is not online for upload.
			doTimerTask();

			// code for rating app
			if (ratingDialogShowOnlyOneTime) {
				ratingDialogShowOnlyOneTime = false;
				// Either branch launches AppRating_Activity. The second one does so only when
				// getTimeDiffInHours reports 24 or more.
				if (pref.getPPREVIOUS_RATE_DATE_TIME() == "0") {
					Intent mIntent = new Intent(mContext, AppRating_Activity.class);
					mContext.startActivity(mIntent);
				} else {
					if (utility.getTimeDiffInHours() >= 24) {
						Intent mIntent = new Intent(mContext, AppRating_Activity.class);
						mContext.startActivity(mIntent);
					}
				}
			}

			// When uploads over cellular are switched off and Wi-Fi is not connected, the
			// no-transfer-option alert is shown.
			if (!pref.getUploadFromCellular() && !checkForWifi()) {
				String title = utility.getString(Constant.Sidemenu_allert_notransferoption_title, pref.getCheckedRadioButtonName(mContext));
				String message = utility.getString(Constant.Sidemenu_allert_notransferoption_message, pref.getCheckedRadioButtonName(mContext));
				String ok = utility.getString(Constant.Sidemenu_allert_notransferoption_ok, pref.getCheckedRadioButtonName(mContext));
				showPaymentAlertDialog(title, message, ok, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Returns true only when a Wi-Fi NetworkInfo exists and reports connected. A null NetworkInfo
	 * gives false.
	 */
	private boolean checkForWifi() {
		Boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi != null) {
			if (mWifi.isConnected() && mWifi.isConnectedOrConnecting()) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Builds a one-button dialog from the custom layout: the cancel button is hidden, the title is
	 * made visible, and OK just dismisses it.
	 */
	public void showPaymentAlertDialog(String title, String message, String ok, boolean cancelable) {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);

			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView mTextView_cancelbtn = (TextView) dialog.findViewById(R.id.cancel);
			TextView dialebtn = (TextView) dialog.findViewById(R.id.ok);
			TextView mTextView_title = (TextView) dialog.findViewById(R.id.title);
			TextView mTextView_msg = (TextView) dialog.findViewById(R.id.msg);

			mTextView_cancelbtn.setVisibility(View.GONE);
			mTextView_title.setVisibility(View.VISIBLE);
			mTextView_title.setText(title);
			mTextView_msg.setText(message);
			dialebtn.setBackgroundResource(R.drawable.dialog_btn_full_blue);
			dialebtn.setText(ok);
			dialebtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Reads the ordered project by project name and order code, picks a background frame by
	 * product type, then loads the cover thumbnail asynchronously and sizes it in the load
	 * callback.
	 */
	@SuppressLint("NewApi")
	private void setCoverImage() {
		try {
			if(orderCode != null && !orderCode.equalsIgnoreCase("")){
				// If no row matches, orderedProjectsBean is null and the first getProductPreview
				// call throws, which the inner Throwable catch logs.
				orderedProjectsBean = dataBase.getOrdrerProjectData(pref.getProjectName(), orderCode);
			} else {
				orderedProjectsBean = dataBase.getOrdrerProjectData(pref.getProjectName(), pref.getOrderCode());
				orderCode = pref.getOrderCode();
			}
			try {
				// FOR PRINT IMAGE
				if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("PRINT")) {
					// PRINT gets a placeholder frame. The listed flat products get no background,
					// and any other type gets the hazy shadow.
					imageLayout.setBackgroundResource(R.drawable.place_holder_new);
				} else if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("PILLOW")
					|| orderedProjectsBean.getProductPreview().equalsIgnoreCase("MOUSEPAD")
					|| Constant.ALLCALENDAR.contains(orderedProjectsBean.getProductPreview())
					|| Constant.ALLCANVAS.contains(orderedProjectsBean.getProductPreview())
					|| orderedProjectsBean.getProductPreview().equalsIgnoreCase("MUG")
					|| orderedProjectsBean.getProductPreview().equalsIgnoreCase("MASKEDPAGE")) {

					// setBackground needs API 16, so the deprecated setBackgroundDrawable is the
					// fallback. The cutoff checked here is 11.
					if (Build.VERSION.SDK_INT < 11) {
						imageLayout.setBackgroundDrawable(null);
					} else {
						imageLayout.setBackground(null);
					}
				} else {
					imageLayout.setBackgroundResource(R.drawable.shadow_hazy);
				}

				String folderName = "/ZenbeTec-SK/" + pref.getProjectName();
				// The thumbnail is expected under the project's folder on external storage.
				// POLAROID projects use their own thumbnail file name.
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + folderName + "/" + Constant.COVER_THUMBNAIL;
				if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("POLAROID")) {
					path = Environment.getExternalStorageDirectory().getAbsolutePath() + folderName + "/" + Constant.COVER_THUMBNAIL_POLAROID;
				}
				String uri = "file://" + path;
				// Sizing has to wait for onLoadingComplete, because it depends on the decoded
				// bitmap's dimensions. Failed loads leave the view at its layout size.
				mImageLoader.displayImage(uri, iv_cover, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						try {
							// a malformed product size skips the resizing below
							Float.valueOf(orderedProjectsBean.getProductHeight());
							Float.valueOf(orderedProjectsBean.getProductWidth());

							float height = loadedImage.getHeight();
							float width = loadedImage.getWidth();

							float mImageHeight = height;
							float mImageWidth = width;

							float heightInd;
							Boolean isPrint = false;
							// The base box is a quarter of the window height, or a third for
							// Polaroid. For example, a window height of 1920 gives heightInd 480.
							heightInd = mWindowHeight / 4.0f;
							if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("Polaroid")) {
								heightInd = mWindowHeight / 3.0f;
							}

							// FOR PRINT IMAGE
							if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("PRINT")) {
								// PRINT replaces the bitmap's aspect with a fixed 52 by 46 one, so
								// a print always takes the landscape branch below whatever the
								// bitmap's shape.
								mImageHeight = (float) 46.0;
								mImageWidth = (float) 52.0;
								isPrint = true;
							}

							// A print whose bitmap is taller than wide is center-cropped to fill
							// the fixed landscape box.
							if (height >= width && isPrint) {
								((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
								iv_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}

							// Example with heightInd 480 and an 800 by 600 bitmap: width = 480 *
							// 90 / 100 = 432, height = 600 / 800 * 432 = 324.
							if (mImageWidth > mImageHeight) {
								// Landscape
								width = heightInd * 90 / 100;
								height = mImageHeight / mImageWidth * width;
							} else if (mImageWidth < mImageHeight) {
								// Portrait
								float ratio = mImageWidth / mImageHeight;
								if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("POLAROID")) {
									height = heightInd * 70 / 100;
									width = ratio * height;
								} else {
									height = heightInd * 90 / 100;
									width = ratio * height;
								}
							} else if (mImageWidth == mImageHeight) {
								// Square
								width = heightInd * 90 / 100;
								// The check always passes for a positive heightInd, since width is
								// 90 percent of it, so a square ends up width by width.
								if (width < heightInd) {
									height = width;
								}
							}

							height = (float) Math.ceil(height);
							width = (float) Math.ceil(width);
							// Print example with heightInd 480: width 432 and height ceil(46 / 52
							// * 432) = 383. The view becomes (int) (0.834 * 432) = 360 wide and
							// (int) (0.6933333 * 383) = 265 high.
							if (isPrint) {
								// FOR PRINT IMAGE
								view.getLayoutParams().height = (int) (0.6933333f * height);
								view.getLayoutParams().width = (int) (0.834f * width);
							} else {
								// Non-print images keep the ratio computed above but take their
								// width from the window. On tablets that is window width / 2.5 for
								// wide images and / 3.5 otherwise.
								if (utility.isTablet(Thank_You.this)) {
									if (width > height) {
										float ratio = height / width;
										width = mWindowWidth / 2.5F;
										height = ratio * width;
										view.getLayoutParams().height = (int) height;
										view.getLayoutParams().width = (int) width;
									} else {
										float ratio = height / width;
										width = mWindowWidth / 3.5F;
										height = ratio * width;
										view.getLayoutParams().height = (int) height;
										view.getLayoutParams().width = (int) width;
									}

								} else {
									DisplayMetrics mMetrics = getResources().getDisplayMetrics();
									float screenWidth = mMetrics.widthPixels;
									heightDevice = mMetrics.heightPixels;
									// On phones the screen's orientation decides the width. In
									// landscape it is window height / 3.5. In portrait it is
									// window width / 2, so the 432 by 324 example becomes 540 by
									// 405 on a 1080-pixel-wide window.
									if (screenWidth > heightDevice) {
										float ratio = height / width;
										width = mWindowHeight / 3.5F;
										height = ratio * width;
										view.getLayoutParams().height = (int) height;
										view.getLayoutParams().width = (int) width;
									} else {
										float ratio = height / width;
										width = mWindowWidth / 2f;
										height = ratio * width;
										view.getLayoutParams().height = (int) height;
										view.getLayoutParams().width = (int) width;
									}
								}
							}
							// The surrounding frame takes the same final size as the image, or for
							// prints the pre-shrink box, so the background frame wraps the smaller
							// view.
							imageLayout.getLayoutParams().height = (int) height;
							imageLayout.getLayoutParams().width = (int) width;
							view.requestLayout();
							
							try {
								// Canvas products get a 500 ms turn to 5 degrees about the Y axis,
								// but only below API 24.
								if (Constant.ALLCANVAS.contains(orderedProjectsBean.getProductPreview()) && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
									ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 5.0f);
									anim.setDuration(500);
									anim.setRepeatCount(0);
									anim.start();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
					}
				});
			} catch (Throwable e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	public void headerInit() {
		try {
			backbt = (ImageView) findViewById(R.id.back_bt);
			titel = (TextView) findViewById(R.id.header_titel);
			// INVISIBLE hides the back arrow but keeps its space, so the header title stays where
			// it is.
			backbt.setVisibility(View.INVISIBLE);
			titel.setText(utility.getString(Constant.Thankyou_topnavigation_middle, pref.getCheckedRadioButtonName(mContext)));
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Both local receivers are registered here and unregistered in onStop, so broadcasts
			// update this screen only while it is started.
			LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, 
					new IntentFilter(Constant.UPLOADIMAGE_COUNT));
			LocalBroadcastManager.getInstance(this).registerReceiver(mInternetCheaker, new IntentFilter(Constant.IsInternetOn));
			
			// Progress may have changed while the activity was stopped, so the views are resynced
			// from preferences.
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mInternetCheaker);
			// Stops the pulse while the screen is not visible. The timer stays usable for the next
			// onStart.
			stopTask();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();

		PreferencesUtil mPrefObj = new PreferencesUtil(mContext, "help");
		// The help screen opens automatically once: its shown flag is cleared before opening, so
		// later resumes skip it.
		if (pref.getHelpToggleStatus() && mPrefObj.getDefaultHelpScrenShwonStatus("order_summary")) {
			mPrefObj.saveDefaultHelpScrenShwonStatus("order_summary", false);
			utility.openHelpScreen("order_summary", mContext, Constant.PORTRAIT_ORIENTATIONS);
		}
	}

	private void refreshList() {
		try {
			// While the upload bar is shown, progress is success / photoCount * 100, truncated.
			// For example, 3 of 7 gives 42. Float division means a zero photo count raises no
			// exception here.
			if (pref.getIsUploadBarShow()) {
				progressLayout.setVisibility(View.VISIBLE);
				try{
					// The pulsing indicator runs only while the device is online for upload.
					// Otherwise it is hidden and its task cancelled.
					if(utility.isOnlineForUpload(mContext)){
						iv_deleteProject.setVisibility(View.VISIBLE);
						doTimerTask();
					}else{
						iv_deleteProject.setVisibility(View.GONE);
						stopTask();
					}
				}catch(Exception e){
					e.printStackTrace();
					Utility.logException(e);
				}
				
				try {
					float count = (float) pref.getSuccesfulUploadImageCount() / (float) pref.getPhotoCount();
					count = count * 100;
					int progress = (int) count;
					progressBar.setProgress(progress);
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				remainingCount = pref.getPhotoCount() - pref.getSuccesfulUploadImageCount();
				progressbarText.setText(pref.getSuccesfulUploadImageCount() + "/" + pref.getPhotoCount() + " "
					+ utility.getString(Constant.Sidemenu_label_upload_remaining, pref.getCheckedRadioButtonName(mContext)) + " " + remainingCount);
				progressAlbumName.setText(utility.getString(Constant.SIDEMENU_LABEL_UPLOAD_TITLE, pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());
			} else {
				try {
					// With the bar not shown and a single photo, the bar is set to 100 percent,
					// then the sidebar is updated and the progress views hidden after one second.
					// Any other count hides them at once and switches the title to the uploaded
					// text.
					if (pref.getPhotoCount() == 1) {
						float count = (float) 1 / (float) pref.getPhotoCount();
						count = count * 100;
						int progress = (int) count;
						progressBar.setProgress(progress);
						progressbarText.setText(pref.getSuccesfulUploadImageCount() + "/" + pref.getPhotoCount() + " "
							+ utility.getString(Constant.Sidemenu_label_upload_remaining, pref.getCheckedRadioButtonName(mContext)) + " " + remainingCount);
						progressAlbumName.setText(utility.getString(Constant.SIDEMENU_LABEL_UPLOAD_TITLE, pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());
						if (handler == null) {
							handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									updateSideviewWhenUploadCOmplete();
									progressLayout.setVisibility(View.GONE);
									mScrollView.setVisibility(View.GONE);
								}
							}, 1000);
						}
					} else {
						updateSideviewWhenUploadCOmplete();
						progressLayout.setVisibility(View.GONE);
						mScrollView.setVisibility(View.GONE);
						try {
							titel.setText(utility.getString(Constant.THANKYOU_TOPNAVIGATION_IMAGES_UPLOADED, pref.getCheckedRadioButtonName(mContext)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		try {
			pref.getSuccesfulUploadImageCount();
			pref.getPhotoCount();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	@Override
	protected void onDestroy() {
		// The task is cancelled first, then the timer is cancelled, which also discards anything
		// still scheduled. After this, doTimerTask's schedule call fails and is caught.
		stopTask();
		myTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onProcessStart() {
		progressDialog.show();
	}

	@Override
	public void onSucess(String mResponceType, String reponce) {
		progressDialog.cancel();
		// Only a PRODUCTUPDATE response is parsed. The product table is updated only when the
		// parsed response reports success.
		if (mResponceType.equals("PRODUCTUPDATE")) {
			JsonUpdate_Parser mJsonUpdate_Parser = new JsonUpdate_Parser();

			JsonProductUpdate_Pojo mJsonProductUpdate_Pojo = new JsonProductUpdate_Pojo();
			try {
				mJsonProductUpdate_Pojo = mJsonUpdate_Parser.parseJsonResponce(reponce);
				if (mJsonProductUpdate_Pojo.isSuccess()) {
					dataBase.updateProductListTable(mJsonProductUpdate_Pojo.getJsonProductUpdate_DataPojo());
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		}
	}

	@Override
	public void onSucess(String mResponceType, String reponce, int requestcode) {
	}

	@Override
	public void onFailure(String mResponceType) {
		progressDialog.cancel();
	}

	@Override
	public void onFailure(String mResponceType, int requestCode) {
	}

	@Override
	public void onFailure(String mResponceType, String reponce) {

	}

	@Override
	public void onFailure(String string, String responce, int requestcode) {
	}

	@Override
	public void onClick(View v) {
		try {
			// Every click plays the click animation before the id is dispatched.
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
			switch (v.getId()) {
				case R.id.btn_create_new:
					try {
						// A failure while clearing app data is printed but does not stop the reset
						// of the gallery list and activity stack before the product selection
						// screen starts.
						utility.clearApplicationData(mContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
					globalState.get_galleryList().clear();
					ActivityStack.getInstance().clearAll();
					Intent i = new Intent(Thank_You.this, SelectProductTypeScreen_Activity.class);
					// CLEAR_TOP together with NEW_TASK brings SelectProductTypeScreen_Activity
					// forward with the activities above it removed, instead of stacking a new copy
					// above this screen.
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					break;
				case R.id.dodoImage:
					v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
					Intent mIntent = new Intent(mContext, HelpScreen_Activity.class);
					mIntent.putExtra("screen", "order_summary");
					mIntent.putExtra("from", "dodo");
					mContext.startActivity(mIntent);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private BroadcastReceiver mInternetCheaker = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean isNetwork = intent.getBooleanExtra(Constant.IsInternetOn, false);
			try {
				// Online for upload with the bar shown starts the pulse. The indicator is hidden
				// only when fully offline; being online but not online for upload leaves it as it
				// is.
				if (utility.isOnlineForUpload(mContext) && pref.getIsUploadBarShow()) {
					iv_deleteProject.setVisibility(View.VISIBLE);
					doTimerTask();
				} else {
					if (!utility.isOnline(mContext)) {
						iv_deleteProject.setVisibility(View.GONE);
						stopTask();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		}
	};

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isShowUpload = false;
			int mMessage = intent.getIntExtra(Constant.UPLOADIMAGE_COUNT, 0);
			try {
				// Some uploads done and a broadcast count different from the photo count is
				// treated as in progress: the views are shown, the pulse restarted and the bar
				// recomputed. Otherwise the else branch handles the single-photo and finished
				// cases.
				if (pref.getSuccesfulUploadImageCount() > 0 && mMessage != pref.getPhotoCount()) {
					try {
						progressLayout.setVisibility(View.VISIBLE);
						iv_deleteProject.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}
					doTimerTask();
					if (pref.getSuccesfulUploadImageCount() != 0) {
						try {
							float count = (float) pref.getSuccesfulUploadImageCount() / (float) pref.getPhotoCount();
							count = count * 100;
							int progress = (int) count;
							progressBar.setProgress(progress);
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}
						remainingCount = pref.getPhotoCount() - pref.getSuccesfulUploadImageCount();
						progressbarText.setText(pref.getSuccesfulUploadImageCount() + "/" + pref.getPhotoCount() + " "
							+ utility.getString(Constant.Sidemenu_label_upload_remaining, pref.getCheckedRadioButtonName(mContext)) + " " + remainingCount);
						progressAlbumName.setText(utility.getString(Constant.SIDEMENU_LABEL_UPLOAD_TITLE, pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());
					} else if (pref.getSuccesfulUploadImageCount() == pref.getPhotoCount()) {
						try {
							if (pref.getPhotoCount() == 1) {
								float count = (float) 1 / (float) pref.getPhotoCount();
								count = count * 100;
								int progress = (int) count;
								progressBar.setProgress(progress);
								progressbarText.setText(pref.getSuccesfulUploadImageCount() + "/" + pref.getPhotoCount() + " "
									+ utility.getString(Constant.Sidemenu_label_upload_remaining, pref.getCheckedRadioButtonName(mContext)) + " " + remainingCount);
								progressAlbumName.setText(utility.getString(Constant.SIDEMENU_LABEL_UPLOAD_TITLE, pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());
								if (handler == null) {
									handler = new Handler();
									handler.postDelayed(new Runnable() {
										public void run() {
											progressLayout.setVisibility(View.GONE);
											mScrollView.setVisibility(View.GONE);
										}
									}, 1000);
								}
							} else {
								// For several photos, the side view is collapsed only once
								// preferences say the upload bar is no longer shown.
								if (!pref.getIsUploadBarShow()) {
									updateSideviewWhenUploadCOmplete();
									progressLayout.setVisibility(View.GONE);
									mScrollView.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}
					}
				} else {
					try {
						// A single photo shows 100 percent and hides the progress views after one
						// second, posted once through the lazily created handler.
						if (pref.getPhotoCount() == 1) {
							float count = (float) 1 / (float) pref.getPhotoCount();
							count = count * 100;
							int progress = (int) count;
							progressBar.setProgress(progress);
							progressbarText.setText(pref.getSuccesfulUploadImageCount() + "/" + pref.getPhotoCount() + " "
								+ utility.getString(Constant.Sidemenu_label_upload_remaining, pref.getCheckedRadioButtonName(mContext)) + " " + remainingCount);
							progressAlbumName.setText(utility.getString(Constant.SIDEMENU_LABEL_UPLOAD_TITLE, pref.getCheckedRadioButtonName(mContext)) + " " + pref.getCartId());
							if (handler == null) {
								handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
										progressLayout.setVisibility(View.GONE);
										mScrollView.setVisibility(View.GONE);
									}
								}, 1000);
							}
						}else if(!pref.getIsUploadBarShow()) {
								updateSideviewWhenUploadCOmplete();
								progressLayout.setVisibility(View.GONE);
								mScrollView.setVisibility(View.GONE);
								try {
									titel.setText(utility.getString(Constant.THANKYOU_TOPNAVIGATION_IMAGES_UPLOADED, pref.getCheckedRadioButtonName(mContext)));
								} catch (Exception e) {
									e.printStackTrace();
								}
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			try {
				// Runs after the branches above: when every photo is uploaded, the bar is forced
				// to the exact ratio, 100 for 5 of 5, and the remaining count text to 0.
				if (pref.getSuccesfulUploadImageCount() == pref.getPhotoCount()) {
					float count = (float) pref.getSuccesfulUploadImageCount() / (float) pref.getPhotoCount();
					count = count * 100;
					int progress = (int) count;
					progressBar.setProgress(progress);
					progressbarText.setText(pref.getSuccesfulUploadImageCount() + "/" + pref.getPhotoCount() + " "
						+ utility.getString(Constant.Sidemenu_label_upload_remaining, pref.getCheckedRadioButtonName(mContext)) + " " + "0");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		}
	};

	/**
	 * Applies only in landscape with the landscape views present. It gives left_lin_lyt full size
	 * with weight 10 and lyt_rel wrap-content height with weight 10.
	 */
	private void updateSideviewWhenUploadCOmplete() {
		try {
			DisplayMetrics mMetrics = getResources().getDisplayMetrics();
			width = mMetrics.widthPixels;
			heightDevice = mMetrics.heightPixels;
			if (width > heightDevice) {
				if (leftLayout != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 10);
					leftLayout.setLayoutParams(params);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 10);
					leftLayout.setLayoutParams(params);
					lyt_rel.setLayoutParams(params2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels only the current task. myTimer stays alive so doTimerTask can schedule a fresh one.
	 */
	public void stopTask() {
		try {
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Any running pulse is cancelled first, so at most one task ticks. A new TimerTask is built
	 * each time, because a cancelled or already scheduled TimerTask cannot be scheduled again.
	 */
	public void doTimerTask() {
		try {
			if (mTimerTask != null)
				mTimerTask.cancel();

			// recreate new
			mTimerTask = new TimerTask() {
				@Override
				public void run() {

					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Red and blue follow count while green stays at 255, so the shape
							// fades from green to white and back. Up from 0 to 255, a tick to
							// flip, then down to 1 and a tick to flip again: about 513 ticks,
							// roughly five seconds at 10 ms.
							if (incDec) {
								if (count < 256) {
									// The cast requires the indicator's background to be a
									// GradientDrawable, such as a shape drawable.
									GradientDrawable bgShape = (GradientDrawable) iv_deleteProject.getBackground();
									bgShape.setColor(Color.rgb(count * 1, 255, count * 1));
									count++;
								} else {
									// is Decrement
									incDec = false;
									// Reaching 256 flips the direction and steps back to 255
									// without painting, so the colour value passed to Color.rgb
									// stays within 0 to 255.
									count--;
								}
							} else {
								if (count != 0) {
									GradientDrawable bgShape = (GradientDrawable) iv_deleteProject.getBackground();
									bgShape.setColor(Color.rgb(count * 1, 255, count * 1));
									count--;
								} else {
									// is Increment
									incDec = true;
								}
							}

						}
					});
				}
			};

			// Starts at once and repeats every 10 ms. count and incDec are fields, so a restarted
			// task continues from the current colour rather than from green.
			myTimer.schedule(mTimerTask, 0, 10); // time_period :- call method every 10 millisecond

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}
}
