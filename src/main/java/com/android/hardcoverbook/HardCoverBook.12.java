package com.android.hardcoverbook;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.beans.ElementPojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.parser.XmlParser;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, BookBorderLayout, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener, IDialogListener, QuickBookInterface, OnTaskCompleted, QuickBookInterfaceCarousal,AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    Dialog dialog;
    Type list1;
    private int pagestatus;
    public static int flipIndex;


    private LinearLayout BookLinearlayout;

    private int STYLE_TYPE;

    /**
     * Paired undo stacks for even and odd page beans. Both are always pushed and trimmed together.
     */
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private LinkedList<List<ParpageBean>> parpageOodBeansStack;

    /**
     * Undo snapshots for the front and back covers, each limited to six entries.
     */
    private LinkedList<PagePojo> hardCoverEelementStack;
    private LinkedList<PagePojo> hardBackCoverEelementStack;

    private Context mContext;
    private List<PagePojo> list;

    /**
     * Static, so the values are shared by every instance. A save under a new name resets both to
     * false.
     */
    public static Boolean backWard_flag = false;
    public static Boolean forward_flag =   false;

    /*
     * Shows a dialog with a text box for the project name and saves the
     * project under that name when going back to the wizard.
     */
    private void showAlertForSaveProjectOnWizBack() {

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        try {
            final Dialog dialog = new Dialog(this,R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dialog_layout);
            final Button yesButton = (Button) dialog.findViewById(R.ViewIds.yesButton);
            final Button noButton = (Button) dialog.findViewById(R.ViewIds.noButton);
            final TextView title = (TextView) dialog.findViewById(R.ViewIds.title);
            final TextView dialogMessage = (TextView) dialog.findViewById(R.ViewIds.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog.findViewById(R.ViewIds.editTextProjectName);
            title.setVisibility(View.VISIBLE);
            title.setText(utility.getString(Constant.Preview_backtowiz_savenew_title, pref.getCheckedRadioButtonName(mContext)));
            dialogMessage.setText(utility.getString(Constant.Preview_backtowiz_savenew_message, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(Constant.Preview_backtowiz_savenew_projectname, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.requestFocus();
            // Focus is requested first so the forced keyboard attaches to the name field.
            imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);
            yesButton.setText(utility.getString(Constant.Preview_backtowiz_savenew_ok, pref.getCheckedRadioButtonName(mContext)));
            noButton.setText(utility.getString(Constant.Preview_backtowiz_savenew_cancel, pref.getCheckedRadioButtonName(mContext)));
            // Created and existing projects start with the saved project name. Ordered projects
            // start empty.
            if (globalState.getFROM() == Constant.CREATE_PROJECT || globalState.getFROM() == Constant.MY_PROJECT) {
                editTextProjectName.setText(pref.getProjectName());
            } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog closes before anything is checked, so a rejected name means
                    // opening the dialog again.
                    dialog.dismiss();
                    imm.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), 0);
                    String projectName = editTextProjectName.getText().toString().trim();
                    try {
                        // An empty name, after trimming, shows a message and keeps the name dialog
                        // closed without saving.
                        if (projectName.length() == 0 || projectName == null) {
                            /*
                             * project name is empty: ask for one
                             */

                            showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
                            return;
                        }else if (projectName.equalsIgnoreCase(pref.getProjectName())) {

				/*
                                 * if projectName is same as previous project name
				 */
                            Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist ,pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_LONG).show();

                        } else if (!projectName.equalsIgnoreCase(pref.getProjectName())) {
                            // The shared static page index and flip flags are reset as soon as the
                            // name differs from the current one, even if it is then rejected as
                            // taken.
                            flipIndex=0;

                            backWard_flag = false;
                            forward_flag =   false;
                            if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
							/*
							 * for create project
							 */

                                if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                                    // From API 11 on, plain execute runs tasks one after another.
                                    // executeOnExecutor with the thread pool lets this save run in
                                    // parallel, but it exists only from API 11, so older devices
                                    // fall back to execute.
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileAtWizBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{projectName});
                                    } else {
                                        new SaveImageInFileAtWizBack().execute(new String[]{projectName});
                                    }

                                }

                                else if (globalState.getFROM() == Constant.MY_PROJECT) {
                                    try {
                                        if (Build.VERSION.SDK_INT >= 11) {
                                            new SaveImageInFileAtWizBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{projectName});
                                        } else {
                                            new SaveImageInFileAtWizBack().execute(new String[]{projectName});
                                        }
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    if (dataBase.checkForNameAvailabilityinOredered(projectName)) {

                                        if (Build.VERSION.SDK_INT >= 11) {
                                            new SaveImageInFileAtWizBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{projectName});
                                        } else {
                                            new SaveImageInFileAtWizBack().execute(new String[]{projectName});
                                        }
                                        dialog.dismiss();
                                    } else {
                                        Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist ,pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_LONG).show();
                                    }
                                }

                            } else {

                                    Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist ,pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_LONG).show();

                            }
                        }

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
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
     * Shows a message dialog with a single button that closes it.
     */
    public void showAlertDialogToShowMessage(String message, String button) {
        try {
            final Dialog dialog = new Dialog(this,R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);

            // Keeps the keyboard hidden while this message shows, even if the name dialog had it
            // open.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            final TextView cancel = (TextView) dialog.findViewById(R.ViewIds.cancel);
            final TextView ok = (TextView) dialog.findViewById(R.ViewIds.ok);
            final TextView msg = (TextView) dialog.findViewById(R.ViewIds.msg);
            msg.setText(message);

            // Only the single ok button is visible.
            cancel.setVisibility(View.GONE);
            ok.setText(button);

            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Shows the book and its floating frames when type is 0, otherwise hides
     * them together with the highlighted image.
     */
    public boolean PhotoSwitchContainerSlider(int type, int switchpagevalue, int ivid, int parid) {
        try {
            // Type 0 shows the book and both frames. Any other value hides them and the
            // highlighted image, but only when rightframe exists.
            if (type == 0) {
                setBook_width(pageindexvalue, parentPageHeight, parentPageWidth, pagestatus, "ALBUMBOOK", switchpagevalue, ivid, parid);
                BookLinearlayout.setVisibility(View.VISIBLE);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);
            } else {
                if (rightframe != null) {
                    BookLinearlayout.setVisibility(View.GONE);
                    rightframe.setVisibility(View.GONE);
                    leftframe.setVisibility(View.GONE);
                    SetVisibilityOfImage(View.GONE, imageviewL1);
                    FlipViewController.isonlongpress = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always returns false.
        return false;
    }

    /*
     * Called when a text position is selected: stores the layout change value
     * and updates the text of the selected page.
     */
    @Override
    public void onPostitionSelect(int position, String textId) {
        // Only recreated when missing. The one-argument overload always recreates it.
        if (pref == null)
            pref = new PreferencesUtil(
                    mContext);
        pref.saveLAYOUT_CHNAGE_VALUE(position);
        int textPageIndex = 0;
        int textIndex;
        PAGE_POSITION = position;
        spradType = position;
        // Positions 7 and 8 use text index 10 on page 0. Every other position uses itself as text
        // index on the current page.
        if (PAGE_POSITION != 8 && PAGE_POSITION != 7) {
            textIndex = PAGE_POSITION;
            textPageIndex = pageindexvalue;
        } else {
            textIndex=10;
        }

        SelectedPageSprade = PAGE_POSITION;
        // This shared static value is set before the text update runs.
        Constant.CHANGE_FROM_BOTTOM_LAYOUTS = 300;
        setTextWhenClickOnTextIcon(textPageIndex, textIndex);
        getThemeBackgroundId();
        saveBackgroundImages();
    }

    /*
     * Updates the text for the selected spread type and reopens the slider
     * that belongs to the current style type.
     */
    @Override
    public void onPostitionSelect(int spradType) {
        // Any exception in this block also skips saveBackgroundImages.
        try {
            int textPageIndex;
            int textIndex;
            // Spread types 7 and 8 always use page index 0 and text index 10.
            if (spradType != 8 && spradType != 7) {
                textPageIndex = pageindexvalue;
                // Spread type 9 targets the page after the current index.
                if (spradType == 9) {
                    textPageIndex = pageindexvalue + 1;
                }
                textIndex = spradType;
            } else {
                textPageIndex = 0;
                textIndex=10;
            }
            // This runs before spradType, PAGE_POSITION and the saved layout value are updated, so
            // the call still sees the previous selection.
            setTextWhenClickOnTextIcon(textPageIndex, textIndex);

            this.spradType = spradType;
            pref = new PreferencesUtil(
                    this);
            pref.saveLAYOUT_CHNAGE_VALUE(spradType);
            PAGE_POSITION = spradType;
            getThemeBackgroundId();
            SelectedPageSprade = PAGE_POSITION;

            // Style 11 opens the background slider and style 12 the border slider, both only while
            // the background fragment is not shown. Style 13 opens the font slider only while the
            // text fragment is not shown. Other style types open nothing.
            switch (STYLE_TYPE) {
                case 11:
                    if(previewBackgroundFragment.getView().getVisibility()!=View.VISIBLE) {
                        BgSlider(0);
                    }
                    break;
                case 12:
                     if(previewBackgroundFragment.getView().getVisibility()!=View.VISIBLE){
                     borderSlider(0);
                    }
                    break;
                case 13:
                    if(previewTextFragment.getView().getVisibility()!=View.VISIBLE){
                        fontSlider(0);
                    }
                    break;
            }

            saveBackgroundImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertInStackParpageBeans(List<ParpageBean> tempParpageEvenBeans, List<ParpageBean> tempParpageOodBeans) {
        try {
            // The undo history keeps at most six snapshots. Sizes 0 to 5 still append, so the
            // stack grows to 6. From then on each insert drops the oldest first, so the size stays
            // at 6.
            if (parpageEvenBeansStack.size() <= 5) {
                // Spread types 9 and 10 record which page changed, as "back" or "front" plus
                // pageindexvalue. Type 8 is also recorded as "front", and type 7 as "all". Any
                // other spread type adds no key but still pushes snapshots.
                switch (spradType) {
                    case 9:
                        undoPageKeys.add("back" + pageindexvalue);
                        break;
                    case 10:
                        undoPageKeys.add("front" + pageindexvalue);
                        break;
                    case 7:
                        undoPageKeys.add("all");
                        break;
                    case 8:
                        undoPageKeys.add("front" + pageindexvalue);
                        break;
                }
                undoTextView.setTextColor(getResources().getColor(R.color.blue));
                // Even and odd snapshots are always pushed together, so both stacks keep the same
                // size and one index refers to one change. The deepClone results are stored, not
                // the caller's lists.
                parpageEvenBeansStack.add((List<ParpageBean>) utility.deepClone(tempParpageEvenBeans));
                parpageOodBeansStack.add((List<ParpageBean>) utility.deepClone(tempParpageOodBeans));
            } else {
                // Dropping the oldest key here keeps undoPageKeys in step with the two bean
                // stacks, which just lost their oldest entry as well.
                if (undoPageKeys != null && undoPageKeys.size() > 0) {
                    undoPageKeys.remove(0);
                }
                switch (spradType) {
                    case 9:
                        undoPageKeys.add("back" + pageindexvalue);
                        break;
                    case 10:
                        undoPageKeys.add("front" + pageindexvalue);
                        break;
                    case 7:
                        undoPageKeys.add("all");
                        break;
                    case 8:
                        undoPageKeys.add("front" + pageindexvalue);
                        break;
                }
                parpageEvenBeansStack.removeFirst();
                parpageEvenBeansStack.add((List<ParpageBean>) utility.deepClone(tempParpageEvenBeans));
                parpageOodBeansStack.removeFirst();
                parpageOodBeansStack.add((List<ParpageBean>) utility.deepClone(tempParpageOodBeans));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertHardCoverStack(ElementPojo elementPojo) {
        try {
            // Front or back cover is chosen by comparing the trimmed right index label with the
            // localized front cover label, ignoring case. The front stack stores page 0 of the
            // element and the back stack stores page 1. An element with fewer pages throws, and
            // the catch below only prints it.
            if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover ,pref.getCheckedRadioButtonName(mContext)))) {
                // Same six-snapshot limit as the page stacks: append while the size is 5 or less,
                // otherwise drop the oldest before appending.
                if (hardCoverEelementStack.size() <= 5) {
                    // The undo label turns blue only while the stack is still growing. The full
                    // branch leaves its colour as it is.
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));
                    hardCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));
                    System.out.println(" HCovr changes  Add Update-------" + hardCoverEelementStack.size());
                } else {
                    hardCoverEelementStack.removeFirst();
                    hardCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));
                    System.out.println(" HCovr changes Removed Last-------" + hardCoverEelementStack.size());
                }
            } else {
                if (hardBackCoverEelementStack.size() <= 5) {
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));
                    hardBackCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));
                    System.out.println(" HCovr changes  Add Update-------" + hardBackCoverEelementStack.size());
                } else {
                    hardBackCoverEelementStack.removeFirst();
                    hardBackCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));
                    System.out.println(" HCovr changes Removed Last-------" + hardBackCoverEelementStack.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void applyTextLayout(String pageType, String layoutCode){
        DataBaseHandler dbh = DataBaseHandler.getInstance(mContext.getApplicationContext());
        // The manager is initialized with the handler before the handler is used.
        DatabaseManager.initializeInstance(dbh);
        List<LayoutBean> layouts = dbh.getLayout(pageType, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutCode, false);
        List<PagePojo> pList;
        PagePojo p = null;
        boolean layoutFound = false;
        int pPage  = PAGE_POSITION;
        // onLayoutChange receives page position 9 when the current position is 7 or 8.
        if (pPage == 7 || pPage == 8) {
            pPage = 9;
        }
        XmlParser xmlParser = new XmlParser();
        try {
            // apply the first layout that contains text elements
            for(int l = 0; l < layouts.size() ; l++) {
                pList = new ArrayList<>();
                pList = xmlParser.parse(layouts.get(l).getLayoutXml(), layoutCode, mContext, layouts.get(l).getLayoutId());
                // An empty parse result throws here, and the catch ends the whole search.
                p = pList.get(0);
                if(p.getTextPojo() !=null && p.getTextPojo().size() > 0){
                    layoutFound = true;
                    break;
                }
            }
            if(layoutFound){
                onLayoutChange(p, pPage, layouts);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
