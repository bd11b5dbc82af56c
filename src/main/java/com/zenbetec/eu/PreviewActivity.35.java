package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import com.android.Database.DatabaseManager;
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
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
        IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
        View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
        OnTaskCompleted,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
        AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
    private List<PagePojo> list;
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private int pageWidth = 0, pageHeight = 0;
    private String PROJECT_TABLE = "Project_Table";
    Type list1;

    /**
     * All of this task's work runs in onPostExecute on the main thread. doInBackground does
     * nothing and returns null.
     */
    public class SaveImageInFileOrderedProject extends
            AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // If the name check returns true, a new row is inserted with the project name
                // first in the item list. Otherwise the existing row, found by project name, is
                // updated with only the two template strings.
                boolean name = dataBase
                        .checkForNameAvailabilityinOredered(pref
                                .getProjectName());
                if (name) {
                    HashMap<String, String> genrateNewTemplet = genrateTempletNew(
                            pageWidth, pageHeight);
                    List<Object> item = new ArrayList<Object>();

                    item.add(pref.getProjectName());
                    item.add(genrateNewTemplet.get("cal"));
                    item.add(genrateNewTemplet.get("default"));
                    // An ordered project is inserted with page count 1 and per-page count 1, not
                    // the global counts that SaveImageInFile uses.
                    updateAndInsertDB(item,
                            Constant.INSERT, 1, 1, productListDetailBean
                                    .getProductID(), pref.getLayoutName(),
                            pref.getProjectName(), "0");
                } else {
                    try {
                        HashMap<String, String> genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                        List<Object> item = new ArrayList<Object>();
                        item.add(genrateNewTemplet.get("cal"));
                        item.add(genrateNewTemplet.get("default"));
                        // to update existing page
                        updateAndInsertDB(item,
                                Constant.UPDATE, 0, 0, "", "", pref
                                        .getProjectName(), "0");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                // The Handler is created in onPostExecute, so it is bound to the main looper. The
                // dialog is dismissed and navigation starts about 500 ms after the database write.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // dismiss the progress dialog
                                try {
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                    }

                                    globalState.setFROM(Constant.CREATE_PROJECT);
                                    // A login id or password that is blank after trimming sends
                                    // the user to the login screen. Otherwise the cart opens in
                                    // preview mode.
                                    if (pref.getUserLoginId().trim().length() == 0 ||
                                            pref.getUserLoginId().trim().equalsIgnoreCase("") ||
                                            pref.getUserPassword().trim().length() == 0 ||
                                            pref.getUserPassword().trim().equalsIgnoreCase("")) {
                                        // Both branches set the same page flags and reset the
                                        // saved page index to 0 before finishing this activity.
                                        Constant.pageOpened = 1;
                                        Constant.checkPageOpened = 1;
                                        Constant.fromStart = false;
                                        Intent intent = new Intent(
                                                PreviewActivity.this,
                                                LoginActivityNew.class);
                                        startActivity(intent);
                                        pref.saveCurrentIndex(0);
                                        finish();
                                    } else {
                                        Constant.pageOpened = 1;
                                        Constant.checkPageOpened = 1;
                                        Constant.fromStart = false;
                                        Intent intent = new Intent(
                                                PreviewActivity.this,
                                                MyCart_Actitivity.class);
                                        intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE,Constant.TYPE_PREVIEW);
                                        startActivity(intent);
                                        Constant.AUTH_KEY = pref.getAuthKey();
                                        pref.saveCurrentIndex(0);
                                        finish();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }
    }

    /**
     * Renders the front cover, then writes one Project_Table row per image on every page in a
     * single transaction. onPostExecute then inserts or updates the project template and navigates
     * away.
     */
    public class SaveImageInFile extends AsyncTask<Boolean, Void, Void> {
        @Override
        protected void onPreExecute() {
            try {
                // The dialog is created once and reused on later runs of this task.
                if (mProgressDialog == null)
                    mProgressDialog = new ProgressDialog(mContext);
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

        @Override
        protected Void doInBackground(Boolean... isUpdate) {
            try {
                // isEdit is cleared before the cover bitmap is rendered.
                isEdit = false;
                // The width passed is half the spread width, so the render covers one page of the
                // spread.
                front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0,
                        true, 39, true);
                // execute needs at least one Boolean. If the first is true, the rows for this
                // project name and product code are deleted before the rows are written again. If
                // no argument is passed, indexing throws, the exception is logged and the delete
                // is skipped.
                if (isUpdate[0])
                    dataBase.deleteFromProjectTable(pref.getProjectName(), globalState.getProductListDetailBean().getProductCode());
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            List<String> path = new ArrayList<>();
            List<BackgroundPojo> backgroundlisl = new ArrayList<>();
            try {
                SQLiteDatabase mDB = DatabaseManager.getInstance().openDatabase();
                SQLiteStatement stmt = mDB
                        .compileStatement("INSERT INTO " + PROJECT_TABLE + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
                // Rows from all three page lists commit together when setTransactionSuccessful is
                // called.
                mDB.beginTransaction();
                try {
                    // Pages are walked in a fixed order: even pages, then odd pages, then the
                    // pages of elementPojo. Each image yields exactly one row. Each page's
                    // backgrounds are merged into backgroundlisl.
                    for (int i = 0; i < evenArrayList.size(); i++) {

                        backgroundlisl = utility.getSelectedBGImagesList(backgroundlisl, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
                        for (int j = 0; j < evenArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ImagePojo imagePojo = evenArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j);

                            String realPath = imagePojo.getSource();
                            String wholePath = imagePojo.getOriginalImageUrl();
                            String imagePath = imagePojo.getOriginalImageUrl();

                            // use the edited image when its file exists, else keep the original
                            try {
                                // The edited URL is chosen only when it is non-null and non-empty.
                                // Otherwise the original URL is used.
                                wholePath = imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("") ? imagePojo.getEditedImageUrl() : imagePojo.getOriginalImageUrl();

                                File chkFile = wholePath.contains("file")
                                        ? new File(wholePath.substring(6)) : new File(wholePath);
                                // If the chosen file does not exist, imagePath keeps the original
                                // URL, so a missing edited file falls back to the original.
                                if (chkFile.exists()) {
                                    imagePath = wholePath;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                imagePath = wholePath;
                            }
                            path.add(imagePath);

                            String file_path;

                            file_path = imagePath;
                            // The crop path replaces the file path only when isCroped is "true",
                            // ignoring case, and a crop bean is present. The path list still
                            // receives the uncropped path.
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null)
                                file_path = imagePojo.getCropBean().getCropPath();

                            // The image source goes in as realPath, next to the resolved file
                            // path. Product preview, DPI and code come from the global product
                            // bean and are the same for every row.
                            prepareStatment(stmt, pref.getProjectName(), realPath, file_path,
                                    imagePojo.getFromWhere(), imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getHolderWidthCompression(),
                                    imagePojo.getHolderHeightCompression(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    globalState.getProductListDetailBean().getProductCode());
                        }
                    }
                    // This loop does the same work as the even-page loop, for the odd pages.
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        backgroundlisl = utility.getSelectedBGImagesList(backgroundlisl, oodArrayList.get(i).getPagePojo().getBackGroundPojo());
                        for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                            ImagePojo imagePojo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
                            String realPath = imagePojo.getSource();

                            String wholePath = imagePojo.getOriginalImageUrl();
                            String imagePath = imagePojo.getOriginalImageUrl();

                            try {
                                wholePath = imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("") ? imagePojo.getEditedImageUrl() : imagePojo.getOriginalImageUrl();

                                File chkFile = wholePath.contains("file")
                                        ? new File(wholePath.substring(6)) : new File(wholePath);
                                if (chkFile.exists()) {
                                    imagePath = wholePath;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                imagePath = wholePath;
                            }
                            path.add(imagePath);

                            String file_path;
                            file_path = imagePath;
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null)
                                file_path = imagePojo.getCropBean().getCropPath();

                            prepareStatment(stmt, pref.getProjectName(), realPath, file_path, imagePojo.getFromWhere(),
                                    imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getHolderWidthCompression(),
                                    imagePojo.getHolderHeightCompression(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    globalState.getProductListDetailBean().getProductCode());
                        }
                    }

                    // This loop does the same work for the pages held in elementPojo.
                    for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
                        backgroundlisl = utility.getSelectedBGImagesList(backgroundlisl, elementPojo.getPagePojo().get(i).getBackGroundPojo());
                        for (int j = 0; j < elementPojo.getPagePojo().get(i).getImagePojo().size(); j++) {
                            ImagePojo imagePojo = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
                            String realPath = imagePojo.getSource();
                            imagePojo.getImage_url();

                            String wholePath = imagePojo.getOriginalImageUrl();
                            String imagePath = imagePojo.getOriginalImageUrl();

                            try {
                                wholePath = imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() != 0 && !imagePojo.getEditedImageUrl().equalsIgnoreCase("") ? imagePojo.getEditedImageUrl() : imagePojo.getOriginalImageUrl();

                                File chkFile = wholePath.contains("file")
                                        ? new File(wholePath.substring(6)) : new File(wholePath);
                                if (chkFile.exists()) {
                                    imagePath = wholePath;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                imagePath = wholePath;
                            }
                            path.add(imagePath);

                            String file_path;

                            file_path = imagePath;
                            if (imagePojo.isCroped() != null && imagePojo.isCroped().equalsIgnoreCase("true") && imagePojo.getCropBean() != null)
                                file_path = imagePojo.getCropBean().getCropPath();

                            Log.e("getHolderWidthCompression ", "" + imagePojo.getHolderWidthCompression());
                            Log.e("getHolderHeightCompression ", "" + imagePojo.getHolderHeightCompression());
                            prepareStatment(stmt, pref.getProjectName(), realPath, file_path, imagePojo.getFromWhere(),
                                    imagePojo.getAlbumName(),
                                    imagePojo.getOriginalImageName(),
                                    globalState.getProductListDetailBean().getPreview(),
                                    imagePojo.getHolderWidthCompression(),
                                    imagePojo.getHolderHeightCompression(),
                                    globalState.getProductListDetailBean().getOutputDPI(),
                                    globalState.getProductListDetailBean().getProductCode());
                        }
                    }

                    // Background images are saved only after the image rows have committed, and
                    // through a separate call on dataBase.
                    mDB.setTransactionSuccessful();
                    mDB.endTransaction();

                    utility.saveSelectedBGImagesToDB(book_width, book_hight, backgroundlisl, pref.getProjectName(), dataBase);

                } catch (final Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
                Utility.logException(ex);
            } finally {
                // The database is closed in finally, so the openDatabase at the start of this
                // block is balanced on every exit path.
                DatabaseManager.getInstance().closeDatabase();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                boolean name = dataBase.checkForNameAvailabilityinOredered(pref
                        .getProjectName());

                if (name) {
                    // genrate templet
                    HashMap<String, String> genrateNewTemplet;
                    // A width or height of 0 means the page size was not set. Both values are then
                    // read from the bundle keys "widthofpage" and "heightofpage" and kept in the
                    // fields, so later runs skip this read.
                    if (pageWidth == 0 || pageHeight == 0) {
                        pageWidth = bSaveWidthnHeightOfBook.getInt("widthofpage");
                        pageHeight = bSaveWidthnHeightOfBook.getInt("heightofpage");
                        genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                    } else {
                        genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                    }

                    List<Object> item = new ArrayList<Object>();
                    item.add(pref.getProjectName());
                    item.add(genrateNewTemplet.get("cal"));
                    item.add(genrateNewTemplet.get("default"));
                    // A new project is inserted with the global page and per-page counts and an
                    // empty project name argument. The name itself is already the first item in
                    // the list.
                    updateAndInsertDB(
                            item, Constant.INSERT, globalState
                                    .getPageCount(), globalState
                                    .getPerPageCount(), productListDetailBean
                                    .getProductID(), pref.getLayoutName(), "",
                            "0");
                } else {
                    // genrate templet
                    HashMap<String, String> genrateNewTemplet;
                    if (pageWidth == 0 || pageHeight == 0) {
                        pageWidth = bSaveWidthnHeightOfBook.getInt("widthofpage");
                        pageHeight = bSaveWidthnHeightOfBook.getInt("heightofpage");
                        genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                    } else {
                        genrateNewTemplet = genrateTempletNew(
                                pageWidth, pageHeight);
                    }

                    List<Object> item = new ArrayList<Object>();
                    item.add(genrateNewTemplet.get("cal"));
                    item.add(genrateNewTemplet.get("default"));
                    // The update is keyed by the trimmed project name. The insert branch passes
                    // the name untrimmed inside the item list.
                    updateAndInsertDB(
                            item, Constant.UPDATE, 0, 0, "", "", pref
                                    .getProjectName().trim(), "0");
                }
                // The dialog is dismissed before navigation, whichever branch ran above.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }
                globalState.setFROM(Constant.CREATE_PROJECT);

                Log.e("pageWidth ", "" + pageWidth);
                Log.e("pageHeight ", "" + pageHeight);
                // Blank credentials lead to the login screen. Otherwise the cart opens in preview
                // mode.
                if (pref.getUserLoginId().trim().length() == 0
                        || pref.getUserLoginId().trim().equalsIgnoreCase("")
                        || pref.getUserPassword().trim().length() == 0
                        || pref.getUserPassword().trim().equalsIgnoreCase("")) {
                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent intent = new Intent(PreviewActivity.this, LoginActivityNew.class);
                    // Navigation happens only while BaseActivity.isNanIssue is true. When it is
                    // false, the page flags are still set, but this activity stays open with the
                    // dialog dismissed.
                    if (BaseActivity.isNanIssue) {
                        startActivity(intent);
                        pref.saveCurrentIndex(0);
                        finish();
                    }
                } else {
                    Constant.pageOpened = 1;
                    Constant.checkPageOpened = 1;
                    Constant.fromStart = false;
                    Intent intent = new Intent(PreviewActivity.this, MyCart_Actitivity.class);
                    intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
                    if (BaseActivity.isNanIssue) {
                        startActivity(intent);
                        // The auth key is copied from preferences into Constant before this
                        // activity finishes.
                        Constant.AUTH_KEY = pref.getAuthKey();
                        pref.saveCurrentIndex(0);
                        finish();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }
    }
}
