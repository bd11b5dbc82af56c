package com.zenbetec.eu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ClickArea;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.textTool.TextToolActivity;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface
        , GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener, IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
    private FrameLayout rlMouse;

    private boolean mAnimateOn;

    String ImageName;
    public static ImageView editImage;
    public static boolean isEditImage;
    private RelativeLayout pCardTranslateLayer;
    private boolean isEditAlertVisible;
    private ImageView ivMouse;
    private boolean isTransparentBG;
    private ImageView mCanvasImage;
    private ImageView mCanvasShadowImage;
    private ImageView ivSignature;
    private Context mContext;
    private String helpConcatenateString;
    private static boolean isFlip;
    int imageposition;
    private List<GalleryBean> mLocalGalleryList;
    private ImageView ivStamp;

    private TextView mTextViewPreviousSelection;
    private String selectedImageURL;

    private MotionEvent eventstack;

    private int hCoverHeight;

    private int hCoverWidth;


    /**
     * Taps count only while editImage is GONE; otherwise the enable-edit alert is shown. Side 0
     * checks texts and then images, side 1 always edits the stamp. Always returns true and
     * swallows every exception.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event_stack) {


        try {
            this.eventstack = event_stack;
            if (editImage.getVisibility() == View.GONE) {

                // isFlip is static, so the side shown is shared by every instance; 0 indexes the
                // front page in evenArrayList, 1 the back.
                int cur_flip_pos = isFlip ? 1 : 0;

                helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                isDodoAvailable();
                boolean isTextSelected = false;

                for (int indexText = 0; indexText < evenArrayList.get(cur_flip_pos).getPagePojo().getTextPojo().size(); indexText++) {
                    TextPojo textPojo = evenArrayList.get(cur_flip_pos).getPagePojo().getTextPojo().get(indexText);

                    // Only the front side's texts respond, and only those whose IsContainerExist
                    // is not 1.
                    if (cur_flip_pos == 0 && textPojo.getIsContainerExist() != 1) {
                        if (textPojo.getTextClickArea() != null) {
                            // Hit test uses strict comparisons, so a tap exactly on an edge
                            // misses; left and top are truncated to int first, e.g. an area at x
                            // 10.7 with width 50 accepts x from just over 10 to just under 60.7.
                            if (((int) textPojo.getTextClickArea().getX() < event_stack.getX()) && ((int) textPojo.getTextClickArea().getY() < event_stack.getY()) && (((int) textPojo.getTextClickArea().getX() + textPojo.getTextClickArea().getWidth()) > event_stack.getX()) && (((int) textPojo.getTextClickArea().getY() + textPojo.getTextClickArea().getHeight()) > event_stack.getY())) {
                                isTextSelected = true;
                                Intent intent = new Intent(this, TextToolActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putParcelable("textdata", textPojo);
                                intent.putExtras(mBundle);
                                intent.putExtra("pagetype", 1);
                                intent.putExtra("textListPosition", indexText);
                                // Request code 100, with the tapped index passed as
                                // textListPosition; break stops at the first hit text.
                                startActivityForResult(intent, 100);
                                break;
                            }
                        }
                    }
                }

                // The back side returns here in every case, so the image search below runs only
                // for the front.
                if (cur_flip_pos == 1) {
                    // Null, empty or already "image_stamp" types become "image_stamp"; any other
                    // type is kept.
                    if (imagePojoForStemp.getTypeInternal() == null || imagePojoForStemp.getTypeInternal().equals("") || imagePojoForStemp.getTypeInternal().equals("image_stamp")) {

                        imagePojoForStemp.setTypeInternal("image_stamp");

                    }
                    // With cur_flip_pos equal to 1 this overwrites slot 1 of the back page's image
                    // list, so that list must already hold at least two entries; otherwise the
                    // exception is swallowed by the outer catch and the tap does nothing.
                    evenArrayList.get(cur_flip_pos).getPagePojo().getImagePojo().set(cur_flip_pos, imagePojoForStemp);
                    ImagePojo imagePojo = evenArrayList.get(cur_flip_pos).getPagePojo().getImagePojo().get(cur_flip_pos);


                    // A stamp with no image URL takes the 123 path and returns before any geometry
                    // is measured.
                    if (imagePojo.getImage_url() == null || imagePojo.getImage_url().equals("")) {
                        onSingleTouch(119, 1, cur_flip_pos, 123);
                        return true;
                    }
                    // xyHW holds x, y, width and height of ivStamp; the click area then spans the
                    // whole view from 0,0.
                    xyHW = utility.getXYCordinatedOfView(ivStamp);
                    imagePojo.setPixelX(xyHW[0]);
                    imagePojo.setPixelY(xyHW[1]);
                    imagePojo.setPixelWidth(xyHW[2]);
                    imagePojo.setPixelHeight(xyHW[3]);
                    imagePojo.setClickArea(new ClickArea(0, 0, xyHW[2], xyHW[3], 1, 1));

                    if (imagePojo.getImage_url() != null && !imagePojo.getImage_url().equals("") || (imagePojo.getOriginalImageUrl() != null && !imagePojo.getOriginalImageUrl().equals(""))) {
                        globalState.setCropImagePojo(imagePojo);
                        layerEditable.setVisibility(View.GONE);
                        iv_stemp_crop_window.setVisibility(View.VISIBLE);

                        // The spread size is set to the cover size before onSingleTouch runs, as
                        // it is on the image path.
                        spreadpageH = hCoverHeight;
                        spreadpageW = hCoverWidth;
                        onSingleTouch(119, 1, cur_flip_pos, 122);
                        layerEditable.setVisibility(View.GONE);
                    }


                    return true;
                }


                if (!isTextSelected) { //image selected
                    selectedImageURL = "";

                    // A fresh copy of the gallery list is taken on every tap.
                    mLocalGalleryList = new ArrayList<>();
                    mLocalGalleryList.addAll(globalState.get_galleryList());
                    // Searched from the last entry down and stopped at the first hit, so where
                    // click areas overlap the entry latest in the list wins.
                    for (int j = evenArrayList.get(cur_flip_pos).getPagePojo().getImagePojo().size() - 1; j >= 0; j--) {

                        ImagePojo imagePojo = evenArrayList.get(cur_flip_pos).getPagePojo().getImagePojo().get(j);

                        if (imagePojo.getClickArea() != null) {
                            if (((int) imagePojo.getClickArea().getX() < event_stack.getX()) && ((int) imagePojo.getClickArea().getY() < event_stack.getY()) && (((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > event_stack.getX()) && (((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > event_stack.getY())) {

                                Log.e("imageclick ", cur_flip_pos + "" + "    R   " + cur_flip_pos);
                                imageposition = j;
                                imageBaseUrl = ((ImagePojo) imagePojo).getOriginalImageUrl();
                                selectedImageURL = ((ImagePojo) imagePojo).getImage_url();
                                Log.i("selectedImageURL_iC", "" + selectedImageURL);
                                Log.i("imagePosition_isCheck", "" + imageposition);


                                // Pixel geometry for images comes from mCanvasImage, not from the
                                // tapped area.
                                xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                                imagePojo.setPixelX(xyHW[0]);
                                imagePojo.setPixelY(xyHW[1]);
                                imagePojo.setPixelWidth(xyHW[2]);
                                imagePojo.setPixelHeight(xyHW[3]);
                                globalState.setCropImagePojo(imagePojo);


                                layerEditable.setVisibility(View.VISIBLE);

                                int coverW, coverH;
                                coverW = hCoverWidth;
                                coverH = hCoverHeight;
                                // Single cards use 90% of the cover size, truncated to int, e.g.
                                // 1000 x 700 becomes 900 x 630.
                                if (productTypes.equals("CARD-SINGLE")) {
                                    coverW = (int) (coverW * 90f / 100f);
                                    coverH = (int) (coverH * 90f / 100f);
                                }

                                layerEditable.getLayoutParams().width = coverW;
                                layerEditable.getLayoutParams().height = coverH;
                                layerEditable.bringToFront();
                                // The right and bottom margins are the space left in the cover
                                // after the area, e.g. coverW 900, area x 100, width 300 gives a
                                // right margin of 900 - 400 = 500; an area reaching past the cover
                                // gives a negative margin.
                                ivRightPage.setVisibility(View.VISIBLE);
                                ivRightPage.getLayoutParams().width = (int) ((ImagePojo) imagePojo).getClickArea().getWidth();
                                ivRightPage.getLayoutParams().height = (int) ((ImagePojo) imagePojo).getClickArea().getHeight();
                                ((ViewGroup.MarginLayoutParams) ivRightPage.getLayoutParams()).setMargins((int) (Math.round(((ImagePojo) imagePojo).getClickArea().getX())), (int) (Math.round(((ImagePojo) imagePojo).getClickArea().getY())), (int) (Math.round(Math.round(coverW)) - Math.round((Math.round(((ImagePojo) imagePojo).getClickArea().getX()) + ((ImagePojo) imagePojo).getClickArea().getWidth()))), (int) ((int) Math.round(coverH) - Math.round((Math.round((float) ((ImagePojo) imagePojo).getClickArea().getY()) + ((ImagePojo) imagePojo).getClickArea().getHeight()))));

                                if (stoprecursivecalling != 0) {
                                    isCloseFragment(0, View.GONE);

                                }
                                ivRightPage.requestLayout();

                                // Needs previewAddPhotosFragment to have a view; a null view ends
                                // the tap in the outer catch.
                                mTextViewPreviousSelection = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository, 0);

                                imageposition = j;


                                spreadpageH = hCoverHeight;
                                spreadpageW = hCoverWidth;




                                onSingleTouch(119, j, cur_flip_pos, 10);
                                break;
                            }
                        }
                    }
                }
            } else {
                // The flag is set before the dialog opens, so further taps show no second dialog
                // while it stays true.
                if (!isEditAlertVisible && editImage.getVisibility() != View.GONE) {
                    isEditAlertVisible = true;
                    // Texts are looked up for the language chosen in preferences; 102 identifies
                    // this dialog.
                    showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);
                    if (pCardTranslateLayer != null) {
                        pCardTranslateLayer.setVisibility(View.GONE);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i("single Tap", "single onSingleTapUp");
        return false;
    }

    /**
     * Each call toggles mAnimateOn, so calls must come in pairs: canvases alternate between the
     * shadowed, possibly shrunk bitmap and the plain one; mousepads between the tilted shadow and
     * the plain image.
     */
    private void animateView(final Bitmap bitmap) {

        if (Constant.ALLCANVAS.contains(productTypes)) {
            if (!mAnimateOn) {
                try {
                    // A square bitmap counts as portrait and is shown unscaled.
                    if (bitmap.getHeight() < bitmap.getWidth()) {
                        // Landscape bitmaps are shrunk to 95% of their width
                        mCanvasImage.setImageBitmap(getReziseBitmap(bitmap));
                    } else {
                        mCanvasImage.setImageBitmap(bitmap);
                    }

                    mCanvasShadowImage.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                } catch (Error e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
                // Set even when scaling threw, so the next call still takes the restore branch.
                mAnimateOn = true;
            } else {
                mCanvasImage.setImageBitmap(bitmap);
                mCanvasShadowImage.setVisibility(View.INVISIBLE);
                mAnimateOn = false;
            }
        } else if (productTypes.equals("MOUSEPAD")) {

            if (!mAnimateOn) {
                mCanvasShadowImage.setVisibility(View.VISIBLE);
                mCanvasShadowImage.setImageBitmap(bitmap);
                mCanvasImage.setVisibility(View.INVISIBLE);

                // A single value animates from the current rotation to -3 degrees, so repeated
                // calls swing the shadow between -3 and 3 rather than adding up.
                final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCanvasShadowImage, "rotation", -3f);
                objectAnimator.start();
                objectAnimator.setDuration(150);
                objectAnimator.setRepeatCount(0);

                objectAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
                objectAnimator.start();
                mAnimateOn = true;
                if (isEditImage) {
                    setMousePosition();
                } else {
                    rlMouse.setVisibility(View.GONE);
                    ivMouse.setVisibility(View.GONE);

                }


            } else {

                final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mCanvasShadowImage, "rotation", 3f);
                objectAnimator.start();
                objectAnimator.setDuration(150);
                objectAnimator.setRepeatCount(0);

                objectAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        ivMouse.setVisibility(View.GONE);
                        rlMouse.setVisibility(View.GONE);
                        mCanvasImage.setVisibility(View.VISIBLE);
                        mCanvasImage.setImageBitmap(bitmap);
                        mCanvasShadowImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
                objectAnimator.start();
                // The flag flips as soon as the animation starts, while the views are only
                // restored in onAnimationEnd, so a call during the 150 ms animation already takes
                // the other branch.
                mAnimateOn = false;


            }

            // The listener is set again on every mousepad call, replacing the previous one.
            mCanvasShadowImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (editImage.getVisibility() == View.GONE) {
                        ImageView clickedView = (ImageView) v;
                        ImageView signatureView = ivSignature;

                    } else {
                        if (!isEditAlertVisible && editImage.getVisibility() != View.GONE) {
                            isEditAlertVisible = true;
                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);
                        }
                    }
                }
            });

        } else if (productTypes.equals("PILLOW")) {

            mCanvasImage.setImageBitmap(bitmap);

        } else if (productTypes.equals("PUZZLE")) {

            mCanvasImage.setImageBitmap(bitmap);

        } else if (productTypes.equals("CARD-SINGLE")) {

            mCanvasImage.setImageBitmap(bitmap);

        }
    }


    /**
     * Height follows the width ratio, e.g. 2000 x 1000 becomes 1900 x 950. A zero width gives NaN,
     * cast to 0, and bitmap creation then throws.
     */
    private Bitmap getReziseBitmap(Bitmap src) {
        final float percentage = 95;
        float srcHeight = (src.getHeight());
        float srcWidth = (src.getWidth());
        float resizeWidth = percentage * srcWidth / 100;
        float resiseHeight = (srcHeight / srcWidth) * resizeWidth;

        Bitmap scalebitmap = scaleBitmap(src, (int) resizeWidth, (int) resiseHeight);

        return scalebitmap;
    }

    /**
     * Returns null if scaling runs out of memory or throws.
     */
    private Bitmap getReziseBitmap(Bitmap src, float percentage) {
        Bitmap scalebitmap = null;
        try {
            float srcHeight = (src.getHeight());
            float srcWidth = (src.getWidth());
            float resizeWidth = percentage * srcWidth / 100;
            float resiseHeight = (srcHeight / srcWidth) * resizeWidth;

            scalebitmap = scaleBitmap(src, (int) resizeWidth, (int) resiseHeight);
        } catch (OutOfMemoryError oe) {
            oe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scalebitmap;
    }


    /**
     * Scales x and y separately, so the aspect ratio follows the requested size. Returns null when
     * an Error is thrown; exceptions such as a zero size reach the caller.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        Bitmap scaledBitmap = null;
        try {

            scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

            float scaleX = newWidth / (float) bitmapToScale.getWidth();
            float scaleY = newHeight / (float) bitmapToScale.getHeight();


            Canvas canvasScale = new Canvas(scaledBitmap);

            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);

            canvasScale.drawBitmap(bitmapToScale, matrix, new Paint());
        } catch (OutOfMemoryError oe) {
            oe.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

        return scaledBitmap;
    }

    /**
     * Syncs the background, border and text fragments with page 0 and returns the last background
     * source; "0" when page 0 cannot be read or has no backgrounds.
     */
    private String getThemeBackgroundId() {
        String defaultValue = "0";
        try {
            List<ImagePojo> imagePojos = null;
            List<TextPojo> textPojos = null;
            List<BackgroundPojo> backGroundPojos = null;
            try {
                PagePojo pagePojo = evenArrayList.get(0).getPagePojo();
                imagePojos = pagePojo.getImagePojo();
                textPojos = pagePojo.getTextPojo();
                backGroundPojos = pagePojo.getBackGroundPojo();
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }


            try {
                String src;
                if (backGroundPojos != null && backGroundPojos.size() > 0) {
                    // Each entry overwrites the selection and the returned value, so the last
                    // background wins.
                    for (BackgroundPojo backgroundPojo : backGroundPojos) {
                        src = backgroundPojo.getSource();
                        defaultValue = src;
                        Log.i(this.getClass().getSimpleName(), "background=" + defaultValue);

                        previewBackgroundFragment.setSelectedView(src);
                        // A transparent background is recognised only by this file name inside the
                        // source.
                        if (src.contains("abckg_iApp_00-i5.png")) {
                            isTransparentBG = true;
                        } else {
                            isTransparentBG = false;
                        }
                    }
                } else {
                    previewBackgroundFragment.setSelectedView("0");
                    isTransparentBG = false;

                }
                previewTextFragment.setTransparentBg(isTransparentBG);
                previewBorderFragment.setTransparentBg(isTransparentBG);
            } catch (Exception e) {
                previewBackgroundFragment.setSelectedView(defaultValue);

                e.printStackTrace();
            }

            try {
                String src;
                int thinkness = 0;
                if (imagePojos != null && imagePojos.size() > 0) {
                    for (ImagePojo imagePojo : imagePojos) {
                        try {
                            // Thickness is parsed as a float and truncated toward zero; ceil of an
                            // int changes nothing.
                            thinkness = (int) (Float.parseFloat(imagePojo.getBorderThinkness()));
                            previewBorderFragment.setSeekbarValue((int) (Math.ceil(thinkness)));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // On a parse failure the previous entry's thickness is reused, or 0
                            // for the first.
                            previewBorderFragment.setSeekbarValue((int) (Math.ceil(thinkness)));
                        }


                        src = imagePojo.getBorderColor();
                        Log.i(this.getClass().getSimpleName(), "borderColor=" + src);
                        previewBorderFragment.setSelectedView(src);
                    }
                } else {

                    previewBorderFragment.setSelectedView("0");

                }


            } catch (Exception e) {

                previewBorderFragment.setSelectedView("0");
                e.printStackTrace();
            }


            try {
                String textColor, texttypeFace;
                if (textPojos != null && textPojos.size() > 0) {
                    // Last text entry's color and font stay selected.
                    for (TextPojo textPojo : textPojos) {
                        textColor = textPojo.getFontcolor();
                        texttypeFace = textPojo.getFontfamilly();
                        previewTextFragment.setSelectedView(textColor, texttypeFace);

                    }
                } else {
                    previewTextFragment.setSelectedView("0", "0");
                }

            } catch (Exception e) {
                previewTextFragment.setSelectedView("0", "0");
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * Case 0 uses the edit mode and case 1 the view mode; other values return bt unchanged.
     * Pillows leave bt untouched and only swap the shadow drawable. Uses the bean's preview type
     * rather than productTypes.
     */
    private Bitmap getBitmapT0Show(int defaultCase, Bitmap bt) {
        String product_chosen;

        product_chosen = globalState.getProductListDetailBean().getPreview();

        if (Constant.ALLCANVAS.contains(product_chosen)) {
            switch (defaultCase) {
                case 0:
                    bt = canvasEditMode(bt);
                    break;
                case 1:
                    bt = canvasViewMode(bt);
                    break;
            }

        } else if (product_chosen.equals("PILLOW")) {
            switch (defaultCase) {
                case 0:
                    // Drawable looked up as ImageName plus "_outline"; the mask uses "_mask".
                    Drawable outlineDrawable = utility.getProductCodeImageDrawable(PreviewCanvasActivity_Pillow.this, (ImageName + "_outline"));
                    mCanvasShadowImage.setImageDrawable(outlineDrawable);
                    break;
                case 1:
                    Drawable maskDrawable = utility.getProductCodeImageDrawable(PreviewCanvasActivity_Pillow.this, (ImageName + "_mask"));
                    mCanvasShadowImage.setImageDrawable(maskDrawable);
                    break;
            }

        } else if (product_chosen.equals("MOUSEPAD")) {
            switch (defaultCase) {
                case 0:
                    bt = mousePadEditMode(bt, 15);
                    break;
                case 1:
                    bt = mousePadViewMode(bt, 50);
                    break;
            }
        } else if (product_chosen.equals("PUZZLE")) {


        }
        return bt;
    }
}
