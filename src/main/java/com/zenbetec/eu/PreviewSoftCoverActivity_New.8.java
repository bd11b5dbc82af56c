package com.zenbetec.eu;

import android.util.Log;
import android.view.View;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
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
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas
implements View.OnClickListener,IpostionListnuer,IChangeListener,ICurrentPageIndexListener,LongPressInterface,Pageindex,AddPhotosInterface,SwitchPhotoContainerInterface,View.OnLongClickListener,View.OnDragListener,IDialogListener,QuickBookInterface,OnTaskCompleted,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface {


    Type list1;
	private CurlView mCurlView;
	private List<PagePojo> list;

    private boolean changesDoneAutoSave=false;

    /**
     * Finds the background, border colour and text style of the page chosen by PAGE_POSITION and
     * marks them as selected in the preview fragments. Returns the source of the last background
     * on that page, or "0" if there is none or reading it fails. It also sets isCarouselEdited and
     * clears isCarouselEditLoaded.
     */
    private String getThemeBackgroundId(){
        String bgSource="0";

        isCarouselEdited = true;

        isCarouselEditLoaded = false;
        List<ImagePojo> imagePojos = null;
        List<BackgroundPojo> backgroundPojos = null;
        List<TextPojo> textPojos = null;

        try {
            int pageSelected=0;
            // The stored index is only a starting value. The cases that read the curl view replace
            // it.
            try {
                if(pref!=null && pref.getCurrentIndex()>=0){
                    pageSelected=pref.getCurrentIndex();
                }
            } catch (Exception e) {
                e.printStackTrace();
                pageSelected=0;
            }

            try {
                // Each case first marks the matching carousel thumbnails as not created, then
                // reads the page's element lists. The cover is entry 0, the back cover is the last
                // entry, and spread n uses entries n*2-1 and n*2. For example, pageindexvalue 3
                // uses entries 5 and 6.
                switch (PAGE_POSITION) {
                    case 7: // all spreads
                        isCarouselEditLoaded = false;
                        for (int i = 0; i < carouselArr.size(); i++) {
                            carouselArr.get(i).setCreated(false);
                        }
                        try {
                            if (mCurlView != null && mCurlView.getCurrentIndex() >= 0) {
                                // The odd-page list is read at one less than the curl index, and
                                // the even-page list at the curl index itself. A curl index of 0
                                // gives -1 here, so no lists are read for this case.
                                pageSelected = mCurlView.getCurrentIndex() - 1;
                            }
                            if (pageSelected >= 0 && oodArrayList != null && oodArrayList.size() > 0) {
                                ParpageBean pp = oodArrayList.get(pageSelected);
                                imagePojos = pp.getPagePojo().getImagePojo();
                                backgroundPojos = pp.getPagePojo().getBackGroundPojo();
                                textPojos = pp.getPagePojo().getTextPojo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8: // both pages
                        try {
                            carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                            carouselArr.get(pageindexvalue * 2).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mCurlView != null && mCurlView.getCurrentIndex() >= 0) {
                                pageSelected = mCurlView.getCurrentIndex();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(pageSelected>=0){
                            if (evenArrayList != null && evenArrayList.size() > 0) {

                                try {
                                    ParpageBean pp = evenArrayList.get(pageSelected);
                                    imagePojos = pp.getPagePojo().getImagePojo();
                                    backgroundPojos = pp.getPagePojo().getBackGroundPojo();
                                    textPojos = pp.getPagePojo().getTextPojo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 10: // right page
                        try {
                            carouselArr.get(pageindexvalue * 2).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mCurlView != null && mCurlView.getCurrentIndex() >= 0) {
                                pageSelected = mCurlView.getCurrentIndex();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(pageSelected>=0){
                            int sizeArray = evenArrayList.size();
                            if (pageSelected < sizeArray && evenArrayList!=null && evenArrayList.size()>0 && evenArrayList.size()>=pageSelected) {

                                try {
                                    ParpageBean pp = evenArrayList.get(pageSelected);
                                    imagePojos = pp.getPagePojo().getImagePojo();
                                    backgroundPojos = pp.getPagePojo().getBackGroundPojo();
                                    textPojos = pp.getPagePojo().getTextPojo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 74: // front cover
                        carouselArr.get(0).setCreated(false);

                        try {
                            if (elementPojo != null) {
                                // The front cover is entry 0 of elementPojo's page list. The back
                                // cover (case 106) is entry 1.
                                PagePojo pagepojo = (PagePojo) elementPojo.getPagePojo().get(0);
                                imagePojos = pagepojo.getImagePojo();
                                backgroundPojos = pagepojo.getBackGroundPojo();
                                textPojos = pagepojo.getTextPojo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9: // left page
                        try {
                            carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mCurlView != null && mCurlView.getCurrentIndex() >= 0) {
                                pageSelected = mCurlView.getCurrentIndex()-1;
                            }
                            if(pageSelected>=0){
                                if (oodArrayList != null && oodArrayList.size() > 0) {
                                    ParpageBean pp = oodArrayList.get(pageSelected);
                                    imagePojos = pp.getPagePojo().getImagePojo();
                                    backgroundPojos = pp.getPagePojo().getBackGroundPojo();
                                    textPojos = pp.getPagePojo().getTextPojo();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 106: // back cover
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        try {
                            if (elementPojo != null) {
                                PagePojo pagepojo = (PagePojo) elementPojo.getPagePojo().get(1);
                                imagePojos = pagepojo.getImagePojo();
                                backgroundPojos = pagepojo.getBackGroundPojo();
                                textPojos = pagepojo.getTextPojo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.w(getClass().getSimpleName(), "Exception in getThemeBackgroundId=" + e);
            }
            // Each of the three blocks below has its own try. A failure in one still lets the
            // others update their fragments.
            try {
                if (backgroundPojos != null && backgroundPojos.size() > 0) {
                    Iterator it = backgroundPojos.iterator();
                    // Every background is sent to the fragment in turn. The last one is what stays
                    // selected and what is returned.
                    while (it.hasNext()) {
                        BackgroundPojo bgPojo = (BackgroundPojo) it.next();
                        bgSource = bgPojo.getSource();

                        if (previewBackgroundFragment != null) {
                            previewBackgroundFragment.setSelectedView(bgSource);
                        }
                    }
                }else{
                    if (previewBackgroundFragment != null) {
                        previewBackgroundFragment.setSelectedView("0");
                    }
                }

            } catch (Exception e) {
                // On any failure the selection goes back to "0", the same value used for a page
                // without backgrounds.
                if (previewBackgroundFragment != null) {
                    previewBackgroundFragment.setSelectedView("0");
                }

            }

            try {
                if (imagePojos != null && imagePojos.size() > 0) {
                    Iterator it = imagePojos.iterator();
                    String borderColor = "";
                    // As with backgrounds, the border colour of the last image is the one left
                    // selected.
                    while (it.hasNext()) {
                        ImagePojo imgPojo = (ImagePojo) it.next();
                        borderColor = imgPojo.getBorderColor();
                        Log.i(getClass().getSimpleName(), "borderColor=" + borderColor);
                        if (previewBorderFragment != null) {
                            previewBorderFragment.setSelectedView(borderColor);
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
                if (textPojos != null && textPojos.size() > 0) {
                    Iterator it = textPojos.iterator();
                    String fontPath = "";
                    String fontColor = "";
                    while (it.hasNext()) {
                        TextPojo txtPojo = (TextPojo) it.next();
                        fontColor = txtPojo.getFontcolor();
                        fontPath = txtPojo.getFontfamilly();

                        String hexColor;
                        // A font colour may be stored as a decimal int or as a hex string. For
                        // example, "-5987164" becomes "ffa4a4a4". "A4A4A4" fails to parse and
                        // becomes "ffA4A4A4". Both match the grey check below, which ignores case.
                        try {
                            hexColor = Integer.toHexString(Integer.parseInt(fontColor));
                        } catch (Exception e) {
                            hexColor = "ff" + fontColor;
                        }

                        // the default grey text color is shown as the common font color
                        if(hexColor.equalsIgnoreCase("ffA4A4A4")){
                            // Only in the grey case is the value changed. Any other colour is
                            // passed on as it was stored, not as the hex form.
                            fontColor=""+allFontColor;
                        }
                        if (previewTextFragment != null) {
                            previewTextFragment.setSelectedView(fontColor, fontPath);
                        }
                    }
                } else {
                    if (previewTextFragment != null) {
                        previewTextFragment.setSelectedView("0", "0");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgSource;
    }

    @Override
    public void onBackgroundChange(String colorImage) {
        try {
            // Any background change sets the flags below, so the book counts as changed and is
            // picked up by auto-save.
            Utility.isBordercheckundo=0;

            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;



            // This check runs before the override below. A position that is forced to a cover here
            // therefore does not replace the saved layout value.
            if(PAGE_POSITION != 74)
                pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // Spread 0 always means the front cover. A spread index equal to the even-page count
            // always means the back cover, whatever position was selected.
            if(pageindexvalue==0){
                PAGE_POSITION=74;
            }else if (pageindexvalue == evenArrayList.size()) {
                PAGE_POSITION=106;
            }

            switch (PAGE_POSITION) {
                case 74: // front cover
                    carouselArr.get(0).setCreated(false);
                    // Each case pauses the curl view before the page content is rebuilt.
                    mCurlView.onPause();
                    // Removing these cached bitmaps makes the curl view draw these pages again
                    // with the new background.
                    mPageBitmap.remove("back" + (evenArrayList.size() - 1));
                    mPageBitmap.remove("front" + 0);
                    rightSprad(colorImage, 11, "", null, "", "");
                    break;
                case 106: // back cover
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    back_SoftCoverBg(colorImage, 11, "", null, "", "");
                    break;
                case 8: // both pages
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    applyBoth(colorImage, 11, "", null, "", "");
                    break;
                case 7: // all spreads
                    isCarouselEditLoaded = false;
                    for (int i = 0; i < carouselArr.size(); i++) {
                        carouselArr.get(i).setCreated(false);
                    }
                    mCurlView.onPause();
                    // The all-spreads path takes one argument fewer than the single-page paths.
                    allSprad(colorImage, 11, "", "", "");
                    break;
                case 9: // left page
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mCurlView.onPause();
                    leftSprad(colorImage, 11, "", null, "", "");
                    break;
                // Both thumbnails of the spread are marked here. When the selection is read back
                // for the right page, only entry n*2 is marked.
                case 10: // right page
                    try {
                        carouselArr.get(pageindexvalue * 2 - 1).setCreated(false);
                        carouselArr.get(pageindexvalue * 2).setCreated(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCurlView.onPause();
                    rightSprad(colorImage, 11, "", null, "", "");
                    break;
                default:
                    break;
            }
            // This runs after the page switch so that the position passed on is the cover position
            // when one was forced above.
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
