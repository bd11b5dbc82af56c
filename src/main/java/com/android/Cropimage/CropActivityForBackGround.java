/*
 * Shows a background image under a fixed crop window, lets the user pan and zoom it, and writes
 * the resulting crop rectangle back into the BackgroundPojo passed in the fragment arguments.
 * onCreateView wires the views, then preparData reads the arguments, places the click area on
 * screen and starts TaskLoadBitmap. That task sizes the crop window (customImageCalculations),
 * reads the image bounds into oWidth/oheight, fits the image to cover the window
 * (getAspectRatioFitImage) and decodes a compressed preview, after which onPostExecute lays
 * everything out. Pressing crop runs TaskSaveBitmap, whose cropImageBitmap maps the ZoomLayout
 * rectangle back to unrotated image pixels; the pojo then goes to the host through Communicator
 * and the fragment removes itself. newWidth/newHeight, oWidth/oheight, angle and imageSize are
 * written by the load task, so the resolution checks and cropping are only meaningful after it has
 * finished.
 */
package com.android.Cropimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ProductListDetailBean;
import com.android.interFace.Communicator;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.R;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Hosted by an activity that must implement Communicator, because both the close and crop paths
 * cast mContext to it to deliver the result.
 */
public class CropActivityForBackGround extends Fragment implements View.OnClickListener {
	public static final int CROP_RESULT_CODE_FOR_BACKGROUND = 503;
	private ZoomLayout zoom_view;
	private ImageView cropImageView;
	private RotateLayout rotateLayout;
	private ImageView CropImageView_background;
	private ImageView ivLeft;
	private ImageView ivRight;
	private ImageView ivTop;
	private ImageView ivBottom;
	private RelativeLayout cropView;
	private FrameLayout crop_window;
	private ImageView cropButton;
	private ImageView closeButton;
	private View view;
	private Context mContext;
	/**
	 * Kept as the argument strings and parsed with Float.parseFloat in customImageCalculations, so
	 * they must hold numbers when the load task runs.
	 */
	String PAGE_HEIGHT;

	String PAGE_WIDTH;
	private ProductListDetailBean productListDetailBean;
	/**
	 * Positions 7 and 8 are treated as spreads: the crop width is doubled before scaling and the
	 * saved pojo gets spread "true". Stays 0 when the argument is absent.
	 */
	private int PAGE_POSITION;
	private int mScreenHeight;
	private int mScreenWidth;
	private BackgroundPojo mCropImagePojo;
	private ImageView rotateButton;
	private byte INDEX_OF_IMAGE;
	/**
	 * Together with the CARD-SINGLE preview, page index 1 selects the full page rectangle as crop
	 * area instead of the click area.
	 */
	private byte INDEX_OF_PAGE;
	private byte PAGE_TYPE;
	private RelativeLayout headreLayout;
	private Utility utility;
	Bundle bundle = null;
	private ProgressDialog mProgressDialog;
	private ImageView ivWarning;
	/**
	 * Prefix c is the crop area and p the page area, in screen pixels: x1/y1 are left/top offsets,
	 * x2/y2 the remaining distance to the right/bottom screen edge, w/h the size.
	 */
	float cx1 = 0, cy1 = 0, cx2 = 0, cy2 = 0, cw = 0, ch = 0, px1 = 0, py1 = 0, px2 = 0, py2 = 0, pw = 0, ph = 0;
	/**
	 * Filled by getAspectRatioFitImage: index 0 is the fitted image width, index 1 the fitted
	 * height.
	 */
	float[] imageSize = new float[2];
	/**
	 * Either WARNING or empty; copied into the crop bean so the warning state travels with the
	 * saved crop.
	 */
	private String resolutionCheck = "";
	private GlobalState globalState;
	private String WARNING = "WARNING";
	/**
	 * Set to the file name of the loaded source path; saveToSDCARD prefixes it with a unique code
	 * before saving.
	 */
	private String mImageName = null;
	/**
	 * Image pixel bounds in displayed orientation: for 90 or 270 degree rotations the decoded
	 * width and height are swapped when read.
	 */
	private int oWidth;
	private int oheight;
	/**
	 * Copied from the pojo rotation in the load task; cropImageBitmap branches on 90, 180 and 270.
	 */
	private int angle = 0;
	private PreferencesUtil pref;
	private int backgroundRotationAngle = 0;
	private float startcurrentWidth = 0;
	private Constant constant;
	CropActivityForBackGround fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initLayout must run before preparData, which resets zoom_view.scale and later relies on
		// the views found there. Any exception is only printed, and the possibly partial view is
		// still returned.
		try {
			view = inflater.inflate(R.layout.activity_crop, container, false);
			// Keeps the same fragment instance across configuration changes, so the fields and
			// running tasks are not rebuilt with it.
			setRetainInstance(true);
			initLayout();
			preparData();
			// Closes a progress dialog kept statically on BaseActivity, if one has been set.
			if (BaseActivity.progresssingletouch != null)
				BaseActivity.progresssingletouch.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Scales the crop area (cw x ch) so its longer side equals the page width limit, then shrinks
	 * it to fit 90% of the screen width and 65% of its height, keeping the aspect ratio. Example:
	 * cw 300, ch 200, page 1000 x 600 gives min 1000, ratio 1000/300, so 1000 x 666.7; on a 1080 x
	 * 1920 screen the width cap 972 scales it to 972 x 648, and the height cap 1248 leaves it.
	 */
	private void customImageCalculations() {
		// Writes the doubled width back into the field cw, so later readers of cw see the spread
		// width too.
		if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {
			cw = cw * 2;
		}
		float width1 = cw;
		float height1 = ch;
		float width2 = Float.parseFloat(PAGE_WIDTH);
		float height2 = Float.parseFloat(PAGE_HEIGHT);
		// For a landscape page the limit is the page width unless it exceeds twice the height; for
		// portrait or square pages, the page height unless it exceeds twice the width.
		if (width2 > height2) {
			float min = MIN(width2, height2 * 2);
			float max = MAX(width1, height1);
			float ratio = min / max;
			newWidth = width1 * ratio;
			newHeight = height1 * ratio;
		} else {
			float min = MIN(width2 * 2, height2);
			float max = MAX(width1, height1);
			float ratio = min / max;
			newWidth = width1 * ratio;
			newHeight = height1 * ratio;
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) (mContext)).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		float newHeightTemp = displayMetrics.heightPixels * 0.65f;
		float newWidthTemp = displayMetrics.widthPixels * 0.9f;
		// Width is clamped first and height second, each scaling both sides, so the result fits
		// both caps.
		if (newWidth >= newWidthTemp) {
			float adjustScale = newWidthTemp / newWidth;
			newHeight = (newHeight * adjustScale);
			newWidth = (newWidth * adjustScale);
		}
		if (newHeight >= newHeightTemp) {
			float adjustScale = newHeightTemp / newHeight;
			newHeight = (newHeight * adjustScale);
			newWidth = (newWidth * adjustScale);
		}
	}

	/**
	 * Returns the larger value boxed as Float; on a tie it returns b.
	 */
	public Float MAX(float a, float b) {
		return (a > b) ? a : b;
	}

	/**
	 * Returns the smaller value boxed as Float; on a tie it returns a.
	 */
	public Float MIN(float a, float b) {
		return (a > b) ? b : a;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the static flag on BaseActivity at creation time, before any view exists.
		BaseActivity.FROM_BACKGROUND_EDIT = true;
	}

	String className;

	/**
	 * initialize instances of all view from xml.
	 */
	private void initLayout() {
		try {
			mContext = getActivity();
			zoom_view = (ZoomLayout) view.findViewById(R.id.zoom_view);
			// Hands this fragment to the ZoomLayout so the layout holds a reference back to it.
			zoom_view.getInstanceOfFragmentForBackground(this);
			cropImageView = (ImageView) view.findViewById(R.id.CropImageView);
			rotateLayout = (RotateLayout) view.findViewById(R.id.rotateImages);
			CropImageView_background = (ImageView) view.findViewById(R.id.CropImageView_background);
			ivLeft = (ImageView) view.findViewById(R.id.left);
			ivRight = (ImageView) view.findViewById(R.id.right);
			ivTop = (ImageView) view.findViewById(R.id.top);
			ivBottom = (ImageView) view.findViewById(R.id.botom);
			// cropView holds the layout with id crop_window while the field crop_window holds the
			// one with id frame; onPostExecute positions the former and sizes the latter.
			cropView = (RelativeLayout) view.findViewById(R.id.crop_window);
			crop_window = (FrameLayout) view.findViewById(R.id.frame);
			cropButton = (ImageView) view.findViewById(R.id.Button_crop);
			closeButton = (ImageView) view.findViewById(R.id.Button_close);
			rotateButton = (ImageView) view.findViewById(R.id.Button_rotate);
			ivWarning = (ImageView) view.findViewById(R.id.iv_warning);
			// Keeps the crop button drawn above its siblings so it stays clickable over the image.
			cropButton.bringToFront();
			cropButton.setOnClickListener(this);
			closeButton.setOnClickListener(this);
			rotateButton.setOnClickListener(this);
			headreLayout = (RelativeLayout) view.findViewById(R.id.header_layout);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the arguments, computes the crop area and starts loading the image.
	 */
	private void preparData() {
		// Resets the zoom to 1 before a new image is laid out.
		zoom_view.scale = 1f;
		mContext = getActivity();
		utility = Utility.getInstance(mContext);
		pref = new PreferencesUtil(mContext);
		globalState = GlobalState.getInstance();
		constant = new Constant();
		bundle = this.getArguments();
		Resources resources = getResources();
		// Each argument is optional except the pojo, which is dereferenced unconditionally further
		// down.
		if (bundle.containsKey(resources.getString(R.string.key_crop_image_pojo))) {
			mCropImagePojo = (BackgroundPojo) bundle.getParcelable(resources.getString(R.string.key_crop_image_pojo));
		}
		if (bundle.containsKey(resources.getString(R.string.key_crop_image_index))) {
			INDEX_OF_IMAGE = bundle.getByte(resources.getString(R.string.key_crop_image_index));
		}
		if (bundle.containsKey(resources.getString(R.string.key_crop_page_index))) {
			INDEX_OF_PAGE = bundle.getByte(resources.getString(R.string.key_crop_page_index));
		}
		if (bundle.containsKey(resources.getString(R.string.key_crop_page_type))) {
			PAGE_TYPE = bundle.getByte(resources.getString(R.string.key_crop_page_type));
		}
		if (bundle.containsKey("pageWidth")) {
			PAGE_WIDTH = bundle.getString("pageWidth");
		}
		if (bundle.containsKey("pageHeight")) {
			PAGE_HEIGHT = bundle.getString("pageHeight");
		}
		if (bundle.containsKey("pagePosition")) {
			// PAGE_POSITION keeps 0 when the key is absent; the fallback 10 applies only when the
			// key maps to null.
			PAGE_POSITION = Integer.parseInt(bundle.getString("pagePosition", String.valueOf(10)));
		}
		if (bundle.containsKey("className")) {

			className = bundle.getString("className");
		}
		backgroundRotationAngle = mCropImagePojo.getRotationInt();
		productListDetailBean = globalState.getProductListDetailBean();
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// When an edited URL exists it is used for both the decoded path and the fallback URI;
		// otherwise the scaled source and the original source are used.
		String edited_url = mCropImagePojo.getEditedUrl();
		String source_url = mCropImagePojo.getEditedUrl();

		if (edited_url == null || edited_url.equals("")) {
			edited_url = mCropImagePojo.getScaledSource();
			source_url = mCropImagePojo.getSource();
			if (edited_url == null || edited_url.equals("")) {
				// Builds the scaled source once and stores it on the pojo, so later openings of
				// the same background reuse it.
				if (mCropImagePojo.getScaledSource() == null) {
					String scaledSource = utility.getScaledBackground(mCropImagePojo.getSource(), mContext);
					mCropImagePojo.setScaledSource(scaledSource);
				}
				edited_url = utility.getScaledBackground(mCropImagePojo.getScaledSource(), mContext);
				source_url = utility.getScaledBackground(mCropImagePojo.getSource(), mContext);
			}
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		mScreenHeight = displayMetrics.heightPixels;
		mScreenWidth = displayMetrics.widthPixels;
		px1 = mCropImagePojo.getPixelX();
		py1 = mCropImagePojo.getPixelY();
		pw = mCropImagePojo.getPixelWidth();
		ph = mCropImagePojo.getPixelHeight();
		// Right and bottom margins of the page area. Example: screen width 1080, px1 90, pw 900
		// gives px2 90.
		px2 = (mScreenWidth - (px1 + pw));
		py2 = (mScreenHeight - (py1 + ph));
		cw = pw;
		ch = ph;
		cx1 = px1;
		cy1 = py1;
		cx2 = px2;
		cy2 = py2;
		if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE") && INDEX_OF_PAGE == 1) {
			cw = pw;
			ch = ph;
			cx1 = px1;
			cy1 = py1;
			cx2 = px2;
			cy2 = py2;
		} else {
			// Otherwise the crop area is the pojo click area, positioned relative to the page
			// origin.
			cw = mCropImagePojo.getClickArea().getWidth();
			ch = mCropImagePojo.getClickArea().getHeight();

			cx1 = px1;
			cy1 = py1;
			// Every branch ends with cx1 = px1 + click x and cy1 = py1 + click y, with the far
			// margins recomputed from cw/ch. Example: px1 90, click x -30, cw 960, screen width
			// 1080 gives cx1 60 and cx2 60.
			if (mCropImagePojo.getClickArea().getX() > 0 && mCropImagePojo.getClickArea().getY() > 0) {
				cx1 = px1 + mCropImagePojo.getClickArea().getX();
				cy1 = py1 + mCropImagePojo.getClickArea().getY();
				cx2 = (mScreenWidth - (cx1 + cw));
				cy2 = (mScreenHeight - (cy1 + ch));
			} else {
				if (mCropImagePojo.getClickArea().getY() < 0) {
					cy1 = py1 + mCropImagePojo.getClickArea().getY();
					cy2 = (mScreenHeight - (cy1 + ch));
				} else {
					cy1 = py1 + mCropImagePojo.getClickArea().getY();
					cy2 = (mScreenHeight - (cy1 + ch));
				}
				if (mCropImagePojo.getClickArea().getX() < 0) {
					cx1 = px1 + mCropImagePojo.getClickArea().getX();
					cx2 = (mScreenWidth - (cx1 + cw));
				} else {
					cx1 = px1 + mCropImagePojo.getClickArea().getX();
					cx2 = (mScreenWidth - (cx1 + cw));
				}
			}
		}

		// Cleared here and set to true only when the crop button is pressed.
		Constant.isFromCropForHCHP = false;
		// params[0] is the path decoded for bounds and preview, params[1] the fallback used for
		// the URI.
		new TaskLoadBitmap().execute(new String[]{source_url, edited_url});


	}

	/**
	 * Crop window size in pixels: written by customImageCalculations on the task thread and read
	 * by getAspectRatioFitImage and onPostExecute.
	 */
	float newWidth;
	float newHeight;

	/**
	 * Returns a size that covers the crop window: when the window is relatively wider than the
	 * image, the width is matched and the height is width divided by the source ratio; otherwise
	 * the height is matched and the width scaled. Example: window 972 x 648 (1.5) and image 4000 x
	 * 3000 (1.33) gives 972 x 729. Matched widths round the other side, matched heights truncate
	 * it to int.
	 */
	private float[] getAspectRatioFitImage(float imageWidth, float imageHeight) {
		float[] newDimension = new float[2];
		try {
			// Stores the window size in the static container fields, shared by every instance of
			// this class.
			mContainerHeight = Math.round(newHeight);
			mContainerWidth = Math.round(newWidth);
			float containerAspectRatio = mContainerWidth / mContainerHeight;
			float srcAspectRatio = imageWidth / imageHeight;
			// These locals shadow the newWidth/newHeight fields, so the crop window size is not
			// changed here.
			float newHeight = imageHeight;
			float newWidth = imageWidth;
			float tn = 1.7f;
			if (containerAspectRatio >= 1) {
				if (srcAspectRatio >= 1) {
					if (containerAspectRatio > srcAspectRatio) {
						newWidth = mContainerWidth;
						newHeight = Math.round(newWidth / srcAspectRatio);

					} else {
						if (srcAspectRatio > tn) {
							newHeight = mContainerHeight;
							newWidth = (int) (srcAspectRatio * newHeight);
						} else {
							newHeight = mContainerHeight;
							newWidth = (int) (srcAspectRatio * newHeight);
						}
					}

				} else if (srcAspectRatio < 1) {
					if (containerAspectRatio > srcAspectRatio) {
						newWidth = mContainerWidth;
						newHeight = Math.round(newWidth / srcAspectRatio);
					} else {
						if (srcAspectRatio > tn) {
							newHeight = mContainerHeight;
							newWidth = (int) (srcAspectRatio * newHeight);
						} else {
							newHeight = mContainerHeight;
							newWidth = (int) (srcAspectRatio * newHeight);
						}
					}

				}
			} else if (containerAspectRatio < 1) {
				// A portrait window with a landscape or square image always has the smaller ratio,
				// so matching the height follows the same cover rule.
				if (srcAspectRatio >= 1) {
					newHeight = mContainerHeight;
					newWidth = (int) (srcAspectRatio * newHeight);
				} else if (srcAspectRatio < 1) {
					if (containerAspectRatio > srcAspectRatio) {
						newWidth = mContainerWidth;
						newHeight = Math.round(newWidth / srcAspectRatio);
					} else {
						newHeight = mContainerHeight;
						newWidth = (int) (srcAspectRatio * newHeight);

					}

				}

			}
			newDimension[0] = newWidth;
			newDimension[1] = newHeight;

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);

		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);

		}
		return newDimension;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Delivers a null result to the host and removes the fragment, leaving the pojo
			// unchanged.
			case R.id.Button_close:
				((Communicator) mContext).OnActivityResultFromFragment(null);
				getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
				break;
			case R.id.Button_crop:
				// Marks that the result comes from a crop before the save task starts.
				Constant.isFromCropForHCHP = true;
				new TaskSaveBitmap().execute();

				break;
			default:
				break;
		}

	}

	/**
	 * Runs on the TaskSaveBitmap worker thread. Takes the ZoomLayout crop rectangle in image pixel
	 * space, where right and bottom act as width and height, clamps it into the oWidth x oheight
	 * bounds, fills the pojo crop bean, then converts to unrotated image coordinates.
	 */
	private void cropImageBitmap() {
		Rect mCropRect = zoom_view.getCropRectBitmapForBG(oWidth, oheight);

		int xPos = mCropRect.left;
		int yPos = mCropRect.top;
		int right = mCropRect.right;
		int bottom = mCropRect.bottom;

		// On overflow the larger of offset and size absorbs it. Example: oWidth 4000, xPos 500,
		// size 3800 overflows by 300, so the size becomes 3500.
		if (xPos + right > oWidth) {
			if (right > xPos) {
				right = right - ((xPos + right) - oWidth);
			} else {
				xPos = xPos - ((xPos + right) - oWidth);
			}
		}

		if (yPos + bottom > oheight) {
			if (bottom > yPos) {
				bottom = bottom - ((yPos + bottom) - oheight);
			} else {
				yPos = yPos - ((yPos + bottom) - oheight);
			}
		}

		// A negative offset is cut to 0 and the size shrinks by the same amount.
		if (xPos < 0) {
			right = right + xPos;
			xPos = 0;
		}
		if (yPos < 0) {
			bottom = bottom + yPos;
			yPos = 0;
		}

		// The ZoomLayout state is stored first, then its width and height are overwritten with the
		// clamped values.
		mCropImagePojo.setCropBean(zoom_view.getCropState());
		mCropImagePojo.getCropBean().setWidth(right);
		mCropImagePojo.getCropBean().setHeight(bottom);
		mCropImagePojo.getCropBean().setOriginalHeight(oheight);
		mCropImagePojo.getCropBean().setOriginalWidth(oWidth);
		mCropImagePojo.getCropBean().setIsSaved("false");
		mCropImagePojo.setCroped("true");
		mCropImagePojo.getCropBean().setWarning(resolutionCheck);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = false;
		options.inPreferQualityOverSpeed = true;
		options.inSampleSize = 1;

		// From here width and height hold the right and bottom edges (offset plus size), as stored
		// by setRight and setBottom.
		int width = (int) Math.round(xPos + right);
		int height = (int) Math.round(yPos + bottom);
		// Maps a quarter turn back: x becomes the old top and y becomes oWidth minus the old right
		// edge. Example: oWidth 3000, x 200, y 100, size 1000 x 800 gives x 100, y 1800, right
		// 900, bottom 2800.
		if (angle == 90) {
			int sum = yPos + xPos;
			xPos = sum - xPos;
			yPos = oWidth - (sum - xPos + right);
			height = yPos + right;
			width = xPos + bottom;
		} else if (angle == 270) {
			int sum = yPos + xPos;
			int oldTop = sum - xPos;
			yPos = sum - oldTop;
			xPos = oheight - (oldTop + bottom);
			width = xPos + bottom;
			height = yPos + right;
		} else if (angle == 180) {
			yPos = oheight - (yPos + bottom);
			xPos = oWidth - (xPos + right);
			width = xPos + right;
			height = yPos + bottom;
		}
		// Negative edges are turned positive by flipping the sign.
		if (width < 0) {
			width = width * -1;
		}
		if (height < 0) {
			height = height * -1;
		}

		new Rect(xPos, yPos, width, height);
		mCropImagePojo.getCropBean().setXPos(xPos);
		mCropImagePojo.getCropBean().setYPos(yPos);
		mCropImagePojo.getCropBean().setRight(width);
		mCropImagePojo.getCropBean().setBottom(height);
		utility.getCroppedImageForBackground(mCropImagePojo);
	}

	/**
	 * Converts the required width to product units through the resolution factor and compares it
	 * with the image width in centimetres at full DPI and at half DPI. Example: oWidth 3000, DPI
	 * 300 gives 25.4 and 50.8; 30 shows the warning and returns true, 60 also caps
	 * ZoomLayout.MAX_ZOOM at the current scale and returns false. It sets ivWarning, so it belongs
	 * on the main thread; an unparsable number returns false with resolutionCheck unchanged.
	 */
	public boolean getResolutionCheck(float imageRequiredWidth) {
		try {
			float imgDPI = Float.parseFloat(productListDetailBean.getDPI());
			float oneCentimetterInPixelminus = (oWidth / (imgDPI / 2)) * 2.54f;
			float oneCentimetterInPixel = (oWidth / imgDPI) * 2.54f;
			float mImageOriginalWidth = Float.valueOf(productListDetailBean.getWidth());
			float imgResolutionFactor;
			// Canvas products add bleed on both sides to the product width; CARD-SINGLE uses the
			// bean's width factor directly.
			if (Constant.ALLCANVAS.contains(productListDetailBean.getPreview())) {
				float mImageOriginalWidthWithBleed = mImageOriginalWidth + Float.valueOf(productListDetailBean.getBleed()) * 2;
				imgResolutionFactor = pw / mImageOriginalWidthWithBleed;
			} else {
				if (productListDetailBean.getPreview().equalsIgnoreCase("CARD-SINGLE")) {
					imgResolutionFactor = productListDetailBean.getWidthFactor();
				} else {
					imgResolutionFactor = pw / mImageOriginalWidth;
				}
			}

			float ratioWidth = imageRequiredWidth / imgResolutionFactor;
			if (ratioWidth >= oneCentimetterInPixelminus) {
				resolutionCheck = WARNING;
				ivWarning.setImageResource(R.drawable.warning_yellow);
				ZoomLayout.MAX_ZOOM = zoom_view.scale;
				return false;
			}
			if (ratioWidth >= oneCentimetterInPixel && ratioWidth < oneCentimetterInPixelminus) {
				ivWarning.setImageResource(R.drawable.warning_yellow);
				resolutionCheck = WARNING;
				return true;
			} else {
				ivWarning.setImageBitmap(null);
				resolutionCheck = "";
				return true;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		return false;

	}

	/**
	 * Needs oWidth and imageSize from the load task. Runs the resolution check for the fitted
	 * width, then returns the half-DPI width divided by the starting width, minus a fixed offset.
	 * Example: 50.8 / 25 = 2.032, minus 0.22345 gives 1.80855. A non-numeric DPI throws here,
	 * since nothing catches it.
	 */
	public float calculateMaxZoomScaleValue() {
		float imgDPI = Float.parseFloat(productListDetailBean.getDPI());
		float oneCentimetter = (oWidth / (imgDPI / 2)) * 2.54f;
		float mImageOriginalWidth = Float.valueOf(productListDetailBean.getWidth());
		float imgResolutionFactor;
		if (Constant.ALLCANVAS.contains(productListDetailBean.getPreview())) {
			float mImageOriginalWidthWithBleed = mImageOriginalWidth + Float.valueOf(productListDetailBean.getBleed()) * 2;
			imgResolutionFactor = pw / mImageOriginalWidthWithBleed;
		} else {
			if (productListDetailBean.getPreview().equalsIgnoreCase("CARD-SINGLE")) {
				imgResolutionFactor = productListDetailBean.getWidthFactor();
			} else {
				imgResolutionFactor = pw / mImageOriginalWidth;
			}
		}
		startcurrentWidth = (imageSize[0]) / imgResolutionFactor;
		getResolutionCheck((imageSize[0]));
		float ratio = oneCentimetter / startcurrentWidth;
		ratio = ratio - 0.22345f;
		return ratio;
	}

	/**
	 * Returns null for a null or recycled bitmap; if writing fails inside the inner try, the empty
	 * string is returned. On success the path is also stored, as a file URI, in GlobalState and as
	 * the pojo source.
	 */
	private String saveToSDCARD(Bitmap bitmap) {
		String savedPath = "";
		if (bitmap != null) {
			try {
				if (bitmap.isRecycled()) {
					return null;
				}
				try {
					if (pref == null) {
						pref = new PreferencesUtil(mContext);
					}
					// Edited images live under a per-project hidden folder on external storage.
					File editedDir = new File(Environment.getExternalStorageDirectory() + "/ZenbeTec-SK/"
							+ pref.getProjectName() + "/.Edited/");
					if (editedDir.exists()) {
						File[] files = editedDir.listFiles();
						if (files.length > 0) {
							// oldest file first
							Arrays.sort(files, new Comparator<File>() {
								@Override
								@SuppressLint("NewApi")
								public int compare(File first, File second) {
									long firstModified = first.lastModified();
									long secondModified = second.lastModified();
									return firstModified < secondModified ? -1 : firstModified == secondModified ? 0 : 1;
								}
							});
							// Deletes only the single oldest file per call, once at least five
							// exist, so the folder stays small before the new image is added.
							if (files.length > 0 && files.length >= 5) {
								files[0].delete();
							}
						}
					}
					// mImageName is a field, so each call adds one more prefix to it.
					mImageName = utility.getUniCodeForEdit() + "_" + mImageName;
					utility.saveImageOriginalEdited(mContext, bitmap, mImageName, pref.getProjectName());
					String relativePath = "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/" + mImageName;
					savedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath;
					globalState.setImageUrl("file:///" + savedPath);
					mCropImagePojo.setSource(globalState.getImageUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return savedPath;
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Error e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}
		return null;
	}

	/**
	 * Shows the progress dialog, crops on a worker thread, then returns the updated pojo to the
	 * host and removes the fragment.
	 */
	class TaskSaveBitmap extends AsyncTask<Bitmap, Void, Void> {

		@Override
		protected Void doInBackground(Bitmap... params) {
			cropImageBitmap();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressDialog.setMessage(utility.getString(Constant.Edit_photo_cropping_message, pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();

				Utility.logException(e);
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			try {
				Log.v("log_tag", "next_bt");
				// Same spread rule as in customImageCalculations: positions 7 and 8 mark the pojo
				// as a spread.
				if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {
					mCropImagePojo.setSpread("true");
				} else {
					mCropImagePojo.setSpread("false");
				}
				// Puts the pojo back into the fragment's own argument bundle, so the host receives
				// the original arguments plus the updated pojo.
				bundle.putParcelable(getResources().getString(R.string.key_crop_image_pojo), mCropImagePojo);
				((Communicator) mContext).OnActivityResultFromFragment(bundle);
				getActivity().getSupportFragmentManager().beginTransaction().remove(CropActivityForBackGround.this).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Parameters are height then width; sizes the background view to the fitted image size.
	 */
	public void addBlackBG(int oheight, int oWidth) {
		if (CropImageView_background != null)
			CropImageView_background.setVisibility(View.VISIBLE);
		CropImageView_background.getLayoutParams().height = Math.round(oheight);
		CropImageView_background.getLayoutParams().width = Math.round(oWidth);
	}

	/**
	 * Static, so these sizes are shared by every instance of the fragment.
	 */
	private static float mContainerWidth, mContainerHeight;
	private static float mContainerWidthCustom, mContainerHeightCustom;

	/**
	 * Returns the width as height for quarter turns, otherwise the height; isImageRotateWidth does
	 * the mirror swap.
	 */
	private float isImageRotateHeight(int angle, float imageHeight, float imageWidth) {
		if (angle == 90 || angle == 270) {
			return imageWidth;
		} else {
			return imageHeight;
		}
	}

	private float isImageRotateWidth(int angle, float imageWidth, float imageHeight) {
		if (angle == 90 || angle == 270) {
			return imageHeight;
		} else {
			return imageWidth;
		}
	}

	/**
	 * Decodes on a worker thread and lays out views in onPostExecute. customImageCalculations must
	 * run first because getAspectRatioFitImage reads newWidth/newHeight.
	 */
	class TaskLoadBitmap extends AsyncTask<String, Void, Uri> {

		int imageHeigh;
		int imageWidth;
		Bitmap loadBitmap = null;

		@Override
		protected Uri doInBackground(String... params) {
			customImageCalculations();
			String imagePath = params[0];
			if (imagePath != null)
				if (imagePath.startsWith("file:")) {
					imagePath = imagePath.substring(imagePath.indexOf("/") + 1);
				}
			String original_image_name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
			mImageName = original_image_name;
			Log.i(getClass().getSimpleName(), "" + mImageName);
			angle = mCropImagePojo.getRotationInt();
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Reads only the dimensions, without allocating pixels, so large images can be
				// measured cheaply.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, options);
				if (angle == 90 || angle == 270) {
					oWidth = options.outHeight;
					oheight = options.outWidth;
				} else {
					oWidth = options.outWidth;
					oheight = options.outHeight;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			imageSize = getAspectRatioFitImage(oWidth, oheight);

			try {
				// The hardcover layout at position 8 with type L doubles the image size; the same
				// condition doubles the crop window and the ZoomLayout container below, so the
				// three checks must stay in sync.
				if (className != null && Constant.bookTypeHCHP != null && className.equals("HardCoverBook") && PAGE_POSITION == 8 && Constant.bookTypeHCHP.equals("L")) {
					imageHeigh = Math.round(imageSize[1] * 2);
					imageWidth = Math.round(imageSize[0] * 2);
				} else {
					imageHeigh = Math.round(imageSize[1]);
					imageWidth = Math.round(imageSize[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// This URI is shown only when the compressed preview could not be made.
			Uri uri = Uri.parse(new File(params[1]).getPath().toString());

			/* For image compression */
			try {
				// Limits the preview to 1000 x 1000 to bound memory; catching Error also covers
				// OutOfMemoryError, which leaves loadBitmap null.
				Compressor compressor = Compressor.getDefault(getActivity());
				compressor.setMaxHeight(1000);
				compressor.setMaxWidth(1000);
				loadBitmap = compressor.compressToBitmap(new File(imagePath));
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			return uri;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressDialog.setMessage(utility.getString(Constant.Edit_photo_cropping_message, pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();

				Utility.logException(e);
			}

		}

		@Override
		protected void onPostExecute(Uri result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (result != null) {
				try {
					int pos = headreLayout.getLayoutParams().height;
					DisplayMetrics displayMetrics = new DisplayMetrics();
					((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					// Centres the crop area vertically in the space below the header. Example:
					// 1920 screen, 150 header, 648 window gives a top margin of 561.
					float bottommargin = (((displayMetrics.heightPixels - pos) - newHeight) / 2);
					RelativeLayout.LayoutParams lm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lm.setMargins(0, (int) bottommargin, 0, 0);
					cropView.setLayoutParams(lm);
					RelativeLayout.LayoutParams lm2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lm2.setMargins(0, (int) bottommargin, 0, 0);
					// The same margin on rotateLayout keeps the image and crop window aligned.
					rotateLayout.setLayoutParams(lm2);
					// set image proportions on the crop page
					Log.d("NewHeightWidth ", newHeight + " - " + newWidth);
					cropImageView.getLayoutParams().height = Math.round(imageHeigh);
					cropImageView.getLayoutParams().width = Math.round(imageWidth);
					if (loadBitmap != null) {
						cropImageView.setImageBitmap(loadBitmap);
					} else {
						cropImageView.setImageURI(result);
					}
					addBlackBG(imageHeigh, imageWidth);
					float x1GrayPart = ((imageWidth - cw) / 2);
					float y1GrayPart = ((imageHeigh - ch) / 2);
					int xMultiplier = 0;
					int yMultiplier = 0;
					if (x1GrayPart < 0f) {
						xMultiplier = -1;
					} else if (x1GrayPart == 0) {
						xMultiplier = 0;
					} else {
						xMultiplier = 1;
					}
					if (y1GrayPart < 0f) {
						yMultiplier = -1;

					} else if (y1GrayPart == 0) {
						yMultiplier = 0;
					} else {
						yMultiplier = 1;
					}

					x1GrayPart = cx1;
					float x2GrayPart = mScreenWidth - imageWidth;
					y1GrayPart = cy1;
					float y2GrayPart = mScreenHeight - imageHeigh;
					// Quarter turns are applied with negated angles and 180 as is; angle 0 leaves
					// the layout unrotated.
					if (angle > 0) {
						if (angle == 90 || angle == 270) {
							rotateLayout.setAngle(-angle);
						} else {
							rotateLayout.setAngle(angle);
						}
					}
					rotateLayout.getLayoutParams().height = Math.round(imageHeigh);
					rotateLayout.getLayoutParams().width = Math.round(imageWidth);
					zoom_view.setMaxScaleFactor();
					// A previous crop bean restores the earlier pan and zoom; a first crop has
					// none and starts from the scale reset in preparData.
					if (mCropImagePojo.getCropBean() != null) {
						zoom_view.setCropState(mCropImagePojo.getCropBean());
					}
					if (className != null && Constant.bookTypeHCHP != null && className.equals("HardCoverBook") && PAGE_POSITION == 8 && Constant.bookTypeHCHP.equals("L")) {
						crop_window.getLayoutParams().height = Math.round(newHeight * 2);
						crop_window.getLayoutParams().width = Math.round(newWidth * 2);
					} else {
						crop_window.getLayoutParams().height = Math.round(newHeight);
						crop_window.getLayoutParams().width = Math.round(newWidth);
					}
					if (className != null && Constant.bookTypeHCHP != null && className.equals("HardCoverBook") && PAGE_POSITION == 8 && Constant.bookTypeHCHP.equals("L")) {
						// The container given to ZoomLayout matches the crop window size set just
						// above.
						zoom_view.setContainerWidth(newWidth * 2);
						zoom_view.setContainerHeight(newHeight * 2);
					} else {
						zoom_view.setContainerWidth(newWidth);
						zoom_view.setContainerHeight(newHeight);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A null URI removes the fragment without notifying the host.
				getActivity().getSupportFragmentManager().beginTransaction().remove(CropActivityForBackGround.this).commit();
			}
		}
	}
}
