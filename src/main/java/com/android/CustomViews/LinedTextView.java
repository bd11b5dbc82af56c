/*
 * Draws a gray rule under each text line, continuing down to fill the view's height when the text
 * is shorter.
 */
package com.android.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinedTextView extends TextView {

	private Rect mRect;
	private Paint mPaint;
	
	public LinedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mRect = new Rect();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(Color.GRAY);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Count is the larger of the lines that fit in the height and the actual lines of text.
		int count = getHeight() / getLineHeight();
		
		if( getLineCount() > count ){
			count = getLineCount();
		}
		
		Rect r = mRect;
		Paint paint = mPaint;
		// Returns the first line's baseline and fills r with its horizontal bounds.
		int baseline = getLineBounds(0, r);
		
		for( int i = 0; i < count; i++ ){
			canvas.drawLine(r.left, baseline + 6, r.right, baseline + 6, paint);
			baseline += getLineHeight();
		}
		// Called last so the text is painted over the rules.
		super.onDraw(canvas);
	}
}
