package com.zenbetec.eu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;
import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import com.android.parser.XmlParser;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseActivity extends FragmentActivity implements
		LogFileInterface, Communicator {
	protected ElementPojo elementPojo;
	protected List<ParpageBean> evenArrayList;
	protected List<ParpageBean> oodArrayList;
	protected List<GalleryBean> addphotosgalleryList;
	protected PagePojo coverPage = null;

	protected List<PagePojo> listEdit = new ArrayList<PagePojo>();
	protected List<PagePojo> bitmapArrayListEdit = new ArrayList<PagePojo>();
	protected List<List<PagePojo>> arrayListEdit = new ArrayList<List<PagePojo>>();
	public XmlParser parser;

	protected Context mContext;
	public GlobalState globalState;
	public DataBaseHandler dataBase;
	protected Utility utility;
	protected PreferencesUtil pref;
	public ImagePojo imagePojoForStemp;
	protected ImagePojo changedImagePojo;
	protected String layoutType = null;
	protected int selectedPosition;
	protected int spradType;

	private void addImageToCover(final int imageFirstRotation,
			final int imageSecondRotation) {
		try {
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			List<ImagePojo> imagePojoList = new ArrayList<ImagePojo>();
			// This list is final so the background thread can read it when choosing layouts.
			final List arrayListTextPojo = new ArrayList();
			layoutType = null;
			coverPage = null;
			// 116 works on page 0 with the cover items; 117 works on page 1 with the back-cover
			// items.
			if (spradType == 116) {

				imagePojoList = elementPojo.getPagePojo().get(0)
						.getImagePojo();
				arrayListTextPojo.addAll(elementPojo.getPagePojo().get(0)
						.getTextPojo());
				ImagePojo imagePojo = new ImagePojo();
				GalleryBean galleryBean1 = globalState.getCoverItemList()
						.get(0);
				imagePojo.setSource(galleryBean1.getImageName());
				imagePojo.setOrientaion(galleryBean1.getOrientations());
				imagePojo.setImage_url(galleryBean1.getImageUrl());
				imagePojo.setOriginalImageUrl(galleryBean1
						.getOriginalImageUrl());
				imagePojo.setFromWhere(galleryBean1.getFromWhere());
				imagePojo.setAlbumName(galleryBean1.getAlbumName());
				imagePojo.setOriginalImageName(galleryBean1
						.getOriginalImageName());
				imagePojo.setRotation(galleryBean1.getAngle());
				// Border colour and thickness come from the page's first existing image. They
				// default to "ffffff" and "0" when the page has no images.
				imagePojo
						.setBorderColor(imagePojoList.size() > 0 ? imagePojoList
								.get(0).getBorderColor() : "ffffff");
				imagePojo
						.setBorderThinkness(imagePojoList.size() > 0 ? imagePojoList
								.get(0).getBorderThinkness() : "0");
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(galleryBean1
							.getOriginalImageUrl().replace("file:/", ""));
					// Integer division picks out panoramas, whose height is under half the width.
					// For example, 3000x1400 gives 1400 < 1500 and becomes CENTER_INSIDE, while
					// 3001x1500 gives 1500 < 1500, which is false. BitmapFactory.decodeFile
					// returns null for an unreadable file, so the catch below runs and the scale
					// type stays unset.
					if (bitmap.getHeight() < bitmap.getWidth() / 2) {
						imagePojo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");
				}
				// -1 means no image is replaced. Otherwise the image at that index is removed
				// first, and the new cover image is then appended at the end.
				if (imageSecondRotation != -1) {
					imagePojoList.remove(imageSecondRotation);
				}
				imagePojoList.add(imagePojo);
				layoutType = "hardcover-front";
				coverPage = elementPojo.getPagePojo().get(0);
				elementPojo.getPagePojo().get(0).setImagePojo(imagePojoList);

			} else if (spradType == 117) {

				imagePojoList = elementPojo.getPagePojo().get(1)
						.getImagePojo();
				arrayListTextPojo.addAll(elementPojo.getPagePojo().get(1)
						.getTextPojo());
				ImagePojo imagePojo = new ImagePojo();
				GalleryBean galleryBean1 = globalState.getBackCoverItemList()
						.get(0);
				imagePojo.setSource(galleryBean1.getImageName());
				imagePojo.setOrientaion(galleryBean1.getOrientations());
				imagePojo.setImage_url(galleryBean1.getImageUrl());
				imagePojo.setOriginalImageUrl(galleryBean1
						.getOriginalImageUrl());
				imagePojo.setFromWhere(galleryBean1.getFromWhere());
				imagePojo.setAlbumName(galleryBean1.getAlbumName());
				imagePojo.setOriginalImageName(galleryBean1
						.getOriginalImageName());
				imagePojo.setRotation(galleryBean1.getAngle());
				imagePojo
						.setBorderColor(imagePojoList.size() > 0 ? imagePojoList
								.get(0).getBorderColor() : "ffffff");
				imagePojo
						.setBorderThinkness(imagePojoList.size() > 0 ? imagePojoList
								.get(0).getBorderThinkness() : "0");
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(galleryBean1
							.getOriginalImageUrl().replace("file:/", ""));
					if (bitmap.getHeight() < bitmap.getWidth() / 2) {
						imagePojo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");
				}
				if (imageSecondRotation != -1) {
					imagePojoList.remove(imageSecondRotation);
				}
				imagePojoList.add(imagePojo);
				layoutType = "hardcover-back";
				coverPage = elementPojo.getPagePojo().get(1);
				elementPojo.getPagePojo().get(1).setImagePojo(imagePojoList);
			}
			// The layout key is every image's orientation joined in list order. Adding or removing
			// an image changes the key and so the layouts returned.
			StringBuffer orentation = new StringBuffer();
			for (int i = 0; i < imagePojoList.size(); i++) {
				orentation.append(imagePojoList.get(i).getOrientaion());
			}
			String layoutName = pref.getLayoutName();
			final List<LayoutBean> layoutListEdit = dataBase.getLayout(
					orentation.toString(), layoutName,
					pref.getLAYOUT_GROUP_CODE(), layoutType, false);

			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			// Parsing runs off the UI thread. The chosen layout is applied back on the UI thread
			// through runOnUiThread. The result lists are reset just above so that only this run's
			// layouts are collected.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						for (int i = 0; i < layoutListEdit.size(); i++) {

							listEdit = parser.parse(
									layoutListEdit.get(i).getLayoutXml(),
									layoutType, getApplicationContext(),
									layoutListEdit.get(i).getLayoutId());
							// Prefer layouts with text holders when the page has text;
							// fall back to the last layout if none matched
							if (arrayListTextPojo.size() > 0
									&& listEdit.get(0).getTextPojo().size() > 0) {
								arrayListEdit.add(listEdit);
							} else if (arrayListTextPojo.size() <= 0
									|| layoutListEdit.size() == (i + 1)
									&& arrayListEdit.size() == 0) {
								arrayListEdit.add(listEdit);
							}
						}
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						utility.logException(e);
					}

					catch (Exception e) {
						e.printStackTrace();
						utility.logException(e);
					}

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							for (int i = 0; i < arrayListEdit.size(); i++) {
								listEdit = arrayListEdit.get(i);
								for (int j = 0; j < listEdit.size(); j++) {
									PagePojo item = listEdit.get(j);
									bitmapArrayListEdit.add(item);
								}
							}
							try {
								if (bitmapArrayListEdit.size() > 0) {
									// Only the first layout in the first candidate list is applied
									// to the cover page.
									coverPage = reArrangePagePojoModified(
											coverPage,
											bitmapArrayListEdit.get(0), false);
								}

							} catch (Exception e) {
								e.printStackTrace();
								utility.logException(e);
							}
						}
					});

				}
			});
			thread.start();

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

	private void addImageToStamp(Bundle b) {
		ImagePojo imagePojo = (ImagePojo) b
				.getSerializable("imagePojoForStemp");
		// A null Bundle entry keeps the previously held stamp image instead of clearing it.
		if (imagePojo != null) {
			imagePojoForStemp = imagePojo;
		}

		// This amounts to forcing the type to "image_stamp" whenever it is anything else.
		if (imagePojoForStemp != null
				&& (imagePojoForStemp.getTypeInternal() == null
						|| imagePojoForStemp.getTypeInternal().equals("")
						|| !imagePojoForStemp.getTypeInternal().equals(
								"image_stamp"))) {
			imagePojoForStemp.setTypeInternal("image_stamp");
		}

		try {
			// The stamp always goes into image slot 1 of entry 1 in evenArrayList. A list that is
			// too short throws here, the exception is logged, and the refresh calls are skipped.
			evenArrayList.get(1).getPagePojo().getImagePojo()
					.set(1, imagePojoForStemp);
			hideTopLayer();
			RefereshList();
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}

	private void removeImageLeft(final int rotation) {

		try {
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();

			String layoutTypeNew = "page";
			if (globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK")) {
				// For SOFTBOOK or SOFTBOOK- previews (case-insensitive), the position one past the
				// last entry is laid out as the back cover.
				if (selectedPosition == oodArrayList.size()) {
					layoutTypeNew = "softcover-back";
				}
			}

			// rotation is an index into oodArrayList, not an angle.
			ParpageBean evenParpagePojo = oodArrayList.get(rotation);
			List<ImagePojo> addImagePojoList = evenParpagePojo.getPagePojo()
					.getImagePojo();
			GalleryBean galleryBean = new GalleryBean();
			addphotosgalleryList = new ArrayList<GalleryBean>();
			addphotosgalleryList.addAll(globalState.getAddPhotoIteList());
			for (int i = 0; i < addImagePojoList.size(); i++) {
				ImagePojo imagePojo = addImagePojoList.get(i);
				if ((imagePojo.getOriginalImageUrl() != null)
						&& !(imagePojo.getOriginalImageUrl().length() == 0)
						&& (changedImagePojo.getOriginalImageUrl() != null)
						&& !(changedImagePojo.getOriginalImageUrl().length() == 0)) {
					// Only the first image whose original URL and source both match, ignoring
					// case, is removed. The break keeps the loop from reading the list after the
					// removal.
					if ((imagePojo.getOriginalImageUrl()
							.equalsIgnoreCase(
									changedImagePojo.getOriginalImageUrl()))
							&& (imagePojo.getSource()
									.equalsIgnoreCase(changedImagePojo
											.getSource()))) {
						addImagePojoList.remove(imagePojo);
						if (globalState.getAddPhotoIteList().size() >= 50) {
							globalState.getAddPhotoIteList().remove(0);
						}

						galleryBean.setImageUrl(imagePojo.getImage_url());
						galleryBean.setImageName(imagePojo.getSource());
						galleryBean.setFromWhere(imagePojo.getFromWhere());
						galleryBean.setAlbumName(imagePojo.getAlbumName());
						galleryBean.setOrientations(imagePojo.getOrientaion());
						galleryBean.setAngle(imagePojo.getRotation());
						galleryBean.setOriginalImageName(imagePojo
								.getOriginalImageName());
						galleryBean.setOriginalImageUrl(imagePojo
								.getOriginalImageUrl());
						galleryBean.setEditedImageUrl(imagePojo
								.getEditedImageUrl());
						// The removed image goes back into the add-photo list as a gallery entry.
						addphotosgalleryList.add(galleryBean);
						globalState.setAddPhotoIteList(addphotosgalleryList);
						break;
					}
				} else {
					// Used when either original URL is missing. Both image URLs are reloaded from
					// the first database row for each source, and changedImagePojo is overwritten
					// too. An empty result throws and ends the whole method through the outer
					// catch.
					List<GalleryBean> galleryList = dataBase
							.getImageDetailOfSpecificProjectName(
									pref.getProjectName(),
									imagePojo.getSource());
					List<GalleryBean> changedImageList = dataBase
							.getImageDetailOfSpecificProjectName(
									pref.getProjectName(),
									changedImagePojo.getSource());
					imagePojo.setImage_url((galleryList.get(0)).getImageUrl());
					changedImagePojo.setImage_url((changedImageList.get(0))
							.getImageUrl());
					if ((imagePojo.getImage_url()
							.equalsIgnoreCase(changedImagePojo.getImage_url()))
							&& (imagePojo.getSource()
									.equalsIgnoreCase(changedImagePojo
											.getSource()))) {
						addImagePojoList.remove(imagePojo);
						if (globalState.getAddPhotoIteList().size() >= 50) {
							globalState.getAddPhotoIteList().remove(0);
						}

						galleryBean.setImageUrl(imagePojo.getImage_url());
						galleryBean.setImageName(imagePojo.getSource());
						galleryBean.setFromWhere(imagePojo.getFromWhere());
						galleryBean.setAlbumName(imagePojo.getAlbumName());
						galleryBean.setOrientations(imagePojo.getOrientaion());
						galleryBean.setAngle(imagePojo.getRotation());
						galleryBean.setOriginalImageName(imagePojo
								.getOriginalImageName());
						galleryBean.setOriginalImageUrl(imagePojo
								.getOriginalImageUrl());
						galleryBean.setEditedImageUrl(imagePojo
								.getEditedImageUrl());
						addphotosgalleryList.add(galleryBean);
						globalState.setAddPhotoIteList(addphotosgalleryList);
						break;
					}
				}
			}
			StringBuffer orentation = new StringBuffer();

			for (int i = 0; i < addImagePojoList.size(); i++) {
				ImagePojo imagePojo = addImagePojoList.get(i);

				if (imagePojo.getOrientaion() != null
						&& (!(imagePojo.getOrientaion()
								.equalsIgnoreCase("")))) {
					if (imagePojo
							.getOrientaion()
							.equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS)) {
						orentation.append("P");
					} else if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.LANDSCAPE_ORIENTATIONS)) {
						orentation.append("L");
					}
				} else {
					// A square holder counts as landscape. A holder with no height adds no letter.
					// For example, portrait, landscape and square give "PLL".
					if (imagePojo.getHolderHeight() != null) {
						float holderHeight = Float.valueOf(imagePojo
								.getHolderHeight());
						float holderWidth = Float.valueOf(imagePojo
								.getHolderWidth());
						if (holderHeight > holderWidth) {
							orentation.append("P");
						} else if (holderHeight < holderWidth) {
							orentation.append("L");
						} else {
							orentation.append("L");
						}
					}
				}
			}

			// The reduced image list is written back before the layout lookup. It therefore stays
			// even if no layout is found.
			evenParpagePojo.getPagePojo().setImagePojo(addImagePojoList);

			List<LayoutBean> layoutList = dataBase.getLayout(
					orentation.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), layoutTypeNew, false);

			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			try {
				for (int i = 0; i < layoutList.size(); i++) {

					listEdit = parser.parse(layoutList.get(i).getLayoutXml(),
							layoutTypeNew, mContext, layoutList.get(i)
									.getLayoutId());

					// Prefer layouts with text holders when the page has text;
					// fall back to the last layout if none matched
					if (evenParpagePojo.getPagePojo().getTextPojo().size() > 0
							&& listEdit.get(0).getTextPojo().size() > 0) {
						arrayListEdit.add(listEdit);
					} else if (evenParpagePojo.getPagePojo().getTextPojo().size() <= 0
							|| layoutList.size() == (i + 1)
							&& arrayListEdit.size() == 0) {
						arrayListEdit.add(listEdit);
					}
				}
			}

			catch (XmlPullParserException e) {
				e.printStackTrace();
				utility.logException(e);
			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}

			for (int i = 0; i < arrayListEdit.size(); i++) {
				listEdit = arrayListEdit.get(i);
				for (int j = 0; j < listEdit.size(); j++) {
					PagePojo item = listEdit.get(j);
					bitmapArrayListEdit.add(item);
				}
			}
			try {
				if (bitmapArrayListEdit.size() > 0) {
					// The page is rebuilt from the first candidate layout and stored back only
					// when at least one layout matched.
					evenParpagePojo.setPagePojo(reArrangePagePojoModified(
							evenParpagePojo.getPagePojo(),
							bitmapArrayListEdit.get(0), false));

					oodArrayList.set(rotation, evenParpagePojo);
					if (globalState.getFROM() == Constant.MY_PROJECT) {
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
	}
}
