package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Soft-cover preview and editor screen. A single onClick drives the toolbar panels, the page
 * carousel, and the add/delete, undo, apply and back actions.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
        LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
    private CurlView mCurlView;
    private TextView mTextViewPreviousSelction;
    private int orderMsg_count = 0;
    private Context mContext;
    /**
     * The background logic below compares this with 106 (odd list) and 74 (even list).
     */
    public static int editBackgroundBtnShow;
    public static int indexForBackgoundEditbtnVisible;
    /**
     * Apply and back both reset these two flags to false.
     */
    public static Boolean backWard_flag = false;
    public static Boolean forward_flag = false;

    /**
     * These four stacks hold the undo history for even pages, odd pages and the two cover element
     * sets.
     */
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private LinkedList<List<ParpageBean>> parpageOodBeansStack;
    private LinkedList<ParpageBean> hardCoverEelementStack;
    private LinkedList<ParpageBean> hardBackCoverEelementStack;

    private FrameLayout framelayout;
    private int STYLE_TYPE;
    private Boolean IsTextBtn_Status = true;
    private ImageView dodoImage;
    private String helpConcatenateString;
    private ProgressDialog mProgressDialog;

    private boolean IsProjectSaving = false;
    private boolean changesDoneAutoSave = false;
    private boolean ivWinBtnImgSelected, isCarouselLoaded, isCarouselListBuilt, isAddToRightSelected, isAddToLeftSelected, FROM_CART_HOME;
    private boolean carouselAddSelected, carouselDeleteSelected, ivWinAddDelSelected;
    public static boolean carouselView;
    private static boolean FROM_HOME_CLICK;

    private ImageView iv_productInfo_preview;
    private TextView tv_carousel_move, ivWinBtnImg;

    @Override
    public void onClick(View v) {
        try {
            int pos = pageindexvalue;
            // Clicks are handled only while the curl view's isCheckPageTrunPoint flag is true.
            // Every branch sits in one try, so an exception ends that click with only a log entry.
            if(mCurlView.isCheckPageTrunPoint) {
                switch (v.getId()) {
                    case R.id.activeEditBtn:

                        activeEditBtnFunction();


                        break;
                    case R.id.add_photos_bt:

                        if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {
                            isCloseFragment(1, View.GONE);
                            fOpenEditableFragment = null;
                            // The help key is "editor_" plus the product's preview value while no
                            // panel is open, or a panel-specific key while one is.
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
                        left_layout.setVisibility(View.GONE);
                        positionSlider(View.GONE);
                        // The returned view is kept so that undo can later reset its highlight.
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository_active, 0);
                        break;
                    case R.id.apply:
                        FROM_CART_HOME = true;
                        isCalculate = true;
                        // The saved index and flipIndex go back to 0, so the book reopens at the
                        // first spread.
                        pref.saveCurrentIndex(0);
                        flipIndex = 0;
                        backWard_flag = false;
                        forward_flag = false;
                        try {
                            // Before applying, elementPojo slot 0 takes the front cover (first
                            // even page) and slot 1 takes the back cover (last odd page). A
                            // failure here is only logged and apply continues.
                            elementPojo.getPagePojo().set(0, evenArrayList.get(0).getPagePojo());
                            elementPojo.getPagePojo().set(1, oodArrayList.get(oodArrayList.size() - 1).getPagePojo());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Saving and ordering go ahead only when orderMsg_count is 1. Any other
                        // value shows the review-all-pages message instead.
                        if (orderMsg_count == 1) {
                            SaveScreenShotOfPerPage(this);
                            utility.saveLogFile(LogFileArrayList, this, "");
                            if ((globalState.getFROM() == Constant.ORDER_PROJECT) && !myOrderNameConfirmstion) {
                                try {
                                    showAlertForProjectNameonApply();
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // The task gets false when the project name is already in the
                                    // ordered table and true when it is not.
                                    final boolean from = dataBase.checkForNameAvailabilityinOredered(pref.getProjectName());
                                    if (from) {
                                        // executeOnExecutor exists only from API 11. The thread
                                        // pool lets this save run alongside other AsyncTasks
                                        // instead of queueing behind them.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
                                        } else {
                                            new SaveImageInFile().execute(false);
                                        }
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
                                        } else {
                                            new SaveImageInFile().execute(true);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } else {

                            String text = utility.getString(Constant.Preview_popup_reviewallpages, pref.getCheckedRadioButtonName(mContext));
                            String button = utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext));
                            showAlertDialogToShowMessage(text, button);
                        }
                        break;
                    case R.id.back:
                        FROM_CART_HOME = true;
                        FROM_HOME_CLICK = true;

                        AddUserActionInLogFile(26,
                                "", 0, "");

                        utility.saveLogFile(LogFileArrayList, this, "");

                        isCalculate = false;
                        pref.saveCurrentIndex(0);
                        flipIndex = 0;
                        backWard_flag = false;
                        forward_flag = false;
                        IsProjectSaving = false;
                        // With unsaved changes, every flow gets the save dialog. An ORDER_PROJECT
                        // without a confirmed name is asked for a name first. Without changes,
                        // CREATE_PROJECT still saves in the background, while MY_PROJECT and
                        // ORDER_PROJECT go straight to MenuActivity.
                        if (changesDone && (globalState.getFROM() == Constant.ORDER_PROJECT)) {
                            if (!myOrderNameConfirmstion) {
                                showAlertForProjectNameOnBack();
                            } else {
                                showDialog_SaveProject();
                            }
                        } else if (changesDone
                                && globalState.getFROM() == Constant.MY_PROJECT) {
                            showDialog_SaveProject();
                        } else if (changesDone
                                && globalState.getFROM() == Constant.CREATE_PROJECT) {
                            showDialog_SaveProject();

                        } else if (globalState.getFROM() == Constant.CREATE_PROJECT) {

                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                            pref.getProjectName());
                                } else {
                                    new SaveImageInFileBack().execute(pref.getProjectName());
                                }

                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                        } else if (globalState.getFROM() == Constant.MY_PROJECT) {

                            // One ProgressDialog is created lazily and reused by every case in
                            // this handler.
                            if (mProgressDialog == null) {
                                mProgressDialog = new ProgressDialog(mContext);
                            }
                            try {
                                if (mProgressDialog != null
                                        && mProgressDialog.isShowing() == false) {

                                    mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
                                    mProgressDialog.show();
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            // onClick already runs on the UI thread, so this Runnable runs at
                            // once, before onClick returns.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                        Intent i = new Intent(mContext, MenuActivity.class);
                                        startActivity(i);
                                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                            if (mProgressDialog == null) {
                                mProgressDialog = new ProgressDialog(mContext);
                            }
                            try {
                                if (mProgressDialog != null
                                        && mProgressDialog.isShowing() == false) {


                                    mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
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
                                        Intent i = new Intent(mContext, MenuActivity.class);
                                        startActivity(i);
                                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        break;
                    case R.id.back_wizScrnBtn:
                        AddUserActionInLogFile(27,
                                "", 0, "");
                        utility.saveLogFile(LogFileArrayList, this, "");

                        // The saved index is reset before the wizard-back confirmation appears.
                        pref.saveCurrentIndex(0);
                        showAlertForWizBack();
                        break;
                    case R.id.bg_color_bt:

                        saveBackgroundImages();
                        getThemeBackgroundId();
                        positionSlider(View.VISIBLE);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        // The listener is set on every tap before the background panel shows, so
                        // that panel's edit button calls back into this activity.
                        previewBackgroundFragment.setCustomButtonListnerToActivity(this);
                        if (previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
                            isCloseFragment(2, View.GONE);
                            positionSlider(View.GONE);
                            helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                            isDodoAvailable();
                        } else {
                            helpConcatenateString = "customizetype_bgcolor_screen";
                            isDodoAvailable();
                            // STYLE_TYPE is 11 while the background panel is open and 12 while the
                            // border panel is open.
                            STYLE_TYPE = 11;
                            // A cover is on screen when the right label reads front cover or the
                            // left label reads back cover. Covers are single pages, so the slider
                            // is hidden and the panel opens for that page.
                            if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) || leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                positionSlider(View.GONE);
                                isCloseFragment(2, View.VISIBLE);
                                fOpenEditableFragment = previewBackgroundFragment;
                            } else {
                                // Both page overlays invisible means no page is selected, so the
                                // panel is closed rather than opened.
                                if (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftLayoutImageView.getVisibility() == View.INVISIBLE) {

                                    positionSlider(View.GONE);
                                    isCloseFragment(2, View.GONE);
                                    fOpenEditableFragment = null;
                                } else {
                                    // On the first spread with an empty left label only the right
                                    // page exists, so it is selected (index 1). On the last spread
                                    // (flipIndex == finalAry_Count) only the left page exists
                                    // (index 0). Any other spread keeps both selectable.
                                    if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {
                                        rightLayoutImageView.setVisibility(View.VISIBLE);
                                        leftLayoutImageView.setVisibility(View.INVISIBLE);
                                        iBookIndexListnuer.onBookIndexChange(1);
                                    } else if (flipIndex == finalAry_Count) {
                                        rightLayoutImageView.setVisibility(View.INVISIBLE);
                                        leftLayoutImageView.setVisibility(View.VISIBLE);
                                        iBookIndexListnuer.onBookIndexChange(0);
                                    } else {
                                        rightLayoutImageView.setVisibility(View.VISIBLE);
                                        leftLayoutImageView.setVisibility(View.VISIBLE);
                                    }

                                    positionSlider(View.VISIBLE);
                                    isCloseFragment(2, View.VISIBLE);
                                    fOpenEditableFragment = previewBackgroundFragment;
                                }
                            }

                            if (editBackgroundBtnShow == 106) {
                                oodArrayList.get(indexForBackgoundEditbtnVisible - 1).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");
                            } else if (editBackgroundBtnShow == 74) {
                                evenArrayList.get(indexForBackgoundEditbtnVisible).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");
                            } else {
                                try {
                                    if (oodArrayList.size() - 1 == indexForBackgoundEditbtnVisible) {

                                    } else if (indexForBackgoundEditbtnVisible == 1) {
                                        oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");

                                    } else if (oodArrayList.size() - 1 > indexForBackgoundEditbtnVisible) {
                                        oodArrayList.get(indexForBackgoundEditbtnVisible - 1).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    evenArrayList.get(indexForBackgoundEditbtnVisible).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file://");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBackgroundFragment.getView().getVisibility(), bg_colorView, R.drawable.bgbutton_active, 1);


                        break;
                    case R.id.border_color_bt:
                        getThemeBackgroundId();
                        positionSlider(View.VISIBLE);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);

                        if (previewBorderFragment.getView().getVisibility() == View.VISIBLE) {
                            isCloseFragment(3, View.GONE);
                            positionSlider(View.GONE);
                            helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                            isDodoAvailable();
                        } else {
                            helpConcatenateString = "customizetype_imageborder_screen";
                            isDodoAvailable();
                            STYLE_TYPE = 12;
                            if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))) || leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                positionSlider(View.GONE);
                                isCloseFragment(3, View.VISIBLE);
                                fOpenEditableFragment = previewBorderFragment;
                            } else {
                                if (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftLayoutImageView.getVisibility() == View.INVISIBLE) {

                                    positionSlider(View.GONE);
                                    isCloseFragment(3, View.GONE);
                                    fOpenEditableFragment = null;
                                } else {
                                    if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {
                                        rightLayoutImageView.setVisibility(View.VISIBLE);
                                        leftLayoutImageView.setVisibility(View.INVISIBLE);
                                        iBookIndexListnuer.onBookIndexChange(1);
                                    } else if (flipIndex == finalAry_Count) {
                                        rightLayoutImageView.setVisibility(View.INVISIBLE);
                                        leftLayoutImageView.setVisibility(View.VISIBLE);
                                        iBookIndexListnuer.onBookIndexChange(0);
                                    } else {
                                        rightLayoutImageView.setVisibility(View.VISIBLE);
                                        leftLayoutImageView.setVisibility(View.VISIBLE);
                                    }

                                    // Inside the non-cover branch, a back-cover label on the left
                                    // still hides the slider, matching the cover case above.
                                    if (leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                        positionSlider(View.GONE);
                                        isCloseFragment(3, View.VISIBLE);
                                        fOpenEditableFragment = previewBorderFragment;
                                    } else {
                                        positionSlider(View.VISIBLE);
                                        isCloseFragment(3, View.VISIBLE);
                                        fOpenEditableFragment = previewBorderFragment;
                                    }
                                }
                            }
                        }
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBorderFragment.getView().getVisibility(), border_colorView, R.drawable.borderbutton_active, 2);
                        break;

                    case R.id.dodoImage: {
                        AddUserActionInLogFile(25,
                                "", 0, "");
                        Intent j = new Intent(mContext, HelpScreen_Landscape_Activity.class);
                        // The help screen opens for whichever key the last toolbar tap stored in
                        // helpConcatenateString.
                        j.putExtra("screen", helpConcatenateString);
                        j.putExtra("from", "dodo");
                        mContext.startActivity(j);

                        break;
                    }
                    case R.id.editBtnImg:
                        editBtnImgMethod();
                        break;
                    // The two edit toggles run in opposite order depending on the mode. The second
                    // toggle and closeCarouselView run 100 ms later on a separate message, behind
                    // a dialog the user cannot dismiss.
                    case R.id.ivCross:
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        // The dialog cannot be cancelled by the user, so it stays up until the
                        // delayed step dismisses it.
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.show();

                        if (ivWinAddDelSelected) {
                            activeEditBtnFunction();
                            Handler handler = new Handler();
                            // The dialog is dismissed only here, after the delayed steps have run.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    editBtnImgMethod();
                                    closeCarouselView();
                                    mProgressDialog.dismiss();
                                }
                            }, 100);
                        } else {
                            editBtnImgMethod();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activeEditBtnFunction();
                                    closeCarouselView();
                                    mProgressDialog.dismiss();
                                }
                            }, 100);
                        }
                        break;
                    // This enters add/delete mode. It clears any page selection and disables the
                    // toolbar and frame clicks while the carousel is up.
                    case R.id.ivWinAddDelBtnImg:
                        ivWinAddDelSelected = true;
                        ivWinBtnImgSelected = false;
                        isAddToLeftSelected = false;
                        isAddToRightSelected = false;
                        BaseActivity.carouselPagesSelected.clear();

                        tv_carousel_delete.setVisibility(View.GONE);
                        tv_carousel_add.setVisibility(View.GONE);

                        ivCross.setVisibility(View.GONE);
                        tv_carousel_move.setVisibility(View.GONE);

                        rl_Quickbook.setVisibility(View.VISIBLE);
                        framelayout.setClickable(false);

                        toolbarEnabled(false);
                        setVisibityOfCarouselViews(true);
                        carouselView = true;

                        carouselItemArrayList = new ArrayList<>();
                        allScreenshotList.clear();
                        // The first entry builds the edit carousel. Later entries rebuild only if
                        // the pages were edited; otherwise the existing views are shown again or
                        // the adapter is refreshed.
                        if (!isCarouselEditLoaded) {
                            showCarouselView();
                            isCarouselEditLoaded = true;
                        } else if (isCarouselListBuilt) {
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
                                carouselEditAdapterSCSP.notifyDataSetChanged();
                                fontColorGallery.invalidate();
                                mProgressDialog.dismiss();
                            }
                        }

                        tv_carousel_text.setVisibility(View.VISIBLE);
                        tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));

                        tv_carousel_move.setVisibility(View.VISIBLE);
                        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));

                        break;
                    case R.id.ivWinBtnImg:
                        ivWinAddDelSelected = false;
                        ivWinBtnImgSelected = true;

                        setVisibityOfCarouselViews(false);

                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setMessage(utility.getString(Constant.EDITOR_CAROUSEL_LOADER_TEXT, pref.getCheckedRadioButtonName(mContext)));
                        mProgressDialog.show();

                        carouselView = true;

                        carouselItemArrayList = new ArrayList<>();
                        allScreenshotList.clear();
                        // Same build-once rule for the view-only carousel, tracked by its own flag
                        // isCarouselLoaded.
                        if (!isCarouselLoaded) {
                            showCarouselView();
                            isCarouselLoaded = true;
                        } else if (isCarouselListBuilt) {
                            if (isCarouselEdited) {
                                editCarouselView();
                                isCarouselLoaded = true;
                            } else {

                                if (isCarouselEdited) {
                                    editCarouselView();
                                    isCarouselEditLoaded = true;
                                } else {
                                    carouselVisibility();
                                }
                            }
                        } else {
                            carouselAdapterSCSP.notifyDataSetChanged();
                            fontColorGallery.invalidate();
                            mProgressDialog.dismiss();
                        }
                        break;
                    case R.id.iv_productInfo_preview:
                        Constant.comeFrom = "pSoftCoverAcitivity";
                        utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase, true, evenArrayList, oodArrayList);
                        break;
                    case R.id.left_layout_button:
                        manageLeftBottomLayout();
                        break;

                    case R.id.right_layout_button:
                        manageRightBottomLayout();
                        break;
                    case R.id.text_bt: {
                        // The even page index is pageindexvalue and the odd page index is one
                        // less; both are clamped at 0. Example: pageindexvalue 3 gives even 3 and
                        // odd 2; pageindexvalue 0 gives 0 for both.
                        int currentPageEvenIndex = pageindexvalue ;
                        int currentPageOddIndex = pageindexvalue -1;

                        if (currentPageEvenIndex < 0) {
                            currentPageEvenIndex = 0;
                        }

                        if(currentPageOddIndex < 0){
                            currentPageOddIndex = 0;
                        }

                        if (PAGE_POSITION == 8 || PAGE_POSITION == 7 || PAGE_POSITION == 10 || PAGE_POSITION == 9) {
                            setTextWhenClickOnTextIcon(pageindexvalue, PAGE_POSITION);
                        }

                        // A second tap while the text panel is open applies the text, and the help
                        // key returns to the editor screen.
                        if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
                            applyText();
                            helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                            isDodoAvailable();
                        } else {
                            helpConcatenateString = "customizetype_text_screen";
                            isDodoAvailable();
                            if (rightIndexText.getText().toString().trim()
                                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                                // The front cover text lives on evenArrayList[0]. It is edited
                                // under PAGE_POSITION 74 when the curl view is at index 0.
                                setTextWhenClickOnTextIcon(0, 116);
                                // The panel opens when the page has no text entries or when its
                                // first entry's container exists. A first entry whose
                                // isContainerExist() is 0 leads to applyText instead.
                                if ((evenArrayList.get(0).getPagePojo().getTextPojo() != null)
                                        && (evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0)) {
                                    if (evenArrayList.get(0).getPagePojo().getTextPojo()
                                            .get(0).isContainerExist() != 0) {
                                        IsTextBtn_Status = true;
                                        if (mCurlView.getCurrentIndex() == 0) {
                                            PAGE_POSITION = 74;
                                        }
                                        manageRightBt();
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0,
                                                    View.GONE);
                                        }
                                    } else {
                                        applyText();
                                    }
                                } else {
                                    IsTextBtn_Status = true;
                                    if (mCurlView.getCurrentIndex() == 0) {
                                        PAGE_POSITION = 74;
                                    }
                                    manageRightBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0,
                                                View.GONE);
                                    }
                                }

                            } else if (leftIndexText
                                    .getText()
                                    .toString()
                                    .trim()
                                    .equalsIgnoreCase(
                                            utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                // The back cover text lives on the last odd entry and is edited
                                // under PAGE_POSITION 106 on the left side.
                                setTextWhenClickOnTextIcon(0, 117);
                                if ((oodArrayList.get(
                                        oodArrayList.size() - 1).getPagePojo()
                                        .getTextPojo() != null)
                                        && (oodArrayList
                                        .get(oodArrayList.size() - 1).getPagePojo().getTextPojo().size() > 0)) {
                                    if (oodArrayList
                                            .get(oodArrayList.size() - 1)
                                            .getPagePojo().getTextPojo().get(0)
                                            .isContainerExist() != 0) {
                                        IsTextBtn_Status = true;
                                        PAGE_POSITION = 106;
                                        manageLeftBt();
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0,
                                                    View.GONE);
                                        }
                                    } else {
                                        applyText();
                                    }
                                } else {
                                    IsTextBtn_Status = true;
                                    PAGE_POSITION = 106;
                                    manageLeftBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0,
                                                View.GONE);
                                    }
                                }
                            } else {
                                if (rightLayoutImageView.getVisibility() == View.INVISIBLE && leftLayoutImageView.getVisibility() == View.INVISIBLE) {
                                    applyText();
                                } else {
                                    if (flipIndex == 0
                                            && leftIndexText.getText().toString().isEmpty()) {
                                        if ((evenArrayList.get(currentPageEvenIndex)
                                                .getPagePojo().getTextPojo() != null)
                                                && (evenArrayList
                                                .get(currentPageEvenIndex)
                                                .getPagePojo().getTextPojo().size() > 0)) {
                                            if (evenArrayList
                                                    .get(currentPageEvenIndex)
                                                    .getPagePojo()
                                                    .getTextPojo().get(0)
                                                    .isContainerExist() != 0) {
                                                IsTextBtn_Status = true;
                                                manageRightBt();
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            } else {
                                                applyText();
                                            }
                                        } else {
                                            IsTextBtn_Status = true;
                                            manageRightBt();
                                            showDialogOnTextColorFontChange();
                                            if (stoprecursivecalling != 0) {
                                                isCloseFragment(
                                                        0,
                                                        View.GONE);
                                            }
                                        }

                                    } else if (flipIndex == finalAry_Count) {
                                        if ((oodArrayList.get(currentPageOddIndex)
                                                .getPagePojo().getTextPojo() != null)
                                                && (oodArrayList
                                                .get(currentPageOddIndex)
                                                .getPagePojo().getTextPojo().size() > 0)) {
                                            if (oodArrayList
                                                    .get(currentPageOddIndex)
                                                    .getPagePojo()
                                                    .getTextPojo().get(0)
                                                    .isContainerExist() != 0) {
                                                IsTextBtn_Status = true;
                                                manageLeftBt();
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            } else {

                                                applyText();
                                            }
                                        } else {
                                            IsTextBtn_Status = true;
                                            manageLeftBt();
                                            showDialogOnTextColorFontChange();
                                            if (stoprecursivecalling != 0) {
                                                isCloseFragment(
                                                        0,
                                                        View.GONE);
                                            }
                                        }
                                    } else if (((evenArrayList
                                            .get(currentPageEvenIndex).getPagePojo()
                                            .getTextPojo() != null) && (evenArrayList
                                            .get(currentPageEvenIndex)
                                            .getPagePojo().getTextPojo().size() > 0))
                                            || ((oodArrayList.get(currentPageOddIndex)
                                            .getPagePojo().getTextPojo() != null) && (oodArrayList
                                            .get(currentPageOddIndex)
                                            .getPagePojo().getTextPojo().size() > 0))) {
                                        // LAYOUT_CHANGE_VALUE picks the side to check: 10 means
                                        // the right (even) page, 9 the left (odd) page, and 8 or 7
                                        // both pages. Any other value applies the text.
                                        if (pref.getLAYOUT_CHANGE_VALUE() == 10) {
                                            if ((evenArrayList
                                                    .get(currentPageEvenIndex)
                                                    .getPagePojo().getTextPojo() != null)
                                                    && (evenArrayList.get(
                                                    currentPageEvenIndex)
                                                    .getPagePojo().getTextPojo()
                                                    .size() > 0)) {
                                                if (evenArrayList
                                                        .get(currentPageEvenIndex)
                                                        .getPagePojo()
                                                        .getTextPojo().get(0)
                                                        .isContainerExist() != 0) {
                                                    IsTextBtn_Status = true;
                                                    manageRightBt();
                                                    showDialogOnTextColorFontChange();
                                                    if (stoprecursivecalling != 0) {
                                                        isCloseFragment(
                                                                0,
                                                                View.GONE);
                                                    }
                                                } else {
                                                    applyText();
                                                }
                                            } else {
                                                IsTextBtn_Status = true;
                                                manageRightBt();
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            }
                                        } else if (pref.getLAYOUT_CHANGE_VALUE() == 9) {
                                            if ((oodArrayList
                                                    .get(currentPageOddIndex)
                                                    .getPagePojo().getTextPojo() != null)
                                                    && (oodArrayList
                                                    .get(currentPageOddIndex)
                                                    .getPagePojo().getTextPojo().size() > 0)) {
                                                if (oodArrayList
                                                        .get(currentPageOddIndex)
                                                        .getPagePojo()
                                                        .getTextPojo().get(0)
                                                        .isContainerExist() != 0) {
                                                    IsTextBtn_Status = true;
                                                    manageLeftBt();
                                                    showDialogOnTextColorFontChange();
                                                    if (stoprecursivecalling != 0) {
                                                        isCloseFragment(
                                                                0,
                                                                View.GONE);
                                                    }
                                                } else {

                                                    applyText();
                                                }
                                            } else {
                                                IsTextBtn_Status = true;
                                                manageLeftBt();
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            }
                                        } else if (pref.getLAYOUT_CHANGE_VALUE() == 8 || pref.getLAYOUT_CHANGE_VALUE() == 7) {
                                            // a page counts as text-free only when it has a text entry whose container is missing
                                            boolean status_even = false;
                                            status_even = (evenArrayList
                                                    .get(currentPageEvenIndex).getPagePojo()
                                                    .getTextPojo() != null) && (evenArrayList
                                                    .get(currentPageEvenIndex)
                                                    .getPagePojo()
                                                    .getTextPojo().size() > 0)
                                                    && (evenArrayList.get(currentPageEvenIndex).getPagePojo().getTextPojo()
                                                    .get(0).isContainerExist() == 0);

                                            boolean status_ood = false;
                                            status_ood = (oodArrayList.get(currentPageOddIndex).getPagePojo()
                                                    .getTextPojo() != null) && (oodArrayList
                                                    .get(currentPageOddIndex)
                                                    .getPagePojo()
                                                    .getTextPojo().size() > 0)
                                                    && (oodArrayList.get(currentPageOddIndex).getPagePojo().getTextPojo()
                                                    .get(0).isContainerExist() == 0);

                                            // With both pages in play, either page having a first
                                            // text entry without a container applies the text.
                                            // Otherwise PAGE_POSITION 10 opens the right side and
                                            // any other value opens the left.
                                            if (status_even || status_ood) {
                                                applyText();
                                            } else {
                                                IsTextBtn_Status = true;
                                                if (PAGE_POSITION == 10) {
                                                    manageRightBt();

                                                } else {

                                                    manageLeftBt();
                                                }
                                                showDialogOnTextColorFontChange();
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(
                                                            0,
                                                            View.GONE);
                                                }
                                            }

                                        } else {
                                            applyText();
                                        }

                                    } else {
                                        IsTextBtn_Status = true;
                                        if (PAGE_POSITION == 10) {
                                            manageRightBt();

                                        } else {

                                            manageLeftBt();
                                        }
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0, View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                        // The edited side's bottom layout is hidden and its overlay shown again.
                        // The exception is the book edge: index 0 has no left page, and index
                        // evenArrayList.size() has no right page.
                        if (PAGE_POSITION == 10) {
                            left_layout.setVisibility(View.GONE);
                            if (pageindexvalue != 0) {
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            right_layout.setVisibility(View.GONE);
                            if (pageindexvalue != evenArrayList.size()) {
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                            }
                        }

                        mTextViewPreviousSelction = utility
                                .MenuButtonTextColor(
                                        previewTextFragment.getView()
                                                .getVisibility(),
                                        text_changeView,
                                        R.drawable.textbutton_active,
                                        3);
                        break;
                    }
                    case R.id.tv_add_to_left: {
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setMessage("");
                        mProgressDialog.show();

                        isAddToLeftSelected = true;
                        isAddToRightSelected = false;
                        changesDone = true;
                        changesDoneAutoSave = true;

                        BaseActivity.carouselPagesSelected.clear();

                        int currentPageListSize = parentArrayList.size();
                        int calculatedLisrSize;

                        // Page counts that are not one of the product's listed ranges are reduced
                        // by 2 before the limit check. Example: size 26 not in the range gives 24.
                        // With add_del_page_range 4 the total is 28, which must not exceed
                        // getMaxPage().
                        if (globalState.getProductListDetailBean().getPageRange().contains(String.valueOf(parentArrayList.size()))) {
                            calculatedLisrSize = currentPageListSize;
                        } else {
                            calculatedLisrSize = currentPageListSize - 2;
                        }
                        if ((calculatedLisrSize + add_del_page_range)
                                <= Integer.parseInt(globalState
                                .getProductListDetailBean().getMaxPage())) {

                            // Each pass inserts one odd and one even page, so add_del_page_range /
                            // 2 passes add add_del_page_range pages in all. Example: a range of 8
                            // gives 4 passes and 8 new pages.
                            for (int i = 0; i < (add_del_page_range / 2); i++) {
                                PagePojo pagePojo = getPagePojo("", "page");
                                pagePojo.getTextPojo().get(0)
                                        .setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));

                                ParpageBean parpageBean = new ParpageBean();
                                // New pages copy the theme of the first page in their own list.
                                // The source is used only if it contains "bckg"; otherwise the
                                // theme source is used.
                                if (oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).isThemeApplied()) {
                                    pagePojo.getBackGroundPojo().get(0).setThemeApplied(true);
                                    String source = oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource();
                                    String string = "bckg";
                                    if (!source.contains(string)) {
                                        source = oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                                                .getThemeSource();
                                    }
                                    pagePojo.getBackGroundPojo().get(0).setSource(source);
                                }
                                parpageBean.setPagePojo(pagePojo);
                                // For add-to-left, the odd page goes at currentSpread - 1 and the
                                // even page at currentSpread. Every pass inserts at the same
                                // index, so later blanks land before earlier ones. They are
                                // identical, so the order does not matter.
                                oodArrayList.add(carouselEditAdapterSCSP.getCurrentSpread() - 1, parpageBean);

                                PagePojo pagePojo1 = getPagePojo("", "page");
                                pagePojo1.getTextPojo().get(0)
                                        .setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));

                                ParpageBean parpageBean1 = new ParpageBean();
                                if (evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).isThemeApplied()) {
                                    pagePojo1.getBackGroundPojo().get(0).setThemeApplied(true);
                                    String source = evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource();
                                    String string = "bckg";
                                    if (!source.contains(string)) {
                                        source = evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                                                .getThemeSource();
                                    }
                                    pagePojo1.getBackGroundPojo().get(0).setSource(source);
                                }
                                parpageBean1.setPagePojo(pagePojo1);
                                evenArrayList.add(carouselEditAdapterSCSP.getCurrentSpread(), parpageBean1);

                            }
                            parentArrayList.clear();
                            int even = 1;
                            int odd = 0;
                            try {
                                // The pages are rebuilt by interleaving the odd and even lists,
                                // starting with odd index 0 and even index 1. The loop stops two
                                // short of the combined size, so evenArrayList[0] (front cover)
                                // and the last odd entry (back cover) are left out. Example: 5 odd
                                // and 5 even entries give j = 1..8, which yields odd0, even1,
                                // odd1, even2, odd2, even3, odd3, even4, a list of 8 pages.
                                for (int j = 1; j < (oodArrayList.size() + evenArrayList.size() - 1); j++) {
                                    if (j % 2 != 0) {
                                        parentArrayList.add(oodArrayList.get(odd));
                                        odd++;
                                    } else {
                                        parentArrayList.add(evenArrayList.get(even));
                                        even++;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            globalState.setParpageArrayList(parentArrayList);
                            // isCarouselEditLoaded is false while addCarouselPages runs and true
                            // again afterwards.
                            isCarouselEditLoaded = false;
                            addCarouselPages();
                            isCarouselEditLoaded = true;

                            Handler h = new Handler();
                            // The save runs 500 ms later on a separate message, after the carousel
                            // has been rebuilt.
                            h.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    saveUIAfterCarouselEdit();
                                }
                            }, 500);

                        } else {
                            if (mProgressDialog != null && mProgressDialog.isShowing() == true) {
                                mProgressDialog.dismiss();
                            }
                            showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);

                        }

                        break;
                    }
                    case R.id.tv_add_to_right: {
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setMessage("");
                        mProgressDialog.show();

                        isAddToRightSelected = true;
                        isAddToLeftSelected = false;

                        BaseActivity.carouselPagesSelected.clear();

                        changesDone = true;
                        changesDoneAutoSave = true;


                        int currentPageListSize = parentArrayList.size();
                        int calculatedLisrSize;

                        if (globalState.getProductListDetailBean().getPageRange().contains(String.valueOf(parentArrayList.size()))) {
                            calculatedLisrSize = currentPageListSize;
                        } else {
                            calculatedLisrSize = currentPageListSize - 2;
                        }
                        if ((calculatedLisrSize + add_del_page_range)
                                <= Integer.parseInt(globalState
                                .getProductListDetailBean().getMaxPage())) {

                            int selectedPageAdd = carouselEditAdapterSCSP.getCurrentSpread();
                            for (int i = 0; i < (add_del_page_range / 2); i++) {
                                PagePojo pagePojo = getPagePojo("", "page");
                                pagePojo.getTextPojo().get(0)
                                        .setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));

                                ParpageBean parpageBean = new ParpageBean();
                                if (oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).isThemeApplied()) {
                                    pagePojo.getBackGroundPojo().get(0).setThemeApplied(true);
                                    String source = oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource();
                                    String string = "bckg";
                                    if (!source.contains(string)) {
                                        source = oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                                                .getThemeSource();
                                    }
                                    pagePojo.getBackGroundPojo().get(0).setSource(source);
                                }
                                parpageBean.setPagePojo(pagePojo);
                                // For add-to-right, the odd page goes at currentSpread and the
                                // even page at currentSpread + 1. This is one place further right
                                // than the add-to-left case.
                                oodArrayList.add(carouselEditAdapterSCSP.getCurrentSpread(), parpageBean);

                                PagePojo pagePojo1 = getPagePojo("", "page");
                                pagePojo1.getTextPojo().get(0)
                                        .setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));

                                ParpageBean parpageBean1 = new ParpageBean();
                                if (evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).isThemeApplied()) {
                                    pagePojo1.getBackGroundPojo().get(0).setThemeApplied(true);
                                    String source = evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource();
                                    String string = "bckg";
                                    if (!source.contains(string)) {
                                        source = evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
                                                .getThemeSource();
                                    }
                                    pagePojo1.getBackGroundPojo().get(0).setSource(source);
                                }
                                parpageBean1.setPagePojo(pagePojo1);
                                evenArrayList.add(carouselEditAdapterSCSP.getCurrentSpread() + 1, parpageBean1);

                            }
                            parentArrayList.clear();
                            int even = 1;
                            int odd = 0;
                            try {
                                // Same interleave as the add-to-left case: odd index 0 first, then
                                // even from index 1. Both covers stay out of parentArrayList.
                                // Example: 6 odd and 6 even give 10 inner pages.
                                for (int j = 1; j < (oodArrayList.size() + evenArrayList.size() - 1); j++) {
                                    if (j % 2 != 0) {
                                        parentArrayList.add(oodArrayList.get(odd));
                                        odd++;
                                    } else {
                                        parentArrayList.add(evenArrayList.get(even));
                                        even++;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            globalState.setParpageArrayList(parentArrayList);
                            isCarouselEditLoaded = false;
                            addCarouselPages();
                            isCarouselEditLoaded = true;
                            // The adapter's size list is refreshed after pages are added to the
                            // right.
                            carouselEditAdapterSCSP.updateSizeList();

                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // After adding to the right, the page index moves one forward
                                    // before saving.
                                    carouselEditAdapterSCSP.setPageIndex(carouselEditAdapterSCSP.getPageIndex() + 1);
                                    saveUIAfterCarouselEdit();
                                }
                            }, 500);

                        } else {

                            if (mProgressDialog != null && mProgressDialog.isShowing() == true) {
                                mProgressDialog.dismiss();
                            }
                            showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);
                        }
                        break;
                    }
                    case R.id.tv_carousel_add:

                        // A first tap enters add mode and a second tap leaves it. The break inside
                        // this block skips the leave-mode steps below.
                        if (!carouselAddSelected) {
                            carouselAddSelected = true;
                            if (parentArrayList.size() < (pageRangeArr.get(pageRangeArr.size() - 1))) {
                                for (int i = 0; i < pageRangeArr.size(); i++) {
                                    if (parentArrayList.size() == pageRangeArr.get(i)) {
                                        // The add step is the gap to the next entry of
                                        // pageRangeArr. Example: pageRangeArr [24, 32, 40] with 24
                                        // pages gives 8. The buttons then offer 8 / 2 = 4 spreads.
                                        // If the size matches no entry, or is already at the last
                                        // entry, the previous add_del_page_range is kept.
                                        add_del_page_range = pageRangeArr.get(i + 1) - parentArrayList.size();
                                        break;
                                    }
                                }
                            }

                            tv_add_to_right
                                    .setText(utility
                                            .getString(
                                                    Constant.EDITOR_ADD_SPREAD_RIGHT,
                                                    pref.getCheckedRadioButtonName(mContext))
                                            .replace(
                                                    "%ld",
                                                    String.valueOf(add_del_page_range / 2))
                                            .replace(
                                                    "%Id",
                                                    String.valueOf(add_del_page_range / 2)));

                            tv_add_to_left
                                    .setText(utility
                                            .getString(
                                                    Constant.EDITOR_ADD_SPREAD_LEFT,
                                                    pref.getCheckedRadioButtonName(mContext))
                                            .replace(
                                                    "%ld",
                                                    String.valueOf(add_del_page_range / 2))
                                            .replace(
                                                    "%Id",
                                                    String.valueOf(add_del_page_range / 2)));

                            carouselEditAdapterSCSP.modifySelectedPage();
                            isAddToLeftSelected = false;
                            isAddToRightSelected = false;
                            BaseActivity.carouselPagesSelected.clear();
                            carouselEditAdapterSCSP.notifyDataSetChanged();
                            isCarouselDeleteClicked = false;
                            isEdit = true;
                            tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add_selected, 0, 0);
                            tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);
                            tv_carousel_text.setVisibility(View.VISIBLE);
                            tv_carousel_text.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_TITLE, pref.getCheckedRadioButtonName(mContext)));
                            tv_carousel_move.setVisibility(View.GONE);

                            tv_page_info_msg.setVisibility(View.VISIBLE);

                            tv_page_info_msg.setText(utility
                                    .getString(
                                            Constant.EDITOR_ADD_PAGE_INFO_MESSAGE,
                                            pref.getCheckedRadioButtonName(mContext))
                                    .replace("%ld", String.valueOf(add_del_page_range))
                                    .replace("%Id", String.valueOf(add_del_page_range)));

                            // Example: carouselArr size 20 gives (20 - 4) / 2 + 4 = 12.
                            setCarAddLeftRightBtnSCSP((carouselArr.size() - 4) / 2 + 4);
                            addPageOnSpreadSelection = true;
                            deletePageOnSpreadSelection = false;

                            break;
                        }
                        carouselAddSelected = false;
                        tv_carousel_add
                                .setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.carousel_add, 0, 0);
                        tv_carousel_delete
                                .setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.carousel_del, 0, 0);
                        tv_add_to_left.setVisibility(View.GONE);
                        tv_add_to_right.setVisibility(View.GONE);

                        addPageOnSpreadSelection = false;
                        deletePageOnSpreadSelection = false;
                        isAddToLeftSelected = false;
                        isAddToRightSelected = false;
                        isEdit = true;
                        tv_page_info_msg.setVisibility(View.GONE);

                        tv_carousel_text.setVisibility(View.VISIBLE);
                        tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));
                        tv_carousel_move.setVisibility(View.VISIBLE);
                        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));

                        break;
                    case R.id.tv_carousel_delete:

                        // The delete button toggles in the same way: the first tap arms delete
                        // mode and the next tap restores the scroll state.
                        if (!carouselDeleteSelected) {

                            carouselDeleteSelected = true;

                            int currentPageListSizeCarDel = parentArrayList.size();
                            int calculatedLisrSizeCarDel;

                            if ((globalState.getProductListDetailBean().getPageRange().contains(String.valueOf(parentArrayList.size())))) {
                                calculatedLisrSizeCarDel = currentPageListSizeCarDel;
                            } else {
                                calculatedLisrSizeCarDel = currentPageListSizeCarDel - 2;
                            }

                            // Deletion is refused when the adjusted count equals getMinPage().
                            // carouselDeleteSelected has already been set to true, so the next tap
                            // on delete takes the else branch.
                            if (calculatedLisrSizeCarDel == (Integer.parseInt(globalState
                                    .getProductListDetailBean().getMinPage()))) {
                                showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                                break;

                            } else {

                                if (parentArrayList.size() <= (pageRangeArr.get(pageRangeArr.size() - 1))) {

                                    for (int i = 0; i < pageRangeArr.size(); i++) {
                                        if (parentArrayList.size() == pageRangeArr.get(i)) {
                                            // The delete step is the gap to the previous entry of
                                            // pageRangeArr. Example: [24, 32, 40] with 32 pages
                                            // gives 8. The info message below shows half of it, 4.
                                            add_del_page_range = parentArrayList.size()
                                                    - pageRangeArr.get(i - 1);
                                            break;
                                        }
                                    }

                                }

                            }

                            carouselEditAdapterSCSP.modifySelectedPage();
                            carouselDelClickFirst = true;
                            isAddToLeftSelected = false;
                            isAddToRightSelected = false;
                            BaseActivity.carouselPagesSelected.clear();
                            carouselEditAdapterSCSP.notifyDataSetChanged();
                            isCarouselDeleteClicked = true;
                            deletePageOnSpreadSelection = true;
                            addPageOnSpreadSelection = false;
                            setCarAddLeftRightBtnSCSP((carouselArr.size() - 4) / 2 + 4);
                            tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
                            tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del_selected, 0, 0);
                            tv_add_to_right.setVisibility(View.GONE);
                            tv_add_to_left.setVisibility(View.GONE);

                            ivCross.setVisibility(View.VISIBLE);

                            tv_carousel_text.setVisibility(View.VISIBLE);
                            tv_carousel_text.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_TITLE, pref.getCheckedRadioButtonName(mContext)));
                            tv_carousel_move.setVisibility(View.GONE);

                            tv_page_info_msg.setVisibility(View.VISIBLE);

                            tv_page_info_msg.setText(utility
                                    .getString(
                                            Constant.EDITOR_DELETE_PAGE_INFO_MESSAGE,
                                            pref.getCheckedRadioButtonName(mContext))
                                    .replace("%ld", String.valueOf(add_del_page_range / 2))
                                    .replace("%Id", String.valueOf(add_del_page_range / 2)));

                        } else {
                            carouselDeleteSelected = false;
                            BaseActivity.carouselPagesSelected.clear();
                            carouselEditAdapterSCSP.notifyDataSetChanged();
                            tv_carousel_add
                                    .setCompoundDrawablesWithIntrinsicBounds(0,
                                            R.drawable.carousel_add, 0, 0);
                            tv_carousel_delete
                                    .setCompoundDrawablesWithIntrinsicBounds(0,
                                            R.drawable.carousel_del, 0, 0);

                            tv_carousel_text.setVisibility(View.GONE);

                            tv_add_to_left.setVisibility(View.GONE);
                            tv_add_to_right.setVisibility(View.GONE);
                            addPageOnSpreadSelection = false;
                            deletePageOnSpreadSelection = false;
                            tv_add_to_right.setVisibility(View.GONE);
                            tv_add_to_left.setVisibility(View.GONE);
                            isAddToLeftSelected = false;
                            isAddToRightSelected = false;
                            isEdit = true;
                            tv_carousel_add
                                    .setCompoundDrawablesWithIntrinsicBounds(0,
                                            R.drawable.carousel_add, 0, 0);
                            tv_carousel_delete
                                    .setCompoundDrawablesWithIntrinsicBounds(0,
                                            R.drawable.carousel_del, 0, 0);
                            tv_page_info_msg.setVisibility(View.GONE);

                            tv_carousel_text.setVisibility(View.VISIBLE);
                            tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));
                            tv_carousel_move.setVisibility(View.VISIBLE);
                            tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));

                        }
                        break;
                    case R.id.undo_bt:

                        // MenuButtonTextColor with GONE resets the button last highlighted by a
                        // panel tap before undo runs.
                        if (mTextViewPreviousSelction != null) {
                            mTextViewPreviousSelction = utility
                                    .MenuButtonTextColor(View.GONE,
                                            mTextViewPreviousSelction,
                                            R.drawable.undo_active, 0);
                        }

                        // Open panels are closed here only when stoprecursivecalling is non-zero.
                        if (stoprecursivecalling != 0) {
                            isCloseFragment(0, View.GONE);
                        }
                        // The undo prompt appears only if at least one of the four undo stacks
                        // holds an entry; with all four empty the tap does nothing.
                        if ((parpageEvenBeansStack != null && parpageEvenBeansStack
                                .size() > 0)
                                || (parpageOodBeansStack != null && parpageOodBeansStack
                                .size() > 0)
                                || (hardCoverEelementStack != null && hardCoverEelementStack
                                .size() > 0)
                                || (hardBackCoverEelementStack != null && hardBackCoverEelementStack
                                .size() > 0)) {
                            String title = utility.getString(Constant.Preview_Undo_Alert_Title, pref.getCheckedRadioButtonName(mContext));
                            String message = utility.getString(Constant.Preview_Undo_Alert_Message, pref.getCheckedRadioButtonName(mContext));
                            String yesButton = utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext));
                            String noButton = utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext));
                            showAlertDialogToShowMessage(title,
                                    message, yesButton,
                                    noButton, (byte) 101);
                        }
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
