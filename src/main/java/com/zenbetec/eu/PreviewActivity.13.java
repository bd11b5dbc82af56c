package com.zenbetec.eu;

import android.view.Menu;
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
import java.util.List;

/**
 * The four spread methods share one edit switch keyed by action code. A change to how an action
 * edits a page has to be made in all four, or the left and right pages will diverge.
 */
public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
        IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface, View.OnDragListener, View.OnLongClickListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

    /**
     * Notified after every spread edit, both directly and through posted UI-thread runnables.
     */
    private TravelAdapter tadapter;

    /**
     * Font color stored by action 14 when the target page has no text items. It holds "000000"
     * until the first such call.
     */
    private String singleFontColor = "000000";


    /**
     * This edits the right page of the current spread. The page is chosen by the curl view's index
     * into evenArrayList, and the action is chosen by rightJValue.
     */
    public void rightSprad(String source, int rightJValue, String fontName, PagePojo frontPagePojoPjV, String cropJSONProperities, String myBitmapforemptybackground22Clone) {


        // spradType is refreshed from PAGE_POSITION only when PAGE_POSITION is not 74 and the
        // action is not 17. Otherwise the value left by the previous call decides which cached
        // bitmaps are dropped below.
        if (PAGE_POSITION != 74 && rightJValue != 17)
            spradType = PAGE_POSITION;

        // The undo snapshot of both page lists and the gallery list is pushed before any page is
        // edited, so the stack holds the state from before this change. No snapshot is pushed when
        // PAGE_POSITION is 8, when Utility.isBordercheckundo is 1, or when the action is 96.
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && rightJValue != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Removing cached bitmaps makes those faces render again. The keys pair the front of
            // pageindexvalue with the back of the page before it: with pageindexvalue 3, this
            // removes "front3" and "back2". On the right side, type 9 drops only the back, while
            // types 10 and 8 drop both.
            if (spradType == 9) {

                mPageBitmap.remove("back" + (pageindexvalue - 1));

            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            }
            try {
                // The right page is read from evenArrayList at the curl index. When the index
                // equals evenArrayList.size(), get throws and is caught, so no edit is applied,
                // but the back thumbnail below is still rebuilt.
                int index = mCurlView.getCurrentIndex();
                ParpageBean parpageBean = evenArrayList.get(index);
                int i = 0;
                switch (rightJValue) {
                    case 11:

                        for (BackgroundPojo bp : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {

                            bp.setSource(source);

                            bp.setScaledSource(myBitmapforemptybackground22Clone);


                            bp.setEditedUrl(source);


                            // Owner is "admin" only when source contains "theme_imges/"; any other
                            // source is marked "user". The else-if is always true whenever it is
                            // reached.
                            if (!source.contains("theme_imges/")) {
                                bp.setOwner("user");
                            } else if (source.contains("theme_imges/")) {
                                bp.setOwner("admin");
                            }


                            try {
                                if (source.contains("file://") || source.contains("/storage")) {

                                    bp.setInitalImageUrl(source);
                                    bp.setCropBean(null);
                                }

                                // An empty crop JSON leaves the existing value in setUniCode
                                // untouched.
                                if (!cropJSONProperities.equals(""))
                                    bp.setUniCode(cropJSONProperities);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        break;
                    case 12:
                        for (ImagePojo sp : parpageBean.getPagePojo()
                                .getImagePojo()) {
                            sp.setBorderColor(source);

                        }

                        boolean c = isThemeApplyChangeTextColor;

                        break;

                    case 14:
                        List<TextPojo> textPogetTextPojo = parpageBean.getPagePojo().getTextPojo();
                        // If the page has no text items, the color is kept in singleFontColor
                        // instead. That field is not reset when a later page does have text.
                        if (textPogetTextPojo.size() > 0) {
                            // i is declared before the switch and starts at 0. Only one case runs
                            // per call, so the loop always covers every text item.
                            for (; i < textPogetTextPojo.size(); i++) {
                                textPogetTextPojo.get(i).setFontcolor(source);
                            }
                        } else {
                            singleFontColor = source;
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo);
                        break;
                    case 16:
                        // The same thickness string is applied to every image on the page. Only
                        // this action clears isThemeApplyChangeTextColor.
                        for (ImagePojo imagePojogetImagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojogetImagePojo.setBorderThinkness(source);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 18:

                        for (TextPojo textPojo : parpageBean.getPagePojo()
                                .getTextPojo()) {
                            // fontName is overwritten on each pass. Every text item after the
                            // first therefore receives the previous pass's output, run through
                            // removeCDATA and addCDATA again. With no text items, nothing is set.
                            // In this case fontName carries the text content, not a font.
                            String plainText = utility.removeCDATA(fontName);
                            String endData = utility.addCDATA(plainText);
                            fontName = endData;

                            textPojo.setDefaultText(fontName);
                        }

                        break;

                    case 15:
                        List<TextPojo> textPogetTextPojo1 = parpageBean.getPagePojo().getTextPojo();
                        for (; i < textPogetTextPojo1.size(); i++) {
                            textPogetTextPojo1.get(i).setFontfamilly(fontName);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo1);
                        break;

                    case 17:

                        // Action 17 replaces the whole page model with the result of
                        // reArrangePagePojoModified applied against frontPagePojoPjV. Because of
                        // this, spradType is not updated from PAGE_POSITION for this action.
                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), frontPagePojoPjV, false));

                        break;
                    default:
                        break;


                }

                // The page bean is written back to the same slot it was read from. If the lookup
                // threw, this line is skipped together with the edit.
                evenArrayList.set(index, parpageBean);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // For action 17, the curl view is limited to the right page before onResume, so only
            // that face redraws. Every other action redraws through a plain onResume.
            if (rightJValue != 17)
                mCurlView.onResume();
            else {
                mCurlView.setUpdateRightPageOnly(true);
                mCurlView.onResume();
                // 34: notify the book index listener of the right page
                updateXyPosition(34);

            }


            // The back thumbnail is rebuilt when the curl index equals evenArrayList.size(), and
            // the cover thumbnail is rebuilt at index 0. The adapter refresh is posted with
            // runOnUiThread, so it reaches the UI thread whatever thread this method runs on.
            if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                getBackThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter
                                .notifyDataSetChanged();
                    }
                });
            }
            if (mCurlView.getCurrentIndex() == 0) {

                getCoverThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This has its own try, so the adapter is notified even if the edit or redraw block above
        // failed. A null tadapter throws here and is caught.
        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);


    }




        /**
         * This works like rightSprad, but it also calls onResume when refreshRightPage is 10. With
         * an action other than 17, the curl view is then resumed twice.
         */
        public void rightSpreadForRightRefresh(String source, int rightJValue,
                                               String fontName, PagePojo frontPagePojoPjV, String cropJSONProperities, String myBitmapforemptybackground22Clone) {


        if (PAGE_POSITION != 74 && rightJValue != 17)
            spradType = PAGE_POSITION;

        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && rightJValue != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            if (spradType == 9) {

                mPageBitmap.remove("back" + (pageindexvalue - 1));

            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            }
            try {
                int index = mCurlView.getCurrentIndex();
                ParpageBean parpageBean = evenArrayList.get(index);
                int i = 0;
                switch (rightJValue) {
                    case 11:

                        for (BackgroundPojo bp : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {

                            bp.setSource(source);

                            bp.setScaledSource(myBitmapforemptybackground22Clone);


                            bp.setEditedUrl(source);


                            if (!source.contains("theme_imges/")) {
                                bp.setOwner("user");
                            } else if (source.contains("theme_imges/")) {
                                bp.setOwner("admin");
                            }


                            try {
                                if (source.contains("file://") || source.contains("/storage")) {

                                    bp.setInitalImageUrl(source);
                                    bp.setCropBean(null);
                                }

                                if (!cropJSONProperities.equals(""))
                                    bp.setUniCode(cropJSONProperities);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        break;
                    case 12:
                        for (ImagePojo sp : parpageBean.getPagePojo()
                                .getImagePojo()) {
                            sp.setBorderColor(source);

                        }

                        boolean c = isThemeApplyChangeTextColor;

                        break;

                    case 14:
                        List<TextPojo> textPogetTextPojo = parpageBean.getPagePojo().getTextPojo();
                        if (textPogetTextPojo.size() > 0) {
                            for (; i < textPogetTextPojo.size(); i++) {
                                textPogetTextPojo.get(i).setFontcolor(source);
                            }
                        } else {
                            singleFontColor = source;
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo);
                        break;
                    case 16:
                        for (ImagePojo imagePojogetImagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojogetImagePojo.setBorderThinkness(source);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 18:

                        for (TextPojo textPojo : parpageBean.getPagePojo()
                                .getTextPojo()) {
                            String plainText = utility.removeCDATA(fontName);
                            String endData = utility.addCDATA(plainText);

                            fontName = endData;

                            textPojo.setDefaultText(fontName);
                        }

                        break;

                    case 15:
                        List<TextPojo> textPogetTextPojo1 = parpageBean.getPagePojo().getTextPojo();
                        for (; i < textPogetTextPojo1.size(); i++) {
                            textPogetTextPojo1.get(i).setFontfamilly(fontName);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo1);
                        break;

                    case 17:

                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), frontPagePojoPjV, false));

                        break;


                    default:
                        break;

                }

                evenArrayList.set(index, parpageBean);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (refreshRightPage == 10) {
                mCurlView.onResume();
            } else if (refreshLeftPage == 9) {
            }

            if (rightJValue != 17)
                mCurlView.onResume();
            else {
                mCurlView.setUpdateRightPageOnly(true);
                mCurlView.onResume();
                // 34: notify the book index listener of the right page
                updateXyPosition(34);

            }


            if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                getBackThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter
                                .notifyDataSetChanged();
                    }
                });


            }
            if (mCurlView.getCurrentIndex() == 0) {

                getCoverThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * This maps a seek code to a book index: 34 gives index 1 and 33 gives index 0. Any other code
     * does nothing. Exceptions from the listener, including a null listener, are printed and
     * swallowed.
     */
    private void updateXyPosition(int seekPosition) {
        try {
            switch (seekPosition) {

                case 34:

                    iBookIndexListnuer.onBookIndexChange(1, "");
                    break;

                case 33:

                    iBookIndexListnuer.onBookIndexChange(0, "");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This edits the left page of the current spread, mirroring rightSprad, and notifies the book
     * index listener with 0 after action 17.
     */
    public void leftSprad(String source, int leftJValue, String fontName,
                          PagePojo frontPagePojoPjV, String cropJSONProperities,
                          String myBitmapforemptybackground22Clone) {


        if (PAGE_POSITION != 74 && leftJValue != 17)
            spradType = PAGE_POSITION;

        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && leftJValue != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // On the left side, type 9 drops both faces and type 10 drops only the front. This is
            // the reverse of the right-side methods, so keep the two sides distinct when editing.
            if (spradType == 9) {

                mPageBitmap.remove("back" + (pageindexvalue - 1));
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);

            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            }
            try {
                // The left page is read from oodArrayList one slot before the curl index. At index
                // 4 this edits oodArrayList[3]. At index 0 the lookup at -1 throws and is caught,
                // so nothing is edited, but the redraw and thumbnail steps below still run.
                int index = mCurlView.getCurrentIndex() - 1;

                ParpageBean parpageBean = oodArrayList.get(index);

                int i = 0;
                switch (leftJValue) {
                    case 11:

                        for (BackgroundPojo bp : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {

                            bp.setSource(source);

                            bp.setScaledSource(myBitmapforemptybackground22Clone);


                            bp.setEditedUrl(source);


                            if (!source.contains("theme_imges/")) {
                                bp.setOwner("user");
                            } else if (source.contains("theme_imges/")) {
                                bp.setOwner("admin");
                            }


                            try {
                                if (source.contains("file://") || source.contains("/storage")) {

                                    bp.setInitalImageUrl(source);
                                    bp.setCropBean(null);
                                }

                                if (!cropJSONProperities.equals(""))
                                    bp.setUniCode(cropJSONProperities);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        break;
                    case 12:
                        for (ImagePojo sp : parpageBean.getPagePojo()
                                .getImagePojo()) {
                            sp.setBorderColor(source);

                        }

                        boolean c = isThemeApplyChangeTextColor;

                        break;

                    case 14:
                        List<TextPojo> textPogetTextPojo = parpageBean.getPagePojo().getTextPojo();
                        if (textPogetTextPojo.size() > 0) {
                            for (; i < textPogetTextPojo.size(); i++) {
                                textPogetTextPojo.get(i).setFontcolor(source);
                            }
                        } else {
                            singleFontColor = source;
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo);
                        break;
                    case 16:
                        for (ImagePojo imagePojogetImagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojogetImagePojo.setBorderThinkness(source);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 18:

                        for (TextPojo textPojo : parpageBean.getPagePojo()
                                .getTextPojo()) {
                            String plainText = utility.removeCDATA(fontName);
                            String endData = utility.addCDATA(plainText);

                            fontName = endData;

                            textPojo.setDefaultText(fontName);
                        }

                        break;

                    case 15:
                        List<TextPojo> textPogetTextPojo1 = parpageBean.getPagePojo().getTextPojo();
                        for (; i < textPogetTextPojo1.size(); i++) {
                            textPogetTextPojo1.get(i).setFontfamilly(fontName);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo1);
                        break;

                    case 17:

                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), frontPagePojoPjV, false));

                        break;


                    default:
                        break;

                }


                oodArrayList.set(index, parpageBean);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike the right-side methods, the left page is resumed for every action, including
            // 17.
            mCurlView.onResume();

            // 33: notify the book index listener of the left page
            if (leftJValue == 17)
                updateXyPosition(33);


            if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                getBackThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter
                                .notifyDataSetChanged();
                    }
                });
            }
            if (mCurlView.getCurrentIndex() == 0) {

                getCoverThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This edits the left page like leftSprad, but only redraws the curl view under the
     * refreshRightPage and refreshLeftPage conditions below.
     */
    public void leftSpreadForRightRefresh(String source, int leftJValue,
                                          String fontName, PagePojo frontPagePojoPjV, String cropJSONProperities, String myBitmapforemptybackground22Clone) {


        if (PAGE_POSITION != 74 && leftJValue != 17)
            spradType = PAGE_POSITION;

        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && leftJValue != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            if (spradType == 9) {

                mPageBitmap.remove("back" + (pageindexvalue - 1));
                mPageBitmap.remove("front" + pageindexvalue);

            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);

            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + (pageindexvalue - 1));
            }
            try {
                int index = mCurlView.getCurrentIndex() - 1;

                ParpageBean parpageBean = oodArrayList.get(index);

                int i = 0;
                switch (leftJValue) {
                    case 11:

                        for (BackgroundPojo bp : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {

                            bp.setSource(source);

                            bp.setScaledSource(myBitmapforemptybackground22Clone);


                            bp.setEditedUrl(source);


                            if (!source.contains("theme_imges/")) {
                                bp.setOwner("user");
                            } else if (source.contains("theme_imges/")) {
                                bp.setOwner("admin");
                            }


                            try {
                                if (source.contains("file://") || source.contains("/storage")) {

                                    bp.setInitalImageUrl(source);
                                    bp.setCropBean(null);
                                }

                                if (!cropJSONProperities.equals(""))
                                    bp.setUniCode(cropJSONProperities);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        break;
                    case 12:
                        for (ImagePojo sp : parpageBean.getPagePojo()
                                .getImagePojo()) {
                            sp.setBorderColor(source);

                        }

                        boolean c = isThemeApplyChangeTextColor;

                        break;

                    case 14:
                        List<TextPojo> textPogetTextPojo = parpageBean.getPagePojo().getTextPojo();
                        if (textPogetTextPojo.size() > 0) {
                            for (; i < textPogetTextPojo.size(); i++) {
                                textPogetTextPojo.get(i).setFontcolor(source);
                            }
                        } else {
                            singleFontColor = source;
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo);
                        break;
                    case 16:
                        for (ImagePojo imagePojogetImagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojogetImagePojo.setBorderThinkness(source);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 18:

                        for (TextPojo textPojo : parpageBean.getPagePojo()
                                .getTextPojo()) {
                            String plainText = utility.removeCDATA(fontName);
                            String endData = utility.addCDATA(plainText);

                            fontName = endData;

                            textPojo.setDefaultText(fontName);
                        }

                        break;

                    case 15:
                        List<TextPojo> textPogetTextPojo1 = parpageBean.getPagePojo().getTextPojo();
                        for (; i < textPogetTextPojo1.size(); i++) {
                            textPogetTextPojo1.get(i).setFontfamilly(fontName);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPogetTextPojo1);
                        break;

                    case 17:

                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), frontPagePojoPjV, false));

                        break;


                    default:
                        break;

                }

                oodArrayList.set(index, parpageBean);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The curl view redraws here only when refreshRightPage is not 10 and refreshLeftPage
            // is 9. In every other case this method leaves the page unredrawn. That differs from
            // leftSprad, which always calls onResume.
            if (refreshRightPage != 10) {
                if (refreshLeftPage == 9) {
                    mCurlView.onResume();
                }
            }
            // 33: notify the book index listener of the left page
            if (leftJValue == 17)
                updateXyPosition(33);


            if (mCurlView.getCurrentIndex() == evenArrayList.size()) {
                getBackThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter
                                .notifyDataSetChanged();
                    }
                });
            }
            if (mCurlView.getCurrentIndex() == 0) {

                getCoverThumbnailBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
