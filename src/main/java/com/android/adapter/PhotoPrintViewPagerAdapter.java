/*
 * Drives a ViewPager that shows one selectable print preview per ImageDetail, sized to the current
 * product. updateProductInfo and setQuantity must run before pages are built, because
 * instantiateItem reads the product code, type id, dimensions, ProductSize bean and quantity they
 * store. For each page, instantiateItem measures the image bounds, sets low or very low resolution
 * flags, starts an ImageLoader request, then sizes the frame with one of three layouts (ideal,
 * classic, polaroid) and records that size in the item's product dimension map. Tapping the photo,
 * or saving polaroid text, adds or removes the item's count for the current product and reports it
 * through GridItemUncheckDispatcher. getItemPosition returns POSITION_NONE, so every
 * notifyDataSetChanged rebuilds all pages.
 */
package com.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.CustomViews.ShadowLayout;
import com.android.Util.Constant;
import com.android.Util.MediaUtils;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ProductSize;
import com.android.beans.TextPojo;
import com.android.interFace.GridItemUncheckDispatcher;
import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.PhotoPrintProductFragment;
import com.zenbetec.eu.PhotoPrint_MainFragment;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPrintViewPagerAdapter extends PagerAdapter
{
	/**
	 * Product type name, type id and size code set by updateProductInfo; the type id picks the
	 * layout branch in instantiateItem, and the id plus code key the entries of each item's
	 * ImageCount list.
	 */
	private String							currentProductType	= "";

	private String							currentProductTypeId	= "";

	private String							currentProductCode	= "";

	private Context							context;

	private LayoutInflater					inflater;

	/**
	 * Running total of prints, refreshed from the global product pojo after each select or
	 * deselect; a newly selected item gets count + 1 as its actual position.
	 */
	private int								count;

	/**
	 * Number of copies written under the current product code when an item is selected; entries
	 * already stored keep their old value.
	 */
	private int								quantity;

	/**
	 * Items behind the pages; replaced by updateProductInfo and written back with set(position,
	 * ...) after each selection change.
	 */
	private List<ImageDetail>				mImageDetailList;

	private Utility							utility;

	private PreferencesUtil					pref;

	private Constant						constant;

	private GlobalState						globalState;

	private PhotoPrint_MainFragment			photoPrint_MainFragment;

	private PhotoPrintProductFragment		photoProductFragment;

	// Display Options
	private DisplayImageOptions				options;

	// ImageLoader
	private ImageLoader						imageLoader;

	/**
	 * Supplies the DPI and bleed strings parsed for the resolution check, so it must be set before
	 * the first page is built.
	 */
	private ProductSize						productSizebean;

	/**
	 * Page selector stored by isOrientatoin; the value 2 swaps the pager's width and height in
	 * getCalculatedColumnWidth and makes the ideal layout scale by product height.
	 */
	private int								orientation;

	private String							textToSet;

	/**
	 * Product width and height as shown in the size label; every layout uses them as the base for
	 * its pixel scale.
	 */
	private float							currentProductWidth;

	private float							currentProductHeight;

	float									ContainerHeightD	= 0;
	float									ContainerWidthD		= 0;
	/**
	 * Preview column width in pixels; starts at 60% of the screen width and is recomputed per page
	 * by getCalculatedColumnWidth.
	 */
	float									ColumnWidth			= 0;

	/**
	 * Overwritten with 99% or 95% of the available height when a portrait image is laid out.
	 */
	float									ColumnHeight		= 0;
	/**
	 * Pixel size of the most recently decoded image with EXIF rotation applied, so a 4000x3000
	 * file rotated 90 degrees gives width 3000 and height 4000. All pages share these fields, so
	 * each page sets them before sizing.
	 */
	float									imageHeight			= 0;
	float									imageWidth			= 0;
	/**
	 * Measured height of the size label, static and overwritten by each page; subtracted from the
	 * available height together with padding.
	 */
	private static float					textViewHeight;
	static float							padding;

	/**
	 * Page layout used by the polaroid branch; cached on the item, so the layout lookup runs once
	 * per item.
	 */
	private PagePojo						pagePojo;

	/**
	 * Bare path of the last edited image loaded; the loader fallback decodes from it, and because
	 * every page shares it, it holds whichever page set it last.
	 */
	private String							imageURIWithoutFile	= "";

	public PhotoPrintViewPagerAdapter(Context mContext, List<ImageDetail> mImageDetailList, PhotoPrint_MainFragment photoPrint_MainFragment, PhotoPrintProductFragment photoProductFragment)
	{
		// Captures the list and both fragments and gets the shared helpers; a failure while
		// loading display options is logged and leaves options null.
		this.context = mContext;
		this.mImageDetailList = mImageDetailList;
		this.utility = Utility.getInstance(context);
		pref = new PreferencesUtil(context);
		constant = new Constant();
		// Get singleton instance of ImageLoader
		this.imageLoader = ImageLoader.getInstance();
		this.photoPrint_MainFragment = photoPrint_MainFragment;
		this.photoProductFragment = photoProductFragment;
		this.globalState = GlobalState.getInstance();

		try {
			// Get display options for ImageLoader
			this.options = Utility.getDisplayImageOptions();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		padding = mContext.getResources().getDimension(R.dimen.vp_padding);

		// Integer arithmetic before the float store: a 1080 pixel wide screen gives 1080 * 60 /
		// 100 = 648.
		ColumnWidth = context.getResources().getDisplayMetrics().widthPixels * 60 / 100;
		ColumnHeight = ColumnWidth;
	}

	/**
	 * Sets the column to 60% of the screen height when selectPage is 2, otherwise 60% of the
	 * width, stores selectPage as orientation, and a second later calls notifyDataSetChanged so
	 * every page is rebuilt with the new sizes.
	 */
	public void isOrientatoin(int selectPage)
	{
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		if(selectPage == 2) {
			ColumnWidth = displayMetrics.heightPixels * 60 / 100;
			ColumnHeight = ColumnWidth;
			this.orientation = selectPage;
		} else {

			ColumnWidth = displayMetrics.widthPixels * 60 / 100;
			ColumnHeight = ColumnWidth;
			this.orientation = selectPage;
		}

		// A Handler created with no Looper argument binds to the calling thread's Looper, so this
		// method must run on a thread that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run() {
				notifyDataSetChanged();
			}
		} , 1000);
	}

	@Override
	public int getCount()
	{
		// The list must be non-null; its size is the page count.
		return mImageDetailList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the inflated root as the page key, so this cast assumes that
		// root is a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	/**
	 * Builds one page in order: bounds decode, resolution flags, selection badge, image load,
	 * layout sizing for the current type, then click handlers. The order matters because the
	 * sizing reads imageWidth, imageHeight and textViewHeight, which the earlier steps set.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		final ImageDetail imageDetail = mImageDetailList.get(position);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.photoprint_viewpager_item, container, false);
		final ProgressBar progress = (ProgressBar) viewLayout.findViewById(R.id.progress);

		FrameLayout rl_grid_bg_ll = (FrameLayout) viewLayout.findViewById(R.id.rl_grid_bg_ll);
		RelativeLayout rl_grid_bg = (RelativeLayout) viewLayout.findViewById(R.id.imageLayout);

		RelativeLayout rl_poleroid = (RelativeLayout) viewLayout.findViewById(R.id.rl_poleroid);

		ShadowLayout imageLayout_shadow_default = (ShadowLayout) viewLayout.findViewById(R.id.imageLayout_shadow_default);

		final TextView tv_poleroid = (TextView) viewLayout.findViewById(R.id.tv_poleroid);

		final TextView tv_poleroid_t = (TextView) viewLayout.findViewById(R.id.tv_poleroid_t);

		// The hint view rides in the caption's tag, so the text dialog can hide it after a save.
		tv_poleroid.setTag(tv_poleroid_t);

		TextView indexText = (TextView) viewLayout.findViewById(R.id.indexText);
		TextView productSizeText = (TextView) viewLayout.findViewById(R.id.productSizeText);

		ImageView iv_photo_print = (ImageView) viewLayout.findViewById(R.id.iv_photo_print);

		ImageView img_low_red_img_view = (ImageView) viewLayout.findViewById(R.id.img_low_red_img_view);

		ImageView img_crop_img_icon = (ImageView) viewLayout.findViewById(R.id.img_crop_img_icon);

		// The progress bar is kept as the image view's tag as well as being captured by the loader
		// listener below.
		iv_photo_print.setTag(progress);

		// ratio for orientation begins

		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is
		// allocated, which keeps this size probe cheap.
		options.inJustDecodeBounds = true;

		String imageURI = imageDetail.getImageUrl();
		ImageCount imageCount = imageDetail.getImageCountForEdited(currentProductTypeId);
		// A non-empty edited image for the current type and code replaces the original URL for the
		// size probe.
		if (imageCount != null && !imageCount.getEditedImage(currentProductCode).equalsIgnoreCase("")) {
			imageURI = imageCount.getEditedImage(currentProductCode);
		}
		if (imageURI.startsWith("file:")) {
			imageURI = imageURI.substring(6);
		}

		BitmapFactory.decodeFile(imageURI, options);

		try {
			// EXIF rotations of 90 or 270 swap the decoded width and height, so later ratios use
			// the upright shape. If this throws, the shared fields keep the previous page's sizes.
			int rotationOrientation = MediaUtils.getExifOrientation(imageURI);
			if (rotationOrientation == 90 || rotationOrientation == 270) {
				this.imageHeight = options.outWidth;
				this.imageWidth = options.outHeight;
			} else {
				this.imageHeight = options.outHeight;
				this.imageWidth = options.outWidth;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		// ratio for orientation ends

		String message = utility.checkForSupportedResolutionForProduct(Float.parseFloat(productSizebean.getDPI()), Float.parseFloat(productSizebean.getBleed()), currentProductWidth, currentProductHeight, imageWidth, imageHeight, globalState.getProductListDetailBean().getPreview());
		if (message != null) {
			if (message.equalsIgnoreCase("WARNING")) {
				imageDetail.setLowResoultionImage(true);
				imageDetail.setVeryLowResoultionImage(false);
			} else {
				if (message.equalsIgnoreCase("RED_WARNING")) {
					imageDetail.setVeryLowResoultionImage(true);
					imageDetail.setLowResoultionImage(false);
				} else {
					imageDetail.setLowResoultionImage(false);
					imageDetail.setVeryLowResoultionImage(false);
				}
			}
		} else {
			imageDetail.setLowResoultionImage(false);
			imageDetail.setVeryLowResoultionImage(false);
		}

		// edited image flagged as low resolution

		if (imageCount != null) {
			// A stored low-resolution flag on the edited image overrides the computed result with
			// the yellow state.
			if (imageCount.getIsLowResolution() != null && imageCount.getIsLowResolution().equalsIgnoreCase("true")) {
				imageDetail.setLowResoultionImage(true);
				imageDetail.setVeryLowResoultionImage(false);
			}
		}

		try {
			// Low is tested first, so an item flagged both ways shows yellow; with neither flag
			// the icon is invisible but keeps its space.
			if (imageDetail.isLowResoultionImage()) {
				img_low_red_img_view.setVisibility(View.VISIBLE);
				img_low_red_img_view.setImageResource(R.drawable.warning_yellow);
			} else {
				if (imageDetail.isVeryLowResoultionImage()) {
					img_low_red_img_view.setVisibility(View.VISIBLE);
					img_low_red_img_view.setImageResource(R.drawable.warning_red);

				} else {
					img_low_red_img_view.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		final ImageDetail gridBean = imageDetail;
		// Only the yellow state opens a dialog on tap; a red icon does nothing here.
		img_low_red_img_view.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {

				if (gridBean.isLowResoultionImage()) {
					String yellow_title = utility.getString(Constant.Select_Photo_YellowSelected_Title, pref.getCheckedRadioButtonName(context));
					String yellow_message = utility.getString(Constant.Select_Photo_YellowSelected_Message, pref.getCheckedRadioButtonName(context));
					String yellow_ok = utility.getString(Constant.Select_Photo_YellowSelected_Ok, pref.getCheckedRadioButtonName(context));
					utility.showAlertDialog(yellow_title, yellow_message, yellow_ok, context);
				}
			}
		});

		// Walks the item's counts to set the badge. A matching type id with an entry for the
		// current code marks the item checked and shows that quantity; a matching id without the
		// code unchecks it; if no id has matched by the last element, the item is unchecked.
		if (imageDetail.getImageCountList() != null) {
			boolean isPrototypeMatched = false;
			for (int i = 0; i < imageDetail.getImageCountList().size(); i++) {
				if (imageDetail.getImageCountList().get(i).getProductTypeId().equalsIgnoreCase(currentProductTypeId)) {
					isPrototypeMatched = true;
					if (imageDetail.getImageCountList().get(i).getImageCounts().containsKey(currentProductCode)) {
						imageDetail.setChecked(true);
						indexText.setVisibility(View.VISIBLE);
						String count = String.valueOf(imageDetail.getImageCountList().get(i).getImageCounts().get(currentProductCode));

						// A four-character count such as 1000 drops to 10 sp to fit the badge;
						// shorter counts use 12 sp.
						if (count.length() == 4) {
							indexText.setTextSize(10.0f);
						} else {
							indexText.setTextSize(12.0f);
						}
						indexText.setText(count);
					} else {
						imageDetail.setChecked(false);
						indexText.setVisibility(View.INVISIBLE);
					}
				} else {
					if (!imageDetail.getImageCountList().get(i).getProductTypeId().equalsIgnoreCase(currentProductTypeId)) {
						if (!isPrototypeMatched) {
							if (i == (imageDetail.getImageCountList().size() - 1)) {
								imageDetail.setChecked(false);
								indexText.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
		} else if (imageDetail.getImageCountList() == null || imageDetail.getImageCountList().size() == 0) {
			imageDetail.setChecked(false);
			indexText.setVisibility(View.INVISIBLE);
		}

		// Shows height x width followed by the unit string. measure(0, 0) uses unspecified specs,
		// giving the label's natural height before layout so the sizing below can subtract it.
		productSizeText.setText(utility.getString(Constant.Select_photos_photosize, pref.getCheckedRadioButtonName(context)) + " " + currentProductHeight + " x " + currentProductWidth + utility.getString(Constant.Select_photos_photosize_cm, pref.getCheckedRadioButtonName(context)));
		productSizeText.measure(0, 0);
		textViewHeight = productSizeText.getMeasuredHeight();

		try {
			String imageUrl = imageDetail.getImageUrl();
			ImageCount imgCount = imageDetail.getImageCountForEdited(currentProductTypeId);
			if (imgCount != null && !imgCount.getEditedImage(currentProductCode).equalsIgnoreCase("")) {
				imageUrl = imgCount.getEditedImage(currentProductCode);
				imageURIWithoutFile = imageUrl;
				if (!imageUrl.startsWith("file:")) {
					imageUrl = "file://" + imageUrl;
				}
			}

			// Passing false tells the loader not to read the view's actual size when choosing the
			// decode size.
			ImageViewAware imageViewAware = new ImageViewAware(iv_photo_print, false);
			imageLoader.displayImage(imageUrl, imageViewAware, this.options, new SimpleImageLoadingListener()
			{

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					progress.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					progress.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// If the loader left the view empty, the bitmap is decoded from
					// imageURIWithoutFile when none was delivered; that shared field holds the
					// path of the most recently built edited page.
					ImageView imageView = (ImageView) view;
					if (imageView.getDrawable() == null) {
						if (loadedImage == null) {
							loadedImage = BitmapFactory.decodeFile(imageURIWithoutFile);
						}
						imageView.setImageBitmap(loadedImage);
					}
					progress.setVisibility(View.GONE);
				}
			}, new ImageLoadingProgressListener()
			{

				@Override
				public void onProgressUpdate(String imageUri, View view, int current, int total) {

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		try {

			// calculate height and width of image container.

			@SuppressWarnings("unchecked")
			Map<String, Integer> mapForHeight = photoPrint_MainFragment.calculateHeightWidthForViewPager();

			// Available pager size in pixels from the main fragment; both keys must be present, or
			// unboxing throws and the catch below skips the sizing.
			float H = mapForHeight.get("H");
			float W = mapForHeight.get("W");

			// Ideal prints keep the photo's own shape: the label's second dimension follows the
			// image ratio, capped at the product's long side.
			if (currentProductTypeId.equalsIgnoreCase(Constant.Select_photos_label_ideal)) {
				// IDEAL

				float img_H = imageHeight;
				float img_W = imageWidth;
				// Probes the original URL rather than any edited image, and only into these
				// locals; the shared imageWidth and imageHeight still come from the probe above.
				try {
					BitmapFactory.Options imageOptions = new BitmapFactory.Options();
					imageOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imageDetail.getImageUrl().substring(6), imageOptions);
					int rotationOrientation = MediaUtils.getExifOrientation(imageDetail.getImageUrl().substring(6));
					if (rotationOrientation == 90 || rotationOrientation == 270) {
						img_H = imageOptions.outWidth;
						img_W = imageOptions.outHeight;
					} else {
						img_H = imageOptions.outHeight;
						img_W = imageOptions.outWidth;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}

				// Example: a 4000x3000 photo gives img_ratio 1.333, and a 10 x 15 product gives
				// original_ratio 1.5 and a candidate of 10 * 1.333 = 13.33. Since 1.333 < 1.5 the
				// label shows 13.3; a 4:1 panorama has ratio 4 > 1.5 and is capped at 15.
				float img_ratio = Math.max(img_H, img_W) / Math.min(img_H, img_W);
				float original_ratio = Math.max(currentProductHeight, currentProductWidth) / Math.min(currentProductHeight, currentProductWidth);
				float penPencilModel_WIDTH = Math.min(currentProductHeight, currentProductWidth) * img_ratio;

				float newWidth = 0;
				if (img_ratio > original_ratio) {
					newWidth = Math.max(currentProductHeight, currentProductWidth);
				} else {
					newWidth = penPencilModel_WIDTH;
				}
				// Keeps the label's computed side at 10 or more.
				if (newWidth < 10) {
					newWidth = 10;
				}
				productSizeText.setText(utility.getString(Constant.Select_photos_photosize, pref.getCheckedRadioButtonName(context)) + " " + currentProductHeight + " x " + String.format("%.1f", newWidth) + utility.getString(Constant.Select_photos_photosize_cm, pref.getCheckedRadioButtonName(context)));


				padding = context.getResources().getDimension(R.dimen.vp_padding);

				// Height left for the frame after the size label and padding.
				H = H - (textViewHeight + padding);

				tv_poleroid_t.setVisibility(View.GONE);
				productSizeText.setVisibility(View.VISIBLE);

				tv_poleroid.setVisibility(View.GONE);

				iv_photo_print.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				iv_photo_print.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				// FIT_XY stretches the bitmap to the frame, so the frame size computed below
				// decides the shown proportion.
				iv_photo_print.setScaleType(ScaleType.FIT_XY);

				float imageRatio = imageWidth / imageHeight;
				float productWidthRatio = currentProductWidth / currentProductHeight;

				// The W and H passed in are replaced inside getCalculatedColumnWidth, which reads
				// the pager size again.
				ColumnWidth = getCalculatedColumnWidth(W, H);

				// scale from product size to column size
				float columnRatio;

				// columnRatio is pixels per product unit. Example: ColumnWidth 648 and product
				// width 15 give 43.2, so a 10 x 15 product becomes 432 x 648 pixels.
				if (orientation == 2) {
					columnRatio = ColumnWidth / currentProductHeight;

				} else {
					columnRatio = ColumnWidth / currentProductWidth;
				}
				float height = currentProductHeight * columnRatio;
				float width = currentProductWidth * columnRatio;

				if (imageWidth > imageHeight) {
					// A landscape image less elongated than the product narrows the frame to
					// product height times image ratio, at least 10, then scales. Example: product
					// ratio 1.5, photo 4:3 gives 13.33 units, 13.33 * 43.2 = 576 px wide and 432
					// high.
					if (productWidthRatio > imageRatio) {
						width = (currentProductHeight * imageRatio);

						if (width < 10) {
							width = 10;
						}
						width = width * columnRatio;

						iv_photo_print.setScaleType(ScaleType.FIT_XY);
					} else {

						iv_photo_print.setScaleType(ScaleType.FIT_XY);
					}

				} else {
					// Portrait images are sized from height instead. Example: H 1000 gives
					// ColumnHeight 990; a 10 x 15 product gives 66 px per unit, so 990 x 660. A
					// 3:4 photo has ratio 1.333 < 1.5, so height drops to 10 * 1.333 * 66 = 880.
					if (imageHeight > imageWidth) {
						iv_photo_print.setScaleType(ScaleType.FIT_XY);

						float newHeightComp = Math.max(currentProductHeight, currentProductWidth);
						float newWidthComp = Math.min(currentProductHeight, currentProductWidth);

						float ImageRatio = imageHeight / imageWidth;

						ColumnHeight = 99 * H / 100;

						float productratio = ColumnHeight / Math.max(currentProductWidth, currentProductHeight);
						height = newHeightComp * productratio;
						width = newWidthComp * productratio;
						float orginalRatio = newHeightComp / newWidthComp;
						if (orginalRatio > ImageRatio) {
							height = ((newWidthComp * ImageRatio)) * productratio;
						}

					} else {
						// A square image has ratio 1, so the width equals the product height.
						// Example: 10 * 43.2 = 432 px.
						iv_photo_print.setScaleType(ScaleType.FIT_XY);

						width = (currentProductHeight) * imageRatio;
						if (width < 10) {
							width = 10;
						}
						width = width * columnRatio;
					}
				}

				// The shadow container is 45 px taller and 15 px wider than the frame; the float
				// sizes are truncated to int.
				imageLayout_shadow_default.getLayoutParams().height = (int) height + 45;
				imageLayout_shadow_default.getLayoutParams().width = (int) width + 15;
				rl_grid_bg.getLayoutParams().height = (int) height;
				rl_grid_bg.getLayoutParams().width = (int) width;

				// Stores the pixel size as strings such as "432.0" under h and w for the current
				// type id, reusing the item's existing maps so other types' entries stay.
				Map<String, Map<String, String>> productTypeDimen = new HashMap<String, Map<String, String>>();
				if (imageDetail.getProductDimen() != null) {
					productTypeDimen = imageDetail.getProductDimen();
				}

				Map<String, String> productDimen = new HashMap<String, String>();

				if (productTypeDimen.size() > 0) {
					if (productTypeDimen.containsKey(currentProductTypeId)) {
						productDimen = productTypeDimen.get(currentProductTypeId);
					}
				}

				productDimen.put("h", "" + height);
				productDimen.put("w", "" + width);

				productTypeDimen.put(currentProductTypeId, productDimen);
				imageDetail.setProductDimen(productTypeDimen);

			} else if (currentProductTypeId.equalsIgnoreCase(Constant.Select_photos_label_classic)) {
				// Classic

				padding = context.getResources().getDimension(R.dimen.vp_padding);

				// Classic prints fill the product shape with CENTER_CROP, so the frame follows the
				// product ratio and the photo is cropped to it.
				H = H - (textViewHeight + padding);

				tv_poleroid_t.setVisibility(View.GONE);
				productSizeText.setVisibility(View.VISIBLE);
				tv_poleroid.setVisibility(View.GONE);
				iv_photo_print.setScaleType(ScaleType.CENTER_CROP);

				ColumnWidth = getCalculatedColumnWidth(W, H);
				float height;
				float width;

				// The width always equals ColumnWidth, and the height scales with the product.
				// Example: 648 and a 15 wide, 10 high product give 432.
				height = (ColumnWidth / currentProductWidth) * currentProductHeight;
				width = (ColumnWidth / currentProductWidth) * currentProductWidth;

				// Portrait images swap the sides. Example: H 1000 gives ColumnHeight 950; a 10 x
				// 15 product gives 63.33 px per unit, so height 950 (15 units) and width 633 (10
				// units).
				if (imageHeight > imageWidth) {

					ColumnHeight = 95 * H / 100;

					float productratio = ColumnHeight / Math.max(currentProductWidth, currentProductHeight);

					height = currentProductWidth * productratio;

					width = currentProductHeight * productratio;

					// Both branches give the shadow container 30 px extra on each axis.
					imageLayout_shadow_default.getLayoutParams().height = (int) height + 30;
					imageLayout_shadow_default.getLayoutParams().width = (int) width + 30;

				} else {

					imageLayout_shadow_default.getLayoutParams().height = (int) height + 30;
					imageLayout_shadow_default.getLayoutParams().width = (int) width + 30;
				}

				iv_photo_print.getLayoutParams().height = (int) height;
				iv_photo_print.getLayoutParams().width = (int) width;

				rl_grid_bg.getLayoutParams().height = (int) height;
				rl_grid_bg.getLayoutParams().width = (int) width;

				Map<String, Map<String, String>> productTypeDimen = new HashMap<String, Map<String, String>>();
				if (imageDetail.getProductDimen() != null) {
					productTypeDimen = imageDetail.getProductDimen();
				}
				Map<String, String> productDimen = new HashMap<String, String>();

				if (productTypeDimen.size() > 0) {
					if (productTypeDimen.containsKey(currentProductTypeId)) {
						productDimen = productTypeDimen.get(currentProductTypeId);
					}
				}

				productDimen.put("h", "" + height);
				productDimen.put("w", "" + width);

				productTypeDimen.put(currentProductTypeId, productDimen);
				imageDetail.setProductDimen(productTypeDimen);
			} else if (currentProductTypeId.equalsIgnoreCase(Constant.Select_photos_label_polaroid)) {

				// Polaroid sizes the frame from the pager itself rather than the column, and shows
				// the caption view instead of the size label.
				productSizeText.setVisibility(View.GONE);
				tv_poleroid.setVisibility(View.VISIBLE);

				iv_photo_print.setScaleType(ScaleType.CENTER_CROP);

				float ratio = currentProductHeight / currentProductWidth;

				float height;
				float width;
				// A tall pager uses 80% of W, retrying at 70% if the frame would be taller than W.
				// Example: W 1000, ratio 1.3: 800 wide gives 1040 > 1000, so 700 wide, 910 high. A
				// wide pager takes 80% of H; a square one 65% of W.
				if (W < H) {

					width = W * 80 / 100;
					height = width * ratio;

					if (height > W) {

						width = W * 70 / 100;
						height = width * ratio;

					}

				} else if (H < W) {

					float imRatio = currentProductWidth / currentProductHeight;

					height = H * 80 / 100;
					width = height * imRatio;
				} else {

					width = W * 65 / 100;
					height = width * ratio;
				}

				// The shadow container is 5 px larger than the outer frame.
				imageLayout_shadow_default.getLayoutParams().height = (int) height + 5;
				imageLayout_shadow_default.getLayoutParams().width = (int) width + 5;

				// image area inside the polaroid frame
				float imgHeightTemp, imgWidthTemp;

				// The inner picture area is 10 px narrower than the frame, with its height taken
				// from the product ratio.
				imgWidthTemp = width - 10;
				imgHeightTemp = ratio * imgWidthTemp;

				rl_grid_bg.getLayoutParams().height = (int) imgHeightTemp;
				rl_grid_bg.getLayoutParams().width = (int) imgWidthTemp;

				String oritaion;

				// P for portrait images, L for landscape and square ones; the letter selects the
				// page layout.
				if (imageHeight > imageWidth) {
					oritaion = "P";
				} else {
					oritaion = "L";
				}

				pagePojo = null;
				// The layout is fetched only when the item has none, from the first size of
				// product group 2, and stays on the item for later rebuilds.
				if (imageDetail.getPagePojo() == null) {

					List<ProductSize> productSize = photoProductFragment.getProductSize(2);
					pagePojo = photoPrint_MainFragment.getPageLyout(oritaion, productSize.get(0).getLayoutGroupCode());

					imageDetail.setPagePojo(pagePojo);

				} else {
					pagePojo = imageDetail.getPagePojo();
				}

				// Factors from layout coordinates to pixels. Example: inner width 790 and product
				// width 9 give 87.8 px per unit.
				float scaleX = imgWidthTemp / currentProductWidth;
				float scaleY = imgHeightTemp / currentProductHeight;

				List<ImagePojo> imageHolder = pagePojo.getImagePojo();
				List<TextPojo> textPojo = imageDetail.getPagePojo().getTextPojo();
				// Only the first image holder and the first text field are laid out; the text list
				// is read from the item's page, the same page as pagePojo after the branch above.
				ImagePojo imagePojo = imageHolder.get(0);

				float holderX, holderY, holderWidth, holderHeight;

				holderX = Float.parseFloat(imagePojo.getHolderX()) * scaleX;
				holderY = Float.parseFloat(imagePojo.getHolderY()) * scaleY;
				holderWidth = Float.parseFloat(imagePojo.getHolderWidth()) * scaleX;
				holderHeight = Float.parseFloat(imagePojo.getHolderHeight()) * scaleY;

				iv_photo_print.getLayoutParams().height = (int) holderHeight;
				iv_photo_print.getLayoutParams().width = (int) holderWidth;

				RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) iv_photo_print.getLayoutParams();

				// -1 is RelativeLayout.TRUE, pinning the photo to the top so the margins alone
				// place it.
				rel_btn.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

				// Left and top margins are the rounded-up holder position, right and bottom what
				// remains. Example: inner 790, holder x 0.5 and width 8 at 87.8 give left 44,
				// width 702, right 790 - 746 = 44.
				rel_btn.setMargins((int) Math.ceil(holderX), (int) Math.ceil(holderY), Math.round(imgWidthTemp - (holderX + holderWidth)), Math.round(imgHeightTemp - (holderY + holderHeight)));

				iv_photo_print.setLayoutParams(rel_btn);

				TextPojo textFieldData = textPojo.get(0);

				float textFieldX = Float.parseFloat(textFieldData.getXpos()) * scaleX;
				float textFieldY = Float.parseFloat(textFieldData.getYpos()) * scaleY;
				float textFieldWidth = Float.parseFloat(textFieldData.getWidth()) * scaleX;
				float textFieldHeight = Float.parseFloat(textFieldData.getHeight()) * scaleY;

				rl_poleroid.getLayoutParams().height = (int) textFieldHeight;
				rl_poleroid.getLayoutParams().width = (int) textFieldWidth;

				tv_poleroid_t.getLayoutParams().height = (int) textFieldHeight - 10;
				// The hint view is made square, both sides using the text field height minus 10.
				tv_poleroid_t.getLayoutParams().width = (int) textFieldHeight - 10;

				tv_poleroid.getLayoutParams().height = (int) textFieldHeight;
				tv_poleroid.getLayoutParams().width = (int) textFieldWidth;

				ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tv_poleroid.getLayoutParams();

				// Same margin scheme as the photo holder, placing the caption inside the inner
				// area.
				marginParams.setMargins((int) Math.ceil(textFieldX), (int) Math.ceil(textFieldY), Math.round(imgWidthTemp - textFieldWidth - textFieldX), Math.round(imgHeightTemp - textFieldHeight - textFieldY));

				tv_poleroid.setGravity(Gravity.CENTER);

				// Prepends an opaque alpha, so "#336699" becomes "#ff336699", which
				// Color.parseColor reads as #AARRGGBB.
				String fontColor = "ff" + textFieldData.getFontcolor().replace("#", "");
				fontColor = "#" + fontColor;

				tv_poleroid.setTextColor(Color.parseColor(fontColor));

				// The font size string must parse as an integer.
				int fontSize = Integer.valueOf(textFieldData.getFontsize());

				String texString = textFieldData.getDefaultText();
				Log.i(getClass().getSimpleName() , "texString = " + texString);
				// Html.fromHtml strips markup. The "add text" default counts as empty, giving a
				// grey background with the hint visible.
				String text = Html.fromHtml(texString).toString().trim();
				if (text.equals("add text")) {
					text = "";

					tv_poleroid_t.setVisibility(View.VISIBLE);
					tv_poleroid.setBackgroundColor(Color.parseColor("#d4d4d4"));

				} else {
					tv_poleroid_t.setVisibility(View.GONE);
					tv_poleroid.setBackgroundColor(Color.WHITE);
				}

				Typeface typeface = null;
				// Loads fonts/<family>.ttf from assets; a failed load leaves null, which the
				// TextView treats as its default face.
				String fonttype = "fonts/" + textFieldData.getFontfamilly() + ".ttf";
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), fonttype);
				} catch (Exception e) {
					e.printStackTrace();
				}

				tv_poleroid.setTypeface(typeface);

				float xmlWidth = Float.valueOf(pagePojo.getWidth());

				// Example: product width 9, layout width 9, font size 20, inner width 790: mm is
				// 20, the factor is 790 / 9 / 72 * 2.54 = 3.097, giving 61.9 px. Dividing by
				// density 2.0 gives 30.97, applied as dip so it renders at 61.9 px.
				double mm = (currentProductWidth / xmlWidth) * fontSize;

				float newfontSize = (float) (mm * (float) ((imgWidthTemp / currentProductWidth / 72) * 2.54));

				DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

				float fontSizeNew = newfontSize / displayMetrics.density;

				tv_poleroid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeNew);

				// The item text must be non-null, since every branch calls methods on it.
				if (!imageDetail.getText().equalsIgnoreCase("") && imageDetail.getText().length() != 0 && imageDetail.isChecked()) {
					if (imageDetail.isChecked() && imageDetail.getText().length() > 0) {
						tv_poleroid.setText(imageDetail.getText());
					} else {
						tv_poleroid.setText("" + text);
					}
				} else {
					tv_poleroid.setText("" + text);
				}

				// Any non-empty item text, checked or not, is shown on white and copied into the
				// page's first text field, so the layout carries it. Empty text shows the grey
				// placeholder with the hint.
				if (imageDetail.isChecked() && imageDetail.getText().length() > 0) {

					tv_poleroid.setText(imageDetail.getText());
					textFieldData.setDefaultText(imageDetail.getText());
					tv_poleroid_t.setVisibility(View.GONE);
					imageDetail.getPagePojo().getTextPojo().set(0, textFieldData);
					tv_poleroid.setBackgroundColor(Color.WHITE);

				} else if (!imageDetail.isChecked() && imageDetail.getText().length() > 0) {
					tv_poleroid.setText(imageDetail.getText());
					textFieldData.setDefaultText(imageDetail.getText());
					tv_poleroid_t.setVisibility(View.GONE);
					imageDetail.getPagePojo().getTextPojo().set(0, textFieldData);
					tv_poleroid.setBackgroundColor(Color.WHITE);

				} else if (imageDetail.getText().length() == 0 || imageDetail.getText().equalsIgnoreCase("") || !imageDetail.isChecked()) // add text
				{
					tv_poleroid.setText("");
					tv_poleroid_t.setVisibility(View.VISIBLE);
					tv_poleroid.setBackgroundColor(Color.parseColor("#d4d4d4"));
				}

				tv_poleroid.requestLayout();
				tv_poleroid.invalidate();

				// A caption tap reads EXIF first. With the EXIF filter on and no EXIF
				// sub-directory, it shows the non-EXIF alert; a very low resolution item shows the
				// red alert; otherwise the text dialog opens with the hint view taken from the
				// tag.
				tv_poleroid.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) {

						try {
							String filePath = imageDetail.getImageUrl().replace("file:/", "");
							File exifFileName = new File(filePath);
							Metadata metadata = ImageMetadataReader.readMetadata(exifFileName);
							ExifSubIFDDirectory directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);

							if (directory == null && Constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
								utility.showAlertDialogForNonExifImage(context);
							} else {
								if (imageDetail.isVeryLowResoultionImage()) {
									String red_title = utility.getString(Constant.Select_Photo_RedSelected_Title, pref.getCheckedRadioButtonName(context));
									String red_message = utility.getString(Constant.Select_Photo_RedSelected_Message, pref.getCheckedRadioButtonName(context));
									String red_ok = utility.getString(Constant.Select_Photo_RedSelected_Ok, pref.getCheckedRadioButtonName(context));
									utility.showAlertDialog(red_title, red_message, red_ok, context);

								} else {
									showAlertForTextChange(imageDetail, position, (TextView) v.getTag());
								}
							}
						} catch (ImageProcessingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				});

				// Polaroid stores the outer frame size, before the 10 px inset.
				Map<String, Map<String, String>> productTypeDimen = new HashMap<String, Map<String, String>>();
				if (imageDetail.getProductDimen() != null) {
					productTypeDimen = imageDetail.getProductDimen();
				}

				Map<String, String> productDimen = new HashMap<String, String>();

				if (productTypeDimen.size() > 0) {
					if (productTypeDimen.containsKey(currentProductTypeId)) {
						productDimen = productTypeDimen.get(currentProductTypeId);
					}
				}

				productDimen.put("h", "" + height);
				productDimen.put("w", "" + width);

				productTypeDimen.put(currentProductTypeId, productDimen);
				imageDetail.setProductDimen(productTypeDimen);
			}

			// Requests layout so the new layout params take effect.
			rl_grid_bg.requestLayout();
			rl_grid_bg_ll.requestLayout();

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		// A photo tap toggles the item for the current type and code.
		iv_photo_print.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {
				try {

					List<ImageCount> imageCountList = new ArrayList<ImageCount>();
					Map<String, Integer> imageCount_ = new HashMap<String, Integer>();
					ImageDetail imageDetailObj = new ImageDetail();

					// Deselect builds a detached ImageDetail describing the removed entry and
					// passes it to the dispatcher, then edits the item's own count list.
					if (imageDetail.isChecked) {
						imageDetail.setChecked(false);
						imageDetailObj.setImageUrl(imageDetail.getImageUrl());
						imageDetailObj.setAlbumName(imageDetail.getAlbumName());
						imageDetailObj.setDateTaken(imageDetail.getDateTaken());
						imageDetailObj.setLongDateTaken(imageDetail.getLongDateTaken());
						imageDetailObj.setOriginalImageName(imageDetail.getOriginalImageName());
						imageDetailObj.setOriginalImageUrl(imageDetail.getImageUrl());

						ImageCount imageCountObj = new ImageCount();
						imageCountObj.setProductType(currentProductType);
						imageCountObj.setProductTypeId(currentProductTypeId);

						imageCount_.put(currentProductCode, quantity);
						imageCountObj.setImageCounts(imageCount_);

						imageCountList.add(imageCountObj);
						imageDetailObj.setImageCountList(imageCountList);

						GridItemUncheckDispatcher.getInstance().notifyRegisteredUser(imageDetail.getImageUrl(), imageDetailObj, quantity, currentProductType, currentProductTypeId, currentProductCode);

						// The count list must be non-null here. The loop breaks right after the
						// matching entry, so removing index i never shifts an element the loop
						// still visits.
						for (int i = 0; i < imageDetail.getImageCountList().size(); i++) {

							ImageCount imageCountLocalObj = imageDetail.getImageCountList().get(i);

							// Only the deselected type's ImageCount loses its cached page layout;
							// the other types of this photo keep theirs.
							if (imageCountLocalObj.getProductTypeId().equalsIgnoreCase(currentProductTypeId))
							{
								imageCountLocalObj.setPagePojo(null);
								if (imageCountLocalObj.getImageCounts() != null && imageCountLocalObj.getImageCounts().size() > 0) {

									imageCountLocalObj.getImageCounts().remove(currentProductCode);

									// When no codes remain for the type, its whole ImageCount is
									// dropped from the list; otherwise the trimmed map stays.
									if (imageCountLocalObj.getImageCounts().size() == 0) {
										imageDetail.getImageCountList().remove(i);
										imageDetail.setImageCountList(imageDetail.getImageCountList());

										mImageDetailList.set(position, imageDetail);
									} else {
										imageDetail.getImageCountList().set(i, imageCountLocalObj);
										imageDetail.setImageCountList(imageDetail.getImageCountList());

										mImageDetailList.set(position, imageDetail);
									}
								} else {
									imageCountLocalObj.setProductType(currentProductType);
									imageCountObj.setProductTypeId(currentProductTypeId);

									imageCountLocalObj.getImageCounts().remove(currentProductCode);

									if (imageCountLocalObj.getImageCounts().size() == 0) {
										imageDetail.getImageCountList().remove(i);
										imageDetail.setImageCountList(imageDetail.getImageCountList());

										mImageDetailList.set(position, imageDetail);
									} else {
										imageDetail.getImageCountList().set(i, imageCountLocalObj);
										imageDetail.setImageCountList(imageDetail.getImageCountList());
										mImageDetailList.set(position, imageDetail);
									}
								}
								break;
							}

						}

						// count is read back from the global pojo rather than decremented.
						count = globalState.get_photoPrintProductPojo().getAllPrint_Count();

					} else {

						// Selecting is allowed only while the limit flag is set; otherwise a
						// max-photo toast is shown and nothing changes.
						if (Constant.isLimitAvailable) {

							// Metadata is read before the resolution check, so a file that cannot
							// be read throws, the catch below logs it, and the item stays
							// unselected.
							String filePath = imageDetail.getImageUrl().replace("file:/", "");
							File exifFileName = new File(filePath);
							Metadata metadata = ImageMetadataReader.readMetadata(exifFileName);
							ExifSubIFDDirectory directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);

							// A very low resolution item is refused first, then a missing EXIF
							// sub-directory when the filter is on; only then is the item selected.
							if (imageDetail.isVeryLowResoultionImage) {
								String red_title = utility.getString(Constant.Select_Photo_RedSelected_Title, pref.getCheckedRadioButtonName(context));
								String red_message = utility.getString(Constant.Select_Photo_RedSelected_Message, pref.getCheckedRadioButtonName(context));
								String red_ok = utility.getString(Constant.Select_Photo_RedSelected_Ok, pref.getCheckedRadioButtonName(context));
								utility.showAlertDialog(red_title, red_message, red_ok, context);
							} else {
								if (directory == null && Constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
									utility.showAlertDialogForNonExifImage(context);
								} else {

									imageDetail.setChecked(true);
									imageDetailObj.setImageUrl(imageDetail.getImageUrl());
									imageDetailObj.setFromWhere(Constant.FROM_DEVICE_MIDIA);
									imageDetailObj.setOriginalImageName(imageDetail.getOriginalImageName());
									imageDetailObj.setAlbumName(imageDetail.getAlbumName());
									imageDetailObj.setDateTaken(imageDetail.getDateTaken());
									imageDetailObj.setLongDateTaken(imageDetail.getLongDateTaken());
									// With 4 prints already counted, the new copy gets actual
									// position 5.
									imageDetailObj.setActualPosition(count + 1);
									imageDetailObj.setLowResoultionImage(imageDetail.isLowResoultionImage);

									ImageCount imageCountObj = new ImageCount();
									imageCountObj.setProductType(currentProductType);
									imageCountObj.setProductTypeId(currentProductTypeId);
									// The new ImageCount and the listener copy share the item's
									// page layout and dimension map.
									imageCountObj.setPagePojo(imageDetail.getPagePojo());

									imageCount_.put(currentProductCode, quantity);
									imageCountObj.setImageCounts(imageCount_);

									imageCountList.add(imageCountObj);
									imageDetailObj.setImageCountList(imageCountList);
									imageDetailObj.setTotalCount(quantity);
									imageDetailObj.setText(imageDetail.getText());
									imageDetailObj.setPagePojo(imageDetail.getPagePojo());
									imageDetailObj.setProductDimen(imageDetail.getProductDimen());
									imageDetailObj.setOriginalImageName(imageDetail.getOriginalImageName());
									imageDetailObj.setOriginalImageUrl(imageDetail.getImageUrl());

									try {
										// Listeners are notified before the item's own list is
										// merged; a failure in them is printed and the merge still
										// runs.
										GridItemUncheckDispatcher.getInstance().notifyRegisteredUserForCheck(imageDetail.getImageUrl(), imageDetailObj, quantity, currentProductType, currentProductTypeId, currentProductCode);
									} catch (Exception e) {
										e.printStackTrace();
									}

									// Merge: the matching type gets the code added to its map, or
									// takes the new map when its own is empty; if the last entry
									// has no match, the new ImageCount is appended. An item with
									// no counts takes the new single-entry list.
									if (imageDetail.getImageCountList() != null && imageDetail.getImageCountList().size() > 0) {
										for (int i = 0; i < imageDetail.getImageCountList().size(); i++) {

											ImageCount imageCountLocalObj = imageDetail.getImageCountList().get(i);

											if (imageCountLocalObj.getProductTypeId().equalsIgnoreCase(currentProductTypeId))
											{
												if (imageCountLocalObj.getImageCounts() != null && imageCountLocalObj.getImageCounts().size() > 0) {
													imageCountLocalObj.getImageCounts().put(currentProductCode, quantity);

													imageDetail.getImageCountList().set(i, imageCountLocalObj);
													imageDetail.setImageCountList(imageDetail.getImageCountList());

													mImageDetailList.set(position, imageDetail);
												} else {
													imageCountLocalObj.setProductType(currentProductTypeId);
													imageCountLocalObj.setImageCounts(imageCountObj.getImageCounts());

													imageDetail.getImageCountList().set(i, imageCountLocalObj);
													imageDetail.setImageCountList(imageDetail.getImageCountList());

													mImageDetailList.set(position, imageDetail);
												}
												break;
											} else {
												if (!imageCountLocalObj.getProductTypeId().equalsIgnoreCase(currentProductTypeId)) {
													if (i == imageDetail.getImageCountList().size() - 1) {
														// add new
														imageDetail.getImageCountList().add(imageCountObj);
														imageDetail.setImageCountList(imageDetail.getImageCountList());

														mImageDetailList.set(position, imageDetail);
														break;
													}
												}
											}
										}
									} else {
										imageDetail.setImageCountList(imageCountList);

										mImageDetailList.set(position, imageDetail);
									}
								}
							}

							int newSelectedImageCount = globalState.get_photoPrintProductPojo().getAllPrint_Count();

							count = newSelectedImageCount;
						} else {

							utility.showCustomToastMessage(context, utility.getString(Constant.SELECT_PHOTO_MAX_ALERT_MSG, pref.getCheckedRadioButtonName(context)), Toast.LENGTH_SHORT, (int) context.getResources().getColor(R.color.white), (int) context.getResources().getColor(R.color.black), Constant.TYPE_MAX_PHOTO_CHECK);

							count = globalState.get_photoPrintProductPojo().getAllPrint_Count();
						}
					}

					// After any tap, the limit flag goes false once this type and code count
					// exceeds maxPhoto + 1; with maxPhoto 100 that is at 102. This class never
					// sets the flag back to true.
					if (globalState.get_photoPrintProductPojo().getImageCountForProductTypeAndProductSize(currentProductTypeId, currentProductCode) > Constant.maxPhoto + 1) {
						Constant.isLimitAvailable = false;
					}

				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				} catch (Error e) {
					e.printStackTrace();
					Utility.logException(e);
				}
			}
		});
		((ViewPager) container).addView(viewLayout);

		return viewLayout;
	}

	/**
	 * The cast to RelativeLayout matches the key type assumed in isViewFromObject.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((RelativeLayout) object);
	}

	/**
	 * Switches the adapter to a product; the first argument becomes the type name and the third
	 * the type id. Nothing is notified, so built pages keep the old sizing until
	 * notifyDataSetChanged runs.
	 */
	public void updateProductInfo(String productTypeNameStr, String productTypeStr, String productTypecodeStr, String productCodeStr, List<ImageDetail> mImageDetailList, float productWidth, float productHeight, ProductSize productSize)
	{
		try {
			this.mImageDetailList = mImageDetailList;

			this.currentProductCode = productCodeStr;
			this.currentProductType = productTypeNameStr;
			this.currentProductTypeId = productTypecodeStr;

			this.currentProductHeight = productHeight;
			this.currentProductWidth = productWidth;

			this.productSizebean = productSize;
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Affects selections made after the call; stored counts keep their values.
	 */
	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	/**
	 * Opens a dialog to edit the polaroid caption and returns at once. textToSet is reset and
	 * returned before the user acts, so the entered text reaches the item only through the Save
	 * handler.
	 */
	private String showAlertForTextChange(final ImageDetail imageDetail, final int position, final TextView tvPolaroidT)
	{
		textToSet = "";

		try {

			final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

			final Dialog dialog = new Dialog(context, R.style.newDialog);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);

			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			final TextView tv_dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);

			tv_dialogMessage.setText(utility.getString(Constant.Preview_edittextframe_title, pref.getCheckedRadioButtonName(context)));
			yesButton.setText(utility.getString(Constant.Preview_edittextframe_save, pref.getCheckedRadioButtonName(context)));
			noButton.setText(utility.getString(Constant.Preview_edittextframe_cancel, pref.getCheckedRadioButtonName(context)));
			final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);

			utility.isRemoveEmoji(editTextProjectName, 2);
			// Existing text is prefilled with the cursor at the end; empty text shows the hint
			// instead.
			if (imageDetail.getText().equals("")) {
				editTextProjectName.setHint(utility.getString(Constant.Preview_edittextframe_textfield, pref.getCheckedRadioButtonName(context)));
			} else {
				editTextProjectName.setText(imageDetail.getText());
				editTextProjectName.setSelection(imageDetail.getText().length());
			}

			yesButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view) {

					try {
						// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
						inputManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), 2);
					} catch (Exception e) {
						e.printStackTrace();
					}

					textToSet = editTextProjectName.getText().toString().trim();

					List<ImageCount> imageCountList = new ArrayList<ImageCount>();
					Map<String, Integer> imageCount_ = new HashMap<String, Integer>();
					ImageDetail imageDetailObj = new ImageDetail();

					// Saving text on an unchecked item also selects it, under the same limit flag
					// and merge as a photo tap; the EXIF and resolution checks already ran in the
					// caption tap. Here listeners are notified after the merge.
					if (!imageDetail.isChecked()) {

						if (Constant.isLimitAvailable) {

							imageDetail.setText(textToSet);
							mImageDetailList.get(position).setText(textToSet);
							// Assumes the item has a page layout with at least one text field,
							// which the polaroid branch guarantees before the caption can be
							// tapped.
							mImageDetailList.get(position).getPagePojo().getTextPojo().get(0).setDefaultText(textToSet);
							imageDetail.getPagePojo().getTextPojo().get(0).setDefaultText(textToSet);

							imageDetail.setChecked(true);
							tvPolaroidT.setVisibility(View.GONE);

							imageDetailObj.setImageUrl(imageDetail.getImageUrl());
							imageDetailObj.setFromWhere(Constant.FROM_DEVICE_MIDIA);
							imageDetailObj.setOriginalImageName(imageDetail.getOriginalImageName());
							imageDetailObj.setAlbumName(imageDetail.getAlbumName());
							imageDetailObj.setDateTaken(imageDetail.getDateTaken());
							imageDetailObj.setLongDateTaken(imageDetail.getLongDateTaken());
							imageDetailObj.setActualPosition(count + 1);
							imageDetailObj.setLowResoultionImage(imageDetail.isLowResoultionImage);

							ImageCount imageCountObj = new ImageCount();
							imageCountObj.setProductType(currentProductType);
							imageCountObj.setProductTypeId(currentProductTypeId);
							imageCountObj.setPagePojo(imageDetail.getPagePojo());

							imageCount_.put(currentProductCode, quantity);
							imageCountObj.setImageCounts(imageCount_);

							imageCountList.add(imageCountObj);
							imageDetailObj.setImageCountList(imageCountList);
							imageDetailObj.setTotalCount(quantity);
							imageDetailObj.setText(imageDetail.getText());
							imageDetailObj.setPagePojo(imageDetail.getPagePojo());
							imageDetailObj.setProductDimen(imageDetail.getProductDimen());
							imageDetailObj.setOriginalImageName(imageDetail.getOriginalImageName());
							imageDetailObj.setOriginalImageUrl(imageDetail.getImageUrl());

							if (imageDetail.getImageCountList() != null && imageDetail.getImageCountList().size() > 0) {
								for (int i = 0; i < imageDetail.getImageCountList().size(); i++) {

									ImageCount imageCountLocalObj = imageDetail.getImageCountList().get(i);

									if (imageCountLocalObj.getProductTypeId().equalsIgnoreCase(currentProductTypeId))
									{
										if (imageCountLocalObj.getImageCounts() != null && imageCountLocalObj.getImageCounts().size() > 0) {
											imageCountLocalObj.getImageCounts().put(currentProductCode, quantity);

											imageDetail.getImageCountList().set(i, imageCountLocalObj);
											imageDetail.setImageCountList(imageDetail.getImageCountList());

											mImageDetailList.set(position, imageDetail);
										} else {
											imageCountLocalObj.setProductType(currentProductTypeId);
											imageCountLocalObj.setImageCounts(imageCountObj.getImageCounts());

											imageDetail.getImageCountList().set(i, imageCountLocalObj);
											imageDetail.setImageCountList(imageDetail.getImageCountList());

											mImageDetailList.set(position, imageDetail);
										}
										break;
									} else {
										if (!imageCountLocalObj.getProductTypeId().equalsIgnoreCase(currentProductTypeId)) {
											if (i == imageDetail.getImageCountList().size() - 1) {
												imageDetail.getImageCountList().add(imageCountObj);
												imageDetail.setImageCountList(imageDetail.getImageCountList());

												mImageDetailList.set(position, imageDetail);
												break;
											}
										}
									}
								}
							} else {
								imageDetail.setImageCountList(imageCountList);

								mImageDetailList.set(position, imageDetail);
							}

							GridItemUncheckDispatcher.getInstance().notifyRegisteredUserForCheck(imageDetail.getImageUrl(), imageDetailObj, quantity, currentProductType, currentProductTypeId, currentProductCode);
							int newSelectedImageCount = globalState.get_photoPrintProductPojo().getAllPrint_Count();
							count = newSelectedImageCount;
						} else {
							utility.showCustomToastMessage(context, utility.getString(Constant.SELECT_PHOTO_MAX_ALERT_MSG, pref.getCheckedRadioButtonName(context)), Toast.LENGTH_SHORT, (int) context.getResources().getColor(R.color.white), (int) context.getResources().getColor(R.color.black), Constant.TYPE_MAX_PHOTO_CHECK);

							count = globalState.get_photoPrintProductPojo().getAllPrint_Count();
						}
					} else // Already checked
					{

						// For a checked item the text goes to the item, its page, the ImageCount
						// for the current type and that entry's page, then to the product
						// fragment; getImageCount must return an entry for the type.
						mImageDetailList.get(position).setText(textToSet);
						mImageDetailList.get(position).getPagePojo().getTextPojo().get(0).setDefaultText(textToSet);

						mImageDetailList.get(position).getImageCount(currentProductTypeId).setText(textToSet);
						mImageDetailList.get(position).getImageCount(currentProductTypeId).getPagePojo().getTextPojo().get(0).setDefaultText(textToSet);

						photoProductFragment.updateText(textToSet, imageDetail);

					}

					if (globalState.get_photoPrintProductPojo().getImageCountForProductTypeAndProductSize(currentProductTypeId, currentProductCode) > Constant.maxPhoto + 1) {
						Constant.isLimitAvailable = false;
					}

					// Rebuilds every page so the new caption and badge show, then closes the
					// dialog.
					notifyDataSetChanged();
					dialog.dismiss();
				}
			});

			noButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {

					try {
						try {
							inputManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), 2);
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}
					} catch (Error e) {
						e.printStackTrace();
						Utility.logException(e);
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		return textToSet;
	}

	/**
	 * Confirm dialog that on OK writes one text into every item and rebuilds the pages. Only item
	 * text changes; polaroid pages copy it into their text field when rebuilt. An empty title
	 * hides the title view, and empty ok or cancel labels fall back to string resources.
	 */
	public void showAlertDialogForSaveAll(final String message, String title, String ok, String cancel, final String textToSet, final int position)
	{
		try {

			final Dialog dialog = new Dialog(context, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			dialog.setContentView(R.layout.custom_dailog);

			TextView cancelText, okText;
			cancelText = (TextView) dialog.findViewById(R.id.cancel);
			okText = (TextView) dialog.findViewById(R.id.ok);

			TextView titleView, msgView;
			titleView = (TextView) dialog.findViewById(R.id.title);
			msgView = (TextView) dialog.findViewById(R.id.msg);

			if (title == null || title.length() == 0 || title.equalsIgnoreCase(""))
			{
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}

			msgView.setText(message);

			if (ok == null || ok.length() == 0 || ok.equalsIgnoreCase("")) {
				okText.setText(context.getResources().getString(R.string.ok));
			} else {
				okText.setText(ok);
			}

			if (cancel == null || cancel.length() == 0 || cancel.equalsIgnoreCase("")) {
				cancelText.setText(context.getResources().getString(R.string.cancel));
			} else {
				cancelText.setText(cancel);
			}

			okText.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					for (int i = 0; i < mImageDetailList.size(); i++) {
						mImageDetailList.get(i).setText(textToSet);
					}
					notifyDataSetChanged();
					dialog.dismiss();
				}
			});

			cancelText.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Ignores the W and H passed in and reads the pager size again; orientation 2 swaps them and
	 * uses 98% instead of 60%. For non-polaroid types H becomes the unswapped H minus label height
	 * and padding. Example: W 1080, H 1500, label 60, padding 20 give H 1420; not wider, so 1420 *
	 * 75 / 100 = 1065.
	 */
	private float getCalculatedColumnWidth(float W, float H)
	{
		float calculatedColumnWidth = 0;
		float calculatedColumnWidthPerc = 60;
		try {

			@SuppressWarnings("unchecked")
			Map<String, Integer> mapForHeight = photoPrint_MainFragment.calculateHeightWidthForViewPager();

			if (orientation == 2) {
				W = mapForHeight.get("H");
				H = mapForHeight.get("W");
				calculatedColumnWidthPerc = 98;
			} else {

				W = mapForHeight.get("W");
				H = mapForHeight.get("H");
				calculatedColumnWidthPerc = 60;
			}
			if (!currentProductTypeId.equals(Constant.Select_photos_label_polaroid)) {

				padding = context.getResources().getDimension(R.dimen.vp_padding);

				H = mapForHeight.get("H") - (textViewHeight + padding);
			}
			// A wide area takes the percentage of W, a tall or square one 75% of H; a failure
			// returns 0.
			if (W > H) {

				calculatedColumnWidth = (W * calculatedColumnWidthPerc) / 100;

				float heightRatio = currentProductHeight;
				float widthRatio = currentProductWidth;
			} else {

				calculatedColumnWidth = (H * 75) / 100;

				float heightRatio = currentProductWidth;
				float widthRatio = currentProductHeight;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		return calculatedColumnWidth;
	}

	/**
	 * POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, which
	 * is how changes to size, badge and text appear.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}
}
