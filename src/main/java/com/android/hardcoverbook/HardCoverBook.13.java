package com.android.hardcoverbook;

import android.content.Context;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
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
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import java.util.LinkedList;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements
        HardCoverPageIndex, View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface,
        BookBorderLayout, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
        IDialogListener, QuickBookInterface, OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    /**
     * This field is static, so it is shared by every instance. Order 11 of setHardCoverTheam sets
     * it to 0.
     */
    public static int flipIndex;
    /**
     * flipview for hardcover theme
     */
    private FlipViewController flipView;

    private Context mContext;

    private TravelAdapter tadapter;

    /**
     * Holds PagePojo entries. Order 18 of setHardCoverTheam empties it.
     */
    private LinkedList<PagePojo> hardCoverEelementStack;

    /**
     * Applies one change (background, border colour, text colour, font or
     * border thickness) to every page of both spread lists.
     */
    public void allSprad(String singleFontColor, int order_no, String svgName, String uniCode, String ref_scaledata_uni) {
        // The current spreads are pushed before anything is changed, so the stack holds the state
        // from before this call. No push happens for order 18 or while Utility.isBordercheckundo
        // is 1.
        if (order_no != 18 && Utility.isBordercheckundo != 1) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }

        try {
            // Every entry in mPageBitmap is dropped before the pages change, for every order,
            // including unknown ones.
            mPageBitmap.clear();
            switch (order_no) {
                case 11:
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        // Only case 11 works on a deep clone and writes it back with set, so each
                        // list slot gets a new bean. The other cases change the existing beans in
                        // place.
                        ParpageBean parpageBean = (ParpageBean) utility.deepClone(oodArrayList.get(i));
                        for (BackgroundPojo backGroundPojo : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {
                            backGroundPojo.setSource(singleFontColor);
                            backGroundPojo.setScaledSource(
                                    ref_scaledata_uni);
                            backGroundPojo.setEditedUrl(singleFontColor);
                            // A source containing "theme_imges/" is marked "admin" and any other
                            // source "user". A null singleFontColor throws here; the outer handler
                            // catches it, so earlier pages stay changed and the adapter is not
                            // notified.
                            if (!singleFontColor.contains("theme_imges/")) {
                                backGroundPojo.setOwner("user");
                            } else if (singleFontColor.contains("theme_imges/")) {
                                backGroundPojo.setOwner("admin");
                            }

                            try {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {
                                    backGroundPojo.setInitalImageUrl(singleFontColor);
                                    backGroundPojo.setCropBean(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            try {
                                // An empty uniCode keeps each background's existing code. A null
                                // uniCode throws, and only this block catches it, so the loop goes
                                // on with the next background.
                                if (!uniCode.equals("")) {
                                    backGroundPojo.setUniCode(uniCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        oodArrayList.set(i, parpageBean);
                    }

                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = (ParpageBean) utility.deepClone(evenArrayList.get(i));
                        for (BackgroundPojo backGroundPojo : parpageBean.getPagePojo()
                                .getBackGroundPojo()) {
                            backGroundPojo.setSource(singleFontColor);
                            backGroundPojo.setScaledSource(
                                    ref_scaledata_uni);
                            backGroundPojo.setEditedUrl(singleFontColor);
                            if (!singleFontColor.contains("theme_imges/")) {
                                backGroundPojo.setOwner("user");
                            } else if (singleFontColor.contains("theme_imges/")) {
                                backGroundPojo.setOwner("admin");
                            }

                            try {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {
                                    backGroundPojo.setInitalImageUrl(singleFontColor);
                                    backGroundPojo.setCropBean(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            try {
                                if (!uniCode.equals("")) {
                                    backGroundPojo.setUniCode(uniCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        evenArrayList.set(i, parpageBean);
                    }

                    tadapter.notifyDataSetChanged();
                    break;
                case 12:
                    this.allFontColor = singleFontColor;
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        ParpageBean parpageBean = oodArrayList.get(i);
                        // Only beans whose page type is "page", ignoring case, get the new border
                        // colour. Other page types keep theirs. Case 16 below has no such check.
                        if (parpageBean.getPagePojo().getType().equalsIgnoreCase("page")) {
                            for (ImagePojo imagePojo : parpageBean.getPagePojo().getImagePojo()) {
                                imagePojo.setBorderColor(singleFontColor);
                            }
                            oodArrayList.set(i, parpageBean);
                        }
                    }
                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = evenArrayList.get(i);
                        if (parpageBean.getPagePojo().getType().equalsIgnoreCase("page")) {
                            for (ImagePojo imagePojo : parpageBean.getPagePojo().getImagePojo()) {
                                imagePojo.setBorderColor(singleFontColor);
                            }
                            evenArrayList.set(i, parpageBean);
                        }
                    }
                    tadapter.notifyDataSetChanged();
                    break;

                case 14:

                    this.allFontColor = singleFontColor;
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        ParpageBean parpageBean = oodArrayList.get(i);
                        PagePojo pagePojo = parpageBean.getPagePojo();
                        List<TextPojo> textPojoList = pagePojo.getTextPojo();
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontcolor(String.valueOf(singleFontColor));
                        }
                        pagePojo.setTextPojo(textPojoList);
                        parpageBean.setPagePojo(pagePojo);
                        oodArrayList.set(i, parpageBean);
                    }
                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = evenArrayList.get(i);
                        PagePojo pagePojo = parpageBean.getPagePojo();
                        List<TextPojo> textPojoList = pagePojo.getTextPojo();
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontcolor(String.valueOf(singleFontColor));
                        }
                        pagePojo.setTextPojo(textPojoList);
                        parpageBean.setPagePojo(pagePojo);
                        evenArrayList.set(i, parpageBean);
                    }
                    tadapter.notifyDataSetChanged();
                    break;

                case 15:
                    this.allFontStyle = svgName;
                    for (int i = 0; i < oodArrayList.size(); i++) {

                        ParpageBean parpageBean = oodArrayList.get(i);
                        List<TextPojo> textPojoList = parpageBean.getPagePojo().getTextPojo();
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontfamilly(svgName);
                        }
                        oodArrayList.set(i, parpageBean);
                    }
                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = evenArrayList.get(i);
                        List<TextPojo> textPojoList = parpageBean.getPagePojo().getTextPojo();
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontfamilly(svgName);
                        }
                        evenArrayList.set(i, parpageBean);
                    }
                    tadapter.notifyDataSetChanged();
                    break;

                case 16:
                    for (int i = 0; i < oodArrayList.size(); i++) {
                        ParpageBean parpageBean = oodArrayList.get(i);
                        for (ImagePojo imagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojo.setBorderThinkness(singleFontColor);
                            // Both thickness fields take the same value here. The single-cover
                            // path in setHardCoverTheam sets only the first one.
                            imagePojo.setBorderThinknessall(singleFontColor);
                        }
                        oodArrayList.set(i, parpageBean);
                    }
                    for (int i = 0; i < evenArrayList.size(); i++) {
                        ParpageBean parpageBean = evenArrayList.get(i);
                        for (ImagePojo imagePojo : parpageBean.getPagePojo().getImagePojo()) {
                            imagePojo.setBorderThinkness(singleFontColor);
                            imagePojo.setBorderThinknessall(singleFontColor);
                        }
                        evenArrayList.set(i, parpageBean);
                    }
                    tadapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception s) {
            s.printStackTrace();
        }
    }

    /**
     * Applies a change to the hard cover pages and reloads the cover bitmaps.
     */
    public void setHardCoverTheam(ThemePojo theamPojo, String singleFontColor, int order_no, PagePojo pojo, String uniCode, String ref_scaledata_uni) {
        // The hard cover state is pushed before any change. No push happens for PAGE_POSITION 8,
        // for orders 44, 77 and 96, or while Utility.isBordercheckundo is 1.
        if (PAGE_POSITION != 8 && order_no != 44 && order_no != 77 && Utility.isBordercheckundo != 1 && order_no != 96) {
            insertHardCoverStack(elementPojo);
        }

        try {
            List<PagePojo> tempList = elementPojo.getPagePojo();
            // PAGE_POSITION 39 selects index 0 and 105 selects index 1, matching the index and
            // position pairs passed to loadBitampLayout below. Any other value falls back to index
            // 0.
            int pagePos = 0;
            if (PAGE_POSITION == 39) {
                pagePos = 0;
            } else if (PAGE_POSITION == 105) {
                pagePos = 1;
            }

            PagePojo pagePojo = tempList.get(pagePos);
            // Each cover bitmap is half the stored s_width wide and the full s_height tall. For
            // example, an s_width of 1200.4 rounds to 1200, so each cover is built 600 wide. A
            // missing key fails here and is caught below, so nothing changes and nothing is
            // reloaded.
            int width = Math.round(mMetricsMap.get("s_width").floatValue());
            int height = Math.round(mMetricsMap.get("s_height").floatValue());

            switch (order_no) {
                case 11:
                    for (int i = 0; i < tempList.size(); i++) {
                        for (int j = 0; j < tempList.get(i).getBackGroundPojo()
                                .size(); j++) {
                            tempList.get(i).getBackGroundPojo().get(j)
                                    .setSource(singleFontColor);
                            tempList.get(i).getBackGroundPojo().get(j)
                                    .setScaledSource(ref_scaledata_uni);
                            tempList.get(i).getBackGroundPojo().get(j)
                                    .setEditedUrl(singleFontColor);
                            if (!singleFontColor.contains("theme_imges/")) {
                                tempList.get(i).getBackGroundPojo().get(j)
                                        .setOwner("user");
                            } else if (singleFontColor.contains("theme_imges/")) {
                                tempList.get(i).getBackGroundPojo().get(j)
                                        .setOwner("admin");
                            }

                            try {
                                if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {
                                    tempList.get(i).getBackGroundPojo().get(j)
                                            .setInitalImageUrl(singleFontColor);
                                    pagePojo.getBackGroundPojo().get(0).setCropBean(null);
                                }


                                if (!uniCode.equals("")) {
                                    tempList.get(i).getBackGroundPojo().get(j)
                                            .setUniCode(uniCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // flipIndex is reset only for this order. The covers built here are built
                    // again after the switch.
                    flipIndex = 0;
                    front_hcover_img = loadBitampLayout(width / 2, height, 0, true, 39, true);
                    back_hcover_img = loadBitampLayout(width / 2, height, 1, true, 105, true);
                    break;
                case 12:
                    for (ImagePojo imagePojo : pagePojo.getImagePojo()) {
                        imagePojo.setBorderColor(singleFontColor);
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;
                case 14:
                    List<TextPojo> textPojoList = pagePojo.getTextPojo();
                    // When the page has no texts, the colour is kept in the field rather than
                    // dropped.
                    if (textPojoList.size() > 0) {
                        for (TextPojo textPojo : textPojoList) {
                            textPojo.setFontcolor(singleFontColor);
                        }
                    } else {
                        this.singleFontColor = singleFontColor;
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;
                case 15:
                    for (TextPojo textPojo : pagePojo.getTextPojo()) {
                        textPojo.setFontfamilly(singleFontColor);
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;
                case 16:
                    for (ImagePojo imagePojo : pagePojo.getImagePojo()) {
                        imagePojo.setBorderThinkness(singleFontColor);
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;

                case 17:
                    // For any other PAGE_POSITION the list is left unchanged.
                    if (PAGE_POSITION == 39) {
                        PagePojo m = reArrangePagePojoModified(pagePojo, pojo, false);
                        tempList.set(0, m);
                    } else if (PAGE_POSITION == 105) {
                        PagePojo m = reArrangePagePojoModified(pagePojo, pojo, false);
                        tempList.set(1, m);
                    }
                    elementPojo.setPagePojo(tempList);

                    break;
                case 18:
                    // This order empties the hard cover stack. allSprad also takes no snapshot for
                    // order 18.
                    hardCoverEelementStack.clear();
                    for (TextPojo textPojo : pagePojo.getTextPojo()) {
                        // The wrapper is stripped before it is added again, so text that already
                        // carries CDATA is not wrapped twice. Because singleFontColor is
                        // reassigned here, every later pass strips and re-adds the same wrapper,
                        // and all texts on the page end up with the same value.
                        String nsss = utility.removeCDATA(singleFontColor);
                        singleFontColor = utility.addCDATA(nsss);
                        textPojo.setDefaultText(singleFontColor);
                    }
                    tempList.set(pagePos, pagePojo);
                    elementPojo.setPagePojo(tempList);
                    break;
                case 44:
                    pagePojo.setTextPojo(pagePojo.getTextPojo());
                    elementPojo.setPagePojo(tempList);
                    break;

                case 77:

                    // Both colour codes are worked out once before the loop. Backgrounds whose
                    // source contains "file" keep that source and only lose their crop and get an
                    // owner. All other backgrounds take the new source. The first text of the
                    // selected page is then recoloured, which needs at least one text there, or
                    // the handler below skips the reload.
                    if (uniCode.equals("themeChange")) {
                        String previousColorCode = borderColourAccordingToBgImageWithImageName(singleFontColor, theamPojo.getThemePositionSelected());
                        String changeColorCode = getColorCodeForBackground(singleFontColor, previousColorCode, theamPojo);
                        for (int i = 0; i < tempList.size(); i++) {
                            for (int j = 0; j < tempList.get(i).getBackGroundPojo().size(); j++) {
                                if (pagePojo.getBackGroundPojo().get(0).getSource().contains("file")) {
                                    pagePojo.getBackGroundPojo().get(0).setCropBean(null);
                                    if (!singleFontColor.contains("theme_imges/")) {
                                        pagePojo.getBackGroundPojo().get(j).setOwner("user");
                                    } else if (singleFontColor.contains("theme_imges/")) {
                                        pagePojo.getBackGroundPojo().get(j).setOwner("admin");
                                    }
                                } else {
                                    tempList.get(i).getBackGroundPojo().get(j).setSource(singleFontColor);
                                    elementPojo.getPagePojo().get(pagePos).getTextPojo().get(0).setTextColour(changeColorCode);
                                    elementPojo.getPagePojo().get(pagePos).getTextPojo().get(0).setFontcolor(changeColorCode);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < tempList.size(); i++) {
                            for (int j = 0; j < tempList.get(i).getBackGroundPojo()
                                    .size(); j++) {
                                tempList.get(i).getBackGroundPojo().get(j)
                                        .setSource(singleFontColor);
                                if (!singleFontColor.contains("theme_imges/")) {
                                    tempList.get(i).getBackGroundPojo().get(j)
                                            .setOwner("user");
                                } else if (singleFontColor.contains("theme_imges/")) {
                                    tempList.get(i).getBackGroundPojo().get(j)
                                            .setOwner("admin");
                                }
                                try {
                                    if (!uniCode.equals("")) {
                                        tempList.get(i).getBackGroundPojo().get(j)
                                                .setUniCode(uniCode);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                // Nothing is changed on the pages. This order only takes no snapshot and then runs
                // the reload steps below.
                case 96:
                    break;
            }
            // Every order that gets this far rebuilds both covers, resets both labels, notifies
            // the adapter and resumes the flip view.
            front_hcover_img = loadBitampLayout(width / 2, height, 0, true, 39, true);
            back_hcover_img = loadBitampLayout(width / 2, height, 1, true, 105, true);
            leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
            rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
            tadapter.notifyDataSetChanged();
            flipView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
