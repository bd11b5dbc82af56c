package com.zenbetec.eu;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import com.android.parser.XmlParser;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Abstract base holding the page lists and the helpers that add, replace and swap page images.
 * globalState, utility, dataBase, pref and mContext are used without null checks, so they must be
 * set before any helper runs.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface,Communicator {

    public GlobalState globalState;
    protected Context mContext;
    protected Utility utility;
    protected PreferencesUtil pref;
    public DataBaseHandler dataBase;
    protected List<ParpageBean> oodArrayList ;
		protected List<ParpageBean> evenArrayList ;

    protected int spradType;

    protected List<GalleryBean> addphotosgalleryList;


    protected boolean isOrietationsame ;
    public XmlParser parser;
    protected List<PagePojo> listEdit = new ArrayList<PagePojo>();
    protected List<PagePojo> bitmapArrayListEdit = new ArrayList<PagePojo>();
    protected List<List<PagePojo>> arrayListEdit = new ArrayList<List<PagePojo>>();
    protected ElementPojo elementPojo;
    protected ImagePojo changedImagePojo;

/**
 * Copies the image at imageIndex on the page at position into the add-photo history kept in
 * globalState. spradType 10 reads evenArrayList, 9 reads oodArrayList, and 116 or 117 read
 * elementPojo's pages. Any other value leaves imagePojo null, so the copy throws and is logged.
 * Returns true on every path, including after a caught exception.
 */
public boolean addPhotoTorepository(int position,int imageIndex){
        try {
            parser = new XmlParser();
            listEdit = new ArrayList<PagePojo>();
            ImagePojo imagePojo = null;
            List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
            ParpageBean parpageBean = null;
            if (spradType == 10) {
                imagePojo = (ImagePojo) evenArrayList.get(position).getPagePojo()
                        .getImagePojo().get(imageIndex);
                parpageBean = evenArrayList.get(position);
                imagePojotList = parpageBean.getPagePojo().getImagePojo();
            } else if (spradType == 9) {
                imagePojo = (ImagePojo) oodArrayList.get(position).getPagePojo()
                        .getImagePojo().get(imageIndex);
                parpageBean = oodArrayList.get(position);
                imagePojotList = parpageBean.getPagePojo().getImagePojo();
            }else if (spradType == 116 || spradType == 117) {
                imagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(position))
                        .getImagePojo().get(imageIndex);
                imagePojotList = ((PagePojo) elementPojo.getPagePojo().get(position)).getImagePojo();
            }
            // creating the gallery bean in addphoto for this activity
            GalleryBean gallerys = new GalleryBean();
            addphotosgalleryList = new ArrayList<GalleryBean>();
            // History is capped: when it already holds 50 or more entries, the oldest (index 0) is
            // dropped before the new entry is appended. So 50 entries become 49 and then 50 again.
            if (globalState.getAddPhotoIteList().size() >= 50) {
                globalState.getAddPhotoIteList().remove(0);
            }
            gallerys.setImageUrl(imagePojo.getImage_url());
            gallerys.setImageName(imagePojo.getSource());
            gallerys.setFromWhere(imagePojo.getFromWhere());
            gallerys.setAlbumName(imagePojo.getAlbumName());
            gallerys.setOrientations(imagePojo.getOrientaion());
            gallerys.setOriginalImageName(imagePojo
                    .getOriginalImageName());
            gallerys.setOriginalImageUrl(imagePojo.getOriginalImageUrl());
            gallerys.setEditedImageUrl(imagePojo.getEditedImageUrl());
            gallerys.setAngle(imagePojo.getRotation());
            // The new list holds the earlier history followed by the new entry, and replaces the
            // stored list.
            addphotosgalleryList.addAll(globalState.getAddPhotoIteList());
            addphotosgalleryList.add(gallerys);
            globalState.setAddPhotoIteList(addphotosgalleryList);

            // The image list read above is set back on the page it came from. No page is written
            // for other spradType values.
            if (spradType == 116 || spradType == 117) {
                ((PagePojo) elementPojo.getPagePojo().get(position))
                        .setImagePojo(imagePojotList);
            } else if (spradType == 9 || spradType == 10) {
                parpageBean.getPagePojo().setImagePojo(
                        imagePojotList);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            utility.logException(e);
        }
        return true;
}

/**
 * On the oodArrayList page at position, every image whose source matches changedImagePojo's source
 * (ignoring case) is replaced by the newest gallery entry. The new orientation key then selects a
 * layout, which is parsed and applied off the calling thread. globalState, changedImagePojo,
 * dataBase and pref must be set.
 */
private void changeImageLeft(final int position) {
        try {


        parser = new XmlParser();
        listEdit = new ArrayList<PagePojo>();
        final ParpageBean parpageBean = oodArrayList.get(position);
        List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
        imagePojotList = parpageBean.getPagePojo().getImagePojo();
        // The replacement is the last gallery entry. With an empty gallery list the index is -1,
        // the get throws, and the outer catch logs it before anything changes.
        final GalleryBean galleryBean = (GalleryBean) globalState.get_galleryList()
        .get(globalState.get_galleryList().size() - 1);
        // Read before the loop rewrites matching sources, so it still holds the name being
        // replaced for the database update.
        final String oldImageName = changedImagePojo.getSource();
        // orientation key of the page ("P"/"L" per image) used to look up layouts
        StringBuffer buffer = new StringBuffer();
        for(int i=0;i<imagePojotList.size();i++){
        ImagePojo imagePojo = imagePojotList.get(i);
        if (imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource())) {
        imagePojo.setSource(galleryBean.getImageName());
        imagePojo.setOrientaion(galleryBean.getOrientations());
        imagePojo.setImage_url(galleryBean.getImageUrl());
        imagePojo.setOriginalImageUrl(galleryBean.getOriginalImageUrl());
        imagePojo.setFromWhere(galleryBean.getFromWhere());
        imagePojo.setAlbumName(galleryBean.getAlbumName());
        imagePojo.setOriginalImageName(galleryBean.getOriginalImageName());
        // Cleared so an edit of the old picture does not carry over to the new one.
        imagePojo.setEditedImageUrl("");
        imagePojotList.set(i, imagePojo);
        // The replaced image takes its letter from its new orientation. An orientation matching
        // neither constant adds no letter, so the key can be shorter than the image count.
        // Example: replaced portrait, a 200x300 holder and a square holder give "PPL".
        if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }

        } else {


        // Images other than the replaced one take their letter from the holder size when a holder
        // height is set. A taller holder gives P, otherwise L, and a square holder counts as L.
        // For example, 300x200 gives P and 200x200 gives L. The width must then parse as a float
        // too, or the outer catch ends the call.
        if (imagePojo.getHolderHeight() != null) {
        float height = Float.valueOf(imagePojo
        .getHolderHeight());
        float holderWidth = Float.valueOf(imagePojo
        .getHolderWidth());
        if (height > holderWidth) {
        buffer.append("P");
        } else if (height < holderWidth) {
        buffer.append("L");
        } else {
        buffer.append("L");
        }
        } else {
        if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }
        }
        }
        }
        parpageBean.getPagePojo().setImagePojo(imagePojotList);

        // The layout is looked up by orientation key together with the layout name and group code
        // from preferences.
        final List<LayoutBean> layoutList = dataBase.getLayout(buffer
        .toString(), pref.getLayoutName(),
        pref.getLAYOUT_GROUP_CODE(), "page", false);

        // The worker below fills these fields; they are reset here, on the calling thread, before
        // it starts.
        bitmapArrayListEdit = new ArrayList<PagePojo>();
        arrayListEdit = new ArrayList<List<PagePojo>>();
        new Thread(new Runnable() {
        public void run() {


                try {
                // A parse failure stops the loop at that layout; layouts parsed before it are kept
                // and later ones are skipped.
                for (int i = 0; i < layoutList.size(); i++) {
                listEdit = parser.parse(layoutList.get(i)
                .getLayoutXml(), "page", mContext, layoutList
                .get(i).getLayoutId());
                arrayListEdit.add(listEdit);
                }
                } catch (XmlPullParserException e) {
                        e.printStackTrace();
                        utility.logException(e);
                } catch (Exception e) {
                e.printStackTrace();
                        utility.logException(e);
                }
                // Here the merge, page update and database write run on the worker thread, whereas
                // changeImageRight posts them to the UI thread.
                for (int i1 = 0; i1 < arrayListEdit.size(); i1++) {
                listEdit = arrayListEdit.get(i1);
                for (int i = 0; i < listEdit.size(); i++) {
                    PagePojo fPagePojo = listEdit.get(i);
                    bitmapArrayListEdit.add(fPagePojo);
                }
                }

                try {
                    // Only the first page of the first parsed layout is applied. With no parsed
                    // layout, the page keeps its new images but its old layout.
                    if (bitmapArrayListEdit.size() > 0) {
                    PagePojo pagePojo = bitmapArrayListEdit.get(0);
                    pagePojo = reArrangePagePojoModified(parpageBean.getPagePojo(), pagePojo,false);
                    parpageBean.setPagePojo(pagePojo);
                    oodArrayList.set(position, parpageBean);
                    // The stored project is updated only when FROM is MY_PROJECT or ORDER_PROJECT.
                    if(globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.ORDER_PROJECT){
                        dataBase.updateProjectDetail(pref.getProjectName(),galleryBean.getImageName(),galleryBean.getOriginalImageUrl(),galleryBean.getFromWhere(),oldImageName,galleryBean.getAlbumName());
                        Log.i("TAG"," exchange image name"+galleryBean.getImageName()+" changed image name;"+oldImageName);
                    }
                }
                } catch (Exception e1) {
                    e1.printStackTrace();
                            utility.logException(e1);
                }

        }
        }).start();
    } catch (Exception e) {

        e.printStackTrace();
                utility.logException(e);
    }
}

        /**
         * Same as changeImageLeft, but for evenArrayList, with the result applied on the UI
         * thread.
         */
        private void changeImageRight(final int position) {
        try {


        parser = new XmlParser();
        listEdit = new ArrayList<PagePojo>();
        final ParpageBean parpageBean = evenArrayList.get(position);
        List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
        imagePojotList = parpageBean.getPagePojo().getImagePojo();
        final GalleryBean galleryBean = (GalleryBean) globalState.get_galleryList()
        .get(globalState.get_galleryList().size() - 1);
        final String oldImageName = changedImagePojo.getSource();

        StringBuffer buffer = new StringBuffer();
        for(int i=0;i<imagePojotList.size();i++){
        ImagePojo imagePojo = imagePojotList.get(i);
        if (imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource())) {
        imagePojo.setSource(galleryBean.getImageName());
        imagePojo.setOrientaion(galleryBean.getOrientations());
        imagePojo.setImage_url(galleryBean.getImageUrl());
        imagePojo.setOriginalImageUrl(galleryBean.getOriginalImageUrl());
        imagePojo.setFromWhere(galleryBean.getFromWhere());
        imagePojo.setAlbumName(galleryBean.getAlbumName());
        imagePojo.setOriginalImageName(galleryBean.getOriginalImageName());
        imagePojo.setEditedImageUrl("");
        imagePojotList.set(i, imagePojo);
        if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }

        } else {


        if (imagePojo.getHolderHeight() != null) {
        float height = Float.valueOf(imagePojo
        .getHolderHeight());
        float holderWidth = Float.valueOf(imagePojo
        .getHolderWidth());
        if (height > holderWidth) {
        buffer.append("P");
        } else if (height < holderWidth) {
        buffer.append("L");
        } else {
        buffer.append("L");
        }
        } else {
        if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }
        }
        }
        }
        parpageBean.getPagePojo().setImagePojo(imagePojotList);

        final List<LayoutBean> layoutList = dataBase.getLayout(buffer
        .toString(), pref.getLayoutName(),
        pref.getLAYOUT_GROUP_CODE(), "page", false);

        bitmapArrayListEdit = new ArrayList<PagePojo>();
        arrayListEdit = new ArrayList<List<PagePojo>>();
        new Thread(new Runnable() {
        public void run() {


        try {
        for (int i = 0; i < layoutList.size(); i++) {
        listEdit = parser.parse(layoutList.get(i)
        .getLayoutXml(), "page", mContext, layoutList
        .get(i).getLayoutId());
        arrayListEdit.add(listEdit);
        }
        } catch (XmlPullParserException e) {
        e.printStackTrace();
        utility.logException(e);
        } catch (Exception e) {
        e.printStackTrace();
        utility.logException(e);
        }
        // Parsing stays on the worker thread; merging the results and updating evenArrayList and
        // the database run on the UI thread.
        runOnUiThread(new Runnable() {
        public void run() {
        for (int i1 = 0; i1 < arrayListEdit.size(); i1++) {
        listEdit = arrayListEdit.get(i1);
        for (int i = 0; i < listEdit.size(); i++) {
        PagePojo fPagePojo = listEdit.get(i);
        bitmapArrayListEdit.add(fPagePojo);
        }
        }

        try {
        if (bitmapArrayListEdit.size() > 0) {
        PagePojo pagePojo = bitmapArrayListEdit.get(0);
        pagePojo = reArrangePagePojoModified(
        parpageBean.getPagePojo(), pagePojo,false);
        parpageBean.setPagePojo(pagePojo);
        evenArrayList.set(position, parpageBean);
        if(globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.ORDER_PROJECT){
        dataBase.updateProjectDetail(pref.getProjectName(),galleryBean.getImageName(),galleryBean.getOriginalImageUrl(), galleryBean.getFromWhere(), oldImageName,galleryBean.getAlbumName());
        }
        }
        } catch (Exception e) {
        e.printStackTrace();
        utility.logException(e);
        }

        }
        });
        }
        }).start();
        } catch (Exception e) {

        e.printStackTrace();
        utility.logException(e);
        }
        }

/**
 * Rebuilds the orientation key from the current images of the oodArrayList page. Portrait and
 * landscape are matched with case-sensitive equals here. Parse and update failures are only
 * printed, not passed to utility.
 */
private void swipeImageLeft(final int position) {
        try {
        parser = new XmlParser();
        listEdit = new ArrayList<PagePojo>();

        final ParpageBean parpageBean = oodArrayList.get(position);
        List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
        imagePojotList = parpageBean.getPagePojo().getImagePojo();

        StringBuffer buffer = new StringBuffer();
        for(int i=0;i<imagePojotList.size();i++){
        ImagePojo imagePojo = imagePojotList.get(i);

        imagePojotList.set(i, imagePojo);
        if (imagePojo.getOrientaion().equals(Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equals(Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }
        }
        parpageBean.getPagePojo().setImagePojo(imagePojotList);

        // When isOrietationsame is true, the page keeps its layout and is only stored back.
        if (!isOrietationsame) {
        final List<LayoutBean> layoutList = dataBase.getLayout(buffer
        .toString(), pref.getLayoutName(),
        pref.getLAYOUT_GROUP_CODE(), "page", false);

        bitmapArrayListEdit = new ArrayList<PagePojo>();
        arrayListEdit = new ArrayList<List<PagePojo>>();

        new Thread(new Runnable() {
        public void run() {

        try {
        for (int i = 0; i < layoutList.size(); i++) {
        listEdit = parser.parse(layoutList.get(i)
        .getLayoutXml(), "page", mContext, layoutList
        .get(i).getLayoutId());

        // pages with text only take layouts with text, unless none is found by the last layout
        if (parpageBean.getPagePojo().getTextPojo()
        .size() > 0
        && listEdit.get(0).getTextPojo().size() > 0) {
        arrayListEdit.add(listEdit);
        } else if (parpageBean.getPagePojo().getTextPojo()
        .size() > 0
        && layoutList.size() == i + 1
        && arrayListEdit.size() == 0) {
        arrayListEdit.add(listEdit);
        } else if (parpageBean.getPagePojo().getTextPojo()
        .size() <= 0) {
        arrayListEdit.add(listEdit);
        }

        }
        } catch (XmlPullParserException e) {

        e.printStackTrace();
        } catch (Exception e) {

        e.printStackTrace();
        }
        for (int i1 = 0; i1 < arrayListEdit.size(); i1++) {
        listEdit = arrayListEdit.get(i1);
        for (int i = 0; i < listEdit.size(); i++) {
        PagePojo fPagePojo = listEdit.get(i);
        bitmapArrayListEdit.add(fPagePojo);
        }
        }

        try {
        if (bitmapArrayListEdit.size() > 0) {
        PagePojo pagePojo = bitmapArrayListEdit.get(0);
        pagePojo = reArrangePagePojoModified(
        parpageBean.getPagePojo(), pagePojo,false);
        parpageBean.setPagePojo(pagePojo);
        oodArrayList.set(position, parpageBean);
        }
        } catch (Exception e1) {
        e1.printStackTrace();
        }

        }
        }).start();
        } else {
        oodArrayList.set(position, parpageBean);
        }

        } catch (Exception e) {
        e.printStackTrace();
        }
        }

/**
 * Same as swipeImageLeft, but for evenArrayList, with case-insensitive matching and the result
 * applied on the UI thread.
 */
private void swipeImageRight(final int position) {
        try {
        parser = new XmlParser();
        listEdit = new ArrayList<PagePojo>();
        final ParpageBean parpageBean = evenArrayList.get(position);
        List<ImagePojo> imagePojotList = new ArrayList<ImagePojo>();
        imagePojotList = parpageBean.getPagePojo().getImagePojo();

        StringBuffer buffer = new StringBuffer();
        ImagePojo imagePojo = null;
        for(int i=0;i<imagePojotList.size();i++){
        imagePojo = imagePojotList.get(i);

        imagePojotList.set(i, imagePojo);
        if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.PORTRAIT_ORIENTATIONS)) {
        buffer.append("P");
        } else if (imagePojo.getOrientaion().equalsIgnoreCase(
        Constant.LANDSCAPE_ORIENTATIONS)) {
        buffer.append("L");
        }
        }
        parpageBean.getPagePojo().setImagePojo(imagePojotList);

        if (!isOrietationsame) {
        final List<LayoutBean> layoutList = dataBase.getLayout(buffer
        .toString(), pref.getLayoutName(),
        pref.getLAYOUT_GROUP_CODE(), "page", false);

        bitmapArrayListEdit = new ArrayList<PagePojo>();
        arrayListEdit = new ArrayList<List<PagePojo>>();

        new Thread(new Runnable() {
        public void run() {

        try {
        for (int i = 0; i < layoutList.size(); i++) {

        listEdit = parser.parse(layoutList.get(i)
        .getLayoutXml(), "page", mContext, layoutList
        .get(i).getLayoutId());

        // pages with text only take layouts with text, unless none is found by the last layout
        if (parpageBean.getPagePojo().getTextPojo()
        .size() > 0
        && listEdit.get(0).getTextPojo().size() > 0) {
        arrayListEdit.add(listEdit);
        } else if (parpageBean.getPagePojo().getTextPojo()
        .size() > 0
        && layoutList.size() == i + 1
        && arrayListEdit.size() == 0) {
        arrayListEdit.add(listEdit);
        } else if (parpageBean.getPagePojo().getTextPojo()
        .size() <= 0) {
        arrayListEdit.add(listEdit);
        }

        }
        } catch (XmlPullParserException e) {
        e.printStackTrace();
        } catch (Exception e) {
        e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
        public void run() {

        for (int i1 = 0; i1 < arrayListEdit.size(); i1++) {
        listEdit = arrayListEdit.get(i1);
        for (int i = 0; i < listEdit.size(); i++) {
        PagePojo fPagePojo = listEdit.get(i);
        bitmapArrayListEdit.add(fPagePojo);
        }
        }

        try {
        if (bitmapArrayListEdit.size() > 0) {
        PagePojo pagePojo = bitmapArrayListEdit.get(0);
        pagePojo = reArrangePagePojoModified(
        parpageBean.getPagePojo(), pagePojo,false);
        parpageBean.setPagePojo(pagePojo);
        evenArrayList.set(position, parpageBean);
        }
        } catch (Exception e1) {


        }
        }
        });
        }
        }).start();
        } else {
        evenArrayList.set(position, parpageBean);
        }

        } catch (Exception e) {

        e.printStackTrace();
        }
        }

}
