package com.android.hardcoverbook;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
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
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen for the hard-cover book. This part handles photos dropped onto pages or covers,
 * and the badge counting photos still to add.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
        View.OnClickListener, IpostionListnuer, IChangeListener,
        LongPressInterface, BookBorderLayout, AddPhotosInterface,
        SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
        IDialogListener, QuickBookInterface,OnTaskCompleted,QuickBookInterfaceCarousal,
        AddBackgroundsInterface,PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    Type list1;
    private Context mContext;
    private FlipViewController flipView;
    private DisplayMetrics metrics;
    /**
     * The plain thumbnail given to carousel entries that a drop changes. It is filled from
     * getPlaneImage on first use when empty.
     */
    private String carouselPlaneThumbnail;
    private List<PagePojo> list;

    /**
     * Handles a photo dropped on the book: adds it to the current spread, or, when the
     * spread is already full, puts it into the image slot under the drop point.
     * Spread types: 9 odd page, 10 even page, 116 front cover, 117 back cover.
     */
    @Override
    public boolean AddPhotosSelectedPosition(int imgIdCount, int spreadIdCount,
                                             GalleryBean bean, int count, float FromPoint, float ToPoint) {
        globalState.setIsaddphotos((byte)-11);
        AddphotosSlider(0);
        add_photosview.setBackgroundColor(Color.TRANSPARENT);
        add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
        boolean isImageAdded = true;
        // These snapshots are taken before this drop changes anything. They are new lists, so
        // later reassignments of the global lists don't reach them.
        mLocalGalleryList = new ArrayList<GalleryBean>();
        mLocalGalleryList.addAll(globalState.get_galleryList());
        mLocalCoverList= new ArrayList<>();
        mLocalCoverList.addAll(globalState.getCoverItemList());
        mLocalBackCoverList= new ArrayList<>();
        mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
        List<ImagePojo> mImagePojos = new ArrayList<ImagePojo>();
        // For every product except HF_EPB_A4L, the drop Y is moved down by the header's measured
        // height before any hit test. Math.abs turns a negative sum positive.
        if (!globalState.getProductListDetailBean().getProductCode().equalsIgnoreCase("HF_EPB_A4L"))
            ToPoint=Math.abs(ToPoint+headerLayout.getMeasuredHeight());
        // This is set again below after the id may have been remapped from 9 to 117, so the value
        // stored here can be overwritten.
        spradType = spreadIdCount;
        // An exception in this carousel update is only logged. The drop still proceeds, with
        // entries marked only up to the failing call.
        try {
            isCarouselEdited = true;
            // The plain thumbnail is fetched once and reused by later drops.
            if (carouselPlaneThumbnail.equals("") || carouselPlaneThumbnail.isEmpty()) {
                carouselPlaneThumbnail = getPlaneImage();
            }
            // Index 0 maps to the first carousel entry, and an index equal to the number of even
            // pages maps to the last. Each index in between owns two entries, 2i and 2i+1, so
            // index 3 marks entries 6 and 7. Any other index marks both the first and the last
            // entry.
            if (pageindexvalue == 0) {
                carouselArr.get(0).setCreated(false);
                carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
            } else if (pageindexvalue == (evenArrayList.size())) {
                carouselArr.get(carouselArr.size()-1).setCreated(false);
                carouselArr.get(carouselArr.size() - 1).setThumnail(carouselPlaneThumbnail);
            } else if (pageindexvalue > 0 && pageindexvalue < evenArrayList.size()) {
                carouselArr.get(pageindexvalue * 2).setCreated(false);
                carouselArr.get(pageindexvalue * 2).setThumnail(carouselPlaneThumbnail);
                carouselArr.get(pageindexvalue * 2 + 1).setCreated(false);
                carouselArr.get((pageindexvalue * 2) + 1).setThumnail(carouselPlaneThumbnail);
            } else {
                carouselArr.get(0).setCreated(false);
                carouselArr.get(0).setThumnail(carouselPlaneThumbnail);
                carouselArr.get(carouselArr.size()-1).setCreated(false);
                carouselArr.get(carouselArr.size()-1).setThumnail(carouselPlaneThumbnail);
            }
        }  catch (Exception ex){
            ex.printStackTrace();
        }
        int editedImageCount=0;
        if (spreadIdCount == 9) {
            // When the index has run past the last odd page, the drop goes to the back cover. It
            // uses the back cover's list and limit, and the id becomes 117, so every later branch
            // treats it as a back-cover drop.
            if (oodArrayList.size() == pageindexvalue) {
                editedImageCount = Constant.maxPhotosCover - 1;
                mImagePojos = elementPojo.getPagePojo().get(1).getImagePojo();
                spreadIdCount = 117;
            } else {
                pagePojo = oodArrayList.get(pageindexvalue)
                        .getPagePojo();
                mImagePojos = pagePojo.getImagePojo();
                editedImageCount = Constant.maxPhotoPerPage - 1;
            }
        } else if (spreadIdCount == 10) {
            pagePojo = evenArrayList.get(pageindexvalue)
                    .getPagePojo();
            mImagePojos = pagePojo.getImagePojo();
            editedImageCount = Constant.maxPhotoPerPage - 1;
        } else if (spreadIdCount== 116) {
            editedImageCount = Constant.maxPhotosCover - 1;
            mImagePojos = elementPojo.getPagePojo().get(0).getImagePojo();
        } else if (spreadIdCount == 117) {
            editedImageCount = Constant.maxPhotosCover - 1;
            mImagePojos = elementPojo.getPagePojo().get(1).getImagePojo();
        }

        // A target counts as full once its image list reaches maxPhotoPerPage; a cover also counts
        // as full once its own list reaches maxPhotosCover. A full target switches from appending
        // to replacing the slot under the drop point. A null list never counts as full on the
        // per-page check.
        if ((mImagePojos != null && mImagePojos.size() >= Constant.maxPhotoPerPage) || ((spreadIdCount == 116) && elementPojo.getPagePojo().get(0).getImagePojo().size() >= Constant.maxPhotosCover)
                || ((spreadIdCount == 117) && elementPojo.getPagePojo().get(1).getImagePojo().size() >= Constant.maxPhotosCover)) {
            isImageAdded = false;
        }
        if (isImageAdded) {
            // An empty original URL adds nothing, yet the method still returns true.
            if (bean.getOriginalImageUrl().length() > 0) {
                try {
                    String str = bean.getOriginalImageUrl().replace("file:/", "");
                    // The metadata read sits in the same try as the add itself. A missing or
                    // unreadable file aborts the add and only logs a trace, yet the method still
                    // returns true.
                    Metadata metadata = ImageMetadataReader.readMetadata(new File(str));
                    ExifSubIFDDirectory directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                    // The EXIF check only gates the "page full" alert. The photo is added further
                    // down whether or not the directory exists.
                    if (directory != null || !Constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
                        // editedImageCount is one below capacity, so the alert fires on the drop
                        // that fills the last slot. With a per-page maximum of 4, a page already
                        // holding 3 photos shows the alert and still takes the fourth.
                        if (mImagePojos != null && mImagePojos.size() == editedImageCount) {
                            showAlertDialogToMaxAlert(utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref.getCheckedRadioButtonName(mContext)), "");
                        }
                    }
                    addphotosgalleryList = new ArrayList<GalleryBean>();
                    addphotosgalleryList.addAll(globalState.get_galleryList());
                    String localImagePath = bean.getOriginalImageUrl();
                    String newImageName1 = localImagePath.replace("/", "-");
                    String newImageName = newImageName1.substring(newImageName1.lastIndexOf("."));
                    localImagePath = localImagePath.replace("file://", "");
                    String imageName = "PHOTO_" + utility.getUniCode() + imgIdCount + newImageName;
                    bean.setImageName(imageName);
                    isEdit = true;
                    // The new bean is appended last, which the cover branches rely on when they
                    // take the final gallery entry.
                    addphotosgalleryList.add(bean);
                    globalState.set_galleryList(addphotosgalleryList);
                    // The badge change is posted to the UI thread. The anonymous class captures
                    // count, so count must not be reassigned in this method.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count == 0) {
                                add_photos_count.setVisibility(View.GONE);
                            }
                        }
                    });
                    spradType = spreadIdCount;
                    if (spreadIdCount == 116) {
                        GalleryBean galleryBeen = globalState.get_galleryList().get(globalState.get_galleryList().size() - 1);
                        List<GalleryBean> coverItemList = new ArrayList<>();
                        // Cover photos get their prefix swapped, so "PHOTO_X3.jpg" becomes
                        // "COVER_X3.jpg". String.replace swaps every "PHOTO" in the name, not only
                        // the prefix.
                        galleryBeen.setImageName(galleryBeen.getImageName().replace("PHOTO", "COVER"));
                        coverItemList.add(galleryBeen);
                        globalState.setCoverItemList(coverItemList);
                        insertHardCoverStack(elementPojo);
                        mLocalCoverList= new ArrayList<>();
                        mLocalCoverList.addAll(globalState.getCoverItemList());
                        // From API 11, AsyncTask.execute runs tasks one after another, while the
                        // thread pool executor lets several image tasks run at once. Older
                        // platforms only offer execute.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue);
                        } else {
                            new BaseActivity.AddImageTask().execute(pageindexvalue);
                        }
                        globalState.get_galleryList().get(globalState.get_galleryList().size()-1);
                        // The bean is taken off the gallery list again. After a front-cover drop
                        // the gallery list has its old length, and the photo lives only in the
                        // cover item list.
                        globalState.get_galleryList().remove(globalState.get_galleryList().size()-1);
                        return isImageAdded;
                    }else if (spreadIdCount == 117) {
                        GalleryBean galleryBeen = globalState.get_galleryList().get(globalState.get_galleryList().size() - 1);
                        List<GalleryBean> coverItemList = new ArrayList<>();
                        galleryBeen.setImageName(galleryBeen.getImageName().replace("PHOTO", "COVER"));
                        coverItemList.add(galleryBeen);
                        globalState.setBackCoverItemList(coverItemList);
                        insertHardCoverStack(elementPojo);
                        mLocalCoverList= new ArrayList<>();
                        mLocalCoverList.addAll(globalState.getBackCoverItemList());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue);
                        } else {
                            new BaseActivity.AddImageTask().execute(pageindexvalue);
                        }
                        // After a back-cover drop the photo is likewise kept only in the
                        // back-cover item list.
                        globalState.get_galleryList().remove(globalState.get_galleryList().size()-1);
                        return isImageAdded;
                    }
                    // Only spreads 9 and 10 reach this point. A spread-10 drop doesn't return
                    // early, so it ends at the final return with true.
                    insertInStackParpageBeans(evenArrayList,
                            oodArrayList);
                    if (spreadIdCount== 9) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    pageindexvalue);
                        } else {
                            new BaseActivity.AddImageTask()
                                    .execute(pageindexvalue);
                        }
                        return isImageAdded;
                    } else if (spreadIdCount == 10) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    pageindexvalue);
                        } else {
                            new BaseActivity.AddImageTask()
                                    .execute(pageindexvalue);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!isImageAdded) {
            try {
                float marginPixelX = 0,marginPixelY =0;
                spradType = spreadIdCount;
                try {
                    float pivotPoint = 0;
                    // The margins are the top-left corner of a spread centred on the screen. A
                    // width of 1080 and a spreadW of 800 give 540 − 400 = 140 on X; on Y the
                    // header height is also subtracted. widthPixels / 2 is integer division, so an
                    // odd width of 1081 also gives 540.
                    float width = metrics.widthPixels / 2;
                    float height = metrics.heightPixels / 2;
                    marginPixelX = width - spreadW / 2;
                    marginPixelY = (height - spreadH / 2) - headerLayout.getHeight();
                    float[] canvasNEwCoord = new Utility().getXYCordinatedOfView(flipView);
                    float pCanvalues = (canvasNEwCoord[1] - headerLayout.getHeight() * 2);
                    // When the flip view sits less than two header heights from the top, the
                    // vertical margin drops to zero. An exception before the margins are computed
                    // leaves them at 0.
                    if (pCanvalues < 0) {
                        marginPixelY = pivotPoint;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bean joins the gallery list before any slot is hit-tested. It therefore
                // stays there even when no slot is hit and the method returns false.
                addphotosgalleryList = new ArrayList<GalleryBean>();
                addphotosgalleryList.addAll(globalState.get_galleryList());
                String localImagePath = bean.getOriginalImageUrl();
                String newImageName1 = localImagePath.replace("/", "-");
                String newImageName = newImageName1.substring(newImageName1.lastIndexOf("."));
                localImagePath = localImagePath.replace("file://", "");
                String imageName = "PHOTO_" + utility.getUniCode() + imgIdCount + newImageName;
                bean.setImageName(imageName);
                isEdit = true;
                addphotosgalleryList.add(bean);
                globalState.set_galleryList(addphotosgalleryList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count == 0) {
                            add_photos_count.setVisibility(View.GONE);
                        }
                    }
                });
               
                // Front-cover and even-page drops compare the raw X. Back-cover and odd-page drops
                // are shifted by marginPixelX first and are only handled when they fall right of
                // it.
                if (spreadIdCount == 116) {
                    for (int k = 0; k < elementPojo.getPagePojo().get(0).getImagePojo().size(); k++) {
                        ImagePojo imgObject = elementPojo.getPagePojo().get(0).getImagePojo().get(k);
                        if (imgObject.getClickArea() != null) {
                            // A slot is hit only when the point lies strictly inside its click
                            // area, with the area's top moved by marginPixelY; the left and top
                            // edges are truncated to int. Slots without a click area are skipped,
                            // and only the first slot hit is changed.
                            if ((int) imgObject.getClickArea().getX() < FromPoint
                                    && (int) imgObject.getClickArea().getY()+ marginPixelY < ToPoint
                                    && (int) imgObject.getClickArea().getX() + imgObject.getClickArea().getWidth() > FromPoint
                                    && (int) imgObject.getClickArea().getY() + imgObject.getClickArea().getHeight()+ marginPixelY > ToPoint) {
                                // With the same orientation, the slot keeps its frame and takes
                                // the new image. The crop is reset to null and the method returns
                                // true at once.
                                if (bean.getOrientations().equalsIgnoreCase(imgObject.getOrientaion())) {
                                    // This is called while the slot still holds its previous image
                                    // data.
                                    addPhotoTorepository(0, k);
                                    imgObject.setOriginalImageUrl(bean.getOriginalImageUrl());
                                    imgObject.setImage_url(bean.getImageUrl());
                                    imgObject.setEditedImageUrl(bean.getEditedImageUrl());
                                    imgObject.setCropBean(null);
                                    imgObject.setRotation(bean.getAngle());
                                    RefereshList();
                                    return true;
                                }else{
                                    // If the orientation differs, the slot goes through
                                    // removeImageRightFromIndex, whose result becomes the return
                                    // value. The image task then gets the slot index as a second
                                    // argument.
                                    isImageAdded= removeImageRightFromIndex(0,k);
                                    GalleryBean galleryBeen = globalState.get_galleryList().get(globalState.get_galleryList().size() - 1);
                                    List<GalleryBean> coverItemList = new ArrayList<>();
                                    galleryBeen.setImageName(galleryBeen.getImageName().replace("PHOTO", "COVER"));
                                    coverItemList.add(galleryBeen);
                                    globalState.setCoverItemList(coverItemList);
                                    insertHardCoverStack(elementPojo);
                                    mLocalCoverList= new ArrayList<>();
                                    mLocalCoverList.addAll(globalState.getCoverItemList());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                                        t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue,k);
                                    } else {
                                        new BaseActivity.AddImageTask().execute(pageindexvalue,k);
                                    }
                                    globalState.get_galleryList().get(globalState.get_galleryList().size()-1);
                                    globalState.get_galleryList().remove(globalState.get_galleryList().size()-1);
                                    break;
                                }

                            }
                        }
                    }
                } else if (spreadIdCount == 117 && FromPoint > marginPixelX) {
                    // A drop at X 600 with a margin of 140 is tested at 460 against the back
                    // cover's click areas.
                    FromPoint = Math.abs(FromPoint - marginPixelX);
                    for (int k = 0; k < elementPojo.getPagePojo().get(1).getImagePojo().size(); k++) {
                        ImagePojo imgObject = elementPojo.getPagePojo().get(1).getImagePojo().get(k);
                        if (imgObject.getClickArea() != null) {
                            if ((int) imgObject.getClickArea().getX() < FromPoint
                                    && (int) imgObject.getClickArea().getY()+ marginPixelY < ToPoint
                                    && (int) imgObject.getClickArea().getX() + imgObject.getClickArea().getWidth() > FromPoint
                                    && (int) imgObject.getClickArea().getY() + imgObject.getClickArea().getHeight()+ marginPixelY> ToPoint) {
                                if (bean.getOrientations().equalsIgnoreCase(imgObject.getOrientaion())) {
                                    addPhotoTorepository(1, k);
                                    imgObject.setOriginalImageUrl(bean.getOriginalImageUrl());
                                    imgObject.setImage_url(bean.getImageUrl());
                                    imgObject.setRotation(bean.getAngle());
                                    imgObject.setEditedImageUrl(bean.getEditedImageUrl());
                                    imgObject.setCropBean(null);
                                    RefereshList();
                                    return true;
                                }else{
                                    isImageAdded= removeImageRightFromIndex(1,k);
                                    GalleryBean galleryBeen = globalState.get_galleryList().get(globalState.get_galleryList().size() - 1);
                                    List<GalleryBean> coverItemList = new ArrayList<>();
                                    galleryBeen.setImageName(galleryBeen.getImageName().replace("PHOTO", "COVER"));
                                    coverItemList.add(galleryBeen);
                                    globalState.setBackCoverItemList(coverItemList);
                                    insertHardCoverStack(elementPojo);
                                    mLocalCoverList= new ArrayList<>();
                                    mLocalCoverList.addAll(globalState.getBackCoverItemList());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                                        t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue,k);
                                    } else {
                                        new BaseActivity.AddImageTask().execute(pageindexvalue,k);
                                    }
                                    globalState.get_galleryList().remove(globalState.get_galleryList().size()-1);
                                    break;
                                }

                            }
                        }
                    }
                } else  {
                    // The page stack is saved before the hit test, whether or not a slot ends up
                    // changed.
                    insertInStackParpageBeans(evenArrayList, oodArrayList);
                    if (spreadIdCount == 9 && FromPoint >  marginPixelX) {
                        FromPoint = Math.abs(FromPoint - marginPixelX);
                        for (int k = 0; k < oodArrayList.get(pageindexvalue).getPagePojo().getImagePojo().size(); k++) {
                            ImagePojo imgObject = oodArrayList.get(pageindexvalue).getPagePojo().getImagePojo().get(k);
                            if (imgObject.getClickArea() != null) {
                                if ((int) imgObject.getClickArea().getX() < FromPoint
                                        && (int) imgObject.getClickArea().getY()+ marginPixelY < ToPoint
                                        && (int) imgObject.getClickArea().getX() + imgObject.getClickArea().getWidth() > FromPoint
                                        && (int) imgObject.getClickArea().getY() + imgObject.getClickArea().getHeight()+ marginPixelY> ToPoint) {
                                    if (bean.getOrientations().equalsIgnoreCase(imgObject.getOrientaion())) {
                                        addPhotoTorepository(pageindexvalue, k);
                                        imgObject.setOriginalImageUrl(bean.getOriginalImageUrl());
                                        imgObject.setImage_url(bean.getImageUrl());
                                        imgObject.setRotation(bean.getAngle());
                                        imgObject.setEditedImageUrl(bean.getEditedImageUrl());
                                        imgObject.setCropBean(null);
                                        RefereshList();
                                        return true;
                                    }else{
                                        isImageAdded= removeImageRightFromIndex(pageindexvalue,k);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                                            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue,k);
                                        } else {
                                            new BaseActivity.AddImageTask().execute(pageindexvalue,k);
                                        }
                                        break;
                                    }

                                }
                            }
                        }
                    } else if (spreadIdCount == 10) {

                        for (int k = 0; k < evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().size(); k++) {
                            ImagePojo imgObject1 = evenArrayList.get(pageindexvalue).getPagePojo().getImagePojo().get(k);
                            if (imgObject1.getClickArea() != null) {
                                if ((int) imgObject1.getClickArea().getX() < FromPoint
                                        && (int) imgObject1.getClickArea().getY()+ marginPixelY < ToPoint
                                        && (int) imgObject1.getClickArea().getX() + imgObject1.getClickArea().getWidth() > FromPoint
                                        && (int) imgObject1.getClickArea().getY() + imgObject1.getClickArea().getHeight()+ marginPixelY> ToPoint) {
                                    if (bean.getOrientations().equalsIgnoreCase(imgObject1.getOrientaion())) {
                                        addPhotoTorepository(pageindexvalue, k);
                                        imgObject1.setOriginalImageUrl(bean.getOriginalImageUrl());
                                        imgObject1.setImage_url(bean.getImageUrl());
                                        imgObject1.setRotation(bean.getAngle());
                                        imgObject1.setEditedImageUrl(bean.getEditedImageUrl());
                                        imgObject1.setCropBean(null);
                                        RefereshList();
                                        return true;
                                    }
                                    // Reached only on an orientation mismatch, since a match
                                    // returns above.
                                    isImageAdded= removeImageRightFromIndex(pageindexvalue,k);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        BaseActivity.AddImageTask t = new BaseActivity.AddImageTask();
                                        t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue,k);
                                    } else {
                                        new BaseActivity.AddImageTask().execute(pageindexvalue,k);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is true after an append, or after any failure inside the append. After a replace
        // attempt it is true only from a matching-orientation replace or from
        // removeImageRightFromIndex.
        return isImageAdded;
    }

    /**
     * Shows the pending count on the badge and hides the badge at 0. A false changesDone leaves
     * both flags untouched, so this method can only ever raise them.
     */
    @Override
    public void AddPhotosCount(int count, boolean changesDone) {
        // The badge view is looked up lazily on first use.
        if (add_photos_count == null) {
            add_photos_count = (TextView) findViewById(R.id.add_photos_count);
        }
        if (count != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText("" + count);
        } else {
            add_photos_count.setVisibility(View.GONE);
        }
        if (changesDone) {
            HardCoverBook.changesDone = changesDone;
            changesDoneAutoSave= true;
        }
    }

}
