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
	private QuickViewBookCustomAdapterHCHP customAdapter;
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

}
