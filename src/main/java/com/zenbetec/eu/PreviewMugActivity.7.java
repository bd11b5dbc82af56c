package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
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
import com.android.hardcoverbook.ImageDragShadowBuilder;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.aphidmobile.flip.hardcover.FlipViewController;

/**
 * Preview screen that edits only the first entry of evenArrayList and moves images between its
 * slots by drag and drop.
 */
public class PreviewMugActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface,
        View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener,
        View.OnDragListener, View.OnLongClickListener,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {


    private Bitmap bDragbitmap;

    private int STYLE_TYPE;

    /**
     * imageposition is the dragged or selected slot. imagelongpress is the slot under the
     * long-press touch.
     */
    private int imageposition, imagelongpress;
    View viewid;
    String sSelectedImagePath;
    private ImageView mCanvasImage;
    private ImageView editImage;

  private TextView rightIndexText;

    /**
     * Acts as a toggle: if the text fragment is showing it is closed. Otherwise the text button is
     * highlighted, and the fragment opens on the cover or when the right image view is showing.
     * Exceptions are swallowed.
     */
    private void applyText() {
        try {
            getThemeBackgroundId();
            right_layout.setVisibility(View.GONE);
            add_photosview.setBackgroundColor(Color.TRANSPARENT);
            add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            border_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.borderbutton, 0, 0);
            bg_colorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bgbutton, 0, 0);
            bg_colorView.setBackgroundColor(Color.TRANSPARENT);
            bg_colorView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            if (previewTextFragment.getView().getVisibility() == View.VISIBLE) {
                isCloseFragment(View.INVISIBLE, View.GONE);
                fOpenEditableFragment = null;
                text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                text_changeView.setBackgroundColor(Color.TRANSPARENT);
                text_changeView.setTextColor(Color.parseColor(getString(R.string.Menutext)));
            } else {
                text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                text_changeView.setBackgroundResource(R.drawable.rounded_bg);
                text_changeView.setTextColor(Color.parseColor("#0699E3"));
                STYLE_TYPE = 13;
                // Matching trims and ignores case, so " Cover " also counts.
                if (rightIndexText.getText().toString().trim().equalsIgnoreCase("cover")) {
                    isCloseFragment(View.INVISIBLE, View.VISIBLE);
                    fOpenEditableFragment = previewTextFragment;
                } else {
                    if (rightLayoutImageView.getVisibility() == View.INVISIBLE) {
                        isCloseFragment(View.INVISIBLE, View.GONE);
                        fOpenEditableFragment = null;
                        text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
                    } else {
                        rightLayoutImageView.setVisibility(View.VISIBLE);
                        isCloseFragment(View.INVISIBLE, View.VISIBLE);
                        fOpenEditableFragment = previewTextFragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************************************************************
     * LOAD PHOTO CONTAINER
     ************************************************************/
    private void loadphotocontainerview() {
        rightframe = (FrameLayout) findViewById(R.id.rightcontainer);
        leftframe = (FrameLayout) findViewById(R.id.leftcontainer);
        // The left container starts hidden; PhotoSwitchContainerSlider with MODE 0 shows it again.
        leftframe.setVisibility(View.GONE);
        imageviewaddphotofrgment = (ImageView) findViewById(R.id.addphotofrgment);
        imageviewR1 = (ImageView) findViewById(R.id.containerR1);
        imageviewR2 = (ImageView) findViewById(R.id.containerR2);
    }

    /**
     * The listeners must be attached before the long clicks are fired, or onLongClick never starts
     * the drag. Firing them in code starts the drag from the same touch that opened the overlay.
     */
    private void ImageViewOnTouchEvent(int viewId) {
        imageviewR1.invalidate();
        imageviewR2.invalidate();
        imageviewR1.setOnDragListener(this);
        imageviewR2.setOnDragListener(this);
        imageviewR1.setOnLongClickListener(this);
        imageviewR2.setOnLongClickListener(this);
        imageviewaddphotofrgment.setOnDragListener(this);
        add_photos_imageview.setOnDragListener(this);
        bg_photos_imageview.setOnDragListener(this);
        // Drops are compared against this view's content description to tell a swap apart from
        // other targets.
        viewid = imageviewR1;
        imageviewR1.performLongClick();
        imageviewR2.performLongClick();
        // imageviewR2 only launches the drag and stops listening for drops after this.
        imageviewR2.setOnDragListener(null);
    }

    @Override
    public boolean onDrag(android.view.View view, android.view.DragEvent dragEvent) {
        int dragEvents = dragEvent.getAction();
        float x = dragEvent.getX();
        float y = dragEvent.getY();
        switch (dragEvents) {

            case DragEvent.ACTION_DRAG_ENTERED:
                ((ImageView) view).setColorFilter(Color.parseColor("#80000000"));
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                ((ImageView) view).setColorFilter(Color.parseColor("#80ffffff"));
                view.invalidate();
                return true;
            case DragEvent.ACTION_DROP:
                ImagePojo imagePojo = new ImagePojo();
                // The clip text is the source view's tag from onLongClick, which DrawBookPage sets
                // to a slot index.
                String dragData = dragEvent.getClipData().getItemAt(0).getText().toString();
                // Set before any branch runs, so the RefereshList call that follows skips the
                // crop-view refresh.
                isCroped = true;
                if (view.getTag().equals("10") && !view.getContentDescription().equals(viewid.getContentDescription())
                        && evenArrayList.get(0).getPagePojo().getImagePojo().size() > 1) {
                    try {
                        imagePojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(dragData)));
                        onImageChangeBaseActivity(0, Integer.parseInt(dragData), 10, 41, imagePojo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PhotoSwitchContainerSlider(8, 0, 0);
                    AddphotosSlider(View.GONE);
                } else {
                    if (view.getTag().equals("20") && !view.getContentDescription().equals(viewid.getContentDescription())) {
                        try {
                            // If cloning fails, the empty ImagePojo created above is still passed
                            // on to onImageChangeBaseActivity.
                            imagePojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(dragData)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This branch uses the slot under the original touch, not the dragged
                        // index.
                        onImageChangeBaseActivity(0, imagelongpress, 10, 124, imagePojo);
                        BgSlider(View.GONE);
                        PhotoSwitchContainerSlider(8, 0, 0);
                    } else if (view.getContentDescription().equals(viewid.getContentDescription()) && !view.getTag().equals("10")) {
                        pagePojo = evenArrayList.get(0).getPagePojo();
                        spradType = 116;

                        /***********Set View to container == R**********/
                        String CpagePositionImage = imageviewR1.getTag().toString();
                        // Hit-tests the drop point against each slot's click area with strict
                        // bounds, so a point exactly on an edge matches no slot. The loop does not
                        // stop, so when areas overlap the last match wins. With no match the view
                        // keeps its previous tag.
                        for (int i = 0; i <= pagePojo.getImagePojo().size() - 1; i++) {
                            imagePojo = pagePojo.getImagePojo().get(i);
                            if (((int) imagePojo.getClickArea().getX() < x)
                                    && ((int) imagePojo.getClickArea().getY() < y)
                                    && (((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > x)
                                    && (((int) imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight()) > y) {
                                view.setTag(i);
                                viewid.setContentDescription("R");
                            }
                        }

                        // Page and gallery state are pushed before the swap below changes the
                        // list.
                        SwitchContainerStack(true);
                        /***********Clone the dropped-on slot and the dragged slot, then swap their images**********/
                        ImagePojo adjustPojo = null;
                        try {
                            // Deep clones are edited so the list entries stay untouched until the
                            // two set() calls below.
                            imagePojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(view.getTag().toString())));
                            adjustPojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(CpagePositionImage)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ImageView.ScaleType CimageViewScale = imagePojo.getScaleType();
                        ImageView.ScaleType OimageViewScale = adjustPojo.getScaleType();

                        CropBean CropObj = new CropBean();
                        // With a crop, the cropped path becomes the image URL and a null or empty
                        // edited URL is stored as "". Without a crop, the edited URL is copied as
                        // is and may be null.
                        if (imagePojo.getCropBean() != null) {
                            Eimagenameurl = imagePojo.getCropBean().getCropPath();
                            if (imagePojo.getEditedImageUrl() != null && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                Eeditableimageurl = imagePojo.getEditedImageUrl();
                            } else {
                                Eeditableimageurl = "";
                            }
                        } else {
                            Eimagenameurl = imagePojo.getImage_url();
                            Eeditableimageurl = imagePojo.getEditedImageUrl();
                        }
                        Eoriginalimageurl = imagePojo.getOriginalImageUrl();
                        Esoruce = imagePojo.getSource();
                        Ealbumname = imagePojo.getAlbumName();
                        Einitaily = imagePojo.getInitalImageUrl();
                        Erotation = imagePojo.getRotation();
                        Eoriginalimagename = imagePojo.getOriginalImageName();
                        Eoriginalcroppedstring = imagePojo.isCroped();
                        if (adjustPojo.getCropBean() != null) {
                            Oimagenameurl = adjustPojo.getCropBean().getCropPath();
                            if (adjustPojo.getEditedImageUrl() != null && !adjustPojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                Oeditableimageurl = adjustPojo.getEditedImageUrl();
                            } else {
                                Oeditableimageurl = "";
                            }
                        } else {
                            Oimagenameurl = adjustPojo.getImage_url();
                            Oeditableimageurl = adjustPojo.getEditedImageUrl();
                        }
                        Ooriginalimageurl = adjustPojo.getOriginalImageUrl();
                        Osoruce = adjustPojo.getSource();
                        Oalbumname = adjustPojo.getAlbumName();
                        Oinitaily = adjustPojo.getInitalImageUrl();
                        Orotation = adjustPojo.getRotation();
                        Ooriginalimagename = adjustPojo.getOriginalImageName();
                        Ooriginalcroppedstring = adjustPojo.isCroped();

                        // The source's crop bean is saved here because adjustPojo's own crop bean
                        // is overwritten a few lines down.
                        CropObj = adjustPojo.getCropBean();

                        // Only the image fields trade places between the two clones; click area
                        // and pixel placement stay with their slots.
                        adjustPojo.setImage_url(Eimagenameurl);
                        adjustPojo.setOriginalImageUrl(Eoriginalimageurl);
                        adjustPojo.setSource(Esoruce);
                        adjustPojo.setAlbumName(Ealbumname);
                        adjustPojo.setEditedImageUrl(Eeditableimageurl);
                        adjustPojo.setInitalImageUrl(Einitaily);
                        adjustPojo.setRotation(Erotation);
                        adjustPojo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        adjustPojo.setCropBean(imagePojo.getCropBean());
                        adjustPojo.setOriginalImageName(Eoriginalimagename);
                        adjustPojo.setCroped(Eoriginalcroppedstring);

                        imagePojo.setImage_url(Oimagenameurl);
                        imagePojo.setOriginalImageUrl(Ooriginalimageurl);
                        imagePojo.setSource(Osoruce);
                        imagePojo.setAlbumName(Oalbumname);
                        imagePojo.setEditedImageUrl(Oeditableimageurl);
                        imagePojo.setInitalImageUrl(Oinitaily);
                        imagePojo.setRotation(Orotation);
                        imagePojo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imagePojo.setCropBean(CropObj);
                        imagePojo.setOriginalImageName(Ooriginalimagename);
                        imagePojo.setCroped(Ooriginalcroppedstring);

                        // Scale types move with their images and replace the CENTER_CROP set just
                        // above, so those two earlier calls have no lasting effect.
                        imagePojo.setScaleType(OimageViewScale);
                        adjustPojo.setScaleType(CimageViewScale);

                        // Writes the swapped clones back. Dragging slot 0 onto slot 2 puts slot
                        // 2's image at index 0 and slot 0's image at index 2.
                        evenArrayList.get(0).getPagePojo().getImagePojo().set(Integer.parseInt(CpagePositionImage.toString()), adjustPojo);
                        evenArrayList.get(0).getPagePojo().getImagePojo().set(Integer.parseInt(view.getTag().toString()), imagePojo);
                        PagePojo newPagePojo = new PagePojo();
                        newPagePojo = evenArrayList.get(0).getPagePojo();
                        newPagePojo.setImagePojo(evenArrayList.get(0).getPagePojo().getImagePojo());
                        evenArrayList.get(0).setPagePojo(newPagePojo);
                        RefereshList();
                    } else {
                        // Any other drop only hides the overlay layer.
                        hideVisibleLayerOnImageview();
                    }
                }
                ((ImageView) view).clearColorFilter();
                view.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                ((ImageView) view).clearColorFilter();
                view.invalidate();
                // Drops always return true, so a false result means the drag was released over no
                // accepting view. The overlay is then torn down and the long-press flag is
                // cleared.
                if (!dragEvent.getResult()) {
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE, imageviewR1);
                    FlipViewController.isonlongpress = false;
                    imageviewaddphotofrgment.setVisibility(View.GONE);
                }
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            // Returning true here registers the view for the rest of this drag's events.
            case DragEvent.ACTION_DRAG_STARTED:
                ((ImageView) view).setColorFilter(Color.parseColor("#80ffffff"));
                return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onLongClick(View view) {
        // A drag starts only if DrawBookPage decoded a bitmap for the touched slot. Otherwise the
        // overlay is closed.
        try {
            if (bDragbitmap != null) {
                ClipData dragData = ClipData.newPlainText("TAG", view.getTag().toString());
                imageposition = Integer.parseInt(view.getTag().toString());
                View.DragShadowBuilder toShadow = ImageDragShadowBuilder.fromBitmap(PreviewMugActivity.this,
                        bDragbitmap);
                view.startDrag(dragData, toShadow, null, 0);
            } else {
                PhotoSwitchContainerSlider(8, 0, 0);
            }
        } catch (NumberFormatException e) {
            // A non-numeric tag starts no drag and leaves the overlay open.
            e.printStackTrace();
        }
        // Returns false, so the long click is reported as not consumed.
        return false;
    }

    /************************************************************
     * SET BOOK LAYOUT AND DIMENSION
     ************************************************************/
    public void setBook_width(int pagePosition, float Pheight, float Pwidth, int i, String pname, int x, int y) {
        try {
            SetVisibilityOfImage(View.GONE, imageviewR1);
            DrawBookPage(pagePosition, Pwidth, Pheight, 1, x, y);
            SetVisibilityOfImage(View.VISIBLE, imageviewaddphotofrgment);
            if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE || previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
                // The add-photo drop strip takes its height and left margin from
                // FragmentXYPosiotion while either fragment is shown. Otherwise its height is 0,
                // which collapses it.
                imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];
                ((ViewGroup.MarginLayoutParams) imageviewaddphotofrgment.getLayoutParams()).setMargins(FragmentXYPosiotion[0], 0, 0, 0);
            } else {
                imageviewaddphotofrgment.getLayoutParams().height = 0;
            }
            ImageViewOnTouchEvent(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**********PLACE THE DRAG VIEWS OVER THE IMAGE UNDER THE TOUCH POINT*******/
    public void DrawBookPage(int pagePosition, float width, float height, int selectedPage, int x, int y) {
        if (editImage.getVisibility() == View.GONE) {
            for (int j = 0; j < evenArrayList.get(0).getPagePojo().getImagePojo().size(); j++) {
                ImagePojo imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(j);
                String imageUrl = null;
                if (imagePojo.getCropBean() != null) {
                    if (imagePojo.getEditedImageUrl() != null && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                        if (imagePojo.getEditedImageUrl() != null && !imagePojo.getEditedImageUrl().equals("")) {
                            String imgname = imagePojo.getEditedImageUrl().substring(imagePojo.getEditedImageUrl().lastIndexOf("/") + 1);
                            Log.e("PreviewActivity imgname ", imgname + "");
                            if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imagePojo.getCropBean() != null) {
                                imageUrl = imagePojo.getCropBean().getCropPath();
                            } else if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imagePojo.getCropBean() == null) {
                                imageUrl = imagePojo.getEditedImageUrl();
                            } else {
                                imageUrl = imagePojo.getImage_url();
                            }
                            if (imageUrl != null) {
                                // Whenever "file" appears anywhere in the path, everything up to
                                // and including the first "/" is dropped.
                                if (imageUrl.contains("file")) {
                                    imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                                }
                            }
                        }
                    } else {
                        imageUrl = imagePojo.getCropBean().getCropPath();
                        if (imageUrl != null) {
                            if (imageUrl.contains("file")) {
                                imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                            }
                        }
                    }
                } else {
                    imageUrl = imagePojo.getImage_url();
                    if (imageUrl != null) {
                        if (imageUrl.contains("file")) {
                            imageUrl = imageUrl.substring(imageUrl.indexOf("/") + 1);
                        }
                    }
                }
                SetVisibilityOfImage(View.VISIBLE, imageviewR1);
                imageviewR1.getLayoutParams().width = (int) width;
                imageviewR1.getLayoutParams().height = (int) height;
                if (imagePojo.getClickArea() != null && ((int) imagePojo.getClickArea().getX() < x) && ((int) imagePojo.getClickArea().getY() < y)
                        && (((int) imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()) > x)
                        && (((int) imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight()) > y) {
                    imagelongpress = j;
                    imageviewR1.setTag(j);
                    try {
                        bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), imageUrl, imagePojo.getRotation());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SetVisibilityOfImage(View.VISIBLE, imageviewR2);
                    imageviewR2.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
                    imageviewR2.getLayoutParams().height = (int) imagePojo.getClickArea().getHeight();

                    ((ViewGroup.MarginLayoutParams) imageviewR2.getLayoutParams()).setMargins((int) imagePojo.getClickArea().getX(),
                            (int) imagePojo.getClickArea().getY(), (Math.round(Math.round(width) - Math.round(imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()))
                    ), Math.round(height - (imagePojo.getClickArea().getY() + imagePojo
                            .getClickArea().getHeight())));
                    // Stops at the first hit, unlike the drop hit-test, where the last hit wins.
                    break;
                } else {
                    if (bDragbitmap != null) {
                        bDragbitmap.recycle();
                        bDragbitmap = null;
                    }
                }
            }
        }
    }

    /**
     * MODE 0 opens the overlay. Any other MODE closes it. It always returns false.
     */
    public boolean PhotoSwitchContainerSlider(int MODE, int LMTAG, int RMTAG) {
        try {

            if (MODE == 0) {
                setBook_width(0, parentPageHeight, parentPageWidth, 0, "ALBUMBOOK", LMTAG, RMTAG);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);
            } else {
                // Guards calls made before loadphotocontainerview has looked up the frames.
                if (rightframe != null) {
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE, imageviewR1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*****************************
     * PUSH THE CURRENT PAGE STATE ONTO THE STACKS
     *****************************/
    public void SwitchContainerStack(boolean stat) {
        if (stat == true) {
            insertInStackParpageBeans(evenArrayList);
        }
        insertInStackParpageGalleryBeans(globalState.get_galleryList());
    }

    @Override
    public void RefereshList() {
        // Runs on the UI thread because it changes view visibility and layout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetVisibilityOfImage(View.GONE, imageviewR1);
                PhotoSwitchContainerSlider(8, 0, 0);
                rightSprad("0", -1, "", null, "", "");
                if (!isCroped) {
                    // Finds the slot whose original name equals sSelectedImagePath, with the last
                    // match winning. With no match, imageposition keeps its earlier value.
                    for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {
                        if (evenArrayList.get(0).getPagePojo().getImagePojo().get(i).getOriginalImageName().equals(sSelectedImagePath)) {
                            imageposition = i;
                        }
                    }
                    ImagePojo ImagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(imageposition);
                    xyHW = utility.getXYCordinatedOfView(mCanvasImage);
                    // Centres the layer horizontally over the canvas view. A view 600 wide with a
                    // layer 500 wide gives an offset of 50.
                    float diffOfXdist = ((float) xyHW[2] - mLayerWidth) / 2;
                    ImagePojo.setPixelX(xyHW[0] + (diffOfXdist));
                    ImagePojo.setPixelY(xyHW[1]);
                    ImagePojo.setPixelWidth(xyHW[2]);
                    ImagePojo.setPixelHeight(xyHW[3]);
                    globalState.setCropImagePojo(ImagePojo);
                    RefreshCropView(ImagePojo, xyHW);
                }
            }
        });
    }

}
