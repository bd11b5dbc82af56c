/*
 * Runs the mug design editor. onCreate shrinks the mug artwork and the design canvas together
 * until both fit the display width, renders page 0 of evenArrayList into mCanvasImage, and
 * connects the toolbar, four tool fragments and a gesture detector to that page. Tool callbacks
 * for background, border, font, text and layout go through rightSprad, which pushes JSON snapshots
 * of the page list and the gallery list onto the undo stacks, changes page 0 and posts a redraw.
 * Taps, long presses and drags on the canvas are hit-tested against each element's click area, so
 * they open the text tool or the crop view, or swap two photos. The AsyncTask subclasses composite
 * the design onto the right mug image as a thumbnail, write image rows and the template XML to the
 * database, and then open the menu, the cart or the login screen.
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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import android.util.Log;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import com.zenbetec.eu.PreviewBackgroundFragment.CustomEditButtonListenerToActivity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.animation.AnimationUtils;
import com.android.beans.BackgroundPojo;
import com.android.beans.TextPojo;
import android.support.v4.app.FragmentManager;
import android.view.ViewTreeObserver;
import com.android.Util.GetTheme;
import com.android.beans.ImagePojo;
import com.android.beans.ThemePojo;
import com.android.parser.XmlParser;
import java.io.File;
import java.util.Arrays;
import org.xmlpull.v1.XmlPullParserException;
import android.app.Activity;
import com.android.beans.LayoutPojo;
import com.android.beans.TemplatePojo;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import android.view.ViewGroup;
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
import android.graphics.BitmapFactory;
import android.os.Environment;


/**
 * The activity implements many listener interfaces, so fragments, dialogs, the gesture detector
 * and drag events all call back into this one object. Many of the interface methods near the end
 * of the class have empty bodies, and onLongPressedPopUp with no arguments only reads a
 * visibility.
 */
public class PreviewMugActivity extends LoadCanvas implements View.OnClickListener,IpostionListnuer,IChangeListener,LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener,AddPhotosInterface, IDialogListener,View.OnDragListener, View.OnLongClickListener,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface {

	/**
	 * Several methods treat editImage being GONE as meaning that editing is active. openEditMode
	 * hides it, and onLongPress, onSingleTapConfirmed, onDoubleTap, DrawBookPage and
	 * manageRightBottomLayout all check that state before they act.
	 */
	private ImageView editImage,activeEdit,wizback;

	/**
	 * This flag is set when the current background source contains the marker file name checked in
	 * getThemeBackgroundId and in both onBackgroundChange methods. While it is true, rightSprad
	 * and setLayoutTag turn white ("ffffff") borders and font colours into black ("000000"), and
	 * the flag is also passed to the border and text fragments.
	 */
	private boolean isTransparentBG = false;
	/**
	 * Only showAlertDialogForSaveingProject sets this flag to true, just before it starts a
	 * background save. SaveImageInFileBack.onPostExecute opens the menu only while the flag is
	 * false, so a save started by that method leaves the user on the editor.
	 */
	private boolean IsProjectSaving = false;
	/**
	 * genrateTempletNew produces the calculated XML ("cal") only while this flag is true. The
	 * apply button is the only place that sets it to true. Back, onStop and the background-save
	 * helper set it to false, so their saves store an empty "cal" string.
	 */
	private boolean isCalculate = false;
	/**
	 * These static flags can be read by other classes. onCreate resets isChangeImage to false on
	 * every start of the screen.
	 */
	public static boolean isChangeImage;
	public static boolean isEditImage = false;
	private Context mContext;
	/**
	 * The open tool panel is recorded here as 11 for background, 12 for border or 13 for text.
	 * onPostitionSelect switches on this value to reopen the matching slider.
	 */
	private int STYLE_TYPE;

	private TextView mTextViewPreviousSelction;
	/**
	 * imageposition is the index of the image slot that was tapped or long-clicked. imagelongpress
	 * is the slot found under the long press in DrawBookPage, and a drop on the background slider
	 * uses it.
	 */
	private int imageposition,imagelongpress;
	/**
	 * After every rightSprad and every theme change, this bitmap is recycled and cleared when it
	 * is not null, so an old copy does not stay in memory.
	 */
	private Bitmap imageBitmapToSaveInDb;
	private List<List<PagePojo>> arrayList;
	private FrameLayout container;
	private ImageView dodoImage;
	private ImageView mCanvasImage,mMugImageRight,mMugImageLeft,iv_productInfo_preview;
	/**
	 * imageBitmap holds the most recent render of the page. Redraws replace it, and the save tasks
	 * overwrite it with the mug composite. bDragbitmap is the decoded image of the slot under a
	 * long press and serves as the drag shadow; when it is null, no slot was hit.
	 */
	private Bitmap imageBitmap,bDragbitmap;
	/**
	 * onCardClick toggles this flag. It is true while the right mug image is the one shown.
	 */
	private boolean rightMugVisible = true;
	private TextView mImgFlipMug,rightIndexText;
	/**
	 * These two lists are the undo stacks. Each entry is a Gson JSON snapshot, and the newest
	 * entry is last. insertInStackParpageBeans and insertInStackParpageGalleryBeans limit each
	 * list to six entries by dropping the oldest.
	 */
	private LinkedList<String> parpageEvenBeansStack;
	private LinkedList<String> parpageGalleryListStack;
	private boolean mUndoChecked;
	private MotionEvent eventstack;
	/**
	 * The height starts as the pixel height of the right mug drawable. The loop in onCreate lowers
	 * it by 10 per pass until the canvas and the mug fit side by side. Eighty percent of the final
	 * value becomes the height of the canvas view.
	 */
	private float mMugHeight; // Dynamic Height Right Mug
	private float mMugWidth; // Dynamic Width Right mug.
	/**
	 * aspectH is the canvas height, made equal to the mug height. aspectW is that height
	 * multiplied by the product's width-to-height ratio, so the canvas keeps the product's shape
	 * next to the mug.
	 */
	private float aspectW,aspectH;
	private ImageView backbt;
	private float ratioOfWindow;
	String sSelectedImagePath;
	View viewid;
	Dialog dialog;
	private GestureDetectorCompat mDetector;
	/**
	 * For ordered projects, onCreate stores the project name that was active before the working
	 * copy moves under DUMMY_FOLDER.
	 */
	private String oldProjectName = "";

	private List<LayoutBean> layoutList;
	/**
	 * This is the key passed to utility.readHelpScreenData for the help icon. It is "editor_" plus
	 * the product preview value while the canvas is shown, and a fixed key for each tool panel
	 * while that panel is open.
	 */
	private String helpConcatenateString;

	private String imageName;
	DisplayMetrics metrics;
	private RelativeLayout block_layer;
	private ProgressDialog mProgressDialog;

	private  IRightPageLayoutListener iRightPageLayoutListener;
	private List<GalleryBean> addphotosgalleryList;
	private List<GalleryBean> mLocalGalleryList;
	private List<PagePojo> list;
	private List<GalleryBean> coverList = new ArrayList<GalleryBean>();
	private ImageView applyTextView;

	RelativeLayout toplayout;
	/**
	 * When this is true, manageRightBt hides right_layout again and only records lpOrientation.
	 * When it is false, manageRightBt opens the layout chooser. The text button sets it to true
	 * and manageRightBottomLayout sets it to false.
	 */
	private Boolean IsTextBtn_Status = true;
	private TextView tvProductDescription;
	RelativeLayout lytMugContainer;
	/**
	 * onStart clears both flags. Apply and back set FROM_CART_HOME, so onStop skips its autosave
	 * when the screen is left that way. Otherwise onStop sets FROM_ON_STOP, and
	 * SaveImageInFileBack then does not open the menu after saving.
	 */
	private boolean FROM_ON_STOP= false;
	private boolean FROM_CART_HOME = false;

	/**
	 * This string is the orientations of the image slots of page 0, joined in slot order.
	 * manageRightBt records it, and applyTextLayout uses it as the layout query key.
	 */
	private String lpOrientation;

	Gson gson = new Gson();
	/**
	 * The anonymous TypeToken subclass keeps the generic type ArrayList<ParpageBean> available at
	 * runtime, so Gson can rebuild the page list from an undo snapshot. listGallery does the same
	 * for the gallery list.
	 */
	Type list1 = new TypeToken<ArrayList<ParpageBean>>() {
		private static final long serialVersionUID = 1L;
	}.getType();
	Type listGallery = new TypeToken<List<GalleryBean>>() {
		private static final long serialVersionUID = 6395535310003342677L;
	}.getType();;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.preview_mug);
		// The screen view is tracked only when Constant.OEM equals one of these four values,
		// ignoring case.
		if (Constant.OEM.equalsIgnoreCase("HF-AT") || Constant.OEM.equalsIgnoreCase("HF-CZ") 
				|| Constant.OEM.equalsIgnoreCase("HF-DE") || Constant.OEM.equalsIgnoreCase("HF-SK")){
		  MyApplication.getInstance().trackScreenView("Editor Mug Android");}	
		// Any exception inside this block is printed and the rest of the block is skipped. The
		// theme sync and project loading after the catch still run.
		try {
			currentPageIndex = 0;
			mContext = this;
			changesDone = false;
			changesDoneAutoSave = false;
			isCalculate = false;
			// The progress dialog is created once, cannot be cancelled, and is shared by every
			// save task, each of which sets its own message.
			mProgressDialog = new ProgressDialog(mContext);
			isChangeImage = false;
			// Because this activity also implements OnDoubleTapListener, the detector delivers
			// onSingleTapConfirmed and onDoubleTap here as well as the plain gesture callbacks.
			mDetector = new GestureDetectorCompat(mContext, PreviewMugActivity.this);
			pref = new PreferencesUtil(mContext);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			metrics = new DisplayMetrics();
			// hcover_height and hcover_width start as the full display size. They are replaced
			// further down by the size derived from the mug.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			hcover_height = metrics.heightPixels;
			hcover_width = metrics.widthPixels;

			editImage = (ImageView) findViewById(R.id.editBtnImg);
			activeEdit = (ImageView) findViewById(R.id.activeEditBtn);
			activeEdit.setVisibility(View.GONE);
			wizback = (ImageView) findViewById(R.id.back_wizScrnBtn);
			wizback.setVisibility(View.GONE);
			mImgFlipMug = (TextView) findViewById(R.id.imageViewFlip);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			undoTextView = (TextView) findViewById(R.id.undo_bt);
			add_photosview = (TextView) findViewById(R.id.add_photos_bt);
			add_photos_count = (TextView) findViewById(R.id.add_photos_count);
			add_photos_imageview = (ImageView) findViewById(R.id.add_photos_imageview);
			bg_photos_imageview = (ImageView) findViewById(R.id.bg_photos_imageview);
			add_photosview.setVisibility(View.VISIBLE);
			bg_colorView = (TextView) findViewById(R.id.bg_color_bt);
			applyTextView = (ImageView) findViewById(R.id.apply);
			border_colorView = (TextView) findViewById(R.id.border_color_bt);
			text_changeView = (TextView) findViewById(R.id.text_bt);
			backbt = (ImageView) findViewById(R.id.back);
			tvProductDescription =(TextView) findViewById(R.id.tvProductDescription);
			tvProductDescription.setVisibility(View.GONE);
			headerLayout = (LinearLayout) findViewById(R.id.headerLayoutPreview);
			rightLayoutImageView = (RelativeLayout) findViewById(R.id.right_layout_button);
			leftLayoutImageView = (RelativeLayout) findViewById(R.id.left_layout_button);
			lytMugContainer = (RelativeLayout) findViewById(R.id.lyt_rlt_container_mug);
			right_layout = (FrameLayout) findViewById(R.id.right_layout);
			rightIndexText = (TextView) findViewById(R.id.rightIndexText);
			block_layer = (RelativeLayout) findViewById(R.id.block_layer);
			mCanvasImage = (ImageView) findViewById(R.id.imageViewCanvas);
			mMugImageRight = (ImageView) findViewById(R.id.imageViewMugRight);
			mMugImageLeft = (ImageView) findViewById(R.id.imageViewMugLeft);
			iv_productInfo_preview = (ImageView) findViewById(R.id.iv_productInfo_preview);
			layerEditable = (LinearLayout) findViewById(R.id.rl_editable_layer);
			ivRightPage = (ImageView) findViewById(R.id.iv_single_page);
			parpageEvenBeansStack = new LinkedList<String>();
			parpageGalleryListStack = new LinkedList<String>();
			// Only these three views get click listeners now. The toolbar buttons get theirs from
			// enableClick after a delay.
			dodoImage.setOnClickListener(this);
			wizback.setOnClickListener(this);
			iv_productInfo_preview.setOnClickListener(this);

			utility = Utility.getInstance(mContext);
			globalState = GlobalState.getInstance();
			helpConcatenateString = "editor_"+ globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			templatePojo = globalState.getTemplatePojo();
			evenArrayList = globalState.getParpageArrayList();
			productListDetailBean = globalState.getProductListDetailBean();
			// The badge shows the number of photos in the global repository list and is hidden
			// when the list is empty.
			if (!(globalState.getAddPhotoIteList().size() == 0)) {
				add_photos_count.setVisibility(View.VISIBLE);
				add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
			} else {
				add_photos_count.setVisibility(View.GONE);
			}
			
			/*New Backgrounds */ 
			try {
				// This inner try only guards the background counter. If it fails, the exception
				// text is shown as a toast and the rest of onCreate continues.
				add_backgrounds_count = (TextView)findViewById(R.id.add_bg_count);
				if (!(globalState.getBgImages().size() <= 0)) {
					add_backgrounds_count.setVisibility(View.VISIBLE);
					add_backgrounds_count.setText(""+globalState.getBgImages().size());
				} else {
					add_backgrounds_count.setVisibility(View.GONE);
				}

			}
			catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(mContext, ex.toString(), 1).show();
			}
			/*New Backgrounds*/
			add_photosview.setVisibility(View.VISIBLE);
			pref = new PreferencesUtil(mContext);
			
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mContext);
			}
			// The database handler is built from the application context so that it does not hold
			// a reference to this activity.
			dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase);
			// Each label is looked up by key with the value of pref.getCheckedRadioButtonName, so
			// every text on the screen follows that one preference.
			add_photosview.setText(utility.getString(Constant.Preview_addphotos,pref.getCheckedRadioButtonName(mContext)));
			bg_colorView.setText(utility.getString(Constant.Preview_backgroundtool,pref.getCheckedRadioButtonName(mContext)));
			border_colorView.setText(utility.getString(Constant.Preview_bordertool,pref.getCheckedRadioButtonName(mContext)));
			text_changeView.setText(utility.getString(Constant.Preview_texttool,pref.getCheckedRadioButtonName(mContext)));
			undoTextView.setText(utility.getString(Constant.Preview_button_undo,pref.getCheckedRadioButtonName(mContext)));
			/*Enable clicks after a 2 seconds delay*/
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Until this runs, the add photos, background, border, text, back, apply and
					// undo buttons have no click listener, so taps on them during the first two
					// seconds do nothing.
					enableClick();
				}
			}, 2000);
			rightLayoutImageView.setOnClickListener(this);
			leftLayoutImageView.setOnClickListener(this);

			container = (FrameLayout) findViewById(R.id.style_container);
			// Each slider call also finds its fragment by id the first time it runs and loads its
			// theme data, so the later calls can use the fragment fields.
			AddphotosSlider(View.GONE);
			BgSlider(View.GONE);
			borderSlider(View.GONE);
			fontSlider(View.GONE);
			// The empty listener makes the container clickable, so taps on it are consumed and do
			// not reach the views underneath.
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			add_photosview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.repository, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
			rightIndexText.setText(utility.getString(Constant.Preview_rightlayouttool_canvas,pref.getCheckedRadioButtonName(mContext)));
			imageName = pref.getProductCode();
			// The mug images are found by adding the suffixes "_baseright" and "_baseleft" to the
			// product code stored in the preferences.
			Drawable mugRight = utility.getProductCodeImageDrawable(PreviewMugActivity.this, imageName + "_baseright");
			Drawable mugLeft = utility.getProductCodeImageDrawable(PreviewMugActivity.this, imageName + "_baseleft");
			
			// The cast requires the drawable to be a BitmapDrawable. If it is not, the
			// ClassCastException ends this try block and openEditMode is never reached.
			mMugHeight = ((BitmapDrawable) mugRight).getBitmap().getHeight();
			mMugWidth = ((BitmapDrawable) mugRight).getBitmap().getWidth();
			float aspectRatioMug = mMugWidth / mMugHeight;

			ratioOfWindow =(float) hcover_width / hcover_height;

			// The canvas takes the mug's height, and its width follows from the product ratio. For
			// example, a mug 500 pixels high and a product of 20 by 10 give aspectCanvas 2 and
			// aspectW 1000.
			aspectH = mMugHeight;
			hcover_height = (int) aspectH;
			hcover_width=(int) aspectW;
			float aspectCanvas = Float.parseFloat(productListDetailBean.getWidth()) / Float.parseFloat(productListDetailBean.getHeight());
			aspectW = aspectH * aspectCanvas;

			// The row width is the canvas width plus 0.4666666666666666 of the mug width. For
			// example, aspectW 1000 and a mug 600 wide give 1000 + (int) 279.99 = 1279.
			int width = (int) aspectW + (int) (mMugWidth * 0.4666666666666666);

			// Shrink the mugs until canvas and mug fit in the screen width
			while (width > metrics.widthPixels) {

				// Each pass lowers the mug height by 10 and recomputes the canvas width and the
				// mug width with their ratios kept. For a 600 by 500 mug, a product ratio of 2 and
				// a screen 1080 wide, the loop ends at a height of 420: the canvas is 840 wide and
				// the mug 504, giving 840 + 235 = 1075.
				mMugHeight = mMugHeight - 10;
				aspectH = mMugHeight;
				aspectW = aspectH * aspectCanvas;
				mMugWidth = (int) mMugHeight * aspectRatioMug;
				hcover_height =(int) mMugHeight;
				mMugImageRight.getLayoutParams().height =(int) mMugHeight;
				mMugImageRight.getLayoutParams().width =(int) mMugWidth;
				mMugImageLeft.getLayoutParams().height =(int) mMugHeight;
				mMugImageLeft.getLayoutParams().width =(int) mMugWidth;
				width = (int) aspectW + (int) (mMugWidth * 0.4666666666666666);
				mMugImageRight.setImageDrawable(mugRight);
				mMugImageLeft.setImageDrawable(mugLeft);

			}

			// The drawables are set again here because the loop body does not run when the first
			// width already fits.
			mMugImageRight.setImageDrawable(mugRight);
			mMugImageLeft.setImageDrawable(mugLeft);

			// The final canvas is 80% of the mug height, rounded, and its width follows the
			// product ratio. For example, a mug 420 high gives a canvas of 336 by 672.
			hcover_height = Math.round(hcover_height*0.8f);
			hcover_width= Math.round(hcover_height* aspectCanvas);
			
			// openEditMode must run after the sizing above, because it reads aspectW, mMugWidth
			// and both hcover sizes.
			openEditMode();
			mCanvasImage.setOnTouchListener(this);
			productType = 119;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The selections in the tool fragments are synced to page 0 in a separate try, so this
		// runs even if the setup above failed.
		try {
			getThemeBackgroundId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// This runs after openEditMode, which hid the product info button for both themes, so with
		// the blue theme the button ends up visible.
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE){
			iv_productInfo_preview.setVisibility(View.VISIBLE);
		}
		else if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK){
			iv_productInfo_preview.setVisibility(View.GONE);
		}

		utility.setCurrentImageCount(evenArrayList,null,null);
		mImgFlipMug.setText(utility.getString(Constant.Preview_buttonflip_label,pref.getCheckedRadioButtonName(PreviewMugActivity.this)));
		/* Load the stored project data when opened from orders or saved projects */
		if(globalState.getFROM() == Constant.ORDER_PROJECT || globalState.getFROM() == Constant.MY_PROJECT){
			// Saved and ordered projects rebuild the global gallery list from the database rows
			// stored under the current project name.
			ArrayList<GalleryBean> getFullUserFileStructureWithPageIndex = dataBase.getAllDataOfSpecificProject(pref.getProjectName());
			globalState.set_galleryList(getFullUserFileStructureWithPageIndex);
			if(globalState.getFROM() == Constant.ORDER_PROJECT) {
				oldProjectName = pref.getProjectName();
				// An ordered project gets DUMMY_FOLDER as its working name. The task copies its
				// edited images into that folder so the ordered original stays untouched until a
				// new name is saved.
				new SaveImageInFileOrderedProjectOnStart().execute(Constant.DUMMY_FOLDER);
			}
		}
		else{
			// A new project gets its image rows and template inserted at once, so a database
			// record exists before any edit.
			new SaveProjectOnStart().execute(pref.getProjectName());
		}
		// The drag overlay views are looked up here, and long press and drag handling rely on them
		// later.
		loadphotocontainerview();
		rlSuperLayoutId = (RelativeLayout) findViewById(R.id.supperlayoutmug);
		GetTopUIId(rlSuperLayoutId);
		rlSuperLayoutId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A tap on the root layout hides the top layer only when isTopmenu reports that it
				// is shown.
				if(isTopmenu){
					hideTopLayer();
				}
			}
		});

		// The autosave timer starts unless the preferences report that the project was saved from
		// the popup.
		if (!pref.getSavePorjectFromPopup())
			startTimer();

		// Ordered projects start with no confirmed name, so apply and back ask for a name before
		// saving.
		if(globalState.getFROM() == Constant.ORDER_PROJECT){
			myOrderNameConfirmstion = false;
		}
		if (pref.getHelpToggleStatus()){
			utility.openHelpScreen(helpConcatenateString, mContext, Constant.PORTRAIT_ORIENTATIONS);
		}

		// The project's date and time in the database are set to the moment the editor opens.
		dataBase.udpateProjectDateTime(pref.getProjectName(), System.currentTimeMillis());
	}

	/**
	 * Loads the help data for the current helpConcatenateString into the help icon. Every change
	 * of the key is followed by a call here. Errors are printed and ignored.
	 */
	public void isDodoAvailable() {
		try {
			utility.readHelpScreenData(helpConcatenateString, dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the right half of the design shaped like the mug. The mug bitmap is scaled to
	 * canvas_width, cut to half that width starting at x = 7, and scaled to (mugWidth / 2 + 50) by
	 * (mugHeight - 50). The right half of the canvas image is scaled to the same size and drawn
	 * through the mug with SRC_IN. For example, a 600 by 500 mug gives a 350 by 450 result.
	 */
	public Bitmap createMaskedImageInImageCenterRightMug(Drawable mugDrawable, Bitmap mCanvasImageBitmap) {
		int mugHeight, mugWidth, mCanvasImageHeight, mCanvasImageWidth, xToStart;

		Bitmap bm = null;
		bm = ((BitmapDrawable) mugDrawable).getBitmap();

		mugHeight = bm.getHeight();
		mugWidth = bm.getWidth();
		mCanvasImageHeight = mCanvasImageBitmap.getHeight();
		mCanvasImageWidth = mCanvasImageBitmap.getWidth();
		// The target width depends only on the original mug width. For example, a mug 600 wide
		// gives 300 + 50 = 350.
		xToStart = (mugWidth / 2) + 50;
				
		bm = Bitmap.createScaledBitmap(bm, (int) canvas_width, mugHeight, true);
		// The cut requires canvas_width of at least 14 pixels. Otherwise 7 plus half of
		// canvas_width runs past the scaled width and createBitmap throws
		// IllegalArgumentException.
		bm = Bitmap.createBitmap(bm, 7, 0, (int) (canvas_width/2),mugHeight);
		// right half of the canvas image
		mCanvasImageBitmap = Bitmap.createBitmap(mCanvasImageBitmap, mCanvasImageWidth * 50 / 100, 0, mCanvasImageWidth * 50 / 100, mCanvasImageHeight);

		bm = Bitmap.createScaledBitmap(bm, xToStart, (mugHeight-50), true);

		// The canvas half is stretched to exactly the size of the mug piece, so every pixel of the
		// mask has a matching source pixel.
		mCanvasImageBitmap = Bitmap.createScaledBitmap(mCanvasImageBitmap, bm.getWidth(), bm.getHeight(), true);

		// this creates a MUTABLE bitmap
		Bitmap bmResult = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());

		// A new bitmap from createBitmap with a width, height and config is mutable, which the
		// Canvas needs before it can draw onto it.
		Canvas tempCanvas = new Canvas(bmResult);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// With SRC_IN, the second bitmap is drawn only where the destination already has alpha, so
		// the design keeps the outline of the mug piece and takes its colours from the canvas
		// image.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// draw the mug mask onto the mutable bmResult
		tempCanvas.drawBitmap(bm, 0, 0, null);

		// draw the canvas image onto the result using the mug as mask
		tempCanvas.drawBitmap(mCanvasImageBitmap, 0, 0, paint);

		return bmResult;
	}

	/**
	 * Returns a bitmap the size of the mug drawable, with the mug drawn first and the masked
	 * design on top at (0, 25). For example, a 350 by 450 design covers x 0 to 350 and y 25 to 475
	 * of the mug. Any part outside the mug bitmap is cut off.
	 */
	public Bitmap pasteOverMugForRightMug(Drawable mugDrawable, Bitmap bm) {
		int mugHeight, mugWidth;
		Bitmap mTempMugImgBitmap = null, mFinalPreviewImage = null;

		mTempMugImgBitmap = ((BitmapDrawable) mugDrawable).getBitmap();
		mugHeight = mTempMugImgBitmap.getHeight();
		mugWidth = mTempMugImgBitmap.getWidth();

		// create a bitmap object
		mFinalPreviewImage = Bitmap.createBitmap(mugWidth, mugHeight, mTempMugImgBitmap.getConfig());
		Canvas canvas = new Canvas(mFinalPreviewImage);

		Matrix matrix = new Matrix();
		canvas.drawBitmap(mTempMugImgBitmap, matrix, null);

		canvas.drawBitmap(bm, 0, 25, new Paint());

		return mFinalPreviewImage;
	}
	
	/**
	 * Shows a dialog for editing the page's default text. RightTxt comes from onTextPrePrefrence.
	 * When it equals "text" (ignoring case) it is shown as a hint; otherwise it is filled in with
	 * the cursor at the end.
	 */
	private void showAlertToEnterText() {
		try {
			final Dialog dialog = new Dialog(mContext,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			final Button yesButton = (Button) dialog
					.findViewById(R.id.yesButton);
			final Button noButton = (Button) dialog
					.findViewById(R.id.noButton);
			final TextView dialogMessage = (TextView) dialog
					.findViewById(R.id.dialogMessage);
			dialogMessage.setText(utility.getString(Constant.Preview_edittextframe_title,pref.getCheckedRadioButtonName(mContext)));
			yesButton.setText(utility.getString(Constant.Preview_edittextframe_save,pref.getCheckedRadioButtonName(mContext)));
			noButton.setText(utility.getString(Constant.Preview_edittextframe_cancel,pref.getCheckedRadioButtonName(mContext)));
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(R.id.editTextProjectName);
			// The EditText and the mode 2 are passed to utility.isRemoveEmoji before the user
			// types.
			utility.isRemoveEmoji(editTextProjectName,2);

			if(RightTxt.equalsIgnoreCase("text"))
				editTextProjectName.setHint(RightTxt);
			else {
				editTextProjectName.setText(RightTxt);
				editTextProjectName.setSelection(RightTxt.length());
			}

			yesButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Tag 10 sends the trimmed text through onTextChange to rightSprad with flag
					// 18, which stores it as the default text of every text element.
					onTextChange(editTextProjectName.getText().toString().trim(), 10);
					dialog.dismiss();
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
	
	
	@Override
	public void onPause() {
		super.onPause();
		try {
            	// The inherited isEditModeAutoSaveOff is false while the activity is paused and is
            	// set to true again in onResume.
            	isEditModeAutoSaveOff=false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	/**
	 * @OnWindowFocusChanged  Called when the current {@link android.view.Window} of the activity gains or loses focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		Log.d("TAG", "ACTIVITY ON WINDOW FOCUS CHANGED " + (hasFocus ? "true" : "false"));
	}
	@Override
	public void onResume() {
		super.onResume();
		isEditModeAutoSaveOff=true;
	}

	/**
	 * @OnAlertDialogProjectName create Dialog and ask for input from the user.
	 */
	private void showAlertForProjectNameonApply()
	{
		try 
		{
			// The prompt asks for a new name before saving from apply. The single yes button is
			// widened with weight 2 and the no button is hidden, so the user must enter a name or
			// cancel the dialog.
			final Dialog dialog = new Dialog(PreviewMugActivity.this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton =  (Button)dialog.findViewById(R.id.yesButton);
			Button noButton   = (Button)dialog.findViewById(R.id.noButton);
			yesButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			noButton.setVisibility(View.GONE);
			TextView dialogMessage  =(TextView)dialog.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName   =(EditText)dialog.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.requestFocus();
			InputMethodManager iin = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			iin.showSoftInput(editTextProjectName,InputMethodManager.SHOW_IMPLICIT); 
			yesButton.setText((utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext))));

			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try
					{
						String projectName	= editTextProjectName.getText().toString().trim();
						// A name that is empty after trimming shows a message dialog and leaves
						// this dialog open.
						if(projectName.length()==0||projectName==null)
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
						else {
							// A name that fails checkForNameAvailabilityinOredered shows a toast
							// and leaves the dialog open for another try.
							if(dataBase.checkForNameAvailabilityinOredered(projectName))
							{
								
									dialog.dismiss();
								// Ordered projects pass the new name to
								// SaveImageInFileOrderedProject, which saves it and renames the
								// dummy folder.
								if(globalState.getFROM()==Constant.ORDER_PROJECT){
									if (android.os.Build.VERSION.SDK_INT >= 11) {
										// will run concurrently with other asynctasks if >= api 11
										new SaveImageInFileOrderedProject().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, editTextProjectName.getText().toString().trim());
									} else {
										// will run sequentially with other asynctasks
										new SaveImageInFileOrderedProject().execute(editTextProjectName.getText().toString().trim());
									}
								}else{
									// For other sources the name goes into the preferences before
									// the save starts, because SaveImageInFile reads
									// pref.getProjectName() rather than a task argument.
									pref.saveProjectName(editTextProjectName.getText().toString().trim());
									if (android.os.Build.VERSION.SDK_INT >= 11) {
										// will run concurrently with other asynctasks if >= api 11
										new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false );
									}
									else {
										// will run sequentially with other asynctasks
										new SaveImageInFile().execute(false);
									}
								}
							}else{
								Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
							}
						}

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();	
					}}
			});
			dialog.show();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	private void showAlertForProjectNameOnBack()
	{
		try 
		{
			// This uses the dialog field, not a local variable, so the no button can set it to
			// null and showAlertDialogForAutoSaveMyOrder sees through its null check whether a
			// prompt exists.
			dialog = new Dialog(PreviewMugActivity.this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton =  (Button)dialog.findViewById(R.id.yesButton);
			Button noButton   = (Button)dialog.findViewById(R.id.noButton);

			TextView dialogMessage  =(TextView)dialog.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName   =(EditText)dialog.findViewById(R.id.editTextProjectName); 
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.requestFocus();
			final InputMethodManager iin = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, which both
			// buttons do before acting.
			iin.showSoftInput(editTextProjectName,InputMethodManager.SHOW_FORCED);
			yesButton.setText((utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext))));
			noButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));


			// Canvas, my project and mug sources start with the current name filled in. Ordered
			// projects start with an empty field.
			if(globalState.getFROM()==Constant.CANVAS||globalState.getFROM()==Constant.MY_PROJECT||globalState.getFROM()==Constant.MUG){
				editTextProjectName.setText(pref.getProjectName());
			}else if(globalState.getFROM()==Constant.ORDER_PROJECT){
				// ordered projects keep the name field empty
			}

			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
					iin.hideSoftInputFromWindow(editTextProjectName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

					}catch(Exception e){
						e.printStackTrace();
					}

					String projectName	= editTextProjectName.getText().toString().trim();
					try 
					{
						// A name that is empty after trimming shows a message and keeps the dialog
						// open.
						if(projectName.length()==0||projectName==null)
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
						else 
						{

							// When the name matches the current one, ignoring case, canvas, mug
							// and my project sources save under it directly. Ordered projects must
							// still pass the availability check.
							if(projectName.equalsIgnoreCase(pref.getProjectName()))
							{
								if(globalState.getFROM()==Constant.CANVAS || globalState.getFROM()==Constant.MUG)
								{	

									{
										if (android.os.Build.VERSION.SDK_INT >= 11) {	
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
										}
										else {
											new SaveImageInFileBack().execute(projectName);
										}
										dialog.dismiss();
									}

								}else if(globalState.getFROM()==Constant.MY_PROJECT)
								{
									try 
									{
										if (android.os.Build.VERSION.SDK_INT >= 11) {	
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
										}
										else {
											new SaveImageInFileBack().execute(projectName);
										}
									} catch (IllegalArgumentException e) 
									{
										e.printStackTrace();
									} catch (IllegalStateException e) 
									{
										e.printStackTrace();
									} catch (Exception e) 
									{
										e.printStackTrace();
									}

									dialog.dismiss();

								}else if(globalState.getFROM()==Constant.ORDER_PROJECT)
								{
									if(dataBase.checkForNameAvailabilityinOredered(projectName))
									{
										if (android.os.Build.VERSION.SDK_INT >= 11) {	
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
										}
										else {
											new SaveImageInFileBack().execute(projectName);
										}
										dialog.dismiss();
									}else{
										Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
									
										}
									
								}

							}else if(!projectName.equalsIgnoreCase(pref.getProjectName()))
							{
								// A different name must pass the availability check. On success
								// myOrderNameConfirmstion becomes true, so a later back press goes
								// straight to showDialog_SaveProject without asking again.
								if(dataBase.checkForNameAvailabilityinOredered(projectName))
								{
									myOrderNameConfirmstion = true;

									if (android.os.Build.VERSION.SDK_INT >= 11) {	
										new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
									}
									else {
										new SaveImageInFileBack().execute(projectName);
									}
									dialog.dismiss();
								}else{
									Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
								}

							}

						}
					} catch (IllegalArgumentException e) 
					{
						e.printStackTrace();
					} catch (IllegalStateException e) 
					{
						e.printStackTrace();
					} 
					catch(Exception e){
						e.printStackTrace();
					}
				}
			});

			// No hides the keyboard, asks whether to discard the changes, and sets the dialog
			// field to null so a new prompt can be built later.
			noButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					try
					{
					iin.hideSoftInputFromWindow(editTextProjectName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					}catch(IllegalArgumentException e)
					{
						e.printStackTrace();
					}catch (IllegalStateException e) 
					{
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}
					try
					{
						showAlertDialog(editTextProjectName.getText().toString().trim());
						dialog.dismiss();
						dialog = null;
					}catch(IllegalArgumentException e){
						e.printStackTrace();
					}catch (IllegalStateException e) 
					{
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			dialog.show();
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * @showAlertDialog Asks whether the changes are to be discarded, then returns to the menu.
	 */
	public void showAlertDialog(final String projectName)
	{
		// Asks whether to discard the changes. Yes opens MenuActivity for the canvas, mug, my
		// project and ordered sources, and only dismisses for any other source. No saving happens
		// on this path.
		try
		{
			final Dialog dialog = new Dialog(PreviewMugActivity.this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			msg.setText(utility.getString(Constant.Preview_error_discardchanges, pref.getCheckedRadioButtonName(mContext)));

			ok.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(globalState.getFROM()==Constant.CANVAS || globalState.getFROM()==Constant.MUG)
					{
						Intent i = new Intent(mContext, MenuActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);

					}else if(globalState.getFROM()==Constant.MY_PROJECT){

						Intent i = new Intent(mContext, MenuActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);


					}
					else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						Intent i = new Intent(mContext, MenuActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);

					}


				}
			});
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * @showAlertDialogToShowMessage Show the message in a dialog with a single button.
	 */
	public void showAlertDialogToShowMessage(String message,String alertOk)
	{
		// Shows a message with one button. The cancel view is hidden, and the ok text comes from
		// the caller.
		try
		{
			final Dialog dialog = new Dialog(PreviewMugActivity.this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			msg.setText(message);
			cancel.setVisibility(View.GONE);
			ok.setText(alertOk);

			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}

			});
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Switches between the two mug views. The first call after openEditMode, with rightMugVisible
	 * true, hides the right mug and shows the left one.
	 */
	public void onCardClick(View v){
		if(rightMugVisible!=true){
			rightMugVisible=true;
			mMugImageLeft.setVisibility(View.GONE);
			mMugImageRight.setVisibility(View.VISIBLE);
		}else{
			mMugImageLeft.setVisibility(View.VISIBLE);
			mMugImageRight.setVisibility(View.GONE);
			rightMugVisible=false;
		}
	}

	/**
	 * @openEditMode switches the preview into edit mode.
	 */

	private void openEditMode() 
	{
		// The product info button is hidden for both themes while editing. onCreate shows it again
		// afterwards for the blue theme.
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) 
		{
			iv_productInfo_preview.setVisibility(View.GONE);
		}
		else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) 
		{

			iv_productInfo_preview.setVisibility(View.GONE);
		}
		isEdit =  true;
		// The mug container takes the same row width as the shrink loop in onCreate. For example,
		// 840 + 235 = 1075.
		lytMugContainer.getLayoutParams().width= (int) aspectW+(int)(mMugWidth*0.4666666666666666);
		mCanvasImage.setVisibility(View.VISIBLE);
		mMugImageRight.setVisibility(View.VISIBLE);
		editImage.setVisibility(View.GONE);
		tvProductDescription.setVisibility(View.GONE);
		applyTextView.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);
		rightLayoutImageView.setVisibility(View.VISIBLE);

		try {
			// On OutOfMemoryError the bitmap reference is cleared, the garbage collector is asked
			// to run, and the render is tried once more. The retry is not guarded.
			imageBitmap = loadBitampLayout(hcover_width, hcover_height,0,false,1,true);
			front_hcover_img=imageBitmap;
		} catch (OutOfMemoryError e) {
			Log.i("TAG", "message"+e.getMessage());
			imageBitmap=null;
			System.gc();
			imageBitmap = loadBitampLayout(hcover_width, hcover_height,0,false,1,true);
		}
		mCanvasImage.setImageBitmap(imageBitmap);
		// The canvas view height is 80% of the mug height, which matches the 80% used for
		// hcover_height in onCreate.
		mCanvasImage.getLayoutParams().height = (int)(mMugHeight*80.0/100.0);

	}

	@Override
	public void onClick(View v) {
		try {
			// Every click first plays the click animation on the tapped view and then goes to the
			// case for that view id.
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));// Image
																								// click
																								// Animation.
			switch (v.getId()) {
			/*
			 * This case is used to show the DoDo(HelpScreen_Landscape_Activity)
			 * screen.
			 */
			case R.id.dodoImage:
				// Action 25 is written to the log list before the help screen opens. That screen
				// receives the current help key.
				AddUserActionInLogFile(25, "", 0, "");
				Intent m = new Intent(mContext, HelpScreen_Landscape_Activity.class);
				m.putExtra("screen", helpConcatenateString);
				m.putExtra("from", "dodo");
				mContext.startActivity(m);
				break;

			/*
			 * This case is used to show the Photos Screen from the Preview
			 * Screen.
			 */
			case R.id.add_photos_bt:
				// The add photos button toggles its panel. Closing restores the editor help key
				// and clears fOpenEditableFragment. Opening switches to the repository help key
				// and refreshes the photo list.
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
				right_layout.setVisibility(View.GONE);

				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository_active,
						0);

				break;

			/*
			 * This case is used to show or hide the BG_Color screen.
			 */
			case R.id.bg_color_bt:
				// The background list and the selections are refreshed before the panel opens, so
				// the current background shows as selected.
				saveBackgroundImages();
				getThemeBackgroundId();
				previewBackgroundFragment.setCustomButtonListnerToActivity(this);
				right_layout.setVisibility(View.GONE);
				if (previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
					isCloseFragment(2, View.GONE);
					fOpenEditableFramelayout = null;
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_bgcolor_screen";
					isDodoAvailable();
					STYLE_TYPE = 11;
					// What happens depends on the right indicator label and the visibility of the
					// right layout button. The label "layout" opens the panel, an invisible button
					// closes it, and otherwise the button is made visible and the panel opens.
					if (rightIndexText.getText().toString().trim().equalsIgnoreCase("layout")) {
						isCloseFragment(2, View.VISIBLE);
					} else if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
						isCloseFragment(2, View.GONE);
						fOpenEditableFramelayout = null;
					} else {
						rightLayoutImageView.setVisibility(View.VISIBLE);
						isCloseFragment(2, View.VISIBLE);
						fOpenEditableFragment = previewBackgroundFragment;
					}

				}

				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewBackgroundFragment.getView().getVisibility(), bg_colorView, R.drawable.bgbutton_active, 1);
				break;

			/*
			 * This case is used to show or hide the Border screen.
			 */
			case R.id.border_color_bt:
				getThemeBackgroundId();
				right_layout.setVisibility(View.GONE);
				if (previewBorderFragment.getView().getVisibility() == View.VISIBLE) {
					isCloseFragment(3, View.GONE);
					fOpenEditableFragment = null;
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
					isDodoAvailable();
				} else {
					helpConcatenateString = "customizetype_imageborder_screen";
					isDodoAvailable();
					STYLE_TYPE = 12;
					// This case tests for the label "cover" where the background case tests for
					// "layout". The other two branches work the same way.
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

				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewBorderFragment.getView().getVisibility(), border_colorView, R.drawable.borderbutton_active, 2);
				break;

			/*
			 * This case is used to show or hide the Text Customize Screen.
			 */
			case R.id.text_bt:
				// setTextWhenClickOnTextIcon runs first. When the text panel is open, applyText
				// closes it. When the first text element has a container, or the page has no text
				// elements at all, a dialog asks whether to switch to a layout with text instead.
				setTextWhenClickOnTextIcon(0, 10);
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
					} else if (evenArrayList.get(0).getPagePojo().getTextPojo() != null
							&& evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0) {
						if (((TextPojo) evenArrayList.get(0).getPagePojo().getTextPojo().get(0)).isContainerExist() != 0) {
							IsTextBtn_Status = true;
							manageRightBt();
							showDialogOnTextColorFontChange();
							// isCloseFragment is called only when the inherited
							// stoprecursivecalling is not 0.
							if (stoprecursivecalling != 0) {
								isCloseFragment(0, View.GONE);
							}
						} else {
							applyText();
						}
					} else {
						IsTextBtn_Status = true;
						manageRightBt();
						showDialogOnTextColorFontChange();
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, View.GONE);
						}

					}
				}

				mTextViewPreviousSelction = utility.MenuButtonTextColor(
						previewTextFragment.getView().getVisibility(), text_changeView, R.drawable.textbutton_active, 3);
				break;

			case R.id.iv_productInfo_preview:
				Constant.comeFrom = "pMugActivity";
				utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase, false, evenArrayList,
						null);
				break;

			case R.id.undo_bt:
				// The undo confirmation appears only when at least one page snapshot exists. Its
				// positive button starts the Undo task.
				if (parpageEvenBeansStack != null && parpageEvenBeansStack.size() > 0) {
					showAlertDialogToShowMessage(
							utility.getString(Constant.Preview_Undo_Alert_Title, pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_Message, pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext)),
							utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext)));

				}
				break;
			case R.id.left_layout_button:
				// The left layout button only switches which mug side is visible.
				onCardClick(mImgFlipMug);
				break;
			case R.id.right_layout_button:

				manageRightBottomLayout();
				break;

			case R.id.background_editbt:
				isCloseFragment(0, View.GONE);
				BackgroundPojo backPojo = (BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo()
						.get(0);
				// The background's pixel rectangle is the canvas view's position, shifted right by
				// half the difference between the view width and mLayerWidth. For example, a view
				// 700 wide and a layer 672 wide give xdiff 14.
				xyHW = utility.getXYCordinatedOfView(mCanvasImage);
				float xdiff = ((xyHW[2] - mLayerWidth) / 2.0F);
				backPojo.setPixelX(xyHW[0] + xdiff);

				backPojo.setPixelY(xyHW[1]);
				backPojo.setPixelWidth(xyHW[2]);
				backPojo.setPixelHeight(xyHW[3]);
				// The spread size is the mug size here. onButtonClickListnertoActivity passes the
				// canvas size instead.
				spreadpageH = (int) mMugHeight;
				spreadpageW = (int) mMugWidth;
				onSingleTouch(119, 0, 0, 125);

				break;

			case R.id.apply:

				// The cart event is tracked only when Constant.OEM equals "HF-AT", ignoring case.
				if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
					MyApplication.getInstance().trackEvent("Mug Editor Event Android", "Cart Button Click", "Editor to Cart");
				}

				// This tells onStop that the screen is being left through apply, so it skips its
				// own autosave.
				FROM_CART_HOME = true;

				SingleProductScreenBitmap(imageBitmap, 0);

				utility.saveLogFile(LogFileArrayList, this, "");

				// Only on this path does genrateTempletNew produce the calculated template XML for
				// the cart.
				isCalculate = true;

				// An ordered project without a confirmed name first asks for one. Otherwise the
				// boolean passed to SaveImageInFile is true when the current name is not
				// available, which makes the task delete the old project rows before inserting the
				// new ones.
				if (globalState.getFROM() == Constant.ORDER_PROJECT && !myOrderNameConfirmstion) {
					try {
						showAlertForProjectNameonApply();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					try {
						if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
							if (Build.VERSION.SDK_INT >= 11) {
								new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
							} else
								new SaveImageInFile().execute(false);
						} else {

							if (Build.VERSION.SDK_INT >= 11) {
								new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
							} else
								new SaveImageInFile().execute(true);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case R.id.back: {

				// This tells onStop that the screen is being left through back, so it skips its
				// own autosave.
				FROM_CART_HOME = true;


				this.AddUserActionInLogFile(26, "", 0, "");
				utility.saveLogFile(LogFileArrayList, this, "");

				isCalculate = false;
				IsProjectSaving = false;
				// With changes, an ordered project asks for a name or for a save, and my project
				// and mug ask whether to save. Without changes, mug saves silently and its task
				// opens the menu, while my project and ordered projects go straight to the menu.
				// Any other source does nothing.
				if(changesDone&&globalState.getFROM()==Constant.ORDER_PROJECT)
				{
					if(!myOrderNameConfirmstion)showAlertForProjectNameOnBack();
					else showDialog_SaveProject();
				}
				else if (changesDone && globalState.getFROM() == Constant.MY_PROJECT) {
					showDialog_SaveProject();
				} else if (changesDone && globalState.getFROM() == Constant.MUG) {
					showDialog_SaveProject();
				} else if (globalState.getFROM() == Constant.MUG) {

					try {

						if (Build.VERSION.SDK_INT >= 11) {
							new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
						} else
							new SaveImageInFileBack().execute(pref.getProjectName());
					} catch (IllegalArgumentException illegalargumentexception) {
						illegalargumentexception.printStackTrace();
					} catch (IllegalStateException illegalstateexception) {
						illegalstateexception.printStackTrace();
					}

				} else if (globalState.getFROM() == Constant.MY_PROJECT) {
					startActivity(new Intent(mContext, MenuActivity.class));
					overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					startActivity(new Intent(mContext, MenuActivity.class));
					overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
				}

				break;

			}

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works only in edit mode. It closes all four sliders (8 is View.GONE), resets every toolbar
	 * button to its plain style, and then toggles the layout chooser with IsTextBtn_Status false,
	 * so the chooser really opens.
	 */
	private void manageRightBottomLayout() {
		if (editImage.getVisibility() == View.GONE) {
			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;
			if (isTopmenu) {
				hideTopLayer();
			}

			AddphotosSlider(8);
			BgSlider(8);
			fontSlider(8);
			borderSlider(8);

			add_photosview.setBackgroundColor(Color.TRANSPARENT);
			add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
			border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
			bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
			text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);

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
	 * This method is used to show the undo confirmation dialog. The positive
	 * button runs the undo.
	 * 
	 * @param alertTitle
	 *            : title of the dialog
	 * @param alertMessage
	 *            : message of the dialog
	 * @param positiveText
	 *            : text of the ok button
	 * @param negativeText
	 *            : text of the cancel button
	 */
	@Override
	public void showAlertDialogToShowMessage(String alertTitle, String alertMessage, String positiveText,
			String negativeText) {

		// The undo confirmation cannot be cancelled by tapping outside. Only its two buttons close
		// it, and the positive one starts Undo, which restores the newest snapshots.
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			title.setVisibility(View.VISIBLE);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			title.setText(alertTitle);
			msg.setText(alertMessage);
			cancel.setText(negativeText);
			ok.setText(positiveText);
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
	 * Both buttons only dismiss this dialog. onFontFamilyChange passes the previous font family as
	 * the negative label.
	 */
	public void showAlertDialogToShowMessageForTextCarousel(String alertTitle, String alertMessage, String positiveText,
			String negativeText) {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			title.setVisibility(View.VISIBLE);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			title.setText(alertTitle);
			msg.setText(alertMessage);
			cancel.setText(negativeText);
			ok.setText(positiveText);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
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
	 * Returns the first non-null fragment of the support fragment manager.
	 */
	public Fragment getVisibleFragment(Fragment fragment) {
		try {

			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			// The loop returns the first non-null entry in the order getFragments() gives,
			// whatever its visibility. It returns null for an empty list or on any exception.
			for (Fragment fragments2 : fragments) {
				if (fragments2 != null && fragments2 instanceof Fragment) {
					return fragments2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPostitionSelect(int position) {
		try {
			setTextWhenClickOnTextIcon(0, 10);
			// 0 is View.VISIBLE, so each case reopens its slider only when its panel is not
			// already showing.
			switch (STYLE_TYPE) {
			case 11:

				if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
					BgSlider(0);
				}
				break;

			case 12:
				if (previewBackgroundFragment.getView().getVisibility() != View.VISIBLE) {
					borderSlider(0);

				}
				break;

			case 13:
				if (previewTextFragment.getView().getVisibility() != View.VISIBLE) {
					fontSlider(0);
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
	 * Applies the selected background image and marks the transparent
	 * background.
	 * 
	 * @param imagename
	 *            : name of the selected background image
	 */
	@Override
	public void onBackgroundChange(String imagename) {

		try {

			// Resetting isBordercheckundo to 0 makes rightSprad push an undo snapshot for this
			// change.
			Utility.isBordercheckundo = 0;
			changesDone = true;
			changesDoneAutoSave = true;
			// A background name containing the marker file name marks the page as transparent, and
			// white elements then turn black.
			if (imagename.contains("abckg_iApp_00-i5.png")) {
				isTransparentBG = true;

			} else {
				isTransparentBG = false;
			}

			rightSprad(imagename, 11, "", null, "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackgroundChange(String url,String backgroundUnicode) {
		try {
			Utility.isBordercheckundo = 0;
			changesDone = true;

			String checkFor6000Pixel="";

			File file = new File(url.replace("file:/", ""));
			int imageOrientation = utility.getExifOrientation(file);
			// For an EXIF orientation of 90, 180 or 270 the URL is replaced by a duplicate from
			// getDuplicateOrignalBackground, made with that orientation, before it is used.
			if (imageOrientation == 90  || imageOrientation == 180 || imageOrientation == 270) {		
				url = utility.getDuplicateOrignalBackground(url.replace("file:/", ""),PreviewMugActivity.this, imageOrientation);	
			}
	// we getScaledBackground if SelectedImage is not of theme type it is from
	// builtin or from user
			if (!url.contains("theme_imges/")) {
				// Only sources outside "theme_imges/" are passed through getScaledBackground. The
				// result is given to rightSprad as the scaled source.
				checkFor6000Pixel = utility.getScaledBackground(url,
						PreviewMugActivity.this);
			}

			// transparency case
			if (url.contains("abckg_iApp_00-i5.png")) {
				isTransparentBG=true;
			}
			else {
				isTransparentBG=false;
			}

			// The previous background's owner, spread, edit, scale, crop and rotation values are
			// cleared, so none of them carry over to the new image.
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(url);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(url);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
			rightSprad(url, 11, "", null,backgroundUnicode,checkFor6000Pixel);

			// The user-owned reset is applied again whenever rightSprad left a source different
			// from the URL.
			if (!url.equals(evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource())) {
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(url);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(url);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
			}
			if(evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getCropBean()!=null){
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
			}
			// The one-item background list is rebuilt from the new source, and the fragment's
			// adapter is refreshed.
			saveBackgroundImages();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onBorderColorChange(String colorcode) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			// Flag 12 colours the border of every image slot on page 0, with white turned into
			// black on a transparent background.
			rightSprad(colorcode, 12, "", null, "","");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onBorderSize(String value) {

		try {
			changesDone = true;
			changesDoneAutoSave = true;
			System.out.println("Broder Size change=" + value);
			// Flag 16 sets the given thickness string on every image slot and clears
			// isThemeApplyChangeTextColor.
			rightSprad(value, 16, "", null, "","");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onFontColorChange(String colorcode) {

		try {
			changesDone = true;
			changesDoneAutoSave = true;
			// allFontColor keeps the chosen colour for other code that reads the inherited field.
			// Flag 14 then colours every text element.
			allFontColor = colorcode;
			rightSprad(colorcode, 14, "", null, "","");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onFontStyleChange(int value) {
		try {
			changesDone = true;
			// A change of font style only marks the project as changed. No redraw follows.
			changesDoneAutoSave = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFontFamilyChange(String value) {
		boolean result = false;
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			// The family is applied only when isCheckTextLimtiChangeFont returns true. Otherwise
			// the add photos button is reset, the panels close, and a dialog uses the inherited
			// title, message and ok strings with the previous family as its second button.
			result = isCheckTextLimtiChangeFont(value);

			if (result) {
				// Oldfontfamily keeps the last accepted family, so a later rejected family can be
				// named in the dialog.
				Oldfontfamily = value;
				rightSprad("", 15, value, null, "","");
			} else {
				
				mTextViewPreviousSelction=utility.MenuButtonTextColor(8, add_photosview, R.drawable.repository, 0);
				
				if(stoprecursivecalling!=0)
					isCloseFragment(0, 8);
				
				positionSlider(8);
				showAlertDialogToShowMessageForTextCarousel(title, message, ok,
						Oldfontfamily);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onLayoutChange(final PagePojo pagePojo, int scaledWidth,
							   final List<LayoutBean> list) {

		try {
			// sélectionner l'action lors du clic sur la disposition sur le panneau de droite
			right_layout.setVisibility(View.GONE);
			// Shows block_layer as a clickable overlay so touches are absorbed while the layout is
			// rebuilt. The final UI post hides it again.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// block_layer is made visible and clickable so that touches land on it and not
					// on the canvas while the page is being replaced.
					block_layer.setEnabled(false);
					block_layer.setClickable(true);
					block_layer.setVisibility(View.VISIBLE);
				}
			});

			changesDone = true;
			changesDoneAutoSave = true;
			// Flag 17 replaces the page via reArrangePagePojoModified. It runs on the UI thread,
			// together with the redraw done by rightSprad.
			Runnable approate=new Runnable() {
				@Override
				public void run() {
					// Flag 17 replaces the elements of page 0 with those of the chosen layout
					// through reArrangePagePojoModified.
					rightSprad(
							"",
							17,
							"", pagePojo, "","");

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							block_layer.setEnabled(false);
							block_layer.setClickable(false);
							block_layer.setVisibility(View.GONE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
						}
					});
				}
			};
			runOnUiThread(approate);


			// The tool fragments are synced again so their selections match the new layout's
			// background, borders and text.
			getThemeBackgroundId();

			// Rearranges the bottom panel 500 ms later, independent of when the layout change
			// finishes.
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

	@Override
	public void AddphotosSlider(int value) {
		try {
			FragmentManager fm = getSupportFragmentManager();

			// The fragment is looked up by id only once. Later calls reuse the field.
			if (previewAddPhotosFragment == null) {
				previewAddPhotosFragment = (PreviewAddPhotosFragment) fm
						.findFragmentById(R.id.addphotos_fragment);
			}

			previewAddPhotosFragment.getView().setVisibility(value);
			previewAddPhotosFragment.setHeightAt();
			if (value == View.VISIBLE) {
				// Tag "10" marks the drop strip as the photo repository target, and onDrag treats
				// a drop with that tag as moving an image out of its slot.
				imageviewaddphotofrgment.setTag("10");
				previewAddPhotosFragment
						.setBook_width(imageBitmap, hcover_width, hcover_height,
								10.0F,
								10.0F, headerLayout.getMeasuredHeight());
				previewAddPhotosFragment.getView().getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								// The listener removes itself first, so it runs only for the next
								// layout pass. It then records the fragment's window position in
								// FragmentXYPosiotion for setBook_width.
								previewAddPhotosFragment.getView()
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								float x = previewAddPhotosFragment.getView()
										.getX();
								previewAddPhotosFragment.getView()
										.getY();
								previewAddPhotosFragment.getView()
										.getLocationInWindow(FragmentXYPosiotion);
								Log.e("width", x + "    x=    "
										+ FragmentXYPosiotion[0] + "  y=   "
										+ FragmentXYPosiotion[1]);


							}
						});


			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void BgSlider(int value)
	{


		try {
			FragmentManager fm = getSupportFragmentManager();
				if (previewBackgroundFragment == null) {
					previewBackgroundFragment = (PreviewBackgroundFragment) fm
							.findFragmentById(R.id.bg_fragment);

					// Theme data comes from the global GetTheme when one exists. Otherwise a new
					// GetTheme is built from the context, utility and preferences.
					GetTheme themePojoa = null;
					if (globalState.getGettheme() == null) {
						themePojoa = new GetTheme(mContext, utility, pref);
					} else {
						themePojoa = globalState.getGettheme();
					}
					ThemePojo pojo = themePojoa.getThemePojoDefault();


					previewBackgroundFragment.setThemeBG(new ArrayList<String>(Arrays.asList(pojo.getThemeImages())),pojo.getLabelKey_title(),themePojoa.getThemeList());
				}
				previewBackgroundFragment.getView().setVisibility(value);
				previewBackgroundFragment.setHeightAtFromPreview();
			if (value == View.VISIBLE) {
				// Tag "20" marks the drop strip as the background slider target, which onDrag
				// handles by passing an action code with imagelongpress.
				imageviewaddphotofrgment.setTag("20");
				previewAddPhotosFragment
						.getView()
						.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {

									@Override
									public void onGlobalLayout() {
										previewBackgroundFragment.getView()
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(this);
										previewBackgroundFragment
												.getView().getX();
										previewBackgroundFragment
												.getView().getY();
										previewBackgroundFragment.getView()
												.getLocationInWindow(
														FragmentXYPosiotion);

									}
								});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fontSlider(int value) {
		try {
			FragmentManager fm = getSupportFragmentManager();

			if (null == previewTextFragment) {
				previewTextFragment = (PreviewTextFragment) fm
						.findFragmentById(R.id.text_fragment);
				GetTheme themePojoa = null;
				if (globalState.getGettheme() == null) {
					themePojoa = new GetTheme(mContext, utility, pref);
				} else {
					themePojoa = globalState.getGettheme();
				}
				ThemePojo pojo = themePojoa.getThemePojoDefault();
				// The text fragment gets the default theme colours once, when it is first looked
				// up.
				previewTextFragment.setThemeColorArray(pojo.getThemeColors());
			}

			previewTextFragment.getView().setVisibility(value);
			previewTextFragment.setHeightAt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void borderSlider(int value) {
		try {
			FragmentManager fm = getSupportFragmentManager();

			if (previewBorderFragment == null) {
				previewBorderFragment = (PreviewBorderFragment) fm
						.findFragmentById(R.id.border_fragment);
				GetTheme themePojoa = null;
				if (globalState.getGettheme() == null) {
					themePojoa = new GetTheme(mContext, utility, pref);
				} else {
					themePojoa = globalState.getGettheme();
				}
				ThemePojo pojo = themePojoa.getThemePojoDefault();
				previewBorderFragment.setThemeColorArray(pojo.getThemeColors());
				previewBorderFragment.setCanvas_width(Float.valueOf(canvas_width));
				previewBorderFragment.setTransparentBg(isTransparentBG);
			}
			// The transparency flag is passed on every call, not only the first, because the
			// background can change between two openings.
			previewBorderFragment.setTransparentBg(isTransparentBG);
			previewBorderFragment.getView().setVisibility(value);
			previewBorderFragment.setHeightAt();

			if (value == View.VISIBLE) {
				try {
					// Opening the slider sets the border value with argument 10. Any failure there
					// is ignored.
					setBorderSlierValue(10);
				} catch (Exception e) {
				}

			}
			previewBorderFragment.setCanvas_width(Float.valueOf(canvas_width));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}


	public void applyTextLayout(final String layoutGroupCode, final String layoutType)
	{
		DataBaseHandler dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
		DatabaseManager.initializeInstance(dataBaseHandler);

		// The layouts are queried with lpOrientation, the orientation string that manageRightBt
		// recorded.
		final List<LayoutBean> layou = dataBaseHandler.getLayout(lpOrientation,
				pref.getLayoutName(),
				pref.getLAYOUT_GROUP_CODE(),
				"page", false);

		XmlParser parser = new XmlParser();
		List<PagePojo> pagePojos2 = null;

		try {
			// apply the first page layout that contains text
			for (int i = 0; i < layou.size(); i++) {
				pagePojos2 = new ArrayList<PagePojo>();
				pagePojos2 = parser
						.parse(layou.get(i).getLayoutXml(), layoutType,
								mContext, layou.get(i).getLayoutId());

				// The first parsed layout whose first page has at least one text element is
				// applied, and the method returns. When none has text, nothing changes.
				if (pagePojos2.get(0).getTextPojo() != null && pagePojos2.get(0).getTextPojo().size() > 0) {
					final PagePojo page = pagePojos2.get(0);
					onLayoutChange(page, 10, layou);
					return;
				}

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}

	public void rightLayout(String xpath, final PagePojo pagePojo) {

		try {
			// sélection du modèle
			final String layoutId=pagePojo.getLayoutID();
			FragmentManager fm = getSupportFragmentManager();
			if (previewRightLayoutFragment == null) {
				previewRightLayoutFragment = (PreviewRightLayoutFragment) fm
						.findFragmentById(R.id.right_layout_fragment);
			}


			// The layout fragment receives the orientation string and the current page through
			// IRightPageLayoutListener and shows the matching layouts.
			iRightPageLayoutListener=previewRightLayoutFragment;
			iRightPageLayoutListener.onRightLpStringChange(xpath, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
					"page", layoutId, pagePojo);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// flag: 11 background, 12 border color, 14 font color, 15 font family,
	// 16 border size, 17 layout, 18 default text
	@SuppressWarnings("static-access")
	public void rightSprad(String fontcolor, int flag, String fontfamily,
						   PagePojo pagePojo, final String bankGroundVectoreUrl,final String initalUrlForBackground)
	{
		// Every call pushes page and gallery snapshots before it changes anything. The exceptions
		// are flag -1, used for a redraw of an already changed page, and Utility.isBordercheckundo
		// equal to 1.
		if (flag != -1 && Utility.isBordercheckundo!=1)
		{
			insertInStackParpageBeans(evenArrayList);
			insertInStackParpageGalleryBeans(globalState.get_galleryList());
		}

		try {
			// Only page 0 is read and written, since the mug editor holds a single page.
			ParpageBean parpageBean = evenArrayList.get(0);
			switch (flag) {
				// For flag 11, fontcolor carries the background image URL. Every background entry
				// gets it as source and edited URL, and the last argument becomes its scaled
				// source.
				case 11:
					List<BackgroundPojo> list = parpageBean.getPagePojo()
							.getBackGroundPojo();
					for (BackgroundPojo backgroundPojo : list) {
						backgroundPojo.setSource(fontcolor);
						backgroundPojo.setScaledSource(initalUrlForBackground);

						backgroundPojo.setEditedUrl(fontcolor);
					// Sources under "theme_imges/" are owned by "admin" and all others by "user".
					if(!fontcolor.contains("theme_imges/")) {
						backgroundPojo.setOwner("user");
					}else if(fontcolor.contains("theme_imges/")){
						backgroundPojo.setOwner("admin");
					}
			try {
			    // A local file or storage path becomes the initial URL and clears any old crop.
			    // The vector code is stored only when it is not empty.
			    if(fontcolor.contains("file://") || fontcolor.contains("/storage")) {
					backgroundPojo.setInitalImageUrl(fontcolor);
					backgroundPojo.setCropBean(null);
						}
						if(!bankGroundVectoreUrl.equals("")) {
					backgroundPojo.setUniCode(bankGroundVectoreUrl) ;
						}
			} catch (Exception e) {
				e.printStackTrace();
			}
				}

					try {
						// white borders and text turn black on a transparent background
						List<ImagePojo> imgs=parpageBean.getPagePojo().getImagePojo();
						// When the new background is transparent, white borders and white text
						// turn black. Colours other than white stay as they are.
						for(ImagePojo img:imgs){
							if(img.getBorderColor().equals("ffffff") && isTransparentBG){
								img.setBorderColor("000000");
							}
						}
						List<TextPojo> txt=parpageBean.getPagePojo()
								.getTextPojo();
						for(TextPojo tex:txt){
							if(tex.getFontcolor().equals("ffffff") && isTransparentBG){
								tex.setFontcolor("000000");
							}
						}
				} catch (Exception e) {
								e.printStackTrace();
							}
					break;
				case 12:
					if(fontcolor.equals("ffffff") && isTransparentBG){
						fontcolor="000000";
					}
					List<ImagePojo> blist = parpageBean.getPagePojo()
							.getImagePojo();
					for (ImagePojo backgroundPojo : blist) {
						backgroundPojo.setBorderColor(fontcolor);
						// When the colour comes from a theme change, the border thickness is also
						// set to "0".
						if(isThemeApplyChangeTextColor)
							backgroundPojo.setBorderThinkness("0");
					}

					break;
				case 14:
					if(fontcolor.equals("ffffff") && isTransparentBG){
						fontcolor="000000";
					}
					List<TextPojo> flist = parpageBean.getPagePojo()
							.getTextPojo();
					if(fontcolor.equals("ffffff") && isTransparentBG){
						fontcolor="000000";
					}
					for (TextPojo textPojo : flist) {
						textPojo.setFontcolor(fontcolor);
					}

					break;
				case 15:
					List<TextPojo> fontList = parpageBean.getPagePojo()
							.getTextPojo();
					for (TextPojo textPojo : fontList) {
						textPojo.setFontfamilly(fontfamily);
					}
					break;
				case 16:
					List<ImagePojo> bgImagePojo = parpageBean.getPagePojo()
							.getImagePojo();
					for (ImagePojo imagePojo : bgImagePojo) {
						if(imagePojo.getBorderColor().equals("ffffff") && isTransparentBG){
							imagePojo.setBorderColor("000000");
						}
						imagePojo.setBorderThinkness(fontcolor);
					}
					isThemeApplyChangeTextColor=false;
					break;
				// The layout swap replaces the page's elements through reArrangePagePojoModified
				// with the chosen page and false as the last argument.
				case 17:
					parpageBean.setPagePojo(reArrangePagePojoModified(
							parpageBean.getPagePojo(), pagePojo, false));

					break;
				case 18:
					List<TextPojo> textPojos = parpageBean.getPagePojo()
							.getTextPojo();
					for (TextPojo textPojo : textPojos)
					{
						// The CDATA wrapper is removed and then added again, so repeated edits
						// never nest. For example, text already wrapped once stays wrapped once.
						String cdStrn = utility.removeCDATA(fontfamily);
						fontfamily = utility.addCDATA(cdStrn);
						textPojo.setDefaultText(fontfamily);
					}
					break;

				default:
					break;
			}
			evenArrayList.set(0, parpageBean);
		} catch (Exception e2) {
		}

		// The redraw is posted with runOnUiThread so rightSprad stays safe to call from any
		// thread.
		if (flag != 17) {
			// The redraw is posted to the UI thread because the canvas ImageView may only be
			// changed there. Both branches post the same render.
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {

							imageBitmap = loadBitampLayout(hcover_width,
									hcover_height,  0, false, 1, true);
							mCanvasImage.setImageBitmap(imageBitmap);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

		} else {
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {

							imageBitmap = loadBitampLayout(hcover_width,
									hcover_height,  0, false, 1, true);
							mCanvasImage.setImageBitmap(imageBitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
					return;
				}
			}

		}
		// The spare bitmap is recycled after each change so that only the newly rendered bitmap
		// stays in memory.
		try {
		if (imageBitmapToSaveInDb != null) {
			imageBitmapToSaveInDb.recycle();
			imageBitmapToSaveInDb = null;
		}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
    
    
    /**
     * Scales with a matrix to the requested size. The height comes before the width in the
     * argument order. For example, 400 by 300 with newHeight 150 and newWidth 200 gives factors
     * 0.5 and 0.5 and a 200 by 150 result. The result is null on an exception.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        Bitmap resizedBitmap = null;
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            int outWidth = newWidth;
            int outHeight = newHeight;

            float scaleWidth = ((float) outWidth) / width;
            float scaleHeight = ((float) outHeight) / height;
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight);

            // "RECREATE" THE NEW BITMAP
            resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                    false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resizedBitmap;
    }

    public List<Map<String, List<String>>> getLpLayoutPermutationsListByLp(List<String> lpArrayList) {
        List<Map<String, List<String>>> lpWithPermutations = null;
        try {
            /**
             * Builds, for every lp layout name, a map from that name to the list of its generated permutations.
            */
            lpWithPermutations = new ArrayList<Map<String,List<String>>>();
            Map<String,List<String>> lpWithPermutationMap = null;
            for (String lpName : lpArrayList) {
                //doing permutations witch current lp layout names and putting in one map
                ArrayList<String> permutationsListOfOneLp = new ArrayList<String>(utility.generatePerm(lpName));
                // Each layout name gets its own map with one entry, holding the list from
                // utility.generatePerm. An exception partway through returns the maps built up to
                // that point.
                lpWithPermutationMap = new HashMap<String, List<String>>();
                lpWithPermutationMap.put(lpName, permutationsListOfOneLp);
                
                //for all lps we are going to add them into list
                lpWithPermutations.add(lpWithPermutationMap);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return lpWithPermutations;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the text tool started from a tap or from openTextEditor. Other codes
        // go to the superclass unchanged.
        switch (requestCode) {
        case 100:
            if (resultCode == Activity.RESULT_OK) {
                // The snapshots are pushed before the copy below changes the text element, so undo
                // restores the text as it was before the tool opened.
                insertInStackParpageBeans(evenArrayList);
                insertInStackParpageGalleryBeans(globalState.get_galleryList());
                changesDone = true;
                changesDoneAutoSave = true;
                TextPojo textpojo = data.getParcelableExtra("RESULT");
                ParpageBean parpageBean = evenArrayList.get(0);
                PagePojo pojo = parpageBean.getPagePojo();
                List<TextPojo> textpojolist = pojo.getTextPojo();

                // The edited values are copied field by field into the text element at the
                // position sent with the request, which defaults to 0.
                int textListPosition = data.getIntExtra("textListPosition", 0);
                textpojolist.get(textListPosition)
                        .setFontcolor(textpojo.getFontcolor());

                textpojolist.get(textListPosition).setDefaultText(textpojo.getDefaultText());

                textpojolist.get(textListPosition).setFontsize(textpojo.getFontsize());
                textpojolist.get(textListPosition).setFontfamilly(textpojo.getFontfamilly());
                textpojolist.get(textListPosition).setAlign(textpojo.getAlign());
                textpojolist.get(textListPosition).setTextsize(textpojo.getTextsize());
                textpojolist.get(textListPosition).setOldTextSize(textpojo.getOldTextSize());
                pojo.setTextPojo(textpojolist);
                parpageBean.setPagePojo(pojo);
                evenArrayList.set(0, parpageBean);

                // Flag -1 redraws without pushing a second snapshot, since one was pushed above.
                rightSprad("0", -1, "", null, "", "");

                HashMap hashMap = (HashMap) data.getSerializableExtra("EDITACTION");
                Log.i("log", "" + hashMap.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
                TextEditorOperation(hashMap, false);
            }
            // The superclass receives every result except RESULT_CANCELED, including the RESULT_OK
            // handled above.
            if (resultCode != Activity.RESULT_CANCELED) {
                super.onActivityResult(requestCode, resultCode, data);
            }

            break;

        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    public PagePojo getPageLyout(String LayoutName) {
        try {
            parser = new XmlParser();
            list = new ArrayList<PagePojo>();
            // The layouts matching the name are parsed into the fields list, layoutList and
            // arrayList.
            layoutList = dataBase.getLayout(LayoutName,
                    pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", false);
            arrayList = new ArrayList<List<PagePojo>>();
            try {
                // An empty layoutList makes this print throw IndexOutOfBoundsException. The outer
                // catch handles it, and the current pagePojo is returned.
                System.out.println(layoutList.get(0));
                for (int h = 0; h < layoutList.size(); h++) {

                    list = parser.parse(layoutList.get(h).getLayoutXml(),
                            "page", mContext, layoutList.get(h).getLayoutId());

                    arrayList.add(list);
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The random pick is repeated once per parsed layout, and only the last pick is kept.
            // With no layouts, the pagePojo field keeps its previous value.
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.size() > 0) {
                    Random random = new Random();
                    list = arrayList.get(random.nextInt(arrayList.size()));
                    if (list.size() > 0) {
                        Random random2 = new Random();
                        pagePojo = list.get(random2.nextInt(list.size()));
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pagePojo;
    }

    @Override
    public void onTextChange(String text, int tag) {
        try {
         changesDone = true;
         changesDoneAutoSave =true;
            // Only tag 10 changes the page. Other tags only mark the project as changed.
            switch (tag) {
            case 10:
                rightSprad("0", 18, text, null, "", "");
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public HashMap<String, Object> genrateTempletNew() {
        // Both locals point to the same template object held in the field, so setLayoutTag changes
        // that shared object.
        TemplatePojo templatePojo = this.templatePojo;
        TemplatePojo templatePojo2 = this.templatePojo;
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        try {
            LayoutPojo layoutPojo = setLayoutTag(evenArrayList, templatePojo2);
            templatePojo2.setLayoutPojo(layoutPojo);
            String xml = "";
            // The "default" entry is a deep clone taken before any calculation, so later changes
            // to the shared template do not reach it.
            TemplatePojo defaultTemplet = (TemplatePojo)  utility.deepClone(templatePojo2);
            if (isCalculate) {
                // Only when isCalculate is true is evenArrayList replaced by a new list holding
                // the result of calculateAndSetValue at the parent page size, and the XML built
                // from it. Otherwise "cal" stays an empty string.
                evenArrayList = new ArrayList<ParpageBean>(calculateAndSetValue(evenArrayList, parentPageWidth, parentPageHeight));
                templatePojo.setLayoutPojo(setLayoutTag(evenArrayList, templatePojo));
                xml = utility.creatXML(templatePojo, true);
            }
            try {
                // The XML is also written to /sdcard/calculated_mug.xml. Any failure there is
                // ignored and does not affect the returned map.
                File file = new File("/sdcard/calculated_mug.xml");
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                osw.append(xml);
                osw.close();
                fos.close();
            } catch (Exception e2) {
            }
            hashMap.put("cal", xml);
            hashMap.put("default", defaultTemplet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hashMap;
        
    }
    
    @Override
    public LayoutPojo setLayoutTag(List<ParpageBean> parpageBeans,
            TemplatePojo generatedTemplate) {
        // The template's own layout object is filled and returned, not a copy.
        LayoutPojo layoutPojo = generatedTemplate.getLayoutPojo();
        List<PagePojo> pojosList = new ArrayList<PagePojo>();
        for (int j = 0; j < parpageBeans.size(); j++) {
            ParpageBean prPpageBean = parpageBeans.get(j);

            PagePojo cpPagePojo = prPpageBean.getPagePojo();
            List<TextPojo> cpTextArray = cpPagePojo.getTextPojo();
            /**** re-wrap text in a single cdata tag *****/
            for (int v = 0; v < cpTextArray.size(); v++) {
                TextPojo cTextPojo = cpTextArray.get(v);
                String txt = cTextPojo.getDefaultText();
                // Text is unwrapped and wrapped again in a single CDATA section, so text already
                // wrapped is not wrapped twice.
                String str = utility.removeCDATA(txt);
                cTextPojo.setDefaultText(utility.addCDATA(str).trim().trim());
                // A leading "#" is removed before the white check, so both "#ffffff" and "ffffff"
                // turn into "000000" on a transparent background.
                if (cTextPojo.getFontcolor().replace("#", "")
                        .equals("ffffff")
                        && isTransparentBG) {
                    cTextPojo.setFontcolor("000000");
                    cpTextArray.set(v, cTextPojo);
                    cpPagePojo.setTextPojo(cpTextArray);

                }
            }
            pojosList.add(cpPagePojo);
        }
        layoutPojo.setPagePojo(pojosList);

        return layoutPojo;
    }

    @Override
    public void onTextPrePrefrence(String text, int tag) {
        try {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            // Only tag 10 stores the text in RightTxt, which showAlertToEnterText later uses as
            // its hint or starting text. Every call shows a toast.
            if (tag == 10) {
                RightTxt = text;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHardCoverFlipIndex(Boolean mIsOpen) {
        System.out.println(" Default come in this..." + mIsOpen);
    }

    public void manageRightBt() {
        try {
            if (evenArrayList.size() > 0) {
                
                // The right layout panel is toggled. Closing shows the left button again, and
                // opening hides it.
                if (right_layout.getVisibility()==
                        View.VISIBLE) {
                    leftLayoutImageView.setVisibility(View.VISIBLE);
                    right_layout.setVisibility(View.GONE);
                    fOpenEditableFramelayout = null;

                } else {
                    leftLayoutImageView.setVisibility(View.GONE);

                    right_layout.setVisibility(View.VISIBLE);
                    fOpenEditableFramelayout = right_layout;

                    ParpageBean pp = evenArrayList.get(0);
                    StringBuffer even = new StringBuffer();
                    // The orientation string is built from each image slot's orientation in slot
                    // order. For example, orientations "A" then "B" give "AB".
                    for (int i = 0; i < pp.getPagePojo().getImagePojo()
                            .size(); i++) {
                        even.append(pp.getPagePojo().getImagePojo().get(i)
                                .getOrientaion());

                    }
                    // The text button path hides the panel again and only stores the orientation,
                    // which applyTextLayout later uses. The right button path opens the layout
                    // chooser.
                    if (IsTextBtn_Status == true) {
                        right_layout.setVisibility(View.GONE);
                        lpOrientation = even.toString();
                        fOpenEditableFramelayout = null;
                    } else {

                            String orien = even.toString();
                            rightLayout(orien, pp.getPagePojo());
                        
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public PagePojo getPageLyout(String LayoutName, String pageType) {

        // This version keeps its results in locals and takes the page type as an argument. It
        // returns null when no layout matches, otherwise a random page chosen the same way as in
        // the one-argument version.
        PagePojo pagePojo = null;

        XmlParser parser = new XmlParser();
        dataBase = DataBaseHandler.getInstance(mContext);
        List<PagePojo> list = new ArrayList<PagePojo>();
        List<LayoutBean> layout = dataBase.getLayout(LayoutName,
                pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), pageType, false);
        List<List<PagePojo>> arrayList = new ArrayList<List<PagePojo>>();

        try {
            for (int i = 0; i < layout.size(); i++) {

                list = parser.parse(layout.get(i).getLayoutXml(), pageType,
                        mContext, layout.get(i).getLayoutId());
                arrayList.add(list);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.size() > 0) {
                Random random = new Random();
                list = arrayList.get(random.nextInt(arrayList.size()));
                if (list.size() > 0) {
                    Random random2 = new Random();
                    pagePojo = list.get(random2.nextInt(list.size()));
                }

            }
        }

        return pagePojo;
    }

    public void enableClick() {
        try {
            // Sets the click listeners that onCreate held back for two seconds.
            add_photosview.setOnClickListener(this);
            bg_colorView.setOnClickListener(this);
            border_colorView.setOnClickListener(this);
            text_changeView.setOnClickListener(this);
            backbt.setOnClickListener(this);
            applyTextView.setOnClickListener(this);
            undoTextView.setOnClickListener(PreviewMugActivity.this);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public void updateAndInsertDB(List<Object> allTemplate, String operation,
            int status, int colunmId, String projectName, String layoutgunique,
            String bKProjectId, String allProjectHashMap, String createrType) {
        try {
            String json = gson.toJson(globalState.getAddPhotoIteList());
            // The operation is chosen by identity with Constant.INSERT or Constant.UPDATE, so
            // callers pass those constants themselves.
            if (operation == Constant.INSERT) {
                dataBase.insertProject(allTemplate, status, colunmId,
                        projectName, layoutgunique, productListDetailBean.getEN_Product_LabelText(),
                        productListDetailBean.getWidth(), productListDetailBean.getHeight(),
                        productListDetailBean.getBleed(), productListDetailBean.getPreview(),
                        productListDetailBean.getProductCode(),
                        allProjectHashMap, evenArrayList.get(0).getPagePojo()
                                .getImagePojo().size(), 1, "" + pref.getThemeName(),
                                productListDetailBean.getDE_Product_LabelText(),
                                productListDetailBean.getJA_Product_LabelText(),
                                productListDetailBean.getZH_TW_Product_LabelText(), productListDetailBean.getLayoutGroupCode(),
                                json, utility.getJsonOfBgImages(),null,
                                       
                       1);

            } else if (operation == Constant.UPDATE) {
                dataBase.updtaSaveProjectXml(bKProjectId, allTemplate,
                        allProjectHashMap, evenArrayList.get(0).getPagePojo()
                                .getImagePojo().size(), "" + pref.getThemeName(),
                                json    , utility.getJsonOfBgImages(),productListDetailBean.getPreview(),       
                       1,1);
           
                // An update deletes the old cover thumbnail before the new one is saved below.
                utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL, pref.getProjectName()); 
            }
            
            
            // The thumbnail is rendered, masked to the right half of the mug and pasted onto the
            // mug image, then saved as the project's cover thumbnail.
            Drawable mugDrawable = utility.getProductCodeImageDrawable(mContext, imageName+"_baseright");
            imageBitmap = loadBitampLayout(hcover_width, hcover_height,0,false,1,true);
            imageBitmap = pasteOverMugForRightMug(mugDrawable, createMaskedImageInImageCenterRightMug(mugDrawable,imageBitmap));
            utility.saveImage(mContext, imageBitmap,Constant.COVER_THUMBNAIL,pref.getProjectName());
        
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    @Override
    public void insertInStackParpageBeans(List<ParpageBean> allTemplate) {

        try {
            // The stack grows to six entries. At six, the oldest is removed before the new one is
            // added. The undo label turns blue while entries are being added below the limit.
            if (parpageEvenBeansStack.size() <= 5) {
                undoTextView.setTextColor(getResources().getColor(R.color.blue));
                parpageEvenBeansStack.add(gson.toJson(allTemplate, list1));
            } else {
                parpageEvenBeansStack.removeFirst();
                parpageEvenBeansStack.add(gson.toJson(allTemplate, list1));
            }

        } catch (Exception e) {
            System.out.println("Error = " + e);
        }

    }

    private void setStackParpageBeans() {
        String data = null;
        ArrayList<ParpageBean> pList;
        try {
            if (!parpageEvenBeansStack.isEmpty()) {
                // The restore clears and refills the existing list in place, so any other holder
                // of this list object sees the restored page.
                evenArrayList.clear();

                data = parpageEvenBeansStack.getLast();
                System.out.println("Data =" + data);
                pList = (ArrayList<ParpageBean>) gson.fromJson(data, list1);
                evenArrayList.addAll(pList);
                // The newest snapshot is removed once it has been restored, so the next undo goes
                // one step further back.
                parpageEvenBeansStack.removeLast();
            } else if (parpageEvenBeansStack.size() == 0) {
            } else {
                undoTextView.setTextColor(getResources().getColor(R.color.black));
            }


        } catch (Exception e) {
            System.out.println("Error in method=" + e);
        }
    }
    
    @Override
    public void insertInStackParpageGalleryBeans(List<GalleryBean> galleryList) {

        try {
            // The gallery stack is limited to six entries in the same way as the page stack.
            if (parpageGalleryListStack.size() <= 5) {
                parpageGalleryListStack.add(gson.toJson(galleryList, listGallery));
            } else {
                parpageGalleryListStack.removeFirst();
                parpageGalleryListStack.add(gson.toJson(galleryList, listGallery));
            }

        } catch (Exception e) {
            System.out.println("Error = " + e);
        }

    }

    private void setStackParpageGalleryBeans() {
        String data = null;
        List<GalleryBean> pList = new ArrayList<GalleryBean>();
        try {
            if (parpageGalleryListStack != null
                    && (!parpageGalleryListStack.isEmpty())) {
                // The global gallery list is refilled in place from the newest snapshot, which is
                // then removed.
                globalState.get_galleryList().clear();
                data = parpageGalleryListStack.getLast();
                pList = gson.fromJson(data, listGallery);
                globalState.get_galleryList().addAll(pList);
                parpageGalleryListStack.removeLast();
            } else if (parpageGalleryListStack != null
                    && parpageGalleryListStack.size() == 0) {
            } else {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.mDetector.onTouchEvent(event);
        // Returning true keeps the whole touch sequence on the canvas, so the detector sees the
        // down event that its tap, long press and double tap detection need.
        return true;
    }

    @Override
    public void onLongPress( MotionEvent e) {
        // Long presses count only in edit mode while the top layer is hidden. The touch point
        // opens the drag overlay for the slot beneath it.
        if (editImage.getVisibility() == View.GONE && !isTopmenu) {

            try {
                    PhotoSwitchContainerSlider(0, (int) e.getX(), (int) e.getY());
                    
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }
    
    private String getThemeBackgroundId() {
        List<ImagePojo> imagePojosArray = null;
        List<TextPojo> textPojosArrayList = null;
        List<BackgroundPojo> backgroundElementsArray = null;
        String backGroundSourceId = "0";
        try {
            
            pagePojo = evenArrayList.get(0).getPagePojo();
            imagePojosArray = pagePojo.getImagePojo();
            textPojosArrayList = pagePojo.getTextPojo();
            backgroundElementsArray = pagePojo.getBackGroundPojo();
            try {
                // With more than one background entry, the last one decides the selection and the
                // transparency flag. With none, the selection is "0" and the page is not
                // transparent.
                if (backgroundElementsArray != null && backgroundElementsArray.size()>0) {
                    for (BackgroundPojo backgroundPojo : backgroundElementsArray) {
                        backGroundSourceId = backgroundPojo.getSource();
                        previewBackgroundFragment.setSelectedView(backGroundSourceId);
                        
                        if(backGroundSourceId.contains("abckg_iApp_00-i5.png")){
                            isTransparentBG = true;
                        }else{
                            isTransparentBG = false;
                        }
                    }
                }else {
                    previewBackgroundFragment.setSelectedView("0");
                    isTransparentBG = false;
                }
                // The text and border fragments receive the transparency flag so their colour
                // handling matches the page.
                previewTextFragment.setTransparentBg(isTransparentBG);
                previewBorderFragment.setTransparentBg(isTransparentBG);
            } catch (Exception e) {
                try {
                    previewBackgroundFragment.setSelectedView("0");
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return backGroundSourceId;
                }
            }
            
            try {
                // Each of the three sections has its own try. A failure in one resets that
                // fragment's selection to "0" without stopping the others.
                if (imagePojosArray != null && imagePojosArray.size()>0) {
                    for (ImagePojo imagePojo : imagePojosArray) {
                        String borderColor = imagePojo.getBorderColor();
                        Log.i(getClass().getSimpleName(), "borderColor=" + borderColor);
                        previewBorderFragment.setSelectedView(borderColor);

                    }
                }else {
                    previewBorderFragment.setSelectedView("0");
                }
            } catch (Exception e) {
                try {
                    previewBorderFragment.setSelectedView("0");
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return backGroundSourceId;
                }
            }
            
            try {
                Log.i(getClass().getSimpleName(), "textPojosArrayList=" + textPojosArrayList);
                Log.i(getClass().getSimpleName(), "textPojosArrayList size =" + textPojosArrayList.size() );
                // The size is logged before this null check, so a null text list reaches the catch
                // and the selection becomes ("0", "0").
                if (textPojosArrayList != null && textPojosArrayList.size()>0) {
                    for (TextPojo textPojo : textPojosArrayList) {
                        String fontColor = textPojo.getFontcolor();
                        String fontFamily = textPojo.getFontfamilly();
                        Log.i(getClass().getSimpleName(), "fontColor=" + fontColor);
                        Log.i(getClass().getSimpleName(), "fontFamily=" + fontFamily);
                        previewTextFragment.setSelectedView(fontColor,fontFamily);
                    }
                }else {
                    previewTextFragment.setSelectedView("0","0");
                }
            } catch (Exception e) {
                try {
                    previewTextFragment.setSelectedView("0","0");
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return backGroundSourceId;
                }
            }


        } catch (Exception e3) {
            try {
                e3.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        
        return backGroundSourceId;
        
    }

    @Override
    public void onThemeChangeListener(ThemePojo themePojo) {
        // Both colour panels switch to the new theme's colours before the page changes.
        previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
        previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
        changesDone = true;
        changesDoneAutoSave = true;
        isThemeApplyChangeTextColor = true;
        Utility.isBordercheckundo = 0;
        if (themePojo.getLabelKey_title().equalsIgnoreCase(Constant.Theme0_title)) {
            // A background whose source contains "file" is kept. Any other is replaced by the
            // theme's cover image.
            if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
            }
        } else {
            if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
                // For themes other than Theme0, the first text element also becomes black in both
                // colour fields.
                if (evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0) {
                    evenArrayList.get(0).getPagePojo().getTextPojo().get(0).setTextColour("000000");
                    evenArrayList.get(0).getPagePojo().getTextPojo().get(0).setFontcolor("000000");
                }
            }
        }
        // A theme change empties both undo stacks and turns the undo label black, so the change
        // cannot be undone.
        parpageEvenBeansStack.clear();
        parpageGalleryListStack.clear();
        undoTextView.setTextColor(getResources().getColor(R.color.black));

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
                        mCanvasImage.setImageBitmap(imageBitmap);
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
        // The slider that matches STYLE_TYPE is reopened for PAGE_POSITION.
        onPostitionSelect(PAGE_POSITION);
    }

    @Override
    public void onLongPressedPopUp() {
        // This callback only reads the edit button's visibility and changes nothing.
        editImage.getVisibility();
    }

    public void showAlertDialogLongPress() {
        try {
            final Dialog dialog = new Dialog(this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            cancel.setVisibility(View.GONE);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            msg.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE, pref.getCheckedRadioButtonName(this)));
            ok.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON, pref.getCheckedRadioButtonName(this)));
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
    public boolean onSingleTapConfirmed(MotionEvent event) {
        try {
            eventstack = event;
            // Taps count only in edit mode. Text elements are tested before images.
            if (editImage.getVisibility() == View.GONE) {
                Log.v("ontouch2", "ontouch2");
                helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                isDodoAvailable();
                boolean istext = false;
                for (int i = 0; i < evenArrayList.size(); i++) {
                    for (int k = 0; k < evenArrayList.get(i).getPagePojo().getTextPojo().size(); k++) {
                        TextPojo textPojo = evenArrayList.get(i).getPagePojo().getTextPojo().get(k);
                        // Only text elements whose isContainerExist is not 1 and that have a click
                        // area can be hit.
                        if (textPojo.getIsContainerExist() != 1) {
                            if (textPojo.getTextClickArea() != null) {
                                // The bounds are strict. For a click area at x 100, y 50, 200 wide
                                // and 100 high, a tap at (150, 80) hits, while taps at (100, 80)
                                // or (300, 80) miss.
                                if ((int) textPojo.getTextClickArea().getX() < event.getX()) {
                                    if ((int) textPojo.getTextClickArea().getY() < event.getY()) {
                                        if (((int) textPojo.getTextClickArea().getX()) + textPojo.getTextClickArea().getWidth() > event.getX()) {
                                            if (((int) textPojo.getTextClickArea().getY()) + textPojo.getTextClickArea().getHeight() > event.getY()) {
                                                Intent newintent = new Intent(this, TextToolActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putParcelable("textdata", textPojo);

                                                newintent.putExtras(bundle);
                                                newintent.putExtra("pagetype", 1);
                                                newintent.putExtra("textListPosition", k);
                                                // The text tool returns to onActivityResult with
                                                // request code 100. The break leaves only the text
                                                // loop, and istext stops the image test for this
                                                // page and any later one.
                                                startActivityForResult(newintent, 100);
                                                istext = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (!istext) {
                        mLocalGalleryList = new ArrayList < >();
                        mLocalGalleryList.addAll(globalState.get_galleryList());

                        // Images are tested from the highest index down, so where click areas
                        // overlap, the later element wins.
                        for (int j = evenArrayList.get(i).getPagePojo().getImagePojo().size() - 1; j >= 0; j--) {
                            ImagePojo imagePojo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
                            if (imagePojo.getClickArea() != null) {
                                if ((int) imagePojo.getClickArea().getX() < event.getX()) {
                                    if ((int) imagePojo.getClickArea().getY() < event.getY()) {
                                        if (((int) imagePojo.getClickArea().getX()) + imagePojo.getClickArea().getWidth() > event.getX()) {
                                            if (((int) imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight() > event.getY()) {
                                                Log.e("imageclick ", i + "    R   " + i);
                                                xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                                                // The image's pixel rectangle is the canvas view's,
                                                // shifted right by half the difference between the
                                                // view width and mLayerWidth.
                                                float extralW = (xyHW[2] - mLayerWidth) / 2;
                                                imagePojo.setPixelX((xyHW[0] + extralW));
                                                imagePojo.setPixelY((xyHW[1]));
                                                imagePojo.setPixelWidth((xyHW[2]));
                                                imagePojo.setPixelHeight((xyHW[3]));
                                                sSelectedImagePath = imagePojo.getOriginalImageName();
                                                imageBaseUrl = imagePojo.getOriginalImageUrl();
                                                imageposition = j;
                                                // The ratio is taken before the height changes, so
                                                // the layer keeps its shape. For example, a layer
                                                // 672 by 336 with a mug 420 high becomes 336 high
                                                // and 672 wide.
                                                float ratio = mLayerWidth / mLayerHeight;
                                                mLayerHeight = ((mMugHeight * 80) / 100);
                                                mLayerWidth = mLayerHeight * ratio;
                                                layerEditable.setVisibility(View.VISIBLE);
                                                layerEditable.getLayoutParams().width = (int) mLayerWidth;
                                                layerEditable.getLayoutParams().height = (int) mLayerHeight;
                                                layerEditable.bringToFront();
                                                ivRightPage.setVisibility(View.VISIBLE);
                                                ivRightPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
                                                ivRightPage.getLayoutParams().height = (int) imagePojo.getClickArea().getHeight();
                                                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivRightPage.getLayoutParams();
                                                // The margins place ivRightPage exactly over the
                                                // click area. For example, parentPageWidth 672 with
                                                // a click area at x 100 and 200 wide gives a right
                                                // margin of 372.
                                                lp.setMargins(Math.round(imagePojo.getClickArea().getX()), Math
                                                        .round(imagePojo.getClickArea().getY()),
                                                    Math.round(Math.round(parentPageWidth) -
                                                        Math.round(imagePojo.getClickArea().getX() + imagePojo.getClickArea()
                                                            .getWidth())),
                                                    Math.round(parentPageHeight) -
                                                    Math.round(imagePojo.getClickArea().getY() + imagePojo.getClickArea()
                                                        .getHeight()));
                                                ivRightPage.requestLayout();

                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(0, View.GONE);
                                                }
                                                // The tapped slot is stored globally as the image to
                                                // crop before onSingleTouch opens the editing view.
                                                globalState.setCropImagePojo(imagePojo);
                                                mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(),
                                                    add_photosview, R.drawable.repository, 0);
                                                spreadpageH = (int) mMugHeight;
                                                spreadpageW = (int) mMugWidth;
                                                onSingleTouch(119, j, i, 10);
                                                istext = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (editImage.getVisibility() == View.GONE) {
            try {
                // A double tap only recomputes the layer size the same way as a tap. Returning
                // false leaves the event unhandled.
                float ratio = mLayerWidth / mLayerHeight;
                mLayerHeight = ((mMugHeight * 80) / 100);
                mLayerWidth = mLayerHeight * ratio;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void showAlertDialogForSaveingProject() {
        try {
            // FOR SAVING PROJECT IN THREAD
            stoptimertask();
            // The save is marked as a background save, so SaveImageInFileBack does not leave the
            // screen. The autosave timer is stopped while it runs and started again afterwards.
            isCalculate = false;
            IsProjectSaving = true;
            new SaveImageInFileBack().execute(pref.getProjectName());
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean AddPhotosSelectedPosition(final int position, int pagePosition, final GalleryBean imageBean, final int count, float xPosition, float yPosition) {

        // The global add-photos marker is set to the byte -11 before the photo is placed.
        globalState.setIsaddphotos((byte) -11);
        AddphotosSlider(0); // For addphotos slider in Mug
        add_photosview.setBackgroundColor(Color.TRANSPARENT);
        add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        mLocalGalleryList = new ArrayList < >();
        mLocalGalleryList.addAll(globalState.get_galleryList());
        pagePojo = evenArrayList.get(0).getPagePojo();
        isCroped = true;
        Log.e("pagePojo", "" + pagePojo.getImagePojo().size());

        // While the page has fewer slots than Constant.maxPhoto, the photo is added as a new slot.
        // Once the page is full, it can only replace the slot it was dropped on.
        boolean addphotostoslots = pagePojo.getImagePojo().size() < Constant.maxPhoto;
        if (addphotostoslots) {
            try {
                if ((ImageMetadataReader.readMetadata(new File(imageBean.getOriginalImageUrl().replace("file:/", "")))
                        .getFirstDirectoryOfType(ExifSubIFDDirectory.class) != null
                        || !(Constant.EXIF_FILTER.equalsIgnoreCase("Yes")))
                        && pagePojo.getImagePojo() != null && pagePojo.getImagePojo().size() == Constant.maxPhoto - 1) {
                    utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref.getCheckedRadioButtonName(mContext));
                    utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext));
                    utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref.getCheckedRadioButtonName(mContext));
                }
                addphotosgalleryList = new ArrayList < >();
                addphotosgalleryList.addAll(globalState.get_galleryList());
                String imagePAth = imageBean.getOriginalImageUrl();
                imagePAth = imagePAth.replace("/", "-");
                // The extension is taken from the last "." in the URL. For example, ".../img.jpg"
                // at position 3 is named "PHOTO_" plus the code from getUniCode(), then "3.jpg". A
                // URL with no "." throws, and the catch below handles it.
                String newpagfilename = imagePAth.substring(imagePAth.lastIndexOf("."));
                imagePAth = imagePAth.replace("file://", "");
                imageBean.setImageName("PHOTO_" + utility.getUniCode() + position + newpagfilename);
                isEdit = true;
                addphotosgalleryList.add(imageBean);
                globalState.set_galleryList(addphotosgalleryList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count == 0)
                            add_photos_count.setVisibility(View.GONE);
                    }
                });
                spradType = 10;
                // Only the page is snapshotted on this path, before AddImageTask adds the slot.
                insertInStackParpageBeans(evenArrayList);
                if (spradType == 10) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
                    } else {
                        new AddImageTask().execute(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                spradType = 10;
                // The drop x is converted to canvas coordinates by subtracting the canvas's left
                // edge. For example, a screen 1080 wide and a canvas 672 wide give an edge at 204,
                // so a drop at x 300 lands at 96.
                float dropedAria_X = metrics.widthPixels / 2 - hcover_width / 2;
                if (xPosition > dropedAria_X) {
                    insertInStackParpageBeans(evenArrayList);
                    xPosition = Math.abs(xPosition - dropedAria_X);
                    yPosition = Math.abs(yPosition - headerLayout.getMeasuredHeight());
                    xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                    // When the canvas top is within two header heights of the top of the window,
                    // one header height is added back to the drop y.
                    if ((xyHW[1] - (headerLayout.getMeasuredHeight() * 2)) < 0)
                        yPosition = yPosition + headerLayout.getMeasuredHeight();

                    for (int j = 0; j < evenArrayList.get(0).getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(j);
                        if (imagePojo.getClickArea() != null)
                            if ((int) imagePojo.getClickArea().getX() < xPosition)
                                if ((int) imagePojo.getClickArea().getY() < yPosition)
                                    if (((int) imagePojo.getClickArea().getX()) + imagePojo.getClickArea().getWidth() > xPosition)
                                        if (((int) imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight() > yPosition) {
                                            // A photo with the same orientation as the slot
                                            // replaces the slot's image in place and returns at
                                            // once. Any other photo removes the slot and adds a
                                            // new one through AddImageTask.
                                            if (imageBean.getOrientations().equalsIgnoreCase(imagePojo.getOrientaion())) {
                                                addPhotoTorepository(0, j);
                                                imagePojo.setOriginalImageUrl(imageBean.getOriginalImageUrl());
                                                imagePojo.setRotation(imageBean.getAngle());
                                                imagePojo.setImage_url(imageBean.getImageUrl());
                                                imagePojo.setEditedImageUrl(imageBean.getEditedImageUrl());
                                                imagePojo.setCropBean(null);
                                                RefereshList();
                                                return true;
                                            }
                                            // The return value becomes the result of
                                            // removeImageRightFromIndex from here on.
                                            addphotostoslots = removeImageRightFromIndex(0, j);
                                            addphotosgalleryList = new ArrayList < >();
                                            addphotosgalleryList.addAll(globalState.get_galleryList());
                                            String imagePAth = imageBean.getOriginalImageUrl();
                                            imagePAth = imagePAth.replace("/", "-");
                                            String newpagfilename = imagePAth.substring(imagePAth.lastIndexOf("."));
                                            imagePAth = imagePAth.replace("file://", "");
                                            imageBean.setImageName("PHOTO_" + utility.getUniCode() + position + newpagfilename);
                                            isEdit = true;
                                            addphotosgalleryList.add(imageBean);
                                            globalState.set_galleryList(addphotosgalleryList);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (count == 0)
                                                        add_photos_count.setVisibility(View.GONE);
                                                }
                                            });
                                            spradType = 10;
                                            if (Build.VERSION.SDK_INT >= 11) {
                                                new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0, j);
                                            } else {
                                                new AddImageTask().execute(evenArrayList.size(), j);
                                            }

                                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is true when a slot was free, and otherwise whatever the last slot removal
        // returned.
        return addphotostoslots;
    }

    @Override
    public void AddPhotosCount(int posFlag, boolean b) {
        if (add_photos_count == null)
            add_photos_count = (TextView) findViewById(R.id.add_photos_count);
        // A posFlag of 0 hides the badge. Any other value shows the size of the global repository
        // list.
        if (posFlag != 0) {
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

    @Override
    public void onBackgroundImagesAdded(boolean isBackgroundTouched) {
        // The project is marked as changed only when a background was touched. False leaves the
        // flag as it was.
        if (isBackgroundTouched)
            changesDone = true;
    }

    private void showDialogOnTextColorFontChange() {
        try {
            // This activity is passed as the dialog's listener, so the dialog's buttons call
            // onYesPress and onNoPress.
            CustomDialog customDailog = new CustomDialog(this, this,
                utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE, pref.getCheckedRadioButtonName(mContext)),
                utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)),
                utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes, pref.getCheckedRadioButtonName(mContext)),
                utility.getString(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no, pref.getCheckedRadioButtonName(mContext)),
                true);
            customDailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            customDailog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onNoPress() {
        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
        isDodoAvailable();
    }

    @Override
    public void onYesPress() {
        text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
        text_changeView.setBackgroundColor(Color.TRANSPARENT);
        text_changeView.setTextColor(Color.parseColor("#" + "000000"));
        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
        isDodoAvailable();
        // A layout with text matching the current orientations is applied first, and the text
        // editor opens after that.
        applyTextLayout(lpOrientation, "page");
        openTextEditor();
    }

    private void openTextEditor() {
        try {
            Handler handle = new Handler();
            // The 500 ms delay lets the updates posted by the layout change run before text
            // element 0 and its click area are read.
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextPojo textPojo = evenArrayList.get(0).getPagePojo().getTextPojo().get(0);
                    // The tool opens only for a text element without a container flag of 1 that
                    // already has a click area. Otherwise nothing happens.
                    if (textPojo.getIsContainerExist() != 1) {
                        if (textPojo.getTextClickArea() != null) {
                            Intent intent = new Intent(PreviewMugActivity.this, TextToolActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("textdata", textPojo);
                            intent.putExtras(bundle);
                            intent.putExtra("pagetype", 1);
                            intent.putExtra("textListPosition", 0);
                            startActivityForResult(intent, 100);
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyText() {
        try {
            getThemeBackgroundId();
            right_layout.setVisibility(View.GONE);
            add_photosview.setBackgroundColor(Color.TRANSPARENT);
            add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
            bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
            bg_colorView.setBackgroundColor(Color.TRANSPARENT);
            bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            // When the text panel is open, applyText closes it. Otherwise it highlights the text
            // button and opens the panel according to the right indicator label.
            if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
                isCloseFragment(View.INVISIBLE, View.GONE);
                fOpenEditableFragment = null;
                text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                text_changeView.setBackgroundColor(Color.TRANSPARENT);
                text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            } else {
                text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                text_changeView.setBackgroundResource(R.drawable.rounded_bg);
                text_changeView.setTextColor(Color.parseColor("#0699E3"));
                STYLE_TYPE = 13;
                if (rightIndexText.getText().toString().trim().equalsIgnoreCase("cover")) {
                    isCloseFragment(View.INVISIBLE, View.VISIBLE);
                    fOpenEditableFragment = previewTextFragment;
                } else {
                    if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
                        isCloseFragment(View.INVISIBLE, View.GONE);
                        fOpenEditableFragment = null;
                        text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                    } else {
                        rightLayoutImageView.setVisibility(View.VISIBLE);
                        isCloseFragment(View.INVISIBLE, View.VISIBLE);
                        fOpenEditableFragment = previewTextFragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************************************************************
     * LOAD PHOTO CONTAINER
     ************************************************************/
    private void loadphotocontainerview() {
        rightframe = (FrameLayout) findViewById(R.id.rightcontainer);
        leftframe = (FrameLayout) findViewById(R.id.leftcontainer);
        // The left drag container stays hidden. Drags use only the right container's two views.
        leftframe.setVisibility(View.GONE);
        imageviewaddphotofrgment = (ImageView) findViewById(R.id.addphotofrgment);
        imageviewR1 = (ImageView) findViewById(R.id.containerR1);
        imageviewR2 = (ImageView) findViewById(R.id.containerR2);
    }

    private void ImageViewOnTouchEvent(int viewId) {
        imageviewR1.invalidate();
        imageviewR2.invalidate();
        // The two views, the drop strip and both toolbar icons become drag targets. Listeners are
        // set on every call because the drag overlay is rebuilt each time.
        imageviewR1.setOnDragListener(this);
        imageviewR2.setOnDragListener(this);
        imageviewR1.setOnLongClickListener(this);
        imageviewR2.setOnLongClickListener(this);
        imageviewaddphotofrgment.setOnDragListener(this);
        add_photos_imageview.setOnDragListener(this);
        bg_photos_imageview.setOnDragListener(this);
        // viewid is the view that onDrag compares against to tell a drop on the canvas from a drop
        // on a slider.
        viewid = imageviewR1;
        // The long clicks are performed in code, so the drag starts from the same long press
        // without a second touch.
        imageviewR1.performLongClick();
        imageviewR2.performLongClick();
        // The second view stops being a drop target once the drag has started.
        imageviewR2.setOnDragListener(null);
    }

    @Override
    public boolean onDrag(android.view.View view, android.view.DragEvent dragEvent) {
        int dragEvents = dragEvent.getAction();
        float x = dragEvent.getX();
        float y = dragEvent.getY();
        switch (dragEvents) {

            // A darkened filter marks the view under the drag, and leaving it restores the light
            // filter.
            case DragEvent.ACTION_DRAG_ENTERED:
                ((ImageView) view).setColorFilter(Color.parseColor("#80000000"));
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                ((ImageView) view).setColorFilter(Color.parseColor("#80ffffff"));
                view.invalidate();
                return true;
            case DragEvent.ACTION_DROP:
                ImagePojo imagePojo = new ImagePojo();
                // The drag data is the source slot index, as text, taken from the view's tag in
                // onLongClick.
                String dragData = dragEvent.getClipData().getItemAt(0).getText().toString();
                isCroped = true;
                // A drop on the photo strip with more than one image passes a clone of the dragged
                // slot to onImageChangeBaseActivity with code 41 and closes the overlay and the
                // slider.
                if (view.getTag().equals("10") && !view.getContentDescription().equals(viewid.getContentDescription())
                        && evenArrayList.get(0).getPagePojo().getImagePojo().size() > 1) {
                    try {
                        imagePojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(dragData)));
                        onImageChangeBaseActivity(0, Integer.parseInt(dragData), 10, 41, imagePojo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PhotoSwitchContainerSlider(8, 0, 0);
                    AddphotosSlider(View.GONE);
                } else {
                    // A drop on the background strip passes the clone with code 124 and
                    // imagelongpress as the slot, then closes the background slider.
                    if (view.getTag().equals("20") && !view.getContentDescription().equals(viewid.getContentDescription())) {
                        try {
                            imagePojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(dragData)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onImageChangeBaseActivity(0, imagelongpress, 10, 124, imagePojo);
                        BgSlider(View.GONE);
                        PhotoSwitchContainerSlider(8, 0, 0);
                    } else if (view.getContentDescription().equals(viewid.getContentDescription()) && !view.getTag().equals("10")) {
                        pagePojo = evenArrayList.get(0).getPagePojo();
                        spradType = 116;

                        /***********Set View to container == R**********/
                        String CpagePositionImage = imageviewR1.getTag().toString();
                        // The target slot is the one whose click area holds the drop point. If
                        // several areas hold it, the last index wins, since the loop does not stop
                        // early.
                        for (int i = 0; i <= pagePojo.getImagePojo().size() - 1; i++) {
                            imagePojo = pagePojo.getImagePojo().get(i);
                            if (((int) imagePojo.getClickArea().getX() < x)
                                    && ((int) imagePojo.getClickArea().getY() < y)
                                    && (((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > x)
                                    && (((int) imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight()) > y) {
                                view.setTag(i);
                                viewid.setContentDescription("R");
                            }
                        }

                        // The page and the gallery are snapshotted before the swap, so undo can
                        // reverse it.
                        SwitchContainerStack(true);
                        /***********Clone the dropped-on slot and the dragged slot, then swap their images**********/
                        ImagePojo adjustPojo = null;
                        try {
                            imagePojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(view.getTag().toString())));
                            adjustPojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(CpagePositionImage)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ImageView.ScaleType CimageViewScale = imagePojo.getScaleType();
                        ImageView.ScaleType OimageViewScale = adjustPojo.getScaleType();

                        CropBean CropObj = new CropBean();
                        // For a cropped slot, the crop path stands in for the image URL. The
                        // edited URL is kept only when it is not empty.
                        if (imagePojo.getCropBean() != null) {
                            Eimagenameurl = imagePojo.getCropBean().getCropPath();
                            if (imagePojo.getEditedImageUrl() != null && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                Eeditableimageurl = imagePojo.getEditedImageUrl();
                            } else {
                                Eeditableimageurl = "";
                            }
                        } else {
                            Eimagenameurl = imagePojo.getImage_url();
                            Eeditableimageurl = imagePojo.getEditedImageUrl();
                        }
                        Eoriginalimageurl = imagePojo.getOriginalImageUrl();
                        Esoruce = imagePojo.getSource();
                        Ealbumname = imagePojo.getAlbumName();
                        Einitaily = imagePojo.getInitalImageUrl();
                        Erotation = imagePojo.getRotation();
                        Eoriginalimagename = imagePojo.getOriginalImageName();
                        Eoriginalcroppedstring = imagePojo.isCroped();
                        if (adjustPojo.getCropBean() != null) {
                            Oimagenameurl = adjustPojo.getCropBean().getCropPath();
                            if (adjustPojo.getEditedImageUrl() != null && !adjustPojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                Oeditableimageurl = adjustPojo.getEditedImageUrl();
                            } else {
                                Oeditableimageurl = "";
                            }
                        } else {
                            Oimagenameurl = adjustPojo.getImage_url();
                            Oeditableimageurl = adjustPojo.getEditedImageUrl();
                        }
                        Ooriginalimageurl = adjustPojo.getOriginalImageUrl();
                        Osoruce = adjustPojo.getSource();
                        Oalbumname = adjustPojo.getAlbumName();
                        Oinitaily = adjustPojo.getInitalImageUrl();
                        Orotation = adjustPojo.getRotation();
                        Ooriginalimagename = adjustPojo.getOriginalImageName();
                        Ooriginalcroppedstring = adjustPojo.isCroped();

                        // The dragged slot's crop settings are kept aside and move to the target
                        // slot together with its image.
                        CropObj = adjustPojo.getCropBean();

                        adjustPojo.setImage_url(Eimagenameurl);
                        adjustPojo.setOriginalImageUrl(Eoriginalimageurl);
                        adjustPojo.setSource(Esoruce);
                        adjustPojo.setAlbumName(Ealbumname);
                        adjustPojo.setEditedImageUrl(Eeditableimageurl);
                        adjustPojo.setInitalImageUrl(Einitaily);
                        adjustPojo.setRotation(Erotation);
                        adjustPojo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        adjustPojo.setCropBean(imagePojo.getCropBean());
                        adjustPojo.setOriginalImageName(Eoriginalimagename);
                        adjustPojo.setCroped(Eoriginalcroppedstring);

                        imagePojo.setImage_url(Oimagenameurl);
                        imagePojo.setOriginalImageUrl(Ooriginalimageurl);
                        imagePojo.setSource(Osoruce);
                        imagePojo.setAlbumName(Oalbumname);
                        imagePojo.setEditedImageUrl(Oeditableimageurl);
                        imagePojo.setInitalImageUrl(Oinitaily);
                        imagePojo.setRotation(Orotation);
                        imagePojo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imagePojo.setCropBean(CropObj);
                        imagePojo.setOriginalImageName(Ooriginalimagename);
                        imagePojo.setCroped(Ooriginalcroppedstring);

                        // The scale types are swapped after the fields, so each image keeps its
                        // own scale type in its new slot.
                        imagePojo.setScaleType(OimageViewScale);
                        adjustPojo.setScaleType(CimageViewScale);

                        // The two clones are written back crosswise. For example, dragging slot 0
                        // onto slot 2 puts slot 2's image in slot 0 and slot 0's image in slot 2.
                        evenArrayList.get(0).getPagePojo().getImagePojo().set(Integer.parseInt(CpagePositionImage.toString()), adjustPojo);
                        evenArrayList.get(0).getPagePojo().getImagePojo().set(Integer.parseInt(view.getTag().toString()), imagePojo);
                        PagePojo newPagePojo = new PagePojo();
                        newPagePojo = evenArrayList.get(0).getPagePojo();
                        newPagePojo.setImagePojo(evenArrayList.get(0).getPagePojo().getImagePojo());
                        evenArrayList.get(0).setPagePojo(newPagePojo);
                        RefereshList();
                    } else {
                        hideVisibleLayerOnImageview();
                    }
                }
                ((ImageView) view).clearColorFilter();
                view.invalidate();
                return true;
            // A drag that ends without a successful drop hides the overlay and clears the
            // long-press flag. A successful drop leaves this work to the drop case.
            case DragEvent.ACTION_DRAG_ENDED:
                ((ImageView) view).clearColorFilter();
                view.invalidate();
                if (!dragEvent.getResult()) {
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE, imageviewR1);
                    FlipViewController.isonlongpress = false;
                    imageviewaddphotofrgment.setVisibility(View.GONE);
                }
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            case DragEvent.ACTION_DRAG_STARTED:
                ((ImageView) view).setColorFilter(Color.parseColor("#80ffffff"));
                return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onLongClick(View view) {
        try {
            // A drag starts only when DrawBookPage decoded a bitmap for the slot under the press.
            // Otherwise the overlay is closed.
            if (bDragbitmap != null) {
                ClipData dragData = ClipData.newPlainText("TAG", view.getTag().toString());
                // The view's tag must parse as an int, because it is the slot index. A
                // NumberFormatException is caught below.
                imageposition = Integer.parseInt(view.getTag().toString());
                View.DragShadowBuilder toShadow = ImageDragShadowBuilder.fromBitmap(PreviewMugActivity.this,
                        bDragbitmap);
                view.startDrag(dragData, toShadow, null, 0);
            } else {
                PhotoSwitchContainerSlider(8, 0, 0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Returning false means the long click is not reported as consumed.
        return false;
    }

    /************************************************************
     * SET BOOK LAYOUT AND DIMENSION
     ************************************************************/
    public void setBook_width(int pagePosition, float Pheight, float Pwidth, int i, String pname, int x, int y) {
        try {
            SetVisibilityOfImage(View.GONE, imageviewR1);
            // The overlay is drawn over the pressed slot before the drop strip is sized and
            // dragging is set up.
            DrawBookPage(pagePosition, Pwidth, Pheight, 1, x, y);
            SetVisibilityOfImage(View.VISIBLE, imageviewaddphotofrgment);
            // While a photo or background slider is open, the drop strip reaches the slider's
            // recorded window y and starts at its x. Otherwise its height is 0, so it takes no
            // room.
            if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE || previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
                imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];
                ((ViewGroup.MarginLayoutParams) imageviewaddphotofrgment.getLayoutParams()).setMargins(FragmentXYPosiotion[0], 0, 0, 0);
            } else {
                imageviewaddphotofrgment.getLayoutParams().height = 0;
            }
            ImageViewOnTouchEvent(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**********PLACE THE DRAG VIEWS OVER THE IMAGE UNDER THE TOUCH POINT*******/
    public void DrawBookPage(int pagePosition, float width, float height, int selectedPage, int x, int y) {
        if (editImage.getVisibility() == View.GONE) {
            for (int j = 0; j < evenArrayList.get(0).getPagePojo().getImagePojo().size(); j++) {
                ImagePojo imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(j);
                String imageUrl = null;
                // The drag image comes from the crop path for a cropped slot, or from the edited
                // URL for names containing "PHOTO_" or "COVER_", and from the image URL otherwise.
                if (imagePojo.getCropBean() != null) {
                    if (imagePojo.getEditedImageUrl() != null && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                        if (imagePojo.getEditedImageUrl() != null && !imagePojo.getEditedImageUrl().equals("")) {
                            String imgname = imagePojo.getEditedImageUrl().substring(imagePojo.getEditedImageUrl().lastIndexOf("/") + 1);
                            Log.e("PreviewActivity imgname ", imgname + "");
                            if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imagePojo.getCropBean() != null) {
                                imageUrl = imagePojo.getCropBean().getCropPath();
                            } else if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imagePojo.getCropBean() == null) {
                                imageUrl = imagePojo.getEditedImageUrl();
                            } else {
                                imageUrl = imagePojo.getImage_url();
                            }
                            if (imageUrl != null) {
                                // When the path starts with "file:", everything up to
                                // and including the first "/" is dropped.
                                if (imageUrl.startsWith("file:")) {
                                    imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                                }
                            }
                        }
                    } else {
                        imageUrl = imagePojo.getCropBean().getCropPath();
                        if (imageUrl != null) {
                            if (imageUrl.startsWith("file:")) {
                                imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                            }
                        }
                    }
                } else {
                    imageUrl = imagePojo.getImage_url();
                    if (imageUrl != null) {
                        if (imageUrl.startsWith("file:")) {
                            imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                        }
                    }
                }
                SetVisibilityOfImage(View.VISIBLE, imageviewR1);
                imageviewR1.getLayoutParams().width = (int) width;
                imageviewR1.getLayoutParams().height = (int) height;
                // The slot under the long press is found with the same strict bounds test as a
                // tap.
                if (imagePojo.getClickArea() != null && ((int) imagePojo.getClickArea().getX() < x) && ((int) imagePojo.getClickArea().getY() < y)
                        && (((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > x)
                        && (((int) imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight()) > y) {
                    imagelongpress = j;
                    imageviewR1.setTag(j);
                    try {
                        // The drag image is decoded at the slot's click area size with the slot's
                        // rotation.
                        bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), imageUrl, imagePojo.getRotation());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SetVisibilityOfImage(View.VISIBLE, imageviewR2);
                    imageviewR2.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
                    imageviewR2.getLayoutParams().height = (int) imagePojo.getClickArea().getHeight();

                    ((ViewGroup.MarginLayoutParams) imageviewR2.getLayoutParams()).setMargins((int) imagePojo.getClickArea().getX(),
                            (int) imagePojo.getClickArea().getY(), (Math.round(Math.round(width) - Math.round(imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()))
                    ), Math.round(height - (imagePojo.getClickArea().getY() + imagePojo
                            .getClickArea().getHeight())));
                    break;
                } else {
                    // Each slot tested before the hit recycles the previous drag bitmap, so only
                    // the bitmap of the slot that was hit survives.
                    if (bDragbitmap != null) {
                        bDragbitmap.recycle();
                        bDragbitmap = null;
                    }
                }
            }
        }
    }

    public boolean PhotoSwitchContainerSlider(int MODE, int LMTAG, int RMTAG) {
        try {

            // Mode 0 opens the overlay at the given point and mode 8 closes it. The method returns
            // false in every case.
            if (MODE == 0) {
                setBook_width(0, parentPageHeight, parentPageWidth, 0, "ALBUMBOOK", LMTAG, RMTAG);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);
            } else {
                if (rightframe != null) {
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE, imageviewR1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*****************************
     * PUSH THE CURRENT PAGE STATE ONTO THE STACKS
     *****************************/
    public void SwitchContainerStack(boolean stat) {
        // The page is snapshotted only when stat is true. The gallery list is snapshotted on every
        // call.
        if (stat == true) {
            insertInStackParpageBeans(evenArrayList);
        }
        insertInStackParpageGalleryBeans(globalState.get_galleryList());
    }

    @Override
    public void RefereshList() {
        // The refresh runs on the UI thread, closes the overlay and redraws without a snapshot
        // through flag -1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetVisibilityOfImage(View.GONE, imageviewR1);
                PhotoSwitchContainerSlider(8, 0, 0);
                rightSprad("0", -1, "", null, "", "");
                // Paths that set isCroped, such as a drop or an added photo, skip the crop view.
                // Otherwise the selected image is found again by its original name, with the last
                // match winning.
                if (!isCroped) {
                    for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {
                        if (evenArrayList.get(0).getPagePojo().getImagePojo().get(i).getOriginalImageName().equals(sSelectedImagePath)) {
                            imageposition = i;
                        }
                    }
                    ImagePojo ImagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(imageposition);
                    xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                    // The crop view is refreshed over the canvas rectangle, shifted by half the
                    // difference between the view width and the layer width.
                    float diffOfXdist = ((float) xyHW[2] - mLayerWidth) / 2;
                    ImagePojo.setPixelX(xyHW[0] + (diffOfXdist));
                    ImagePojo.setPixelY(xyHW[1]);
                    ImagePojo.setPixelWidth(xyHW[2]);
                    ImagePojo.setPixelHeight(xyHW[3]);
                    globalState.setCropImagePojo(ImagePojo);
                    RefreshCropView(ImagePojo, xyHW);
                }
            }
        });
    }

	public void showDialog_SaveProject() {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView tv_cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView tv_ok = (TextView) dialog.findViewById(R.id.ok);

			TextView tvcustommessage = (TextView) dialog.findViewById(R.id.msg);
			tvcustommessage.setText(utility.getString(
					Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));

			tv_ok.setText(utility.getString(
					Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));
			tv_cancel.setText(utility.getString(
					Constant.Preview_allert_no,
					pref.getCheckedRadioButtonName(mContext)));

			// No leaves for the menu without saving, for the mug, my project and ordered sources.
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if (globalState.getFROM() == Constant.MUG) {
						Intent in = new Intent(mContext,
								MenuActivity.class);
						startActivity(in);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						Intent in = new Intent(mContext,
								MenuActivity.class);
						startActivity(in);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						Intent in = new Intent(mContext,
								MenuActivity.class);
						startActivity(in);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				}
			});
			tv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try{
												// Save runs SaveImageInFileBack with the current
												// name. Back has already set IsProjectSaving to
												// false, so the task opens the menu when it
												// finishes.
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
													new SaveImageInFileBack()
															.executeOnExecutor(
																	AsyncTask.THREAD_POOL_EXECUTOR,
																	pref.getProjectName());
												} else {
													new SaveImageInFileBack()
															.execute(pref.getProjectName());
												}
											}catch (IllegalArgumentException e) {
			                                    e.printStackTrace();
			                                } catch (IllegalStateException e) {
			                                    e.printStackTrace();
			                                }
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}
	


	private void saveBackgroundImages(){
		try{
			// The list ends up with exactly one entry, the source of page 0's first background.
			backgroundImagesArr.clear();
			backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource());
			previewBackgroundFragment.refreshCustomAdapter();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onButtonClickListnertoActivity() {
		previewBackgroundFragment.setCustomButtonListnerToActivity(this);
		isCloseFragment(0, 8);
		PagePojo page=evenArrayList.get(0).getPagePojo();
		BackgroundPojo backgroundPojo=(BackgroundPojo) page.getBackGroundPojo().get(0);
		xyHW = utility
				.getXYCordinatedOfView(mCanvasImage);
		float page_x_position = (xyHW[2] -mLayerWidth)/2.0F;
		float pixelX=xyHW[0]+page_x_position;
		backgroundPojo.setPixelX(pixelX);
		backgroundPojo.setPixelY(xyHW[1]);
		backgroundPojo.setPixelWidth(xyHW[2]);
		backgroundPojo.setPixelHeight(xyHW[3]);	
		// Unlike the background edit button in onClick, which uses the mug size, this path uses
		// the canvas size as the spread size.
		spreadpageH = hcover_height;
		spreadpageW = hcover_width;
		
		onSingleTouch(119, 0, 0, 125);
	}
	@Override
	public void AddBackgroundsCount(int Count, boolean isChangedDone) {
		if (add_backgrounds_count == null) {
			add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);
		}
		// callOnResume is set on every call, whatever the count. A count of 0 hides the badge.
		callOnResume = true;
		if (Count != 0) {
			add_backgrounds_count.setVisibility(View.VISIBLE);
			add_backgrounds_count.setText(Count + "");
		} else {
			add_backgrounds_count.setVisibility(View.GONE);
		}
		if (isChangedDone) {
			changesDone = isChangedDone;
			changesDoneAutoSave = true;
			
		} 
		
	}

	@Override
	public void onBackgroundImageDeleted(String source,int ListNumber) {
		boolean ISPresent = false;
		// The fragment removes the custom background only when no page uses it as its first
		// background. The source strings must match exactly.
		for(int i =0;i<evenArrayList.size();i++){
			String source_back = ((BackgroundPojo) evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)).getSource();
			if(source.equals(source_back)){
				ISPresent = true;
				break;
			}
		}
		
		if(!ISPresent)
		previewBackgroundFragment.deleteCustomBg(ListNumber);
	}
	@Override
	protected void onStart() {
		super.onStart();
		FROM_ON_STOP = false;
		FROM_CART_HOME = false;
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		// Leaving without apply or back autosaves under the current name. FROM_ON_STOP keeps that
		// save from opening the menu.
		if(!FROM_CART_HOME){
			FROM_ON_STOP = true;
			isCalculate=false;
			IsProjectSaving=false;
			try{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new SaveImageInFileBack()
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									pref.getProjectName());
				} else {
					new SaveImageInFileBack()
							.execute(pref.getProjectName());
				}
			}catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
		}
		
	}
	@Override
	public void showAlertDialogForAutoSaveMyOrder() {
		try {
			// A prompt is built only while the dialog field is null. Yes dismisses without
			// clearing the field, so later calls show nothing. Only No sets the field back to
			// null.
			if (dialog == null) {
				dialog = new Dialog(this, R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dialog_layout);
				Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
				Button noButton = (Button) dialog.findViewById(R.id.noButton);
				TextView tvcustommessage = (TextView) dialog
						.findViewById(R.id.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog
						.findViewById(R.id.editTextProjectName);
				utility.isRemoveEmoji(editTextProjectName, 0);
				tvcustommessage.setText(utility.getString(
						Constant.Preview_popup_save_title,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.setHint(utility.getString(
						Constant.Preview_popup_save_textfield,
						pref.getCheckedRadioButtonName(mContext)));

				editTextProjectName.requestFocus();

				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editTextProjectName,
						InputMethodManager.SHOW_FORCED);
				yesButton.setText(utility.getString(
						Constant.Preview_popup_save_save,
						pref.getCheckedRadioButtonName(mContext)));
				noButton.setText(utility.getString(
						Constant.Preview_allert_no,
						pref.getCheckedRadioButtonName(mContext)));
				if (globalState.getFROM() == Constant.CANVAS
						|| globalState.getFROM() == Constant.MY_PROJECT
						|| globalState.getFROM() == Constant.MUG) {
					editTextProjectName
							.setText(pref

							.getProjectName());
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				}

				yesButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							inputManager.hideSoftInputFromWindow(
									editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
						final String projectName = editTextProjectName
								.getText().toString().trim();
						try {
							// The rules for empty, same and new names match
							// showAlertForProjectNameOnBack, but the save runs through
							// SaveImageInFileAutoSave.
							if (projectName.length() == 0 || projectName == null) {
								showAlertDialogToShowMessage(
										utility.getString(
												Constant.Preview_popup_save_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Preview_popup_reviewallpages_ok,
												pref.getCheckedRadioButtonName(mContext)));
							} else if (projectName
									.equalsIgnoreCase(pref.getProjectName())) {

								if (globalState.getFROM() == Constant.CANVAS
										|| globalState.getFROM() == Constant.MUG) {

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										new SaveImageInFileAutoSave()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														projectName);
									} else {
										new SaveImageInFileAutoSave()
												.execute(projectName);
									}
									dialog.dismiss();

								} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									boolean availablity = dataBase
											.checkForNameAvailabilityinOredered(projectName);
									if (availablity) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											new SaveImageInFileAutoSave()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															projectName);
										} else {
											new SaveImageInFileAutoSave()
													.execute(projectName);
										}
										dialog.dismiss();
									} else {
										Toast.makeText(
												mContext,
												utility.getString(
														Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)),
												Toast.LENGTH_SHORT).show();
									}

								}

							} else if (!projectName
									.equalsIgnoreCase(pref.getProjectName())) {
								boolean availablity = dataBase
										.checkForNameAvailabilityinOredered(projectName);
								if (availablity) {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										new SaveImageInFileAutoSave()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														projectName);
									} else {
										new SaveImageInFileAutoSave()
												.execute(projectName);
									}
									dialog.dismiss();
								} else {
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

				noButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							inputManager.hideSoftInputFromWindow(
									editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							
							// No asks whether to discard the changes and then clears the field, so
							// a later autosave prompt can be built again.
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
	public void beforeRefereshList() {

	}

	@Override
	public void LoadCanvasForCover() {

	}

	@Override
	public boolean AddPhotosSelectedPosition() {
		return false;
	}

	@Override
	public void onLongPressedPopUp(int positionX, int positionY, int position) {

	}

	@Override
	public void onLongPressedPopUp(int positionX, int positionY,
			int position, int ImageIndex) {

	}

	@Override
	public void onSingleTap(float positionX, float positionY, int position) {

	}

	@Override
	public void onDoublePressed(int page_x, int page_y, int page_width,
			int page_height) {

	}

	@Override
	public void onPostitionSelect(int clickType, String position) {

	}

	@Override
	public void onTouchTextIndex(int editTextLines, int position) {

	}

	@Override
	public void onTextCoordinateMatch(float xCord, float yCord, int position) {

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onYesPress(String projectName, boolean onBackPressed) {

	}
	
	@Override
	public void onImageChange(int subPos, int posX, int posY, ImagePojo imagePojo) {

	}

	@Override
	public void onBackgroundUpdate() {

	}

	@Override
	public void onFrontFlipStatus(Boolean flag) {


	}

	@Override
	public void onBackFlipStatus(Boolean flag) {

	}

	public void manageLayoutBtVisiblity(int visibility) {
		
	}
	@Override
	public void insertInStackParpageBeans(List<ParpageBean> Parpagebeans, List<ParpageBean> parpagebeanstemp) {
		
	}

	@Override
	public void insertHardCoverStack(ElementPojo elementPojo) {
		
	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean parpageBean) {
		
	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> galleryBeans) {
		
	}

	@Override
	public void onSShotVisiblityStatus(Boolean flag) {
		
	}

	@Override
	public void onUpdateCurlVisiblity(Boolean flag) {
		
	}
	
	
	/**
	 * For x below 0 the result is x + x + y, for x above 0 it is y, and for x equal to 0 it is
	 * also y. For example, x = -3 and y = 10 give 4.
	 */
	public float getAngle(float y,float x) {
		double degrees = 0;
		if (x != 0) {
			if (x < 0) {
				
				degrees = x + x + y;
			} else if (x > 0) {
				degrees = x - x + y;
			}
		} else {
			degrees = y;
		}
		return (float) degrees;

	}
	
	/**
	 * Saves under a name from the autosave prompt. The background work writes the thumbnail
	 * bitmap, files and image rows. onPostExecute writes the template, then starts another save
	 * through showAlertDialogForSaveingProject.
	 */
	private class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {
		
String oldFolderName;
		protected void onPreExecute() {
		try {
			mProgressDialog.setMessage(utility.getString(
					Constant.Loading_savingproject,
					pref.getCheckedRadioButtonName(mContext)));
			mProgressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPreExecute();
	}

		protected Void doInBackground(String... params) {

			try {
				Drawable drawable = utility.getProductCodeImageDrawable(mContext,
						imageName + "_baseright");
				imageBitmap = loadBitampLayout(hcover_width, hcover_height,
						0, false, 1, true);
				
				// The mug composite replaces imageBitmap here, so the canvas bitmap is no longer
				// kept in that field.
				Bitmap newBmpCenter=createMaskedImageInImageCenterRightMug(drawable, imageBitmap);
				
				imageBitmap = pasteOverMugForRightMug(drawable, newBmpCenter);

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// For ordered projects the folder and the repository images are renamed to the new
				// name, and oldFolderName is set to that same name, so onPostExecute always takes
				// its same-name branch.
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(
							pref.getProjectName(), params[0],
							dataBase);
					//Rename ImageName of selected photos for in Photo repository
					utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), params[0]);
					oldFolderName = params[0];
				}
				else {
					oldFolderName = pref.getProjectName();
					
					// Saving under an unchanged name deletes the old rows first, so the insert
					// loop below does not leave duplicates.
					if (pref.getProjectName()
							.equalsIgnoreCase(
									params[0])) {

						dataBase.deleteFromProjectTable(
								oldFolderName, globalState
										.getProductListDetailBean()
										.getProductCode());

					}
				}
				
				pref.saveProjectName(params[0]);

				List<String> evenImageOriginalPathList = new ArrayList<String>();

				ArrayList<BackgroundPojo> bgImageList = new ArrayList<BackgroundPojo>();
				List<BackgroundPojo> tempBgImageList = utility.getSelectedBGImagesList(bgImageList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());
				
				for (int j = 0; j < evenArrayList.get(0).getPagePojo().getImagePojo()
						.size(); j++) {

					ImagePojo imagePojo = evenArrayList.get(0).getPagePojo()
							.getImagePojo().get(j);

					String imageSource = imagePojo.getSource();
					String imageUrl;

					if (imagePojo.getEditedImageUrl() != null
							&& imagePojo.getEditedImageUrl().length() != 0
							&& !imagePojo.getEditedImageUrl().equalsIgnoreCase(
									"")) {
						imageUrl = imagePojo.getEditedImageUrl();
					}
					else {
						imageUrl = imagePojo.getOriginalImageUrl();
					}

					
					// Crop paths still pointing into DUMMY_FOLDER are moved to the project folder.
					if (imagePojo.getCropBean() != null
							&& imagePojo.getCropBean().getCropPath() != null) {
						String cropPath = imagePojo.getCropBean()
								.getCropPath();

						if (cropPath.contains(Constant.DUMMY_FOLDER)) {
							cropPath = cropPath.replace(
									Constant.DUMMY_FOLDER,
									pref.getProjectName());
							imagePojo.getCropBean().setCropPath(cropPath);

						}
					}
					
					// Only the first selected background has its scaled source moved out of
					// DUMMY_FOLDER. This runs inside the image loop, so it needs at least one
					// image slot.
					if(tempBgImageList !=null && tempBgImageList.size()>0)
					{
							if (tempBgImageList.get(0).getScaledSource() != null && tempBgImageList.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
								String bgImageScaledSource = tempBgImageList.get(0).getScaledSource();
								if (bgImageScaledSource.contains(Constant.DUMMY_FOLDER)) {
									bgImageScaledSource = bgImageScaledSource.replace(
											Constant.DUMMY_FOLDER, pref.getProjectName());
									tempBgImageList.get(0).setScaledSource(bgImageScaledSource);
									evenArrayList.get(0).getPagePojo().setBackGroundPojo(tempBgImageList);
								}
							}
					}


					if (imageUrl != null && imageUrl.contains(".Edited")) {

						if (imageUrl.contains(Constant.DUMMY_FOLDER)) {
							imageUrl = imageUrl.replace(
									Constant.DUMMY_FOLDER,
									pref.getProjectName());

							imagePojo.setImage_url(imageUrl);
							evenArrayList.get(0).getPagePojo().getImagePojo()
									.set(j, imagePojo);
						}

						String prevPath = imagePojo.getOriginalImageUrl();
						File f;
						// "file:" plus one slash is six characters, so substring(6) turns
						// "file:/sdcard/a.jpg" into "/sdcard/a.jpg". If the edited file is
						// missing, the original URL is used instead.
						try {
							if (imageUrl.startsWith("file:"))
								f = new File(
										imageUrl.substring(6,
												imageUrl.length()));
							else
								f = new File(imageUrl);
							if (f.exists())
								prevPath = imageUrl;

							imageUrl = prevPath;
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Only when the name changed is the edited bitmap decoded and saved again
						// into the new project folder.
						if (!pref
								.getProjectName()
								.equalsIgnoreCase(
										oldFolderName)) {
							String path;
							if (imageUrl.startsWith("file:"))
								path = imageUrl.substring(6, imageUrl.length());
							else
								path = imageUrl;

							Bitmap btmap = null;
							try {
								btmap = BitmapFactory.decodeFile(path);
							} catch (OutOfMemoryError e) {
								BitmapFactory.Options options = new BitmapFactory.Options();

								// With inSampleSize 2 each side is halved. For example, a 4000 by
								// 3000 image decodes at 2000 by 1500, a quarter of the memory.
								options.inSampleSize = 2;
								btmap = BitmapFactory.decodeFile(path, options);
								System.gc();
								Utility.logException(e);
							}

							utility.saveImageOriginalEdited(mContext,
									btmap, imageSource, pref
											.getProjectName());
						}
					}

					evenImageOriginalPathList.add(imageUrl);

					String imageAddphotoBeansJson = gson
							.toJson(globalState
									.getAddPhotoIteList());
					
					// A cropped slot is stored with its crop path rather than the edited or
					// original URL.
					if(imagePojo.isCroped()!=null &&imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean()!=null)
					imageUrl=imagePojo.getCropBean().getCropPath();

					// insert images to data base
					dataBase.insertDataInProjectTable(
							pref.getProjectName(), imageSource,
							imageUrl, imagePojo
									.getFromWhere(), imagePojo
									.getAlbumName(),
							imagePojo
									.getOriginalImageName(),
							globalState
									.getProductListDetailBean()
									.getPreview(),
							imagePojo.getOrginalWidth(),
							imagePojo.getOrginalHeight(),
							globalState
									.getProductListDetailBean()
									.getOutputDPI(), "0",
							globalState
									.getProductListDetailBean()
									.getProductCode(), "false", imageAddphotoBeansJson);
				}
				
				utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), tempBgImageList, pref.getProjectName(), dataBase);

				if (pref.getProjectName()
						.equalsIgnoreCase(
								oldFolderName)) {
				} 
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (oldFolderName
						.equalsIgnoreCase(pref
								.getProjectName())) {
					// Canvas and mug projects saved under the same name update their template in
					// place.
					if (globalState.getFROM() == Constant.CANVAS||globalState.getFROM() == Constant.MUG) {

						try {

							HashMap<String, Object> calSchedule = genrateTempletNew();

							List<Object> objectslist = new ArrayList<Object>();
							objectslist.add(calSchedule.get("cal"));
							objectslist.add(calSchedule.get("default"));

							String photoRespoJson=utility.getJsonOfBgImages();

							updateAndInsertDB(
									objectslist,
									Constant.UPDATE,
									0,
									0,
									"",
									"",
									pref.getProjectName(),
									"1",photoRespoJson);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (globalState
							.getFROM() == Constant.ORDER_PROJECT) {

						// check if the project is in ordered table if it is,
						// then insert
						// as new project

						Boolean isSavedProject = dataBase.checkForNameAvailabilityinOredered(
								pref.getProjectName());
						// An ordered project inserts a new project row when the name is available
						// and otherwise updates the existing one.
						if (isSavedProject
								) {
							HashMap<String, Object> calSchedule = genrateTempletNew();

							List<Object> objectList = new ArrayList<Object>();
							objectList.add(pref.getProjectName());
							objectList.add(calSchedule.get("cal"));
							objectList.add(calSchedule.get("default"));
							
							String photoRespoJson=utility.getJsonOfBgImages();

							updateAndInsertDB(
									objectList,
									Constant.INSERT,
									1,
									1,
									productListDetailBean
											.getProductID(),
									pref.getLayoutName(), pref
											.getProjectName(),
									"1",photoRespoJson);
						} else {

							HashMap<String, Object> calSchedule = genrateTempletNew();
							List<Object> objectslist = new ArrayList<Object>();
							objectslist.add(calSchedule.get("cal"));
							objectslist.add(calSchedule.get("default"));

							String photoRespoJson=utility.getJsonOfBgImages();

							updateAndInsertDB(
									objectslist,
									Constant.UPDATE,
									0,
									0,
									"",
									"",
									pref.getProjectName()
											.trim(), "1",photoRespoJson);

						}
					}

				}
				
				else if(!oldFolderName
						.equalsIgnoreCase(pref
								.getProjectName())){
					
					Boolean isSavedProject = dataBase.checkForNameAvailabilityinOredered(
							pref.getProjectName());
					if (isSavedProject
							) {
						HashMap<String, Object> calSchedule = genrateTempletNew();
						
						List<Object> objectList = new ArrayList<Object>();
						objectList.add(pref.getProjectName());
						objectList.add(calSchedule.get("cal"));
						objectList.add(calSchedule.get("default"));
						
						String photoRespoJson=utility.getJsonOfBgImages();

						updateAndInsertDB(
								objectList,
								Constant.INSERT,
								1,
								1,
								productListDetailBean
										.getProductID(),
								pref.getLayoutName(), pref
										.getProjectName(),
								"1",photoRespoJson);
					} else {

						HashMap<String, Object> calSchedule = genrateTempletNew();
						List<Object> objectslist = new ArrayList<Object>();
						objectslist.add(calSchedule.get("cal"));
						objectslist.add(calSchedule.get("default"));
						
						String photoRespoJson=utility.getJsonOfBgImages();

						updateAndInsertDB(
								objectslist,
								Constant.UPDATE,
								0,
								0,
								"",
								"",
								pref.getProjectName()
										.trim(), "1",photoRespoJson);

					}

				}
				
					if (mProgressDialog != null
							&& mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
						mProgressDialog.cancel();
					}

					// The name now counts as confirmed. The chained save runs under it without
					// asking again.
					BaseActivity.myOrderNameConfirmstion = true;
					showAlertDialogForSaveingProject();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Applies an edited image to its page and redraws the canvas.

	public class TaskForEditImage extends AsyncTask< Bundle, Void, Void> {

		/**
		 * The page and slot of the edited image, and the edited slot itself, are read from the
		 * bundle in doInBackground.
		 */
		int page_index = 0;
		ImagePojo cropimagePojo=null;

		/**
		 * Description : This method show dialog
		 * **/
		@Override
		protected void onPreExecute() {
			try {

				if (mProgressDialog != null) {
					mProgressDialog.setMessage(utility.getString(
							Constant.Editphoto_alert_changingphoto, pref
									.getCheckedRadioButtonName(mContext)));
					mProgressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground( Bundle... bndl) {

			try {
				Bundle bundle =  bndl[0];
			    cropimagePojo=bundle.getParcelable(getResources().getString(R.string.key_crop_image_pojo));
				bundle.getByte(getResources().getString(
						R.string.key_crop_page_type));
				// The page and slot indexes are sent as bytes, so they run up to 127.
				page_index = bundle.getByte(getResources().getString(
						R.string.key_crop_page_index));
				byte imageIndex = bundle.getByte(getResources().getString(
						R.string.key_crop_image_index));
				
				evenArrayList.get(page_index)
				.getPagePojo().getImagePojo().set(imageIndex, cropimagePojo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				
				try{
				for(int i =0;i<globalState.get_galleryList().size();i++){
					GalleryBean gallerybean=globalState.get_galleryList().get(i);
					// The gallery entry whose image name equals the slot's source takes the edited
					// image URL.
					if(gallerybean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())){
						gallerybean.setImageUrl(cropimagePojo.getImage_url());
						globalState.get_galleryList().set(i, gallerybean);
						break;
					}
				}

				}
				catch(Exception e){
					e.printStackTrace();
				}

				// The page is rendered in the background. Setting the bitmap on the view waits for
				// the UI thread below.
				imageBitmap = loadBitampLayout(hcover_width,
						hcover_height, 0, false, 1,true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// After 500 ms the progress dialog closes and the new bitmap appears in the
				// canvas.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
								}
								mCanvasImage.setImageBitmap(imageBitmap);

							}
						});
					}
				}, 500);

				// The gallery snapshot pushed here is mLocalGalleryList, the copy taken when the
				// slot was tapped, so undo returns to the gallery as it was before the edit.
				insertInStackParpageGalleryBeans(mLocalGalleryList);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * task for 'undo'
	 * */
	private class Undo extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// log the undo action
			AddUserActionInLogFile(14, "", 0, "");

			// Both stacks are popped together: the page stack first, then the gallery stack.
			setStackParpageBeans();
			setStackParpageGalleryBeans();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				imageBitmap = loadBitampLayout(hcover_width,
						hcover_height, 0, false, 1,true);
				mCanvasImage.setImageBitmap(imageBitmap);
				// The undo label turns blue while snapshots remain and black once the page stack
				// is empty.
				if (parpageEvenBeansStack.size() != 0) {
					undoTextView.setTextColor(getResources()
							.getColor(R.color.blue));
				} else {
					undoTextView.setTextColor(getResources().getColor(
							R.color.black));
				}
				utility.setCurrentImageCount(evenArrayList,null,null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Moves an ordered project into the working name DUMMY_FOLDER when the editor opens, so edits
     * do not touch the ordered copy until a new name is saved.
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
                // dataBase.insertProjectDetailOrderProjectInZoomFactor is given the old name and
                // DUMMY_FOLDER before the preferences switch to the new name.
                dataBase.insertProjectDetailOrderProjectInZoomFactor(oldFolderName, Constant.DUMMY_FOLDER);

                pref.saveProjectName(params[0]);

                // Save selected backgrounds
                List<BackgroundPojo> bgPagePojoList = new ArrayList<BackgroundPojo>();
                List<BackgroundPojo> list = utility.getSelectedBGImagesList(bgPagePojoList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());


                for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

                    ImagePojo imagePojo = (ImagePojo) evenArrayList.get(0).getPagePojo().getImagePojo().get(i);
                    String randomName = imagePojo.getSource();

                    String imgUrl = imagePojo.getOriginalImageUrl();

                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                        imgUrl = imagePojo.getEditedImageUrl();
                    } else
                        imgUrl = imagePojo.getOriginalImageUrl();
                    StringBuffer fileEditName = new StringBuffer();


                    String tmpImgPath = imgUrl;

                    if (imgUrl != null && imgUrl.length() > 0) {
                        if (imgUrl.contains(".Edited")) {
                            boolean fileExit = false;
                            final String originalImage = imagePojo.getOriginalImageUrl();
                            // Fall back to the original image when the edited file is missing
                            try {
                                File file = null;
                                if (tmpImgPath.startsWith("file:"))
                                    file = new File(tmpImgPath.substring(6));
                                else
                                    file = new File(tmpImgPath);
                                fileExit = file.exists();
                                // When the edited file is gone, the original image is decoded
                                // instead, so the working folder still gets a picture.
                                if (!fileExit) tmpImgPath = originalImage;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (tmpImgPath.startsWith("file:"))
                                tmpImgPath = tmpImgPath.substring(6);
                            Bitmap bm = null;
                            try {
                                bm = BitmapFactory.decodeFile(tmpImgPath);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                bm = BitmapFactory.decodeFile(tmpImgPath, options);
                                System.gc();
                                Utility.logException(e);
                            }
                            // The file goes to external storage under a fixed folder, then the
                            // project name, ".Edited" and the slot's source name. The slot's
                            // image_url is then pointed at this file.
                            fileEditName.append("/ZenbeTec-SK/").append(pref.getProjectName()).append("/.Edited/").append(randomName);
                            final String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + fileEditName;
                            imagePojo.setImage_url("file:///" + folderPath);
                            evenArrayList.get(0).getPagePojo().getImagePojo().set(i, imagePojo);

                            utility.saveImageOriginalEdited(mContext, bm,
                                    randomName,
                                    pref.getProjectName());
                        }
                    }
                }

                // Save selected backgrounds
                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), list, pref.getProjectName(), dataBase);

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
     * Writes the rows and the template of a new project when the editor opens. onPostExecute
     * inserts the template with status 1.
     */
    public class SaveProjectOnStart extends AsyncTask<String, Void, Void> {

        String oldFolderName;

        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                    mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                    mProgressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                oldFolderName = pref.getProjectName();
                for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {


                    ImagePojo imagePojo = (ImagePojo) evenArrayList.get(0).getPagePojo().getImagePojo().get(i);
                    String randomName = imagePojo.getSource();
                    String imgUrl = imagePojo.getOriginalImageUrl();
                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                        imgUrl = imagePojo.getEditedImageUrl();
                    } else
                        imgUrl = imagePojo.getOriginalImageUrl();


                    String addPhotoList = gson.toJson(globalState.getAddPhotoIteList());

                    // Each slot's row stores the edited URL when there is one, and the original
                    // URL otherwise.
                    dataBase.insertDataInProjectTable(pref.getProjectName(), randomName, imgUrl, imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imagePojo.getOrginalWidth(), imagePojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", addPhotoList);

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
                Map<String, Object> map = genrateTempletNew();
                List<Object> listbean = new ArrayList<Object>();


                listbean.add(pref.getProjectName());
                listbean.add(map.get("cal"));
                listbean.add(map.get("default"));

                updateAndInsertDB(listbean, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1", utility.getJsonOfBgImages());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {

                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

	
	
	private class SaveImageInFileBack extends
			AsyncTask<String, Void, Void> {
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
		protected Void doInBackground(String... value) {
				// A save started by login returns at once. onPostExecute clears
				// Constant.FROM_LOGIN and skips the template write and the navigation.
				if(Constant.FROM_LOGIN){
					return null;
				}
			
			// Render the right side of the mug from the product's base drawable
			try {
				Drawable imageMaskDrawable = utility.getProductCodeImageDrawable(mContext, imageName+"_baseright");
				imageBitmap = loadBitampLayout(
						hcover_width, hcover_height, 0, false,
						1, true);
				
				Bitmap newBitmap = createMaskedImageInImageCenterRightMug(imageMaskDrawable, imageBitmap);
				imageBitmap = pasteOverMugForRightMug(imageMaskDrawable, newBitmap);

			} catch (Exception e) {
				e.printStackTrace();
			}

			
			try {
				// For ordered projects the folder is renamed and oldFolderName is set to the new
				// name. For others, saving under an unchanged name deletes the old rows first.
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					utility.renameSdCardFolder(
							pref.getProjectName(), value[0], dataBase);
					utility.renamePhotoRepositoryImageName(globalState
							.getAddPhotoIteList(), value[0]);
					oldFolderName = value[0];
				} else {
					oldFolderName = pref.getProjectName();
					if (pref.getProjectName().equalsIgnoreCase(
							value[0])) {
						dataBase.deleteFromProjectTable(oldFolderName,
								globalState.getProductListDetailBean()
										.getProductCode());
					}
				}

				pref.saveProjectName(value[0]);

				String imageOriginalSource = null;
				List<String> imagePaths = new ArrayList<String>();
				ArrayList<BackgroundPojo> mailBg=new ArrayList<BackgroundPojo>();
				
				List<BackgroundPojo> selected=(utility.getSelectedBGImagesList(mailBg, evenArrayList.get(0).getPagePojo().getBackGroundPojo()));
					
				for (int IntCount = 0; IntCount < evenArrayList.get(0).getPagePojo().getImagePojo()
						.size(); IntCount++) {
					ImagePojo imagePojo = (ImagePojo) evenArrayList.get(0).getPagePojo().getImagePojo()
							.get(IntCount);
					imageOriginalSource = imagePojo.getSource();
					String imagePath;
					if (imagePojo.getEditedImageUrl() == null
							|| imagePojo.getEditedImageUrl().length() == 0
							|| imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
						imagePath = imagePojo.getOriginalImageUrl();
					} else {
						imagePath = imagePojo.getEditedImageUrl();
					}

					/**
					 * Checks if any image is cropped if it has update the folder name
					 */
					if(imagePojo.getCropBean()!=null && imagePojo.getCropBean().getCropPath()!=null){
						String oldCropPath=imagePojo.getCropBean().getCropPath();
						if(oldCropPath.contains(Constant.DUMMY_FOLDER)){
							String newCropPath = oldCropPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
							imagePojo.getCropBean().setCropPath(newCropPath);
						}
					}
					
					/**
					 * Checks if bg image is added then it changes bg image directory.  
					 */
					if(selected!=null && selected.size()>0 && selected.get(0).getScaledSource()!=null && selected.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)){
						String scaledSource=selected.get(0).getScaledSource();
						if(scaledSource.contains(Constant.DUMMY_FOLDER)){
							String newScaledPath=scaledSource.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
							selected.get(0).setScaledSource(newScaledPath);
							evenArrayList.get(0).getPagePojo().setBackGroundPojo(selected);
						}
					}
					
					// Edited images in DUMMY_FOLDER are moved to the project folder. When the name
					// changed, the bitmap is also copied there.
					if (imagePath != null && imagePath.contains(".Edited")) {

						/*
						 * If the edited image lies in the dummy folder, move its path to the project folder
						 * */
						if(imagePath.contains(Constant.DUMMY_FOLDER)){
							imagePath=imagePath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
							imagePojo.setImage_url(imagePath);
							evenArrayList.get(0).getPagePojo().getImagePojo().set(IntCount, imagePojo);
						}
						
						String newFilePath = imagePojo.getOriginalImageUrl();
						try {
							File file;
							if (imagePath.startsWith("file:")) {
								file = new File(imagePath.substring(6));
							} else {
								file = new File(imagePath);
							}
							// If the edited file is missing, the original URL is stored instead of
							// a path that does not exist.
							if (file.exists()) {
								newFilePath = imagePath;
							}
							imagePath = newFilePath;
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (!pref.getProjectName()
								.equalsIgnoreCase(oldFolderName))
						{
							
							Bitmap imageToSave;
							String imagePathTemporary;
							if (imagePath.startsWith("file:"))
								imagePathTemporary = imagePath.substring(6);
							else
								imagePathTemporary = imagePath;

							try {
								imageToSave = BitmapFactory.decodeFile(imagePathTemporary);
							} catch (java.lang.OutOfMemoryError e) {
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageToSave = BitmapFactory.decodeFile(
										imagePathTemporary, options);
								System.gc();
								Utility.logException(e);
							}

							utility.saveImageOriginalEdited(
									mContext, imageToSave, imageOriginalSource,
									pref.getProjectName());
						}
					}

					imagePaths.add(imagePath);
					
					String photoRepositrylist = gson.toJson(globalState
							.getAddPhotoIteList());
					// A cropped image is stored with its crop path
					if (imagePojo.isCroped() != null
							&& imagePojo.isCroped().equalsIgnoreCase("true")
							&& imagePojo.getCropBean() != null) {
						imagePath = imagePojo.getCropBean().getCropPath();
					}

					dataBase.insertDataInProjectTable(pref
							.getProjectName(), imageOriginalSource, imagePath,
							imagePojo.getFromWhere(),
							imagePojo.getAlbumName(),
							imagePojo.getOriginalImageName(), globalState
									.getProductListDetailBean()
									.getPreview(),imagePojo.getOrginalWidth(),
									imagePojo.getOrginalHeight(),
									globalState
									.getProductListDetailBean()
									.getOutputDPI(), "0", globalState
									.getProductListDetailBean()
									.getProductCode(), "false",
							photoRepositrylist);
				}

				utility.saveSelectedBGImagesToDB(
						Float.valueOf(productListDetailBean.getWidth()),
						Float.valueOf(productListDetailBean.getHeight()),
						selected, pref.getProjectName(), dataBase);

				pref.getProjectName().equalsIgnoreCase(oldFolderName);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// After a login-triggered run the flag is cleared and the dialog is dismissed. The
				// template update and navigation are skipped.
				if (Constant.FROM_LOGIN) {
					Constant.FROM_LOGIN=false;
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				} else {
					// With an unchanged name, canvas, mug and my project projects update their
					// template. Ordered projects insert one when the name is available.
					if (oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
						if (globalState.getFROM() == Constant.CANVAS||globalState.getFROM()==Constant.MUG) {
							try {

								Map map = genrateTempletNew();

								List<Object> objLst = new ArrayList<Object>();
								objLst.add(map.get("cal"));
								objLst.add(map.get("default"));

								updateAndInsertDB(objLst, Constant.UPDATE, 0,
										0, "", "", pref.getProjectName(), "1",
										utility.getJsonOfBgImages());
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (globalState.getFROM() == Constant.MY_PROJECT) {
							try {
								Map map = genrateTempletNew();
								List<Object> objLst = new ArrayList<Object>();
								objLst.add(map.get("cal"));
								objLst.add(map.get("default"));
								updateAndInsertDB(objLst, Constant.UPDATE, 0,
										0, "", "", pref.getProjectName(), "1",
										utility.getJsonOfBgImages());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
							if (dataBase.checkForNameAvailabilityinOredered(pref
									.getProjectName())) {
								Map map = genrateTempletNew();
								List<Object> objLst = new ArrayList<Object>();
								objLst.add(pref.getProjectName());
								objLst.add(map.get("cal"));
								objLst.add(map.get("default"));

								updateAndInsertDB(objLst, Constant.INSERT, 1,
										1, productListDetailBean.getProductID(),
										pref.getLayoutName(),
										pref.getProjectName(), "1",
										utility.getJsonOfBgImages());
							} else {
								Map map = genrateTempletNew();
								List<Object> objLst = new ArrayList<Object>();
								objLst.add(map.get("cal"));
								objLst.add(map.get("default"));
								updateAndInsertDB(objLst, Constant.UPDATE, 0,
										0, "", "", pref.getProjectName().trim(), "1",
										utility.getJsonOfBgImages());
							}
						}
					} else if (!oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
						if (dataBase.checkForNameAvailabilityinOredered(pref
								.getProjectName())) {
							Map map = genrateTempletNew();
							List<Object> objLst = new ArrayList<Object>();
							objLst.add(pref.getProjectName());
							objLst.add(map.get("cal"));
							objLst.add(map.get("default"));

							updateAndInsertDB(objLst, Constant.INSERT, 1, 1,
									productListDetailBean.getProductID(),
									pref.getLayoutName(), pref.getProjectName(),
									"1", utility.getJsonOfBgImages());
						} else {
							Map map = genrateTempletNew();
							List<Object> objLst = new ArrayList<Object>();
							objLst.add(map.get("cal"));
							objLst.add(map.get("default"));
							updateAndInsertDB(objLst, Constant.UPDATE, 0, 0,
									"", "", pref.getProjectName().trim(), "1",
									utility.getJsonOfBgImages());
						}
					}
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
						mProgressDialog.cancel();
					}

					// The menu opens only when the save came neither from onStop nor from
					// showAlertDialogForSaveingProject.
					if (!FROM_ON_STOP) {
						if (globalState.getFROM() == Constant.MUG && !IsProjectSaving) {

							Intent intent = new Intent(mContext, MenuActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_from_left,
											R.anim.exit_to_right);

						} else if (globalState.getFROM() == Constant.MY_PROJECT
								&& !IsProjectSaving) {
							Intent intent = new Intent(mContext, MenuActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_from_left,
									R.anim.exit_to_right);
						} else if (globalState.getFROM() == Constant.ORDER_PROJECT
								&& !IsProjectSaving) {
							Intent intent = new Intent(mContext, MenuActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_from_left,
									R.anim.exit_to_right);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

    /**
     * Saves an ordered project under the name from the apply prompt and then goes on to the cart
     * or to login. Both branches finish this activity.
     */
    public class SaveImageInFileOrderedProject extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

            try {

                mProgressDialog.setMessage(utility.getString(
                        Constant.Loading_savingproject,
                        pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {

                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {


            try {


                Drawable baseImage = utility.getProductCodeImageDrawable(mContext, imageName + "_baseright");
                imageBitmap = loadBitampLayout(hcover_width,
                        hcover_height, 0, false, 1, true);

                Bitmap masBitmap = createMaskedImageInImageCenterRightMug(baseImage, imageBitmap);
                imageBitmap = pasteOverMugForRightMug(baseImage, masBitmap);
            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                List<String> imageNames = new ArrayList<String>();


                pref.saveProjectName(arg0[0]);
                // The working folder DUMMY_FOLDER is renamed to the new project name before the
                // paths below are rewritten.
                utility.renameSdCardFolder(Constant.DUMMY_FOLDER, arg0[0], dataBase);
                utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), arg0[0]);

                ArrayList<BackgroundPojo> allBGImagesList = new ArrayList<BackgroundPojo>();
                List<BackgroundPojo> selectedBGImages = utility.getSelectedBGImagesList(allBGImagesList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());

                for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

                    ImagePojo imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(i);

                    String provideAddress = "";


                    if (imagePojo.getEditedImageUrl() != null
                            && imagePojo.getEditedImageUrl().length() != 0
                            && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {


                        provideAddress = imagePojo.getEditedImageUrl();

                    } else
                        provideAddress = imagePojo.getOriginalImageUrl();

                    if (imagePojo.getCropBean() != null) {
                        if (imagePojo.getCropBean().getCropPath() != null) {
                            String address = imagePojo.getCropBean().getCropPath();
                            if (address.contains(Constant.DUMMY_FOLDER)) {
                                address = address.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.getCropBean().setCropPath(address);
                            }
                        }
                    }

                    if (selectedBGImages != null && selectedBGImages.size() > 0) {
                        if (selectedBGImages.get(0).getScaledSource() != null && selectedBGImages.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
                            String address = selectedBGImages.get(0).getScaledSource();
                            if (address.contains(Constant.DUMMY_FOLDER)) {
                                address = address.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                selectedBGImages.get(0).setScaledSource(address);
                                evenArrayList.get(0).getPagePojo().setBackGroundPojo(selectedBGImages);
                            }
                        }
                    }


                    String crop_Url = imagePojo.getSource();

                    // Only slots whose image URL contains ".Edited" have their path moved and
                    // checked. If the file is missing, the original URL is used.
                    if (imagePojo.getImage_url().contains(".Edited")) {
                        if (provideAddress.contains(Constant.DUMMY_FOLDER)) {
                            provideAddress = provideAddress.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                            imagePojo.setImage_url(provideAddress);
                            evenArrayList.get(0).getPagePojo().getImagePojo().set(i, imagePojo);
                        }
                        String temp = provideAddress;
                        provideAddress = imagePojo.getOriginalImageUrl();
                        try {
                            File file1 = null;
                            // A path starting with "file:" loses its first six characters. For
                            // example, "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
                            if (temp.startsWith("file:")) {

                                file1 = new File(temp.substring(6));

                            } else
                                file1 = new File(temp);
                            if (file1.exists()) {

                                provideAddress = temp;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            provideAddress = temp;
                        }


                    }

                    imageNames.add(provideAddress);
                    String photoReposatioy = (gson.toJson(globalState.getAddPhotoIteList()));
                    if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                        provideAddress = imagePojo.getCropBean().getCropPath();
                    }
                    dataBase.insertDataInProjectTable(pref.getProjectName(),
                            crop_Url, provideAddress, imagePojo.getFromWhere(),
                            imagePojo.getAlbumName(),
                            imagePojo.getOriginalImageName(),
                            globalState.getProductListDetailBean().getPreview(),
                            imagePojo.getOrginalWidth(),
                            imagePojo.getOrginalHeight(),
                            globalState.getProductListDetailBean()
                                    .getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", photoReposatioy);
                }

                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), selectedBGImages, pref.getProjectName(), dataBase);


            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            try {

                if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                    Map mapData = genrateTempletNew();
                    List<Object> objects = new ArrayList<Object>();
                    objects.add(pref.getProjectName());
                    objects.add(mapData.get("cal"));
                    objects.add(mapData.get("default"));
                    updateAndInsertDB(objects, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), "", "0", utility.getJsonOfBgImages());

                } else {
                    Map mapData = genrateTempletNew();
                    List<Object> objects = new ArrayList<Object>();
                    objects.add(mapData.get("cal"));
                    objects.add(mapData.get("default"));
                    updateAndInsertDB(objects, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "0", utility.getJsonOfBgImages());

                }


                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog.cancel();
                    }
                }
                // The source becomes CANVAS before leaving, so later screens no longer treat this
                // project as ordered.
                globalState.setFROM(Constant.CANVAS);
                // The cart opens only when the trimmed login id and the trimmed password are both
                // non-empty. Otherwise the login screen opens with the page flags set.
                if ((pref.getUserLoginId().trim().length() != 0)
                        && (!pref.getUserLoginId().trim()
                        .equalsIgnoreCase(""))
                        && (pref.getUserPassword().trim()
                        .length() != 0)
                        && !(pref.getUserPassword()
                        .trim().equalsIgnoreCase(""))) {

                    Intent i = new Intent(
                            PreviewMugActivity.this,
                            MyCart_Actitivity.class);
                    i.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
                            Constant.TYPE_PREVIEW);
                    startActivity(i);
                    Constant.AUTH_KEY = pref.getAuthKey();
                    finish();

                } else {
                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent intent = new Intent(
                            PreviewMugActivity.this,
                            LoginActivityNew.class);
                    startActivity(intent);
                    finish();

                }
            } catch (Exception e) {

                e.printStackTrace();
            }


        }

    }

    /**
     * Saves from apply for non-ordered projects and then goes on to the cart or to login. A true
     * argument deletes the old rows before inserting new ones.
     */
    private class SaveImageInFile extends AsyncTask<Boolean, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {

                mProgressDialog.setMessage(utility.getString(
                        Constant.Loading_savingproject,
                        pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {

                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Boolean... params) {

            try {
                imageBitmap = loadBitampLayout(hcover_width,
                        hcover_height, 0, false, 1, true);
                Drawable baseImage = utility.getProductCodeImageDrawable(mContext, imageName + "_baseright");
                Bitmap masBitmap = createMaskedImageInImageCenterRightMug(baseImage, imageBitmap);
                imageBitmap = pasteOverMugForRightMug(baseImage, masBitmap);
            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                if (params[0])
                    dataBase.deleteFromProjectTable(pref.getProjectName(),
                            globalState.getProductListDetailBean()
                                    .getProductCode());

            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                List<String> imageNames = new ArrayList<String>();

                ArrayList<BackgroundPojo> allBGImagesList = new ArrayList<BackgroundPojo>();
                List<BackgroundPojo> selectedBGImages = utility.getSelectedBGImagesList(allBGImagesList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());

                for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

                    ImagePojo imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(i);

                    String crop_Url = imagePojo.getSource();
                    String original_url = imagePojo.getOriginalImageUrl();

                    String provideAddress = original_url;

                    try {

                        if (imagePojo.getEditedImageUrl() != null
                                && imagePojo.getEditedImageUrl().length() != 0
                                && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {

                            File file = null;
                            provideAddress = imagePojo.getEditedImageUrl();

                            if (provideAddress.startsWith("file:")) {

                                file = new File(provideAddress.substring(6));

                            } else
                                file = new File(provideAddress);

                            // The edited URL is stored only when its file exists. Otherwise the
                            // original URL is stored, and a cropped slot uses its crop path
                            // instead.
                            if (file.exists())
                                original_url = provideAddress;
                            else
                                original_url = imagePojo.getOriginalImageUrl();

                        } else {

                            original_url = imagePojo.getOriginalImageUrl();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        original_url = provideAddress;
                    }

                    imageNames.add(original_url);
                    String photoReposatioy = (gson.toJson(globalState.getAddPhotoIteList()));
                    if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                        original_url = imagePojo.getCropBean().getCropPath();
                    }
                    dataBase.insertDataInProjectTable(pref.getProjectName(),
                            crop_Url, original_url, imagePojo.getFromWhere(),
                            imagePojo.getAlbumName(),
                            imagePojo.getOriginalImageName(),
                            globalState.getProductListDetailBean().getPreview(),
                            imagePojo.getOrginalWidth(),
                            imagePojo.getOrginalHeight(),
                            globalState.getProductListDetailBean()
                                    .getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", photoReposatioy);
                }

                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), selectedBGImages, pref.getProjectName(), dataBase);

            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            try {

                // The template is inserted when the name is available and updated otherwise, with
                // "0" as the creator type.
                if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                    Map mapData = genrateTempletNew();
                    List<Object> objects = new ArrayList<Object>();
                    objects.add(pref.getProjectName());
                    objects.add(mapData.get("cal"));
                    objects.add(mapData.get("default"));
                    updateAndInsertDB(objects, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), "", "0", utility.getJsonOfBgImages());

                } else {
                    Map mapData = genrateTempletNew();
                    List<Object> objects = new ArrayList<Object>();
                    objects.add(mapData.get("cal"));
                    objects.add(mapData.get("default"));
                    updateAndInsertDB(objects, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "0", utility.getJsonOfBgImages());

                }


                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog.cancel();
                    }
                }

                // The source is set to MUG before leaving for the cart or login. Both branches
                // finish this activity.
                globalState.setFROM(Constant.MUG);
                if ((pref.getUserLoginId().trim().length() != 0)
                        && (!pref.getUserLoginId().trim()
                        .equalsIgnoreCase(""))
                        && (pref.getUserPassword().trim()
                        .length() != 0)
                        && !(pref.getUserPassword()
                        .trim().equalsIgnoreCase(""))) {

                    Intent i = new Intent(
                            PreviewMugActivity.this,
                            MyCart_Actitivity.class);
                    i.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
                            Constant.TYPE_PREVIEW);
                    startActivity(i);
                    Constant.AUTH_KEY = pref.getAuthKey();
                    finish();

                } else {
                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent intent = new Intent(
                            mContext,
                            LoginActivityNew.class);
                    startActivity(intent);
                    finish();

                }
            } catch (Exception e) {

                e.printStackTrace();
            }


        }

    }

}
