package com.android.hardcoverbook;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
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
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.google.gson.Gson;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This is the hard cover book editor. Each change is routed by position to the right page (10),
 * left page (9), both pages (8), all spreads (7) or the covers (105, 39), and undo snapshots are
 * kept as JSON strings.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener,
        IpostionListnuer, IChangeListener, LongPressInterface, BookBorderLayout, AddPhotosInterface,
        SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener, IDialogListener,
        QuickBookInterface, OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    private Context mContext;
    private FlipViewController flipView;
    private RelativeLayout block_layer;
    private List<PagePojo> list;
    public static ImageView editImage;
    private TextView mTextViewPreviousSelction;
    private TravelAdapter tadapter;
    private boolean isEditAlertVisible=false;
    /**
     * For Parpage Gallery Stack
     */
    private LinkedList<String> parpageGalleryListStack;
    Gson gson;
    /**
     * listGallery must be the List<GalleryBean> type. The unchecked cast after gson.fromJson
     * relies on it.
     */
    Type listGallery;

    /**
     * Applies a change to both pages of the current spread and refreshes the adapter.
     */
    private void applyBoth(String value, int changeType, String text, PagePojo page, String extra1, String extra2) {
        // Both page lists are pushed onto the spread stack before either page changes, so one undo
        // step covers the whole spread. When isThemeApplyChangeTextColor is set, no snapshot is
        // taken.
        if (!isThemeApplyChangeTextColor) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
        }
        // the page that was refreshed last decides the order of the two refreshes
        if (refreshRightPage == 10) {
            leftSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
            rightSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
        } else if (refreshLeftPage == 9) {
            rightSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
            leftSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
        } else {
            leftSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
            rightSpreadForRightRefresh(value, changeType, text, page, extra1, extra2);
        }
        refreshRightPage = -100;
        refreshLeftPage = -200;
        try {
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * This is called when Change in Border size.
     */
    @Override
    public void onBorderSize(String size) {
        try {
            changesDone=true;
            changesDoneAutoSave=true;
            // 8 applies to both pages of the spread, 10 to the right page, 9 to the left page, 7
            // to all spreads, and 105 and 39 to the covers. Any other position changes nothing,
            // but the change flags are still set.
            switch (PAGE_POSITION) {
                case 8:
                    // This class passes change type 16 with a border size.
                    applyBoth(size,
                            16, "",
                            null, "", "");
                    break;
                case 10:
                    rightSprad(size, 16,
                            "", null, "", "");
                    break;
                case 9:
                    leftSprad(size, 16,
                            "", null, "", "");
                    break;

                case 7:
                    allSprad(size, 16,
                            "", "", "");
                    break;
                case 105:
                    setHardCoverTheam(null, size,
                            16, null, "", "");
                    break;

                case 39:
                    setHardCoverTheam(null, size,
                            16, null, "", "");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     *
     * This is called when Border Color from Color Picker is done
     */
    @Override
    public void onBorderColorChange(String color) {

        try {
            changesDone=true;
            changesDoneAutoSave=true;
            switch (PAGE_POSITION) {
                case 8:
                    // This class passes change type 12 with a border color.
                    applyBoth(color,
                            12, "", null, "",
                            "");
                    break;
                case 10:
                    rightSprad(color,
                            12, "", null, "",
                            "");
                    break;
                case 9:
                    leftSprad(color,
                            12, "", null, "",
                            "");
                    break;

                case 7:
                    allSprad(color, 12,
                            "", "", "");
                    break;
                case 105:
                    setHardCoverTheam(null, color,
                            12, null, "", "");
                    break;

                case 39:
                    setHardCoverTheam(null, color,
                            12, null, "", "");
                    break;
                default:
                    break;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     *
     * This is called when change in Font Color
     */
    @Override
    public void onFontColorChange(String allFontColor) {
        try {
            changesDone=true;
            changesDoneAutoSave=true;
            switch (PAGE_POSITION) {
                case 8:
                    // This class passes change type 14 with a font color.
                    applyBoth(allFontColor,
                            14, "", null, "",
                            "");
                    break;
                case 10:
                    rightSprad(allFontColor,
                            14, "", null, "",
                            "");
                    break;
                case 9:
                    leftSprad(allFontColor,
                            14, "", null, "",
                            "");
                    break;

                case 7:
                    // Only the all spreads case stores the color in the activity field.
                    this.allFontColor = allFontColor;
                    allSprad(allFontColor, 14,
                            "", "", "");
                    break;
                case 105:
                    setHardCoverTheam(null, allFontColor,
                            14, null, "", "");
                    break;
                case 39:
                    setHardCoverTheam(null, allFontColor,
                            14, null, "", "");
                    break;
                default:
                    break;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     *
     * This is called when change in Font Style
     */
    @Override
    public void onFontStyleChange(int fontStyle) {
        try {
            changesDone=true;
            changesDoneAutoSave=true;
        } catch (Exception e) {

            e.printStackTrace();
        }

    }



    /**
     *
     * This is called when change in Font Family
     */

    @Override
    public boolean onFontFamilyChange(String fontFamily) {
        boolean bool = false;
        try {
            changesDone=true;
            changesDoneAutoSave=true;
            // The font is applied only if the text still fits the limit with it. Oldfontfamily
            // keeps the last accepted font, which the refusal dialog shows.
            bool = isCheckTextLimtiChangeFont(fontFamily);
            // Check The Font Counting
            if (bool) {
                Oldfontfamily = fontFamily;
                switch (PAGE_POSITION) {
                    case 8:
                        // The font family goes in the text argument with change type 15. The value
                        // is left empty.
                        applyBoth("", 15,
                                fontFamily, null, "", "");
                        break;
                    case 10:
                        rightSprad("", 15,
                                fontFamily, null, "", "");
                        break;
                    case 9:
                        leftSprad("", 15,
                                fontFamily, null, "", "");
                        break;

                    case 7:
                        allSprad("", 15, fontFamily,
                                "", "");
                        break;

                    case 39:
                    case 105:
                        setHardCoverTheam(null, fontFamily,
                                15, null, "", "");
                        break;

                    default:
                        break;
                }

            } else {
                mTextViewPreviousSelction = utility.MenuButtonTextColor(
                        8, add_photosview,
                        com.zenbetec.eu.R.drawable.repository, 0);
                // The fragment is closed only when stoprecursivecalling is not zero.
                if (stoprecursivecalling != 0)
                    isCloseFragment(0, 8);
                positionSlider(8);

                showAlertDialogToShowMessage(title, message, ok,
                        Oldfontfamily);
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

        // False is also returned when an exception occurs before the limit check. The change flags
        // may already be set in that case.
        return bool;
    }

    /**
     *
     * Implementing Layout Interface
     */
    @Override
    public void onLayoutChange(final PagePojo layout, final int position,
                               List<LayoutBean> bean) {
        try {

            // The blocking layer is made clickable and shown so it takes touches while the new
            // layout is applied.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    block_layer.setEnabled(false);
                    block_layer.setClickable(true);
                    block_layer.setVisibility(View.VISIBLE);
                }
            });

            changesDone=true;
            changesDoneAutoSave = true;
            switch (position) {

                case 39:

                    // Layout position 39 resets carousel entry 0, and 105 resets the last entry.
                    carouselArr.get(0).setCreated(false);

                    right_layout.setVisibility(View.GONE);
                    // The worker thread only posts back to the UI thread, so setHardCoverTheam
                    // runs on the UI thread. The blocking layer is hidden only after that posted
                    // work has run.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setHardCoverTheam(null, "",
                                            17,
                                            layout, "", "");
                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                }
                            });

                        }
                    }).start();

                    Handler mHandler = new Handler();
                    final Runnable mRunnable = (new Runnable() {

                        public void run() {

                            manageRightBottomLayout();

                        }
                    });
                    // The bottom layout is rearranged 500 ms later, after the posted layout work
                    // has had time to run.
                    mHandler.postDelayed(mRunnable, 500);

                    break;
                case 105:

                    carouselArr.get(carouselArr.size() - 1).setCreated(false);

                    left_layout.setVisibility(View.GONE);

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    setHardCoverTheam(null, "",
                                            17,
                                            layout, "", "");
                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                }
                            });

                        }
                    }).start();

                    Handler mHandler1 = new Handler();
                    final Runnable mRunnable1 = (new Runnable() {
                        public void run() {
                            manageLeftBottomLayout();
                        }
                    });
                    mHandler1.postDelayed(mRunnable1, 500);
                    break;
                case 10:
                    // The carousel holds two entries per spread: right page at pageindexvalue * 2,
                    // left at pageindexvalue * 2 + 1. For example, spread 3 maps to entries 6 and
                    // 7. The bound check skips indexes past the end.
                    if (pageindexvalue * 2 < carouselArr.size()) // right
                        carouselArr.get(pageindexvalue * 2).setCreated(false);

                    spradType = 10;

                    right_layout.setVisibility(View.GONE);

                    leftLayoutImageView.setVisibility(View.VISIBLE);

                    flipView.onPause();
                    // rightSprad runs on the worker thread. The layer is hidden and the adapter
                    // refreshed afterwards, on the UI thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            rightSprad("", 17,
                                    "", layout, "", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                    tadapter.notifyDataSetChanged();

                                }
                            });

                        }
                    }).start();
                    try {
                        // The argument is 1 after a right page change and 0 after a left page
                        // change.
                        iBookIndexListnuer.onBookIndexChange(1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Handler mHandler2 = new Handler();
                    final Runnable mRunnable2 = (new Runnable() {
                        public void run() {

                            manageRightBottomLayout();
                        }
                    });
                    mHandler2.postDelayed(mRunnable2, 500);

                    break;

                case 9:
                    if (pageindexvalue * 2 + 1 < carouselArr.size()) // left
                        carouselArr.get(pageindexvalue * 2 + 1).setCreated(
                                false);

                    spradType = 9;
                    left_layout.setVisibility(View.GONE);
                    // When pageindexvalue equals the size of evenArrayList, the right image is set
                    // INVISIBLE rather than GONE, so it keeps its space.
                    if (pageindexvalue == evenArrayList.size()) {

                        rightLayoutImageView.setVisibility(View.INVISIBLE);
                    } else {

                        rightLayoutImageView.setVisibility(View.VISIBLE);
                    }
                    flipView.onPause();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            leftSprad("", 17, "",
                                    layout, "", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    block_layer.setEnabled(false);
                                    block_layer.setClickable(false);
                                    block_layer.setVisibility(View.GONE);
                                    tadapter.notifyDataSetChanged();
                                }
                            });

                        }
                    }).start();
                    try {

                        iBookIndexListnuer.onBookIndexChange(0, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Handler mHandler3 = new Handler();
                    final Runnable mRunnable3 = (new Runnable() {
                        public void run() {
                            manageLeftBottomLayout();
                        }
                    });
                    mHandler3.postDelayed(mRunnable3, 500);

                    break;
                default:
                    break;

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     *
     * Text Change
     */
    @Override
    public void onTextChange(String text, int position) {

        // A null text throws here, outside the try block. Empty text is replaced with "text", so
        // the pages never receive an empty string.
        if(text.length() == 0)
        {
            text = "text";
        }
        try {
            // The undo border marker is reset before the text is applied.
            Utility.isBordercheckundo=0;
            changesDone=true;
            changesDoneAutoSave = true;
            // Only positions 10, 9, 105 and 39 apply text. Any other position changes nothing, but
            // the book is still marked changed.
            switch (position) {

                case 10:

                    rightSprad("0", 18, text, null,
                            "", "");
                    break;
                case 9:

                    leftSprad("0", 18, text, null,
                            "", "");
                    break;
                case 105:
                    setHardCoverTheam(null, text,
                            18, null, "", "");
                    break;
                case 39:
                    setHardCoverTheam(null, text,
                            18, null, "", "");
                    break;

                default:
                    break;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     *
     * Stores the text preference of the left or right page
     */
    @Override
    public void onTextPrePrefrence(String text, int position) {
        try {

            Toast mToast = null;

            // The text is shown as a toast, then stored for the left or right page by position.
            // Any other position only shows the toast.
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);

            mToast.show();

            switch (position) {

                case 10:
                    RightTxt = text;

                    break;
                case 9:
                    LeftText = text;
                    break;

                default:
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /*
     * Called when the hard cover flip index changes
     */
    @Override
    public void onHardCoverFlipIndex(Boolean isfrontCover) {

        System.out.println(" Default come in this..." + isfrontCover);

    }

    public void setStackCoverGalleryBeans() {
        try {
            // The front or back cover stack is chosen by comparing the trimmed label of
            // rightIndexText, ignoring case, with the front cover label in the selected language.
            // Any other label selects the back cover stack.
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()
                    .equalsIgnoreCase(utility.getString(
                            Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {

                if (coverGalleryListStack != null
                        && !coverGalleryListStack.isEmpty()) {
                    globalState.getCoverItemList().clear();
                    List<GalleryBean> bean = new ArrayList<>();
                    try {
                        // This is an undo pop: the newest snapshot is parsed and added before it
                        // is removed. The list is cleared first, so if parsing fails the list
                        // stays empty and the snapshot stays on the stack.
                        String lastObject = coverGalleryListStack.getLast();
                        bean = (List<GalleryBean>) gson.fromJson(lastObject,
                                listGallery);
                        globalState.getCoverItemList().addAll(bean);
                        coverGalleryListStack.removeLast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (coverGalleryListStack != null) {
                    int i = coverGalleryListStack.size();
                }

            } else {
                if (backCoverGalleryListStack != null
                        && !backCoverGalleryListStack.isEmpty()) {
                    globalState.getBackCoverItemList().clear();
                    List<GalleryBean> bean = new ArrayList<GalleryBean>();
                    try {
                        String lastObject = backCoverGalleryListStack.getLast();
                        bean = (List<GalleryBean>) gson.fromJson(lastObject,
                                listGallery);
                        globalState.getBackCoverItemList().addAll(bean);
                        backCoverGalleryListStack.removeLast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (backCoverGalleryListStack != null) {
                    int i = backCoverGalleryListStack.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertInStackCoverGalleryBeans(List<GalleryBean> bean) {
        try {
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()
                    .equalsIgnoreCase(
                            utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                // The check is "<= 5", so the stack fills to six snapshots. At six, the oldest is
                // dropped before the new one is added, so it stays at six.
                if (coverGalleryListStack.size() <= 5) {
                    // The list is stored as a JSON string, so later changes to the beans do not
                    // alter the snapshot.
                    coverGalleryListStack.add(gson.toJson(bean, listGallery));
                } else {
                    coverGalleryListStack.removeFirst();
                    coverGalleryListStack.add(gson.toJson(bean, listGallery));
                }
            } else {
                if (backCoverGalleryListStack.size() <= 5) {

                    backCoverGalleryListStack.add(gson.toJson(bean,
                            listGallery));
                } else {
                    backCoverGalleryListStack.removeFirst();
                    backCoverGalleryListStack.add(gson.toJson(bean,
                            listGallery));
                }
            }
        } catch (Exception e) {
            System.out.println("Error = " + e);
        } catch (java.lang.Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void insertInStackParpageGalleryBeans(List<GalleryBean> bean) {
        try {
            // This has the same cap as the cover stacks: at most six snapshots, and the oldest is
            // dropped first.
            if (parpageGalleryListStack.size() <= 5) {
                parpageGalleryListStack.add(gson.toJson(bean, listGallery));
            } else {
                parpageGalleryListStack.removeFirst();
                parpageGalleryListStack.add(gson.toJson(bean, listGallery));
            }
        } catch (Exception e) {
            System.out.println("Error = " + e);
        } catch (java.lang.Error e) {
            e.printStackTrace();
        }
    }

    /*
     * Copies the scale type of the changed image to the matching image of the
     * left (9) or right (10) page
     */
    private void imageScaleTypeChange(int index, int pos) {
        try {

            ParpageBean bean = null;
            boolean isRightPage = false;
            switch (pos) {

                case 10:

                    bean = evenArrayList.get(index);
                    isRightPage = true;

                    break;
                case 9:

                    // Left pages are stored one slot lower, so index 5 reads oodArrayList entry 4.
                    // A pos other than 9 or 10 leaves bean null, and the exception is caught with
                    // no change made.
                    bean = oodArrayList.get(index - 1);
                    break;
                default:
                    break;
            }
            // The scale type is copied onto the stored page list, and the bean is written back to
            // the same slot it was read from.
            List<ImagePojo> list = bean.getPagePojo().getImagePojo();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                ImagePojo imagePojo = list.get(i);
                String s = imagePojo.getSource();
                // Images are matched by source, ignoring case, so every image with the same source
                // gets the new scale type. changedImagePojo must be set before this call.
                if (s.equalsIgnoreCase(changedImagePojo.getSource())) {
                    imagePojo.setScaleType(changedImagePojo.getScaleType());
                    list.set(i, imagePojo);
                }
            }
            bean.getPagePojo().setImagePojo(list);
            if (isRightPage) {

                evenArrayList.set(index, bean);

            } else {

                oodArrayList.set(index - 1, bean);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*
     * The screen is always kept in landscape
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so both orientations request
            // landscape.
            setRequestedOrientation(0);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /*
     * Asks the user to enable editing when the edit image is shown
     */
    @Override
    public void onDoublePressed(int index, int position, int x, int y) {
        // The flag is set before the dialog opens, so repeated double presses do not stack
        // dialogs. It is not cleared in this method. The byte 102 identifies this dialog to the
        // listener.
        if (editImage.getVisibility() != View.GONE && !isEditAlertVisible) {
            isEditAlertVisible = true;
            showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title,
                    pref.getCheckedRadioButtonName(mContext)),
                    utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)),
                    utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)),
                    utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)),
                    (byte) 102);
        }
    }

    /*
     * Sets the scale type of an image of the hard cover: 95 crops, 97 fits inside
     */
    public void setElementPojoChangeImageScaleType(int imageIndex, int scaleOption, int pageIndex) {
        try {
            // The cover is pushed onto its stack before the change, so the scale change can be
            // undone.
            insertHardCoverStack(elementPojo);
            // Options other than 95 and 97 leave the scale type as it is, but the stack push and
            // the redraw still happen.
            if (scaleOption == 95) {
                ((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(pageIndex)).getImagePojo().get(imageIndex))
                        .setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (scaleOption == 97) {
                ((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(pageIndex)).getImagePojo().get(imageIndex))
                        .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // Change type 96 redraws the hard cover with the new scale type.
            setHardCoverTheam(null, null, 96, null, "", "");
            layerEditable.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
