package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.TextPojo;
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
import java.lang.reflect.Type;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, IDialogListener, LongPressInterface, Pageindex,
        AddPhotosInterface, View.OnDragListener, View.OnLongClickListener,
        QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
        PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

    private List<PagePojo> list;
    private String allFontColor = "000000";
    private RelativeLayout block_layer;
    Type list1;
    private Context mContext;
    private ProgressDialog mProgressDialog;


    /**
     * Loads the image, background and text lists of the page selected by PAGE_POSITION and pushes
     * their values into the border, background and text fragments. It returns the page's last
     * background source, or "0" if there is none or the position is not handled.
     */
    private String getThemeBackgroundId() {
        String boarderColor = "";
        String backGoundColor = "0";
        String fontcolor = "";
        String fontFaMilly = "";
        int selectedViewPosition = 0;
        try {
            // The stored preference index is only a fallback. Cases 7 to 10 overwrite it with the
            // curl view index when that index is not negative.
            if (pref != null) {
                if (pref.getCurrentIndex() >= 0) {
                    selectedViewPosition = pref.getCurrentIndex();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ImagePojo> imagePojo = null;
        List<BackgroundPojo> backGroundPojo = null;
        List<TextPojo> textPojo = null;
        try {

            switch (PAGE_POSITION) {

                case 7:
                    isCarouselEditLoaded = false;
                    // The full-spread view clears the created flag on every carousel entry,
                    // whereas the other cases clear only the entries they show.
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    try {
                        if (mCurlView != null) {
                            if (mCurlView.getCurrentIndex() >= 0) {
                                // Left pages are read from oodArrayList one slot behind the curl
                                // index, so index 3 reads oodArrayList.get(2). At index 0 this
                                // gives -1, no lookup happens, and every fragment is reset to "0".
                                selectedViewPosition = mCurlView.getCurrentIndex() - 1;
                            }
                        }
                        if (selectedViewPosition >= 0 && (oodArrayList != null && oodArrayList.size() > 0)) {
                            imagePojo = oodArrayList.get(selectedViewPosition).getPagePojo().getImagePojo();
                            backGroundPojo = oodArrayList.get(selectedViewPosition).getPagePojo().getBackGroundPojo();
                            textPojo = oodArrayList.get(selectedViewPosition).getPagePojo().getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 8:
                    // Spread n owns carousel entries 2n and 2n+1, so curl index 3 clears entries 6
                    // and 7. An out-of-range index throws here, outside the inner try, so the
                    // outer catch logs it and all three lists stay null.
                    carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    try {
                        if (mCurlView != null) {
                            if (mCurlView.getCurrentIndex() >= 0) {
                                selectedViewPosition = mCurlView.getCurrentIndex();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (selectedViewPosition >= 0 && (evenArrayList != null && evenArrayList.size() > 0)) {
                            imagePojo = evenArrayList.get(selectedViewPosition).getPagePojo().getImagePojo();
                            backGroundPojo = evenArrayList.get(selectedViewPosition).getPagePojo().getBackGroundPojo();
                            textPojo = evenArrayList.get(selectedViewPosition).getPagePojo().getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 39:
                    carouselArr.get(0).setCreated(false);
                    try {
                        if (null != elementPojo) {
                            // Case 39 reads element page 0 and case 105 reads element page 1. Both
                            // ignore selectedViewPosition.
                            imagePojo = elementPojo.getPagePojo().get(0).getImagePojo();
                            backGroundPojo = elementPojo.getPagePojo().get(0).getBackGroundPojo();
                            textPojo = elementPojo.getPagePojo().get(0).getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 9:

                    carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    try {
                        if (mCurlView != null) {
                            if (mCurlView.getCurrentIndex() >= 0) {
                                selectedViewPosition = mCurlView.getCurrentIndex() - 1;
                            }
                        }
                        if (selectedViewPosition >= 0 && (oodArrayList != null && oodArrayList.size() > 0)) {
                            imagePojo = oodArrayList.get(selectedViewPosition).getPagePojo().getImagePojo();
                            backGroundPojo = oodArrayList.get(selectedViewPosition).getPagePojo().getBackGroundPojo();
                            textPojo = oodArrayList.get(selectedViewPosition).getPagePojo().getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 10:
                    carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    try {
                        if (mCurlView != null) {
                            if (mCurlView.getCurrentIndex() >= 0) {
                                // Right pages use the curl index unchanged against evenArrayList.
                                // This is the only case that also checks the index against the
                                // list size before reading.
                                selectedViewPosition = mCurlView.getCurrentIndex();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (selectedViewPosition >= 0 && (evenArrayList != null && selectedViewPosition < evenArrayList.size())) {
                        try {
                            if (null != evenArrayList && evenArrayList.size() > 0) {
                                imagePojo = evenArrayList.get(selectedViewPosition).getPagePojo().getImagePojo();
                                backGroundPojo = evenArrayList.get(selectedViewPosition).getPagePojo().getBackGroundPojo();
                                textPojo = evenArrayList.get(selectedViewPosition).getPagePojo().getTextPojo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 105:
                    carouselArr.get((carouselArr.size() - 1)).setCreated(false);

                    try {
                        if (null != elementPojo) {
                            imagePojo = elementPojo.getPagePojo().get(1).getImagePojo();
                            backGroundPojo = elementPojo.getPagePojo().get(1).getBackGroundPojo();
                            textPojo = elementPojo.getPagePojo().get(1).getTextPojo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Log.w(this.getClass().getSimpleName(), "Exception in getThemeBackgroundId=" + e);
        }

        try {
            try {
                // Every entry calls setSelectedView, so the last entry's source is both the final
                // selection and the value returned.
                if (null != backGroundPojo && backGroundPojo.size() > 0) {
                    for (BackgroundPojo pojo : backGroundPojo) {
                        backGoundColor = pojo.getSource();
                        if (previewBackgroundFragment != null) {
                            previewBackgroundFragment.setSelectedView(backGoundColor);
                        }
                    }
                } else {
                    if (previewBackgroundFragment != null) {
                        previewBackgroundFragment.setSelectedView("0");
                    }
                }
            } catch (Exception e) {
                // Any failure while reading backgrounds leaves the background fragment on "0".
                if (previewBackgroundFragment != null) {
                    previewBackgroundFragment.setSelectedView("0");
                }
            }

            try {
                if (null != imagePojo && imagePojo.size() > 0) {
                    for (ImagePojo pojo : imagePojo) {

                        boarderColor = pojo.getBorderColor();

                        Log.i(getClass().getSimpleName(), "borderColor=" + boarderColor);
                        if (previewBorderFragment != null) {
                            previewBorderFragment.setSelectedView(boarderColor);
                        }
                    }
                } else {
                    if (previewBorderFragment != null) {
                        previewBorderFragment.setSelectedView("0");
                    }
                }
            } catch (Exception e) {
                if (previewBorderFragment != null) {
                    previewBorderFragment.setSelectedView("0");
                }
                e.printStackTrace();
            }

            try {
                if (null != textPojo && textPojo.size() > 0) {
                    for (TextPojo pojo : textPojo) {

                        fontcolor = pojo.getFontcolor();
                        fontFaMilly = pojo.getFontfamilly();
                        String fontColorHexa = "";
                        try {
                            // A stored font colour may be a signed decimal ARGB int or a bare hex
                            // string, and both are turned into "ff"-prefixed hex here. For
                            // example, "-5987164" gives "ffa4a4a4" through toHexString, and
                            // "A4A4A4" fails to parse and becomes "ffA4A4A4".
                            int fontColorstr = Integer.parseInt(fontcolor);
                            fontColorHexa = Integer.toHexString(fontColorstr);
                        } catch (Exception e) {
                            fontColorHexa = "ff" + fontcolor;
                        }

                        // The comparison ignores case, so both stored forms of this one colour
                        // match, and the fragment is then shown allFontColor instead of the stored
                        // value.
                        if (fontColorHexa.equalsIgnoreCase("ffA4A4A4")) {
                            fontcolor = "" + allFontColor;
                        }
                        if (previewTextFragment != null)
                            previewTextFragment.setSelectedView(fontcolor, fontFaMilly);
                    }
                } else {
                    if (previewTextFragment != null) {
                        previewTextFragment.setSelectedView("0", "0");
                    }
                }
            } catch (Exception e) {
                // Unlike the background and border blocks, a text failure does not reset the text
                // fragment, so it keeps whatever selection it had.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backGoundColor;
    }

    @Override
    public void onBackgroundChange(String backgroundColor) {
        try {
            // The dialog is created once and reused on later calls. It cannot be cancelled by back
            // or by touch while it is showing.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(this)));
            mProgressDialog.show();
            isCarouselEdited = true;
            changesDone = true;
            changesDoneAutoSave = true;
            Utility.isBordercheckundo = 0;
            // The layout change is saved before the switch, so it is stored even if applying the
            // background throws.
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {

                case 39:
                    carouselArr.get(0).setCreated(false);
                    // Each case pauses the curl view before re-applying the background, after
                    // clearing the created flag of the carousel entries it redraws.
                    mCurlView.onPause();
                    PAGE_POSITION = 39;
                    setHardCoverTheam(null, backgroundColor, 11, null, "", "");
                    break;
                case 8:
                    carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    applyBoth(backgroundColor, 11, "", null, "", "");
                    break;
                case 9:
                    carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    mCurlView.onPause();
                    leftSprad(backgroundColor, 11, "", null, "", "");
                    // This worker thread only posts back to the UI thread. The block layer is
                    // therefore hidden after this whole method, including the save and the
                    // position select, has finished.
                    new Thread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // hide the blocking layer again on the UI thread
                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                    // The back thumbnail is redrawn only when the curl view sits
                                    // one past the last evenArrayList entry.
                                    if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                                        sshot_flag = false;
                                        getBackThumbnailBitmap();
                                    }
                                }
                            });

                        }
                    }).start();
                    break;
                case 10:
                    carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(backgroundColor, 11, "", null, "", "");
                    new Thread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // hide the blocking layer again on the UI thread
                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                    // The cover thumbnail is redrawn only on the first spread, and
                                    // sshot_flag is set before the capture.
                                    if (mCurlView.getCurrentIndex() == 0) {
                                        sshot_flag = true;
                                        getCoverThumbnailBitmap();
                                    }
                                }
                            });

                        }
                    }).start();
                    break;

                case 105:
                    carouselArr.get((carouselArr.size() - 1)).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 105;
                    setHardCoverTheam(null, backgroundColor, 11, null, "", "");
                    break;
                case 7:
                    isCarouselEditLoaded = false;
                    mCurlView.onPause();
                    allSprad(backgroundColor, 11, "", "", "");
                    break;

            }
            // These run for every PAGE_POSITION, including positions the switch does not handle.
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
            if (mProgressDialog.isShowing() || null != mProgressDialog) {
                mProgressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
