package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Handler;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, IDialogListener, LongPressInterface,
        Pageindex, AddPhotosInterface, View.OnDragListener, View.OnLongClickListener, QuickBookInterface, OnTaskCompleted,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
        PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

    private List<PagePojo> list;
    private int pageWidth = 0, pageHeight = 0;

    private String PROJECT_TABLE = "Project_Table";
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private List<PagePojo> coverArrayList;
    private TravelAdapter tadapter;

    /**
     * Does no background work. The cover bitmaps are built in onPostExecute on the main thread.
     */
    public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Each cover is half the spread wide, e.g. spreadW 2000 gives covers 1000 wide and
                // spreadH tall, from page 0 here and page 1 for the back.
                front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39,true);

                // With only one page, back_hcover_img keeps whatever value it already had.
                if (elementPojo.getPagePojo().size() > 1) {
                    back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105,true);
                }

                tadapter.notifyDataSetChanged();
                // The dialog closes 500 ms after the adapter refresh, while
                // checkForResolutionShowAlert runs right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog may never have been created or may already be
                                    // closed, so it is checked before it is dismissed.
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, 500);
                checkForResolutionShowAlert();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }
    }

    /**
     * Shows a blocking progress dialog, saves every placed image of the project in the background,
     * then on the main thread stores the generated template and closes the dialog.
     */
    public class SaveProjectOnStart extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is shared with the other tasks and is created only once, then reused.
                if (mProgressDialog == null)
                    mProgressDialog = new ProgressDialog(mContext);
                // Neither the back button nor an outside touch can close the dialog while the save
                // runs.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog
                        .setMessage(utility.getString(
                                        Constant.Loading_savingproject, pref.getCheckedRadioButtonName(PreviewActivity.this)
                        ));
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseManager.getInstance().openDatabase();
                SQLiteStatement stmt = db
                        .compileStatement("INSERT INTO " + PROJECT_TABLE
                                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
                // All image rows go into one transaction, so they are committed together by the
                // single commit below.
                db.beginTransaction();

                // Rows are written in a fixed order: even pages, then odd pages, then element
                // pages. Each image on each page gets one row with the same project name, preview,
                // DPI and product code.
                for (int i = 0; i < evenArrayList.size(); i++) {
                    for (int j = 0; j < evenArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo eo = evenArrayList.get(i).getPagePojo().getImagePojo().get(j);
                        String source = eo.getSource();
                        prepareStatment(stmt, pref.getProjectName(),
                                source, eo.getOriginalImageUrl(), eo.getFromWhere(), eo.getAlbumName(),
                                eo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(),
                                eo.getHolderWidthCompression(), eo
                                        .getHolderHeightCompression(), globalState.getProductListDetailBean().getOutputDPI(),
                                globalState.getProductListDetailBean().getProductCode());
                    }
                }

                for (int i = 0; i < oodArrayList.size(); i++) {
                    for (int j = 0; j < oodArrayList.get(i).getPagePojo().getImagePojo().size(); j++) {
                        ImagePojo oo = oodArrayList.get(i).getPagePojo().getImagePojo().get(j);
                        String source = oo.getSource();
                        prepareStatment(stmt, pref.getProjectName(),
                                source, oo.getOriginalImageUrl(), oo.getFromWhere(), oo.getAlbumName(),
                                oo.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                oo.getHolderWidthCompression(),
                                oo.getHolderHeightCompression(), globalState.getProductListDetailBean().getOutputDPI(),
                                globalState.getProductListDetailBean().getProductCode());
                    }
                }

                for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
                    for (int j = 0; j < elementPojo.getPagePojo().get(i).getImagePojo().size(); j++) {
                        ImagePojo ele = elementPojo.getPagePojo().get(i).getImagePojo().get(j);
                        String source = ele.getSource();
                        // For a new project, photo placeholders take the source of the matching cover page's last image
                        if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                            if (ele.getSource().contains("PHOTO")) {
                                // Every pass overwrites source, so the last image of the cover
                                // page wins. If that page has no images, the element keeps its own
                                // source. Index i must exist in coverArrayList for every element
                                // page; otherwise the exception is caught below and the batch is
                                // never marked successful.
                                for (int k = 0; k < coverArrayList.get(i).getImagePojo().size(); k++) {
                                    source = coverArrayList.get(i).getImagePojo().get(k).getSource();
                                }
                            }
                        }
                        prepareStatment(stmt, pref.getProjectName(),
                                source, ele.getOriginalImageUrl(), ele.getFromWhere(), ele.getAlbumName(),
                                ele.getOriginalImageName(),
                                globalState.getProductListDetailBean().getPreview(),
                                ele.getHolderWidthCompression(),
                                ele.getHolderHeightCompression(), globalState.getProductListDetailBean().getOutputDPI(),
                                globalState.getProductListDetailBean().getProductCode());
                    }
                }
                // Marks the batch for commit. Without this, endTransaction rolls back every row
                // inserted above.
                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } finally {
                // Runs on success and on failure, so each openDatabase above is matched by a
                // closeDatabase.
                DatabaseManager.getInstance().closeDatabase();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                HashMap<String, PagePojo> map = genrateTempletNew(pageWidth, pageHeight);
                int defaultTempletPosition = 1;
                List<Object> mtList = new ArrayList<Object>();
                mtList.add(pref.getProjectName());
                // A key missing from the map puts null at that position in the list.
                mtList.add(map.get("cal"));
                mtList.add(map.get("default"));
                updateAndInsertDB(mtList, Constant.INSERT,
                        globalState.getPageCount(),
                        globalState.getPerPageCount(),
                        productListDetailBean.getProductID(),
                        pref.getLayoutName(),
                        pref.getProjectName(), defaultTempletPosition + "");
                checkForResolutionShowAlert();
            } catch (Exception e) {
                Utility.logException(e);
                e.printStackTrace();
            } finally {
                // In finally, so the dialog closes even when the template insert throws.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog.cancel();
                }
            }
        }
    }

    public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (mProgressDialog == null)
                    mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog
                        .setMessage(utility.getString(
                                        Constant.Loading_savingproject, pref
                                                .getCheckedRadioButtonName(PreviewActivity.this)
                        ));
                mProgressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            return null;
        }
    }

}
