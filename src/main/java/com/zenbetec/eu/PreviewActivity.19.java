package com.zenbetec.eu;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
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
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*********************************=======================
 * 
 * This page is used for Preview the page with 
 * Curl effect and shows the page view
 */

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,View.OnDragListener,
		View.OnLongClickListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
	


	private List<PagePojo> list;
	private int widthPixels = 0;
	private int heightPixels = 0;
	private Context mContext;
	private DisplayMetrics metrics;
	Type list1;


	/*******************
	 * Adds the selected photo to the current spread, or places it on the
	 * photo slot under (x, y) when the page or cover is already full
	 */
	@Override
	public boolean AddPhotosSelectedPosition(int photoSprad, int pageSprad,
			GalleryBean galleryBean, int photocirclecount, float x, float y) {
		isCarouselEdited = true;
		try
		{
		// Each spread owns two carousel entries, at 2 * index and 2 * index + 1. An index out of
		// range throws, and the catch skips it.
		carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
		}
		catch(Exception e)
		{
			
		}
		try
		{
		carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
		}
		catch(Exception e)
		{
			
		}
		boolean isTrue=false;
		globalState.setIsaddphotos((byte) -11);
		AddphotosSlider(0);
		beforeRefereshList();
		
		add_photosview.setBackgroundColor(Color.TRANSPARENT);
		add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
		
		float offsetx = 0, offsety = 0f;
		isCroped = true;
		// These snapshots of the gallery, cover and back cover lists are taken before any change.
		mLocalGalleryList = new ArrayList<GalleryBean>();
		mLocalGalleryList.addAll(globalState.get_galleryList());
		mLocalCoverList = new ArrayList<GalleryBean>();
		mLocalCoverList.addAll(globalState.getCoverItemList());
		mLocalBackCoverList = new ArrayList<GalleryBean>();
		mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
		// A drop is handled only on a visible left (9) or right (10) page, or on the front (116)
		// or back (117) cover. Any other drop changes nothing more and returns false.
		if ((pageSprad == 9 && leftLayoutImageView.getVisibility() == View.VISIBLE)
				|| (pageSprad == 10 && rightLayoutImageView.getVisibility() == View.VISIBLE)
				|| pageSprad == 116 || pageSprad == 117) {
			try {
				List<ImagePojo> imagePojo = new ArrayList<ImagePojo>();
				int maxeditablephotos = 0;
				boolean isMorePhotos = false;
				// For 9 the page comes from oodArrayList at pageindexvalue - 1, for 10 from
				// evenArrayList at pageindexvalue. The covers are elementPojo pages 0 and 1.
				if (pageSprad == 9) {
					pagePojo = oodArrayList.get(pageindexvalue - 1)
							.getPagePojo();
					imagePojo = pagePojo.getImagePojo();
					maxeditablephotos = Constant.maxPhotoPerPage - 1;
					isMorePhotos = true;
				} else if (pageSprad == 10) {
					pagePojo = evenArrayList.get(pageindexvalue)
							.getPagePojo();
					imagePojo = pagePojo.getImagePojo();
					maxeditablephotos = Constant.maxPhotoPerPage - 1;
					isMorePhotos = true;
				} else if (pageSprad == 116) {
					maxeditablephotos = Constant.maxPhotosCover - 1;
					imagePojo = elementPojo.getPagePojo().get(0).getImagePojo();
					isMorePhotos = true;
				} else if (pageSprad == 117) {
					maxeditablephotos = Constant.maxPhotosCover - 1;
					imagePojo = elementPojo.getPagePojo().get(1).getImagePojo();
					isMorePhotos = true;
				}
				// A page counts as full once it holds maxPhotoPerPage images. A cover also counts
				// as full when its label shows and it holds maxPhotosCover images. A full target
				// is handled by replacing the image under (x, y).
				if (imagePojo != null
						&& imagePojo.size() >= Constant.maxPhotoPerPage) {

					isMorePhotos = false;
				} else if (rightIndexText
						.getText()
						.toString()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))
						&& elementPojo.getPagePojo().get(0).getImagePojo()
								.size() >= Constant.maxPhotosCover) {
					isMorePhotos = false;
					maxeditablephotos = Constant.maxPhotosCover - 1;
				}else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))) && elementPojo.getPagePojo().get(1).getImagePojo().size() >= Constant.maxPhotosCover) {
					isMorePhotos = false;
					maxeditablephotos = Constant.maxPhotosCover - 1;
				}

				if (isMorePhotos) {

					try {
						
						
						Metadata metadata = ImageMetadataReader
								.readMetadata(new File(galleryBean
										.getOriginalImageUrl().replace("file:/",
												"")));
						ExifSubIFDDirectory directory = metadata
								.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
						// The alert appears only when this photo fills the last editable slot
						// (size == limit - 1), and not for an image without EXIF data while
						// EXIF_FILTER is "Yes". The photo is still added afterwards.
						if (!(directory == null
								&& Constant.EXIF_FILTER
										.equalsIgnoreCase("Yes"))
								&& imagePojo!=null && imagePojo.size()==maxeditablephotos)
						{
							showAlertDialogToMaxAlert(
									utility.getString(
											Constant.PREVIEW_MAXPERPAGEALERT_TITLE,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.PREVIEW_MAXPERPAGEALERT_OK,
											pref.getCheckedRadioButtonName(mContext)),
									"");
						}

					} catch (Exception e) {
						// An unreadable file or metadata error is only logged; the add continues
						// as if the check had passed.
						e.printStackTrace();
					}
	
					isTrue=true;
					addphotosgalleryList = new ArrayList<GalleryBean>();
					addphotosgalleryList.addAll(globalState.get_galleryList());

					String ImageUrl = galleryBean.getOriginalImageUrl();
					ImageUrl = ImageUrl.replace("/", "-");
					String filetype = ImageUrl
							.substring(ImageUrl.lastIndexOf("."));
					String imagename = galleryBean.getOriginalImageUrl().replace(
							"file://", "");
					// The new name is "PHOTO_" + getUniCode() + photoSprad + extension, e.g.
					// photoSprad 3 and ".jpg" end in "3.jpg".
					galleryBean.setImageName("PHOTO_" + utility.getUniCode()
							+ photoSprad + filetype);
					isEdit = true;
	
					// The bean is appended to a copy of the gallery list before any slot is
					// matched, so it stays in the gallery list even when the drop hits no slot and
					// nothing is placed.
					addphotosgalleryList.add(galleryBean);
					globalState.set_galleryList(addphotosgalleryList);
					// The counter is updated on the UI thread, and it is shown only when
					// photocirclecount is non-zero.
					runOnUiThread(new Runnable() {

						public void run() {
							if (photocirclecount != 0) {
								Log.d("LineNo", "11266");
								add_photos_count.setVisibility(View.VISIBLE);
								add_photos_count.setText(""
										+ globalState.getAddPhotoIteList()
												.size());
							} else {
								Log.d("LineNo", "11271");
								add_photos_count.setVisibility(View.GONE);
							}
						}
					});
					spradType = pageSprad;
					if (rightIndexText.getText().toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_frontcover,
											pref.getCheckedRadioButtonName(mContext)))) {
	
						// This is always galleryBean itself, because it was just appended as the
						// last element; replace() renames every "PHOTO" in the name, e.g.
						// "PHOTO_x3.jpg" becomes "COVER_x3.jpg".
						GalleryBean galbean = globalState.get_galleryList().get(
								globalState.get_galleryList().size() - 1);
						List<GalleryBean> tempCoverList = new ArrayList<GalleryBean>();
						galbean.setImageName(galbean.getImageName().replace(
								"PHOTO", "COVER"));
						tempCoverList.add(galbean);
	
						// The front cover item list is replaced with a one-element list, so
						// earlier cover items are dropped from it.
						globalState.setCoverItemList(tempCoverList);
						insertHardCoverStack(elementPojo);
						mLocalCoverList = new ArrayList<GalleryBean>();
						mLocalCoverList.addAll(globalState.getCoverItemList());
						mLocalBackCoverList = new ArrayList<GalleryBean>();
						mLocalBackCoverList.addAll(globalState
								.getBackCoverItemList());
						spradType = 116;
						// executeOnExecutor exists from API 11, so older platforms fall back to
						// execute().
						if (Build.VERSION.SDK_INT >= 11) {
							new AddImageTask().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, 0);
						} else {
							// Argument 0 targets the front cover page, 1 the back cover, and
							// pref.getCurrentIndex() - 1 or pref.getCurrentIndex() the left or
							// right page.
							new AddImageTask().execute(0);
						}
					}
					else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
						
						GalleryBean galbean = globalState.get_galleryList().get(
								globalState.get_galleryList().size() - 1);
						List<GalleryBean> tempCoverList = new ArrayList<GalleryBean>();
						galbean.setImageName(galbean.getImageName().replace(
								"PHOTO", "COVER"));
						tempCoverList.add(galbean);
	
						globalState.setBackCoverItemList(tempCoverList);
						insertHardCoverStack(elementPojo);
						mLocalCoverList = new ArrayList<GalleryBean>();
						mLocalCoverList.addAll(globalState.getCoverItemList());
						mLocalBackCoverList = new ArrayList<GalleryBean>();
						mLocalBackCoverList.addAll(globalState
								.getBackCoverItemList());
						spradType = 117;
						if (Build.VERSION.SDK_INT >= 11) {
							new AddImageTask().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, 1);
						} else {
							new AddImageTask().execute(1);
						}
						
					}
					else
					{
						insertInStackParpageBeans(evenArrayList,
								oodArrayList);
						if (pageSprad == 9) {
							if (Build.VERSION.SDK_INT >= 11) {
								new AddImageTask().executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										pref.getCurrentIndex() - 1);
							} else {
								new AddImageTask().execute(pref.getCurrentIndex() - 1);
							}
						} else if (pageSprad == 10) {
							if (Build.VERSION.SDK_INT >= 11) {
								new AddImageTask().executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										pref.getCurrentIndex());
							} else {
								new AddImageTask().execute(pref.getCurrentIndex());
							}
						}
					}
	
				}
				else
				{
					// The page is full: the photo replaces the one it is dropped on
					float[] arr = null;
					try {
						// This is the offset that centres the spread on screen, e.g. a 1080 px
						// wide screen and an 800 px spread give offsetx = 140.
						offsetx = metrics.widthPixels / 2 - spreadW / 2;
						offsety = metrics.heightPixels / 2 - spreadH / 2;
						
						float headerHeight = headerLayout.getHeight();
						offsety = offsety - headerHeight;
						arr = new Utility().getXYCordinatedOfView(mCurlView);
							
						// When the curl view's top lies within twice the header height, the
						// vertical offset is dropped and y moves down by half the header instead.
						if (arr[1] - headerHeight * 2 < 0) {
							offsety = 0;
							y = y + headerHeight / 2;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
					addphotosgalleryList = new ArrayList<GalleryBean>();
					addphotosgalleryList.addAll(globalState.get_galleryList());

					String ImageUrl = galleryBean.getOriginalImageUrl();
					ImageUrl = ImageUrl.replace("/", "-");
					String filetype = ImageUrl
							.substring(ImageUrl.lastIndexOf("."));
					String imagename = galleryBean.getOriginalImageUrl().replace(
							"file://", "");

					galleryBean.setImageName("PHOTO_" + utility.getUniCode()
							+ photoSprad + filetype);
					isEdit = true;
	
					addphotosgalleryList.add(galleryBean);
					globalState.set_galleryList(addphotosgalleryList);
					runOnUiThread(new Runnable() {

						public void run() {
							if (photocirclecount != 0) {
								Log.d("LineNo", "11408");
								add_photos_count.setVisibility(View.VISIBLE);
								add_photos_count.setText(""
										+ globalState.getAddPhotoIteList()
												.size());
							} else {
								Log.d("LineNo", "11413");
								add_photos_count.setVisibility(View.GONE);
							}
						}
					});
	
					spradType = pageSprad;
	
					if (rightIndexText
							.getText()
							.toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_frontcover,
											pref.getCheckedRadioButtonName(mContext)))) {
	
						for (int i = 0; i < elementPojo.getPagePojo().get(0)
								.getImagePojo().size(); i++) {
	
							ImagePojo pojo = elementPojo.getPagePojo().get(0)
									.getImagePojo().get(i);
							// Hit test: the drop point must lie strictly inside the slot's click
							// area shifted down by offsety, so a point on the border misses. Only
							// the first matching slot is used.
							if (pojo.getClickArea() != null
									&& (int) pojo.getClickArea().getX() < x
									&& (int) pojo.getClickArea().getY() + offsety < y
									&& (int) pojo.getClickArea().getX()
											+ pojo.getClickArea().getWidth() > x
									&& (int) pojo.getClickArea().getY()
											+ pojo.getClickArea().getHeight()
											+ offsety > y) {
	
								if (galleryBean.getOrientations().equalsIgnoreCase(
										pojo.getOrientaion())) {
									addPhotoTorepository(0, i);
									pojo.setOriginalImageUrl(galleryBean
											.getOriginalImageUrl());
									pojo.setImage_url(galleryBean
											.getImageUrl());
									pojo.setRotation(galleryBean.getAngle());
									pojo.setEditedImageUrl(galleryBean
											.getEditedImageUrl());
									pojo.setCropBean(null);
									RefereshList();
									// A matching orientation overwrites the slot in place, drops
									// its crop and returns true at once, so mCurlView.onResume()
									// below is not called on this path.
									return true;
								}
	
								// A different orientation removes the slotted image and passes
								// (page, slot) to AddImageTask; the two-argument form marks a
								// replacement, while the one-argument form used for non-full pages
								// appends.
								isTrue = removeImageRightFromIndex(0, i);
								GalleryBean galbean = globalState.get_galleryList()
										.get(globalState.get_galleryList().size() - 1);
								List<GalleryBean> tempCoverList = new ArrayList<GalleryBean>();
								galbean.setImageName(galbean.getImageName().replace(
										"PHOTO", "COVER"));
								tempCoverList.add(galbean);
	
								globalState.setCoverItemList(tempCoverList);
								insertHardCoverStack(elementPojo);
								mLocalCoverList = new ArrayList<GalleryBean>();
								mLocalCoverList.addAll(globalState.getCoverItemList());
								mLocalBackCoverList = new ArrayList<GalleryBean>();
								mLocalBackCoverList.addAll(globalState
										.getBackCoverItemList());
								spradType = 116;
								if (Build.VERSION.SDK_INT >= 11) {
									new AddImageTask().executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR, 0, i);
								} else {
									new AddImageTask().execute(0, i);
								}
								break;
	
							}
						}
	
					} else if (leftIndexText
							.getText()
							.toString()
							.equalsIgnoreCase(
									utility.getString(
											Constant.Preview_label_backcover,
											pref.getCheckedRadioButtonName(mContext))) && x>offsetx) {
						
						// On the back cover and the left page, x becomes relative to the spread's
						// left edge, and a drop left of offsetx matches nothing.
						x = Math.abs(x - offsetx);
						for (int i = 0; i < elementPojo.getPagePojo().get(1)
								.getImagePojo().size(); i++) {
							ImagePojo pojo = elementPojo.getPagePojo().get(1)
									.getImagePojo().get(i);
							if (pojo.getClickArea() != null
									&& (int) pojo.getClickArea().getX() < x
									&& (int) pojo.getClickArea().getY() + offsety < y
									&& (int) pojo.getClickArea().getX()
											+ pojo.getClickArea().getWidth() > x
									&& (int) pojo.getClickArea().getY()
											+ pojo.getClickArea().getHeight()
											+ offsety > y) {
	
								if (galleryBean.getOrientations().equalsIgnoreCase(
										pojo.getOrientaion())) {
									addPhotoTorepository(1, i);
									pojo.setOriginalImageUrl(galleryBean
											.getOriginalImageUrl());
									pojo.setImage_url(galleryBean
											.getImageUrl());
									pojo.setRotation(galleryBean.getAngle());
									pojo.setEditedImageUrl(galleryBean
											.getEditedImageUrl());
									pojo.setCropBean(null);
									RefereshList();
									return true;
								}
	
								isTrue = removeImageRightFromIndex(1, i);
								GalleryBean galbean = globalState.get_galleryList()
										.get(globalState.get_galleryList().size() - 1);
								List<GalleryBean> tempCoverList = new ArrayList<GalleryBean>();
								galbean.setImageName(galbean.getImageName().replace(
										"PHOTO", "COVER"));
								tempCoverList.add(galbean);
	
								globalState.setBackCoverItemList(tempCoverList);
								insertHardCoverStack(elementPojo);
								mLocalCoverList = new ArrayList<GalleryBean>();
								mLocalCoverList.addAll(globalState.getCoverItemList());
								mLocalBackCoverList = new ArrayList<GalleryBean>();
								mLocalBackCoverList.addAll(globalState
										.getBackCoverItemList());
								spradType = 117;
								if (Build.VERSION.SDK_INT >= 11) {
									new AddImageTask().executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR, 1, i);
								} else {
									new AddImageTask().execute(1, i);
								}
								break;
	
							}
						}
	
					} else {
	
						insertInStackParpageBeans(evenArrayList,
								oodArrayList);
		
						if (pageSprad == 9 && x>offsetx) {
							x = Math.abs(x - offsetx);
							for (int i = 0; i < oodArrayList
									.get(pageindexvalue - 1).getPagePojo()
									.getImagePojo().size(); i++) {
		
								ImagePojo pojo = oodArrayList
										.get(pageindexvalue - 1).getPagePojo()
										.getImagePojo().get(i);
								// On the left page the slot's x range is also shifted by arr[1] /
								// 2.
								if (pojo.getClickArea() != null
										&& 
										(int) pojo.getClickArea().getX()+arr[1]/2 < x
										&& (int) pojo.getClickArea().getY() + offsety < y
										&& 
										(int) pojo.getClickArea().getX() + pojo.getClickArea().getWidth() + arr[1]/2 > x
										&& (int) pojo.getClickArea().getY()
												+ pojo.getClickArea().getHeight()
												+ offsety > y) {
		
									if (galleryBean.getOrientations().equalsIgnoreCase(
											pojo.getOrientaion())) {
										addPhotoTorepository(pageindexvalue - 1, i);
										pojo.setOriginalImageUrl(galleryBean
												.getOriginalImageUrl());
										pojo.setImage_url(galleryBean
												.getImageUrl());
										pojo.setRotation(galleryBean.getAngle());
										pojo.setEditedImageUrl(galleryBean
												.getEditedImageUrl());
										pojo.setCropBean(null);
										RefereshList();
										return true;
									}
		
									isTrue = removeImageRightFromIndex(pageindexvalue - 1, i);
		
									if (Build.VERSION.SDK_INT >= 11) {
										new AddImageTask().executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												pageindexvalue - 1, i);
									} else {
										new AddImageTask().execute(
												pageindexvalue - 1, i);
									}
									break;
		
								}
							}
						} else if (pageSprad == 10) {
		
							for (int i = 0; i < evenArrayList.get(pageindexvalue)
									.getPagePojo().getImagePojo().size(); i++) {
		
								ImagePojo pojo = evenArrayList.get(pageindexvalue)
										.getPagePojo().getImagePojo().get(i);
								if (pojo.getClickArea() != null
										&& (int) pojo.getClickArea().getX() < x
										&& (int) pojo.getClickArea().getY() + offsety < y
										&& (int) pojo.getClickArea().getX()
												+ pojo.getClickArea().getWidth() > x
										&& (int) pojo.getClickArea().getY()
												+ pojo.getClickArea().getHeight()
												+ offsety > y) {
		
									if (galleryBean.getOrientations().equalsIgnoreCase(
											pojo.getOrientaion())) {
										addPhotoTorepository(pageindexvalue, i);
										pojo.setOriginalImageUrl(galleryBean
												.getOriginalImageUrl());
										pojo.setImage_url(galleryBean
												.getImageUrl());
										pojo.setRotation(galleryBean.getAngle());
										pojo.setEditedImageUrl(galleryBean
												.getEditedImageUrl());
										pojo.setCropBean(null);
										RefereshList();
										return true;
									}
		
									isTrue = removeImageRightFromIndex(pageindexvalue, i);
		
									if (Build.VERSION.SDK_INT >= 11) {
										new AddImageTask().executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												pref.getCurrentIndex(), i);
									} else {
										new AddImageTask().execute(
												pref.getCurrentIndex(), i);
									}
									break;
		
								}
							}
						}
					}
				}
				// onResume runs here and again at the end, so it runs twice whenever a handled
				// drop finishes without an early return.
				mCurlView.onResume();
			} catch (Exception e1) {
				
				mCurlView.onResume();
				e1.printStackTrace();
				Utility.logException(e1);
			}
		}
		// This runs on every path except the in-place replacements, including an unhandled drop.
		mCurlView.onResume();
		// The result is true after an add to a page that is not full, after an in-place
		// replacement, or from removeImageRightFromIndex. It is false when no slot is hit or the
		// add fails early.
		return isTrue;
	}

}
