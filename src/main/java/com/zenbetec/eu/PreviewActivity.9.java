package com.zenbetec.eu;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.CarouselBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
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
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
        IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
        View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
        OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
    public static ImageView editImage;
    private int STYLE_TYPE;
    private Context mContext;

    /**
     * Undo snapshots of the page beans; its size decides the undo label colour in page mode.
     */
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private List<PagePojo> list;
    /**
     * Undo snapshots for the front cover; its size decides the undo label colour on the front
     * cover.
     */
    private LinkedList<PagePojo> hardCoverEelementStack;
    /**
     * Undo snapshots for the back cover, checked the same way on the back cover.
     */
    private LinkedList<PagePojo> hardBackCoverEelementStack;
    private TextView tvProductDescription;

    private RelativeLayout cayn_layout_left, cayn_layout_right;
    private ImageView wizback;
    private TextView ivWinBtnImg;
    Dialog dialog;
    private String helpConcatenateString;
    private boolean mUndoChecked;
    private ImageView activeEdit;
    private ImageView applyTextView;

    /**
     * JSON snapshots of the gallery list, pushed and popped at the tail, parsed with gson and
     * listGallery.
     */
    private LinkedList<String> parpageGalleryListStack;

    private ImageView iv_productInfo_preview;

    /**
     * Counts "page" thumbnails created so far; covers never advance it.
     */
    int mCarouselIndex = 0;
    Type listGallery;
    Gson gson;

    public void createCarouselImage(final Bitmap mBitmap, int position,
                                    String previewType, boolean createCarousel) {
        boolean isBackCover = false;
        try {
            // Only "page" advances the carousel counter; any other type is treated as a cover.
            if (previewType.equals("page")) {
                mCarouselIndex++;
                isBackCover = false;
            } else {
                isBackCover = true;
            }

            String fPath = "/PrintStudio-SK/" + pref.getProjectName()
                    + "/SaveScreenshot/";
            String filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + fPath;

            ByteArrayOutputStream imgByteArray = new ByteArrayOutputStream();

            // JPEG at quality 90; the same bytes feed both the Base64 string and the thumbnail
            // file.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, imgByteArray);
            byte[] imgBytes = imgByteArray.toByteArray();

            // ====if isBackCover == true, then set frontbackcover strings ======
            String encodedImage = Base64.encodeToString(imgBytes,
                    Base64.DEFAULT);
            // Only covers keep a Base64 copy of the JPEG in FrontCover or BackCover; pages are
            // written to disk only.
            if (isBackCover) {
                if (previewType.equals("front_cover")) {
                    FrontCover = encodedImage;
                }
                if (previewType.equals("back_cover")) {
                    BackCover = encodedImage;
                }
            }

            Environment.getExternalStorageDirectory().toString();

            // =========== Create directory if it not exist =========
            File dirfile = new File(filePath);
            if (!dirfile.exists()) {
                dirfile.mkdirs();
            }

            // ========if directory exist then create carouselfile thumbnails==

            File carouselFile = new File(dirfile, previewType + (position + 1)
                    + ".jpg");

            CarouselBean carouseBean;
            // The front cover always fills carousel slot 0 and the back cover the last slot; a
            // page fills slot `position`, which must already exist or set throws and the outer
            // catch swallows it.
            if (previewType.equals("front_cover")) {
                carouseBean = new CarouselBean();
                carouseBean.setThumnail(carouselFile.getPath());
                carouseBean.setPosition(0);
                carouseBean.setCreated(true);
                carouselArr.set(0, carouseBean);
            } else if (previewType.equals("back_cover")) {
                carouseBean = new CarouselBean();
                carouseBean.setThumnail(carouselFile.getPath());
                carouseBean.setPosition(carouselArr.size() - 1);
                carouseBean.setCreated(true);
                carouselArr.set(carouselArr.size() - 1, carouseBean);
            } else {
                carouseBean = new CarouselBean();
                carouseBean.setThumnail(carouselFile.getPath());
                // The stored position is the running page counter, not the slot index used below,
                // so the two can differ.
                carouseBean.setPosition(mCarouselIndex);
                carouseBean.setCreated(true);
                carouselArr.set(position, carouseBean);
            }

            /************saving the screenshot**********************/
            try {
                carouselFile.createNewFile();
                FileOutputStream fosThumbnail = new FileOutputStream(
                        carouselFile);
                fosThumbnail.write(imgByteArray.toByteArray());
                fosThumbnail.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error eror) {
            eror.printStackTrace();
            Utility.logException(eror);
        }
    }


    public void setStackParpageGalleryBeans() {
        try {
            if (parpageGalleryListStack != null
                    && !parpageGalleryListStack.isEmpty()) {
                // The gallery is cleared before parsing, so if fromJson throws, the gallery stays
                // empty and the snapshot is not popped.
                globalState.get_galleryList().clear();
                List _galleryList = new ArrayList<>();
                // Snapshots are JSON strings used as a stack: the newest is restored, then popped.
                // An empty stack leaves the gallery untouched.
                String galleryitem = parpageGalleryListStack.getLast();
                _galleryList = (List) gson.fromJson(galleryitem, listGallery);
                globalState.get_galleryList().addAll(_galleryList);

                parpageGalleryListStack.removeLast();
            } else if (parpageGalleryListStack != null) {
                parpageGalleryListStack.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStackCoverGalleryBeans() {
        try {
            // The front or back cover stack is chosen by comparing the right index label, trimmed
            // and case-insensitively, with the localized front-cover label; any other label counts
            // as the back cover.
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()
                    .equalsIgnoreCase(
                            utility.getString(
                                    Constant.Preview_label_frontcover,
                                    pref.getCheckedRadioButtonName(mContext)))) {
                if (coverGalleryListStack != null
                        && !coverGalleryListStack.isEmpty()) {
                    globalState.getCoverItemList().clear();
                    List _galleryList = new ArrayList<>();
                    String galleryitem = coverGalleryListStack.getLast();
                    _galleryList = (List) gson.fromJson(galleryitem, listGallery);
                    globalState.getCoverItemList().addAll(_galleryList);

                    coverGalleryListStack.removeLast();
                } else if (coverGalleryListStack != null) {
                    coverGalleryListStack.size();
                }
            } else {
                if (backCoverGalleryListStack != null
                        && !backCoverGalleryListStack.isEmpty()) {
                    globalState.getBackCoverItemList().clear();
                    List _galleryList = new ArrayList<>();
                    String galleryitem = backCoverGalleryListStack.getLast();
                    _galleryList = (List) gson.fromJson(galleryitem, listGallery);
                    globalState.getBackCoverItemList().addAll(_galleryList);

                    backCoverGalleryListStack.removeLast();
                } else if (backCoverGalleryListStack != null) {
                    backCoverGalleryListStack.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void undo() {

        // Model state is restored on a worker thread; every view change is posted back with
        // runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AddUserActionInLogFile(
                            14,
                            "",
                            0,
                            "");


                    // A visible curl view means pages are being edited; otherwise the cover is,
                    // and the cover stacks are used.
                    if (mCurlView != null
                            && mCurlView.getVisibility() == View.VISIBLE) {
                        setStackParpageBeans();
                        setStackParpageGalleryBeans();

                    } else {
                        setStackCoverGalleryBeans();
                        setHardCoverStack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (undoPageKeys.size() > 0) {
                            isCarouselEditLoaded = false;
                            String key = undoPageKeys.get(undoPageKeys.size() - 1);

                            // "all" clears every cached page bitmap at once.
                            if (key.equals("all") == true) {
                                mPageBitmap.clear();
                                undoPageKeys.remove(undoPageKeys.size() - 1);
                            } else {
                                String keyOf = key.replace("front", "");

                                keyOf = keyOf.replace("back", "");

                                // Non-"all" keys must be "front" or "back" followed by an integer,
                                // e.g. "front3" gives 3 and "back2" gives 2; any other form throws
                                // NumberFormatException here, and this UI-thread runnable has no
                                // catch.
                                int keyValue = Integer.parseInt(keyOf);
                                // A spread's two halves are evicted together: "front3" also drops
                                // "back2", while "back2" also drops "front2".
                                if (key.contains("front")) {
                                    mPageBitmap.remove("back" + (keyValue - 1));
                                } else {
                                    mPageBitmap.remove("front" + keyValue);

                                }


                                mPageBitmap.remove(undoPageKeys.get(undoPageKeys.size() - 1));
                                undoPageKeys.remove(undoPageKeys.size() - 1);
                            }

                        }
                        if (mCurlView != null) {
                            mCurlView.onResume();
                        }
                        if (mCurlView != null
                                && mCurlView.getVisibility() == View.VISIBLE) {
                            // Blue means another undo is possible, black means the stack for the
                            // current view is empty.
                            if (parpageEvenBeansStack.size() != 0) {
                                undoTextView.setTextColor(getResources()
                                        .getColor(R.color.blue));
                            } else {
                                undoTextView.setTextColor(getResources()
                                        .getColor(R.color.black));
                            }
                        } else {
                            if (rightIndexText
                                    .getText()
                                    .toString()
                                    .trim()
                                    .equalsIgnoreCase(
                                            utility.getString(
                                                    Constant.Preview_label_frontcover,
                                                    pref.getCheckedRadioButtonName(mContext)))) {
                                if (hardCoverEelementStack.size() != 0) {
                                    undoTextView.setTextColor(getResources()
                                            .getColor(R.color.blue));
                                } else {
                                    undoTextView.setTextColor(getResources()
                                            .getColor(R.color.black));
                                }
                            } else {
                                if (hardBackCoverEelementStack.size() != 0) {
                                    undoTextView.setTextColor(getResources()
                                            .getColor(R.color.blue));
                                } else {
                                    undoTextView.setTextColor(getResources()
                                            .getColor(R.color.black));
                                }
                            }
                        }
                        utility.setCurrentImageCount(evenArrayList, oodArrayList,
                                elementPojo);
                    }
                });
            }
        });
        thread.start();
    }

    /*confirmation dialog: type 101 runs undo, type 102 switches to edit mode*/
    public void showAlertDialogToShowMessage(final String title,
                                             String msg, String ok, final String cancel,
                                             final byte type) {
        try {
           final Dialog dialog = new Dialog(mContext,
                    R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither the back key nor an outside touch closes the dialog, so only the two buttons
            // can.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView etName = (TextView) dialog.findViewById(R.id.cancel);
            final TextView tvDialogTitle = (TextView) dialog
                    .findViewById(R.id.title);
            tvDialogTitle.setVisibility(View.VISIBLE);
            final TextView okbtn = (TextView) dialog.findViewById(R.id.ok);
            TextView tvdialogmsg = (TextView) dialog.findViewById(R.id.msg);

            tvDialogTitle.setText(title);
            tvdialogmsg.setText(msg);
            etName.setText(cancel);

            okbtn.setText(ok);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 101:
                            undo();
                            // Set as soon as the undo thread starts, before the restore has
                            // finished.
                            mUndoChecked = true;
                            break;

                        case 102:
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
                            helpConcatenateString = "editor_"
                                    + globalState.getProductListDetailBean().getPreview();
                            isDodoAvailable();

                            leftIndexText.setPadding(3, 3, 3, 3);
                            rightIndexText.setPadding(3, 3, 3, 3);
                            leftIndexText.setEms(3);
                            rightIndexText.setEms(3);
                            leftIndexText.setBackgroundColor(Color.TRANSPARENT);
                            rightIndexText.setBackgroundColor(Color.TRANSPARENT);


                            cayn_layout_right.setVisibility(View.VISIBLE);
                            cayn_layout_left.setVisibility(View.VISIBLE);
                            // The curl view is paused while edit mode is laid out and resumed 500
                            // ms later on the UI thread's handler.
                            mCurlView.onPause();
                            rightLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
                            leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
                            // Only spread positions 39 and 105 reload the hard-cover theme, with
                            // layout indices 44 and 112.
                            if (PAGE_POSITION == 39) {
                                setHardCoverTheam(null, "", 44,
                                        null, "", "");

                            } else if (PAGE_POSITION == 105) {
                                setHardCoverTheam(null, "", 112, null,
                                        "", "");

                            } else if (PAGE_POSITION == 105) {
                                setHardCoverTheam(null, "", 112, null,
                                        "", "");

                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurlView != null) {
                                        mCurlView.onResume();
                                    }
                                }
                            }, 500);

                            break;

                    }
                    // Reached for every type, so an unknown type just closes the dialog.
                    dialog.dismiss();
                }
            });

            etName.setOnClickListener(new View.OnClickListener() {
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

    public PagePojo pojoDepthSorting(PagePojo elementPOJO) {

        List<?> backgroundPojo = new ArrayList<>();
        List<?> imagePojo = new ArrayList<>();
        List<?> textPojo = new ArrayList<>();
        imagePojo = elementPOJO.getImagePojo();
        textPojo = elementPOJO.getTextPojo();
        backgroundPojo = elementPOJO.getBackGroundPojo();
        return elementPOJO;
    }

    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            inputStream = null;
        }
        // A missing asset is logged and leaves a null stream, and BitmapFactory returns null for
        // it, so callers must handle a null bitmap.
        return BitmapFactory.decodeStream(inputStream);
    }

    /********************
     * Returns the first non-null fragment held by the fragment manager
     **********************************/
    public Fragment getVisibleFragment(Fragment currentFragment) {
        // The argument is only overwritten, never read; null comes back when no non-null fragment
        // is held or the lookup throws.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment instanceof Fragment) {
                        currentFragment = (Fragment) fragment;
                        return currentFragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
        return null;
    }

    @Override
    public void onPostitionSelect(int position, final String pageType) {
        if (pref == null) {
            pref = new PreferencesUtil(mContext);
        }
        // The chosen layout is saved before any layout work, so it persists even if later steps
        // fail.
        pref.saveLAYOUT_CHNAGE_VALUE(position);

        PAGE_POSITION = position;
        spradType = position;
        int leftOrRightpage = 0;
        int layoutIndex;
        // Positions 7 and 8 share layout index 10 and always target page 0; every other position
        // uses itself as the layout index and the current page index.
        if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {
            layoutIndex = 10;
        } else if (PAGE_POSITION == 9) {
            leftOrRightpage = pageindexvalue;
            layoutIndex = PAGE_POSITION;
        } else {
            leftOrRightpage = pageindexvalue;
            layoutIndex = PAGE_POSITION;
        }
        SelectedPageSprade = PAGE_POSITION;
        Constant.CHANGE_FROM_BOTTOM_LAYOUTS = 300;
        setTextWhenClickOnTextIcon(leftOrRightpage,
                layoutIndex);
        getThemeBackgroundId();
        saveBackgroundImages();

    }

    @Override
    public void onPostitionSelect(int position) {
        try {
            spradType = position;
            PAGE_POSITION = position;
            int leftOrRightpage = 0;
            int layoutIndex;
            if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {
                layoutIndex = 10;
            } else if (PAGE_POSITION == 9) {
                leftOrRightpage = pageindexvalue;
                layoutIndex = PAGE_POSITION;
            } else {
                leftOrRightpage = pageindexvalue;
                layoutIndex = PAGE_POSITION;
            }
            setTextWhenClickOnTextIcon(leftOrRightpage,
                    layoutIndex);

            // Created lazily because this overload can run before pref is set.
            if (pref == null) {
                pref = new PreferencesUtil(this);
            }

            SelectedPageSprade = PAGE_POSITION;
            pref.saveLAYOUT_CHNAGE_VALUE(position);

            getThemeBackgroundId();

            // Styles 11, 12 and 13 reopen the background, border or font slider at its first item,
            // but only when that panel is not already showing.
            switch (STYLE_TYPE) {
                case 11:
                    // A fragment without a view throws here; the catch below then skips
                    // saveBackgroundImages.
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

            }
            saveBackgroundImages();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
