package com.zenbetec.eu;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Cropimage.CropActivityForBackGround;
import com.android.Cropimage.CropActivityNew;
import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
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

/**
 * Base screen holding the even and odd page lists of a spread. It handles restoring originals and
 * placing a new gallery image on either side.
 */
public abstract class BaseActivity extends FragmentActivity implements
		LogFileInterface, Communicator {

	/**
	 * This is static, so every instance shares the same selected image index.
	 */
	public static int imagePosition;
	protected List<List<PagePojo>> arrayListEdit = new ArrayList<List<PagePojo>>();
	protected List<PagePojo> listEdit = new ArrayList<PagePojo>();
	protected List<PagePojo> bitmapArrayListEdit = new ArrayList<PagePojo>();

	public DataBaseHandler dataBase;
	protected Context mContext;
	public GlobalState globalState;

	protected boolean isCroped;

	public ImagePojo imagePojoForStemp;

	protected List<ParpageBean> evenArrayList;
	protected List<ParpageBean> oodArrayList;

	protected PreferencesUtil pref;
	public XmlParser parser;
	protected Utility utility;

	protected int spradType;
	protected int selectedPosition;

	protected PagePojo forBackToOriginalElementPojo;
	protected ParpageBean forOriginalchangedPagePojo;
	private boolean forBackToOriginalChangedImagePojoBoolean;

	protected TextView backToOriginal;

	private CropActivityNew CropFragment;

	private CropActivityForBackGround CropFragmentForBackground;

	protected ElementPojo elementPojo;

	/**
	 * Resets the selected image or background of the current spread to its original. spradType
	 * chooses which lists and indexes are touched.
	 */
	private void methodBackToOriginal(int rightLeft, int pageNumberPosition) {

		// This is set before the try, so it stays true even if the restore fails partway.
		isCroped = true;
		try {

			ImagePojo imagePojo = null;
			BackgroundPojo backgroundPojo = null;
			BackgroundPojo backgroundPojo2 = null;

			// The image crop fragment is removed in every case. Background cases also remove the
			// background crop fragment.
			getSupportFragmentManager().beginTransaction()
					.remove(CropFragment).commit();
			utility.TopMenuButtonTextColor(0, backToOriginal,
					R.drawable.back_to_original, 7);

			hideVisibleLayerOnImageview();
			hideTopLayer();

			// In cases 9 and 126 the odd list is read one index below the even list. With
			// pageNumberPosition 3, odd index 2 and even index 3 are used.
			int pageSize = pageNumberPosition - 1;
			switch (spradType) {

			case 9:

				// When the flag is set, the saved copy has its image rotation zeroed and is put
				// back into the list before the image is read out again.
				if (forBackToOriginalChangedImagePojoBoolean) {

					((ImagePojo) forOriginalchangedPagePojo.getPagePojo()
							.getImagePojo().get(imagePosition)).setRotation(0);
					oodArrayList.set(pageNumberPosition - 1,
							forOriginalchangedPagePojo);

				}

				imagePojo = (ImagePojo) oodArrayList.get(pageSize).getPagePojo()
						.getImagePojo().get(imagePosition);

				break;

			case 10:

				if (forBackToOriginalChangedImagePojoBoolean) {

					((ImagePojo) forOriginalchangedPagePojo.getPagePojo()
							.getImagePojo().get(imagePosition)).setRotation(0);
					evenArrayList.set(pageNumberPosition,
							forOriginalchangedPagePojo);

				}

				imagePojo = (ImagePojo) evenArrayList.get(pageNumberPosition)
						.getPagePojo().getImagePojo().get(imagePosition);

				break;

			case 116:

				// Cases 127 and 128 use the same two element pages with their roles swapped.
				if (forBackToOriginalChangedImagePojoBoolean) {

					((ImagePojo) forOriginalchangedPagePojo.getPagePojo()
							.getImagePojo().get(imagePosition)).setRotation(0);
					elementPojo.getPagePojo().set(0,
							forBackToOriginalElementPojo);

				}

				imagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
						.getImagePojo().get(imagePosition);

				break;

			case 117:

				if (forBackToOriginalChangedImagePojoBoolean) {

					((ImagePojo) forBackToOriginalElementPojo.getImagePojo()
							.get(imagePosition)).setRotation(0);
					elementPojo.getPagePojo().set(1,
							forBackToOriginalElementPojo);

				}

				imagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(1))
						.getImagePojo().get(imagePosition);

				break;

			case 125:

				getSupportFragmentManager().beginTransaction()
						.remove(CropFragmentForBackground).commit();

				backgroundPojo = (BackgroundPojo) evenArrayList.get(pageNumberPosition)
						.getPagePojo().getBackGroundPojo().get(imagePosition);

				if (oodArrayList == null) {
					backgroundPojo2 = null;
				} else {
					backgroundPojo2 = (BackgroundPojo) oodArrayList.get(pageNumberPosition).getPagePojo()
							.getBackGroundPojo().get(imagePosition);
				}

				break;

			case 126:

				getSupportFragmentManager().beginTransaction()
						.remove(CropFragmentForBackground).commit();

				backgroundPojo = (BackgroundPojo) oodArrayList.get(pageSize).getPagePojo()
						.getBackGroundPojo().get(imagePosition);
				backgroundPojo2 = (BackgroundPojo) evenArrayList.get(pageNumberPosition)
						.getPagePojo().getBackGroundPojo().get(imagePosition);

				break;

			case 127:

				getSupportFragmentManager().beginTransaction()
						.remove(CropFragmentForBackground).commit();

				backgroundPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
						.getBackGroundPojo().get(imagePosition);
				backgroundPojo2 = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
						.getBackGroundPojo().get(imagePosition);

				break;

			case 128:

				getSupportFragmentManager().beginTransaction()
						.remove(CropFragmentForBackground).commit();

				backgroundPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
						.getBackGroundPojo().get(imagePosition);
				backgroundPojo2 = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
						.getBackGroundPojo().get(imagePosition);

				break;
			}

			// For these spread types the stamp image replaces any image picked above, and its URLs
			// point back at the original file in the same folder. For example, "/a/b/edit.jpg"
			// with original name "x.jpg" gives "/a/b/x.jpg". A URL with no "/" makes substring
			// throw, and the catch at the end then stops the method.
			if ((spradType == 122 || spradType == 123)) {

				imagePojo = imagePojoForStemp;
				String originalImageUrl = imagePojo.getInitalImageUrl()
						.substring(
								0,
								imagePojo.getInitalImageUrl().lastIndexOf("/"))
						+ "/" + imagePojo.getOriginalImageName();
				imagePojo.setImage_url(originalImageUrl);
				imagePojo.setInitalImageUrl(originalImageUrl);
				imagePojo.setEditedImageUrl(originalImageUrl);
				imagePojo.setRotation(0);

				AddUserActionInLogFile(37, "Card", 0, "");
			}

			beforeRefereshList();

			// This branches on rightLeft, not spradType. Only background cases fill
			// backgroundPojo. backgroundPojo2 may be null, as when spread type 125 has no odd
			// list.
			if (rightLeft == 125 || rightLeft == 126 || rightLeft == 127
					|| rightLeft == 128)

			{
				backgroundPojo.setEditedUrl(null);

				backgroundPojo.setCropBean(null);
				backgroundPojo.setRotationInt(0);

				if (backgroundPojo2 != null) {

					backgroundPojo2.setEditedUrl(null);

					backgroundPojo2.setCropBean(null);
					backgroundPojo2.setRotationInt(0);
				}

			} else {

				// The current state is saved before the edit and crop data are cleared.
				SaveCurrentState();
				imagePojo.setEditedImageUrl(null);

				// image_url takes the initial URL unless that URL is the empty string. A null
				// initial URL is copied as null.
				if (imagePojo.getInitalImageUrl() == null
						|| !imagePojo.getInitalImageUrl().equals("")) {

					imagePojo.setImage_url(imagePojo.getInitalImageUrl());

				} else {

					imagePojo.setImage_url(imagePojo.getImage_url());

				}

				AddUserActionInLogFile(7, "", selectedPosition, "");
				imagePojo.setCropBean(null);
				imagePojo.setZoomFactor(0);

			}

		} catch (Exception e) {
			// Every failure, including a bad index, ends up here. Changes already made are kept.
			e.printStackTrace();
		}

	}

	/**
	 * Shows a dialog with one button. The cancel view is hidden, and the dialog can only be closed
	 * with OK. mContext must already be set.
	 */
	public void showAlertDialogToMaxAlert(String title, String msg, String ok,
			String cancel) {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView can = (TextView) dialog.findViewById(R.id.cancel);
			TextView t = (TextView) dialog.findViewById(R.id.title);
			t.setVisibility(View.VISIBLE);

			TextView o = (TextView) dialog.findViewById(R.id.ok);
			TextView m = (TextView) dialog.findViewById(R.id.msg);
			t.setText(title);
			m.setText(msg);
			can.setText(cancel);
			can.setVisibility(View.GONE);
			o.setText(ok);

			o.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			can.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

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
	 * Places the newest gallery image on an even page, then picks a matching layout from the
	 * database and rebuilds the page from it.
	 */
	private void addImageToRight(int pageNumPosition, int oldImagePosition) {

		try {
			// size is the image count before the new image is added. The rollback below compares
			// against it.
			int size, indexTemp;
			String LayoutType = null;

			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			indexTemp = 0;

			size = evenArrayList.get(pageNumPosition).getPagePojo()
					.getImagePojo().size();

			// The front cover layout is used only on the first even page of soft books and
			// calendars.
			if ((globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK") || Constant.ALLCALENDAR
						.contains(globalState.getProductListDetailBean()
								.getPreview()))
					&& pageNumPosition == 0) {
				LayoutType = "softcover-front";
			} else {
				LayoutType = "page";
			}

			final ParpageBean parPageBean = evenArrayList
					.get(pageNumPosition);
			final List<LayoutBean> layoutList = new ArrayList<LayoutBean>();

			List<ImagePojo> imageList = parPageBean.getPagePojo()
					.getImagePojo();

			ImagePojo imagePojo = new ImagePojo();
			// The new image is always the last gallery entry, so the gallery list must not be
			// empty.
			GalleryBean galleryBeanTemp = (GalleryBean) globalState.get_galleryList().get(
					globalState.get_galleryList().size() - 1);

			imagePojo.setSource(galleryBeanTemp.getImageName());
			imagePojo.setOrientaion(galleryBeanTemp.getOrientations());
			imagePojo.setImage_url(galleryBeanTemp.getImageUrl());
			imagePojo.setOriginalImageUrl(galleryBeanTemp.getOriginalImageUrl());
			imagePojo.setFromWhere(galleryBeanTemp.getFromWhere());
			imagePojo.setAlbumName(galleryBeanTemp.getAlbumName());
			imagePojo.setOriginalImageName(galleryBeanTemp
					.getOriginalImageName());
			imagePojo.setRotation(galleryBeanTemp.getAngle());

			if (imageList.size() > 0) {
				imagePojo.setBorderColor(imageList.get(0).getBorderColor());
				imagePojo.setBorderThinkness(imageList.get(0)
						.getBorderThinkness());
			} else {
				imagePojo.setBorderColor("ffffff");
				imagePojo.setBorderThinkness("0");
			}

			imagePojo.setEditedImageUrl(galleryBeanTemp.getEditedImageUrl());

			try {
				// If the file cannot be decoded the bitmap is null. The exception is caught and
				// the scale type is left unset.
				Bitmap bitmap = BitmapFactory.decodeFile(galleryBeanTemp
						.getOriginalImageUrl().replace("file:/", ""));
				// A picture is treated as panoramic when its height is under half its width. For
				// example, 3000x1400 qualifies because 1400 < 1500. Single cards crop to fill, and
				// other products fit inside.
				if (globalState.getProductListDetailBean().getPreview()
						.equalsIgnoreCase("CARD-SINGLE")) {
					if (bitmap.getHeight() < bitmap.getWidth() / 2) {
						imagePojo.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				} else {
					if (bitmap.getHeight() < bitmap.getWidth() / 2) {
						imagePojo
								.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");
			}

			// With -1 the new image is only appended. Otherwise the old one is removed and the new
			// one goes to the end, not into the old slot.
			int imagePosition = oldImagePosition;

			if (imagePosition != -1) {
				imageList.remove(imagePosition);
			}
			imageList.add(imagePojo);

			parPageBean.getPagePojo().setImagePojo(imageList);
			// The layout lookup key is the image orientations joined in list order, so the key
			// changes when images are reordered.
			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < imageList.size(); i++) {
				sb.append(imageList.get(i).getOrientaion());
			}

			List<LayoutBean> layoutListEditTemp = dataBase.getLayout(
					sb.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), LayoutType, false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			final List<LayoutBean> layoutListEdit = layoutListEditTemp;

			// With no layout, the gallery item is dropped again. The appended image is taken off
			// only if the list grew. After a replacement the size is unchanged, so the new image
			// stays and the old one stays removed.
			if (layoutListEdit == null) {

				int galleryListPosition = globalState.get_galleryList().size() - 1;

				globalState.get_galleryList().remove(galleryListPosition);
				if (size < evenArrayList.get(pageNumPosition).getPagePojo()
						.getImagePojo().size()) {
					int position = evenArrayList.get(pageNumPosition)
							.getPagePojo().getImagePojo().size() - 1;

					evenArrayList.get(pageNumPosition).getPagePojo()
							.getImagePojo().remove(position);
				}
			}

			if (layoutListEdit != null) {

				try {
					for (indexTemp = 0; indexTemp < layoutListEdit.size(); indexTemp++) {
						listEdit = parser.parse(layoutListEdit.get(indexTemp)
								.getLayoutXml(), LayoutType, mContext,
								layoutListEdit.get(indexTemp).getLayoutId());

						// With text on the page, layouts whose first page has text are kept. If
						// none match by the last layout, that last one is kept anyway. With no
						// text, every layout is kept.
						if (parPageBean.getPagePojo().getTextPojo().size() > 0
								&& listEdit.get(0).getTextPojo().size() > 0) {
							arrayListEdit.add(listEdit);
						} else if (parPageBean.getPagePojo().getTextPojo()
								.size() > 0
								&& layoutListEdit.size() == indexTemp + 1
								&& arrayListEdit.size() == 0) {
							arrayListEdit.add(listEdit);
						} else if (parPageBean.getPagePojo().getTextPojo()
								.size() <= 0) {
							arrayListEdit.add(listEdit);
						}
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				for (indexTemp = 0; indexTemp < arrayListEdit.size(); indexTemp++) {
					listEdit = arrayListEdit.get(indexTemp);

					for (int tempIndex = 0; tempIndex < listEdit.size(); tempIndex++) {

						PagePojo pagePojoTemp = listEdit.get(tempIndex);

						bitmapArrayListEdit.add(pagePojoTemp);
					}
				}

				try {

					// Only the first page of the first kept layout is applied. The false flag
					// marks the right side, while addImageToLeft passes true.
					if (bitmapArrayListEdit.size() > 0) {

						parPageBean.setPagePojo(reArrangePagePojoModified(
								parPageBean.getPagePojo(),
								bitmapArrayListEdit.get(0), false));

						evenArrayList.set(pageNumPosition, parPageBean);

					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	/**
	 * Same as addImageToRight for an odd page, except that layout parsing and the page update run
	 * on a separate thread.
	 */
	private void addImageToLeft(final int pageNumPosition, int oldImagePosition) {

		try {
			int size;
			String LayoutType = null;

			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();

			size = oodArrayList.get(pageNumPosition).getPagePojo()
					.getImagePojo().size();

			// The back cover layout is used only on the last odd page of soft books. Calendars are
			// not included here, unlike the front cover on the right side.
			if ((globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK"))
					&& pageNumPosition == (oodArrayList.size() - 1)) {
				LayoutType = "softcover-back";
			} else {
				LayoutType = "page";
			}

			final ParpageBean parPageBean = oodArrayList.get(pageNumPosition);
			final List<LayoutBean> layoutList = new ArrayList<LayoutBean>();

			List<ImagePojo> imageList = parPageBean.getPagePojo()
					.getImagePojo();

			ImagePojo imagePojo = new ImagePojo();
			GalleryBean galleryBeanTemp = (GalleryBean) globalState.get_galleryList().get(
					globalState.get_galleryList().size() - 1);

			imagePojo.setSource(galleryBeanTemp.getImageName());
			imagePojo.setOrientaion(galleryBeanTemp.getOrientations());
			imagePojo.setImage_url(galleryBeanTemp.getImageUrl());
			imagePojo.setOriginalImageUrl(galleryBeanTemp.getOriginalImageUrl());
			imagePojo.setFromWhere(galleryBeanTemp.getFromWhere());
			imagePojo.setAlbumName(galleryBeanTemp.getAlbumName());
			imagePojo.setOriginalImageName(galleryBeanTemp
					.getOriginalImageName());
			imagePojo.setEditedImageUrl(galleryBeanTemp.getEditedImageUrl());
			imagePojo.setRotation(galleryBeanTemp.getAngle());

			if (imageList.size() > 0) {
				imagePojo.setBorderColor(imageList.get(0).getBorderColor());
				imagePojo.setBorderThinkness(imageList.get(0)
						.getBorderThinkness());
			} else {
				imagePojo.setBorderColor("ffffff");
				imagePojo.setBorderThinkness("0");
			}

			try {
				Bitmap bitmap = BitmapFactory.decodeFile(galleryBeanTemp
						.getOriginalImageUrl().replace("file:/", ""));
				// Unlike the right side, the left side has no single card case, so panoramas
				// always fit inside.
				if (bitmap.getHeight() < bitmap.getWidth() / 2) {
					imagePojo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");
			}

			int imagePosition = oldImagePosition;

			if (imagePosition != -1) {
				imageList.remove(imagePosition);
			}
			imageList.add(imagePojo);

			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < imageList.size(); i++) {
				sb.append(imageList.get(i).getOrientaion());
			}

			parPageBean.getPagePojo().setImagePojo(imageList);

			final List<LayoutBean> layoutListEditTemp = dataBase.getLayout(
					sb.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), LayoutType, false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			final List<LayoutBean> layoutListEdit = layoutListEditTemp;

			if (layoutListEdit == null) {

				int galleryListPosition = globalState.get_galleryList().size() - 1;

				globalState.get_galleryList().remove(galleryListPosition);
				if (size < oodArrayList.get(pageNumPosition).getPagePojo()
						.getImagePojo().size()) {
					int position = oodArrayList.get(pageNumPosition)
							.getPagePojo().getImagePojo().size() - 1;
					oodArrayList.get(pageNumPosition).getPagePojo()
							.getImagePojo().remove(position);

				}
			}
			// The method returns before the thread has finished. oodArrayList and the shared list
			// fields are updated later from that thread.
			if (layoutListEdit != null) {

				final String LayoutTypeTemp = LayoutType;

				// Layouts are parsed off the UI thread
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							for (int indextemp = 0; indextemp < layoutListEdit
									.size(); indextemp++) {
								listEdit = parser.parse(layoutListEdit.get(
										indextemp).getLayoutXml(),
										LayoutTypeTemp, mContext,
										layoutListEdit.get(indextemp)
												.getLayoutId());

								if (parPageBean.getPagePojo().getTextPojo()
										.size() > 0
										&& listEdit.get(0).getTextPojo()
												.size() > 0) {
									arrayListEdit.add(listEdit);
								} else if (parPageBean.getPagePojo()
										.getTextPojo().size() > 0
										&& layoutListEdit.size() == indextemp + 1
										&& arrayListEdit.size() == 0) {
									arrayListEdit.add(listEdit);
								} else if (parPageBean.getPagePojo()
										.getTextPojo().size() <= 0) {
									arrayListEdit.add(listEdit);
								}
							}
						} catch (XmlPullParserException e) {
							e.printStackTrace();
							Utility.logException(e);
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}

						for (int indextemp = 0; indextemp < arrayListEdit
								.size(); indextemp++) {
							listEdit = arrayListEdit.get(indextemp);

							for (int tempIndex = 0; tempIndex < listEdit
									.size(); tempIndex++) {

								PagePojo pagePojoTemp = listEdit
										.get(tempIndex);

								bitmapArrayListEdit.add(pagePojoTemp);
							}
						}

						try {

							if (bitmapArrayListEdit.size() > 0) {

								parPageBean
										.setPagePojo(reArrangePagePojoModified(
												parPageBean.getPagePojo(),
												bitmapArrayListEdit.get(0),
												true));

								oodArrayList.set(pageNumPosition, parPageBean);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}

					}
				});

				t.start();

			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

}
