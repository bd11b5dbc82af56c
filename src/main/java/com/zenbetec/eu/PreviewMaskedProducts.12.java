package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.View;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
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
import java.util.List;
import java.util.Map;

/**
 * Screen that renders the right-side mug preview and saves the project through one of two
 * background tasks. The tasks differ in how the project name is settled.
 */
public class PreviewMaskedProducts extends LoadCanvas implements View.OnClickListener ,IpostionListnuer ,IChangeListener ,LongPressInterface , View.OnTouchListener ,GestureDetector.OnGestureListener ,GestureDetector.OnDoubleTapListener ,AddPhotosInterface,IDialogListener ,View.OnDragListener,View.OnLongClickListener,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface {

    private Bitmap imageBitmap;
    private String imageName;
    private List<PagePojo> list;
    private Context mContext;
    private ProgressDialog mProgressDialog;
    Gson gson;
    Type list1;

    /**
     * Saves the project under the project name stored in preferences. execute() must pass
     * params[0]. When it is true, the existing rows for this project are cleared before they are
     * inserted again.
     */
    private class SaveImageInFile extends
            AsyncTask<Boolean, Void, Void> {


        @Override
        protected void onPreExecute() {

            try {

                // A failure while showing the dialog is only logged, so saving goes on without a
                // progress message.
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // build the masked mug image, then save the project rows into the DB

            try {


                //FOR RIGHT MUG////

                Drawable dProductRight = null;


                // Masking failures are logged, not rethrown, so the project rows below are still
                // written. imageBitmap then holds the last value assigned before the failure.
                imageBitmap = loadBitampLayout(hcover_width,
                        hcover_height, 0, false, 1, true);
                dProductRight= utility.getProductCodeImageDrawable(mContext,  imageName+"_baseright");
                Bitmap bitmapMaskedResult=createMaskedImageInImageCenterRightMug(dProductRight, imageBitmap);
                imageBitmap=pasteOverMugForRightMug(dProductRight,bitmapMaskedResult);///RIGHT MUG MASKING ENDS



            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                // params[0] is read without a length check, so execute() needs at least one
                // argument.
                if (params[0]) {

                    // The delete is keyed on project name and product code, the same pair every
                    // row inserted below carries.
                    dataBase.deleteFromProjectTable(pref.getProjectName(), globalState.getProductListDetailBean().getProductCode());
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

            try {
                List<String> allImages = new ArrayList<String>();
                List<BackgroundPojo> backGroundPojo = new ArrayList<BackgroundPojo>();
                // Backgrounds from every page are merged into one list, which is written once
                // after the loop.
                for (int k = 0; k < evenArrayList.size(); k++) {
                    backGroundPojo = utility.getSelectedBGImagesList(backGroundPojo, evenArrayList.get(k).getPagePojo().getBackGroundPojo());

                    for (int i = 0; i < evenArrayList.get(k).getPagePojo()
                            .getImagePojo().size(); i++) {
                        ImagePojo imagePojo = evenArrayList.get(k).getPagePojo()
                                .getImagePojo().get(i);
                        String source = imagePojo.getSource();

                        String savePath = "";
                        savePath = imagePojo.getOriginalImageUrl();

                        String image_url = imagePojo.getOriginalImageUrl();


                        try {
                            // An edited image replaces the original only when its URL is
                            // non-empty.
                            if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                image_url = imagePojo.getEditedImageUrl();

                            } else {
                                image_url = imagePojo.getOriginalImageUrl();
                            }
                            File imgFile = null;
                            if (image_url.contains("file")) {
                                imgFile = new File(image_url.substring(6));
                            } else {
                                imgFile = new File(image_url);
                            }

                            // savePath stays the original URL unless the chosen file exists on
                            // disk. If the check throws, the chosen URL is kept instead.
                            if (imgFile.exists()) {
                                savePath = image_url;
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            savePath = image_url;
                        }

                        // allImages gets the path before any crop override below.
                        allImages.add(savePath);

                        // The whole photo list is serialized again for each image and stored with
                        // every row.
                        String addPhotoIteList = gson.toJson(globalState.getAddPhotoIteList());
                        // The crop path replaces savePath only when isCroped is the string "true"
                        // in any case and a crop bean exists.
                        if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")) {
                            if (imagePojo.getCropBean() != null) {

                                savePath = imagePojo.getCropBean().getCropPath();

                            }
                        }

                        // Any exception inside this loop skips the remaining rows and the
                        // background save after the loop.
                        dataBase.insertDataInProjectTable(
                                pref.getProjectName(), source, savePath,
                                imagePojo.getFromWhere(),
                                imagePojo.getAlbumName(),
                                imagePojo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                imagePojo.getOrginalWidth(),
                                imagePojo.getOrginalHeight(),
                                globalState.getProductListDetailBean()
                                        .getOutputDPI(), "0",
                                globalState.getProductListDetailBean()
                                        .getProductCode(), "false",
                                addPhotoIteList);


                    }

                }
                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), backGroundPojo, pref.getProjectName(), dataBase);
            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // The insert list starts with the project name. The update list leaves it out and
                // passes the trimmed name as its own argument, so the two layouts are not
                // interchangeable.
                if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {

                    Map<String, Object> mapList = genrateTempletNew();
                    List<Object> listObj = new ArrayList<Object>();
                    listObj.add(pref.getProjectName());
                    listObj.add(mapList.get("cal"));
                    listObj.add(mapList.get("default"));
                    updateAndInsertDB(listObj, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), "", "0",utility.getJsonOfBgImages());
                } else {

                    // project already exists: update it
                    Map<String, Object> mapList = genrateTempletNew();
                    List<Object> listObj = new ArrayList<Object>();
                    listObj.add(mapList.get("cal"));
                    listObj.add(mapList.get("default"));
                    updateAndInsertDB(listObj, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "0",utility.getJsonOfBgImages());
                }

                // The dialog closes only after the DB write above, so it stays visible for the
                // whole save.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }


                globalState.setFROM(Constant.CANVAS);
                // Background images in global state are cleared only after getJsonOfBgImages has
                // been read for the save.
                globalState.setBgImages(null);


                // Only a non-blank login id and password lead to the cart. Any blank value sends
                // the user to login with the page flags set first.
                if (pref.getUserLoginId().trim().length() != 0 && !pref.getUserLoginId().trim().equalsIgnoreCase("")) {
                    if (pref.getUserPassword().trim().length() != 0 && !pref.getUserPassword().trim().equalsIgnoreCase("")) {

                        Intent intent = new Intent(PreviewMaskedProducts.this, MyCart_Actitivity.class);
                        intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
                                Constant.TYPE_PREVIEW);
                        startActivity(intent);
                        // startActivity returns before the cart screen is created, so the auth key
                        // is still set ahead of it.
                        Constant.AUTH_KEY = pref.getAuthKey();
                        finish();
                    } else {
                        Constant.pageOpened = 1;
                        Constant.checkPageOpened = 1;
                        Constant.fromStart = false;
                        Intent intent = new Intent(mContext,
                                LoginActivityNew.class);
                        startActivity(intent);
                        finish();
                    }
                } else {


                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent addressing_intent = new Intent(mContext,
                            LoginActivityNew.class);
                    startActivity(addressing_intent);
                    finish();

                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
    /**
     * Saves a project built in DUMMY_FOLDER under the name in params[0]. It renames the folder and
     * rewrites stored paths from DUMMY_FOLDER to that name.
     */
    public class SaveImageInFileOrderedProject extends
            AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {

            try {

                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // build the masked mug image, move the project out of the dummy folder
            // and save the project rows into the DB

            try {

                //FOR RIGHT MUG////

                Drawable dProductRight = null;


                dProductRight= utility.getProductCodeImageDrawable(mContext,  imageName+"_baseright");
                imageBitmap = loadBitampLayout(hcover_width,
                        hcover_height, 0, false, 1, true);
                Bitmap bitmapMaskedResult=createMaskedImageInImageCenterRightMug(dProductRight, imageBitmap);
                imageBitmap=pasteOverMugForRightMug(dProductRight,bitmapMaskedResult);


            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                List<String> allImages = new ArrayList<String>();
                // The name is stored first because every later pref.getProjectName() call must see
                // the new name. That includes the path rewrites and the DB rows.
                String formattedSavedLayoutBG = params[0];
                pref.saveProjectName(formattedSavedLayoutBG);
                // The folder and repository renames run before the loop, so the paths rewritten
                // below point into the renamed folder.
                utility.renameSdCardFolder(Constant.DUMMY_FOLDER, formattedSavedLayoutBG, dataBase);
                utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), formattedSavedLayoutBG);
                List<BackgroundPojo> backGroundPojo = new ArrayList<BackgroundPojo>();


                for (int k = 0; k < evenArrayList.size(); k++) {
                    backGroundPojo = utility.getSelectedBGImagesList(backGroundPojo, evenArrayList.get(k).getPagePojo().getBackGroundPojo());

                    for (int i = 0; i < evenArrayList.get(k).getPagePojo()
                            .getImagePojo().size(); i++) {
                        ImagePojo imagePojo = evenArrayList.get(k).getPagePojo()
                                .getImagePojo().get(i);

                        String image_url;
                        // Unlike the other task, the edited URL is chosen here without checking
                        // that its file exists.
                        if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                            image_url = imagePojo.getEditedImageUrl();
                        } else {
                            image_url = imagePojo.getOriginalImageUrl();
                        }

                        // The crop bean is changed in place, so the crop path used for the DB row
                        // below already carries the project name.
                        if (imagePojo.getCropBean() != null&&imagePojo.getCropBean().getCropPath()!=null) {
                            String cropPath = imagePojo.getCropBean().getCropPath();
                            if (cropPath.contains(Constant.DUMMY_FOLDER)) {
                                cropPath = cropPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.getCropBean().setCropPath(cropPath);

                            }
                        }

                        // Only the first background entry is checked. This sits inside the image
                        // loop, so it runs once per image and not at all on a page without images.
                        if (backGroundPojo != null && backGroundPojo.size() > 0) {
                            if (backGroundPojo.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
                                String bGCropPath = backGroundPojo.get(0).getScaledSource();
                                if (bGCropPath.contains(Constant.DUMMY_FOLDER)) {
                                    bGCropPath = bGCropPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    backGroundPojo.get(0).setScaledSource(bGCropPath);
                                    // Page k receives the whole merged background list, not only
                                    // its own entries.
                                    evenArrayList.get(k).getPagePojo().setBackGroundPojo(backGroundPojo);

                                }
                            }
                        }
                        String source = imagePojo.getSource();

                        String savePath = image_url;

                        // Path rewriting and the existence check apply only when image_url
                        // contains ".Edited". For other images, savePath stays the edited or
                        // original URL chosen above.
                        if(imagePojo.getImage_url().contains(".Edited")) {
                            if (image_url.contains(Constant.DUMMY_FOLDER)) {
                                image_url = image_url.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.setImage_url(image_url);
                                evenArrayList.get(k).getPagePojo().getImagePojo().set(i, imagePojo);

                            }

                            // fall back to the original image unless the edited file exists
                            savePath = imagePojo.getOriginalImageUrl();

                            // The existence check uses the rewritten path, so the edited file is
                            // saved only if it is already under the project folder. Otherwise the
                            // original URL is used.
                            try {

                                File imgFile = null;
                                if (image_url.contains("file")) {
                                    imgFile = new File(image_url.substring(6));
                                } else {
                                    imgFile = new File(image_url);
                                }

                                if (imgFile.exists()) {
                                    savePath = image_url;
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                                savePath = image_url;
                            }
                        }
                        allImages.add(savePath);

                        String addPhotoIteList = gson.toJson(globalState.getAddPhotoIteList());
                        // The crop override runs after the ".Edited" handling, so a cropped image
                        // always stores its crop path.
                        if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true")) {
                            if (imagePojo.getCropBean() != null) {

                                savePath = imagePojo.getCropBean().getCropPath();

                            }
                        }

                        dataBase.insertDataInProjectTable(
                                pref.getProjectName(), source, savePath,
                                imagePojo.getFromWhere(),
                                imagePojo.getAlbumName(),
                                imagePojo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                imagePojo.getOrginalWidth(),
                                imagePojo.getOrginalHeight(),
                                globalState.getProductListDetailBean()
                                        .getOutputDPI(), "0",
                                globalState.getProductListDetailBean()
                                        .getProductCode(), "false",
                                addPhotoIteList);


                    }

                }
                // This runs after the loop, so the background list carries paths already rewritten
                // to the project name.
                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), backGroundPojo, pref.getProjectName(), dataBase);


            } catch (Exception e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // The project name checked here is the one params[0] stored in preferences during
                // doInBackground.
                if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {

                    Map<String, Object> mapList = genrateTempletNew();
                    List<Object> listObj = new ArrayList<Object>();
                    listObj.add(pref.getProjectName());
                    listObj.add(mapList.get("cal"));
                    listObj.add(mapList.get("default"));
                    updateAndInsertDB(listObj, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), "", "0",utility.getJsonOfBgImages());
                } else {

                    // project already exists: update it
                    Map<String, Object> mapList = genrateTempletNew();
                    List<Object> listObj = new ArrayList<Object>();
                    listObj.add(mapList.get("cal"));
                    listObj.add(mapList.get("default"));
                    updateAndInsertDB(listObj, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "0",utility.getJsonOfBgImages());
                }

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }


                globalState.setFROM(Constant.CANVAS);


                if (pref.getUserLoginId().trim().length() != 0 && !pref.getUserLoginId().trim().equalsIgnoreCase("")) {
                    if (pref.getUserPassword().trim().length() != 0 && !pref.getUserPassword().trim().equalsIgnoreCase("")) {

                        Intent intent = new Intent(PreviewMaskedProducts.this, MyCart_Actitivity.class);
                        intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
                                Constant.TYPE_PREVIEW);
                        startActivity(intent);
                        Constant.AUTH_KEY = pref.getAuthKey();
                        finish();
                    } else {
                        Constant.pageOpened = 1;
                        Constant.checkPageOpened = 1;
                        Constant.fromStart = false;
                        Intent intent = new Intent(PreviewMaskedProducts.this,
                                LoginActivityNew.class);
                        startActivity(intent);
                        finish();
                    }
                } else {


                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent addressing_intent = new Intent(PreviewMaskedProducts.this,
                            LoginActivityNew.class);
                    startActivity(addressing_intent);
                    finish();

                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

}
