package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ElementPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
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
import com.android.pagecurl.CurlView;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements

        View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex,
        AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener,
        QuickBookInterface,OnTaskCompleted,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface
{
    private CurlView mCurlView;
    private List<PagePojo> list = null;
    private ProgressDialog mProgressDialog;
    private Context mContext;


    /**
     * Static, so the value outlives this activity instance; onStop sets it to true.
     */
    private static boolean  FROM_HOME_CLICK;

    private boolean IsProjectSaving = false;
    private boolean FROM_ON_STOP;
    private boolean FROM_CART_HOME;

    /**
     * Public and static, so other classes share these flags; onStop resets both to false.
     */
    public static Boolean forward_flag = false;
    public static Boolean backWard_flag = false;

    Dialog dialog;

    /**
     * Applies one cover edit chosen by from to elementPojo. screenSize carries the new value,
     * which may be an image source, colour, font, thickness or text depending on the case.
     * Failures are printed, never thrown to the caller.
     */
    public void setHardCoverTheam(ThemePojo themePojo, String screenSize, int from, PagePojo pagePojo, String uniCode, String scaledSource) {

        // Undo snapshot is taken before any change below. It is skipped for position 8, for
        // sources 44, 77, 112 and 96, and while Utility.isBordercheckundo is 1, so those edits
        // leave no undo entry.
        if (!(PAGE_POSITION == 8) && from != 44
                && from != 77 && from != 112 && Utility.isBordercheckundo != 1
                && from != 96){
            insertHardCoverStack(elementPojo);
        }
        try {

            List<PagePojo> pagePojoList = elementPojo.getPagePojo();

            // Back cover (position 105) uses the second page, everything else the first
            int pageIndex = PAGE_POSITION == 39 ? 0 : PAGE_POSITION == 105 ? 1 : 0;

            // A page list shorter than pageIndex + 1 throws here, and the outer catch skips the
            // whole edit.
            PagePojo pagePojo2 = pagePojoList.get(pageIndex);

            // A missing "s_width" or "s_height" entry also ends the method here, before any case
            // runs.
            int WIDTH = Math.round(mMetricsMap.get("s_width").floatValue());
            int HEIGTH = Math.round(mMetricsMap.get("s_height").floatValue());

            switch (from) {
                // Background image change, applied to every background of the cover
                case 11:
                    for (int i = 0; i < pagePojoList.size(); i++) {
                        for (int j = 0; j < pagePojoList.get(i).getBackGroundPojo().size(); j++) {
                            pagePojoList.get(i).getBackGroundPojo().get(j).setSource(screenSize);
                            pagePojoList.get(i).getBackGroundPojo().get(j).setScaledSource(scaledSource);
                            pagePojoList.get(i).getBackGroundPojo().get(j).setEditedUrl(screenSize);

                            // A source containing "theme_imges/" marks the background as owned by
                            // admin; any other source marks it as owned by user.
                            if (!screenSize.contains("theme_imges/")) {
                                pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("user");
                            } else if (screenSize.contains("theme_imges/")) {
                                pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("admin");
                            }
                            try {
                                // A local file source is applied as the initial image of all the background images
                                if (screenSize.contains("file://") || screenSize.contains("/storage")) {
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setInitalImageUrl(screenSize);
                                    // This always clears the crop of the first background of the
                                    // selected page, whichever page and background the loop is on.
                                    pagePojo2.getBackGroundPojo().get(0).setCropBean(null);
                                }
                                // An empty uniCode keeps the existing one. Failures inside this
                                // try affect only the current background, and the loop goes on.
                                if (!uniCode.equals(""))
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setUniCode(uniCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                    break;

                // Image border colour
                case 12:
                    for (ImagePojo imagePojo : pagePojo2.getImagePojo()) {
                        imagePojo.setBorderColor(screenSize);
                    }
                    // Writes the edited page back and reassigns the list, so elementPojo always
                    // holds the result even when the list it returns is a copy.
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);

                    break;

                // Font colour
                case 14:

                    List<TextPojo> textPojoList = pagePojo2.getTextPojo();

                    // With no text on the page, the colour is kept in singleFontColor instead of
                    // being dropped.
                    if (textPojoList.size() > 0) {
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontcolor(screenSize);
                        }
                    } else {
                        this.singleFontColor = screenSize;
                    }
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                // Font family
                case 15:

                    for (TextPojo textPojo : pagePojo2.getTextPojo()) {
                        textPojo.setFontfamilly(screenSize);

                    }
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                // Image border thickness
                case 16:

                    for (ImagePojo imagePojo : pagePojo2.getImagePojo()) {
                        imagePojo.setBorderThinkness(screenSize);

                    }
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);

                    break;

                // Rearrange the whole page
                case 17:
                    // Only positions 39 and 105 are rearranged; any other position leaves the page
                    // list as it was.
                    if (PAGE_POSITION == 39) {
                        pagePojoList.set(0, reArrangePagePojoModified(pagePojo2, pagePojo, false));
                    } else if (PAGE_POSITION == 105) {
                        pagePojoList.set(1, reArrangePagePojoModified(pagePojo2, pagePojo, false));
                    }
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                // Default text, stored wrapped in CDATA
                case 18:
                    String defaultText = screenSize;
                    for (TextPojo textPojo : pagePojo2.getTextPojo()) {
                        // defaultText is reassigned on each pass, so it is stripped before being
                        // wrapped again. Each text gets the same single-wrapped value as long as
                        // removeCDATA undoes addCDATA.
                        String plainText = utility.removeCDATA(defaultText);
                        defaultText = utility.addCDATA(plainText);
                        textPojo.setDefaultText(defaultText);
                    }
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                case 44:
                    pagePojo2.setTextPojo(pagePojo2.getTextPojo());
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    break;

                case 77:
                    if (uniCode.equals("themeChange")) {
                        // Text colour matching the new background
                        String textColour = getColorCodeForBackground(screenSize,
                                borderColourAccordingToBgImageWithImageName(screenSize, themePojo.getThemePositionSelected()),
                                themePojo);

                        for (int i = 0; i < pagePojoList.size(); i++) {
                            for (int j = 0; j < pagePojoList.get(i).getBackGroundPojo().size(); j++) {

                                // This tests only the first background of the selected page. If
                                // its source contains "file", every background keeps its source
                                // and only the owner changes. Otherwise every source is replaced
                                // and the text colour is applied.
                                if (pagePojo2.getBackGroundPojo().get(0).getSource().contains("file")) {
                                    pagePojo2.getBackGroundPojo().get(0).setCropBean(null);
                                    if (!screenSize.contains("theme_imges/")) {
                                        pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("user");
                                    } else if (screenSize.contains("theme_imges/")) {
                                        pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("admin");
                                    }
                                } else {
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setSource(screenSize);
                                    // Needs the selected page to have at least one text. With
                                    // none, the outer catch ends the method and mCurlView.onResume
                                    // is not reached.
                                    elementPojo.getPagePojo().get(pageIndex).getTextPojo().get(0).setTextColour(textColour);
                                    elementPojo.getPagePojo().get(pageIndex).getTextPojo().get(0).setFontcolor(textColour);
                                }

                            }
                        }

                    } else {

                        // Outside a theme change only source, owner and uniCode are replaced.
                        // Scaled source, edited URL, initial image and crop stay as they were.
                        for (int i = 0; i < pagePojoList.size(); i++) {
                            for (int j = 0; j < pagePojoList.get(i).getBackGroundPojo().size(); j++) {
                                pagePojoList.get(i).getBackGroundPojo().get(j).setSource(screenSize);

                                if (!screenSize.contains("theme_imges/")) {
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("user");
                                } else if (screenSize.contains("theme_imges/")) {
                                    pagePojoList.get(i).getBackGroundPojo().get(j).setOwner("admin");
                                }

                                try {
                                    if (!uniCode.equals(""))
                                        pagePojoList.get(i).getBackGroundPojo().get(j).setUniCode(uniCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    break;

                // Redraw the back cover image
                case 112:
                    pagePojo2.setTextPojo(pagePojo2.getTextPojo());
                    pagePojoList.set(pageIndex, pagePojo2);
                    elementPojo.setPagePojo(pagePojoList);
                    // Integer division gives the back cover half the spread width at full height,
                    // e.g. s_width 1001.6 rounds to 1002 and is drawn 501 wide.
                    back_hcover_img = loadBitampLayout(WIDTH / 2, HEIGTH, 1, true, 105, true);
                    break;

                default:
                    break;
            }
            // Runs after every case, including unknown sources, so the curl view redraws the
            // edited cover. Any exception above skips it.
            mCurlView.onResume();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setVisiblityToEditableLayer(int from) {
    }

    private void checkNoOfImagesInDB() {
        for (int i = 0; i < evenArrayList.size(); i++) {
            evenArrayList.get(i).getPagePojo().getImagePojo().size();
            for (int k = 0; k < evenArrayList.get(i).getPagePojo().getBackGroundPojo().size(); k++) {
                String imageURl = evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(k).getSource();
                imageURl.contains("theme_imges");
            }
        }

        for (int i = 0; i < oodArrayList.size(); i++) {
            oodArrayList.get(i).getPagePojo().getImagePojo().size();
            for (int k = 0; k < oodArrayList.get(i).getPagePojo().getBackGroundPojo().size(); k++) {
                String imageURl = oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(k).getSource();
                imageURl.contains("theme_imges");
            }
        }

        // Getting count from table by project name
        dataBase.getBackgroundImagesCount(pref.getProjectName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start clears the stop and cart flags so that onStop decides afresh.
        FROM_ON_STOP = false;
        FROM_CART_HOME = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving for cart or home sets FROM_CART_HOME and skips this reset and the background
        // save.
        if (!FROM_CART_HOME) {

            FROM_ON_STOP = true;
            FROM_HOME_CLICK = true;
            isCalculate = false;

            // Stopping always resets paging to the first page and clears flip state, so the next
            // start opens at index 0.
            pref.saveCurrentIndex(0);
            flipIndex = 0;
            backWard_flag = false;
            forward_flag = false;
            IsProjectSaving = false;
            try {
                // From Honeycomb on, execute runs tasks one at a time. The thread pool lets this
                // save run alongside other tasks.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                    new SaveImageInFileBack()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
                else
                    new SaveImageInFileBack().execute(pref.getProjectName());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAlertDialogForAutoSaveMyOrder() {
        try {

            // A dialog is built and shown only while dialog is null. The No button sets it back to
            // null so the next call builds a fresh one.
            if (dialog == null) {
                dialog = new Dialog(this, R.style.newDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.custom_dialog_layout);
                Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
                Button noButton = (Button) dialog.findViewById(R.id.noButton);
                TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
                final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);

                utility.isRemoveEmoji(editTextProjectName, 0);

                dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
                editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));
                editTextProjectName.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                // SHOW_FORCED brings up the keyboard at once for the focused name field.
                inputMethodManager.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);
                yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
                noButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

                // The current project name is filled in only when coming from creating or opening
                // a project; otherwise the field starts empty with a hint.
                if (globalState.getFROM() == Constant.CREATE_PROJECT || globalState.getFROM() == Constant.MY_PROJECT) {
                    editTextProjectName.setText(pref.getProjectName());
                }

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String projectName = editTextProjectName.getText().toString().trim();
                        try {
                            // The name is trimmed first, so a name made only of spaces gets the
                            // message dialog.
                            if (projectName.length() != 0 && projectName != null) {
                                // A name equal to the current one, ignoring case, is saved only
                                // for ORDER_PROJECT. In any other mode Save does nothing and the
                                // dialog stays open.
                                if (projectName.equalsIgnoreCase(pref.getProjectName())) {
                                    if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                        boolean orderNameAvailability = dataBase.checkForNameAvailabilityinOredered(projectName);
                                        if (orderNameAvailability == true) {
                                            dialog.dismiss();
                                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                                                new SaveImageInFileAutoSave().executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, projectName);
                                            else
                                                new SaveImageInFileAutoSave().execute(projectName);
                                        } else {
                                            Toast.makeText(
                                                    mContext,
                                                    utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)),
                                                    1000).show();
                                        }

                                    }
                                } else if (!projectName.equalsIgnoreCase(pref.getProjectName())) {
                                    boolean orderNameAvailability = dataBase.checkForNameAvailabilityinOredered(projectName);
                                    if (orderNameAvailability == true) {
                                        dialog.dismiss();
                                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                            new SaveImageInFileAutoSave().executeOnExecutor(
                                                    AsyncTask.THREAD_POOL_EXECUTOR, projectName);
                                            // The dummy folder row is removed right after the save
                                            // task is started, not after it completes.
                                            dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                                        } else {
                                            new SaveImageInFileAutoSave().execute(projectName);
                                            dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                                        }

                                    } else {
                                        Toast.makeText(
                                                mContext,
                                                utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)),
                                                Toast.LENGTH_LONG).show();

                                    }
                                }
                            } else {
                                String msg = utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext));
                                String okButton = utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext));
                                showAlertDialogToShowMessage(msg, okButton);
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
                            dialog = null;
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void insertHardCoverStack(ElementPojo elementPojo) {
    }

    @Override
    public void insertInStackParpageBeans(List<ParpageBean> parpageBeans) {
    }

    @Override
    public void onBackFlipStatus(Boolean status) {
    }

    @Override
    public void onBackgroundUpdate() {

    }

    @Override
    public void onFrontFlipStatus(Boolean status) {
    }

    @Override
    public void onHardCoverFlipIndex(Boolean status) {
    }

    @Override
    public void onImageChange(int pageIndex, int imageIndex, int from, ImagePojo imagePojo) {
    }

    @Override
    public void onPageInexChange(int pageIndex) {

    }

    @Override
    public void onSShotVisiblityStatus(Boolean status) {
    }

    @Override
    public void onTextCoordinateMatch(float x, float y, int textIndex) {
    }

    @Override
    public void onTouchTextIndex(int pageIndex, int textIndex) {
    }

    @Override
    public void onUpdateCurlVisiblity(Boolean crop_status) {

    }

    @Override
    public void onYesPress(String projectName, boolean isOrder) {

    }


    /**
     * Saves the project under the name given as its single parameter, first showing a progress
     * dialog.
     */
    public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // One progress dialog is reused across runs; its message is set again on every
                // run.
                if (mProgressDialog == null)
                    mProgressDialog = new ProgressDialog(mContext);
                // Back and outside touches cannot dismiss it while the project is being saved.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(PreviewSoftCoverActivity_New.this)));
                mProgressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
