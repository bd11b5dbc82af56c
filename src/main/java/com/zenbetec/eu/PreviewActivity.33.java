package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.Utility;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
                                                           IpostionListnuer,
                                                           IChangeListener,
                                                           ICurrentPageIndexListener,
                                                           IDialogListener,
                                                           LongPressInterface,
                                                           Pageindex,
                                                           AddPhotosInterface,
                                                           View.OnDragListener,
                                                           View.OnLongClickListener,
                                                           QuickBookInterface,
                                                           OnTaskCompleted,
                                                           PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
                                                           AddBackgroundsInterface,
                                                           PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {


    /**
     * Static, so the value outlives this activity. It is reset to 0 when a save renames the
     * project.
     */
    public static int flipIndex;
    private boolean FROM_ON_STOP;
    private String old_projectName;
    private int pageWidth = 0, pageHeight = 0;
    private DisplayMetrics metrics;
    private ProgressDialog mProgressDialog;
    private List<PagePojo> list;
    private Context mContext;
    private boolean IsProjectSaving = false;
    private String PROJECT_TABLE = "Project_Table";
    public static Boolean backWard_flag = false;
    public static Boolean forward_flag = false;
    Type list1;

    /**
     * On completion, writes the current page template to the database, then returns to
     * MenuActivity unless IsProjectSaving or FROM_ON_STOP is set.
     */
    public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // FROM_LOGIN is one-shot: it is cleared and everything else is skipped, including
                // the dialog dismissal and navigation.
                if (Constant.FROM_LOGIN) {
                    Constant.FROM_LOGIN = false;
                } else {
                    // A null old_projectName throws here. The outer catch logs it, and no database
                    // write or navigation follows.
                    if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {
                        if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                            try {
                                HashMap<String, Object> hashMap = null;
                                // A missing "cal" or "default" key adds null to the list, since
                                // HashMap.get returns null.
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                            try {
                                HashMap<String, Object> hashMap = null;
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even if the update failed, since each exception is caught
                            // above.
                            pref.saveCurrentIndex(0);
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                            // When checkForNameAvailabilityinOredered returns true, a new row is
                            // inserted with the project name ahead of the two template entries.
                            // Otherwise the existing row is updated with only "cal" and "default".
                            if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {

                                HashMap<String, Object> hashMap = null;
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(pref.getProjectName());
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                // The insert passes the page counts, product ID and layout name.
                                // The update branches pass zeros and empty strings instead.
                                updateAndInsertDB(list, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(), productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
                                //insert into order project database
                            } else {
                                try {
                                    HashMap<String, Object> hashMap = null;
                                    hashMap = genrateTempletNew(pageWidth, pageHeight);
                                    List<Object> list = new ArrayList<Object>();
                                    list.add(hashMap.get("cal"));
                                    list.add(hashMap.get("default"));
                                    updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (!old_projectName.equalsIgnoreCase(pref.getProjectName())) {
                        if (dataBase.checkForNameAvailabilityinOredered(pref.getProjectName())) {

                            HashMap<String, Object> hashMap = null;
                            hashMap = genrateTempletNew(pageWidth, pageHeight);
                            List<Object> list = new ArrayList<Object>();
                            list.add(pref.getProjectName());
                            list.add(hashMap.get("cal"));
                            list.add(hashMap.get("default"));
                            updateAndInsertDB(list, Constant.INSERT, globalState.getPageCount(), globalState.getPerPageCount(), productListDetailBean.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
                            //insert into order project database
                        } else {
                            try {
                                HashMap<String, Object> hashMap = null;
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The dialog may never have been created in this task. The catch keeps a null
                    // dialog from skipping the navigation below.
                    try {
                        mProgressDialog.dismiss();
                        mProgressDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // When FROM_ON_STOP is set, no screen is started and isEdit is not changed.
                    if (!FROM_ON_STOP) {
                        // The three sources open MenuActivity the same way. While IsProjectSaving
                        // is true, or for any other source, the activity stays and isEdit is set
                        // to true.
                        if (globalState.getFROM() == Constant.CREATE_PROJECT &&!IsProjectSaving) {
                            Intent mIntent = new Intent(mContext, MenuActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.enter_from_left,
                                    R.anim.exit_to_right);
                        } else if (globalState.getFROM() == Constant.MY_PROJECT &&!IsProjectSaving) {
                            Intent mIntent = new Intent(mContext, MenuActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.enter_from_left,
                                    R.anim.exit_to_right);
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT &&!IsProjectSaving) {
                            Intent mIntent = new Intent(mContext, MenuActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.enter_from_left,
                                    R.anim.exit_to_right);
                        }else{
                            isEdit = true;
                        }
                    }
                }
            } catch (Exception e) {
                Utility.logException(e);
                e.printStackTrace();
            }

        }

    }

    /**
     * Saves the project images and records, then opens the wizard screen.
     */
    public class SaveImageInFileAtWizBack extends AsyncTask<String, Void, Void> {
        /**
         * Both are set in doInBackground and read in onPostExecute, which runs after it on the
         * main thread.
         */
        String oldFolderName;
        String newFolderName;

        @Override
        protected void onPreExecute() {

            try {
                // The dialog is created once and reused by later save tasks, which only reset its
                // message and show it again.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }

                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
                Utility.logException(e1);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {

                // Cleared before saving starts. SaveImageInFileBack sets it back to true when it
                // keeps the editor open.
                isEdit = false;
                // oldFolderName is read before the rename takes effect. params[0] carries the new
                // name and must be present, otherwise the outer catch logs the error and nothing
                // is saved.
                oldFolderName = pref.getProjectName();
                newFolderName = params[0];
                // Half the spread width gives one page: a 2400-pixel spread renders a 1200-pixel
                // cover.
                front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0,
                        true, 39, true);

                // For sources other than ORDER_PROJECT the old rows are deleted before
                // reinserting, so a repeated save does not duplicate them. Ordered projects
                // neither delete nor insert rows here.
                if (globalState.getFROM() != Constant.ORDER_PROJECT)
                    dataBase.deleteFromProjectTable(oldFolderName, globalState.getProductListDetailBean().getProductCode());

                List<String> bgImageList = new ArrayList<String>();

                SQLiteDatabase mSqLiteDatabase = DatabaseManager.getInstance().openDatabase();
                // The fifteen placeholders must match the column count of Project_Table. A
                // mismatch makes compileStatement fail, and nothing below it runs.
                String sqlValues = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
                String sqlQuery = "INSERT INTO " + PROJECT_TABLE + " VALUES (" + sqlValues + ");";
                SQLiteStatement sqLiteStatement = mSqLiteDatabase.compileStatement(sqlQuery);
                // Rows from all three page groups go into this one transaction. Nothing is
                // committed before the last group is written.
                mSqLiteDatabase.beginTransaction();
                String sourceFile, originalFile;
                int fromWhere;
                String holderWidthCompression, holderHeightCompression;

                for (int i = 0; i < evenArrayList.size(); i++) {
                    bgImageList = utility.getSelectedBGImagesList(bgImageList, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
                    for (int j = 0; j < evenArrayList.get(i).getPagePojo()
                            .getImagePojo().size(); j++) {

                        ImagePojo imagePojo = (ImagePojo) evenArrayList.get(i).getPagePojo()
                                .getImagePojo().get(j);
                        sourceFile = imagePojo.getSource();
                        originalFile = imagePojo.getOriginalImageUrl();

                        String file ="";
                        // The test is contains, not a prefix check, and exactly six characters are
                        // dropped. "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg", and any path that
                        // merely contains "file" also loses its first six characters.
                        if(originalFile.contains("file")){
                            file= originalFile.substring(6);
                        }else{
                            file= originalFile;
                        }

                        Bitmap originalbitmap = Utility.getCompreesedScaledImage(file, mContext, metrics);
                        utility.saveImage(mContext, originalbitmap, sourceFile, newFolderName);

                        if (globalState.getFROM() != Constant.ORDER_PROJECT) {
                            fromWhere = imagePojo.getFromWhere();
                            String albumName = imagePojo.getAlbumName();
                            String originalImageName = imagePojo.getOriginalImageName();
                            String previewImageName = globalState.getProductListDetailBean().getPreview();

                            holderWidthCompression = imagePojo.getHolderWidthCompression();
                            holderHeightCompression = imagePojo.getHolderHeightCompression();
                            String outputDPI = globalState.getProductListDetailBean().getOutputDPI();
                            String prouductCode = globalState.getProductListDetailBean().getProductCode();
                            // Rows are keyed by pref.getProjectName(), while the image files go to
                            // newFolderName.
                            prepareStatment(sqLiteStatement, pref.getProjectName(), sourceFile,
                                    originalFile, fromWhere, albumName, originalImageName,
                                    previewImageName, holderWidthCompression, holderHeightCompression,
                                    outputDPI, prouductCode);
                        }
                    }
                }


                for (int i = 0; i < oodArrayList.size(); i++) {
                    for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                        // Backgrounds are collected inside the image loop here, so an odd page
                        // without images adds no background, unlike the even loop.
                        bgImageList = utility.getSelectedBGImagesList(bgImageList, oodArrayList.get(i).getPagePojo().getBackGroundPojo());
                        ImagePojo imagePojo = (ImagePojo) oodArrayList.get(i).getPagePojo()
                                .getImagePojo().get(j);
                        sourceFile = imagePojo.getSource();
                        originalFile = imagePojo.getOriginalImageUrl();

                        String file ="";
                        if(originalFile.contains("file")){
                            file= originalFile.substring(6);
                        }else{
                            file= originalFile;
                        }
                        Bitmap originalbitmap = Utility.getCompreesedScaledImage(file, mContext, metrics);
                        utility.saveImage(mContext, originalbitmap, sourceFile, newFolderName);

                        if (globalState.getFROM() != Constant.ORDER_PROJECT) {
                            fromWhere = imagePojo.getFromWhere();
                            String albumName = imagePojo.getAlbumName();
                            String originalImageName = imagePojo.getOriginalImageName();
                            String previewImageName = globalState.getProductListDetailBean().getPreview();

                            holderWidthCompression = imagePojo.getHolderWidthCompression();
                            holderHeightCompression = imagePojo.getHolderHeightCompression();
                            String outputDPI = globalState.getProductListDetailBean().getOutputDPI();
                            String prouductCode = globalState.getProductListDetailBean().getProductCode();
                            prepareStatment(sqLiteStatement, pref.getProjectName(), sourceFile,
                                    originalFile, fromWhere, albumName, originalImageName,
                                    previewImageName, holderWidthCompression, holderHeightCompression,
                                    outputDPI, prouductCode);
                        }
                    }
                }

                String testPhotoPath = "";
                try {
                    for (int j = 0; j < elementPojo.getPagePojo().size(); j++) {

                        bgImageList = utility.getSelectedBGImagesList(bgImageList, ((PagePojo) elementPojo.getPagePojo().get(j)).getBackGroundPojo());

                        for (int i = 0; i < ((PagePojo) elementPojo.getPagePojo().get(j)).getImagePojo().size(); i++) {

                            ImagePojo tempImagePojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(j)).getImagePojo().get(i);
                            sourceFile = tempImagePojo.getSource();

                            // to differentiate between Photo and TestPhoto in
                            // PhotoHolder.
                            if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                // Only for CREATE_PROJECT, a source containing "PHOTO" is replaced
                                // by testPhotoPath, both for the saved file and for the recorded
                                // row.
                                if (sourceFile.contains("PHOTO")) {
                                    sourceFile = testPhotoPath;
                                }
                            }
                            originalFile = "";
                            // Throwable, including OutOfMemoryError from decoding, is caught per
                            // image here. One bad image skips only its file, and its row is still
                            // recorded. The even and odd loops have no such guard, so a failure
                            // there ends the whole background step.
                            try {
                                originalFile = tempImagePojo.getOriginalImageUrl();
                                String file ="";
                                if(originalFile.contains("file")){
                                    file= originalFile.substring(6);
                                }else{
                                    file= originalFile;
                                }
                                Bitmap originalbitmap = Utility.getCompreesedScaledImage(file, mContext, metrics);
                                utility.saveImage(mContext, originalbitmap, sourceFile, newFolderName);
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                            }

                            if (globalState.getFROM() != Constant.ORDER_PROJECT) {
                                fromWhere = tempImagePojo.getFromWhere();
                                String albumName = tempImagePojo.getAlbumName();
                                String originalImageName = tempImagePojo.getOriginalImageName();
                                String previewImageName = globalState.getProductListDetailBean().getPreview();
                                holderWidthCompression = tempImagePojo.getHolderWidthCompression();
                                holderHeightCompression = tempImagePojo.getHolderHeightCompression();
                                String outputDPI = globalState.getProductListDetailBean().getOutputDPI();
                                String prouductCode = globalState.getProductListDetailBean().getProductCode();
                                prepareStatment(sqLiteStatement, pref.getProjectName(), sourceFile,
                                        originalFile, fromWhere, albumName, originalImageName,
                                        previewImageName, holderWidthCompression, holderHeightCompression,
                                        outputDPI, prouductCode);
                            }
                        }
                    }
                    // setTransactionSuccessful only marks the transaction. endTransaction commits
                    // it. Backgrounds are saved afterwards through dataBase, outside this
                    // transaction.
                    mSqLiteDatabase.setTransactionSuccessful();
                    mSqLiteDatabase.endTransaction();
                    utility.saveSelectedBGImagesToDB(book_width, book_hight, bgImageList, pref.getProjectName(), dataBase);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Pairs with openDatabase above and runs even when the last page group throws.
                    DatabaseManager.getInstance().closeDatabase();
                }


                try {
                    // The comparison ignores case, so a rename that only changes case counts as
                    // the same name. On a real rename the static flip state is reset and the
                    // template is written under the old name.
                    if (!oldFolderName.equalsIgnoreCase(newFolderName)) {
                        flipIndex = 0;
                        PreviewActivity.backWard_flag = false;
                        PreviewActivity.forward_flag = false;
                        if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                            HashMap<String, Object> hashMap = null;
                            hashMap = genrateTempletNew(pageWidth, pageHeight);
                            List<Object> list = new ArrayList<Object>();
                            list.add(hashMap.get("cal"));
                            list.add(hashMap.get("default"));
                            updateAndInsertDB(list, Constant.UPDATE, 0, 0,
                                    "", "", oldFolderName, "1");
                        } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                            try {
                                HashMap<String, Object> hashMap = null;
                                hashMap = genrateTempletNew(pageWidth, pageHeight);
                                List<Object> list = new ArrayList<Object>();
                                list.add(hashMap.get("cal"));
                                list.add(hashMap.get("default"));
                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", oldFolderName, "1");
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pref.saveCurrentIndex(0);
                        } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                        }

                    }
                } catch (Exception e) {
                    Utility.logException(e);
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Utility.logException(e);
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

                // Both themes open the same wizard screen. Any other theme value starts nothing,
                // but the index is still reset and this activity still finishes.
                if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
                    Intent mIntent = new Intent(mContext, HFNewWizScreenActivity.class);
                    mIntent.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
                    startActivity(mIntent);
                } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                    Intent mIntent = new Intent(mContext, HFNewWizScreenActivity.class);
                    mIntent.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
                    startActivity(mIntent);
                }
                // Reset on every path that reaches here, so the next session starts at index 0.
                pref.saveCurrentIndex(0);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

        }

    }

    /**
     * Saves an ordered project; shows the saving progress dialog first.
     */
    public class SaveImageInFileOrderedProject extends
            AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                // The same non-cancelable setup as the wizard save, so the user cannot dismiss the
                // dialog while saving runs.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
            super.onPreExecute();
        }

    }
}
