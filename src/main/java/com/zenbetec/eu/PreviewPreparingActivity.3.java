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
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds cover preview pages from the current theme, the chosen photos and the product's preview
 * type.
 */
public class PreviewPreparingActivity
{
    private Context mContext = null;
    private PagePojo pagePojo;
    private GlobalState globalState;
    private Utility utility;
    private PreferencesUtil pref;
    private ProductListDetailBean productListDetailBean;
    private Constant constant;

    /**
     * Requires elementPojo to have at least one page. Images from its first page are appended to
     * the cover list already held in globalState, and backCoverBean's images to the back-cover
     * list; existing entries are kept, not replaced.
     */
    public ElementPojo setElementPojo(ElementPojo elementPojo, ParpageBean backCoverBean)
    {
    	// Builds a new ElementPojo with the front cover page and, for book previews, a back cover
    	// page. The passed elementPojo is only read.
    	pagePojo = new PagePojo();
    	ElementPojo elementPojo2 = new ElementPojo();
        List<GalleryBean> galleryBeanList = globalState.getCoverItemList();
        List<GalleryBean> backCoverGalleryList = globalState.getBackCoverItemList();
        List<ImagePojo> front_imagep_pojo = elementPojo.getPagePojo().get(0).getImagePojo();
        // With no cover list stored yet, the front photos start a new one.
        if(galleryBeanList == null) galleryBeanList = new ArrayList<GalleryBean>();
        for (int i = 0; i < front_imagep_pojo.size(); i++) 
        {
        	ImagePojo img_pojo = front_imagep_pojo.get(i);
        	GalleryBean coverGalleryBean = new GalleryBean();
        	coverGalleryBean.setAlbumName(img_pojo.getAlbumName());
        	coverGalleryBean.setAlbumCode(img_pojo.getAlbumSource());
        	coverGalleryBean.setImageUrl(img_pojo.getImage_url());
        	coverGalleryBean.setOriginalImageUrl(img_pojo.getOriginalImageUrl());
        	coverGalleryBean.setEditedImageUrl(img_pojo.getEditedImageUrl());
        	coverGalleryBean.setImageName(img_pojo.getSource());
        	coverGalleryBean.setAngle(img_pojo.getRotation());
        	
        	galleryBeanList.add(coverGalleryBean);
		}
        globalState.setCoverItemList(galleryBeanList);
        
        List<ImagePojo> back_imagep_pojo = backCoverBean.getPagePojo().getImagePojo();
        if(backCoverGalleryList == null) backCoverGalleryList = new ArrayList<GalleryBean>();
        for (int i = 0; i < back_imagep_pojo.size(); i++) 
        {
        	ImagePojo img_pojo = back_imagep_pojo.get(i);
        	GalleryBean coverGalleryBean = new GalleryBean();
        	coverGalleryBean.setAlbumName(img_pojo.getAlbumName());
        	coverGalleryBean.setAlbumCode(img_pojo.getAlbumSource());
        	coverGalleryBean.setImageUrl(img_pojo.getImage_url());
        	coverGalleryBean.setOriginalImageUrl(img_pojo.getOriginalImageUrl());
        	coverGalleryBean.setEditedImageUrl(img_pojo.getEditedImageUrl());
        	coverGalleryBean.setImageName(img_pojo.getSource());
        	coverGalleryBean.setAngle(img_pojo.getRotation());
        	
        	backCoverGalleryList.add(coverGalleryBean);
		}
        globalState.setBackCoverItemList(backCoverGalleryList);
        
        List<PagePojo> pagePojos = new ArrayList<PagePojo>();
        
        GetTheme getTheme = new GetTheme(mContext, utility,pref);
        ThemePojo themePojo = getTheme.getThemePojo();
		String[] themeImages = themePojo.getThemeImages();
		// Theme images after the first (default themes) or after the first two (other themes)
		// become background sources. Example: 5 theme images give 4 sources from indices 1..4 for
		// a default theme, and 3 sources from indices 2..4 otherwise. Fewer than 1 or 2 images
		// makes the array size negative and throws.
		String[] artistic_images= new String[themeImages.length-1];
		if(themePojo.getLabelKey_title().equals(Constant.Theme0_title)||themePojo.getLabelKey_title().equals(Constant.Theme_Default))
		{
			artistic_images= new String[themeImages.length-1];
			for(int i=1;i<themeImages.length;i++)
				
				artistic_images[i-1]=themeImages[i];

		}else
		{
			artistic_images= new String[themeImages.length-2];

			for(int i=2;i<themeImages.length;i++)
				
				artistic_images[i-2]=themeImages[i];	
		}
		
        String vertical_horizontal = "";
        for(int i=0;i<galleryBeanList.size();i++)
        {
        	GalleryBean galleryBean=new GalleryBean();
        	galleryBean = galleryBeanList.get(i);
        	
        	if(galleryBean.getImageUrl() == null || galleryBean.getImageUrl().equalsIgnoreCase("") || galleryBean.getImageUrl().length()==0 || !galleryBean.getImageUrl().contains(pref.getProjectName()))
        	{
        		String temp_url = "/PrintShopApp/"+pref.getProjectName()+"/"+galleryBean.getImageName();
        		String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url;
        		galleryBean.setImageUrl("file:///"+sdCard);
        	}
        	try
        	{
        		// Orientations are concatenated in gallery order and passed to getPageLyout. If
        		// reading one fails, it is logged and that photo adds nothing to the string.
        		vertical_horizontal=vertical_horizontal+galleryBean.getOrientations();
        	}catch(Exception e){e.printStackTrace();Utility.logException(e);}
        }
        // Soft books and calendars use the softcover-front layout. Every other preview uses
        // hardcover-front.
        if(productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-")||productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK"))
        {
        	pagePojo=getPageLyout( vertical_horizontal, "softcover-front");
        	pagePojo.setPageId( utility.getUniCode());
        	pagePojo.setId("softcover");
        	pagePojo.setType("softcover-front");
        	pagePojo.setIsPrint("yes");
        }else if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()))
    	{    		    		
			pagePojo=getPageLyout( vertical_horizontal, "softcover-front");
			pagePojo.setPageId( utility.getUniCode());
			pagePojo.setId("softcover");
			pagePojo.setType("softcover-front");
			pagePojo.setIsPrint("yes");
	
    		
    	}else
    	{
    		pagePojo=getPageLyout( vertical_horizontal, "hardcover-front");
			pagePojo.setPageId( utility.getUniCode());
			pagePojo.setId("hardcover");
			pagePojo.setType("hardcover-front");
			pagePojo.setIsPrint("yes");
    		
    	}
    	
	   List<BackgroundPojo>  background_pojo =  pagePojo.getBackGroundPojo();
	   try
	   {
		   // i and k always move together. If there are more backgrounds than sources, the index
		   // error is caught and the remaining backgrounds keep their layout source.
		   for(int i=0,k=0;i<background_pojo.size();i++,k++)
		   {
				  background_pojo.get(i).setSource(String.valueOf(artistic_images[k]));
		   }
	   }catch(Exception e){e.printStackTrace();Utility.logException(e);}
	    List<TextPojo> textPojos = pagePojo.getTextPojo();
        try
        {                  	
	       for (int i = 0; i < textPojos.size(); i++) 
	       {
	    	                                   
	    	   if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()))
	    	   {
	    		   String calendarYear="";
	    		   // Calendar covers show a single year when the start and end years are equal,
	    		   // otherwise "start-end".
	    		   if(globalState.getCalendarStartYear()==globalState.getCalendatEndyear())
	 				  calendarYear= calendarYear+globalState.getCalendarStartYear();
	 			  else
	 				  calendarYear= calendarYear+ globalState.getCalendarStartYear()+"-"+globalState.getCalendatEndyear();
	    		   textPojos.get(i).setDefaultText(calendarYear);
	    	   }else
	    	   {
	    		   textPojos.get(i).setDefaultText(utility.addCDATA(pref.getProjectName()));
	    	   }
	    	   
	    	   String fontcolor=textPojos.get(i).getFontcolor();
	    	   // An empty or "0" font colour becomes white, and an empty or "0" font family
	    	   // becomes Arial. A null value throws, and the catch leaves the remaining text items
	    	   // unchanged.
	    	   if(fontcolor.equals("")||fontcolor.equals("0")||fontcolor.length()<=0)
	    	   {
	    		   textPojos.get(i).setFontcolor(String.valueOf("#FFFFFF"));
	    	   }else
	    	   {
	    		   textPojos.get(i).setFontcolor(String.valueOf(fontcolor));
	    	   }
	    	   
	    	   String fontfamilly=textPojos.get(i).getFontfamilly();
	    	   if(fontfamilly.equals("")||fontfamilly.equals("0")||fontfamilly.length()<=0)
	    	   {
	    		   textPojos.get(i).setFontfamilly("Arial");
	    	   }else
	    	   {
	    		   textPojos.get(i).setFontfamilly(String.valueOf(fontfamilly));
	    	   }
		   }

		}catch(Exception e){e.printStackTrace();Utility.logException(e);}

        
 
	   List<ImagePojo> imagep_pojo = pagePojo.getImagePojo();
	   // remainingImaages holds positions into remainingGalleryBeans of photos not yet placed.
	   // Every photo starts out available.
	   List<Integer> remainingImaages = new ArrayList<Integer>();
	   List<GalleryBean> remainingGalleryBeans = new ArrayList<GalleryBean>();
	   remainingGalleryBeans.clear();
	   remainingGalleryBeans.addAll(galleryBeanList);
	   
	   for (int i = 0; i < remainingGalleryBeans.size(); i++) 
	   {
		   
		   remainingImaages.add(new Integer(i));
	   }
	   
	   /*    Set image from Remaining images      */
	   try
	   {
		   for(int i=0;i<imagep_pojo.size();i++)
		   {
			   String orientation = "";
			   ImagePojo imagePojo = imagep_pojo.get(i);
			   // Holders taller than wide take a portrait photo. Square and wider holders count as
			   // landscape.
			   orientation = Float.valueOf(imagePojo.getHolderHeight()) > Float.valueOf(imagePojo.getHolderWidth()) ? constant.PORTRAIT_ORIENTATIONS : constant.LANDSCAPE_ORIENTATIONS;
			   
			   for(int j=0;j<remainingImaages.size();j++) // main gallery images are remaining only
			   {
				   
				   GalleryBean galleryBean=new GalleryBean();
				   galleryBean = remainingGalleryBeans.get(remainingImaages.get(j));
				   // The first remaining photo with the holder's orientation wins, so gallery
				   // order decides placement.
				   if(orientation.equalsIgnoreCase(galleryBean.getOrientations())) // holder vs remaining photo orientation matching
				   {
					   BitmapFactory.Options options = new BitmapFactory.Options();
					   options.inJustDecodeBounds = true;
					   
					   String cover_image_url = remainingGalleryBeans.get(remainingImaages.get(j)).getImageUrl();
					   
					   String cover_orignalImageUrl = remainingGalleryBeans.get(remainingImaages.get(j)).getOriginalImageUrl();
					   try
					   {
						   if(cover_image_url.contains("file"))
							   cover_image_url = cover_image_url.substring(6);
					   }catch(Exception e){e.printStackTrace();}
					   
					   try{
							   
						   // Photos whose name already contains "COVER_" are linked by name only.
						   // No decode, delete or save happens for them.
						   if(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName().contains("COVER_"))
						   {
							   imagep_pojo.get(i).setSource(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName());
						   }
						   else
						   {
							   Bitmap  bmp = null;
							   try
								{
									bmp = BitmapFactory.decodeFile(cover_image_url);
								}
								catch (OutOfMemoryError e) 
								{
									options.inSampleSize = 2;
									bmp = BitmapFactory.decodeFile(cover_image_url, options);
									System.gc();
									Utility.logException(e);
								}
							    
							   // The extension is taken from the original URL after its last dot,
							   // e.g. ".../holiday.jpg" gives ".jpg". A name without a dot makes
							   // substring(-1) throw. The Throwable catch below swallows that, and
							   // the photo is still removed from the remaining list.
							   String temp_imagename = cover_orignalImageUrl.replace("/", "-");
							   String ext = temp_imagename.substring(temp_imagename.lastIndexOf("."));
							   cover_orignalImageUrl = cover_orignalImageUrl.replace("file://", "");
							   // The new file name is "COVER_" plus a unique code plus that
							   // extension, stored in the project folder on external storage.
							   String newimagename = "COVER_"+utility.getUniCode()+ext;
							   String temp_url = "/PrintShopApp/"+pref.getProjectName();
				   				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url+"/"+newimagename;
				   				if(!sdCard.contains("file"))
				   					sdCard = "file:///"+sdCard;
				   				
								// The bitmap is already decoded into memory, so the old file can
								// be removed before the copy is saved under the new name.
								utility.deleteImageBitmap(mContext,remainingGalleryBeans.get(remainingImaages.get(j)).getImageName(), pref.getProjectName()); 
								utility.saveImage(mContext, bmp, newimagename, pref.getProjectName()); 
								
								imagep_pojo.get(i).setSource(newimagename);
								imagep_pojo.get(i).setImage_url(sdCard);
								
								// galleryBean is the same object held in galleryBeanList, because
								// remainingGalleryBeans is a second list over the same beans. The
								// rename therefore reaches the cover list stored in globalState,
								// and a later run takes the COVER_ branch instead of copying
								// again.
								galleryBean.setImageName(newimagename);
								galleryBean.setImageUrl(sdCard);
						   }
						   
						   try
						   {
							   	imagep_pojo.get(i).setAngleOfRotation(galleryBean.getAngleOfRotation());
							   	imagep_pojo.get(i).setRotation(galleryBean.getAngle());
							   	imagep_pojo.get(i).setOrientaion(galleryBean.getOrientations());
							   	imagep_pojo.get(i).setImage_url(galleryBean.getImageUrl());
								imagep_pojo.get(i).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
								imagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
								imagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
								imagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
								imagep_pojo.get(i).setOptimize("yes");
								imagep_pojo.get(i).setOriginalOptimize("yes");
								
								imagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
								imagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
								imagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
								// Low-resolution photos mark the holder with "yes"; all others get
								// an empty string.
								imagep_pojo.get(i).setResolution(galleryBean.isLowResoultionImage()?"yes":"");
							}catch(Throwable e){e.printStackTrace();}
				   		}catch(Throwable e){e.printStackTrace();}
					   // j is an int, so this calls List.remove(int) and drops position j, not the
					   // Integer value j. The photo index at that position is used up and cannot
					   // fill another holder.
					   remainingImaages.remove(j);
					   break;
				   }
				   else if(j==remainingImaages.size()-1  && (imagePojo.getOrientaion()==null || imagePojo.getOrientaion().length()==0 || imagePojo.getOrientaion().equalsIgnoreCase("")))
				   {
					   	BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						
						String cover_image_url = remainingGalleryBeans.get(remainingImaages.get(j)).getImageUrl();
						
						String cover_orignalImageUrl = remainingGalleryBeans.get(remainingImaages.get(j)).getOriginalImageUrl();
						try
						{
							if(cover_image_url.contains("file"))
							   cover_image_url = cover_image_url.substring(6);
						}catch(Exception e){e.printStackTrace();}
						
						try{
							   
		    					if(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName().contains("COVER_"))
	    						{
		    						imagep_pojo.get(i).setSource(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName());
	    						}
		    					else
								{
									Bitmap  bmp ;
			    					try
									{
										bmp = BitmapFactory.decodeFile(cover_image_url);
									}
									catch (OutOfMemoryError e) 
									{
										options.inSampleSize = 2;
										bmp = BitmapFactory.decodeFile(cover_image_url, options);
										System.gc();
										Utility.logException(e);
									}
								   
								    
								   String temp_imagename = cover_orignalImageUrl.replace("/", "-");
								   String ext = temp_imagename.substring(temp_imagename.lastIndexOf("."));
								   cover_orignalImageUrl = cover_orignalImageUrl.replace("file://", "");
								   String newimagename = "COVER_"+utility.getUniCode()+ext;
								   String temp_url = "/PrintShopApp/"+pref.getProjectName();
					   				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url+"/"+newimagename;
					   				if(!sdCard.contains("file"))
					   					sdCard = "file:///"+sdCard;
					   				
									utility.deleteImageBitmap(mContext,remainingGalleryBeans.get(remainingImaages.get(j)).getImageName(), pref.getProjectName()); 
									utility.saveImage(mContext, bmp, newimagename, pref.getProjectName()); 
									
									imagep_pojo.get(i).setSource(newimagename);
									imagep_pojo.get(i).setImage_url(sdCard);
									
									galleryBean.setImageName(newimagename);
									galleryBean.setImageUrl(sdCard);
								}
							   
							   try
							   {
								   	imagep_pojo.get(i).setAngleOfRotation(galleryBean.getAngleOfRotation());
								   	imagep_pojo.get(i).setRotation(galleryBean.getAngle());
								   	imagep_pojo.get(i).setOrientaion(galleryBean.getOrientations());
								   	imagep_pojo.get(i).setImage_url(galleryBean.getImageUrl());
									imagep_pojo.get(i).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
									imagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
									imagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
									imagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
									imagep_pojo.get(i).setOptimize("yes");
									imagep_pojo.get(i).setOriginalOptimize("yes");
									
									imagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
									imagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
									imagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
									imagep_pojo.get(i).setResolution(galleryBean.isLowResoultionImage()?"yes":"");
								}catch(Throwable e){e.printStackTrace();}
				   		}catch(Throwable e){e.printStackTrace();}
						   
					   // Removes position j, as in the matched branch, so this photo is also used
					   // only once.
					   remainingImaages.remove(j);
					   break;
				   }
			   }
			}
		}catch(Exception e){Utility.logException(e);}
	   
	   pagePojo.setImagePojo(imagep_pojo);
       pagePojo.setBackGroundPojo(background_pojo);
       pagePojo.setTextPojo(textPojos);
       
       pagePojos.add(pagePojo);
	   // Back cover photo set which are remaining
	   
	   globalState.setCoverItemList(galleryBeanList);
	    try
	    {
	    	// Only these four previews get a back cover page. For any other preview the result
	    	// holds just the front page.
	    	if(productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-")||productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK")||productListDetailBean.getPreview().equalsIgnoreCase("PHOTOBOOK")||productListDetailBean.getPreview().equalsIgnoreCase("ALBUMBOOK"))
	    	{
	    	
	    		PagePojo back_pagePojo=new PagePojo();
	    		
	    		ThemePojo themePojo_back;
	    		// Reuses the theme held in globalState when there is one; otherwise it loads the
	    		// theme the same way as the front.
	    		if(globalState.getGettheme() == null)
	    		{
	    			GetTheme getTheme_back = new GetTheme(mContext, utility,pref);
	    			themePojo_back = getTheme_back.getThemePojo();
	    		}
	    		else
	    		{
	    			themePojo_back = globalState.getGettheme().getThemePojo();
	    		}
				
				String backCover_images[] = themePojo_back.getThemeImages();
				String backcoverImages[] = new String[backCover_images.length-1];
				if(themePojo_back.getLabelKey_title().equals(Constant.Theme0_title)||themePojo_back.getLabelKey_title().equals(Constant.Theme_Default))
				{
					backcoverImages = new String[backCover_images.length-1];
					for(int i=1;i<backCover_images.length;i++)
						backcoverImages[i-1]=backCover_images[i];
				}
				else
				{
					backcoverImages = new String[backCover_images.length-2];
					for(int i=2;i<backCover_images.length;i++)		
						backcoverImages[i-2]=backCover_images[i];	
				}
		        vertical_horizontal = ""; 
		        for(int i=0;i<backCoverGalleryList.size();i++)
		        {
		        	GalleryBean backCovergalleryBean=new GalleryBean();
		        	backCovergalleryBean = backCoverGalleryList.get(i);
		        	if(backCovergalleryBean.getImageUrl() == null || backCovergalleryBean.getImageUrl().equalsIgnoreCase("") || backCovergalleryBean.getImageUrl().length()==0 || !backCovergalleryBean.getImageUrl().contains(pref.getProjectName()))
		        	{
		        		String temp_url = "/PrintShopApp/"+pref.getProjectName()+"/"+backCovergalleryBean.getImageName();
		        		String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url;
		        		backCovergalleryBean.setImageUrl("file:///"+sdCard);
		        	}
		        	
		        	// read the photo's bounds to find its orientation
		        	try
		        	{
		        		BitmapFactory.Options options = new BitmapFactory.Options();
		        		options.inJustDecodeBounds = true;
		        		String back_image_url = backCovergalleryBean.getImageUrl();
		        		try
		        		{
		        			if(back_image_url.contains("file"))
		        				back_image_url = back_image_url.substring(6);
		        		}catch(Exception e){e.printStackTrace();}
		        		
		        		BitmapFactory.decodeFile(back_image_url, options);
		        		float height = options.outHeight;
		        		float width = options.outWidth;
		        		String orientation;
		        		// Equal sides count as landscape. This includes a file whose bounds could
		        		// not be read, since both sides are then left equal.
		        		if(height > width)
		        			orientation = constant.PORTRAIT_ORIENTATIONS;
		        		else if(height < width)
		        			orientation = constant.LANDSCAPE_ORIENTATIONS;
		        		else
		        			orientation = constant.LANDSCAPE_ORIENTATIONS;
		        		// Unlike the front, back photos get their orientation from the file bounds
		        		// here. The bean is updated so the matching below uses it.
		        		backCovergalleryBean.setOrientations(orientation);
		        		vertical_horizontal = vertical_horizontal + orientation;
		        	}catch(Exception e){e.printStackTrace();Utility.logException(e);}
		        }
		        
		        if(productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-")||productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK"))
		        {
		        	back_pagePojo=getPageLyout(vertical_horizontal, "softcover-back");
		        	back_pagePojo.setPageId(utility.getUniCode());
		        	back_pagePojo.setId("softcover");
		        	back_pagePojo.setType("softcover-back");
		        	back_pagePojo.setIsPrint("yes");
		        }else if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()))
		    	{    		    		
	    			back_pagePojo=getPageLyout(vertical_horizontal, "softcover-front");
	    			back_pagePojo.setPageId(utility.getUniCode());
	    			back_pagePojo.setId("softcover");
	    			back_pagePojo.setType("softcover-front");
	    			back_pagePojo.setIsPrint("yes");
	    		}else
	    		{
	    			back_pagePojo=getPageLyout(vertical_horizontal, "hardcover-back");
	    			back_pagePojo.setPageId(utility.getUniCode());
	    			back_pagePojo.setId("hardcover");
	    			back_pagePojo.setType("hardcover-back");
	    			back_pagePojo.setIsPrint("yes");
		        }
		    	
		        // This is a copy of the list, but the items inside are shared, so setSource edits
		        // the layout's own objects. The copies are set back on the page at the end.
		        List<BackgroundPojo> backgroundPojo = new ArrayList<BackgroundPojo>(back_pagePojo.getBackGroundPojo());
			    try
			    {
					for(int i=0,k=0;i<backgroundPojo.size();i++,k++)
					{
						backgroundPojo.get(i).setSource(String.valueOf(backcoverImages[k]));
					}
				}catch(Exception e){e.printStackTrace();Utility.logException(e);}
			    
			    
			    List<TextPojo> textPojo = new ArrayList<TextPojo>(back_pagePojo.getTextPojo());
			    
		        try
		        {                  	
			        for(int i=0;i<textPojo.size();i++)
			        {
			             if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()))
			             {
			            	 String calendarYear="";
			   		   		 if(globalState.getCalendarStartYear()==globalState.getCalendatEndyear())
			   		   			calendarYear= calendarYear+globalState.getCalendarStartYear();
			   		   		 else
			   		   			calendarYear= calendarYear+ globalState.getCalendarStartYear()+"-"+globalState.getCalendatEndyear();
			   		    	textPojo.get(i).setDefaultText(calendarYear);
			   		     }else
			   		     {
			    			textPojo.get(i).setDefaultText(utility.addCDATA(pref.getProjectName()));
			   		     }
			    	   
			    	   String fontcolor=textPojo.get(i).getFontcolor();
			    	   if(fontcolor.equals("")||fontcolor.equals("0")||fontcolor.length()<=0)
			    	   {
			    		   textPojo.get(i).setFontcolor(String.valueOf("#FFFFFF"));
			    	   }else
			    	   {
			    		   textPojo.get(i).setFontcolor(String.valueOf(fontcolor));
			    	   }
			    	   
			    	   String fontfamilly=textPojo.get(i).getFontfamilly();
			    	   if(fontfamilly.equals("")||fontfamilly.equals("0")||fontfamilly.length()<=0)
			    	   {
			    		   textPojo.get(i).setFontfamilly("Arial");
			    	   }else
			    	   {
			    		   textPojo.get(i).setFontfamilly(String.valueOf(fontfamilly));
			    	   }
				   }
			    }catch(Exception e){
			    	e.printStackTrace();Utility.logException(e);
			    }     
	        
			    List<ImagePojo> backImagep_pojo = new ArrayList<ImagePojo>(back_pagePojo.getImagePojo());
			    List<Integer> remainingImaages1 = new ArrayList<Integer>();
			    // This only empties the front-side working list. galleryBeanList is a separate
			    // list and keeps its beans.
			    remainingGalleryBeans.clear();
			    List<GalleryBean> backGalleryBeans1 = new ArrayList<GalleryBean>();
			    backGalleryBeans1.addAll(backCoverGalleryList);
			    
			    for (int i = 0; i < backGalleryBeans1.size(); i++) 
			    {
			    	remainingImaages1.add(new Integer(i));
			    }
			    
			    try
			    {
				    for(int i=0;i<backImagep_pojo.size();i++)
				    {
				    	   String orientation = "";
						   ImagePojo imagePojo = backImagep_pojo.get(i);
						   orientation = Float.valueOf(imagePojo.getHolderHeight()) > Float.valueOf(imagePojo.getHolderWidth()) ? constant.PORTRAIT_ORIENTATIONS : constant.LANDSCAPE_ORIENTATIONS;
						   
						   // Back holders have no orientation fallback. A holder with no matching
						   // remaining photo keeps its layout content.
						   for(int j=0;j<remainingImaages1.size();j++)
						   {
							   
							   GalleryBean galleryBean=new GalleryBean();
							   galleryBean = backGalleryBeans1.get(remainingImaages1.get(j));
							   if(orientation.equalsIgnoreCase(galleryBean.getOrientations()))
							   {
								   BitmapFactory.Options options = new BitmapFactory.Options();
								   options.inJustDecodeBounds = true;
								   String cover_image_url = backGalleryBeans1.get(remainingImaages1.get(j)).getImageUrl();	

								   String cover_orignalImageUrl = backGalleryBeans1.get(remainingImaages1.get(j)).getOriginalImageUrl();
								   try
								   {
									   if(cover_image_url.contains("file"))
										   cover_image_url = cover_image_url.substring(6);
								   }catch(Exception e){e.printStackTrace();}
								   
								   try{
									   
									   if(backGalleryBeans1.get(remainingImaages1.get(j)).getImageName().contains("COVER_"))
									   {
										   backImagep_pojo.get(i).setSource(backGalleryBeans1.get(remainingImaages1.get(j)).getImageName());
									   }
									   else
									   {
										   Bitmap bmp = null;
										   try
											{
												bmp = BitmapFactory.decodeFile(cover_image_url);
											}
											catch (OutOfMemoryError e) 
											{
												options.inSampleSize = 2;
												bmp = BitmapFactory.decodeFile(cover_image_url, options);
												System.gc();
												Utility.logException(e);
											}
										   
										    
										   String temp_imagename = cover_orignalImageUrl.replace("/", "-");
										   String ext = temp_imagename.substring(temp_imagename.lastIndexOf("."));
										   cover_orignalImageUrl = cover_orignalImageUrl.replace("file://", "");
										   String newimagename = "COVER_"+utility.getUniCode()+ext;
										   String temp_url = "/PrintShopApp/"+pref.getProjectName();
							   				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url+"/"+newimagename;
							   				if(!sdCard.contains("file"))
							   					sdCard = "file:///"+sdCard;
							   				
											utility.deleteImageBitmap(mContext,backGalleryBeans1.get(remainingImaages1.get(j)).getImageName(), pref.getProjectName()); 
											utility.saveImage(mContext, bmp, newimagename, pref.getProjectName()); 
											
											backImagep_pojo.get(i).setSource(newimagename);
											backImagep_pojo.get(i).setImage_url(sdCard);
											
											galleryBean.setImageName(newimagename);
											galleryBean.setImageUrl(sdCard);
									   }
									   
									   try
									   {
										   	backImagep_pojo.get(i).setAngleOfRotation(galleryBean.getAngleOfRotation());
										   	backImagep_pojo.get(i).setRotation(galleryBean.getAngle());
										   	backImagep_pojo.get(i).setOrientaion(galleryBean.getOrientations());
										   	backImagep_pojo.get(i).setImage_url(galleryBean.getImageUrl());
											backImagep_pojo.get(i).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
											backImagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
											backImagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
											backImagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
											backImagep_pojo.get(i).setOptimize("yes");
											backImagep_pojo.get(i).setOriginalOptimize("yes");
											
											backImagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
											backImagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
											backImagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
											backImagep_pojo.get(i).setResolution(galleryBean.isLowResoultionImage()?"yes":"");
										}catch(Throwable e){e.printStackTrace();}
								   }catch(Throwable e){e.printStackTrace();}
								   // Removes position j, not the value j, so each back photo fills
								   // at most one holder.
								   remainingImaages1.remove(j);
								   break;
							   }
						   }
						}
				    }catch(Exception e){Utility.logException(e);}
	    		
				back_pagePojo.setImagePojo(backImagep_pojo);
				back_pagePojo.setBackGroundPojo(backgroundPojo);
				back_pagePojo.setTextPojo(textPojo);
	       		pagePojos.add(back_pagePojo);
			   
				globalState.setBackCoverItemList(backCoverGalleryList);
	    	}
		}catch(Exception e){
			e.printStackTrace();
		}
	    try
	    {
	        // When a back page is present, its first text is cleared so the title or year shows on
	        // the front only.
	        if(pagePojos.size()==2 && (pagePojos.get(1).getTextPojo()!=null && pagePojos.get(1).getTextPojo().size()>0))
	    		pagePojos.get(1).getTextPojo().get(0).setDefaultText("");
		}catch(Exception e){
			e.printStackTrace();
		}
        elementPojo2.setPagePojo(pagePojos);
    	return elementPojo2;
    }
    
}
