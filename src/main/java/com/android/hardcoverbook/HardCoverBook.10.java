package com.android.hardcoverbook;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.ILeftPageLayoutListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.PreviewLeftLayoutFragment;
import com.zenbetec.eu.PreviewRightLayoutFragment;
import com.zenbetec.eu.R;
import java.util.List;

/**
 * Editor screen for a hardcover book. The left and right layout panels are toggled per spread, and
 * the cover spreads are routed through manageCoverLayout.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer,
        IChangeListener, LongPressInterface, BookBorderLayout, AddPhotosInterface, SwitchPhotoContainerInterface,
        View.OnDragListener, View.OnLongClickListener, IDialogListener, QuickBookInterface, OnTaskCompleted,
        QuickBookInterfaceCarousal, AddBackgroundsInterface,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity {
    private TravelAdapter tadapter;
    private Context mContext;

    private ILeftPageLayoutListener iOrientationListener;
    private IRightPageLayoutListener iRightPageLayoutListener;

    private PreviewLeftLayoutFragment previewLeftLayoutFragment;

    /**
     * While true, opening a panel only records the page's orientation string in lpOrientation and
     * closes both panels again, instead of passing it to the layout fragments.
     */
    private Boolean IsTextBtn_Status = true;

    /**
     * Kept as a field so the button listeners can dismiss it; the "no" path also sets it to null,
     * so later code reading it must allow for null.
     */
    Dialog dialog;

    /**
     * Shown before leaving the editor. It asks for a project name and picks the save path from
     * globalState.getFROM() and from whether the name was changed.
     */
    private void showAlertForProjectNameOnBack() {
        try {
            dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.custom_dialog_layout);

            Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
            Button noButton = (Button) dialog.findViewById(R.id.noButton);
            TextView message = (TextView) dialog.findViewById(R.id.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);

            message.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));

            editTextProjectName.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, unlike the
            // SHOW_IMPLICIT request in showAlertForProjectNameonApply.
            imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);

            yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
            noButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
            // Only create and my-project flows get the stored name prefilled; an ordered project
            // starts empty, so any typed name reaches the availability check below.
            if (globalState.getFROM() == Constant.CREATE_PROJECT || globalState.getFROM() == Constant.MY_PROJECT) {
                editTextProjectName.setText(pref.getProjectName());
            } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
            }

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Trimmed so a name of only spaces counts as empty and is rejected with a
                    // message while the dialog stays open.
                    String s = editTextProjectName.getText().toString().trim();
                    try {
                        if (s.length() == 0 || s == null) {
                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
                            return;
                        }
                        // Case-insensitive, so "Album" and "album" count as the unchanged name.
                        // For create and my-project flows this skips the availability check.
                        if (s.equalsIgnoreCase(pref.getProjectName())) {
                            if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                dialog.dismiss();
                                // From Honeycomb on, execute() runs tasks one at a time on a
                                // shared serial executor; the thread pool lets this save run
                                // without waiting behind other tasks.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                                } else {
                                    new SaveImageInFileBack().execute(s);
                                }

                            } else if (globalState.getFROM() == Constant.MY_PROJECT) {
                                try {
                                    dialog.dismiss();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                                    } else {
                                        new SaveImageInFileBack().execute(s);
                                    }
                                    // Runs as soon as the save is queued, not after it finishes.
                                    dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Outside the try, so the index is reset to 0 even when starting
                                // the save threw.
                                pref.saveCurrentIndex(0);
                            } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                // Keeping the same name on an ordered project still requires it to
                                // be free among ordered names; if not, the dialog stays open with
                                // a toast.
                                if (dataBase.checkForNameAvailabilityinOredered(s)) {
                                    dialog.dismiss();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                                    } else {
                                        new SaveImageInFileBack().execute(s);
                                    }
                                } else {
                                    // code to show message
                                    Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
                                            pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
                                }

                            }
                            // user has edited the name in project. save
                            // accordingly
                        } else if (!s.equalsIgnoreCase(pref.getProjectName())) {
                            // A changed name must be free among ordered names in every flow. The
                            // confirmation flag is set before the save starts so it is already
                            // visible when the task runs.
                            if (dataBase.checkForNameAvailabilityinOredered(s)) {
                                BaseActivity.myOrderNameConfirmstion = true;
                                dialog.dismiss();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                                } else {
                                    new SaveImageInFileBack().execute(s);
                                }

                            } else {
                                // code to show message
                                Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
                                        pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The typed name is handed on before the dialog is dismissed and the field
                        // cleared.
                        showAlertDialog(editTextProjectName.getText().toString().trim());

                        dialog.dismiss();
                        dialog = null;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    catch (Exception e) {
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
     * Toggles the left layout panel for the current spread and always closes the right one first.
     * Any exception, including an index past the list end, is caught at the end and leaves the
     * views as already set.
     */
    public void manageLeftBt() {
        try {
            if (pageindexvalue >= 0) {

                right_layout.setVisibility(View.GONE);
                if (left_layout.getVisibility() == View.VISIBLE) {
                    left_layout.setVisibility(View.GONE);
                    fOpenEditableFramelayout = null;

                    // On the last spread (index >= evenArrayList.size() - 1) there is no page to
                    // the right, so the right arrow stays hidden.
                    if (pageindexvalue >= (evenArrayList.size() - 1)) {
                        rightLayoutImageView.setVisibility(View.INVISIBLE);
                    } else
                        rightLayoutImageView.setVisibility(View.VISIBLE);

                    // Left pages come from oodArrayList and right pages from evenArrayList, both
                    // at the same pageindexvalue.
                    ParpageBean parpageBean = oodArrayList.get(pageindexvalue);

                    // One orientation per image, appended in image order; a page with three images
                    // gives a three-part string.
                    StringBuffer orientation = new StringBuffer();
                    for (int i = 0; i < (parpageBean.getPagePojo().getImagePojo()).size(); i++)
                        orientation
                                .append(((ImagePojo) (parpageBean.getPagePojo().getImagePojo()).get(i)).getOrientaion());
                    if (IsTextBtn_Status) {
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        lpOrientation = orientation.toString();
                    } else {
                        // Both fragments are refreshed with the left page's data when the left
                        // panel closes.
                        this.rightLayout(orientation.toString(),
                                parpageBean.getPagePojo());
                        this.leftLayout(orientation.toString(),
                                parpageBean.getPagePojo());
                    }

                } else {
                    StringBuffer orientation = new StringBuffer();
                    rightLayoutImageView.setVisibility(View.INVISIBLE);
                    left_layout.setVisibility(View.VISIBLE);
                    fOpenEditableFramelayout = left_layout;
                    // On the back cover the page data comes from the cover pages, not from
                    // oodArrayList.
                    if (PAGE_POSITION == 105) {
                        manageCoverLayout();
                    } else {
                        ParpageBean parpageBean = oodArrayList.get(pageindexvalue);
                        for (int i = 0; i < (parpageBean.getPagePojo().getImagePojo()).size(); i++)
                            orientation.append(((ImagePojo) (parpageBean.getPagePojo().getImagePojo()).get(i)).getOrientaion());
                        if (IsTextBtn_Status) {
                            right_layout.setVisibility(View.GONE);
                            left_layout.setVisibility(View.GONE);
                            fOpenEditableFramelayout = null;
                            lpOrientation = orientation.toString();
                        } else {
                            this.leftLayout(orientation.toString(), parpageBean.getPagePojo());
                        }
                    }
                }

            } else
                return;
        } catch (Exception e) {
        }
    }

    public void manageRightBt() {
        try {
            // Only spreads that exist in evenArrayList can open the right panel.
            if (pageindexvalue < evenArrayList.size()) {
                // The last spread has no left page, so its panel is hidden.
                if (pageindexvalue == (evenArrayList.size() - 1))
                    left_layout.setVisibility(View.GONE);
                if (right_layout.getVisibility() == View.VISIBLE) {
                    right_layout.setVisibility(View.GONE);
                    fOpenEditableFramelayout = null;
                    // Spread 0 has no page to the left, so the left arrow stays hidden.
                    if (pageindexvalue == 0)
                        leftLayoutImageView.setVisibility(View.INVISIBLE);
                    else
                        leftLayoutImageView.setVisibility(View.VISIBLE);
                } else {
                    right_layout.setVisibility(View.VISIBLE);
                    fOpenEditableFramelayout = right_layout;
                    leftLayoutImageView.setVisibility(View.INVISIBLE);
                    // On the front cover the page data comes from the cover pages, not from
                    // evenArrayList.
                    if (PAGE_POSITION == 39) {

                        manageCoverLayout();

                    } else {
                        ParpageBean parpageBean = evenArrayList
                                .get(pageindexvalue);
                        StringBuffer orientation = new StringBuffer();
                        for (int i = 0; i < (parpageBean.getPagePojo()
                                .getImagePojo()).size(); i++)
                            orientation
                                    .append(((ImagePojo) (parpageBean.getPagePojo()
                                            .getImagePojo()).get(i))
                                            .getOrientaion());
                        if (IsTextBtn_Status) {
                            right_layout.setVisibility(View.GONE);
                            left_layout.setVisibility(View.GONE);
                            fOpenEditableFramelayout = null;
                            lpOrientation = orientation.toString();
                        } else {
                            this.rightLayout(orientation.toString(),
                                    parpageBean.getPagePojo());
                        }
                    }

                }
            } else
                return;
        } catch (Exception e) {
        }

    }

    /**
     * Chooses the front or back cover page from the element's page list (element 0 front, element
     * 1 back). The front cover goes to the right panel and the back cover to the left panel.
     */
    public void manageCoverLayout() {
        try {

            List<PagePojo> pagePojo = elementPojo.getPagePojo();

            PagePojo pagePojo2 = null;
            // 39 marks the front cover, 105 the back cover
            int index = 39;

            // On the last spread, or one past it, the back cover is used whatever the index labels
            // read.
            if ((pageindexvalue == evenArrayList.size())
                    || (pageindexvalue == evenArrayList.size() - 1))
                index = 105;

            // The front cover is recognised by the right label matching the localised front-cover
            // text, compared trimmed and ignoring case.
            if (rightIndexText.getText().toString().trim()
                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))
                    && index != 105) {
                pagePojo2 = pagePojo.get(0);
            } else if (leftIndexText.getText().toString().trim()
                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))
                    || index == 105) {
                pagePojo2 = pagePojo.get(1);
            }
            StringBuffer orientation = new StringBuffer();
            for (int i = 0; i < (pagePojo2.getImagePojo()).size(); i++)
                orientation.append(((ImagePojo) (pagePojo2.getImagePojo()).get(i)).getOrientaion());
            // The same tests are repeated so that the panel chosen matches the page picked above.
            if (rightIndexText.getText().toString().trim()
                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))
                    && index != 105) {
                if (IsTextBtn_Status) {
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);
                    lpOrientation = orientation.toString();
                } else {
                    this.rightLayout(orientation.toString(), pagePojo2);
                }
            } else if ((leftIndexText.getText().toString().trim()
                    .equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
                    || index == 105) {
                if (IsTextBtn_Status) {
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.GONE);
                    lpOrientation = orientation.toString();
                } else {
                    this.leftLayout(orientation.toString(), pagePojo2);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the right page's orientation string and layout data to the right fragment. The page
     * type tag is "hardcover-front" for 39, "hardcover-back" for 105 and "page" otherwise.
     */
    public void rightLayout(String ll, PagePojo pages) {
        try {
            String layoutId = pages.getLayoutID();
            FragmentManager fm = getSupportFragmentManager();
            // The fragment is looked up only the first time and then reused from the field.
            if (previewRightLayoutFragment == null)
                previewRightLayoutFragment = (PreviewRightLayoutFragment) fm
                        .findFragmentById(R.id.right_layout_fragment);
            iRightPageLayoutListener = previewRightLayoutFragment;
            if (PAGE_POSITION == 39)
                iRightPageLayoutListener.onRightLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "hardcover-front", layoutId, pages);
            else if (PAGE_POSITION == 105)
                iRightPageLayoutListener.onRightLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "hardcover-back", layoutId, pages);
            else
                iRightPageLayoutListener.onRightLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "page", layoutId, pages);

            // Refreshes the adapter so it reflects the layout just passed on.
            tadapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-side counterpart of rightLayout, using the same page type tags.
     */
    public void leftLayout(String ll, PagePojo pages) {
        try {
            String layoutId = pages.getLayoutID();
            FragmentManager fm = getSupportFragmentManager();
            // The fragment is looked up only the first time and then reused from the field.
            if (previewLeftLayoutFragment == null)
                previewLeftLayoutFragment = (PreviewLeftLayoutFragment) fm
                        .findFragmentById(R.id.left_layout_fragment);

            iOrientationListener = previewLeftLayoutFragment;
            if (PAGE_POSITION == 39)
                iOrientationListener.onLeftLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "hardcover-front", layoutId, pages);
            else if (PAGE_POSITION == 105)
                iOrientationListener.onLeftLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "hardcover-back", layoutId, pages);
            else
                iOrientationListener.onLeftLpStringChange(ll,
                        pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
                        "page", layoutId, pages);

            tadapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-button naming dialog used on apply. Nothing is prefilled, and the name must be free
     * among ordered names in every flow.
     */
    private void showAlertForProjectNameonApply() {
        try {
            final Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.custom_dialog_layout);

            Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
            Button noButton = (Button) dialog.findViewById(R.id.noButton);

            // With the "no" button gone, a weight of 2 lets "save" take the whole row.
            yesButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
            noButton.setVisibility(View.GONE);
            TextView message = (TextView) dialog.findViewById(R.id.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);

            message.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));

            editTextProjectName.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_IMPLICIT);

            yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only IllegalArgumentException and IllegalStateException are caught here; any
                    // other exception leaves the handler.
                    try {
                        String s = editTextProjectName.getText().toString().trim();
                        if (s.length() == 0 || s == null) {
                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)),
                                    utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
                            return;
                        }
                        if (dataBase
                                .checkForNameAvailabilityinOredered(s)) {
                            dialog.dismiss();
                            // Ordered projects pass the name straight to their task. Other flows
                            // store it in preferences first, because SaveImageInFile is given only
                            // a boolean.
                            if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFileOrderedProject().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, editTextProjectName.getText()
                                            .toString().trim());
                                } else {
                                    new SaveImageInFileOrderedProject().execute(editTextProjectName.getText()
                                            .toString().trim());
                                }
                            } else {
                                pref.saveProjectName(editTextProjectName.getText().toString().trim());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
                                } else {
                                    new SaveImageInFile().execute(false);
                                }
                            }

                            // Runs once either save has been queued, not after it finishes.
                            dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                        } else {
                            // code to show message
                            Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
                                    pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
                        }

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
