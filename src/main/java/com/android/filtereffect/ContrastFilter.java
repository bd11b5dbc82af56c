/*
 * Keeps two factors set through its setters and applies them in filter, which builds a 256-entry
 * table once per call and maps each pixel's red, green and blue bytes through it.
 */
package com.android.filtereffect;

/**
 * Changes brightness and contrast of ARGB pixels. Both factors are 1.0 for no change: brightness
 * scales every channel, contrast stretches (above 1) or flattens (below 1) the channel values
 * around the middle grey.
 */
public class ContrastFilter {

	private float brightness = 1.0f;
	private float contrast = 1.0f;

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	/**
	 * Returns a new array with the filtered pixels; alpha is kept. pixels holds width * height
	 * values row by row.
	 */
	public int[] filter(int[] pixels, int width, int height) {
		// One lookup table serves all three channels.
		int[] table = new int[256];
		for (int i = 0; i < 256; i++) {
			float f = i / 255.0f;
			f = f * brightness;
			// Brightness is applied before contrast. With brightness 1.0 and contrast 2.0 this
			// works out to v = 2i - 127 before clamping, so 32 maps to 0 and 192 to 255.
			f = (f - 0.5f) * contrast + 0.5f;
			int v = (int) (f * 255 + 0.5f);
			table[i] = v < 0 ? 0 : (v > 255 ? 255 : v);
		}
		// If pixels is shorter than width * height, only the available pixels are processed; if it
		// is longer, the extra values are left out of the result.
		int length = Math.min(pixels.length, width * height);
		int[] result = new int[length];
		for (int i = 0; i < length; i++) {
			int argb = pixels[i];
			int a = argb & 0xff000000;
			int r = table[(argb >> 16) & 0xff];
			int g = table[(argb >> 8) & 0xff];
			int b = table[argb & 0xff];
			result[i] = a | (r << 16) | (g << 8) | b;
		}
		return result;
	}
}
