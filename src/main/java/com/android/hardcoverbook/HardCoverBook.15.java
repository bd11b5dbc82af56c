package com.android.hardcoverbook;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.CarouselBean;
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
import com.aphidmobile.flip.hardcover.FlipCards;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.io.File;
import java.util.List;

/**
 * Hard-cover book editing screen built on LoadCanvas. It receives the background, photo, drag,
 * dialog and carousel callbacks for the flip-view book. onBackgroundChange below writes a chosen
 * background into the page models and redraws the flip cards.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
        View.OnClickListener, IpostionListnuer, IChangeListener,

        LongPressInterface, BookBorderLayout,
        AddPhotosInterface, SwitchPhotoContainerInterface,
        View.OnDragListener, View.OnLongClickListener, IDialogListener,
        QuickBookInterface, OnTaskCompleted,
        QuickBookInterfaceCarousal, AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {
    Dialog dialog;
    /**
     * Paused while page models are rewritten and resumed at the end of onBackgroundChange, so the
     * flipper does not render pages that are half updated.
     */
    private FlipViewController flipView;
    /**
     * Its texture is invalidated after every background change so the flip cards pick up the new
     * image.
     */
    private FlipCards flipcards;
    /**
     * Used as the owner of the progress and confirmation dialogs.
     */
    private Context mContext;
    /**
     * Here only its size is read, to choose how long the loading dialog stays up after a change to
     * all pages.
     */
    private List<ParpageBean> parentArrayList;
    /**
     * Kept as a field, not a local, so the dialog's cancel button, the delayed timer and the catch
     * block can all dismiss the same dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Cleared when every page gets a new background (case 7).
     */
    private boolean backCoverRefreshDone;

    /**
     * Applies a chosen background image to the page or pages that PAGE_POSITION selects.
     * PAGE_POSITION may first be moved to 39 or 105 depending on pageindexvalue. The progress
     * dialog stays up until a timer dismisses it, and the flip view is always resumed and its
     * texture invalidated on exit, even after an exception.
     */
    @Override
    public void onBackgroundChange(final String uri, final String unicode) {

        // A one-element array so its value can change inside this method's branches. Every switch
        // case sets it to 0 except case 7, where the work waits on a confirmation dialog. Only
        // that case gets the longer timeout chosen near the end.
        final int[] chek = {1};
        // Edit flags are raised before any work. An exception further down still leaves the book
        // marked as changed.
        isCarouselEdited = true;
        Constant.isFromCropForHCHP = false;
        Constant.isFromFilterForHCHP = false;
        isEdit = true;
        try {
            // A new non-cancelable dialog is created on every call and replaces the reference held
            // in progressDialog.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(utility.getString(Constant.Misc_loading,
                    pref.getCheckedRadioButtonName(this)));
            progressDialog.show();

            changesDone = true;

            /*/RefreshCover start*/
            onPostitionSelect(PAGE_POSITION);
            // The first matching rule wins. Index 0 is tested before the last index, so a
            // one-entry evenArrayList goes to 39, not 105. Example with 12 even entries:
            // pageindexvalue 11 gives 105, and pageindexvalue 5 while PAGE_POSITION is 105 gives
            // 10.
            if (pageindexvalue == 0 && PAGE_POSITION != 39) {
                PAGE_POSITION = 39;

            } else if (pageindexvalue == evenArrayList.size() - 1 && PAGE_POSITION != 105) {
                PAGE_POSITION = 105;

            } else if (PAGE_POSITION == 105 && pageindexvalue < evenArrayList.size() - 1) {
                PAGE_POSITION = 10;

            } else if (pageindexvalue == oodArrayList.size()) {
                PAGE_POSITION = 105;

            }

            // The adjusted position is stored, re-selected and pushed to the preview fragment so
            // the layout view matches the position used below.
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            onPostitionSelect(PAGE_POSITION);
            previewPositionSelectionFragment
                    .refreshLayoutView(PAGE_POSITION);
            /*/RefreshCover finish*/


            // Rotated images are replaced by an upright copy of the original background
            String finalUri = uri;
            // The "file:/" prefix is stripped so the EXIF orientation is read from a plain file
            // path. Only 90, 180 and 270 trigger the upright copy. Any other value keeps the URI
            // as given.
            int deviceAngle = utility.getExifOrientation(new File(finalUri.replace("file:/", "")));
            if (deviceAngle == 90 || deviceAngle == 180 || deviceAngle == 270) {
                finalUri = utility.getDuplicateOrignalBackground(finalUri.replace("file:/", ""), this, deviceAngle);
            }

            // A separate final copy is needed because finalUri is reassigned above. The anonymous
            // click listener in case 7 can only capture a variable that is effectively final.
            final String finalUri1 = finalUri;
            final String uniCode = unicode;
            final String scaledUri;
            // Paths containing "theme_imges/" get no scaled copy. The spread methods then receive
            // an empty scaledUri for them.
            if (!finalUri.contains("theme_imges/")) {
                scaledUri = utility.getScaledBackground(finalUri, this);
            } else {
                scaledUri = "";
            }

            // Starts equal to PAGE_POSITION. Picking the image already on the other page of the
            // same index turns a one-page change into case 8, which applies to both pages.
            int Add_Bg_Postition = PAGE_POSITION;

            // For position 9 the even page at pageindexvalue is compared, unless the flipper sits
            // at position evenArrayList.size(). In that case the position stays 9. A match sets
            // refreshRightPage 10 and refreshLeftPage -200 and switches to case 8.
            if (PAGE_POSITION == 9) {

                if (flipView.getSelectedItemPosition() != evenArrayList.size()) {
                    if (finalUri1.equals(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                        refreshRightPage = 10;
                        refreshLeftPage = -200;
                        Add_Bg_Postition = 8;
                    }
                }
                if (flipView.getSelectedItemPosition() == evenArrayList.size()) {
                    Add_Bg_Postition = PAGE_POSITION;
                } else {
                    // The match here requires the image on both pages, which the check above
                    // already sent to case 8 on its own. Neither change below alters the result.
                    if (finalUri1.equals(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                        if (finalUri1.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {

                            refreshRightPage = 10;
                            refreshLeftPage = -200;
                            Add_Bg_Postition = 8;
                        }
                    }

                }

            } else if (PAGE_POSITION == 10) {

                // For position 10 the odd-list page is compared unless the flipper is at item 0. A
                // match sets refreshLeftPage 9 and refreshRightPage -100 and switches to case 8.
                if (flipView.getSelectedItemPosition() - 1 != -1) {
                    if (finalUri1.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                        refreshLeftPage = 9;
                        refreshRightPage = -100;
                        Add_Bg_Postition = 8;
                    }
                }

                if (flipView.getSelectedItemPosition() - 1 == -1) {
                    Add_Bg_Postition = PAGE_POSITION;
                } else {

                    if (finalUri1.equals(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                        if (finalUri1.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                            refreshLeftPage = 9;
                            refreshRightPage = -100;

                            Add_Bg_Postition = 8;
                        }
                    }
                }

            }

            // Every case works only on the first background (index 0) of each page touched.
            // evenArrayList and oodArrayList are both read at pageindexvalue, so both must have an
            // entry there.
            switch (Add_Bg_Postition) {
                // Case 9 replaces only the oodArrayList page at pageindexvalue through leftSprad.
                // The evenArrayList page keeps its source. If the pages had crop data, it is
                // cleared on both, and both are unlinked (spread "false").
                case 9:
                    // First branch: the even page's source equals the odd page's edited URL
                    // (ignoring case), the odd page is not a theme image, and both pages carry
                    // crop data.
                    if (((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).getSource()
                            .equalsIgnoreCase(((BackgroundPojo) oodArrayList.get(
                                    pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                    .getEditedUrl())
                            && !((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getSource().contains("theme_imges/")
                            && (((BackgroundPojo) evenArrayList.get(
                            pageindexvalue).getPagePojo().getBackGroundPojo()
                            .get(0)).getCropBean() != null)
                            && ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getCropBean() != null) {
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);

                        // The flag is true only for the duration of leftSprad and is reset right
                        // after.
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        leftSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");
                        // set edited url null
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setEditedUrl(null);

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setScaledSource(null);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        // set CroppedBean null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);

                        // Reading the even page's source and setting it back keeps that page
                        // unchanged. Only the odd-list page takes finalUri1 below.
                        String source = ((BackgroundPojo) evenArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .getSource();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSource(source);

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSource(finalUri1);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);

                        // The flip view is paused here and resumed after the switch, below.
                        flipView.onPause();
                        chek[0] = 0;
                    } else if (!((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getSource().contains("theme_imges/")
                            && (((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo()
                            .getBackGroundPojo().get(0)).getCropBean() != null)
                            && ((BackgroundPojo) oodArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .getCropBean() != null) {
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);

                        // Same updates as the branch above, for pages that both carry crop data
                        // but whose edited URL does not match.
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        leftSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");
                        // set edited url null
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setEditedUrl(null);

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setScaledSource(null);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        // set CroppedBean null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);

                        String source = ((BackgroundPojo) evenArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo()
                                .get(0)).getSource();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSource(source);

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSource(finalUri1);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        flipView.onPause();
                        chek[0] = 0;
                    } else {
                        // No crop data on one of the pages: only the rotation is reset and
                        // leftSprad applied. Owner, spread and crop fields are left as they were.
                        flipView.onPause();
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        leftSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;
                        chek[0] = 0;
                    }
                    break;

                // Case 10 mirrors case 9 with the roles swapped. rightSprad writes the
                // evenArrayList page and the oodArrayList page keeps its source. The theme check
                // here tests the even page, not the odd one.
                case 10:
                    if (((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).getSource()
                            .equalsIgnoreCase(((BackgroundPojo) oodArrayList.get(
                                    pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                    .getEditedUrl())
                            && !((BackgroundPojo) evenArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getSource().contains("theme_imges/")
                            && (((BackgroundPojo) evenArrayList.get(
                            pageindexvalue).getPagePojo().getBackGroundPojo()
                            .get(0)).getCropBean() != null)
                            && ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getCropBean() != null) {
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        // The flag is true only for the duration of rightSprad and is reset right
                        // after.
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        rightSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");
                        // set edited url null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setEditedUrl(null);


                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setScaledSource(null);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        // set CroppedBean null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);

                        // The odd-list page keeps its current source. Only the even page takes
                        // finalUri1 below.
                        String source = ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .getSource();
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSource(source);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSource(finalUri1);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);


                        flipView.onPause();

                        chek[0] = 0;
                    } else if (!((BackgroundPojo) evenArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .getSource().contains("theme_imges/")
                            && (((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo()
                            .getBackGroundPojo().get(0)).getCropBean() != null)
                            && ((BackgroundPojo) oodArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .getCropBean() != null) {

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        // Same updates as the first branch of case 10, without the edited URL
                        // check.
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        rightSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSpread("false");
                        // set edited url null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setEditedUrl(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setScaledSource(null);


                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCroped("false");

                        // set CroppedBean null
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setCropBean(null);

                        String source = ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .getSource();
                        ((BackgroundPojo) oodArrayList
                                .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                                .setSource(source);

                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setSource(finalUri1);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        flipView.onPause();
                        chek[0] = 0;
                    } else {
                        // No crop data on one of the pages: only the rotation is reset and
                        // rightSprad applied.
                        flipView.onPause();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                                .getPagePojo().getBackGroundPojo().get(0))
                                .setRotationInt(0);
                        Constant.ADD_BG_HARDCOVERBOOK = true;
                        rightSprad(finalUri1, 11, "", null,
                                uniCode, scaledUri);
                        Constant.ADD_BG_HARDCOVERBOOK = false;
                        chek[0] = 0;
                    }
                    break;

                // Case 7 applies the background to every page, but only after the user confirms in
                // a dialog. chek[0] stays 1 here, so the loading dialog gets the longer timeout.
                case 7:
                    // Both flags are cleared before the dialog is shown, whatever the user
                    // answers.
                    backCoverRefreshDone = false;
                    isCarouselEditLoaded = false;
                    flipView.onPause();
                    try {
                        // A local dialog is used, not the dialog field.
                        final Dialog dialog = new Dialog(mContext,
                                R.style.newDialog);
                        // Must come before setContentView. Android rejects requesting a window
                        // feature once content has been added.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.custom_dailog);
                        // Keeps the soft keyboard from opening with the dialog.
                        dialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        final TextView cancel = (TextView) dialog
                                .findViewById(R.id.cancel);

                        final TextView ok = (TextView) dialog
                                .findViewById(R.id.ok);

                        TextView msg = (TextView) dialog
                                .findViewById(R.id.msg);
                        // Dialog texts are looked up for the language chosen in preferences.
                        msg.setText(utility.getString(
                                Constant.Preview_error_changeallpages,
                                pref.getCheckedRadioButtonName(mContext)));

                        ok.setText(utility.getString(
                                Constant.Preview_allert_yes,
                                pref.getCheckedRadioButtonName(mContext)));
                        cancel.setText(utility.getString(
                                Constant.Preview_allert_no,
                                pref.getCheckedRadioButtonName(mContext)));

                        // Declining resumes the flipper and closes the loading dialog at once
                        // instead of waiting for the timer.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View arg0) {
                                dialog.dismiss();
                                flipView.onResume();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // Dismissed before the work starts, so a failure below is only
                                // logged, with the dialog already gone.
                                dialog.dismiss();
                                try {
                                    // Every carousel entry is marked not created before the new
                                    // background spreads over all pages.
                                    for (int i = 0; i < carouselArr.size(); i++) {
                                        ((CarouselBean) carouselArr.get(i)).setCreated(false);
                                    }


                                    // allSprad runs first. The loops then record the same source,
                                    // Unicode value and spread "true" on every page of both lists,
                                    // and clear edit, scale and crop data.
                                    allSprad(finalUri1, 11, "", uniCode, scaledUri);

                                    for (int j = 0; j < evenArrayList
                                            .size(); j++) {
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setOwner("user");
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setSpread("true");
                                        // set edited url null
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setEditedUrl(null);

                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setScaledSource(null);

                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setCroped("false");

                                        // set CroppedBean null
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setCropBean(null);

                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setSource(finalUri1);
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setInitalImageUrl(finalUri1);
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setRotationInt(0);
                                        ((BackgroundPojo) evenArrayList.get(j)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setUniCode(uniCode);
                                    }
                                    for (int k = 0; k < oodArrayList
                                            .size(); k++) {
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setOwner("user");
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setSpread("true");
                                        // set edited url null
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setEditedUrl(null);


                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setScaledSource(null);

                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setCroped("false");
                                        // set CroppedBean null
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setCropBean(null);
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setSource(finalUri1);
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setInitalImageUrl(finalUri1);
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setRotationInt(0);
                                        ((BackgroundPojo) oodArrayList.get(k)
                                                .getPagePojo().getBackGroundPojo().get(0))
                                                .setUniCode(uniCode);
                                    }

                                    // The edit button is activated at once. Its image is updated
                                    // 100 ms later through a Handler on the thread running this
                                    // click handler.
                                    flipView.onResume();
                                    activEditBtn();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            editBtnImg();
                                        }
                                    }, 100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The method goes on to save and return while this dialog is still open.
                        // The confirmed work runs later, in the ok listener.
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // Case 8 applies the background to both pages at pageindexvalue as one spread
                // (spread "true"). It is reached when the image already sits on the other page of
                // the same index.
                case 8:


                    // Rotation is reset on both pages before applyBoth and again after the sources
                    // are set.
                    flipView.onPause();
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setRotationInt(0);
                    applyBoth(finalUri1, 11, "", null, uniCode,
                            scaledUri);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setOwner("user");

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setOwner("user");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setSpread("true");

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setSpread("true");
                    // set edited url null
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setEditedUrl(null);

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setScaledSource(null);

                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setCroped("false");

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setCroped("false");

                    // set CroppedBean null
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setCropBean(null);

                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setSource(finalUri1);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0))
                            .setInitalImageUrl(finalUri1);

                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setSource(finalUri1);
                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setInitalImageUrl(finalUri1);

                    ((BackgroundPojo) evenArrayList.get(pageindexvalue)
                            .getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList
                            .get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0))
                            .setRotationInt(0);
                    // The flip view is resumed here, and again after the switch.
                    chek[0] = 0;
                    flipView.onResume();

                    break;

                // Case 105 writes both page models of elementPojo, applies them through
                // setHardCoverTheam, and then places them into the book lists.
                case 105:
                    flipView.onPause();
                    // PAGE_POSITION is pinned to 105 for the rest of this call.
                    PAGE_POSITION = 105;
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setUniCode(uniCode);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setUniCode(uniCode);
                    // set edited url to null
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setCroped("false");

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setSource(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setSource(finalUri1);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setRotationInt(0);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setOwner("user");

                    // The fields are set before this call. If the call leaves a source other than
                    // finalUri1, the block below writes all the fields again.
                    setHardCoverTheam(null, finalUri1, 11, null,
                            uniCode, scaledUri);
                    //----------------------------------------------------------
                    if (!finalUri1.equals((((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).getSource()))) {

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setCroped("false");

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setSource(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setSource(finalUri1);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setRotationInt(0);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setRotationInt(0);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setOwner("user");

                    }
                    //----------------------------------------------------------
                    oodArrayList.get(oodArrayList.size() - 1).setPagePojo(
                            (PagePojo) elementPojo.getPagePojo().get(1));
                    // Page 1 of elementPojo becomes the last odd-list entry and page 0 the first
                    // even-list entry. Only case 105 does this; case 39 does not.
                    evenArrayList.get(0).setPagePojo(
                            (PagePojo) elementPojo.getPagePojo().get(0));
                    chek[0] = 0;

                    break;

                // Case 39 performs the same elementPojo updates as case 105 but does not put the
                // pages into evenArrayList or oodArrayList.
                case 39:
                    flipView.onPause();
                    // PAGE_POSITION is pinned to 39 for the rest of this call.
                    PAGE_POSITION = 39;
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setUniCode(uniCode);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setUniCode(uniCode);
                    // set edited url to null
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setCroped("false");

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setSource(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setSource(finalUri1);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setRotationInt(0);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                            .getBackGroundPojo().get(0)).setOwner("user");

                    // The fields are written again below if this call leaves a different source on
                    // page 0.
                    setHardCoverTheam(null, finalUri1, 11, null,
                            uniCode, scaledUri);
                    //----------------------------------------------------------
                    if (!finalUri1.equals((((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                            .getBackGroundPojo().get(0)).getSource()))) {

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setCroped("false");

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setSource(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setInitalImageUrl(finalUri1);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setSource(finalUri1);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setRotationInt(0);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setRotationInt(0);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0))
                                .getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1))
                                .getBackGroundPojo().get(0)).setOwner("user");

                    }
                    //----------------------------------------------------------
                    chek[0] = 0;

                    break;

                // Any other position changes no page model. Background images are still saved and
                // the dialog closes after 1500 ms.
                default:
                    chek[0] = 0;
                    break;
            }


            // Runs for every case. In case 7 this happens before the user answers the dialog, so
            // the all-pages change is not yet applied when this save runs.
            saveBackgroundImages();

            // Timeout by page count, used only when chek[0] is still 1 (case 7). Examples: 20
            // pages or fewer keep 1500 ms, 30 pages give 10000 ms, 100 or 200 pages give 20000 ms,
            // and 221 or more give 25000 ms.
            int timeLoading = 1500;
            if (chek[0] != 0) {
                if (parentArrayList.size() > 20
                        && parentArrayList.size() <= 40) {
                    timeLoading = 10000;
                } else if ((parentArrayList.size() > 40)
                        && (parentArrayList.size() <= 80)) {
                    timeLoading = 15000;
                } else if ((parentArrayList.size() > 80 && (parentArrayList
                        .size() <= 150))
                        || (parentArrayList.size() > 150 && (parentArrayList
                        .size() <= 220))) {
                    timeLoading = 20000;
                } else if (parentArrayList.size() > 220) {
                    timeLoading = 25000;
                }
            }

            // The isShowing check is needed because the cancel button or the catch block may
            // already have closed the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }, timeLoading);

        } catch (Exception e) {
            // A failure is only logged. The flipper and dialog are released so the screen stays
            // usable.
            e.printStackTrace();
            flipView.onResume();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // Runs on every path, including after the catch, so the flipper never stays paused.
        flipView.onResume();
        // Forces the flip cards to redraw with the new backgrounds.
        flipcards.invalidateTexture();
    }
}
