package com.zenbetec.eu;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.LayoutBean;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;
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
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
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

public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface,
        Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener,
        View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	private Context mContext;
	private CurlView mCurlView;
	private Bitmap front_sCover_img;
	private ImageView backbt;
	public static ImageView editImage;
	private ImageView applyTextView;
	private Boolean IsTextBtn_Status = true;
	private boolean isEditAlertVisible = false;
	private List<PagePojo> list;
	private List<GalleryBean> parentList;
	private LinkedList<String> parpageGalleryListStack;
	Type listGallery;
	Type list1;
	Gson gson;
	
	private List<LayoutBean> layoutList;

	public HashMap<String, Object> genrateTempletNew() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String strTemplet = "";
		TemplatePojo pojo1 = new TemplatePojo();
		TemplatePojo pojo3 = null;   
		
		// All three names end up referring to the same templatePojo object. The TemplatePojo
		// created above is replaced here, and pojo3 edits pojo1's object.
		TemplatePojo pojo2 =
		pojo3 =	pojo1 = templatePojo;

		try {
			// for adding again same parpage of front cover and back cover
			ParpageBean parpageBean1 = new ParpageBean();
			// The front cover is the first even entry and the back cover is the last odd entry.
			// Both are kept so they can be put back once the inner pages are built.
			parpageBean1.setPagePojo(evenArrayList.get(0).getPagePojo());
			ParpageBean parpageBean2 = new ParpageBean();
			parpageBean2.setPagePojo(oodArrayList.get(oodArrayList.size() - 1)
					.getPagePojo());
			parentArrayList.clear();
			evenArrayList.remove(0);
			oodArrayList.remove(oodArrayList.size() - 1);
			// Pages are interleaved as odd then even, but only while i is within the even list.
			// With 3 entries in each list the order is odd0, even0, odd1, even1, odd2, even2. An
			// odd entry past the even list's length is never added.
			for (int i = 0; i < evenArrayList.size(); i++) {
				if (oodArrayList.size() - 1 >= i) {
					parentArrayList.add(oodArrayList.get(i));
				}
				if (evenArrayList.size() - 1 >= i) {
					parentArrayList.add(evenArrayList.get(i));
				}
			}
			
			pojo1.setLayoutPojo(setLayoutTag(parentArrayList, pojo1));
			// The deep copy is taken before the isCalculate branch changes the shared template, so
			// "default" keeps the uncalculated layout.
			pojo2 = (TemplatePojo) utility.deepClone(pojo1);
			 
			if (isCalculate) {
				parentArrayList = new ArrayList<>(calculateAndSetValue(parentArrayList,
						parentPageWidth, parentPageHeight));
				// Slot 0 of elementPojo holds the front cover and slot 1 the back cover.
				// manageCoverLayout reads them in the same order.
				elementPojo.getPagePojo().set(0, parpageBean1.getPagePojo());
				elementPojo.getPagePojo().set(1, parpageBean2.getPagePojo());
				ElementPojo calculatedElementPojo = utility.calculateAndSetValueHardCover(
						elementPojo, spreadW / 2, spreadH, canvas_width);
				pojo3.setElementPojo(utility.createCoverPageNode(calculatedElementPojo));
				pojo3.setLayoutPojo(setLayoutTag(parentArrayList, pojo3));
				strTemplet = utility.creatXML(pojo3, true);
			}
			
			// "cal" stays an empty string unless isCalculate is set. "default" always holds the
			// deep copy.
			map.put("cal", strTemplet);
			map.put("default", pojo2);

			// added again same parpage of front cover and back cover
			parentArrayList.clear();
			evenArrayList.add(0, parpageBean1);
			oodArrayList.add(oodArrayList.size(), parpageBean2);
			for (int i = 0; i < evenArrayList.size(); i++) {
				if (oodArrayList.size() - 1 >= i) {
					parentArrayList.add(oodArrayList.get(i));
				}
				if (evenArrayList.size() - 1 >= i) {
					parentArrayList.add(evenArrayList.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public LayoutPojo setLayoutTag(List<ParpageBean> parpageBean,
			TemplatePojo templatePojo) {
		// This changes and returns the template's own LayoutPojo. Texts are rewritten in place on
		// the shared page objects, so the caller's ParpageBeans see the change too.
		LayoutPojo layoutPojo = templatePojo.getLayoutPojo();

		List<PagePojo> pagePojoList = new ArrayList<PagePojo>();
		for (int i = 0; i < parpageBean.size(); i++) {
			PagePojo pagePojo = parpageBean.get(i).getPagePojo();
			// re-wrap each default text in CDATA
			List<TextPojo>  textPojoList = pagePojo.getTextPojo();
			for(int ii=0;ii<textPojoList.size();ii++){
				TextPojo textPojo = textPojoList.get(ii);
				String defaultText = textPojo.getDefaultText();
				// CDATA is removed before it is added, so calling this more than once, as
				// genrateTempletNew does, still leaves a single wrapper. Trimming after wrapping
				// only strips whitespace outside the wrapper.
				defaultText = utility.removeCDATA(defaultText);				
				defaultText = utility.addCDATA(defaultText);
				defaultText = defaultText.trim();
				defaultText = defaultText.trim();
				textPojo.setDefaultText(defaultText);
			}
			pagePojoList.add(pagePojo);
		}
		layoutPojo.setPagePojo(pagePojoList);
		return layoutPojo;
	}

	// /// Text add
	@Override
	public void onTextPrePrefrence(String text, int pageIndex) {
		try {
			mCurlView.onPause();
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			// Case 9 is the left page at carousel index pageindexvalue*2-1 and case 10 is the
			// right page at pageindexvalue*2. For example, pageindexvalue 3 gives 5 and 6. A
			// missing carousel entry is only logged, and the text is still stored.
			switch (pageIndex) {
			case 9:
				try {
					carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
				} catch (Exception example) {
					example.printStackTrace();
				}
				LeftText = text;
				break;
			case 10:
				try {
					carouselArr.get((pageindexvalue * 2)).setCreated(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				RightTxt = text;
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void manageLeftBt() {
		try {
			// Left pages come from oodArrayList at the curl index minus one, so on index 0 there
			// is no left page and nothing happens.
			int leftPageIndex = mCurlView.getCurrentIndex() - 1;
			if (leftPageIndex >= 0) {
				right_layout.setVisibility(View.GONE);
				if (left_layout.getVisibility() == View.VISIBLE) {
					left_layout.setVisibility(View.GONE);
					fOpenEditableFramelayout = null;
					if (leftIndexText
							.getText()
							.toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext)))) {
						rightLayoutImageView.setVisibility(View.INVISIBLE);
					} else {
						rightLayoutImageView.setVisibility(View.VISIBLE);
					}

					ParpageBean default_left_bean = oodArrayList
							.get(leftPageIndex);
					StringBuffer stringBuffer = new StringBuffer();
					// The orientation key is the orientations of the page's images joined in
					// order.
					for (int i = 0; i < default_left_bean.getPagePojo()
							.getImagePojo().size(); i++) {
						stringBuffer.append(default_left_bean.getPagePojo()
								.getImagePojo().get(i).getOrientaion());
					}
					rightLayout(stringBuffer.toString(),
							default_left_bean.getPagePojo());
					leftLayout(stringBuffer.toString(),
							default_left_bean.getPagePojo());
				} else {
					rightLayoutImageView.setVisibility(View.INVISIBLE);
					left_layout.setVisibility(View.VISIBLE);
					fOpenEditableFramelayout = left_layout;
					ParpageBean default_left_bean = oodArrayList
							.get(leftPageIndex);
					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < default_left_bean.getPagePojo()
							.getImagePojo().size(); i++) {
						stringBuffer.append(default_left_bean.getPagePojo()
								.getImagePojo().get(i).getOrientaion());
					}
					// While IsTextBtn_Status is set, both panels stay hidden and only
					// lpOrientation is recorded.
					if (IsTextBtn_Status) {
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						fOpenEditableFramelayout = null;
						lpOrientation = stringBuffer.toString();
					} else {
						leftLayout(stringBuffer.toString(),
								default_left_bean.getPagePojo());
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void manageRightBt() {
		try {
			// Right pages come from evenArrayList at the curl index itself. Index 0 hides the left
			// arrow image.
			int rightPageIndex = mCurlView.getCurrentIndex();
			if (rightPageIndex < evenArrayList.size()) {
				left_layout.setVisibility(View.GONE);
				if (right_layout.getVisibility() == View.VISIBLE) {
					right_layout.setVisibility(View.GONE);
					fOpenEditableFramelayout = null;
					if (rightPageIndex == 0) {
						leftLayoutImageView.setVisibility(View.INVISIBLE);
					} else {
						leftLayoutImageView.setVisibility(View.VISIBLE);
					}
				} else {
					right_layout.setVisibility(View.VISIBLE);
					fOpenEditableFramelayout = right_layout;
					leftLayoutImageView.setVisibility(View.INVISIBLE);
					if (PAGE_POSITION == 74) {
						manageCoverLayout();
					} else {
						ParpageBean default_right_bean = evenArrayList
								.get(rightPageIndex);
						StringBuffer stringBuffer = new StringBuffer();
						for (int i = 0; i < default_right_bean.getPagePojo()
								.getImagePojo().size(); i++) {
							stringBuffer.append(default_right_bean
									.getPagePojo().getImagePojo().get(i)
									.getOrientaion());
						}
						if (IsTextBtn_Status) {
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
							lpOrientation = stringBuffer.toString();
						} else {
							rightLayout(stringBuffer.toString(),
									default_right_bean.getPagePojo());
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void manageCoverLayout() {
		try {
			List<PagePojo> pagePojoList = elementPojo.getPagePojo();
			PagePojo pagePojo = null;
			// The front-cover label on the right is checked first, then the back-cover label on
			// the left. If neither matches, pagePojo stays null, the loop below throws, and the
			// swallowed exception leaves the panels unchanged.
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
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
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < pagePojo.getImagePojo().size(); i++) {
				stringBuffer
						.append(pagePojo.getImagePojo().get(i).getOrientaion());
			}
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
				if (IsTextBtn_Status) {
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					lpOrientation = stringBuffer.toString();
				} else {
					rightLayout(stringBuffer.toString(), pagePojo);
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
					lpOrientation = stringBuffer.toString();
				} else {
					leftLayout(stringBuffer.toString(), pagePojo);
				}
			}
		} catch (Exception e) {
		}
	}

	public void setElementPojoChangeImageScaleType(int containerNumberOfPage,
			int imagecurrentcode, int parentpageindex) {
		try {
			// 97 selects CENTER_INSIDE and 95 selects CENTER_CROP. Any other code changes nothing
			// but still resumes the curl view. A bad index skips the resume.
			switch (imagecurrentcode) {
			case 97:
				elementPojo.getPagePojo()
						.get(parentpageindex).getImagePojo()
						.get(containerNumberOfPage)
						.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				break;
			case 95:
				elementPojo.getPagePojo()
						.get(parentpageindex).getImagePojo()
						.get(containerNumberOfPage)
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			default:
				break;
			}
			mCurlView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDoublePressed(int pageIndex, int containerIndex, int scaleValue,
			int rotationtype) {
		// Double presses do nothing while the edit image is hidden.
		if (editImage.getVisibility() == View.GONE) {
			return;
		}
		// The flag allows only one enable-edit dialog to be shown while it is set.
		if (!isEditAlertVisible) {
			isEditAlertVisible = true;
			showAlertDialogToShowMessage(utility.getString(
					Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)), utility.getString(
					Constant.Preview_enableedit_message,pref.getCheckedRadioButtonName(mContext)), utility.getString(
					Constant.Preview_enableedit_ok,pref.getCheckedRadioButtonName(mContext)), utility.getString(
					Constant.Preview_enableedit_cancel,pref.getCheckedRadioButtonName(mContext)),
					(byte) 102);
		}
	}

	public PagePojo getPageLyout(String orientaion, String layoutId) {

		XmlParser parser = new XmlParser();
		List<LayoutBean> layoutBeanList = new ArrayList<LayoutBean>();
		layoutBeanList = dataBase.getLayout(orientaion,
				pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
				layoutId,false);
		List<List<PagePojo>> list = new ArrayList<List<PagePojo>>();
		try {
			for (int i = 0; i < layoutBeanList.size(); i++) {
				list.add(parser.parse(layoutBeanList.get(i).getLayoutXml(),
						layoutId, mContext, layoutList.get(i).getLayoutId()));
			}
		} catch (XmlPullParserException e) {
			// A parse error stops the loop, and any lists parsed before it are still used.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		PagePojo pojo = null;
		Random generator = new Random();
		// The random pick is repeated once per parsed layout list and the last pick wins. Null is
		// returned when there are no layouts, when parsing fails before the first list, or when
		// the chosen list is empty.
		for (int k = 0; k < list.size(); k++)
			if (list.size() > 0) {
				List<PagePojo> pagePojo = list.get(generator.nextInt(list
						.size()));
				if (pagePojo.size() > 0) {
					pojo = pagePojo.get(generator.nextInt(pagePojo.size()));
				}
			}
		return pojo;
	}

	/**
	 * Setting Cover Gallery Beans
	 */
	public void setStackCoverGalleryBeans() {
		try {
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
				// The front cover is chosen by the right label; otherwise the back cover is used.
				// The newest snapshot is restored and popped, so undo is last in, first out. An
				// empty stack leaves the item list untouched.
				if (coverGalleryListStack != null
						&& coverGalleryListStack.isEmpty() == false) {
					globalState.getCoverItemList().clear();
					List<GalleryBean> list = new ArrayList<GalleryBean>();
					String stackGalleryList = coverGalleryListStack.getLast();
					list = gson.fromJson(stackGalleryList, listGallery);
					globalState.getCoverItemList().addAll(list);
					coverGalleryListStack.removeLast();
				} else if (coverGalleryListStack != null) {
					int stackSize = coverGalleryListStack.size();
				}
			} else {
				if (backCoverGalleryListStack != null
						&& backCoverGalleryListStack.isEmpty() == false) {
					globalState.getBackCoverItemList().clear();
					List<GalleryBean> list = new ArrayList<GalleryBean>();
					String stackGalleryList = backCoverGalleryListStack
							.getLast();
					list = gson.fromJson(stackGalleryList, listGallery);
					globalState.getBackCoverItemList().addAll(list);
					backCoverGalleryListStack.removeLast();
				} else if (backCoverGalleryListStack != null) {
					int stackSize = backCoverGalleryListStack.size();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> list) {

		try {
			if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
				// New snapshots are added while size is 0 to 5, so the stack grows to 6. After
				// that the oldest is dropped before each add, so at most 6 snapshots are kept.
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
					backCoverGalleryListStack.add(gson.toJson(list,
							listGallery));
				}
			}

		} catch (Exception e) {
			System.out.println("Error = " + e);
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	@Override
	public void insertInStackParpageGalleryBeans(List<GalleryBean> list) {
		try {
			// The page gallery undo stack uses the same cap of 6 snapshots, dropping the oldest
			// first.
			if (parpageGalleryListStack.size() <= 5) {
				parpageGalleryListStack.add(gson.toJson(list, listGallery));
			} else {
				parpageGalleryListStack.removeFirst();
				parpageGalleryListStack.add(gson.toJson(list, listGallery));
			}
		} catch (Exception e) {
			System.out.println("Error = " + e);
		} catch (Error e) {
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
	
	public void updateAndInsertDB(List<Object> imageUrlList,	String INSERT_OR_UPDATE, int currentPrize, int qty,
			String projectName, String userJson, String project_code,String xmlString) {
		try {

			utility.setCurrentImageCount(evenArrayList, oodArrayList, null);
			String addPhotoGallery = gson.toJson(globalState.getAddPhotoIteList());
			List<PagePojo> pagePojo = elementPojo.getPagePojo(); 
			for (int i = 0; i < pagePojo.size(); i++) {
				PagePojo pagePojo1 = pagePojo.get(i); 
				List<TextPojo> textPojoList = pagePojo1.getTextPojo();
				for (int j = 0; j < textPojoList.size(); j++) {
					TextPojo textPojo = textPojoList.get(j);
					if (textPojo != null) {
						// A text marked as not existing that still holds the placeholder "text",
						// or one not marked 0 whose text is empty, is set to 1 before saving.
						if ((textPojo.isContainerExist() != 1 && textPojo
								.getDefaultText().equalsIgnoreCase("text"))
								|| (textPojo.isContainerExist() != 0 && textPojo
										.getDefaultText().equalsIgnoreCase(""))) {
							textPojo.setContainerExist(1);
						}
					} else {
						textPojo.setContainerExist(0);
					}
					textPojoList.set(j, textPojo);
				}
				pagePojo1.setTextPojo(textPojoList);
				pagePojo.set(i, pagePojo1);
			}
			elementPojo.setPagePojo(pagePojo); 

			int lastLayoutId = 0;
			
			// 2 is subtracted from the page count. For HF_PHOTOBOOK_REAL both lists are counted;
			// for other products parentArrayList is used, e.g. 12 entries give 10. lastLayoutId is
			// 0 and adds nothing.
			int totalPage = (evenArrayList.size() + oodArrayList.size());
			if(globalState.getProductListDetailBean().getProductSubCat().equalsIgnoreCase("HF_PHOTOBOOK_REAL")){
				totalPage = totalPage - 2;
			}else{
				totalPage = parentArrayList.size()-2;
			}
			
			
			if (INSERT_OR_UPDATE == Constant.INSERT) {
				dataBase.insertProject(imageUrlList, currentPrize,
						qty, projectName, userJson,
						productListDetailBean.getEN_Product_LabelText(),
						productListDetailBean.getWidth(),
						productListDetailBean.getHeight(),
						productListDetailBean.getBleed(),
						productListDetailBean.getPreview(),
						productListDetailBean.getProductCode(),
						xmlString,
						(0 + utility.getCurrentImageCount()), // Current
																// image
																// count
						totalPage + lastLayoutId, String.valueOf(pref
								.getThemeName()),
						productListDetailBean.getDE_Product_LabelText(),
						productListDetailBean.getJA_Product_LabelText(),
						productListDetailBean.getZH_TW_Product_LabelText(),
						productListDetailBean.getLayoutGroupCode(),
						addPhotoGallery, utility.getJsonOfBgImages(), parentList,1);

			} else if (INSERT_OR_UPDATE == Constant.UPDATE) {
				dataBase.updtaSaveProjectXml(project_code,
						imageUrlList,
						xmlString,
						(0 + utility.getCurrentImageCount()), 
						String.valueOf(pref.getThemeName()), addPhotoGallery,
						utility.getJsonOfBgImages(),productListDetailBean.getPreview(),1,
						totalPage + lastLayoutId);
				// On update the old cover thumbnail is deleted first. The save below then writes
				// the current front cover image under the same name.
				utility.deleteImageBitmap(mContext,
						Constant.COVER_THUMBNAIL, pref.getProjectName());
			}

			utility.saveImage(mContext, front_sCover_img,
					Constant.COVER_THUMBNAIL, pref.getProjectName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting parpage Beans
	 */
	public void setStackParpageGalleryBeans() {
		try {
			if (parpageGalleryListStack != null
					&& parpageGalleryListStack.isEmpty() == false) {
				globalState.get_galleryList().clear();
				List<GalleryBean> list = new ArrayList<GalleryBean>();
				String stackGalleryList = parpageGalleryListStack.getLast();
				list = gson.fromJson(stackGalleryList, listGallery);
				globalState.get_galleryList().addAll(list);
				parpageGalleryListStack.removeLast();
			} else if (parpageGalleryListStack != null) {
				int stackSize = parpageGalleryListStack.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
