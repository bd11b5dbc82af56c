package com.zenbetec.eu;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PreviewMaskedProducts extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener, View.OnDragListener, View.OnLongClickListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
    private LinkedList<String> parpageEvenBeansStack; // hold temp format of evenArrayList when undo performed.
    private List<PagePojo> list;
    private List<GalleryBean> mLocalGalleryList;
    private Context mContext;
    private ImageView mCanvasImage;
    private Bitmap imageBitmap;
    private ProgressDialog mProgressDialog;
    Gson gson;
    Type list1;

    /**
     * Saves the project under the name in params[0], which is the only parameter read. The name is
     * decided in the background, kept in oldFolderName, and read by onPostExecute to choose
     * between insert and update.
     */
    private class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {
        String oldFolderName;

        @Override
        protected void onPreExecute() {
            // A null or unusable dialog only logs a stack trace here, so the save still runs.
            try {
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(String... params) {


            try {
                // For an ordered project the folder is renamed to the new name first.
                // oldFolderName is then set to that same new name, so the copy step below and the
                // rename check in onPostExecute both see the names as equal.
                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                    utility.renameSdCardFolder(pref.getProjectName(), params[0], dataBase);
                    utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(),
                            params[0]);

                    oldFolderName = params[0];
                } else {
                    oldFolderName = pref.getProjectName();
                    // The delete runs only when the name is unchanged. The loop below then inserts
                    // this project's rows again under that name.
                    if (pref.getProjectName().equalsIgnoreCase(params[0])) {
                        dataBase.deleteFromProjectTable(oldFolderName,
                                globalState.getProductListDetailBean().getProductCode());
                    }
                }
                // The new name must be stored before the loop, because every path rewrite and
                // database row below reads pref.getProjectName().
                pref.saveProjectName(params[0]);
                List<BackgroundPojo> backgroundPojoArrayList = new ArrayList<>();
                for (int i = 0; i < evenArrayList.size(); i++) {
                    List<String> editedUrls = new ArrayList<>();
                    // Backgrounds from all pages collect in this one list, which is saved once
                    // after the loop.
                    backgroundPojoArrayList = utility.getSelectedBGImagesList(backgroundPojoArrayList, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
                    for (int j = 0; j < evenArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo imagePojo = evenArrayList.get(i)
                                .getPagePojo().getImagePojo().get(j);
                        String source = imagePojo.getSource();
                        String photoURL;


                        if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                            photoURL = imagePojo.getEditedImageUrl();
                        } else {
                            photoURL = imagePojo.getOriginalImageUrl();
                        }

                        if (imagePojo.getCropBean() != null) {
                            if (imagePojo.getCropBean().getCropPath() != null) {
                                String cropPath = imagePojo.getCropBean().getCropPath();
                                // Crop files first written under the placeholder folder are
                                // re-pointed at the real project folder.
                                if (cropPath.contains(Constant.DUMMY_FOLDER)) {
                                    String newCropPath = cropPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    imagePojo.getCropBean().setCropPath(newCropPath);

                                }
                            }

                        }
                        // Only the first collected background's scaled source is rewritten from
                        // the placeholder folder. The list is assigned to the current page only
                        // when that rewrite happens.
                        if (backgroundPojoArrayList != null && backgroundPojoArrayList.size() > 0 && backgroundPojoArrayList.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
                            String scaledSource = backgroundPojoArrayList.get(0).getScaledSource();
                            if (scaledSource.contains(Constant.DUMMY_FOLDER)) {
                                String space = scaledSource.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                backgroundPojoArrayList.get(0).setScaledSource(space);
                                evenArrayList.get(i).getPagePojo().setBackGroundPojo(backgroundPojoArrayList);
                            }
                        }
                        if (photoURL != null && photoURL.contains(".Edited")) {
                            if (photoURL.contains(Constant.DUMMY_FOLDER)) {
                                photoURL = photoURL.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.setImage_url(photoURL);
                                evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
                            }
                            // fall back to the original image when the edited file is missing
                            String originalImageUrl = imagePojo.getOriginalImageUrl();
                            try {
                                File editedFile = photoURL.contains("file") ? new File(photoURL.substring(6)) : new File(photoURL);
                                // If the edited file exists, photoURL keeps it. Otherwise the
                                // original image URL is used from here on.
                                if (editedFile.exists()) {
                                    originalImageUrl = photoURL;
                                }
                                photoURL = originalImageUrl;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // the project name changed, so store the edited image under the new project
                            if (!pref.getProjectName().equalsIgnoreCase(oldFolderName)) {
                                Bitmap bitmap;
                                String decodePath;
                                if (photoURL.contains("file")) {
                                    decodePath = photoURL.substring(6);
                                } else {
                                    decodePath = photoURL;
                                }
                                try {
                                    bitmap = BitmapFactory.decodeFile(decodePath);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // The retry decodes at half width and half height, a quarter
                                    // of the pixels. For example, 4000x3000 becomes 2000x1500.
                                    options.inSampleSize = 2;
                                    bitmap = BitmapFactory.decodeFile(decodePath, options);
                                    System.gc();
                                    Utility.logException(e);
                                }
                                utility.saveImageOriginalEdited(mContext, bitmap, source, pref.getProjectName());
                            }
                        }
                        // This is recorded before the crop substitution below, so editedUrls keeps
                        // the uncropped URL.
                        editedUrls.add(photoURL);

                        // Every row gets the same serialized photo list.
                        String addPhotoInverdJson = gson.toJson(globalState.getAddPhotoIteList());

                        // Only the database row gets the crop path. The string must be exactly
                        // "true", ignoring case.
                        if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                            photoURL = imagePojo.getCropBean().getCropPath();
                        }
                        dataBase.insertDataInProjectTable(pref.getProjectName(),
                                source, photoURL, imagePojo.getFromWhere(),
                                imagePojo.getAlbumName(), imagePojo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                imagePojo.getOrginalWidth(),
                                imagePojo.getOrginalHeight(),
                                globalState.getProductListDetailBean().getOutputDPI(), "0",
                                globalState.getProductListDetailBean().getProductCode(), "false",
                                addPhotoInverdJson);
                    }
                }

                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()),
                        Float.valueOf(productListDetailBean.getHeight()), backgroundPojoArrayList, pref.getProjectName(), dataBase);
                pref.getProjectName().equalsIgnoreCase(oldFolderName);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            try {

                // The list passed to updateAndInsertDB holds "cal" then "default" for an UPDATE.
                // An INSERT needs the project name in front of those two.
                if (oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
                    if (globalState.getFROM() == Constant.CANVAS) {
                        try {
                            Map<String, Object> genesisDetail = genrateTempletNew();
                            List<Object> objArr = new ArrayList<Object>();
                            objArr.add(genesisDetail.get("cal"));
                            objArr.add(genesisDetail.get("default"));
                            updateAndInsertDB(objArr, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1", utility.getJsonOfBgImages());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                        // For ordered projects, an existing ordered entry with this name leads to
                        // a new row instead of an update.
                        boolean isPresent = dataBase.checkForNameAvailabilityinOredered(pref.getProjectName());

                        if (isPresent) {
                            Map<String, Object> genesisDetail = genrateTempletNew();
                            List<Object> objArr = new ArrayList<Object>();
                            objArr.add(pref.getProjectName());
                            objArr.add(genesisDetail.get("cal"));
                            objArr.add(genesisDetail.get("default"));
                            updateAndInsertDB(objArr, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1", utility.getJsonOfBgImages());
                        } else {
                            Map<String, Object> genesisDetail = genrateTempletNew();
                            List<Object> objArr = new ArrayList<Object>();
                            objArr.add(genesisDetail.get("cal"));
                            objArr.add(genesisDetail.get("default"));
                            updateAndInsertDB(objArr, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "1", utility.getJsonOfBgImages());
                        }

                    }
                } else if (!oldFolderName.equalsIgnoreCase(pref.getProjectName())) { //if title not same


                    boolean isPresent = dataBase.checkForNameAvailabilityinOredered(pref.getProjectName());
                    if (isPresent) {
                        Map<String, Object> genesisDetail = genrateTempletNew();
                        List<Object> objArr = new ArrayList<Object>();
                        objArr.add(pref.getProjectName());
                        objArr.add(genesisDetail.get("cal"));
                        objArr.add(genesisDetail.get("default"));
                        updateAndInsertDB(objArr, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1", utility.getJsonOfBgImages());
                    } else {
                        Map<String, Object> genesisDetail = genrateTempletNew();
                        List<Object> objArr = new ArrayList<Object>();
                        objArr.add(genesisDetail.get("cal"));
                        objArr.add(genesisDetail.get("default"));
                        updateAndInsertDB(objArr, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "1", utility.getJsonOfBgImages());
                    }

                }
                // The progress dialog is closed before the save alert appears.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }
                // Background images are cleared only after getJsonOfBgImages has been read by the
                // calls above.
                globalState.setBgImages(null);
                BaseActivity.myOrderNameConfirmstion = true;
                showAlertDialogForSaveingProject();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Copies edited images of an ordered project into the folder named by params[0] and re-points
     * each ImagePojo there. No database rows are written.
     */
    public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(String... params) {


            try {

                String oldFolderName = pref.getProjectName();

                // Reads the name before it is overwritten on the next line. The order of these two
                // lines matters.
                dataBase.insertProjectDetailOrderProjectInZoomFactor(oldFolderName, Constant.DUMMY_FOLDER);
                pref.saveProjectName(params[0]);

                for (int i = 0; i < evenArrayList.size(); i++) {
                    for (int j = 0; j < evenArrayList.get(i)
                            .getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo imagePojo = evenArrayList.get(i)
                                .getPagePojo().getImagePojo().get(j);
                        String source = imagePojo.getSource();
                        Bitmap bitmap = null;
                        String photoURL;
                        if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                            photoURL = imagePojo.getEditedImageUrl();
                        } else {
                            photoURL = imagePojo.getOriginalImageUrl();
                        }

                        new StringBuffer();
                        if (photoURL != null && photoURL.length() > 0 && photoURL.contains(".Edited")) {

                            File tempFile;

                            String actualFileFullPathTemp;
                            String existdirPath;
                            if (photoURL.contains("file")) {

                                actualFileFullPathTemp = photoURL.substring(6);
                                tempFile = new File(actualFileFullPathTemp);
                                // A missing edited file falls back to the original image.
                                if (tempFile.exists() == false) {
                                    actualFileFullPathTemp = imagePojo.getOriginalImageUrl();
                                }

                            } else {
                                actualFileFullPathTemp = photoURL;
                                tempFile = new File(actualFileFullPathTemp);
                                if (tempFile.exists() == false) {
                                    actualFileFullPathTemp = imagePojo.getOriginalImageUrl();

                                }

                            }
                            // The original URL may also carry the prefix, so it is stripped again.
                            if (actualFileFullPathTemp.contains("file")) {
                                actualFileFullPathTemp = actualFileFullPathTemp.substring(6);
                            }
                            try {
                                bitmap = BitmapFactory.decodeFile(actualFileFullPathTemp);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                bitmap = BitmapFactory.decodeFile(actualFileFullPathTemp, options);
                                System.gc();
                                Utility.logException(e);
                            }

                            existdirPath = "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/" + source;
                            String existPath = Environment.getExternalStorageDirectory().getAbsolutePath() + existdirPath;
                            photoURL = "file:///" + existPath;
                            imagePojo.setImage_url(photoURL);
                            evenArrayList.get(i).getPagePojo().getImagePojo().set(j, imagePojo);
                            utility.saveImageOriginalEdited(mContext, bitmap, source, pref.getProjectName());
                        }


                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            try {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Undo last action and set back an image to imageview
     */
    private class Undo extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            AddUserActionInLogFile(14, "", 0, "");
            // The gallery stack is restored after the page stack, matching the order in which the
            // undo state is read back.
            setStackParpageBeans();
            setStackParpageGalleryBeans();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                setImage();
                // The undo label stays blue while undo states remain and turns black when the
                // stack is empty.
                if (parpageEvenBeansStack.size() != 0) {
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    undoTextView.setTextColor(getResources().getColor(R.color.black));
                }
                utility.setCurrentImageCount(evenArrayList, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The Bundle carries the cropped ImagePojo plus the page and image indices, both read as
     * bytes.
     */
    public class TaskForEditImage extends AsyncTask<Bundle, Void, Void> {

        int page_index = 0;
        ImagePojo cropimagePojo = null;

        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto, pref.getCheckedRadioButtonName(mContext)));
                    mProgressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bundle... cropObject) {

            try {
                Bundle bundleGetObj = cropObject[0];

                // If the parcel is missing, cropimagePojo stays null. The gallery lookup below
                // then throws, and its own catch absorbs it, so setImage still runs.
                cropimagePojo = bundleGetObj.getParcelable(getResources().getString(R.string.key_crop_image_pojo));
                bundleGetObj.getByte(getResources().getString(R.string.key_crop_page_type));
                // Indices are read as bytes, so only values 0 to 127 address a page or image.
                page_index = bundleGetObj.getByte(getResources().getString(R.string.key_crop_page_index));
                byte index = bundleGetObj.getByte(getResources().getString(R.string.key_crop_image_index));

                evenArrayList.get(page_index).getPagePojo().getImagePojo().set(index, cropimagePojo);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                try {

                    for (int i = 0; i < globalState.get_galleryList().size(); i++) {
                        GalleryBean galleryBean = (GalleryBean) globalState.get_galleryList().get(i);
                        // The gallery entry is matched by image name against the crop source, and
                        // only the first match is updated.
                        if (galleryBean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())) {
                            galleryBean.setImageUrl(cropimagePojo.getImage_url());
                            globalState.get_galleryList().set(i, galleryBean);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setImage();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // The dialog closes and the new bitmap is shown after 500 ms. mContext must be an
                // Activity for the cast to succeed.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public void run() {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                mCanvasImage.setImageBitmap(imageBitmap);
                            }
                        });
                    }
                }, 500);

                // The gallery state is pushed right away, before the delayed UI update runs.
                insertInStackParpageGalleryBeans(mLocalGalleryList);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
