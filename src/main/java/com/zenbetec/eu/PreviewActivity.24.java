package com.zenbetec.eu;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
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
import com.android.pageflip.FlipViewController;
import com.android.textTool.TextToolActivity;
import java.util.List;

import org.json.JSONObject;

/**
 * Preview screen for a photo book. It maps taps on the spread to texts, images and backgrounds and
 * keeps the page state in the shared LoadCanvas fields.
 */
public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface, View.OnDragListener,
        View.OnLongClickListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
    /**
     * These are static, so they are shared by every instance of this activity.
     */
    public static ImageButton Bleft;
    public static ImageButton Bright;
    private FlipViewController flipView;
    private ImageView applyTextView;
    private ImageView activeEdit;
    /**
     * Static flags are reset in onStop.
     */
    static public Boolean backWard_flag = false;
    static public Boolean forward_flag = false;
    private String helpConcatenateString;
    public static int flipIndex;

    private float XX;
    private float YY;

    private int pageWidth = 0, pageHeight = 0;
    private boolean IsProjectSaving = false;

    private TextView ivWinBtnImg, mTextViewPreviousSelction;

    private RelativeLayout cayn_layout_right, cayn_layout_left;

    private ImageView iv_productInfo_preview;

    private LinearLayout layerEditableForHardCover;

    private boolean isEditAlertVisible = false;


    private String selectedImageURL;

    private List<PagePojo> coverArrayList;

    private boolean FROM_ON_STOP, FROM_CART_HOME;

    private int imageposition;

    private Context mContext;
    LinearLayout bookheightwidthcontainerforcover;

    LinearLayout mainlayoutofcontainerforcover;
    private ImageView wizback;

    public static ImageView editImage;

    float wf;
    float hf;


    @Override
    public void onSingleTap(float x, float y, int transparent) {
        try {
            XX = x;
            YY = y;
            spreadpageW = parentPageWidth;
            spreadpageH = parentPageHeight;


            // Taps are ignored unless the curl view reports a page turn point.
            if (mCurlView.isCheckPageTrunPoint) {
                int pagetransparent = 1, page_number = 0, textlist_number = 0;
                // Only 0 and 1 are mapped. Any other value keeps pagetransparent 1, with
                // page_number and textlist_number at 0, and must still be a valid index into
                // getPagePojo().
                if (transparent == 0) {

                    layerEditableForHardCover.setGravity(Gravity.RIGHT);
                    pagetransparent = 1;
                    page_number = 116;
                    textlist_number = 127;


                } else if (transparent == 1) {
                    layerEditableForHardCover.setGravity(Gravity.LEFT);
                    pagetransparent = 2;
                    page_number = 117;
                    textlist_number = 128;
                }


                if (editImage.getVisibility() == View.GONE) {// when editable is false

                    helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();

                    isDodoAvailable();

                    xyHW = utility.getXYCordinatedOfView(mCurlView);// get x, y and width/height of current page

                    TextPojo tPojo = null;
                    ImagePojo iPojo = null;

                    float adder = 0;
                    // Click areas are stored per page, so on the right page (transparent 0) they
                    // are shifted by half the spread width. With xyHW[2] = 1000, adder is 500, and
                    // an area at x 100 with width 200 is hit only when 600 < x < 800.
                    if (pagetransparent == 1)
                        adder = xyHW[2] / 2.0F;


                    boolean isClciked = false;

                    for (int i = 0; i < elementPojo.getPagePojo().get(transparent).getTextPojo().size(); i++) {
                        tPojo = elementPojo.getPagePojo().get(transparent).getTextPojo().get(i);


                        if (tPojo.getIsContainerExist() != 1 && tPojo.getTextClickArea() != null) {
                            // The bounds are strict on all four sides, so a tap exactly on an edge
                            // is not a hit. The first matching text in list order wins.
                            if ((int) tPojo.getTextClickArea().getX() + 0 + adder < x) {
                                if ((int) tPojo.getTextClickArea().getY() < y + 0) {
                                    if ((int) tPojo.getTextClickArea().getX() + 0 + tPojo.getTextClickArea().getWidth() + adder > x) {
                                        if ((int) tPojo.getTextClickArea().getY() + tPojo.getTextClickArea().getHeight() > y + 0) {
                                            // The curl view is paused before the text tool is
                                            // started with request code 100.
                                            mCurlView.onPause();


                                            try {
                                                // A new text ("" or "text") takes the alignment,
                                                // colour and font family of the last saved format
                                                // for this project, if there is one.
                                                if ((tPojo.getDefaultText().equals("") && (getLastTextFormat(pref.getProjectName()) != null) && !(getLastTextFormat(pref.getProjectName()).equals(""))) ||
                                                        (tPojo.getDefaultText().equals("text") && (!(getLastTextFormat(pref.getProjectName()).equals("")))


                                                        )) {
                                                    // getString throws if a key is missing. Fields
                                                    // already set keep their new values, and the text
                                                    // tool is still opened.
                                                    JSONObject jsonObject = new JSONObject(getLastTextFormat(pref.getProjectName()));

                                                    tPojo.setAlign(jsonObject.getString("text_aliment"));
                                                    tPojo.setFontcolor(jsonObject.getString("text_color"));
                                                    tPojo.setFontfamilly(jsonObject.getString("text_style"));
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent intent_richtextfragment = new Intent(PreviewActivity.this, TextToolActivity.class);
                                            Bundle bd = new Bundle();
                                            bd.putParcelable("textdata", tPojo);
                                            intent_richtextfragment.putExtras(bd);
                                            intent_richtextfragment.putExtra("pagetype", pagetransparent);
                                            intent_richtextfragment.putExtra("textListPosition", i);
                                            startActivityForResult(intent_richtextfragment, 100);
                                            isClciked = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }


                    if (!isClciked) {
                        selectedImageURL = "";

                        xyHW = utility.getXYCordinatedOfView(hardCover1);

                        // Images are tested from the highest index down, so where click areas
                        // overlap, the last entry in the list wins.
                        for (int i = elementPojo.getPagePojo().get(transparent).getImagePojo().size() - 1; i >= 0; i--) {
                            iPojo = elementPojo.getPagePojo().get(transparent).getImagePojo().get(i);

                            if (iPojo.getClickArea() != null) {

                                if ((int) iPojo.getClickArea().getX() + 0 + adder < x) {
                                    if ((int) iPojo.getClickArea().getY() < y) {
                                        if ((int) iPojo.getClickArea().getX() + iPojo.getClickArea().getWidth() + adder > x) {
                                            if ((int) iPojo.getClickArea().getY() + iPojo.getClickArea().getHeight() > y) {


                                                selectedImageURL = iPojo.getImage_url();

                                                imageBaseUrl = iPojo.getOriginalImageUrl();

                                                // Stores the pixel frame of hardCover1 for the crop
                                                // step. On the right page x moves by half the width,
                                                // e.g. x 40, width 1000 gives 540.
                                                iPojo.setPixelX(xyHW[0]);
                                                iPojo.setPixelY(xyHW[1]);

                                                if (pagetransparent == 1)
                                                    iPojo.setPixelX(xyHW[0] + xyHW[2] / 2.0F);

                                                iPojo.setPixelWidth(xyHW[2]);
                                                iPojo.setPixelHeight(xyHW[3]);


                                                globalState.setCropImagePojo(iPojo);


                                                layerEditableForHardCover.setVisibility(View.VISIBLE);

                                                layerEditableForHardCover.bringToFront();


                                                final RelativeLayout rl_hcsp = (RelativeLayout) findViewById(R.ViewIds.rl_hcsp);


                                                ViewTreeObserver vto = rl_hcsp.getViewTreeObserver();
                                                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                    @Override
                                                    public void onGlobalLayout() {
                                                        hf = rl_hcsp.getHeight();
                                                        wf = rl_hcsp.getWidth();

                                                    }
                                                });

                                                float x1 = wf;
                                                float y1 = hf;


                                                iv_right_page_hc.setVisibility(View.VISIBLE);
                                                iv_right_page_hc.getLayoutParams().width = (int) Math.round(iPojo.getClickArea().getWidth());
                                                iv_right_page_hc.getLayoutParams().height = (int) (iPojo.getClickArea().getHeight());
                                                ((ViewGroup.MarginLayoutParams) iv_right_page_hc.getLayoutParams()).setMargins((int) Math.round(iPojo.getClickArea().getX()), (int) Math.round(iPojo.getClickArea().getY()), 0, 0);
                                                iv_right_page_hc.requestLayout();

                                                layerEditableForHardCover.invalidate();

                                                mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository, 0);

                                                imageposition = i;

                                                Log.i("imagePos_onSingl=Tap", imageposition + "");

                                                isClciked = true;

                                                // Image hits pass page_number and background hits
                                                // pass textlist_number as the last argument.
                                                onSingleTouch(pagetransparent, i, transparent, page_number);
                                                break;
                                            }
                                        }
                                    }
                                }

                            }


                            // This check runs after each image that was not hit. While the top
                            // menu is shown, the first miss hides it and stops the image search,
                            // and the tap does not select an image.
                            if (isTopmenu) {// if layout visible then on tap anywhere it will hide
                                hideTopLayer();
                                break;
                            }


                        }


                        for (int i = elementPojo.getPagePojo().get(transparent).getBackGroundPojo().size() - 1; i >= 0; i--) {
                            BackgroundPojo iPojo1 = elementPojo.getPagePojo().get(transparent).getBackGroundPojo().get(i);


                            if (!isClciked && iPojo1 != null) {
                                if (iPojo1.getInitalImageUrl().contains("file://")) {

                                    if (iPojo1.getClickArea().getX() + adder < x) {
                                        if (iPojo1.getClickArea().getY() < y) {
                                            if (iPojo1.getClickArea().getX() + iPojo1.getClickArea().getWidth() + adder > x) {
                                                if (iPojo1.getClickArea().getY() + iPojo1.getClickArea().getHeight() > y) {

                                                    onSingleTouch(pagetransparent, 0, transparent, textlist_number);
                                                }
                                            }
                                        }
                                    }


                                }
                            }

                        }

                    }
                } else

                {

                    // The flag stops a second tap from stacking another dialog while it is set.
                    // 102 is the code the dialog is shown with.
                    if (!isEditAlertVisible) {
                        isEditAlertVisible = true;

                        showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext))
                                , utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);

                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void HideCoverLayer() {
        try {
            loadphotocontainerview();

            // loadphotocontainerview runs on every call. Visibility is only changed when the layer
            // is not already invisible.
            if (mainlayoutofcontainerforcover.getVisibility() != View.INVISIBLE) {


                mainlayoutofcontainerforcover.setVisibility(View.INVISIBLE);
                bookheightwidthcontainerforcover.setVisibility(View.INVISIBLE);


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getCoverThumbnailBitmap() {
        try {
            int currentPageHeight = 0, currentPageWidth = 0;
            // The page size is used and stored in bSaveWidthnHeightOfBook only when both values
            // are non-zero. Otherwise the spread size is used.
            if (pageHeight != 0 && pageWidth != 0) {
                currentPageHeight = pageHeight;
                currentPageWidth = pageWidth;

                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);

            } else {
                currentPageHeight = spreadH;
                currentPageWidth = spreadW;
            }

            theam_Bitmap = loadBitampLayout(currentPageWidth, currentPageHeight, 0, true, 1, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getBackThumbnailBitmap() {
        try {
            int currentPageHeight = 0, currentPageWidth = 0;
            if (pageHeight != 0 && pageWidth != 0) {
                currentPageHeight = pageHeight;
                currentPageWidth = pageWidth;

                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);

            } else {
                currentPageHeight = spreadH;
                currentPageWidth = spreadW;
            }

            // Renders the last cover index (bCover_lastIndex - 1), where the front thumbnail
            // renders index 0.
            theam_Bitmap2 = loadBitampLayout(currentPageWidth, currentPageHeight, bCover_lastIndex - 1, true, 2, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void saveUIAfterCarouselEdit() {
        // Both dirty flags are set before the update task starts.
        changesDoneAutoSave = true;
        changesDone = true;

        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool executor is
        // named to let this task run alongside others.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            new TaskForCarouselUpdation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new TaskForCarouselUpdation().execute();


    }

    /**
     * There are no null checks, so every view listed must already be bound before this is called.
     */
    private void toolbarEnabled(boolean isEnabled) {
        backbt.setEnabled(isEnabled);
        wizback.setEnabled(isEnabled);
        iv_productInfo_preview.setEnabled(isEnabled);
        add_photos_count.setEnabled(isEnabled);
        add_backgrounds_count.setEnabled(isEnabled);
        bg_colorView.setEnabled(isEnabled);
        border_colorView.setEnabled(isEnabled);
        text_changeView.setEnabled(isEnabled);
        undoTextView.setEnabled(isEnabled);
        editImage.setEnabled(isEnabled);
        applyTextView.setEnabled(isEnabled);
        ivWinAddDelBtnImg.setEnabled(isEnabled);
        ivWinBtnImg.setEnabled(isEnabled);
        activeEdit.setEnabled(isEnabled);
        add_photosview.setEnabled(isEnabled);
        mCurlView.setEnabled(isEnabled);
        Bright.setEnabled(isEnabled);
        Bleft.setEnabled(isEnabled);
        flipView.setEnabled(isEnabled);
        leftLayoutImageView.setEnabled(isEnabled);
        rightLayoutImageView.setEnabled(isEnabled);
        cayn_layout_left.setEnabled(isEnabled);
        cayn_layout_right.setEnabled(isEnabled);

    }

    private void saveBackgroundImages() {
        try {
            backgroundImagesArr.clear();
            // Branch order matters. The cover labels are checked first, then the single first and
            // last pages, then the spread positions.
            if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                if (coverArrayList != null) {
                    // Both cover branches read the first background of entry 1 of coverArrayList.
                    backgroundImagesArr.add(coverArrayList.get(1).getBackGroundPojo().get(0).getSource());
                }
            } else if (rightIndexText.getText().equals(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                backgroundImagesArr.add(coverArrayList.get(1).getBackGroundPojo().get(0).getSource());
            } else if (leftIndexText.getText().toString().trim().equalsIgnoreCase("") && rightIndexText.getText().toString().trim().equalsIgnoreCase("1")) {
                backgroundImagesArr.add(evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource());

            } else if (leftIndexText.getText().toString().trim().equalsIgnoreCase(String.valueOf(oodArrayList.size() * 2)) && rightIndexText.getText().toString().trim().equalsIgnoreCase("")) {
                backgroundImagesArr.add(oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).getSource());
            } else if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {
                // Page labels map to list indexes. Right page "5" gives 5 / 2 - 1 = 2 - 1 = 1 in
                // oodArrayList, and left page "4" gives 4 / 2 = 2 in evenArrayList.
                int oddPageNo = Integer.parseInt(rightIndexText.getText().toString().trim()) / 2 - 1;
                int evenPageNo = Integer.parseInt(leftIndexText.getText().toString().trim()) / 2;
                backgroundImagesArr.add(evenArrayList.get(evenPageNo).getPagePojo().getBackGroundPojo().get(0).getSource());
                backgroundImagesArr.add(oodArrayList.get(oddPageNo).getPagePojo().getBackGroundPojo().get(0).getSource());
            } else if (PAGE_POSITION == 9) {
                int oddPageNo = Integer.parseInt(rightIndexText.getText().toString().trim()) / 2 - 1;
                backgroundImagesArr.add(oodArrayList.get(oddPageNo).getPagePojo().getBackGroundPojo().get(0).getSource());
            } else {
                // A label that is not a number throws here. The catch then skips the adapter
                // refresh.
                int evenPageNo = Integer.parseInt(leftIndexText.getText().toString().trim()) / 2;
                backgroundImagesArr.add(evenArrayList.get(evenPageNo).getPagePojo().getBackGroundPojo().get(0).getSource());
            }
            previewBackgroundFragment.refreshCustomAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void AddBackgroundsCount(int count, boolean isContentChnages) {
        // Binds the badge view on first use in case this callback arrives before it was bound.
        if (add_backgrounds_count == null)
            add_backgrounds_count = (TextView) findViewById(R.ViewIds.add_bg_count);

        callOnResume = true;
        // A count of 0 hides the badge instead of showing "0".
        if (count != 0) {
            add_backgrounds_count.setVisibility(View.VISIBLE);
            add_backgrounds_count.setText(count + "");
        } else {
            add_backgrounds_count.setVisibility(View.GONE);
        }


        // This callback can only set the dirty flags; a false argument leaves them as they are.
        if (isContentChnages) {
            changesDone = isContentChnages;
            changesDoneAutoSave = true;
        }
    }

    @Override
    public void onBackgroundImageDeleted(String source, int index) {


        boolean exit = false;
        for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
            // Only the first background of each page is compared. Once the source is found, exit
            // is true and the later lists are not searched.
            if (source.equals(elementPojo.getPagePojo().get(i).getBackGroundPojo().get(0).getSource())) {
                exit = true;

                break;
            }
        }
        if (!exit) {

            previewBackgroundFragment.deleteCustomBg(index);
        }

        if (!exit) {

            for (int i = 0; i < evenArrayList.size(); i++) {
                if (source.equals(evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                    exit = true;

                    break;
                }
            }
            if (!exit) {

                previewBackgroundFragment.deleteCustomBg(index);
            }
        }

        if (!exit) {

            for (int i = 0; i < oodArrayList.size(); i++) {
                if (source.equals(oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                    exit = true;

                    break;
                }
            }
            if (!exit) {

                previewBackgroundFragment.deleteCustomBg(index);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Skipped when FROM_CART_HOME is set. Otherwise the static navigation state and the saved
        // index are reset to 0, so the next start begins at the first page.
        if (!FROM_CART_HOME) {
            FROM_ON_STOP = true;

            isCalculate = false;
            pref.saveCurrentIndex(0);
            flipIndex = 0;
            backWard_flag = false;
            forward_flag = false;


            IsProjectSaving = false;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The project is saved in the background under its current name. Launch errors
                    // are only logged.
                    new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
                } else {
                    new SaveImageInFileBack().execute(pref.getProjectName());

                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

    }

}
