package com.zenbetec.eu;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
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
import com.android.interFace.ILeftPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import java.util.List;

/**
 * Preview screen for a soft cover book. Edits go to the left page (oodArrayList), the right page
 * (evenArrayList) or the back cover (last entry of oodArrayList). The front cover (evenArrayList
 * index 0) and the back cover share one background: a background change on either one is copied to
 * the first background of the other.
 */
@SuppressWarnings("all")
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener,
        IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface,
        Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface,
        View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface
{
    private Context mContext;
    private CurlView mCurlView;

    private ILeftPageLayoutListener iOrientationListener;

    private PreferencesUtil preferencesUtil;


    /**
     * Maps 33 to book index 0 and 34 to book index 1; any other value does nothing. A failure in
     * the listener, including a null listener, is only logged.
     */
    private void updateXyPosition(int i)
    {
        try
        {
            switch (i)
            {
                case 33:
                    iBookIndexListnuer.onBookIndexChange(0, "");
                    break;

                case 34:
                    iBookIndexListnuer.onBookIndexChange(1, "");
                    break;

                default:
                    break;
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Applies one edit action to the back cover, the last entry of oodArrayList. The undo snapshot
     * is pushed before anything is changed, so undo gets the state from before this edit. The
     * snapshot is skipped while Utility.isBordercheckundo is 1.
     */
    public void back_SoftCoverBg(String singleFontColor, int action, String singleFontFamily, PagePojo ReArrangedPagePojo, String unicode, String scaledSource)
    {
        if (Utility.isBordercheckundo != 1)
        {
            insertHardCoverStack(oodArrayList.get(oodArrayList.size() - 1));
            insertInStackCoverGalleryBeans(mLocalBackCoverList);
        }

        // The cached bitmaps for this spread and for front0 are dropped so the curl view redraws
        // them from the edited data, not from the old images.
        mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local
        mPageBitmap.remove("front" + 0); //clearing the loaded image from local

        int index2;
        try
        {
            // Only a null list returns here. An empty list gives index2 = 0, so get(-1) below
            // throws, is caught at the end, and nothing is changed.
            index2 = oodArrayList.size();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        try
        {
            ParpageBean parpageBean = oodArrayList.get(index2 - 1);
            switch (action)
            {
                case 11: //	Back Ground
                    for (BackgroundPojo bp : parpageBean.getPagePojo().getBackGroundPojo())
                    {


                        bp.setSource(singleFontColor);
                        bp.setScaledSource(scaledSource);
                        bp.setEditedUrl(singleFontColor);


                        try
                        {
                            if (singleFontColor.contains("file://") || singleFontColor.contains("/storage"))
                            {
                                bp.setInitalImageUrl(singleFontColor);
                                bp.setCropBean(null);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            // Unicode is only replaced when it is non-empty. A null unicode throws
                            // here, is caught, and leaves the old code in place for that
                            // background.
                            if (!unicode.equals(""))
                                bp.setUniCode(unicode);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        flipIndex = 0;

                    }




                    // Mirrors the background onto the front cover's first background only. If this
                    // fails, the error is swallowed and the back cover still keeps the change.
                    try
                    {
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(singleFontColor); //updating front cover also
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setScaledSource(scaledSource); //updating front cover also
                        evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(singleFontColor); //updating front cover also
                        try
                        {
                            if (!unicode.equals(""))
                                evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setUniCode(unicode); //updating front cover also
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    break;

                case 12: //	ImageBorderColor
                    for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                    {
                        ip.setBorderColor(singleFontColor);
                    }
                    break;

                case 16: //	ImageBorderThinkness
                    for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                    {
                        ip.setBorderThinkness(singleFontColor);
                    }
                    break;
                case 14: //	FontColor
                    // An empty text list is a no-op here. The side-page methods instead store the
                    // colour in the activity field.
                    List<TextPojo> textpagePojo = parpageBean.getPagePojo().getTextPojo();

                    for (int i = 0; i < textpagePojo.size(); i++)
                    {
                        textpagePojo.get(i).setFontcolor(singleFontColor);
                    }

                    parpageBean.getPagePojo().setTextPojo(textpagePojo);
                    break;

                case 15: //	FontFamily
                    List<TextPojo> textpagePojo2 = parpageBean.getPagePojo().getTextPojo();
                    for (int i = 0; i < textpagePojo2.size(); i++)
                    {
                        textpagePojo2.get(i).setFontfamilly(singleFontFamily);
                    }

                    parpageBean.getPagePojo().setTextPojo(textpagePojo2);
                    break;

                case 17: //	Rearrange
                    parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), ReArrangedPagePojo, false));
                    break;

                // singleFontFamily is reassigned on each pass. Stripping the CDATA before wrapping
                // it again keeps each page from getting a wrapper added on top of the previous
                // pass's wrapper.
                case 18: //	Default text
                    for (TextPojo textpagePojo3 : parpageBean.getPagePojo().getTextPojo())
                    {
                        if(textpagePojo3!=null)
                        {
                            textpagePojo3.setContainerExist(0);
                        }
                        String surfix = utility.removeCDATA(singleFontFamily);
                        singleFontFamily = utility.addCDATA(surfix);
                        textpagePojo3.setDefaultText(singleFontFamily);
                    }
                    break;

            }

            // Writes the bean back at the same position. This matters for action 17, which
            // replaces the PagePojo instead of editing it in place.
            oodArrayList.set(index2 - 1, parpageBean);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            mCurlView.onResume();
            // After a rearrange, listeners are told about book index 0.
            if (action == 17)
            {
                updateXyPosition(33);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Applies one edit action to the right page, evenArrayList at the current curl index.
     */
    @Override
    public void rightSprad(String singleFontColor, int action, String singleFontFamily, PagePojo ReArrangedPagePojo, String unicode, String scaledSource)
    {
        // spradType follows PAGE_POSITION except when PAGE_POSITION is 74 or the action is a
        // rearrange (17). In those cases the previous spread type is kept.
        if (PAGE_POSITION != 74)
        {
            if (action != 17)
            {
                spradType = PAGE_POSITION;
            }
        }

        // No undo snapshot is taken when PAGE_POSITION is 8 or the action is 96.
        if(PAGE_POSITION!=8)
        {
            if (Utility.isBordercheckundo != 1 && action != 96) {

                // When the right page label matches the front cover label in the current language,
                // only the cover is snapshotted. Otherwise both page lists and the gallery are.
                if (rightIndexText != null && rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {

                    if (Utility.isBordercheckundo != 1) {
                        insertHardCoverStack(evenArrayList.get(0));
                        insertInStackCoverGalleryBeans(mLocalCoverList);
                    }

                } else {

                    insertInStackParpageBeans(evenArrayList, oodArrayList);
                    insertInStackParpageGalleryBeans(mLocalGalleryList);
                }



            }
        }
        try
        {
            // Which cached bitmaps are dropped depends on spradType. 9 drops only the back of the
            // previous page. 74, 10 and 8 also drop the current front. Any other value drops
            // nothing.
            if (spradType == 9)
            {
                mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local

            }
            else
            if (spradType == 74 || spradType == 10)
            {
                mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local
            }

            else
            if (spradType == 8)
            {
                mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local
            }

            try
            {
                int index = mCurlView.getCurrentIndex();

                ParpageBean parpageBean = evenArrayList.get(index);

                switch (action)
                {

                    case 11: //	Back Ground
                        for (BackgroundPojo bp : parpageBean.getPagePojo().getBackGroundPojo())
                        {
                            bp.setSource(singleFontColor);
                            bp.setScaledSource(scaledSource);
                            bp.setEditedUrl(singleFontColor);

                            try
                            {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage"))
                                {
                                    bp.setInitalImageUrl(singleFontColor);
                                    bp.setCropBean(null);
                                }

                                if (!unicode.equals(""))
                                    bp.setUniCode(unicode);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // Index 0 is the front cover, so its background is mirrored onto the back
                        // cover. This is the reverse of back_SoftCoverBg.
                        if (index == 0)
                        {
                            try
                            {
                                oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setSource(singleFontColor); //updating backcover also
                                oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(scaledSource); //updating backcover also
                                oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(singleFontColor); //updating backcover also
                                try
                                {
                                    if (!unicode.equals(""))
                                        oodArrayList.get(oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0).setUniCode(unicode); //updating backcover also
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 12: //	ImageBorderColor
                        for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                        {
                            ip.setBorderColor(singleFontColor);
                        }
                        break;

                    case 16: //	ImageBorderThinkness
                        for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                        {
                            ip.setBorderThinkness(singleFontColor);
                        }
                        // A border thickness change clears isThemeApplyChangeTextColor, in both
                        // side-page methods.
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 14: //	FontColor
                        List<TextPojo> textpagePojo = parpageBean.getPagePojo().getTextPojo();
                        // On a page with no text, the colour is stored in the activity field
                        // instead of being thrown away.
                        if (textpagePojo.size() > 0)
                        {
                            for (int i = 0; i < textpagePojo.size(); i++)
                            {
                                textpagePojo.get(i).setFontcolor(singleFontColor);
                            }
                        }
                        else
                        {

                            this.singleFontColor = singleFontColor;
                        }
                        parpageBean.getPagePojo().setTextPojo(textpagePojo);
                        break;

                    case 15: //	FontFamily
                        List<TextPojo> textPojo = parpageBean.getPagePojo().getTextPojo();
                        for (int i = 0; i < textPojo.size(); i++)
                        {
                            textPojo.get(i).setFontfamilly(singleFontFamily);
                        }

                        parpageBean.getPagePojo().setTextPojo(textPojo);
                        break;

                    case 17: //	Rearrange
                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), ReArrangedPagePojo, false));
                        break;

                    case 18: //	Default text
                        for (TextPojo textpagePojo2 : parpageBean.getPagePojo().getTextPojo())
                        {
                            String surfix = utility.removeCDATA(singleFontFamily);
                            singleFontFamily = utility.addCDATA(surfix);
                            textpagePojo2.setDefaultText(singleFontFamily);
                        }
                        break;
                }

                evenArrayList.set(index, parpageBean);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // A rearrange redraws only the right page and then notifies book index 1. Other
            // actions redraw normally.
            if (action == 17)
            {
                mCurlView.setUpdateRightPageOnly(true);
                mCurlView.onResume();
                updateXyPosition(34);

            }
            else
            {
                mCurlView.onResume();
            }

        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    /**
     * Applies one edit action to the left page, oodArrayList at the current curl index minus one.
     */
    @Override
    public void leftSprad(String singleFontColor, int action, String singleFontFamily, PagePojo ReArrangedPagePojo, String unicode, String scaledSource)
    {
        // PAGE_POSITION 8 and 106 leave spradType unchanged, as does a rearrange.
        if (PAGE_POSITION != 8 && PAGE_POSITION != 106)
        {
            if (action != 17)
            {
                spradType = PAGE_POSITION;
            }

        }

        if(PAGE_POSITION!=8)
        {
            if (Utility.isBordercheckundo != 1 && action != 96)
            {
                // A left page labelled as the back cover snapshots only the back cover. Any other
                // page snapshots both page lists.
                if (leftIndexText != null && leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
                {
                    // back cover
                    insertHardCoverStack(oodArrayList.get(oodArrayList.size() - 1));
                    insertInStackCoverGalleryBeans(mLocalBackCoverList);
                }

                else {
                    insertInStackParpageBeans(evenArrayList, oodArrayList);
                    insertInStackParpageGalleryBeans(mLocalGalleryList);

                }


            }
        }
        try
        {
            // The left side drops bitmaps differently: 9 drops both the previous back and the
            // current front, while 10 and 8 drop only the current front.
            if (spradType == 9)
            {
                mPageBitmap.remove("back" + (pageindexvalue - 1)); //clearing the loaded image from local
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local

            }
            else if (spradType == 10)
            {
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local


            }

            else if (spradType == 8)
            {
                mPageBitmap.remove("front" + pageindexvalue); //clearing the loaded image from local
            }

            try
            {
                // the left page sits one before the current curl index
                int index = mCurlView.getCurrentIndex() - 1;

                // At curl index 0 this is get(-1). The exception is caught below, and the view is
                // still resumed with nothing changed.
                ParpageBean parpageBean = oodArrayList.get(index);

                switch (action)
                {
                    case 11: //	Back Ground
                        for (BackgroundPojo bp : parpageBean.getPagePojo().getBackGroundPojo())
                        {
                            bp.setSource(singleFontColor);
                            bp.setScaledSource(scaledSource);
                            bp.setEditedUrl(singleFontColor);
                            try
                            {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage"))
                                {
                                    bp.setInitalImageUrl(singleFontColor);
                                    bp.setCropBean(null);
                                }
                                if (!unicode.equals(""))
                                    bp.setUniCode(unicode);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }


                        break;

                    case 12: //	ImageBorderColor
                        for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                        {
                            ip.setBorderColor(singleFontColor);
                        }
                        break;

                    case 16: //	ImageBorderThinkness
                        for (ImagePojo ip : parpageBean.getPagePojo().getImagePojo())
                        {
                            ip.setBorderThinkness(singleFontColor);
                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 14: //	FontColor
                        List<TextPojo> textpagePojo = parpageBean.getPagePojo().getTextPojo();
                        if (textpagePojo.size() > 0)
                        {
                            for (int i = 0; i < textpagePojo.size(); i++)
                            {
                                textpagePojo.get(i).setFontcolor(singleFontColor);
                            }
                        }
                        else
                        {

                            this.singleFontColor = singleFontColor;
                        }
                        parpageBean.getPagePojo().setTextPojo(textpagePojo);
                        break;

                    case 15: //	FontFamily
                        List<TextPojo> textPojo = parpageBean.getPagePojo().getTextPojo();
                        for (int i = 0; i < textPojo.size(); i++)
                        {
                            textPojo.get(i).setFontfamilly(singleFontFamily);
                        }
                        parpageBean.getPagePojo().setTextPojo(textPojo);
                        break;

                    case 17: //	Rearrange
                        parpageBean.setPagePojo(reArrangePagePojoModified(parpageBean.getPagePojo(), ReArrangedPagePojo, false));
                        break;

                    case 18: //	Default text
                        for (TextPojo textpagePojo2 : parpageBean.getPagePojo().getTextPojo())
                        {
                            if(textpagePojo2!=null)
                            {
                                textpagePojo2.setContainerExist(0);
                            }
                            String surfix = utility.removeCDATA(singleFontFamily);
                            singleFontFamily = utility.addCDATA(surfix);
                            textpagePojo2.setDefaultText(singleFontFamily);
                        }
                        break;
                }

                oodArrayList.set(index, parpageBean);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            // Resume and the index-0 notice run even when the edit above failed.
            mCurlView.onResume();

            if (action == 17)
            {
                updateXyPosition(33);
            }

        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }


    }

    /**
     * Passes the chosen layout to the left layout fragment, tagged "page" or "softcover-back". The
     * fragment is looked up once and kept. If it cannot be found, the null access is caught and
     * nothing is sent.
     */
    public void leftLayout(String layoutID, PagePojo page)
    {
        try
        {
            String layoutGroupCode = page.getLayoutID();
            FragmentManager fm1 = getSupportFragmentManager();
            if (previewLeftLayoutFragment == null)
                previewLeftLayoutFragment = (PreviewLeftLayoutFragment) fm1.findFragmentById(R.id.left_layout_fragment);

            iOrientationListener = previewLeftLayoutFragment;

            // PAGE_POSITION 74 is switched to 9 before notifying. A second call therefore takes
            // the plain "page" branch, which sends the same tag but leaves PAGE_POSITION alone.
            if (PAGE_POSITION == 74)
            {
                PAGE_POSITION = 9;
                iOrientationListener.onLeftLpStringChange(layoutID, preferencesUtil.getLayoutName(), preferencesUtil.getLAYOUT_GROUP_CODE(),"page",layoutGroupCode, page);
            }
            else
            if (PAGE_POSITION == 106)
            {
                iOrientationListener.onLeftLpStringChange(layoutID, preferencesUtil.getLayoutName(), preferencesUtil.getLAYOUT_GROUP_CODE(),"softcover-back",layoutGroupCode, page);
            }
            else
            {
                iOrientationListener.onLeftLpStringChange(layoutID, preferencesUtil.getLayoutName(), preferencesUtil.getLAYOUT_GROUP_CODE(), "page", layoutGroupCode, page);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
