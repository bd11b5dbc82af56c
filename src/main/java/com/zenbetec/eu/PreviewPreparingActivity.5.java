package com.zenbetec.eu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Prepares the preview pages: builds the cover and back-cover page data,
// fills in images and text, and assembles the element POJO.
public class PreviewPreparingActivity {
	
	private Utility utility;
	
    private PreferencesUtil pref;
    private Constant constant;
    private GlobalState globalState;
    private Context mContext = null;
    private PagePojo pagePojo;
    private ProductListDetailBean productListDetailBean;
	
	
	/**
	 * Builds the front cover page and, for SOFTBOOK, PHOTOBOOK and ALBUMBOOK previews, a back
	 * cover page, and wraps them in a new ElementPojo. Returns null if no front layout is found.
	 * Cover and back-cover gallery beans are changed in place and written back to the global
	 * state.
	 */
	public ElementPojo setElementPojo() {
		ElementPojo elementPojo = null;
		pagePojo = new PagePojo();
		elementPojo = new ElementPojo();
		List<PagePojo> pages = new ArrayList<PagePojo>();
		List<GalleryBean> coverItemList=globalState.getCoverItemList();
		List<GalleryBean> backcoverItemList=globalState.getBackCoverItemList();
		ThemePojo themePojo = null;
		if(globalState.getGettheme() == null){
			themePojo= new GetTheme(mContext, utility,pref).getThemePojo();
		} else{
			themePojo=globalState.getGettheme().getThemePojo();
		}
		String[] images = themePojo.getThemeImages();
		// Both branches need at least two theme images, or the array size below goes negative.
		String[] imageNames=new String[images.length-1];
		String[] imageurls = null;	
			if (themePojo.getLabelKey_title().equals(Constant.Theme0_title)
					|| themePojo.getLabelKey_title().equals(
							Constant.Theme_Default)) {
				// Default themes skip only the first theme image, other themes the first two. With
				// 5 images that leaves 4 or 3 background URLs.
				imageurls = new String[images.length - 1];
				for (int s = 1; s < images.length; s++) {
					imageurls[s - 1] = images[s];
				}// for
			} else {
				imageurls = new String[images.length - 2];
				for (int s = 2; s < images.length; s++) {
					imageurls[s - 2] = images[s];
				}// for
			}
		
		
		String orientations="";
		for (int i = 0; i < coverItemList.size(); i++) {
			GalleryBean galleryBean = new GalleryBean();
			galleryBean = coverItemList.get(i);
			if (galleryBean.getImageUrl() == null
					|| galleryBean.getImageUrl().equalsIgnoreCase("")
					|| galleryBean.getImageUrl().length() == 0
					|| !galleryBean.getImageUrl().contains(pref.getProjectName())) {
				String theImagePath = "/PrintStudio/" + pref.getProjectName() + "/"
						+ galleryBean.getImageName();
				String theImagePathName = (Environment
						.getExternalStorageDirectory()).getAbsolutePath()
						+ theImagePath;
				galleryBean.setImageUrl("file:///" + theImagePathName);
			}// if
			try {
				// The layout is chosen from the items' orientations joined in list order.
				// Reordering the cover list can select a different layout.
				orientations = orientations + galleryBean.getOrientations();
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		}
			
			// SOFTBOOK previews and calendars use the softcover-front layout. Every other preview
			// uses hardcover-front.
			if(productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-") || productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK")){
			pagePojo = getPageLyout(orientations,"softcover-front");
			// With no layout for these orientations, the whole method returns null and no back
			// cover is built.
			if(pagePojo==null) return null;
			pagePojo.setPageId(utility.getUniCode());
			pagePojo.setId("softcover");
			pagePojo.setType("softcover-front");
			pagePojo.setIsPrint("yes");
		}
			else if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview())){
			pagePojo = getPageLyout(orientations,"softcover-front");
			if(pagePojo==null) return null;
			pagePojo.setPageId(utility.getUniCode());
			pagePojo.setId("softcover");
			pagePojo.setType("softcover-front");
			pagePojo.setIsPrint("yes");
		} else {
			pagePojo = getPageLyout(orientations,"hardcover-front");
			if(pagePojo==null) return null;
			pagePojo.setPageId(utility.getUniCode());
			pagePojo.setId("hardcover");
			pagePojo.setType("hardcover-front");
			pagePojo.setIsPrint("yes");
		}
			
		
		List<BackgroundPojo> backGroundPojo = pagePojo.getBackGroundPojo();
		
		try {
			int j = 0;
			for(int i = 0; i<backGroundPojo.size();i++){
				// Background i takes URL i. If there are more backgrounds than URLs, the index
				// runs out, the catch stops the loop, and the remaining backgrounds keep their
				// layout source.
				backGroundPojo.get(i).setSource(String.valueOf(imageurls[j]));
				j++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		// setting the text pojo
		List<TextPojo> textPojo = pagePojo.getTextPojo();
		
		try {
			for (int i = 0; i < textPojo.size(); i++) {
				
				if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview())){
					String year = "";
					// Calendar covers show one year when start and end match, otherwise
					// "start-end". Every other product shows the project name wrapped by addCDATA.
					if(globalState.getCalendarStartYear() == globalState.getCalendatEndyear()){
						year = year +  globalState.getCalendarStartYear();
					} else{
						year = year +  globalState.getCalendarStartYear() + "-"
								+ globalState.getCalendatEndyear();
					}
					textPojo.get(i).setDefaultText(year);
				} else{
					textPojo.get(i).setDefaultText(
							utility.addCDATA(pref.getProjectName()));
				}
				
				String fontcolor = textPojo.get(i).getFontcolor();
				// An empty or "0" colour becomes white. A null colour or font throws, and the
				// catch below skips the remaining text items.
				if (fontcolor.equals("") || fontcolor.equals("0") || fontcolor.length()<=0) {
					textPojo.get(i).setFontcolor(
							String.valueOf("#FFFFFF"));
				} else{
					textPojo.get(i).setFontcolor(
							String.valueOf(fontcolor));
				}
				String fontfamilly = textPojo.get(i).getFontfamilly();
				// An empty or "0" font family falls back to Arial.
				if (fontfamilly.equals("") || fontfamilly.equals("0") || fontfamilly.length()<=0) {
					textPojo.get(i).setFontfamilly(
							"Arial");
				} else{
					textPojo.get(i).setFontfamilly(
							String.valueOf(fontfamilly));
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		
		List<ImagePojo> imagePojo = pagePojo.getImagePojo();
		// indexes of the cover items that are not placed yet
		List<Integer> ar =new ArrayList<Integer>();
		List<GalleryBean> list =new ArrayList<GalleryBean>(coverItemList);
		// Indexes go in as n-1 down to 0 and the reverse turns them ascending. With 3 items,
		// [2,1,0] becomes [0,1,2], so front holders are filled from the first matching cover item.
		for(int u=list.size()-1; u>=0; u--){
			ar.add(new Integer(u));
		}
		Collections.reverse(ar);
		
		try {
			for (int i = 0; i < imagePojo.size(); i++) {
				ImagePojo image = imagePojo.get(i);
				// A holder taller than it is wide is portrait. Equal height and width counts as
				// landscape. A non-numeric size throws here, and the outer catch skips all
				// remaining holders.
				float  h =Float.valueOf(image.getHolderHeight()); 
				float w = Float.valueOf(image.getHolderWidth()); 
				String s=constant.PORTRAIT_ORIENTATIONS;
				if(h> w){s=constant.PORTRAIT_ORIENTATIONS;}else{s=constant.LANDSCAPE_ORIENTATIONS;}
				
				// Takes the first unplaced item whose orientation matches the holder. It is then
				// removed from ar, so no item fills two holders.
				for(int j=0; j<ar.size(); j++){
					// The size is read before any removal in this pass. The fallback branch below
					// then fires only on the last index, after every item has failed to match.
					int size=ar.size();
					GalleryBean pojo = new GalleryBean();
					pojo = coverItemList.get((int) (ar.get(j)));
						
						if (s.equalsIgnoreCase(pojo.getOrientations())) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							String originalPath = null;
							String originalPath_1 = null;
							originalPath = coverItemList.get((int) (ar.get(j))).getImageUrl();
							originalPath_1 = coverItemList.get((int) (ar.get(j))).getOriginalImageUrl();
							// strip the scheme prefix of the file URL
							try {
								if(originalPath.contains("file")){
									originalPath = originalPath.substring(6);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							Bitmap bitmapImg = null;
							try{
							// An item already named COVER_ keeps its file and only supplies the
							// source name. Any other item is re-saved under a new COVER_ name
							// built from a unique code and the original extension.
							if (coverItemList.get((int) (ar.get(j))).getImageName()
									.contains("COVER_")) {
								imagePojo.get(i).setSource(
										coverItemList.get((int) (ar.get(j)))
												.getImageName());
							} else {
								String imageName = originalPath_1.replace(
										"/", "-");
								// The extension keeps its dot, so ".../a.jpg" gives ".jpg". A name
								// with no dot makes lastIndexOf return -1 and substring throw. The
								// Throwable catch below then leaves this holder's earlier values
								// in place, and the item is still removed from the unplaced list.
								String afterDot = imageName.substring(imageName
										.lastIndexOf("."));
								String after_filePath = originalPath_1
										.replace("file://", "");

								String newImage_name = "COVER_" + utility.getUniCode()
										+ afterDot;

								String theImagePath = "/PrintStudio/"
										+ pref.getProjectName();
								String theImagePathName = (Environment
										.getExternalStorageDirectory()).getAbsolutePath()
										+ theImagePath + "/" + newImage_name;
								if (!theImagePathName.contains("file")) {
									theImagePathName = "file:///"
											+ theImagePathName;
								}
								try{
									// If decoding throws OutOfMemoryError, it decodes again with
									// the prepared options. The bitmap from either attempt is what
									// gets saved.
									try{ bitmapImg = BitmapFactory.decodeFile(originalPath);}catch(OutOfMemoryError e){
										bitmapImg = null; 
										options.inSampleSize = 2;
										bitmapImg = BitmapFactory.decodeFile(originalPath, options); System.gc(); Utility.logException(e);
									}
									// The old file is deleted before the new one is saved. The new
									// name always differs, so the save never overwrites the file
									// just removed.
									utility.deleteImageBitmap(mContext, coverItemList.get((int) (ar.get(j))).getImageName(), pref.getProjectName());
									utility.saveImage(mContext, bitmapImg,
											newImage_name, pref.getProjectName());
								}catch(OutOfMemoryError er){utility.deleteImageBitmap(mContext, coverItemList.get((int) (ar.get(j))).getImageName(), pref.getProjectName());
								utility.saveImage(mContext, bitmapImg,
										newImage_name, pref.getProjectName());
								}
								
								// The gallery bean gets the new COVER_ name and URL too. Once
								// stored back in the global state, a later call takes the COVER_
								// branch and reuses the file instead of decoding it again.
								imagePojo.get(i).setSource(newImage_name);
								imagePojo.get(i).setImage_url(theImagePathName);
								pojo.setImageName(newImage_name);
								pojo.setImageUrl(theImagePathName);
							}//else
							imagePojo.get(i).setAngleOfRotation(pojo.getAngleOfRotation());
							imagePojo.get(i).setRotation(pojo.getAngle());
							imagePojo.get(i).setOrientaion(pojo.getOrientations());
							imagePojo.get(i).setImage_url(pojo.getImageUrl());
							imagePojo.get(i).setOriginalImageUrl(pojo.getOriginalImageUrl());
							imagePojo.get(i).setFromWhere(pojo.getFromWhere());
							imagePojo.get(i).setAlbumName(pojo.getAlbumName());
							imagePojo.get(i).setOriginalImageName(pojo.getOriginalImageName());
							
							imagePojo.get(i).setOptimize("yes");
							imagePojo.get(i).setOriginalOptimize("yes");
							imagePojo.get(i).setFromWhere(pojo.getFromWhere());
							imagePojo.get(i).setAlbumName(pojo.getAlbumName());
							imagePojo.get(i).setOriginalImageName(pojo.getOriginalImageName());
							imagePojo
							.get(i)
							.setResolution(pojo.isLowResoultionImage() ? "yes"
									: "");}
							catch(Throwable tr){tr.printStackTrace();}
							

							ar.remove(j);
							break;

						} else if (j == size - 1
								&& !(imagePojo.get(i).getOrientaion() != null
										&& imagePojo.get(i).getOrientaion()
												.length() != 0 && !imagePojo
										.get(i).getOrientaion()
										.equalsIgnoreCase(""))
										) {
							// no item with a matching orientation: use the last one
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							String originalPath = null;
							String originalPath_1 = null;
							originalPath = coverItemList.get((int) (ar.get(j))).getImageUrl();
							originalPath_1 = coverItemList.get((int) (ar.get(j))).getOriginalImageUrl();
							try {
								if(originalPath.contains("file")){
									originalPath = originalPath.substring(6);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							Bitmap bitmapImg = null;
							try{
							if (coverItemList.get((int) (ar.get(j)))
									.getImageName().contains("COVER_")) {
								imagePojo.get(i).setSource(
										coverItemList.get((int) (ar.get(j)))
												.getImageName());
							} else {
								String imageName = originalPath_1.replace(
										"/", "-");
								String afterDot = imageName.substring(imageName
										.lastIndexOf("."));
								String after_filePath = originalPath_1
										.replace("file://", "");

								String newImage_name = "COVER_" + utility.getUniCode()
										+ afterDot;

								String theImagePath = "/PrintStudio/"
										+ pref.getProjectName();
								String theImagePathName = (Environment
										.getExternalStorageDirectory()).getAbsolutePath()
										+ theImagePath + "/" + newImage_name;
								if (!theImagePathName.contains("file")) {
									theImagePathName = "file:///"
											+ theImagePathName;
								}
								
								try{
									try{ bitmapImg = BitmapFactory.decodeFile(originalPath);}catch(OutOfMemoryError e){
										bitmapImg = null; 
										options.inSampleSize = 2;
										bitmapImg = BitmapFactory.decodeFile(originalPath, options); System.gc(); Utility.logException(e);
									}
									utility.deleteImageBitmap(mContext, coverItemList.get((int) (ar.get(j))).getImageName(), pref.getProjectName());
									utility.saveImage(mContext, bitmapImg,
											newImage_name, pref.getProjectName());
								}catch(OutOfMemoryError er){utility.deleteImageBitmap(mContext, coverItemList.get((int) (ar.get(j))).getImageName(), pref.getProjectName());
								utility.saveImage(mContext, bitmapImg,
										newImage_name, pref.getProjectName());
								}
								
								imagePojo.get(i).setSource(newImage_name);
								imagePojo.get(i).setImage_url(theImagePathName);
								pojo.setImageName(newImage_name);
								pojo.setImageUrl(theImagePathName);
							}//else
							
							imagePojo.get(i).setAngleOfRotation(pojo.getAngleOfRotation());
							imagePojo.get(i).setRotation(pojo.getAngle());
							imagePojo.get(i).setOrientaion(pojo.getOrientations());
							imagePojo.get(i).setImage_url(pojo.getImageUrl());
							imagePojo.get(i).setOriginalImageUrl(pojo.getOriginalImageUrl());
							imagePojo.get(i).setFromWhere(pojo.getFromWhere());
							imagePojo.get(i).setAlbumName(pojo.getAlbumName());
							imagePojo.get(i).setOriginalImageName(pojo.getOriginalImageName());
							
							imagePojo.get(i).setOptimize("yes");
							imagePojo.get(i).setOriginalOptimize("yes");
							imagePojo.get(i).setFromWhere(pojo.getFromWhere());
							imagePojo.get(i).setAlbumName(pojo.getAlbumName());
							imagePojo.get(i).setOriginalImageName(pojo.getOriginalImageName());
							imagePojo
							.get(i)
							.setResolution(pojo.isLowResoultionImage() ? "yes"
									: "");}catch(Throwable tr){tr.printStackTrace();}

							ar.remove(j);
						}// else
				}
			}// for

		} catch (Exception e) {
			Utility.logException(e);
		}
		pagePojo.setImagePojo(imagePojo);
		pagePojo.setBackGroundPojo(backGroundPojo);
		pagePojo.setTextPojo(textPojo);
		pages.add(pagePojo);
		
		// The same list object is stored back, now holding any renamed COVER_ entries and rebuilt
		// URLs.
		globalState.setCoverItemList(coverItemList);
		
		
try {
				
				// Only these four previews get a back cover page. Any other preview returns just
				// the front page.
				if (productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-")
						|| productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK")
						|| productListDetailBean.getPreview()
								.equalsIgnoreCase("PHOTOBOOK")
						|| productListDetailBean.getPreview()
						.equalsIgnoreCase("ALBUMBOOK")
						) {
					
					
					 PagePojo backPagePojo = new PagePojo();
					 ThemePojo themePojo2= null;
						if(globalState.getGettheme() == null){
							themePojo2= new GetTheme(mContext, utility,pref).getThemePojo();
						} else{
							themePojo2=globalState.getGettheme().getThemePojo();
						}
						String[] images2 = themePojo2.getThemeImages();
						String[] imageNames2=new String[images2.length-1];
						String[] imageurls2 = null;
						if (themePojo2.getLabelKey_title().equals(Constant.Theme0_title)
								|| themePojo2.getLabelKey_title().equals(
										Constant.Theme_Default)) {
							imageurls2 = new String[images2.length - 1];
							for (int s = 1; s < images2.length; s++) {
								imageurls2[s - 1] = images2[s];
							}// for
						} else {
							imageurls2 = new String[images2.length - 2];
							for (int s = 2; s < images2.length; s++) {
								imageurls2[s - 2] = images2[s];
							}// for
						}
						String orientations2="";
						for (int i = 0; i < backcoverItemList.size(); i++) {
							GalleryBean galleryBean = new GalleryBean();
							galleryBean = backcoverItemList.get(i);
							if (galleryBean.getImageUrl() == null
									|| galleryBean.getImageUrl().equalsIgnoreCase("")
									|| galleryBean.getImageUrl().length() == 0
									|| !galleryBean.getImageUrl().contains(pref.getProjectName())) {
								String theImagePath = "/PrintStudio/" + pref.getProjectName() + "/"
										+ galleryBean.getImageName();
								String theImagePathName = (Environment
										.getExternalStorageDirectory()).getAbsolutePath()
										+ theImagePath;
								galleryBean.setImageUrl("file:///" + theImagePathName);
							}// if
							try {
								orientations2 = orientations2 + galleryBean.getOrientations();
							} catch (Exception e) {
								e.printStackTrace();
								Utility.logException(e);
							}
						}
						boolean isSoftbook = productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-");
						if(isSoftbook || productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK")){
							backPagePojo = getPageLyout(orientations2,"softcover-back");
							
							backPagePojo.setPageId(utility.getUniCode());
							backPagePojo.setId("softcover");
							backPagePojo.setType("softcover-back");
							backPagePojo.setIsPrint("yes");
						}else if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview())){
							
							backPagePojo = getPageLyout(orientations2,"softcover-front");
							
							backPagePojo.setPageId(utility.getUniCode());
							backPagePojo.setId("softcover");
							backPagePojo.setType("softcover-front");
							backPagePojo.setIsPrint("yes");
						} else {
							backPagePojo = getPageLyout(orientations2,"hardcover-back");
							
							backPagePojo.setPageId(utility.getUniCode());
							backPagePojo.setId("hardcover");
							backPagePojo.setType("hardcover-back");
							backPagePojo.setIsPrint("yes");
						}
					// These are new lists, but they hold the layout's own elements. The setters
					// below change the objects the layout returned.
					List<BackgroundPojo> backGroundPojo2 =new ArrayList<BackgroundPojo>(backPagePojo.getBackGroundPojo());

					
					try {
						int j = 0;
						for(int i = 0; i<backGroundPojo2.size();i++){
							backGroundPojo2.get(i).setSource(String.valueOf(imageurls2[j]));
							j++;
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}
					// setting the text pojo
					List<TextPojo> textPojo2 = new ArrayList<TextPojo>(backPagePojo.getTextPojo());
					
					try {
						for (int i = 0; i < textPojo2.size(); i++) {
							
							if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview())){
								String year = "";
								if(globalState.getCalendarStartYear() == globalState.getCalendatEndyear()){
									year = year +  globalState.getCalendarStartYear();
								} else{
									year = year +  globalState.getCalendarStartYear() + "-"
											+ globalState.getCalendatEndyear();
								}
								textPojo2.get(i).setDefaultText(year);
							} else{
								textPojo2.get(i).setDefaultText(
										utility.addCDATA(pref.getProjectName()));
							}
							
							String fontcolor = textPojo2.get(i).getFontcolor();
							if (fontcolor.equals("") || fontcolor.equals("0") || fontcolor.length()<=0) {
								textPojo2.get(i).setFontcolor(
										String.valueOf("#FFFFFF"));
							} else{
								textPojo2.get(i).setFontcolor(
										String.valueOf(fontcolor));
							}
							String fontfamilly = textPojo2.get(i).getFontfamilly();
							if (fontfamilly.equals("") || fontfamilly.equals("0") || fontfamilly.length()<=0) {
								textPojo2.get(i).setFontfamilly(
										"Arial");
							} else{
								textPojo2.get(i).setFontfamilly(
										String.valueOf(fontfamilly));
							}
							
							
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}
					List<ImagePojo> imagePojo2 = new ArrayList<ImagePojo>(backPagePojo.getImagePojo());
					
					// indexes of the back-cover items that are not placed yet
					List<Integer> ar2 =new ArrayList<Integer>();
					list.clear();
					List<GalleryBean> backList =new ArrayList<GalleryBean>(backcoverItemList);
					// Indexes go in ascending and the reverse turns them descending. With 3 items,
					// [0,1,2] becomes [2,1,0], so back holders try the last back-cover item first.
					for(int u=0; u<backList.size(); u++){
						ar2.add(new Integer(u));
					}
					Collections.reverse(ar2);
					
					try {
						for (int i = 0; i < imagePojo2.size(); i++) {
							ImagePojo image = imagePojo2.get(i);
							float  h =Float.valueOf(image.getHolderHeight()); 
							float w = Float.valueOf(image.getHolderWidth()); 
							String s=constant.PORTRAIT_ORIENTATIONS;
							if(h> w){s=constant.PORTRAIT_ORIENTATIONS;}else{s=constant.LANDSCAPE_ORIENTATIONS;}
							
							// The back cover has no fallback. A holder with no item of matching
							// orientation keeps the values from its layout.
							for(int j=0; j<ar2.size(); j++){
								GalleryBean pojo = new GalleryBean();
								pojo = backcoverItemList.get((int) (ar2.get(j)));
								
									if (s.equalsIgnoreCase(pojo.getOrientations())) {
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inJustDecodeBounds = true;
										String originalPath = null;
										String originalPath_1 = null;
										originalPath = backcoverItemList.get((int) (ar2.get(j))).getImageUrl();
										originalPath_1 = backcoverItemList.get((int) (ar2.get(j))).getOriginalImageUrl();
										// strip the scheme prefix of the file URL
										try {
											if(originalPath.contains("file")){
												originalPath = originalPath.substring(6);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										Bitmap bitmapImg = null;
										try{
										if (backcoverItemList.get((int) (ar2.get(j))).getImageName()
												.contains("COVER_")) {
											imagePojo2.get(i).setSource(
													backcoverItemList.get((int) (ar2.get(j)))
															.getImageName());
										} else {
											String imageName = originalPath_1.replace(
													"/", "-");
											String afterDot = imageName.substring(imageName
													.lastIndexOf("."));
											String after_filePath = originalPath_1
													.replace("file://", "");

											String newImage_name = "COVER_" + utility.getUniCode()
													+ afterDot;

											String theImagePath = "/PrintStudio/"
													+ pref.getProjectName();
											String theImagePathName = (Environment
													.getExternalStorageDirectory()).getAbsolutePath()
													+ theImagePath + "/" + newImage_name;
											if (!theImagePathName.contains("file")) {
												theImagePathName = "file:///"
														+ theImagePathName;
											}
											try{
												try{ bitmapImg = BitmapFactory.decodeFile(originalPath);}catch(OutOfMemoryError e){
													bitmapImg = null; 
													options.inSampleSize = 2;
													bitmapImg = BitmapFactory.decodeFile(originalPath, options); System.gc(); Utility.logException(e);
												}
												utility.deleteImageBitmap(mContext, backcoverItemList.get((int) (ar2.get(j))).getImageName(), pref.getProjectName());
												utility.saveImage(mContext, bitmapImg,
														newImage_name, pref.getProjectName());
											}catch(OutOfMemoryError er){utility.deleteImageBitmap(mContext, backcoverItemList.get((int) (ar2.get(j))).getImageName(), pref.getProjectName());
											utility.saveImage(mContext, bitmapImg,
													newImage_name, pref.getProjectName());
											}
											
											imagePojo2.get(i).setSource(newImage_name);
											imagePojo2.get(i).setImage_url(theImagePathName);
											pojo.setImageName(newImage_name);
											pojo.setImageUrl(theImagePathName);
										}//else
										imagePojo2.get(i).setAngleOfRotation(pojo.getAngleOfRotation());
										imagePojo2.get(i).setRotation(pojo.getAngle());
										imagePojo2.get(i).setOrientaion(pojo.getOrientations());
										imagePojo2.get(i).setImage_url(pojo.getImageUrl());
										imagePojo2.get(i).setOriginalImageUrl(pojo.getOriginalImageUrl());
										imagePojo2.get(i).setFromWhere(pojo.getFromWhere());
										imagePojo2.get(i).setAlbumName(pojo.getAlbumName());
										imagePojo2.get(i).setOriginalImageName(pojo.getOriginalImageName());
										
										imagePojo2.get(i).setOptimize("yes");
										imagePojo2.get(i).setOriginalOptimize("yes");
										
										imagePojo2.get(i).setFromWhere(pojo.getFromWhere());
										imagePojo2.get(i).setAlbumName(pojo.getAlbumName());
										imagePojo2.get(i).setOriginalImageName(pojo.getOriginalImageName());
										imagePojo2
										.get(i)
										.setResolution(pojo.isLowResoultionImage() ? "yes"
												: "");
										}catch(Throwable th){
											th.printStackTrace();
										}
										ar2.remove(j);
										break;

									}
							}
						}// for

					} catch (Exception e) {
						Utility.logException(e);
					}
					try {
						
						backPagePojo.setImagePojo(imagePojo2);
						backPagePojo.setBackGroundPojo(backGroundPojo2);
						backPagePojo.setTextPojo(textPojo2);
						pages.add(backPagePojo);
						globalState.setBackCoverItemList(backcoverItemList);
					
					}  catch (Exception e) {
						
						e.printStackTrace();
					}
				}
		}catch(Exception e){e.printStackTrace();}
try{
		// When a back page was added, its first text item is blanked. The title text stays on the
		// front cover only.
		if(pages.size()==2){
			if(pages.get(1).getTextPojo()!=null&&pages.get(1).getTextPojo().size()>0){
				pages.get(1).getTextPojo().get(0).setDefaultText("");
			}
		}
}catch (Exception e) {
	e.printStackTrace();
}
		elementPojo.setPagePojo(pages);
		return elementPojo;
	}//setElementPojo

	
	
}//PreviewPreparingActivity
