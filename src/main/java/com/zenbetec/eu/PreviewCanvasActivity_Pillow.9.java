package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.parser.XmlParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Pillow preview screen. Every edit handler here changes only the first entry of evenArrayList and
 * redraws the canvas through rightSprad.
 */
@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
        IChangeListener, LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener,
        GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener,
        IDialogListener,
        View.OnDragListener, ViewPager.OnPageChangeListener,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    private RelativeLayout left_flip;
    private ImageView mCanvasImage;
    private Context mContext;
    private IRightPageLayoutListener iRightPageLayoutListener;
    private TextView mTextViewPreviousSelection;
    /**
     * Static, so the most recently rendered canvas is shared by all instances of this activity.
     */
    private static Bitmap imageBitmap;
    private Bitmap imageBitmapToSaveInDb;
    Type list1;
    private String lpOrientation;
    /**
     * When true, a layout change also calls setImageView before showing the new bitmap.
     */
    private boolean isPortrait;
    private int hCoverHeight;
    private int hCoverWidth;
    /**
     * 11 background, 12 border or 13 font. Selects which slider onPostitionSelect reopens.
     */
    private int STYLE_TYPE;
    /**
     * True while the background path contains "abckg_iApp_00-i5.png".
     */
    private boolean isTransparentBG;
    private RelativeLayout block_layer;
    private List<LayoutBean> layoutList;
    private List<PagePojo> list;
    private List<List<PagePojo>> arrayList;

    /**
     * Returns the first non-null fragment registered with the support manager, without using the
     * argument. Returns null when there is none or the lookup throws.
     */
    public Fragment getVisibleFragment(Fragment fragment) {
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment frag : fragments) {
                if (frag != null && frag instanceof Fragment)
                    return frag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostitionSelect(int pos) {

        try {
             Constant.CHANGE_FROM_BOTTOM_LAYOUTS = 300;
            setTextWhenClickOnTextIcon(0, 10);
            getThemeBackgroundId();
            // Style 11 reopens the background slider, 12 the border slider and 13 the font slider.
            // Each only does so when its fragment is not already visible.
            switch (STYLE_TYPE) {
                case 11:
                    if ((previewBackgroundFragment.getView().getVisibility()) != View.VISIBLE) {
                        BgSlider(0);
                    }
                    break;
                case 12:
                    if ((previewBackgroundFragment.getView().getVisibility()) != View.VISIBLE) {
                        borderSlider(0);
                    }
                    break;
                case 13:

                    if ((previewTextFragment.getView().getVisibility()) != View.VISIBLE) {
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
    public void onBackgroundChange(String uri_string) {
        try {
            changesDone = true;
            Utility.isBordercheckundo = 0;
            // The transparent flag is later used by rightSprad to turn white text and borders
            // black.
            if (uri_string
                    .contains("abckg_iApp_00-i5.png")) {
                isTransparentBG = true;

            } else {
                isTransparentBG = false;
            }

            rightSprad(uri_string, 11, "", null, "", "");
            changesDoneAutoSave = true;
            saveBackgroundImages();
            // Re-runs position selection so the open slider and saved backgrounds reflect the new
            // background.
            onPostitionSelect(PAGE_POSITION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackgroundChange(String uri_string, String uniCode) {
        try {
            changesDone = true;
            int angle = 0;
            String scaledSrc = "";

            int degree = 0;
            // The "file:/" prefix is stripped to get a file path for reading EXIF. Only 90, 180
            // and 270 cause a rotated copy, and the copy's path replaces uri_string from here on.
            degree = utility.getExifOrientation(new File(uri_string.replace(
                    "file:/", "")));

            if (degree == 90 || degree == 180 || degree == 270) {
                String rotatedImage = utility.getDuplicateOrignalBackground(
                        uri_string.replace("file:/", ""), this, degree);
                uri_string = rotatedImage;
            }
            // Theme images are used unscaled, so scaledSrc stays "" for them.
            if (!uri_string.contains("theme_imges/")) {
                scaledSrc = utility.getScaledBackground(uri_string, this);
            }

            if (uri_string
                    .contains("abckg_iApp_00-i5.png")) {
                isTransparentBG = true;
            } else {
                isTransparentBG = false;
            }

            // Clears the first background's edit state (crop, edited URL, rotation) before the
            // redraw. rightSprad below sets source and scaled source again for every background.
            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setOwner("user");

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setSpread(false + "");

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setEditedUrl(null);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setScaledSource(null);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setCroped(false + "");

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setCropBean(null);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setSource(uri_string);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setInitalImageUrl(uri_string);

            evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                    .setRotationInt(angle);
            rightSprad(uri_string, 11, "", null,
                    uniCode,scaledSrc);

            if (!uri_string.equals(evenArrayList.get(0).getPagePojo()
                    .getBackGroundPojo().get(0).getSource())) {

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setOwner("user");
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setSource(uri_string);

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setInitalImageUrl(uri_string);

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setEditedUrl(null);

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setCropBean(null);

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setCroped(false + "");

                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setScaledSource(null);

            }

            if (evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getCropBean() != null) {
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
            }
            saveBackgroundImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackgroundUpdate() {
        try {
            changesDone = true;
            String sourceUrl = evenArrayList.get(0).getPagePojo()
                    .getBackGroundPojo().get(0).getSource();
            String uniCode = evenArrayList.get(0).getPagePojo()
                    .getBackGroundPojo().get(0).getUniCode();
            BackgroundPojo backgroundPojo = evenArrayList.get(0).getPagePojo()
                    .getBackGroundPojo().get(0);
            String scaledSrc = "";
            // Theme images are used unscaled, so scaledSrc stays "" for them.
            if (!sourceUrl.contains("theme_imges/")) {
                scaledSrc = utility.getScaledBackground(sourceUrl, this);
            }
            if (sourceUrl
                    .contains("abckg_iApp_00-i5.png")) {
                isTransparentBG = true;
            } else {
                isTransparentBG = false;
            }
            // Cropping wins over editing. It needs a crop bean and an isCroped value equal to
            // "true" ignoring case. Otherwise a non-empty edited URL is kept.
            if (backgroundPojo.getCropBean() != null
                    && backgroundPojo.isCroped() != null
                    && backgroundPojo.isCroped().equalsIgnoreCase("true")) {
                String osibUrl;

                osibUrl = utility.getCroppedImageForBackground(backgroundPojo);
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setScaledSource(osibUrl);
            } else if (backgroundPojo.getEditedUrl() != null
                    && !backgroundPojo.getEditedUrl().equalsIgnoreCase("")) {
                String editedBackground = backgroundPojo.getEditedUrl();
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                        .setEditedUrl(editedBackground);
            }
            rightSprad(sourceUrl, 11, "", null, uniCode,scaledSrc);

            saveBackgroundImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBorderColorChange(String color) {

        try {
              changesDone = true;
            rightSprad(color, 12, "", null, "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBorderSize(String progress) {
        try {
            changesDone = true;
            rightSprad(progress, 16, "", null, "", "");

            changesDoneAutoSave = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFontColorChange(String color) {
        try {
            changesDone = true;
            changesDoneAutoSave = true;

            allFontColor = color;
            rightSprad(color, 14, "", null, "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFontStyleChange(int progress) {
        try {

            changesDone = true;

            changesDoneAutoSave = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFontFamilyChange(final String name) {
        boolean verifyFontFun = false;
        try {

            changesDone = true;
            // The font is only applied if the text still fits within the limit. On rejection the
            // repository menu is re-selected and the dialog is shown with Oldfontfamily, the last
            // accepted font.
            verifyFontFun = isCheckTextLimtiChangeFont(name);

            if (verifyFontFun) {
                Oldfontfamily = name;
                rightSprad("", 15, name, null, "", "");
            } else {
                mTextViewPreviousSelection = utility
                        .MenuButtonTextColor(
                                8,
                                add_photosview,
                                R.drawable.repository, 0);

                if (stoprecursivecalling != 0) {
                    isCloseFragment(0, 8);
                }
                positionSlider(8);
                showAlertDialogToShowMessage(title, message, ok,
                        Oldfontfamily);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns false when the font was rejected and also when an exception was thrown.
        return verifyFontFun;

    }

    @Override
    public void onLayoutChange(final PagePojo layout, int action, List<LayoutBean> listLp) {
        try {
             // block_layer is shown to swallow touches while the worker thread rebuilds the
             // layout. It is hidden again on the UI thread once rightSprad returns.
             right_layout.setVisibility(View.GONE);
            runOnUiThread(new Runnable() {
                public void run() {
                    PreviewCanvasActivity_Pillow.this.block_layer.setEnabled(false);
                    PreviewCanvasActivity_Pillow.this.block_layer.setClickable(true);
                    PreviewCanvasActivity_Pillow.this.block_layer.setVisibility(View.VISIBLE);
                }
            });


            changesDone = true;
            changesDoneAutoSave = true;

            new Thread(new Runnable() {
                public void run() {
                    rightSprad("", 17, "", layout, "", "");
                    runOnUiThread(new Runnable() {

                        public void run() {
                            PreviewCanvasActivity_Pillow.this.block_layer.setEnabled(false);
                            PreviewCanvasActivity_Pillow.this.block_layer.setClickable(false);
                            PreviewCanvasActivity_Pillow.this.block_layer.setVisibility(View.GONE);
                        }
                    });
                }
            }).start();

            getThemeBackgroundId();
            Handler handle = new Handler();
            // manageRightBottomLayout runs 500 ms later on this thread's looper, independent of
            // when the worker thread finishes.
            handle.postDelayed(new Runnable() {
                public void run() {
                    manageRightBottomLayout();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChange(final String text, int flag) {
        try {
            Utility.isBordercheckundo = 0;
            changesDone = true;
            changesDoneAutoSave = true;
            // Only flag 10 updates the text. Other flags only mark the page as changed.
            switch (flag) {

                case 10:

                    rightSprad("0", 18, text, null, "", "");

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void applyTextLayout(String Orientation, String type) {


        DataBaseHandler dataBaseHandler = DataBaseHandler
                .getInstance(mContext.getApplicationContext());

        DatabaseManager.initializeInstance(dataBaseHandler);
        // This local list shadows the field of the same name.
        List<LayoutBean> layoutList = dataBaseHandler.getLayout(lpOrientation,
                pref.getLayoutName(),
                pref.getLAYOUT_GROUP_CODE(),
                "page", false);
        XmlParser xmlParser = new XmlParser();
        try {
            // An empty parse result throws at list.get(0), and the catch below ends the search. If
            // no layout has text, nothing is applied.
            for (int i = 0; i < layoutList.size(); i++) {
                List<PagePojo> list = new ArrayList<PagePojo>();
                list = xmlParser.parse(layoutList.get(i).getLayoutXml(), type,
                        mContext, layoutList.get(i).getLayoutId());

                // apply the first layout that has a text area
                if (list.get(0).getTextPojo() != null
                        && list.get(0).getTextPojo().size() > 0) {
                    onLayoutChange(list.get(0), 10, layoutList);
                    break;
                }
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void rightLayout(String lpString, PagePojo pagePojo) {

        try {
            String layoutId = pagePojo.getLayoutID();
            FragmentManager fragment = getSupportFragmentManager();

            // The fragment is looked up once and then reused.
            if (previewRightLayoutFragment == null) {
                previewRightLayoutFragment = ((PreviewRightLayoutFragment) fragment
                        .findFragmentById(R.id.right_layout_fragment));
            }
            iRightPageLayoutListener = previewRightLayoutFragment;
            int check = iRightPageLayoutListener.onRightLpStringChange(lpString,
                    pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                    "page", layoutId, pagePojo);

            // A return of 0 is handled as no matching layout: a message is shown and the right
            // panel is hidden.
            if (check == 0) {

                String message = utility
                        .getString(
                                Constant.missing_layout_info_message,  pref
                                        .getCheckedRadioButtonName(mContext));

                String ok = utility
                        .getString(
                                Constant.missing_layout_info_ok,
                                pref.getCheckedRadioButtonName(mContext));
                showAlertDialogToShowMessage(message, ok);
                right_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Applies a change to the page (11 background, 12 border colour, 14 text colour,
    // 15 font family, 16 border size, 17 layout, 18 default text) and redraws the canvas.
    public void rightSprad(String resource_url, int flag,
                           String defaultText, PagePojo layout, String initalUniCode,
                           String scaledSrc) {
        // The undo snapshot of the pages and gallery is pushed before anything changes, so undo
        // returns to the state before this edit. No snapshot is pushed when
        // Utility.isBordercheckundo is 1 or flag is -1, and the background and text handlers reset
        // the field to 0 so that their edits are recorded.
        if (Utility.isBordercheckundo != 1) {
            if (flag != -1) {
                insertInStackParpageBeans(evenArrayList);
                insertInStackParpageGalleryBeans(globalState.get_galleryList());
            }
        }
        try {

            switch (flag) {

                case 11:
                    for (BackgroundPojo backgroundPojo : evenArrayList.get(0)
                            .getPagePojo().getBackGroundPojo()) {
                        backgroundPojo.setSource(resource_url);
                        backgroundPojo.setScaledSource(scaledSrc);

                        // Paths under theme_imges/ are owned by "admin" and everything else by
                        // "user".
                        if (!resource_url.contains("theme_imges/")) {
                            backgroundPojo.setOwner("user");
                        } else if (resource_url.contains("theme_imges/")) {
                            backgroundPojo.setOwner("admin");
                        }

                        try {


                            if (resource_url.contains("file://")) {
                                backgroundPojo.setInitalImageUrl(resource_url);

                            }

                            // The unicode is only overwritten when a non-empty one is given, so
                            // callers passing "" keep the existing value.
                            if (!TextUtils.isEmpty(initalUniCode)
                                    && !initalUniCode
                                    .equals("")) {
                                backgroundPojo.setUniCode(initalUniCode);

                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    break;

                case 18:
                    for (TextPojo textPojo : evenArrayList.get(0).getPagePojo()
                            .getTextPojo()) {
                        // Any CDATA wrapper is stripped and then one is added, so the text ends up
                        // wrapped once whether or not the input already was.
                        defaultText = utility.removeCDATA(defaultText);
                        defaultText = utility.addCDATA(defaultText);
                        textPojo.setDefaultText(defaultText);
                    }
                    break;
                case 15:
                    for (TextPojo textPojo : evenArrayList.get(0).getPagePojo()
                            .getTextPojo()) {
                        textPojo.setFontfamilly(defaultText);
                    }
                    break;
                case 12:

                    for (ImagePojo imagePojo : evenArrayList.get(0).getPagePojo()
                            .getImagePojo()) {
                        imagePojo.setBorderColor(resource_url);
                        // While a theme's text colour is in effect, a border colour change also
                        // zeroes the thickness. A border size change (case 16) clears that flag,
                        // so later colour changes keep the thickness.
                        if (isThemeApplyChangeTextColor) {
                            imagePojo.setBorderThinkness("0");
                        }

                    }
                    if (resource_url.equals("ffffff") && isTransparentBG) {
                    }
                    if (isThemeApplyChangeTextColor) {
                    }

                    break;
                case 16:
                    for (ImagePojo imagePojo : evenArrayList.get(0).getPagePojo()
                            .getImagePojo()) {
                        // A white border on a transparent background becomes black before the new
                        // thickness is applied.
                        if (imagePojo.getBorderColor().equals("ffffff")
                                && isTransparentBG) {
                            imagePojo.setBorderColor("000000");
                        }
                        imagePojo.setBorderThinkness(resource_url);
                    }
                    isThemeApplyChangeTextColor = false;
                    break;
                case 14:
                    Log.i(getClass().getSimpleName(), "TYPE_TEXT_COLOR: resource=" + resource_url);
                    List<TextPojo> lstTextPojo = evenArrayList.get(0).getPagePojo()
                            .getTextPojo();
                    // white text is shown black on a transparent background
                    if (resource_url.equals("ffffff") && isTransparentBG) {
                        resource_url = "000000";
                    }

                    for (TextPojo textPojo : lstTextPojo) {
                        textPojo.setFontcolor(resource_url);
                    }

                    break;
                case 17:

                    PagePojo reArrangeLp = evenArrayList.get(0).getPagePojo();
                    reArrangeLp = reArrangePagePojoModified(reArrangeLp, layout, false);
                    evenArrayList.get(0).setPagePojo(reArrangeLp);
                    break;
                default:

            }
            evenArrayList.set(0, evenArrayList.get(0));

        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            // A layout change (17) is called from a worker thread, so both branches post the
            // redraw to the UI thread. Only the layout branch re-runs setImageView in portrait and
            // toggles left_flip for "CARD-SINGLE".
            if (flag != 17) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            imageBitmap = loadBitmapLayoutNew(hCoverWidth,
                                    hCoverHeight);

                            Bitmap bitmapToShow = getBitmapT0Show(0,
                                    imageBitmap);

                            mCanvasImage.setImageBitmap(bitmapToShow);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {

                try {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            try {

                                imageBitmap = loadBitmapLayoutNew(hCoverWidth,
                                        hCoverHeight);

                                if (isPortrait) {
                                    setImageView();
                                }


                                Bitmap bitmapToShow = getBitmapT0Show(0,
                                        imageBitmap);

                                mCanvasImage.setImageBitmap(bitmapToShow);
                                if (productTypes.equals("CARD-SINGLE")) {
                                    if (right_layout.getVisibility() == View.VISIBLE) {
                                        left_flip.setVisibility(View.GONE);

                                    } else {
                                        left_flip.setVisibility(View.VISIBLE);
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // This runs right after posting, usually before the posted redraw has executed.
            // Afterwards imageBitmapToSaveInDb is always null.
            if (imageBitmapToSaveInDb != null) {
                imageBitmapToSaveInDb.recycle();
                imageBitmapToSaveInDb = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // maps each string to the list of its permutations
    public List<Map<String, List<String>>> getLpLayoutPermutationsListByLp(List<String> imagePojoList) {
        // Produces one single-entry map per input string, in input order, so duplicate strings
        // give separate entries. Empty input gives an empty list. If generatePerm throws, the maps
        // built so far are returned.
        List<Map<String, List<String>>> listOfHashMap = null;
        try {

            listOfHashMap = new ArrayList<Map<String, List<String>>>();
            for (String str : imagePojoList) {
                List<String> words = new ArrayList<String>(
                        utility.generatePerm(str));
                Map<String, List<String>> map = new HashMap<String, List<String>>();
                map.put(str, words);
                listOfHashMap.add(map);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listOfHashMap;
    }


    public PagePojo getPageLyout(String Orientation) {

        try {
            parser = new XmlParser();
            list = new ArrayList<PagePojo>();

            layoutList = dataBase.getLayout(Orientation, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", false);
            arrayList = new ArrayList<List<PagePojo>>();

            try {

                // A parse exception stops the loop and keeps the layouts parsed before it.
                for (int i = 0; i < layoutList.size(); i++) {

                    list = parser.parse(layoutList.get(i).getLayoutXml(),
                            "page", mContext, layoutList.get(i).getLayoutId());

                    arrayList.add(list);

                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Random rand = null;
            int randomNum = 0;
            // Each pass draws a random layout and then a random page from it. Only the last draw
            // is kept. With no layouts or only empty ones, the previously held pagePojo is
            // returned.
            for (int i = 0; i < arrayList.size(); i++) {

                if (arrayList.size() > 0) {

                    rand = new Random();
                    randomNum = rand.nextInt(arrayList.size());

                    list = arrayList.get(randomNum);

                    if (list.size() > 0) {
                        rand = new Random();
                        randomNum = rand.nextInt(list.size());
                        pagePojo = list.get(randomNum);


                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return pagePojo;
    }


}
