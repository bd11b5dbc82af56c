package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.flipviewtransition.FlipListener;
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

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface,View.OnLongClickListener,IDialogListener,
		View.OnDragListener,ViewPager.OnPageChangeListener,PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {


    private Context mContext;

    private List<PagePojo> list;

    private boolean FROM_ON_STOP, IsProjectSaving;

    private ProgressDialog mProgressDialog;

    Gson gson;

    Type list1;
    /**
     * Saves the project in the background under the name passed as the first argument. It rewrites
     * paths from the dummy folder to the project folder and writes one project-table row per
     * placed image and the backgrounds. After that it updates or inserts the template and returns
     * to the menu.
     */
    private class SaveImageInFileBack extends AsyncTask<String, Void, Void> {
        String oldFolderName;

        @Override
        protected void onPreExecute() {
            try {
                // Reuses one dialog across saves.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                // Failures here are swallowed so the background save still runs without a dialog.
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // After login nothing is written; onPostExecute only clears the flag.
            if (Constant.FROM_LOGIN)
                return null;
            try {
                // The ordered-project folder is renamed to the new name, so oldFolderName already
                // equals it. This makes onPostExecute take the same-name branch.
                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                    utility.renameSdCardFolder(pref.getProjectName(), arg0[0], dataBase);
                    utility.renamePhotoRepositoryImageName(globalState.getAddPhotoIteList(), arg0[0]);
                    oldFolderName = arg0[0];
                } else {
                    oldFolderName = pref.getProjectName();
                    // Re-saving under the same name deletes this product's existing rows first, so
                    // the inserts below do not duplicate them.
                    if (pref.getProjectName().equalsIgnoreCase(arg0[0])) {
                        dataBase.deleteFromProjectTable(oldFolderName, globalState.getProductListDetailBean()
                                .getProductCode());
                    }
                }
                // Stored before the loop because every dummy-folder replacement below reads the
                // new name back from the preferences.
                pref.saveProjectName(arg0[0]);

                List<String> selectedImgList = new ArrayList<String>();
                List<BackgroundPojo> backGroundList = new ArrayList<BackgroundPojo>();
                // Backgrounds come from the first page only.
                backGroundList = utility.getSelectedBGImagesList(backGroundList, evenArrayList.get(0).getPagePojo()
                        .getBackGroundPojo());
                boolean isBreak = false;
                for (int j = 0; j < evenArrayList.size(); j++) {
                    for (int i = 0; i < evenArrayList.get(j).getPagePojo().getImagePojo().size(); i++) {
                        ImagePojo iPojo = evenArrayList.get(j).getPagePojo().getImagePojo().get(i);
                        if (iPojo.getImage_url() != null) {
                            String orginalImgName = iPojo.getSource();
                            String originalImgPath = null;
                            if (iPojo.getEditedImageUrl() != null && iPojo.getEditedImageUrl().length() != 0
                                    && !iPojo.getEditedImageUrl().equalsIgnoreCase("")) {
                                originalImgPath = iPojo.getEditedImageUrl();
                            } else {
                                originalImgPath = iPojo.getOriginalImageUrl();
                            }
                            if(iPojo.getCropBean()!=null && iPojo.getCropBean().getCropPath()!=null){
                                String path=iPojo.getCropBean().getCropPath();
                                if(path.contains(Constant.DUMMY_FOLDER)){
                                    String newPath= path.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    iPojo.getCropBean().setCropPath(newPath);
                                }
                            }

                            // This runs inside the image loop, but after the first replacement the
                            // path no longer holds the dummy folder. Later passes then change
                            // nothing. It never runs if no image has a URL.
                            if(backGroundList!=null && backGroundList.size()>0)
                            {
                                if (backGroundList.get(0).getScaledSource().contains(Constant.DUMMY_FOLDER)) {
                                    String oldPath=backGroundList.get(0).getScaledSource();
                                    if(oldPath.contains(Constant.DUMMY_FOLDER)){
                                        String newPath= oldPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                        backGroundList.get(0).setScaledSource(newPath);
                                        evenArrayList.get(0).getPagePojo().setBackGroundPojo(backGroundList);
                                    }

                                }
                            }

                            if (originalImgPath != null && originalImgPath.contains(".Edited")) {
                                if(originalImgPath.contains(Constant.DUMMY_FOLDER)){
                                    originalImgPath=originalImgPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                                    iPojo.setImage_url(originalImgPath);
                                    evenArrayList.get(j).getPagePojo().getImagePojo().set(i, iPojo);
                                }
                                String tempPath = iPojo.getOriginalImageUrl();
                                try {
                                    File egfile = null;
                                    // Drops the first six characters, e.g. "file:/sdcard/a.jpg"
                                    // becomes "/sdcard/a.jpg".
                                    if (originalImgPath.contains("file")) {
                                        egfile = new File(originalImgPath.substring(6));
                                    } else {
                                        egfile = new File(originalImgPath);
                                    }
                                    // If the edited file is gone, the original image path is used
                                    // instead.
                                    if (egfile.exists()) {
                                        tempPath = originalImgPath;
                                    }
                                    originalImgPath = tempPath;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // When the name changed, the edited bitmap is written again into
                                // the new project folder, and the image points at that copy.
                                if (!pref.getProjectName().equalsIgnoreCase(oldFolderName)) {
                                    Bitmap bitmap = null;
                                    String decodePath = originalImgPath;
                                    if (originalImgPath.contains("file")) {
                                        decodePath = originalImgPath.substring(6);
                                    }
                                    try {
                                        bitmap = BitmapFactory.decodeFile(decodePath);
                                    } catch (OutOfMemoryError e) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 2;
                                        bitmap = BitmapFactory.decodeFile(decodePath, options);
                                        System.gc();
                                        Utility.logException(e);
                                    }
                                    String savedPath = utility.saveImageOriginalEdited(mContext, bitmap,
                                            orginalImgName, pref.getProjectName());
                                    iPojo.setImage_url(savedPath);
                                    iPojo.setEditedImageUrl(savedPath);
                                }
                            }
                            selectedImgList.add(originalImgPath);

                            // The whole photo list as JSON is stored with every row.
                            String check = gson.toJson(globalState.getAddPhotoIteList());
                            String typeSignature = "false";
                            // The signature flag is only ever "true" for single cards.
                            if (productTypes.equals("CARD-SINGLE") && iPojo.getTypeInternal()!=null && iPojo.getTypeInternal().equals("image_signature")) {
                                typeSignature = "true";
                            }
                            // A cropped image is stored with its crop path rather than the edited
                            // or original path.
                            if (iPojo.isCroped() != null && iPojo.isCroped().equalsIgnoreCase("true") && iPojo.getCropBean()!=null&& iPojo.getCropBean().getCropPath()!=null) {
                                originalImgPath = iPojo.getCropBean().getCropPath();
                            } if(originalImgPath.contains(Constant.DUMMY_FOLDER)){
                                originalImgPath= originalImgPath.replace(Constant.DUMMY_FOLDER, pref.getProjectName());
                            }
                            Log.e("cm width ", iPojo.getOrginalWidth() + "");
                            Log.e("cm height ", iPojo.getOrginalHeight() + "");
                            dataBase.insertDataInProjectTable(pref.getProjectName(), orginalImgName, originalImgPath,
                                    iPojo.getFromWhere(), iPojo.getAlbumName(), iPojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(), iPojo.getOrginalWidth(),
                                    iPojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(),
                                    "0", globalState.getProductListDetailBean().getProductCode(), typeSignature,check);
                        }
                        // For single cards, stop after the last image of the second page
                        if (productTypes.equals("CARD-SINGLE")) {
                            // Only pages 0 and 1 are saved for single cards. With a count of 3,
                            // the flag is set at i == 2 on page 1. The inner loop still finishes
                            // that page, and the flag only stops later pages.
                            int imageCount = getPCImageCount() - 1;
                            if (j == 1 && i == imageCount) {
                                isBreak = true;
                            }
                        }
                    }
                    if (isBreak)
                        break;
                }

                // Backgrounds are saved after all image rows, under the new project name.
                utility.saveSelectedBGImagesToDB(book_width, book_hight, backGroundList, pref.getProjectName(),
                        dataBase);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Resets the flag so the next save runs normally.
                if (Constant.FROM_LOGIN) {
                    Constant.FROM_LOGIN = false;
                } else {
                    // Equal names mean an ordered project or a re-save under the same name.
                    // Different names mean a new name outside the ordered flow.
                    if (oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
                        // Canvas and my-project saves only update the template row.
                        if (globalState.getFROM() == Constant.CANVAS) {

                            try {
                                Map<String, Object> postDataMap = genrateTempletNew();
                                List<Object> list = new ArrayList<Object>();
                                list.add(postDataMap.get("cal"));
                                list.add(postDataMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(),"1",utility.getJsonOfBgImages());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                            try {
                                Map<String, Object> postDataMap = genrateTempletNew();
                                List<Object> list = new ArrayList<Object>();
                                list.add(postDataMap.get("cal"));
                                list.add(postDataMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(),"1",utility.getJsonOfBgImages());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                            // An available name gets a new row whose list starts with the project
                            // name. Otherwise the existing row is updated.
                            if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                                Map<String, Object> postDataMap = genrateTempletNew();
                                List<Object> list = new ArrayList<Object>();
                                list.add(pref.getProjectName());
                                list.add(postDataMap.get("cal"));
                                list.add(postDataMap.get("default"));
                                updateAndInsertDB(list, Constant.INSERT, 1, 1,
                                        productListDetailBean.getProductID(), pref.getLayoutName(),
                                        pref.getProjectName(),"1",utility.getJsonOfBgImages());
                            } else {
                                Map<String, Object> postDataMap = genrateTempletNew();
                                List<Object> list = new ArrayList<Object>();
                                list.add(postDataMap.get("cal"));
                                list.add(postDataMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "",
                                        pref.getProjectName().trim(),"1",utility.getJsonOfBgImages());
                            }

                        }
                    } else if (!oldFolderName.equalsIgnoreCase(pref.getProjectName())) {
                        if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {
                            Map<String, Object> postDataMap = genrateTempletNew();
                            List<Object> list = new ArrayList<Object>();
                            list.add(pref.getProjectName());
                            list.add(postDataMap.get("cal"));
                            list.add(postDataMap.get("default"));
                            updateAndInsertDB(list, Constant.INSERT, 1, 1,
                                    productListDetailBean.getProductID(), pref.getLayoutName(),
                                    pref.getProjectName(),"1",utility.getJsonOfBgImages());
                        } else {
                            Map<String, Object> postDataMap = genrateTempletNew();
                            List<Object> list = new ArrayList<Object>();
                            list.add(postDataMap.get("cal"));
                            list.add(postDataMap.get("default"));
                            updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName().trim(),"1",utility.getJsonOfBgImages());
                        }
                    }

                    // Dismissed only here, after the database work, so the dialog covers the whole
                    // save.
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog.cancel();
                        }
                    }

                    // Cleared once the templates are written, so the next canvas starts with no
                    // backgrounds.
                    globalState.setBgImages(null);
                    // Returns to the menu only when the save was not triggered from onStop and the
                    // project is not being saved.
                    if (!FROM_ON_STOP) {
                        if (globalState.getFROM() == Constant.CANVAS && !IsProjectSaving) {
                            Intent intent = new Intent(mContext, MenuActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                        } else if (globalState.getFROM() == Constant.MY_PROJECT && !IsProjectSaving) {
                            Intent intent = new Intent(mContext, MenuActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT && !IsProjectSaving) {
                            Intent intent = new Intent(mContext, MenuActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
