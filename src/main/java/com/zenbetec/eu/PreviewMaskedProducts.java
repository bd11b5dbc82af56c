/*
 * Runs the preview-and-edit screen for a masked single-surface product. It renders the current
 * page through the inherited loadBitampLayout, clips the result with a product-specific alpha
 * image and stacks mask and overlay drawables above it. Page data lives in evenArrayList, taken
 * from the global state singleton, and flipIndex and flipped choose the front or back side. Tool
 * fragments, gestures and dialogs report edits through listener callbacks that mostly funnel into
 * rightSprad, which snapshots the pages onto capped Gson undo stacks, changes the page and posts
 * setImage. Saving runs in AsyncTask subclasses that write image rows, then build template XML and
 * insert or update the project record.
 */
package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import com.android.beans.TextPojo;
import android.view.ViewTreeObserver;
import com.android.Util.GetTheme;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.ThemePojo;
import com.android.parser.XmlParser;
import java.io.File;
import java.util.Arrays;
import org.xmlpull.v1.XmlPullParserException;
import android.view.MotionEvent;
import com.android.beans.LayoutPojo;
import com.android.beans.TemplatePojo;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import android.text.TextUtils;
import com.android.CustomViews.CustomDialog;
import com.android.textTool.TextToolActivity;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.view.DragEvent;
import com.android.Cropimage.CropBean;
import com.android.hardcoverbook.ImageDragShadowBuilder;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.android.beans.ElementPojo;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;


/**
 * Fields such as hcover_width, evenArrayList, rightframe, changesDone and pref are used here
 * without being declared, so they come from LoadCanvas or its ancestors. The long interface list
 * makes this activity the one listener for tool fragments, gesture detection, drag and drop,
 * dialogs and background editing, which is why many callbacks below have empty bodies.
 */
public class PreviewMaskedProducts extends LoadCanvas implements View.OnClickListener,
	IpostionListnuer, IChangeListener, LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener, View.OnDragListener, View.OnLongClickListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface
 {

 	/**
 	 * Set to this activity in init; every dialog, toast and task uses it, so nothing that needs it
 	 * may run before init.
 	 */
 	private Context mContext;
 	Dialog dialog;
 	/**
 	 * Static, so the values are shared by every instance of the class; init resets isChangeImage
 	 * to false each time the screen is created.
 	 */
 	public static boolean isEditImage = false, isChangeImage = false;	
 	/**
 	 * imageBitmap holds the most recent rendered page bitmap and is replaced on every setImage,
 	 * mode switch and save task. imageBitmapToSaveInDb, when set, is recycled and nulled after
 	 * each rightSprad edit and each theme change.
 	 */
 	private Bitmap imageBitmap,imageBitmapToSaveInDb;
 	/**
 	 * Created in init as non-cancelable; the save tasks show it with a saving message and dismiss
 	 * it in onPostExecute.
 	 */
 	private ProgressDialog mProgressDialog;
 	private List<GalleryBean> coverList=new ArrayList<GalleryBean>();
 	/**
 	 * Filled from pref.getProductCode() in init; the save tasks append "_baseright" to it to look
 	 * up the mug base drawable.
 	 */
 	private String imageName;
 	private FrameLayout  container;
 	/**
 	 * isTransparentBG is true while the page background source contains the transparent background
 	 * file name; while it is set, white ("ffffff") borders and text are turned black.
 	 * IsProjectSaving stops SaveImageInFileBack from leaving the screen after a background save.
 	 * isCalculate makes genrateTempletNew produce the calculated XML and is set true only by the
 	 * apply button.
 	 */
 	private boolean isTransparentBG = false, IsProjectSaving = false, isCalculate = false, rightMugVisible = true;
 	/**
 	 * Records which style slider was opened last: 11 background, 12 border, 13 text.
 	 * onPostitionSelect reads it to reopen the matching slider.
 	 */
 	private int STYLE_TYPE;
 	private float aspectW, aspectH, ratioOfWindow;
 	/**
 	 * An overlay that is made visible and clickable while a layout change is rebuilt, so taps
 	 * cannot reach the canvas, then hidden again.
 	 */
 	private RelativeLayout block_layer;
 	/**
 	 * Remembers the project name an order project had before it was copied into the dummy folder
 	 * on start.
 	 */
 	private  String oldProjectName = "";
 	/**
 	 * Fed every touch from lytPreviewContainer through onTouch; of its callbacks only
 	 * onSingleTapConfirmed and onLongPress do any work here.
 	 */
 	private GestureDetectorCompat mDetector;// to use Tap/Scroll motions
 	/**
 	 * When true, manageRightBt closes the layout panel again and only records the image
 	 * orientation string; manageRightBottomLayout sets it false so layouts are actually offered.
 	 */
 	private Boolean IsTextBtn_Status = true;
 	/**
 	 * addphotosgalleryList is rebuilt from the global gallery list each time a photo is added.
 	 * mLocalGalleryList is a copy of the gallery list taken before an image edit and is pushed
 	 * onto the gallery undo stack when TaskForEditImage finishes.
 	 */
 	private List<GalleryBean> addphotosgalleryList, mLocalGalleryList;
 	/**
 	 * Decoded by DrawBookPage for the image under a long press and used as the drag shadow;
 	 * onLongClick starts a drag only while it is non-null.
 	 */
 	private Bitmap bDragbitmap;// bitmap for rightlayer Image
 	/**
 	 * imageMaskBack sits under the canvas and imageMaskTop over it. Preview mode fills them with
 	 * the "_mask" and "_maskoverlay" drawables, edit mode with "_outline" and "_outlineoverlay".
 	 */
 	private ImageView imageMaskBack,imageMaskTop;
 	private Drawable maskOutlineBack,maskBack,maskOutLineOverlayTop,maskOverlayTop;
 	private TextView tvProductDescription;
	DisplayMetrics metrics;
 	/**
 	 * imagelongpress is the index of the image found under the last long press; imageposition is
 	 * the index of the selected or dragged image, used by RefereshList when recomputing crop
 	 * coordinates.
 	 */
 	private int imagelongpress,imageposition;
 	/**
 	 * flipped is true while the back side is shown; it decides whether pages are rendered with
 	 * side 1 and mirrored.
 	 */
 	boolean flipped,needToFlip;
 	RelativeLayout toplayout,lytProductContainerTopMask,lytProductContainerBackMask,lyt_rlt_container; 
 	/**
 	 * Undo stacks of Gson JSON snapshots, one for the page list and one for the gallery list. New
 	 * snapshots go to the end and are restored from the end; the oldest entry is dropped once the
 	 * stack holds more than five.
 	 */
 	private LinkedList<String> parpageEvenBeansStack, parpageGalleryListStack;
 	private ImageView editImage,dodoImage, activeEdit, wizback,iv_productInfo_preview;
 	/**
 	 * Concatenated orientation values of the first page's images; it selects matching page layouts
 	 * when a text layout is applied.
 	 */
 	private String lpOrientation;
 	private TextView mImgFlipMug, rightIndexText; 
 	RelativeLayout lytPreviewContainer; 
 	private IRightPageLayoutListener iRightPageLayoutListener;
 	private ImageView mCanvasImage;
 	private TextView mTextViewPreviousSelction;
 	private List<LayoutBean> layoutList; 
 	/**
 	 * Scratch state for getPageLyout(String): every parsed layout's page list is collected in
 	 * arrayList before one is picked at random.
 	 */
 	private List<List<PagePojo>> arrayList;
 	private List<PagePojo> list;
 	private ImageView applyTextView,backbt;
 	/**
 	 * Set to 1 once the back side has been shown by onCardClick; the apply button checks it for
 	 * the key hanger product so the user has reviewed both sides before ordering.
 	 */
 	private int orderMsg_count = 0;
 	/**
 	 * Index into evenArrayList of the page being edited: 0 for the front, 1 after flipping to the
 	 * back. rightSprad, the background sync and the drag handlers all read it.
 	 */
 	private int flipIndex = 0;
 	/**
 	 * mUndoChecked is set after an undo is confirmed. isEditAlertVisible becomes true the first
 	 * time the enable-edit alert is shown and is not reset in this class, so that alert appears
 	 * once per activity instance.
 	 */
 	private boolean mUndoChecked, isEditAlertVisible=false;
 	/**
 	 * Reference view for drops; onDrag compares a drop target's content description with this
 	 * view's to tell a swap between images from a drop on another target.
 	 */
 	View viewid;

	/**
	 * Initial position of the top mask container, captured once by openPreviewMode; -1 means not
	 * yet captured.
	 */
	private int xForPreview = -1, yForPreview = -1;

 	private final byte editMode=102;// EditMode

 	private String helpConcatenateString;// For OpenHelpScreen Parameter

 	/**
 	 * FROM_CART_HOME is set when the user leaves through the back or apply button so onStop does
 	 * not start another save. FROM_ON_STOP is set by onStop and stops SaveImageInFileBack from
 	 * opening the menu screen afterwards.
 	 */
 	private  boolean FROM_ON_STOP = false,FROM_CART_HOME=false;

 	/**
 	 * Gson and the two captured generic types serialize page and gallery lists for the undo stacks
 	 * and read them back.
 	 */
 	Gson gson;
 	Type list1;
 	Type listGallery;

 	/**
 	 * The anonymous TypeToken subclasses capture the full generic types, so Gson can rebuild
 	 * ArrayList<ParpageBean> and List<GalleryBean> with the right element classes when an undo
 	 * snapshot is restored.
 	 */
 	public PreviewMaskedProducts() {
 		gson = new Gson();
 		list1 = new TypeToken<ArrayList<ParpageBean>>() {
 			private static final long serialVersionUID = 1L;
 		}.getType();
 		listGallery = new TypeToken<List<GalleryBean>>() {}.getType();
 	}

 	/**
 	 * Inflates the layout, sends a screen-view event only for four OEM codes, then hands all setup
 	 * to init.
 	 */
 	@Override
 	public void onCreate(Bundle savedInstanceState)
 	{
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.preview_masked_products_layout);
 		// For Tracking analytics
 		if(Constant.OEM.equalsIgnoreCase("HF-AT") || Constant.OEM.equalsIgnoreCase("HF-CZ") ||
				Constant.OEM.equalsIgnoreCase("HF-DE") ||Constant.OEM.equalsIgnoreCase("HF-SK"))
		MyApplication.getInstance().trackScreenView("Editor Masked Android");
 		// Everything that reads views, preferences or global state happens in init, so it must run
 		// right after setContentView.
 		init();
 	}

 	/**
 	 * To init variables and set listener
 	 */
 	private void init()
 	{
 		try
 		{
 			// The first block is one try: a failure at any step is printed and later steps in the
 			// block are skipped, while the code after the block still runs.
 			mContext = (Context) this;
 			// A freshly opened screen starts with no pending changes for the back button or the
 			// autosave timer to react to.
 			changesDone = false;
 			changesDoneAutoSave = false;
 			isCalculate=false;
 			mProgressDialog = new ProgressDialog(mContext);
 			isChangeImage = false;
 			// The detector routes tap and long-press callbacks to this activity; it is fed by
 			// onTouch once lytPreviewContainer gets its touch listener below.
 			mDetector = new GestureDetectorCompat( mContext,this);
 			pref = new PreferencesUtil(mContext);
 			// The user cannot dismiss the saving dialog; only the save tasks close it.
 			mProgressDialog.setCancelable(false);
 			mProgressDialog.setCanceledOnTouchOutside(false);
 			// The initial canvas size is the whole display. openPreviewMode, called at the end of
 			// this block, replaces it with the fitted print size.
 			metrics = new DisplayMetrics();
 			getWindowManager().getDefaultDisplay().getMetrics(metrics);
 			hcover_height = metrics.heightPixels;
 			hcover_width = metrics.widthPixels;

 			 editImage = (ImageView) findViewById(R.id.editBtnImg);
 			 activeEdit = (ImageView) findViewById(R.id.activeEditBtn);
 			 // Preview mode is the starting mode, so the controls that only belong to edit mode
 			 // start hidden.
 			 activeEdit.setVisibility(View.GONE);
 			 wizback=(ImageView)findViewById(R.id.back_wizScrnBtn);
 			 wizback.setVisibility(View.GONE);
 			 mImgFlipMug = (TextView) findViewById(R.id.imageViewFlip);
 			 tvProductDescription= (TextView) findViewById(R.id.tvProductDescription);
 			 dodoImage = (ImageView) findViewById(R.id.dodoImage);
 			 
 			 undoTextView = (TextView) findViewById(R.id.undo_bt);
			 
			add_photosview = (TextView) findViewById(R.id.add_photos_bt);
			add_photos_count = (TextView) findViewById(R.id.add_photos_count);
			add_photos_imageview = (ImageView) findViewById(R.id.add_photos_imageview);
			bg_photos_imageview = (ImageView) findViewById(R.id.bg_photos_imageview);
			add_photosview.setVisibility(View.VISIBLE);
			
			 bg_colorView = (TextView) findViewById(R.id.bg_color_bt);
			 applyTextView=(ImageView) findViewById(R.id.apply);
			 border_colorView = (TextView) findViewById(R.id.border_color_bt);
			 text_changeView = (TextView) findViewById(R.id.text_bt);
			 backbt=(ImageView)findViewById(R.id.back);

			 headerLayout= (LinearLayout) findViewById(R.id.headerLayoutPreview);
			 rightLayoutImageView = (RelativeLayout) findViewById(R.id.right_layout_button);
			 leftLayoutImageView = (RelativeLayout) findViewById(R.id.left_layout_button);

			 lyt_rlt_container = (RelativeLayout) findViewById(R.id.lyt_rlt_container);
			 lytProductContainerBackMask = (RelativeLayout) findViewById(R.id.lyt_rlt_container_maskback);
			 lytProductContainerTopMask = (RelativeLayout) findViewById(R.id.lyt_rlt_container_masktop);
			 right_layout = (FrameLayout) findViewById(R.id.right_layout);
			 rightIndexText = (TextView) findViewById(R.id.rightIndexText);
			 block_layer = (RelativeLayout) findViewById(R.id.block_layer);
			 lytPreviewContainer=(RelativeLayout) findViewById(R.id.lyt_rlt_preview_product);

			 imageMaskBack= (ImageView) findViewById(R.id.image_mask_back);
			 imageMaskTop= (ImageView) findViewById(R.id.image_mask_top);

			 mCanvasImage = (ImageView) findViewById(R.id.imagepreviewProduct);
			 iv_productInfo_preview= (ImageView) findViewById(R.id.iv_productInfo_preview);
			layerEditable = (LinearLayout) findViewById(R.id.rl_editable_layer);
			 ivRightPage = (ImageView) findViewById(R.id.iv_single_page);
			 // Fresh undo stacks per screen: undo history does not survive leaving the editor.
			 parpageEvenBeansStack=new LinkedList<String>();
			 parpageGalleryListStack=new LinkedList<String>();

			 // Only these buttons get listeners now; the tool, back, apply and undo buttons get
			 // theirs from enableClick after a delay.
			 dodoImage.setOnClickListener(this);
			 editImage.setOnClickListener(this);
			 activeEdit.setOnClickListener(this);
			 wizback.setOnClickListener(this);
			 iv_productInfo_preview.setOnClickListener(this);
		 
 			utility = Utility.getInstance(mContext);
 			globalState = GlobalState.getInstance();
 			// The help key combines "editor_" with the product's preview code; other handlers swap
 			// it for screen-specific keys and back.
 			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();

 			isDodoAvailable();

 			// Template and page list come from the shared global state; edits go into the same
 			// evenArrayList object, so other screens see them.
 			templatePojo = globalState.getTemplatePojo();
 			evenArrayList = globalState.getParpageArrayList();

			productListDetailBean = globalState.getProductListDetailBean();//To Fetch Product List

			// The photo repository badge shows the number of repository photos and is hidden when
			// there are none.
			if (globalState.getAddPhotoIteList().size()!= 0) {
				add_photos_count.setVisibility(View.VISIBLE);
				add_photos_count.setText(""+ globalState.getAddPhotoIteList().size());
			}else {
				add_photos_count.setVisibility(View.GONE);
			}


			add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);
			// Same badge logic for the number of added background images.
			if (globalState.getBgImages().size() > 0) {
				add_backgrounds_count.setVisibility(View.VISIBLE);
				add_backgrounds_count.setText(""+ globalState.getBgImages().size());
			} else {
				add_backgrounds_count.setVisibility(View.GONE);
			}

			add_photosview.setVisibility(View.VISIBLE);

			pref= new PreferencesUtil(mContext);
			if(mProgressDialog==null){
				mProgressDialog=new ProgressDialog(mContext);
			}
			// The flip button is shown only when there are at least two pages, that is, a back
			// side to flip to.
			if(evenArrayList !=null &&  evenArrayList.size() > 1){
				leftLayoutImageView.setVisibility(View.VISIBLE);

			}

			// The database handler is a singleton built on the application context so it does not
			// hold this activity.
			dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase); 
			
			 // Button labels are looked up in the language chosen by the user's checked radio
			 // button name.
			 add_photosview.setText(utility.getString(Constant.Preview_addphotos, pref.getCheckedRadioButtonName(mContext)));
			 bg_colorView.setText(utility.getString(Constant.Preview_backgroundtool, pref.getCheckedRadioButtonName(mContext)));
			 border_colorView.setText(utility.getString(Constant.Preview_bordertool, pref.getCheckedRadioButtonName(mContext)));
			 text_changeView.setText(utility.getString(Constant.Preview_texttool, pref.getCheckedRadioButtonName(mContext)));
			 undoTextView.setText(utility.getString(Constant.Preview_button_undo, pref.getCheckedRadioButtonName(mContext)));

			 //To handle multiple Click of postcard edit button
			 new Handler().postDelayed(new Runnable() {
				 @Override
				 public void run() {
					 // enableClick attaches the click listeners of the seven tool, back, apply and
					 // undo buttons only after this 2000 ms delay, so early taps during setup are
					 // not handled.
					 enableClick();
				 }
			 }, 2000);

			 rightLayoutImageView.setOnClickListener(this);
			 leftLayoutImageView.setOnClickListener(this);
 			
			container = (FrameLayout) findViewById(R.id.style_container);

			// Setting a listener, even an empty one, makes the container clickable, so taps on it
			// are consumed instead of reaching views beneath it.
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			add_photosview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.repository, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0,0);
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton,0,0);
			rightIndexText.setText(utility.getString(Constant.Preview_rightlayouttool_canvas, pref.getCheckedRadioButtonName(mContext)));
 			// Product code used to build asset names for the mug base drawable when saving.
 			imageName = pref.getProductCode();
			// Needs productListDetailBean, metrics and headerLayout from above; it sizes the
			// canvas, renders the page and loads the preview masks.
			openPreviewMode();//Open Preview Mode(Default Selected)
			// All touches on the printable area go to onTouch and from there to the gesture
			// detector.
			lytPreviewContainer.setOnTouchListener(this);

 		} catch (Exception e) {
 			e.printStackTrace();
 		}

 		//Change Theme Background Id
 		try {
 			// Separate try, so a failure while syncing fragment selections does not undo the setup
 			// above.
 			getThemeBackgroundId();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}

 		// The product info icon is visible in preview mode only for the blue theme.
 		if(Constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		}else if(Constant.KEY_THEME_TYPE==Constant.THEME_PINK){
			iv_productInfo_preview.setVisibility(View.GONE);
		}
 		// Recounts the images currently placed on the pages.
 		utility.setCurrentImageCount(evenArrayList, null ,null);
 		mImgFlipMug.setText(utility.getString(Constant.Preview_buttonflip_label, pref.getCheckedRadioButtonName(this)));

 		// Checks to load data from database if FROM Order Screen or My Project
 		if ((globalState.getFROM() == Constant.ORDER_PROJECT || globalState.getFROM() == Constant.MY_PROJECT)) {
 			// Get Gallery List for particular Project from Database
 			ArrayList<GalleryBean> tempGalleryList = new ArrayList<GalleryBean>();
 			// When reopening a saved or ordered project, the gallery list is reloaded from the
 			// database for that project name.
 			tempGalleryList = dataBase.getAllDataOfSpecificProject(pref.getProjectName());
 			globalState.set_galleryList(tempGalleryList);

 			if (globalState.getFROM() == Constant.ORDER_PROJECT) {
 				// An ordered project is first copied into the dummy folder, so edits do not change
 				// the ordered files until the user saves under a name.
 				oldProjectName = pref.getProjectName();
 				new SaveImageInFileOrderedProjectOnStart().execute(new String[]{Constant.DUMMY_FOLDER});
 			} 
 		} else {
 			// A new canvas project gets its image rows and template inserted right away by
 			// SaveProjectOnStart.
 			new SaveProjectOnStart().execute(new String[]{pref.getProjectName()});
 		}

 		// Looks up the drag and drop containers used for photo swapping.
 		loadphotocontainerview();

 		rlSuperLayoutId = (RelativeLayout) findViewById(R.id.supperlayoutmug);
 		// Passes the root layout to the inherited top-menu setup; a tap on the root closes the top
 		// menu when it is open.
 		GetTopUIId(rlSuperLayoutId );

 		rlSuperLayoutId.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {

 				if(isTopmenu){
 					hideTopLayer();
 				}

 			}
 		});

 		// The autosave timer starts unless the project was saved from the save popup.
 		if(!pref.getSavePorjectFromPopup()){//If Saved by Save Button Otherwise stop Project
			startTimer();
		}

 		if(globalState.getFROM() == Constant.ORDER_PROJECT){//For Clone Contrainers
			// Order projects must be renamed before saving, so the name confirmation flag starts
			// false.
			myOrderNameConfirmstion = false;
		}

		// Shows the help screen on entry when the user has help enabled.
		if(pref.getHelpToggleStatus()){//Check Option Status of Help Screen
			utility.openHelpScreen(helpConcatenateString,mContext,Constant.PORTRAIT_ORIENTATIONS);
 		}

 		// Marks the project as opened now in the database.
 		dataBase.udpateProjectDateTime(pref.getProjectName(),System.currentTimeMillis());
 	}

 	/**
 	 * Shows or hides the help icon according to the help data for the current help key; any
 	 * failure is printed and ignored.
 	 */
 	public void isDodoAvailable(){
 		try {
 			utility.readHelpScreenData(helpConcatenateString,dodoImage);
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 	}

 	/**
 	 * cut image for mug
 	 */
 	public Bitmap createMaskedImageInImageCenterRightMug(Drawable maskedBackTemplate, Bitmap lastBitmapForMugRight)
 	{
 		// Builds the masked right-side mug image. Example: template 800x600 and canvas_width 1000
 		// give w3 = 400; the template is stretched to 1000x600 and a 500 px strip starting at x =
 		// 7 is cut from it. With a 1200 px wide source, since 400 <= 1200, the source keeps 720 px
 		// from x = 480. Both are then scaled to 400x550, and SRC_IN keeps source pixels only where
 		// the template is opaque.
 		Bitmap tempBitmapBack = ((BitmapDrawable) maskedBackTemplate).getBitmap();
 	
 		int h1 = tempBitmapBack.getHeight();
 		int w1 = tempBitmapBack.getWidth();
 		
 		int h2 = lastBitmapForMugRight.getHeight();
 		int w2 = lastBitmapForMugRight.getWidth();
 		
 		// Half of the template's original width becomes the final output width.
 		int w3 = w1/2;
 		
 		// Stretches the template to the canvas width so the following half-width cut is in canvas
 		// units; the height is unchanged.
 		tempBitmapBack = Bitmap.createScaledBitmap(tempBitmapBack, (int) canvas_width, h1, true);
 		// Cuts half the canvas width starting 7 px from the left; canvas_width / 2 + 7 must not
 		// exceed canvas_width, or createBitmap throws.
 		tempBitmapBack =  Bitmap.createBitmap(tempBitmapBack, 7, 0, (int) (canvas_width/2.0F), h1);
 		
 		
 		// When the source is at least as wide as the output, only its right 60 percent is kept,
 		// starting at 40 percent of its width.
 		if(w3 <= w2) //double width
 		{
 			int tempCanvasWidth = (w2*40)/100;
 			lastBitmapForMugRight = Bitmap.createBitmap(lastBitmapForMugRight, tempCanvasWidth, 0, (w2*60)/100, h2);
 		}
 		
 		// The output is 50 px shorter than the template; pasteOverMugForRightMug draws it 25 px
 		// down, centering it vertically on the template.
 		h1 = h1-50;
 		tempBitmapBack = Bitmap.createScaledBitmap(tempBitmapBack, w3, h1, true);
 		// Source and template end up the same size, so both are drawn at the origin and line up
 		// pixel for pixel.
 		lastBitmapForMugRight = Bitmap.createScaledBitmap(lastBitmapForMugRight, tempBitmapBack.getWidth(), tempBitmapBack.getHeight(), true);
 		
 		Bitmap bmOverlay = Bitmap.createBitmap(tempBitmapBack.getWidth(), tempBitmapBack.getHeight(), tempBitmapBack.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		Paint paint7 = new Paint();
		paint7.setAntiAlias(true);
		// SRC_IN keeps the source pixels only where the template drawn first has alpha, so the
		// template's shape clips the photo.
		paint7.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(tempBitmapBack, 0, 0, null);
		canvas.drawBitmap(lastBitmapForMugRight, 0, 0, paint7);
		return bmOverlay;
 	}

 	/**
 	 * To Paste overlay on Mug
 	 * @param maskedBackTemplate mug background
 	 * @param overlayBack image drawn over the background
 	 * @return the merged bitmap
 	 */
 	public Bitmap pasteOverMugForRightMug(Drawable maskedBackTemplate, Bitmap overlayBack)
 	{
 		// The merged bitmap has the template's size and config; the overlay is drawn at x 0, y 25
 		// over the full template, and any part past the edges is clipped.
 		Bitmap backgroundBack = ((BitmapDrawable) maskedBackTemplate).getBitmap();
 		Bitmap mergedBitmap = Bitmap.createBitmap(backgroundBack.getWidth(), backgroundBack.getHeight(),backgroundBack.getConfig());
 		Canvas mergedImageCanvas = new Canvas(mergedBitmap);
		mergedImageCanvas.drawBitmap(backgroundBack, new Matrix(), null);
		mergedImageCanvas.drawBitmap(overlayBack, (float) 0, 25, new Paint());
		
		return mergedBitmap;
 	}

 	/**
 	 * Shows a dialog to enter the text of the right page
 	 */
 	private void showAlertToEnterText()
 	{
 		// The dialog's Save button sends the trimmed text to onTextChange with id 10, which
 		// becomes a rightSprad type 18 text update.
 		try {
 			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
 			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 			dialog.setCancelable(true);
 			dialog.setContentView(R.layout.custom_dialog_layout);
 			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
 			Button noButton = (Button) dialog.findViewById(R.id.noButton);
 			((TextView) dialog.findViewById(R.id.dialogMessage)).setText(utility.getString(Constant.Preview_edittextframe_title, pref.getCheckedRadioButtonName(mContext)));
 			yesButton.setText(utility.getString(Constant.Preview_edittextframe_save, pref.getCheckedRadioButtonName(mContext)));
 			noButton.setText(utility.getString(Constant.Preview_edittextframe_cancel, pref.getCheckedRadioButtonName(mContext)));
 			final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
 			utility.isRemoveEmoji(editTextProjectName, 2);
 			// The placeholder "text" (any case) is shown only as a hint, so the user starts with
 			// an empty field; any other value is prefilled with the cursor placed at its end.
 			if (RightTxt.equalsIgnoreCase("text")) {
 				editTextProjectName.setHint(RightTxt);
 			} else {
 				editTextProjectName.setText(RightTxt);
 				editTextProjectName.setSelection(RightTxt.length());
 			}
 			yesButton.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					onTextChange(editTextProjectName.getText().toString().trim(), 10);
 					dialog.dismiss();
 				}
 			});
 			noButton.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					try {
 						dialog.dismiss();
 					} catch (IllegalArgumentException e1) {
 						e1.printStackTrace();
 					} catch (IllegalStateException e1) {
 						e1.printStackTrace();
 					} catch (Exception e1) {
 						e1.printStackTrace();
 					}
 				}
 			});
 			dialog.show();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 	}

 	/**
 	 * Only calls through to the base class.
 	 */
 	@Override
 	protected void onDestroy()
 	{
 		super.onDestroy();
 	}

	/**
	 * Only logs focus changes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d("TAG", "ACTIVITY ON WINDOW FOCUS CHANGED "+hasFocus);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The inherited flag is true while the screen is in the foreground and false after
		// onPause.
		isEditModeAutoSaveOff=true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try{
			isEditModeAutoSaveOff=false;
		}catch (Exception ignored ){
			ignored.printStackTrace();
		}
	}

	/**
	 * Asks for a project name when an order project is applied without a confirmed name; only the
	 * Save button is shown.
	 */
	private void showAlertForProjectNameonApply() {
		try {
			final Dialog dialog = new Dialog(this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button dialogButton = (Button) dialog
					.findViewById(R.id.yesButton);
			Button dialogButton1 = (Button) dialog.findViewById(R.id.noButton);
			// The No button is hidden, so Save is stretched with weight 2 to fill the row.
			dialogButton.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
			
			dialogButton1.setVisibility(View.GONE);
			
			TextView message = (TextView) dialog.findViewById(R.id.dialogMessage);
			
			final EditText editTextProjectName = (EditText) dialog .findViewById(R.id.editTextProjectName);
			
			utility.isRemoveEmoji(editTextProjectName, 0);
			
			message.setText(utility.getString(Constant.Preview_popup_save_title, 
					pref.getCheckedRadioButtonName(mContext)));
			
			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield,pref.getCheckedRadioButtonName(mContext)));
					editTextProjectName.requestFocus();
					
					// SHOW_IMPLICIT asks for the keyboard without forcing it.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                	imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_IMPLICIT);
			dialogButton.setText(utility.getString(Constant.Preview_popup_save_save, 
					pref.getCheckedRadioButtonName(mContext)));

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
												
						String pname = editTextProjectName.getText().toString().trim();
                        
						// An empty name after trimming only shows the message dialog; the length
						// test comes first, so the null test adds nothing for a trimmed string.
						if (pname.length() == 0 || pname == null) {
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, 
									pref.getCheckedRadioButtonName(mContext)), 
									utility.getString(Constant.Preview_popup_reviewallpages_ok, 
											pref.getCheckedRadioButtonName(mContext)));
						} else 
						{

							// checkForNameAvailabilityinOredered returns true when the name can be
							// used; false shows the duplicate-name toast and keeps the dialog
							// open.
							if (dataBase.checkForNameAvailabilityinOredered(pname)) {
								
								dialog.dismiss();
								
								// Order projects save through SaveImageInFileOrderedProject, which
								// renames the dummy folder to the new name; other projects store
								// the name first and save with SaveImageInFile(false), which keeps
								// existing rows.
								if(globalState.getFROM()==Constant.ORDER_PROJECT){

									// From API 11 the task runs on the thread pool instead of the
									// default serial executor, so it does not wait behind other
									// running tasks.
									if (Build.VERSION.SDK_INT >= 11)
                    					new SaveImageInFileOrderedProject().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, editTextProjectName.getText().toString().trim());
				 					else
                    					new SaveImageInFileOrderedProject().execute(editTextProjectName.getText().toString().trim());
								}
								else{
									pref.saveProjectName(editTextProjectName.getText().toString().trim());
									
									if (Build.VERSION.SDK_INT >= 11)
                        				new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,false);
            						else
                        				new SaveImageInFile().execute(false);
								}
								
							} else 
							{
								Toast.makeText(mContext, utility.getString( Constant.Project_with_same_name_already_exist, 
										pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (IllegalArgumentException e) {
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
	 * The dialog is kept in the shared dialog field, which showAlertDialogForAutoSaveMyOrder
	 * checks for null, so these prompts do not stack.
	 */
	private void showAlertForProjectNameOnBack() {
		try {
			dialog = new Dialog(this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button dialogButton = (Button) dialog
					.findViewById(R.id.yesButton);
			Button dialogButton1 = (Button) dialog.findViewById(R.id.noButton);
			TextView message = (TextView) dialog.findViewById(R.id.dialogMessage);
			
			final EditText editTextProjectName = (EditText) dialog .findViewById(R.id.editTextProjectName);
			
			utility.isRemoveEmoji(editTextProjectName, 0);
			
			message.setText(utility.getString(Constant.Preview_popup_save_title, 
					pref.getCheckedRadioButtonName(mContext)));
			
			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, 
					pref.getCheckedRadioButtonName(mContext)));
			
			editTextProjectName.requestFocus();
			final  InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				
				// SHOW_FORCED keeps the keyboard open so the user can type the name right away.
				inputMethod.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);
			dialogButton.setText(utility.getString(Constant.Preview_popup_save_save, 
					pref.getCheckedRadioButtonName(mContext)));
			dialogButton1.setText(utility.getString(Constant.Preview_allert_no, 
					pref.getCheckedRadioButtonName(mContext)));

			// Canvas and my-project saves prefill the current name; an order project starts empty
			// so a new name must be typed.
			if (globalState.getFROM() == Constant.CANVAS) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.MY_PROJECT) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.CANVAS) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

			}

				dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						inputMethod.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String pname1 = editTextProjectName.getText().toString().trim();
					try {
						// An empty name only shows a message and keeps the dialog open.
						if (pname1.length() == 0 || pname1 == null) {
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message,
									pref.getCheckedRadioButtonName(mContext)),
									utility.getString(Constant.Preview_popup_reviewallpages_ok, 
											pref.getCheckedRadioButtonName(mContext)));
						} else {
							// Same name as now: canvas and my-project projects save right away,
							// while an order project must still pass the availability check,
							// because its ordered copy already uses a name.
							if (pname1
									.equalsIgnoreCase(pref.getProjectName())) {
								
								if (globalState.getFROM() == Constant.CANVAS) {
									if (Build.VERSION.SDK_INT >= 11)
										new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pname1);
									else
										new SaveImageInFileBack().execute(pname1);
									
									dialog.dismiss();
								}  else if (globalState.getFROM() == Constant.MY_PROJECT) {
									
									try {
										
										if (Build.VERSION.SDK_INT >= 11)
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pname1);
										else
											new SaveImageInFileBack().execute(pname1);
										
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch (IllegalStateException e) {
										e.printStackTrace();
									}catch (Exception e) {
										e.printStackTrace();
									}
									
									dialog.dismiss();
								} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									
									if (dataBase.checkForNameAvailabilityinOredered(pname1)) {
										
										if (Build.VERSION.SDK_INT >= 11)
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pname1);
										else
											new SaveImageInFileBack().execute(pname1);
										
										dialog.dismiss();
									} else {
										Toast.makeText(mContext, utility.getString( Constant.Project_with_same_name_already_exist, 
												pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_SHORT).show();
									}

								}
							} else if (!pname1
									.equalsIgnoreCase(pref.getProjectName())) {
								
								// A different name is accepted only when available; it also sets
								// the static name-confirmed flag so later saves of an order
								// project skip this prompt.
								if (dataBase.checkForNameAvailabilityinOredered(pname1))
								{
									 BaseActivity.myOrderNameConfirmstion = true;
									
									 if (Build.VERSION.SDK_INT >= 11)
										 new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pname1);
									 else
										 new SaveImageInFileBack().execute(pname1);
									
									dialog.dismiss();
									
								} else {
									Toast.makeText(mContext, utility.getString( Constant.Project_with_same_name_already_exist, 
											pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
								}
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

			// No: hides the keyboard, asks whether to discard changes, and drops the shared dialog
			// reference so the prompt can be rebuilt later.
			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					try {
						
						inputMethod.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
	                         
						showAlertDialog(editTextProjectName.getText().toString().trim());

						dialog.dismiss();
						// Clearing the field lets showAlertDialogForAutoSaveMyOrder build a new
						// dialog next time.
						dialog=null;

					} catch (IllegalArgumentException e){
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}catch (Exception e) {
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
	 * Discard confirmation: No just closes it; Yes opens the menu screen with a slide animation
	 * when the project came from the canvas, a mug, my projects or an order. The title argument is
	 * not shown.
	 */
	public void showAlertDialog(String title) {
		try {
			final Dialog dialog = new Dialog(this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView dialogButton = (TextView) dialog.findViewById(R.id.cancel);

			TextView dialogButton1 = (TextView) dialog.findViewById(R.id.ok);

			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			msg.setText(utility.getString(Constant.Preview_error_discardchanges, 	pref.getCheckedRadioButtonName(mContext)));

			dialogButton1.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
			
			dialogButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));


			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (globalState.getFROM() == Constant.CANVAS
							|| globalState.getFROM() == Constant.MUG) {
						Intent mainIntent = new Intent(mContext,
								MenuActivity.class);
						startActivity(mainIntent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);

					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						Intent mainIntent = new Intent(mContext,
									MenuActivity.class);
						startActivity(mainIntent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);

					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

						Intent mainIntent = new Intent(mContext,
								MenuActivity.class);
						startActivity(mainIntent);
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
	  * One-button info dialog: the cancel view is hidden and the single button only dismisses it.
	  */
	 public void showAlertDialogToShowMessage(String title, String buttonName) {
			try {
				final Dialog dialog = new Dialog(this,R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dailog);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

				TextView dialogButton = (TextView) dialog.findViewById(R.id.cancel);
				
				TextView dialogButton1 = (TextView) dialog.findViewById(R.id.ok);
				TextView msg = (TextView) dialog.findViewById(R.id.msg);
				msg.setText(title);
				dialogButton.setVisibility(View.GONE);
					dialogButton1.setText(buttonName);

				dialogButton1.setOnClickListener(new View.OnClickListener() {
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
	 * Re-renders the canvas at the current hcover size and swaps it into mCanvasImage; rightSprad,
	 * Undo and theme changes call it after changing evenArrayList, and it must run on the UI
	 * thread because it sets the image view.
	 */
	private void setImage(){
		
		float canvasW = Float.valueOf(productListDetailBean.getMaxWidth());
		float canvasH = Float.valueOf(productListDetailBean.getMaxHeight());
		
		float min_height = Float.valueOf(productListDetailBean.getMinHeight());
		float min_width = Float.valueOf(productListDetailBean.getMinWidth());

		float displayHeight = metrics.heightPixels;
		float displayWidth = metrics.widthPixels;
		headerLayout.measure(0,0);
		displayHeight -= headerLayout.getMeasuredHeight();
		
		float actualProductRatio = canvasW/canvasH;	
		
		if(((float)displayWidth/(float)displayHeight)> actualProductRatio)
		{
			Math.round(displayHeight * actualProductRatio);
		} 
		else
		{
			Math.round(displayWidth / actualProductRatio);
		}
		Float.valueOf(productListDetailBean.getMaxWidth()).floatValue();
		Float.valueOf(productListDetailBean.getMaxHeight()).floatValue();
			
		float width = Float.valueOf(productListDetailBean.getWidth()) ;
		float height = Float.valueOf(productListDetailBean.getHeight()) ;
		
		try 
		{
			// The back side is rendered with side flag 1 and mirrored, matching what onCardClick
			// shows; only the front render is kept as front_hcover_img.
			if (flipped) {
				imageBitmap = loadBitampLayout(hcover_width, hcover_height,
						1, false, 1, true);
				imageBitmap = inverseBitmap(imageBitmap);
			} else {
				imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0,
						false, 1, true);
				front_hcover_img = imageBitmap;
			}

		} catch (OutOfMemoryError e) {
			
			Log.i("TAG","message"+e.getMessage());

			imageBitmap = null;
			System.gc();
			imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0,
					false, 1, true);
		}
		
		// createViewWithMask returns null when the product has no alpha drawable or memory runs
		// out; the unmasked bitmap is shown then.
		Bitmap canvasmaskimage = createViewWithMask(canvasW,canvasH,min_width,min_height,width,height,hcover_width, hcover_height, imageBitmap);
		if (canvasmaskimage != null) 
		{
			mCanvasImage.setImageBitmap(canvasmaskimage);
			
			
		}else{
			
			mCanvasImage.setImageBitmap(imageBitmap);
		}
		
	}

	// Mirrors the bitmap horizontally; returns the source bitmap if that fails.
	private Bitmap inverseBitmap(Bitmap bmpSrc) {
		// preScale(-1, 1) flips the x axis, and createBitmap with that matrix returns a
		// horizontally mirrored copy; the Error catch also covers OutOfMemoryError, returning the
		// unmirrored source.
		try 
		{
			Matrix matrix = new Matrix();
			matrix.preScale(-1.0f, 1.0f);
			Bitmap dest = Bitmap.createBitmap(bmpSrc, 0, 0, bmpSrc.getWidth(),bmpSrc.getHeight(), matrix, false);
			return dest;

		} catch (Error e) 
		{
			e.printStackTrace();
		}
		return bmpSrc;
	}


    /**
     * Flips between the two page sides with a 500 ms rotation about the Y axis; nothing happens
     * when there is only one page.
     */
    public void onCardClick(View view) {
        float tmpBaseX = Float.valueOf(productListDetailBean.getMaxWidth());
        float tmpBaseY = Float.valueOf(productListDetailBean.getMaxHeight());
        float maxWidthOffset = Float.valueOf(productListDetailBean.getMinHeight());
        float maxHeightOffset = Float.valueOf(productListDetailBean.getMinWidth());
        float viewHeight = metrics.heightPixels;
        float viewWidth = metrics.widthPixels;
        // Measure the header to subtract its height from the available space
        headerLayout.measure(0, 0);
        int headerLayoutHeight = headerLayout.getMeasuredHeight();
        // vw and vh are the screen size minus the header, and the branch fits the product ratio
        // into it; these sizes are not used by the flip below.
        int vw = metrics.widthPixels;
        int vh = metrics.heightPixels;
        vh = vh-headerLayoutHeight;
        float vr = viewWidth / vh;
        float cr = tmpBaseX / tmpBaseY;
        int useHeight, useWidth;
        if (vr > cr) {
            // scale by height
            useHeight = vh;
            useWidth = Math.round(useHeight * cr);
        } else {
            // scale by width
            useWidth = vw;
            useHeight = Math.round(useWidth / cr);
        }
        float tmpFinalWidth = Float.valueOf(productListDetailBean.getMaxWidth()).floatValue();
        float tmpFinalHeight = Float.valueOf(productListDetailBean.getMaxHeight()).floatValue();




        float tmpScaleGivenX = Float.valueOf(productListDetailBean.getWidth());
        float tmpScaleGivenY = Float.valueOf(productListDetailBean.getHeight());

       if(evenArrayList.size()>1) {

           // Back to front: flipIndex and page index return to 0 and the front is rendered and
           // masked before the animation starts.
           if (flipped == true) {
               flipIndex = 0;
               pageindexvalue=0;
               front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
               Bitmap preview = createViewWithMask(tmpBaseX, tmpBaseY, maxHeightOffset, maxWidthOffset,
                       tmpScaleGivenX, tmpScaleGivenY, hcover_width, hcover_height, imageBitmap);
               // Rotation runs from 180 to 0 degrees; the front bitmap replaces the back once the
               // value drops below 0.6 and the view is past edge-on, and flipped is cleared then
               // so the swap happens once.
               ValueAnimator flipAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
               flipAnimator.setDuration(500);
               flipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                   @Override
                   public void onAnimationUpdate(ValueAnimator animation) {
                       float value = (float) animation.getAnimatedValue();
                       if (value < 0.6 && flipped) {
                           if (preview != null) {
                               mCanvasImage.setImageBitmap(preview);
                           } else {
                               mCanvasImage.setImageBitmap(imageBitmap);
                           }
                           flipped = false;
                       }
                       // Between 0.3 and 0.7 of the turn the camera distance shrinks by 100 per
                       // frame and grows by 100 otherwise, which changes the perspective depth
                       // during the turn.
                       if (value > 0.3 && value < 0.7) {
                           lyt_rlt_container.setCameraDistance(lyt_rlt_container.getCameraDistance() - 100);
                       } else {
                           lyt_rlt_container.setCameraDistance(lyt_rlt_container.getCameraDistance() + 100);
                       }
                       lyt_rlt_container.setRotationY(value * 180);
                   }
               });
               flipAnimator.start();


           } else {
               // Front to back: showing the back once satisfies the review check for the key
               // hanger product on apply.
               orderMsg_count = 1;
               flipIndex = 1;
               pageindexvalue=1;
               front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height, 1, false,
                       1, true);
               // The container is rotated 180 degrees for the back, which mirrors its content, so
               // the back bitmap is mirrored first to read correctly on screen.
               imageBitmap = inverseBitmap(imageBitmap);
               final Bitmap preview = createViewWithMask(tmpBaseX, tmpBaseY, maxHeightOffset, maxWidthOffset,
                       tmpScaleGivenX, tmpScaleGivenY, hcover_width, hcover_height, imageBitmap);
               ValueAnimator flipAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
               flipAnimator.setDuration(500);
               flipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                   @Override
                   public void onAnimationUpdate(ValueAnimator animation) {
                       float value = (float) animation.getAnimatedValue();
                       // The back bitmap is swapped in once the value passes 0.4, close to
                       // edge-on; flipped is set at the same time so the swap happens once.
                       if (value > 0.4 && !flipped) {
                           flipped = true;
                           if (preview != null) {
                               mCanvasImage.setImageBitmap(preview);
                           } else {
                               mCanvasImage.setImageBitmap(imageBitmap);
                           }
                       }
                       if (value > 0.3 && value < 0.7) {
                           lyt_rlt_container.setCameraDistance(lyt_rlt_container.getCameraDistance() - 100);
                       } else {
                           lyt_rlt_container.setCameraDistance(lyt_rlt_container.getCameraDistance() + 100);
                       }
                       lyt_rlt_container.setRotationY(value * 180);
                   }
               });
               flipAnimator.start();
           }
       }
    }

    /**
     * Enters edit mode: shows the tool header and the edit controls, closes fragments and sliders,
     * then renders a larger view of the printable area with outline masks.
     */
    private void openEditMode() {

        if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {

            iv_productInfo_preview.setVisibility(View.GONE);
        } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {

            iv_productInfo_preview.setVisibility(View.GONE);
        }
        isEdit = true;
        activeEdit.setVisibility(View.VISIBLE);
        editImage.setVisibility(View.GONE);
        tvProductDescription.setVisibility(View.GONE);
        applyTextView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        rightIndexText.setPadding(3, 3, 3, 3);
        rightIndexText.setEms(3);
        rightIndexText.setBackgroundColor(Color.TRANSPARENT);
        rightLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
        leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
        rightLayoutImageView.setVisibility(View.VISIBLE);
        isCloseFragment(0, View.GONE);
        positionSlider(View.GONE);

        float tmpScaleGivenX = Float.valueOf(productListDetailBean.getWidth());
        float tmpScaleGivenY = Float.valueOf(productListDetailBean.getHeight());
        float viewHeight = metrics.heightPixels;
        float viewWidth = metrics.widthPixels;

        headerLayout.measure(0, 0);
        int headerLayoutHeight = headerLayout.getHeight();


        // The layout group code decides how much of the screen height the printable area may use.
        String layoutName = globalState.getProductListDetailBean().getLayoutGroupCode();

        float useHeight, useWidth;

        // Example: screen height 1920 gives 1920 / 1.9 * 1.2, about 1212.6, for the two named
        // groups, and 1920 / 1.4, about 1371.4, for all others.
        if (layoutName.equalsIgnoreCase("IPHONEX") || layoutName.equalsIgnoreCase("MAGNET")) {
            useHeight = (viewHeight / 1.9f) * 1.2f;
        } else {
            useHeight = viewHeight / 1.4f;
        }

        // cr is the print width over height. Example: print 100x80, cr 1.25, screen width 1080 and
        // useHeight 1371.4 give 1080 / 1371.4 = 0.79, which is below 1.25, so the width limits:
        // useHeight = round(1080 / 1.25) = 864 and useWidth = 1080.
        float cr = tmpScaleGivenX / tmpScaleGivenY;

        if (viewWidth / useHeight > cr) {
            // scale by height
            useWidth = Math.round(cr * useHeight);
        } else {
            // scale by width
            useHeight = Math.round(viewWidth / cr);
            useWidth = viewWidth;
        }

        // The canvas bitmap is rendered at this fitted size.
        hcover_height = (int) useHeight;
        hcover_width = (int) useWidth;

        // Scale from the product size to the on-screen size
        float scaleX = ((float) useWidth / (float) tmpScaleGivenX);
        float scaleY = ((float) useHeight / (float) tmpScaleGivenY);


        float tmpBaseX = Float.valueOf(productListDetailBean.getMaxWidth());
        float tmpBaseY = Float.valueOf(productListDetailBean.getMaxHeight());
        float maxWidthOffset = Float.valueOf(productListDetailBean.getMinHeight());
        float maxHeightOffset = Float.valueOf(productListDetailBean.getMinWidth());

        try {
            if (flipped) {
                //loadBitampLayout loads bitmap of height and width
                front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height, 1, false, 1, true);
                imageBitmap = inverseBitmap(imageBitmap);
            } else {

                front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
            }
        } catch (OutOfMemoryError e) {
            Log.i("TAG", "message" + e.getMessage());
            imageBitmap = null;
            System.gc();
            imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
        }

        Bitmap bitmap;
        bitmap = createViewWithMask(tmpBaseX, tmpBaseY, maxHeightOffset, maxWidthOffset,
                tmpScaleGivenX, tmpScaleGivenY, hcover_width, hcover_height, imageBitmap);
        if (bitmap != null) {
            mCanvasImage.setImageBitmap(bitmap);
        } else {
            mCanvasImage.setImageBitmap(imageBitmap);
        }
        // The mask container covers the full product scaled by the same factors, so the outline
        // frames the printable area.
        float newFinalWidth = Float.valueOf(productListDetailBean.getMaxWidth()) * scaleX;
        float newFinalHeight = Float.valueOf(productListDetailBean.getMaxHeight()) * scaleY;

        // Offsets of the printable area inside the full product: the getMinWidth value offsets x
        // and the getMinHeight value offsets y.
        float finalWidthOffset = Float.valueOf(productListDetailBean.getMinHeight()) * scaleY;
        float finalHeightOffset = Float.valueOf(productListDetailBean.getMinWidth()) * scaleX;

        // Edit mode uses the product's outline and outline overlay drawables, named from its
        // lowercase code.
        String productName = productListDetailBean.getProductCode().toLowerCase() + "_outline";
        maskOutlineBack = utility.getImageFormAssetWithNewSizeDrawable(this, productName);

        String outLineName = productListDetailBean.getProductCode().toLowerCase() + "_outlineoverlay";
        maskOutLineOverlayTop = utility.getImageFormAssetWithNewSizeDrawable(this, outLineName);


        int xMouse = (int) finalHeightOffset;
        int yMouse = (int) finalWidthOffset;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) newFinalWidth, (int) newFinalHeight);
        // Centers the printable area on the screen by shifting the whole product container left
        // and up by the printable area's offsets; vertical centering uses (header + screen height)
        // / 2.
        params1.leftMargin = (int) (viewWidth / 2.0) - (int) (useWidth / 2.0) - xMouse;
        params1.topMargin = (int) ((headerLayoutHeight + viewHeight) / 2.0) - (int) (useHeight / 2.0) - yMouse;

        // A product wider or taller than the screen gets a negative right or bottom margin so it
        // may extend past the screen instead of being squeezed.
        if (newFinalWidth > viewWidth) {
            params1.rightMargin = (int) (viewWidth - newFinalWidth);
        }
        if (newFinalHeight > viewHeight) {
            params1.bottomMargin = (int) (viewHeight - newFinalHeight);
        }
        lyt_rlt_container.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) newFinalWidth, (int) newFinalHeight);
        lytProductContainerBackMask.setLayoutParams(params2);
        lytProductContainerTopMask.setLayoutParams(params2);
        imageMaskBack.setImageDrawable(maskOutlineBack);
        imageMaskTop.setImageDrawable(maskOutLineOverlayTop);

        imageMaskTop.getLayoutParams().height = (int) newFinalHeight;
        imageMaskTop.getLayoutParams().width = (int) newFinalWidth;
        imageMaskBack.getLayoutParams().height = (int) newFinalHeight;
        imageMaskBack.getLayoutParams().width = (int) newFinalWidth;

        // The printable area is placed inside the container at the scaled offsets, so it sits
        // where the outline shows the print region.
        RelativeLayout.LayoutParams scParams = new RelativeLayout.LayoutParams(hcover_width, hcover_height);
        scParams.leftMargin = (int) finalHeightOffset;
        scParams.topMargin = (int) finalWidthOffset;
        lytPreviewContainer.setLayoutParams(scParams);
    }


    /**
     * Loads the "<code>_alpha" drawable, crops it to the printable area with alphatrim, scales the
     * page bitmap to the crop and keeps page pixels only where the mask has alpha. Returns null
     * when there is no such drawable or on OutOfMemoryError; callers then show the bitmap
     * unmasked.
     */
    private Bitmap createViewWithMask(float tmpBaseX, float tmpBaseY, float maxHeightOffset, float maxWidthOffset, float tmpScaleGivenX, float tmpScaleGivenY
            , int finalWidth, int finalHeight, Bitmap bitmap) {
        try {
            String drawableName = productListDetailBean.getProductCode().toLowerCase() + "_alpha";
            Drawable d = utility.getProductCodeImageDrawable(this, drawableName);
            if (d == null)
                return null;

            Bitmap backgroundBitmap = ((BitmapDrawable) d).getBitmap();
            Log.e("bgwidth = " + backgroundBitmap.getWidth(), " bg height = " + backgroundBitmap.getHeight());
            // After the crop the mask has the proportions of the printable area, which is what the
            // page bitmap covers.
            backgroundBitmap = alphatrim(backgroundBitmap, backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight(), tmpBaseX, tmpBaseY, maxHeightOffset,
                    maxWidthOffset, tmpScaleGivenX, tmpScaleGivenY);
            Log.e("backgroundBitmap width = " + backgroundBitmap.getWidth(), " backgroundBitmap height = " + backgroundBitmap.getHeight());
            Log.e("bitmapofPreview width = " + bitmap.getWidth(), " bitmapofPreview height = " + bitmap.getHeight());
            backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight(), true);
            // The page bitmap is stretched to the crop size so both line up pixel for pixel in the
            // SRC_IN draw below.
            bitmap = Bitmap.createScaledBitmap(bitmap, backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight(), true);
            Bitmap b = Bitmap.createBitmap(backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight(), backgroundBitmap.getConfig());
            Canvas c = new Canvas(b);
            c.drawBitmap(backgroundBitmap, new Matrix(), null);

            // Keep only the parts of the preview that fall inside the alpha mask
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(bitmap, 0, 0, paint);
            return b;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Enters or refreshes preview mode: fits the full product into the screen below the header,
     * renders the printable area, and stacks the preview mask and mask overlay around it.
     */
    private void openPreviewMode() {

        isCloseFragment(0, View.GONE);
        positionSlider(View.GONE);
        rightLayoutImageView.setVisibility(View.GONE);

        float tmpBaseX = Float.valueOf(productListDetailBean.getMaxWidth());
        float tmpBaseY = Float.valueOf(productListDetailBean.getMaxHeight());
        float maxWidthOffset = Float.valueOf(productListDetailBean.getMinHeight());
        float maxHeightOffset = Float.valueOf(productListDetailBean.getMinWidth());
        float viewHeight = metrics.heightPixels;
        float viewWidth = metrics.widthPixels;
        headerLayout.measure(0, 0);
        int headerLayoutHeight = headerLayout.getMeasuredHeight();
        int vw = metrics.widthPixels;
        int vh = metrics.heightPixels;
        vh = vh-headerLayoutHeight;

        // Example: screen 1080x1920 with a 120 px header gives vh = 1800 and vr = 0.6; product
        // 120x100 gives cr = 1.2. Since 0.6 < 1.2 the width limits: useWidth = 1080 and useHeight
        // = round(1080 / 1.2) = 900.
        float vr = viewWidth / vh;
        float cr = tmpBaseX / tmpBaseY;
        int useHeight, useWidth;
        if (vr > cr) {
            // scale by height
            useHeight = vh;
            useWidth = Math.round(useHeight * cr);
        } else {
            // scale by width
            useWidth = vw;
            useHeight = Math.round(useWidth / cr);
        }

        // Pixels per product unit in each direction; in the example both are 1080 / 120 = 900 /
        // 100 = 9.
        float scaleX = ((float) useWidth / (float) Float.valueOf(productListDetailBean.getMaxWidth()).floatValue());
        float scaleY = ((float) useHeight / (float) Float.valueOf(productListDetailBean.getMaxHeight()).floatValue());


        float tmpScaleGivenX = Float.valueOf(productListDetailBean.getWidth());
        float tmpScaleGivenY = Float.valueOf(productListDetailBean.getHeight());
        // The canvas is only the printable area at this scale; print size 100x80 in the example
        // gives 900x720.
        hcover_width = (int) (tmpScaleGivenX * scaleX);
        hcover_height = (int) (tmpScaleGivenY * scaleY);
        //loadBitampLayout loads bitmap of height and width
        try {
            int flipValue = 0;
            // The back side is rendered with side flag 1 and mirrored, matching the flipped state
            // set by onCardClick.
            if (flipped)
                flipValue = 1;
            front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height,
                    flipValue, false,
                    1, true);

            if (flipped)
                imageBitmap = inverseBitmap(imageBitmap);

        } catch (OutOfMemoryError e) {
            Log.i("TAG", "message" + e.getMessage());
            imageBitmap = null;
            System.gc();
            imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
        }
        Bitmap bitmap;
        bitmap = createViewWithMask(tmpBaseX, tmpBaseY, maxHeightOffset, maxWidthOffset,
                tmpScaleGivenX, tmpScaleGivenY, hcover_width, hcover_height, imageBitmap);
        if (bitmap != null) {
            mCanvasImage.setImageBitmap(bitmap);
        } else {
            mCanvasImage.setImageBitmap(imageBitmap);
        }

        float newFinalWidth = Float.valueOf(productListDetailBean.getMaxWidth());
        float newFinalHeight = Float.valueOf(productListDetailBean.getMaxHeight());

        //Mask images
        String productName = productListDetailBean.getProductCode().toLowerCase() + "_mask";
        maskBack = utility.getImageFormAssetWithNewSizeDrawable(this, productName);
        String overlayName = productListDetailBean.getProductCode().toLowerCase() + "_maskoverlay";
        maskOverlayTop = utility.getImageFormAssetWithNewSizeDrawable(this, overlayName);

        //Margin
        float finalWidthOffset = Float.valueOf(productListDetailBean.getMinHeight()) * scaleY;
        float finalHeightOffset = Float.valueOf(productListDetailBean.getMinWidth()) * scaleX;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) useWidth, (int) useHeight);
        // Centers the full product on the whole screen height, not the height below the header.
        params1.leftMargin = (int) (viewWidth / 2.0) - (int) (useWidth / 2.0);
        params1.topMargin = (int) (viewHeight / 2.0) - (int) (useHeight / 2.0);
        lyt_rlt_container.setLayoutParams(params1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) useWidth, (int) useHeight);

        // -1 is RelativeLayout.TRUE, so both mask containers center in their parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        lytProductContainerTopMask.setLayoutParams(params);
        lytProductContainerBackMask.setLayoutParams(params);
        imageMaskBack.setImageDrawable(maskBack);
        imageMaskTop.setImageDrawable(maskOverlayTop);
        lytProductContainerTopMask.measure(0, 0);
        // The first preview records the top mask container's position; later calls keep the first
        // value because -1 is tested.
        if (xForPreview == -1)
            xForPreview = (int) lytProductContainerTopMask.getX();
        if (yForPreview == -1)
            yForPreview = (int) lytProductContainerTopMask.getY();
        // The mask image views take the canvas image view's layout size so they cover it exactly.
        ViewGroup.LayoutParams newParams = mCanvasImage.getLayoutParams();
        imageMaskTop.getLayoutParams().height = newParams.height;
        imageMaskTop.getLayoutParams().width = newParams.width;
        imageMaskBack.getLayoutParams().height = newParams.height;
        imageMaskBack.getLayoutParams().width = newParams.width;


        // Places the printable area at its scaled offsets inside the product container.
        RelativeLayout.LayoutParams scParams = new RelativeLayout.LayoutParams(hcover_width, hcover_height);
        scParams.leftMargin = (int) finalHeightOffset;
        scParams.topMargin = (int) finalWidthOffset;
        lytPreviewContainer.setLayoutParams(scParams);


    }

    /**
     * Crops the part of a mask bitmap that covers the printable area. Both axes use width /
     * tmpBaseX as the scale. Example: mask 600 px wide, product 120 wide gives scale 5; offsets 10
     * and 10 with print size 100x80 give the rectangle from (50, 50), 500 by 400. The rectangle
     * must lie inside the mask bitmap for createBitmap to succeed.
     */
    static Bitmap alphatrim(Bitmap mybitmap, int width, int height,
                            float tmpBaseX, float tmpBaseY, float maxHeightOffset, float maxWidthOffset, float tmpScaleGivenX, float tmpScaleGivenY) {
        Bitmap b;
        // Both axes use the width-based scale
        float scaleX = (float) ((float) width / (float) tmpBaseX);
        float scaleY = (float) ((float) width / (float) tmpBaseX);
        b = Bitmap.createBitmap(mybitmap, (int) (maxHeightOffset * scaleX),
                (int) (maxWidthOffset * scaleY),
                (int) (tmpScaleGivenX * scaleX),
                (int) (tmpScaleGivenY * scaleY));

        return b;
    }


    /**
     * Reads the product and display sizes into locals; it returns nothing and changes no state.
     */
    private void calculateProductSize(DisplayMetrics metrics, int compWidth, int compHeight) {
        float sizeWidth = Float.valueOf(productListDetailBean.getWidth()).floatValue();
        float sizeHeight = Float.valueOf(productListDetailBean.getHeight()).floatValue();

        int vh = metrics.heightPixels;
        int vw = metrics.widthPixels;
    }

	/**
	 * Dispatches every button click by view id; the whole switch is in one try, so a failure in
	 * one case is printed and the click does nothing more.
	 */
	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			switch (id) {
			// Leaves edit mode: logs the action, switches the help key to the preview variant,
			// closes fragments and drag containers, restores preview controls and rebuilds the
			// preview.
			case R.id.activeEditBtn:

				AddUserActionInLogFile(29, "", 0, "");
				helpConcatenateString = "preview_"
						+ globalState.getProductListDetailBean().getPreview();
				isDodoAvailable();

				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					iv_productInfo_preview.setVisibility(View.VISIBLE);
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					iv_productInfo_preview.setVisibility(View.GONE);
				}

				isEdit = false;
				// Resets the photo repository button's highlight with visibility GONE.
				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						View.GONE, add_photosview, R.drawable.repository, 0);

				// Remove all fragments
				if (stoprecursivecalling != 0) {
					isCloseFragment(0, View.GONE);
				}
				positionSlider(View.GONE);
				rightframe.setVisibility(View.GONE);
				leftframe.setVisibility(View.GONE);
				SetVisibilityOfImage(View.GONE, imageviewR1);
				right_layout.setVisibility(View.GONE);
				activeEdit.setVisibility(View.GONE);
				editImage.setVisibility(View.VISIBLE);
				tvProductDescription.setVisibility(View.VISIBLE);
				applyTextView.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.INVISIBLE);
				rightIndexText.setEms(4);
				rightIndexText
						.setBackgroundResource(R.drawable.bottom_rounded_box);
				rightLayoutImageView
						.setBackgroundResource(R.drawable.bottom_rounded_box);
				leftLayoutImageView
						.setBackgroundResource(R.drawable.bottom_rounded_box);

				// The old canvas and outline drawables are cleared before openPreviewMode loads
				// the preview masks, so no edit-mode outline remains.
				mCanvasImage.setImageBitmap(null);
				imageMaskBack.setImageDrawable(null);
				imageMaskTop.setImageDrawable(null);
				maskOutlineBack = null;
				maskOutLineOverlayTop = null;
				openPreviewMode();
				break;

			// Opens the help screen for the current help key.
			case R.id.dodoImage:
				AddUserActionInLogFile(25, "", 0, "");
				Intent intent = new Intent(mContext,
						HelpScreen_Landscape_Activity.class);
				intent.putExtra("screen", helpConcatenateString);
				intent.putExtra("from", "dodo");
				mContext.startActivity(intent);

				break;

			// Text tool: an open text fragment is closed through applyText; otherwise the help key
			// changes and the text fragment opens when the page label reads "cover" or the layout
			// button is invisible.
			case R.id.text_bt:
				setTextWhenClickOnTextIcon(0, 10);

				if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
					applyText();
					helpConcatenateString = "editor_"
							+ globalState.getProductListDetailBean()
									.getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_text_screen";
					isDodoAvailable();
					if (rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("cover")) {
						applyText();
					} else if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
						applyText();
					} else {

						// A page with no text items, or whose first text item has a container,
						// first asks whether to switch to a layout with text; with answer yes
						// onYesPress applies that layout and opens the text editor. A first text
						// item with isContainerExist() == 0 opens the text fragment right away.
						if (evenArrayList.get(flipIndex).getPagePojo()
								.getTextPojo() == null
								|| evenArrayList.get(flipIndex).getPagePojo()
										.getTextPojo().size() <= 0) {
							IsTextBtn_Status = true;

							showDialogOnTextColorFontChange();
							// Remove all fragments
							if (stoprecursivecalling != 0) {
								isCloseFragment(0, View.GONE);
							}
						} else {
							if (((TextPojo) evenArrayList.get(flipIndex).getPagePojo()
									.getTextPojo().get(0)).isContainerExist() == 0) {
								applyText();
							} else {
								IsTextBtn_Status = true;

								showDialogOnTextColorFontChange();
								// Remove all fragments
								if (stoprecursivecalling != 0) {
									isCloseFragment(0, View.GONE);
								}

							}

						}
					}
				}
				// Highlights the text button according to the text fragment's visibility after the
				// toggle.
				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewTextFragment.getView().getVisibility(),
						text_changeView, R.drawable.textbutton_active, 3);
				break;

			// Enters edit mode; the first time in the process a help screen is shown as well,
			// guarded by a static flag.
			case R.id.editBtnImg:
				if (!Constant.IS_PREVIEW_HELP_SHOWN) {
					Constant.IS_PREVIEW_HELP_SHOWN = true;

					Intent intent2 = new Intent(mContext,
							HelpScreen_Landscape_Activity.class);
					intent2.putExtra("screen", helpConcatenateString);
					intent2.putExtra("from", "dodo");
					mContext.startActivity(intent2);
				}
				AddUserActionInLogFile(30, "", 0, "");

				helpConcatenateString = "editor_"
						+ globalState.getProductListDetailBean().getPreview();
				isDodoAvailable();
				// The help screen also opens when the user keeps help turned on.
				if (pref.getHelpToggleStatus()) {
					utility.openHelpScreen(helpConcatenateString, mContext,
							Constant.LANDSCAPE_ORIENTATIONS);
				}

				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					iv_productInfo_preview.setVisibility(View.GONE);
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					iv_productInfo_preview.setVisibility(View.GONE);
				}
				openEditMode();
				break;

			// Back: marks a deliberate exit so onStop does not save again, writes the action log,
			// then decides what to save before leaving.
			case R.id.back:
				FROM_CART_HOME=true;
				AddUserActionInLogFile(26, "", 0, "");
				utility.saveLogFile(LogFileArrayList, this, "");
				isCalculate = false;
				IsProjectSaving = false;
				// With unsaved changes an order project still lacking a confirmed name is asked
				// for one first; all others get the save-or-discard dialog.
				if (changesDone
						&& globalState.getFROM() == Constant.ORDER_PROJECT) {
					if (!myOrderNameConfirmstion)// Check for order project name
													// exist or not
					{
						showAlertForProjectNameOnBack();
					} else {
						showDialog_SaveProject();
					}

				} else if (changesDone
						&& globalState.getFROM() == Constant.MY_PROJECT) {
					showDialog_SaveProject();
				} else if (changesDone
						&& globalState.getFROM() == Constant.CANVAS) {
					showDialog_SaveProject();
				} else if (globalState.getFROM() == Constant.CANVAS) {
					try {

						if ((android.os.Build.VERSION.SDK_INT) >= 11) {
							new SaveImageInFileBack()
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											pref.getProjectName());
						} else {
							new SaveImageInFileBack().execute(pref
									.getProjectName());
						}

					} catch (IllegalArgumentException e) {

						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				} else if (globalState.getFROM() == Constant.MY_PROJECT) {
					Intent intentMyProject = new Intent(mContext,
							MenuActivity.class);
					startActivity(intentMyProject);
					overridePendingTransition(R.anim.enter_from_left,
							R.anim.exit_to_right);
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					Intent intentOrderProject = new Intent(mContext,
							MenuActivity.class);
					startActivity(intentOrderProject);
					overridePendingTransition(R.anim.enter_from_left,
							R.anim.exit_to_right);
				}

				break;
			// Toggles the photo repository fragment (index 1) and tracks it as the open editable
			// fragment; opening refreshes its photo list.
			case R.id.add_photos_bt:
				if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {
					isCloseFragment(1, View.GONE);
					fOpenEditableFragment = null;
					helpConcatenateString = "editor_"
							+ globalState.getProductListDetailBean()
									.getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_photorepository_screen";
					isDodoAvailable();
					isCloseFragment(1, View.VISIBLE);
					fOpenEditableFragment = previewAddPhotosFragment;
					previewAddPhotosFragment.refreshPhotosView();
				}
				right_layout.setVisibility(View.GONE);
				mTextViewPreviousSelction = utility
						.MenuButtonTextColor(
								previewAddPhotosFragment.getView()
										.getVisibility(), add_photosview,
								R.drawable.repository_active, 0);

				break;

			// Background tool: registers this activity for custom-edit clicks, refreshes the
			// background list and fragment selections, then toggles the background fragment (index
			// 2).
			case R.id.bg_color_bt:
				previewBackgroundFragment
						.setCustomButtonListnerToActivity(PreviewMaskedProducts.this);
				saveBackgroundImages();
				getThemeBackgroundId();
				right_layout.setVisibility(View.GONE);

				if (previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
					isCloseFragment(2, View.GONE);
					fOpenEditableFramelayout = null;
					helpConcatenateString = "editor_"
							+ globalState.getProductListDetailBean()
									.getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_bgcolor_screen";
					isDodoAvailable();
					STYLE_TYPE = 11;

					// When the page label reads "layout" the fragment opens without showing the
					// layout button; an invisible layout button keeps the fragment closed.
					if (rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("layout")) {
						isCloseFragment(2, View.VISIBLE);
					} else {
						if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
							isCloseFragment(2, View.GONE);
							fOpenEditableFramelayout = null;
						} else {
							rightLayoutImageView.setVisibility(View.VISIBLE);
							isCloseFragment(2, View.VISIBLE);
							fOpenEditableFragment = previewBackgroundFragment;
						}
					}
				}

				mTextViewPreviousSelction = utility
						.MenuButtonTextColor(
								previewBackgroundFragment.getView()
										.getVisibility(), bg_colorView,
								R.drawable.bgbutton_active, 1);

				break;

			// Border tool: toggles the border fragment (index 3) after syncing its selection to
			// the page's current border color.
			case R.id.border_color_bt:

				getThemeBackgroundId();
				right_layout.setVisibility(View.GONE);

				if (previewBorderFragment.getView().getVisibility() == View.VISIBLE) {

					isCloseFragment(3, View.GONE);
					fOpenEditableFragment = null;
					helpConcatenateString = "editor_"
							+ globalState.getProductListDetailBean()
									.getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_imageborder_screen";
					isDodoAvailable();
					STYLE_TYPE = 12;

					// Opens directly when the page label reads "cover"; an invisible layout button
					// keeps it closed; otherwise the layout button is shown and the fragment
					// opens.
					if (rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("cover")) {
						isCloseFragment(3, View.VISIBLE);
						fOpenEditableFragment = previewBorderFragment;
					} else {
						if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
							isCloseFragment(3, View.GONE);
							fOpenEditableFragment = null;
						} else {
							rightLayoutImageView.setVisibility(View.VISIBLE);
							isCloseFragment(3, View.VISIBLE);
							fOpenEditableFragment = previewBorderFragment;
						}

					}
				}

				mTextViewPreviousSelction = utility
						.MenuButtonTextColor(
								previewBorderFragment.getView()
										.getVisibility(), border_colorView,
								R.drawable.borderbutton_active, 2);

				break;

			// Opens the product information dialog; comeFrom tells the dialog which screen opened
			// it.
			case R.id.iv_productInfo_preview:
				Constant.comeFrom = "pMaskedProduct";
				utility.showProductInfoDialog(productListDetailBean, mContext,
						pref, dataBase, false, evenArrayList, null);
				break;

			// The left button flips between front and back.
			case R.id.left_layout_button:
				onCardClick(mImgFlipMug);
				break;

			// The right button opens or closes the layout panel in edit mode.
			case R.id.right_layout_button:
				manageRightBottomLayout();
				break;

			// Undo asks for confirmation only when there is a snapshot to return to; this
			// four-string overload runs the Undo task on OK.
			case R.id.undo_bt:
				if (parpageEvenBeansStack != null
						&& parpageEvenBeansStack.size() > 0) {
					showAlertDialogToShowMessage(
							utility.getString(Constant.Preview_Undo_Alert_Title,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_Message,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_Yes,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_No,
									pref.getCheckedRadioButtonName(mContext)));
				}
				break;

			// Apply: sends an event for one OEM code, marks a deliberate exit, and for the key
			// hanger product insists the back side was viewed first.
			case R.id.apply:
				if(Constant.OEM.equalsIgnoreCase("HF-AT"))
				{
					MyApplication.getInstance().trackEvent("Mask Editor Event Android",
							"Cart Button Click", "Editor to Cart");
				}
				FROM_CART_HOME=true;

				if (orderMsg_count != 1
						&& globalState.getProductListDetailBean()
								.getProductCode()
								.equals("HF_KEYHANGER_HEART")) {
					showAlertDialogToShowMessage(

							utility.getString(
									Constant.Preview_popup_reviewallpages,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.Preview_popup_reviewallpages_ok,
									pref.getCheckedRadioButtonName(mContext)));
				} else {
					// The inherited SingleProductScreenBitmap is handed the current page bitmap
					// before saving starts.
					SingleProductScreenBitmap(imageBitmap,0);
					utility.saveLogFile(LogFileArrayList, this,
							"");
					isCalculate = true;

					// An order project without a confirmed name must be named before it can be
					// saved.
					if (globalState.getFROM() == Constant.ORDER_PROJECT
							&& !myOrderNameConfirmstion) {

						try {
							showAlertForProjectNameonApply();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						try {
							// A name that is still available is saved with false, keeping existing
							// rows; a taken name is saved with true, so SaveImageInFile deletes
							// the project's old image rows before inserting them again.
							if (dataBase
									.checkForNameAvailabilityinOredered(pref
											.getProjectName()))// Check for
																// project
																// name
																// in ordered
																// table
							{

								if (android.os.Build.VERSION.SDK_INT >= 11) {
									new SaveImageInFile()
											.executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													false);
								} else {
									new SaveImageInFile().execute(false);
								}

							} else {
								if (android.os.Build.VERSION.SDK_INT >= 11) {
									new SaveImageInFile()
											.executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													true);
								} else {
									new SaveImageInFile().execute(true);
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only in edit mode, recognized by the hidden edit button. It closes the top menu and all
	 * four sliders, resets the tool buttons to normal styling, then toggles the layout panel with
	 * layouts enabled.
	 */
	private void manageRightBottomLayout() {
		if (editImage.getVisibility() == View.GONE)// Edit mode only
		{

			helpConcatenateString = "editor_"
					+ globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;
			if (isTopmenu) {
				hideTopLayer();
			}

			AddphotosSlider(View.GONE);
			BgSlider(View.GONE);
			FontSlider(View.GONE);
			BorderSlider(View.GONE);

			add_photosview.setBackgroundColor(Color.TRANSPARENT);
			add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));

			border_colorView
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.borderbutton, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.bgbutton, 0, 0);
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.textbutton, 0, 0);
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
	 * Undo confirmation: not cancelable outside, OK runs the Undo task and marks the undo as
	 * checked, Cancel only closes it.
	 */
	@Override
	public void showAlertDialogToShowMessage(final String title,
			final String message, final String messageOk,
			final String messageNo) {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
			titleTextView.setVisibility(View.VISIBLE);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			titleTextView.setText(title);
			msg.setText(message);
			cancel.setText(messageNo);
			ok.setText(messageOk);

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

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
	 * Returns the first non-null fragment in the support fragment manager's list, whether or not
	 * it is visible; the argument is not consulted, and null comes back when there is none or the
	 * lookup fails.
	 */
	public Fragment getVisibleFragment(Fragment iFrag) {
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			List<Fragment> fragments = fragmentManager.getFragments();
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment instanceof Fragment)
					return fragment;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Called when a position is picked; refreshes text state and fragment selections, then reopens
	 * the slider that matches STYLE_TYPE.
	 */
	@Override
	public void onPostitionSelect(int currentPage) {
		try {
			setTextWhenClickOnTextIcon(0, 10);
			getThemeBackgroundId();
			switch (STYLE_TYPE) {
			case 11:
				if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
					BgSlider(View.VISIBLE);
				}
				break;
			case 12:
				if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
					BorderSlider(View.VISIBLE);
				}
				break;
			case 13:
				if (previewTextFragment.getView().getVisibility() != View.VISIBLE) {
					FontSlider(View.VISIBLE);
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
	 * Background chosen from the list: 0 for the inherited flag lets rightSprad push an undo
	 * snapshot, and the transparent flag follows the chosen file.
	 */
	@Override
	public void onBackgroundChange(String bgImagePath) {

		try {
			Utility.isBordercheckundo = 0;
			changesDone = true;
			changesDoneAutoSave = true;

			if (bgImagePath.contains("abckg_iApp_00-i5.png")) {
				isTransparentBG = true;
				
			}else{
				isTransparentBG = false;
			}
			// Type 11 sets the background on the current page; saveBackgroundImages then refreshes
			// the fragment's used-background list.
			rightSprad(bgImagePath, 11, "", null, "", "");
			saveBackgroundImages();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Background chosen from the user's photos: an image stored rotated by EXIF gets a correctly
	 * rotated copy, and non-theme images get a scaled copy that is stored as the scaled source.
	 */
	@Override
	public void onBackgroundChange(String bg, String uniCode) {
		try {
			Utility.isBordercheckundo=0;
			changesDone = true;
			String scaledBg = "";
			// The "file:/" prefix is removed so the EXIF reader and the copy get a plain file
			// path.
			int rotation = utility.getExifOrientation(new File(bg.replace("file:/", "")));
			if (rotation == 90 || rotation == 180 || rotation == 270) {
				bg = utility.getDuplicateOrignalBackground(bg.replace("file:/", ""),
						this, rotation);

			}

			if (!bg.contains("theme_imges/")) {
				scaledBg = utility.getScaledBackground(bg, this);
			}

			if (bg.contains("abckg_iApp_00-i5.png")) {
				isTransparentBG = true;
			} else {
				isTransparentBG = false;
			}

			// Resets the first background of page 0 to a fresh user background with no crop, edit
			// or rotation, so leftover crop state of the previous image is not applied to the new
			// one.
			BackgroundPojo apackgroundposso = evenArrayList.get(0)
					.getPagePojo().getBackGroundPojo().get(0);

			apackgroundposso.setOwner("user");
			apackgroundposso.setSpread("false");
			apackgroundposso.setEditedUrl(null);
			apackgroundposso.setScaledSource(null);
			apackgroundposso.setCroped("false");
			apackgroundposso.setCropBean(null);

			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
					.setSource(bg);

			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
					.setInitalImageUrl(bg);
			
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
					.setRotationInt(0);

			// rightSprad type 11 then updates the current page's background with the unicode and
			// scaled path; the block below reapplies the same reset if page 0's source ended up
			// different.
			rightSprad(bg, 11, "", null, uniCode, scaledBg);

			if (!bg.equals(evenArrayList.get(0).getPagePojo()
					.getBackGroundPojo().get(0).getSource())) {

				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setOwner("user");

				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setSource(bg);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setInitalImageUrl(bg);

				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setEditedUrl(null);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setCropBean(null);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setCroped("false");
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setScaledSource(null);
			}
			try {
				if (evenArrayList.get(0).getPagePojo()
						.getBackGroundPojo().get(0).getCropBean() != null) {
					 evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setCropBean(null);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			

			saveBackgroundImages();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Border color change, sent to rightSprad as type 12.
	 */
	@Override
	public void onBorderColorChange(String borderColor) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			rightSprad(borderColor, 12, "", null, "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Border thickness change, sent to rightSprad as type 16.
	 */
	@Override
	public void onBorderSize(String borderSize) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			System.out.println("Broder Size change=" + borderSize);
			rightSprad(borderSize, 16, "", null, "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Font color change; the color is kept in allFontColor and applied through rightSprad type 14.
	 */
	@Override
	public void onFontColorChange(String allFontColor) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			this.allFontColor = allFontColor;
			rightSprad(allFontColor, 14, "", null, "", "");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Only marks the project as changed; the style is not stored here.
	 */
	@Override
	public void onFontStyleChange(int style) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies a font family only when the inherited text-limit check allows it and returns that
	 * result. A refused family closes fragments and sliders (8 is View.GONE) and shows the
	 * four-string dialog whose OK runs Undo, with the previous family text as its cancel label.
	 */
	@Override
	public boolean onFontFamilyChange(String family) {
		boolean ischkingLimit = false;
		try {
			changesDone = true;
			changesDoneAutoSave = true;

			ischkingLimit = isCheckTextLimtiChangeFont(family);
			
			if (ischkingLimit) {

				Oldfontfamily = family;
				rightSprad("", 15, family, null, "", "");
			} else {
				mTextViewPreviousSelction = utility.MenuButtonTextColor(8,
						add_photosview, R.drawable.repository,0);
				if(stoprecursivecalling!=0)
				isCloseFragment(0, 8);
				positionSlider(8);
				showAlertDialogToShowMessage(title, message, ok,Oldfontfamily);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ischkingLimit;
	}

	/**
	 * Replaces the current page's layout with the one picked in the layout panel and reopens the
	 * panel 500 ms later.
	 */
	@Override
	public void onLayoutChange(final PagePojo pagePojoLayout,
			int listSelectedPosition, List<LayoutBean> lpList) {
		try {
			// block_layer covers the canvas while the layout is rebuilt. It is
			// hidden again only after rightSprad returns.
			right_layout.setVisibility(View.GONE);

			if (evenArrayList != null && evenArrayList.size()> 1)
				leftLayoutImageView.setVisibility(View.VISIBLE);
			else
				leftLayoutImageView.setVisibility(View.GONE);

			// runOnUiThread runs the runnable right away when already on the UI thread, so the
			// block is shown, the layout applied and the block hidden in that order.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					block_layer.setEnabled(false);
					block_layer.setClickable(true);
					block_layer.setVisibility(View.VISIBLE);
				}
			});
			changesDone = true;
			changesDoneAutoSave = true;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					rightSprad("", 17, "", pagePojoLayout, "", "");
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							block_layer.setEnabled(false);
							block_layer.setClickable(false);
							block_layer.setVisibility(View.GONE);

						}
					});

				}
			});
			// Resyncs the fragments' selected background, border and text values with the new
			// layout.
			getThemeBackgroundId();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					manageRightBottomLayout();

				}
			}, 500);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows or hides the photo repository fragment, looking it up once by id. When shown, the
	 * shared drop target is tagged "10" so onDrag treats drops on it as photo replacements.
	 */
	@Override
	public void AddphotosSlider(int visibility) {
		try {

			FragmentManager fm = getSupportFragmentManager();
			if (previewAddPhotosFragment == null)
				previewAddPhotosFragment = ((PreviewAddPhotosFragment)(fm
						.findFragmentById(R.id.addphotos_fragment)));
			previewAddPhotosFragment.getView().setVisibility(visibility);

			if (visibility == View.VISIBLE) {
				imageviewaddphotofrgment.setTag("10");
				// Gives the fragment the current page bitmap, canvas size, two 10 px values and
				// the header height.
				previewAddPhotosFragment.setBook_width(imageBitmap,
						hcover_width, hcover_height, 10.0F, 10.0F,
						headerLayout.getMeasuredHeight());
				// After the next layout pass the fragment's window position is stored in
				// FragmentXYPosiotion; setBook_width uses it to size the drop target. The listener
				// removes itself, so it fires once per show.
				previewAddPhotosFragment.getView().getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							public void onGlobalLayout() {
								previewAddPhotosFragment.getView()
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								float width = previewAddPhotosFragment.getView()
										.getX();
								previewAddPhotosFragment
										.getView().getY();
								previewAddPhotosFragment
										.getView()
										.getLocationInWindow(FragmentXYPosiotion);
								Log.e("width", width + "    x=    "
										+ FragmentXYPosiotion[0] + "  y=   "
										+ FragmentXYPosiotion[1]);
							}
						});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows or hides the background fragment. The first call looks it up and loads the default
	 * theme's images and theme list, from the global GetTheme or a new one when none is stored.
	 */
	@Override
	public void BgSlider(int visibility) {
		try {

			FragmentManager fm = getSupportFragmentManager();
			if (previewBackgroundFragment == null) {

				previewBackgroundFragment = ((PreviewBackgroundFragment)fm
						.findFragmentById(R.id.bg_fragment));

				GetTheme gTheme;

				ThemePojo themePojo;
				if (globalState.getGettheme() == null) {
					gTheme = new GetTheme(mContext, utility, pref);
					themePojo = gTheme.getThemePojoDefault();
				} else {
					gTheme = globalState.getGettheme();
					themePojo = gTheme.getThemePojoDefault();
				}
				ArrayList<String> mThemeArrayList = new ArrayList<String>(
						Arrays.asList(themePojo.getThemeImages()));
				previewBackgroundFragment.setThemeBG(mThemeArrayList,
						themePojo.getLabelKey_title(), gTheme.getThemeList());
			}
			previewBackgroundFragment.getView().setVisibility(visibility);
			previewBackgroundFragment.setHeightAtFromPreview();

			if (visibility == View.VISIBLE) {
				// Tag "20" marks the shared drop target as the background target for onDrag.
				imageviewaddphotofrgment.setTag("20");
				previewBackgroundFragment.getView().getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							public void onGlobalLayout() {
								previewBackgroundFragment.getView()
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								previewBackgroundFragment
										.getView().getX();
								previewBackgroundFragment
										.getView().getY();
								previewBackgroundFragment
										.getView()
										.getLocationInWindow(FragmentXYPosiotion);
							}
						});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows or hides the text fragment; the first call looks it up and gives it the default
	 * theme's colors.
	 */
	public void FontSlider(int visibility) {
		try {

			FragmentManager fm = getSupportFragmentManager();
			if (previewTextFragment == null) {

				previewTextFragment = ((PreviewTextFragment)fm
						.findFragmentById(R.id.text_fragment));
				ThemePojo themePojo;
				if (globalState.getGettheme() == null) {
					GetTheme gTheme = new GetTheme(mContext, utility, pref);
					themePojo = gTheme.getThemePojoDefault();
				} else {
					themePojo = globalState.getGettheme().getThemePojoDefault();
				}
				previewTextFragment.setThemeColorArray(themePojo
						.getThemeColors());
			}

			previewTextFragment.getView().setVisibility(visibility);
			previewTextFragment.setHeightAt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows or hides the border fragment; the first call looks it up and gives it theme colors and
	 * the canvas width. The transparent-background state is refreshed on every call so white
	 * borders can be offered as black.
	 */
	public void BorderSlider(int visiblity) {
		try {

			FragmentManager fm = getSupportFragmentManager();
			if (previewBorderFragment == null) {

				previewBorderFragment = ((PreviewBorderFragment)fm
						.findFragmentById(R.id.border_fragment));
				ThemePojo themePojo;
				if (globalState.getGettheme() == null) {
					GetTheme gTheme = new GetTheme(mContext, utility, pref);
					themePojo = gTheme.getThemePojoDefault();
				} else {
					themePojo = globalState.getGettheme().getThemePojoDefault();
				}
				previewBorderFragment.setThemeColorArray(themePojo
						.getThemeColors());
				previewBorderFragment.setCanvas_width(Float.valueOf(this.canvas_width));
				previewBorderFragment.setTransparentBg(isTransparentBG);

			}
			previewBorderFragment.setTransparentBg(isTransparentBG);
			previewBorderFragment.getView().setVisibility(visiblity);
			previewBorderFragment.setHeightAt();

			if (visiblity == View.VISIBLE) {

				// Any failure while setting the slider value to 10 is ignored.
				try {
					setBorderSlierValue(10);
				} catch (Exception e) {

				}
			}
			previewBorderFragment.setCanvas_width(Float.valueOf(this.canvas_width));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the page layouts matching the lpOrientation field, parses each XML in order and
	 * applies the first layout that has at least one text item through onLayoutChange; the name
	 * argument is not read. When none has text, nothing changes.
	 */
	public void applyTextLayout(String name, String pagePojo) {
			DataBaseHandler mHandler = DataBaseHandler
					.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(mHandler);
			List<LayoutBean> idListTextLP = mHandler.getLayout(
					lpOrientation, pref.getLayoutName(), pref
							.getLAYOUT_GROUP_CODE(), "page", false);
			XmlParser parser = new XmlParser();
			try {
				List<PagePojo> list = new ArrayList<PagePojo>();
				for (int i = 0; i < idListTextLP.size(); i++) {
					list = parser.parse(idListTextLP.get(i).getLayoutXml(),
							pagePojo, mContext,idListTextLP.get(i).getLayoutId());
					
					if (list.get(0).getTextPojo() != null
							&& list.get(0).getTextPojo().size() > 0) {
						onLayoutChange(list.get(0), 10, idListTextLP);
						break;
					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Sends the orientation string, layout name, layout group and the page's layout id to the
	 * layout fragment, which lists the alternative layouts.
	 */
	public void rightLayout(String xslt, PagePojo pagePojo) {
		try {
			String id = pagePojo.getLayoutID();
			FragmentManager fm = getSupportFragmentManager();
			if (previewRightLayoutFragment == null)
				previewRightLayoutFragment = ((PreviewRightLayoutFragment)(fm
						.findFragmentById(R.id.right_layout_fragment)));

			iRightPageLayoutListener = previewRightLayoutFragment;
			iRightPageLayoutListener.onRightLpStringChange(xslt, pref
					.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", id,
					pagePojo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one edit to the page at flipIndex. Types: 11 background, 12 border color, 14 font
	 * color, 15 font family, 16 border thickness, 17 layout, 18 text; -1 changes nothing and only
	 * re-renders. Before any real edit both undo stacks get a snapshot, unless the inherited
	 * isBordercheckundo is 1.
	 */
	public void rightSprad(String itemname, int Type, String fontfamilly,
			PagePojo pagePojo, String uniCode, String scaledu) {
		if (Type != -1) {
			if (Utility.isBordercheckundo != 1) {
		 insertInStackParpageBeans(evenArrayList);
		
				insertInStackParpageGalleryBeans(globalState.get_galleryList());
			}
			
		}
		try {

			// The page object is changed in place; writing it back below keeps the list slot
			// pointing to it.
			ParpageBean parpageBeans = evenArrayList.get(flipIndex);

			List<ImagePojo> mImagePojo;
			List<TextPojo> textPojoList;
			switch (Type) {
			case 11:

				// Every background entry gets the new source and scaled source; paths under
				// "theme_imges/" are owned by "admin", all others by "user".
				for (BackgroundPojo bp : parpageBeans.getPagePojo()
						.getBackGroundPojo()) {
					bp.setSource(itemname);
					bp.setScaledSource(scaledu);
					if (!itemname.contains("theme_imges/")) {

						bp.setOwner("user");

					} else if (itemname.contains("theme_imges/")) {
						bp.setOwner("admin");
					}

					try {
						// An empty unicode keeps the background's current one.
						if (!uniCode.equals("")) {
							bp.setUniCode(uniCode);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				try {
					// On a transparent background, white borders and white text turn black
					for (ImagePojo mImage : parpageBeans.getPagePojo()
							.getImagePojo()) { 
						// On a transparent background white borders and white text turn black so
						// they stay visible.
						if(mImage.getBorderColor().equals("ffffff") && isTransparentBG == true)
							mImage.setBorderColor("000000");
					}
					
					for (TextPojo mText : parpageBeans.getPagePojo().getTextPojo()) { 
						if(mText.getFontcolor().equals("ffffff") && isTransparentBG == true)
							 mText.setFontcolor("000000");
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The font color of every text item then becomes the inverse of the background's
				// average color, overriding the substitution above.
				Bitmap mbitmap = utility.getBitmapFromAsset(this, itemname);
				String inverseColor = utility.getImageAvgInverseColor(mbitmap);
					
				for (TextPojo mText : evenArrayList.get(flipIndex).getPagePojo().getTextPojo()) { 
					Log.d("TEXTINVERSE","Mug current color = "+mText.getFontcolor());
					Log.d("TEXTINVERSE"," Mug rightSprad() background = "+itemname+"   inverseColor = "+inverseColor);
					mText.setFontcolor(inverseColor);
				}

				break;

			case 12: {
				// White becomes black on a transparent background before it is applied to every
				// image border.
				if(itemname.equals("ffffff") &&  isTransparentBG == true ){
					itemname = "000000";

					}
					
				mImagePojo = parpageBeans.getPagePojo().getImagePojo();
				for (ImagePojo onart : mImagePojo) {
					onart.setBorderColor(itemname);
					
					
					// After a theme change, a border color change also sets the border thickness
					// to "0".
					if(isThemeApplyChangeTextColor) {
						
						onart.setBorderThinkness("0");
					}
					
				}
				break;
				
			}

			case 14: {
				
				// The same white-to-black substitution is made before and after reading the text
				// list; every text item then gets the color.
				if(itemname.equals("ffffff") &&  isTransparentBG==true ){
					itemname = "000000";

					}
				textPojoList = parpageBeans.getPagePojo().getTextPojo();
				
				if(itemname.equals("ffffff") &&  isTransparentBG==true ){
					itemname = "000000";

					}
				for (TextPojo onart : textPojoList) {
					onart.setFontcolor(itemname);
				}
				break;
				
			}


			case 15:

				// Sets the font family of every text item on the page.
				for (TextPojo onart : parpageBeans.getPagePojo().getTextPojo()) {
					onart.setFontfamilly(fontfamilly);
				}

				break;

			case 16:
				List<ImagePojo> mImagePojo1;
				mImagePojo1 = parpageBeans.getPagePojo().getImagePojo();
				for (ImagePojo onart : mImagePojo1) {
					// Sets the thickness on every image, turning white borders black on a
					// transparent background, and ends the theme's no-border state.
					if(onart.getBorderColor().equals("ffffff") &&  isTransparentBG==true ){
						onart.setBorderColor("000000");

						}
					onart.setBorderThinkness(itemname);
				}
				isThemeApplyChangeTextColor=false;
				break;

			case 17:
				// The inherited reArrangePagePojoModified merges the current page content into the
				// chosen layout.
				parpageBeans.setPagePojo(reArrangePagePojoModified(
						parpageBeans.getPagePojo(), pagePojo, false));
				break;
			case 18:
				String textRet;
				// For type 18 the fontfamilly argument carries the new text. Removing and
				// re-adding CDATA wraps it exactly once, and every text item on the page receives
				// it.
				for (TextPojo onart : parpageBeans.getPagePojo().getTextPojo()) {
					textRet = utility.removeCDATA(fontfamilly);
					textRet = utility.addCDATA(textRet);
					onart.setDefaultText(textRet);
				}
				break;

			default:
				break;
			}
			// Reached only when no exception was thrown; the empty catch below drops any failure,
			// and the screen is still refreshed afterwards.
			evenArrayList.set(flipIndex, parpageBeans);

		} catch (Exception e) {
		}

		// Both branches post setImage to the UI thread so the canvas shows the changed page.
		if (Type == 17) {
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							setImage();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
					return;
				}
			
			}
		} else {

			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							setImage();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		try {
			// A pending bitmap for the database is discarded after each edit because it no longer
			// matches the page.
			if (imageBitmapToSaveInDb != null) {
				imageBitmapToSaveInDb.recycle();
				imageBitmapToSaveInDb = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales a bitmap with a matrix; note the height comes before the width. Example: 200x100 with
	 * newWidth 400 and newHeight 50 gives scales 2 and 0.5 and a 400x50 result. Returns null when
	 * creation fails.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		Bitmap resizedBitmap = null;
		try {

			int width = bm.getWidth();
			int height = bm.getHeight();
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
					matrix, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resizedBitmap;

	}


    /**
     * Builds one single-entry map per layout name, in input order, from the name to its
     * permutations generated by Utility; a failure returns the maps built so far.
     */
    public List<Map<String, List<String>>> getLpLayoutPermutationsListByLp(List<String> lpNames) {
        List<Map<String, List<String>>> lpLayoutPermutations = null;

        try {
            lpLayoutPermutations = new ArrayList<>();

            for (String lpName : lpNames) {

                ArrayList<String> perms = new ArrayList<>(utility.generatePerm(lpName));
                Map<String, List<String>> mapLpLayoutPermutation = new HashMap<>();
                mapLpLayoutPermutation.put(lpName, perms);
                lpLayoutPermutations.add(mapLpLayoutPermutation);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return lpLayoutPermutations;
    }

    /**
     * Request 100 is the text editor opened from a tapped text area. On OK both undo stacks get a
     * snapshot and the returned style and text are copied into the text item at textListPosition
     * (0 by default) on the current page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        if (requestCode == 100){

            if (resultCode == RESULT_OK) {
                insertInStackParpageBeans(evenArrayList);
                insertInStackParpageGalleryBeans(globalState.get_galleryList());
                changesDone = true;
                changesDoneAutoSave = true;
                TextPojo mResultTextPojo = data.getParcelableExtra("RESULT");

                ParpageBean parpageBean1 = evenArrayList.get(flipIndex);
                PagePojo pagePojo1 = parpageBean1.getPagePojo();
                List<TextPojo> mRsulttextPojo = pagePojo1.getTextPojo();
                int position = data.getIntExtra("textListPosition",0);
                mRsulttextPojo.get(position).setFontcolor(mResultTextPojo.getFontcolor());
                mRsulttextPojo.get(position).setDefaultText(mResultTextPojo.getDefaultText());
                mRsulttextPojo.get(position).setFontsize(mResultTextPojo.getFontsize());
                mRsulttextPojo.get(position).setFontfamilly(mResultTextPojo.getFontfamilly());
                mRsulttextPojo.get(position).setAlign(mResultTextPojo.getAlign());
                mRsulttextPojo.get(position).setTextsize(mResultTextPojo.getTextsize());
                mRsulttextPojo.get(position).setOldTextSize(mResultTextPojo.getOldTextSize());
                pagePojo1.setTextPojo(mRsulttextPojo);
                parpageBean1.setPagePojo(pagePojo1);
                evenArrayList.set(flipIndex,parpageBean1);

                // Type -1 re-renders without pushing a second snapshot, since one was pushed
                // above.
                rightSprad("0", -1, "", null,"","");

                // The editor's map of actions performed is passed on so the inherited
                // TextEditorOperation can apply them.
                HashMap<Byte, Boolean> actionsMap = (HashMap<Byte, Boolean>) data.getSerializableExtra("EDITACTION");
                Log.i("log", actionsMap.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR")+"");
                TextEditorOperation(actionsMap,false);
            }
            // Results other than cancelled also reach the base class.
            if(resultCode != RESULT_CANCELED){
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Parses every page layout of the given type and picks one page at random. The random pick is
     * repeated once per layout list and the last pick wins. With no layouts, get(0) throws and the
     * outer catch returns the current pagePojo.
     */
    public PagePojo getPageLyout(String layoutType) {
        try {
            parser = new XmlParser();
            list = new ArrayList<>();
            layoutList = dataBase.getLayout(layoutType, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", false);
            arrayList = new ArrayList<>();

            try {
                System.out.println(layoutList.get(0));
                for (int i = 0; i < layoutList.size(); i++) {

                    list = parser.parse(layoutList.get(i).getLayoutXml(), "page", mContext, layoutList.get(i).getLayoutId());
                    arrayList.add(list);
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.size() > 0) {
                    Random rand = new Random();
                    int n = rand.nextInt(arrayList.size());
                    list = arrayList.get(n);
                    if (list.size() > 0) {
                        Random rand1 = new Random();
                        int m = rand1.nextInt(list.size());
                        pagePojo = list.get(m);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return pagePojo;
    }


    /**
     * Text from the text dialog (id 10) replaces the text of every text item on the current page
     * through rightSprad type 18.
     */
    @Override
    public void onTextChange(String text, int id) {
        try {
            changesDone = true;
            changesDoneAutoSave = true;
            switch (id) {
                case 10: {
                    rightSprad("0", 18, text, null,"","");
                    break;
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /*==================================Genrate Tempalet===================*/
    public HashMap<String, Object> genrateTempletNew() {

        TemplatePojo Pojo = new TemplatePojo();
        TemplatePojo Pojo1 = new TemplatePojo();
        TemplatePojo mPojo11 = templatePojo;
        TemplatePojo mPojo22 = templatePojo;
        HashMap<String, Object> genrateTempletMap = new HashMap<>();
        try {

            mPojo22.setLayoutPojo(setLayoutTag(evenArrayList, mPojo22));

            TemplatePojo clone2 = (TemplatePojo) utility.deepClone(mPojo22);

            String calCulateXml = "";
            // Only the apply path sets isCalculate; it replaces evenArrayList with a list of
            // calculated pages and serializes them.
            if (isCalculate) {
				        /*IF AUTO CALCULATE VALUE IS TRUE THEN CALL THIS METHOD TO CALCULATE
				         its value in every parpageBeans*/
                evenArrayList = new ArrayList<>(calculateAndSetValue(evenArrayList, parentPageWidth, parentPageHeight));
                mPojo11.setLayoutPojo(setLayoutTag(evenArrayList, mPojo11));
                calCulateXml = utility.creatXML(mPojo11, true);
            }

			      /*SAVE THE GENERATED XML FOR CALCULATED VALUES*/
            try {
                // The calculated XML, possibly empty, is written to a file named after the preview
                // code on external storage; any write error is ignored.
                File file = new File("/sdcard/" + productListDetailBean.getPreview() + ".xml");
                file.createNewFile();
                FileOutputStream stream = new FileOutputStream(file);
                OutputStreamWriter out = new OutputStreamWriter(stream);
                out.append(calCulateXml);
                out.close();
                stream.close();
            } catch (Exception e) {
            }


            genrateTempletMap.put("cal", calCulateXml);
            genrateTempletMap.put("default", clone2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return genrateTempletMap;

    }


    /*==================================Genrate Tempalet End===================*/
    /**
     * Collects the pages of the given list into the template's layout, normalizing their text.
     */
    @Override
    public LayoutPojo setLayoutTag(List<ParpageBean> evenList,
                                   TemplatePojo templatePojo) {

        LayoutPojo layoutPojo1 = templatePojo.getLayoutPojo();
        List<PagePojo> pageArray = new ArrayList<>();

        /*COLLECTING PAGE POJOS FOR XML GENERATION*/

        for (int i = 0; i < evenList.size(); i++) {

            PagePojo pagePojo = evenList.get(i).getPagePojo();
            List<TextPojo> textPojo = pagePojo.getTextPojo();

            for (int j = 0; j < textPojo.size(); j++) {
                TextPojo pojo = textPojo.get(j);
                String textCDATA = pojo.getDefaultText();
                String textHTML = utility.removeCDATA(textCDATA);
                textCDATA = utility.addCDATA(textHTML).trim().trim();
                pojo.setDefaultText(textCDATA);

                if (pojo.getFontcolor().replace("#", "").equals("ffffff") && isTransparentBG) {
                    pojo.setFontcolor("000000");
                    textPojo.set(j, pojo);
                    pagePojo.setTextPojo(textPojo);
                }
            }
            pageArray.add(pagePojo);

        }

        layoutPojo1.setPagePojo(pageArray);

        return layoutPojo1;

    }

    /**
     * On text Prepreference.
     */
    @Override
    public void onTextPrePrefrence(String textView, int textId) {
        // Shows the text in a toast; id 10 stores it as RightTxt, the value the text dialog
        // prefills.
        try {
            Toast.makeText(PreviewMaskedProducts.this, textView, Toast.LENGTH_SHORT).show();
            switch (textId) {
                case 10: {
                    RightTxt = textView;
                    break;
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Hard Cover flipIndex return On.
     */
    @Override
    public void onHardCoverFlipIndex(Boolean isRight) {

        // Only logs the direction.
        System.out.println(" Default come in this..." + isRight);

    }

    /**
     * FOR ROLL BTN CHECK LEFT AND RIGHT BT ON OR OFF .STATUS ON ANY FRG;
     */
    public void manageRightBt() {
        try {
            if (evenArrayList.size() > 0) {

                if (right_layout.getVisibility() == View.VISIBLE) {
                    if (evenArrayList != null && evenArrayList.size() > 1) {
                        leftLayoutImageView.setVisibility(View.VISIBLE);
                    }
                    right_layout.setVisibility(View.GONE);
                    fOpenEditableFramelayout = null;

                } else {
                    leftLayoutImageView.setVisibility(View.GONE);
                    right_layout.setVisibility(View.VISIBLE);
                    fOpenEditableFramelayout = right_layout;

                    ParpageBean bean = evenArrayList.get(0);
                    StringBuffer orientation = new StringBuffer();
                    for (int i = 0; i < bean.getPagePojo().getImagePojo()
                            .size(); i++) {
                        orientation.append(bean.getPagePojo().getImagePojo()
                                .get(i).getOrientaion());
                    }
                    if (IsTextBtn_Status) {
                        right_layout.setVisibility(View.GONE);
                        lpOrientation = orientation.toString();
                        fOpenEditableFramelayout = null;
                    } else {
                        rightLayout(orientation.toString(), bean.getPagePojo());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets a random page layout of the given type from the database layout XML.
     */
    public PagePojo getPageLyout(String themeName, String layoutXmlType) {

        XmlParser parser = new XmlParser();
        dataBase = DataBaseHandler.getInstance(mContext);
        new ArrayList<>();
        List<LayoutBean> layoutList = dataBase.getLayout(themeName,
                pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutXmlType,false);

        List<List<PagePojo>> arrayList = new ArrayList<>();
        try {

            for (int i = 0; i < layoutList.size(); i++) {
                List<PagePojo> pageList = parser.parse(layoutList.get(i)
                        .getLayoutXml(), layoutXmlType, mContext, layoutList.get(i)
                        .getLayoutId());
                arrayList.add(pageList);
            }
        } catch (XmlPullParserException e1) {

            e1.printStackTrace();
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        PagePojo pojo = null;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.size() > 0) {
                Random rand = new Random();
                int n = rand.nextInt(arrayList.size());
                List<PagePojo> pageList = arrayList.get(n);
                if (pageList.size() > 0) {
                    Random rand1 = new Random();
                    int m = rand1.nextInt(pageList.size());
                    pojo = pageList.get(m);
                }
            }
        }
        return pojo;
    }


    /**
     * Called 2 s after init; until then these seven buttons have no click listener.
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


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the project record and a cover thumbnail. INSERT and UPDATE are told apart by
     * reference, which works because callers pass the Constant values themselves. UPDATE also
     * deletes the old cover thumbnail before a new one is saved.
     */
    public void updateAndInsertDB(List<Object> arrayListData, String constant, int editBta,
                                  int projectTypeFlag, String galleryJson, String backgroundJson,
                                  String theme, String layoutXml, String previewName) {


        Bitmap bit = null;

        try {
            // The repository photo list is stored as JSON together with the project.
            String jsonpojo = gson.toJson(globalState.getAddPhotoIteList());
            if (constant == Constant.INSERT) {
                dataBase.insertProject(arrayListData, editBta, projectTypeFlag, galleryJson, backgroundJson,
                        productListDetailBean.getEN_Product_LabelText(), productListDetailBean.getWidth(), productListDetailBean.getHeight(),
                        productListDetailBean.getBleed(), productListDetailBean.getPreview(), productListDetailBean.getProductCode(),
                        layoutXml, utility.getCurrentImageCount(), evenArrayList.size(), pref.getThemeName() + "",
                        productListDetailBean.getDE_Product_LabelText(), productListDetailBean.getJA_Product_LabelText(), productListDetailBean.getZH_TW_Product_LabelText(),
                        productListDetailBean.getLayoutGroupCode(), jsonpojo, utility.getJsonOfBgImages(),
                        null, 1);
            } else if (constant == Constant.UPDATE) {

                dataBase.updtaSaveProjectXml(theme, arrayListData, layoutXml,
                        utility.getCurrentImageCount(), pref.getThemeName()
                                + "", jsonpojo, utility.getJsonOfBgImages(), productListDetailBean.getPreview(), 1, 1);
                utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL,
                        pref.getProjectName());
            }

            /*SCALE THE SPREAD BITMAP FOR COVER THUMBNAIL FOR SAVE PROJECTS*/
            try {
                // The thumbnail comes from the product container's drawing cache, so it shows what
                // is on screen, masks included.
                lyt_rlt_container.setDrawingCacheEnabled(true);
                lyt_rlt_container.buildDrawingCache();
                bit = lyt_rlt_container.getDrawingCache();
                float aspect_ratio = (float) bit.getWidth() / bit.getHeight();
                int new_width = 0, new_height = 0;
                // Only bitmaps wider than 250 px get a target size. Example: 1000x800 has ratio
                // 1.25 and becomes 250x200.
                if (bit.getWidth() > 250) {
                    new_width = 250;
                    new_height = (int) (250.0F / aspect_ratio);
                }
                bit = utility.scaleBitmap(bit, new_width, new_height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            utility.saveImage(mContext, bit, Constant.COVER_THUMBNAIL,
                    pref.getProjectName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes a JSON snapshot of the page list. While the stack holds five or fewer, the push just
     * adds and turns the undo button blue; past that the oldest entry is dropped first, so the
     * stack holds at most six.
     */
    @Override
    public void insertInStackParpageBeans(List<ParpageBean> parpageList) {
        try {

            if (parpageEvenBeansStack.size() <= 5) {
                undoTextView.setTextColor(getResources().getColor(R.color.blue));
                parpageEvenBeansStack.add(gson.toJson(parpageList, list1));
            } else {
                parpageEvenBeansStack.removeFirst();
                parpageEvenBeansStack.add(gson.toJson(parpageList, list1));
            }
        }catch (Exception e){
            System.out.println("Error = "+e);
        }


    }
    /**
     * Undo for pages: replaces the contents of evenArrayList with the newest snapshot and pops it.
     * The list object stays the same, so references held elsewhere see the restored pages. An
     * empty stack only turns the undo button black.
     */
    private void setStackParpageBeans(){
        try {
            if (!parpageEvenBeansStack.isEmpty()) {
                evenArrayList.clear();
                String data = parpageEvenBeansStack.getLast();
                System.out.println("Data ="+data);
                List<ParpageBean> parpageBeanStackList = gson.fromJson(data, list1);
                evenArrayList.addAll(parpageBeanStackList);
                parpageEvenBeansStack.removeLast();
            } else if(parpageEvenBeansStack.size()==0) {
                undoTextView.setTextColor(getResources().getColor(R.color.black));
            }
        }catch (Exception e){
            System.out.println("Error in method="+e);
        }

    }

    /**
     * Pushes a gallery snapshot with the same cap as the page stack.
     */
    @Override
    public void insertInStackParpageGalleryBeans(List<GalleryBean> parpageGalleryBeansList) {
        try {
            if (parpageGalleryListStack.size() <= 5) {

                parpageGalleryListStack.add(gson.toJson(parpageGalleryBeansList, listGallery));
            } else {
                parpageGalleryListStack.removeFirst();
                parpageGalleryListStack.add(gson.toJson(parpageGalleryBeansList, listGallery));
            }
        }catch (Exception e){
            System.out.println("Error = "+e);
        }


    }
    /**
     * Undo for the gallery: replaces the global gallery list's contents with the newest snapshot
     * and pops it.
     */
    private void setStackParpageGalleryBeans(){
        try {
            if (parpageGalleryListStack != null && !parpageGalleryListStack.isEmpty()) {
                globalState.get_galleryList().clear();
                List<GalleryBean> galleryBeanList = new ArrayList<>();

                String data1 = parpageGalleryListStack.getLast();
                galleryBeanList = gson.fromJson(data1, listGallery);
                globalState.get_galleryList().addAll(galleryBeanList);
                parpageGalleryListStack.removeLast();
            } else if(parpageGalleryListStack != null){
                parpageGalleryListStack.size();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /******************************************************************************
     *******************************GESTURE Of CANVAS *****************************
     ******************************************************************************
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event, so the container keeps receiving the whole gesture and the
        // detector can recognize long presses and confirmed taps.
        this.mDetector.onTouchEvent(event);

        return true;

    }

    /**
     * In edit mode, with the top menu closed, a long press opens the photo swap containers at the
     * touch point.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if(editImage.getVisibility()==View.GONE){
            if(!isTopmenu){
                try {
                    PhotoSwitchContainerSlider(0, (int) e.getX(),(int) e.getY());
                }catch(Exception e1){
                    e1.printStackTrace();
                }
            }
        }

    }

    /**
     * Syncs the background, border and text fragments with the current page and returns its
     * background source ("0" when there is none or the page cannot be read). Each loop selects
     * every entry in turn, so the last one wins, and the transparent flag follows the last
     * background.
     */
    private String getThemeBackgroundId() {
        String type = "0";

        List<BackgroundPojo> bgList;
        List<ImagePojo> imgList;
        List<TextPojo> textPojosArrayList;

        try{
            pagePojo = evenArrayList.get(flipIndex).getPagePojo();
            imgList = pagePojo.getImagePojo();
            textPojosArrayList = pagePojo.getTextPojo();
            bgList = pagePojo.getBackGroundPojo();
        }catch(Exception e){
            e.printStackTrace();
            return type;
        }

        try {
            if (bgList != null && bgList.size() > 0) {
                for (BackgroundPojo bg : bgList) {
                    type = bg.getSource();
                    previewBackgroundFragment.setSelectedView(type);
                    if(type.contains("abckg_iApp_00-i5.png")){
                        isTransparentBG = true;
                    }else{
                        isTransparentBG = false;
                    }
                }
            } else {
                previewBackgroundFragment.setSelectedView("0");
                isTransparentBG = false;
            }
            // Text and border fragments need the transparent flag to offer black instead of white.
            previewTextFragment.setTransparentBg(isTransparentBG);
            previewBorderFragment.setTransparentBg(isTransparentBG);
        }catch (Exception e){
            try{
                previewBackgroundFragment.setSelectedView("0");
                e.printStackTrace();
            }catch(Exception e1){
                e1.printStackTrace();
                return type;
            }
        }
        try{
            if (imgList != null && imgList.size() > 0) {
                for (ImagePojo img : imgList) {
                    String colorStr = img.getBorderColor();
                    Log.i(getClass().getSimpleName(), "borderColor=" + colorStr);
                    previewBorderFragment.setSelectedView(colorStr);
                }
            } else {
                previewBorderFragment.setSelectedView("0");
            }
        }catch(Exception e){
            try {
                previewBorderFragment.setSelectedView("0");
                e.printStackTrace();
            }catch(Exception e1){
                e1.printStackTrace();
                return type;
            }
        }

        try{
            Log.i(getClass().getSimpleName(), "textPojosArrayList=" + textPojosArrayList);
            Log.i(getClass().getSimpleName(), "textPojosArrayList size =" + textPojosArrayList.size());
            if (textPojosArrayList != null && textPojosArrayList.size() > 0) {
                for (TextPojo textPojo : textPojosArrayList) {
                    String fontColor = textPojo.getFontcolor();
                    String fontFamily = textPojo.getFontfamilly();
                    Log.i(getClass().getSimpleName(), "fontColor=" + fontColor);
                    Log.i(getClass().getSimpleName(), "fontFamily=" + fontFamily);
                    previewTextFragment.setSelectedView(fontColor, fontFamily);
                }
            } else {
                previewTextFragment.setSelectedView("0", "0");
            }
        }catch(Exception e){
            try {
                previewTextFragment.setSelectedView("0", "0");
                e.printStackTrace();
            }catch(Exception e1){
                e1.printStackTrace();
            }
        }
        return type;
    }
    /**
     * Applies a theme: gives the fragments the theme colors and resets the border-undo flag. A
     * background that is not a file keeps being replaced by the theme cover; non-default themes
     * also set the first text item to black.
     */
    @Override
    public void onThemeChangeListener(ThemePojo themePojo) {
        previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
        previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
        changesDone = true;
        changesDoneAutoSave = true;
        isThemeApplyChangeTextColor = true;
        Utility.isBordercheckundo = 0;

        if (themePojo.getLabelKey_title().equalsIgnoreCase(Constant.Theme0_title)) {
            if (!evenArrayList.get(flipIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                evenArrayList.get(flipIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
            }

        } else {
            if (!evenArrayList.get(flipIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                evenArrayList.get(flipIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
                if (evenArrayList.get(flipIndex).getPagePojo().getTextPojo().size() > 0) {
                    evenArrayList.get(flipIndex).getPagePojo().getTextPojo().get(0).setTextColour("000000");
                    evenArrayList.get(flipIndex).getPagePojo().getTextPojo().get(0).setFontcolor("000000");
                }
            }
        }
        // The text on page 0 then takes the inverse of the background's average color, overriding
        // the black set above.
        Bitmap bitmap = utility.getBitmapFromAsset(PreviewMaskedProducts.this, evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource());
        String Textcolor = utility.getImageAvgInverseColor(bitmap);
        for (TextPojo textPojo : evenArrayList.get(0).getPagePojo().getTextPojo()) {
            textPojo.setFontcolor(Textcolor);
        }
        // Theme changes cannot be undone: both undo stacks are emptied and the undo button turns
        // black.
        parpageEvenBeansStack.clear();
        parpageGalleryListStack.clear();
        undoTextView.setTextColor(getResources().getColor(R.color.black));
        try {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        setImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (imageBitmapToSaveInDb != null) {
                imageBitmapToSaveInDb.recycle();
                imageBitmapToSaveInDb = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        previewBackgroundFragment.refreshCustomAdapter();
        saveBackgroundImages();
        // Reopens the slider matching the last style tool.
        onPostitionSelect(PAGE_POSITION);

    }

    @Override

    public void onLongPressedPopUp() {
        // Reads the edit button visibility and does nothing with it.
        editImage.getVisibility();
    }

    //This alert message is show in case of long press on layer
    public void showAlertDialogLongPress() {
        // One-button message about the long-press gesture on the preview.
        try {
            final Dialog dialog = new Dialog(PreviewMaskedProducts.this,
                    R.style.newDialog);

            // Include dialog.xml file
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            cancel.setVisibility(View.GONE);
            // if button is clicked, close the custom dialog
            final TextView ok = (TextView) dialog.findViewById(R.id.ok);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            msg.setText(utility
                    .getString(
                            Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE,
                            pref.getCheckedRadioButtonName(PreviewMaskedProducts.this)));
            ok.setText(utility
                    .getString(
                            Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON,
                            pref.getCheckedRadioButtonName(PreviewMaskedProducts.this)));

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

    /*
     * Checks whether a tap on the preview page hits a text area or an image;
     * in edit mode it asks the user to enable editing instead.
     */

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Edit mode is recognized by the hidden edit button; then the tap is tested against the
        // side shown, page 1 when flipped.
        try {
            if (editImage.getVisibility() == View.GONE) {
                helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                isDodoAvailable();
                int pageIndex = 0;
                if (flipped)
                    pageIndex = 1;
                else
                    pageIndex = 0;

                boolean isTextClicked = false;
                // Text areas win over images. The checks use strict comparisons, so a tap exactly
                // on an edge misses, and text items with a container (value 1) are skipped. A hit
                // opens the text editor with request 100 and the item's index.
                for (int j = 0; j < evenArrayList.get(pageIndex).getPagePojo().getTextPojo().size(); j++) {

                    final TextPojo textPojo = evenArrayList.get(pageIndex).getPagePojo().getTextPojo().get(j);
                    if (textPojo.getIsContainerExist() != 1) {
                        if (textPojo.getTextClickArea() != null) {
                            if ((int) textPojo.getTextClickArea().getX() < e.getX()
                                    && (int) textPojo.getTextClickArea().getY() < e.getY()) {
                                if ((int) textPojo.getTextClickArea().getX() + textPojo.getTextClickArea().getWidth() > e.getX()
                                        && (int) textPojo.getTextClickArea().getY() + textPojo.getTextClickArea().getHeight() > e.getY()) {
                                    Intent textIntent = new Intent(PreviewMaskedProducts.this, TextToolActivity
                                            .class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("textdata", textPojo);
                                    textIntent.putExtras(bundle);
                                    textIntent.putExtra("pagetype", 1);
                                    textIntent.putExtra("textListPosition", j);
                                    startActivityForResult(textIntent, 100);
                                    isTextClicked = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Otherwise check whether the tap is on an image, topmost first
                if (!isTextClicked) {
                    // The gallery list is copied before the edit; TaskForEditImage pushes this
                    // copy onto the gallery undo stack.
                    mLocalGalleryList = new ArrayList<GalleryBean>();
                    mLocalGalleryList.addAll(globalState.get_galleryList());

                    for (int i = evenArrayList.get(pageIndex).getPagePojo().getImagePojo().size() - 1; i >= 0; i--) {

                        final ImagePojo imagePojo = evenArrayList.get(pageIndex).getPagePojo().getImagePojo().get(i);
                        if (imagePojo.getClickArea() != null) {
                            if ((int) imagePojo.getClickArea().getX() < e.getX() && (int) imagePojo.getClickArea().getY() < e.getY()) {
                                if ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth() > e.getX() && (int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight() > e.getY()) {
                                    Log.e("imageclick ", pageIndex + "    R   " + pageIndex);
                                    // The canvas view's window position and size, with x moved
                                    // left by the width on the back side because the container is
                                    // rotated. blankX uses the mLayerWidth value from before the
                                    // assignment below.
                                    xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                                    if (flipped)
                                        xyHW[0] = xyHW[0] - xyHW[2];

                                    float blankX = (xyHW[2] - mLayerWidth) / 2;
                                    imagePojo.setPixelX(xyHW[0] + blankX);
                                    imagePojo.setPixelY(xyHW[1]);
                                    imagePojo.setPixelWidth(xyHW[2]);
                                    imagePojo.setPixelHeight(xyHW[3]);

                                    imageBaseUrl = imagePojo.getOriginalImageUrl();
                                    // The editable layer takes the canvas size and is brought to
                                    // the front so the image editor is drawn above the canvas.
                                    mLayerHeight = hcover_height;
                                    mLayerWidth = hcover_width;
                                    layerEditable.setVisibility(View.VISIBLE);
                                    layerEditable.getLayoutParams().width = (int) mLayerWidth;
                                    layerEditable.getLayoutParams().height = (int) mLayerHeight;
                                    layerEditable.bringToFront();
                                    ivRightPage.setVisibility(View.VISIBLE);

                                    // Size and place the selection marker over the tapped image
                                    ivRightPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
                                    ivRightPage.getLayoutParams().height = (int) imagePojo.getClickArea().getHeight();

                                    ((ViewGroup.MarginLayoutParams) ivRightPage.getLayoutParams())
                                            .setMargins(
                                                    Math.round(imagePojo.getClickArea().getX()), // left
                                                    Math.round(imagePojo.getClickArea().getY()), // top
                                                    Math.round(Math
                                                            .round(parentPageWidth)
                                                            - Math.round(imagePojo
                                                            .getClickArea().getX()
                                                            + imagePojo
                                                            .getClickArea()
                                                            .getWidth())), // right
                                                    Math.round(parentPageHeight)
                                                            - Math.round(imagePojo
                                                            .getClickArea().getY()
                                                            + imagePojo
                                                            .getClickArea()
                                                            .getHeight())); // bottom

                                    ivRightPage.requestLayout();

                                    if (stoprecursivecalling != 0)
                                        isCloseFragment(0, View.GONE);

                                    // The tapped image is handed to the crop flow through global
                                    // state; onSingleTouch is then called with action 119, the
                                    // image and page index and 10.
                                    globalState.setCropImagePojo(imagePojo);
                                    mTextViewPreviousSelction = utility
                                            .MenuButtonTextColor(previewAddPhotosFragment
                                                            .getView().getVisibility(),
                                                    add_photosview, R.drawable.repository, 0);
                                    imageposition = i;
                                    spreadpageH = hcover_height;
                                    spreadpageW = hcover_width;
                                    onSingleTouch(119, i, pageIndex, 10);
                                    return true;
                                }
                            }
                        }
                    }
                }
                return true;
            }
            // In preview mode the first tap asks whether to switch to edit mode; OK opens edit
            // mode.
            if (!isEditAlertVisible && editImage.getVisibility() != View.GONE) {
                isEdit = true;
                isEditAlertVisible = true;
                showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref
                                .getCheckedRadioButtonName(mContext)),
                        utility.getString(Constant.Preview_enableedit_message, pref
                                .getCheckedRadioButtonName(mContext)),
                        utility.getString(Constant.Preview_enableedit_ok, pref
                                .getCheckedRadioButtonName(mContext)),
                        utility.getString(Constant.Preview_enableedit_cancel, pref
                                .getCheckedRadioButtonName(mContext)), (byte) 102);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return true;
    }

    // Shows a message with OK and cancel; OK opens the edit mode
    public void showAlertDialogToShowMessage(String tittle, String message,
                                             String oktxt, String canceltxt, final byte iscell) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);

            // Include dialog.xml file
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            final TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);
            final TextView ok = (TextView) dialog.findViewById(R.id.ok);
            final TextView msg = (TextView) dialog.findViewById(R.id.msg);
            title.setText(tittle);
            msg.setText(message);
            cancel.setText(canceltxt);
            ok.setText(oktxt);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openEditMode();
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
     * Timer-driven save: stops the timer, saves under the current name with navigation suppressed,
     * then restarts the timer.
     */
    @Override
    public void showAlertDialogForSaveingProject() {
        try {
            stoptimertask();
            isCalculate = false;
            IsProjectSaving = true;
            SaveImageInFileBack saveImageInFileBack = new SaveImageInFileBack();
            saveImageInFileBack.execute(pref.getProjectName());

            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a photo dropped from the repository onto the canvas. Below Constant.maxPhotoPerPage
     * images the photo is added to the page; otherwise it replaces the image under the drop point.
     * Returns whether the page had room, or in the orientation-mismatch case the result of
     * removeImageRightFromIndex.
     */
    @Override
    public boolean AddPhotosSelectedPosition(final int imageCount, int index,
                                             GalleryBean mEditbleBean, final int oldcount, float x, float y) {

        globalState.setIsaddphotos((byte) -11);
        AddphotosSlider(0);
        add_photosview.setBackgroundColor(0);
        add_photosview.setTextColor(Color.parseColor(PreviewMaskedProducts.this.getString(R.string.Menutext)));

        mLocalGalleryList = new ArrayList<GalleryBean>();
        mLocalGalleryList.addAll(globalState.get_galleryList());
        pagePojo = evenArrayList.get(flipIndex).getPagePojo();
        Log.e("pagePojo", "" + pagePojo.getImagePojo().size());
        isCroped = true;

        // Below the page limit the photo is added, otherwise it replaces the image under the drop point
        boolean isWindowsXY = pagePojo.getImagePojo().size() < Constant.maxPhotoPerPage;

        if (isWindowsXY) {
            try {
                // EXIF data is read from the photo's file path with "file:/" removed.
                ExifSubIFDDirectory directory = ImageMetadataReader.readMetadata(new File(mEditbleBean.getOriginalImageUrl().replace("file:/", ""))).getFirstDirectoryOfType(ExifSubIFDDirectory.class);

                if ((directory != null || !Constant.EXIF_FILTER.equalsIgnoreCase("Yes"))
                        && pagePojo.getImagePojo() != null
                        && pagePojo.getImagePojo().size() == Constant.maxPhotoCanvas) {
                    // The limit texts are looked up, but no alert is shown
                    utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref
                            .getCheckedRadioButtonName(mContext));
                    utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref
                            .getCheckedRadioButtonName(mContext));
                    utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref
                            .getCheckedRadioButtonName(mContext));
                }
                addphotosgalleryList = new ArrayList<GalleryBean>();
                addphotosgalleryList.addAll(globalState.get_galleryList());

                final String imageurl = mEditbleBean.getOriginalImageUrl();
                // Builds the name from the file extension. Example: "/a/b.jpg" becomes "-a-b.jpg"
                // and the text from its last dot is ".jpg", giving "PHOTO_" + unique code + count
                // + ".jpg".
                String image2 = imageurl.replace("/", "-");
                image2 = image2.substring(image2.lastIndexOf("."));
                imageurl.replace("file://", "");
                mEditbleBean.setImageName("PHOTO_" + utility.getUniCode() + imageCount
                        + image2);
                isEdit = true;
                addphotosgalleryList.add(mEditbleBean);
                globalState.set_galleryList(addphotosgalleryList);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (oldcount == 0) {
                            add_photos_count.setVisibility(View.GONE);
                        }
                    }
                });
                spradType = 10;
                // A snapshot is pushed before AddImageTask adds the photo; argument 0 adds it to
                // the page without a target slot.
                insertInStackParpageBeans(evenArrayList);
                if (spradType == 10) {
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        new AddImageTask().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{0});
                    } else {
                        new AddImageTask().execute(new Integer[]{0});
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {

                spradType = 10; // add image
                // Left edge of the canvas, assuming it is centered. Example: screen width 1080 and
                // canvas 900 give 90, so a drop at x 400 becomes 310 inside the canvas; drops left
                // of the edge do nothing.
                float baseX = (metrics.widthPixels / 2 - +hcover_width / 2);
                if (x > baseX) {
                    insertInStackParpageBeans(evenArrayList);
                    x = Math.abs(x - baseX);
                    final int pageIndex = flipped ? 1 : 0;
                    // Find the image areas under the drop point
                    for (int j = 0; j < evenArrayList.get(pageIndex).getPagePojo()
                            .getImagePojo().size(); j++) {
                        final ImagePojo imagePojo = evenArrayList.get(pageIndex).getPagePojo().getImagePojo().get(j);

                        if (imagePojo.getClickArea() != null) {
                            if ((int) imagePojo.getClickArea().getX() < x
                                    && (int) imagePojo.getClickArea().getY() < y) {
                                if ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth() > x
                                        && (int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight() > y) {
                                    // A photo of a different orientation removes the old image and
                                    // is added in its slot by AddImageTask; one of the same
                                    // orientation takes over the slot's image fields directly,
                                    // keeping the frame and clearing the crop.
                                    if (!mEditbleBean.getOrientations()
                                            .equalsIgnoreCase(
                                                    imagePojo.getOrientaion())) {

                                        isWindowsXY = removeImageRightFromIndex(pageIndex, j);


                                        addphotosgalleryList = new ArrayList<GalleryBean>();
                                        addphotosgalleryList
                                                .addAll(globalState
                                                        .get_galleryList());

                                        final String imageurl = mEditbleBean
                                                .getOriginalImageUrl();
                                        String image2 = imageurl.replace("/",
                                                "-");
                                        image2 = image2.substring(image2
                                                .lastIndexOf("."));
                                        imageurl.replace("file://", "");
                                        mEditbleBean.setImageName("PHOTO_"
                                                + utility.getUniCode()
                                                + imageCount + image2);
                                        isEdit = true;
                                        addphotosgalleryList
                                                .add(mEditbleBean);
                                        globalState
                                                .set_galleryList(addphotosgalleryList);

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (oldcount == 0) {
                                                    add_photos_count
                                                            .setVisibility(View.GONE);
                                                }
                                            }
                                        });

                                        spradType = 10;
                                        if (android.os.Build.VERSION.SDK_INT >= 11) {
                                            new AddImageTask()
                                                    .executeOnExecutor(
                                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                                            new Integer[]{
                                                                    pageIndex, j});

                                        } else {
                                            new AddImageTask()
                                                    .execute(new Integer[]{
                                                            pageIndex, j});

                                        }
                                    } else {

                                        addPhotoTorepository(pageIndex, j);
                                        imagePojo.setOriginalImageUrl(mEditbleBean.getOriginalImageUrl());
                                        imagePojo.setRotation(mEditbleBean.getAngle());
                                        imagePojo.setImage_url(mEditbleBean.getImageUrl());
                                        imagePojo.setEditedImageUrl(mEditbleBean.getEditedImageUrl());
                                        imagePojo.setCropBean(null);
                                        RefereshList();
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return isWindowsXY;
    }

    /**
     * Updates the repository badge; when shown it displays the repository size, not i. A true flag
     * also marks the project as changed.
     */
    @Override
    public void AddPhotosCount(int i, boolean b) {
        if (add_photos_count == null)
            add_photos_count = (TextView) findViewById(R.id.add_photos_count);
        if (i != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText("" + globalState.getAddPhotoIteList().size());

        } else {
            add_photos_count.setVisibility(View.GONE);
        }
        if (b) {
            changesDone = b;
            changesDoneAutoSave = true;
        }

    }

    /**
     * Marks the project as changed when backgrounds were added.
     */
    @Override
    public void onBackgroundImagesAdded(boolean b) {
        if (b) {
            PreviewMaskedProducts.changesDone = true;
        }

    }

    /**
     * Asks whether to switch to a layout with text; this activity receives the answer through
     * onYesPress or onNoPress.
     */
    private void showDialogOnTextColorFontChange() {
        // Asks whether the layout should be updated with text
        try {
            CustomDialog d = new CustomDialog(PreviewMaskedProducts.this,
                    PreviewMaskedProducts.this, utility
                    .getString(
                            Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE,
                            pref.getCheckedRadioButtonName(mContext)), utility
                    .getString(
                            Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG,
                            pref.getCheckedRadioButtonName(mContext)), utility
                    .getString(
                            Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes,
                            pref.getCheckedRadioButtonName(mContext)), utility
                    .getString(
                            Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no,
                            pref.getCheckedRadioButtonName(mContext)), true);
            d.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declined: only restores the editor help key.
     */
    @Override
    public void onNoPress() {

        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
        isDodoAvailable();
    }

    /**
     * Accepted: resets the text button styling, works out the image orientation when none is
     * stored, applies a layout with text and opens the text editor 500 ms later.
     */
    @Override
    public void onYesPress() {
        text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
        text_changeView.setBackgroundColor(Color.TRANSPARENT);
        text_changeView.setTextColor(Color.parseColor("#000000"));
        helpConcatenateString = "editor_"
                + globalState.getProductListDetailBean().getPreview();

        isDodoAvailable();

        if (TextUtils.isEmpty(lpOrientation)) {
            lpOrientation = getLpOrientation();
        }
        applyTextLayout(lpOrientation, "page");
        openTextEditor();

    }

    /**
     * Finds the drag containers; the left container starts hidden.
     */
    private void loadphotocontainerview(){
        rightframe=(FrameLayout)findViewById(R.id.rightcontainer);
        leftframe=(FrameLayout)findViewById(R.id.leftcontainer);
        leftframe.setVisibility(View.GONE);
        imageviewaddphotofrgment=(ImageView)findViewById(R.id.addphotofrgment);
        imageviewR1=(ImageView) findViewById(R.id.containerR1);
        imageviewR2=(ImageView)findViewById(R.id.containerR2);
    }
    /**
     * Prepares the swap drag: registers drag listeners on both containers, the repository drop
     * target and the two tool icons, and makes imageviewR1 the reference view. Long-clicking both
     * containers starts the drag from the pressed image; imageviewR2 then stops accepting drops.
     */
    private void ImageViewOnTouchEvent(int viewIndex) {
        imageviewR1.invalidate();
        imageviewR2.invalidate();
        imageviewR1.setOnDragListener(this);
        imageviewR2.setOnDragListener(this);
        imageviewR1.setOnLongClickListener(this);
        imageviewR2.setOnLongClickListener(this);
        imageviewaddphotofrgment.setOnDragListener(this);
        add_photos_imageview.setOnDragListener(this);
        bg_photos_imageview.setOnDragListener(this);
        viewid=imageviewR1;
        imageviewR1.performLongClick();
        imageviewR2.performLongClick();
        imageviewR2.setOnDragListener(null);
    }
    /**
     * Handles drags started by onLongClick: the clip text is the index of the dragged image on the
     * current page. Targets are tinted while the drag is over them, and the drop decides between
     * replacing through the repository, replacing through the background target and swapping two
     * images.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        float xPos=event.getX();
        float yPos=event.getY();

        // Defines a variable to store the action type for the incoming event
        final int action = event.getAction();
        // Handles each of the expected events
        switch (action) {

            case DragEvent.ACTION_DRAG_STARTED:

                // Applies a light tint to the ImageView to indicate that it can accept
                // data.
                ((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
                // returns true to indicate that the View can accept the dragged data.
                return true;

            case DragEvent.ACTION_DRAG_ENTERED:
                ((ImageView) v).setColorFilter(Color.parseColor("#80000000"));
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Ignore the event
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                ((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
                // Invalidate the view to force a redraw in the new tint
                v.invalidate();
                return true;
            case DragEvent.ACTION_DROP:

                // Gets the item containing the dragged data
                ImagePojo imagePojo=new ImagePojo();
                ClipData.Item item = event.getClipData().getItemAt(0);
                String draggedData=item.getText().toString();
                isCroped=true;
                // Dropped on the repository target (tag "10") from another view, with more than
                // one image on the page: a copy of the dragged image is handed to the
                // base-activity handler with codes 10 and 41 and both sliders close.
                if(v.getTag().equals("10") &&  !v.getContentDescription().equals(viewid.getContentDescription())&&evenArrayList.get(flipIndex).getPagePojo().getImagePojo().size()>1 ){
                    imagePojo=(ImagePojo)utility.deepClone(evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(Integer.parseInt(draggedData)));
                    onImageChangeBaseActivity(flipIndex,Integer.parseInt(draggedData), 10, 41, imagePojo);
                    PhotoSwitchContainerSlider(8,0,0);
                    AddphotosSlider(8);
                }else if(v.getTag().equals("20") && !v.getContentDescription().equals(viewid.getContentDescription())){
                    imagePojo=(ImagePojo)utility.deepClone(evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(Integer.parseInt(draggedData)));
                    onImageChangeBaseActivity(flipIndex,imagelongpress, 10, 124, imagePojo);
                    BgSlider(8);
                    PhotoSwitchContainerSlider(8,0,0);
                }else if(v.getContentDescription().equals(viewid.getContentDescription()) && !v.getTag().equals("10")){
                    pagePojo = evenArrayList.get(flipIndex).getPagePojo();
                    spradType=116;
                    String draggedindex=imageviewR1.getTag().toString();

                    for(int i=0;i<=pagePojo.getImagePojo().size()-1;i++)
                    {
                        ImagePojo imgPojo=(ImagePojo)pagePojo.getImagePojo().get(i);
                        if((int)imgPojo.getClickArea().getX()<xPos && (int)imgPojo.getClickArea().getY()<yPos && (int)imgPojo.getClickArea().getX() + imgPojo.getClickArea().getWidth()>xPos && (int)imgPojo.getClickArea().getY() + imgPojo.getClickArea().getHeight()>yPos) {
                            v.setTag(i);
                            viewid.setContentDescription("R");
                        }
                    }
                    // Snapshots both stacks before the swap so it can be undone.
                    SwitchContainerStack(true);
                    ImagePojo imgpojoFrom=(ImagePojo)utility.deepClone(evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(Integer.parseInt(v.getTag().toString())));
                    ImagePojo imgpojoDrageed=(ImagePojo)utility.deepClone(evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(Integer.parseInt(draggedindex)));
                    ImageView.ScaleType imgpojoFromScaleType=imgpojoFrom.getScaleType();
                    ImageView.ScaleType imgpojoDrageedScaleType=imgpojoDrageed.getScaleType();
                    CropBean cbtemp= new CropBean();
                    // With a crop, the crop path stands in for the image URL and an empty edited
                    // URL becomes "".
                    if(imgpojoFrom.getCropBean()!=null) {
                        Eimagenameurl=imgpojoFrom.getCropBean().getCropPath();
                        if(imgpojoFrom.getEditedImageUrl()==null || imgpojoFrom.getEditedImageUrl().equalsIgnoreCase(""))
                            Eeditableimageurl="";
                        else
                            Eeditableimageurl = imgpojoFrom.getEditedImageUrl();
                    }
                    else{
                        Eimagenameurl=imgpojoFrom.getImage_url();
                        Eeditableimageurl = imgpojoFrom.getEditedImageUrl();
                    }
                    Eoriginalimageurl = imgpojoFrom.getOriginalImageUrl();
                    Esoruce =  imgpojoFrom.getSource();
                    Ealbumname =  imgpojoFrom.getAlbumName();
                    Einitaily =  imgpojoFrom.getInitalImageUrl();
                    Erotation =  imgpojoFrom.getRotation();
                    Eoriginalimagename = imgpojoFrom.getOriginalImageName();
                    Eoriginalcroppedstring = imgpojoFrom.isCroped();
                    // Second Image
                    if(imgpojoDrageed.getCropBean()!=null) {
                        Oimagenameurl=imgpojoDrageed.getCropBean().getCropPath();
                        if(imgpojoDrageed.getEditedImageUrl()==null || imgpojoDrageed.getEditedImageUrl().equalsIgnoreCase(""))
                            Oeditableimageurl="";
                        else
                            Oeditableimageurl = imgpojoDrageed.getEditedImageUrl();

                    }
                    else{
                        Oimagenameurl=imgpojoDrageed.getImage_url();
                        Oeditableimageurl = imgpojoDrageed.getEditedImageUrl();
                    }
                    Ooriginalimageurl = imgpojoDrageed.getOriginalImageUrl();
                    Osoruce =  imgpojoDrageed.getSource();
                    Oalbumname =  imgpojoDrageed.getAlbumName();
                    Oinitaily =  imgpojoDrageed.getInitalImageUrl();
                    Orotation =  imgpojoDrageed.getRotation();
                    Ooriginalimagename = imgpojoDrageed.getOriginalImageName();
                    Ooriginalcroppedstring = imgpojoDrageed.isCroped();
                    cbtemp=imgpojoDrageed.getCropBean();


                    // The two images exchange their source fields, rotation, crop bean and crop
                    // flag, while each keeps its frame on the page; the scale types are exchanged
                    // last.
                    imgpojoDrageed.setImage_url(Eimagenameurl);
                    imgpojoDrageed.setOriginalImageUrl(Eoriginalimageurl);
                    imgpojoDrageed.setSource(Esoruce);
                    imgpojoDrageed.setAlbumName(Ealbumname);
                    imgpojoDrageed.setEditedImageUrl(Eeditableimageurl);
                    imgpojoDrageed.setInitalImageUrl(Einitaily);
                    imgpojoDrageed.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgpojoDrageed.setRotation(Erotation);
                    //Cropped
                    imgpojoDrageed.setCropBean(imgpojoFrom.getCropBean());
                    imgpojoDrageed.setCroped(Eoriginalcroppedstring);
                    imgpojoDrageed.setOriginalImageName(Eoriginalimagename);


                    imgpojoFrom.setImage_url(Oimagenameurl);
                    imgpojoFrom.setOriginalImageUrl(Ooriginalimageurl);
                    imgpojoFrom.setSource(Osoruce);
                    imgpojoFrom.setAlbumName(Oalbumname);
                    imgpojoFrom.setEditedImageUrl(Oeditableimageurl);
                    imgpojoFrom.setInitalImageUrl(Oinitaily);
                    imgpojoFrom.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgpojoFrom.setRotation(Orotation);
                    //Cropped
                    imgpojoFrom.setCropBean(cbtemp);
                    imgpojoFrom.setCroped(Ooriginalcroppedstring);
                    imgpojoFrom.setOriginalImageName(Ooriginalimagename);

                    imgpojoFrom.setScaleType(imgpojoDrageedScaleType);
                    imgpojoDrageed.setScaleType(imgpojoFromScaleType);

                    //for swapping
                    evenArrayList.get(flipIndex).getPagePojo().getImagePojo().set(Integer.parseInt(draggedindex.toString()), imgpojoDrageed);
                    evenArrayList.get(flipIndex).getPagePojo().getImagePojo().set(Integer.parseInt(v.getTag().toString()), imgpojoFrom);
                    pagePojo=new PagePojo();
                    pagePojo=evenArrayList.get(flipIndex).getPagePojo();
                    pagePojo.setImagePojo(evenArrayList.get(flipIndex).getPagePojo().getImagePojo());
                    evenArrayList.get(flipIndex).setPagePojo(pagePojo);
                    RefereshList();
                }
                else{

                    // Any other drop only hides the visible layer.
                    hideVisibleLayerOnImageview();
                }

                // turns off any color tints
                ((ImageView) v).clearColorFilter();

                // Invalidates the view to force a redraw
                v.invalidate();
                return true;

            // Returns true; the value is ignored.
            case DragEvent.ACTION_DRAG_ENDED:
                ((ImageView) v).clearColorFilter();
                // Invalidates the view to force a redraw
                v.invalidate();
                // hides the drag containers when the drop did not succeed
                if (!event.getResult()) {
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE,imageviewR1);
                    FlipViewController.isonlongpress=false;
                    imageviewaddphotofrgment.setVisibility(View.GONE);
                }

                return true;

            // An unknown action type was received.
            default:
                break;
        }

        return false;
    }
    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onLongClick(View v) {

        try {
            // Starts a drag only when DrawBookPage found an image under the press; the view's tag
            // is both the clip text and the selected image index.
            if(bDragbitmap!=null) {
                ClipData data = ClipData.newPlainText("TAG",v.getTag().toString());
                imageposition=Integer.parseInt(v.getTag().toString());
                ImageDragShadowBuilder shadowBuilder = ImageDragShadowBuilder.fromBitmap(this,bDragbitmap);
                v.startDrag(data, shadowBuilder, null, 0);
            }
            else
            {
                PhotoSwitchContainerSlider(8,0,0);
            }
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Lays out the swap containers for a press at xPos, yPos. The repository drop target takes its
     * height and left margin from the fragment position stored by AddphotosSlider when a slider is
     * open, and height 0 otherwise; then drag handling is wired.
     */
    public void setBook_width(int draworder, float height, float left_width,
                              int paperType, String bookName,int xPos,int yPos) {
        try {
            SetVisibilityOfImage(View.GONE,imageviewR1);
            DrawBookPage(draworder, left_width, height, 1,xPos, yPos);
            SetVisibilityOfImage(View.VISIBLE,imageviewaddphotofrgment);

            // Checking SubFragment is Visible
            if(previewAddPhotosFragment.getView().getVisibility()==View.VISIBLE || previewBackgroundFragment.getView().getVisibility()==View.VISIBLE) {
                imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];
                ((ViewGroup.MarginLayoutParams) imageviewaddphotofrgment.getLayoutParams()).setMargins(FragmentXYPosiotion[0], 0, 0, 0);

            }else
                imageviewaddphotofrgment.getLayoutParams().height =0;

            ImageViewOnTouchEvent(paperType);

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * In edit mode, finds the image whose click area holds the point, decodes it at the area size
     * as the drag bitmap and places imageviewR2 over it. Images checked before the hit recycle any
     * leftover drag bitmap, so with no hit it ends null.
     */
    public void DrawBookPage(int draworder, float left_width, float height,int containerSPrad,int xPos,int yPos) {
        if(editImage.getVisibility()==ImageView.GONE){
            for(int i=0;i<evenArrayList.get(flipIndex).getPagePojo().getImagePojo().size();i++)
            {
                ImagePojo imgPojo = (ImagePojo) evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(i);
                String imageUrl="";
                //if edited=blank then use cropinfo else edited
                if(imgPojo.getCropBean()!=null)
                    if ((imgPojo.getEditedImageUrl() == null || imgPojo.getEditedImageUrl().equalsIgnoreCase("")))
                        imageUrl = imgPojo.getCropBean().getCropPath();
                    else if (imgPojo.getEditedImageUrl() != null || !imgPojo.getEditedImageUrl().equals("")) {
                        String checkUrl = imgPojo.getEditedImageUrl().substring(imgPojo.getEditedImageUrl().lastIndexOf("/") + 1);
                        if ((checkUrl.indexOf("PHOTO_") != -1 || checkUrl.indexOf("COVER_") != -1) && imgPojo.getCropBean() != null)
                            imageUrl = imgPojo.getCropBean().getCropPath();
                        else if ((checkUrl.indexOf("PHOTO_") != -1 || checkUrl.indexOf("COVER_") != -1) && imgPojo.getCropBean() == null)
                            imageUrl = imgPojo.getEditedImageUrl();
                        else
                            imageUrl = imgPojo.getImage_url();
                    }
                    else
                        imageUrl=imgPojo.getImage_url();
                else
                    imageUrl=imgPojo.getImage_url();

                if (imageUrl!=null && imageUrl.startsWith("file:")) {
                    imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                }

                SetVisibilityOfImage(View.VISIBLE,imageviewR1);
                imageviewR1.getLayoutParams().width = (int) left_width;
                imageviewR1.getLayoutParams().height = (int) height;

                if(imgPojo.getClickArea()!=null && (int)imgPojo.getClickArea().getX()<xPos && (int)imgPojo.getClickArea().getY()<yPos && (int)imgPojo.getClickArea().getX() + imgPojo.getClickArea().getWidth()>xPos && (int)imgPojo.getClickArea().getY() + imgPojo.getClickArea().getHeight()>yPos) {
                    imagelongpress=i;
                    imageviewR1.setTag(i);
                    try {
                        bDragbitmap=utility.decodeFile((int) imgPojo.getClickArea().getWidth(), (int) imgPojo.getClickArea().getHeight(),imageUrl,imgPojo.getRotation());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    SetVisibilityOfImage(View.VISIBLE,imageviewR2);
                    imageviewR2.getLayoutParams().width = (int) imgPojo.getClickArea().getWidth();
                    imageviewR2.getLayoutParams().height = (int) imgPojo.getClickArea().getHeight();
                    ((ViewGroup.MarginLayoutParams) imageviewR2.getLayoutParams()).setMargins((int) imgPojo.getClickArea().getX(), (int) imgPojo.getClickArea().getY(), Math.round(Math.round(left_width) - Math.round(imgPojo.getClickArea().getX() + imgPojo.getClickArea().getWidth())), Math.round(height - (imgPojo.getClickArea().getY() + imgPojo.getClickArea().getHeight())));

                    return;
                }

                else
                {
                    if(bDragbitmap!=null)
                    {
                        bDragbitmap.recycle();
                        bDragbitmap=null;
                    }

                }
            }
        }
    }
    /**
     * Direction 0 shows the swap containers at the point; any other value hides them. Always
     * returns false.
     */
    public boolean PhotoSwitchContainerSlider(int SlideDirection,int xPos,int yPos) {
        try {
            if(SlideDirection==0) {
                setBook_width(0, parentPageHeight,parentPageWidth, 0, "ALBUMBOOK",xPos,yPos);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);
            }
            else {
                if(rightframe!=null) {
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE,imageviewR1);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Snapshots the gallery and, when asked, the pages.
     */
    public void SwitchContainerStack(boolean IsList) {
        if(IsList) {
            insertInStackParpageBeans(evenArrayList);
        }

        insertInStackParpageGalleryBeans(globalState.get_galleryList());
    }
    /**
     * Re-renders on the UI thread after closing the swap containers; type -1 skips the undo
     * snapshot. When isCroped is false the selected image on page 0 gets its on-screen pixel box
     * recomputed and the crop view is refreshed.
     */
    @Override
    public void RefereshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetVisibilityOfImage(View.GONE,imageviewR1);
                PhotoSwitchContainerSlider(8,0,0);
                rightSprad("0", -1, "", null, "", "");
                if(!isCroped)
                {
                    ImagePojo imagePojo=(ImagePojo)evenArrayList.get(0).getPagePojo().getImagePojo().get(imageposition);
                    xyHW=utility.getXYCordinatedOfView(mCanvasImage);
                    if(flipped)
                        xyHW[0]=xyHW[0]-xyHW[2];
                    float w=((xyHW[2]-mLayerWidth)/2.0F);
                    imagePojo.setPixelX(xyHW[0]+w);
                    imagePojo.setPixelY(xyHW[1]);
                    imagePojo.setPixelWidth(xyHW[2]);
                    imagePojo.setPixelHeight(xyHW[3]);
                    RefreshCropView(imagePojo, xyHW);
                }
            }

        });
    }
    /**
     * After 500 ms opens the text editor for the first text item on page 0, unless that item has a
     * container or no click area yet; the delay gives the new layout time to render.
     */
    private void openTextEditor()
    {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextPojo textPojo = (TextPojo) evenArrayList.get(0).getPagePojo().getTextPojo().get(0);
                    if ((textPojo.getIsContainerExist() == 1 || textPojo.getTextClickArea() == null))
                        return;
                    Intent intent = new Intent(PreviewMaskedProducts.this, TextToolActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("textdata", textPojo);
                    intent.putExtras(bundle);
                    intent.putExtra("pagetype", 1);
                    intent.putExtra("textListPosition", 0);
                    startActivityForResult(intent, 100);
                }
            }, 500);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Concatenates the orientation values of the first page's images in order; a page without
     * images gives "".
     */
    private String getLpOrientation() {
        ParpageBean parpageBean = evenArrayList.get(0);
        StringBuffer photosOrientation = new StringBuffer();
        for (int i = 0; i < parpageBean.getPagePojo().getImagePojo().size(); i++) {
            photosOrientation.append(((ImagePojo) parpageBean.getPagePojo().getImagePojo().get(i)).getOrientaion());
        }
        return photosOrientation.toString();
    }
    /**
     * Syncs the fragments, closes the layout panel and resets the other buttons, then toggles the
     * text fragment (index 4; 8 is GONE, 0 is VISIBLE). Opening follows the same rules as the
     * other tools: label "cover" opens it, an invisible layout button keeps it closed.
     */
    private void applyText() {
        try {
            getThemeBackgroundId();
            right_layout.setVisibility(View.GONE);
            add_photosview.setBackgroundColor(0);
            add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
            bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
            bg_colorView.setBackgroundColor(0);
            bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            // Toggles the text fragment: closes it when open, otherwise opens it
            if(previewTextFragment.getView().getVisibility()==View.VISIBLE) {
                isCloseFragment(4, 8);
                fOpenEditableFragment = null;
                text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                text_changeView.setBackgroundColor(0);
                text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            }
            else {
                text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                text_changeView.setBackgroundResource(R.drawable.rounded_bg);
                text_changeView.setTextColor(Color.parseColor("#0699E3"));
                STYLE_TYPE = 13;
                if(rightIndexText.getText().toString().trim().equalsIgnoreCase("cover")) {
                    isCloseFragment(4, 0);
                    fOpenEditableFragment = previewTextFragment;
                }
                else if(rightLayoutImageView.getVisibility()==View.INVISIBLE) {
                    isCloseFragment(4, 8);
                    fOpenEditableFragment = null;
                    text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                }
                else {
                    rightLayoutImageView.setVisibility(View.VISIBLE);
                    isCloseFragment(4, 0);
                    fOpenEditableFragment = previewTextFragment;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

	/**
	 * Save-or-discard dialog: Save stores under the current name through SaveImageInFileBack,
	 * which opens the menu when done; No opens the menu for canvas, saved and ordered projects
	 * without saving.
	 */
	public void showDialog_SaveProject() {
		try {
			final Dialog dialog = new Dialog(PreviewMaskedProducts.this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			msg.setText(utility.getString(Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));
			ok.setText(utility.getString(Constant.Preview_popup_save_save, pref
					.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_allert_no, pref
					.getCheckedRadioButtonName(mContext)));
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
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
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							new SaveImageInFileBack().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									pref.getProjectName());
						} else {
							new SaveImageInFileBack().execute(pref
									.getProjectName());
						}

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();

		} catch (Exception e1) {
			e1.printStackTrace();
			Utility.logException(e1);

		}
	}

	/**
	 * The fragment's list of used backgrounds is rebuilt to hold only page 0's first background
	 * source.
	 */
	private void saveBackgroundImages() {
		try {
			backgroundImagesArr.clear();
			
			backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(0).getPagePojo()
					.getBackGroundPojo().get(0)).getSource());
			previewBackgroundFragment.refreshCustomAdapter();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Custom-edit button of the background fragment: the page 0 background gets the on-screen box
	 * of the top mask view and is opened in the editor through onSingleTouch with action 119 and
	 * code 125.
	 */
	@Override
	public void onButtonClickListnertoActivity() {
		BackgroundPojo backgroundPojo;
		previewBackgroundFragment
				.setCustomButtonListnerToActivity(PreviewMaskedProducts.this);
		isCloseFragment(0, 8);
		
		backgroundPojo = (BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo()
				.get(0);
		xyHW = utility.getXYCordinatedOfView(imageMaskTop);
		float f = (xyHW[2] - mLayerWidth) / 2.0F;
		backgroundPojo.setPixelX(xyHW[0] + f);
		backgroundPojo.setPixelY(xyHW[1]);
		backgroundPojo.setPixelWidth(xyHW[2]);
		backgroundPojo.setPixelHeight(xyHW[3]);
		spreadpageH = hcover_height;
		spreadpageW = hcover_width;
		onSingleTouch(119, 0, 0, 125);
	}

	/**
	 * Updates the background badge with the count; a true flag marks the project as changed.
	 */
	@Override
	public void AddBackgroundsCount(int count, boolean setChangeFlag) {
		if (add_backgrounds_count == null)
			add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);

		callOnResume = true;
		if (count != 0) {
			add_backgrounds_count.setVisibility(View.VISIBLE);
			add_backgrounds_count.setText(count + "");
		} else {
			add_backgrounds_count.setVisibility(View.GONE);
		}
		if (setChangeFlag) {
			changesDone = setChangeFlag;
			changesDoneAutoSave = setChangeFlag;
		}

	}

	@Override
	public void onBackgroundUpdate() {
		
	}

	/**
	 * A custom background is deleted from the fragment only when no page's first background still
	 * uses it.
	 */
	@Override
	public void onBackgroundImageDeleted(String source, int positionToDelete) {
		boolean found = false;
		// Only delete the custom background when no page still uses it
		for (int i = 0; i < evenArrayList.size(); i++) {
			if (source.equals(((BackgroundPojo) evenArrayList.get(i).getPagePojo()
					.getBackGroundPojo().get(0)).getSource())) {
				found = true;
				break;
			}
		}
		if (!found) {
			previewBackgroundFragment.deleteCustomBg(positionToDelete);
		}

	}

	/**
	 * Each start clears both exit flags.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FROM_ON_STOP = false;
		FROM_CART_HOME = false;
	}

	@Override
	protected void onStop() {
		// Leaving the screen any other way than back or apply saves under the current name with
		// navigation suppressed.
		super.onStop();
		if (!FROM_CART_HOME) {
			FROM_ON_STOP = true;

			isCalculate = false;
			IsProjectSaving = false;
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new SaveImageInFileBack().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							pref.getProjectName());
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

	/**
	 * Autosave name prompt, built only when the shared dialog field is empty. Same rules as the
	 * back prompt, but saves with SaveImageInFileAutoSave, which then runs a regular background
	 * save.
	 */
	@Override
	public void showAlertDialogForAutoSaveMyOrder() {
		try {
			if (dialog == null) {
				dialog = new Dialog(PreviewMaskedProducts.this,
						R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dialog_layout);

				final Button yesButton = (Button) dialog
						.findViewById(R.id.yesButton);
				Button noButton = (Button) dialog.findViewById(R.id.noButton);
				TextView tv = (TextView) dialog
						.findViewById(R.id.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog
						.findViewById(R.id.editTextProjectName);

				utility.isRemoveEmoji(editTextProjectName, 0);
				
				tv.setText(utility.getString(Constant.Preview_popup_save_title,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName
						.setHint(utility.getString(
								Constant.Preview_popup_save_textfield,
								pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.requestFocus();
				final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager
						.showSoftInput(editTextProjectName,
								InputMethodManager.SHOW_FORCED);
				yesButton.setText(utility.getString(
						Constant.Preview_popup_save_save,
						pref.getCheckedRadioButtonName(mContext)));

				noButton.setText(utility.getString(
						Constant.Preview_allert_no, pref
								.getCheckedRadioButtonName(mContext)));
				if (globalState.getFROM() == Constant.CANVAS) {
					editTextProjectName.setText(pref.getProjectName());
				} else if (globalState.getFROM() == Constant.MY_PROJECT) {
					editTextProjectName.setText(pref.getProjectName());
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				}
				yesButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							inputManager.hideSoftInputFromWindow(
									editTextProjectName.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
						String inputName = editTextProjectName.getText()
								.toString().trim();
						try {
							if (inputName.length() == 0 || inputName == null) {

								showAlertDialogToShowMessage(
										utility.getString(
												Constant.Preview_popup_save_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Preview_popup_reviewallpages_ok,
												pref.getCheckedRadioButtonName(mContext)));
							} else {
								// Same name: canvas and my-project projects save at once; order
								// projects must pass the availability check. A different name must
								// be available.
								if (inputName.equalsIgnoreCase(pref
										.getProjectName())) {

									if (globalState.getFROM() == Constant.CANVAS) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
											new SaveImageInFileAutoSave()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															inputName);
										else
											new SaveImageInFileAutoSave()
													.execute(inputName);

										dialog.dismiss();
									} else if (globalState.getFROM() == Constant.MY_PROJECT) {
										try {
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
												new SaveImageInFileAutoSave()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																inputName);
											else
												new SaveImageInFileAutoSave()
														.execute(inputName);
										} catch (IllegalArgumentException e) {
											e
													.printStackTrace();
										} catch (IllegalStateException e) {
											e
													.printStackTrace();
										} catch (Exception e) {
											e
													.printStackTrace();
										}
										dialog.dismiss();

									} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
										if (dataBase.checkForNameAvailabilityinOredered(inputName)) {
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
												new SaveImageInFileAutoSave()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																inputName);
											else
												new SaveImageInFileAutoSave()
														.execute(inputName);
											dialog.dismiss();
										} else
											Toast.makeText(
													mContext,
													utility.getString(
															Constant.Project_with_same_name_already_exist,
															pref.getCheckedRadioButtonName(mContext)),
													Toast.LENGTH_SHORT).show();
									}

								} else if (!inputName.equalsIgnoreCase(pref
										.getProjectName())) {

									if (dataBase
											.checkForNameAvailabilityinOredered(inputName)) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
											new SaveImageInFileAutoSave()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															inputName);
										else
											new SaveImageInFileAutoSave()
													.execute(inputName);
										dialog.dismiss();
									} else
										Toast.makeText(
												mContext,
												utility.getString(
														Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)),
												Toast.LENGTH_SHORT).show();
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

				// No: hides the keyboard, asks whether to discard, and clears the shared dialog so
				// the prompt can be rebuilt.
				noButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							try {
								inputManager.hideSoftInputFromWindow(
										editTextProjectName.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
							} catch (Exception e) {
								e.printStackTrace();
							}
							showAlertDialog(editTextProjectName.getText()
									.toString().trim());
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
	public void onPostitionSelect(int position, String pagePosition) {

	}

	@Override
	public void LoadCanvasForCover() {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onLongPressedPopUp(int left, int top, int id) {

	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> prepageBeans,
			List<ParpageBean> paragePagesBeans) {

	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> galleryBeans) {

	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean hard_cover_scsp) {

	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onLongPressedPopUp(final int top, final int left, int width,
			int height) {

	}

	@Override
	public void onDoublePressed(int left, int top, int width, int height) {

	}

	@Override
	public boolean AddPhotosSelectedPosition() {

		return false;
	}

	@Override
	public void onSShotVisiblityStatus(Boolean isvisible) {

	}

	@Override
	public void onUpdateCurlVisiblity(Boolean isVisible) {

	}

	@Override
	public void onFrontFlipStatus(Boolean obj) {

	}

	@Override
	public void onBackFlipStatus(Boolean obj) {

	}

	@Override
	public void insertHardCoverStack(ElementPojo pojo) {

	}

	@Override
	public void beforeRefereshList() {

	}

	public void manageLayoutBtVisiblity(int counter) {

	}

	/**
	 * Returns angle unchanged when finalDegree is 0 or positive. A negative value is doubled and
	 * added: angle 10 and finalDegree -5 give 10 + (-10) = 0. A NaN finalDegree passes the
	 * non-zero test but neither comparison, giving 0.
	 */
	public float getAngle(float angle, float finalDegree) {
		float returnAngle = angle;
		if (finalDegree != 0) {
			if (finalDegree < 0) {
				finalDegree = finalDegree + finalDegree;
				returnAngle = angle + finalDegree;
			} else if (finalDegree > 0) {
				finalDegree = finalDegree - finalDegree;

				returnAngle = angle + finalDegree;
			} else {
				returnAngle = 0;
			}
		} else {
			returnAngle = angle;
		}
		return returnAngle;
	}

	@Override
	public void onImageChange(int position, int old_width, int old_height,
			ImagePojo imgbean) {

	}

	@Override
	public void onTextCoordinateMatch(float x, float y, int old_text_postion) {

	}

	@Override
	public void onSingleTap(float x, float y, int old_text_postion) {

	}

	@Override
	public void onTouchTextIndex(int text_position, int orientation) {

	}

	@Override
	public void onYesPress(String msg, boolean flag) {

	}

	private void createMask() {
	}

    /**
     * Saves after the autosave name prompt, possibly under a new name, then builds the template
     * and runs showAlertDialogForSaveingProject for a further background save.
     */
    private class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {
        String oldFolderName;

        @Override
        protected void onPreExecute() {
            try {
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(String... params) {


            try {
                // An order project renames its folder and repository image names to the new name
                // and treats that name as the old one. Other projects keep the current name as old
                // and delete its image rows when the name is unchanged, so rows are not doubled on
                // reinsert.
                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                    utility.renameSdCardFolder(pref.getProjectName(), params[0], dataBase);
                    utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(),
                            params[0]);

                    oldFolderName = params[0];
                } else {
                    oldFolderName = pref.getProjectName();
                    if (pref.getProjectName().equalsIgnoreCase(params[0])) {
                        dataBase.deleteFromProjectTable(oldFolderName,
                                globalState.getProductListDetailBean().getProductCode());
                    }
                }
                pref.saveProjectName(params[0]);
                List<BackgroundPojo> backgroundPojoArrayList = new ArrayList<>();
                for (int i = 0; i < evenArrayList.size(); i++) {
                    List<String> editedUrls = new ArrayList<>();
                    // Collects the selected background entries across pages for saving after the
                    // loop.
                    backgroundPojoArrayList = utility.getSelectedBGImagesList(backgroundPojoArrayList, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
                    for (int j = 0; j < evenArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo imagePojo = evenArrayList.get(i)
                                .getPagePojo().getImagePojo().get(j);
                        String source = imagePojo.getSource();
                        String photoURL;


                        if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                            photoURL = imagePojo.getEditedImageUrl();
                        } else {
                            photoURL = imagePojo.getOriginalImageUrl();
                        }

                        // Crop files made while the project lived in the dummy folder are moved
                        // over to the real project name in their paths.
                        if (imagePojo.getCropBean() != null) {
                            if (imagePojo.getCropBean().getCropPath() != null) {
                                String cropPath = imagePojo.getCropBean().getCropPath();
                                if (cropPath.contains(Constant.DUMMY_FOLDER)) {
                                    String newCropPath = cropPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    imagePojo.getCropBean().setCropPath(newCropPath);

                                }
                            }

                        }
                        if (backgroundPojoArrayList != null && backgroundPojoArrayList.size() > 0 && backgroundPojoArrayList.get(0).getScaledSource() != null && backgroundPojoArrayList.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
                            String scaledSource = backgroundPojoArrayList.get(0).getScaledSource();
                            if (scaledSource.contains(Constant.DUMMY_FOLDER)) {
                                String space = scaledSource.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                backgroundPojoArrayList.get(0).setScaledSource(space);
                                evenArrayList.get(i).getPagePojo().setBackGroundPojo(backgroundPojoArrayList);
                            }
                        }
                        // Edited image paths get the same folder rewrite; the edited file is used
                        // only if it exists, otherwise the original image URL.
                        if (photoURL != null && photoURL.contains(".Edited")) {
                            if (photoURL.contains(Constant.DUMMY_FOLDER)) {
                                photoURL = photoURL.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.setImage_url(photoURL);
                                evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
                            }
                            // fall back to the original image when the edited file is missing
                            String originalImageUrl = imagePojo.getOriginalImageUrl();
                            try {
                                File editedFile = photoURL.startsWith("file:") ? new File(photoURL.substring(6)) : new File(photoURL);
                                if (editedFile.exists()) {
                                    originalImageUrl = photoURL;
                                }
                                photoURL = originalImageUrl;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // the project name changed, so store the edited image under the new project
                            if (!pref.getProjectName().equalsIgnoreCase(oldFolderName)) {
                                Bitmap bitmap;
                                String decodePath;
                                if (photoURL.startsWith("file:")) {
                                    decodePath = photoURL.substring(6);
                                } else {
                                    decodePath = photoURL;
                                }
                                try {
                                    bitmap = BitmapFactory.decodeFile(decodePath);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    bitmap = BitmapFactory.decodeFile(decodePath, options);
                                    System.gc();
                                    Utility.logException(e);
                                }
                                utility.saveImageOriginalEdited(mContext, bitmap, source, pref.getProjectName());
                            }
                        }
                        editedUrls.add(photoURL);

                        String addPhotoInverdJson = gson.toJson(globalState.getAddPhotoIteList());

                        // Cropped images are stored with their crop path instead.
                        if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                            photoURL = imagePojo.getCropBean().getCropPath();
                        }
                        dataBase.insertDataInProjectTable(pref.getProjectName(),
                                source, photoURL, imagePojo.getFromWhere(),
                                imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                imagePojo.getOrginalWidth(),
                                imagePojo.getOrginalHeight(),
                                globalState.getProductListDetailBean().getOutputDPI(), "0",
                                globalState.getProductListDetailBean().getProductCode(), "false",
                                addPhotoInverdJson);
                    }
                }

                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()),
                        Float.valueOf(productListDetailBean.getHeight()), backgroundPojoArrayList, pref.getProjectName(), dataBase);
                pref.getProjectName().equalsIgnoreCase(oldFolderName);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Same name: a canvas project updates its record; an order project inserts a record when
         * the name is available and updates otherwise. A changed name uses the same
         * insert-or-update rule for any source.
         */
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            try {

                if (oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
                    if (globalState.getFROM() == Constant.CANVAS) {
                        try {
                            Map<String, Object> genesisDetail = genrateTempletNew();
                            List<Object> objArr = new ArrayList<Object>();
                            objArr.add(genesisDetail.get("cal"));
                            objArr.add(genesisDetail.get("default"));
                            updateAndInsertDB(objArr, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1", utility.getJsonOfBgImages());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                        boolean isPresent = dataBase.checkForNameAvailabilityinOredered(pref.getProjectName());

                        if (isPresent) {
                            Map<String, Object> genesisDetail = genrateTempletNew();
                            List<Object> objArr = new ArrayList<Object>();
                            objArr.add(pref.getProjectName());
                            objArr.add(genesisDetail.get("cal"));
                            objArr.add(genesisDetail.get("default"));
                            updateAndInsertDB(objArr, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1", utility.getJsonOfBgImages());
                        } else {
                            Map<String, Object> genesisDetail = genrateTempletNew();
                            List<Object> objArr = new ArrayList<Object>();
                            objArr.add(genesisDetail.get("cal"));
                            objArr.add(genesisDetail.get("default"));
                            updateAndInsertDB(objArr, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "1", utility.getJsonOfBgImages());
                        }

                    }
                } else if (!oldFolderName.equalsIgnoreCase(pref.getProjectName())) { //if title not same


                    boolean isPresent = dataBase.checkForNameAvailabilityinOredered(pref.getProjectName());
                    if (isPresent) {
                        Map<String, Object> genesisDetail = genrateTempletNew();
                        List<Object> objArr = new ArrayList<Object>();
                        objArr.add(pref.getProjectName());
                        objArr.add(genesisDetail.get("cal"));
                        objArr.add(genesisDetail.get("default"));
                        updateAndInsertDB(objArr, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1", utility.getJsonOfBgImages());
                    } else {
                        Map<String, Object> genesisDetail = genrateTempletNew();
                        List<Object> objArr = new ArrayList<Object>();
                        objArr.add(genesisDetail.get("cal"));
                        objArr.add(genesisDetail.get("default"));
                        updateAndInsertDB(objArr, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "1", utility.getJsonOfBgImages());
                    }

                }
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }
                // The added-background list is cleared and the name counts as confirmed, so later
                // saves skip the prompt.
                globalState.setBgImages(null);
                BaseActivity.myOrderNameConfirmstion = true;
                showAlertDialogForSaveingProject();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Started by init for an order project: copies the project to the dummy folder, the parameter
     * being Constant.DUMMY_FOLDER, so edits do not touch the ordered files.
     */
    public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(String... params) {


            try {

                String oldFolderName = pref.getProjectName();

                // Copies the project's detail rows from the old name to the dummy folder before
                // the name preference switches.
                dataBase.insertProjectDetailOrderProjectInZoomFactor(oldFolderName, Constant.DUMMY_FOLDER);
                pref.saveProjectName(params[0]);

                for (int i = 0; i < evenArrayList.size(); i++) {
                    for (int j = 0; j < evenArrayList.get(i)
                            .getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo imagePojo = evenArrayList.get(i)
                                .getPagePojo().getImagePojo().get(j);
                        String source = imagePojo.getSource();
                        Bitmap bitmap = null;
                        String photoURL;
                        if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                            photoURL = imagePojo.getEditedImageUrl();
                        } else {
                            photoURL = imagePojo.getOriginalImageUrl();
                        }

                        new StringBuffer();
                        // Only edited images are copied: the edited file is used if it exists,
                        // otherwise the original, and it is saved into the dummy project's
                        // ".Edited" folder under the image's source name, with the image URL
                        // pointed there.
                        if (photoURL != null && photoURL.length() > 0 && photoURL.contains(".Edited")) {

                            File tempFile;

                            String actualFileFullPathTemp;
                            String existdirPath;
                            if (photoURL.startsWith("file:")) {

                                actualFileFullPathTemp = photoURL.substring(6);
                                tempFile = new File(actualFileFullPathTemp);
                                if (tempFile.exists() == false) {
                                    actualFileFullPathTemp = imagePojo.getOriginalImageUrl();
                                }

                            } else {
                                actualFileFullPathTemp = photoURL;
                                tempFile = new File(actualFileFullPathTemp);
                                if (tempFile.exists() == false) {
                                    actualFileFullPathTemp = imagePojo.getOriginalImageUrl();

                                }

                            }
                            if (actualFileFullPathTemp.startsWith("file:")) {
                                actualFileFullPathTemp = actualFileFullPathTemp.substring(6);
                            }
                            try {
                                bitmap = BitmapFactory.decodeFile(actualFileFullPathTemp);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                bitmap = BitmapFactory.decodeFile(actualFileFullPathTemp, options);
                                System.gc();
                                Utility.logException(e);
                            }

                            existdirPath = "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/" + source;
                            String existPath = Environment.getExternalStorageDirectory().getAbsolutePath() + existdirPath;
                            photoURL = "file:///" + existPath;
                            imagePojo.setImage_url(photoURL);
                            evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
                            utility.saveImageOriginalEdited(mContext, bitmap, source, pref.getProjectName());
                        }


                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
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


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Undo last action and set back an image to imageview
     */
    private class Undo extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            AddUserActionInLogFile(14, "", 0, "");
            setStackParpageBeans();
            setStackParpageGalleryBeans();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                setImage();
                if (parpageEvenBeansStack.size() != 0) {
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    undoTextView.setTextColor(getResources().getColor(R.color.black));
                }
                utility.setCurrentImageCount(evenArrayList, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Applies an edited image: the bundle carries the image and its page and image indexes as
     * bytes. The page slot is replaced, and the gallery entry whose image name equals the image's
     * source gets the new URL.
     */
    public class TaskForEditImage extends AsyncTask<Bundle, Void, Void> {

        int page_index = 0;
        ImagePojo cropimagePojo = null;

        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto, pref.getCheckedRadioButtonName(mContext)));
                    mProgressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bundle... cropObject) {

            try {
                Bundle bundleGetObj = cropObject[0];

                // If the parcel is missing, cropimagePojo stays null. The gallery lookup below
                // then throws, and its own catch absorbs it.
                cropimagePojo = bundleGetObj.getParcelable(getResources().getString(R.string.key_crop_image_pojo));
                // Bundle.getByte returns 0 for a missing key, so absent indexes point at page 0,
                // image 0.
                bundleGetObj.getByte(getResources().getString(R.string.key_crop_page_type));
                page_index = bundleGetObj.getByte(getResources().getString(R.string.key_crop_page_index));
                byte index = bundleGetObj.getByte(getResources().getString(R.string.key_crop_image_index));

                evenArrayList.get(page_index).getPagePojo().getImagePojo().set(index, cropimagePojo);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                try {

                    for (int i = 0; i < globalState.get_galleryList().size(); i++) {
                        GalleryBean galleryBean = (GalleryBean) globalState.get_galleryList().get(i);
                        if (galleryBean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())) {
                            galleryBean.setImageUrl(cropimagePojo.getImage_url());
                            globalState.get_galleryList().set(i, galleryBean);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // The dialog closes and the page re-renders 500 ms later; the gallery copy taken
                // before the edit goes onto the gallery undo stack at once.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public void run() {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                try {
                                    setImage();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, 500);

                insertInStackParpageGalleryBeans(mLocalGalleryList);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    	/**
    	 * Inserts image rows and the project record for a new canvas project right after the
    	 * screen opens.
    	 */
    	public class SaveProjectOnStart extends
    	AsyncTask<String, Void, Void> {

    		String oldFolderName;

    		/**
    		 * The dialog is shown only when not already showing.
    		 */
    		protected void onPreExecute() {
    			try {
    				if (mProgressDialog != null) {
    					if (!mProgressDialog.isShowing()) {
    						mProgressDialog
    						.setMessage(utility
    								.getString(
    										Constant.Loading_savingproject,
    										pref
    										.getCheckedRadioButtonName(
    												mContext)));
    						mProgressDialog.show();
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			super.onPreExecute();
    		}

    		/**
    		 * Each image is stored with its edited URL when it has one, otherwise with its
    		 * original URL, together with the repository JSON.
    		 */
    		protected Void doInBackground(String... arg0) {
    			try {
    				oldFolderName = pref.getProjectName();
    				for (int i = 0; i < evenArrayList.size(); i++) {
    					for (int j = 0; j < evenArrayList.get(i)
    							.getPagePojo().getImagePojo().size(); j++) {
    						ImagePojo bean = evenArrayList
    								.get(i)
    								.getPagePojo()
    								.getImagePojo()
    								.get(j);
    						String sourceImage = bean.getSource();

    						String imagePath;
    						if (bean.getEditedImageUrl() != null
    								&& bean.getEditedImageUrl().length() != 0
    								&& !bean.getEditedImageUrl()
    								.equalsIgnoreCase("")) {
    							imagePath = bean.getEditedImageUrl();
    						} else {
    							imagePath = bean
    									.getOriginalImageUrl();
    						}
    						String list = gson
    								.toJson(globalState
    										.getAddPhotoIteList());
    						dataBase.insertDataInProjectTable(
    								pref.getProjectName(), sourceImage,
    								imagePath, bean.getFromWhere(),
    								bean.getAlbumName(),
    								bean.getOriginalImageName(),
    								globalState
    								.getProductListDetailBean()
    								.getPreview(), bean
    								.getOrginalWidth(), bean
    								.getOrginalHeight(),
    								globalState
    								.getProductListDetailBean()
    								.getOutputDPI(), "0",
    									globalState
    									.getProductListDetailBean()
    									.getProductCode(),
    									"false", list);
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			return null;
    		}

    		/**
    		 * The template is built and inserted as a new project under the current name.
    		 */
    		protected void onPostExecute(Void result) {

    			super.onPostExecute(result);
    			try {
    				Map<String, Object> map = genrateTempletNew();
    				List<Object> list = new ArrayList<Object>();
    				list.add(pref.getProjectName());
    				list.add(map.get("cal"));
    				list.add(map.get("default"));
    				updateAndInsertDB(
    						list,
    						Constant.INSERT,
    						1,
    						1,
    						productListDetailBean
    						.getProductID(),
    						pref.getLayoutName(),
    						pref.getProjectName(), "1",
    						utility.getJsonOfBgImages());

    				if (mProgressDialog != null) {
    					if (mProgressDialog.isShowing()) {
    						mProgressDialog.dismiss();
    						mProgressDialog.cancel();
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}

    	/**
    	 * Regular save under the given name, used by back, the save dialog, onStop and the timer.
    	 * Afterwards it opens the menu unless started from onStop or as a timed save.
    	 */
    	private class SaveImageInFileBack extends AsyncTask<String, Void, Void> {
    		String oldFolderName;

    		protected void onPreExecute() {
    			try {
    				mProgressDialog
    				.setMessage(utility
    						.getString(
    								Constant.Loading_savingproject,
    								pref
    								.getCheckedRadioButtonName(mContext)));
    				mProgressDialog.show();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			super.onPreExecute();
    		}

    		@Override
    		protected Void doInBackground(String... params) {
    			// A pending login skips the work; onPostExecute clears the flag and closes the
    			// dialog.
    			if (Constant.FROM_LOGIN) {
    				return null;
    			}
    			try {

    				// Same name handling as the autosave task: order projects rename, others
    				// delete their rows when the name is unchanged.
    				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
    					utility.renameSdCardFolder(pref.getProjectName(),
    							params[0], dataBase);
    					utility.renamePhotoRepositoryImageName(
    							globalState.getAddPhotoIteList(),
    							params[0]);
    					oldFolderName = params[0];
    				} else {
    					oldFolderName = pref.getProjectName();
    					if (pref.getProjectName().equalsIgnoreCase(
    							params[0])) {
    						dataBase.deleteFromProjectTable(oldFolderName, globalState
    								.getProductListDetailBean()
    								.getProductCode());
    					}
    				}
    				pref.saveProjectName(params[0]);

    				List<BackgroundPojo> bgimages = new ArrayList<BackgroundPojo>();
    				for (int i = 0; i < evenArrayList.size(); i++) {

    					List<String> imageList = new ArrayList<String>();
    					bgimages = utility
    							.getSelectedBGImagesList(
    									bgimages,
    									evenArrayList
    									.get(i)
    									.getPagePojo()
    									.getBackGroundPojo());

    					for (int j = 0; j < evenArrayList.get(i)
    							.getPagePojo().getImagePojo().size(); j++) {

    						ImagePojo bean = evenArrayList.get(i)
    								.getPagePojo().getImagePojo()
    								.get(j);
    						String sourceImage = bean.getSource();
    						String imagePath = "";

    						if (bean.getEditedImageUrl() != null
    								&& bean.getEditedImageUrl().length() != 0
    								&& !bean.getEditedImageUrl()
    								.equalsIgnoreCase("")) {
    							imagePath = bean.getEditedImageUrl();
    						} else {
    							imagePath = bean
    									.getOriginalImageUrl();
    						}

    						if (bean.getCropBean() != null
    								&& bean.getCropBean().getCropPath() != null) {
    							String path = bean.getCropBean()
    									.getCropPath();
    							if (path.contains(Constant.DUMMY_FOLDER)) {
    								path = path
    										.replace(
    												Constant.DUMMY_FOLDER,
    												pref.getProjectName());
    								bean.getCropBean()
    								.setCropPath(path);
    							}

    						}

    						// Only scaled background paths that do not contain "bckg" and lie in
    						// the dummy folder are moved to the project name.
    						if (bgimages != null
    								&& bgimages.size() > 0
    								&& bgimages.get(0)
    								.getScaledSource() != null
    								&& !bgimages.get(0)
    								.getScaledSource()
    								.contains("bckg")) {
    							if (bgimages != null
    									&& bgimages.size() > 0
    									&& bgimages
    									.get(0)
    									.getScaledSource()
    									.contains(
    											Constant.DUMMY_FOLDER)) {
    								String scaledSource = bgimages
    										.get(0)
    										.getScaledSource();
    								if (scaledSource
    										.contains(
    												Constant.DUMMY_FOLDER)) {
    									scaledSource = scaledSource
    											.replace(
    													Constant.DUMMY_FOLDER,
    													pref.getProjectName());
    									bgimages.get(0)
    									.setScaledSource(
    											scaledSource);

    									evenArrayList
    									.get(i)
    									.getPagePojo()
    									.setBackGroundPojo(
    											bgimages);
    								}
    							}
    						}
    						/**
    						 * save file
    						 * */
    						if (imagePath != null
    								&& imagePath.contains(".Edited")) {
    							if (imagePath
    									.contains(Constant.DUMMY_FOLDER)) {
    								imagePath = imagePath
    										.replace(
    												Constant.DUMMY_FOLDER,
    												pref.getProjectName());

    								bean.setImage_url(imagePath);

    								evenArrayList.get(i)
    								.getPagePojo().getImagePojo()
    								.set(j, bean);
    							}

    							// falls back to the original image when the edited file is missing
    							String imgPath = bean
    									.getOriginalImageUrl();
    							// The edited path is kept only if its file exists; otherwise the
    							// original image URL is used. A path starting with "file:" has its
    							// first six characters dropped before the check.
    							try {
    								File f;
    								if (imagePath.startsWith("file:")) {
    									f = new File(
    											imagePath
    											.substring(6));
    								} else {
    									f = new File(
    											imagePath);
    								}

    								if (f.exists()) {
    									imgPath = imagePath;
    								}
    								imagePath = imgPath;
    							} catch (Exception e) {
    								e.printStackTrace();
    							}

    							if (!pref
    									.getProjectName()
    									.equalsIgnoreCase(
    											oldFolderName)) {
    								Bitmap mBitmap = null;
    								String path = imagePath;
    								if (imagePath.startsWith("file:")) {
    									path = imagePath.substring(6);
    								}
    								try {
    									mBitmap = BitmapFactory
    											.decodeFile(path);
    								} catch (OutOfMemoryError e) {
    									BitmapFactory.Options opts = new BitmapFactory.Options();
    									opts.inSampleSize = 2;
    									mBitmap = BitmapFactory
    											.decodeFile(
    													path,
    													opts);
    									System.gc();

    									Utility.logException(e);
    								}
    								utility.saveImageOriginalEdited(
    										mContext,
    										mBitmap,
    										sourceImage,
    										pref.getProjectName());
    							}
    						}

    						imageList.add(imagePath);

    						String list = gson.toJson(globalState
    								.getAddPhotoIteList());
    						// Cropped images are stored with their crop path.
    						if (bean.isCroped() != null
    								&& bean.isCroped()
    								.equalsIgnoreCase(
    										"true")) {
    							if (bean.getCropBean() != null) {
    								imagePath = bean.getCropBean()
    										.getCropPath();
    							}
    						}
    						dataBase.insertDataInProjectTable(
    								pref.getProjectName(), sourceImage,
    								imagePath, bean.getFromWhere(),
    								bean.getAlbumName(),
    								bean.getOriginalImageName(),
    								globalState
    								.getProductListDetailBean()
    								.getPreview(), bean
    								.getOrginalWidth(), bean
    								.getOrginalHeight(),
    								globalState
    								.getProductListDetailBean()
    								.getOutputDPI(), "0",
    									globalState
    									.getProductListDetailBean()
    									.getProductCode(),
    									"false", list);
    					}

    				}

    				// here save background images local path
    				utility.saveSelectedBGImagesToDB(
    						Float.valueOf(productListDetailBean.getWidth()),
    						Float.valueOf(productListDetailBean.getHeight()),
    						bgimages, pref.getProjectName(), dataBase);

    				if (pref.getProjectName().equalsIgnoreCase(oldFolderName)) {
    				} else {
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			return null;
    		}

    		protected void onPostExecute(Void result) {

    			super.onPostExecute(result);
    			try {

    				if (Constant.FROM_LOGIN) {
    					Constant.FROM_LOGIN = false;
    					if (mProgressDialog != null && mProgressDialog.isShowing()) {
    						mProgressDialog.dismiss();
    					}
    					return;
    				}

    				// Same name: canvas and my-project projects update their record; order
    				// projects insert when the name is available and update otherwise. A changed
    				// name uses that insert-or-update rule.
    				if (oldFolderName.equalsIgnoreCase(pref
    						.getProjectName())) {
    					if (globalState.getFROM() == Constant.CANVAS) {
    						try {
    							Map<String, Object> map = genrateTempletNew();
    							List<Object> list = new ArrayList<Object>();
    							list.add(map.get("cal"));
    							list.add(map.get("default"));

    							updateAndInsertDB(
    									list,
    									Constant.UPDATE,
    									0,
    									0,
    									"",
    									"",
    									pref.getProjectName(),
    									"1",
    									utility.getJsonOfBgImages());
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
    					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
    						try {
    							Map<String, Object> map = genrateTempletNew();
    							List<Object> list = new ArrayList<Object>();
    							list.add(map.get("cal"));
    							list.add(map.get("default"));
    							updateAndInsertDB(
    									list,
    									Constant.UPDATE,
    									0,
    									0,
    									"",
    									"",
    									pref.getProjectName(),
    									"1",
    									utility.getJsonOfBgImages());
    						} catch (Exception e) {
    							e.printStackTrace();
    						}

    					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
    						if (dataBase
    								.checkForNameAvailabilityinOredered(pref
    										.getProjectName())) {
    							Map<String, Object> map = genrateTempletNew();
    							List<Object> list = new ArrayList<Object>();

    							list.add(pref.getProjectName());
    							list.add(map
    									.get("cal"));
    							list.add(map
    									.get("default"));

    							updateAndInsertDB(
    									list,
    									Constant.INSERT,
    									1,
    									1,
    									productListDetailBean
    									.getProductID(),
    									pref.getLayoutName(),
    									pref.getProjectName(),
    									"1",
    									utility.getJsonOfBgImages());

    						} else {
    							Map<String, Object> map = genrateTempletNew();
    							List<Object> list = new ArrayList<Object>();

    							list.add(map.get("cal"));
    							list.add(map.get("default"));

    							updateAndInsertDB(
    									list,
    									Constant.UPDATE,
    									0,
    									0,
    									"",
    									"",
    									pref.getProjectName().trim(),
    									"1",
    									utility.getJsonOfBgImages());
    						}
    					}
    				} else if (!oldFolderName.equalsIgnoreCase(pref
    						.getProjectName())) {
    					if (dataBase
    							.checkForNameAvailabilityinOredered(pref
    									.getProjectName())) {
    						Map<String, Object> map = genrateTempletNew();
    						List<Object> list = new ArrayList<Object>();

    						list.add(pref.getProjectName());
    						list.add(map.get("cal"));
    						list.add(map.get("default"));

    						updateAndInsertDB(
    								list,
    								Constant.INSERT,
    								1,
    								1,
    								productListDetailBean.getProductID(),
    								pref.getLayoutName(),
    								pref.getProjectName(), "1",
    								utility.getJsonOfBgImages());

    					} else {
    						Map<String, Object> map = genrateTempletNew();
    						List<Object> list = new ArrayList<Object>();

    						list.add(map.get("cal"));
    						list.add(map.get("default"));

    						updateAndInsertDB(
    								list,
    								Constant.UPDATE,
    								0,
    								0,
    								"",
    								"",
    								pref.getProjectName().trim(),
    								"1",
    								utility.getJsonOfBgImages());
    					}
    				}

    				if (mProgressDialog != null) {
    					if (mProgressDialog.isShowing()) {
    						mProgressDialog.dismiss();
    						mProgressDialog.cancel();
    					}
    				}
    				globalState.setBgImages(null);
    				// Navigation happens only when the save was not started by onStop and not as a
    				// timed save.
    				if (!FROM_ON_STOP) {
    					if (globalState.getFROM() == Constant.CANVAS &&!IsProjectSaving) {
    						Intent intent = new Intent(mContext, MenuActivity.class);
    						startActivity(intent);
    						overridePendingTransition(
    								R.anim.enter_from_left,
    								R.anim.exit_to_right);
    					} else if (globalState.getFROM() == Constant.MY_PROJECT&&!IsProjectSaving) {
    						Intent intent = new Intent(mContext, MenuActivity.class);
    						startActivity(intent);
    						overridePendingTransition(
    								R.anim.enter_from_left,
    								R.anim.exit_to_right);

    					} else if (globalState.getFROM() == Constant.ORDER_PROJECT&&!IsProjectSaving) {
    						Intent intent = new Intent(mContext, MenuActivity.class);
    						startActivity(intent);
    						overridePendingTransition(
    								R.anim.enter_from_left,
    								R.anim.exit_to_right);
    					}
    				}

    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}

    	}

    /**
     * Apply save: the parameter true deletes the project's old image rows first. Afterwards the
     * record is written and the user goes to the cart when login and password are stored,
     * otherwise to login.
     */
    private class SaveImageInFile extends
            AsyncTask<Boolean, Void, Void> {


        @Override
        protected void onPreExecute() {

            try {

                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // build the masked mug image, then save the project rows into the DB

            try {


                //FOR RIGHT MUG////

                Drawable dProductRight = null;


                // Renders the front side and masks it with the "_baseright" drawable for the right
                // side of a mug; the result is kept in imageBitmap.
                imageBitmap = loadBitampLayout(hcover_width,
                        hcover_height, 0, false, 1, true);
                dProductRight= utility.getProductCodeImageDrawable(mContext,  imageName+"_baseright");
                Bitmap bitmapMaskedResult=createMaskedImageInImageCenterRightMug(dProductRight, imageBitmap);
                imageBitmap=pasteOverMugForRightMug(dProductRight,bitmapMaskedResult);///RIGHT MUG MASKING ENDS



            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                if (params[0]) {

                    dataBase.deleteFromProjectTable(pref.getProjectName(), globalState.getProductListDetailBean().getProductCode());
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

            try {
                List<String> allImages = new ArrayList<String>();
                List<BackgroundPojo> backGroundPojo = new ArrayList<BackgroundPojo>();
                for (int k = 0; k < evenArrayList.size(); k++) {
                    backGroundPojo = utility.getSelectedBGImagesList(backGroundPojo, evenArrayList.get(k).getPagePojo().getBackGroundPojo());

                    for (int i = 0; i < evenArrayList.get(k).getPagePojo()
                            .getImagePojo().size(); i++) {
                        ImagePojo imagePojo = evenArrayList.get(k).getPagePojo()
                                .getImagePojo().get(i);
                        String source = imagePojo.getSource();

                        String savePath = "";
                        savePath = imagePojo.getOriginalImageUrl();

                        String image_url = imagePojo.getOriginalImageUrl();


                        try {
                            // The edited URL is stored when its file exists, otherwise the
                            // original URL; cropped images store their crop path.
                            if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                image_url = imagePojo.getEditedImageUrl();

                            } else {
                                image_url = imagePojo.getOriginalImageUrl();
                            }
                            File imgFile = null;
                            if (image_url.startsWith("file:")) {
                                imgFile = new File(image_url.substring(6));
                            } else {
                                imgFile = new File(image_url);
                            }

                            if (imgFile.exists()) {
                                savePath = image_url;
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            savePath = image_url;
                        }

                        allImages.add(savePath);

                        String addPhotoIteList = gson.toJson(globalState.getAddPhotoIteList());
                        if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")) {
                            if (imagePojo.getCropBean() != null) {

                                savePath = imagePojo.getCropBean().getCropPath();

                            }
                        }

                        dataBase.insertDataInProjectTable(
                                pref.getProjectName(), source, savePath,
                                imagePojo.getFromWhere(),
                                imagePojo.getAlbumName(),
                                imagePojo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                imagePojo.getOrginalWidth(),
                                imagePojo.getOrginalHeight(),
                                globalState.getProductListDetailBean()
                                        .getOutputDPI(), "0",
                                globalState.getProductListDetailBean()
                                        .getProductCode(), "false",
                                addPhotoIteList);


                    }

                }
                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), backGroundPojo, pref.getProjectName(), dataBase);
            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // An available name means no record yet, so one is inserted; otherwise the
                // existing record is updated.
                if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {

                    Map<String, Object> mapList = genrateTempletNew();
                    List<Object> listObj = new ArrayList<Object>();
                    listObj.add(pref.getProjectName());
                    listObj.add(mapList.get("cal"));
                    listObj.add(mapList.get("default"));
                    updateAndInsertDB(listObj, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), "", "0",utility.getJsonOfBgImages());
                } else {

                    // project already exists: update it
                    Map<String, Object> mapList = genrateTempletNew();
                    List<Object> listObj = new ArrayList<Object>();
                    listObj.add(mapList.get("cal"));
                    listObj.add(mapList.get("default"));
                    updateAndInsertDB(listObj, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "0",utility.getJsonOfBgImages());
                }

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }


                // The next editor session starts as a canvas project.
                globalState.setFROM(Constant.CANVAS);
                globalState.setBgImages(null);


                // Both login id and password must be non-empty to go to the cart; the cart's auth
                // key is taken from preferences.
                if (pref.getUserLoginId().trim().length() != 0 && !pref.getUserLoginId().trim().equalsIgnoreCase("")) {
                    if (pref.getUserPassword().trim().length() != 0 && !pref.getUserPassword().trim().equalsIgnoreCase("")) {

                        Intent intent = new Intent(PreviewMaskedProducts.this, MyCart_Actitivity.class);
                        intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
                                Constant.TYPE_PREVIEW);
                        startActivity(intent);
                        Constant.AUTH_KEY = pref.getAuthKey();
                        finish();
                    } else {
                        Constant.pageOpened = 1;
                        Constant.checkPageOpened = 1;
                        Constant.fromStart = false;
                        Intent intent = new Intent(mContext,
                                LoginActivityNew.class);
                        startActivity(intent);
                        finish();
                    }
                } else {


                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent addressing_intent = new Intent(mContext,
                            LoginActivityNew.class);
                    startActivity(addressing_intent);
                    finish();

                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
    /**
     * Apply save for an order project under a new name: renames the dummy folder and repository
     * image names, rewrites dummy paths in crops, backgrounds and edited images, then inserts the
     * rows, writes the record and goes to the cart or login.
     */
    public class SaveImageInFileOrderedProject extends
            AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {

            try {

                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // build the masked mug image, move the project out of the dummy folder
            // and save the project rows into the DB

            try {

                //FOR RIGHT MUG////

                Drawable dProductRight = null;


                dProductRight= utility.getProductCodeImageDrawable(mContext,  imageName+"_baseright");
                imageBitmap = loadBitampLayout(hcover_width,
                        hcover_height, 0, false, 1, true);
                Bitmap bitmapMaskedResult=createMaskedImageInImageCenterRightMug(dProductRight, imageBitmap);
                imageBitmap=pasteOverMugForRightMug(dProductRight,bitmapMaskedResult);


            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                List<String> allImages = new ArrayList<String>();
                String formattedSavedLayoutBG = params[0];
                // The new name is stored before the folder is renamed, so every dummy path below
                // is rewritten to it.
                pref.saveProjectName(formattedSavedLayoutBG);
                utility.renameSdCardFolder(Constant.DUMMY_FOLDER, formattedSavedLayoutBG, dataBase);
                utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), formattedSavedLayoutBG);
                List<BackgroundPojo> backGroundPojo = new ArrayList<BackgroundPojo>();


                for (int k = 0; k < evenArrayList.size(); k++) {
                    backGroundPojo = utility.getSelectedBGImagesList(backGroundPojo, evenArrayList.get(k).getPagePojo().getBackGroundPojo());

                    for (int i = 0; i < evenArrayList.get(k).getPagePojo()
                            .getImagePojo().size(); i++) {
                        ImagePojo imagePojo = evenArrayList.get(k).getPagePojo()
                                .getImagePojo().get(i);

                        String image_url;
                        if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                            image_url = imagePojo.getEditedImageUrl();
                        } else {
                            image_url = imagePojo.getOriginalImageUrl();
                        }

                        if (imagePojo.getCropBean() != null&&imagePojo.getCropBean().getCropPath()!=null) {
                            String cropPath = imagePojo.getCropBean().getCropPath();
                            if (cropPath.contains(Constant.DUMMY_FOLDER)) {
                                cropPath = cropPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.getCropBean().setCropPath(cropPath);

                            }
                        }

                        if (backGroundPojo != null && backGroundPojo.size() > 0) {
                            if (backGroundPojo.get(0).getScaledSource() != null && backGroundPojo.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
                                String bGCropPath = backGroundPojo.get(0).getScaledSource();
                                if (bGCropPath.contains(Constant.DUMMY_FOLDER)) {
                                    bGCropPath = bGCropPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    backGroundPojo.get(0).setScaledSource(bGCropPath);
                                    evenArrayList.get(k).getPagePojo().setBackGroundPojo(backGroundPojo);

                                }
                            }
                        }
                        String source = imagePojo.getSource();

                        String savePath = image_url;

                        // Only images whose URL points into an ".Edited" folder get the path
                        // rewrite; they store the edited file when it exists and the original URL
                        // otherwise.
                        if(imagePojo.getImage_url().contains(".Edited")) {
                            if (image_url.contains(Constant.DUMMY_FOLDER)) {
                                image_url = image_url.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.setImage_url(image_url);
                                evenArrayList.get(k).getPagePojo().getImagePojo().set(i, imagePojo);

                            }

                            // fall back to the original image unless the edited file exists
                            savePath = imagePojo.getOriginalImageUrl();

                            try {

                                File imgFile = null;
                                if (image_url.startsWith("file:")) {
                                    imgFile = new File(image_url.substring(6));
                                } else {
                                    imgFile = new File(image_url);
                                }

                                if (imgFile.exists()) {
                                    savePath = image_url;
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                                savePath = image_url;
                            }
                        }
                        allImages.add(savePath);

                        String addPhotoIteList = gson.toJson(globalState.getAddPhotoIteList());
                        if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")) {
                            if (imagePojo.getCropBean() != null) {

                                savePath = imagePojo.getCropBean().getCropPath();

                            }
                        }

                        dataBase.insertDataInProjectTable(
                                pref.getProjectName(), source, savePath,
                                imagePojo.getFromWhere(),
                                imagePojo.getAlbumName(),
                                imagePojo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                imagePojo.getOrginalWidth(),
                                imagePojo.getOrginalHeight(),
                                globalState.getProductListDetailBean()
                                        .getOutputDPI(), "0",
                                globalState.getProductListDetailBean()
                                        .getProductCode(), "false",
                                addPhotoIteList);


                    }

                }
                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), backGroundPojo, pref.getProjectName(), dataBase);


            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // An available name means no record yet, so one is inserted; otherwise the
                // existing record is updated.
                if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {

                    Map<String, Object> mapList = genrateTempletNew();
                    List<Object> listObj = new ArrayList<Object>();
                    listObj.add(pref.getProjectName());
                    listObj.add(mapList.get("cal"));
                    listObj.add(mapList.get("default"));
                    updateAndInsertDB(listObj, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), "", "0",utility.getJsonOfBgImages());
                } else {

                    // project already exists: update it
                    Map<String, Object> mapList = genrateTempletNew();
                    List<Object> listObj = new ArrayList<Object>();
                    listObj.add(mapList.get("cal"));
                    listObj.add(mapList.get("default"));
                    updateAndInsertDB(listObj, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "0",utility.getJsonOfBgImages());
                }

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }


                globalState.setFROM(Constant.CANVAS);


                if (pref.getUserLoginId().trim().length() != 0 && !pref.getUserLoginId().trim().equalsIgnoreCase("")) {
                    if (pref.getUserPassword().trim().length() != 0 && !pref.getUserPassword().trim().equalsIgnoreCase("")) {

                        Intent intent = new Intent(PreviewMaskedProducts.this, MyCart_Actitivity.class);
                        intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
                                Constant.TYPE_PREVIEW);
                        startActivity(intent);
                        Constant.AUTH_KEY = pref.getAuthKey();
                        finish();
                    } else {
                        Constant.pageOpened = 1;
                        Constant.checkPageOpened = 1;
                        Constant.fromStart = false;
                        Intent intent = new Intent(PreviewMaskedProducts.this,
                                LoginActivityNew.class);
                        startActivity(intent);
                        finish();
                    }
                } else {


                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent addressing_intent = new Intent(PreviewMaskedProducts.this,
                            LoginActivityNew.class);
                    startActivity(addressing_intent);
                    finish();

                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

 }
