package com.zenbetec.eu;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.Cropimage.CropBean;
import com.android.Util.Constant;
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
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import java.util.ArrayList;
import java.util.List;

/**
 * Preview screen that edits a book's spreads by drag and drop. onDrag tints container images while
 * a drag hovers. On drop it swaps photos between containers or applies an item dragged from the
 * add-photos or background slider.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	private CurlView mCurlView;
	private Context mContext;
	private int pagestatus;
	private int imagelongpress;

	/**
	 * Source lists read during a swap. imagePojooddlistD and imagePojoevenlistD receive the
	 * results and are installed into the page objects of oodBeanC and evenBeanC.
	 */
	private List<ImagePojo> imagePojooddlist = new ArrayList<ImagePojo>();
	private List<ImagePojo> imagePojoevenlist = new ArrayList<ImagePojo>();

	private List<ImagePojo> imagePojooddlistD = new ArrayList<ImagePojo>();
	private List<ImagePojo> imagePojoevenlistD = new ArrayList<ImagePojo>();
	ParpageBean evenBeanC = new ParpageBean();
	ParpageBean oodBeanC = new ParpageBean();

	int pagestatusbook;

	View viewid;

	private String carouselPlaneThumbnail;

	/**
	 * Returns true for every drag action it tracks, so the view keeps receiving events for the
	 * whole drag. Any other action returns false.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {

		// Android fills getX and getY only for ACTION_DRAG_LOCATION and ACTION_DROP. For other
		// actions they are zero and go unused.
		final int action = event.getAction();
		// get the current coordinates of the touch event
		final float x = event.getX();
		final float y = event.getY();
		// Runs for every drag event, not just the drop, so the current spread's carousel
		// thumbnails are marked for rebuilding as soon as a drag reaches this view. Failures here
		// are printed and ignored, so the tinting and drop handling below still run.
		try {
			isCarouselEdited = true;
			// Page index p maps to carousel entries 2p and 2p-1; for p = 3 these are entries 6 and
			// 5. Index 0 maps to the first entry and evenArrayList.size() to the last. Any other
			// value resets every entry.
			if (pageindexvalue == 0) {
				carouselArr.get(0).setCreated(false);
			} else if (pageindexvalue == evenArrayList.size()) {
				carouselArr.get(carouselArr.size() - 1).setCreated(false);
			} else if (pageindexvalue > 0 && pageindexvalue < evenArrayList.size()) {
				carouselArr.get(pageindexvalue * 2).setCreated(false);
				carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
			} else {
				for (int i = 0; i < carouselArr.size(); i++) {
					carouselArr.get(i).setCreated(false);
				}
			}
			// The plain thumbnail is fetched only while none is stored yet.
			if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty()) {
				carouselPlaneThumbnail = getPlaneImage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (action) {
		// Returning true here registers this view for the rest of the drag. The light tint marks
		// it as a possible target. The casts require this listener to be set only on ImageViews,
		// and a ClassCastException here is not caught.
		case DragEvent.ACTION_DRAG_STARTED:

			((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
			v.invalidate();
			return true;

		case DragEvent.ACTION_DRAG_LOCATION:

			return true;

		// Darker tint while the drag is over this view; leaving restores the light tint.
		case DragEvent.ACTION_DRAG_ENTERED:

			((ImageView) v).setColorFilter(Color.parseColor("#80000000"));
			v.invalidate();
			return true;

		case DragEvent.ACTION_DRAG_EXITED:

			((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
			v.invalidate();
			return true;

		case DragEvent.ACTION_DROP:

			// Same carousel invalidation as above, repeated for the drop itself.
			try {
				isCarouselEdited = true;
				if (pageindexvalue == 0) {
					carouselArr.get(0).setCreated(false);
				} else if (pageindexvalue == evenArrayList.size()) {
					carouselArr.get(carouselArr.size() - 1).setCreated(false);
				} else if (pageindexvalue > 0 && pageindexvalue < evenArrayList.size()) {
					carouselArr.get(pageindexvalue * 2).setCreated(false);
					carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
				} else {
					for (int i = 0; i < carouselArr.size(); i++) {
						carouselArr.get(i).setCreated(false);
					}
				}
				if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty()) {
					carouselPlaneThumbnail = getPlaneImage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ImagePojo imageposno = new ImagePojo();
				// The drag payload carries the source container index as text. It is parsed with
				// Integer.parseInt, so a non-numeric payload sends the drop to the catch below.
				// Some branches replace it with the tag of imageviewR1 or imageviewL1.
				String str = event.getClipData().getItemAt(0).getText().toString();
				// Detached holder for the target's description and tag. The hit test can then
				// overwrite the tag with a container index without changing the tag of the real
				// view.
				View x1 = new View(this);
				x1.setContentDescription(v.getContentDescription());
				x1.setTag(v.getTag());
				isCroped = true;

				// Front-cover (100) and back-cover (108) modes are handled by their own branches
				// further down.
				if (pagestatusbook != 100 && pagestatusbook != 108) {
					int spreadHalf = spreadpageW / 2;

					if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {

						this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
						pagestatus = 39;
						spradType = 116;

					} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {

						this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
						pagestatus = 105;
						spradType = 117;

					} else if (pagestatus == 1 && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						// A target whose description differs from viewid's lies on the other page
						// of the spread. Even pages are looked up at pageindexvalue and odd pages
						// at pageindexvalue - 1. At index 3 the pair is even entry 3 and odd entry
						// 2, so pagestatus 2 needs an index of at least 1.
						evenBean = evenArrayList.get(pageindexvalue);
						this.pagePojo = evenBean.getPagePojo();
						str = imageviewR1.getTag().toString();

					} else if (pagestatus == 2 && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						oodBean = oodArrayList.get(pageindexvalue - 1);
						this.pagePojo = oodBean.getPagePojo();
						str = imageviewL1.getTag().toString();

					} else if (pagestatus == 1 && x1.getContentDescription().equals(viewid.getContentDescription()) && viewid.getContentDescription().equals("R")) {
						oodBean = oodArrayList.get(pageindexvalue - 1);
						this.pagePojo = oodBean.getPagePojo();
						str = imageviewR1.getTag().toString();

					} else if (pagestatus == 2 && x1.getContentDescription().equals(viewid.getContentDescription()) && viewid.getContentDescription().equals("L")) {
						evenBean = evenArrayList.get(pageindexvalue);
						this.pagePojo = evenBean.getPagePojo();
						str = imageviewL1.getTag().toString();

					}

					// find the container under the drop point
					if (!x1.getTag().equals("10") && !x1.getTag().equals("20")) {
						// Tags "10" and "20" mark items from the add-photos and background
						// sliders; they carry no container index and skip this hit test. The
						// comparisons are strict, so a drop exactly on a click-area edge matches
						// nothing. With overlapping areas the last match wins, and with no match
						// x1 keeps the view's own tag.
						for (int i = 0; i <= this.pagePojo.getImagePojo().size() - 1; i++) {
							imageposno = (ImagePojo) this.pagePojo.getImagePojo().get(i);

							if ((pagestatus == 1) && ((int) imageposno.getClickArea().getX()) < x && ((int) imageposno.getClickArea().getY()) < y && (((int) imageposno.getClickArea().getX() + imageposno.getClickArea().getWidth()) > x) && (((int) imageposno.getClickArea().getY() + imageposno.getClickArea().getHeight()) > y)) {

								x1.setTag(i);
								viewid.setContentDescription("R");

							} else if ((pagestatus == 2) && ((int) imageposno.getClickArea().getX()) < x && ((int) imageposno.getClickArea().getY()) < y && (((int) imageposno.getClickArea().getX() + imageposno.getClickArea().getWidth()) > x) && (((int) imageposno.getClickArea().getY() + imageposno.getClickArea().getHeight()) > y)) {
								x1.setTag(i);
								viewid.setContentDescription("L");

							}
						}
					}

					// Cross-page swap with pagestatus 1: the target index points into the even
					// list and the source index str into the odd list.
					if (pagestatus == 1 && !x1.getTag().equals("10") && !x1.getTag().equals("20") && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						SwitchContainerStack(true);
						ImagePojo pojo3 = new ImagePojo();
						ImagePojo pojo4 = new ImagePojo();
						CropBean croap = new CropBean();
						// Borders are read before any change because the different-orientation
						// branch puts them back on their original positions.
						String er = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getBorderThinkness();
						String es = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getBorderColor();
						ImageView.ScaleType evenA = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();

						ImageView.ScaleType ooduA = imagePojooddlist.get(Integer.parseInt(str.toString())).getScaleType();

						String ers = imagePojooddlist.get(Integer.parseInt(str.toString())).getBorderThinkness();
						String ess = imagePojooddlist.get(Integer.parseInt(str.toString())).getBorderColor();

						pojo3 = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString()));
						pojo4 = imagePojooddlist.get(Integer.parseInt(str.toString()));

						// Same orientation: only the image content moves between the two existing
						// objects, so each keeps its place and frame.
						if (pojo3.getOrientaion().equalsIgnoreCase(pojo4.getOrientaion())) {
							// swap the image data of the two containers
							if (pojo3.getCropBean() != null) {
								// With a crop, the cropped file becomes the image URL and an
								// edited URL is kept only when not empty. Without a crop, both
								// URLs are taken as they are.
								Eimagenameurl = pojo3.getCropBean().getCropPath();
								if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
									Eeditableimageurl = pojo3.getEditedImageUrl();
								} else {
									Eeditableimageurl = "";
								}
							} else {
								Eimagenameurl = pojo3.getImage_url();
								Eeditableimageurl = pojo3.getEditedImageUrl();
							}

							// Both objects are live list entries, so every field of both is
							// captured before either is written. Writing pojo4 first would lose
							// the values meant for pojo3.
							Eoriginalimageurl = pojo3.getOriginalImageUrl();
							Esoruce = pojo3.getSource();
							Ealbumname = pojo3.getAlbumName();
							Einitaily = pojo3.getInitalImageUrl();
							Erotation = pojo3.getRotation();
							Eoriginalimagename = pojo3.getOriginalImageName();
							Eoriginalcroppedstring = pojo3.isCroped();

							if (pojo4.getCropBean() != null) {
								Oimagenameurl = pojo4.getCropBean().getCropPath();
								if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
									Oeditableimageurl = pojo4.getEditedImageUrl();
								} else {
									Oeditableimageurl = "";
								}
							} else {
								Oimagenameurl = pojo4.getImage_url();
								Oeditableimageurl = pojo4.getEditedImageUrl();
							}

							Ooriginalimageurl = pojo4.getOriginalImageUrl();
							Osoruce = pojo4.getSource();
							Oalbumname = pojo4.getAlbumName();
							Oinitaily = pojo4.getInitalImageUrl();
							Orotation = pojo4.getRotation();
							Ooriginalimagename = pojo4.getOriginalImageName();
							Ooriginalcroppedstring = pojo4.isCroped();
							// Taken before the next step replaces pojo4's crop bean.
							croap = pojo4.getCropBean();

							pojo4.setImage_url(Eimagenameurl);
							pojo4.setCropBean(pojo3.getCropBean());
							pojo4.setOriginalImageUrl(Eoriginalimageurl);
							pojo4.setSource(Esoruce);
							pojo4.setAlbumName(Ealbumname);
							pojo4.setEditedImageUrl(Eeditableimageurl);
							pojo4.setInitalImageUrl(Einitaily);
							pojo4.setRotation(Erotation);
							pojo4.setOriginalImageName(Eoriginalimagename);
							pojo4.setCroped(Eoriginalcroppedstring);

							pojo3.setImage_url(Oimagenameurl);
							pojo3.setCropBean(croap);
							pojo3.setOriginalImageUrl(Ooriginalimageurl);
							pojo3.setSource(Osoruce);
							pojo3.setAlbumName(Oalbumname);
							pojo3.setEditedImageUrl(Oeditableimageurl);
							pojo3.setInitalImageUrl(Oinitaily);
							pojo3.setRotation(Orotation);
							pojo3.setOriginalImageName(Ooriginalimagename);
							pojo3.setCroped(Ooriginalcroppedstring);

							// Each container gets back the scale type it had before the swap.
							pojo3.setScaleType(evenA);
							pojo4.setScaleType(ooduA);

							imagePojooddlistD.set(Integer.parseInt(str.toString()), pojo4);
							imagePojoevenlistD.set(Integer.parseInt(x1.getTag().toString()), pojo3);

							PagePojo pagePojo5 = new PagePojo();
							PagePojo pagePojo6 = new PagePojo();

							pagePojo6 = oodBeanC.getPagePojo();
							pagePojo5 = evenBeanC.getPagePojo();

							pagePojo6.setImagePojo(imagePojooddlistD);
							pagePojo5.setImagePojo(imagePojoevenlistD);

							evenBeanC.setPagePojo(pagePojo6);
							oodBeanC.setPagePojo(pagePojo5);

							// Tells SwitchContainer whether content was exchanged in place or
							// whole objects traded positions.
							isOrietationsame = true;
							SwitchContainer(evenBeanC, oodBeanC, 8);

						} else {
							// Different orientation: the objects themselves trade lists. The
							// borders are swapped back so each position keeps the border it had.
							isOrietationsame = false;

							pojo3.setBorderThinkness(ers);
							pojo3.setBorderColor(ess);

							pojo4.setBorderThinkness(er);
							pojo4.setBorderColor(es);

							imagePojooddlistD.set(Integer.parseInt(str.toString()), pojo3);
							imagePojoevenlistD.set(Integer.parseInt(x1.getTag().toString()), pojo4);

							PagePojo pagePojo5 = new PagePojo();
							PagePojo pagePojo6 = new PagePojo();

							pagePojo6 = oodBeanC.getPagePojo();
							pagePojo5 = evenBeanC.getPagePojo();

							pagePojo6.setImagePojo(imagePojooddlistD);
							pagePojo5.setImagePojo(imagePojoevenlistD);

							evenBeanC.setPagePojo(pagePojo6);
							oodBeanC.setPagePojo(pagePojo5);

							SwitchContainer(evenBeanC, oodBeanC, 8);
						}
					} else if (pagestatus == 2 && !x1.getTag().equals("10") && !x1.getTag().equals("20") && !x1.getContentDescription().equals(viewid.getContentDescription())) {

						// Mirror of the case above: the target index points into the odd list and
						// str into the even list.
						SwitchContainerStack(true);

						ImagePojo pojo3 = new ImagePojo();
						ImagePojo pojo4 = new ImagePojo();
						CropBean croap = new CropBean();

						String er = imagePojoevenlist.get(Integer.parseInt(str.toString())).getBorderThinkness();
						String es = imagePojoevenlist.get(Integer.parseInt(str.toString())).getBorderColor();

						String ers = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getBorderThinkness();
						ImageView.ScaleType oodA = imagePojoevenlist.get(Integer.parseInt(str.toString())).getScaleType();
						ImageView.ScaleType evenA = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();

						String ess = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getBorderColor();

						pojo3 = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString()));
						pojo4 = imagePojoevenlist.get(Integer.parseInt(str.toString()));

						if (pojo3.getOrientaion().equalsIgnoreCase(pojo4.getOrientaion())) {
							// swap the image data of the two containers
							if (pojo3.getCropBean() != null) {
								Eimagenameurl = pojo3.getCropBean().getCropPath();
								if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
									Eeditableimageurl = pojo3.getEditedImageUrl();
								} else {
									Eeditableimageurl = "";
								}
							} else {
								Eimagenameurl = pojo3.getImage_url();
								Eeditableimageurl = pojo3.getEditedImageUrl();
							}

							Eoriginalimageurl = pojo3.getOriginalImageUrl();
							Esoruce = pojo3.getSource();
							Ealbumname = pojo3.getAlbumName();
							Einitaily = pojo3.getInitalImageUrl();
							Erotation = pojo3.getRotation();
							Eoriginalimagename = pojo3.getOriginalImageName();
							Eoriginalcroppedstring = pojo3.isCroped();

							if (pojo4.getCropBean() != null) {
								Oimagenameurl = pojo4.getCropBean().getCropPath();
								if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
									Oeditableimageurl = pojo4.getEditedImageUrl();
								} else {
									Oeditableimageurl = "";
								}
							} else {
								Oimagenameurl = pojo4.getImage_url();
								Oeditableimageurl = pojo4.getEditedImageUrl();
							}

							Ooriginalimageurl = pojo4.getOriginalImageUrl();
							Osoruce = pojo4.getSource();
							Oalbumname = pojo4.getAlbumName();
							Oinitaily = pojo4.getInitalImageUrl();
							Orotation = pojo4.getRotation();
							Ooriginalimagename = pojo4.getOriginalImageName();
							Ooriginalcroppedstring = pojo4.isCroped();
							croap = pojo4.getCropBean();

							pojo4.setImage_url(Eimagenameurl);
							pojo4.setCropBean(pojo3.getCropBean());
							pojo4.setOriginalImageUrl(Eoriginalimageurl);
							pojo4.setSource(Esoruce);
							pojo4.setAlbumName(Ealbumname);
							pojo4.setEditedImageUrl(Eeditableimageurl);
							pojo4.setInitalImageUrl(Einitaily);
							pojo4.setRotation(Erotation);
							pojo4.setOriginalImageName(Eoriginalimagename);
							pojo4.setCroped(Eoriginalcroppedstring);

							pojo3.setImage_url(Oimagenameurl);
							pojo3.setCropBean(croap);
							pojo3.setOriginalImageUrl(Ooriginalimageurl);
							pojo3.setSource(Osoruce);
							pojo3.setAlbumName(Oalbumname);
							pojo3.setEditedImageUrl(Oeditableimageurl);
							pojo3.setInitalImageUrl(Oinitaily);
							pojo3.setRotation(Orotation);
							pojo3.setOriginalImageName(Ooriginalimagename);
							pojo3.setCroped(Ooriginalcroppedstring);

							// Here the scale types travel with the images.
							pojo3.setScaleType(oodA);
							pojo4.setScaleType(evenA);

							imagePojooddlistD.set(Integer.parseInt(x1.getTag().toString()), pojo3);
							imagePojoevenlistD.set(Integer.parseInt(str.toString()), pojo4);

							PagePojo pagePojo5 = new PagePojo();
							PagePojo pagePojo6 = new PagePojo();

							pagePojo6 = evenBeanC.getPagePojo();
							pagePojo5 = oodBeanC.getPagePojo();

							pagePojo6.setImagePojo(imagePojoevenlistD);
							pagePojo5.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo6);
							evenBeanC.setPagePojo(pagePojo5);
							isOrietationsame = true;
							SwitchContainer(evenBeanC, oodBeanC, 8);

						} else {
							isOrietationsame = false;

							pojo3.setBorderThinkness(er);
							pojo3.setBorderColor(es);

							pojo4.setBorderThinkness(ers);
							pojo4.setBorderColor(ess);

							imagePojooddlistD.set(Integer.parseInt(x1.getTag().toString()), pojo4);
							imagePojoevenlistD.set(Integer.parseInt(str.toString()), pojo3);

							PagePojo pagePojo5 = new PagePojo();
							PagePojo pagePojo6 = new PagePojo();

							pagePojo6 = evenBeanC.getPagePojo();
							pagePojo5 = oodBeanC.getPagePojo();

							pagePojo6.setImagePojo(imagePojoevenlistD);
							pagePojo5.setImagePojo(imagePojooddlistD);

							oodBeanC.setPagePojo(pagePojo6);
							evenBeanC.setPagePojo(pagePojo5);

							SwitchContainer(evenBeanC, oodBeanC, 8);
						}
					} else if (pagestatus == 2 && x1.getTag().equals("10") && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						// Slider item dropped on the other page. The container comes from
						// imagelongpress, not from the hit test. Code 10 goes with the even list
						// and 9 with the odd list, matching the spradType values used for
						// same-page swaps.
						SwitchContainerStack(true);
						beforeRefereshList();
						ImagePojo imagepojo = imagePojoevenlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 41, imagepojo);

						AddphotosSlider(View.GONE);

					} else if (pagestatus == 1 && x1.getTag().equals("10") && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						SwitchContainerStack(true);

						beforeRefereshList();
						ImagePojo imagepojo = imagePojooddlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 41, imagepojo);

						AddphotosSlider(View.GONE);

					} else if (pagestatus == 2 && x1.getTag().equals("20") && !x1.getContentDescription().equals(viewid.getContentDescription())) {

						ImagePojo imagepojo = imagePojoevenlist.get(imagelongpress);

						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 124, imagepojo);

						BgSlider(View.GONE);
						if (rightframe != null)
							rightframe.setVisibility(View.GONE);
						if (leftframe != null)
							leftframe.setVisibility(View.GONE);
						SetVisibilityOfImage(View.GONE, imageviewL1);
						if (imageviewaddphotofrgment != null)
							imageviewaddphotofrgment.setVisibility(View.GONE);
						if (imageviewaddphotofrgmentforcover != null)
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);

					} else if (pagestatus == 1 && x1.getTag().equals("20") && !x1.getContentDescription().equals(viewid.getContentDescription())) {
						ImagePojo imagepojo = imagePojooddlist.get(imagelongpress);

						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 124, imagepojo);

						BgSlider(View.GONE);

						if (rightframe != null)
							rightframe.setVisibility(View.GONE);
						if (leftframe != null)
							leftframe.setVisibility(View.GONE);
						SetVisibilityOfImage(View.GONE, imageviewL1);
						if (imageviewaddphotofrgment != null)
							imageviewaddphotofrgment.setVisibility(View.GONE);
						if (imageviewaddphotofrgmentforcover != null)
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);

					} else if (pagestatus == 2 && x1.getContentDescription().equals(viewid.getContentDescription())) {
						// even

						mCurlView.onPause();

						// Swap within one even page, with the curl view paused during the edit.
						// With different orientations nothing changes: the curl view resumes and
						// the switch slider closes.
						ImagePojo pojo3 = new ImagePojo();
						ImagePojo pojo4 = new ImagePojo();
						CropBean croap = new CropBean();

						ImagePojo imagePojoeven = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString()));
						ImagePojo imagePojoeveng = imagePojoevenlist.get(Integer.parseInt(str.toString()));
						ImageView.ScaleType evenA = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();
						ImageView.ScaleType ooduA = imagePojoevenlist.get(Integer.parseInt(str.toString())).getScaleType();

						if (imagePojoeven.getOrientaion().equalsIgnoreCase(imagePojoeveng.getOrientaion())) {
							SwitchContainerStack(true);

							pojo3 = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString()));
							pojo4 = imagePojoevenlist.get(Integer.parseInt(str.toString()));

							if (pojo3.getCropBean() != null) {
								Eimagenameurl = pojo3.getCropBean().getCropPath();
								if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
									Eeditableimageurl = pojo3.getEditedImageUrl();
								} else {
									Eeditableimageurl = "";
								}
							} else {
								Eimagenameurl = pojo3.getImage_url();
								Eeditableimageurl = pojo3.getEditedImageUrl();
							}

							Eoriginalimageurl = pojo3.getOriginalImageUrl();
							Esoruce = pojo3.getSource();
							Ealbumname = pojo3.getAlbumName();
							Einitaily = pojo3.getInitalImageUrl();
							Erotation = pojo3.getRotation();
							Eoriginalimagename = pojo3.getOriginalImageName();
							Eoriginalcroppedstring = pojo3.isCroped();

							if (pojo4.getCropBean() != null) {
								Oimagenameurl = pojo4.getCropBean().getCropPath();
								if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
									Oeditableimageurl = pojo4.getEditedImageUrl();
								} else {
									Oeditableimageurl = "";
								}
							} else {
								Oimagenameurl = pojo4.getImage_url();
								Oeditableimageurl = pojo4.getEditedImageUrl();
							}

							Ooriginalimageurl = pojo4.getOriginalImageUrl();
							Osoruce = pojo4.getSource();
							Oalbumname = pojo4.getAlbumName();
							Oinitaily = pojo4.getInitalImageUrl();
							Orotation = pojo4.getRotation();
							Ooriginalimagename = pojo4.getOriginalImageName();
							Ooriginalcroppedstring = pojo4.isCroped();
							croap = pojo4.getCropBean();

							// the rotation stays with each container on this page
							pojo4.setImage_url(Eimagenameurl);
							pojo4.setCropBean(pojo3.getCropBean());
							pojo4.setOriginalImageUrl(Eoriginalimageurl);
							pojo4.setSource(Esoruce);
							pojo4.setAlbumName(Ealbumname);
							pojo4.setEditedImageUrl(Eeditableimageurl);
							pojo4.setInitalImageUrl(Einitaily);
							pojo4.setOriginalImageName(Eoriginalimagename);
							pojo4.setCroped(Eoriginalcroppedstring);

							pojo3.setImage_url(Oimagenameurl);
							pojo3.setCropBean(croap);
							pojo3.setOriginalImageUrl(Ooriginalimageurl);
							pojo3.setSource(Osoruce);
							pojo3.setAlbumName(Oalbumname);
							pojo3.setEditedImageUrl(Oeditableimageurl);
							pojo3.setInitalImageUrl(Oinitaily);
							pojo3.setOriginalImageName(Ooriginalimagename);
							pojo3.setCroped(Ooriginalcroppedstring);

							pojo3.setScaleType(ooduA);
							pojo4.setScaleType(evenA);

							// Both objects stay at their own indices; only their content has
							// moved.
							imagePojoevenlistD.set(Integer.parseInt(str.toString()), pojo4);
							imagePojoevenlistD.set(Integer.parseInt(x1.getTag().toString()), pojo3);

							PagePojo pagePojo5 = new PagePojo();
							pagePojo5 = evenBeanC.getPagePojo();
							pagePojo5.setImagePojo(imagePojoevenlistD);
							evenBeanC.setPagePojo(pagePojo5);

							// The edited bean replaces the spread at the current index before the
							// refresh.
							evenArrayList.set(pageindexvalue, evenBeanC);
							spradType = 10;
							RefereshList();

						} else {
							mCurlView.onResume();
							PhotoSwitchContainerSlider(View.GONE, 0, 0);

						}

					} else if (pagestatus == 1 && x1.getContentDescription().equals(viewid.getContentDescription())) {
						// odd

						mCurlView.onPause();

						// Swap within one odd page, stored at pageindexvalue - 1. Unlike the even
						// page, rotation is exchanged as well.
						ImagePojo pojo3 = new ImagePojo();
						ImagePojo pojo4 = new ImagePojo();
						CropBean croap = new CropBean();

						ImagePojo imagePojoodd = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString()));
						ImagePojo imagePojoodg = imagePojooddlist.get(Integer.parseInt(str.toString()));

						ImageView.ScaleType oodA = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();
						ImageView.ScaleType ooduA = imagePojooddlist.get(Integer.parseInt(str.toString())).getScaleType();

						if (imagePojoodd.getOrientaion().equalsIgnoreCase(imagePojoodg.getOrientaion())) {
							SwitchContainerStack(true);

							pojo3 = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString()));
							pojo4 = imagePojooddlist.get(Integer.parseInt(str.toString()));

							if (pojo3.getCropBean() != null) {
								Eimagenameurl = pojo3.getCropBean().getCropPath();
								if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
									Eeditableimageurl = pojo3.getEditedImageUrl();
								} else {
									Eeditableimageurl = "";
								}
							} else {
								Eimagenameurl = pojo3.getImage_url();
								Eeditableimageurl = pojo3.getEditedImageUrl();
							}

							Eoriginalimageurl = pojo3.getOriginalImageUrl();
							Esoruce = pojo3.getSource();
							Ealbumname = pojo3.getAlbumName();
							Einitaily = pojo3.getInitalImageUrl();
							Erotation = pojo3.getRotation();
							Eoriginalimagename = pojo3.getOriginalImageName();
							Eoriginalcroppedstring = pojo3.isCroped();

							if (pojo4.getCropBean() != null) {
								Oimagenameurl = pojo4.getCropBean().getCropPath();
								if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
									Oeditableimageurl = pojo4.getEditedImageUrl();
								} else {
									Oeditableimageurl = "";
								}
							} else {
								Oimagenameurl = pojo4.getImage_url();
								Oeditableimageurl = pojo4.getEditedImageUrl();
							}

							Ooriginalimageurl = pojo4.getOriginalImageUrl();
							Osoruce = pojo4.getSource();
							Oalbumname = pojo4.getAlbumName();
							Oinitaily = pojo4.getInitalImageUrl();
							Orotation = pojo4.getRotation();
							Ooriginalimagename = pojo4.getOriginalImageName();
							Ooriginalcroppedstring = pojo4.isCroped();
							croap = pojo4.getCropBean();

							pojo4.setImage_url(Eimagenameurl);
							pojo4.setCropBean(pojo3.getCropBean());
							pojo4.setOriginalImageUrl(Eoriginalimageurl);
							pojo4.setSource(Esoruce);
							pojo4.setAlbumName(Ealbumname);
							pojo4.setEditedImageUrl(Eeditableimageurl);
							pojo4.setInitalImageUrl(Einitaily);
							pojo4.setRotation(Erotation);
							pojo4.setOriginalImageName(Eoriginalimagename);
							pojo4.setCroped(Eoriginalcroppedstring);

							pojo3.setImage_url(Oimagenameurl);
							pojo3.setCropBean(croap);
							pojo3.setOriginalImageUrl(Ooriginalimageurl);
							pojo3.setSource(Osoruce);
							pojo3.setAlbumName(Oalbumname);
							pojo3.setEditedImageUrl(Oeditableimageurl);
							pojo3.setInitalImageUrl(Oinitaily);
							pojo3.setRotation(Orotation);
							pojo3.setOriginalImageName(Ooriginalimagename);
							pojo3.setCroped(Ooriginalcroppedstring);

							pojo3.setScaleType(ooduA);
							pojo4.setScaleType(oodA);

							imagePojooddlistD.set(Integer.parseInt(str.toString()), pojo4);
							imagePojooddlistD.set(Integer.parseInt(x1.getTag().toString()), pojo3);

							PagePojo pagePojo5 = new PagePojo();

							pagePojo5 = oodBeanC.getPagePojo();
							pagePojo5.setImagePojo(imagePojooddlistD);
							oodBeanC.setPagePojo(pagePojo5);

							oodArrayList.set(pageindexvalue - 1, oodBeanC);
							spradType = 9;
							RefereshList();
						} else {
							mCurlView.onResume();
							PhotoSwitchContainerSlider(View.GONE, 0, 0);
						}
					} else {
						// Any other combination only closes the switch slider.
						PhotoSwitchContainerSlider(View.GONE, 0, 0);
					}

				} else if (!x1.getTag().equals("10") && !x1.getTag().equals("20") && pagestatusbook == 100) {
					// Front-cover mode: both containers are on evenArrayList entry 0, and the
					// source index comes from imageviewL1's tag. If the right label is not the
					// front cover, this.pagePojo keeps its previous value.
					if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {

						this.pagePojo = evenArrayList.get(0).getPagePojo();
						pagestatus = 100;
						spradType = 116;
						str = imageviewL1.getTag().toString();

					}

					for (int i = 0; i <= this.pagePojo.getImagePojo().size() - 1; i++) {
						imageposno = (ImagePojo) this.pagePojo.getImagePojo().get(i);

						if ((pagestatus == 100) && ((int) imageposno.getClickArea().getX()) < x && ((int) imageposno.getClickArea().getY()) < y && (((int) imageposno.getClickArea().getX() + imageposno.getClickArea().getWidth()) > x) && (((int) imageposno.getClickArea().getY() + imageposno.getClickArea().getHeight()) > y)) {

							x1.setTag(i);
							viewid.setContentDescription("R");

						}
					}
					ImagePojo pojo3 = new ImagePojo();
					ImagePojo pojo4 = new ImagePojo();
					CropBean croap = new CropBean();

					pojo3 = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString()));
					pojo4 = imagePojoevenlist.get(Integer.parseInt(str.toString()));
					ImageView.ScaleType evenA = imagePojoevenlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();
					ImageView.ScaleType ooduA = imagePojoevenlist.get(Integer.parseInt(str.toString())).getScaleType();
					// Only same-orientation swaps proceed, and the curl view is paused before the
					// entries change.
					if (pojo3.getOrientaion().equalsIgnoreCase(pojo4.getOrientaion())) {
						mCurlView.onPause();
						SwitchContainerStack(true);

						if (pojo3.getCropBean() != null) {
							Eimagenameurl = pojo3.getCropBean().getCropPath();
							if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
								Eeditableimageurl = pojo3.getEditedImageUrl();
							} else {
								Eeditableimageurl = "";
							}
						} else {
							Eimagenameurl = pojo3.getImage_url();
							Eeditableimageurl = pojo3.getEditedImageUrl();
						}

						Eoriginalimageurl = pojo3.getOriginalImageUrl();
						Esoruce = pojo3.getSource();
						Ealbumname = pojo3.getAlbumName();
						Einitaily = pojo3.getInitalImageUrl();
						Erotation = pojo3.getRotation();
						Eoriginalimagename = pojo3.getOriginalImageName();
						Eoriginalcroppedstring = pojo3.isCroped();

						if (pojo4.getCropBean() != null) {
							Oimagenameurl = pojo4.getCropBean().getCropPath();
							if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
								Oeditableimageurl = pojo4.getEditedImageUrl();
							} else {
								Oeditableimageurl = "";
							}
						} else {
							Oimagenameurl = pojo4.getImage_url();
							Oeditableimageurl = pojo4.getEditedImageUrl();
						}

						Ooriginalimageurl = pojo4.getOriginalImageUrl();
						Osoruce = pojo4.getSource();
						Oalbumname = pojo4.getAlbumName();
						Oinitaily = pojo4.getInitalImageUrl();
						Orotation = pojo4.getRotation();
						Ooriginalimagename = pojo4.getOriginalImageName();
						Ooriginalcroppedstring = pojo4.isCroped();

						pojo3.setScaleType(ooduA);
						pojo4.setScaleType(evenA);

						croap = pojo4.getCropBean();

						pojo4.setImage_url(Eimagenameurl);
						pojo4.setCropBean(pojo3.getCropBean());
						pojo4.setOriginalImageUrl(Eoriginalimageurl);
						pojo4.setSource(Esoruce);
						pojo4.setAlbumName(Ealbumname);
						pojo4.setEditedImageUrl(Eeditableimageurl);
						pojo4.setInitalImageUrl(Einitaily);
						pojo4.setRotation(Erotation);
						pojo4.setOriginalImageName(Eoriginalimagename);
						pojo4.setCroped(Eoriginalcroppedstring);

						pojo3.setImage_url(Oimagenameurl);
						pojo3.setCropBean(croap);
						pojo3.setOriginalImageUrl(Ooriginalimageurl);
						pojo3.setSource(Osoruce);
						pojo3.setAlbumName(Oalbumname);
						pojo3.setEditedImageUrl(Oeditableimageurl);
						pojo3.setInitalImageUrl(Oinitaily);
						pojo3.setRotation(Orotation);
						pojo3.setOriginalImageName(Ooriginalimagename);
						pojo3.setCroped(Ooriginalcroppedstring);

						PagePojo pagePojo6 = new PagePojo();

						pagePojo6 = evenBeanC.getPagePojo();

						pagePojo6.setImagePojo(imagePojoevenlistD);

						evenBeanC.setPagePojo(pagePojo6);

						evenArrayList.set(pageindexvalue, evenBeanC);
						// The refresh is posted 500 ms later on the calling thread's looper
						// instead of running at once.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								RefereshList();

							}
						}, 500);

					} else {
						PhotoSwitchContainerSlider(View.GONE, 0, 0);
					}

				} else if (!x1.getTag().equals("10") && !x1.getTag().equals("20") && pagestatusbook == 108) {
					// Back-cover mode mirrors the front cover on the last odd entry, taking the
					// source index from imageviewR1's tag. The result is stored at pageindexvalue
					// - 1.
					if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {

						this.pagePojo = oodArrayList.get(oodArrayList.size() - 1).getPagePojo();
						pagestatus = 108;
						spradType = 117;
						str = imageviewR1.getTag().toString();

					}

					for (int i = 0; i <= this.pagePojo.getImagePojo().size() - 1; i++) {
						imageposno = (ImagePojo) this.pagePojo.getImagePojo().get(i);

						if ((pagestatus == 108) && ((int) imageposno.getClickArea().getX()) < x && ((int) imageposno.getClickArea().getY()) < y && (((int) imageposno.getClickArea().getX() + imageposno.getClickArea().getWidth()) > x) && (((int) imageposno.getClickArea().getY() + imageposno.getClickArea().getHeight()) > y)) {

							x1.setTag(i);
							viewid.setContentDescription("L");

						}
					}
					ImagePojo pojo3 = new ImagePojo();
					ImagePojo pojo4 = new ImagePojo();
					CropBean croap = new CropBean();

					pojo3 = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString()));
					pojo4 = imagePojooddlist.get(Integer.parseInt(str.toString()));

					ImageView.ScaleType oodA = imagePojooddlist.get(Integer.parseInt(x1.getTag().toString())).getScaleType();
					ImageView.ScaleType ooduA = imagePojooddlist.get(Integer.parseInt(str.toString())).getScaleType();

					if (pojo3.getOrientaion().equalsIgnoreCase(pojo4.getOrientaion())) {
						mCurlView.onPause();
						SwitchContainerStack(true);

						if (pojo3.getCropBean() != null) {
							Eimagenameurl = pojo3.getCropBean().getCropPath();
							if (!pojo3.getEditedImageUrl().equalsIgnoreCase("") && pojo3.getEditedImageUrl() != null) {
								Eeditableimageurl = pojo3.getEditedImageUrl();
							} else {
								Eeditableimageurl = "";
							}
						} else {
							Eimagenameurl = pojo3.getImage_url();
							Eeditableimageurl = pojo3.getEditedImageUrl();
						}

						Eoriginalimageurl = pojo3.getOriginalImageUrl();
						Esoruce = pojo3.getSource();
						Ealbumname = pojo3.getAlbumName();
						Einitaily = pojo3.getInitalImageUrl();
						Erotation = pojo3.getRotation();
						Eoriginalimagename = pojo3.getOriginalImageName();
						Eoriginalcroppedstring = pojo3.isCroped();

						if (pojo4.getCropBean() != null) {
							Oimagenameurl = pojo4.getCropBean().getCropPath();
							if (!pojo4.getEditedImageUrl().equalsIgnoreCase("") && pojo4.getEditedImageUrl() != null) {
								Oeditableimageurl = pojo4.getEditedImageUrl();
							} else {
								Oeditableimageurl = "";
							}
						} else {
							Oimagenameurl = pojo4.getImage_url();
							Oeditableimageurl = pojo4.getEditedImageUrl();
						}

						Ooriginalimageurl = pojo4.getOriginalImageUrl();
						Osoruce = pojo4.getSource();
						Oalbumname = pojo4.getAlbumName();
						Oinitaily = pojo4.getInitalImageUrl();
						Orotation = pojo4.getRotation();
						Ooriginalimagename = pojo4.getOriginalImageName();
						Ooriginalcroppedstring = pojo4.isCroped();
						croap = pojo4.getCropBean();

						pojo4.setImage_url(Eimagenameurl);
						pojo4.setCropBean(pojo3.getCropBean());
						pojo4.setOriginalImageUrl(Eoriginalimageurl);
						pojo4.setSource(Esoruce);
						pojo4.setAlbumName(Ealbumname);
						pojo4.setEditedImageUrl(Eeditableimageurl);
						pojo4.setInitalImageUrl(Einitaily);
						pojo4.setRotation(Erotation);
						pojo4.setOriginalImageName(Eoriginalimagename);
						pojo4.setCroped(Eoriginalcroppedstring);

						pojo3.setImage_url(Oimagenameurl);
						pojo3.setCropBean(croap);
						pojo3.setOriginalImageUrl(Ooriginalimageurl);
						pojo3.setSource(Osoruce);
						pojo3.setAlbumName(Oalbumname);
						pojo3.setEditedImageUrl(Oeditableimageurl);
						pojo3.setInitalImageUrl(Oinitaily);
						pojo3.setRotation(Orotation);
						pojo3.setOriginalImageName(Ooriginalimagename);
						pojo3.setCroped(Ooriginalcroppedstring);

						pojo3.setScaleType(ooduA);
						pojo4.setScaleType(oodA);

						PagePojo pagePojo6 = new PagePojo();

						pagePojo6 = oodBeanC.getPagePojo();

						pagePojo6.setImagePojo(imagePojooddlistD);

						oodBeanC.setPagePojo(pagePojo6);

						oodArrayList.set(pageindexvalue - 1, oodBeanC);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								RefereshList();

							}
						}, 500);

					} else {
						PhotoSwitchContainerSlider(View.GONE, 0, 0);
					}

				} else if (pagestatus == 100 && x1.getTag().equals("10")) {
					// On the front cover a slider photo is applied only when the cover page has
					// more than one container. Otherwise the frames and add-photo views are just
					// hidden.
					if (pageindexvalue == 0 && evenArrayList.get(0).getPagePojo().getImagePojo().size() > 1) {
						mCurlView.onPause();

						SwitchContainerStack(true);
						AddphotosSlider(View.GONE);
						ImagePojo imagepojo = imagePojoevenlist.get(imagelongpress);
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 41, imagepojo);

					} else {

						if (rightframe != null)
							rightframe.setVisibility(View.GONE);
						if (leftframe != null)
							leftframe.setVisibility(View.GONE);
						SetVisibilityOfImage(View.GONE, imageviewL1);
						if (imageviewaddphotofrgment != null)
							imageviewaddphotofrgment.setVisibility(View.GONE);
						if (imageviewaddphotofrgmentforcover != null)
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
					}

				} else if (pagestatus == 108 && x1.getTag().equals("10")) {

					mCurlView.onPause();

					SwitchContainerStack(true);
					AddphotosSlider(View.GONE);

					ImagePojo imagepojo = imagePojooddlist.get(imagelongpress);
					onImageChangeBaseActivity(pageindexvalue, imagelongpress, 9, 41, imagepojo);

				} else if (pagestatus == 100 && x1.getTag().equals("20")) {
					if (pageindexvalue == 0) {
						SwitchContainerStack(true);

						BgSlider(View.GONE);
						if (rightframe != null)
							rightframe.setVisibility(View.GONE);
						if (leftframe != null)
							leftframe.setVisibility(View.GONE);
						SetVisibilityOfImage(View.GONE, imageviewL1);
						if (imageviewaddphotofrgment != null)
							imageviewaddphotofrgment.setVisibility(View.GONE);
						if (imageviewaddphotofrgmentforcover != null)
							imageviewaddphotofrgmentforcover.setVisibility(View.GONE);

						ImagePojo imagepojo = imagePojoevenlist.get(imagelongpress);
						// 116 here and 117 for the back cover are the spradType values set for the
						// covers.
						onImageChangeBaseActivity(pageindexvalue, imagelongpress, 116, 124, imagepojo);

					}
				} else if (pagestatus == 108 && x1.getTag().equals("20")) {
					SwitchContainerStack(true);

					BgSlider(View.GONE);
					if (rightframe != null)
						rightframe.setVisibility(View.GONE);
					if (leftframe != null)
						leftframe.setVisibility(View.GONE);
					SetVisibilityOfImage(View.GONE, imageviewL1);
					if (imageviewaddphotofrgment != null)
						imageviewaddphotofrgment.setVisibility(View.GONE);
					if (imageviewaddphotofrgmentforcover != null)
						imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
					ImagePojo imagepojo = imagePojooddlist.get(imagelongpress);

					onImageChangeBaseActivity(pageindexvalue, imagelongpress, 117, 124, imagepojo);
				}
			} catch (Exception e) {
				// Any failure in the drop, such as an unparsable index or an index out of range,
				// is printed, and the drop is still reported as handled.
				e.printStackTrace();
			}

			try {
				// Runs after every drop, whichever branch ran, so the add-photos list and its
				// count badge reflect the current items. The badge hides at zero.
				if (previewAddPhotosFragment != null) {
					previewAddPhotosFragment.refreshHorizontalList();
				}

				if (globalState.getAddPhotoIteList().size() != 0) {
					add_photos_count.setVisibility(View.VISIBLE);
					add_photos_count.setText("" + globalState.getAddPhotoIteList().size());
				} else {
					add_photos_count.setVisibility(View.GONE);

				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			((ImageView) v).clearColorFilter();
			v.invalidate();
			return true;

		// Every view that accepted ACTION_DRAG_STARTED receives this, so each clears its own tint
		// here.
		case DragEvent.ACTION_DRAG_ENDED:

			((ImageView) v).clearColorFilter();
			v.invalidate();
			// getResult is false when no view accepted the drop, and in that case the switch
			// slider is closed.
			if (!event.getResult()) {
				PhotoSwitchContainerSlider(View.GONE, 0, 0);
			}

			return true;

		default:
			// disregard any other action
			return false;
		}

	}


}
