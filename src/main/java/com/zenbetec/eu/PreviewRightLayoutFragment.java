/*
 * Shows the layouts available for the page being edited as a horizontal gallery of previews and
 * passes the chosen layout to the host activity. The host calls onRightLpStringChange with
 * product, theme, flag and page type. That method loads layout records from the database and
 * parses each layout's XML on a worker thread. Back on the main thread it flattens the parsed
 * pages into bitmapArrayList and builds a new adapter over it. When layouts exist for more than
 * one theme code, a row of vertical theme buttons reloads the gallery with another theme through
 * loadLayoutList, and the last theme picked is remembered for later calls. Tapping an item goes
 * through onItemClick, which either applies the layout at once or asks for confirmation first.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.CustomViews.VerticalTextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.PreviewLayoutViewCustomAdapter;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.TextPojo;
import com.android.interFace.IChangeListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.LogFileInterface;
import com.android.parser.XmlParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Serves as the host's IRightPageLayoutListener and as the adapter's click listener. The host
 * activity must also implement IChangeListener and LogFileInterface, because initView casts it to
 * both.
 */
public class PreviewRightLayoutFragment extends Fragment implements IRightPageLayoutListener, PreviewLayoutViewCustomAdapter.OnItemClickListener {
    private Context mContext;
    private View view;
    /**
     * Holds the theme buttons; loadButtonLayout empties and refills it.
     */
    LinearLayout buttonContainerRL;
    private RecyclerView layoutGallery;
    /**
     * Scratch reference to the parsed page list being flattened; each flatten loop reassigns it.
     */
    List<PagePojo> list;
    /**
     * Parse results with one inner list per layout, in the same order as the layout list they came
     * from.
     */
    List<List<PagePojo>> arrayList;
    /**
     * Flattened pages that the adapter shows, indexed by the position passed to onItemClick. Each
     * load replaces it with a new list, and onRightLpStringChange's posted task compares its own
     * list against this field to detect that a newer load started.
     */
    List<PagePojo> bitmapArrayList;
    /**
     * Layouts for the themeCode passed to onRightLpStringChange. Theme buttons never replace it,
     * so onLayoutChange receives this list even after another theme is shown.
     */
    List<LayoutBean> modernLayoutList;
    protected PreferencesUtil pref;
    protected Utility utility;
    PreviewLayoutViewCustomAdapter adapter;
    /**
     * Index in the layout list of the layout whose id equals layoutId, used as the scroll
     * position. It keeps its previous value (0 at first) when no layout matches.
     */
    private int selectedIndex;
    /**
     * Id of the layout the page uses now; a click on an item with this id is ignored.
     */
    private String layoutId;

    List<LayoutBean> funnyLayoutList;// for themeCode layout code
    List<PagePojo> funnyLayoutBitmapArrayList;
    /**
     * Stays null until a call finds more than one theme code.
     */
    HashMap<String, List<LayoutBean>> themeLayoutListMap;//for themecode with layout list
    ArrayList<String> themeCodeList;// for theCode list
    /**
     * Set by a theme button. Once set, later onRightLpStringChange calls load this theme's layouts
     * instead of parsing modernLayoutList. Because the instance is retained, the value survives
     * re-creation of the view.
     */
    String lastLoadedThemeCode;
    private String pageType;
    /**
     * Page-kind code passed to onLayoutChange. onRightLpStringChange sets it from pageType, and
     * any page type it does not match gets 10.
     */
    int isPage = 10;
    private IChangeListener iStyleChnageListener;
    private LogFileInterface iLogFileInterface;
    private GlobalState globalState;
    /**
     * The page being edited; onItemClick compares its text items with those of the chosen layout.
     */
    private PagePojo pagepojoForLayout;
    private XmlParser parser;
    /**
     * Scale from layout units to preview pixels; drawView replaces the initial 2 with 200/26
     * before using it.
     */
    float multiPlayFactore = 2;
    /**
     * Subtracted from every x and y in drawView before scaling, so a coordinate of 0.2 lands on
     * pixel 0.
     */
    public float masterbleed =0.2f;

    /**
     * Keeps the activity as mContext, which the parser and the dialog use later; this runs before
     * onCreateView.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            view = inflater.inflate(R.layout.right_layout_style, container, false);
            // Keeps this instance and its fields, such as lastLoadedThemeCode, across
            // configuration changes; the view is still inflated again and initView runs against
            // the new view.
            setRetainInstance(true);
            // global state
            globalState = GlobalState.getInstance();

            // Must follow the inflate, since initView looks up the gallery and button container
            // inside view.
            initView();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Has to run before the other methods, because it creates pref, utility and parser and sets
     * both listeners. If the activity lacks one of the two interfaces, the cast throws, the catch
     * prints it, and the fields after that point stay unset.
     */
    public void initView() {
        try {
            pref = new PreferencesUtil(getActivity());
            utility = Utility.getInstance(getActivity());
            iStyleChnageListener = (IChangeListener) getActivity();
            iLogFileInterface = (LogFileInterface) getActivity();
            layoutGallery = (RecyclerView) view.findViewById(R.id.right_layout_gallery);
            // The gallery's own size does not follow item changes; setHeightAt fixes its height
            // after each load.
            layoutGallery.setHasFixedSize(true);

            buttonContainerRL = (LinearLayout) view.findViewById(R.id.buttonContainerRL);
            // Items run left to right in list order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            layoutGallery.setLayoutManager(layoutManager);
            layoutGallery.setItemAnimator(new DefaultItemAnimator());
            parser = new XmlParser();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks before applying a layout that onItemClick did not apply directly. OK logs the change
     * and sends the layout to the host, the same way onItemClick's direct paths do. Cancel only
     * closes the dialog, so the page keeps its layout.
     */
    public void showAlertDialogToShowMessageForLayout(final PagePojo layoutPagepojo, boolean isCancelable) {
        try {
            // Each of the four strings is looked up by its constant key together with the checked
            // radio button name from preferences, so the dialog text follows that setting.
            String title = utility.getString(Constant.PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_TITLE, pref.getCheckedRadioButtonName(mContext));
            String message = utility.getString(Constant.PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext));
            String cancelString = utility.getString(Constant.PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_CANCEL, pref.getCheckedRadioButtonName(mContext));
            String okString = utility.getString(Constant.PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_OK, pref.getCheckedRadioButtonName(mContext));
            final Dialog dialoglayout = new Dialog(mContext, R.style.newDialog);

            dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialoglayout.setCancelable(true);
            dialoglayout.setContentView(R.layout.custom_dailog);
            dialoglayout.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancel = (TextView) dialoglayout.findViewById(R.id.cancel);
            TextView ok = (TextView) dialoglayout.findViewById(R.id.ok);
            TextView msgtV = (TextView) dialoglayout.findViewById(R.id.msg);
            TextView titletV = (TextView) dialoglayout.findViewById(R.id.title);
            titletV.setVisibility(View.VISIBLE);
            titletV.setText(title);
            msgtV.setText(message);
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancelString);
            ok.setText(okString);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iLogFileInterface.onLOgFileEdit("RIGHTLAYOUT", (byte) 17, "");
                    iStyleChnageListener.onLayoutChange(layoutPagepojo, isPage, modernLayoutList);
                    dialoglayout.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialoglayout.dismiss();
                }
            });

            dialoglayout.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the number of layouts for the requested theme right away, while the gallery fills in
     * later on the main thread; a return of 0 leaves the current gallery as it was. Each call
     * overwrites pagepojoForLayout, layoutId, pageType and isPage, which onItemClick and the
     * dialog read later.
     */
    @Override
    public int onRightLpStringChange(final String product_code, final String themeCode, final String flag, final String pageType, final String layoutID, final PagePojo pagepojoForLayout) {
        try {
            this.pagepojoForLayout = pagepojoForLayout;
            layoutId = layoutID;
            this.pageType = pageType;
            // The first matching type wins and case is ignored, so "Hardcover-Front" gives 39,
            // "softcover-back" gives 106 and "hardcover-back" gives 105.
            if (pageType.equalsIgnoreCase("hardcover-front")) {
                isPage = 39;
            } else if (pageType.equalsIgnoreCase("softcover-front")) {
                isPage = 74;
            } else if (pageType.equalsIgnoreCase("softcover-back")) {
                isPage = 106;
            } else if (pageType.equalsIgnoreCase("hardcover-back")) {
                isPage = 105;
            } else if (pageType.equalsIgnoreCase("softcover-front")) {
                isPage = 108;
            } else {
                isPage = 10;
            }

            DataBaseHandler dbHelper = DataBaseHandler.getInstance(getActivity().getApplicationContext());
            // The database queries below run synchronously on the calling thread; only the XML
            // parsing moves to a worker.
            DatabaseManager.initializeInstance(dbHelper);
            modernLayoutList = dbHelper.getLayoutDescOrder(product_code, themeCode, flag, pageType, false);
            themeCodeList = dbHelper.getAllThemeCodeFronLayoutDB();

            // The map is rebuilt only when more than one theme code exists; otherwise it keeps its
            // earlier value. Themes with no layouts for this product, flag and page type get no
            // entry, so the map can have fewer keys than themeCodeList.
            if (themeCodeList != null && themeCodeList.size() > 1) {
                themeLayoutListMap = new HashMap<>();
                for (int i = 0; i < themeCodeList.size(); i++) {
                    funnyLayoutList = dbHelper.getLayoutDescOrder(product_code, themeCodeList.get(i), flag, pageType, false);
                    if (funnyLayoutList != null && funnyLayoutList.size() > 0) {
                        themeLayoutListMap.put(themeCodeList.get(i), funnyLayoutList);
                    }
                }
            }
            // Returning before the lists are replaced leaves the current gallery and adapter
            // untouched.
            if (modernLayoutList.size() == 0) {
                return 0;
            }
            // The fresh lists mark this call as the newest. The final locals below let the worker
            // and the posted task keep using this call's lists even after a later call reassigns
            // the fields.
            bitmapArrayList = new ArrayList<>();
            arrayList = new ArrayList<>();
            final List<PagePojo> pageList = bitmapArrayList;
            final List<List<PagePojo>> parsedList = arrayList;
            final List<LayoutBean> layoutList = modernLayoutList;
            // A theme picked earlier with a button takes precedence over themeCode. If the map has
            // no entry for it, loadLayoutList gets null and the gallery ends up empty. This path
            // does not rebuild the theme buttons.
            if (!TextUtils.isEmpty(lastLoadedThemeCode)) {
                loadLayoutList(themeLayoutListMap.get(lastLoadedThemeCode), pageType);
            } else {

                // Parsing runs off the main thread. The first exception stops the loop, so
                // parsedList keeps only the layouts parsed before it, still aligned by index with
                // layoutList, and the posted task shows those.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            for (int i = 0; i < layoutList.size(); i++) {

                                List<PagePojo> parsed = parser.parse(layoutList.get(i).getLayoutXml(), pageType, mContext, layoutList.get(i).getLayoutId());
                                parsedList.add(parsed);

                            }

                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Views and the adapter may only be touched on the main thread, so the
                        // rest is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                // Drops this result when a later call or a theme switch has
                                // replaced bitmapArrayList since this call began, so an older
                                // parse does not overwrite a newer gallery.
                                if (pageList != bitmapArrayList) {
                                    return;
                                }
                                // Stamps each page with the page type and its layout's id so
                                // onItemClick can compare it with layoutId. Example: layout A with
                                // 1 page and layout B with 2 pages give [A0, B0, B1]; if layoutId
                                // is B's id, selectedIndex becomes 1, B's index in layoutList.
                                for (int i = 0; i < parsedList.size(); i++) {     // looping layouts
                                    list = parsedList.get(i);
                                    for (int k = 0; k < list.size(); k++) {
                                        PagePojo pagePojo = list.get(k);
                                        pagePojo.setType(pageType);
                                        pagePojo.setLayoutID(layoutList.get(i).getLayoutId());
                                        pageList.add(pagePojo);

                                        if (layoutId != null) {
                                            if (layoutId.equals(layoutList.get(i).getLayoutId())) {
                                                selectedIndex = i;
                                            }
                                        }


                                    }
                                }
                                try {
                                    // For products whose preview type is in Constant.ALLCANVAS, or
                                    // equals one of the listed names ignoring case, the gallery
                                    // shows the pages in reverse order.
                                    if (Constant.ALLCANVAS.contains(
                                            globalState.getProductListDetailBean()
                                                    .getPreview())
                                            || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PUZZLE")
                                            || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MUG")
                                            || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")
                                            || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MOUSEPAD")
                                            || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PILLOW")) {
                                        Collections.reverse(bitmapArrayList);
                                    }

                                    // A new adapter is built for every load, with this call's
                                    // layoutID as the current layout.
                                    adapter = new PreviewLayoutViewCustomAdapter(bitmapArrayList, getActivity(), pageType, layoutID, PreviewRightLayoutFragment.this);

                                    layoutGallery.setAdapter(adapter);

                                    layoutGallery.getLayoutManager().scrollToPosition(selectedIndex);
                                    adapter.notifyDataSetChanged();
                                    // Runs after setAdapter, so the measurement covers the new
                                    // cells.
                                    setHeightAt();


                                    Log.d("jdoe", "adapter.getCellWidth() = " + adapter.getCellWidth());
                                    Log.d("jdoe", "adapter.getCellHeight()() = " + adapter.getCellHeight());

                                    // Theme buttons appear only when the map holds more than one
                                    // theme, and the button for themeCode starts highlighted.
                                    if (themeLayoutListMap != null && themeLayoutListMap.keySet().size() > 1) {
                                        loadButtonLayout(themeCode);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }).start();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count comes from the database query, not from how many layouts parsed successfully.
        return modernLayoutList.size();
    }



    /**
     * Renders a 200 by 200 pixel sketch of a page: a white background, a red box for each image
     * holder, and the words "Text here" in black at each text position. Layout values are
     * multiplied by 200/26 (about 7.69), so 26 layout units span the whole bitmap. After any
     * exception the catch returns the bitmap as drawn so far, or null if the first bitmap could
     * not be created.
     */
    public Bitmap drawView(PagePojo pagepojo) {
        Paint paint;
        Bitmap bitmapForlayout = null;
        try {
            multiPlayFactore = 200f / 26;
            bitmapForlayout = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            bitmapForlayout.eraseColor(Color.WHITE);//empty bitmap with background color
            List<ImagePojo> imageList = pagepojo.getImagePojo();
            Canvas canvas = new Canvas(bitmapForlayout);
            for (int i = 0; i < imageList.size(); i++) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (i == 0)
                    paint.setColor(Color.RED);
                else
                    paint.setColor(Color.RED);
                paint.setColor(Color.RED);
                float holderWidth = Float.valueOf(imageList.get(i).getHolderWidth());
                float holderHeight = Float.valueOf(imageList.get(i).getHolderHeight());

                holderWidth = holderWidth * multiPlayFactore;
                holderHeight = holderHeight * multiPlayFactore;

                // Sizes over 200 are mirrored back below 200 rather than clamped: a width of 30
                // scales to about 230.8 and becomes about 169.2. A scaled size of 400 or more, or
                // one that rounds to 0, makes createBitmap throw, and the catch ends the drawing.
                if (holderWidth > 200) {
                    holderWidth = 200 - (holderWidth - 200);
                }
                if (holderHeight > 200) {
                    holderHeight = 200 - (holderHeight - 200);
                }
                Bitmap bitmapname = Bitmap.createBitmap(Math.round(holderWidth), Math.round(holderHeight), Bitmap.Config.ARGB_8888);
                bitmapname.eraseColor(Color.RED);//empty bitmap with background color


                float holders_x = Float.valueOf(imageList.get(i).getHolderX());
                float holders_y = Float.valueOf(imageList.get(i).getHolderY());

                // The bleed is removed before scaling: x = 1.2 gives (1.2 − 0.2) × 7.69 ≈ 7.7
                // pixels.
                holders_x = (holders_x - masterbleed) * multiPlayFactore;
                holders_y = (holders_y - masterbleed) * multiPlayFactore;

                // Unlike the sizes, a position over 200 is clamped to exactly 200, the right or
                // bottom edge, where the box falls outside the bitmap.
                if (holders_x > 200) {
                    holders_x = holders_x - (holders_x - 200);
                }
                if (holders_y > 200) {
                    holders_y = holders_y - (holders_y - 200);
                }
                canvas.drawBitmap(bitmapname, holders_x, holders_y, paint);
            }

            List<TextPojo> textPojoArrayList = pagepojo.getTextPojo();
            for (int j = 0; j < textPojoArrayList.size(); j++) {
                Paint paint1 = new Paint();
                paint1.setColor(Color.BLACK);

                // The font size is applied as given and is not scaled by multiPlayFactore.
                paint1.setTextSize(Integer.valueOf(textPojoArrayList.get(j)
                        .getFontsize()));
                float text_xpos = Float.valueOf(textPojoArrayList.get(j).getXpos());

                float text_ypos = Float.valueOf(textPojoArrayList.get(j).getYpos());
                System.out.println("Text X=" + text_xpos);
                System.out.println("Text Y=" + text_ypos);
                // Uses the same shift, scale and clamp to 200 as the image holders; drawText
                // treats the y value as the text baseline.
                text_xpos = (text_xpos - masterbleed) * multiPlayFactore;
                text_ypos = (text_ypos - masterbleed) * multiPlayFactore;

                if (text_xpos > 200) {
                    text_xpos -= (float) (text_xpos - 200.0);
                }
                if (text_ypos > 200) {
                    text_ypos -= (float) (text_ypos - 200.0);
                }
                canvas.drawText("Text here", text_xpos, text_ypos, paint1);
                System.out.println("Txt X=" + text_xpos);
                System.out.println("Txt Y=" + text_ypos);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmapForlayout;
    }

    /**
     * Gives the gallery a fixed height equal to its unconstrained measured height, so later layout
     * passes keep the height measured for the current cells. layoutGallery must already have been
     * set by initView.
     */
    public void setHeightAt() {

        if(layoutGallery != null){
            layoutGallery.getChildCount();
        }
        // measure the gallery without constraints and fix its height to the measured one
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutGallery.measure(widthSpec, heightSpec);
        int height = layoutGallery.getMeasuredHeight();
        ViewGroup.LayoutParams params = layoutGallery.getLayoutParams();
        params.height = height;
        layoutGallery.setLayoutParams(params);

    }

    /**
     * Re-parses the given theme's layouts into new lists and replaces the adapter. A null
     * list throws right after arrayList was replaced by an empty list, and the exception is
     * caught, so the gallery ends up empty.
     */
    private void loadLayoutList(final List<LayoutBean> layoutBeanList, final String pageType) {
        // The posted task has no staleness check, so whichever load's task runs last decides what
        // the gallery shows. modernLayoutList is not changed here.
        new Thread(new Runnable() {
            @Override
            public void run() {


                final List<List<PagePojo>> parsedList = new ArrayList<>();
                try {
                    arrayList = parsedList;
                    for (int i = 0; i < layoutBeanList.size(); i++) {
                        List<PagePojo> parsed = parser.parse(layoutBeanList.get(i).getLayoutXml(), pageType, mContext, layoutBeanList.get(i).getLayoutId());
                        parsedList.add(parsed);

                    }

                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A fresh list is used for the UI rebuild. The adapter below is a new instance
                // built over it.
                final List<PagePojo> pageList = new ArrayList<>();
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    public void run() {
                        // Replacing bitmapArrayList here also makes any pending result from
                        // onRightLpStringChange stale, so that result is dropped.
                        bitmapArrayList = pageList;
                        for (int i = 0; i < parsedList.size(); i++) {

                            list = parsedList.get(i);
                            for (int k = 0; k < list.size(); k++) {
                                PagePojo pagePojo = list.get(k);
                                pagePojo.setType(pageType);
                                pagePojo.setLayoutID(layoutBeanList.get(i).getLayoutId());
                                bitmapArrayList.add(pagePojo);
                                // Uses the layoutId field, which holds the layoutID from the
                                // latest onRightLpStringChange.
                                if (layoutId != null) {
                                    if (layoutId.equals(layoutBeanList.get(i).getLayoutId())) {
                                        selectedIndex = i;
                                    }
                                }
                            }
                        }

                        try {

                            if (Constant.ALLCANVAS.contains(
                                    globalState.getProductListDetailBean()
                                            .getPreview())
                                    || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PUZZLE")
                                    || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MUG")
                                    || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")
                                    || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MOUSEPAD")
                                    || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PILLOW")) {


                                Collections.reverse(bitmapArrayList);
                            }
                            adapter = new PreviewLayoutViewCustomAdapter(bitmapArrayList, getActivity(), pageType, layoutId, PreviewRightLayoutFragment.this);
                            layoutGallery.setAdapter(adapter);
                            layoutGallery.getLayoutManager().scrollToPosition(selectedIndex);
                            adapter.notifyDataSetChanged();

                            setHeightAt();

                            Log.d("jdoe", "adapter.getCellWidth() = " + adapter.getCellWidth());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }).start();
    }

    // add dynamic buttion container

    private void loadButtonLayout(String themecode) {
        // Rebuilds the buttons from scratch, one VerticalTextView for each theme code whose map
        // entry is non-empty, and highlights themecode's button (matched ignoring case). Button
        // height comes from the gallery's measured height, so this runs after the adapter is set.
        buttonContainerRL.removeAllViews();
        int cellHeight = getHeightAt();
        Log.d("Cell Height - ", "" + getHeightAt() + " " + adapter.getCellHeight());
        // One LayoutParams object is shared by all buttons; setMargins below writes the same
        // values each time.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cellHeight);
        final List<VerticalTextView> btnList = new ArrayList<>();
        for (int i = 0; i < themeCodeList.size(); i++) {
            if (themeLayoutListMap.get(themeCodeList.get(i)) != null && themeLayoutListMap.get(themeCodeList.get(i)).size() > 0) {
                final VerticalTextView btn = new VerticalTextView(getActivity(), null);
                // The id is the index in themeCodeList, so ids skip the indexes of themes without
                // layouts.
                btn.setId(i);
                Log.d("loadButtonLayout", " themeCode = " + themeCodeList.get(i));
                btn.setText(themeCodeList.get(i).trim());
                // The tag keeps the untrimmed code because it is the map key; only the label is
                // trimmed.
                btn.setTag(themeCodeList.get(i));
                btn.setTextSize(7);
                btn.setTypeface(Typeface.DEFAULT_BOLD);
                btn.setGravity(Gravity.CENTER);
                layoutParams.setMargins(0, 3, 10, 3);
                if (themecode.equalsIgnoreCase(themeCodeList.get(i))) {
                    btn.setBackgroundColor(Color.parseColor("#ff0099cc"));
                } else {
                    btn.setBackgroundColor(Color.parseColor("#3f3f3f"));
                }
                btn.setLayoutParams(layoutParams);
                btn.setPadding(30, 30, 30, 30);
                btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                btnList.add(btn);
                buttonContainerRL.addView(btn);
                // Highlights the tapped button, greys the others, remembers its theme for later
                // onRightLpStringChange calls, and reloads the gallery with that theme's layouts.
                // The reload does not rebuild the buttons, so the highlight set here stays.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btn.setBackgroundColor(Color.parseColor("#ff0099cc"));
                        lastLoadedThemeCode = view.getTag().toString();
                        loadLayoutList(themeLayoutListMap.get(view.getTag().toString()), pageType);
                        for (int i = 0; i < btnList.size(); i++) {
                            if (btnList.get(i) != view) {
                                btnList.get(i).setBackgroundColor(Color.parseColor("#3f3f3f"));
                            }
                        }
                    }
                });
            }

        }

    }

    /**
     * Puts a newline after each character so the text reads top to bottom. For example, "AB" gives
     * "A\nB\n" with a trailing newline, and an empty string gives an empty result.
     */
    private String getVerticalText(String themeCodeText) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < themeCodeText.length(); i++) {
            stringBuilder.append(themeCodeText.charAt(i));
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }


    /**
     * Clicking the current layout does nothing. Otherwise the branches below either apply the
     * chosen layout directly, logging it and calling onLayoutChange with isPage and
     * modernLayoutList, or fall through to the confirmation dialog.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (layoutId != null) {
            if (layoutId.equals(bitmapArrayList.get(position).getLayoutID())) {
                return;
            }
        }

        PagePojo layoutPagepojo = bitmapArrayList.get(position);

        // Stays empty unless the first current text, after removeCDATA, equals "text", in which
        // case it holds that raw text; the third branch compares against it.
        String textContent = "";

        if (pagepojoForLayout.getTextPojo() != null && pagepojoForLayout.getTextPojo().size() > 0) {
            boolean isEmptyText = utility.removeCDATA(pagepojoForLayout.getTextPojo().get(0).getDefaultText()).equals("text");
            if (isEmptyText) {
                textContent = pagepojoForLayout.getTextPojo().get(0).getDefaultText();
            }
        }
        // A page with no text items has nothing to lose, so the layout is applied.
        if (pagepojoForLayout.getTextPojo().size() == 0) {
            iLogFileInterface.onLOgFileEdit("RIGHTLAYOUT", (byte) 17, "");
            iStyleChnageListener.onLayoutChange(layoutPagepojo, isPage, modernLayoutList);
        } else if (pagepojoForLayout.getTextPojo().size() > 0 && pagepojoForLayout.getTextPojo().get(0).getDefaultText().length() > 0 && layoutPagepojo.getTextPojo() != null && layoutPagepojo.getTextPojo().size() > 0) {
            iLogFileInterface.onLOgFileEdit("RIGHTLAYOUT", (byte) 17, "");
            iStyleChnageListener.onLayoutChange(layoutPagepojo, isPage, modernLayoutList);
        } else if (pagepojoForLayout.getTextPojo().get(0).getDefaultText().equals(textContent) && layoutPagepojo.getTextPojo().size() == 0) { //before text=many  now text=0
            iLogFileInterface.onLOgFileEdit("RIGHTLAYOUT", (byte) 17, "");
            iStyleChnageListener.onLayoutChange(layoutPagepojo, isPage, modernLayoutList);
        } else if (pagepojoForLayout.getTextPojo().size() > 0 && pagepojoForLayout.getTextPojo().get(0).getDefaultText().equals("") && layoutPagepojo.getTextPojo() != null && layoutPagepojo.getTextPojo().size() > 0) { //before text=0  now text=many
            iLogFileInterface.onLOgFileEdit("RIGHTLAYOUT", (byte) 17, "");
            iStyleChnageListener.onLayoutChange(layoutPagepojo, isPage, modernLayoutList);
        }
        else if (pagepojoForLayout.getTextPojo().size() > 0 && pagepojoForLayout.getTextPojo().get(0).getDefaultText().length() > 0 && pagepojoForLayout.getTextPojo().get(0).isContainerExist() == 1) {
            iLogFileInterface.onLOgFileEdit("RIGHTLAYOUT", (byte) 17, "");
            iStyleChnageListener.onLayoutChange(layoutPagepojo, isPage, modernLayoutList);
        }
        else {
            showAlertDialogToShowMessageForLayout(layoutPagepojo, true);
        }

    }
    /**
     * Does the same unconstrained measurement as setHeightAt but only returns the height, leaving
     * the layout params alone; loadButtonLayout uses it for button height.
     */
    public int getHeightAt(){
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutGallery.measure(widthSpec, heightSpec);
        int height = layoutGallery.getMeasuredHeight();
        return height;
    }

    /**
     * Converts centimetres to inches at 0.3937 inches per centimetre; for example, 2.54 gives
     * about 1.0.
     */
    public float getCMtIN(float value) {
        return (float) (value * 0.3937);
    }



}
