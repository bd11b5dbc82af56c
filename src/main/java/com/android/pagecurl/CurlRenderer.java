/*
 * Renders the page curl for a GLSurfaceView. It keeps a list of CurlMesh objects drawn in order
 * each frame and sets up an orthographic view on every surface change. It also derives the left
 * and right page rects from the view, the margins and the view mode. The Observer is called before
 * every frame, when a surface is created, and whenever updatePageRects works out a new page size
 * in pixels. Mesh list, mode and margin changes are synchronized with the GL callbacks, so they
 * land between frames.
 */
package com.android.pagecurl;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the page meshes with an orthographic projection. The view is 2 units high (y from -1 at
 * the bottom to 1 at the top) and as wide as its aspect ratio asks. Page rects keep the margins
 * off the view; in two-page mode the view is split into a left and a right page, in one-page mode
 * the right page fills it and the left page lies outside, left of it.
 */
public class CurlRenderer implements GLSurfaceView.Renderer {

	public interface Observer {
		/**
		 * Called on the GL thread before each frame is drawn.
		 */
		void onDrawFrame();

		/**
		 * Page size in pixels, called when the view or its mode changes.
		 */
		void onPageSizeChanged(int width, int height);

		/**
		 * A new GL surface, so textures must be loaded again.
		 */
		void onSurfaceCreated();
	}

	/**
	 * ARGB colour used to clear each frame.
	 */
	private int mBackgroundColor;
	/**
	 * Drawn in list order, so later meshes draw over earlier ones.
	 */
	private final List<CurlMesh> mCurlMeshes = new ArrayList<CurlMesh>();
	/**
	 * Shares of the view's width (left, right) and height (top, bottom) kept free around the
	 * pages.
	 */
	private final RectF mMargins = new RectF();
	private final Observer mObserver;
	private final RectF mPageRectLeft = new RectF();
	private final RectF mPageRectRight = new RectF();
	private int mViewMode = CurlView.SHOW_ONE_PAGE;
	/**
	 * Size in pixels from the last onSurfaceChanged; zero until then.
	 */
	private int mViewportWidth, mViewportHeight;
	/**
	 * Visible area in renderer units: top 1, bottom -1, and left and right at minus and plus the
	 * aspect ratio.
	 */
	private final RectF mViewRect = new RectF();

	public CurlRenderer(Observer observer) {
		mObserver = observer;
	}

	public synchronized void addCurlMesh(CurlMesh mesh) {
		// Removing first keeps one copy and moves it to the end, so adding a mesh again brings it
		// to the top.
		removeCurlMesh(mesh);
		mCurlMeshes.add(mesh);
	}

	public synchronized void removeCurlMesh(CurlMesh mesh) {
		while (mCurlMeshes.remove(mesh)) {
			// Removes every copy.
		}
	}

	/**
	 * CurlView.SHOW_ONE_PAGE gives the left page rect, CurlView.SHOW_TWO_PAGES the right one.
	 */
	public RectF getPageRect(int page) {
		if (page == CurlView.SHOW_ONE_PAGE) {
			return mPageRectLeft;
		} else if (page == CurlView.SHOW_TWO_PAGES) {
			return mPageRectRight;
		}
		return null;
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		// The observer runs first, so meshes it curls or retextures for this frame are drawn in
		// their new state.
		mObserver.onDrawFrame();
		// Channels of the ARGB int are scaled from 0..255 to 0..1.
		gl.glClearColor(Color.red(mBackgroundColor) / 255f,
				Color.green(mBackgroundColor) / 255f,
				Color.blue(mBackgroundColor) / 255f,
				Color.alpha(mBackgroundColor) / 255f);
		// Depth is cleared too, as depth testing is on from onSurfaceCreated.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Meshes added later win where they lie level with earlier ones (GL_LEQUAL).
		for (int i = 0; i < mCurlMeshes.size(); i++) {
			mCurlMeshes.get(i).onDrawFrame(gl);
		}
	}

	@Override
	public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		mViewportWidth = width;
		mViewportHeight = height;

		// Example: 1080 x 1920 pixels give ratio 0.5625, so x runs from -0.5625 to 0.5625.
		// max(height, 1) stops a zero height from dividing by zero.
		float ratio = (float) width / Math.max(height, 1);
		mViewRect.top = 1.0f;
		mViewRect.bottom = -1.0f;
		mViewRect.left = -ratio;
		mViewRect.right = ratio;
		// Page rects depend on the view rect, so they are redone here, which also reports the new
		// page size.
		updatePageRects();

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Curled paper rises towards the viewer (positive z), at most twice the curl radius.
		gl.glOrthof(-ratio, ratio, -1f, 1f, -10f, 10f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		// Depth testing lets the curled part, raised in z, hide the flat part under it.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		// Textures of the old context are gone, so the observer is told to set them up again.
		mObserver.onSurfaceCreated();
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	/**
	 * Margins as shares (0..1) of the view's width and height.
	 */
	public synchronized void setMargins(float left, float top, float right, float bottom) {
		mMargins.set(left, top, right, bottom);
		updatePageRects();
	}

	public synchronized void setViewMode(int viewmode) {
		if (viewmode == CurlView.SHOW_ONE_PAGE || viewmode == CurlView.SHOW_TWO_PAGES) {
			mViewMode = viewmode;
			updatePageRects();
		}
	}

	/**
	 * Turns a point in view pixels into renderer coordinates, in place.
	 */
	public void translate(PointF pt) {
		// Example on a 1080 x 1920 view: pixel (540, 0) becomes (0, 1), the top centre, and y =
		// 1920 becomes -1. height() is -2, so the negation makes y fall as pixels go down.
		pt.x = mViewRect.left + (mViewRect.width() * pt.x / mViewportWidth);
		pt.y = mViewRect.top - (-mViewRect.height() * pt.y / mViewportHeight);
	}

	private void updatePageRects() {
		// Nothing to do before the first onSurfaceChanged; margins and mode set earlier take
		// effect then.
		if (mViewRect.width() == 0 || mViewRect.height() == 0) {
			return;
		}
		// height() is negative here, as top > bottom; the margins move top down and bottom up.
		mPageRectRight.set(mViewRect);
		// Example: a left margin of 0.1 on a view 1.125 units wide moves the left edge in by
		// 0.1125.
		mPageRectRight.left += mViewRect.width() * mMargins.left;
		mPageRectRight.right -= mViewRect.width() * mMargins.right;
		mPageRectRight.top += mViewRect.height() * mMargins.top;
		mPageRectRight.bottom -= mViewRect.height() * mMargins.bottom;
		mPageRectLeft.set(mPageRectRight);
		if (mViewMode == CurlView.SHOW_ONE_PAGE) {
			// One page: the left rect keeps the same size, moved fully past the view's left edge.
			mPageRectLeft.offset(-mPageRectRight.width(), 0);
		} else {
			// Two pages: the margin-trimmed area is split at its middle.
			mPageRectLeft.right = (mPageRectLeft.right + mPageRectLeft.left) / 2;
			mPageRectRight.left = mPageRectLeft.right;
		}
		// Converts renderer units to pixels as page size times pixels per unit; for the height the
		// two negative values cancel. Example: one page with no margins on a 1080 pixel wide view
		// gives 1080.
		int bitmapW = (int) ((mPageRectRight.width() * mViewportWidth) / mViewRect.width());
		int bitmapH = (int) ((mPageRectRight.height() * mViewportHeight) / mViewRect.height());
		mObserver.onPageSizeChanged(bitmapW, bitmapH);
	}
}
