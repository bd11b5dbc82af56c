/*
 * Builds and draws one page's geometry for OpenGL ES 1. reset and curl cut the page rectangle into
 * strips with clip, addVertex maps each corner onto the flat, rolled or folded-over surface, and
 * the results go into three direct buffers: positions, texture coordinates and grey shading.
 * onDrawFrame runs on the GL thread. It uploads the CurlPage's bitmaps as two textures when they
 * have changed, then draws the same triangles twice, once per face with culling, so each side of
 * the paper gets its own texture. All public methods are synchronized, so a rebuild never
 * interleaves with a draw that reads the buffers.
 */
package com.android.pagecurl;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * One page as a triangle mesh. The page is flat (z = 0) on the side of the curl line that the
 * curl direction points to. Behind the line it rolls around a cylinder of the given radius lying
 * on the page, and past half the cylinder it lies flat again at height 2 * radius, turned over
 * and facing down. The page is cut into strips parallel to the curl line (one flat, maxCurlSplits
 * around the cylinder, one turned over), each drawn as a triangle fan.
 * Front facing triangles show the side that faces up while the page lies flat (front, or back
 * when the texture is flipped), back facing triangles show the other side mirrored.
 */
public class CurlMesh {

	/**
	 * Only x, y and z per vertex; texture coordinates take two floats and colours four (RGBA).
	 */
	private static final int FLOATS_PER_VERTEX = 3;

	/**
	 * Clamped to at least 1 so the buffers always have room for at least three strips.
	 */
	private final int mMaxCurlSplits;
	private final RectF mRect = new RectF();
	/**
	 * Holds the bitmaps and colours to show; its changed flag tells onDrawFrame when to upload
	 * them again.
	 */
	private final CurlPage mTexturePage = new CurlPage();
	private boolean mFlipTexture = false;

	private final FloatBuffer mVertices;
	private final FloatBuffer mTexCoords;
	private final FloatBuffer mColors;
	/**
	 * Vertices written by the last build; onDrawFrame draws exactly this many from each buffer.
	 */
	private int mVertexCount;

	/**
	 * Null until the first draw on a GL context; index 0 holds the front texture and 1 the back.
	 */
	private int[] mTextureIds = null;
	/**
	 * Used share of each texture as filled in by CurlPage.getTexture, in the same order (0 front,
	 * 1 back).
	 */
	private final RectF[] mTextureRects = { new RectF(), new RectF() };

	public CurlMesh(int maxCurlSplits) {
		mMaxCurlSplits = Math.max(maxCurlSplits, 1);
		// Each strip is the page rectangle cut by two parallel lines: at most six corners, so at
		// most four triangles.
		int maxVertices = (mMaxCurlSplits + 2) * 4 * 3;
		// Example: 10 splits give 12 strips and 144 vertices, so 432 position floats, 288 texture
		// floats and 576 colour floats.
		mVertices = allocate(maxVertices * FLOATS_PER_VERTEX);
		mTexCoords = allocate(maxVertices * 2);
		mColors = allocate(maxVertices * 4);
	}

	private static FloatBuffer allocate(int floats) {
		// Four bytes per float; GL reads client arrays from direct buffers in native byte order.
		ByteBuffer buffer = ByteBuffer.allocateDirect(floats * 4);
		buffer.order(ByteOrder.nativeOrder());
		return buffer.asFloatBuffer();
	}

	public CurlPage getTexturePage() {
		return mTexturePage;
	}

	/**
	 * Page rectangle in renderer coordinates (top is above bottom, so top > bottom). Used from the
	 * next reset or curl on.
	 */
	public synchronized void setRect(RectF r) {
		mRect.set(r);
	}

	/**
	 * True for a page that lies back side up (a left page): the back is then shown on top and the
	 * front underneath.
	 */
	public synchronized void setFlipTexture(boolean flipTexture) {
		mFlipTexture = flipTexture;
	}

	/**
	 * Lays the page flat.
	 */
	public synchronized void reset() {
		build(null, null, 0);
	}

	/**
	 * Curls the page. curlPos is a point on the curl line, curlDir a unit vector across it
	 * pointing to the flat part.
	 */
	public synchronized void curl(PointF curlPos, PointF curlDir, double radius) {
		build(curlPos, curlDir, (float) Math.max(radius, 0));
	}

	/**
	 * Textures belong to a GL context; after a new surface they are made again on the next draw.
	 */
	public synchronized void resetTexture() {
		mTextureIds = null;
		mTexturePage.setTexturesChanged(true);
	}

	private void build(PointF pos, PointF dir, float radius) {
		// Rewinds all three buffers so the new mesh overwrites the old one from the start.
		mVertices.position(0);
		mTexCoords.position(0);
		mColors.position(0);
		mVertexCount = 0;

		List<float[]> page = new ArrayList<float[]>();
		// Corners run counter-clockwise with y up, so the flat page is front facing under GL's
		// default winding; clip keeps this order.
		page.add(new float[] { mRect.left, mRect.bottom });
		page.add(new float[] { mRect.right, mRect.bottom });
		page.add(new float[] { mRect.right, mRect.top });
		page.add(new float[] { mRect.left, mRect.top });
		if (pos == null) {
			// A null pos means the flat page: two triangles, every vertex at z = 0 and full
			// brightness.
			addFan(page, null, null, 0);
			return;
		}
		// Strip borders as distances along dir from the curl line: the flat part is >= 0, the
		// cylinder runs down to -PI * radius, the turned over part is below that.
		int splits = radius > 0 ? mMaxCurlSplits : 0;
		float upper = Float.MAX_VALUE;
		for (int i = 0; i <= splits + 1; i++) {
			// Example: 4 splits at radius 0.2 give borders 0, -0.157, -0.314, -0.471 and -0.628,
			// then -MAX_VALUE for the last strip.
			float lower = i <= splits ? (float) (-Math.PI * radius * i / Math.max(splits, 1))
					: -Float.MAX_VALUE;
			// The two cuts keep lower <= distance <= upper; a strip that misses the page comes
			// back with fewer than three corners and adds nothing.
			List<float[]> strip = clip(page, pos, dir, upper, true);
			strip = clip(strip, pos, dir, lower, false);
			addFan(strip, pos, dir, radius);
			upper = lower;
		}
	}

	private static float distance(float[] v, PointF pos, PointF dir) {
		// Signed distance from the curl line, since dir is a unit vector: positive on the flat
		// side, negative behind it.
		return (v[0] - pos.x) * dir.x + (v[1] - pos.y) * dir.y;
	}

	/**
	 * Cuts a convex polygon at the line "distance == bound" and keeps the part below (or above)
	 * it.
	 */
	private static List<float[]> clip(List<float[]> polygon, PointF pos, PointF dir,
			float bound, boolean keepBelow) {
		List<float[]> out = new ArrayList<float[]>();
		int count = polygon.size();
		for (int i = 0; i < count; i++) {
			float[] a = polygon.get(i);
			float[] b = polygon.get((i + 1) % count);
			float da = distance(a, pos, dir) - bound;
			float db = distance(b, pos, dir) - bound;
			// Points exactly on the line count as inside on either side.
			boolean aIn = keepBelow ? da <= 0 : da >= 0;
			boolean bIn = keepBelow ? db <= 0 : db >= 0;
			if (aIn) {
				out.add(a);
			}
			if (aIn != bIn) {
				// Example: da = 2 and db = -1 give t = 2/3, the crossing two thirds of the way
				// from a to b.
				float t = da / (da - db);
				out.add(new float[] { a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t });
			}
		}
		return out;
	}

	private void addFan(List<float[]> polygon, PointF pos, PointF dir, float radius) {
		// Fan around corner 0: n corners give n - 2 triangles, and none for fewer than three.
		for (int i = 1; i + 1 < polygon.size(); i++) {
			addVertex(polygon.get(0), pos, dir, radius);
			addVertex(polygon.get(i), pos, dir, radius);
			addVertex(polygon.get(i + 1), pos, dir, radius);
		}
	}

	private void addVertex(float[] v, PointF pos, PointF dir, float radius) {
		float x = v[0], y = v[1], z = 0f, shade = 1f;
		float s = pos == null ? 0 : distance(v, pos, dir);
		// Flat pages and the flat side (s >= 0) keep their place at z = 0.
		if (s < 0) {
			float u = -s;
			// Foot of the vertex on the curl line.
			float footX = x + dir.x * u, footY = y + dir.y * u;
			// u is the arc length of paper behind the line, and it wraps at angle u / radius. A
			// zero radius never enters here because u > 0, so there is never a division by zero.
			if (u < Math.PI * radius) {
				double angle = u / radius;
				float back = (float) (radius * Math.sin(angle));
				x = footX - dir.x * back;
				y = footY - dir.y * back;
				// Example: radius 0.1 and u = 0.157 give angle PI/2, so the point sits 0.1 behind
				// the line at height 0.1 with shade 0.55. At angle PI it is back over the line at
				// height 0.2.
				z = (float) (radius * (1 - Math.cos(angle)));
				// Darker where the paper turns away from the viewer.
				shade = (float) (0.55 + 0.45 * Math.abs(Math.cos(angle)));
			} else {
				// The rest lies folded back over the flat side, as far past the line as it exceeds
				// the half circumference.
				float over = (float) (u - Math.PI * radius);
				x = footX + dir.x * over;
				y = footY + dir.y * over;
				// Kept a little above the flat part even for a zero radius fold.
				z = Math.max(2 * radius, 0.005f);
				shade = 0.9f;
			}
		}
		mVertices.put(x).put(y).put(z);
		// Texture coordinates come from the flat position v, not the curled one, so the picture
		// moves with the paper; t runs from 0 at the top edge to 1 at the bottom, as bitmap rows
		// do.
		float width = mRect.right - mRect.left, height = mRect.top - mRect.bottom;
		mTexCoords.put(width != 0 ? (v[0] - mRect.left) / width : 0);
		mTexCoords.put(height != 0 ? (mRect.top - v[1]) / height : 0);
		mColors.put(shade).put(shade).put(shade).put(1f);
		mVertexCount++;
	}

	private void loadTextures(GL10 gl) {
		// A null id array means a new GL context: both textures are made and an upload is forced.
		if (mTextureIds == null) {
			mTextureIds = new int[2];
			gl.glGenTextures(2, mTextureIds, 0);
			for (int id : mTextureIds) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			}
			mTexturePage.setTexturesChanged(true);
		}
		if (mTexturePage.getTexturesChanged()) {
			int[] sides = { CurlPage.SIDE_FRONT, CurlPage.SIDE_BACK };
			for (int i = 0; i < 2; i++) {
				// Each side gets a fresh bitmap, recycled once texImage2D has copied it into GL.
				Bitmap texture = mTexturePage.getTexture(mTextureRects[i], sides[i]);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureIds[i]);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, texture, 0);
				texture.recycle();
			}
			mTexturePage.setTexturesChanged(false);
		}
	}

	/**
	 * Draws the page; called on the GL thread by CurlRenderer.
	 */
	public synchronized void onDrawFrame(GL10 gl) {
		loadTextures(gl);
		// build leaves the buffer positions at their ends, and GL reads from the current position,
		// so they go back to 0.
		mVertices.position(0);
		mTexCoords.position(0);
		mColors.position(0);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glVertexPointer(FLOATS_PER_VERTEX, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, mColors);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_CULL_FACE);

		// An unflipped page shows texture 0 (front) on front facing triangles and texture 1
		// (back), mirrored, on back facing ones; a flipped page swaps them.
		int up = mFlipTexture ? 1 : 0;
		// Culling back faces draws only the front facing triangles; the second call draws the
		// rest.
		drawSide(gl, GL10.GL_BACK, up, false);
		drawSide(gl, GL10.GL_FRONT, 1 - up, true);

		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Texture coordinates are 0..1 over the page; the texture matrix maps them onto the used part
	 * of the texture, mirrored for the side underneath.
	 */
	private void drawSide(GL10 gl, int cullFace, int texture, boolean mirror) {
		RectF content = mTextureRects[texture];
		gl.glCullFace(cullFace);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureIds[texture]);
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		if (mirror) {
			// Mirroring maps s to right - right * s, so s = 0 lands on the content's right edge
			// and s = 1 on 0. Example: with content.right 0.78125 (800 of 1024 pixels), s = 0.5
			// maps to 0.390625.
			gl.glTranslatef(content.right, 0, 0);
			gl.glScalef(-content.right, content.bottom, 1);
		} else {
			gl.glScalef(content.right, content.bottom, 1);
		}
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, mVertexCount);
		// Identity and modelview are restored so this texture matrix does not carry over to other
		// drawing.
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
}
