/*
 * Binds ordered projects to list rows, showing a cover thumbnail, title, localized product type,
 * page and photo counts, a hidden price and a deletion-countdown message. The constructor sizes
 * the thumbnail from the screen and picks image-loader options by theme. getView then fills each
 * row from the shared productList, sizing the thumbnail frame once the bitmap has loaded.
 * parseJsonData filters a print-order JSON down to the product types chosen for a product code and
 * writes the resulting counts back into productList. It then calls notifyDataSetChanged, so the
 * next getView pass shows the updated numbers.
 */
package com.android.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.PhotoPrintPojo;
import com.android.interFace.ProjectNameChangeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List adapter for ordered projects. The rows are backed directly by the supplied list, so changes
 * made to it by parseJsonData appear after the next refresh.
 */
@SuppressWarnings(
{ "deprecation", "unchecked" })
public class OrderDetailListAdapter extends BaseAdapter
{
	private Context context;
	private List<OrderedProjectsBean> productList;
	private LayoutInflater layoutInflater;
	private int layout;
	// Holds the bean of the row most recently bound in getView. The image-load callback does not
	// use it; it looks its row up through view tags instead.
	private OrderedProjectsBean orderedProjectsBean = null;
	private PreferencesUtil pref;
	// Maps a product code to a comma-separated list of product type ids, which parseJsonData
	// reads.
	private Hashtable<String, String> productCodeListHash;
	private ProjectNameChangeListener projectNameChangeListener;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private Utility utility;
	private DataBaseHandler dataBaseHandler;
	private String listType;

	float mWindowWidth, mWindowHeight; /* Screen size in pixels */
	private DisplayMetrics metrics = new DisplayMetrics();
	// These values are static, so every adapter instance shares them and each new constructor
	// overwrites them. For example, a 1080x1920 screen gives fillheight 320 and fillwidth 360.
	public static float fillheight, fillwidth;

	private Constant constant;

	// The context must be an Activity, because of the window-manager cast, and must also implement
	// ProjectNameChangeListener. If the Activity cast fails, the outer catch swallows the
	// exception and every field assigned after it stays null.
	public OrderDetailListAdapter(final Context context, int layout, List<OrderedProjectsBean> productList, final String listType, final Hashtable<String, String> productCodeListHash)
	{
		try
		{
			constant = new Constant();
			this.context = context;
			this.productList = productList;
			this.layout = layout;
			this.pref = new PreferencesUtil(context);
			this.productCodeListHash = productCodeListHash;

			// The handler is taken from the application context and registered with
			// DatabaseManager before getView runs its count and price queries.
			dataBaseHandler = DataBaseHandler.getInstance(context.getApplicationContext());
			DatabaseManager.initializeInstance(dataBaseHandler);

			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			mWindowWidth = metrics.widthPixels;
			mWindowHeight = metrics.heightPixels;
			// Row image size in pixels, derived from the screen size
			fillheight = (mWindowHeight / 6);
			fillwidth = (mWindowWidth / 3);

			utility = Utility.getInstance(context);
			this.listType = listType;
			projectNameChangeListener = (ProjectNameChangeListener) context;

			// Clearing both caches makes each new adapter decode cover thumbnails from storage
			// again, rather than reuse bitmaps cached under the same file URIs.
			mImageLoader = ImageLoader.getInstance();
			mImageLoader.clearDiskCache();
			mImageLoader.clearMemoryCache();
			try
			{
				// If neither theme constant matches, options stays null when it is passed to
				// displayImage.
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE)
					options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plane_zenbetec).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_zenbetec).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
				else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK)
					options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plane_memoprint).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.plane_memoprint).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getCount()
	{
		return productList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return productList.get(position);
	}

	// Every row reports id 0, so row ids cannot tell items apart.
	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	// Keeps the row's view lookups in the row's tag, so a recycled row skips the findViewById
	// calls.
	class ViewHolder
	{
		EditText _titelTextView;
		ImageView logoView;
		RelativeLayout top_layout;
		RelativeLayout imageLayout, rLBG;
		TextView txt_product_dis, txt_product_price;
		TextView txt_book_type;
		TextView tv_noofaddress, tv_remainingDays;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		try
		{
			ViewHolder holder = null;

			// A recycled row reuses its holder. Any field that a branch below does not set keeps
			// the text from the row it showed before.
			if (convertView != null) holder = (ViewHolder) convertView.getTag();
			else
			{
				layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The row is inflated with a null parent, and always from the fixed row layout.
				convertView = layoutInflater.inflate(R.layout.order_detail_row_layout, null);

				holder = new ViewHolder();
				holder._titelTextView = (EditText) convertView.findViewById(R.id.txt_product_titel);

				holder.logoView = (ImageView) convertView.findViewById(R.id.img_product);
				holder.top_layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);
				holder.txt_product_dis = (TextView) convertView.findViewById(R.id.txt_product_dis);
				holder.txt_product_price = (TextView) convertView.findViewById(R.id.txt_product_price);

				holder.txt_book_type = (TextView) convertView.findViewById(R.id.txt_book_type);

				holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.imageLayoutOrder);
				holder.rLBG = (RelativeLayout) convertView.findViewById(R.id.imageLayoutOrderddd);
				holder.tv_noofaddress = (TextView) convertView.findViewById(R.id.tv_noofaddress);
				holder.tv_remainingDays = (TextView) convertView.findViewById(R.id.tv_remainingDays);
				convertView.setTag(holder);
			}

			// These tags form a chain: the image view points to its frame, and the frame holds the
			// current position. onLoadingComplete follows the chain to find the bean for whatever
			// row the view is showing when the bitmap arrives.
			holder.imageLayout.setTag(position);
			holder.logoView.setTag(holder.imageLayout);

			if (Constant.ALLBOOKS.contains(productList.get(position).getProductPreview())) holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			else
				holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);

			orderedProjectsBean = productList.get(position);

			// A single card shows its quantity as an address count. A non-numeric quantity throws
			// here, and the outer catch then skips the rest of this row's binding.
			if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("CARD-SINGLE"))
			{
				holder.tv_noofaddress.setText(String.format(utility.getString(Constant.pc_cartscreen_address_count, pref.getCheckedRadioButtonName(context)), Integer.parseInt(orderedProjectsBean.getQuantity())));
				holder.tv_noofaddress.setVisibility(View.VISIBLE);
				holder.txt_product_dis.setVisibility(View.GONE);
			}
			else
			{
				holder.tv_noofaddress.setVisibility(View.GONE);
				holder.txt_product_dis.setVisibility(View.VISIBLE);
			}
			try
			{
				// If either count fails to parse, the inner catch leaves the description
				// unchanged.
				int pageCount = Integer.parseInt(orderedProjectsBean.getNoOfPages());
				int photoCount = Integer.parseInt(orderedProjectsBean.getNoOfPhotos());
				if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("PRINT") || orderedProjectsBean.getProductPreview().equalsIgnoreCase("POLAROID"))
				{
					if (!orderedProjectsBean.getIsUpdate())
					{
						// The label is split at its first comma, and each half loses its %@
						// placeholder. With a label of the form "%@ photos,%@ pages", 12 photos
						// and 3 pages produce "12 photos, 3 pages". A label without a comma throws
						// on Nos1[1], and the inner catch handles it. For these products pageCount
						// carries the print count that parseJsonData stores.
						String Nos = utility.getString(Constant.Select_photos_mprint_info_label_photocount, pref.getCheckedRadioButtonName(context));
						String Nos1[] = Nos.split(",");
						holder.txt_product_dis.setText(orderedProjectsBean.getNoOfPhotos() + Nos1[0].replace("%@", "") + ", " + String.valueOf(pageCount) + Nos1[1].replace("%@", ""));

					}
					else
					{
						String Nos = utility.getString(Constant.Select_photos_mprint_info_label_photocount, pref.getCheckedRadioButtonName(context));
						String Nos1[] = Nos.split(",");
						holder.txt_product_dis.setText(orderedProjectsBean.getNoOfPhotos() + Nos1[0].replace("%@", "") + ", " + String.valueOf(pageCount) + Nos1[1].replace("%@", ""));

					}
				}
				else
				{
					// A project with one page or one photo shows no description.
					if (pageCount == 1 || photoCount == 1) holder.txt_product_dis.setText("");
					else
					{
						// Background images stored for the project title are added to the photo
						// count. For example, 20 photos and 2 backgrounds over 24 pages show "24
						// <pages>, 22 <photos>".
						int photoNosCount = Integer.parseInt(orderedProjectsBean.getNoOfPhotos()) + dataBaseHandler.getBgImagesCount(orderedProjectsBean.getP_titel());
						holder.txt_product_dis.setText(String.valueOf(pageCount) + " " + utility.getString(Constant.Order_info_label_pagecount, pref.getCheckedRadioButtonName(context)) + ", " + photoNosCount + " " + utility.getString(Constant.Order_info_label_photocount, pref.getCheckedRadioButtonName(context)));
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				// When the language code matches none of these four, the type text keeps whatever
				// a recycled row showed before.
				if (pref.getCheckedRadioButtonName(context).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG))
					holder.txt_book_type.setText(orderedProjectsBean.getProductType_EN());
				else if (pref.getCheckedRadioButtonName(context).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH))
					holder.txt_book_type.setText(orderedProjectsBean.getProductType_DE());
				else if (pref.getCheckedRadioButtonName(context).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE))
					holder.txt_book_type.setText(orderedProjectsBean.getProductType_JA());
				else if (pref.getCheckedRadioButtonName(context).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE))
					holder.txt_book_type.setText(orderedProjectsBean.getProductType_ZH_TW());

				// A title longer than 14 characters is cut to 14 characters plus "...". A
				// 20-character title therefore displays as 17 characters.
				if (orderedProjectsBean.getP_titel().length() > 14)
				{
					String projectTitle = orderedProjectsBean.getP_titel().substring(0, 14) + "...";
					holder._titelTextView.setText(projectTitle);
				}
				else
					holder._titelTextView.setText(orderedProjectsBean.getP_titel());

				// The price text is computed for both themes, but the view is hidden either way.
				if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE)
				{
					if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("PRINT") || orderedProjectsBean.getProductPreview().equalsIgnoreCase("POLAROID"))
					{
						holder.txt_product_price.setText(Constant.getAmountWithCurrencyTag(dataBaseHandler.getProductPriceForPrint(orderedProjectsBean.getCartid(), orderedProjectsBean.getP_titel(), context)));
					}
					else
					{
						holder.txt_product_price.setText(Constant.getAmountWithCurrencyTag(orderedProjectsBean.getProductPrice()));
					}
					holder.txt_product_price.setVisibility(View.GONE);
				}
				else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK)
				{
					try
					{
						// The cast to short drops the fraction, so "249.90" shows as 249; values
						// outside the short range wrap around. If the price cannot be parsed as a
						// float, the raw string is shown instead.
						short productPriceinDecimal = (short) Float.parseFloat(orderedProjectsBean.getProductPrice());
						holder.txt_product_price.setText("HKD " + productPriceinDecimal);
					}
					catch (Exception e)
					{
						holder.txt_product_price.setText("HKD " + orderedProjectsBean.getProductPrice());
					}
					holder.txt_product_price.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				// The background frame's height is fixed to a sixth of the screen height.
				holder.rLBG.getLayoutParams().height = (int) (fillheight);
				holder.rLBG.requestLayout();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			holder._titelTextView.setEnabled(false);
			holder.top_layout.setEnabled(true);
			// The click listener is rebuilt on every bind, so a recycled row reports its current
			// position. It plays the click animation and then passes true with that position to
			// the host.
			holder.top_layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click));
					projectNameChangeListener.onListItemClick(true, position);
				}
			});

			try
			{
				// Pillows, mousepads, canvases, calendars, mugs and masked products get no
				// background frame. Prints get the placeholder frame, polaroids get the polaroid
				// shadow, and all other products get the hazy shadow. Older API levels clear the
				// background through the deprecated setter.
				if (!orderedProjectsBean.getProductPreview().equalsIgnoreCase("PILLOW") && !orderedProjectsBean.getProductPreview().equalsIgnoreCase("MOUSEPAD"))
				{
					if (!Constant.ALLCANVAS.contains(orderedProjectsBean.getProductPreview()) && !Constant.ALLCALENDAR.contains(orderedProjectsBean.getProductPreview()))
					{
						if (!orderedProjectsBean.getProductPreview().equalsIgnoreCase("MUG") && !Constant.MASKED_PRODUCTS.contains(orderedProjectsBean.getProductPreview()))
						{
							if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("PRINT")) holder.imageLayout.setBackgroundResource(R.drawable.place_holder_new);
							else if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("POLAROID")) holder.imageLayout.setBackgroundResource(R.drawable.shadow_polaroid);
							else
								holder.imageLayout.setBackgroundResource(R.drawable.shadow_hazy);
						}
						else if (Build.VERSION.SDK_INT < 11) holder.imageLayout.setBackgroundDrawable(null);
						else
							holder.imageLayout.setBackground(null);
					}
					else
					{
						if (Build.VERSION.SDK_INT < 11) holder.imageLayout.setBackgroundDrawable(null);
						else
							holder.imageLayout.setBackground(null);
					}
				}
				else
				{
					if (Build.VERSION.SDK_INT < 11) holder.imageLayout.setBackgroundDrawable(null);
					else
						holder.imageLayout.setBackground(null);
				}

				// The cover thumbnail is read from a folder named after the project title on
				// external storage. Polaroids use their own thumbnail file name.
				String filepath = "/ZenbeTec-SK/" + orderedProjectsBean.getP_titel();
				String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + filepath + "/" + Constant.COVER_THUMBNAIL;

				if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("POLAROID")) imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + filepath + "/" + Constant.COVER_THUMBNAIL_POLAROID;

				String IMAGE_URL = "file://" + imagePath;

				final ViewHolder rowHolder = holder;
				mImageLoader.displayImage(IMAGE_URL, holder.logoView, options, new SimpleImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String imageUri, View view)
					{
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason)
					{

					}

					@SuppressWarnings("deprecation")
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
					{
						// The row position is recovered through the tags set during binding.
						// Product height and width are parsed as floats, and a non-numeric value
						// throws out of the callback.
						RelativeLayout relativeLayout = (RelativeLayout) view.getTag();
						int pos = Integer.parseInt(relativeLayout.getTag().toString());
						OrderedProjectsBean orderedProjectsBean = productList.get(pos);

						float imageLayoutheight = Float.valueOf(orderedProjectsBean.getProductHeight());
						float imageLayoutWidth = Float.valueOf(orderedProjectsBean.getProductWidth());
						float imageHeight = loadedImage.getHeight();
						float imageWidth = loadedImage.getWidth();
						boolean printImage = false;

						// A mug takes its aspect ratio from the bitmap. A print uses a fixed
						// 52-by-46 ratio, and a portrait print bitmap switches to centre crop.
						if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("MUG"))
						{
							imageLayoutheight = imageHeight;
							imageLayoutWidth = imageWidth;
						}
						else if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("PRINT"))
						{
							printImage = true;
							imageLayoutheight = 46;
							imageLayoutWidth = 52;
						}
						if (imageHeight >= imageWidth && printImage)
						{
							((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
							rowHolder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}

						// The longer side of the frame is set to 90% of fillheight, and the other
						// side keeps the aspect ratio. With fillheight 320, a 300-wide by 200-high
						// product gets 288 by 192. A print gets width 288 and height 46/52*288,
						// about 254.8. A square product gets 288 by 288, because 90% of a positive
						// fillheight is always less than fillheight.
						if (imageLayoutWidth > imageLayoutheight)
						{
							imageWidth = ((90 * fillheight) / 100);
							imageHeight = (imageLayoutheight / imageLayoutWidth) * imageWidth;
						}
						else if (imageLayoutWidth < imageLayoutheight)
						{
							imageHeight = ((90 * fillheight) / 100);
							imageWidth = (imageLayoutWidth / imageLayoutheight) * imageHeight;
						}
						else if (imageLayoutWidth == imageLayoutheight)
						{
							imageWidth = ((90 * fillheight) / 100);
							if (imageWidth < fillheight) imageHeight = imageWidth;
						}
						// The same LayoutParams object, holding the computed size, is applied to
						// both the tagged frame and the holder's frame.
						ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
						layoutParams.height = (int) imageHeight;
						layoutParams.width = (int) imageWidth;
						relativeLayout.setLayoutParams(layoutParams);
						rowHolder.imageLayout.getLayoutParams().height = (int) imageHeight;
						rowHolder.imageLayout.getLayoutParams().width = (int) imageWidth;
						rowHolder.imageLayout.setLayoutParams(layoutParams);

						// A print's image fills only part of its frame. Continuing the example,
						// the image comes to about 176 high and 240 wide inside the 254 by 288
						// frame.
						if (printImage)
						{
							view.getLayoutParams().height = (int) (imageHeight * 0.6933333f);
							view.getLayoutParams().width = (int) (imageWidth * 0.834f);
						}
						else
						{
							view.getLayoutParams().height = (int) (imageHeight);
							view.getLayoutParams().width = (int) (imageWidth);
						}
						try
						{
							// Canvas products on API levels below 24 tilt 5 degrees around the Y
							// axis once, over 500 ms.
							if (Constant.ALLCANVAS.contains(orderedProjectsBean.getProductPreview())) if (Build.VERSION.SDK_INT < 24)
							{
								ObjectAnimator animation1 = ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 5);
								animation1.setDuration(500);
								animation1.setRepeatCount(0);
								animation1.start();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}, new ImageLoadingProgressListener()
				{
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total)
					{
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// The message is the localized prefix followed by the days the database reports for
			// this title under the MyOrders scope. Any failure here falls to the outer catch.
			holder.tv_remainingDays.setText(utility.getString(Constant.MY_ORDERS_DELETION_INFO_MSG_PER_ORDER, pref.getCheckedRadioButtonName(context)) + dataBaseHandler.getRemainingDaysToDelete(productList.get(position).getP_titel(), context, "MyOrders"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The row is returned even when a catch cut its binding short.
		return convertView;

	}

	// Parses a print-order JSON containing allPrint_Count, productTypeList and imageDetailList. It
	// keeps, for each image, only the per-product counts whose type ids appear in
	// productCodeListHash for productCode, and drops images left with no counts. It then stores
	// the print count and remaining image count on row pos and refreshes the list. On any
	// exception it logs the error and returns the pojo with whatever was set before the failure.
	private PhotoPrintPojo parseJsonData(String successJson, String productCode, int pos)
	{
		OrderedProjectsBean orderedProjectsBean = productList.get(pos);
		PhotoPrintPojo photoPrintPojoObj = new PhotoPrintPojo();
		try
		{
			JSONObject jsonRootObject = new JSONObject(successJson);
			// A missing or non-numeric count throws here, so nothing is parsed and the row stays
			// as it was.
			photoPrintPojoObj.setAllPrint_Count(Short.valueOf(jsonRootObject.optString("allPrint_Count")));

			JSONArray jsonArrayProductTypeList = jsonRootObject.optJSONArray("productTypeList");
			JSONArray jsonArrayImageDetailList = jsonRootObject.optJSONArray("imageDetailList");

			Gson gson = new Gson();

			Type type = new TypeToken<List<PhotoPrintPojo>>()
			{
			}.getType();
			List<PhotoPrintPojo> listProductyTypeList = gson.fromJson(jsonArrayProductTypeList.toString(), type);

			Type type2 = new TypeToken<List<ImageDetail>>()
			{
			}.getType();
			List<ImageDetail> listImageDetailList = gson.fromJson(jsonArrayImageDetailList.toString(), type2);
			photoPrintPojoObj.setProductTypeList(listProductyTypeList);
			// The chosen product type ids come from a comma-separated string. If the code is
			// missing from the map, the split throws and the catch handles it.
			String selectedProductCodeList = productCodeListHash.get(productCode);
			String selectedProductCode[] = selectedProductCodeList.split(",");

			List<String> proudctId = Arrays.asList(selectedProductCode);
			List<String> noImageList = new ArrayList<String>();

			for (int i = 0; i < listImageDetailList.size(); i++)
			{
				ImageDetail imageDetail = listImageDetailList.get(i);
				List<String> ImageProductList = new ArrayList<String>();
				for (int j = 0; j < imageDetail.getImageCountList().size(); j++)
				{
					ImageCount imageCount = imageDetail.getImageCountList().get(j);
					if (imageCount != null)
					{
						List<String> idForRemove = new ArrayList<String>();
						// Keys to drop are gathered first and removed afterwards, because removing
						// from the map while iterating its key set would throw
						// ConcurrentModificationException.
						for (String key : imageCount.getImageCounts().keySet())
						{
							if (!proudctId.contains(key)) idForRemove.add(key);
						}
						for (String key : idForRemove)
						{
							imageCount.getImageCounts().remove(key);

							// An entry whose map has become empty is not removed here, because
							// that would shift indices during the j loop. Its type id is recorded
							// for the second pass instead.
							if (imageCount.getImageCounts().size() == 0)
							{
								ImageProductList.add(imageCount.getProductTypeId());
							}
							else
								imageDetail.getImageCountList().set(j, imageCount);
							if (imageDetail.getImageCountList() == null || imageDetail.getImageCountList().size() == 0)
							{
								noImageList.add(imageDetail.getImageUrl());
							}
							else
								listImageDetailList.set(i, imageDetail);
						}
					}
				}
				// The second pass removes, for each recorded id, the first entry whose type id is
				// a substring of that recorded id. An image whose list ends up empty is queued for
				// removal by its URL.
				for (int m = 0; m < ImageProductList.size(); m++)
					for (int k = 0; k < imageDetail.getImageCountList().size(); k++)
					{
						if (ImageProductList.get(m).contains(imageDetail.getImageCountList().get(k).getProductTypeId()))
						{
							imageDetail.getImageCountList().remove(k);
							if (imageDetail.getImageCountList() == null || imageDetail.getImageCountList().size() == 0)
							{
								noImageList.add(imageDetail.getImageUrl());
							}
							break;
						}
					}
			}
			// Each queued URL removes the first image with a case-insensitive URL match. Rows are
			// removed after both passes so the outer loop's indices stay valid.
			for (int k = 0; k < noImageList.size(); k++)
			{
				for (int j = 0; j < listImageDetailList.size(); j++)
				{
					ImageDetail imageDetail = listImageDetailList.get(j);
					if (imageDetail.getImageUrl().equalsIgnoreCase(noImageList.get(k)))
					{
						listImageDetailList.remove(j);
						break;
					}
				}
			}

			photoPrintPojoObj.setImageDetailList(listImageDetailList);
			// The row now reports the total print count as pages and the surviving images as
			// photos. It is marked as updated, and notifyDataSetChanged makes getView redraw it
			// with these numbers.
			orderedProjectsBean.setNoOfPages("" + photoPrintPojoObj.getAllPrintCount());
			orderedProjectsBean.setNoOfPhotos("" + listImageDetailList.size());
			orderedProjectsBean.setIsUpdate(true);
			productList.set(pos, orderedProjectsBean);
			notifyDataSetChanged();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Utility.logException(e);
		}
		return photoPrintPojoObj;
	}
}
