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
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity that saves the mug preview as a project and then opens the cart or the login screen.
 */
public class PreviewMugActivity extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener,
        LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener, View.OnDragListener, View.OnLongClickListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
    private List<PagePojo> list;
    private Context mContext;

    private ProgressDialog mProgressDialog;
    private Bitmap imageBitmap;
    private String imageName;


    Gson gson = new Gson();
    /**
     * The anonymous subclass keeps the generic type ArrayList<ParpageBean> at runtime so Gson can
     * deserialize into it.
     */
    Type list1 = new TypeToken<ArrayList<ParpageBean>>() {
        private static final long serialVersionUID = 1L;
    }.getType();

    /**
     * Saves a new project under the name in arg0[0]. Files are moved out of Constant.DUMMY_FOLDER
     * and every stored path is rewritten to the project name.
     */
    public class SaveImageInFileOrderedProject extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

            // Any dialog failure is only printed, so the save still runs.
            try {

                mProgressDialog.setMessage(utility.getString(
                        Constant.Loading_savingproject,
                        pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {

                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {


            // The bitmap work has its own try block, so a rendering failure does not stop the
            // database save below. imageBitmap then keeps its previous value.
            try {


                Drawable baseImage = utility.getProductCodeImageDrawable(mContext, imageName + "_baseright");
                imageBitmap = loadBitampLayout(hcover_width,
                        hcover_height, 0, false, 1, true);

                Bitmap masBitmap = createMaskedImageInImageCenterRightMug(baseImage, imageBitmap);
                imageBitmap = pasteOverMugForRightMug(baseImage, masBitmap);
            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                List<String> imageNames = new ArrayList<String>();


                // The name must be saved first, because each later path rewrite reads it back
                // through pref.getProjectName().
                pref.saveProjectName(arg0[0]);
                // After this rename, paths that still contain DUMMY_FOLDER point at a folder that
                // no longer exists, so the loop rewrites them.
                utility.renameSdCardFolder(Constant.DUMMY_FOLDER, arg0[0], dataBase);
                utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), arg0[0]);

                ArrayList<BackgroundPojo> allBGImagesList = new ArrayList<BackgroundPojo>();
                List<BackgroundPojo> selectedBGImages = utility.getSelectedBGImagesList(allBGImagesList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());

                // Only the first entry of evenArrayList is read and saved.
                for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

                    ImagePojo imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(i);

                    String provideAddress = "";


                    // An edited image takes priority over the original whenever its URL is
                    // non-null and non-empty.
                    if (imagePojo.getEditedImageUrl() != null
                            && imagePojo.getEditedImageUrl().length() != 0
                            && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {


                        provideAddress = imagePojo.getEditedImageUrl();

                    } else
                        provideAddress = imagePojo.getOriginalImageUrl();

                    if (imagePojo.getCropBean() != null) {
                        if (imagePojo.getCropBean().getCropPath() != null) {
                            String address = imagePojo.getCropBean().getCropPath();
                            if (address.contains(Constant.DUMMY_FOLDER)) {
                                address = address.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                imagePojo.getCropBean().setCropPath(address);
                            }
                        }
                    }

                    // Only the first selected background is rewritten. This check sits inside the
                    // image loop, so it runs once per image. After the first rewrite it finds no
                    // DUMMY_FOLDER and does nothing. If there are no images, it never runs.
                    if (selectedBGImages != null && selectedBGImages.size() > 0) {
                        if (selectedBGImages.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
                            String address = selectedBGImages.get(0).getScaledSource();
                            if (address.contains(Constant.DUMMY_FOLDER)) {
                                address = address.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                selectedBGImages.get(0).setScaledSource(address);
                                evenArrayList.get(0).getPagePojo().setBackGroundPojo(selectedBGImages);
                            }
                        }
                    }


                    String crop_Url = imagePojo.getSource();

                    // For edited images the edited file is used only if it exists on disk.
                    // Otherwise the original URL is used. If the check throws, the edited path is
                    // kept.
                    if (imagePojo.getImage_url().contains(".Edited")) {
                        if (provideAddress.contains(Constant.DUMMY_FOLDER)) {
                            provideAddress = provideAddress.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                            imagePojo.setImage_url(provideAddress);
                            evenArrayList.get(0).getPagePojo().getImagePojo().set(i, imagePojo);
                        }
                        String temp = provideAddress;
                        provideAddress = imagePojo.getOriginalImageUrl();
                        try {
                            File file1 = null;
                            // Any path containing "file" loses its first six characters. For
                            // example, "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
                            if (temp.contains("file")) {

                                file1 = new File(temp.substring(6));

                            } else
                                file1 = new File(temp);
                            if (file1.exists()) {

                                provideAddress = temp;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            provideAddress = temp;
                        }


                    }

                    // imageNames gets the path before any crop override, while the database row
                    // below gets the crop path.
                    imageNames.add(provideAddress);
                    // The whole photo list is stored as JSON with every image row.
                    String photoReposatioy = (gson.toJson(globalState.getAddPhotoIteList()));
                    // A cropped image is saved by its crop path, but only when the flag is the
                    // string "true" and a crop bean exists.
                    if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                        provideAddress = imagePojo.getCropBean().getCropPath();
                    }
                    dataBase.insertDataInProjectTable(pref.getProjectName(),
                            crop_Url, provideAddress, imagePojo.getFromWhere(),
                            imagePojo.getAlbumName(),
                            imagePojo.getOriginalImageName(),
                            globalState.getProductListDetailBean().getPreview(),
                            imagePojo.getOrginalWidth(),
                            imagePojo.getOrginalHeight(),
                            globalState.getProductListDetailBean()
                                    .getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", photoReposatioy);
                }

                // Width and height are parsed with Float.valueOf. A non-numeric value throws here
                // and skips the background save.
                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), selectedBGImages, pref.getProjectName(), dataBase);


            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            try {

                // If this returns true, a new record is inserted with the project name as the
                // first object. Otherwise the record keyed by the trimmed project name is updated.
                // The order of the objects list must match each mode.
                if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                    Map mapData = genrateTempletNew();
                    List<Object> objects = new ArrayList<Object>();
                    objects.add(pref.getProjectName());
                    objects.add(mapData.get("cal"));
                    objects.add(mapData.get("default"));
                    updateAndInsertDB(objects, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), "", "0", utility.getJsonOfBgImages());

                } else {
                    Map mapData = genrateTempletNew();
                    List<Object> objects = new ArrayList<Object>();
                    objects.add(mapData.get("cal"));
                    objects.add(mapData.get("default"));
                    updateAndInsertDB(objects, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "0", utility.getJsonOfBgImages());

                }


                // The dialog is closed before leaving this screen.
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog.cancel();
                    }
                }
                globalState.setFROM(Constant.CANVAS);
                // The cart opens only when both the login id and the password are non-empty after
                // trimming. Otherwise the login screen opens with the page flags set.
                if ((pref.getUserLoginId().trim().length() != 0)
                        && (!pref.getUserLoginId().trim()
                        .equalsIgnoreCase(""))
                        && (pref.getUserPassword().trim()
                        .length() != 0)
                        && !(pref.getUserPassword()
                        .trim().equalsIgnoreCase(""))) {

                    Intent i = new Intent(
                            PreviewMugActivity.this,
                            MyCart_Actitivity.class);
                    i.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
                            Constant.TYPE_PREVIEW);
                    startActivity(i);
                    // Static field shared across screens. It is assigned on the main thread before
                    // finish().
                    Constant.AUTH_KEY = pref.getAuthKey();
                    finish();

                } else {
                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent intent = new Intent(
                            PreviewMugActivity.this,
                            LoginActivityNew.class);
                    startActivity(intent);
                    finish();

                }
            } catch (Exception e) {

                e.printStackTrace();
            }


        }

    }

    /**
     * Saves the current project under its existing name, without any folder renaming. params[0]
     * controls whether old rows are removed first.
     */
    private class SaveImageInFile extends AsyncTask<Boolean, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {

                mProgressDialog.setMessage(utility.getString(
                        Constant.Loading_savingproject,
                        pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {

                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Boolean... params) {

            try {
                // The bitmap is rendered before the base drawable is loaded. The same chain runs
                // in the ordered task. Any failure is printed and the database steps still run.
                imageBitmap = loadBitampLayout(hcover_width,
                        hcover_height, 0, false, 1, true);
                Drawable baseImage = utility.getProductCodeImageDrawable(mContext, imageName + "_baseright");
                Bitmap masBitmap = createMaskedImageInImageCenterRightMug(baseImage, imageBitmap);
                imageBitmap = pasteOverMugForRightMug(baseImage, masBitmap);
            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                // When true, the project's existing rows for this product code are deleted, so the
                // inserts below replace them rather than add to them.
                if (params[0])
                    dataBase.deleteFromProjectTable(pref.getProjectName(),
                            globalState.getProductListDetailBean()
                                    .getProductCode());

            } catch (Exception e) {

                e.printStackTrace();
            }

            try {

                List<String> imageNames = new ArrayList<String>();

                ArrayList<BackgroundPojo> allBGImagesList = new ArrayList<BackgroundPojo>();
                List<BackgroundPojo> selectedBGImages = utility.getSelectedBGImagesList(allBGImagesList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());

                for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

                    ImagePojo imagePojo = evenArrayList.get(0).getPagePojo().getImagePojo().get(i);

                    String crop_Url = imagePojo.getSource();
                    String original_url = imagePojo.getOriginalImageUrl();

                    // Defaults to the original URL. It is replaced by the edited URL only when
                    // that file exists.
                    String provideAddress = original_url;

                    try {

                        if (imagePojo.getEditedImageUrl() != null
                                && imagePojo.getEditedImageUrl().length() != 0
                                && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {

                            File file = null;
                            provideAddress = imagePojo.getEditedImageUrl();

                            // Same six-character prefix strip as in the ordered task. For example,
                            // "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
                            if (provideAddress.contains("file")) {

                                file = new File(provideAddress.substring(6));

                            } else
                                file = new File(provideAddress);

                            if (file.exists())
                                original_url = provideAddress;
                            else
                                original_url = imagePojo.getOriginalImageUrl();

                        } else {

                            original_url = imagePojo.getOriginalImageUrl();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the existence check throws, the edited path is kept.
                        original_url = provideAddress;
                    }

                    imageNames.add(original_url);
                    String photoReposatioy = (gson.toJson(globalState.getAddPhotoIteList()));
                    // The crop path replaces the chosen URL in the database row only. imageNames
                    // already holds the uncropped path.
                    if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null) {
                        original_url = imagePojo.getCropBean().getCropPath();
                    }
                    dataBase.insertDataInProjectTable(pref.getProjectName(),
                            crop_Url, original_url, imagePojo.getFromWhere(),
                            imagePojo.getAlbumName(),
                            imagePojo.getOriginalImageName(),
                            globalState.getProductListDetailBean().getPreview(),
                            imagePojo.getOrginalWidth(),
                            imagePojo.getOrginalHeight(),
                            globalState.getProductListDetailBean()
                                    .getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", photoReposatioy);
                }

                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), selectedBGImages, pref.getProjectName(), dataBase);

            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            try {

                // Same insert-or-update choice as the ordered task, keyed by the current project
                // name.
                if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                    Map mapData = genrateTempletNew();
                    List<Object> objects = new ArrayList<Object>();
                    objects.add(pref.getProjectName());
                    objects.add(mapData.get("cal"));
                    objects.add(mapData.get("default"));
                    updateAndInsertDB(objects, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), "", "0", utility.getJsonOfBgImages());

                } else {
                    Map mapData = genrateTempletNew();
                    List<Object> objects = new ArrayList<Object>();
                    objects.add(mapData.get("cal"));
                    objects.add(mapData.get("default"));
                    updateAndInsertDB(objects, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(), "0", utility.getJsonOfBgImages());

                }


                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog.cancel();
                    }
                }

                // Marks the cart flow as coming from the mug screen. The ordered task sets CANVAS
                // instead.
                globalState.setFROM(Constant.MUG);
                if ((pref.getUserLoginId().trim().length() != 0)
                        && (!pref.getUserLoginId().trim()
                        .equalsIgnoreCase(""))
                        && (pref.getUserPassword().trim()
                        .length() != 0)
                        && !(pref.getUserPassword()
                        .trim().equalsIgnoreCase(""))) {

                    Intent i = new Intent(
                            PreviewMugActivity.this,
                            MyCart_Actitivity.class);
                    i.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,
                            Constant.TYPE_PREVIEW);
                    startActivity(i);
                    Constant.AUTH_KEY = pref.getAuthKey();
                    finish();

                } else {
                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent intent = new Intent(
                            mContext,
                            LoginActivityNew.class);
                    startActivity(intent);
                    finish();

                }
            } catch (Exception e) {

                e.printStackTrace();
            }


        }

    }


}
