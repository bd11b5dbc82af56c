package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.android.Util.Constant;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.hardcoverbook.ImageDragShadowBuilder;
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

/**
 * Book preview screen that resolves a long press to one photo placeholder on a cover or an inner
 * page, and starts a drag of that photo. State is kept in fields between DrawBookPage and
 * onLongClick.
 */
public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
        IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
        View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
        OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
        AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	
	private int imageposition;
	private List<ImagePojo> imagePojooddlist = new ArrayList<ImagePojo>();
	private List<ImagePojo> imagePojoevenlist = new ArrayList<ImagePojo>();
	private List<ImagePojo> imagePojooddlistD = new ArrayList<ImagePojo>();
	private List<ImagePojo> imagePojoevenlistD = new ArrayList<ImagePojo>();
	private int pagestatus;
	ParpageBean evenBeanC = new ParpageBean();
	ParpageBean oodBeanC = new ParpageBean();
	private List<PagePojo> list;
	LinearLayout mainlayoutofcontainerforcover;
	private Bitmap bDragbitmap;
	private Context mContext;
	LinearLayout bookheightwidthcontainerforcover;
	private int pagestatusbook;
	private int coverindex;
	private int imagelongpress;
	FrameLayout rightcontainerforcover;
	FrameLayout rightcontainerforcoverback;
	ImageView imageviewcover1,imageviewcover2,imageviewcover3,imageviewcoverback1,imageviewcoverback2,imageviewcoverback3;
	/**
	 * Only the two containers are null-checked; their image views are expected to exist whenever
	 * the container does.
	 */
	void hidecoverlayer(){
		if(mainlayoutofcontainerforcover!=null){
			mainlayoutofcontainerforcover.setVisibility(View.GONE);
			imageviewcover1.setVisibility(View.GONE);
			imageviewcover2.setVisibility(View.GONE);
			imageviewcover3.setVisibility(View.GONE);
		}
		if(bookheightwidthcontainerforcover!=null){
			bookheightwidthcontainerforcover.setVisibility(View.GONE);
			imageviewcoverback1.setVisibility(View.GONE);
			imageviewcoverback2.setVisibility(View.GONE);
			imageviewcoverback3.setVisibility(View.GONE);
		}
				
	}
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onLongClick(View v) {
		
		try {
			// bDragbitmap is non-null only when the last DrawBookPage hit test found a
			// placeholder, because every miss recycles it and sets it to null. So a null here
			// means the press landed outside all placeholders.
			if (bDragbitmap!=null) {
				 ClipData data = ClipData.newPlainText("TAG",v.getTag().toString());
	                 // The tag is the placeholder index ci that DrawBookPage stored with setTag. A
	                 // view without such a tag fails here and the catch below swallows it.
	                 imageposition=Integer.parseInt(v.getTag().toString());
	                 Log.i("imagePosition_onLongC", 
	                 		""+imageposition);
	                 v.startDrag(data, ImageDragShadowBuilder.fromBitmap(this,bDragbitmap), null, 0);
			}else{
				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
			}
             
		} catch (NumberFormatException e) {
			
			e.printStackTrace();
		}
		// Always false, so the long press is never reported as consumed, even when a drag started.
		return false;
	}
	public void setBook_width(int ix, 
			float pageheight,
			float pagewidth,
			int _changeState,
			int x, 
			int y,
			int Cover) {
		try {
			
			SetVisibilityOfImage(View.GONE, imageviewL1);

			// 45 marks the cover state. Cover 0 draws only page index 1 and Cover 1 draws only
			// page index 2; any other value draws both.
			if (_changeState == 45) {
				
				if (Cover!=0) {
					DrawBookPage(ix, parentPageWidth, parentPageHeight,
							2, x, y,Cover);
				}		
					
				
				if (Cover!=1) {
				
        	DrawBookPage(ix, parentPageWidth, parentPageHeight,
						1, x, y,Cover);
				}
				SetVisibilityOfImage(View.VISIBLE,
						imageviewaddphotofrgmentforcover);
				imageviewaddphotofrgment.setVisibility(View.GONE);
				// The overlay takes the fragment's height and left offset only while the fragment
				// is visible; height 0 collapses it otherwise. The cover checks only the photos
				// fragment, while pages also check the background fragment.
				if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE) {

					imageviewaddphotofrgmentforcover.getLayoutParams().height = FragmentXYPosiotion[1];
					((ViewGroup.MarginLayoutParams) imageviewaddphotofrgmentforcover
							.getLayoutParams()).setMargins(
							FragmentXYPosiotion[0], 0, 0, 0);

				} else {
					imageviewaddphotofrgmentforcover.getLayoutParams().height = 0;
				}
			} else {
					
				// The first spread always draws the even side. The last spread, whose left label
				// equals evenArrayList.size() * 2 (for example "20" with 10 beans), always draws
				// the odd side. Both rules win over _changeState.
				if (rightIndexText.getText().toString()
							.equalsIgnoreCase("1")) {
							
						DrawBookPage(ix, parentPageWidth,parentPageHeight, 2, x, y,Cover);
				
				} else if (leftIndexText.getText().toString()
						.equalsIgnoreCase(evenArrayList.size() * 2 + "")) {
					DrawBookPage(ix, parentPageWidth,parentPageHeight, 1, x, y,Cover);

				} else if (2 == _changeState) {
					DrawBookPage(ix,parentPageWidth, parentPageHeight,2, x, y,Cover);
				} else {
					DrawBookPage(ix,parentPageWidth,parentPageHeight,1,x,y,Cover);
				}
				SetVisibilityOfImage(View.VISIBLE, imageviewaddphotofrgment);
				imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
				if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE
						|| previewBackgroundFragment.getView()
								.getVisibility() == View.VISIBLE) {

					imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];
					((ViewGroup.MarginLayoutParams) imageviewaddphotofrgment
							.getLayoutParams()).setMargins(
							FragmentXYPosiotion[0], 0, 0, 0);
				} else {
					imageviewaddphotofrgment.getLayoutParams().height = 0;

				}
			}
			// Runs after drawing, so touch handling sees the placeholders and overlays just set
			// up.
			ImageViewOnTouchEvent(_changeState);

		} catch (final Exception ne) {
			ne.printStackTrace();
		}
	}
	/**
	 * Selects the placeholder list for the cover or the current spread, sizes the frames, then
	 * hit-tests touch_x/touch_y against each placeholder. On a hit it decodes the drag bitmap,
	 * stores the index and places the highlight overlay. The coverindex parameter shadows the
	 * field; the field changes only in the cover branch.
	 */
	public void DrawBookPage(int ix, float width, float height,
			int pageIndex, int touch_x, int touch_y,int coverindex) {
		
		List<ImagePojo> imageplaceholderlist =new ArrayList<ImagePojo>();
		
		final ProductListDetailBean productListDetailBean = globalState
				.getProductListDetailBean();
	
		Float.valueOf(
				productListDetailBean.getWidth()).floatValue();
	
		Float.valueOf(
				productListDetailBean.getHeight()).floatValue();
	
		mLocalGalleryList = new ArrayList<>();
		mLocalGalleryList.addAll(globalState.get_galleryList());

			// This branch depends on the pagestatus field, not on pageIndex. It runs only for
			// coverindex 0 or 1 while pagestatus is 45.
			if ((coverindex==0&&pagestatus == 45)||(coverindex==1&&pagestatus == 45)) {
				
				evenBeanC = null;
				imagePojoevenlist = null;
				imagePojoevenlist = new ArrayList<ImagePojo>();
				imagePojoevenlistD = null;
				imagePojoevenlistD = new ArrayList<ImagePojo>();
				PagePojo opagePojo =elementPojo.getPagePojo().get(coverindex);				
				// The cover placeholders are read from the object returned by utility.deepClone,
				// whereas the page branches read straight from the beans.
				PagePojo copypagePojo =(PagePojo)utility.deepClone(opagePojo);
				 imageplaceholderlist = copypagePojo.getImagePojo();
				 imagePojoevenlist = copypagePojo.getImagePojo();
				 imagePojoevenlistD = copypagePojo.getImagePojo();
				pagestatusbook = 45;
				this.coverindex=coverindex;
				// Each cover half is half the spread wide. For example, spreadW 1000 gives width
				// 500 here and 1000 for sw below.
				width=spreadW/2.0f;
				height=spreadH;
			} else {
				if (pageIndex == 2) {
					try {
						evenBeanC = null;

						imagePojoevenlist = null;
						imagePojoevenlist = new ArrayList<ImagePojo>();
						imagePojoevenlistD = null;
						imagePojoevenlistD = new ArrayList<ImagePojo>();

								// The even page lives at pageindexvalue and the odd page at
								// pageindexvalue - 1, so pageindexvalue must be at least 1. If the
								// odd lookup throws, the even data and pagestatusbook are already
								// set.
								evenBeanC = evenArrayList
										.get(pageindexvalue);

						imageplaceholderlist = evenBeanC.getPagePojo()
								.getImagePojo();

						imagePojoevenlist = evenBeanC.getPagePojo()
								.getImagePojo();
						imagePojoevenlistD = evenBeanC.getPagePojo()
								.getImagePojo();
						pagestatusbook = 2;
						width=spreadpageW;
						height=spreadpageH;

							oodBeanC = null;
							imagePojooddlist = null;
							imagePojooddlist = new ArrayList<ImagePojo>();
							imagePojooddlistD = null;
							imagePojooddlistD = new ArrayList<ImagePojo>();
									oodBeanC = oodArrayList
											.get(pageindexvalue - 1);

							PagePojo opagePojo = oodBeanC.getPagePojo();										
							imagePojooddlist = opagePojo.getImagePojo();
							imagePojooddlistD = opagePojo.getImagePojo();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
						
			
				} else if (pageIndex == 1) {
					try {
						oodBeanC = null;
						imagePojooddlist = null;
						imagePojooddlist = new ArrayList<ImagePojo>();
						imagePojooddlistD = null;
						imagePojooddlistD = new ArrayList<ImagePojo>();
								// If this lookup throws, imageplaceholderlist stays empty,
								// pagestatusbook keeps its old value, and the loop below does
								// nothing.
								oodBeanC = oodArrayList
										.get(pageindexvalue - 1);
						PagePojo opagePojo = null;
							opagePojo = oodBeanC.getPagePojo();							
						imageplaceholderlist = opagePojo.getImagePojo();
						imagePojooddlist = opagePojo.getImagePojo();
						imagePojooddlistD = opagePojo.getImagePojo();
						pagestatusbook = 1;
						width=spreadpageW;
						height=spreadpageH;

					evenBeanC = null;
					imagePojoevenlist = null;
					imagePojoevenlist = new ArrayList<ImagePojo>();
					imagePojoevenlistD = null;
					imagePojoevenlistD = new ArrayList<ImagePojo>();
							evenBeanC = evenArrayList
									.get(pageindexvalue );
					PagePojo evenPagePojo = evenBeanC.getPagePojo();					
					imagePojoevenlist = evenPagePojo.getImagePojo();
					imagePojoevenlistD = evenPagePojo.getImagePojo();
					
					} catch (final Exception e) {
						e.printStackTrace();
					}
					
				}
				
			}
			// horizontal offset of the cover placeholders when the back cover half is shown
			float coverplaceholderwidth = 0.0f;
			if (pagestatusbook == 45) {
				
				xyHW=utility.getXYCordinatedOfView(hardCover1);
				if (pageIndex==1) {
					// Back-cover touches are shifted by half of xyHW[2] taken from hardCover1.
					coverplaceholderwidth=xyHW[2]/2.0f;
				}
				mainlayoutofcontainerforcover.setVisibility(View.VISIBLE);
				bookheightwidthcontainerforcover.setVisibility(View.VISIBLE);
				mainlayoutofcontainerforcover.bringToFront();
				bookheightwidthcontainerforcover.bringToFront();
				int sw=(int) (2*width);
				mainlayoutofcontainerforcover.getLayoutParams().width = sw;
				mainlayoutofcontainerforcover.getLayoutParams().height = 
						(int) height;
				bookheightwidthcontainerforcover.getLayoutParams().width=sw;
				bookheightwidthcontainerforcover.getLayoutParams().height=(int) height;
				bookheightwidthcontainerforcover.setBackgroundColor(0x00);
				
				rightcontainerforcoverback.getLayoutParams().width=(int) width;
				rightcontainerforcoverback.getLayoutParams().height=(int) height;
				rightcontainerforcover.getLayoutParams().width=(int) width;
				rightcontainerforcover.getLayoutParams().height=(int) height;
			 
				} else {
					
					// Frames are resized only at ix 0 and at ix equal to evenArrayList.size();
					// other spreads keep their earlier frame sizes.
					if (ix == 0) {
					rightframe.getLayoutParams().width = (int) width;
					rightframe.getLayoutParams().height = (int) height;
					leftframe.getLayoutParams().width = (int) width;
					leftframe.getLayoutParams().height = (int) height;
				
			} else if (ix == evenArrayList.size()) {				
			
					rightframe.getLayoutParams().width = (int) width;
					rightframe.getLayoutParams().height = (int) height;				
					leftframe.getLayoutParams().width = (int) width;
					leftframe.getLayoutParams().height = (int) height;
								}
				}
		
			try {
				

				
				for (int ci = 0; ci < imageplaceholderlist.size(); ci++) {
					
					ImagePojo iposition =imageplaceholderlist.get(ci);
					
					
					String imageUrl = null;
			
			if (iposition.getCropBean() != null) {
				if (iposition.getEditedImageUrl() == null
						|| iposition.getEditedImageUrl().equalsIgnoreCase("")) {
					imageUrl =iposition.getCropBean().getCropPath();
				} else {

					if (iposition.getEditedImageUrl() == null
							&& iposition.getEditedImageUrl().equals("")) {
						imageUrl = iposition.getImage_url();

					} else {
						String image_name = iposition.getEditedImageUrl()
								.substring(
										iposition.getEditedImageUrl()
												.lastIndexOf("/") + 1);
						Log.e("PreviewActivity imgname ", image_name + "");
						if ((image_name.indexOf("PHOTO_") != -1 || image_name
								.indexOf("COVER_") != -1) && iposition.getCropBean() != null) {
							imageUrl = iposition.getCropBean().getCropPath();
						} else if ((image_name.indexOf("PHOTO_") != -1 || image_name
								.indexOf("COVER_") != -1) && iposition.getCropBean() == null) {
							
							imageUrl = iposition.getEditedImageUrl();
						}else if(!(image_name.indexOf("PHOTO_") != -1 || image_name
								.indexOf("COVER_") != -1) && iposition.getCropBean() == null){
							imageUrl = iposition.getImage_url();
						}else if (!(image_name.indexOf("PHOTO_") != -1 || image_name
								.indexOf("COVER_") != -1) && iposition.getCropBean() != null) {
							imageUrl = iposition.getImage_url();
						}
					}
				}
			} else {
				
				imageUrl = iposition.getImage_url();
			}
			if (imageUrl!=null&&imageUrl.contains("file")) {
				imageUrl=imageUrl.substring(imageUrl.indexOf("/")+1);
			}
					
				if (pagestatus == 45) {//cover drawing
					if (this.coverindex==0) {

					 SetVisibilityOfImage(View.VISIBLE, imageviewcover1);
					  imageviewcover1.setBackgroundColor(0x00);
					  imageviewcover1.getLayoutParams().width =(int) width;
					  imageviewcover1.getLayoutParams().height = (int) height;
					// The front cover is hit-tested only while the right label shows the localized
					// front cover text and the placeholder has a click area.
					if (rightIndexText.getText().toString()
							.equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext))) && iposition.getClickArea()!=null) {
						// The bounds are strict, so a touch exactly on an edge misses. The first
						// placeholder in list order wins, because a hit breaks the loop.
						if ((int) iposition.getClickArea().getX()+coverplaceholderwidth < touch_x 
								&& (int) iposition
								.getClickArea().getY() < touch_y
								&& (int) iposition.getClickArea().getX()
										+iposition.getClickArea().getWidth()+coverplaceholderwidth > touch_x
								&& (int) iposition.getClickArea().getY()
										+iposition.getClickArea().getHeight() > touch_y) {
							
							imagelongpress=ci;
							imageviewcover1.setTag(ci);
							try {
								bDragbitmap = utility.decodeFile(
										(int)iposition.getClickArea().getWidth(),
										(int)iposition.getClickArea().getHeight(), imageUrl
										, iposition.getRotation());
								
							} catch (Exception e) {
								e.printStackTrace();
							}

							SetVisibilityOfImage(View.VISIBLE,
									imageviewcover2);
							
							imageviewcover2.getLayoutParams().width=
									(int)iposition.getClickArea().getWidth();
							imageviewcover2.getLayoutParams().height=
									(int)iposition.getClickArea().getHeight();
							((ViewGroup.MarginLayoutParams) imageviewcover2.getLayoutParams()).setMargins(
									(int)iposition.getClickArea().getX(), 
									(int)iposition.getClickArea().getY(), 
									Math.round(Math.round(width)-Math.round(iposition.getClickArea().getX()+iposition.getClickArea().getWidth())),
									Math.round(height-(iposition.getClickArea()
											.getY() + iposition.getClickArea()
											.getHeight())));
							break;
						} else {
							imagelongpress=-1;
							if (bDragbitmap != null) {
								bDragbitmap.recycle();
								bDragbitmap = null;
							}

						}
					} else {
						imagelongpress=-1;
						if (bDragbitmap != null) {
							bDragbitmap.recycle();
							bDragbitmap = null;
						}

					}
 } else if (this.coverindex==1) {
	 SetVisibilityOfImage(View.VISIBLE, imageviewcoverback1);
	  imageviewcoverback1.setBackgroundColor(0x00);
	  imageviewcoverback1.getLayoutParams().width =(int) width;
	  imageviewcoverback1.getLayoutParams().height = (int) height;
					
						// No click-area null check here; a null throws, and the outer catch ends
						// the whole loop.
						if ((int) iposition.getClickArea().getX() < touch_x 
								&& (int) iposition
								.getClickArea().getY() < touch_y
								&& (int) iposition.getClickArea().getX()
										+iposition.getClickArea().getWidth() > touch_x
								&& (int) iposition.getClickArea().getY()
										+iposition.getClickArea().getHeight() > touch_y) {
							
							imagelongpress=ci;
							imageviewcoverback1.setTag(ci);
							try {
								bDragbitmap = utility.decodeFile(
										(int)iposition.getClickArea().getWidth(),
										(int)iposition.getClickArea().getHeight(), imageUrl
										, iposition.getRotation());
								
							} catch (Exception e) {
								e.printStackTrace();
							}

							SetVisibilityOfImage(View.VISIBLE,
									imageviewcoverback2);
							
							imageviewcoverback2.getLayoutParams().width=
									(int)iposition.getClickArea().getWidth();
							imageviewcoverback2.getLayoutParams().height=
									(int)iposition.getClickArea().getHeight();
							((ViewGroup.MarginLayoutParams) imageviewcoverback2.getLayoutParams()).setMargins(
									(int)iposition.getClickArea().getX(), 
									(int)iposition.getClickArea().getY(), 
									Math.round(Math.round(width)-Math.round(iposition.getClickArea().getX()+iposition.getClickArea().getWidth())),
									Math.round(height-(iposition.getClickArea()
											.getY() + iposition.getClickArea()
											.getHeight())));
							break;
						} else {
							imagelongpress=-1;
							if (bDragbitmap != null) {
								bDragbitmap.recycle();
								bDragbitmap = null;
							}

						}
					
}
}else if (pageIndex == 2) {
					SetVisibilityOfImage(View.VISIBLE, imageviewR1);
					imageviewR1.getLayoutParams().width = (int) width;
					imageviewR1.getLayoutParams().height = (int) height;
					
					SetVisibilityOfImage(View.VISIBLE, imageviewL1);
					imageviewL1.getLayoutParams().width = (int) width;
					imageviewL1.getLayoutParams().height = (int) height;


					// The even page sits in the right half, so its placeholder X is shifted by
					// spreadpageW. For example, with spreadpageW 400, x 50 and width 100, a hit
					// needs 450 < touch_x < 550. It also requires pagestatus 2.
					if (((int) iposition.getClickArea().getX()+(spreadpageW) < touch_x 
							&& (int) iposition
							.getClickArea().getY() < touch_y
							&& (int) iposition.getClickArea().getX()
									+iposition.getClickArea().getWidth()+(spreadpageW) > touch_x
							&& (int) iposition.getClickArea().getY()
									+iposition.getClickArea().getHeight() > touch_y)
							&&pagestatus == 2) {
					
						try {
							bDragbitmap = utility.decodeFile(
									(int)iposition.getClickArea().getWidth(),
									(int)iposition.getClickArea().getHeight(), imageUrl
									, iposition.getRotation());
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						imagelongpress=ci;
						imageviewL1.setTag(ci);
						SetVisibilityOfImage(View.VISIBLE,
								imageviewL2);
						int widthplacholder=(int)iposition.getClickArea().getWidth();
						int heightplacholder=(int)iposition.getClickArea().getHeight();
						imageviewL2.getLayoutParams().width=
								widthplacholder;
						imageviewL2.getLayoutParams().height=
								heightplacholder;
						
						((ViewGroup.MarginLayoutParams) imageviewL2.getLayoutParams()).setMargins(
								(int)iposition.getClickArea().getX(), 
								(int)iposition.getClickArea().getY(), 
								Math.round(Math.round(width)-Math.round(iposition.getClickArea().getX()+iposition.getClickArea().getWidth())),
								Math.round(height-(iposition.getClickArea()
										.getY() + iposition.getClickArea()
										.getHeight())));
						break;
					} else {
						// Each miss clears any earlier bitmap, so onLongClick starts no drag
						// unless this pass found a hit.
						imagelongpress=-1;
						if (bDragbitmap != null) {
							bDragbitmap.recycle();
							bDragbitmap = null;
						}

					}
				} else if (pageIndex == 1) {
					
					SetVisibilityOfImage(View.VISIBLE, imageviewL1);
					imageviewL1.getLayoutParams().width = (int) width;
					imageviewL1.getLayoutParams().height = (int) height;
					
					SetVisibilityOfImage(View.VISIBLE, imageviewR1);
					imageviewR1.getLayoutParams().width = (int) width;
					imageviewR1.getLayoutParams().height = (int) height;

					// Odd-page coordinates need no shift, but pagestatus must be 1.
					if ((int) iposition.getClickArea().getX() < touch_x 
							&& (int) iposition
							.getClickArea().getY() < touch_y
							&& (int) iposition.getClickArea().getX()
									+iposition.getClickArea().getWidth() > touch_x
							&& (int) iposition.getClickArea().getY()
									+iposition.getClickArea().getHeight() > touch_y
								&&	pagestatus==1
									
									) {
						imagelongpress=ci;
						
						try {
							bDragbitmap = utility.decodeFile(
									(int)iposition.getClickArea().getWidth(),
									(int)iposition.getClickArea().getHeight(), imageUrl
									, iposition.getRotation());
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						imageviewR1.setTag(ci);
						SetVisibilityOfImage(View.VISIBLE,
								imageviewR2);
						int placeholderwidth=(int)iposition.getClickArea().getWidth();
						int placeholderheight=(int)iposition.getClickArea().getHeight();
						imageviewR2.getLayoutParams().width=
								placeholderwidth;
						imageviewR2.getLayoutParams().height=
								placeholderheight;
						((ViewGroup.MarginLayoutParams) imageviewR2.getLayoutParams()).setMargins(
								(int)iposition.getClickArea().getX(), 
								(int)iposition.getClickArea().getY(), 
								Math.round(Math.round(width)-Math.round(iposition.getClickArea().getX()+iposition.getClickArea().getWidth())),
								Math.round(height-(iposition.getClickArea()
										.getY() + iposition.getClickArea()
										.getHeight())));
						break;
					} else {
						imagelongpress=-1;
						if (bDragbitmap != null) {
							bDragbitmap.recycle();
							bDragbitmap = null;
						}

					}
				}

			}
			
			
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		

	}
}
