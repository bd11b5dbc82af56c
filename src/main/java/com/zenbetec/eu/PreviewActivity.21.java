package com.zenbetec.eu;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.Cropimage.CropBean;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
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
import java.util.ArrayList;
import java.util.List;

// This file shows one part of the PreviewActivity class. This part handles drag events on the
// preview pages: it swaps photos between pages and cover slots, and refreshes the views.
// Members of the class used here that are declared elsewhere:
//   private String getPlaneImage()
//   public boolean PhotoSwitchContainerSlider(int i, int i1, int i2, int i3)
//   public void insertHardCoverStack(ElementPojo pojo)
//   public void SwitchContainer(ParpageBean bean, ParpageBean bean1, int spradType)
//   public void SwitchContainerStack(boolean z)
//   void hidecoverlayer()
//   public void RefereshList()
//   public void beforeRefereshList()
//   private void RefereshListCoverpage()
//   private void HideCoverLayer()
public class PreviewActivity extends LoadCanvas implements View.OnClickListener,IpostionListnuer,IChangeListener ,ICurrentPageIndexListener,IDialogListener,LongPressInterface,Pageindex,AddPhotosInterface,View.OnDragListener,View.OnLongClickListener,QuickBookInterface,OnTaskCompleted,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface ,PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity
{
	private List<ImagePojo> imagePojooddlist=new ArrayList<ImagePojo>();
	private List<ImagePojo> imagePojoevenlist=new ArrayList<ImagePojo>();
	private List<ImagePojo> imagePojooddlistD=new ArrayList<ImagePojo>();
	private List<ImagePojo> imagePojoevenlistD=new ArrayList<ImagePojo>();
	ParpageBean	evenBeanC=new ParpageBean();
	ParpageBean	oodBeanC=new ParpageBean();
	private DisplayMetrics metrics;
	private View viewid;
	private int pagestatus;
	private int imagelongpress;
	private int coverindex;
	private Context mContext;
	ImageView imageviewcover1;
	ImageView imageviewcover2;
	ImageView imageviewcover3;

	ImageView imageviewcoverback1;
	ImageView imageviewcoverback2;
	ImageView imageviewcoverback3;

	@SuppressWarnings("static-access")
	LinearLayout mainlayoutofcontainerforcover,bookheightwidthcontainerforcover;
	private float Topyy;
	private String carouselPlaneThumbnail;
	/**
	 * Drag listener for the page and cover image views. It tints the target while hovering, and on
	 * drop it swaps photos or applies the dragged item. It returns true for every listed action so
	 * the view keeps receiving the rest of the drag.
	 */
	@Override
	public boolean onDrag(View v, DragEvent zz) {
		
		// getX and getY are relative to v and are only meaningful for STARTED, LOCATION and DROP.
		// They are used only for the DROP hit tests.
		int action = zz.getAction();
		float x = zz.getX();
		float y = zz.getY();
		    Log.i("Tag X = ", x +"  YY =   "+y);
		    Log.i("page animation", mCurlView.mAnimate+"      ");

		    // This block runs for every drag action, not only drops, so hovering alone sets
		    // isCarouselEdited and resets the carousel thumbnails of the visible spread. Any
		    // exception, such as carouselPlaneThumbnail being null or an index past the end of
		    // carouselArr, is caught here so the switch below still runs.
		    try {
	        	
	        	isCarouselEdited=true;
	        		// The placeholder thumbnail is fetched once and cached in the field for later
	        		// drags.
	        		if(carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty() ){
	        			carouselPlaneThumbnail=getPlaneImage();
	        		}
		        	// Spread index i covers carousel entries 2i and 2i+1. Spread 0 has only its
		        	// right page (entry 1), and spread evenArrayList.size() has only its left page
		        	// (entry 2i). Any index in between has both pages; for example, index 3 resets
		        	// entries 6 and 7. Any other index resets the first and last entries.
		        	if(mCurlView.getCurrentIndex()==0){
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setCreated(false);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setThumnail(carouselPlaneThumbnail);
		        	}else if(mCurlView.getCurrentIndex()==evenArrayList.size()){
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)).setCreated(false);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)).setThumnail(carouselPlaneThumbnail);
		        	}else if(mCurlView.getCurrentIndex()>0 && mCurlView.getCurrentIndex()<evenArrayList.size()){
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)).setCreated(false);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)).setThumnail(carouselPlaneThumbnail);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setCreated(false);
		        		carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setThumnail(carouselPlaneThumbnail);
		        	}else{
		        		carouselArr.get(0).setCreated(false);
		        		carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
		        		carouselArr.get(carouselArr.size()-1).setCreated(false);
		        		carouselArr.get(carouselArr.size()-1).setThumnail(carouselPlaneThumbnail);
		        	}
	        }catch(Exception e){
	        	
	        	e.printStackTrace();
	        }
		switch(action) {
		// #80 is 50% alpha. Entering darkens the target with black. Exiting restores the white
		// tint set on STARTED, so the target keeps its waiting look.
		case DragEvent.ACTION_DRAG_ENTERED:
			((ImageView) v).setColorFilter(Color.parseColor("#80000000"));
			v.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_EXITED:        
			((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
			v.invalidate();
			return true;
		case DragEvent.ACTION_DROP:
			// Gets the item containing the dragged data
			try {
				
				// Each entry has its own try block, so an out-of-range first index does not skip
				// the second reset.
				isCarouselEdited=true;
				try {
					carouselArr.get((mCurlView.getCurrentIndex()*2)).setCreated(false);
				} catch (Exception e) {
				}
				try {
					carouselArr.get((mCurlView.getCurrentIndex()*2)+1).setCreated(false);
				} catch (Exception e) {
				}
				isCroped=true;
				ImagePojo imagePojo=new ImagePojo();
				// Only the first clip item is read. Its text, or the tag that later replaces it,
				// is parsed with Integer.parseInt as a list index, so it must be a decimal integer
				// string.
				ClipData.Item item = zz.getClipData().getItemAt(0);
				// Gets the text data from the item.
				String  ww= item.getText().toString();
				// The throwaway view copies the target's tag and content description, so the hit
				// test below can replace the tag with a slot index without changing the real view
				// v.
				View vvv=new View(PreviewActivity.this);
				vvv.setContentDescription(v.getContentDescription());
				vvv.setTag(v.getTag());

				//For Hard Book.
				if(pagestatus==45){
					
					// Elements 2 and 3 are the drawn width and height of hardCover1. The ratios
					// map spread coordinates onto the view. For example, a cover drawn 540 wide on
					// a spread 1080 wide gives widthratio 0.5, so a click area at x=100 is tested
					// at 200. The (int) cast is applied before the division for the left and top
					// edges, but after the addition for the right and bottom edges.
					float[] ccc1=utility.getXYCordinatedOfView(hardCover1);
					
					float select_img_width=ccc1[2];
					float select_img_Height=ccc1[3];
					float widthratio=select_img_width/spreadW;
					float heightratio=select_img_Height/spreadH;
					
					// Tags "10" and "20" take their own paths below, and the "20" path also hides
					// BgSlider. Every other tag is treated as a photo slot and hit-tested.
					if(!vvv.getTag().equals("10") && !vvv.getTag().equals("20")){
						// The visible cover is detected by comparing the index labels with the
						// strings for the currently selected language. The right label is compared
						// ignoring case and the left label exactly. If neither label matches,
						// pagePojo, pagestatus and ww keep their earlier values.
						if(rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))){
							pagePojo=(PagePojo) elementPojo.getPagePojo().get(0);
							pagestatus=39;
							spradType=116;
							ww=imageviewcover1.getTag().toString();
						}else if(leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))){
							pagePojo=(PagePojo) elementPojo.getPagePojo().get(1);
							pagestatus=105;
							spradType=117;
							ww=imageviewcoverback1.getTag().toString();
						}
						// Hit test: the click area must strictly contain (x, y), and when areas
						// overlap the last matching slot wins. If no slot matches, vvv keeps the
						// tag copied from v. The front cover (39) compares raw click areas, while
						// the back cover (105) divides them by the ratios above.
						for(int i=0;i<=pagePojo.getImagePojo().size()-1;i++){
							ImagePojo a=(ImagePojo) pagePojo.getImagePojo().get(i);
							if(pagestatus==39){
								if((int)a.getClickArea().getX()<x && (int)a.getClickArea().getY()<y && ((int)a.getClickArea().getX()+a.getClickArea().getWidth())>x && (int)a.getClickArea().getY()+a.getClickArea().getHeight()>y){
									vvv.setTag(i);
									viewid.setContentDescription("R");
								}
							}else if(pagestatus==105){
								if((int)a.getClickArea().getX()/widthratio<x && (int)a.getClickArea().getY()/heightratio<y && ((int)(a.getClickArea().getX()+a.getClickArea().getWidth())/widthratio)>x && ((int)(a.getClickArea().getY()+a.getClickArea().getHeight())/heightratio)>y){	
									vvv.setTag(i);
									viewid.setContentDescription("L");
								}
							}
						}

						// The swap happens only when both pojos report the same orientation,
						// compared ignoring case; otherwise the overlay is just hidden. Any
						// exception, including a tag that is not a number or is out of range,
						// hides the overlay and all six cover image views with GONE instead of
						// INVISIBLE.
						try {
							CropBean ooCropBean;
							ImagePojo p2=new ImagePojo();
							ImagePojo p=new ImagePojo();
							ImageView.ScaleType typep;
							ImageView.ScaleType typepp;
							CropBean cropBean=new CropBean();
							 p=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString()));
							 p2=imagePojoevenlist.get(Integer.parseInt(ww));
							 typep=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();
							typepp=imagePojoevenlist.get(Integer.parseInt(ww)).getScaleType();
							if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
								// Called before any field changes, so it receives elementPojo as
								// it was before the swap.
								insertHardCoverStack(elementPojo);
								//Same orientation: read the values of the first image.
								if(p.getCropBean()!=null){
									// With a crop bean, the crop path stands in for the image URL
									// and a null or empty edited URL becomes "". Without one, both
									// URLs are taken as they are and may be null.
									CropBean p11=p.getCropBean();
									Eimagenameurl=p11.getCropPath();
									if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
										Eeditableimageurl=p.getEditedImageUrl();
									}else{										
										Eeditableimageurl="";
									}
								}else{
									Eimagenameurl=p.getImage_url();
									Eeditableimageurl=p.getEditedImageUrl();
								}
								Eoriginalimageurl=p.getOriginalImageUrl();
								Esoruce=p.getSource();
								Ealbumname=p.getAlbumName();
								Einitaily=p.getInitalImageUrl();
								Erotation=p.getRotation();
								Eoriginalimagename=p.getOriginalImageName();
								Eoriginalcroppedstring=p.isCroped();

								//Read the values of the second image.
								if( p2.getCropBean()!=null){
									CropBean l2=p2.getCropBean();
									Oimagenameurl=l2.getCropPath();
									String mm=p2.getEditedImageUrl();
									if(mm!=null && !mm.equalsIgnoreCase("")){
										Oeditableimageurl=p2.getEditedImageUrl();
									}else{
										Oeditableimageurl="";
									}							
								}else{
									Oimagenameurl=p2.getImage_url();
									Oeditableimageurl=p2.getEditedImageUrl();
								}
								Ooriginalimageurl=p2.getOriginalImageUrl();
								Osoruce=p2.getSource();
								Oalbumname=p2.getAlbumName();
								Oinitaily=p2.getInitalImageUrl();
								Orotation=p2.getRotation();
								Ooriginalimagename=p2.getOriginalImageName();
								Ooriginalcroppedstring=p2.isCroped();

								//Give the second image the values of the first one.
								p.setScaleType(typepp);
								p2.setScaleType(typep);
								// ooCropBean must be read before p2.setCropBean overwrites it.
								// Without it, p would be given back its own crop bean instead of
								// p2's.
								ooCropBean=p2.getCropBean();
								p2.setImage_url(Eimagenameurl);
								p2.setCropBean(p.getCropBean());
								p2.setOriginalImageUrl(Eoriginalimageurl);
								p2.setSource(Esoruce);
								p2.setAlbumName(Ealbumname);
								p2.setEditedImageUrl(Eeditableimageurl);
								p2.setInitalImageUrl(Einitaily);
								p2.setRotation(Erotation);
								p2.setOriginalImageName(Eoriginalimagename);
								p2.setCroped(Eoriginalcroppedstring);

								//Give the first image the values of the second one.
								p.setImage_url(Oimagenameurl);
								p.setCropBean(ooCropBean);
								p.setOriginalImageUrl(Ooriginalimageurl);
								p.setSource(Osoruce);
								p.setAlbumName(Oalbumname);
								p.setEditedImageUrl(Oeditableimageurl);
								p.setInitalImageUrl(Oinitaily);
								p.setRotation(Orotation);
								p.setOriginalImageName(Ooriginalimagename);
								p.setCroped(Ooriginalcroppedstring);
								imagePojoevenlistD.set(Integer.parseInt(ww.toString()), p2);
								imagePojoevenlistD.set(Integer.parseInt(vvv.getTag().toString()), p);

								((PagePojo) elementPojo.getPagePojo().get(coverindex)).setImagePojo(imagePojoevenlistD);

								 mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.INVISIBLE);
									bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.INVISIBLE);
									RefereshListCoverpage();
							}else{
								
								mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.INVISIBLE);
								bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.INVISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							
							mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.GONE);
							bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.GONE);
							imageviewcover1.setVisibility(View.GONE);
							imageviewcover2.setVisibility(View.GONE);
							imageviewcover3.setVisibility(View.GONE);
							imageviewcoverback1.setVisibility(View.GONE);
							imageviewcoverback2.setVisibility(View.GONE);
							imageviewcoverback3.setVisibility(View.GONE);
						}
					}else{
						// On a hard cover, a "10" target on the front cover (coverindex 0) acts
						// only when that cover page holds more than one image, while the back
						// cover (1) always acts. Both take the image from imagePojoevenlist at
						// imagelongpress. Any other case only hides the cover overlay.
						if(vvv.getTag().equals("10")){
							if(coverindex==0 && ((PagePojo) elementPojo.getPagePojo().get(0)).getImagePojo().size()>1){
								insertHardCoverStack(elementPojo);
								beforeRefereshList();
								AddphotosSlider(View.GONE);
								spradType=116;
								imagePojo=imagePojoevenlist.get(imagelongpress);
								onImageChangeBaseActivity(0, imagelongpress, 116, 41, imagePojo);
								hidecoverlayer();
							}else if(coverindex==1){
								insertHardCoverStack(elementPojo);
								beforeRefereshList();
								AddphotosSlider(View.GONE);
								spradType=117;
								imagePojo=imagePojoevenlist.get(imagelongpress);
								onImageChangeBaseActivity(1, imagelongpress, 117, 41, imagePojo);
								hidecoverlayer();

							}else{							
								 mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.GONE);
									bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.GONE);
									imageviewcover1.setVisibility(View.GONE);
									imageviewcover2.setVisibility(View.GONE);
									imageviewcover3.setVisibility(View.GONE);
									imageviewcoverback1.setVisibility(View.GONE);
									imageviewcoverback2.setVisibility(View.GONE);
									imageviewcoverback3.setVisibility(View.GONE);
							}
						}else if(vvv.getTag().equals("20")){
							// The "20" path skips insertHardCoverStack and beforeRefereshList, and
							// hides all cover views itself. If coverindex is neither 0 nor 1,
							// nothing happens.
							if(coverindex==0){
								AddphotosSlider(View.GONE);
								spradType=116;
								imagePojo=imagePojoevenlist.get(imagelongpress);
								onImageChangeBaseActivity(0, imagelongpress, 116, 124, imagePojo);
								BgSlider(View.GONE);
								mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.GONE);
								bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.GONE);
								imageviewcover1.setVisibility(View.GONE);
								imageviewcover2.setVisibility(View.GONE);
								imageviewcover3.setVisibility(View.GONE);
								imageviewcoverback1.setVisibility(View.GONE);
								imageviewcoverback2.setVisibility(View.GONE);
								imageviewcoverback3.setVisibility(View.GONE);
							}else if(coverindex==1){
								AddphotosSlider(View.GONE);
								spradType=117;
								imagePojo=imagePojoevenlist.get(imagelongpress);
								onImageChangeBaseActivity(1, imagelongpress, 117, 124, imagePojo);
								BgSlider(View.GONE);
								mainlayoutofcontainerforcover.setVisibility(mainlayoutofcontainerforcover.GONE);
								bookheightwidthcontainerforcover.setVisibility(bookheightwidthcontainerforcover.GONE);
								imageviewcover1.setVisibility(View.GONE);
								imageviewcover2.setVisibility(View.GONE);
								imageviewcover3.setVisibility(View.GONE);
								imageviewcoverback1.setVisibility(View.GONE);
								imageviewcoverback2.setVisibility(View.GONE);
								imageviewcoverback3.setVisibility(View.GONE);
							}

						}
					}
				}else{
					//Calculate the coordinated on the basis of Index of Postion of Left or right side.
					//giving the status of the view as for left or for right side..
					try {
						// Vertical offset that centres the spread on screen, minus the header
						// height. For example, a 1920 screen, spreadH 1200 and a 120 header give
						// 960-600-120=240. The offset becomes 0 when the curl view's top, minus
						// twice the header height, is negative.
						Topyy=(metrics.heightPixels/2)-(spreadH/2);
						float ffg=headerLayout.getHeight();
						Topyy=Topyy-ffg;

						float aa=new Utility().getXYCordinatedOfView(mCurlView)[1];
						if ((aa-(ffg*2))<0) {
							Topyy=0;
						}
						int leftwidth = spreadpageW;
						// The cover labels are checked first. Otherwise, pagestatus together with
						// whether vvv's content description equals viewid's selects the page. For
						// pagestatus 1, differing descriptions read evenArrayList at
						// pageindexvalue, and matching "R" reads oodArrayList at pageindexvalue-1.
						// For pagestatus 2, differing descriptions read oodArrayList at
						// pageindexvalue-1, and matching "L" reads evenArrayList at
						// pageindexvalue.
						if(rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))){
							pagePojo=(PagePojo) elementPojo.getPagePojo().get(0);
							pagestatus=39;
							spradType=116;
						}else if(leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))){
							pagePojo=(PagePojo) elementPojo.getPagePojo().get(1);
							pagestatus=105;
							spradType=117;	
						}else if(pagestatus==1 && !vvv.getContentDescription().equals(viewid.getContentDescription())){
							evenBean=evenArrayList.get(pageindexvalue);
							pagePojo=evenBean.getPagePojo();
							ww=imageviewR1.getTag().toString();
						}else if(pagestatus==2 && !vvv.getContentDescription().equals(viewid.getContentDescription())){
							oodBean=oodArrayList.get(pageindexvalue-1);
							pagePojo=oodBean.getPagePojo();
							ww=imageviewL1.getTag().toString();
						}else if(pagestatus==1 && vvv.getContentDescription().equals(viewid.getContentDescription()) &&  viewid.getContentDescription().equals("R")){
							oodBean=oodArrayList.get(pageindexvalue-1);
							pagePojo=oodBean.getPagePojo();
							ww=imageviewR1.getTag().toString();
						}else if(pagestatus==2 && vvv.getContentDescription().equals(viewid.getContentDescription()) && viewid.getContentDescription().equals("L")){
							evenBean=evenArrayList.get(pageindexvalue);
							pagePojo=evenBean.getPagePojo();
							ww=imageviewL1.getTag().toString();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					//Calculating the Position where the drop event is happening.
					if(!vvv.getTag().equals("10") && !vvv.getTag().equals("20")){
						for(int i=0;i<=pagePojo.getImagePojo().size()-1;i++){
							ImagePojo a=(ImagePojo) pagePojo.getImagePojo().get(i);

							if(pagestatus==1){

								if((int)a.getClickArea().getX()<x && (int)a.getClickArea().getY()<y && ((int)a.getClickArea().getX()+a.getClickArea().getWidth())>x && (int)a.getClickArea().getY()+a.getClickArea().getHeight()>y){
									vvv.setTag(i);
									viewid.setContentDescription("R");
								}
							}else if(pagestatus==2){
								if((int)a.getClickArea().getX()<x && (int)a.getClickArea().getY()<y && ((int)a.getClickArea().getX()+a.getClickArea().getWidth())>x && (int)a.getClickArea().getY()+a.getClickArea().getHeight()>y){
									vvv.setTag(i);
									viewid.setContentDescription("L");
								}
							}
						}
					}
					//Swapping the page got started from here.
					//Swapping when image dragged From even side to ood side.
					if(pagestatus==1 && !vvv.getTag().equals("10") && !vvv.getTag().equals("20") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						SwitchContainerStack(true);
						imagePojo=new ImagePojo();
						ImagePojo ImagePojo=new ImagePojo();
						new CropBean();
						CropBean ooCropBean;
						String exp=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getBorderThinkness();
						String cc=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getBorderColor();
						ImageView.ScaleType p3=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();
						ImageView.ScaleType p4=imagePojooddlist.get(Integer.parseInt(ww)).getScaleType();

						String exp2=imagePojooddlist.get(Integer.parseInt(ww)).getBorderThinkness();
						String cc2=imagePojooddlist.get(Integer.parseInt(ww)).getBorderColor();

						ImagePojo p=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString()));
						ImagePojo p2=imagePojooddlist.get(Integer.parseInt(ww));
						if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
							//Same orientation: read the values of the first image.
							if(p.getCropBean()!=null){
								CropBean p11=p.getCropBean();
								Eimagenameurl=p11.getCropPath();
								if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
									Eeditableimageurl=p.getEditedImageUrl();
								}else{										
									Eeditableimageurl="";
								}
							}else{
								Eimagenameurl=p.getImage_url();
								Eeditableimageurl=p.getEditedImageUrl();
							}
							Eoriginalimageurl=p.getOriginalImageUrl();
							Esoruce=p.getSource();
							Ealbumname=p.getAlbumName();
							Einitaily=p.getInitalImageUrl();
							Erotation=p.getRotation();
							Eoriginalimagename=p.getOriginalImageName();
							Eoriginalcroppedstring=p.isCroped();

							//Read the values of the second image.
							if( p2.getCropBean()!=null){
								CropBean l2=p2.getCropBean();
								Oimagenameurl=l2.getCropPath();
								String mm=p2.getEditedImageUrl();
								if(mm!=null && !mm.equalsIgnoreCase("")){
									Oeditableimageurl=p2.getEditedImageUrl();
								}else{
									Oeditableimageurl="";
								}							
							}else{
								Oimagenameurl=p2.getImage_url();
								Oeditableimageurl=p2.getEditedImageUrl();
							}
							Ooriginalimageurl=p2.getOriginalImageUrl();
							Osoruce=p2.getSource();
							Oalbumname=p2.getAlbumName();
							Oinitaily=p2.getInitalImageUrl();
							Orotation=p2.getRotation();
							Ooriginalimagename=p2.getOriginalImageName();
							Ooriginalcroppedstring=p2.isCroped();

							//Give the second image the values of the first one.
							ooCropBean=p2.getCropBean();
							p2.setImage_url(Eimagenameurl);
							p2.setCropBean(p.getCropBean());
							p2.setOriginalImageUrl(Eoriginalimageurl);
							p2.setSource(Esoruce);
							p2.setAlbumName(Ealbumname);
							p2.setEditedImageUrl(Eeditableimageurl);
							p2.setInitalImageUrl(Einitaily);
							p2.setRotation(Erotation);
							p2.setOriginalImageName(Eoriginalimagename);
							p2.setCroped(Eoriginalcroppedstring);

							//Give the first image the values of the second one.
							p.setImage_url(Oimagenameurl);
							p.setCropBean(ooCropBean);
							p.setOriginalImageUrl(Ooriginalimageurl);
							p.setSource(Osoruce);
							p.setAlbumName(Oalbumname);
							p.setEditedImageUrl(Oeditableimageurl);
							p.setInitalImageUrl(Oinitaily);
							p.setRotation(Orotation);
							p.setOriginalImageName(Ooriginalimagename);
							p.setCroped(Ooriginalcroppedstring);
							p.setScaleType(p4);
							p2.setScaleType(p3);

							imagePojooddlistD.set(Integer.parseInt(ww), p2);
							imagePojoevenlistD.set(Integer.parseInt(vvv.getTag().toString()), p);		

							//Setting the Even and ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							PagePojo pagePojo2=new PagePojo();
							// The PagePojo taken from oodBeanC receives the odd list and is then
							// set on evenBeanC; the one from evenBeanC receives the even list and
							// goes to oodBeanC. SwitchContainer is called with the beans in that
							// arrangement.
							pagePojo=oodBeanC.getPagePojo();
							pagePojo2=evenBeanC.getPagePojo();
							pagePojo.setImagePojo(imagePojooddlistD);
							pagePojo2.setImagePojo(imagePojoevenlistD);

							evenBeanC.setPagePojo(pagePojo);
							oodBeanC.setPagePojo(pagePojo2);
							isOrietationsame=true;
							SwitchContainer(evenBeanC, oodBeanC, 8);	
						}else{
							isOrietationsame=false;
							p.setBorderThinkness(exp2);
							p.setBorderColor(cc2);
							p2.setBorderThinkness(exp);
							p2.setBorderColor(cc);

							imagePojooddlistD.set(Integer.parseInt(ww), p);
							imagePojoevenlistD.set(Integer.parseInt(vvv.getTag().toString()), p2);		

							//Setting the Even and ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							PagePojo pagePojo2=new PagePojo();
							pagePojo=oodBeanC.getPagePojo();
							pagePojo2=evenBeanC.getPagePojo();
							pagePojo.setImagePojo(imagePojooddlistD);
							pagePojo2.setImagePojo(imagePojoevenlistD);

							evenBeanC.setPagePojo(pagePojo);
							oodBeanC.setPagePojo(pagePojo2);
							SwitchContainer(evenBeanC, oodBeanC, 8);
						}

						//Swapping when image dragged From ood side to Even side.
					}else if(pagestatus==2 && !vvv.getTag().equals("10") && !vvv.getTag().equals("20") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						SwitchContainerStack(true);
						imagePojo=new ImagePojo();
						ImagePojo ImagePojo=new ImagePojo();
						new CropBean();
						CropBean ooCropBean;
						String exp=imagePojoevenlist.get(Integer.parseInt(ww)).getBorderThinkness();
						String cc=imagePojoevenlist.get(Integer.parseInt(ww)).getBorderColor();
						ImageView.ScaleType p3=imagePojoevenlist.get(Integer.parseInt(ww)).getScaleType();
						ImageView.ScaleType p4=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();

						String exp2=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString())).getBorderThinkness();
						String cc2=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString())).getBorderColor();

						ImagePojo p=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString()));
						ImagePojo p2=imagePojoevenlist.get(Integer.parseInt(ww));
						if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
							//Same orientation: read the values of the first image.
							if(p.getCropBean()!=null){
								CropBean p11=p.getCropBean();
								Eimagenameurl=p11.getCropPath();
								if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
									Eeditableimageurl=p.getEditedImageUrl();
								}else{										
									Eeditableimageurl="";
								}
							}else{
								Eimagenameurl=p.getImage_url();
								Eeditableimageurl=p.getEditedImageUrl();
							}
							Eoriginalimageurl=p.getOriginalImageUrl();
							Esoruce=p.getSource();
							Ealbumname=p.getAlbumName();
							Einitaily=p.getInitalImageUrl();
							Erotation=p.getRotation();
							Eoriginalimagename=p.getOriginalImageName();
							Eoriginalcroppedstring=p.isCroped();

							//Read the values of the second image.
							if( p2.getCropBean()!=null){
								CropBean l2=p2.getCropBean();
								Oimagenameurl=l2.getCropPath();
								String mm=p2.getEditedImageUrl();
								if(mm!=null && !mm.equalsIgnoreCase("")){
									Oeditableimageurl=p2.getEditedImageUrl();
								}else{
									Oeditableimageurl="";
								}							
							}else{
								Oimagenameurl=p2.getImage_url();
								Oeditableimageurl=p2.getEditedImageUrl();
							}
							Ooriginalimageurl=p2.getOriginalImageUrl();
							Osoruce=p2.getSource();
							Oalbumname=p2.getAlbumName();
							Oinitaily=p2.getInitalImageUrl();
							Orotation=p2.getRotation();
							Ooriginalimagename=p2.getOriginalImageName();
							Ooriginalcroppedstring=p2.isCroped();

							//Give the second image the values of the first one.
							ooCropBean=p2.getCropBean();
							p2.setImage_url(Eimagenameurl);
							p2.setCropBean(p.getCropBean());
							p2.setOriginalImageUrl(Eoriginalimageurl);
							p2.setSource(Esoruce);
							p2.setAlbumName(Ealbumname);
							p2.setEditedImageUrl(Eeditableimageurl);
							p2.setInitalImageUrl(Einitaily);
							p2.setRotation(Erotation);
							p2.setOriginalImageName(Eoriginalimagename);
							p2.setCroped(Eoriginalcroppedstring);

							//Give the first image the values of the second one.
							p.setImage_url(Oimagenameurl);
							p.setCropBean(ooCropBean);
							p.setOriginalImageUrl(Ooriginalimageurl);
							p.setSource(Osoruce);
							p.setAlbumName(Oalbumname);
							p.setEditedImageUrl(Oeditableimageurl);
							p.setInitalImageUrl(Oinitaily);
							p.setRotation(Orotation);
							p.setOriginalImageName(Ooriginalimagename);
							p.setCroped(Ooriginalcroppedstring);
							p.setScaleType(p3);
							p2.setScaleType(p4);

							imagePojooddlistD.set(Integer.parseInt(vvv.getTag().toString()), p);
							imagePojoevenlistD.set(Integer.parseInt(ww.toString()), p2);		

							//Setting the Even and ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							PagePojo pagePojo2=evenBeanC.getPagePojo();
							PagePojo pagePojo3=new PagePojo();
							pagePojo3=oodBeanC.getPagePojo();
							pagePojo2.setImagePojo(imagePojoevenlistD);
							pagePojo3.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo2);
							evenBeanC.setPagePojo(pagePojo3);
							isOrietationsame=true;
							SwitchContainer(evenBeanC, oodBeanC, 8);	
						}else{
							isOrietationsame=false;
							p.setBorderThinkness(exp);
							p.setBorderColor(cc);
							p2.setBorderThinkness(exp2);
							p2.setBorderColor(cc2);

							imagePojooddlistD.set(Integer.parseInt(vvv.getTag().toString()), p2);
							imagePojoevenlistD.set(Integer.parseInt(ww.toString()), p);		

							//Setting the Even and ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							PagePojo pagePojo2=evenBeanC.getPagePojo();
							PagePojo pagePojo3=new PagePojo();
							pagePojo3=oodBeanC.getPagePojo();
							pagePojo2.setImagePojo(imagePojoevenlistD);
							pagePojo3.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo2);
							evenBeanC.setPagePojo(pagePojo3);
							SwitchContainer(evenBeanC, oodBeanC, 8);
						}
					}else if(pagestatus==2 && vvv.getTag().equals("10") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						SwitchContainerStack(true);
						beforeRefereshList();
						imagePojo=imagePojoevenlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 41, imagePojo);
					}else if(pagestatus==1 && vvv.getTag().equals("10") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						SwitchContainerStack(true);
						beforeRefereshList();
						imagePojo=imagePojooddlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 41, imagePojo);
					}else if(pagestatus==2 && vvv.getTag().equals("20") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						imagePojo=imagePojoevenlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 124, imagePojo);
						BgSlider(View.GONE);

						if(rightframe!=null){
							rightframe.setVisibility(View.GONE);
						}
						if(leftframe!=null){
							leftframe.setVisibility(View.GONE);
						}
					
						SetVisibilityOfImage(View.GONE,imageviewL1);

						if(imageviewaddphotofrgment!=null){
							imageviewaddphotofrgment.setVisibility(View.GONE);
						}

						if(	imageviewaddphotofrgmentforcover!=null){
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);	
						}
					}else if(pagestatus==1 && vvv.getTag().equals("20") && !vvv.getContentDescription().equals(viewid.getContentDescription())){
						imagePojo=imagePojooddlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 124, imagePojo);
						BgSlider(View.GONE);
						if(rightframe!=null){
							rightframe.setVisibility(View.GONE);
						}
						if(leftframe!=null){
							leftframe.setVisibility(View.GONE);
						}
						SetVisibilityOfImage(View.GONE,imageviewL1);
					
						if(imageviewaddphotofrgment!=null){
							imageviewaddphotofrgment.setVisibility(View.GONE);
						}

						if(	imageviewaddphotofrgmentforcover!=null){
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
						}
					}else if(pagestatus==2 && vvv.getContentDescription().equals(viewid.getContentDescription())){
						mCurlView.onPause();
						imagePojo=new ImagePojo();
						ImagePojo ImagePojo=new ImagePojo();
						CropBean ooCropBean;
						ImagePojo p2=new ImagePojo();
						ImagePojo p=new ImagePojo();
						ImageView.ScaleType typep;
						ImageView.ScaleType typepp;
						CropBean cropBean=new CropBean();
						p=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString()));
						p2=imagePojoevenlist.get(Integer.parseInt(ww));
						typepp=imagePojoevenlist.get(Integer.parseInt(ww)).getScaleType();
						typep=imagePojoevenlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();
						if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
							SwitchContainerStack(true);

							//Same orientation: read the values of the first image.
							if(p.getCropBean()!=null){
								CropBean p11=p.getCropBean();
								Eimagenameurl=p11.getCropPath();
								if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
									Eeditableimageurl=p.getEditedImageUrl();
								}else{										
									Eeditableimageurl="";
								}
							}else{
								Eimagenameurl=p.getImage_url();
								Eeditableimageurl=p.getEditedImageUrl();
							}
							Eoriginalimageurl=p.getOriginalImageUrl();
							Esoruce=p.getSource();
							Ealbumname=p.getAlbumName();
							Einitaily=p.getInitalImageUrl();
							Erotation=p.getRotation();
							Eoriginalimagename=p.getOriginalImageName();
							Eoriginalcroppedstring=p.isCroped();

							//Read the values of the second image.
							if( p2.getCropBean()!=null){
								CropBean l2=p2.getCropBean();
								Oimagenameurl=l2.getCropPath();
								String mm=p2.getEditedImageUrl();
								if(mm!=null && !mm.equalsIgnoreCase("")){
									Oeditableimageurl=p2.getEditedImageUrl();
								}else{
									Oeditableimageurl="";
								}							
							}else{
								Oimagenameurl=p2.getImage_url();
								Oeditableimageurl=p2.getEditedImageUrl();
							}
							Ooriginalimageurl=p2.getOriginalImageUrl();
							Osoruce=p2.getSource();
							Oalbumname=p2.getAlbumName();
							Oinitaily=p2.getInitalImageUrl();
							Orotation=p2.getRotation();
							Ooriginalimagename=p2.getOriginalImageName();
							Ooriginalcroppedstring=p2.isCroped();

							//Swapping of scaletype.
							p.setScaleType(typepp);
							p2.setScaleType(typep);
							//Give the second image the values of the first one.
							ooCropBean=p2.getCropBean();
							p2.setImage_url(Eimagenameurl);
							p2.setCropBean(p.getCropBean());
							p2.setOriginalImageUrl(Eoriginalimageurl);
							p2.setSource(Esoruce);
							p2.setAlbumName(Ealbumname);
							p2.setEditedImageUrl(Eeditableimageurl);
							p2.setInitalImageUrl(Einitaily);
							p2.setOriginalImageName(Eoriginalimagename);
							p2.setCroped(Eoriginalcroppedstring);

							//Give the first image the values of the second one.
							p.setImage_url(Oimagenameurl);
							p.setCropBean(ooCropBean);
							p.setOriginalImageUrl(Ooriginalimageurl);
							p.setSource(Osoruce);
							p.setAlbumName(Oalbumname);
							p.setEditedImageUrl(Oeditableimageurl);
							p.setInitalImageUrl(Oinitaily);
							p.setOriginalImageName(Ooriginalimagename);
							p.setCroped(Ooriginalcroppedstring);
							imagePojoevenlistD.set(Integer.parseInt(ww.toString()), p2);
							imagePojoevenlistD.set(Integer.parseInt(vvv.getTag().toString()), p);		

							//Setting the Even Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							pagePojo=evenBeanC.getPagePojo();
							pagePojo.setImagePojo(imagePojoevenlistD);
							evenBeanC.setPagePojo(pagePojo);
							// The updated bean is written back at pageindexvalue for the even
							// list, and at pageindexvalue-1 for the odd list in the branch below.
							// For example, pageindexvalue 3 writes evenArrayList[3] or
							// oodArrayList[2]. spradType is set before RefereshList runs.
							evenArrayList.set(pageindexvalue, evenBeanC);

							spradType=10;
							RefereshList();
						}else{
							mCurlView.onResume();
							PhotoSwitchContainerSlider(8,0,0,0);
						}
					}else if(pagestatus==1 && vvv.getContentDescription().equals(viewid.getContentDescription())){
						mCurlView.onPause();
						imagePojo=new ImagePojo();
						ImagePojo ImagePojo=new ImagePojo();
						CropBean ooCropBean;
						ImagePojo p2=new ImagePojo();
						ImagePojo p=new ImagePojo();
						ImageView.ScaleType typep;
						ImageView.ScaleType typepp;
						CropBean cropBean=new CropBean();
						p=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString()));
						p2=imagePojooddlist.get(Integer.parseInt(ww.toString()));
						typepp=imagePojooddlist.get(Integer.parseInt(ww.toString())).getScaleType();
						typep=imagePojooddlist.get(Integer.parseInt(vvv.getTag().toString())).getScaleType();
						if(p.getOrientaion().equalsIgnoreCase(p2.getOrientaion())){
							SwitchContainerStack(true);

							//Same orientation: read the values of the first image.
							if(p.getCropBean()!=null){
								CropBean p11=p.getCropBean();
								Eimagenameurl=p11.getCropPath();
								if(p.getEditedImageUrl()!=null && !p.getEditedImageUrl().equalsIgnoreCase("")){										
									Eeditableimageurl=p.getEditedImageUrl();
								}else{										
									Eeditableimageurl="";
								}
							}else{
								Eimagenameurl=p.getImage_url();
								Eeditableimageurl=p.getEditedImageUrl();
							}
							Eoriginalimageurl=p.getOriginalImageUrl();
							Esoruce=p.getSource();
							Ealbumname=p.getAlbumName();
							Einitaily=p.getInitalImageUrl();
							Erotation=p.getRotation();
							Eoriginalimagename=p.getOriginalImageName();
							Eoriginalcroppedstring=p.isCroped();

							//Read the values of the second image.
							if( p2.getCropBean()!=null){
								CropBean l2=p2.getCropBean();
								Oimagenameurl=l2.getCropPath();
								String mm=p2.getEditedImageUrl();
								if(mm!=null && !mm.equalsIgnoreCase("")){
									Oeditableimageurl=p2.getEditedImageUrl();
								}else{
									Oeditableimageurl="";
								}							
							}else{
								Oimagenameurl=p2.getImage_url();
								Oeditableimageurl=p2.getEditedImageUrl();
							}
							Ooriginalimageurl=p2.getOriginalImageUrl();
							Osoruce=p2.getSource();
							Oalbumname=p2.getAlbumName();
							Oinitaily=p2.getInitalImageUrl();
							Orotation=p2.getRotation();
							Ooriginalimagename=p2.getOriginalImageName();
							Ooriginalcroppedstring=p2.isCroped();

							//Swapping of scaletype.
							p.setScaleType(typepp);
							p2.setScaleType(typep);

							//Give the second image the values of the first one.
							ooCropBean=p2.getCropBean();
							p2.setImage_url(Eimagenameurl);
							p2.setCropBean(p.getCropBean());
							p2.setOriginalImageUrl(Eoriginalimageurl);
							p2.setSource(Esoruce);
							p2.setAlbumName(Ealbumname);
							p2.setEditedImageUrl(Eeditableimageurl);
							p2.setInitalImageUrl(Einitaily);
							p2.setRotation(Erotation);
							p2.setOriginalImageName(Eoriginalimagename);
							p2.setCroped(Eoriginalcroppedstring);

							//Give the first image the values of the second one.
							p.setImage_url(Oimagenameurl);
							p.setCropBean(ooCropBean);
							p.setOriginalImageUrl(Ooriginalimageurl);
							p.setSource(Osoruce);
							p.setAlbumName(Oalbumname);
							p.setEditedImageUrl(Oeditableimageurl);
							p.setInitalImageUrl(Oinitaily);
							p.setRotation(Orotation);
							p.setOriginalImageName(Ooriginalimagename);
							p.setCroped(Ooriginalcroppedstring);

							imagePojooddlistD.set(Integer.parseInt(ww.toString()), p2);
							imagePojooddlistD.set(Integer.parseInt(vvv.getTag().toString()), p);		

							//Setting the ood Page Pojo to update the values...
							PagePojo pagePojo=new PagePojo();
							pagePojo=oodBeanC.getPagePojo();

							pagePojo.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo);
							oodArrayList.set(pageindexvalue-1, oodBeanC);

							spradType=9;
							RefereshList();
						}else{
							mCurlView.onResume();
							PhotoSwitchContainerSlider(8,0,0,0);
						}
					}
					else{
						PhotoSwitchContainerSlider(8,0,0,0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// This runs after every drop, successful or not: it refreshes the add-photos list and
			// count badge, and an empty list hides the badge. It has its own try block, so a
			// failure here still clears the tint and returns true.
			try {
				
			if(previewAddPhotosFragment!=null){
				previewAddPhotosFragment.refreshHorizontalList();
			}			
			if(globalState.getAddPhotoIteList().size()!=0){
				add_photos_count.setVisibility(View.VISIBLE);
				add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
			}else{
				add_photos_count.setVisibility(View.GONE);
			}} catch (Exception e) {
				e.printStackTrace();
			}
			((ImageView) v).clearColorFilter();
			v.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_LOCATION:
			return true;
        case DragEvent.ACTION_DRAG_ENDED:
        	((ImageView) v).clearColorFilter();
			v.invalidate();	
			// getResult() is false when no listener accepted the drop. Only then are the cover
			// layers hidden and the photo slider reset.
			if(!zz.getResult()){
        		hidecoverlayer();
        		HideCoverLayer();
                PhotoSwitchContainerSlider(8,0,0,0);
            }
            return true;
        case DragEvent.ACTION_DRAG_STARTED:
        	 ((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
        	 // Invalidates the view to force a redraw
             v.invalidate();
             return true;
		 }	
		// Reached only for actions the switch does not list; the curl view is resumed and false is
		// returned.
		mCurlView.onResume();
		return false;
	}
}
