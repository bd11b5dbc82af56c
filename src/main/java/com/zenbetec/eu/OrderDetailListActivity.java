/*
 * Shows the products of one stored order, grouped by project title, and opens a preview of the
 * project the user taps. initView reads the order code and cart id from GlobalState, wires the
 * header and help icon, and calls Load. Load queries the database on a worker thread, merges rows
 * that share a title, and binds the merged list to the ListView on the UI thread. onListItemClick
 * puts the tapped row's settings into preferences and GlobalState, building either a photo-print
 * model or a template model, and then starts OrderPreviewActivity. onResume shows the help screen
 * once.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.OrderDetailListAdapter;
import com.android.beans.AddressPojo;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.PhotoPrintPojo;
import com.android.beans.PostCardPojo;
import com.android.beans.TemplatePojo;
import com.android.interFace.ProjectNameChangeListener;
import com.android.parser.XmlParserProject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Order detail list screen.
 */

public class OrderDetailListActivity extends AbstractActivity implements View.OnClickListener, ProjectNameChangeListener{
    /**
     * Application Context.
     */
    private Context mContext;
    /**
     * Created by Load and by LoadDataTask; each dismisses it after a short delay once the list is
     * bound.
     */
    private ProgressDialog progressDialog;
    private OrderDetailListAdapter adapter;
    /**
     * Its adapter rows come from productArrayList, so onListItemClick positions index into that
     * list.
     */
    ListView listView;
    /**
     * First holds the raw rows from the database, then, on the UI thread, the merged beans from
     * productArraylistHash, one per title.
     */
    private List<OrderedProjectsBean> productArrayList;
    private TextView txtHeaderTitle;
    private ImageView btn_back;
    private DataBaseHandler dataBaseHandler;
    private PreferencesUtil pref;
    private ImageView dodoImage;
    /**
     * Localized label of the "my orders" side-menu button in the language stored in preferences;
     * it is passed to the adapter.
     */
    private String listType;
    private Utility utility;
    private Constant constant;
    /**
     * Maps each project title to the first bean read with that title; later rows with the same
     * title are folded into that bean.
     */
    private Hashtable<String, OrderedProjectsBean> productArraylistHash;
    /**
     * Maps each project title to its product codes joined by commas, for example "A" to "P1,P2";
     * parseJsonData splits this back into a list.
     */
    private Hashtable<String,String>productCodeListHash;
    /**
     * Order code of the bean GlobalState holds; Load uses it to select the order's rows.
     */
    private String orderCode;
    private GlobalState globalState;

    /**
     * Cart id of the same bean, shown in the header under the order-number label.
     */
    private String cartid;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from the layout, cache clearing or initView is only printed, so the
            // screen may stay empty rather than close.
            setContentView(R.layout.order_detail_activity);
            // Both image-loader caches are cleared before the list is built, so thumbnails are
            // loaded again.
            ImageLoader.getInstance().clearDiskCache() ;
            ImageLoader.getInstance().clearMemoryCache() ;
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        constant = new Constant();
        globalState = GlobalState.getInstance();
        mContext = this;
        pref = new PreferencesUtil(mContext);
        // Resets the stored current index to 0 each time this screen is built.
        pref.saveCurrentIndex(0);
        utility = Utility.getInstance(mContext);
        listView = (ListView) findViewById(R.id.listView);
        listView.setItemsCanFocus(true);
        txtHeaderTitle = (TextView) findViewById(R.id.header_titel);
        btn_back = (ImageView) findViewById(R.id.back_bt);
        btn_back.setImageResource(R.drawable.selector_left_arrow);
        dodoImage=(ImageView) findViewById(R.id.dodoImage);
        listType=utility.getString(constant.SIDEMENU_BUTTON_MYORDERS, pref.getCheckedRadioButtonName(mContext));
        // GlobalState must already hold an ordered project bean; if it is null, this line throws
        // and the catch in onCreate leaves the screen without a list.
        orderCode=globalState.getOrderedProjectBean().getP_orderCode();
        cartid=globalState.getOrderedProjectBean().getCartid();
        // Html.fromHtml treats the text as HTML, so the "\n" becomes plain whitespace rather than
        // a line break.
        txtHeaderTitle.setText(Html.fromHtml(utility.getString(constant.Myorders_label_ordernr, pref.getCheckedRadioButtonName(mContext)) +"\n"+cartid+""));
        btn_back.setOnClickListener(this);
        dodoImage.setOnClickListener(this);
        dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
        // Registers the shared handler with DatabaseManager before Load starts reading from it.
        DatabaseManager.initializeInstance(dataBaseHandler);
        productArrayList=new ArrayList<OrderedProjectsBean>();
        try{
            // A failure while loading the help data only skips the help image; the list still
            // loads.
            utility.readHelpScreenData("order_detail",dodoImage);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs last, because the worker thread reads listView, orderCode and dataBaseHandler,
        // which the lines above set.
        Load();
    }

    public void Load()
    {
        // The dialog is created on the UI thread before the worker thread starts; the worker never
        // touches it directly.
        progressDialog = new ProgressDialog(mContext);
        try {
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(utility.getString(constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // load product list in background
        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Reads every row for this order under the localized "my orders" label; this
                    // runs off the UI thread.
                    productArrayList = dataBaseHandler.getSpecificOrderCodedata( utility.getString(constant.SIDEMENU_BUTTON_MYORDERS, pref.getCheckedRadioButtonName(mContext)),orderCode);

                    // Both hashtables are only created when rows exist; the UI step below reads
                    // them only under the same size check.
                    if (productArrayList.size() > 0) {
                        // Rebuilt on every call, so a second Load starts grouping from scratch.
                        productArraylistHash = new Hashtable<String, OrderedProjectsBean>();
                        productCodeListHash = new Hashtable<String, String>();
                        productArraylistHash.clear();
                        for (int i = 0; i < productArrayList.size(); i++) {
                            // Rows are grouped by title; the first row with a title becomes the
                            // bean shown for that title.
                            if (!productArraylistHash.containsKey(productArrayList.get(i)
                                    .getP_titel())) {
                                productArraylistHash.put(productArrayList.get(i)
                                        .getP_titel(), productArrayList.get(i));
                                productCodeListHash.put(productArrayList.get(i).getP_titel(), productArrayList
                                        .get(i).getProductCode());
                            }
                            else
                            {
                                // A repeated title appends its product code, so codes P1 then P2
                                // for title "A" give "P1,P2".
                                productCodeListHash.put(productArrayList.get(i).getP_titel(), productCodeListHash.get(productArrayList.get(i).getP_titel())+","+productArrayList.get(i).getProductCode());
                                // Only the product-type text for the current language is merged,
                                // joined by a newline; "Mug" then "Poster" gives "Mug\nPoster" on
                                // the first bean. Other languages keep the first row's text.
                                if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                                  String producttype_EN   =productArraylistHash.get(productArrayList
                                          .get(i).getP_titel()).getProductType_EN()+"\n"+productArrayList
                                            .get(i).getProductType_EN();
                                    productArraylistHash.get(productArrayList
                                            .get(i).getP_titel()).setProductType_EN(producttype_EN);
                                }else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                                    String productType_DE=productArraylistHash.get(productArrayList
                                            .get(i).getP_titel()).getProductType_DE()+"\n"+productArrayList
                                            .get(i).getProductType_DE();
                                    productArraylistHash.get(productArrayList
                                            .get(i).getP_titel()).setProductType_DE(productType_DE);

                                }else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                                    String productType_JA=productArraylistHash.get(productArrayList
                                            .get(i).getP_titel()).getProductType_JA()+"\n"+productArrayList
                                            .get(i).getProductType_JA();
                                    productArraylistHash.get(productArrayList
                                            .get(i).getP_titel()).setProductType_JA(productType_JA);

                                }else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                                    String productType_ZH_TW=productArraylistHash.get(productArrayList
                                            .get(i).getP_titel()).getProductType_ZH_TW()+"\n"+productArrayList
                                            .get(i).getProductType_ZH_TW();
                                    productArraylistHash.get(productArrayList
                                            .get(i).getP_titel()).setProductType_ZH_TW(productType_ZH_TW);

                                }
                            }

                        }
                    }
                }catch(Exception e){
                    // A query or grouping failure is only printed; the UI step below still runs
                    // and dismisses the dialog.
                    e.printStackTrace();
                }

                try {
                    // stuff that updates ui
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (productArrayList.size() > 0) {
                                // Replaces the raw rows with the merged beans, so positions match
                                // the rows on screen; their order follows the Hashtable's
                                // iteration, not the database order.
                                productArrayList.clear();
                                productArrayList = new ArrayList<OrderedProjectsBean>(productArraylistHash
                                        .values());
                                adapter = new OrderDetailListAdapter(mContext, R.layout.ordered_product_list_row,
                                        productArrayList,listType, productCodeListHash);
                                listView.setAdapter(adapter);
                            }

                            // Remove progress dialog after 1 second
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    ((Activity) mContext).runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                if (progressDialog != null) {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }, 1000);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loadThread.start();
    }


    /**
     * Reads the project's stored XML for the title and product code and parses it with
     * XmlParserProject. On a parser or IO exception the error is printed and an empty TemplatePojo
     * is returned instead of null, so callers can still read from it.
     */
    private TemplatePojo makeTemplObject(String projectName,String projectId) {

        /** Init Project Parse Manager */
        String templateXml =dataBaseHandler.getProjectXml(projectName,projectId);
        XmlParserProject projectData = new XmlParserProject();
        TemplatePojo templ = new TemplatePojo();
        try {
            /** template object created */
            templ = projectData.parse(templateXml);
            return templ;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return templ;

    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
      // Both clickable views play the click animation first; the back button starts it once more
      // before closing.
      switch (v.getId()) {
            case R.id.back_bt:
                v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
                finish();
                break;
            case R.id.dodoImage:
                // Opens the help screen for this page; the "screen" and "from" extras tell it
                // which help content to show and that the help icon opened it.
                Intent intent = new Intent(mContext, HelpScreen_Activity.class);
                intent.putExtra("screen", "order_detail");
                intent.putExtra("from","dodo");
                mContext.startActivity(intent);
                break;
        }
    }


    @Override
    public void onListItemClick(boolean NormalorXXL, int position) {
        try {
            OrderedProjectsBean objPojo = productArrayList.get(position);
            pref.saveLayoutName(objPojo.getTheamCode());
            String projectthem= objPojo.getProjectTheme();
            pref.saveThemeName(projectthem);
            pref.saveLAYOUT_GROUP_CODE(objPojo.getLayoutGroupCode());
            final String projectName=objPojo.getP_titel();
            globalState.setBgImages(objPojo.getBgImages());
            // The product detail is looked up by this row's product code; the print branch below
            // reads its page limits from it.
            globalState.setProductListDetailBean(dataBaseHandler.getProductDetailByID(objPojo.getProductCode()));
            globalState.setOrderedProjectBean(objPojo);
            globalState.setFROM(constant.ORDER_PROJECT);
            pref.saveProjectName(projectName);
            // Preview types "Print" and "Polaroid", in any case, use the photo-print model; every
            // other type uses a template.
            if (objPojo.getProductPreview().equalsIgnoreCase("Print") || objPojo.getProductPreview().equalsIgnoreCase("Polaroid")) {
                    // Page limits are stored minus one, so a max page of "50" gives maxPhoto 49.
                    Constant.maxPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMaxPage()) - 1;
                    Constant.minPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMinPage()) - 1;
                    // A photo-print model saved in the database is used as is; without one, it is
                    // rebuilt from the project's stored JSON.
                    PhotoPrintPojo mPhotoprintPojo=dataBaseHandler.getPUDefaultPhotoPrintPojo(objPojo.getP_titel(),objPojo.getProductCode());
                    globalState.set_photoPrintProductPojo(mPhotoprintPojo);
                    if (mPhotoprintPojo == null) {
                        globalState.set_photoPrintProductPojo(parseJsonData(objPojo.getP_xml(), objPojo.getP_titel(),objPojo.getProductCode()));
                    }
            } else {
                TemplatePojo mTemplatePojo = null;
                try {
                    // A database failure is treated like a missing template and falls back to
                    // parsing the stored XML.
                    mTemplatePojo = dataBaseHandler.getCalendarDefaultTemplate(projectName,objPojo.getProductCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mTemplatePojo==null)
                {
                    mTemplatePojo=makeTemplObject(projectName,objPojo.getProductCode());
                }

                // Single cards get a postcard model built from the template pages after the first;
                // with one page or none, the postcard model is cleared instead.
                if(objPojo.getProductPreview().equalsIgnoreCase("CARD-SINGLE")){
                  if(mTemplatePojo.getLayoutPojo().getPagePojo()!=null && mTemplatePojo.getLayoutPojo().getPagePojo().size()>1){
                        PostCardPojo mPostCardPojo=new PostCardPojo();
                        List<AddressPojo> listAddressPojo=new ArrayList<AddressPojo>();
                        // Page index 0 is skipped; addresses and the description are collected
                        // from page 1 onward.
                        for (int textPojoList = 1; textPojoList < mTemplatePojo.getLayoutPojo().getPagePojo()
                                .size(); textPojoList++) {
                            for (int textPojo = 0; textPojo < mTemplatePojo.getLayoutPojo().getPagePojo()
                                    .get(textPojoList).getTextPojo().size(); textPojo++) {
                                // Address fields still holding the placeholder "add text", after
                                // removeCDATA, are not added; if several description fields exist,
                                // the last one wins.
                                if (mTemplatePojo.getLayoutPojo().getPagePojo().get(textPojoList)
                                        .getTextPojo().get(textPojo).getTypeInternal()
                                        .equals("text_address") && !utility.removeCDATA( mTemplatePojo.getLayoutPojo().getPagePojo().get(textPojoList)
                                                .getTextPojo().get(textPojo).getDefaultText()).equals("add text")) {
                                    listAddressPojo.add(mTemplatePojo.getLayoutPojo().getPagePojo().get(textPojoList)
                                            .getTextPojo().get(textPojo).getAddressPojo());
                                }else if (mTemplatePojo.getLayoutPojo().getPagePojo().get(textPojoList)
                                        .getTextPojo().get(textPojo).getTypeInternal()
                                        .equals("text_description")) {
                                    mPostCardPojo.setTextDescription(utility.removeCDATA( mTemplatePojo.getLayoutPojo().getPagePojo().get(textPojoList)
                                            .getTextPojo().get(textPojo).getDefaultText()));
                                }
                            }
                        }
                        // The signature thumbnail is expected under a folder named after the
                        // project title in external storage.
                        String signatureCountFolder = "/ZenbeTec-SK/" + objPojo.getP_titel();
                        String signaturPath = Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                + signatureCountFolder
                                + "/"
                                + Constant.COVER_THUMBNAIL_SIGNATURE
                                + ".png";
                        // Previously copied signatures are deleted first, so a card without a
                        // signature file does not show an older one.
                        utility.deleteFiles(Constant.SIGNATURES);
                        Log.i(getClass().getSimpleName(), "signatureImagePath = " + signaturPath);
                        Bitmap mSignature = BitmapFactory.decodeFile(signaturPath);
                        // The signature is only attached and copied when the file decodes to a
                        // bitmap; a missing file leaves it unset.
                        if (mSignature != null) {
                            utility.copyFile(signaturPath, Constant.SIGNATURES+".png",Constant.SIGNATURES);
                            mPostCardPojo.setSignatureImagePath(signaturPath);
                            mPostCardPojo.setSignatureImage(mSignature);
                        }
                      // The postcard always uses page 1, which the size check above guarantees
                      // exists.
                      mPostCardPojo.setPagePojo(mTemplatePojo.getLayoutPojo().getPagePojo()
                                .get(1));
                      mPostCardPojo.setTextAddress(listAddressPojo);
                        globalState.setGcPostCardPojo(mPostCardPojo);
                    }else{
                        globalState.setGcPostCardPojo(null);
                    }
                }
                globalState.setPageCount(objPojo.getPageCount());
                globalState.setPerPageCount(objPojo.getPerPageCount());
                globalState.setTemplatePojo(mTemplatePojo);
                // Gallery and cover lists from an earlier project are cleared so the preview
                // starts from this template alone.
                globalState.get_galleryList().clear();
                globalState.set_galleryList(new ArrayList<>());
                globalState.getCoverItemList().clear();
            }
            Intent intent = new Intent(mContext, OrderPreviewActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the photo-print model for a project from its stored JSON, then drops every count that
     * refers to a product code not in this project's group. The database copy is checked again
     * first. On any exception the stack trace is printed, the error is logged through Utility, and
     * whatever has been built so far is returned.
     */
    private PhotoPrintPojo parseJsonData(String response, String projectname,String productCode) {
        PhotoPrintPojo photoPrintPojo = new PhotoPrintPojo();
        try {
            photoPrintPojo=dataBaseHandler.getPUDefaultPhotoPrintPojo(projectname,productCode);
            List<ImageDetail> imageDetailArrayList = null;
            if (photoPrintPojo==null)
            {
                photoPrintPojo = new PhotoPrintPojo();
                JSONObject obj = new JSONObject(response);
                // optString yields an empty string for a missing key, so a missing or non-numeric
                // count throws, and the catch returns the model without lists.
                photoPrintPojo.setAllPrint_Count(Short.valueOf(obj
                        .optString("allPrint_Count")));
                JSONArray productTypeListJsonArray = obj
                        .optJSONArray("productTypeList");
                JSONArray imageDetailListjsonArray = obj
                        .optJSONArray("imageDetailList");
                Gson gson = new Gson();
                // Gson needs a TypeToken to keep the List element type when it parses the array.
                Type productTypeElement = new TypeToken<List<PhotoPrintPojo>>() {
                }.getType();
                List<PhotoPrintPojo> productTypeList = gson.fromJson(
                        productTypeListJsonArray.toString(), productTypeElement);
                Type imageDetailelement = new TypeToken<List<ImageDetail>>() {
                }.getType();
                imageDetailArrayList = gson.fromJson(
                        imageDetailListjsonArray.toString(), imageDetailelement);
                photoPrintPojo.setProductTypeList(productTypeList);
                photoPrintPojo.setImageDetailList(imageDetailArrayList);

            }else{
                photoPrintPojo = new PhotoPrintPojo();
                photoPrintPojo = (PhotoPrintPojo) utility.deepClone(photoPrintPojo);
                imageDetailArrayList=new ArrayList<ImageDetail>();
                imageDetailArrayList.addAll(imageDetailArrayList);
            }

            // Depends on productCodeListHash having been filled by Load; a title missing from it
            // throws here, and the lists set above are returned without filtering.
            List<String> productCodeArraylist = Arrays.asList(productCodeListHash.get(projectname).
                    split(","));
            List<String> finalImageList = new ArrayList<String>();
            for (int i = 0; i < imageDetailArrayList.size(); i++)
            {
                ImageDetail imagedetailObj = imageDetailArrayList
                        .get(i);
                List<String> removeProducttypeid = new ArrayList<String>();
                for (int j = 0; j <imagedetailObj
                        .getImageCountList().size(); j++) {
                    ImageCount ImageCountObj = imagedetailObj
                            .getImageCountList().get(j);
                    if (ImageCountObj != null) {
                        List<String> removeProduct = new ArrayList<String>();
                        // Codes are collected first and removed after the loop, because removing
                        // keys while iterating over the key set would fail.
                        for (String productCodeKey : ImageCountObj.getImageCounts().keySet()) {
                            if (!productCodeArraylist.contains(productCodeKey)) {
                                removeProduct.add(productCodeKey);
                            }
                        }
                        for (String mRemoveproductcodekey : removeProduct) {
                            ImageCountObj.getImageCounts().remove(
                                    mRemoveproductcodekey);
                            // For example, with codes "P1,P2", counts {P1:2, P3:1} become {P1:2}
                            // and stay, while {P3:1} becomes empty and its product-type id is
                            // queued for removal.
                            if (ImageCountObj.getImageCounts().size() == 0) {
                                removeProducttypeid.add(ImageCountObj
                                        .getProductTypeId());
                            } else {
                                imagedetailObj.getImageCountList().
                                        set(j, ImageCountObj);
                            }
                            if (imagedetailObj.getImageCountList() == null ||
                                    imagedetailObj.getImageCountList().size() == 0) {
                                finalImageList.add(imagedetailObj.getImageUrl());
                            } else {
                                imageDetailArrayList.set(i, imagedetailObj);
                            }
                        }
                    }
                }
                // At most one count entry is removed per queued id, because of the break. The
                // match requires equal ids. An image left with no counts is marked for
                // removal.
                for (int k = 0; k < removeProducttypeid.size(); k++)
                {
                    for (int count = 0; count < imagedetailObj.getImageCountList()
                            .size(); count++) {
                        if (removeProducttypeid.get(k).equals(imagedetailObj.getImageCountList()
                                .get(count).getProductTypeId())) {
                            imagedetailObj.getImageCountList().remove(
                                    count);
                            if (imagedetailObj.getImageCountList() == null ||
                                    imagedetailObj.getImageCountList().size() == 0) {
                                finalImageList.add(imagedetailObj.getImageUrl());
                            }
                            break;
                        }
                    }
                }
            }
            // Drops the image details whose URLs were marked, comparing URLs without regard to
            // case and removing only the first match for each marked URL.
            for (int i = 0; i < finalImageList.size(); i++) {
                for (int j = 0; j < imageDetailArrayList.size(); j++) {
                    if (imageDetailArrayList.get(j).getImageUrl().equalsIgnoreCase(
                            finalImageList.get(i))) {
                        imageDetailArrayList.remove(j);
                        break;
                    }
                }
            }
            photoPrintPojo.setImageDetailList(imageDetailArrayList);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utility.logException(ex);
        }
        return photoPrintPojo;
    }


    /**
     * Loads project rows with listType on a background thread and binds them the way Load does,
     * but without grouping by title. The progress dialog is shown before the query and dismissed
     * half a second after the result arrives.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, List<OrderedProjectsBean>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(mContext.getString(R.string.loading));
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected List<OrderedProjectsBean> doInBackground(Void... params) {
            try {
                // Both branches call getSaveProjectData with listType; a failure leaves
                // productArrayList as it was.
                if (listType.equals(utility.getString(constant.SIDEMENU_BUTTON_MYPROJECTS, pref.getCheckedRadioButtonName(mContext)))) {
                    productArrayList = dataBaseHandler.getSaveProjectData(listType);
                } else {
                    productArrayList = dataBaseHandler.getSaveProjectData(listType);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return productArrayList;
        }

        @Override
        protected void onPostExecute(List<OrderedProjectsBean> resultList) {
            super.onPostExecute(resultList);
            try {
                // Remove progress dialog after half a second
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }, 500);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (resultList.size() > 0) {
                    // Binds productArrayList, which doInBackground set, and passes
                    // productCodeListHash as Load last left it.
                    adapter = new OrderDetailListAdapter(mContext, R.layout.ordered_product_list_row, productArrayList,
                            listType, productCodeListHash);
                    listView.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A separate "help" preferences store tracks whether each screen's help has been shown.
        PreferencesUtil helpScreenPref=new PreferencesUtil(mContext,"help");
        if(pref.getHelpToggleStatus() && helpScreenPref.getDefaultHelpScrenShwonStatus("order_detail") ) {
            // The flag is cleared before the help screen opens, so it shows once even though
            // onResume runs again when the help screen closes.
            helpScreenPref.saveDefaultHelpScrenShwonStatus("order_detail", false);
            utility.openHelpScreen("order_detail", mContext,constant.PORTRAIT_ORIENTATIONS);
        }
    }
    @Override
    public void updateProjectName(int position, String projectName) {

    }
}
