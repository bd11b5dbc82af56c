package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import com.lightbox.android.photoprocessing.PhotoProcessing;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base for the editor screens. The tasks below choose their work by spradType: 9, 10, 116 and 117
 * in AddImageTask, plus 122 in RemoveImageTask and FilterTask.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {

    public GlobalState globalState;
    protected HashMap<String, Float> mMetricsMap;
    protected Context mContext;
    protected int spradType;
    protected int spreadW, spreadH;

    protected boolean isCroped;
    protected PreferencesUtil pref;
    private DisplayMetrics metrics;
    protected TextView add_photos_count;
    protected List<GalleryBean> mLocalCoverList;
    protected List<GalleryBean> mLocalGalleryList;

    protected List<GalleryBean> mLocalBackCoverList;

    protected BackgroundPojo changedBackGroundImagePojo;
    protected BackgroundPojo changedBackGroundImagePojoBothPage;
    protected ImagePojo changedImagePojo;
    protected ElementPojo elementPojo;
    protected List<ParpageBean> evenArrayList;
    protected List<ParpageBean> oodArrayList;

    public boolean filterIsOn = false;
    public boolean changesDoneAutoSave = false;

    private ProgressDialog mProgressDialog;
    protected Utility utility;
    protected PreviewAddPhotosFragment previewAddPhotosFragment;
    /**
     * These are static, so every BaseActivity instance shares them. Cover edits reset flipIndex to
     * 0.
     */
    public static int flipIndex;
    public static boolean changesDone;
    protected PagePojo coverPage = null;
    protected List<GalleryBean> coverList = new ArrayList<>();

    /**
     * params[0] is the drop position and an optional params[1] is the dragging position. Spread
     * types other than 9, 10, 116 and 117 add nothing but still refresh the screen.
     */
    public class AddImageTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                startprogreshBar(Constant.Editphoto_alert_addingphoto);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                // draggingPos stays -1 when the task is started with one argument.
                int dropPos, draggingPos = -1;
                switch (spradType) {
                    case 9:
                        dropPos = params[0];
                        if (params.length > 1) {
                            draggingPos = params[1];
                        }
                        addImageToLeft(dropPos, draggingPos);
                        if (previewAddPhotosFragment != null) {
                            previewAddPhotosFragment.onDragChecked();
                        }

                        break;
                    case 10:
                        dropPos = params[0];
                        if (params.length > 1) {
                            draggingPos = params[1];
                        }
                        addImageToRight(dropPos, draggingPos);
                        if (previewAddPhotosFragment != null) {
                            previewAddPhotosFragment.onDragChecked();
                        }
                        break;
                    case 116:
                    case 117:
                        dropPos = params[0];
                        if (params.length > 1) {
                            draggingPos = params[1];
                        }
                        addImageToCover(dropPos, draggingPos);
                        if (previewAddPhotosFragment != null) {
                            previewAddPhotosFragment.onDragChecked();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Set before the delayed refresh below, so it is already true when RefereshList
                // runs.
                isCroped = true;
                if (spradType == 9
                        || spradType == 10) {
                    beforeRefereshList();
                }
                // onPostExecute runs on the UI thread, so this Handler posts there and the refresh
                // starts 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (spradType == 9
                                        || spradType == 10) {
                                    utility.setCurrentImageCount(evenArrayList,
                                            oodArrayList, elementPojo);
                                } else if (spradType == 116
                                        || spradType == 117) {
                                    try {
                                        utility.setCurrentImageCount(evenArrayList,
                                                oodArrayList, elementPojo);

                                        if (spradType == 116) {
                                            LoadCanvasForCover();
                                            RefereshList();
                                            flipIndex = 0;
                                        } else if (spradType == 117) {
                                            LoadCanvasForCover();
                                            RefereshList();
                                        }

                                        if (spradType == 116
                                                || spradType == 117) {
                                            // The cover list is emptied and rebuilt from
                                            // coverPage, so coverPage must be non-null here. Every
                                            // entry of getImagePojo() is cast to ImagePojo.
                                            coverList.clear();

                                            // Rebuild the cover gallery list from the images on the cover page
                                            for (int i = 0; i < coverPage.getImagePojo()
                                                    .size(); i++) {
                                                GalleryBean galleryBean = new GalleryBean();
                                                galleryBean.setImageName(((ImagePojo) coverPage.getImagePojo().get(i)).getSource());
                                                galleryBean.setOriginalImageUrl(((ImagePojo) coverPage.getImagePojo().get(i)).getOriginalImageUrl());
                                                galleryBean.setFromWhere(((ImagePojo) coverPage.getImagePojo().get(i)).getFromWhere());
                                                galleryBean.setProjectname(pref.getProjectName());
                                                galleryBean.setAlbumName(((ImagePojo) coverPage.getImagePojo().get(i)).getAlbumName());
                                                galleryBean.setOriginalImageName(((ImagePojo) coverPage.getImagePojo().get(i)).getOriginalImageName());
                                                coverList.add(galleryBean);
                                            }
                                        }


                                        // Type 116 stores the rebuilt list as the front cover list
                                        // and type 117 as the back cover list.
                                        if (spradType == 116) {
                                            globalState.setCoverItemList(coverList);
                                        } else if (spradType == 117) {
                                            globalState.setBackCoverItemList(coverList);
                                        }

                                        if (spradType == 116) {
                                            insertInStackCoverGalleryBeans(mLocalCoverList);
                                        } else if (spradType == 117) {
                                            insertInStackCoverGalleryBeans(mLocalBackCoverList);
                                        } else {
                                            insertInStackParpageGalleryBeans(mLocalGalleryList);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Utility.logException(e);
                                    }
                                }

                                // This runs for every spread type. The progress bar opened in
                                // onPreExecute is stopped only here.
                                RefereshList();
                                stopprogreshBar();
                            }

                        });
                    }
                }, 500);

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

    }

    /**
     * params[0] is the position to remove. Type 122 logs user action 38 before removing.
     */
    public class RemoveImageTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                startprogreshBar(Constant.Editphoto_alert_removingphoto);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                switch (spradType) {
                    case 9:
                        int draggingPos = params[0];
                        removeImageLeft(draggingPos);
                        break;
                    case 10:
                        int dragPos = params[0];
                        removeImageRight(dragPos);
                        break;
                    case 116:
                    case 117:
                        int position = params[0];
                        removecoverimage(position);
                        break;
                    case 122:
                        AddUserActionInLogFile(38, "Card", 0, "");
                        int pos = params[0];
                        removeImageStamp(pos);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {


                // The badge shows the size of the add-photo list and is hidden when the list is
                // empty.
                if (globalState.getAddPhotoIteList().size() != 0) {
                    add_photos_count.setVisibility(View.VISIBLE);
                    add_photos_count.setText(globalState.getAddPhotoIteList().size() + "");
                } else {
                    add_photos_count.setVisibility(View.GONE);
                }
                if (spradType == 9
                        || spradType == 10) {

                    utility.setCurrentImageCount(evenArrayList,
                            oodArrayList, elementPojo);
                }

                if (spradType == 116
                        || spradType == 117) {
                    if (globalState.getAddPhotoIteList().size() != 0) {
                        add_photos_count.setVisibility(View.VISIBLE);
                        add_photos_count.setText(globalState.getAddPhotoIteList().size() + "");
                    } else {
                        add_photos_count.setVisibility(View.GONE);
                    }
                    // Both keys must be present: a missing one unboxes null and throws, and the
                    // catch then skips the delayed refresh. Math.round gives an int, so a width of
                    // 1234.6 becomes 1235.
                    spreadW = Math.round(mMetricsMap.get("s_width"));
                    spreadH = Math.round(mMetricsMap.get("s_height"));

                    if (spradType == 116) {
                        LoadCanvasForCover();
                        flipIndex = 0;
                    } else if (spradType == 117) {

                        LoadCanvasForCover();
                    }
                    // Unlike AddImageTask, the cover list is only emptied here, not rebuilt.
                    coverList.clear();
                }
                // Here isCroped is set inside the delayed runnable, so it only becomes true 500 ms
                // later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isCroped = true;
                        RefereshList();
                        stopprogreshBar();
                    }
                }, 500);

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

        }

    }

    /**
     * Static, so any instance's filter task dismisses the same dialog.
     */
    public static ProgressDialog progresssingletouch;

    /**
     * params[0] is the filter id. With id 0, the full-size bitmap is saved without filtering.
     */
    private class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            try {
                startprogreshBar("");
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap result = null;
            try {
                int filterId = params[0];
                String path = changedImagePojo.getEditedImageUrl();

                // The last edited image is preferred. The original is used when no edited path is
                // set or it is empty.
                if (path == null
                        || path.equalsIgnoreCase("")) {
                    path = changedImagePojo.getOriginalImageUrl();
                }
                if (path != null && path.contains("file")) {
                    int from = path.indexOf("/");
                    path = path.substring(from + 1);
                }
                // On OutOfMemoryError the file is decoded again at half width and half height. For
                // example, a 4000x3000 image loads as 2000x1500, a quarter of the pixels.
                try {
                    result = utility.getImageFromC(path);
                } catch (OutOfMemoryError e) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    result = BitmapFactory.decodeFile(path,
                            options);
                    System.gc();
                    Utility.logException(e);
                }

                // The prefix from getUniCodeForEdit is joined to the source name with "_". This
                // one name is used for both saved files.
                String originalImageName = utility.getUniCodeForEdit() + "_" + changedImagePojo.getSource();
                if (filterId != 0) {
                    result = PhotoProcessing.filterPhoto(result, filterId);
                }
                // The full-resolution result is saved as the edited original. Its path becomes
                // editedImageUrl below.
                String orginalfinalpath = utility.saveImageOriginalEdited(mContext, result, originalImageName, pref.getProjectName());

                // After the pixels change, any crop is flagged as not saved.
                if (changedImagePojo.getCropBean() != null) {
                    changedImagePojo.getCropBean().setIsSaved("false");

                }

                Bitmap resultA4Dpi = null;

                // With id 0, the scaled copy is rebuilt from the source path chosen above.
                // Otherwise it is built from the current image_url, after the same "file" prefix
                // trimming.
                if (filterId == 0) {
                    resultA4Dpi = Utility.getCompreesedScaledImage(path, mContext, metrics);
                } else {
                    String image_path = changedImagePojo.getImage_url();
                    if (image_path != null && image_path.contains("file")) {
                        int from = image_path.indexOf("/");
                        image_path = image_path.substring(from + 1);
                    }
                    resultA4Dpi = Utility.getCompreesedScaledImage(image_path, mContext, metrics);
                }

                resultA4Dpi = PhotoProcessing.filterPhoto(resultA4Dpi, filterId);
                String finalpath = utility.saveImage(mContext, resultA4Dpi, originalImageName, pref.getProjectName());

                // image_url gets the scaled copy and editedImageUrl gets the full-size copy. Both
                // are set only if every step above succeeded.
                changedImagePojo.setImage_url(finalpath);
                changedImagePojo.setEditedImageUrl(orginalfinalpath);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            return result;
        }

        /**
         * This runs even when the background work failed and was only logged.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                if (progresssingletouch != null && progresssingletouch.isShowing()) {
                    progresssingletouch.dismiss();
                }

                filterIsOn = false;
                changedImagePojo.setOptimize("no");
                hideTopLayer();
                changesDone = true;
                changesDoneAutoSave = true;

                if (spradType == 116
                        || spradType == 117) {
                    LoadCanvasForCover();
                    flipIndex = 0;
                }
                // Type 122 logs user action 39 and every other type logs action 4.
                if (spradType != 122) {
                    AddUserActionInLogFile(4, "", 0, "");
                } else {
                    AddUserActionInLogFile(39, "", 0, "");
                }


                RefereshList();
                stopprogreshBar();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * params[0] is the filter id. Only a full-size edited copy is written, with no scaled copy.
     */
    private class FilterTaskForBackgroundImage extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            try {
                startprogreshBar("");
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap result = null;
            try {
                int filterId = params[0];
                // The last edited background is preferred, and the source is used when none is set
                // or it is empty.
                String path = changedBackGroundImagePojo.getEditedUrl();

                changedBackGroundImagePojo.getScaledSource();

                if (path == null
                        || path.equalsIgnoreCase("")) {
                    path = changedBackGroundImagePojo.getSource();
                }
                if (path != null) {
                    if (path.contains("file")) {
                        int from = path.indexOf("/");
                        path = path.substring(from + 1);
                    }
                }
                try {
                    result = utility.getImageFromC(path);
                } catch (OutOfMemoryError e) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    result = BitmapFactory.decodeFile(path,
                            options);
                    System.gc();
                    Utility.logException(e);
                }

                // The file name is the background's own getUniCode value, so every filter run on
                // that background uses the same name.
                String originalImageName = changedBackGroundImagePojo.getUniCode();
                if (filterId != 0) {
                    result = PhotoProcessing.filterPhoto(result, filterId);
                }
                String orginalfinalpath = utility.saveImageOriginalEdited(mContext, result, originalImageName, pref.getProjectName());

                if (changedBackGroundImagePojo.getCropBean() != null) {
                    changedBackGroundImagePojo.getCropBean().setIsSaved("false");

                }

                changedBackGroundImagePojo.setEditedUrl(orginalfinalpath);

                // When the background spans both pages, the paired pojo gets the same edited path.
                // getSpread() must be non-null here.
                if (changedBackGroundImagePojo.getSpread().equals("true")) {
                    changedBackGroundImagePojoBothPage.setEditedUrl(orginalfinalpath);

                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                if (progresssingletouch != null && progresssingletouch.isShowing()) {
                    progresssingletouch.dismiss();
                }

                filterIsOn = false;
                // The top layer is hidden and then shown again after the background changes.
                hideTopLayer();
                showTopLayer();
                changesDone = true;
                changesDoneAutoSave = true;
                Constant.isFromFilterForHCHP = true;

                if (spradType == 116
                        || spradType == 117) {
                    LoadCanvasForCover();
                    flipIndex = 0;
                }


                RefereshList();
                stopprogreshBar();
            } catch (Exception e) {
                // Failure handling falls back to dismissing mProgressDialog directly, because
                // stopprogreshBar may not have been reached.
                e.printStackTrace();
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ex) {
                    e.printStackTrace();
                }

            } catch (Error e) {
                e.printStackTrace();
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }
        }
    }

}
