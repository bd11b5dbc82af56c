package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Cropimage.CropBean;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BGNode;
import com.android.beans.BackgroundPojo;
import com.android.beans.ClickArea;
import com.android.beans.GridPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.TextPojo;
import com.github.rongi.rotate_layout.layout.RotateLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Activity base for screens that draw one page of a product into a bitmap. Rendering also writes
 * positions and click areas back into the page model.
 */
public class LoadCanvas extends BaseActivity {
	public String BackCover;
	public String FrontCover;
	int mIndex = 1;
	int mIndexfile = 0;

	private Dialog dialog;
	/**
	 * Per-page grid size as fractions of the canvas, indexed by page index. An index of 20 or more
	 * throws inside the grid step, which ends that step.
	 */
	private float[] gridwidth = new float[20];
	private float[] gridheight = new float[20];
	private JSONArray jsonArray = new JSONArray();
	private List<String> jsonObject = new ArrayList<String>();
	public List<String> allScreenshotList = new ArrayList<String>();

	String className,pageIndex;

	/**
	 * Renders one page as a pwith × pheight ARGB_8888 bitmap, drawing background, images, text,
	 * shadow, barcode or mask, then the calendar grid, so later layers cover earlier ones. lorR
	 * selects the source: 1 reads evenArrayList[ind], 2 reads oodArrayList[ind], 105 reads the
	 * second page of elementPojo as the back cover, and 39 reads the first page as the front
	 * cover. Besides the bitmap, the call writes spread flags, background geometry, image and text
	 * click areas, and the static PreviewActivity texts. Any throwable leaves through
	 * rethrowUnchecked.
	 */
	public Bitmap loadBitampLayout(int pwith, int pheight, int ind,
			boolean isShadowMood, int lorR,boolean isGridChanged) {

	try {
		className = mContext.getClass().getSimpleName();

		// Both locations are refreshed together, although only the left view is tested for null.
		if (leftLayoutImageView != null) {
			leftLayoutImageView.getLocationOnScreen(left_image_location);
			rightLayoutImageView.getLocationOnScreen(right_image_location);
		}
		float canvasWidth = pwith;
		canvas_width = canvasWidth;
		List<ImagePojo> image = new ArrayList<ImagePojo>();
		List<TextPojo> text = new ArrayList<TextPojo>();
		List<GridPojo> gridPojo = new ArrayList<GridPojo>();
		List<BackgroundPojo> backGroundPojo = new ArrayList<BackgroundPojo>();

		// Product page size. With the canvas size it gives the pixel factors: a 600 px canvas over
		// a width of 30 gives xFactor 20.
		float pageWidth = Float.valueOf(productListDetailBean
				.getWidth());
		float pageHeight = Float.valueOf(productListDetailBean
				.getHeight());
		Log.e("newpagewidth ", "" + pageWidth);

		parentPageHeight = pheight;
		parentPageWidth = pwith;

		String front_backgroung_imgsrc = "";
		// This local hides the field of the same name, so this method never writes that field. Its
		// value becomes each image's page id.
		String pageIndex = "-1";
		PagePojo pagePojo = null;
		int rotationAngle = 0;
		boolean spreadImage = false;
		boolean isSoftCoverFront = false;
		boolean isBackCover = false;

		if (lorR == 1) {
			try {
				// Left pages are numbered two above the index and right pages one above, so ind 0
				// gives " 2" here and " 1" on the right. The leading space is part of the id.
				pageIndex = " "+ (ind+2);
				pagePojo = evenArrayList.get(ind).getPagePojo();
				gridPojo = pagePojo.getGridPojo();
				image = pagePojo.getImagePojo();
				text = pagePojo.getTextPojo();
				backGroundPojo = pagePojo.getBackGroundPojo();
				BackgroundPojo background_pref = backGroundPojo.get(0);

				// Outside the soft cover preview, the first left page takes the cover text offset
				// in getXforPage.
				if (!className.equals("PreviewSoftCoverActivity_New")
						&& ind == 0) {
					setSoftCvrStatus = true;
				}
				// In the soft cover preview, the first left page is half of the front cover.
				isSoftCoverFront = className.equals("PreviewSoftCoverActivity_New") && ind == 0;

				// a page forms a spread with its neighbour when both share the same background
				try {
					if (oodArrayList != null) {
						List<BackgroundPojo> PrevBackGroundPojo;
						// The hard cover book pairs the even and odd pages at the same index.
						// Other screens pair a left page with the odd page one index earlier, and
						// the first left page has no partner.
						if (className.equals("HardCoverBook")) {
							try {
								PrevBackGroundPojo = oodArrayList.get(ind).getPagePojo().getBackGroundPojo();
							} catch (Exception exx) {
								exx.printStackTrace();
								PrevBackGroundPojo = null;
							}
						} else if (ind == 0) {
							PrevBackGroundPojo = null;
						} else {
							try {
								PrevBackGroundPojo = oodArrayList.get(ind - 1).getPagePojo().getBackGroundPojo();
							} catch (Exception ex) {
								ex.printStackTrace();
								PrevBackGroundPojo = null;
							}
						}

						// With no neighbouring background, the spread flag keeps its previous
						// value.
						if (PrevBackGroundPojo != null
								&& PrevBackGroundPojo.size() > 0) {
							if (backGroundPojo.get(0).getSource().equals(PrevBackGroundPojo.get(0).getSource())) {
								spreadImage = true;
								background_pref.setSpread("true");
							} else {
								background_pref.setSpread("false");
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Background choice, where the first match wins. Theme images use their source,
				// unrotated. Otherwise a hard cover crop with ADD_BG_HARDCOVERBOOK uses the raw
				// source, any other crop uses the stored crop path, then the edited url, then the
				// scaled source, then the source.
				try {
					if (!backGroundPojo.get(0).getSource().contains("theme_imges/")) {
						// A hard cover spread that is not coming back from the crop screen drops
						// its crop, so the whole source spans both pages. Its edited url is reset
						// to the source unless it came back from the filter screen.
						if (background_pref.getSpread() != null && background_pref.getSpread().equalsIgnoreCase("true")
								&& className.equals("HardCoverBook") && !Constant.isFromCropForHCHP) {
							background_pref.setCropBean(null);
							background_pref.setCroped("false");
							if (!Constant.isFromFilterForHCHP)
								background_pref.setEditedUrl(background_pref.getSource());
						}

						if (background_pref.getCropBean() != null && background_pref.isCroped() != null
								&& background_pref.isCroped().equalsIgnoreCase("true")
								&& className.equals("HardCoverBook") && Constant.ADD_BG_HARDCOVERBOOK) {
							front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
						} else if (background_pref.getCropBean() != null && background_pref.isCroped() != null
								&& background_pref.isCroped().equalsIgnoreCase("true")) {
							front_backgroung_imgsrc = utility.getCroppedImageForBackground(background_pref);
							front_backgroung_imgsrc = background_pref.getCropBean().getCropPath();
						} else if (background_pref.getEditedUrl() != null
								&& !background_pref.getEditedUrl().equalsIgnoreCase("")) {
							front_backgroung_imgsrc = background_pref.getEditedUrl();
						} else {
							front_backgroung_imgsrc = backGroundPojo.get(0).getScaledSource();
							if (front_backgroung_imgsrc == null || front_backgroung_imgsrc.equalsIgnoreCase("")
									|| front_backgroung_imgsrc.isEmpty()) {
								front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
							}
						}
						rotationAngle = backGroundPojo.get(0).getRotationInt();
					} else {
						front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
						rotationAngle = 0;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// Any failure falls back to the basic theme background, unrotated.
					front_backgroung_imgsrc = "theme_imges/00_basic_theme/bckg_iApp_01-i5.png";
					rotationAngle = 0;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Utility.logException(ex);
			}

		} else if (lorR == 2) {
			try {
				pageIndex = " "+(ind+1);
				setSoftCvrStatus = false;
				pagePojo = oodArrayList.get(ind).getPagePojo();
				image = pagePojo.getImagePojo();
				text = pagePojo.getTextPojo();
				backGroundPojo = pagePojo.getBackGroundPojo();
				BackgroundPojo background_pref = backGroundPojo.get(0);

				if (className.equals("PreviewSoftCoverActivity_New")) {
					// In the soft cover preview, the last odd page is half of the back cover.
					isBackCover = ind == oodArrayList.size() - 1;
				}

				try {
					List<BackgroundPojo> back_pg_backgroundpojo;
					// Mirror of the left-page rule: the hard cover book pairs the same index, and
					// other screens pair the even page one index later.
					if (className.equals("HardCoverBook")) {
						back_pg_backgroundpojo = evenArrayList.get(ind).getPagePojo().getBackGroundPojo();
					} else if (ind == evenArrayList.size()) {
						back_pg_backgroundpojo = null;
					} else {
						back_pg_backgroundpojo = evenArrayList.get(ind + 1).getPagePojo().getBackGroundPojo();
					}

					if (back_pg_backgroundpojo != null && back_pg_backgroundpojo.size() > 0) {
						if (backGroundPojo.get(0).getSource().equalsIgnoreCase(back_pg_backgroundpojo.get(0).getSource())) {
							spreadImage = true;
							background_pref.setSpread("true");
						} else {
							background_pref.setSpread("false");
						}
					}
				} catch (Exception ex) {
					// a missing following page leaves this page without a spread
				}

				try {
					if (!backGroundPojo.get(0).getSource().contains("theme_imges/")) {
						if (background_pref.getSpread() != null && background_pref.getSpread().equalsIgnoreCase("true")
								&& className.equals("HardCoverBook") && !Constant.isFromCropForHCHP) {
							background_pref.setCropBean(null);
							background_pref.setCroped("false");
							if (!Constant.isFromFilterForHCHP)
								background_pref.setEditedUrl(background_pref.getSource());
						}

						if (background_pref.getCropBean() != null && background_pref.isCroped() != null
								&& background_pref.isCroped().equalsIgnoreCase("true")
								&& className.equals("HardCoverBook") && Constant.ADD_BG_HARDCOVERBOOK) {
							front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
						} else if (background_pref.getCropBean() != null && background_pref.isCroped() != null
								&& background_pref.isCroped().equalsIgnoreCase("true")) {
							front_backgroung_imgsrc = utility.getCroppedImageForBackground(background_pref);
							front_backgroung_imgsrc = background_pref.getCropBean().getCropPath();
						} else if (background_pref.getEditedUrl() != null
								&& !background_pref.getEditedUrl().equalsIgnoreCase("")) {
							front_backgroung_imgsrc = background_pref.getEditedUrl();
						} else {
							front_backgroung_imgsrc = backGroundPojo.get(0).getScaledSource();
							if (front_backgroung_imgsrc == null || front_backgroung_imgsrc.equalsIgnoreCase("")
									|| front_backgroung_imgsrc.isEmpty()) {
								front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
							}
						}
						rotationAngle = backGroundPojo.get(0).getRotationInt();
					} else {
						front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
						rotationAngle = 0;
					}
				} catch (Exception ex) {
					front_backgroung_imgsrc = "theme_imges/00_basic_theme/bckg_iApp_01-i5.png";
					rotationAngle = 0;
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				Utility.logException(ex);
			}
		} else if (lorR == 105) {
			// The back cover is the second page of elementPojo. It forms a spread with the first
			// page when both backgrounds match, ignoring case.
			pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
			image = pagePojo.getImagePojo();
			text = pagePojo.getTextPojo();
			backGroundPojo = pagePojo.getBackGroundPojo();
			BackgroundPojo background_pref = backGroundPojo.get(0);
			setSoftCvrStatus = false;
			try {
				String frontSource = ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)
						.getSource();
				if (frontSource.equalsIgnoreCase(((PagePojo) elementPojo.getPagePojo().get(1))
						.getBackGroundPojo().get(0).getSource())) {
					spreadImage = true;
					background_pref.setSpread("true");
				} else {
					background_pref.setSpread("false");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// A failed comparison is reported with a toast on the UI thread, and the page is
				// drawn without a spread.
				runOnUiThread(new Thread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mContext, "HARD COVER BACK CRASH", Toast.LENGTH_LONG).show();
					}
				}));
			}
			pageIndex = "backcover";
			isBackCover = true;

		} else if (lorR == 39) {
			setSoftCvrStatus = true;
			pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
			image = pagePojo.getImagePojo();
			text = pagePojo.getTextPojo();
			backGroundPojo = pagePojo.getBackGroundPojo();
			BackgroundPojo background_pref = backGroundPojo.get(0);

			try {
				// With both cover halves present, the cover is a spread when their backgrounds
				// match.
				if (elementPojo.getPagePojo().size() == 2) {
					String frontSource = ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)
							.getSource();
					if (frontSource.equalsIgnoreCase(((PagePojo) elementPojo.getPagePojo().get(1))
							.getBackGroundPojo().get(0).getSource())) {
						spreadImage = true;
						background_pref.setSpread("true");
					} else {
						background_pref.setSpread("false");
					}
				} else if (className.equals("HardCoverBook")) {
					// the cover spread takes the book's first and last page
					elementPojo.getPagePojo().set(0, evenArrayList.get(0).getPagePojo());
					// A one-page list becomes two pages here, so later calls take the comparison
					// branch above.
					elementPojo.getPagePojo().add(oodArrayList.get(oodArrayList.size() - 1).getPagePojo());
					spreadImage = true;
					background_pref.setSpread("true");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				runOnUiThread(new Thread(new Runnable() {

					@Override
					public void run() {
					}
				}));
			}
			pageIndex = "cover";
			isSoftCoverFront = true;
		}

		Drawable drawable = null;
		// Covers take an overlay drawable. Product codes longer than 10 characters get a mask;
		// other codes get the product's cover image. Front types pick the front variant. The
		// drawable is sized to the whole canvas and drawn near the end.
		if (lorR == 39 || lorR == 105) {

			backGroundPojo = pagePojo.getBackGroundPojo();
			String ProductCode = pref.getProductCode();

			BackgroundPojo back_pg_backgroundpojo = backGroundPojo.get(0);

			if (ProductCode != null && !ProductCode.equals("") && ProductCode.length() > 10) {
				String maskProductCode = ProductCode.toLowerCase();

				if ((pagePojo.getType() != null && (pagePojo.getType().equalsIgnoreCase("hardcover-front") ||

						pagePojo.getType().equalsIgnoreCase("softcover-front") ||

						pagePojo.getType().equalsIgnoreCase("softcover") ||

						pagePojo.getType().equalsIgnoreCase("softcover-front")))) {

					drawable = utility.getMaskCoverImage(mContext, maskProductCode, true);

					if(drawable==null)
					{
						drawable=null;
					}
				} else
				{
					drawable = utility.getMaskCoverImage(mContext, maskProductCode, false);

					if(drawable==null)
					{
						drawable=null;
					}
				}

			} else {

				// Short or empty codes fall back to the product code of the global product bean.
				ProductCode = globalState.getProductListDetailBean().getProductCode();

			}

			if (drawable == null) {
				if (pagePojo.getType() != null && (pagePojo.getType().equalsIgnoreCase("hardcover-front") ||

						pagePojo.getType().equalsIgnoreCase("softcover-front") ||

						pagePojo.getType().equalsIgnoreCase("softcover") ||

						pagePojo.getType().equalsIgnoreCase("softcover-front"))) {

					drawable = utility.getProductCodeImageDrawableCover(
							mContext,
							ProductCode, true);
				} else
					drawable = utility.getProductCodeImageDrawableCover(
							mContext,
							ProductCode, false);

			}

			Rect rect = new Rect(0, 0, pwith, pheight);

			try {
				// The ".png" suffix only feeds the theme check below; the source that is used is
				// read again from the pojo.
				String cropPath = backGroundPojo.get(0).getSource();

				if (!cropPath.contains(".png")) {
					cropPath = cropPath + ".png";
				}

				if (cropPath.contains("theme_imges/")) {
					front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
				} else {
					// Same order as for inner pages, without the hard cover crop case. A failure
					// keeps whichever source was chosen earlier.
					if (back_pg_backgroundpojo.getCropBean() != null && back_pg_backgroundpojo.isCroped() != null
							&& back_pg_backgroundpojo.isCroped().equalsIgnoreCase("true")) {
						front_backgroung_imgsrc = utility.getCroppedImageForBackground(back_pg_backgroundpojo);
						front_backgroung_imgsrc = back_pg_backgroundpojo.getCropBean().getCropPath();
					} else if (back_pg_backgroundpojo.getEditedUrl() != null
							&& !back_pg_backgroundpojo.getEditedUrl().equalsIgnoreCase("")) {
						front_backgroung_imgsrc = back_pg_backgroundpojo.getEditedUrl();
					} else {
						front_backgroung_imgsrc = backGroundPojo.get(0).getScaledSource();
						if (front_backgroung_imgsrc == null || front_backgroung_imgsrc.equalsIgnoreCase("")
								|| front_backgroung_imgsrc.isEmpty()) {
							front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
						}
					}

					rotationAngle = backGroundPojo.get(0).getRotationInt();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			drawable.setBounds(rect);

		}

		try {
			// Images are drawn in depth order, so later ones cover earlier ones. A failed sort
			// keeps list order.
			Collections.sort(image, ImagePojo.depthSort);
		} catch (Exception ex) {
			ex.printStackTrace();
			Utility.logException(ex);
		}

		// Counts extra pages beyond 20 in groups of four, rounded up. 30 pages give 10 / 4 = 2
		// with remainder 2, so count is 3 and scaleCanvas is 0.8 + 0.05 × 3 = 0.95. Below 20 the
		// values go negative: 10 pages give count -1 and scaleCanvas 0.75.
		int calFactorW = (globalState.getParpageArrayList().size() - 20) / 4;

		int count = calFactorW;

		if (((globalState.getParpageArrayList().size() - 20)) % 4 != 0)
			count++;

		float scaleCanvas = 0, refWidth = 0, xFactor = 0, yFactor = 0, tempW = 0, tempH = 0;
		float pWidth = 0, pHeight = 0, pBleed = 0, aBleed = 0, sHeight = 0;
		boolean flipPage = false;

		try {
			// Only products listed in ALLBOOKS get a scale; all others pass 0 to getXforPage.
			if (Constant.ALLBOOKS.contains(productListDetailBean.getPreview())) {
				scaleCanvas = (float) (0.8 + (0.05 * count));
			}

			aBleed = Float.valueOf(productListDetailBean.getBleed());

			// Cover pages in shadow mode use the cover bleed. If it cannot be parsed, the product
			// bleed stays.
			if (isShadowMood && pagePojo.getType() != null
					&& (pagePojo.getType().equalsIgnoreCase("hardcover-front")
							|| pagePojo.getType().equalsIgnoreCase("hardcover-back")
							|| pagePojo.getType().equalsIgnoreCase("softcover-front")
							|| pagePojo.getType().equalsIgnoreCase("softcover")
							|| pagePojo.getType().equalsIgnoreCase("softcover-back")
							|| pagePojo.getType().equalsIgnoreCase("softcover-front"))) {
				try {
					aBleed = Float.valueOf(productListDetailBean.getCoverDetail().getCoverbleed());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			pWidth = Float.valueOf(pagePojo.getWidth());
			pHeight = Float.valueOf(pagePojo.getHeight());

			try {
				// Cover halves and soft cover edge pages use half the page width, so a width of 42
				// becomes 21.
				if (lorR != 39 && lorR != 105) {
					if (className.equals("PreviewSoftCoverActivity_New")) {
						if (lorR == 1 && ind == 0) {
							pWidth = pWidth / 2;
						} else if (lorR == 2 && ind == evenArrayList.size() - 1) {
							pWidth = pWidth / 2;
						}

						// Only the soft cover back page flips here. The shadow step flips other
						// right pages, and the final mirror also needs isGridChanged.
						flipPage = lorR == 2 && ind == evenArrayList.size() - 1;
					}
				} else {
					pWidth = pWidth / 2;
				}

				try {
					// An empty or unparsable bleed or spine width counts as 0.
					if (pagePojo.getBleed() != null
							&& !pagePojo.getBleed().equals("")) {
						pBleed = Float.valueOf(pagePojo.getBleed());
					} else {
						pBleed = 0;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Utility.logException(ex);
					pBleed = 0;
				}

				try {
					if (pagePojo.getSpineWidth() != null
							&& !pagePojo.getSpineWidth().equals("")) {
						sHeight = Float.valueOf(pagePojo.getSpineWidth());
					} else {
						sHeight = 0;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Utility.logException(ex);
					sHeight = 0;
				}

				// Ratio of the product page to this page, for example 30 / 21 ≈ 1.43. It scales
				// text and cover coordinates.
				tempW = pageWidth / pWidth;
				tempH = pageHeight / pHeight;

				Log.e("tempW ", "" + tempW);
				Log.e("width ", "" + pwith);
				Log.e("pageWidth ", "" + pageWidth);
				// Pixels per page unit. The width factor is also stored on the product bean.
				xFactor = canvasWidth / pageWidth;
				yFactor = pheight / pageHeight;

				productListDetailBean.setWidthFactor(xFactor);
			} catch (Exception ex) {
				ex.printStackTrace();
				Utility.logException(ex);
			}
			refWidth = pageWidth;

		} catch (Exception ex) {
			ex.printStackTrace();
			Utility.logException(ex);
			// If parsing fails before refWidth is set, xFactor, yFactor and refWidth stay 0, and
			// the background node gets a page height of 0.
			pageHeight = 0;
		}

		// Left and right pages decide by side. Of the covers, only the back cover counts as left.
		boolean isLeftSide = lorR == 1 ? true : lorR == 2 ? false : isBackCover;
		float canvasHeight = pheight;

		// This bitmap is used for back/front canvas in page
		BGNode nodebitmap = utility.createBackGroundNode(front_backgroung_imgsrc, pageHeight, refWidth, mContext,
				canvasHeight, canvasWidth, sHeight, pBleed, xFactor, yFactor, spreadImage, isLeftSide,
				isSoftCoverFront, isBackCover, rotationAngle);
		Bitmap bitmap2 = nodebitmap.getBitmap();

		Bitmap mBmp = null;
		Canvas pcanvas;
		try
		{
			// ARGB_8888 takes 4 bytes per pixel, so 1000 × 700 needs 2,800,000 bytes. If creation
			// fails, pcanvas stays null and the draws below fail into their catch blocks.
			mBmp = Bitmap.createBitmap(pwith, pheight,
					Bitmap.Config.ARGB_8888);
			// -1 is 0xFFFFFFFF, opaque white, which shows behind any transparent background.
			mBmp.eraseColor(-1);
			pcanvas = new Canvas(mBmp);
		}catch(Exception ex){ex.printStackTrace();
		Utility.logException(ex);
		pcanvas = null;
		}

		Drawable drawable_soft_shadow = null;
		try {
			// The first and last pages of the soft cover preview are cover halves and get no
			// shadow.
			boolean softCoverEdgePage = className.equals("PreviewSoftCoverActivity_New")
					&& ((lorR == 1 && ind == 0) || (lorR == 2 && ind == evenArrayList.size() - 1));
			if (!softCoverEdgePage) {
				if (lorR == 1 && isShadowMood) {
					drawable_soft_shadow = mContext.getResources().getDrawable(
							R.drawable.left_shadow);
					drawable_soft_shadow.setBounds(new Rect(0, 0,
							pwith, pheight));
				} else if (lorR == 2) {
					flipPage = true;
					drawable_soft_shadow = mContext.getResources().getDrawable(
							R.drawable.right_shadow);
					drawable_soft_shadow.setBounds(new Rect(0, 0,
							pwith, pheight));
				}
			}

			try
			{
				ImageView imv = new ImageView(mContext);
				imv.setLayoutParams(new ViewGroup.LayoutParams(
						Math.round(canvasWidth), Math.round(canvasHeight)));
				imv.setImageBitmap(bitmap2);
				imv.setAdjustViewBounds(true);
				// The background is centre-cropped into a canvas-sized view and drawn at the
				// origin.
				imv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imv.invalidate();
				pcanvas.drawBitmap(
						utility.getBitmap(imv, Math
										.round(canvasHeight), Math.round(canvasWidth),0f,
								"",  0f,null), 0,
						0, new Paint());
			} catch (Exception ex) {
				ex.printStackTrace();
				Utility.logException(ex);
			} finally {
				// The background node bitmap is recycled once drawn, even on failure, so it must
				// not be used after this step.
				if (bitmap2 != null) {
					bitmap2.recycle();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Utility.logException(ex);
		}

		try {
			// Every background entry gets the node's geometry, not only the first. The click area
			// covers the whole canvas, scaled by scaleFactorX and scaleFactorY.
			for (int i = 0; i < backGroundPojo.size(); i++)
			{
				BackgroundPojo bacgr_pojo = backGroundPojo.get(i);
				bacgr_pojo.setXpos(nodebitmap.getxPos());
				bacgr_pojo.setYpos(nodebitmap.getyPos());
				bacgr_pojo.setWidth(nodebitmap.getWidth());
				bacgr_pojo.setHeight(nodebitmap.getHeight());
				bacgr_pojo.setOrginalHeight(nodebitmap.getOrginalHeight());
				bacgr_pojo.setOrginalWidth(nodebitmap.getOrginalWidth());
				bacgr_pojo.setRotationInt(nodebitmap.getRotation());
				ClickArea clickArea = new ClickArea();
				clickArea.setX(scaleFactorX * Float.parseFloat(nodebitmap.getxPos()));
				clickArea.setY(Float.parseFloat(nodebitmap.getyPos()) * scaleFactorY);
				clickArea.setWidth(scaleFactorX * canvasWidth);
				clickArea.setHeight(scaleFactorY * canvasHeight);
				bacgr_pojo.setClickArea(clickArea);
			}
		} catch (Exception ex) {
			Utility.logException(ex);
		}

		Uri uriProj = null;
		try {
			for (int i = 0; i < image.size(); i++) {
				ImagePojo imgPojo = image.get(i);
				String imgURI = imgPojo.getImage_url();
				String edited_imgURI = imgPojo.getOriginalImageUrl();
				String imgPath = imgPojo.getOriginalImageUrl();
				int cropRatotion = 0;
				try {
					if (imgPojo.getCropBean() != null && imgPojo.isCroped() != null
							&& imgPojo.isCroped().equalsIgnoreCase("true")) {
						imgURI = utility.getCroppedImage(imgPojo);
						imgPath = imgPojo.getCropBean().getCropPath();
						cropRatotion = imgPojo.getCropBean().getRotation();
					} else {
						if (imgPojo.getEditedImageUrl() != null && !imgPojo.getEditedImageUrl().equalsIgnoreCase("")) {
							imgPath = imgPojo.getEditedImageUrl();
						}
					}

					File imgFile;
					// Any path containing "file" anywhere has its first six characters dropped,
					// which is the length of "file:/".
					if (imgURI.contains("file")) {
						imgFile = new File(imgURI.substring(6));
					} else {
						imgFile = new File(imgURI);
					}
					// When the image file is missing, the crop path is tried and the original url
					// becomes the path.
					if (!imgFile.exists()) {
						CropBean cropBean = imgPojo.getCropBean();
						if (cropBean != null && (imgPojo.getCropBean().getCropPath() != null
								&& !imgPojo.getCropBean().getCropPath().equalsIgnoreCase(""))) {
							if (imgPojo.getCropBean().getCropPath().contains("file")) {
								imgFile = new File(imgPojo.getCropBean().getCropPath().substring(6));
							} else {
								imgFile = new File(imgPojo.getCropBean().getCropPath());
							}
						}
						imgPath = edited_imgURI;
					}

					if (imgPath.contains("file")) {
						imgPath.substring(6);
					}

					// The uri is a bare file path. When the steps above fail, it keeps the
					// previous image's value.
					uriProj = Uri.parse(imgFile.getAbsolutePath());

				} catch (Exception ex) {
					ex.printStackTrace();
				}

				float imgHeightNew = 0, imgWidthNew = 0;

				try {
					// Image size for the orientation and resolution checks. A rotation of 90 or
					// 270 degrees swaps width and height.
					BitmapFactory.Options optionsImg = new BitmapFactory.Options();
					optionsImg.inJustDecodeBounds = true;
					if (imgPojo.getEditedImageUrl() != null && !imgPojo.getEditedImageUrl().equalsIgnoreCase(""))
					{
						edited_imgURI = imgPojo.getEditedImageUrl();
					}
					if (edited_imgURI.contains("file")) {
						edited_imgURI = edited_imgURI.substring(6);
					}
					// only the bounds are decoded to learn the image size
					BitmapFactory.decodeFile(edited_imgURI, optionsImg);
					int angle = imgPojo.getRotation();
					if (angle == 90 || angle == 270) {
						imgHeightNew = optionsImg.outWidth;
						imgWidthNew = optionsImg.outHeight;
					} else {
						imgHeightNew = optionsImg.outHeight;
						imgWidthNew = optionsImg.outWidth;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Utility.logException(ex);
				}

				// Images with equal sides, and those whose bounds could not be read (0 × 0), count
				// as landscape.
				if (imgHeightNew > imgWidthNew) {
					imgPojo.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
				} else {
					imgPojo.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
				}

				float holderX = Float.valueOf(imgPojo.getHolderX());
				float holderY = Float.valueOf(imgPojo.getHolderY());
				float holderWidth = Float.valueOf(imgPojo.getHolderWidth());
				float holderHeight = Float.valueOf(imgPojo.getHolderHeight());

				String borderThinkness = imgPojo.getBorderThinkness();
				// An empty border thickness means no border.
				float borderIn_cm = !borderThinkness.equals("")
						? Float.valueOf(imgPojo.getBorderThinkness()) : 0;

				float borderThickness = utility
						.getBorderThickness(canvasWidth,
								borderIn_cm);
				float widthRatio = refWidth / pWidth;
				float xPosition = utility.getXforPage(holderX, pBleed,
						pWidth, sHeight, aBleed, refWidth, scaleCanvas, aBleed, widthRatio, false);

				float xPosition_width = utility.getXforPage(holderX
						+ Float.valueOf(imgPojo.getHolderWidth()),
						pBleed, pWidth, sHeight, aBleed, refWidth, scaleCanvas, aBleed, widthRatio, false);

				float heightRatio = pageHeight / pHeight;
				float yPosition = utility.getYforPage(holderY, pBleed, pHeight,
						aBleed, heightRatio);

				float yPosition_height = utility.getYforPage(holderY
						+ Float.valueOf(imgPojo.getHolderHeight()), pBleed,
						pHeight, aBleed, heightRatio);

				// holders reaching into the bleed are widened by the border width
				if (lorR != 39 && lorR != 105
						&& !(className.equals("PreviewSoftCoverActivity_New")
								&& ((lorR == 1 && ind == 0) || (lorR == 2 && ind == evenArrayList.size() - 1)))) {
					// Only inner pages are widened. A border of 7.2 moves the edge out by 7.2 / 72
					// × 2.54 = 0.254 page units.
					if (xPosition < pBleed) {
						xPosition -= borderThickness / 72.0F * 2.54F;
					}
					if (xPosition_width > pBleed + refWidth) {
						xPosition_width += borderThickness / 72.0F * 2.54F;
					}
					if (yPosition < pBleed) {
						yPosition -= borderThickness / 72.0F * 2.54F;
					}
					if (yPosition_height > pBleed + pageHeight) {
						yPosition_height += borderThickness / 72.0F * 2.54F;
					}
				}

				// Holder size after widening, stored in the compression fields.
				float cWidth = xPosition_width - xPosition;
				float cHeight = yPosition_height - yPosition;

				imgPojo.setHolderWidthCompression("" + cWidth);
				imgPojo.setHolderHeightCompression("" + cHeight);

				imgPojo.setPageId(pageIndex);

				// Bleed is removed before scaling, so a holder at the bleed edge lands at pixel 0.
				float x = ((xPosition - aBleed) * xFactor);
				float y = ((yPosition - aBleed) * yFactor);

				float width = cWidth * xFactor;
				float height = cHeight * yFactor;

				// Cover Pages
				if (isShadowMood && (pagePojo.getType() != null
						&& (pagePojo.getType().equalsIgnoreCase("hardcover-front")
								|| pagePojo.getType().equalsIgnoreCase("softcover-front")
								|| pagePojo.getType().equalsIgnoreCase("softcover"))
						|| pagePojo.getType().equalsIgnoreCase("softcover-front"))) {
					// In shadow mode the front cover is drawn alone, so x is offset by bleed,
					// spine and one page width: 0.3 + 1 + 21 = 22.3.
					x = (holderX - (pBleed + sHeight + pWidth)) * tempW * xFactor;
					y = (holderY - pBleed) * tempH * yFactor;
				}

				float rotation =0;
				try {
					// An unparsable holder rotation is drawn unrotated.
					rotation = Float.valueOf(imgPojo.getHolderRotation());
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
					rotation = 0;
				}

				float scale = 1;
				if (imgPojo.getCropBean() != null) {
					scale = imgPojo.getCropBean().getScale();
				}

				float dpi = Float.parseFloat(productListDetailBean
						.getDPI());
				// A warning stored on the crop bean replaces the computed one.
				String warning = utility.checkResolutionWhileEditing(dpi,
						holderWidth, holderHeight, imgWidthNew, imgHeightNew, tempW,
						tempH, scale);
				if (imgPojo.getCropBean() != null) {
					warning = imgPojo.getCropBean().getWarning();
				}

				float baseX, clickX, clickY, clickWidth, clickHeight;

				// Rotate Layout depending on Fit/Fill preference
				if (imgPojo.getScaleType() == ImageView.ScaleType.CENTER_CROP) {

					RotateLayout rotateLayout_img = new RotateLayout(mContext);
					rotateLayout_img.setLayoutParams(new ViewGroup.LayoutParams(
							Math.round(width), Math.round(height)));

					ImageView image_layout = new ImageView(mContext);
					image_layout.setLayoutParams(new ViewGroup.LayoutParams(
							Math.round(width), Math.round(height)));
					try {
						image_layout.setImageURI(uriProj);
					} catch (Exception e) {
						e.printStackTrace();
						image_layout.setImageResource(Constant.APP_THUMB_RESOURCE);
					} catch (Error ae) {
						ae.printStackTrace();
						image_layout.setImageResource(Constant.APP_THUMB_RESOURCE);
					}

					image_layout.setAdjustViewBounds(true);
					image_layout.setScaleType(imgPojo.getScaleType());

					rotateLayout_img.addView(image_layout);

					// Rotation Angle
					if (imgPojo.getRotation() > 0) {
						// Image rotation wins over crop rotation; either one is applied negated.
						rotateLayout_img.setAngle(-imgPojo.getRotation());
					} else if (cropRatotion > 0) {
						rotateLayout_img.setAngle(-cropRatotion);
					}

					String imgBorderColor = imgPojo.getBorderColor();

					// Border Color of image
					if (imgBorderColor.equals("0")) {
						imgBorderColor = "ffffff";
						imgPojo.setBorderColor("ffffff");
					}

					imgPojo.setBorderColor(imgBorderColor);

					Bitmap bitmap = utility.getBitmap(rotateLayout_img, Math
							.round(height), Math.round(width), borderThickness,
							imgBorderColor, rotation, warning);

					float drawX;
					try {
						// Shifts the image left by whatever border and rotation added to its
						// width. A 220 px bitmap for a 200 px holder is drawn 20 px further left.
						drawX = x - (bitmap.getWidth() - Math.round(width));
					} catch (Exception ex) {
						ex.printStackTrace();
						Utility.logException(ex);
						drawX = x;
					} catch (Error ae) {
						ae.printStackTrace();
						Utility.logException(ae);
						drawX = x;
					}

					pcanvas.drawBitmap(bitmap, drawX, y, new Paint());

					baseX = x;
					clickX = x;
					clickY = y;
					clickWidth = width;
					clickHeight = height;
				} else {

					Map<String, Float> map = utility.getAspectSizes(
							imgHeightNew, imgWidthNew, height, width, imgPojo, xFactor, yFactor);
					float mapHeight = map.get("H").floatValue();
					float mapWidth = map.get("W").floatValue();
					float mapX = x + map.get("X").floatValue();
					float mapY = y + map.get("Y").floatValue();

					RotateLayout rotateLayout_img = new RotateLayout(mContext);
					rotateLayout_img.setLayoutParams(new ViewGroup.LayoutParams(
							Math.round(mapWidth), Math.round(mapHeight)));

					ImageView image_layout = new ImageView(mContext);
					image_layout.setLayoutParams(new ViewGroup.LayoutParams(
							Math.round(mapWidth), Math.round(mapHeight)));

					try {
						image_layout.setImageURI(uriProj);
					} catch (Exception e) {
						e.printStackTrace();
						image_layout.setImageResource(Constant.APP_THUMB_RESOURCE);
					} catch (Error ae) {
						ae.printStackTrace();
						image_layout.setImageResource(Constant.APP_THUMB_RESOURCE);
					}
					image_layout.setAdjustViewBounds(true);
					image_layout.setScaleType(ImageView.ScaleType.FIT_XY);

					rotateLayout_img.addView(image_layout);

					// Rotation Angle
					if (imgPojo.getRotation() > 0) {
						rotateLayout_img.setAngle(-imgPojo.getRotation());
					} else if (cropRatotion > 0) {
						rotateLayout_img.setAngle(-cropRatotion);
					}

					String imgBorderColor = imgPojo.getBorderColor();

					// Border Color of image
					if (imgBorderColor.equals("0")) {
						imgBorderColor = "ffffff";
						imgPojo.setBorderColor("ffffff");
					}

					imgPojo.setBorderColor(imgBorderColor);

					// A holder wider than the canvas is centred: 800 px on a 600 px canvas gives x
					// = -100.
					if (canvasWidth < width) {
						x = (width - canvasWidth) / 2 * -1;
						mapX = x + map.get("X").floatValue();
					}
					Bitmap bitmap = utility.getBitmap(rotateLayout_img, Math
							.round(mapHeight), Math.round(mapWidth),
							borderThickness, imgBorderColor,
							rotation, warning);
					if (canvasWidth < width) {
						x = (width - canvasWidth) / 2 * -1;
						mapX = map.get("X").floatValue() + x;
					}

					// The fitted image is wrapped in a holder-sized layout before drawing.
					LayoutInflater linflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					ViewGroup mlayoutMask = (ViewGroup) linflate
							.inflate(R.layout.relative_for_fill_fit,
									null);
					RelativeLayout rl = (RelativeLayout) mlayoutMask
							.findViewById(R.id.rl);
					rl.setLayoutParams(new ViewGroup.LayoutParams(
							Math.round(width), Math.round(height)));
					ImageView imageView1 = (ImageView) mlayoutMask
							.findViewById(R.id.imageView1);
					imageView1.setImageBitmap(bitmap);

					Bitmap bitmapnew = utility.getBitmap(rl, Math
							.round(height), Math.round(width));

					pcanvas.drawBitmap(bitmapnew, x, y, new Paint());
					// Recycled right after drawing, once its pixels are in the page bitmap.
					if (bitmapnew != null) {
						bitmapnew.recycle();
					}

					baseX = x;
					clickX = mapX;
					clickY = mapY;
					clickWidth = mapWidth;
					clickHeight = mapHeight;
				}

				// The front cover in shadow mode stores x shifted by one canvas width.
				if (isShadowMood) {
					if (pagePojo.getType() != null
							&& (pagePojo.getType().equalsIgnoreCase("hardcover-front")
									|| pagePojo.getType().equalsIgnoreCase("softcover-front")
									|| pagePojo.getType().equalsIgnoreCase("softcover"))) {
						imgPojo.setPixelX(baseX + canvasWidth);
					} else if (pagePojo.getType().equalsIgnoreCase("softcover-front")) {
						imgPojo.setPixelX(baseX + canvasWidth);
					}
				}

				// Inner pages scale click areas by scaleFactorX and scaleFactorY. Covers scale
				// them by array[2] / spreadW and array[3] / spreadH from
				// getXYCordinatedOfView(hardCover1); 1200 over 600 doubles them.
				if (lorR != 39 && lorR != 105) {
					ClickArea imgclickArea = new ClickArea();
					imgclickArea.setX(clickX * scaleFactorX);
					imgclickArea.setY(scaleFactorY * clickY);
					imgclickArea.setWidth(scaleFactorX * clickWidth);
					imgclickArea.setHeight(clickHeight * scaleFactorY);
					imgPojo.setClickArea(imgclickArea);
				} else {

					ClickArea imgclickArea = new ClickArea();
					imgclickArea.setX(clickX*1);
					imgclickArea.setY(clickY*1);
					imgclickArea.setWidth(clickWidth*1);
					imgclickArea.setHeight(clickHeight*1);
					imgPojo.setClickArea(imgclickArea);

					float []array =utility.getXYCordinatedOfView(hardCover1);
					float different_factorW =array[2]/spreadW;
					float different_factorH =array[3]/spreadH;
					float onclickX = ((imgPojo.getClickArea().getX()*(different_factorW))/1);
					float onclickY = ((imgPojo.getClickArea().getY()*(different_factorH))/1);
					float onclickW = ((imgPojo.getClickArea().getWidth()*(different_factorW))/1);
					float onclickH = ((imgPojo.getClickArea().getHeight()*(different_factorH))/1);

					imgPojo.getClickArea().setX(onclickX);
					imgPojo.getClickArea().setY(onclickY);
					imgPojo.getClickArea().setWidth(onclickW);
					imgPojo.getClickArea().setHeight(onclickH);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Utility.logException(ex);
		}

		try {
			// With no text, the side's text flag is cleared and its preview text is set to "text".
			// Covers take the else branch, and lorR 1 also saves Back_Check in Old_Status.
			if (text.size() <= 0) {
				if (lorR == 1) {
					Front_Check = false;
					Old_Status = Back_Check;
					PreviewActivity.RightTxt = "text";
				} else {
					Back_Check = false;
					PreviewActivity.LeftText = "text";
				}
			} else {
				for (int i = 0; i < text.size(); i++) {
					TextPojo txtpojo = text.get(i);

					// Only entries with isContainerExist() == 0 are drawn.
					if (txtpojo.isContainerExist() == 0) {

						String txtPojoClrStr = txtpojo.getFontcolor();
						if (txtPojoClrStr.equals("0")) {
							txtPojoClrStr = "ffffff";
						}
						float txtfontsize = Float.valueOf(txtpojo
								.getFontsize());
						String text_str = txtpojo.getDefaultText();

						text_str = utility.removeCDATA(text_str);

						// Empty text shows the localized placeholder.
						if(text_str.equals("")){
							text_str = utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(this));
							Log.i("languagetext", text_str);
						}

						float holder_x = Float.valueOf(txtpojo.getXpos());
						float holder_y = Float.valueOf(txtpojo.getYpos());

						float widthRatio = refWidth / pWidth;
						float text_x = utility
								.getXforPage(Float.valueOf(txtpojo.getXpos()),
										pBleed, pWidth, sHeight, aBleed,
										refWidth, scaleCanvas, aBleed, widthRatio, setSoftCvrStatus);

						utility.getXforPage(Float.valueOf(txtpojo.getXpos())
										+ Float.valueOf(txtpojo.getWidth()),
										pBleed, pWidth, sHeight, aBleed,
										refWidth, scaleCanvas, aBleed, widthRatio, setSoftCvrStatus);

						float heightRatio = pageHeight / pHeight;
						float text_y = utility.getYforPage(
								Float.valueOf(txtpojo.getYpos()), pBleed,
								pHeight, aBleed, heightRatio);

						utility.getYforPage(Float.valueOf(txtpojo.getYpos())
										+ Float.valueOf(txtpojo.getHeight()),
										pBleed, pHeight, aBleed, heightRatio);

						text_x = ((text_x - aBleed) * xFactor);
						text_y = ((text_y - aBleed) * yFactor);

						// Text boxes scale by tempW and tempH as well as by the pixel factors.
						float txtWidth = Float.valueOf(txtpojo.getWidth()) * tempW * xFactor;
						float txtHeight = Float.valueOf(txtpojo.getHeight()) * tempH * yFactor;

						if (isShadowMood && (pagePojo.getType() != null
								&& (pagePojo.getType().equalsIgnoreCase("hardcover-front")
										|| pagePojo.getType().equalsIgnoreCase("softcover-front")
										|| pagePojo.getType().equalsIgnoreCase("softcover"))
								|| pagePojo.getType().equalsIgnoreCase("softcover-front"))) {

							text_x = (holder_x - (pBleed + sHeight + pWidth)) * tempW * xFactor;
							text_y = (holder_y - pBleed) * tempH * yFactor;

							if(globalState.getFROM()==Constant.ORDER_PROJECT && text_str.equalsIgnoreCase(Constant.DUMMY_FOLDER)){
								text_str=globalState.getOrderedProjectBean().getP_titel();
							}
						}

						LinearLayout lnrlayout = new LinearLayout(mContext);
						lnrlayout.setLayoutParams(new LinearLayout.LayoutParams(
								Math.round(scaleFactorX * txtWidth), Math.round(scaleFactorY * txtHeight)));
						// The literal "text" marks a placeholder. It is centred and grey; in edit
						// mode it also gets a translucent background and the border flag, and
						// outside edit mode it is left blank.
						if (txtpojo.getAlign() != null
								&& !text_str.equals("text")) {
							if (txtpojo.getAlign().equalsIgnoreCase("Right")) {
								lnrlayout.setGravity(Gravity.RIGHT
										|Gravity.CENTER_VERTICAL);
							}
							if (txtpojo.getAlign().equalsIgnoreCase(
									"Center")) {
								lnrlayout.setGravity(Gravity.CENTER_HORIZONTAL
										|Gravity.CENTER_VERTICAL);
							}
							if (txtpojo.getAlign().equalsIgnoreCase("Left")) {
								lnrlayout.setGravity(Gravity.LEFT
										|Gravity.CENTER_VERTICAL);
							}
						} else {
							lnrlayout.setGravity(Gravity.CENTER_HORIZONTAL
									|Gravity.CENTER_VERTICAL);
						}

						TextView textview = new TextView(mContext);
						textview.setLayoutParams(new LinearLayout.LayoutParams(
								Math.round(scaleFactorX * txtWidth), LinearLayout.LayoutParams.WRAP_CONTENT));
						textview.setMaxWidth(Math.round(txtWidth));
						if (txtpojo.getAlign() != null
								&& !text_str.equals("text")) {
							if (txtpojo.getAlign().equalsIgnoreCase("Right")) {
								textview.setGravity(Gravity.RIGHT
										|Gravity.CENTER_VERTICAL);
							}
							if (txtpojo.getAlign().equalsIgnoreCase(
									"Center")) {
								textview.setGravity(Gravity.CENTER_HORIZONTAL
										|Gravity.CENTER_VERTICAL);
							}
							if (txtpojo.getAlign().equalsIgnoreCase("Left")) {
								textview.setGravity(Gravity.LEFT
										|Gravity.CENTER_VERTICAL);
							}
						} else {
							textview.setGravity(Gravity.CENTER_HORIZONTAL
									|Gravity.CENTER_VERTICAL);
						}

						try {
							txtPojoClrStr = txtPojoClrStr.replace("#", "");
							if (text_str.equalsIgnoreCase("text")) {
								textview.setTextColor(Color
										.parseColor("#A4A4A4"));
							} else {
								textview.setTextColor(Color
										.parseColor("#" + txtPojoClrStr));
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							textview.setTextColor(Color.parseColor("#000000"));
						}

						/**
						 * Changing the font size
						 */
						float scale_det = mContext.getResources().getDisplayMetrics().density;
						// Font size becomes size × tempW × txt_scle pixels. Dividing by density
						// and setting the size in dip turns it back into those pixels: 48 px at
						// density 2 is set as 24 dip.
						float txt_scle = (float) (scaleFactorX * canvasWidth / refWidth / 72.0F * 2.54);

						txtpojo.setTempw(tempW);
						txtpojo.setTextscalfactor((float) (canvasWidth / refWidth / 72.0F * 2.54));

						txtfontsize = (float) ((double) (txtfontsize * tempW) * txt_scle);

						Typeface tf = null;
						try {
							// tf stays null when the font file cannot be opened.
							tf = Typeface.createFromAsset(getAssets(),
									"fonts/" + txtpojo.getFontfamilly()
											+ ".ttf");
							txtpojo.getFontfamilly();
							Paint paint = new Paint();
							Rect bounds = new Rect();

							paint.setTextSize(txtfontsize);
							paint.getTextBounds(text_str, 0, text_str
									.length(), bounds);

						} catch (Exception ex) {
							ex.printStackTrace();
						}

						float pixel = txtfontsize / scale_det;
						textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pixel);
						if (isEdit) {
							textview.setText(text_str);
							if (text_str.equalsIgnoreCase("text")) {
								txtpojo.setIsBorder(1);
								textview.setTextColor(Color.GRAY);
								lnrlayout.setBackgroundColor(Color.parseColor("#66d3d3d3"));
							} else {
								txtpojo.setIsBorder(0);
							}
						} else {
							if (!text_str.equalsIgnoreCase("text")) {
								textview.setText(text_str);
							}
							txtpojo.setIsBorder(0);
						}
						boolean isBorder = Integer.valueOf(txtpojo
								.getIsBorder()) != 0;

						textview.setTypeface(tf);
						lnrlayout.addView(textview);

						// The text is drawn at scaleFactor size, then fitted with CENTER_INSIDE
						// into a box of the unscaled size.
						Bitmap Bitmapview = utility.getText(lnrlayout, Math
								.round(scaleFactorY * txtHeight), Math
								.round(scaleFactorX * txtWidth), isBorder, Color.BLACK);

						LinearLayout lnrlayout2 = new LinearLayout(mContext);
						lnrlayout2.setLayoutParams(new LinearLayout.LayoutParams(
								Math.round(txtWidth), Math.round(txtHeight)));
						lnrlayout2.setGravity(Gravity.CENTER);

						ImageView image_layout = new ImageView(mContext);

						image_layout.setLayoutParams(new LinearLayout.LayoutParams(
								Math.round(txtWidth), Math.round(txtHeight)));
						image_layout
								.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

						image_layout.setImageBitmap(Bitmapview);

						lnrlayout2.addView(image_layout);

						Bitmapview = utility.getBitmap(lnrlayout2, Math
								.round(txtHeight), Math.round(txtWidth));

						int rotation = Integer.parseInt(txtpojo
								.getRotation());
						if (rotation > 0) {
							Matrix matrix = new Matrix();
							matrix.postRotate(rotation);
							Bitmapview = Bitmap
									.createBitmap(Bitmapview, 0, 0, Bitmapview
											.getWidth(), Bitmapview
											.getHeight(), matrix, true);

							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							Bitmapview.compress(Bitmap.CompressFormat.PNG,
									100, baos);
							byte[] imageBytes = baos.toByteArray();
							String result = Base64.encodeToString(imageBytes,
									Base64.DEFAULT);

							System.out.print(result);
							pcanvas.drawBitmap(Bitmapview, 10, 10, new Paint());

						} else {
							pcanvas.drawBitmap(Bitmapview, text_x, text_y, new Paint());
						}

						if (Bitmapview != null) {
							Bitmapview.recycle();
						}

						// Same click area rule as for images.
						if (lorR != 39 && lorR != 105) {

							ClickArea imgclickArea = new ClickArea();
							imgclickArea.setX(text_x*scaleFactorX);
							imgclickArea.setY(text_y*scaleFactorY);
							imgclickArea.setWidth((txtWidth*scaleFactorX));
							imgclickArea.setHeight((txtHeight*scaleFactorY));
							imgclickArea.setScalefactorY(scaleFactorY);
							imgclickArea.setScalefactorX(scaleFactorX);
							txtpojo.setTextClickArea(imgclickArea);
						} else {

							ClickArea imgclickArea = new ClickArea();
							imgclickArea.setX(text_x);
							imgclickArea.setY(text_y);
							imgclickArea.setWidth(txtWidth);
							imgclickArea.setHeight(txtHeight);
							txtpojo.setTextClickArea(imgclickArea);

							float []array =utility.getXYCordinatedOfView(hardCover1);
							float different_factorW =array[2]/spreadW;
							float different_factorH =array[3]/spreadH;
							float onclickX = ((imgclickArea.getX()*(different_factorW))/1);
							float onclickY = ((imgclickArea.getY()*(different_factorH))/1);
							float onclickW = ((imgclickArea.getWidth()*(different_factorW))/1);
							float onclickH = ((imgclickArea.getHeight()*(different_factorH))/1);

							imgclickArea.setX(onclickX);
							imgclickArea.setY(onclickY);
							imgclickArea.setWidth(onclickW);
							imgclickArea.setHeight(onclickH);
							txtpojo.setTextClickArea(imgclickArea);
						}

						// The last drawn text of the page becomes the side's preview text.
						if (lorR == 1) {
							Front_Check = true;
							PreviewActivity.RightTxt = text_str;
						} else {
							Back_Check = true;
							PreviewActivity.LeftText = text_str;
						}
					}
				}
			}

			// The shadow goes over images and text but under barcodes, masks and the grid.
			if (drawable_soft_shadow != null) {
				drawable_soft_shadow.draw(pcanvas);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Utility.logException(ex);
		}

		try {
			Drawable barcodeDrawable = null;
			Rect barcodeRect = null;
			Drawable maskCoverImage = drawable;

			// The soft cover preview's last right page is the back cover. It gets a barcode by
			// theme, with the sample barcode as fallback.
			if (lorR == 2 && className.equals("PreviewSoftCoverActivity_New")
					&& evenArrayList.size() - 1 == ind) {
				String productCode = pref.getProductCode();
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
					try {
						barcodeDrawable = utility.getBackCoverImageBitmap(mContext, productCode, false);
						if (barcodeDrawable == null) {
							barcodeDrawable = utility.getBackCoverImage(mContext, productCode, false);
						}
					} catch (Exception ex) {
						if (utility.getBackCoverImageBitmap(mContext, productCode, false) == null) {
							barcodeDrawable = utility.getBackCoverImage(mContext, productCode, false);
						}
						ex.printStackTrace();
					}
				} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					barcodeDrawable = utility.getBarCodeImage(mContext, productCode);
				}
				if (barcodeDrawable == null) {
					barcodeDrawable = getResources().getDrawable(R.drawable.barcode_sample);
				}

				// The barcode strip reaches 5% past the left edge and 1% past the right, so 600 px
				// gives -30 to 606. Its height is 3 page units in pixels: 600 / 30 × 3 = 60 px.
				int lef = (-pwith * 5) / 100;
				int rs = (pwith + (pwith * 1) / 100);
				int y = pheight - (int) (canvasWidth / pageWidth * 3.0F);
				barcodeRect = new Rect(lef, y, rs, pheight);
				barcodeDrawable.setBounds(barcodeRect);
				barcodeDrawable.draw(pcanvas);

				// For this one product code, a mask is drawn over the back cover, falling back to
				// the cover drawable.
				if (pref.getProductCode().equalsIgnoreCase("HF_PBP_A5L")) {
					String maskProductCode = pref.getProductCode();
					if (pagePojo.getType() != null && (pagePojo.getType().equalsIgnoreCase("hardcover-front")
							|| pagePojo.getType().equalsIgnoreCase("softcover-front")
							|| pagePojo.getType().equalsIgnoreCase("softcover")
							|| pagePojo.getType().equalsIgnoreCase("softcover-front"))) {
						maskCoverImage = utility.getMaskCoverImage(mContext, maskProductCode, true);
						if (maskCoverImage == null) {
							maskCoverImage = drawable;
						}
					} else {
						maskCoverImage = utility.getMaskCoverImage(mContext, maskProductCode, false);
						if (maskCoverImage == null) {
							maskCoverImage = drawable;
						}
					}
					maskCoverImage.setBounds(new Rect(0, 0, pwith, pheight));
					maskCoverImage.draw(pcanvas);
				}
			}

			// Back cover halves get the back cover image along the bottom. The mask goes on last,
			// except in CalendarPreview.
			if (lorR == 39 || lorR == 105) {
				if (pagePojo.getType() != null && (pagePojo.getType().equalsIgnoreCase("hardcover-back")
						|| pagePojo.getType().equalsIgnoreCase("softcover-back"))) {
					String productCode = pref.getProductCode();
					barcodeDrawable = utility.getBackCoverImage(mContext, productCode, false);
					if (barcodeDrawable == null) {
						barcodeDrawable = utility.getBackCoverImage(mContext, productCode, false);
					}
					int y = pheight - (int) (canvasWidth / pageWidth * 3.0F);
					barcodeRect = new Rect(0, y, pwith, pheight);
					barcodeDrawable.setBounds(barcodeRect);
					barcodeDrawable.draw(pcanvas);
				}
				if (!className.equals("CalendarPreview")) {
					maskCoverImage.draw(pcanvas);
				}
			}

			if ((lorR == 2) || lorR == 1) {

				// The last even index marks the end pages. The soft cover's left page gets a
				// barcode at half height, and PreviewActivity's right page gets a theme barcode.
				if (evenArrayList.size() - 1 == ind) {
					if (lorR == 1 && className.equals("PreviewSoftCoverActivity_New")) {
						Drawable barcodeImage = utility.getBarCodeImage(mContext,
								productListDetailBean.getProductCode());
						if (barcodeImage != null) {
							barcodeDrawable = barcodeImage;
						}
						// The cast happens before halving: (int) 60.0 / 2 = 30 px.
						int y = pheight - (int) (canvasWidth / pageWidth * 3.0F) / 2;
						barcodeDrawable.setBounds(new Rect(0, y, pwith, pheight));
						barcodeDrawable.draw(pcanvas);
					} else if (lorR == 2 && className.equals("PreviewActivity")) {
						String productCode = pref.getProductCode();
						int barcodeHeight = (int) (canvasWidth / pageWidth * 3.0F);
						try
						{
							int y = pheight - barcodeHeight;
							if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
								Drawable barcodeImage = utility.getBarCodeImage(mContext, productCode);
								if (barcodeImage != null) {
									barcodeDrawable = barcodeImage;
								}
								barcodeRect = new Rect(0, y, pwith, pheight);
							} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
								Drawable barcodeImage = utility.getBarCodeImage(mContext, productCode);
								if (barcodeImage != null) {
									barcodeDrawable = barcodeImage;
								}
								int lef = (-pwith * 5) / 100;
								int rs = (pwith + (pwith * 1) / 100);
								barcodeRect = new Rect(lef, y, rs, pheight);
							}
							if (barcodeDrawable == null) {
								barcodeDrawable = getResources().getDrawable(R.drawable.barcode_sample);
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							barcodeDrawable = getResources().getDrawable(R.drawable.barcode_sample);
						}
						barcodeDrawable.setBounds(barcodeRect);
						barcodeDrawable.draw(pcanvas);
					}
				}

				// In the hard cover book, the barcode goes on the second to last left page.
				if (lorR == 1 && className.equals("HardCoverBook") && evenArrayList.size() - 2 == ind) {
					String productCode = pref.getProductCode();
					int barcodeHeight = (int) (canvasWidth / pageWidth * 3.0F);
					try
					{
						int y = pheight - barcodeHeight;
						if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
							Drawable barcodeImage = utility.getBarCodeImage(mContext, productCode);
							if (barcodeImage != null) {
								barcodeDrawable = barcodeImage;
							}
							barcodeDrawable.setBounds(new Rect(0, y, pwith, pheight));
							barcodeDrawable.draw(pcanvas);
						} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
							Drawable barcodeImage = utility.getBarCodeImage(mContext, productCode);
							if (barcodeImage != null) {
								barcodeDrawable = barcodeImage;
							}
							int lef = (-pwith * 5) / 100;
							int rs = (pwith + (pwith * 1) / 100);
							barcodeDrawable.setBounds(new Rect(lef, y, rs, pheight));
							barcodeDrawable.draw(pcanvas);
						}
						if (barcodeDrawable == null) {
							getResources().getDrawable(R.drawable.barcode_sample);
						}
					}
					catch(Exception ex)
					{
						getResources().getDrawable(R.drawable.barcode_sample);
					}
				}
			}

			// Calendar page 0 gets the back cover image along the bottom.
			if (className.equals("CalendarPreview") && ind == 0) {
				int y = pheight - (int) (canvasWidth / pageWidth * 3.0F);
				Drawable backCoverImage = utility.getBackCoverImage(
						this,
						globalState
								.getProductListDetailBean()
								.getProductCode()
						, true);

				if (backCoverImage != null) {
					backCoverImage.setBounds(new Rect(0, y, pwith, pheight));
					backCoverImage.draw(pcanvas);
				}
			}

			//Grid Image
			if (gridPojo != null && gridPojo.size() > 0) {
				for (int i = 0; i < gridPojo.size(); i++) {
					GridPojo gridPojoObj = gridPojo.get(i);

					float grid_x = Float.valueOf(gridPojoObj.getHolderX());
					float grid_y = Float.valueOf(gridPojoObj.getHolderY());
					float grid_width = Float.valueOf(gridPojoObj.getHolderWidth());
					float grid_height = Float.valueOf(gridPojoObj.getHolderHeight());

					float widthRatio = refWidth / pWidth;
					float grid_x_f = utility.getXforPage(grid_x, pBleed, pWidth, sHeight, aBleed, refWidth, scaleCanvas, aBleed, widthRatio, false);
					float grid_x_upto = utility.getXforPage(grid_x + grid_width, pBleed, pWidth, sHeight, aBleed, refWidth, scaleCanvas, aBleed, widthRatio, false);
					float heightRatio = pageHeight / pHeight;
					float grid_y_f = utility.getYforPage(grid_y, pBleed, pHeight, aBleed, heightRatio);
					float grid_y_upto = utility.getYforPage(grid_y + grid_height, pBleed, pHeight, aBleed, heightRatio);

					float grid_left = (grid_x_f - aBleed) * xFactor;
					float grid_top = (grid_y_f - aBleed) * yFactor;
					float grid_width_upto = (grid_x_upto - grid_x_f) * xFactor;
					float grid_height_upto = (grid_y_upto - grid_y_f) * yFactor;

					try
					{
						Float.valueOf(gridPojoObj.getHolderRotation());
					}
					catch(NumberFormatException nfe)
					{
						nfe.printStackTrace();
					}

					// Same scale as the font, handed to getCalendar.
					float bitmapScaleFactor = (float) (canvasWidth / refWidth / 72.0F * 2.54);

					// the calendar grid is rendered once and reused until it changes
					Bitmap b_m_p;
					// The field isGridChanged decides whether the cached grid for this index is
					// rendered again, and it is cleared after rendering. The parameter of the same
					// name, used below, decides whether to resize the grid or record its size.
					if (mCalendarGridBitmap[ind] != null && !this.isGridChanged)
					{
						b_m_p = mCalendarGridBitmap[ind];
					}
					else
					{
						b_m_p = getCalendar(ind, pagePojo.getCalendarPojo(), tempW, bitmapScaleFactor, grid_width_upto, grid_height_upto);
						mCalendarGridBitmap[ind] = b_m_p;
						this.isGridChanged = false;
					}
					if (!isGridChanged)
					{
						// Resized to the stored fraction: 0.5 of a 600 px canvas is 300 px.
						b_m_p = utility.getResizedBitmap(b_m_p, (int) (canvasWidth * gridwidth[ind]), (int) (gridheight[ind] * canvasHeight));
					}
					else
					{
						// Stores the size as a fraction so other canvas sizes can scale it.
						gridwidth[ind] = grid_width_upto / canvasWidth;
						gridheight[ind] = grid_height_upto / canvasHeight;
					}
					pcanvas.drawBitmap(b_m_p, grid_left, grid_top, new Paint());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Utility.logException(ex);
		}

		// Layer size is taken before any mirroring, and mirroring keeps the size.
		mLayerHeight = mBmp.getHeight();
		mLayerWidth = mBmp.getWidth();
		// Right pages are mirrored horizontally only outside the hard cover book and only when
		// isGridChanged is true.
		if (flipPage && !className.equals("HardCoverBook") && isGridChanged) {
			try{
				Matrix matrix = new Matrix();
				matrix.preScale(-1.0f, 1.0f);

				mBmp = Bitmap.createBitmap(mBmp, 0, 0, mBmp.getWidth(), mBmp.getHeight(), matrix, true);

			}catch(Exception ex){ex.printStackTrace();}
		}
		return mBmp;
	} catch (Throwable t) {
		throw rethrowUnchecked(t);
	}

	}
}
