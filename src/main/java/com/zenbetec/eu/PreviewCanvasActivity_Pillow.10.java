package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.PostCardPojo;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.parser.XmlParser;
import com.google.gson.Gson;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, LongPressInterface,
		GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener,
		FlipListener, AddPhotosInterface, View.OnLongClickListener,
		IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
	public static ImageView editImage;
	private static Bitmap imageBitmap;
	private static boolean isFlip;
	private ImageView applyTextView;
	private ImageView backBtn;
	private int hCoverWidth, hCoverHeight;
	private Bitmap imageBitmapToSaveInDb;
	private List<LayoutBean> layoutList;
	private List<PagePojo> list;

	private String lpOrientation;

	private ImageView mCanvasImage;
	private Context mContext;
	private GestureDetectorCompat mDetector;
	private LinkedList<String> perPageEvenBeansStack;
	private LinkedList<String> perPageGalleryListStack;
	private boolean isSave;
	private boolean isPortrait;

	private boolean mAnimateOn;

	private Boolean IsTextBtn_Status;
	public PostCardPojo gCardPojo;
	Gson gson;
	Type list1;
	Type listGallery;

	public HashMap<String, Object> genrateTempletNew() {
		TemplatePojo tPojo = new TemplatePojo();
		TemplatePojo compDefault = new TemplatePojo();
		// tPojo is the shared templatePojo, not a copy, so every setLayoutPojo below changes the
		// template seen elsewhere.
		tPojo = templatePojo;
		HashMap<String, Object> map = new HashMap<>();
		try {
			List<ParpageBean> tempparpagebean = evenArrayList;
			String mInsidePageCanvasXml = "";
			if (productTypes.equals("CARD-SINGLE")) {
				List<ParpageBean> plist = new ArrayList<>();
				plist.add(evenArrayList.get(0));
				tempparpagebean = savePostCardBackSideDataToDB(plist.get(0));
			}
			evenArrayList = tempparpagebean;
			tPojo.setLayoutPojo(setLayoutTag(evenArrayList, tPojo));
			// The snapshot is taken before calculateAndSetValue runs, so "default" holds the
			// uncalculated layout even though tPojo is changed afterwards.
			compDefault = (TemplatePojo) utility.deepClone(tPojo);
			if (isCalculate) {
				List<ParpageBean> plist = new ArrayList<>();
				plist.add(evenArrayList.get(0));
				plist = calculateAndSetValue(plist, parentPageWidth,
						parentPageHeight);
				evenArrayList.set(0, plist.get(0));
				LayoutPojo layoutPojo = setLayoutTag(evenArrayList, tPojo);
				// Post card: put the calculated stamp image on every back side and pair each back side with a front copy
				if (productTypes.equals("CARD-SINGLE")) {
					if (evenArrayList.size() > 1) {
						List<ParpageBean> plist1 = new ArrayList<>();
						// The back side is deep-cloned before calculation so evenArrayList keeps
						// its own back page untouched until the stamp is copied in.
						plist1.add((ParpageBean) utility
								.deepClone(evenArrayList.get(1)));
						plist1 = calculateAndSetValue(plist1, parentPageWidth,
								parentPageHeight);
						for (int j = 1; j < evenArrayList.size(); j++) {
							for (int k = 0; k < evenArrayList.get(j)
									.getPagePojo().getImagePojo().size(); k++) {
								ImagePojo img = (ImagePojo) evenArrayList.get(j)
										.getPagePojo().getImagePojo().get(k);
								if (img.getTypeInternal().equals("image_stamp")) {
									for (int a = 0; a < plist1.get(0).getPagePojo().getImagePojo().size(); a++) {
										ImagePojo imgp = (ImagePojo) plist1.get(0)
												.getPagePojo().getImagePojo()
												.get(a);
										if (imgp.getTypeInternal().equals("image_stamp")) {
											// When the calculated back side holds several
											// image_stamp entries, each one overwrites the same
											// slot, so the last one wins. Every back side ends up
											// holding the same ImagePojo instance.
											evenArrayList.get(j).getPagePojo().getImagePojo().set(k, plist1.get(0).getPagePojo().getImagePojo().get(a));
										}
									}
								}
							}
						}
					}
					// Builds front/back pairs, one pair per back side. For example, 3 pages
					// (front, back1, back2) become 4: front, back1, front copy, back2. With only a
					// front page this list stays empty.
					List<ParpageBean> forntandback = new ArrayList<>();
					ParpageBean pb = evenArrayList.get(0);
					for (int c = 1; c < evenArrayList.size(); c++) {
						ParpageBean bcontainer = (ParpageBean) utility
								.deepClone(pb);
						// The first front copy keeps the original page id. Later copies get a
						// fresh id so no two pages in the pair list share one.
						if (c > 1) {
							bcontainer.getPagePojo().setPageId(
									utility.getUniCode());
						}
						forntandback.add(bcontainer);
						forntandback.add(evenArrayList.get(c));
					}
					layoutPojo = setLayoutTag(forntandback, tPojo);
				}
				tPojo.setLayoutPojo(layoutPojo);
				mInsidePageCanvasXml = utility.creatXML(tPojo, true);
			}
			// "cal" is an empty string unless isCalculate is set. After an exception the map may
			// be missing either key.
			map.put("cal", mInsidePageCanvasXml);
			map.put("default", compDefault);
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public LayoutPojo setLayoutTag(List<ParpageBean> pBeans,
			TemplatePojo templatePojo) {
		// Changes the template's own LayoutPojo and each page's TextPojo objects in place, then
		// returns that same LayoutPojo.
		LayoutPojo layoutPojo = templatePojo.getLayoutPojo();
		List<PagePojo> pagegPojos = new ArrayList<>();
		for (int i = 0; i < pBeans.size(); i++) {
			ParpageBean pageBean = pBeans.get(i);
			PagePojo pagePojo = pageBean.getPagePojo();
			List<TextPojo> texPojos = pagePojo.getTextPojo();
			for (TextPojo textPojo : texPojos) {
				String text = textPojo.getDefaultText();
				text = utility.removeCDATA(text);
				text = utility.addCDATA(text).trim().trim();
				textPojo.setDefaultText(text);
			}
			pagePojo.setTextPojo(texPojos);
			pagegPojos.add(pagePojo);
		}
		layoutPojo.setPagePojo(pagegPojos);
		return layoutPojo;
	}

	@Override
	public void onTextPrePrefrence(String text, int editOption) {
		try {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			// Only option 10 stores the text. Every option shows it as a toast.
			if (editOption == 10) {
				RightTxt = text;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void manageRightBt() {
		try {
			if (evenArrayList.size() > 0) {
				if (right_layout.getVisibility() == View.VISIBLE) {
					right_layout.setVisibility(View.GONE);
					fOpenEditableFramelayout = null;
				} else {
					right_layout.setVisibility(View.VISIBLE);
					fOpenEditableFramelayout = right_layout;
					ParpageBean parpageBean = evenArrayList.get(0);
					StringBuffer buffer = new StringBuffer();
					// The orientation key is the orientations of all page-0 images joined in
					// order.
					for (int i = 0; i < parpageBean.getPagePojo()
							.getImagePojo().size(); i++) {
						buffer.append(((ImagePojo) parpageBean.getPagePojo().getImagePojo()
								.get(i)).getOrientaion());
					}
					// With the text button active, the panel is closed again right away and only
					// the orientation key is kept.
					if (IsTextBtn_Status) {
						right_layout.setVisibility(View.GONE);
						lpOrientation = buffer.toString();
						fOpenEditableFramelayout = null;
					} else {
						rightLayout(buffer.toString(), parpageBean.getPagePojo());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PagePojo getPageLyout(String name, String pagecode) {
		PagePojo rpagePojo = null;
		XmlParser xmlParser = new XmlParser();
		List<List<PagePojo>> pagePojos = new ArrayList<List<PagePojo>>();
		List<LayoutBean> layoutList = dataBase.getLayout(name,
				pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), pagecode,
				false);
		try {
			for (int i = 0; i < layoutList.size(); i++) {
				pagePojos.add(xmlParser.parse(layoutList.get(i).getLayoutXml(),
						pagecode, mContext, this.layoutList.get(i)
								.getLayoutId()));
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The draw is repeated once per parsed group and only the last draw is returned. The
		// result is null when nothing was parsed or the last drawn group is empty.
		for (int i = 0; i < pagePojos.size(); i++) {
			if (pagePojos.size() > 0) {
				List<PagePojo> pagePojo = pagePojos.get(new Random()
						.nextInt(pagePojos.size()));
				if (pagePojo.size() > 0) {
					rpagePojo = pagePojo.get(new Random().nextInt(pagePojo
							.size()));
				}
			}
		}
		return rpagePojo;
	}

	public void enableClick() {
		try {
			add_photosview.setOnClickListener(this);
			bg_colorView.setOnClickListener(this);
			border_colorView.setOnClickListener(this);
			text_changeView.setOnClickListener(this);
			backBtn.setOnClickListener(this);
			applyTextView.setOnClickListener(this);
			undoTextView.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateAndInsertDB(List<Object> xmlLayoutList, String upDateType,
			int isCalcIe, int projectStatus, String projectName,
			String projectDis, String projectID, String filePatrh,
			String previousPath) {
		try {
			int hasAddressId1 = 1;
			int designFile2 = 0;
			if (productTypes.equals("CARD-SINGLE")) {
				/* FOR ADRESSBOOK ADRESS */
				hasAddressId1 = 0;
				// Postcards start at 0 addresses and count the address entries. Other products
				// always pass 1.
				if (gCardPojo.getTextAddress() != null
						&& gCardPojo.getTextAddress().size() > 0) {
					hasAddressId1 = gCardPojo.getTextAddress().size();
				}
				try {
					for (int j = 0; j < evenArrayList.get(1).getPagePojo().getImagePojo().size(); j++) {
						ImagePojo img = (ImagePojo) evenArrayList.get(1).getPagePojo().getImagePojo().get(j);
						if (img.getSource() != null
								&& !img.getSource().equalsIgnoreCase("") && img.getTypeInternal() != null
								&& img.getTypeInternal().equalsIgnoreCase("image_stamp")) {
							// The count passed on is page-0 images plus this flag. For example, 2
							// photos and a stamp with a source give 3.
							designFile2 = 1;
						}
					}
				} catch (Exception e) {
					// without a readable back side the stamp is not counted
				}

			}
			String addPhotoGson = gson.toJson(globalState.getAddPhotoIteList());
			if (upDateType.equalsIgnoreCase(Constant.INSERT)) {
				dataBase.insertProject(xmlLayoutList, isCalcIe,
						projectStatus, projectName, projectDis,
						productListDetailBean.getEN_Product_LabelText(),
						productListDetailBean.getWidth(),
						productListDetailBean.getHeight(),
						productListDetailBean.getBleed(),
						productListDetailBean.getPreview(),
						productListDetailBean.getProductCode(), filePatrh,
						evenArrayList.get(0).getPagePojo().getImagePojo()
								.size()
								+ designFile2, 1, pref.getThemeName() + "",
						productListDetailBean.getDE_Product_LabelText(),
						productListDetailBean.getJA_Product_LabelText(),
						productListDetailBean.getZH_TW_Product_LabelText(),
						productListDetailBean.getLayoutGroupCode(),
						addPhotoGson, previousPath, null, hasAddressId1);
			} else if (upDateType.equalsIgnoreCase(Constant.UPDATE)) {
				dataBase.updtaSaveProjectXml(
						projectID,
						xmlLayoutList,
						filePatrh,
						evenArrayList.get(0).getPagePojo().getImagePojo()
								.size()
								+ designFile2, pref.getThemeName() + "",
						addPhotoGson, previousPath, productListDetailBean
								.getPreview(), hasAddressId1, 1);
				// On update, the old cover thumbnail is deleted before the new one is written
				// below.
				utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL,
						pref.getProjectName());
			}
			if (productTypes.equals("MOUSEPAD")) {
				// isSave is true only while the mousepad bitmap is rendered for the thumbnail.
				isSave = true;
				Bitmap imageBitmapToSaveInDb = loadBitmapLayoutNew(
						hCoverWidth, hCoverHeight);
				utility.saveImage(mContext,
						getBitmapT0Show(1, imageBitmapToSaveInDb),
						Constant.COVER_THUMBNAIL, pref.getProjectName());
				isSave = false;
			} else if (Constant.ALLCANVAS.contains(productTypes)) {
				// Once this bitmap is set it is reused, so later canvas saves write the same
				// thumbnail.
				if (imageBitmapToSaveInDb == null) {
					imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);
				}
				utility.saveImage(mContext, imageBitmapToSaveInDb,
						Constant.COVER_THUMBNAIL, pref.getProjectName());
			} else if (productTypes.equals("PILLOW")) {
				utility.saveImage(
						mContext,
						getBitmapT0Show(1, pillowViewMode(imageBitmap)),
						Constant.COVER_THUMBNAIL, pref.getProjectName());
			} else {
				utility.saveImage(mContext, getBitmapT0Show(1, imageBitmap),
						Constant.COVER_THUMBNAIL, pref.getProjectName());
			}
			// The preview is redrawn only outside calculation mode and while the edit image is
			// hidden.
			if (!isCalculate&&editImage.getVisibility() == View.GONE) {
				Bitmap bitmap = loadBitmapLayoutNew(hCoverWidth,
						hCoverHeight);
				imageBitmap = bitmap;
				if (isPortrait) {
					setImageView();
				}
				if (mAnimateOn) {
					animateView(getBitmapT0Show(0, imageBitmap));
				} else {
					Bitmap loadingDefaultBitmap = getBitmapT0Show(0, imageBitmap);
					mCanvasImage.setImageBitmap(loadingDefaultBitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// FOR UNDO FUNCTION
	@Override
	public void insertInStackParpageBeans(List<ParpageBean> pbeans) {
		try {
			// The check is <= 5, so up to 6 snapshots are kept; the 7th push drops the oldest.
			// Snapshots are stored as JSON so later edits to the live pages cannot alter them.
			if (perPageEvenBeansStack.size() <= 5) {
				undoTextView.setTextColor(getResources().getColor(R.color.blue));

				perPageEvenBeansStack.add(gson.toJson(pbeans, list1));
			} else {
				perPageEvenBeansStack.removeFirst();
				perPageEvenBeansStack.add(gson.toJson(pbeans, list1));
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		}
	}

	public void setStackParpageBeans() {
		try {
			if (perPageEvenBeansStack != null
					&& !perPageEvenBeansStack.isEmpty()) {
				// The live list is cleared and refilled rather than replaced, so holders of
				// evenArrayList see the restored pages.
				evenArrayList.clear();
				List<ParpageBean> pBeans = new ArrayList<>();
				pBeans = gson.fromJson(perPageEvenBeansStack.getLast(), list1);
				evenArrayList.addAll(pBeans);
				perPageEvenBeansStack.removeLast();
			} else {
				if (perPageEvenBeansStack == null
						|| perPageEvenBeansStack.size() == 0) {
				} else {
					undoTextView.setTextColor(getResources().getColor(
							R.color.black));
				}
				Log.i("Stack Empty", "UNDO DONE");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// FOR UNDO FUNCTION
	@Override
	public void insertInStackParpageGalleryBeans(List<GalleryBean> gBeans) {
		try {
			// Same cap as the page stack: at most 6 gallery snapshots, with the oldest dropped
			// first.
			if (perPageGalleryListStack.size() <= 5) {
				perPageGalleryListStack.add(gson.toJson(gBeans, listGallery));

			} else {
				perPageGalleryListStack.removeFirst();
				perPageGalleryListStack.add(gson.toJson(gBeans, listGallery));
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		}
	}

	public void setStackParpageGalleryBeans() {
		try {
			if (perPageGalleryListStack != null
					&& !perPageGalleryListStack.isEmpty()) {
				// The shared gallery list is refilled in place, and the used snapshot is popped so
				// the next undo goes one step further back.
				globalState.get_galleryList().clear();
				List<GalleryBean> galleryBeans = new ArrayList<>();
				galleryBeans = gson.fromJson(perPageGalleryListStack.getLast(),
						listGallery);
				globalState.get_galleryList().addAll(galleryBeans);
				perPageGalleryListStack.removeLast();
			} else if (perPageGalleryListStack != null) {
				perPageGalleryListStack.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Called when a touch event is dispatched to a view. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!productTypes.equals("CARD-SINGLE")) {
			this.mDetector.onTouchEvent(event);
		} else {
			// On postcards, double taps are ignored on the back layout. The listener change takes
			// effect from the next event, because onTouchEvent runs first.
			if (v.getId() != R.id.rl_backlayout) {
				this.mDetector.onTouchEvent(event);
				this.mDetector.setOnDoubleTapListener(this);
			} else {
				this.mDetector.onTouchEvent(event);
				this.mDetector.setOnDoubleTapListener(null);
			}
		}
		// Always consumes the touch, so the view's own click handling does not receive it.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i(this.getClass().getSimpleName(), "onFling");
		if (productTypes.equals("CARD-SINGLE")) {
			// Any fling flips the postcard, whatever its direction or speed.
			flipPostCard();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Photo switching opens only while no edit image is shown, no flip is running and the top
		// menu is closed.
		if (editImage.getVisibility() == View.GONE&& !isFlip && !isTopmenu) {
			try {
				PhotoSwitchContainerSlider(0, (int) e.getX(), (int) e.getY());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}
	
}
