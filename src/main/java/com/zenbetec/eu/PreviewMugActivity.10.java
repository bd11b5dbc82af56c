package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreviewMugActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener, View.OnDragListener, View.OnLongClickListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    private List<PagePojo> list;
    private Context mContext;
    private ProgressDialog mProgressDialog;
    Gson gson = new Gson();

    /**
     * Copies page 0's edited images and selected backgrounds under a new project name given as the
     * first parameter.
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
                // Read before saveProjectName below overwrites it. This is the only point where
                // the previous project's name is still available.
                String oldFolderName = pref.getProjectName();
                dataBase.insertProjectDetailOrderProjectInZoomFactor(oldFolderName, Constant.DUMMY_FOLDER);

                // The project name is switched here, so every later getProjectName() call in this
                // task, including the .Edited path and the background save, refers to the new
                // project named by params[0].
                pref.saveProjectName(params[0]);

                // Save selected backgrounds
                List<BackgroundPojo> bgPagePojoList = new ArrayList<BackgroundPojo>();
                // This local shadows the activity's list field. It is what gets saved at the end
                // of the task.
                List<BackgroundPojo> list = utility.getSelectedBGImagesList(bgPagePojoList, evenArrayList.get(0).getPagePojo().getBackGroundPojo());


                for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

                    ImagePojo imagePojo = (ImagePojo) evenArrayList.get(0).getPagePojo().getImagePojo().get(i);
                    String randomName = imagePojo.getSource();

                    String imgUrl = imagePojo.getOriginalImageUrl();

                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                        imgUrl = imagePojo.getEditedImageUrl();
                    } else
                        imgUrl = imagePojo.getOriginalImageUrl();
                    StringBuffer fileEditName = new StringBuffer();


                    String tmpImgPath = imgUrl;

                    if (imgUrl != null && imgUrl.length() > 0) {
                        // Only images whose chosen path lies in a .Edited folder are re-decoded
                        // and copied into the new project. All other images keep their current
                        // URL.
                        if (imgUrl.contains(".Edited")) {
                            boolean fileExit = false;
                            final String originalImage = imagePojo.getOriginalImageUrl();
                            // Fall back to the original image when the edited file is missing
                            try {
                                File file = null;
                                if (tmpImgPath.contains("file"))
                                    file = new File(tmpImgPath.substring(6));
                                else
                                    file = new File(tmpImgPath);
                                fileExit = file.exists();
                                // If the existence check throws, tmpImgPath stays on the edited
                                // path and decoding is still attempted.
                                if (!fileExit) tmpImgPath = originalImage;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (tmpImgPath.contains("file"))
                                tmpImgPath = tmpImgPath.substring(6);
                            Bitmap bm = null;
                            try {
                                bm = BitmapFactory.decodeFile(tmpImgPath);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                bm = BitmapFactory.decodeFile(tmpImgPath, options);
                                System.gc();
                                Utility.logException(e);
                            }
                            fileEditName.append("/PrintShop-SK/").append(pref.getProjectName()).append("/.Edited/").append(randomName);
                            final String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + fileEditName;
                            // The model now points at the copy under the new project name, before
                            // that copy is written.
                            imagePojo.setImage_url("file:///" + folderPath);
                            evenArrayList.get(0).getPagePojo().getImagePojo().set(i, imagePojo);

                            // bm is null if both decodes failed.
                            utility.saveImageOriginalEdited(mContext, bm,
                                    randomName,
                                    pref.getProjectName());
                        }
                    }
                }

                // Save selected backgrounds
                utility.saveSelectedBGImagesToDB(Float.valueOf(productListDetailBean.getWidth()), Float.valueOf(productListDetailBean.getHeight()), list, pref.getProjectName(), dataBase);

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
     * Inserts one project-table row per image on page 0, then builds the template and stores it on
     * the UI thread.
     */
    public class SaveProjectOnStart extends AsyncTask<String, Void, Void> {

        String oldFolderName;

        @Override
        protected void onPreExecute() {
            try {
                // Shows the dialog only if it is not already showing, so it does not re-show one
                // that is already up.
                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                    mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                    mProgressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                oldFolderName = pref.getProjectName();
                for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {


                    ImagePojo imagePojo = (ImagePojo) evenArrayList.get(0).getPagePojo().getImagePojo().get(i);
                    String randomName = imagePojo.getSource();
                    String imgUrl = imagePojo.getOriginalImageUrl();
                    // The edited URL wins when it is non-empty. Otherwise the original URL is
                    // stored.
                    if (imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
                        imgUrl = imagePojo.getEditedImageUrl();
                    } else
                        imgUrl = imagePojo.getOriginalImageUrl();


                    // The same photo list is serialized on every pass and stored with each row.
                    String addPhotoList = gson.toJson(globalState.getAddPhotoIteList());

                    dataBase.insertDataInProjectTable(pref.getProjectName(), randomName, imgUrl, imagePojo.getFromWhere(), imagePojo.getAlbumName(), imagePojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), imagePojo.getOrginalWidth(), imagePojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0", globalState.getProductListDetailBean().getProductCode(), "false", addPhotoList);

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
                Map<String, Object> map = genrateTempletNew();
                List<Object> listbean = new ArrayList<Object>();


                // The entries are positional: project name, then the "cal" template, then the
                // "default" template.
                listbean.add(pref.getProjectName());
                listbean.add(map.get("cal"));
                listbean.add(map.get("default"));

                updateAndInsertDB(listbean, Constant.INSERT, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1", utility.getJsonOfBgImages());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {

                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
