package com.android.hardcoverbook;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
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
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import java.util.ArrayList;
import java.util.List;

/**
 * Hard-cover book editor screen built on LoadCanvas. This part handles dragging a photo onto
 * another slot, on the front or back cover or across the two pages of an inner spread. The photos
 * are swapped only when both slots share an orientation.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
		IDialogListener, QuickBookInterface, OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {
    int coverindex;
    int pagestatusbook;
    /**
     * In onDrag, 1 and 2 select the two sides of an inner spread; a cover drop overwrites the
     * value with 39 or 105.
     */
    private int pagestatus;
	private Context mContext;
    private View viewid;
    /**
     * List index passed to onImageChangeBaseActivity on drops onto tag "10" or "20". It must be
     * valid for whichever list that branch reads.
     */
    private int imagelongpress;
    /**
     * Starts null, and onDrag refills it only when it is the empty string.
     */
    private String carouselPlaneThumbnail;

    private List<ImagePojo> imagePojooddlist = new ArrayList<>();
    private List<ImagePojo> imagePojoevenlist = new ArrayList<>();
    /**
     * Swapped objects are written into the D lists by index with set(), so these lists must
     * already hold every index used.
     */
    private List<ImagePojo> imagePojooddlistD = new ArrayList<>();
    private List<ImagePojo> imagePojoevenlistD = new ArrayList<>();
    /**
     * Scratch beans reused by every swap. The same-page branches store them directly into
     * evenArrayList and oodArrayList.
     */
    private ParpageBean evenBeanC = new ParpageBean();
    private ParpageBean oodBeanC = new ParpageBean();

    /**
     * Drag listener for photo slots. view is the slot the drag is over or dropped on. ev's X and Y
     * are read once and are used only to hit-test slots on a drop.
     */
    @Override
    public boolean onDrag(final View view, DragEvent ev) {
        final int event = ev.getAction();
        final float touchX = ev.getX();
        final float touchY = ev.getY();
        // mark the carousel thumbnails of the current spread as changed
        try {
            isCarouselEdited = true;
            if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty())
                carouselPlaneThumbnail = getPlaneImage();

            // Page index 0 maps to the single first carousel entry, and an index equal to
            // evenArrayList.size() maps to the single last one. An index in between owns entries
            // 2*i and 2*i+1, e.g. index 3 updates entries 6 and 7. Any other index, such as a
            // negative one, updates both the first and the last entry. A carousel index out of
            // range throws and the catch swallows it.
            if (pageindexvalue == 0) {
                carouselArr.get(0).setCreated(false);
                carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
            } else if (pageindexvalue == evenArrayList.size()) {
                carouselArr.get(carouselArr.size() - 1).setCreated(false);
                carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
            } else if (pageindexvalue > 0 &&
                    pageindexvalue < evenArrayList.size()) {
                carouselArr.get(2 * pageindexvalue).setCreated(false);
                carouselArr.get(2 * pageindexvalue).setThumnail(carouselPlaneThumbnail);
                carouselArr.get(2 * pageindexvalue + 1).setCreated(false);
                carouselArr.get(2 * pageindexvalue + 1).setThumnail(carouselPlaneThumbnail);
            } else {
                carouselArr.get(0).setCreated(false);
                carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
                carouselArr.get(carouselArr.size() - 1).setCreated(false);
                carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true for ACTION_DRAG_STARTED keeps this view receiving the later events of the
        // drag. Unknown actions return false.
        switch (event) {
            case DragEvent.ACTION_DRAG_STARTED:
                // These casts require the listener to be attached only to ImageViews. Any other
                // view throws ClassCastException, which nothing here catches.
                ImageView ivStarted = (ImageView) view;
                // "#80ffffff" is white at about half alpha for an armed target, and "#80000000" is
                // black at about half alpha while the drag is over it. A drop or the end of the
                // drag clears the filter.
                ivStarted.setColorFilter(Color.parseColor("#80ffffff"));
                view.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            case DragEvent.ACTION_DROP:
                try {
                    // Repeats the thumbnail update from the top of the method for the drop itself.
                    isCarouselEdited = true;
                    if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty())
                        carouselPlaneThumbnail = getPlaneImage();

                    if (pageindexvalue == 0) {
                        carouselArr.get(0).setCreated(false);
                        carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
                    } else if (pageindexvalue == evenArrayList.size()) {
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
                    } else if (pageindexvalue > 0 &&
                            pageindexvalue < evenArrayList.size()) {
                        carouselArr.get(2 * pageindexvalue).setCreated(false);
                        carouselArr.get(2 * pageindexvalue).setThumnail(carouselPlaneThumbnail);
                        carouselArr.get(2 * pageindexvalue + 1).setCreated(false);
                        carouselArr.get(2 * pageindexvalue + 1).setThumnail(carouselPlaneThumbnail);
                    } else {
                        carouselArr.get(0).setCreated(false);
                        carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ImagePojo imagePojo1 = new ImagePojo();
                    // The first clip item's text is later parsed with Integer.parseInt and used as
                    // a list index. Non-numeric text throws there and the catch abandons the drop.
                    ClipData cd = ev.getClipData();
                    ClipData.Item dragData = cd.getItemAt(0);
                    String tagData = dragData.getText().toString();

                    // A throwaway view carries the drop target's tag and content description. The
                    // hit tests can then overwrite the tag with a slot index without changing the
                    // real target view.
                    View textparseview = new View(this);
                    textparseview.setContentDescription(view.getContentDescription());
                    textparseview.setTag(view.getTag());
                    isCroped = true;
                    // Only pagestatusbook 45 takes the cover path; every other value goes to the
                    // inner-page path in the else branch.
                    if (pagestatusbook == 45) {
                        if (textparseview.getTag().equals("10") || textparseview.getTag().equals("20")) {
                            if (pagestatus == 2 && textparseview.getTag().equals("10")) {
                                PhotoSwitchContainerSlider(8,0,0,0);
                                insertHardCoverStack(elementPojo);
                                AddphotosSlider(8);
                                spradType = 117;
                                // imagelongpress must be a valid index into imagePojoevenlist. An
                                // invalid one throws after insertHardCoverStack has already run,
                                // and the catch abandons the rest of the drop.
                                ImagePojo image = imagePojoevenlist.get(imagelongpress);
                                onImageChangeBaseActivity(pageindexvalue, imagelongpress, 117, 41, image);
                            } else if (pagestatus == 1 && textparseview.getTag().equals("10")) {
                                PhotoSwitchContainerSlider(8,0,0,0);
                                // With pagestatus 1 and tag "10", the change only happens on cover
                                // index 0 when the first page holds more than one image. Otherwise
                                // the side frames, the left image and the add-photo views are
                                // hidden and no data changes.
                                if (coverindex == 0 && ((PagePojo) elementPojo.getPagePojo().get(0)).getImagePojo().size() > 1) {
                                    insertHardCoverStack(elementPojo);
                                    AddphotosSlider(8);
                                    spradType = 116;
                                    ImagePojo image = imagePojoevenlist.get(imagelongpress);
                                    onImageChangeBaseActivity(pageindexvalue, imagelongpress, 116, 41, image);
                                } else {
                                    if (rightframe != null) {
                                        rightframe.setVisibility(View.GONE);
                                    }
                                    if (leftframe != null) {
                                        leftframe.setVisibility(View.GONE);
                                    }
                                    SetVisibilityOfImage(View.GONE, imageviewL1);
                                    if (imageviewaddphotofrgment != null)
                                        imageviewaddphotofrgment.setVisibility(View.GONE);
                                    if (imageviewaddphotofrgmentforcover != null)
                                        imageviewaddphotofrgmentforcover.setVisibility(View.GONE);
                                }
                            } else if (pagestatus == 2 && textparseview.getTag().equals("20")) {
                                insertHardCoverStack(elementPojo);
                                spradType = 117;
                                ImagePojo image = imagePojoevenlist.get(imagelongpress);
                                onImageChangeBaseActivity(pageindexvalue, imagelongpress, 117, 124, image);
                                PhotoSwitchContainerSlider(8,0,0,0);
                                BgSlider(8);
                            } else if (pagestatus == 1 && textparseview.getTag().equals("20")) {
                                // With tag "20" on pagestatus 1, nothing happens unless coverindex
                                // is 0.
                                if (coverindex == 0) {
                                    insertHardCoverStack(elementPojo);
                                    spradType = 116;
                                    ImagePojo image = imagePojoevenlist.get(imagelongpress);
                                    onImageChangeBaseActivity(pageindexvalue, imagelongpress, 116, 124, image);
                                    PhotoSwitchContainerSlider(8,0,0,0);
                                    BgSlider(8);
                                }
                            }
                        } else {
                            //cover drag n drop
                            if (rightIndexText.getText().toString().equalsIgnoreCase(
                                    utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
                                this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
                                // pagestatus is left at 39 or 105 after this drop returns, so the
                                // inner-page checks on 1 and 2 no longer match on it afterwards.
                                pagestatus = 39;
                                spradType = 116;
                                // For a cover swap the dragged index comes from the left image
                                // view's tag, not from the clip data text read above. The back
                                // cover below uses the right image view's tag.
                                tagData = imageviewL1.getTag().toString();
                            } else if (leftIndexText.getText().equals(
                                    utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
                                this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
                                pagestatus = 105;
                                spradType = 117;
                                tagData = imageviewR1.getTag().toString();
                            }

                            // Hit-test the drop point against each slot's click area on the chosen
                            // cover page. If no slot contains the point, the tag stays as copied
                            // from the drop view and is parsed as the target index below.
                            for (int problockcount = 0; problockcount <= this.pagePojo.getImagePojo().size() - 1; problockcount++) {
                                ImagePojo imagePojo = (ImagePojo) this.pagePojo.getImagePojo().get(problockcount);

                                // A hit while pagestatus is 39, the front cover, marks viewid "R";
                                // a hit while it is 105, the back cover, marks it "L".
                                if (pagestatus == 39 && ((int) imagePojo.getClickArea().getX()) < touchX && ((int) imagePojo.getClickArea().getY()) < touchY && ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > touchX && ((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > touchY) {
                                    textparseview.setTag(problockcount);
                                    viewid.setContentDescription("R");
                                } else if (pagestatus == 105 && ((int) imagePojo.getClickArea().getX()) < touchX && ((int) imagePojo.getClickArea().getY()) < touchY && ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > touchX && ((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > touchY) {
                                    textparseview.setTag(problockcount);
                                    viewid.setContentDescription("L");
                                }
                            }

                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecpnd1 = new ImagePojo();
                            CropBean fristevencropeviewbean = new CropBean();
                            // evenfirst1 is the slot at the target tag and oddsecpnd1 the slot at
                            // tagData. Both are references into imagePojoevenlist, so the setters
                            // below change those list elements in place. Scale types are read
                            // first because the swap overwrites them.
                            evenfirst1 = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            oddsecpnd1 = imagePojoevenlist.get(Integer.parseInt(tagData.toString()));
                            ImageView.ScaleType evenscaleType = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();
                            ImageView.ScaleType oddscaleType = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            // Photos are swapped only between slots whose orientation strings
                            // match ignoring case; on a mismatch the switch slider is hidden and
                            // nothing changes.
                            if (evenfirst1.getOrientaion().equalsIgnoreCase(oddsecpnd1.getOrientaion())) {
                                // Runs before any field changes, so it sees the state before the
                                // swap. An exception later in the swap does not reverse it.
                                insertHardCoverStack(elementPojo);
                                //dragged photo
                                if (evenfirst1.getCropBean() != null) {
                                    fristevencropeviewbean = evenfirst1.getCropBean();
                                    Eimagenameurl = fristevencropeviewbean.getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = evenfirst1.getImage_url();
                                    Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Esoruce = evenfirst1.getSource();
                                Ealbumname = evenfirst1.getAlbumName();
                                Einitaily = evenfirst1.getInitalImageUrl();
                                Erotation = evenfirst1.getRotation();
                                Eoriginalimagename = evenfirst1.getOriginalImageName();
                                Eoriginalcroppedstring = evenfirst1.isCroped();

                                //target photo
                                if (oddsecpnd1.getCropBean() != null) {
                                    Oimagenameurl = oddsecpnd1.getCropBean().getCropPath();
                                    if (oddsecpnd1.getEditedImageUrl() != null
                                            && !oddsecpnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = oddsecpnd1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = oddsecpnd1.getImage_url();
                                    Oeditableimageurl = oddsecpnd1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = oddsecpnd1.getOriginalImageUrl();
                                Osoruce = oddsecpnd1.getSource();
                                Oalbumname = oddsecpnd1.getAlbumName();
                                Oinitaily = oddsecpnd1.getInitalImageUrl();
                                Orotation = oddsecpnd1.getRotation();
                                Ooriginalimagename = oddsecpnd1.getOriginalImageName();
                                Ooriginalcroppedstring = oddsecpnd1.isCroped();

                                // Every field of both photos is read into the E and O fields
                                // before any setter runs; writing first would copy values that are
                                // already overwritten. The target's crop bean is held here because
                                // the next line replaces it.
                                CropBean CropViewBEan = oddsecpnd1.getCropBean();
                                oddsecpnd1.setImage_url(Eimagenameurl);
                                oddsecpnd1.setCropBean(evenfirst1.getCropBean());
                                oddsecpnd1.setOriginalImageUrl(Eoriginalimageurl);
                                oddsecpnd1.setSource(Esoruce);
                                oddsecpnd1.setAlbumName(Ealbumname);
                                oddsecpnd1.setEditedImageUrl(Eeditableimageurl);
                                oddsecpnd1.setInitalImageUrl(Einitaily);
                                oddsecpnd1.setRotation(Erotation);
                                oddsecpnd1.setOriginalImageName(Eoriginalimagename);
                                oddsecpnd1.setCroped(Eoriginalcroppedstring);

                                evenfirst1.setImage_url(Oimagenameurl);
                                evenfirst1.setCropBean(CropViewBEan);
                                evenfirst1.setOriginalImageUrl(Ooriginalimageurl);
                                evenfirst1.setSource(Osoruce);
                                evenfirst1.setAlbumName(Oalbumname);
                                evenfirst1.setEditedImageUrl(Oeditableimageurl);
                                evenfirst1.setInitalImageUrl(Oinitaily);
                                evenfirst1.setRotation(Orotation);
                                evenfirst1.setOriginalImageName(Ooriginalimagename);
                                evenfirst1.setCroped(Ooriginalcroppedstring);
                                evenfirst1.setScaleType(oddscaleType);
                                oddsecpnd1.setScaleType(evenscaleType);

                                // evenfirst1 goes to the tagData index and oddsecpnd1 to the
                                // target index. ArrayList.set needs both indices to exist already
                                // in imagePojoevenlistD; otherwise it throws and the catch skips
                                // the re-render.
                                imagePojoevenlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                imagePojoevenlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecpnd1);
                                ((PagePojo) elementPojo.getPagePojo().get(coverindex)).setImagePojo(imagePojoevenlistD);
                                coverPage = (PagePojo) elementPojo.getPagePojo().get(coverindex);
                                if (PAGE_POSITION == 39) {
                                    // Only the cover side that matches PAGE_POSITION is redrawn,
                                    // at half the spread width; e.g. spreadW 2000 and spreadH 1000
                                    // give a 1000 by 1000 layout.
                                    front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39, true);
                                } else if (PAGE_POSITION == 105) {
                                    back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105, true);
                                }
                                RefereshList();
                            } else {
                                PhotoSwitchContainerSlider(8,0,0,0);
                            }
                        }
                    } else {
                        int spreadpageW = this.spreadpageW;

                        // The order of these checks matters: the cover labels win over the
                        // pagestatus checks. The first branch that matches decides this.pagePojo
                        // and, for inner pages, where tagData is read from.
                        if (rightIndexText.getText().toString().equalsIgnoreCase(
                                utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
                            this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
                            pagestatus = 39;
                            spradType = 116;
                        } else if (leftIndexText.getText().equals(
                                utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
                            this.pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
                            pagestatus = 105;
                            spradType = 117;
                        } else if (pagestatus == 1 && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            evenBean = evenArrayList.get(pageindexvalue);
                            this.pagePojo = evenBean.getPagePojo();
                            tagData = imageviewR1.getTag().toString();
                        } else if (pagestatus == 2 && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            oodBean = oodArrayList.get(pageindexvalue);
                            this.pagePojo = oodBean.getPagePojo();
                            tagData = imageviewL1.getTag().toString();
                        } else if (pagestatus == 1 && textparseview.getContentDescription().equals(viewid.getContentDescription())
                                && viewid.getContentDescription().equals("R")) {
                            //same odd page
                            oodBean = oodArrayList.get(pageindexvalue);
                            this.pagePojo = oodBean.getPagePojo();
                            tagData = imageviewR1.getTag().toString();
                        } else if (pagestatus == 2 && textparseview.getContentDescription().equals(viewid.getContentDescription())
                                && viewid.getContentDescription().equals("L")) {
                            //same even page
                            evenBean = evenArrayList.get(pageindexvalue);
                            this.pagePojo = evenBean.getPagePojo();
                            tagData = imageviewL1.getTag().toString();
                        }

                        // Tags are compared with equals against the Strings "10" and "20", so an
                        // Integer tag, as set by the hit tests, never matches them. Only a tag
                        // that is neither is re-resolved from the touch point.
                        if (!textparseview.getTag().equals("10") && !textparseview.getTag().equals("20")) {
                            for (int problockcount = 0; problockcount <= this.pagePojo.getImagePojo().size() - 1; problockcount++) {
                                ImagePojo imagePojo = (ImagePojo) this.pagePojo.getImagePojo().get(problockcount);
                                // The hit test rewrites viewid's content description to "R" or
                                // "L". The branch tests further down therefore see the side of the
                                // slot under the touch point, not the value that chose the page
                                // above. The bounds are strict, so a touch exactly on a slot edge
                                // misses that slot, and where slots overlap the last one in the
                                // list wins.
                                if (pagestatus == 1 && ((int) imagePojo.getClickArea().getX()) < touchX && ((int) imagePojo.getClickArea().getY()) < touchY && ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > touchX && ((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > touchY) {
                                    textparseview.setTag(problockcount);
                                    viewid.setContentDescription("R");
                                } else if (pagestatus == 2 && ((int) imagePojo.getClickArea().getX()) < touchX && ((int) imagePojo.getClickArea().getY()) < touchY && ((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > touchX && ((int) imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()) > touchY) {
                                    textparseview.setTag(problockcount);
                                    viewid.setContentDescription("L");
                                }
                            }
                        }

                        if (pagestatus == 1 && !textparseview.getTag().equals("10") && !textparseview.getTag().equals("20")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            //even to odd
                            SwitchContainerStack(true);

                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecnd1 = new ImagePojo();
                            CropBean cropeviewevefirst1 = new CropBean();
                            String evevnborderthickness = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getBorderThinkness();
                            String evenbordercolor = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getBorderColor();
                            ImageView.ScaleType evenscaleType = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();
                            ImageView.ScaleType oddscaleType = imagePojooddlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            String oddborderthickness = imagePojooddlist.get(Integer.parseInt(tagData.toString())).getBorderThinkness();
                            String oddbordercolor = imagePojooddlist.get(Integer.parseInt(tagData.toString())).getBorderColor();
                            evenfirst1 = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            oddsecnd1 = imagePojooddlist.get(Integer.parseInt(tagData.toString()));

                            // With equal orientation only the photo fields move; each object stays
                            // at its own index with its own border and click area, and the scale
                            // types are exchanged.
                            if (evenfirst1.getOrientaion().equalsIgnoreCase(oddsecnd1.getOrientaion())) {
                                //even
                                if (evenfirst1.getCropBean() != null) {
                                    cropeviewevefirst1 = evenfirst1.getCropBean();
                                    Eimagenameurl = cropeviewevefirst1.getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = evenfirst1.getImage_url();
                                    Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Esoruce = evenfirst1.getSource();
                                Ealbumname = evenfirst1.getAlbumName();
                                Einitaily = evenfirst1.getInitalImageUrl();
                                Erotation = evenfirst1.getRotation();
                                Eoriginalimagename = evenfirst1.getOriginalImageName();
                                Eoriginalcroppedstring = evenfirst1.isCroped();
                                //odd
                                if (oddsecnd1.getCropBean() != null) {
                                    Oimagenameurl = oddsecnd1.getCropBean().getCropPath();
                                    if (oddsecnd1.getEditedImageUrl() != null
                                            && !oddsecnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = oddsecnd1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = oddsecnd1.getImage_url();
                                    Oeditableimageurl = oddsecnd1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = oddsecnd1.getOriginalImageUrl();
                                Osoruce = oddsecnd1.getSource();
                                Oalbumname = oddsecnd1.getAlbumName();
                                Oinitaily = oddsecnd1.getInitalImageUrl();
                                Orotation = oddsecnd1.getRotation();
                                Ooriginalimagename = oddsecnd1.getOriginalImageName();
                                Ooriginalcroppedstring = oddsecnd1.isCroped();
                                //even to odd
                                CropBean cropeoodimgbean1 = oddsecnd1.getCropBean();
                                oddsecnd1.setImage_url(Eimagenameurl);
                                oddsecnd1.setCropBean(evenfirst1.getCropBean());
                                oddsecnd1.setOriginalImageUrl(Eoriginalimageurl);
                                oddsecnd1.setSource(Esoruce);
                                oddsecnd1.setAlbumName(Ealbumname);
                                oddsecnd1.setEditedImageUrl(Eeditableimageurl);
                                oddsecnd1.setInitalImageUrl(Einitaily);
                                oddsecnd1.setRotation(Erotation);
                                oddsecnd1.setOriginalImageName(Eoriginalimagename);
                                oddsecnd1.setCroped(Eoriginalcroppedstring);
                                //odd to even
                                evenfirst1.setImage_url(Oimagenameurl);
                                evenfirst1.setCropBean(cropeoodimgbean1);
                                evenfirst1.setOriginalImageUrl(Ooriginalimageurl);
                                evenfirst1.setSource(Osoruce);
                                evenfirst1.setAlbumName(Oalbumname);
                                evenfirst1.setEditedImageUrl(Oeditableimageurl);
                                evenfirst1.setInitalImageUrl(Oinitaily);
                                evenfirst1.setRotation(Orotation);
                                evenfirst1.setOriginalImageName(Ooriginalimagename);
                                evenfirst1.setCroped(Ooriginalcroppedstring);
                                evenfirst1.setScaleType(oddscaleType);
                                oddsecnd1.setScaleType(evenscaleType);
                                imagePojooddlistD.set(Integer.parseInt(tagData.toString()), oddsecnd1);
                                imagePojoevenlistD.set(Integer.parseInt(textparseview.getTag().toString()), evenfirst1);
                                PagePojo pageobjectodd = new PagePojo();
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                // The even bean receives the odd page object and the odd bean the
                                // even one. Both page objects are the ones the beans already held,
                                // updated in place.
                                evenBeanC.setPagePojo(pageobjectodd);
                                oodBeanC.setPagePojo(pageobjecteven);
                                isOrietationsame = true;
                                SwitchContainer(evenBeanC, oodBeanC, 8);
                            } else {
                                // With different orientations the whole objects trade places
                                // instead: each one is written into the other page's D list.
                                // Border thickness and colour are exchanged first, so the border
                                // stays with the slot the object lands in.
                                isOrietationsame = false;
                                evenfirst1.setBorderThinkness(oddborderthickness);
                                evenfirst1.setBorderColor(oddbordercolor);
                                oddsecnd1.setBorderThinkness(evevnborderthickness);
                                oddsecnd1.setBorderColor(evenbordercolor);
                                imagePojooddlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                imagePojoevenlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecnd1);
                                PagePojo pageobjectodd = new PagePojo();
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                evenBeanC.setPagePojo(pageobjectodd);
                                oodBeanC.setPagePojo(pageobjecteven);
                                SwitchContainer(evenBeanC, oodBeanC, 8);
                            }
                        } else if (pagestatus == 2 && !textparseview.getTag().equals("10") && !textparseview.getTag().equals("20")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            //odd to even
                            SwitchContainerStack(true);
                            // Mirror of the branch above, seen from the pagestatus 2 side: the
                            // target tag indexes the odd list and tagData indexes the even list.
                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecnd1 = new ImagePojo();
                            CropBean cropeviewevefirst1 = new CropBean();
                            String evevnborderthickness = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getBorderThinkness();
                            String evenbordercolor = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getBorderColor();
                            ImageView.ScaleType evenscaleType = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            String oddborderthickness = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString())).getBorderThinkness();
                            String oddbordercolor = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString())).getBorderColor();
                            ImageView.ScaleType oddscaleType = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();
                            oddsecnd1 = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            evenfirst1 = imagePojoevenlist.get(Integer.parseInt(tagData.toString()));

                            // Same rule as on the other side: equal orientation moves the photo
                            // fields, different orientation moves the objects with their borders
                            // exchanged.
                            if (oddsecnd1.getOrientaion().equalsIgnoreCase(evenfirst1.getOrientaion())) {
                                //odd
                                if (oddsecnd1.getCropBean() != null) {
                                    cropeviewevefirst1 = oddsecnd1.getCropBean();
                                    Eimagenameurl = cropeviewevefirst1.getCropPath();
                                    if (oddsecnd1.getEditedImageUrl() != null
                                            && !oddsecnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = oddsecnd1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = oddsecnd1.getImage_url();
                                    Eeditableimageurl = oddsecnd1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = oddsecnd1.getOriginalImageUrl();
                                Esoruce = oddsecnd1.getSource();
                                Ealbumname = oddsecnd1.getAlbumName();
                                Einitaily = oddsecnd1.getInitalImageUrl();
                                Erotation = oddsecnd1.getRotation();
                                Eoriginalimagename = oddsecnd1.getOriginalImageName();
                                Eoriginalcroppedstring = oddsecnd1.isCroped();

                                //even
                                if (evenfirst1.getCropBean() != null) {
                                    Oimagenameurl = evenfirst1.getCropBean().getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = evenfirst1.getImage_url();
                                    Oeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Osoruce = evenfirst1.getSource();
                                Oalbumname = evenfirst1.getAlbumName();
                                Oinitaily = evenfirst1.getInitalImageUrl();
                                Orotation = evenfirst1.getRotation();
                                Ooriginalimagename = evenfirst1.getOriginalImageName();
                                Ooriginalcroppedstring = evenfirst1.isCroped();
                                //odd to even
                                CropBean cropeevenimgbean1 = evenfirst1.getCropBean();
                                evenfirst1.setImage_url(Eimagenameurl);
                                evenfirst1.setCropBean(oddsecnd1.getCropBean());
                                evenfirst1.setOriginalImageUrl(Eoriginalimageurl);
                                evenfirst1.setSource(Esoruce);
                                evenfirst1.setAlbumName(Ealbumname);
                                evenfirst1.setEditedImageUrl(Eeditableimageurl);
                                evenfirst1.setInitalImageUrl(Einitaily);
                                evenfirst1.setRotation(Erotation);
                                evenfirst1.setOriginalImageName(Eoriginalimagename);
                                evenfirst1.setCroped(Eoriginalcroppedstring);
                                //even to odd
                                oddsecnd1.setImage_url(Oimagenameurl);
                                oddsecnd1.setCropBean(cropeevenimgbean1);
                                oddsecnd1.setOriginalImageUrl(Ooriginalimageurl);
                                oddsecnd1.setSource(Osoruce);
                                oddsecnd1.setAlbumName(Oalbumname);
                                oddsecnd1.setEditedImageUrl(Oeditableimageurl);
                                oddsecnd1.setInitalImageUrl(Oinitaily);
                                oddsecnd1.setRotation(Orotation);
                                oddsecnd1.setOriginalImageName(Ooriginalimagename);
                                oddsecnd1.setCroped(Ooriginalcroppedstring);
                                evenfirst1.setScaleType(oddscaleType);
                                oddsecnd1.setScaleType(evenscaleType);

                                imagePojooddlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecnd1);
                                imagePojoevenlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                PagePojo pageobjectodd = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                oodBeanC.setPagePojo(pageobjecteven);
                                evenBeanC.setPagePojo(pageobjectodd);
                                isOrietationsame = true;
                                SwitchContainer(evenBeanC, oodBeanC, 8);
                            } else {
                                isOrietationsame = false;
                                oddsecnd1.setBorderThinkness(evevnborderthickness);
                                oddsecnd1.setBorderColor(evenbordercolor);
                                evenfirst1.setBorderThinkness(oddborderthickness);
                                evenfirst1.setBorderColor(oddbordercolor);
                                imagePojooddlistD.set(Integer.parseInt(textparseview.getTag().toString()), evenfirst1);
                                imagePojoevenlistD.set(Integer.parseInt(tagData.toString()), oddsecnd1);
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                PagePojo pageobjectodd = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                oodBeanC.setPagePojo(pageobjecteven);
                                evenBeanC.setPagePojo(pageobjectodd);
                                SwitchContainer(evenBeanC, oodBeanC, 8);
                            }
                        } else if (pagestatus == 2 && textparseview.getTag().equals("10")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            SwitchContainerStack(true);
                            ImagePojo image = imagePojoevenlist.get(imagelongpress);
                            onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 41, image);
                            PhotoSwitchContainerSlider(8,0,0,0);
                            AddphotosSlider(8);
                        } else if (pagestatus == 1 && textparseview.getTag().equals("10")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            SwitchContainerStack(true);
                            ImagePojo image = imagePojooddlist.get(imagelongpress);
                            // The odd side is reported as the next page index, e.g. pageindexvalue
                            // 4 is passed as 5, and the image is taken from imagePojooddlist.
                            onImageChangeBaseActivity(pageindexvalue + 1, imagelongpress, 9, 41, image);
                            PhotoSwitchContainerSlider(8,0,0,0);
                            AddphotosSlider(8);
                        } else if (pagestatus == 2 && textparseview.getTag().equals("20")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            // Unlike the "10" branches, the "20" branches call no
                            // SwitchContainerStack before the change.
                            ImagePojo image = imagePojoevenlist.get(imagelongpress);
                            onImageChangeBaseActivity(pageindexvalue, imagelongpress, 10, 124, image);
                            PhotoSwitchContainerSlider(8,0,0,0);
                            BgSlider(8);
                        } else if (pagestatus == 1 && textparseview.getTag().equals("20")
                                && !textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            ImagePojo image = imagePojooddlist.get(imagelongpress);
                            onImageChangeBaseActivity(pageindexvalue + 1, imagelongpress, 9, 124, image);
                            PhotoSwitchContainerSlider(8,0,0,0);
                            BgSlider(8);
                        } else if (pagestatus == 2 && textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            // Same-page swap on pagestatus 2: both slots come from
                            // imagePojoevenlist. The scale type read at each index is written to
                            // the object that is stored at that index below.
                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecpnd1 = new ImagePojo();
                            CropBean fristevencropeviewbean = new CropBean();
                            evenfirst1 = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            oddsecpnd1 = imagePojoevenlist.get(Integer.parseInt(tagData.toString()));
                            ImageView.ScaleType evenscaleType = imagePojoevenlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            ImageView.ScaleType oddscaleType = imagePojoevenlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();

                            if (evenfirst1.getOrientaion().equalsIgnoreCase(oddsecpnd1.getOrientaion())) {
                                SwitchContainerStack(true);
                                //dragged photo
                                if (evenfirst1.getCropBean() != null) {
                                    fristevencropeviewbean = evenfirst1.getCropBean();
                                    Eimagenameurl = fristevencropeviewbean.getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = evenfirst1.getImage_url();
                                    Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Esoruce = evenfirst1.getSource();
                                Ealbumname = evenfirst1.getAlbumName();
                                Einitaily = evenfirst1.getInitalImageUrl();
                                Erotation = evenfirst1.getRotation();
                                Eoriginalimagename = evenfirst1.getOriginalImageName();
                                Eoriginalcroppedstring = evenfirst1.isCroped();

                                //target photo
                                if (oddsecpnd1.getCropBean() != null) {
                                    Oimagenameurl = oddsecpnd1.getCropBean().getCropPath();
                                    if (oddsecpnd1.getEditedImageUrl() != null
                                            && !oddsecpnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = oddsecpnd1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = oddsecpnd1.getImage_url();
                                    Oeditableimageurl = oddsecpnd1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = oddsecpnd1.getOriginalImageUrl();
                                Osoruce = oddsecpnd1.getSource();
                                Oalbumname = oddsecpnd1.getAlbumName();
                                Oinitaily = oddsecpnd1.getInitalImageUrl();
                                Orotation = oddsecpnd1.getRotation();
                                Ooriginalimagename = oddsecpnd1.getOriginalImageName();
                                Ooriginalcroppedstring = oddsecpnd1.isCroped();

                                CropBean CropViewBEan = oddsecpnd1.getCropBean();

                                oddsecpnd1.setImage_url(Eimagenameurl);
                                oddsecpnd1.setCropBean(evenfirst1.getCropBean());
                                oddsecpnd1.setOriginalImageUrl(Eoriginalimageurl);
                                oddsecpnd1.setSource(Esoruce);
                                oddsecpnd1.setAlbumName(Ealbumname);
                                oddsecpnd1.setEditedImageUrl(Eeditableimageurl);
                                oddsecpnd1.setInitalImageUrl(Einitaily);
                                oddsecpnd1.setOriginalImageName(Eoriginalimagename);
                                oddsecpnd1.setCroped(Eoriginalcroppedstring);

                                evenfirst1.setImage_url(Oimagenameurl);
                                evenfirst1.setCropBean(CropViewBEan);
                                evenfirst1.setOriginalImageUrl(Ooriginalimageurl);
                                evenfirst1.setSource(Osoruce);
                                evenfirst1.setAlbumName(Oalbumname);
                                evenfirst1.setEditedImageUrl(Oeditableimageurl);
                                evenfirst1.setInitalImageUrl(Oinitaily);
                                evenfirst1.setOriginalImageName(Ooriginalimagename);
                                evenfirst1.setCroped(Ooriginalcroppedstring);

                                oddsecpnd1.setScaleType(oddscaleType);
                                evenfirst1.setScaleType(evenscaleType);

                                imagePojoevenlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                imagePojoevenlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecpnd1);
                                PagePojo pageobjecteven = new PagePojo();
                                pageobjecteven = evenBeanC.getPagePojo();
                                pageobjecteven.setImagePojo(imagePojoevenlistD);
                                evenBeanC.setPagePojo(pageobjecteven);
                                // The shared evenBeanC field itself is stored at pageindexvalue,
                                // so the list entry and the field are the same object from here
                                // on.
                                evenArrayList.set(pageindexvalue, evenBeanC);
                                spradType = 10;

                                RefereshList();
                            } else {
                                PhotoSwitchContainerSlider(8,0,0,0);
                            }
                        } else if (pagestatus == 1 && textparseview.getContentDescription().equals(viewid.getContentDescription())) {
                            // Same-page swap on pagestatus 1. It works on imagePojooddlist and
                            // stores oodBeanC at pageindexvalue in oodArrayList.
                            ImagePojo evenfirst1 = new ImagePojo();
                            ImagePojo oddsecnd1 = new ImagePojo();
                            CropBean cropeviewevefirst1 = new CropBean();
                            evenfirst1 = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString()));
                            oddsecnd1 = imagePojooddlist.get(Integer.parseInt(tagData.toString()));
                            ImageView.ScaleType oddscaleType = imagePojooddlist.get(Integer.parseInt(tagData.toString())).getScaleType();
                            ImageView.ScaleType evenscaleType = imagePojooddlist.get(Integer.parseInt(textparseview.getTag().toString())).getScaleType();

                            if (evenfirst1.getOrientaion().equalsIgnoreCase(oddsecnd1.getOrientaion())) {
                                SwitchContainerStack(true);

                                if (evenfirst1.getCropBean() != null) {
                                    cropeviewevefirst1 = evenfirst1.getCropBean();
                                    Eimagenameurl = cropeviewevefirst1.getCropPath();
                                    if (evenfirst1.getEditedImageUrl() != null
                                            && !evenfirst1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                    } else {
                                        Eeditableimageurl = "";
                                    }
                                } else {
                                    Eimagenameurl = evenfirst1.getImage_url();
                                    Eeditableimageurl = evenfirst1.getEditedImageUrl();
                                }
                                Eoriginalimageurl = evenfirst1.getOriginalImageUrl();
                                Esoruce = evenfirst1.getSource();
                                Ealbumname = evenfirst1.getAlbumName();
                                Einitaily = evenfirst1.getInitalImageUrl();
                                Erotation = evenfirst1.getRotation();
                                Eoriginalimagename = evenfirst1.getOriginalImageName();
                                Eoriginalcroppedstring = evenfirst1.isCroped();
                                //odd start
                                if (oddsecnd1.getCropBean() != null) {
                                    Oimagenameurl = oddsecnd1.getCropBean().getCropPath();
                                    if (oddsecnd1.getEditedImageUrl() != null
                                            && !oddsecnd1.getEditedImageUrl().equalsIgnoreCase("")) {
                                        Oeditableimageurl = oddsecnd1.getEditedImageUrl();
                                    } else {
                                        Oeditableimageurl = "";
                                    }
                                } else {
                                    Oimagenameurl = oddsecnd1.getImage_url();
                                    Oeditableimageurl = oddsecnd1.getEditedImageUrl();
                                }
                                Ooriginalimageurl = oddsecnd1.getOriginalImageUrl();
                                Osoruce = oddsecnd1.getSource();
                                Oalbumname = oddsecnd1.getAlbumName();
                                Oinitaily = oddsecnd1.getInitalImageUrl();
                                Orotation = oddsecnd1.getRotation();
                                Ooriginalimagename = oddsecnd1.getOriginalImageName();
                                Ooriginalcroppedstring = oddsecnd1.isCroped();
                                //odd end

                                CropBean OldScndImgsetBean = oddsecnd1.getCropBean();
                                //set scnd img
                                oddsecnd1.setImage_url(Eimagenameurl);
                                oddsecnd1.setCropBean(evenfirst1.getCropBean());
                                oddsecnd1.setOriginalImageUrl(Eoriginalimageurl);
                                oddsecnd1.setSource(Esoruce);
                                oddsecnd1.setAlbumName(Ealbumname);
                                oddsecnd1.setEditedImageUrl(Eeditableimageurl);
                                oddsecnd1.setInitalImageUrl(Einitaily);
                                oddsecnd1.setRotation(Erotation);
                                oddsecnd1.setOriginalImageName(Eoriginalimagename);
                                oddsecnd1.setCroped(Eoriginalcroppedstring);
                                //set first img
                                evenfirst1.setImage_url(Oimagenameurl);
                                evenfirst1.setCropBean(OldScndImgsetBean);
                                evenfirst1.setOriginalImageUrl(Ooriginalimageurl);
                                evenfirst1.setSource(Osoruce);
                                evenfirst1.setAlbumName(Oalbumname);
                                evenfirst1.setEditedImageUrl(Oeditableimageurl);
                                evenfirst1.setInitalImageUrl(Oinitaily);
                                evenfirst1.setRotation(Orotation);
                                evenfirst1.setOriginalImageName(Ooriginalimagename);
                                evenfirst1.setCroped(Ooriginalcroppedstring);
                                evenfirst1.setScaleType(oddscaleType);
                                oddsecnd1.setScaleType(evenscaleType);
                                imagePojooddlistD.set(Integer.parseInt(tagData.toString()), evenfirst1);
                                imagePojooddlistD.set(Integer.parseInt(textparseview.getTag().toString()), oddsecnd1);
                                PagePojo pageobjectodd = new PagePojo();
                                pageobjectodd = oodBeanC.getPagePojo();
                                pageobjectodd.setImagePojo(imagePojooddlistD);
                                oodBeanC.setPagePojo(pageobjectodd);
                                oodArrayList.set(pageindexvalue, oodBeanC);
                                spradType = 9;
                                RefereshList();
                            } else {
                                PhotoSwitchContainerSlider(8,0,0,0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is a separate try, so the add-photos list and count badge are refreshed
                // even when the swap above threw. The badge shows the count and is hidden at zero.
                try {
                    if (previewAddPhotosFragment!=null)
                        previewAddPhotosFragment.refreshHorizontalList();
                    if (globalState.getAddPhotoIteList().size() != 0) {
                        add_photos_count.setVisibility(View.VISIBLE);
                        add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
                    } else
                        add_photos_count.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true reports the drop as accepted, so the following ACTION_DRAG_ENDED
                // sees getResult() true.
                ImageView iv_drop = (ImageView) view;
                iv_drop.clearColorFilter();
                view.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                ImageView iv4 = (ImageView) view;
                iv4.clearColorFilter();
                view.invalidate();
                // getResult() is false when no view accepted the drop, for example when the drag
                // ends outside any listening view; the switch slider is then hidden.
                if (!ev.getResult())
                    PhotoSwitchContainerSlider(8,0,0,0);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                ImageView iv = (ImageView) view;
                iv.setColorFilter(Color.parseColor("#80000000"));
                view.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                ImageView iv1 = (ImageView) view;
                iv1.setColorFilter(Color.parseColor("#80ffffff"));
                view.invalidate();
                return true;
            default:
                return false;
        }
    }
}
