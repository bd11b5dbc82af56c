package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.LayoutBean;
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
import com.android.parser.XmlParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
        IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
        View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
        OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
        PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

    private Context mContext;

    private ProgressDialog mProgressDialog;

    private List<PagePojo> list;

    Dialog dialog;


    /**
     * Asks whether to save the project before leaving. OK saves it in the background under
     * pref.getProjectName(). Cancel leaves for MenuActivity without saving, and how it leaves
     * depends on globalState.getFROM(). For any other FROM value, Cancel only closes the dialog.
     */
    public void showDialog_SaveProject() {

        try {

            // This local dialog hides the field of the same name, so the listeners below dismiss
            // this instance and never the field.
            Dialog dialog = new Dialog(PreviewActivity.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView btnOK = (TextView) dialog.findViewById(R.id.ok);
            TextView btnMessage = (TextView) dialog.findViewById(R.id.msg);
            // Each label is looked up by its Constant key plus the name from
            // pref.getCheckedRadioButtonName, so all three texts follow the same selection.
            btnMessage.setText(utility.getString(
                    Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
            btnOK.setText(utility.getString(
                    Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
            btnCancel.setText(utility.getString(
                    Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                        Intent intent = new Intent(mContext,
                                MenuActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_left,
                                R.anim.exit_to_right);
                    } else if (globalState.getFROM() == Constant.MY_PROJECT) {


                        // One progress dialog is created lazily and reused on later clicks. The
                        // isShowing check keeps show() from being called on a dialog that is
                        // already visible.
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        try {
                            if (mProgressDialog != null) {
                                if (!mProgressDialog.isShowing()) {
                                    mProgressDialog.setMessage(utility
                                            .getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
                                    mProgressDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This click handler already runs on the UI thread, so runOnUiThread runs
                        // the Runnable at once. The progress dialog is therefore dismissed in the
                        // same call that showed it, before MenuActivity starts.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    mProgressDialog.dismiss();
                                    mProgressDialog.cancel();
                                    Intent intent = new Intent(
                                            mContext,
                                            MenuActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(
                                            R.anim.enter_from_left,
                                            R.anim.exit_to_right);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {


                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                        }
                        try {
                            if (mProgressDialog != null) {
                                if (!mProgressDialog.isShowing()) {
                                    mProgressDialog.setMessage(utility
                                            .getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
                                    mProgressDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {

                                    mProgressDialog.dismiss();
                                    mProgressDialog.cancel();
                                    Intent intent = new Intent(
                                            mContext,
                                            MenuActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(
                                            R.anim.enter_from_left,
                                            R.anim.exit_to_right);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            }
                        });





                    }

                }
            });

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // From API 11 the task goes to the thread pool so the save runs alongside
                        // other AsyncTasks instead of queueing behind them. Older versions only
                        // have execute().
                        if (Build.VERSION.SDK_INT >= 11) {
                            new SaveImageInFileBack().executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
                        } else {

                            new SaveImageInFileBack().execute(pref.getProjectName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            // Shown only after both listeners are attached. Any failure while building the dialog
            // is logged, and no dialog appears.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);

        }

    }

    /**
     * Confirms discarding changes. The message argument is not shown; the text always comes from
     * Constant.Preview_error_discardchanges.
     */
    public void showAlertDialog(String message) {

        try {
            Dialog dialog = new Dialog(PreviewActivity.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView btnOK = (TextView) dialog.findViewById(R.id.ok);
            TextView btnMessage = (TextView) dialog.findViewById(R.id.msg);
            btnMessage.setText(utility.getString(
                    Constant.Preview_error_discardchanges, pref.getCheckedRadioButtonName(mContext)));
            btnOK.setText(utility.getString(
                    Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
            btnCancel.setText(utility.getString(
                    Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Stored rows are deleted only when changesDone is true: ordered rows under
                    // DUMMY_FOLDER and project rows for the current project name. Each FROM branch
                    // then opens MenuActivity with the default transition.
                    if (changesDone == true) {
                        dataBase.deleteFromOrderedTable(
                                Constant.DUMMY_FOLDER, "");
                        dataBase.deleteFromProjectTable(pref.getProjectName(), "");
                    }
                    if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                        Intent intent = new Intent(mContext,
                                MenuActivity.class);
                        startActivity(intent);
                    } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                        Intent intent = new Intent(mContext,
                                MenuActivity.class);
                        startActivity(intent);

                    } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                        Intent intent = new Intent(mContext,
                                MenuActivity.class);
                        startActivity(intent);

                    }

                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }

    /**
     * Single-button notice that shows the caller's message and button text as given, with no
     * lookup.
     */
    public void showAlertDialogToShowMessage(String message, String btnText) {

        try {
            Dialog dialog = new Dialog(PreviewActivity.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView btnOK = (TextView) dialog.findViewById(R.id.ok);
            TextView btnMessage = (TextView) dialog.findViewById(R.id.msg);
            btnMessage.setText(message);
            // With Cancel gone, OK takes the full-width blue background so the dialog shows one
            // button.
            btnCancel.setVisibility(View.GONE);
            btnOK.setBackgroundResource(R.drawable.dialog_btn_full_blue);
            btnOK.setText(btnText);

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }

    }


    /**
     * Returns the first page parsed from the first non-null layout row that matches the arguments
     * and the stored layout and group codes. It returns null when no rows match, or when parsing
     * fails or yields an empty list, because list.get(0) then throws into the generic catch. The
     * field list is replaced on every call.
     */
    private PagePojo getPagePojo(String layoutname, String layout_tag) {

        PagePojo bean = null;
        try {

            parser = new XmlParser();
            list = new ArrayList<PagePojo>();
            list.clear();

            String layout = pref.getLayoutName();
            String layoutGroupName = pref.getLAYOUT_GROUP_CODE();
            List<LayoutBean> layoutID = new ArrayList<LayoutBean>();
            layoutID.clear();
            // The shared DatabaseManager is initialised with the application-context handler
            // before the query, so it is ready for later database use.
            DataBaseHandler dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
            DatabaseManager.initializeInstance(dataBaseHandler);

            layoutID = dataBaseHandler.getLayout(layoutname, layout, layoutGroupName, layout_tag, true);
            if (layoutID != null && layoutID.size() != 0) {

                for (int i = 0; i < layoutID.size(); i++) {

                    if (layoutID.get(i) != null) {
                        if (layoutID.size() > 0) {
                            list = parser.parse(layoutID.get(i).getLayoutXml(),
                                    layout_tag, mContext, layoutID.get(i).getLayoutId());
                            // Only the first PagePojo of the parsed layout is used; any further
                            // pages are dropped.
                            bean = list.get(0);
                            bean.setLayoutID(list.get(0).getLayoutID());
                            if (bean != null) {
                                return bean;
                            }
                        }
                    }

                }

                return bean;
            } else {
                // No matching layout rows; callers must handle null.
                return null;
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);

        }
        return bean;

    }

}
