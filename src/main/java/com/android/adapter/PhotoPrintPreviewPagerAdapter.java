package com.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.CustomViews.ShadowLayout;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.MediaUtils;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ProductSize;
import com.android.beans.TextPojo;
import com.android.interFace.GridItemUncheckDispatcher;
import com.android.parser.XmlParser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.PhotoPrintImageEditActivity;
import com.zenbetec.eu.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Pager adapter that shows the selected images one per page, sized for the
 * current print product, with size text, count badge and resolution warning.
 */
public class PhotoPrintPreviewPagerAdapter extends PagerAdapter
{
	private Utility utility;
	private Context context;
	/**
	 * Backs the pages one to one; replaced wholesale by updateProductInfo, mutated in place when
	 * an image is selected, and shrunk by showAlertDialogtoRemoveFromList when an image loses its
	 * last count.
	 */
	private List<ImageDetail> mImageDetailList;
	/**
	 * Empty until updateProductInfo runs; the type id picks the sizing branch in instantiateItem
	 * and matches ImageCount entries, while the product code keys the per-size counts inside each
	 * ImageCount.
	 */
	private String currentProductType = "", currentProductTypeId = "", currentProductCode= "";
	/**
	 * Product size in print units, shown with the centimetre label; every on-screen size is this
	 * times a pixels-per-unit scale.
	 */
	private float currentProductHeight, currentProductWidth;
	private PreferencesUtil pref;
	private LayoutInflater inflater;
	private Constant constant;
	/**
	 * count is refreshed from the global print count after each selection and feeds the actual
	 * position (count + 1) of a newly selected image; quantity is the value stored per product
	 * code when an image is selected.
	 */
	private int count , quantity;
	/**
	 * Layout of the most recent polaroid page; also the fallback value getPageLyout returns when
	 * no new layout could be picked.
	 */
	private PagePojo pagePojo;
	private XmlParser parser;
	private DataBaseHandler dataBaseHandler;
	private PhotoPrintImageEditActivity photoPrintImageEdit;
	/**
	 * Its DPI and bleed strings are parsed as floats for the resolution check, so they must hold
	 * numbers.
	 */
	private ProductSize productSizebean;
	private String textToSet;
	private GlobalState globalState;
	/**
	 * Natural height of the size label, measured on each page build and subtracted from the usable
	 * pager height for the non-polaroid types, both here and in getCalculatedColumnWidth.
	 */
	private static float textViewHeight;
	static float padding;
	/**
	 * Pager size from the activity, reduced by the label height and padding before the column
	 * width is worked out.
	 */
	float ContainerHeightD = 0, ContainerWidthD = 0;
	/**
	 * Starts at 60 percent of the screen width; instantiateItem replaces ColumnWidth with
	 * getCalculatedColumnWidth and sets ColumnHeight to 82 percent of the usable height for
	 * portrait images.
	 */
	float ColumnWidth = 0, ColumnHeight = 0;
	/**
	 * Set only by isOrientatoin; until then it stays 0, which never equals ORIENTATION_LANDSCAPE,
	 * so the portrait formulas are used.
	 */
	private int orientation;
	/**
	 * Only stored and returned by the accessors below.
	 */
	private byte currentMode = 0;

	public byte getCurrentMode() {
		return currentMode;
	}

	public void setCurrentMode(byte currentMode) {
		this.currentMode = currentMode;
	}

	/**
	 * Caches helpers and the activity, whose getProductSize, updateText and sizing calls are used
	 * later, and sets a first column guess; the column is integer arithmetic before widening, e.g.
	 * widthPixels 1080 gives 1080 * 60 / 100 = 648.
	 */
	public PhotoPrintPreviewPagerAdapter(Context context,
			List<ImageDetail> mImageDetailList,
			PhotoPrintImageEditActivity photoPrintImageEdit)
	{
		this.context = context;
		this.mImageDetailList = mImageDetailList;
		utility=Utility.getInstance(context);
		pref = new PreferencesUtil(context);
		constant = new Constant();
		this.photoPrintImageEdit = photoPrintImageEdit;
		// The handler comes from the application context and is registered with DatabaseManager
		// before getPageLyout queries layouts through it.
		dataBaseHandler=DataBaseHandler.getInstance(context.getApplicationContext());
		DatabaseManager.initializeInstance(dataBaseHandler);
		globalState= GlobalState.getInstance();
		padding = context.getResources().getDimension(R.dimen.vp_padding);
		ColumnWidth = (((context.getResources().getDisplayMetrics().widthPixels)*60)/100);
		ColumnHeight = ColumnWidth;

	}

	/**
	 * Stores the screen orientation and recalculates the column size from
	 * the display size for that orientation.
	 */
	public void isOrientatoin(int orientation) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape takes the display height instead of the width, e.g. a 1920 x 1080
			// landscape display gives 1080 * 60 / 100 = 648.
			ColumnWidth = ((metrics.heightPixels * 60) / 100);
			ColumnHeight = ColumnWidth;
			this.orientation = orientation;
		} else {
			ColumnWidth = ((metrics.widthPixels * 60) / 100);
			ColumnHeight = ColumnWidth;
			this.orientation = orientation;
		}
	}

	/**
	 * Returns the number of pages, one per image.
	 */
	@Override
	public int getCount()
	{
		return mImageDetailList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the inflated page root itself, so identity comparison is enough;
		// the cast assumes that root is a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	/**
	 * Creates the page for the given position and adds it to the container.
	 *
	 * @param container The containing View in which the page will be shown.
	 * @param position  The page position to be instantiated.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		final ImageDetail gridBean = mImageDetailList.get(position);

		// Inflated without attaching (false) because the page is added to the ViewPager only at
		// the end of this method.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View itemView = inflater.inflate(R.layout.photoprint_viewpager_item, container, false);
		/** Declare Views **/
		RelativeLayout imageLayout = (RelativeLayout) itemView.findViewById(R.id.imageLayout);
		final RelativeLayout rl_poleroid = (RelativeLayout) itemView.findViewById(R.id.rl_poleroid);
		ShadowLayout imageLayout_shadow_default = (ShadowLayout) itemView.findViewById(R.id.imageLayout_shadow_default);
		final TextView tvPoleroid = (TextView)itemView.findViewById(R.id.tv_poleroid);
		TextView tvPoleroidT = (TextView)itemView.findViewById(R.id.tv_poleroid_t);
		// The hint view rides on the text view's tag so the text click handler can hand it to
		// showAlertForTextChange through v.getTag().
		tvPoleroid.setTag(tvPoleroidT);
		TextView indexText = (TextView) itemView.findViewById(R.id.indexText);
		final TextView productSizeText = (TextView) itemView.findViewById(R.id.productSizeText);
		ImageView photo_print_img = (ImageView) itemView.findViewById(R.id.iv_photo_print);
		final ImageView unsuportedImage =(ImageView) itemView.findViewById(R.id.img_low_red_img_view);
		final ImageView imgCropedIcon =(ImageView) itemView.findViewById(R.id.img_crop_img_icon);

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without loading pixels, which is all
		// the resolution check and the aspect ratios need.
		bmpFactoryOptions.inJustDecodeBounds = true;
		String imageUrl = gridBean.getImageUrl();
		// An edited copy saved for this product type and size replaces the original as the source
		// of the bounds, so the warning reflects the cropped result.
		ImageCount currentImage = gridBean.getImageCountForEdited(currentProductTypeId);
		String path ="";
		if(currentImage!=null)
		{
			if(!currentImage.getEditedImage(currentProductCode).equalsIgnoreCase(""))
			{
				path = currentImage.getEditedImage(currentProductCode);
				imageUrl = path;
			}
		}
		// A path starting with "file:" loses its first six characters, the length of "file:/",
		// before the bounds are read.
		if(imageUrl.startsWith("file:")) {
			imageUrl = imageUrl.substring(6);
		}
		BitmapFactory.decodeFile(imageUrl, bmpFactoryOptions);
		try
		{
			// Rotations of 90 or 270 swap the stored sides, e.g. a 4000 x 3000 file tagged 90 is
			// treated as 3000 wide and 4000 high.
			int orientation = MediaUtils.getExifOrientation(imageUrl);
			if (orientation == 90 || orientation == 270)
			{
				// These write the shared fields declared further down; if the EXIF read throws,
				// the values left by the previously built page stay in place.
				imageHeight = bmpFactoryOptions.outWidth;
				imageWidth = bmpFactoryOptions.outHeight;
			}
			else
			{
				imageHeight = bmpFactoryOptions.outHeight;
				imageWidth = bmpFactoryOptions.outWidth;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Utility.logException(e);
		}
		// The result string selects the badge: "WARNING" sets the yellow flag, "RED_WARNING" the
		// red one, and null or any other value clears both, so at most one flag is set.
		String result = utility.checkForSupportedResolutionForProduct(
				Float.parseFloat(productSizebean.getDPI()), Float.parseFloat(productSizebean.getBleed()),
				currentProductWidth, currentProductHeight, imageWidth,
				imageHeight,globalState.getProductListDetailBean().getPreview());

		if (null != result)
		{
			if(result.equalsIgnoreCase("WARNING"))
			{
				gridBean.setLowResoultionImage(true);
				gridBean.setVeryLowResoultionImage(false);
			}
			else if(result.equalsIgnoreCase("RED_WARNING"))
			{
				gridBean.setVeryLowResoultionImage(true);
				gridBean.setLowResoultionImage(false);
			}
			else
			{
				gridBean.setLowResoultionImage(false);
				gridBean.setVeryLowResoultionImage(false);
			}
		} else {
			gridBean.setLowResoultionImage(false);
			gridBean.setVeryLowResoultionImage(false);
		}
		// A low-resolution flag stored with the edited copy forces the yellow state even when the
		// computed result was red or clear.
		if(currentImage!=null)
		{
			if(currentImage.getIsLowResolution()!=null && currentImage.getIsLowResolution().equalsIgnoreCase("true"))
			{
				gridBean.setLowResoultionImage(true);
				gridBean.setVeryLowResoultionImage(false);
			}
		}
		try{
			// Yellow is tested first; the flags are exclusive anyway, so the order only matters if
			// a bean arrives with both set.
			if(gridBean.isLowResoultionImage())
			{
				unsuportedImage.setVisibility(View.VISIBLE);
				unsuportedImage.setImageResource(R.drawable.warning_yellow);
			}else if(gridBean.isVeryLowResoultionImage())
			{
				unsuportedImage.setVisibility(View.VISIBLE);
				unsuportedImage.setImageResource(R.drawable.warning_red);
			}
			else
			{
				unsuportedImage.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			Utility.logException(e);
		}catch(Error e)
		{
			e.printStackTrace();
			Utility.logException(e);
		}

		// Only the yellow state opens an explanation here; a red badge reacts to taps only through
		// the photo and text handlers.
		unsuportedImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(gridBean.isLowResoultionImage())
				{
					String headerMessage = utility.getString(Constant.Select_Photo_YellowSelected_Title,pref.getCheckedRadioButtonName(context));
					String message = utility.getString(Constant.Select_Photo_YellowSelected_Message, pref.getCheckedRadioButtonName(context));
					String btnText = utility.getString(Constant.Select_Photo_YellowSelected_Ok, pref.getCheckedRadioButtonName(context));
					utility.showAlertDialog(headerMessage, message, btnText, context);
				}
			}
		});


		// The badge shows the quantity stored for the current size under the current product type;
		// the first matching type entry sets checked state, and flagDirty stops the last-entry
		// fallback from unchecking once a match was seen.
		if(gridBean.getImageCountList()!=null)
		{
			boolean flagDirty=false;
			for(int i=0;i<gridBean.getImageCountList().size();i++)
			{
				if(gridBean.getImageCountList().get(i).getProductTypeId().
						equalsIgnoreCase(currentProductTypeId))
				{
					if(gridBean.getImageCountList().get(i).getImageCounts().containsKey(currentProductCode))
					{
						gridBean.setChecked(true);
						indexText.setVisibility(View.VISIBLE);
						String size = String.valueOf(gridBean.getImageCountList().get(i).getImageCounts().get(currentProductCode));
						// Four-digit counts such as "1000" get 10sp so they fit the badge;
						// anything else uses 12sp.
						if (size.length() == 4) {
							indexText.setTextSize(10);
						} else {
							indexText.setTextSize(12);
						}
						indexText.setText(size);
					}
					else
					{
						gridBean.setChecked(false);
						indexText.setVisibility(View.INVISIBLE);
					}
					// A later entry with the same type id would be processed again and could
					// override this one.
					flagDirty=true;
				}
				else if(!gridBean.getImageCountList().get(i).getProductTypeId().equalsIgnoreCase(currentProductTypeId)
						&& !flagDirty
						&& i==gridBean.getImageCountList().size()-1)
				{
					// Reached only on the last entry when no entry matched the type id; a non-null
					// empty list runs no iterations and leaves the inflated state.
					gridBean.setChecked(false);
					indexText.setVisibility(View.INVISIBLE);
				}
			}
		}
		else if(gridBean.getImageCountList()==null || gridBean.getImageCountList().size()==0)
		{
			// Only a null list gets here, since any non-null list took the branch above.
			gridBean.setChecked(false);
			indexText.setVisibility(View.INVISIBLE);
		}
		// Builds "label H x W suffix", e.g. height 10.0 and width 15.0 give "label 10.0 x 15.0"
		// followed by the unit text; the ideal branch replaces this later.
		productSizeText.setText(utility.
				getString(Constant.Select_photos_photosize,
						pref.getCheckedRadioButtonName(context))+" "+
						currentProductHeight+ " x "+
						currentProductWidth+utility.
						getString(Constant.Select_photos_photosize_cm,
								pref.getCheckedRadioButtonName(context)));
		// Measuring with two zero (UNSPECIFIED) specs yields the label's natural height before
		// layout, which the sizing code subtracts from the pager height.
		productSizeText.measure(0, 0);
		textViewHeight = productSizeText.getMeasuredHeight();
		try
		{
			String imageUri = "";
			imageUri = gridBean.getImageUrl();
			final ImageCount currentImage1 = gridBean.getImageCountForEdited(currentProductTypeId);
			if(currentImage1!=null)
			{
				if(!currentImage1.getEditedImage(currentProductCode).equalsIgnoreCase(""))
				{
					imageUri =  currentImage1.getEditedImage(currentProductCode);
					if(!imageUri.startsWith("file:"))
					{
						imageUri = "file://"+imageUri;
					}
				}
			}

			if(imageUri.contains("file:/"))
			{
				if(imageUri.startsWith("file:/")) {
					imageUri = imageUri.substring(6);
				}
			}
			Log.d(PhotoPrintPreviewPagerAdapter.class.getSimpleName(), " Image URI  = "+imageUri);


			// Requests a 200 x 200 decode fitted to the view with the app thumbnail as
			// placeholder; both listener methods return false, so Glide still applies the result
			// or failure to the ImageView itself.
			Glide.with(context)
					.load(imageUri)
					.placeholder(Constant.APP_THUMB_RESOURCE)
					.override(200, 200)
					.listener(new RequestListener<String, GlideDrawable>()
					{
						@Override
						public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
						{
							e.printStackTrace();
							return false;
						}
						@Override
						public boolean onResourceReady(GlideDrawable resource,String model,Target<GlideDrawable> target,
								boolean isFromMemoryCache, boolean isFirstResource)
						{
							return false;
						}
					})
					.fitCenter().into(photo_print_img);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Utility.logException(e);
		}catch(Error e)
		{
			e.printStackTrace();
			Utility.logException(e);
		}
		try
		{
			// The activity hands back the pager size under keys "W" and "H"; both are unboxed into
			// the shared container fields.
			final Map<String, Integer> viewSize = ((PhotoPrintImageEditActivity)context).calculateHeightWidthForViewPager();
			ContainerWidthD = viewSize.get("W");
			ContainerHeightD = viewSize.get("H");

			float h = imageHeight;
			float w = imageWidth;
			if (currentProductTypeId
					.equalsIgnoreCase(constant.Select_photos_label_ideal))
			{

				// Bounds are read again from the original URL with six leading characters cut, so
				// this branch's label ratio follows the unedited image; failures keep the values
				// from the shared fields.
				float Ih = imageHeight, Iw = imageWidth;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(
							gridBean.getImageUrl().substring(6), options);
					int orientation = MediaUtils
							.getExifOrientation(gridBean.getImageUrl()
									.substring(6));
					if (orientation == 90 || orientation == 270) {
						Ih = options.outWidth;
						Iw = options.outHeight;
					} else {
						Ih = options.outHeight;
						Iw = options.outWidth;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}

				// Ratios are long side over short side, e.g. a 4000 x 3000 image gives 1.333 and a
				// 10 x 15 product 1.5, so the long side shown is 1.333 * 10 = 13.3.
				float imgRatio = Math.max(Ih, Iw) / Math.min(Ih, Iw);
				float itemRatio = Math.max(currentProductHeight,
						currentProductWidth)
						/ Math.min(currentProductHeight, currentProductWidth);
				float itemHeight = imgRatio
						* Math.min(currentProductHeight, currentProductWidth);

				// An image more elongated than the product is capped at the product's long side,
				// e.g. a ratio of 3 against 1.5 shows 15.
				if (imgRatio > itemRatio) {
					itemHeight = Math.max(currentProductHeight,
							currentProductWidth);
				}

				// Lengths under 10 are shown as 10; the format uses the default locale, so the
				// decimal separator can be a comma.
				String heightAsString = String.format("%.1f", itemHeight < 10 ? 10 : itemHeight);

				productSizeText.setText(utility.getString(
						Constant.Select_photos_photosize,
						pref.getCheckedRadioButtonName(context))
						+ " "
						+ currentProductHeight
						+ " x "
						+ heightAsString
						+ utility.getString(
								Constant.Select_photos_photosize_cm,
								pref.getCheckedRadioButtonName(context)));

				padding = context.getResources().getDimension(R.dimen.vp_padding);
				// The label sits under the frame, so its height plus padding is taken off before
				// the frame is fitted.
				ContainerHeightD = (ContainerHeightD - (textViewHeight + padding));
				tvPoleroidT.setVisibility(View.GONE);
				productSizeText.setVisibility(View.VISIBLE);
				tvPoleroid.setVisibility(View.GONE);

				photo_print_img.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				photo_print_img.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				photo_print_img.setScaleType(ScaleType.FIT_XY);
				// Width over height for image and product, used to decide whether the frame
				// narrows to the image's shape.
				float imgRatioTemp = (float) ((float) imageWidth/(float) imageHeight);
				float itemRatioTemp = (float) ((float) currentProductWidth/(float) currentProductHeight);

				ColumnWidth = getCalculatedColumnWidth(ContainerWidthD,ContainerHeightD);

				float scale;
				// Pixels per product unit: landscape scales the height to the column, otherwise
				// the width, e.g. column 600 over width 15 gives 40, so a 15 x 10 product becomes
				// 600 x 400.
				if(orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					scale = ColumnWidth/currentProductHeight;
				}
				else
				{
					scale = ColumnWidth/currentProductWidth;
				}

				float screenHeight = currentProductHeight * scale;
				float screenWidth = currentProductWidth * scale;

				// For landscape images a product wider in shape than the image is narrowed to
				// imageRatio * productHeight units, at least 10, e.g. ratio 1.333 and height 10
				// give 13.3 units times the scale.
				if (imageWidth > imageHeight)
				{
					if(itemRatioTemp > imgRatioTemp)
					{
						float itemWidth = imgRatioTemp * currentProductHeight;
						screenWidth = (itemWidth < 10 ? 10 : itemWidth) * scale;
						photo_print_img.setScaleType(ScaleType.FIT_XY);
					}
					else
					{
						photo_print_img.setScaleType(ScaleType.FIT_XY);
					}
				}
				else
				{
					if(imageHeight > imageWidth)
					{
						photo_print_img.setScaleType(ScaleType.FIT_XY);
						float maxSize = Math.max(currentProductHeight, currentProductWidth);
						float minSize = Math.min(currentProductHeight, currentProductWidth);
						float image_Ratio = imageHeight / imageWidth;
						// portrait image: size the item from the available height
						ColumnHeight = ((ContainerHeightD)* 82) / 100;
						// Pixels per unit of the product's long side; e.g. usable height 1000
						// gives 820, and a 10 x 15 product gives 54.67, so the frame is 820 high
						// and 546.7 wide.
						float newImageHeight = ColumnHeight / Math.max(currentProductWidth, currentProductHeight);
						screenHeight = maxSize * newImageHeight;
						screenWidth = minSize * newImageHeight;
						float ratio = maxSize / minSize;
						// When the product is more elongated than the image, the height shrinks to
						// minSize * imageRatio units, e.g. 10 * 1.333 * 54.67 = 728.9 for a 3000 x
						// 4000 image.
						if (ratio > image_Ratio) {
							screenHeight = minSize * image_Ratio * newImageHeight;
						}
					}
					else
					{
						// Square images land here; with a ratio of 1 the width becomes the product
						// height in units, at least 10.
						photo_print_img.setScaleType(ScaleType.FIT_XY);
						float itemWidth = imgRatioTemp * currentProductHeight;
						screenWidth = (itemWidth < 10 ? 10 : itemWidth) * scale;
					}
				}

				// The shadow wrapper is 15 pixels larger than the frame in each direction; para
				// and para1 are the same LayoutParams object.
				ViewGroup.LayoutParams para = imageLayout_shadow_default.getLayoutParams();
				para.height = (int)screenHeight+15;
				ViewGroup.LayoutParams para1 = imageLayout_shadow_default.getLayoutParams();
				para1.width = (int)screenWidth+15;
				imageLayout.getLayoutParams().height=(int)screenHeight;
				imageLayout.getLayoutParams().width=(int)screenWidth;

				// Records the frame's pixel size as strings under the product type id, reusing any
				// inner map already stored so its other keys survive, and puts the whole map back
				// on the bean.
				Map<String,Map<String,String>> productDimen=new HashMap<String, Map<String,String>>();
				if(gridBean.getProductDimen()!=null)
				{
					productDimen=gridBean.getProductDimen();
				}
				Map<String,String> dimenmap=new HashMap<String, String>();
				if(productDimen.size()>0 && productDimen.containsKey(currentProductTypeId))
				{
					dimenmap=productDimen.get(currentProductTypeId);
				}
				dimenmap.put("h",""+screenHeight);
				dimenmap.put("w",""+screenWidth);

				productDimen.put(currentProductTypeId, dimenmap);
				gridBean.setProductDimen(productDimen);
			} else if (currentProductTypeId
					.equalsIgnoreCase(constant.Select_photos_label_classic)) {

				// Classic prints show the size label, so the same label height and padding are
				// removed as in the ideal branch.
				padding = context.getResources().getDimension(R.dimen.vp_padding);
				ContainerHeightD = (ContainerHeightD - (textViewHeight + padding));

				tvPoleroidT.setVisibility(View.GONE);
				productSizeText.setVisibility(View.VISIBLE);
				tvPoleroid.setVisibility(View.GONE);
				// CENTER_CROP fills the frame completely and crops whatever falls outside the
				// product's shape.
				photo_print_img.setScaleType(ScaleType.CENTER_CROP);

				ColumnWidth = getCalculatedColumnWidth(ContainerWidthD,ContainerHeightD);

				// Scale maps the product width to the column, e.g. column 600 over width 15 gives
				// 40 pixels per unit.
				float scale = ColumnWidth/currentProductWidth;
				float screenHeight = currentProductHeight * scale;
				float screenWidth = currentProductWidth * scale;

				if (imageHeight > imageWidth)
				{
					// portrait image: size the item from the available height with the product sides swapped
					ColumnHeight = ((ContainerHeightD)* 82) / 100;
					// e.g. usable height 1000 gives 820 over a long side of 15, so 54.67 per unit;
					// width 15 becomes the 820 pixel height and height 10 the 546.7 pixel width.
					float newImageHeight = ColumnHeight / Math.max(currentProductWidth, currentProductHeight);
					screenHeight = currentProductWidth * newImageHeight;
					screenWidth = currentProductHeight * newImageHeight;
					// Both paths make the shadow 30 pixels larger than the frame in each
					// direction.
					imageLayout_shadow_default.getLayoutParams().height = (int) screenHeight+30;
					imageLayout_shadow_default.getLayoutParams().width = (int) screenWidth+30;
				}else {
					imageLayout_shadow_default.getLayoutParams().height = (int) screenHeight+30;
					imageLayout_shadow_default.getLayoutParams().width = (int) screenWidth+30;
				}

				// Photo and frame share one size here, so the crop is driven by the frame alone.
				photo_print_img.getLayoutParams().height = (int) screenHeight;
				photo_print_img.getLayoutParams().width = (int) screenWidth;

				imageLayout.getLayoutParams().height = (int) screenHeight;
				imageLayout.getLayoutParams().width = (int) screenWidth;
				Map<String, Map<String, String>> productDimen = new HashMap<String, Map<String, String>>();
				if (gridBean.getProductDimen() != null)
				{
					productDimen = gridBean.getProductDimen();
				}
				Map<String, String> dimenmap = new HashMap<>();
				if (productDimen.size() > 0 && productDimen.containsKey(currentProductTypeId))
				{
					dimenmap = productDimen.get(currentProductTypeId);
				}

				dimenmap.put("h", "" + screenHeight);
				dimenmap.put("w", "" + screenWidth);
				productDimen.put(currentProductTypeId, dimenmap);
				gridBean.setProductDimen(productDimen);

			}
			else if (currentProductTypeId.equalsIgnoreCase(constant.Select_photos_label_polaroid))
			{
				// Polaroid pages take the pager size again and remove only the padding, because
				// the size label is hidden in this branch.
				final Map<String, Integer> viewSize1 = ((PhotoPrintImageEditActivity)context).calculateHeightWidthForViewPager();
				ContainerWidthD = viewSize1.get("W");
				ContainerHeightD = viewSize1.get("H");
				padding = context.getResources().getDimension(R.dimen.vp_padding);
				ContainerHeightD = (ContainerHeightD - padding);

				productSizeText.setVisibility(View.GONE);
				tvPoleroid.setVisibility(View.VISIBLE);
				photo_print_img.setScaleType(ScaleType.CENTER_CROP);
				// Product height over width, used to derive every frame height from a chosen
				// width.
				float itemRatio = currentProductHeight/currentProductWidth;
				float screenWidth = 0, screenHeight = 0;
				// Tall pagers use 80 percent of the width, falling back to 70 percent when the
				// frame would be taller than the pager is wide, e.g. width 1000 and ratio 1.3 give
				// 1040, so the width becomes 700 and the height 910.
				if (ContainerWidthD < ContainerHeightD)
				{
					screenWidth = 80*ContainerWidthD/100;
					screenHeight = screenWidth * itemRatio;

					if (screenHeight > ContainerWidthD)
					{
						screenWidth = 70*ContainerWidthD/100;
						screenHeight = screenWidth * itemRatio;

					}

				} else if(ContainerHeightD < ContainerWidthD)
				{

					// Wide pagers fit 80 percent of the height and derive the width from width
					// over height.
					float widthRatio = currentProductWidth/currentProductHeight;

					screenHeight = 80 * ContainerHeightD/100;

					screenWidth = widthRatio * screenHeight;

				} else {

					// A square pager uses 65 percent of its width.
					screenWidth = 65*ContainerWidthD/100;
					screenHeight = screenWidth * itemRatio;
				}

				float pdX, pdY, pdWidth, pdHeight, xConvertScale, yConvertScale;

				// The shadow is 5 pixels larger; the inner frame is 10 pixels narrower with its
				// height kept in product ratio, e.g. 800 wide at 1.2 gives a 790 x 948 frame.
				imageLayout_shadow_default.getLayoutParams().height = (int) screenHeight + 5;
				imageLayout_shadow_default.getLayoutParams().width = (int) screenWidth + 5;
				float imageLayoutWidth = (float)(screenWidth - 10);
				float imageLayoutHeight = (float)(itemRatio * imageLayoutWidth);
				imageLayout.getLayoutParams().height = (int) imageLayoutHeight;
				imageLayout.getLayoutParams().width = (int) imageLayoutWidth;
				// Square images count as landscape, and this letter selects the layouts queried
				// from the database.
				String landscape = "L";
				if(imageHeight > imageWidth )
				{
					landscape = "P";
				}
				// A layout is picked once per image and kept on the bean, so the random choice
				// stays the same when the page is rebuilt.
				if(gridBean.getPagePojo()==null)
				{
					pagePojo=getPageLyout(landscape, photoPrintImageEdit.getProductSize(2).get(0).getLayoutGroupCode());
					gridBean.setPagePojo(pagePojo);
				}else
				{
					pagePojo=gridBean.getPagePojo();
				}

				// scale from layout units to on-screen pixels
				xConvertScale   = ( imageLayoutWidth / (float) currentProductWidth);
				yConvertScale   =  (( imageLayoutHeight ) / (float) currentProductHeight);

				List<ImagePojo> imagePojoList = pagePojo.getImagePojo();
				List<TextPojo> textpojolist = pagePojo.getTextPojo();

				// Only the first image holder and the first text block are used; their positions
				// and sizes are in product units, e.g. a 790 pixel frame over a width of 10 gives
				// 79, so a holder x of 0.5 sits at 39.5 pixels.
				ImagePojo imagePojo = imagePojoList.get(0);

				pdX = (Float.parseFloat(imagePojo.getHolderX()) * xConvertScale);
				pdY = (Float.parseFloat(imagePojo.getHolderY()) * yConvertScale);
				pdWidth = (Float.parseFloat(imagePojo.getHolderWidth()) * xConvertScale);
				pdHeight = (Float.parseFloat(imagePojo.getHolderHeight()) * yConvertScale);

				photo_print_img.getLayoutParams().height = (int)pdHeight;
				photo_print_img.getLayoutParams().width = (int)pdWidth;

				RelativeLayout.LayoutParams photoPrintBlankPoleroid = (RelativeLayout.LayoutParams) photo_print_img
						.getLayoutParams();
				photoPrintBlankPoleroid.addRule(RelativeLayout.ALIGN_PARENT_TOP,
						RelativeLayout.TRUE);

				// Left and top are rounded up and right and bottom take the rounded remainder of
				// the frame, pinning the photo to its holder inside the top-aligned layout.
				photoPrintBlankPoleroid.setMargins((int) Math.ceil((double) pdX),
						(int) Math.ceil((double) pdY),
						Math.round(imageLayoutWidth - (pdWidth + pdX)), Math.round(imageLayoutHeight
								- (pdHeight + pdY)));

				photo_print_img.setLayoutParams(photoPrintBlankPoleroid);

				TextPojo text_Poljo = textpojolist.get(0);

				// The text block is converted with the same two scales as the photo holder.
				pdX = Float.parseFloat(text_Poljo.getXpos()) * xConvertScale;
				pdY = Float.parseFloat(text_Poljo.getYpos()) * yConvertScale;
				pdWidth = Float.parseFloat(text_Poljo.getWidth()) * xConvertScale;
				pdHeight = Float.parseFloat(text_Poljo.getHeight()) * yConvertScale;

			rl_poleroid.getLayoutParams().height = (int) pdHeight;
			rl_poleroid.getLayoutParams().width = (int) pdWidth;

			// The hint view is a square whose side is 10 pixels less than the text block's height.
			tvPoleroidT.getLayoutParams().height = (int) pdHeight - 10;
			tvPoleroidT.getLayoutParams().width = (int) pdHeight - 10;

			tvPoleroid.getLayoutParams().height = (int) pdHeight;
			tvPoleroid.getLayoutParams().width = (int) pdWidth;
			RelativeLayout.MarginLayoutParams lPT = (RelativeLayout.MarginLayoutParams) tvPoleroid
					.getLayoutParams();
			lPT.setMargins((int) Math.ceil((double) pdX), (int) Math.ceil( pdY),
					Math.round(imageLayoutWidth - pdWidth - pdX), Math.round(imageLayoutHeight
							- pdHeight - pdY));
			tvPoleroid.setGravity(Gravity.CENTER);
			// The "#" is stripped and "ff" prefixed, so an RRGGBB colour becomes fully opaque ARGB
			// before parsing.
			String FontColor = "ff"
					+ text_Poljo.getFontcolor().replace("#", "");
			tvPoleroid.setTextColor(Color.parseColor("#"+FontColor));

			int fontSize = Integer.valueOf(text_Poljo.getFontsize());
			String defaultText = text_Poljo.getDefaultText();
			// The layout text may hold HTML; after stripping and trimming, the literal "add text"
			// means no real text, shown as an empty grey box with the hint view.
			defaultText = Html.fromHtml(defaultText).toString();
			defaultText = defaultText.trim();
			if (defaultText.equals("add text")) {
				defaultText = "";
				tvPoleroidT.setVisibility(View.VISIBLE);
				tvPoleroid.setBackgroundColor(Color.parseColor("#d4d4d4"));
			} else {
				tvPoleroidT.setVisibility(View.GONE);
				tvPoleroid.setBackgroundColor(Color.WHITE);
			}

			// A font missing from assets leaves the typeface null, and setTypeface(null) then
			// falls back to the default typeface.
			Typeface myTypeface = null;
			try {
				myTypeface = Typeface.createFromAsset(context.getAssets(),
						"fonts/" + text_Poljo.getFontfamilly() + ".ttf");
			} catch (Exception e) {
				e.printStackTrace();
			}

			tvPoleroid.setTypeface(myTypeface);

			// Layout font sizes are relative to the page width in the layout, so this ratio
			// rescales them to the product width.
			float fontRatio = (currentProductWidth/ Float.valueOf(pagePojo.getWidth()));

			// points to centimetres (1 pt = 2.54 / 72 cm), scaled to the on-screen layout width
			float fontScale1Temp = (float) (imageLayoutWidth / currentProductWidth / 72 * 2.54);

			// e.g. a 790 pixel frame over width 10 gives 79 pixels per unit, times 2.54 / 72 is
			// 2.79 pixels per point; with a ratio of 1 and size 20 that is 55.7 pixels.
			float fontPixelCmScale = (float) ((double) (fontRatio * fontSize) * fontScale1Temp);

			// Dividing by density and then setting the size in DIP turns the value back into the
			// same pixel count on screen, e.g. 55.7 / 2.0 = 27.9 dp.
			tvPoleroid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontPixelCmScale / context.getResources().getDisplayMetrics().density);

			// This first choice is overridden below: after the next block, non-empty bean text is
			// shown whether or not the image is checked, and empty text leaves an empty grey box.
			if (gridBean.getText().length() != 0
					&& !gridBean.getText().equalsIgnoreCase("")
					&& gridBean.isChecked()) {

				if (gridBean.isChecked() && gridBean.getText().length() > 0) {
					tvPoleroid.setText(gridBean.getText());
				} else {
					tvPoleroid.setText(defaultText + "");
				}

			} else {
				tvPoleroid.setText(defaultText + "");
			}

			if (gridBean.isChecked() && gridBean.getText().length() > 0) {

				tvPoleroid.setText(gridBean.getText());
				text_Poljo.setDefaultText( gridBean.getText());
				tvPoleroidT.setVisibility(View.GONE);
				// Saving the text into the layout's first text block makes the stored PagePojo,
				// which is shared with the bean and later ImageCounts, carry the caption.
				pagePojo.getTextPojo().set(0, text_Poljo);
				tvPoleroid.setBackgroundColor(Color.WHITE);

			} else if (!gridBean.isChecked() && gridBean.getText().length() > 0) {

					tvPoleroid.setText(gridBean.getText());
					text_Poljo.setDefaultText( gridBean.getText());
					tvPoleroidT.setVisibility(View.GONE);
					pagePojo.getTextPojo().set(0, text_Poljo);
					tvPoleroid.setBackgroundColor(Color.WHITE);
			} else if (gridBean.getText().length() == 0
					|| gridBean.getText().equalsIgnoreCase("")
					|| !gridBean.isChecked()) {
				tvPoleroid.setText("");
				tvPoleroidT.setVisibility(View.VISIBLE);
				tvPoleroid.setBackgroundColor(Color.parseColor("#d4d4d4"));
			}

			// Sizes and margins changed after inflation, so a new layout pass and redraw are
			// requested.
			tvPoleroid.requestLayout();
			tvPoleroid.invalidate();
			// Editing the caption is gated: images without an EXIF SubIFD directory are refused
			// when EXIF_FILTER is "Yes", red-warning images show the red alert, and all others
			// open the text dialog; read errors are only printed.
			tvPoleroid.setOnClickListener(new View.OnClickListener()
			{

						@Override
						public void onClick(View v)
						{

							try
							{
						// The metadata read uses the original URL with "file:/" removed, not the
						// edited copy.
						Metadata metadataforExifFilter = ImageMetadataReader.readMetadata(new File(gridBean.getImageUrl().replace("file:/", "")));
						ExifSubIFDDirectory directory1 = metadataforExifFilter.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                        if ((directory1) == null
                                && Constant.EXIF_FILTER
                                .equalsIgnoreCase("Yes"))
                        {
                            utility
                                    .showAlertDialogForNonExifImage(context);
                        } else {
							if(gridBean.isVeryLowResoultionImage())
							{
								String headerMessage = utility.getString(Constant.Select_Photo_RedSelected_Title,pref.getCheckedRadioButtonName(context));
								String message = utility.getString(Constant.Select_Photo_RedSelected_Message, pref.getCheckedRadioButtonName(context));
								String btnText = utility.getString(Constant.Select_Photo_RedSelected_Ok, pref.getCheckedRadioButtonName(context));
								utility.showAlertDialog(headerMessage, message, btnText, context);
							}else
							{
								showAlertForTextChange(gridBean, position, (TextView) v.getTag());
							}
                        }
							} catch (ImageProcessingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
						}
					});

			// Stores the outer polaroid size, not the inner frame, under the product type id,
			// keeping any other keys in that inner map.
			Map<String, Map<String, String>> productDimen = new HashMap<String, Map<String, String>>();
			if (gridBean.getProductDimen() != null) {
				productDimen = gridBean.getProductDimen();
			}
			Map<String, String> dimenmap = new HashMap<String, String>();
			if (productDimen.containsKey(currentProductTypeId)) {
				dimenmap = productDimen.get(currentProductTypeId);
			}

			dimenmap.put("h", "" + screenHeight);
			dimenmap.put("w", "" + screenWidth);
			productDimen.put(currentProductTypeId, dimenmap);
			gridBean.setProductDimen(productDimen);

		}

	} catch (Exception e) {
		// Any exception in the sizing block is printed and the page is still added, with whatever
		// sizes had already been set.
		e.printStackTrace();
	}

	// Tapping the photo toggles selection for the current product size: unchecked images are added
	// when the limit allows and they are not red, checked images open a removal confirmation, and
	// the limit flag is re-evaluated after either path.
	photo_print_img.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try{
				List<ImageCount> countList=new ArrayList<ImageCount>();
				Map<String,Integer> countMap=new HashMap<String, Integer>();
				// Marks the print order as changed on every tap, even when the tap ends in an
				// alert or toast.
				constant.CHANGES_DONE_FOR_PRINT=true;

				ImageDetail details = new ImageDetail();
				if (!gridBean.isChecked()) {
					if (constant.isLimitAvailable) {
						// Red images cannot be selected, yet the count refresh, activity update
						// and page rebuild below still run.
						if(gridBean.isVeryLowResoultionImage())
						{
							String headerMessage = utility.getString(Constant.Select_Photo_RedSelected_Title,pref.getCheckedRadioButtonName(context));
							String message = utility.getString(Constant.Select_Photo_RedSelected_Message, pref.getCheckedRadioButtonName(context));
							String btnText = utility.getString(Constant.Select_Photo_RedSelected_Ok, pref.getCheckedRadioButtonName(context));
							utility.showAlertDialog(headerMessage, message, btnText, context);
						}else
						{
							gridBean.setChecked(true);
							details.setChecked(true);
							details.setImageUrl(gridBean.getImageUrl());
							details.setFromWhere(constant.FROM_DEVICE_MIDIA);
							details.setOriginalImageName(gridBean.getOriginalImageName());
							details.setAlbumName(gridBean.getAlbumName());
							details.setDateTaken(gridBean.getDateTaken());
							details.setLongDateTaken(gridBean.getLongDateTaken());
							// count holds the global print count read after the previous
							// selection, so the new image gets that count plus one.
							details.setActualPosition(count+1);
							details.setLowResoultionImage(gridBean.isLowResoultionImage);
							ImageCount imageCount=new ImageCount();
							imageCount.setProductType(currentProductType);
							imageCount.setProductTypeId(currentProductTypeId);
							imageCount.setPagePojo(gridBean.getPagePojo());
							// The new ImageCount maps only the current size code to the quantity
							// from setQuantity.
							countMap.put(currentProductCode, quantity);
							imageCount.setImageCounts(countMap);

							countList.add(imageCount);
							details.setImageCountList(countList);
							details.setTotalCount(quantity);
							details.setText(gridBean.getText());
							details.setPagePojo(gridBean.getPagePojo());
							details.setProductDimen(gridBean.getProductDimen());
							details.setOriginalImageName(gridBean.getOriginalImageName());
							details.setOriginalImageUrl(gridBean.getImageUrl());
							// Listeners are told about the selection with the new detail copy
							// before the bean's own count list is updated.
							GridItemUncheckDispatcher.getInstance().notifyRegisteredUserForCheck(gridBean.getImageUrl(), details,quantity,currentProductType,currentProductTypeId,currentProductCode);
							// Updates the bean the same way the badge reads it: a matching type
							// entry gets the size code put in its map, or takes the new map if its
							// own is null or empty; with no match by the last entry the new
							// ImageCount is appended, and a null or empty list is replaced
							// outright.
							if(gridBean.getImageCountList()!=null && gridBean.getImageCountList().size()>0)
							{
								for(int i=0;i<gridBean.getImageCountList().size();i++)
								{
									ImageCount imageCount1=gridBean.getImageCountList().get(i);
									if(imageCount1.getProductTypeId().equalsIgnoreCase(currentProductTypeId))
									{
										if(imageCount1.getImageCounts()!=null && imageCount1.getImageCounts().size()>0)
										{
											imageCount1.getImageCounts().put(currentProductCode, quantity);
											gridBean.getImageCountList().set(i, imageCount1);
											gridBean.setImageCountList(gridBean.getImageCountList());
											mImageDetailList.set(position, gridBean);
											break;
										}
										else
										{
											imageCount1.setProductType(currentProductTypeId);
											imageCount1.setImageCounts(imageCount.getImageCounts());
											gridBean.getImageCountList().set(i, imageCount1);
											gridBean.setImageCountList(gridBean.getImageCountList());
											mImageDetailList.set(position, gridBean);
											break;
										}
									}
									else if(!imageCount1.getProductTypeId().equalsIgnoreCase(currentProductTypeId)
											&& i==gridBean.getImageCountList().size()-1)
									{
										gridBean.getImageCountList().add(imageCount);
										gridBean.setImageCountList(gridBean.getImageCountList());
										mImageDetailList.set(position, gridBean);
										break;
									}
								}
							}
							else
							{
								gridBean.setImageCountList(countList);
								mImageDetailList.set(position, gridBean);
							}
						}
						// notifyDataSetChanged rebuilds every page, which redraws the badge from
						// the updated count list.
						int count2 = globalState.get_photoPrintProductPojo().getAllPrint_Count();
						count = count2;
						((PhotoPrintImageEditActivity)context).updateSelectedImageInformation(gridBean);
						((PhotoPrintImageEditActivity)context).setTotalPrintCount(true);
						notifyDataSetChanged();
					} else {
						// The limit is reached, so only a toast is shown and the image stays
						// unchecked.
						utility.showCustomToastMessage(context,utility.
								getString(constant.SELECT_PHOTO_MAX_ALERT_MSG,pref.getCheckedRadioButtonName(context)),
								Toast.LENGTH_SHORT,context.getResources().
								getColor(R.color.white),context.getResources().
								getColor(R.color.black),constant.TYPE_MAX_PHOTO_CHECK);

						int count2 = globalState.get_photoPrintProductPojo().getAllPrint_Count();
						count = count2;
						
					}
				}else{
					String message=utility.getString(Constant.Overview_screen_minqty_message,
							pref.getCheckedRadioButtonName(context));
					String title=utility.getString(Constant.Overview_screen_minqty_title,
							pref.getCheckedRadioButtonName(context));
					String yes=utility.getString(Constant.Overview_screen_minqty_yes,
							pref.getCheckedRadioButtonName(context));
					String no=utility.getString(Constant.Overview_screen_minqty_no,
							pref.getCheckedRadioButtonName(context));

					// Removal passes the current size code and a count of 0 to the confirmation
					// dialog.
					showAlertDialogtoRemoveFromList(message, title, yes, no, gridBean,currentProductCode,0,position);
				}
				// The limit switches off only when the image count for this type and size exceeds
				// maxPhoto + 1, e.g. maxPhoto 100 needs 102 images; no code here turns it back on.
				boolean status = globalState.get_photoPrintProductPojo().getImageCountForProductTypeAndProductSize(currentProductTypeId,currentProductCode) > (constant.maxPhoto + 1);
				if(status){
					constant.isLimitAvailable= false;
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}catch(Error e)
			{
				e.printStackTrace();
				Utility.logException(e);
			}
		}
	});

	// The page is refreshed and then added to the container, which must be a ViewPager for the
	// cast below to succeed.
	itemView.refreshDrawableState();
	container.refreshDrawableState();
	itemView.invalidate();
	container.invalidate();
	((ViewPager) container).addView(itemView);
	return itemView;
}

	/**
	 * Removes the page view from its container.
	 *
	 * @param container The containing View from which the page will be removed.
	 * @param position  The page position to be removed.
	 * @param object    The same object that was returned by
	 *                  {@link #instantiateItem(ViewGroup, int)}
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}

	/**
	 * Bounds of the page being built, written in instantiateItem and read by its sizing branches
	 * and by the removal path; they carry over between pages when a bounds read fails.
	 */
	float imageHeight = 0, imageWidth = 0;

	/**
	 * Updates the current product and the list of images, then refreshes the pages.
	 * @param currentProductType
	 *            Current product type
	 * @param writeArea
	 *            not used
	 * @param currentProductTypeId
	 *            current product type id
	 * @param currentProductCode
	 *            current product code
	 * @param mImageDetailList
	 *            images shown in the pager
	 * @param width
	 *            product width
	 * @param height
	 *            product height
	 * @param productSizebean
	 *			  product size details like DPI and bleed
	 */
	public void updateProductInfo(String currentProductType,
	                              String writeArea, String currentProductTypeId, String currentProductCode,
	                              List<ImageDetail> mImageDetailList,float width,float height,ProductSize productSizebean) {
		try{
			// Takes the new list and product values as given; writeArea is not stored.
			this.mImageDetailList = mImageDetailList;
			this.currentProductCode = currentProductCode;
			this.currentProductType = currentProductType;
			this.currentProductTypeId = currentProductTypeId;
			this.currentProductHeight =height;
			this.currentProductWidth = width;
			this.productSizebean = productSizebean;
			// With POSITION_NONE from getItemPosition, this rebuilds every page for the new
			// product.
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}catch(Error e)
		{
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Sets the quantity used when an image is selected.
	 * @param productQuantity
	 *      Current product quantity
	 */
	public void setQuantity(int productQuantity) {
		// Used as the count for the current size when an image is selected from the photo or the
		// text dialog.
		this.quantity = productQuantity;
	}

	/**
	 * Shows a dialog to enter the text of a polaroid print; saving selects
	 * the image for the current product if it is not selected yet.
	 */
	private String showAlertForTextChange(final ImageDetail gridBean, final int position, TextView tvPoleroidT) {
		try {
			// The dialog does not block, so the value returned at the end is the one reset here;
			// entered text is applied inside the save handler.
			textToSet = "";
			final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

			final Dialog dialog = new Dialog(context,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so the dialog closes only through its two buttons.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dialog_layout);

			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			TextView message = (TextView) dialog.findViewById(R.id.dialogMessage);
			message.setText(utility.getString(constant.Preview_edittextframe_title,pref.getCheckedRadioButtonName(context)));
			yesButton.setText(utility.getString(constant.Preview_edittextframe_save,pref.getCheckedRadioButtonName(context)));
			noButton.setText(utility.getString(constant.Preview_edittextframe_cancel,pref.getCheckedRadioButtonName(context)));
			final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName,2);
			// An empty caption shows the localized hint; otherwise the field is prefilled with the
			// cursor placed at the end.
			if (gridBean.getText().equals(""))
			{
				editTextProjectName.setHint(utility.getString(constant.Preview_edittextframe_textfield,pref.getCheckedRadioButtonName(context)));
			}else
			{
				editTextProjectName.setText(gridBean.getText());
				editTextProjectName.setSelection(gridBean.getText().length());
			}

			yesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// hiding the keyboard
						inputManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// Trimmed input, so text of only spaces saves as an empty caption.
					textToSet = editTextProjectName.getText().toString().trim();
					List<ImageCount> countList=new ArrayList<ImageCount>();
					TreeMap<String,Integer> countMap=new TreeMap<String, Integer>();
					// Unlike the photo tap, the limit is re-checked before deciding whether this
					// save may select the image.
					boolean status = globalState.get_photoPrintProductPojo().getImageCountForProductTypeAndProductSize(currentProductTypeId,currentProductCode) > (constant.maxPhoto + 1);
					if(status){
						constant.isLimitAvailable= false;
					}
					ImageDetail details = new ImageDetail();
					
					constant.CHANGES_DONE_FOR_PRINT=true;
					// Saving on an unchecked image both sets the caption and selects the image,
					// provided the limit allows it.
					if (!gridBean.isChecked()) {
						if (constant.isLimitAvailable) {
							// The caption goes to the bean, the list item and their first text
							// blocks, and the activity is told through updateText.
							gridBean.setText(textToSet);
							mImageDetailList.get(position).setText(textToSet);
							mImageDetailList.get(position).getPagePojo().getTextPojo().get(0).setDefaultText(textToSet);
							gridBean.getPagePojo().getTextPojo().get(0).setDefaultText(textToSet);
							photoPrintImageEdit.updateText(textToSet,gridBean);
							gridBean.setChecked(true);
							tvPoleroidT.setVisibility(View.GONE);
							details.setImageUrl(gridBean.getImageUrl());
							details.setFromWhere(constant.FROM_DEVICE_MIDIA);
							details.setOriginalImageName(gridBean.getOriginalImageName());
							details.setAlbumName(gridBean.getAlbumName());
							details.setDateTaken(gridBean.getDateTaken());
							details.setLongDateTaken(gridBean.getLongDateTaken());
							details.setActualPosition(count+1);
							details.setLowResoultionImage(gridBean.isLowResoultionImage);
							ImageCount imageCount=new ImageCount();
							imageCount.setProductType(currentProductType);
							imageCount.setProductTypeId(currentProductTypeId);
							imageCount.setPagePojo(gridBean.getPagePojo());
							countMap.put(currentProductCode, quantity);
							imageCount.setImageCounts(countMap);

							countList.add(imageCount);
							// The ImageCount carries the caption and the item's layout, so the
							// stored selection keeps both.
							imageCount.setText(textToSet);
							imageCount.setPagePojo(mImageDetailList.get(position).getPagePojo());
							details.setImageCountList(countList);
							details.setTotalCount(quantity);
							details.setText(gridBean.getText());
							details.setPagePojo(gridBean.getPagePojo());
							details.setProductDimen(gridBean.getProductDimen());
							details.setOriginalImageName(gridBean.getOriginalImageName());
							details.setOriginalImageUrl(gridBean.getImageUrl());
							// Same count-list update as the photo tap: put the size code into the
							// matching type entry, take over an empty map, or append a new entry
							// when no type matched.
							if(gridBean.getImageCountList()!=null && gridBean.getImageCountList().size()>0)
							{
								for(int i=0;i<gridBean.getImageCountList().size();i++)
								{
									ImageCount imageCount1=gridBean.getImageCountList().get(i);
									if(imageCount1.getProductTypeId().equalsIgnoreCase(currentProductTypeId))
									{
										if(imageCount1.getImageCounts()!=null && imageCount1.getImageCounts().size()>0)
										{
											imageCount1.getImageCounts().put(currentProductCode, quantity);
											gridBean.getImageCountList().set(i, imageCount1);
											gridBean.setImageCountList(gridBean.getImageCountList());
											mImageDetailList.set(position, gridBean);
											break;
										}
										else
										{
											imageCount1.setProductType(currentProductTypeId);
											imageCount1.setImageCounts(imageCount.getImageCounts());
											gridBean.getImageCountList().set(i, imageCount1);
											gridBean.setImageCountList(gridBean.getImageCountList());
											mImageDetailList.set(position, gridBean);
											break;
										}
									}
									else if(!imageCount1.getProductTypeId().equalsIgnoreCase(currentProductTypeId)
											&& i==gridBean.getImageCountList().size()-1)
									{
										gridBean.getImageCountList().add(imageCount);
										gridBean.setImageCountList(gridBean.getImageCountList());
										mImageDetailList.set(position, gridBean);
										break;
									}
								}
							}
							else
							{
								gridBean.setImageCountList(countList);
								mImageDetailList.set(position, gridBean);
							}

							// Here listeners are notified after the bean's count list has been
							// updated.
							GridItemUncheckDispatcher.getInstance().notifyRegisteredUserForCheck(gridBean.getImageUrl(), details,quantity,currentProductType,currentProductTypeId,currentProductCode);
							// count is taken from the size of the global image detail list, not
							// the print count used by the photo tap.
							count = globalState.get_photoPrintProductPojo().getImageDetailList().size();
							((PhotoPrintImageEditActivity)context).setTotalPrintCount(true);

						} else {
							// Limit reached: the caption is not saved and the image stays
							// unchecked.
							utility.showCustomToastMessage(context, utility.
									getString(constant.SELECT_PHOTO_MAX_ALERT_MSG,pref.getCheckedRadioButtonName(context)),
									Toast.LENGTH_SHORT,context.getResources().
									getColor(R.color.white),context.getResources().
									getColor(R.color.black),Constant.TYPE_MAX_PHOTO_CHECK);

							count = globalState.get_photoPrintProductPojo().getImageDetailList().size();
							
						}
					}
					else{
						// For a checked image the caption is written to the item, its layout, and
						// the ImageCount for the current type together with that entry's layout;
						// that ImageCount must exist.
						mImageDetailList.get(position).setText(textToSet);
						mImageDetailList.get(position).getPagePojo().getTextPojo().get(0).setDefaultText(textToSet);
						mImageDetailList.get(position).getImageCount(currentProductTypeId).setText(textToSet);
						mImageDetailList.get(position).getImageCount(currentProductTypeId).getPagePojo().getTextPojo().get(0).setDefaultText(textToSet);
						photoPrintImageEdit.updateText(textToSet,gridBean);
					}
					// Rebuilds all pages so the caption and hint state redraw, then closes the
					// dialog.
					notifyDataSetChanged();
					dialog.dismiss();
				}
			});

			// Cancel only hides the keyboard and closes the dialog, leaving text and selection
			// unchanged.
			noButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// hiding the keyboard
						inputManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					try {
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}catch(Error e)
		{
			e.printStackTrace();
			Utility.logException(e);
		}

		return textToSet;
	}

	/**
	 * Calculates the column width of an item from the pager size: 80% of the
	 * width when the pager is wider than high, else 75% of the height.
	 */
	private float getCalculatedColumnWidth(float parentWidth, float parentheight)
	{
		float calculatedWidth = 0;
		try {
			// Its own parameters are not read; the pager size is fetched again from the activity,
			// with "W" and "H" swapping roles in landscape.
			final Map<String, Integer> viewSize1 = ((PhotoPrintImageEditActivity)context).calculateHeightWidthForViewPager();

			float currentParentWidth;
			float parentHeight;

			if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				currentParentWidth = viewSize1.get("H");
				parentHeight = viewSize1.get("W");

			} else
			{
				currentParentWidth = viewSize1.get("W");
				parentHeight = viewSize1.get("H");

			}

			if(!currentProductTypeId.equals(constant.Select_photos_label_polaroid))
			{
				padding = context.getResources().getDimension(R.dimen.vp_padding);
				// Non-polaroid types lose the label height and padding, always taken from "H" even
				// in landscape.
				parentHeight = viewSize1.get("H") - (textViewHeight + padding);
			}

			// e.g. portrait 1080 x 1400 with a 50 pixel label and 30 padding gives a height of
			// 1320; 1080 is not greater, so the result is 75 * 1320 / 100 = 990.
			if(currentParentWidth>parentHeight)
			{
				calculatedWidth	= (80 * currentParentWidth)/ 100;
			}
			else
			{
				calculatedWidth	= (75 * parentHeight)/ 100;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}catch(Error e)
		{
			e.printStackTrace();
			Utility.logException(e);
		}
		// Stays 0 when anything above throws.
		return calculatedWidth;
	}

	/**
	 * Confirms removal of an image from one product size: on confirm it notifies listeners, drops
	 * that size from the image's counts, and removes the image from the pager list once it has no
	 * counts left.
	 */
	public void showAlertDialogtoRemoveFromList(String btnmessage,
	                                            String title, String btnOkText,
	                                            String btnCancelText, final ImageDetail gridBean,final String productkey,final int tothoughCount,final int position) {

		try {

			final Dialog dialog = new Dialog(context, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Unlike the caption dialog, this one can be dismissed by back or an outside touch,
			// which removes nothing.
			dialog.setCancelable(true);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			dialog.setContentView(R.layout.custom_dailog);

			TextView btn_close = (TextView) dialog.findViewById(R.id.cancel);
			TextView btn_remove = (TextView) dialog.findViewById(R.id.ok);
			TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
			TextView callMessage = (TextView) dialog.findViewById(R.id.msg);
			// An empty title hides the title view; empty or null button texts fall back to the
			// app's ok and cancel strings.
			if (title.length() != 0 && title != null
					&& title.equalsIgnoreCase("") != true) {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(title);
			} else {
				titleTextView.setVisibility(View.GONE);
			}
			callMessage.setText(btnmessage);


			if (btnOkText != null && btnOkText.length() != 0
					&& btnOkText.equalsIgnoreCase("") != true) {
				btn_remove.setText(btnOkText);
			}
			else {
				btn_remove.setText(context.getResources().getString(R.string.ok));
			}
			if (btnCancelText != null && btnCancelText.length() != 0
					&& btnCancelText.equalsIgnoreCase("") != true) {
				btn_close.setText(btnCancelText);
			}
			else
			{
				btn_close.setText(context.getResources().getString(R.string.cancel));
			}


			// The dialog closes first, then the unchecked detail copy is built and sent to
			// listeners; dispatcher errors are printed and the local removal still happens.
			btn_remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					constant.CHANGES_DONE_FOR_PRINT=true;
					ImageDetail details = new ImageDetail();
					details.setChecked(false);
					details.setImageUrl(gridBean.getImageUrl());
					details.setAlbumName(gridBean.getAlbumName());
					details.setDateTaken(gridBean.getDateTaken());
					details.setLongDateTaken(gridBean.getLongDateTaken());
					details.setOriginalImageName(gridBean.getOriginalImageName());
					details.setOriginalImageUrl(gridBean.getImageUrl());

					try {
						GridItemUncheckDispatcher.getInstance().notifyRegisteredUser(gridBean.getImageUrl(), details,quantity,currentProductType,currentProductTypeId,currentProductCode);

					} catch (Exception e) {
						e.printStackTrace();
					}

					// Only the first entry whose type id matches is touched; the size key is
					// removed, and the entry itself goes when its map becomes empty.
					for (int i = 0; i < gridBean.getImageCountList().size(); i++)
					{
						ImageCount imageCount = gridBean.getImageCountList().get(i);

						if(imageCount.getProductTypeId().equalsIgnoreCase(currentProductTypeId))
						{
							imageCount.getImageCounts().remove(productkey);


							if (imageCount.getImageCounts().size() == 0)
							{
								gridBean.getImageCountList().remove(i);
							}
							else
							{
								gridBean.getImageCountList().set(i, imageCount);
							}
							break;

						}
					}

					if (gridBean.getImageCountList() == null || gridBean.getImageCountList().size() == 0)
					{
						// Removing the item shifts every later page down by one, which the full
						// rebuild through POSITION_NONE picks up.
						mImageDetailList.remove(position);
					}

					((PhotoPrintImageEditActivity)context).setTotalPrintCount(false);

					// The activity recounts with false before the pages are rebuilt.
					notifyDataSetChanged();


				}
			});

			btn_close.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			

			dialog.show();
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Gets a page layout from the database for the given orientation and
	 * layout group and picks one of the parsed pages at random.
	 * @param orientation
	 *            "P" for portrait or "L" for landscape
	 * @param layoutGroupCode
	 *            layout group code of the product
	 * @return the chosen {@link PagePojo}
	 */
	public PagePojo getPageLyout(String orientation,
	                             String layoutGroupCode)
	{
		try {
			parser = new XmlParser();

			// Layouts are queried for the given orientation and group with the fixed values
			// "MODERN" and "page"; each stored XML is parsed into a list of pages.
			List<LayoutBean> layout = dataBaseHandler.getLayout(orientation,
					"MODERN", layoutGroupCode, "page",false);

			List<List<PagePojo>> layoutPageList = new ArrayList<List<PagePojo>>();

			Random random = new Random();

			// The first XML or IO error ends parsing, keeping only the lists already parsed; with
			// no layouts at all, layout.get(0) throws and the outer handler logs it.
			try {
				System.out.println(layout.get(0));
				for (int i = 0; i < layout.size(); i++) {
					layoutPageList.add(parser.parse(layout.get(i)
									.getLayoutXml(), "page", context,
							layout.get(i).getLayoutId()));
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Each pass picks a random layout list and then a random page from it, and the last
			// pass wins; empty lists are skipped, so with nothing parsed the previous pagePojo is
			// returned.
			for (int i = 0; i < layoutPageList.size(); i++) {
				if (layoutPageList.size() > 0) {
					List<PagePojo> layoutPojos = layoutPageList.get(random
							.nextInt(layoutPageList.size()));
					if (layoutPojos.size() > 0) {
						pagePojo = layoutPojos.get(random.nextInt(layoutPojos
								.size()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		return pagePojo;

	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as changed makes ViewPager destroy and re-create all pages on
		// notifyDataSetChanged, so selection, badges and sizes always come from the current list.
		return POSITION_NONE;
	}

}
