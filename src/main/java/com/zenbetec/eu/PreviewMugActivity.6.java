package com.zenbetec.eu;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

public class PreviewMugActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
        LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        AddPhotosInterface, IDialogListener, View.OnDragListener, View.OnLongClickListener,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
    private Context mContext;
    private ImageView mCanvasImage;
    private ImageView editImage;
    private boolean IsProjectSaving = false;
    String sSelectedImagePath;
    private String helpConcatenateString;
    private String lpOrientation;
    private float mMugWidth, mMugHeight;
    private LinkedList < String > parpageEvenBeansStack, parpageGalleryListStack;
    private List < GalleryBean > addphotosgalleryList;
    private List < GalleryBean > mLocalGalleryList;
    private MotionEvent eventstack;
    private int imageposition;
    private Bitmap imageBitmap, imageBitmapToSaveInDb;
    private boolean isCalculate = false;

    private TextView mTextViewPreviousSelction;
    Dialog dialog;
    DisplayMetrics metrics;

    @Override
    public void onThemeChangeListener(ThemePojo themePojo) {
        previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
        previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
        // Marks the project changed for both manual and automatic saving.
        changesDone = true;
        changesDoneAutoSave = true;
        isThemeApplyChangeTextColor = true;
        Utility.isBordercheckundo = 0;
        if (themePojo.getLabelKey_title().equalsIgnoreCase(Constant.Theme0_title)) {
            // Backgrounds whose source contains "file" are kept. Only other sources are replaced
            // by the theme cover. Page 0 must have at least one background.
            if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
            }
        } else {
            if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
                // The colour reset applies only to themes other than Theme0, only when the
                // background was replaced, and only to the first text item.
                if (evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0) {
                    evenArrayList.get(0).getPagePojo().getTextPojo().get(0).setTextColour("000000");
                    evenArrayList.get(0).getPagePojo().getTextPojo().get(0).setFontcolor("000000");
                }
            }
        }
        // Both stacks are emptied after a theme change, so earlier states cannot be returned to
        // from here.
        parpageEvenBeansStack.clear();
        parpageGalleryListStack.clear();
        undoTextView.setTextColor(getResources().getColor(R.color.black));

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // runOnUiThread runs at once on the UI thread and is posted otherwise.
                        // When posted, the redraw can finish after the lines below it.
                        imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
                        mCanvasImage.setImageBitmap(imageBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The stored bitmap for the database is recycled and nulled after a theme change.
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

    public void showAlertDialogLongPress() {
        try {
            // This local dialog shadows the dialog field.
            final Dialog dialog = new Dialog(this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            // Cancel is hidden, so OK, which just dismisses, is the only button. Both texts are
            // looked up by key with the checked radio button name from prefs.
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
            if (editImage.getVisibility() == View.GONE) {
                Log.v("ontouch2", "ontouch2");
                helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                isDodoAvailable();
                boolean istext = false;
                for (int i = 0; i < evenArrayList.size(); i++) {
                    for (int k = 0; k < evenArrayList.get(i).getPagePojo().getTextPojo().size(); k++) {
                        TextPojo textPojo = evenArrayList.get(i).getPagePojo().getTextPojo().get(k);
                        // Text items with container flag 1 are never hit-tested here.
                        if (textPojo.getIsContainerExist() != 1) {
                            if (textPojo.getTextClickArea() != null) {
                                // Bounds are strict, so a tap exactly on an edge is not a hit. X
                                // and Y are truncated to int before comparing, while width and
                                // height are not.
                                if ((int) textPojo.getTextClickArea().getX() < event.getX()) {
                                    if ((int) textPojo.getTextClickArea().getY() < event.getY()) {
                                        if (((int) textPojo.getTextClickArea().getX()) + textPojo.getTextClickArea().getWidth() > event.getX()) {
                                            if (((int) textPojo.getTextClickArea().getY()) + textPojo.getTextClickArea().getHeight() > event.getY()) {
                                                Intent newintent = new Intent(this, TextToolActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putParcelable("textdata", textPojo);

                                                newintent.putExtras(bundle);
                                                newintent.putExtra("pagetype", 1);
                                                // This index is within page i's text list; the page
                                                // index itself is not sent.
                                                newintent.putExtra("textListPosition", k);
                                                startActivityForResult(newintent, 100);
                                                istext = true;
                                                // This leaves only the text loop. istext then skips
                                                // image hit-testing for this page and every later
                                                // one.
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
                        // The gallery snapshot is rebuilt for each page that had no text hit.
                        mLocalGalleryList.addAll(globalState.get_galleryList());

                        // Slots are tested from the highest index down, so where click areas
                        // overlap the later entry wins.
                        for (int j = evenArrayList.get(i).getPagePojo().getImagePojo().size() - 1; j >= 0; j--) {
                            ImagePojo imagePojo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
                            if (imagePojo.getClickArea() != null) {
                                if ((int) imagePojo.getClickArea().getX() < event.getX()) {
                                    if ((int) imagePojo.getClickArea().getY() < event.getY()) {
                                        if (((int) imagePojo.getClickArea().getX()) + imagePojo.getClickArea().getWidth() > event.getX()) {
                                            if (((int) imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight() > event.getY()) {
                                                Log.e("imageclick ", i + "    R   " + i);
                                                xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                                                // Half the gap between the canvas view width and the
                                                // layer width centres the layer horizontally.
                                                // Example: view 1080, layer 900 gives an offset of
                                                // 90. This uses mLayerWidth before it is rescaled a
                                                // few lines below.
                                                float extralW = (xyHW[2] - mLayerWidth) / 2;
                                                imagePojo.setPixelX((xyHW[0] + extralW));
                                                imagePojo.setPixelY((xyHW[1]));
                                                imagePojo.setPixelWidth((xyHW[2]));
                                                imagePojo.setPixelHeight((xyHW[3]));
                                                sSelectedImagePath = imagePojo.getOriginalImageName();
                                                imageBaseUrl = imagePojo.getOriginalImageUrl();
                                                imageposition = j;
                                                // The ratio must be read before the height is
                                                // overwritten. The layer is rescaled to 80% of the
                                                // mug height with its aspect kept. Example: layer
                                                // 400x200 (ratio 2) and mug height 500 give 400x800.
                                                // A zero layer height yields a float Infinity or
                                                // NaN, not an exception.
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
                                                // Left and top margins are the click area's origin.
                                                // Right and bottom are the distance from the area's
                                                // far edge to the parent page size. Example: page
                                                // width 1000, area x=100 and w=300 give a right
                                                // margin of 600.
                                                lp.setMargins(Math.round(imagePojo.getClickArea().getX()), Math
                                                        .round(imagePojo.getClickArea().getY()),
                                                    Math.round(Math.round(parentPageWidth) -
                                                        Math.round(imagePojo.getClickArea().getX() + imagePojo.getClickArea()
                                                            .getWidth())),
                                                    Math.round(parentPageHeight) -
                                                    Math.round(imagePojo.getClickArea().getY() + imagePojo.getClickArea()
                                                        .getHeight()));
                                                ivRightPage.requestLayout();

                                                // An open fragment is closed only when
                                                // stoprecursivecalling is nonzero.
                                                if (stoprecursivecalling != 0) {
                                                    isCloseFragment(0, View.GONE);
                                                }
                                                globalState.setCropImagePojo(imagePojo);
                                                mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(),
                                                    add_photosview, R.drawable.repository, 0);
                                                // The spread page size is set to the mug size,
                                                // truncated to int, before onSingleTouch reads it.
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
        // Always consumes the tap, whether or not anything was hit and even after an exception.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (editImage.getVisibility() == View.GONE) {
            try {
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

        globalState.setIsaddphotos((byte) -11);
        AddphotosSlider(0); // For addphotos slider in Mug
        add_photosview.setBackgroundColor(Color.TRANSPARENT);
        add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        mLocalGalleryList = new ArrayList < >();
        mLocalGalleryList.addAll(globalState.get_galleryList());
        pagePojo = evenArrayList.get(0).getPagePojo();
        isCroped = true;
        Log.e("pagePojo", "" + pagePojo.getImagePojo().size());

        // A new slot is only added while the page has fewer than Constant.maxPhoto images.
        // Otherwise the drop position selects an existing slot to replace.
        boolean addphotostoslots = pagePojo.getImagePojo().size() < Constant.maxPhoto;
        if (addphotostoslots) {
            try {
                // readMetadata throws on a file it cannot parse. That ends this branch in the
                // catch before the photo is added.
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
                // The extension is taken from the last '.', e.g. ".jpg". A URL with no '.' makes
                // substring(-1) throw, which lands in the catch below with nothing added.
                String newpagfilename = imagePAth.substring(imagePAth.lastIndexOf("."));
                imagePAth = imagePAth.replace("file://", "");
                imageBean.setImageName("PHOTO_" + utility.getUniCode() + position + newpagfilename);
                isEdit = true;
                // The shared gallery list is replaced by a copy that has the new bean appended.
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
                // The page state is pushed by insertInStackParpageBeans before AddImageTask
                // starts.
                insertInStackParpageBeans(evenArrayList);
                if (spradType == 10) {
                    // executeOnExecutor exists from API 11. THREAD_POOL_EXECUTOR lets the task run
                    // in parallel instead of queuing behind other AsyncTasks.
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
                // This is the left edge of the centred cover: half the screen width minus half the
                // cover width. Example: screen 1080 and cover 800 give 140. Drops left of it
                // change nothing.
                float dropedAria_X = metrics.widthPixels / 2 - hcover_width / 2;
                if (xPosition > dropedAria_X) {
                    insertInStackParpageBeans(evenArrayList);
                    // The drop point becomes canvas-relative by removing the cover's left edge and
                    // the header height. The header height is added back when the canvas top sits
                    // within two header heights of the window top.
                    xPosition = Math.abs(xPosition - dropedAria_X);
                    yPosition = Math.abs(yPosition - headerLayout.getMeasuredHeight());
                    xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                    if ((xyHW[1] - (headerLayout.getMeasuredHeight() * 2)) < 0)
                        yPosition = yPosition + headerLayout.getMeasuredHeight();

                    for (int j = 0; j < evenArrayList.get(0).getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(j);
                        if (imagePojo.getClickArea() != null)
                            if ((int) imagePojo.getClickArea().getX() < xPosition)
                                if ((int) imagePojo.getClickArea().getY() < yPosition)
                                    if (((int) imagePojo.getClickArea().getX()) + imagePojo.getClickArea().getWidth() > xPosition)
                                        if (((int) imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight() > yPosition) {
                                            // With the same orientation the slot keeps its
                                            // geometry and only its image fields change, with the
                                            // crop cleared. Otherwise the slot is removed and
                                            // AddImageTask is given its index j.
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
        return addphotostoslots;
    }

    @Override
    public void AddPhotosCount(int posFlag, boolean b) {
        // The counter view is looked up lazily on first use.
        if (add_photos_count == null)
            add_photos_count = (TextView) findViewById(R.id.add_photos_count);
        // A zero posFlag hides the counter. Any other value shows the size of the add-photo list.
        if (posFlag != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText("" + globalState.getAddPhotoIteList().size());
        } else {
            add_photos_count.setVisibility(View.GONE);
        }
        // A true b sets both change flags; a false b leaves them as they are.
        if (b) {
            changesDone = b;
            changesDoneAutoSave = true;
        }
    }

    @Override
    public void onBackgroundImagesAdded(boolean isBackgroundTouched) {
        // Like AddPhotosCount, this only ever sets changesDone, never clears it.
        if (isBackgroundTouched)
            changesDone = true;
    }

    private void showDialogOnTextColorFontChange() {
        try {
            // This activity implements IDialogListener, whose onYesPress and onNoPress follow
            // below.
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
        // A No answer leaves the text layout unchanged.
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
        // The text layout is applied first, so the editor opened afterwards reads the new layout.
        applyTextLayout(lpOrientation, "page");
        openTextEditor();
    }

    private void openTextEditor() {
        try {
            Handler handle = new Handler();
            // new Handler() binds to the calling thread's Looper. The editor opens 500 ms later.
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Page 0 must hold at least one text item when this runs. The surrounding try
                    // covers only the posting, not this body.
                    TextPojo textPojo = evenArrayList.get(0).getPagePojo().getTextPojo().get(0);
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
}
