/*
 * Stand-in for the Compressor image library, 1.x API (id.zelory.compressor.Compressor), which no
 * package registry serves in that version. A small working replacement: it decodes the image
 * file scaled down to fit the maximum width and height (aspect ratio kept) and recompresses it
 * as JPEG.
 */
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Compressor {

	private static volatile Compressor INSTANCE;

	private static final int QUALITY = 80;

	private float maxWidth = 612.0f;
	private float maxHeight = 816.0f;

	private Compressor(Context context) {
	}

	/**
	 * The shared compressor; its maximum sizes are the ones set last.
	 */
	public static Compressor getDefault(Context context) {
		if (INSTANCE == null) {
			synchronized (Compressor.class) {
				if (INSTANCE == null) {
					INSTANCE = new Compressor(context);
				}
			}
		}
		return INSTANCE;
	}

	public Compressor setMaxWidth(float maxWidth) {
		this.maxWidth = maxWidth;
		return this;
	}

	public Compressor setMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight;
		return this;
	}

	/**
	 * The image scaled to fit maxWidth x maxHeight and recompressed; null if the file cannot be
	 * decoded.
	 */
	public Bitmap compressToBitmap(File file) {
		String path = file.getAbsolutePath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int width = options.outWidth;
		int height = options.outHeight;
		if (width <= 0 || height <= 0) {
			return null;
		}

		// The smaller of the two ratios keeps both sides within the limits; never scaled up.
		float scale = Math.min(1.0f, Math.min(maxWidth / width, maxHeight / height));
		int targetWidth = Math.max(1, Math.round(width * scale));
		int targetHeight = Math.max(1, Math.round(height * scale));

		// Decodes at the largest power-of-two reduction that is still at least the target size.
		int inSampleSize = 1;
		while (width / (inSampleSize * 2) >= targetWidth && height / (inSampleSize * 2) >= targetHeight) {
			inSampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		// Unlike the library's compressToBitmap, which also turns the image upright by its EXIF
		// orientation, this stub never reads EXIF data, so a rotated photo keeps its stored
		// orientation.
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		if (decoded == null) {
			return null;
		}
		Bitmap scaled = decoded;
		if (decoded.getWidth() != targetWidth || decoded.getHeight() != targetHeight) {
			scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
			if (scaled != decoded) {
				decoded.recycle();
			}
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		byte[] bytes = out.toByteArray();
		Bitmap compressed = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (compressed == null) {
			return scaled;
		}
		scaled.recycle();
		return compressed;
	}
}
