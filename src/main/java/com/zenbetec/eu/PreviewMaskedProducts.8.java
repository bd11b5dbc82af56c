package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Cropimage.CropBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.hardcoverbook.ImageDragShadowBuilder;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.textTool.TextToolActivity;
import com.aphidmobile.flip.hardcover.FlipViewController;

/**
 * Preview screen for masked products. Photos on the current page (flipIndex) are dragged onto drop
 * targets to copy them out or to swap two slots.
 */
public class PreviewMaskedProducts extends LoadCanvas implements
        View.OnClickListener, IpostionListnuer,
        IChangeListener,LongPressInterface, View.OnTouchListener,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        AddPhotosInterface,IDialogListener,View.OnDragListener,View.OnLongClickListener,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface{


    private int STYLE_TYPE;
    private int imageposition;
    private int imagelongpress;
    private Bitmap bDragbitmap;
    private ImageView editImage;
    private ImageView mCanvasImage;
    private TextView rightIndexText;
    boolean flipped ;
    View viewid;
    private int flipIndex = 0;

    private void loadphotocontainerview(){
        rightframe=(FrameLayout)findViewById(R.ViewIds.rightcontainer);
        leftframe=(FrameLayout)findViewById(R.ViewIds.leftcontainer);
        leftframe.setVisibility(View.GONE);
        imageviewaddphotofrgment=(ImageView)findViewById(R.ViewIds.addphotofrgment);
        imageviewR1=(ImageView) findViewById(R.ViewIds.containerR1);
        imageviewR2=(ImageView)findViewById(R.ViewIds.containerR2);
    }
    /**
     * Wires the drop targets, then starts a drag through synthetic long clicks. viewid must be set
     * first, because onDrag compares content descriptions against it. R2's drag listener is
     * removed last, so R2 never handles the drag events.
     */
    private void ImageViewOnTouchEvent(int viewIndex) {
        imageviewR1.invalidate();
        imageviewR2.invalidate();
        imageviewR1.setOnDragListener(this);
        imageviewR2.setOnDragListener(this);
        imageviewR1.setOnLongClickListener(this);
        imageviewR2.setOnLongClickListener(this);
        imageviewaddphotofrgment.setOnDragListener(this);
        add_photos_imageview.setOnDragListener(this);
        bg_photos_imageview.setOnDragListener(this);
        viewid=imageviewR1;
        // Each long click starts a drag only when bDragbitmap is non-null; otherwise it closes the
        // container.
        imageviewR1.performLongClick();
        imageviewR2.performLongClick();
        imageviewR2.setOnDragListener(null);
    }
    @Override
    public boolean onDrag(View v, DragEvent event) {

        float xPos=event.getX();
        float yPos=event.getY();

        // Defines a variable to store the action type for the incoming event
        final int action = event.getAction();
        // Handles each of the expected events
        switch (action) {

            // Returning true here is what keeps this view receiving the later drag events. Every
            // view given this listener must be an ImageView, or these casts throw.
            case DragEvent.ACTION_DRAG_STARTED:

                // Applies a light tint to the ImageView to indicate that it can accept
                // data.
                ((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
                // returns true to indicate that the View can accept the dragged data.
                return true;

            case DragEvent.ACTION_DRAG_ENTERED:
                ((ImageView) v).setColorFilter(Color.parseColor("#80000000"));
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Ignore the event
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                ((ImageView) v).setColorFilter(Color.parseColor("#80ffffff"));
                // Invalidate the view to force a redraw in the new tint
                v.invalidate();
                return true;
            case DragEvent.ACTION_DROP:

                // Gets the item containing the dragged data
                ImagePojo imagePojo=new ImagePojo();
                ClipData.Item item = event.getClipData().getItemAt(0);
                String draggedData=item.getText().toString();
                // Set on every drop, so the crop-view block in RefereshList is skipped afterwards.
                isCroped=true;
                // Drop on the tag "10" target copies the dragged image out of its slot. This needs
                // more than one image on the page and a target other than the drag source.
                // draggedData is the slot index that onLongClick put in the clip.
                if(v.getTag().equals("10") &&  !v.getContentDescription().equals(viewid.getContentDescription())&&evenArrayList.get(flipIndex).getPagePojo().getImagePojo().size()>1 ){
                    imagePojo=(ImagePojo)utility.deepClone(evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(Integer.parseInt(draggedData)));
                    onImageChangeBaseActivity(flipIndex,Integer.parseInt(draggedData), 10, 41, imagePojo);
                    PhotoSwitchContainerSlider(8,0,0);
                    AddphotosSlider(8);
                }else if(v.getTag().equals("20") && !v.getContentDescription().equals(viewid.getContentDescription())){
                    imagePojo=(ImagePojo)utility.deepClone(evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(Integer.parseInt(draggedData)));
                    // This branch passes imagelongpress, the slot found by the last DrawBookPage
                    // hit test, rather than the clip index.
                    onImageChangeBaseActivity(flipIndex,imagelongpress, 10, 124, imagePojo);
                    BgSlider(8);
                    PhotoSwitchContainerSlider(8,0,0);
                }else if(v.getContentDescription().equals(viewid.getContentDescription()) && !v.getTag().equals("10")){
                    pagePojo = evenArrayList.get(flipIndex).getPagePojo();
                    spradType=116;
                    // Read before the hit-test loop below, which may overwrite v's tag; if v is
                    // imageviewR1, reading it later would give the drop slot instead of the
                    // dragged slot.
                    String draggedindex=imageviewR1.getTag().toString();

                    // Hit test on the drop point with strict inequalities, so a point on a
                    // click-area edge misses. If areas overlap, the last matching index wins. If
                    // none matches, v keeps its previous tag.
                    for(int i=0;i<=pagePojo.getImagePojo().size()-1;i++)
                    {
                        ImagePojo imgPojo=(ImagePojo)pagePojo.getImagePojo().get(i);
                        if((int)imgPojo.getClickArea().getX()<xPos && (int)imgPojo.getClickArea().getY()<yPos && (int)imgPojo.getClickArea().getX() + imgPojo.getClickArea().getWidth()>xPos && (int)imgPojo.getClickArea().getY() + imgPojo.getClickArea().getHeight()>yPos) {
                            v.setTag(i);
                            viewid.setContentDescription("R");
                        }
                    }
                    // Called before the page list is modified, so anything it records reflects the
                    // state before the swap.
                    SwitchContainerStack(true);
                    // Both entries are deep clones, so the field exchange below does not touch the
                    // page until the two set() calls write them back.
                    ImagePojo imgpojoFrom=(ImagePojo)utility.deepClone(evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(Integer.parseInt(v.getTag().toString())));
                    ImagePojo imgpojoDrageed=(ImagePojo)utility.deepClone(evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(Integer.parseInt(draggedindex)));
                    ImageView.ScaleType imgpojoFromScaleType=imgpojoFrom.getScaleType();
                    ImageView.ScaleType imgpojoDrageedScaleType=imgpojoDrageed.getScaleType();
                    CropBean cbtemp= new CropBean();
                    if(imgpojoFrom.getCropBean()!=null) {
                        Eimagenameurl=imgpojoFrom.getCropBean().getCropPath();
                        if(imgpojoFrom.getEditedImageUrl()==null || imgpojoFrom.getEditedImageUrl().equalsIgnoreCase(""))
                            Eeditableimageurl="";
                        else
                            Eeditableimageurl = imgpojoFrom.getEditedImageUrl();
                    }
                    else{
                        Eimagenameurl=imgpojoFrom.getImage_url();
                        Eeditableimageurl = imgpojoFrom.getEditedImageUrl();
                    }
                    Eoriginalimageurl = imgpojoFrom.getOriginalImageUrl();
                    Esoruce =  imgpojoFrom.getSource();
                    Ealbumname =  imgpojoFrom.getAlbumName();
                    Einitaily =  imgpojoFrom.getInitalImageUrl();
                    Erotation =  imgpojoFrom.getRotation();
                    Eoriginalimagename = imgpojoFrom.getOriginalImageName();
                    Eoriginalcroppedstring = imgpojoFrom.isCroped();
                    // Second Image
                    if(imgpojoDrageed.getCropBean()!=null) {
                        Oimagenameurl=imgpojoDrageed.getCropBean().getCropPath();
                        if(imgpojoDrageed.getEditedImageUrl()==null || imgpojoDrageed.getEditedImageUrl().equalsIgnoreCase(""))
                            Oeditableimageurl="";
                        else
                            Oeditableimageurl = imgpojoDrageed.getEditedImageUrl();

                    }
                    else{
                        Oimagenameurl=imgpojoDrageed.getImage_url();
                        Oeditableimageurl = imgpojoDrageed.getEditedImageUrl();
                    }
                    Ooriginalimageurl = imgpojoDrageed.getOriginalImageUrl();
                    Osoruce =  imgpojoDrageed.getSource();
                    Oalbumname =  imgpojoDrageed.getAlbumName();
                    Oinitaily =  imgpojoDrageed.getInitalImageUrl();
                    Orotation =  imgpojoDrageed.getRotation();
                    Ooriginalimagename = imgpojoDrageed.getOriginalImageName();
                    Ooriginalcroppedstring = imgpojoDrageed.isCroped();
                    cbtemp=imgpojoDrageed.getCropBean();


                    imgpojoDrageed.setImage_url(Eimagenameurl);
                    imgpojoDrageed.setOriginalImageUrl(Eoriginalimageurl);
                    imgpojoDrageed.setSource(Esoruce);
                    imgpojoDrageed.setAlbumName(Ealbumname);
                    imgpojoDrageed.setEditedImageUrl(Eeditableimageurl);
                    imgpojoDrageed.setInitalImageUrl(Einitaily);
                    imgpojoDrageed.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgpojoDrageed.setRotation(Erotation);
                    //Cropped
                    imgpojoDrageed.setCropBean(imgpojoFrom.getCropBean());
                    imgpojoDrageed.setCroped(Eoriginalcroppedstring);
                    imgpojoDrageed.setOriginalImageName(Eoriginalimagename);


                    imgpojoFrom.setImage_url(Oimagenameurl);
                    imgpojoFrom.setOriginalImageUrl(Ooriginalimageurl);
                    imgpojoFrom.setSource(Osoruce);
                    imgpojoFrom.setAlbumName(Oalbumname);
                    imgpojoFrom.setEditedImageUrl(Oeditableimageurl);
                    imgpojoFrom.setInitalImageUrl(Oinitaily);
                    imgpojoFrom.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgpojoFrom.setRotation(Orotation);
                    //Cropped
                    imgpojoFrom.setCropBean(cbtemp);
                    imgpojoFrom.setCroped(Ooriginalcroppedstring);
                    imgpojoFrom.setOriginalImageName(Ooriginalimagename);

                    // Overrides the CENTER_CROP assignments above, so each scale type travels with
                    // its picture. Click area and other slot geometry are never copied and stay
                    // with the slot.
                    imgpojoFrom.setScaleType(imgpojoDrageedScaleType);
                    imgpojoDrageed.setScaleType(imgpojoFromScaleType);

                    //for swapping
                    evenArrayList.get(flipIndex).getPagePojo().getImagePojo().set(Integer.parseInt(draggedindex.toString()), imgpojoDrageed);
                    evenArrayList.get(flipIndex).getPagePojo().getImagePojo().set(Integer.parseInt(v.getTag().toString()), imgpojoFrom);
                    pagePojo=new PagePojo();
                    pagePojo=evenArrayList.get(flipIndex).getPagePojo();
                    pagePojo.setImagePojo(evenArrayList.get(flipIndex).getPagePojo().getImagePojo());
                    evenArrayList.get(flipIndex).setPagePojo(pagePojo);
                    RefereshList();
                }
                else{

                    hideVisibleLayerOnImageview();
                }

                // turns off any color tints
                ((ImageView) v).clearColorFilter();

                // Invalidates the view to force a redraw
                v.invalidate();
                return true;

            // Returns true; the value is ignored.
            case DragEvent.ACTION_DRAG_ENDED:
                ((ImageView) v).clearColorFilter();
                // Invalidates the view to force a redraw
                v.invalidate();
                // hides the drag containers when the drop did not succeed
                if (!event.getResult()) {
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE,imageviewR1);
                    FlipViewController.isonlongpress=false;
                    imageviewaddphotofrgment.setVisibility(View.GONE);
                }

                return true;

            // An unknown action type was received.
            default:
                break;
        }

        // Unknown actions return false.
        return false;
    }
    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onLongClick(View v) {

        try {
            if(bDragbitmap!=null) {
                ClipData data = ClipData.newPlainText("TAG",v.getTag().toString());
                imageposition=Integer.parseInt(v.getTag().toString());
                ImageDragShadowBuilder shadowBuilder = ImageDragShadowBuilder.fromBitmap(this,bDragbitmap);
                v.startDrag(data, shadowBuilder, null, 0);
            }
            else
            {
                PhotoSwitchContainerSlider(8,0,0);
            }
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }
        // Returns false even after starting a drag.
        return false;
    }

    /**
     * bookName is not read here. Note the argument order: height comes before left_width, and
     * DrawBookPage receives them the other way round.
     */
    public void setBook_width(int draworder, float height, float left_width,
                              int paperType, String bookName,int xPos,int yPos) {
        try {
            SetVisibilityOfImage(View.GONE,imageviewR1);
            DrawBookPage(draworder, left_width, height, 1,xPos, yPos);
            SetVisibilityOfImage(View.VISIBLE,imageviewaddphotofrgment);

            // Checking SubFragment is Visible
            if(previewAddPhotosFragment.getView().getVisibility()==View.VISIBLE || previewBackgroundFragment.getView().getVisibility()==View.VISIBLE) {
                // The add-photo strip is sized to the open sub-fragment and otherwise gets height
                // 0. If either fragment's getView() is null, the exception is caught and the drag
                // is never started.
                imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];
                ((ViewGroup.MarginLayoutParams) imageviewaddphotofrgment.getLayoutParams()).setMargins(FragmentXYPosiotion[0], 0, 0, 0);

            }else
                imageviewaddphotofrgment.getLayoutParams().height =0;

            ImageViewOnTouchEvent(paperType);

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Does nothing while editImage is visible. Otherwise the first image whose click area strictly
     * contains (xPos, yPos) becomes the drag source, and the method returns at once. Each miss
     * before that recycles any earlier drag bitmap, so with no hit bDragbitmap ends null.
     */
    public void DrawBookPage(int draworder, float left_width, float height,int containerSPrad,int xPos,int yPos) {
        if(editImage.getVisibility()==ImageView.GONE){
            for(int i=0;i<evenArrayList.get(flipIndex).getPagePojo().getImagePojo().size();i++)
            {
                ImagePojo imgPojo = (ImagePojo) evenArrayList.get(flipIndex).getPagePojo().getImagePojo().get(i);
                String imageUrl="";
                //if edited=blank then use cropinfo else edited
                if(imgPojo.getCropBean()!=null)
                    if ((imgPojo.getEditedImageUrl() == null || imgPojo.getEditedImageUrl().equalsIgnoreCase("")))
                        imageUrl = imgPojo.getCropBean().getCropPath();
                    else if (imgPojo.getEditedImageUrl() != null || !imgPojo.getEditedImageUrl().equals("")) {
                        String checkUrl = imgPojo.getEditedImageUrl().substring(imgPojo.getEditedImageUrl().lastIndexOf("/") + 1);
                        if ((checkUrl.indexOf("PHOTO_") != -1 || checkUrl.indexOf("COVER_") != -1) && imgPojo.getCropBean() != null)
                            imageUrl = imgPojo.getCropBean().getCropPath();
                        else if ((checkUrl.indexOf("PHOTO_") != -1 || checkUrl.indexOf("COVER_") != -1) && imgPojo.getCropBean() == null)
                            imageUrl = imgPojo.getEditedImageUrl();
                        else
                            imageUrl = imgPojo.getImage_url();
                    }
                    else
                        imageUrl=imgPojo.getImage_url();
                else
                    imageUrl=imgPojo.getImage_url();

                if (imageUrl!=null && imageUrl.contains("file")) {
                    imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                }

                SetVisibilityOfImage(View.VISIBLE,imageviewR1);
                // R1 covers the whole page; R2 is then placed exactly over the hit click area.
                imageviewR1.getLayoutParams().width = (int) left_width;
                imageviewR1.getLayoutParams().height = (int) height;

                if(imgPojo.getClickArea()!=null && (int)imgPojo.getClickArea().getX()<xPos && (int)imgPojo.getClickArea().getY()<yPos && (int)imgPojo.getClickArea().getX() + imgPojo.getClickArea().getWidth()>xPos && (int)imgPojo.getClickArea().getY() + imgPojo.getClickArea().getHeight()>yPos) {
                    imagelongpress=i;
                    imageviewR1.setTag(i);
                    try {
                        // Decoded at the click-area size, so the drag shadow matches the slot. A
                        // decode failure is only logged.
                        bDragbitmap=utility.decodeFile((int) imgPojo.getClickArea().getWidth(), (int) imgPojo.getClickArea().getHeight(),imageUrl,imgPojo.getRotation());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    SetVisibilityOfImage(View.VISIBLE,imageviewR2);
                    imageviewR2.getLayoutParams().width = (int) imgPojo.getClickArea().getWidth();
                    imageviewR2.getLayoutParams().height = (int) imgPojo.getClickArea().getHeight();
                    ((ViewGroup.MarginLayoutParams) imageviewR2.getLayoutParams()).setMargins((int) imgPojo.getClickArea().getX(), (int) imgPojo.getClickArea().getY(), Math.round(Math.round(left_width) - Math.round(imgPojo.getClickArea().getX() + imgPojo.getClickArea().getWidth())), Math.round(height - (imgPojo.getClickArea().getY() + imgPojo.getClickArea().getHeight())));

                    return;
                }

                else
                {
                    if(bDragbitmap!=null)
                    {
                        bDragbitmap.recycle();
                        bDragbitmap=null;
                    }

                }
            }
        }
    }
    /**
     * 0 opens the containers; any other value closes them, and callers pass 8. Always returns
     * false.
     */
    public boolean PhotoSwitchContainerSlider(int SlideDirection,int xPos,int yPos) {
        try {
            if(SlideDirection==0) {
                setBook_width(0, parentPageHeight,parentPageWidth, 0, "ALBUMBOOK",xPos,yPos);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);
            }
            else {
                // Guards a call made before loadphotocontainerview; leftframe is assumed to be set
                // whenever rightframe is.
                if(rightframe!=null) {
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE,imageviewR1);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public void SwitchContainerStack(boolean IsList) {
        if(IsList) {
            insertInStackParpageBeans(evenArrayList);
        }

        insertInStackParpageGalleryBeans(globalState.get_galleryList());
    }
    @Override
    public void RefereshList() {
        // Posted to the UI thread because it touches views and may be called from elsewhere.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetVisibilityOfImage(View.GONE,imageviewR1);
                PhotoSwitchContainerSlider(8,0,0);
                rightSprad("0", -1, "", null, "", "");
                if(!isCroped)
                {
                    // Reads page 0, not flipIndex, at the slot saved by the last onLongClick.
                    ImagePojo imagePojo=(ImagePojo)evenArrayList.get(0).getPagePojo().getImagePojo().get(imageposition);
                    xyHW=utility.getXYCordinatedOfView(mCanvasImage);
                    if(flipped)
                        xyHW[0]=xyHW[0]-xyHW[2];
                    // Centres the layer horizontally in the canvas image. For example, a 1000 px
                    // view and mLayerWidth 800 give an offset of 100. When flipped, x is first
                    // moved left by one view width.
                    float w=((xyHW[2]-mLayerWidth)/2.0F);
                    imagePojo.setPixelX(xyHW[0]+w);
                    imagePojo.setPixelY(xyHW[1]);
                    imagePojo.setPixelWidth(xyHW[2]);
                    imagePojo.setPixelHeight(xyHW[3]);
                    RefreshCropView(imagePojo, xyHW);
                }
            }

        });
    }
    private void openTextEditor()
    {
        try {
            Handler handler = new Handler();
            // Delayed 500 ms. Edits only the first text of page 0, and skips it when a container
            // already exists or there is no click area. The result comes back with request code
            // 100.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextPojo textPojo = (TextPojo) evenArrayList.get(0).getPagePojo().getTextPojo().get(0);
                    if ((textPojo.getIsContainerExist() == 1 || textPojo.getTextClickArea() == null))
                        return;
                    Intent intent = new Intent(PreviewMaskedProducts.this, TextToolActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("textdata", textPojo);
                    intent.putExtras(bundle);
                    intent.putExtra("pagetype", 1);
                    intent.putExtra("textListPosition", 0);
                    startActivityForResult(intent, 100);
                }
            }, 500);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * One orientation per image, in slot order; empty when the page has no images.
     */
    private String getLpOrientation() {
        ParpageBean parpageBean = evenArrayList.get(0);
        StringBuffer photosOrientation = new StringBuffer();
        for (int i = 0; i < parpageBean.getPagePojo().getImagePojo().size(); i++) {
            photosOrientation.append(((ImagePojo) parpageBean.getPagePojo().getImagePojo().get(i)).getOrientaion());
        }
        return photosOrientation.toString();
    }
    private void applyText() {
        try {
            getThemeBackgroundId();
            right_layout.setVisibility(View.GONE);
            add_photosview.setBackgroundColor(0);
            add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
            bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
            bg_colorView.setBackgroundColor(0);
            bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            // Toggles the text fragment: closes it when open, otherwise opens it
            if(previewTextFragment.getView().getVisibility()==View.VISIBLE) {
                isCloseFragment(4, 8);
                fOpenEditableFragment = null;
                text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                text_changeView.setBackgroundColor(0);
                text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            }
            else {
                text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                text_changeView.setBackgroundResource(R.drawable.rounded_bg);
                text_changeView.setTextColor(Color.parseColor("#0699E3"));
                STYLE_TYPE = 13;
                // The cover page always opens the fragment. Elsewhere, an invisible
                // rightLayoutImageView closes it instead.
                if(rightIndexText.getText().toString().trim().equalsIgnoreCase("cover")) {
                    isCloseFragment(4, 0);
                    fOpenEditableFragment = previewTextFragment;
                }
                else if(rightLayoutImageView.getVisibility()==View.INVISIBLE) {
                    isCloseFragment(4, 8);
                    fOpenEditableFragment = null;
                    text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                }
                else {
                    rightLayoutImageView.setVisibility(View.VISIBLE);
                    isCloseFragment(4, 0);
                    fOpenEditableFragment = previewTextFragment;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
