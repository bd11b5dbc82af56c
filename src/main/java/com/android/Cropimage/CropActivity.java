/*
 * Shows a photo behind a fixed crop frame sized from the holder's centimetre dimensions, lets the
 * user drag, pinch and rotate it, and writes the area under the frame to a cache JPEG. onCreate
 * reads the target sizes from the crop pojo held by GlobalState, decodes the bitmap, sizes the
 * frame with newNewCrop, and after the first layout centerFitImage scales the bitmap so it covers
 * the frame. Touch events feed three gesture detectors that change shared static transform fields.
 * onTouch rebuilds the image matrix from those fields and restores the last accepted values
 * whenever switchImage finds the frame uncovered. Tapping done runs TaskForCropping, which
 * snapshots the views on the UI thread, crops in the background, and then saveToCache stores the
 * result and finishes with a Status extra.
 */
package com.android.Cropimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Croputils.MoveGestureDetector;
import com.android.Croputils.RotateGestureDetector;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.android.beans.ProductListDetailBean;
import com.android.hardcoverbook.HardCoverBook;
import com.zenbetec.eu.AbstractActivity;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.PreviewActivity;
import com.zenbetec.eu.PreviewCanvasActivity_Pillow;
import com.zenbetec.eu.PreviewMugActivity;
import com.zenbetec.eu.R;
import com.lightbox.android.photoprocessing.PhotoProcessing;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Much of the transform state below is static, so it is shared by every instance of this activity
 * and outlives one instance. setContainer and centerFitImage reset it for each new photo; onTouch
 * reads and writes it on every gesture event.
 */
public class CropActivity extends AbstractActivity implements View.OnTouchListener,
		View.OnClickListener {
	private Context mContext;
	private int mSelectedVersion;
	private LinearLayout drwaView;
	private ImageView mOrignalImage;
	private ImageView mContainer;
	/**
	 * Static so the background tasks and onDestroy reach the same dialog; it is created in
	 * onCreate and shown only while TaskForCropping runs.
	 */
	private static ProgressDialog mProgressDialog;
	private TextView titel;
	private ImageView dodoImageHeader;
	private ImageView Donearrow;
	private ImageView cancelBtn;
	private ImageView ivWarning;
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Accumulated rotation in degrees, changed by RotateListener and applied about the scaled
	 * image centre when the matrix is rebuilt.
	 */
	private static float mRotationDegrees = 0.0f;
	/**
	 * Frame geometry in screen pixels computed by newNewCrop; widthMesh and heightMesh size the
	 * frame view, the overlay layouts and the crop output.
	 */
	float xPosMesh = 0, yPosMesh = 0, widthMesh = 0, heightMesh = 0;
	/**
	 * Orientation codes stored by newNewCrop and setContainer; the starting value 2 matches none
	 * of them until one of those methods runs.
	 */
	private final int portrait = 0, landscape = 1, square = 3;
	private int orientation = 2;
	private LinearLayout horizontalLayout, verticalLayout;
	/**
	 * Current zoom applied to the image matrix; checkBitmapResolution stores a clamped value,
	 * calculationMaxScalFactor resets it to 1, and centerFitImage replaces it with the fitted
	 * matrix scale.
	 */
	private static float mScaleFactor = 0.8f;
	private static float mFocusX = 0.f;
	/**
	 * Screen point where the centre of the scaled image sits; MoveListener adds each drag delta to
	 * it.
	 */
	private static float mFocusY = 0.f;

	/**
	 * Last accepted transform; copied from the live values whenever the frame is still covered and
	 * copied back when a gesture leaves part of the frame uncovered.
	 */
	private static float tempmRotationDegrees = 0.f;
	private static float tempmFocusX = 0.f;
	private static float tempmFocusY = 0.f;
	private static float tempmScaleFactor = 0.8f;

	/**
	 * Frame size in pixels; centerFitImage and TaskForCropping overwrite these with the mesh size
	 * before using them.
	 */
	private static int mContainerHeight;
	private static int mContainerWidth;
	/**
	 * Size of the bitmap currently shown, in its own pixels before the matrix scale.
	 */
	private static float mImageHeight;
	private static float mImageWidth;
	private GlobalState globalState;
	public static final int VERSION_1 = 1;

	private ProductListDetailBean productListDetailBean;
	private ImagePojo mCropImagePojo = null;
	private float widthInCM, heightInCM;
	private RelativeLayout headreLayout;
	/**
	 * Header height measured in onCreate; subtracted from the screen height so the frame and image
	 * are centred in the area below the header.
	 */
	private float hHeight = 0;
	private int mScreenHeight, mScreenWidth;
	private Uri mImageCaptureUri;
	/**
	 * Source image size in pixels after EXIF and pojo rotation swaps; getAspectWidthHeight and
	 * calculationMaxScalFactor derive their limits from it.
	 */
	private float originalWidth, originalHeight;
	private Constant constant;
	private PreferencesUtil pref;
	private Utility utility;
	private PointF start = new PointF();
	/**
	 * Static handle to the save task started by onDoneButtonClick.
	 */
	private static SavePhotoTask sSavePhotoTask;
	/**
	 * Matrix rebuilt from scale, rotation and focus on each move and restore, then set on the
	 * touched ImageView.
	 */
	private Matrix mMatrix = new Matrix();
	private String imagepath;
	private String mImageName = null;// for save the photo into sdcard

	private MoveGestureDetector mMoveDetector;
	private RotateGestureDetector mRotateDetector;
	/**
	 * Half the scaled bitmap size; used as the rotation pivot and subtracted from the focus so
	 * that the image centre lands on the focus point.
	 */
	private static float scaledImageCenterX = 0.f;
	private static float scaledImageCenterY = 0.f;

	private static float tempscaledImageCenterX = 0.f;
	private static float tempscaledImageCenterY = 0.f;
	/**
	 * Upper clamp for zoom in checkBitmapResolution; calculationMaxScalFactor recomputes it from
	 * the screen, source and frame sizes.
	 */
	private static float maxScalingFactor = 4.0f;
	/**
	 * Compared against product option codes in SavePhotoTask to decide which edit flags to set.
	 */
	private int selectedOption = 0;
	/**
	 * True from ACTION_DOWN until ACTION_UP; onClick ignores the done tap while it is set so a
	 * crop never starts mid-gesture.
	 */
	private boolean cropInProgress = false;

	/**
	 * Full decoded photo; loadPhoto fills it, and centerFitImage, checkBitmapResolution and the
	 * save paths read it.
	 */
	private Bitmap mBitmap;
	int canvas_width;
	int finalWidth;
	int finalHeight;
	int parentPageWidth;
	int parentPageHeight;
	/**
	 * Zoom stored in the crop pojo from earlier edits; it lowers the maximum zoom and is passed to
	 * the resolution check at startup.
	 */
	float last_zoom_factor;
	/**
	 * Set on each ACTION_DOWN to the touched view; ACTION_MOVE and ACTION_UP apply rebuilt
	 * matrices through it.
	 */
	ImageView view = mOrignalImage;

	/**
	 * Sets up helpers and views, reads the target holder size and image path, decodes the photo,
	 * sizes the frame and installs the gesture detectors. Every step sits inside a try that only
	 * logs, so a failure part way leaves later fields unset rather than closing the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimagelayout);

		try {
			mContext = this;
			utility = Utility.getInstance(mContext);
			pref = new PreferencesUtil(mContext);
			globalState = GlobalState.getInstance();
			constant = new Constant();

			// measure(0, 0) asks for the header's unconstrained size before layout has run, so
			// hHeight is known when newNewCrop and centerFitImage need it.
			headreLayout = (RelativeLayout) findViewById(R.id.header_layout);
			headreLayout.measure(0, 0);
			hHeight = headreLayout.getMeasuredHeight();

			// Built once here and shown later by TaskForCropping; not cancelable, so the user
			// cannot dismiss it while the crop runs.
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			mScreenHeight = dm.heightPixels;
			mScreenWidth = dm.widthPixels;

			productListDetailBean = globalState.getProductListDetailBean();
			mCropImagePojo = globalState.getCropImagePojo();
			// The holder sizes arrive as strings and are parsed to floats; a bad value throws and
			// skips the rest of the outer try.
			widthInCM = Float.parseFloat(mCropImagePojo.getHolderWidth());
			heightInCM = Float.parseFloat(mCropImagePojo.getHolderHeight());

			// For CENTER_INSIDE holders the default holder size replaces the current one as the
			// crop target.
			if (mCropImagePojo.getScaleType().equals(
					ImageView.ScaleType.CENTER_INSIDE)) {
				widthInCM = Float.parseFloat(mCropImagePojo
						.getDefaultHolderWidth());
				heightInCM = Float.parseFloat(mCropImagePojo
						.getDefaultHolderHeight());
			}
			try {

				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					// The image path arrives under KEY_BITMAP_TYPE, and the image name is used
					// later to load and save the project copy.
					imagepath = extras.getString(Constant.KEY_BITMAP_TYPE);
					mImageName = getIntent()
							.getStringExtra(
									Constant.KEY_PREVIEW_SELECTED_IMAGE_NAME);

					// The URI is built from the path as received, before any "file" prefix is cut
					// below.
					mImageCaptureUri = Uri.fromFile(new File(imagepath));
					// Paths that start with "file" lose everything up to and including the first
					// slash before being used for decoding.
					if (imagepath != null && imagepath.startsWith("file"))
						imagepath = imagepath.substring(imagepath.indexOf("/") + 1);

					// A bounds-only decode fills outWidth and outHeight without allocating pixels,
					// so the size is known cheaply.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imagepath, options);

					// EXIF rotation of 90 or 270 means the stored width and height appear swapped
					// on screen, so they are exchanged here.
					int orientation = utility.getExifOrientation(new File(
							imagepath));
					if (orientation == 90 || orientation == 270) {
						originalHeight = options.outWidth;
						originalWidth = options.outHeight;
					} else {
						originalHeight = options.outHeight;
						originalWidth = options.outWidth;
					}

					// The pojo's own rotation swaps the pair again without a temporary: with
					// height 3000 and width 4000, height becomes 7000, width 7000−4000=3000, then
					// height 7000−3000=4000. Two quarter turns therefore cancel out.
					int rotation = mCropImagePojo.getAngleOfRotation();
					if (rotation == 90 || rotation == 270) {
						originalHeight = originalHeight + originalWidth;
						originalWidth = originalHeight - originalWidth;
						originalHeight = originalHeight - originalWidth;
					}
					System.out.println(" W H Frm Img URI " + originalHeight
							+ " - " + originalWidth);
					// Fills mBitmap, first from the cache file and otherwise from this path.
					loadPhoto(imagepath);
					try {
						// A failure reading the stored zoom is logged, and last_zoom_factor stays
						// at its default of 0.
						last_zoom_factor = mCropImagePojo.getZoomFactor();
					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}
					System.out.println(" last_zoom_factor=" + last_zoom_factor);

				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);

			}

			// initLayout must run before the resolution check, which sets the warning icon, and
			// before setContainer, which sizes the frame view.
			initLayout();
			checkBitmapResolution(last_zoom_factor);

			mSelectedVersion = CropActivity.VERSION_1;
			// The third argument is an integer division of the bitmap sides, so a 4000×3000 bitmap
			// passes 1 and only ratios of 2 or more can exceed the 1.7 test in newNewCrop.
			newNewCrop(widthInCM, heightInCM, (int) (mBitmap.getWidth() / mBitmap
					.getHeight()));
			// setContainer resets every transform field to its defaults and sizes the frame from
			// the mesh just computed.
			mOrignalImage.setScaleType(ImageView.ScaleType.FIT_XY);
			setContainer(mBitmap);
			try {

				// for memory optimization...
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagepath, options);
				int MAX_DISPLAY_IMAGE_SIZE = 4000;
				int scale = utility.calculateInSampleSize(options,
						MAX_DISPLAY_IMAGE_SIZE, MAX_DISPLAY_IMAGE_SIZE);
				if (scale > 1) {
					Bitmap b = null;
					options.inJustDecodeBounds = false;
					options.inSampleSize = scale;
					// On out-of-memory the decode is retried at double the sample size, which
					// quarters the pixel count.
					try {
						b = BitmapFactory.decodeFile(imagepath, options);
						mOrignalImage.setImageBitmap(b);
					} catch (OutOfMemoryError e) {
						options.inJustDecodeBounds = false;
						options.inSampleSize = scale * 2;
						b = BitmapFactory.decodeFile(imagepath, options);
						mOrignalImage.setImageBitmap(b);
					}

				} else {
					// When no sampling is needed the already decoded mBitmap is shown directly.
					mOrignalImage.setImageBitmap(mBitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// MATRIX scale type is required for setImageMatrix to take effect.
			mOrignalImage.setScaleType(ImageView.ScaleType.MATRIX);
			mImageHeight = mBitmap.getHeight();
			mImageWidth = mBitmap.getWidth();

			mMatrix.postScale(mScaleFactor, mScaleFactor);
			mOrignalImage.setImageMatrix(mMatrix);

			// All three detectors receive every touch event in onTouch; their listeners only
			// update the shared fields.
			mScaleDetector = new ScaleGestureDetector(getApplicationContext(),
					new ScaleListener());
			mRotateDetector = new RotateGestureDetector(getApplicationContext(),
					new RotateListener());
			mMoveDetector = new MoveGestureDetector(getApplicationContext(),
					new MoveListener());

			// Measured sizes exist only after layout, so centering waits for the first global
			// layout and then unregisters itself. The removal method chosen depends on the API
			// level.
			mOrignalImage.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressLint("NewApi")
						@Override
						public void onGlobalLayout() {
							mImageHeight = mOrignalImage.getMeasuredHeight();
							mImageWidth = mOrignalImage.getMeasuredWidth();
							centerFitImage(mBitmap);

							ViewTreeObserver obs = mOrignalImage
									.getViewTreeObserver();
							if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
								obs.removeGlobalOnLayoutListener(this);
							} else {
								obs.removeOnGlobalLayoutListener(this);
							}
						}
					});

			// Runs synchronously before the layout callback, so it sets mScaleFactor to 1 before
			// centerFitImage first uses it.
			calculationMaxScalFactor(last_zoom_factor);
			Log.e("mScaleFactor  ", "       -----  " + mScaleFactor);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}

	}

	/**
	 * Resets all live and saved transform values to the defaults (scale 0.8, zero focus and
	 * rotation), starts a fresh matrix and sizes the frame view and both overlay layouts to the
	 * mesh. It must follow newNewCrop, because it reads widthMesh and heightMesh.
	 */
	private void setContainer(Bitmap b) {
		try {
			tempscaledImageCenterX = 0.f;
			tempscaledImageCenterY = 0.f;
			tempmScaleFactor = 0.8f;
			tempmRotationDegrees = 0.f;
			tempmFocusX = 0.f;
			tempmFocusY = 0.f;
			mMatrix = new Matrix();
			mFocusX = 0.f;
			mFocusY = 0.f;
			mScaleFactor = 0.8f;
			mRotationDegrees = 0.f;

			mImageHeight = b.getHeight();
			mImageWidth = b.getWidth();

			Log.i(this.getClass().getSimpleName(), "setContainer-- w="
					+ mImageWidth + "  h =" + mImageHeight);
			mContainer.setVisibility(View.VISIBLE);
			// orientation is forced to portrait here whatever newNewCrop chose; TaskForCropping
			// calls the same crop method for every orientation.
			orientation = portrait;
			mContainer.getLayoutParams().height = (int) heightMesh;
			mContainer.getLayoutParams().width = (int) widthMesh;

			// getWidth and getHeight report the size from the last layout, not the new layout
			// params, so centerFitImage later takes the size from the mesh instead.
			mContainerWidth = mContainer.getWidth();
			mContainerHeight = mContainer.getHeight();

			horizontalLayout.getLayoutParams().height = (int) heightMesh;
			horizontalLayout.getLayoutParams().width = (int) widthMesh;

			verticalLayout.getLayoutParams().height = (int) heightMesh;
			verticalLayout.getLayoutParams().width = (int) widthMesh;
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}
	}

	/**
	 * Looks up the crop views and header controls, sets the header icons and title, and connects
	 * the touch and click listeners; a missing view is only logged.
	 */
	private void initLayout() {
		try {
			drwaView = (LinearLayout) findViewById(R.id.ll);
			mOrignalImage = (ImageView) findViewById(R.id.cp_img);
			mContainer = (ImageView) findViewById(R.id.cp_face_template_landscape);
			horizontalLayout = (LinearLayout) findViewById(R.id.Horiz_layout);
			verticalLayout = (LinearLayout) findViewById(R.id.Vertical_Layout);

			Donearrow = (ImageView) findViewById(R.id.next_bt);
			titel = (TextView) findViewById(R.id.header_titel);
			dodoImageHeader = (ImageView) findViewById(R.id.dodoImage);
			cancelBtn = (ImageView) findViewById(R.id.back_bt);
			ivWarning = (ImageView) findViewById(R.id.iv_warning);

			titel.setVisibility(View.VISIBLE);
			dodoImageHeader.setVisibility(View.INVISIBLE);
			cancelBtn.setVisibility(View.VISIBLE);
			Donearrow.setImageResource(R.drawable.done);
			Donearrow.setVisibility(View.VISIBLE);
			cancelBtn.setImageResource(R.drawable.selector_left_arrow);

			// The title is a localized string looked up by key and by the radio button name stored
			// in preferences.
			titel.setText(utility.getString(constant.Crop_topnavigation_middle,
					pref.getCheckedRadioButtonName(getApplicationContext())));

			mOrignalImage.setOnTouchListener(this);
			Donearrow.setOnClickListener(this);
			cancelBtn.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}
	}

	/**
	 * Scales the bitmap so that it covers the frame with a few pixels of margin, shows it, and
	 * builds a matrix that centres it in the area below the header. The branches choose whether
	 * height or width is fitted first from the shapes of the frame and the image. The fitted
	 * matrix then supplies mScaleFactor and the focus, which are saved as the accepted state.
	 * Example: a 600-high by 800-wide frame and a 4000×3000 image take the 800×600-frame,
	 * wide-image, ratio-not-above-1.7 path, giving height 602, width (int)(602×1.333)=802, and a
	 * scaled bitmap of 804×602.
	 */
	private void centerFitImage(Bitmap bitmap) {
		try {
			mImageWidth = bitmap.getWidth();
			mImageHeight = bitmap.getHeight();

			Matrix src = new Matrix(mOrignalImage.getImageMatrix());
			Log.i(this.getClass().getSimpleName(), "mContainerHeight="
					+ mContainerHeight);

			Log.i(this.getClass().getSimpleName(), "mContainerWidth="
					+ mContainerWidth);

			Log.i(this.getClass().getSimpleName(), "mImageWidth=" + mImageWidth);
			Log.i(this.getClass().getSimpleName(), "mImageHeight="
					+ mImageHeight);

			// The mesh size replaces any container size read earlier, so branch selection uses the
			// frame's intended size.
			mContainerHeight = (int) heightMesh;
			mContainerWidth = (int) widthMesh;

			// Tall frame: its height is the binding side for wide and square images.
			if (mContainerHeight > mContainerWidth) {
				// The height is fitted to the frame plus 2 and the width follows the image ratio;
				// if the width still falls short of the frame, it is widened by twice the
				// shortfall, times the ratio, so that both sides cover.
				if (mImageWidth > mImageHeight) {
					float ar = mImageWidth / mImageHeight;
					float difH;
					mImageHeight = mContainerHeight + 2;
					mImageWidth = (int) (mImageHeight * ar);
					if (mImageWidth < mContainerWidth) {
						difH = mContainerWidth - mImageWidth;
						mImageWidth = (int) ((mContainerHeight + difH * 2) * ar);
					}

					bitmap = scaleBitmap(bitmap, (int) mImageWidth,
							(int) mImageHeight);
					mOrignalImage.setImageBitmap(bitmap);
					src = new Matrix(mOrignalImage.getImageMatrix());
					// The destination rectangle has the same size as the source and is centred on
					// the screen below the header, so CENTER maps it with scale 1 and a pure
					// centring translation.
					src.setRectToRect(new RectF(0, 0, mImageWidth, mImageHeight),
							new RectF((mScreenWidth - mImageWidth) / 2,
									((mScreenHeight - hHeight) - mImageHeight) / 2,
									(mImageWidth)
											+ ((mScreenWidth - mImageWidth) / 2),
									mImageHeight
											+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
							Matrix.ScaleToFit.CENTER);

				} else if (mImageWidth < mImageHeight) {
					float difW, difH;
					float picForThumbnail = (float) mContainerWidth
							/ mContainerHeight;
					float scaleImage_ImG = (float) mImageWidth / mImageHeight;
					// When the frame is relatively wider than the image, the width is fitted to
					// the frame plus 2 and the height is rounded up from the ratio; a height still
					// short of the frame grows the width by the shortfall.
					if (picForThumbnail > scaleImage_ImG) {
						float ar = (float) mImageHeight / mImageWidth;
						mImageWidth = mContainerWidth + 2;
						mImageHeight = (int) Math.ceil(mImageWidth * ar);
						if (mImageHeight < mContainerHeight) {
							difW = mContainerHeight - mImageHeight;
							mImageWidth = (mContainerWidth + difW);
							mImageHeight = (int) Math.ceil(mImageWidth * ar);
						}

						bitmap = scaleBitmap(bitmap, (int) mImageWidth,
								(int) mImageHeight);
						mOrignalImage.setImageBitmap(bitmap);
						src = new Matrix(mOrignalImage.getImageMatrix());
						// The destination spans the full screen width at the image height, so
						// CENTER picks the smaller of the two scales and keeps the aspect ratio,
						// centring the image both ways.
						src.setRectToRect(
								new RectF(0, 0, mImageWidth, mImageHeight),
								new RectF(
										0,
										((mScreenHeight - hHeight) - mImageHeight) / 2,
										(mScreenWidth),
										mImageHeight
												+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
								Matrix.ScaleToFit.CENTER);
					} else {
						// Otherwise the height is fitted and the width follows the image ratio,
						// with two extra pixels added to the bitmap width when scaling.
						mImageHeight = mContainerHeight + 2;
						mImageWidth = (int) (mImageHeight * scaleImage_ImG);
						if (mImageWidth < mContainerWidth) {
							difH = mContainerWidth - mImageWidth;
							mImageWidth = (int) ((mContainerHeight + difH * 2) * scaleImage_ImG);
						}
						bitmap = scaleBitmap(bitmap,
								(int) Math.ceil(mImageWidth) + 2,
								(int) Math.ceil(mImageHeight));
						mOrignalImage.setImageBitmap(bitmap);
						src = new Matrix(mOrignalImage.getImageMatrix());
						src.setRectToRect(
								new RectF(0, 0, mImageWidth, mImageHeight),
								new RectF(
										0,
										((mScreenHeight - hHeight) - mImageHeight) / 2,
										(mScreenWidth),
										mImageHeight
												+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
								Matrix.ScaleToFit.CENTER);
					}

				} else if (mImageWidth == mImageHeight) {
					float ar = mImageWidth / mImageHeight;
					float difH;

					mImageHeight = mContainerHeight + 2;
					mImageWidth = (int) (mImageHeight * ar);
					if (mImageWidth < mContainerWidth) {
						difH = mContainerWidth - mImageWidth;
						mImageWidth = (int) ((mContainerHeight + difH * 2) * ar);
					}
					bitmap = scaleBitmap(bitmap,
							(int) Math.ceil(mImageWidth) + 2,
							(int) Math.ceil(mImageHeight));
					mOrignalImage.setImageBitmap(bitmap);
					src = new Matrix(mOrignalImage.getImageMatrix());
					src.setRectToRect(
							new RectF(0, 0, mImageWidth, mImageHeight),
							new RectF((mScreenWidth - mImageWidth) / 2,
									((mScreenHeight - hHeight) - mImageHeight) / 2,
									(mImageWidth)
											+ ((mScreenWidth - mImageWidth) / 2),
									mImageHeight
											+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
							Matrix.ScaleToFit.CENTER);

				}
			} else if (mContainerHeight < mContainerWidth) {
				// Wide frame: the branches mirror the tall-frame case, with the frame's width as
				// the reference side.
				if (mImageWidth > mImageHeight) {

					float difW, difH;
					float picForThumbnail = (float) mContainerWidth
							/ mContainerHeight;
					float scaleImage_ImG = (float) mImageWidth / mImageHeight;
					if (picForThumbnail > scaleImage_ImG) {
						float ar = (float) mImageHeight / mImageWidth;
						mImageWidth = mContainerWidth + 2;
						mImageHeight = (int) Math.ceil(mImageWidth * ar);
						if (mImageHeight < mContainerHeight) {
							difH = mContainerHeight - mImageHeight;
							mImageWidth = (mContainerWidth + difH);
							mImageHeight = (int) Math.ceil(mImageWidth * ar);
						}

						bitmap = scaleBitmap(bitmap, (int) mImageWidth,
								(int) mImageHeight);
						mOrignalImage.setImageBitmap(bitmap);
						src = new Matrix(mOrignalImage.getImageMatrix());
						src.setRectToRect(
								new RectF(0, 0, mImageWidth, mImageHeight),
								new RectF(
										0,
										((mScreenHeight - hHeight) - mImageHeight) / 2,
										mScreenWidth,
										mImageHeight
												+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
								Matrix.ScaleToFit.CENTER);
					} else {
						// Images wider than 1.7:1 get a 4-pixel height margin instead of 2.
						if (scaleImage_ImG > 1.7) {
							float ar = mImageWidth / mImageHeight;
							mImageHeight = mContainerHeight + 4;
							mImageWidth = (int) (mImageHeight * ar);
							if (mImageWidth < mContainerWidth) {
								difH = mContainerWidth - mImageWidth;
								mImageWidth = (int) ((mContainerHeight + difH * 2) * ar);
							}
							bitmap = scaleBitmap(bitmap, (int) mImageWidth,
									(int) mImageHeight);
							mOrignalImage.setImageBitmap(bitmap);
							src = new Matrix(mOrignalImage.getImageMatrix());
							src.setRectToRect(
									new RectF(0, 0, mImageWidth, mImageHeight),
									new RectF(
											(mScreenWidth - mImageWidth) / 2,
											((mScreenHeight - hHeight) - mImageHeight) / 2,
											(mImageWidth)
													+ ((mScreenWidth - mImageWidth) / 2),
											mImageHeight
													+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
									Matrix.ScaleToFit.CENTER);
						} else {
							float ar = (float) mImageWidth / mImageHeight;
							mImageHeight = mContainerHeight + 2;
							mImageWidth = (int) (mImageHeight * ar);
							if (mImageWidth < mContainerWidth) {
								difH = mContainerWidth - mImageWidth;
								mImageWidth = (int) ((mContainerHeight + difH * 2) * ar);
							}
							bitmap = scaleBitmap(bitmap,
									(int) Math.ceil(mImageWidth) + 2,
									(int) Math.ceil(mImageHeight));
							mOrignalImage.setImageBitmap(bitmap);
							src = new Matrix(mOrignalImage.getImageMatrix());
							src.setRectToRect(
									new RectF(0, 0, mImageWidth, mImageHeight),
									new RectF(
											(mScreenWidth - mImageWidth) / 2,
											((mScreenHeight - hHeight) - mImageHeight) / 2,
											(mImageWidth)
													+ ((mScreenWidth - mImageWidth) / 2),
											mImageHeight
													+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
									Matrix.ScaleToFit.CENTER);
						}
					}
				} else if (mImageWidth < mImageHeight) {
					float difW, difH;
					float picForThumbnail = (float) mContainerWidth
							/ mContainerHeight;
					float scaleImage_ImG = (float) mImageWidth / mImageHeight;
					if (picForThumbnail > scaleImage_ImG) {
						float ar = (float) mImageHeight / mImageWidth;
						mImageWidth = mContainerWidth + 2;
						mImageHeight = (int) Math.ceil(mImageWidth * ar);
						if (mImageHeight < mContainerHeight) {
							difW = mContainerHeight - mImageHeight;
							mImageWidth = (mContainerWidth + difW);
							mImageHeight = (int) Math.ceil(mImageWidth * ar);
						}

						bitmap = scaleBitmap(bitmap, (int) mImageWidth,
								(int) mImageHeight);
						mOrignalImage.setImageBitmap(bitmap);
						src = new Matrix(mOrignalImage.getImageMatrix());
						src.setRectToRect(
								new RectF(0, 0, mImageWidth, mImageHeight),
								new RectF(
										0,
										((mScreenHeight - hHeight) - mImageHeight) / 2,
										(mScreenWidth),
										mImageHeight
												+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
								Matrix.ScaleToFit.CENTER);
					} else {
						if (scaleImage_ImG > 1.7) {
							float ar = mImageWidth / mImageHeight;
							mImageHeight = mContainerHeight + 4;
							mImageWidth = (int) (mImageHeight * ar);
							if (mImageWidth < mContainerWidth) {
								difH = mContainerWidth - mImageWidth;
								mImageWidth = (int) ((mContainerHeight + difH * 2) * ar);
							}
							bitmap = scaleBitmap(bitmap, (int) mImageWidth,
									(int) mImageHeight);
							mOrignalImage.setImageBitmap(bitmap);
							src = new Matrix(mOrignalImage.getImageMatrix());
							src.setRectToRect(
									new RectF(0, 0, mImageWidth, mImageHeight),
									new RectF(
											(mScreenWidth - mImageWidth) / 2,
											((mScreenHeight - hHeight) - mImageHeight) / 2,
											(mImageWidth)
													+ ((mScreenWidth - mImageWidth) / 2),
											mImageHeight
													+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
									Matrix.ScaleToFit.CENTER);
						} else {
							float ar = (float) mImageWidth / mImageHeight;
							mImageHeight = mContainerHeight + 2;
							mImageWidth = (int) (mImageHeight * ar);
							if (mImageWidth < mContainerWidth) {
								difH = mContainerWidth - mImageWidth;
								mImageWidth = (int) ((mContainerHeight + difH * 2) * ar);
							}
							bitmap = scaleBitmap(bitmap,
									(int) Math.ceil(mImageWidth) + 2,
									(int) Math.ceil(mImageHeight));
							mOrignalImage.setImageBitmap(bitmap);

							src = new Matrix(mOrignalImage.getImageMatrix());
							src.setRectToRect(
									new RectF(0, 0, mImageWidth, mImageHeight),
									new RectF(
											(mScreenWidth - mImageWidth) / 2,
											((mScreenHeight - hHeight) - mImageHeight) / 2,
											(mImageWidth)
													+ ((mScreenWidth - mImageWidth) / 2),
											mImageHeight
													+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
									Matrix.ScaleToFit.CENTER);

						}
					}
				} else if (mImageWidth == mImageHeight) {
					// A square image in a wide frame is fitted by width and grown until its height
					// also covers the frame.
					float ar = mImageHeight / mImageWidth;
					float difH;

					mImageWidth = mContainerWidth + 2;
					mImageHeight = (int) Math.ceil(mImageWidth * ar);
					if (mImageHeight < mContainerHeight) {
						difH = mContainerHeight - mImageHeight;
						mImageWidth = (mContainerWidth + difH);
						mImageHeight = (int) Math.ceil(mImageWidth * ar);
					}
					bitmap = scaleBitmap(bitmap, (int) mImageWidth,
							(int) mImageHeight);
					mOrignalImage.setImageBitmap(bitmap);

					src = new Matrix(mOrignalImage.getImageMatrix());
					src.setRectToRect(
							new RectF(0, 0, mImageWidth, mImageHeight),
							new RectF((mScreenWidth - mImageWidth) / 2,
									((mScreenHeight - hHeight) - mImageHeight) / 2,
									(mImageWidth)
											+ ((mScreenWidth - mImageWidth) / 2),
									mImageHeight
											+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
							Matrix.ScaleToFit.CENTER);
				}
			} else if (mContainerHeight == mContainerWidth) {
				// Square frame: a wide image is fitted by height and a tall one by width, so the
				// shorter image side spans the frame.
				if (mImageWidth > mImageHeight) {
					float ar = mImageWidth / mImageHeight;
					float difW;
					mImageHeight = mContainerHeight + 2;
					mImageWidth = (int) (mImageHeight * ar);
					if (mImageWidth < mContainerWidth) {
						difW = mContainerWidth - mImageWidth;
						// If the width is still short of the frame, the height grows by the
						// shortfall and the width is recomputed from the ratio.
						mImageHeight = mContainerHeight + difW;
						mImageWidth = (int) (mImageHeight * ar);
					}
					bitmap = scaleBitmap(bitmap, (int) mImageWidth,
							(int) mImageHeight);
					mOrignalImage.setImageBitmap(bitmap);
					src = new Matrix(mOrignalImage.getImageMatrix());
					src.setRectToRect(
							new RectF(0, 0, mImageWidth, mImageHeight),
							new RectF((mScreenWidth - mImageWidth) / 2,
									((mScreenHeight - hHeight) - mImageHeight) / 2,
									(mImageWidth)
											+ ((mScreenWidth - mImageWidth) / 2),
									mImageHeight
											+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
							Matrix.ScaleToFit.CENTER);
				} else if (mImageWidth < mImageHeight) {
					float ar = mImageHeight / mImageWidth;
					float difH;
					mImageWidth = mContainerWidth + 2;
					mImageHeight = (int) Math.ceil(mImageWidth * ar);
					if (mImageHeight < mContainerHeight) {
						difH = mContainerHeight - mImageHeight;
						mImageWidth = (mContainerWidth + difH);
						mImageHeight = (int) Math.ceil(mImageWidth * ar);
					}
					bitmap = scaleBitmap(bitmap, (int) mImageWidth,
							(int) mImageHeight);
					mOrignalImage.setImageBitmap(bitmap);

					src = new Matrix(mOrignalImage.getImageMatrix());
					src.setRectToRect(
							new RectF(0, 0, mImageWidth, mImageHeight),
							new RectF(0,
									((mScreenHeight - hHeight) - mImageHeight) / 2,
									mScreenWidth,
									mImageHeight
											+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
							Matrix.ScaleToFit.CENTER);
				} else if (mImageWidth == mImageHeight) {
					float ar = mImageHeight / mImageWidth;
					float difH;

					mImageWidth = mContainerWidth + 2;
					mImageHeight = (int) Math.ceil(mImageWidth * ar);
					if (mImageHeight < mContainerHeight) {
						difH = mContainerHeight - mImageHeight;
						mImageWidth = (mContainerWidth + difH);
						mImageHeight = (int) Math.ceil(mImageWidth * ar);
					}
					bitmap = scaleBitmap(bitmap, (int) mImageWidth,
							(int) mImageHeight);
					mOrignalImage.setImageBitmap(bitmap);

					src = new Matrix(mOrignalImage.getImageMatrix());
					src.setRectToRect(
							new RectF(0, 0, mImageWidth, mImageHeight),
							new RectF((mScreenWidth - mImageWidth) / 2,
									((mScreenHeight - hHeight) - mImageHeight) / 2,
									(mImageWidth)
											+ ((mScreenWidth - mImageWidth) / 2),
									mImageHeight
											+ (((mScreenHeight - hHeight) - mImageHeight) / 2)),
							Matrix.ScaleToFit.CENTER);

				}
			}
			// The shown bitmap's real size is read back, because scaleBitmap returns the unscaled
			// input when it runs out of memory.
			mImageWidth = bitmap.getWidth();
			mImageHeight = bitmap.getHeight();

			mMatrix.postScale(mScaleFactor, mScaleFactor);
			mOrignalImage.setImageMatrix(mMatrix);

			// Fresh detectors are created so that no gesture state carries over from before the
			// refit.
			mScaleDetector = new ScaleGestureDetector(getApplicationContext(),
					new ScaleListener());
			mRotateDetector = new RotateGestureDetector(getApplicationContext(),
					new RotateListener());
			mMoveDetector = new MoveGestureDetector(getApplicationContext(),
					new MoveListener());

			// The scale and translation of the fitted matrix define the start state. The focus is
			// the translation plus half the scaled size, i.e. the image centre on screen. Example:
			// an 804-wide bitmap at scale 1 on a 1000-pixel screen is translated by 98, so focusX
			// = 98+402 = 500.
			float[] values = new float[9];
			src.getValues(values);

			float scalex = values[Matrix.MSCALE_X];
			float axisX = values[Matrix.MTRANS_X];
			float axisY = values[Matrix.MTRANS_Y];

			mScaleFactor = scalex;

			mFocusX = axisX + ((mImageWidth * mScaleFactor) / 2);

			mFocusY = axisY + ((mImageHeight * mScaleFactor) / 2);

			// The fitted state becomes the accepted state that gestures fall back to.
			tempmFocusX = mFocusX;
			tempmFocusY = mFocusY;
			tempmScaleFactor = mScaleFactor;
			// The centring matrix is applied directly; later gestures rebuild mMatrix from the
			// fields set here.
			mOrignalImage.setImageMatrix(src);

			// Half the scaled image size serves as the pivot for later rotation and translation.
			scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
			scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

			tempscaledImageCenterX = scaledImageCenterX;
			tempscaledImageCenterY = scaledImageCenterY;

		} catch (Exception e) {

			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Draws the source into a new ARGB_8888 bitmap of the requested size with separate x and y
	 * scales, so the aspect ratio changes when the two ratios differ. On out-of-memory it frees
	 * memory and returns the input unchanged, so callers must read the real size from the returned
	 * bitmap.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
		try {
			Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight,
					Bitmap.Config.ARGB_8888);

			float scaleX = newWidth / (float) bitmapToScale.getWidth();
			float scaleY = newHeight / (float) bitmapToScale.getHeight();
			Canvas canvas = new Canvas(scaledBitmap);
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale(scaleX, scaleY);
			canvas.drawBitmap(bitmapToScale, scaleMatrix, new Paint());

			return scaledBitmap;
		} catch (OutOfMemoryError oom) {
			freeMemory();
			oom.printStackTrace();
			Utility.logException(oom);
			return bitmapToScale;
		}
	}

	/**
	 * Starts the crop task; from API 11 it goes to the thread-pool executor rather than the serial
	 * default. Errors as well as exceptions are caught and logged.
	 */
	public void onCropImageButton() {
		try {
			if (Build.VERSION.SDK_INT >= 11)
				new TaskForCropping()
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new TaskForCropping().execute();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Crops in two phases: onPreExecute snapshots the image view and the frame layout on the UI
	 * thread, doInBackground crops those copies off the UI thread, and onPostExecute saves the
	 * result and finishes.
	 */
	private class TaskForCropping extends AsyncTask<Void, Void, Bitmap> {
		private Bitmap mImageCache;
		private Bitmap mFrameCache;

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap result = null;
			try {
				// The crop size is the frame's intended pixel size from newNewCrop, not its
				// laid-out size.
				mContainerWidth = (int) widthMesh;
				mContainerHeight = (int) heightMesh;
				ImageProcess imgPro = new ImageProcess();

				// Every orientation branch passes the same two snapshots and frame size; onCreate
				// sets mSelectedVersion to VERSION_1, so cropImage is the one used.
				if (orientation == portrait) {
					if (mSelectedVersion == CropActivity.VERSION_1) {
						result = imgPro.cropImage(
								mImageCache,
								mFrameCache, mContainerWidth,
								mContainerHeight);
					} else {
						result = imgPro.cropImageVer2(
								mImageCache,
								mFrameCache, mContainerWidth,
								mContainerHeight);
					}
				} else if (orientation == landscape) {
					if (mSelectedVersion == CropActivity.VERSION_1) {
						result = imgPro.cropImage(
								mImageCache,
								mFrameCache, mContainerWidth,
								mContainerHeight);
					} else
						result = imgPro.cropImageVer2(
								mImageCache,
								mFrameCache, mContainerWidth,
								mContainerHeight);
				} else if (orientation == square) {
					if (mSelectedVersion == CropActivity.VERSION_1) {
						result = imgPro.cropImage(
								mImageCache,
								mFrameCache, mContainerWidth,
								mContainerHeight);
					} else
						result = imgPro.cropImageVer2(
								mImageCache,
								mFrameCache, mContainerWidth,
								mContainerHeight);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);

			}
			// A null result, including one caused by an exception, makes onPostExecute skip
			// saving, so the activity stays open.
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				mProgressDialog.setMessage(utility.getString(
						constant.Edit_photo_cropping_message,
						pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
				// Drawing caches have to be built on the UI thread, so both views are rendered
				// here. copy() makes mutable bitmaps that survive disabling the caches just after.
				mOrignalImage.buildDrawingCache(true);
				mOrignalImage.setDrawingCacheEnabled(true);
				drwaView.buildDrawingCache(true);
				drwaView.setDrawingCacheEnabled(true);
				Bitmap image = mOrignalImage.getDrawingCache(true);
				Bitmap frame = drwaView.getDrawingCache(true);
				mImageCache = image.copy(image.getConfig(), true);
				mFrameCache = frame.copy(frame.getConfig(), true);
				mOrignalImage.setDrawingCacheEnabled(false);
				drwaView.setDrawingCacheEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);

			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			super.onPostExecute(result);
			try {

				// The progress dialog is closed before saving, because saveToCache finishes the
				// activity.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mOrignalImage.setDrawingCacheEnabled(false);
				drwaView.setDrawingCacheEnabled(false);
				if (result != null) {
					saveToCache(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);

			}
		}
	}

	/**
	 * Returns a pixel width and height with the holder's aspect ratio, using one original side as
	 * the anchor. Example: a 30×20 cm holder and a 4000×3000 source take the wider-holder branch,
	 * keep width 4000 and set height ceil(20/30×4000)=2667.
	 */
	private float[] getAspectWidthHeight(float newWidth, float newHeight,
			boolean isOriginalDimension) {
		float[] aspectRatio = new float[2];
		// For images more than twice as wide as they are tall, the width is kept only when the
		// rounded-up holder ratio matches the rounded-up image ratio and original dimensions were
		// requested; otherwise the original height is kept.
		if ((newWidth / newHeight) > 2) {
			if ((int) Math.ceil((float) (widthInCM) / (float) (heightInCM)) == ((int) Math
					.ceil(newWidth / newHeight)) && isOriginalDimension) {
				newWidth = originalWidth;
				newHeight = (int) Math.ceil((float) (1 / ((float) widthInCM / (float) heightInCM))
						* newWidth);
			} else if ((float) (widthInCM) / (float) (heightInCM) > 1) {
				newHeight = originalHeight;
				newWidth = (int) Math.ceil((float) ((float) widthInCM / (float) heightInCM)
						* newHeight);

			} else if ((float) (widthInCM) / (float) (heightInCM) <= 1) {
				newHeight = originalHeight;
				newWidth = (int) Math.ceil((float) ((float) widthInCM / (float) heightInCM)
						* newHeight);
			}
		} else if (widthInCM > heightInCM) {
			if (originalWidth >= originalHeight) {
				newWidth = originalWidth;
				newHeight = (int) Math.ceil((float) (heightInCM / widthInCM)
						* newWidth);
			} else {
				newHeight = originalHeight;
				newWidth = (int) Math.ceil((float) (widthInCM / heightInCM) * newHeight);
			}
		} else if (heightInCM > widthInCM) {
			if (originalWidth > originalHeight) {
				newWidth = originalWidth;
				newHeight = (int) Math.ceil((float) (heightInCM / widthInCM)
						* newWidth);
			} else {
				newHeight = originalHeight;
				newWidth = (int) Math.ceil((float) (widthInCM / heightInCM) * newHeight);
			}
		} else if (heightInCM == widthInCM) {
			if ((originalWidth) < (originalHeight)) {
				newWidth = originalWidth;
				newHeight = (int) Math.ceil((float) (heightInCM / widthInCM)
						* newWidth);
			} else {
				newHeight = originalHeight;
				newWidth = (int) Math.ceil((float) (widthInCM / heightInCM) * newHeight);
			}
		}
		aspectRatio[0] = newWidth;
		aspectRatio[1] = newHeight;
		return aspectRatio;
	}

	/**
	 * Returns the ratio of the longer side to requiredSize, rounded to the nearest integer; for
	 * example 4000×3000 with 1000 gives 4.
	 */
	private int calculateImageSize(BitmapFactory.Options options,
			int requiredSize) {
		int width = options.outWidth;
		int height = options.outHeight;
		int widthTmp = width;
		int heightTmp = height;
		if (widthTmp >= heightTmp) {
			return Math.round((float) widthTmp / (float) requiredSize);
		} else {
			return Math.round((float) heightTmp / (float) requiredSize);
		}
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {

			// checkBitmapResolution stores the clamped new scale when it accepts the product;
			// otherwise the pinch step is dropped.
			checkBitmapResolution(mScaleFactor * detector.getScaleFactor());

			// Returning true marks the event consumed, so the detector reports each scale factor
			// relative to the previous event and multiplying keeps a running zoom.
			return true;
		}

	}

	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {

		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// The reported delta is added with its sign inverted; the new angle takes effect when
			// onTouch rebuilds the matrix on ACTION_MOVE.
			mRotationDegrees -= detector.getRotationDegreesDelta();
			return true;
		}
	}

	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			// Each drag delta moves the focus point, which positions the image centre when the
			// matrix is rebuilt.
			PointF d = detector.getFocusDelta();
			mFocusX += d.x;
			mFocusY += d.y;
			return true;
		}
	}

	/**
	 * Clamps the requested zoom to between 0.1 and maxScalingFactor and estimates the usable width
	 * as the aspect width times (max − zoom). It compares that with the product width, including
	 * bleed on both sides, at half and at full DPI. Below half DPI it flags low resolution and
	 * rejects the zoom; below full DPI it flags but accepts it; otherwise it clears the flag and
	 * accepts. Example: DPI 300, width 20 cm, bleed 0.3 give thresholds 20.6×150/2.54≈1216 and
	 * 20.6×300/2.54≈2433. An aspect width of 4000 at max 4 and zoom 2 gives 8000 and is accepted;
	 * at zoom 3.8 it gives 800 and is rejected.
	 */
	public boolean checkBitmapResolution(float zoomFactor) {
		try {
			float zoomF = Math.max(0.1f,
					Math.min(zoomFactor, maxScalingFactor));
			float previousZoom = maxScalingFactor - zoomF;
			System.out.println(" widthInCM " + widthInCM + " - " + heightInCM);
			float newWidth = this.widthMesh;
			float newHeight = this.heightMesh;
			// The aspect width is anchored on the original size; for aspect-fit pojos the
			// wide-image branch is told not to keep the original width.
			float[] aspectRatioValues = getAspectWidthHeight(originalWidth,
					originalHeight, !mCropImagePojo.isAspectFit());
			float imgWidth = aspectRatioValues[0];
			float imgHeight = aspectRatioValues[1];
			imgWidth = (imgWidth * (previousZoom));
			float tempDPI = ((Float.parseFloat(productListDetailBean.getDPI())) / 2);
			float substractDPIValue = Float.parseFloat(productListDetailBean
					.getDPI()) - tempDPI;
			float cropImgWidth = (float) (widthInCM * substractDPIValue / 2.54);
			float cropImgHeight = (float) (heightInCM * substractDPIValue / 2.54);
			mBitmap.getWidth();
			float bleedValue = Float.parseFloat(productListDetailBean
					.getBleed());
			float prWidth = Float.parseFloat(productListDetailBean.getWidth()) + (bleedValue * 2);
			float mProductwidth = (prWidth * Float.parseFloat(productListDetailBean.getDPI())) / 2.54f;
			System.out.println("substractDPIValue " + substractDPIValue + " - " + cropImgWidth + " - " + cropImgHeight);
			if (imgWidth < (prWidth* (Float.parseFloat(productListDetailBean.getDPI()) - (Float.parseFloat(productListDetailBean.getDPI()) / 2))) / 2.54f) {
				// The pojo stores "true" as a string to flag low resolution, and the yellow
				// warning icon is shown.
				mCropImagePojo.setResolution("true");
				ivWarning.setImageResource(R.drawable.warning_yellow);
				// Returning false leaves mScaleFactor unchanged, so the pinch step that asked for
				// this zoom has no effect.
				return false;
			}else if(imgWidth<mProductwidth){
				mCropImagePojo.setResolution("true");
				ivWarning.setImageResource(R.drawable.warning_yellow);
				mScaleFactor = zoomF;
				return true;
			}else {
				mCropImagePojo.setResolution("false");
				ivWarning.setImageBitmap(null);
				mScaleFactor = zoomF;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		// Any parse or null failure is logged, and the zoom is rejected.
		return false;
	}

	/**
	 * Derives the maximum zoom from how the source compares with the screen and with the frame,
	 * averaging the width and height figures. The result is at least 1 and at most 5, and the
	 * stored zoom is subtracted before flooring at 1 again. It also resets mScaleFactor to 1.
	 * Example: a 1080×1920 screen, a 4000×3000 source and an 864×648 frame give about 4.63 on both
	 * axes. That leaves 4.63 with no stored zoom; a stored zoom of 4 takes it to 0.63, which
	 * floors to 1.
	 */
	public void calculationMaxScalFactor(float last_zoom_factor) {
		try {
			float screenWidth = mScreenWidth;
			float screenHeight = mScreenHeight;

			float maxW = screenWidth / originalWidth;
			float maxH = screenHeight / originalHeight;
			float trgtMaxW = Math.max(maxW, ((originalWidth )
					/ ((int) widthMesh * 1f)));

			float trgtMaxH = Math.max(maxH, ((originalHeight )
					/ ((int) heightMesh * 1f)));
			mScaleFactor = 1.0f;
			maxScalingFactor = Math.max(((trgtMaxW + trgtMaxH) / 2), 1.0f);

			maxScalingFactor = (maxScalingFactor > 5f) ? 5f : maxScalingFactor;

			maxScalingFactor = maxScalingFactor - last_zoom_factor;
			maxScalingFactor = (maxScalingFactor < 1f) ? 1f : maxScalingFactor;

			System.out.println(" maxScalingFactor " + maxScalingFactor);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Returns true when any corner of the frame lies outside the transformed image, i.e. when the
	 * gesture left part of the frame uncovered. It maps the drawable's corners through the image
	 * matrix and the frame's corners through the frame view's own matrix, offsets both by their
	 * view positions, and tests each frame corner against the four image edges.
	 */
	private boolean switchImage(float xOfResizeCentral,
			float yOfResizeCentral, float bitmapWidth, float bitmapHeight,
			View view, float mRotationDegrees) {

		ImageView image1 = (ImageView) view;

		// The drawable's intrinsic size is the size of the bitmap set by centerFitImage, which the
		// matrix then scales.
		float bitMapWidth = image1.getDrawable().getIntrinsicWidth();
		float backBitMapHeight = image1.getDrawable().getIntrinsicHeight();

		Matrix matr = image1.getImageMatrix();

		// Corners in order: top-left, top-right, bottom-left, bottom-right; point1–point3 is then
		// the left edge, point1–point2 the top, point2–point4 the right and point3–point4 the
		// bottom.
		float[] pt = new float[8];
		pt[0] = 0;
		pt[1] = 0;
		pt[2] = bitMapWidth;
		pt[3] = 0;
		pt[4] = 0;
		pt[5] = backBitMapHeight;
		pt[6] = bitMapWidth;
		pt[7] = backBitMapHeight;

		float[] pt_mapped = new float[8];
		matr.mapPoints(pt_mapped, pt);

		// corners of the transformed image
		PointF point1 = new PointF(image1.getX() + pt_mapped[0],
				image1.getY() + pt_mapped[1]);
		PointF point2 = new PointF(image1.getX() + pt_mapped[2],
				image1.getY() + pt_mapped[3]);
		PointF point3 = new PointF(image1.getX() + pt_mapped[4],
				image1.getY() + pt_mapped[5]);
		PointF point4 = new PointF(image1.getX() + pt_mapped[6],
				image1.getY() + pt_mapped[7]);

		// The frame corners reuse the same output array; the image corners were already copied
		// into PointF objects, so nothing is lost.
		ImageView img2 = mContainer;

		float[] pt2 = new float[8];
		pt2[0] = 0;
		pt2[1] = 0;
		pt2[2] = img2.getWidth();
		pt2[3] = 0;
		pt2[4] = 0;
		pt2[5] = img2.getHeight();
		pt2[6] = img2.getWidth();
		pt2[7] = img2.getHeight();

		// getMatrix is the frame view's own transform, which is identity when the view is not
		// moved, scaled or rotated.
		Matrix matr2 = img2.getMatrix();

		matr2.mapPoints(pt_mapped, pt2);

		// corners of the crop frame
		PointF point5 = new PointF(img2.getX() + pt_mapped[0],
				img2.getY() + pt_mapped[1]);
		PointF point6 = new PointF(img2.getX() + pt_mapped[2],
				img2.getY() + pt_mapped[3]);
		PointF point7 = new PointF(img2.getX() + pt_mapped[4],
				img2.getY() + pt_mapped[5]);
		PointF point8 = new PointF(img2.getX() + pt_mapped[6],
				img2.getY() + pt_mapped[7]);

		// the frame is covered only if every frame corner lies inside all four image edges
		boolean isFrameInsideImage = !isLeft(point1, point3, point5)
				&& !isLeft(point1, point3, point6)
				&& !isLeft(point1, point3, point7)
				&& !isLeft(point1, point3, point8)
				&& isLeft(point1, point2, point5)
				&& isLeft(point1, point2, point6)
				&& isLeft(point1, point2, point7)
				&& isLeft(point1, point2, point8)
				&& isLeft(point2, point4, point5)
				&& isLeft(point2, point4, point6)
				&& isLeft(point2, point4, point7)
				&& isLeft(point2, point4, point8)
				&& !isLeft(point3, point4, point5)
				&& !isLeft(point3, point4, point6)
				&& !isLeft(point3, point4, point7)
				&& !isLeft(point3, point4, point8);
		// Inverted so that true means the frame is not covered and the caller should restore the
		// saved state.
		return !isFrameInsideImage;
	}

	/**
	 * Sets static edit flags on the preview screens according to selectedOption, saves mBitmap and
	 * the cached crop to project storage in the background, then deletes the cache files and
	 * finishes.
	 */
	private class SavePhotoTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Option 45 sets the hard cover edit flags; canvas and mug options set their
				// preview flags; all of these leave CHANGES_DONE false, while any other option
				// sets it true.
				if (selectedOption == 45) {
					PreviewActivity.isEditHardCoverImage = true;
					HardCoverBook.isChangeHardCoverImage = true;
					Constant.CHANGES_DONE = false;
				} else if (selectedOption == constant.CANVAS) {
					PreviewCanvasActivity_Pillow.isEditImage = true;
					Constant.CHANGES_DONE = false;
				} else if (selectedOption == constant.MUG) {
					PreviewMugActivity.isEditImage = true;
					Constant.CHANGES_DONE = false;
				} else {
					PreviewActivity.isEditHardCoverImage = false;
					HardCoverBook.isChangeHardCoverImage = false;
					Constant.CHANGES_DONE = true;
				}
				saveToSDCARD(mBitmap);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				clearCache();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);

			}
		}
	}

	/**
	 * Feeds every event to all three detectors first, so the listeners have updated scale,
	 * rotation and focus before the cases below act. DOWN saves the current state; MOVE rebuilds
	 * the matrix and either accepts the new state or, for a pure drag, reverts it when the frame
	 * is uncovered; UP checks again and reverts pinch or rotate changes that left the frame
	 * uncovered.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		try {
			mScaleDetector.onTouchEvent(motionEvent);
			mRotateDetector.onTouchEvent(motionEvent);
			mMoveDetector.onTouchEvent(motionEvent);

			// getAction includes pointer-index bits, so events from a second finger match none of
			// the cases and only reach the detectors.
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cropInProgress = true;
				tempmRotationDegrees = mRotationDegrees;
				tempmFocusX = mFocusX;
				tempmFocusY = mFocusY;
				tempmScaleFactor = mScaleFactor;
				tempscaledImageCenterX = scaledImageCenterX;
				tempscaledImageCenterY = scaledImageCenterY;
				System.out.println(" mScaleFactor On Down = " + mScaleFactor
						+ " mRotationDegrees " + mRotationDegrees);

				// The touched view is kept so that later move and up events set their matrices on
				// the same view.
				this.view = (ImageView) view;
				start.set(motionEvent.getX(), motionEvent.getY());
				break;
			case MotionEvent.ACTION_UP:
				cropInProgress = false;
				boolean isValueChaged = false;
				System.out.println(" mScaleFactor " + mScaleFactor
						+ " mRotationDegrees " + mRotationDegrees);
				// The pivot, size and angle arguments are passed along, but the check uses only
				// the view's current image matrix.
				isValueChaged = switchImage(scaledImageCenterX,
						scaledImageCenterY, mImageWidth * mScaleFactor,
						mImageHeight * mScaleFactor, view, mRotationDegrees);
				Log.i(this.getClass().getSimpleName(), "switchImage="
						+ isValueChaged);
				if (isValueChaged) {

					// The previously accepted state is restored, and the matrix is rebuilt from it
					// in the same order that ACTION_MOVE uses.
					mRotationDegrees = tempmRotationDegrees;
					mFocusX = tempmFocusX;
					mFocusY = tempmFocusY;
					mScaleFactor = tempmScaleFactor;
					scaledImageCenterX = tempscaledImageCenterX;
					scaledImageCenterY = tempscaledImageCenterY;

					mMatrix.reset();
					mMatrix.postScale(mScaleFactor, mScaleFactor);
					mMatrix.postRotate(mRotationDegrees, scaledImageCenterX,
							scaledImageCenterY);
					mMatrix.postTranslate(mFocusX - scaledImageCenterX,
							mFocusY - scaledImageCenterY);

					this.view.setImageMatrix(mMatrix);

				} else {
					tempmRotationDegrees = mRotationDegrees;
					tempmFocusX = mFocusX;
					tempmFocusY = mFocusY;
					tempmScaleFactor = mScaleFactor;
					tempscaledImageCenterX = scaledImageCenterX;
					tempscaledImageCenterY = scaledImageCenterY;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println(" mScaleFactor " + mScaleFactor
						+ " mRotationDegrees " + mRotationDegrees);
				// The matrix is scaled about the origin, rotated about the scaled centre, then
				// translated so the centre lands on the focus. Example: a width of 804 at scale 1
				// gives centre 402, and focus 500 translates by 98.
				scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
				scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;
				mMatrix.reset();
				mMatrix.postScale(mScaleFactor, mScaleFactor);
				mMatrix.postRotate(mRotationDegrees, scaledImageCenterX,
						scaledImageCenterY);
				mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY
						- scaledImageCenterY);
				this.view.setImageMatrix(mMatrix);
				isValueChaged = switchImage(scaledImageCenterX,
						scaledImageCenterY, mImageWidth * mScaleFactor,
						mImageHeight * mScaleFactor, view, mRotationDegrees);
				Log.i(this.getClass().getSimpleName(), "switchImage="
						+ isValueChaged);
				// A covered frame makes this state the new fallback.
				if (!isValueChaged) {
					tempmRotationDegrees = mRotationDegrees;
					tempmFocusX = mFocusX;
					tempmFocusY = mFocusY;
					tempmScaleFactor = mScaleFactor;
					tempscaledImageCenterX = scaledImageCenterX;
					tempscaledImageCenterY = scaledImageCenterY;
				} else if (mMoveDetector.isInProgress()) {
					if (!mScaleDetector.isInProgress()
							&& !mRotateDetector.isInProgress()) {
						mRotationDegrees = tempmRotationDegrees;
						mFocusX = tempmFocusX;
						mFocusY = tempmFocusY;
						mScaleFactor = tempmScaleFactor;
						scaledImageCenterX = tempscaledImageCenterX;
						scaledImageCenterY = tempscaledImageCenterY;

						mMatrix.reset();
						mMatrix.postScale(mScaleFactor, mScaleFactor);
						mMatrix.postRotate(mRotationDegrees,
								scaledImageCenterX, scaledImageCenterY);
						mMatrix.postTranslate(mFocusX - scaledImageCenterX,
								mFocusY - scaledImageCenterY);
						this.view.setImageMatrix(mMatrix);
					}

				}
				break;
			}

			Log.e("mScaleFactor  ", "       -----  " + tempmScaleFactor
					+ "     ---     " + mFocusY);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}
		// Always returns true, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Tests the sign of the 2D cross product of (b − a) and (c − a). In screen coordinates with y
	 * pointing down, a point below a left-to-right edge gives a positive value: edge (0,0)→(100,0)
	 * and point (10,5) give 100×5 − 0×10 = 500. A point exactly on the edge gives 0 and counts as
	 * false.
	 */
	public boolean isLeft(PointF a, PointF b, PointF c) {

		return ((b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)) > 0;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_bt) {
			onCancelButtonClick();
		}

		else if (v.getId() == R.id.next_bt) {
			// A done tap is ignored while a finger is still down.
			if (!cropInProgress)
				onCropImageButton();
		}
	}

	/**
	 * Opens the named asset and decodes it; an IOException on open is only logged.
	 */
	public Bitmap getBitmapFromAssets(String sName) {
		AssetManager am = getAssets();
		InputStream is = null;
		try {
			is = am.open(sName);
		} catch (IOException e2) {
			e2.printStackTrace();
			Utility.logException(e2);
		}
		Bitmap bMap = BitmapFactory.decodeStream(is);
		return bMap;

	}

	/**
	 * Sizes the crop frame for a holder of the given proportions. A landscape holder takes 80% of
	 * the screen width; a portrait holder starts at 80% and narrows by 1% of the screen width
	 * until its height fits 70% of the area below the header; a square holder takes 80% for both
	 * sides. Example: a 1080×1920 screen with a 150-pixel header allows 1239 pixels of height. A
	 * 30×20 holder gets 864×576; a 20×30 holder stops at 79−3=76% after the widths 864, 853.2,
	 * 842.4 and 831.6 give heights over the limit, ending at 820.8×1231.2.
	 */
	public void newNewCrop(float pictureWidth, float pictureHeight,
			float isByBookfaceRatio) {
		float screenWidth = mScreenWidth;

		float calendarOpenWidth = (float) (screenWidth * 80) / 100;

		float parentViewHieght = (mScreenHeight - hHeight);
		float calendarOpenHeight = (float) (parentViewHieght * 70) / 100;
		float tmpVal = 0f;
		if (pictureWidth > pictureHeight) {
			tmpVal = calendarOpenWidth;

			widthMesh = tmpVal;
			heightMesh = (float) tmpVal / pictureWidth * pictureHeight;
			orientation = landscape;
		} else if (pictureWidth < pictureHeight) {
			int i = 0;
			float tmpVal1;
			// shrink the frame width step by step until its height fits
			do {
				tmpVal1 = (float) (screenWidth * (80 - i)) / 100;
				widthMesh = tmpVal1;
				heightMesh = (float) tmpVal1 / pictureWidth * pictureHeight;
				i++;
			} while (heightMesh > calendarOpenHeight);
			orientation = portrait;
		} else {
			tmpVal = calendarOpenWidth;
			heightMesh = tmpVal;
			widthMesh = tmpVal;
			orientation = square;
		}
		float imageRatio = (float) (pictureWidth / pictureHeight);
		// When the passed ratio exceeds 1.7 and the integer part of the holder ratio differs from
		// it, the frame shrinks: to half height for holders no wider than tall, otherwise to 70%
		// height, with the width rederived from the holder ratio.
		if (isByBookfaceRatio > 1.7 && (int) imageRatio != isByBookfaceRatio) {
			if (imageRatio <= 1) {
				heightMesh = heightMesh / 2;
				widthMesh = heightMesh * imageRatio;
			} else {
				heightMesh = (float) ((heightMesh * 70) / 100);
				widthMesh = heightMesh * imageRatio;
			}
		}
		// The offsets centre the frame horizontally and vertically, after subtracting 64 pixels
		// from the screen height.
		xPosMesh = (float) ((mScreenWidth - widthMesh) / 2);
		yPosMesh = (float) (((mScreenHeight - 64) - heightMesh) / 2);
	}

	/**
	 * Reports Status false with RESULT_OK and clears CHANGES_DONE, so the caller can tell cancel
	 * from a completed crop.
	 */
	public void onCancelButtonClick() {
		try {
			Constant.CHANGES_DONE = false;
			Intent returnIntent = new Intent();
			returnIntent.putExtra("Status", false);
			setResult(RESULT_OK, returnIntent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}
	}

	/**
	 * Writes the cropped bitmap as JPEG at quality 100 to cached.jpg in the cache directory and
	 * points mImageCaptureUri at it. It then adds the current zoom to the zoom stored in the pojo
	 * and finishes with Status true. Example: a stored 0.5 and a current 1.2 become 1.7, which
	 * lowers the maximum zoom next time. A null or recycled bitmap returns at once without
	 * finishing.
	 */
	private void saveToCache(Bitmap pictureBitmap) {
		try {
			if (pictureBitmap == null || pictureBitmap.isRecycled()) {
				return;
			}
			File imgFileCache = new File(getCacheDir(), "cached.jpg");
			mImageCaptureUri = Uri.fromFile(imgFileCache);
			FileOutputStream imgOutStream = null;
			try {
				imgOutStream = new FileOutputStream(imgFileCache);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			// When the stream cannot be opened, nothing is written, but the zoom update and finish
			// below still run.
			if (imgOutStream != null) {
				pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						imgOutStream);
				try {
					imgOutStream.flush();
					imgOutStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					Utility.logException(e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		if (pref != null) {
			pref = new PreferencesUtil(mContext);
		}
		float lastZoomFactor = mCropImagePojo.getZoomFactor();
		mCropImagePojo.setZoomFactor(lastZoomFactor + mScaleFactor);
		Intent returnIntent = new Intent();
		returnIntent.putExtra("Status", true);
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * Starts the save task and then sets the result and finishes at once, without waiting for the
	 * background save; the task's onPostExecute later calls finish again.
	 */
	public void onDoneButtonClick() {
		try {

			sSavePhotoTask = new SavePhotoTask();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				sSavePhotoTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				sSavePhotoTask.execute();
			}

			Intent returnIntent = new Intent();
			returnIntent.putExtra("Status", true);
			setResult(RESULT_OK, returnIntent);
			finish();

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}
	}

	/**
	 * Deletes both cache images; a file that does not exist is simply not deleted.
	 */
	private void clearCache() {
		try {

			File imgFileCache = new File(getCacheDir(), "originalcached.jpg");
			imgFileCache.delete();
			imgFileCache = new File(getCacheDir(), "cached.jpg");
			imgFileCache.delete();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}
	}

	/**
	 * Replaces the project's stored image with the decoded cached crop and replaces the
	 * edited-original copy with the given bitmap. Each old copy is deleted before the new one is
	 * saved under the same name and project. A null or recycled bitmap skips the whole save.
	 */
	private void saveToSDCARD(Bitmap pictureBitmap) {
		try {
			if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
				Bitmap bmpCameraBitmap = null;

				File imgFileCache = new File(getCacheDir(), "cached.jpg");
				bmpCameraBitmap = utility.decodeFile(imgFileCache, mContext);

				if (globalState.getProductListDetailBean().getPreview()
						.equalsIgnoreCase("MOUSEPAD")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("PILLOW")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("CARD-SINGLE")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("PUZZLE")
						|| Constant.ALLCANVAS.contains(globalState
								.getProductListDetailBean().getPreview())) {
				} else if (globalState.getProductListDetailBean().getPreview()
						.equalsIgnoreCase("MUG")) {
				}

				utility.deleteImageBitmap(mContext, mImageName,
						pref.getProjectName());
				utility.saveImage(mContext, bmpCameraBitmap, mImageName,
						pref.getProjectName());

				utility.deleteEditedImageBitmap(mContext, mImageName,
						pref.getProjectName());
				utility.saveImageOriginalEdited(mContext, mBitmap, mImageName,
						pref.getProjectName());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Shows a resolution alert whose OK button resets the transform through setContainer and
	 * refits the image with centerFitImage before closing.
	 */
	public void showAlertDialogForCheckResolution() {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);

			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);

			title.setText(utility.getString(constant.Crop_alert_title,
					pref.getCheckedRadioButtonName(mContext)));
			msg.setText(utility.getString(constant.Crop_alert_message,
					pref.getCheckedRadioButtonName(mContext)));
			cancel.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			ok.setText(utility.getString(constant.Crop_alert_ok,
					pref.getCheckedRadioButtonName(mContext)));

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOrignalImage.setScaleType(ImageView.ScaleType.FIT_XY);
					setContainer(mBitmap);
					mOrignalImage.setScaleType(ImageView.ScaleType.MATRIX);
					mMatrix.postScale(mScaleFactor, mScaleFactor);
					mOrignalImage.setImageMatrix(mMatrix);

					centerFitImage(mBitmap);

					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}
	}

	/**
	 * Fills mBitmap, preferring cached.jpg in the cache directory and falling back to the given
	 * file, then to the project image by name. Decoding the given file retries at sample sizes 3,
	 * 6 and 6 on out-of-memory errors, and each sampled decode overwrites the original size with
	 * the decoded size. BitmapFactory rounds a sample size down to a power of two, so 3 decodes
	 * like 2 and 6 like 4.
	 */
	private void loadPhoto(String imageFileName) {
		try {
			try {
				// The previous bitmap is recycled before decoding so its pixel memory can be
				// reclaimed first.
				if (mBitmap != null) {
					mBitmap.recycle();
				}
				File imgFileCache = new File(getCacheDir(), "cached.jpg");
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false; // Disable Dithering mode
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				mBitmap = BitmapFactory.decodeFile(
						imgFileCache.getAbsolutePath(), options);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
				mBitmap = null;
			} catch (OutOfMemoryError oom) {
				freeMemory();
				File imgFileCache = new File(getCacheDir(), "cached.jpg");
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false; // Disable Dithering mode
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// On out-of-memory the cache file is decoded again at half width and height.
				options.inSampleSize = 2;
				mBitmap = BitmapFactory.decodeFile(
						imgFileCache.getAbsolutePath(), options);
			}

			if (imageFileName != null && imageFileName.length() != 0
					&& !imageFileName.equalsIgnoreCase("")) {
				try {
					if (mBitmap == null) {
						try {

							mBitmap = BitmapFactory.decodeFile(imageFileName);

						} catch (OutOfMemoryError oom) {
							try {
								freeMemory();
								BitmapFactory.Options options1 = new BitmapFactory.Options();
								options1.inSampleSize = 3;
								mBitmap = BitmapFactory.decodeFile(
										imageFileName, options1);
								originalHeight = mBitmap.getHeight();
								originalWidth = mBitmap.getWidth();
								System.gc();
								Utility.logException(oom);
								oom.printStackTrace();
							} catch (OutOfMemoryError e) {

								try {
									freeMemory();
									BitmapFactory.Options options1 = new BitmapFactory.Options();
									options1.inSampleSize = 6;
									mBitmap = BitmapFactory.decodeFile(
											imageFileName, options1);
									originalHeight = mBitmap.getHeight();
									originalWidth = mBitmap.getWidth();
									System.gc();
									Utility.logException(e);
									e.printStackTrace();
								} catch (OutOfMemoryError oom2) {
									freeMemory();

									BitmapFactory.Options options1 = new BitmapFactory.Options();
									options1.inSampleSize = 6;
									mBitmap = BitmapFactory.decodeFile(
											imageFileName, options1);
									originalHeight = mBitmap.getHeight();
									originalWidth = mBitmap.getWidth();
									System.gc();
									Utility.logException(oom2);
									oom2.printStackTrace();
								} catch (Exception e1) {
									oom.printStackTrace();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}
						// Bitmaps from the file are made mutable and then rotated upright from the
						// file's EXIF data; a bitmap from the cache only needs to be made mutable.
						if (mBitmap != null && !mBitmap.isMutable()) {
							mBitmap = PhotoProcessing.makeBitmapMutable(mBitmap);
						}
						if (mBitmap != null) {
							mBitmap = utility.adjustImageOrientation(mBitmap,
									new File(imageFileName));
						}
					} else {
						if (mBitmap != null && !mBitmap.isMutable()) {
							mBitmap = PhotoProcessing.makeBitmapMutable(mBitmap);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				} catch (Error oom2) {
					oom2.printStackTrace();
					System.gc();
					Utility.logException(oom2);

				}
			} else if (mBitmap == null) {
				// Without a file name, the image saved in the project under mImageName is loaded
				// instead.
				mBitmap = utility.getImageBitmap(this, mImageName,
						pref.getProjectName());

				if (mBitmap != null && !mBitmap.isMutable()) {
					mBitmap = PhotoProcessing.makeBitmapMutable(mBitmap);
				}
			}
		} catch (Error oom2) {
			oom2.printStackTrace();
			System.gc();
			Utility.logException(oom2);

		} catch (Exception e1) {
			e1.printStackTrace();
			Utility.logException(e1);

		}
	}

	/**
	 * Closes the static progress dialog only while the activity is not finishing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {

			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				if (!((Activity) mContext).isFinishing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		}
	}

	/**
	 * Requests pending finalizers and garbage collection before a decode is retried; the runtime
	 * treats both as hints.
	 */
	public void freeMemory() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}
}
