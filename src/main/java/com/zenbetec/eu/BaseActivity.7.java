package com.zenbetec.eu;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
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

/**
 * Shared editing state for product pages and covers. The methods here read globalState, pref,
 * dataBase, the page lists and elementPojo without null checks, so these must be set before any
 * call.
 */
public abstract class BaseActivity extends FragmentActivity implements
		LogFileInterface, Communicator{
	protected ImagePojo changedImagePojo;
	protected List<PagePojo> listEdit = new ArrayList<PagePojo>();
	
	protected List<PagePojo> bitmapArrayListEdit = new ArrayList<PagePojo>();
	protected List<List<PagePojo>> arrayListEdit = new ArrayList<List<PagePojo>>();

	public XmlParser parser;
	/**
	 * Static, so it is shared by every instance. removeImageStamp reads it as an index into the
	 * page's image list.
	 */
	public static int imagePosition;
	public DataBaseHandler dataBase;
	protected PagePojo coverPage = null;
	protected ElementPojo elementPojo;
	protected int spradType;
	protected Context mContext;
	public ImagePojo imagePojoForStemp;
	
	protected String layoutType = null;
	
	
	protected List<ParpageBean> evenArrayList;
	protected List<ParpageBean> oodArrayList;
	protected List<GalleryBean> addphotosgalleryList;
	public GlobalState globalState;
	protected PreferencesUtil pref;
	protected int selectedPosition;
	protected Utility utility;
	
	
	
	/**
	 * Removes the image matching changedImagePojo from evenArrayList[position] and records it in
	 * the global photo list. It then re-lays the page from the orientations of the images left.
	 * Every exception is logged and swallowed.
	 */
	private void removeImageRight(int position) {
		try {
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			
			// This local shadows the layoutType field, so the field keeps its previous value.
			String layoutType = null;
			// remove image from front cover of softcover product
			if ((globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("SOFTBOOK-") && selectedPosition == 0 && position == 0)
					|| ((globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("SOFTBOOK") || Constant.ALLCALENDAR.contains(
									globalState.getProductListDetailBean()
											.getPreview()))
							&& selectedPosition == 0 && position == 0)) {
				// The softcover-front layout applies only to the first page, where
				// selectedPosition and position are both 0, of SOFTBOOK-, SOFTBOOK or calendar
				// products. Every other page uses "page".
				layoutType = "softcover-front";
			} else {
				layoutType = "page";
			}

			ParpageBean parpageBean = evenArrayList.get(position);

			List<ImagePojo> imagePojoList = null;
			imagePojoList = parpageBean.getPagePojo().getImagePojo();

			GalleryBean bean = new GalleryBean();
			addphotosgalleryList = new ArrayList<GalleryBean>();

			Boolean addToPhotoItem = false;
			for (int i = 0; i < imagePojoList.size(); i++) {
				ImagePojo imagePojo = imagePojoList.get(i);
				
				/*
				 * Look the image urls up in the database if an original image url is absent
				 * */
				if (imagePojo.getOriginalImageUrl() == null || imagePojo.getOriginalImageUrl().length() == 0 || changedImagePojo.getOriginalImageUrl() == null || changedImagePojo.getOriginalImageUrl().length() == 0) {
					

					// get(0) throws when the project has no row for the source. The outer catch
					// logs it, and the method stops before this image is removed.
					List<GalleryBean> tempList1 = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), imagePojo.getSource());
					List<GalleryBean> tempList2 = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(), changedImagePojo.getSource());
					
					imagePojo.setImage_url(tempList1.get(0).getImageUrl());
					changedImagePojo.setImage_url(tempList2.get(0).getImageUrl());
					
					if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(
							changedImagePojo.getOriginalImageUrl())
							&& imagePojo.getSource().equalsIgnoreCase(
									changedImagePojo.getSource())) {
						// Removing while iterating by index is safe only because the loop breaks
						// right after; without the break the next image would shift into slot i
						// and be skipped.
						imagePojoList.remove(imagePojo);

						bean.setImageUrl(imagePojo.getImage_url());
						bean.setImageName(imagePojo.getSource());
						bean.setFromWhere(imagePojo.getFromWhere());
						bean.setAlbumName(imagePojo.getAlbumName());
						bean.setOrientations(imagePojo.getOrientaion());
						bean.setAngle(imagePojo
								.getRotation());
						bean.setOriginalImageName(imagePojo
								.getOriginalImageName());
						bean.setOriginalImageUrl(imagePojo
								.getOriginalImageUrl());
						bean.setEditedImageUrl(imagePojo
								.getEditedImageUrl());

						// skip images that are already in the photo list
						for(int j = 0; j < globalState.getAddPhotoIteList().size(); j++){
							if(bean.getImageUrl().equalsIgnoreCase(globalState.getAddPhotoIteList().get(j).getImageUrl())){
								if(bean.getImageName().equalsIgnoreCase(globalState.getAddPhotoIteList().get(j).getImageName())){
									addToPhotoItem = true;
								} 
							}
						}
						
						// The photo list is capped at 50 by dropping the oldest entry, index 0,
						// before appending. For example, 50 entries become 49 and then 50 again
						// with the new bean.
						if (!addToPhotoItem || globalState.getAddPhotoIteList().size() ==0 ) {
							if(globalState.getAddPhotoIteList().size() >= 50){
								globalState.getAddPhotoIteList().remove(0);
							}
							// The current photo list is copied into a fresh list, the bean is
							// appended, and the copy replaces the global list.
							addphotosgalleryList
									.addAll(globalState.getAddPhotoIteList());
							addphotosgalleryList.add(bean);
							globalState.setAddPhotoIteList(addphotosgalleryList);
						}

						break;
					}
				}else{
				if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(
						changedImagePojo.getOriginalImageUrl())
						&& imagePojo.getSource().equalsIgnoreCase(
								changedImagePojo.getSource())) {
					imagePojoList.remove(imagePojo);
					// This branch evicts and appends without the duplicate check used when the
					// database lookup runs.
					if(globalState.getAddPhotoIteList().size() >= 50){
						globalState.getAddPhotoIteList().remove(0);
					}

					bean.setImageUrl(imagePojo.getImage_url());
					bean.setImageName(imagePojo.getSource());
					bean.setFromWhere(imagePojo.getFromWhere());
					bean.setAlbumName(imagePojo.getAlbumName());
					bean.setOrientations(imagePojo.getOrientaion());
					bean.setAngle(imagePojo
							.getRotation());
					bean.setOriginalImageName(imagePojo
							.getOriginalImageName());
					bean.setOriginalImageUrl(imagePojo
							.getOriginalImageUrl());
					bean.setEditedImageUrl(imagePojo
							.getEditedImageUrl());

					addphotosgalleryList
							.addAll(globalState.getAddPhotoIteList());
					addphotosgalleryList.add(bean);
					globalState.setAddPhotoIteList(addphotosgalleryList);

					break;
				}
			}
			}

			// Builds the layout key from one letter per remaining image. For example, portrait,
			// landscape and square holders give "PLL", because equal height and width count as L.
			// An image with no orientation and no holder height adds no letter, so the key can be
			// shorter than the list.
			StringBuffer replacedImagePojoList = new StringBuffer();
			for (int i1 = 0; i1 < imagePojoList.size(); i1++) {

				ImagePojo imagePojo = imagePojoList.get(i1);

				if (imagePojo.getOrientaion() != null
						&& !imagePojo.getOrientaion().equalsIgnoreCase("")) {
					if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.PORTRAIT_ORIENTATIONS))
						replacedImagePojoList.append("P");
					else if (imagePojo.getOrientaion().equalsIgnoreCase(
							Constant.LANDSCAPE_ORIENTATIONS))
						replacedImagePojoList.append("L");
				} else {

					if (imagePojo.getHolderHeight() != null) {
						// Float.valueOf throws NumberFormatException on a non-numeric holder size.
						// The outer catch then logs it after the image has already been taken out
						// of the list.
						float heightOfImage = Float.valueOf(imagePojo
								.getHolderHeight());
						float widthOfImage = Float.valueOf(imagePojo
								.getHolderWidth());

						if (heightOfImage > widthOfImage)
							replacedImagePojoList.append("P");
						else if (heightOfImage < widthOfImage)
							replacedImagePojoList.append("L");
						else {
							replacedImagePojoList.append("L");
						}
					}

				}
			}

			// The reduced list is stored before the layout lookup, so it stays even if the lookup
			// or parsing fails.
			parpageBean.getPagePojo().setImagePojo(imagePojoList);

			List<LayoutBean> layoutList = dataBase.getLayout(replacedImagePojoList.toString(), pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutType, false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			try {

				for (int i = 0; i < layoutList.size(); i++) {
					listEdit = parser.parse(layoutList.get(i).getLayoutXml(),
							layoutType, mContext, layoutList.get(i)
									.getLayoutId());

					// When the page has text, only layouts whose first page has text are kept, and
					// the last layout is a fallback only if none matched. When the page has no
					// text, every layout is kept. listEdit.get(0) throws on an empty parse, and
					// the inner catch ends the loop while keeping the candidates collected so far.
					if (parpageBean.getPagePojo().getTextPojo().size() > 0
							&& listEdit.get(0).getTextPojo().size() > 0) {
						arrayListEdit.add(listEdit);
					}
					// here from particular layout only suitable layout will add
					// not a extra layout
					else if (parpageBean.getPagePojo().getTextPojo().size() > 0) {
						if (layoutList.size() == i + 1
								&& arrayListEdit.size() == 0) {
							arrayListEdit.add(listEdit);
						}
					} else {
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

			for (int y = 0; y < arrayListEdit.size(); y++) {
				listEdit = arrayListEdit.get(y);
				for (int z = 0; z < listEdit.size(); z++) {
					PagePojo pagePojo = listEdit.get(z);
					bitmapArrayListEdit.add(pagePojo);
				}
			}
			try {

				if (bitmapArrayListEdit.size() > 0) {
					// Only the first page of the first candidate layout is applied. With no
					// candidate, the page keeps its reduced image list at 204 but its previous
					// arrangement.
					parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), bitmapArrayListEdit.get(0), false));
					evenArrayList.set(position, parpageBean);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}
	
	
	//to remove the image from cover pages.
	public void removecoverimage(int position){
		// spradType 116 selects the front cover, page 0 of elementPojo, and 117 the back cover,
		// page 1. Any other value leaves the image list empty, layoutType null and coverPage null.
		try{
		parser = new XmlParser();
		listEdit = new ArrayList<PagePojo>();
		
		
		layoutType = null;
		coverPage = null;
		List<ImagePojo> image = new ArrayList<ImagePojo>();

		if(spradType == 116){
			image = elementPojo.getPagePojo().get(0).getImagePojo();
			layoutType = "hardcover-front";
			coverPage = elementPojo.getPagePojo().get(0);
		}else if(spradType == 117){
			coverPage = elementPojo.getPagePojo().get(1);
			image =  elementPojo.getPagePojo().get(1).getImagePojo();
			layoutType = "hardcover-back";
		}
		
			GalleryBean bean = new GalleryBean();
			addphotosgalleryList = new ArrayList<GalleryBean>();

			Boolean addToPhotoItem = false;
			for (int i = 0; i < image.size(); i++) {
				ImagePojo imagePojo = image.get(i);

				if (imagePojo.getOriginalImageUrl() != null && imagePojo.getOriginalImageUrl().length() != 0
						&& changedImagePojo.getOriginalImageUrl() != null && changedImagePojo.getOriginalImageUrl().length() != 0) {

					if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(
							changedImagePojo.getOriginalImageUrl())
							&& imagePojo.getSource().equalsIgnoreCase(
									changedImagePojo.getSource())) {
						image.remove(imagePojo);

						// Unlike the page version, a full list of 50 here means the removed image
						// is not recorded at all; nothing is evicted.
						if (globalState.getAddPhotoIteList().size() < 50) {
							
							bean.setImageUrl(imagePojo.getImage_url());
							// Cover entries are named by the original image name, while page
							// entries use the source.
							bean.setImageName(imagePojo.getOriginalImageName());
							bean.setFromWhere(imagePojo.getFromWhere());
							bean.setAlbumName(imagePojo.getAlbumName());
							bean.setAngle(imagePojo.getRotation());
							bean.setOrientations(imagePojo.getOrientaion());
							bean.setOriginalImageName(imagePojo.getOriginalImageName());
							bean.setOriginalImageUrl(imagePojo.getOriginalImageUrl());
							
							addphotosgalleryList.addAll(globalState.getAddPhotoIteList());
							addphotosgalleryList.add(bean);
							globalState.setAddPhotoIteList(addphotosgalleryList);
						}

						break;
					}
				} else {
					/*
					 * Look the image urls up in the database if an original image url is absent
					 */
					List<GalleryBean> tempList1 = dataBase
							.getImageDetailOfSpecificProjectName(
									pref.getProjectName(),
									imagePojo.getSource());
					List<GalleryBean> tempList2 = dataBase
							.getImageDetailOfSpecificProjectName(
									pref.getProjectName(),
									changedImagePojo.getSource());

					imagePojo.setImage_url(tempList1.get(0).getImageUrl());
					changedImagePojo.setImage_url(tempList2.get(0).getImageUrl());

					if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(changedImagePojo.getOriginalImageUrl())
							&& imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource())) {
						image.remove(imagePojo);

						bean.setImageUrl(imagePojo.getImage_url());
						bean.setImageName(imagePojo.getOriginalImageName());
						bean.setFromWhere(imagePojo.getFromWhere());
						bean.setAlbumName(imagePojo.getAlbumName());
						bean.setAngleOfRotation(imagePojo.getRotation()); 
						bean.setAngle(imagePojo.getRotation());
						bean.setOriginalImageName(imagePojo.getOriginalImageName());
						bean.setOriginalImageUrl(imagePojo.getOriginalImageUrl());

						// skip images that are already in the photo list
						for(int j = 0; j < globalState.getAddPhotoIteList().size(); j++){
							if(bean.getImageUrl().equalsIgnoreCase(globalState.getAddPhotoIteList().get(j).getImageUrl())){
								if(bean.getImageName().equalsIgnoreCase(globalState.getAddPhotoIteList().get(j).getImageName())){
									addToPhotoItem = true;
								} 
							}
						}
						
						// The entry is added only when it is not already listed and the list holds
						// fewer than 50.
						if ( (!addToPhotoItem || globalState.getAddPhotoIteList().size() ==0 ) && 
								globalState.getAddPhotoIteList().size() < 50 ) {
							addphotosgalleryList.addAll(globalState
									.getAddPhotoIteList());
							addphotosgalleryList.add(bean);
							globalState.setAddPhotoIteList(addphotosgalleryList);
						} 

						break;
					}
				}
			}


			StringBuffer replacedImagePojoList = new StringBuffer();
			for (int i1 = 0; i1 < image.size(); i1++) {

				ImagePojo imagePojo = image.get(i1);

				if (imagePojo.getOrientaion() != null && !imagePojo.getOrientaion().equalsIgnoreCase("")) {
					if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
						replacedImagePojoList.append("P");
					else if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS))
						replacedImagePojoList.append("L");
				} else {

					if (imagePojo.getHolderHeight() != null) {
						float heightOfImage = Float.valueOf(imagePojo
								.getHolderHeight());
						float widthOfImage = Float.valueOf(imagePojo
								.getHolderWidth());

						if (heightOfImage > widthOfImage)
							replacedImagePojoList.append("P");
						else if (heightOfImage < widthOfImage)
							replacedImagePojoList.append("L");
						else {
							replacedImagePojoList.append("L");
						}
					}

				}
			}

			if(spradType == 116){
				elementPojo.getPagePojo().get(0).setImagePojo(image);
			}else if(spradType == 117){
				elementPojo.getPagePojo().get(1).setImagePojo(image);
			}
			
			
			List<LayoutBean> layoutList = dataBase.getLayout(replacedImagePojoList.toString(), pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutType, false);

			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			try {

				for (int i = 0; i < layoutList.size(); i++) {
					listEdit = parser.parse(
							layoutList.get(i).getLayoutXml(), layoutType,
							getApplicationContext(), layoutList.get(i)
									.getLayoutId());

					// here from particular layout only suitable layout will add
					// not a extra layout
					if (listEdit.get(0).getTextPojo().size() > 0) {
						arrayListEdit.add(listEdit);
					} else {
						if (layoutList.size() == i + 1
								&& arrayListEdit.size() == 0) {
							arrayListEdit.add(listEdit);
						}
					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			for (int y = 0; y < arrayListEdit.size(); y++) {
				listEdit = arrayListEdit.get(y);
				for (int z = 0; z < listEdit.size(); z++) {
					PagePojo pagePojo = listEdit.get(z);
					bitmapArrayListEdit.add(pagePojo);
				}
			}
			try {

				if (bitmapArrayListEdit.size() > 0) {
					// The rearranged cover is stored in the coverPage field. elementPojo only
					// received the reduced image list at 401.
					coverPage = reArrangePagePojoModified(coverPage, bitmapArrayListEdit.get(0), false);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}
	
	
	//to remove the image from stamp.
	public void removeImageStamp(int position){
		// Clears the image at the static imagePosition in place instead of removing it, so the
		// slot stays and later indexes do not shift. Nothing happens unless both original image
		// URLs are non-empty and the URLs and sources match, ignoring case.
		try{
			// changedImagePojo is overwritten with imagePojoForStemp before the comparison.
			changedImagePojo = imagePojoForStemp;
		parser = new XmlParser();
		listEdit = new ArrayList<PagePojo>();
		
		ParpageBean parpageBean = evenArrayList.get(position);

		List<ImagePojo> imagePojoList = null;
		imagePojoList = parpageBean.getPagePojo().getImagePojo();

		addphotosgalleryList = new ArrayList<GalleryBean>();

		ImagePojo imagePojo = imagePojoList.get(imagePosition);

		if (imagePojo.getOriginalImageUrl() != null
				&& imagePojo.getOriginalImageUrl().length() != 0
				&& changedImagePojo.getOriginalImageUrl() != null
				&& changedImagePojo.getOriginalImageUrl().length() != 0) {

			if (imagePojo.getOriginalImageUrl().equalsIgnoreCase(
					changedImagePojo.getOriginalImageUrl())
					&& imagePojo.getSource().equalsIgnoreCase(
							changedImagePojo.getSource())) {
				imagePojo.setImage_url(null);
				imagePojo.setAlbumName(null);
				imagePojo.setEditedImageUrl(null);
				imagePojo.setSource(null);
				imagePojo.setCropBean(null);

				// Afterwards changedImagePojo points at the cleared holder.
				changedImagePojo = imagePojo;
			}
		}

	
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}
	
	/**
	 * to remove the images from right side in a page
	 * */
	public boolean removeImageRightFromIndex(int imagePosition, int childCount) {
		// spradType 10 reads evenArrayList, 9 reads oodArrayList, and 116 or 117 reads elementPojo
		// pages. The parameter imagePosition shadows the static field. For any other spradType,
		// imagePojo stays null, and the first bean setter throws into the catch after the oldest
		// entry may already have been evicted.
		try {
			//to remove the Images of a Page From Right Side
			ImagePojo imagePojo = null; 
			ParpageBean parpageBean = null; 
			List<ImagePojo>	imagePojoList  = new ArrayList<ImagePojo>(); 
		
			if (spradType == 10) {
				imagePojo = evenArrayList.get(imagePosition).getPagePojo().getImagePojo().get(childCount);
				parpageBean = evenArrayList.get(imagePosition);
				imagePojoList = parpageBean.getPagePojo().getImagePojo();
			} else if (spradType == 9) {
				imagePojo = oodArrayList.get(imagePosition).getPagePojo().getImagePojo().get(childCount);
				parpageBean = oodArrayList.get(imagePosition);
				imagePojoList = parpageBean.getPagePojo().getImagePojo();
			} else if (spradType == 117	|| spradType == 116) {
				imagePojo = elementPojo.getPagePojo().get(imagePosition).getImagePojo().get(childCount);
				imagePojoList = elementPojo.getPagePojo().get(imagePosition).getImagePojo();
			}
			
			// keep the removed image for undo
			GalleryBean bean = new GalleryBean();
			addphotosgalleryList = new ArrayList<GalleryBean>();
			// The cap of 50 is kept the same way as in removeImageRight: drop index 0, then
			// append.
			if(globalState.getAddPhotoIteList().size() >= 50){
				globalState.getAddPhotoIteList().remove(0);
			}
			
			bean.setImageUrl(imagePojo.getImage_url());
			bean.setImageName(imagePojo.getSource());
			bean.setFromWhere(imagePojo.getFromWhere());
			bean.setAlbumName(imagePojo.getAlbumName());
			bean.setOrientations(imagePojo.getOrientaion());
			bean.setOriginalImageName(imagePojo.getOriginalImageName());
			bean.setOriginalImageUrl(imagePojo.getOriginalImageUrl());
			bean.setEditedImageUrl(imagePojo.getEditedImageUrl());
			bean.setAngle(imagePojo.getRotation());
			addphotosgalleryList.addAll(globalState.getAddPhotoIteList());
			addphotosgalleryList.add(bean);
			globalState.setAddPhotoIteList(addphotosgalleryList);
			
			if (spradType != 116 && spradType != 117) {
				if (spradType == 9 || spradType == 10) {
					parpageBean.getPagePojo().setImagePojo(imagePojoList);
				}
			}
			else {
				elementPojo.getPagePojo().get(imagePosition).setImagePojo(imagePojoList);
			}
			return true; 
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
			return true; 
		}
	}
	
}
