/*
 * Shows a horizontal gallery of page-layout previews for one page type and lets the user switch
 * the current page to a different layout. Each onLeftLpStringChange call reads the layouts from
 * the database and parses their XML into PagePojo lists on a worker thread. The main thread then
 * flattens those lists into bitmapArrayList and puts them in a new adapter. A click on a thumbnail
 * goes to onItemClick, which either applies the layout through the host activity's IChangeListener
 * or first asks for confirmation in a dialog. The arrayList, bitmapArrayList, adapter, layoutId
 * and selectedIndex fields are shared between the load calls and the click handlers, so each
 * reload replaces them.
 */
package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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
import com.android.interFace.ILeftPageLayoutListener;
import com.android.interFace.LogFileInterface;
import com.android.parser.XmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The host activity must implement IChangeListener and LogFileInterface, because initView casts
 * getActivity() to both. The gallery adapter calls back into onItemClick when a preview is tapped.
 */
public class PreviewLeftLayoutFragment extends Fragment implements ILeftPageLayoutListener,PreviewLayoutViewCustomAdapter.OnItemClickListener
{
    /**
     * Scale from page units to thumbnail pixels. It starts at 2, and drawView overwrites it before
     * any drawing.
     */
    float multiPlayFactore = 2;
    private String pageType;
    private View view;

    // this is used for get layout list as xml to bitmap
    private XmlParser parser;
    // derclare RecyclerView for display bitmap
    private RecyclerView layoutGallery;
    // declar custom adapter
    PreviewLayoutViewCustomAdapter adapter;
    /**
     * Inner list of pages for the layout currently being flattened. Each flatten loop reuses it as
     * a scratch variable.
     */
    List <PagePojo> list;
    /**
     * Flat list of every parsed page in gallery order. The adapter holds this list, and
     * onItemClick indexes into it by adapter position.
     */
    List <PagePojo> bitmapArrayList;
    /**
     * One parsed page list per LayoutBean, in database order. Each load creates a new instance,
     * and the main-thread callbacks compare identities with it to tell whether their results are
     * still current.
     */
    List<List<PagePojo>> arrayList;


    /**
     * Outer index of the layout whose ID matches layoutId, found while flattening and used as the
     * scroll position. It keeps its old value when no layout matches.
     */
    int selectedIndex;

    /**
     * ID of the layout the current page uses. onItemClick ignores a tap on this layout, and the
     * adapter receives it so it can mark the selection.
     */
    private String layoutId;
    private IChangeListener iStyleChnageListener;
    private Context mContext;
    // page type code passed to the layout change listener
    private byte isPage;
    private LogFileInterface iLogFileInterface;
    /**
     * The page being edited. onItemClick reads its text holders to decide whether to ask before
     * switching layouts.
     */
    private PagePojo pagepojoForLayout;
    /**
     * Layouts of the most recent query. They are passed unchanged to onLayoutChange.
     */
    List<LayoutBean> layoutList;
    /**
     * Container for the theme buttons that loadButtonLayout creates.
     */
    private LinearLayout buttonContainerRL;
    private Constant constant;

    protected PreferencesUtil pref;

    protected Utility utility;

    /**
     * Inflates the layout and wires the views. Any exception is printed and the possibly null view
     * is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.left_layout_style, container, false);
            // Retaining the instance keeps these fields, including loaded lists and adapter,
            // across activity re-creation.
            setRetainInstance(true);
            constant = new Constant();
            initView();

        }catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    public void initView(){
        try {
            mContext = getActivity();
            pref = new PreferencesUtil(getActivity());
            utility=Utility.getInstance(getActivity());
            // A ClassCastException here is caught below, which leaves the listener fields null and
            // the later view setup skipped.
            iStyleChnageListener  =(IChangeListener)getActivity();
            iLogFileInterface = (LogFileInterface) getActivity();

            layoutGallery=(RecyclerView)view.findViewById(R.id.left_layout_gallery);

            layoutGallery.setHasFixedSize(true);
            // Horizontal, non-reversed list so that previews scroll sideways.
            LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            layoutGallery.setLayoutManager(MyLayoutManager);
            layoutGallery.setItemAnimator(new DefaultItemAnimator());


            parser = new XmlParser();

            buttonContainerRL=(LinearLayout)view.findViewById(R.id.buttonContainerRL);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme codes from the layout database. These are set only by the six-argument
     * onLeftLpStringChange.
     */
    ArrayList<String> themeCodeList;
    /**
     * Layouts per theme code for the current product, size and page type. It is built only when
     * more than one theme code exists, so it can still be null.
     */
    HashMap<String,List<LayoutBean>> themeLayoutListMap;
    /**
     * Scratch variable that holds each theme's layouts while the map is filled.
     */
    List<LayoutBean> funnyLayoutList;

    /**
     * Loads previews for the soft-cover front page. The result is the layout count, which is known
     * before parsing finishes, or 0 when there are none. The gallery is filled later, on the main
     * thread.
     */
    @Override
    public int onLeftLpStringChange(final String productType, String themeCode, String sizeCode, String layoutId, PagePojo pagepojo)
    {

        try {

            // Stored before any early return, so clicks compare against the newest page even when
            // no layouts exist.
            this.pagepojoForLayout = pagepojo;
            this.layoutId=layoutId;
            DataBaseHandler db = DataBaseHandler.getInstance(getActivity().getApplicationContext());
            DatabaseManager.initializeInstance(db);
            layoutList=db.getLayout(productType, themeCode,sizeCode,"softcover-front", false);
            // Page code handed to onLayoutChange when a layout from this list is chosen.
            isPage = 108;
            // With no layouts, the gallery keeps its previous adapter.
            if(layoutList.size()==0)
            {
                return  0;
            }

            // New list instances here make any earlier pending main-thread post see a different
            // arrayList and drop its results.
            bitmapArrayList=new ArrayList<PagePojo>();
            arrayList=new ArrayList<List<PagePojo>>();

            // Once a theme button has been chosen, that theme's layouts are shown instead of the
            // query result. The page type passed on comes from the pageType field, which only the
            // six-argument overload sets.
            if(!TextUtils.isEmpty(lastLoadedThemeCode))
            {
                loadLayoutList(themeLayoutListMap.get(lastLoadedThemeCode),pageType);

            }
            else {

                // The worker and the post capture these final references. A later call can then
                // swap the fields without the worker writing into the new lists.
                final List<List<PagePojo>> parsedLists = arrayList;
                final List<LayoutBean> layoutsToParse = layoutList;
                new Thread(new Runnable() {

                    public void run() {


                        try {
                            for(int i=0;i<layoutsToParse.size();i++)
                            {
                                // An XmlPullParserException or IOException ends the loop. The
                                // layouts parsed before the failure are still shown, and the rest
                                // are skipped.
                                List<PagePojo> parsed=parser.parse(layoutsToParse.get(i).getLayoutXml(),"softcover-front", getActivity(),layoutsToParse.get(i).getLayoutId());
                                parsedLists.add(parsed);
                            }
                        }
                        catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Views may only be changed on the main thread, so the results are handed
                        // to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            public void run() {

                                // A newer load has replaced arrayList since this worker started,
                                // so these stale results are discarded.
                                if (parsedLists != arrayList)
                                {
                                    return;
                                }

                                // Each layout's pages are tagged with that layout's ID and
                                // appended in order. For example, layouts A with 1 page and B with
                                // 2 pages give the items A, B, B.
                                for (int i= 0; i<arrayList.size();i++)
                                {
                                    list=arrayList.get(i);
                                    for (int j=0;j<list.size();j++)
                                    {
                                        PagePojo pagepojo1=list.get(j);
                                        pagepojo1.setLayoutID(layoutsToParse.get(i).getLayoutId());
                                        bitmapArrayList.add(pagepojo1);

                                        // The last match wins, so selectedIndex becomes the outer
                                        // index of the layout equal to layoutId.
                                        if (layoutId!=null&&layoutId.equals(layoutsToParse.get(i).getLayoutId()))
                                        {
                                            selectedIndex=i;

                                        }

                                    }
                                }

                                try {
                                    // Builds a new adapter for each load, with page type "page"
                                    // for this overload, rather than updating the old adapter.
                                    adapter = new PreviewLayoutViewCustomAdapter(bitmapArrayList,getActivity(), "page", layoutId,PreviewLeftLayoutFragment.this);
                                    layoutGallery.setAdapter(adapter);
                                    // Scrolls the gallery and then fixes its height to the
                                    // measured content.
                                    layoutGallery.getLayoutManager().scrollToPosition(selectedIndex);
                                    setHeightAt();
                                    adapter.notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }


                        });

                    }
                }).start();

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before the worker finishes. If the database call threw, layoutList may be from an
        // earlier call or null.
        return  layoutList.size();
    }

    /*
    * To Draw View with help of canvas
    */
    public float masterpagewidth=26;
    /**
     * Page margin in page units. It is subtracted from each holder position before scaling, so an
     * X of 1.2 becomes (1.2 − 0.2) × 7.69 ≈ 7.7 px.
     */
    public float masterbleed=0.2f;
    public float masterspine=1;
    /**
     * Renders a 200×200 wireframe of a page. Each image holder is a red rectangle, and each text
     * holder is the placeholder "Text here" in black. Any exception is printed, and the bitmap
     * drawn so far is returned, or null if the failure came before it was created.
     */
    public Bitmap drawView(PagePojo pagepojo ) {
        // Stays null if creating the bitmap fails, and that null is returned.
        Bitmap icon = null;

        try {


            //Generating Small view to store  in bitmap from canvas

            int screenWidth =200;

            int ScreenHeight = 200;

            // canvas width (200) divided by master page width (26)
            multiPlayFactore = 7.6923075f;

            // White background, so that only the holders show as colour.
            icon = Bitmap.createBitmap(screenWidth, ScreenHeight, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.WHITE);

            List<ImagePojo> imagepojo=pagepojo.getImagePojo();
            Canvas canvas=new Canvas(icon);

            // Each image holder becomes a separate red bitmap that is rotated and then drawn at
            // its scaled position.
            for (int i=0; i<imagepojo.size();i++)
            {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (i==0)
                {
                    paint.setColor(Color.RED);
                }
                else
                {
                    paint.setColor(Color.RED);
                }

                paint.setColor(Color.RED);

                // Holder sizes come as strings. A non-numeric value throws NumberFormatException,
                // which ends all drawing. A holder 10 units wide becomes 10 × 7.69 ≈ 76.9 px.
                float holderWidth= Float.valueOf(imagepojo.get(i).getHolderWidth())*multiPlayFactore;
                float holderHeight= Float.valueOf(imagepojo.get(i).getHolderHeight())*multiPlayFactore;
                float rotation= Float.valueOf(imagepojo.get(i).getHolderRotation());
                // An oversize side is folded back by its overflow. A width of 250 px becomes 200 −
                // 50 = 150 px, and 400 px would give 0, which createBitmap rejects.
                if (holderWidth > screenWidth)
                {
                    float width1= holderWidth- screenWidth;
                    holderWidth= screenWidth- width1;
                }

                if (holderHeight > ScreenHeight)
                {
                    float height1= holderHeight- ScreenHeight;
                    holderHeight= ScreenHeight- height1;
                }

                // Sizes are rounded to whole pixels. A zero or negative result throws, and the
                // exception is caught below.
                Bitmap shape = Bitmap.createBitmap(Math.round( holderWidth),Math.round( holderHeight), Bitmap.Config.ARGB_8888);

                shape.eraseColor(Color.RED);

                // Positions are in page units and are scaled the same way as sizes.
                float startX =Float.valueOf(imagepojo.get(i).getHolderX());
                float startY = Float.valueOf(imagepojo.get(i).getHolderY());

                /*
                 * Scale position to canvas pixels using multiPlayFactore
                 */

                startX = (startX-masterbleed)*multiPlayFactore;
                startY= (startY-masterbleed)*multiPlayFactore;

                // Subtracting the overflow sets the coordinate to exactly 200. A scaled X of 213.8
                // becomes 200, which places the shape just past the right edge.
                if (startX>screenWidth)
                {
                    startX -= startX - screenWidth;
                }
                if (startY>ScreenHeight)
                {
                    startY -= startY - ScreenHeight;
                }

                // Rotation is in degrees about the origin. The rotated copy is sized to the
                // rotated bounds, and its top-left corner is placed at startX/startY.
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);

                Bitmap rotated = Bitmap.createBitmap(shape, 0, 0, shape.getWidth(), shape.getHeight(), matrix, true);
                canvas.drawBitmap(rotated,startX,startY,paint);


            }


            // Text holders are drawn as placeholders at their positions, and their content is not
            // used.
            List<TextPojo> textPojo=pagepojo.getTextPojo();

            for (int i=0; i<textPojo.size();i++)
            {
                Paint paint =new Paint();
                paint.setColor(Color.BLACK);
                // The font size must be an integer string. A value like "12.5" throws and ends the
                // drawing.
                paint.setTextSize( Integer.valueOf (textPojo.get(i).getFontsize()));

                float startX = Float.valueOf(textPojo.get(i).getXpos());
                float startY = Float.valueOf(textPojo.get(i).getYpos());

                /*
                 * Scale position to canvas pixels using multiPlayFactore
                 */

                startX = (startX-masterbleed)*multiPlayFactore;
                startY= (startY-masterbleed)*multiPlayFactore;

                // Clamped to 200 in the same way as the image holders.
                if (startX>screenWidth)
                {
                    startX -= ( float)(startX - 200.0);
                }
                if (startY>ScreenHeight)
                {
                    startY -= ( float)(startY - 200.0);
                }

                // startY is the text baseline, so a holder at Y = 0 draws mostly above the canvas.
                canvas.drawText("Text here",startX, startY, paint);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;

    }





    /**
     * Measures the gallery with unbounded specs and then pins its height to that measured value,
     * so it wraps the current items. It needs layoutGallery to be non-null, because the measure
     * call runs regardless of the check above.
     */
    public void setHeightAt(){

        if(layoutGallery!=null)
            layoutGallery.getChildCount();
        View v =layoutGallery;
        // UNSPECIFIED on both axes lets the RecyclerView report its natural size.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
       int height = v.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = layoutGallery.getLayoutParams();

        layoutParams.height=height;
        layoutGallery.setLayoutParams(layoutParams);

    }

    /**
     * General loader for a given page type. It maps the type to a page code, caches layouts per
     * theme, and then parses and shows them like the other overload, but it tags each page with
     * pageType. It returns the layout count or 0.
     */
    @Override
    public int onLeftLpStringChange(final String productType, String themeCode, String sizeCode, final String pageType, String layoutId, PagePojo pagepojo)
    {

        try {

            this.pagepojoForLayout = pagepojo;
            this.layoutId=layoutId;
            this.pageType=pageType;

            // Comparisons ignore case. An unknown type gets code 9, and a type that matches an
            // earlier branch never reaches a later branch with the same string.
            if(pageType.equalsIgnoreCase("hardcover-front"))
            {
                isPage =39;
            }
            else if(pageType.equalsIgnoreCase("softcover-front"))
            {
                isPage =74;

            }
            else if(pageType.equalsIgnoreCase("softcover-back"))
            {
                isPage =106;

            }
            else if(pageType.equalsIgnoreCase("hardcover-back"))
            {
                isPage =105;

            }
            else if(pageType.equalsIgnoreCase("softcover-front"))
            {
                isPage =108;

            }
            else
            {
                isPage =9;

            }

            // DatabaseManager is initialised with the handler before any query.
            DataBaseHandler db = DataBaseHandler.getInstance(getActivity().getApplicationContext());
            DatabaseManager.initializeInstance(db);
            layoutList=db.getLayout(productType,themeCode,sizeCode,pageType, false);

            // The per-theme map is rebuilt on every call, so it reflects the current product, size
            // and page type.
            themeCodeList=db.getAllThemeCodeFronLayoutDB();

            // With one theme code or none, the map is not built. It then stays null or keeps the
            // instance from an earlier call.
            if(themeCodeList!=null && themeCodeList.size()>1)
            {
                themeLayoutListMap= new HashMap<String,List<LayoutBean>>();

                for(int i=0;i<themeCodeList.size();i++)
                {
                    funnyLayoutList=db.getLayout(productType,themeCodeList.get(i),sizeCode,pageType, false);

                    if(themeCodeList!=null&&themeCodeList.size()>0)
                    {
                        themeLayoutListMap.put(themeCodeList.get(i),funnyLayoutList);
                    }
                }
            }

            // This return comes after the theme map is filled, so the theme data stays current
            // even when this theme has no layouts.
            if(layoutList.size()==0)
            {
                return  0;
            }

            bitmapArrayList=new ArrayList<PagePojo>();
            arrayList=new ArrayList<List<PagePojo>>();
            // A previously chosen theme overrides the themeCode argument, provided the map holds
            // that theme.
            if(!TextUtils.isEmpty(lastLoadedThemeCode))
            {
                loadLayoutList(themeLayoutListMap.get(lastLoadedThemeCode),pageType);

            }
            else {

                // Same stale-result guard as in the other overload.
                final List<List<PagePojo>> parsedLists = arrayList;
                final List<LayoutBean> layoutsToParse = layoutList;
                new Thread(new Runnable() {

                    public void run() {


                        try {
                            for(int i=0;i<layoutsToParse.size();i++)
                            {
                                List<PagePojo> parsed=parser.parse(layoutsToParse.get(i).getLayoutXml(),pageType, getActivity(),layoutsToParse.get(i).getLayoutId());

                                parsedLists.add(parsed);
                            }
                        }
                        catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            public void run() {

                                // The result is dropped if another load replaced arrayList in the
                                // meantime.
                                if (parsedLists != arrayList)
                                {
                                    return;
                                }

                                for (int i= 0; i<arrayList.size();i++)
                                {
                                    list=arrayList.get(i);
                                    for (int j=0;j<list.size();j++)
                                    {
                                        PagePojo pagepojo1=list.get(j);
                                        // Pages record their page type here, which the adapter and
                                        // onLayoutChange receive with them.
                                        pagepojo1.setType(pageType);
                                        pagepojo1.setLayoutID(layoutsToParse.get(i).getLayoutId());
                                        bitmapArrayList.add(pagepojo1);

                                        if (layoutId!=null&&layoutId.equals(layoutsToParse.get(i).getLayoutId()))
                                        {
                                            selectedIndex=i;

                                        }
                                    }
                                }

                                try {
                                    adapter = new PreviewLayoutViewCustomAdapter(bitmapArrayList,getActivity(), pageType, layoutId,PreviewLeftLayoutFragment.this);
                                    layoutGallery.setAdapter(adapter);
                                    layoutGallery.getLayoutManager().scrollToPosition(selectedIndex);
                                    setHeightAt();
                                    adapter.notifyDataSetChanged();

                                    // The debug log reads the cell size that the new adapter
                                    // exposes.
                                    Log.d("devtag", "Left .getCellWidth() = "+adapter.getCellWidth());
                                    Log.d("devtag", "left .getCellHeight()() = "+adapter.getCellHeight());

                                    if(themeLayoutListMap!=null)
                                    {
                                        int themeSize=themeLayoutListMap.keySet().size();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }


                        });

                    }
                }).start();

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return  layoutList.size();
    }

    /**
     * Shows a two-button confirmation before switching layouts. OK logs the edit and applies
     * layoutPagepojo through onLayoutChange, and cancel only closes the dialog. The isPreview
     * argument is not read.
     */
    public void showAlertDialogToShowMessageForLayout(final PagePojo layoutPagepojo,boolean isPreview)
    {
        try {

            // Each label is looked up by its constant key together with the option saved for the
            // radio-button preference.
            String alertTitle =  utility
                    .getString(Constant.PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_TITLE,pref.getCheckedRadioButtonName(mContext));;
            String alertMessage =   utility
                    .getString(Constant.PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_MESSAGE,pref.getCheckedRadioButtonName(mContext));
            String alertCancelButtontext =  utility
                    .getString(Constant.PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_CANCEL,pref.getCheckedRadioButtonName(mContext));
            String alertOkButtonText =  utility.getString(Constant.PREVIEW_LAYOUT_CHANGES_NOTIFY_ALERT_OK,pref.getCheckedRadioButtonName(mContext));

            // mContext is set in initView, so it must have run first.
            final Dialog dialoglayout = new Dialog(mContext,R.style.newDialog);
            dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialoglayout.setCancelable(true);
            dialoglayout.setContentView(R.layout.custom_dailog);
            dialoglayout.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView cancel = (TextView) dialoglayout.findViewById(R.id.cancel);
            TextView ok = (TextView) dialoglayout.findViewById(R.id.ok);
            TextView msg = (TextView) dialoglayout.findViewById(R.id.msg);
            TextView title = (TextView) dialoglayout.findViewById(R.id.title);

            title.setVisibility(View.VISIBLE);

            title.setText(alertTitle);
            msg.setText(alertMessage); // Set the message for dailog


            cancel.setVisibility(View.VISIBLE);

            cancel.setText(alertCancelButtontext);
            ok.setText(alertOkButtonText);

            // Uses the same log entry and change call as the direct path in onItemClick, so
            // confirmed and unconfirmed changes behave the same.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    iLogFileInterface.onLOgFileEdit("LEFTLAYOUT",(byte) 18,"");
                    iStyleChnageListener.onLayoutChange(layoutPagepojo, isPage,layoutList);
                    dialoglayout.dismiss(); // Dismiss Alert message dailog
                }
            });
            // Dismissing leaves the page and layoutId unchanged, so the same tap can be tried
            // again.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialoglayout.dismiss();

                }
            });

            dialoglayout.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme chosen with a theme button. It stays null until the first button click, and after that
     * every load goes through loadLayoutList with this theme's layouts.
     */
    String lastLoadedThemeCode;

    /**
     * Rebuilds one vertical button per theme that has layouts and highlights selectedThemeCode. It
     * needs themeCodeList, themeLayoutListMap and adapter to be set already.
     */
    private void loadButtonLayout(String selectedThemeCode) {


        buttonContainerRL.removeAllViews();
        // Each button is as tall as the measured gallery, so the buttons line up beside the
        // previews.
        int height= getHeightAt();
        Log.d("Cell Height - ", getHeightAt() +" "+ adapter.getCellHeight());
        LinearLayout.LayoutParams btnTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);

        final List<VerticalTextView> btnList = new ArrayList<>();
        // The button ID is the index in themeCodeList, so IDs can skip numbers when some themes
        // are left out.
        for(int i=0;i<themeCodeList.size();i++) {

            // Themes with no layouts, or missing from the map, get no button.
            if (themeLayoutListMap.get(themeCodeList.get(i)) != null && themeLayoutListMap.get(themeCodeList.get(i)).size() > 0)
            {
                final VerticalTextView  btn = new VerticalTextView(getActivity(),null);
                btn.setId(i);
                Log.d("loadButtonLayout", " themeCode = " + themeCodeList.get(i));
                btn.setText(themeCodeList.get(i).trim());
                // The tag keeps the untrimmed code, because it is the key into themeLayoutListMap,
                // while the label is trimmed.
                btn.setTag(themeCodeList.get(i));
                btn.setTextSize(7.0f);
                btn.setTypeface(Typeface.DEFAULT_BOLD);
                btn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // All buttons share this one params object, so every button gets the same height
                // and margins.
                btnTvParams.setMargins(0, 3, 10, 3);
                // The highlight colour is used for the current theme and a dark grey for the rest.
                // The match ignores case.
                if(selectedThemeCode.equalsIgnoreCase(themeCodeList.get(i)))
                    btn.setBackgroundColor(Color.parseColor("#ff0099cc"));
                else btn.setBackgroundColor(Color.parseColor("#3f3f3f"));
                btn.setLayoutParams(btnTvParams);
                btn.setPadding(30, 30, 30, 30);
                btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                btnList.add(btn);

                buttonContainerRL.addView(btn);

                // A click highlights this button, remembers the theme, reloads the gallery from
                // the map, and then greys out every other button.
                btn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Log.d("loadButtonLayout"," onclick list size  " + themeLayoutListMap.get(v.getTag().toString()).size());
                        btn.setBackgroundColor(Color.parseColor("#ff0099cc"));
                        // Once this is set, later onLeftLpStringChange calls show this theme in
                        // place of the queried list.
                        lastLoadedThemeCode = v.getTag().toString();

                        loadLayoutList(themeLayoutListMap.get(v.getTag().toString()),pageType);

                        // Other buttons are compared by identity with the clicked view and reset
                        // to the default colour.
                        for(int j=0;j<btnList.size();j++)
                        {
                            if(btnList.get(j)!=v) btnList.get(j).setBackgroundColor(Color.parseColor("#3f3f3f"));
                        }

                    }
                });
            }
        }

    }

    /**
     * Parses the given layouts on a worker thread and then rebuilds the gallery on the main
     * thread. It has no stale-result check, so the last post to run sets the adapter.
     */
    private void loadLayoutList(final List<LayoutBean> LayoutList, final String pageType) {
        new Thread(new Runnable() {

            public void run() {
                // Fresh per call, so the main-thread block reads only this call's results, even if
                // arrayList is replaced again.
                final List<List<PagePojo>> parsedList = new ArrayList<List<PagePojo>>();
                try {
                    // arrayList is replaced by a new list that the worker fills, and the UI
                    // thread reads it afterwards.
                    arrayList = parsedList;
                    // The first parse error stops the loop. The pages parsed up to that point are
                    // still shown.
                    for(int i=0;i<LayoutList.size();i++)
                    {
                        List<PagePojo> parsed=parser.parse(LayoutList.get(i).getLayoutXml(),pageType, getActivity(),LayoutList.get(i).getLayoutId());
                        parsedList.add(parsed);
                    }
                    Log.d("loadLayoutList", " list " + parsedList.size());
                }
                catch (XmlPullParserException e)
                {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A new list is used so the adapter from the previous load keeps its own data
                // until it is replaced.
                final List<PagePojo> pageList = new ArrayList<PagePojo>();

                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    public void run() {
                        // Swapped in on the main thread, where onItemClick reads it, before it is
                        // filled.
                        bitmapArrayList = pageList;
                        Log.d("loadLayoutList", " arrayList size = " + parsedList.size());
                        for (int i= 0; i<parsedList.size();i++)
                        {
                            list=parsedList.get(i);
                            Log.d("loadLayoutList", "  i = "+i+"  list " + list.size());
                            for (int j=0;j<list.size();j++)
                            {
                                PagePojo pagepojo1=list.get(j);
                                pagepojo1.setType(pageType);
                                pagepojo1.setLayoutID(LayoutList.get(i).getLayoutId());
                                bitmapArrayList.add(pagepojo1);

                                // The outer index of the matching layout becomes selectedIndex,
                                // and the last match wins.
                                if (layoutId!=null&&layoutId.equals(LayoutList.get(i).getLayoutId()))
                                {
                                    selectedIndex=i;
                                }

                            }
                        }
                        try {
                            // Each call builds a new adapter, which passes the page type through
                            // to the previews.
                            adapter = new PreviewLayoutViewCustomAdapter(bitmapArrayList,getActivity(), pageType, layoutId,PreviewLeftLayoutFragment.this);
                            layoutGallery.setAdapter(adapter);
                            layoutGallery.getLayoutManager().scrollToPosition(selectedIndex);
                            setHeightAt();
                            adapter.notifyDataSetChanged() ;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                });
            }
        }).start();
    }


    /**
     * Handles a preview tap. Tapping the current layout does nothing. Otherwise the new layout is
     * applied at once when it keeps the page's text compatible, and the user is asked first when
     * it does not.
     */
    @Override
    public void onItemClick(View view, int position)
    {
        // position indexes bitmapArrayList, the same list the current adapter was built from.
        if(this.layoutId==null || !layoutId.equals(bitmapArrayList.get(position).getLayoutID())) {
            PagePojo pagepojo = bitmapArrayList.get(position);

            // Holds the page's first default text only when that text, with CDATA stripped, is
            // "text", and holds "" otherwise.
            String defaulttext = "";

            if (pagepojoForLayout.getTextPojo() != null && pagepojoForLayout.getTextPojo().size() > 0) {
                if (utility.removeCDATA(pagepojoForLayout.getTextPojo().get(0).getDefaultText()).equals("text"))
                    defaulttext = pagepojoForLayout.getTextPojo().get(0).getDefaultText();
            }

            // Switches without asking in any of these cases: the page has no texts; the page's
            // first text has content and the new layout has text holders; the first text equals
            // defaulttext and the new layout has no text holders; the first text is empty and the
            // new layout has text holders; or the first text has content and its container flag is
            // 1.
            if (
                    pagepojoForLayout.getTextPojo().size() == 0 || (pagepojoForLayout.getTextPojo().size() > 0 &&
                            pagepojoForLayout.getTextPojo().get(0).getDefaultText().length() > 0 &&
                            (pagepojo.getTextPojo() != null && pagepojo.getTextPojo().size() > 0))
                            || (pagepojoForLayout.getTextPojo().get(0).getDefaultText().equals(defaulttext) &&
                            (pagepojo.getTextPojo().size() == 0))
                            || (pagepojoForLayout.getTextPojo().size() > 0 && pagepojoForLayout.getTextPojo().get(0).getDefaultText().equals("") &&
                            (pagepojo.getTextPojo() != null && pagepojo.getTextPojo().size() > 0))
                            || (pagepojoForLayout.getTextPojo().size() > 0 && pagepojoForLayout.getTextPojo().get(0).getDefaultText().length() > 0
                            && pagepojoForLayout.getTextPojo().get(0).isContainerExist() == 1)
                    ) {
                iLogFileInterface.onLOgFileEdit("LEFTLAYOUT",(byte) 18, "");
                iStyleChnageListener.onLayoutChange(pagepojo, isPage, layoutList);
            } else {
                // In every other case, such as a page with edited text moving to a layout with no
                // text holders, the user must confirm first.
                showAlertDialogToShowMessageForLayout(pagepojo, true);
            }
        }
    }

    /**
     * Gives the gallery's natural height without changing its layout params. loadButtonLayout uses
     * it for its button height.
     */
    public int getHeightAt(){

        View v =layoutGallery;
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = v.getMeasuredHeight();
        return height;

    }
}
