package com.zenbetec.eu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.parser.XmlParser;
import com.google.gson.Gson;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import org.xmlpull.v1.XmlPullParserException;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	public static ImageView editImage;
	public static int flipIndex;
	private RelativeLayout curlParent_Layout;

	private Context mContext;

	private TravelAdapter tadapter;

	private int pageWidth = 0;
	private int pageHeight = 0;
	private List<PagePojo> list;

	private Boolean IsTextBtn_Status = true;
	private String singleFontColor = "000000";
	private String lpOrientation = "";

	private boolean isEditAlertVisible = false;

	public void manageRightBt() {
		try {
			int currentPageIndex = mCurlView.getCurrentIndex();
			// Indices past the end of evenArrayList are ignored, so the panels keep their state.
			if (currentPageIndex < evenArrayList.size()) {

				left_layout.setVisibility(View.GONE);

				if (right_layout.getVisibility() == View.VISIBLE) {
					right_layout.setVisibility(View.GONE);

					// The first page has no left page, so its arrow stays hidden when the panel
					// closes.
					if (currentPageIndex == 0) {
						leftLayoutImageView.setVisibility(View.INVISIBLE);
					} else {
						leftLayoutImageView.setVisibility(View.VISIBLE);
					}

				} else {
					right_layout.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.INVISIBLE);

					fOpenEditableFramelayout = right_layout;
					// Position 39 edits a cover instead of a page of evenArrayList.
					if (PAGE_POSITION == 39) {
						manageCoverLayout();
					} else {
						ParpageBean parpageBean = evenArrayList
								.get(currentPageIndex);
						PagePojo pagePojo = parpageBean.getPagePojo();

						// The key is every image orientation of the page concatenated in list
						// order, with no separator.
						StringBuffer portrait_landScape_tobe_passed = new StringBuffer();
						for (int i = 0; i < pagePojo.getImagePojo().size(); i++) {
							String pojos = pagePojo.getImagePojo().get(i)
									.getOrientaion();
							portrait_landScape_tobe_passed.append(pojos);
						}

						// While IsTextBtn_Status holds (its initial value), the panel is closed
						// again at once and only the orientation key is kept.
						if (IsTextBtn_Status) {

							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
							lpOrientation = portrait_landScape_tobe_passed
									.toString();

						} else {
							rightLayout(
									portrait_landScape_tobe_passed.toString(),
									pagePojo);
						}

					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Picks the front cover (page 0) when the right label reads front cover, else the back cover
	 * (page 1) when the left label reads back cover. With neither, pagePojo stays null, and the
	 * silent catch leaves every panel unchanged.
	 */
	public void manageCoverLayout() {
		try {
			List<PagePojo> pagePojoList = elementPojo.getPagePojo();
			PagePojo pagePojo = null;

			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))) {

				pagePojo = pagePojoList.get(0);

			} else if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))) {
				pagePojo = pagePojoList.get(1);
			}

			StringBuffer portrait_landScape_tobe_passed = new StringBuffer();
			for (int i = 0; i < pagePojo.getImagePojo().size(); i++) {
				String pojos = pagePojo.getImagePojo().get(i).getOrientaion();
				portrait_landScape_tobe_passed.append(pojos);
			}

			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))) {

				if (IsTextBtn_Status) {
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					lpOrientation = portrait_landScape_tobe_passed.toString();

				} else {
					rightLayout(portrait_landScape_tobe_passed.toString(),
							pagePojo);
				}

			} else if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))) {
				if (IsTextBtn_Status) {

					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);

					lpOrientation = portrait_landScape_tobe_passed.toString();

				} else {
					leftLayout(portrait_landScape_tobe_passed.toString(),
							pagePojo);
				}
			}
		} catch (Exception ex) {
		}
	}

	private ImageView applyTextView;
	private LinearLayout layerEditableForHardCover;

	/**
	 * Changes the scale type of one image on a hard cover page
	 * (95 = center crop, 97 = center inside).
	 **/
	public void setElementPojoChangeImageScaleType(int position, int listIndes,
			int PAGEPOST) {
		try {
			insertHardCoverStack(elementPojo);

			// Codes other than 95 and 97 keep the scale type. The snapshot, the redraw and the
			// hidden layer still happen.
			switch (listIndes) {

			case 97:
				elementPojo.getPagePojo().get(PAGEPOST).getImagePojo()
						.get(position)
						.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				break;

			case 95:
				elementPojo.getPagePojo().get(PAGEPOST).getImagePojo()
						.get(position)
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			}
			// Event 96 only resets flipIndex and then reaches the common redraw. The null and
			// empty arguments are never read on that path.
			setHardCoverTheam(null, null, 96, null, "", "");

			layerEditableForHardCover.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDoublePressed(int x, int y, int position, int pageindex) {
		// The flag keeps repeated double taps from opening a second dialog. It is set only while
		// the edit icon is not GONE.
		if (editImage.getVisibility() != View.GONE && !isEditAlertVisible) {
			isEditAlertVisible = true;
			showAlertDialogToShowMessage(
					utility.getString(Constant.Preview_enableedit_title,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.Preview_enableedit_message,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.Preview_enableedit_ok,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(Constant.Preview_enableedit_cancel,
							pref.getCheckedRadioButtonName(mContext)),
					(byte) 102);
		}
	}

	public PagePojo getPageLyout(String layoutgroupcode, String layoutcode) {
		int RandamPagePojo;
		XmlParser xmlParser = new XmlParser();
		List<PagePojo> pagePojos = new ArrayList<PagePojo>();
		List<LayoutBean> layoutBeans = dataBase.getLayout(layoutgroupcode,
				pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
				layoutcode, false);
		List<List<PagePojo>> listPagePojos = new ArrayList<List<PagePojo>>();

		// If parsing throws, only the layouts parsed before the failure take part in the random
		// pick.
		try {
			for (int i = 0; i < layoutBeans.size(); i++) {
				pagePojos = xmlParser.parse(layoutBeans.get(i).getLayoutXml(),
						layoutcode, mContext, layoutList.get(i).getLayoutId());
				listPagePojos.add(pagePojos);
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		PagePojo pajeType = null;
		for (int i = 0; i < listPagePojos.size(); i++) {
			if (listPagePojos.size() > 0) {
				// The result is a random page from a random parsed layout. It is null when no
				// layout parsed or every parsed list is empty.
				RandamPagePojo = new Random().nextInt(listPagePojos.size());
				List<PagePojo> listSela = listPagePojos.get(RandamPagePojo);
				if (listSela.size() > 0) {
					int thirdselect = new Random().nextInt(listSela.size());
					pajeType = listSela.get(thirdselect);
				}
			}
		}

		return pajeType;
	}
	public void setHardCoverTheam(ThemePojo gallerySelectedItems,
			String imagePath, int eventID, PagePojo newPageSelected,
			String localFlagImage, String localFlagImageUrl) {

		// The snapshot is skipped for event 96 because setElementPojoChangeImageScaleType has
		// already pushed one before it calls here. It is also skipped for 44, 77 and 112, on page
		// position 8, and while Utility.isBordercheckundo is 1.
		if (!(PAGE_POSITION == 8) && !(eventID == 44)
				&& !(eventID == 77) && !(eventID == 112)
				&& !(Utility.isBordercheckundo == 1) && !(eventID == 96)) {
			insertHardCoverStack(elementPojo);
		}

		try {
			List<PagePojo> pagePojoList = elementPojo.getPagePojo();
			PagePojo coverPagePojo = pagePojoList
					.get(PAGE_POSITION == 39 ? 0
							: (PAGE_POSITION == 105) ? 1 : 0);

			int metricesWidth = Math.round(mMetricsMap.get("s_width").floatValue());
			int metricesHeight = Math.round(mMetricsMap.get("s_height").floatValue());

			switch (eventID) {
			case 44:
				coverPagePojo.setTextPojo(coverPagePojo.getTextPojo());
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;
			case 96:
				flipIndex = 0;
				break;
			case 112:
				coverPagePojo.setTextPojo(coverPagePojo.getTextPojo());
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				back_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 1, true, 105, true);
				tadapter.notifyDataSetChanged();
				break;
			case 11:
				// Event 11 writes the background into every page's backgrounds, not only the
				// cover's.
				for (int i = 0; i < pagePojoList.size(); i++) {
					for (int j = 0; j < pagePojoList.get(i).getBackGroundPojo()
							.size(); j++) {

						pagePojoList.get(i).getBackGroundPojo().get(j)
								.setSource(imagePath);
						pagePojoList.get(i).getBackGroundPojo().get(j)
								.setScaledSource(localFlagImageUrl);
						pagePojoList.get(i).getBackGroundPojo().get(j)
								.setEditedUrl(imagePath);
						// Paths under "theme_imges/" are marked admin-owned and all others
						// user-owned.
						if (!imagePath.contains("theme_imges/")) {
							pagePojoList.get(i).getBackGroundPojo().get(j)
									.setOwner("user");
						} else if (imagePath.contains("theme_imges/")) {
							pagePojoList.get(i).getBackGroundPojo().get(j)
									.setOwner("admin");
						}

						try {
							if (imagePath.contains("file://")
									|| imagePath.contains("/storage")) {
								pagePojoList.get(i).getBackGroundPojo().get(j)
										.setInitalImageUrl(imagePath);
								coverPagePojo.getBackGroundPojo().get(0)
										.setCropBean(null);
							}
							// An empty localFlagImage leaves uniCode unchanged. A null one throws
							// here, and the inner catch skips only this step.
							if (!localFlagImage.equals("")) {
								pagePojoList.get(i).getBackGroundPojo().get(j)
										.setUniCode(localFlagImage);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (PAGE_POSITION == 39) {
					flipIndex = 0;
				}
				// Each cover is drawn at half the screen width and the full height. For example,
				// an s_width of 1080.4 rounds to 1080, which gives 540 per cover.
				front_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 0, true, 39, true);
				back_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 1, true, 105, true);

				if (pageHeight != 0 && pageWidth != 0) {
					getBackThumbnailBitmap();
					getCoverThumbnailBitmap();
				} else {
					getBackThumbnailBitmap();
					getCoverThumbnailBitmap();
				}
				break;

			case 12:
				for (ImagePojo imagePojo : coverPagePojo.getImagePojo()) {
					imagePojo.setBorderColor(imagePath);
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				break;

			case 16:
				for (ImagePojo imagePojo : coverPagePojo.getImagePojo()) {
					imagePojo.setBorderThinkness(imagePath);
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;

			case 14:
				List<TextPojo> textList = coverPagePojo.getTextPojo();
				// A cover with no text items has no item to colour, so the colour is kept in
				// singleFontColor instead.
				if (textList.size() > 0) {
					for (TextPojo textPojo : textList) {
						textPojo.setFontcolor(imagePath);
					}
				} else {
					this.singleFontColor = imagePath;
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;

			case 15:
				for (TextPojo textPojo : coverPagePojo.getTextPojo()) {
					textPojo.setFontfamilly(imagePath);
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;

			case 17:
				// Event 17 replaces a cover only for position 39 or 105. For other positions the
				// list is stored back unchanged.
				if (PAGE_POSITION == 39) {
					pagePojoList
							.set(0, reArrangePagePojoModified(coverPagePojo,
									newPageSelected, false));
				} else if (PAGE_POSITION == 105) {
					pagePojoList
							.set(1, reArrangePagePojoModified(coverPagePojo,
									newPageSelected, false));
				}
				elementPojo.setPagePojo(pagePojoList);
				break;

			case 18:
				String defaultText = imagePath;
				for (TextPojo textPojo : coverPagePojo.getTextPojo()) {
					defaultText = utility.addCDATA(utility
							.removeCDATA(defaultText));
					textPojo.setDefaultText(defaultText);
				}
				pagePojoList.set(PAGE_POSITION == 39 ? 0
						: (PAGE_POSITION == 105) ? 1 : 0, coverPagePojo);
				elementPojo.setPagePojo(pagePojoList);
				flipIndex = 0;
				break;
			case 77:
				// When the cover's first background source contains "file", every background keeps
				// its source and only its owner is set. Otherwise the source is replaced and the
				// text colour is applied.
				if (localFlagImage.equals("themeChange")) {

					// gallerySelectedItems is only read on the "themeChange" path, and there it
					// must be non-null.
					String textcolorcode = getColorCodeForBackground(
							imagePath,
							borderColourAccordingToBgImageWithImageName(
									imagePath,
									gallerySelectedItems
											.getThemePositionSelected()),
							gallerySelectedItems);

					for (int i = 0; i < pagePojoList.size(); i++) {
						for (int bgindex = 0; bgindex < pagePojoList.get(i)
								.getBackGroundPojo().size(); bgindex++) {

							if (coverPagePojo.getBackGroundPojo().get(0)
									.getSource().contains("file")) {
								coverPagePojo.getBackGroundPojo().get(0)
										.setCropBean(null);
								if (!imagePath.contains("theme_imges/")) {
									pagePojoList
											.get(i)
											.getBackGroundPojo()
											.get(bgindex)
											.setOwner("user");
								} else if (imagePath.contains("theme_imges/")) {
									pagePojoList
											.get(i)
											.getBackGroundPojo()
											.get(bgindex)
											.setOwner("admin");
								}
							} else {

								pagePojoList.get(i).getBackGroundPojo()
										.get(bgindex).setSource(imagePath);
								// This needs at least one text item on the cover page. Without
								// one, the outer catch ends the call before the bitmaps and the
								// canvas are redrawn.
								elementPojo.getPagePojo().get(PAGE_POSITION == 39 ? 0
										: (PAGE_POSITION == 105) ? 1 : 0)
										.getTextPojo().get(0)
										.setTextColour(textcolorcode);
								elementPojo.getPagePojo().get(PAGE_POSITION == 39 ? 0
										: (PAGE_POSITION == 105) ? 1 : 0)
										.getTextPojo().get(0)
										.setFontcolor(textcolorcode);
							}
						}
					}
				} else {

					for (int i = 0; i < pagePojoList.size(); i++) {
						for (int bgindex = 0; bgindex < pagePojoList.get(i)
								.getBackGroundPojo().size(); bgindex++) {
							pagePojoList.get(i).getBackGroundPojo()
									.get(bgindex).setSource(imagePath);
							if (!imagePath.contains("theme_imges/")) {
								pagePojoList.get(i).getBackGroundPojo()
										.get(bgindex).setOwner("user");
							} else if (imagePath.contains("theme_imges/")) {
								pagePojoList.get(i).getBackGroundPojo()
										.get(bgindex).setOwner("admin");
							}

							try {
								if (!localFlagImage.equals("")) {
									pagePojoList.get(i).getBackGroundPojo()
											.get(bgindex)
											.setUniCode(localFlagImage);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
				front_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 0, true, 39, true);
				back_hcover_img = loadBitampLayout(metricesWidth / 2,
						metricesHeight, 1, true, 105, true);

				if (pageHeight != 0 && pageWidth != 0) {
					getBackThumbnailBitmap();
					getCoverThumbnailBitmap();
				} else {
					getBackThumbnailBitmap();
					getCoverThumbnailBitmap();
				}
				tadapter.notifyDataSetChanged();
				break;

			default:
				break;
			}

			// Every event ends with a cover redraw, an adapter refresh and a curl resume. An
			// exception earlier in the method skips all three.
			LoadCanvasForCover();
			tadapter.notifyDataSetChanged();
			mCurlView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void enableClick() {
		try {
			add_photosview.setOnClickListener(this);
			bg_colorView.setOnClickListener(this);
			border_colorView.setOnClickListener(this);
			text_changeView.setOnClickListener(this);
			backbt.setOnClickListener(this);
			applyTextView.setOnClickListener(this);
			undoTextView.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private LinkedList<String> parpageGalleryListStack;
	Gson gson;
	Type listGallery, list1;


	@Override
	public void insertInStackParpageGalleryBeans(List<GalleryBean> list) {
		try {
			// The stack holds at most six snapshots. Adds are plain up to a size of six; after
			// that the oldest is dropped before each add, so the size stays at six.
			if (parpageGalleryListStack.size() <= 5) {
				parpageGalleryListStack.add(gson.toJson(list, listGallery));
			} else {
				parpageGalleryListStack.removeFirst();
				parpageGalleryListStack.add(gson.toJson(list, listGallery));
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		} catch (Error e) {
			System.out.println("Error = " + e);
		}
	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> list) {
		try {
			// A right label equal to the front-cover text selects the front stack. Any other
			// label, including an empty one, goes to the back-cover stack. Both stacks keep the
			// same six-entry cap.
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))) {
				if (coverGalleryListStack.size() <= 5) {
					coverGalleryListStack.add(gson.toJson(list, listGallery));
				} else {
					coverGalleryListStack.removeFirst();
					coverGalleryListStack.add(gson.toJson(list, listGallery));
				}
			} else {
				if (backCoverGalleryListStack.size() <= 5) {
					backCoverGalleryListStack
							.add(gson.toJson(list, listGallery));
				} else {
					backCoverGalleryListStack.removeFirst();
					backCoverGalleryListStack
							.add(gson.toJson(list, listGallery));
				}
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	private List<LayoutBean> layoutList;


	/**
	 * Applies the scale type of changedImagePojo to the matching images of
	 * the given page (view tag 9 = odd page list, 10 = even page list).
	 */
	private void imageScaleTypeChange(int position, int viewTag) {
		ParpageBean parpageBean = null;
		try {
			boolean checkPager = false;
			switch (viewTag) {
			case 9:
				// Tag 9 reads the odd list at position - 1, so position 0 throws and is caught.
				// Any tag other than 9 or 10 leaves parpageBean null, and the page is not changed.
				parpageBean = oodArrayList.get(position - 1);
				break;

			case 10:
				parpageBean = evenArrayList.get(position);
				checkPager = true;
				break;
			}

			PagePojo pagePojo = parpageBean.getPagePojo();
			List<ImagePojo> imagePojoList = pagePojo.getImagePojo();
			StringBuffer portrait_landScape_tobe_passed = new StringBuffer();
			for (int i = 0; i < imagePojoList.size(); i++) {
				ImagePojo imgPojo = imagePojoList.get(i);

				// Every image whose source matches, ignoring case, takes the new scale type, not
				// only the first match.
				if (imgPojo.getSource().equalsIgnoreCase(
						changedImagePojo.getSource())) {
					imgPojo.setScaleType(changedImagePojo.getScaleType());
					imagePojoList.set(i, imgPojo);
				}
			}
			pagePojo.setImagePojo(imagePojoList);

			if (checkPager) {
				evenArrayList.set(position, parpageBean);
			} else {
				oodArrayList.set(position - 1, parpageBean);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	@Override
	public void onUpdateCurlVisiblity(Boolean curlState) {
		System.out.println(" curlState "+curlState);

		try {
			// Views are only changed on the UI thread, so the change is posted there.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Only a false state hides the curl views; true changes nothing. A null
					// curlState throws inside the Runnable, outside this try.
					if (!curlState) {
						curlParent_Layout.setVisibility(View.GONE);
						mCurlView.setVisibility(View.GONE);
					}
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
