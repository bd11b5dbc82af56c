package com.android.Cropimage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.android.Util.Utility;

/**
 * Zooms (pinch) and pans (drag) its only child under a fixed crop frame. The frame
 * (containerWidth x containerHeight) is centred over the child's centre, so at scale 1 with no
 * translation it shows the middle of the image. Panning is limited so the frame stays on the image.
 * A pinch or a drag marks the photo as edited, so the crop screen's crop button saves it.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    public enum Mode {
        NONE,
        DRAG,
        ZOOM
    }

    private static final String TAG = "ZoomLayout";
    private static final float MIN_ZOOM = 1.0f;
    /**
     * Shared by every ZoomLayout; the crop screens reset scale to 1 when they open and cap
     * MAX_ZOOM when the photo's resolution runs out.
     */
    public static float MAX_ZOOM = 4.0f;
    public static float scale = 1.0f;

    private Mode mode = Mode.NONE;
    private float lastScaleFactor = 0f;
    private float startX = 0f, startY = 0f;
    private float dx = 0f, dy = 0f, prevDx = 0f, prevDy = 0f;
    private float maxDx = 0f, maxDy = 0f;
    private float containerWidth = 0f, containerHeight = 0f;
    private ScaleGestureDetector scaleDetector;
    private CropActivityNew fragment;
    private CropActivityForBackGround fragmentForBackground;

    public ZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void getInstanceOfFragment(CropActivityNew fragment) {
        this.fragment = fragment;
    }

    public void getInstanceOfFragmentForBackground(CropActivityForBackGround fragment) {
        this.fragmentForBackground = fragment;
    }

    public void setContainerWidth(float containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setContainerHeight(float containerHeight) {
        this.containerHeight = containerHeight;
    }

    /**
     * Takes the highest zoom the photo's resolution allows from the crop screen; never below 1.
     */
    public void setMaxScaleFactor() {
        try {
            float max = MAX_ZOOM;
            if (fragment != null) {
                max = fragment.calculateMaxZoomScaleValue();
            } else if (fragmentForBackground != null) {
                max = fragmentForBackground.calculateMaxZoomScaleValue();
            }
            MAX_ZOOM = Math.max(MIN_ZOOM, max);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = Mode.DRAG;
                startX = motionEvent.getX() - prevDx;
                startY = motionEvent.getY() - prevDy;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAG) {
                    dx = motionEvent.getX() - startX;
                    dy = motionEvent.getY() - startY;
                    Utility.IS_NO_EDIT = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = Mode.ZOOM;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = Mode.NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = Mode.NONE;
                prevDx = dx;
                prevDy = dy;
                break;
            default:
                break;
        }
        scaleDetector.onTouchEvent(motionEvent);
        if (mode == Mode.DRAG || mode == Mode.ZOOM) {
            getParent().requestDisallowInterceptTouchEvent(true);
            applyScaleAndTranslation();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // A factor that turns from growing to shrinking is skipped once, which smooths the jitter
        // at the turning point.
        if (lastScaleFactor == 0 || Math.signum(scaleFactor - 1) == Math.signum(lastScaleFactor - 1)) {
            scale *= scaleFactor;
            scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
            lastScaleFactor = scaleFactor;
            Utility.IS_NO_EDIT = false;
            checkResolution();
        } else {
            lastScaleFactor = 0;
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Lets the crop screen update its warning for the zoomed image width; it lowers MAX_ZOOM to
     * the current scale once the photo has too few pixels for it.
     */
    private void checkResolution() {
        View child = child();
        if (child == null) {
            return;
        }
        float zoomedWidth = child.getWidth() * scale;
        if (fragment != null) {
            fragment.getResolutionCheck(zoomedWidth);
        } else if (fragmentForBackground != null) {
            fragmentForBackground.getResolutionCheck(zoomedWidth);
        }
    }

    private View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void applyScaleAndTranslation() {
        View child = child();
        if (child == null) {
            return;
        }
        float frameWidth = containerWidth > 0 ? containerWidth : getWidth();
        float frameHeight = containerHeight > 0 ? containerHeight : getHeight();
        maxDx = Math.max(0, (child.getWidth() * scale - frameWidth) / 2);
        maxDy = Math.max(0, (child.getHeight() * scale - frameHeight) / 2);
        dx = Math.min(Math.max(dx, -maxDx), maxDx);
        dy = Math.min(Math.max(dy, -maxDy), maxDy);
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(dx);
        child.setTranslationY(dy);
    }

    /**
     * The frame's place on the original bitmap (bitmapWidth x bitmapHeight, the size the child
     * shows): left and top are the offset, right and bottom hold the width and height.
     */
    public Rect getCropRectBitmap(int bitmapWidth, int bitmapHeight) {
        View child = child();
        if (child == null || child.getWidth() == 0 || child.getHeight() == 0) {
            return new Rect(0, 0, bitmapWidth, bitmapHeight);
        }
        float childWidth = child.getWidth(), childHeight = child.getHeight();
        float frameWidth = containerWidth > 0 ? containerWidth : childWidth;
        float frameHeight = containerHeight > 0 ? containerHeight : childHeight;
        // Screen point s shows child point c + (s - c - translation) / scale, c being the centre.
        float left = childWidth / 2 + (-frameWidth / 2 - dx) / scale;
        float top = childHeight / 2 + (-frameHeight / 2 - dy) / scale;
        float ratioX = bitmapWidth / childWidth, ratioY = bitmapHeight / childHeight;
        Rect rect = new Rect(Math.round(left * ratioX), Math.round(top * ratioY),
                Math.round(frameWidth / scale * ratioX), Math.round(frameHeight / scale * ratioY));
        Log.i(TAG, "crop " + rect + " scale " + scale);
        return rect;
    }

    public Rect getCropRectBitmapForBG(int bitmapWidth, int bitmapHeight) {
        return getCropRectBitmap(bitmapWidth, bitmapHeight);
    }

    public CropBean getCropState() {
        View child = child();
        float scaledWidth = child != null ? child.getWidth() * scale : 0;
        float scaledHeight = child != null ? child.getHeight() * scale : 0;
        int xPos = child != null ? Math.round(child.getX()) : 0;
        int yPos = child != null ? Math.round(child.getY()) : 0;
        return new CropBean(mode, dx, dy, prevDx, prevDy, maxDx, maxDy, scale, lastScaleFactor,
                startX, startY, MAX_ZOOM, scaledHeight, scaledWidth, xPos, yPos,
                containerHeight, containerWidth);
    }

    /**
     * Puts back a saved zoom and pan. MAX_ZOOM stays as setMaxScaleFactor computed it, and the
     * scale is kept inside it.
     */
    public void setCropState(CropBean bean) {
        mode = Mode.NONE;
        dx = bean.getDx();
        dy = bean.getDy();
        prevDx = bean.getPrevDx();
        prevDy = bean.getPrevDy();
        maxDx = bean.getMaxDx();
        maxDy = bean.getMaxDy();
        lastScaleFactor = bean.getLastScaleFactor();
        startX = bean.getStartX();
        startY = bean.getStartY();
        scale = Math.max(MIN_ZOOM, Math.min(bean.getScale(), Math.max(MAX_ZOOM, MIN_ZOOM)));
        View child = child();
        if (child != null) {
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(dx);
            child.setTranslationY(dy);
        }
    }
}
