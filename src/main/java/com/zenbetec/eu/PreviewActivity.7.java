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
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity for the preview screen of the editor.
 */
public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
        ICurrentPageIndexListener, IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
        View.OnDragListener, View.OnLongClickListener, QuickBookInterface, OnTaskCompleted,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
        PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
    /**
     * flipIndex is 0 on the first pair and equals finalAry_Count on the last pair. The tool
     * buttons compare the two to pick which page of a spread they act on.
     */
    public static int finalAry_Count = 0;
    public static int flipIndex;
    /**
     * Both direction flags are cleared on checkout and on back.
     */
    public static Boolean backWard_flag = false;
    public static Boolean forward_flag = false;
    private ImageView dodoImage;
    private Context mContext;
    private int STYLE_TYPE;
    /**
     * Checkout proceeds only when this is exactly 1.
     */
    private int orderMsg_count = 0;
    /**
     * This is the help screen key sent with the help intent. Each tool button sets it when its
     * fragment opens or closes.
     */
    private String helpConcatenateString;
    private FrameLayout container;
    private TextView mTextViewPreviousSelction;
    int selectBackgroundType;
    /**
     * Undo is offered only while at least one of these four stacks holds an entry.
     */
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private LinkedList<List<ParpageBean>> parpageOodBeansStack;
    private LinkedList<PagePojo> hardCoverEelementStack;
    private LinkedList<PagePojo> hardBackCoverEelementStack;
    private Boolean IsTextBtn_Status = true;
    private boolean IsProjectSaving = false;
    private FrameLayout framelayout;
    private ProgressDialog mProgressDialog;
    private boolean ivWinAddDelSelected;
    private boolean ivWinBtnImgSelected;
    /**
     * These record which add direction was chosen last. Both are cleared whenever carousel mode or
     * the page selection restarts.
     */
    private boolean isAddToRightSelected, isAddToLeftSelected;
    /**
     * isCarouselLoaded and isCarouselListBuilt choose between building the carousel and refreshing
     * it. FROM_CART_HOME is set on checkout and on back.
     */
    private boolean isCarouselLoaded, isCarouselListBuilt, isCurlviewVisible, FROM_CART_HOME;
    private TextView ivWinBtnImg;
    private TextView tv_carousel_move;
    private ImageView iv_productInfo_preview;

    /**
     * This flag is static, so all instances share it. Both carousel buttons set it to true.
     */
    public static boolean carouselView = false;

    @Override
    public void onClick(View v) {
        // Every exception in this handler is printed and discarded. A failure partway through a
        // case keeps whatever state that case had already changed.
        try {
            // tempPageViewIndex is changed only in the background-edit case.
            int tempPageViewIndex = pageindexvalue;
            // Clicks are ignored while a page turn is in progress
            if (!mCurlView.isCheckPageTrunPoint) {
                return;
            }

            switch (v.getId()) {
                case R.id.undo_bt:
                    if (mTextViewPreviousSelction != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE, mTextViewPreviousSelction,
                                R.drawable.undo_active, 0);
                    }

                    // Undo is offered only while at least one of the four undo stacks holds an
                    // entry. Otherwise the tap only resets the previously selected button.
                    if ((parpageEvenBeansStack != null && parpageEvenBeansStack.size() > 0)
                            || (parpageOodBeansStack != null && parpageOodBeansStack.size() > 0)
                            || (hardCoverEelementStack != null && hardCoverEelementStack.size() > 0)
                            || (hardBackCoverEelementStack != null && hardBackCoverEelementStack.size() > 0)) {

                        if (stoprecursivecalling != 0) {
                            isCloseFragment(0, View.GONE);
                        }

                        showAlertDialogToShowMessage(
                                utility.getString(Constant.Preview_Undo_Alert_Title,
                                        pref.getCheckedRadioButtonName(mContext)),
                                utility.getString(Constant.Preview_Undo_Alert_Message,
                                        pref.getCheckedRadioButtonName(mContext)),
                                utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext)),
                                utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext)),
                                (byte) 101);
                    }

                    break;
                case R.id.ivWinAddDelBtnImg:
                    if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
                        MyApplication.getInstance().trackEvent("Carousel Edit Mode Android", "Carousel Button Click",
                                "Carousel Editor");
                    }
                    ivWinAddDelSelected = true;
                    ivWinBtnImgSelected = false;
                    isAddToLeftSelected = false;
                    isAddToRightSelected = false;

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

                    // The first entry builds the edit carousel. Later entries rebuild it only when
                    // pages were edited, and otherwise show or refresh the existing one.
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
                            carouselEditAdapter.notifyDataSetChanged();
                            fontColorGallery.invalidate();
                            mProgressDialog.dismiss();
                        }
                    }
                    tv_carousel_text.setVisibility(View.VISIBLE);
                    tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
                            pref.getCheckedRadioButtonName(mContext)));
                    tv_carousel_move.setVisibility(View.VISIBLE);
                    tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,
                            pref.getCheckedRadioButtonName(mContext)));

                    break;

                case R.id.ivWinBtnImg:
                    if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
                        MyApplication.getInstance().trackEvent("Carousel Mode Android", "Carousel Button Click",
                                "Carousel");
                    }
                    ivWinAddDelSelected = false;
                    ivWinBtnImgSelected = true;
                    setVisibityOfCarouselViews(false);

                    // The progress dialog is created once and then reused. It cannot be dismissed
                    // by back or by touching outside it.
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(mContext);
                    }
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setMessage(utility.getString(Constant.EDITOR_CAROUSEL_LOADER_TEXT,
                            pref.getCheckedRadioButtonName(mContext)));
                    mProgressDialog.show();

                    carouselView = true;
                    carouselItemArrayList = new ArrayList<>();
                    allScreenshotList.clear();
                    // isCarouselLoaded tracks this view mode separately from isCarouselEditLoaded
                    // used by the edit button.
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

                        carouselAdapter.notifyDataSetChanged();
                        fontColorGallery.invalidate();
                        mProgressDialog.dismiss();

                    }

                    break;

                case R.id.left_layout_button:
                    manageLeftBottomLayout();
                    break;
                case R.id.right_layout_button:
                    manageRightBottomLayout();
                    break;
                case R.id.editBtnImg:
                    editBtnImgMethod();
                    break;
                case R.id.activeEditBtn:
                    activeEditBtnMethod();
                    break;
                case R.id.text_bt:
                    int cindex = pageindexvalue;
                    int index = pageindexvalue - 1;

                    // cindex indexes evenArrayList and index indexes oodArrayList, one position
                    // behind it. Both are clamped at 0: pageindexvalue 0 gives 0 and 0, and 3
                    // gives 3 and 2.
                    if (cindex < 0)
                        cindex = 0;
                    if (index < 0)
                        index = 0;
                    // For page positions 7 to 10, the text target is set from the current index
                    // before any branch below reads it.
                    if (PAGE_POSITION == 8 || PAGE_POSITION == 7 || PAGE_POSITION == 10 || PAGE_POSITION == 9) {
                        setTextWhenClickOnTextIcon(pageindexvalue, PAGE_POSITION);
                    }

                    // If the text fragment is already visible, this tap applies the text and
                    // switches the help key back to the editor screen.
                    if (previewTextFragment != null && previewTextFragment.getView().getVisibility() == View.VISIBLE) {

                        applyText();

                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();
                    } else {
                        helpConcatenateString = "customizetype_text_screen";
                        isDodoAvailable();
                        if (rightIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                            setTextWhenClickOnTextIcon(0, 39);
                            // The front cover is entry 0 of elementPojo's page list, and only its
                            // first text entry is checked. When isContainerExist() is 0 the text
                            // is applied directly. Otherwise, or when there are no text entries,
                            // the font and colour dialog opens. PAGE_POSITION is set to 39 in both
                            // container branches but not in the branch without text entries.
                            if (((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo() != null
                                    && ((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo().size() > 0) {
                                if (((TextPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo().get(0)).isContainerExist() == 0) {

                                    PAGE_POSITION = 39;
                                    applyText();

                                } else {

                                    IsTextBtn_Status = true;
                                    PAGE_POSITION = 39;
                                    manageRightBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0, View.GONE);
                                    }
                                }
                            } else {
                                IsTextBtn_Status = true;
                                manageRightBt();
                                showDialogOnTextColorFontChange();
                                if (stoprecursivecalling != 0) {
                                    isCloseFragment(0, View.GONE);
                                }
                            }

                        } else if (leftIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                            // This is the back cover, entry 1 with position 105. Here the direct
                            // applyText() branch does not set PAGE_POSITION, unlike the
                            // front-cover branch.
                            setTextWhenClickOnTextIcon(1, 105);
                            if (((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo() != null
                                    && ((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo().size() > 0) {
                                if (((TextPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo().get(0)).isContainerExist() == 0) {
                                    applyText();

                                } else {

                                    IsTextBtn_Status = true;
                                    PAGE_POSITION = 105;
                                    manageLeftBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0, View.GONE);
                                    }
                                }
                            } else {
                                IsTextBtn_Status = true;
                                PAGE_POSITION = 105;
                                manageLeftBt();
                                showDialogOnTextColorFontChange();
                                if (stoprecursivecalling != 0) {
                                    isCloseFragment(0, View.GONE);
                                }
                            }

                        }
                        // this is for single page index
                        else if (rightLayoutImageView.getVisibility() == View.INVISIBLE
                                && leftLayoutImageView.getVisibility() == View.INVISIBLE) {
                            // Both arrow images hidden counts as a single page, and the text is
                            // applied without checking containers.
                            applyText();

                        }
                        /* this check zero : first pair of two pages */
                        else if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {

                            // On the first pair only the page at evenArrayList[cindex] is checked,
                            // and the right-side controls are used.
                            if (evenArrayList.get(cindex).getPagePojo().getTextPojo() != null
                                    && evenArrayList.get(cindex).getPagePojo().getTextPojo().size() > 0) {
                                if (((TextPojo) evenArrayList.get(cindex).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                    applyText();

                                } else {

                                    IsTextBtn_Status = true;

                                    manageRightBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0, View.GONE);
                                    }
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
                        /* check last page index */
                        else if (flipIndex == finalAry_Count) {

                            // On the last pair only the page at oodArrayList[index] is checked,
                            // and the left-side controls are used.
                            if (oodArrayList.get(index).getPagePojo().getTextPojo() != null
                                    && oodArrayList.get(index).getPagePojo().getTextPojo().size() > 0) {
                                if (((TextPojo) oodArrayList.get(index).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                    applyText();

                                } else {

                                    IsTextBtn_Status = true;

                                    manageLeftBt();
                                    showDialogOnTextColorFontChange();
                                    if (stoprecursivecalling != 0) {
                                        isCloseFragment(0, View.GONE);
                                    }
                                }
                            } else {
                                IsTextBtn_Status = true;
                                manageLeftBt();
                                showDialogOnTextColorFontChange();
                                if (stoprecursivecalling != 0) {
                                    isCloseFragment(0, View.GONE);
                                }
                            }

                        } else {
                            // Middle spread: if neither page has a text entry, the dialog opens at
                            // once. Otherwise the layout value decides what is checked: 10 checks
                            // only the even page (right controls), 9 only the odd page (left
                            // controls), 8 and 7 check both, and any other value applies the text
                            // directly.
                            if ((evenArrayList.get(cindex).getPagePojo().getTextPojo() != null
                                    && evenArrayList.get(cindex).getPagePojo().getTextPojo().size() > 0)
                                    || (oodArrayList.get(index).getPagePojo().getTextPojo() != null
                                    && oodArrayList.get(index).getPagePojo().getTextPojo().size() > 0)) {

                                if (pref.getLAYOUT_CHANGE_VALUE() == 10) {
                                    if (evenArrayList.get(cindex).getPagePojo().getTextPojo() != null
                                            && evenArrayList.get(cindex).getPagePojo().getTextPojo().size() > 0) {
                                        if (((TextPojo) evenArrayList.get(cindex).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                            applyText();

                                        } else {

                                            IsTextBtn_Status = true;

                                            manageRightBt();
                                            showDialogOnTextColorFontChange();
                                            if (stoprecursivecalling != 0) {
                                                isCloseFragment(0, View.GONE);
                                            }
                                        }
                                    } else {
                                        IsTextBtn_Status = true;
                                        manageRightBt();
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0, View.GONE);
                                        }
                                    }
                                } else if (pref.getLAYOUT_CHANGE_VALUE() == 9) {
                                    if (oodArrayList.get(index).getPagePojo().getTextPojo() != null
                                            && oodArrayList.get(index).getPagePojo().getTextPojo().size() > 0) {
                                        if (((TextPojo) oodArrayList.get(index).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                            applyText();

                                        } else {

                                            IsTextBtn_Status = true;

                                            manageLeftBt();
                                            showDialogOnTextColorFontChange();
                                            if (stoprecursivecalling != 0) {
                                                isCloseFragment(0, View.GONE);
                                            }
                                        }
                                    } else {
                                        IsTextBtn_Status = true;
                                        manageLeftBt();
                                        showDialogOnTextColorFontChange();
                                        if (stoprecursivecalling != 0) {
                                            isCloseFragment(0, View.GONE);
                                        }
                                    }

                                } else if (pref.getLAYOUT_CHANGE_VALUE() == 8 || pref.getLAYOUT_CHANGE_VALUE() == 7) {

                                    // A page without text entries counts as having a container
                                    boolean isEvenTextContainerExist = true;
                                    boolean isOddTextContainerExist = true;

                                    if (evenArrayList.get(cindex).getPagePojo().getTextPojo() != null
                                            && evenArrayList.get(cindex).getPagePojo().getTextPojo().size() > 0) {
                                        if (((TextPojo) evenArrayList.get(cindex).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                            isEvenTextContainerExist = false;
                                        } else {
                                            isEvenTextContainerExist = true;
                                        }
                                    }

                                    if (oodArrayList.get(index).getPagePojo().getTextPojo() != null
                                            && oodArrayList.get(index).getPagePojo().getTextPojo().size() > 0) {
                                        if (((TextPojo) oodArrayList.get(index).getPagePojo().getTextPojo().get(0)).isContainerExist() == 0) {
                                            isOddTextContainerExist = false;
                                        } else {
                                            isOddTextContainerExist = true;
                                        }
                                    }

                                    // Text is applied when either page's first text entry reports
                                    // no container. The dialog opens only when both pages have a
                                    // container or have no text entries.
                                    if (!(isEvenTextContainerExist && isOddTextContainerExist)) {
                                        applyText();

                                    } else {
                                        IsTextBtn_Status = true;
                                        // PAGE_POSITION 10 selects the right-side controls; any
                                        // other value selects the left.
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

                    // With PAGE_POSITION 10 the left layout is hidden, and its arrow image returns
                    // unless pageindexvalue is 0. Otherwise the right layout is hidden, and its
                    // arrow returns unless pageindexvalue equals evenArrayList.size().
                    if (PAGE_POSITION == 10) {
                        left_layout.setVisibility(View.GONE);
                        if (pageindexvalue != 0)
                            leftLayoutImageView.setVisibility(View.VISIBLE);
                    } else {
                        right_layout.setVisibility(View.GONE);
                        if (pageindexvalue != evenArrayList.size())
                            rightLayoutImageView.setVisibility(View.VISIBLE);
                    }

                    if (previewTextFragment != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewTextFragment.getView()
                                .getVisibility(), text_changeView, R.drawable.textbutton_active, 3);

                    }

                    break;

                case R.id.apply:

                    if (Constant.OEM.equalsIgnoreCase("HF-AT")) {
                        MyApplication.getInstance().trackEvent("Editor Event Android", "Cart Button Click",
                                "Editor to Cart");
                    }

                    // These resets run before the review check below. Even a refused checkout
                    // leaves the saved index and flipIndex at 0 and both direction flags false.
                    FROM_CART_HOME = true;
                    isCalculate = true;
                    pref.saveCurrentIndex(0);
                    flipIndex = 0;
                    backWard_flag = false;
                    forward_flag = false;
                    // Checkout proceeds only when orderMsg_count is exactly 1 and the curl view is
                    // visible. Otherwise the review-all-pages message is shown and nothing is
                    // saved.
                    if (orderMsg_count != 1 || !isCurlviewVisible) {
                        showAlertDialogToShowMessage(
                                utility.getString(Constant.Preview_popup_reviewallpages,
                                        pref.getCheckedRadioButtonName(mContext)),
                                utility.getString(Constant.Preview_popup_reviewallpages_ok,
                                        pref.getCheckedRadioButtonName(mContext)));
                        break;
                    }
                    // Page screenshots and the log file are written before the project-name check,
                    // so they are saved even when the name dialog follows.
                    SaveScreenShotOfPerPage(this);
                    utility.saveLogFile(LogFileArrayList, PreviewActivity.this, "");
                    // An ordered project with an unconfirmed name must confirm it first.
                    // Exceptions from that dialog are printed and ignored.
                    if (globalState.getFROM() == Constant.ORDER_PROJECT && !myOrderNameConfirmstion) {
                            try {
                                showAlertForProjectNameonApply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } else {
                        try {
                            // The task argument is false when the project name already exists
                            // among ordered projects, and true otherwise.
                            boolean isProjectNameExist = dataBase.checkForNameAvailabilityinOredered(pref
                                    .getProjectName());
                            if (isProjectNameExist) {
                                // From API 11, execute() runs tasks one at a time on a shared
                                // serial executor, so THREAD_POOL_EXECUTOR lets this save run
                                // beside other tasks.
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new SaveImageInFile().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR, false);
                                } else {
                                    new SaveImageInFile().execute(false);
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new SaveImageInFile().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR, true);
                                } else {
                                    new SaveImageInFile().execute(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;

                case R.id.add_photos_bt:

                    if (previewAddPhotosFragment != null && previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {

                        isCloseFragment(1, View.GONE);
                        fOpenEditableFragment = null;
                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();
                    } else {
                        helpConcatenateString = "customizetype_photorepository_screen";
                        isDodoAvailable();
                        isCloseFragment(1, View.VISIBLE);
                        fOpenEditableFragment = previewAddPhotosFragment;

                        if (previewAddPhotosFragment != null) {
                            previewAddPhotosFragment.onDragChecked();
                        }
                        previewAddPhotosFragment.refreshPhotosView();
                    }
                    previewAddPhotosFragment.setDeletePhotoButtonListenerToActivity(this);
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);

                    fOpenEditableFramelayout = null;

                    positionSlider(View.GONE);

                    if (previewAddPhotosFragment != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment
                                .getView().getVisibility(), add_photosview, R.drawable.repository_active, 0);
                    }

                    break;

                case R.id.back:

                    // The saved index, flipIndex and both direction flags are reset before any
                    // save prompt or navigation below.
                    FROM_CART_HOME = true;
                    isCalculate = false;
                    AddUserActionInLogFile(26, "", 0, "");
                    utility.saveLogFile(LogFileArrayList, PreviewActivity.this, "");
                    pref.saveCurrentIndex(0);
                    flipIndex = 0;
                    backWard_flag = false;
                    forward_flag = false;
                    IsProjectSaving = false;

                    // Unsaved changes always raise a dialog and end the click here. An ordered
                    // project with an unconfirmed name is asked for a name rather than offered the
                    // save dialog.
                    if (changesDone && globalState.getFROM() == Constant.ORDER_PROJECT) {
                        if (!myOrderNameConfirmstion) {
                            showAlertForProjectNameOnBack();
                            break;
                        } else {
                            showDialog_SaveProject();
                            break;
                        }
                    }

                    if (changesDone && globalState.getFROM() == Constant.MY_PROJECT) {
                        showDialog_SaveProject();
                        break;
                    }

                    if (changesDone && globalState.getFROM() == Constant.CREATE_PROJECT) {
                        showDialog_SaveProject();
                        break;
                    }

                    // Even with no changes, a newly created project is written by
                    // SaveImageInFileBack under the current project name. Saved and ordered
                    // projects return to MenuActivity instead.
                    if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                        try {
                            if (Build.VERSION.SDK_INT >= 11) {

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
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        try {
                            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(utility.getString(Constant.Misc_loading,
                                        pref.getCheckedRadioButtonName(mContext)));
                                mProgressDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // onClick runs on the UI thread, so runOnUiThread executes this at once.
                        // The loading dialog is dismissed in the same pass that showed it.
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
                            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage(utility.getString(Constant.Misc_loading,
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
                    AddUserActionInLogFile(27, "", 0, "");
                    utility.saveLogFile(LogFileArrayList, PreviewActivity.this, "");
                    // The saved index is reset to 0 before the wizard-back dialog, whatever the
                    // user then chooses.
                    pref.saveCurrentIndex(0);
                    showAlertForWizBack();

                    break;

                case R.id.border_color_bt:

                    getThemeBackgroundId();
                    positionSlider(View.VISIBLE);
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);

                    fOpenEditableFramelayout = null;

                    // Tapping while the border fragment is visible closes it, hides the slider and
                    // restores the editor help key.
                    if (previewBorderFragment != null && previewBorderFragment.getView().getVisibility() == View.VISIBLE) {

                        isCloseFragment(3, View.GONE);

                        positionSlider(View.GONE);
                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();
                    } else {
                        helpConcatenateString = "customizetype_imageborder_screen";
                        isDodoAvailable();
                        STYLE_TYPE = 12;
                        // Covers open the border fragment without the position slider.
                        if ((rightIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
                                || (leftIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))) {
                            positionSlider(View.GONE);
                            isCloseFragment(3, View.VISIBLE);
                            fOpenEditableFragment = previewBorderFragment;
                        }
                        // this is for single page index
                        else if (rightLayoutImageView.getVisibility() == View.INVISIBLE
                                && leftLayoutImageView.getVisibility() == View.INVISIBLE) {
                            // With a single page shown, the border fragment is closed and no
                            // fragment is marked open.
                            positionSlider(View.GONE);
                            isCloseFragment(3, View.GONE);
                            fOpenEditableFragment = null;
                        } else {

                            /* this check zero : first pair of two pages */
                            if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {
                                // The arrow images are set to match the pair: the first pair shows
                                // only the right, the last pair only the left, and others show
                                // both. The book index listener receives 1 for the first pair and
                                // 0 for the last.
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                                leftLayoutImageView.setVisibility(View.INVISIBLE);
                                iBookIndexListnuer.onBookIndexChange(1);

                            }

                            /* check last pair of two pages */
                            else if (flipIndex == finalAry_Count) {
                                rightLayoutImageView.setVisibility(View.INVISIBLE);
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                                iBookIndexListnuer.onBookIndexChange(0);

                            } else {
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                                leftLayoutImageView.setVisibility(View.VISIBLE);

                            }

                            // A back cover on the left still opens the border fragment with the
                            // slider hidden. The background button closes its fragment in the same
                            // case.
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

                    if (previewBorderFragment != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBorderFragment.getView()
                                .getVisibility(), border_colorView, R.drawable.borderbutton_active, 2);

                    }

                    break;
                case R.id.bg_color_bt:

                    /* Code to Save Background Picture after Canvas is Rotated */
                    saveBackgroundImages();
                    container.bringToFront();

                    getThemeBackgroundId();
                    positionSlider(View.VISIBLE);

                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);

                    fOpenEditableFramelayout = null;
                    previewBackgroundFragment.setCustomButtonListnerToActivity(this);
                    if (previewBackgroundFragment != null && previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
                        positionSlider(View.GONE);

                        isCloseFragment(2, View.GONE);
                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();

                    } else {
                        helpConcatenateString = "customizetype_bgcolor_screen";
                        isDodoAvailable();
                        STYLE_TYPE = 11;
                        if ((rightIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
                                || (leftIndexText.getText().toString().trim()
                                .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))) {
                            positionSlider(View.GONE);
                            isCloseFragment(2, View.VISIBLE);
                            fOpenEditableFragment = previewBackgroundFragment;
                        }
                        // this is for single page index
                        else if (rightLayoutImageView.getVisibility() == View.INVISIBLE
                                && leftLayoutImageView.getVisibility() == View.INVISIBLE) {
                            positionSlider(View.GONE);
                            isCloseFragment(2, View.GONE);
                            fOpenEditableFragment = null;
                        } else {

                            /* this check zero : first pair of two pages */
                            if (flipIndex == 0 && leftIndexText.getText().toString().isEmpty()) {
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                                leftLayoutImageView.setVisibility(View.INVISIBLE);
                                iBookIndexListnuer.onBookIndexChange(1);

                            }

                            /* check last pair of two pages */
                            else if (flipIndex == finalAry_Count) {
                                rightLayoutImageView.setVisibility(View.INVISIBLE);
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                                iBookIndexListnuer.onBookIndexChange(0);

                            } else {
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                                leftLayoutImageView.setVisibility(View.VISIBLE);

                            }

                            // A back cover on the left closes the background fragment and clears
                            // the open-fragment reference.
                            if (leftIndexText.getText().toString().trim()
                                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                                positionSlider(View.GONE);
                                isCloseFragment(2, View.GONE);
                                fOpenEditableFragment = null;

                            } else {
                                positionSlider(View.VISIBLE);
                                isCloseFragment(2, View.VISIBLE);
                                fOpenEditableFragment = previewBackgroundFragment;
                            }
                        }

                    }

                    if (previewBackgroundFragment != null) {
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBackgroundFragment.getView()
                                .getVisibility(), bg_colorView, R.drawable.bgbutton_active, 1);

                    }

                    break;

                case R.id.background_editbt_left:
                    isCloseFragment(0, View.GONE);
                    positionSlider(View.GONE);
                    BackgroundPojo gPojo;
                    // Value 105 selects the back cover: its background is entry 1 of elementPojo,
                    // with type 128 and page view index 1. Any other value is replaced by 9, and
                    // the odd page at pageindexvalue - 1 is used with type 126.
                    if (SelectedPageSprade == 105) {
                        xyHW = utility.getXYCordinatedOfView(hardCover1);
                        selectBackgroundType = 128;
                        gPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0);
                        tempPageViewIndex = 1;
                    } else {
                        SelectedPageSprade = 9;
                        xyHW = utility.getXYCordinatedOfView(mCurlView);
                        oodBean = oodArrayList.get(pageindexvalue - 1);
                        pagePojo = oodBean.getPagePojo();
                        gPojo = (BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
                        selectBackgroundType = 126;
                    }

                    gPojo.setPixelX(xyHW[0]);
                    gPojo.setPixelY(xyHW[1]);
                    // The stored width is half the measured view width, so a 1200 px wide view
                    // stores 600. X, y and height are kept as measured.
                    gPojo.setPixelWidth((float) xyHW[2] / (float) 2);
                    gPojo.setPixelHeight(xyHW[3]);

                    if (gPojo.getInitalImageUrl().contains("file://")) {
                        onSingleTouch(SelectedPageSprade, 0, tempPageViewIndex, selectBackgroundType);

                    }

                    break;

                case R.id.dodoImage:
                    AddUserActionInLogFile(25, "", 0, "");
                    Intent mHelpScreenIntent = new Intent(mContext, HelpScreen_Landscape_Activity.class);
                    mHelpScreenIntent.putExtra("screen", helpConcatenateString);
                    mHelpScreenIntent.putExtra("from", "dodo");
                    mContext.startActivity(mHelpScreenIntent);
                    break;

                case R.id.ivCross:

                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(mContext);
                    }
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                    // In edit mode activeEditBtnMethod() runs first and editBtnImgMethod() 100 ms
                    // later, together with closing the carousel; otherwise the order is reversed.
                    // The dialog cannot be cancelled and is dismissed only by the delayed
                    // runnable.
                    if (ivWinAddDelSelected) {
                        activeEditBtnMethod();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                editBtnImgMethod();
                                closeCarouselView();
                                mProgressDialog.dismiss();
                            }
                        }, 100);

                    } else {
                        editBtnImgMethod();
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                activeEditBtnMethod();
                                closeCarouselView();
                                mProgressDialog.dismiss();
                            }

                        }, 100);
                    }
                    break;
                case R.id.iv_productInfo_preview:
                    Constant.comeFrom = "previewActivity";
                    utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase, true, evenArrayList,
                            oodArrayList);
                    break;

                // For carousel view objects
                case R.id.tv_carousel_add:
                    // A second tap on add while add mode is active leaves add mode and restores
                    // the scroll hints, instead of entering it again.
                    if (addPageOnSpreadSelection) {

                        addPageOnSpreadSelection = false;
                        deletePageOnSpreadSelection = false;
                        tv_add_to_right.setVisibility(View.GONE);
                        tv_add_to_left.setVisibility(View.GONE);
                        isAddToLeftSelected = false;
                        isAddToRightSelected = false;
                        isEdit = true;
                        tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
                        tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);
                        tv_page_info_msg.setVisibility(View.GONE);

                        tv_carousel_text.setVisibility(View.VISIBLE);
                        tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
                                pref.getCheckedRadioButtonName(mContext)));
                        tv_carousel_move.setVisibility(View.VISIBLE);
                        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,
                                pref.getCheckedRadioButtonName(mContext)));
                        break;
                    }
                    // Only when the page count is below the last entry of pageRangeArr: the loop
                    // finds the entry equal to the count and sets add_del_page_range to the gap to
                    // the next entry. With pageRangeArr [24, 32, 40] and 24 pages, the range is 8.
                    // At the last entry, or for a count not in the list, add_del_page_range keeps
                    // its previous value.
                    if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
                        for (int range = 0; range < pageRangeArr.size(); range++) {
                            if (parentArrayList.size() == pageRangeArr.get(range)) {
                                add_del_page_range = pageRangeArr.get(range + 1) - parentArrayList.size();
                                break;
                            }
                        }
                    }
                    // The labels show add_del_page_range / 2, so 8 pages read as 4. Both "%ld" and
                    // "%Id" are replaced, so either placeholder spelling in the localized string
                    // is filled.
                    tv_add_to_right.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_RIGHT,
                            pref.getCheckedRadioButtonName(mContext)).replace("%ld",
                            String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2)));
                    tv_add_to_left.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_LEFT,
                            pref.getCheckedRadioButtonName(mContext)).replace("%ld",
                            String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2)));
                    carouselEditAdapter.modifySelectedPage();
                    isAddToLeftSelected = false;
                    isAddToRightSelected = false;
                    BaseActivity.carouselPagesSelected.clear();
                    carouselEditAdapter.notifyDataSetChanged();
                    isCarouselDeleteClicked = false;
                    isEdit = true;
                    tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add_selected, 0, 0);
                    tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);

                    tv_carousel_text.setVisibility(View.VISIBLE);
                    tv_carousel_text.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_TITLE,
                            pref.getCheckedRadioButtonName(mContext)));
                    tv_carousel_move.setVisibility(View.GONE);
                    tv_page_info_msg.setVisibility(View.VISIBLE);
                    // This message shows the full add_del_page_range, not half of it as the button
                    // labels do.
                    tv_page_info_msg.setText(utility.getString(Constant.EDITOR_ADD_PAGE_INFO_MESSAGE,
                            pref.getCheckedRadioButtonName(mContext)).replace("%ld",
                            String.valueOf(add_del_page_range)).replace("%Id", String.valueOf(add_del_page_range)));

                    // With 20 carousel items, (20 - 4) / 2 + 4 = 12. Integer division drops the
                    // remainder, so 21 items also give 12.
                    setCarAddLeftRightBtn((carouselItemArrayList.size() - 4) / 2 + 4);
                    addPageOnSpreadSelection = true;
                    deletePageOnSpreadSelection = false;
                    break;

                case R.id.tv_carousel_delete:
                    // A second tap on delete while delete mode is active leaves delete mode and
                    // restores the scroll hints.
                    if (isCarouselDeleteClicked) {
                        isCarouselDeleteClicked = false;
                        carouselDelClickFirst = false;
                        tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
                        tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);
                        tv_add_to_right.setVisibility(View.GONE);
                        tv_add_to_left.setVisibility(View.GONE);
                        ivCross.setVisibility(View.VISIBLE);
                        tv_page_info_msg.setVisibility(View.GONE);
                        tv_carousel_text.setVisibility(View.VISIBLE);
                        tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
                                pref.getCheckedRadioButtonName(mContext)));
                        tv_carousel_move.setVisibility(View.VISIBLE);
                        tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,
                                pref.getCheckedRadioButtonName(mContext)));
                        break;
                    }
                    // Deleting is refused when the page count already equals getMinPage(). The
                    // check is for equality only.
                    if (parentArrayList.size() == Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                        break;
                    }
                    // The lookup matches the one for adding, but the range is the gap back to the
                    // previous entry. With [24, 32, 40] and 32 pages, add_del_page_range becomes
                    // 8.
                    if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
                        for (int range = 0; range < pageRangeArr.size(); range++) {
                            if (parentArrayList.size() == pageRangeArr.get(range)) {
                                add_del_page_range = (parentArrayList.size() - pageRangeArr.get(range - 1));
                                break;
                            }
                        }
                    }

                    carouselEditAdapter.modifySelectedPage();
                    carouselDelClickFirst = true;
                    isAddToLeftSelected = false;
                    isAddToRightSelected = false;
                    BaseActivity.carouselPagesSelected.clear();
                    carouselEditAdapter.notifyDataSetChanged();
                    isCarouselDeleteClicked = true;
                    deletePageOnSpreadSelection = true;
                    addPageOnSpreadSelection = false;
                    // This count is based on carouselArr, where the add case uses
                    // carouselItemArrayList. With 24 entries, (24 - 4) / 2 + 4 = 14.
                    setCarAddLeftRightBtn((carouselArr.size() - 4) / 2 + 4);
                    tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
                    tv_carousel_delete
                            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del_selected, 0, 0);
                    tv_add_to_right.setVisibility(View.GONE);
                    tv_add_to_left.setVisibility(View.GONE);
                    ivCross.setVisibility(View.VISIBLE);
                    tv_carousel_text.setVisibility(View.VISIBLE);
                    tv_carousel_text.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_TITLE,
                            pref.getCheckedRadioButtonName(mContext)));
                    tv_carousel_move.setVisibility(View.GONE);

                    tv_page_info_msg.setVisibility(View.VISIBLE);
                    // The delete message shows half the range, while the add message shows the
                    // full range.
                    tv_page_info_msg.setText(utility.getString(Constant.EDITOR_DELETE_PAGE_INFO_MESSAGE,
                            pref.getCheckedRadioButtonName(mContext)).replace("%ld",
                            String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2)));
                    break;

                case R.id.tv_add_to_left:
                    isAddToLeftSelected = true;
                    isAddToRightSelected = false;
                    changesDone = changesDoneAutoSave = true;
                    BaseActivity.carouselPagesSelected.clear();
                    // Refused only when the added pages would go past getMaxPage(); reaching the
                    // maximum exactly is allowed. With max 40, 32 pages and a range of 8, the
                    // total is 40 and the add proceeds.
                    if (parentArrayList.size() + add_del_page_range > Integer
                            .parseInt(globalState.getProductListDetailBean().getMaxPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);
                        break;
                    }
                    // Each pass inserts one new page into oodArrayList and one into evenArrayList.
                    // So add_del_page_range / 2 passes add add_del_page_range pages in all; a
                    // range of 8 gives 4 passes and 8 pages.
                    for (int i = 0; i < add_del_page_range / 2; i++) {
                        PagePojo pagePojoEven = getPagePojo("", "page");
                        ((TextPojo) pagePojoEven.getTextPojo().get(0))
                                .setDefaultText(utility.getString(Constant.Preview_emptytextfield,
                                        pref.getCheckedRadioButtonName(mContext)));
                        ParpageBean parpageEvenBeans = new ParpageBean();
                        // A new page inherits a theme only when the first page of the list it is
                        // inserted into has one applied. Its source is that first page's
                        // getSource() when the path contains "bckg", and its getThemeSource()
                        // otherwise.
                        if (((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
                            ((BackgroundPojo) pagePojoEven.getBackGroundPojo().get(0)).setThemeApplied(true);
                            String origThemeBgPath = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                    .getSource();
                            if (!origThemeBgPath.contains("bckg"))
                                origThemeBgPath = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                        .getThemeSource();
                            ((BackgroundPojo) pagePojoEven.getBackGroundPojo().get(0)).setSource(origThemeBgPath);
                        }
                        parpageEvenBeans.setPagePojo(pagePojoEven);
                        // Both insert positions come from the adapter's current spread:
                        // getCurrentSpread() - 2 here and getCurrentSpread() - 1 in evenArrayList.
                        // The add-to-right case uses positions one higher in each list.
                        oodArrayList.add(carouselEditAdapter.getCurrentSpread() - 2, parpageEvenBeans);
                        PagePojo pagePojoOdd = getPagePojo("", "page");
                        ((TextPojo) pagePojoOdd.getTextPojo().get(0))
                                .setDefaultText(utility.getString(Constant.Preview_emptytextfield,
                                        pref.getCheckedRadioButtonName(mContext)));
                        ParpageBean parpageOddBeans = new ParpageBean();
                        if (((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
                            ((BackgroundPojo) pagePojoOdd.getBackGroundPojo().get(0)).setThemeApplied(true);
                            String origThemeBgPath = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                    .getSource();
                            if (!origThemeBgPath.contains("bckg"))
                                origThemeBgPath = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                        .getThemeSource();
                            ((BackgroundPojo) pagePojoOdd.getBackGroundPojo().get(0)).setSource(origThemeBgPath);
                        }

                        parpageOddBeans.setPagePojo(pagePojoOdd);
                        evenArrayList.add(carouselEditAdapter.getCurrentSpread() - 1, parpageOddBeans);
                    }

                    parentArrayList.clear();
                    int evenCount = 0, oddCount = 0;
                    int totalSize = oodArrayList.size() + evenArrayList.size();

                    // Rebuilds the flat page list by interleaving. Even k takes the next entry of
                    // evenArrayList and odd k the next of oodArrayList, so even [E0, E1] and odd
                    // [O0, O1] give E0, O0, E1, O1. This needs evenArrayList to hold as many
                    // entries as oodArrayList, or exactly one more. Otherwise get() throws after
                    // parentArrayList has already been cleared, and the outer catch only prints
                    // it.
                    for (int k = 0; k < totalSize; k++) {
                        if (k % 2 == 0) {
                            parentArrayList.add(evenArrayList.get(evenCount));
                            evenCount++;
                        } else {
                            parentArrayList.add(oodArrayList.get(oddCount));
                            oddCount++;
                        }
                    }
                    globalState.setParpageArrayList(parentArrayList);

                    // isCarouselEditLoaded is held false while addCarouselPages() runs and set
                    // true right after; the add-to-right case does the same.
                    isCarouselEditLoaded = false;
                    addCarouselPages();
                    isCarouselEditLoaded = true;

                    // The UI save runs 500 ms later on the main thread, after addCarouselPages()
                    // has returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveUIAfterCarouselEdit();
                        }
                    }, 500);
                    break;

                case R.id.tv_add_to_right:
                    isAddToRightSelected = true;
                    isAddToLeftSelected = false;
                    BaseActivity.carouselPagesSelected.clear();
                    changesDone = changesDoneAutoSave = true;
                    // This check uses a fixed 2 instead of add_del_page_range and refuses on
                    // reaching the maximum, not only on passing it. With max 40, a book of 38
                    // pages is already refused here.
                    if (parentArrayList.size() + 2 >= Integer
                            .parseInt(globalState.getProductListDetailBean().getMaxPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);
                        break;
                    }
                    for (int i = 0; i < add_del_page_range / 2; i++) {
                        PagePojo pagePojoEven = getPagePojo("", "page");
                        ((TextPojo) pagePojoEven.getTextPojo().get(0))
                                .setDefaultText(utility.getString(Constant.Preview_emptytextfield,
                                        pref.getCheckedRadioButtonName(mContext)));
                        ParpageBean parpageEvenBeans = new ParpageBean();

                        if (((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
                            ((BackgroundPojo) pagePojoEven.getBackGroundPojo().get(0)).setThemeApplied(true);
                            String origThemeBgPath = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                    .getSource();
                            if (!origThemeBgPath.contains("bckg"))
                                origThemeBgPath = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                        .getThemeSource();
                            ((BackgroundPojo) pagePojoEven.getBackGroundPojo().get(0)).setSource(origThemeBgPath);
                        }
                        parpageEvenBeans.setPagePojo(pagePojoEven);
                        // Positions are one higher than in the add-to-left case:
                        // getCurrentSpread() - 1 in oodArrayList here and getCurrentSpread() in
                        // evenArrayList below.
                        oodArrayList.add(carouselEditAdapter.getCurrentSpread() - 1, parpageEvenBeans);

                        PagePojo pagePojoOdd = getPagePojo("", "page");
                        ((TextPojo) pagePojoOdd.getTextPojo().get(0))
                                .setDefaultText(utility.getString(Constant.Preview_emptytextfield,
                                        pref.getCheckedRadioButtonName(mContext)));
                        ParpageBean parpageOddBeans = new ParpageBean();
                        if (((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
                            ((BackgroundPojo) pagePojoOdd.getBackGroundPojo().get(0)).setThemeApplied(true);
                            String origThemeBgPath = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                    .getSource();
                            if (!origThemeBgPath.contains("bckg"))
                                origThemeBgPath = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0))
                                        .getThemeSource();
                            ((BackgroundPojo) pagePojoOdd.getBackGroundPojo().get(0)).setSource(origThemeBgPath);
                        }
                        parpageOddBeans.setPagePojo(pagePojoOdd);
                        evenArrayList.add(carouselEditAdapter.getCurrentSpread(), parpageOddBeans);
                    }

                    parentArrayList.clear();
                    evenCount = 0;
                    oddCount = 0;
                    totalSize = oodArrayList.size() + evenArrayList.size();

                    for (int k = 0; k < totalSize; k++) {
                        if (k % 2 == 0) {
                            parentArrayList.add(evenArrayList.get(evenCount));
                            evenCount++;
                        } else {
                            parentArrayList.add(oodArrayList.get(oddCount));
                            oddCount++;
                        }
                    }
                    globalState.setParpageArrayList(parentArrayList);

                    isCarouselEditLoaded = false;
                    addCarouselPages();
                    isCarouselEditLoaded = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter's page index moves forward by one after the pages are
                            // inserted, and the UI state is then saved. This runs 500 ms later on
                            // the main thread.
                            carouselEditAdapter.setPageIndex(carouselEditAdapter.getPageIndex() + 1);
                            saveUIAfterCarouselEdit();
                        }
                    }, 500);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
