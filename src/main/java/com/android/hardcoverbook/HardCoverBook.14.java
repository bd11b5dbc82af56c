package com.android.hardcoverbook;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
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
import java.util.List;

/**
 * Editing screen for a hard-cover book. It applies one page-level edit (background, image border,
 * text color, font, layout or text) to the page at pageindexvalue. Right pages live in
 * evenArrayList and left pages in oodArrayList, and the flip view is refreshed afterwards.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
        View.OnClickListener, IpostionListnuer, IChangeListener,
        LongPressInterface, BookBorderLayout, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
        IDialogListener, QuickBookInterface, OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    private FlipViewController flipView;
    private TravelAdapter tadapter;

    /**
     * Applies the edit to the right page evenArrayList[pageindexvalue]. The meaning of
     * allFontColor depends on the id: a background path for 11, a border color for 12, a font
     * color for 14 and a border thickness for 16. Cases 11 to 16 and 18 notify the adapter
     * themselves; case 17 does not.
     */
    public void rightSprad(String allFontColor, int bookborderlayout_Id, String allFontStyle, PagePojo fontBean, String allFontSize, String allFontCloumn) {
        // spradType is left untouched for layout id 17 or when PAGE_POSITION is 74, so the cache
        // removal below keys off the previous spread type in those cases.
        if (PAGE_POSITION != 74 && bookborderlayout_Id != 17
                )
            spradType = PAGE_POSITION;

        // The snapshot is pushed before any page is modified, so the stack holds the state from
        // before this edit. It is skipped when PAGE_POSITION is 8, when Utility.isBordercheckundo
        // is 1, or for id 96.
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && bookborderlayout_Id != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Drop the cached bitmaps of the pages that are about to change
            if (spradType == 9) {
                // Cache keys are the side plus the page index. For example, pageindexvalue 3 gives
                // "front3" and "back3". For spradType 9 only the back bitmap is dropped here.
                mPageBitmap.remove("back" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            }
            int position = pageindexvalue;
            // An out-of-range pageindexvalue throws here, inside the outer try. The rest of the
            // method is then skipped, including flipView.onResume().
            ParpageBean parpagebean = evenArrayList.get(position);
            List<TextPojo> font_beanlist = parpagebean.getPagePojo()
                    .getTextPojo();
            final List<BackgroundPojo> backgroundlist;
            List<ImagePojo> imglist;
            int fontbeanlistsize;
            switch (bookborderlayout_Id) {
                case 11:

                    try {
                        // The same value is written as both source and edited URL. allFontCloumn
                        // supplies the scaled source.
                        backgroundlist = parpagebean.getPagePojo().getBackGroundPojo();
                        for (BackgroundPojo backgroundPojo : backgroundlist) {

                            backgroundPojo.setSource(allFontColor);
                            backgroundPojo.setScaledSource(allFontCloumn);

                            backgroundPojo.setEditedUrl(allFontColor);

                            // Paths under "theme_imges/" are marked as admin-owned backgrounds.
                            // Every other path is marked as user-owned.
                            if (allFontColor.contains("theme_imges/")) {
                                backgroundPojo.setOwner("admin");
                            } else {
                                backgroundPojo.setOwner("user");

                            }
                            try {
                                // A local file path also becomes the initial image URL, and any
                                // crop on the background is discarded.
                                if (allFontColor.contains("file://") || allFontColor.contains("/storage")) {
                                    backgroundPojo.setInitalImageUrl(allFontColor);
                                    backgroundPojo.setCropBean(null);

                                }
                                // An empty allFontSize keeps the existing unicode value. A null
                                // allFontSize throws, but the catch is per background, so the loop
                                // moves on to the next one.
                                if (!allFontSize.equals(""))
                                    backgroundPojo.setUniCode(allFontSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 12:
                    try {
                        imglist = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo : imglist) {
                            imagePojo.setBorderColor(allFontColor);

                        }
                        isThemeApplyChangeTextColor = isThemeApplyChangeTextColor;
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 14:
                    try {
                        fontbeanlistsize = font_beanlist.size();
                        // With no text items on the page, the color is kept in singleFontColor
                        // instead of being lost.
                        if (fontbeanlistsize > 0) {
                            for (TextPojo font : font_beanlist) {
                                font.setFontcolor(allFontColor);
                            }

                        } else {
                            singleFontColor = allFontColor;
                        }

                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 15:
                    try {
                        for (TextPojo font : font_beanlist) {
                            font.setFontfamilly(allFontStyle);
                        }

                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 16:
                    try {
                        List<ImagePojo> imagePojoList = parpagebean.getPagePojo().getImagePojo();
                        for (ImagePojo imagePojo : imagePojoList) {
                            imagePojo.setBorderThinkness(allFontColor);

                        }
                        isThemeApplyChangeTextColor = false;
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 17:

                    try {
                        // Layout change: the page model is rebuilt from fontBean. No adapter
                        // notify happens here; the refresh comes from flipView.onResume() below.
                        parpagebean.setPagePojo(reArrangePagePojoModified(parpagebean.getPagePojo(), fontBean, false));
                        evenArrayList.set(position, parpagebean);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 18:

                    try {
                        for (TextPojo textPojo : font_beanlist) {
                            // Each pass strips the CDATA wrapper before adding it again. The value
                            // reused on the next pass is therefore the wrapped text from the
                            // previous pass, not a fresh input.
                            String cdata = utility.removeCDATA(allFontStyle);
                            allFontStyle = utility.addCDATA(cdata);
                            textPojo.setDefaultText(allFontStyle);

                        }
                        evenArrayList.set(position, parpagebean);
                        tadapter.notifyDataSetChanged();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;

            }

            // Runs for every id, including ids that match no case, as long as the page lookup
            // succeeded.
            flipView.onResume();
            if (bookborderlayout_Id == 17) {
                updateXyPosition(34);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of rightSprad for the left page, oodArrayList[pageindexvalue].
     */
    public void leftSprad(String allFontColor, int bookborderlayout_Id, String allFontStyle, PagePojo fontBean, String allFontSize, String allFontCloumn) {
        if (PAGE_POSITION != 74 && bookborderlayout_Id != 17
                )
            spradType = PAGE_POSITION;
        // Same snapshot rule as rightSprad: push before the change, skipped for PAGE_POSITION 8,
        // for isBordercheckundo 1 and for id 96.
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && bookborderlayout_Id != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Drop the cached bitmaps of the pages that are about to change
            if (spradType == 9) {
                // Here spradType 9 drops both bitmaps and 10 drops only the front, which is the
                // reverse of rightSprad. Called from onBackgroundChange with PAGE_POSITION 9, both
                // "back" and "front" keys for the index are removed.
                mPageBitmap.remove("back" + pageindexvalue);
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 8) {
                mPageBitmap.remove("back" + pageindexvalue);
                mPageBitmap.remove("front" + pageindexvalue);
            }

            try {
                int position = pageindexvalue;
                // Unlike rightSprad, a bad index is caught by the inner try, so the flip view
                // below is still resumed.
                ParpageBean parpagebean = oodArrayList.get(position);
                int fontbeanlistsize;
                final List<BackgroundPojo> backgroundlist;
                List<ImagePojo> imglist;

                switch (bookborderlayout_Id) {
                    case 11:

                        try {
                            backgroundlist = parpagebean.getPagePojo().getBackGroundPojo();
                            for (BackgroundPojo backgroundPojo : backgroundlist) {
                                backgroundPojo.setSource(allFontColor);
                                backgroundPojo.setScaledSource(allFontCloumn);
                                backgroundPojo.setEditedUrl(allFontColor);
                                if (allFontColor.contains("theme_imges/")) {
                                    backgroundPojo.setOwner("admin");
                                } else {
                                    backgroundPojo.setOwner("user");

                                }
                                try {
                                    if (allFontColor.contains("file://") || allFontColor.contains("/storage")) {
                                        backgroundPojo.setInitalImageUrl(allFontColor);
                                        backgroundPojo.setCropBean(null);

                                    }
                                    if (!allFontSize.equals(""))
                                        backgroundPojo.setUniCode(allFontSize);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                    case 12:
                        try {
                            imglist = parpagebean.getPagePojo().getImagePojo();
                            for (ImagePojo imagePojo : imglist) {
                                imagePojo.setBorderColor(allFontColor);
                            }
                            isThemeApplyChangeTextColor = isThemeApplyChangeTextColor;
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                    case 14:
                        try {
                            List<TextPojo> font_beanlist = parpagebean.getPagePojo().getTextPojo();
                            fontbeanlistsize = font_beanlist.size();
                            if (fontbeanlistsize > 0) {
                                for (TextPojo font : font_beanlist) {
                                    font.setFontcolor(allFontColor);
                                }
                            } else {
                                singleFontColor = allFontColor;
                            }
                            parpagebean.getPagePojo().setTextPojo(font_beanlist);
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 15:
                        try {
                            List<TextPojo> font_beanlist = parpagebean.getPagePojo()
                                    .getTextPojo();
                            for (TextPojo font : font_beanlist) {
                                font.setFontfamilly(allFontStyle);
                            }
                            parpagebean.getPagePojo().setTextPojo(font_beanlist);
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 16:
                        try {
                            List<ImagePojo> imglist2 = parpagebean.getPagePojo()
                                    .getImagePojo();
                            for (ImagePojo imagePojo2 : imglist2) {
                                imagePojo2.setBorderThinkness(allFontColor);
                            }
                            isThemeApplyChangeTextColor = false;
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 17:

                        try {
                            parpagebean.setPagePojo(reArrangePagePojoModified(parpagebean.getPagePojo(), fontBean, false));
                            oodArrayList.set(position, parpagebean);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;

                    case 18:

                        try {
                            List<TextPojo> font_beanlist = parpagebean.getPagePojo().getTextPojo();
                            for (TextPojo textPojo : font_beanlist) {
                                String cdata = utility.removeCDATA(allFontStyle);
                                allFontStyle = utility.addCDATA(cdata);
                                textPojo.setDefaultText(allFontStyle);

                            }
                            oodArrayList.set(position, parpagebean);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Layout id 17 resumes the flip view a second time after updateXyPosition.
            flipView.onResume();
            if (bookborderlayout_Id == 17) {
                updateXyPosition(33);
                flipView.onResume();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the edit to the left page like leftSprad, but without per-case adapter notifies. The
     * bean is stored back once after the switch, and all refreshing is done at the end.
     */
    public void leftSpreadForRightRefresh(String allFontColor, int bookborderlayout_Id, String allFontStyle,
                                          PagePojo fontBean, String allFontSize, String allFontCloumn) {
        // Same spradType rule as the other spread methods: unchanged for id 17 or PAGE_POSITION
        // 74.
        if (PAGE_POSITION != 74 && bookborderlayout_Id != 17) {
            spradType = PAGE_POSITION;
        }
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && bookborderlayout_Id != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Drop the cached bitmaps of the pages that are about to change
            if (spradType == 9) {
                mPageBitmap.remove("back" + pageindexvalue);
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            }

            try {
                int position = pageindexvalue;
                // A failure anywhere in the switch skips the store-back below. Items already
                // changed in the loop stay changed, because the beans are edited in place.
                ParpageBean parpagebean = oodArrayList.get(position);
                int fontbeanlistsize;
                final List<BackgroundPojo> backgroundlist;
                switch (bookborderlayout_Id) {

                    case 11:

                        backgroundlist = parpagebean.getPagePojo().getBackGroundPojo();
                        for (BackgroundPojo backgroundPojo : backgroundlist) {
                            backgroundPojo.setSource(allFontColor);
                            backgroundPojo.setScaledSource(allFontCloumn);
                            backgroundPojo.setEditedUrl(allFontColor);
                            if (allFontColor.contains("theme_imges/")) {
                                backgroundPojo.setOwner("admin");
                            } else {
                                backgroundPojo.setOwner("user");

                            }
                            try {
                                if (allFontColor.contains("file://") || allFontColor.contains("/storage")) {
                                    backgroundPojo.setInitalImageUrl(allFontColor);
                                    backgroundPojo.setCropBean(null);

                                }
                                if (!allFontSize.equals(""))
                                    backgroundPojo.setUniCode(allFontSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    case 12:

                        List<ImagePojo> imglist = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo : imglist) {
                            imagePojo.setBorderColor(allFontColor);

                        }
                        isThemeApplyChangeTextColor = isThemeApplyChangeTextColor;
                        break;
                    case 14:

                        List<TextPojo> font_beanlist = parpagebean.getPagePojo()
                                .getTextPojo();
                        fontbeanlistsize = font_beanlist.size();
                        if (fontbeanlistsize > 0) {
                            for (TextPojo font : font_beanlist) {
                                font.setFontcolor(allFontColor);

                            }

                        } else {
                            singleFontColor = allFontColor;
                        }
                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        break;
                    case 15:

                        font_beanlist = parpagebean.getPagePojo().getTextPojo();
                        for (TextPojo font : font_beanlist) {
                            font.setFontfamilly(allFontStyle);
                        }
                        parpagebean.getPagePojo().setTextPojo(font_beanlist);

                        break;
                    case 16:

                        List<ImagePojo> imglist2 = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo2 : imglist2) {
                            imagePojo2.setBorderThinkness(allFontColor);
                        }
                        isThemeApplyChangeTextColor = false;

                        break;
                    case 17:

                        parpagebean.setPagePojo(reArrangePagePojoModified(parpagebean.getPagePojo(), fontBean, false));

                        break;
                    case 18:

                        List<TextPojo> font_beanlist2 = parpagebean.getPagePojo().getTextPojo();
                        for (TextPojo textPojo : font_beanlist2) {
                            String cdata = utility.removeCDATA(allFontStyle);
                            allFontStyle = utility.addCDATA(cdata);
                            textPojo.setDefaultText(allFontStyle);

                        }
                        break;

                    default:
                        break;
                }

                // Runs for every id, including unmatched ones, whenever the switch completed
                // without throwing.
                oodArrayList.set(position, parpagebean);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Extra resume only when refreshLeftPage is 9 and refreshRightPage is not 10.
            if (refreshRightPage != 10 && refreshLeftPage == 9) {
                flipView.onResume();
            }

            // Every id except 17 resumes the flip view here. For 17 the resume happens only if the
            // condition above held.
            if (bookborderlayout_Id != 17) {
                flipView.onResume();
            } else {
                updateXyPosition(33);
            }

            // When the selected position equals evenArrayList.size() (the last spread) or is 0
            // (the first), a further notify is posted to the UI thread. It runs after the direct
            // notify at the end of this method.
            if (flipView.getSelectedItemPosition() == evenArrayList.size()) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });
            }

            if (flipView.getSelectedItemPosition() == 0) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception ez) {
            ez.printStackTrace();
        }

        try {
            // Kept in its own try so the adapter is always notified, even if an earlier step
            // threw.
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Right-page counterpart of leftSpreadForRightRefresh. It edits evenArrayList[pageindexvalue],
     * stores the bean back once after the switch, and refreshes at the end.
     */
    public void rightSpreadForRightRefresh(String allFontColor,
                                           int bookborderlayout_Id, String allFontStyle, PagePojo fontBean, String allFontSize, String allFontColumn) {

        if (PAGE_POSITION != 74 && bookborderlayout_Id != 17) {
            spradType = PAGE_POSITION;
        }
        if (PAGE_POSITION != 8 && Utility.isBordercheckundo != 1 && bookborderlayout_Id != 96) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
            insertInStackParpageGalleryBeans(mLocalGalleryList);
        }
        try {
            // Drop the cached bitmaps of the pages that are about to change
            if (spradType == 9) {
                // Same key choice as rightSprad: spradType 9 drops only the back bitmap, while 10
                // and 8 drop both.
                mPageBitmap.remove("back" + pageindexvalue);
            } else if (spradType == 10) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            } else if (spradType == 8) {
                mPageBitmap.remove("front" + pageindexvalue);
                mPageBitmap.remove("back" + pageindexvalue);
            }

            try {
                int position = pageindexvalue;
                ParpageBean parpagebean = evenArrayList.get(position);
                final List<BackgroundPojo> backgroundlist;
                int fontbeanlistsize;
                switch (bookborderlayout_Id) {

                    case 11:

                        backgroundlist = parpagebean.getPagePojo().getBackGroundPojo();
                        for (BackgroundPojo backgroundPojo : backgroundlist) {
                            backgroundPojo.setSource(allFontColor);
                            backgroundPojo.setScaledSource(allFontColumn);
                            backgroundPojo.setEditedUrl(allFontColor);
                            if (allFontColor.contains("theme_imges/")) {
                                backgroundPojo.setOwner("admin");
                            } else {
                                backgroundPojo.setOwner("user");

                            }
                            try {
                                if (allFontColor.contains("file://") || allFontColor.contains("/storage")) {
                                    backgroundPojo.setInitalImageUrl(allFontColor);
                                    backgroundPojo.setCropBean(null);

                                }
                                if (!allFontSize.equals(""))
                                    backgroundPojo.setUniCode(allFontSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        break;
                    case 12:
                        List<ImagePojo> imglist = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo : imglist) {
                            imagePojo.setBorderColor(allFontColor);
                        }
                        isThemeApplyChangeTextColor = isThemeApplyChangeTextColor;

                        break;
                    case 14:

                        List<TextPojo> font_beanlist = parpagebean.getPagePojo().getTextPojo();
                        fontbeanlistsize = font_beanlist.size();
                        if (fontbeanlistsize > 0) {
                            for (TextPojo font : font_beanlist) {
                                font.setFontcolor(allFontColor);
                            }

                        } else {
                            singleFontColor = allFontColor;
                        }
                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        break;
                    case 15:

                        font_beanlist = parpagebean.getPagePojo()
                                .getTextPojo();
                        for (TextPojo font : font_beanlist) {
                            font.setFontfamilly(allFontStyle);
                        }
                        parpagebean.getPagePojo().setTextPojo(font_beanlist);
                        break;
                    case 16:
                        List<ImagePojo> imglist2 = parpagebean.getPagePojo()
                                .getImagePojo();
                        for (ImagePojo imagePojo2 : imglist2) {
                            imagePojo2.setBorderThinkness(allFontColor);

                        }
                        isThemeApplyChangeTextColor = false;
                        break;
                    case 17:

                        parpagebean.setPagePojo(reArrangePagePojoModified(parpagebean.getPagePojo(), fontBean, false));

                        break;
                    case 18:
                        List<TextPojo> font_beanlist2 = parpagebean.getPagePojo().getTextPojo();
                        for (TextPojo textPojo : font_beanlist2) {
                            String cdata = utility.removeCDATA(allFontStyle);
                            allFontStyle = utility.addCDATA(cdata);
                            textPojo.setDefaultText(allFontStyle);

                        }
                        break;
                    default:
                        break;
                }
                // Runs for every id, including unmatched ones, whenever the switch completed
                // without throwing.
                evenArrayList.set(position, parpagebean);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Resumes only when refreshRightPage is 10, or for layout id 17 below. Otherwise the
            // final adapter notify is the only refresh.
            if (refreshRightPage == 10) {
                flipView.onResume();
            }
            if (bookborderlayout_Id == 17) {
                flipView.onResume();
                updateXyPosition(34);
            }

            // When the selected position equals evenArrayList.size() or is 0, a notify is also
            // posted to the UI thread. It runs after the direct notify below.
            if (flipView.getSelectedItemPosition() == evenArrayList.size()) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });
            }

            if (flipView.getSelectedItemPosition() == 0) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tadapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            // Separate try so this notify runs even when an earlier step failed.
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only value 35 triggers an adapter refresh. Every other value has no effect.
     */
    private void updateXyPosition(int bookborderlayout_Id) {
        switch (bookborderlayout_Id) {
            case 35:
                try {
                    tadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point when the user picks a background. It marks the book as edited and routes the
     * background source (id 11) to the handler for the current PAGE_POSITION, then saves and
     * reselects the position.
     */
    @Override
    public void onBackgroundChange(String allFontColor) {
        try {
            changesDone = true;
            isCarouselEdited = true;
            changesDoneAutoSave = true;
            // Resetting this to 0 lets leftSprad and rightSprad push their snapshot before
            // changing the page.
            Utility.isBordercheckundo = 0;
            Constant.isFromCropForHCHP = false;
            Constant.isFromFilterForHCHP = false;
            // PAGE_POSITION 9 goes to the left page and 10 to the right page. leftSprad and
            // rightSprad then copy the value into spradType, which decides which cached bitmaps
            // are dropped.
            switch (PAGE_POSITION) {
                case 39:
                case 105:
                    setHardCoverTheam(null, allFontColor, 11, null, "", "");
                    break;
                case 7:
                    allSprad(allFontColor, 11, "", "", "");
                    break;
                case 8:
                    applyBoth(allFontColor, 11, "", null, "", "");
                    break;
                case 9:
                    leftSprad(allFontColor, 11, "", null, "", "");

                    break;
                case 10:
                    rightSprad(allFontColor, 11, "", null, "", "");
                    break;
                // For any other position no page is changed, but the background images are still
                // saved and the position is still reselected.
                default:
                    break;
            }

            // Runs after the chosen handler has changed the page models, so the save sees the new
            // background.
            saveBackgroundImages();
            onPostitionSelect(PAGE_POSITION);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
