package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
        ICurrentPageIndexListener, IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
        View.OnDragListener, View.OnLongClickListener, QuickBookInterface, OnTaskCompleted,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
        PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
    public static int finalAry_Count;
    private Context mContext;

    private ProgressDialog mProgressDialog;
    public static boolean isChangeHardCoverImage;
    private List<String> flipCounterList = new ArrayList<String>();
    private List<PagePojo> list;
    private DisplayMetrics metrics;
    private List<PagePojo> coverArrayList;
    private String helpConcatenateString;
    private String old_projectName;
    private LinkedList<String> parpageGalleryListStack;
    private LinkedList<PagePojo> hardCoverEelementStack;
    private LinkedList<PagePojo> hardBackCoverEelementStack;
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private LinkedList<List<ParpageBean>> parpageOodBeansStack;
    private List<String> orientationsImageList;
    private String bookType;
    private int pageWidth = 0, pageHeight = 0, widthPixels = 0, heightPixels = 0;
    private boolean isEditAlertVisible = false;

    /**
     * Rebuilds all preview state for the carousel. onPreExecute runs on the UI thread and measures
     * the header, and doInBackground resets the caches and builds the page lists from the
     * template.
     */
    public class TaskForCarouselUpdation extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressDialog == null)
                mProgressDialog = new ProgressDialog(mContext);

            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("");
            mProgressDialog.show();
            preInitView();

            // metrics and mMetricsMap must be set here, before doInBackground. It reads metrics
            // for the hard cover size and mMetricsMap for the spread size.
            metrics = getResources().getDisplayMetrics();
            mMetricsMap = calculateBookSize(metrics, headerLayout.getMeasuredHeight(), headerLayout.getMeasuredWidth());
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mPageBitmap == null) {
                mPageBitmap = new HashMap<>();
            } else {
                mPageBitmap.clear();
            }

            if (undoPageKeys == null) {
                undoPageKeys = new ArrayList<>();
            } else
                undoPageKeys.clear();

            isEditAlertVisible = false;
            isChangeHardCoverImage = false;

            changesDoneAutoSave = true;
            changesDone = true;
            isCalculate = false;
            flipCounterList = new ArrayList<String>();
            // The flip counter always starts with "0", "1" and "2".
            flipCounterList.add("0");
            flipCounterList.add("1");
            flipCounterList.add("2");
            // Both image caches are cleared so no earlier project's bitmaps are shown.
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            // The hard cover is sized from the screen. A 1920x1080 screen gives a cover 1720 wide
            // and 980 high.
            hcover_height = metrics.heightPixels - 100;
            hcover_width = metrics.widthPixels - 200;
            parpageGalleryListStack = new LinkedList<String>();
            coverGalleryListStack = new LinkedList<>();
            backCoverGalleryListStack = new LinkedList<>();
            parpageEvenBeansStack = new LinkedList<List<ParpageBean>>();
            parpageOodBeansStack = new LinkedList<List<ParpageBean>>();
            hardCoverEelementStack = new LinkedList<PagePojo>();
            hardBackCoverEelementStack = new LinkedList<PagePojo>();
            helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();

            try {
                String productCode = globalState.getProductListDetailBean().getProductCode();
                // bookType is the last character of the product code. A code ending in "L" gives
                // "L". An empty or null code throws, is caught, and leaves bookType unchanged.
                bookType = productCode.substring(productCode.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            utility = Utility.getInstance(mContext);
            orientationsImageList = new ArrayList<String>();

            globalState = GlobalState.getInstance();
            templatePojo = globalState.getTemplatePojo();
            elementPojo = templatePojo.getElementPojo();
            coverArrayList = elementPojo.getPagePojo();

            dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
            DatabaseManager.initializeInstance(dataBase);

            ArrayList<GalleryBean> gList;
            try {

                // The front cover list is only built when none is held yet. It uses the images of
                // template page 0, each tagged with the orientation of its template image.
                if (globalState.getCoverItemList().size() == 0) {
                    for (int i = 0; i < coverArrayList.get(0).getImagePojo().size(); i++) {

                        gList = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(),
                                coverArrayList.get(0).getImagePojo().get(i).getSource());

                        for (int j = 0; j < gList.size(); j++) {
                            GalleryBean galleryBean = gList.get(j);
                            galleryBean.setOrientations(coverArrayList.get(0).getImagePojo().get(i).getOrientaion());
                            coverList.add(galleryBean);
                        }
                    }

                    globalState.setCoverItemList(coverList);
                }

                // The back cover list is built the same way from template page 1. It is only built
                // when it is null or empty.
                if (globalState.getBackCoverItemList() == null
                        || globalState.getBackCoverItemList().size() == 0) {
                    // coverList is cleared first so the back cover collects only page 1 images.
                    coverList.clear();
                    for (int i = 0; i < coverArrayList.get(1).getImagePojo().size(); i++) {
                        gList = dataBase.getImageDetailOfSpecificProjectName(pref.getProjectName(),
                                coverArrayList.get(1).getImagePojo().get(i).getSource());

                        for (int j = 0; j < gList.size(); j++) {
                            GalleryBean galleryBean = gList.get(j);
                            galleryBean.setOrientations(coverArrayList.get(1).getImagePojo().get(i).getOrientaion());
                            coverList.add(galleryBean);
                        }
                    }

                    globalState.setBackCoverItemList(coverList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If a size key is missing, unboxing throws and is caught. spreadW and spreadH then
            // keep their previous values.
            try {
                spreadW = Math.round(mMetricsMap.get("s_width"));
                spreadH = Math.round(mMetricsMap.get("s_height"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            evenArrayList = new ArrayList<PagePojo>();
            oodArrayList = new ArrayList<PagePojo>();
            // Pages alternate between the two lists. Five pages give even = pages 0, 2 and 4, and
            // ood = pages 1 and 3.
            for (int i = 0; i < parentArrayList.size(); i++) {
                if (i % 2 == 0) {
                    evenArrayList.add(parentArrayList.get(i));
                } else {
                    oodArrayList.add(parentArrayList.get(i));
                }
            }
            oodArrayList.size();
            int evnLength_tmp = evenArrayList.size();
            // The back cover index equals the even page count, so five pages give 3.
            bCover_lastIndex = evnLength_tmp;
            finalAry_Count = evenArrayList.size();
            // Thumbnails are built last, after the cover lists above have been set.
            getCoverThumbnailBitmap();
            getBackThumbnailBitmap();
            return null;
        }
    }


    /**
     * The background step returns at once. All saving runs in onPostExecute on the UI thread.
     */
    public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // If the project name is unchanged, the project is only saved when it was opened
                // as an ORDER_PROJECT. A renamed project is always saved.
                if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {

                    if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                        // When the name check passes, a new row is inserted with the project name
                        // placed before the template values. Otherwise the existing row is updated
                        // with the template values only, and counts of 0.
                        if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                            HashMap<String, String> genrateMap = genrateTempletNew(pageWidth, pageHeight);
                            List<Object> list_val = new ArrayList<Object>();
                            list_val.add(pref.getProjectName());
                            list_val.add(genrateMap.get("cal"));
                            list_val.add(genrateMap.get("default"));

                            updateAndInsertDB(list_val, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(), productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
                        } else {
                            try {
                                HashMap<String, String> genrateMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list_val = new ArrayList<Object>();
                                list_val.add(genrateMap.get("cal"));
                                list_val.add(genrateMap.get("default"));

                                updateAndInsertDB(list_val, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else if (!old_projectName.equalsIgnoreCase(pref.getProjectName())) {
                    if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                        HashMap<String, String> genrateMap = genrateTempletNew(pageWidth, pageHeight);
                        List<Object> list_val = new ArrayList<Object>();
                        list_val.add(pref.getProjectName());
                        list_val.add(genrateMap.get("cal"));
                        list_val.add(genrateMap.get("default"));

                        updateAndInsertDB(list_val, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(), productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
                    } else {
                        try {
                            HashMap<String, String> genrateMap = genrateTempletNew(pageWidth, pageHeight);
                            List<Object> list_val = new ArrayList<Object>();
                            list_val.add(genrateMap.get("cal"));
                            list_val.add(genrateMap.get("default"));
                            updateAndInsertDB(list_val, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The dialog is closed in its own try block, so a failure there still leads to the
                // save prompt.
                try {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The flag is set before the prompt is shown.
                myOrderNameConfirmstion = true;
                showAlertDialogForSaveingProject();

            } catch (Exception e) {
                Utility.logException(e);
                e.printStackTrace();
            }
        }

    }

}
