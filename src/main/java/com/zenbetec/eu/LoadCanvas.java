/*
 * Renders book, cover and calendar pages into bitmaps from the shared page models, rescales those
 * models from template size to product size before they become template XML, saves small images of
 * every page, and drives the carousel's add and delete-spread controls. Pages come from the
 * inherited evenArrayList and oodArrayList, and covers from elementPojo; genrateTempletNew
 * interleaves the pages into parentArrayList and passes that list through calculateAndSetValue and
 * setLayoutTag. The screenshot task resets mIndex, jsonArray and jsonObject in onPreExecute, fills
 * them through loadBitampLayout and createImage in the background, then appends the covers and
 * writes the JSON file in onPostExecute.
 */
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
import com.android.beans.CellPojo;
import com.android.beans.ElementPojo;
import com.android.beans.LayoutPojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.SpineDetailBean;
import com.android.beans.TemplatePojo;
import com.android.parser.JsonUpdate_Parser;
import java.util.HashMap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import com.android.beans.CalendarPojo;
import com.android.beans.CarouselBean;
import com.android.calendar.CreateMonthView;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import com.android.hardcoverbook.HardCoverBook;
import com.android.beans.GalleryBean;
import com.android.interFace.OnTaskCompleted;


public class LoadCanvas extends BaseActivity {
	/**
	 * Base64 JPEG of the back cover, set by createImage for the type "back_cover"; ManagePageIndex
	 * appends it to jsonArray after every page under the label "backcover".
	 */
	public String BackCover;
	/**
	 * Base64 JPEG of the front cover, set by createImage for the type "front_cover" and appended
	 * by ManagePageIndex under the label "frontcover", so both covers end up after the pages in
	 * the saved JSON.
	 */
	public String FrontCover;
	/**
	 * Number given to the next page screenshot, starting at 1; createImage stores it as the page
	 * label and then increments it for the type "page" only, and onPreExecute resets it to 1
	 * before each run.
	 */
	int mIndex = 1;
	/**
	 * Incremented once per createImage call, for pages and covers alike.
	 */
	int mIndexfile = 0;

	private Dialog dialog;
	/**
	 * Per-page size of the calendar grid as a fraction of the canvas width, paired with gridheight
	 * below and indexed by page; it is written when a grid is recorded and read to resize the
	 * cached grid bitmap, so page indexes must stay below 20.
	 */
	private float[] gridwidth = new float[20];
	private float[] gridheight = new float[20];
	/**
	 * Base64 images in save order: pages as createImage produces them, then the covers added by
	 * ManagePageIndex; replaced with a new array at the start of each screenshot run.
	 */
	private JSONArray jsonArray = new JSONArray();
	/**
	 * Labels parallel to jsonArray: page numbers as strings ("1", "2", ...) from createImage, then
	 * "frontcover" and, outside the calendar preview, "backcover"; cleared at the start of each
	 * run.
	 */
	private List<String> jsonObject = new ArrayList<String>();
	public List<String> allScreenshotList = new ArrayList<String>();

	/**
	 * className holds the simple class name of the hosting screen and selects the spread, barcode
	 * and cover branches; loadBitampLayout sets it from mContext and SaveScreenShotOfPerPage from
	 * its context argument. Inside loadBitampLayout a local named pageIndex hides the field.
	 */
	String className,pageIndex;

	/**
	 * Renders one page as a pwith × pheight ARGB_8888 bitmap, drawing background, images, text,
	 * shadow, barcode or mask, then the calendar grid, so later layers cover earlier ones. lorR
	 * selects the source: 1 reads evenArrayList[ind], 2 reads oodArrayList[ind], 105 reads the
	 * second page of elementPojo as the back cover, and 39 reads the first page as the front
	 * cover. Besides the bitmap, the call writes spread flags, background geometry, image and text
	 * click areas, and the static PreviewActivity texts. Any throwable leaves through
	 * rethrow.
	 */
	public Bitmap loadBitampLayout(int pwith, int pheight, int ind,
			boolean isShadowMood, int lorR,boolean isGridChanged) {

	try {
		// All later checks compare this against fixed screen names such as "HardCoverBook",
		// "PreviewSoftCoverActivity_New", "PreviewActivity" and "CalendarPreview"; any other
		// screen takes the plain page paths.
		className = mContext.getClass().getSimpleName();

		// Records the on-screen positions of the left and right page views into the shared
		// location arrays; the right view is read whenever the left one exists.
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

		// Product page size from the product bean; every element coordinate is mapped onto this
		// size, and it fixes the pixel factors xFactor and yFactor below. A non-numeric value
		// throws here and ends the call through rethrow.
		float pageWidth = Float.valueOf(productListDetailBean
				.getWidth());
		float pageHeight = Float.valueOf(productListDetailBean
				.getHeight());
		Log.e("newpagewidth ", "" + pageWidth);

		// Stored in shared fields so other code can read the size of the page last rendered.
		parentPageHeight = pheight;
		parentPageWidth = pwith;

		// Defaults used when no branch below matches: no background source, page label "-1", no
		// rotation and no spread. Any lorR other than 1, 2, 39 or 105 leaves pagePojo null.
		String front_backgroung_imgsrc = "";
		String pageIndex = "-1";
		PagePojo pagePojo = null;
		int rotationAngle = 0;
		boolean spreadImage = false;
		boolean isSoftCoverFront = false;
		boolean isBackCover = false;

		// Even-list page; its label is ind + 2 with a leading space, so ind 0 is tagged " 2".
		if (lorR == 1) {
			try {
				pageIndex = " "+ (ind+2);
				pagePojo = evenArrayList.get(ind).getPagePojo();
				gridPojo = pagePojo.getGridPojo();
				image = pagePojo.getImagePojo();
				text = pagePojo.getTextPojo();
				backGroundPojo = pagePojo.getBackGroundPojo();
				BackgroundPojo background_pref = backGroundPojo.get(0);

				// setSoftCvrStatus is later passed to getXforPage for text. Only the first even
				// page sets it here, so even pages after the first keep whatever value the
				// previous call left; on the soft cover screen the first page is instead marked as
				// the soft cover front.
				if (!className.equals("PreviewSoftCoverActivity_New")
						&& ind == 0) {
					setSoftCvrStatus = true;
				}
				isSoftCoverFront = className.equals("PreviewSoftCoverActivity_New") && ind == 0;

				// a page forms a spread with its neighbour when both share the same background
				try {
					// Spread partner: in HardCoverBook the odd page with the same index, elsewhere
					// the odd page one index lower; ind 0 outside the hard cover book has no
					// partner. Equal background sources mark the page as a spread, and with no
					// partner the existing spread flag is left as it is.
					if (oodArrayList != null) {
						List<BackgroundPojo> PrevBackGroundPojo;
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

						if (PrevBackGroundPojo != null
								&& PrevBackGroundPojo.size() > 0) {
							// Sources are compared case-sensitively here, while the odd-page
							// branch below ignores case.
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

				// Order of choice for the drawn background: a theme image is used as given and
				// unrotated; a spread in HardCoverBook first drops its crop (unless the crop
				// screen set its flag) and resets the edited URL to the source (unless the filter
				// screen set its flag); then a crop is used, then a non-empty edited URL, then the
				// scaled source, falling back to the raw source.
				try {
					if (!backGroundPojo.get(0).getSource().contains("theme_imges/")) {
						if (background_pref.getSpread() != null && background_pref.getSpread().equalsIgnoreCase("true")
								&& className.equals("HardCoverBook") && !Constant.isFromCropForHCHP) {
							background_pref.setCropBean(null);
							background_pref.setCroped("false");
							if (!Constant.isFromFilterForHCHP)
								background_pref.setEditedUrl(background_pref.getSource());
						}

						// In HardCoverBook with ADD_BG_HARDCOVERBOOK set, a cropped background is
						// drawn from its raw source rather than from the crop file.
						if (background_pref.getCropBean() != null && background_pref.isCroped() != null
								&& background_pref.isCroped().equalsIgnoreCase("true")
								&& className.equals("HardCoverBook") && Constant.ADD_BG_HARDCOVERBOOK) {
							front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
						} else if (background_pref.getCropBean() != null && background_pref.isCroped() != null
								&& background_pref.isCroped().equalsIgnoreCase("true")) {
							front_backgroung_imgsrc = utility.getCroppedImageForBackground(background_pref);
							// The value drawn is the crop bean's crop path, which replaces what
							// the call on the line above returned.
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
					// A page whose background cannot be read falls back to a basic theme image
					// with no rotation.
					front_backgroung_imgsrc = "theme_imges/00_basic_theme/bckg_iApp_01-i5.png";
					rotationAngle = 0;
				}
			} catch (Exception ex) {
				// If reading the page fails, pagePojo stays null and the element lists stay empty,
				// so nothing is drawn for them; later steps that touch pagePojo run inside their
				// own catch blocks.
				ex.printStackTrace();
				Utility.logException(ex);
			}

		} else if (lorR == 2) {
			try {
				// Odd-list page; its label is ind + 1 with a leading space, so ind 0 is tagged "
				// 1" and odd pages number one below their even neighbour.
				pageIndex = " "+(ind+1);
				setSoftCvrStatus = false;
				pagePojo = oodArrayList.get(ind).getPagePojo();
				image = pagePojo.getImagePojo();
				text = pagePojo.getTextPojo();
				backGroundPojo = pagePojo.getBackGroundPojo();
				BackgroundPojo background_pref = backGroundPojo.get(0);

				// Only the last odd page of the soft cover screen counts as the back cover, which
				// later halves its width and gives it a barcode.
				if (className.equals("PreviewSoftCoverActivity_New")) {
					isBackCover = ind == oodArrayList.size() - 1;
				}

				// Spread partner: the even page with the same index in HardCoverBook, otherwise
				// the even page one index higher; an index past the end throws and is swallowed,
				// leaving the spread flag unchanged.
				try {
					List<BackgroundPojo> back_pg_backgroundpojo;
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
					// Same fallback as the even-page branch, without logging the failure.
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
			// Back cover: the second page of elementPojo. It is a spread when its background
			// source equals the front cover's, ignoring case; a missing first page leaves the flag
			// unchanged and shows a toast.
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
				// The Thread is used only as a Runnable: runOnUiThread calls its run method on the
				// UI thread, which runs the wrapped Runnable without starting a new thread.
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
			// Front cover: the first page of elementPojo, with setSoftCvrStatus set so text x
			// positions are mapped for a front cover.
			setSoftCvrStatus = true;
			pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
			image = pagePojo.getImagePojo();
			text = pagePojo.getTextPojo();
			backGroundPojo = pagePojo.getBackGroundPojo();
			BackgroundPojo background_pref = backGroundPojo.get(0);

			try {
				// With exactly two cover pages the front is a spread when both backgrounds match,
				// ignoring case. In HardCoverBook with any other count, slot 0 is replaced by the
				// first even page and the last odd page is appended, so a one-page list becomes
				// two and the next call takes the first path; an empty list throws at the set and
				// is caught.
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

		// Cover mask drawable, looked up only for covers and drawn over the cover near the end;
		// its bounds are the whole page.
		Drawable drawable = null;
		if (lorR == 39 || lorR == 105) {

			backGroundPojo = pagePojo.getBackGroundPojo();
			String ProductCode = pref.getProductCode();

			BackgroundPojo back_pg_backgroundpojo = backGroundPojo.get(0);

			// A product code longer than 10 characters is looked up as a mask by its lower-case
			// form, choosing the front variant for front cover types; a short or empty code is
			// replaced by the product code from global state for the lookup below.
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

				ProductCode = globalState.getProductListDetailBean().getProductCode();

			}

			// When no mask was found, the cover drawable is taken by product code, again front or
			// back by page type.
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
				// ".png" is added only to this local copy, which is used just to test for a theme
				// path; the drawn source still comes from getSource. Non-theme covers use crop
				// path, then edited URL, then scaled source, then source, like the page branches
				// but without the hard cover spread reset.
				String cropPath = backGroundPojo.get(0).getSource();

				if (!cropPath.contains(".png")) {
					cropPath = cropPath + ".png";
				}

				if (cropPath.contains("theme_imges/")) {
					front_backgroung_imgsrc = backGroundPojo.get(0).getSource();
				} else {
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

			// One of the lookups above must return a drawable; a null here ends the whole call
			// through rethrow.
			drawable.setBounds(rect);

		}

		try {
			// Images are ordered with ImagePojo.depthSort before drawing; since each image is
			// drawn onto the same canvas in turn, later ones in that order cover earlier ones.
			Collections.sort(image, ImagePojo.depthSort);
		} catch (Exception ex) {
			ex.printStackTrace();
			Utility.logException(ex);
		}

		// Number of groups of four pages beyond the first 20, rounded up: 30 pages give 10 / 4 = 2
		// plus one for the remainder, so 3, and for books listed in ALLBOOKS scaleCanvas becomes
		// 0.8 + 0.05 × 3 = 0.95. Below 20 pages the count goes negative; 16 pages give -1.
		int calFactorW = (globalState.getParpageArrayList().size() - 20) / 4;

		int count = calFactorW;

		if (((globalState.getParpageArrayList().size() - 20)) % 4 != 0)
			count++;

		float scaleCanvas = 0, refWidth = 0, xFactor = 0, yFactor = 0, tempW = 0, tempH = 0;
		float pWidth = 0, pHeight = 0, pBleed = 0, aBleed = 0, sHeight = 0;
		boolean flipPage = false;

		try {
			if (Constant.ALLBOOKS.contains(productListDetailBean.getPreview())) {
				scaleCanvas = (float) (0.8 + (0.05 * count));
			}

			// Product bleed, replaced by the cover bleed for cover page types in shadow mode; an
			// unreadable cover bleed keeps the product value.
			aBleed = Float.valueOf(productListDetailBean.getBleed());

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

			// Covers are half of a two-page spread, so their model width is halved; on the soft
			// cover screen the first even page and the last odd page are halved too, and that last
			// odd page is marked for mirroring.
			try {
				if (lorR != 39 && lorR != 105) {
					if (className.equals("PreviewSoftCoverActivity_New")) {
						if (lorR == 1 && ind == 0) {
							pWidth = pWidth / 2;
						} else if (lorR == 2 && ind == evenArrayList.size() - 1) {
							pWidth = pWidth / 2;
						}

						flipPage = lorR == 2 && ind == evenArrayList.size() - 1;
					}
				} else {
					pWidth = pWidth / 2;
				}

				// Page bleed and spine width default to 0 when blank or non-numeric.
				try {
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

				// tempW and tempH convert page units to product units, and xFactor and yFactor
				// convert product units to pixels: a 600 px canvas over a product width of 30
				// gives xFactor 20. The width factor is also stored on the shared product bean.
				tempW = pageWidth / pWidth;
				tempH = pageHeight / pHeight;

				Log.e("tempW ", "" + tempW);
				Log.e("width ", "" + pwith);
				Log.e("pageWidth ", "" + pageWidth);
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
			// Any failure in this block leaves pageHeight 0, which the background node and the y
			// mapping then receive.
			pageHeight = 0;
		}

		// Page side for the background node: even pages are left, odd pages right, and covers are
		// left only for the back cover.
		boolean isLeftSide = lorR == 1 ? true : lorR == 2 ? false : isBackCover;
		float canvasHeight = pheight;

		// This bitmap is used for back/front canvas in page
		BGNode nodebitmap = utility.createBackGroundNode(front_backgroung_imgsrc, pageHeight, refWidth, mContext,
				canvasHeight, canvasWidth, sHeight, pBleed, xFactor, yFactor, spreadImage, isLeftSide,
				isSoftCoverFront, isBackCover, rotationAngle);
		// The background node returns both the bitmap to draw and the geometry written back into
		// each BackgroundPojo below.
		Bitmap bitmap2 = nodebitmap.getBitmap();

		Bitmap mBmp = null;
		Canvas pcanvas;
		try
		{
			// Page bitmap filled with -1, opaque white in ARGB, so areas no layer covers stay
			// white.
			mBmp = Bitmap.createBitmap(pwith, pheight,
					Bitmap.Config.ARGB_8888);
			mBmp.eraseColor(-1);
			pcanvas = new Canvas(mBmp);
		}catch(Exception ex){ex.printStackTrace();
		Utility.logException(ex);
		pcanvas = null;
		}

		// Soft cover edge pages get no shadow. A left page gets the left shadow only in shadow
		// mode, while every other right page gets the right shadow and is marked for mirroring.
		// The shadow is drawn after the text, over images and text but under barcodes, masks and
		// grids.
		Drawable drawable_soft_shadow = null;
		try {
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
				// The background is fitted through an ImageView with CENTER_CROP at the canvas
				// size, so it fills the whole page without distortion, then rendered by
				// utility.getBitmap and drawn at the origin.
				ImageView imv = new ImageView(mContext);
				imv.setLayoutParams(new ViewGroup.LayoutParams(
						Math.round(canvasWidth), Math.round(canvasHeight)));
				imv.setImageBitmap(bitmap2);
				imv.setAdjustViewBounds(true);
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
				// bitmap2 is recycled when this step ends, whether drawing succeeded or not, so it
				// must not be used after this point.
				if (bitmap2 != null) {
					bitmap2.recycle();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Utility.logException(ex);
		}

		try {
			// Each background takes the node's position, size, original size and rotation; its
			// click area spans the full canvas, scaled by scaleFactorX and scaleFactorY.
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
			// Source choice per image: with a valid crop the cropped image and crop path are used
			// and the crop's rotation is kept; otherwise a non-empty edited URL becomes imgPath.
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
					// A path starting with "file:" has its first six characters dropped, which is
					// the length of "file:/".
					if (imgURI.startsWith("file:")) {
						imgFile = new File(imgURI.substring(6));
					} else {
						imgFile = new File(imgURI);
					}
					// When the chosen file is missing, a non-empty crop path is tried instead and
					// imgPath falls back to the original URL.
					if (!imgFile.exists()) {
						CropBean cropBean = imgPojo.getCropBean();
						if (cropBean != null && (imgPojo.getCropBean().getCropPath() != null
								&& !imgPojo.getCropBean().getCropPath().equalsIgnoreCase(""))) {
							if (imgPojo.getCropBean().getCropPath().startsWith("file:")) {
								imgFile = new File(imgPojo.getCropBean().getCropPath().substring(6));
							} else {
								imgFile = new File(imgPojo.getCropBean().getCropPath());
							}
						}
						imgPath = edited_imgURI;
					}

					if (imgPath.startsWith("file:")) {
						imgPath.substring(6);
					}

					// uriProj is declared outside the loop, so a failure earlier in this try
					// leaves it holding the previous image's URI.
					uriProj = Uri.parse(imgFile.getAbsolutePath());

				} catch (Exception ex) {
					ex.printStackTrace();
				}

				float imgHeightNew = 0, imgWidthNew = 0;

				// Only the bounds are read, from the edited URL when present, else the original; a
				// 90 or 270 degree rotation swaps them, so a 4000 × 3000 file rotated 90 counts as
				// 3000 wide and 4000 tall, which is portrait.
				try {
					BitmapFactory.Options optionsImg = new BitmapFactory.Options();
					optionsImg.inJustDecodeBounds = true;
					if (imgPojo.getEditedImageUrl() != null && !imgPojo.getEditedImageUrl().equalsIgnoreCase(""))
					{
						edited_imgURI = imgPojo.getEditedImageUrl();
					}
					if (edited_imgURI.startsWith("file:")) {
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

				// Equal sides, or bounds that could not be read, count as landscape.
				if (imgHeightNew > imgWidthNew) {
					imgPojo.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
				} else {
					imgPojo.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
				}

				// Holder values are parsed as floats; a non-numeric value throws to the catch
				// after the loop, skipping this and every remaining image.
				float holderX = Float.valueOf(imgPojo.getHolderX());
				float holderY = Float.valueOf(imgPojo.getHolderY());
				float holderWidth = Float.valueOf(imgPojo.getHolderWidth());
				float holderHeight = Float.valueOf(imgPojo.getHolderHeight());

				// An empty border thickness counts as 0.
				String borderThinkness = imgPojo.getBorderThinkness();
				float borderIn_cm = !borderThinkness.equals("")
						? Float.valueOf(imgPojo.getBorderThinkness()) : 0;

				float borderThickness = utility
						.getBorderThickness(canvasWidth,
								borderIn_cm);
				// Both holder edges are mapped to product units separately, so the mapped width is
				// the distance between them rather than the holder width times a factor.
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
					// The border is given in points and converted to centimetres: 7.2 / 72 × 2.54
					// = 0.254 is moved outward on each edge that crosses the bleed. Covers and
					// soft cover edge pages are excluded by the condition above.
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

				// The mapped holder size is kept on the pojo as text, and the page label is stored
				// so the image can be traced back to its page.
				float cWidth = xPosition_width - xPosition;
				float cHeight = yPosition_height - yPosition;

				imgPojo.setHolderWidthCompression("" + cWidth);
				imgPojo.setHolderHeightCompression("" + cHeight);

				imgPojo.setPageId(pageIndex);

				// Pixel position: subtract the product bleed, then apply the factor; xPosition 1.5
				// with aBleed 0.5 and xFactor 20 gives x 20.
				float x = ((xPosition - aBleed) * xFactor);
				float y = ((yPosition - aBleed) * yFactor);

				float width = cWidth * xFactor;
				float height = cHeight * yFactor;

				// Cover Pages
				if (isShadowMood && (pagePojo.getType() != null
						&& (pagePojo.getType().equalsIgnoreCase("hardcover-front")
								|| pagePojo.getType().equalsIgnoreCase("softcover-front")
								|| pagePojo.getType().equalsIgnoreCase("softcover")
								|| pagePojo.getType().equalsIgnoreCase("softcover-front")))) {
					// On a front cover in shadow mode the holder is measured from the second half
					// of the spread: bleed, spine and half width are subtracted, so holderX 25
					// with pBleed 0.3, spine 1 and pWidth 15 gives 8.7 before tempW and xFactor.
					x = (holderX - (pBleed + sHeight + pWidth)) * tempW * xFactor;
					y = (holderY - pBleed) * tempH * yFactor;
				}

				// A non-numeric holder rotation counts as 0.
				float rotation =0;
				try {
					rotation = Float.valueOf(imgPojo.getHolderRotation());
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
					rotation = 0;
				}

				// The crop's scale feeds the resolution check; when a crop exists its stored
				// warning replaces the computed one.
				float scale = 1;
				if (imgPojo.getCropBean() != null) {
					scale = imgPojo.getCropBean().getScale();
				}

				float dpi = Float.parseFloat(productListDetailBean
						.getDPI());
				String warning = utility.checkResolutionWhileEditing(dpi,
						holderWidth, holderHeight, imgWidthNew, imgHeightNew, tempW,
						tempH, scale);
				if (imgPojo.getCropBean() != null) {
					warning = imgPojo.getCropBean().getWarning();
				}

				float baseX, clickX, clickY, clickWidth, clickHeight;

				// Rotate Layout depending on Fit/Fill preference
				if (imgPojo.getScaleType() == ImageView.ScaleType.CENTER_CROP) {

					// Fill mode: the image view is sized to the whole holder and keeps the pojo's
					// CENTER_CROP, so the photo covers the holder and may be clipped.
					RotateLayout rotateLayout_img = new RotateLayout(mContext);
					rotateLayout_img.setLayoutParams(new ViewGroup.LayoutParams(
							Math.round(width), Math.round(height)));

					ImageView image_layout = new ImageView(mContext);
					image_layout.setLayoutParams(new ViewGroup.LayoutParams(
							Math.round(width), Math.round(height)));
					// An unreadable image falls back to the app thumbnail; catching Error also
					// covers running out of memory while decoding.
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
						// A positive image rotation wins over the crop rotation; the angle is
						// negated before it reaches the layout.
						rotateLayout_img.setAngle(-imgPojo.getRotation());
					} else if (cropRatotion > 0) {
						rotateLayout_img.setAngle(-cropRatotion);
					}

					String imgBorderColor = imgPojo.getBorderColor();

					// Border Color of image
					if (imgBorderColor.equals("0")) {
						// A border colour of "0" is treated as white and written back to the pojo.
						imgBorderColor = "ffffff";
						imgPojo.setBorderColor("ffffff");
					}

					imgPojo.setBorderColor(imgBorderColor);

					Bitmap bitmap = utility.getBitmap(rotateLayout_img, Math
							.round(height), Math.round(width), borderThickness,
							imgBorderColor, rotation, warning);

					// The rendered bitmap can be wider than the holder when a border is added; it
					// is shifted left by the difference, so width 200 with a 210 px bitmap is
					// drawn at x - 10.
					float drawX;
					try {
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

					// Fit mode: getAspectSizes returns the image's width, height and offsets
					// inside the holder; the image is rendered at that size, placed in a
					// holder-sized layout and drawn at the holder's corner, while the click area
					// follows the inner image rectangle.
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

					// A holder wider than the canvas is centred on it: width 700 on a 600 px
					// canvas gives x = -50, and mapX moves with it.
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
					if (bitmapnew != null) {
						bitmapnew.recycle();
					}

					baseX = x;
					clickX = mapX;
					clickY = mapY;
					clickWidth = mapWidth;
					clickHeight = mapHeight;
				}

				// On front cover types in shadow mode the stored pixel x is shifted by one canvas
				// width.
				if (isShadowMood) {
					if (pagePojo.getType() != null
							&& (pagePojo.getType().equalsIgnoreCase("hardcover-front")
									|| pagePojo.getType().equalsIgnoreCase("softcover-front")
									|| pagePojo.getType().equalsIgnoreCase("softcover"))) {
						imgPojo.setPixelX(baseX + canvasWidth);
					} else if (pagePojo.getType() != null && pagePojo.getType().equalsIgnoreCase("softcover-front")) {
						imgPojo.setPixelX(baseX + canvasWidth);
					}
				}

				// Page click areas use the screen scale factors. Cover click areas are first taken
				// in canvas pixels, then scaled by the hardCover1 view's size against the spread:
				// a 540 px view over spreadW 1080 halves every value.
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
			// A page without text clears its text flag and hands the placeholder "text" to
			// PreviewActivity: even pages write RightTxt, odd pages and covers write LeftText.
			// Old_Status keeps the previous Back_Check for even pages.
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

					// Only texts whose isContainerExist() is 0 are drawn here.
					if (txtpojo.isContainerExist() == 0) {

						// A font colour of "0" is treated as white.
						String txtPojoClrStr = txtpojo.getFontcolor();
						if (txtPojoClrStr.equals("0")) {
							txtPojoClrStr = "ffffff";
						}
						float txtfontsize = Float.valueOf(txtpojo
								.getFontsize());
						String text_str = txtpojo.getDefaultText();

						text_str = utility.removeCDATA(text_str);

						// An empty text is replaced by the localized placeholder for the selected
						// language.
						if(text_str.equals("")){
							text_str = utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(this));
							Log.i("languagetext", text_str);
						}

						float holder_x = Float.valueOf(txtpojo.getXpos());
						float holder_y = Float.valueOf(txtpojo.getYpos());

						float widthRatio = refWidth / pWidth;
						// Text x is mapped with setSoftCvrStatus, so on pages where it is set
						// texts may be mapped differently from images on the same page.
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

						// Same pixel conversion as for images: subtract the product bleed, then
						// apply the factor.
						text_x = ((text_x - aBleed) * xFactor);
						text_y = ((text_y - aBleed) * yFactor);

						// Text boxes are sized by scaling the model width and height, not by
						// mapping both edges as images are.
						float txtWidth = Float.valueOf(txtpojo.getWidth()) * tempW * xFactor;
						float txtHeight = Float.valueOf(txtpojo.getHeight()) * tempH * yFactor;

						if (isShadowMood && (pagePojo.getType() != null
								&& (pagePojo.getType().equalsIgnoreCase("hardcover-front")
										|| pagePojo.getType().equalsIgnoreCase("softcover-front")
										|| pagePojo.getType().equalsIgnoreCase("softcover")
										|| pagePojo.getType().equalsIgnoreCase("softcover-front")))) {

							// Front cover texts in shadow mode are placed like cover images,
							// measured from the second half of the spread.
							text_x = (holder_x - (pBleed + sHeight + pWidth)) * tempW * xFactor;
							text_y = (holder_y - pBleed) * tempH * yFactor;

							// For ordered projects a text equal to the dummy folder name is shown
							// as the project title.
							if(globalState.getFROM()==Constant.ORDER_PROJECT && text_str.equalsIgnoreCase(Constant.DUMMY_FOLDER)){
								text_str=globalState.getOrderedProjectBean().getP_titel();
							}
						}

						// Alignment comes from the pojo; the placeholder "text" and a missing
						// alignment are always centred.
						LinearLayout lnrlayout = new LinearLayout(mContext);
						lnrlayout.setLayoutParams(new LinearLayout.LayoutParams(
								Math.round(scaleFactorX * txtWidth), Math.round(scaleFactorY * txtHeight)));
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

						// The placeholder is drawn in grey; an invalid colour string falls back to
						// black.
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
						// Font size in pixels: fontsize × tempW × scaleFactorX × canvasWidth /
						// refWidth / 72 × 2.54. With scaleFactorX 1, a 600 px canvas, refWidth 30
						// and tempW 1, a size 12 font gives 12 × 0.7056 ≈ 8.47 px. The stored text
						// scale factor leaves out scaleFactorX.
						float txt_scle = (float) (scaleFactorX * canvasWidth / refWidth / 72.0F * 2.54);

						txtpojo.setTempw(tempW);
						txtpojo.setTextscalfactor((float) (canvasWidth / refWidth / 72.0F * 2.54));

						txtfontsize = (float) ((double) (txtfontsize * tempW) * txt_scle);

						Typeface tf = null;
						try {
							// The typeface is loaded from the assets' fonts folder by family name;
							// a missing file leaves tf null, and setTypeface(null) keeps the
							// default face.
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

						// Dividing by display density turns pixels into dp: 8.47 px at density 2
						// is set as about 4.23 dp.
						float pixel = txtfontsize / scale_det;
						textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pixel);
						// While editing, the placeholder is shown grey on a translucent box with
						// the border flag set; in preview the placeholder text is left blank.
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

						// Text is rendered twice: once at the scaled layout size, then fitted into
						// a txtWidth × txtHeight box with CENTER_INSIDE, so it always lands inside
						// the box drawn on the page.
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

						// Text rotation must be an integer string; anything else throws to the
						// outer catch and skips every remaining text. A rotated bitmap is larger
						// than the box but is drawn from the same top-left corner.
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
							pcanvas.drawBitmap(Bitmapview, text_x, text_y, new Paint());

						} else {
							pcanvas.drawBitmap(Bitmapview, text_x, text_y, new Paint());
						}

						// The bitmap is recycled right after it is drawn.
						if (Bitmapview != null) {
							Bitmapview.recycle();
						}

						// Text click areas follow the same two scales as image click areas; page
						// areas also record the scale factors used.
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

						// The last text drawn on a page is what PreviewActivity holds: even pages
						// write RightTxt, all other pages LeftText.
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

			// The last odd page of the soft cover screen gets a barcode strip chosen by theme: the
			// blue theme tries the back cover bitmap then the back cover image, the pink theme the
			// barcode image, and a missing one falls back to the sample. The strip runs from 5%
			// left of the page to 1% past its right edge, so a 1000 px page spans -50 to 1010.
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

				int lef = (-pwith * 5) / 100;
				int rs = (pwith + (pwith * 1) / 100);
				// The strip is three product units tall: a 600 px canvas over width 30 gives 60 px
				// at the bottom.
				int y = pheight - (int) (canvasWidth / pageWidth * 3.0F);
				barcodeRect = new Rect(lef, y, rs, pheight);
				barcodeDrawable.setBounds(barcodeRect);
				barcodeDrawable.draw(pcanvas);

				// For one specific product code a front or back mask is also drawn over this page,
				// using the cover mask from above when no specific one exists.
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

			// Back cover types get the back cover image across the bottom strip, and every cover
			// except in the calendar preview gets the mask drawn over everything else.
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

				// The last index of the even list adds a barcode: on the soft cover screen on the
				// even page, in PreviewActivity on the odd page.
				if (evenArrayList.size() - 1 == ind) {
					if (lorR == 1 && className.equals("PreviewSoftCoverActivity_New")) {
						Drawable barcodeImage = utility.getBarCodeImage(mContext,
								productListDetailBean.getProductCode());
						if (barcodeImage != null) {
							barcodeDrawable = barcodeImage;
						}
						// The cast happens before the division, so a 60 px strip height becomes a
						// 30 px strip.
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

				// In HardCoverBook the barcode goes on the even page second from the end,
				// positioned by theme as above.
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

			// The calendar's first page carries the back cover image in the bottom strip.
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

					// Grid holders go through the same edge mapping and bleed shift as image
					// holders, giving the grid rectangle in pixels.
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

					// This factor and tempW are passed to getCalendar as its bleed and text size
					// parameters.
					float bitmapScaleFactor = (float) (canvasWidth / refWidth / 72.0F * 2.54);

					// the calendar grid is rendered once and reused until it changes
					Bitmap b_m_p;
					// The cache check reads the field isGridChanged, while the parameter of the
					// same name decides below whether to record or resize; after rendering the
					// field is cleared so the next call reuses the bitmap.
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
					// With the parameter false the cached grid is resized to the stored fractions
					// of this canvas; with it true the fractions are recorded. A grid 300 px wide
					// on a 600 px canvas stores 0.5, and a later 150 px canvas resizes it to 75
					// px.
					if (!isGridChanged)
					{
						b_m_p = utility.getResizedBitmap(b_m_p, (int) (canvasWidth * gridwidth[ind]), (int) (gridheight[ind] * canvasHeight));
					}
					else
					{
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

		// The layer size is recorded before any mirroring.
		mLayerHeight = mBmp.getHeight();
		mLayerWidth = mBmp.getWidth();
		// Pages marked for mirroring are flipped horizontally, except in HardCoverBook and when
		// isGridChanged is false, as in the screenshot task.
		if (flipPage && !className.equals("HardCoverBook") && isGridChanged) {
			try{
				Matrix matrix = new Matrix();
				matrix.preScale(-1.0f, 1.0f);

				mBmp = Bitmap.createBitmap(mBmp, 0, 0, mBmp.getWidth(), mBmp.getHeight(), matrix, true);

			}catch(Exception ex){ex.printStackTrace();}
		}
		return mBmp;
	} catch (Throwable t) {
		throw rethrow(t);
	}

	}

    /**
     * Gathers the page models of the given list, in order, into the template's layout, normalising
     * each text by stripping and re-adding CDATA and trimming; the template's own layout object is
     * changed in place and returned.
     */
    public LayoutPojo setLayoutTag(List<ParpageBean> parentArrayList1, TemplatePojo templatePojo) {
        LayoutPojo layoutPojo = templatePojo.getLayoutPojo();
        List<PagePojo> pagePojo_list = new ArrayList<PagePojo>();
        for (int i = 0; i < parentArrayList1.size(); i++) {
            ParpageBean parpageBean = parentArrayList1.get(i);
            PagePojo pagePojo = parpageBean.getPagePojo();
            List<TextPojo> textPojos = pagePojo.getTextPojo();
            for (int j = 0; j < textPojos.size(); j++) {
                TextPojo textPojo = textPojos.get(j);
                String textUnformatString = textPojo.getDefaultText();
                String textFormatString = utility.removeCDATA(textUnformatString);
                String finalString = utility.addCDATA(textFormatString);
                textPojo.setDefaultText(finalString.trim().trim());
            }

            pagePojo_list.add(pagePojo);
        }
        layoutPojo.setPagePojo(pagePojo_list);
        return layoutPojo;
    }

    public HashMap<String, Object> genrateTempletNew(float mDisplayWidth,
                                                     float mDisplayHeight) {

        TemplatePojo templatePojo = new TemplatePojo();
        TemplatePojo default_templatePojo = new TemplatePojo();
        // Both locals refer to the same template object, so layout changes made through either
        // show in both.
        templatePojo = this.templatePojo;
        default_templatePojo = this.templatePojo;

        String ficle_string = "";
        HashMap<String, Object> resultHashMap = new HashMap<String, Object>();
        try {
            if (parentArrayList != null) {
                parentArrayList.clear();
            }
            // Pages are interleaved even, odd, even...; with three even and two odd pages the
            // order is e0, o0, e1, o1, e2, and odd pages past the even count are not included.
            for (int i = 0; i < evenArrayList.size(); i++) {
                if (evenArrayList.size() - 1 >= i) {
                    parentArrayList.add(evenArrayList.get(i));
                }
                if (oodArrayList.size() - 1 >= i) {
                    parentArrayList.add(oodArrayList.get(i));
                }
            }

            default_templatePojo.setLayoutPojo(setLayoutTag(parentArrayList,
                    default_templatePojo));

            // The clone is taken before rescaling and is returned under "default".
            TemplatePojo deepClone = null;
            deepClone = (TemplatePojo) utility.deepClone(default_templatePojo);
            // When rescaling is on, pages are scaled to the display size, covers to half the
            // spread width, and the template is written as XML under "cal"; otherwise "cal" is the
            // empty string.
            if (isCalculate) {

                parentArrayList = new ArrayList<>(calculateAndSetValue(parentArrayList,
                        (int) mDisplayWidth, (int) mDisplayHeight));

                ElementPojo ele = utility.calculateAndSetValueHardCover(
                        elementPojo, spreadW / 2, spreadH, canvas_width);

                templatePojo.setElementPojo(utility.createCoverPageNode(ele));
                templatePojo.setLayoutPojo(setLayoutTag(parentArrayList,
                        templatePojo));

                ficle_string = utility.creatXML(templatePojo, true);
                if (ficle_string != null) {
                    ficle_string.contains("NaN");
                }
            }
            // An exception before these lines returns a map without one or both keys.
            resultHashMap.put("cal", ficle_string);
            resultHashMap.put("default", deepClone);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultHashMap;
    }

    /**
     * Scales the images, texts, grids and calendar cells of every page from
     * the template size to the product size.
     */

    public List<ParpageBean> calculateAndSetValue(
            List<ParpageBean> parentArrayList, int mdisplayWidth,
            int mdisplayHeight) {
        float prodWidth = 0;
        float prodHeigth = 0;
        // Product size and bleed are the targets; every page, element and cell is rewritten in
        // place on the models in the list, which is also returned.
        try {
            prodWidth = Float.valueOf(productListDetailBean.getWidth());
            prodHeigth = Float.valueOf(productListDetailBean.getHeight());

            float themeExtraWidthA = 0;
            // Same rounded-up count of four-page groups beyond 20 as in loadBitampLayout: 30 pages
            // give 3 and an extra width of 0.80 + 3 × 0.05 = 0.95.
            int spreadPageCount = globalState.getParpageArrayList().size() - 20;
            int spreadCount = spreadPageCount / 4;
            if (spreadPageCount % 4 != 0) {
                spreadCount = spreadCount + 1;
            }
            if (Constant.ALLBOOKS.contains(productListDetailBean.getPreview())) {
                isNanIssue = true;
                themeExtraWidthA = (float) (0.80 + (spreadCount * 0.05));
            }
            float prodBleed = Float.valueOf(productListDetailBean.getBleed());

            for (ParpageBean parpageBean : parentArrayList) {

                PagePojo pagePojo = parpageBean.getPagePojo();
                List<ImagePojo> imagePojoList = pagePojo.getImagePojo();
                pagePojo.getBackGroundPojo();

                float pageWidthTempA = 0, pageHeighttempA = 0, pageBleedTempA = 0.0f, spineWidthA = 0.0f;
                float scaleXA = 0.0f, scaleYA = 0.0f;

                List<GridPojo> gridPojo = pagePojo.getGridPojo();
                List<TextPojo> textPojo = pagePojo.getTextPojo();
                pageWidthTempA = Float.valueOf(pagePojo.getWidth());
                pageHeighttempA = Float.valueOf(pagePojo.getHeight());

                try {
                    // Puzzle pages take the product bleed before it is read.
                    if (productTypes.equals("PUZZLE")) {
                        pagePojo.setBleed(String.valueOf(prodBleed));
                    }
                    pageBleedTempA = Float.valueOf(pagePojo.getBleed());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (pagePojo.getSpineWidth() != null
                            && !pagePojo.getSpineWidth().equals("")) {
                        spineWidthA = Float.valueOf(pagePojo
                                .getSpineWidth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Scale from page to product including the bleed on both sides: product 30, page
                // 20 and bleed 0.5 give 31 / 21 ≈ 1.476.
                float offsetBleedA = 2 * prodBleed;
                // Pixels per product unit on the display, used to turn resized image sizes from
                // pixels back into product units.
                float scaleRationToCanvasXA = (mdisplayWidth) / prodWidth;
                float scaleRationToCanvasYA = (mdisplayHeight) / prodHeigth;

                scaleXA = (prodWidth + offsetBleedA)
                        / (pageWidthTempA + offsetBleedA);
                scaleYA = (prodHeigth + offsetBleedA)
                        / (pageHeighttempA + offsetBleedA);

                float widthAfetrCalUserA = 0.0f, heightAfterCalUserA = 0.0f, wCrop = 0.0f, hCrop = 0.0f, resizeW = 0.0f, resizeH = 0.0f, croppedImgOffsetY = 0.0f;

                float ratioW = 0.0f;
                for (int i = 0; i < imagePojoList.size(); i++) {
                    ImagePojo imagePojo = imagePojoList.get(i);
                    float xPosA = Float.valueOf(imagePojo.getHolderX());
                    float yPosA = Float.valueOf(imagePojo.getHolderY());
                    float widthA = Float.parseFloat(imagePojo
                            .getHolderWidth());

                    float heightA = Float.parseFloat(imagePojo
                            .getHolderHeight());

                    float holderBorderThickness_value = Float
                            .valueOf(imagePojo.getBorderThinkness());
                    float originalWidthA = canvas_width;

                    float oldwidth = Float.valueOf(globalState
                            .getProductListDetailBean().getWidth())
                            .floatValue();
                    float prvWidth = Float.valueOf(
                            imagePojo.getHolderWidth()).floatValue();
                    float prvHeight = Float.valueOf(
                            imagePojo.getHolderHeight()).floatValue();

                    ratioW = prodWidth / pageWidthTempA;
                    float pixil_tempW = prodHeigth / pageHeighttempA;

                    // Both holder edges are mapped, so the new width and height are edge
                    // differences, widened by the border rule below.
                    float stAtTempW = utility.getXforPage(xPosA,
                            pageBleedTempA, pageWidthTempA,
                            spineWidthA, prodBleed, prodWidth, themeExtraWidthA, prodBleed, ratioW, false);

                    float enAtTempW = utility.getXforPage(xPosA
                                    + Float.valueOf(imagePojo.getHolderWidth()),
                            pageBleedTempA, pageWidthTempA,
                            spineWidthA, prodBleed, prodWidth, themeExtraWidthA, prodBleed, ratioW, false);

                    float stAtTempH = utility.getYforPage(yPosA,
                            pageBleedTempA, pageHeighttempA, prodBleed, pixil_tempW);

                    float enAtTempH = utility.getYforPage(
                            yPosA + Float.valueOf(imagePojo.getHolderHeight()),
                            pageBleedTempA, pageHeighttempA, prodBleed,
                            pixil_tempW);

                    // Holders reaching past the page edge are widened by their border (pt to cm)
                    if (stAtTempW < pageBleedTempA) {
                        float modifySW = holderBorderThickness_value
                                / 72.0f;
                        float modifySW_cm = (modifySW * 2.54f);

                        stAtTempW = stAtTempW - modifySW_cm;
                    }

                    if (enAtTempW > (pageBleedTempA + prodWidth)) {
                        float modifySW = holderBorderThickness_value
                                / 72.0f;
                        float modifySW_cm = (modifySW * 2.54f);
                        enAtTempW = enAtTempW + modifySW_cm;
                    }

                    if (stAtTempH < pageBleedTempA) {
                        float modifySH = holderBorderThickness_value
                                / 72.0f;
                        float modifySH_cm = (modifySH * 2.54f);
                        stAtTempH = stAtTempH - modifySH_cm;
                    }

                    if (enAtTempH > (pageBleedTempA + prodHeigth)) {
                        float modifySH = holderBorderThickness_value
                                / 72.0f;
                        float modifySH_cm = (modifySH * 2.54f);
                        enAtTempH = enAtTempH + modifySH_cm;
                    }

                    float tempWidth = enAtTempW - stAtTempW;
                    float tempHeight = enAtTempH - stAtTempH;

                    // Puzzle holders are clamped to 0.02 under the product size.
                    if (productTypes.equals("PUZZLE")) {
                        if (tempWidth > Float.valueOf(productListDetailBean
                                .getWidth())) {
                            tempWidth = Float.valueOf(productListDetailBean
                                    .getWidth()) - 0.02f;
                        }
                        if (tempHeight > Float.valueOf(productListDetailBean
                                .getHeight())) {
                            tempHeight = Float.valueOf(productListDetailBean
                                    .getHeight()) - 0.02f;
                        }
                    }

                    // Canvas products scale the holder about the bleed: a holder at 3.0 with bleed
                    // 0.5 becomes 2.5 × scale + 0.5. A holder that starts inside the bleed keeps
                    // its offset, and the scale is recomputed from the page bleed; that new scale
                    // stays in place for the later images and texts of this page.
                    if (Constant.ALLCANVAS.contains(productTypes)) {
                        float tempModifiedSX = xPosA - pageBleedTempA;
                        if (tempModifiedSX > 0) {

                            tempModifiedSX = tempModifiedSX * scaleXA;
                        } else {

                            offsetBleedA = 2 * pageBleedTempA;
                            scaleXA = (prodWidth + offsetBleedA)
                                    / (pageWidthTempA + offsetBleedA);

                        }

                        float tempModifiedSY = yPosA - pageBleedTempA;

                        if (tempModifiedSY > 0) {
                            tempModifiedSY = tempModifiedSY * scaleYA;
                        } else {

                            offsetBleedA = 2 * pageBleedTempA;
                            scaleYA = (prodHeigth + offsetBleedA)
                                    / (pageHeighttempA + offsetBleedA);

                        }

                        float tempModifiedX2 = tempModifiedSX
                                + pageBleedTempA;
                        float tempModifiedY2 = tempModifiedSY
                                + pageBleedTempA;

                        imagePojo.setHolderX(String.valueOf(utility
                                .roundTwoDecimals(tempModifiedX2, 3)));
                        imagePojo.setHolderY(String.valueOf(utility
                                .roundTwoDecimals(tempModifiedY2, 3)));

                        imagePojo.setHolderWidth(String.valueOf(utility
                                .roundTwoDecimals(widthA * scaleXA, 3)));
                        imagePojo.setHolderHeight(String
                                .valueOf(utility.roundTwoDecimals(
                                        heightA * scaleYA, 3)));

                    } else {

                        imagePojo.setHolderX(String.valueOf(utility
                                .roundTwoDecimals(stAtTempW, 3)));
                        imagePojo.setHolderY(String.valueOf(utility
                                .roundTwoDecimals(stAtTempH, 3)));
                        imagePojo.setHolderWidth(String.valueOf(utility
                                .roundTwoDecimals(tempWidth, 3)));
                        imagePojo.setHolderHeight(String
                                .valueOf(utility.roundTwoDecimals(
                                        tempHeight, 3)));

                    }

                    // Image used for sizing: the edited image over the original, the crop file
                    // over both; the dummy folder name is replaced by the project name, and a
                    // "file:" prefix is cut up to and including the first slash.
                    String image_pathA = imagePojo.getOriginalImageUrl();
                    if (imagePojo.getEditedImageUrl() != null) {
                        if (imagePojo.getEditedImageUrl().length() != 0
                                && !imagePojo.getEditedImageUrl()
                                .equalsIgnoreCase("")) {
                            image_pathA = imagePojo.getEditedImageUrl();
                        }
                    }

                    if (imagePojo.isCroped() != null) {
                        if (imagePojo.isCroped().equalsIgnoreCase(
                                "true")) {
                            if (imagePojo.getCropBean() != null) {

                                image_pathA = imagePojo.getCropBean()
                                        .getCropPath();
                            }
                        }
                    }

                    if (image_pathA.contains(Constant.DUMMY_FOLDER)) {
                        image_pathA = image_pathA.replace(
                                Constant.DUMMY_FOLDER,
                                pref.getProjectName());
                    }
                    if (image_pathA.contains("file:")) {
                        image_pathA = image_pathA.substring(image_pathA
                                .indexOf("/") + 1);
                    }

                    BitmapFactory.Options bitmapFactoryOptionsA = new BitmapFactory.Options();
                    bitmapFactoryOptionsA.inJustDecodeBounds = true;

                    BitmapFactory
                            .decodeFile(image_pathA,
                                    bitmapFactoryOptionsA);
                    float originalW;
                    float originalH;
                    // Only bounds are decoded; a 90 or 270 degree rotation swaps width and height.
                    if (imagePojo.getRotation() == 90
                            || imagePojo.getRotation() == 270) {
                        originalW = bitmapFactoryOptionsA.outHeight;
                        originalH = bitmapFactoryOptionsA.outWidth;
                    } else {
                        originalW = bitmapFactoryOptionsA.outWidth;
                        originalH = bitmapFactoryOptionsA.outHeight;
                    }

                    float croppedImgOffsetX = 0.0f;

                    croppedImgOffsetY = 0.0f;
                    float tempH = 0, tempW = 0;
                    // Fill mode scales the image to cover the holder: when the holder's aspect is
                    // narrower than the image's, heights match, else widths match. A 10 × 10
                    // holder with a 4000 × 2000 image gives 20 × 10 and offsets -5 and 0, centring
                    // the overflow.
                    if (imagePojo.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                        HashMap<String, Float> reSizeMap = new HashMap<String, Float>();
                        reSizeMap = utility
                                .resizedImageWithContantModeImage(
                                        imagePojo.getScaleType(),
                                        originalH, originalW,
                                        tempWidth, tempHeight);
                        resizeW = 0.0f;
                        resizeH = 0.0f;
                        resizeW = reSizeMap.get("width")
                                / scaleRationToCanvasXA;
                        resizeH = reSizeMap.get("height")
                                / scaleRationToCanvasYA;
                        if ((float) (tempWidth / tempHeight) < ((float) originalW / originalH)) {
                            tempH = tempHeight;
                            tempW = tempH * ((float) originalW / originalH);
                        } else {
                            tempW = tempWidth;
                            tempH = tempW / ((float) originalW / originalH);
                        }
                        wCrop = utility.roundTwoDecimals(tempW, 2);
                        hCrop = utility.roundTwoDecimals(tempH, 2);
                        widthAfetrCalUserA = utility.roundTwoDecimals(tempWidth, 2);
                        heightAfterCalUserA = utility.roundTwoDecimals(tempHeight, 2);
                        croppedImgOffsetX = (-(wCrop - widthAfetrCalUserA) / 2);
                        croppedImgOffsetY = (-(hCrop - heightAfterCalUserA) / 2);
                        // Offsets are forced to zero or below, so the image's corner is never
                        // placed right of or below the holder's corner.
                        if (croppedImgOffsetX > 0) {
                            croppedImgOffsetX = -croppedImgOffsetX;
                        }
                        if (croppedImgOffsetY > 0) {
                            croppedImgOffsetY = -croppedImgOffsetY;
                        }

                    } else {
                        // Fit mode uses the image rectangle as the new holder: its offsets move
                        // the holder position and are then zeroed.
                        Map<String, Float> aspectSizes = utility
                                .getAspectSizes((float) originalH,
                                        (float) originalW, tempHeight,
                                        tempWidth, imagePojo, scaleRationToCanvasXA, scaleRationToCanvasYA);
                        hCrop = aspectSizes.get("H");
                        wCrop = aspectSizes.get("W");
                        heightAfterCalUserA = hCrop;
                        widthAfetrCalUserA = wCrop;
                        croppedImgOffsetX = aspectSizes.get("X");
                        croppedImgOffsetY = aspectSizes.get("Y");
                        stAtTempW = stAtTempW + croppedImgOffsetX;
                        stAtTempH = stAtTempH + croppedImgOffsetY;
                        croppedImgOffsetX = 0;
                        croppedImgOffsetY = 0;
                        resizeW = wCrop;
                        resizeH = hCrop;

                    }

                    String cropTempW = "";
                    String cropTempH = "";

                    cropTempW = String.valueOf(utility.roundTwoDecimals(croppedImgOffsetX, 3));
                    cropTempH = String.valueOf(utility.roundTwoDecimals(croppedImgOffsetY, 3));


                    imagePojo.setXpos(cropTempW);
                    imagePojo.setYpos(cropTempH);

                    imagePojo.setWidth(String.valueOf(utility.roundTwoDecimals(wCrop, 3)));
                    imagePojo.setHeight(String.valueOf(utility.roundTwoDecimals(hCrop, 3)));
                    // Holder size and position are written again here from the computed rectangle,
                    // so these are the values that remain on the pojo.
                    imagePojo.setHolderWidth(String.valueOf(utility.roundTwoDecimals(widthAfetrCalUserA, 3)));
                    imagePojo.setHolderHeight(String.valueOf(utility.roundTwoDecimals(heightAfterCalUserA, 3)));
                    imagePojo.setHolderX(String.valueOf(utility.roundTwoDecimals(stAtTempW, 3)));
                    imagePojo.setHolderY(String.valueOf(utility.roundTwoDecimals(stAtTempH, 3)));
                    imagePojo.setOrginalWidth(String.valueOf(utility.roundTwoDecimals(wCrop, 3)));
                    imagePojo.setOrginalHeight(String.valueOf(utility.roundTwoDecimals(hCrop, 3)));
                    imagePojo.setResizeValue("1");

                    Log.e("tempWidthVal ", wCrop + "");
                    Log.e("tempHeightVal ", hCrop + "");

                    // The new size is also written to the database, keyed by the image source.
                    dataBase.updateProjectHeightWidth(String.valueOf(utility.roundTwoDecimals(wCrop, 3)),
                            String.valueOf(utility.roundTwoDecimals(hCrop, 3)), imagePojo.getSource());

                }

                for (int i = 0; i < textPojo.size(); i++) {
                    TextPojo textPojo1 = textPojo.get(i);

                    textPojo1.getFontcolor();
                    // Text font sizes scale with scaleXA, which a canvas image above may have
                    // changed.
                    float fontSizeA = Float.valueOf(textPojo1
                            .getFontsize());

                    ratioW = prodWidth / pageWidthTempA;
                    float pixil_tempW = prodHeigth / pageHeighttempA;

                    float pTempFontSize = fontSizeA * scaleXA;
                    String t = textPojo1.getDefaultText();
                    String tempText = utility.removeCDATA(t);
                    // Placeholder and empty texts are marked as not printed.
                    if (tempText.equalsIgnoreCase("text") || tempText.equalsIgnoreCase("")) {
                        textPojo1.setIsPrint("false");
                    } else {
                        textPojo1.setIsPrint("true");
                    }

                    float stAtXpos = utility.getXforPage(Float
                                    .valueOf(textPojo1.getXpos()), pageBleedTempA,
                            pageWidthTempA, spineWidthA, prodBleed, prodWidth,
                            themeExtraWidthA, prodBleed, ratioW,false);

                    float enAtXPos = utility.getXforPage(
                            Float.valueOf(textPojo1.getXpos())
                                    + Float.valueOf(textPojo1
                                    .getWidth()), pageBleedTempA,
                            pageWidthTempA, spineWidthA, prodBleed, prodWidth,
                            themeExtraWidthA, prodBleed, ratioW,false);

                    float stAtYPos = utility.getYforPage(Float
                                    .valueOf(textPojo1.getYpos()), pageBleedTempA,
                            pageHeighttempA, prodBleed, pixil_tempW);

                    float enAtYPos = utility
                            .getYforPage(Float.valueOf(textPojo1
                                            .getYpos())
                                            + Float.valueOf(textPojo1
                                            .getHeight()), pageBleedTempA,
                                    pageHeighttempA, prodBleed, pixil_tempW);

                    float widthA1 = Float.valueOf(textPojo1.getWidth());

                    float heightA1 = Float.valueOf(textPojo1
                            .getHeight());

                    String x_pos_temp = String.valueOf(utility
                            .roundTwoDecimals(stAtXpos, 3));
                    String y_pos_temp = String.valueOf(utility
                            .roundTwoDecimals(stAtYPos, 3));

                    textPojo1.setXpos(x_pos_temp);
                    textPojo1.setYpos(y_pos_temp);
                    // Text width and height scale by the page factors, while position uses edge
                    // mapping.
                    textPojo1.setWidth(String.valueOf(utility
                            .roundTwoDecimals(widthA1
                                    * scaleXA, 3)));
                    textPojo1
                            .setHeight(String.valueOf(utility
                                    .roundTwoDecimals(heightA1
                                            * scaleYA, 3)));
                    textPojo1.setFontsize(Float.toString(pTempFontSize));

                }

                // Grids, calendar cells and the soft cover are only handled for the calendar preview
                if (!mContext.getClass().getSimpleName()
                        .equals("CalendarPreview")) {
                    continue;
                }

                if (gridPojo != null) {
                    if (gridPojo.size() > 0) {
                        for (int i = 0; i < gridPojo.size(); i++) {
                            GridPojo gridPojo1 = gridPojo.get(i);

                            float xPosA = Float.valueOf(gridPojo1
                                    .getHolderX());
                            float yPosA = Float.valueOf(gridPojo1
                                    .getHolderY());
                            float widthA = Float
                                    .valueOf(gridPojo1
                                            .getHolderWidth());
                            float heightA = Float
                                    .valueOf(gridPojo1
                                            .getHolderHeight());

                            // Grids use the page bleed where images use the product bleed.
                            ratioW = prodWidth / pageWidthTempA;
                            float stAtTempW = utility
                                    .getXforPage(xPosA,
                                            pageBleedTempA, pageWidthTempA, spineWidthA, pageBleedTempA, prodWidth, themeExtraWidthA, pageBleedTempA, ratioW,false);

                            float enAtTempW = utility.getXforPage(
                                    xPosA + widthA, pageBleedTempA, pageWidthTempA,
                                    spineWidthA, pageBleedTempA, prodWidth, themeExtraWidthA, pageBleedTempA, ratioW,false);

                            float pixil_tempW = prodHeigth / pageHeighttempA;
                            float stAtTempH = utility.getYforPage(
                                    yPosA, pageBleedTempA, pageHeighttempA,
                                    pageBleedTempA, pixil_tempW);

                            float enAtTempH = utility
                                    .getYforPage(yPosA + heightA, pageBleedTempA, pageHeighttempA,
                                            pageBleedTempA, pixil_tempW);

                            float tempWidth = enAtTempW - stAtTempW;
                            float tempHeight = enAtTempH - stAtTempH;

                            String gridHoldX = String.valueOf(utility
                                    .roundTwoDecimals(tempWidth, 3));
                            String gridHoldY = String.valueOf(utility
                                    .roundTwoDecimals(tempHeight, 3));
                            String gridPosX = String.valueOf(utility
                                    .roundTwoDecimals(stAtTempW, 3));
                            String gridPosY = String.valueOf(utility
                                    .roundTwoDecimals(stAtTempH, 3));
                            gridPojo1.setHolderWidth(gridHoldX);
                            gridPojo1.setHolderHeight(gridHoldY);
                            gridPojo1.setHolderX(gridPosX);
                            gridPojo1.setHolderY(gridPosY);

                        }
                    }
                }

                if (pagePojo.getCalendarPojo() != null) {

                    try {
                        for (int i = 0; i < pagePojo
                                .getCalendarPojo().getCellPojos()
                                .size(); i++) {

                            CellPojo templatePojo = pagePojo
                                    .getCalendarPojo().getCellPojos()
                                    .get(i);

                            // Each cell and each of its texts goes through utility.deepClone, the
                            // font size is changed on the result, and the results replace the
                            // entries in the list.
                            CellPojo cellPojoClone = (CellPojo) utility
                                    .deepClone(templatePojo);
                            if (cellPojoClone != null) {
                                if (cellPojoClone.getTextPojos() != null) {
                                    if (cellPojoClone.getTextPojos()
                                            .size() > 0) {

                                        for (int j = 0; j < cellPojoClone
                                                .getTextPojos().size(); j++) {
                                            TextPojo textPojo1 = cellPojoClone
                                                    .getTextPojos()
                                                    .get(j);
                                            TextPojo clone = (TextPojo) utility
                                                    .deepClone(textPojo1);

                                            // Cell font sizes must be integer strings; 12 on a
                                            // 20-wide page for a 30-wide product becomes 18.0. A
                                            // decimal size throws, and the catch stops the
                                            // remaining cells of this page.
                                            float calTextFontSize = Integer
                                                    .valueOf(
                                                            clone
                                                                    .getFontsize())
                                                    .intValue()
                                                    * (prodWidth / pageWidthTempA);
                                            clone.setFontsize(Float
                                                    .toString(calTextFontSize));
                                            cellPojoClone
                                                    .getTextPojos()
                                                    .set(j,
                                                            clone);
                                        }
                                    }
                                }
                            }

                            pagePojo.getCalendarPojo().getCellPojos()
                                    .set(i, cellPojoClone);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A soft cover front takes its size and bleed from the product's cover detail, and
                // its spine width from the first spine range containing the page count: 30 pages
                // match a range of 24 to 48.
                if (pagePojo.getType() != null) {
                    if (pagePojo.getType().equalsIgnoreCase("softcover-front")) {
                        try {
                            ProductListDetailBean.CoverDetail coverDetail = globalState.getProductListDetailBean().getCoverDetail();
                            if (coverDetail != null) {
                                float pagewidth = Float.valueOf(coverDetail
                                        .getCoverwidth());
                                pagePojo.setHeight(coverDetail.getCoverheight());
                                pagePojo.setWidth(Float.toString(pagewidth));
                                pagePojo.setBleed(coverDetail.getCoverbleed());
                                pagePojo.setType("softcover-front");

                                JsonUpdate_Parser jsonUpdate_parser = new JsonUpdate_Parser();
                                List<SpineDetailBean> spineDetailList = jsonUpdate_parser
                                        .parseSpineDetailJsonResponce(coverDetail.getSpineThicknessArrayString())
                                        .getSpineDetailList();

                                if (spineDetailList.size() > 0) {

                                    for (int y = 0; y < spineDetailList.size(); y++) {

                                        if (globalState.getPageCount() >= Integer.parseInt(spineDetailList.get(y).getMinPage())
                                                && globalState.getPageCount() <= Integer.parseInt(spineDetailList.get(y).getMaxPage())) {
                                            pagePojo.setSpineWidth(spineDetailList.get(y).getSpineWidth());
                                            break;
                                        }

                                    }

                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentArrayList;
    }

    /**
     * Renders the cover chosen by PAGE_POSITION at half the spread width and full height in shadow
     * mode, storing it in front_hcover_img or back_hcover_img; any other position renders nothing.
     */
    @Override
    public void LoadCanvasForCover() {
        // 39 is the front cover page, 105 the back cover page
        if (PAGE_POSITION == 39) {
            front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39, true);
        } else if (PAGE_POSITION == 105) {
            back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105, true);
        }
    }

    /**
     * Builds a month view for the calendar page and returns its bitmap. The month is set on a
     * java.util.Calendar, so calendarPojo.getMonth() must be zero-based; the day count passed is
     * the month's length, 30 for a 30-day month.
     */
    public Bitmap getCalendar(int position, CalendarPojo calendarPojo, float textSize, double bleed,
                              float width, float height) {
        Log.d("LoadCanvas", "getCalendar calendarPojo = " + calendarPojo + "     calendarPojo.getCalendarType() "
                + calendarPojo.getCalendarType());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, calendarPojo.getMonth());
        calendar.set(Calendar.YEAR, calendarPojo.getYear());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int[] dateParts = {calendar.get(Calendar.DAY_OF_MONTH), calendarPojo.getMonth(), calendar.get(Calendar.YEAR)};
        float density = getResources().getDisplayMetrics().density;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CreateMonthView createMonthView = new CreateMonthView(this, dateParts[1], dateParts[2], width, height,
                calendarPojo, textSize, bleed, density, calendarPojo.getCalendarType(), dataBase);
        Log.d("LoadCanvas", " createMonthView " + createMonthView.toString());
        return createMonthView.getCalendarBitmap(calendarPojo.getCalendarType(),
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The task runs on the shared thread pool where available, so it does not wait behind tasks on
     * the serial executor; the screen name decides which pages are rendered.
     */
    public void SaveScreenShotOfPerPage(Context context) {
        className = context.getClass().getSimpleName();
        if (Build.VERSION.SDK_INT >= 11) {
            new AsynTaskForSaveScreenShotOfPerPage()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{className});
        } else {
            new AsynTaskForSaveScreenShotOfPerPage().execute(new String[]{className});
        }
    }

    @Override
    public void OnActivityResultFromFragment(Bundle bundle) {
        super.OnActivityResultFromFragment(bundle);
        Log.i("load canvas ", "OnActivityResultFromFragment");
    }

    /**
     * Scales the black drawable to the thumbnail size, writes it as PNG bytes into the project's
     * screenshot folder under the name black.jpg, refreshes the carousel on the UI thread and
     * publishes the path in Utility.BLACK_IMAGE_PATH. The path is set even if writing fails.
     */
    protected void createBlackImage(int width, int height) {
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.black),
                width, height, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // This method does not create the folder; createImage does, so a write succeeds only after
        // createImage has run for this project.
        String folderPath = Environment.getExternalStorageDirectory() + "/ZenbeTec-SK/" + pref.getProjectName()
                + "/SaveScreenshot/";
        File file = null;
        try {
            file = new File(folderPath, "black.jpg");
            file.createNewFile();
            FileOutputStream fileStream = new FileOutputStream(file);
            fileStream.write(stream.toByteArray());
            fileStream.close();
            if (carouselAdapter != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        carouselAdapter.notifyDataSetChanged();
                        fontColorGallery.invalidate();
                    }
                });
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.BLACK_IMAGE_PATH = file.getAbsolutePath();
    }

    /**
     * Saves a quarter-size copy of the bitmap as the next page screenshot: 800 × 600 becomes 200 ×
     * 150. The index used is mIndex, not position, and saveJson is true, so the JSON file is
     * written too.
     */
    public void SingleProductScreenBitmap(Bitmap bitmap, int position) {
        try {
            Float width = new Float(bitmap.getWidth());
            Float height = new Float(bitmap.getHeight());
            Float.valueOf(width.floatValue() / height.floatValue());
            int scaledHeight = (int) (height.floatValue() * 0.25);
            int scaledWidth = (int) (width.floatValue() * 0.25);
            evenArrayList.size();
            createImage(this.utility.getResizedBitmap(bitmap, scaledWidth, scaledHeight), mIndex, "page", true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Same quarter-size save as SingleProductScreenBitmap, for print products.
     */
    public void mPrintProductScreenBitmap(Bitmap bitmap, int position) {
        try {
            Float width = new Float(bitmap.getWidth());
            Float height = new Float(bitmap.getHeight());
            Float.valueOf(width.floatValue() / height.floatValue());
            int scaledHeight = (int) (height.floatValue() * 0.25);
            int scaledWidth = (int) (width.floatValue() * 0.25);
            createImage(this.utility.getResizedBitmap(bitmap, scaledWidth, scaledHeight), mIndex, "page", true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Stores one screenshot. A "page" takes mIndex as its label and then increments it; other
     * types are covers held in FrontCover or BackCover. With mIndex 3 the label is "3" and mIndex
     * becomes 4, while the file name uses position, giving page3.jpg when position is 3.
     */
    public void createImage(Bitmap bitmap, int position, String type, boolean saveJson) {
        try {
            boolean isCover;
            if (type.equals("page")) {
                jsonObject.add(String.valueOf(mIndex));
                mIndex++;
                isCover = false;
            } else {
                isCover = true;
            }
            String folder = "/ZenbeTec-SK/" + pref.getProjectName() + "/SaveScreenshot/";
            String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + folder;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG at quality 90, kept both as Base64 for the JSON and as bytes for the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            String encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            // Pages go into the JSON array, covers are kept apart
            if (!isCover) {
                jsonArray.put(encoded);
            } else {
                if (type.equals("front_cover")) {
                    FrontCover = encoded;
                }
                if (type.equals("back_cover")) {
                    BackCover = encoded;
                }
            }
            Environment.getExternalStorageDirectory().toString();
            File folderFile = new File(folderPath);
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
            // With saveJson set the JSON file is written from the current arrays on each call; the
            // task passes false and writes once in onPostExecute.
            if (saveJson) {
                this.utility.saveJSonArrayofScreenShotFile(jsonArray, mContext, folderPath, jsonObject);
            }
            mIndexfile++;
            // File names are the type followed by the position, such as front_cover0.jpg.
            File imageFile = new File(folderFile, type + position + ".jpg");
            // The carousel slot is updated on the UI thread: slot 0 for the front cover, the last
            // slot for the back cover, otherwise slot position. The update is posted before the
            // file is written below, so it may run before the file exists.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            try {
                if (type.equals("front_cover")) {
                    CarouselBean bean = new CarouselBean();
                    bean.setThumnail(imageFile.getPath());
                    bean.setPosition(0);
                    bean.setCreated(true);
                    carouselArr.set(0, bean);
                } else if (type.equals("back_cover")) {
                    CarouselBean bean = new CarouselBean();
                    bean.setThumnail(imageFile.getPath());
                    bean.setPosition(carouselArr.size() - 1);
                    bean.setCreated(true);
                    carouselArr.set(carouselArr.size() - 1, bean);
                } else {
                    CarouselBean bean = new CarouselBean();
                    bean.setThumnail(imageFile.getPath());
                    bean.setPosition(position);
                    bean.setCreated(true);
                    carouselArr.set(position, bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
                }
            });
            try {
                imageFile.createNewFile();
                FileOutputStream fileStream = new FileOutputStream(imageFile);
                fileStream.write(stream.toByteArray());
                fileStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Appends the front cover and, except in the calendar preview, the back cover to the shared
     * arrays; it works on the fields, not on its arguments.
     */
    private void ManagePageIndex(JSONArray pages, List<String> pageIndexes, String screenName) {
        try {
            jsonObject.add("frontcover");
            jsonArray.put(FrontCover);
            // The calendar preview has no back cover
            if (!screenName.equals("CalendarPreview")) {
                jsonObject.add("backcover");
                jsonArray.put(BackCover);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add buttons show only for spreads other than the first two and last two: with 6 spreads, for
     * spreads 2 and 3.
     */
    public void setCarAddLeftRightBtn(int spreadCount) {
        boolean addPageOnSpreadSelection = LoadCanvas.addPageOnSpreadSelection;
        boolean found = false;
        if (addPageOnSpreadSelection) {
            if (carouselEditAdapter.getCurrentSpread() != 0 && carouselEditAdapter.getCurrentSpread() != spreadCount - 1) {
                if (carouselEditAdapter.getCurrentSpread() == 1) {
                    tv_add_to_left.setVisibility(View.GONE);
                    tv_add_to_right.setVisibility(View.GONE);
                } else if (carouselEditAdapter.getCurrentSpread() == spreadCount - 2) {
                    tv_add_to_left.setVisibility(View.GONE);
                    tv_add_to_right.setVisibility(View.GONE);
                } else {
                    tv_add_to_left.setVisibility(View.VISIBLE);
                    tv_add_to_right.setVisibility(View.VISIBLE);
                }
            } else {
                tv_add_to_left.setVisibility(View.GONE);
                tv_add_to_right.setVisibility(View.GONE);
            }
        } else {
            tv_add_to_left.setVisibility(View.GONE);
            tv_add_to_right.setVisibility(View.GONE);
        }
        if (deletePageOnSpreadSelection) {
            try {
                // In delete mode the current spread is toggled in the shared selection, except for
                // the first two and last two; carouselDelClickFirst blocks adding on the first
                // click.
                if (BaseActivity.isCarouselDeleteClicked && carouselEditAdapter.getCurrentSpread() != 0
                        && carouselEditAdapter.getCurrentSpread() != spreadCount - 1
                        && carouselEditAdapter.getCurrentSpread() != 1
                        && carouselEditAdapter.getCurrentSpread() != spreadCount - 2) {
                    // Toggle the current spread in the selection
                    for (int index = 0; index < BaseActivity.carouselPagesSelected.size(); index++) {
                        if (BaseActivity.carouselPagesSelected.get(index).intValue()
                                == carouselEditAdapter.getCurrentSpread()) {
                            BaseActivity.carouselPagesSelected.remove(index);
                            carouselEditAdapter.notifyDataSetChanged();
                            found = true;
                            break;
                        }
                    }
                    if (!found && !carouselDelClickFirst) {
                        BaseActivity.carouselPagesSelected.add(Integer.valueOf(carouselEditAdapter.getCurrentSpread()));
                        carouselEditAdapter.notifyDataSetChanged();
                    }
                }
                // Once half the page range is selected, the user sees either the page-limit
                // dialog, if removing the range would leave fewer pages than the minimum, or the
                // delete confirmation. A range of 4 needs 2 selected spreads.
                if (BaseActivity.add_del_page_range / 2 == BaseActivity.carouselPagesSelected.size()) {
                    if (parentArrayList.size() - BaseActivity.add_del_page_range
                            < Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                    } else {
                        showDeletePagesCarousel("Preview");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Soft cover variant: add buttons and delete selection exclude only the first and last
     * spreads, and the page count is the sum of both lists.
     */
    public void setCarAddLeftRightBtnSCSP(int spreadCount) {
        boolean addPageOnSpreadSelection = LoadCanvas.addPageOnSpreadSelection;
        boolean found = false;
        if (addPageOnSpreadSelection) {
            if (carouselEditAdapterSCSP.getCurrentSpread() != 0
                    && carouselEditAdapterSCSP.getCurrentSpread() != spreadCount - 1) {
                tv_add_to_left.setVisibility(View.VISIBLE);
                tv_add_to_right.setVisibility(View.VISIBLE);
            } else {
                tv_add_to_left.setVisibility(View.GONE);
                tv_add_to_right.setVisibility(View.GONE);
            }
        } else {
            tv_add_to_left.setVisibility(View.GONE);
            tv_add_to_right.setVisibility(View.GONE);
        }
        if (deletePageOnSpreadSelection) {
            try {
                if (BaseActivity.isCarouselDeleteClicked && carouselEditAdapterSCSP.getCurrentSpread() != 0
                        && carouselEditAdapterSCSP.getCurrentSpread() != spreadCount - 1) {
                    // Toggle the current spread in the selection
                    for (int index = 0; index < BaseActivity.carouselPagesSelected.size(); index++) {
                        if (BaseActivity.carouselPagesSelected.get(index).intValue()
                                == carouselEditAdapterSCSP.getCurrentSpread()) {
                            BaseActivity.carouselPagesSelected.remove(index);
                            carouselEditAdapterSCSP.notifyDataSetChanged();
                            found = true;
                            break;
                        }
                    }
                    if (!found && !carouselDelClickFirst) {
                        BaseActivity.carouselPagesSelected.add(Integer.valueOf(carouselEditAdapterSCSP.getCurrentSpread()));
                        carouselEditAdapterSCSP.notifyDataSetChanged();
                    }
                }
                if (BaseActivity.add_del_page_range / 2 == BaseActivity.carouselPagesSelected.size()) {
                    if (evenArrayList.size() + oodArrayList.size() - BaseActivity.add_del_page_range
                            < Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                    } else {
                        showDeletePagesCarousel("PreviewSCSP");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hard cover variant: add buttons exclude the first and last spreads, and deletion also
     * excludes the second-last spread.
     */
    public void setCarAddLeftRightBtnHCB(int spreadCount) {
        boolean addPageOnSpreadSelection = LoadCanvas.addPageOnSpreadSelection;
        boolean found = false;
        if (addPageOnSpreadSelection) {
            if (carouselEditAdapterHCB.getCurrentSpread() != 0
                    && carouselEditAdapterHCB.getCurrentSpread() != spreadCount - 1) {
                tv_add_to_left.setVisibility(View.VISIBLE);
                tv_add_to_right.setVisibility(View.VISIBLE);
            } else {
                tv_add_to_left.setVisibility(View.GONE);
                tv_add_to_right.setVisibility(View.GONE);
            }
        } else {
            tv_add_to_left.setVisibility(View.GONE);
            tv_add_to_right.setVisibility(View.GONE);
        }
        if (deletePageOnSpreadSelection) {
            try {
                if (BaseActivity.isCarouselDeleteClicked && carouselEditAdapterHCB.getCurrentSpread() != 0
                        && carouselEditAdapterHCB.getCurrentSpread() != spreadCount - 1
                        && carouselEditAdapterHCB.getCurrentSpread() != spreadCount - 2) {
                    // Toggle the current spread in the selection
                    for (int index = 0; index < BaseActivity.carouselPagesSelected.size(); index++) {
                        if (BaseActivity.carouselPagesSelected.get(index).intValue()
                                == carouselEditAdapterHCB.getCurrentSpread()) {
                            BaseActivity.carouselPagesSelected.remove(index);
                            carouselEditAdapterHCB.notifyDataSetChanged();
                            found = true;
                            break;
                        }
                    }
                    if (!found && !carouselDelClickFirst) {
                        BaseActivity.carouselPagesSelected.add(Integer.valueOf(carouselEditAdapterHCB.getCurrentSpread()));
                        carouselEditAdapterHCB.notifyDataSetChanged();
                    }
                }
                if (BaseActivity.add_del_page_range / 2 == BaseActivity.carouselPagesSelected.size()) {
                    if (evenArrayList.size() + oodArrayList.size() - BaseActivity.add_del_page_range
                            < Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                    } else {
                        showDeletePagesCarousel("PreviewHCB");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Shows the dialog that asks the user to confirm deleting the selected carousel pages
    // and then removes those pages from the preview lists.
    private void showDeletePagesCarousel(final String preview) {

        try {

            // dialog is a field, so the click handlers dismiss the dialog shown most recently.
            dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dailog);

            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


            TextView cancelDailog, okDailog, title;
            TextView msg;

            cancelDailog = (TextView) dialog.findViewById(R.id.cancel);
            okDailog = (TextView) dialog.findViewById(R.id.ok);
            title = (TextView) dialog.findViewById(R.id.title);
            msg = (TextView) dialog.findViewById(R.id.msg);
            msg.setVisibility(View.GONE);

            title.setVisibility(View.VISIBLE);
            title.setText(utility.getString(Constant.DELETE_CURRENT_PAGE_CONFIRMATION,
                    pref.getCheckedRadioButtonName(mContext)));

            okDailog.setText(utility.getString(Constant.Preview_backtowiz_ok,
                    pref.getCheckedRadioButtonName(mContext)));
            cancelDailog.setText(utility.getString(Constant.Preview_popup_save_cancel,
                    pref.getCheckedRadioButtonName(mContext)));


            // Cancel clears the selection and redraws whichever carousel matches the preview name.
            cancelDailog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BaseActivity.carouselPagesSelected.clear();
                    if (preview.equalsIgnoreCase("preview")) {
                        carouselEditAdapter.notifyDataSetChanged();
                    } else if (preview.equalsIgnoreCase("PreviewSCSP")) {
                        carouselEditAdapterSCSP.notifyDataSetChanged();
                    } else if (preview.equalsIgnoreCase("PreviewHCB")) {
                        carouselEditAdapterHCB.notifyDataSetChanged();
                    }

                    if (fontColorGallery != null) {
                        fontColorGallery.invalidate();
                    }
                    if (HardCoverBook.fontColorGallery != null) {
                        HardCoverBook.fontColorGallery.invalidate();
                    }
                    dialog.dismiss();

                }
            });

            okDailog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (preview.equalsIgnoreCase("preview")) {

                        int minPages = Integer.parseInt(globalState
                                .getProductListDetailBean().getMinPage());

                        // Deletion runs only if the remaining pages still meet the product
                        // minimum.
                        if (minPages <= (parentArrayList.size() - add_del_page_range)) {

                            Collections.sort(BaseActivity.carouselPagesSelected);

                            String currentPage = "0", currentPagingTxt = "";
                            // Remove from the highest page down so earlier indices stay valid
                            for (int i = BaseActivity.carouselPagesSelected.size() - 1; i >= 0; i--) {

                                // Each spread owns two carousel entries starting at spread × 2 -
                                // 2; the second remove at the same index takes the entry that
                                // moved down. Spread 3 removes entries 4 and 5.
                                int removeItemsFromArray = (((BaseActivity.carouselPagesSelected.get(i) * 2) - 2));
                                carouselArr.remove(removeItemsFromArray);
                                carouselArr.remove(removeItemsFromArray);

                                carouselEditAdapter
                                        .removeThumnail(BaseActivity.carouselPagesSelected.get(i));

                                // Spread s maps to odd page s - 2 and even page s - 1; spread 3
                                // removes odd 1 and even 2.
                                int pos = (BaseActivity.carouselPagesSelected.get(i) - 2);

                                ParpageBean val1 = oodArrayList.get(pos);
                                ParpageBean val2 = evenArrayList.get(pos + 1);

                                oodArrayList.remove(BaseActivity.carouselPagesSelected.get(i) - 2);
                                evenArrayList.remove(BaseActivity.carouselPagesSelected.get(i) - 1);
                                // The combined list is rebuilt alternating even, odd, from the
                                // first page of each list.
                                parentArrayList.clear();
                                int j = 0, k = 0;

                                for (int l = 0; l < (oodArrayList.size() + evenArrayList
                                        .size()); l++) {

                                    if (l % 2 == 0) {
                                        parentArrayList
                                                .add(evenArrayList.get(j++));
                                    } else {

                                        parentArrayList.add(oodArrayList.get(k++));
                                    }

                                }
                                currentPage = "";
                                currentPagingTxt = "";

                                int position = (carouselEditAdapter.getCurrentSpread() * 2) - 2;

                                Log.i("position last", "" + position);
                                currentPage += position;
                                currentPagingTxt += position + 1;
                                // The removed pages' photos and backgrounds return to the
                                // repositories so they can be used again.
                                addItemsToRepo(val1, val2);
                            }

                            // The carousel redraw and the save run 200 ms later on the UI thread,
                            // after all removals, and the selection is cleared there.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    carouselEditAdapter.notifyDataSetChanged();
                                    fontColorGallery.invalidate();

                                    ((PreviewActivity) mContext).saveUIAfterCarouselEdit();
                                    BaseActivity.carouselPagesSelected.clear();
                                }
                            }, 200);

                        }

                    } else if (preview.equalsIgnoreCase("PreviewSCSP")) {

                        int minPages = Integer.parseInt(globalState
                                .getProductListDetailBean().getMinPage());

                        if (minPages <= (oodArrayList.size() + evenArrayList.size() - add_del_page_range)) {

                            Collections.sort(BaseActivity.carouselPagesSelected);

                            String currentPage = "0", currentPagingTxt = "";
                            for (int i = BaseActivity.carouselPagesSelected.size() - 1; i >= 0; i--) {

                                // On the soft cover screen a spread's thumbnails start at spread ×
                                // 2 - 1, and spread s maps to even page s and odd page s - 1.
                                int removeItemsFromArray = (((BaseActivity.carouselPagesSelected.get(i) * 2) - 1));
                                carouselArr.remove(removeItemsFromArray);
                                carouselArr.remove(removeItemsFromArray);

                                carouselEditAdapterSCSP.removeThumnail();

                                int pos = (BaseActivity.carouselPagesSelected.get(i));

                                ParpageBean val1 = oodArrayList.get(pos - 1);
                                ParpageBean val2 = evenArrayList.get(pos);

                                int index = BaseActivity.carouselPagesSelected.get(i);

                                evenArrayList.remove(index);
                                oodArrayList.remove(index - 1);
                                parentArrayList.clear();
                                // The rebuild starts with odd page 0 and even page 1 and takes two
                                // fewer entries than the two lists hold; an index error is caught.
                                int j = 1, k = 0;

                                try {


                                    for (int l = 1; l < (oodArrayList.size() + evenArrayList
                                            .size() - 1); l++) {

                                        if (l % 2 == 0) {
                                            parentArrayList
                                                    .add(evenArrayList.get(j++));
                                        } else {

                                            parentArrayList.add(oodArrayList.get(k++));
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The rebuilt list also replaces the one in global state.
                                globalState.setParpageArrayList(parentArrayList);

                                currentPage = "";
                                currentPagingTxt = "";

                                int position = (carouselEditAdapterSCSP.getCurrentSpread() * 2) - 2;

                                Log.i("position last", "" + position);
                                currentPage += position;
                                currentPagingTxt += position + 1;
                                addItemsToRepo(val1, val2);
                            }

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    carouselEditAdapterSCSP.notifyDataSetChanged();
                                    fontColorGallery.invalidate();

                                    ((PreviewSoftCoverActivity_New) mContext)
                                            .saveUIAfterCarouselEdit();

                                    BaseActivity.carouselPagesSelected.clear();
                                }
                            }, 200);

                        }

                    } else if (preview.equalsIgnoreCase("PreviewHCB")) {

                        int minPages = Integer.parseInt(globalState
                                .getProductListDetailBean().getMinPage());

                        if (minPages <= (oodArrayList.size() + evenArrayList.size() - add_del_page_range)) {

                            Collections.sort(BaseActivity.carouselPagesSelected);

                            String currentPage = "0", currentPagingTxt = "";
                            for (int i = BaseActivity.carouselPagesSelected.size() - 1; i >= 0; i--) {

                                // In the hard cover book spread s maps to the odd and even pages
                                // with index s.
                                int removeItemsFromArray = (((BaseActivity.carouselPagesSelected.get(i) * 2) - 1));
                                carouselArr.remove(removeItemsFromArray);
                                carouselArr.remove(removeItemsFromArray);

                                carouselEditAdapterHCB.removeThumnail();

                                int pos = (BaseActivity.carouselPagesSelected.get(i));

                                ParpageBean val1 = oodArrayList.get(pos);
                                ParpageBean val2 = evenArrayList.get(pos);

                                int index = BaseActivity.carouselPagesSelected.get(i);

                                evenArrayList.remove(index);
                                oodArrayList.remove(index);
                                if (parentArrayList != null)
                                    parentArrayList.clear();
                                else
                                    parentArrayList = new ArrayList<ParpageBean>();

                                try {


                                    // Pairs are odd l + 1 then even l, over every even page for
                                    // new projects and all but the last for others.
                                    if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                        for (int l = 0; l < evenArrayList.size(); l++) {
                                            parentArrayList.add(oodArrayList.get(l + 1));
                                            parentArrayList.add(evenArrayList.get(l));
                                        }
                                    } else {
                                        for (int l = 0; l < (evenArrayList.size() - 1); l++) {
                                            parentArrayList.add(oodArrayList.get(l + 1));
                                            parentArrayList.add(evenArrayList.get(l));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                globalState.setParpageArrayList(parentArrayList);
                                currentPage = "";
                                currentPagingTxt = "";

                                int position = (carouselEditAdapterHCB.getCurrentSpread() * 2) - 2;

                                Log.i("position last", "" + position);
                                currentPage += position;
                                currentPagingTxt += position + 1;
                                addItemsToRepo(val1, val2);
                            }

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    carouselEditAdapterHCB.notifyDataSetChanged();
                                    HardCoverBook.fontColorGallery.invalidate();

                                    ((HardCoverBook) mContext)
                                            .saveUIAfterCarouselEdit();

                                    BaseActivity.carouselPagesSelected.clear();
                                }
                            }, 200);

                        }

                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            Utility.logException(e);
            e.printStackTrace();
        }

    }

    /**
     * AsynTaskForSaveScreenShotOfPerPage, here we are performing operations of creating images of all the pages and storing them accordingly.
     */
    public class AsynTaskForSaveScreenShotOfPerPage extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                // Thumbnails fit a 150 px box with the cover's aspect: 300 × 200 gives 150 × 100,
                // and 200 × 300 gives 100 × 150. The aspect comes from the last rendered front
                // cover, else from half the spread.
                Float deciVal = 150f;
                Float width = 100f;
                Float height = 100f;
                if (front_hcover_img == null) {
                    width = spreadW / 2.0F;
                    height = (float) spreadH;
                } else {
                    width = new Float(front_hcover_img.getWidth());
                    height = new Float(front_hcover_img.getHeight());
                }
                Float ratio = width / height;
                int h = deciVal.intValue(), w = deciVal.intValue();
                if (ratio > 1) {
                    h = (int) (deciVal / ratio);
                } else {
                    w = (int) (deciVal * ratio);
                }
                Bitmap bit = null;
                int value = evenArrayList.size();
                // Outside HardCoverBook even pages are rendered as front sides (1) and odd pages
                // as back sides (2).
                int frontPageIndex = 0, backPageIndex = value - 1, pageIndex = 0;
                int frontSide = 1, backSide = 2;
                if (params[0].equals("PreviewActivity") || params[0].equals("HardCoverBook")) {
                    if (params[0].equals("HardCoverBook")) {
                        // the hard cover book skips its first entry and swaps the page sides
                        value = evenArrayList.size() - 1;
                        pageIndex = 1;
                        frontSide = 2;
                        backSide = 1;
                    }

                    // Covers are rendered first, with isGridChanged false, and stay out of
                    // jsonArray until ManagePageIndex appends them.
                    bit = loadBitampLayout(w, h, frontPageIndex, true, 39, false);
                    createImage(bit, 0, "front_cover", false);
                    bit = loadBitampLayout(w, h, 1, true, 105, false);
                    createImage(bit, 0, "back_cover", false);
                }
                // Only these screens render pages in shadow mode.
                boolean state = false;
                if (params[0].equals("PreviewActivity") || params[0].equals("HardCoverBook") || params[0].equals("PreviewSoftCoverActivity_New")) {
                    state = true;
                }

                while (pageIndex < value) {
                    try {
                        String previewDidThisLogic = "page", T = "page";
                        // On the soft cover screen the first front side is saved as the front
                        // cover thumbnail and the last back side as the back cover; in the
                        // calendar the first page becomes the front cover.
                        if (pageIndex == frontPageIndex && params[0].equals("PreviewSoftCoverActivity_New")) {
                            previewDidThisLogic = "front_cover";
                            T = "page";
                        } else if (pageIndex == backPageIndex && params[0].equals("PreviewSoftCoverActivity_New")) {
                            previewDidThisLogic = "page";
                            T = "back_cover";
                        } else if (pageIndex == frontPageIndex && params[0].equals("CalendarPreview")) {
                            previewDidThisLogic = "front_cover";
                            T = "page";
                        }

                        bit = loadBitampLayout(w, h, pageIndex, state, frontSide, false);
                        createImage(bit, mIndex, previewDidThisLogic, false);
                        Log.i("page", "page" + mIndex);
                        // Pillow, mug and calendar screens render one side per index.
                        if (!params[0].equals("PreviewCanvasActivity_Pillow") && !params[0].equals("PreviewMugActivity") && !params[0].equals("CalendarPreview")) {
                            bit = loadBitampLayout(w, h, pageIndex, state, backSide, false);
                            createImage(bit, mIndex, T, false);
                            Log.i("page", T + mIndex);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    pageIndex++;
                }
                // The black image uses the same thumbnail size.
                createBlackImage(w, h);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
                utility.logException(e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so every run starts numbering at 1
            // with empty arrays.
            mIndex = 1;
            jsonArray = new JSONArray();
            jsonObject.clear();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Covers are appended after the pages, then the JSON is written once from the final
            // arrays.
            ManagePageIndex(jsonArray, jsonObject, className);
            super.onPostExecute(result);
            String path = "/ZenbeTec-SK/" + pref.getProjectName() + "/SaveScreenshot/";
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
            utility.saveJSonArrayofScreenShotFile(jsonArray, mContext, path, jsonObject);
            if (null != carouselAdapter) {
                carouselAdapter.notifyDataSetChanged();
            }
            // Each screen's carousel flag that is set triggers onTaskCompleted, so more than one
            // call is possible; the cast needs the running screen to implement OnTaskCompleted.
            if (PreviewActivity.carouselView) {
                ((OnTaskCompleted) LoadCanvas.this).onTaskCompleted();
            }
            if (PreviewSoftCoverActivity_New.carouselView) {
                ((OnTaskCompleted) LoadCanvas.this).onTaskCompleted();
            }
            if (HardCoverBook.carouselView) {
                ((OnTaskCompleted) LoadCanvas.this).onTaskCompleted();
            }
        }
    }

    /*
    * addItemsToRepo adds the photos and backgrounds of both pages to the photo and background repositories
    * */
    private void addItemsToRepo(ParpageBean pp, ParpageBean pp1) {
        // Marks the project as changed so saving and autosave pick it up.
        changesDone = true;
        changesDoneAutoSave = true;
        List<GalleryBean> list = new ArrayList<GalleryBean>();
        list = globalState.getAddPhotoIteList();
        for (int i = 0; i < pp.getPagePojo().getImagePojo().size(); i++) {
            ImagePojo imPojo = pp.getPagePojo().getImagePojo().get(i);
            GalleryBean galBean = new GalleryBean();
            galBean.setImageUrl(imPojo.getImage_url());
            galBean.setImageName(imPojo.getOriginalImageName());
            galBean.setOriginalImageUrl(imPojo.getOriginalImageUrl());
            galBean.setOrientations(imPojo.getOrientaion());
            galBean.setFromWhere(imPojo.getFromWhere());
            galBean.setAlbumName(imPojo.getAlbumName());
            galBean.setLowResoultionImage(false);
            galBean.setOriginalImageName(imPojo.getOriginalImageName());
            galBean.setEditedImageUrl(imPojo.getEditedImageUrl());
            // Each photo is inserted at the front, so the second page's last photo ends up first.
            list.add(0, galBean);
        }
        for (int i = 0; i < pp1.getPagePojo().getImagePojo().size(); i++) {
            ImagePojo imPojo = pp1.getPagePojo().getImagePojo().get(i);
            GalleryBean galBean = new GalleryBean();
            galBean.setImageUrl(imPojo.getImage_url());
            galBean.setImageName(imPojo.getOriginalImageName());
            galBean.setOriginalImageUrl(imPojo.getOriginalImageUrl());
            galBean.setOrientations(imPojo.getOrientaion());
            galBean.setFromWhere(imPojo.getFromWhere());
            galBean.setAlbumName(imPojo.getAlbumName());
            galBean.setLowResoultionImage(false);
            galBean.setOriginalImageName(imPojo.getOriginalImageName());
            galBean.setEditedImageUrl(imPojo.getEditedImageUrl());
            list.add(0, galBean);
        }
        globalState.setAddPhotoIteList(list);
        if (null != previewAddPhotosFragment) {
            previewAddPhotosFragment.refreshHorizontalList();
        }
        // The counter badge shows the list size, or hides when the list is empty.
        if (globalState.getAddPhotoIteList().size() != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText("" + globalState.getAddPhotoIteList().size());
        } else {
            add_photos_count.setVisibility(View.GONE);
        }
        Map<String, String> map = globalState.getBgImages();
        for (int i = 0; i < pp.getPagePojo().getBackGroundPojo().size(); i++) {
            // Theme and web backgrounds are skipped. Others are keyed by crop path, else edited
            // URL, else scaled source, using a rotated copy's path when rotated, and named
            // "PHOTO_" + unique code + (count + 1) + the file extension. An existing key is
            // replaced, so a background already present is not added twice.
            if (!(pp.getPagePojo().getBackGroundPojo().get(i).getSource().contains("theme_imges/") || pp.getPagePojo().getBackGroundPojo().get(i).getSource().contains("http://") || pp.getPagePojo().getBackGroundPojo().get(i).getSource().contains("https://"))) {
                if (pp.getPagePojo().getBackGroundPojo().get(i).getCropBean() != null) {
                    String cropImg = pp.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath().replace("/", "-");
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    if (pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath(), pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        map.put(path, ext);
                    } else {
                        map.put(pp.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath(), ext);
                    }
                } else if (pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl() != null && !pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().isEmpty() && !pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().equals("")) {
                    String cropImg = pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().replace("/", "-");
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    if (pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl(), pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        map.put(path, ext);
                    } else {
                        map.put(pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl(), ext);
                    }
                } else if (pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource() != null && !pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource().isEmpty() && !pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource().equals("")) {
                    String scale = "";
                    try {
                        scale = pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource().replace("/", "-");
                        String ext = scale.substring(scale
                                .lastIndexOf("."));
                        if (spradType == 117
                                || spradType == 116) {
                            ext = "PHOTO_" + utility.getUniCode()
                                    + (globalState.getBgImages().size() + 1) + ext;
                        } else {
                            ext = "PHOTO_" + utility.getUniCode()
                                    + (globalState.getBgImages().size() + 1) + ext;
                        }
                        if (pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                            String path = utility.getRotatedBackground(pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource(), pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                            map.put(path, ext);
                        } else {
                            map.put(pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource(), ext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        for (int i = 0; i < pp1.getPagePojo().getBackGroundPojo().size(); i++) {
            if (!(pp1.getPagePojo().getBackGroundPojo().get(i).getSource().contains("theme_imges/") || pp1.getPagePojo().getBackGroundPojo().get(i).getSource().contains("http://") || pp1.getPagePojo().getBackGroundPojo().get(i).getSource().contains("https://"))) {
                if (pp1.getPagePojo().getBackGroundPojo().get(i).getCropBean() != null) {
                    String cropImg = pp1.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath().replace("/", "-");
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    if (pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp1.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath(), pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        map.put(path, ext);
                    } else {
                        map.put(pp1.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath(), ext);
                    }
                } else if (pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl() != null && !pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().isEmpty() && !pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().equals("")) {
                    String cropImg = pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().replace("/", "-");
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    if (pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl(), pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        map.put(path, ext);
                    } else {
                        map.put(pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl(), ext);
                    }
                } else if (pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource() != null && !pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource().isEmpty() && !pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource().equals("")) {
                    String cropImg = pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource().replace("/", "-");
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    if (pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource(), pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        map.put(path, ext);
                    } else {
                        map.put(pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource(), ext);
                    }
                }
            }
        }
        // The badge is shown when backgrounds exist; it is not hidden otherwise.
        globalState.setBgImages(map);
        if (globalState.getBgImages().size() != 0) {
            add_backgrounds_count.setVisibility(View.VISIBLE);
            add_backgrounds_count.setText("" + globalState.getBgImages().size());
        }
        if (null != previewBackgroundFragment) {
            previewBackgroundFragment.refreshCustomAdapter();
        }
    }

    /**
     * Shows a cancelable dialog with one localized OK button and the given hint message.
     */
    public void showCarouselPageLimitDialog(String hintMessage) {
        try {
            final Dialog dialog = new Dialog(LoadCanvas.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel);
            btnCancel.setVisibility(View.GONE);
            TextView btnDone = (TextView) dialog.findViewById(R.id.ok);
            TextView text = (TextView) dialog.findViewById(R.id.msg);
            text.setText(utility.getString(hintMessage, pref.getCheckedRadioButtonName(this)));
            String btn = utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON, pref.getCheckedRadioButtonName(this));
            btnDone.setText(btn);
            btnDone.setBackgroundResource(R.drawable.dialog_btn_full_blue);
            btnDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stack and refresh hooks from the base activity have no behaviour here.
     */
    @Override
    public void insertInStackParpageBeans(List<ParpageBean> list) {
    }

    @Override
    public void RefereshList() {
    }

    @Override
    public void insertInStackParpageGalleryBeans(List<GalleryBean> list) {
    }

    @Override
    public void insertInStackCoverGalleryBeans(List<GalleryBean> list) {

    }

    @Override
    public void beforeRefereshList() {
    }

    @Override
    public void insertInStackParpageBeans(List<ParpageBean> list, List<ParpageBean> list2) {

    }

    @Override
    public void insertHardCoverStackSCSP(ParpageBean hcrPageJsonSCSPObject) {
    }

    @Override
    public void insertHardCoverStack(ElementPojo elementPojo) {
    }

    /*
    * Throws the given throwable without the compiler requiring it to be declared.
    * */
    @SuppressWarnings("unchecked")
    protected static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call throw rethrow(t), T is inferred as RuntimeException, so checked throwables
        // pass without a throws clause; the cast is unchecked and the same object is thrown
        // unchanged.
        throw (T) thrown;
    }
}
