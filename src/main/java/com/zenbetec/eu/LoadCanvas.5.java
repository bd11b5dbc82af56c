package com.zenbetec.eu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.ParpageBean;
import com.android.hardcoverbook.HardCoverBook;
import com.android.interFace.OnTaskCompleted;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class LoadCanvas extends BaseActivity {

    String className;
    private Dialog dialog;
    private JSONArray jsonArray = new JSONArray();
    private List<String> jsonObject = new ArrayList<String>();
    int mIndex = 1;

    /**
     * AsynTaskForSaveScreenShotOfPerPage, here we are performing operations of creating images of all the pages and storing them accordingly.
     */
    public class AsynTaskForSaveScreenShotOfPerPage extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                // Every page image fits a 150-pixel box and keeps the cover's aspect ratio, e.g.
                // 300x200 gives ratio 1.5, so w = 150 and h = 100; 200x300 gives ratio about 0.67,
                // so w = 100 and h = 150.
                Float deciVal = 150f;
                Float width = 100f;
                Float height = 100f;
                // Without a cover image the ratio comes from one half of the spread, because the
                // full spread holds two pages side by side.
                if (front_hcover_img == null) {
                    width = spreadW / 2.0F;
                    height = (float) spreadH;
                } else {
                    width = new Float(front_hcover_img.getWidth());
                    height = new Float(front_hcover_img.getHeight());
                }
                Float ratio = width / height;
                int h = deciVal.intValue(), w = deciVal.intValue();
                if (ratio > 1) {
                    h = (int) (deciVal / ratio);
                } else {
                    w = (int) (deciVal * ratio);
                }
                Bitmap bit = null;
                int value = evenArrayList.size();
                // On an empty list backPageIndex is -1 and the loop body never runs, so only the
                // covers and the black image are made.
                int frontPageIndex = 0, backPageIndex = value - 1, pageIndex = 0;
                int frontSide = 1, backSide = 2;
                if (params[0].equals("PreviewActivity") || params[0].equals("HardCoverBook")) {
                    if (params[0].equals("HardCoverBook")) {
                        // the hard cover book skips its first entry and swaps the page sides
                        value = evenArrayList.size() - 1;
                        pageIndex = 1;
                        frontSide = 2;
                        backSide = 1;
                    }

                    // Covers are stored with index 0, so they come before page images, which start
                    // at mIndex 1.
                    bit = loadBitampLayout(w, h, frontPageIndex, true, 39, false);
                    createImage(bit, 0, "front_cover", false);
                    bit = loadBitampLayout(w, h, 1, true, 105, false);
                    createImage(bit, 0, "back_cover", false);
                }
                boolean state = false;
                if (params[0].equals("PreviewActivity") || params[0].equals("HardCoverBook") || params[0].equals("PreviewSoftCoverActivity_New")) {
                    state = true;
                }

                while (pageIndex < value) {
                    // A failure on one page is caught here, so that page is skipped and the rest
                    // are still rendered.
                    try {
                        String previewDidThisLogic = "page", T = "page";
                        // Only the first entry's front side is tagged front_cover and only the
                        // last entry's back side is tagged back_cover. With a single entry the
                        // first branch wins, so that entry's back side stays "page".
                        if (pageIndex == frontPageIndex && params[0].equals("PreviewSoftCoverActivity_New")) {
                            previewDidThisLogic = "front_cover";
                            T = "page";
                        } else if (pageIndex == backPageIndex && params[0].equals("PreviewSoftCoverActivity_New")) {
                            previewDidThisLogic = "page";
                            T = "back_cover";
                        } else if (pageIndex == frontPageIndex && params[0].equals("CalendarPreview")) {
                            previewDidThisLogic = "front_cover";
                            T = "page";
                        }

                        bit = loadBitampLayout(w, h, pageIndex, state, frontSide, false);
                        createImage(bit, mIndex, previewDidThisLogic, false);
                        Log.i("page", "page" + mIndex);
                        // Pillow, mug and calendar entries get one image per entry. Every other
                        // source also renders the back side.
                        if (!params[0].equals("PreviewCanvasActivity_Pillow") && !params[0].equals("PreviewMugActivity") && !params[0].equals("CalendarPreview")) {
                            bit = loadBitampLayout(w, h, pageIndex, state, backSide, false);
                            createImage(bit, mIndex, T, false);
                            Log.i("page", T + mIndex);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    pageIndex++;
                }
                // Runs after the loop even when some pages failed, but not when an exception
                // escapes outside the per-page try.
                createBlackImage(w, h);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
                utility.logException(e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Resetting here means each run of the task numbers its pages from the same start.
            mIndex = 1;
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            // This runs before the save, so whatever it changes in jsonArray and jsonObject ends
            // up in the file.
            ManagePageIndex(jsonArray, jsonObject, className);
            super.onPostExecute(result);
            // Example: for project "Album" the file goes to <external
            // storage>/PhotoPrints-SK/Album/SaveScreenshot/.
            String path = "/PhotoPrints-SK/" + pref.getProjectName() + "/SaveScreenshot/";
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
            utility.saveJSonArrayofScreenShotFile(jsonArray, mContext, path, jsonObject);
            if (null != carouselAdapter) {
                carouselAdapter.notifyDataSetChanged();
            }
            // Each flag that is set fires the callback again, and the cast throws
            // ClassCastException unless this activity implements OnTaskCompleted.
            if (PreviewActivity.carouselView) {
                ((OnTaskCompleted) LoadCanvas.this).onTaskCompleted();
            }
            if (PreviewSoftCoverActivity_New.carouselView) {
                ((OnTaskCompleted) LoadCanvas.this).onTaskCompleted();
            }
            if (HardCoverBook.carouselView) {
                ((OnTaskCompleted) LoadCanvas.this).onTaskCompleted();
            }
        }
    }

    /*
    * addItemsToRepo adds the photos and backgrounds of both pages to the photo and background repositories
    * */
    private void addItemsToRepo(ParpageBean pp, ParpageBean pp1) {
        // Both flags are set before anything is copied, so the project counts as changed even if
        // copying fails partway.
        changesDone = true;
        changesDoneAutoSave = true;
        List<GalleryBean> list = new ArrayList<GalleryBean>();
        list = globalState.getAddPhotoIteList();
        for (int i = 0; i < pp.getPagePojo().getImagePojo().size(); i++) {
            ImagePojo imPojo = pp.getPagePojo().getImagePojo().get(i);
            GalleryBean galBean = new GalleryBean();
            galBean.setImageUrl(imPojo.getImage_url());
            galBean.setImageName(imPojo.getOriginalImageName());
            galBean.setOriginalImageUrl(imPojo.getOriginalImageUrl());
            galBean.setOrientations(imPojo.getOrientaion());
            galBean.setFromWhere(imPojo.getFromWhere());
            galBean.setAlbumName(imPojo.getAlbumName());
            galBean.setLowResoultionImage(false);
            galBean.setOriginalImageName(imPojo.getOriginalImageName());
            galBean.setEditedImageUrl(imPojo.getEditedImageUrl());
            // Inserting at 0 puts the newest entry first, so the last photo of pp1 ends up at the
            // head of the list.
            list.add(0, galBean);
        }
        for (int i = 0; i < pp1.getPagePojo().getImagePojo().size(); i++) {
            ImagePojo imPojo = pp1.getPagePojo().getImagePojo().get(i);
            GalleryBean galBean = new GalleryBean();
            galBean.setImageUrl(imPojo.getImage_url());
            galBean.setImageName(imPojo.getOriginalImageName());
            galBean.setOriginalImageUrl(imPojo.getOriginalImageUrl());
            galBean.setOrientations(imPojo.getOrientaion());
            galBean.setFromWhere(imPojo.getFromWhere());
            galBean.setAlbumName(imPojo.getAlbumName());
            galBean.setLowResoultionImage(false);
            galBean.setOriginalImageName(imPojo.getOriginalImageName());
            galBean.setEditedImageUrl(imPojo.getEditedImageUrl());
            list.add(0, galBean);
        }
        globalState.setAddPhotoIteList(list);
        if (null != previewAddPhotosFragment) {
            previewAddPhotosFragment.refreshHorizontalList();
        }
        // The badge shows the total photo count and is hidden when the list is empty.
        if (globalState.getAddPhotoIteList().size() != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText("" + globalState.getAddPhotoIteList().size());
        } else {
            add_photos_count.setVisibility(View.GONE);
        }
        Map<String, String> map = globalState.getBgImages();
        for (int i = 0; i < pp.getPagePojo().getBackGroundPojo().size(); i++) {
            if (!(pp.getPagePojo().getBackGroundPojo().get(i).getSource().contains("theme_imges/") && pp.getPagePojo().getBackGroundPojo().get(i).getSource().contains("http://") && pp.getPagePojo().getBackGroundPojo().get(i).getSource().contains("https://"))) {
                // The source is chosen in a fixed order: crop path, then edited URL, then scaled
                // source. Only one is stored per background.
                if (pp.getPagePojo().getBackGroundPojo().get(i).getCropBean() != null) {
                    String cropImg = pp.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath().replace("/", "-");
                    // lastIndexOf returns -1 when there is no dot, and substring(-1) then throws
                    // StringIndexOutOfBoundsException.
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        // The name counts from the map size, e.g. with 3 stored backgrounds and
                        // ".jpg" it becomes "PHOTO_" + code + "4.jpg".
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    // A rotated background is stored under the path that getRotatedBackground
                    // returns, not under the original file.
                    if (pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath(), pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        // put replaces the name of an existing key, so the same path is never
                        // counted twice.
                        map.put(path, ext);
                    } else {
                        map.put(pp.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath(), ext);
                    }
                } else if (pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl() != null && !pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().isEmpty() && !pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().equals("")) {
                    String cropImg = pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().replace("/", "-");
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    if (pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl(), pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        map.put(path, ext);
                    } else {
                        map.put(pp.getPagePojo().getBackGroundPojo().get(i).getEditedUrl(), ext);
                    }
                } else if (pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource() != null && !pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource().isEmpty() && !pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource().equals("")) {
                    String scale = "";
                    // Only this branch catches its own errors. In the other branches a failure
                    // leaves the method with the map not yet stored back.
                    try {
                        scale = pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource().replace("/", "-");
                        String ext = scale.substring(scale
                                .lastIndexOf("."));
                        if (spradType == 117
                                || spradType == 116) {
                            ext = "PHOTO_" + utility.getUniCode()
                                    + (globalState.getBgImages().size() + 1) + ext;
                        } else {
                            ext = "PHOTO_" + utility.getUniCode()
                                    + (globalState.getBgImages().size() + 1) + ext;
                        }
                        if (pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                            String path = utility.getRotatedBackground(pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource(), pp.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                            map.put(path, ext);
                        } else {
                            map.put(pp.getPagePojo().getBackGroundPojo().get(i).getScaledSource(), ext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        for (int i = 0; i < pp1.getPagePojo().getBackGroundPojo().size(); i++) {
            if (!(pp1.getPagePojo().getBackGroundPojo().get(i).getSource().contains("theme_imges/") && pp1.getPagePojo().getBackGroundPojo().get(i).getSource().contains("http://") && pp1.getPagePojo().getBackGroundPojo().get(i).getSource().contains("https://"))) {
                if (pp1.getPagePojo().getBackGroundPojo().get(i).getCropBean() != null) {
                    String cropImg = pp1.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath().replace("/", "-");
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    if (pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp1.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath(), pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        map.put(path, ext);
                    } else {
                        map.put(pp1.getPagePojo().getBackGroundPojo().get(i).getCropBean().getCropPath(), ext);
                    }
                } else if (pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl() != null && !pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().isEmpty() && !pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().equals("")) {
                    String cropImg = pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl().replace("/", "-");
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    if (pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl(), pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        map.put(path, ext);
                    } else {
                        map.put(pp1.getPagePojo().getBackGroundPojo().get(i).getEditedUrl(), ext);
                    }
                } else if (pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource() != null && !pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource().isEmpty() && !pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource().equals("")) {
                    String cropImg = pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource().replace("/", "-");
                    String ext = cropImg.substring(cropImg
                            .lastIndexOf("."));
                    if (spradType == 117
                            || spradType == 116) {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    } else {
                        ext = "PHOTO_" + utility.getUniCode()
                                + (globalState.getBgImages().size() + 1) + ext;
                    }
                    if (pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt() > 0) {
                        String path = utility.getRotatedBackground(pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource(), pp1.getPagePojo().getBackGroundPojo().get(i).getRotationInt(), mContext);
                        map.put(path, ext);
                    } else {
                        map.put(pp1.getPagePojo().getBackGroundPojo().get(i).getScaledSource(), ext);
                    }
                }
            }
        }
        globalState.setBgImages(map);
        // The background badge is shown when the map is non-empty and is left as it is when the
        // map is empty.
        if (globalState.getBgImages().size() != 0) {
            add_backgrounds_count.setVisibility(View.VISIBLE);
            add_backgrounds_count.setText("" + globalState.getBgImages().size());
        }
        if (null != previewBackgroundFragment) {
            previewBackgroundFragment.refreshCustomAdapter();
        }
    }

    public void showCarouselPageLimitDialog(String hintMessage) {
        try {
            // This local dialog hides the field of the same name, so the field is not set here.
            final Dialog dialog = new Dialog(LoadCanvas.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView btnCancel = (TextView) dialog.findViewById(R.ViewIds.cancel);
            // With cancel hidden, only OK, back or a touch outside closes the dialog, since it is
            // cancelable.
            btnCancel.setVisibility(View.GONE);
            TextView btnDone = (TextView) dialog.findViewById(R.ViewIds.ok);
            TextView text = (TextView) dialog.findViewById(R.ViewIds.msg);
            // hintMessage is passed to utility.getString together with the preference value, not
            // shown as given.
            text.setText(utility.getString(hintMessage, pref.getCheckedRadioButtonName(this)));
            String btn = utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON, pref.getCheckedRadioButtonName(this));
            btnDone.setText(btn);
            btnDone.setBackgroundResource(R.drawable.dialog_btn_full_blue);
            btnDone.setOnClickListener(new View.OnClickListener() {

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

    /**
     * These overrides do nothing in this class, so calls reaching LoadCanvas itself have no
     * effect.
     */
    @Override
    public void insertInStackParpageBeans(List<ParpageBean> list) {
    }

    @Override
    public void RefereshList() {
    }

    @Override
    public void insertInStackParpageGalleryBeans(List<GalleryBean> list) {
    }

    @Override
    public void insertInStackCoverGalleryBeans(List<GalleryBean> list) {

    }

    @Override
    public void beforeRefereshList() {
    }

    @Override
    public void insertInStackParpageBeans(List<ParpageBean> list, List<ParpageBean> list2) {

    }

    @Override
    public void insertHardCoverStackSCSP(ParpageBean hcrPageJsonSCSPObject) {
    }

    @Override
    public void insertHardCoverStack(ElementPojo elementPojo) {
    }

    /*
    * Throws the given throwable without the compiler requiring it to be declared.
    * */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged. The
        // method never returns, and its return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
