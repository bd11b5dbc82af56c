package com.android.hardcoverbook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.QuickViewBookCustomAdapterHCHP;
import com.android.beans.CarouselBean;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TemplatePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.ILeftPageLayoutListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.aphidmobile.flip.hardcover.FlipCards;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.zenbetec.eu.HelpScreen_Landscape_Activity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.PreviewLeftLayoutFragment;
import com.zenbetec.eu.R;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.graphics.Color;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.zenbetec.eu.GlobalState;
import java.util.Arrays;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import com.android.adapter.QuickViewBookEditCustomAdapter;
import com.zenbetec.eu.PreviewActivity;
import java.io.File;
import java.io.FileInputStream;
import android.content.res.AssetManager;
import com.android.beans.BackgroundPojo;
import java.io.IOException;
import java.io.InputStream;
import com.android.beans.ElementPojo;
import com.android.beans.LayoutBean;
import com.android.beans.LayoutPojo;
import com.android.beans.TextPojo;
import com.android.parser.XmlParser;
import com.zenbetec.eu.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;
import android.os.AsyncTask;
import com.zenbetec.eu.MenuActivity;
import android.os.Environment;
import android.util.Base64;
import com.android.adapter.CarouselAdapterHCB;
import com.android.adapter.CarouselEditAdapterHCB;
import com.android.adapter.QuickViewBookCustomAdapter;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import android.view.Window;
import android.view.WindowManager;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.zenbetec.eu.PreviewRightLayoutFragment;
import android.text.SpannableString;
import com.android.beans.ThemePojo;
import android.content.res.Configuration;
import android.view.ViewGroup;
import com.android.textTool.TextToolActivity;
import java.util.Map;
import org.json.JSONObject;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import android.content.ClipData;
import android.view.DragEvent;
import com.android.Cropimage.CropBean;
import com.android.CustomViews.CustomDialog;
import android.database.sqlite.SQLiteStatement;
import com.android.pagecurl.CurlView;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import com.zenbetec.eu.PreviewBackgroundFragment.CustomEditButtonListenerToActivity;
import com.zenbetec.eu.HFNewWizScreenActivity;
import com.zenbetec.eu.NewWizScreenActivity;
import com.zenbetec.eu.LoginActivityNew;
import com.zenbetec.eu.MyCart_Actitivity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;


/**
 * Activity to show the Hard cover book views
 */

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer,IChangeListener,
		LongPressInterface,BookBorderLayout,AddPhotosInterface,SwitchPhotoContainerInterface,
		View.OnDragListener,View.OnLongClickListener,IDialogListener, QuickBookInterface, OnTaskCompleted,
		QuickBookInterfaceCarousal,AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

	/**
	 * These static fields are shared across instances and outlive the activity. onCreate resets
	 * only isChangeHardCoverImage, finalAry_Count and the screen size; the rest keep earlier
	 * values.
	 */
	public static boolean carouselView;
	public static int finalAry_Count;
	public static int flipIndex;
	public static boolean flipOnCarouselView;
	public static boolean isEditHardCoverImage;
	public static Boolean backWard_flag = false;
	public static Boolean forward_flag = false;
	public ImageButton Bleft;
	private LinearLayout BookLinearlayout;
	public ImageButton Bright;
	private int PositionFlip;
	private int STYLE_TYPE;
	private ImageView activeEdit;
	private ImageView applyTextView;
	private TextView autoMoveleftBtn;
	private TextView autoMoverightBtn;
	private Bitmap back_one;
	private ImageView backbt;
	private RelativeLayout block_layer;
	private LinearLayout bookborderL;
	private LinearLayout bookborderR;
	private RelativeLayout cayn_layout_left;
	private RelativeLayout cayn_layout_right;
	private FrameLayout container;
	private List<PagePojo> coverArrayList;
	private RelativeLayout curlParent_Layout;
	int demovariable;
	Dialog dialog;
	private ImageView dodoImage;
	private MotionEvent eventstack;
	private Bitmap front_one;
	private LinearLayout hardCoverborder;
	private String helpConcatenateString;
	private ILeftPageLayoutListener iOrientationListener;
	private IRightPageLayoutListener iRightPageLayoutListener;
	private int imagelongpress;
	private TextView ivWinBtnImg;
	private List<PagePojo> list;
	RecyclerView.LayoutManager mLayoutManager;
	private ProgressDialog mProgressDialog;
	LinearLayout mainlayoutofcontainerforcover;
	private float marginL;
	private float marginR;
	private List<ParpageBean> parentArrayList;
	private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
	private LinkedList<String> parpageGalleryListStack;
	private LinkedList<List<ParpageBean>> parpageOodBeansStack;
	private FrameLayout positionContainer;
	ProgressDialog progressDialog;
	private Runnable r;
	RelativeLayout rlListviewQuickbookParent;
	private TextView tvCarouselTotalPages;
	private TextView tv_carousel_move;
	private TextView wintext_viewPage;
	private ImageView wizback;
	private boolean inCreaseDecrease = false;

	private int oldIndex = 0;
	private FrameLayout framelayout;
	private FlipViewController flipView;
	private TravelAdapter tadapter;
	private Context mContext;
	public static int screen_width, screen_height;
	private List<String> fontColorArrayList;
	public static RecyclerView fontColorGallery;
	private boolean mUndoChecked;
	private final byte undoMode = 101;
	private final byte editMode = 102;

	List<String> orientationsImageList;
	private DisplayMetrics metrics;
	private int imageposition;
	private LinkedList<PagePojo> hardCoverEelementStack;
	private LinkedList<PagePojo> hardBackCoverEelementStack; 
	private Bitmap bDragbitmap;
	int pagestatusbook;
	private int pagestatus;
	private ImageView iv_productInfo_preview;
	private TextView tvProductDescription;
	private String PROJECT_TABLE="Project_Table";
	private TextView mTextViewPreviousSelction;
	private boolean rightFlip = false;
	private boolean leftFlip = false;
	private FlipCards flipcards;
	public static ImageView editImage;
	private PreviewLeftLayoutFragment previewLeftLayoutFragment;
	private ProductListDetailBean productListDetailBean;
	private String bookType = "";
	private int pageWidth = 0, pageHeight = 0;

	private RecyclerView listView;
	public static boolean isChangeHardCoverImage;
	private List<String> flipCounterList = new ArrayList<String>();
	private Boolean IsTextBtn_Status = true;
	private int orderMsg_count = 0;
	public static boolean isAddHardCoverImage;
	private boolean isCalculate = false;
	public static TemplatePojo templatePojo;
	int handlerstopcount = 1;
	private Handler handler = new Handler();

	private boolean isBookFullFlip = false;
	private boolean IsProjectSaving = false;
	LinearLayout bookheightwidthcontainerforcover;
	int coverindex, leftindex, rightindex;
	private View viewid;
	private List<ImagePojo> imagePojooddlist = new ArrayList<>();
	private List<ImagePojo> imagePojoevenlist = new ArrayList<>();
	private List<ImagePojo> imagePojooddlistD = new ArrayList<>();
	private List<ImagePojo> imagePojoevenlistD = new ArrayList<>();
	private ParpageBean evenBeanC = new ParpageBean();
	private ParpageBean oodBeanC = new ParpageBean();
	private boolean isEditAlertVisible = false;
	private LinearLayout llviewclickable;

	int selectBackgroundType=0;
	
	private int overallXScrol=0;
	private String carouselPlaneThumbnail="";
	int THUMBNAIL_HEIGHT=100;
	int THUMBNAIL_WIDTH=150;
	
	int mCarouselIndex=0;
	int selectedItem=0;
	
	
	private boolean isCarouselLoaded =false;
	private boolean isCarouselListBuilt =false;
	private boolean backCoverRefreshDone =false;
	
	private int currentRange=0;
	
	
	private boolean firstTymCarouselEdit=true;
	
	private boolean FROM_ON_STOP=false;
	private boolean FROM_CART_HOME=false;
	private boolean ivWinAddDelSelected = false;
	private boolean isAddToRightSelected = false;
	private boolean isAddToLeftSelected = false;
	
	
	Gson gson=new Gson();
	/**
	 * These tokens capture the generic list types for Gson, which a plain class literal cannot
	 * express because of type erasure.
	 */
	Type list1=new TypeToken<ArrayList<ParpageBean>>(){}.getType();
	Type listGallery=new TypeToken<List<GalleryBean>>(){}.getType();
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hardcoverbooklayout);

		// Existing collections are cleared rather than kept, so page bitmaps and undo keys never
		// carry over from an earlier run of this screen.
		if (mPageBitmap == null) {

			mPageBitmap = new HashMap<>();

		} else {
			mPageBitmap.clear();
		}

		if (undoPageKeys == null) {

			undoPageKeys = new ArrayList<String>();
		} else {
			undoPageKeys.clear();
		}
		
		changesDone = false;
		// changesDone stays false unless the starting intent carries ISOLD.
		Bundle bundle= getIntent().getExtras();
		if(bundle!=null)
		{
			if(bundle.containsKey("ISOLD")) {
				changesDone = bundle.getBoolean("ISOLD");
			}
			
		}
		
		isEditAlertVisible = false;
		
		mContext = this;
		pref = new PreferencesUtil(mContext);
		utility = Utility.getInstance(mContext);

		isChangeHardCoverImage = false;
		changesDoneAutoSave = false;
		isCalculate = false;

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		helpConcatenateString="preview_"+globalState.getProductListDetailBean().getPreview();
		try {
			String productCode=globalState.getProductListDetailBean().getProductCode();
			// The book type is the last character of the product code. A null or empty code
			// throws, the exception is caught, and bookType keeps its earlier value.
			bookType = productCode.substring(productCode.length()-1);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		screen_height = metrics.heightPixels;
		screen_width = metrics.widthPixels;

		if(mProgressDialog==null)
		{
			mProgressDialog = new ProgressDialog(mContext);
		}

		parentArrayList = globalState.getParpageArrayList();
		productListDetailBean = globalState.getProductListDetailBean();

		initlayout();
		loadphotocontainerview();

		/*
		 * Book dimensions from the selected product
		 */
		book_width = Float.valueOf(productListDetailBean.getWidth());
		book_hight = Float.valueOf(productListDetailBean.getHeight());

		parpageEvenBeansStack = new LinkedList<List<ParpageBean>>();
		parpageOodBeansStack = new LinkedList<List<ParpageBean>>();
		hardCoverEelementStack = new LinkedList<PagePojo>();
		hardBackCoverEelementStack = new LinkedList<PagePojo>();
		parpageGalleryListStack = new LinkedList<String>();
		coverGalleryListStack = new LinkedList<String>();
		backCoverGalleryListStack = new LinkedList<String>();
		addphotosgalleryList = new ArrayList<>();

		ParpageBean evenBean = new ParpageBean();
		ParpageBean evenBean1 = new ParpageBean();
		try {
			evenBean = new ParpageBean();
			// Pages 0 and 1 of elementPojo fill the spreads before the first and after the last
			// inner page. If either is missing, the exception is caught and the bean stays an
			// empty ParpageBean.
			evenBean.setPagePojo((PagePojo) elementPojo.getPagePojo().get(0));
			evenBean1=new ParpageBean();
			evenBean1.setPagePojo((PagePojo) elementPojo.getPagePojo().get(1));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bleft = (ImageButton) findViewById(R.id.leftBtn);
		Bright = (ImageButton) findViewById(R.id.rightBtn);

		// Resulting layout for a parentArrayList of four entries p0..p3: evenArrayList is
		// [evenBean, p1, p3, evenBean] and oodArrayList is [p0, p0, p2, evenBean1]. Both lists
		// start and end with filler beans around the inner spreads. An empty parentArrayList
		// throws at the get(0) below, and nothing catches it.
		evenArrayList = new ArrayList<>();
		oodArrayList = new ArrayList<>();
		evenArrayList.add(evenBean);
		oodArrayList.add(parentArrayList.get(0));

		for (int i = 0; i < parentArrayList.size(); i++) {
			if (i % 2 == 0) {
				oodArrayList.add(parentArrayList.get(i));
			} else {
				evenArrayList.add(parentArrayList.get(i));
			}
		}

		oodArrayList.add(evenBean1);
		evenArrayList.add(evenBean);
		
		utility.setCurrentImageCount(evenArrayList, oodArrayList, elementPojo);
		
		// finalAry_Count is the spread count and always at least 2, because evenBean is added
		// twice.
		finalAry_Count = evenArrayList.size();
		
		/*
		 * Calculation of spread width and spread height for Hard Cover Book
		 */
				try {
					BookHeightWidth();
					mMetricsMap = calculateBookSize(metrics,
							headerLayout.getMeasuredHeight(),
							headerLayout.getMeasuredWidth());
					// Each page is half the spread. An s_width of 1200 gives a parentPageWidth of
					// 600. If any step fails, the values set before the failure are kept and the
					// later ones stay unchanged.
					spreadW = Math.round(mMetricsMap.get("s_width").floatValue());
					spreadH = Math.round(mMetricsMap.get("s_height").floatValue());

					parentPageWidth=spreadW/2;
					parentPageHeight=spreadH;

					bSaveWidthnHeightOfBook.putInt("widthofpage", parentPageWidth);
					bSaveWidthnHeightOfBook.putInt("heightofpage", parentPageHeight);

					spreadpageW = Math.round(mMetricsMap.get("page_width")
							.floatValue());
					spreadpageH = Math.round(mMetricsMap.get("page_height")
							.floatValue());
					// These sizes are set before the FlipViewController below is created.
					FlipViewController.mPageBitmapHeight = spreadpageH;
					FlipViewController.mPageBitmapWidth = spreadpageW;
				} catch (Exception e) {
					e.printStackTrace();
				}
		
		
		SelectedPageSprade = 39;
		flipView = new FlipViewController(this, 1);
		flipcards = new FlipCards(flipView, true, this);
		tadapter = new TravelAdapter(this);
		flipView.setAdapter(tadapter);
		hardCover1.addView(flipView);


		flipcards.setParentClassName("HardCoverBook");
		// This call overrides the previous one. The two differ only when this class is subclassed.
		flipcards.setParentClassName(this.getClass().getSimpleName()+"");

		// Saved and ordered projects reload their gallery from the database. They are saved again
		// only when the ISOLD extra marked changes. Ordered projects also write their images, and
		// saved projects check image resolution instead. Every other origin is always saved.
		if(globalState.getFROM()==Constant.ORDER_PROJECT||globalState.getFROM()==Constant.MY_PROJECT) {
			ArrayList<GalleryBean> list=new ArrayList<>();
			list=dataBase.getAllDataOfSpecificProject(pref.getProjectName());
			globalState.set_galleryList(list);
			if(changesDone)
			{
				new SaveProjectOnStart().execute(pref.getProjectName());
			}
			if(globalState.getFROM()==Constant.ORDER_PROJECT)
			{
				new SaveImageInFileOrderedProjectOnStart().execute("newName");
			}else {
				checkForResolutionShowAlert();
			}
		}  else {

			new SaveProjectOnStart().execute(pref.getProjectName());
			
		} 
		try {
			// Each cover is rendered at one page's size, half the spread width. If rendering
			// fails, the bitmap is left unassigned, and the width and height fallbacks further
			// down cover the null case.
			front_hcover_img = loadBitampLayout(spreadW/2, spreadH,0,true,39,true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		try {
			back_hcover_img = loadBitampLayout(spreadW/2, spreadH,1,true,105,true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// These are new lists, so items later added to or removed from the global lists do not
		// change them.
		mLocalGalleryList =new ArrayList<>();
		mLocalGalleryList.addAll(globalState.get_galleryList());

		
		mLocalCoverList =new ArrayList<>();
		mLocalCoverList.addAll(globalState.getCoverItemList());
		
		mLocalBackCoverList =new ArrayList<>();
		mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
		
		
		rlSuperLayoutId = (RelativeLayout) findViewById(R.id.supperlayouthchp);
		GetTopUIId(rlSuperLayoutId);
		rlSuperLayoutId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isTopmenu) {
					hideTopLayer();
				}

			}
		});

		// The auto-save timer starts only when the project was not saved from the popup.
		if (!pref.getSavePorjectFromPopup()) {
			startTimer();

			isEditModeAutoSaveOff = true;
		}

		if(globalState.getFROM()==Constant.ORDER_PROJECT){
			myOrderNameConfirmstion=false;
		}
		if (pref.getHelpToggleStatus()) {
			utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
		}
		
		try {
			
			carouselArr = new ArrayList<CarouselBean>();
			String s_back = getPlaneImage();
			Thread.sleep(200);
			carouselPlaneThumbnail= s_back;
			CarouselBean bean = new CarouselBean();
			bean.setPosition(0);
			bean.setThumnail(s_back);
			bean.setCreated(false);
			carouselArr.add(bean);
			
			int k=1;
			// Builds one carousel slot for the front, two per inner spread and one for the back.
			// An evenArrayList of size 4 gives 1 + 2*2 + 1 = 6 beans with positions 0 to 5. All
			// slots share the same blank thumbnail and start with created set to false.
			for(int i =0; i < evenArrayList.size()-2 ; i++)
			{
					CarouselBean pbean = new CarouselBean();
					pbean.setPosition(k);
					pbean.setThumnail(s_back);
					pbean.setCreated(false);
					carouselArr.add(pbean);
					k++;

					CarouselBean nbean = new CarouselBean();
					nbean.setPosition(k);
					nbean.setThumnail(s_back);
					nbean.setCreated(false);
					carouselArr.add(nbean);
					k++;
			}
				
			CarouselBean fbean = new CarouselBean();
			fbean.setPosition(k);
			fbean.setThumnail(s_back);
			fbean.setCreated(false);
			carouselArr.add(fbean);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}


		// The static flag limits this help activity to once per process, independent of the help
		// screen opened just above.
		if(pref.getHelpToggleStatus() && !Constant.IS_HCHP_PREVIEW_HELP_SHOWN) {
			Constant.IS_HCHP_PREVIEW_HELP_SHOWN = true;
			Intent intent = new Intent(mContext, HelpScreen_Landscape_Activity.class);
			intent.putExtra("screen", helpConcatenateString);
			intent.putExtra("from", "dodo");
			mContext.startActivity(intent);
		}

		Float width;
		Float height;
		if(front_hcover_img==null){
			width=spreadW/2.0f;
			height=(float) spreadH;
		}else {
			width=new Float(front_hcover_img.getWidth());
			height=new Float(front_hcover_img.getHeight());
		}
		// A square cover counts as portrait. This value replaces the one taken from the product
		// code, and it is the value published to Constant.bookTypeHCHP.
		if(height>=width){
			bookType="P";
		}
		else {
			bookType="L";
		}
		Constant.bookTypeHCHP=bookType;
	}

	/**
	 * This rebuilds the same carousel slots as onCreate, resets the carousel index to the front
	 * and then shows the carousel. Unlike onCreate, it catches every exception, and it does not
	 * update carouselPlaneThumbnail.
	 */
	private void addCarouselPages() {
		try {
			carouselArr.clear();
			mCarouselIndex=0;
			String s_back = getPlaneImage();
			Thread.sleep(200);
			CarouselBean bean = new CarouselBean();
			bean.setPosition(0);
			bean.setThumnail(s_back);
			bean.setCreated(false);
			carouselArr.add(bean);

			int k=1;
			for(int i =0; i < evenArrayList.size()-2 ; i++)
			{
					CarouselBean pbean = new CarouselBean();
					pbean.setPosition(k);
					pbean.setThumnail(s_back);
					pbean.setCreated(false);
					carouselArr.add(pbean);
					k++;

					CarouselBean nbean = new CarouselBean();
					nbean.setPosition(k);
					nbean.setThumnail(s_back);
					nbean.setCreated(false);
					carouselArr.add(nbean);
					k++;
			}

			CarouselBean fbean = new CarouselBean();
			fbean.setPosition(k);
			fbean.setThumnail(s_back);
			fbean.setCreated(false);
			carouselArr.add(fbean);
			showCarouselView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Creates a blank thumbnail with the aspect ratio of the front cover
	 */
	private String getPlaneImage() {
		// These fields are rewritten on every call, so they always describe the most recent
		// thumbnail.
		THUMBNAIL_HEIGHT=100;
		THUMBNAIL_WIDTH=150;
		Float width=150.0f;
		Float height=100.0f;
		try {
			if(front_hcover_img==null){
				width=spreadW/2.0f;
				height=(float) spreadH;
			}else {
				width=new Float(front_hcover_img.getWidth());
				height=new Float(front_hcover_img.getHeight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fits the thumbnail into 150 px on its longer side. A 1200x800 cover (ratio 1.5) gives
		// 150x100. A 600x800 cover (ratio 0.75) gives 112x150, because the cast truncates 112.5. A
		// square cover takes the else branch and gives 150x150. A zero height gives Infinity or
		// NaN here, and that ends as a zero-sized side.
		Float ratio=width/height;
		if(ratio>1.0f){
			THUMBNAIL_WIDTH=150;
			THUMBNAIL_HEIGHT=(int) (THUMBNAIL_WIDTH/ratio);
		}else {
			THUMBNAIL_HEIGHT=150;
			THUMBNAIL_WIDTH=(int) (THUMBNAIL_HEIGHT*ratio);
		}
		return utility.createHappyPhotoPlaneImage(mContext, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
	}

    /* To Check Resolution And Show Alert */
    private void checkForResolutionShowAlert() {

        try {

            int width = 0, height = 0;
            Display display = getWindowManager().getDefaultDisplay();
            // Fills the shared metrics field, so it must already exist; this size leaves out
            // system decorations and is kept if the reflective calls below fail.
            display.getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;

            // Prefer the raw/real display size, which includes system decorations
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                try {
                    width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                    height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                } catch (Exception ignored) {
                }
            }

            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    Point realSize = new Point();
                    // Called reflectively; a failure is swallowed and leaves the size from the
                    // earlier steps.
                    Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                    width = realSize.x;
                    height = realSize.y;
                } catch (Exception ignored) {
                }
            }
            if (height >= 800) {
                if (width >= 1200) {
                    utility.showAlertDialog("", utility
                            .getString(Constant.Preview_deviceresolution_alert_message, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_deviceresolution_alert_ok, pref.getCheckedRadioButtonName(mContext)), mContext);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* To Solve The Book Dimensions. */
    @SuppressLint("NewApi")
    public void BookHeightWidth() {
        book_width = Float.valueOf(productListDetailBean.getWidth());
        book_hight = Float.valueOf(productListDetailBean.getHeight());
        // Height left below the header; it is 0 if the header has not been measured yet.
        final float screenleft_right = metrics.heightPixels - headerLayout.getMeasuredHeight();
        final float screenCenter = metrics.widthPixels;
        float height = 0;
        float width = 0;
        float landWidth = 0;
        // A zero spec means UNSPECIFIED, so the arrows report their natural width before layout
        // has run.
        Bleft.measure(0, 0);
        Bright.measure(0, 0);
        landWidth = screenCenter - (Bleft.getMeasuredWidth() + Bright.getMeasuredWidth());
        // The open book shows two pages side by side, hence the doubled width
        if (book_width >= book_hight) {
            // Wide or square book, so the available width limits it. For a 20x20 book and
            // landWidth 1000: ratio 20/40 = 0.5, width 850, height 425.
            float tempHWratio = book_hight / (book_width * 2);
            width = landWidth * 0.85f;
            height = tempHWratio * width;
            paddingP = (screenleft_right - height) / 2;
            paddingL = (screenCenter - width) / 2;
        } else if (book_width < book_hight) {
            paddingP = 0;
            // Tall book, so the height below the header limits it. For a 20x30 book and 700 px:
            // ratio 40/30, height 595, width about 793.
            float tempHWratio = (book_width * 2) / book_hight;
            height = screenleft_right * 0.85f;
            width = tempHWratio * height;
            paddingL = (screenCenter - width) / 2;
        }
        hardCover1.getLayoutParams().width = (int) Math.ceil(width);
        hardCover1.getLayoutParams().height = (int) Math.ceil(height);
        // The border is 25 px larger than the spread in both directions.
        hardCoverborder.getLayoutParams().width = (int) Math.ceil(width) + 25;
        hardCoverborder.getLayoutParams().height = (int) Math.ceil(height) + 25;
        marginL = paddingL / 2;
        marginR = paddingL / 2;
        autoMoverightBtn = (TextView) findViewById(com.zenbetec.eu.R.id.automoverightBtn);
        autoMoverightBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN; returning false leaves the event unconsumed for other
                // handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    llviewclickable.setEnabled(false);
                    llviewclickable.setVisibility(View.GONE);
                    flipcards.previouspagebutton(event);
                    handlerstopcount = 1;
                    flipcards.Autopreviouspagebutton(event);
                    FlipViewController.ispagecount = false;
                    // Jumps straight to the first position and resets the index shown to 0.
                    FlipViewController.pos = 0;
                    updatepageindex(0);
                    onBookIndexChangeInferface(0, 0, 0);
                }
                return false;
            }
        });
        autoMoveleftBtn = (TextView) findViewById(com.zenbetec.eu.R.id.automoveleftBtn);
        autoMoveleftBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    llviewclickable.setEnabled(false);
                    llviewclickable.setVisibility(View.GONE);
                    flipcards.Autonextpagebutton(event, evenArrayList.size());
                    FlipViewController.ispagecount = true;
                    // ispagecount is true at this point, so pos is always totalpagecount - 1, the
                    // last page.
                    FlipViewController.pos = FlipViewController.ispagecount ? FlipViewController.totalpagecount - 1 : 0;
                    onBookIndexChangeInferface(0, 0, 0);
                    updatepageindex(evenArrayList.size());
                    tadapter.notifyDataSetChanged();
                    leftIndexText
                            .setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
                }
                return false;
            }
        });
        autoMoverightBtn.setText(utility.getString(Constant.Preview_Flipbackcover, pref.getCheckedRadioButtonName(mContext)));
        autoMoveleftBtn.setText(utility.getString(Constant.Preview_Flipfrontcover, pref.getCheckedRadioButtonName(mContext)));

        // Right inset is marginR / 2, a quarter of paddingL; for paddingL 100 that gives 25 px.
        Bright.setPadding(0, 0, (int) (marginR / 2), 20);
        Bright.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The toolbar is off while the page-turn is handled and is enabled again before
                // returning.
                toolbarEnabled(false);
                Log.e("right index is ", flipView.getSelectedItemPosition() + " " + pageindexvalue);
                // A page turns only on ACTION_DOWN and only while FlipViewController allows a
                // turn. Background images are still saved on every touch event.
                if (event.getAction() == MotionEvent.ACTION_DOWN && FlipViewController.isPageturn) {
                    Bleft.setEnabled(true);
                    Bleft.setVisibility(View.VISIBLE);
                    if (pageindexvalue == 0) {
                        flipcards.nextpagebutton(event);
                    } else if (pageindexvalue == parentArrayList.size()) {
                        flipcards.nextpagebutton(event);
                    } else {
                        flipcards.nextpagebutton(event);
                    }

                    PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
                }
                saveBackgroundImages();
                toolbarEnabled(true);
                return false;
            }
        });
        Bleft.setPadding((int) (marginL / 2 - 2), 0, 0, 20);
        Bleft.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                toolbarEnabled(false);
                Log.e("left index is ", flipView.getSelectedItemPosition() + " " + pageindexvalue);
                if (event.getAction() == MotionEvent.ACTION_DOWN && FlipViewController.isPageturn) {
                    Bright.setEnabled(true);
                    Bright.setVisibility(View.VISIBLE);
                    // Going back from index 1 reaches the first page, so the left arrow hides
                    // itself.
                    if (pageindexvalue == 1) {
                        flipcards.previouspagebutton(event);
                        Bleft.setVisibility(View.GONE);
                    } else if (pageindexvalue == parentArrayList.size()) {
                        flipcards.previouspagebutton(event);
                    } else {
                        flipcards.previouspagebutton(event);
                    }
                    PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
                }
                saveBackgroundImages();
                toolbarEnabled(true);
                return false;
            }
        });
        // The book opens on its first page, so the back arrow and both cover-jump buttons start
        // hidden.
        Bleft.setVisibility(View.GONE);
        autoMoverightBtn.setVisibility(View.GONE);
        autoMoveleftBtn.setVisibility(View.GONE);
    }

    /**
     * Binds the views, fills the localized labels, derives the add/delete page step from the
     * product's page range, and seeds the front and back cover image lists on first use. Any parse
     * failure of the page range is thrown out of this method, because that part is not inside the
     * try block.
     */
    public void initlayout() {


        fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);


        llviewclickable=(LinearLayout)findViewById(R.id.viewclickable);
        llviewclickable.setVisibility(View.INVISIBLE);
        llviewclickable.setEnabled(false);
        // Registering a listener makes the view clickable, so while it is shown and laid over the
        // page it takes taps instead of the views beneath it.
        llviewclickable.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }});

        framelayout=(FrameLayout)findViewById(R.id.framelayout);
        headerLayout = (LinearLayout) findViewById(R.id.headerLayoutPreview);
        // measure(0, 0) measures with an UNSPECIFIED spec, so measured sizes are available before
        // the first layout pass.
        headerLayout.measure(0, 0);

        leftLayoutImageView = (RelativeLayout) findViewById(R.id.left_layout_button);
        rightLayoutImageView = (RelativeLayout) findViewById(R.id.right_layout_button);

        curlParent_Layout = (RelativeLayout) findViewById(R.id.curlParent_Layout);
        iv_productInfo_preview = (ImageView) findViewById(R.id.iv_productInfo_preview);

        hardCover1 = (RelativeLayout) findViewById(R.id.layout1);
        hardCover1.measure(0, 0);

        hardCoverborder = (LinearLayout) findViewById(R.id.bookborder);
        hardCoverborder.measure(0, 0);
        bookborderL = (LinearLayout) findViewById(R.id.bookborderL);
        bookborderR = (LinearLayout) findViewById(R.id.bookborderR);

        bookborderL.setVisibility(View.INVISIBLE);
        bookborderR.setVisibility(View.INVISIBLE);

        layerEditable = (LinearLayout) findViewById(R.id.ll_editable_layer);

        rlLeftPage = (RelativeLayout) findViewById(R.id.rl_left_page);
        rlRightPage = (RelativeLayout) findViewById(R.id.rl_right_page);

        ivLeftPage = (ImageView) findViewById(R.id.iv_left_page);
        ivRightPage = (ImageView) findViewById(R.id.iv_right_page);

        leftIndexText = (TextView) findViewById(R.id.leftIndexText);
        rightIndexText=(TextView)findViewById(R.id.rightIndexText);
        leftIndexText.setVisibility(View.INVISIBLE);

        backbt=(ImageView)findViewById(R.id.back);

        add_photosview=(TextView)findViewById(R.id.add_photos_bt);
        add_photos_count=(TextView)findViewById(R.id.add_photos_count);

        add_photos_imageview=(ImageView)findViewById(R.id.add_photos_imageview);
        bg_photos_imageview=(ImageView)findViewById(R.id.bg_photos_imageview);

        // globalState must already hold an instance at this point, because it is only assigned
        // further down.
        if(globalState.getAddPhotoIteList().size()!=0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
        }
        else {
            add_photos_count.setVisibility(View.GONE);
        }



        add_backgrounds_count=(TextView)findViewById(R.id.add_bg_count);

        bg_colorView=(TextView)findViewById(R.id.bg_color_bt);
        border_colorView=(TextView)findViewById(R.id.border_color_bt);
        text_changeView=(TextView)findViewById(R.id.text_bt);
        undoTextView=(TextView)findViewById(R.id.undo_bt);
        applyTextView=(ImageView)findViewById(R.id.apply);
        editImage=(ImageView)findViewById(R.id.editBtnImg);
        tvProductDescription = (TextView) findViewById(R.id.tvProductDescription);
        ivWinBtnImg = (TextView) findViewById(R.id.ivWinBtnImg);

        ivWinAddDelBtnImg = (TextView) findViewById(R.id.ivWinAddDelBtnImg);

        ivWinBtnImg.setVisibility(View.VISIBLE);
        ivWinBtnImg.setEnabled(true);
        wintext_viewPage=(TextView)findViewById(R.id.wintext_viewPage);
        activeEdit=(ImageView)findViewById(R.id.activeEditBtn);
        wizback=(ImageView)findViewById(R.id.back_wizScrnBtn);
        rl_Quickbook=(RelativeLayout)findViewById(R.id.rl_quickbook);
        rl_Quickbook.setOnClickListener(this);
        ivCross=(ImageView)findViewById(R.id.ivCross);
        rlListviewQuickbookParent=(RelativeLayout)findViewById(R.id.listview_quickbook_parent);
        tv_carousel_add=(TextView)findViewById(R.id.tv_carousel_add);
        tv_carousel_delete=(TextView)findViewById(R.id.tv_carousel_delete);

        tv_carousel_text=(TextView)findViewById(R.id.tv_carousel_ad_text);
        tv_page_info_msg = (TextView)findViewById(R.id.tv_page_info_msg);

        ll_add_left_right =(LinearLayout)findViewById(R.id.ll_add_left_right);
        tv_add_to_right=(TextView)findViewById(R.id.tv_add_to_right);
        tv_add_to_left=(TextView)findViewById(R.id.tv_add_to_left);
        tvCarouselTotalPages = (TextView)findViewById(R.id.tvCarouselTotalPages) ;
        tv_carousel_move = (TextView)findViewById(R.id.tv_carousel_move) ;
        dodoImage=(ImageView)findViewById(R.id.dodoImage);

        cayn_layout_right=(RelativeLayout) findViewById(R.id.cayn_layout);
        cayn_layout_left=(RelativeLayout)findViewById(R.id.cayn_layout_left);

        right_layout=(FrameLayout)findViewById(R.id.right_layout);
        left_layout=(FrameLayout)findViewById(R.id.left_layout);
        block_layer=(RelativeLayout)findViewById(R.id.block_layer);



        add_photosview.setVisibility(View.VISIBLE);


        undoTextView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.undo, 0, 0);
        dodoImage.setOnClickListener(this);
        editImage.setOnClickListener(this);
        ivWinBtnImg.setOnClickListener(this);
        activeEdit.setOnClickListener(this);
        wizback.setOnClickListener(this);
        iv_productInfo_preview.setOnClickListener(this);
        ivWinAddDelBtnImg.setOnClickListener(this);
        tv_carousel_add.setOnClickListener(this);
        tv_carousel_delete.setOnClickListener(this);
        ivCross.setOnClickListener(this);
        tv_add_to_right.setOnClickListener(this);
        tv_add_to_left.setOnClickListener(this);
        // isDodoAvailable catches its own exceptions, so a failure there does not stop the rest of
        // this setup.
        isDodoAvailable();
        utility = Utility.getInstance(mContext);
        orientationsImageList = new ArrayList<String>();
        globalState = GlobalState.getInstance();
        templatePojo = globalState.getTemplatePojo();
        elementPojo = templatePojo.getElementPojo();
        coverArrayList = elementPojo.getPagePojo();

        dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
        DatabaseManager.initializeInstance(dataBase);

        // The tool, back, apply and undo buttons get no listener until this fires, so taps on them
        // in the first 2 seconds are ignored. The buttons registered above react at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableClick();

            }
        }, 2000);


        ivWinAddDelBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_ADD_DEL_TEXT,pref.getCheckedRadioButtonName(mContext)));
        tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES,pref.getCheckedRadioButtonName(mContext))+ " "+parentArrayList.size());

        add_photosview.setText(utility.getString(Constant.Preview_addphotos,pref.getCheckedRadioButtonName(mContext)));
        bg_colorView.setText(utility.getString(Constant.Preview_backgroundtool,pref.getCheckedRadioButtonName(mContext)));
        border_colorView.setText(utility.getString(Constant.Preview_bordertool,pref.getCheckedRadioButtonName(mContext)));
        text_changeView.setText(utility.getString(Constant.Preview_texttool,pref.getCheckedRadioButtonName(mContext)));
        undoTextView.setText(utility.getString(Constant.Preview_button_undo,pref.getCheckedRadioButtonName(mContext)));
        wintext_viewPage.setText(utility.getString(Constant.EDIT_VIEW_ALL_PAGES,pref.getCheckedRadioButtonName(mContext)));
        tv_carousel_add.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_ICON_TITLE,pref.getCheckedRadioButtonName(mContext)));
        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,pref.getCheckedRadioButtonName(mContext)));

        ivWinBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_TEXT,pref.getCheckedRadioButtonName(mContext)));
        ivWinAddDelBtnImg.setText(utility.getString(Constant.EDITOR_CAROUSEL_BUTTON_ADD_DEL_TEXT,pref.getCheckedRadioButtonName(mContext)));

        // The page range is expected as comma-separated integers with at least two entries. Fewer
        // entries, or entries with spaces or other non-digits, throw here.
        List<String> pageRange = Arrays.asList(globalState.getProductListDetailBean().getPageRange().split(","));
        Log.e("PAGE RANGE",pageRange.toString());
        // The add/delete step is the second entry minus the first. For example, "24,28" gives 4.
        // Every entry, not only the first two, is appended to pageRangeArr.
        add_del_page_range = Integer.parseInt(pageRange.get(1))-Integer.parseInt(pageRange.get(0));;
        for (int i = 0; i < pageRange.size(); i++) {
            pageRangeArr.add(Integer.parseInt(pageRange.get(i)));

        }

        // For a new project, currentRange is two less than the spread list size: 10 entries give
        // 8. Otherwise it equals the size.
        if(globalState.getFROM()==Constant.CREATE_PROJECT)
        {
           currentRange = parentArrayList.size()-2;
        }
        else{

         currentRange = parentArrayList.size();
        }

        // Both placeholder spellings, "%ld" and "%Id", are replaced, whichever a localized string
        // uses. Delete shows the full step. The add labels put the full step in "%ld" and half of
        // it in "%Id": with a step of 4 they show 4 and 2.
        String deLText = utility.getString(Constant.EDITOR_DELETE_SPREAD_ICON_TITLE,pref.getCheckedRadioButtonName(mContext)).replace("%ld",String.valueOf(add_del_page_range)).replace("%Id",String.valueOf(add_del_page_range));;
        tv_carousel_delete.setText(deLText );

        String text = utility.getString(Constant.EDITOR_ADD_SPREAD_RIGHT,pref.getCheckedRadioButtonName(mContext)).replace("%ld",String.valueOf(add_del_page_range)).replace("%Id",String.valueOf(add_del_page_range/2));;
        tv_add_to_right.setText(text );

        String text2 = utility.getString(Constant.EDITOR_ADD_SPREAD_LEFT,pref.getCheckedRadioButtonName(mContext)).replace("%ld",String.valueOf(add_del_page_range)).replace("%Id",String.valueOf(add_del_page_range/2));;
        tv_add_to_left.setText(text2 );

        leftLayoutImageView.setOnClickListener(this);
        rightLayoutImageView.setOnClickListener(this);


        container=(FrameLayout)findViewById(R.id.style_container);

        // All six panels get the same value, 8, which matches View.GONE.
        PhotoSwitchContainerSlider(8, 0, 0, 0);
        AddphotosSlider(8);
        BgSlider(8);
        borderSlider(8);
        fontSlider(8);
        positionSlider(8);

        // A colour of 0 is fully transparent. Color.parseColor throws IllegalArgumentException if
        // the Menutext resource is not a valid colour string.
        add_photosview.setBackgroundColor(0);
        add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        bg_colorView.setBackgroundColor(0);
        bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        border_colorView.setBackgroundColor(0);
        border_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        text_changeView.setBackgroundColor(0);
        text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        // This empty listener makes the container consume taps, so they do not fall through to the
        // page views under it.
        container.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }});

        bg_colorView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.bgbutton, 0, 0);
        border_colorView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.borderbutton, 0, 0);
        text_changeView.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.textbutton, 0, 0);

        // flipIndex is static and outlives this screen, so it is reset on every init.
        flipIndex=0;
        this.PAGE_POSITION = 39;
        pref.saveLAYOUT_CHNAGE_VALUE(10);

        // The book opens on the front cover, so the left arrow is hidden and the right label names
        // the cover.
        leftLayoutImageView.setVisibility(View.INVISIBLE);
        rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)));
        // Both themes show the product info icon. Any other theme leaves its visibility as set in
        // the layout.
        if (Constant.KEY_THEME_TYPE==Constant.THEME_BLUE) {
            iv_productInfo_preview.setVisibility(View.VISIBLE);
        }else if (Constant.KEY_THEME_TYPE==Constant.THEME_PINK) {
            iv_productInfo_preview.setVisibility(View.VISIBLE);
        }

        // Everything in here is swallowed on failure. For example, fewer than two cover pages end
        // in a caught IndexOutOfBoundsException, and the product description is then never set.
        try {

                // FIRST TIME PASS GLOBAL STATE

                if (globalState.getCoverItemList().size() == 0) {
                    for (int i = 0; i < coverArrayList.get(0).getImagePojo().size(); i++) {

                        // Each image source is looked up by project name. One source can yield
                        // none or several rows, and each row gets the orientation of its source
                        // image.
                        ArrayList<GalleryBean> list = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), ((ImagePojo) coverArrayList.get(0).getImagePojo().get(i)).getSource());
                        for (int j = 0; j < list.size(); j++) {
                            GalleryBean galleryBean = list.get(j);
                            galleryBean.setOrientations(((ImagePojo) coverArrayList.get(0).getImagePojo().get(i)).getOrientaion());
                            coverList.add(galleryBean);
                        }
                    }
                    globalState.setCoverItemList(coverList);
                }

                // Entry 1 feeds the back cover. Unlike the front cover, a null stored list is also
                // treated as empty here.
                if(globalState.getBackCoverItemList()==null || globalState.getBackCoverItemList().size() == 0) {
                    coverList.clear();
                    for (int i = 0; i < coverArrayList.get(1).getImagePojo().size(); i++) {
                        ArrayList<GalleryBean> list = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), ((ImagePojo) coverArrayList.get(1).getImagePojo().get(i)).getSource());
                        for (int j = 0; j < list.size(); j++) {
                            GalleryBean galleryBean = list.get(j);
                            galleryBean.setOrientations(((ImagePojo) coverArrayList.get(1).getImagePojo().get(i)).getOrientaion());
                            coverList.add(galleryBean);
                        }

                    }
                    globalState.setBackCoverItemList(coverList);
                }
                //Setting product Description
                setTextViewDescription(parentArrayList.size());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    /**
     * Sets the text "<product label>, <count> <page count label>", for example "Label, 24 pages".
     * Japanese and Chinese reuse the English product label. Any other language code leaves the
     * text unchanged.
     */
    public void setTextViewDescription(int count)
    {
        if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
            tvProductDescription.setText(globalState.getProductListDetailBean().getEN_Product_LabelText() + ", " + count+ " " + utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext)));
        }else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
            tvProductDescription.setText(globalState.getProductListDetailBean().getDE_Product_LabelText() + ", " + count+ " " + utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext)));
        }else  if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
            tvProductDescription.setText(globalState.getProductListDetailBean().getEN_Product_LabelText() + ", " + count+ " " + utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext)));
        }else  if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
            tvProductDescription.setText(globalState.getProductListDetailBean().getEN_Product_LabelText() + ", " + count+ " " +  utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext)));
        }
    }



    /**
     * Loads the help image into dodoImage. Exceptions are printed and ignored, so the screen works
     * without it.
     */
    public void isDodoAvailable() {
        try {
            utility.readHelpScreenData(helpConcatenateString, dodoImage);
        } catch (Exception excepton) {
            excepton.printStackTrace();
        }

    }
    /**
     * Calling this again is harmless, because setOnClickListener replaces the previous listener.
     */
    public void enableClick() {
        try {
            add_photosview.setOnClickListener(this);
            bg_colorView.setOnClickListener(this);
            border_colorView.setOnClickListener(this);
            text_changeView.setOnClickListener(this);
            backbt.setOnClickListener(this);
            applyTextView.setOnClickListener(this);
            undoTextView.setOnClickListener(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

	@Override
	protected void onResume() {
		super.onResume();

		// The help key prefix depends on whether the preview or the editor is showing.
		if (editImage.getVisibility() == View.VISIBLE) {
			helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
		} else {
			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
		}
		PreferencesUtil mPreferencesUtil = new PreferencesUtil(this, "help");

		// The shown flag is cleared before the help screen opens, so each help key is shown at
		// most once.
		if(pref.getHelpToggleStatus() && mPreferencesUtil.getDefaultHelpScrenShwonStatus(helpConcatenateString)) {
			mPreferencesUtil.saveDefaultHelpScrenShwonStatus(helpConcatenateString, false);
			// Open help screen.
			utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);
		}

		flipView.onResume();

		forward_flag = false;
		backWard_flag = false;
		try {
			// When callOnResume is set, the flip view and adapter refresh at once and the flag is
			// cleared. Otherwise the refresh runs 700 ms later.
			if (callOnResume) {
				callOnResume = false;
				forward_flag = false;
				backWard_flag = false;
				flipView.onResume();
				tadapter.notifyDataSetChanged();
			} else {
				forward_flag = false;
				backWard_flag = false;

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						flipView.onResume();
						tadapter.notifyDataSetChanged();
					}
				}, 700);

			}
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))
					&& flipView.getVisibility() == View.GONE) {
				// Resets to the first page when the right label reads front cover while the flip
				// view is hidden.
				flipIndex = 0;

			}

			// This is skipped if an earlier step throws, so auto-save then stays in the state
			// onPause left.
			isEditModeAutoSaveOff = true;// here flag was work for auto save.
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		flipView.onPause();
		// Cleared here and set again in onResume, so it is true only while the activity is
		// resumed.
		isEditModeAutoSaveOff = false;// here flag was work for auto save.
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
	}

	public Bitmap decodeFile(File f, Context mContext) {
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			int scale = 1;
			// This first pass only reads the width and height into o; no pixels are decoded.
			o.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int dpi = metrics.densityDpi;
			int IMAGE_MAX_SIZE;
			switch (dpi) {
				case 160:
					IMAGE_MAX_SIZE = 53;
					break;
				case 320:
					IMAGE_MAX_SIZE = 106;
					break;
				// Densities other than 160 and 320 use 80 as the limit.
				default:
					IMAGE_MAX_SIZE = 80;
					break;
			}

			// Double the sample size while the halved image still reaches the target size
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
					&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			return adjustImageOrientation(BitmapFactory.decodeStream(new FileInputStream(f), null, o2), f);
		} catch (Exception e) {
			// Any failure, including a decode that returns null and then fails in
			// adjustImageOrientation, gives null to the caller.
			return null;
		}
	}

	public Bitmap adjustImageOrientation(Bitmap bmp1, File file) {

		// Stays 0 when the EXIF data cannot be read or holds any other orientation, such as a
		// mirrored one, so the image is only copied.
		int rotationAngle = 0;
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());

			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotationAngle = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					rotationAngle = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					rotationAngle = 270;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		Matrix matrix = new Matrix();
		matrix.postRotate(rotationAngle);

		// Always returns a mutable ARGB_8888 copy, even when no rotation is applied.
		return Bitmap.createBitmap(bmp1, 0, 0, bmp1.getWidth(),
				bmp1.getHeight(), matrix, true).copy(Bitmap.Config.ARGB_8888, true);
	}





	/**
	 * Enables or disables all toolbar and page controls together. The quick book carousel disables
	 * them while it is open.
	 */
	private void toolbarEnabled(boolean flag) {
		backbt.setEnabled(flag);
		wizback.setEnabled(flag);
		iv_productInfo_preview.setEnabled(flag);
		add_photos_count.setEnabled(flag);
		add_backgrounds_count.setEnabled(flag);
		bg_colorView.setEnabled(flag);
		border_colorView.setEnabled(flag);
		text_changeView.setEnabled(flag);
		undoTextView.setEnabled(flag);
		editImage.setEnabled(flag);
		applyTextView.setEnabled(flag);
		ivWinAddDelBtnImg.setEnabled(flag);
		ivWinBtnImg.setEnabled(flag);
		activeEdit.setEnabled(flag);
		add_photosview.setEnabled(flag);
		Bright.setEnabled(flag);
		Bleft.setEnabled(flag);
		flipView.setEnabled(flag);
		leftLayoutImageView.setEnabled(flag);
		rightLayoutImageView.setEnabled(flag);
		cayn_layout_left.setEnabled(flag);
		cayn_layout_right.setEnabled(flag);
	}

	@Override
	public void onTaskCompleted() {
		try {
			fontColorArrayList = allScreenshotList;
			// Needs at least two entries, because index 1 is moved to the end of the list, for
			// example [a, b, c] becomes [a, c, b]. fontColorArrayList is the same list object as
			// allScreenshotList, so the move changes both. Only NumberFormatException is caught
			// here, so a shorter list throws out of this method.
			String anObject = fontColorArrayList.get(1);
			int x = 1;
			fontColorArrayList.remove(x);
			fontColorArrayList.add(anObject);

			rlListviewQuickbookParent = (RelativeLayout) findViewById(R.id.listview_quickbook_parent);
			rl_Quickbook = (RelativeLayout) findViewById(R.id.rl_quickbook);
			rl_Quickbook.setVisibility(View.VISIBLE);
			toolbarEnabled(false);
			fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
			fontColorGallery.setVisibility(View.VISIBLE);
			tv_page_info_msg.setVisibility(View.GONE);
			tv_carousel_move.setVisibility(View.VISIBLE);

			// For example, 9 entries give 5 columns.
			int column_size = (fontColorArrayList.size() / 2) + 1;

			int allPageSize = 0;
			if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
				{
					try {
						// A right index of "12" gives math(6.12). If this parse fails, allPageSize
						// stays 0 because this branch has no fallback.
						float total = Float.parseFloat(""
								+ rightIndexText.getText().toString().trim()) / 2;
						allPageSize = PreviewActivity.math(total + .12f);
					} catch (NumberFormatException e) {
						e.printStackTrace();

					}

				}

			} else {
				try {
					// A left index of "7" gives math(4.62). Text that is not a number falls back
					// to the list size minus one.
					float total = Float.parseFloat(""
							+ leftIndexText.getText().toString().trim()) / 2;
					allPageSize = PreviewActivity.math(total + 1.12f);

				} catch (NumberFormatException e) {
					e.printStackTrace();

					float total = Float.parseFloat("" + (fontColorArrayList.size() - 1)) / 2;
					allPageSize = PreviewActivity.math(total + 1.12f);

				}
			}

			customEditAdapter = new QuickViewBookEditCustomAdapter(this, fontColorArrayList, column_size, allPageSize,bookType);
			mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			fontColorGallery.setLayoutManager(mLayoutManager);
			fontColorGallery.setItemAnimator(new DefaultItemAnimator());
			fontColorGallery.setAdapter(customEditAdapter);
			mLayoutManager.scrollToPosition(allPageSize);

			ivCross = (ImageView) findViewById(R.id.ivCross);
			ivCross.setOnClickListener(this);

			ivCross.setVisibility(View.VISIBLE);
			ivWinBtnImg.setEnabled(true);
			carouselView = false;
			// The progress dialog is closed 500 ms later on the UI thread. Errors while dismissing
			// it are only logged.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								if (mProgressDialog != null && mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
									mProgressDialog.cancel();

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				}

			}, 500);


		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void QuickBookCount(int count, String NewTitle, int OlderTitle,
							   int currentPage, String errorMessage, String magicBtn, int getMagicRow) {
		setCarAddLeftRightBtnHCB(OlderTitle);
		flipcards.CarousaIndexCall(count);
		QuickBookCarousal(count, OlderTitle);
		selectedItem = count;
		if (autoMoverightBtn.getVisibility() == View.VISIBLE) {
			leftIndexText
					.setText(utility.getString(Constant.Preview_label_backcover,
							pref.getCheckedRadioButtonName(mContext)));
		}

	}

	@Override
	public void QuickBookCountView(int count, String NewTitle, int OlderTitle,
								   int counts, String errorMessage, String magicBtn) {

		flipcards.CarousaIndexCall(count);
		QuickBookCarousal(count, OlderTitle);
		tvCarouselTotalPages.setText(utility.getString(
				Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
				pref.getCheckedRadioButtonName(mContext))+ " "
				+ (evenArrayList.size() + oodArrayList.size() - 4));

	}

	/**
	 * @param index
	 */
	private void filpPageLeft(final int index) {
		// Runs on the UI thread, so callers may be on another thread. Every branch flips back one
		// page. Index 1 also hides the left button.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bright.setEnabled(true);
				Bright.setVisibility(View.VISIBLE);
				if (index == 1) {
					flipcards.previouspagebutton(null);
					Bleft.setVisibility(View.GONE);
				} else if (index == parentArrayList.size()) {
					flipcards.previouspagebutton(null);
				} else {
					flipcards.previouspagebutton(null);
				}
				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);

			}
		});
	}

	private void filpPageRight() {
		// Moving forward makes the left button usable again and hides the photo switch slider.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bleft.setEnabled(true);
				Bleft.setVisibility(View.VISIBLE);
				flipcards.nextpagebutton(null);
				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
			}
		});
	}
	

	@Override
	public void QuickBookCarousal(final int index, int sizeList) {

		FlipViewController.isPageturn = true;

		// Spread index to printed page numbers: index 3 gives leftIndex 5, and the labels read "5"
		// and "6". rightindex takes the lower number and leftindex the higher.
		final int leftIndex = 2 * index - 1;
		pageindexvalue = index;
        currentPageIndex=pageindexvalue;
		coverPageIndex = 1;
		rightindex = leftIndex;
		leftindex = leftIndex + 1;
        if (index == 0) {
            leftIndexText.setVisibility(View.VISIBLE);
            rightIndexText.setVisibility(View.INVISIBLE);
            rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,
                    pref.getCheckedRadioButtonName(mContext)));
            leftIndexText.setText(utility.getString(Constant.Preview_label_backcover,
                    pref.getCheckedRadioButtonName(mContext)));
        } else if ((index != 2 * sizeList - 1) && (2 * sizeList != index)) {
            leftIndexText.setVisibility(View.VISIBLE);
            rightIndexText.setVisibility(View.VISIBLE);
            leftIndexText.setText("" + leftIndex);
            rightIndexText.setText("" + (leftIndex + 1));
        } else {
            leftIndexText.setVisibility(View.VISIBLE);
            rightIndexText.setVisibility(View.INVISIBLE);
            leftIndexText.setText(utility.getString(Constant.Preview_label_backcover,
                    pref.getCheckedRadioButtonName(mContext)));
            rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,
                    pref.getCheckedRadioButtonName(mContext)));
        }


		if (index == 0) {
			Bleft.setVisibility(View.GONE);
			Bright.setVisibility(View.VISIBLE);
			Bright.setEnabled(true);
			leftLayoutImageView.setVisibility(View.INVISIBLE);
			rightLayoutImageView.setVisibility(View.VISIBLE);
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			bookborderL.setVisibility(View.INVISIBLE);
			bookborderR.setVisibility(View.INVISIBLE);
			// 39 is the value onButtonClickListnertoActivity maps to the first page pojo and
			// background type 127. 105 maps to the second page pojo and type 128.
			PAGE_POSITION = 39;
			SelectedPageSprade = 39;
			// Drops every runnable still queued on this handler, so nothing posted earlier runs
			// after the book reaches a cover.
			handler.removeCallbacksAndMessages(null);

			if (isBookFullFlip) {
				autoMoverightBtn.setVisibility(View.GONE);
				autoMoveleftBtn.setVisibility(View.VISIBLE);
			}
			coverPageIndex = 0;
		} else if (index > sizeList - 1) {
			Bleft.setVisibility(View.VISIBLE);
			Bleft.setEnabled(true);

			if ((index == 2 * sizeList - 1) || (2 * sizeList == index)) {
				Bright.setVisibility(View.GONE);
			} else {
				Bright.setVisibility(View.VISIBLE);
			}

			SelectedPageSprade = 105;
			PAGE_POSITION = 105;
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			leftLayoutImageView.setVisibility(View.VISIBLE);
			if ((index == 2 * sizeList - 1) || (2 * sizeList == index)) {
				rightLayoutImageView.setVisibility(View.INVISIBLE);
			} else {
				rightLayoutImageView.setVisibility(View.VISIBLE);
			}

			leftLayoutImageView.setClickable(true);
			bookborderL.setVisibility(View.INVISIBLE);
			bookborderR.setVisibility(View.INVISIBLE);
			handler.removeCallbacksAndMessages(null);
			orderMsg_count = 1;
			// Set once the back spread is reached and never cleared here. From then on, arriving
			// at spread 0 shows the left auto-move button instead of the right one.
			isBookFullFlip = true;

			if (isBookFullFlip) {
				autoMoverightBtn.setVisibility(View.VISIBLE);
				autoMoveleftBtn.setVisibility(View.GONE);
			}
		} else {
			try {
				runOnUiThread(new Runnable() {

					public void run() {

						if (isTopmenu)
							hideTopLayer();

						if (index == 0) {

							Bleft.setVisibility(View.GONE);
							Bright.setVisibility(View.VISIBLE);
							leftLayoutImageView
									.setVisibility(View.INVISIBLE);
							rightLayoutImageView
									.setVisibility(View.VISIBLE);
							llviewclickable.setEnabled(true);
							llviewclickable.setVisibility(View.INVISIBLE);
							bookborderL.setVisibility(View.INVISIBLE);
							bookborderR.setVisibility(View.INVISIBLE);
							PAGE_POSITION = 39;
							SelectedPageSprade = 39;
							handler.removeCallbacksAndMessages(null);

							if (isBookFullFlip) {
								autoMoverightBtn.setVisibility(View.GONE);
								autoMoveleftBtn
										.setVisibility(View.VISIBLE);
							}
							coverPageIndex = 0;
						} else if (index == sizeList - 1) {
							Bleft.setVisibility(View.VISIBLE);
							Bright.setVisibility(View.GONE);

							SelectedPageSprade = 105;
							PAGE_POSITION = 105;
							llviewclickable.setEnabled(true);
							llviewclickable.setVisibility(View.INVISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
							rightLayoutImageView
									.setVisibility(View.INVISIBLE);

							leftLayoutImageView.setClickable(true);
							bookborderL.setVisibility(View.INVISIBLE);
							bookborderR.setVisibility(View.INVISIBLE);
							handler.removeCallbacksAndMessages(null);
							orderMsg_count = 1;
							isBookFullFlip = true;

							if (isBookFullFlip) {
								autoMoverightBtn
										.setVisibility(View.VISIBLE);
								autoMoveleftBtn.setVisibility(View.GONE);
							}
						} else {

							// Inner spreads show both arrows and both borders and take
							// PAGE_POSITION from the saved layout value.
							if ((index > 0)
									&& (index < (sizeList - 1))) {

								Bleft.setVisibility(View.VISIBLE);
								Bright.setVisibility(View.VISIBLE);
								Bleft.setEnabled(true);
								Bright.setEnabled(true);
								Bleft.setClickable(true);
								Bright.setClickable(true);
								autoMoverightBtn.setVisibility(View.GONE);
								autoMoveleftBtn.setVisibility(View.GONE);
								leftLayoutImageView
										.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);
								leftLayoutImageView.setClickable(true);
								bookborderL.setVisibility(View.VISIBLE);
								bookborderR.setVisibility(View.VISIBLE);
								PAGE_POSITION = pref

								.getLAYOUT_CHANGE_VALUE();
							} else if ((!FlipViewController.ispagecount)
									&& (FlipViewController.pos >= 1)
									&& (FlipViewController.pos < FlipViewController.totalpagecount)) {

								Bleft.setVisibility(View.VISIBLE);
								Bright.setVisibility(View.VISIBLE);
								autoMoverightBtn.setVisibility(View.GONE);
								autoMoveleftBtn.setVisibility(View.GONE);
								leftLayoutImageView
										.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);
								leftLayoutImageView.setClickable(true);
								bookborderL.setVisibility(View.VISIBLE);
								bookborderR.setVisibility(View.VISIBLE);
								PAGE_POSITION = pref

								.getLAYOUT_CHANGE_VALUE();
							}

						}

					}
				});

				 // Runs on the calling thread, independently of the two posted runnables.
				 pref.saveCurrentIndex(pageindexvalue);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (isTopmenu) {
							hideTopLayer();
						}
						if (stoprecursivecalling != 0)
							isCloseFragment(0, View.GONE);
						positionSlider(View.GONE);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						if (utility.mtopmenuindex == -1) {
							mTextViewPreviousSelction = utility
									.MenuButtonTextColor(
											previewAddPhotosFragment.getView()
													.getVisibility(),
											add_photosview,
											R.drawable.repository, -1);

						}

						// flipIndex is assigned before notifyDataSetChanged, so anything reading
						// it during the refresh sees the new spread.
						flipIndex = pageindexvalue;
						tadapter.notifyDataSetChanged();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onButtonClickListnertoActivity() {

		int pageindex=pageindexvalue;
		
		pagePojo = null;
		isCloseFragment(0, View.GONE);
		positionSlider(View.GONE);
		BackgroundPojo mBackgroundPojo=null;
		
		if (SelectedPageSprade == 39) {
			xyHW = utility.getXYCordinatedOfView(hardCover1);
			selectBackgroundType = 127;
			
			mBackgroundPojo=(BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0);
			// Covers always use page pojo 0 (selection 39) or 1 (selection 105). Spreads use the
			// current pageindexvalue.
			pageindex=0;
		} else if (SelectedPageSprade == 105) {
			xyHW = utility.getXYCordinatedOfView(hardCover1);
			selectBackgroundType = 128;
			mBackgroundPojo=(BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0);
			pageindex=1;
		} else if(SelectedPageSprade == 10) {
		    	xyHW = utility.getXYCordinatedOfView(flipView);
				evenBean = evenArrayList.get(pageindexvalue);
				pagePojo = evenBean.getPagePojo();	
				mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
				selectBackgroundType = 125;
				
				mBackgroundPojo.setPixelX(xyHW[0]);
				mBackgroundPojo.setPixelY(xyHW[1]);
				// Each page occupies half of the flip view's width.
				mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
				mBackgroundPojo.setPixelHeight(xyHW[3]);
							 
			}else if(SelectedPageSprade == 9){
				// When both halves of the spread share one background source, the even page's
				// background covers the whole spread and the selection becomes 10.
				if(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())){
					xyHW = utility
							.getXYCordinatedOfView(flipView);
					evenBean = evenArrayList.get(pageindexvalue);
					pagePojo = evenBean.getPagePojo();	
					mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
					selectBackgroundType = 125;
					SelectedPageSprade=10;
					
					mBackgroundPojo.setPixelX(xyHW[0]);
					mBackgroundPojo.setPixelY(xyHW[1]);
					mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
					mBackgroundPojo.setPixelHeight(xyHW[3]);
				}else{
					xyHW = utility
							.getXYCordinatedOfView(flipView);
					oodBean = oodArrayList.get(pageindexvalue);
					pagePojo = oodBean.getPagePojo();
					mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
					selectBackgroundType = 126;
					
					mBackgroundPojo.setPixelX(xyHW[0]);
					mBackgroundPojo.setPixelY(xyHW[1]);
					mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
					mBackgroundPojo.setPixelHeight(xyHW[3]);
					
					// A missing scaled source falls back to the original source.
					if(mBackgroundPojo.getScaledSource() == null)
					{
						String scaledurl = mBackgroundPojo.getSource(); 
						mBackgroundPojo.setScaledSource(scaledurl);
					}
				}
			} else {
				if(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())){
					xyHW = utility.getXYCordinatedOfView(flipView);
					evenBean = evenArrayList.get(pageindexvalue);
					pagePojo = evenBean.getPagePojo();	
					mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
					selectBackgroundType = 125;
					SelectedPageSprade=10;
					
					mBackgroundPojo.setPixelX(xyHW[0]);
					mBackgroundPojo.setPixelY(xyHW[1]);
					mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
					mBackgroundPojo.setPixelHeight(xyHW[3]);
				}else {
					// If the odd page shows Utility.CLICKED_BG_IMAGE, edit the odd page (selection
					// 9). Otherwise fall back to the even page (selection 10).
					if(Utility.CLICKED_BG_IMAGE.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())){
						xyHW = utility
								.getXYCordinatedOfView(flipView);
						oodBean = oodArrayList.get(pageindexvalue);
						pagePojo = oodBean.getPagePojo();
						mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
						selectBackgroundType = 126;
						SelectedPageSprade=9;
						
						mBackgroundPojo.setPixelX(xyHW[0]);
						mBackgroundPojo.setPixelY(xyHW[1]);
						mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
						mBackgroundPojo.setPixelHeight(xyHW[3]);
						
						
					} else {
						xyHW = utility
								.getXYCordinatedOfView(flipView);
						evenBean = evenArrayList.get(pageindexvalue);
						pagePojo = evenBean.getPagePojo();	
						mBackgroundPojo=(BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
						SelectedPageSprade = 10;
						selectBackgroundType = 125;
						
						mBackgroundPojo.setPixelX(xyHW[0]);
						mBackgroundPojo.setPixelY(xyHW[1]);
						mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
						mBackgroundPojo.setPixelHeight(xyHW[3]);
					}
				}
				
			}
			
		// Every branch ends here, so these coordinates override any set above.
		mBackgroundPojo.setPixelX(xyHW[0]);
		if (SelectedPageSprade == 39) {
			// the front cover sits on the right half of the spread
			mBackgroundPojo.setPixelX(xyHW[0]+(xyHW[2]/2.0F));
		}
		mBackgroundPojo.setPixelY(xyHW[1]);
		mBackgroundPojo.setPixelWidth(xyHW[2]/2.0F);
		mBackgroundPojo.setPixelHeight(xyHW[3]);
		
		
		if(mBackgroundPojo.getInitalImageUrl().contains("file://")
				|| mBackgroundPojo.getInitalImageUrl().contains("/storage"))
		{
			 onSingleTouch(SelectedPageSprade, 0,pageindex,selectBackgroundType);
		}

	}

	@Override
	public void AddBackgroundsCount(int count,boolean changesDone) {
		
		// The badge view is looked up once and reused on later calls.
		if(add_backgrounds_count==null){
			add_backgrounds_count=(TextView) findViewById(R.id.add_bg_count);	
		}
		
		callOnResume = true;
		
		// A count of zero hides the badge rather than showing "0".
		if(count!=0){
			add_backgrounds_count.setVisibility(View.VISIBLE);
			add_backgrounds_count.setText(""+count);	
		}else{
			add_backgrounds_count.setVisibility(View.GONE);
		}
		
		// Only ever raises the change flags; a false argument leaves earlier values untouched.
		if(changesDone){
			HardCoverBook.changesDone = changesDone;
			changesDoneAutoSave = true;
		}
	}

	public HashMap<String,Float> calculateBookSize( DisplayMetrics dm, int topPadding, int bottomPadding) {

		getResources();
		
		getResources().getDimension(R.dimen.padding_book);

		float img_w = Float.valueOf(productListDetailBean.getWidth());
		float img_h = Float.valueOf(productListDetailBean.getHeight());
		float s_height = dm.heightPixels;
		float s_width = dm.widthPixels;
		float s_actual_width = s_width;
		getResources().getDimension(R.dimen.padding_book);
		float b_w = s_actual_width -(paddingL*2) ;
		float b_h = s_height- (float) topPadding;
		// The open spread is two pages side by side, so its aspect ratio is twice one page's. With
		// a 200x300 page the ratio is 400/300 = 1.333.
		float aspectRatio = (float)(2*img_w/img_h);
		float newWidth ;
		float newHeight;		

		// Fit the spread inside the free area. Example: a 1280x800 screen with paddingL 40 and
		// topPadding 100 gives 1200x700. 1200/700 = 1.714 is above 1.333, so height binds: 700
		// high, round(933.3) = 933 wide.
		if (b_w / b_h > aspectRatio) {
			newHeight = b_h;
			newWidth = Math.round(aspectRatio * newHeight);

		} else {
			newWidth = b_w;
			newHeight = Math.round(newWidth / aspectRatio);
		}

		float ratio = newHeight/newWidth; 

		float final_height,final_width;
		if(newWidth <350){			
			final_height = newHeight;
			final_width = newWidth;
		}else{
			if(img_w>img_h){
				final_width = (int)newWidth;
			}else{
				final_width = (int)newWidth;
			}

			// Widths of 350 or more are capped at 800, and height follows the same ratio. The
			// 933x700 example becomes 800 x 600.2, with scaleFactorX = 933/800 = 1.166. Below 350
			// the scale factors keep their previous values.
			if(final_width > 800){
				final_width = 800;
			}

			final_height = ratio*final_width;
			scaleFactorX = (float)newWidth/final_width;
			scaleFactorY = (float)newHeight/final_height; 
		}
		HashMap<String,Float> bookSize= new HashMap<String,Float>();
		// "s_width"/"s_height" hold the fitted size before the cap, and "page_width"/"page_height"
		// hold it after.
		bookSize.put("s_width",newWidth);	
		bookSize.put("s_height",newHeight);
		bookSize.put("page_width",final_width);	
		bookSize.put("page_height",final_height);

		return bookSize;
	}
	
	public	Bitmap getBitmapFromAssets(String strName) {
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If open fails, istr stays null and decodeStream returns null, so callers get null for a
		// missing asset.
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		return bitmap;
	}

	@Override
	public void BookBorderLayout(final boolean booklocation, final boolean borderstatus) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Borders are only hidden here, and only when both flags are false. Any other
				// combination leaves them as they are.
				if (!booklocation && !borderstatus) {
					bookborderL.setVisibility(View.INVISIBLE);
					bookborderR.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onBookIndexChangeInferface(final int findex, final int sindex, final int pageindexvalue) {

		// oldMethod runs on the caller's thread before the UI update below. The parameter
		// pageindexvalue shadows the field of the same name.
		oldMethod(findex, sindex, pageindexvalue);

		try {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isEdit) {
						// Resets the previously highlighted menu button only while editing and
						// only if a button was recorded.
						if(mTextViewPreviousSelction!=null){
							mTextViewPreviousSelction=utility.MenuButtonTextColor(View.GONE, mTextViewPreviousSelction, R.drawable.repository, View.VISIBLE);	
						}
					}
				}
			});
		} catch (Exception e) {
			System.out.println("Error:=" + e);
		}		
	}
	/**
	 * Moves the UI to the spread at index i. Calls are ignored while ivCross is visible.
	 */
	private void oldMethod(final int left, final int right, final int i){
		if(!(ivCross.getVisibility() == View.VISIBLE)) {
			try {
				pageindexvalue = i;
				currentPageIndex = i;
				coverPageIndex = 1;
				this.rightindex = left;
				this.leftindex = right;
				// View changes are made on the UI thread. The two runnables posted here run there
				// in the order they were posted.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// To hide top panel
						if (isTopmenu)
							hideTopLayer();
						// Front cover: only the right page is shown, and the border and clickable
						// overlay are hidden.
						if (!FlipViewController.ispagecount && FlipViewController.pos == 0) {
							Bleft.setVisibility(View.GONE);
							Bright.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.INVISIBLE);
							rightIndexText.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.INVISIBLE);
							BaseActivity.rightLayoutImageView.setVisibility(View.VISIBLE);
							llviewclickable.setEnabled(true);
							llviewclickable.setVisibility(View.INVISIBLE);
							leftIndexText.setText("" + left);
							rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
							bookborderL.setVisibility(View.INVISIBLE);
							bookborderR.setVisibility(View.INVISIBLE);
							PAGE_POSITION = 39;
							SelectedPageSprade = 39;
							// Pending posts on this handler are dropped when a cover is reached.
							handler.removeCallbacksAndMessages(null);
							// The auto-move-left button appears on the front cover only after the
							// back cover has been reached once.
							if (isBookFullFlip) {
								autoMoverightBtn.setVisibility(View.GONE);
								autoMoveleftBtn.setVisibility(View.VISIBLE);
							}
							// coverPageIndex stays 1 for every position except the front cover.
							coverPageIndex = 0;
						}
						/**** For Last Page ****/
						else if (FlipViewController.ispagecount && FlipViewController.pos == FlipViewController.totalpagecount - 1) {
							Bleft.setVisibility(View.VISIBLE);
							Bright.setVisibility(View.GONE);
							SelectedPageSprade = 105;
							PAGE_POSITION = 105;
							leftIndexText.setVisibility(View.VISIBLE);
							rightIndexText.setVisibility(View.INVISIBLE);
							llviewclickable.setEnabled(true);
							llviewclickable.setVisibility(View.INVISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
							BaseActivity.rightLayoutImageView.setVisibility(View.INVISIBLE);
							leftLayoutImageView.setClickable(true);
							leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
							rightIndexText.setText("" + right);
							bookborderL.setVisibility(View.INVISIBLE);
							bookborderR.setVisibility(View.INVISIBLE);
							handler.removeCallbacksAndMessages(null);
							orderMsg_count = 1;
							// Once set, isBookFullFlip is never cleared in this method, so the
							// check below always passes.
							isBookFullFlip = true;
							if (isBookFullFlip) {
								autoMoverightBtn.setVisibility(View.VISIBLE);
								autoMoveleftBtn.setVisibility(View.GONE);
							}
						} else if (FlipViewController.ispagecount && FlipViewController.pos >= 1 &&
								FlipViewController.pos < FlipViewController.totalpagecount) {
							SelectedPageSprade = 0;
							Bleft.setVisibility(View.VISIBLE);
							Bright.setVisibility(View.VISIBLE);
							autoMoverightBtn.setVisibility(View.GONE);
							autoMoveleftBtn.setVisibility(View.GONE);
							leftIndexText.setVisibility(View.VISIBLE);
							rightIndexText.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
							BaseActivity.rightLayoutImageView.setVisibility(View.VISIBLE);
							leftLayoutImageView.setClickable(true);
							leftIndexText.setText("" + left);
							rightIndexText.setText("" + right);
							bookborderL.setVisibility(View.VISIBLE);
							bookborderR.setVisibility(View.VISIBLE);
							PAGE_POSITION = pref.getLAYOUT_CHANGE_VALUE();
						} else if (!FlipViewController.ispagecount && FlipViewController.pos >= 1 &&
								FlipViewController.pos < FlipViewController.totalpagecount)
						{
							SelectedPageSprade = 0;
							Bleft.setVisibility(View.VISIBLE);
							Bright.setVisibility(View.VISIBLE);
							autoMoverightBtn.setVisibility(View.GONE);
							autoMoveleftBtn.setVisibility(View.GONE);
							leftIndexText.setVisibility(View.VISIBLE);
							rightIndexText.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
							BaseActivity.rightLayoutImageView.setVisibility(View.VISIBLE);
							leftLayoutImageView.setClickable(true);
							leftIndexText.setText("" + left);
							rightIndexText.setText("" + right);
							bookborderL.setVisibility(View.VISIBLE);
							bookborderR.setVisibility(View.VISIBLE);
							PAGE_POSITION = pref.getLAYOUT_CHANGE_VALUE();
						}
					}
				});
				// Runs on the calling thread, so when called off the UI thread it may execute
				// before the runnables above.
				pref.saveCurrentIndex(pageindexvalue);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// To hide top panel
						if (isTopmenu)
							hideTopLayer();
						// The fragment is closed only when stoprecursivecalling is non-zero.
						if (stoprecursivecalling != 0) {
							isCloseFragment(View.VISIBLE, View.GONE);
						}
						positionSlider(View.GONE);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						if (utility.mtopmenuindex == -1) {
							mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(),
																					add_photosview, com.zenbetec.eu.R.drawable.repository, -1);
						}
						// flipIndex is set before notifyDataSetChanged so anything read during
						// rebinding sees the new index.
						flipIndex = pageindexvalue;
						tadapter.notifyDataSetChanged();
					}
				});
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

    @SuppressLint("SdCardPath")
    public HashMap<String, Object> genrateTempletNew() {
        new TemplatePojo();
        new TemplatePojo();
        TemplatePojo tempExportPojo = HardCoverBook.templatePojo;
        TemplatePojo template = HardCoverBook.templatePojo;

        HashMap<String, Object> templateHashMap = new HashMap<String, Object>();
        try {

            parentArrayList.clear();

            // Saving First & Last (Hard-Cover) positions //
            ParpageBean objPagePojo0 = new ParpageBean();
            objPagePojo0.setPagePojo(evenArrayList.get(0).getPagePojo());

            ParpageBean objPagePojo1 = new ParpageBean();
            objPagePojo1.setPagePojo(oodArrayList.get(0).getPagePojo());

            ParpageBean objPagePojo2 = new ParpageBean();
            objPagePojo2.setPagePojo(evenArrayList.get(evenArrayList.size() - 1).getPagePojo());

            ParpageBean objPagePojo3 = new ParpageBean();
            objPagePojo3.setPagePojo(oodArrayList.get(oodArrayList.size() - 1).getPagePojo());

            // Each of the two lists must hold at least two entries, or a removal throws. The
            // exception is caught, and the map is returned holding whatever was put in so far.
            evenArrayList.remove(0);
            oodArrayList.remove(0);
            evenArrayList.remove(evenArrayList.size() - 1);
            oodArrayList.remove(oodArrayList.size() - 1);

            // Interleaves odd then even pages, bounded by the even list's size. For example odd
            // [o1,o2,o3] and even [e1,e2] give o1,e1,o2,e2, so an odd entry past the even size is
            // never added.
            for (int i = 0; i < evenArrayList.size(); i++) {
                if ((oodArrayList.size() - 1) >= i)
                    parentArrayList.add(oodArrayList.get(i));
                if ((evenArrayList.size() - 1) >= i)
                    parentArrayList.add(evenArrayList.get(i));
            }

            // Generating Dafault  XML //
            template.setLayoutPojo(setLayoutTag(parentArrayList, template));
            TemplatePojo templateDeafult11 = (TemplatePojo) utility.deepClone(template);
            String calXml = "";
            // Generating Current XML //
            if (isCalculate) {

                // Falls back to the size saved in the bundle when the page has not been measured
                // yet.
                if (parentPageWidth == 0 || parentPageHeight == 0) {
                    parentPageWidth = bSaveWidthnHeightOfBook.getInt("widthofpage");
                    parentPageHeight = bSaveWidthnHeightOfBook.getInt("heightofpage");
                }

                // for non-Editing Xml
                parentArrayList = new ArrayList<ParpageBean>(calculateAndSetValue(parentArrayList, parentPageWidth, parentPageHeight));

                // for Editing Xml
                ElementPojo coverElem = utility.calculateAndSetValueHardCover(elementPojo, spreadW / 2,
                                                                        spreadH,
                                                                        canvas_width);
                tempExportPojo.setElementPojo(utility.createCoverPageNode(coverElem));
                tempExportPojo.setLayoutPojo(setLayoutTag(parentArrayList, tempExportPojo));

                calXml = utility.creatXML(tempExportPojo, true);
            }

            // "cal" is an empty string unless isCalculate is set.
            templateHashMap.put("cal",   calXml);
            templateHashMap.put("default", templateDeafult11);

            // Moving First & Last (Hardcover) positions //
            evenArrayList.add(0, objPagePojo0);
            oodArrayList.add(0, objPagePojo1);
            evenArrayList.add(evenArrayList.size(), objPagePojo2);
            oodArrayList.add(oodArrayList.size(), objPagePojo3);

            // Rebuilds parentArrayList from the restored lists so it again includes the covers in
            // odd/even order.
            parentArrayList.clear();
            for (int i = 0; i < evenArrayList.size(); i++) {

                if ((oodArrayList.size() - 1) >= i)
                    parentArrayList.add(oodArrayList.get(i));
                if ((evenArrayList.size() - 1) >= i)
                    parentArrayList.add(evenArrayList.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return templateHashMap;
    }

    @Override
    public LayoutPojo setLayoutTag(List<ParpageBean> pagePojoArray, TemplatePojo templatePojo1) {
        // Replaces the page list on the template's existing LayoutPojo and returns that same
        // object, not a copy.
        LayoutPojo layoutPojo = templatePojo1.getLayoutPojo();
        List<PagePojo> pagePojo = new ArrayList<PagePojo>();

        for (int i = 0; i < pagePojoArray.size(); i++) {
            PagePojo objpage = pagePojoArray.get(i).getPagePojo();
            List<TextPojo> textpojoarray = objpage.getTextPojo();
            for (int j = 0; j < textpojoarray.size(); j++) {
                TextPojo tempText = textpojoarray.get(j);
                String defaultTextvalue = tempText.getDefaultText();
                // CDATA is removed before being added so text that already carries a wrapper does
                // not end up wrapped twice. The TextPojo objects are changed in place, so the
                // caller's pages are updated too.
                defaultTextvalue = utility.removeCDATA(defaultTextvalue);
                defaultTextvalue = utility.addCDATA(defaultTextvalue);
                tempText.setDefaultText(defaultTextvalue.trim().trim());
            }
            pagePojo.add(objpage);
        }
        layoutPojo.setPagePojo(pagePojo);
        return layoutPojo;
    }

    public void updateAndInsertDB(List<Object> list,
                                  String insertORupdate,
                                  int productId,
                                  int quickbook_id,
                                  String projectname,
                                  String projectPath,
                                  String projectID,
                                  String product_CoverImagePath) {
        try {

            String jsonData1 = gson.toJson(globalState.getAddPhotoIteList());

            List<PagePojo> objectpageList = elementPojo.getPagePojo();
            for (int i = 0; i < objectpageList.size(); i++) {
                PagePojo objectPojo = objectpageList.get(i);
                List<TextPojo> objectTextPAgeList = objectPojo.getTextPojo();
                for (int j = 0; j < objectTextPAgeList.size(); j++) {
                    TextPojo textPojo = objectTextPAgeList.get(j);
                    if (textPojo != null) {
                        // A text with a container flag still holding the placeholder "text" or an
                        // empty string, in any case, has its flag set to 1.
                        if (textPojo.isContainerExist() != 0 && textPojo.getDefaultText().equalsIgnoreCase("text")
                                || textPojo.isContainerExist() != 0 && textPojo.getDefaultText().equalsIgnoreCase("")) {
                            textPojo.setContainerExist(1);
                        }
                    }

                    objectTextPAgeList.set(j, textPojo);
                }
                objectPojo.setTextPojo(objectTextPAgeList);
                objectpageList.set(i, objectPojo);
            }
            elementPojo.setPagePojo(objectpageList);
            utility.setCurrentImageCount(evenArrayList, oodArrayList, elementPojo);
            if (insertORupdate == Constant.INSERT) {
                dataBase.insertProject(list, productId, quickbook_id, projectname, projectPath,
                        productListDetailBean.getEN_Product_LabelText(),
                        productListDetailBean.getWidth(), productListDetailBean.getHeight(),
                        productListDetailBean.getBleed(), productListDetailBean.getPreview(),
                        productListDetailBean.getProductCode(), product_CoverImagePath,
                        utility.getCurrentImageCount() + 0, evenArrayList.size() + oodArrayList.size() - 4,
                        "" + pref.getThemeName(),
                        productListDetailBean.getDE_Product_LabelText(),
                        productListDetailBean.getJA_Product_LabelText(),
                        productListDetailBean.getZH_TW_Product_LabelText(),
                        productListDetailBean.getLayoutGroupCode(),
                        jsonData1, utility.getJsonOfBgImages(), null, 1);
            } else if (insertORupdate == Constant.UPDATE) {
                dataBase.updtaSaveProjectXml(projectID, list, product_CoverImagePath,
						utility.getCurrentImageCount() + 0,
						"" + pref.getThemeName(),
						jsonData1,
						utility.getJsonOfBgImages(), productListDetailBean.getPreview(),
						1,evenArrayList.size() + oodArrayList.size() - 4);
				// delete the previous cover thumbnail before the new one is saved
                utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL, pref.getProjectName());
            }
            // Runs for both insert and update, so the cover thumbnail is always rewritten after
            // saving.
            utility.saveImage(mContext, front_hcover_img, Constant.COVER_THUMBNAIL, pref.getProjectName());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private PagePojo getPagePojo(String page_order, String LableName) {
        PagePojo pPojo = null;
        try {
            parser = new XmlParser();
            list = new ArrayList<PagePojo>();

            list.clear();
            String layoutTypeName = pref.getLayoutName();
            String LAYOUT_GROUP_CODE = pref.getLAYOUT_GROUP_CODE();
            List<String> list_namesArray = new ArrayList<String>();
            list_namesArray.clear();

            DataBaseHandler instance = DataBaseHandler.getInstance(mContext.getApplicationContext());
            // The manager is initialised with the handler before the layout query uses the
            // database.
            DatabaseManager.initializeInstance(instance);

            List<LayoutBean> getaLayoutList = instance.getLayout(page_order, layoutTypeName,
                                                                LAYOUT_GROUP_CODE, LableName,
                                                                true);

            // Null means no layout matched this page order, layout name, group code and label.
            if (getaLayoutList == null || getaLayoutList.size() == 0)
                return null;

            // Returns the first parsed page of the first layout that yields one. If parsing
            // returns an empty list, get(0) throws, the error is logged, and null is returned.
            for (int k = 0; k < getaLayoutList.size(); k++) {
                if (getaLayoutList.get(k) != null && getaLayoutList.size() > 0) {
                    list = parser.parse(getaLayoutList.get(k).getLayoutXml(), LableName,
                                        mContext, getaLayoutList.get(k).getLayoutId());
                    pPojo = list.get(0);
                    pPojo.setLayoutID(list.get(0).getLayoutID());

                    if (pPojo != null)
                        return pPojo;
                }

            }
        } catch (final XmlPullParserException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
        return pPojo;
    }

	// Handles clicks on the editor toolbar, the carousel and the page add/delete buttons.
	@Override
	public void onClick(View v)
	{
		try
		{
			int id = v.getId();
			// Only the right-background case changes this local copy; the list lookups read
			// this.pageindexvalue.
			int pageindexvalue = this.pageindexvalue;
			// Integer division, so leftindex 5 gives page index 2.
			currentPageIndex = leftindex/2;

			switch (id)
			{

				// Each toolbar button toggles its fragment. Closing resets the help key to the
				// editor's preview key. Opening sets a screen-specific key, which the dodoImage
				// help button reads.
				case R.id.add_photos_bt :
					if(previewAddPhotosFragment.getView().getVisibility()==View.VISIBLE)
						{
							isCloseFragment(1, View.GONE);
							fOpenEditableFragment=null;
							helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();
						}
					else
					{
						helpConcatenateString="customizetype_photorepository_screen";
						isDodoAvailable();
						isCloseFragment(1, View.VISIBLE);
						fOpenEditableFragment=previewAddPhotosFragment;
						previewAddPhotosFragment.refreshPhotosView();
					}

					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					positionSlider(View.GONE);
					// The returned view is kept so that undo can reset its highlight.
					mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository, 0);
					break;
				case R.id.apply : // apply click
					FROM_CART_HOME=true;
					isCalculate = true;
					// The paging fields are static and outlive this activity, so they are reset
					// before the editor is left.
					pref.saveCurrentIndex(0);
					flipIndex = 0;
					backWard_flag = false;
					forward_flag = false;
					// Apply saves only when orderMsg_count is 1. Any other value shows the
					// review-all-pages message instead.
					if(orderMsg_count==1)
					{
						SaveScreenShotOfPerPage(mContext);
						utility.saveLogFile(LogFileArrayList, this, "");
						// if the project is from order fragment project name
						// needs confirmation
						if (globalState.getFROM() == Constant.ORDER_PROJECT && !myOrderNameConfirmstion)
						{
							try
							{
								showAlertForProjectNameonApply();
							} catch (Exception e)
							{
								e.printStackTrace();
							}

						} else
						{
							try
							{
                                // SaveImageInFile receives the opposite of the ordered-name check:
                                // false when the name is found there, true otherwise.
                                if(dataBase.checkForNameAvailabilityinOredered(pref.getProjectName()))
                                {
                                    // executeOnExecutor exists from API 11, where plain execute()
                                    // runs tasks one at a time. The thread pool lets this save run
                                    // alongside other tasks.
                                    if (Build.VERSION.SDK_INT >= 11)
                                    {
                                        new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,false);
                                    }
                                    else
                                    {
                                        new SaveImageInFile().execute(false);
                                    }
                                }
                                else
                                {
                                    if (Build.VERSION.SDK_INT >= 11)
                                    {
                                        new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,true);
                                    }
                                    else
                                    {
                                        new SaveImageInFile().execute(true);
                                    }
                                }
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else
					{
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_reviewallpages, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
					}


					break;
				// Back with changes asks the user to save, and an ordered project first needs its
				// name confirmed. Back without changes saves a new project in the background,
				// while my and ordered projects go straight to the menu.
				case R.id.back : // save project

					FROM_CART_HOME=true;
					AddUserActionInLogFile(26, "", 0,"");
					utility.saveLogFile(LogFileArrayList, this, "");
					isCalculate = false;

					pref.saveCurrentIndex(0);
					flipIndex = 0;
					backWard_flag = false;
					forward_flag = false;

					IsProjectSaving = false;

					if (changesDone && globalState.getFROM() == Constant.ORDER_PROJECT)
					{
						if (!myOrderNameConfirmstion)
						{
							showAlertForProjectNameOnBack();
						} else
						{
							showDialog_SaveProject();
						}

					} else if (changesDone && globalState.getFROM() == Constant.MY_PROJECT)
					{
						showDialog_SaveProject();
					} else if (changesDone && globalState.getFROM() == Constant.CREATE_PROJECT){
						showDialog_SaveProject();

					} else if(globalState.getFROM() == Constant.CREATE_PROJECT){

                        try {
                            if (Build.VERSION.SDK_INT >= 11) {


                                new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref
                                        .getProjectName());
                            } else {

                                new SaveImageInFileBack().execute(pref
                                        .getProjectName());
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else if (globalState.getFROM() == Constant.MY_PROJECT)
					{
						// One progress dialog is created lazily and reused by every case.
						if (mProgressDialog == null)
						{
							mProgressDialog = new ProgressDialog(mContext);
						}
						try
						{
							if (mProgressDialog != null && !mProgressDialog.isShowing())
							{
								mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						// onClick runs on the UI thread, so runOnUiThread executes this block at
						// once, before returning. The dialog is dismissed right after it is shown.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									mProgressDialog.dismiss();
									mProgressDialog.cancel();

									Intent intent = new Intent(mContext,MenuActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						});
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT)
					{
						if (mProgressDialog == null)
						{
							mProgressDialog = new ProgressDialog(mContext);
						}
						try
						{
							if (mProgressDialog != null && !mProgressDialog.isShowing())
							{
								mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									mProgressDialog.dismiss();
									mProgressDialog.cancel();

									Intent intent = new Intent(mContext,MenuActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						});
					}
					break;
				case R.id.back_wizScrnBtn : // wizard

					AddUserActionInLogFile(27, "", 0,"");
					utility.saveLogFile(LogFileArrayList, this, "");
					pref.saveCurrentIndex(0);
					showAlertForWizBack();

					break;
				case R.id.background_editbt_right : // edit background right
				{
					isCloseFragment(0, View.GONE);
					positionSlider(View.GONE);
						xyHW = utility.getXYCordinatedOfView(hardCover1);
						BackgroundPojo backgroundPojo;
						// When SelectedPageSprade is 39, the background of elementPojo page 0 is
						// edited with index 0. Any other value is replaced by 10, and the even
						// page at pageindexvalue is used.
						if (SelectedPageSprade == 39)
						{
							selectBackgroundType = 127;
							backgroundPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0);
							pageindexvalue = 0;
						}
						else
						{
							SelectedPageSprade = 10;
							evenBean = (ParpageBean) evenArrayList.get(this.pageindexvalue);
							pagePojo = (PagePojo) evenBean.getPagePojo();
							backgroundPojo = (BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
							selectBackgroundType = 125;
						}
						// xyHW holds x, y, width and height of hardCover1. A background covers one
						// page, so it gets half the spread width. When SelectedPageSprade is 39, x
						// moves to the middle of the spread. Example: 0, 50, 800, 600 gives x 400,
						// y 50, width 400, height 600.
						backgroundPojo.setPixelX(xyHW[0]);
						if (SelectedPageSprade == 39) {
							backgroundPojo.setPixelX(xyHW[0]+xyHW[2]/2.0F);
						}
						backgroundPojo.setPixelY(xyHW[1]);
						backgroundPojo.setPixelWidth(xyHW[2]/2.0F);
						backgroundPojo.setPixelHeight(xyHW[3]);

						if (backgroundPojo.getInitalImageUrl().contains("file://"))
						{
							onSingleTouch(SelectedPageSprade, 0, pageindexvalue, selectBackgroundType);
						}

						if (backgroundPojo.getInitalImageUrl().contains("file://"))
						{
						onSingleTouch(spradType, 0, pageindexvalue, selectBackgroundType);
						}

					break;
				}
				case R.id.background_editbt_left : // edit background left
				{
					isCloseFragment(0, View.GONE);
					positionSlider(View.GONE);

						xyHW = utility.getXYCordinatedOfView(hardCover1);
						BackgroundPojo backgroundPojo;
						int pageIndex;
						// Left counterpart: 105 selects elementPojo page 1 with index 1. Otherwise
						// SelectedPageSprade becomes 9, the odd page at pageindexvalue is edited,
						// and pageindexvalue + 1 is passed on.
						if (SelectedPageSprade == 105)
						{
							selectBackgroundType = 128;
							backgroundPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0);
							pageIndex = 1;
						}
						else
						{
							SelectedPageSprade = 9;
							pageIndex = this.pageindexvalue + 1;
							oodBean = (ParpageBean) oodArrayList.get(this.pageindexvalue);
							pagePojo = (PagePojo) oodBean.getPagePojo();
							backgroundPojo = (BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
							selectBackgroundType = 126;
						}

						// The left background always starts at the spread's left edge and takes
						// half its width.
						backgroundPojo.setPixelX(xyHW[0]);
						backgroundPojo.setPixelY(xyHW[1]);
						backgroundPojo.setPixelWidth(xyHW[2]/2.0F);
						backgroundPojo.setPixelHeight(xyHW[3]);

						if (backgroundPojo.getInitalImageUrl().contains("file://"))
						{
							onSingleTouch(SelectedPageSprade, 0, pageIndex, selectBackgroundType);
						}

						if (backgroundPojo.getInitalImageUrl().contains("file://"))
						{
							onSingleTouch(spradType, 0, pageIndex, selectBackgroundType);
						}

					break;
				}
				case R.id.bg_color_bt : // edit background
					saveBackgroundImages();
					getThemeBackgroundId();
					positionSlider(View.VISIBLE);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					previewBackgroundFragment.setCustomButtonListnerToActivity(this);
					if(previewBackgroundFragment.getView().getVisibility()==View.VISIBLE)
                    {
                        isCloseFragment(2, View.GONE);
                        positionSlider(View.GONE);
                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();
                    }
					else{    helpConcatenateString="customizetype_bgcolor_screen";
                        isDodoAvailable();

						STYLE_TYPE=11;
						// Labels are trimmed and compared case-insensitively with the localized
						// front and back cover strings. Covers open the fragment without the
						// position slider; interior spreads go on below.
						if(!rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))&&!leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
						{
							// With neither page selector visible, the fragment is closed.
							if(rightLayoutImageView.getVisibility()==View.INVISIBLE&&leftLayoutImageView.getVisibility()==View.INVISIBLE)
							{
								positionSlider(View.GONE);
								isCloseFragment(2, View.GONE);
								fOpenEditableFragment=null;
							}
							else
							{
								// The first spread (flipIndex 0, empty left label) shows only the
								// right selector. The last spread (flipIndex equal to
								// finalAry_Count) shows only the left one. All others show both.
								if(flipIndex==0&&leftIndexText.getText().toString().isEmpty())
								{
									rightLayoutImageView.setVisibility(View.VISIBLE);
									leftLayoutImageView.setVisibility(View.INVISIBLE);
									iBookIndexListnuer.onBookIndexChange(1);
								}
								else if(flipIndex==finalAry_Count)
								{
									rightLayoutImageView.setVisibility(View.INVISIBLE);
									leftLayoutImageView.setVisibility(View.VISIBLE);
									iBookIndexListnuer.onBookIndexChange(0);
								}
								else
								{
									rightLayoutImageView.setVisibility(View.VISIBLE);
									leftLayoutImageView.setVisibility(View.VISIBLE);
								}
								if(leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
								{
									positionSlider(View.GONE);
									isCloseFragment(2, View.GONE);
									fOpenEditableFragment=null;

								}
								else
								{
									positionSlider(View.VISIBLE);
									isCloseFragment(2, View.VISIBLE);
									fOpenEditableFragment=previewBackgroundFragment;
								}
							}
						}
						else
						{
							positionSlider(View.GONE);
							isCloseFragment(2, View.VISIBLE);
							fOpenEditableFragment=previewBackgroundFragment;
						}

					}

					mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBackgroundFragment.getView().getVisibility(), bg_colorView,
							R.drawable.bgbutton, 1);
					break;
				case R.id.border_color_bt : // border click
					getThemeBackgroundId();
					positionSlider(View.VISIBLE);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);

					// Same flow as the background button, except that closing hides the border
					// slider and the fragment stays open on the back cover.
					if(previewBorderFragment.getView().getVisibility()==View.VISIBLE)
					{
						borderSlider(View.GONE);
						positionSlider(View.GONE);
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();
					}
					else{
						helpConcatenateString="customizetype_imageborder_screen";
						isDodoAvailable();
						STYLE_TYPE=12;
						if(!rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))&&!leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
						{
							if(rightLayoutImageView.getVisibility()==View.INVISIBLE&&leftLayoutImageView.getVisibility()==View.INVISIBLE)
							{
								positionSlider(View.GONE);
								isCloseFragment(3, View.GONE);
								fOpenEditableFragment=null;
							}
							else
							{
								if(flipIndex==0&&leftIndexText.getText().toString().isEmpty())
								{
									rightLayoutImageView.setVisibility(View.VISIBLE);
									leftLayoutImageView.setVisibility(View.INVISIBLE);
								}
								else if(flipIndex==finalAry_Count)
								{
									rightLayoutImageView.setVisibility(View.INVISIBLE);
									leftLayoutImageView.setVisibility(View.VISIBLE);
								}
								else
								{
									rightLayoutImageView.setVisibility(View.VISIBLE);
									leftLayoutImageView.setVisibility(View.VISIBLE);
								}
								if(leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
								{
									positionSlider(View.GONE);
									isCloseFragment(3, View.VISIBLE);
									fOpenEditableFragment=previewBorderFragment;

								}
								else
								{
									positionSlider(View.VISIBLE);
									isCloseFragment(3, View.VISIBLE);
									fOpenEditableFragment=previewBorderFragment;

								}
							}
						}
						else
						{
							positionSlider(View.GONE);
							isCloseFragment(3, View.VISIBLE);
							fOpenEditableFragment=previewBorderFragment;
						}

					}

					mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBorderFragment.getView().getVisibility(), border_colorView,
							R.drawable.borderbutton, 2);
					break;


				case R.id.text_bt : // text editor
				{
					int evenPageIndex = this.pageindexvalue;
					int oddPageIndex = this.pageindexvalue;
					// pageindexvalue can be negative; list lookups then use index 0.
					if (evenPageIndex < 0)
					{
						evenPageIndex = 0;
					}
					if (oddPageIndex < 0)
					{
						oddPageIndex = 0;
					}

					// For page positions 7 to 10 the text is loaded first. Position 9 reads
					// pageindexvalue + 1, as the left background does.
					if ((PAGE_POSITION==8)
							||(PAGE_POSITION==7)
							||(PAGE_POSITION==10)
							||(PAGE_POSITION==9))
					{
						if (PAGE_POSITION == 9)
						{
							setTextWhenClickOnTextIcon(this.pageindexvalue + 1, PAGE_POSITION);
						} else
						{
							setTextWhenClickOnTextIcon(this.pageindexvalue, PAGE_POSITION);
						}
					}
					if(previewTextFragment.getView().getVisibility()==View.VISIBLE){
						applyText();
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();

					}
					else{
						helpConcatenateString="customizetype_text_screen";
						isDodoAvailable();
						// Every branch below follows one rule. When the page's first text has
						// isContainerExist() 0, applyText runs. With no text, or a text inside a
						// container, that side's controls and the font dialog open, and an open
						// fragment is closed when stoprecursivecalling is nonzero.
						if(rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
						{
							setTextWhenClickOnTextIcon(0, 39);
							if(((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo()!=null&&((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo().size()>0)
							{
								if(((TextPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo().get(0)).isContainerExist()!=0)
								{
									IsTextBtn_Status = true;

									manageRightBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
							{
								IsTextBtn_Status = true;
								manageRightBt();
								showDialogOnTextColorFontChange();

								if (stoprecursivecalling != 0)
								{
									isCloseFragment(0, View.GONE);
								}
							}
						}
						else if(leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
						{
							setTextWhenClickOnTextIcon(1, 105);
							if(((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo()!=null&&((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo().size()>0)
							{
								if(((TextPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo().get(0)).isContainerExist()!=0)
								{
									IsTextBtn_Status = true;

									manageLeftBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
							{
								IsTextBtn_Status = true;
								manageLeftBt();
								showDialogOnTextColorFontChange();

								if (stoprecursivecalling != 0)
								{
									isCloseFragment(0, View.GONE);
								}
							}
						}
						else if(rightLayoutImageView.getVisibility()==View.INVISIBLE&&leftLayoutImageView.getVisibility()==View.INVISIBLE)
					{
						applyText();
					}
						else if(flipIndex==0&&leftIndexText.getText().toString().isEmpty())
						{
							if(evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo()!=null&&evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().size()>0)
							{
								if(((TextPojo) evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()!=0)
								{
									IsTextBtn_Status = true;
									manageRightBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
							{
								IsTextBtn_Status = true;
								manageRightBt();
								showDialogOnTextColorFontChange();

								if (stoprecursivecalling != 0)
								{
									isCloseFragment(0, View.GONE);
								}
							}
						}
						else if(flipIndex==finalAry_Count)
						{
							if(oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo()!=null&&oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().size()>0)
							{
								if(((TextPojo) oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()!=0)
								{
									IsTextBtn_Status = true;
									manageLeftBt();

									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
							{
								IsTextBtn_Status = true;
								manageLeftBt();

								showDialogOnTextColorFontChange();

								if (stoprecursivecalling != 0)
								{
									isCloseFragment(0, View.GONE);
								}
							}
						}
						else if((evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo()!=null&&evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().size()>0)||oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo()!=null&&oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().size()>0){

							if(pref.getLAYOUT_CHANGE_VALUE()==10){
								if(evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo()!=null&&evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().size()>0)
								{
									if(((TextPojo) evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()!=0)
									{
										IsTextBtn_Status = true;
										manageRightBt();
										showDialogOnTextColorFontChange();

										if (stoprecursivecalling != 0)
										{
											isCloseFragment(0, View.GONE);
										}
									}
									else
										applyText();
								}
								else
								{
									IsTextBtn_Status = true;
									manageRightBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}

							}else if(pref.getLAYOUT_CHANGE_VALUE()==9){
								if(oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo()!=null&&oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().size()>0)
								{
									if(((TextPojo) oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()!=0)
									{
										IsTextBtn_Status = true;
										manageLeftBt();
										showDialogOnTextColorFontChange();

										if (stoprecursivecalling != 0)
										{
											isCloseFragment(0, View.GONE);
										}
									}
									else
										applyText();
								}
								else
								{
									IsTextBtn_Status = true;
									manageLeftBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}

							}
							else if(pref.getLAYOUT_CHANGE_VALUE()==8||pref.getLAYOUT_CHANGE_VALUE()==7)
							{
								// a page counts as editable unless it has a text without container
								boolean marker1 = !( evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo()!=null&&evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().size()>0&&((TextPojo) evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()==0);
								boolean marker2 = !(oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo()!=null&&oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().size()>0&&((TextPojo) oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()==0);
								if(marker1&&marker2)
								{
									IsTextBtn_Status = true;

									if (PAGE_POSITION == 10)
									{
										manageRightBt();
									} else
									{
										manageLeftBt();
									}
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
								applyText();

						}else{
							IsTextBtn_Status = true;
							if (PAGE_POSITION == 10)
							{
								manageRightBt();
							} else
							{
								manageLeftBt();
							}
							showDialogOnTextColorFontChange();

							if (stoprecursivecalling != 0)
							{
								isCloseFragment(0, View.GONE);
							}
						}

				}
					// Position 10 hides the left bottom layout and shows the left selector; other
					// positions do the same on the right side.
					if (PAGE_POSITION == 10)
					{
						left_layout.setVisibility(View.GONE);
						leftLayoutImageView.setVisibility(View.VISIBLE);
					} else
					{
						right_layout.setVisibility(View.GONE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
					}

					mTextViewPreviousSelction = utility.MenuButtonTextColor(previewTextFragment.getView().getVisibility(), text_changeView, R.drawable.textbutton, 3);

					break;
				}

				case R.id.undo_bt : // undo click

					if (mTextViewPreviousSelction != null)
					{
						mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE, mTextViewPreviousSelction, R.drawable.repository, 0);
					}
					if (stoprecursivecalling != 0)
					{
						isCloseFragment(0, View.GONE);
					}

					// Confirmation is asked only when some undo stack holds entries. Null stacks
					// count as empty, and with all of them empty the click only resets the menu.
					if (((parpageEvenBeansStack != null && parpageEvenBeansStack.size() > 0) || (parpageOodBeansStack != null && parpageOodBeansStack
							.size() > 0))
							|| (hardCoverEelementStack != null && hardCoverEelementStack.size() > 0)
							|| (hardBackCoverEelementStack != null && hardBackCoverEelementStack.size() > 0))
					{
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_Undo_Alert_Title, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_Undo_Alert_Message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext)), (byte) 101);
					}
					break;
					case R.id.dodoImage:
					{
						// Opens help for the screen key left by the last toolbar toggle.
						AddUserActionInLogFile(25, "", 0 ,"");
						Intent intent = new Intent(mContext,HelpScreen_Landscape_Activity.class);
						intent.putExtra("screen", helpConcatenateString);
						intent.putExtra("from", "dodo");
						mContext.startActivity(intent);
						break;
					}
				case R.id.editBtnImg:
					editBtnImg();
					break;
				case R.id.activeEditBtn:
					activEditBtn();
					break;
				case R.id.left_layout_button:
					manageLeftBottomLayout();

					break;
				case R.id.right_layout_button:
					manageRightBottomLayout();
					break;
				case R.id.ivWinBtnImg:
					ivWinAddDelSelected = false;
					ivWinBtnImgSelected = true;
					setVisibityOfCarouselViews(false);

						// The user cannot dismiss this dialog. In this case only the
						// adapter-refresh branch dismisses it directly.
						if (mProgressDialog == null)
							mProgressDialog = new ProgressDialog(mContext);
						mProgressDialog.setCancelable(false);
						mProgressDialog.setCanceledOnTouchOutside(false);
						mProgressDialog.setMessage(utility.getString(Constant.EDITOR_CAROUSEL_LOADER_TEXT, pref.getCheckedRadioButtonName(mContext)));
						mProgressDialog.show();
					carouselView = true;
						// A new item list and cleared screenshots make the carousel rebuild from
						// the current pages.
						carouselItemArrayList = new ArrayList<>();
						allScreenshotList.clear();

						// The first opening builds the carousel; later openings either rebuild
						// after edits or reuse the built list.
						if (!isCarouselLoaded) {
							showCarouselView();
							isCarouselLoaded = true;
						} else {
							if (isCarouselListBuilt) {
								if (isCarouselEdited) {
									editCarouselView();
									isCarouselLoaded = true;
								}
								else {

									if (isCarouselEdited) {
										editCarouselView();
										isCarouselEditLoaded = true;
									}
									else{
										carouselVisibility();
									}
								}

							}
							else{
								carouselAdapterHCB.notifyDataSetChanged();
								fontColorGallery.invalidate();
								mProgressDialog.dismiss();
							}
						}

					break;
				// Add/delete mode starts with no side or page selected, and with the add, delete
				// and close controls hidden. Page clicks and the toolbar stay disabled while it is
				// open.
				case R.id.ivWinAddDelBtnImg:
					ivWinAddDelSelected = true;
					ivWinBtnImgSelected = false;
					isAddToLeftSelected=false;
					isAddToRightSelected=false;
					BaseActivity.carouselPagesSelected.clear();
					tv_carousel_delete.setVisibility(View.GONE);
					tv_carousel_add.setVisibility(View.GONE);
					ivCross.setVisibility(View.GONE);
					rl_Quickbook.setVisibility(View.VISIBLE);

					framelayout.setClickable(false);
					toolbarEnabled(false);

					setVisibityOfCarouselViews(true);
					carouselView = true;
					carouselItemArrayList = new ArrayList<>();

					allScreenshotList.clear();

					// This flag is separate from isCarouselLoaded, so each carousel mode is built
					// once on its own.
					if (!isCarouselEditLoaded) {
						showCarouselView();
						isCarouselEditLoaded = true;
					}
					else{
						if (isCarouselListBuilt) {
							if (isCarouselEdited) {
								editCarouselView();
								isCarouselEditLoaded = true;
							} else {
								carouselVisibility();
							}
						} else {
							if (isCarouselEdited) {
								editCarouselView();
								isCarouselEditLoaded = true;
							} else {
								carouselEditAdapterHCB.notifyDataSetChanged();
								fontColorGallery.invalidate();
								mProgressDialog.dismiss();
							}
						}
					}

					tv_carousel_text.setVisibility(View.VISIBLE);
					tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,pref.getCheckedRadioButtonName(mContext)));

					tv_carousel_move.setVisibility(View.VISIBLE);
					tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,pref.getCheckedRadioButtonName(mContext)));

					setValueForCarouselIndex();

					break;
				case R.id.tv_carousel_add:
				{
					//to enable add left button to add spreads.
					tv_add_to_left.setEnabled(true);
					tv_add_to_left.setClickable(true);
					//to enable add right button to add spreads.
					tv_add_to_right.setEnabled(true);
					tv_add_to_right.setClickable(true);

					if (firstTymCarouselEdit) {
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							// currentRange is the list size less 4 on the first carousel edit of a
							// new project, otherwise less 2. With 26 entries that is 22 or 24.
							currentRange = parentArrayList.size() - 4;
						} else {
							currentRange = parentArrayList.size() - 2;
						}

					} else {
						currentRange = parentArrayList.size() - 2;
					}

					// Shared flags in Constant: no side is chosen yet, and the action is
					// "carousel_add".
					Constant.HCHPCarouselCountCheck = 0;
					Constant.addCaruselLeftRight = null;
					Constant.addDeleteButtonType = "carousel_add";
					setVisibityOfCarouselViews(true);
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						// Steps up to the next allowed page count, and only while the list is
						// shorter than the last entry of pageRangeArr. It takes the first entry
						// not smaller than currentRange. add_del_page_range becomes the gap to the
						// following entry, and currentRange becomes that following entry. Example:
						// entries 24, 32, 40 and currentRange 22 give add_del_page_range 8 and
						// currentRange 32. When no entry matches, add_del_page_range keeps its
						// earlier value.
						if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
							for (int i = 0; i < pageRangeArr.size(); i++) {
								if (currentRange <= pageRangeArr.get(i)) {
									currentRange = pageRangeArr.get(i);
									add_del_page_range = pageRangeArr.get(i + 1) - currentRange;
									currentRange = pageRangeArr.get(i + 1);
									break;
								}
							}
						}
					} else {
						if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
							for (int i = 0; i < pageRangeArr.size(); i++) {
								if (currentRange <= pageRangeArr.get(i)) {
									currentRange = pageRangeArr.get(i);
									add_del_page_range = pageRangeArr.get(i + 1) - currentRange;
									currentRange = pageRangeArr.get(i + 1);
									break;
								}
							}
						}
					}

					tv_add_to_right.setVisibility(View.VISIBLE);
					tv_add_to_left.setVisibility(View.VISIBLE);
					// Both placeholder spellings, "%ld" and "%Id", are replaced. The buttons count
					// spreads, half the page range, so a range of 8 reads as 4.
					String text1 = utility.getString(Constant.EDITOR_ADD_SPREAD_RIGHT, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2));
					tv_add_to_right.setText(text1);
					String text2 = utility.getString(Constant.EDITOR_ADD_SPREAD_LEFT, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2));
					tv_add_to_left.setText(text2);

					carouselEditAdapterHCB.modifySelectedPage();
					isAddToLeftSelected=false;
					isAddToRightSelected=false;
					BaseActivity.carouselPagesSelected.clear();
					carouselEditAdapterHCB.notifyDataSetChanged();

					isCarouselDeleteClicked = false;
					isEdit = true;
					tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add_selected, 0, 0);
					tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);

					tv_carousel_move.setVisibility(View.GONE);
					tv_carousel_text.setVisibility(View.VISIBLE);
					tv_carousel_text.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_TITLE,pref.getCheckedRadioButtonName(mContext)));


					// Unlike the buttons, the info message shows the range in pages.
					String infoText = utility.getString(Constant.EDITOR_ADD_PAGE_INFO_MESSAGE, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range)).replace("%Id", String.valueOf(add_del_page_range));
					tv_page_info_msg.setText(infoText);
					// With 24 carousel entries this passes (24 - 4) / 2 + 4 = 14.
					setCarAddLeftRightBtnHCB((carouselArr.size() - 4) / 2 + 4);

					// The add and delete selection flags are kept opposite.
					addPageOnSpreadSelection = true;
					deletePageOnSpreadSelection = false;

					break;
				}


				// Deletion is refused once the book is at the product's minimum. For a new project
				// the count leaves out 4 entries; for other projects the full list size is
				// compared.
				case R.id.tv_carousel_delete:
					if (firstTymCarouselEdit) {
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							currentRange = parentArrayList.size() - 4;
						} else {
							currentRange = parentArrayList.size() - 2;
						}

					} else {
						currentRange = parentArrayList.size() - 2;
					}

					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						if (parentArrayList.size() - 4 == Integer.parseInt(globalState.getProductListDetailBean()
								.getMinPage())) {
							showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
							break;
						} else {
							if (globalState.getFROM() == Constant.CREATE_PROJECT) {
								if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
									for (int i = 0; i < pageRangeArr.size(); i++) {
										// Steps down: it finds the first entry not smaller than
										// currentRange and sets add_del_page_range to that entry's
										// gap to the entry before. Example: entries 24, 32, 40 and
										// currentRange 30 match 32 and give a range of 8.
										if (currentRange <= pageRangeArr.get(i)) {
											currentRange = pageRangeArr.get(i);
											add_del_page_range = currentRange - pageRangeArr.get(i - 1);
											currentRange = pageRangeArr.get(i - 1);
											break;
										}
									}
								}
							} else {
								if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
									for (int i = 0; i < pageRangeArr.size(); i++) {
										if (currentRange <= pageRangeArr.get(i)) {
											currentRange = pageRangeArr.get(i);
											add_del_page_range = currentRange - pageRangeArr.get(i - 1);
											currentRange = pageRangeArr.get(i + 1);
											break;
										}
									}
								}
							}

							carouselEditAdapterHCB.modifySelectedPage();
							carouselDelClickFirst = true;
							isAddToLeftSelected=false;
							isAddToRightSelected=false;
							BaseActivity.carouselPagesSelected.clear();
							carouselEditAdapterHCB.notifyDataSetChanged();

							isCarouselDeleteClicked = true;
							deletePageOnSpreadSelection = true;
							addPageOnSpreadSelection = false;

							setCarAddLeftRightBtn((carouselArr.size() - 4) / 2 + 4);
							tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
							tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del_selected, 0, 0);

							tv_add_to_right.setVisibility(View.GONE);
							tv_add_to_left.setVisibility(View.GONE);
							ivCross.setVisibility(View.VISIBLE);

							tv_carousel_text.setVisibility(View.VISIBLE);
							tv_carousel_text.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_TITLE,pref.getCheckedRadioButtonName(mContext)));

							tv_carousel_move.setVisibility(View.GONE);
							tv_page_info_msg.setVisibility(View.VISIBLE);
							String infoText = utility.getString(Constant.EDITOR_DELETE_PAGE_INFO_MESSAGE, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range/2)).replace("%Id", String.valueOf(add_del_page_range/2));
							tv_page_info_msg.setText(infoText);


						}
					} else {
						if (parentArrayList.size() == Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
							showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
							break;
						} else {
							if (globalState.getFROM() == Constant.CREATE_PROJECT) {
								if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
									for (int i = 0; i < pageRangeArr.size(); i++) {
										if (currentRange <= pageRangeArr.get(i)) {
											currentRange = pageRangeArr.get(i);
											add_del_page_range = currentRange - pageRangeArr.get(i - 1);
											currentRange = pageRangeArr.get(i - 1);
											break;
										}
									}
								}
							} else {
								// If the lookup throws, for example when the matching entry is the
								// first one and has no predecessor, the page-limit dialog is shown
								// and the click ends.
								try {
									if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
										for (int i = 0; i < pageRangeArr.size(); i++) {
											if (currentRange <= pageRangeArr.get(i)) {
												currentRange = pageRangeArr.get(i);
												add_del_page_range = currentRange - pageRangeArr.get(i - 1);
												currentRange = pageRangeArr.get(i + 1);
												break;
											}
										}
									}
								} catch (Exception e) {
									showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
									break;
								}
							}

							carouselEditAdapterHCB.modifySelectedPage();
							carouselDelClickFirst = true;
							isAddToLeftSelected=false;
							isAddToRightSelected=false;
							BaseActivity.carouselPagesSelected.clear();
							carouselEditAdapterHCB.notifyDataSetChanged();

							isCarouselDeleteClicked = true;
							deletePageOnSpreadSelection = true;
							addPageOnSpreadSelection = false;

							setCarAddLeftRightBtn((carouselArr.size() - 4) / 2 + 4);
							tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
							tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del_selected, 0, 0);

							tv_add_to_right.setVisibility(View.GONE);
							tv_add_to_left.setVisibility(View.GONE);
							ivCross.setVisibility(View.VISIBLE);

							tv_carousel_text.setVisibility(View.VISIBLE);
							tv_carousel_text.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_TITLE,pref.getCheckedRadioButtonName(mContext)));

							tv_carousel_move.setVisibility(View.GONE);
							tv_page_info_msg.setVisibility(View.VISIBLE);
							String infoText = utility.getString(Constant.EDITOR_DELETE_PAGE_INFO_MESSAGE, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2));
							tv_page_info_msg.setText(infoText);

						}
					}

					break;

				// Both add buttons are disabled at once, so another tap cannot insert a second
				// batch. They are enabled again only when add mode is chosen anew through
				// tv_carousel_add.
				case R.id.tv_add_to_left:
					tv_add_to_left.setClickable(false);
					tv_add_to_left.setEnabled(false);
					//to disable add right button to add spreads.
					tv_add_to_right.setEnabled(false);
					tv_add_to_right.setClickable(false);

					Constant.HCHPCarouselCountCheck = 0;
					Constant.addCaruselLeftRight = "carousel_add_left";
					isAddToRightSelected = true;
					isAddToLeftSelected = false;
					BaseActivity.carouselPagesSelected.clear();
					changesDone = true;
					changesDoneAutoSave = true;
					if (firstTymCarouselEdit) {
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							currentRange = parentArrayList.size() - 4;
						} else {
							currentRange = parentArrayList.size() - 2;
						}

					} else {
						currentRange = parentArrayList.size() - 2;
					}
					// Adding is refused when currentRange plus half the range exceeds the
					// product's maximum page count. With currentRange 22, range 8 and maximum 30,
					// 22 + 4 = 26 is allowed. getMaxPage must hold an integer string, otherwise
					// parseInt throws and the outer catch ends the click.
					if (!(currentRange + (add_del_page_range / 2) <= Integer.parseInt(globalState
							.getProductListDetailBean().getMaxPage()))) {
						showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);

					} else {
						ParpageBean parentParpageBean;
						PagePojo mPagePojo = null;
						//add spread to left
						for (int i = 0; i < add_del_page_range / 2; i++) {
							mPagePojo = getPagePojo("", "page");
							((TextPojo) mPagePojo.getTextPojo().get(0)).setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));
							parentParpageBean = new ParpageBean();
							// A new page takes the theme background of the first page in its list.
							// A source containing "bckg" is copied as it is; otherwise the theme
							// source is used.
							if (((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setThemeApplied(true);
								String parentBgUrl = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (!parentBgUrl.contains("bckg")) {
									parentBgUrl = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getThemeSource();
								}
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setSource(parentBgUrl);
							}
							parentParpageBean.setPagePojo(mPagePojo);
							oodArrayList.add(carouselEditAdapterHCB.getCurrentSpread(), parentParpageBean);

							mPagePojo = getPagePojo("", "page");
							((TextPojo) mPagePojo.getTextPojo().get(0)).setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));
							parentParpageBean = new ParpageBean();
							if (((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setThemeApplied(true);
								String parentBgUrl = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (!parentBgUrl.contains("bckg")) {
									parentBgUrl = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getThemeSource();
								}
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setSource(parentBgUrl);
							}
							parentParpageBean.setPagePojo(mPagePojo);
							evenArrayList.add(carouselEditAdapterHCB.getCurrentSpread(), parentParpageBean);
						}
						// Rebuilds the page list by interleaving odd and even pages. For each i
						// below evenArrayList.size() - 1 it adds oodArrayList[i + 1], then
						// evenArrayList[i], so oodArrayList[0] and the last even page are left
						// out. With five even pages that gives eight entries: ood1, even0, ood2,
						// even1, ood3, even2, ood4, even3. An exception stops the loop and leaves
						// the list partly built.
						if (parentArrayList != null) {
							parentArrayList.clear();
						} else {
							parentArrayList = new ArrayList<>();
						}
						try {
							for (int i = 0; i < evenArrayList.size() - 1; i++) {
								parentArrayList.add(oodArrayList.get(i + 1));
								parentArrayList.add(evenArrayList.get(i));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						globalState.setParpageArrayList(parentArrayList);

						// addCarouselPages runs with isCarouselEditLoaded false. Setting the flag
						// back to true afterwards makes the next opening of add/delete mode skip
						// showCarouselView.
						isCarouselEditLoaded = false;
						addCarouselPages();
						isCarouselEditLoaded = true;
						// Runs 500 ms later on the UI thread, where the Handler was created. Left
						// insertion also moves the adapter's page index forward by one; right
						// insertion does not.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								carouselEditAdapterHCB.setPageIndex(carouselEditAdapterHCB.getPageIndex() + 1);
								saveUIAfterCarouselEdit();
							}
						}, 500);

					}
					// Delete mode is switched off whether or not pages were added.
					deletePageOnSpreadSelection = false;
					break;


				case R.id.tv_add_to_right:
					tv_add_to_right.setEnabled(false);
					tv_add_to_right.setClickable(false);
					//to disable add left button to add spreads.
					tv_add_to_left.setClickable(false);
					tv_add_to_left.setEnabled(false);

					Constant.addCaruselLeftRight = "carousel_add_right";
					Constant.HCHPCarouselCountCheck = 0;

					isAddToLeftSelected = true;
					isAddToRightSelected = false;
					changesDone = true;
					changesDoneAutoSave = true;
					BaseActivity.carouselPagesSelected.clear();
					if (firstTymCarouselEdit) {
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							currentRange = parentArrayList.size() - 4;
						} else {
							currentRange = parentArrayList.size() - 2;
						}

					} else {
						currentRange = parentArrayList.size() - 2;
					}
					if (!(currentRange + (add_del_page_range / 2) <= Integer.parseInt(globalState
							.getProductListDetailBean().getMaxPage()))) {
						showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);

					} else {
						ParpageBean parentParpageBean;
						PagePojo mPagePojo = null;
						//add spread to right
						for (int i = 0; i < add_del_page_range / 2; i++) {
							mPagePojo = getPagePojo("", "page");
							((TextPojo) mPagePojo.getTextPojo().get(0)).setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));
							parentParpageBean = new ParpageBean();
							if (((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setThemeApplied(true);
								String parentBgUrl = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (!parentBgUrl.contains("bckg")) {
									parentBgUrl = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getThemeSource();
								}
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setSource(parentBgUrl);
							}
							parentParpageBean.setPagePojo(mPagePojo);
							oodArrayList.add(carouselEditAdapterHCB.getCurrentSpread() + 1, parentParpageBean);

							mPagePojo = getPagePojo("", "page");
							((TextPojo) mPagePojo.getTextPojo().get(0)).setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));
							parentParpageBean = new ParpageBean();
							if (((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setThemeApplied(true);
								String parentBgUrl = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (!parentBgUrl.contains("bckg")) {
									parentBgUrl = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getThemeSource();
								}
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setSource(parentBgUrl);
							}
							parentParpageBean.setPagePojo(mPagePojo);
							evenArrayList.add(carouselEditAdapterHCB.getCurrentSpread() + 1, parentParpageBean);
						}
						if (parentArrayList != null) {
							parentArrayList.clear();
						} else {
							parentArrayList = new ArrayList<>();
						}
						try {
							for (int i = 0; i < evenArrayList.size() - 1; i++) {
								parentArrayList.add(oodArrayList.get(i + 1));
								parentArrayList.add(evenArrayList.get(i));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						globalState.setParpageArrayList(parentArrayList);

						isCarouselEditLoaded = false;
						addCarouselPages();
						isCarouselEditLoaded = true;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								saveUIAfterCarouselEdit();

							}
						}, 500);

					}
					deletePageOnSpreadSelection = false;

					break;


				case R.id.iv_productInfo_preview:
					Constant.comeFrom = "hardCoverBook";
					utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase,true,evenArrayList,oodArrayList);
					break;
				// Closing the carousel: in add/delete mode activEditBtn runs first and editBtnImg
				// 100 ms later; in view mode the order is reversed. closeCarouselView and the
				// dialog dismissal come last, after the delay.
				case R.id.ivCross:
					if (mProgressDialog == null)
						mProgressDialog = new ProgressDialog(mContext);
					mProgressDialog.setCancelable(false);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.show();


							if (autoMoverightBtn.getVisibility() == View.VISIBLE) {
								leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
							}
							if(ivWinAddDelSelected){
								activEditBtn();
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									editBtnImg();
									closeCarouselView();
									mProgressDialog.dismiss();

								}
							}, 100);
								break;
							}
								else{
								editBtnImg();
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										activEditBtn();
										closeCarouselView();
										mProgressDialog.dismiss();


									}
								}, 100);
							}




					break;

				default :
					break;
			}

		}

		catch (Exception e)
		{
			e.printStackTrace();

		}
	}

    /**
     * Resets every carousel add/delete flag and the shared page selection, so the next carousel
     * opens with nothing selected. It also gives the toolbar and frame back their clicks, which
     * carouselVisibility turned off.
     */
    private void closeCarouselView() {
        rl_Quickbook.setVisibility(View.GONE);
        ivCross.setVisibility(View.GONE);
        toolbarEnabled(true);
        QuickViewBookCustomAdapterHCHP.comeFromNotify = false;
        flipOnCarouselView = false;
        FlipViewController.isPageturn = true;
        Constant.addCaruselLeftRight = null;
        isAddToLeftSelected = false;
        isAddToRightSelected = false;
        // This selection list is static on BaseActivity, so clearing it affects every screen that
        // reads it.
        BaseActivity.carouselPagesSelected.clear();
        isCarouselDeleteClicked = false;
        deletePageOnSpreadSelection = false;
        addPageOnSpreadSelection = false;
        tv_add_to_right.setVisibility(View.GONE);
        tv_add_to_left.setVisibility(View.GONE);
        rl_Quickbook.setVisibility(View.GONE);
        framelayout.setClickable(true);
        toolbarEnabled(true);
        ivCross.setVisibility(View.GONE);
        QuickViewBookCustomAdapter.comeFromNotify = false;
    }

    private void manageRightBottomLayout() {

        // Acts only in edit mode. Each call replaces the local gallery, cover and back cover lists
        // with new copies of the globalState lists, so later adds or removes there do not change
        // them. The element objects are still shared.
        if (editImage.getVisibility() == View.GONE) {
            helpConcatenateString = "editor_"
                    + globalState.getProductListDetailBean().getPreview();
            isDodoAvailable();
            IsTextBtn_Status = false;
            mLocalGalleryList = new ArrayList<>();
            mLocalGalleryList.addAll(globalState.get_galleryList());
            mLocalCoverList = new ArrayList<>();
            mLocalCoverList.addAll(globalState.getCoverItemList());
            mLocalBackCoverList = new ArrayList<>();
            mLocalBackCoverList.addAll(globalState.getBackCoverItemList());

            if (isTopmenu) {
                hideTopLayer();
            }

            if (stoprecursivecalling != 0) {
                isCloseFragment(0, 8);
            }
            positionSlider(View.GONE);
            manageRightBt();
            mTextViewPreviousSelction = utility.MenuButtonTextColor(
                    View.GONE, bg_colorView, R.drawable.repository, 0);
        }
    }

    /**
     * To Manage Left Side Bottom Layout
     */
    private void manageLeftBottomLayout() {
        // Acts only in edit mode and takes the same snapshot of the globalState lists as
        // manageRightBottomLayout before handing off to the left-side controls.
        if (editImage.getVisibility() == View.GONE) {
            helpConcatenateString = "editor_"
                    + globalState.getProductListDetailBean().getPreview();
            isDodoAvailable();
            IsTextBtn_Status = false;
            mLocalGalleryList = new ArrayList<>();
            mLocalGalleryList.addAll(globalState.get_galleryList());
            mLocalCoverList = new ArrayList<>();
            mLocalCoverList.addAll(globalState.getCoverItemList());
            mLocalBackCoverList = new ArrayList<>();
            mLocalBackCoverList.addAll(globalState.getBackCoverItemList());

            if (isTopmenu) {
                hideTopLayer();
            }

            if (stoprecursivecalling != 0) {
                isCloseFragment(0, 8);
            }
            positionSlider(View.GONE);

            manageLeftBt();
            mTextViewPreviousSelction = utility.MenuButtonTextColor(
                    View.GONE, bg_colorView, R.drawable.repository, 0);
        }
    }

    // Active Edit Button
    private void activEditBtn() {
        AddUserActionInLogFile(29, "", 0, "");
        mPageBitmap.clear();
        helpConcatenateString = "preview_"
                + globalState.getProductListDetailBean().getPreview();
        isDodoAvailable();

        if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
            iv_productInfo_preview.setVisibility(View.VISIBLE);

        } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
            iv_productInfo_preview.setVisibility(View.VISIBLE);
        }

        isEdit = false;

        mTextViewPreviousSelction = utility.MenuButtonTextColor(
                View.GONE, add_photosview, R.drawable.repository, 0);

        if (stoprecursivecalling != 0) {
            isCloseFragment(0, 8);
        }
        positionSlider(View.GONE);
        rightframe.setVisibility(View.GONE);
        leftframe.setVisibility(View.GONE);
        SetVisibilityOfImage(View.GONE, imageviewL1);
        right_layout.setVisibility(View.GONE);
        left_layout.setVisibility(View.GONE);
        activeEdit.setVisibility(View.GONE);
        wizback.setVisibility(View.GONE);
        ivWinBtnImg.setVisibility(View.VISIBLE);
        ivWinAddDelBtnImg.setVisibility(View.GONE);
        iv_productInfo_preview.setVisibility(View.VISIBLE);
        editImage.setVisibility(View.VISIBLE);
        tvProductDescription.setVisibility(View.VISIBLE);
        applyTextView.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.INVISIBLE);

        // Preview mode uses 4-em index labels on a rounded box, and edit mode uses 3-em labels on
        // a transparent background.
        leftIndexText.setEms(4);
        rightIndexText.setEms(4);
        leftIndexText.setBackgroundResource(R.drawable.bottom_rounded_box);
        rightIndexText.setBackgroundResource(R.drawable.bottom_rounded_box);

        cayn_layout_right.setVisibility(View.INVISIBLE);
        cayn_layout_left.setVisibility(View.INVISIBLE);

        rightLayoutImageView.setBackgroundColor(Color.TRANSPARENT);
        leftLayoutImageView.setBackgroundColor(Color.TRANSPARENT);

        // In showCarouselView, 39 is the value passed when rendering the front cover and 105 the
        // value for the back cover, so this redraws the theme when the front cover is current.
        if (PAGE_POSITION == 39) {
            setHardCoverTheam(null, "", 44, null, "", "");
        }
        // Redraws the pages so the adapter picks up the new isEdit value.
        tadapter.notifyDataSetChanged();
    }

    /**
     * Switches to edit mode, the reverse of activEditBtn. The help screen opens only when the
     * user's help toggle is on.
     */
    private void editBtnImg() {
        AddUserActionInLogFile(30, "", 0, "");
        mPageBitmap.clear();

        helpConcatenateString = "editor_"
                + globalState.getProductListDetailBean().getPreview();
        isDodoAvailable();

        if (pref.getHelpToggleStatus())
            utility.openHelpScreen(helpConcatenateString, mContext, Constant.LANDSCAPE_ORIENTATIONS);

        if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
            iv_productInfo_preview.setVisibility(View.GONE);

        } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
            iv_productInfo_preview.setVisibility(View.GONE);
        }

        isEdit = true;

        activeEdit.setVisibility(View.VISIBLE);
        wizback.setVisibility(View.VISIBLE);
        ivWinBtnImg.setVisibility(View.GONE);
        ivWinAddDelBtnImg.setVisibility(View.VISIBLE);
        iv_productInfo_preview.setVisibility(View.GONE);
        editImage.setVisibility(View.GONE);
        tvProductDescription.setVisibility(View.GONE);
        applyTextView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        leftIndexText.setPadding(3, 3, 3, 3);
        rightIndexText.setPadding(3, 3, 3, 3);
        leftIndexText.setEms(3);
        rightIndexText.setEms(3);
        leftIndexText.setBackgroundColor(Color.TRANSPARENT);
        rightIndexText.setBackgroundColor(Color.TRANSPARENT);

        cayn_layout_right.setVisibility(View.VISIBLE);
        cayn_layout_left.setVisibility(View.VISIBLE);

        rightLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
        leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);

        if (PAGE_POSITION == 39) {
            setHardCoverTheam(null, "", 44, null, "", "");
        } else if (PAGE_POSITION == 105) {
            setHardCoverTheam(null, "", 44, null, "", "");
        }
        tadapter.notifyDataSetChanged();
    }

    private void showCarouselView() {
        try {
            mCarouselIndex = 0;
            try {
                carouselVisibility();
            } catch (Exception e) {
                e.printStackTrace();
            }
            float quickLabelWidth = 150f,
                    quickLabelHeight = 100f;
            Float w, h;
            Float ratio;
            // Without a front cover bitmap, one page is taken as half the spread width by the full
            // spread height. For example, a 2000x1400 spread gives 1000x1400, ratio about 0.714,
            // and a 107x150 thumbnail.
            if (front_hcover_img == null) {
                w = spreadW / 2f;
                h = (float) spreadH;
                ratio = w / h;
            } else {
                w = new Float(front_hcover_img.getWidth());
                h = new Float(front_hcover_img.getHeight());
                ratio = w / h;
            }
            // The longer side of the thumbnail is always 150 and the other side keeps the cover's
            // aspect ratio. A 300x400 cover (ratio 0.75) gives 112x150, and an 800x400 cover
            // (ratio 2) gives 150x75.
            if (ratio > 1) {
                quickLabelWidth = ((int) 150);
                quickLabelHeight = (int) (150 / ratio);
            } else {
                quickLabelWidth = ((int) (150 * ratio));
                quickLabelHeight = 150;
            }

            // Both covers are passed index 0, so they are written as front_cover1.jpg and
            // back_cover1.jpg. Their carousel slots are fixed by type, not by index.
            try {
                createCarouselImage(
                        loadBitampLayout((int) quickLabelWidth,
                                (int) quickLabelHeight, 0, true, 39, false),
                        0, "front_cover", false);

                createCarouselImage(loadBitampLayout((int) quickLabelWidth,
                        (int) quickLabelHeight, evenArrayList.size() - 1, true,
                        105, false), 0, "back_cover", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            createBlackImage((int) quickLabelWidth, (int) quickLabelHeight);

            // The preview carousel uses carouselAdapterHCB and edit mode uses
            // carouselEditAdapterHCB. Both are created in carouselVisibility.
            if (ivWinBtnImgSelected) {
                if (carouselAdapterHCB != null)
                    carouselAdapterHCB.notifyDataSetChanged();
                fontColorGallery.invalidate();

            } else {
                if (carouselEditAdapterHCB != null)
                    carouselEditAdapterHCB.notifyDataSetChanged();

                carouselEditAdapterHCB.notifyDataSetChanged();
                fontColorGallery.invalidate();

            }
            // On API 11 and later the task goes to the thread pool, so it does not wait behind
            // other AsyncTasks on the default serial executor. The range 1 to size - 2 covers only
            // the inner pages, because slot 0 and the last slot hold the covers.
            if (Build.VERSION.SDK_INT >= 11)
                new ShowCarouselViewTask(1, carouselArr.size() - 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            else
                new ShowCarouselViewTask(1, carouselArr.size() - 2).execute();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the carousel overlay and blocks the frame and toolbar while it is open. It builds the
     * preview adapter or the edit adapter, depending on ivWinBtnImgSelected, and scrolls to the
     * current spread.
     */
    private void carouselVisibility() {
        try {

            Float quickLabelWidth = 150f, quickLabelHeight = 100f, w, h, ratio;
            if (front_hcover_img == null) {
                w = spreadW / 2f;
                h = (float) spreadH;
                ratio = w / h;
            } else {
                w = new Float(front_hcover_img.getWidth());
                h = new Float(front_hcover_img.getHeight());
                ratio = w / h;
            }

            rl_Quickbook.setVisibility(View.VISIBLE);
            framelayout.setClickable(false);
            toolbarEnabled(false);
            fontColorGallery = (RecyclerView) findViewById(R.id.recycler_view);
            fontColorGallery.setVisibility(View.VISIBLE);
            tv_page_info_msg.setVisibility(View.GONE);
            tv_carousel_move.setVisibility(View.VISIBLE);
            // Integer arithmetic gives (size - 4) / 2 + 4. For example, 24 entries give 10 + 4 =
            // 14, and 25 entries give the same 14 because the halving truncates.
            int font_index = (carouselArr.size() - 4);
            font_index = font_index / 2;
            font_index = font_index + 1 + 3;

            float xByForLandStrip =  1.12f;
            float xByForStrip =  0.12f;
            Float page_index;
            int page_index_int = 0;
            // Maps the printed page number to a carousel position: a right page gives n/2 + 0.12
            // and a left page n/2 + 1.12. For example, right page 7 gives 3.62 and left page 6
            // gives 4.12, and PreviewActivity.math turns that into the int index. If the right
            // index text does not parse, page_index_int stays 0.
            if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
                try {
                    page_index = Float.parseFloat("" + rightIndexText.getText().toString().trim());
                    page_index = page_index / 2;
                    page_index = page_index + xByForStrip;
                    page_index_int = PreviewActivity.math(page_index);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    page_index = Float.parseFloat("" + leftIndexText.getText().toString().trim());
                    page_index = page_index / 2;
                    page_index = page_index + xByForLandStrip;
                    page_index_int = PreviewActivity.math(page_index);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    page_index = Float.parseFloat("" + (carouselArr.size() - 1));
                    page_index = page_index / 2;
                    page_index = page_index + xByForLandStrip;
                    page_index_int = PreviewActivity.math(page_index);
                }
            }

            if (front_hcover_img == null) {
                w = spreadW / 2f;
                h = (float) spreadH;
                ratio = w / h;
            } else {
                w = new Float(front_hcover_img.getWidth());
                h = new Float(front_hcover_img.getHeight());
                ratio = w / h;
            }

            // A square cover counts as portrait ("P"). Only a cover wider than it is tall gives
            // "L".
            if (h >= w) {
                bookType = "P";
            } else {
                bookType = "L";
            }

            if (ivWinBtnImgSelected) {
                tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));
                tv_carousel_text.setVisibility(View.VISIBLE);
                carouselAdapterHCB = new CarouselAdapterHCB(mContext, carouselArr, font_index, page_index_int, bookType);
                mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                fontColorGallery.setLayoutManager(mLayoutManager);
                fontColorGallery.setItemAnimator(new DefaultItemAnimator());
                fontColorGallery.setAdapter(carouselAdapterHCB);
                mLayoutManager.scrollToPosition(page_index_int);
            } else {
                tv_carousel_text.setVisibility(View.VISIBLE);
                // In delete mode the starting index moves one slot left. Adding to the right moves
                // it one slot right and scrolls to selectedItem + 1. The other edit case scrolls
                // to selectedItem, not to the computed page.
                if (Constant.addDeleteButtonType != null && Constant.addDeleteButtonType.equalsIgnoreCase("carousel_delete")) {
                    page_index_int = page_index_int - 1;
                    carouselEditAdapterHCB = new CarouselEditAdapterHCB(this, carouselArr, font_index, page_index_int, bookType);
                    mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    fontColorGallery.setLayoutManager(mLayoutManager);
                    fontColorGallery.setItemAnimator(new DefaultItemAnimator());
                    fontColorGallery.setAdapter(carouselEditAdapterHCB);
                    mLayoutManager.scrollToPosition(page_index_int);
                } else if (Constant.addCaruselLeftRight != null && Constant.addCaruselLeftRight.equalsIgnoreCase("carousel_add_right")) {
                    int page = page_index_int + 1;
                    carouselEditAdapterHCB = new CarouselEditAdapterHCB(this, carouselArr, font_index, page, bookType);
                    mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    fontColorGallery.setLayoutManager(mLayoutManager);
                    fontColorGallery.setItemAnimator(new DefaultItemAnimator());
                    fontColorGallery.setAdapter(carouselEditAdapterHCB);
                    mLayoutManager.scrollToPosition(selectedItem + 1);
                } else {
                    carouselEditAdapterHCB = new CarouselEditAdapterHCB(this, carouselArr, font_index, page_index_int, bookType);
                    mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    fontColorGallery.setLayoutManager(mLayoutManager);
                    fontColorGallery.setItemAnimator(new DefaultItemAnimator());
                    fontColorGallery.setAdapter(carouselEditAdapterHCB);
                    mLayoutManager.scrollToPosition(selectedItem);
                }
            }

            carouselView = false;
            // The progress dialog is closed 500 ms after the carousel is set up. runOnUiThread
            // makes sure the dismiss happens on the UI thread. It is dismissed only while showing,
            // and any exception from dismissing is logged and ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog.cancel();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Needs carouselEditAdapterHCB to be non-null, which happens only after carouselVisibility has
     * run its edit branch. Otherwise this throws NullPointerException.
     */
    public void setValueForCarouselIndex(){
        int font_index = (carouselArr.size() - 4);
        font_index = font_index / 2;

        float xByForLandStrip =  1.12f;
        float xByForStrip =  0.12f;
        Float page_index;
        int page_index_int = 0;
        if (rightLayoutImageView.getVisibility() == View.VISIBLE) {
            try {
                page_index = Float.parseFloat("" + rightIndexText.getText().toString().trim());
                page_index = page_index / 2;
                page_index = page_index + xByForStrip;
                page_index_int = PreviewActivity.math(page_index);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            try {
                page_index = Float.parseFloat("" + leftIndexText.getText().toString().trim());
                page_index = page_index / 2;
                page_index = page_index + xByForLandStrip;
                page_index_int = PreviewActivity.math(page_index);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                page_index = Float.parseFloat("" + (carouselArr.size() - 1));
                page_index = page_index / 2;
                page_index = page_index + xByForLandStrip;
                page_index_int = PreviewActivity.math(page_index);
            }
        }

        carouselEditAdapterHCB.setPageIndex(carouselEditAdapterHCB.getPageIndex());
    }

    /**
     * Saves a JPEG (quality 90) thumbnail and records it in carouselArr. The slot depends on type:
     * the front cover goes to 0, the back cover to the last slot, and anything else to index.
     * "page" also advances mCarouselIndex, which becomes the stored position, so showCarouselView
     * resets it to 0 first. An index outside carouselArr throws, and the outer catch logs it.
     */
    public void createCarouselImage(Bitmap bmp, int index, String type,
                                    boolean isHardCoverPage) {
        try {
            int page_no;
            if (type.equals("page")) {
                page_no = 0;
                mCarouselIndex = mCarouselIndex + 1;
            } else {
                page_no = 1;
            }
            String carousalDirPath = "/ZenbeTec-SK/"
                    + pref.getProjectName() + "/SaveScreenshot/";
            String TempImageFolder = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + carousalDirPath;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] byteArray = stream.toByteArray();
            String encodedImage = Base64
                    .encodeToString(byteArray, Base64.DEFAULT);
            // Only covers keep a Base64 copy of the JPEG, in FrontCover or BackCover. Page
            // thumbnails exist only as files.
            if (page_no != 0) {
                if (type.equals("front_cover")) {
                    FrontCover = encodedImage;
                }
                if (type.equals("back_cover")) {
                    BackCover = encodedImage;
                }
            }
            String root = Environment.getExternalStorageDirectory()
                    .toString();
            File myDir = new File(TempImageFolder);
            if (!myDir.exists())
                myDir.mkdirs();
            // For example, type "page" with index 4 gives page5.jpg.
            String fname = type + "" + (index + 1) + ".jpg";
            File file = new File(myDir, fname);

            // The bean is stored before the file is written, so if the write below fails, the
            // entry still points at a path that may be missing or stale.
            if (type.equals("front_cover")) {
                CarouselBean carouselBean = new CarouselBean();
                carouselBean.setThumnail(file.getPath());
                carouselBean.setPosition(0);
                carouselBean.setCreated(true);
                carouselArr.set(0, carouselBean);
            } else if (type.equals("back_cover")) {
                CarouselBean carouselBean = new CarouselBean();
                carouselBean.setThumnail(file.getPath());
                carouselBean.setPosition(carouselArr.size() - 1);
                carouselBean.setCreated(true);
                carouselArr.set(carouselArr.size() - 1, carouselBean);
            } else {
                CarouselBean carouselBean = new CarouselBean();
                carouselBean.setThumnail(file.getPath());
                carouselBean.setPosition(mCarouselIndex);
                carouselBean.setCreated(true);
                carouselArr.set(index, carouselBean);
            }
            try {
                // createNewFile returns false for an existing file, but FileOutputStream truncates
                // it anyway, so a thumbnail from an earlier run is overwritten.
                file.createNewFile();
                FileOutputStream fout = new FileOutputStream(file);
                fout.write(stream.toByteArray());
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

	private void editCarouselView(){
		addCarouselPages();
		carouselVisibility();
		Float siwdth = 150f;
		Float height = 100f;
		// Without a rendered front cover, one cover is taken as half the spread width and the full
		// spread height. The 150/100 defaults are always overwritten.
		if (front_hcover_img == null){
			siwdth = spreadW / 2f;
			height = (float) spreadH;
		} else {
			siwdth = new Float(front_hcover_img.getWidth());
			height = new Float(front_hcover_img.getHeight());
		}
		int canvasW;
		int canvasH;
		// The thumbnail fits a 150 px box with the aspect ratio kept. For example, 300x200 gives
		// calc 1.5, so 150x100, and 100x200 gives calc 0.5, so 75x150.
		float calc = (float)siwdth / height;
		// siwdth > height
		if(calc > 1){
			canvasW = 150;
			canvasH = (int)(canvasW / calc);
		} else{
			canvasH = 150;
			canvasW = (int)(canvasH * calc);
		}
		// Cover thumbnails are built only once. The first and last carousel items are the front
		// and back covers.
		if (!carouselArr.get(0).isCreated()) {
			createCarouselImage(loadBitampLayout(canvasW, canvasH, 0, true, 39, false), 0, "front_cover", false);
		}
		if (!carouselArr.get(carouselArr.size() - 1).isCreated()) {
			createCarouselImage(loadBitampLayout(canvasW, canvasH, evenArrayList.size() - 1, true, 105, false),
					0, "back_cover", false);
		}

		// From Honeycomb on, plain execute() runs tasks one after another, so the executor variant
		// lets both carousel tasks below render in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// This holds for pageindexvalue >= 1. Rendering starts near the current spread, e.g.
			// pageindexvalue 3 renders items 4 up to size-2, and the second task fills 1 to 5.
			if((pageindexvalue * 2) - 1 > 0){
				new ShowCarouselViewTask((pageindexvalue * 2) - 2, carouselArr.size() - 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
			else {
				new ShowCarouselViewTask(1, carouselArr.size() - 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
		}else{
			if((pageindexvalue * 2) - 1 > 0){
				new ShowCarouselViewTask((pageindexvalue * 2) - 2, carouselArr.size() - 2).execute();
			}
			else {
				new ShowCarouselViewTask(1, carouselArr.size() - 2).execute();
			}
		}

		// Only when pageindexvalue >= 2 are there earlier items left to render.
		if(pageindexvalue * 2 - 2 > 0){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new ShowCarouselViewTask(1, pageindexvalue  *2 -1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}else{
				new ShowCarouselViewTask(1, pageindexvalue  * 2 -1).execute();
			}
		}

		if(ivWinBtnImgSelected) {
			carouselAdapterHCB.notifyDataSetChanged();
			fontColorGallery.invalidate();
		}else{
			carouselEditAdapterHCB.notifyDataSetChanged();
			fontColorGallery.invalidate();
		}
	}

	public void showAlertDialogToShowMessage(final String title, final String msg, String positiveButton, String negativeButton, final byte type) {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The dialog cannot be dismissed by back or outside touch, so one of the two buttons
			// must be chosen.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			final TextView title_dialog = (TextView) dialog.findViewById(R.id.title);
			title_dialog.setVisibility(View.VISIBLE);
			final TextView ok = (TextView) dialog.findViewById(R.id.ok);
			final TextView message = (TextView) dialog.findViewById(R.id.msg);
			title_dialog.setText(title);
			message.setText(msg);
			cancel.setText(negativeButton);
			ok.setText(positiveButton);

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only types 101 and 102 act. Any other type just closes the dialog.
					switch (type) {
						case 101:
							undo();
							// This is set once the restore has run.
							mUndoChecked = true;
							break;

						case 102:
							if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
								iv_productInfo_preview.setVisibility(View.GONE);
							} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
								iv_productInfo_preview.setVisibility(View.GONE);
							}
							isEdit = true;
							activeEdit.setVisibility(View.VISIBLE);
							wizback.setVisibility(View.VISIBLE);
							ivWinBtnImg.setVisibility(View.GONE);
							ivWinAddDelBtnImg.setVisibility(View.VISIBLE);
							iv_productInfo_preview.setVisibility(View.GONE);
							editImage.setVisibility(View.GONE);
							tvProductDescription.setVisibility(View.GONE);
							applyTextView.setVisibility(View.GONE);
							headerLayout.setVisibility(View.VISIBLE);
							helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							leftIndexText.setPadding(3,3,3,3);
							rightIndexText.setPadding(3,3,3,3);
							leftIndexText.setEms(3);
							rightIndexText.setEms(3);
							leftIndexText.setBackgroundColor(Color.TRANSPARENT);
							rightIndexText.setBackgroundColor(Color.TRANSPARENT);
							cayn_layout_right.setVisibility(View.VISIBLE);
							cayn_layout_left.setVisibility(View.VISIBLE);
							BaseActivity.rightLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
							leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
							if (PAGE_POSITION == 39) {
								setHardCoverTheam(null, "", 44, null, "", "");
							} else if (PAGE_POSITION == 105) {
								setHardCoverTheam(null, "", 44, null, "", "");
							}
							tadapter.notifyDataSetChanged();
							break;
					}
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

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void undo() {
		// Restoring runs on the UI thread, then the views and adapters are updated.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					AddUserActionInLogFile(14, "", 0, "");
					// The shown labels decide which stack is undone. Front cover, back cover and
					// inner pages each keep their own history.
					if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
						setHardCoverStack();
						setStackCoverGalleryBeans();
					} else if (leftIndexText != null && leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
						setHardCoverStack();
						setStackCoverGalleryBeans();
					} else {
						setStackParpageBeans();
						setStackParpageGalleryBeans();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					public void run() {
						if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName
								(mContext)))) {
							// Blue marks that further undo levels remain, and black that the stack
							// is empty.
							if(hardCoverEelementStack.size() != 0) {
								undoTextView.setTextColor(getResources().getColor(R.color.blue));
							}else{
								undoTextView.setTextColor(getResources().getColor(R.color.black));
							}
						} else if (leftIndexText != null && leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
							if(hardBackCoverEelementStack.size() != 0) {
								undoTextView.setTextColor(getResources().getColor(R.color.blue));
							}else{
								undoTextView.setTextColor(getResources().getColor(R.color.black));
							}
						} else {
							// Each undo also pops one cached-bitmap key, so those pages are
							// redrawn.
							if (undoPageKeys.size() > 0) {
								isCarouselEditLoaded = false;
								String key = (String) undoPageKeys.get(undoPageKeys.size() - 1);
								// "all" drops every cached page bitmap in one undo step.
								if (key.equals("all")) {
									mPageBitmap.clear();
									undoPageKeys.remove(undoPageKeys.size() - 1);
								} else {
									// Any key other than "all" must be "front" or "back" followed
									// by an integer. Both sides of that index are dropped, so
									// "front3" removes "front3" and "back3".
									int index = Integer.parseInt(key.replace("front", "").replace("back", ""));

									if (key.contains("front")) {
										mPageBitmap.remove("back" + index);
									} else {
										mPageBitmap.remove("front" + index);
									}
									mPageBitmap.remove(undoPageKeys.get(undoPageKeys.size() - 1));

									undoPageKeys.remove(undoPageKeys.size() - 1);


								}
							}

							if(parpageEvenBeansStack.size() != 0) {
								undoTextView.setTextColor(getResources().getColor(R.color.blue));
							}else{
								undoTextView.setTextColor(getResources().getColor(R.color.black));
							}
						}
						tadapter.notifyDataSetChanged();
					}
				});

			}

		});
	}

	public void setStackParpageBeans() {
		try {
			// The even and odd lists are replaced wholesale by their latest snapshots. Both are
			// restored before either is popped.
			if (!parpageEvenBeansStack.isEmpty()) {
				evenArrayList.clear();
				oodArrayList.clear();
				evenArrayList.addAll(parpageEvenBeansStack.getLast());
				oodArrayList.addAll(parpageOodBeansStack.getLast());
				parpageEvenBeansStack.removeLast();
				parpageOodBeansStack.removeLast();
			} else if (parpageEvenBeansStack.size() != 0) {
				undoTextView.setTextColor(getResources().getColor(R.color.black));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setStackParpageGalleryBeans() {
		try {
			if (parpageGalleryListStack != null && !parpageGalleryListStack.isEmpty()) {
				globalState.get_galleryList().clear();
				new ArrayList<>();
				String listString = parpageGalleryListStack.getLast();
				// The JSON snapshot is turned back into a list before the shared gallery list,
				// already cleared above, is refilled.
				List str_last = (List) gson.fromJson(listString, listGallery);
				globalState.get_galleryList().addAll(str_last);
				parpageGalleryListStack.removeLast();
			} else if (parpageGalleryListStack != null) {
				parpageGalleryListStack.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setHardCoverStack() {
		try {
			if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,
					pref.getCheckedRadioButtonName(mContext)))) {
				if (!hardCoverEelementStack.isEmpty()) {
					// Index 0 of the page list holds the front cover and index 1 the back cover.
					elementPojo.getPagePojo().set(0, hardCoverEelementStack.getLast());
					templatePojo.setElementPojo(elementPojo);
					hardCoverEelementStack.removeLast();
				} else if (hardCoverEelementStack.size() != 0) {
					undoTextView.setTextColor(getResources().getColor(R.color.black));
				}
			} else {
				if (!hardBackCoverEelementStack.isEmpty()) {
					elementPojo.getPagePojo().set(1, hardBackCoverEelementStack.getLast());
					templatePojo.setElementPojo(elementPojo);
					hardBackCoverEelementStack.removeLast();
				} else if (hardBackCoverEelementStack.size() != 0) {
					undoTextView.setTextColor(getResources().getColor(R.color.black));
				}
			}
			// The cover bitmap is rebuilt on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					int canvasW;
					int canvasH;

					// The mMetricsMap values must be Floats for these casts. A cover is drawn at
					// half the spread width.
					canvasW = Math.round((Float) mMetricsMap.get("s_width"));
					canvasH = Math.round((Float) mMetricsMap.get("s_height"));

					if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,
							pref.getCheckedRadioButtonName(mContext)))) {
						front_hcover_img = loadBitampLayout(canvasW / 2, canvasH, 0, true, 39, true);
						// After a front cover restore, the flip position goes back to the first
						// item.
						flipIndex = 0;
					} else {
						back_hcover_img = loadBitampLayout(canvasW / 2, canvasH, 1, true, 105, true);
					}
					tadapter.notifyDataSetChanged();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Shown before leaving the editor. It asks for a project name and picks the save path from
     * globalState.getFROM() and from whether the name was changed.
     */
    private void showAlertForProjectNameOnBack() {
        try {
            dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.custom_dialog_layout);

            Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
            Button noButton = (Button) dialog.findViewById(R.id.noButton);
            TextView message = (TextView) dialog.findViewById(R.id.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);

            message.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));

            editTextProjectName.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, unlike the
            // SHOW_IMPLICIT request in showAlertForProjectNameonApply.
            imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);

            yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
            noButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
            // Only create and my-project flows get the stored name prefilled; an ordered project
            // starts empty, so any typed name reaches the availability check below.
            if (globalState.getFROM() == Constant.CREATE_PROJECT || globalState.getFROM() == Constant.MY_PROJECT) {
                editTextProjectName.setText(pref.getProjectName());
            } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
            }

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Trimmed so a name of only spaces counts as empty and is rejected with a
                    // message while the dialog stays open.
                    String s = editTextProjectName.getText().toString().trim();
                    try {
                        if (s.length() == 0 || s == null) {
                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
                            return;
                        }
                        // Case-insensitive, so "Album" and "album" count as the unchanged name.
                        // For create and my-project flows this skips the availability check.
                        if (s.equalsIgnoreCase(pref.getProjectName())) {
                            if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                dialog.dismiss();
                                // From Honeycomb on, execute() runs tasks one at a time on a
                                // shared serial executor; the thread pool lets this save run
                                // without waiting behind other tasks.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                                } else {
                                    new SaveImageInFileBack().execute(s);
                                }

                            } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                                try {
                                    dialog.dismiss();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                                    } else {
                                        new SaveImageInFileBack().execute(s);
                                    }
                                    // Runs as soon as the save is queued, not after it finishes.
                                    dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Outside the try, so the index is reset to 0 even when starting
                                // the save threw.
                                pref.saveCurrentIndex(0);
                            } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                // Keeping the same name on an ordered project still requires it to
                                // be free among ordered names; if not, the dialog stays open with
                                // a toast.
                                if (dataBase.checkForNameAvailabilityinOredered(s)) {
                                    dialog.dismiss();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                                    } else {
                                        new SaveImageInFileBack().execute(s);
                                    }
                                } else {
                                    // code to show message
                                    Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
                                            pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
                                }

                            }
                            // user has edited the name in project. save
                            // accordingly
                        } else if (!s.equalsIgnoreCase(pref.getProjectName())) {
                            // A changed name must be free among ordered names in every flow. The
                            // confirmation flag is set before the save starts so it is already
                            // visible when the task runs.
                            if (dataBase.checkForNameAvailabilityinOredered(s)) {
                                BaseActivity.myOrderNameConfirmstion = true;
                                dialog.dismiss();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                                } else {
                                    new SaveImageInFileBack().execute(s);
                                }

                            } else {
                                // code to show message
                                Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
                                        pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The typed name is handed on before the dialog is dismissed and the field
                        // cleared.
                        showAlertDialog(editTextProjectName.getText().toString().trim());

                        dialog.dismiss();
                        dialog = null;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the left layout panel for the current spread and always closes the right one first.
     * Any exception, including an index past the list end, is caught at the end and leaves the
     * views as already set.
     */
    public void manageLeftBt() {
        try {
            if (pageindexvalue >= 0) {

                right_layout.setVisibility(View.GONE);
                if (left_layout.getVisibility() == View.VISIBLE) {
                    left_layout.setVisibility(View.GONE);
                    fOpenEditableFramelayout = null;

                    // On the last spread (index >= evenArrayList.size() - 1) there is no page to
                    // the right, so the right arrow stays hidden.
                    if (pageindexvalue >= (evenArrayList.size() - 1)) {
                        rightLayoutImageView.setVisibility(View.INVISIBLE);
                    } else
                        rightLayoutImageView.setVisibility(View.VISIBLE);

                    // Left pages come from oodArrayList and right pages from evenArrayList, both
                    // at the same pageindexvalue.
                    ParpageBean parpageBean = oodArrayList.get(pageindexvalue);

                    // One orientation per image, appended in image order; a page with three images
                    // gives a three-part string.
                    StringBuffer orientation = new StringBuffer();
                    for (int i = 0; i < (parpageBean.getPagePojo().getImagePojo()).size(); i++)
                        orientation
                                .append(((ImagePojo) (parpageBean.getPagePojo().getImagePojo()).get(i)).getOrientaion());
                    if (IsTextBtn_Status) {
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        lpOrientation = orientation.toString();
                    } else {
                        // Both fragments are refreshed with the left page's data when the left
                        // panel closes.
                        this.rightLayout(orientation.toString(),
                                parpageBean.getPagePojo());
                        this.leftLayout(orientation.toString(),
                                parpageBean.getPagePojo());
                    }

                } else {
                    StringBuffer orientation = new StringBuffer();
                    rightLayoutImageView.setVisibility(View.INVISIBLE);
                    left_layout.setVisibility(View.VISIBLE);
                    fOpenEditableFramelayout = left_layout;
                    // On the back cover the page data comes from the cover pages, not from
                    // oodArrayList.
                    if (PAGE_POSITION == 105) {
                        manageCoverLayout();
                    } else {
                        ParpageBean parpageBean = oodArrayList.get(pageindexvalue);
                        for (int i = 0; i < (parpageBean.getPagePojo().getImagePojo()).size(); i++)
                            orientation.append(((ImagePojo) (parpageBean.getPagePojo().getImagePojo()).get(i)).getOrientaion());
                        if (IsTextBtn_Status) {
                            right_layout.setVisibility(View.GONE);
                            left_layout.setVisibility(View.GONE);
                            fOpenEditableFramelayout = null;
                            lpOrientation = orientation.toString();
                        } else {
                            this.leftLayout(orientation.toString(), parpageBean.getPagePojo());
                        }
                    }
                }

            } else
                return;
        } catch (Exception e) {
        }
    }

    public void manageRightBt() {
        try {
            // Only spreads that exist in evenArrayList can open the right panel.
            if (pageindexvalue < evenArrayList.size()) {
                // The last spread has no left page, so its panel is hidden.
                if (pageindexvalue == (evenArrayList.size() - 1))
                    left_layout.setVisibility(View.GONE);
                if (right_layout.getVisibility() == View.VISIBLE) {
                    right_layout.setVisibility(View.GONE);
                    fOpenEditableFramelayout = null;
                    // Spread 0 has no page to the left, so the left arrow stays hidden.
                    if (pageindexvalue == 0)
                        leftLayoutImageView.setVisibility(View.INVISIBLE);
                    else
                        leftLayoutImageView.setVisibility(View.VISIBLE);
                } else {
                    right_layout.setVisibility(View.VISIBLE);
                    fOpenEditableFramelayout = right_layout;
                    leftLayoutImageView.setVisibility(View.INVISIBLE);
                    // On the front cover the page data comes from the cover pages, not from
                    // evenArrayList.
                    if (PAGE_POSITION == 39) {

                        manageCoverLayout();

                    } else {
                        ParpageBean parpageBean = evenArrayList
                                .get(pageindexvalue);
                        StringBuffer orientation = new StringBuffer();
                        for (int i = 0; i < (parpageBean.getPagePojo()
                                .getImagePojo()).size(); i++)
                            orientation
                                    .append(((ImagePojo) (parpageBean.getPagePojo()
                                            .getImagePojo()).get(i))
                                            .getOrientaion());
                        if (IsTextBtn_Status) {
                            right_layout.setVisibility(View.GONE);
                            left_layout.setVisibility(View.GONE);
                            fOpenEditableFramelayout = null;
                            lpOrientation = orientation.toString();
                        } else {
                            this.rightLayout(orientation.toString(),
                                    parpageBean.getPagePojo());
                        }
                    }

                }
            } else
                return;
        } catch (Exception e) {
        }

    }

    /**
     * Chooses the front or back cover page from the element's page list (element 0 front, element
     * 1 back). The front cover goes to the right panel and the back cover to the left panel.
     */
    public void manageCoverLayout() {
        try {

            List<PagePojo> pagePojo = elementPojo.getPagePojo();

            PagePojo pagePojo2 = null;
            // 39 marks the front cover, 105 the back cover
            int index = 39;

            // On the last spread, or one past it, the back cover is used whatever the index labels
            // read.
            if ((pageindexvalue == evenArrayList.size())
                    || (pageindexvalue == evenArrayList.size() - 1))
                index = 105;

            // The front cover is recognised by the right label matching the localised front-cover
            // text, compared trimmed and ignoring case.
            if (rightIndexText.getText().toString().trim()
                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))
                    && index != 105) {
                pagePojo2 = pagePojo.get(0);
            } else if (leftIndexText.getText().toString().trim()
                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))
                    || index == 105) {
                pagePojo2 = pagePojo.get(1);
            }
            StringBuffer orientation = new StringBuffer();
            for (int i = 0; i < (pagePojo2.getImagePojo()).size(); i++)
                orientation.append(((ImagePojo) (pagePojo2.getImagePojo()).get(i)).getOrientaion());
            // The same tests are repeated so that the panel chosen matches the page picked above.
            if (rightIndexText.getText().toString().trim()
                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))
                    && index != 105) {
                if (IsTextBtn_Status) {
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);
                    lpOrientation = orientation.toString();
                } else {
                    this.rightLayout(orientation.toString(), pagePojo2);
                }
            } else if ((leftIndexText.getText().toString().trim()
                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
                    || index == 105) {
                if (IsTextBtn_Status) {
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);
                    lpOrientation = orientation.toString();
                } else {
                    this.leftLayout(orientation.toString(), pagePojo2);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the right page's orientation string and layout data to the right fragment. The page
     * type tag is "hardcover-front" for 39, "hardcover-back" for 105 and "page" otherwise.
     */
    public void rightLayout(String ll, PagePojo pages) {
        try {
            String layoutId = pages.getLayoutID();
            FragmentManager fm = getSupportFragmentManager();
            // The fragment is looked up only the first time and then reused from the field.
            if (previewRightLayoutFragment == null)
                previewRightLayoutFragment = (PreviewRightLayoutFragment) fm
                        .findFragmentById(R.id.right_layout_fragment);
            iRightPageLayoutListener = previewRightLayoutFragment;
            if (PAGE_POSITION == 39)
                iRightPageLayoutListener.onRightLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "hardcover-front", layoutId, pages);
            else if (PAGE_POSITION == 105)
                iRightPageLayoutListener.onRightLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "hardcover-back", layoutId, pages);
            else
                iRightPageLayoutListener.onRightLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "page", layoutId, pages);

            // Refreshes the adapter so it reflects the layout just passed on.
            tadapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-side counterpart of rightLayout, using the same page type tags.
     */
    public void leftLayout(String ll, PagePojo pages) {
        try {
            String layoutId = pages.getLayoutID();
            FragmentManager fm = getSupportFragmentManager();
            // The fragment is looked up only the first time and then reused from the field.
            if (previewLeftLayoutFragment == null)
                previewLeftLayoutFragment = (PreviewLeftLayoutFragment) fm
                        .findFragmentById(R.id.left_layout_fragment);

            iOrientationListener = previewLeftLayoutFragment;
            if (PAGE_POSITION == 39)
                iOrientationListener.onLeftLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "hardcover-front", layoutId, pages);
            else if (PAGE_POSITION == 105)
                iOrientationListener.onLeftLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "hardcover-back", layoutId, pages);
            else
                iOrientationListener.onLeftLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "page", layoutId, pages);

            tadapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-button naming dialog used on apply. Nothing is prefilled, and the name must be free
     * among ordered names in every flow.
     */
    private void showAlertForProjectNameonApply() {
        try {
            final Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.custom_dialog_layout);

            Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
            Button noButton = (Button) dialog.findViewById(R.id.noButton);

            // With the "no" button gone, a weight of 2 lets "save" take the whole row.
            yesButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
            noButton.setVisibility(View.GONE);
            TextView message = (TextView) dialog.findViewById(R.id.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);

            message.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));

            editTextProjectName.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_IMPLICIT);

            yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only IllegalArgumentException and IllegalStateException are caught here; any
                    // other exception leaves the handler.
                    try {
                        String s = editTextProjectName.getText().toString().trim();
                        if (s.length() == 0 || s == null) {
                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
                            return;
                        }
                        if (dataBase
                                .checkForNameAvailabilityinOredered(s)) {
                            dialog.dismiss();
                            // Ordered projects pass the name straight to their task. Other flows
                            // store it in preferences first, because SaveImageInFile is given only
                            // a boolean.
                            if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFileOrderedProject().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, editTextProjectName.getText()
                                            .toString().trim());
                                } else {
                                    new SaveImageInFileOrderedProject().execute(editTextProjectName.getText()
                                            .toString().trim());
                                }
                            } else {
                                pref.saveProjectName(editTextProjectName.getText().toString().trim());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
                                } else {
                                    new SaveImageInFile().execute(false);
                                }
                            }

                            // Runs once either save has been queued, not after it finishes.
                            dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                        } else {
                            // code to show message
                            Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
                                    pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
                        }

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertDialog(String msg) {
        try {
            Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            TextView msg1 = (TextView) dialog.findViewById(R.id.msg);
            msg1.setText(utility.getString(Constant.Preview_error_discardchanges, pref.getCheckedRadioButtonName(mContext)));
            ok.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
            cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                    Intent startIntent;
                    if (BaseActivity.changesDone) {
                        dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                        dataBase.deleteFromProjectTable(pref.getProjectName(),""
                        );
                    }
                    if(globalState.getFROM() == Constant.CREATE_PROJECT){
                        startIntent = new Intent(mContext, MenuActivity.class);
                        startActivity(startIntent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                    else  if (globalState.getFROM() == Constant.MY_PROJECT) {
                        startIntent = new Intent(mContext, MenuActivity.class);
                        startActivity(startIntent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    } else if(globalState.getFROM() == Constant.ORDER_PROJECT){
                        startIntent = new Intent(mContext, MenuActivity.class);
                        startActivity(startIntent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

                    }


                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private String getThemeBackgroundId() {
		String sourceId = "0";
		try {
			List<BackgroundPojo> backgrounList = null;
			List<ImagePojo> imageList = null;
			List<TextPojo> textList = null;

			int index = 0;
			try {
				if (pref != null && pref.getCurrentIndex() >= 0) {
					index = pref.getCurrentIndex();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

            try {
                switch (PAGE_POSITION) {
                    case 7:
                        if(flipView!=null) {
                            if (pageindexvalue >= 0) {
                                index= pageindexvalue - 1;
                            }
                        }
                        if (index >= 0 && oodArrayList != null
                                && oodArrayList.size() > 0) {
                            ParpageBean bean = oodArrayList.get(index);
                            imageList = bean.getPagePojo().getImagePojo();
                            backgrounList = bean.getPagePojo()
                                    .getBackGroundPojo();
                            textList = bean.getPagePojo().getTextPojo();
                        }
                        break;

                    case 8:
                        try{
                            if(flipcards!=null) {
                                if (pageindexvalue >= 0) {
                                    index= pageindexvalue ;
                                }
                            }

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        if (index >= 0 && evenArrayList != null
                                && evenArrayList.size() > 0) {
                            ParpageBean bean = evenArrayList.get(index);
                            imageList = bean.getPagePojo().getImagePojo();
                            backgrounList = bean.getPagePojo()
                                    .getBackGroundPojo();
                            textList = bean.getPagePojo().getTextPojo();
                        }
                        break;
                    case 9:
                        if(flipcards!=null) {
                            if (pageindexvalue >= 0) {
                                index= pageindexvalue ;
                            }
                        }
                        if (index >= 0 && oodArrayList != null
                                && oodArrayList.size() > 0) {
                            ParpageBean bean = oodArrayList.get(index);
                            imageList = bean.getPagePojo().getImagePojo();
                            backgrounList = bean.getPagePojo()
                                    .getBackGroundPojo();
                            textList = bean.getPagePojo().getTextPojo();
                        }
                        break;
                    case 10:
                        try{
                            if(flipView!=null) {
                                if (pageindexvalue >= 0) {
                                    index= pageindexvalue;
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        if (index >= 0  ) {
                            if (evenArrayList.size() > index && evenArrayList != null
                                    && evenArrayList.size() > 0 && evenArrayList.size() >= index) {
                                ParpageBean bean = evenArrayList.get(index);
                                imageList = bean.getPagePojo().getImagePojo();
                                backgrounList = bean.getPagePojo()
                                        .getBackGroundPojo();
                                textList = bean.getPagePojo().getTextPojo();
                            }
                        }

                        break;
                    case 39:
                        if (elementPojo!=null ) {
                            PagePojo page = (PagePojo) elementPojo.getPagePojo().get(0);
                            imageList = page.getImagePojo();
                            backgrounList = page.getBackGroundPojo();
                            textList = page.getTextPojo();
                        }
                        break;
                    case 105:
                        if (elementPojo!=null ) {
                            PagePojo page = (PagePojo) elementPojo.getPagePojo().get(1);
                            imageList = page.getImagePojo();
                            backgrounList = page.getBackGroundPojo();
                            textList = page.getTextPojo();
                        }
                        break;
                    default:
                        break;
                }
            }catch(Exception e) {
                e .printStackTrace();

            }
			try {
				if (backgrounList != null && backgrounList.size() > 0) {
					for (BackgroundPojo bean : backgrounList) {
						sourceId = bean.getSource();
						if (previewBackgroundFragment != null) {
							previewBackgroundFragment.setSelectedView(sourceId);
						}
					}

				} else {
					if (previewBackgroundFragment != null) {
						previewBackgroundFragment.setSelectedView("0");
					}
				}
			} catch (Exception e) {
				if (previewBackgroundFragment != null) {
					previewBackgroundFragment.setSelectedView("0");
				}
			}


			try {
				if (imageList != null && imageList.size() > 0) {
					for (ImagePojo pojo : imageList) {
						String boarderId = pojo.getBorderColor();
						if (previewBorderFragment != null) {
							previewBorderFragment.setSelectedView(boarderId);
						}

					}

				} else {
					if (previewBorderFragment != null) {
						previewBorderFragment.setSelectedView("0");
					}

				}
			} catch (Exception e) {
				if (previewBorderFragment != null) {
					previewBorderFragment.setSelectedView("0");
				}
				e.printStackTrace();
			}

			try {
				if (textList != null && textList.size() > 0) {

					for (TextPojo textPojo : textList) {

						String textId = textPojo.getFontcolor();
						String alignId = textPojo.getFontfamilly();
						String textId1;
						try{
							textId1 = Integer.toHexString(Integer.parseInt(textId));
						}catch(Exception e){
							textId1="ff"+textId;
						}

						if (textId1.equalsIgnoreCase("ffA4A4A4")) {
							textId = allFontColor + "";
						}
						if (previewTextFragment != null) {
							previewTextFragment.setSelectedView(textId, alignId);
						}
					}
				} else {
					if (previewTextFragment != null) {
						previewTextFragment.setSelectedView("0", "0");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sourceId;

	}


	

	private void showAlertForWizBack() {
		try {
			Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			title.setVisibility(View.VISIBLE);
			title.setText(utility.getString(Constant.Preview_backtowiz_title, pref.getCheckedRadioButtonName(mContext)));
			String msg1 = utility.getString(Constant.Preview_backtowiz_message, pref.getCheckedRadioButtonName(mContext));
			msg1  = msg1.replaceAll("\u000B", "\n");
			msg.setText(new SpannableString(msg1));
			ok.setText(utility.getString(Constant.Preview_backtowiz_ok, pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_backtowiz_cancel, pref.getCheckedRadioButtonName(mContext)));
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					showAlertForSaveProjectOnWizBack();
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /*
     * Shows a dialog with a text box for the project name and saves the
     * project under that name when going back to the wizard.
     */
    private void showAlertForSaveProjectOnWizBack() {

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        try {
            final Dialog dialog = new Dialog(this,R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dialog_layout);
            final Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
            final Button noButton = (Button) dialog.findViewById(R.id.noButton);
            final TextView title = (TextView) dialog.findViewById(R.id.title);
            final TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
            title.setVisibility(View.VISIBLE);
            title.setText(utility.getString(Constant.Preview_backtowiz_savenew_title, pref.getCheckedRadioButtonName(mContext)));
            dialogMessage.setText(utility.getString(Constant.Preview_backtowiz_savenew_message, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(Constant.Preview_backtowiz_savenew_projectname, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.requestFocus();
            // Focus is requested first so the forced keyboard attaches to the name field.
            imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);
            yesButton.setText(utility.getString(Constant.Preview_backtowiz_savenew_ok, pref.getCheckedRadioButtonName(mContext)));
            noButton.setText(utility.getString(Constant.Preview_backtowiz_savenew_cancel, pref.getCheckedRadioButtonName(mContext)));
            // Created and existing projects start with the saved project name. Ordered projects
            // start empty.
            if (globalState.getFROM() == Constant.CREATE_PROJECT || globalState.getFROM() == Constant.MY_PROJECT) {
                editTextProjectName.setText(pref.getProjectName());
            } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog closes before anything is checked, so a rejected name means
                    // opening the dialog again.
                    dialog.dismiss();
                    imm.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), 0);
                    String projectName = editTextProjectName.getText().toString().trim();
                    try {
                        // An empty name, after trimming, shows a message and keeps the name dialog
                        // closed without saving.
                        if (projectName.length() == 0 || projectName == null) {
                            /*
                             * project name is empty: ask for one
                             */

                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
                            return;
                        }else if (projectName.equalsIgnoreCase(pref.getProjectName())) {

				/*
                                 * if projectName is same as previous project name
				 */
                            Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist ,pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_LONG).show();

                        } else if (!projectName.equalsIgnoreCase(pref.getProjectName())) {
                            // The shared static page index and flip flags are reset as soon as the
                            // name differs from the current one, even if it is then rejected as
                            // taken.
                            flipIndex=0;

                            backWard_flag = false;
                            forward_flag =   false;
                            if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
							/*
							 * for create project
							 */

                                if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                    // From API 11 on, plain execute runs tasks one after another.
                                    // executeOnExecutor with the thread pool lets this save run in
                                    // parallel, but it exists only from API 11, so older devices
                                    // fall back to execute.
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileAtWizBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{projectName});
                                    } else {
                                        new SaveImageInFileAtWizBack().execute(new String[]{projectName});
                                    }

                                }

                                else if (globalState.getFROM() == Constant.MY_PROJECT) {
                                    try {
                                        if (Build.VERSION.SDK_INT >= 11) {
                                            new SaveImageInFileAtWizBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{projectName});
                                        } else {
                                            new SaveImageInFileAtWizBack().execute(new String[]{projectName});
                                        }
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    if (dataBase.checkForNameAvailabilityinOredered(projectName)) {

                                        if (Build.VERSION.SDK_INT >= 11) {
                                            new SaveImageInFileAtWizBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{projectName});
                                        } else {
                                            new SaveImageInFileAtWizBack().execute(new String[]{projectName});
                                        }
                                        dialog.dismiss();
                                    } else {
                                        Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist ,pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_LONG).show();
                                    }
                                }

                            } else {

                                    Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist ,pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_LONG).show();

                            }
                        }

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a message dialog with a single button that closes it.
     */
    public void showAlertDialogToShowMessage(String message, String button) {
        try {
            final Dialog dialog = new Dialog(this,R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);

            // Keeps the keyboard hidden while this message shows, even if the name dialog had it
            // open.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            final TextView ok = (TextView) dialog.findViewById(R.id.ok);
            final TextView msg = (TextView) dialog.findViewById(R.id.msg);
            msg.setText(message);

            // Only the single ok button is visible.
            cancel.setVisibility(View.GONE);
            ok.setText(button);

            ok.setOnClickListener(new View.OnClickListener() {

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

    /*
     * Shows the book and its floating frames when type is 0, otherwise hides
     * them together with the highlighted image.
     */
    public boolean PhotoSwitchContainerSlider(int type, int switchpagevalue, int ivid, int parid) {
        try {
            // Type 0 shows the book and both frames. Any other value hides them and the
            // highlighted image, but only when rightframe exists.
            if (type == 0) {
                setBook_width(pageindexvalue, parentPageHeight, parentPageWidth, pagestatus, "ALBUMBOOK", switchpagevalue, ivid, parid);
                BookLinearlayout.setVisibility(View.VISIBLE);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);
            } else {
                if (rightframe != null) {
                    BookLinearlayout.setVisibility(View.GONE);
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE, imageviewL1);
                    FlipViewController.isonlongpress = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always returns false.
        return false;
    }

    /*
     * Called when a text position is selected: stores the layout change value
     * and updates the text of the selected page.
     */
    @Override
    public void onPostitionSelect(int position, String textId) {
        // Only recreated when missing. The one-argument overload always recreates it.
        if (pref == null)
            pref = new PreferencesUtil(
                    mContext);
        pref.saveLAYOUT_CHNAGE_VALUE(position);
        int textPageIndex = 0;
        int textIndex;
        PAGE_POSITION = position;
        spradType = position;
        // Positions 7 and 8 use text index 10 on page 0. Every other position uses itself as text
        // index on the current page.
        if (PAGE_POSITION != 8 && PAGE_POSITION != 7) {
            textIndex = PAGE_POSITION;
            textPageIndex = pageindexvalue;
        } else {
            textIndex=10;
        }

        SelectedPageSprade = PAGE_POSITION;
        // This shared static value is set before the text update runs.
        Constant.CHANGE_FROM_BOTTOM_LAYOUTS = 300;
        setTextWhenClickOnTextIcon(textPageIndex, textIndex);
        getThemeBackgroundId();
        saveBackgroundImages();
    }

    /*
     * Updates the text for the selected spread type and reopens the slider
     * that belongs to the current style type.
     */
    @Override
    public void onPostitionSelect(int spradType) {
        // Any exception in this block also skips saveBackgroundImages.
        try {
            int textPageIndex;
            int textIndex;
            // Spread types 7 and 8 always use page index 0 and text index 10.
            if (spradType != 8 && spradType != 7) {
                textPageIndex = pageindexvalue;
                // Spread type 9 targets the page after the current index.
                if (spradType == 9) {
                    textPageIndex = pageindexvalue + 1;
                }
                textIndex = spradType;
            } else {
                textPageIndex = 0;
                textIndex=10;
            }
            // This runs before spradType, PAGE_POSITION and the saved layout value are updated, so
            // the call still sees the previous selection.
            setTextWhenClickOnTextIcon(textPageIndex, textIndex);

            this.spradType = spradType;
            pref = new PreferencesUtil(
                    this);
            pref.saveLAYOUT_CHNAGE_VALUE(spradType);
            PAGE_POSITION = spradType;
            getThemeBackgroundId();
            SelectedPageSprade = PAGE_POSITION;

            // Style 11 opens the background slider and style 12 the border slider, both only while
            // the background fragment is not shown. Style 13 opens the font slider only while the
            // text fragment is not shown. Other style types open nothing.
            switch (STYLE_TYPE) {
                case 11:
                    if(previewBackgroundFragment.getView().getVisibility()!=View.VISIBLE) {
                        BgSlider(0);
                    }
                    break;
                case 12:
                     if(previewBackgroundFragment.getView().getVisibility()!=View.VISIBLE){
                     borderSlider(0);
                    }
                    break;
                case 13:
                    if(previewTextFragment.getView().getVisibility()!=View.VISIBLE){
                        fontSlider(0);
                    }
                    break;
            }

            saveBackgroundImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertInStackParpageBeans(List<ParpageBean> tempParpageEvenBeans, List<ParpageBean> tempParpageOodBeans) {
        try {
            // The undo history keeps at most six snapshots. Sizes 0 to 5 still append, so the
            // stack grows to 6. From then on each insert drops the oldest first, so the size stays
            // at 6.
            if (parpageEvenBeansStack.size() <= 5) {
                // Spread types 9 and 10 record which page changed, as "back" or "front" plus
                // pageindexvalue. Type 8 is also recorded as "front", and type 7 as "all". Any
                // other spread type adds no key but still pushes snapshots.
                switch (spradType) {
                    case 9:
                        undoPageKeys.add("back" + pageindexvalue);
                        break;
                    case 10:
                        undoPageKeys.add("front" + pageindexvalue);
                        break;
                    case 7:
                        undoPageKeys.add("all");
                        break;
                    case 8:
                        undoPageKeys.add("front" + pageindexvalue);
                        break;
                }
                undoTextView.setTextColor(getResources().getColor(R.color.blue));
                // Even and odd snapshots are always pushed together, so both stacks keep the same
                // size and one index refers to one change. The deepClone results are stored, not
                // the caller's lists.
                parpageEvenBeansStack.add((List<ParpageBean>) utility.deepClone(tempParpageEvenBeans));
                parpageOodBeansStack.add((List<ParpageBean>) utility.deepClone(tempParpageOodBeans));
            } else {
                // Dropping the oldest key here keeps undoPageKeys in step with the two bean
                // stacks, which just lost their oldest entry as well.
                if (undoPageKeys != null && undoPageKeys.size() > 0) {
                    undoPageKeys.remove(0);
                }
                switch (spradType) {
                    case 9:
                        undoPageKeys.add("back" + pageindexvalue);
                        break;
                    case 10:
                        undoPageKeys.add("front" + pageindexvalue);
                        break;
                    case 7:
                        undoPageKeys.add("all");
                        break;
                    case 8:
                        undoPageKeys.add("front" + pageindexvalue);
                        break;
                }
                parpageEvenBeansStack.removeFirst();
                parpageEvenBeansStack.add((List<ParpageBean>) utility.deepClone(tempParpageEvenBeans));
                parpageOodBeansStack.removeFirst();
                parpageOodBeansStack.add((List<ParpageBean>) utility.deepClone(tempParpageOodBeans));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertHardCoverStack(ElementPojo elementPojo) {
        try {
            // Front or back cover is chosen by comparing the trimmed right index label with the
            // localized front cover label, ignoring case. The front stack stores page 0 of the
            // element and the back stack stores page 1. An element with fewer pages throws, and
            // the catch below only prints it.
            if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover ,pref.getCheckedRadioButtonName(mContext)))) {
                // Same six-snapshot limit as the page stacks: append while the size is 5 or less,
                // otherwise drop the oldest before appending.
                if (hardCoverEelementStack.size() <= 5) {
                    // The undo label turns blue only while the stack is still growing. The full
                    // branch leaves its colour as it is.
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));
                    hardCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));
                    System.out.println(" HCovr changes  Add Update-------" + hardCoverEelementStack.size());
                } else {
                    hardCoverEelementStack.removeFirst();
                    hardCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));
                    System.out.println(" HCovr changes Removed Last-------" + hardCoverEelementStack.size());
                }
            } else {
                if (hardBackCoverEelementStack.size() <= 5) {
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));
                    hardBackCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));
                    System.out.println(" HCovr changes  Add Update-------" + hardBackCoverEelementStack.size());
                } else {
                    hardBackCoverEelementStack.removeFirst();
                    hardBackCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));
                    System.out.println(" HCovr changes Removed Last-------" + hardBackCoverEelementStack.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void applyTextLayout(String pageType, String layoutCode){
        DataBaseHandler dbh = DataBaseHandler.getInstance(mContext.getApplicationContext());
        // The manager is initialized with the handler before the handler is used.
        DatabaseManager.initializeInstance(dbh);
        List<LayoutBean> layouts = dbh.getLayout(pageType, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutCode, false);
        List<PagePojo> pList;
        PagePojo p = null;
        boolean layoutFound = false;
        int pPage  = PAGE_POSITION;
        // onLayoutChange receives page position 9 when the current position is 7 or 8.
        if (pPage == 7 || pPage == 8) {
            pPage = 9;
        }
        XmlParser xmlParser = new XmlParser();
        try {
            // apply the first layout that contains text elements
            for(int l = 0; l < layouts.size() ; l++) {
                pList = new ArrayList<>();
                pList = xmlParser.parse(layouts.get(l).getLayoutXml(), layoutCode, mContext, layouts.get(l).getLayoutId());
                // An empty parse result throws here, and the catch ends the whole search.
                p = pList.get(0);
                if(p.getTextPojo() !=null && p.getTextPojo().size() > 0){
                    layoutFound = true;
                    break;
                }
            }
            if(layoutFound){
                onLayoutChange(p, pPage, layouts);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one change (background, border colour, text colour, font or
     * border thickness) to every page of both spread lists.
     */
    public void allSprad(String singleFontColor, int order_no, String svgName, String uniCode, String ref_scaledata_uni) {
        // The current spreads are pushed before anything is changed, so the stack holds the state
        // from before this call. No push happens for order 18 or while Utility.isBordercheckundo
        // is 1.
        if (order_no != 18 && Utility.isBordercheckundo != 1) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }

        try {
            // Every entry in mPageBitmap is dropped before the pages change, for every order,
            // including unknown ones.
            mPageBitmap.clear();
            switch (order_no) {
                case 11:
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        // Only case 11 works on a deep clone and writes it back with set, so each
                        // list slot gets a new bean. The other cases change the existing beans in
                        // place.
                        ParpageBean parpageBean = (ParpageBean) utility.deepClone(oodArrayList.get(i));
                        for (BackgroundPojo backGroundPojo : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {
                            backGroundPojo.setSource(singleFontColor);
                            backGroundPojo.setScaledSource(
                                    ref_scaledata_uni);
                            backGroundPojo.setEditedUrl(singleFontColor);
                            // A source containing "theme_imges/" is marked "admin" and any other
                            // source "user". A null singleFontColor throws here; the outer handler
                            // catches it, so earlier pages stay changed and the adapter is not
                            // notified.
                            if (!singleFontColor.contains("theme_imges/")) {
                                backGroundPojo.setOwner("user");
                            } else if (singleFontColor.contains("theme_imges/")) {
                                backGroundPojo.setOwner("admin");
                            }

                            try {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {
                                    backGroundPojo.setInitalImageUrl(singleFontColor);
                                    backGroundPojo.setCropBean(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            try {
                                // An empty uniCode keeps each background's existing code. A null
                                // uniCode throws, and only this block catches it, so the loop goes
                                // on with the next background.
                                if (!uniCode.equals("")) {
                                    backGroundPojo.setUniCode(uniCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        oodArrayList.set(i, parpageBean);
                    }

                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = (ParpageBean) utility.deepClone(evenArrayList.get(i));
                        for (BackgroundPojo backGroundPojo : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {
                            backGroundPojo.setSource(singleFontColor);
                            backGroundPojo.setScaledSource(
                                    ref_scaledata_uni);
                            backGroundPojo.setEditedUrl(singleFontColor);
                            if (!singleFontColor.contains("theme_imges/")) {
                                backGroundPojo.setOwner("user");
                            } else if (singleFontColor.contains("theme_imges/")) {
                                backGroundPojo.setOwner("admin");
                            }

                            try {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {
                                    backGroundPojo.setInitalImageUrl(singleFontColor);
                                    backGroundPojo.setCropBean(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            try {
                                if (!uniCode.equals("")) {
                                    backGroundPojo.setUniCode(uniCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        evenArrayList.set(i, parpageBean);
                    }

                    tadapter.notifyDataSetChanged();
                    break;
                case 12:
                    this.allFontColor = singleFontColor;
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        ParpageBean parpageBean = oodArrayList.get(i);
                        // Only beans whose page type is "page", ignoring case, get the new border
                        // colour. Other page types keep theirs. Case 16 below has no such check.
                        if (parpageBean.getPagePojo().getType().equalsIgnoreCase("page")) {
                            for (ImagePojo imagePojo : parpageBean.getPagePojo().getImagePojo()) {
                                imagePojo.setBorderColor(singleFontColor);
                            }
                            oodArrayList.set(i, parpageBean);
                        }
                    }
                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = evenArrayList.get(i);
                        if (parpageBean.getPagePojo().getType().equalsIgnoreCase("page")) {
                            for (ImagePojo imagePojo : parpageBean.getPagePojo().getImagePojo()) {
                                imagePojo.setBorderColor(singleFontColor);
                            }
                            evenArrayList.set(i, parpageBean);
                        }
                    }
                    tadapter.notifyDataSetChanged();
                    break;

                case 14:

                    this.allFontColor = singleFontColor;
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        ParpageBean parpageBean = oodArrayList.get(i);
                        PagePojo pagePojo = parpageBean.getPagePojo();
                        List<TextPojo> textPojoList = pagePojo.getTextPojo();
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontcolor(String.valueOf(singleFontColor));
                        }
                        pagePojo.setTextPojo(textPojoList);
                        parpageBean.setPagePojo(pagePojo);
                        oodArrayList.set(i, parpageBean);
                    }
                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = evenArrayList.get(i);
                        PagePojo pagePojo = parpageBean.getPagePojo();
                        List<TextPojo> textPojoList = pagePojo.getTextPojo();
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontcolor(String.valueOf(singleFontColor));
                        }
                        pagePojo.setTextPojo(textPojoList);
                        parpageBean.setPagePojo(pagePojo);
                        evenArrayList.set(i, parpageBean);
                    }
                    tadapter.notifyDataSetChanged();
                    break;

                case 15:
                    this.allFontStyle = svgName;
                    for (int i = 0; i < oodArrayList.size(); i++) {

                        ParpageBean parpageBean = oodArrayList.get(i);
                        List<TextPojo> textPojoList = parpageBean.getPagePojo().getTextPojo();
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontfamilly(svgName);
                        }
                        oodArrayList.set(i, parpageBean);
                    }
                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = evenArrayList.get(i);
                        List<TextPojo> textPojoList = parpageBean.getPagePojo().getTextPojo();
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontfamilly(svgName);
                        }
                        evenArrayList.set(i, parpageBean);
                    }
                    tadapter.notifyDataSetChanged();
                    break;

                case 16:
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        ParpageBean parpageBean = oodArrayList.get(i);
                        for (ImagePojo imagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojo.setBorderThinkness(singleFontColor);
                            // Both thickness fields take the same value here. The single-cover
                            // path in setHardCoverTheam sets only the first one.
                            imagePojo.setBorderThinknessall(singleFontColor);
                        }
                        oodArrayList.set(i, parpageBean);
                    }
                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = evenArrayList.get(i);
                        for (ImagePojo imagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojo.setBorderThinkness(singleFontColor);
                            imagePojo.setBorderThinknessall(singleFontColor);
                        }
                        evenArrayList.set(i, parpageBean);
                    }
                    tadapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception s) {
            s.printStackTrace();
        }
    }

    /**
     * Applies a change to the hard cover pages and reloads the cover bitmaps.
     */
    public void setHardCoverTheam(ThemePojo theamPojo, String singleFontColor, int order_no, PagePojo pojo, String uniCode, String ref_scaledata_uni) {
        // The hard cover state is pushed before any change. No push happens for PAGE_POSITION 8,
        // for orders 44, 77 and 96, or while Utility.isBordercheckundo is 1.
        if (PAGE_POSITION != 8 && order_no != 44 && order_no != 77 && Utility.isBordercheckundo != 1 && order_no != 96) {
            insertHardCoverStack(elementPojo);
        }

        try {
            List<PagePojo> tempList = elementPojo.getPagePojo();
            // PAGE_POSITION 39 selects index 0 and 105 selects index 1, matching the index and
            // position pairs passed to loadBitampLayout below. Any other value falls back to index
            // 0.
            int pagePos = 0;
            if (PAGE_POSITION == 39) {
                pagePos = 0;
            } else if (PAGE_POSITION == 105) {
                pagePos = 1;
            }

            PagePojo pagePojo = tempList.get(pagePos);
            // Each cover bitmap is half the stored s_width wide and the full s_height tall. For
            // example, an s_width of 1200.4 rounds to 1200, so each cover is built 600 wide. A
            // missing key fails here and is caught below, so nothing changes and nothing is
            // reloaded.
            int width = Math.round(mMetricsMap.get("s_width").floatValue());
            int height = Math.round(mMetricsMap.get("s_height").floatValue());

            switch (order_no) {
                case 11:
                    for (int i = 0; i < tempList.size(); i++) {
                        for (int j = 0; j < tempList.get(i).getBackGroundPojo()
                                .size(); j++) {
                            tempList.get(i).getBackGroundPojo().get(j)
                                    .setSource(singleFontColor);
                            tempList.get(i).getBackGroundPojo().get(j)
                                    .setScaledSource(ref_scaledata_uni);
                            tempList.get(i).getBackGroundPojo().get(j)
                                    .setEditedUrl(singleFontColor);
                            if (!singleFontColor.contains("theme_imges/")) {
                                tempList.get(i).getBackGroundPojo().get(j)
                                        .setOwner("user");
                            } else if (singleFontColor.contains("theme_imges/")) {
                                tempList.get(i).getBackGroundPojo().get(j)
                                        .setOwner("admin");
                            }

                            try {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {
                                    tempList.get(i).getBackGroundPojo().get(j)
                                            .setInitalImageUrl(singleFontColor);
                                    pagePojo.getBackGroundPojo().get(0).setCropBean(null);
                                }


                                if (!uniCode.equals("")) {
                                    tempList.get(i).getBackGroundPojo().get(j)
                                            .setUniCode(uniCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // flipIndex is reset only for this order. The covers built here are built
                    // again after the switch.
                    flipIndex = 0;
                    front_hcover_img = loadBitampLayout(width / 2, height, 0, true, 39, true);
                    back_hcover_img = loadBitampLayout(width / 2, height, 1, true, 105, true);
                    break;
                case 12:
                    for (ImagePojo imagePojo : pagePojo.getImagePojo()) {
                        imagePojo.setBorderColor(singleFontColor);
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;
                case 14:
                    List<TextPojo> textPojoList = pagePojo.getTextPojo();
                    // When the page has no texts, the colour is kept in the field rather than
                    // dropped.
                    if (textPojoList.size() > 0) {
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontcolor(singleFontColor);
                        }
                    } else {
                        this.singleFontColor = singleFontColor;
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;
                case 15:
                    for (TextPojo textPojo : pagePojo.getTextPojo()) {
                        textPojo.setFontfamilly(singleFontColor);
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;
                case 16:
                    for (ImagePojo imagePojo : pagePojo.getImagePojo()) {
                        imagePojo.setBorderThinkness(singleFontColor);
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;

                case 17:
                    // For any other PAGE_POSITION the list is left unchanged.
                    if (PAGE_POSITION == 39) {
                        PagePojo m = reArrangePagePojoModified(pagePojo, pojo, false);
                        tempList.set(0, m);
                    } else if (PAGE_POSITION == 105) {
                        PagePojo m = reArrangePagePojoModified(pagePojo, pojo, false);
                        tempList.set(1, m);
                    }
                    elementPojo.setPagePojo(tempList);

                    break;
                case 18:
                    // This order empties the hard cover stack. allSprad also takes no snapshot for
                    // order 18.
                    hardCoverEelementStack.clear();
                    for (TextPojo textPojo : pagePojo.getTextPojo()) {
                        // The wrapper is stripped before it is added again, so text that already
                        // carries CDATA is not wrapped twice. Because singleFontColor is
                        // reassigned here, every later pass strips and re-adds the same wrapper,
                        // and all texts on the page end up with the same value.
                        String nsss = utility.removeCDATA(singleFontColor);
                        singleFontColor = utility.addCDATA(nsss);
                        textPojo.setDefaultText(singleFontColor);
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;
                case 44:
                    pagePojo.setTextPojo(pagePojo.getTextPojo());
                    elementPojo.setPagePojo(tempList);
                    break;

                case 77:

                    // Both colour codes are worked out once before the loop. Backgrounds whose
                    // source contains "file" keep that source and only lose their crop and get an
                    // owner. All other backgrounds take the new source. The first text of the
                    // selected page is then recoloured, which needs at least one text there, or
                    // the handler below skips the reload.
                    if (uniCode.equals("themeChange")) {
                        Map<String, String> previousColorCode = borderColourAccordingToBgImageWithImageName(singleFontColor, theamPojo.getThemePositionSelected());
                        String changeColorCode = getColorCodeForBackground(singleFontColor, previousColorCode, theamPojo);
                        for (int i = 0; i < tempList.size(); i++) {
                            for (int j = 0; j < tempList.get(i).getBackGroundPojo().size(); j++) {
                                if (pagePojo.getBackGroundPojo().get(0).getSource().contains("file")) {
                                    pagePojo.getBackGroundPojo().get(0).setCropBean(null);
                                    if (!singleFontColor.contains("theme_imges/")) {
                                        pagePojo.getBackGroundPojo().get(j).setOwner("user");
                                    } else if (singleFontColor.contains("theme_imges/")) {
                                        pagePojo.getBackGroundPojo().get(j).setOwner("admin");
                                    }
                                } else {
                                    tempList.get(i).getBackGroundPojo().get(j).setSource(singleFontColor);
                                    elementPojo.getPagePojo().get(pagePos).getTextPojo().get(0).setTextColour(changeColorCode);
                                    elementPojo.getPagePojo().get(pagePos).getTextPojo().get(0).setFontcolor(changeColorCode);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < tempList.size(); i++) {
                            for (int j = 0; j < tempList.get(i).getBackGroundPojo()
                                    .size(); j++) {
                                tempList.get(i).getBackGroundPojo().get(j)
                                        .setSource(singleFontColor);
                                if (!singleFontColor.contains("theme_imges/")) {
                                    tempList.get(i).getBackGroundPojo().get(j)
                                            .setOwner("user");
                                } else if (singleFontColor.contains("theme_imges/")) {
                                    tempList.get(i).getBackGroundPojo().get(j)
                                            .setOwner("admin");
                                }
                                try {
                                    if (!uniCode.equals("")) {
                                        tempList.get(i).getBackGroundPojo().get(j)
                                                .setUniCode(uniCode);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                // Nothing is changed on the pages. This order only takes no snapshot and then runs
                // the reload steps below.
                case 96:
                    break;
            }
            // Every order that gets this far rebuilds both covers, resets both labels, notifies
            // the adapter and resumes the flip view.
            front_hcover_img = loadBitampLayout(width / 2, height, 0, true, 39, true);
            back_hcover_img = loadBitampLayout(width / 2, height, 1, true, 105, true);
            leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
            rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
            tadapter.notifyDataSetChanged();
            flipView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the edit to the right page evenArrayList[pageindexvalue]. The meaning of
     * allFontColor depends on the id: a background path for 11, a border color for 12, a font
     * color for 14 and a border thickness for 16. Cases 11 to 16 and 18 notify the adapter
     * themselves; case 17 does not.
     */
    public void rightSprad(String allFontColor, int bookborderlayout_Id, String allFontStyle, PagePojo fontBean, String allFontSize, String allFontCloumn) {
        // spradType is left untouched for layout id 17 or when PAGE_POSITION is 74, so the cache
        // removal below keys off the previous spread type in those cases.
        if (PAGE_POSITION != 74 && bookborderlayout_Id != 17
                )
            spradType = PAGE_POSITION;

        // The snapshot is pushed before any page is modified, so the stack holds the state from
        // before this edit. It is skipped when PAGE_POSITION is 8, when Utility.isBordercheckundo
        // is 1, or for id 96.
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && bookborderlayout_Id != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Drop the cached bitmaps of the pages that are about to change
            if (spradType == 9) {
                // Cache keys are the side plus the page index. For example, pageindexvalue 3 gives
                // "front3" and "back3". For spradType 9 only the back bitmap is dropped here.
                mPageBitmap.remove("back" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            }
            int position = pageindexvalue;
            // An out-of-range pageindexvalue throws here, inside the outer try. The rest of the
            // method is then skipped, including flipView.onResume().
            ParpageBean parpagebean = evenArrayList.get(position);
            List<TextPojo> font_beanlist = parpagebean.getPagePojo()
                    .getTextPojo();
            final List<BackgroundPojo> backgroundlist;
            List<ImagePojo> imglist;
            int fontbeanlistsize;
            switch (bookborderlayout_Id) {
                case 11:

                    try {
                        // The same value is written as both source and edited URL. allFontCloumn
                        // supplies the scaled source.
                        backgroundlist = parpagebean.getPagePojo().getBackGroundPojo();
                        for (BackgroundPojo backgroundPojo : backgroundlist) {

                            backgroundPojo.setSource(allFontColor);
                            backgroundPojo.setScaledSource(allFontCloumn);

                            backgroundPojo.setEditedUrl(allFontColor);

                            // Paths under "theme_imges/" are marked as admin-owned backgrounds.
                            // Every other path is marked as user-owned.
                            if (allFontColor.contains("theme_imges/")) {
                                backgroundPojo.setOwner("admin");
                            } else {
                                backgroundPojo.setOwner("user");

                            }
                            try {
                                // A local file path also becomes the initial image URL, and any
                                // crop on the background is discarded.
                                if (allFontColor.contains("file://") || allFontColor.contains("/storage")) {
                                    backgroundPojo.setInitalImageUrl(allFontColor);
                                    backgroundPojo.setCropBean(null);

                                }
                                // An empty allFontSize keeps the existing unicode value. A null
                                // allFontSize throws, but the catch is per background, so the loop
                                // moves on to the next one.
                                if (!allFontSize.equals(""))
                                    backgroundPojo.setUniCode(allFontSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 12:
                    try {
                        imglist = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo : imglist) {
                            imagePojo.setBorderColor(allFontColor);

                        }
                        isThemeApplyChangeTextColor = isThemeApplyChangeTextColor;
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 14:
                    try {
                        fontbeanlistsize = font_beanlist.size();
                        // With no text items on the page, the color is kept in singleFontColor
                        // instead of being lost.
                        if (fontbeanlistsize > 0) {
                            for (TextPojo font : font_beanlist) {
                                font.setFontcolor(allFontColor);
                            }

                        } else {
                            singleFontColor = allFontColor;
                        }

                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 15:
                    try {
                        for (TextPojo font : font_beanlist) {
                            font.setFontfamilly(allFontStyle);
                        }

                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 16:
                    try {
                        List<ImagePojo> imagePojoList = parpagebean.getPagePojo().getImagePojo();
                        for (ImagePojo imagePojo : imagePojoList) {
                            imagePojo.setBorderThinkness(allFontColor);

                        }
                        isThemeApplyChangeTextColor = false;
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 17:

                    try {
                        // Layout change: the page model is rebuilt from fontBean. No adapter
                        // notify happens here; the refresh comes from flipView.onResume() below.
                        parpagebean.setPagePojo(reArrangePagePojoModified(parpagebean.getPagePojo(), fontBean, false));
                        evenArrayList.set(position, parpagebean);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 18:

                    try {
                        for (TextPojo textPojo : font_beanlist) {
                            // Each pass strips the CDATA wrapper before adding it again. The value
                            // reused on the next pass is therefore the wrapped text from the
                            // previous pass, not a fresh input.
                            String cdata = utility.removeCDATA(allFontStyle);
                            allFontStyle = utility.addCDATA(cdata);
                            textPojo.setDefaultText(allFontStyle);

                        }
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;

            }

            // Runs for every id, including ids that match no case, as long as the page lookup
            // succeeded.
            flipView.onResume();
            if (bookborderlayout_Id == 17) {
                updateXyPosition(34);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of rightSprad for the left page, oodArrayList[pageindexvalue].
     */
    public void leftSprad(String allFontColor, int bookborderlayout_Id, String allFontStyle, PagePojo fontBean, String allFontSize, String allFontCloumn) {
        if (PAGE_POSITION != 74 && bookborderlayout_Id != 17
                )
            spradType = PAGE_POSITION;
        // Same snapshot rule as rightSprad: push before the change, skipped for PAGE_POSITION 8,
        // for isBordercheckundo 1 and for id 96.
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && bookborderlayout_Id != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Drop the cached bitmaps of the pages that are about to change
            if (spradType == 9) {
                // Here spradType 9 drops both bitmaps and 10 drops only the front, which is the
                // reverse of rightSprad. Called from onBackgroundChange with PAGE_POSITION 9, both
                // "back" and "front" keys for the index are removed.
                mPageBitmap.remove("back" + pageindexvalue);
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 8) {
                mPageBitmap.remove("back" + pageindexvalue);
                mPageBitmap.remove("front" + pageindexvalue);
            }

            try {
                int position = pageindexvalue;
                // Unlike rightSprad, a bad index is caught by the inner try, so the flip view
                // below is still resumed.
                ParpageBean parpagebean = oodArrayList.get(position);
                int fontbeanlistsize;
                final List<BackgroundPojo> backgroundlist;
                List<ImagePojo> imglist;

                switch (bookborderlayout_Id) {
                    case 11:

                        try {
                            backgroundlist = parpagebean.getPagePojo().getBackGroundPojo();
                            for (BackgroundPojo backgroundPojo : backgroundlist) {
                                backgroundPojo.setSource(allFontColor);
                                backgroundPojo.setScaledSource(allFontCloumn);
                                backgroundPojo.setEditedUrl(allFontColor);
                                if (allFontColor.contains("theme_imges/")) {
                                    backgroundPojo.setOwner("admin");
                                } else {
                                    backgroundPojo.setOwner("user");

                                }
                                try {
                                    if (allFontColor.contains("file://") || allFontColor.contains("/storage")) {
                                        backgroundPojo.setInitalImageUrl(allFontColor);
                                        backgroundPojo.setCropBean(null);

                                    }
                                    if (!allFontSize.equals(""))
                                        backgroundPojo.setUniCode(allFontSize);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                    case 12:
                        try {
                            imglist = parpagebean.getPagePojo().getImagePojo();
                            for (ImagePojo imagePojo : imglist) {
                                imagePojo.setBorderColor(allFontColor);
                            }
                            isThemeApplyChangeTextColor = isThemeApplyChangeTextColor;
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                    case 14:
                        try {
                            List<TextPojo> font_beanlist = parpagebean.getPagePojo().getTextPojo();
                            fontbeanlistsize = font_beanlist.size();
                            if (fontbeanlistsize > 0) {
                                for (TextPojo font : font_beanlist) {
                                    font.setFontcolor(allFontColor);
                                }
                            } else {
                                singleFontColor = allFontColor;
                            }
                            parpagebean.getPagePojo().setTextPojo(font_beanlist);
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 15:
                        try {
                            List<TextPojo> font_beanlist = parpagebean.getPagePojo()
                                    .getTextPojo();
                            for (TextPojo font : font_beanlist) {
                                font.setFontfamilly(allFontStyle);
                            }
                            parpagebean.getPagePojo().setTextPojo(font_beanlist);
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 16:
                        try {
                            List<ImagePojo> imglist2 = parpagebean.getPagePojo()
                                    .getImagePojo();
                            for (ImagePojo imagePojo2 : imglist2) {
                                imagePojo2.setBorderThinkness(allFontColor);
                            }
                            isThemeApplyChangeTextColor = false;
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 17:

                        try {
                            parpagebean.setPagePojo(reArrangePagePojoModified(parpagebean.getPagePojo(), fontBean, false));
                            oodArrayList.set(position, parpagebean);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;

                    case 18:

                        try {
                            List<TextPojo> font_beanlist = parpagebean.getPagePojo().getTextPojo();
                            for (TextPojo textPojo : font_beanlist) {
                                String cdata = utility.removeCDATA(allFontStyle);
                                allFontStyle = utility.addCDATA(cdata);
                                textPojo.setDefaultText(allFontStyle);

                            }
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Layout id 17 resumes the flip view a second time after updateXyPosition.
            flipView.onResume();
            if (bookborderlayout_Id == 17) {
                updateXyPosition(33);
                flipView.onResume();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the edit to the left page like leftSprad, but without per-case adapter notifies. The
     * bean is stored back once after the switch, and all refreshing is done at the end.
     */
    public void leftSpreadForRightRefresh(String allFontColor, int bookborderlayout_Id, String allFontStyle,
                                          PagePojo fontBean, String allFontSize, String allFontCloumn) {
        // Same spradType rule as the other spread methods: unchanged for id 17 or PAGE_POSITION
        // 74.
        if (PAGE_POSITION != 74 && bookborderlayout_Id != 17) {
            spradType = PAGE_POSITION;
        }
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && bookborderlayout_Id != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Drop the cached bitmaps of the pages that are about to change
            if (spradType == 9) {
                mPageBitmap.remove("back" + pageindexvalue);
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            }

            try {
                int position = pageindexvalue;
                // A failure anywhere in the switch skips the store-back below. Items already
                // changed in the loop stay changed, because the beans are edited in place.
                ParpageBean parpagebean = oodArrayList.get(position);
                int fontbeanlistsize;
                final List<BackgroundPojo> backgroundlist;
                switch (bookborderlayout_Id) {

                    case 11:

                        backgroundlist = parpagebean.getPagePojo().getBackGroundPojo();
                        for (BackgroundPojo backgroundPojo : backgroundlist) {
                            backgroundPojo.setSource(allFontColor);
                            backgroundPojo.setScaledSource(allFontCloumn);
                            backgroundPojo.setEditedUrl(allFontColor);
                            if (allFontColor.contains("theme_imges/")) {
                                backgroundPojo.setOwner("admin");
                            } else {
                                backgroundPojo.setOwner("user");

                            }
                            try {
                                if (allFontColor.contains("file://") || allFontColor.contains("/storage")) {
                                    backgroundPojo.setInitalImageUrl(allFontColor);
                                    backgroundPojo.setCropBean(null);

                                }
                                if (!allFontSize.equals(""))
                                    backgroundPojo.setUniCode(allFontSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    case 12:

                        List<ImagePojo> imglist = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo : imglist) {
                            imagePojo.setBorderColor(allFontColor);

                        }
                        isThemeApplyChangeTextColor = isThemeApplyChangeTextColor;
                        break;
                    case 14:

                        List<TextPojo> font_beanlist = parpagebean.getPagePojo()
                                .getTextPojo();
                        fontbeanlistsize = font_beanlist.size();
                        if (fontbeanlistsize > 0) {
                            for (TextPojo font : font_beanlist) {
                                font.setFontcolor(allFontColor);

                            }

                        } else {
                            singleFontColor = allFontColor;
                        }
                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        break;
                    case 15:

                        font_beanlist = parpagebean.getPagePojo().getTextPojo();
                        for (TextPojo font : font_beanlist) {
                            font.setFontfamilly(allFontStyle);
                        }
                        parpagebean.getPagePojo().setTextPojo(font_beanlist);

                        break;
                    case 16:

                        List<ImagePojo> imglist2 = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo2 : imglist2) {
                            imagePojo2.setBorderThinkness(allFontColor);
                        }
                        isThemeApplyChangeTextColor = false;

                        break;
                    case 17:

                        parpagebean.setPagePojo(reArrangePagePojoModified(parpagebean.getPagePojo(), fontBean, false));

                        break;
                    case 18:

                        List<TextPojo> font_beanlist2 = parpagebean.getPagePojo().getTextPojo();
                        for (TextPojo textPojo : font_beanlist2) {
                            String cdata = utility.removeCDATA(allFontStyle);
                            allFontStyle = utility.addCDATA(cdata);
                            textPojo.setDefaultText(allFontStyle);

                        }
                        break;

                    default:
                        break;
                }

                // Runs for every id, including unmatched ones, whenever the switch completed
                // without throwing.
                oodArrayList.set(position, parpagebean);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Extra resume only when refreshLeftPage is 9 and refreshRightPage is not 10.
            if (refreshRightPage != 10 && refreshLeftPage == 9) {
                flipView.onResume();
            }

            // Every id except 17 resumes the flip view here. For 17 the resume happens only if the
            // condition above held.
            if (bookborderlayout_Id != 17) {
                flipView.onResume();
            } else {
                updateXyPosition(33);
            }

            // When the selected position equals evenArrayList.size() (the last spread) or is 0
            // (the first), a further notify is posted to the UI thread. It runs after the direct
            // notify at the end of this method.
            if (flipView.getSelectedItemPosition() == evenArrayList.size()) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });
            }

            if (flipView.getSelectedItemPosition() == 0) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception ez) {
            ez.printStackTrace();
        }

        try {
            // Kept in its own try so the adapter is always notified, even if an earlier step
            // threw.
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Right-page counterpart of leftSpreadForRightRefresh. It edits evenArrayList[pageindexvalue],
     * stores the bean back once after the switch, and refreshes at the end.
     */
    public void rightSpreadForRightRefresh(String allFontColor,
                                           int bookborderlayout_Id, String allFontStyle, PagePojo fontBean, String allFontSize, String allFontColumn) {

        if (PAGE_POSITION != 74 && bookborderlayout_Id != 17) {
            spradType = PAGE_POSITION;
        }
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && bookborderlayout_Id != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Drop the cached bitmaps of the pages that are about to change
            if (spradType == 9) {
                // Same key choice as rightSprad: spradType 9 drops only the back bitmap, while 10
                // and 8 drop both.
                mPageBitmap.remove("back" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            }

            try {
                int position = pageindexvalue;
                ParpageBean parpagebean = evenArrayList.get(position);
                final List<BackgroundPojo> backgroundlist;
                int fontbeanlistsize;
                switch (bookborderlayout_Id) {

                    case 11:

                        backgroundlist = parpagebean.getPagePojo().getBackGroundPojo();
                        for (BackgroundPojo backgroundPojo : backgroundlist) {
                            backgroundPojo.setSource(allFontColor);
                            backgroundPojo.setScaledSource(allFontColumn);
                            backgroundPojo.setEditedUrl(allFontColor);
                            if (allFontColor.contains("theme_imges/")) {
                                backgroundPojo.setOwner("admin");
                            } else {
                                backgroundPojo.setOwner("user");

                            }
                            try {
                                if (allFontColor.contains("file://") || allFontColor.contains("/storage")) {
                                    backgroundPojo.setInitalImageUrl(allFontColor);
                                    backgroundPojo.setCropBean(null);

                                }
                                if (!allFontSize.equals(""))
                                    backgroundPojo.setUniCode(allFontSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        break;
                    case 12:
                        List<ImagePojo> imglist = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo : imglist) {
                            imagePojo.setBorderColor(allFontColor);
                        }
                        isThemeApplyChangeTextColor = isThemeApplyChangeTextColor;

                        break;
                    case 14:

                        List<TextPojo> font_beanlist = parpagebean.getPagePojo().getTextPojo();
                        fontbeanlistsize = font_beanlist.size();
                        if (fontbeanlistsize > 0) {
                            for (TextPojo font : font_beanlist) {
                                font.setFontcolor(allFontColor);
                            }

                        } else {
                            singleFontColor = allFontColor;
                        }
                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        break;
                    case 15:

                        font_beanlist = parpagebean.getPagePojo()
                                .getTextPojo();
                        for (TextPojo font : font_beanlist) {
                            font.setFontfamilly(allFontStyle);
                        }
                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        break;
                    case 16:
                        List<ImagePojo> imglist2 = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo2 : imglist2) {
                            imagePojo2.setBorderThinkness(allFontColor);

                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 17:

                        parpagebean.setPagePojo(reArrangePagePojoModified(parpagebean.getPagePojo(), fontBean, false));

                        break;
                    case 18:
                        List<TextPojo> font_beanlist2 = parpagebean.getPagePojo().getTextPojo();
                        for (TextPojo textPojo : font_beanlist2) {
                            String cdata = utility.removeCDATA(allFontStyle);
                            allFontStyle = utility.addCDATA(cdata);
                            textPojo.setDefaultText(allFontStyle);

                        }
                        break;
                    default:
                        break;
                }
                // Runs for every id, including unmatched ones, whenever the switch completed
                // without throwing.
                evenArrayList.set(position, parpagebean);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Resumes only when refreshRightPage is 10, or for layout id 17 below. Otherwise the
            // final adapter notify is the only refresh.
            if (refreshRightPage == 10) {
                flipView.onResume();
            }
            if (bookborderlayout_Id == 17) {
                flipView.onResume();
                updateXyPosition(34);
            }

            // When the selected position equals evenArrayList.size() or is 0, a notify is also
            // posted to the UI thread. It runs after the direct notify below.
            if (flipView.getSelectedItemPosition() == evenArrayList.size()) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });
            }

            if (flipView.getSelectedItemPosition() == 0) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            // Separate try so this notify runs even when an earlier step failed.
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only value 35 triggers an adapter refresh. Every other value has no effect.
     */
    private void updateXyPosition(int bookborderlayout_Id) {
        switch (bookborderlayout_Id) {
            case 35:
                try {
                    tadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point when the user picks a background. It marks the book as edited and routes the
     * background source (id 11) to the handler for the current PAGE_POSITION, then saves and
     * reselects the position.
     */
    @Override
    public void onBackgroundChange(String allFontColor) {
        try {
            changesDone = true;
            isCarouselEdited = true;
            changesDoneAutoSave = true;
            // Resetting this to 0 lets leftSprad and rightSprad push their snapshot before
            // changing the page.
            Utility.isBordercheckundo = 0;
            Constant.isFromCropForHCHP = false;
            Constant.isFromFilterForHCHP = false;
            // PAGE_POSITION 9 goes to the left page and 10 to the right page. leftSprad and
            // rightSprad then copy the value into spradType, which decides which cached bitmaps
            // are dropped.
            switch (PAGE_POSITION) {
                case 39:
                case 105:
                    setHardCoverTheam(null, allFontColor, 11, null, "", "");
                    break;
                case 7:
                    allSprad(allFontColor, 11, "", "", "");
                    break;
                case 8:
                    applyBoth(allFontColor, 11, "", null, "", "");
                    break;
                case 9:
                    leftSprad(allFontColor, 11, "", null, "", "");

                    break;
                case 10:
                    rightSprad(allFontColor, 11, "", null, "", "");
                    break;
                // For any other position no page is changed, but the background images are still
                // saved and the position is still reselected.
                default:
                    break;
            }

            // Runs after the chosen handler has changed the page models, so the save sees the new
            // background.
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies a chosen background image to the page or pages that PAGE_POSITION selects.
     * PAGE_POSITION may first be moved to 39 or 105 depending on pageindexvalue. The progress
     * dialog stays up until a timer dismisses it, and the flip view is always resumed and its
     * texture invalidated on exit, even after an exception.
     */
    @Override
    public void onBackgroundChange(final String uri, final String unicode) {

        // A one-element array so its value can change inside this method's branches. Every switch
        // case sets it to 0 except case 7, where the work waits on a confirmation dialog. Only
        // that case gets the longer timeout chosen near the end.
        final int[] chek = {1};
        // Edit flags are raised before any work. An exception further down still leaves the book
        // marked as changed.
        isCarouselEdited = true;
        Constant.isFromCropForHCHP = false;
        Constant.isFromFilterForHCHP = false;
        isEdit = true;
        try {
            // A new non-cancelable dialog is created on every call and replaces the reference held
            // in progressDialog.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(utility.getString(Constant.Misc_loading,
                    pref.getCheckedRadioButtonName(this)));
            progressDialog.show();

            changesDone = true;

            /*/RefreshCover start*/
            onPostitionSelect(PAGE_POSITION);
            // The first matching rule wins. Index 0 is tested before the last index, so a
            // one-entry evenArrayList goes to 39, not 105. Example with 12 even entries:
            // pageindexvalue 11 gives 105, and pageindexvalue 5 while PAGE_POSITION is 105 gives
            // 10.
            if (pageindexvalue == 0 && PAGE_POSITION != 39) {
                PAGE_POSITION = 39;

            } else if (pageindexvalue == evenArrayList.size() - 1 && PAGE_POSITION != 105) {
                PAGE_POSITION = 105;

            } else if (PAGE_POSITION == 105 && pageindexvalue < evenArrayList.size() - 1) {
                PAGE_POSITION = 10;

            } else if (pageindexvalue == oodArrayList.size()) {
                PAGE_POSITION = 105;

            }

            // The adjusted position is stored, re-selected and pushed to the preview fragment so
            // the layout view matches the position used below.
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            onPostitionSelect(PAGE_POSITION);
            previewPositionSelectionFragment
                    .refreshLayoutView(PAGE_POSITION);
            /*/RefreshCover finish*/


            // Rotated images are replaced by an upright copy of the original background
            String finalUri = uri;
            // The "file:/" prefix is stripped so the EXIF orientation is read from a plain file
            // path. Only 90, 180 and 270 trigger the upright copy. Any other value keeps the URI
            // as given.
            int deviceAngle = utility.getExifOrientation(new File(finalUri.replace("file:/", "")));
            if (deviceAngle == 90 || deviceAngle == 180 || deviceAngle == 270) {
                finalUri = utility.getDuplicateOrignalBackground(finalUri.replace("file:/", ""), this, deviceAngle);
            }

            // A separate final copy is needed because finalUri is reassigned above. The anonymous
            // click listener in case 7 can only capture a variable that is effectively final.
            final String finalUri1 = finalUri;
            final String uniCode = unicode;
            final String scaledUri;
            // Paths containing "theme_imges/" get no scaled copy. The spread methods then receive
            // an empty scaledUri for them.
            if (!finalUri.contains("theme_imges/")) {
                scaledUri = utility.getScaledBackground(finalUri, this);
            } else {
                scaledUri = "";
            }

            // Starts equal to PAGE_POSITION. Picking the image already on the other page of the
            // same index turns a one-page change into case 8, which applies to both pages.
            int Add_Bg_Postition = PAGE_POSITION;

            // For position 9 the even page at pageindexvalue is compared, unless the flipper sits
            // at position evenArrayList.size(). In that case the position stays 9. A match sets
            // refreshRightPage 10 and refreshLeftPage -200 and switches to case 8.
            if (PAGE_POSITION == 9) {

                if (flipView.getSelectedItemPosition() != evenArrayList.size()) {
                    if (finalUri1.equals(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                        refreshRightPage = 10;
                        refreshLeftPage = -200;
                        Add_Bg_Postition = 8;
                    }
                }
                if (flipView.getSelectedItemPosition() == evenArrayList.size()) {
                    Add_Bg_Postition = PAGE_POSITION;
                } else {
                    // The match here requires the image on both pages, which the check above
                    // already sent to case 8 on its own. Neither change below alters the result.
                    if (finalUri1.equals(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                        if (finalUri1.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {

                            refreshRightPage = 10;
                            refreshLeftPage = -200;
                            Add_Bg_Postition = 8;
                        }
                    }

                }

            } else if (PAGE_POSITION == 10) {

                // For position 10 the odd-list page is compared unless the flipper is at item 0. A
                // match sets refreshLeftPage 9 and refreshRightPage -100 and switches to case 8.
                if (flipView.getSelectedItemPosition() - 1 != -1) {
                    if (finalUri1.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                        refreshLeftPage = 9;
                        refreshRightPage = -100;
                        Add_Bg_Postition = 8;
                    }
                }

                if (flipView.getSelectedItemPosition() - 1 == -1) {
                    Add_Bg_Postition = PAGE_POSITION;
                } else {

                    if (finalUri1.equals(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                        if (finalUri1.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                            refreshLeftPage = 9;
                            refreshRightPage = -100;

                            Add_Bg_Postition = 8;
                        }
                    }
                }

            }

            // Every case works only on the first background (index 0) of each page touched.
            // evenArrayList and oodArrayList are both read at pageindexvalue, so both must have an
            // entry there.
            switch (Add_Bg_Postition) {
                // Case 9 replaces only the oodArrayList page at pageindexvalue through leftSprad.
                // The evenArrayList page keeps its source. If the pages had crop data, it is
                // cleared on both, and both are unlinked (spread "false").
                case 9:
                    // First branch: the even page's source equals the odd page's edited URL
                    // (ignoring case), the odd page is not a theme image, and both pages carry
                    // crop data.
                    if (((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).getSource()
                            .equalsIgnoreCase(((BackgroundPojo) oodArrayList.get(
                                    pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                    .getEditedUrl())
                            && !((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getSource().contains("theme_imges/")
                            && (((BackgroundPojo) evenArrayList.get(
                            pageindexvalue).getPagePojo().getBackGroundPojo()
                            .get(0)).getCropBean() != null)
                            && ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getCropBean() != null) {
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);

                        // The flag is true only for the duration of leftSprad and is reset right
                        // after.
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        leftSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");
                        // set edited url null
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setEditedUrl(null);

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setScaledSource(null);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        // set CroppedBean null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);

                        // Reading the even page's source and setting it back keeps that page
                        // unchanged. Only the odd-list page takes finalUri1 below.
                        String source = ((BackgroundPojo) evenArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .getSource();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSource(source);

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSource(finalUri1);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);

                        // The flip view is paused here and resumed after the switch, below.
                        flipView.onPause();
                        chek[0] = 0;
                    } else if (!((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getSource().contains("theme_imges/")
                            && (((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo()
                            .getBackGroundPojo().get(0)).getCropBean() != null)
                            && ((BackgroundPojo) oodArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .getCropBean() != null) {
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);

                        // Same updates as the branch above, for pages that both carry crop data
                        // but whose edited URL does not match.
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        leftSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");
                        // set edited url null
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setEditedUrl(null);

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setScaledSource(null);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        // set CroppedBean null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);

                        String source = ((BackgroundPojo) evenArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo()
                                .get(0)).getSource();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSource(source);

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSource(finalUri1);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        flipView.onPause();
                        chek[0] = 0;
                    } else {
                        // No crop data on one of the pages: only the rotation is reset and
                        // leftSprad applied. Owner, spread and crop fields are left as they were.
                        flipView.onPause();
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        leftSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;
                        chek[0] = 0;
                    }
                    break;

                // Case 10 mirrors case 9 with the roles swapped. rightSprad writes the
                // evenArrayList page and the oodArrayList page keeps its source. The theme check
                // here tests the even page, not the odd one.
                case 10:
                    if (((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).getSource()
                            .equalsIgnoreCase(((BackgroundPojo) oodArrayList.get(
                                    pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                    .getEditedUrl())
                            && !((BackgroundPojo) evenArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getSource().contains("theme_imges/")
                            && (((BackgroundPojo) evenArrayList.get(
                            pageindexvalue).getPagePojo().getBackGroundPojo()
                            .get(0)).getCropBean() != null)
                            && ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getCropBean() != null) {
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        // The flag is true only for the duration of rightSprad and is reset right
                        // after.
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        rightSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");
                        // set edited url null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setEditedUrl(null);


                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setScaledSource(null);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        // set CroppedBean null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);

                        // The odd-list page keeps its current source. Only the even page takes
                        // finalUri1 below.
                        String source = ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .getSource();
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSource(source);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSource(finalUri1);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);


                        flipView.onPause();

                        chek[0] = 0;
                    } else if (!((BackgroundPojo) evenArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getSource().contains("theme_imges/")
                            && (((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo()
                            .getBackGroundPojo().get(0)).getCropBean() != null)
                            && ((BackgroundPojo) oodArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .getCropBean() != null) {

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        // Same updates as the first branch of case 10, without the edited URL
                        // check.
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        rightSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");
                        // set edited url null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setEditedUrl(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setScaledSource(null);


                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        // set CroppedBean null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);

                        String source = ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .getSource();
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSource(source);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSource(finalUri1);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        flipView.onPause();
                        chek[0] = 0;
                    } else {
                        // No crop data on one of the pages: only the rotation is reset and
                        // rightSprad applied.
                        flipView.onPause();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        rightSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;
                        chek[0] = 0;
                    }
                    break;

                // Case 7 applies the background to every page, but only after the user confirms in
                // a dialog. chek[0] stays 1 here, so the loading dialog gets the longer timeout.
                case 7:
                    // Both flags are cleared before the dialog is shown, whatever the user
                    // answers.
                    backCoverRefreshDone = false;
                    isCarouselEditLoaded = false;
                    flipView.onPause();
                    try {
                        // A local dialog is used, not the dialog field.
                        final Dialog dialog = new Dialog(mContext,
                                R.style.newDialog);
                        // Must come before setContentView. Android rejects requesting a window
                        // feature once content has been added.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.custom_dailog);
                        // Keeps the soft keyboard from opening with the dialog.
                        dialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        final TextView cancel = (TextView) dialog
                                .findViewById(R.id.cancel);

                        final TextView ok = (TextView) dialog
                                .findViewById(R.id.ok);

                        TextView msg = (TextView) dialog
                                .findViewById(R.id.msg);
                        // Dialog texts are looked up for the language chosen in preferences.
                        msg.setText(utility.getString(
                                Constant.Preview_error_changeallpages,
                                pref.getCheckedRadioButtonName(mContext)));

                        ok.setText(utility.getString(
                                Constant.Preview_allert_yes,
                                pref.getCheckedRadioButtonName(mContext)));
                        cancel.setText(utility.getString(
                                Constant.Preview_allert_no,
                                pref.getCheckedRadioButtonName(mContext)));

                        // Declining resumes the flipper and closes the loading dialog at once
                        // instead of waiting for the timer.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View arg0) {
                                dialog.dismiss();
                                flipView.onResume();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // Dismissed before the work starts, so a failure below is only
                                // logged, with the dialog already gone.
                                dialog.dismiss();
                                try {
                                    // Every carousel entry is marked not created before the new
                                    // background spreads over all pages.
                                    for (int i = 0; i < carouselArr.size(); i++) {
                                        ((CarouselBean) carouselArr.get(i)).setCreated(false);
                                    }


                                    // allSprad runs first. The loops then record the same source,
                                    // Unicode value and spread "true" on every page of both lists,
                                    // and clear edit, scale and crop data.
                                    allSprad(finalUri1, 11, "", uniCode, scaledUri);

                                    for (int j = 0; j < evenArrayList
                                            .size(); j++) {
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setOwner("user");
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setSpread("true");
                                        // set edited url null
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setEditedUrl(null);

                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setScaledSource(null);

                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setCroped("false");

                                        // set CroppedBean null
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setCropBean(null);

                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setSource(finalUri1);
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setInitalImageUrl(finalUri1);
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setRotationInt(0);
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setUniCode(uniCode);
                                    }
                                    for (int k = 0; k < oodArrayList
                                            .size(); k++) {
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setOwner("user");
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setSpread("true");
                                        // set edited url null
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setEditedUrl(null);


                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setScaledSource(null);

                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setCroped("false");
                                        // set CroppedBean null
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setCropBean(null);
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setSource(finalUri1);
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setInitalImageUrl(finalUri1);
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setRotationInt(0);
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setUniCode(uniCode);
                                    }

                                    // The edit button is activated at once. Its image is updated
                                    // 100 ms later through a Handler on the thread running this
                                    // click handler.
                                    flipView.onResume();
                                    activEditBtn();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            editBtnImg();
                                        }
                                    }, 100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The method goes on to save and return while this dialog is still open.
                        // The confirmed work runs later, in the ok listener.
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // Case 8 applies the background to both pages at pageindexvalue as one spread
                // (spread "true"). It is reached when the image already sits on the other page of
                // the same index.
                case 8:


                    // Rotation is reset on both pages before applyBoth and again after the sources
                    // are set.
                    flipView.onPause();
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setRotationInt(0);
                    applyBoth(finalUri1, 11, "", null, uniCode,
                            scaledUri);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setOwner("user");

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setOwner("user");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setSpread("true");

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setSpread("true");
                    // set edited url null
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setEditedUrl(null);

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setScaledSource(null);

                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setCroped("false");

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setCroped("false");

                    // set CroppedBean null
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setCropBean(null);

                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setSource(finalUri1);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setInitalImageUrl(finalUri1);

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setSource(finalUri1);
                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setInitalImageUrl(finalUri1);

                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setRotationInt(0);
                    // The flip view is resumed here, and again after the switch.
                    chek[0] = 0;
                    flipView.onResume();

                    break;

                // Case 105 writes both page models of elementPojo, applies them through
                // setHardCoverTheam, and then places them into the book lists.
                case 105:
                    flipView.onPause();
                    // PAGE_POSITION is pinned to 105 for the rest of this call.
                    PAGE_POSITION = 105;
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setUniCode(uniCode);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setUniCode(uniCode);
                    // set edited url to null
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setCroped("false");

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setSource(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setSource(finalUri1);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setRotationInt(0);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setOwner("user");

                    // The fields are set before this call. If the call leaves a source other than
                    // finalUri1, the block below writes all the fields again.
                    setHardCoverTheam(null, finalUri1, 11, null,
                            uniCode, scaledUri);
                    //----------------------------------------------------------
                    if (!finalUri1.equals((((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).getSource()))) {

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setCroped("false");

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setSource(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setSource(finalUri1);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setRotationInt(0);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setRotationInt(0);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setOwner("user");

                    }
                    //----------------------------------------------------------
                    oodArrayList.get(oodArrayList.size() - 1).setPagePojo(
                            (PagePojo) elementPojo.getPagePojo().get(1));
                    // Page 1 of elementPojo becomes the last odd-list entry and page 0 the first
                    // even-list entry. Only case 105 does this; case 39 does not.
                    evenArrayList.get(0).setPagePojo(
                            (PagePojo) elementPojo.getPagePojo().get(0));
                    chek[0] = 0;

                    break;

                // Case 39 performs the same elementPojo updates as case 105 but does not put the
                // pages into evenArrayList or oodArrayList.
                case 39:
                    flipView.onPause();
                    // PAGE_POSITION is pinned to 39 for the rest of this call.
                    PAGE_POSITION = 39;
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setUniCode(uniCode);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setUniCode(uniCode);
                    // set edited url to null
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setCroped("false");

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setSource(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setSource(finalUri1);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setRotationInt(0);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setOwner("user");

                    // The fields are written again below if this call leaves a different source on
                    // page 0.
                    setHardCoverTheam(null, finalUri1, 11, null,
                            uniCode, scaledUri);
                    //----------------------------------------------------------
                    if (!finalUri1.equals((((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).getSource()))) {

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setCroped("false");

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setSource(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setSource(finalUri1);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setRotationInt(0);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setRotationInt(0);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setOwner("user");

                    }
                    //----------------------------------------------------------
                    chek[0] = 0;

                    break;

                // Any other position changes no page model. Background images are still saved and
                // the dialog closes after 1500 ms.
                default:
                    chek[0] = 0;
                    break;
            }


            // Runs for every case. In case 7 this happens before the user answers the dialog, so
            // the all-pages change is not yet applied when this save runs.
            saveBackgroundImages();

            // Timeout by page count, used only when chek[0] is still 1 (case 7). Examples: 20
            // pages or fewer keep 1500 ms, 30 pages give 10000 ms, 100 or 200 pages give 20000 ms,
            // and 221 or more give 25000 ms.
            int timeLoading = 1500;
            if (chek[0] != 0) {
                if (parentArrayList.size() > 20
                        && parentArrayList.size() <= 40) {
                    timeLoading = 10000;
                } else if ((parentArrayList.size() > 40)
                        && (parentArrayList.size() <= 80)) {
                    timeLoading = 15000;
                } else if ((parentArrayList.size() > 80 && (parentArrayList
                        .size() <= 150))
                        || (parentArrayList.size() > 150 && (parentArrayList
                        .size() <= 220))) {
                    timeLoading = 20000;
                } else if (parentArrayList.size() > 220) {
                    timeLoading = 25000;
                }
            }

            // The isShowing check is needed because the cancel button or the catch block may
            // already have closed the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }, timeLoading);

        } catch (Exception e) {
            // A failure is only logged. The flipper and dialog are released so the screen stays
            // usable.
            e.printStackTrace();
            flipView.onResume();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // Runs on every path, including after the catch, so the flipper never stays paused.
        flipView.onResume();
        // Forces the flip cards to redraw with the new backgrounds.
        flipcards.invalidateTexture();
    }

    /**
     * Applies a change to both pages of the current spread and refreshes the adapter.
     */
    private void applyBoth(String value, int changeType, String text, PagePojo page, String extra1, String extra2) {
        // Both page lists are pushed onto the spread stack before either page changes, so one undo
        // step covers the whole spread. When isThemeApplyChangeTextColor is set, no snapshot is
        // taken.
        if (!isThemeApplyChangeTextColor) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
        }
        // the page that was refreshed last decides the order of the two refreshes
        if (refreshRightPage == 10) {
            leftSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
            rightSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
        } else if (refreshLeftPage == 9) {
            rightSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
            leftSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
        } else {
            leftSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
            rightSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
        }
        refreshRightPage = -100;
        refreshLeftPage = -200;
        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * This is called when Change in Border size.
     */
    @Override
    public void onBorderSize(String size) {
        try {
            changesDone=true;
            changesDoneAutoSave=true;
            // 8 applies to both pages of the spread, 10 to the right page, 9 to the left page, 7
            // to all spreads, and 105 and 39 to the covers. Any other position changes nothing,
            // but the change flags are still set.
            switch (PAGE_POSITION) {
                case 8:
                    // This class passes change type 16 with a border size.
                    applyBoth(size,
                            16, "",
                            null, "", "");
                    break;
                case 10:
                    rightSprad(size, 16,
                            "", null, "", "");
                    break;
                case 9:
                    leftSprad(size, 16,
                            "", null, "", "");
                    break;

                case 7:
                    allSprad(size, 16,
                            "", "", "");
                    break;
                case 105:
                    setHardCoverTheam(null, size,
                            16, null, "", "");
                    break;

                case 39:
                    setHardCoverTheam(null, size,
                            16, null, "", "");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     *
     * This is called when Border Color from Color Picker is done
     */
    @Override
    public void onBorderColorChange(String color) {

        try {
            changesDone=true;
            changesDoneAutoSave=true;
            switch (PAGE_POSITION) {
                case 8:
                    // This class passes change type 12 with a border color.
                    applyBoth(color,
                            12, "", null, "",
                            "");
                    break;
                case 10:
                    rightSprad(color,
                            12, "", null, "",
                            "");
                    break;
                case 9:
                    leftSprad(color,
                            12, "", null, "",
                            "");
                    break;

                case 7:
                    allSprad(color, 12,
                            "", "", "");
                    break;
                case 105:
                    setHardCoverTheam(null, color,
                            12, null, "", "");
                    break;

                case 39:
                    setHardCoverTheam(null, color,
                            12, null, "", "");
                    break;
                default:
                    break;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     *
     * This is called when change in Font Color
     */
    @Override
    public void onFontColorChange(String allFontColor) {
        try {
            changesDone=true;
            changesDoneAutoSave=true;
            switch (PAGE_POSITION) {
                case 8:
                    // This class passes change type 14 with a font color.
                    applyBoth(allFontColor,
                            14, "", null, "",
                            "");
                    break;
                case 10:
                    rightSprad(allFontColor,
                            14, "", null, "",
                            "");
                    break;
                case 9:
                    leftSprad(allFontColor,
                            14, "", null, "",
                            "");
                    break;

                case 7:
                    // Only the all spreads case stores the color in the activity field.
                    this.allFontColor = allFontColor;
                    allSprad(allFontColor, 14,
                            "", "", "");
                    break;
                case 105:
                    setHardCoverTheam(null, allFontColor,
                            14, null, "", "");
                    break;
                case 39:
                    setHardCoverTheam(null, allFontColor,
                            14, null, "", "");
                    break;
                default:
                    break;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     *
     * This is called when change in Font Style
     */
    @Override
    public void onFontStyleChange(int fontStyle) {
        try {
            changesDone=true;
            changesDoneAutoSave=true;
        } catch (Exception e) {

            e.printStackTrace();
        }

    }



    /**
     *
     * This is called when change in Font Family
     */

    @Override
    public boolean onFontFamilyChange(String fontFamily) {
        boolean bool = false;
        try {
            changesDone=true;
            changesDoneAutoSave=true;
            // The font is applied only if the text still fits the limit with it. Oldfontfamily
            // keeps the last accepted font, which the refusal dialog shows.
            bool = isCheckTextLimtiChangeFont(fontFamily);
            // Check The Font Counting
            if (bool) {
                Oldfontfamily = fontFamily;
                switch (PAGE_POSITION) {
                    case 8:
                        // The font family goes in the text argument with change type 15. The value
                        // is left empty.
                        applyBoth("", 15,
                                fontFamily, null, "", "");
                        break;
                    case 10:
                        rightSprad("", 15,
                                fontFamily, null, "", "");
                        break;
                    case 9:
                        leftSprad("", 15,
                                fontFamily, null, "", "");
                        break;

                    case 7:
                        allSprad("", 15, fontFamily,
                                "", "");
                        break;

                    case 39:
                    case 105:
                        setHardCoverTheam(null, fontFamily,
                                15, null, "", "");
                        break;

                    default:
                        break;
                }

            } else {
                mTextViewPreviousSelction = utility.MenuButtonTextColor(
                        8, add_photosview,
                        com.zenbetec.eu.R.drawable.repository, 0);
                // The fragment is closed only when stoprecursivecalling is not zero.
                if (stoprecursivecalling != 0)
                    isCloseFragment(0, 8);
                positionSlider(8);

                showAlertDialogToShowMessage(title, message, ok,
                        Oldfontfamily);
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

        // False is also returned when an exception occurs before the limit check. The change flags
        // may already be set in that case.
        return bool;
    }

    /**
     *
     * Implementing Layout Interface
     */
    @Override
    public void onLayoutChange(final PagePojo layout, final int position,
                               List<LayoutBean> bean) {
        try {

            // The blocking layer is made clickable and shown so it takes touches while the new
            // layout is applied.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    block_layer.setEnabled(false);
                    block_layer.setClickable(true);
                    block_layer.setVisibility(View.VISIBLE);
                }
            });

            changesDone=true;
            changesDoneAutoSave = true;
            switch (position) {

                case 39:

                    // Layout position 39 resets carousel entry 0, and 105 resets the last entry.
                    carouselArr.get(0).setCreated(false);

                    right_layout.setVisibility(View.GONE);
                    // The worker thread only posts back to the UI thread, so setHardCoverTheam
                    // runs on the UI thread. The blocking layer is hidden only after that posted
                    // work has run.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setHardCoverTheam(null, "",
                                            17,
                                            layout, "", "");
                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                }
                            });

                        }
                    }).start();

                    Handler mHandler = new Handler();
                    final Runnable mRunnable = (new Runnable() {

                        public void run() {

                            manageRightBottomLayout();

                        }
                    });
                    // The bottom layout is rearranged 500 ms later, after the posted layout work
                    // has had time to run.
                    mHandler.postDelayed(mRunnable, 500);

                    break;
                case 105:

                    carouselArr.get(carouselArr.size() - 1).setCreated(false);

                    left_layout.setVisibility(View.GONE);

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    setHardCoverTheam(null, "",
                                            17,
                                            layout, "", "");
                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                }
                            });

                        }
                    }).start();

                    Handler mHandler1 = new Handler();
                    final Runnable mRunnable1 = (new Runnable() {
                        public void run() {
                            manageLeftBottomLayout();
                        }
                    });
                    mHandler1.postDelayed(mRunnable1, 500);
                    break;
                case 10:
                    // The carousel holds two entries per spread: right page at pageindexvalue * 2,
                    // left at pageindexvalue * 2 + 1. For example, spread 3 maps to entries 6 and
                    // 7. The bound check skips indexes past the end.
                    if (pageindexvalue * 2 < carouselArr.size()) // right
                        carouselArr.get(pageindexvalue * 2).setCreated(false);

                    spradType = 10;

                    right_layout.setVisibility(View.GONE);

                    leftLayoutImageView.setVisibility(View.VISIBLE);

                    flipView.onPause();
                    // rightSprad runs on the UI thread. The layer is hidden and the adapter
                    // refreshed afterwards.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            rightSprad("", 17,
                                    "", layout, "", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                    tadapter.notifyDataSetChanged();

                                }
                            });

                        }
                    });
                    try {
                        // The argument is 1 after a right page change and 0 after a left page
                        // change.
                        iBookIndexListnuer.onBookIndexChange(1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Handler mHandler2 = new Handler();
                    final Runnable mRunnable2 = (new Runnable() {
                        public void run() {

                            manageRightBottomLayout();
                        }
                    });
                    mHandler2.postDelayed(mRunnable2, 500);

                    break;

                case 9:
                    if (pageindexvalue * 2 + 1 < carouselArr.size()) // left
                        carouselArr.get(pageindexvalue * 2 + 1).setCreated(
                                false);

                    spradType = 9;
                    left_layout.setVisibility(View.GONE);
                    // When pageindexvalue equals the size of evenArrayList, the right image is set
                    // INVISIBLE rather than GONE, so it keeps its space.
                    if (pageindexvalue == evenArrayList.size()) {

                        rightLayoutImageView.setVisibility(View.INVISIBLE);
                    } else {

                        rightLayoutImageView.setVisibility(View.VISIBLE);
                    }
                    flipView.onPause();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            leftSprad("", 17, "",
                                    layout, "", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                    tadapter.notifyDataSetChanged();
                                }
                            });

                        }
                    });
                    try {

                        iBookIndexListnuer.onBookIndexChange(0, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Handler mHandler3 = new Handler();
                    final Runnable mRunnable3 = (new Runnable() {
                        public void run() {
                            manageLeftBottomLayout();
                        }
                    });
                    mHandler3.postDelayed(mRunnable3, 500);

                    break;
                default:
                    break;

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     *
     * Text Change
     */
    @Override
    public void onTextChange(String text, int position) {

        // A null text throws here, outside the try block. Empty text is replaced with "text", so
        // the pages never receive an empty string.
        if(text.length() == 0)
        {
            text = "text";
        }
        try {
            // The undo border marker is reset before the text is applied.
            Utility.isBordercheckundo=0;
            changesDone=true;
            changesDoneAutoSave = true;
            // Only positions 10, 9, 105 and 39 apply text. Any other position changes nothing, but
            // the book is still marked changed.
            switch (position) {

                case 10:

                    rightSprad("0", 18, text, null,
                            "", "");
                    break;
                case 9:

                    leftSprad("0", 18, text, null,
                            "", "");
                    break;
                case 105:
                    setHardCoverTheam(null, text,
                            18, null, "", "");
                    break;
                case 39:
                    setHardCoverTheam(null, text,
                            18, null, "", "");
                    break;

                default:
                    break;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     *
     * Stores the text preference of the left or right page
     */
    @Override
    public void onTextPrePrefrence(String text, int position) {
        try {

            Toast mToast = null;

            // The text is shown as a toast, then stored for the left or right page by position.
            // Any other position only shows the toast.
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);

            mToast.show();

            switch (position) {

                case 10:
                    RightTxt = text;

                    break;
                case 9:
                    LeftText = text;
                    break;

                default:
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /*
     * Called when the hard cover flip index changes
     */
    @Override
    public void onHardCoverFlipIndex(Boolean isfrontCover) {

        System.out.println(" Default come in this..." + isfrontCover);

    }

    public void setStackCoverGalleryBeans() {
        try {
            // The front or back cover stack is chosen by comparing the trimmed label of
            // rightIndexText, ignoring case, with the front cover label in the selected language.
            // Any other label selects the back cover stack.
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()
                    .equalsIgnoreCase(utility.getString(
                            Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {

                if (coverGalleryListStack != null
                        && !coverGalleryListStack.isEmpty()) {
                    globalState.getCoverItemList().clear();
                    List<GalleryBean> bean = new ArrayList<>();
                    try {
                        // This is an undo pop: the newest snapshot is parsed and added before it
                        // is removed. The list is cleared first, so if parsing fails the list
                        // stays empty and the snapshot stays on the stack.
                        String lastObject = coverGalleryListStack.getLast();
                        bean = (List<GalleryBean>) gson.fromJson(lastObject,
                                listGallery);
                        globalState.getCoverItemList().addAll(bean);
                        coverGalleryListStack.removeLast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (coverGalleryListStack != null) {
                    int i = coverGalleryListStack.size();
                }

            } else {
                if (backCoverGalleryListStack != null
                        && !backCoverGalleryListStack.isEmpty()) {
                    globalState.getBackCoverItemList().clear();
                    List<GalleryBean> bean = new ArrayList<GalleryBean>();
                    try {
                        String lastObject = backCoverGalleryListStack.getLast();
                        bean = (List<GalleryBean>) gson.fromJson(lastObject,
                                listGallery);
                        globalState.getBackCoverItemList().addAll(bean);
                        backCoverGalleryListStack.removeLast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (backCoverGalleryListStack != null) {
                    int i = backCoverGalleryListStack.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertInStackCoverGalleryBeans(List<GalleryBean> bean) {
        try {
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()
                    .equalsIgnoreCase(
                            utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                // The check is "<= 5", so the stack fills to six snapshots. At six, the oldest is
                // dropped before the new one is added, so it stays at six.
                if (coverGalleryListStack.size() <= 5) {
                    // The list is stored as a JSON string, so later changes to the beans do not
                    // alter the snapshot.
                    coverGalleryListStack.add(gson.toJson(bean, listGallery));
                } else {
                    coverGalleryListStack.removeFirst();
                    coverGalleryListStack.add(gson.toJson(bean, listGallery));
                }
            } else {
                if (backCoverGalleryListStack.size() <= 5) {

                    backCoverGalleryListStack.add(gson.toJson(bean,
                            listGallery));
                } else {
                    backCoverGalleryListStack.removeFirst();
                    backCoverGalleryListStack.add(gson.toJson(bean,
                            listGallery));
                }
            }
        } catch (Exception e) {
            System.out.println("Error = " + e);
        } catch (java.lang.Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void insertInStackParpageGalleryBeans(List<GalleryBean> bean) {
        try {
            // This has the same cap as the cover stacks: at most six snapshots, and the oldest is
            // dropped first.
            if (parpageGalleryListStack.size() <= 5) {
                parpageGalleryListStack.add(gson.toJson(bean, listGallery));
            } else {
                parpageGalleryListStack.removeFirst();
                parpageGalleryListStack.add(gson.toJson(bean, listGallery));
            }
        } catch (Exception e) {
            System.out.println("Error = " + e);
        } catch (java.lang.Error e) {
            e.printStackTrace();
        }
    }

    /*
     * Copies the scale type of the changed image to the matching image of the
     * left (9) or right (10) page
     */
    private void imageScaleTypeChange(int index, int pos) {
        try {

            ParpageBean bean = null;
            boolean isRightPage = false;
            switch (pos) {

                case 10:

                    bean = evenArrayList.get(index);
                    isRightPage = true;

                    break;
                case 9:

                    // Left pages are stored one slot lower, so index 5 reads oodArrayList entry 4.
                    // A pos other than 9 or 10 leaves bean null, and the exception is caught with
                    // no change made.
                    bean = oodArrayList.get(index - 1);
                    break;
                default:
                    break;
            }
            // The scale type is copied onto the stored page list, and the bean is written back to
            // the same slot it was read from.
            List<ImagePojo> list = bean.getPagePojo().getImagePojo();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                ImagePojo imagePojo = list.get(i);
                String s = imagePojo.getSource();
                // Images are matched by source, ignoring case, so every image with the same source
                // gets the new scale type. changedImagePojo must be set before this call.
                if (s.equalsIgnoreCase(changedImagePojo.getSource())) {
                    imagePojo.setScaleType(changedImagePojo.getScaleType());
                    list.set(i, imagePojo);
                }
            }
            bean.getPagePojo().setImagePojo(list);
            if (isRightPage) {

                evenArrayList.set(index, bean);

            } else {

                oodArrayList.set(index - 1, bean);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*
     * The screen is always kept in landscape
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so both orientations request
            // landscape.
            setRequestedOrientation(0);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /*
     * Asks the user to enable editing when the edit image is shown
     */
    @Override
    public void onDoublePressed(int index, int position, int x, int y) {
        // The flag is set before the dialog opens, so repeated double presses do not stack
        // dialogs. It is not cleared in this method. The byte 102 identifies this dialog to the
        // listener.
        if (editImage.getVisibility() != View.GONE && !isEditAlertVisible) {
            isEditAlertVisible = true;
            showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title,
                    pref.getCheckedRadioButtonName(mContext)),
                    utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)),
                    utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)),
                    utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)),
                    (byte) 102);
        }
    }

    /*
     * Sets the scale type of an image of the hard cover: 95 crops, 97 fits inside
     */
    public void setElementPojoChangeImageScaleType(int imageIndex, int scaleOption, int pageIndex) {
        try {
            // The cover is pushed onto its stack before the change, so the scale change can be
            // undone.
            insertHardCoverStack(elementPojo);
            // Options other than 95 and 97 leave the scale type as it is, but the stack push and
            // the redraw still happen.
            if (scaleOption == 95) {
                ((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(pageIndex)).getImagePojo().get(imageIndex))
                        .setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (scaleOption == 97) {
                ((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(pageIndex)).getImagePojo().get(imageIndex))
                        .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // Change type 96 redraws the hard cover with the new scale type.
            setHardCoverTheam(null, null, 96, null, "", "");
            layerEditable.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Hit-tests tap e against the text click areas of the selected page first, then its image click
    * areas. A text hit opens TextToolActivity. An image hit overlays an edit view on the image.
    * Any exception is swallowed and the tap then has no effect.
    */
   public void isChecktextclickarea(int index, int typePage, MotionEvent e) {
        try {
            // On the last two spread indices typePage is forced to 105. That makes the front-cover
            // label test below fail, and the page comes from getPagePojo().get(1).
            if (pageindexvalue == evenArrayList.size()
                    || (pageindexvalue == evenArrayList.size() - 1))
                typePage = 105;
            this.eventstack = e;
            PagePojo pagepojo = null;
            int pageIndex = pageindexvalue;
          selectBackgroundType = 0;
            int spreadType;

            // The label compared here is the one written to rightIndexText when pageindexvalue is
            // 0, at the end of onThemeChangeListener.
            if ((rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext))))
                    && typePage != 105) {
                pagepojo = (PagePojo) elementPojo.getPagePojo().get(0);
                spradType = 116;
              selectBackgroundType = 127;
                typePage = 39;
                pageIndex = 0;
                spreadType = 116;
            }

            else if (typePage == 105) {
                pagepojo = (PagePojo) elementPojo.getPagePojo().get(1);
                spradType = 117;
               selectBackgroundType = 128;
                typePage = 105;
                pageIndex = 1;
                spreadType = 117;
            }

            else if (typePage == 1) {
                pagepojo = evenArrayList.get(pageindexvalue).getPagePojo();
                spreadType = 10;
               selectBackgroundType = 125;
            } else if (typePage == 2) {
                pagepojo = oodArrayList.get(pageindexvalue).getPagePojo();
                spreadType = 9;
              selectBackgroundType = 126;
                // Odd pages are addressed one past the spread index, for example pageindexvalue 3
                // gives pageIndex 4.
                pageIndex = pageIndex + 1;
            } else {
                // For any other typePage, pagepojo stays null. The hit test below then throws, and
                // the catch ends the handler.
                spreadType = 0;
            }

            // 8 is View.GONE.
            if (editImage.getVisibility() == 8) {

                 helpConcatenateString = "editor_"
                        + globalState.getProductListDetailBean().getPreview();
                isDodoAvailable();

                xyHW = utility.getXYCordinatedOfView(hardCover1);
                float offsetXY = 0.0f;
                // For typePage 1 and 39, stored click areas are relative to the right half of the
                // spread. They are shifted by half the spread width, the third entry of xyHW. For
                // example, a width of 800 gives an offset of 400.
                if (typePage == 1 || typePage == 39) {
                    offsetXY = xyHW[2] / 2.0f;
                }
                boolean textflag = false;
                TextPojo textPojo = null;
                for (int tpos = 0; tpos < pagepojo.getTextPojo().size(); tpos++) {
                    textPojo = (TextPojo) pagepojo.getTextPojo().get(tpos);
                    // Only free texts with a click area are tested. Texts inside a container are
                    // skipped.
                    if (textPojo.getIsContainerExist() != 1) {
                        if (textPojo.getTextClickArea() == null)
                            continue;

                        // All four edges are strict, so a tap exactly on the border of a text area
                        // misses.
                        if (((int) textPojo.getTextClickArea().getX() + offsetXY < eventstack
                                .getX())
                                && ((int) textPojo.getTextClickArea().getY() < eventstack
                                .getY())
                                && (((int) textPojo.getTextClickArea().getX()
                                + textPojo.getTextClickArea().getWidth() + offsetXY) > eventstack
                                .getX())
                                && (((int) textPojo.getTextClickArea().getY() + textPojo
                                .getTextClickArea().getHeight()) > eventstack
                                .getY())) {

                            Intent textIntent = new Intent(this,
                                    TextToolActivity.class);
                            String str = textPojo.getDefaultText();
                            // Placeholder text takes on the last saved format of the project. If
                            // the JSON lacks text_aliment, text_color or text_style, getString
                            // throws. The outer catch then ends the tap before the text tool
                            // opens.
                            if (utility.removeCDATA(str).equals("text")) {
                                if (getLastTextFormat(pref.getProjectName()) != null && !getLastTextFormat(pref.getProjectName()).equals("")) {
                                    JSONObject jObject = new JSONObject(getLastTextFormat(pref.getProjectName()));
                                    textPojo.setAlign(jObject.getString("text_aliment"));
                                    textPojo.setFontcolor(jObject.getString("text_color"));
                                    textPojo.setFontfamilly(jObject.getString("text_style"));
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("textdata", textPojo);
                            textIntent.putExtras(bundle);
                            textIntent.putExtra("pagetype", typePage);
                            textIntent.putExtra("textListPosition", tpos);
                            // The text tool reports back under request code 100, and pagetype and
                            // textListPosition identify which text to update.
                            startActivityForResult(textIntent, 100);
                            textflag = true;
                            break;
                        }
                    }
                }

                if (!textflag) {

                    if (!backCoverRefreshDone)
                    {
                        backCoverRefreshDone =true;
                        activEditBtn();
                        editBtnImg();
                    }

                    // Runs from the last image to the first, so where click areas overlap, the
                    // later entry in the list wins. The right edge here is inclusive, unlike the
                    // text test.
                    for (int imgPos = pagepojo.getImagePojo().size() - 1; imgPos >= 0; imgPos--) {
                        ImagePojo imagePojo = (ImagePojo) pagepojo
                                .getImagePojo().get(imgPos);
                        if (imagePojo.getClickArea() != null
                                && ((int) imagePojo.getClickArea().getX() + offsetXY < eventstack
                                .getX())
                                && ((int) imagePojo.getClickArea().getY() < eventstack
                                .getY())
                                && (((int) imagePojo.getClickArea().getX()
                                + imagePojo.getClickArea().getWidth() + offsetXY) >= eventstack
                                .getX())
                                && (((int) imagePojo.getClickArea().getY() + imagePojo
                                .getClickArea().getHeight()) > eventstack
                                .getY())) {




                            // The crop target covers one page: the spread's x is shifted by half
                            // its width on the offset pages. For example, xyHW {20, 50, 800, 400}
                            // gives x 420, width 400, height 400.
                            imagePojo.setPixelX(xyHW[0]);
                            if (typePage == 1 || typePage == 39) {
                                imagePojo.setPixelX(xyHW[0] + xyHW[2] / 2.0f);
                            }
                            imagePojo.setPixelY(xyHW[1]);
                            imagePojo.setPixelWidth(xyHW[2] / 2.0f);
                            imagePojo.setPixelHeight(xyHW[3]);
                            globalState.setCropImagePojo(imagePojo);

                            imageBaseUrl = imagePojo.getOriginalImageUrl();

                            layerEditable.setVisibility(View.VISIBLE);
                            // Each page is half the spread. The overlay spans both pages, and each
                            // page container gets one half.
                            parentPageWidth = spreadW / 2;
                            parentPageHeight = spreadH;
                            layerEditable.getLayoutParams().width = (parentPageWidth * 2);
                            layerEditable.getLayoutParams().height = (parentPageHeight);
                            rlLeftPage.getLayoutParams().width = (parentPageWidth);
                            rlLeftPage.getLayoutParams().height = (parentPageHeight);
                            rlRightPage.getLayoutParams().width = (parentPageWidth);
                            rlRightPage.getLayoutParams().height = (parentPageHeight);

                            // The overlay must sit above the spread, or the image view placed on
                            // it is hidden.
                            layerEditable.bringToFront();
                            ViewGroup.MarginLayoutParams params = null;
                            if (typePage == 1 || typePage == 39) {
                                ivRightPage.setVisibility(View.VISIBLE);
                                ivRightPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
                                ivRightPage.getLayoutParams().height = ((int) imagePojo.getClickArea().getHeight());
                                params = (ViewGroup.MarginLayoutParams) ivRightPage
                                        .getLayoutParams();

                                // The margins place the view exactly over the click area inside
                                // its page. For example, page width 400, x 50 and width 100 give a
                                // left margin of 50 and a right margin of 250.
                                params.setMargins(
                                        (int) Math.round(imagePojo.getClickArea().getX()),
                                        (int) Math.round(imagePojo.getClickArea().getY()),
                                        (int) ((Math.round(parentPageWidth)) - (Math
                                                .round( imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()))),
                                        (int) ((Math.round(parentPageHeight)) - (Math.round(imagePojo.getClickArea().getY()
                                                + imagePojo.getClickArea()
                                                .getHeight()))));
                                ivRightPage.requestLayout();
                                rlRightPage.invalidate();
                            } else {
                                if (typePage == 2
                                        || typePage == 105) {
                                    ivLeftPage.setVisibility(View.VISIBLE);

                                            ivLeftPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
                                            ivLeftPage
                                                    .getLayoutParams().height = ((int) imagePojo.getClickArea().getHeight());

                                    params = (ViewGroup.MarginLayoutParams) ivLeftPage
                                            .getLayoutParams();

                                    // On this branch every margin is 5 larger than the click area
                                    // alone would give.
                                    params.setMargins((int) Math.round(imagePojo.getClickArea().getX() )+5,
                                            (int) Math.round(imagePojo.getClickArea().getY() )+ 5,
                                            (int) ((Math.round(parentPageWidth)) - (Math
                                                    .round(imagePojo
                                                            .getClickArea().getX()
                                                            + imagePojo.getClickArea().getWidth())))+5,
                                            (int) (((Math.round(parentPageHeight)) - (Math.round(imagePojo.getClickArea().getY()
                                                    + imagePojo.getClickArea()
                                                    .getHeight()))))+5);
                                    ivLeftPage.requestLayout();
                                    rlLeftPage.invalidate();
                                }
                            }

                            if (stoprecursivecalling != 0) {
                                isCloseFragment(0, 8);
                            }
                            previewPositionSelectionFragment.getView()
                                    .setVisibility(View.GONE);

                            mTextViewPreviousSelction = utility
                                    .MenuButtonTextColor(
                                            previewAddPhotosFragment.getView()
                                                    .getVisibility(), add_photosview,
                                            R.drawable.repository, 0);

                            // Remembers which image was hit, as an index into the page's image
                            // list.
                            imageposition = imgPos;

                            onSingleTouch(typePage, imgPos, pageIndex,
                                    spreadType);
                            break;
                        } else {

                            // While the top menu is open, the first image that misses hides it and
                            // ends the search. Images earlier in the list are not tested on that
                            // tap.
                            if (isTopmenu) {
                                hideTopLayer();
                                break;
                            }

                        }
                    }

                }
            } else {
                // While editImage is visible, taps only ask the user to enable editing. The flag
                // stops repeated taps from stacking alerts.
                if (isEditAlertVisible) return;
                isEditAlertVisible = true;

                    showAlertDialogToShowMessage(
                            utility.getString(Constant.Preview_enableedit_title,pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_message,pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_ok,pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_cancel,pref.getCheckedRadioButtonName(mContext)), (byte) 102);
            }
        } catch (Exception e2) {
           e2.printStackTrace();
        }
    }

    /**
     * Applies themePojo to every spread. Each page gets a theme background and matching border and
     * text colours unless its background source contains "file". Undo stacks are then emptied and
     * the preview is rebuilt.
     */
    @Override
    public void onThemeChangeListener(ThemePojo themePojo) {
        try {
            // Lets the next tap that misses all text run activEditBtn and editBtnImg again.
            backCoverRefreshDone = false;


            // Not cancellable, so the user cannot interact while pages are being rewritten.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(utility.getString(Constant.Misc_loading,pref.getCheckedRadioButtonName(mContext)));
            progressDialog.show();


            isThemeApplyChangeTextColor = true;
            isCarouselEdited = true;
            // Marks every carousel entry as not created, so it is built again with the new theme.
            for (int i = 0; i < carouselArr.size(); i++) {
                carouselArr.get(i).setCreated(false);
            }
            previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
            previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
            pref.saveThemeName(themePojo.getLabelKey_title());
            changesDone = true;
            changesDoneAutoSave = true;

            String[] themeImages = themePojo.getThemeImages();
            // Non-default themes hand out backgrounds from index 2 upward and wrap back to 2. With
            // 5 images, spreads get 2, 3, 4, 2, 3 and so on.
            int backgroundcolor = 2;

            String colorCodeForBackground = "";
            Map<String, String> backgroundColor = borderColourAccordingToBgImageWithImageName(
                    themeImages[1], themePojo.getThemePositionSelected());
            // Default themes give every page themeImages[1], and the border and text colour of
            // that image. Both branches also index oodArrayList with the same i.
            if (themePojo.getLabelKey_title().equals(Constant.Theme0_title)
                    || themePojo.getLabelKey_title()
                    .equals(Constant.Theme_Default)) {
                for (int i = 0; i < evenArrayList.size(); i++) {
                    if (i == 0) // if 1st page then black color else get color
                        // code for respective background
                        colorCodeForBackground = "000000";
                    else
                        colorCodeForBackground = getColorCodeForBackground(
                                themeImages[1], backgroundColor, themePojo);
                    ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).setThemeApplied(true);
                    ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0))
                            .setThemeSource(themeImages[1]);
                    // A page whose source contains "file" keeps its source, borders and text
                    // colour. Only the theme flags and the theme source change.
                    if (!((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).getSource().contains(
                            "file")) {
                        for (int j = 0; j < evenArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ((ImagePojo) evenArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j))
                                    .setBorderColor(colorCodeForBackground);



                            // Only the first text of a page is recoloured. Because this sits
                            // inside the image loop, a page with no images keeps its text colour.
                            if (evenArrayList.get(i).getPagePojo()
                                    .getTextPojo() != null && evenArrayList.get(i).getPagePojo()
                                    .getTextPojo().size()>0)
                                {
                                    ((TextPojo) evenArrayList.get(i).getPagePojo()
                                            .getTextPojo().get(0)).setTextColour(colorCodeForBackground);
                                    ((TextPojo) evenArrayList.get(i).getPagePojo()
                                            .getTextPojo().get(0)).setFontcolor(colorCodeForBackground);
                                }
                        }
                        ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                                .getBackGroundPojo().get(0))
                                .setSource(themeImages[1]);
                    }

                    ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).setThemeApplied(true);
                    ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0))
                            .setThemeSource(themeImages[1]);
                    if (!((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).getSource().contains(
                            "file")) {
                        for (int j = 0; j < oodArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ((ImagePojo) oodArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j))
                                    .setBorderColor(colorCodeForBackground);

                            if (oodArrayList.get(i).getPagePojo()
                                    .getTextPojo() != null && oodArrayList.get(i).getPagePojo()
                                    .getTextPojo().size()>0) {
                                ((TextPojo) oodArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setTextColour(colorCodeForBackground);
                                ((TextPojo) oodArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setFontcolor(colorCodeForBackground);
                            }
                        }
                        ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                                .getBackGroundPojo().get(0))
                                .setSource(themeImages[1]);
                    }
                }

                // Cached page bitmaps are dropped before the adapter refreshes, so thumbnails are
                // redrawn with the new backgrounds.
                mPageBitmap.clear();
                tadapter.notifyDataSetChanged();
                // Default themes use themeImages[1] for the cover as well. Other themes use their
                // own cover image.
                setHardCoverTheam(themePojo, themeImages[1],
                        77, null, "themeChange", "");

            } else {
                // Both pages of a spread share one background and one colour. backgroundcolor
                // advances once per spread.
                for (int i = 0; i < evenArrayList.size(); i++) {
                    // cycle through the theme's page backgrounds, starting again at index 2
                    if (backgroundcolor >= themeImages.length)
                        backgroundcolor = 2;
                    colorCodeForBackground = getColorCodeForBackground(
                            themeImages[backgroundcolor], backgroundColor, themePojo);

                    ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).setThemeApplied(true);
                    ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0))
                            .setThemeSource(themeImages[backgroundcolor]);
                    if (!((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).getSource().contains(
                            "file")) {
                        for (int j = 0; j < oodArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ((ImagePojo) oodArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j))
                                    .setBorderColor(colorCodeForBackground);

                            if (oodArrayList.get(i).getPagePojo()
                                    .getTextPojo() != null && oodArrayList.get(i).getPagePojo()
                                    .getTextPojo().size()>0) {
                                ((TextPojo) oodArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setTextColour(colorCodeForBackground);
                                ((TextPojo) oodArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setFontcolor(colorCodeForBackground);
                            }
                        }
                        ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                                .getBackGroundPojo().get(0))
                                .setSource(themeImages[backgroundcolor]);
                    }

                    ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).setThemeApplied(true);
                    ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0))
                            .setThemeSource(themeImages[backgroundcolor]);
                    if (!((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).getSource().contains(
                            "file")) {
                        for (int j = 0; j < evenArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ((ImagePojo) evenArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j))
                                    .setBorderColor(colorCodeForBackground);

                            if (evenArrayList.get(i).getPagePojo()
                                    .getTextPojo() != null && evenArrayList.get(i).getPagePojo()
                                    .getTextPojo().size()>0) {
                                ((TextPojo) evenArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setTextColour(colorCodeForBackground);
                                ((TextPojo) evenArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setFontcolor(colorCodeForBackground);
                            }

                        }
                        ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                                .getBackGroundPojo().get(0)).setSource(themeImages[backgroundcolor]);
                    }
                    backgroundcolor++;
                }

                mPageBitmap.clear();
                tadapter.notifyDataSetChanged();
                setHardCoverTheam(themePojo, themePojo.getThemeCoverImage(), 77, null,
                        "themeChange", "");

            }

            // The stored page states predate the theme. Clearing them, and blackening the undo
            // label, leaves nothing to undo across a theme change.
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

            onPostitionSelect(PAGE_POSITION);     // refreshes the book preview

            previewBackgroundFragment
                    .refreshCustomAdapter();
            saveBackgroundImages();

            onPostitionSelect(PAGE_POSITION);

            // Covers show a label and inner spreads show page numbers. For example, pageindexvalue
            // 3 shows 5 on the left and 6 on the right. The front-cover label is what
            // isChecktextclickarea checks.
            if (pageindexvalue == 0) {
                rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)));
            } else if (pageindexvalue == evenArrayList.size()) {
                leftIndexText.setText(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)));
            } else {
                leftIndexText.setText("" + (pageindexvalue * 2 - 1));
                rightIndexText.setText("" + ((pageindexvalue * 2)));
            }

            if (progressDialog != null || progressDialog.isShowing())
                progressDialog.dismiss();

            getThemeBackgroundId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a photo dropped on the book: adds it to the current spread, or, when the
     * spread is already full, puts it into the image slot under the drop point.
     * Spread types: 9 odd page, 10 even page, 116 front cover, 117 back cover.
     */
    @Override
    public boolean AddPhotosSelectedPosition(int imgIdCount, int spreadIdCount,
                                             GalleryBean bean, int count, float FromPoint, float ToPoint) {
        globalState.setIsaddphotos((byte)-11);
        AddphotosSlider(0);
        add_photosview.setBackgroundColor(Color.TRANSPARENT);
        add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        boolean isImageAdded = true;
        // These snapshots are taken before this drop changes anything. They are new lists, so
        // later reassignments of the global lists don't reach them.
        mLocalGalleryList = new ArrayList<GalleryBean>();
        mLocalGalleryList.addAll(globalState.get_galleryList());
        mLocalCoverList= new ArrayList<>();
        mLocalCoverList.addAll(globalState.getCoverItemList());
        mLocalBackCoverList= new ArrayList<>();
        mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
        List<ImagePojo> mImagePojos = new ArrayList<ImagePojo>();
        // For every product except HF_EPB_A4L, the drop Y is moved down by the header's measured
        // height before any hit test. Math.abs turns a negative sum positive.
        if (!globalState.getProductListDetailBean().getProductCode().equalsIgnoreCase("HF_EPB_A4L"))
            ToPoint=Math.abs(ToPoint+headerLayout.getMeasuredHeight());
        // This is set again below after the id may have been remapped from 9 to 117, so the value
        // stored here can be overwritten.
        spradType = spreadIdCount;
        // An exception in this carousel update is only logged. The drop still proceeds, with
        // entries marked only up to the failing call.
        try {
            isCarouselEdited = true;
            // The plain thumbnail is fetched once and reused by later drops.
            if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty()) {
                carouselPlaneThumbnail = getPlaneImage();
            }
            // Index 0 maps to the first carousel entry, and an index equal to the number of even
            // pages maps to the last. Each index in between owns two entries, 2i and 2i+1, so
            // index 3 marks entries 6 and 7. Any other index marks both the first and the last
            // entry.
            if (pageindexvalue == 0) {
                carouselArr.get(0).setCreated(false);
                carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
            } else if (pageindexvalue == (evenArrayList.size())) {
                carouselArr.get(carouselArr.size()-1).setCreated(false);
                carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
            } else if (pageindexvalue > 0 && pageindexvalue < evenArrayList.size()) {
                carouselArr.get(pageindexvalue * 2).setCreated(false);
                carouselArr.get(pageindexvalue * 2).setThumnail(carouselPlaneThumbnail);
                carouselArr.get(pageindexvalue * 2 + 1).setCreated(false);
                carouselArr.get((pageindexvalue * 2) + 1).setThumnail(carouselPlaneThumbnail);
            } else {
                carouselArr.get(0).setCreated(false);
                carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
                carouselArr.get(carouselArr.size()-1).setCreated(false);
                carouselArr.get(carouselArr.size()-1).setThumnail(carouselPlaneThumbnail);
            }
        }  catch (Exception ex){
            ex.printStackTrace();
        }
        int editedImageCount=0;
        if (spreadIdCount == 9) {
            // When the index has run past the last odd page, the drop goes to the back cover. It
            // uses the back cover's list and limit, and the id becomes 117, so every later branch
            // treats it as a back-cover drop.
            if (oodArrayList.size() == pageindexvalue) {
                editedImageCount = Constant.maxPhotosCover - 1;
                mImagePojos = elementPojo.getPagePojo().get(1).getImagePojo();
                spreadIdCount = 117;
            } else {
                pagePojo = oodArrayList.get(pageindexvalue)
                        .getPagePojo();
                mImagePojos = pagePojo.getImagePojo();
                editedImageCount = Constant.maxPhotoPerPage - 1;
            }
        } else if (spreadIdCount == 10) {
            pagePojo = evenArrayList.get(pageindexvalue)
                    .getPagePojo();
            mImagePojos = pagePojo.getImagePojo();
            editedImageCount = Constant.maxPhotoPerPage - 1;
        } else if (spreadIdCount== 116) {
            editedImageCount = Constant.maxPhotosCover - 1;
            mImagePojos = elementPojo.getPagePojo().get(0).getImagePojo();
        } else if (spreadIdCount == 117) {
            editedImageCount = Constant.maxPhotosCover - 1;
            mImagePojos = elementPojo.getPagePojo().get(1).getImagePojo();
        }

        // A target counts as full once its image list reaches maxPhotoPerPage; a cover also counts
        // as full once its own list reaches maxPhotosCover. A full target switches from appending
        // to replacing the slot under the drop point. A null list never counts as full on the
        // per-page check.
        if ((mImagePojos != null && mImagePojos.size() >= Constant.maxPhotoPerPage) || ((spreadIdCount == 116) && elementPojo.getPagePojo().get(0).getImagePojo().size() >= Constant.maxPhotosCover)
                || ((spreadIdCount == 117) && elementPojo.getPagePojo().get(1).getImagePojo().size() >= Constant.maxPhotosCover)) {
            isImageAdded = false;
        }
        if (isImageAdded) {
            // An empty original URL adds nothing, yet the method still returns true.
            if (bean.getOriginalImageUrl().length() > 0) {
                try {
                    String str = bean.getOriginalImageUrl().replace("file:/", "");
                    // The metadata read sits in the same try as the add itself. A missing or
                    // unreadable file aborts the add and only logs a trace, yet the method still
                    // returns true.
                    Metadata metadata = ImageMetadataReader.readMetadata(new File(str));
                    ExifSubIFDDirectory directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                    // The EXIF check only gates the "page full" alert. The photo is added further
                    // down whether or not the directory exists.
                    if (directory != null || !Constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
                        // editedImageCount is one below capacity, so the alert fires on the drop
                        // that fills the last slot. With a per-page maximum of 4, a page already
                        // holding 3 photos shows the alert and still takes the fourth.
                        if (mImagePojos != null && mImagePojos.size() == editedImageCount) {
                            showAlertDialogToMaxAlert(utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref.getCheckedRadioButtonName(mContext)), "");
                        }
                    }
                    addphotosgalleryList = new ArrayList<GalleryBean>();
                    addphotosgalleryList.addAll(globalState.get_galleryList());
                    String localImagePath = bean.getOriginalImageUrl();
                    String newImageName1 = localImagePath.replace("/", "-");
                    String newImageName = newImageName1.substring(newImageName1.lastIndexOf("."));
                    localImagePath = localImagePath.replace("file://", "");
                    String imageName = "PHOTO_" + utility.getUniCode() + imgIdCount + newImageName;
                    bean.setImageName(imageName);
                    isEdit = true;
                    // The new bean is appended last, which the cover branches rely on when they
                    // take the final gallery entry.
                    addphotosgalleryList.add(bean);
                    globalState.set_galleryList(addphotosgalleryList);
                    // The badge change is posted to the UI thread. The anonymous class captures
                    // count, so count must not be reassigned in this method.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count == 0) {
                                add_photos_count.setVisibility(View.GONE);
                            }
                        }
                    });
                    spradType = spreadIdCount;
                    if (spreadIdCount == 116) {
                        GalleryBean galleryBeen = globalState.get_galleryList().get(globalState.get_galleryList().size() - 1);
                        List<GalleryBean> coverItemList = new ArrayList<>();
                        // Cover photos get their prefix swapped, so "PHOTO_X3.jpg" becomes
                        // "COVER_X3.jpg". String.replace swaps every "PHOTO" in the name, not only
                        // the prefix.
                        galleryBeen.setImageName(galleryBeen.getImageName().replace("PHOTO", "COVER"));
                        coverItemList.add(galleryBeen);
                        globalState.setCoverItemList(coverItemList);
                        insertHardCoverStack(elementPojo);
                        mLocalCoverList= new ArrayList<>();
                        mLocalCoverList.addAll(globalState.getCoverItemList());
                        // From API 11, AsyncTask.execute runs tasks one after another, while the
                        // thread pool executor lets several image tasks run at once. Older
                        // platforms only offer execute.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue);
                        } else {
                            new BaseActivity.AddImageTask().execute(pageindexvalue);
                        }
                        globalState.get_galleryList().get(globalState.get_galleryList().size()-1);
                        // The bean is taken off the gallery list again. After a front-cover drop
                        // the gallery list has its old length, and the photo lives only in the
                        // cover item list.
                        globalState.get_galleryList().remove(globalState.get_galleryList().size()-1);
                        return isImageAdded;
                    }else if (spreadIdCount == 117) {
                        GalleryBean galleryBeen = globalState.get_galleryList().get(globalState.get_galleryList().size() - 1);
                        List<GalleryBean> coverItemList = new ArrayList<>();
                        galleryBeen.setImageName(galleryBeen.getImageName().replace("PHOTO", "COVER"));
                        coverItemList.add(galleryBeen);
                        globalState.setBackCoverItemList(coverItemList);
                        insertHardCoverStack(elementPojo);
                        mLocalCoverList= new ArrayList<>();
                        mLocalCoverList.addAll(globalState.getBackCoverItemList());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue);
                        } else {
                            new BaseActivity.AddImageTask().execute(pageindexvalue);
                        }
                        // After a back-cover drop the photo is likewise kept only in the
                        // back-cover item list.
                        globalState.get_galleryList().remove(globalState.get_galleryList().size()-1);
                        return isImageAdded;
                    }
                    // Only spreads 9 and 10 reach this point. A spread-10 drop doesn't return
                    // early, so it ends at the final return with true.
                    insertInStackParpageBeans(evenArrayList,
                            oodArrayList);
                    if (spreadIdCount== 9) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    pageindexvalue);
                        } else {
                            new BaseActivity.AddImageTask()
                                    .execute(pageindexvalue);
                        }
                        return isImageAdded;
                    } else if (spreadIdCount == 10) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    pageindexvalue);
                        } else {
                            new BaseActivity.AddImageTask()
                                    .execute(pageindexvalue);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!isImageAdded) {
            try {
                float marginPixelX = 0,marginPixelY =0;
                spradType = spreadIdCount;
                try {
                    float pivotPoint = 0;
                    // The margins are the top-left corner of a spread centred on the screen. A
                    // width of 1080 and a spreadW of 800 give 540 − 400 = 140 on X; on Y the
                    // header height is also subtracted. widthPixels / 2 is integer division, so an
                    // odd width of 1081 also gives 540.
                    float width = metrics.widthPixels / 2;
                    float height = metrics.heightPixels / 2;
                    marginPixelX = width - spreadW / 2;
                    marginPixelY = (height - spreadH / 2) - headerLayout.getHeight();
                    float[] canvasNEwCoord = new Utility().getXYCordinatedOfView(flipView);
                    float pCanvalues = (canvasNEwCoord[1] - headerLayout.getHeight() * 2);
                    // When the flip view sits less than two header heights from the top, the
                    // vertical margin drops to zero. An exception before the margins are computed
                    // leaves them at 0.
                    if (pCanvalues < 0) {
                        marginPixelY = pivotPoint;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bean joins the gallery list before any slot is hit-tested. It therefore
                // stays there even when no slot is hit and the method returns false.
                addphotosgalleryList = new ArrayList<GalleryBean>();
                addphotosgalleryList.addAll(globalState.get_galleryList());
                String localImagePath = bean.getOriginalImageUrl();
                String newImageName1 = localImagePath.replace("/", "-");
                String newImageName = newImageName1.substring(newImageName1.lastIndexOf("."));
                localImagePath = localImagePath.replace("file://", "");
                String imageName = "PHOTO_" + utility.getUniCode() + imgIdCount + newImageName;
                bean.setImageName(imageName);
                isEdit = true;
                addphotosgalleryList.add(bean);
                globalState.set_galleryList(addphotosgalleryList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count == 0) {
                            add_photos_count.setVisibility(View.GONE);
                        }
                    }
                });
               
                // Front-cover and even-page drops compare the raw X. Back-cover and odd-page drops
                // are shifted by marginPixelX first and are only handled when they fall right of
                // it.
                if (spreadIdCount == 116) {
                    for (int k = 0; k < elementPojo.getPagePojo().get(0).getImagePojo().size(); k++) {
                        ImagePojo imgObject = elementPojo.getPagePojo().get(0).getImagePojo().get(k);
                        if (imgObject.getClickArea() != null) {
                            // A slot is hit only when the point lies strictly inside its click
                            // area, with the area's top moved by marginPixelY; the left and top
                            // edges are truncated to int. Slots without a click area are skipped,
                            // and only the first slot hit is changed.
                            if ((int) imgObject.getClickArea().getX() < FromPoint
                                    && (int) imgObject.getClickArea().getY()+ marginPixelY < ToPoint
                                    && (int) imgObject.getClickArea().getX() + imgObject.getClickArea().getWidth() > FromPoint
                                    && (int) imgObject.getClickArea().getY() + imgObject.getClickArea().getHeight()+ marginPixelY > ToPoint) {
                                // With the same orientation, the slot keeps its frame and takes
                                // the new image. The crop is reset to null and the method returns
                                // true at once.
                                if (bean.getOrientations().equalsIgnoreCase(imgObject.getOrientaion())) {
                                    // This is called while the slot still holds its previous image
                                    // data.
                                    addPhotoTorepository(0, k);
                                    imgObject.setOriginalImageUrl(bean.getOriginalImageUrl());
                                    imgObject.setImage_url(bean.getImageUrl());
                                    imgObject.setEditedImageUrl(bean.getEditedImageUrl());
                                    imgObject.setCropBean(null);
                                    imgObject.setRotation(bean.getAngle());
                                    RefereshList();
                                    return true;
                                }else{
                                    // If the orientation differs, the slot goes through
                                    // removeImageRightFromIndex, whose result becomes the return
                                    // value. The image task then gets the slot index as a second
                                    // argument.
                                    isImageAdded= removeImageRightFromIndex(0,k);
                                    GalleryBean galleryBeen = globalState.get_galleryList().get(globalState.get_galleryList().size() - 1);
                                    List<GalleryBean> coverItemList = new ArrayList<>();
                                    galleryBeen.setImageName(galleryBeen.getImageName().replace("PHOTO", "COVER"));
                                    coverItemList.add(galleryBeen);
                                    globalState.setCoverItemList(coverItemList);
                                    insertHardCoverStack(elementPojo);
                                    mLocalCoverList= new ArrayList<>();
                                    mLocalCoverList.addAll(globalState.getCoverItemList());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                                        t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue,k);
                                    } else {
                                        new BaseActivity.AddImageTask().execute(pageindexvalue,k);
                                    }
                                    globalState.get_galleryList().get(globalState.get_galleryList().size()-1);
                                    globalState.get_galleryList().remove(globalState.get_galleryList().size()-1);
                                    break;
                                }

                            }
                        }
                    }
                } else if (spreadIdCount == 117 && FromPoint > marginPixelX) {
                    // A drop at X 600 with a margin of 140 is tested at 460 against the back
                    // cover's click areas.
                    FromPoint = Math.abs(FromPoint - marginPixelX);
                    for (int k = 0; k < elementPojo.getPagePojo().get(1).getImagePojo().size(); k++) {
                        ImagePojo imgObject = elementPojo.getPagePojo().get(1).getImagePojo().get(k);
                        if (imgObject.getClickArea() != null) {
                            if ((int) imgObject.getClickArea().getX() < FromPoint
                                    && (int) imgObject.getClickArea().getY()+ marginPixelY < ToPoint
                                    && (int) imgObject.getClickArea().getX() + imgObject.getClickArea().getWidth() > FromPoint
                                    && (int) imgObject.getClickArea().getY() + imgObject.getClickArea().getHeight()+ marginPixelY> ToPoint) {
                                if (bean.getOrientations().equalsIgnoreCase(imgObject.getOrientaion())) {
                                    addPhotoTorepository(1, k);
                                    imgObject.setOriginalImageUrl(bean.getOriginalImageUrl());
                                    imgObject.setImage_url(bean.getImageUrl());
                                    imgObject.setRotation(bean.getAngle());
                                    imgObject.setEditedImageUrl(bean.getEditedImageUrl());
                                    imgObject.setCropBean(null);
                                    RefereshList();
                                    return true;
                                }else{
                                    isImageAdded= removeImageRightFromIndex(1,k);
                                    GalleryBean galleryBeen = globalState.get_galleryList().get(globalState.get_galleryList().size() - 1);
                                    List<GalleryBean> coverItemList = new ArrayList<>();
                                    galleryBeen.setImageName(galleryBeen.getImageName().replace("PHOTO", "COVER"));
                                    coverItemList.add(galleryBeen);
                                    globalState.setBackCoverItemList(coverItemList);
                                    insertHardCoverStack(elementPojo);
                                    mLocalCoverList= new ArrayList<>();
                                    mLocalCoverList.addAll(globalState.getBackCoverItemList());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                                        t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue,k);
                                    } else {
                                        new BaseActivity.AddImageTask().execute(pageindexvalue,k);
                                    }
                                    globalState.get_galleryList().remove(globalState.get_galleryList().size()-1);
                                    break;
                                }

                            }
                        }
                    }
                } else  {
                    // The page stack is saved before the hit test, whether or not a slot ends up
                    // changed.
                    insertInStackParpageBeans(evenArrayList, oodArrayList);
                    if (spreadIdCount == 9 && FromPoint >  marginPixelX) {
                        FromPoint = Math.abs(FromPoint - marginPixelX);
                        for (int k = 0; k < oodArrayList.get(pageindexvalue).getPagePojo().getImagePojo().size(); k++) {
                            ImagePojo imgObject = oodArrayList.get(pageindexvalue).getPagePojo().getImagePojo().get(k);
                            if (imgObject.getClickArea() != null) {
                                if ((int) imgObject.getClickArea().getX() < FromPoint
                                        && (int) imgObject.getClickArea().getY()+ marginPixelY < ToPoint
                                        && (int) imgObject.getClickArea().getX() + imgObject.getClickArea().getWidth() > FromPoint
                                        && (int) imgObject.getClickArea().getY() + imgObject.getClickArea().getHeight()+ marginPixelY> ToPoint) {
                                    if (bean.getOrientations().equalsIgnoreCase(imgObject.getOrientaion())) {
                                        addPhotoTorepository(pageindexvalue, k);
                                        imgObject.setOriginalImageUrl(bean.getOriginalImageUrl());
                                        imgObject.setImage_url(bean.getImageUrl());
                                        imgObject.setRotation(bean.getAngle());
                                        imgObject.setEditedImageUrl(bean.getEditedImageUrl());
                                        imgObject.setCropBean(null);
                                        RefereshList();
                                        return true;
                                    }else{
                                        isImageAdded= removeImageRightFromIndex(pageindexvalue,k);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue,k);
                                        } else {
                                            new BaseActivity.AddImageTask().execute(pageindexvalue,k);
                                        }
                                        break;
                                    }

                                }
                            }
                        }
                    } else if (spreadIdCount == 10) {

                        for (int k = 0; k < evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().size(); k++) {
                            ImagePojo imgObject1 = evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().get(k);
                            if (imgObject1.getClickArea() != null) {
                                if ((int) imgObject1.getClickArea().getX() < FromPoint
                                        && (int) imgObject1.getClickArea().getY()+ marginPixelY < ToPoint
                                        && (int) imgObject1.getClickArea().getX() + imgObject1.getClickArea().getWidth() > FromPoint
                                        && (int) imgObject1.getClickArea().getY() + imgObject1.getClickArea().getHeight()+ marginPixelY> ToPoint) {
                                    if (bean.getOrientations().equalsIgnoreCase(imgObject1.getOrientaion())) {
                                        addPhotoTorepository(pageindexvalue, k);
                                        imgObject1.setOriginalImageUrl(bean.getOriginalImageUrl());
                                        imgObject1.setImage_url(bean.getImageUrl());
                                        imgObject1.setRotation(bean.getAngle());
                                        imgObject1.setEditedImageUrl(bean.getEditedImageUrl());
                                        imgObject1.setCropBean(null);
                                        RefereshList();
                                        return true;
                                    }
                                    // Reached only on an orientation mismatch, since a match
                                    // returns above.
                                    isImageAdded= removeImageRightFromIndex(pageindexvalue,k);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                                        t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue,k);
                                    } else {
                                        new BaseActivity.AddImageTask().execute(pageindexvalue,k);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is true after an append, or after any failure inside the append. After a replace
        // attempt it is true only from a matching-orientation replace or from
        // removeImageRightFromIndex.
        return isImageAdded;
    }

    /**
     * Shows the pending count on the badge and hides the badge at 0. A false changesDone leaves
     * both flags untouched, so this method can only ever raise them.
     */
    @Override
    public void AddPhotosCount(int count, boolean changesDone) {
        // The badge view is looked up lazily on first use.
        if (add_photos_count == null) {
            add_photos_count = (TextView) findViewById(R.id.add_photos_count);
        }
        if (count != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText("" + count);
        } else {
            add_photos_count.setVisibility(View.GONE);
        }
        if (changesDone) {
            HardCoverBook.changesDone = changesDone;
            changesDoneAutoSave= true;
        }
    }

    @Override
    public boolean AddPhotosSelectedPosition() {
        add_photosview.setBackgroundColor(Color.TRANSPARENT);
        add_photosview.setTextColor(Color.parseColor((getString(R.string.Menutext))));
        AddphotosSlider(View.GONE);
        return false;
    }

    @Override
    public void onLongPressedPopUp(int pagestatus, int left, int top) {
        if (editImage.getVisibility() == View.GONE) {
            this.pagestatus = pagestatus;
        }
    }

    @Override
    public void onLongPressedPopUp(int ImageLongPress, int pagestatus, int left, int top) {
        // A long press only opens the switch container when no edit image is showing and the top
        // menu is closed. The slider is placed at the given left/top.
        if (editImage.getVisibility() == View.GONE && !isTopmenu) {
            this.pagestatus = pagestatus;
            PhotoSwitchContainerSlider(View.VISIBLE, left, top, ImageLongPress);
        }
    }

    public void showAlertDialogLongPress() {
        try {
            // This local dialog shadows the field, so the field is never set here.
            final Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            // Only OK is shown. Because the dialog is cancelable, back or an outside tap also
            // closes it.
            cancel.setVisibility(View.GONE);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);

            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            msg.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE, pref.getCheckedRadioButtonName(HardCoverBook.this)));

            ok.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON,pref.getCheckedRadioButtonName(HardCoverBook.this)));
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

    @Override
    public void showAlertDialogForSaveingProject() {
        try {
            // The autosave timer is stopped before the save task is started. execute() returns at
            // once, so startTimer() runs while the save may still be in progress.
            stoptimertask();
            isCalculate = false;
            // The flag is raised before the task runs, so code that checks it sees the save as
            // under way.
            IsProjectSaving = true;
            new SaveImageInFileBack().execute(pref.getProjectName());
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackgroundImagesAdded(boolean changesDone) {
        // Only a true value is recorded, so a false report never clears changes already flagged.
        if (changesDone) {
            this.changesDone = changesDone;
        }
    }

    @Override
    public void SwitchContainer(ParpageBean Oddsideevenpage, ParpageBean Evensideoddpage, int drag) {
        this.changesDone = true;
        this.changesDoneAutoSave = true;
        this.spradType = drag;
        PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
        // Both lists must be at least pageindexvalue+1 long, or set() throws
        // IndexOutOfBoundsException.
        oodArrayList.set(pageindexvalue, Oddsideevenpage);
        evenArrayList.set(pageindexvalue, Evensideoddpage);
        // Only drag type 8 starts the image exchange; other types just replace the page beans.
        if (this.spradType == 8) {
            // From API 11, the thread pool lets this task run alongside other AsyncTasks instead
            // of waiting behind them on the serial executor.
            if (Build.VERSION.SDK_INT >= 11) {
                new BaseActivity.ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue, pageindexvalue);
            } else {
                new BaseActivity.ExchangeImageTask().execute(pageindexvalue, pageindexvalue);
            }
        }
    }

    @Override
    public void SwitchContainerStack(boolean reload) {
        // With reload false, nothing is pushed onto any stack.
        if (reload) {
            // 45: front cover, 107: back cover, otherwise inner pages
            if (pagestatusbook == 45) {
                insertHardCoverStack(elementPojo);
                insertInStackCoverGalleryBeans(mLocalCoverList);
            } else if (pagestatusbook == 107) {
                insertHardCoverStack(elementPojo);
                insertInStackCoverGalleryBeans(mLocalBackCoverList);
            } else {
                insertInStackParpageBeans(evenArrayList, oodArrayList);
                insertInStackParpageGalleryBeans(mLocalGalleryList);
            }
        }
    }

    /**
     * ImageViewOnTouchEvent relies on the container views looked up here.
     */
    private void loadphotocontainerview() {
        mainlayoutofcontainerforcover = (LinearLayout) findViewById(R.id.mainlayoutofcontainerforcover);
        bookheightwidthcontainerforcover = (LinearLayout) findViewById(R.id.bookheightwidthcontainerforcover);
        BookLinearlayout = (LinearLayout) findViewById(R.id.bookheightwidthcontainer);
        rightframe = (FrameLayout) findViewById(R.id.rightcontainer);
        leftframe = (FrameLayout) findViewById(R.id.leftcontainer);

        imageviewaddphotofrgment = (ImageView) findViewById(R.id.addphotofrgment);
        imageviewR1 = (ImageView) findViewById(R.id.containerR1);
        imageviewR2 = (ImageView) findViewById(R.id.containerR2);
        imageviewL1 = (ImageView) findViewById(R.id.containerL1);
        imageviewL2 = (ImageView) findViewById(R.id.containerL2);
    }

    private void ImageViewOnTouchEvent(int ImageLongPress) {
        imageviewR1.invalidate();
        imageviewR2.invalidate();
        imageviewL1.invalidate();
        imageviewL2.invalidate();
        imageviewR1.setOnDragListener(this);
        imageviewR2.setOnDragListener(this);
        imageviewL1.setOnDragListener(this);
        imageviewL2.setOnDragListener(this);

        imageviewR1.setOnLongClickListener(this);
        imageviewR2.setOnLongClickListener(this);
        imageviewL1.setOnLongClickListener(this);
        imageviewL2.setOnLongClickListener(this);

        imageviewaddphotofrgment.setOnDragListener(this);
        add_photos_imageview.setOnDragListener(this);
        bg_photos_imageview.setOnDragListener(this);
        // pagestatus 1 picks the right pair and 2 the left pair. Both views of the pair are
        // long-clicked, and viewid keeps the first one. The second view stops getting drag events.
        if (pagestatus == 1) {
            viewid = imageviewR1;
            imageviewR1.performLongClick();
            imageviewR2.performLongClick();
            imageviewR2.setOnDragListener(null);
        } else if (pagestatus == 2) {
            viewid = imageviewL1;
            imageviewL1.performLongClick();
            imageviewL2.performLongClick();
            imageviewL2.setOnDragListener(null);
        }
        // -1 means no image was pressed, so the switch slider is hidden.
        if (imagelongpress == -1) {
            PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
        }

        // With pagestatus 0, imagelongpress picks a single left view: 0 is L1 and 1 is L2. That
        // view stops getting drag events.
        if (pagestatus == 0) {
            if (imagelongpress == 0) {
                viewid = imageviewL1;
                imageviewL1.performLongClick();
                imageviewL1.setOnDragListener(null);
            }
            if (imagelongpress == 1) {
                viewid = imageviewL2;
                imageviewL2.performLongClick();
                imageviewL2.setOnDragListener(null);
            }
        }
        imageviewaddphotofrgment.setOnDragListener(this);
    }

    /**
     * Drag listener for photo slots. view is the slot the drag is over or dropped on. ev's X and Y
     * are read once and are used only to hit-test slots on a drop.
     */
    @Override
    public boolean onDrag(final View view, DragEvent ev) {
        final int event = ev.getAction();
        final float touchX = ev.getX();
        final float touchY = ev.getY();
        // mark the carousel thumbnails of the current spread as changed
        try {
            isCarouselEdited = true;
            if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty())
                carouselPlaneThumbnail = getPlaneImage();

            // Page index 0 maps to the single first carousel entry, and an index equal to
            // evenArrayList.size() maps to the single last one. An index in between owns entries
            // 2*i and 2*i+1, e.g. index 3 updates entries 6 and 7. Any other index, such as a
            // negative one, updates both the first and the last entry. A carousel index out of
            // range throws and the catch swallows it.
            if (pageindexvalue == 0) {
                carouselArr.get(0).setCreated(false);
                carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
            } else if (pageindexvalue == evenArrayList.size()) {
                carouselArr.get(carouselArr.size() - 1).setCreated(false);
                carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
            } else if (pageindexvalue > 0 &&
                    pageindexvalue < evenArrayList.size()) {
                carouselArr.get(2 * pageindexvalue).setCreated(false);
                carouselArr.get(2 * pageindexvalue).setThumnail(carouselPlaneThumbnail);
                carouselArr.get(2 * pageindexvalue + 1).setCreated(false);
                carouselArr.get(2 * pageindexvalue + 1).setThumnail(carouselPlaneThumbnail);
            } else {
                carouselArr.get(0).setCreated(false);
                carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
                carouselArr.get(carouselArr.size() - 1).setCreated(false);
                carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true for ACTION_DRAG_STARTED keeps this view receiving the later events of the
        // drag. Unknown actions return false.
        switch (event) {
            case DragEvent.ACTION_DRAG_STARTED:
                // These casts require the listener to be attached only to ImageViews. Any other
                // view throws ClassCastException, which nothing here catches.
                ImageView ivStarted = (ImageView) view;
                // "#80ffffff" is white at about half alpha for an armed target, and "#80000000" is
                // black at about half alpha while the drag is over it. A drop or the end of the
                // drag clears the filter.
                ivStarted.setColorFilter(Color.parseColor("#80ffffff"));
                view.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            case DragEvent.ACTION_DROP:
                try {
                    // Repeats the thumbnail update from the top of the method for the drop itself.
                    isCarouselEdited = true;
                    if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty())
                        carouselPlaneThumbnail = getPlaneImage();

                    if (pageindexvalue == 0) {
                        carouselArr.get(0).setCreated(false);
                        carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
                    } else if (pageindexvalue == evenArrayList.size()) {
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
                    } else if (pageindexvalue > 0 &&
                            pageindexvalue < evenArrayList.size()) {
                        carouselArr.get(2 * pageindexvalue).setCreated(false);
                        carouselArr.get(2 * pageindexvalue).setThumnail(carouselPlaneThumbnail);
                        carouselArr.get(2 * pageindexvalue + 1).setCreated(false);
                        carouselArr.get(2 * pageindexvalue + 1).setThumnail(carouselPlaneThumbnail);
                    } else {
                        carouselArr.get(0).setCreated(false);
                        carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ImagePojo imagePojo1 = new ImagePojo();
                    // The first clip item's text is later parsed with Integer.parseInt and used as
                    // a list index. Non-numeric text throws there and the catch abandons the drop.
                    ClipData cd = ev.getClipData();
                    ClipData.Item dragData = cd.getItemAt(0);
                    String tagData = dragData.getText().toString();

                    // A throwaway view carries the drop target's tag and content description. The
                    // hit tests can then overwrite the tag with a slot index without changing the
                    // real target view.
                    View textparseview = new View(this);
                    textparseview.setContentDescription(view.getContentDescription());
                    textparseview.setTag(view.getTag());
                    isCroped = true;
                    // Only pagestatusbook 45 takes the cover path; every other value goes to the
                    // inner-page path in the else branch.
                    if (pagestatusbook == 45) {
                        if (textparseview.getTag().equals("10") || textparseview.getTag().equals("20")) {
                            if (pagestatus == 2 && textparseview.getTag().equals("10")) {
                                PhotoSwitchContainerSlider(8,0,0,0);
                                insertHardCoverStack(elementPojo);
                                AddphotosSlider(8);
                                spradType = 117;
                                // imagelongpress must be a valid index into imagePojoevenlist. An
                                // invalid one throws after insertHardCoverStack has already run,
                                // and the catch abandons the rest of the drop.
                                ImagePojo image = imagePojoevenlist.get(imagelongpress);
                                onImageChangeBaseActivity(pageindexvalue, imagelongpress, 117, 41, image);
                            } else if (pagestatus == 1 && textparseview.getTag().equals("10")) {
                                PhotoSwitchContainerSlider(8,0,0,0);
                                // With pagestatus 1 and tag "10", the change only happens on cover
                                // index 0 when the first page holds more than one image. Otherwise
                                // the side frames, the left image and the add-photo views are
                                // hidden and no data changes.
                                if (coverindex == 0 && ((PagePojo) elementPojo.getPagePojo().get(0)).getImagePojo().size() > 1) {
                                    insertHardCoverStack(elementPojo);
                                    AddphotosSlider(8);
                                    spradType = 116;
                                    ImagePojo image = imagePojoevenlist.get(imagelongpress);
                                    onImageChangeBaseActivity(pageindexvalue, imagelongpress, 116, 41, image);
                                } else {
                                    if (rightframe != null) {
                                        rightframe.setVisibility(View.GONE);
                                    }
                                    if (leftframe != null) {
                                        leftframe.setVisibility(View.GONE);
                                    }
                                    SetVisibilityOfImage(View.GONE, imageviewL1);
                                    if (imageviewaddphotofrgment != null)
                                        imageviewaddphotofrgment.setVisibility(View.GONE);
                                    if (imageviewaddphotofrgmentforcover != null)
                                        imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
                                }
                            } else if (pagestatus == 2 && textparseview.getTag().equals("20")) {
                                insertHardCoverStack(elementPojo);
                                spradType = 117;
                                ImagePojo image = imagePojoevenlist.get(imagelongpress);
                                onImageChangeBaseActivity(pageindexvalue, imagelongpress, 117, 124, image);
                                PhotoSwitchContainerSlider(8,0,0,0);
                                BgSlider(8);
                            } else if (pagestatus == 1 && textparseview.getTag().equals("20")) {
                                // With tag "20" on pagestatus 1, nothing happens unless coverindex
                                // is 0.
                                if (coverindex == 0) {
                                    insertHardCoverStack(elementPojo);
                                    spradType = 116;
                                    ImagePojo image = imagePojoevenlist.get(imagelongpress);
                                    onImageChangeBaseActivity(pageindexvalue, imagelongpress, 116, 124, image);
                                    PhotoSwitchContainerSlider(8,0,0,0);
                                    BgSlider(8);
                                }
                            }
                        } else {
                            //cover drag n drop
                            if (rightIndexText.getText().toString().equalsIgnoreCase(
                                    utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
                                this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
                                // pagestatus is left at 39 or 105 after this drop returns, so the
                                // inner-page checks on 1 and 2 no longer match on it afterwards.
                                pagestatus = 39;
                                spradType = 116;
                                // For a cover swap the dragged index comes from the left image
                                // view's tag, not from the clip data text read above. The back
                                // cover below uses the right image view's tag.
                                tagData = imageviewL1.getTag().toString();
                            } else if (leftIndexText.getText().equals(
                                    utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
                                this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
                                pagestatus = 105;
                                spradType = 117;
                                tagData = imageviewR1.getTag().toString();
                            }

                            // Hit-test the drop point against each slot's click area on the chosen
                            // cover page. If no slot contains the point, the tag stays as copied
                            // from the drop view and is parsed as the target index below.
                            for (int problockcount = 0; problockcount <= this.pagePojo.getImagePojo().size() - 1; problockcount++) {
                                ImagePojo imagePojo = (ImagePojo) this.pagePojo.getImagePojo().get(problockcount);

                                // A hit while pagestatus is 39, the front cover, marks viewid "R";
                                // a hit while it is 105, the back cover, marks it "L".
                                if (pagestatus == 39 && ((int) imagePojo.getClickArea().getX()) < touchX && ((int) imagePojo.getClickArea().getY()) < touchY && ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > touchX && ((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > touchY) {
                                    textparseview.setTag(problockcount);
                                    viewid.setContentDescription("R");
                                } else if (pagestatus == 105 && ((int) imagePojo.getClickArea().getX()) < touchX && ((int) imagePojo.getClickArea().getY()) < touchY && ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > touchX && ((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > touchY) {
                                    textparseview.setTag(problockcount);
                                    viewid.setContentDescription("L");
                                }
                            }

                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecpnd1 = new ImagePojo();
                            CropBean fristevencropeviewbean = new CropBean();
                            // evenfirst1 is the slot at the target tag and oddsecpnd1 the slot at
                            // tagData. Both are references into imagePojoevenlist, so the setters
                            // below change those list elements in place. Scale types are read
                            // first because the swap overwrites them.
                            evenfirst1 = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            oddsecpnd1 = imagePojoevenlist.get(Integer.parseInt(tagData.toString()));
                            ImageView.ScaleType evenscaleType = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();
                            ImageView.ScaleType oddscaleType = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            // Photos are swapped only between slots whose orientation strings
                            // match ignoring case; on a mismatch the switch slider is hidden and
                            // nothing changes.
                            if (evenfirst1.getOrientaion().equalsIgnoreCase(oddsecpnd1.getOrientaion())) {
                                // Runs before any field changes, so it sees the state before the
                                // swap. An exception later in the swap does not reverse it.
                                insertHardCoverStack(elementPojo);
                                //dragged photo
                                if (evenfirst1.getCropBean() != null) {
                                    fristevencropeviewbean = evenfirst1.getCropBean();
                                    Eimagenameurl = fristevencropeviewbean.getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = evenfirst1.getImage_url();
                                    Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Esoruce = evenfirst1.getSource();
                                Ealbumname = evenfirst1.getAlbumName();
                                Einitaily = evenfirst1.getInitalImageUrl();
                                Erotation = evenfirst1.getRotation();
                                Eoriginalimagename = evenfirst1.getOriginalImageName();
                                Eoriginalcroppedstring = evenfirst1.isCroped();

                                //target photo
                                if (oddsecpnd1.getCropBean() != null) {
                                    Oimagenameurl = oddsecpnd1.getCropBean().getCropPath();
                                    if (oddsecpnd1.getEditedImageUrl() != null
                                            && !oddsecpnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = oddsecpnd1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = oddsecpnd1.getImage_url();
                                    Oeditableimageurl = oddsecpnd1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = oddsecpnd1.getOriginalImageUrl();
                                Osoruce = oddsecpnd1.getSource();
                                Oalbumname = oddsecpnd1.getAlbumName();
                                Oinitaily = oddsecpnd1.getInitalImageUrl();
                                Orotation = oddsecpnd1.getRotation();
                                Ooriginalimagename = oddsecpnd1.getOriginalImageName();
                                Ooriginalcroppedstring = oddsecpnd1.isCroped();

                                // Every field of both photos is read into the E and O fields
                                // before any setter runs; writing first would copy values that are
                                // already overwritten. The target's crop bean is held here because
                                // the next line replaces it.
                                CropBean CropViewBEan = oddsecpnd1.getCropBean();
                                oddsecpnd1.setImage_url(Eimagenameurl);
                                oddsecpnd1.setCropBean(evenfirst1.getCropBean());
                                oddsecpnd1.setOriginalImageUrl(Eoriginalimageurl);
                                oddsecpnd1.setSource(Esoruce);
                                oddsecpnd1.setAlbumName(Ealbumname);
                                oddsecpnd1.setEditedImageUrl(Eeditableimageurl);
                                oddsecpnd1.setInitalImageUrl(Einitaily);
                                oddsecpnd1.setRotation(Erotation);
                                oddsecpnd1.setOriginalImageName(Eoriginalimagename);
                                oddsecpnd1.setCroped(Eoriginalcroppedstring);

                                evenfirst1.setImage_url(Oimagenameurl);
                                evenfirst1.setCropBean(CropViewBEan);
                                evenfirst1.setOriginalImageUrl(Ooriginalimageurl);
                                evenfirst1.setSource(Osoruce);
                                evenfirst1.setAlbumName(Oalbumname);
                                evenfirst1.setEditedImageUrl(Oeditableimageurl);
                                evenfirst1.setInitalImageUrl(Oinitaily);
                                evenfirst1.setRotation(Orotation);
                                evenfirst1.setOriginalImageName(Ooriginalimagename);
                                evenfirst1.setCroped(Ooriginalcroppedstring);
                                evenfirst1.setScaleType(oddscaleType);
                                oddsecpnd1.setScaleType(evenscaleType);

                                // evenfirst1 goes to the tagData index and oddsecpnd1 to the
                                // target index. ArrayList.set needs both indices to exist already
                                // in imagePojoevenlistD; otherwise it throws and the catch skips
                                // the re-render.
                                imagePojoevenlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                imagePojoevenlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecpnd1);
                                ((PagePojo) elementPojo.getPagePojo().get(coverindex)).setImagePojo(imagePojoevenlistD);
                                coverPage = (PagePojo) elementPojo.getPagePojo().get(coverindex);
                                if (PAGE_POSITION == 39) {
                                    // Only the cover side that matches PAGE_POSITION is redrawn,
                                    // at half the spread width; e.g. spreadW 2000 and spreadH 1000
                                    // give a 1000 by 1000 layout.
                                    front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39, true);
                                } else if (PAGE_POSITION == 105) {
                                    back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105, true);
                                }
                                RefereshList();
                            } else {
                                PhotoSwitchContainerSlider(8,0,0,0);
                            }
                        }
                    } else {
                        int spreadpageW = this.spreadpageW;

                        // The order of these checks matters: the cover labels win over the
                        // pagestatus checks. The first branch that matches decides this.pagePojo
                        // and, for inner pages, where tagData is read from.
                        if (rightIndexText.getText().toString().equalsIgnoreCase(
                                utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
                            this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
                            pagestatus = 39;
                            spradType = 116;
                        } else if (leftIndexText.getText().equals(
                                utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
                            this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
                            pagestatus = 105;
                            spradType = 117;
                        } else if (pagestatus == 1 && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            evenBean = evenArrayList.get(pageindexvalue);
                            this.pagePojo = evenBean.getPagePojo();
                            tagData = imageviewR1.getTag().toString();
                        } else if (pagestatus == 2 && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            oodBean = oodArrayList.get(pageindexvalue);
                            this.pagePojo = oodBean.getPagePojo();
                            tagData = imageviewL1.getTag().toString();
                        } else if (pagestatus == 1 && textparseview.getContentDescription().equals(viewid.getContentDescription())
                                && viewid.getContentDescription().equals("R")) {
                            //same odd page
                            oodBean = oodArrayList.get(pageindexvalue);
                            this.pagePojo = oodBean.getPagePojo();
                            tagData = imageviewR1.getTag().toString();
                        } else if (pagestatus == 2 && textparseview.getContentDescription().equals(viewid.getContentDescription())
                                && viewid.getContentDescription().equals("L")) {
                            //same even page
                            evenBean = evenArrayList.get(pageindexvalue);
                            this.pagePojo = evenBean.getPagePojo();
                            tagData = imageviewL1.getTag().toString();
                        }

                        // Tags are compared with equals against the Strings "10" and "20", so an
                        // Integer tag, as set by the hit tests, never matches them. Only a tag
                        // that is neither is re-resolved from the touch point.
                        if (!textparseview.getTag().equals("10") && !textparseview.getTag().equals("20")) {
                            for (int problockcount = 0; problockcount <= this.pagePojo.getImagePojo().size() - 1; problockcount++) {
                                ImagePojo imagePojo = (ImagePojo) this.pagePojo.getImagePojo().get(problockcount);
                                // The hit test rewrites viewid's content description to "R" or
                                // "L". The branch tests further down therefore see the side of the
                                // slot under the touch point, not the value that chose the page
                                // above. The bounds are strict, so a touch exactly on a slot edge
                                // misses that slot, and where slots overlap the last one in the
                                // list wins.
                                if (pagestatus == 1 && ((int) imagePojo.getClickArea().getX()) < touchX && ((int) imagePojo.getClickArea().getY()) < touchY && ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > touchX && ((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > touchY) {
                                    textparseview.setTag(problockcount);
                                    viewid.setContentDescription("R");
                                } else if (pagestatus == 2 && ((int) imagePojo.getClickArea().getX()) < touchX && ((int) imagePojo.getClickArea().getY()) < touchY && ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > touchX && ((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > touchY) {
                                    textparseview.setTag(problockcount);
                                    viewid.setContentDescription("L");
                                }
                            }
                        }

                        if (pagestatus == 1 && !textparseview.getTag().equals("10") && !textparseview.getTag().equals("20")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            //even to odd
                            SwitchContainerStack(true);

                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecnd1 = new ImagePojo();
                            CropBean cropeviewevefirst1 = new CropBean();
                            String evevnborderthickness = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getBorderThinkness();
                            String evenbordercolor = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getBorderColor();
                            ImageView.ScaleType evenscaleType = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();
                            ImageView.ScaleType oddscaleType = imagePojooddlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            String oddborderthickness = imagePojooddlist.get(Integer.parseInt(tagData.toString())).getBorderThinkness();
                            String oddbordercolor = imagePojooddlist.get(Integer.parseInt(tagData.toString())).getBorderColor();
                            evenfirst1 = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            oddsecnd1 = imagePojooddlist.get(Integer.parseInt(tagData.toString()));

                            // With equal orientation only the photo fields move; each object stays
                            // at its own index with its own border and click area, and the scale
                            // types are exchanged.
                            if (evenfirst1.getOrientaion().equalsIgnoreCase(oddsecnd1.getOrientaion())) {
                                //even
                                if (evenfirst1.getCropBean() != null) {
                                    cropeviewevefirst1 = evenfirst1.getCropBean();
                                    Eimagenameurl = cropeviewevefirst1.getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = evenfirst1.getImage_url();
                                    Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Esoruce = evenfirst1.getSource();
                                Ealbumname = evenfirst1.getAlbumName();
                                Einitaily = evenfirst1.getInitalImageUrl();
                                Erotation = evenfirst1.getRotation();
                                Eoriginalimagename = evenfirst1.getOriginalImageName();
                                Eoriginalcroppedstring = evenfirst1.isCroped();
                                //odd
                                if (oddsecnd1.getCropBean() != null) {
                                    Oimagenameurl = oddsecnd1.getCropBean().getCropPath();
                                    if (oddsecnd1.getEditedImageUrl() != null
                                            && !oddsecnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = oddsecnd1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = oddsecnd1.getImage_url();
                                    Oeditableimageurl = oddsecnd1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = oddsecnd1.getOriginalImageUrl();
                                Osoruce = oddsecnd1.getSource();
                                Oalbumname = oddsecnd1.getAlbumName();
                                Oinitaily = oddsecnd1.getInitalImageUrl();
                                Orotation = oddsecnd1.getRotation();
                                Ooriginalimagename = oddsecnd1.getOriginalImageName();
                                Ooriginalcroppedstring = oddsecnd1.isCroped();
                                //even to odd
                                CropBean cropeoodimgbean1 = oddsecnd1.getCropBean();
                                oddsecnd1.setImage_url(Eimagenameurl);
                                oddsecnd1.setCropBean(evenfirst1.getCropBean());
                                oddsecnd1.setOriginalImageUrl(Eoriginalimageurl);
                                oddsecnd1.setSource(Esoruce);
                                oddsecnd1.setAlbumName(Ealbumname);
                                oddsecnd1.setEditedImageUrl(Eeditableimageurl);
                                oddsecnd1.setInitalImageUrl(Einitaily);
                                oddsecnd1.setRotation(Erotation);
                                oddsecnd1.setOriginalImageName(Eoriginalimagename);
                                oddsecnd1.setCroped(Eoriginalcroppedstring);
                                //odd to even
                                evenfirst1.setImage_url(Oimagenameurl);
                                evenfirst1.setCropBean(cropeoodimgbean1);
                                evenfirst1.setOriginalImageUrl(Ooriginalimageurl);
                                evenfirst1.setSource(Osoruce);
                                evenfirst1.setAlbumName(Oalbumname);
                                evenfirst1.setEditedImageUrl(Oeditableimageurl);
                                evenfirst1.setInitalImageUrl(Oinitaily);
                                evenfirst1.setRotation(Orotation);
                                evenfirst1.setOriginalImageName(Ooriginalimagename);
                                evenfirst1.setCroped(Ooriginalcroppedstring);
                                evenfirst1.setScaleType(oddscaleType);
                                oddsecnd1.setScaleType(evenscaleType);
                                imagePojooddlistD.set(Integer.parseInt(tagData.toString()), oddsecnd1);
                                imagePojoevenlistD.set(Integer.parseInt(textparseview.getTag().toString()), evenfirst1);
                                PagePojo pageobjectodd = new PagePojo();
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                // The even bean receives the odd page object and the odd bean the
                                // even one. Both page objects are the ones the beans already held,
                                // updated in place.
                                evenBeanC.setPagePojo(pageobjectodd);
                                oodBeanC.setPagePojo(pageobjecteven);
                                isOrietationsame = true;
                                SwitchContainer(evenBeanC, oodBeanC, 8);
                            } else {
                                // With different orientations the whole objects trade places
                                // instead: each one is written into the other page's D list.
                                // Border thickness and colour are exchanged first, so the border
                                // stays with the slot the object lands in.
                                isOrietationsame = false;
                                evenfirst1.setBorderThinkness(oddborderthickness);
                                evenfirst1.setBorderColor(oddbordercolor);
                                oddsecnd1.setBorderThinkness(evevnborderthickness);
                                oddsecnd1.setBorderColor(evenbordercolor);
                                imagePojooddlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                imagePojoevenlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecnd1);
                                PagePojo pageobjectodd = new PagePojo();
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                evenBeanC.setPagePojo(pageobjectodd);
                                oodBeanC.setPagePojo(pageobjecteven);
                                SwitchContainer(evenBeanC, oodBeanC, 8);
                            }
                        } else if (pagestatus == 2 && !textparseview.getTag().equals("10") && !textparseview.getTag().equals("20")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            //odd to even
                            SwitchContainerStack(true);
                            // Mirror of the branch above, seen from the pagestatus 2 side: the
                            // target tag indexes the odd list and tagData indexes the even list.
                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecnd1 = new ImagePojo();
                            CropBean cropeviewevefirst1 = new CropBean();
                            String evevnborderthickness = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getBorderThinkness();
                            String evenbordercolor = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getBorderColor();
                            ImageView.ScaleType evenscaleType = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            String oddborderthickness = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString())).getBorderThinkness();
                            String oddbordercolor = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString())).getBorderColor();
                            ImageView.ScaleType oddscaleType = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();
                            oddsecnd1 = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            evenfirst1 = imagePojoevenlist.get(Integer.parseInt(tagData.toString()));

                            // Same rule as on the other side: equal orientation moves the photo
                            // fields, different orientation moves the objects with their borders
                            // exchanged.
                            if (oddsecnd1.getOrientaion().equalsIgnoreCase(evenfirst1.getOrientaion())) {
                                //odd
                                if (oddsecnd1.getCropBean() != null) {
                                    cropeviewevefirst1 = oddsecnd1.getCropBean();
                                    Eimagenameurl = cropeviewevefirst1.getCropPath();
                                    if (oddsecnd1.getEditedImageUrl() != null
                                            && !oddsecnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = oddsecnd1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = oddsecnd1.getImage_url();
                                    Eeditableimageurl = oddsecnd1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = oddsecnd1.getOriginalImageUrl();
                                Esoruce = oddsecnd1.getSource();
                                Ealbumname = oddsecnd1.getAlbumName();
                                Einitaily = oddsecnd1.getInitalImageUrl();
                                Erotation = oddsecnd1.getRotation();
                                Eoriginalimagename = oddsecnd1.getOriginalImageName();
                                Eoriginalcroppedstring = oddsecnd1.isCroped();

                                //even
                                if (evenfirst1.getCropBean() != null) {
                                    Oimagenameurl = evenfirst1.getCropBean().getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = evenfirst1.getImage_url();
                                    Oeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Osoruce = evenfirst1.getSource();
                                Oalbumname = evenfirst1.getAlbumName();
                                Oinitaily = evenfirst1.getInitalImageUrl();
                                Orotation = evenfirst1.getRotation();
                                Ooriginalimagename = evenfirst1.getOriginalImageName();
                                Ooriginalcroppedstring = evenfirst1.isCroped();
                                //odd to even
                                CropBean cropeevenimgbean1 = evenfirst1.getCropBean();
                                evenfirst1.setImage_url(Eimagenameurl);
                                evenfirst1.setCropBean(oddsecnd1.getCropBean());
                                evenfirst1.setOriginalImageUrl(Eoriginalimageurl);
                                evenfirst1.setSource(Esoruce);
                                evenfirst1.setAlbumName(Ealbumname);
                                evenfirst1.setEditedImageUrl(Eeditableimageurl);
                                evenfirst1.setInitalImageUrl(Einitaily);
                                evenfirst1.setRotation(Erotation);
                                evenfirst1.setOriginalImageName(Eoriginalimagename);
                                evenfirst1.setCroped(Eoriginalcroppedstring);
                                //even to odd
                                oddsecnd1.setImage_url(Oimagenameurl);
                                oddsecnd1.setCropBean(cropeevenimgbean1);
                                oddsecnd1.setOriginalImageUrl(Ooriginalimageurl);
                                oddsecnd1.setSource(Osoruce);
                                oddsecnd1.setAlbumName(Oalbumname);
                                oddsecnd1.setEditedImageUrl(Oeditableimageurl);
                                oddsecnd1.setInitalImageUrl(Oinitaily);
                                oddsecnd1.setRotation(Orotation);
                                oddsecnd1.setOriginalImageName(Ooriginalimagename);
                                oddsecnd1.setCroped(Ooriginalcroppedstring);
                                evenfirst1.setScaleType(oddscaleType);
                                oddsecnd1.setScaleType(evenscaleType);

                                imagePojooddlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecnd1);
                                imagePojoevenlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                PagePojo pageobjectodd = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                oodBeanC.setPagePojo(pageobjecteven);
                                evenBeanC.setPagePojo(pageobjectodd);
                                isOrietationsame = true;
                                SwitchContainer(evenBeanC, oodBeanC, 8);
                            } else {
                                isOrietationsame = false;
                                oddsecnd1.setBorderThinkness(evevnborderthickness);
                                oddsecnd1.setBorderColor(evenbordercolor);
                                evenfirst1.setBorderThinkness(oddborderthickness);
                                evenfirst1.setBorderColor(oddbordercolor);
                                imagePojooddlistD.set(Integer.parseInt(textparseview.getTag().toString()), evenfirst1);
                                imagePojoevenlistD.set(Integer.parseInt(tagData.toString()), oddsecnd1);
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                PagePojo pageobjectodd = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                oodBeanC.setPagePojo(pageobjecteven);
                                evenBeanC.setPagePojo(pageobjectodd);
                                SwitchContainer(evenBeanC, oodBeanC, 8);
                            }
                        } else if (pagestatus == 2 && textparseview.getTag().equals("10")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            SwitchContainerStack(true);
                            ImagePojo image = imagePojoevenlist.get(imagelongpress);
                            onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 41, image);
                            PhotoSwitchContainerSlider(8,0,0,0);
                            AddphotosSlider(8);
                        } else if (pagestatus == 1 && textparseview.getTag().equals("10")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            SwitchContainerStack(true);
                            ImagePojo image = imagePojooddlist.get(imagelongpress);
                            // The odd side is reported as the next page index, e.g. pageindexvalue
                            // 4 is passed as 5, and the image is taken from imagePojooddlist.
                            onImageChangeBaseActivity(pageindexvalue + 1, imagelongpress, 9, 41, image);
                            PhotoSwitchContainerSlider(8,0,0,0);
                            AddphotosSlider(8);
                        } else if (pagestatus == 2 && textparseview.getTag().equals("20")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            // Unlike the "10" branches, the "20" branches call no
                            // SwitchContainerStack before the change.
                            ImagePojo image = imagePojoevenlist.get(imagelongpress);
                            onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 124, image);
                            PhotoSwitchContainerSlider(8,0,0,0);
                            BgSlider(8);
                        } else if (pagestatus == 1 && textparseview.getTag().equals("20")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            ImagePojo image = imagePojooddlist.get(imagelongpress);
                            onImageChangeBaseActivity(pageindexvalue + 1, imagelongpress, 9, 124, image);
                            PhotoSwitchContainerSlider(8,0,0,0);
                            BgSlider(8);
                        } else if (pagestatus == 2 && textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            // Same-page swap on pagestatus 2: both slots come from
                            // imagePojoevenlist. The scale type read at each index is written to
                            // the object that is stored at that index below.
                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecpnd1 = new ImagePojo();
                            CropBean fristevencropeviewbean = new CropBean();
                            evenfirst1 = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            oddsecpnd1 = imagePojoevenlist.get(Integer.parseInt(tagData.toString()));
                            ImageView.ScaleType evenscaleType = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            ImageView.ScaleType oddscaleType = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();

                            if (evenfirst1.getOrientaion().equalsIgnoreCase(oddsecpnd1.getOrientaion())) {
                                SwitchContainerStack(true);
                                //dragged photo
                                if (evenfirst1.getCropBean() != null) {
                                    fristevencropeviewbean = evenfirst1.getCropBean();
                                    Eimagenameurl = fristevencropeviewbean.getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = evenfirst1.getImage_url();
                                    Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Esoruce = evenfirst1.getSource();
                                Ealbumname = evenfirst1.getAlbumName();
                                Einitaily = evenfirst1.getInitalImageUrl();
                                Erotation = evenfirst1.getRotation();
                                Eoriginalimagename = evenfirst1.getOriginalImageName();
                                Eoriginalcroppedstring = evenfirst1.isCroped();

                                //target photo
                                if (oddsecpnd1.getCropBean() != null) {
                                    Oimagenameurl = oddsecpnd1.getCropBean().getCropPath();
                                    if (oddsecpnd1.getEditedImageUrl() != null
                                            && !oddsecpnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = oddsecpnd1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = oddsecpnd1.getImage_url();
                                    Oeditableimageurl = oddsecpnd1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = oddsecpnd1.getOriginalImageUrl();
                                Osoruce = oddsecpnd1.getSource();
                                Oalbumname = oddsecpnd1.getAlbumName();
                                Oinitaily = oddsecpnd1.getInitalImageUrl();
                                Orotation = oddsecpnd1.getRotation();
                                Ooriginalimagename = oddsecpnd1.getOriginalImageName();
                                Ooriginalcroppedstring = oddsecpnd1.isCroped();

                                CropBean CropViewBEan = oddsecpnd1.getCropBean();

                                oddsecpnd1.setImage_url(Eimagenameurl);
                                oddsecpnd1.setCropBean(evenfirst1.getCropBean());
                                oddsecpnd1.setOriginalImageUrl(Eoriginalimageurl);
                                oddsecpnd1.setSource(Esoruce);
                                oddsecpnd1.setAlbumName(Ealbumname);
                                oddsecpnd1.setEditedImageUrl(Eeditableimageurl);
                                oddsecpnd1.setInitalImageUrl(Einitaily);
                                oddsecpnd1.setOriginalImageName(Eoriginalimagename);
                                oddsecpnd1.setCroped(Eoriginalcroppedstring);

                                evenfirst1.setImage_url(Oimagenameurl);
                                evenfirst1.setCropBean(CropViewBEan);
                                evenfirst1.setOriginalImageUrl(Ooriginalimageurl);
                                evenfirst1.setSource(Osoruce);
                                evenfirst1.setAlbumName(Oalbumname);
                                evenfirst1.setEditedImageUrl(Oeditableimageurl);
                                evenfirst1.setInitalImageUrl(Oinitaily);
                                evenfirst1.setOriginalImageName(Ooriginalimagename);
                                evenfirst1.setCroped(Ooriginalcroppedstring);

                                oddsecpnd1.setScaleType(oddscaleType);
                                evenfirst1.setScaleType(evenscaleType);

                                imagePojoevenlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                imagePojoevenlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecpnd1);
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                evenBeanC.setPagePojo(pageobjecteven);
                                // The shared evenBeanC field itself is stored at pageindexvalue,
                                // so the list entry and the field are the same object from here
                                // on.
                                evenArrayList.set(pageindexvalue, evenBeanC);
                                spradType = 10;

                                RefereshList();
                            } else {
                                PhotoSwitchContainerSlider(8,0,0,0);
                            }
                        } else if (pagestatus == 1 && textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            // Same-page swap on pagestatus 1. It works on imagePojooddlist and
                            // stores oodBeanC at pageindexvalue in oodArrayList.
                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecnd1 = new ImagePojo();
                            CropBean cropeviewevefirst1 = new CropBean();
                            evenfirst1 = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            oddsecnd1 = imagePojooddlist.get(Integer.parseInt(tagData.toString()));
                            ImageView.ScaleType oddscaleType = imagePojooddlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            ImageView.ScaleType evenscaleType = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();

                            if (evenfirst1.getOrientaion().equalsIgnoreCase(oddsecnd1.getOrientaion())) {
                                SwitchContainerStack(true);

                                if (evenfirst1.getCropBean() != null) {
                                    cropeviewevefirst1 = evenfirst1.getCropBean();
                                    Eimagenameurl = cropeviewevefirst1.getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = evenfirst1.getImage_url();
                                    Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Esoruce = evenfirst1.getSource();
                                Ealbumname = evenfirst1.getAlbumName();
                                Einitaily = evenfirst1.getInitalImageUrl();
                                Erotation = evenfirst1.getRotation();
                                Eoriginalimagename = evenfirst1.getOriginalImageName();
                                Eoriginalcroppedstring = evenfirst1.isCroped();
                                //odd start
                                if (oddsecnd1.getCropBean() != null) {
                                    Oimagenameurl = oddsecnd1.getCropBean().getCropPath();
                                    if (oddsecnd1.getEditedImageUrl() != null
                                            && !oddsecnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = oddsecnd1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = oddsecnd1.getImage_url();
                                    Oeditableimageurl = oddsecnd1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = oddsecnd1.getOriginalImageUrl();
                                Osoruce = oddsecnd1.getSource();
                                Oalbumname = oddsecnd1.getAlbumName();
                                Oinitaily = oddsecnd1.getInitalImageUrl();
                                Orotation = oddsecnd1.getRotation();
                                Ooriginalimagename = oddsecnd1.getOriginalImageName();
                                Ooriginalcroppedstring = oddsecnd1.isCroped();
                                //odd end

                                CropBean OldScndImgsetBean = oddsecnd1.getCropBean();
                                //set scnd img
                                oddsecnd1.setImage_url(Eimagenameurl);
                                oddsecnd1.setCropBean(evenfirst1.getCropBean());
                                oddsecnd1.setOriginalImageUrl(Eoriginalimageurl);
                                oddsecnd1.setSource(Esoruce);
                                oddsecnd1.setAlbumName(Ealbumname);
                                oddsecnd1.setEditedImageUrl(Eeditableimageurl);
                                oddsecnd1.setInitalImageUrl(Einitaily);
                                oddsecnd1.setRotation(Erotation);
                                oddsecnd1.setOriginalImageName(Eoriginalimagename);
                                oddsecnd1.setCroped(Eoriginalcroppedstring);
                                //set first img
                                evenfirst1.setImage_url(Oimagenameurl);
                                evenfirst1.setCropBean(OldScndImgsetBean);
                                evenfirst1.setOriginalImageUrl(Ooriginalimageurl);
                                evenfirst1.setSource(Osoruce);
                                evenfirst1.setAlbumName(Oalbumname);
                                evenfirst1.setEditedImageUrl(Oeditableimageurl);
                                evenfirst1.setInitalImageUrl(Oinitaily);
                                evenfirst1.setRotation(Orotation);
                                evenfirst1.setOriginalImageName(Ooriginalimagename);
                                evenfirst1.setCroped(Ooriginalcroppedstring);
                                evenfirst1.setScaleType(oddscaleType);
                                oddsecnd1.setScaleType(evenscaleType);
                                imagePojooddlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                imagePojooddlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecnd1);
                                PagePojo pageobjectodd = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                oodBeanC.setPagePojo(pageobjectodd);
                                oodArrayList.set(pageindexvalue, oodBeanC);
                                spradType = 9;
                                RefereshList();
                            } else {
                                PhotoSwitchContainerSlider(8,0,0,0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is a separate try, so the add-photos list and count badge are refreshed
                // even when the swap above threw. The badge shows the count and is hidden at zero.
                try {
                    if (previewAddPhotosFragment!=null)
                        previewAddPhotosFragment.refreshHorizontalList();
                    if (globalState.getAddPhotoIteList().size() != 0) {
                        add_photos_count.setVisibility(View.VISIBLE);
                        add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
                    } else
                        add_photos_count.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true reports the drop as accepted, so the following ACTION_DRAG_ENDED
                // sees getResult() true.
                ImageView iv_drop = (ImageView) view;
                iv_drop.clearColorFilter();
                view.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                ImageView iv4 = (ImageView) view;
                iv4.clearColorFilter();
                view.invalidate();
                // getResult() is false when no view accepted the drop, for example when the drag
                // ends outside any listening view; the switch slider is then hidden.
                if (!ev.getResult())
                    PhotoSwitchContainerSlider(8,0,0,0);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                ImageView iv = (ImageView) view;
                iv.setColorFilter(Color.parseColor("#80000000"));
                view.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                ImageView iv1 = (ImageView) view;
                iv1.setColorFilter(Color.parseColor("#80ffffff"));
                view.invalidate();
                return true;
            default:
                return false;
        }
    }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onLongClick(View v) {

		try {
			if (bDragbitmap != null) {
				ClipData clipData = ClipData.newPlainText("TAG", v.getTag()
						.toString());
				// The tag was set through setTag(i) in DrawBookPage. A non-numeric tag is caught
				// below and starts no drag.
				imageposition = Integer.parseInt(v.getTag().toString());
				v.startDrag(clipData,
						ImageDragShadowBuilder.fromBitmap(this, bDragbitmap),
						null, 0);
			} else {
				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Picks the span for DrawBookPage from the page labels and the cover index, then sizes the
	 * overlay over the open fragment.
	 */
	public void setBook_width(int index, float book_heigth, float book_width,
			int span_index, String bookname, int x, int y, int pagecoverIndex) {

		try {
			// This stays hidden when the chosen page has no images, because only the hit-test loop
			// shows it again.
			SetVisibilityOfImage(View.GONE, imageviewL1);

			// A left label reading back cover forces span 2, unless index is the last spread.
			if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))
					&& index != (evenArrayList.size() - 1)) {
				DrawBookPage(index, book_width, book_heigth, 2, x, y,
						pagecoverIndex);
			} else if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))
					&& pagecoverIndex == 0) {
				DrawBookPage(index, book_width, book_heigth, 1, x, y,
						pagecoverIndex);
			} else if (span_index == 2) {
				DrawBookPage(index, book_width, book_heigth, 1, x, y,
						pagecoverIndex);
			} else {
				DrawBookPage(index, book_width, book_heigth, 2, x, y,
						pagecoverIndex);
			}

			// The overlay takes the fragment's height and left offset from FragmentXYPosiotion
			// while either fragment is visible. Otherwise it collapses to zero height.
			if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE
					|| previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {

				SetVisibilityOfImage(View.VISIBLE, imageviewaddphotofrgment);
				imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];

				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewaddphotofrgment
						.getLayoutParams();
				layoutParams.setMargins(FragmentXYPosiotion[0], 0, 0, 0);

			} else {
				imageviewaddphotofrgment.getLayoutParams().height = 0;
			}

			ImageViewOnTouchEvent(span_index);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Loads the page images for the spread, or for a cover, then sizes the book and hit-tests (x,
	 * y) against each image's click area.
	 */
	public void DrawBookPage(int index, float width, float height,
			int span_index, int x, int y, int pagecoverindex2) {
		List<ImagePojo> list = new ArrayList<>();

		// Covers read their page from elementPojo by pagecoverindex2, not from the spread lists.
		// If both conditions hold, the front-cover span 1 wins.
		if (pagecoverindex2 == 0 || index == evenArrayList.size() - 1) {

			evenBeanC = null;
			imagePojoevenlist = null;
			imagePojoevenlist = new ArrayList<>();
			imagePojoevenlistD = null;
			imagePojoevenlistD = new ArrayList<>();
			PagePojo pagePojo = (PagePojo) elementPojo.getPagePojo().get(
					pagecoverindex2);

			list = pagePojo.getImagePojo();
			imagePojoevenlist = pagePojo.getImagePojo();
			imagePojoevenlistD = pagePojo.getImagePojo();
			// 45 marks a cover page
			pagestatusbook = 45;
			coverindex = pagecoverindex2;
			width = spreadW / 2.0F;
			height = spreadH;
			if (pagecoverindex2 == 0) {
				span_index = 1;
			} else if (index == evenArrayList.size() - 1) {
				span_index = 2;
			}
		} else {
			if (span_index == 1) {

				try {
					PagePojo pagePojo;
					evenBeanC = null;
					imagePojoevenlist = null;
					imagePojoevenlist = new ArrayList<>();
					imagePojoevenlistD = null;
					imagePojoevenlistD = new ArrayList<>();
					// If this get throws, the catch leaves list empty. No hit test runs then, and
					// the odd-side fields keep the reset values.
					evenBeanC = evenArrayList.get(index);
					pagePojo = evenBeanC.getPagePojo();
					list = pagePojo.getImagePojo();
					imagePojoevenlist = pagePojo.getImagePojo();
					imagePojoevenlistD = pagePojo.getImagePojo();
					pagestatusbook = 1;
					width = spreadW / 2;
					height = spreadH;

					oodBeanC = null;
					imagePojooddlist = null;
					imagePojooddlist = new ArrayList<>();
					imagePojooddlistD = null;
					imagePojooddlistD = new ArrayList<>();
					oodBeanC = oodArrayList.get(index);
					pagePojo = oodBeanC.getPagePojo();
					imagePojooddlist = pagePojo.getImagePojo();
					imagePojooddlistD = pagePojo.getImagePojo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (span_index == 2) {
				try {

					PagePojo pagePojo;

					oodBeanC = null;
					imagePojooddlist = null;
					imagePojooddlist = new ArrayList<>();
					imagePojooddlistD = null;
					imagePojooddlistD = new ArrayList<>();
					oodBeanC = oodArrayList.get(index);
					pagePojo = oodBeanC.getPagePojo();
					list = pagePojo.getImagePojo();
					imagePojooddlist = pagePojo.getImagePojo();
					imagePojooddlistD = pagePojo.getImagePojo();
					pagestatusbook = 1;
					width = spreadW / 2;
					height = spreadH;

					evenBeanC = null;
					imagePojoevenlist = null;
					imagePojoevenlist = new ArrayList<>();
					imagePojoevenlistD = null;
					imagePojoevenlistD = new ArrayList<>();
					evenBeanC = evenArrayList.get(index);
					pagePojo = evenBeanC.getPagePojo();
					imagePojoevenlist = pagePojo.getImagePojo();
					imagePojoevenlistD = pagePojo.getImagePojo();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		// Both branches size the container to two page widths and each frame to one.
		if (pagestatusbook == 45) {
			ViewGroup.LayoutParams layoutParams = BookLinearlayout
					.getLayoutParams();
			// The cast applies before doubling: 400.7 becomes 400, then 800.
			layoutParams.width = (int) width * 2;
			ViewGroup.LayoutParams layoutParams1 = BookLinearlayout
					.getLayoutParams();
			layoutParams1.height = (int) height;
			rightframe.getLayoutParams().width = (int) width;
			rightframe.getLayoutParams().height = (int) height;
			leftframe.getLayoutParams().width = (int) width;
			leftframe.getLayoutParams().height = (int) height;

		} else {
			ViewGroup.LayoutParams layoutParams = BookLinearlayout
					.getLayoutParams();
			layoutParams.width = (int) width * 2;
			ViewGroup.LayoutParams layoutParams1 = BookLinearlayout
					.getLayoutParams();
			layoutParams1.height = (int) height;
			rightframe.getLayoutParams().width = (int) width;
			rightframe.getLayoutParams().height = (int) height;
			leftframe.getLayoutParams().width = (int) width;
			leftframe.getLayoutParams().height = (int) height;
		}

		try {
			// The first image whose click area strictly contains (x, y) wins, and the loop breaks.
			// The drag bitmap, tag and overlay margins then describe that image.
			for (int i = 0; i < list.size(); i++) {
				ImagePojo imagePojo = list.get(i);
				String url = null;
				// Without a crop the original url is used. A crop with no edited url uses the crop
				// path.
				if (imagePojo.getCropBean() == null) {
					url = imagePojo.getImage_url();
				} else if ((imagePojo.getEditedImageUrl() == null)
						|| (imagePojo.getEditedImageUrl().equalsIgnoreCase(""))) {
					url = imagePojo.getCropBean().getCropPath();
				} else if ((imagePojo.getEditedImageUrl() == null)
						|| (imagePojo.getEditedImageUrl().equals(""))) {
					url = imagePojo.getImage_url();
				} else {
					// The file name is the part after the last slash. Names holding "PHOTO_" or
					// "COVER_" use the crop path, and other edited names fall back to the original
					// url.
					String imgname = imagePojo.getEditedImageUrl().substring(
							imagePojo.getEditedImageUrl().lastIndexOf("/") + 1);

					Log.e("HardCoverBook imgname ", "" + imgname);
					if (((imgname.indexOf("PHOTO_") != -1) || (imgname
							.indexOf("COVER_") != -1))
							&& (imagePojo.getCropBean() != null)) {
						url = imagePojo.getCropBean().getCropPath();
					} else if (((imgname.indexOf("PHOTO_") != -1) || (imgname
							.indexOf("COVER_") != -1))
							&& (imagePojo.getCropBean() == null)) {
						url = imagePojo.getEditedImageUrl();

					} else {
						url = imagePojo.getImage_url();

					}
				}
				if (url != null && url.startsWith("file:")) {
					url = url.substring(url.indexOf("/") + 1);
				}

				if (span_index == 1) {
					SetVisibilityOfImage(View.VISIBLE, imageviewL1);
					SetVisibilityOfImage(View.VISIBLE, imageviewR1);

					imageviewL1.setBackgroundColor(Color.TRANSPARENT);

					imageviewL1.getLayoutParams().width = (int) width;
					imageviewL1.getLayoutParams().height = (int) height;

					imageviewR1.getLayoutParams().width = (int) width;
					imageviewR1.getLayoutParams().height = (int) height;

					if ((pagestatusbook == 45)) {

						// Click areas are page-relative but x is spread-relative, so the right
						// page shifts each area by one page width: with width 400, an area at x 50
						// and 100 wide matches touches strictly between 450 and 550.
						if ((((int) imagePojo.getClickArea().getX() + width) < x)
								&& ((int) imagePojo.getClickArea().getY() < y)
								&& (((int) imagePojo.getClickArea().getX()
										+ imagePojo.getClickArea().getWidth() + width) > x)
								&& (((int) imagePojo.getClickArea().getY()
										+ imagePojo.getClickArea().getHeight()) > y)) {

							try {
								bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), url, imagePojo.getRotation());
							} catch (Exception e) {
								e.printStackTrace();
							}

							imagelongpress = i;

							imageviewL1.setTag(i);
							SetVisibilityOfImage(View.VISIBLE, imageviewL2);

							imageviewL2.getLayoutParams().width = (int) imagePojo
									.getClickArea().getWidth();
							imageviewL2.getLayoutParams().height = (int) imagePojo
									.getClickArea().getHeight();

							ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewL2
									.getLayoutParams();
							// The right margin is the page width minus the area's right edge, e.g.
							// width 400, area x 50, width 100 gives 250. The bottom margin is the
							// page height minus the area's bottom edge in the same way.
							layoutParams
									.setMargins(
											(int) imagePojo.getClickArea()
													.getX(),
											(int) imagePojo.getClickArea()
													.getY(),
											Math.round(Math.round(width)
													- Math.round(imagePojo
															.getClickArea()
															.getX()
															+ imagePojo
																	.getClickArea()
																	.getWidth())),
											Math.round(height
													- (imagePojo
															.getClickArea()
															.getY() + imagePojo
															.getClickArea()
															.getHeight())));
							break;

						}
					}
					// Outside covers, a hit on the right page also needs pagestatus 2.
					if ((((int) imagePojo.getClickArea().getX() + width) < x)
							&& ((int) imagePojo.getClickArea().getY() < y)
							&& (((int) imagePojo.getClickArea().getX()
									+ imagePojo.getClickArea().getWidth() + width) > x)
							&& (((int) imagePojo.getClickArea().getY()
									+ imagePojo.getClickArea().getHeight()) > y)
							&& (pagestatus == 2)) {

						bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), url, imagePojo.getRotation());

						imageviewL1.setTag(i);
						imagelongpress = i;

						imageviewL2.getLayoutParams().width = (int) imagePojo
								.getClickArea().getWidth();
						imageviewL2.getLayoutParams().height = (int) imagePojo
								.getClickArea().getHeight();

						ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewL2
								.getLayoutParams();
						layoutParams
								.setMargins(
										(int) imagePojo.getClickArea().getX(),
										(int) imagePojo.getClickArea().getY(),
										Math.round(Math.round(width)
												- Math.round(imagePojo
														.getClickArea().getX()
														+ imagePojo
																.getClickArea()
																.getWidth())),
										Math.round(height
												- (imagePojo.getClickArea()
														.getY() + imagePojo
														.getClickArea()
														.getHeight())));
						break;

					}
					// This is reached only when this image missed. It frees a bitmap left from an
					// earlier call, so onLongClick then hides the slider instead of starting a
					// drag.
					if (pagestatusbook == 45) {
						imagelongpress = -1;
					}
					if (bDragbitmap != null) {
						bDragbitmap.recycle();
						bDragbitmap = null;
					}

				} else if (span_index == 2) {

					SetVisibilityOfImage(View.VISIBLE, imageviewR1);
					SetVisibilityOfImage(View.VISIBLE, imageviewL1);

					imageviewR1.getLayoutParams().width = (int) width;
					imageviewR1.getLayoutParams().height = (int) height;

					imageviewL1.getLayoutParams().width = (int) width;
					imageviewL1.getLayoutParams().height = (int) height;

					if ((pagestatusbook == 45)) {

						// The left page needs no offset, because spread and page coordinates
						// coincide there.
						if (((int) imagePojo.getClickArea().getX() < x)
								&& ((int) imagePojo.getClickArea().getY() < y)
								&& (((int) imagePojo.getClickArea().getX() + imagePojo
										.getClickArea().getWidth()) > x)
								&& (((int) imagePojo.getClickArea().getY() + imagePojo
										.getClickArea().getHeight()) > y)) {

							bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), url, imagePojo.getRotation());

							imagelongpress = i;

							imageviewR1.setTag(i);

							imageviewR2.getLayoutParams().width = (int) imagePojo
									.getClickArea().getWidth();
							imageviewR2.getLayoutParams().height = (int) imagePojo
									.getClickArea().getHeight();
							ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewR2
									.getLayoutParams();
							layoutParams
									.setMargins(
											(int) imagePojo.getClickArea()
													.getX(),
											(int) imagePojo.getClickArea()
													.getY(),
											Math.round(Math.round(width)
													- Math.round(imagePojo
															.getClickArea()
															.getX()
															+ imagePojo
																	.getClickArea()
																	.getWidth())),
											Math.round(height
													- (imagePojo
															.getClickArea()
															.getY() + imagePojo
															.getClickArea()
															.getHeight())));
							break;

						} else {
							imagelongpress = -1;
							if (bDragbitmap != null) {
								bDragbitmap.recycle();
								bDragbitmap = null;
							}
						}
					} else if (((int) imagePojo.getClickArea().getX() < x)
							&& ((int) imagePojo.getClickArea().getY() < y)
							&& (((int) imagePojo.getClickArea().getX() + imagePojo
									.getClickArea().getWidth()) > x)
							&& (((int) imagePojo.getClickArea().getY() + imagePojo
									.getClickArea().getHeight()) > y)
							&& (pagestatus == 1)) {

						bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), url, imagePojo.getRotation());

						imagelongpress = i;

						imageviewR1.setTag(i);
						SetVisibilityOfImage(View.VISIBLE, imageviewR2);

						imageviewR2.getLayoutParams().width = (int) imagePojo
								.getClickArea().getWidth();
						imageviewR2.getLayoutParams().height = (int) imagePojo
								.getClickArea().getHeight();
						ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewR2
								.getLayoutParams();
						layoutParams
								.setMargins(
										(int) imagePojo.getClickArea().getX(),
										(int) imagePojo.getClickArea().getY(),
										Math.round(Math.round(width)
												- Math.round(imagePojo
														.getClickArea().getX()
														+ imagePojo
																.getClickArea()
																.getWidth())),
										Math.round(height
												- (imagePojo.getClickArea()
														.getY() + imagePojo
														.getClickArea()
														.getHeight())));
						break;

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onNoPress() {
		// This sets the help key just as onYesPress does, but leaves the text layout and editor
		// untouched.
		this.helpConcatenateString = "editor_"
				+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
	}

	@Override
	public void onYesPress() {
		text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.textbutton, 0, 0);
		text_changeView.setDrawingCacheBackgroundColor(0);
		text_changeView.setTextColor(Color.parseColor("#000000"));
		helpConcatenateString = "editor_"
				+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();

		// The text layout is applied before openTextEditor, which reads the page's text entries.
		if (PAGE_POSITION == 39) {
			applyTextLayout(lpOrientation, "hardcover-front");
		} else if (PAGE_POSITION == 105) {
			applyTextLayout(lpOrientation, "hardcover-back");
		} else {
			applyTextLayout(lpOrientation, "page");
		}
		openTextEditor();
	}

	/**
	 * Only the page's first text entry is sent, at list position 0. An unmatched PAGE_POSITION
	 * leaves pagePojo null, and a page without text fails at get(0). Both are caught, and no
	 * editor opens.
	 */
	private void openTextEditor() {
		try {
			int book_coverType = 1;
			final List<TextPojo> textPojos = new ArrayList<>();
			PagePojo pagePojo = null;

			if (PAGE_POSITION == 39) {
				pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
			} else if (PAGE_POSITION == 105) {
				pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
				book_coverType = 2;
			} else if ((PAGE_POSITION == 9)) {
				pagePojo = oodArrayList.get(pageindexvalue).getPagePojo();
				book_coverType = 2;

			} else if ((PAGE_POSITION == 10)) {
				pagePojo = evenArrayList.get(pageindexvalue).getPagePojo();

			}
			textPojos.addAll(pagePojo.getTextPojo());
			Intent iTextTool = new Intent(HardCoverBook.this, TextToolActivity.class);
			Bundle textbundle = new Bundle();
			textbundle.putParcelable("textdata", textPojos.get(0));
			iTextTool.putExtras(textbundle);
			iTextTool.putExtra("pagetype", book_coverType);
			iTextTool.putExtra("textListPosition", 0);
			// Request code 100 identifies this editor's result.
			startActivityForResult(iTextTool, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The title, message and button labels come in the language stored in preferences. This
	 * activity is passed as the listener for onYesPress and onNoPress.
	 */
	private void showDialogOnTextColorFontChange() {

		try {
			CustomDialog customDialog = new CustomDialog(HardCoverBook.this,
					this, utility
							.getString(
									Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE,
									pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
							Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
							Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
							Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no,
							pref.getCheckedRadioButtonName(mContext)), true);
			// The soft keyboard stays hidden while the dialog shows.
			customDialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			customDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Toggles the text panel: a visible panel is closed and the text button reset; otherwise the
	 * button is highlighted and the panel opens for a cover or a shown inner page.
	 */
	private void applyText() {
		try {
			getThemeBackgroundId();

			// 0 equals View.VISIBLE, so the slider is shown first and hidden again in the branches
			// that close the panel.
			positionSlider(0);
			right_layout.setVisibility(View.GONE);
			left_layout.setVisibility(View.GONE);
			border_colorView
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.borderbutton, 0, 0);
			bg_colorView
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.bgbutton, 0, 0);
			bg_colorView.setBackgroundColor(Color.TRANSPARENT);
			bg_colorView.setTextColor(Color.parseColor(getResources()
					.getString(R.string.Menutext)));

			border_colorView.setBackgroundColor(Color.TRANSPARENT);
			border_colorView.setTextColor(Color.parseColor(getResources()
					.getString(R.string.Menutext)));

			add_photosview.setBackgroundColor(Color.TRANSPARENT);
			add_photosview.setTextColor(Color.parseColor(getResources()
					.getString(R.string.Menutext)));

			if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
				isCloseFragment(4, View.GONE);
				positionSlider(View.GONE);
				fOpenEditableFragment = null;
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundColor(Color.TRANSPARENT);
				text_changeView.setTextColor(Color.parseColor(getResources()
						.getString(R.string.Menutext)));
			} else {
				text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.textbutton, 0, 0);
				text_changeView.setBackgroundResource(R.drawable.rounded_bg);
				text_changeView.setTextColor(Color.parseColor("#0699E3"));

				STYLE_TYPE = 13;
				if (rightIndexText
						.getText()
						.toString()
						.trim()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))
						|| leftIndexText
								.getText()
								.toString()
								.trim()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext)))) {
					// back or front

					positionSlider(View.GONE);
					isCloseFragment(4, View.VISIBLE);
					fOpenEditableFragment = previewTextFragment;

				} else {

					// Both page images invisible means no page is shown, so the panel stays
					// closed.
					if (rightLayoutImageView.getVisibility() == View.INVISIBLE
							&& leftLayoutImageView.getVisibility() == View.INVISIBLE) {
						positionSlider(View.GONE);
						isCloseFragment(4, View.GONE);
						fOpenEditableFragment = null;
						text_changeView
								.setCompoundDrawablesWithIntrinsicBounds(0,
										R.drawable.textbutton, 0, 0);

						text_changeView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
						text_changeView.setTextColor(Color
								.parseColor(getResources().getString(
										R.string.Menutext)));

					} else {

						// On the first spread with no left label only the right page is shown; at
						// finalAry_Count only the left page is shown.
						if (flipIndex == 0
								&& leftIndexText.getText().toString()
										.isEmpty()) {

							rightLayoutImageView.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.INVISIBLE);

						} else if (flipIndex == finalAry_Count) {

							rightLayoutImageView.setVisibility(View.INVISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);

						} else {

							if (leftIndexText
									.getText()
									.toString()
									.trim()
									.equalsIgnoreCase(
											utility.getString(
													Constant.Preview_label_backcover,
													pref.getCheckedRadioButtonName(mContext)))) {
								rightLayoutImageView
										.setVisibility(View.GONE);
								leftLayoutImageView
										.setVisibility(View.VISIBLE);
							} else {
								rightLayoutImageView
										.setVisibility(View.VISIBLE);
								leftLayoutImageView.setVisibility(View.VISIBLE);
							}
						}
						if (leftIndexText
								.getText()
								.toString()
								.trim()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext)))) {
							positionSlider(View.GONE);
							isCloseFragment(4, View.GONE);
							fOpenEditableFragment = null;
						} else {
							positionSlider(0);
							isCloseFragment(4, View.VISIBLE);
							fOpenEditableFragment = previewTextFragment;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void RefereshList() {
		SetVisibilityOfImage(View.GONE, imageviewL1);
		// new Handler() binds to the calling thread's Looper, so this method needs a thread that
		// has one, normally the UI thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (spradType == 9) {
					// Cached page bitmaps are keyed "front" or "back" plus the page index; types 9
					// and 10 drop one side, while type 8 and background types 125/126 drop both.
					mPageBitmap.remove("back" + pageindexvalue);

				} else if (spradType == 10) {
					mPageBitmap.remove("front" + pageindexvalue);
				} else {
					if (spradType == 8
							|| selectBackgroundType == 126
							|| selectBackgroundType == 125) {
						mPageBitmap.remove("back" + pageindexvalue);
						mPageBitmap.remove("front" + pageindexvalue);
					} else {
						if (spradType == 116
								|| selectBackgroundType == 127) {
							// Covers are rebuilt at half the spread width, one cover each; index 0
							// is the front cover and 1 the back.
							front_hcover_img = loadBitampLayout(spreadW / 2,
									spreadH, 0, true,
									39, true);
							back_hcover_img = loadBitampLayout(spreadW / 2,
									spreadH, 1, true,
									105, true);

						} else if (spradType == 117
								|| selectBackgroundType == 128) {
							back_hcover_img = loadBitampLayout(spreadW / 2,
									spreadH, 1, true,
									105, true);
							front_hcover_img = loadBitampLayout(spreadW / 2,
									spreadH, 0, true,
									39, true);
						}
					}
				}

				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
				tadapter.notifyDataSetChanged();

			}
		}, 500L);

		// Both runnables have the same 500 ms delay on one Looper and are posted in this order, so
		// the cache removals and adapter refresh above run before the crop values are written.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				ImagePojo mImagePojo = null;
				try {
					// && binds tighter than ||, so type 126 reads the odd list even when isCroped
					// is set; the same holds for 125 below.
					if (spradType == 9 && !isCroped
							|| spradType == 126) {
						mImagePojo = (ImagePojo) oodArrayList.get(pageindexvalue)
								.getPagePojo().getImagePojo()
								.get(imageposition);
					} else if (spradType == 10
							&& !isCroped
							|| spradType == 125) {
						mImagePojo = (ImagePojo) evenArrayList.get(pageindexvalue)
								.getPagePojo().getImagePojo()
								.get(imageposition);
					} else {
						if (spradType == 116
								|| spradType == 127) {
							mImagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
									.getImagePojo().get(imageposition);
						} else if (spradType == 117
								|| spradType == 128) {
							mImagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(1))
									.getImagePojo().get(imageposition);
						}

					}

					// Crop geometry is written only when isCroped is false.
					if (!isCroped) {
						mImagePojo.setPixelX(xyHW[0]);
						if (spradType == 10) {
							// The stored width is half of xyHW[2], and type 10 sits in the right
							// half of the spread, so x moves by that half: with xyHW {100, 50,
							// 800, 600}, x becomes 500 and width 400.
							mImagePojo.setPixelX(xyHW[0] + xyHW[2] / 2.0F);
						}
						mImagePojo.setPixelY(xyHW[1]);
						mImagePojo.setPixelWidth(xyHW[2] / 2.0F);
						mImagePojo.setPixelHeight(xyHW[3]);
						globalState.setCropImagePojo(mImagePojo);
						RefreshCropView(mImagePojo, xyHW);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 500L);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 is handled here; a non-OK result for it is dropped without reaching
		// super, and every other request goes to super.
		if(requestCode==100)
			{
			if (resultCode == RESULT_OK)
			{
				
				changesDone = true;
				changesDoneAutoSave = true;
				
				TextPojo mTextPojo = data.getParcelableExtra("RESULT");
				// TYPE selects the inner page side: 1 is the front (spradType 10, evenArrayList),
				// 2 the back (spradType 9, oodArrayList); the default 0 selects neither.
				int viewpagerpisition = data.getIntExtra("TYPE", 0);
				ParpageBean mFrontParpageBean = null;
				ParpageBean mBackParpageBean = null;
				PagePojo mPagePojo = null;
				// The front cover is recognised by the right label and the back cover by the left
				// label, each compared with the string looked up for the checked radio button
				// name.
				if (rightIndexText
						.getText()
						.toString()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))) {

					// The cover stack insert happens before the text fields below are overwritten.
					insertHardCoverStack(elementPojo);
					mPagePojo = (PagePojo) elementPojo.getPagePojo().get(0);

				} else if (leftIndexText
						.getText()
						.equals(utility.getString(
								Constant.Preview_label_backcover,
								pref.getCheckedRadioButtonName(mContext)))) {
					insertHardCoverStack(elementPojo);
					mPagePojo = (PagePojo) elementPojo.getPagePojo().get(1);

				} else {

					if (viewpagerpisition == 1) {
						spradType = 10;
					} else if (viewpagerpisition == 2) {
						spradType = 9;
					}

					// The inner page lists and the gallery list are pushed onto their stacks
					// before the edit.
					insertInStackParpageBeans(evenArrayList, oodArrayList);
					insertInStackParpageGalleryBeans(mLocalGalleryList);
					if (viewpagerpisition == 1) {
						mFrontParpageBean = evenArrayList.get(pageindexvalue);
						mPagePojo = mFrontParpageBean.getPagePojo();
					} else if (viewpagerpisition == 2) {
						mBackParpageBean = oodArrayList.get(pageindexvalue);
						mPagePojo = mBackParpageBean.getPagePojo();
					}

				}

				List<TextPojo> mLocaTextPojos = mPagePojo.getTextPojo();
				// Only the entry at textListPosition (default 0) is updated; the other text
				// entries keep their values.
				int mpostition = data.getIntExtra("textListPosition", 0);

				mLocaTextPojos.get(mpostition).setFontcolor(
						mTextPojo.getFontcolor());
				mLocaTextPojos.get(mpostition).setDefaultText(
						mTextPojo.getDefaultText());
				mLocaTextPojos.get(mpostition).setFontsize(
						mTextPojo.getFontsize());
				mLocaTextPojos.get(mpostition).setFontfamilly(
						mTextPojo.getFontfamilly());
				mLocaTextPojos.get(mpostition).setAlign(mTextPojo.getAlign());
				mLocaTextPojos.get(mpostition)
						.setTextsize(mTextPojo.getTextsize());
				mLocaTextPojos.get(mpostition).setOldTextSize(
						mTextPojo.getOldTextSize());

				mPagePojo.setTextPojo(mLocaTextPojos);
				saveTextDetails(pref.getProjectName(), mTextPojo.getFontfamilly(), mTextPojo.getFontcolor(), mTextPojo.getAlign());
				try {
					// mark the affected carousel entries as not created so their thumbnails are rebuilt
					isCarouselEdited=true;
					if(carouselPlaneThumbnail.equals("")|| carouselPlaneThumbnail.isEmpty())
						carouselPlaneThumbnail = getPlaneImage();

					if(pageindexvalue == 0){
						carouselArr.get(0).setCreated(false);
						carouselArr.get(0).setThumnail(carouselPlaneThumbnail);

					}else if(pageindexvalue == evenArrayList.size()){
						carouselArr.get(carouselArr.size() - 1).setCreated(false);
						carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);

					}else if(pageindexvalue > 0 && pageindexvalue < (evenArrayList.size())){
						// Page p maps to carousel entries 2p and 2p+1, so page 3 marks entries 6
						// and 7; page 0 and page evenArrayList.size() each touch a single end
						// entry.
						carouselArr.get(pageindexvalue * 2).setCreated(false);
						carouselArr.get(pageindexvalue * 2).setThumnail(carouselPlaneThumbnail);

						carouselArr.get((pageindexvalue * 2) + 1).setCreated(false);
						carouselArr.get((pageindexvalue * 2) + 1).setThumnail(carouselPlaneThumbnail);
					}else{
						// Any other index, such as a negative one, resets both the first and the
						// last entry.
						carouselArr.get(0).setCreated(false);
						carouselArr.get(0).setThumnail(carouselPlaneThumbnail);

						carouselArr.get(carouselArr.size() - 1).setCreated(false);
						carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
					}
				}catch(Exception e){
					e.printStackTrace();
				}

				if (rightIndexText
						.getText()
						.toString()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))) {

					((PagePojo) elementPojo.getPagePojo().get(0)).setTextPojo(mLocaTextPojos);

					front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0,
							true, 39, true);
				} else if (leftIndexText
						.getText()
						.equals(utility.getString(
								Constant.Preview_label_backcover,
								pref.getCheckedRadioButtonName(mContext)))) {
					((PagePojo) elementPojo.getPagePojo().get(1)).setTextPojo(mLocaTextPojos);

					back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1,
							true, 105, true);
				} else if (viewpagerpisition == 1) {
					mPageBitmap.remove("front" + pageindexvalue);
					mFrontParpageBean.setPagePojo(mPagePojo);
					evenArrayList.set(pageindexvalue, mFrontParpageBean);
				} else if (viewpagerpisition == 2) {
					mPageBitmap.remove("back" + pageindexvalue);
					mBackParpageBean.setPagePojo(mPagePojo);
					oodArrayList.set(pageindexvalue, mBackParpageBean);
				}

				HashMap<Byte, Boolean> mMap = (HashMap<Byte, Boolean>) data
						.getSerializableExtra("EDITACTION");
				Log.i("log", ""
						+ mMap.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
				TextEditorOperation(mMap, false);

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						tadapter.notifyDataSetChanged();
					}
				}, 500L);

				activEditBtn();
				// activEditBtn runs now; editBtnImg follows 100 ms later, ahead of the 500 ms
				// adapter refresh.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						editBtnImg();
					}
				}, 100L);


			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}




	private void preInitView() {

		positionContainer = (FrameLayout) findViewById(R.id.postion_container);
		container = (FrameLayout) findViewById(R.id.style_container);

		container.setVisibility(View.GONE);



		positionContainer.setVisibility(View.GONE);
		headerLayout = (LinearLayout) findViewById(R.id.headerLayoutPreview);
		// Measuring with spec 0 (UNSPECIFIED) fills in the header's measured size before the first
		// layout pass.
		headerLayout.measure(0, 0);
	}




	private void HideCoverLayer() {
		try {

            loadphotocontainerview();
			// A GONE container also becomes INVISIBLE here, so it takes up layout space again.
			// loadphotocontainerview runs first, and if it throws, the cover layers stay as they
			// are.
			if (mainlayoutofcontainerforcover.getVisibility() != View.INVISIBLE) {
				mainlayoutofcontainerforcover.setVisibility(View.INVISIBLE);
				bookheightwidthcontainerforcover
						.setVisibility(View.INVISIBLE);

			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public void showDialog_SaveProject() {
		try {
			final Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView tvcancel = (TextView) dialog
					.findViewById(R.id.cancel);
			TextView tvOK = (TextView) dialog.findViewById(R.id.ok);
			TextView ms = (TextView) dialog.findViewById(R.id.msg);
			ms.setText(utility.getString(
					Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));
			tvOK.setText(utility.getString(
					Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));
			tvcancel.setText(utility.getString(
					Constant.Preview_allert_no,
					pref.getCheckedRadioButtonName(mContext)));

			tvcancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Where the project was opened from decides how the user leaves without
					// saving. If FROM matches none of these values, the dialog only closes.
					if (globalState.getFROM()==Constant.CREATE_PROJECT){
						Intent in = new Intent(mContext, MenuActivity.class);
						startActivity(in);
						HardCoverBook.this.overridePendingTransition(
								R.anim.enter_from_left, R.anim.exit_to_right);
					} else if (globalState.getFROM()==Constant.MY_PROJECT) {
						// The progress dialog is created once and reused on later taps.
						if (mProgressDialog == null)
							mProgressDialog = new ProgressDialog(mContext);
						try {
							if (mProgressDialog != null
									&& !mProgressDialog.isShowing()) {
								mProgressDialog
										.setMessage(utility
												.getString(
														Constant.Misc_loading,
														pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This listener runs on the UI thread, so runOnUiThread runs the Runnable
						// at once. The progress dialog is dismissed right after show(), before
						// MenuActivity starts.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								try {

									mProgressDialog.dismiss();
									Intent in = new Intent(mContext,
											MenuActivity.class);
									startActivity(in);
									HardCoverBook.this
											.overridePendingTransition(
													R.anim.enter_from_left,
													R.anim.exit_to_right);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}else if (globalState.getFROM()==Constant.ORDER_PROJECT) {
						if (mProgressDialog == null)
							mProgressDialog = new ProgressDialog(mContext);
						try {
							if (mProgressDialog != null
									&& !mProgressDialog.isShowing()) {
								mProgressDialog
										.setMessage(utility
												.getString(
														Constant.Misc_loading,
														pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								try {

									mProgressDialog.dismiss();
									mProgressDialog.cancel();
									Intent in = new Intent(mContext,
											MenuActivity.class);
									startActivity(in);
									HardCoverBook.this
											.overridePendingTransition(
													R.anim.enter_from_left,
													R.anim.exit_to_right);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}


				}
			});
			tvOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try {

						// executeOnExecutor exists only from API 11. From that level a plain
						// execute() runs tasks one at a time on a single shared thread, so the
						// thread pool lets this save run alongside other tasks.
						if (Build.VERSION.SDK_INT >= 11) {
							new SaveImageInFileBack()
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											pref.getProjectName());
						} else
							new SaveImageInFileBack().execute(pref
									.getProjectName());

					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}

				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Parameters bind by position and must match the placeholders of insertStmt. oColorCode goes
	 * to slot 12, after addr2 at 11, even though the argument list has them the other way round. A
	 * null string makes bindString throw; the catch prints it and no row is inserted.
	 */
	private void prepareStatment(SQLiteStatement insertStmt, String projectId,
			String imageurl, String designId, int left_layout, String addr1,
			String zip, String city, String oColorCode, String addr2,
			String country, String fulladdr) {
		try {
			// The statement is reused across calls, so old values are cleared before the new ones
			// are bound.
			insertStmt.clearBindings();
			insertStmt.bindString(1, projectId);
			insertStmt.bindString(2, imageurl);
			insertStmt.bindString(3, "0");
			insertStmt.bindLong(4, left_layout);
			insertStmt.bindString(5, designId);
			insertStmt.bindString(6, "0");
			insertStmt.bindLong(7, 0);
			insertStmt.bindString(8, addr1);
			insertStmt.bindString(9, zip);
			insertStmt.bindString(10, city);
			insertStmt.bindString(11, addr2);
			insertStmt.bindString(12, oColorCode);
			insertStmt.bindString(13, country);
			insertStmt.bindString(14, fulladdr);
			insertStmt.bindString(15, "false");

			insertStmt.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * notifyDataSetChanged must run on the UI thread, so this helper is safe to call from a
	 * background task.
	 */
	private void callThreadToRefershList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tadapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void onBackgroundImageDeleted(String src, int tag) {
		//check whether src is used by any page
		//if not used, delete the custom background

		boolean isFound = false;

		// Only the first BackgroundPojo of each page is compared. The source counts as in use as
		// soon as any page matches, and each later list is scanned only while no match has been
		// found. A null src throws NullPointerException once any list is non-empty.
		for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
			String comingSrc = ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(i))
					.getBackGroundPojo().get(0)).getSource();
			if (src.equals(comingSrc)) {
				isFound = true;
				break;
			}
		}

		if (isFound == false) {
			for (int i = 0; i < evenArrayList.size(); i++) {
				String comingSrc = ((BackgroundPojo) evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0))
						.getSource();
				if (src.equals(comingSrc)) {
					isFound = true;
					break;
				}
			}
		}

		if (isFound == false) {
			for (int i = 0; i < oodArrayList.size(); i++) {
				String comingSrc = ((BackgroundPojo) oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0))
						.getSource();
				if (src.equals(comingSrc)) {
					isFound = true;
					break;
				}
			}

			if (isFound == false) {
				previewBackgroundFragment.deleteCustomBg(tag);
			}
		}

	}

	public void saveUIAfterCarouselEdit() {
		// Both flags are set before the update task starts, whichever way it is launched.
		changesDoneAutoSave = true;

		changesDone = true;
		if (Build.VERSION.SDK_INT >= 11) {
			new TaskForCarouselUpdation().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else
			new TaskForCarouselUpdation().execute();

	}


	public void updatepageindex(int pageindexvalue) {
		this.pageindexvalue = pageindexvalue;
		currentPageIndex = pageindexvalue;
		// Index 0 is the front cover, which shows only a right page numbered "1". An index equal
		// to evenArrayList.size() is the last spread, which shows only a left page. Other indexes
		// take both labels from the CurlView arrays at that index.
		if (pageindexvalue == 0) {
			rightIndexText.setText("1");
			leftIndexText.setText("");
			rightLayoutImageView.setVisibility(View.VISIBLE);
			leftLayoutImageView.setVisibility(View.INVISIBLE);
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			block_layer.setEnabled(false);
			block_layer.setClickable(false);
			block_layer.setVisibility(View.GONE);
		} else {
			if (pageindexvalue == evenArrayList.size()) {
				rightIndexText.setText("");
				leftIndexText.setText("" + CurlView.leftarray[pageindexvalue]);
				leftLayoutImageView.setVisibility(View.VISIBLE);
				rightLayoutImageView.setVisibility(View.INVISIBLE);
				llviewclickable.setEnabled(true);
				llviewclickable.setVisibility(View.INVISIBLE);
				block_layer.setEnabled(false);
				block_layer.setClickable(false);
				block_layer.setVisibility(View.GONE);
			} else {
				leftLayoutImageView.setVisibility(View.VISIBLE);
				rightLayoutImageView.setVisibility(View.VISIBLE);

				autoMoverightBtn
						.setVisibility(View.GONE);
				autoMoveleftBtn
						.setVisibility(View.GONE);
				rightIndexText.setText(""
						+ CurlView.rightarray[pageindexvalue]);
				leftIndexText.setText("" + CurlView.leftarray[pageindexvalue]);
			}
		}
		try {
			pref.saveCurrentIndex(pageindexvalue);

			// The current index is saved before any UI change below can throw, so it is stored
			// even if that work is cut short.
			if (isTopmenu) {
				hideTopLayer();
			}
			if (pageindexvalue <= (evenArrayList.size())) {

				if (isEdit&&mTextViewPreviousSelction!=null) {
					mTextViewPreviousSelction = utility.MenuButtonTextColor(
							View.GONE, mTextViewPreviousSelction,
							R.drawable.repository, 0x0);

				}
				if (pageindexvalue == (evenArrayList.size())) {
					oldIndex = pageindexvalue;
					leftLayoutImageView.setVisibility(View.VISIBLE);
					rightLayoutImageView.setVisibility(View.INVISIBLE);
					if (!leftIndexText.getText().toString().trim()
							.equalsIgnoreCase("")
							&& leftIndexText.getText().toString().trim()
							.length() > 0) {

						if (isEdit)
							setHardCoverTheam(null, "", 112,
									null, "", "");

						if (inCreaseDecrease) {

							// throws if the left page number is not numeric
							Integer.parseInt(leftIndexText.getText().toString());
							flipIndex = pageindexvalue;
							backWard_flag = true;
						} else if (!inCreaseDecrease) {

							// The parsed value is discarded. Non-numeric text jumps to the outer
							// catch, which skips flipIndex, backWard_flag and the panel hiding
							// below.
							Integer.parseInt(leftIndexText.getText().toString());
							flipIndex = pageindexvalue;
							backWard_flag = true;
						}
						// isCloseFragment is called only when stoprecursivecalling is non-zero.
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, View.GONE);
						}
						positionSlider(View.GONE);

						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						sshot_flag = false;
						tadapter.notifyDataSetChanged();
					}

				} else if (pageindexvalue == 0) {
					oldIndex = 0;
					rightLayoutImageView.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.INVISIBLE);
					flipIndex = 0;

					if (isEdit)
						setHardCoverTheam(null, "", 44, null,
								"", "");
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, View.GONE);
					}

					positionSlider(View.GONE);

					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);

				} else if (pageindexvalue == 1) {
					if (oldIndex > pageindexvalue) {
						oldIndex = pageindexvalue;
						inCreaseDecrease = true;
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						flipIndex = pageindexvalue;
					} else {
						oldIndex = pageindexvalue;
						inCreaseDecrease = true;
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						flipIndex = pageindexvalue;
					}
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, View.GONE);
					}
					positionSlider(View.GONE);

					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					sshot_flag = true;
					tadapter.notifyDataSetChanged();
				} else {
					// Runs only when the index changed and is not the last spread. Re-entering the
					// same middle index does nothing more here.
					if (pageindexvalue != oldIndex
							&& pageindexvalue != (evenArrayList.size())) {
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						backWard_flag = false;
						if (!(leftIndexText.getText().toString().trim()
								.equalsIgnoreCase(""))
								&& leftIndexText.getText().toString().trim()
								.length() > 0) {
							String currentText = leftIndexText.getText()
									.toString();
							int currentP = Integer.parseInt(currentText);
							currentP = currentP == 0 ? pageindexvalue
									: currentP;
							if (currentP >= parentArrayList.size()) {
								inCreaseDecrease = false;
							}

							// Direction follows the previous index: oldIndex 3 to 5 sets true
							// (forward), 3 to 2 sets false (backward). The guard above means
							// exactly one branch applies.
							if (pageindexvalue > oldIndex) {
								inCreaseDecrease = true;
							} else if (pageindexvalue < oldIndex) {
								inCreaseDecrease = false;
							}
							oldIndex = pageindexvalue;
							if (inCreaseDecrease) {
								leftLayoutImageView.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);

							} else if (!inCreaseDecrease) {
								inCreaseDecrease = false;
								leftLayoutImageView.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);

							}

						} else {

							int currentP = pageindexvalue;
							currentP = currentP == 0 ? pageindexvalue
									: currentP;
							if (currentP >= parentArrayList.size()) {
								inCreaseDecrease = false;
							}
							if (pageindexvalue > oldIndex) {
								inCreaseDecrease = true;
							} else if (pageindexvalue < oldIndex) {
								inCreaseDecrease = false;
							}
							oldIndex = pageindexvalue;
							if (inCreaseDecrease) {
								leftLayoutImageView.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);

							} else if (!inCreaseDecrease) {
								inCreaseDecrease = false;
								leftLayoutImageView.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);

							}
						}

						flipIndex = pageindexvalue;
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, View.GONE);
						}
						positionSlider(View.GONE);

						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						leftLayoutImageView.setVisibility(View.VISIBLE);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	private void getCoverThumbnailBitmap() {
        try {

            int h = 0, w = 0;
            // A zero width or height counts as unknown and falls back to the spread size. The size
            // is written to bSaveWidthnHeightOfBook only when both page values are known.
            if (pageHeight != 0 && pageWidth != 0) {

                h = pageHeight;
                w = pageWidth;
                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);

            } else {
                h = spreadH;
                w = spreadW;

            }
            theam_Bitmap = loadBitampLayout(w, h, 0, true, 1, true);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

	private void getBackThumbnailBitmap() {
        try {

            int h = 0, w = 0;
            if (pageHeight != 0 && pageWidth != 0) {

                h = pageHeight;
                w = pageWidth;
                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);

            } else {
                h = spreadH;
                w = spreadW;

            }
            // The back thumbnail uses the index one below bCover_lastIndex, while the front uses
            // 0.
            theam_Bitmap2 = loadBitampLayout(w, h,
                    (bCover_lastIndex - 1), true, 2, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The progress dialog is created once and reused. It cannot be dismissed by back
				// press or an outside touch.
				if (mProgressDialog == null)
					mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(HardCoverBook.this)));
				mProgressDialog.show();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected Void doInBackground(String... params) {
			old_projectName = pref.getProjectName();
			// isEdit is cleared before any work starts, so it stays cleared even if the save
			// fails.
			isEdit = false;
			try {

				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					// rename photo folder of image
					utility.renameSdCardFolder(pref.getProjectName(), params[0],
							dataBase);
					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), params[0]);
					old_projectName = params[0];
				} else {
					old_projectName = pref.getProjectName();
					// Saving again under the same name (case is ignored) first deletes this
					// project's rows for the product code. Without this, the inserts below would
					// add duplicate rows.
					if (pref.getProjectName().equalsIgnoreCase(params[0])) {
						dataBase.deleteFromProjectTable(old_projectName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				// This must run before the loops. They use pref.getProjectName() both to replace
				// DUMMY_FOLDER and for the comparison that decides whether bitmaps are written
				// again.
				pref.saveProjectName(params[0]);

				List<BackgroundPojo> backgroundslist = new ArrayList<BackgroundPojo>();
				// The photo list is serialised once. The same JSON goes into every row inserted
				// below.
				String backgammoesList = gson.toJson(globalState
						.getAddPhotoIteList());
				List<String> old_imagesPath = new ArrayList<String>();
				// The first and last entries are skipped. A list of size 4 processes only indices
				// 1 and 2, and a list of size 2 or less processes none.
				for (int i = 0; i < evenArrayList.size(); i++) {
					int pos = i;
					// the first and the last entries are skipped
					if (i == 0) {
						continue;
					}
					if (i == evenArrayList.size() - 1)
						continue;

					backgroundslist = utility.getSelectedBGImagesList(
							backgroundslist, evenArrayList.get(pos)
									.getPagePojo().getBackGroundPojo());

					for (int k = 0; k < evenArrayList.get(pos).getPagePojo()
							.getImagePojo().size(); k++) {
						String modifileimagePath, orignal_imageUrl, edited_imageUrl, filename;
						ImagePojo imageBean = evenArrayList.get(pos)
								.getPagePojo().getImagePojo().get(k);

						filename = imageBean.getSource();
						orignal_imageUrl = imageBean.getOriginalImageUrl();
						modifileimagePath = imageBean.getImage_url();
						edited_imageUrl = imageBean.getOriginalImageUrl();
						Bitmap bitmap;
						if (imageBean.getCropBean() != null
								&& imageBean.getCropBean().getCropPath() != null) {

							String d = imageBean.getCropBean().getCropPath();
							String g;
							if (d.contains(Constant.DUMMY_FOLDER)) {
								g = d.replace(Constant.DUMMY_FOLDER, pref
										.getProjectName());
								imageBean.getCropBean().setCropPath(g);
							}

						}
						// If the name is unchanged, only the image paths are worked out and no
						// file is written. If the name differs, the bitmaps are decoded and saved
						// under the new project name.
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {

							try {

								// A null or empty edited URL means no edit, so the original URL is
								// used.
								if (imageBean.getEditedImageUrl() == null
										|| imageBean.getEditedImageUrl()
												.length() == 0
										|| imageBean.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imageBean
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imageBean
											.getEditedImageUrl();
									// Only this loop swaps DUMMY_FOLDER in the edited URL before
									// the existence check. The other two loops test the raw edited
									// URL.
									if (edited_imageUrl
											.contains(Constant.DUMMY_FOLDER)) {
										edited_imageUrl = edited_imageUrl
												.replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName());
									}
								}

								File f;
								// A path that starts with "file:" has its first six
								// characters dropped. That is the length of a "file:/" prefix.
								if (edited_imageUrl.startsWith("file:")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								// When the edited file is missing, the original URL is used for
								// saving and for the database row.
								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

								// For an ordered project, DUMMY_FOLDER in the stored URLs is
								// replaced with the project name. The bean is then put back at the
								// same index.
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {

									if (imageBean.getEditedImageUrl() != null) {
										imageBean
												.setEditedImageUrl(imageBean
														.getEditedImageUrl()
														.replace(
																Constant.DUMMY_FOLDER,
																pref.getProjectName()));
									}
									if (imageBean.getImage_url() != null) {
										imageBean
												.setImage_url(imageBean
														.getImage_url()
														.replace(
																Constant.DUMMY_FOLDER,
																pref.getProjectName()));
									}
									evenArrayList.get(pos).getPagePojo()
											.getImagePojo().set(k, imageBean);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {

							try {

								if (imageBean.getEditedImageUrl() == null
										|| imageBean.getEditedImageUrl()
												.length() == 0
										|| imageBean.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imageBean
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imageBean
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.startsWith("file:")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							// When the resolved path contains "Edited", the edited image and the
							// modified image are both saved. Otherwise only the modified image is
							// saved.
							if (edited_imageUrl.contains("Edited")) {
								String editedPath;
								if (edited_imageUrl.startsWith("file:")) {
									editedPath = edited_imageUrl.substring(6);
								} else {
									editedPath = edited_imageUrl;
								}

								// An OutOfMemoryError is retried with inSampleSize 2, which halves
								// width and height, e.g. 4000x3000 becomes 2000x1500. The retry is
								// not guarded. A second OutOfMemoryError is an Error, so the outer
								// catch of Exception does not stop it.
								try {
									bitmap = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(ex);
								}

								// FEtch Modified image
								Bitmap bitmap1;
								if (modifileimagePath.startsWith("file:"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap1 = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap1 = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImageOriginalEdited(
										mContext, bitmap, filename,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap1, filename,
										pref.getProjectName());
							} else {

								if (modifileimagePath.startsWith("file:"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImage(mContext, bitmap, filename,
										pref.getProjectName());
							}
						}

						old_imagesPath.add(edited_imageUrl);
						String cropedPath = edited_imageUrl;
						// isCroped is a string and matches "true" in any case. The crop path
						// replaces the image path only when a crop bean is also present.
						if (imageBean.isCroped() != null
								&& imageBean.isCroped().equalsIgnoreCase(
										"true")) {

							if (imageBean.getCropBean() != null) {
								cropedPath = imageBean.getCropBean()
										.getCropPath();
							}
						}
						// One row is written per image, whichever branch was taken above.
						dataBase.insertDataInProjectTable(pref.getProjectName(),
								filename, cropedPath,
								imageBean.getFromWhere(),
								imageBean.getAlbumName(),
								imageBean.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(), imageBean
										.getOrginalWidth(), imageBean
										.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false",backgammoesList);

					}

				}
				// Same rules as the even loop: the first and last entries are skipped and
				// backgrounds keep building up.
				for (int i = 0; i < oodArrayList.size(); i++) {
					int pos = i;
					// the first and the last entries are skipped
					if (i == 0) {
						continue;
					}
					if (i == oodArrayList.size() - 1)
						continue;

					backgroundslist = utility.getSelectedBGImagesList(
							backgroundslist, oodArrayList.get(pos).getPagePojo()
									.getBackGroundPojo());

					for (int k = 0; k < oodArrayList.get(pos).getPagePojo()
							.getImagePojo().size(); k++) {
						String modifileimagePath, orignal_imageUrl, edited_imageUrl, filename;
						ImagePojo imagePojo = oodArrayList.get(pos)
								.getPagePojo().getImagePojo().get(k);
						filename = imagePojo.getSource();
						orignal_imageUrl = imagePojo.getOriginalImageUrl();
						modifileimagePath = imagePojo.getImage_url();
						edited_imageUrl = imagePojo.getOriginalImageUrl();

						Bitmap bitmap;

						if (imagePojo.getCropBean() != null
								&& imagePojo.getCropBean().getCropPath() != null) {

							String d = imagePojo.getCropBean().getCropPath();
							String g;
							if (d.contains(Constant.DUMMY_FOLDER)) {
								g = d.replace(Constant.DUMMY_FOLDER, pref
										.getProjectName());
								imagePojo.getCropBean().setCropPath(g);
							}

						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {

							try {

								if (imagePojo.getEditedImageUrl() == null
										|| imagePojo.getEditedImageUrl()
												.length() == 0
										|| imagePojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imagePojo
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.startsWith("file:")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// In this loop and the elementPojo loop, this path rewrite sits
							// outside the try. It therefore runs even if resolving the path threw.
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {

								if (imagePojo.getEditedImageUrl() != null) {
									imagePojo
											.setEditedImageUrl(imagePojo
													.getEditedImageUrl()
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName()));
								}
								if (imagePojo.getImage_url() != null) {
									imagePojo
											.setImage_url(imagePojo
													.getImage_url()
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName()));
								}
								oodArrayList.get(pos).getPagePojo()
										.getImagePojo().set(k, imagePojo);
							}

						} else {

							try {

								if (imagePojo.getEditedImageUrl() == null
										|| imagePojo.getEditedImageUrl()
												.length() == 0
										|| imagePojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imagePojo
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imagePojo
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.startsWith("file:")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							if (edited_imageUrl.contains("Edited")) {
								String editedPath;
								if (edited_imageUrl.startsWith("file:")) {
									editedPath = edited_imageUrl.substring(6);
								} else {
									editedPath = edited_imageUrl;
								}

								try {
									bitmap = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(ex);
								}

								// FEtch Modified image
								Bitmap bitmap1;
								if (modifileimagePath.startsWith("file:"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap1 = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap1 = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImageOriginalEdited(
										mContext, bitmap, filename,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap1, filename,
										pref.getProjectName());
							} else {

								if (modifileimagePath.startsWith("file:"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImage(mContext, bitmap, filename,
										pref.getProjectName());
							}
						}

						old_imagesPath.add(edited_imageUrl);
						String cropedPath = edited_imageUrl;
						if (imagePojo.isCroped() != null
								&& imagePojo.isCroped().equalsIgnoreCase("true")) {

							if (imagePojo.getCropBean() != null) {
								cropedPath = imagePojo.getCropBean()
										.getCropPath();
							}
						}
						dataBase.insertDataInProjectTable(pref.getProjectName(),
								filename, cropedPath, imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getOrginalWidth(),
								imagePojo.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false",backgammoesList);

					}

				}
				// Every elementPojo page is processed, with no entries skipped.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {

					backgroundslist = utility.getSelectedBGImagesList(
							backgroundslist, elementPojo.getPagePojo().get(i)
									.getBackGroundPojo());

					for (int k = 0; k < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); k++) {
						String modifileimagePath, orignal_imageUrl, edited_imageUrl, filename;
						ImagePojo imageBean = elementPojo.getPagePojo().get(i)
								.getImagePojo().get(k);

						filename = imageBean.getSource();
						orignal_imageUrl = imageBean.getOriginalImageUrl();
						modifileimagePath = imageBean.getImage_url();
						edited_imageUrl = imageBean.getOriginalImageUrl();
						Bitmap bitmap;

						if (imageBean.getCropBean() != null
								&& imageBean.getCropBean().getCropPath() != null) {

							String d = imageBean.getCropBean().getCropPath();

							String g;
							if (d.contains(Constant.DUMMY_FOLDER)) {
								g = d.replace(Constant.DUMMY_FOLDER, pref
										.getProjectName());
								imageBean.getCropBean().setCropPath(g);
							}

						}

						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {

							try {

								if (imageBean.getEditedImageUrl() == null
										|| imageBean.getEditedImageUrl()
												.length() == 0
										|| imageBean.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imageBean
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imageBean
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.startsWith("file:")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {

								if (imageBean.getEditedImageUrl() != null) {
									imageBean
											.setEditedImageUrl(imageBean
													.getEditedImageUrl()
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName()));
								}
								if (imageBean.getImage_url() != null) {
									imageBean
											.setImage_url(imageBean
													.getImage_url()
													.replace(
															Constant.DUMMY_FOLDER,
															pref.getProjectName()));
								}

								elementPojo.getPagePojo().get(i)
										.getImagePojo().set(k, imageBean);
							}

						} else {
							try {

								if (imageBean.getEditedImageUrl() == null
										|| imageBean.getEditedImageUrl()
												.length() == 0
										|| imageBean.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									edited_imageUrl = imageBean
											.getOriginalImageUrl();
								} else {
									edited_imageUrl = imageBean
											.getEditedImageUrl();
								}

								File f;
								if (edited_imageUrl.startsWith("file:")) {
									f = new File(edited_imageUrl.substring(6));
								} else {
									f = new File(edited_imageUrl);
								}

								if (!f.exists()) {
									edited_imageUrl = orignal_imageUrl;

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							if (edited_imageUrl.contains("Edited")) {
								String editedPath;
								if (edited_imageUrl.startsWith("file:")) {
									editedPath = edited_imageUrl.substring(6);
								} else {
									editedPath = edited_imageUrl;
								}

								try {
									bitmap = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(ex);
								}

								// FEtch Modified image
								Bitmap bitmap1;
								if (modifileimagePath.startsWith("file:"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap1 = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap1 = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImageOriginalEdited(
										mContext, bitmap, filename,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap1, filename,
										pref.getProjectName());
							} else {

								if (modifileimagePath.startsWith("file:"))
									modifileimagePath = modifileimagePath
											.substring(6);

								try {
									bitmap = BitmapFactory
											.decodeFile(modifileimagePath);
								} catch (OutOfMemoryError ex) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;

									bitmap = BitmapFactory.decodeFile(
											modifileimagePath, options);
									System.gc();
									Utility.logException(ex);
								}

								utility.saveImage(mContext, bitmap, filename,
										pref.getProjectName());
							}
						}

						old_imagesPath.add(edited_imageUrl);
						String cropedPath = edited_imageUrl;
						if (imageBean.isCroped() != null
								&& imageBean.isCroped().equalsIgnoreCase(
										"true")) {

							if (imageBean.getCropBean() != null) {
								cropedPath = imageBean.getCropBean()
										.getCropPath();
							}
						}
						dataBase.insertDataInProjectTable(pref.getProjectName(),
								filename, cropedPath,
								imageBean.getFromWhere(),
								imageBean.getAlbumName(),
								imageBean.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(), imageBean
										.getOrginalWidth(), imageBean
										.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false",backgammoesList);
					}

				}
				// Backgrounds are saved once, after all images, using the current book size.
				utility.saveSelectedBGImagesToDB(
						book_width,book_hight,backgroundslist,pref.getProjectName(),dataBase);

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// If the name is unchanged, the save runs only for an ordered project. Otherwise
				// nothing is written, but the dialog is still dismissed and the alert still shown.
				if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {
					if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						if (dataBase.checkForNameAvailabilityinOredered(pref
								.getProjectName()) == true) {
							HashMap<String, Object> genratedTemplate = genrateTempletNew();
							// An insert list starts with the project name followed by the two
							// templates. An update list carries only the templates, because the
							// name is passed separately.
							List<Object> objectList = new ArrayList<Object>();
							objectList.add(pref.getProjectName());
							objectList.add(genratedTemplate.get("cal"));
							objectList.add(genratedTemplate.get("default"));
							updateAndInsertDB(objectList, Constant.INSERT,
                                    globalState.getPageCount(), globalState.getPerPageCount(),
                                    productListDetailBean.getProductID(), pref.getLayoutName(),
                                    pref.getProjectName(), "1");
						} else {

							try {
								HashMap<String, Object> genratedTemplate = genrateTempletNew();
								List<Object> objectList = new ArrayList<Object>();

								objectList.add(genratedTemplate.get("cal"));
								objectList.add(genratedTemplate.get("default"));
								updateAndInsertDB(objectList, Constant.UPDATE, 0,
										0, "", "", pref.getProjectName(), "1");
							} catch (Exception exp) {
								exp.printStackTrace();
							}

						}
					}
				} else if (!old_projectName.equalsIgnoreCase(pref
						.getProjectName())) {
					// When the name is available, a new row is inserted with page counts and
					// product data. Otherwise the existing row is updated, with zeros and empty
					// strings for those fields.
					if (dataBase.checkForNameAvailabilityinOredered(pref
							.getProjectName()) == true) {
						HashMap<String, Object> genratedTemplate = genrateTempletNew();
						List<Object> objectList = new ArrayList<Object>();
						objectList.add(pref.getProjectName());
						objectList.add(genratedTemplate.get("cal"));
						objectList.add(genratedTemplate.get("default"));
						updateAndInsertDB(objectList, Constant.INSERT,
                                globalState.getPageCount(), globalState.getPerPageCount(),
                                productListDetailBean.getProductID(), pref.getLayoutName(),
                                pref.getProjectName(), "1");
					} else {
						try {
							HashMap<String, Object> genratedTemplate = genrateTempletNew();
							List<Object> objectList = new ArrayList<Object>();

							objectList.add(genratedTemplate.get("cal"));
							objectList.add(genratedTemplate.get("default"));
							updateAndInsertDB(objectList, Constant.UPDATE, 0, 0,
									"", "", pref.getProjectName(), "1");
						} catch (Exception exp) {
							exp.printStackTrace();
						}

					}
				}

				// This has its own try so that a dialog failure does not skip the edit flag and
				// the alert below.
				try {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				} catch (Exception exp) {
					exp.printStackTrace();
				}

				// isEdit is set before the alert so the alert can read it.
				if (activeEdit.getVisibility() == View.VISIBLE)
					isEdit = true;

				BaseActivity.myOrderNameConfirmstion = true;

				showAlertDialogForSaveingProject();
			} catch (Exception exp) {
				exp.printStackTrace();
			}

		}
	}
	

	/* Collects the background image sources of the pages currently shown */
	private void saveBackgroundImages() {
		try {
			// Cleared first so the list holds only the sources for the spread now shown.
			backgroundImagesArr.clear();
			// The branches are tested in order: back cover label, front cover label, page 1 alone,
			// last page alone, then PAGE_POSITION. The first match decides which lists are read.
			// Both cover labels read index 1 of coverArrayList.
			if (leftIndexText
					.getText()
					.equals(utility
							.getString(
									Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))) {

				if (coverArrayList != null) {
					backgroundImagesArr
							.add(((BackgroundPojo) coverArrayList.get(1).getBackGroundPojo()
									.get(0)).getSource());
				}

			} else if (rightIndexText
					.getText()
					.equals(utility
							.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))) {

				backgroundImagesArr.add(((BackgroundPojo) coverArrayList.get(1)
						.getBackGroundPojo().get(0)).getSource());

			} else if (leftIndexText.getText().toString().trim()
					.equalsIgnoreCase("")
					&& rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("1")) {

				backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(0).getPagePojo()
						.getBackGroundPojo().get(0)).getSource());

			} else if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							String.valueOf(oodArrayList.size() * 2))
					&& rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("")) {

				backgroundImagesArr.add(((BackgroundPojo) oodArrayList
						.get(oodArrayList.size() - 1).getPagePojo()
						.getBackGroundPojo().get(0)).getSource());

			} else if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {

				// For PAGE_POSITION 8 or 7, both lists are indexed by the same selected flip
				// position. The evenArrayList source is added first, then the oodArrayList source.
				int leftPage = flipView.getSelectedItemPosition();
				int rightPage = flipView.getSelectedItemPosition();

				backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(rightPage)
						.getPagePojo().getBackGroundPojo().get(0)).getSource());
				backgroundImagesArr.add(((BackgroundPojo) oodArrayList.get(leftPage)
						.getPagePojo().getBackGroundPojo().get(0)).getSource());
			} else if (PAGE_POSITION == 9) {

				// PAGE_POSITION 9 reads only oodArrayList. Every other position falls through to
				// evenArrayList alone.
				int leftPage = flipView.getSelectedItemPosition();

				backgroundImagesArr.add(((BackgroundPojo) oodArrayList.get(leftPage)
						.getPagePojo().getBackGroundPojo().get(0)).getSource());

			} else {

				int leftPage = flipView.getSelectedItemPosition();

				backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(leftPage)
						.getPagePojo().getBackGroundPojo().get(0)).getSource());
			}
			// The adapter is refreshed only after the list is rebuilt. Any exception above, such
			// as an index out of range, skips this refresh and leaves the list empty or partly
			// filled.
			previewBackgroundFragment.refreshCustomAdapter();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	protected void onStart() {
		super.onStart();
		// Both flags are reset on every start, so onStop saves unless FROM_CART_HOME is set again
		// after this point.
		FROM_ON_STOP = false;
		FROM_CART_HOME = false;
	}

	/*
	 * Called when the activity goes to the background: unless the user is
	 * leaving for the cart, the project is saved by SaveImageInFileBack.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		
		// When FROM_CART_HOME is true, both the reset and the save are skipped.
		if (!FROM_CART_HOME) {
			
			FROM_ON_STOP = true;
			isCalculate = false;
			
			// The page index, flipIndex and flip flags return to zero so the book reopens on its
			// first spread.
			pref.saveCurrentIndex(0);
			flipIndex = 0;
			backWard_flag = false;
			forward_flag =false;
			IsProjectSaving = false;
			
			try {
				// From API 11 the task runs on the thread pool executor, so it does not queue
				// behind other AsyncTasks on the serial executor. Older versions use execute().
				if (Build.VERSION.SDK_INT >= 11) {
					new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
				} else {
					new SaveImageInFileBack().execute(pref.getProjectName());
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void showAlertDialogForAutoSaveMyOrder() {
		try {
			// The dialog is built only while dialog is null. No resets it to null, so the next
			// call builds it again. Yes only dismisses it, so the field keeps the old instance and
			// a later call shows nothing.
			if (dialog == null) {
				dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dialog_layout);

				final Button yesButton = (Button) dialog
						.findViewById(R.id.yesButton);
				Button noButton = (Button) dialog.findViewById(R.id.noButton);
				TextView message = (TextView) dialog
						.findViewById(R.id.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog
						.findViewById(R.id.editTextProjectName);

				message.setText(utility.getString(
						Constant.Preview_popup_save_title,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.setHint(utility.getString(
						Constant.Preview_popup_save_textfield,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.requestFocus();
				((InputMethodManager) getSystemService(HardCoverBook.this.INPUT_METHOD_SERVICE))
						.showSoftInput(editTextProjectName,
								InputMethodManager.SHOW_FORCED);

				yesButton.setText(utility.getString(
						Constant.Preview_popup_save_save,
						pref.getCheckedRadioButtonName(mContext)));
				noButton.setText(utility.getString(Constant.Preview_allert_no,
						pref.getCheckedRadioButtonName(mContext)));
				// The name is prefilled only for new or own projects. Ordered projects start with
				// an empty field.
				if (globalState.getFROM() == Constant.CREATE_PROJECT
						|| globalState.getFROM() == Constant.MY_PROJECT) {
					editTextProjectName.setText(pref.getProjectName());
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				}

				yesButton.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String ppPhotoNameString = editTextProjectName
								.getText().toString().trim();
						try {
							// A name that is empty after trimming shows a message and keeps the
							// dialog open.
							if (ppPhotoNameString.length() == 0
									|| ppPhotoNameString == null) {

								showAlertDialogToShowMessage(
										utility.getString(
												Constant.Preview_popup_save_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Preview_popup_reviewallpages_ok,
												pref.getCheckedRadioButtonName(mContext)));

							} else if (ppPhotoNameString
									.equalsIgnoreCase(pref.getProjectName())) {
								// With the name unchanged, a save starts only for ordered projects
								// whose name the database reports as available. For other sources
								// the tap does nothing.
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									boolean status = dataBase
											.checkForNameAvailabilityinOredered(ppPhotoNameString);
									if (status) {
										dialog.dismiss();
										if (Build.VERSION.SDK_INT >= 11) {
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ppPhotoNameString);
										} else {
											new SaveImageInFileBack().execute(ppPhotoNameString);
										}
									} else {
										// Duration 1 is Toast.LENGTH_LONG.
										Toast.makeText(
												mContext,
												utility.getString(Constant.Project_with_same_name_already_exist,
																pref.getCheckedRadioButtonName(mContext)),1).show();
									}
								}
							} else if (!ppPhotoNameString
									.equalsIgnoreCase(pref.getProjectName())) {
								// A changed name goes through the same availability check. The
								// dialog is dismissed before the save starts.
								boolean status = dataBase
										.checkForNameAvailabilityinOredered(ppPhotoNameString);
								if (status) {
									dialog.dismiss();
									if (Build.VERSION.SDK_INT >= 11) {
										new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ppPhotoNameString);
									} else {
										new SaveImageInFileBack().execute(ppPhotoNameString);
									}
								} else {
									Toast.makeText(
											mContext,
											utility.getString(Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)),1).show();
								}
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				noButton.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							dialog.dismiss();
							dialog = null;
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSShotVisiblityStatus(Boolean visibility) {

	}

	@Override
	public void onBackFlipStatus(Boolean backFlipStatus) {
		
	}

	@Override
	public void onFrontFlipStatus(Boolean frontFlipstatus) {
		
	}

	@Override
	public void onUpdateCurlVisiblity(Boolean status) {
		
	}

	@Override
	public void onTextCoordinateMatch(float touchXFromAmend,
			float touchYFromAmend, int action) {
		
	}

	@Override
	public void onSingleTap(float x, float y, int action) {
		
	}

	@Override
	public void onTouchTextIndex(int seek, int curl) {
		
	}

	@Override
	public void onYesPress(String yesOrNo, boolean status) {
		
	}

	@Override
	public void onLongPressedPopUp() {
		
	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean bean) {
		
	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> stackBeans) {
		
	}

	@Override
	public void beforeRefereshList() {
		
	}

	@Override
	public void onBackgroundUpdate() {
		
	}

	@Override
	public void onImageChange(int flipIndex, int imageIndex, int value,
			ImagePojo imagePojo) {
		
	}

	/**
	 * Rebuilds the carousel's page lists after a page is added or deleted. The progress dialog is
	 * shown first and dismissed in onPostExecute, so the UI stays blocked for the whole rebuild.
	 */
	public class TaskForCarouselUpdation extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog is created once and reused across runs. Making it non-cancelable
				// keeps the user from dismissing it while the lists are being rebuilt.
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage("");
				mProgressDialog.show();

				preInitView();
			} catch (Exception exp) {
				exp.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			// An existing map or list is cleared in place rather than replaced, so anything still
			// holding the same instance sees it empty.
			if (mPageBitmap == null) {
				mPageBitmap = new HashMap<>();
			} else {
				mPageBitmap.clear();
			}
			if (undoPageKeys == null) {
				undoPageKeys = new ArrayList<>();
			} else {
				undoPageKeys.clear();
			}

			isEditAlertVisible = false;
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);

			isChangeHardCoverImage = false;
			changesDoneAutoSave = false;

			isCalculate = false;

			metrics = new DisplayMetrics();

			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			helpConcatenateString = "preview_"
					+ globalState.getProductListDetailBean().getPreview();
			try {

				String productCode = globalState.getProductListDetailBean()
						.getProductCode();

				// the book type is the last character of the product code
				bookType = productCode.substring(productCode.length() - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			screen_height = metrics.heightPixels;
			screen_width = metrics.widthPixels;

			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mContext);
			}

			parentArrayList = globalState.getParpageArrayList();

			productListDetailBean = globalState.getProductListDetailBean();

			book_width = Float.valueOf(productListDetailBean.getWidth());
			book_hight = Float.valueOf(productListDetailBean.getHeight());

			parpageEvenBeansStack = new LinkedList<List<ParpageBean>>();
			parpageOodBeansStack = new LinkedList<List<ParpageBean>>();

			hardCoverEelementStack = new LinkedList<PagePojo>();
			hardBackCoverEelementStack = new LinkedList<PagePojo>();

			parpageGalleryListStack = new LinkedList<String>();

			coverGalleryListStack = new LinkedList<>();
			backCoverGalleryListStack = new LinkedList<>();
			addphotosgalleryList = new ArrayList<>();

			if (Constant.addDeleteButtonType
					.equalsIgnoreCase("carousel_add")) {
				ParpageBean quickCarouselFirstImageBean = new ParpageBean();
				ParpageBean quickCarouselLastImageBean = new ParpageBean();
				try {
					// If elementPojo holds fewer than two pages, get() throws and the catch leaves
					// the bean without a page pojo instead of aborting the rebuild.
					quickCarouselFirstImageBean = new ParpageBean();

					quickCarouselFirstImageBean.setPagePojo(elementPojo
							.getPagePojo().get(0));
					quickCarouselLastImageBean = new ParpageBean();

					quickCarouselLastImageBean.setPagePojo(elementPojo
							.getPagePojo().get(1));
				} catch (Exception e) {
					e.printStackTrace();
				}

				evenArrayList = new ArrayList<ParpageBean>();
				oodArrayList = new ArrayList<ParpageBean>();

				// Index 0 goes in here and again at i == 0 in the loop. With 4 entries p0..p3 the
				// result is ood = [p0, p0, p2] and even = [p1, p3, first].
				oodArrayList.add(parentArrayList.get(0));

				for (int i = 0; i < parentArrayList.size(); i++) {
					if (i % 2 == 0) {

						oodArrayList.add(parentArrayList.get(i));

					} else {

						evenArrayList.add(parentArrayList.get(i));
					}
				}

				evenArrayList.add(quickCarouselFirstImageBean);
			} else if (Constant.addDeleteButtonType
					.equalsIgnoreCase("carousel_delete")) {
				ParpageBean quickCarouselFirstImageBean = new ParpageBean();
				ParpageBean quickCarouselLastImageBean = new ParpageBean();
				try {
					quickCarouselFirstImageBean = new ParpageBean();

					quickCarouselFirstImageBean.setPagePojo(elementPojo
							.getPagePojo().get(0));
					quickCarouselLastImageBean = new ParpageBean();

					quickCarouselLastImageBean.setPagePojo(elementPojo
							.getPagePojo().get(1));
				} catch (Exception e) {
					e.printStackTrace();
				}

				evenArrayList = new ArrayList<ParpageBean>();
				oodArrayList = new ArrayList<ParpageBean>();

				evenArrayList.add(quickCarouselFirstImageBean);
				oodArrayList.add(parentArrayList.get(0));

				// Even indices go to oodArrayList and odd ones to evenArrayList. With 4 entries
				// p0..p3 this gives ood = [p0, p0, p2, last] and even = [first, p1, p3, first].
				for (int i = 0; i < parentArrayList.size(); i++) {
					if (i % 2 == 0) {
						oodArrayList.add(parentArrayList.get(i));
					} else {
						evenArrayList.add(parentArrayList.get(i));
					}
				}

				oodArrayList.add(quickCarouselLastImageBean);

				evenArrayList.add(quickCarouselFirstImageBean);

				// shift every even page one position to the front
				try {
					// The loop stops one short of the end, so the last slot keeps its value. For
					// example, [first, p1, p3, first] becomes [p1, p3, first, first].
					for (int i = 0; i < evenArrayList.size() - 1; i++) {
						evenArrayList.set(i, evenArrayList.get(i + 1));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// If addDeleteButtonType matches neither value, both lists keep whatever they held
			// before this run.
			utility.setCurrentImageCount(evenArrayList, oodArrayList,
					elementPojo);
			finalAry_Count = evenArrayList.size();

			try {
				spreadW = Math.round(mMetricsMap.get("s_width"));
				spreadH = Math.round(mMetricsMap.get("s_height"));
				// Integer division gives one page as half a spread, so an odd width drops the
				// remainder: 1001 becomes 500.
				parentPageWidth = spreadW / 2;
				parentPageHeight = spreadH;

				bSaveWidthnHeightOfBook.putInt("widthofpage", parentPageWidth);
				bSaveWidthnHeightOfBook
						.putInt("heightofpage", parentPageHeight);

				spreadpageW = Math.round(mMetricsMap.get("page_width"));
				spreadpageH = Math.round(mMetricsMap.get("page_height"));

				// These sizes are set before loadBitampLayout below runs. If a metrics key is
				// missing, unboxing throws and the rest of this block is skipped.
				FlipViewController.mPageBitmapHeight = spreadpageH;
				FlipViewController.mPageBitmapWidth = spreadpageW;

			} catch (Exception e) {
				e.printStackTrace();
			}

			SelectedPageSprade = 39;
			flipcards.setParentClassName("HardCoverBook");
			// This call overwrites the previous one. For a subclass it records the subclass's
			// simple name instead of "HardCoverBook".
			flipcards.setParentClassName("" + getClass().getSimpleName());
			front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true,
					39, true);
			back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true,
					105, true);

			if (pref.getHelpToggleStatus()) {
				utility.openHelpScreen(helpConcatenateString, mContext,
						Constant.LANDSCAPE_ORIENTATIONS);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// The dialog is dismissed first, so it does not stay up if a later step throws
				// into the catch.
				mProgressDialog.dismiss();
				carouselView = true;
				firstTymCarouselEdit = false;


				carouselEditAdapterHCB.notifyDataSetChanged();
				fontColorGallery.invalidate();
				if (!isAddToLeftSelected && !isAddToRightSelected) {
					// The count shown is two less than parentArrayList's size: 22 entries display
					// 20. Both branches set the same text and currentRange.
					tvCarouselTotalPages.setText(utility.getString(
							Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
							pref.getCheckedRadioButtonName(mContext))
							+ " "
							+ (parentArrayList.size() - 2));
					setTextViewDescription(parentArrayList.size() - 2);
					currentRange = parentArrayList.size() - 2;

				} else {
					tvCarouselTotalPages.setText(utility.getString(
							Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
							pref.getCheckedRadioButtonName(mContext))
							+ " "
							+ (parentArrayList.size() - 2));
					setTextViewDescription(parentArrayList.size() - 2);
					currentRange = parentArrayList.size() - 2;
				}

				container.setVisibility(View.VISIBLE);
				positionContainer.setVisibility(View.VISIBLE);

				utility.setCurrentImageCount(evenArrayList, oodArrayList,
						elementPojo);

				Bleft.setEnabled(true);
				Bleft.setVisibility(View.VISIBLE);
				if (ivWinAddDelBtnImg.getVisibility() == View.VISIBLE) {
					tv_carousel_add.setVisibility(View.VISIBLE);
					tv_carousel_delete.setVisibility(View.VISIBLE);

				}
				ivCross.setVisibility(View.VISIBLE);

				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
				saveBackgroundImages();

				// These flags are reset only after the branch above has read them.
				isAddToLeftSelected = false;
				isAddToRightSelected = false;
				BaseActivity.isCarouselDeleteClicked = false;

				BaseActivity.addPageOnSpreadSelection = false;
				BaseActivity.deletePageOnSpreadSelection = false;
				BaseActivity.carouselPagesSelected.clear();
				tv_add_to_left.setVisibility(View.GONE);
				tv_add_to_right.setVisibility(View.GONE);
				tv_carousel_text.setVisibility(View.VISIBLE);
				tv_page_info_msg.setVisibility(View.GONE);
				tv_carousel_move.setVisibility(View.VISIBLE);
				tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.carousel_add, 0, 0);
				tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.carousel_del, 0, 0);
				carouselEditAdapterHCB.notifyDataSetChanged();
				fontColorGallery.invalidate();
				carouselVisibility();
				tv_carousel_text.setVisibility(View.VISIBLE);
				tv_carousel_text.setText(utility.getString(
						Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
						pref.getCheckedRadioButtonName(mContext)));
				tv_carousel_move.setVisibility(View.VISIBLE);
				tv_carousel_move.setText(utility.getString(
						Constant.EDITOR_CAROUSEL_SCROLL_HELP,
						pref.getCheckedRadioButtonName(mContext)));
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}

	}


    /**
     * Writes a cropped ImagePojo into one image slot of a page, points the matching gallery
     * entries at the new image, then refreshes the view and pushes the new state onto the undo
     * stack.
     */
    public class TaskForEditImage extends AsyncTask<Bundle, Void, Void> {

        int page_index = 0;
        int PAGE_TYPE = 0;

        ImagePojo cropimagePojo = null;

        @Override
        protected void onPreExecute() {
            try {
                // One dialog instance is shared by all the tasks and created on first use.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bundle... params) {
            try {
                Bundle bundle = params[0];
                cropimagePojo = bundle.getParcelable(getResources().getString(R.string.key_crop_image_pojo));
                // Type and index are read as bytes, so they must fit in -128..127. A missing key
                // reads as 0, so the type then matches no branch below.
                PAGE_TYPE = bundle.getByte(getResources().getString(R.string.key_crop_page_type));
                page_index = bundle.getByte(getResources().getString(R.string.key_crop_page_index));
                // set() replaces the image already in that slot. An index out of range throws, is
                // caught below, and the gallery update still runs.
                byte image_index = bundle.getByte(getResources().getString(R.string.key_crop_image_index));

                // Page types: 1 and 2 are inner page spreads, 39 the front cover, 105 the back cover
                if (PAGE_TYPE == 1) {
                    ((ParpageBean) evenArrayList.get(page_index)).getPagePojo().getImagePojo().set(image_index, cropimagePojo);
                } else if (PAGE_TYPE == 2) {
                    ((ParpageBean) oodArrayList.get(page_index)).getPagePojo().getImagePojo().set(image_index, cropimagePojo);
                } else if (PAGE_TYPE == 39) {
                    ((PagePojo) elementPojo.getPagePojo().get(page_index)).getImagePojo().set(image_index, cropimagePojo);
                } else if (PAGE_TYPE == 105) {
                    ((PagePojo) elementPojo.getPagePojo().get(page_index)).getImagePojo().set(image_index, cropimagePojo);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                // The gallery lists are changed on the UI thread. This is queued before
                // doInBackground returns, so it is not finished when this method returns.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Point the matching gallery entries at the cropped image
                        try {
                            for (int i = 0; i < globalState.getCoverItemList().size(); i++) {
                                GalleryBean galleryBean = globalState.getCoverItemList().get(i);

                                // An entry matches only when both the original URL and the image
                                // name agree, ignoring case. Only the first match in each list is
                                // updated.
                                if (galleryBean.getOriginalImageUrl().equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
                                        && galleryBean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())) {
                                    galleryBean.setImageUrl(cropimagePojo.getImage_url());
                                    globalState.getCoverItemList().set(i, galleryBean);
                                    break;
                                }
                            }

                            for (int i = 0; i < globalState.getBackCoverItemList().size(); i++) {
                                GalleryBean galleryBean = globalState.getBackCoverItemList().get(i);

                                if (galleryBean.getOriginalImageUrl().equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
                                        && galleryBean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())) {
                                    galleryBean.setImageUrl(cropimagePojo.getImage_url());
                                    globalState.getBackCoverItemList().set(i, galleryBean);
                                    break;
                                }
                            }

                            for (int i = 0; i < globalState.get_galleryList().size(); i++) {
                                GalleryBean galleryBean = globalState.get_galleryList().get(i);
                                if (galleryBean.getOriginalImageUrl().equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
                                        && galleryBean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())) {
                                    galleryBean.setImageUrl(cropimagePojo.getImage_url());
                                    globalState.get_galleryList().set(i, galleryBean);
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Inner pages only need an adapter refresh. Covers are drawn into their own bitmaps,
            // which must be rebuilt.
            if (PAGE_TYPE == 1
                    || PAGE_TYPE == 2) {

                try {
                    // This Handler is created in onPostExecute, so it is bound to the main looper.
                    Handler handler = new Handler();
                    // The refresh and the dialog dismissal wait 500 ms. The undo stack insert
                    // below runs at once, before that refresh.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    tadapter.notifyDataSetChanged();
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                    }
                                }
                            });

                        }
                    }, 500);
                    insertInStackParpageGalleryBeans(mLocalGalleryList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // flipIndex is static, so this reset affects every instance.
                                    flipIndex = 0;

                                    try {

                                        if (PAGE_TYPE == 39) {
                                            // A cover is half a spread wide, e.g. spreadW 1200
                                            // gives a 600-wide bitmap at full spreadH.
                                            front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39, true);
                                        } else if (PAGE_TYPE == 105) {
                                            back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105, true);
                                        }

                                        tadapter.notifyDataSetChanged();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                    }

                                }
                            });

                        }
                    }, 500);

                    // Every type other than 39 is stored in the back cover stack, including a type
                    // that rebuilt no bitmap.
                    if (PAGE_TYPE == 39) {
                        insertInStackCoverGalleryBeans(mLocalCoverList);
                    } else {
                        insertInStackCoverGalleryBeans(mLocalBackCoverList);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies scale type params[0] to the current spread, refreshes the adapter and records the
     * change for undo. Passing no parameter throws inside the try and is only logged.
     */
    public class TaskForChangeImageScaleType extends AsyncTask<Integer, Void, Void> {
        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                imageScaleTypeChange(params[0], spradType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (pageindexvalue <= 1) {
                                    tadapter.notifyDataSetChanged();
                                } else {

                                    tadapter.notifyDataSetChanged();

                                }

                                if (pageindexvalue == evenArrayList.size()) {

                                    tadapter.notifyDataSetChanged();
                                }

                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog.cancel();
                                }
                            }
                        });

                    }
                }, 500);

                // The undo stack is chosen from the visible page labels. The front cover is
                // matched on the right label, the back cover on the left label, and everything
                // else goes to the inner page gallery stack.
                if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                    insertInStackCoverGalleryBeans(mLocalCoverList);
                } else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                    insertInStackCoverGalleryBeans(mLocalBackCoverList);
                } else {
                    insertInStackParpageGalleryBeans(mLocalGalleryList);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Error ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by the user while the project is being saved.
     */
    public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(HardCoverBook.this)));
                mProgressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
                Utility.logException(ex);
            }
            super.onPreExecute();
        }
        /**
         * Suppresses warnings from the deprecated AsyncTask and
         * Environment.getExternalStorageDirectory calls.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected Void doInBackground(String... projectName) {
            try {
                // isEdit is cleared before any work, so it stays false even if the run stops early
                // on an exception.
                isEdit = false;
                String project = pref.getProjectName();
                dataBase.insertProjectDetailOrderProjectInZoomFactor(project, Constant.DUMMY_FOLDER);
                pref.saveProjectName(projectName[0]);
                List<BackgroundPojo> bgImages = new ArrayList<>();
                // Backgrounds are collected for every page, including the first and last, before
                // the skip below. With one or two pages, no images from this list are saved.
                for (int i = 0; i < evenArrayList.size(); i++) {
                    bgImages = utility.getSelectedBGImagesList(bgImages, evenArrayList.get(i).getPagePojo().getBackGroundPojo());

                    // the first and last pages are skipped
                    if (i != 0 && i != evenArrayList.size() - 1) {
                        for (int position = 0; position < evenArrayList.get(i).getPagePojo().getImagePojo().size(); position++) {
                            ImagePojo imageEditInfo = evenArrayList.get(i).getPagePojo().getImagePojo().get(position);

                            String source = imageEditInfo.getSource();
                            String originalURL = imageEditInfo.getOriginalImageUrl();
                            String url = imageEditInfo.getImage_url();
                            String HighResURL = imageEditInfo.getOriginalImageUrl();
                            try {

                                // The edited URL is chosen only when it is non-null and non-empty;
                                // otherwise the original URL is used again.
                                if (imageEditInfo.getEditedImageUrl() != null
                                        && imageEditInfo.getEditedImageUrl().length() != 0
                                        && !(imageEditInfo.getEditedImageUrl().equalsIgnoreCase(""))) {
                                    HighResURL = imageEditInfo.getEditedImageUrl();
                                } else {
                                    HighResURL = imageEditInfo.getOriginalImageUrl();
                                }
                                File uploadfile = HighResURL.startsWith("file:") ? new File(
                                        HighResURL.substring(6))
                                        : new File(HighResURL);
                                if (uploadfile.exists()) {
                                    originalURL = HighResURL;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                originalURL = HighResURL;
                            }

                            Bitmap mdod;
                            // The branch is picked only by the literal text "Edited" in the chosen
                            // path. The ".Edited" folder built below is what makes rewritten paths
                            // match on a later run. If the edited file was missing, originalURL is
                            // still the original URL and usually takes the plain branch.
                            if (originalURL.contains("Edited")) {

                                if (originalURL.startsWith("file:")) {
                                    originalURL = originalURL.substring(6);
                                }

                                Bitmap editedBitmap;
                                // A second OutOfMemoryError in the retry is not caught here. It is
                                // an Error, not an Exception, so the outer catch at the end misses
                                // it as well, and it leaves doInBackground.
                                try {
                                    editedBitmap = BitmapFactory.decodeFile(originalURL);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Sample size 2 halves each side and keeps a quarter of the
                                    // pixels, so a 4000x3000 photo is decoded as 2000x1500.
                                    options.inSampleSize = 2;
                                    editedBitmap = BitmapFactory.decodeFile(originalURL, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                // image_url gets the same six-character strip as the
                                // high-resolution path.
                                if (url.startsWith("file:")) {
                                    url = url.substring(6);
                                }

                                try {
                                    // BitmapFactory returns null when the file is missing or
                                    // cannot be decoded, and that null is passed on to the save
                                    // call unchanged.
                                    mdod = BitmapFactory.decodeFile(url);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    mdod = BitmapFactory.decodeFile(url, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                // Only for ORDER_PROJECT are the URLs pointed into the folder of
                                // the new project name. In every other mode they keep their old
                                // values.
                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    String absolutePAth = "/ExamplePrint/"
                                            + pref.getProjectName() + "/" + source;
                                    String path = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath() + absolutePAth;
                                    path = "file:///" + path;

                                    String absoPath = "/ExamplePrint/"
                                            + pref.getProjectName() + "/.Edited/" + source;
                                    String Editedpath = Environment
                                            .getExternalStorageDirectory().getAbsolutePath()
                                            + absoPath;
                                    Editedpath = "file:///" + Editedpath;

                                    imageEditInfo.setImage_url(path);
                                    imageEditInfo.setEditedImageUrl(Editedpath);
                                }

                                // This branch writes two files per image: the edited bitmap and
                                // the bitmap from image_url. Both use the same source name and the
                                // new project name.
                                utility.saveImageOriginalEdited(mContext, editedBitmap, source,
                                        pref.getProjectName());
                                utility.saveImage(mContext, mdod, source,
                                        pref.getProjectName());
                            } else {
                                // The plain branch decodes and saves only the image_url bitmap; no
                                // edited copy is written.
                                if (url.startsWith("file:")) {
                                    url = url.substring(6);
                                }

                                try {
                                    mdod = BitmapFactory.decodeFile(url);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    mdod = BitmapFactory.decodeFile(url, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    String absolutePAth = "/ExamplePrint/"
                                            + pref.getProjectName() + "/" + source;
                                    String path = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath() + absolutePAth;
                                    path = "file:///" + path;

                                    imageEditInfo.setImage_url(path);
                                }

                                utility.saveImage(mContext, mdod, source,
                                        pref.getProjectName());
                            }
                            // The edited ImagePojo is stored back at the same index of the page's
                            // list.
                            evenArrayList.get(i).getPagePojo().getImagePojo().set(position, imageEditInfo);
                        }
                    }
                }

                // This loop does the same as the one above for the odd pages, again skipping the
                // first and last entries.
                for (int PagePos = 0; PagePos < oodArrayList.size(); PagePos++) {

                    bgImages = utility.getSelectedBGImagesList(bgImages, oodArrayList.get(PagePos).getPagePojo().getBackGroundPojo());
                    // the first and last pages are skipped
                    if (PagePos != 0 && PagePos != oodArrayList.size() - 1) {
                        for (int imagePostion = 0; imagePostion < oodArrayList.get(PagePos).getPagePojo().getImagePojo().size(); imagePostion++) {
                            ImagePojo imageEditInfo = oodArrayList.get(PagePos).getPagePojo().getImagePojo().get(imagePostion);

                            String source = imageEditInfo.getSource();
                            String originalURL = imageEditInfo.getOriginalImageUrl();
                            String url = imageEditInfo.getImage_url();
                            String HighResURL = imageEditInfo.getOriginalImageUrl();
                            try {

                                if (imageEditInfo.getEditedImageUrl() != null
                                        && imageEditInfo.getEditedImageUrl().length() != 0
                                        && !(imageEditInfo.getEditedImageUrl().equalsIgnoreCase(""))) {
                                    HighResURL = imageEditInfo.getEditedImageUrl();
                                } else {
                                    HighResURL = imageEditInfo.getOriginalImageUrl();
                                }
                                File uploadfile = HighResURL.startsWith("file:") ? new File(
                                        HighResURL.substring(6))
                                        : new File(HighResURL);
                                if (uploadfile.exists()) {
                                    originalURL = HighResURL;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                originalURL = HighResURL;
                            }

                            Bitmap mdod;
                            if (originalURL.contains("Edited")) {

                                if (originalURL.startsWith("file:")) {
                                    originalURL = originalURL.substring(6);
                                }

                                Bitmap editedBitmap;
                                try {
                                    editedBitmap = BitmapFactory.decodeFile(originalURL);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    editedBitmap = BitmapFactory.decodeFile(originalURL, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (url.startsWith("file:")) {
                                    url = url.substring(6);
                                }

                                try {
                                    mdod = BitmapFactory.decodeFile(url);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    mdod = BitmapFactory.decodeFile(url, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    String absolutePAth = "/ExamplePrint/"
                                            + pref.getProjectName() + "/" + source;
                                    String path = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath() + absolutePAth;
                                    path = "file:///" + path;

                                    String absoPath = "/ExamplePrint/"
                                            + pref.getProjectName() + "/.Edited/" + source;
                                    String Editedpath = Environment
                                            .getExternalStorageDirectory().getAbsolutePath()
                                            + absoPath;
                                    Editedpath = "file:///" + Editedpath;

                                    imageEditInfo.setImage_url(path);
                                    imageEditInfo.setEditedImageUrl(Editedpath);
                                }

                                utility.saveImageOriginalEdited(mContext, editedBitmap, source,
                                        pref.getProjectName());
                                utility.saveImage(mContext, mdod, source,
                                        pref.getProjectName());
                            } else {
                                if (url.startsWith("file:")) {
                                    url = url.substring(6);
                                }

                                try {
                                    mdod = BitmapFactory.decodeFile(url);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    mdod = BitmapFactory.decodeFile(url, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    String absolutePAth = "/ExamplePrint/"
                                            + pref.getProjectName() + "/" + source;
                                    String path = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath() + absolutePAth;
                                    path = "file:///" + path;

                                    imageEditInfo.setImage_url(path);
                                }

                                utility.saveImage(mContext, mdod, source,
                                        pref.getProjectName());
                            }
                            oodArrayList.get(PagePos).getPagePojo().getImagePojo().set(imagePostion, imageEditInfo);
                        }
                    }
                }

                // Unlike the even and odd lists, every page of elementPojo is processed, including
                // the first and last.
                for (int PagePos = 0; PagePos < elementPojo.getPagePojo().size(); PagePos++) {

                    bgImages = utility.getSelectedBGImagesList(bgImages, elementPojo.getPagePojo()
                            .get(PagePos).getBackGroundPojo());

                    for (int imagePostion = 0; imagePostion < elementPojo.getPagePojo().get(PagePos)
                            .getImagePojo().size(); imagePostion++) {
                        ImagePojo imageEditInfo = elementPojo.getPagePojo().get(PagePos)
                                .getImagePojo().get(imagePostion);
                        String source = null;
                        source = imageEditInfo.getSource();
                        String originalURL = imageEditInfo.getOriginalImageUrl();
                        String url = imageEditInfo.getImage_url();
                        String HighResURL = imageEditInfo.getOriginalImageUrl();
                        try {

                            if (imageEditInfo.getEditedImageUrl() != null
                                    && imageEditInfo.getEditedImageUrl().length() != 0
                                    && !(imageEditInfo.getEditedImageUrl().equalsIgnoreCase(""))) {
                                HighResURL = imageEditInfo.getEditedImageUrl();
                            } else {
                                HighResURL = imageEditInfo.getOriginalImageUrl();
                            }
                            File uploadfile = HighResURL.startsWith("file:") ? new File(
                                    HighResURL.substring(6))
                                    : new File(HighResURL);
                            if (uploadfile.exists()) {
                                originalURL = HighResURL;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            originalURL = HighResURL;
                        }
                        Bitmap mdod;
                        if (originalURL.contains("Edited")) {
                            if (originalURL.startsWith("file:")) {
                                originalURL = originalURL.substring(6);
                            }
                            Bitmap editedBitmap;
                            try {
                                editedBitmap = BitmapFactory.decodeFile(originalURL);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                editedBitmap = BitmapFactory.decodeFile(originalURL, options);
                                System.gc();
                                Utility.logException(e);
                            }

                            if (url.startsWith("file:")) {
                                url = url.substring(6);
                            }
                            try {
                                mdod = BitmapFactory.decodeFile(url);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                mdod = BitmapFactory.decodeFile(url, options);
                                System.gc();
                                Utility.logException(e);
                            }

                            if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                                String absolutePAth = "/ExamplePrint/"
                                        + pref.getProjectName() + "/" + source;

                                String path = Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + absolutePAth;
                                path = "file:///" + path;

                                String absoPath = "/ExamplePrint/"
                                        + pref.getProjectName() + "/.Edited/" + source;

                                String Editedpath = Environment
                                        .getExternalStorageDirectory().getAbsolutePath()
                                        + absoPath;
                                Editedpath = "file:///" + Editedpath;

                                imageEditInfo.setImage_url(path);
                                imageEditInfo.setEditedImageUrl(Editedpath);

                            }
                            utility.saveImageOriginalEdited(mContext, editedBitmap, source,
                                    pref.getProjectName());
                            utility.saveImage(mContext, mdod, source,
                                    pref.getProjectName());
                        } else {
                            if (url.startsWith("file:")) {
                                url = url.substring(6);
                            }
                            try {
                                mdod = BitmapFactory.decodeFile(url);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                mdod = BitmapFactory.decodeFile(url, options);
                                System.gc();
                                Utility.logException(e);
                            }

                            if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                                String absolutePAth = "/ExamplePrint/"
                                        + pref.getProjectName() + "/" + source;

                                String path = Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + absolutePAth;
                                path = "file:///" + path;

                                imageEditInfo.setImage_url(path);
                            }
                            utility.saveImage(mContext, mdod, source,
                                    pref.getProjectName());
                        }

                        elementPojo.getPagePojo().get(PagePos).getImagePojo()
                                .set(imagePostion, imageEditInfo);

                    }

                }

            } catch (Exception e) {
                // Any Exception from any page ends the whole run here. Images already saved stay
                // on disk, and URLs already rewritten stay in the lists.
                e.printStackTrace();
                Utility.logException(e);
            }
            return null;
        }


    }

	/**
	 * This Async class is used for Edit already saved project and Save its
	 * background to database.
	 * 
	 */
	public class SaveImageInFileAtWizBack extends AsyncTask<String, Void, Void> {

		String oldFolderName, newFolderName;
		
		@Override
		protected void onPreExecute() {
			try {
				if (mProgressDialog == null)
					mProgressDialog = new ProgressDialog(mContext);

				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				// The old name is read before anything is saved, so a later rename can be detected
				// and the template rows found under it.
				oldFolderName = pref.getProjectName();
				newFolderName = params[0];
				// Ordered projects keep their existing rows; all other sources drop the project's
				// rows here and rebuild them in the loops below.
				if (globalState.getFROM() != Constant.ORDER_PROJECT) {
					dataBase.deleteFromProjectTable(oldFolderName,
							globalState.getProductListDetailBean()
									.getProductCode());
				}

				String orginalCoverUrl = "";
				String coverUrl = "";
				int coverFromWhere = 0;
				String coverAlbumName = "";
				// Serialized once and stored unchanged with every inserted row.
				String addPhotoString = gson.toJson(globalState
						.getAddPhotoIteList());

				// Backgrounds are collected across all pages and saved in one call after every
				// page is processed.
				List<BackgroundPojo> bgList=new ArrayList<BackgroundPojo>();
				// Save new images from ORE,ODD,Spreed Pages to DB.
				for (int j = 0; j < evenArrayList.size(); j++) {

					// The first and last entries are skipped, so a list of two or fewer entries
					// saves nothing.
					if (j != 0) {

						if (j != evenArrayList.size() - 1) {
							bgList=utility.getSelectedBGImagesList(bgList, evenArrayList.get(j).getPagePojo().getBackGroundPojo());
							
							for (int k = 0; k < evenArrayList.get(j)
									.getPagePojo().getImagePojo().size(); k++) {
								ImagePojo imageDto = evenArrayList.get(j)
										.getPagePojo().getImagePojo().get(k);
								orginalCoverUrl = imageDto.getSource();
								coverUrl = imageDto.getOriginalImageUrl();
								coverFromWhere = imageDto.getFromWhere();
								coverAlbumName = imageDto.getAlbumName();

								// the "file:/" prefix is stripped only for loading the image
								Bitmap bitmap = Utility
										.getCompreesedScaledImage(coverUrl.startsWith("file:")
												? coverUrl.substring(6) : coverUrl,
												mContext, metrics);
								utility.saveImage(mContext,
										bitmap, orginalCoverUrl, newFolderName);
								if (globalState.getFROM() != Constant.ORDER_PROJECT) {
									dataBase.insertDataInProjectTable(
											pref.getProjectName(),
											orginalCoverUrl, coverUrl,
											coverFromWhere, coverAlbumName,
											imageDto.getOriginalImageName(),
											globalState
													.getProductListDetailBean()
													.getPreview(), imageDto
													.getOrginalWidth(),
											imageDto.getOrginalHeight(),
											globalState
													.getProductListDetailBean()
													.getOutputDPI(), "0",
											globalState
													.getProductListDetailBean()
													.getProductCode(), "false",
											addPhotoString);
								}
							}
						}
					}
				}

				// Same rules as the even list: only entries 1 to size-2 are saved.
				for (int j = 0; j < oodArrayList.size(); j++) {

					if (j != 0) {

						if (j != oodArrayList.size() - 1) {

							bgList=utility.getSelectedBGImagesList(bgList, oodArrayList.get(j).getPagePojo().getBackGroundPojo());

							for (int k = 0; k < oodArrayList.get(j)
									.getPagePojo().getImagePojo().size(); k++) {
								
								bgList=utility.getSelectedBGImagesList(bgList, oodArrayList.get(j).getPagePojo().getBackGroundPojo());

								ImagePojo imageDto = oodArrayList.get(j)
										.getPagePojo().getImagePojo().get(k);
								orginalCoverUrl = imageDto.getSource();
								coverUrl = imageDto.getOriginalImageUrl();
								coverFromWhere = imageDto.getFromWhere();
								coverAlbumName = imageDto.getAlbumName();

								Bitmap bitmap = null;

								// the "file:/" prefix is stripped only for loading the image
								bitmap = Utility
										.getCompreesedScaledImage(coverUrl.startsWith("file:")
												? coverUrl.substring(6) : coverUrl,
												mContext, metrics);
								utility.saveImage(
										mContext, bitmap, orginalCoverUrl,
										newFolderName);

								if (globalState.getFROM() != Constant.ORDER_PROJECT) {
									dataBase.insertDataInProjectTable(
											pref.getProjectName(),
											orginalCoverUrl, coverUrl,
											coverFromWhere, coverAlbumName,
											imageDto.getOriginalImageName(),
											globalState
													.getProductListDetailBean()
													.getPreview(), imageDto
													.getOrginalWidth(),
											imageDto.getOrginalHeight(),
											globalState
													.getProductListDetailBean()
													.getOutputDPI(), "0",
											globalState
													.getProductListDetailBean()
													.getProductCode(), "false",
											addPhotoString);
								}
							}
						}
					}
				}

				// A failure here is caught so the background save below still runs.
				try {

					for (int j = 0; j < elementPojo.getPagePojo().size(); j++) {

						bgList=utility.getSelectedBGImagesList(bgList, elementPojo.getPagePojo().get(j).getBackGroundPojo());
						
						for (int k = 0; k < elementPojo.getPagePojo().get(j)
								.getImagePojo().size(); k++) {
							ImagePojo imageDto = elementPojo.getPagePojo()
									.get(j).getImagePojo().get(k);
							orginalCoverUrl = imageDto.getSource();

							// For a new project, a source containing "PHOTO" is replaced with an
							// empty string for both the saved file and the database row.
							if (globalState.getFROM() == Constant.CREATE_PROJECT) {
								if (orginalCoverUrl.contains("PHOTO")) {
									orginalCoverUrl = "";
								}
							}

							try {

								// The cover URL is taken by image index k from the cover item
								// list, not from this page's image.
								coverUrl = globalState.getCoverItemList()
										.get(k).getOriginalImageUrl();
								// Unlike the page loops, the stripped URL is also kept in
								// coverUrl, but the row below stores imageDto.getImage_url()
								// instead.
								if (coverUrl.startsWith("file:")) {
									coverUrl = coverUrl.substring(6);
								}
								Bitmap bitmap = null;
								bitmap = Utility.getCompreesedScaledImage(
										coverUrl, mContext, metrics);
								utility.saveImage(
										mContext, bitmap, orginalCoverUrl,
										newFolderName);

							} catch (Throwable e) {
								e.printStackTrace();
							}

							if (globalState.getFROM() != Constant.ORDER_PROJECT) {
								dataBase.insertDataInProjectTable(
										pref.getProjectName(),
										orginalCoverUrl,
										imageDto.getImage_url(),
										imageDto.getFromWhere(),
										imageDto.getAlbumName(),
										imageDto.getOriginalImageName(),
										globalState.getProductListDetailBean()
												.getPreview(),
										imageDto.getOrginalWidth(), imageDto
												.getOrginalHeight(),
										globalState.getProductListDetailBean()
												.getOutputDPI(), "0",
										globalState.getProductListDetailBean()
												.getProductCode(), "false",
										addPhotoString);
							}
						}
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						bgList, pref.getProjectName(), dataBase);

				try {
					// A case-insensitive compare, so a name that differs only in letter case is
					// not treated as a rename.
					if (!oldFolderName.equalsIgnoreCase(newFolderName)) {

						flipIndex = 0;
						
						backWard_flag=false;
						forward_flag=false;
						
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							try {
								// The regenerated template is written as an update against the old
								// folder name.
								HashMap<String, Object> tempMap = genrateTempletNew();
								List<Object> downloadedData = new ArrayList<Object>();

								downloadedData.add(tempMap.get("cal"));
								downloadedData.add(tempMap.get("default"));

								updateAndInsertDB(downloadedData,
										Constant.UPDATE, 0, 0, "", "",
										oldFolderName, "1");

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (globalState.getFROM() == Constant.MY_PROJECT) {

							try {
								HashMap<String, Object> tempMap = genrateTempletNew();
								List<Object> downloadedData = new ArrayList<Object>();
								downloadedData.add(tempMap.get("cal"));
								downloadedData.add(tempMap.get("default"));

								updateAndInsertDB(downloadedData,
										Constant.UPDATE, 0, 0, "", "",
										oldFolderName, "1");

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Only projects opened from the saved list also reset the stored page
							// index here; onPostExecute resets it for every source.
							pref.saveCurrentIndex(0);
						} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

						}
					}
				} catch (Exception e) {
					Utility.logException(e);
					e.printStackTrace();
				}

			} catch (Exception ex) {
				Utility.logException(ex);
				ex.printStackTrace();
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}

				// The theme picks which wizard opens; if it matches neither, no screen is started
				// but this one still finishes.
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					Intent mIntent = new Intent(mContext,
							HFNewWizScreenActivity.class);
					mIntent.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
					startActivity(mIntent);
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					Intent mIntent = new Intent(mContext,
							NewWizScreenActivity.class);
					mIntent.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
					startActivity(mIntent);
				}

				pref.saveCurrentIndex(0);
				// Closes the editor so back navigation does not return to the pre-save book.
				finish();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * This Async class is used for ordered projects.
	 * 
	 */
	public class SaveImageInFileOrderedProject extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			try {

				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);

				// Same dialog setup as SaveImageInFileAtWizBack, but show() is never called here.
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));

			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				isEdit = false;
				// This must be read before saveProjectName on the next line. The check further
				// down compares the new name against this old value.
				final String previousProjectName = pref.getProjectName();
				pref.saveProjectName(params[0]);
				// The working folder on disk is renamed to the project name. Every stored path
				// that still holds Constant.DUMMY_FOLDER is rewritten below so that it points into
				// the renamed folder.
				utility.renameSdCardFolder(Constant.DUMMY_FOLDER, params[0], dataBase);

				utility.renamePhotoRepositoryImageName(
						globalState.getAddPhotoIteList(), params[0]);


				// This is serialized after the repository images are renamed, so the JSON stored
				// with each row carries the new names.
				String addPhotoListJson = gson.toJson(globalState
						.getAddPhotoIteList());

				// Saving under the same name replaces the old rows instead of adding duplicates.
				// With a new name, the old project's rows are kept.
				if (pref.getProjectName().equalsIgnoreCase(previousProjectName)) {
					dataBase.deleteFromProjectTable(previousProjectName,
							globalState.getProductListDetailBean()
									.getProductCode());

				}

				// This list is passed through every page of all three loops.
				// getSelectedBGImagesList returns the updated list, and the result is saved once
				// at the end.
				List<BackgroundPojo> listBGImages = new ArrayList<BackgroundPojo>();

				for (int i = 0; i < evenArrayList.size(); i++) {

					// The first and last entries are skipped. With two or fewer entries, nothing
					// from this list is stored.
					if (i != 0 && i != evenArrayList.size() - 1) {
						listBGImages = utility.getSelectedBGImagesList(
								listBGImages,
								evenArrayList.get(i).getPagePojo()
										.getBackGroundPojo());

						for (int j = 0; j < evenArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {

							ImagePojo imagePojo = evenArrayList.get(i)
									.getPagePojo().getImagePojo().get(j);

							String source = imagePojo.getSource();
							String imagePath = imagePojo.getOriginalImageUrl();
							imagePojo.getImage_url();
							String candidatePath = imagePojo.getOriginalImageUrl();

							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									String croppath = imagePojo.getCropBean()
											.getCropPath();

									// The crop path is rewritten on the object itself, so the crop
									// override below reads the updated path.
									if (croppath.contains(Constant.DUMMY_FOLDER)) {

										croppath = croppath.replace(
												Constant.DUMMY_FOLDER,
												pref.getProjectName());

										imagePojo
												.getCropBean()
												.setCropPath(
														croppath);

									}
								}
							}

							// The edited (or original) path is used only when its file exists
							try {
								if (imagePojo.getEditedImageUrl() != null
										&& imagePojo.getEditedImageUrl().length() != 0) {

									if (!imagePojo.getEditedImageUrl()
											.equalsIgnoreCase("")) {
										candidatePath = imagePojo.getEditedImageUrl();
										if (candidatePath.contains(Constant.DUMMY_FOLDER)) {
											candidatePath = candidatePath
													.replace(Constant.DUMMY_FOLDER,
															pref.getProjectName());
											imagePojo.setEditedImageUrl(candidatePath);
										}
									}
								} else {
									candidatePath = imagePojo.getOriginalImageUrl();
								}

								File file;
								// The first six characters are stripped when the path starts
								// with "file:". For example, "file:/sdcard/a.jpg" becomes
								// "/sdcard/a.jpg".
								if (candidatePath.startsWith("file:")) {
									file = new File(
											candidatePath.substring(6));
								} else {
									file = new File(candidatePath);
								}
								// If the file is missing, imagePath keeps the original URL.
								if (file.exists()) {
									imagePath = candidatePath;
								}
							} catch (Exception e) {
								e.printStackTrace();
								imagePath = candidatePath;
							}

							// The rewrites below run only for Constant.ORDER_PROJECT. Otherwise
							// the stored URLs keep the dummy folder name.
							if (imagePath.contains("Edited")) {

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (imagePojo.getEditedImageUrl() != null) {
										imagePojo
												.setEditedImageUrl(imagePojo.getEditedImageUrl()
														.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									}
									if (imagePojo.getImage_url() != null) {
										imagePojo
												.setImage_url(imagePojo.getImage_url()
														.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									}

								}

							} else {

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imagePojo
											.setImage_url(imagePojo.getImage_url()
													.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

								}
							}

							evenArrayList.get(i).getPagePojo()
									.getImagePojo().set(j, imagePojo);

							// A cropped image is stored with its crop path, whatever the edited or
							// original choice above.
							if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
								imagePath = imagePojo.getCropBean().getCropPath();

							}

							// Each image gets its own row, and every row repeats the full
							// photo-list JSON.
							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									source,
									imagePath,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(),
									imagePojo.getOrginalWidth(),
									imagePojo.getOrginalHeight(),
									globalState.getProductListDetailBean()
											.getOutputDPI(), "0",
									globalState.getProductListDetailBean()
											.getProductCode(), "false",
									addPhotoListJson);
						}
					}

				}
				// This repeats the steps of the loop above for oodArrayList, again skipping its
				// first and last entries.
				for (int i = 0; i < oodArrayList.size(); i++) {

					if (i != 0 && i != oodArrayList.size() - 1) {
						listBGImages = utility.getSelectedBGImagesList(
								listBGImages,
								oodArrayList.get(i).getPagePojo()
										.getBackGroundPojo());
						for (int j = 0; j < oodArrayList.get(i).getPagePojo()
								.getImagePojo().size(); j++) {

							ImagePojo imagePojo = oodArrayList.get(i)
									.getPagePojo().getImagePojo().get(j);

							if (imagePojo.getCropBean() != null) {
								if (imagePojo.getCropBean().getCropPath() != null) {
									String croppath = imagePojo.getCropBean()
											.getCropPath();

									if (croppath.contains(Constant.DUMMY_FOLDER)) {

										croppath = croppath.replace(
												Constant.DUMMY_FOLDER,
												pref.getProjectName());

										imagePojo
												.getCropBean()
												.setCropPath(
														croppath);

									}
								}
							}

							String source = imagePojo.getSource();

							String imagePath = imagePojo.getOriginalImageUrl();
							imagePojo.getImage_url();
							String candidatePath = imagePojo.getOriginalImageUrl();

							try {
								if (imagePojo.getEditedImageUrl() != null
										&& imagePojo.getEditedImageUrl().length() != 0) {
									if (!imagePojo.getEditedImageUrl()
											.equalsIgnoreCase("")) {
										candidatePath = imagePojo.getEditedImageUrl();
										if (candidatePath.contains(Constant.DUMMY_FOLDER)) {
											candidatePath = candidatePath
													.replace(Constant.DUMMY_FOLDER,
															pref.getProjectName());
										}
									}
								} else {
									candidatePath = imagePojo.getOriginalImageUrl();
								}

								File file;
								if (candidatePath.startsWith("file:")) {
									file = new File(
											candidatePath.substring(6));
								} else {
									file = new File(candidatePath);
								}
								if (file.exists()) {
									imagePath = candidatePath;
								}
							} catch (Exception e) {
								e.printStackTrace();
								imagePath = candidatePath;
							}

							if (imagePath.contains("Edited")) {

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (imagePojo.getEditedImageUrl() != null) {
										imagePojo
												.setEditedImageUrl(imagePojo.getEditedImageUrl()
														.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

									}
									if (imagePojo.getImage_url() != null) {
										imagePojo
												.setImage_url(imagePojo.getImage_url()
														.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
									}
								}

							} else {

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									imagePojo
											.setImage_url(imagePojo.getImage_url()
													.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								}
							}

							oodArrayList.get(i).getPagePojo()
									.getImagePojo().set(j, imagePojo);

							if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
								imagePath = imagePojo.getCropBean().getCropPath();

							}

							dataBase.insertDataInProjectTable(
									pref.getProjectName(),
									source,
									imagePath,
									imagePojo.getFromWhere(),
									imagePojo.getAlbumName(),
									imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean()
											.getPreview(),
									imagePojo.getOrginalWidth(),
									imagePojo.getOrginalHeight(),
									globalState.getProductListDetailBean()
											.getOutputDPI(), "0",
									globalState.getProductListDetailBean()
											.getProductCode(), "false",
									addPhotoListJson);
						}
					}

				}

				// Every page of elementPojo is processed, with no first or last entry skipped.
				for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
					listBGImages = utility.getSelectedBGImagesList(
							listBGImages, elementPojo.getPagePojo().get(i)
									.getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(i)
							.getImagePojo().size(); j++) {
						ImagePojo imagePojo = elementPojo.getPagePojo().get(i)
								.getImagePojo().get(j);

						String source = imagePojo.getSource();

						String imagePath = imagePojo.getOriginalImageUrl();
						imagePojo.getImage_url();
						String candidatePath = imagePojo.getOriginalImageUrl();

						if (imagePojo.getCropBean() != null) {
							if (imagePojo.getCropBean().getCropPath() != null) {
								String croppath = imagePojo.getCropBean()
										.getCropPath();

								if (croppath.contains(Constant.DUMMY_FOLDER)) {

									croppath = croppath.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());

									imagePojo
											.getCropBean()
											.setCropPath(
													croppath);

								}
							}
						}

						try {
							if (imagePojo.getEditedImageUrl() != null
									&& imagePojo.getEditedImageUrl().length() != 0) {
								if (!imagePojo.getEditedImageUrl()
										.equalsIgnoreCase("")) {
									candidatePath = imagePojo.getEditedImageUrl();
									if (candidatePath.contains(Constant.DUMMY_FOLDER)) {
										candidatePath = candidatePath
												.replace(Constant.DUMMY_FOLDER,
														pref.getProjectName());
									}
								}
							} else {
								candidatePath = imagePojo.getOriginalImageUrl();
							}

							File file;
							if (candidatePath.startsWith("file:")) {
								file = new File(candidatePath.substring(6));
							} else {
								file = new File(candidatePath);
							}
							if (file.exists()) {
								imagePath = candidatePath;
							}
						} catch (Exception e) {
							e.printStackTrace();
							imagePath = candidatePath;
						}
						// Unlike the two loops above, this branch calls replace on the edited URL
						// and image URL without null checks.
						if (imagePath.contains("Edited")) {

							if (globalState.getFROM() == Constant.ORDER_PROJECT) {

								imagePojo
										.setEditedImageUrl(imagePojo.getEditedImageUrl()
												.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
								imagePojo
										.setImage_url(imagePojo.getImage_url()
												.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

							}

						} else {

							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								imagePojo
										.setImage_url(imagePojo.getImage_url()
												.replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

							}
						}

						elementPojo.getPagePojo().get(i).getImagePojo()
								.set(j, imagePojo);

						if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {

							imagePath = imagePojo.getCropBean().getCropPath();

						}

						dataBase.insertDataInProjectTable(
								pref.getProjectName(), source, imagePath,
								imagePojo.getFromWhere(),
								imagePojo.getAlbumName(),
								imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean()
										.getPreview(),
								imagePojo.getOrginalWidth(),
								imagePojo.getOrginalHeight(),
								globalState.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false",
								addPhotoListJson);
					}

				}

				// The backgrounds from all three loops are written once, sized by book_width and
				// book_hight.
				utility.saveSelectedBGImagesToDB(book_width, book_hight,
						listBGImages, pref.getProjectName(), dataBase);


			} catch (Exception e) {

				e.printStackTrace();
				Utility.logException(e);
			}

			return null;
		}
		
		public SaveImageInFileOrderedProject() {
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// When the name is available an INSERT is made, and the list starts with the
				// project name. Otherwise an UPDATE is made whose list holds only "cal" and
				// "default", and the name is passed as a separate argument.
				if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
					HashMap<String, Object> hashMap = genrateTempletNew();
					List<Object> VarList = new ArrayList<Object>();
					VarList.add(pref.getProjectName());
					VarList.add(hashMap.get("cal"));
					VarList.add(hashMap.get("default"));
					updateAndInsertDB(VarList, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(),productListDetailBean.getProductID(),pref.getLayoutName(), "", "0");
				} else {
					try {
						HashMap<String, Object> hashMap = genrateTempletNew();
						List<Object> VarList = new ArrayList<Object>();
						VarList.add(hashMap.get("cal"));
						VarList.add(hashMap.get("default"));
						updateAndInsertDB(VarList, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "0");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				Handler handler = new Handler();
				// Navigation waits 500 ms after the record is written, then closes the dialog and
				// leaves this screen.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								try {
									if(mProgressDialog!=null && mProgressDialog.isShowing()){
										mProgressDialog.dismiss();
										mProgressDialog.cancel();
									}
									globalState.setFROM(Constant.CREATE_PROJECT);
									// Credentials count as present only when both the trimmed
									// login id and the trimmed password are non-empty; otherwise
									// the login screen opens.
									if ((pref.getUserLoginId().trim().length() != 0 && !pref.getUserLoginId().trim().equalsIgnoreCase(""))
											&&
											(pref.getUserPassword().trim().length() != 0 && !pref.getUserPassword().trim().equalsIgnoreCase(""))) {
										// Both branches set the same static page flags before this
										// activity finishes.
										Constant.pageOpened=1;
										Constant.checkPageOpened=1;
										Constant.fromStart=false;
										Intent mycart_Intent = new Intent(HardCoverBook.this, MyCart_Actitivity.class);
										mycart_Intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
										startActivity(mycart_Intent);
										Constant.AUTH_KEY=pref.getAuthKey();
										
										// The saved page index is reset so the next open starts at
										// the first page.
										pref.saveCurrentIndex(0);
										finish();
										
									} else {
										Constant.pageOpened=1;
										Constant.checkPageOpened=1;
										Constant.fromStart=false;
										Intent loginIntent = new Intent(HardCoverBook.this, LoginActivityNew.class);
										startActivity(loginIntent);
										
										pref.saveCurrentIndex(0);
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				},500);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Stores the image entries of all inner pages and the cover in the project table
	 */
	public class SaveProjectOnStart extends AsyncTask<String, Void, Void> {
		
		public SaveProjectOnStart() {
		
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// One dialog is shared by all save tasks and created on first use. It cannot be
				// dismissed by back or an outside touch, so the user waits for the save.
				if(mProgressDialog ==null){
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(HardCoverBook.this)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected Void doInBackground(String... params) {
			// The name is read before the inserts so that onPostExecute can pass it alongside the
			// current pref name with flag "1".
			old_projectName = pref.getProjectName();
			// Serialized once and stored with every inserted row.
			String addphotoIteListString = gson.toJson(globalState.getAddPhotoIteList());
			try {
				// The first and last entries are skipped, so only inner pages are stored; a list
				// of one or two entries inserts nothing. The odd list below follows the same rule.
				for (int i = 0; i < evenArrayList.size(); i++) {
					if (i == 0 || i == evenArrayList.size() - 1) {
					
					} else {
						for (int j = 0; j < evenArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
							ImagePojo imagePojo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
							String source = imagePojo.getSource();
							
							dataBase.insertDataInProjectTable(pref.getProjectName(), source,
								 imagePojo.getImage_url(), imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean().getPreview(),imagePojo.getOrginalWidth(),imagePojo.getOrginalHeight(),globalState.getProductListDetailBean().getOutputDPI(),"0",
									globalState.getProductListDetailBean().getProductCode(), "false", addphotoIteListString);
						}
					}
				}
				
				for (int i = 0; i < oodArrayList.size(); i++) {
					if (i == 0 || i == oodArrayList.size() - 1) {
					
					} else {
						for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
							ImagePojo imagePojo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
							String source = imagePojo.getSource();
							
							dataBase.insertDataInProjectTable(pref.getProjectName(), source,
								 imagePojo.getImage_url(), imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
									globalState.getProductListDetailBean().getPreview(),imagePojo.getOrginalWidth(),imagePojo.getOrginalHeight(),globalState.getProductListDetailBean().getOutputDPI(),"0",
									globalState.getProductListDetailBean().getProductCode(), "false", addphotoIteListString);
						}
					}
				}
				
				// Cover rows come from the first page of elementPojo. For a new project, a source
				// containing "PHOTO" is replaced by the source of the last image on the first
				// cover page; if that page has no images, the source stays as is. URL, size and
				// names still come from the elementPojo image.
				for (int j = 0; j < elementPojo.getPagePojo().get(0).getImagePojo().size(); j++) {
					ImagePojo imagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(j);
					String source = imagePojo.getSource();
					
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						if (source.contains("PHOTO")) {
							for (int k = 0; k < coverArrayList.get(0).getImagePojo().size(); k++) {
								ImagePojo imagePojo1 = coverArrayList.get(0).getImagePojo().get(k);
								source = imagePojo1.getSource();
							}
						}
					}
					dataBase.insertDataInProjectTable(pref.getProjectName(), source,
						 imagePojo.getImage_url(), imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
							globalState.getProductListDetailBean().getPreview(),imagePojo.getOrginalWidth(),imagePojo.getOrginalHeight(),globalState.getProductListDetailBean().getOutputDPI(),"0",
							globalState.getProductListDetailBean().getProductCode(), "false", addphotoIteListString);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				HashMap<String, Object> hashMap = genrateTempletNew();
				List<Object> VarList = new ArrayList<Object>();
				VarList.add(old_projectName);
				VarList.add(hashMap.get("cal"));
				VarList.add(hashMap.get("default"));
				// The template is inserted with the name captured before the image rows, and the
				// current pref name, after all project rows are written.
				updateAndInsertDB(VarList, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(),productListDetailBean.getProductID(),pref.getLayoutName(), pref.getProjectName(), "1");
				
				mProgressDialog.dismiss();
				mProgressDialog.cancel();
				// The dialog is closed before the resolution check runs.
				checkForResolutionShowAlert();
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only shows the shared saving dialog before it runs.
	 */
	public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {
		
		public SaveImageInFileBack() {
			
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if(mProgressDialog ==null){
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(HardCoverBook.this)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * file_name[0] is the project name to save under. Called with no argument, the first read
		 * of it throws inside the try, so the save only logs.
		 */
		@Override
		protected Void doInBackground(String... file_name) {
			// Nothing is saved while the login flag is set; the project name and the tables stay
			// as they were.
			if (Constant.FROM_LOGIN)
				return null;

			// This is captured before any renaming, because the rename step and the saved
			// preference both overwrite what decides the branches below.
			old_projectName = pref.getProjectName();
			isEdit = false;
			try {
				String imageUrl = "";
				String eidtedImg = "";
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(pref.getProjectName(),
							file_name[0], dataBase);
					utility.renamePhotoRepositoryImageName(
							globalState.getAddPhotoIteList(), file_name[0]);
					// Setting the old name to the new one makes the image loops below take the
					// same-name branch, so an order project only rewrites placeholder paths and
					// decodes or copies no bitmaps.
					old_projectName = file_name[0];
				} else {
					old_projectName = pref.getProjectName();
					// The names are compared ignoring case, so a save under the same name drops
					// the old rows before they are inserted again, and no image is recorded twice.
					// A different name leaves the old project's rows in place.
					if (pref.getProjectName().equalsIgnoreCase(file_name[0])) {
						dataBase.deleteFromProjectTable(old_projectName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}
				// The new name is stored before the loops because each image compares it with
				// old_projectName: if they match, paths are only resolved; if they differ, every
				// image is decoded and written again under the new project name.
				pref.saveProjectName(file_name[0]);

				List<BackgroundPojo> selectedBGImageList = new ArrayList<>();
				// The full photo list is serialized once, before any row is written, and repeated
				// on every inserted row.
				String photolist = gson.toJson(globalState
						.getAddPhotoIteList());
				List<String> list = new ArrayList<String>();
				// Only inner pages are scanned, so the first and last entries give neither
				// backgrounds nor images, and a list of one or two pages gives nothing.
				for (int i = 0; i < evenArrayList.size(); i++) {
					if (i == 0
							|| i == (evenArrayList.size() - 1)) {
						// first and last page add neither background nor images
						continue;
					} else {

						selectedBGImageList = utility.getSelectedBGImagesList(
								selectedBGImageList, evenArrayList.get(i)
										.getPagePojo().getBackGroundPojo());
					}
					for (int j = 0; j < evenArrayList.get(i).getPagePojo()
							.getImagePojo().size(); j++) {
						ImagePojo pojo = evenArrayList.get(i).getPagePojo()
								.getImagePojo().get(j);
						String origin = pojo.getSource();
						String image_url = pojo.getOriginalImageUrl();
						String edited_url = pojo.getImage_url();
						// Placeholder folders in a crop path are replaced with the current project
						// name. Because the bean is changed in place, the path recorded below
						// already points into the project folder.
						if (pojo.getCropBean() != null) {
							if (pojo.getCropBean().getCropPath() != null) {
								String crop_path = pojo.getCropBean()
										.getCropPath();
								if (crop_path.contains(Constant.DUMMY_FOLDER)) {
									crop_path = crop_path.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									pojo.getCropBean().setCropPath(crop_path);
								}

							}

						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							try {
								// The edited image wins when it is non-empty. Otherwise the
								// original is used, and a path whose file does not exist also
								// falls back to the original url.
								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
									if (eidtedImg.contains(Constant.DUMMY_FOLDER)) {
										eidtedImg = eidtedImg.replace(
												Constant.DUMMY_FOLDER,
												pref.getProjectName());
									}
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}
								File file;
								// Six leading characters are cut off when the text starts with
								// "file:", so "file:/a/b.jpg" becomes "/a/b.jpg" before File.exists
								// is checked.
								if (eidtedImg.startsWith("file:"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
								// For order projects the placeholder folder in both stored urls is
								// replaced, and the image is set back at the same index of its
								// page.
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (pojo.getEditedImageUrl() != null) {
										pojo.setEditedImageUrl(pojo
												.getEditedImageUrl().replace(
														Constant.DUMMY_FOLDER,
														pref.getProjectName()));
									}

									if (pojo.getImage_url() != null) {
										pojo.setImage_url(pojo.getImage_url()
												.replace(Constant.DUMMY_FOLDER,
														pref.getProjectName()));
									}
									evenArrayList.get(i).getPagePojo()
											.getImagePojo().set(j, pojo);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}
								File file;
								if (eidtedImg.startsWith("file:"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							Bitmap bitmap1 = null, bitmap2 = null;

							// A path containing "Edited" means two files are written: the resolved
							// edited image through saveImageOriginalEdited, and the image url
							// through saveImage, both under the source name.
							if (eidtedImg.contains("Edited")) {
								String editedPath = eidtedImg;
								if (eidtedImg.startsWith("file:")) {

									editedPath = eidtedImg.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(e);
								}
								if (edited_url.startsWith("file:")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap2 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap2 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);

								}
								utility.saveImageOriginalEdited(mContext,
										bitmap1, origin,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap2,
										origin, pref.getProjectName());
							} else {

								if (edited_url.startsWith("file:")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext, bitmap1,
										origin, pref.getProjectName());

							}
						}

						// The list gets the resolved image path even when the row below records
						// the crop path.
						imageUrl = eidtedImg;
						list.add(imageUrl);

						// a cropped image is recorded by its crop file
						if (pojo.isCroped() != null
								&& pojo.isCroped().equalsIgnoreCase("true")
								&& pojo.getCropBean() != null)
							imageUrl = pojo.getCropBean().getCropPath();
						// One row is written per image. The photolist JSON and the product fields
						// are the same on every row, and only the source, path, size and album
						// change.
						dataBase.insertDataInProjectTable(
								pref.getProjectName(), origin, imageUrl,
								pojo.getFromWhere(), pojo.getAlbumName(),
								pojo.getOriginalImageName(), globalState
										.getProductListDetailBean()
										.getPreview(), pojo.getOrginalWidth(),
								pojo.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false", photolist);
					}
				}
				// Same rule as for the even pages: the first and last entries are skipped.
				for (int k = 0; k < oodArrayList.size(); k++) {
					if (k == 0 || k == (oodArrayList.size() - 1)) {
						// first and last page add neither background nor images
						continue;
					} else {

						selectedBGImageList = utility
								.getSelectedBGImagesList(
										selectedBGImageList,
										oodArrayList.get(k).getPagePojo()
												.getBackGroundPojo());
					}

					for (int j = 0; j < oodArrayList.get(k).getPagePojo()
							.getImagePojo().size(); j++) {
						ImagePojo pojo = oodArrayList.get(k).getPagePojo()
								.getImagePojo().get(j);
						String origin = pojo.getSource();
						String image_url = pojo.getOriginalImageUrl();
						String edited_url = pojo.getImage_url();

						if (pojo.getCropBean() != null) {
							if (pojo.getCropBean().getCropPath() != null) {
								String crop_path = pojo.getCropBean()
										.getCropPath();
								if (crop_path.contains(Constant.DUMMY_FOLDER)) {
									crop_path = crop_path.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									pojo.getCropBean().setCropPath(crop_path);
								}

							}

						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							try {

								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}
								File file;
								if (eidtedImg.startsWith("file:"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}
								File file;
								if (eidtedImg.startsWith("file:"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// The placeholder rewrite comes after the resolution step, so in this loop
						// the resolved path may still hold the placeholder folder.
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								if (pojo.getEditedImageUrl() != null) {
									pojo.setEditedImageUrl(pojo
											.getEditedImageUrl().replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								}

								if (pojo.getImage_url() != null) {
									pojo.setImage_url(pojo.getImage_url()
											.replace(Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								}
								oodArrayList.get(k).getPagePojo()
										.getImagePojo().set(j, pojo);
							}
						} else {
							Bitmap bitmap1 = null, bitmap2 = null;

							if (eidtedImg.contains("Edited")) {
								String editedPath = eidtedImg;
								if (eidtedImg.startsWith("file:")) {

									editedPath = eidtedImg.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(e);
								}
								if (edited_url.startsWith("file:")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap2 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap2 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);

								}
								utility.saveImageOriginalEdited(mContext,
										bitmap1, origin,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap2,
										origin, pref.getProjectName());
							} else {

								if (edited_url.startsWith("file:")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext, bitmap1,
										origin, pref.getProjectName());

							}

						}
						imageUrl = eidtedImg;
						list.add(imageUrl);

						// a cropped image is recorded by its crop file
						if (pojo.isCroped() != null
								&& pojo.isCroped().equalsIgnoreCase("true")
								&& pojo.getCropBean() != null)
							imageUrl = pojo.getCropBean().getCropPath();

						dataBase.insertDataInProjectTable(
								pref.getProjectName(), origin, imageUrl,
								pojo.getFromWhere(), pojo.getAlbumName(),
								pojo.getOriginalImageName(), globalState
										.getProductListDetailBean()
										.getPreview(), pojo.getOrginalWidth(),
								pojo.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false", photolist);

					}

				}
				// Every page of this collection is scanned, with no first or last page skipped.
				for (int z = 0; z < elementPojo.getPagePojo().size(); z++) {
					selectedBGImageList = utility.getSelectedBGImagesList(
							selectedBGImageList,
							elementPojo.getPagePojo().get(z).getBackGroundPojo());
					for (int j = 0; j < elementPojo.getPagePojo().get(z).getImagePojo()
							.size(); j++) {

						ImagePojo pojo = elementPojo.getPagePojo()
								.get(z).getImagePojo().get(j);
						String origin = pojo.getSource();
						String image_url = pojo.getOriginalImageUrl();
						String edited_url = pojo.getImage_url();

						if (pojo.getCropBean() != null) {
							if (pojo.getCropBean().getCropPath() != null) {
								String crop_path = pojo.getCropBean()
										.getCropPath();
								if (crop_path.contains(Constant.DUMMY_FOLDER)) {
									crop_path = crop_path.replace(
											Constant.DUMMY_FOLDER,
											pref.getProjectName());
									pojo.getCropBean().setCropPath(crop_path);
								}

							}

						}
						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							try {

								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}

								File file;
								if (eidtedImg.startsWith("file:"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (pojo.getEditedImageUrl() != null
										&& pojo.getEditedImageUrl().length() != 0
										&& !pojo.getEditedImageUrl()
												.equalsIgnoreCase("")) {
									eidtedImg = pojo.getEditedImageUrl();
								} else {
									eidtedImg = pojo.getOriginalImageUrl();
								}

								File file;
								if (eidtedImg.startsWith("file:"))
									file = new File(eidtedImg.substring(6));
								else
									file = new File(eidtedImg);
								if (!file.exists()) {
									eidtedImg = image_url;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (pref.getProjectName().equalsIgnoreCase(
								old_projectName)) {
							if (globalState.getFROM() == Constant.ORDER_PROJECT) {
								if (pojo.getEditedImageUrl() != null) {
									pojo.setEditedImageUrl(pojo
											.getEditedImageUrl().replace(
													Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								}

								if (pojo.getImage_url() != null) {
									pojo.setImage_url(pojo.getImage_url()
											.replace(Constant.DUMMY_FOLDER,
													pref.getProjectName()));
								}
								elementPojo.getPagePojo().get(z)
										.getImagePojo().set(j, pojo);
							}
						} else {
							Bitmap bitmap1 = null, bitmap2 = null;
							if (eidtedImg.contains("Edited")) {
								String editedPath = eidtedImg;
								if (eidtedImg.startsWith("file:")) {

									editedPath = eidtedImg.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(editedPath);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											editedPath, options);
									System.gc();
									Utility.logException(e);
								}
								if (edited_url.startsWith("file:")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap2 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap2 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);

								}
								utility.saveImageOriginalEdited(mContext,
										bitmap1, origin,
										pref.getProjectName());
								utility.saveImage(mContext, bitmap2,
										origin, pref.getProjectName());
							} else {
								if (edited_url.startsWith("file:")) {
									edited_url = edited_url.substring(6);
								}
								try {
									bitmap1 = BitmapFactory
											.decodeFile(edited_url);
								} catch (OutOfMemoryError e) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									bitmap1 = BitmapFactory.decodeFile(
											edited_url, options);
									System.gc();
									Utility.logException(e);
								}
								utility.saveImage(mContext, bitmap1,
										origin, pref.getProjectName());

							}

						}
						imageUrl = eidtedImg;
						list.add(imageUrl);

						// a cropped image is recorded by its crop file
						if (pojo.isCroped() != null
								&& pojo.isCroped().equalsIgnoreCase("true")
								&& pojo.getCropBean() != null)
							imageUrl = pojo.getCropBean().getCropPath();

						dataBase.insertDataInProjectTable(
								pref.getProjectName(), origin, imageUrl,
								pojo.getFromWhere(), pojo.getAlbumName(),
								pojo.getOriginalImageName(), globalState
										.getProductListDetailBean()
										.getPreview(), pojo.getOrginalWidth(),
								pojo.getOrginalHeight(), globalState
										.getProductListDetailBean()
										.getOutputDPI(), "0", globalState
										.getProductListDetailBean()
										.getProductCode(), "false", photolist);

					}
				}

				// Backgrounds gathered from every scanned page are saved once, after all image
				// rows, with the book size.
				utility.saveSelectedBGImagesToDB(book_width,
						book_hight, selectedBGImageList,
						pref.getProjectName(), dataBase);


			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the background save. Any exception in this follow-up is
			// caught and printed, so a failed database write never crashes the editor.
			try {
			// The login flag is one-shot: when set, this run skips the database write, dialog
			// dismissal and navigation entirely, and clears the flag so the next save completes
			// normally.
			if (Constant.FROM_LOGIN) {
				Constant.FROM_LOGIN = false;
			} else {
				// The name comparison ignores case, so renaming only the letter case counts as the
				// same project and takes the update paths below.
				if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {

					// Insert into database after saving file into local
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {

						try {
							HashMap<String, Object> mHashmap = genrateTempletNew();
							List<Object> mList = new ArrayList<Object>();
							mList.add(mHashmap.get("cal"));
							mList.add(mHashmap.get("default"));
							updateAndInsertDB(mList, Constant.UPDATE, 0, 0, "",
									"", pref.getProjectName(), "1");
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						try {
							HashMap<String, Object> mHashmap = genrateTempletNew();
							List<Object> mList = new ArrayList<Object>();
							mList.add(mHashmap.get("cal"));
							mList.add(mHashmap.get("default"));
							updateAndInsertDB(mList, Constant.UPDATE, 0, 0, "",
									"", pref.getProjectName(), "1");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only the MY_PROJECT path resets the stored page index to 0 after saving.
						pref.saveCurrentIndex(0);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						// A name still available in the ordered table gets a new row. The insert
						// list has the project name first, then "cal" and "default", plus page
						// counts, product ID and layout. The update lists carry only "cal" and
						// "default".
						if (dataBase
								.checkForNameAvailabilityinOredered(pref
										.getProjectName())) {

							HashMap<String, Object> mHashmap = genrateTempletNew();
							List<Object> mList = new ArrayList<Object>();
							mList.add(pref.getProjectName());
							mList.add(mHashmap.get("cal"));
							mList.add(mHashmap.get("default"));
							updateAndInsertDB(mList, Constant.INSERT,
									globalState.getPageCount(),
									globalState.getPerPageCount(),
									productListDetailBean.getProductID(),
									pref.getLayoutName(),
									pref.getProjectName(), "1");

						} else {
							try {
								HashMap<String, Object> mHashmap = genrateTempletNew();
								List<Object> mList = new ArrayList<Object>();
								mList.add(mHashmap.get("cal"));
								mList.add(mHashmap.get("default"));
								updateAndInsertDB(mList, Constant.UPDATE, 0, 0,
										"", "", pref.getProjectName(), "1");
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				} else if (!old_projectName.equalsIgnoreCase(pref
						.getProjectName())) {
					// Insert into database after saving file into local
					if (dataBase.checkForNameAvailabilityinOredered(pref
							.getProjectName())) {
						HashMap<String, Object> mHashmap = genrateTempletNew();
						List<Object> mList = new ArrayList<Object>();
						mList.add(pref.getProjectName());
						mList.add(mHashmap.get("cal"));
						mList.add(mHashmap.get("default"));
						updateAndInsertDB(mList, Constant.INSERT,
								globalState.getPageCount(),
								globalState.getPerPageCount(),
								productListDetailBean.getProductID(),
								pref.getLayoutName(), pref.getProjectName(), "1");
					} else {
						try {
							HashMap<String, Object> mHashmap = genrateTempletNew();
							List<Object> mList = new ArrayList<Object>();
							mList.add(mHashmap.get("cal"));
							mList.add(mHashmap.get("default"));
							updateAndInsertDB(mList, Constant.UPDATE, 0, 0, "",
									"", pref.getProjectName(), "1");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				// Dismissal is wrapped so that a failure here still lets the edit flag and
				// navigation below run.
				try {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (activeEdit.getVisibility() == View.VISIBLE) {
					isEdit = true;
				}
				// Start Menu page
				if (globalState.getFROM() == Constant.CREATE_PROJECT) {
					// The menu opens only when IsProjectSaving is false, so a save that should
					// keep the user in the editor stays here. A FROM value other than these three
					// never navigates.
					if (!IsProjectSaving) {
						Intent intent = new Intent(mContext,
								MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				} else if (globalState.getFROM() == Constant.MY_PROJECT) {
					if (!IsProjectSaving) {
						Intent intent = new Intent(mContext,
								MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					if (!IsProjectSaving) {
						Intent intent = new Intent(mContext,
								MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				}
				if (activeEdit.getVisibility() == View.VISIBLE) {
					isEdit = true;
				}
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * The Class TravelAdapter.
	 */
	public class TravelAdapter extends BaseAdapter {

		private View layout;

		/** The inflater. */
		private LayoutInflater inflater;

		/** The repeat count. */
		private int repeatCount = 1;
		Context context;

		public TravelAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count repeats the list; 10 entries with repeatCount 3 give 30 positions, while
			// getItem indexes the list directly.
			return oodArrayList.size() * repeatCount;
		}

		public int getRepeatCount() {
			return repeatCount;
		}

		public void setRepeatCount(int repeatCount) {
			this.repeatCount = repeatCount;
		}

		@Override
		public Object getItem(int position) {
			return oodArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@SuppressLint({ "NewApi", "InflateParams" })
		@Override
		public View getView(final int position, View contentView, ViewGroup parent) {
			// Position 0 and the last position show the cover images, so no inner page bitmaps are
			// rendered for them.
			layout = contentView;
			// The covers have no rendered inner pages
			if (position == 0 || position == evenArrayList.size() - 1) {
			} else {

				// Page halves are cached under "front"+position and "back"+position and rendered
				// only on a cache miss. Each half is half the spread width, so spreadpageW 2000
				// renders 1000 wide.
				if (mPageBitmap.get("front" + position) != null) {
					front_one = (Bitmap) mPageBitmap.get("front" + position);
				} else {
					// The sliding and flip flags are copied from the controller before rendering,
					// so the bitmap reflects the current flip state.
					isSlidingPage = FlipViewController.isSlidingPage;
					isFlipmove = FlipViewController.isFlipmove;
					front_one = loadBitampLayout(spreadpageW / 2, spreadpageH,
							position, true, 1, true);
					mPageBitmap.put("front" + position, front_one);
				}

				if (mPageBitmap.get("back" + position) != null) {
					back_one = (Bitmap) mPageBitmap.get("back" + position);
				} else {
					isSlidingPage = FlipViewController.isSlidingPage;
					isFlipmove = FlipViewController.isFlipmove;
					back_one = loadBitampLayout(spreadpageW / 2, spreadpageH,
							position, true, 2, true);
					mPageBitmap.put("back" + position, back_one);
				}
			}

			ViewHolder holder;
			// Sizes are set only when a view is first inflated. Recycled views keep theirs and
			// reuse the holder from the tag.
			if (layout == null) {
				layout = inflater.inflate(R.layout.hardcoverinflater, null);
				holder = new ViewHolder();
				holder.secondimageholder = (ImageView) layout
						.findViewById(R.id.secondpage);
				holder.firstimageholder = (ImageView) layout
						.findViewById(R.id.firstpage);

				holder.secondimageholder.getLayoutParams().width = spreadW / 2;
				holder.secondimageholder.getLayoutParams().height = spreadH;

				holder.firstimageholder.getLayoutParams().width = spreadW / 2;
				holder.firstimageholder.getLayoutParams().height = spreadH;

				layout.setTag(holder);
			} else {
				holder = (ViewHolder) layout.getTag();
			}
			if (position == 0) {
				holder.secondimageholder.setImageBitmap(front_hcover_img);
				holder.firstimageholder.setVisibility(View.INVISIBLE);

			} else if (position == evenArrayList.size() - 1) {
				holder.firstimageholder.setImageBitmap(back_hcover_img);
				holder.secondimageholder.setVisibility(View.INVISIBLE);

			} else {
				// Both halves are made visible again because a recycled cover view may have one
				// half hidden.
				holder.firstimageholder.setVisibility(View.VISIBLE);
				holder.secondimageholder.setVisibility(View.VISIBLE);

				holder.secondimageholder.setImageBitmap(front_one);

				holder.firstimageholder.setImageBitmap(back_one);
			}

			return layout;
		}

		public void removeData(int position) {
			// At least one entry is always kept; on a single-entry list the call does nothing.
			if (oodArrayList.size() > 1)
				oodArrayList.remove(position);
		}

	}

	/**
	 * The Class ViewHolder.
	 */
	private static class ViewHolder {

		/** The firstimageholder. */
		public ImageView firstimageholder,

		/** The secondimageholder. */
		secondimageholder;
	}


	/**
	 * Saves the project on apply: one row per image of the inner pages and the covers, the
	 * backgrounds and the template, then opens the cart, or the login screen without a stored
	 * login. params[0] is true when the project already has rows under its name; they are
	 * deleted first so the save replaces them.
	 */
	public class SaveImageInFile extends AsyncTask<Boolean, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Boolean... params) {
			try {
				isEdit = false;
				// updateAndInsertDB stores this bitmap as the project's cover thumbnail.
				front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39, true);
				if (params[0]) {
					dataBase.deleteFromProjectTable(pref.getProjectName(),
							globalState.getProductListDetailBean().getProductCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The first and last entries of both lists stand for the covers, whose pages are
				// those of elementPojo.
				List<PagePojo> pages = new ArrayList<PagePojo>();
				for (int i = 1; i < evenArrayList.size() - 1; i++) {
					pages.add(evenArrayList.get(i).getPagePojo());
				}
				for (int i = 1; i < oodArrayList.size() - 1; i++) {
					pages.add(oodArrayList.get(i).getPagePojo());
				}
				pages.addAll(elementPojo.getPagePojo());

				// Every row carries the whole photo list as JSON.
				String addPhotoListJson = gson.toJson(globalState.getAddPhotoIteList());
				List<BackgroundPojo> listBGImages = new ArrayList<BackgroundPojo>();
				for (PagePojo page : pages) {
					listBGImages = utility.getSelectedBGImagesList(listBGImages, page.getBackGroundPojo());
					for (ImagePojo imagePojo : page.getImagePojo()) {
						dataBase.insertDataInProjectTable(pref.getProjectName(), imagePojo.getSource(),
								getSavedImagePath(imagePojo), imagePojo.getFromWhere(),
								imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
								globalState.getProductListDetailBean().getPreview(),
								imagePojo.getOrginalWidth(), imagePojo.getOrginalHeight(),
								globalState.getProductListDetailBean().getOutputDPI(), "0",
								globalState.getProductListDetailBean().getProductCode(), "false",
								addPhotoListJson);
					}
				}
				utility.saveSelectedBGImagesToDB(book_width, book_hight, listBGImages,
						pref.getProjectName(), dataBase);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}

		/**
		 * The crop file of a cropped image; otherwise the edited image when its file exists,
		 * else the original.
		 */
		private String getSavedImagePath(ImagePojo imagePojo) {
			if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")
					&& imagePojo.getCropBean() != null) {
				return imagePojo.getCropBean().getCropPath();
			}
			String editedUrl = imagePojo.getEditedImageUrl();
			// "file:/sdcard/a.jpg" is looked up as "/sdcard/a.jpg".
			if (editedUrl != null && editedUrl.length() != 0
					&& new File(editedUrl.startsWith("file:") ? editedUrl.substring(6) : editedUrl).exists()) {
				return editedUrl;
			}
			return imagePojo.getOriginalImageUrl();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// A name not yet among the saved projects gets a new record, whose list starts
				// with the name; otherwise the record of that name is updated.
				boolean isNewProject = dataBase.checkForNameAvailabilityinOredered(pref.getProjectName());
				HashMap<String, Object> templet = genrateTempletNew();
				List<Object> list = new ArrayList<Object>();
				if (isNewProject) {
					list.add(pref.getProjectName());
				}
				list.add(templet.get("cal"));
				list.add(templet.get("default"));
				if (isNewProject) {
					updateAndInsertDB(list, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(),
							productListDetailBean.getProductID(), pref.getLayoutName(), "", "0");
				} else {
					updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "0");
				}
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				globalState.setFROM(Constant.CREATE_PROJECT);
				Constant.pageOpened = 1;
				Constant.checkPageOpened = 1;
				Constant.fromStart = false;
				boolean loggedIn = pref.getUserLoginId().trim().length() != 0
						&& pref.getUserPassword().trim().length() != 0;
				Intent intent = new Intent(HardCoverBook.this, loggedIn ? MyCart_Actitivity.class : LoginActivityNew.class);
				if (loggedIn) {
					intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
					Constant.AUTH_KEY = pref.getAuthKey();
				}
				startActivity(intent);
				pref.saveCurrentIndex(0);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders the carousel thumbnails of items startLoop to endLoop, then those of both covers.
	 * As CarouselAdapterHCB shows them, item 2s - 1 is the right page (evenArrayList[s], side 1)
	 * and item 2s the left page (oodArrayList[s], side 2) of spread s.
	 */
	private class ShowCarouselViewTask extends AsyncTask<String, Void, Void> {
		int startLoop, endLoop;

		// Refreshes the adapter of the open carousel mode.
		private final Runnable refreshCarousel = new Runnable() {
			@Override
			public void run() {
				if (ivWinBtnImgSelected) {
					carouselAdapterHCB.notifyDataSetChanged();
				} else {
					carouselEditAdapterHCB.notifyDataSetChanged();
				}
				fontColorGallery.invalidate();
			}
		};

		public ShowCarouselViewTask(int startLoop, int endLoop) {
			this.startLoop = startLoop;
			this.endLoop = endLoop;
		}

		@Override
		protected Void doInBackground(String... params) {
			// getPlaneImage fitted THUMBNAIL_WIDTH and THUMBNAIL_HEIGHT to the cover's ratio. Item 0
			// is the front cover, so a range from 0 starts at 1.
			for (int item = Math.max(startLoop, 1); item <= endLoop; item++) {
				// One failing page does not stop the others.
				try {
					if (!carouselArr.get(item).isCreated()) {
						createCarouselImage(loadBitampLayout(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, (item + 1) / 2,
								true, item % 2 == 1 ? 1 : 2, false), item, "page", false);
						// Thumbnails show up one by one while the loop goes on.
						runOnUiThread(refreshCarousel);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				createCarouselImage(loadBitampLayout(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, 0, true, 39, false),
						0, "front_cover", false);
				createCarouselImage(loadBitampLayout(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, evenArrayList.size() - 1,
						true, 105, false), 0, "back_cover", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			refreshCarousel.run();
			isCarouselListBuilt = true;
		}
	}

}
