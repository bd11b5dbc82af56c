package com.zenbetec.eu;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.TextPojo;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base screen for the page editor. It holds the shared context, utility and preferences, plus the
 * page-wide font colour and style used when a text box has none of its own.
 */
public abstract class BaseActivity extends FragmentActivity implements
		LogFileInterface, Communicator {
	protected Context mContext;
	protected Utility utility;
	protected PreferencesUtil pref;
	/**
	 * Fallback colour for a text box whose colour is empty or "0".
	 */
	protected String allFontColor = "000000";
	protected String allFontStyle = "Arial";

	/**
	 * Applies the layout of the new page (size, image holders, text boxes) to the old page,
	 * keeping the images and text settings of the old page.
	 * @param oldPagePojo old page pojo, updated and returned.
	 * @param newPagePojo new modified PagePojo whose layout is applied.
	 * @param isImgWant whether the edited image url is carried over when an image falls back to the last remaining holder.
	 * @return the old page pojo with the layout of the new one.
	 */
	public PagePojo reArrangePagePojoModified(PagePojo oldPagePojo,
											  PagePojo newPagePojo, boolean isImgWant) {

		List<ImagePojo> oldPageImagePojoList = null;
		List<TextPojo> oldPageTextPojoList = null;
		List<Integer> imageRotatedIndex = new ArrayList<Integer>();
		List<ImagePojo> newPageImagePojoList = null;
		try {
			oldPageImagePojoList = oldPagePojo.getImagePojo();
			oldPageTextPojoList = oldPagePojo.getTextPojo();
			newPageImagePojoList = newPagePojo.getImagePojo();

			oldPagePojo.setHeight(newPagePojo.getHeight());
			oldPagePojo.setWidth(newPagePojo.getWidth());
			oldPagePojo.setSpineWidth(newPagePojo.getSpineWidth());
			oldPagePojo.setBleed(newPagePojo.getBleed());
			oldPagePojo.setLayoutID(newPagePojo.getLayoutID());
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
			return oldPagePojo;
		}
		try {
			// The grid is replaced only when the new page has a non-empty grid; otherwise the old
			// grid stays.
			if (newPagePojo.getGridPojo() != null && newPagePojo.getGridPojo().size() > 0)
				oldPagePojo.setGridPojo(newPagePojo.getGridPojo());
		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
		try {

			// Builds the indices of the new page's holders that are still free, in ascending
			// order. For example, with 3 holders it first builds 2, 1, 0 and the reverse turns
			// that into 0, 1, 2. A claimed index is removed, so each new holder is given to at
			// most one old image.
			for (int x = 0; x < newPageImagePojoList.size(); x++) {
				imageRotatedIndex.add(new Integer(newPageImagePojoList.size()
						- 1 - x));
			}
			Collections.reverse(imageRotatedIndex);

			String imgOrientation, imgBorderThickness, imgBorderColor;
			imgBorderThickness = "0";
			imgBorderColor = "FFFFFF";

			for (int j = 0; j < oldPageImagePojoList.size(); j++) {

				imgOrientation = oldPageImagePojoList.get(j).getOrientaion();
				int k = 0;
				// For old image j, the first free holder with the same orientation is taken. If
				// none matches, the last free holder is taken. If no holders are left, because the
				// old page has more images than the new one, the old image keeps its own holder.
				while (true) {

					if (k < imageRotatedIndex.size()) {
						ImagePojo imagePojo = newPageImagePojoList
								.get(imageRotatedIndex.get(k));

						if (oldPagePojo.getImagePojo().get(j).isCroped()
								.equalsIgnoreCase("true")) {
							oldPageImagePojoList.get(j).setCroped("true");
						} else
							oldPageImagePojoList.get(j).setCroped("false");

						if (!oldPagePojo.getImagePojo().get(j).getScaleType()
								.equals(ImageView.ScaleType.CENTER_CROP))
							oldPageImagePojoList.get(j).setScaleType(
									oldPagePojo.getImagePojo().get(j)
											.getScaleType());
						else
							oldPageImagePojoList.get(j).setScaleType(
									ImageView.ScaleType.CENTER_CROP);
						Log.e("set scale ",
								oldPageImagePojoList.get(j).getScaleType()+ "");
						oldPageImagePojoList.get(j).setCropBean(
								oldPagePojo.getImagePojo().get(j).getCropBean());

						oldPageImagePojoList.get(j).setRotation(
								oldPagePojo.getImagePojo().get(j).getRotation());

						float newHolderHeight = Float.valueOf(imagePojo
								.getHolderHeight());
						float newHolderWidth = Float.valueOf(imagePojo
								.getHolderWidth());
						String currentImgOrientation;
						// A holder of height 300 and width 200 counts as portrait. A square
						// holder, such as 200 by 200, counts as landscape. A non-numeric size
						// throws here, and the outer catch then abandons all remaining images and
						// text.
						if (newHolderHeight > newHolderWidth)
							currentImgOrientation = Constant.PORTRAIT_ORIENTATIONS;
						else if (newHolderHeight < newHolderWidth)
							currentImgOrientation = Constant.LANDSCAPE_ORIENTATIONS;
						else
							currentImgOrientation = Constant.LANDSCAPE_ORIENTATIONS;

						if (imgOrientation
								.equalsIgnoreCase(currentImgOrientation)) {
							oldPageImagePojoList.get(j).setHolderX(
									imagePojo.getHolderX());
							oldPageImagePojoList.get(j).setHolderY(
									imagePojo.getHolderY());
							oldPageImagePojoList.get(j).setHolderHeight(
									imagePojo.getHolderHeight());
							oldPageImagePojoList.get(j).setHolderWidth(
									imagePojo.getHolderWidth());

							try {
								if (oldPageImagePojoList.get(j)
										.getBorderThinkness() != null) {
									// Thickness and colour are declared outside the image loop. An
									// image with a null value therefore inherits the last non-null
									// value from an earlier image, and the defaults "0" and
									// "FFFFFF" apply only until one is seen.
									imgBorderThickness = oldPageImagePojoList
											.get(j).getBorderThinkness();
								}
								imagePojo
										.setBorderThinkness(imgBorderThickness);

								if (oldPageImagePojoList.get(j)
										.getBorderColor() != null) {
									imgBorderColor = oldPageImagePojoList
											.get(j).getBorderColor();
								}
								imagePojo.setBorderColor(imgBorderColor);

								imagePojo.setSource(oldPageImagePojoList.get(j)
										.getSource());
								imagePojo.setOrientaion(oldPageImagePojoList
										.get(j).getOrientaion());

								String editedImageUrl = "";
								if (oldPagePojo.getImagePojo().get(j)
										.getCropBean() != null) {
									imagePojo
											.setImage_url(oldPageImagePojoList
													.get(j).getCropBean()
													.getCropPath());

									if (Constant.CHANGE_FROM_BOTTOM_LAYOUTS == 300) {
										editedImageUrl = oldPagePojo
												.getImagePojo().get(j)
												.getEditedImageUrl();
									} else {
										if (!oldPagePojo.getImagePojo().get(j)
												.getEditedImageUrl()
												.equalsIgnoreCase("")
												|| oldPagePojo.getImagePojo()
														.get(j)
														.getEditedImageUrl() != null)
											editedImageUrl = oldPagePojo
													.getImagePojo().get(j)
													.getCropBean()
													.getCropPath();
									}
								} else {

									imagePojo
											.setImage_url(oldPageImagePojoList
													.get(j).getImage_url());

									editedImageUrl = oldPagePojo.getImagePojo()
											.get(j).getEditedImageUrl();

								}

								imagePojo.setCropBean(oldPageImagePojoList
										.get(j).getCropBean());
								imagePojo
										.setOriginalImageUrl(oldPageImagePojoList
												.get(j).getOriginalImageUrl());
								imagePojo.setFromWhere(oldPageImagePojoList
										.get(j).getFromWhere());
								imagePojo.setAlbumName(oldPageImagePojoList
										.get(j).getAlbumName());
								imagePojo.setOriginalImageName(oldPageImagePojoList
										.get(j).getOriginalImageName());
								imagePojo.setEditedImageUrl(editedImageUrl);
								imagePojo.setRotation(oldPageImagePojoList.get(
										j).getRotation());
								imagePojo.setCroped(oldPageImagePojoList.get(j)
										.isCroped());
								imagePojo.setScaleType(oldPageImagePojoList
										.get(j).getScaleType());

								// From here on, the new page's ImagePojo object itself sits in the
								// old page's list, so both pages share it. Any later reads of
								// get(j) return this object.
								oldPageImagePojoList.set(j, imagePojo);

							} catch (Exception e) {
								e.printStackTrace();
								utility.logException(e);

							}

							try {
								float newHoldrRot = Float.valueOf(imagePojo
										.getHolderRotation());
								float oldHoldrRot = Float
										.valueOf(oldPageImagePojoList.get(j)
												.getHolderRotation());
								oldPageImagePojoList
										.get(j)
										.setHolderRotation(
												String.valueOf(oldHoldrRot
														- oldHoldrRot
														+ newHoldrRot));

							} catch (Exception e) {
								oldPageImagePojoList.get(j)
										.setHolderRotation(
												imagePojo
														.getHolderRotation());
								utility.logException(e);
							}

							oldPageImagePojoList.get(j).setDepth(
									imagePojo.getDepth());

							oldPageImagePojoList.get(j).setNodeId(
									imagePojo.getNodeId());

							imageRotatedIndex.remove(k);
							break;
						} else if (k == imageRotatedIndex.size() - 1) {

							oldPageImagePojoList.get(j).setHolderX(
									imagePojo.getHolderX());
							oldPageImagePojoList.get(j).setHolderY(
									imagePojo.getHolderY());
							oldPageImagePojoList.get(j).setHolderHeight(
									imagePojo.getHolderHeight());
							oldPageImagePojoList.get(j).setHolderWidth(
									imagePojo.getHolderWidth());

							try {
								if (oldPageImagePojoList.get(j)
										.getBorderThinkness() != null) {
									imgBorderThickness = oldPageImagePojoList
											.get(j).getBorderThinkness();
								}
								imagePojo
										.setBorderThinkness(imgBorderThickness);
								if (oldPageImagePojoList.get(j)
										.getBorderColor() != null) {
									imgBorderColor = oldPageImagePojoList
											.get(j).getBorderColor();
								}
								imagePojo.setBorderColor(imgBorderColor);

								imagePojo.setSource(oldPageImagePojoList.get(j)
										.getSource());
								imagePojo.setOrientaion(oldPageImagePojoList
										.get(j).getOrientaion());

								String editedImageUrl;
								if (oldPagePojo.getImagePojo().get(j)
										.getCropBean() != null) {
									imagePojo
											.setImage_url(oldPageImagePojoList
													.get(j).getCropBean()
													.getCropPath());

									if (oldPagePojo.getImagePojo().get(j)
											.getEditedImageUrl()
											.equalsIgnoreCase("")
											&& oldPagePojo.getImagePojo()
													.get(j)
													.getEditedImageUrl() == null)
										editedImageUrl = oldPagePojo
												.getImagePojo().get(j)
												.getEditedImageUrl();
									else
										editedImageUrl = oldPagePojo
												.getImagePojo().get(j)
												.getCropBean()
												.getCropPath();
								} else {

									imagePojo
											.setImage_url(oldPageImagePojoList
													.get(j).getImage_url());

									editedImageUrl = oldPagePojo.getImagePojo()
											.get(j).getEditedImageUrl();

								}

								imagePojo.setCropBean(oldPageImagePojoList
										.get(j).getCropBean());
								imagePojo
										.setOriginalImageUrl(oldPageImagePojoList
												.get(j).getOriginalImageUrl());
								imagePojo.setFromWhere(oldPageImagePojoList
										.get(j).getFromWhere());
								imagePojo.setAlbumName(oldPageImagePojoList
										.get(j).getAlbumName());
								imagePojo.setOriginalImageName(oldPageImagePojoList
										.get(j).getOriginalImageName());

								imagePojo.setRotation(oldPageImagePojoList.get(
										j).getRotation());

								// The edited URL is carried over only here, in the fallback holder
								// case. A holder matched by orientation always receives it.
								if (isImgWant) {

									imagePojo.setEditedImageUrl(editedImageUrl);
								}

								imagePojo.setCroped(oldPageImagePojoList.get(j)
										.isCroped());

								imagePojo.setScaleType(oldPageImagePojoList
										.get(j).getScaleType());

								oldPageImagePojoList.set(j, imagePojo);
							} catch (Exception e) {
								e.printStackTrace();
								utility.logException(e);

							}

							try {

								float newHoldrRot = Float.valueOf(imagePojo
										.getHolderRotation());
								float oldHoldrRot = Float
										.valueOf(oldPageImagePojoList.get(j)
												.getHolderRotation());
								oldPageImagePojoList
										.get(j)
										.setHolderRotation(
												String.valueOf(oldHoldrRot
														- oldHoldrRot
														+ newHoldrRot));

							} catch (Exception e) {
								oldPageImagePojoList.get(j)
										.setHolderRotation(
												imagePojo
														.getHolderRotation());
								utility.logException(e);
								e.printStackTrace();
							}

							oldPageImagePojoList.get(j).setDepth(
									imagePojo.getDepth());

							oldPageImagePojoList.get(j).setNodeId(
									imagePojo.getNodeId());

							imageRotatedIndex.remove(k);
							break;
						}
						k++;

					} else {
						break;

					}

				}

				oldPagePojo.setImagePojo(oldPageImagePojoList);
				Log.e("image scale ",
						oldPagePojo.getImagePojo().get(j).getScaleType()+ "");
			}

			// Text is merged according to which pages have text boxes. If neither page has any,
			// the old page's text is left unchanged.
			if (newPagePojo.getTextPojo().size() > 0
					&& oldPagePojo.getTextPojo().size() > 0) {
				// Each old text box takes its geometry, depth and node id from the new page's box
				// at the same index. The new page must therefore have at least as many text boxes
				// as the old one; otherwise the outer catch ends the method early.
				for (int t = 0; t < oldPageTextPojoList.size(); t++) {

					// Both text cases set the container flag: 0 when the new layout also has text,
					// 1 when it has none.
					if (oldPageTextPojoList.get(t) != null)
						oldPageTextPojoList.get(t).setContainerExist(0);

					oldPageTextPojoList.get(t).setHeight(
							newPagePojo.getTextPojo().get(t).getHeight());

					oldPageTextPojoList.get(t).setWidth(
							newPagePojo.getTextPojo().get(t).getWidth());

					oldPageTextPojoList.get(t).setXpos(
							newPagePojo.getTextPojo().get(t).getXpos());

					oldPageTextPojoList.get(t).setYpos(
							newPagePojo.getTextPojo().get(t).getYpos());

					oldPageTextPojoList.get(t).setRotation(
							newPagePojo.getTextPojo().get(t).getRotation());

					oldPageTextPojoList.get(t).setDepth(
							newPagePojo.getTextPojo().get(t).getDepth());

					oldPageTextPojoList.get(t).setNodeId(
							newPagePojo.getTextPojo().get(t).getNodeId());

					String fontColor = oldPageTextPojoList.get(t)
							.getFontcolor();
					if (fontColor.equals("")  || fontColor.equals("0")
							|| fontColor.length() <= 0) {
						fontColor = oldPageTextPojoList.get(t).getFontcolor();
						if (fontColor.equals("")  || fontColor.equals("0")
								|| fontColor.length() <= 0) {
							newPagePojo.getTextPojo().get(t)
									.setFontcolor(String.valueOf(allFontColor));
						} else {
							newPagePojo.getTextPojo().get(t)
									.setFontcolor(fontColor);
						}

					} else if (fontColor.equals("")  || fontColor.equals("0")
							|| fontColor.length() <= 0) {
						newPagePojo.getTextPojo().get(t)
								.setFontcolor(String.valueOf(allFontColor));
					} else {
						newPagePojo.getTextPojo().get(t)
								.setFontcolor(fontColor);
					}

					String fontFamily = oldPageTextPojoList.get(t)
							.getFontfamilly();
					if (fontFamily.equals("") || fontFamily.equals("0")
							|| fontFamily.length() <= 0) {
						fontFamily = oldPageTextPojoList.get(t)
								.getFontfamilly();
						if (fontFamily.equals("") || fontFamily.equals("0")
								|| fontFamily.length() <= 0) {
							newPagePojo.getTextPojo().get(t)
									.setFontfamilly(String.valueOf(allFontStyle));
						} else {
							newPagePojo.getTextPojo().get(t)
									.setFontfamilly(fontFamily);
						}

					} else {
						// An allFontStyle other than "Arial" replaces a differing box font. While
						// it is "Arial", each box keeps its own font, so "Arial" acts as the unset
						// value here.
						if (!allFontStyle.equals(fontFamily)
								&& !allFontStyle.equals("Arial"))
							fontFamily = allFontStyle;

						newPagePojo.getTextPojo().get(t)
								.setFontfamilly(fontFamily);
					}

					// Colour and font are resolved on the new page's text box first and then
					// copied back onto the old one.
					oldPageTextPojoList.get(t).setFontcolor(
							newPagePojo.getTextPojo().get(t).getFontcolor());

					oldPageTextPojoList.get(t).setFontfamilly(
							newPagePojo.getTextPojo().get(t).getFontfamilly());
					
					oldPagePojo.setTextPojo(oldPageTextPojoList);
				}

			} else if (newPagePojo.getTextPojo().size() > 0
					&& oldPagePojo.getTextPojo().size() <= 0) {

				// The old page has no text, so the new page's text boxes are adopted. After 538,
				// both pages refer to the same text list.
				for (int t = 0; t < newPagePojo.getTextPojo().size(); t++) {

					try {
						// Front covers, and the mug preview screen, are prefilled with the project
						// name. Other boxes get the localized empty-field prompt.
						if (newPagePojo.getType() != null
								&& newPagePojo.getType().equalsIgnoreCase(
										"hardcover-front")
								|| newPagePojo.getType() != null
								&& newPagePojo.getType().equalsIgnoreCase(
										"softcover-front") ||  mContext.getClass().getSimpleName()
										.equals("PreviewMugActivity")) {

							newPagePojo.getTextPojo().get(t)
									.setDefaultText(pref.getProjectName());
						} else {

							newPagePojo
									.getTextPojo()
									.get(t)
									.setDefaultText(
											utility.getString(
													Constant.Preview_emptytextfield,
													pref.getCheckedRadioButtonName(BaseActivity.this)));
						}

						String fillColor = newPagePojo.getTextPojo().get(t)
								.getFontcolor();

						String fontFamily = newPagePojo.getTextPojo().get(t)
								.getFontfamilly();

						if (oldPageImagePojoList != null
								&& oldPageImagePojoList.size() > 0) {

							ImagePojo imagePojo = oldPageImagePojoList.get(0);

							// The first old image's border colour becomes the font colour only
							// when its border thickness is an empty string. A null thickness
							// leaves the box's own colour.
							if (imagePojo != null
									&& imagePojo.getBorderThinkness() != null
									&& imagePojo.getBorderThinkness().equals(
											"")) {
								fillColor = imagePojo.getBorderColor();
							}
						}
						if (!fillColor.equals("") && !fillColor.equals("0") && fillColor.length() > 0) {

							if (allFontColor.equals(fillColor)
									&& !allFontColor.equals("000000"))
								fillColor = allFontColor;

							newPagePojo.getTextPojo().get(t)
									.setFontcolor(fillColor);

						}

						if (!fontFamily.equals("") && !fontFamily.equals("0") && fontFamily.length() > 0) {

							if (!allFontStyle.equals(fontFamily)
									&& !allFontStyle.equals("Arial"))
								fontFamily = allFontStyle;

							newPagePojo.getTextPojo().get(t)
									.setFontfamilly(fontFamily);

						}

						oldPagePojo.setTextPojo(newPagePojo.getTextPojo());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else if (newPagePojo.getTextPojo().size() <= 0
					&& oldPagePojo.getTextPojo().size() > 0) {

				// The new layout has no text container, so each old box is marked with container
				// flag 1 and kept.
				for (int t = 0; t < oldPageTextPojoList.size(); t++) {

					if (oldPageTextPojoList.get(t) != null) {
						oldPageTextPojoList.get(t).setContainerExist(1);

						try {
							if (oldPagePojo.getImagePojo() != null
									&& oldPagePojo.getImagePojo().size() > 0) {
								// Text is raised above every image by taking the maximum image
								// depth and node id plus one. For example, image depths 1, 3 and 2
								// give a text depth of 4. All boxes receive the same values.
								// Because the maximums start at 0, all-negative values still give
								// 1. A non-numeric depth or id leaves that box's old values.
								int maxDepth = 0, maxNodeId = 0;

								int savedOldDepth, savedOldNodeId;
								for (int x = 0; x < oldPagePojo.getImagePojo().size(); x++) {
									savedOldDepth = Integer.parseInt(oldPagePojo
											.getImagePojo().get(x).getDepth());

									savedOldNodeId = Integer.parseInt(oldPagePojo
											.getImagePojo().get(x).getNodeId());

									if (savedOldDepth > maxDepth)
										maxDepth = savedOldDepth;

									if (savedOldNodeId > maxNodeId)
										maxNodeId = savedOldNodeId;
								}

								oldPageTextPojoList.get(t).setDepth(
										String.valueOf(maxDepth + 1));

								oldPageTextPojoList.get(t).setNodeId(
										String.valueOf(maxNodeId + 1));

							}
						} catch (Exception e) {
							e.printStackTrace();
							utility.logException(e);
						}
					}
					oldPageTextPojoList.set(t, oldPageTextPojoList.get(t));

				}
				oldPagePojo.setTextPojo(oldPageTextPojoList);
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}
		return oldPagePojo;
	}
	
}
