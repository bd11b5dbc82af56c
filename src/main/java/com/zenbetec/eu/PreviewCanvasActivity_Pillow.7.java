package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.android.CustomViews.VerticalViewPager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.adapter.AddressPagerAdapter;
import com.android.beans.AddressPojo;
import com.android.beans.ImagePojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;

import java.io.File;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener,
		GestureDetector.OnGestureListener, FlipListener,AddPhotosInterface, 
		View.OnLongClickListener, IDialogListener, View.OnDragListener,
		ViewPager.OnPageChangeListener , PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    private VerticalViewPager verticalViewPager;
    private ImageView iv_postCard_bg;
    private RelativeLayout rlAddress;
    private ImageView ivStamp;
	private static boolean isFlipEdit;
	private Context mContext;
	private Dialog dialogSow;
	private Constant constant;
	private RelativeLayout rlBack;

	private AddressPagerAdapter addressPagerAdapter;
	private List<AddressPojo> listAddress;
	Drawable mBitmapWithStamp;
	Drawable mBitmapOfNotStamp;


    @Override
	public void onPageSelected(int position) {
        // The position argument is not used; the background follows the pager's current item,
        // after the bounds check below.
        showViewPagerAddressPosition(0);
		if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
			if (listAddress != null && listAddress.size() > 0 && verticalViewPager.getCurrentItem() <listAddress.size()) {
				// A shipping entry whose showCountry is "NO" (any case) gets the background
				// without a stamp.
				if (listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo() !=null && listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {
					// Each background drawable is built on first need at the size of rlBack and
					// then reused for later pages.
					if (mBitmapOfNotStamp == null) {
						mBitmapOfNotStamp = utility.getProductCodeImage(mContext,
								"bckg_iAPP_postcard_nostamp",
								(int) Math.ceil(rlBack.getLayoutParams().width),
								(int) Math.ceil(rlBack.getLayoutParams().height));
					}
					iv_postCard_bg.setImageDrawable(mBitmapOfNotStamp);
				} else {
					if (mBitmapWithStamp == null) {
						mBitmapWithStamp = utility.getProductCodeImage(mContext,
								"bckg_iAPP_postcard_stamp",
								(int) Math.ceil(rlBack.getLayoutParams().width),
								(int) Math.ceil(rlBack.getLayoutParams().height));
					}
					iv_postCard_bg.setImageDrawable(mBitmapWithStamp);
				}
			}
		} else if (Constant.KEY_THEME_TYPE == constant.THEME_PINK) {
			if (listAddress != null && listAddress.size() > 0 && verticalViewPager.getCurrentItem() <listAddress.size()) {


				if (listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo() !=null && listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {
					if (mBitmapOfNotStamp == null) {
						mBitmapOfNotStamp = utility.getProductCodeImage(mContext,
								"bckg_iAPP_postcard_nostamp_mpr",
								(int) Math.ceil(rlBack.getLayoutParams().width),
								(int) Math.ceil(rlBack.getLayoutParams().height));
					}
					iv_postCard_bg.setImageDrawable(mBitmapOfNotStamp);
				} else {
					if (mBitmapWithStamp == null) {
						mBitmapWithStamp = utility.getProductCodeImage(mContext,
								"bckg_iAPP_postcard_stamp_mpr",
								(int) Math.ceil(rlBack.getLayoutParams().width),
								(int) Math.ceil(rlBack.getLayoutParams().height));
					}
					iv_postCard_bg.setImageDrawable(mBitmapWithStamp);
				}
			}
		}
	}


	private void setImageToStemp() {
		if (evenArrayList.size() >= 2) {
			// The stamp image is the second image slot of the second page; it is picked only when
			// that slot has a URL.
			if (evenArrayList.get(1).getPagePojo().getImagePojo().size() > 1) {
				if (((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(1))
						.getImage_url() != null) {
					imagePojoForStemp = (ImagePojo) evenArrayList.get(1).getPagePojo()
							.getImagePojo().get(1);
				}
			}
		}
		// This repeats the URL check so that imagePojoForStemp is known to be set before it is
		// used below.
		if (evenArrayList.size() >= 2 && ((ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(1)).getImage_url() != null) {
			if (imagePojoForStemp.getCropBean() != null&& imagePojoForStemp.isCroped().equalsIgnoreCase("true")) {
				String path = null;
				path = utility.getCroppedImage(imagePojoForStemp);
				BitmapFactory.Options op1 = new BitmapFactory.Options();
				// A path containing "file" is treated as a URI and its first 6 characters are cut,
				// e.g. "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
				Bitmap bitmap = BitmapFactory.decodeFile(path.contains("file") ? path.substring(6) : path, op1);
				bitmap = utility.rotateBitmap(bitmap, imagePojoForStemp.getRotation());
				ivStamp.setImageBitmap(bitmap);
			} else {
				String url = imagePojoForStemp.getImage_url();
				String org_url = imagePojoForStemp.getOriginalImageUrl();
				try {
					File ff = null;
					if (url.contains("file")) {
						url = url.substring(6);
						ff = new File(url);
					} else {
						ff = new File(url);
					}
					// If the local copy is gone, the original image URL is decoded instead.
					if (!ff.exists()) {
						url = org_url;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				int imageWidth = 0;
				int imageHeight = 0;

				Bitmap bitmap = null;
				// The full bitmap is decoded, not just the bounds; outWidth and outHeight are
				// still filled, and stay 0 if decoding fails.
				options.inJustDecodeBounds = false;
				try {
					bitmap = BitmapFactory.decodeFile(url.contains("file") ? url.substring(6) : url, options);
					try {
						// A quarter turn swaps the sides, so width and height are taken from the
						// swapped bounds.
						if (imagePojoForStemp.getRotation() == 90|| imagePojoForStemp.getRotation() == 270) {
							imageWidth = options.outHeight;
							imageHeight = options.outWidth;
						} else {
							imageWidth = options.outWidth;
							imageHeight = options.outHeight;
						}
					} catch (Exception e) {
						imageWidth = 0;
						imageHeight = 0;
						e.printStackTrace();
						Utility.logException(e);
					} catch (Error e) {
						imageWidth = 0;
						imageHeight = 0;
						e.printStackTrace();
					}
				} catch (Exception e) {
					bitmap = null;
					e.printStackTrace();
				} catch (Error e) {
					bitmap = null;
					e.printStackTrace();
				}

				// taller than wide (after rotation) counts as portrait
				if (imageHeight > imageWidth) {
					imagePojoForStemp.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
				} else {
					imagePojoForStemp.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
				}
				// Zero bounds mean decoding failed, so the stamp is cleared and the default
				// postcard image is used.
				if (imageWidth != 0 && imageHeight != 0) {
					try {
						bitmap = utility.rotateBitmap(bitmap, imagePojoForStemp.getRotation());
						ivStamp.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
						ivStamp.setImageResource(Constant.APP_THUMB_RESOURCE);
					} catch (Error e) {
						e.printStackTrace();
						ivStamp.setImageResource(Constant.APP_THUMB_RESOURCE);
					}
				} else {
					ivStamp.setImageBitmap(null);
					defaultImagetoPostCard(true);
				}
			}

			// With an image present, the stamp reacts to touch; without one it takes clicks
			// instead, and touch is removed.
			ivStamp.setOnTouchListener(this);
		} else {

			ivStamp.setImageBitmap(null);
			ivStamp.setOnClickListener(this);
			ivStamp.setOnTouchListener(null);
			defaultImagetoPostCard(true);

		}
	}

	/**
	 * A null address skips the replacement, but the pager is still rebuilt.
	 */
	public void updateAddressList(AddressPojo address, int position) {
		changesDone = true;
		if (address != null) {
			listAddress.set(position, address);
			verticalViewPager.setCurrentItem(position);

		}
		addAddressToPostCard(listAddress);
	}

	private void updateAddress(String fullAddress, int position) {
		changesDone = true;
		// A blank address removes the entry instead of saving empty text.
		if (fullAddress.trim().equals("")) {
			listAddress.remove(position);
		} else {
			listAddress.get(position).setFormatedAddress(fullAddress);
			verticalViewPager.setCurrentItem(position);
		}

		addAddressToPostCard(listAddress);
		if (dialogSow != null && dialogSow.isShowing()) {
			dialogSow.dismiss();
		}
	}

	/**
	 * A null list changes nothing but the changesDone flag.
	 */
	public void addAddressToPostCard(List<AddressPojo> address) {
		try {
			changesDone = true;
			if (address != null && address.size() > 0) {
				listAddress = address;
				// The adapter is replaced on every call, so the current item is read first and
				// restored afterwards to keep the pager on the same address.
				int pos = verticalViewPager.getCurrentItem();
				addressPagerAdapter = new AddressPagerAdapter(mContext,R.layout.page_address, listAddress);
				// isFlipEdit is static, so every instance of this activity shares the same mode.
				addressPagerAdapter.setActiveMode(isFlipEdit);
				verticalViewPager.setAdapter(addressPagerAdapter);
				verticalViewPager.setCurrentItem(pos);
				updateAddAddressButtonPosition();
				rlAddress.setVisibility(View.INVISIBLE);
			} else if (address != null) {
				listAddress = address;
				int pos = verticalViewPager.getCurrentItem();
				addressPagerAdapter = new AddressPagerAdapter(mContext,R.layout.page_address, listAddress);
				addressPagerAdapter.setActiveMode(isFlipEdit);
				verticalViewPager.setAdapter(addressPagerAdapter);
				verticalViewPager.setCurrentItem(pos);
				updateAddAddressButtonPosition();
				// rlAddress is visible only when the list is empty.
				rlAddress.setVisibility(View.VISIBLE);
			}
			try {
				if (listAddress != null && listAddress.size() > 0 && verticalViewPager != null) {
					verticalViewPager.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
