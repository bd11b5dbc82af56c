package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.Cropimage.CropActivity;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ThemePojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import java.util.LinkedList;

/**
 * CANVAS FRAME EDITING
 */

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
        IChangeListener, LongPressInterface, GestureDetector.OnDoubleTapListener,
        View.OnTouchListener, GestureDetector.OnGestureListener, FlipListener,
        AddPhotosInterface, View.OnLongClickListener, IDialogListener,
        View.OnDragListener, ViewPager.OnPageChangeListener,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    private static Bitmap imageBitmap = null;
    public static ImageView editImage = null;
    private ImageView mCanvasShadowImage;
    /**
     * Default frame edge width in pixels. It is static, so it is shared by all instances.
     */
    private static float mEdgeSize = 50;
    private int mouseVHeight, mouseVWidth;
    private float mWidthFactor;
    private Bitmap imageBitmapToSaveInDb = null;
    private float canvas_height;

    private int hCoverWidth;
    private int hCoverHeight;
    private LinkedList<String> perPageGalleryListStack, perPageEvenBeansStack;
    private Bitmap bitmapMouse;
    private ImageView ivMouse;
    private float mouseHeight, mouseWidth;
    private boolean isSave;
    private ImageView mCanvasImage;
    String ImageName;

    /**
     * HANDLE FOR ADDING CANVAS FRAME WITH SHADOW LOGIC ON TO THE BITMAP
     */
    private Bitmap canvasViewMode(Bitmap bitmap) {

        if(bitmap==null) return null;

        Bitmap resized = null;
        Bitmap framedBitmap = bitmap;
        Bitmap leftView = null;
        Bitmap rightView = null;
        Canvas c;
        Paint p;
        int edgeSize = (int) mEdgeSize;
        Paint shadowPaint;
        Bitmap.Config conf;
        if (productTypes.equalsIgnoreCase("ALUDIBOND")
                || productTypes.equalsIgnoreCase("FOAMBOARD")
                || productTypes.equalsIgnoreCase("ACRYLICBOARD")) {
            int color, alpha;

            if (productTypes.equalsIgnoreCase("FOAMBOARD")
                    || productTypes.equalsIgnoreCase("ACRYLICBOARD")) {
                color = Color.WHITE;
                alpha = 178;
            } else {
                color = Color.DKGRAY;
                alpha = 0;
            }
            if (productTypes.equalsIgnoreCase("FOAMBOARD")) {
                // Board edges are derived from mWidthFactor: twice it for foam board, once for the
                // other boards.
                edgeSize = (int) (mWidthFactor * 2);
            } else if (productTypes.equalsIgnoreCase("ALUDIBOND")
                    || productTypes.equalsIgnoreCase("ACRYLICBOARD")) {

                edgeSize = (int) (mWidthFactor * 1);
            }
            conf = Bitmap.Config.ARGB_8888;
            if (!productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
                // The photo is squeezed by edgeSize in width and drawn at x = edgeSize. The
                // background fill shows through in that left strip as the board's edge colour. For
                // example, a 1000 px image with edgeSize 10 is scaled to 990 px.
                framedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), conf);
                Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - (edgeSize), bitmap.getHeight(), true);

                c = new Canvas(framedBitmap);
                p = new Paint();
                p.setColor(color);
                p.setAlpha(alpha);

                c.drawColor(color);
                c.drawBitmap(tempBitmap, (edgeSize), 0, new Paint());
            }

        } else if (productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
            framedBitmap = getReziseBitmap(bitmap, 90);
            // A one pixel edge gives posters an almost flat side, and highlightImage then picks
            // the small padding.
            edgeSize = 1;
        }

        int resizedbitmapwidth = framedBitmap.getWidth();
        int resizedbitmapheight = framedBitmap.getHeight();
        int viewWidth = resizedbitmapwidth - (edgeSize * 2);
        int viewHeight = resizedbitmapheight - (edgeSize * 2);
        int startPointTop;
        if (productTypes.equalsIgnoreCase("ALUDIBOND")
                || productTypes.equalsIgnoreCase("FOAMBOARD")
                || productTypes.equalsIgnoreCase("ACRYLICBOARD")) {
            viewWidth = resizedbitmapwidth - edgeSize;
            startPointTop = 0;
            viewHeight = resizedbitmapheight;
        } else if (productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
            viewWidth = resizedbitmapwidth - edgeSize;
            startPointTop = 0;
        } else {
            // Only the canvas frame trims edgeSize from both top and bottom; boards keep the full
            // height.
            startPointTop = edgeSize;
        }
        leftView = Bitmap.createBitmap(framedBitmap, 0, startPointTop, edgeSize, viewHeight);
        rightView = Bitmap.createBitmap(framedBitmap, edgeSize, startPointTop, viewWidth, viewHeight);
        int startPoint = resizedbitmapheight - edgeSize;

        Paint linePaint = new Paint();
        linePaint.setShadowLayer(10, -edgeSize, edgeSize + edgeSize / 2, R.color.gray);

        shadowPaint = new Paint();
        shadowPaint.setShadowLayer(10, edgeSize / 2, edgeSize / 2, R.color.gray);

        conf = Bitmap.Config.ARGB_8888;
        resized = Bitmap.createBitmap(resizedbitmapwidth, resizedbitmapheight, conf);
        c = new Canvas(resized);
        Matrix matrix = c.getMatrix();
        Camera camera = new Camera();
        c.save();
        camera.save();
        // left edge is turned away to look like the side of the frame
        camera.rotateY(-60);

        camera.getMatrix(matrix);
        // The pre- and post-translations put the rotation pivot on the fold line at x = edgeSize,
        // half way down, so the left strip turns about the edge it shares with the rest of the
        // image.
        matrix.preTranslate(-edgeSize, -startPoint / 2);
        matrix.postTranslate(edgeSize, startPoint / 2);

        c.concat(matrix);
        c.drawBitmap(leftView, 0, startPointTop, null);

        camera.restore();
        // Restoring the canvas here drops the 60 degree turn, so it is not applied a second time
        // to the main image.
        c.restore();
        // With zero rotation the two translations cancel, so the rest of the image is drawn flat.
        camera.rotateY(0);
        camera.getMatrix(matrix);
        matrix.preTranslate(-edgeSize, -startPoint / 2);
        matrix.postTranslate(edgeSize, startPoint / 2);

        c.concat(matrix);

        c.drawBitmap(rightView, edgeSize, startPointTop, null);
        if (!productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
            linePaint = new Paint();
            linePaint.setColor(getResources().getColor(R.color.canvas_line));
            linePaint.setStrokeWidth(2);
            c.drawLine(edgeSize, edgeSize, edgeSize, startPoint, linePaint);
        }

        // Landscape results go through getReziseBitmap before being shown as the shadow.
        final Bitmap aMirror = (resized.getHeight() < resized.getWidth()) ? getReziseBitmap(highlightImage(resized, edgeSize)) : highlightImage(resized, edgeSize);
        // The view is only touched inside runOnUiThread, so this method can be called off the main
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mCanvasShadowImage.setImageBitmap(aMirror);
            }
        });

        return resized;
    }

    /**
     * OUTER EDGE FOR BITMAP
     */
    public Bitmap highlightImage(Bitmap bitmap, int borderWidth) {

        // The result is 25 px taller than the input to leave room for the blurred shadow, which is
        // drawn shifted down.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + 25, Bitmap.Config.ARGB_8888);

        // The clone drops 50 px on the right and bottom, so the input must be larger than 50x50,
        // or createBitmap throws.
        Bitmap bitmapclone = Bitmap.createBitmap(bitmap, 0, 0, (bitmap.getWidth() - 50), (bitmap.getHeight() - 50));
        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
        Bitmap extractAlpha = bitmapclone.extractAlpha(paint, new int[2]);

        int color = Color.parseColor("#2c2c2c");
        Paint paintDefault = new Paint();
        paintDefault.setColor(color);

        // Posters (borderWidth 1) and wide edges get 8 px of top offset; other edge sizes get 20.
        int extraTopPadding = (borderWidth == 1 || borderWidth > 25) ? 8 : 20;
        canvas.drawBitmap(extractAlpha, 0.0f, extraTopPadding, paintDefault);
        extractAlpha.recycle();
        return resultBitmap;

    }

    /**
     * HANDLE FOR ADDING CANVAS FRAME TO BITMAP EDIT MODE
     */
    private Bitmap canvasEditMode(Bitmap bitmap) {

        if (productTypes.equalsIgnoreCase("ALUDIBOND")
                || productTypes.equalsIgnoreCase("FOAMBOARD")
                || productTypes.equalsIgnoreCase("ACRYLICBOARD")
                || productTypes.equalsIgnoreCase("PHOTOPOSTER")) {
            if (bitmap != null)
                return bitmap;
            return null;
        }
        // Product types outside ALLCANVAS get no edit-mode frame at all.
        if (!Constant.ALLCANVAS.contains(productTypes)) {
            return null;
        }
        if (bitmap == null)
            return null;
        int edgeSize = (int) mEdgeSize;

        int resizedbitmapwidth = bitmap.getWidth();
        int resizedbitmapheight = bitmap.getHeight();
        // Width and height must both exceed 2 * edgeSize, or createBitmap below throws.
        int innerWidth = resizedbitmapwidth - (2 * edgeSize);
        int innerHeight = resizedbitmapheight - (2 * edgeSize);
        // The image is cut into top, left, centre, right and bottom pieces and redrawn at the same
        // spots. The four edgeSize x edgeSize corners are never copied, so they stay transparent.
        // For example, 600x400 with edgeSize 50 gives a 500x300 centre, the top strip at (50,0)
        // and the right strip at x = 550.
        Bitmap topView = Bitmap.createBitmap(bitmap, edgeSize, 0, innerWidth, edgeSize);
        Bitmap leftView = Bitmap.createBitmap(bitmap, 0, edgeSize, edgeSize, innerHeight);
        Bitmap resized = Bitmap.createBitmap(bitmap, edgeSize, edgeSize, innerWidth, innerHeight);
        int rightX = resizedbitmapwidth - edgeSize;
        Bitmap rightView = Bitmap.createBitmap(bitmap, rightX, edgeSize, edgeSize, innerHeight);
        int bottomY = resizedbitmapheight - edgeSize;
        Bitmap bottomView = Bitmap.createBitmap(bitmap, edgeSize, bottomY, innerWidth, edgeSize);

        Bitmap framedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas c = new Canvas(framedBitmap);
        c.drawBitmap(topView, edgeSize, 0, p);
        c.drawBitmap(leftView, 0, edgeSize, p);
        c.drawBitmap(resized, edgeSize, edgeSize, p);
        c.drawBitmap(rightView, rightX, edgeSize, p);
        c.drawBitmap(bottomView, edgeSize, bottomY, p);

        // red dashed lines mark where the canvas edges fold around the frame
        Paint dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setDither(true);
        dashPaint.setColor(getResources().getColor(R.color.red));
        Path path = new Path();
        dashPaint.setStrokeWidth(2);
        DashPathEffect horizontalEffect = new DashPathEffect(new float[]{15, 20, 15, 20}, 0);
        dashPaint.setPathEffect(horizontalEffect);
        path.moveTo(edgeSize, edgeSize);
        path.lineTo(rightX, edgeSize);
        c.drawPath(path, dashPaint);
        dashPaint.setPathEffect(horizontalEffect);
        path.moveTo(edgeSize, bottomY);
        path.lineTo(rightX, bottomY);
        c.drawPath(path, dashPaint);
        DashPathEffect verticalEffect = new DashPathEffect(new float[]{15, 20, 15, 20}, 0);
        dashPaint.setPathEffect(verticalEffect);
        path.moveTo(edgeSize, edgeSize);
        path.lineTo(edgeSize, bottomY);
        c.drawPath(path, dashPaint);
        dashPaint.setPathEffect(verticalEffect);
        path.moveTo(rightX, edgeSize);
        path.lineTo(rightX, bottomY);
        c.drawPath(path, dashPaint);

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Edit mode shows no shadow behind the frame.
                mCanvasShadowImage.setImageBitmap(null);
            }
        });
        return framedBitmap;
    }

    /**
     * ADDING PILLOW VIEW MODE
     */
    private Bitmap pillowViewMode(Bitmap bitmap) {
        // Multiplying by 1.4285714 (1/0.7) makes the mask about 10/7 of the canvas, so the photo
        // fills about 70% of it. For example, canvas_width 700 gives a mask 1000 wide.
        float Width = (float) (canvas_width * 1.4285714285714286);
        float Height = (float) (canvas_height * 1.4285714285714286);

        BitmapDrawable originalBmp = (BitmapDrawable) utility.getProductCodeImage(this, ImageName + "_mask", 0, 0);
        CropActivity ca = new CropActivity();
        Bitmap b = ca.scaleBitmap(originalBmp.getBitmap(), (int) Math.ceil(Width), (int) Math.ceil(Height));
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;

        Bitmap finalMask = Bitmap.createBitmap((int) Math.ceil(Width), (int) Math.ceil(Height), conf);
        Paint pint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(finalMask);
        canvas.drawBitmap(b, 0, 0, pint);
        // The inset is 15% of the mask width and is used on both axes, so the vertical inset also
        // comes from the width. A 1000 wide mask puts the photo at (150,150).
        float offsetX = (float) (Width * 0.3 / 2);
        canvas.drawBitmap(bitmap, (int) Math.ceil(offsetX), (int) Math.ceil(offsetX), pint);
        return finalMask;
    }


    private Bitmap addBlackOutLine(Bitmap bitmap, int type) {
        // Only the height shrinks, to 96.5%, and the pad is drawn at the top left, so a black
        // strip shows at the bottom. A 400 px pad becomes 386 px, leaving 14 px of black.
        Bitmap scaledBitmap = scaleBitmap(bitmap, bitmap.getWidth(), Math.round((bitmap.getHeight()) * (0.965f)));

        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        final RectF rectF = new RectF(rect);

        // type is used as the corner radius for both the outline and the pad.
        canvas.drawRoundRect(rectF, type, type, paint);

        final Bitmap finalBitmapMousePad = mousePadEditMode(scaledBitmap, type);
        canvas.drawBitmap(finalBitmapMousePad, 0, 0, paint);
        return finalBitmap;
    }

    private Bitmap addBlackOutLineWithBorder(Bitmap bitmap, int type) {
        // The width loses 10 px and the height is cut to 96%. Drawn at (5,5), this leaves 5 px of
        // black on the left, right and top. A 400 px pad becomes 384 px, leaving 11 px at the
        // bottom.
        Bitmap scaledBitmap = scaleBitmap(bitmap, bitmap.getWidth() - 10, Math.round((bitmap.getHeight()) * (0.96f)));

        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, type, type, paint);

        final Bitmap finalBitmapMousePad = mousePadEditMode(scaledBitmap, type);
        canvas.drawBitmap(finalBitmapMousePad, 5, 5, paint);
        return finalBitmap;
    }


    private Bitmap mousePadViewMode(Bitmap bitmap, int type) {
        if (bitmap == null)
            return null;

        // The pad is kept at a 1.33 width-to-height ratio based on mouseVHeight. For example,
        // height 300 gives width 399.
        mouseVWidth = Math.round(mouseVHeight * 1.33f);
        bitmap = scaleBitmap(bitmap, mouseVWidth, mouseVHeight);
        // When saving, the bordered outline is used and the mouse is added to the pad afterwards.
        final Bitmap finalMouseBitmap = isSave ? addBlackOutLineWithBorder(bitmap, type) : addBlackOutLine(bitmap, type);

        int bitmapWidth = finalMouseBitmap.getWidth();
        int bitmapHeight = finalMouseBitmap.getHeight();

        Bitmap transformationBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(transformationBitmap);
        Matrix matrix = canvas.getMatrix();

        Camera camera = new Camera();
        canvas.save();
        camera.save();  // to save the matirx transformation values

        // A small 5 degree tilt about the X axis makes the pad look as if it is standing.
        camera.rotateX(5);
        camera.getMatrix(matrix);

        // transforming logic to make effect of looking mouse pad as standing
        matrix.preTranslate(-bitmapWidth / 3, -bitmapHeight - bitmapHeight / 14);// translate left,top
        matrix.postTranslate(bitmapWidth / 3, bitmapHeight);// translate right,bottom
        canvas.concat(matrix);
        canvas.concat(matrix);

        canvas.drawBitmap(finalMouseBitmap, 0, 0, null);
        return isSave ? addMouseToPad(transformationBitmap) : transformationBitmap;
    }

    private Bitmap addMouseToPad(Bitmap finalMouseBitmap) {

        int finalBitmapWidth = finalMouseBitmap.getWidth();
        int finalBitmapHeight = finalMouseBitmap.getHeight();
        Canvas canvas = new Canvas(finalMouseBitmap);
        // This draws into the passed bitmap itself, at the bottom right, inset by a quarter of the
        // mouse size. A mouse of 80x60 lands at (w - 100, h - 75).
        canvas.drawBitmap(bitmapMouse, (finalBitmapWidth - (mouseWidth + (mouseWidth / 4))), (finalBitmapHeight - (mouseHeight + mouseHeight / 4)), null);
        return finalMouseBitmap;
    }

    public void slideToTop(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        // fillAfter keeps the view at its slid-out position after the animation ends.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * ADDING MOUSE TO MOUSEPAD EDIT MODE FUNCTION
     */
    private void setMousePosition() {

        FrameLayout.LayoutParams params = null;
        try {
            params = (FrameLayout.LayoutParams) ivMouse.getLayoutParams();
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            params.rightMargin = 0;
            params.bottomMargin = 0;
            // Margins place the mouse image at the bottom right of the screen.
            params.leftMargin = (int) (displayMetrics.widthPixels - mouseWidth);
            params.topMargin = (int) (displayMetrics.heightPixels - mouseHeight);
            ivMouse.setLayoutParams(params);
            ivMouse.startAnimation(bottomUp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap mousePadEditMode(Bitmap bitmap, int type) {
        Bitmap roundCornerBitmap = null;


        try {
            roundCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(roundCornerBitmap);

            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            final RectF rectF = new RectF(rect);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, type, type, paint);

            // SRC_IN keeps the photo's pixels only where the rounded rectangle was just painted,
            // which clips the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();

            // On an Error the memory is freed and the method is called again. If that retry also
            // fails with an Error, the unrounded input bitmap is returned.
            try {
                Utility.freeMemory();
                mousePadEditMode(bitmap, type);
            } catch (Exception e1) {
                e1.printStackTrace();
                Utility.logException(e1);
            } catch (Error e1) {
                e1.printStackTrace();
                Utility.logException(e1);
                roundCornerBitmap = bitmap;
            }
            Utility.logException(e);

        }
        return roundCornerBitmap;
    }

    @Override
    public void onThemeChangeListener(ThemePojo themeObject) {
        previewBorderFragment.setThemeColorArray(themeObject.getThemeColors());
        previewTextFragment.setThemeColorArray(themeObject.getThemeColors());
        isThemeApplyChangeTextColor = true;
        // Reading index 1 requires the theme to have at least two colours.
        if (themeObject.getLabelKey_title().equals(Constant.Theme0_title) || themeObject.getLabelKey_title().equals(Constant.Theme_Default))
            previewBorderFragment.onThemeChangeListener(themeObject.getThemeColors()[1]);

        pref.saveThemeName(themeObject.getLabelKey_title());
        changesDone = true;
        changesDoneAutoSave = true;
        if (themeObject.getLabelKey_title().equalsIgnoreCase(Constant.Theme0_title)) {    //Custom Theme Applied
            // The first page must have at least one background entry.
            if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file"))//a background chosen from a file is kept, otherwise the theme cover is used
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themeObject.getThemeCoverImage());
        } else    //Normal Theme Applied
        {
            if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file"))//a background chosen from a file is kept, otherwise the theme cover is used
            {
                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themeObject.getThemeCoverImage());

                // Under a normal theme the first text is reset to black, but only when the
                // background was not chosen from a file.
                if (evenArrayList.get(0).getPagePojo().getTextPojo().size() > 0) {
                    evenArrayList.get(0).getPagePojo().getTextPojo().get(0).setTextColour("000000");
                    evenArrayList.get(0).getPagePojo().getTextPojo().get(0).setFontcolor("000000");
                }
            }
        }


        // Undo history is cleared so undo cannot step back across a theme change.
        perPageEvenBeansStack.clear();
        perPageGalleryListStack.clear();

        undoTextView.setTextColor(getResources().getColor(R.color.black));
        try {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
                        Bitmap frameBitmap = getBitmapT0Show(0, imageBitmap);
                        mCanvasImage.setImageBitmap(frameBitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The cached save bitmap is dropped so it is rebuilt with the new theme.
            if (imageBitmapToSaveInDb != null) {
                imageBitmapToSaveInDb.recycle();
                imageBitmapToSaveInDb = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        saveBackgroundImages();
        onPostitionSelect(PAGE_POSITION);
        previewBackgroundFragment.refreshCustomAdapter();
        backgroundClick();
    }

    @Override
    public void onLongPressedPopUp() {
        if(editImage.getVisibility()!= View.VISIBLE);
    }

    @Override
    public void onLongPressedPopUp(int left, int top, int index) {
        if(editImage.getVisibility() != View.VISIBLE);
             }
}
