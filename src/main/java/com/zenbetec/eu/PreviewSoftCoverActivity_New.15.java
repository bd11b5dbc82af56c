package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
        LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener,
        QuickBookInterface,OnTaskCompleted,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface {

    private Context mContext;

    private CurlView mCurlView;
    /**
     * Set together with the static changesDone whenever the book is edited.
     */
    private boolean changesDoneAutoSave = false;
    private boolean IsProjectSaving = false;

    private LinkedList<String> parpageGalleryListStack;

    Dialog dialog;
    /**
     * These stacks hold undo history for the even and odd page lists and are emptied on a theme
     * change.
     */
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private LinkedList<List<ParpageBean>> parpageOodBeansStack;
    private LinkedList<ParpageBean> hardCoverEelementStack;

    ProgressDialog progressDialog;
    private int pagestatus;



    @Override
    public void onThemeChangeListener(ThemePojo themePojo) {

        try {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
            progressDialog.show();
            isThemeApplyChangeTextColor = true;
            previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
            previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
            pref.saveThemeName(themePojo.getLabelKey_title());
            PreviewSoftCoverActivity_New.changesDone = true;
            changesDoneAutoSave = true;
            // The curl view is paused while page backgrounds and colours are rewritten. Each
            // branch clears mPageBitmap and resumes it, so pages are redrawn from the new sources.
            mCurlView.onPause();
            // Marking every carousel item as not created makes the carousel rebuild its thumbnails
            // from the themed pages.
            isCarouselEditLoaded = false;
            for (int i = 0; i < carouselArr.size(); i++) {
                carouselArr.get(i).setCreated(false);
            }

            String[] themeImageArray = themePojo.getThemeImages();

            // Index 1 of the theme image array is the theme's base background, used for the colour
            // map here and as the default theme's background below, so the array needs at least
            // two entries.
            Map<String, String> themeColorMap = borderColourAccordingToBgImageWithImageName(themeImageArray[1], themePojo.getThemePositionSelected());
            if (themePojo.getLabelKey_title().equals(Constant.Theme0_title) || themePojo.getLabelKey_title().equals(Constant.Theme_Default)) {

                // For the default theme, page index positionIndex reads
                // themeImageArray[positionIndex], so the array must have at least
                // evenArrayList.size() entries.
                for (int positionIndex = 0; positionIndex < evenArrayList.size(); positionIndex++) {


                    String colour;


                    // The first page always gets black borders and text, whatever the theme colour
                    // map gives.
                    if (positionIndex == 0)
                        colour = "000000";
                    else
                        colour = getColorCodeForBackground(themeImageArray[positionIndex], themeColorMap, themePojo);


                    evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                    evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[1]);
                    // A background whose source contains "file" is kept. Only its theme flag and
                    // theme source change, and its borders and text keep their colours.
                    if (!evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        for (int k = 0; k < evenArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                            evenArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour);

                            // Only the first text item is recoloured, and this runs inside the
                            // image loop, so a page with no images keeps its text colours here.
                            if (evenArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                    evenArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                evenArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour);
                                evenArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour);
                            }
                        }
                        evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[1]);
                    }
                    oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                    oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[1]);
                    if (!oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        for (int k = 0; k < oodArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                            oodArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour);

                            if (oodArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour);
                                oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour);

                            }
                        }
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[1]);
                    }

                    // Text on each page takes the inverse of its background's average colour
                    Bitmap evenBackgroundBitmap = utility.getBitmapFromAsset(this,
                            evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource());
                    String evenInverseColour = utility.getImageAvgInverseColor(evenBackgroundBitmap);
                    // This runs after the recolouring above, so the inverse colour replaces the
                    // font colour set there; setTextColour keeps the theme colour.
                    for (TextPojo textPojo : evenArrayList.get(positionIndex).getPagePojo().getTextPojo()) {
                        Log.d("TEXTINVERSE", "Soft current color = " + textPojo.getFontcolor());
                        textPojo.setFontcolor(evenInverseColour);
                    }
                    Bitmap oodBackgroundBitmap = utility.getBitmapFromAsset(this,
                            oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource());
                    String oodInverseColour = utility.getImageAvgInverseColor(oodBackgroundBitmap);
                    for (TextPojo textPojo : oodArrayList.get(positionIndex).getPagePojo().getTextPojo()) {
                        Log.d("TEXTINVERSE", "Soft current color = " + textPojo.getFontcolor());
                        textPojo.setFontcolor(oodInverseColour);
                    }

                }
                mPageBitmap.clear();
                mCurlView.onResume();
            } else {
                String colour = "000000";

                // Other themes cycle through theme images from index 2 and wrap back to 2, so
                // indices 0 and 1 are never in the cycle.
                int i = 2;
                for (int positionIndex = 0; positionIndex < evenArrayList.size(); positionIndex++) {

                    if ((i) >= themeImageArray.length)
                        i = 2;

                    colour = getColorCodeForBackground(themeImageArray[i], themeColorMap, themePojo);


                    evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                    evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[i]);
                    if (!evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        for (int k = 0; k < evenArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                            evenArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour);

                            if (evenArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                    evenArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                evenArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour);
                                evenArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour);
                            }
                        }
                        evenArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[i]);
                    }
                    // i advances once per spread, so the odd page here and the next even page
                    // share an image. With 5 images: spread 0 uses 2 and 3, spread 1 uses 3 and 4,
                    // spread 2 uses 4 and 2.
                    i = i + 1;
                    if ((i) >= themeImageArray.length)
                        i = 2;

                    String colour1 = getColorCodeForBackground(themeImageArray[i], themeColorMap, themePojo);
                    // The last odd page is the back cover and takes the theme cover image instead
                    // of the cycle.
                    if (positionIndex == evenArrayList.size() - 1) {
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themePojo.getThemeCoverImage());
                        if (!oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                            for (int k = 0; k < oodArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                                oodArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour1);

                                if (oodArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                        oodArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour1);
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour1);

                                }
                            }
                            oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themePojo.getThemeCoverImage());
                        }
                    } else {
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                        oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[i]);
                        if (!oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                            for (int k = 0; k < oodArrayList.get(positionIndex).getPagePojo().getImagePojo().size(); k++) {
                                oodArrayList.get(positionIndex).getPagePojo().getImagePojo().get(k).setBorderColor(colour1);

                                if (oodArrayList.get(positionIndex).getPagePojo().getTextPojo() != null &&
                                        oodArrayList.get(positionIndex).getPagePojo().getTextPojo().size() > 0) {
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setTextColour(colour1);
                                    oodArrayList.get(positionIndex).getPagePojo().getTextPojo().get(0).setFontcolor(colour1);

                                }
                            }
                            oodArrayList.get(positionIndex).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[i]);
                        }
                    }

                }

                // The first even page and the last odd page are then reset to index 3, overriding
                // the cycle and the cover image, except where a source contains "file". With fewer
                // than four images the index throws and is caught, and the values from the loop
                // stay.
                try {
                    if (!evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[3]);
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[3]);
                    }
                    if (!oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).getSource().contains("file")) {
                        oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setSource(themeImageArray[3]);
                        oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setThemeApplied(true);
                        oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setThemeSource(themeImageArray[3]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPageBitmap.clear();
                mCurlView.onResume();
            }
            // The index listener is told the current position again so it can refresh after the
            // page data changed.
            iBookIndexListnuer.onBookIndexChange(PAGE_POSITION);
            // Undo history is cleared, so undo cannot step back past a theme change.
            parpageEvenBeansStack.clear();
            parpageOodBeansStack.clear();
            parpageGalleryListStack.clear();
            undoTextView.setTextColor(getResources().getColor(R.color.black));
            hardCoverEelementStack.clear();
            coverGalleryListStack.clear();
            previewBackgroundFragment.refreshCustomAdapter();
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
            previewBackgroundFragment.refreshCustomAdapter();
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
            if (progressDialog != null || progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            getThemeBackgroundId();
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public void onLongPressedPopUp() {
        // The hint dialog only appears while editImage is hidden, which means no photo is open for
        // editing.
        if (editImage.getVisibility() == View.GONE)
            showAlertDialog();
    }


    @Override
    public void onLongPressedPopUp(int pagestatus, int x, int y) {
        // A long press opens the photo switch slider only when editImage is hidden, the top menu
        // is closed and the curl view's isCheckPageTrunPoint is set. pagestatus is stored so the
        // slider knows which page side was pressed.
        if (editImage.getVisibility() == View.GONE && !isTopmenu && mCurlView.isCheckPageTrunPoint) {
            this.pagestatus = pagestatus;

            PhotoSwitchContainerSlider(0, x, y);
        }
    }


    @Override
    public void onLongPressedPopUp(int pageNumber, int pagestatus, int x, int y) {
        if (editImage.getVisibility() == View.GONE && !isTopmenu && mCurlView.isCheckPageTrunPoint) {
            this.pagestatus = pagestatus;

            PhotoSwitchContainerSlider(0, x, y);
        }
    }




    public void showAlertDialog() {

        try {

            Dialog builder = new Dialog(PreviewSoftCoverActivity_New.this, R.style.newDialog);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.setCancelable(true);
            builder.setContentView(R.layout.custom_dailog);
            builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            final TextView msgTV= (TextView) builder.findViewById(R.id.msg);
            final TextView okTV= (TextView) builder.findViewById(R.id.ok);
            final TextView cancelTV= (TextView) builder.findViewById(R.id.cancel);
            // Cancel is hidden, so OK or a back press are the only ways to close this dialog.
            cancelTV.setVisibility(View.GONE);
            okTV.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON,
                pref.getCheckedRadioButtonName(PreviewSoftCoverActivity_New.this)));
            msgTV.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE,
                    pref.getCheckedRadioButtonName(PreviewSoftCoverActivity_New.this)));

            okTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    builder.dismiss();

                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void showAlertDialogForSaveingProject() {
        try {
            // The timer is stopped before the save starts and started again after execute returns.
            // execute returns at once, so the timer runs again while the save task is still
            // working.
            stoptimertask();
            isCalculate = false;
            // IsProjectSaving marks that a save was started from here.
            IsProjectSaving = true;

            new SaveImageInFileBack().execute(pref.getProjectName());
            startTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void AddPhotosCount(int addPhotosCount, boolean isClicked) {
        // The view is looked up lazily because this callback can arrive before the field is set.
        if (add_photos_count == null)
            add_photos_count = (TextView) findViewById(R.id.add_photos_count);
        // The count argument only decides visibility, with zero hiding the badge. The number shown
        // always comes from the size of globalState's add-photo list.
        if (addPhotosCount != 0) {
            add_photos_count.setVisibility(View.VISIBLE);
            add_photos_count.setText(globalState.getAddPhotoIteList().size() + "");
        } else {
            add_photos_count.setVisibility(View.GONE);
        }
        // Passing false never clears the change flags; only true sets them.
        if (isClicked) {
            PreviewSoftCoverActivity_New.changesDone = isClicked;
            changesDoneAutoSave = true;
        }
    }
     /**
      * Static so the long-press callbacks can test its visibility to tell whether a photo is being
      * edited.
      */
     public static ImageView editImage;



}
