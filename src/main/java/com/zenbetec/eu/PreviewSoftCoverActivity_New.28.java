package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import com.android.Util.Constant;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		LongPressInterface, Pageindex, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnLongClickListener,
		View.OnDragListener, IDialogListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {


    /**
     * While true, the save callback does not return to the menu.
     */
    private boolean IsProjectSaving=false;
	/**
	 * While true, the save callback neither navigates nor sets the edit flag.
	 */
	private boolean  FROM_ON_STOP = false;
    private ImageView activeEdit;
    private Context mContext;
    private List<PagePojo> list;
    private ProgressDialog mProgressDialog;


    /*
     * Writes the current project state to the database once the save has finished,
     * then dismisses the progress dialog and returns to the menu.
     */
    public class SaveImageInFileBack extends
                                        AsyncTask<String, Void, Void> {


        /**
         * AsyncTask runs this on the UI thread, so the dialog and activity calls below are allowed
         * here.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // A set login flag is cleared and consumes this whole callback: no database write,
                // no dialog dismissal and no navigation happen on that pass.
                if (Constant.FROM_LOGIN)
                    Constant.FROM_LOGIN=false;
                else {
                    // The name comparison ignores case, so a rename that only changes letter case
                    // still takes the update path. Any exception thrown outside the inner try
                    // blocks lands in the outer catch, which also skips dismissing the dialog and
                    // navigating.
                    if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {// IF PROJECT NAME NOT CHANGED

                        if (globalState.getFROM() == (Constant.CREATE_PROJECT)) {
                            try {
                                HashMap<String, Object> map = genrateTempletNew();

                                List<Object> list = new ArrayList<Object>();
                                list.add(map.get("cal"));
                                list.add(map.get("default"));


                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref
                                                .getProjectName(), "1");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (globalState.getFROM() == (Constant.MY_PROJECT)) {
                            try {

                                HashMap<String, Object> map = genrateTempletNew();

                                List<Object> list = new ArrayList<Object>();
                                list.add(map.get("cal"));
                                list.add(map.get("default"));

                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref
                                                .getProjectName(), "1");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The saved page index is reset only for MY_PROJECT and confirmed
                            // orders, never for CREATE_PROJECT.
                            pref.saveCurrentIndex(0);
                        } else if (globalState.getFROM() == (Constant.ORDER_PROJECT) && BaseActivity.myOrderNameConfirmstion) {
                            try {

                                HashMap<String, Object> map = genrateTempletNew();

                                List<Object> list = new ArrayList<Object>();
                                list.add(map.get("cal"));
                                list.add(map.get("default"));

                                updateAndInsertDB(list, Constant.UPDATE, 0, 0, "", "", pref
                                                .getProjectName(), "1");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            pref.saveCurrentIndex(0);
                        } else if (globalState.getFROM() == (Constant.ORDER_PROJECT)) {
                            // An available name in the ordered table gets a new row with page and
                            // product details; otherwise the existing row is updated.
                            if (dataBase.checkForNameAvailabilityinOredered(pref
                                    .getProjectName())) {

                                int pages = 0;
                                pages = globalState
                                        .getPageCount();
                                // This branch and the one at 168 have no inner try, so a failure
                                // here ends the callback through the outer catch.
                                HashMap<String, Object> map = genrateTempletNew();

                                List<Object> list = new ArrayList<Object>();
                                // For INSERT the project name leads the list, before the two
                                // template entries; UPDATE lists hold only the two template
                                // entries in this order.
                                list.add(pref.getProjectName());
                                list.add(map.get("cal"));
                                list.add(map.get("default"));
                                updateAndInsertDB(list,
                                        Constant.INSERT, pages,
                                        globalState
                                                .getPerPageCount(),
                                        productListDetailBean
                                                .getProductID(), pref
                                                .getLayoutName(), pref
                                                .getProjectName(), "1");


                            } else {
                                try {
                                    HashMap<String, Object> map = genrateTempletNew();



                                    List<Object> list = new ArrayList<Object>();
                                    list.add(map.get("cal"));
                                    list.add(map.get("default"));
                                    updateAndInsertDB(list,
                                            Constant.UPDATE, 0, 0, "",
                                            "", pref.getProjectName(), "1");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                    } else if (!old_projectName.equalsIgnoreCase(pref
                            .getProjectName())) {

                        if (dataBase.checkForNameAvailabilityinOredered(pref
                                .getProjectName())) {
                            int pages = 0;
                            if (globalState.getProductListDetailBean()
                                    .getPreview().equalsIgnoreCase("SOFTBOOK-")) {
                                pages = globalState
                                        .getPageCount() + 2;
                            } else {
                                pages = globalState
                                        .getPageCount();
                            }

                            HashMap<String, Object> map = genrateTempletNew();

                            List<Object> list = new ArrayList<Object>();
                            list.add(pref.getProjectName());

                            list.add(map.get("cal"));
                            list.add(map.get("default"));


                            updateAndInsertDB(list, Constant.INSERT,
                                    pages, globalState
                                            .getPerPageCount(),
                                    productListDetailBean.getProductID(),
                                    pref.getLayoutName(), pref
                                            .getProjectName(), "1");
                        } else {
                            try {
                                HashMap<String, Object> map = genrateTempletNew();




                                List<Object> list = new ArrayList<Object>();
                                list.add(map.get("cal"));
                                list.add(map.get("default"));



                                updateAndInsertDB(list, Constant.UPDATE, 0, 0,
                                        "", "", pref.getProjectName(), "1");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The dialog calls are guarded so that a failure to close it still lets
                    // navigation run.
                    try {
                        mProgressDialog.dismiss();
                        mProgressDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // All three origins lead to the same menu screen; any other origin value stays
                    // on this screen.
                    if (FROM_ON_STOP==false) {
                        if (globalState.getFROM() == (Constant.CREATE_PROJECT) && IsProjectSaving==false) {
                                Intent  intent = new Intent(mContext, MenuActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
                        } else if (globalState.getFROM() == (Constant.MY_PROJECT) && IsProjectSaving==false) {
                                Intent  intent = new Intent(mContext, MenuActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
                        } else if (globalState.getFROM() == (Constant.ORDER_PROJECT) && IsProjectSaving==false) {
                                Intent  intent = new Intent(mContext, MenuActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
                        }

                        // A visibility of 0 is View.VISIBLE, so the edit flag is set only while
                        // the edit icon is shown.
                        if (activeEdit.getVisibility() == 0) {
                            isEdit = true;
                        }

                    }
                }
            } catch (Exception e) {
                // Every failure is only logged; the user gets no error and no navigation.
                e.printStackTrace();
            }
        }
    }

}
