package com.zenbetec.eu;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;

/**
 * Screen that shows a product with its page clipped to the product shape. The card flips between
 * front and back, and the class switches between edit mode (outline masks) and preview mode (mask
 * overlays).
 */
public class PreviewMaskedProducts extends LoadCanvas
        implements View.OnClickListener,
        IpostionListnuer, IChangeListener,
        LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener, View.OnDragListener,
        View.OnLongClickListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    private ImageView applyTextView;
    private ImageView editImage;
    private ImageView activeEdit;
    boolean flipped;
    private TextView rightIndexText;
    private Bitmap imageBitmap;
    private ImageView iv_productInfo_preview;
    RelativeLayout lyt_rlt_container, lytProductContainerTopMask, lytProductContainerBackMask, lytPreviewContainer;

    private ImageView mCanvasImage, imageMaskTop, imageMaskBack;
    private Drawable maskBack, maskOverlayTop, maskOutlineBack, maskOutLineOverlayTop;
    private TextView tvProductDescription;
    private int xForPreview = -1;
    private int yForPreview = -1;
    private int orderMsg_count = 0;
    private int flipIndex=0;
    DisplayMetrics metrics;


    @Override
    public void onCardClick(View view) {
        float tmpBaseX = Float.valueOf(productListDetailBean.getMaxWidth());
        float tmpBaseY = Float.valueOf(productListDetailBean.getMaxHeight());
        // MinHeight is passed as the vertical crop offset and MinWidth as the horizontal one, in
        // every caller and in alphatrim.
        float maxWidthOffset = Float.valueOf(productListDetailBean.getMinHeight());
        float maxHeightOffset = Float.valueOf(productListDetailBean.getMinWidth());
        float viewHeight = metrics.heightPixels;
        float viewWidth = metrics.widthPixels;
        // Measure the header to subtract its height from the available space
        headerLayout.measure(0, 0);
        int headerLayoutHeight = headerLayout.getMeasuredHeight();
        int vw = metrics.widthPixels;
        int vh = metrics.heightPixels;
        vh = vh-headerLayoutHeight;
        float vr = viewWidth / vh;
        float cr = tmpBaseX / tmpBaseY;
        int useHeight, useWidth;
        // Fits the MaxWidth by MaxHeight outline into the screen minus the header. For example,
        // 1080 by 1920 with a 120 header gives vh 1800 and vr 0.6. A 100 by 200 product has cr
        // 0.5, so it fits by height: 900 by 1800.
        if (vr > cr) {
            // scale by height
            useHeight = vh;
            useWidth = Math.round(useHeight * cr);
        } else {
            // scale by width
            useWidth = vw;
            useHeight = Math.round(useWidth / cr);
        }
        float tmpFinalWidth = Float.valueOf(productListDetailBean.getMaxWidth()).floatValue();
        float tmpFinalHeight = Float.valueOf(productListDetailBean.getMaxHeight()).floatValue();




        float tmpScaleGivenX = Float.valueOf(productListDetailBean.getWidth());
        float tmpScaleGivenY = Float.valueOf(productListDetailBean.getHeight());

       // The card flips only when evenArrayList has more than one entry. Otherwise a tap does
       // nothing.
       if(evenArrayList.size()>1) {

           if (flipped == true) {
               flipIndex = 0;
               pageindexvalue=0;
               front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
               Bitmap preview = createViewWithMask(tmpBaseX, tmpBaseY, maxHeightOffset, maxWidthOffset,
                       tmpScaleGivenX, tmpScaleGivenY, hcover_width, hcover_height, imageBitmap);
               ValueAnimator flipAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
               flipAnimator.setDuration(500);
               flipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                   @Override
                   public void onAnimationUpdate(ValueAnimator animation) {
                       float value = (float) animation.getAnimatedValue();
                       // Going back to the front, the image swaps once the value drops below 0.6,
                       // which is 108 degrees, close to edge-on. Clearing flipped here stops the
                       // swap from repeating on later frames.
                       if (value < 0.6 && flipped) {
                           if (preview != null) {
                               mCanvasImage.setImageBitmap(preview);
                           } else {
                               mCanvasImage.setImageBitmap(imageBitmap);
                           }
                           flipped = false;
                       }
                       // The camera distance changes by 100 on every frame: it shrinks while the
                       // card is near edge-on (0.3 to 0.7) and grows otherwise. The total change
                       // depends on how many frames land in each band.
                       if (value > 0.3 && value < 0.7) {
                           lyt_rlt_container.setCameraDistance(lyt_rlt_container.getCameraDistance() - 100);
                       } else {
                           lyt_rlt_container.setCameraDistance(lyt_rlt_container.getCameraDistance() + 100);
                       }
                       lyt_rlt_container.setRotationY(value * 180);
                   }
               });
               flipAnimator.start();


           } else {
               orderMsg_count = 1;
               flipIndex = 1;
               pageindexvalue=1;
               front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height, 1, false,
                       1, true);
               // The back page goes through inverseBitmap before masking, as it does in
               // openEditMode and openPreviewMode, so all three paths show the back page the same
               // way.
               imageBitmap = inverseBitmap(imageBitmap);
               final Bitmap preview = createViewWithMask(tmpBaseX, tmpBaseY, maxHeightOffset, maxWidthOffset,
                       tmpScaleGivenX, tmpScaleGivenY, hcover_width, hcover_height, imageBitmap);
               ValueAnimator flipAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
               flipAnimator.setDuration(500);
               flipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                   @Override
                   public void onAnimationUpdate(ValueAnimator animation) {
                       float value = (float) animation.getAnimatedValue();
                       // Going to the back, flipped is set before the swap, so the swap past 0.4
                       // (72 degrees) runs only once.
                       if (value > 0.4 && !flipped) {
                           flipped = true;
                           if (preview != null) {
                               mCanvasImage.setImageBitmap(preview);
                           } else {
                               mCanvasImage.setImageBitmap(imageBitmap);
                           }
                       }
                       if (value > 0.3 && value < 0.7) {
                           lyt_rlt_container.setCameraDistance(lyt_rlt_container.getCameraDistance() - 100);
                       } else {
                           lyt_rlt_container.setCameraDistance(lyt_rlt_container.getCameraDistance() + 100);
                       }
                       lyt_rlt_container.setRotationY(value * 180);
                   }
               });
               flipAnimator.start();
           }
       }
    }

    /**
     * Lays out the page at the printable Width by Height size. The Max outline is scaled around
     * it, so the printable area stays on screen.
     */
    private void openEditMode() {

        if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {

            iv_productInfo_preview.setVisibility(View.GONE);
        } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {

            iv_productInfo_preview.setVisibility(View.GONE);
        }
        isEdit = true;
        activeEdit.setVisibility(View.VISIBLE);
        editImage.setVisibility(View.GONE);
        tvProductDescription.setVisibility(View.GONE);
        applyTextView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        rightIndexText.setPadding(3, 3, 3, 3);
        rightIndexText.setEms(3);
        rightIndexText.setBackgroundColor(Color.TRANSPARENT);
        rightLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
        leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
        rightLayoutImageView.setVisibility(View.VISIBLE);
        isCloseFragment(0, View.GONE);
        positionSlider(View.GONE);

        float tmpScaleGivenX = Float.valueOf(productListDetailBean.getWidth());
        float tmpScaleGivenY = Float.valueOf(productListDetailBean.getHeight());
        float viewHeight = metrics.heightPixels;
        float viewWidth = metrics.widthPixels;

        headerLayout.measure(0, 0);
        // getHeight is the laid-out height, not the measured one, and is 0 before the header's
        // first layout pass.
        int headerLayoutHeight = headerLayout.getHeight();


        String layoutName = globalState.getProductListDetailBean().getLayoutGroupCode();

        float useHeight, useWidth;

        // IPHONEX and MAGNET layouts get about 0.63 of the screen height and all others about
        // 0.71. For example, 1920 gives about 1212 or 1371 pixels before fitting to the Width by
        // Height ratio.
        if (layoutName.equalsIgnoreCase("IPHONEX") || layoutName.equalsIgnoreCase("MAGNET")) {
            useHeight = (viewHeight / 1.9f) * 1.2f;
        } else {
            useHeight = viewHeight / 1.4f;
        }

        float cr = tmpScaleGivenX / tmpScaleGivenY;

        if (viewWidth / useHeight > cr) {
            // scale by height
            useWidth = Math.round(cr * useHeight);
        } else {
            // scale by width
            useHeight = Math.round(viewWidth / cr);
            useWidth = viewWidth;
        }

        hcover_height = (int) useHeight;
        hcover_width = (int) useWidth;

        // Scale from the product size to the on-screen size
        float scaleX = ((float) useWidth / (float) tmpScaleGivenX);
        float scaleY = ((float) useHeight / (float) tmpScaleGivenY);


        float tmpBaseX = Float.valueOf(productListDetailBean.getMaxWidth());
        float tmpBaseY = Float.valueOf(productListDetailBean.getMaxHeight());
        float maxWidthOffset = Float.valueOf(productListDetailBean.getMinHeight());
        float maxHeightOffset = Float.valueOf(productListDetailBean.getMinWidth());

        try {
            if (flipped) {
                //loadBitampLayout loads bitmap of height and width
                front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height, 1, false, 1, true);
                imageBitmap = inverseBitmap(imageBitmap);
            } else {

                front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
            }
        } catch (OutOfMemoryError e) {
            Log.i("TAG", "message" + e.getMessage());
            imageBitmap = null;
            System.gc();
            imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
        }

        Bitmap bitmap;
        bitmap = createViewWithMask(tmpBaseX, tmpBaseY, maxHeightOffset, maxWidthOffset,
                tmpScaleGivenX, tmpScaleGivenY, hcover_width, hcover_height, imageBitmap);
        if (bitmap != null) {
            mCanvasImage.setImageBitmap(bitmap);
        } else {
            mCanvasImage.setImageBitmap(imageBitmap);
        }
        float newFinalWidth = Float.valueOf(productListDetailBean.getMaxWidth()) * scaleX;
        float newFinalHeight = Float.valueOf(productListDetailBean.getMaxHeight()) * scaleY;

        float finalWidthOffset = Float.valueOf(productListDetailBean.getMinHeight()) * scaleY;
        float finalHeightOffset = Float.valueOf(productListDetailBean.getMinWidth()) * scaleX;

        // Edit mode shows the "_outline" pair of assets. Preview mode uses the "_mask" pair
        // instead.
        String productName = productListDetailBean.getProductCode().toLowerCase() + "_outline";
        maskOutlineBack = utility.getImageFormAssetWithNewSizeDrawable(this, productName);

        String outLineName = productListDetailBean.getProductCode().toLowerCase() + "_outlineoverlay";
        maskOutLineOverlayTop = utility.getImageFormAssetWithNewSizeDrawable(this, outLineName);


        int xMouse = (int) finalHeightOffset;
        int yMouse = (int) finalWidthOffset;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) newFinalWidth, (int) newFinalHeight);
        // Shifting left by the scaled horizontal offset centres the printable area, not the
        // outline, across the screen.
        params1.leftMargin = (int) (viewWidth / 2.0) - (int) (useWidth / 2.0) - xMouse;
        // Centres vertically within the space between the header's height and the screen height.
        params1.topMargin = (int) ((headerLayoutHeight + viewHeight) / 2.0) - (int) (useHeight / 2.0) - yMouse;

        // Applied only when the scaled outline is wider than the screen. The margin is the
        // negative overflow.
        if (newFinalWidth > viewWidth) {
            params1.rightMargin = (int) (viewWidth - newFinalWidth);
        }
        if (newFinalHeight > viewHeight) {
            params1.bottomMargin = (int) (viewHeight - newFinalHeight);
        }
        lyt_rlt_container.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) newFinalWidth, (int) newFinalHeight);
        lytProductContainerBackMask.setLayoutParams(params2);
        lytProductContainerTopMask.setLayoutParams(params2);
        imageMaskBack.setImageDrawable(maskOutlineBack);
        imageMaskTop.setImageDrawable(maskOutLineOverlayTop);

        imageMaskTop.getLayoutParams().height = (int) newFinalHeight;
        imageMaskTop.getLayoutParams().width = (int) newFinalWidth;
        imageMaskBack.getLayoutParams().height = (int) newFinalHeight;
        imageMaskBack.getLayoutParams().width = (int) newFinalWidth;

        // The page sits inside the outline container, sized to the printable area and offset by
        // the scaled Min values.
        RelativeLayout.LayoutParams scParams = new RelativeLayout.LayoutParams(hcover_width, hcover_height);
        scParams.leftMargin = (int) finalHeightOffset;
        scParams.topMargin = (int) finalWidthOffset;
        lytPreviewContainer.setLayoutParams(scParams);
    }


    /**
     * Clips the page bitmap to the product's "_alpha" shape. Returns null if that drawable is
     * absent or memory runs out, and every caller then shows the unmasked bitmap. The finalWidth
     * and finalHeight arguments do not affect the result.
     */
    private Bitmap createViewWithMask(float tmpBaseX, float tmpBaseY, float maxHeightOffset, float maxWidthOffset, float tmpScaleGivenX, float tmpScaleGivenY
            , int finalWidth, int finalHeight, Bitmap bitmap) {
        try {
            String drawableName = productListDetailBean.getProductCode().toLowerCase() + "_alpha";
            Drawable d = utility.getProductCodeImageDrawable(this, drawableName);
            if (d == null)
                return null;

            // The cast assumes the "_alpha" resource is a BitmapDrawable. Any other drawable type
            // throws ClassCastException, which this method does not catch.
            Bitmap backgroundBitmap = ((BitmapDrawable) d).getBitmap();
            Log.e("bgwidth = " + backgroundBitmap.getWidth(), " bg height = " + backgroundBitmap.getHeight());
            backgroundBitmap = alphatrim(backgroundBitmap, backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight(), tmpBaseX, tmpBaseY, maxHeightOffset,
                    maxWidthOffset, tmpScaleGivenX, tmpScaleGivenY);
            Log.e("backgroundBitmap width = " + backgroundBitmap.getWidth(), " backgroundBitmap height = " + backgroundBitmap.getHeight());
            Log.e("bitmapofPreview width = " + bitmap.getWidth(), " bitmapofPreview height = " + bitmap.getHeight());
            backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight(), true);
            // The page is stretched to the cropped alpha size, so both must cover the same
            // printable area for the shape to line up.
            bitmap = Bitmap.createScaledBitmap(bitmap, backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight(), true);
            Bitmap b = Bitmap.createBitmap(backgroundBitmap.getWidth(),
                    backgroundBitmap.getHeight(), backgroundBitmap.getConfig());
            Canvas c = new Canvas(b);
            c.drawBitmap(backgroundBitmap, new Matrix(), null);

            // Keep only the parts of the preview that fall inside the alpha mask
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // SRC_IN keeps the page's pixels only where the alpha bitmap already drawn on b has
            // coverage, using that coverage as their alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(bitmap, 0, 0, paint);
            return b;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fits the whole Max outline to the screen, then derives the page size from the same scale.
     */
    private void openPreviewMode() {

        isCloseFragment(0, View.GONE);
        positionSlider(View.GONE);
        rightLayoutImageView.setVisibility(View.GONE);

        float tmpBaseX = Float.valueOf(productListDetailBean.getMaxWidth());
        float tmpBaseY = Float.valueOf(productListDetailBean.getMaxHeight());
        float maxWidthOffset = Float.valueOf(productListDetailBean.getMinHeight());
        float maxHeightOffset = Float.valueOf(productListDetailBean.getMinWidth());
        float viewHeight = metrics.heightPixels;
        float viewWidth = metrics.widthPixels;
        headerLayout.measure(0, 0);
        int headerLayoutHeight = headerLayout.getMeasuredHeight();
        int vw = metrics.widthPixels;
        int vh = metrics.heightPixels;
        vh = vh-headerLayoutHeight;

        float vr = viewWidth / vh;
        float cr = tmpBaseX / tmpBaseY;
        int useHeight, useWidth;
        if (vr > cr) {
            // scale by height
            useHeight = vh;
            useWidth = Math.round(useHeight * cr);
        } else {
            // scale by width
            useWidth = vw;
            useHeight = Math.round(useWidth / cr);
        }

        float scaleX = ((float) useWidth / (float) Float.valueOf(productListDetailBean.getMaxWidth()).floatValue());
        float scaleY = ((float) useHeight / (float) Float.valueOf(productListDetailBean.getMaxHeight()).floatValue());


        float tmpScaleGivenX = Float.valueOf(productListDetailBean.getWidth());
        float tmpScaleGivenY = Float.valueOf(productListDetailBean.getHeight());
        // The printable size is derived with the same scale as the outline. For example, a scale
        // of 9 turns Width 80 and Height 160 into 720 by 1440.
        hcover_width = (int) (tmpScaleGivenX * scaleX);
        hcover_height = (int) (tmpScaleGivenY * scaleY);
        //loadBitampLayout loads bitmap of height and width
        try {
            int flipValue = 0;
            if (flipped)
                flipValue = 1;
            front_hcover_img = imageBitmap = loadBitampLayout(hcover_width, hcover_height,
                    flipValue, false,
                    1, true);

            if (flipped)
                imageBitmap = inverseBitmap(imageBitmap);

        } catch (OutOfMemoryError e) {
            Log.i("TAG", "message" + e.getMessage());
            imageBitmap = null;
            System.gc();
            imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0, false, 1, true);
        }
        Bitmap bitmap;
        bitmap = createViewWithMask(tmpBaseX, tmpBaseY, maxHeightOffset, maxWidthOffset,
                tmpScaleGivenX, tmpScaleGivenY, hcover_width, hcover_height, imageBitmap);
        if (bitmap != null) {
            mCanvasImage.setImageBitmap(bitmap);
        } else {
            mCanvasImage.setImageBitmap(imageBitmap);
        }

        float newFinalWidth = Float.valueOf(productListDetailBean.getMaxWidth());
        float newFinalHeight = Float.valueOf(productListDetailBean.getMaxHeight());

        //Mask images
        String productName = productListDetailBean.getProductCode().toLowerCase() + "_mask";
        maskBack = utility.getImageFormAssetWithNewSizeDrawable(this, productName);
        String overlayName = productListDetailBean.getProductCode().toLowerCase() + "_maskoverlay";
        maskOverlayTop = utility.getImageFormAssetWithNewSizeDrawable(this, overlayName);

        //Margin
        float finalWidthOffset = Float.valueOf(productListDetailBean.getMinHeight()) * scaleY;
        float finalHeightOffset = Float.valueOf(productListDetailBean.getMinWidth()) * scaleX;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) useWidth, (int) useHeight);
        params1.leftMargin = (int) (viewWidth / 2.0) - (int) (useWidth / 2.0);
        // Centring uses the full screen height, unlike the fit above, which subtracts the header.
        params1.topMargin = (int) (viewHeight / 2.0) - (int) (useHeight / 2.0);
        lyt_rlt_container.setLayoutParams(params1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) useWidth, (int) useHeight);

        // -1 is RelativeLayout.TRUE, so both mask layers are centred in their parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        lytProductContainerTopMask.setLayoutParams(params);
        lytProductContainerBackMask.setLayoutParams(params);
        imageMaskBack.setImageDrawable(maskBack);
        imageMaskTop.setImageDrawable(maskOverlayTop);
        lytProductContainerTopMask.measure(0, 0);
        // Captured only on the first call, while the field still holds the -1 sentinel. Later
        // calls keep that first position.
        if (xForPreview == -1)
            xForPreview = (int) lytProductContainerTopMask.getX();
        if (yForPreview == -1)
            yForPreview = (int) lytProductContainerTopMask.getY();
        // The mask images take their size from mCanvasImage's layout params, not from the outline
        // size computed above.
        ViewGroup.LayoutParams newParams = mCanvasImage.getLayoutParams();
        imageMaskTop.getLayoutParams().height = newParams.height;
        imageMaskTop.getLayoutParams().width = newParams.width;
        imageMaskBack.getLayoutParams().height = newParams.height;
        imageMaskBack.getLayoutParams().width = newParams.width;


        RelativeLayout.LayoutParams scParams = new RelativeLayout.LayoutParams(hcover_width, hcover_height);
        scParams.leftMargin = (int) finalHeightOffset;
        scParams.topMargin = (int) finalWidthOffset;
        lytPreviewContainer.setLayoutParams(scParams);


    }

    /**
     * Crops the printable area out of the full-size alpha image. Both axes use the width-based
     * scale, so the alpha image must have the same aspect ratio as MaxWidth by MaxHeight. For
     * example, an alpha image 500 wide with MaxWidth 100 gives scale 5; MinWidth 10, MinHeight 20,
     * Width 80 and Height 160 then crop x 50, y 100, size 400 by 800. Bitmap.createBitmap throws
     * IllegalArgumentException if that region runs past the source bitmap.
     */
    static Bitmap alphatrim(Bitmap mybitmap, int width, int height,
                            float tmpBaseX, float tmpBaseY, float maxHeightOffset, float maxWidthOffset, float tmpScaleGivenX, float tmpScaleGivenY) {
        Bitmap b;
        // Both axes use the width-based scale
        float scaleX = (float) ((float) width / (float) tmpBaseX);
        float scaleY = (float) ((float) width / (float) tmpBaseX);
        b = Bitmap.createBitmap(mybitmap, (int) (maxHeightOffset * scaleX),
                (int) (maxWidthOffset * scaleY),
                (int) (tmpScaleGivenX * scaleX),
                (int) (tmpScaleGivenY * scaleY));

        return b;
    }


    private void calculateProductSize(DisplayMetrics metrics, int compWidth, int compHeight) {
        float sizeWidth = Float.valueOf(productListDetailBean.getWidth()).floatValue();
        float sizeHeight = Float.valueOf(productListDetailBean.getHeight()).floatValue();

        int vh = metrics.heightPixels;
        int vw = metrics.widthPixels;
    }


}
