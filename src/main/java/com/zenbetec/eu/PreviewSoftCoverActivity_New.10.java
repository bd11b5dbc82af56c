package com.zenbetec.eu;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.PreferencesUtil;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import com.android.parser.XmlParser;
import com.aphidmobile.flip.hardcover.FlipViewController;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Soft-cover preview screen. Every edit handler marks the book as changed, then redraws only the
 * pages selected by PAGE_POSITION. The codes are 7 for all pages, 8 for both, 9 for left, 10 for
 * right, 74 for the front cover and 106 for the back cover.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface,
        Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener,
        QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    private Context mContext;

    /**
     * A zero width or height means the page size is not yet known. getBackThumbnailBitmap then
     * falls back to the spread size.
     */
    private int pageWidth = 0, pageHeight = 0, pagestatus;

    private TextView mTextViewPreviousSelction;
    private LinearLayout BookLinearlayout;
    private RelativeLayout block_layer;

    private CurlView mCurlView;

    private List<PagePojo> list;

    private IRightPageLayoutListener iRightPageLayoutListener;
    private PreferencesUtil preferencesUtil;
    /**
     * This is set together with changesDone by every edit handler that changes page content.
     */
    private boolean changesDoneAutoSave = false;


    @Override
    public void onBackgroundImagesAdded(boolean isChanged) {
        if (isChanged) {
            changesDone = true;
            SetVisibilityOfImage(View.GONE, imageviewL1);
        }
        mCurlView.onResume();
    }

    @Override
    public void onBorderColorChange(String value) {
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // 7: all pages, 8: both pages, 9: left page, 10: right page, 74: front cover, 106: back cover
            switch (PAGE_POSITION) {

                // The current spread's pages sit at carouselArr[pageindexvalue * 2 - 1] (left) and
                // [pageindexvalue * 2] (right). For example, spread 3 uses indices 5 and 6.
                // setCreated(false) marks their thumbnails for rebuilding.
                case 8:
                    // An out-of-range index is only printed, so the spread is still redrawn.
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The curl view is paused before the redraw. onBackgroundImagesAdded resumes
                    // it.
                    mCurlView.onPause();
                    // 12 is the code this handler passes for border colour. Border size passes 16,
                    // font colour 14, font family 15 and layout change 17.
                    applyBoth(value, 12, "", null, "", "");
                    break;
                case 9:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    leftSprad(value, 12, "", null, "", "");
                    break;
                case 10:
                    try {
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    rightSprad(value, 12, "", null, "", "");
                    break;

                // The front cover is redrawn through rightSprad, like a right page.
                case 74:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(value, 12, "", null, "", "");
                    break;

                // The back cover is always the last entry of carouselArr.
                case 106:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    back_SoftCoverBg(value, 12, "", null, "", "");
                    break;

                // Every thumbnail is invalidated, and isCarouselEditLoaded is cleared so the
                // carousel is rebuilt for the whole book.
                case 7:
                    isCarouselEditLoaded = false;
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    mCurlView.onPause();
                    allSprad(value, 12, "", "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBorderSize(String value) {
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {
                case 8:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    applyBoth(value, 16, "", null, "", "");
                    break;
                case 9:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    leftSprad(value, 16, "", null, "", "");
                    break;
                case 10:
                    try {
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    rightSprad(value, 16, "", null, "", "");
                    break;

                case 74:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(value, 16, "", null, "", "");
                    break;

                case 106:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    back_SoftCoverBg(value, 16, "", null, "", "");
                    break;
                case 7:
                    isCarouselEditLoaded = false;
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    mCurlView.onPause();
                    allSprad(value, 16, "", "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When refreshRightPage is 10 the right page is drawn last, and when refreshLeftPage is 9 the
     * left page is drawn last. Otherwise the left page is drawn first.
     */
    private void applyBoth(String value, int i, String s, PagePojo object, String pageType, String isPreview) {
        // Page beans are pushed onto the stack before the redraw, except while a theme text colour
        // change is being applied.
        if (!isThemeApplyChangeTextColor)
            insertInStackParpageBeans(evenArrayList, oodArrayList);

        if (refreshRightPage == 10) {
            leftSprad(value, i, s, object, pageType, isPreview);
            rightSprad(value, i, s, object, pageType, isPreview);
        } else if (refreshLeftPage == 9) {
            rightSprad(value, i, s, object, pageType, isPreview);
            leftSprad(value, i, s, object, pageType, isPreview);
        } else {
            leftSprad(value, i, s, object, pageType, isPreview);
            rightSprad(value, i, s, object, pageType, isPreview);
        }
        // Both flags are reset to values that match neither test, so the next call uses the
        // default order unless a flag is set again.
        refreshRightPage = -100;
        refreshLeftPage = -200;
    }

    @Override
    public void onFontColorChange(String value) {
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {
                case 8:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    applyBoth(value, 14, "", null, "", "");
                    break;
                case 9:
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    leftSprad(value, 14, "", null, "", "");
                    break;
                case 10:
                    try {
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    rightSprad(value, 14, "", null, "", "");
                    break;

                case 74:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(value, 14, "", null, "", "");
                    break;

                case 106:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    back_SoftCoverBg(value, 14, "", null, "", "");
                    break;
                case 7:
                    isCarouselEditLoaded = false;
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    mCurlView.onPause();
                    // Only the all-pages case records the colour in allFontColor.
                    allFontColor = value;
                    allSprad(value, 14, "", "", "");

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFontStyleChange(int value) {
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFontFamilyChange(String fontFamily) {
        boolean changeFont = false;
        try {
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // The font is applied only if the text limit check passes. The layout change value
            // above is saved either way.
            changeFont = isCheckTextLimtiChangeFont(fontFamily);
            if (changeFont) {
                // Oldfontfamily is updated only when the font is accepted, so a rejection can
                // report the last accepted font.
                Oldfontfamily = fontFamily;
                switch (PAGE_POSITION) {
                    case 8:
                        try {
                            carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                            carouselArr.get(pageindexvalue * 2).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCurlView.onPause();
                        applyBoth("", 15, fontFamily, null, "", "");
                        break;
                    case 9:
                        try {
                            carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCurlView.onPause();
                        leftSprad("", 15, fontFamily, null, "", "");
                        break;
                    case 10:
                        try {
                            carouselArr.get(pageindexvalue * 2).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCurlView.onPause();
                        rightSprad("", 15, fontFamily, null, "", "");
                        break;

                    case 74:
                        carouselArr.get(0).setCreated(false);
                        mCurlView.onPause();
                        rightSprad("", 15, fontFamily, null, "", "");
                        break;

                    case 106:
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        mCurlView.onPause();
                        back_SoftCoverBg("", 15, fontFamily, null, "", "");
                        break;

                    case 7:
                        isCarouselEditLoaded = false;
                        for (int i = 0; i < carouselArr.size(); i++) {
                            carouselArr.get(i).setCreated(false);
                        }

                        mCurlView.onPause();
                        allSprad("", 15, fontFamily, "", "");
                        break;
                }
            } else {
                // On rejection the menu highlight and slider are restored, and the alert is shown
                // with the previous font.
                mTextViewPreviousSelction = utility.MenuButtonTextColor(8, add_photosview, R.drawable.repository, 0);
                if (stoprecursivecalling != 0)
                    isCloseFragment(0, 8);
                positionSlider(8); // bring back to slider
                showAlertDialogToShowMessage(title, message, ok, Oldfontfamily);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true only when the font was applied. It is also false if an exception was
        // thrown.
        return changeFont;
    }

    @Override
    public void onLayoutChange(final PagePojo layout, int value, final List<LayoutBean> layoutListArr) {
        try {

            // block_layer is shown first so touches are swallowed while the redraw thread below
            // runs. Each case's thread hides it again on the UI thread once its redraw returns.
            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(true);
                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.VISIBLE);
                }
            });

            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;

            //Save the value of Page Layout Change
            pref.saveLAYOUT_CHNAGE_VALUE(value);

            // This switch uses the passed value, not PAGE_POSITION, and handles only 74, 9, 10 and
            // 106. Only those cases start the thread that hides block_layer again, so with any
            // other value the touch blocker stays visible. applyTextLayout maps 7 and 8 to 9 for
            // this reason.
            switch (value) {
                case 74:
                    carouselArr.get(0).setCreated(false);
                    right_layout.setVisibility(View.GONE);
                    leftLayoutImageView.setVisibility(View.INVISIBLE); // hide left arrow


                    mCurlView.onPause();
                    // The redraw runs off the UI thread. The book index change and the delayed
                    // bottom-layout update below are issued without waiting for it to finish.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            rightSprad("", 17, "", layout, "", "");
                            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.GONE);

                                }
                            });
                        }
                    }).start();
                    try {
                        iBookIndexListnuer.onBookIndexChange(1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // manageRightBottomLayout runs 500 ms later rather than immediately after the
                    // redraw thread is started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manageRightBottomLayout();
                        }
                    }, 500);

                    break;


                case 9:

                    // The cached back bitmap of the spread before the current one is dropped so it
                    // is rebuilt with the new layout. For example, pageindexvalue 3 removes key
                    // "back2".
                    mPageBitmap.remove("back" + (pageindexvalue - 1));
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    left_layout.setVisibility(View.GONE);

                    // When the curl view is on index evenArrayList.size(), there is no spread to
                    // the right, so the right arrow stays hidden.
                    if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                        rightLayoutImageView.setVisibility(View.INVISIBLE);// hide right arrow
                    } else {
                        rightLayoutImageView.setVisibility(View.VISIBLE);

                    }


                    mCurlView.onPause();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            leftSprad("", 17, "", layout, "", "");
                            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.GONE);

                                }
                            });

                        }
                    }).start();
                    try {
                        // The left page reports book index 0. The right page and both covers
                        // report 1.
                        iBookIndexListnuer.onBookIndexChange(0, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manageLeftBottomLayout();
                        }
                    }, 500);

                    break;

                case 10:

                    try {
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    right_layout.setVisibility(View.GONE);
                    leftLayoutImageView.setVisibility(View.VISIBLE);


                    mCurlView.onPause();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            rightSprad("", 17, "", layout, "", "");
                            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.GONE);

                                }
                            });

                        }
                    }).start();


                    try {
                        iBookIndexListnuer.onBookIndexChange(1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manageRightBottomLayout();
                        }
                    }, 500);


                    break;

                case 106:

                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    left_layout.setVisibility(View.GONE);
                    rightLayoutImageView.setVisibility(View.INVISIBLE); // hide right arrow

                    mCurlView.onPause();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            back_SoftCoverBg("", 17, "", layout, "", "");
                            PreviewSoftCoverActivity_New.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreviewSoftCoverActivity_New.this.block_layer.setEnabled(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setClickable(false);
                                    PreviewSoftCoverActivity_New.this.block_layer.setVisibility(View.GONE);

                                }
                            });

                        }
                    }).start();
                    try {
                        iBookIndexListnuer.onBookIndexChange(1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manageLeftBottomLayout();
                        }
                    }, 500);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the back thumbnail bitmap at page size, or at spread size while the page size is
     * still zero.
     */
    private void getBackThumbnailBitmap() {
        try {
            int spW, spH;
            if (pageHeight == 0 || pageWidth == 0) {
                spW = spreadW;
                spH = spreadH;
            } else {
                spW = pageWidth;
                spH = pageHeight;
                // A measured page size is stored in the bundle so later loads can use it.
                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);
            }
            // The page before bCover_lastIndex is the one rendered, with cover code 2.
            int pageNo = bCover_lastIndex - 1;
            boolean iscarouselsmallsize = true;
            int cover = 2;
            boolean isdynamicsize = true;
            theam_Bitmap2 = loadBitampLayout(spW, spH, pageNo, iscarouselsmallsize, cover, isdynamicsize);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * currentclick 0 resizes and shows the book. Any other value hides it, and only if rightframe
     * is set. The method always returns false.
     */
    public boolean PhotoSwitchContainerSlider(int currentclick, int sliderWidth, int sliderHeight) {
        try {
            if (currentclick == 0) {
                setBook_width(pageindexvalue, parentPageHeight, parentPageWidth, pagestatus, "ALBUMBOOK", sliderWidth, sliderHeight);
                BookLinearlayout.setVisibility(View.VISIBLE);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);
            } else {
                if (rightframe != null) {
                    BookLinearlayout.setVisibility(View.GONE);
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE, imageviewL1);
                    // Long-press mode on the flip controller is cleared while the book is hidden.
                    FlipViewController.isonlongpress = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies the first layout for the target page that contains at least one text element. If
     * none has text, nothing changes.
     */
    public void applyTextLayout(String targetPageNumber, String layoutString) {
        isCarouselEdited = true;
        final DataBaseHandler dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
        DatabaseManager.initializeInstance(dataBaseHandler);
        final List<LayoutBean> layoutListArr = dataBaseHandler.getLayout(targetPageNumber,
                pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutString, false);
        System.out.println(" Layout List " + layoutListArr);
        // whole spread and all pages fall back to the left page
        int value;
        if (PAGE_POSITION != 7 && PAGE_POSITION != 8) {
            value = PAGE_POSITION;
        } else {
            value = 9;
        }
        XmlParser parser = new XmlParser();
        try {
            // A parse failure on one layout ends the search, because the catch blocks sit outside
            // the loop.
            for (int j = 0; j < layoutListArr.size(); j++) {
                new ArrayList<>();
                // Only the first parsed page of each layout XML is examined.
                final PagePojo layout = ((PagePojo) parser.parse(layoutListArr.get(j).getLayoutXml(), layoutString, mContext, layoutListArr.get(j).getLayoutId()).get(0));
                if (layout.getTextPojo() != null && layout.getTextPojo().size() > 0) {
                    onLayoutChange(layout, value, layoutListArr);
                    // The search stops at the first match, so later layouts are never applied.
                    return;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the chosen layout to the right-page layout fragment.
     */
    public void rightLayout(String targetPageNumber, PagePojo layoutPojo) {
        try {
            String layoutId = layoutPojo.getLayoutID();

            FragmentManager fm = getSupportFragmentManager();
            // The fragment is looked up once and reused on later calls.
            if (previewRightLayoutFragment == null)
                previewRightLayoutFragment = (PreviewRightLayoutFragment) fm.findFragmentById(R.id.right_layout_fragment);

            iRightPageLayoutListener = previewRightLayoutFragment;
            // The front cover is requested as type "softcover-front", and every other position as
            // "page".
            if (PAGE_POSITION == 74) {
                iRightPageLayoutListener.onRightLpStringChange(targetPageNumber, preferencesUtil.getLayoutName(),
                        preferencesUtil.getLAYOUT_GROUP_CODE(), "softcover-front", layoutId, layoutPojo);  // for right page
            } else {
                iRightPageLayoutListener.onRightLpStringChange(targetPageNumber, preferencesUtil.getLayoutName(),
                        preferencesUtil.getLAYOUT_GROUP_CODE(), "page", layoutId, layoutPojo);  // for right page
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
