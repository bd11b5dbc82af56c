/*
 * Uploads a bitmap to an OpenGL texture sized up to powers of two, and records both the texture
 * size and the bitmap size so callers can find the used share (contentWidth / width).
 * createTexture and destroy make GL calls, so they need the GL thread with a current context.
 * destroy frees the texture and marks the object as dead.
 */
package com.android.pageflip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * An OpenGL texture made from a bitmap. The texture is a power of two in each direction (as
 * OpenGL ES 1 needs); the bitmap sits in its top left corner, contentWidth x contentHeight.
 */
public class Texture
{
    /**
     * GL texture name; 0 after destroy, a value GL never hands out for a texture.
     */
    private final int[] id = {0};
    private int width, height;
    private int contentWidth, contentHeight;
    private boolean destroyed = false;

    public static Texture createTexture(Bitmap bitmap, GL10 gl)
    {
        Texture t = new Texture();
        t.contentWidth = bitmap.getWidth();
        t.contentHeight = bitmap.getHeight();
        // Example: a 300 x 200 bitmap gives a 512 x 256 texture; sizes that are already powers of
        // two stay as they are, and 1 stays 1.
        t.width = Math.max(Integer.highestOneBit(t.contentWidth - 1) << 1, 1);
        t.height = Math.max(Integer.highestOneBit(t.contentHeight - 1) << 1, 1);

        Bitmap potBitmap = Bitmap.createBitmap(t.width, t.height, Bitmap.Config.ARGB_8888);
        // The bitmap lands in the top left corner; the caller's bitmap is left untouched.
        new Canvas(potBitmap).drawBitmap(bitmap, 0, 0, null);

        gl.glGenTextures(1, t.id, 0);
        // Binding the new name makes the parameters and the upload below apply to it.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, t.id[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, potBitmap, 0);
        // GL holds its own copy after the upload, so the padded bitmap is recycled at once.
        potBitmap.recycle();
        return t;
    }

    /**
     * Frees the GL texture; must run on the GL thread.
     */
    public void destroy(GL10 gl)
    {
        // A second call skips the GL delete, since id is already 0.
        if (id[0] != 0) {
            gl.glDeleteTextures(1, id, 0);
        }
        id[0] = 0;
        destroyed = true;
    }

    public boolean isDestroyed()
    {
        return destroyed;
    }

    public int[] getId()
    {
        // Returns the array itself, not a copy, so it can go straight into GL calls that take an
        // int array and an offset.
        return id;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getContentWidth()
    {
        return contentWidth;
    }

    public int getContentHeight()
    {
        return contentHeight;
    }
}
