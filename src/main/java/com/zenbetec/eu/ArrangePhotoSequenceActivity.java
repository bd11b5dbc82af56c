/*
 * Lets the user set the order of the photos picked for a printed product and choose which of them
 * also appear on the front and back covers, then hands the result on. The page photos live in
 * rawArrayList and are shown by a draggable grid whose adapter reads that same list. Covers live
 * in coverArrayList and backCoverArrayList, each shown by an adapter that copies its list, so
 * changes rebuild the adapter, and additions or removals also republish the list to globalState. A
 * long press drags an item, a double tap opens an option dialog, and the sort popup reorders by
 * date, file name or album, asking first when the pref flag says the order was set by hand. The
 * next button copies the grid adapter's order back into rawArrayList and globalState before
 * opening the following step.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.CustomGridView.BaseDynamicGridAdapter;
import com.android.CustomGridView.DynamicGridView;
import com.android.CustomViews.MyCustomAnimation;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.GridItemUncheckDispatcher;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ArrangePhotoSequenceActivity extends AbstractActivity implements
		View.OnClickListener, AddPhotosInterface {

	/**
	 * Draggable page grid; during a drag its adapter's item order, not rawArrayList, is the
	 * current order until the drop or the next button copies it back.
	 */
	private DynamicGridView gridView;
	private ImageView nextbt;
	/**
	 * Working order of the page photos. On a fresh start it holds the list returned by
	 * globalState.get_galleryList(), so sorting and removing here act on that list; after a
	 * restore it comes from the saved bundle instead.
	 */
	private List<GalleryBean> rawArrayList;
	private GridView galleryView;
	private GridView backCoverGalleryView;
	/**
	 * Album names in first-seen order, collected from rawArrayList by arrangePhotosAcctoAlbumAdded
	 * and used to group photos album by album.
	 */
	private Set<String> albumNameSet; // album name;
	/**
	 * Index of the cover entry compared in refereshAdapter and the page index copied as the first
	 * cover; no shown code changes it from 0.
	 */
	private int coverIndex = 0;
	/**
	 * Photo count per album name, rebuilt when photos are regrouped album by album and sent with
	 * the intent to the wizard screen.
	 */
	private HashMap<String, Integer> allAlbumNameCount;
	/**
	 * Height captured when a cover strip collapses and replayed when it expands; it stays 0 until
	 * the first collapse, and both strips share it.
	 */
	private int gallery_layout_height = 0;

	private TextView coverPhotosTextView;
	private ImageView editPhototextView,addPhotos;

	private ImageView editPhotosCover,addPhotosCover;
	private ImageView editPhotosBackCover,addPhotosBackCover;
	private TextView backCoverPhotosTextView;
	private TextView pagePhotosTextView;

	private FrameLayout gallery_layout,back_gallery_layout;
	private TextView tv_sort;
	private RelativeLayout rl,helpLayout,rl_sort;
	private Point point;

	private TextView helpTextView;
	private String helpsConcatenateString;
	/**
	 * Sort direction per criterion: true sorts ascending and shows the sort_asce icon, false sorts
	 * descending; each click on the same criterion flips it.
	 */
	private boolean isDateClicked, isFileClicked, isAlbumClicked;

	/**
	 * Active sort: 0 keeps the current order, 1 date, 2 file name, 3 album. initView reads it from
	 * the intent only to pick the initial direction flags, then resets it to 0.
	 */
	private int isDateOrFileOrAlbum;
	private Context mContext;
	/**
	 * Delete and rotate buttons are drawn on grid cells only while this is true; edit_photos_txt
	 * toggles it and refereshAdapter forces it on near the minimum count.
	 */
	private boolean editTextClickedShowDelete = false;
	/**
	 * Same toggles for the front and back cover strips; both add-cover buttons turn both of them
	 * off.
	 */
	private boolean editTextClickedCoverShowDelete = false;
	private boolean editTextClickedBackShowDelete = false;
	
	/**
	 * Copy of the page photos taken on the first arrange, used as the source when photos are
	 * regrouped by album; deletions remove from it too so a regroup does not bring them back.
	 */
	private List<GalleryBean> tempGalleryList;
	private ArrangePhotoGridAdapter arrangePhotoGridAdapter;
	private CustomCoverAdapter coverAdapter;
	private CustomBackCoverAdapter backCoverAdapter;
	private List<GalleryBean> coverArrayList;
	List<GalleryBean> backCoverArrayList;
	/**
	 * Orders beans by actualPosition, smallest first, using the sign of the difference: for
	 * positions 7 and 3 it returns 4, so the bean at 3 sorts before the one at 7.
	 */
	public static Comparator<GalleryBean> POSITION = new Comparator<GalleryBean>() {

		@Override
		public int compare(GalleryBean u1, GalleryBean u2) {
			return u1.getActualPosition() - u2.getActualPosition();
		}
	};
	private DisplayMetrics metrics;
	/**
	 * Chooses which strip tempRotateCover rebinds when its work finishes: true the front cover
	 * grid, false the back cover grid. The strip rotate and edit buttons set it.
	 */
	private boolean isCover = true;
	/**
	 * Grid index picked in the option dialog; the next single tap moves or swaps this item with
	 * the tapped one.
	 */
	private int sourcePosition = 0;
	/**
	 * Pending grid action: 27 move, 28 swap, 29 a cover was already added, 0 none. Read by the
	 * single-tap handler after a double tap.
	 */
	private int selectedOption = 0;
	private boolean isDialogShown = false;
	private int oldPos = 0;
	private int newPos = 0;
	/**
	 * True from a double tap until the pending action runs or is cancelled; while set, a long
	 * press does not start dragging. isDialogShown stops a second option dialog from opening over
	 * the first.
	 */
	private boolean isDoubleTap = false;
	private boolean tapped;
	private LinearLayout parentLayout;
	private int height = 0;
	/**
	 * Sign of the last drop position as computed by isPositive; only a non-negative drop refreshes
	 * the grid after a first-row drag.
	 */
	private Boolean getDropPosition = true;
	private PreferencesUtil pref;
	private ProgressDialog progressDialog;
	private Utility utility;
	private Bundle saveBundle;
	private String APP_PATH_SD_CARD = "";
	/**
	 * Last grid position a drag reached while touching the first row, or -1 when no drag has done
	 * so; the drop handler reads it to copy that item.
	 */
	private int interChangePosition = -1;
	/**
	 * Request codes for PreviewPhotoAddExchangeActivity; onActivityResult uses them to decide
	 * whether the returned photo joins the front cover, the back cover or the pages.
	 */
	private int requestCodeCover = 555;
	private int requestCodeBackCover = 666;
	private int requestCodePage = 777;
	private DisplayImageOptions options;
	private Constant constant;
	private PreviewPreparingActivity mPreparingActivity = null;
	/**
	 * Columns per grid row: 3 in portrait, 6 in landscape, set in initView. Positions below it
	 * count as the first row for the drag logic, and it is passed to startEditMode.
	 */
	private int numOfColumns = 3;
	/**
	 * Orientation captured in onCreate; the option dialog reads this field, while initView and
	 * onClick use their own local copies.
	 */
	int orientation = 0;
	private LinearLayout lin_lyt_backcoverLayout,lin_lyt_coverLayout;
	
	/**
	 * Keeps the saved state for initView, measures the display into metrics for back-cover
	 * scaling, and picks image loader options by theme: both themes cache in memory and on disk,
	 * honour EXIF rotation and downsample by a whole-number factor, differing only in the
	 * placeholder image. With neither theme active, options stays null. Any exception here is only
	 * printed, leaving the screen as far as it got.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			saveBundle = savedInstanceState;
			setContentView(R.layout.arrange_photos);
			Constant.IS_FROM_PHOTO_SEQUENCE=true;
			isDoubleTap = false;
			isDialogShown = false;
			mContext = this;
			constant = new Constant();
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			orientation =mContext.getResources().getConfiguration().orientation;
			// enable hardware acceleration for the window
			if (Build.VERSION.SDK_INT != 15) {
				getWindow().setFlags(16777216, 16777216);
			}

			// loading, empty and failure images and caching according to the theme
						if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
							options = new DisplayImageOptions.Builder()
									.showImageOnLoading(
											R.drawable.plane_zenbetec)
									.showImageForEmptyUri(
											R.drawable.ic_empty)
									.showImageOnFail(
											R.drawable.plane_zenbetec)
									.cacheInMemory(true)
									.imageScaleType(
											ImageScaleType.IN_SAMPLE_INT)
									.cacheOnDisk(true)
									.considerExifParams(true)
									.bitmapConfig(Bitmap.Config.ARGB_8888)
									.build();
						} else if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
							options = new DisplayImageOptions.Builder()
									.showImageOnLoading(
											R.drawable.plane_memoprint)
									.showImageForEmptyUri(
											R.drawable.ic_empty)
									.showImageOnFail(
											R.drawable.plane_memoprint)
									.cacheInMemory(true)
									.imageScaleType(
											ImageScaleType.IN_SAMPLE_INT)
									.cacheOnDisk(true)
									.considerExifParams(true)
									.bitmapConfig(Bitmap.Config.ARGB_8888)
									.build();
						}
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a RESULT_OK reply with an "IMAGE" extra changes anything. The request code picks the
	 * target: pages get a fresh grid adapter over rawArrayList, while each cover list gets a fresh
	 * adapter, needed because those adapters copy the list at construction, and is republished to
	 * globalState. Other codes and cancelled results leave all lists as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Bundle mBundle = data.getExtras();
			if (mBundle != null &&mBundle.containsKey("IMAGE")) {
				GalleryBean selectedBean = (GalleryBean)mBundle.getSerializable("IMAGE");
				if (requestCode ==requestCodePage) {
						rawArrayList.add(selectedBean); 
						arrangePhotoGridAdapter = new ArrangePhotoGridAdapter(options, getApplicationContext(), rawArrayList, 3);
						gridView.setAdapter(arrangePhotoGridAdapter);
						arrangePhotoGridAdapter.notifyDataSetChanged();
				} else if (requestCode ==requestCodeCover) {
						coverArrayList.add(selectedBean);
						coverAdapter=new CustomCoverAdapter(ArrangePhotoSequenceActivity.this, coverArrayList);
						galleryView.setAdapter(coverAdapter);
						globalState.setCoverItemList(coverArrayList);
				
				} else if (requestCode ==requestCodeBackCover) { 
						backCoverArrayList.add(selectedBean);
						backCoverAdapter=new CustomBackCoverAdapter(ArrangePhotoSequenceActivity.this, backCoverArrayList);
						backCoverGalleryView.setAdapter(backCoverAdapter);
						globalState.setBackCoverItemList(backCoverArrayList);
				}

			}
		}
	}

	/**
	 * Reports whether x is zero or positive by probing array bounds instead of comparing. While
	 * the integer part of x is 0 the value is doubled; once indexing ia fails, ib is indexed with
	 * (x + 1.5) / 2, giving index 1 (true) for x in [1, 2.5), index 0 (false) for x in (-3.5, -1],
	 * and otherwise failing so x is halved and the loop repeats. Traces: 5 halves to 2.5, then
	 * 1.25, and returns true; 0.3 doubles to 1.2 and returns true; -0.3 doubles to -1.2 and
	 * returns false.
	 */
	public  static boolean isPositive(double x) {
		boolean[] ia = new boolean[] { true };
		boolean[] ib = new boolean[] { false, true };
		if (x == 0) {
			return true;
		}

		else {
			while (true) {
				try {
					if (ia[(int) x]) {
						x = x * 2;
						continue;
					}
				} catch (Exception a) {
					try {
						return ib[(int) ((x + 1.5) / 2)];
					} catch (Exception b) {
						x = x / 2;
					}
				}
			}

		}

	}

	/**
	 * Wires the header buttons to onClick, sets the localized title, and shows the next button
	 * only when there are more page photos than constant.minPhoto: with a minimum of 10, 11 photos
	 * show it and 10 hide it. It also builds helpsConcatenateString from the product category,
	 * which the help button and the first-run help screen pass on. It reads rawArrayList, so it
	 * has to follow the fresh or restored load of that list.
	 */
	public void headerInit() {
		try {
			ImageView back_btn = (ImageView) findViewById(R.id.back_bt);
			TextView titel = (TextView) findViewById(R.id.header_titel);

			ImageView help_img = (ImageView) findViewById(R.id.dodoImage);
			nextbt = (ImageView) findViewById(R.id.next_bt);
			help_img.setVisibility(View.VISIBLE);
			back_btn.setOnClickListener(this);
			nextbt.setOnClickListener(this);
			help_img.setOnClickListener(this);
			titel.setText(utility.getString(Constant.ARRANGE_PHOTOS_TOP_NAVIGATION_MIDDLE,pref.getCheckedRadioButtonName(this)));
			if (rawArrayList.size() > constant.minPhoto) {
				nextbt.setVisibility(View.VISIBLE);
			} else {
				nextbt.setVisibility(View.INVISIBLE);
			}
			try {
				helpsConcatenateString="sequence_photos_"+globalState.getProductListDetailBean().getProductCat();
				utility.readHelpScreenData(helpsConcatenateString,help_img);
			}catch(Exception e){
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public int getInterChangePosition() {
		return interChangePosition;
	}

	public void setInterChangePosition(int interChangePosition) {
		this.interChangePosition = interChangePosition;
	}
	
	/**
	 * Builds the whole screen in order: helpers and views, localized labels per product type,
	 * cover limits, sort flags from the intent, the page and cover lists (fresh or restored), the
	 * header, the first grid binding, the help overlay size, then the grid listeners and an
	 * optional first-run help screen. An exception outside the inner handlers is only printed and
	 * skips the later steps.
	 */
	@SuppressLint("NewApi")
	public void initView() {
		try {
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			// Path below external storage where this project's thumbnails are written;
			// ViewHolder.build prefixes it to each image name.
			APP_PATH_SD_CARD = "/ZenbeTec-SK/" + pref.getProjectName();
			progressDialog = new ProgressDialog(mContext);
			progressDialog
					.setMessage(utility.getString(Constant.Misc_loading,pref.getCheckedRadioButtonName(mContext)));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			parentLayout = (LinearLayout) findViewById(R.id.perent_layout);
			gridView = (DynamicGridView) findViewById(R.id.arrage_photo_grid);
			galleryView = (GridView) findViewById(R.id.cover_galler);
			backCoverGalleryView = (GridView) findViewById(R.id.back_cover_gallery);
			pagePhotosTextView=(TextView) findViewById(R.id.page_photos_txt);
			lin_lyt_backcoverLayout=(LinearLayout) findViewById(R.id.backcoverLayout);
			lin_lyt_coverLayout=(LinearLayout) findViewById(R.id.coverLayout);
			
			
			editPhototextView = (ImageView) findViewById(R.id.edit_photos_txt);
			editPhotosCover = (ImageView) findViewById(R.id.edit_photos_cover);
			editPhotosBackCover = (ImageView) findViewById(R.id.edit_photos_back_cover);
			addPhotosCover = (ImageView) findViewById(R.id.add_photos_cover);
			addPhotosBackCover = (ImageView) findViewById(R.id.add_photos_back_cover);
			addPhotos = (ImageView) findViewById(R.id.add_photos);

			coverPhotosTextView = (TextView) findViewById(R.id.cover_photos_txt);
			backCoverPhotosTextView = (TextView) findViewById(R.id.back_cover_photos_txt);
			gallery_layout = (FrameLayout) findViewById(R.id.gallery_layout);
			back_gallery_layout = (FrameLayout) findViewById(R.id.back_gallery_layout);
			tv_sort = (TextView) findViewById(R.id.tv_sort);
			rl = (RelativeLayout) findViewById(R.id.rl);

			helpLayout = (RelativeLayout) findViewById(R.id.helpLayout);
			helpTextView = (TextView) findViewById(R.id.helpText);

			tempGalleryList = new ArrayList<GalleryBean>();

			albumNameSet = new LinkedHashSet<String>();
			allAlbumNameCount = new HashMap<String, Integer>();
			coverArrayList = new ArrayList<GalleryBean>();
			backCoverArrayList = new ArrayList<GalleryBean>();

			// Local orientation for this method; it shadows the field of the same name.
			int orientation = getResources().getConfiguration().orientation;
			// Calendar products use calendar wording for the three labels; their front cover strip
			// also takes weight 1 and 6 columns in landscape, 3 in portrait.
			if (constant.ALLCALENDAR != null) {
				if (constant.ALLCALENDAR.contains((globalState
						.getProductListDetailBean().getPreview()))) {

					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) lin_lyt_coverLayout.getLayoutParams();
						para.weight = 1.0f;
						lin_lyt_coverLayout.setLayoutParams(para);
						galleryView.setNumColumns(6);
					} else {
						galleryView.setNumColumns(3);
					}

					coverPhotosTextView.setText(utility.getString(Constant.cal_sequence_cover_text_key,pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
					backCoverPhotosTextView.setText(utility.getString(Constant.Preview_applytypecover_backcover, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
					pagePhotosTextView.setText(utility.getString(Constant.cal_arrange_photos_label_blockphotos, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
				} else {
					coverPhotosTextView.setText(utility.getString(Constant.ARRANGE_PHOTOS_LABEL_COVER_PHOTO,pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
					backCoverPhotosTextView.setText(utility.getString(Constant.Preview_applytypecover_backcover, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
					pagePhotosTextView.setText(utility.getString(Constant.ARRANGE_PHOTOS_LABEL_BLOCK_PHOTO, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
				}
			} else {
				coverPhotosTextView.setText(utility.getString(Constant.ARRANGE_PHOTOS_LABEL_COVER_PHOTO,pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
				backCoverPhotosTextView.setText(utility.getString(Constant.Preview_applytypecover_backcover, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
				pagePhotosTextView.setText(utility.getString(Constant.ARRANGE_PHOTOS_LABEL_BLOCK_PHOTO, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
			}

			

			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				numOfColumns = 6;

			} else {
				numOfColumns = 3;
			}

			String productCategery=globalState.getProductListDetailBean().getPreview();
			// Book products read the front-cover limit from a localized string into the static
			// Constant.maxPhotosCover; a value that does not parse leaves the previous limit. Only
			// books show the back cover strip.
			if(constant.ALLBOOKS.contains((productCategery))){
				
				try{
					Constant.maxPhotosCover=Integer.parseInt(utility.getString(Constant.msc_maxcoverphotocount, pref.getCheckedRadioButtonName(mContext)));
				
				}catch(Exception e){
					
				}
			
				String singleProductSort=utility.getString(Constant.SELECT_SINGLE_PRODUCT_SORT_TITLE,pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)); 
				// The sort title may carry a fixed three-character line-break marker; it becomes
				// the platform line separator so the label wraps, and otherwise literal newlines
				// are mapped the same way.
				if(singleProductSort.contains("\u00e2\u21b5\u00b5")){
					singleProductSort=singleProductSort.replace("\u00e2\u21b5\u00b5", System.getProperty("line.separator"));
					tv_sort.setText(singleProductSort);
				}else{
					singleProductSort=singleProductSort.replace("\n", System.getProperty("line.separator"));
					tv_sort.setText(singleProductSort);
				}
				lin_lyt_backcoverLayout.setVisibility(View.VISIBLE);
				
			}else{
				
				lin_lyt_backcoverLayout.setVisibility(View.GONE);
				
				String singleProductSort=utility.getString(Constant.SELECT_SINGLE_PRODUCT_SORT_TITLE, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this));
				tv_sort.setText(singleProductSort);
					//when product is calender 
					if (globalState.getProductListDetailBean().getProductCat().equalsIgnoreCase("HF_CALENDAR")) {
						// set cover maximum photo as per msc
						Constant.maxPhotosCover=Integer.parseInt(utility.getString(Constant.msc_maxcalendarcoverphotocount,pref.getCheckedRadioButtonName(mContext)));
						
					}
				
			}
			// Intent extras choose which direction flag stays true: a mode of 1 (the default)
			// keeps isDateClicked and clears isFileClicked, any other mode keeps isFileClicked and
			// clears isDateClicked. Album sorting always starts descending.
			Intent intent = getIntent();
			isDateClicked = intent.getBooleanExtra("isDateClicked", true);
			isFileClicked = intent.getBooleanExtra("isFileClicked", true);
			isAlbumClicked = false;
			isDateOrFileOrAlbum = intent.getIntExtra("isDateOrFileOrAlbum", 1);
			if (isDateOrFileOrAlbum == 1) {
				isFileClicked = false;
			} else {
				isDateClicked = false;
			}

			coverPhotosTextView.setOnClickListener(this);
			backCoverPhotosTextView.setOnClickListener(this);
			editPhototextView.setOnClickListener(this);
			tv_sort.setOnClickListener(this);
			editPhotosCover.setOnClickListener(this);
			editPhotosBackCover.setOnClickListener(this);
			addPhotosCover.setOnClickListener(this);
			addPhotosBackCover.setOnClickListener(this);
			addPhotos.setOnClickListener(this);
			// setting sort by Time dialog saved status
			pref.saveTimeDialogStatus(true);

			// setting sort by Name dialog saved status
			pref.saveNameDialogStatus(false);

			// Reset to 0 so the first arrangePhotosAcctoAlbumAdded call keeps the incoming order
			// instead of sorting.
			isDateOrFileOrAlbum = 0;
			// With no saved state, pages are sorted by actualPosition, the first photo becomes the
			// single front cover and the last the single back cover, each written as a new
			// thumbnail file. With an empty gallery list those lookups fail inside the bean
			// builders, which then return beans with no fields set. On restore, cover lists come
			// from globalState, and pages plus the pending action come from the bundle.
			if (saveBundle == null) {
				Collections.sort(globalState.get_galleryList(), POSITION);
				rawArrayList = globalState.get_galleryList();
				coverArrayList.add(setCoverBean(coverIndex));
				backCoverArrayList.add(setBackCoverBean(globalState.get_galleryList().size()-1));
				globalState.setCoverItemList(coverArrayList);
				globalState.setBackCoverItemList(backCoverArrayList);
				coverAdapter=new CustomCoverAdapter(this, coverArrayList);
				backCoverAdapter=new CustomBackCoverAdapter(this, backCoverArrayList);
				galleryView.setAdapter(coverAdapter);
				backCoverGalleryView.setAdapter(backCoverAdapter);

			} else {
				coverArrayList = globalState.getCoverItemList();
				backCoverArrayList = globalState.getBackCoverItemList();
				coverAdapter=new CustomCoverAdapter(this, coverArrayList);
				backCoverAdapter=new CustomBackCoverAdapter(this, backCoverArrayList);
				galleryView.setAdapter(coverAdapter);
				backCoverGalleryView.setAdapter(backCoverAdapter);
				rawArrayList = saveBundle.getParcelableArrayList("rawArrayList");
				sourcePosition = saveBundle.getInt("sourcePosition");
				selectedOption = saveBundle.getInt("selectedOption");
				isDoubleTap = saveBundle.getBoolean("isDoubleTap");
			}
			// headerInit needs rawArrayList, and arrangePhotosAcctoAlbumAdded binds the grid using
			// the current mode, which is 0 here.
			headerInit();
			arrangePhotosAcctoAlbumAdded();
			// setting help layout height as one grid row plus the cover header
			try {
					// Sizes the help overlay to one grid row plus the cover label: a portrait
					// screen 1080 pixels wide gives 360, and with a 48-pixel label the overlay is
					// 408 tall. Landscape uses a quarter of the screen height. The overlay starts
					// hidden.
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						height=getDeviceHeight()/4;
						
					} else {
						height=getDeviceWidth()/3;
					}
				coverPhotosTextView.measure(0, 0); // must call measure!
				int child3height = height
						+ coverPhotosTextView.getMeasuredHeight();
				helpLayout.getLayoutParams().height = child3height; 
				helpLayout.setVisibility(RelativeLayout.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			// While a drag touches the first row the parent layout must draw the dragged cell
			// outside the grid's bounds; drags that stay below the first row get clipping back.
			gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
				@Override
				public void onDragStarted(int position) {
					try {
						System.out.println(" Dragging... 1111 ");
						if (position < numOfColumns) {
							// This is the part which made all the dragged items
							// appear
							// above every other view that's in the activity
							parentLayout.setClipChildren(false);
							// This is to make out of bound dragging possible
							parentLayout.setLayerType(
									View.LAYER_TYPE_SOFTWARE, null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Every position change marks the order as manual in prefs, which makes later date
				// or album sorts ask for confirmation. With 3 columns, a move from 5 to 4 keeps
				// clipping on, while a move from 4 to 2 turns it off and records 2 as
				// interChangePosition. oldPos and newPos keep the last pair for the drop handler.
				@Override
				public void onDragPositionsChanged(int oldPosition,
						int newPosition) {
					try {
						System.out.println(" Dragging... 2222 ");
						pref.saveManualDialogStatus(true);
						if (newPosition >= numOfColumns
								&& oldPosition >= numOfColumns) {
							parentLayout.setClipChildren(true);
						} else {
							parentLayout.setClipChildren(false);

							parentLayout.setLayerType(
									View.LAYER_TYPE_SOFTWARE, null);
							setInterChangePosition(newPosition);
						}
						oldPos = oldPosition;
						newPos = newPosition;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// A long press starts drag edit mode unless a double-tap action is pending; returning
			// true consumes the press so no item click follows it.
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					System.out.println(" Dragging... 3333 "+position+" id "+id);
					if (!(isDoubleTap) && !isDoubleTap) {
						gridView.startEditMode(position, numOfColumns);
					}
					return true;
				}
			});

			// On drop, both branches copy the adapter's item order back into rawArrayList, since
			// the drag reorders the adapter's items. When the last move ended at position 0 or
			// below after a drag touched the first row, a copy of the item at interChangePosition
			// is built and the grid is refreshed only if isPositive finds the drop position
			// non-negative. Clipping is then restored and edit mode ends.
			gridView.setOnDropListener(new DynamicGridView.OnDropListener() {

				@Override
				public void onActionDrop(double dropPosition) {
					try {

						getDropPosition = isPositive(dropPosition);
						System.out.println(" Dragging... 4444 "+newPos+" dropPosition  "+dropPosition+"getDropPosition "+getDropPosition);
						System.out.println();
						
						if (newPos <= 0) {
							if(interChangePosition!=-1){
							updateGalleryViewAfterToRemoveCheckMark(setCoverBeanWhenDragDrop(getInterChangePosition()),getDropPosition);
							}
							rawArrayList.clear();
							List<Object> items = arrangePhotoGridAdapter
									.getItems();
							for (int i = 0; i < items.size(); i++) {
								GalleryBean bean = (GalleryBean) items.get(i);
								
								rawArrayList.add(bean);
							}
						} else {

							rawArrayList.clear();
							List<Object> items = arrangePhotoGridAdapter
									.getItems();
							for (int i = 0; i < items.size(); i++) {
								GalleryBean bean = (GalleryBean) items.get(i);
								
								rawArrayList.add(bean);
							}
						}

						parentLayout.setClipChildren(true);
						gridView.stopEditMode();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Tapping the help overlay cancels a pending move or swap: it clears the highlight on
			// the source photo and resets the action code and both tap flags.
			helpLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					rawArrayList.get(sourcePosition).setSelectedPosition(-1);
					arrangePhotoGridAdapter.notifyDataSetChanged();
					selectedOption = 0;
					isDoubleTap = false;
					isDialogShown = false;
					helpLayout.setVisibility(View.GONE);
				}
			});

		
			// DoubleClickListener reports the first tap of a double tap as a single tap, so a
			// double tap runs the single-tap path first and only then opens the dialog. After a
			// move or swap was chosen, the next single tap supplies the destination: with source 1
			// and a tap on 4, option 27 moves and 28 swaps. Code 29 needs nothing more. Each
			// completed pending tap republishes rawArrayList to globalState.
			gridView.setOnItemClickListener(new DoubleClickListener() {
				@Override
				public void onSingleClick(View view, int position) {

					if (isDoubleTap) {
						isDoubleTap = false;
						helpLayout.setVisibility(View.GONE);

						switch (selectedOption) {
						case 27:
							moveItem(sourcePosition, position);
							break;
						case 28:
							swipeItem(sourcePosition, position);
							break;
						case 29:
							break;
						default:
							isDialogShown = false;
						}
						globalState.set_galleryList(rawArrayList);
						
					} else {
						isDialogShown = false;  
					}
				}

				// Opens the option dialog for the tapped photo unless one is already showing;
				// isDoubleTap stays true so the next single tap is treated as the destination.
				@Override
				public void onDoubleClick(View view, int position) {
					isDoubleTap = true;
					if (!isDialogShown)
						onShowMoveSwipeDialog(position);
				}
			});
			
			// seting help if toggle is on
			if (pref.getHelpToggleStatus() && !Constant.IS_COVER_SEQUENCE_HELP_SHOWN) {
				Constant.IS_COVER_SEQUENCE_HELP_SHOWN=true;
				Intent intnt = new Intent(mContext, HelpScreen_Activity.class);
				intnt.putExtra("screen", helpsConcatenateString);
				intnt.putExtra("from", "dodo");
				mContext.startActivity(intnt);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Builds a new bean from the grid adapter's item at the given position by copying its fields
	 * one by one, without writing a thumbnail as setCoverBean does. If reading the item fails, the
	 * partly filled bean is still returned. The drop handler passes the result on to
	 * updateGalleryViewAfterToRemoveCheckMark.
	 */
	private GalleryBean setCoverBeanWhenDragDrop(int actualPosition) {
		GalleryBean coverItems=null;
		try{
		 coverItems = new GalleryBean();
			
			coverItems.setImageUrl(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getImageUrl());
			coverItems.setOriginalImageUrl(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getOriginalImageUrl());
			coverItems.setFromWhere(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getFromWhere());
			coverItems.setAlbumName(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getAlbumName());
			coverItems.setDateTaken(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getDateTaken());
			coverItems.setActualPosition(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getActualPosition());
			coverItems.setLowResoultionImage(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).isLowResoultionImage());
			coverItems.setImageName(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getImageName());
		
			 coverItems.setOrientations(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getOrientations());
			 coverItems.setOriginalImageName(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getOriginalImageName());
			 coverItems.setDateTaken(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getLongDateTaken());
			 coverItems.setDateWisePosition(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getDateWisePosition());
			coverItems.setAngle(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getAngle());
			coverItems.setOrientations(((GalleryBean) arrangePhotoGridAdapter.getItem(actualPosition)).getOrientations());
			
		
	}catch(Exception e){
		
		e.printStackTrace();
	}
		
		return coverItems;
	}

	private Dialog dialog;

	/**
	 * Shows the option dialog for the photo at position, setting isDialogShown first so further
	 * double taps do not open another. The move, swap and fit/fill rows are hidden, and the second
	 * cover row is shown only for the four book preview names, so other products see one cover
	 * option. Each option is made square by measuring it and setting its height to its measured
	 * width. Closing the dialog in any way clears isDialogShown through the dismiss listener.
	 */
	public void onShowMoveSwipeDialog(final int position) {
		try {
			isDialogShown = true;

			dialog = new Dialog(mContext, R.style.MyCustomTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			dialog.setContentView(R.layout.custom_dialog_layout_arrange_screen);

			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView header = (TextView) dialog.findViewById(R.id.header_titel);

			ImageView back_help = (ImageView) dialog.findViewById(R.id.dodoImage);
			back_help.setVisibility(View.INVISIBLE);
			back_help.setOnClickListener(this);
			header.setVisibility(View.INVISIBLE);

			LinearLayout moveLayout = (LinearLayout) dialog
					.findViewById(R.id.moveLayout);

			RelativeLayout optionLayout = (RelativeLayout) dialog
					.findViewById(R.id.mainLayoutOption);

			Animation bottomUp = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.anim_out);
			Animation bottomDown = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.anim_in);

			moveLayout.startAnimation(bottomDown);

			TextView moveButton = (TextView) dialog.findViewById(R.id.moveButton);

			TextView swipeButton = (TextView) dialog.findViewById(R.id.swipeButton);

			TextView makeCoverButton = (TextView) dialog
					.findViewById(R.id.makeCoverButton);

			FrameLayout moveButtonLayout = (FrameLayout) dialog
					.findViewById(R.id.moveButtonLayout);
			moveButtonLayout.setVisibility(View.GONE);
			FrameLayout makeCoverLayout = (FrameLayout) dialog
					.findViewById(R.id.makeCoverButtonLayout);

			FrameLayout swipeButtonLayout = (FrameLayout) dialog
					.findViewById(R.id.swipeButtonLayout);
			swipeButtonLayout.setVisibility(View.GONE);
			FrameLayout makeBackCoverLayout = (FrameLayout) dialog
					.findViewById(R.id.makeBackCoverButtonLayout);
			TextView makeBackCoverButton = (TextView) dialog
					.findViewById(R.id.makeBackCoverButton);

			LinearLayout fitfill = (LinearLayout) dialog
					.findViewById(R.id.fitFillLayout);
			fitfill.setVisibility(View.GONE);

			TextView makeCoverText = makeCoverButton;

			moveButtonLayout.measure(0, 0);
			makeCoverLayout.measure(0, 0);
			makeBackCoverLayout.measure(0, 0);
			swipeButtonLayout.measure(0, 0);

			moveButton.setText(utility.getString(Constant.Arrange_photos_move,
					pref.getCheckedRadioButtonName(mContext)));
			swipeButton.setText(utility.getString(Constant.Arrange_photos_swap,
					pref.getCheckedRadioButtonName(mContext)));
			
			
			// Calendars label the two options front then back; other products label the first
			// option back cover and the second front cover, matching makeCoverButtonLayout and
			// makeBackCoverButtonLayout, which swap targets for non-calendar products. Both
			// orientation branches use the same strings.
			if (constant.ALLCALENDAR.contains(globalState
					.getProductListDetailBean().getPreview())) {
				makeCoverText.setText(utility.getString(Constant.cal_arrange_photos_addtofrontcover, pref.getCheckedRadioButtonName(mContext)));
				makeBackCoverButton.setText(utility.getString(Constant.cal_arrange_photos_addtobackcover, pref.getCheckedRadioButtonName(mContext)));				
			} else {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					makeCoverText.setText(utility.getString(Constant.arrange_photos_addtobackcover, pref.getCheckedRadioButtonName(mContext)));
					makeBackCoverButton.setText(utility.getString(Constant.Arrange_photos_addtofrontcover, pref.getCheckedRadioButtonName(mContext)));
				} else {
					makeCoverText.setText(utility.getString(Constant.arrange_photos_addtobackcover, pref.getCheckedRadioButtonName(mContext)));
					makeBackCoverButton.setText(utility.getString(Constant.Arrange_photos_addtofrontcover, pref.getCheckedRadioButtonName(mContext)));					
				}
				
			}
			
			// only book products offer the second cover option
			if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("ALBUMBOOK")
					|| globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PHOTOBOOK")
					|| globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")
					|| globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK")) {
				makeBackCoverLayout.setVisibility(View.VISIBLE);
			} else {
				makeBackCoverLayout.setVisibility(View.GONE);
			}

			moveButtonLayout.setOnClickListener(this);
			makeCoverLayout.setOnClickListener(this);
			swipeButtonLayout.setOnClickListener(this);
			makeBackCoverLayout.setOnClickListener(this);

			moveButtonLayout.getLayoutParams().height = moveButtonLayout
					.getMeasuredWidth();
			makeCoverLayout.getLayoutParams().height = makeCoverLayout
					.getMeasuredWidth();
			swipeButtonLayout.getLayoutParams().height = swipeButtonLayout
					.getMeasuredWidth();
			makeBackCoverLayout.getLayoutParams().height = makeBackCoverLayout
					.getMeasuredWidth();

			// Taps on the dialog backdrop dismiss it and cancel the pending double-tap state, so
			// the next single tap behaves normally.
			moveLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					isDialogShown = false;
					isDoubleTap = false;
				}
			});

			optionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					isDoubleTap = false;

					isDialogShown = false;
				}
			});

			// Move and swap highlight the chosen photo, remember it as the source together with
			// the action code, make sure the cover strips are expanded, and show the help overlay
			// with instructions; the next single tap on the grid completes the action.
			moveButtonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					rawArrayList.get(position).setSelectedPosition(position);
					arrangePhotoGridAdapter.notifyDataSetChanged();
					sourcePosition = position;
					selectedOption = 27;
					dialog.dismiss(); 
					expandCoverViewOnDialog();
					helpTextView.setText(utility.getString(Constant.Arrange_photos_move_help, pref.getCheckedRadioButtonName(mContext)));
					helpLayout.setVisibility(View.VISIBLE);
					isDialogShown = false;
				}
			});

			swipeButtonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					rawArrayList.get(position).setSelectedPosition(position);
					arrangePhotoGridAdapter.notifyDataSetChanged();
					sourcePosition = position;
					selectedOption = 28;
					dialog.dismiss(); 
					expandCoverViewOnDialog();
					helpTextView.setText(utility.getString(Constant.Arrange_photos_swap_help, pref.getCheckedRadioButtonName(mContext)));
					helpLayout.setVisibility(View.VISIBLE);
					isDialogShown = false;

				}
			});

			// Adds the photo to a cover list chosen by product type; isDialogShown is cleared here
			// as well as by the dismiss listener.
			makeCoverLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					makeCoverButtonLayout(position, orientation);

					dialog.dismiss();
					isDialogShown = false;
				}
			});

			makeBackCoverLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					makeBackCoverButtonLayout(position, orientation);
					dialog.dismiss();
					isDialogShown = false;
				}
			});

			dialog.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					isDialogShown = false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For calendars this option adds the photo to the front cover; for every other product it adds
	 * it to the back cover list. selectedOption is set to 29 after the add, replacing the 0 that a
	 * successful add leaves, and the add also clears isDoubleTap.
	 */
	void makeCoverButtonLayout(int position, int orientation) {
		if (constant.ALLCALENDAR.contains(globalState.getProductListDetailBean()
				.getPreview())) {
			arrangePhotoGridAdapter.notifyDataSetChanged();
			makeCoverPhoto(position);
			selectedOption = 29;
		} else {
			arrangePhotoGridAdapter.notifyDataSetChanged();
			makeBackCoverPhoto(position); 
			selectedOption = 29;
		}
	}
	 
	/**
	 * Mirror of makeCoverButtonLayout: calendars add to the back cover, all other products to the
	 * front cover, so each option's label and target line up.
	 */
	void makeBackCoverButtonLayout(int position, int orientation) {
		if (constant.ALLCALENDAR.contains(globalState.getProductListDetailBean()
				.getPreview())) {
			arrangePhotoGridAdapter.notifyDataSetChanged();
			makeBackCoverPhoto(position);
			selectedOption = 29;
		} else {
			arrangePhotoGridAdapter.notifyDataSetChanged();
			makeCoverPhoto(position); 
			selectedOption = 29;
		}
	}
	
	/**
	 * Creates a front-cover bean from rawArrayList at position. Metadata is copied, a thumbnail
	 * bounded to 400 by 400 is compressed from the original file and saved under the project
	 * folder, and the bean's image URL points at that saved file. The name is PHOTO_ plus
	 * utility.getUniCode(), the position and the original extension, so "/dcim/a.jpg" at position
	 * 4 becomes PHOTO_<code>4.jpg. A URL with no dot, or any other failure, returns the bean as
	 * filled so far.
	 */
	private GalleryBean setCoverBean(int position) {
		GalleryBean coverItems =null;
		 try {	
			coverItems = new GalleryBean();
			coverItems.setOriginalImageUrl(((GalleryBean) rawArrayList.get(position)).getOriginalImageUrl());
			coverItems.setFromWhere(((GalleryBean) rawArrayList.get(position)).getFromWhere());
			coverItems.setAlbumName(((GalleryBean) rawArrayList.get(position)).getAlbumName());
			coverItems.setDateTaken(((GalleryBean) rawArrayList.get(position)).getDateTaken());
			coverItems.setAngle(((GalleryBean) rawArrayList.get(position)).getAngle());
			coverItems.setOrientations(((GalleryBean) rawArrayList.get(position)).getOrientations());
			coverItems.setEdited(((GalleryBean) rawArrayList.get(position)).getEdited());
			coverItems.setActualPosition(((GalleryBean) rawArrayList.get(position)).getActualPosition());
			coverItems.setLowResoultionImage(((GalleryBean) rawArrayList.get(position)).isLowResoultionImage());
			// get url
			String coverUrl = coverItems.getOriginalImageUrl();
			String imageExt2 = coverUrl.replace("/", "-");
			String imageExt1 = imageExt2.substring(imageExt2.lastIndexOf("."));
			coverUrl = coverUrl.replace("file://", "");
			String name = "PHOTO_" + utility.getUniCode() + position + imageExt1;
			coverItems.setImageName(name);
			// resize the image and save it as a thumbnail
			Compressor compressor = Compressor.getDefault(mContext);
			compressor.setMaxHeight(400);
			compressor.setMaxWidth(400);
			Bitmap resizedBitmap = compressor.compressToBitmap(new File(coverUrl));
			utility.saveImage(mContext, resizedBitmap, name,pref.getProjectName());
			// url of the saved thumbnail
			String filesRecu = "/ZenbeTec-SK/" + pref.getProjectName() + "/"+ name;
			filesRecu = Environment.getExternalStorageDirectory().getAbsolutePath()+ filesRecu;
			coverItems.setImageUrl("file:///" + filesRecu);
			coverItems.setOriginalImageName(((GalleryBean) rawArrayList.get(position)).getOriginalImageName());
			coverItems.setIsCover(1);

		} catch (Exception e) {
			e.printStackTrace();

		}
		
		return coverItems;
	}

	/**
	 * Same as setCoverBean for the back cover, except the thumbnail is scaled by
	 * Utility.getCompreesedScaledImage with the display metrics from onCreate instead of a fixed
	 * 400-pixel bound, and isCover is set to 0 instead of 1.
	 */
	private GalleryBean setBackCoverBean(int position) {
		GalleryBean backCoverItems = null;
		try{
			 backCoverItems = new GalleryBean();
			backCoverItems.setOriginalImageUrl(((GalleryBean) rawArrayList.get(position)).getOriginalImageUrl());
			backCoverItems.setFromWhere(((GalleryBean) rawArrayList.get(position)).getFromWhere());
			backCoverItems.setAlbumName(((GalleryBean) rawArrayList.get(position)).getAlbumName());
			backCoverItems.setDateTaken(((GalleryBean) rawArrayList.get(position)).getDateTaken());
			backCoverItems.setAngle(((GalleryBean) rawArrayList.get(position)).getAngle());
			backCoverItems.setOrientations(((GalleryBean) rawArrayList.get(position)).getOrientations());
			backCoverItems.setEdited(((GalleryBean) rawArrayList.get(position)).getEdited());
			backCoverItems.setActualPosition(((GalleryBean) rawArrayList.get(position)).getActualPosition());
			backCoverItems.setLowResoultionImage(((GalleryBean) rawArrayList.get(position)).isLowResoultionImage());

			// get url
			String coverUrl = backCoverItems.getOriginalImageUrl();
			String imageExt2 = coverUrl.replace("/", "-");
			String imageExt1 = imageExt2.substring(imageExt2.lastIndexOf("."));
			coverUrl = coverUrl.replace("file://", "");
			String name = "PHOTO_" + utility.getUniCode() + position + imageExt1;
			backCoverItems.setImageName(name);
			// resize the image and save it as a thumbnail

			Bitmap mutableBitmap = Utility.getCompreesedScaledImage(coverUrl, mContext,metrics);

			utility.saveImage(mContext, mutableBitmap, name,pref.getProjectName());
			// url of the saved thumbnail

			String filesRecu = "/ZenbeTec-SK/" + pref.getProjectName() + "/"+ name;
			filesRecu = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + filesRecu;
			backCoverItems.setImageUrl("file:///" + filesRecu);
			backCoverItems.setOrientations(((GalleryBean) rawArrayList.get(position)).getOrientations());
			backCoverItems.setOriginalImageName(((GalleryBean) rawArrayList.get(position)).getOriginalImageName());
			backCoverItems.setIsCover(0);
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
		return backCoverItems;
	}

	/**
	 * Adds the photo as a new front cover entry while fewer than Constant.maxPhotosCover entries
	 * exist; with a limit of 2 and two entries present it shows the limit alert instead. The
	 * adapter is rebuilt because it copies the list, the grid highlight is cleared and the list is
	 * republished. isDoubleTap is cleared either way.
	 */
	private void makeCoverPhoto(int position) {
		try{
		if (coverArrayList.size() < Constant.maxPhotosCover) {
			coverArrayList.add(setCoverBean(position));
			coverAdapter=new CustomCoverAdapter(this, coverArrayList);
			galleryView.setAdapter(coverAdapter);
			rawArrayList.get(position).setSelectedPosition(-1);
			arrangePhotoGridAdapter.notifyDataSetChanged();
			globalState.setCoverItemList(coverArrayList);
			selectedOption = 0;
		} else {
   
			utility.showAlertDialogWithReturnValue(utility.getString(Constant.arrange_photos_maxfrontcoverlimit_title, pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.arrange_photos_maxfrontcoverlimit_message, pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.arrange_photos_maxfrontcoverlimit_ok, pref.getCheckedRadioButtonName(mContext)),mContext);
			
			
		} 
		isDoubleTap = false;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Back-cover counterpart of makeCoverPhoto; it checks the same static limit,
	 * Constant.maxPhotosCover, against the back cover list.
	 */
	private void makeBackCoverPhoto(int position) {
		try{
		if (backCoverArrayList.size() < Constant.maxPhotosCover) {
			backCoverArrayList.add(setBackCoverBean(position));
			backCoverAdapter=new CustomBackCoverAdapter(this, backCoverArrayList);
			backCoverGalleryView.setAdapter(backCoverAdapter);
			rawArrayList.get(position).setSelectedPosition(-1);
			arrangePhotoGridAdapter.notifyDataSetChanged();
			globalState.setBackCoverItemList(backCoverArrayList);
			selectedOption = 0;
		} else {
			utility.showAlertDialogWithReturnValue(utility.getString(Constant.arrange_photos_maxbackcoverlimit_title, pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.arrange_photos_maxbackcoverlimit_message, pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.arrange_photos_maxbackcoverlimit_ok, pref.getCheckedRadioButtonName(mContext)),mContext);
		}
		isDoubleTap = false;
		}catch(Exception e){
			e.printStackTrace();		}
	}
	/**
	 * Bitmaps shared between the rotation helpers, their worker threads and the rotate dialog:
	 * tempBitmap is the thumbnail, originalBitmap the full-size image. Each helper nulls or
	 * replaces them at its start.
	 */
	Bitmap tempBitmap = null;
	Bitmap originalBitmap = null;

	// Rotate Image

	private void tempRotate(final int position) {
		try {

			
			tempBitmap = null;
			originalBitmap = null;
			progressDialog.show();
			final GalleryBean galleryBean = rawArrayList.get(position);
			galleryBean.getOriginalImageUrl();
			final String url = galleryBean.getOriginalImageUrl();

			final Matrix matrix = new Matrix();
			matrix.postRotate(90);
		
			try {
				tempBitmap = utility.getImageBitmap(mContext,galleryBean.getImageName(),pref.getProjectName());
				originalBitmap = utility.getOriginalImageBitmapEdited(mContext, galleryBean.getImageName(),pref.getProjectName());
				if(tempBitmap != null)
				tempBitmap=Bitmap.createBitmap(tempBitmap , 0, 0,tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
			
				
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			Log.d("start :", " created original");
			// The handler, created on the calling thread, hides the progress dialog, then drops
			// the thumbnail's disk-cache file and memory-cache entry so the grid reloads the
			// rotated image instead of the cached one, and refreshes the grid.
			final Handler mHandlerProgress = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {

					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						Log.d("handler :", " dialog off:");
					}

					try {
						String filesRecu = "/ZenbeTec-SK/"+ pref.getProjectName();
						filesRecu = Environment.getExternalStorageDirectory().getAbsolutePath() + filesRecu + "/" + galleryBean.getImageName();
						if (!filesRecu.startsWith("file:")) {
							filesRecu = "file:///" + filesRecu;
						}
						File homePath = imageLoader.getDiscCache().get(filesRecu);
						if (homePath.exists()) {
							homePath.delete();
						}
						MemoryCacheUtils.removeFromCache(filesRecu,imageLoader.getMemoryCache());
					} catch (Exception e) {
						e.printStackTrace();
					}

					arrangePhotoGridAdapter.notifyDataSetChanged();
					return false;
				}
			});

			// for thread

			Runnable saveOriginalThread = new Runnable() {
				@Override
				public void run() {

					if( originalBitmap==null){
						
						originalBitmap = BitmapFactory.decodeFile(url.substring(6));
						if (galleryBean.getEdited() != 1) {
							originalBitmap = utility.adjustImageOrientation(originalBitmap,new File(url.substring(6)));
						}
						
					}

					
					if (originalBitmap != null) {
						originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
								originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
					}
					
					if (originalBitmap != null)
						utility.saveImageOriginalEdited(mContext, originalBitmap,
								galleryBean.getImageName(), pref.getProjectName());
				
					Log.d("save original:", " save original:");
					galleryBean.setEdited(1);
					mHandlerProgress.sendMessage(new Message());
				}
			};
			Thread thread = new Thread(saveOriginalThread);
			thread.start();
			Runnable saveTempThread = new Runnable() {

				@Override
				public void run() {

					try {
						
						if(tempBitmap != null)
							utility.saveImage(mContext, tempBitmap,
								galleryBean.getImageName(), pref.getProjectName());
						
						//check angles if it 360
						if(galleryBean.getAngleOfRotation()==360)
							galleryBean.setAngleOfRotation(0);
						
						galleryBean.setAngleOfRotation(galleryBean.getAngleOfRotation()+90);
						Log.d("save thumb:", " save thumb:");
						rawArrayList.set(position, galleryBean);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Thread thread2 = new Thread(saveTempThread);
			thread2.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void tempRotateCover(final List<GalleryBean> arrayList,final int position) {
		// Cover-strip version of tempRotate working on the given list. Here the angle is advanced
		// by 90 without wrapping, and when the full-size worker finishes, the handler also resets
		// the bean's image URL, reads the saved thumbnail's size to set its orientation, and
		// rebinds the strip picked by isCover.
		try {
			tempBitmap = null;
			originalBitmap = null; 
			progressDialog.show();
			final GalleryBean galleryBean = arrayList.get(position);
			galleryBean.getImageUrl();

			final Matrix matrix = new Matrix();
			matrix.postRotate(90);
			tempBitmap = utility.getImageBitmap(mContext,galleryBean.getImageName(),pref.getProjectName());
			try {
				originalBitmap = utility.getOriginalImageBitmapEdited(mContext,galleryBean.getImageName(),pref.getProjectName());
				if(tempBitmap != null)
					tempBitmap=Bitmap.createBitmap(tempBitmap , 0, 0,tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			Log.d("Start:", " start");
			final Handler mHandlerProgress = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {

					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						Log.d("handler:", " dialog dismiss");
					}
					
					
					String MEDIA_URL = null;
					try {
						String filesRecu = "/ZenbeTec-SK/"+ pref.getProjectName();
						MEDIA_URL = Environment.getExternalStorageDirectory().getAbsolutePath() + filesRecu + "/" + galleryBean.getImageName();
						if (!MEDIA_URL.startsWith("file:")) {
							MEDIA_URL = "file:///" + MEDIA_URL;
						}
						galleryBean.setImageUrl(MEDIA_URL);
						File homePath = imageLoader.getDiscCache().get(MEDIA_URL);
						if (homePath.exists()) {
							homePath.delete();
						}
						MemoryCacheUtils.removeFromCache(MEDIA_URL, imageLoader.getMemoryCache());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// inJustDecodeBounds reads width and height without decoding pixels. A taller
					// image is portrait; a wider or square one counts as landscape, so 800 by 800
					// gives landscape.
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						try {
							if (MEDIA_URL.startsWith("file:")) {
								MEDIA_URL = MEDIA_URL.substring(6);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						BitmapFactory.decodeFile(MEDIA_URL, options);

						float myBitmapHeight = options.outHeight;
						float myBitmapWidth = options.outWidth;
						String imageOrientation;
						if (myBitmapHeight > myBitmapWidth) {
							imageOrientation = Constant.PORTRAIT_ORIENTATIONS;
						} else if (myBitmapHeight < myBitmapWidth) {
							imageOrientation = Constant.LANDSCAPE_ORIENTATIONS;
						} else {
							imageOrientation = Constant.LANDSCAPE_ORIENTATIONS;
						}

						
						galleryBean.setOrientations(imageOrientation);
					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}

					arrayList.set(position, galleryBean);

					if (isCover) {
						coverAdapter = new CustomCoverAdapter(mContext,arrayList);
						galleryView.setAdapter(coverAdapter);
						globalState.setCoverItemList(arrayList);
					} else {

						backCoverAdapter = new CustomBackCoverAdapter(mContext,arrayList);
						backCoverGalleryView.setAdapter(backCoverAdapter);
						globalState.setBackCoverItemList(arrayList);
					}
					

					return false;
				}
			});

			// for thread

			Runnable saveOriginalThread = new Runnable() {
				@Override
				public void run() {
					String thumbImage = galleryBean.getOriginalImageUrl();
					if(thumbImage.contains("file:")){
						thumbImage=thumbImage.replace("file:", "");		
					}
						
					if(originalBitmap==null){
					originalBitmap = BitmapFactory.decodeFile(thumbImage);
					if (galleryBean.getEdited() != 1) {
						originalBitmap = utility.adjustImageOrientation(originalBitmap,new File(thumbImage));
					}
					}

					if (originalBitmap != null) {
						originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
								originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
					}

					if (originalBitmap != null)
						utility.saveImageOriginalEdited(mContext, originalBitmap,
								galleryBean.getImageName(), pref.getProjectName());
					Log.d("save original:", " save original:");
					galleryBean.setEdited(1);
					mHandlerProgress.sendMessage(new Message());
				}
			};
			Thread thread = new Thread(saveOriginalThread);
			thread.start();
			Runnable saveTempThread = new Runnable() {

				@Override
				public void run() {
					try {
						
						galleryBean.setAngleOfRotation(galleryBean.getAngleOfRotation()+90);
						if(tempBitmap != null)
							utility.saveImage(mContext, tempBitmap,
								galleryBean.getImageName(), pref.getProjectName());

						arrayList.set(position, galleryBean);
						Log.d("save thumb:", " save thumb:");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Thread thread2 = new Thread(saveTempThread);
			thread2.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a full-screen dialog with the photo's thumbnail and a rotate button that rotates both
	 * the thumbnail and the full-size bitmap in memory. OK saves both on a worker thread, and
	 * after a fixed 2000 ms delay dismisses the progress dialog, clears the image loader's whole
	 * disk and memory caches, refreshes the grid and closes the dialog. Failures while building
	 * the dialog are swallowed.
	 */
	private void openAndShowImage(final int position) {
		final GalleryBean galleryBean = rawArrayList.get(position);
		String url = galleryBean.getImageUrl();

		try {
			final Dialog dialog = new Dialog(this,android.R.style.Theme_NoTitleBar_Fullscreen);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.image_rotate_dialog);
			final Matrix matrix = new Matrix();
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			final ImageView imgRotate = (ImageView) dialog.findViewById(R.id.img_to_rotate);
			tempBitmap = utility.getImageBitmap(mContext,galleryBean.getImageName(), pref.getProjectName());
			originalBitmap = BitmapFactory.decodeFile(url.substring(6));
			imgRotate.setImageBitmap(tempBitmap);
			final ImageButton btn_rotate = (ImageButton) dialog.findViewById(R.id.btn_rotate);
			final ImageButton btn_ok = (ImageButton) dialog.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					progressDialog.show();
					Runnable saveTempThread = new Runnable() {
						@Override
						public void run() {
							try {
								utility.saveImage(mContext, tempBitmap,
										galleryBean.getImageName(),
										pref.getProjectName());
								utility.saveImageOriginalEdited(mContext,
										originalBitmap,
										galleryBean.getImageName(),
										pref.getProjectName());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					Thread thread = new Thread(saveTempThread);
					thread.start();

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							((Activity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {

									if (progressDialog != null
											&& progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

									imageLoader.clearDiskCache();
									imageLoader.clearMemoryCache();
									arrangePhotoGridAdapter
											.notifyDataSetChanged();
									dialog.dismiss();
								}
							});
						}
					}, 2000);
				}
			});
			btn_rotate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						view.startAnimation(AnimationUtils.loadAnimation(
								view.getContext(), R.anim.image_click));

						matrix.postRotate(90);
						tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0,
								tempBitmap.getWidth(), tempBitmap.getHeight(),
								matrix, true);
						imgRotate.setImageBitmap(tempBitmap);

						originalBitmap = Bitmap.createBitmap(originalBitmap, 0,
								0, originalBitmap.getWidth(),
								originalBitmap.getHeight(), matrix, true);

					} catch (Exception ex) {
					}

				}
			});

			dialog.show();

		} catch (Exception e) {
		}
	}

	/**
	 * Takes the item out and reinserts it at the destination, shifting the items between: with [A,
	 * B, C, D], moving 0 to 2 gives [B, C, A, D]. The moved item's highlight is cleared and the
	 * grid scrolls to it. Only a real change of position marks the order as manual in prefs.
	 */
	private void moveItem(int sourcePosition, int destinationPosition) {
		try {
			GalleryBean values = rawArrayList.get(sourcePosition);
			rawArrayList.remove(sourcePosition);
			arrangePhotoGridAdapter.notifyDataSetChanged();
			rawArrayList.add(destinationPosition, values);
			rawArrayList.get(destinationPosition).setSelectedPosition(-1);
			arrangePhotoGridAdapter.set(rawArrayList);
			gridView.setSelection(destinationPosition);
			selectedOption = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sourcePosition != destinationPosition)
			pref.saveManualDialogStatus(true);
	}

	/**
	 * Exchanges two items in place: with [A, B, C, D], swapping 0 and 2 gives [C, B, A, D]. The
	 * highlight is cleared on the destination slot, which now holds the source photo; only a real
	 * swap marks the order as manual.
	 */
	private void swipeItem(int sourcePosition, int destinationPosition) {
		try {
			GalleryBean values = rawArrayList.get(destinationPosition);
			rawArrayList.set(destinationPosition,
					rawArrayList.get(sourcePosition));
			rawArrayList.set(sourcePosition, values);
			rawArrayList.get(destinationPosition).setSelectedPosition(-1);
			arrangePhotoGridAdapter.notifyDataSetChanged();
			arrangePhotoGridAdapter.set(rawArrayList);
			gridView.setSelection(destinationPosition);
			selectedOption = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (sourcePosition != destinationPosition)
			try {
				pref.saveManualDialogStatus(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Deletes the page photo at position. GridItemUncheckDispatcher is given its original URL
	 * first, and its thumbnail file is deleted unless the first front cover came from the same
	 * original. It is also removed from tempGalleryList so an album regroup does not restore it.
	 * With constant.minPhoto at 10, deleting down to 11 keeps next visible and forces delete mode
	 * on, but cells show delete buttons only above 11 photos, so no further delete is offered.
	 */
	public void refereshAdapter(int position) {
		try {
			GridItemUncheckDispatcher.getInstance().notifyRegisteredUser(
					rawArrayList.get(position).getOriginalImageUrl());

			if (!(coverArrayList.get(coverIndex).getOriginalImageUrl()
					.equalsIgnoreCase(rawArrayList.get(position)
							.getOriginalImageUrl()))) {
				utility.deleteImageBitmap(mContext, rawArrayList.get(position)
						.getImageName(), pref.getProjectName());
			}

			tempGalleryList.remove(rawArrayList.get(position));
			rawArrayList.remove(position);
			arrangePhotoGridAdapter = new ArrangePhotoGridAdapter(options,
					getApplicationContext(), rawArrayList, 3);
			gridView.setAdapter(arrangePhotoGridAdapter);
			arrangePhotoGridAdapter.notifyDataSetChanged();
			gridView.setSelection(position);
			if (rawArrayList.size() > constant.minPhoto) {
				nextbt.setVisibility(View.VISIBLE);
			} else {
				nextbt.setVisibility(View.INVISIBLE);
			}

			if (rawArrayList.size() <= constant.minPhoto + 1) {
				editTextClickedShowDelete = true;
				arrangePhotoGridAdapter = new ArrangePhotoGridAdapter(options,
						getApplicationContext(), rawArrayList, 3);
				gridView.setAdapter(arrangePhotoGridAdapter);
				arrangePhotoGridAdapter.notifyDataSetChanged();				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Screen width in pixels, read with getSize on API 13 and later and with the older getWidth
	 * before; 0 if reading fails, which makes the derived cell sizes negative, for example 0 / 3 -
	 * 10 = -10.
	 */
	@SuppressLint("NewApi")
	private int getDeviceWidth() {
		int deviceWidth = 0;
		try {

			 Point size = new Point();
			 WindowManager wm = this.getWindowManager();

			 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			 //getSize() is available on API 13 and later
			 wm.getDefaultDisplay().getSize(size);
			deviceWidth = size.x;
			 }
			 else{
			 deviceWidth = wm.getDefaultDisplay().getWidth();
			 }
				
			
		 } catch (Exception e) {
				e.printStackTrace();
		 }
		
		return deviceWidth;

	}
	/**
	 * Height counterpart of getDeviceWidth, with the same API split and 0 on failure.
	 */
	@SuppressLint("NewApi")
	private int getDeviceHeight() {
		int deviceHeight = 0;
		try {

			 Point size = new Point();
			 WindowManager wm = this.getWindowManager();

			 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			 //getSize() is available on API 13 and later
			 wm.getDefaultDisplay().getSize(size);
			 deviceHeight = size.y;
			 }
			 else{
				 deviceHeight = wm.getDefaultDisplay().getHeight();
			 }
				
			
		 } catch (Exception e) {
				e.printStackTrace();
		 }
		
		return deviceHeight;

	}
	

	/**
	 * Computes a negative left margin of one third of the screen width for the front cover grid: a
	 * 1080-pixel screen gives -360. It changes the existing layout params object in place.
	 */
	public void setGalleryLeft() {

		try {

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) galleryView.getLayoutParams();
			params.setMargins(-(metrics.widthPixels * 1 / 3),
					params.topMargin, params.rightMargin, params.bottomMargin);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Called when a move or swap starts. If the front cover strip is collapsed, both strips are
	 * expanded to the last recorded collapsed height, the help overlay is hidden and both arrows
	 * point up; if the front strip is already visible nothing changes.
	 */
	@SuppressWarnings("deprecation")
	private void expandCoverViewOnDialog() {
		try {

			if (gallery_layout.getVisibility() != View.VISIBLE) {
				final MyCustomAnimation animation = new MyCustomAnimation(
						gallery_layout, 500, 0);
				animation.setHeight(gallery_layout_height);
				gallery_layout.startAnimation(animation);
				helpLayout.setVisibility(View.GONE);
				coverPhotosTextView.setAnimation(null);
				coverPhotosTextView.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.arrow_up_icon),
						null, null, null);
				
				final MyCustomAnimation animation1 = new MyCustomAnimation(
						back_gallery_layout, 500, 0);
				animation1.setHeight(gallery_layout_height);
				back_gallery_layout.startAnimation(animation1);
				helpLayout.setVisibility(View.GONE);
				backCoverPhotosTextView.setAnimation(null);
				backCoverPhotosTextView.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.arrow_up_icon),
						null, null, null);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Central click handler for the header, the strip labels and the edit, add and sort controls.
	 * Every click first plays the tap animation on the clicked view.
	 */
	@Override
	public void onClick(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
				R.anim.image_click));

		Context context = mContext;
		Intent intent1;
		int orientation = context.getResources().getConfiguration().orientation;

		switch (view.getId()) {
		case R.id.next_bt:

			// The adapter's items are read before rawArrayList and the globalState list are
			// cleared, so clearing both does not lose them, and the adapter's order, which drags
			// may have changed, is published. Calendars build a PreviewPreparingActivity with
			// photos per page as a float: 24 photos over 12 pages gives 2.0; the blue theme rounds
			// the page count for KEY_PAGE_COUNT. Other products open the wizard with the per-album
			// counts.
			try {
				List<Object> items = arrangePhotoGridAdapter.getItems();
				rawArrayList.clear();
				globalState.get_galleryList().clear();
				List<GalleryBean> tempImageList = new ArrayList<GalleryBean>();
				for (int i = 0; i < items.size(); i++) {
					GalleryBean bean = (GalleryBean) items.get(i);
					rawArrayList.add(bean);
				}
				globalState.set_galleryList(rawArrayList);

				if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
					if (constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
						Float coverPhotoCount = globalState.get_galleryList().size() / 1f;
						Bundle mBundle = new Bundle();

						mBundle.putFloat(constant.KEY_PER_PAGE, (coverPhotoCount / (globalState.getPageCount())));
						mBundle.putInt(constant.KEY_PAGE_COUNT,Math.round((globalState.getPageCount())));
						mPreparingActivity = new PreviewPreparingActivity(
								mContext, mBundle);
					} else {
						Intent intent = new Intent(ArrangePhotoSequenceActivity.this,	HFNewWizScreenActivity.class);
						intent.putExtra(constant.KEY_ALBUM_LIST,allAlbumNameCount);
						startActivity(intent);
					}
				} else if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
					if (constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
						Float coverPhotoCount = globalState.get_galleryList().size() / 1f;
						Bundle mBundle = new Bundle();
						mBundle.putFloat(constant.KEY_PER_PAGE, (coverPhotoCount / (globalState.getPageCount())));
						mBundle.putInt(constant.KEY_PAGE_COUNT, globalState.getPageCount());
						mPreparingActivity = new PreviewPreparingActivity(mContext, mBundle);
					} else { 
						Intent intent = new Intent(ArrangePhotoSequenceActivity.this, HFNewWizScreenActivity.class);
						intent.putExtra(constant.KEY_ALBUM_LIST,allAlbumNameCount);
						startActivity(intent);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.cover_photos_txt:
			
            // The label toggles its strip: mode 1 collapses it and records the height, mode 0
            // expands it back to the recorded height, and the arrow icon follows. In landscape the
            // back strip toggles too, so both move together.
            try {

				if (gallery_layout.getVisibility() == View.VISIBLE) {

					final MyCustomAnimation animation = new MyCustomAnimation(gallery_layout, 500, 1);
					gallery_layout_height = animation.getHeight();
					gallery_layout.startAnimation(animation);
					helpLayout.setVisibility(View.GONE);
					coverPhotosTextView.setAnimation(null);
					coverPhotosTextView
							.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.arrow_down_icon), null,
									null, null);

				} else {
					final MyCustomAnimation animation = new MyCustomAnimation(
							gallery_layout, 500, 0);
					animation.setHeight(gallery_layout_height);
					gallery_layout.startAnimation(animation);
					helpLayout.setVisibility(View.GONE);
					coverPhotosTextView.setAnimation(null);
					coverPhotosTextView
							.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.arrow_up_icon), null,
									null, null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

				try {

					if (back_gallery_layout.getVisibility() == View.VISIBLE) {

						final MyCustomAnimation animation = new MyCustomAnimation(
								back_gallery_layout, 500, 1);
						gallery_layout_height = animation.getHeight();
						back_gallery_layout.startAnimation(animation);
						helpLayout.setVisibility(View.GONE);
						backCoverPhotosTextView.setAnimation(null);
						backCoverPhotosTextView
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources().getDrawable(
												R.drawable.arrow_down_icon),
										null, null, null);

					} else {
						final MyCustomAnimation animation = new MyCustomAnimation(
								back_gallery_layout, 500, 0);
						animation.setHeight(gallery_layout_height);
						back_gallery_layout.startAnimation(animation);
						helpLayout.setVisibility(View.GONE);
						backCoverPhotosTextView.setAnimation(null);
						backCoverPhotosTextView
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources().getDrawable(
												R.drawable.arrow_up_icon),
										null, null, null);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
																	
			break;
		case R.id.back_cover_photos_txt:
			
			 // Back-cover label mirror of the cover label; in landscape it also toggles the front
			 // strip.
			 try {

					if (back_gallery_layout.getVisibility() == View.VISIBLE) {

						final MyCustomAnimation animation = new MyCustomAnimation(
								back_gallery_layout, 500, 1);
						gallery_layout_height = animation.getHeight();
						back_gallery_layout.startAnimation(animation);
						helpLayout.setVisibility(View.GONE);
						backCoverPhotosTextView.setAnimation(null);
						backCoverPhotosTextView
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources().getDrawable(
												R.drawable.arrow_down_icon),
										null, null, null);

					} else {
						final MyCustomAnimation animation = new MyCustomAnimation(
								back_gallery_layout, 500, 0);
						animation.setHeight(gallery_layout_height);
						back_gallery_layout.startAnimation(animation);
						helpLayout.setVisibility(View.GONE);
						backCoverPhotosTextView.setAnimation(null);
						backCoverPhotosTextView
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources().getDrawable(
												R.drawable.arrow_up_icon),
										null, null, null);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

					try {

						if (gallery_layout.getVisibility() == View.VISIBLE) {

							final MyCustomAnimation animation = new MyCustomAnimation(gallery_layout, 500, 1);
							gallery_layout_height = animation.getHeight();
							gallery_layout.startAnimation(animation);
							helpLayout.setVisibility(View.GONE);
							coverPhotosTextView.setAnimation(null);
							coverPhotosTextView
									.setCompoundDrawablesWithIntrinsicBounds(
											getResources().getDrawable(
													R.drawable.arrow_down_icon),
											null, null, null);

						} else {
							final MyCustomAnimation animation = new MyCustomAnimation(
									gallery_layout, 500, 0);
							animation.setHeight(gallery_layout_height);
							gallery_layout.startAnimation(animation);
							helpLayout.setVisibility(View.GONE);
							coverPhotosTextView.setAnimation(null);
							coverPhotosTextView
									.setCompoundDrawablesWithIntrinsicBounds(
											getResources().getDrawable(
													R.drawable.arrow_up_icon),
											null, null, null);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			break;
		case R.id.edit_photos_txt:
			// Clears every highlight and cancels a pending move or swap, then flips delete mode.
			// The next button shows when there are at least minPhoto + 1 photos, the same test
			// headerInit uses.
			try {
				for (int i = 0; i < rawArrayList.size(); i++) {
					rawArrayList.get(i).setSelectedPosition(-1);
				}
				if (helpLayout.getVisibility() == View.VISIBLE) {
					rawArrayList.get(sourcePosition).setSelectedPosition(-1);
					arrangePhotoGridAdapter.notifyDataSetChanged();
					selectedOption = 0;
					isDoubleTap = false;
					isDialogShown = false;
					helpLayout.setVisibility(View.GONE);
				}

				if (rawArrayList.size() >= constant.minPhoto + 1) {
					nextbt.setVisibility(View.VISIBLE);
					if (editTextClickedShowDelete) {
						editTextClickedShowDelete = false;
					} else {
						editTextClickedShowDelete = true;
					}
					
					arrangePhotoGridAdapter.notifyDataSetChanged();
				} else {
					if (rawArrayList.size() < constant.minPhoto + 1) {
						nextbt.setVisibility(View.INVISIBLE);
						if (editTextClickedShowDelete) {
							editTextClickedShowDelete = false;
						} else {
							editTextClickedShowDelete = true;
						}
						
						arrangePhotoGridAdapter.notifyDataSetChanged();

					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			
			break;
		case R.id.tv_sort:
			// Opens the sort popup just below the sort label's on-screen position.
			int[] location = new int[2];
			tv_sort.getLocationOnScreen(location);
			point = new Point();
			point.x = location[0];
			point.y = location[1];

			showPopup(point);

			break;
		case R.id.edit_photos_cover:

		    // Flips the front strip's edit mode and rebinds it so each row redraws with or without
		    // its buttons; isCover records that the front strip was edited last.
		    isCover=true;
			
			if (editTextClickedCoverShowDelete) {
				editTextClickedCoverShowDelete = false;
			} else {
				editTextClickedCoverShowDelete = true;
			}
			
			coverAdapter=new CustomCoverAdapter(this, coverArrayList);
			galleryView.setAdapter(coverAdapter);
			
			
			break;
		
		case R.id.edit_photos_back_cover:

			isCover=false;
			if (editTextClickedBackShowDelete) {
				editTextClickedBackShowDelete = false; 
			} else {
				editTextClickedBackShowDelete = true;
			}
			backCoverAdapter=new CustomBackCoverAdapter(ArrangePhotoSequenceActivity.this, backCoverArrayList);
			backCoverGalleryView.setAdapter(backCoverAdapter);
			
			
			break;
       case R.id.add_photos:
    	   
    	   // Adding is allowed while there are at most constant.maxPhoto page photos, so with a
    	   // maximum of 50 a list of 50 may still add one; otherwise a toast with calendar or
    	   // general wording is shown.
    	   if (rawArrayList.size()<(constant.maxPhoto+1)) {
					intent1 = new Intent(mContext,PreviewPhotoAddExchangeActivity.class);
					intent1.putExtra(Constant.KEY_PREVIEW_SELECTED_OPTION,Constant.ARRANGE_ADD_IMAGE);
					startActivityForResult(intent1, requestCodePage);
				}else{
					if (constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
					utility.showCustomToastMessage(mContext,utility.getString(Constant.cal_selectphotos_maxalert_messagecount, pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_SHORT, getResources().getColor(R.color.white),getResources().getColor(R.color.black), constant.TYPE_MAX_PHOTO_CHECK);
					}else{
						utility.showCustomToastMessage(mContext,utility.getString(Constant.SELECT_PHOTO_MAX_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_SHORT, getResources().getColor(R.color.white),getResources().getColor(R.color.black), constant.TYPE_MAX_PHOTO_CHECK);
						
					}
				}
    	   

    	   break;
		case R.id.add_photos_back_cover:
			 // Both strips leave edit mode, and the picker opens only below the cover limit; the
			 // chosen photo arrives in onActivityResult under requestCodeBackCover.
			 editTextClickedCoverShowDelete=false;
			 editTextClickedBackShowDelete=false;
			if (backCoverArrayList.size()<Constant.maxPhotosCover) { 
				intent1 = new Intent(mContext,PreviewPhotoAddExchangeActivity.class);
				intent1.putExtra(Constant.KEY_PREVIEW_SELECTED_OPTION,Constant.ARRANGE_ADD_IMAGE);
				startActivityForResult(intent1, requestCodeBackCover);
			}else{
				utility.showAlertDialogWithReturnValue(utility.getString(Constant.arrange_photos_maxbackcoverlimit_title, pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.arrange_photos_maxbackcoverlimit_message, pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.arrange_photos_maxbackcoverlimit_ok, pref.getCheckedRadioButtonName(mContext)),mContext);
			}
			
			
			break;
		case R.id.add_photos_cover:
			 editTextClickedCoverShowDelete=false;
			 editTextClickedBackShowDelete=false;
			if (coverArrayList.size()<Constant.maxPhotosCover) {
				intent1 = new Intent(mContext,PreviewPhotoAddExchangeActivity.class);
				intent1.putExtra(Constant.KEY_PREVIEW_SELECTED_OPTION,Constant.ARRANGE_ADD_IMAGE);
				startActivityForResult(intent1, requestCodeCover);
			}else{
				utility.showAlertDialogWithReturnValue(utility.getString(Constant.arrange_photos_maxfrontcoverlimit_title, pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.arrange_photos_maxfrontcoverlimit_message, pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.arrange_photos_maxfrontcoverlimit_ok, pref.getCheckedRadioButtonName(mContext)),mContext);
				
				
			}    
			
			break;
		// The help button opens the help screen with this product's key.
		case R.id.dodoImage:
			Intent intent = new Intent(mContext, HelpScreen_Activity.class);
			intent.putExtra("screen", helpsConcatenateString);
			intent.putExtra("from", "dodo");
			mContext.startActivity(intent);
			break;
		case R.id.back_bt:
			// Back asks for confirmation; the dialog's OK publishes the order and finishes.
			showAlertDialog(Constant.SORT_BACK);
			break;

		default:
			break;
		}

	}

	private PopupWindow pw;

	/**
	 * Inflates the sort menu and centres it horizontally under the sort label: the offset is
	 * (label width - popup width) / 2, so a 200-pixel label and a 300-pixel popup give -50. The
	 * active criterion shows its direction icon and the others a neutral icon; with mode 0 all
	 * keep the layout's defaults. Date and album rows ask for confirmation first when the order
	 * was set by hand; the file row always sorts directly.
	 */
	private void showPopup(Point p) {

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.shorting_option_layout,
				(ViewGroup) findViewById(R.id.popup));
		final ImageView iv_date = (ImageView) popupView.findViewById(R.id.iv_date);
		final ImageView iv_file = (ImageView) popupView.findViewById(R.id.iv_file);
		final ImageView iv_album = (ImageView) popupView.findViewById(R.id.iv_album);
		TextView tv_date = (TextView) popupView.findViewById(R.id.tv_date);
		TextView tv_file = (TextView) popupView.findViewById(R.id.tv_file);
		TextView tv_album = (TextView) popupView.findViewById(R.id.tv_album);
		
		// setting text according to the languge
		
		tv_date.setText(utility.getString(Constant.Arrange_photos_sortdate, pref.getCheckedRadioButtonName(mContext)));
		tv_album.setText(utility.getString(Constant.Arrange_photos_sortalbum, pref.getCheckedRadioButtonName(mContext)));
		tv_file.setText(utility.getString(Constant.Select_Product_Sortbyfilename, pref.getCheckedRadioButtonName(mContext)));
		tv_sort.measure(0, 0); // must call measure!
		int tv_sortHeight = tv_sort.getMeasuredHeight(); // get height
		int tv_sortWidth = tv_sort.getMeasuredWidth(); // get width

		LinearLayout headerMenuCetegery = (LinearLayout) popupView
				.findViewById(R.id.tlNew);
		pw = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		headerMenuCetegery.measure(0, 0); // must call measure!
		popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		int menuCategeryWidth = popupView.getMeasuredWidth();

		int xOffSet = (tv_sortWidth - menuCategeryWidth) / 2;
		int yOffSet = 0;
		pw.setBackgroundDrawable(new BitmapDrawable());    // this for cancel the pop window by touching on anywhere
		pw.setAnimationStyle(R.style.Animation);
		pw.showAtLocation(popupView, Gravity.NO_GRAVITY, p.x + xOffSet, p.y
				+ tv_sortHeight + yOffSet);

		if (isDateOrFileOrAlbum == 1) {
			iv_file.setImageResource(R.drawable.sort_album);
			iv_album.setImageResource(R.drawable.sort_album);
			if (isDateClicked) {
				iv_date.setImageResource(R.drawable.sort_asce);
			} else {
				iv_date.setImageResource(R.drawable.sort_desce);
			}

		} else if (isDateOrFileOrAlbum == 2) {

			iv_date.setImageResource(R.drawable.sort_album);
			iv_album.setImageResource(R.drawable.sort_album);
			if (isFileClicked) {
				iv_file.setImageResource(R.drawable.sort_asce);
			} else {
				iv_file.setImageResource(R.drawable.sort_desce);
			}
		} else if (isDateOrFileOrAlbum == 3) {
			iv_date.setImageResource(R.drawable.sort_album);
			iv_file.setImageResource(R.drawable.sort_album);
			if (isAlbumClicked) {
				iv_album.setImageResource(R.drawable.sort_asce);
			} else {
				iv_album.setImageResource(R.drawable.sort_desce);
			}
		}
		RelativeLayout tr_date = (RelativeLayout) popupView
				.findViewById(R.id.tr_date);
		RelativeLayout tr_file = (RelativeLayout) popupView
				.findViewById(R.id.tr_file);
		RelativeLayout tr_album = (RelativeLayout) popupView
				.findViewById(R.id.tr_album);
		tr_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					if (!pref.getManualDialogStatus()) {
						isDateOrFileOrAlbum = 1;
						iv_file.setImageResource(R.drawable.sort_album);
						iv_album.setImageResource(R.drawable.sort_album);
						if (!isDateClicked) {
							isDateClicked = true;
							iv_date.setImageResource(R.drawable.sort_asce);

						} else {
							isDateClicked = false;
							iv_date.setImageResource(R.drawable.sort_desce);

						}
						arrangePhotosAcctoAlbumAdded();
					} else {
						showAlertDialog(Constant.SORT_BY_TIME);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		tr_file.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {

					isDateOrFileOrAlbum = 2;
					iv_date.setImageResource(R.drawable.sort_album);
					iv_album.setImageResource(R.drawable.sort_album);
					if (!isFileClicked) {
						isFileClicked = true;
						iv_file.setImageResource(R.drawable.sort_asce);
					} else {
						isFileClicked = false;
						iv_file.setImageResource(R.drawable.sort_desce);
					}
					arrangePhotosAcctoAlbumAdded();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		tr_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {

					if (!pref.getManualDialogStatus()) {
						isDateOrFileOrAlbum = 3;
						iv_date.setImageResource(R.drawable.sort_album);
						iv_file.setImageResource(R.drawable.sort_album);
						if (!isAlbumClicked) {
							isAlbumClicked = true;
							iv_album.setImageResource(R.drawable.sort_asce);
						} else {
							isAlbumClicked = false;
							iv_album.setImageResource(R.drawable.sort_desce);
						}
						arrangePhotosAcctoAlbumAdded();
					} else {
						showAlertDialog(Constant.SORT_TYPE_ALBUM);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Applies the current sort mode to rawArrayList and rebinds the grid with a new adapter.
	 * Whenever the album set or snapshot is empty, it first records album names and a copy of the
	 * page photos. Mode 0 keeps the order, 1 sorts by DATE, 2 by FILE_NAME, and 3 by album
	 * selection and then ALBUM_NAME.
	 */
	private void arrangePhotosAcctoAlbumAdded() {
		// check for album count in hashmap
		try {

			if (albumNameSet.size() == 0 || tempGalleryList.size() == 0) {
				for (int j = 0; j < rawArrayList.size(); j++) {
					albumNameSet.add(rawArrayList.get(j).getAlbumName());
					tempGalleryList.add(rawArrayList.get(j));
				}
			}

			if (isDateOrFileOrAlbum == 0) {
				arrangePhotoGridAdapter = new ArrangePhotoGridAdapter(options,
						getApplicationContext(), rawArrayList, 3);
				gridView.setAdapter(arrangePhotoGridAdapter);
				arrangePhotoGridAdapter.notifyDataSetChanged();

			} else {
				if (isDateOrFileOrAlbum == 1) {
					Collections.sort(rawArrayList, DATE);
					arrangePhotoGridAdapter = new ArrangePhotoGridAdapter(
							options, getApplicationContext(), rawArrayList, 3);
					gridView.setAdapter(arrangePhotoGridAdapter);
					arrangePhotoGridAdapter.notifyDataSetChanged();
				} else {
					if (isDateOrFileOrAlbum == 2) {
						Collections.sort(rawArrayList, FILE_NAME);
						arrangePhotoGridAdapter = new ArrangePhotoGridAdapter(
								options, getApplicationContext(),
								rawArrayList, 3);
						gridView.setAdapter(arrangePhotoGridAdapter);
						arrangePhotoGridAdapter.notifyDataSetChanged();
					} else {
						if (isDateOrFileOrAlbum == 3) {
 
							// Collections.sort is stable, and ALBUM_NAME already orders by album
							// selection first, so the first sort only matters for items ALBUM_NAME
							// sees as equal.
							Collections.sort(rawArrayList, SORT_BY_ALBUM);
							Collections.sort(rawArrayList, ALBUM_NAME);

							arrangePhotoGridAdapter = new ArrangePhotoGridAdapter(
									options, getApplicationContext(),
									rawArrayList, 3);
							gridView.setAdapter(arrangePhotoGridAdapter);
							arrangePhotoGridAdapter.notifyDataSetChanged();

						} else {

							// Any other mode rebuilds rawArrayList from the snapshot album by
							// album, in first-seen album order with case-insensitive name
							// matching, and counts each album: photos from albums X, Y, X give [X,
							// X, Y] with X=2 and Y=1.
							allAlbumNameCount.clear();
							rawArrayList.clear();
							for (String albumname : albumNameSet) {
								int count = 0;
								for (int j = 0; j < tempGalleryList.size(); j++) {
									if (tempGalleryList.get(j).getAlbumName()
											.equalsIgnoreCase(albumname)) {
										count++;
										rawArrayList.add(tempGalleryList.get(j));

									}
								}
								allAlbumNameCount.put(albumname, count);
							}
							arrangePhotoGridAdapter = new ArrangePhotoGridAdapter(
									options, getApplicationContext(),
									rawArrayList, 3);
							gridView.setAdapter(arrangePhotoGridAdapter);
							arrangePhotoGridAdapter.notifyDataSetChanged();
						}

					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// dialog show method generic
	public void showAlertDialog(final int i_time__file__album) {

		// Shows a confirm dialog whose text depends on the kind: leaving the screen, sorting by
		// album or sorting by time. OK clears the manual-order flag so later sorts do not ask
		// again. Leaving publishes rawArrayList and finishes; a sort flips that criterion's
		// direction, sorts, closes both the dialog and the sort popup, and reopens the popup so
		// its icons show the new state.
		try {
			final Dialog dialog = new Dialog(ArrangePhotoSequenceActivity.this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);

			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView canceltxt = (TextView) dialog.findViewById(R.id.cancel);
			TextView oktxt = (TextView) dialog.findViewById(R.id.ok);
			TextView msgtxt = (TextView) dialog.findViewById(R.id.msg);

			if (i_time__file__album == Constant.SORT_BACK) {
				oktxt.setText(utility.getString(Constant.Arrange_photos_alert_ok, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
				canceltxt.setText(utility.getString(Constant.Arrange_photos_alert_cancel, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
				msgtxt.setText(Html.fromHtml(utility.getString(Constant.Arrange_photos_alert_message, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this))));
			} else {
				if (i_time__file__album == Constant.SORT_TYPE_ALBUM) {
					oktxt.setText(utility.getString(Constant.Arrange_photos_alert_ok, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
					canceltxt.setText(utility.getString(Constant.Arrange_photos_alert_cancel, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
					msgtxt.setText(Html.fromHtml(utility.getString(Constant.Arrange_photos_alert_msg_sort_by_album, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this))));

				} else {
					if (i_time__file__album == Constant.SORT_BY_TIME) {
						oktxt.setText(utility.getString(Constant.Arrange_photos_alert_ok, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
						canceltxt.setText(utility.getString(Constant.Arrange_photos_alert_cancel, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this)));
						msgtxt.setText(Html.fromHtml(utility.getString(Constant.Arrange_photos_alert_msg_sort_by_date, pref.getCheckedRadioButtonName(ArrangePhotoSequenceActivity.this))));
					}
				}
			}
			canceltxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			oktxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pref.saveManualDialogStatus(false);
					if (i_time__file__album == Constant.SORT_BACK) {
						dialog.dismiss();
						globalState.set_galleryList(rawArrayList);
						finish();

					} else {
						if (i_time__file__album == Constant.SORT_TYPE_ALBUM) {
							isDateOrFileOrAlbum = 3;
							if (!isAlbumClicked) {
								isAlbumClicked = true;
							} else {
								isAlbumClicked = false;
							}
							arrangePhotosAcctoAlbumAdded();
							dialog.dismiss();
							pw.dismiss();

							int[] location = new int[2];
							tv_sort.getLocationOnScreen(location);

							point = new Point();
							point.x = location[0];
							point.y = location[1];

							showPopup(point);
						} else {
							if (i_time__file__album == Constant.SORT_BY_TIME) {
								isDateOrFileOrAlbum = 1;
								if (!isDateClicked) {
									isDateClicked = true;
								} else {
									isDateClicked = false;
								}

								arrangePhotosAcctoAlbumAdded();
								dialog.dismiss();
								pw.dismiss();
								int[] location = new int[2];

								tv_sort.getLocationOnScreen(location);

								point = new Point();
								point.x = location[0];
								point.y = location[1];

								showPopup(point);
							}
						}

					}

				}
			});

			dialog.show();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Refreshes the page grid only when isAdd is true; the drop handler passes false for a
	 * negative drop position, leaving the grid as drawn.
	 */
	public void updateGalleryViewAfterToRemoveCheckMark(
			GalleryBean gallerybean, Boolean isAdd) {

		try {
			if (isAdd) {
				arrangePhotoGridAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Grid adapter using the view holder pattern to reduce garbage collection
	 * and keep the grid view smooth.
	 */

	public class ArrangePhotoGridAdapter extends BaseDynamicGridAdapter {
		private long lastClickTime;
		private DisplayImageOptions options;

		/**
		 * The base class is always given the activity's rawArrayList, whatever list is passed,
		 * together with the column count. The options passed in are kept for ViewHolder.build.
		 */
		public ArrangePhotoGridAdapter(DisplayImageOptions options,Context context, List<?> list, int columnCount) {
			super(context, rawArrayList, columnCount);
			this.options = options;

		}

		/**
		 * Reuses recycled rows through the tag holder. Each cell is a square of screen width / 3 -
		 * 10 in portrait (1080 gives 350) or screen height / 4 - 10 in landscape. A translucent
		 * overlay marks the move or swap source, and the 1-based index is shown. In delete mode
		 * rotate is always offered, delete only above minPhoto + 1 photos.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			try {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.arragne_photo_grid_row,null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.build((GalleryBean) getItem(position));
				holder.indexText.setText(String.valueOf(position + 1));
				int orientation = mContext.getResources().getConfiguration().orientation;
				int Width = 0;
				int Height = 0;

				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					Width=getDeviceWidth()/3-10;
					
					Height=getDeviceWidth()/3;
					if (utility.isTablet(mContext)) {
						Height = getDeviceHeight() / 5;
					}

				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Width=getDeviceHeight()/4-10;
					Height=getDeviceHeight()/3;
					if (utility.isTablet(mContext)) {
						Height = getDeviceHeight() / 5;
					}

				}
				
				holder.image.getLayoutParams().height=Width;
				holder.imageLayout.getLayoutParams().height=Width;
				
				if (((GalleryBean) getItem(position)).getSelectedPosition() > -1) {
					holder.trans_image.setVisibility(View.VISIBLE);
				} else {
					holder.trans_image.setVisibility(View.GONE);
				}

				
				if (editTextClickedShowDelete) {

					// With minPhoto at 10, delete appears only while 12 or more photos remain, so
					// a delete never leaves fewer than 11.
					if (rawArrayList.size()> constant.minPhoto  + 1) {
						holder.deleteImageButton.setVisibility(View.VISIBLE);
						holder.deleteImageButton
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										view.startAnimation(AnimationUtils
												.loadAnimation(view.getContext(),
														R.anim.image_click));
										refereshAdapter(position);
									}
								});
					} else {
						holder.deleteImageButton.setVisibility(View.GONE);
					}

					
						holder.rotateImageButton.setVisibility(View.VISIBLE);
						holder.rotateImageButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Rotate cycles the angle 0, 90, 180, 270, 0 and flips
										// orientation between P and L; any value other than P,
										// including null, becomes P.
										int angle = rawArrayList.get(position).getAngle();
										if (angle < 270) {
											rawArrayList.get(position).setAngle(angle + 90);
										} else {
											rawArrayList.get(position).setAngle(
													0);
										}

										if (rawArrayList.get(position).getOrientations() != null && rawArrayList.get(position).getOrientations().equalsIgnoreCase("P")) {
											rawArrayList.get(position).setOrientations("L");
										} else {
											rawArrayList.get(position).setOrientations("P");
										}
										arrangePhotoGridAdapter.notifyDataSetChanged();
									}
								});
				} else {

					holder.deleteImageButton.setVisibility(View.GONE);
					holder.rotateImageButton.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView; // return updated grid view
		}

		/**
		 * Holds one row's views, looked up once when the row is inflated.
		 */
		private class ViewHolder {
			private ImageView image;
			public ProgressBar progressBar;
			public ImageButton deleteImageButton;
			public ImageButton rotateImageButton;
			private RotateLayout rotateLayout;
			public TextView dateTimeText;
			public TextView indexText;
			private RelativeLayout imageLayout;
			private ImageView trans_image;

			private ViewHolder(View view) {
				try {

					image = (ImageView) view.findViewById(R.id.selected_grid_img);
					// angle
					rotateLayout = (RotateLayout) view
							.findViewById(R.id.rotateImages);
					trans_image = (ImageView) view.findViewById(R.id.trans_img);
					progressBar = (ProgressBar) view.findViewById(R.id.progress);
					deleteImageButton = (ImageButton) view
							.findViewById(R.id.deleteImage);
					rotateImageButton = (ImageButton) view
							.findViewById(R.id.rotateImage);
					dateTimeText = (TextView) view.findViewById(R.id.imageDateTime);
					indexText = (TextView) view.findViewById(R.id.indexText);
					imageLayout = (RelativeLayout) view
							.findViewById(R.id.imageLayout);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * Loads the saved thumbnail from external storage plus APP_PATH_SD_CARD and the image
			 * name. The progress bar shows the loaded percentage, so 30 of 120 gives 25, and on
			 * success the rotate layout is set to minus the bean's angle.
			 */
			void build(final GalleryBean galleryBean) {
				try {
					String MEDIA_URL = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ APP_PATH_SD_CARD
							+ "/"
							+ galleryBean.getImageName();

					if (!MEDIA_URL.startsWith("file:")) {
						MEDIA_URL = "file:///" + MEDIA_URL;
					}
					// display image

					imageLoader.displayImage(MEDIA_URL, image, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									progressBar.setProgress(0);
									progressBar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									progressBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									rotateLayout.setAngle(-galleryBean
											.getAngle());
									progressBar.setVisibility(View.GONE);
								}
							}, new ImageLoadingProgressListener() {
								@Override
								public void onProgressUpdate(String imageUri,
										View view, int current, int total) {
									progressBar.setProgress(Math
											.round(100.0f * current / total));
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// tells a single tap from a double tap on grid items
	public abstract class DoubleClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Two grid taps less than 300 ms apart count as a double tap: taps at 1000 and 1250 ms
		 * give a double, 1000 and 1400 two singles. Every tap updates lastClickTime, so the first
		 * tap of a pair is still reported as single and a third quick tap is another double.
		 */
		private static final long DOUBLE_CLICK_TIME_DELTA = 300L;
		long lastClickTime = 0L;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				long clickTime = System.currentTimeMillis();
				if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
					onDoubleClick(view, position);
				} else {
					onSingleClick(view, position);
				}
				lastClickTime = clickTime;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public abstract void onDoubleClick(View view, int position);

		public abstract void onSingleClick(View view, int position);
	}

	/**
	 * Shows the back cover list from a copy taken at construction, so callers create a new adapter
	 * after each change. Constructing one also replaces the activity's mContext with the given
	 * context, and getItem returns the position rather than the bean.
	 */
	public class CustomBackCoverAdapter extends BaseAdapter {
		private List<GalleryBean> coverArrayListAdapter;

		public CustomBackCoverAdapter(Context context, List<GalleryBean> list) {
			mContext = context;
			coverArrayListAdapter = new ArrayList<GalleryBean>();
			coverArrayListAdapter.addAll(list);
		}

		@Override
		public int getCount() {
			return coverArrayListAdapter.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			try {
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.arrage_cover_image_row, null);
					holder = new ViewHolder();
					holder.rotateImageButton = (ImageButton) convertView.findViewById(R.id.rotateImage);
					holder.deleteButton = (ImageButton) convertView.findViewById(R.id.deleteImage);
					holder.newView = (ImageView) convertView.findViewById(R.id.arrage_cover_img);
					holder.indexText = (TextView) convertView.findViewById(R.id.indexText);
					holder.Parentrelativelayout = (RelativeLayout) convertView.findViewById(R.id.imageLayout);
					holder.rotateLayout = (RotateLayout) convertView.findViewById(R.id.rotateImages);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				int orientation = mContext.getResources().getConfiguration().orientation;
				int Width = 0;
				int Height = 0;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					Width = getDeviceWidth() / 3 - 10;
					Height = getDeviceWidth() / 3;
					if (utility.isTablet(mContext)) {
						Height = getDeviceHeight() / 5;
					}
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Width = getDeviceHeight() / 4 - 10;
					Height = getDeviceHeight() / 3;
					if (utility.isTablet(mContext)) {
						Height = getDeviceHeight() / 5;
					}
				}

				// Image and row share one square size matching the page grid cells, with the image
				// shifted 10 pixels from the left.
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Width, Width);
				imageParams.setMargins(10, 0, 0, 0);
				holder.newView.setLayoutParams(imageParams);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Width, Width);
				holder.Parentrelativelayout.setLayoutParams(layoutParams);

				final GalleryBean galleryBean = coverArrayListAdapter.get(position);
				String filesRecu = "/ZenbeTec-SK/" + pref.getProjectName();
				String MEDIA_URL = Environment.getExternalStorageDirectory().getAbsolutePath() + filesRecu + "/"
						+ galleryBean.getImageName();
				if (!MEDIA_URL.startsWith("file:")) {
					MEDIA_URL = "file:///" + MEDIA_URL;
				}
				imageLoader.displayImage(MEDIA_URL, holder.newView);
				holder.rotateLayout.setAngle(-galleryBean.getAngle());
				holder.indexText.setText(String.valueOf(position + 1));

				// In edit mode each row offers delete and rotate. Delete removes from the
				// activity's back cover list, which may become empty, and rotate sets isCover to
				// false before cycling angle and orientation as the page grid does.
				if (editTextClickedBackShowDelete) {
					holder.deleteButton.setVisibility(View.VISIBLE);
					holder.deleteButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							backCoverArrayList.remove(position);
							backCoverAdapter = new CustomBackCoverAdapter(mContext, backCoverArrayList);
							backCoverGalleryView.setAdapter(backCoverAdapter);
							globalState.setBackCoverItemList(backCoverArrayList);
						}
					});
					holder.rotateImageButton.setVisibility(View.VISIBLE);
					holder.rotateImageButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							isCover = false;
							int angle = galleryBean.getAngle();
							if (angle < 270) {
								galleryBean.setAngle(angle + 90);
							} else {
								galleryBean.setAngle(0);
							}
							if (galleryBean.getOrientations() != null
									&& galleryBean.getOrientations().equalsIgnoreCase("P")) {
								galleryBean.setOrientations("L");
							} else {
								galleryBean.setOrientations("P");
							}
							backCoverAdapter = new CustomBackCoverAdapter(mContext, backCoverArrayList);
							backCoverGalleryView.setAdapter(backCoverAdapter);
						}
					});
				} else {
					holder.deleteButton.setVisibility(View.GONE);
					holder.rotateImageButton.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			RelativeLayout Parentrelativelayout;
			private ImageButton deleteButton;
			TextView indexText;
			ImageView newView;
			private ImageButton rotateImageButton;
			private RotateLayout rotateLayout;
		}
	}

	/**
	 * Front cover counterpart of CustomBackCoverAdapter with the same copy-on-construct rule and
	 * the same replacement of mContext; here delete is withheld when only one entry is left.
	 */
	public class CustomCoverAdapter extends BaseAdapter {
		private List<GalleryBean> coverArrayListAdapter;

		public CustomCoverAdapter(Context context, List<GalleryBean> list) {
			mContext = context;
			coverArrayListAdapter = new ArrayList<GalleryBean>();
			coverArrayListAdapter.addAll(list);
		}

		@Override
		public int getCount() {
			return coverArrayListAdapter.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			try {
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.arrage_cover_image_row, null);
					holder = new ViewHolder();
					holder.rotateImageButton = (ImageButton) convertView.findViewById(R.id.rotateImage);
					holder.deleteButton = (ImageButton) convertView.findViewById(R.id.deleteImage);
					holder.newView = (ImageView) convertView.findViewById(R.id.arrage_cover_img);
					holder.indexText = (TextView) convertView.findViewById(R.id.indexText);
					holder.Parentrelativelayout = (RelativeLayout) convertView.findViewById(R.id.imageLayout);
					holder.rotateLayout = (RotateLayout) convertView.findViewById(R.id.rotateImages);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				int orientation = mContext.getResources().getConfiguration().orientation;
				int Width = 0;
				int Height = 0;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					Width = getDeviceWidth() / 3 - 10;
					Height = getDeviceWidth() / 3;
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Width = getDeviceHeight() / 4 - 10;
					Height = getDeviceHeight() / 4;
				}
				if (utility.isTablet(mContext)) {
					Height = getDeviceHeight() / 5;
				}

				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Width, Width);
				imageParams.setMargins(10, 0, 0, 0);
				holder.newView.setLayoutParams(imageParams);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Width, Width);
				holder.Parentrelativelayout.setLayoutParams(layoutParams);

				final GalleryBean galleryBean = coverArrayListAdapter.get(position);
				String filesRecu = "/ZenbeTec-SK/" + pref.getProjectName();
				String MEDIA_URL = Environment.getExternalStorageDirectory().getAbsolutePath() + filesRecu + "/"
						+ galleryBean.getImageName();
				if (!MEDIA_URL.startsWith("file:")) {
					MEDIA_URL = "file:///" + MEDIA_URL;
				}
				imageLoader.displayImage(MEDIA_URL, holder.newView);
				holder.rotateLayout.setAngle(-galleryBean.getAngle());
				holder.indexText.setText(String.valueOf(position + 1));

				if (editTextClickedCoverShowDelete) {
					// the last cover photo cannot be deleted
					if (coverArrayList.size() > 1) {
						holder.deleteButton.setVisibility(View.VISIBLE);
						holder.deleteButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								coverArrayList.remove(position);
								coverAdapter = new CustomCoverAdapter(mContext, coverArrayList);
								galleryView.setAdapter(coverAdapter);
								globalState.setCoverItemList(coverArrayList);
							}
						});
					} else {
						holder.deleteButton.setVisibility(View.GONE);
					}
					holder.rotateImageButton.setVisibility(View.VISIBLE);
					holder.rotateImageButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							isCover = true;
							int angle = galleryBean.getAngle();
							if (angle < 270) {
								galleryBean.setAngle(angle + 90);
							} else {
								galleryBean.setAngle(0);
							}
							if (galleryBean.getOrientations() != null
									&& galleryBean.getOrientations().equalsIgnoreCase("P")) {
								galleryBean.setOrientations("L");
							} else {
								galleryBean.setOrientations("P");
							}
							coverAdapter = new CustomCoverAdapter(mContext, coverArrayList);
							galleryView.setAdapter(coverAdapter);
						}
					});
				} else {
					holder.deleteButton.setVisibility(View.GONE);
					holder.rotateImageButton.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			RelativeLayout Parentrelativelayout;
			private ImageButton deleteButton;
			TextView indexText;
			ImageView newView;
			private ImageButton rotateImageButton;
			RotateLayout rotateLayout;
		}
	}

	/**
	 * Back first leaves drag edit mode, and only a later press leaves the screen through the
	 * normal handling.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (gridView.isEditMode()) {
				gridView.stopEditMode();
			} else
				super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	
	}

	/**
	 * After the normal teardown, a PreviewPreparingActivity created by the next button is also
	 * told to tear down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
		if (mPreparingActivity != null) {
			mPreparingActivity.onDestroy();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Publishes the current page order to globalState on each configuration change this activity
	 * receives.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		globalState.set_galleryList(rawArrayList);
		Log.i("change"," screen orietation ");
		
	}

	/**
	 * Both lists are cast to ArrayList, so they must be ArrayList instances holding Parcelable
	 * beans or saving throws. initView restores pages, source position, action code and the
	 * double-tap flag from here, while cover lists come back from globalState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putParcelableArrayList("key", (ArrayList<? extends Parcelable>) coverArrayList);
		outState.putParcelableArrayList("rawArrayList", (ArrayList<? extends Parcelable>) rawArrayList);

		outState.putInt("sourcePosition", sourcePosition);
		outState.putInt("selectedOption", selectedOption);
		outState.putBoolean("isDoubleTap", isDoubleTap);

		super.onSaveInstanceState(outState);
	}

	/**
	 * The AddPhotosInterface callbacks are left empty here, and both AddPhotosSelectedPosition
	 * overloads return false.
	 */
	@Override
	public void AddPhotosCount(int count, boolean isAdd) {
		
	}

	@Override
	public boolean AddPhotosSelectedPosition() {
		return false;
	}

	@Override
	public boolean AddPhotosSelectedPosition(int position, int galleryPosition,
			GalleryBean items, int scrollY, float touchX, float touchY) {
		return false;
	}

	/**
	 * Orders by getDate as milliseconds, ascending when isDateClicked and descending otherwise;
	 * photos with the same time fall back to dateWisePosition in the same direction. With times
	 * 5000 and 3000 in ascending order, the 3000 photo comes first.
	 */
	public Comparator<GalleryBean> DATE = new Comparator<GalleryBean>() {

		@Override
		public int compare(GalleryBean item1, GalleryBean item2) {

			Date itemDate = new Date(item1.getDate());
			Date itemDate2 = new Date(item2.getDate());
			if (itemDate.compareTo(itemDate2) == 0) {
				if (isDateClicked) {
					return item1.getDateWisePosition()
							- item2.getDateWisePosition();
				} else {
					return item2.getDateWisePosition()
							- item1.getDateWisePosition();
				}

			} else {
				if (isDateClicked) {
					return itemDate.compareTo(itemDate2);
				} else {
					return itemDate2.compareTo(itemDate);
				}
			}

		}
	};

	/**
	 * Compares original image names ignoring case, so "b.jpg" and "A.jpg" sort as A then b when
	 * ascending, reversed when descending.
	 */
	public Comparator<GalleryBean> FILE_NAME = new Comparator<GalleryBean>() {

		@Override
		public int compare(GalleryBean item1, GalleryBean item2) {

			if (isFileClicked) {
				return item1.getOriginalImageName().compareToIgnoreCase(
						item2.getOriginalImageName()); // ascending
			} else {
				return item2.getOriginalImageName().compareToIgnoreCase(
						item1.getOriginalImageName()); // descending
			}

		}
	};

	
	
	/**
	 * Orders by album selection number, ascending when isAlbumClicked and descending otherwise.
	 */
	public Comparator<GalleryBean> SORT_BY_ALBUM = new Comparator<GalleryBean>() {
		@Override
		public int compare(GalleryBean item1, GalleryBean item2) {
			if (isAlbumClicked) {
				return item1.getAlbumSelect() - item2.getAlbumSelect();
			} else {
				return item2.getAlbumSelect() - item1.getAlbumSelect();
			}

		}
	};

	/**
	 * Orders by album selection number, then within one album by date and then dateWisePosition,
	 * every level following isAlbumClicked.
	 */
	public Comparator<GalleryBean> ALBUM_NAME = new Comparator<GalleryBean>() {
		@Override
		public int compare(GalleryBean item1, GalleryBean item2) {
			if (item1.getAlbumSelect() == item2.getAlbumSelect()) {
				Date itemDate = new Date(item1.getDate());
				Date itemDate2 = new Date(item2.getDate());
				if (itemDate.compareTo(itemDate2) == 0) {
					if (isAlbumClicked) {
						return item1.getDateWisePosition()
								- item2.getDateWisePosition();
					} else {
						return item2.getDateWisePosition()
								- item1.getDateWisePosition();
					}

				} else {
					if (isAlbumClicked) {
						return itemDate.compareTo(itemDate2);
					} else {
						return itemDate2.compareTo(itemDate);
					}
				}
			} else {
				if (isAlbumClicked) {
					return item1.getAlbumSelect() - item2.getAlbumSelect();
				} else {
					return item2.getAlbumSelect() - item1.getAlbumSelect();
				}

			}
		}
	};
}
