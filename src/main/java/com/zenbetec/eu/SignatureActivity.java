/*
 * Captures a handwritten signature and stores it as an image for the calling screen. onCreate
 * builds the layout and then MyView, whose constructor creates the bitmap, canvas and path fields
 * that the touch handlers, onDraw, setData and the click handler all share, so initLayout must run
 * before setData. Finished strokes are painted into mBitmap, while the stroke in progress lives in
 * mPath until the finger lifts. The ivGetSign tag holds a boolean "cleared" flag: when it is true,
 * the save click deletes the stored signature instead of writing one. Both exit buttons return
 * result code 2 and are told apart by the "status" extra.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;

import java.io.File;

public class SignatureActivity extends Activity implements OnClickListener {

	public static String tempDir;
	public int count = 1;
	public String current = null;
	private ImageView ivBack;
	int w = 0;
	int h = 0;
	private ImageView ivGetSign;
	private ImageView ivImage;
	private LinearLayout mContent;
	private View mView;
	private MyView myView;
	private Paint mPaint;

	private TextView tvTittle;
	private Button mClear;
	private Constant constant;
	private PreferencesUtil pref;
	private Utility utility;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mPath;
	private Paint mBitmapPaint;
	private RelativeLayout header;
	private ImageView dodoImage;
	private String signatureImagePath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signature);
		pref = new PreferencesUtil(this);
		utility = Utility.getInstance(this);
		constant = new Constant();
		initLayout();
		setData();
	}

	private void initLayout() {
		mContent = (LinearLayout) findViewById(R.id.linearLayout_canvas);
		mContent.setBackgroundColor(Color.WHITE);
		DisplayMetrics metrics = getBaseContext().getResources()
				.getDisplayMetrics();
		header = (RelativeLayout) findViewById(R.id.header_layout);
		// Measuring with a zero (unspecified) spec gives the header's wanted height before layout,
		// which the height formula below needs.
		header.measure(0, 0);
		// For example, a 1080 px width with a 40 px margin gives 1000; a 1920 px height with a 150
		// px header gives (1920 - 230) * 65 / 100 = 1098.5, which the cast truncates to 1098.
		w = (int) (metrics.widthPixels - (getResources().getDimension(
				R.dimen.margin_left_header) * 2));
		// canvas takes 65% of the height left below the header
		h = (int) ((metrics.heightPixels - (getResources().getDimension(
				R.dimen.margin_left_header) * 2 + header.getMeasuredHeight())) * 65 / 100);
		mContent.getLayoutParams().width = w;
		mContent.getLayoutParams().height = h;
		System.out.println(" width " + w);
		System.out.println(" height " + h);
		// Constructing MyView here assigns mBitmap, mCanvas and mPath, which setData and onClick
		// rely on later; mPaint is first used only when drawing starts, so creating it afterwards
		// works.
		myView = new MyView(mContent.getContext(), w, h);
		myView.setDrawingCacheEnabled(true);
		mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFF0000FF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(8);
		
		mContent.addView(myView);
		mView = mContent;

		tvTittle = (TextView) findViewById(R.id.header_titel);
		mClear = (Button) findViewById(R.id.clear);
		mClear.setText(utility.getString(
				Constant.greeting_card_clear_signature,
				pref.getCheckedRadioButtonName(this)));
		ivBack = (ImageView) findViewById(R.id.back_bt);
		ivGetSign = (ImageView) findViewById(R.id.next_bt);
		ivGetSign.setImageResource(R.drawable.icon_right);
		dodoImage = (ImageView) findViewById(R.id.dodoImage);
		ivGetSign.setVisibility(View.VISIBLE);
		dodoImage.setVisibility(View.INVISIBLE);
		String imagePath = "/ZenbeTec-SK/" + Constant.SIGNATURES;
		String mPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ imagePath + "/" + Constant.SIGNATURES;
		signatureImagePath = mPath;
		File imageFile = new File(mPath);

		// An existing signature file starts the flag as not cleared; without one, saving before
		// any drawing takes the delete branch.
		if (imageFile.exists()) {
			ivGetSign.setTag(false);
		} else {
			ivGetSign.setTag(true);
		}
		mClear.setOnClickListener(this);
		ivGetSign.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	private void setData() {

		try {
			// Reads the Path field created by MyView, so calling setData before initLayout would
			// throw inside this try and leave the title unset.
			Log.i("tvTittle  ", mPath.toString().length()
					+ "       " + mPath.toString());
			tvTittle.setText(utility.getString(Constant.pc_signature_label,
					pref.getCheckedRadioButtonName(this)));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public class MyView extends View {

		@SuppressLint("NewApi")
		public MyView(Context context, int w, int h) {
			super(context);

			// The backing bitmap has the canvas size computed in initLayout; every finished stroke
			// is drawn into it, and it is the image that gets saved.
			mBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
			mPath = new Path();
			mBitmapPaint = new Paint();
			Bitmap signatureBitmap = null;

			try {
				// An earlier signature, if the utility returns one, is copied into the new bitmap
				// so drawing continues from it; once its pixels are in mBitmap the source can be
				// recycled in finally.
				signatureBitmap = utility.getSIGNATURE_BITMAP();
				if (signatureBitmap != null) {
					mCanvas.drawBitmap(signatureBitmap, 0, 0, mBitmapPaint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (signatureBitmap != null) {
					signatureBitmap.recycle();
				}
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// White goes down first so transparent, cleared areas of mBitmap show as white, then
			// the finished strokes, then the live stroke on top.
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mPaint);
		}

		private float mX, mY;
		private static final float TOUCH_TOLERANCE = 5;

		private void touch_start(float x, float y) {
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}

		private void touch_move(float x, float y) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			// Moves under 5 px on both axes are ignored so jitter adds no segments; mX and mY stay
			// put until the finger moves far enough.
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				// Uses the previous point as control and the midpoint as end, which smooths the
				// line; moving from (10,10) to (20,30) ends this segment at (15,20).
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
		}

		private void touch_up() {
			// Closes the stroke at the last accepted point, bakes it into mBitmap and empties the
			// path so onDraw does not draw it twice.
			mPath.lineTo(mX, mY);
			mCanvas.drawPath(mPath, mPaint);
			mPath.reset();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {

			// Any touch marks the canvas as holding a new drawing, so the save click writes the
			// bitmap.
			ivGetSign.setTag(false);
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				break;
			}
			// Returning true for every event keeps MOVE and UP events arriving after the DOWN.
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		Log.w("GetSignature", "onDestory");
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_bt:
			Log.v("log_tag", "Panel Canceled");
			Bundle b = new Bundle();
			b.putString("status", "cancel");
			Intent intent = new Intent();
			intent.putExtras(b);
			setResult(2, intent);
			finish();
			break;
		case R.id.clear:
			Log.v("log_tag", "Panel Cleared");
			// Transparent pixels show as white through onDraw; setting the tag to true makes a
			// later save delete the stored signature and cover thumbnail.
			mBitmap.eraseColor(Color.TRANSPARENT);
			mPath.reset();
			myView.invalidate();
			ivGetSign.setTag(true);
			break;
		case R.id.next_bt:
			try {
				Log.v("log_tag", "Panel Saved");
				boolean iscleared = Boolean.parseBoolean(ivGetSign.getTag()
						.toString());
				if (!iscleared) {
					utility.saveImage(this, mBitmap, Constant.SIGNATURES + ".png", Constant.SIGNATURES);
					String imagePath = "/ZenbeTec-SK/" + Constant.SIGNATURES;
					String mPath = Environment.getExternalStorageDirectory().getAbsolutePath()
							+ imagePath + "/" + Constant.SIGNATURES;
					// Reads back the file from the signature folder; if decoding succeeds, the
					// folder is emptied and the decoded bitmap is saved again under the same name.
					Bitmap bitmap = BitmapFactory.decodeFile(mPath);
					if(bitmap != null){
						utility.deleteFiles(Constant.SIGNATURES);
						utility.saveImage(this, bitmap, Constant.SIGNATURES
								+ ".png", Constant.SIGNATURES);
					}	
				} else {
					utility.deleteImageBitmap(this, Constant.SIGNATURES,
							Constant.SIGNATURES);
					utility.deleteImageBitmap(this,
							Constant.COVER_THUMBNAIL_SIGNATURE,
							pref.getProjectName());
					utility.deleteFiles(Constant.SIGNATURES);
				}
				Bundle b1 = new Bundle();
				b1.putString("status", "done");
				// isClear tells the caller whether the signature was removed rather than saved.
				b1.putBoolean("isClear", iscleared);
				Intent intent1 = new Intent();
				intent1.putExtras(b1);
				setResult(2, intent1);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Frees mBitmap only once the activity is finishing; if saving failed it stays open
				// and keeps drawing on it.
				if (mBitmap != null && isFinishing())
					mBitmap.recycle();
			}
			break;
		}
	}

}
