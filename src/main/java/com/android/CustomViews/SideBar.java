/*
 * Draws the 26 letters in equal bands from top to bottom and takes every touch event itself. The
 * touch position picks a band. When the band changes, the listener and the optional TextView get
 * the letter, and the bar redraws with that letter highlighted. Lifting or cancelling the touch
 * clears the highlight and hides the TextView.
 */
package com.android.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A to Z index bar. Touching or sliding over a letter reports it to the
 * OnTouchingLetterChangedListener and shows it in the TextView set with setTextView while the
 * finger is down.
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index into LETTERS of the highlighted letter, or -1 while no finger is down.
	 */
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a 520 px bar gives 20 px per letter, and any remainder stays empty
		// below Z.
		int singleHeight = height / LETTERS.length;
		// The text size is 80% of the smaller of band height and bar width, so letters also fit in
		// a narrow bar.
		paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.DKGRAY);
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// The baseline sits at the bottom of band i: with 20 px bands, A's baseline is at 20
			// and B's at 40.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int oldChoose = choose;
		// The letter under the finger, by its share of the bar's height.
		final int c = (int) (event.getY() / getHeight() * LETTERS.length);

		// On a 520 px bar, y = 130 gives 130 / 520 × 26 = 6.5, cut to 6, the letter G. A y above
		// or below the bar gives an index outside 0..25.
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// Callbacks fire only when the letter changes, so sliding within one band does not
			// repeat them. An index outside the letters is ignored.
			if (oldChoose != c && c >= 0 && c < LETTERS.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(LETTERS[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true consumes every event, so the moves and the up of the same gesture keep
		// coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
