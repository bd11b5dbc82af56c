package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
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

public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface,OnTaskCompleted,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface {

    private Context mContext;
    /**
     * Shared by showAlertForProjectNameOnBack and its click listeners. Reassigning it changes
     * which dialog those listeners dismiss.
     */
    Dialog dialog;

    /**
     * Asks for a project name when leaving the preview. Yes saves through SaveImageInFileBack, and
     * No moves on to the discard confirmation. The Yes and No listeners dismiss the field dialog,
     * not a local copy, so they act on whatever the field holds when clicked.
     */
    private void showAlertForProjectNameOnBack(){
        try {
            dialog = new Dialog(PreviewSoftCoverActivity_New.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dialog_layout);

            Button yesButton = (Button) dialog.findViewById(R.ViewIds.yesButton);
            Button noButton = (Button) dialog.findViewById(R.ViewIds.noButton);
            TextView dialogMessage = (TextView) dialog.findViewById(R.ViewIds.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog.findViewById(R.ViewIds.editTextProjectName);
            utility.isRemoveEmoji(editTextProjectName,0);
            dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));
            // Focus goes to the name field and the keyboard is forced open so the user can type at
            // once.
            editTextProjectName.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextProjectName,InputMethodManager.SHOW_FORCED);
            yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
            noButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

            // Only created and saved projects prefill their current name. An ordered project
            // starts with an empty field.
            if(globalState.getFROM() == Constant.CREATE_PROJECT || globalState.getFROM() == Constant.MY_PROJECT){
                editTextProjectName.setText(pref.getProjectName());
            }
            else if(globalState.getFROM() == Constant.ORDER_PROJECT){

            }

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Trimmed, so a name of only spaces counts as empty and gets the message
                    // dialog below.
                    String editTextData = editTextProjectName.getText().toString().trim();
                    try {
                        if (editTextData.length() != 0 && editTextData != null) {
                            // Compared ignoring case, so "Album" and "album" both count as the
                            // unchanged name and take the branch for the current origin.
                            if (editTextData.equalsIgnoreCase(pref.getProjectName())) {
                                if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                    // The name dialog is closed before the save starts, so it is
                                    // gone while the task works.
                                    dialog.dismiss();
                                    // From API 11, execute() runs tasks one after another. The
                                    // thread pool executor lets this save run alongside other
                                    // tasks.
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{editTextData});
                                    } else {
                                        new SaveImageInFileBack().execute(editTextData);
                                    }
                                } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                                    try {
                                        dialog.dismiss();
                                        if (Build.VERSION.SDK_INT >= 11) {
                                            new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{editTextData});
                                        } else {
                                            new SaveImageInFileBack().execute(editTextData);
                                        }
                                    }catch(IllegalArgumentException e){
                                        e.printStackTrace();
                                    }catch(IllegalStateException e){
                                        e.printStackTrace();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    // Outside the inner try, so the index is reset to 0 even if
                                    // starting the save threw.
                                    pref.saveCurrentIndex(0);
                                } else if(globalState.getFROM() == Constant.ORDER_PROJECT){
                                    // For an ordered project, even the unchanged name must still
                                    // be free in the ordered table before saving.
                                    if(dataBase.checkForNameAvailabilityinOredered(editTextData)){
                                        dialog.dismiss();
                                        if (Build.VERSION.SDK_INT >= 11) {
                                            new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{editTextData});
                                        } else {
                                            new SaveImageInFileBack().execute(editTextData);
                                        }
                                    }else{
                                        Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), 1000).show();

                                    }
                                }
                            } else if (!editTextData.equalsIgnoreCase(pref.getProjectName())) {
                                // Any new name must be free in the ordered table, whatever the
                                // origin.
                                if(dataBase.checkForNameAvailabilityinOredered(editTextData)){
                                    // Set only when a new, available name is accepted.
                                    myOrderNameConfirmstion = true;
                                    dialog.dismiss();
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{editTextData});
                                    } else {
                                        new SaveImageInFileBack().execute(editTextData);
                                    }
                                    // The save task has only been started here, so this delete can
                                    // run before it finishes.
                                    dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER,"");
                                }else{
                                    Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), 1).show();
                                }
                            }
                        } else {
                            // An empty name shows a single-button message and leaves the name
                            // dialog open.
                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
                        }
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                    }catch(IllegalStateException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The discard confirmation opens first, then this dialog is closed and the
                        // field cleared.
                        showAlertDialog(editTextProjectName.getText().toString().trim());
                        dialog.dismiss();
                        dialog = null;
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                    }catch(IllegalStateException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms leaving without saving. Yes clears unsaved data if anything changed, then returns
     * to MenuActivity. No only closes the dialog.
     */
    public void showAlertDialog(String editTextData){
        try{
            final Dialog dialog = new Dialog(PreviewSoftCoverActivity_New.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            // Keeps the keyboard from staying open after the name dialog.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancelButton = (TextView) dialog.findViewById(R.ViewIds.cancel);
            TextView okButton = (TextView) dialog.findViewById(R.ViewIds.ok);
            TextView message = (TextView) dialog.findViewById(R.ViewIds.msg);
            message.setText(utility.getString(Constant.Preview_error_discardchanges, pref.getCheckedRadioButtonName(mContext)));
            okButton.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
            cancelButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Only when changes were made: the DUMMY_FOLDER row and the project row stored
                    // under the current project name are deleted.
                    if(changesDone){
                        dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER,"");
                        dataBase.deleteFromProjectTable(pref.getProjectName(),"");
                    }
                    // Created, saved and ordered projects all return to MenuActivity with the same
                    // slide animation. Any other origin only closes the dialog.
                    if(globalState.getFROM() == Constant.CREATE_PROJECT){
                        Intent intent = new Intent(mContext, MenuActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    } else if(globalState.getFROM() == Constant.MY_PROJECT){
                        Intent intent = new Intent(mContext,MenuActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                    else if(globalState.getFROM() == Constant.ORDER_PROJECT){
                        Intent intent = new Intent(mContext,MenuActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                }
            });
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows editTextData as the message, with one button labelled btnText that only closes the
     * dialog.
     */
    public void showAlertDialogToShowMessage(String editTextData,String btnText){
        try{
            final Dialog dialog = new Dialog(PreviewSoftCoverActivity_New.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancelButton = (TextView) dialog.findViewById(R.ViewIds.cancel);
            TextView okButton = (TextView) dialog.findViewById(R.ViewIds.ok);
            TextView message = (TextView) dialog.findViewById(R.ViewIds.msg);
            message.setText(editTextData);
            // The cancel view is hidden, so OK is the only way to close the dialog apart from
            // cancelling it.
            cancelButton.setVisibility(View.GONE);
            okButton.setText(btnText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
