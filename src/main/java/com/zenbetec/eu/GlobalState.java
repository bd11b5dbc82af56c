/*
 * Holds app-wide mutable state that activities share through one object: gallery and cover photo
 * selections, per-page layouts, cart and order beans, shipping and billing addresses, calendar
 * settings and holidays, OEM data and pricing maps. A static instance is published in onCreate
 * when the platform starts the application, and getInstance builds one if none exists yet. Callers
 * then read and write the same fields through plain getters and setters. The constructor fills
 * most collections with empty values, and a few getters recreate their value when it is null, so
 * those never return null.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.beans.GalleryBean;
import com.android.beans.HelpScreenListDetailBean;
import com.android.beans.HolidayPojo;
import com.android.beans.ImagePojo;
import com.android.beans.MyCartListItemBean;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.ParpageBean;
import com.android.beans.PhotoPrintPojo;
import com.android.beans.PostCardPojo;
import com.android.beans.PostalShippingPojo;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TemplatePojo;
import com.android.beans.oem.OemDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides the application lifecycle callbacks (attachBaseContext, onCreate, onTerminate,
 * onLowMemory) and keeps every other piece of state in ordinary instance fields.
 */
public class GlobalState extends MyApplication {
    private GetTheme gettheme;
    private List<GalleryBean> _galleryList = null;
    List<HelpScreenListDetailBean> mListHelpScreenListDetailBeans;
    private int perPageCount;
    private int pageCount;
    private Constant constant;
    private PhotoPrintPojo photoPrintProductPojo;
    private byte isaddphotos;
    private Activity currentSLiderActivity;
    private int FROM;
    private boolean add_background_mode;
    /**
     * Both URLs start as empty strings rather than null, so callers can use them before any setter
     * runs.
     */
    private String imageUrl = "";
    private String editedImageUrl = "";
    private ImagePojo mCropImagePojo;
    /**
     * Left null here; getBgImages creates it on first use.
     */
    private Map<String, String> bgImages;

    private Map<String, String> shippingAddress;

    private Map<String, String> billingAddress;

    private PostCardPojo gcPostCardPojo;

    private boolean isProductTypeSinlge;

    /**
     * Public and defaulting to true; nothing in this class reads or changes it.
     */
    public boolean isCheckAppisbackground = true;

    private Map<String, String> Texttoolformat;
    private int calendarStartYear;
    private int calendatEndyear;
    private String calendarLangCode;
    /**
     * Three levels of Integer keys ending in holiday lists; it stays null until
     * setYearWiseHolidays is called, so readers must check for null.
     */
    private HashMap<Integer, HashMap<Integer, HashMap<Integer, List<HolidayPojo>>>> yearWiseHolidays;
    private boolean isCalendarMulti;
    /**
     * Public, so it can be replaced directly or through setOemDataBean; the constructor gives it
     * an empty bean.
     */
    public OemDataBean oemDataBean;
    private List<PostalShippingPojo> postalShippingPojos;
    private Map<Integer, String> handlingGroupPrice;

    /**
     * Runs both when the platform creates the application and when getInstance constructs one
     * itself. Any exception is printed and swallowed, leaving whatever fields were already
     * assigned.
     */
    public GlobalState() {

        try {

            calendarLangCode = "EN";
            shippingAddress = new HashMap<>();
            billingAddress = new HashMap<>();
            gcPostCardPojo = null;
            photoPrintProductPojo = new PhotoPrintPojo();

            add_background_mode = false;

            isProductTypeSinlge = false;

            Texttoolformat = new HashMap<String, String>();
            isCalendarMulti = false;
            oemDataBean = new OemDataBean();
            postalShippingPojos = null;
            handlingGroupPrice = new HashMap<Integer, String>();

            // These list fields are declared further down without initializers, so Java assigns
            // them nothing there and the values set here stand.
            _galleryList = new ArrayList<GalleryBean>();
            parpageArrayList = new ArrayList<ParpageBean>();
            AddphotoIteList = new ArrayList<GalleryBean>();
            coverItemList = new ArrayList<GalleryBean>();
            shippingAddress = new HashMap<>();
            billingAddress = new HashMap<>();
            backCoverItemList = new ArrayList<>();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by onCreate to the platform-created object, or by getInstance when it is still null. If
     * getInstance runs before onCreate, it returns a separate object, and onCreate later replaces
     * it, so state written to that earlier object is no longer reachable through getInstance.
     */
    private static GlobalState instance;
    private int productionTime;

    public Activity getCurrentSLiderActivity() {

        return currentSLiderActivity;
    }

    public void setCurrentSLiderActivity(Activity currentSLiderActivity) {
        this.currentSLiderActivity = currentSLiderActivity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, after super, so that classes in secondary dex files can
        // be loaded before onCreate and before any other code touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Publishing this object makes getInstance return the platform's application object rather
        // than constructing a new one.
        instance = this;
        Log.d("oncreate ", "method of globalstate");


    }

    public boolean isCalendarMulti() {
        return isCalendarMulti;
    }

    public void setCalendarMulti(boolean isCalendarMulti) {
        this.isCalendarMulti = isCalendarMulti;
    }

    public boolean getProductTypeSinlge() {
        return isProductTypeSinlge;
    }

    public void setProductTypeSinlge(boolean isProductTypeSinlge) {
        this.isProductTypeSinlge = isProductTypeSinlge;
    }

    public List<PostalShippingPojo> getPostalShippingPojos() {
        return postalShippingPojos;
    }

    public void setPostalShippingPojos(List<PostalShippingPojo> postalShippingPojos) {
        this.postalShippingPojos = postalShippingPojos;
    }

    public String getCalendarLangCode() {
        return calendarLangCode;
    }

    public void setCalendarLangCode(String calendarLangCode) {
        this.calendarLangCode = calendarLangCode;
    }

    public int getCalendarStartYear() {
        return calendarStartYear;
    }

    public void setCalendarStartYear(int calendarStartYear) {
        this.calendarStartYear = calendarStartYear;
    }

    public int getCalendatEndyear() {
        return calendatEndyear;
    }

    public void setCalendatEndyear(int calendatEndyear) {
        this.calendatEndyear = calendatEndyear;
    }

    public HashMap<Integer, HashMap<Integer, HashMap<Integer, List<HolidayPojo>>>> getYearWiseHolidays() {
        return yearWiseHolidays;
    }

    public void setYearWiseHolidays(
            HashMap<Integer, HashMap<Integer, HashMap<Integer, List<HolidayPojo>>>> yearWiseHolidays) {
        this.yearWiseHolidays = yearWiseHolidays;
    }

    public Map<Integer, String> getHandlingGroupPrice() {
        // Recreates an empty map if a caller stored null. For example, after
        // setHandlingGroupPrice(null), the next get returns a new empty HashMap, never null.
        if (handlingGroupPrice == null) {
            handlingGroupPrice = new HashMap<Integer, String>();
        }
        return handlingGroupPrice;
    }

    public void setHandlingGroupPrice(Map<Integer, String> handlingGroupPrice) {
        this.handlingGroupPrice = handlingGroupPrice;
    }

    public PostCardPojo getGcPostCardPojo() {
        return gcPostCardPojo;
    }

    public void setGcPostCardPojo(PostCardPojo gcPostCardPojo) {
        this.gcPostCardPojo = gcPostCardPojo;
    }

    public boolean isAdd_background_mode() {
        return add_background_mode;
    }

    public void setAdd_background_mode(boolean add_background_mode) {
        this.add_background_mode = add_background_mode;
    }

    public String getEditedImageUrl() {
        return editedImageUrl;
    }

    public void setEditedImageUrl(String editedImageUrl) {
        this.editedImageUrl = editedImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Map<String, String> getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Map<String, String> shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public Map<String, String> getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Map<String, String> billingAddress) {
        this.billingAddress = billingAddress;
    }

    public ImagePojo getCropImagePojo() {
        return mCropImagePojo;
    }

    public void setCropImagePojo(ImagePojo mCropImagePojo) {
        this.mCropImagePojo = mCropImagePojo;
    }

    public Map<String, String> getBgImages() {
        // The LinkedHashMap keeps entries in insertion order, so callers iterating background
        // images see them in the order they were put.
        if (bgImages == null) {
            bgImages = new LinkedHashMap<String, String>();
        }

        return bgImages;
    }

    public void setBgImages(Map<String, String> bgImages) {
        this.bgImages = bgImages;
    }

    // Lazily creates the shared instance on first access
    public static GlobalState getInstance() {
        try {

            if (instance == null) {
                // This branch runs only when instance is null, so the log always prints null.
                Log.i("instance ", "GlobalState " + instance);
                instance = new GlobalState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }
    @Override
    public void onTerminate() {
        Log.d("onTerminate ", "method of globalstate");
        super.onTerminate();
    }

    public List<MyCartListItemBean> getMyCartListItemBean() {
        return myCartListItemBean;
    }

    public void setMyCartListItemBean(List<MyCartListItemBean> myCartListItemBean) {
        this.myCartListItemBean = myCartListItemBean;
    }

    /**
     * Null until setMyCartListItemBean is called; the constructor does not create it.
     */
    private List<MyCartListItemBean> myCartListItemBean;


    public OrderedProjectsBean getOrderedProjectBean() {
        return orderedProjectBean;
    }

    public void setOrderedProjectBean(OrderedProjectsBean orderedProjectBean) {
        this.orderedProjectBean = orderedProjectBean;
    }

    private OrderedProjectsBean orderedProjectBean;


    public int getProductionTime() {
        return productionTime;
    }

    public void setProductionTime(int productionTime) {
        this.productionTime = productionTime;
    }


    public List<GalleryBean> getCoverItemList(){
        return coverItemList;
    }

    public void setCoverItemList(List<GalleryBean> coverItems){
        // Copies the argument, so later changes to the caller's list do not reach the stored one.
        // The getter, however, returns the stored list itself. A null argument throws
        // NullPointerException from the ArrayList constructor.
        this.coverItemList = new ArrayList<GalleryBean>(coverItems);
    }
    private List<GalleryBean> coverItemList;
    private List<GalleryBean> backCoverItemList;

    public List<ParpageBean> getParpageArrayList() {
        return parpageArrayList;
    }
    private List<ParpageBean> parpageArrayList;

    /**
     * Both counts default to 0 until set.
     */
    public int getPerPageCount() {
        return perPageCount;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setParpageArrayList(List<ParpageBean> parpageArrayList) {
        this.parpageArrayList = parpageArrayList;
    }

    public ProductListDetailBean getProductListDetailBean() {
        return productListDetailBean;
    }

    public void setProductListDetailBean(ProductListDetailBean productListDetailBean) {
        this.productListDetailBean = productListDetailBean;
    }
    private ProductListDetailBean productListDetailBean;

    public void setTemplatePojo(TemplatePojo templatePojo) {
        this.templatePojo = templatePojo;
    }

    public TemplatePojo getTemplatePojo() {

        return templatePojo;
    }

    private TemplatePojo templatePojo;
    private List<GalleryBean> AddphotoIteList;

    public List<GalleryBean> getAddPhotoIteList() {
        return AddphotoIteList;
    }

    public void setAddPhotoIteList(List<GalleryBean> addPhotoItems) {
        // Unlike the cover setters, this stores the caller's list itself, so both sides see each
        // other's changes, and null is accepted.
        this.AddphotoIteList = addPhotoItems;
    }

    public void setFROM(int from) {
        this.FROM = from;
    }

    public int getFROM() {

        return FROM;
    }



    public List<GalleryBean> get_galleryList() {
        return _galleryList;
    }

    public void set_galleryList(List<GalleryBean> _galleryList) {
        this._galleryList = _galleryList;
    }


    @Override
    public void onLowMemory() {
        // Only logs; no cached state here is released on low memory.
        Log.d("Glaobalstate LOw Memo", "Glaobalstate LOw Memo");
    }



    /**
     * Defaults to 0 until setIsaddphotos stores a value.
     */
    public byte getIsaddphotos() {
        return isaddphotos;
    }

    public void setIsaddphotos(byte isaddphotos) {

        this.isaddphotos = isaddphotos;
    }

    public PhotoPrintPojo get_photoPrintProductPojo() {

        // Recreated when a caller stored null, so this getter never returns null.
        if (photoPrintProductPojo == null) {
            photoPrintProductPojo = new PhotoPrintPojo();
        }

        return photoPrintProductPojo;
    }

    public void set_photoPrintProductPojo(PhotoPrintPojo photoPrintProductPojo) {
        this.photoPrintProductPojo = photoPrintProductPojo;
    }



    public List<GalleryBean> getBackCoverItemList(){
        return backCoverItemList;
    }

    public void setBackCoverItemList(List<GalleryBean> backCoverItems){
        // Copies the argument like setCoverItemList; a null argument throws NullPointerException.
        this.backCoverItemList = new ArrayList<GalleryBean>(backCoverItems);
    }

    public GetTheme getGettheme() {
        return gettheme;
    }

    public void setGettheme(GetTheme gettheme) {
        this.gettheme = gettheme;
    }


    public List<HelpScreenListDetailBean> getListHelpScreenListDetailBeans() {
        // Null until setListHelpScreenListDetailBeans is called; the constructor does not create
        // it.
        return mListHelpScreenListDetailBeans;
    }

    public void setListHelpScreenListDetailBeans(List<HelpScreenListDetailBean> mListHelpScreenListDetailBeans) {
        this.mListHelpScreenListDetailBeans = mListHelpScreenListDetailBeans;
    }
    private Map<String,Map<String,String>> helpScreenlist;

    public String getTexttoolformat(String key) {
        // Returns null for a key that was never stored; the map itself is created in the
        // constructor.
        return Texttoolformat.get(key);
    }

    public void setTexttoolformat(Map<String,String> texttoolformat) {
        // Merges into the existing map rather than replacing it. If the map holds {a=1, b=2} and
        // the argument is {b=3, c=4}, the result is {a=1, b=3, c=4}. A null argument makes putAll
        // throw NullPointerException.
        this.Texttoolformat.putAll(texttoolformat);
    }

    public OemDataBean getOemDataBean() {
        return oemDataBean;
    }
    public void setOemDataBean(OemDataBean oemData) {
        // Replaces the public field, so code holding the earlier bean keeps the old one.
        oemDataBean = oemData;
    }

}
