package com.android.hardcoverbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.adapter.CarouselAdapterHCB;
import com.android.adapter.CarouselEditAdapterHCB;
import com.android.adapter.QuickViewBookCustomAdapter;
import com.android.adapter.QuickViewBookCustomAdapterHCHP;
import com.android.beans.CarouselBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewActivity;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer,
        IChangeListener, LongPressInterface, BookBorderLayout, AddPhotosInterface, SwitchPhotoContainerInterface,
        View.OnDragListener, View.OnLongClickListener, IDialogListener, QuickBookInterface, OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    public static boolean carouselView;
    public static boolean flipOnCarouselView;
    private ImageView wizback, applyTextView, activeEdit;
    private TextView ivWinBtnImg;
    private ImageView iv_productInfo_preview;
    private TextView tvProductDescription;
    int selectedItem, mCarouselIndex;
    private boolean isAddToRightSelected, isAddToLeftSelected;
    /**
     * Static, so it is shared across instances. Its visibility doubles as the mode flag: GONE
     * means edit mode (editBtnImg) and VISIBLE means preview mode (activEditBtn).
     */
    public static ImageView editImage;
    private RelativeLayout cayn_layout_left, cayn_layout_right;
    private TextView tv_carousel_move;
    private FrameLayout framelayout;
    private Boolean IsTextBtn_Status = true;
    private String helpConcatenateString;
    private String bookType;
    private ProgressDialog mProgressDialog;
    private TextView mTextViewPreviousSelction;

    private Context mContext;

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

    private TravelAdapter tadapter;
    RecyclerView.LayoutManager mLayoutManager;
    public static RecyclerView fontColorGallery;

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
            String carousalDirPath = "/PhotoStudio-App/"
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
}
