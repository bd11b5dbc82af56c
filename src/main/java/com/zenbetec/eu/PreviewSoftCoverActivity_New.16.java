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
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Preview activity that places photos dropped from the add-photos slider onto the pages and covers
 * of the book.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
        IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface,
        SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener,
        QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
        AddBackgroundsInterface {
    
    private CurlView mCurlView;
    
    private DisplayMetrics metrics;
    private Context mContext;
    private List<PagePojo> list;
    private String carouselPlaneThumbnail;
    private List<GalleryBean> addphotosgalleryList;
    Type list1;

    /**
     * Implemented Interface method for AddPhotos screen called When user Change
     * Position in Photo Image Select and Place into empty Placeholder
     */
    @Override
    public boolean AddPhotosSelectedPosition(final int i, int spared, GalleryBean gBean, final int localPendingImages, float x, float y) {

        // Returns true when a same-orientation photo replaces a slot or a photo is added to a page
        // with room. The different-orientation paths return the removal result.
        try {
        	
            isCarouselEdited = true;
            // Marks the carousel thumbnails of the visible spread for rebuilding. Index 0 is the
            // first carousel entry and index evenArrayList.size() is the last. An inner spread
            // covers two entries, so index 3 marks entries 6 and 5. Any other index marks every
            // entry.
            if (pageindexvalue == 0) {
                carouselArr.get(0).setCreated(false);
            } else if (pageindexvalue == evenArrayList.size()) {
                carouselArr.get(carouselArr.size() - 1).setCreated(false);
            } else if (pageindexvalue > 0 && pageindexvalue < evenArrayList.size()) {
                carouselArr.get((pageindexvalue * 2)).setCreated(false);
                carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
            } else {
                for (int j = 0; j < carouselArr.size(); j++) {
                    carouselArr.get(j).setCreated(false);
                }
            }

            if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty()) {
                carouselPlaneThumbnail = getPlaneImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        globalState.setIsaddphotos((byte) 0XFFFFFFF5);
        AddphotosSlider(0);
        // Within this method the curl view is resumed only on the empty-URL path at the end.
        mCurlView.onPause();
        add_photosview.setBackgroundColor(Color.TRANSPARENT);
        add_photosview.setTextColor(Color.parseColor(PreviewSoftCoverActivity_New.this.getString(R.string.Menutext)));

        // For this product code the drop y is moved down by the header height before the hit
        // tests.
        if (globalState.getProductListDetailBean().getProductCode().equalsIgnoreCase("HF_PBS_A4P")) {
            y = Math.abs(y + headerLayout.getMeasuredHeight());
        }

        // New lists holding the current gallery, cover and back-cover items. Adding to or removing
        // from them leaves the global lists unchanged.
        mLocalGalleryList = new ArrayList<>();
        mLocalGalleryList.addAll(globalState.get_galleryList());

        mLocalCoverList = new ArrayList<>();
        mLocalCoverList.addAll(globalState.getCoverItemList());

        mLocalBackCoverList = new ArrayList<>();
        mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
        List<ImagePojo> itemsList = new ArrayList<>();
        // page photo count at which the max-per-page alert is shown
        int alertPhotoCount;
        float nx = 0.0f, ny = 0.0f;
        float xFabValue = 0.0f;
        float yFabValue = 0.0f;
        // Spread 9 reads oodArrayList at pageindexvalue - 1, so it needs pageindexvalue above 0.
        // Spread 10 reads evenArrayList at pageindexvalue, so it needs pageindexvalue below the
        // list size. alertPhotoCount is one under the page maximum, so the later alert check fires
        // on the drop that fills the page.
        if (spared == 9 && pageindexvalue != 0) {
            itemsList = oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo();
            alertPhotoCount = Constant.maxPhotoPerPage - 1;
        } else if (spared == 10 && evenArrayList.size() != pageindexvalue) {
            itemsList = evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo();
            alertPhotoCount = Constant.maxPhotoPerPage - 1;
        } else {
            alertPhotoCount = 0;
        }
        spradType = spared;
        try {
            // Left and top edges of the spread when it is centred on screen. With a screen width
            // of 1080 and a spread width of 1000, the left edge is 540 - 500 = 40.
            xFabValue = (metrics.widthPixels / 2) - (spreadW / 2);
            yFabValue = (metrics.heightPixels / 2) - (spreadH / 2);
            try {
                float headerHeight = headerLayout.getHeight();
                yFabValue = yFabValue - headerHeight;

                // the vertical offset is applied only when the page view lies below the header
                if ((new Utility().getXYCordinatedOfView(mCurlView)[1] - (headerHeight * 2)) >= 0) {
                    ny = yFabValue;
                }
            } catch (Exception e) {
                ny = yFabValue;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page is already full, so the drop replaces the photo under the drop point instead of
        // adding one.
        if ((itemsList != null && itemsList.size() >= Constant.maxPhotoPerPage)
                && gBean.getOriginalImageUrl().length() > 0) {

            boolean flags = false;
            try {
                addphotosgalleryList = new ArrayList<>();
                addphotosgalleryList.addAll(globalState.get_galleryList());

                String filePath = gBean.getOriginalImageUrl().replace("/", "-");
                // A URL without a '.' makes substring throw. The catch below then returns false
                // without touching the page.
                String extension = filePath.substring(filePath.lastIndexOf("."));
                gBean.getOriginalImageUrl().replace("file://", "");
                gBean.setImageName("PHOTO_" + utility.getUniCode() + i + extension);
                isEdit = true;
                // The new bean goes to the end of the gallery list. The cover paths below rely on
                // that when they read the last element.
                addphotosgalleryList.add(gBean);
                globalState.set_galleryList(addphotosgalleryList);
                Log.e("file image ", "filePath " + gBean.getImageUrl());

                // The view change is posted to the UI thread. The count is hidden once no images
                // are pending.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (localPendingImages == 0) {
                            PreviewSoftCoverActivity_New.this.add_photos_count.setVisibility(View.GONE);
                        }
                    }
                });


                spradType = spared;
                float xx = x ;
                float yY = y;
                
                // nx is the drop x relative to the spread's left edge. A spread 9 drop at or left
                // of that edge skips the search and ends at the final return false.
                if (spared == 9 && x > xFabValue) {
                	
                	nx = x-xFabValue;

                    for (int ii = 0; ii < oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo().size(); ii++) {
                    	
                        ImagePojo imgP = oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo().get(ii);
                        
                        Log.i("", "  Ixx = " + imgP.getClickArea().getX()
                       		+ "   Iyy  " + imgP.getClickArea().getY()  
                       		+ "   IW  = "+ imgP.getClickArea().getWidth() 
                       		+ "    IH  =  "+imgP.getClickArea().getHeight() 
                       		+ "   XX  =  " + nx
                       		+ "    yY  = " + yY 
                       		+"      " + imgP.getOrientaion() + "    " + hcover_width);
                        
                        
                        // Hit test with strict bounds, so a drop exactly on a slot border matches
                        // no slot. X and Y are truncated to int before the compare, and the Y
                        // bounds are shifted by ny.
                        if (imgP.getClickArea() != null
                                && (int) imgP.getClickArea().getX() < nx
                                && (int) imgP.getClickArea().getY()+ny < yY
                                && ((int) imgP.getClickArea().getX() + imgP.getClickArea().getWidth()) > nx
                                && ((int) imgP.getClickArea().getY() + imgP.getClickArea().getHeight())+ ny > yY) {

                            // Called before the slot is changed, on both the same-orientation and
                            // the different-orientation paths.
                            insertInStackParpageBeans(evenArrayList, oodArrayList);
                            // Same orientation: the slot keeps its place and takes the new image,
                            // angle and edited URL. The crop is cleared so the previous photo's
                            // crop is not carried over.
                            if (gBean.getOrientations().equalsIgnoreCase(imgP.getOrientaion())) {
                                addPhotoTorepository(-1, ii);
                                imgP.setOriginalImageUrl(gBean.getOriginalImageUrl());
                                imgP.setImage_url(gBean.getImageUrl());
                                imgP.setRotation(gBean.getAngle());
                                imgP.setEditedImageUrl(gBean.getEditedImageUrl());
                                imgP.setCropBean(null);
                                RefereshList();
                                return true;
                            } else {
                                // Different orientation: the slot is removed and AddImageTask
                                // refills it off the UI thread. The value returned is the removal
                                // result, not the task's.
                                flags = removeImageRightFromIndex(pageindexvalue - 1, ii);
                                // executeOnExecutor exists only from API 11. The thread pool lets
                                // this task run alongside other AsyncTasks instead of queueing
                                // behind them.
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue - 1, ii);
                                } else {
                                    new AddImageTask().execute(pageindexvalue - 1, ii);
                                }
                                return flags;
                            }
                        }
                    }
                    // No slot lies under the drop point, so nothing is replaced. A spread 10 drop
                    // with no hit falls through to the final return false.
                    return false;
                } else if (spared == 10) {

                    for (int iii = 0; iii < evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().size(); iii++) {

                        ImagePojo imgP = evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().get(iii);
                        
                        Log.i("", "  Ixx = " + imgP.getClickArea().getX()
                       		+ "   Iyy  " + imgP.getClickArea().getY()  
                       		+ "   IW  = "+ imgP.getClickArea().getWidth() 
                       		+ "    IH  =  "+imgP.getClickArea().getHeight() 
                       		+ "   XX  =  " + xx
                       		+ "    yY  = " + yY 
                       		+"      " + imgP.getOrientaion() + "    " + hcover_width);
                        
                        
                        if (imgP.getClickArea() != null
                                && (int) imgP.getClickArea().getX() < xx
                                && (int) imgP.getClickArea().getY()+ny < yY
                                && ((int) imgP.getClickArea().getX() + imgP.getClickArea().getWidth()) > xx
                                && ((int) imgP.getClickArea().getY() + imgP.getClickArea().getHeight())+ ny > yY) {

                            insertInStackParpageBeans(evenArrayList, oodArrayList);
                            if (gBean.getOrientations().equalsIgnoreCase(imgP.getOrientaion())) {
                                addPhotoTorepository(pageindexvalue, iii);
                                imgP.setOriginalImageUrl(gBean.getOriginalImageUrl());
                                imgP.setImage_url(gBean.getImageUrl());
                                imgP.setRotation(gBean.getAngle());
                                imgP.setEditedImageUrl(gBean.getEditedImageUrl());
                                imgP.setCropBean(null);
                                RefereshList();
                                return true;
                            } else {
                                flags = removeImageRightFromIndex(pageindexvalue, iii);
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue, iii);
                                } else {
                                    new AddImageTask().execute(pageindexvalue, iii);
                                }
                                return flags;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return flags;
            }

        } else if ((
                rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))
                        && elementPojo.getPagePojo().get(0).getImagePojo().size() >= Constant.maxPhotosCover)
                ||
                (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))
                        && elementPojo.getPagePojo().get(1).getImagePojo().size() >= Constant.maxPhotosCover)
                ) {

            boolean flags = false;
            try {
                final int coverMaxCount = Constant.maxPhotosCover;
                addphotosgalleryList = new ArrayList<>();
                addphotosgalleryList.addAll(globalState.get_galleryList());

                String filePath = gBean.getOriginalImageUrl().replace("/", "-");
                String extension = filePath.substring(filePath.lastIndexOf("."));
                gBean.getOriginalImageUrl().replace("file://", "");
                gBean.setImageName("PHOTO_" + utility.getUniCode() + i + extension);
                isEdit = true;
                addphotosgalleryList.add(gBean);
                globalState.set_galleryList(addphotosgalleryList);


                float xx = x ;
                float yY = y;

                if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                    for (int i1 = 0; i1 < evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().size(); i1++) {

                        ImagePojo imgP = evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().get(i1);
                        
                        Log.i("", "  Ixx = " + imgP.getClickArea().getX()
                           	+ "   Iyy  " + imgP.getClickArea().getY()  
                           	+ "   IW  = "+ imgP.getClickArea().getWidth() 
                           	+ "    IH  =  "+imgP.getClickArea().getHeight() 
                           	+ "   XX  =  " + xx
                           	+ "    yY  = " + yY 
                           	+"      " + imgP.getOrientaion() + "    " + hcover_width);
                        
                        
                        if (imgP.getClickArea() != null
                                && (int) imgP.getClickArea().getX() < xx
                                && (int) imgP.getClickArea().getY()+ny < yY
                                && ((int) imgP.getClickArea().getX() + imgP.getClickArea().getWidth()) > xx
                                && ((int) imgP.getClickArea().getY() + imgP.getClickArea().getHeight())+ ny > yY) {


                            insertHardCoverStack(evenArrayList.get(0));
                            if (gBean.getOrientations().equalsIgnoreCase(imgP.getOrientaion())) {
                                addPhotoTorepository(pageindexvalue, i1);
                                imgP.setOriginalImageUrl(gBean.getOriginalImageUrl());
                                imgP.setRotation(gBean.getAngle());
                                imgP.setImage_url(gBean.getImageUrl());
                                imgP.setEditedImageUrl(gBean.getEditedImageUrl());
                                imgP.setCropBean(null);
                                RefereshList();
                                return true;
                            } else {

                                flags = removeImageRightFromIndex(pageindexvalue, i1);
                                // The cover list is replaced by a one-element list holding the
                                // newly added bean, renamed from PHOTO to COVER. replace changes
                                // every "PHOTO" in the name, not only the prefix.
                                int index = globalState.get_galleryList().size() - 1;
                                GalleryBean gBeans = globalState.get_galleryList().get(index);
                                List<GalleryBean> coverArratlist = new ArrayList<>();
                                gBeans.setImageName(gBeans.getImageName().replace("PHOTO", "COVER"));
                                coverArratlist.add(gBeans);
                                globalState.setCoverItemList(coverArratlist);

                                mLocalCoverList = new ArrayList<>();
                                mLocalCoverList.addAll(globalState.getCoverItemList());
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue, i1);
                                } else {
                                    new AddImageTask().execute(pageindexvalue, i1);
                                }
                                return flags;
                            }
                        }
                    }
                } else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))
                        && x > xFabValue) {


                    nx = x-xFabValue;
                    for (int i1 = 0; i1 < oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo().size(); i1++) {

                        ImagePojo imgP = oodArrayList.get(pageindexvalue - 1).getPagePojo().getImagePojo().get(i1);
                        
                        if (imgP.getClickArea() != null
                                && (int) imgP.getClickArea().getX() < nx
                                && (int) imgP.getClickArea().getY()+ny < yY
                                && ((int) imgP.getClickArea().getX() + imgP.getClickArea().getWidth()) > nx
                                && ((int) imgP.getClickArea().getY() + imgP.getClickArea().getHeight())+ ny > yY) {


                            insertHardCoverStack(oodArrayList.get(oodArrayList.size()-1));
                            if (gBean.getOrientations().equalsIgnoreCase(imgP.getOrientaion())) {
                                addPhotoTorepository(pageindexvalue - 1, i1);
                                imgP.setOriginalImageUrl(gBean.getOriginalImageUrl());
                                imgP.setRotation(gBean.getAngle());
                                imgP.setImage_url(gBean.getImageUrl());
                                imgP.setEditedImageUrl(gBean.getEditedImageUrl());
                                imgP.setCropBean(null);
                                RefereshList();
                                return true;
                            } else {

                                flags = removeImageRightFromIndex(pageindexvalue - 1, i1);
                                int index = globalState.get_galleryList().size() - 1;
                                GalleryBean gBeans = globalState.get_galleryList().get(index);
                                List<GalleryBean> coverArratlist = new ArrayList<>();
                                gBeans.setImageName(gBeans.getImageName().replace("PHOTO", "COVER"));
                                coverArratlist.add(gBeans);
                                globalState.setBackCoverItemList(coverArratlist);
                                mLocalCoverList = new ArrayList<>();
                                mLocalCoverList.addAll(globalState.getBackCoverItemList());
                                if (Build.VERSION.SDK_INT >= 11) {
                                    new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue - 1, i1);
                                } else {
                                    new AddImageTask().execute(pageindexvalue - 1, i1);
                                }
                                return flags;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return flags;
            }

        } else {
            if (gBean.getOriginalImageUrl().length() > 0) {
                try {
                    String imagePath = gBean.getOriginalImageUrl().replace("file:/", "");
                    Metadata metadata = null;
                    ExifSubIFDDirectory directory = null;
                    metadata = ImageMetadataReader.readMetadata(new File(imagePath));
                    directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                    // The alert only informs; the photo is still added below. With EXIF_FILTER set
                    // to "Yes", a photo without an EXIF sub-IFD directory shows no alert.
                    if ((directory != null || !Constant.EXIF_FILTER.equalsIgnoreCase("Yes"))
                            && itemsList != null && itemsList.size() == alertPhotoCount) {
                        String msg = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext));

                        String msgTitle = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref.getCheckedRadioButtonName(mContext));

                        String msgOkButton = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref.getCheckedRadioButtonName(mContext));
                        showAlertDialogToMaxAlert(msgTitle, msg, msgOkButton, "");
                    }
                    // Called before the gallery list and the page stacks change.
                    beforeRefereshList();
                    addphotosgalleryList = new ArrayList<GalleryBean>();
                    addphotosgalleryList.addAll(globalState.get_galleryList());

                    String filePath = gBean.getOriginalImageUrl().replace("/", "-");
                    String extension = filePath.substring(filePath.lastIndexOf("."));
                    gBean.getOriginalImageUrl().replace("file://", "");
                    gBean.setImageName("PHOTO_" + utility.getUniCode() + i + extension);
                    isEdit = true;
                    addphotosgalleryList.add(gBean);
                    globalState.set_galleryList(addphotosgalleryList);
                    Log.e("file image ", "filePath " + gBean.getImageUrl());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (localPendingImages == 0) {
                                PreviewSoftCoverActivity_New.this.add_photos_count.setVisibility(View.GONE);
                            }
                        }
                    });


                    spradType = spared;
                    if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                        int index = globalState.get_galleryList().size() - 1;
                        GalleryBean gBeans = globalState.get_galleryList().get(index);
                        List<GalleryBean> coverArratlist = new ArrayList<>();
                        gBeans.setImageName(gBeans.getImageName().replace("PHOTO", "COVER"));
                        coverArratlist.add(gBeans);
                        globalState.setCoverItemList(coverArratlist);
                        insertHardCoverStack(evenArrayList.get(0));
                        mLocalCoverList = new ArrayList<>();
                        mLocalCoverList.addAll(globalState.getCoverItemList());
                        // Only the page index is passed here, with no slot index, unlike the
                        // replace paths above.
                        if (Build.VERSION.SDK_INT >= 11) {
                            new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue);
                        } else {
                            new AddImageTask().execute(pageindexvalue);
                        }
                    } else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                        int index = globalState.get_galleryList().size() - 1;
                        GalleryBean gBeans = globalState.get_galleryList().get(index);
                        List<GalleryBean> coverArratlist = new ArrayList<>();
                        gBeans.setImageName(gBeans.getImageName().replace("PHOTO", "COVER"));
                        coverArratlist.add(gBeans);
                        globalState.setBackCoverItemList(coverArratlist);
                        insertHardCoverStack(oodArrayList.get(oodArrayList.size()-1));
                        mLocalCoverList = new ArrayList<>();
                        mLocalCoverList.addAll(globalState.getBackCoverItemList());
                        if (Build.VERSION.SDK_INT >= 11) {
                            new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue-1);
                        } else {
                            new AddImageTask().execute(pageindexvalue-1);
                        }
                    } else if (spared == 9) {
                        insertInStackParpageBeans(evenArrayList, oodArrayList);

                        if (Build.VERSION.SDK_INT >= 11) {
                            new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue - 1);
                        } else {
                            new AddImageTask().execute(pageindexvalue - 1);
                        }
                    } else if (spared == 10) {
                        insertInStackParpageBeans(evenArrayList, oodArrayList);
                        if (Build.VERSION.SDK_INT >= 11) {
                            new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue);
                        } else {
                            new AddImageTask().execute(pageindexvalue);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // An empty source URL adds nothing. The curl view paused above is resumed and the
                // method returns false.
                mCurlView.onResume();
            }
        }
        return false;
    }
}
