package com.zenbetec.eu;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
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
import com.google.gson.Gson;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer
        , IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface
        , SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener
        , QuickBookInterface, OnTaskCompleted
        , PreviewBackgroundFragment.CustomEditButtonListenerToActivity
        , AddBackgroundsInterface {


    Type list1;
    Gson gson;

    /**
     * Passed to the image writing calls in doInBackground.
     */
    private Context mContext;

    /**
     * Saves the current project under the name in title[0]. For each image it inserts a row into
     * the project table and, when the name changes, writes the image files again under the new
     * name. It then saves the used backgrounds. Reads and writes the activity's fields, the stored
     * project name and the page lists.
     */
    public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {

        /**
         * Saves the project under the name in title[0]: stores its images and
         * selected backgrounds in the database.
         */
        @Override
        protected Void doInBackground(String... title) {
            // When FROM_LOGIN is set, nothing is saved: no rename, no deletion and no inserts.
            if (Constant.FROM_LOGIN) {
                return null;
            }

            old_projectName = pref.getProjectName();
            // isEdit is cleared before any work, so it stays false even if the save fails below.
            isEdit = false;

            try {
                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                    utility.renameSdCardFolder(pref.getProjectName(), title[0], dataBase);
                    utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), title[0]);
                    old_projectName = title[0];
                } else {
                    old_projectName = pref.getProjectName();
                    // On a save under the same name (case ignored), this project's rows for the
                    // current product code are deleted first, so the inserts below replace them
                    // instead of doubling them. On a save under another name, the rows of the old
                    // name are left in place.
                    if (pref.getProjectName().equalsIgnoreCase(title[0])) {
                        dataBase.deleteFromProjectTable(old_projectName, globalState.getProductListDetailBean().getProductCode());
                    }
                }

                // From here on pref.getProjectName() returns title[0]. Every placeholder
                // replacement, image write and inserted row below uses the new name.
                pref.saveProjectName(title[0]);

                List<BackgroundPojo> selectedBGImageList = new ArrayList<>();
                List<String> saveImagePathList = new ArrayList<String>();
                // The photo repository is serialized once, before any page is visited. Every
                // inserted row stores this same snapshot, so changes made to the list during the
                // loops are not in it.
                String photoRepositoryData = gson.toJson(globalState.getAddPhotoIteList());
                for (int i = 0; i < evenArrayList.size(); i++) {
                    // Backgrounds are collected from every even page, including the first one,
                    // even though its images are skipped below.
                    selectedBGImageList = utility.getSelectedBGImagesList(selectedBGImageList, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
                    // images of the first even page are not stored
                    if (i != 0) {
                        int imageIndex = 0;
                        while (imageIndex < evenArrayList.get(i).getPagePojo().getImagePojo().size()) {
                            String url = "", originalUrl = "", editedUrl = "", imagePath = "";
                            ImagePojo imagePojo = (ImagePojo) evenArrayList.get(i).getPagePojo().getImagePojo().get(imageIndex);

                            url = imagePojo.getSource();
                            originalUrl = imagePojo.getOriginalImageUrl();
                            editedUrl = imagePojo.getImage_url();

                            imagePath = imagePojo.getOriginalImageUrl();

                            if (imagePojo.getCropBean() != null && imagePojo.getCropBean().getCropPath() != null) {
                                String cropUrl = imagePojo.getCropBean().getCropPath();
                                if (cropUrl.contains(Constant.DUMMY_FOLDER)) {
                                    cropUrl = cropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    imagePojo.getCropBean().setCropPath(cropUrl);
                                }
                            }

                            Bitmap bitmap = null;
                            //getpath base on existance of edited image
                            if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
                                try {
                                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                        imagePath = imagePojo.getEditedImageUrl();
                                        // Only this even-page branch replaces DUMMY_FOLDER in the
                                        // edited path before the existence check. The odd and
                                        // elementPojo branches check the path as stored.
                                        if (imagePath.contains(Constant.DUMMY_FOLDER)) {
                                            imagePath = imagePath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                        }
                                    } else {
                                        imagePath = imagePojo.getOriginalImageUrl();
                                    }

                                    File flImage;
                                    if (imagePath.contains("file"))
                                        flImage = new File(imagePath.substring(6));
                                    else
                                        flImage = new File(imagePath);

                                    // A missing edited file falls back to the original URL. The
                                    // original URL itself is not checked for existence.
                                    if (!flImage.exists()) {
                                        imagePath = originalUrl;
                                    }

                                    if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                        if (imagePojo.getEditedImageUrl() != null)
                                            imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
                                        if (imagePojo.getImage_url() != null)
                                            imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

                                        // The same ImagePojo object is stored back at its own
                                        // index, so the list holds the rewritten URLs.
                                        evenArrayList.get(i).getPagePojo().getImagePojo().set(imageIndex, imagePojo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Saving under a different name: each image is decoded and written
                                // again under the new project name with url as its key.
                                BitmapFactory.Options options = null;
                                try {
                                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                        imagePath = imagePojo.getEditedImageUrl();
                                    } else {
                                        imagePath = imagePojo.getOriginalImageUrl();
                                    }

                                    File flImage;
                                    if (imagePath.contains("file"))
                                        flImage = new File(imagePath.substring(6));
                                    else
                                        flImage = new File(imagePath);

                                    // The edited path is kept only if its file exists; otherwise
                                    // the original URL is used. After this step imagePath is
                                    // always one of those two.
                                    if (flImage.exists()) {
                                        originalUrl = imagePath;
                                    }
                                    imagePath = originalUrl;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A path containing "Edited" has an edited version. Both that file
                                // and the image_url file are decoded: the first is written by
                                // saveImageOriginalEdited, the second by saveImage. Without it,
                                // only the image_url file is written.
                                if (imagePath.contains("Edited")) {
                                    String editedPath = imagePath;
                                    if (imagePath.contains("file"))
                                        editedPath = imagePath.substring(6);
                                    try {
                                        bitmap = BitmapFactory.decodeFile(editedPath);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        bitmap = BitmapFactory.decodeFile(editedPath, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }

                                    if (editedUrl.contains("file"))
                                        editedUrl = editedUrl.substring(6);
                                    Bitmap imageBitmap;
                                    try {
                                        imageBitmap = BitmapFactory.decodeFile(editedUrl);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        imageBitmap = BitmapFactory.decodeFile(editedUrl, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }

                                    utility.saveImageOriginalEdited(mContext, bitmap, url, pref.getProjectName());
                                    utility.saveImage(mContext, imageBitmap, url, pref.getProjectName());
                                } else {
                                    if (editedUrl.contains("file"))
                                        editedUrl = editedUrl.substring(6);
                                    try {
                                        bitmap = BitmapFactory.decodeFile(editedUrl);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        bitmap = BitmapFactory.decodeFile(editedUrl, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }
                                    utility.saveImage(mContext, bitmap, url, pref.getProjectName());
                                }
                            }
                            // imagePath is the path chosen above: edited, original, or the
                            // original fallback.
                            saveImagePathList.add(imagePath);

                            // The stored path is replaced by the crop path only when isCroped is
                            // the string "true" (case ignored) and a crop bean exists. Any other
                            // value, including null, keeps imagePath.
                            String croppedPath = imagePath;
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                                croppedPath = imagePojo.getCropBean().getCropPath();
                            }

                            dataBase.insertDataInProjectTable(pref.getProjectName(), url,
                                    croppedPath,
                                    imagePojo.getFromWhere(),
                                    imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getOrginalWidth(),
                                    imagePojo.getOrginalHeight(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    "0",
                                    globalState.getProductListDetailBean().getProductCode(), "false", photoRepositoryData);

                            imageIndex++;
                        }
                    }
                }

                // With an empty list this loop does not run. With a single page, that page is the
                // last one, so only its backgrounds are collected.
                for (int i = 0; i < oodArrayList.size(); i++) {
                    // As with the even pages, backgrounds are taken from every odd page, including
                    // the last one whose images are not stored.
                    selectedBGImageList = utility.getSelectedBGImagesList(selectedBGImageList, oodArrayList.get(i).getPagePojo().getBackGroundPojo());
                    // images of the last odd page are not stored
                    if (i != oodArrayList.size() - 1) {
                        for (int imageIndex = 0; imageIndex < oodArrayList.get(i).getPagePojo().getImagePojo().size(); imageIndex++) {
                            String url = "", originalUrl = "", editedUrl = "", imagePath = "";
                            ImagePojo imagePojo = (ImagePojo) oodArrayList.get(i).getPagePojo().getImagePojo().get(imageIndex);

                            url = imagePojo.getSource();
                            originalUrl = imagePojo.getOriginalImageUrl();
                            editedUrl = imagePojo.getImage_url();

                            imagePath = imagePojo.getOriginalImageUrl();

                            if (imagePojo.getCropBean() != null && imagePojo.getCropBean().getCropPath() != null) {
                                String cropUrl = imagePojo.getCropBean().getCropPath();
                                if (cropUrl.contains(Constant.DUMMY_FOLDER)) {
                                    cropUrl = cropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    imagePojo.getCropBean().setCropPath(cropUrl);
                                }
                            }

                            Bitmap bitmap = null;
                            //getpath base on existance of edited image
                            if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
                                try {
                                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                        imagePath = imagePojo.getEditedImageUrl();
                                    } else {
                                        imagePath = imagePojo.getOriginalImageUrl();
                                    }

                                    File flImage;
                                    if (imagePath.contains("file"))
                                        flImage = new File(imagePath.substring(6));
                                    else
                                        flImage = new File(imagePath);

                                    if (!flImage.exists()) {
                                        imagePath = originalUrl;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Unlike the even-page loop, this rewrite sits outside the try, so
                                // it still runs when the path check above throws.
                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    if (imagePojo.getEditedImageUrl() != null)
                                        imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
                                    if (imagePojo.getImage_url() != null)
                                        imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

                                    oodArrayList.get(i).getPagePojo().getImagePojo().set(imageIndex, imagePojo);
                                }
                            } else {
                                BitmapFactory.Options options = null;
                                try {
                                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                        imagePath = imagePojo.getEditedImageUrl();
                                    } else {
                                        imagePath = imagePojo.getOriginalImageUrl();
                                    }

                                    File flImage;
                                    if (imagePath.contains("file"))
                                        flImage = new File(imagePath.substring(6));
                                    else
                                        flImage = new File(imagePath);

                                    if (flImage.exists()) {
                                        originalUrl = imagePath;
                                    }
                                    imagePath = originalUrl;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (imagePath.contains("Edited")) {
                                    String editedPath = imagePath;
                                    if (imagePath.contains("file"))
                                        editedPath = imagePath.substring(6);

                                    try {
                                        bitmap = BitmapFactory.decodeFile(editedPath);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        bitmap = BitmapFactory.decodeFile(editedPath, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }

                                    if (editedUrl.contains("file"))
                                        editedUrl = editedUrl.substring(6);
                                    Bitmap imageBitmap;
                                    try {
                                        imageBitmap = BitmapFactory.decodeFile(editedUrl);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        imageBitmap = BitmapFactory.decodeFile(editedUrl, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }

                                    utility.saveImageOriginalEdited(mContext, bitmap, url, pref.getProjectName());
                                    utility.saveImage(mContext, imageBitmap, url, pref.getProjectName());
                                } else {
                                    if (editedUrl.contains("file"))
                                        editedUrl = editedUrl.substring(6);
                                    try {
                                        bitmap = BitmapFactory.decodeFile(editedUrl);
                                    } catch (OutOfMemoryError e) {
                                        options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;

                                        bitmap = BitmapFactory.decodeFile(editedUrl, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }
                                    utility.saveImage(mContext, bitmap, url, pref.getProjectName());
                                }
                            }
                            saveImagePathList.add(imagePath);

                            String croppedPath = imagePath;
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                                croppedPath = imagePojo.getCropBean().getCropPath();
                            }

                            dataBase.insertDataInProjectTable(pref.getProjectName(), url,
                                    croppedPath,
                                    imagePojo.getFromWhere(),
                                    imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getOrginalWidth(),
                                    imagePojo.getOrginalHeight(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    "0",
                                    globalState.getProductListDetailBean().getProductCode(), "false", photoRepositoryData);
                        }
                    }
                }

                // Every page of elementPojo is stored, none are skipped. The loop variable indexes
                // pages, and j indexes the images on each page.
                for (int imageIndex = 0; imageIndex < elementPojo.getPagePojo().size(); imageIndex++) {
                    selectedBGImageList = utility.getSelectedBGImagesList(selectedBGImageList, ((PagePojo) elementPojo.getPagePojo().get(imageIndex)).getBackGroundPojo());
                    for (int j = 0; j < ((PagePojo) elementPojo.getPagePojo().get(imageIndex)).getImagePojo().size(); j++) {
                        String url = "", originalUrl = "", editedUrl = "", imagePath = "";
                        ImagePojo imagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(imageIndex)).getImagePojo().get(j);

                        url = imagePojo.getSource();
                        originalUrl = imagePojo.getOriginalImageUrl();
                        editedUrl = imagePojo.getImage_url();

                        imagePath = imagePojo.getOriginalImageUrl();

                        if (imagePojo.getCropBean() != null && imagePojo.getCropBean().getCropPath() != null) {
                            String cropUrl = imagePojo.getCropBean().getCropPath();
                            if (cropUrl.contains(Constant.DUMMY_FOLDER)) {
                                cropUrl = cropUrl.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.getCropBean().setCropPath(cropUrl);
                            }
                        }

                        Bitmap bitmap = null;
                        //getpath base on existance of edited image
                        if (pref.getProjectName().equalsIgnoreCase(old_projectName)) {
                            try {
                                if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                    imagePath = imagePojo.getEditedImageUrl();
                                } else {
                                    imagePath = imagePojo.getOriginalImageUrl();
                                }

                                File flImage;
                                if (imagePath.contains("file"))
                                    flImage = new File(imagePath.substring(6));
                                else
                                    flImage = new File(imagePath);

                                if (!flImage.exists()) {
                                    imagePath = originalUrl;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                if (imagePojo.getEditedImageUrl() != null)
                                    imagePojo.setEditedImageUrl(imagePojo.getEditedImageUrl().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));
                                if (imagePojo.getImage_url() != null)
                                    imagePojo.setImage_url(imagePojo.getImage_url().replace(Constant.DUMMY_FOLDER, pref.getProjectName()));

                                ((PagePojo) elementPojo.getPagePojo().get(imageIndex)).getImagePojo().set(j, imagePojo);
                            }
                        } else {
                            BitmapFactory.Options options = null;
                            try {
                                if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                    imagePath = imagePojo.getEditedImageUrl();
                                } else {
                                    imagePath = imagePojo.getOriginalImageUrl();
                                }

                                File flImage;
                                if (imagePath.contains("file"))
                                    flImage = new File(imagePath.substring(6));
                                else
                                    flImage = new File(imagePath);

                                if (flImage.exists()) {
                                    originalUrl = imagePath;
                                }
                                imagePath = originalUrl;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (imagePath.contains("Edited")) {
                                String editedPath = imagePath;
                                if (imagePath.contains("file"))
                                    editedPath = imagePath.substring(6);
                                try {
                                    bitmap = BitmapFactory.decodeFile(editedPath);
                                } catch (OutOfMemoryError e) {
                                    options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;

                                    bitmap = BitmapFactory.decodeFile(editedPath, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (editedUrl.contains("file"))
                                    editedUrl = editedUrl.substring(6);
                                Bitmap imageBitmap;
                                try {
                                    imageBitmap = BitmapFactory.decodeFile(editedUrl);
                                } catch (OutOfMemoryError e) {
                                    options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;

                                    imageBitmap = BitmapFactory.decodeFile(editedUrl, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                utility.saveImageOriginalEdited(mContext, bitmap, url, pref.getProjectName());
                                utility.saveImage(mContext, imageBitmap, url, pref.getProjectName());
                            } else {
                                if (editedUrl.contains("file"))
                                    editedUrl = editedUrl.substring(6);
                                try {
                                    bitmap = BitmapFactory.decodeFile(editedUrl);
                                } catch (OutOfMemoryError e) {
                                    options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;

                                    bitmap = BitmapFactory.decodeFile(editedUrl, options);
                                    System.gc();
                                    Utility.logException(e);
                                }
                                utility.saveImage(mContext, bitmap, url, pref.getProjectName());
                            }
                        }
                        saveImagePathList.add(imagePath);
                        String croppedPath = imagePath;
                        if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                            croppedPath = imagePojo.getCropBean().getCropPath();
                        }

                        dataBase.insertDataInProjectTable(pref.getProjectName(), url,
                                croppedPath,
                                imagePojo.getFromWhere(),
                                imagePojo.getAlbumName(),
                                imagePojo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                imagePojo.getOrginalWidth(),
                                imagePojo.getOrginalHeight(),
                                globalState.getProductListDetailBean().getOutputDPI(),
                                "0",
                                globalState.getProductListDetailBean().getProductCode(), "false", photoRepositoryData);
                    }

                }

                // The backgrounds gathered from the even pages, odd pages and elementPojo pages
                // are saved once, after all image rows. An exception in any loop above skips this
                // call.
                utility.saveSelectedBGImagesToDB(book_width, book_hight, selectedBGImageList, pref.getProjectName(), dataBase);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
