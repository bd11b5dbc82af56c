/*
 * Shows a photo inside a crop window sized from a page's proportions, lets the user pan and zoom
 * it through ZoomLayout, and reports the chosen crop back to the host activity. onCreateView binds
 * the views, then preparData reads the argument bundle, derives the page and click-area rectangles
 * in screen pixels and starts TaskLoadBitmap. That task sizes the crop container, reads the image
 * bounds, scales the image over the container, decodes a preview and finally lays out the views.
 * The crop and close buttons either return a null result or run TaskSaveBitmap, which maps the
 * zoom layout's rectangle onto the unrotated original and stores it in the ImagePojo's crop bean.
 * Fields such as oWidth, oheight, newWidth, newHeight and angle are written by the load task and
 * read later by the crop and resolution code.
 */
package com.android.Cropimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.android.beans.ProductListDetailBean;
import com.android.interFace.Communicator;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.R;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Runs as a support-library Fragment and receives the clicks of the three buttons registered in
 * initLayout.
 */
public class CropActivityNew extends Fragment implements View.OnClickListener {

    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Bytes read from the argument bundle in preparData; INDEX_OF_PAGE equal to 1 together with a
     * CARD-SINGLE preview selects the page rectangle as the crop region.
     */
    private byte INDEX_OF_IMAGE, INDEX_OF_PAGE, PAGE_TYPE;
    /**
     * Page dimensions as numeric strings from the arguments; customImageCalculations parses them
     * with Float.parseFloat, so both must be present and numeric or that call throws.
     */
    String PAGE_HEIGHT, PAGE_WIDTH;
    private GlobalState globalState;
    private ImagePojo mCropImagePojo;
    /**
     * Crop container size in pixels produced by customImageCalculations; it drives the image
     * scaling, the crop window's size and its vertical margin.
     */
    float newHeight, newWidth;
    private PreferencesUtil pref;
    private Utility utility;
    private View view;
    private Constant constant;
    /**
     * Display size in pixels, used only to turn a left or top offset plus a size into the gap left
     * at the right or bottom edge.
     */
    private int mScreenHeight, mScreenWidth;
    private ProductListDetailBean productListDetailBean;
    public static final int CROP_RESULT_CODE = 501;
    /**
     * Static, so shared by every instance; getAspectRatioFitImage overwrites the first two with
     * the rounded container size on each load.
     */
    private static float mContainerHeight = 0, mContainerWidth = 0, mContainerHeightCustom = 0, mContainerWidthCustom = 0;

    CropActivityNew fragment;
    private RelativeLayout headreLayout;
    private FrameLayout crop_window;

    private ImageView cropImageView, CropImageView_background, ivLeft, ivRight, ivTop, ivBottom, cropButton, closeButton,
            rotateButton, ivWarning;

    private ZoomLayout zoom_view;

    private RelativeLayout cropView;

    Bundle bundle = null;

    /**
     * Original bitmap size as it appears on screen: swapped when the stored rotation is 90 or 270,
     * so a 4000x3000 file rotated 90 gives oWidth 3000 and oheight 4000.
     */
    private int oWidth, oheight;

    private RotateLayout rotateLayout;
    /*CX-X Coordinate
    CY-Y coordinate
    CW-WIdth
    CH-Height*/
    float cx1 = 0, cy1 = 0, cx2 = 0, cy2 = 0, cw = 0, ch = 0;
    /*PX-X Coordinate
    PY-Y coordinate
    PW-WIdth
    PH-Height*/
    float px1 = 0, py1 = 0, px2 = 0, py2 = 0, pw = 0, ph = 0;
    /**
     * Displayed image size {width, height} from getAspectRatioFitImage; calculateMaxZoomScaleValue
     * reads the width from here.
     */
    float imageSize[] = new float[2];
    /**
     * resolutionCheck holds either the WARNING text or an empty string and is copied into the crop
     * bean on save; mImageName is the file name taken from the image path in TaskLoadBitmap.
     */
    private String resolutionCheck = "", WARNING = "WARNING", mImageName = null;
    /**
     * Rotation read from the pojo in TaskLoadBitmap; only 90, 180 and 270 change the crop mapping
     * in cropImageBitmap.
     */
    private int angle = 0;
    private float startcurrentWidth = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initLayout must run before preparData because the load task started there lays out the
        // views bound in initLayout; any exception is only logged and the possibly null view is
        // returned. setRetainInstance keeps this fragment instance, and so its fields, across
        // configuration changes.
        try {
            view = inflater.inflate(R.layout.activity_crop, container, false);
            setRetainInstance(true);
            initLayout();
            preparData();
            // Dismisses the progress dialog held statically by BaseActivity when one exists.
            if (BaseActivity.progresssingletouch != null)
                BaseActivity.progresssingletouch.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Derives the crop container from the crop area cw x ch and the page size: the smaller page
     * side over the larger crop side gives the scale, then the result is shrunk to fit 90% of the
     * display width and 65% of its height. Example: page 20x30 doubles the width to 40, and a
     * 400x100 crop gives scale 30/400 = 0.075 and a 30x7.5 container, which is then doubled to
     * 60x15.
     */
    private void customImageCalculations() {
        float width = cw, height = ch, cmPixel;
        float pageWidth = Float.parseFloat(PAGE_WIDTH);
        float pageheight = Float.parseFloat(PAGE_HEIGHT);
        // The smaller page side is doubled before the comparison, so for a 20x30 page the width
        // becomes 40 and MIN picks 30.
        if (pageWidth > pageheight) {
            pageheight = pageheight * 2;
        } else {
            pageWidth = pageWidth * 2;
        }
        if (width > height) {
            cmPixel = MIN(pageWidth, pageheight) / MAX(width, height);
        } else {
            cmPixel = MIN(pageWidth, pageheight) / MAX(width, height);
        }
        newWidth = width * cmPixel;
        newHeight = height * cmPixel;
        // A container flatter than 2:1 is enlarged twofold on both sides, keeping its ratio.
        if (newHeight < newWidth / 2) {
            newWidth = newWidth * 2;
            newHeight = newHeight * 2;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float heightScreen = metrics.heightPixels * 0.65f;
        float widthScreen = metrics.widthPixels * 0.90f;
        // Width is capped first and height second; each step scales both sides by the same ratio,
        // so the final size fits both limits with the aspect ratio kept. Example: on a 1080 px
        // wide display the cap is 972, so a 1944x500 container becomes 972x250.
        if (newWidth >= widthScreen) {
            float ratio = widthScreen / newWidth;
            newHeight = newHeight * ratio;
            newWidth = newWidth * ratio;
        }
        if (newHeight >= heightScreen) {
            float ratio = heightScreen / newHeight;
            newHeight = newHeight * ratio;
            newWidth = newWidth * ratio;
        }
    }

    /**
     * Returns the larger argument, the second on a tie, boxed as Float; the parameter names do not
     * restrict what is passed.
     */
    public Float MAX(float newHeight, float newWidth) {
        if (newHeight > newWidth) {
            return newHeight;
        } else {
            return newWidth;
        }
    }

    /**
     * Returns the smaller argument, the first on a tie, boxed as Float.
     */
    public Float MIN(float newHeight, float newWidth) {
        if (newHeight > newWidth) {
            return newWidth;
        } else {
            return newHeight;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Binds the views from the inflated layout and registers this fragment as their click
     * listener; an exception is only logged, leaving the later view fields null.
     */
    private void initLayout() {
        try {
            mContext = getActivity();
            zoom_view = view.findViewById(R.id.zoom_view);
            zoom_view.getInstanceOfFragment(this);
            cropImageView = view.findViewById(R.id.CropImageView);
            rotateLayout = view.findViewById(R.id.rotateImages);
            CropImageView_background = view.findViewById(R.id.CropImageView_background);
            ivLeft = view.findViewById(R.id.left);
            ivRight = view.findViewById(R.id.right);
            ivTop = view.findViewById(R.id.top);
            ivBottom = view.findViewById(R.id.botom);

            cropView = view.findViewById(R.id.crop_window);
            crop_window = view.findViewById(R.id.frame);

            cropButton = view.findViewById(R.id.Button_crop);
            closeButton = view.findViewById(R.id.Button_close);
            rotateButton = view.findViewById(R.id.Button_rotate);

            ivWarning = view.findViewById(R.id.iv_warning);

            // Raises the crop button above its siblings in drawing order so it stays on top of the
            // image.
            cropButton.bringToFront();
            cropButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            rotateButton.setOnClickListener(this);

            headreLayout = view.findViewById(R.id.header_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the arguments, derives the page and crop rectangles in screen pixels and starts the
     * load task; getArguments must be non-null and carry the crop pojo, since both are
     * dereferenced without checks.
     */
    private void preparData() {
        ZoomLayout.scale = 1.0f;//Reset the zoom scale when creating
        mContext = getActivity();
        utility = Utility.getInstance(mContext);
        pref = new PreferencesUtil(mContext);
        globalState = GlobalState.getInstance();
        constant = new Constant();
        bundle = getArguments();
        /*Reading the arguments in form of Key Values*/
        String key = getResources().getString(R.string.key_crop_image_pojo);
        if (bundle.containsKey(key)) {
            mCropImagePojo = bundle.getParcelable(key);
        }
        key = getResources().getString(R.string.key_crop_image_index);
        if (bundle.containsKey(key)) {
            INDEX_OF_IMAGE = bundle.getByte(key);
        }
        key = getResources().getString(R.string.key_crop_page_index);
        if (bundle.containsKey(key)) {
            INDEX_OF_PAGE = bundle.getByte(key);
        }
        key = getResources().getString(R.string.key_crop_page_type);
        if (bundle.containsKey(key)) {
            PAGE_TYPE = bundle.getByte(key);
        }
        if (bundle.containsKey("pageWidth")) {
            PAGE_WIDTH = bundle.getString("pageWidth");
        }
        if (bundle.containsKey("pageHeight")) {
            PAGE_HEIGHT = bundle.getString("pageHeight");
        }

        productListDetailBean = globalState.getProductListDetailBean();
        // TaskLoadBitmap shows this dialog; TaskSaveBitmap later replaces the field with a dialog
        // of its own.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        String url = mCropImagePojo.getImage_url();
        // The edited image is used only when its URL is non-empty and its file name contains
        // PHOTO_ or COVER_; for example .../PHOTO_12.jpg keeps the edited file while .../img.jpg
        // falls back to the original.
        String ImageKey = "";
        if (mCropImagePojo.getEditedImageUrl() != null && !mCropImagePojo.getEditedImageUrl().equals("")) {
            if (mCropImagePojo.getEditedImageUrl() == null && mCropImagePojo.getEditedImageUrl().equals("")) {
                ImageKey = mCropImagePojo.getOriginalImageUrl();
            } else {
                String olderIamgeName = mCropImagePojo.getEditedImageUrl().substring(mCropImagePojo.getEditedImageUrl().lastIndexOf("/") + 1);
                Log.e("CropActivity imgname ", "" + olderIamgeName);
                if (olderIamgeName.indexOf("PHOTO_") != -1 || olderIamgeName.indexOf("COVER_") != -1) {
                    ImageKey = mCropImagePojo.getEditedImageUrl();
                } else {
                    ImageKey = mCropImagePojo.getOriginalImageUrl();
                }
            }
        } else {
            ImageKey = mCropImagePojo.getOriginalImageUrl();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenHeight = metrics.heightPixels;
        mScreenWidth = metrics.widthPixels;

        /*PX- Pixels X coordinate
        PY- Pixels Y coordinate
        PW- Pixels WIdth
        PH- Pixels Height*/
        px1 = mCropImagePojo.getPixelX();
        py1 = mCropImagePojo.getPixelY();
        pw = mCropImagePojo.getPixelWidth();
        ph = mCropImagePojo.getPixelHeight();
        // Gaps to the right and bottom screen edges; on a 1080 px wide display, px1 40 and pw 1000
        // leave px2 40.
        px2 = mScreenWidth - (px1 + pw);
        py2 = mScreenHeight - (py1 + ph);

        /*CX1-Coordinate x-axis*/
        /*CY1-Coordinate y-axis*/
        /*CX2-Coordinate x-axis*/
        /*CY2-Coordinate y-axis*/
        /*CW-Width*/
        /*CH-Height*/
        cw = pw;
        ch = ph;
        cx1 = px1;
        cy1 = py1;
        cx2 = px2;
        cy2 = py2;
        // CARD-SINGLE on page index 1 keeps the page rectangle and switches to the click area only
        // when the page width is zero or negative.
        if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE") && INDEX_OF_PAGE == 1) {
            /*When Single Card is selected & Page Index is 1 take the whole page area*/
            cw = pw;
            ch = ph;
            cx1 = px1;
            cy1 = py1;
            cx2 = px2;
            cy2 = py2;
            if (cw <= 0) {
                cw = mCropImagePojo.getClickArea().getWidth();
                ch = mCropImagePojo.getClickArea().getHeight();
                cx1 = mCropImagePojo.getClickArea().getX();
                cy1 = mCropImagePojo.getClickArea().getY();
                cx2 = mScreenWidth - (cx1 + cw);
                cy2 = mScreenHeight - (cy1 + ch);
            }
        } else {
            /*Otherwise take the click area, offset by the page position*/
            cw = mCropImagePojo.getClickArea().getWidth();
            ch = mCropImagePojo.getClickArea().getHeight();
            cx1 = px1;
            cy1 = py1;
            // Every branch ends with the click-area offset added to the page origin on each axis;
            // e.g. px1 40, click x -10 and cw 500 give cx1 30 and cx2 1080 - 530 = 550 on a 1080
            // px display.
            if (mCropImagePojo.getClickArea().getX() > 0 && mCropImagePojo.getClickArea().getY() > 0) {
                cx1 = cx1 + mCropImagePojo.getClickArea().getX();
                cy1 = cy1 + mCropImagePojo.getClickArea().getY();
                cx2 = mScreenWidth - (cx1 + cw);
                cy2 = mScreenHeight - (cy1 + ch);
            } else {
                if (mCropImagePojo.getClickArea().getY() < 0) {
                    cy1 = cy1 + mCropImagePojo.getClickArea().getY();
                    cy2 = mScreenHeight - (cy1 + ch);
                } else {
                    cy1 = cy1 + mCropImagePojo.getClickArea().getY();
                    cy2 = mScreenHeight - (cy1 + ch);
                }
                if (mCropImagePojo.getClickArea().getX() < 0) {
                    cx1 = cx1 + mCropImagePojo.getClickArea().getX();
                    cx2 = mScreenWidth - (cx1 + cw);
                } else {
                    cx1 = cx1 + mCropImagePojo.getClickArea().getX();
                    cx2 = mScreenWidth - (cx1 + cw);
                }
            }
        }
        // strings[0] is the file path whose bounds and pixels are decoded; strings[1] only becomes
        // the fallback URI for the image view.
        new TaskLoadBitmap().execute(ImageKey, url);
    }

    /**
     * Fits the image width and height into the container size, keeping the aspect ratio.
     * Returns the new size as {width, height}.
     */

    private float[] getAspectRatioFitImage(float imageWidth, float imageHeight) {
        // Every branch scales the image to cover the container: the side that limits it matches
        // the container and the other is at least as large. Example: container 600x400 (1.5) and
        // image 4000x3000 (1.33) give 600 wide and round(600 / 1.33) = 450 high. Widths are
        // truncated to int while heights are rounded; an Exception or Error leaves {0, 0}.
        float[] newImageSize = new float[2];
        try {
            /*NEW WIDTH AND HEIGHT FOR CALCULATION ASPECT RATIO*/
            mContainerHeight = Math.round(newHeight);
            mContainerWidth = Math.round(newWidth);
            float container = mContainerWidth / mContainerHeight;
            float image = imageWidth / imageHeight;
            if (container >= 1) {
                if (image >= 1) {
                    if (container > image) {
                        imageWidth = mContainerWidth;
                        imageHeight = Math.round(imageWidth / image);
                    } else {
                        if (image > 1.70f) {
                            imageHeight = mContainerHeight;
                            imageWidth = (int) (image * imageHeight);
                        } else {
                            imageHeight = mContainerHeight;
                            imageWidth = (int) (image * imageHeight);
                        }
                    }
                } else if (image < 1) {
                    if (container > image) {
                        imageWidth = mContainerWidth;
                        imageHeight = Math.round(imageWidth / image);
                    } else {
                        if (image > 1.70f) {
                            imageHeight = mContainerHeight;
                            imageWidth = (int) (image * imageHeight);
                        } else {
                            imageHeight = mContainerHeight;
                            imageWidth = (int) (image * imageHeight);
                        }
                    }
                }
            } else if (container < 1) {
                if (image >= 1) {
                    imageHeight = mContainerHeight;
                    imageWidth = (int) (image * imageHeight);
                } else if (image < 1) {
                    if (container > image) {
                        imageWidth = mContainerWidth;
                        imageHeight = Math.round(imageWidth / image);
                    } else {
                        imageHeight = mContainerHeight;
                        imageWidth = (int) (image * imageHeight);
                    }
                }
            }
            newImageSize[0] = imageWidth;
            newImageSize[1] = imageHeight;
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
        return newImageSize;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button_crop:
                // IS_ONLY_ROTATE or IS_NO_EDIT ends without saving: the host gets a null result
                // and this fragment is removed; the host activity must implement Communicator for
                // the cast.
                if (Utility.IS_ONLY_ROTATE) {
                    ((Communicator) mContext).OnActivityResultFromFragment(null);
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                } else if (Utility.IS_NO_EDIT) {
                    Utility.IS_ONLY_ROTATE = false;
                    ((Communicator) mContext).OnActivityResultFromFragment(null);
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                } else {
                    // The flag is set before the save task starts, so a second tap while it runs
                    // takes the no-edit branch instead of starting another save.
                    Utility.IS_NO_EDIT = true;
                    new TaskSaveBitmap().execute();
                }
                break;
            // Close behaves exactly like crop, including saving the crop when neither flag is set.
            case R.id.Button_close:
                if (Utility.IS_ONLY_ROTATE) {
                    ((Communicator) mContext).OnActivityResultFromFragment(null);
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                } else if (Utility.IS_NO_EDIT) {
                    Utility.IS_ONLY_ROTATE = false;
                    ((Communicator) mContext).OnActivityResultFromFragment(null);
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                } else {
                    Utility.IS_NO_EDIT = true;
                    new TaskSaveBitmap().execute();
                }
                break;
            default:
                break;
        }
    }

    /*This Method calculates the Coordinates of the Crop on the Original Bitmap Image*/


    private void cropImageBitmap() {
        // The returned rect is read as left, top, width, height: its right and bottom hold the
        // size, not the far edges.
        Rect original_crop_rect = zoom_view.getCropRectBitmap(oWidth, oheight);
        int crop_left = original_crop_rect.left;
        int crop_top = original_crop_rect.top;
        int crop_width = original_crop_rect.right;
        int crop_height = original_crop_rect.bottom;
        int cross_width = crop_left + crop_width, cross_height = crop_top + crop_height;
        // An overflow past the right edge is clamped by shrinking the width when it exceeds the
        // left offset, otherwise by sliding the box left. Example with oWidth 1000: left 50 and
        // width 1000 shrink to width 950; left 900 and width 200 move to left 800.
        if (cross_width > oWidth) {
            if (crop_width > crop_left)
                crop_width = crop_width - (cross_width - oWidth);
            else
                crop_left = oWidth - crop_width;
        }
        // Same rule on the vertical axis against oheight.
        if (cross_height > oheight) {
            if (crop_height > crop_top)
                crop_height = crop_height - (cross_height - oheight);
            else
                crop_top = oheight - crop_height;
        }
        // A negative offset is taken off the size and pinned to zero, e.g. left -20 and width 300
        // become left 0 and width 280.
        if (crop_left < 0) {
            crop_width += crop_left;
            crop_left = 0;
        }
        if (crop_top < 0) {
            crop_height += crop_top;
            crop_top = 0;
        }
        // The crop bean takes the zoom layout's state plus the clamped size and original
        // dimensions; isSaved is left as false and the pojo is marked cropped.
        mCropImagePojo.setCropBean(zoom_view.getCropState());
        mCropImagePojo.getCropBean().setWidth(crop_width);
        mCropImagePojo.getCropBean().setHeight(crop_height);
        mCropImagePojo.getCropBean().setOriginalHeight(oheight);
        mCropImagePojo.getCropBean().setOriginalWidth(oWidth);
        mCropImagePojo.getCropBean().setIsSaved("false");
        mCropImagePojo.setCroped("true");
        mCropImagePojo.getCropBean().setWarning(resolutionCheck);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.ARGB_8888;
        option.inJustDecodeBounds = false;
        option.inPreferQualityOverSpeed = true;
        option.inSampleSize = 1;
        // right_value and bottom_value start as far edges in the displayed orientation; the
        // branches below map the box back onto the unrotated file, swapping width and height for
        // quarter turns.
        int right_value = Math.round(crop_left + crop_width), bottom_value = Math.round(crop_top + crop_height);
        // For 90 the new left is the old top and the new top is oWidth - (left + width). Example:
        // oWidth 1000 and a box at left 100, top 50, 300x200 give left 50, top 600, right 250,
        // bottom 900.
        if (angle == 90) {
            int crop_left_backup = crop_left;
            crop_left = (crop_top + crop_left) - crop_left;
            crop_top = oWidth - ((crop_top + crop_left_backup) - crop_left + crop_width);
            bottom_value = (crop_top + crop_width);
            right_value = (crop_left + crop_height);
        } else if (angle == 270) {
            int crop_left_backup = crop_left;
            int crop_top_backup = crop_top;
            crop_top = crop_left_backup;
            crop_left = oheight - (crop_top_backup + crop_height);
            right_value = (crop_left + crop_height);
            bottom_value = (crop_top + crop_width);
        } else if (angle == 180) {
            crop_top = oheight - (crop_top + crop_height);
            crop_left = oWidth - (crop_left + crop_width);
            right_value = (crop_left + crop_width);
            bottom_value = (crop_top + crop_height);
        }
        // Negative edges are replaced by their absolute value before being stored.
        if (right_value < 0) {
            right_value = right_value * -1;
        }
        if (bottom_value < 0) {
            bottom_value = bottom_value * -1;
        }
        Rect pagecrop = new Rect(crop_left, crop_top, right_value, bottom_value);
        // The stored box uses far edges, unlike the size-based rect read from the zoom layout.
        mCropImagePojo.getCropBean().setXPos(crop_left);
        mCropImagePojo.getCropBean().setYPos(crop_top);
        mCropImagePojo.getCropBean().setRight(right_value);
        mCropImagePojo.getCropBean().setBottom(bottom_value);
        // The utility receives the updated pojo, whose crop bean now carries the file-space box.
        utility.getCroppedImage(mCropImagePojo);
    }

    /*Sets the warning flag and icon when the resolution is

    low for the selected image*/
    public boolean getResolutionCheck(float mImageHeight) {
        // The argument is a displayed width in pixels (calculateMaxZoomScaleValue passes
        // imageSize[0]); dividing it by pixels per centimetre gives a print width compared with
        // two limits, the original width in cm at half the product DPI and at the full DPI.
        // Example: oWidth 3000 and DPI 300 give 50.8 cm and 25.4 cm; pw 1000 over a 50 cm product
        // is 20 px/cm, so 600 px is 30 cm, which shows the warning and returns true.
        try {
            float wori = oWidth;
            float cmPixelHR = 0;
            float cmPixelLR = 0;
            float cool_off_factor = 2f;
            String dpiValue = productListDetailBean.getDPI();
            float dpi = Float.parseFloat(dpiValue);
            cmPixelHR = wori / (dpi / cool_off_factor);
            cmPixelHR = cmPixelHR * 2.54f;
            cmPixelLR = wori / dpi;
            cmPixelLR = cmPixelLR * 2.54f;
            float factorFromWidth = 0;
            float width = Float.valueOf(productListDetailBean.getWidth());
            // Canvas products count the bleed on both sides, so a 40 cm width with 2 cm bleed
            // gives 44 cm.
            if (Constant.ALLCANVAS.contains(productListDetailBean.getPreview())) {
                float multiplier = 2;
                width = width + (Float.valueOf(productListDetailBean.getBleed()) * multiplier);// Whole width including the bleed on both sides
                factorFromWidth = pw / width;//Taking Width Factor
            } else if (productListDetailBean.getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                // CARD-SINGLE takes its pixels-per-cm factor from the product instead of from pw.
                width = Float.valueOf(mCropImagePojo.getHolderWidth()).floatValue();
                factorFromWidth = productListDetailBean.getWidthFactor();
            } else {
                factorFromWidth = pw / width;//Taking Width Factor
            }
            mImageHeight = mImageHeight / factorFromWidth;
            float mImageCurrentWidth = 0, dpiValueCode = 0;
            mImageCurrentWidth = mImageHeight;
            dpiValueCode = mImageCurrentWidth;
            // At or above the half-DPI limit the warning shows, the zoom is capped at the current
            // scale and false is returned, except when pw is zero, which clears the warning and
            // returns true.
            if (dpiValueCode >= cmPixelHR) {
                if (pw == 0.0) {
                    ivWarning.setImageBitmap(null);
                    resolutionCheck = "";
                    return true;
                } else {
                    resolutionCheck = WARNING;
                    ivWarning.setImageResource(R.drawable.warning_yellow);
                    ZoomLayout.MAX_ZOOM = ZoomLayout.scale;
                    return false;
                }
            } else if (dpiValueCode >= cmPixelLR && dpiValueCode < cmPixelHR) {
                ivWarning.setImageResource(R.drawable.warning_yellow);
                resolutionCheck = WARNING;
                return true;
            } else {
                ivWarning.setImageBitmap(null);
                resolutionCheck = "";
                return true;
            }
        } catch (NumberFormatException nb) {
            nb.printStackTrace();
            Utility.logException(nb);
        }
        return false;
    }

    /*calculateMaxZoomScaleValue calculates the Max Level Of Zoom from the current image width
     * The formula is
     * MAXWIDTH(cm)/Image Current cm Width*/
    public float calculateMaxZoomScaleValue() {
        // Uses the same half-DPI limit as getResolutionCheck and refreshes the warning on the way.
        // Example: a 50.8 cm limit and a current 30 cm print width give 50.8 / 30 - 0.22345, about
        // 1.47. A non-numeric DPI throws NumberFormatException here, since nothing catches it.
        float cmPixelHR = 0;
        String dpiValue = productListDetailBean.getDPI();
        float dpi = Float.parseFloat(dpiValue);
        float cool_off_factor = 2f;
        float wori = oWidth;
        cmPixelHR = wori / (dpi / cool_off_factor);
        cmPixelHR = cmPixelHR * 2.54f;
        float factorFromWidth = 0;
        float width = Float.valueOf(productListDetailBean.getWidth());// Width in CM Value
        if (Constant.ALLCANVAS.contains(productListDetailBean.getPreview())) {
            float multiplier = 2;
            width = width + (Float.valueOf(productListDetailBean.getBleed()) * multiplier);// Whole width including the bleed on both sides
            factorFromWidth = pw / width;
        } else if (productListDetailBean.getPreview().equalsIgnoreCase("CARD-SINGLE")) {
            factorFromWidth = productListDetailBean.getWidthFactor();
        } else {
            factorFromWidth = pw / width;
        }
        float current_width = (imageSize[0] / factorFromWidth);
        startcurrentWidth = current_width;
        getResolutionCheck(imageSize[0]);
        float uptoMaxWidth = 0;
        uptoMaxWidth = cmPixelHR / startcurrentWidth;
        uptoMaxWidth = uptoMaxWidth - 0.22345f;
        return uptoMaxWidth;
    }

    /**
     * Runs cropImageBitmap on a worker thread behind a non-cancelable dialog, then returns the
     * pojo to the host.
     */
    class TaskSaveBitmap extends AsyncTask<Bitmap, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // A fresh dialog replaces the shared field; its text comes from the utility using
                // the checked radio button name.
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setMessage(utility.getString(constant.Edit_photo_cropping_message, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        protected Void doInBackground(Bitmap... bitmaps) {
            // Reads zoom_view state and the sizes left by the load task from the background
            // thread.
            cropImageBitmap();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            try {
                Log.v("log_tag", "next_bt");
                // The updated pojo goes back into the original argument bundle under the same key,
                // so the host also receives the other arguments; any failure is only logged and
                // the fragment stays.
                bundle.putParcelable(getResources().getString(R.string.key_crop_image_pojo), mCropImagePojo);
                ((Communicator) mContext).OnActivityResultFromFragment(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().remove(CropActivityNew.this).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the bitmap into the project's hidden .Edited folder and points the global image URL
     * and the pojo at it. Returns null for a null or recycled bitmap or an outer failure, the
     * empty string if saving itself fails, otherwise the absolute path.
     */
    private String saveToSDCARD(Bitmap bmp) {
        String path = "";
        if (bmp != null) {
            try {
                if (bmp.isRecycled()) {
                    return null;
                }
                String appFolder = "";
                try {
                    if (pref == null)
                        pref = new PreferencesUtil(mContext);
                    File imgFoder = new File(Environment.getExternalStorageDirectory() + "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/");
                    if (imgFoder.exists()) {
                        File[] files = imgFoder.listFiles();
                        if (files.length > 0) {
                            // Oldest files first
                            Arrays.sort(files, new Comparator<File>() {
                                @SuppressLint("NewApi")
                                @Override
                                public int compare(final File object1, final File object2) {
                                    long object1Created = object1.lastModified();
                                    long object2Created = object2.lastModified();
                                    return object1Created < object2Created ? -1 : (object1Created == object2Created ? 0 : 1);
                                }
                            });
                            if (files.length > 0) {
                                // At five or more files only the oldest one is deleted per call,
                                // so the folder shrinks by one file per save.
                                if (files.length >= 5) {
                                    files[0].delete();
                                }
                            }
                        }
                    }
                    // The unique prefix is prepended to the field itself, so each call adds
                    // another prefix to mImageName.
                    mImageName = utility.getUniCodeForEdit() + "_" + mImageName;
                    utility.saveImageOriginalEdited(mContext, bmp, mImageName, pref.getProjectName());
                    appFolder = "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/" + mImageName;
                    path = Environment.getExternalStorageDirectory().getAbsolutePath() + appFolder;
                    globalState.setImageUrl("file:///" + path);
                    mCropImagePojo.setImage_url(globalState.getImageUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return path;
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            return null;
        }
        return null;
    }

    /**
     * Shows the background behind the image and sets its size
     */

    public void addBlackBG(int getImgeHeight, int getImgeheight) {
        // The first argument becomes the background's height and the second its width, matching
        // the call with (vecHeight, vecWidth).
        if (CropImageView_background != null) {
            CropImageView_background.setVisibility(View.VISIBLE);
        }
        CropImageView_background.getLayoutParams().height = Math.round(getImgeHeight);
        CropImageView_background.getLayoutParams().width = Math.round(getImgeheight);
    }

    /**
     * Returns height for a quarter turn (90 or 270) and width otherwise.
     */
    private float isImageRotateHeight(int angle, float width, float height) {
        if (angle == 90 || angle == 270)
            return height;
        else
            return width;
    }

    /**
     * Same rule as isImageRotateHeight: height for 90 or 270, width otherwise.
     */
    private float isImageRotateWidth(int angle, float width, float height) {
        if (angle == 90 || angle == 270)
            return height;
        else
            return width;
    }

    /**
     * The background step computes container and display sizes and a preview bitmap; the UI step
     * applies them to the views.
     */
    class TaskLoadBitmap extends AsyncTask<String, Void, Uri> {
        /**
         * Display size rounded from imageSize; loadBitmap is the downscaled preview, or null when
         * compression failed.
         */
        int vecWidth, vecHeight;
        Bitmap loadBitmap = null;

        @Override
        protected Uri doInBackground(String... strings) {

            /*Calculating The Size of the Crop window*/
            customImageCalculations();
            String URL = strings[0];
            if (URL != null && URL.startsWith("file:")) {
                URL = URL.substring(URL.indexOf("/") + 1);
            }
            mImageName = URL.substring(URL.lastIndexOf("/") + 1);
            Log.i(getClass().getSimpleName(), "" + mImageName);
            angle = mCropImagePojo.getRotation();
            try {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(URL, bmOptions);
                // Only the bounds are decoded; for a quarter turn the sizes are swapped so they
                // describe the image as displayed.
                if (angle == 90 || angle == 270) {
                    oWidth = bmOptions.outHeight;
                    oheight = bmOptions.outWidth;
                } else {
                    oWidth = bmOptions.outWidth;
                    oheight = bmOptions.outHeight;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Needs newWidth and newHeight, which customImageCalculations set at the start of this
            // method.
            imageSize = getAspectRatioFitImage(oWidth, oheight);
            vecHeight = Math.round(imageSize[1]);
            vecWidth = Math.round(imageSize[0]);
            // Becomes the image view's source only when no preview bitmap is made.
            Uri uri = Uri.parse(new File(strings[1]).getPath().toString());
            // Downscaled bitmap for the preview
            try {
                // Compressor limits the preview to 1000 px on each side; any Exception or Error
                // leaves loadBitmap null.
                Compressor compressor = Compressor.getDefault(getActivity());
                compressor.setMaxHeight(1000.0f);
                compressor.setMaxWidth(1000.0f);
                loadBitmap = compressor.compressToBitmap(new File(URL));
            } catch (Exception e) {
                e.printStackTrace();

            } catch (Error e) {
                e.printStackTrace();
            }
            return uri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the dialog created in preparData.
            try {
                mProgressDialog.setMessage(utility.getString(constant.Edit_photo_cropping_message, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            /*When loadBitmap is null the image view falls back to the uri*/
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (uri != null) {
                try {
                    int bottomPlaceHolderAndHeaderHeight = 0;
                    float heightHEader = headreLayout.getLayoutParams().height;
                    bottomPlaceHolderAndHeaderHeight = Math.round(heightHEader);
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // The top margin centres the container in the space below the header: a 1920
                    // px display, a 160 px header and an 800 px container give (1760 - 800) / 2 =
                    // 880.
                    float heightReamining = (metrics.heightPixels - bottomPlaceHolderAndHeaderHeight);
                    float heightLeftAfterSettingImageToHolder = ((heightReamining - newHeight)) / 2;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, (int) heightLeftAfterSettingImageToHolder, 0, 0);
                    cropView.setLayoutParams(params);
                    // The rotate layout gets the same top margin so it lines up with the crop
                    // window.
                    RelativeLayout.LayoutParams paramsRotateLayout = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paramsRotateLayout.setMargins(0, (int) heightLeftAfterSettingImageToHolder, 0, 0);
                    rotateLayout.setLayoutParams(paramsRotateLayout);
                    Log.d("NewHeightWidth ", newHeight + " - " + newWidth);
                    /*Setting the size of the image view*/
                    cropImageView.getLayoutParams().height = Math.round(vecHeight);
                    cropImageView.getLayoutParams().width = Math.round(vecWidth);
                    // The preview bitmap is preferred; the URI from strings[1] is used only when
                    // compression failed.
                    if (loadBitmap != null)
                        cropImageView.setImageBitmap(loadBitmap);
                    else
                        cropImageView.setImageURI(uri);
                    addBlackBG(vecHeight, vecWidth);
                    float w = (vecWidth - cw) / 2, h = (vecHeight - ch) / 2;
                    int pos1 = w < 0 ? -1 : (w == 0 ? 0 : 1);
                    int pos2 = h < 0 ? -1 : (h == 0 ? 0 : 1);
                    // Rotates the layout by the negative of the stored angle when that angle is
                    // positive.
                    if (angle > 0) {
                        rotateLayout.setAngle(-angle);
                    }
                    rotateLayout.getLayoutParams().height = Math.round(vecHeight);
                    rotateLayout.getLayoutParams().width = Math.round(vecWidth);
                    /*Setting Zoom Factor For Zoom Layout*/
                    zoom_view.setMaxScaleFactor();

                    // A previously saved crop state is restored into the zoom layout after its
                    // maximum scale is set.
                    if (mCropImagePojo.getCropBean() != null) {
                        zoom_view.setCropState(mCropImagePojo.getCropBean());
                    }
                    // The crop window and the zoom layout both take the container size from
                    // customImageCalculations.
                    crop_window.getLayoutParams().height = Math.round(newHeight);
                    crop_window.getLayoutParams().width = Math.round(newWidth);
                    zoom_view.setContainerWidth(newWidth);
                    zoom_view.setContainerHeight(newHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without a URI the fragment removes itself without reporting anything to the
                // host.
                getActivity().getSupportFragmentManager().beginTransaction().remove(CropActivityNew.this).commit();
            }
        }
    }

}
