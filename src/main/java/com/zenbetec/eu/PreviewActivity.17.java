package com.zenbetec.eu;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.ElementPojo;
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
import com.android.pagecurl.CurlView;
import com.android.pageflip.FlipViewController;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * This is the book preview and editor screen. It keeps bounded undo history for inner pages and
 * covers, sizes the two-page spread to the screen, and tracks the current page and flip direction.
 */
@SuppressWarnings("deprecation")
public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface, View.OnDragListener, View.OnLongClickListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
    /**
     * flipIndex and backWard_flag are static, so their values are shared by every instance of this
     * activity.
     */
    public static int flipIndex = 0;
    public static Boolean backWard_flag = false;
    private Context mContext;
    Gson gson;
    Type list1;
    private List<PagePojo> list;
    private boolean inCreaseDecrease = false;
    private int oldIndex = 0;
    private TextView mTextViewPreviousSelction;
    private boolean isundoCheck = true;
    private TextView autoMoverightBtn;
    private TextView autoMoveleftBtn;
    private LinearLayout llviewclickable;
    private RelativeLayout block_layer;
    private TravelAdapter tadapter;
    /**
     * These hold paired undo snapshots of the two cover pages. Entries at the same position belong
     * to the same edit.
     */
    private LinkedList<PagePojo> hardCoverEelementStack, hardBackCoverEelementStack;
    /**
     * These are parallel undo stacks of the even-side and odd-side page lists. Entries at the same
     * position form one snapshot.
     */
    private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
    private LinkedList<List<ParpageBean>> parpageOodBeansStack;

    /**
     * update/insert project and xml information into data base
     */
    public void updateAndInsertDB(List<Object> objectsforxml, String type, int cateid, int subctid, String orderid, String prodwidth, String projectname,
                                  String productCode) {
        try {
            // The image count is recomputed first so that the values passed to insert or update
            // reflect the current pages.
            utility.setCurrentImageCount(evenArrayList, oodArrayList,
                    elementPojo);
            String addphtoBeanJson = gson.toJson(globalState.getAddPhotoIteList());

            List<PagePojo> pagePojo = elementPojo.getPagePojo();
            for (int pojoc = 0; pojoc < pagePojo.size(); pojoc++) {
                PagePojo ppojo = pagePojo.get(pojoc);
                List<TextPojo> texts = ppojo.getTextPojo();
                for (int titer = 0; titer < texts.size(); titer++) {
                    TextPojo tpojo = texts.get(titer);
                    if (tpojo != null) {
                        // Text containers that are still marked as present and hold only the
                        // default text "text" or an empty string are normalized to 1.
                        if (tpojo.isContainerExist() != 0 && tpojo.getDefaultText().equalsIgnoreCase("text")) {
                            tpojo.setContainerExist(1);
                        } else if (tpojo.isContainerExist() != 0 && tpojo.getDefaultText().equalsIgnoreCase("")) {
                            tpojo.setContainerExist(1);
                        }
                    } else {
                        tpojo.setContainerExist(0);
                    }
                    texts.set(titer, tpojo);

                }
                ppojo.setTextPojo(texts);
                pagePojo.set(pojoc, ppojo);

            }
            elementPojo.setPagePojo(pagePojo);

            // The type is compared by reference against the Constant values. A type that matches
            // neither value writes nothing to the database but still saves the thumbnail.
            if (type == Constant.INSERT) {

                dataBase.insertProject(objectsforxml, cateid, subctid, orderid, prodwidth,
                        productListDetailBean.getEN_Product_LabelText(),
                        productListDetailBean.getWidth(),
                        productListDetailBean.getHeight(),
                        productListDetailBean.getBleed(),
                        productListDetailBean.getPreview(),
                        productListDetailBean.getProductCode(),
                        productCode, 0
                                + utility.getCurrentImageCount(),
                        parentArrayList.size(), "" + pref.getThemeName(),
                        productListDetailBean.getDE_Product_LabelText(),
                        productListDetailBean.getJA_Product_LabelText(),
                        productListDetailBean.getZH_TW_Product_LabelText(),
                        productListDetailBean.getLayoutGroupCode(),
                        addphtoBeanJson, utility.getJsonOfBgImages(),
                        null, 1);

            } else if (type == Constant.UPDATE) {

                dataBase.updtaSaveProjectXml(projectname, objectsforxml,
                        productCode, 0
                                + utility.getCurrentImageCount(),
                        "" + pref.getThemeName(), addphtoBeanJson,
                        utility.getJsonOfBgImages(),
                        productListDetailBean.getPreview(), 1, parentArrayList.size());
                // On update, the old cover thumbnail is deleted before the new one is saved. On
                // insert, it is only saved.
                utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL, pref.getProjectName());

            }
            utility.saveImage(mContext, front_hcover_img, Constant.COVER_THUMBNAIL, pref.getProjectName());

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertInStackParpageBeans(List<ParpageBean> parpageBeanse, List<ParpageBean> parpageBeanso) {
        try {
            // Snapshots grow to 11 entries before eviction starts (sizes 0 to 10 all pass this
            // check). After that, each new edit drops the oldest snapshot pair and its undo key,
            // so the history stays at 11 entries.
            if (parpageEvenBeansStack.size() <= 10) {

                // Undo keys are added only for spradType 7 to 10. Any other value stores a
                // snapshot with no key, and the keys then stop lining up one to one with the
                // snapshots.
                if (spradType == 9) {//back
                    // The back-page key uses the index minus one. Both front-page cases (8 and 10)
                    // use the index unchanged.
                    undoPageKeys.add("back"
                            + (pageindexvalue - 1));
                } else if (spradType == 10) {//front
                    undoPageKeys.add("front"
                            + pageindexvalue);
                } else if (spradType == 8) {

                    undoPageKeys.add("front"
                            + pageindexvalue);
                } else if (spradType == 7) {

                    undoPageKeys.add("all");
                }

                undoTextView.setTextColor(getResources().getColor(
                        R.color.blue));
                // Deep copies are stored so that later edits to the live page lists cannot change
                // a saved undo state.
                parpageEvenBeansStack.add((List<ParpageBean>) utility.deepClone(parpageBeanse));
                parpageOodBeansStack.add((List<ParpageBean>) utility.deepClone(parpageBeanso));

            } else {

                if (undoPageKeys != null && undoPageKeys.size() > 0) {
                    undoPageKeys.remove(0);
                }
                if (spradType == 9) {//back
                    undoPageKeys.add("back"
                            + (pageindexvalue - 1));
                } else if (spradType == 10) {//front
                    undoPageKeys.add("front"
                            + pageindexvalue);
                } else if (spradType == 8) {

                    undoPageKeys.add("front"
                            + pageindexvalue);
                } else if (spradType == 7) {

                    undoPageKeys.add("all");
                }
                parpageEvenBeansStack.removeFirst();
                parpageEvenBeansStack
                        .add((List<ParpageBean>) utility.deepClone(parpageBeanse));

                parpageOodBeansStack.removeFirst();
                parpageOodBeansStack
                        .add((List<ParpageBean>) utility.deepClone(parpageBeanso));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void setStackParpageBeans() {
        try {
            if (!parpageEvenBeansStack.isEmpty()) {
                // The curl view is paused before its page lists are cleared and refilled.
                mCurlView.onPause();

                // clear followed by addAll restores the snapshot into the same list objects, so
                // other holders of these lists see the restored pages.
                evenArrayList.clear();
                oodArrayList.clear();
                evenArrayList.addAll(parpageEvenBeansStack.getLast());
                oodArrayList.addAll(parpageOodBeansStack.getLast());
                // Taking the last snapshot and removing it makes undo last-in, first-out. The even
                // and odd stacks are popped together to keep them paired.
                parpageEvenBeansStack.removeLast();
                parpageOodBeansStack.removeLast();
                // Cached page bitmaps are dropped so the restored pages are drawn again instead of
                // reusing stale images.
                mPageBitmap.clear();

            } else if (parpageEvenBeansStack.size() != 0) {
                undoTextView.setTextColor(getResources().getColor(R.color.black));
                isundoCheck = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertHardCoverStack(ElementPojo elementPojo) {
        try {
            // The side is chosen by comparing the right page label with the localized front-cover
            // label. Both branches still snapshot both covers.
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()

                    .equalsIgnoreCase(
                            utility.getString(
                                    Constant.Preview_label_frontcover,
                                    pref.getCheckedRadioButtonName(mContext)))) {
                // The front and back cover stacks are always pushed and popped together, so their
                // sizes stay equal. Sizes 0 to 5 pass this check, so up to 6 pairs are kept before
                // the oldest pair is evicted.
                if (hardCoverEelementStack.size() <= 5) {
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));

                    // This requires at least two page entries: index 0 is stored as the front
                    // cover and index 1 as the back cover.
                    hardCoverEelementStack.add(
                            (PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));
                    hardBackCoverEelementStack.add(
                            (PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));
                    System.out.println(" HCovr changes  Add Update-------"
                            + hardCoverEelementStack.size());

                } else {

                    hardCoverEelementStack.removeFirst();
                    hardCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));

                    hardBackCoverEelementStack.removeFirst();
                    hardBackCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));

                    System.out.println(" HCovr changes Removed Last-------" + hardCoverEelementStack.size());
                }
            } else {

                if (hardBackCoverEelementStack.size() <= 5) {
                    undoTextView.setTextColor(getResources().getColor(R.color.blue));

                    hardCoverEelementStack.add(
                            (PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));
                    hardBackCoverEelementStack.add(
                            (PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));

                    System.out.println(" HCovr changes  Add Update-------"
                            + hardBackCoverEelementStack.size());

                } else {

                    hardBackCoverEelementStack.removeFirst();
                    hardBackCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(1)));

                    hardCoverEelementStack.removeFirst();
                    hardCoverEelementStack.add((PagePojo) utility.deepClone(elementPojo.getPagePojo().get(0)));

                    System.out.println(" HCovr changes Removed Last-------" + hardBackCoverEelementStack.size());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    public void setHardCoverStack() {
        try {
            if (rightIndexText
                    .getText()
                    .toString()
                    .trim()
                    .equalsIgnoreCase(
                            utility.getString(
                                    Constant.Preview_label_frontcover,
                                    pref.getCheckedRadioButtonName(mContext)))) {

                if (!hardCoverEelementStack.isEmpty()) {

                    // The last snapshot pair replaces pages 0 and 1 and is written back into the
                    // template before the pair is popped.
                    elementPojo.getPagePojo().set(0, hardCoverEelementStack.getLast());
                    elementPojo.getPagePojo().set(1, hardBackCoverEelementStack.getLast());
                    templatePojo.setElementPojo(elementPojo);

                    hardCoverEelementStack.removeLast();
                    hardBackCoverEelementStack.removeLast();

                } else if (hardCoverEelementStack.size() != 0) {
                    undoTextView.setTextColor(getResources().getColor(R.color.black));
                    isundoCheck = true;
                }

            } else {

                if (!hardBackCoverEelementStack.isEmpty()) {

                    elementPojo.getPagePojo().set(0, hardCoverEelementStack.getLast());
                    elementPojo.getPagePojo().set(1, hardBackCoverEelementStack.getLast());
                    templatePojo.setElementPojo(elementPojo);

                    hardBackCoverEelementStack.removeLast();
                    hardCoverEelementStack.removeLast();

                } else if (hardBackCoverEelementStack.size() != 0) {
                    undoTextView.setTextColor(getResources().getColor(R.color.black));
                    isundoCheck = true;
                }
            }

            // The cover images are views' content, so they are rebuilt on the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Each cover is drawn at half the spread width and the full spread height.
                    int width = Math.round(mMetricsMap.get("s_width"));
                    int height = Math.round(mMetricsMap.get("s_height"));


                    if (rightIndexText
                            .getText()
                            .toString()
                            .trim()
                            .equalsIgnoreCase(
                                    utility.getString(
                                            Constant.Preview_label_frontcover,
                                            pref.getCheckedRadioButtonName(mContext)))) {

                        front_hcover_img = loadBitampLayout(width / 2, height, 0, true, 39, true);
                        flipIndex = 0;

                    } else {
                        back_hcover_img = loadBitampLayout(
                                width / 2, height, 1, true, 105, true);

                        front_hcover_img = loadBitampLayout(
                                width / 2, height, 0, true, 39, true);
                    }

                    tadapter.notifyDataSetChanged();

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the spread size in pixels that fits below the top layout while keeping the book's
     * two-page aspect ratio.
     */
    public HashMap<String, Float> calculateBookSize(DisplayMetrics metrics, int toplayout_height, int buttomlayout_height) {
        Resources resources = getResources();
        float defaultPadding = resources.getDimension(R.dimen.padding_book);
        // The width and height are parsed from the product bean. A value that is not numeric
        // throws NumberFormatException, which is not caught here.
        float bookwidth = Float.valueOf(productListDetailBean.getWidth());
        float bookheight = Float.valueOf(productListDetailBean.getHeight());
        float screenHeight = metrics.heightPixels;
        float screenWidth = metrics.widthPixels;

        float bookWidth = resources.getDimension(R.dimen.padding_book);
        //recomendd hight and heightof the layout
        float reqHeight = screenHeight - toplayout_height;
        float reqWidth = screenWidth - 2 * paddingL;
        float defaultRatioWH = (bookwidth) * 2 / bookheight;

        // The spread is two book pages side by side, so its aspect ratio is 2 × width / height.
        // For a 200 × 280 book the ratio is about 1.4286. With reqHeight 980 and reqWidth 1840,
        // 1840 / 980 ≈ 1.878 is wider than that, so the width is cut to round(1.4286 × 980) = 1400
        // and the height stays 980.
        if (reqWidth / reqHeight > defaultRatioWH) { // checking on height
            // issue
            reqWidth = Math.round(defaultRatioWH * reqHeight);
        } else { // checking on width issue
            reqHeight = Math.round(reqWidth / defaultRatioWH);
        }

        // setHardCoverStack reads these two keys back and gives each cover half of s_width.
        HashMap<String, Float> map = new HashMap<String, Float>();
        map.put("s_width", reqWidth);
        map.put("s_height", reqHeight);

        return map;

    }

    /**
     * Sets the current page, updates the labels, the page-side visibility and the flip state, and
     * closes any open edit panels.
     */
    public void updatepageindex(int pageno) {

        pageindexvalue = pageno;
        currentPageIndex = pageno;

        // Page 0 is the front cover and shows only the right page. A page equal to
        // evenArrayList.size() is the back cover and shows only the left page. Every page number
        // must be a valid index into the CurlView label arrays.
        if (pageno == 0) {
            rightIndexText.setText("" + 1);
            leftIndexText.setText("");
            rightLayoutImageView.setVisibility(View.VISIBLE);
            leftLayoutImageView.setVisibility(View.INVISIBLE);
            llviewclickable.setEnabled(true);
            llviewclickable.setVisibility(View.INVISIBLE);
            block_layer.setEnabled(false);
            block_layer.setClickable(false);
            block_layer.setVisibility(View.GONE);

        } else if (pageno == evenArrayList.size()) {
            rightIndexText.setText("");
            leftIndexText.setText("" + CurlView.leftarray[pageno]);
            leftLayoutImageView.setVisibility(View.VISIBLE);
            rightLayoutImageView.setVisibility(View.INVISIBLE);
            llviewclickable.setEnabled(true);
            llviewclickable.setVisibility(View.INVISIBLE);
            block_layer.setEnabled(false);
            block_layer.setClickable(false);
            block_layer.setVisibility(View.GONE);

        } else {
            leftLayoutImageView.setVisibility(View.VISIBLE);
            rightLayoutImageView.setVisibility(View.VISIBLE);
            autoMoverightBtn.setVisibility(View.GONE);
            autoMoveleftBtn.setVisibility(View.GONE);
            leftIndexText.setText("" + CurlView.leftarray[pageno]);
            rightIndexText.setText("" + CurlView.rightarray[pageno]);

        }

        try {
            // The index is saved before any branch that can throw, so the stored page survives a
            // parse failure further down.
            pref.saveCurrentIndex(pageno);
            if (isTopmenu) {
                hideTopLayer();
            }

            if (pageno <= evenArrayList.size()) {

                if (isEdit) {
                    if (mTextViewPreviousSelction != null) {// clear old
                        // selection
                        mTextViewPreviousSelction = utility.MenuButtonTextColor(
                                8,
                                mTextViewPreviousSelction, R.drawable.repository,
                                0);
                    }
                }

                if (pageno == evenArrayList.size()) {// Hard Back Cover

                    oldIndex = pageno;// for last cover page
                    leftLayoutImageView.setVisibility(View.VISIBLE);
                    rightLayoutImageView.setVisibility(View.INVISIBLE);

                    if (!leftIndexText.getText().toString().trim()
                            .equalsIgnoreCase("") && leftIndexText.getText().toString().trim().length() > 0) {

                        if (isEdit) {
                            setHardCoverTheam(null, "", 112, null, "", "");
                        }


                        if (inCreaseDecrease == true) {
                            // parseInt throws if the left label is not a plain number. The outer
                            // catch then skips everything after this point, including the flip
                            // index update.
                            if (Integer.parseInt(leftIndexText
                                    .getText().toString()) >= parentArrayList
                                    .size()) {
                                parentArrayList.size();

                            }
                            flipIndex = pageno;
                            backWard_flag = true;

                        } else if (inCreaseDecrease == false) {
                            if (Integer.parseInt(leftIndexText
                                    .getText().toString()) >= parentArrayList
                                    .size()) {
                                parentArrayList.size();

                            }

                            if (evenArrayList.size() != oodArrayList.size()) {

                                evenArrayList.size();

                                oodArrayList.size();

                            }

                            flipIndex = pageno;
                            backWard_flag = true;

                        }

                        if (stoprecursivecalling != 0) {
                            isCloseFragment(0, 8);
                        }
                        positionSlider(8);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        sshot_flag = false;

                        tadapter.notifyDataSetChanged();

                    }
                } else {

                    if (mCurlView.getCurrentIndex() == 0) {

                        oldIndex = 0;// for first page
                        rightLayoutImageView.setVisibility(View.VISIBLE);
                        leftLayoutImageView.setVisibility(View.INVISIBLE);

                        flipIndex = 0;

                        if (isEdit) {

                            setHardCoverTheam(null, "", 44, null, "", "");
                        }
                        if (stoprecursivecalling != 0) {
                            isCloseFragment(0, 8);
                        }
                        positionSlider(8);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);

                    } else if (pageno == 1) {// for second page

                        if (oldIndex > pageno) {

                            oldIndex = pageno;
                            inCreaseDecrease = true;

                            leftLayoutImageView.setVisibility(View.VISIBLE);
                            rightLayoutImageView.setVisibility(View.VISIBLE);
                            flipIndex = pageno;

                        } else {

                            oldIndex = pageno;
                            inCreaseDecrease = true;
                            leftLayoutImageView.setVisibility(View.VISIBLE);
                            rightLayoutImageView.setVisibility(View.VISIBLE);

                            flipIndex = pageno;
                        }

                        if (stoprecursivecalling != 0) {

                            isCloseFragment(0, 8);
                        }
                        positionSlider(8);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        sshot_flag = true;

                        tadapter.notifyDataSetChanged();

                    } else if (pageno == oldIndex) {// same page, nothing to do

                    } else {

                        leftLayoutImageView.setVisibility(View.VISIBLE);
                        rightLayoutImageView.setVisibility(View.VISIBLE);
                        backWard_flag = false;

                        if ((!leftIndexText.getText().toString().trim()
                                .equalsIgnoreCase(""))) {
                            if (leftIndexText.getText().toString().trim().length() > 0) {

                                int pageCount = Integer.parseInt(leftIndexText.getText().toString());

                                // A label of 0 falls back to the curl view's own current index.
                                if (pageCount == 0) {
                                    pageCount = mCurlView.getCurrentIndex();
                                }

                                if (pageCount >= parentArrayList.size()) {
                                    parentArrayList.size();


                                    inCreaseDecrease = false;
                                }

                                // oldIndex holds the last page handled here. Comparing against it
                                // sets the flip direction: true when moving forward, false when
                                // moving back. oldIndex is then updated for the next call.
                                if (pageno > oldIndex) {

                                    inCreaseDecrease = true;
                                } else if (pageno < oldIndex) {

                                    inCreaseDecrease = false;

                                }
                                oldIndex = pageno;

                                if (inCreaseDecrease == true) {
                                    leftLayoutImageView.setVisibility(View.VISIBLE);
                                    rightLayoutImageView.setVisibility(View.VISIBLE);
                                } else if (inCreaseDecrease == false) {
                                    inCreaseDecrease = false;
                                    leftLayoutImageView.setVisibility(View.VISIBLE);
                                    rightLayoutImageView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            int pageCount = pageno;
                            if (pageCount == 0) {
                                pageCount = mCurlView.getCurrentIndex();
                            }
                            if (pageCount >= parentArrayList.size()) {
                                parentArrayList.size();

                                inCreaseDecrease = false;
                            }

                            if (pageno > oldIndex) {

                                inCreaseDecrease = true;
                            } else if (pageno < oldIndex) {

                                inCreaseDecrease = false;

                            }
                            oldIndex = pageno;

                            if (inCreaseDecrease == true) {
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                            } else if (inCreaseDecrease == false) {
                                inCreaseDecrease = false;
                                leftLayoutImageView.setVisibility(View.VISIBLE);
                                rightLayoutImageView.setVisibility(View.VISIBLE);
                            }
                        }

                        flipIndex = pageno;

                        if (stoprecursivecalling != 0) {
                            isCloseFragment(0, 8);
                        }
                        positionSlider(8);
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.GONE);
                        rightLayoutImageView.setVisibility(View.VISIBLE);
                        leftLayoutImageView.setVisibility(View.VISIBLE);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBookIndexChange(final int index) {
        // A full index update runs only while a page move or a page-count update is flagged.
        // Otherwise, only the two page labels are refreshed. Both paths post to the UI thread
        // because they touch views.
        if (FlipViewController.ispagemove || CurlView.isUpdatepagecount) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatepageindex(index);
                }
            });
        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rightIndexText.setText("" + CurlView.rightarray[index]);
                    leftIndexText.setText("" + CurlView.leftarray[index]);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches request landscape, so the screen stays in landscape whichever way the
        // device is turned.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

}
