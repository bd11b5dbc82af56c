/*
 * Static helpers for a texture validity check, degree-to-radian conversion, and turning float or
 * short arrays into direct buffers in native byte order, rewound to position 0 so they are read
 * from the start.
 */
package com.android.pageflip.utils;

import com.android.pageflip.Texture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TextureUtils
{
    public static boolean isValidTexture(Texture texture)
    {
        return texture != null && !texture.isDestroyed();
    }

    public static FloatBuffer toFloatBuffer(float[] var)
    {
        // Byte size is length times bit width shifted right by 3, since multiplication binds
        // before the shift: 3 floats give 3*32>>3 = 12 bytes.
        ByteBuffer temp = ByteBuffer.allocateDirect(var.length * Float.SIZE >> 3);
        temp.order(ByteOrder.nativeOrder());
        FloatBuffer t = temp.asFloatBuffer();
        t.put(var);
        t.position(0);

        return t;
    }

    public static ShortBuffer toShortBuffer(short[] var)
    {
        ByteBuffer temp = ByteBuffer.allocateDirect(var.length * Short.SIZE >> 3);
        temp.order(ByteOrder.nativeOrder());
        ShortBuffer t = temp.asShortBuffer();
        t.put(var);
        t.position(0);

        return t;
    }

    public static float d2r(float deg)
    {
        return (deg * (float) (Math.PI)) / 180.f;
    }
}
