package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.CustomViews.CustomDialog;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.textTool.TextToolActivity;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.exif.ExifSubIFDDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This activity previews a masked product page. It routes taps to the text and image editors,
 * handles dropped photos (add below the page limit, otherwise replace the image under the drop),
 * and applies themes.
 */
public class PreviewMaskedProducts extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener, LongPressInterface, View.OnTouchListener,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener,
        View.OnDragListener, View.OnLongClickListener,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
    private TextView mTextViewPreviousSelction;
    private boolean IsProjectSaving = false;
    Dialog dialog;
    boolean flipped;
    private Context mContext;
    private LinkedList<String> parpageGalleryListStack;
    private LinkedList<String> parpageEvenBeansStack;
    private ImageView editImage, mCanvasImage;
    private int imageposition;
    private String helpConcatenateString;
    private boolean isCalculate = false;
    private List<GalleryBean> mLocalGalleryList,
            addphotosgalleryList;
    private int flipIndex = 0;
    private Bitmap imageBitmapToSaveInDb;
    private boolean isEditAlertVisible = false;
    DisplayMetrics metrics;
    private String lpOrientation;
    @Override
    public void onThemeChangeListener(ThemePojo themePojo) {
        previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
        previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
        changesDone = true;
        changesDoneAutoSave = true;
        isThemeApplyChangeTextColor = true;
        Utility.isBordercheckundo = 0;

        if (themePojo.getLabelKey_title().equalsIgnoreCase(Constant.Theme0_title)) {
            // Backgrounds whose source contains "file" are kept. Only other sources are replaced
            // by the theme cover.
            if (!evenArrayList.get(flipIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                evenArrayList.get(flipIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
            }

        } else {
            if (!evenArrayList.get(flipIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                evenArrayList.get(flipIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
                if (evenArrayList.get(flipIndex).getPagePojo().getTextPojo().size() > 0) {
                    // The first text is reset to black only when its page background was replaced.
                    evenArrayList.get(flipIndex).getPagePojo().getTextPojo().get(0).setTextColour("000000");
                    evenArrayList.get(flipIndex).getPagePojo().getTextPojo().get(0).setFontcolor("000000");
                }
            }
        }
        // The text colour is the inverse of the average colour of page 0's background, not of
        // flipIndex's page. It is applied to every text on page 0.
        Bitmap bitmap = utility.getBitmapFromAsset(PreviewMaskedProducts.this, evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource());
        String Textcolor = utility.getImageAvgInverseColor(bitmap);
        for (TextPojo textPojo : evenArrayList.get(0).getPagePojo().getTextPojo()) {
            textPojo.setFontcolor(Textcolor);
        }
        // The undo snapshots are dropped, so undo cannot return to the state before this theme.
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
            // The cached bitmap is released and cleared after a theme change. The null check makes
            // repeated calls harmless.
            if (imageBitmapToSaveInDb != null) {
                imageBitmapToSaveInDb.recycle();
                imageBitmapToSaveInDb = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        previewBackgroundFragment.refreshCustomAdapter();
        saveBackgroundImages();
        onPostitionSelect(PAGE_POSITION);

    }

    @Override

    public void onLongPressedPopUp() {
        editImage.getVisibility();
    }

    //This alert message is show in case of long press on layer
    public void showAlertDialogLongPress() {
        try {
            final Dialog dialog = new Dialog(PreviewMaskedProducts.this,
                    R.style.newDialog);

            // Include dialog.xml file
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            final TextView cancel = (TextView) dialog.findViewById(R.ViewIds.cancel);
            cancel.setVisibility(View.GONE);
            // if button is clicked, close the custom dialog
            final TextView ok = (TextView) dialog.findViewById(R.ViewIds.ok);
            TextView msg = (TextView) dialog.findViewById(R.ViewIds.msg);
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
        try {
            if (editImage.getVisibility() == View.GONE) {
                helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                isDodoAvailable();
                // The second page of the spread is used only when flipped.
                int pageIndex = 0;
                if (flipped)
                    pageIndex = 1;
                else
                    pageIndex = 0;

                boolean isTextClicked = false;
                // The hit test uses strict bounds, so a tap exactly on an edge misses. Texts with
                // a container (getIsContainerExist() == 1) are skipped, and the first hit wins.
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
                                    // The request code 100 comes back in onActivityResult together
                                    // with textListPosition, so the edited text is matched to its
                                    // index.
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
                    mLocalGalleryList = new ArrayList<GalleryBean>();
                    mLocalGalleryList.addAll(globalState.get_galleryList());

                    // Only the first image hit is handled, because the method returns straight
                    // away.
                    for (int i = evenArrayList.get(pageIndex).getPagePojo().getImagePojo().size() - 1; i >= 0; i--) {

                        final ImagePojo imagePojo = evenArrayList.get(pageIndex).getPagePojo().getImagePojo().get(i);
                        if (imagePojo.getClickArea() != null) {
                            if ((int) imagePojo.getClickArea().getX() < e.getX() && (int) imagePojo.getClickArea().getY() < e.getY()) {
                                if ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth() > e.getX() && (int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight() > e.getY()) {
                                    Log.e("imageclick ", pageIndex + "    R   " + pageIndex);
                                    xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                                    // On a flipped spread the visible page is the second half, so
                                    // the origin moves left by one view width (xyHW[2]).
                                    if (flipped)
                                        xyHW[0] = xyHW[0] - xyHW[2];

                                    // The centring offset uses mLayerWidth from before it is
                                    // overwritten with hcover_width below, so this order matters.
                                    // For example, a view 1080 wide and a layer 800 wide give
                                    // blankX = 140.
                                    float blankX = (xyHW[2] - mLayerWidth) / 2;
                                    imagePojo.setPixelX(xyHW[0] + blankX);
                                    imagePojo.setPixelY(xyHW[1]);
                                    imagePojo.setPixelWidth(xyHW[2]);
                                    imagePojo.setPixelHeight(xyHW[3]);

                                    imageBaseUrl = imagePojo.getOriginalImageUrl();
                                    mLayerHeight = hcover_height;
                                    mLayerWidth = hcover_width;
                                    layerEditable.setVisibility(View.VISIBLE);
                                    layerEditable.getLayoutParams().width = (int) mLayerWidth;
                                    layerEditable.getLayoutParams().height = (int) mLayerHeight;
                                    layerEditable.bringToFront();
                                    ivRightPage.setVisibility(View.VISIBLE);

                                    // Size and place the selection marker over the tapped image
                                    ivRightPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
                                    // The margins pin the marker to the click area. For example,
                                    // parentPageWidth 1000 with x 100 and width 300 gives a right
                                    // margin of 600.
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

                                    // The layout params were changed in place, so a layout pass is
                                    // needed for them to take effect.
                                    ivRightPage.requestLayout();

                                    if (stoprecursivecalling != 0)
                                        isCloseFragment(0, View.GONE);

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
                // The tap is consumed even when no text or image was hit.
                return true;
            }
            // While isEditAlertVisible stays true, this alert is not shown again.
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
            // The user must choose OK or cancel; a back press or a tap outside does not close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            final TextView cancel = (TextView) dialog.findViewById(R.ViewIds.cancel);
            final TextView title = (TextView) dialog.findViewById(R.ViewIds.title);
            title.setVisibility(View.VISIBLE);
            final TextView ok = (TextView) dialog.findViewById(R.ViewIds.ok);
            final TextView msg = (TextView) dialog.findViewById(R.ViewIds.msg);
            title.setText(tittle);
            msg.setText(message);
            cancel.setText(canceltxt);
            ok.setText(oktxt);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Edit mode is opened before the dialog goes away.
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

    @Override
    public void showAlertDialogForSaveingProject() {
        try {
            // The timer is paused around starting the save. execute() returns at once, so the
            // timer restarts while the save is still running in the background.
            stoptimertask();
            isCalculate = false;
            // This marks that a save is in progress.
            IsProjectSaving = true;
            SaveImageInFileBack saveImageInFileBack = new SaveImageInFileBack();
            saveImageInFileBack.execute(pref.getProjectName());

            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        // pagePojo is the page at flipIndex, and its image count decides between adding and
        // replacing.
        Log.e("pagePojo", "" + pagePojo.getImagePojo().size());
        isCroped = true;

        // Below the page limit the photo is added, otherwise it replaces the image under the drop point
        boolean isWindowsXY = pagePojo.getImagePojo().size() < Constant.maxPhotoPerPage;

        if (isWindowsXY) {
            try {
                // Removing "file:/" leaves a path that File can open. If reading the metadata
                // throws, the catch skips the whole add.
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
                String image2 = imageurl.replace("/", "-");
                // image2 keeps only the extension with its dot, so ".../IMG_1.jpg" gives ".jpg"
                // and the name becomes "PHOTO_" + code + imageCount + ".jpg". A URL with no dot
                // makes substring(-1) throw, and the catch then skips the add.
                image2 = image2.substring(image2.lastIndexOf("."));
                imageurl.replace("file://", "");
                mEditbleBean.setImageName("PHOTO_" + utility.getUniCode() + imageCount
                        + image2);
                isEdit = true;
                // The new photo is appended to a copy of the gallery list, and the copy is stored
                // back globally.
                addphotosgalleryList.add(mEditbleBean);
                globalState.set_galleryList(addphotosgalleryList);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The photo count badge is hidden only when no photos had been counted
                        // before.
                        if (oldcount == 0) {
                            add_photos_count.setVisibility(View.GONE);
                        }
                    }
                });
                spradType = 10;
                // The page state is pushed onto the undo stack before the image task changes it.
                insertInStackParpageBeans(evenArrayList);
                if (spradType == 10) {
                    // From API 11 the task runs on the thread pool so it is not queued behind
                    // other tasks. Parameter {0} means add, while {pageIndex, j} means replace at
                    // that index.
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
                // This is the left edge of the cover when it is centred on screen. For example,
                // widthPixels 1080 and hcover_width 800 give 540 - 400 = 140. The "- +" is just a
                // minus applied to a unary plus.
                float baseX = (metrics.widthPixels / 2 - +hcover_width / 2);
                // Drops left of the cover are ignored. Otherwise x becomes relative to the cover
                // so it can be compared with the click areas.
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
                                    // If the orientation differs, the old image is removed and the
                                    // photo is added again through AddImageTask. If it matches,
                                    // the existing ImagePojo is updated in place.
                                    if (!mEditbleBean.getOrientations()
                                            .equalsIgnoreCase(
                                                    imagePojo.getOrientaion())) {

                                        // The return value of this method now decides what is
                                        // returned to the caller.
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
                                        // The old crop belonged to the previous photo, so it is
                                        // dropped.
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

        // This is true when the photo went through the add path, or the result of the removal on
        // the replace path. The in-place replace returns true earlier.
        return isWindowsXY;
    }

    @Override
    public void AddPhotosCount(int i, boolean b) {
        // The view is looked up lazily, since this callback can arrive before the field is set.
        if (add_photos_count == null)
            add_photos_count = (TextView) findViewById(R.ViewIds.add_photos_count);
        // The badge shows the size of the add-photo list, not i. i only decides visibility.
        if (i != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText("" + globalState.getAddPhotoIteList().size());

        } else {
            add_photos_count.setVisibility(View.GONE);
        }
        // Only true marks changes. Passing false never clears an earlier change flag.
        if (b) {
            changesDone = b;
            changesDoneAutoSave = true;
        }

    }

    @Override
    public void onBackgroundImagesAdded(boolean b) {
        // Only true marks the project as changed.
        if (b) {
            PreviewMaskedProducts.changesDone = true;
        }

    }

    /**
     * This asks whether the layout should be rebuilt for the text. The answer arrives in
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

    @Override
    public void onNoPress() {

        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
        isDodoAvailable();
    }

    @Override
    public void onYesPress() {
        text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
        text_changeView.setBackgroundColor(Color.TRANSPARENT);
        text_changeView.setTextColor(Color.parseColor("#000000"));
        helpConcatenateString = "editor_"
                + globalState.getProductListDetailBean().getPreview();

        isDodoAvailable();

        // The orientation is computed once and then reused.
        if (TextUtils.isEmpty(lpOrientation)) {
            lpOrientation = getLpOrientation();
        }
        // The text layout is applied before the editor opens, so the editor starts with the new
        // layout.
        applyTextLayout(lpOrientation, "page");
        openTextEditor();

    }
}
