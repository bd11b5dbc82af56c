package com.zenbetec.eu;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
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
import com.android.pagecurl.CurlView;
import java.io.File;

/**
 * Activity that previews soft-cover pages in a CurlView. The part below takes a background chosen
 * in the background picker and writes it into the page data: the even-list entry, the odd-list
 * entry, or elementPojo's two pages.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
    private CurlView mCurlView;
    private Context mContext;
    ProgressDialog progressDialog;
    Dialog dialog;

    /*############ custom callback method for background layout ############*/

    @Override
    public void onBackgroundChange(final String backgroundPath, final String uniCode) {
        // Applies backgroundPath to the page or pages picked by PAGE_POSITION and pageindexvalue.
        // It does so in this order: remap and store the position, read the EXIF rotation, work out
        // a switch target, write the page data, save, then close the progress dialog after 1500
        // ms. These three flags are set before the try, so they stay set even when a later step
        // throws.
        isCarouselEdited = true;
        final String presetURL = backgroundPath;
        isEdit = true;
        try {
            // A new dialog is stored in the field on every call. The delayed runnable at the end
            // reads the field when it runs, so it closes whichever dialog is current at that
            // moment.
            progressDialog = new ProgressDialog(mContext);
            // Back and outside touches cannot close this dialog. It closes only through the
            // dismiss calls in this method: the 1500 ms runnable, the catch block, or the No
            // button of the all-pages prompt.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(this)));
            progressDialog.show();
            changesDone = true;
            // At index 0, a 9 or 10 selection becomes 74 before anything is stored. The preference
            // and the layout fragment then both see 74.
            if (pageindexvalue == 0 && (PAGE_POSITION == 10 || PAGE_POSITION == 9)) {
                PAGE_POSITION = 74;
                onPostitionSelect(PAGE_POSITION);
            } else {
                // The index is inside evenArrayList only up to size() - 1. With 12 even pages,
                // indices 0 to 11 move 106 to 10. Index 12 falls through to the comparison with
                // oodArrayList.size().
                if (PAGE_POSITION == 106 && pageindexvalue <= evenArrayList.size() - 1) {
                    PAGE_POSITION = 10;
                    onPostitionSelect(PAGE_POSITION);
                } else if (pageindexvalue == oodArrayList.size()) {
                    PAGE_POSITION = 106;
                    onPostitionSelect(PAGE_POSITION);
                } else if (pageindexvalue == oodArrayList.size()) {
                    PAGE_POSITION = 74;
                    onPostitionSelect(PAGE_POSITION);
                }
            }
            // The position stored here is PAGE_POSITION after any remap. The switch below can
            // still go to a different target.
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // This runs on every path, even when a branch above has just called it. The final
            // PAGE_POSITION always reaches onPostitionSelect at least once.
            onPostitionSelect(PAGE_POSITION);
            previewPositionSelectionFragment.refreshLayoutView(PAGE_POSITION);
            final String sourceUrl;
            // The "file:/" prefix is removed so that File and the EXIF read get a filesystem path.
            // Only 90, 180 and 270 cause a copy; any other value keeps presetURL unchanged.
            int rotation = utility.getExifOrientation(new File(presetURL.replace("file:/", "")));
            // rotated images are replaced by an upright copy
            if (rotation == 90 || rotation == 180 || rotation == 270)
                sourceUrl = utility.getDuplicateOrignalBackground(presetURL.replace("file:/", ""), this, rotation);
            else
                sourceUrl = presetURL;
            // Paths containing "theme_imges/" are not scaled and get an empty scaledImage. Every
            // spread method below receives this value as its last argument.
            final String scaledImage = (!sourceUrl.contains("theme_imges/")) ? utility.getScaledBackground(sourceUrl, this) : "";
            // The switch target starts as PAGE_POSITION. Index 0 forces 74 and an index equal to
            // evenArrayList.size() forces 106. The 9 and 10 blocks below can then replace it with
            // 8 or restore PAGE_POSITION. The last assignment wins.
            int baseYoutdPresetAfterOver1 = PAGE_POSITION;
            if (pageindexvalue == 0) {
                baseYoutdPresetAfterOver1 = 74;
            } else if (pageindexvalue == evenArrayList.size()) {
                baseYoutdPresetAfterOver1 = 106;
            }

            // For 9, the new source is compared with the even page at the curl view's current
            // index. A match turns the pick into a two-page fill: rotation, edited url, scaled
            // source and crop are cleared on both pages, and the target becomes 8, which goes
            // through applyBoth. The match and the rotation reset use getCurrentIndex(); the other
            // resets use pageindexvalue.
            if (PAGE_POSITION == 9) {
                // The index check runs first. At index == evenArrayList.size() the get is never
                // evaluated; for example, with 12 even pages, index 12 skips this block.
                if (mCurlView.getCurrentIndex() != evenArrayList.size() && sourceUrl.equals(((BackgroundPojo) evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                    refreshRightPage = 10;
                    refreshLeftPage = -200;
                    ((BackgroundPojo) evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    baseYoutdPresetAfterOver1 = 8;
                }
                // This check runs after the one above and overrides its result. At the end index,
                // the target goes back to PAGE_POSITION (9), which also replaces the 106 set for
                // the end of the book. Otherwise, if both pages of the spread already hold this
                // source, the same two-page reset applies.
                if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                    baseYoutdPresetAfterOver1 = PAGE_POSITION;
                } else if (sourceUrl.equals(((BackgroundPojo) evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)).getSource()) && sourceUrl.equals(((BackgroundPojo) oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                    refreshRightPage = 10;
                    refreshLeftPage = -200;
                    ((BackgroundPojo) evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    baseYoutdPresetAfterOver1 = 8;
                }
            } else if (PAGE_POSITION == 10) {
                // The -1 test is evaluated first, so oodArrayList.get(-1) is never reached at
                // index 0. If the odd page before this even page already holds the new source,
                // both pages are reset and the target becomes 8.
                if (pageindexvalue - 1 != -1 && sourceUrl.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                    refreshLeftPage = 9;
                    refreshRightPage = -100;
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    baseYoutdPresetAfterOver1 = 8;
                }
                // Index 0 has no odd page before it, so the target returns to PAGE_POSITION (10).
                // This overrides the 74 chosen for index 0. It happens when 106 was turned into 10
                // at index 0.
                if (pageindexvalue - 1 == -1) {
                    baseYoutdPresetAfterOver1 = PAGE_POSITION;
                } else if (sourceUrl.equals(((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource()) && sourceUrl.equals(((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource())) {
                    refreshLeftPage = 9;
                    refreshRightPage = -100;
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    baseYoutdPresetAfterOver1 = 8;
                }
            }

            // The switch uses the computed target, not PAGE_POSITION. The stored preference and
            // the fragment can therefore show 9 or 10 while 8, 74 or 106 is applied.
            switch (baseYoutdPresetAfterOver1) {
                case 7:
                    // The view is paused while the prompt is built. dialog.show() does not block,
                    // so saveBackgroundImages() and the final onResume() run before either button
                    // is pressed.
                    mCurlView.onPause();
                    isCarouselEditLoaded = false;
                    try {
                        // ask before applying the background to all pages
                        final Dialog dialog = new Dialog(mContext, R.style.newDialog);
                        // 1 is Window.FEATURE_NO_TITLE. It must be requested before
                        // setContentView.
                        dialog.requestWindowFeature(1);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.custom_dailog);
                        // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard is not shown with the
                        // prompt.
                        dialog.getWindow().setSoftInputMode(2);
                        TextView cancelText = (TextView) dialog.findViewById(R.id.cancel);
                        TextView okText = (TextView) dialog.findViewById(R.id.ok);
                        ((TextView) dialog.findViewById(R.id.msg)).setText(utility.getString(Constant.Preview_error_changeallpages, pref.getCheckedRadioButtonName(mContext)));
                        okText.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
                        cancelText.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // No leaves the page data untouched. It resumes the view and
                                // closes the progress dialog without waiting for the 1500 ms
                                // runnable.
                                dialog.dismiss();
                                mCurlView.onResume();
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });
                        okText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    // Every carousel entry is marked not created before allSprad,
                                    // not only the current spread.
                                    for (int index = 0; index < carouselArr.size(); index++) {
                                        carouselArr.get(index).setCreated(false);
                                    }
                                    // allSprad is given sourceUrl directly. The page objects are
                                    // updated only after it returns.
                                    allSprad(sourceUrl, 11, "", uniCode, scaledImage);
                                    // Every even page and every odd page gets the same state:
                                    // user-owned, spread "true", edits and crop cleared, rotation
                                    // 0, and the new source and uniCode.
                                    for (int j = 0; j < evenArrayList.size(); j++) {
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setSpread("true");
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                                        ((BackgroundPojo) evenArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setUniCode(uniCode);
                                    }
                                    for (int j = 0; j < oodArrayList.size(); j++) {
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setSpread("true");
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                                        ((BackgroundPojo) oodArrayList.get(j).getPagePojo().getBackGroundPojo().get(0)).setUniCode(uniCode);
                                    }
                                    mCurlView.onResume();
                                    activeEditBtnFunction();
                                    // editBtnImgMethod runs 100 ms after activeEditBtnFunction,
                                    // not in the same pass.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            editBtnImgMethod();
                                        }
                                    }, 100L);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.show();
                        // Both the normal path and the error path leave the switch. If building
                        // the prompt fails, the method still goes on to saveBackgroundImages().
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 8:
                    mCurlView.onPause();
                    try {
                        // Carousel entries 2i-1 and 2i hold the two halves of spread i. For
                        // example, pageindexvalue 3 marks entries 5 and 6. At index 0, 2i-1 is -1;
                        // that throw is caught here so that applyBoth still runs.
                        carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
                        carouselArr.get((pageindexvalue * 2)).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The even page at pageindexvalue and the odd page at pageindexvalue - 1 both
                    // become user-owned with spread "true".
                    applyBoth(sourceUrl, 11, "", null, uniCode, scaledImage);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("true");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("true");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    mCurlView.onResume();
                    break;
                case 9:
                    try {
                        // Only carousel entry 2i-1 is marked not created. For example, index 3
                        // marks entry 5.
                        carouselArr.get((pageindexvalue * 2) - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    // getEditedUrl() may be null after an earlier reset. equalsIgnoreCase(null)
                    // returns false, so this branch is skipped in that case.
                    if (((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().equalsIgnoreCase(((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getEditedUrl()) && !((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource().contains("theme_imges/")
                            && ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null && ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null) {
                        leftSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        String url = ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(url);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                        break;
                    }
                    // When the odd page holds a non-theme image and both pages carry a crop, the
                    // crop is dropped on both pages and spread is set to "false" on both. Only the
                    // odd page takes the new source; the even page keeps its own source.
                    if (!((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource().contains("theme_imges/")
                            && ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null && ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null) {
                        leftSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        String url = ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource();
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(url);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                        break;
                    }
                    ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    leftSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                    break;
                case 10:
                    try {
                        // Only carousel entry 2i is marked not created. For example, index 3 marks
                        // entry 6.
                        carouselArr.get((pageindexvalue * 2)).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    if (((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().equalsIgnoreCase(((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getEditedUrl()) && !((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().contains("theme_imges/")
                            && ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null && ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null) {
                        rightSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        String url = ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource();
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(url);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                        break;
                    }
                    // This mirrors case 9 for the even page. When both pages carry a crop and the
                    // even page is not a theme image, the crops are dropped and only the even page
                    // takes the new source.
                    if (!((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getSource().contains("theme_imges/")
                            && ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null && ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getCropBean() != null) {
                        rightSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSpread("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setScaledSource(null);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setCropBean(null);
                        String url = ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).getSource();
                        ((BackgroundPojo) oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0)).setSource(url);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                        break;
                    }
                    ((BackgroundPojo) evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0)).setRotationInt(0);
                    rightSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                    break;
                case 106: {/*double copy one for oddarraylist and even arraylist*/
                    // Only the first and last carousel entries are marked not created.
                    carouselArr.get(0).setCreated(false);
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setUniCode(uniCode);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setUniCode(uniCode);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setEditedUrl(null);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCropBean(null);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCroped("false");

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setSource(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setSource(sourceUrl);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setRotationInt(0);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setOwner("user");
                    /*setting the similar bleed for final product*/
                    String xpos = ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).getXpos();
                    // The bleed is added to page 0's current xpos. Every call therefore shifts the
                    // position again: xpos "0" with bleed "3" gives "3.0", and a second call gives
                    // "6.0". A null or non-numeric value throws into the outer catch, and the
                    // fields set above stay changed.
                    float xx = Float.valueOf(xpos) + Float.valueOf(productListDetailBean.getBleed());
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    // The y offset uses the same rule as xx. Both pages of elementPojo, the first
                    // even page and the last odd page all receive the same xx and yy.
                    String ypos = ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).getYpos();
                    float yy = Float.valueOf(ypos) + Float.valueOf(productListDetailBean.getBleed());
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                    ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                    ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    // back_SoftCoverBg is given sourceUrl directly. The check below compares page
                    // 0's source with it after the call returns.
                    back_SoftCoverBg(sourceUrl, 11, "", null, uniCode, scaledImage);
                    // If page 0's source no longer equals sourceUrl, every field is written again.
                    // The already shifted xx and yy are reused here, so the bleed is not added
                    // twice.
                    if (!sourceUrl.equals(((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).getSource())) {
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setEditedUrl(null);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCropBean(null);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCroped("false");

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setSource(sourceUrl);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setRotationInt(0);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setRotationInt(0);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                        ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                        ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    }
                    break;
                }
                case 74: {
                    mCurlView.onPause();
                    carouselArr.get(0).setCreated(false);
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    // drop the cached cover bitmaps so they are redrawn
                    mPageBitmap.remove("back" + (evenArrayList.size() - 1));
                    mPageBitmap.remove("front0");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setScaledSource(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setUniCode(uniCode);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setUniCode(uniCode);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setEditedUrl(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setEditedUrl(null);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCropBean(null);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCropBean(null);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCroped("false");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCroped("false");

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setSource(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setSource(sourceUrl);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setRotationInt(0);
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setRotationInt(0);

                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setOwner("user");
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setOwner("user");
                    /*setting the similar bleed for final product*/
                    String xpos = ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).getXpos();
                    // Same rule as the back cover: the bleed is added to the current xpos on each
                    // call. xpos "0" with bleed "3" gives "3.0".
                    float xx = Float.valueOf(xpos) + Float.valueOf(productListDetailBean.getBleed());
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    String ypos = ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).getYpos();
                    float yy = Float.valueOf(ypos) + Float.valueOf(productListDetailBean.getBleed());
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                    ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));

                    ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                    ((BackgroundPojo) oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    // The 74 cover target paints through rightSprad.
                    rightSprad(sourceUrl, 11, "", null, uniCode, scaledImage);
                    // If page 0's source differs from sourceUrl after rightSprad, the fields are
                    // written again with the same xx and yy. Unlike case 106, this rewrite does
                    // not touch the first even page or the last odd page.
                    if (!sourceUrl.equals(((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).getSource())) {
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setEditedUrl(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setEditedUrl(null);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCropBean(null);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCropBean(null);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setCroped("false");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setCroped("false");

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setSource(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setInitalImageUrl(sourceUrl);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setSource(sourceUrl);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setRotationInt(0);
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setRotationInt(0);

                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setOwner("user");
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setXpos(String.valueOf(xx));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                        ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0)).setYpos(String.valueOf(yy));
                    }
                    break;
                }
                // Targets other than 7, 8, 9, 10, 74 and 106 change no page data, but
                // saveBackgroundImages() still runs.
                default:
                    break;
            }

            // This runs for every target, including 7 before the user has answered the prompt.
            saveBackgroundImages();

            final Handler handler = new Handler();
            // The progress dialog closes 1500 ms after the work, whatever the outcome. The null
            // and isShowing checks make it harmless when No has already closed it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }, 1500);
        } catch (Exception e) {
            // Page changes made before the throw are not rolled back. The view is resumed here,
            // and again by the call after the catch.
            e.printStackTrace();
            mCurlView.onResume();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        }
        // This runs on every path. The curl view is resumed even right after case 7 has shown its
        // prompt.
        mCurlView.onResume();
    }


}
