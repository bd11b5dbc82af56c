package com.zenbetec.eu;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.beans.ElementPojo;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import com.android.parser.XmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base for the editor screens: holds the page, cover and layout state shared by the rotate
 * methods, plus cache cleanup.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {

	/********************** SQLITE DATABASE VARIABLE ***********************/
	public DataBaseHandler dataBase;
	public GlobalState globalState;
	public XmlParser parser;
	/********************** CONTEXT VARIABLE ***********************/
	protected Context mContext;
	protected PagePojo coverPage = null;
	protected List<PagePojo> listEdit = new ArrayList<PagePojo>();
	protected int selectedPosition;
	protected List<PagePojo> bitmapArrayListEdit = new ArrayList<PagePojo>();
	protected List<List<PagePojo>> arrayListEdit = new ArrayList<List<PagePojo>>();
	protected List<ParpageBean> evenArrayList;
	protected PreferencesUtil pref;
	protected ImagePojo changedImagePojo;
	public static int imagePosition;
	protected String layoutType = null;
	private String newImageName = "";
	protected ElementPojo elementPojo;
	protected int productType;
	protected int spradType;
	
	private void rotateImageRight(int Position) {
		try {

			// This local shadows the layoutType field, so the field is left unchanged and only the
			// local is passed to the parser.
			String layoutType = "";
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			// The preview name matches with or without the trailing "-". Only the page at
			// selectedPosition 0 of such a book uses the front softcover layouts.
			if (globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK")) {
				if (selectedPosition == 0) {
					layoutType = "softcover-front";

				} else {
					layoutType = "page";
				}
			} else {
				layoutType = "page";
			}

			List<ImagePojo> images = new ArrayList<ImagePojo>();

			ParpageBean parpageBean = evenArrayList.get(Position);
			images = parpageBean.getPagePojo().getImagePojo();
			StringBuffer orientations = new StringBuffer();
			for (int i = 0; i < images.size(); i++) {

				ImagePojo imagePojo = images.get(i);

				// Every image whose source matches, case-insensitively, is handled here. With two
				// matches the shared angle advances twice, for example from 0 to 180.
				if (imagePojo
						.getSource()
						.equalsIgnoreCase(
								changedImagePojo.getSource())) {

					if (changedImagePojo.getAngleOfRotation() == 360) {

						changedImagePojo.setAngleOfRotation(0);
					}

					// The 360 reset runs before adding 90, so the stored angle cycles 90, 180,
					// 270, 360: 270 becomes 360, and 360 becomes 0 and then 90.
					int rotate = changedImagePojo.getAngleOfRotation() + 90;
					changedImagePojo.setAngleOfRotation(rotate);

					imagePojo.setAngleOfRotation(changedImagePojo
							.getAngleOfRotation());

					BitmapFactory.Options options = new BitmapFactory.Options();
					// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight
					// and allocates no pixels.
					options.inJustDecodeBounds = true;
					String edited_image = "/ZenbeTec-SK/"
							+ pref.getProjectName() + "/.Edited/"
							+ newImageName;
					edited_image = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + edited_image;

					changedImagePojo.setEditedImageUrl("file://" + edited_image);

					// For productType 119 the edited file becomes the image URL. Otherwise the URL
					// points to the same file name in the project folder.
					if (productType == 119) {
						changedImagePojo.setImage_url("file://"
								+ edited_image);

					} else {
						String imageUrl = "/ZenbeTec-SK/"
								+ pref.getProjectName() + "/"
								+ newImageName;
						imageUrl = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + imageUrl;
						changedImagePojo.setImage_url("file://" + imageUrl);
					}

					String image = changedImagePojo.getImage_url();

					try {
						if (image.contains("file")) {
							image = image.substring(6);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					BitmapFactory.decodeFile(image, options);
					float screenWidth = 0, screenHeight = 0;
					screenWidth = options.outWidth;
					screenHeight = options.outHeight;
					String orientation = "L";
					// A square image counts as landscape, the same as a wide one.
					if (screenHeight > screenWidth) {
						orientation = Constant.PORTRAIT_ORIENTATIONS;
					} else if (screenHeight < screenWidth) {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					} else {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					}

					imagePojo.setEditedImageUrl(changedImagePojo
							.getEditedImageUrl());

					if (productType == 119) {
						imagePojo.setEditedImageUrl(changedImagePojo
								.getImage_url());
					} else {
						imagePojo.setImage_url(changedImagePojo.getImage_url());
					}

					images.set(i, imagePojo);

					if (screenHeight > screenWidth) {
						imagePojo.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
					} else if (screenHeight < screenWidth) {
						imagePojo
								.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					} else {
						imagePojo
								.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					}

					// imagePojo is the object already held at index i, so this set stores the same
					// reference and the changes above are already in the page's list.
					images.set(i, imagePojo);
					if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.PORTRAIT_ORIENTATIONS)) {
						orientations.append("P");
					} else if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.LANDSCAPE_ORIENTATIONS)) {
						orientations.append("L");
					}

				} else {
					// A stored orientation takes precedence over holder size here, while the stamp
					// and cover rotations check holder size first. An image with neither adds no
					// letter, so the key can be shorter than the image list.
					if (imagePojo.getOrientaion() != null
							&& !imagePojo.getOrientaion().equalsIgnoreCase("")) {
						if (imagePojo.getOrientaion().equalsIgnoreCase(
								Constant.PORTRAIT_ORIENTATIONS)) {
							orientations.append("P");
						} else if (imagePojo.getOrientaion().equalsIgnoreCase(
								Constant.LANDSCAPE_ORIENTATIONS)) {
							orientations.append("L");
						}
					} else if (imagePojo.getHolderHeight() != null) {
						float screenWidth = 0, screenHeight = 0;

						// The names are swapped: screenWidth holds the holder height, so a holder
						// taller than wide adds "P". A non-numeric or missing size throws, and the
						// outer catch then abandons the whole rotation.
						screenWidth = Float.valueOf(imagePojo.getHolderHeight());
						screenHeight = Float.valueOf(imagePojo.getHolderWidth());
						if (screenWidth > screenHeight) {
							orientations.append("P");
						} else if (screenWidth < screenHeight) {
							orientations.append("L");
						} else {
							orientations.append("L");
						}
					}
				}
			}
			parpageBean.getPagePojo().setImagePojo(images);

			// The orientation key has one letter per image, in list order, so three images give a
			// key such as "PLL". It selects layouts whose slots match that mix.
			List<LayoutBean> layoutBeans_all = dataBase.getLayout(
					orientations.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), layoutType, false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			try {
				// A parse failure ends the loop, but layouts parsed before it are still used.
				for (int i = 0; i < layoutBeans_all.size(); i++) {

					listEdit = parser.parse(layoutBeans_all.get(i)
							.getLayoutXml(), layoutType, mContext,
							layoutBeans_all.get(i).getLayoutId());

					arrayListEdit.add(listEdit);

				}
			} catch (XmlPullParserException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
			for (int index1 = 0; index1 < arrayListEdit.size(); index1++) {
				listEdit = arrayListEdit.get(index1);

				for (int index2 = 0; index2 < listEdit.size(); index2++) {
					PagePojo pageModel = listEdit.get(index2);

					bitmapArrayListEdit.add(pageModel);
				}
			}
			try {

				// Only the first parsed page of the first layout is applied. When no layout
				// matches, the page keeps its old arrangement with the rotated images.
				if (bitmapArrayListEdit.size() > 0) {
					ParpageBean pageModel = parpageBean;
					parpageBean.setPagePojo(reArrangePagePojoModified(
							pageModel.getPagePojo(),
							bitmapArrayListEdit.get(0), true));

					evenArrayList.set(Position, parpageBean);

				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rotates the matching image and recomputes orientations, but looks up no layouts, so the page
	 * arrangement stays as it is.
	 */
	private void rotateImageStamp(int Position) {
		try {

			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();

			List<ImagePojo> images = new ArrayList<ImagePojo>();

			ParpageBean parpageBean = evenArrayList.get(Position);
			images = parpageBean.getPagePojo().getImagePojo();
			StringBuffer orientations = new StringBuffer();
			for (int i = 0; i < images.size(); i++) {

				ImagePojo imagePojo = images.get(i);

				if (imagePojo
						.getSource()
						.equalsIgnoreCase(
								changedImagePojo.getSource())) {

					// Rotation discards any crop: the image is marked uncropped and its crop data
					// is removed.
					changedImagePojo.setCroped("false");
					changedImagePojo.setCropBean(null);
					if (changedImagePojo.getAngleOfRotation() == 360) {

						changedImagePojo.setAngleOfRotation(0);
					}

					int rotate = changedImagePojo.getAngleOfRotation() + 90;
					changedImagePojo.setAngleOfRotation(rotate);

					imagePojo.setAngleOfRotation(changedImagePojo
							.getAngleOfRotation());

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					String edited_image = "/ZenbeTec-SK/"
							+ pref.getProjectName() + "/.Edited/"
							+ newImageName;
					edited_image = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + edited_image;

					changedImagePojo.setEditedImageUrl("file://" + edited_image);

					if (productType == 119) {
						changedImagePojo.setImage_url("file://"
								+ edited_image);

					} else {
						String imageUrl = "/ZenbeTec-SK/"
								+ pref.getProjectName() + "/"
								+ newImageName;
						imageUrl = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + imageUrl;
						changedImagePojo.setImage_url("file://" + imageUrl);
					}

					String image = changedImagePojo.getImage_url();

					try {
						if (image.contains("file")) {
							image = image.substring(6);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					BitmapFactory.decodeFile(image, options);
					float screenWidth = 0, screenHeight = 0;
					screenWidth = options.outWidth;
					screenHeight = options.outHeight;
					String orientation = "L";
					if (screenHeight > screenWidth) {
						orientation = Constant.PORTRAIT_ORIENTATIONS;
					} else if (screenHeight < screenWidth) {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					} else {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					}

					imagePojo.setEditedImageUrl(changedImagePojo
							.getEditedImageUrl());

					if (productType == 119) {
						imagePojo.setEditedImageUrl(changedImagePojo
								.getImage_url());
					} else {
						imagePojo.setImage_url(changedImagePojo.getImage_url());
					}

					images.set(i, imagePojo);

					if (screenHeight > screenWidth) {
						imagePojo.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
					} else if (screenHeight < screenWidth) {
						imagePojo
								.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					} else {
						imagePojo
								.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					}

					images.set(i, imagePojo);
					if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.PORTRAIT_ORIENTATIONS)) {
						orientations.append("P");
					} else if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.LANDSCAPE_ORIENTATIONS)) {
						orientations.append("L");
					}

				} else {
					if (imagePojo.getHolderHeight() != null) {
						float screenWidth = 0, screenHeight = 0;

						screenWidth = Float.valueOf(imagePojo.getHolderHeight());
						screenHeight = Float.valueOf(imagePojo.getHolderWidth());
						if (screenWidth > screenHeight) {
							orientations.append("P");
						} else if (screenWidth < screenHeight) {
							orientations.append("L");
						} else {
							orientations.append("L");
						}
					} else {
						if (imagePojo.getOrientaion()
								.equalsIgnoreCase(
										Constant.PORTRAIT_ORIENTATIONS)) {
							orientations.append("P");
						} else if (imagePojo.getOrientaion()
								.equalsIgnoreCase(
										Constant.LANDSCAPE_ORIENTATIONS)) {
							orientations.append("L");
						}
					}

				}
			}
			parpageBean.getPagePojo().setImagePojo(images);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rotates an image on the cover. spradType 116 works on page 0 with the front layouts, and any
	 * other value works on page 1 with the back layouts. The image comes from the static
	 * imagePosition.
	 */
	private void rotateImageCover(final int Position) {
		try {
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			coverPage = null;

			List<ImagePojo> images = new ArrayList<ImagePojo>();

			layoutType = null;
			if (spradType == 116) {
				globalState.getCoverItemList();
				images = elementPojo.getPagePojo().get(0).getImagePojo();
				coverPage = elementPojo.getPagePojo().get(0);
				layoutType = "hardcover-front";
				changedImagePojo = coverPage.getImagePojo().get(
						imagePosition);

			} else {
				globalState.getBackCoverItemList();
				images = elementPojo.getPagePojo().get(1).getImagePojo();
				coverPage = elementPojo.getPagePojo().get(1);
				layoutType = "hardcover-back";
				changedImagePojo = coverPage.getImagePojo().get(
						imagePosition);

			}

			StringBuffer orientations = new StringBuffer();
			for (int i = 0; i < images.size(); i++) {

				ImagePojo imagePojo = images.get(i);

				if (imagePojo
						.getSource()
						.equalsIgnoreCase(
								changedImagePojo.getSource())) {

					if (changedImagePojo.getAngleOfRotation() == 360) {

						changedImagePojo.setAngleOfRotation(0);
					}

					int rotate = changedImagePojo.getAngleOfRotation() + 90;
					changedImagePojo.setAngleOfRotation(rotate);

					imagePojo.setAngleOfRotation(changedImagePojo
							.getAngleOfRotation());

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					String edited_image = "/ZenbeTec-SK/"
							+ pref.getProjectName() + "/.Edited/"
							+ newImageName;
					edited_image = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + edited_image;

					changedImagePojo.setEditedImageUrl("file://" + edited_image);

					String imageUrl = "/ZenbeTec-SK/" + pref.getProjectName()
							+ "/" + newImageName;
					imageUrl = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + imageUrl;
					changedImagePojo.setImage_url("file://" + imageUrl);

					String image = changedImagePojo.getImage_url();

					try {
						if (image.contains("file")) {
							image = image.substring(6);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					BitmapFactory.decodeFile(image, options);
					float screenWidth = 0, screenHeight = 0;
					screenWidth = options.outWidth;
					screenHeight = options.outHeight;
					String orientation = "L";
					if (screenHeight > screenWidth) {
						orientation = Constant.PORTRAIT_ORIENTATIONS;
					} else if (screenHeight < screenWidth) {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					} else {
						orientation = Constant.LANDSCAPE_ORIENTATIONS;
					}

					imagePojo.setImage_url(changedImagePojo.getImage_url());
					imagePojo.setEditedImageUrl(changedImagePojo
							.getEditedImageUrl());
					images.set(i, imagePojo);

					if ("".equalsIgnoreCase(orientation)) {
						break;

					} else {

						if (screenHeight > screenWidth) {
							imagePojo
									.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
						} else if (screenHeight < screenWidth) {
							imagePojo
									.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
						} else {
							imagePojo
									.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
						}

						images.set(i, imagePojo);
						if (imagePojo.getOrientaion().equalsIgnoreCase(
								Constant.PORTRAIT_ORIENTATIONS)) {
							orientations.append("P");
						} else if (imagePojo.getOrientaion().equalsIgnoreCase(
								Constant.LANDSCAPE_ORIENTATIONS)) {
							orientations.append("L");
						}
					}

				} else {
					if (imagePojo.getHolderHeight() != null) {
						float screenWidth = 0, screenHeight = 0;

						screenWidth = Float.valueOf(imagePojo.getHolderHeight());
						screenHeight = Float.valueOf(imagePojo.getHolderWidth());
						if (screenWidth > screenHeight) {
							orientations.append("P");
						} else if (screenWidth < screenHeight) {
							orientations.append("L");
						} else {
							orientations.append("L");
						}
					} else {
						if (imagePojo.getOrientaion() == Constant.PORTRAIT_ORIENTATIONS) {

							orientations.append("P");
						} else if (imagePojo.getOrientaion() == Constant.LANDSCAPE_ORIENTATIONS) {
							orientations.append("L");

						}
					}

				}
			}
			coverPage.setImagePojo(images);
			final List<LayoutBean> layoutBeans_all = dataBase.getLayout(
					orientations.toString(), pref.getLayoutName(),
					pref.getLAYOUT_GROUP_CODE(), layoutType, false);

			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			// Layout XML is parsed off the UI thread, and the results are merged and applied on
			// the UI thread. listEdit, arrayListEdit and bitmapArrayListEdit are fields shared
			// with these runnables.
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						for (int i = 0; i < layoutBeans_all.size(); i++) {

							listEdit = parser.parse(layoutBeans_all.get(i)
									.getLayoutXml(), layoutType, mContext,
									layoutBeans_all.get(i).getLayoutId());
							arrayListEdit.add(listEdit);
						}
					} catch (XmlPullParserException e) {

						e.printStackTrace();
					} catch (Exception e) {

						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							for (int index1 = 0; index1 < arrayListEdit.size(); index1++) {
								listEdit = arrayListEdit.get(index1);

								for (int index2 = 0; index2 < listEdit.size(); index2++) {
									PagePojo pageModel = listEdit.get(index2);

									bitmapArrayListEdit.add(pageModel);
								}
							}
							try {

								if (bitmapArrayListEdit.size() > 0) {
									PagePojo pageModel = coverPage;
									coverPage = reArrangePagePojoModified(
											pageModel,
											bitmapArrayListEdit.get(0), true);

								}

							} catch (Exception e) {

								e.printStackTrace();
							}

						}
					});
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Clears the app's cache directory
	public void deleteCache() {
		try {
			File dir = getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDirCache(dir);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Deletes depth-first, children before their parent, because File.delete fails on a non-empty
	 * directory. It returns false at the first failure and leaves the rest in place.
	 */
	public boolean deleteDirCache(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirCache(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// When given a plain file, this deletes just that file.
		return dir.delete();
	}

}
