package com.android.hardcoverbook;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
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
import com.android.textTool.TextToolActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Editing screen for a hard-cover book. It routes taps on the open spread to the text tool or the
 * image editor, and reapplies a theme to every page.
 */
@SuppressWarnings("unchecked")
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
        View.OnClickListener, IpostionListnuer, IChangeListener,
        LongPressInterface, BookBorderLayout, AddPhotosInterface,
        SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
        IDialogListener,QuickBookInterface,
        OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity
   {

    /**
     * Static, so it is shared by every instance. Editing is allowed only while it is GONE (see
     * isChecktextclickarea).
     */
    public static ImageView editImage;

    private TravelAdapter tadapter;

    private MotionEvent eventstack;

    private String helpConcatenateString;

    /**
     * These five stacks and coverGalleryListStack are all emptied when a theme is applied. Entries
     * saved before that point cannot be restored afterwards.
     */
    private LinkedList<PagePojo> hardCoverEelementStack;
    private LinkedList<PagePojo> hardBackCoverEelementStack;
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private LinkedList<List<ParpageBean>> parpageOodBeansStack;
    private LinkedList<String> parpageGalleryListStack;
    private Context mContext;

       /**
        * Keeps a second tap from opening another enable-edit alert while one is already flagged as
        * shown.
        */
       private boolean isEditAlertVisible = false;
    private int imageposition;

    private TextView mTextViewPreviousSelction;



    int selectBackgroundType;

    ProgressDialog progressDialog;

    /**
     * Set on the first tap that hits no text, so activEditBtn and editBtnImg run only once.
     * onThemeChangeListener clears it so they run again after a theme change.
     */
    private  boolean backCoverRefreshDone;

   /**
    * Hit-tests tap e against the text click areas of the selected page first, then its image click
    * areas. A text hit opens TextToolActivity. An image hit overlays an edit view on the image.
    * Any exception is swallowed and the tap then has no effect.
    */
   public void isChecktextclickarea(int index, int typePage, MotionEvent e) {
        try {
            // On the last two spread indices typePage is forced to 105. That makes the front-cover
            // label test below fail, and the page comes from getPagePojo().get(1).
            if (pageindexvalue == evenArrayList.size()
                    || (pageindexvalue == evenArrayList.size() - 1))
                typePage = 105;
            this.eventstack = e;
            PagePojo pagepojo = null;
            int pageIndex = pageindexvalue;
          selectBackgroundType = 0;
            int spreadType;

            // The label compared here is the one written to rightIndexText when pageindexvalue is
            // 0, at the end of onThemeChangeListener.
            if ((rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext))))
                    && typePage != 105) {
                pagepojo = (PagePojo) elementPojo.getPagePojo().get(0);
                spradType = 116;
              selectBackgroundType = 127;
                typePage = 39;
                pageIndex = 0;
                spreadType = 116;
            }

            else if (typePage == 105) {
                pagepojo = (PagePojo) elementPojo.getPagePojo().get(1);
                spradType = 117;
               selectBackgroundType = 128;
                typePage = 105;
                pageIndex = 1;
                spreadType = 117;
            }

            else if (typePage == 1) {
                pagepojo = evenArrayList.get(pageindexvalue).getPagePojo();
                spreadType = 10;
               selectBackgroundType = 125;
            } else if (typePage == 2) {
                pagepojo = oodArrayList.get(pageindexvalue).getPagePojo();
                spreadType = 9;
              selectBackgroundType = 126;
                // Odd pages are addressed one past the spread index, for example pageindexvalue 3
                // gives pageIndex 4.
                pageIndex = pageIndex + 1;
            } else {
                // For any other typePage, pagepojo stays null. The hit test below then throws, and
                // the catch ends the handler.
                spreadType = 0;
            }

            // 8 is View.GONE.
            if (editImage.getVisibility() == 8) {

                 helpConcatenateString = "editor_"
                        + globalState.getProductListDetailBean().getPreview();
                isDodoAvailable();

                xyHW = utility.getXYCordinatedOfView(hardCover1);
                float offsetXY = 0.0f;
                // For typePage 1 and 39, stored click areas are relative to the right half of the
                // spread. They are shifted by half the spread width, the third entry of xyHW. For
                // example, a width of 800 gives an offset of 400.
                if (typePage == 1 || typePage == 39) {
                    offsetXY = xyHW[2] / 2.0f;
                }
                boolean textflag = false;
                TextPojo textPojo = null;
                for (int tpos = 0; tpos < pagepojo.getTextPojo().size(); tpos++) {
                    textPojo = (TextPojo) pagepojo.getTextPojo().get(tpos);
                    // Only free texts with a click area are tested. Texts inside a container are
                    // skipped.
                    if (textPojo.getIsContainerExist() != 1) {
                        if (textPojo.getTextClickArea() == null)
                            continue;

                        // All four edges are strict, so a tap exactly on the border of a text area
                        // misses.
                        if (((int) textPojo.getTextClickArea().getX() + offsetXY < eventstack
                                .getX())
                                && ((int) textPojo.getTextClickArea().getY() < eventstack
                                .getY())
                                && (((int) textPojo.getTextClickArea().getX()
                                + textPojo.getTextClickArea().getWidth() + offsetXY) > eventstack
                                .getX())
                                && (((int) textPojo.getTextClickArea().getY() + textPojo
                                .getTextClickArea().getHeight()) > eventstack
                                .getY())) {

                            Intent textIntent = new Intent(this,
                                    TextToolActivity.class);
                            String str = textPojo.getDefaultText();
                            // Placeholder text takes on the last saved format of the project. If
                            // the JSON lacks text_aliment, text_color or text_style, getString
                            // throws. The outer catch then ends the tap before the text tool
                            // opens.
                            if (utility.removeCDATA(str).equals("text")) {
                                if (getLastTextFormat(pref.getProjectName()) != null && !getLastTextFormat(pref.getProjectName()).equals("")) {
                                    JSONObject jObject = new JSONObject(getLastTextFormat(pref.getProjectName()));
                                    textPojo.setAlign(jObject.getString("text_aliment"));
                                    textPojo.setFontcolor(jObject.getString("text_color"));
                                    textPojo.setFontfamilly(jObject.getString("text_style"));
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("textdata", textPojo);
                            textIntent.putExtras(bundle);
                            textIntent.putExtra("pagetype", typePage);
                            textIntent.putExtra("textListPosition", tpos);
                            // The text tool reports back under request code 100, and pagetype and
                            // textListPosition identify which text to update.
                            startActivityForResult(textIntent, 100);
                            textflag = true;
                            break;
                        }
                    }
                }

                if (!textflag) {

                    if (!backCoverRefreshDone)
                    {
                        backCoverRefreshDone =true;
                        activEditBtn();
                        editBtnImg();
                    }

                    // Runs from the last image to the first, so where click areas overlap, the
                    // later entry in the list wins. The right edge here is inclusive, unlike the
                    // text test.
                    for (int imgPos = pagepojo.getImagePojo().size() - 1; imgPos >= 0; imgPos--) {
                        ImagePojo imagePojo = (ImagePojo) pagepojo
                                .getImagePojo().get(imgPos);
                        if (imagePojo.getClickArea() != null
                                && ((int) imagePojo.getClickArea().getX() + offsetXY < eventstack
                                .getX())
                                && ((int) imagePojo.getClickArea().getY() < eventstack
                                .getY())
                                && (((int) imagePojo.getClickArea().getX()
                                + imagePojo.getClickArea().getWidth() + offsetXY) >= eventstack
                                .getX())
                                && (((int) imagePojo.getClickArea().getY() + imagePojo
                                .getClickArea().getHeight()) > eventstack
                                .getY())) {




                            // The crop target covers one page: the spread's x is shifted by half
                            // its width on the offset pages. For example, xyHW {20, 50, 800, 400}
                            // gives x 420, width 400, height 400.
                            imagePojo.setPixelX(xyHW[0]);
                            if (typePage == 1 || typePage == 39) {
                                imagePojo.setPixelX(xyHW[0] + xyHW[2] / 2.0f);
                            }
                            imagePojo.setPixelY(xyHW[1]);
                            imagePojo.setPixelWidth(xyHW[2] / 2.0f);
                            imagePojo.setPixelHeight(xyHW[3]);
                            globalState.setCropImagePojo(imagePojo);

                            imageBaseUrl = imagePojo.getOriginalImageUrl();

                            layerEditable.setVisibility(View.VISIBLE);
                            // Each page is half the spread. The overlay spans both pages, and each
                            // page container gets one half.
                            parentPageWidth = spreadW / 2;
                            parentPageHeight = spreadH;
                            layerEditable.getLayoutParams().width = (parentPageWidth * 2);
                            layerEditable.getLayoutParams().height = (parentPageHeight);
                            rlLeftPage.getLayoutParams().width = (parentPageWidth);
                            rlLeftPage.getLayoutParams().height = (parentPageHeight);
                            rlRightPage.getLayoutParams().width = (parentPageWidth);
                            rlRightPage.getLayoutParams().height = (parentPageHeight);

                            // The overlay must sit above the spread, or the image view placed on
                            // it is hidden.
                            layerEditable.bringToFront();
                            ViewGroup.MarginLayoutParams params = null;
                            if (typePage == 1 || typePage == 39) {
                                ivRightPage.setVisibility(View.VISIBLE);
                                ivRightPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
                                ivRightPage.getLayoutParams().height = ((int) imagePojo.getClickArea().getHeight());
                                params = (ViewGroup.MarginLayoutParams) ivRightPage
                                        .getLayoutParams();

                                // The margins place the view exactly over the click area inside
                                // its page. For example, page width 400, x 50 and width 100 give a
                                // left margin of 50 and a right margin of 250.
                                params.setMargins(
                                        (int) Math.round(imagePojo.getClickArea().getX()),
                                        (int) Math.round(imagePojo.getClickArea().getY()),
                                        (int) ((Math.round(parentPageWidth)) - (Math
                                                .round( imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()))),
                                        (int) ((Math.round(parentPageHeight)) - (Math.round(imagePojo.getClickArea().getY()
                                                + imagePojo.getClickArea()
                                                .getHeight()))));
                                ivRightPage.requestLayout();
                                rlRightPage.invalidate();
                            } else {
                                if (typePage == 2
                                        || typePage == 105) {
                                    ivLeftPage.setVisibility(View.VISIBLE);

                                            ivLeftPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
                                            ivLeftPage
                                                    .getLayoutParams().height = ((int) imagePojo.getClickArea().getHeight());

                                    params = (ViewGroup.MarginLayoutParams) ivLeftPage
                                            .getLayoutParams();

                                    // On this branch every margin is 5 larger than the click area
                                    // alone would give.
                                    params.setMargins((int) Math.round(imagePojo.getClickArea().getX() )+5,
                                            (int) Math.round(imagePojo.getClickArea().getY() )+ 5,
                                            (int) ((Math.round(parentPageWidth)) - (Math
                                                    .round(imagePojo
                                                            .getClickArea().getX()
                                                            + imagePojo.getClickArea().getWidth())))+5,
                                            (int) (((Math.round(parentPageHeight)) - (Math.round(imagePojo.getClickArea().getY()
                                                    + imagePojo.getClickArea()
                                                    .getHeight()))))+5);
                                    ivLeftPage.requestLayout();
                                    rlLeftPage.invalidate();
                                }
                            }

                            if (stoprecursivecalling != 0) {
                                isCloseFragment(0, 8);
                            }
                            previewPositionSelectionFragment.getView()
                                    .setVisibility(View.GONE);

                            mTextViewPreviousSelction = utility
                                    .MenuButtonTextColor(
                                            previewAddPhotosFragment.getView()
                                                    .getVisibility(), add_photosview,
                                            R.drawable.repository, 0);

                            // Remembers which image was hit, as an index into the page's image
                            // list.
                            imageposition = imgPos;

                            onSingleTouch(typePage, imgPos, pageIndex,
                                    spreadType);
                            break;
                        } else {

                            // While the top menu is open, the first image that misses hides it and
                            // ends the search. Images earlier in the list are not tested on that
                            // tap.
                            if (isTopmenu) {
                                hideTopLayer();
                                break;
                            }

                        }
                    }

                }
            } else {
                // While editImage is visible, taps only ask the user to enable editing. The flag
                // stops repeated taps from stacking alerts.
                if (isEditAlertVisible) return;
                isEditAlertVisible = true;

                    showAlertDialogToShowMessage(
                            utility.getString(Constant.Preview_enableedit_title,pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_message,pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_ok,pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_enableedit_cancel,pref.getCheckedRadioButtonName(mContext)), (byte) 102);
            }
        } catch (Exception e2) {
           e2.printStackTrace();
        }
    }

    /**
     * Applies themePojo to every spread. Each page gets a theme background and matching border and
     * text colours unless its background source contains "file". Undo stacks are then emptied and
     * the preview is rebuilt.
     */
    @Override
    public void onThemeChangeListener(ThemePojo themePojo) {
        try {
            // Lets the next tap that misses all text run activEditBtn and editBtnImg again.
            backCoverRefreshDone = false;


            // Not cancellable, so the user cannot interact while pages are being rewritten.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(utility.getString(Constant.Misc_loading,pref.getCheckedRadioButtonName(mContext)));
            progressDialog.show();


            isThemeApplyChangeTextColor = true;
            isCarouselEdited = true;
            // Marks every carousel entry as not created, so it is built again with the new theme.
            for (int i = 0; i < carouselArr.size(); i++) {
                carouselArr.get(i).setCreated(false);
            }
            previewBorderFragment.setThemeColorArray(themePojo.getThemeColors());
            previewTextFragment.setThemeColorArray(themePojo.getThemeColors());
            pref.saveThemeName(themePojo.getLabelKey_title());
            changesDone = true;
            changesDoneAutoSave = true;

            String[] themeImages = themePojo.getThemeImages();
            // Non-default themes hand out backgrounds from index 2 upward and wrap back to 2. With
            // 5 images, spreads get 2, 3, 4, 2, 3 and so on.
            int backgroundcolor = 2;

            String colorCodeForBackground = "";
            Map<String, String> backgroundColor = borderColourAccordingToBgImageWithImageName(
                    themeImages[1], themePojo.getThemePositionSelected());
            // Default themes give every page themeImages[1]. The border and text colour of spread
            // i is read from themeImages[i], so that array needs at least as many entries as
            // evenArrayList. Both branches also index oodArrayList with the same i.
            if (themePojo.getLabelKey_title().equals(Constant.Theme0_title)
                    || themePojo.getLabelKey_title()
                    .equals(Constant.Theme_Default)) {
                for (int i = 0; i < evenArrayList.size(); i++) {
                    if (i == 0) // if 1st page then black color else get color
                        // code for respective background
                        colorCodeForBackground = "000000";
                    else
                        colorCodeForBackground = getColorCodeForBackground(
                                themeImages[i], backgroundColor, themePojo);
                    ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).setThemeApplied(true);
                    ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0))
                            .setThemeSource(themeImages[1]);
                    // A page whose source contains "file" keeps its source, borders and text
                    // colour. Only the theme flags and the theme source change.
                    if (!((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).getSource().contains(
                            "file")) {
                        for (int j = 0; j < evenArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ((ImagePojo) evenArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j))
                                    .setBorderColor(colorCodeForBackground);



                            // Only the first text of a page is recoloured. Because this sits
                            // inside the image loop, a page with no images keeps its text colour.
                            if (evenArrayList.get(i).getPagePojo()
                                    .getTextPojo() != null && evenArrayList.get(i).getPagePojo()
                                    .getTextPojo().size()>0)
                                {
                                    ((TextPojo) evenArrayList.get(i).getPagePojo()
                                            .getTextPojo().get(0)).setTextColour(colorCodeForBackground);
                                    ((TextPojo) evenArrayList.get(i).getPagePojo()
                                            .getTextPojo().get(0)).setFontcolor(colorCodeForBackground);
                                }
                        }
                        ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                                .getBackGroundPojo().get(0))
                                .setSource(themeImages[1]);
                    }

                    ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).setThemeApplied(true);
                    ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0))
                            .setThemeSource(themeImages[1]);
                    if (!((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).getSource().contains(
                            "file")) {
                        for (int j = 0; j < oodArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ((ImagePojo) oodArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j))
                                    .setBorderColor(colorCodeForBackground);

                            if (oodArrayList.get(i).getPagePojo()
                                    .getTextPojo() != null && oodArrayList.get(i).getPagePojo()
                                    .getTextPojo().size()>0) {
                                ((TextPojo) oodArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setTextColour(colorCodeForBackground);
                                ((TextPojo) oodArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setFontcolor(colorCodeForBackground);
                            }
                        }
                        ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                                .getBackGroundPojo().get(0))
                                .setSource(themeImages[1]);
                    }
                }

                // Cached page bitmaps are dropped before the adapter refreshes, so thumbnails are
                // redrawn with the new backgrounds.
                mPageBitmap.clear();
                tadapter.notifyDataSetChanged();
                // Default themes use themeImages[1] for the cover as well. Other themes use their
                // own cover image.
                setHardCoverTheam(themePojo, themeImages[1],
                        77, null, "themeChange", "");

            } else {
                // Both pages of a spread share one background and one colour. backgroundcolor
                // advances once per spread.
                for (int i = 0; i < evenArrayList.size(); i++) {
                    // cycle through the theme's page backgrounds, starting again at index 2
                    if (backgroundcolor >= themeImages.length)
                        backgroundcolor = 2;
                    colorCodeForBackground = getColorCodeForBackground(
                            themeImages[backgroundcolor], backgroundColor, themePojo);

                    ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).setThemeApplied(true);
                    ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0))
                            .setThemeSource(themeImages[backgroundcolor]);
                    if (!((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).getSource().contains(
                            "file")) {
                        for (int j = 0; j < oodArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ((ImagePojo) oodArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j))
                                    .setBorderColor(colorCodeForBackground);

                            if (oodArrayList.get(i).getPagePojo()
                                    .getTextPojo() != null && oodArrayList.get(i).getPagePojo()
                                    .getTextPojo().size()>0) {
                                ((TextPojo) oodArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setTextColour(colorCodeForBackground);
                                ((TextPojo) oodArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setFontcolor(colorCodeForBackground);
                            }
                        }
                        ((BackgroundPojo) oodArrayList.get(i).getPagePojo()
                                .getBackGroundPojo().get(0))
                                .setSource(themeImages[backgroundcolor]);
                    }

                    ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).setThemeApplied(true);
                    ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0))
                            .setThemeSource(themeImages[backgroundcolor]);
                    if (!((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                            .getBackGroundPojo().get(0)).getSource().contains(
                            "file")) {
                        for (int j = 0; j < evenArrayList.get(i).getPagePojo()
                                .getImagePojo().size(); j++) {
                            ((ImagePojo) evenArrayList.get(i).getPagePojo()
                                    .getImagePojo().get(j))
                                    .setBorderColor(colorCodeForBackground);

                            if (evenArrayList.get(i).getPagePojo()
                                    .getTextPojo() != null && evenArrayList.get(i).getPagePojo()
                                    .getTextPojo().size()>0) {
                                ((TextPojo) evenArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setTextColour(colorCodeForBackground);
                                ((TextPojo) evenArrayList.get(i).getPagePojo()
                                        .getTextPojo().get(0)).setFontcolor(colorCodeForBackground);
                            }

                        }
                        ((BackgroundPojo) evenArrayList.get(i).getPagePojo()
                                .getBackGroundPojo().get(0)).setSource(themeImages[backgroundcolor]);
                    }
                    backgroundcolor++;
                }

                mPageBitmap.clear();
                tadapter.notifyDataSetChanged();
                setHardCoverTheam(themePojo, themePojo.getThemeCoverImage(), 77, null,
                        "themeChange", "");

            }

            // The stored page states predate the theme. Clearing them, and blackening the undo
            // label, leaves nothing to undo across a theme change.
            parpageEvenBeansStack.clear();
            parpageOodBeansStack.clear();
            parpageGalleryListStack.clear();
            undoTextView.setTextColor(getResources().getColor(
                    R.color.black));
            hardCoverEelementStack.clear();
            hardBackCoverEelementStack.clear();
            coverGalleryListStack.clear();

             previewBackgroundFragment.refreshCustomAdapter();
            saveBackgroundImages();

            onPostitionSelect(PAGE_POSITION);     // refreshes the book preview

            previewBackgroundFragment
                    .refreshCustomAdapter();
            saveBackgroundImages();

            onPostitionSelect(PAGE_POSITION);

            // Covers show a label and inner spreads show page numbers. For example, pageindexvalue
            // 3 shows 5 on the left and 6 on the right. The front-cover label is what
            // isChecktextclickarea checks.
            if (pageindexvalue == 0) {
                rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)));
            } else if (pageindexvalue == evenArrayList.size()) {
                leftIndexText.setText(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)));
            } else {
                leftIndexText.setText("" + (pageindexvalue * 2 - 1));
                rightIndexText.setText("" + ((pageindexvalue * 2)));
            }

            if (progressDialog != null || progressDialog.isShowing())
                progressDialog.dismiss();

            getThemeBackgroundId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
