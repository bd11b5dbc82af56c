/*
 * Backs a list of saved projects or placed orders, where each row shows a cover thumbnail sized to
 * the screen, a title that edit mode can make editable, counts or order details, and upload-state
 * icons. The same rows serve both lists: listType is compared with the localized side-menu label
 * for orders, and the result picks which text and icons appear. A cancel-upload tap sends a
 * network request. Its reply, handled in onSucess, leads to dialogs and then a second status
 * request, which finally changes upload-master rows, shared preferences and the upload service.
 * Renamed titles collect in static fields until updateProjectNameFromAdapter hands them on.
 */
package com.android.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.CustomViews.CustomDialog;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.PhotoPrintPojo;
import com.android.interFace.IDialogListener;
import com.android.interFace.ProjectNameChangeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbetec.eu.MyProject;
import com.zenbetec.eu.PhotoUploadService;
import com.zenbetec.eu.R;
import com.zenbetec.eu.SelectProductTypeScreen_Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This holds data into each row of ordred product items
 */

@SuppressLint("NewApi")
public class MyProjectAdapter extends BaseAdapter implements IDialogListener,
		INetworkListener {
	/**
	 * Rows shown by the adapter. The constructor keeps the caller's list object itself, so
	 * removals done here by the constructor and by the delete action shrink the caller's list too.
	 */
	private List<OrderedProjectsBean> productList;

	private Context context;

	private LayoutInflater layoutInflater;

	/**
	 * Edit-mode flag set by refereshEditOptionResult. When it is true, titles may become editable,
	 * delete and cancel icons can appear, and a plain tap no longer reports an item click.
	 */
	private boolean isClicked = false;

	/**
	 * Bean of the row most recently bound in getView. It is overwritten on every bind, so
	 * listeners and image callbacks that run later read productList by their captured position
	 * instead of using this field.
	 */
	private OrderedProjectsBean orderedProjectsBean = null;

	private ImageLoader mImageLoader;

	private DisplayImageOptions displayOptions;

	private Activity activity;

	/*
	 * variable for constant class
	 */
	private Constant constant;
	/*
	 * progress dialog variable
	 */
	private ProgressDialog progressDialog;

	private PreferencesUtil pref;

	private DataBaseHandler dataBase;

	private Utility utility;

	private ProjectNameChangeListener projectNameChangeListener;

	/**
	 * Filled with the display size in the constructor, and fillheight and fillwidth are derived
	 * from it.
	 */
	private DisplayMetrics metrics = new DisplayMetrics();

	private float mWindowWidth;

	private float mWindowHeight;

	/**
	 * Pulse animation state shared by whichever timer task is running: countTimer is the red and
	 * blue channel value and incDec is its direction. getView cancels the old task before starting
	 * a new one, so only one task advances these values.
	 */
	private int countTimer = 0;

	private boolean incDec = true;

	/**
	 * One sixth of the screen height. It sets the height of the row image area and is the base for
	 * every thumbnail size, so a 1920 px tall display gives 320.
	 */
	private float fillheight = 0;

	private float fillwidth = 0;

	/**
	 * Only the newest pulse task and timer are kept here, so getView can cancel them before it
	 * creates replacements.
	 */
	private TimerTask mTimerTask = null;

	private Timer mTimer = null;

	/**
	 * Set while an upload dialog or request flow is active. It is cleared on dialog dismiss, on
	 * network failure and when a three-option button is chosen, and the row touch handler checks
	 * it during long presses.
	 */
	private boolean isDialogOpen = false;

	/**
	 * Row index saved when cancel is tapped. The later network and dialog callbacks read
	 * productList at this index at the time they run.
	 */
	private int itemClickedPosition;

	/**
	 * Time of the last ACTION_DOWN on a row, used to measure how long the press lasted.
	 */
	long then = 0;

	/**
	 * Code picked in the three-option dialog (PH, PR or RJ). It is set before the request goes out
	 * because onSucess reads it back to choose the local follow-up.
	 */
	private String orderStatus = "";

	/**
	 * First upload-master value of the clicked order. callUploadChange stores it, and the
	 * three-option dialog sends it as the order number in OrderStatusChange.
	 */
	private String orderid;

	/**
	 * Maps a product code to a comma-separated list of product type ids. parseJsonData keeps only
	 * the image counts whose keys appear in that list.
	 */
	private Hashtable<String, String> productCodeListHash;

	/**
	 * Passed through unchanged to getRemainingDaysToDelete when the deletion notice of each row is
	 * built.
	 */
	private String fromMyProjectOrOrder;

	/**
	 * Static, so it is shared by every adapter instance: the row index whose title is being
	 * renamed, or -1 when none is. The constructor and updateProjectNameFromAdapter reset it.
	 */
	private static int updatedPostion = -1;

	/**
	 * Static latest text typed into the title at updatedPostion. An empty value means there is no
	 * rename to report.
	 */
	private static String updatedString = "";
	/**
	 * Localized label of the list being shown. It is compared with side-menu strings to switch
	 * between the order layout and the project layout.
	 */
	private String listType;

	/**
	 * The context must be an Activity and a ProjectNameChangeListener, and also a MyProject if the
	 * last row gets removed, because it is cast to each. Any exception is caught and printed,
	 * which can leave the fields after the failing step unset.
	 */
	public MyProjectAdapter(Context mContext,
			List<OrderedProjectsBean> mArrayList, String listType,
			Hashtable<String, String> productCodeListHash,
			String fromMyProjectOrOrder) {
		try {
			this.fromMyProjectOrOrder = fromMyProjectOrOrder;
			// Clears any rename left in the static fields by an earlier adapter instance.
			updatedPostion = -1;
			updatedString = "";
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			mWindowWidth = (float) (metrics.widthPixels);
			mWindowHeight = (float) (metrics.heightPixels);
			// For example, a 1080 x 1920 display gives fillheight 320 and fillwidth 360.
			fillheight = (mWindowHeight / 6);
			fillwidth = (mWindowWidth / 3);
			activity = (Activity) mContext;
			constant = new Constant();
			context = mContext;
			this.productList = mArrayList;
			this.productCodeListHash = productCodeListHash;
			isClicked = false;
			this.pref = new PreferencesUtil(mContext);
			// One progress dialog is shared by both status requests. It cannot be cancelled by
			// touch, and onSucess and the failure callbacks close it.
			this.progressDialog = new ProgressDialog(mContext);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			dataBase = DataBaseHandler.getInstance(activity
					.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase);
			utility = Utility.getInstance(mContext);
			this.listType = listType;
			// Rename reports and item clicks go to the hosting activity through this cast.
			this.projectNameChangeListener = (ProjectNameChangeListener) mContext;

			/*
			 * Universal Image Loader init
			 */
			mImageLoader = ImageLoader.getInstance();
			// Both caches are emptied, so covers are decoded again from their files rather than
			// taken from copies cached by an earlier load.
			mImageLoader.clearDiskCache();
			mImageLoader.clearMemoryCache();
			// Walks backwards so that removing index i does not shift rows that have not been
			// visited yet.
			for (int i = productList.size() - 1; i >= 0; i--) {
				// Delete project table data for newName
				Log.e("productList.get(0).getP_titel() ", ""
						+ productList.get(0).getP_titel());
				// Rows still titled newName are deleted from both tables and from the list. When
				// the last row goes, the activity is told to show its empty state.
				if (productList.get(i).getP_titel().equals("newName")) {

					dataBase.deleteFromOrderedTableMyProject(
							productList.get(i).getP_titel(), this.listType);
					dataBase.deleteFromProjectTableMyProject(productList.get(i)
							.getP_titel(), productList.get(i).getProductCode());

					productList.remove(i);
					if (productList.size() == 0) {
						((MyProject) mContext).showNoData();
					}
				}
			}
			try {

				// Placeholder and failure drawables follow the theme. If KEY_THEME_TYPE matches
				// neither theme, displayOptions stays null.
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {

					displayOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.plane_zenbetec)
							.showImageForEmptyUri(R.drawable.ic_empty)
							.showImageOnFail(R.drawable.plane_zenbetec)
							.cacheInMemory(true)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
							.cacheOnDisk(true).considerExifParams(true)
							.bitmapConfig(Bitmap.Config.ARGB_8888).build();

				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {

					displayOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.plane_memoprint)
							.showImageForEmptyUri(R.drawable.ic_empty)
							.showImageOnFail(R.drawable.plane_memoprint)
							.cacheInMemory(true)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
							.cacheOnDisk(true).considerExifParams(true)
							.bitmapConfig(Bitmap.Config.ARGB_8888).build();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {

		return productList.size();
	}

	@Override
	public Object getItem(int position) {

		return productList.get(position);
	}

	/**
	 * Returns 0 for every row. Everything else in this adapter addresses rows by position.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Only read by later binds and clicks. Nothing is refreshed here.
	 */
	public void setListType(String listType) {
		this.listType = listType;
	}

	/**
	 * Binds one row: it reuses or inflates the views, picks icons and text for the order list or
	 * the project list, sizes the cover, and attaches fresh listeners that capture this position.
	 * Because the listeners are replaced on each bind, a recycled row acts on its new item.
	 */
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		final ViewHolder holder;
		// Copied into a final local so the listeners and callbacks created in this bind can
		// capture it.
		final int position_n = position;

		try {
			// A recycled row carries its ViewHolder in the tag that was set at the end of
			// inflation.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {

				layoutInflater = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = layoutInflater.inflate(
						R.layout.ordered_product_list_row, null);

				holder = new ViewHolder();
				holder.iv_inMyCart = (ImageView) convertView
						.findViewById(R.id.iv_inMyCart);
				holder.iv_deleteProject = (ImageView) convertView
						.findViewById(R.id.iv_deleteProject);
				holder.iv_green_circle_btn = (ImageView) convertView
						.findViewById(R.id.iv_green_circle_btn);
				holder.ll_deleteProject = (LinearLayout) convertView
						.findViewById(R.id.ll_green_circle_btn);
				holder.ll_deleteProject_dynamic = (LinearLayout) convertView
						.findViewById(R.id.ll_ordercheck);
				holder.iv_pause = (ImageView) convertView
						.findViewById(R.id.iv_pause);
				holder.ll_iv_pause = (LinearLayout) convertView
						.findViewById(R.id.ll_iv_pause);
				holder.iv_cancel_upload = (ImageView) convertView
						.findViewById(R.id.iv_cancel_upload);

				holder.ll_iv_cancel_ordered = (LinearLayout) convertView
						.findViewById(R.id.ll_iv_cacel);

				holder.iv_deleteProject_dynamic = (ImageView) convertView
						.findViewById(R.id.iv_ordercheck);

				holder._titelTextView = (EditText) convertView
						.findViewById(R.id.txt_product_titel);

				utility.isRemoveEmoji(holder._titelTextView, 0);
				// The watcher reads its row from the title's tag, so the tag is set before it is added.
				holder._titelTextView.setTag(position_n);
				holder._titelTextView.addTextChangedListener(new MyTextChangeListner(holder._titelTextView));

				holder.logoView = (ImageView) convertView
						.findViewById(R.id.img_product);

				holder.top_layout = (RelativeLayout) convertView
						.findViewById(R.id.top_layout);

				holder.txt_product_dis = (TextView) convertView
						.findViewById(R.id.txt_product_dis);

				holder.delete_project = (ImageView) convertView
						.findViewById(R.id.delete_project);

				holder.cancel_project = (ImageView) convertView
						.findViewById(R.id.cancel_project);

				holder.froward_arrow = (LinearLayout) convertView
						.findViewById(R.id.froward_arrow);

				holder.txt_book_type = (TextView) convertView
						.findViewById(R.id.txt_book_type);

				holder.imageLayout = (RelativeLayout) convertView
						.findViewById(R.id.imageLayoutOrder);

				holder.rLBG = (RelativeLayout) convertView
						.findViewById(R.id.imageLayoutOrderddd);

				holder.forward_icon = (ImageView) convertView
						.findViewById(R.id.forward_icon);

				holder.layoutEdit = (LinearLayout) convertView
						.findViewById(R.id.text_layout);

				holder.tv_noofaddress = (TextView) convertView
						.findViewById(R.id.tv_noofaddress);

				holder.tv_remainingDays = (TextView) convertView
						.findViewById(R.id.tv_remainingDays);

				convertView.setTag(holder);

			}
			// Set again on every bind, so the watcher added at inflation reads the row's current
			// position rather than the one it was created for.
			holder._titelTextView.setTag(position_n);

			// Tags link views for handlers that receive only one view: layoutEdit points to its
			// title field, imageLayout holds the position, and logoView points to imageLayout.
			holder.layoutEdit.setTag(holder._titelTextView);
			holder.imageLayout.setTag(position_n);

			holder.logoView.setTag(holder.imageLayout);
			orderedProjectsBean = productList.get(position_n);

			final String p_orderCode = orderedProjectsBean.getP_orderCode();

			// A row is current when its order code equals the code saved in preferences. The
			// order-list branch below uses this for the pulse and the icons.
			if (p_orderCode != null
					&& pref.getOrderCode().equalsIgnoreCase(p_orderCode)) {
				orderedProjectsBean.setCurrent(true);
			} else {
				orderedProjectsBean.setCurrent(false);
			}

			// Status 0 shows the in-cart marker and any other value hides it. Both cases must be
			// set because a recycled row may still show the marker.
			if (orderedProjectsBean.getProjectStatus().equalsIgnoreCase("0")) {
				holder.iv_inMyCart.setVisibility(View.VISIBLE);
			} else {
				holder.iv_inMyCart.setVisibility(View.GONE);
			}

			try {

				holder.rLBG.getLayoutParams().height = (int) fillheight;
				holder.rLBG.requestLayout();

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Single cards not in status 2 show an address count instead of the description. The
			// quantity must parse as an int, or the outer catch skips the rest of this bind.
			if (orderedProjectsBean.getProductPreview().equalsIgnoreCase(
					"CARD-SINGLE")
					&& !(productList.get(position)).getProjectStatus()
							.equalsIgnoreCase("2")) {

				holder.tv_noofaddress
						.setText(String
								.format(utility
										.getString(
												Constant.pc_cartscreen_address_count,
												pref.getCheckedRadioButtonName(context)),
										Integer.parseInt(orderedProjectsBean
												.getQuantity())));

				holder.tv_noofaddress.setVisibility(View.VISIBLE);
				holder.txt_product_dis.setVisibility(View.GONE);
			} else {
				holder.tv_noofaddress.setVisibility(View.GONE);
				holder.txt_product_dis.setVisibility(View.VISIBLE);
			}

			// Consumes every event. Down records the time. An up within 10 seconds either starts
			// editing the title (in edit mode, for status 1 rows) or, outside edit mode, reports a
			// click for this position. A press held past 10 seconds does nothing.
			holder.top_layout.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						then = Long.valueOf(System.currentTimeMillis());
					} else if (((Long
							.valueOf(System.currentTimeMillis()) - then) > 10000)
							&& !isClicked & !isDialogOpen) {
						/* Long pressed */
					} else {
						if ((event.getAction() == MotionEvent.ACTION_UP)) {
							if (((Long.valueOf(System.currentTimeMillis()) - then) < 10000)
									&& isClicked
									&& (productList.get(position_n)
											.getProjectStatus()
											.equalsIgnoreCase("1"))) {

								holder._titelTextView.requestFocus();
								holder._titelTextView.setEnabled(true);

								// Marks this row as the rename target, so its watcher begins
								// copying text into updatedString.
								updatedPostion = Integer
										.parseInt(holder._titelTextView.getTag()
												.toString());
								return true;
							} else if (((Long.valueOf(System
									.currentTimeMillis()) - then) < 10000)
									&& !isClicked) {

								projectNameChangeListener.onListItemClick(true,
										position_n);
								return true;
							}
						}
					}

					return true;
				}

			});


			// Edit mode keeps the title disabled for cart rows (status 0), and enables it with a
			// delete icon for other rows. The forward arrow is hidden. The order-list branch
			// further down may override these settings.
			if (isClicked) {

				if (listType
						.equals(utility
								.getString(
										Constant.SIDEMENU_BUTTON_MYORDERS,
										pref.getCheckedRadioButtonName(context)))) {
					holder._titelTextView.setFocusable(false);
					holder._titelTextView.setEnabled(false);
				} else {

					holder._titelTextView.setEnabled(false);
					holder._titelTextView.setFocusableInTouchMode(false);

				}

				if (orderedProjectsBean.getProjectStatus().equalsIgnoreCase("0")) {
					holder.delete_project.setVisibility(View.GONE);
					holder.cancel_project.setVisibility(View.GONE);
					holder._titelTextView.setFocusable(false);
					holder._titelTextView.setEnabled(false);

				} else {
					holder.delete_project.setVisibility(View.VISIBLE);
					holder.cancel_project.setVisibility(View.GONE);
					holder._titelTextView.setFocusable(true);
					holder._titelTextView.setEnabled(true);
				}
				holder.forward_icon.setVisibility(View.INVISIBLE);

			} else {

				holder.delete_project.setVisibility(View.GONE);
				holder.cancel_project.setVisibility(View.GONE);

				holder.forward_icon.setVisibility(View.VISIBLE);
				holder._titelTextView.setFocusable(false);
				holder._titelTextView.setEnabled(false);
			}

			// In the projects list during edit mode, the title that last gained focus becomes the
			// rename target.
			holder._titelTextView
					.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {

							if (isClicked) {
								if (listType
										.equals(utility
												.getString(
														Constant.SIDEMENU_BUTTON_MYPROJECTS,
														pref.getCheckedRadioButtonName(context)))) {
									if (hasFocus) {
										updatedPostion = position_n;
									}
								}
							}
						}
					});

			if (isClicked
					&& listType
							.equals(utility
									.getString(
											Constant.SIDEMENU_BUTTON_MYPROJECTS,
											pref.getCheckedRadioButtonName(context)))) {
				if (productList.get(position_n).getProjectStatus()
						.equalsIgnoreCase("1")) {

				} else {

				}
			}

			try {
				// Products in this exclusion set get no frame background. Of the rest, prints get
				// the print placeholder, polaroids a polaroid shadow, calendars no background, and
				// all others a soft shadow.
				if (!orderedProjectsBean.getProductPreview().equalsIgnoreCase(
						"PILLOW")
						&& !orderedProjectsBean.getProductPreview()
								.equalsIgnoreCase("MOUSEPAD")
						&& !(Constant.ALLCANVAS.contains(orderedProjectsBean
								.getProductPreview()))
						&& !orderedProjectsBean.getProductPreview()
								.equalsIgnoreCase("MUG")
						&& !(Constant.MASKED_PRODUCTS
								.contains(orderedProjectsBean
										.getProductPreview()))) {

					if (orderedProjectsBean.getProductPreview()
							.equalsIgnoreCase("PRINT")) {

						holder.imageLayout
								.setBackgroundResource(R.drawable.place_holder_new);

					} else if (orderedProjectsBean.getProductPreview()
							.equalsIgnoreCase("POLAROID")) {
						holder.imageLayout
								.setBackgroundResource(R.drawable.shadow_polaroid);
					} else if (Constant.ALLCALENDAR.contains(orderedProjectsBean
							.getProductPreview())) {
						holder.imageLayout.setBackground(null);
					} else {
						holder.imageLayout
								.setBackgroundResource(R.drawable.shadow_hazy);
					}

				} else {
					// Older API levels lack setBackground, so the deprecated setter is used there.
					if (Build.VERSION.SDK_INT < 11)
						holder.imageLayout.setBackgroundDrawable(null);
					else {
						holder.imageLayout.setBackground(null);
					}
				}
				// Covers Preview custom designed thumbnail
				String imagePath ="/ZenbeTec-SK/"+orderedProjectsBean.getP_titel();
				// The thumbnail path is built from external storage, a fixed folder, the project
				// title and a constant file name, and polaroids use a different file name.
				// Renaming a project therefore changes which file is looked up.
				String imageUrl = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + imagePath+"/" + Constant.COVER_THUMBNAIL;
				if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("Polaroid")) {
					imageUrl = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + imagePath+"/" + Constant.COVER_THUMBNAIL_POLAROID;
				}
				// The frame and the image are resized only after a bitmap loads. If loading fails,
				// a recycled row keeps the sizes from its previous item.
				mImageLoader.displayImage(imageUrl, holder.logoView,
						displayOptions, new SimpleImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

								// Reads the row by its captured position, because
								// orderedProjectsBean may already belong to another row when
								// loading finishes.
								OrderedProjectsBean mInfo = productList.get(position_n);
								float productHeight = Float.valueOf(
										mInfo.getProductHeight()).floatValue();
								float productWidth = Float.valueOf(
										mInfo.getProductWidth()).floatValue();

								float ImageHeight = loadedImage.getHeight();
								float ImageWidth = loadedImage.getWidth();
								boolean isPrint = false;

								// Prints use a fixed 52 x 46 ratio, while every other product
								// takes its ratio from the loaded bitmap.
								if (mInfo.getProductPreview().equalsIgnoreCase(
										"PRINT")) {
									isPrint = true;
									productHeight = 46;
									productWidth = 52;

								} else {
									// the loaded bitmap defines the aspect ratio
									productHeight = ImageHeight;
									productWidth = ImageWidth;
								}

								// Portrait or square print bitmaps are center-cropped into the
								// landscape print frame.
								if (ImageHeight >= ImageWidth
										&& (isPrint == true)) {
									((ImageView) view)
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									holder.logoView
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
								}

								float imageHeight = ImageHeight;
								float imageWidth = ImageWidth;

								// Landscape fits the width. With fillheight 320 and a 300 x 200
								// bitmap, the width is 288 and the height is 200/300 * 288 = 192.
								if (productWidth > productHeight) {

									imageWidth = fillheight * 90 / 100;
									imageHeight = productHeight / productWidth * imageWidth;

								} else if (productWidth < productHeight) {

									// Portrait fits the height to 90 percent of fillheight, or 75
									// percent for polaroids. A 200 x 300 bitmap becomes 192 wide
									// and 288 high, or 160 x 240 as a polaroid.
									float a = productWidth / productHeight;
									if (mInfo.getProductPreview()
											.equalsIgnoreCase("Polaroid")) {

										imageHeight = (fillheight * (75)) / 100;
										imageWidth = a * imageHeight;

									} else {
										imageHeight = (fillheight * (90)) / 100;
										imageWidth = a * imageHeight;

									}
								} else if (productWidth == productHeight) {
									// Square uses 90 percent of fillheight for both sides. Height
									// takes that value because it is always below fillheight when
									// fillheight is positive.
									imageWidth = fillheight * (90) / 100;
									if (imageWidth < fillheight) {
										imageHeight = imageWidth;
									}
								}

								holder.imageLayout.getLayoutParams().height = (int) imageHeight;

								holder.imageLayout.getLayoutParams().width = (int) imageWidth;

								// The print image sits inside its frame at about 69 percent of the
								// frame height and 83 percent of its width. A frame of 288 x 254.8
								// gives an image of 240 x 176.
								if (isPrint) {
									view.getLayoutParams().height = (int) (imageHeight * 0.6933333f);
									view.getLayoutParams().width = (int) (imageWidth * 0.834f);
								} else {
									view.getLayoutParams().height = (int) imageHeight;
									view.getLayoutParams().width = (int) imageWidth;

								}

								try {
									// Canvas covers get a half-second turn of 5 degrees around the
									// Y axis, but only below API 24.
									if ( (Constant.ALLCANVAS.contains(mInfo
											.getProductPreview())) && android.os.Build.VERSION.SDK_INT<24) {

										ObjectAnimator mAnimtor = ObjectAnimator
												.ofFloat(view, "rotationY",
														new float[] { 0.0f,
																5.0f });
										mAnimtor.setDuration(500);
										mAnimtor.setRepeatCount(0);
										mAnimtor.start();
									}
								} catch (Exception e) {

									e.printStackTrace();
								}

							}
						}, new ImageLoadingProgressListener() {

							@Override
							public void onProgressUpdate(String imageUri,
									View view, int current, int total) {

							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				/*
				 * setting the project name
				 */

				if (listType
						.equals(utility
								.getString(Constant.SIDEMENU_BUTTON_MYORDERS,
										pref.getCheckedRadioButtonName(context)))) {

					// Order rows take one of five states. A current order that is online shows
					// only the upload indicator, plus cancel in edit mode. A current order that is
					// offline hides all status icons. An order with a non-cancelled upload row
					// shows the pause and dynamic icons. A cancelled order shows the cancelled
					// icon, plus delete in edit mode. Any other order, including one with no
					// upload row, shows only the dynamic icon.
					if (orderedProjectsBean.isCurrent()
							&& utility.isOnlineForUpload(context)) {
						holder.delete_project.setVisibility(View.GONE);
						holder._titelTextView.setFocusable(false);
						holder._titelTextView.setEnabled(false);
						holder.ll_deleteProject.setVisibility(View.VISIBLE);
						holder.ll_deleteProject_dynamic.setVisibility(View.GONE);
						holder.iv_deleteProject_dynamic.setVisibility(View.GONE);
						holder.iv_pause.setVisibility(View.GONE);

						holder.ll_iv_pause.setVisibility(View.GONE);

						if (isClicked) {
							holder.cancel_project.setVisibility(View.VISIBLE);
						} else {
							holder.cancel_project.setVisibility(View.GONE);
						}

					} else if (orderedProjectsBean.isCurrent()) {
						holder.ll_deleteProject.setVisibility(View.GONE);
						holder.ll_deleteProject_dynamic.setVisibility(View.GONE);
						holder.iv_deleteProject_dynamic.setVisibility(View.GONE);
						holder.iv_pause.setVisibility(View.GONE);
						holder.ll_iv_pause.setVisibility(View.GONE);
					} else if (checkIsOrderDone(
							orderedProjectsBean.getP_orderCode()).equals(
							"false")) {

						holder.ll_deleteProject
								.setVisibility(View.VISIBLE);
						holder.ll_deleteProject_dynamic.setVisibility(View.VISIBLE);
						holder.iv_deleteProject_dynamic.setVisibility(View.VISIBLE);
						holder.iv_pause.setVisibility(View.VISIBLE);
						holder.ll_iv_pause.setVisibility(View.VISIBLE);
						holder.delete_project.setVisibility(View.GONE);
						holder.cancel_project.setVisibility(View.GONE);
						holder._titelTextView.setFocusable(false);
						holder._titelTextView.setEnabled(false);
						if (isClicked) {
							holder.cancel_project.setVisibility(View.VISIBLE);
						} else {
							holder.cancel_project.setVisibility(View.GONE);
						}
					} else if (checkIsOrderDone(
							orderedProjectsBean.getP_orderCode()).equals(
							"Cancel")) {
						holder.ll_deleteProject.setVisibility(View.GONE);
						holder.ll_deleteProject_dynamic.setVisibility(View.GONE);
						holder.iv_deleteProject_dynamic.setVisibility(View.GONE);
						holder.iv_pause.setVisibility(View.GONE);
						holder.ll_iv_pause.setVisibility(View.GONE);
						holder.iv_cancel_upload.setVisibility(View.VISIBLE);
						holder.ll_iv_cancel_ordered.setVisibility(View.VISIBLE);
						holder.cancel_project.setVisibility(View.VISIBLE);
						holder.cancel_project.setVisibility(View.GONE);
						holder._titelTextView.setFocusable(false);
						holder._titelTextView.setEnabled(false);
						if (isClicked) {
							holder.delete_project.setVisibility(View.VISIBLE);
						} else {
							holder.delete_project.setVisibility(View.GONE);
						}
					} else {
						holder.ll_deleteProject.setVisibility(View.GONE);
						holder.ll_deleteProject_dynamic.setVisibility(View.VISIBLE);
						holder.iv_deleteProject_dynamic.setVisibility(View.VISIBLE);
						holder.iv_pause.setVisibility(View.GONE);
						holder.ll_iv_pause.setVisibility(View.GONE);
					}

					// Only the current order, and only while online, gets the pulse. Any earlier
					// task and timer are cancelled first, so two tasks never step countTimer at
					// once.
					if (p_orderCode != null
							&& pref.getOrderCode().equalsIgnoreCase(p_orderCode)
							&& utility.isOnline(context)) {

						try {
							if (mTimerTask != null) {
								mTimerTask.cancel();
							}
							if (mTimer != null) {
								mTimer.cancel();
							}
							// Kept in a final local so the task can cancel its own timer even
							// after mTimer points to a newer one.
							final Timer timer = new Timer();
							mTimer = timer;

							mTimerTask = new TimerTask() {
								@Override
								public void run() {

									// Stops itself once the activity is finishing, so no UI work
									// is posted to a closing screen.
									if (((Activity) context).isFinishing()) {
										cancel();
										timer.cancel();
										return;
									}
									((Activity) context)
											.runOnUiThread(new Runnable() {

												@Override
												public void run() {

													// Every 10 ms the red and blue channels step by 1
													// between 0 and 255 while green stays at 255, fading
													// from pure green to white and back. For example,
													// countTimer 128 paints rgb(128, 255, 128), and a
													// full cycle takes about 512 steps, roughly 5
													// seconds.
													if (incDec) {
														// On reaching 256, and again on reaching 0, the
														// direction flips and that tick paints nothing.
														if (countTimer < 256) {
															((GradientDrawable) holder.iv_green_circle_btn
																	.getBackground())
																	.setColor(Color
																			.rgb(countTimer
																					* 1,
																					255,
																					countTimer
																							* 1));

															countTimer++;
														} else {
															incDec = false;
															countTimer--;
														}
													} else {
														if (countTimer != 0) {
															((GradientDrawable) holder.iv_green_circle_btn
																	.getBackground())
																	.setColor(Color
																			.rgb(countTimer
																					* 1,
																					255,
																					countTimer
																							* 1));

															countTimer--;
														} else {
															incDec = true;
														}
													}
												}
											});
								}
							};
							// Scheduled with no initial delay and a 10 ms period.
							if (orderedProjectsBean.isCurrent()) {
								timer.schedule(mTimerTask, 0, 10);
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					} else if (p_orderCode != null
							&& pref.getOrderCode().equalsIgnoreCase(p_orderCode)
							&& !utility.isOnline(context)) {
						// For the current order while offline, the dynamic and pause icons are
						// hidden as well.
						try {

							holder.ll_deleteProject_dynamic.setVisibility(View.GONE);

							holder.iv_deleteProject_dynamic.setVisibility(View.GONE);
							holder.iv_pause.setVisibility(View.GONE);
							holder.ll_iv_pause.setVisibility(View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

			/*
			 * Display order date instead of product type
			 */
					String label = utility
							.getString(Constant.Myorders_label_orderdate,
									pref.getCheckedRadioButtonName(context));
					// The date is converted using the selected language code before it is joined
					// to its label.
					String orderdate = utility.convertOrderDateFormat(
							orderedProjectsBean.getOrderDate(),
							pref.getCheckedRadioButtonName(context));

					holder.txt_product_dis.setText(label + " " + orderdate);

			/*
			 * Display Price and Order number instead of project title
			 */
					String amount = "";
					amount = orderedProjectsBean.getOrderTotal();
					// Formats the total to two decimals, turns a locale comma into a dot and
					// parses it back, so trailing zeros drop: 12.5 becomes 12.50 and then 12.5,
					// and 12 becomes 12.0. If the total does not parse, the raw string is kept.
					if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
						try {
							amount = String.format("%.2f",
									Float.valueOf(orderedProjectsBean
											.getOrderTotal()));
							amount = ""
									+ Double.parseDouble(amount.replace(',', '.'));

						} catch (Exception e) {
							e.printStackTrace();
						}

						// The blue theme hides the book-type line, so the amount computed above is
						// not displayed.
						holder.txt_book_type.setVisibility(View.GONE);
					} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {

						String amtLabel = utility
								.getString(Constant.Myorders_label_ordertotal,
										pref.getCheckedRadioButtonName(context));

						String suffix = utility.getString(
								Constant.Myorders_label_ordertotalsuffix,
								pref.getCheckedRadioButtonName(context));
						try {
							amount = String.format("%.2f",
									Float.valueOf(orderedProjectsBean
											.getOrderTotal()));
							amount = ""
									+ Double.parseDouble(amount.replace(',', '.'));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The pink theme shows a label, a fixed currency code, the amount and a
						// suffix on the book-type line.
						holder.txt_book_type.setText(amtLabel + " HKD "
								+ amount + " " + suffix);
					}

					String ordernr_label = utility.getString(
							Constant.Myorders_label_ordernr,
							pref.getCheckedRadioButtonName(context));

					String ord = orderedProjectsBean.getCartid();

					// In the order list the title field carries the order-number label and the
					// cart id, not the project name.
					holder._titelTextView.setText(ordernr_label + " " + ord);

				} else {

			/*
			 * Displays the product type
			 */
					if (pref.getCheckedRadioButtonName(context).equalsIgnoreCase(
							Constant.LANGUAGE_CODE_ENG)) {

						holder.txt_book_type.setText(orderedProjectsBean
								.getProductType_EN());

					} else if (pref
							.getCheckedRadioButtonName(context)
							.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {

						holder.txt_book_type.setText(orderedProjectsBean
								.getProductType_DE());

					} else if (pref
							.getCheckedRadioButtonName(context)
							.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {

						holder.txt_book_type.setText(orderedProjectsBean
								.getProductType_JA());

					} else if (pref
							.getCheckedRadioButtonName(context)
							.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {

						holder.txt_book_type.setText(orderedProjectsBean
								.getProductType_ZH_TW());
					}

			/*
			 * Set the Project titel to the Editable text view
			 */
					
					if(!isClicked){
						
					// Outside edit mode, titles longer than 14 characters are cut to 14 plus an
					// ellipsis, so a 20-character name shows as 17 characters. In edit mode the
					// full title is shown, so an edit starts from the real name.
					if (orderedProjectsBean.getP_titel().length() > 14
							&& !isClicked) {
						String line = orderedProjectsBean.getP_titel()
								.substring(0, 14) + "...";

						holder._titelTextView.setText(line);
					} else {
						holder._titelTextView.setText(orderedProjectsBean
								.getP_titel());
					}
					}
					else {
						holder._titelTextView.setText(orderedProjectsBean
								.getP_titel());
					}

					// Page and photo counts must parse as ints, or the catch below skips the rest
					// of this block. The listeners after it are still attached.
					int pageCount = Integer.parseInt(orderedProjectsBean
							.getNoOfPages());
					int photoCount = Integer.parseInt(orderedProjectsBean
							.getNoOfPhotos());

			/*
			 * shows the photo and page count info on the project/Order
			 */

					if (orderedProjectsBean.getProductPreview().equalsIgnoreCase(
							"PRINT")
							|| orderedProjectsBean.getProductPreview()
									.equalsIgnoreCase("POLAROID")) {
						// The localized pattern is split at its comma into a photo part and a page
						// part with the %@ markers removed. The count of photos comes first, then
						// the photo part, a comma, the page count and the page part.
						String[] list = utility
								.getString(
										Constant.Select_photos_mprint_info_label_photocount,
										pref.getCheckedRadioButtonName(context))
								.split(",");
						if (!orderedProjectsBean.getIsUpdate()) {

							holder.txt_product_dis.setText(orderedProjectsBean
									.getNoOfPhotos()
									+ list[0].replace("%@", "")
									+ ", "
									+ String.valueOf(pageCount)
									+ list[1].replace("%@", ""));
						} else {
							holder.txt_product_dis.setText(orderedProjectsBean
									.getNoOfPhotos()
									+ list[0].replace("%@", "")
									+ ", "
									+ String.valueOf(pageCount)
									+ list[1].replace("%@", ""));
						}

					} else {
						// Other products show nothing when there is one page or a single photo.
						// Otherwise the background images counted in the database for this title
						// are added to the photo count, so 10 photos plus 2 backgrounds shows 12.
						if (pageCount <= 1 || photoCount == 1) {

							holder.txt_product_dis.setText("");
						} else {
							int bgPhotocount=dataBase.getBgImagesCount(orderedProjectsBean.getP_titel());
							photoCount = Integer.parseInt(orderedProjectsBean
									.getNoOfPhotos())+bgPhotocount;
							String photoText = utility
											.getString(
													Constant.Order_info_label_photocount,
													pref.getCheckedRadioButtonName(context))
									+ " "
									+photoCount
									+", "
									+ utility
											.getString(
													Constant.Order_info_label_pagecount,
													pref.getCheckedRadioButtonName(context))
									+ " " + String.valueOf(pageCount);

							holder.txt_product_dis.setText(photoText);
						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each of the four status icons opens a CustomDialog with its own localized title,
			// message and button, and a listener that does nothing, so the tap only informs. This
			// one explains a paused upload.
			holder.ll_iv_pause.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog dialog = new CustomDialog(
							"0",
							context,
							new IDialogListener() {
								@Override
								public void onNoPress() {
								}

								@Override
								public void onYesPress(String alertType,
										boolean isErrorShown) {
								}

								@Override
								public void onYesPress() {
								}
							},
							utility.getString(
									Constant.myorders_uploadpaused_title,
									pref.getCheckedRadioButtonName(context)),
							utility.getString(
									Constant.myorders_uploadpaused_message,
									pref.getCheckedRadioButtonName(context)),
							utility.getString(
									Constant.myorders_uploadpaused_ok,
									pref.getCheckedRadioButtonName(context)),
							null, false);

					dialog.getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

					dialog.show();

				}
			});

			// Shown for the order that is uploading now, using dialog id 4 and the
			// upload-in-progress texts.
			holder.ll_deleteProject.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					CustomDialog dialog = new CustomDialog(
							"4",
							context,
							new IDialogListener() {
								@Override
								public void onNoPress() {
								}

								@Override
								public void onYesPress(String alertType,
										boolean isErrorShown) {
								}

								@Override
								public void onYesPress() {
								}
							},
							utility.getString(
									Constant.Myorders_uploadinprogress_title,
									pref.getCheckedRadioButtonName(context)),
							utility.getString(
									Constant.Myorders_uploadinprogress_message,
									pref.getCheckedRadioButtonName(context)),
							utility.getString(
									Constant.Myorders_uploadinprogress_ok,
									pref.getCheckedRadioButtonName(context)),
							null, false);
					dialog.getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

					dialog.show();
				}
			});

			// The dynamic icon uses dialog id 5 with the upload-finished texts.
			holder.ll_deleteProject_dynamic
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							CustomDialog dialog = new CustomDialog(
									"5",
									context,
									new IDialogListener() {
										@Override
										public void onNoPress() {
										}

										@Override
										public void onYesPress(
												String alertType,
												boolean isErrorShown) {
										}

										@Override
										public void onYesPress() {
										}
									},
									utility.getString(
											Constant.Myorders_uploadfinished_title,
											pref.getCheckedRadioButtonName(context)),
									utility.getString(
											Constant.Myorders_uploadfinished_message,
											pref.getCheckedRadioButtonName(context)),
									utility.getString(
											Constant.Myorders_uploadfinished_ok,
											pref.getCheckedRadioButtonName(context)),
									null, false);
							dialog.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

							dialog.show();

						}
					});

			// Cancelled orders use dialog id 0 with the upload-cancelled texts.
			holder.ll_iv_cancel_ordered
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							CustomDialog dialog = new CustomDialog(
									"0",
									context,
									new IDialogListener() {
										@Override
										public void onNoPress() {
										}

										@Override
										public void onYesPress(
												String alertType,
												boolean isErrorShown) {
										}

										@Override
										public void onYesPress() {
										}
									},
									utility.getString(
											Constant.myorders_uploadcanceled_title,
											pref.getCheckedRadioButtonName(context)),
									utility.getString(
											Constant.myorders_uploadcanceled_message,
											pref.getCheckedRadioButtonName(context)),
									utility.getString(
											Constant.myorders_uploadcanceled_ok,
											pref.getCheckedRadioButtonName(context)),
									null, false);

							dialog.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

							dialog.show();
						}
					});

			// Asks for confirmation, with order or project wording chosen by listType. On OK it
			// deletes the row's records from both tables, removes the row and rebinds, then shows
			// the empty state when nothing remains. Cancel only dismisses the dialog.
			holder.delete_project.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.startAnimation(AnimationUtils.loadAnimation(
							v.getContext(), R.anim.image_click));
					try {

						final Dialog dialog = new Dialog(context,
								R.style.newDialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCancelable(true);
						dialog.setContentView(R.layout.custom_dailog);
						dialog.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						TextView cancel = (TextView) dialog
								.findViewById(R.id.cancel);
						TextView ok = (TextView) dialog.findViewById(R.id.ok);
						TextView title = (TextView) dialog
								.findViewById(R.id.title);
						TextView msg = (TextView) dialog.findViewById(R.id.msg);
						title.setVisibility(View.VISIBLE);
						if (listType
								.equals(utility.getString(
										Constant.SIDEMENU_BUTTON_MYORDERS,
										pref.getCheckedRadioButtonName(context)))) {
							title.setText(utility
									.getString(
											Constant.Myorders_deleteorder_title,
											pref.getCheckedRadioButtonName(context)));

							msg.setText(utility
									.getString(
											Constant.Myorders_deleteorder_message,
											pref.getCheckedRadioButtonName(context)));

							cancel.setText(utility
									.getString(
											Constant.Myorders_deleteorder_no,
											pref.getCheckedRadioButtonName(context)));

							ok.setText(utility
									.getString(
											Constant.Myorders_deleteorder_yes,
											pref.getCheckedRadioButtonName(context)));

						} else {

							title.setText(utility
									.getString(
											Constant.Myprojects_deleteproject_title,
											pref.getCheckedRadioButtonName(context)));

							msg.setText(utility
									.getString(
											Constant.Myprojects_deleteproject_message,
											pref.getCheckedRadioButtonName(context)));

							cancel.setText(utility
									.getString(
											Constant.Myprojects_deleteproject_no,
											pref.getCheckedRadioButtonName(context)));

							ok.setText(utility
									.getString(
											Constant.Myprojects_deleteproject_yes,
											pref.getCheckedRadioButtonName(context)));

						}

						cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();

							}
						});
						ok.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dataBase.deleteFromOrderedTableMyProject(
										productList.get(position).getP_titel(),
										listType);
								dataBase.deleteFromProjectTableMyProject((productList
										.get(position).getP_titel()),
										(productList.get(position)
												.getProductCode()));
								// The row is removed from the shared list before
								// notifyDataSetChanged, so the rebind gives later rows their new
								// positions in fresh listeners.
								productList.remove(position);
								notifyDataSetChanged();
								dialog.dismiss();
								if (productList.size() == 0) {
									((MyProject) context).showNoData();
								}
							}
						});

						dialog.show();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// Starts the upload-status round trip only when the order has an upload row, sending
			// the row's first value as the order id. isDialogOpen is set before the request and
			// cleared again if starting it throws.
			holder.cancel_project.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.startAnimation(AnimationUtils.loadAnimation(
							v.getContext(), R.anim.image_click));

					OrderedProjectsBean mInfo = productList.get(position);

					ArrayList<String> mUploadMasterArray = dataBase
							.getUploadMasterData(mInfo.getP_orderCode());

					if (mUploadMasterArray.size() > 0) {

						try {
							isDialogOpen = true;
							itemClickedPosition = position; // set the clicked
															// position

							callUploadChange(mUploadMasterArray.get(0));

						} catch (Exception e) {
							isDialogOpen = false;
							e.printStackTrace();
						}
					}
				}
			});

			// Appends the remaining days before deletion to the localized notice. This runs for
			// both list types.
			holder.tv_remainingDays
					.setText(utility
							.getString(
									Constant.MY_PROJECTS_DELETION_INFO_MSG_PER_ORDER,
									pref.getCheckedRadioButtonName(context))
							+ ""
							+ dataBase.getRemainingDaysToDelete(
									productList.get(position_n).getP_titel(),
									context, fromMyProjectOrOrder));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	/**
	 * Returns true when the order has no upload-master row (an empty or null result), Cancel when
	 * the value at index 3 of that row is exactly Cancel, and false otherwise. A database error or
	 * a row shorter than four values leaves false.
	 */
	private String checkIsOrderDone(String order_code) {
		ArrayList<String> mUploadMasterArray = new ArrayList<String>();
		String isDone = "false";
		try {
			mUploadMasterArray = dataBase.getUploadMasterData(order_code);

			boolean isAllUploaded = false;
			if ( mUploadMasterArray  != null ) {
				isAllUploaded =   mUploadMasterArray.size()>0  ;
			}

			if (isAllUploaded & ( mUploadMasterArray.size()>0 )) {
				if ( mUploadMasterArray.get(3).equals("Cancel") ) {
					isDone = "Cancel";
				}
				else {

					isDone="false";
				}
			} else {
				isDone = "true";
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return isDone;
	}

	/*
	 * To enable or disable edittext focus
	 */

	public void refereshEditOptionResult(boolean enabled) {
		try {
			// Switches edit mode for every row and rebinds them, since getView reads isClicked on
			// each bind.
			isClicked = enabled;
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Apply changes to project name here
	 */
	class MyTextChangeListner implements TextWatcher {
		/**
		 * Copies title edits into the static rename fields. The watched field's tag gives its row,
		 * and text is kept only while that row is the rename target.
		 */
		EditText etWatcher;
		int postion = -1;

		public MyTextChangeListner(EditText etWatcher) {
			try {
				this.etWatcher = etWatcher;
				// Reads the tag at construction, which is why getView sets it before adding the
				// watcher. onTextChanged reads it again because the field is rebound to other
				// rows.
				postion = Integer.parseInt(this.etWatcher.getTag().toString());
			} catch (NumberFormatException e) {

				e.printStackTrace();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			try {
				postion = Integer.parseInt(etWatcher.getTag().toString());
				// Text that changes in any row other than the rename target is ignored, including
				// text set by getView during binding.
				if (updatedPostion == postion) {
					updatedString = "" + s.toString();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/*
	 * Get values of variable used in xml to set in adapter
	 */

	class ViewHolder {
		/**
		 * Row views are looked up once at inflation and cached here, so rebinding avoids repeated
		 * searches.
		 */
		ImageView iv_inMyCart, iv_deleteProject, iv_deleteProject_dynamic,
				iv_green_circle_btn, iv_pause, iv_cancel_upload,
				delete_project, cancel_project, forward_icon;
		LinearLayout ll_deleteProject, ll_deleteProject_dynamic,
				ll_iv_cancel_ordered, froward_arrow, layoutEdit, ll_iv_pause;
		ImageView logoView;
		TextView txt_product_dis, txt_book_type, tv_noofaddress,
				tv_remainingDays;
		RelativeLayout imageLayout, top_layout, rLBG;
		EditText _titelTextView;

	}

	/**
	 * Sends the order id as the data object of a JSON body, with this adapter as the listener and
	 * CHANGE_UPLOAD_STATUS as the reply tag. The id is also kept for the later status change.
	 */
	private void callUploadChange(String orderid) {

		try {
			this.orderid = orderid;
			String tag = utility.CHANGE_UPLOAD_STATUS;
			progressDialog.setMessage("Loading...");

			JSONObject json = new JSONObject();
			json.put("application", "IPHONE_APP");

			JSONObject projectJson = new JSONObject();
			projectJson.put("orderid", orderid);
			projectJson.put("appVersion", "Android v 3.7.4");
			json.put("data", projectJson);

			String dataToSync = json.toString();
			NetworkRequest mNetworkRequest = new NetworkRequest(activity, tag,
					dataToSync, (INetworkListener) MyProjectAdapter.this,
					"CHANGE_UPLOAD_STATUS");

			// On API 11 and up the request runs on the thread-pool executor, so it does not wait
			// behind other tasks on the serial default.
			if (Build.VERSION.SDK_INT >= 11) {
				mNetworkRequest
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mNetworkRequest.execute();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Sends the order number and the chosen upload status code. The reply, tagged
	 * ORDER_STATUS_CHANGE, comes back to onSucess, which then applies orderStatus locally.
	 */
	private void OrderStatusChange(String orderid, String status) {

		try {
			String tag = utility.ORDER_STATUS_CHSNGE;
			progressDialog.setMessage("Loading...");

			JSONObject json = new JSONObject();
			json.put("application", "IPHONE_APP");

			JSONObject projectJson = new JSONObject();
			projectJson.put("ordernumber", orderid);
			projectJson.put("uploadStatus", status);
			projectJson.put("appVersion", "Android v 3.7.4");
			json.put("data", projectJson);

			String dataToSync = json.toString();
			Log.i("mini", "json:" + dataToSync.toString());
			NetworkRequest mNetworkRequest = new NetworkRequest(activity, tag,
					dataToSync, (INetworkListener) MyProjectAdapter.this,
					"ORDER_STATUS_CHANGE");

			if (Build.VERSION.SDK_INT >= 11) {
				mNetworkRequest
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mNetworkRequest.execute();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Picks the next dialog from the server answer str and from the order's stored status at index
	 * 3 of its upload row. With no upload row, nothing is shown and isDialogOpen keeps its value.
	 */
	private void changeUploadStatus(String str) {

		OrderedProjectsBean mInfo = productList.get(itemClickedPosition);
		ArrayList<String> mUploadMasterArray = new ArrayList<String>();
		mUploadMasterArray = dataBase.getUploadMasterData(mInfo
				.getP_orderCode());

		// A null or NO answer shows the not-allowed dialog with an empty message.
		if (str != null && !str.equalsIgnoreCase("NO")) {

			if (mUploadMasterArray.size() > 0) {
				final String restart = utility
						.getString(
								Constant.MYORDERS_PAUSE_RESTART_UPLOAD_RESTART_ACTION,
								pref.getCheckedRadioButtonName(context));
				final String pause = utility
						.getString(
								Constant.MYORDERS_PAUSE_RESTART_UPLOAD_PAUSE_ACTION,
								pref.getCheckedRadioButtonName(context));
				final String cancel = utility.getString(
						Constant.myorders_cancelupload_cancel,
						pref.getCheckedRadioButtonName(context));
				final String title = utility.getString(
						Constant.MYORDERS_PAUSE_RESTART_UPLOAD_TITLE,
						pref.getCheckedRadioButtonName(context));

				final String msg = utility
						.getString(
								Constant.MYORDERS_PAUSE_RESTART_UPLOAD_MESSAGE,
								pref.getCheckedRadioButtonName(context));

				final String stopRestart = utility
						.getString(
								Constant.Myorders_uploadinprogress_title,
								pref.getCheckedRadioButtonName(context));
				final String stopMsg = utility
						.getString(
								Constant.Myorders_uploadinprogress_ok,
								pref.getCheckedRadioButtonName(context));

				// For a stored status of Resume, PAUSE or REUPLOAD (in any case), a PAUSE, ALL or
				// STOP answer opens the three-option dialog, a REUPLOAD answer opens restart
				// dialog 6, and anything else only clears isDialogOpen.
				if ((mUploadMasterArray.get(3).equalsIgnoreCase("Resume")
						|| mUploadMasterArray.get(3).equalsIgnoreCase("PAUSE") || mUploadMasterArray
						.get(3).equalsIgnoreCase("REUPLOAD"))) {
					/* resume , pause action is allowed */

					if ((str.equalsIgnoreCase("PAUSE") || str
							.equalsIgnoreCase("ALL") || str
							.equalsIgnoreCase("STOP"))) {
						openAlertWithThreeOption(mUploadMasterArray.get(3));
					} else if (str.equalsIgnoreCase("REUPLOAD")) {
						openDialog("6", title, msg, restart, cancel, false);
					} else {
						isDialogOpen = false;
					}

				} else {

					// For any other stored status, only when the upload service is not running
					// does PAUSE or ALL open dialog 6 and REUPLOAD open dialog 8. Every other case
					// clears isDialogOpen without showing a dialog.
					boolean isService = utility.isMyServiceRunning(
							PhotoUploadService.class, context);

					if (!isService) {

						if ((str.equalsIgnoreCase("PAUSE") || str
								.equalsIgnoreCase("ALL"))) {
							openDialog("6", title, msg, restart, cancel, false);
						} else if (str.equalsIgnoreCase("REUPLOAD")) {
							openDialog("8", title, msg, restart, cancel, false);
						} else {
							isDialogOpen = false;
						}
					} else {
						isDialogOpen = false;
					}
				}

			}

		} else {
			CustomDialog dialog = new CustomDialog("0",
					context, new IDialogListener() {
						@Override
						public void onNoPress() {
						}

						@Override
						public void onYesPress(String alertType,
											   boolean isErrorShown) {
						}

						@Override
						public void onYesPress() {
						}
					},
					utility.getString(
							Constant.myorders_pause_restart_upload_not_allowed_title,
							pref.getCheckedRadioButtonName(context)), "",
					utility.getString(Constant.PAUSE_CANCEL_DENY_ALTER_OK,
							pref.getCheckedRadioButtonName(context)), null,
					false);

			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			dialog.show();
		}

	}

	/**
	 * Handles the replies to both requests. When success is true, CHANGE_UPLOAD_STATUS passes its
	 * data value as text to changeUploadStatus, and ORDER_STATUS_CHANGE applies the saved
	 * orderStatus. Empty data leaves Jobj null and counts as failure. A failed status-change reply
	 * shows the deny dialog, while a failed upload-status reply shows nothing.
	 */
	@Override
	public void onSucess(String tag, String data) {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}

		JSONObject Jobj = null;
		try {
			if (data != null && !data.equals("")) {
				Jobj = new JSONObject(data);
			}

			if (Jobj != null && Jobj.getBoolean("success")) {

				if (tag.equals("CHANGE_UPLOAD_STATUS")) {

					String addValidate = Jobj.get("data").toString();
					changeUploadStatus(addValidate);
				} else if (tag.equals("ORDER_STATUS_CHANGE")) {
					OrderStatusChange(orderStatus);
				}

			} else {
				if (tag.equals("ORDER_STATUS_CHANGE")) {
					CustomDialog dialog = new CustomDialog(
							"0", context,
							new IDialogListener() {
								@Override
								public void onNoPress() {
								}

								@Override
								public void onYesPress(String alertType,
													   boolean isErrorShown) {
								}

								@Override
								public void onYesPress() {
								}
							},
							utility.getString(
									Constant.PAUSE_CANCEL_DENY_ALER_TITLE,
									pref.getCheckedRadioButtonName(context)),
							utility.getString(
									Constant.PAUSE_CANCEL_DENY_ALERT_MESSAGE,
									pref.getCheckedRadioButtonName(context)),
							utility.getString(
									Constant.PAUSE_CANCEL_DENY_ALTER_OK,
									pref.getCheckedRadioButtonName(context)),
							null, false);

					dialog.getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					dialog.show();
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both failure overloads close the progress dialog and clear isDialogOpen, which ends the flow
	 * that the cancel tap started.
	 */
	@Override
	public void onFailure(String errormsg) {
		progressDialog.cancel();
		isDialogOpen = false;

	}

	@Override
	public void onFailure(String tag, String msg) {
		progressDialog.cancel();
		isDialogOpen = false;

	}

	/**
	 * A positioned success only closes the progress dialog.
	 */
	@Override
	public void onSucess(String tag, String data, int position_n) {
		progressDialog.cancel();
	}

	/**
	 * Shows dialog 11 with this adapter as its listener. onYesPress has no branch for 11, so
	 * confirming triggers nothing further.
	 */
	@Override
	public void onFailure(String tag, int position_n) {

		openDialog("11", "",
				"Please try again", "Ok", null, false);

	}

	@Override
	public void onFailure(String tag, String msg, int position_n) {
	}

	/**
	 * Builds a PhotoPrintPojo from a JSON reply, prunes it to the product types offered for
	 * productCode, then writes the page and photo counts into the row at position and rebinds. Any
	 * parse error, such as a missing or non-numeric allPrint_Count or a code absent from
	 * productCodeListHash, is logged, and the partly filled pojo is returned with the row
	 * unchanged.
	 */
	private PhotoPrintPojo parseJsonData(String data, String productCode,
			int position) {

		OrderedProjectsBean mInfo = productList.get(position);
		PhotoPrintPojo mPhotoPrintPojo = new PhotoPrintPojo();
		try {
			JSONObject json = new JSONObject(data);
			mPhotoPrintPojo.setAllPrint_Count(Short.valueOf(
					json.optString("allPrint_Count")).shortValue());

			// Parse JSONArray productTypeList
			JSONArray jsonArrProductTypeList = json
					.optJSONArray("productTypeList");

			// Parse JSONArray imageDetailList
			JSONArray jsonArrImageDetailList = json
					.optJSONArray("imageDetailList");

			Gson gson = new Gson();
			// This local listType hides the field of the same name and holds only Gson type
			// tokens.
			Type listType = new TypeToken<List<PhotoPrintPojo>>() {
			}.getType();

			List<PhotoPrintPojo> productTypeList = gson.fromJson(
					jsonArrProductTypeList.toString(), listType);

			listType = new TypeToken<List<ImageDetail>>() {
			}.getType();

			List<ImageDetail> imageDetailList = gson.fromJson(
					jsonArrImageDetailList.toString(), listType);

			mPhotoPrintPojo.setProductTypeList(productTypeList);
			String productTypeIds = productCodeListHash.get(productCode);
			// A stored list of 10,12 yields products [10, 12], and only image-count keys equal to
			// one of those survive.
			List<String> products = Arrays.asList(productTypeIds.split(","));

			List<String> notAvialableImagesURL = new ArrayList<String>();
			for (int i = 0; i < imageDetailList.size(); i++) {
				ImageDetail imageDetail = imageDetailList.get(i);
				List<String> notAvialableProdType = new ArrayList<String>();
				for (int j = 0; j < imageDetail.getImageCountList().size(); j++) {
					ImageCount imageCount = imageDetail.getImageCountList()
							.get(j);

					if (imageCount != null) {
						List<String> notAvialableProdTypeMain = new ArrayList<String>();
						// Keys are collected first and removed afterwards, so the map is not
						// changed while its key set is being iterated.
						for (String key : imageCount.getImageCounts().keySet()) {
							if (!products.contains(key)) {
								notAvialableProdTypeMain.add(key);
							}
						}

						for (String input : notAvialableProdTypeMain) {

							imageCount.getImageCounts().remove(input);
							// An ImageCount left with no keys marks its product type as
							// unavailable for this image, and the second pass below removes it.
							if (imageCount.getImageCounts().size() == 0) {
								notAvialableProdType.add(imageCount
										.getProductTypeId());
							} else {

								imageDetail.getImageCountList().set(j,
										imageCount);

							}

							if (imageDetail.getImageCountList() == null
									|| imageDetail.getImageCountList().size() == 0) {
								notAvialableImagesURL.add(imageDetail
										.getImageUrl());
							} else {
								imageDetailList.set(i, imageDetail);

							}
						}

					}

				}

				// For each unavailable type, the first matching ImageCount is removed and the
				// search stops. An image left with no counts has its URL queued for removal.
				for (int j = 0; j < notAvialableProdType.size(); j++) {
					for (int k = 0; k < imageDetail.getImageCountList().size(); k++) {

						if (notAvialableProdType.get(j).contains(
								imageDetail.getImageCountList().get(k)
										.getProductTypeId())) {

							imageDetail.getImageCountList().remove(k);
							if (imageDetail.getImageCountList() == null
									|| imageDetail.getImageCountList().size() == 0) {
								notAvialableImagesURL.add(imageDetail
										.getImageUrl());
							}
							break;
						}

					}
				}

			}

			// Each queued URL removes the first image whose URL matches it, ignoring case.
			for (int p = 0; p < notAvialableImagesURL.size(); p++) {
				for (int i = 0; i < imageDetailList.size(); i++) {
					if ((imageDetailList.get(i)).getImageUrl()
							.equalsIgnoreCase(notAvialableImagesURL.get(p))) {
						imageDetailList.remove(i);
						break;
					}
				}
			}

			mPhotoPrintPojo.setImageDetailList(imageDetailList);
			// The page count comes from allPrint_Count and the photo count from the images left
			// after pruning. isUpdate marks the row as refreshed.
			mInfo.setNoOfPages("" + mPhotoPrintPojo.getAllPrintCount());
			mInfo.setNoOfPhotos("" + imageDetailList.size());

			mInfo.setIsUpdate(true);
			productList.set(position, mInfo);
			notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}
		return mPhotoPrintPojo;

	}

	/**
	 * Opens a CustomDialog that cannot be cancelled and whose buttons report to this adapter's
	 * onYesPress and onNoPress. isDialogOpen is set right after show and cleared on dismiss.
	 */
	private void openDialog(final String dialogID, String title, String msg,
			final String possitivebutton, final String negativebutton,
			boolean isCancelShown) {

		CustomDialog dialog = new CustomDialog(dialogID, context, this, title,
				msg, possitivebutton, negativebutton, isCancelShown);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				isDialogOpen = false;
			}
		});
		dialog.show();
		isDialogOpen = true;

	}

	/**
	 * Offers pause, restart and cancel, plus cancel-order when the stored action is Pause or
	 * REUPLOAD. Each action button stores its code in orderStatus before sending it, because
	 * onSucess uses that field to apply the change locally.
	 */
	private void openAlertWithThreeOption(final String mMyOrderAction) {

		final String restart = utility.getString(
				Constant.MYORDERS_PAUSE_RESTART_UPLOAD_RESTART_ACTION,
				pref.getCheckedRadioButtonName(context));
		final String pause = utility.getString(
				Constant.MYORDERS_PAUSE_RESTART_UPLOAD_PAUSE_ACTION,
				pref.getCheckedRadioButtonName(context));
		final String cancel = utility.getString(
				Constant.myorders_cancelupload_cancel,
				pref.getCheckedRadioButtonName(context));
		final String trash = utility.getString(
				Constant.myorders_pause_restart_upload_cancelorder_action,
				pref.getCheckedRadioButtonName(context));
		final String title = utility.getString(
				Constant.MYORDERS_PAUSE_RESTART_UPLOAD_TITLE,
				pref.getCheckedRadioButtonName(context));
		final String msg = utility
				.getString(Constant.MYORDERS_PAUSE_RESTART_UPLOAD_MESSAGE,
						pref.getCheckedRadioButtonName(context));

		try {

			final Dialog dialog = new Dialog(context, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.orderproject_alert);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView negativBtn = (TextView) dialog
					.findViewById(R.id.negativBtn);
			TextView possitiveBtn = (TextView) dialog
					.findViewById(R.id.possitiveBtn);
			TextView txv_cancel = (TextView) dialog
					.findViewById(R.id.txv_cancel);
			TextView neutralBtn = (TextView) dialog
					.findViewById(R.id.neutralBtn);
			TextView titletext = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.msg);

			titletext.setText(title);
			SpannableString ss = new SpannableString(msg);

			message.setText(ss);
			possitiveBtn.setText(pause);
			negativBtn.setText(restart);

			// The comparison is case-sensitive, so a stored PAUSE or Resume hides the cancel-order
			// button.
			if (mMyOrderAction.equals("Pause")
					|| mMyOrderAction.equals("REUPLOAD")) {
				neutralBtn.setText(trash);
				neutralBtn.setVisibility(View.VISIBLE);
			} else {
				neutralBtn.setVisibility(View.GONE);
			}

			txv_cancel.setText(cancel);

			neutralBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isDialogOpen = false;
					dialog.dismiss();
					// RJ cancels the order. On a successful reply the order's upload row is marked
					// Cancel.
					orderStatus = "RJ";
					OrderStatusChange(orderid, "RJ");

				}
			});

			txv_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isDialogOpen = false;
					dialog.dismiss();

				}
			});

			possitiveBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isDialogOpen = false;
					// PH pauses. On success the order is marked pause and the upload service is
					// stopped.
					orderStatus = "PH";
					OrderStatusChange(orderid, "PH");

					dialog.dismiss();

				}
			});
			negativBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isDialogOpen = false;
					// PR restarts. On success the upload is reset and the service is started again
					// for this order.
					orderStatus = "PR";
					OrderStatusChange(orderid, "PR");

					dialog.cancel();
					dialog.dismiss();
				}

			});

			dialog.show();

		} catch (Exception e) {
			Utility.logException(e);
			e.printStackTrace();

		}

	}

	/**
	 * Applies a confirmed status change locally. It branches on the orderStatus field (the
	 * argument is only logged) and acts on the row at itemClickedPosition.
	 */
	private void OrderStatusChange(String status) {

		Log.i("OrderStatusChange", status);
		try {
			String title = utility.getString(
					Constant.PAUSE_CANCEL_DENY_ALER_TITLE,
					pref.getCheckedRadioButtonName(context));
			String msg = utility.getString(
					Constant.PAUSE_CANCEL_DENY_ALERT_MESSAGE,
					pref.getCheckedRadioButtonName(context));
			String ok = utility.getString(Constant.PAUSE_CANCEL_DENY_ALTER_OK,
					pref.getCheckedRadioButtonName(context));

			// Marks the order paused, stops the upload service, clears the saved counts, order
			// code and upload-bar flags, and rebinds.
			if (orderStatus.equalsIgnoreCase("PH")) {
				OrderedProjectsBean mInfo = productList.get(itemClickedPosition);

				dataBase.updateUploadMaster_status(
						mInfo.getP_orderCode(), "pause");
				Intent uploadIntent = new Intent(context,
						PhotoUploadService.class);
				context.stopService(uploadIntent);
				pref.saveSuccessfulUploadImageCount(0);
				pref.savePhotoCount(0);
				pref.saveOrderCode("");
				pref.saveIsUploadBarShow(false);
				pref.saveUploadRunningStatus(false);
				notifyDataSetChanged();
			} else if (orderStatus.equals("RJ")) {

				OrderedProjectsBean mInfo = productList.get(itemClickedPosition);
				dataBase.updateUploadMaster_status(
						mInfo.getP_orderCode(), "Cancel");
				if (mInfo.isCurrent()) {
					Intent uploadIntent = new Intent(context,
							PhotoUploadService.class);
					context.stopService(uploadIntent);
					pref.saveSuccessfulUploadImageCount(0);
					pref.savePhotoCount(0);
					pref.saveOrderCode("");
					pref.saveIsUploadBarShow(false);
					pref.saveUploadRunningStatus(false);
				}
				notifyDataSetChanged();
			} else if (orderStatus.equals("PR")) {

				// Pauses and resets as for PH, then updates the upload row with 2 and marks it
				// REUPLOAD. It saves this order code before starting the service, then opens the
				// product type screen with single-top and clear-top flags, which bring an existing
				// instance forward and close the screens above it.
				OrderedProjectsBean mInfo = productList.get(itemClickedPosition);

				dataBase.updateUploadMaster_status(
						mInfo.getP_orderCode(), "pause");
				Intent uploadIntent = new Intent(context,
						PhotoUploadService.class);
				context.stopService(uploadIntent);
				pref.saveSuccessfulUploadImageCount(0);
				pref.savePhotoCount(0);
				pref.saveOrderCode("");
				pref.saveIsUploadBarShow(false);
				pref.saveUploadRunningStatus(false);

				dataBase.updateUploadMaster(mInfo.getP_orderCode(), 2);

				dataBase.updateUploadMaster_status(
						mInfo.getP_orderCode(), "REUPLOAD");

				Intent uploadIntervel = new Intent(context,
						PhotoUploadService.class);
				pref.saveOrderCode(mInfo.getP_orderCode());
				context.startService(uploadIntervel);
				notifyDataSetChanged();
				Intent myIntent = new Intent(context,
						SelectProductTypeScreen_Activity.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				myIntent.putExtra("from", false);
				context.startActivity(myIntent);
			} else {
				CustomDialog dialog = new CustomDialog(
						"0", context,
						new IDialogListener() {
							@Override
							public void onNoPress() {
							}

							@Override
							public void onYesPress(String alertType,
									boolean isErrorShown) {
							}

							@Override
							public void onYesPress() {
							}
						}, title, msg, ok, null, false);

				dialog.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				dialog.show();

			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onYesPress(String alertType, boolean isErrorShown) {

		// Restart from dialog 6 or 8 happens only when the value at index 2 of the order's upload
		// row is above zero. The order saved in preferences is marked REUPLOAD before the saved
		// code is cleared, and its service is stopped. This order is then updated with 2, marked
		// Resume and saved as current before the service starts.
		if (alertType.equals("6") || alertType.equals("8")) {

			isDialogOpen = false;
			OrderedProjectsBean mInfo = productList.get(itemClickedPosition);
			ArrayList<String> mUploadMasterArray = new ArrayList<String>();
			mUploadMasterArray = dataBase.getUploadMasterData(mInfo
					.getP_orderCode());

			int remainingCount = Integer.parseInt(mUploadMasterArray.get(2));

			// When the remaining count is zero nothing is restarted, and only a log line is
			// written.
			if (remainingCount > 0) {

				dataBase.updateUploadMaster_status(pref.getOrderCode(),
						"REUPLOAD");
				Intent uploadIntent = new Intent(context,
						PhotoUploadService.class);
				context.stopService(uploadIntent);
				pref.saveSuccessfulUploadImageCount(0);
				pref.savePhotoCount(0);
				pref.saveOrderCode("");
				notifyDataSetChanged();

				dataBase.updateUploadMaster(mInfo.getP_orderCode(), 2);
				dataBase.updateUploadMaster_status(mInfo.getP_orderCode(),
						"Resume");

				Intent uploadIntervel = new Intent(context,
						PhotoUploadService.class);
				pref.saveOrderCode(mInfo.getP_orderCode());
				context.startService(uploadIntervel);
				notifyDataSetChanged();

			} else {
				Log.i("Order already completed", "Order already completed");
			}

		} else if (alertType.equals("10")) {
			OrderedProjectsBean mInfo = productList.get(itemClickedPosition);

			dataBase.updateUploadMaster_status(mInfo.getP_orderCode(),
					"Pause");
			Intent uploadIntent = new Intent(context, PhotoUploadService.class);
			context.stopService(uploadIntent);
			pref.saveSuccessfulUploadImageCount(0);
			pref.savePhotoCount(0);
			pref.saveOrderCode("");
			pref.saveIsUploadBarShow(false);
			pref.saveUploadRunningStatus(false);
			notifyDataSetChanged();

		}

	}

	/**
	 * The no button and the plain yes callback need no action here.
	 */
	@Override
	public void onNoPress() {

	}

	@Override
	public void onYesPress() {

	}

	/**
	 * Reports the pending rename to the listener only when a row is targeted and non-empty text
	 * was captured, then clears both static fields so the same rename is never sent twice.
	 */
	public void updateProjectNameFromAdapter() {
		try {
			if (updatedPostion >= 0 && !updatedString.equals("")) {
				projectNameChangeListener.updateProjectName(updatedPostion,
						updatedString);
			}
			updatedPostion = -1;
			updatedString = "";

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
