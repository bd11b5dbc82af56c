package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.exif.ExifSubIFDDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface,
		GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener, IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	private Context mContext;

	private ImageView mCanvasImage;

	Dialog dialog;

	private int hCoverWidth;
	private List<GalleryBean> mLocalGalleryList;
	private DisplayMetrics metrics;
	private boolean IsProjectSaving = false;

	public void showAlertDialogLognPress() {
		// Shows the long-press gesture hint on the preview canvas
		try {

			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.ViewIds.cancel);
			// OK is the only button, but the dialog can still be closed with back because it is
			// cancelable.
			cancel.setVisibility(View.GONE);
			TextView ok = (TextView) dialog.findViewById(R.ViewIds.ok);
			TextView msg = (TextView) dialog.findViewById(R.ViewIds.msg);
			msg.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE, pref.getCheckedRadioButtonName(PreviewCanvasActivity_Pillow.this)));
			ok.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON, pref.getCheckedRadioButtonName(PreviewCanvasActivity_Pillow.this)));
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showAlertDialogForSaveingProject() {
		
		try {
			// Stops the timer before the save is queued. Because the save runs in the background,
			// the timer restarts before the save finishes.
			stoptimertask();
			isCalculate = false;
			IsProjectSaving = true;

			new SaveImageInFileBack().execute(new String[] { pref.getProjectName() });
			startTimer();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean AddPhotosSelectedPosition(final int langth, int Opostion, final GalleryBean gallerybeen, final int count, float xx, float yy){

		globalState.setIsaddphotos((byte) -11);
		AddphotosSlider(0);
		this.isCroped = true;
		add_photosview.setBackgroundColor(0);
		add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
		mLocalGalleryList = new ArrayList<GalleryBean>();
		mLocalGalleryList.addAll(globalState.get_galleryList());

		new ArrayList<>();
		boolean card = false;

		pagePojo = this.evenArrayList.get(0).getPagePojo();
		List<ImagePojo> imagePojos = pagePojo.getImagePojo();
		// Decide whether the photo is added to the page or dropped onto a holder
		if (productTypes.equals("PUZZLE")) {
			card = pagePojo.getImagePojo().size() != (Constant.maxPhotoCanvas + 1);
		} else {
			// Canvas and pillow products always take the holder path.
			if (Constant.ALLCANVAS.contains(productTypes) || (productTypes.equals("PILLOW"))) {
				card = false;
			} else if (productTypes.equals("CARD-SINGLE")) {
				card = (pagePojo.getImagePojo().size() != Integer.parseInt(productListDetailBean.getMaxPhotoCount()));
			} else if (productTypes.equals("MOUSEPAD")) {
				card = (pagePojo.getImagePojo().size() != Constant.maxPhotoCanvas + 1);
			}
		}
		if (card) {
			try {
				ExifSubIFDDirectory exifIFD0Directory = ImageMetadataReader.readMetadata(new File(gallerybeen.getOriginalImageUrl().replace("file:/", ""))).getFirstDirectoryOfType(ExifSubIFDDirectory.class);
				if ((exifIFD0Directory != null || !Constant.EXIF_FILTER.equalsIgnoreCase("Yes")) && imagePojos != null && imagePojos.size() == Constant.maxPhotoCanvas) {
					utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref.getCheckedRadioButtonName(mContext));
					utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext));
					utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref.getCheckedRadioButtonName(mContext));
				}

				addphotosgalleryList = new ArrayList<GalleryBean>();
				addphotosgalleryList.addAll(globalState.get_galleryList());

				// Extension runs from the last '.' onwards; "file:/sdcard/a.jpg" gives ".jpg". A
				// URL without a dot makes substring throw, and the catch below then skips the add.
				String ext = gallerybeen.getOriginalImageUrl();
				ext = ext.replace("/", "-");
				int i = ext.lastIndexOf(".");
				ext = ext.substring(i);
				String path = gallerybeen.getOriginalImageUrl();

				// Image name joins a unique code, the langth argument and the extension.
				String imgName = "PHOTO_" + utility.getUniCode() + langth + ext;

				path.replace("file://", "");
				gallerybeen.setImageName(imgName);

				this.isEdit = true;

				addphotosgalleryList.add(gallerybeen);
				globalState.set_galleryList(addphotosgalleryList);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The badge is hidden only when no photos are pending; this runs on the UI
						// thread because it touches a view.
						if (count == 0) {
							add_photos_count.setVisibility(View.GONE);
						}

					}
				});
				spradType = 10;
				insertInStackParpageBeans(evenArrayList);
				// Opostion selects the add path; on SDK 11 and above both 9 and 10 pass 0 to the
				// task.
				if (Opostion == 9) {

					if (Build.VERSION.SDK_INT >= 11) {
						new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);

					} else {
						new AddImageTask().execute(evenArrayList.size());

					}

				} else if (Opostion == 10) {
					if (Build.VERSION.SDK_INT >= 11) {
						new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
					} else {
						new AddImageTask().execute(0);

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			try {
				// Left edge of the cover when it is centred on screen, in integer pixels; e.g.
				// width 1080 and cover 600 give 540 - 300 = 240.
				float centerPoint = (metrics.widthPixels / 2) - (hCoverWidth / 2);
				float xPosition = centerPoint, yPosition = yy;
				// Hit-testing runs only when the drop lies right of the cover's left edge;
				// otherwise nothing changes and false is returned.
				if (xx > xPosition) {
					xPosition = Math.abs(xx - centerPoint);
					xyHW = utility.getXYCordinatedOfView(mCanvasImage);
					// When the canvas starts less than two header heights from the top, the header
					// offset is added to the drop y rather than subtracted.
					if (xyHW[1] - (headerLayout.getMeasuredHeight() * 2) < 0) {
						int b = (int) xyHW[1] - headerLayout.getMeasuredHeight();
						yPosition = (float) (yy + (headerLayout.getMeasuredHeight() - b));
					} else {
						yPosition = Math.abs(yy - headerLayout.getMeasuredHeight());
					}

					for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {
						final ImagePojo pojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(i);
						Log.i("", "  Ixx = " + pojo.getClickArea().getX() + "   Iyy  " + pojo.getClickArea().getY() + "   IW  = " + pojo.getClickArea().getWidth() + "    IH  =  "
								+ pojo.getClickArea().getHeight() + "   XX  =  " + xPosition + "    yY  = " + yPosition + "      " + pojo.getOrientaion() + "    " + hCoverWidth);
						// Strict comparisons on int-truncated click areas, so a drop exactly on a
						// holder's border hits nothing.
						if (pojo.getClickArea() != null && (int) pojo.getClickArea().getX() < xPosition && (int) pojo.getClickArea().getY() < yPosition
								&& (int) pojo.getClickArea().getX() + pojo.getClickArea().getWidth() > xPosition && (int) pojo.getClickArea().getY() + pojo.getClickArea().getHeight() > yPosition) {
							String previousorientation = pojo.getOrientaion();
							// The current pages are stacked before the holder is modified.
							insertInStackParpageBeans(evenArrayList);
							// Same orientation: the holder is updated in place and the method
							// returns without starting AddImageTask.
							if (gallerybeen.getOrientations().equalsIgnoreCase(pojo.getOrientaion())) {
								addPhotoTorepository(0, i);
								pojo.setOriginalImageUrl(gallerybeen.getOriginalImageUrl());
								pojo.setRotation(gallerybeen.getAngle());
								pojo.setImage_url(gallerybeen.getImageUrl());
								pojo.setEditedImageUrl(gallerybeen.getEditedImageUrl());
								pojo.setCropBean(null);
								RefereshList();


								return true;
							}
							// Orientation differs: the old photo is removed and the new one is
							// added later by AddImageTask at index i.
							boolean isPress = removeImageRightFromIndex(0, i);
							addphotosgalleryList = new ArrayList<GalleryBean>();
							addphotosgalleryList.addAll(globalState.get_galleryList());

							String ext = gallerybeen.getOriginalImageUrl();
							ext = ext.replace("/", "-");
							int l = ext.lastIndexOf(".");
							ext = ext.substring(l);
							String path = gallerybeen.getOriginalImageUrl();

							String imgName = "PHOTO_" + utility.getUniCode() + langth + ext;

							path.replace("file://", "");
							gallerybeen.setImageName(imgName);
							gallerybeen.setPreviousHolderOrientation(previousorientation);
							this.isEdit = true;

							// CARD-SINGLE swaps in a deep copy at the same index, so the other
							// holders keep their positions and the shared gallery list is left
							// unchanged.
							if (productTypes.equals("CARD-SINGLE")) {
								ImagePojo drop = (ImagePojo) utility.deepClone(pojo);
								drop.setSource(gallerybeen.getImageName());
								drop.setOrientaion(gallerybeen.getOrientations());
								drop.setImage_url(gallerybeen.getImageUrl());
								drop.setOriginalImageUrl(gallerybeen.getOriginalImageUrl());
								drop.setFromWhere(gallerybeen.getFromWhere());
								drop.setAlbumName(gallerybeen.getAlbumName());
								drop.setOriginalImageName(gallerybeen.getOriginalImageName());
								drop.setEditedImageUrl(gallerybeen.getEditedImageUrl());

								imagePojos.remove(i);
								imagePojos.add(i, drop);
								
								RefereshList();
								return isPress;
							}

							addphotosgalleryList.add(gallerybeen);
							globalState.set_galleryList(addphotosgalleryList);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (count == 0) {
										add_photos_count.setVisibility(View.GONE);
									}

								}
							});
							spradType = 10;

							if (Build.VERSION.SDK_INT >= 11) {
								new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0, i);
							} else {
								new AddImageTask().execute(evenArrayList.size(), i);
							}
							return isPress;
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// False also covers a drop that hits no holder.
		return card;
	}

	@Override
	public void AddPhotosCount(int count,boolean changesDone) {
		// Bound on first use if the view has not been looked up yet.
		if(add_photos_count==null) 
			add_photos_count = (TextView) findViewById(R.ViewIds.add_photos_count);
		if (count != 0) {
			add_photos_count.setVisibility(View.VISIBLE);
			// Shows the size of the add-photo list; count only decides whether the badge is
			// visible.
			add_photos_count.setText("" + globalState.getAddPhotoIteList().size());
		} else {
			add_photos_count.setVisibility(View.GONE);
		}
		// Only sets the flags to true; they are never cleared here.
		if(changesDone){
			PreviewCanvasActivity_Pillow.changesDone=changesDone;
			changesDoneAutoSave=true;
		}

	}

	@Override
	public void onBackgroundImagesAdded(boolean isImageAdded) {
		if(isImageAdded){
			changesDone=true;
		}
		
	}

	@Override
	public void flipOutComplete() {
		Log.i(getClass().getSimpleName(), "flipOutComplete");
		
	}

	@Override
	public void flipOutStart() {
		Log.i(getClass().getSimpleName(), "flipOutStart");
		
	}

	@Override
	public void flipInComplete() {
		Log.i(getClass().getSimpleName(), "flipInComplete");
		
	}

	@Override
	public void flipInStart() {
		Log.i(getClass().getSimpleName(), "flipInStart");
		
	}

}
