/*
 * Shows the products of one category, passed in as the "productCat" extra, in a grid, with an
 * optional sub-category picker above it, then starts a new project for the product the user taps.
 * onCreate builds the views and starts a background thread. That thread loads products from the
 * database and sub-categories from assets, filters and sorts them, and posts a message to
 * handlerLoad on the main thread, which fills both lists and closes the progress dialog. A grid
 * tap sets the photo limits in Constant, and the naming dialog then checks the name, resets the
 * shared GlobalState project data and opens the photo or calendar screen.
 */
package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.KeyboardUtils;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.ProductListCustomAdapter;
import com.android.beans.ProductLangUpdateBean;
import com.android.beans.ProductLangUpdateBean.SubCategory;
import com.android.beans.ProductListDetailBean;
import com.android.calendar.CalendarStartScreen;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Also acts as the click listener for the header buttons; onClick dispatches on the view id.
 */
public class ProductDetailActivity extends AbstractActivity implements OnClickListener {

    private DataBaseHandler dataBase;
    private Context mContext = null;
    private PreferencesUtil pref;
    private ProductListCustomAdapter adapter;
    private Utility utility;
    private GlobalState globalState;
    private ProgressDialog progressDialog;
    /**
     * Category code from the launching intent; every database query and the sub-category filter on
     * this screen use it.
     */
    private String productCat = "";
    /**
     * Written by the load thread and by the sub-category picker, and read on the main thread by
     * the grid adapter and the naming dialog; the grid position passed to showAlertForProjectName
     * indexes this list.
     */
    private List<ProductListDetailBean> listDetail = new ArrayList<ProductListDetailBean>();
    /**
     * Set false in onCreate; while it is false, initView shows the progress dialog before loading
     * starts.
     */
    private boolean isUpdateImageDone = false;
    private GridView productGridView;
    private ListView subCatList;
    private RelativeLayout spinCustomlayer;
    private View transLayer;
    private TextView spinnerTxt;
    /**
     * Holds the raw sub-category list read from assets until the load thread replaces it with the
     * filtered list, whose entry 0 is the synthetic "All" row.
     */
    private List<SubCategory> subCategories = null;
    private SubCategoryListAdapter subCAdapter;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    /**
     * Pixel height given to the first ("All") row of the sub-category list; stays 0 if reading the
     * display metrics fails.
     */
    private float cellHightInPercent = 0.0f;
    /**
     * Folder searched for downloaded sub-category icons; built in onCreate from the package name.
     */
    String PATH_IMAGES = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            isUpdateImageDone = false;
            Bundle bundleExtra = getIntent().getExtras();
            productCat = bundleExtra.getString("productCat");

            // A static flag shared with other screens through Constant, set on each entry to this
            // screen.
            Constant.isLimitAvailable = true;

            setContentView(R.layout.productdetail_grid);
            setHeightWidthOfDevice();

            // Must be set before the sub-category adapter builds rows, because getView joins icon
            // file names onto it.
            PATH_IMAGES = "/data/data/" + getPackageName() + "/ImagesDir/";
            initView();
            // pref is created inside initView, so this call cannot move above it.
            pref.saveCurrentIndex(0);

            try {
                // A failure here is caught on its own so that it does not reach the outer catch
                // and finish the activity.
                options = Utility.getDisplayImageOptions();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any other setup failure closes the screen instead of leaving a half-built UI.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            headerInit();
            PreferencesUtil helpPref = new PreferencesUtil(mContext, "help");
            if (pref.getHelpToggleStatus() == true) {
                if (helpPref.getDefaultHelpScrenShwonStatus("select_size") == true) {
                    helpPref.saveDefaultHelpScrenShwonStatus("select_size", false);
                    utility.openHelpScreen("select_size", mContext, Constant.PORTRAIT_ORIENTATIONS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the real display height; for example, a 1920-pixel-tall screen gives a first-row
     * height of 192.
     */
    private void setHeightWidthOfDevice() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // 10% of the display height
            cellHightInPercent = metrics.heightPixels * 0.1f;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the helpers, binds views and listeners, picks the grid column count and starts the
     * load thread; mContext and pref are assigned first because every later localized string
     * depends on them.
     */
    public void initView() {
        try {
            mContext = this;
            mImageLoader = ImageLoader.getInstance();
            pref = new PreferencesUtil(this);
            utility = Utility.getInstance(mContext);
            globalState = GlobalState.getInstance();
            progressDialog = new ProgressDialog(mContext);
            // Localized texts throughout this class are looked up by a constant key plus the
            // language code stored in preferences.
            progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(this)));
            progressDialog.setCancelable(false);

            subCatList = (ListView) findViewById(R.id.subCatList);

            spinCustomlayer = (RelativeLayout) findViewById(R.id.spinCustomlayer);
            spinnerTxt = (TextView) findViewById(R.id.spinnerTxt);
            transLayer = (View) findViewById(R.id.transLayer);
            // The overlay consumes taps while the sub-category list is open, so they do not reach
            // the grid beneath it.
            transLayer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Tapping the spinner row toggles the sub-category list and its overlay together.
            spinCustomlayer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subCatList.getVisibility() == View.VISIBLE) {
                        subCatList.setVisibility(View.GONE);
                        transLayer.setVisibility(View.GONE);
                    } else {
                        subCatList.setVisibility(View.VISIBLE);
                        transLayer.setVisibility(View.VISIBLE);
                    }

                }
            });
            spinnerTxt.setText(utility.getString(Constant.SELECT_PRODUCT_CATEGORY_ALL, pref.getCheckedRadioButtonName(mContext)));

            // The database handler is a singleton and is registered with DatabaseManager before
            // any query runs, including those made by the load thread.
            dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
            DatabaseManager.initializeInstance(dataBase);

            productGridView = (GridView) findViewById(R.id.product_grid);
            // Three columns in landscape and two in portrait; onConfigurationChanged applies the
            // same rule after rotation.
            final int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                productGridView.setNumColumns(3);
            } else {
                Log.v("TAG", "Portrait !!!");
                productGridView.setNumColumns(2);
            }
           
            
            // Shown before the thread starts so the user cannot interact while data loads;
            // handlerLoad dismisses it.
            if (progressDialog != null) {
                if (!progressDialog.isShowing() && !isUpdateImageDone)
                    progressDialog.show();
            }
            // A Thread object can be started only once; this is safe because initView runs once
            // per activity instance, from onCreate.
            load.start();

            // Sets the photo or page limits in Constant from the tapped product's string fields
            // and opens the naming dialog; Integer.parseInt throws on non-numeric fields, and that
            // exception is not caught inside this listener.
            productGridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ProductListDetailBean selectedProjectDetailBean = (ProductListDetailBean) parent.getItemAtPosition(position);

                    if (selectedProjectDetailBean.getPreview().equalsIgnoreCase("PUZZLE") || selectedProjectDetailBean.getPreview().equalsIgnoreCase("MUG")) {
                        // Single-item products store counts as maximum minus one, so a max of 5
                        // and a min of 1 become 4 and 0.
                        Constant.maxPhotoCanvas = Integer.parseInt(selectedProjectDetailBean.getMaxPhotoCount()) - 1;
                        Constant.minPhotoCanvas = Integer.parseInt(selectedProjectDetailBean.getMinPhotoCount()) - 1;
                        showAlertForProjectName(position, selectedProjectDetailBean.getPreview(), selectedProjectDetailBean);

                    } else if (selectedProjectDetailBean.getPreview().equalsIgnoreCase("PHOTOBOOK") || selectedProjectDetailBean.getPreview().equalsIgnoreCase("ALBUMBOOK") || selectedProjectDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-") || selectedProjectDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK") || selectedProjectDetailBean.getPreview().equalsIgnoreCase("ALBUMBOOK") || Constant.ALLCALENDAR.contains(selectedProjectDetailBean.getPreview())) {

                        // Books and calendars allow three photos per page, minus one, capped at
                        // 299; for example, 40 pages gives 119, and 120 pages gives 359, which is
                        // capped to 299.
                        Constant.maxPhoto = (Integer.parseInt(selectedProjectDetailBean.getMaxPage())) * 3 - 1;
                        if (Constant.maxPhoto >= 300) {
                            Constant.maxPhoto = 299;
                        }
                        // Minimum stored as pages minus one, so 20 pages gives 19.
                        Constant.minPhoto = (Integer.parseInt(selectedProjectDetailBean.getMinPage()) - 1);
                        showAlertForProjectName(position, selectedProjectDetailBean.getPreview(), selectedProjectDetailBean);

                    } else if (selectedProjectDetailBean.getPreview().equalsIgnoreCase("MASKEDPAGE")) {
                        // Masked pages multiply photos per page by page count; for example, 2
                        // photos across 10 pages gives a max of 19.
                        Constant.maxPhotoCanvas = Integer.parseInt(selectedProjectDetailBean.getMaxPhotoCount()) * Integer.parseInt(selectedProjectDetailBean.getMaxPage()) - 1;
                        Constant.minPhotoCanvas = (Integer.parseInt(selectedProjectDetailBean.getMinPhotoCount()) * Integer.parseInt(selectedProjectDetailBean.getMinPage())) - 1;
                        showAlertForProjectName(position, selectedProjectDetailBean.getPreview(), selectedProjectDetailBean);
                    }

                    else if (Constant.ALLCANVAS.contains(selectedProjectDetailBean.getPreview())
                            || selectedProjectDetailBean.getPreview().equalsIgnoreCase("PILLOW")
                            || selectedProjectDetailBean.getPreview().equalsIgnoreCase("MOUSEPAD") || selectedProjectDetailBean.getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                        // Canvas, pillow, mousepad and single-card products use the same
                        // count-minus-one rule as puzzles and mugs.
                        Constant.maxPhotoCanvas = Integer.parseInt(selectedProjectDetailBean.getMaxPhotoCount()) - 1;
                        Constant.minPhotoCanvas = Integer.parseInt(selectedProjectDetailBean.getMinPhotoCount()) - 1;
                        showAlertForProjectName(position, selectedProjectDetailBean.getPreview(), selectedProjectDetailBean);
                    } else if (Constant.ALLCALENDAR.contains(selectedProjectDetailBean.getPreview())) {
                        globalState.setBgImages(null);
                        pref.saveLAYOUT_GROUP_CODE(selectedProjectDetailBean.getLayoutGroupCode());
                        pref.saveProductCode(selectedProjectDetailBean.getProductCode());

                        globalState.get_galleryList().clear();
                        globalState.set_galleryList(new ArrayList<>());
                        globalState.getCoverItemList().clear();
                        globalState.setFROM(Constant.CREATE_PROJECT);
                        globalState.setProductListDetailBean(selectedProjectDetailBean);
                        Intent intent = new Intent(ProductDetailActivity.this, CalendarStartScreen.class);
                        startActivity(intent);

                    }

                }
            });

            // Re-queries and re-sorts the grid for the picked sub-category, collapses the picker
            // and moves the selection flag onto the picked row.
            subCatList.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        SubCategory subCategories1 = subCategories.get(position);
                        spinnerTxt.setText(subCategories.get(position).getLabelText());
                        // Row 0 is the "All" entry added by filterSubCategoryArrayOnCategoryCode,
                        // so it reloads the whole category; every other row filters by that
                        // sub-category's code.
                        if (position != 0) {
                            listDetail = dataBase.getProductDetailByProductCodeAnsSubcat(productCat, pref.getCheckedRadioButtonName(mContext), subCategories1.getCode());
                        }else if(position == 0){
                        	listDetail = dataBase.getProductDetailByProductCode(productCat, pref.getCheckedRadioButtonName(mContext));
                        }
                        Collections.sort(listDetail, PRIORITY_COMP);
                        // A new adapter is built because listDetail now refers to a different list
                        // object.
                        adapter = new ProductListCustomAdapter(mContext, listDetail, productCat);
                        productGridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        subCatList.setVisibility(View.GONE);
                        transLayer.setVisibility(View.GONE);
                        // Marks exactly one row as selected; each row's flag is reset, so a
                        // previous pick does not stay marked.
                        for (int i = 0; i < parent.getCount(); i++) {
                            SubCategory subCategories2 = (SubCategory) parent.getItemAtPosition(i);
                            if (position != i) {
                                subCategories2.setIsSelected(false);
                            } else {
                                subCategories2.setIsSelected(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the database and asset reads off the main thread and updates views only through
     * runOnUiThread and handlerLoad; an exception here skips the message, so the progress dialog
     * is not dismissed.
     */
    Thread load = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                listDetail = dataBase.getProductDetailByProductCode(productCat, pref.getCheckedRadioButtonName(mContext));
                // The raw asset list must sit in subCategories before the filter runs, because the
                // filter reads that field and its result then replaces it.
                subCategories = utility.readProductDataFromAssests(mContext, false);
                // listDetail must be loaded before filtering, because checkIfProductAvailable
                // scans it to drop sub-categories with no products.
                Collections.sort(listDetail, PRIORITY_COMP);

                subCategories = filterSubCategoryArrayOnCategoryCode(productCat);
                Collections.sort(subCategories, PRIORITY_COMP_SUBCAT);

                // The list always holds the "All" entry, so more than 2 entries means at least two
                // real sub-categories. With one or none, the picker, overlay and spinner are
                // hidden. Views are touched on the UI thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (subCategories.size() > 2) {
                            subCAdapter = new SubCategoryListAdapter(mContext, subCategories);
                            subCatList.setAdapter(subCAdapter);
                            subCatList.setVisibility(View.VISIBLE);
                            transLayer.setVisibility(View.VISIBLE);
                            spinCustomlayer.setVisibility(View.VISIBLE);
                        } else {
                            subCatList.setVisibility(View.GONE);
                            transLayer.setVisibility(View.GONE);
                            spinCustomlayer.setVisibility(View.GONE);
                        }
                    }
                });
                // Hands control to handlerLoad, which handles the message on the main thread and
                // fills the grid.
                Message message = handlerLoad.obtainMessage();
                handlerLoad.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    });

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so it is
     * bound to the main thread's looper and may touch views.
     */
    private final Handler handlerLoad = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Binds the loaded product list to the grid.
                adapter = new ProductListCustomAdapter(mContext, listDetail, productCat);
                productGridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Applies the same more-than-two rule as the load thread, with the same views, to
                // the sub-category picker.
                if (subCategories.size() > 2) {
                    subCAdapter = new SubCategoryListAdapter(mContext, subCategories);
                    subCatList.setAdapter(subCAdapter);
                    subCatList.setVisibility(View.VISIBLE);
                    transLayer.setVisibility(View.VISIBLE);
                    spinCustomlayer.setVisibility(View.VISIBLE);
                } else {
                    subCatList.setVisibility(View.GONE);
                    transLayer.setVisibility(View.GONE);
                    spinCustomlayer.setVisibility(View.GONE);
                }
                // Closes the dialog shown in initView once the grid is filled.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    int counter;

    /**
     * Builds the picker list. Entry 0 is a new "All" item with a localized label, and each later
     * entry comes from the raw list in order. An entry is kept only if its category code matches
     * and its language code matches the current language, both ignoring case, and at least one
     * loaded product uses its code. It also needs a non-empty label or description. For example,
     * three matching sub-categories, one with no products, give a list of size 3, which is enough
     * to show the picker. An exception returns null.
     */
    private List<SubCategory> filterSubCategoryArrayOnCategoryCode(String ownCreateProductCategoryCode) {
        int i = 0;
        ArrayList<SubCategory> subCategories2 = new ArrayList<SubCategory>();
        SubCategory stal = new ProductLangUpdateBean().getSubCategory();
        stal.setLabelText(utility.getString(Constant.SELECT_PRODUCT_CATEGORY_ALL, pref.getCheckedRadioButtonName(mContext)));
        subCategories2.add(stal);
        SubCategory subCategory;
        try {
            for (; i < subCategories.size(); i++) {
                subCategory = subCategories.get(i);
                if (ownCreateProductCategoryCode.equalsIgnoreCase(subCategory.getCategoryCode())
                        && pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(subCategory.getLangCode())) {
                    if (checkIfProductAvailable(subCategory.getCode()) != false) {
                        if (!subCategory.getLabelText().equals("") || !subCategory.getDescription1().equals("")) {
                            subCategories2.add(subCategory);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return subCategories2;
    }

    /**
     * Linear, case-insensitive scan of listDetail for a product with this sub-category code; stops
     * at the first match, returns false for an empty list, and skips items that throw.
     */
    private boolean checkIfProductAvailable(final String productSubCode) {
        boolean available = false;
        for (int i = 0; i < listDetail.size(); i++) {
            try {
                available = listDetail.get(i).getProductSubCat().equalsIgnoreCase(productSubCode);
                if (available) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    /**
     * Builds and shows the dialog that asks for a project name. Its message is the selected
     * product's field text in the current language, for the four language codes checked, and stays
     * empty for any other language. The keyboard is raised on the name field when the dialog
     * opens.
     */
    private void showAlertForProjectName(final int position, final String bookName, final ProductListDetailBean selectedProjectDetailBean) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_layout);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            final Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
            final Button noButton = (Button) dialog.findViewById(R.id.noButton);
            final TextView title = (TextView) dialog.findViewById(R.id.title);
            final ScrollView scrl = (ScrollView) dialog.findViewById(R.id.scrl);
            title.setVisibility(View.VISIBLE);
            final TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
            dialogMessage.setPadding(3, 0, 3, 0);
            final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
            utility.isRemoveEmoji(editTextProjectName, 1);
            
            // On each keyboard show or hide, scrolls the dialog to the bottom now and once more
            // after the pending layout pass, so the name field and buttons stay visible once the
            // window resizes.
            KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
                @Override
                public void onToggleSoftKeyboard(boolean isVisible) {
                    scrl.fullScroll(View.FOCUS_DOWN);
                    scrl.post(new Runnable() {

                        @Override
                        public void run() {
                            scrl.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    Log.d("keyboard", "keyboard visible: " + isVisible);
                }
            });
            

            title.setText(utility.getString(Constant.Select_product_size_alert_message, pref.getCheckedRadioButtonName(mContext)));
            String strText2 = "";
            if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
                strText2 = selectedProjectDetailBean.getEN_FieldText();
            } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
                strText2 = selectedProjectDetailBean.getDE_FieldText();
            } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
                strText2 = selectedProjectDetailBean.getJA_FieldText();
            } else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
                strText2 = selectedProjectDetailBean.getZH_TW_FieldText();
            }
            try {
                // Swaps "\n" for the platform line separator; formatting with "%s" returns the
                // same text.
                strText2 = strText2.replace("\n", System.getProperty("line.separator"));
                String format = "%s";
                strText2 = String.format(format, strText2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialogMessage.setText(strText2);
            editTextProjectName.setHint(utility.getString(Constant.Select_product_size_alert_textfield, pref.getCheckedRadioButtonName(mContext)));
            yesButton.setText(utility.getString(Constant.Select_product_size_alert_buttonsave, pref.getCheckedRadioButtonName(mContext)));
            noButton.setText(utility.getString(Constant.Select_product_size_alert_buttoncancel, pref.getCheckedRadioButtonName(mContext)));

            // Focuses the name field and asks for the keyboard at once.
            editTextProjectName.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_IMPLICIT);

            // Trims the name, turns inner newlines into spaces and checks it with
            // checkForNameAvailabilityinOredered before starting the project. An empty name opens
            // an information dialog, and a name that fails the check shows a toast; in both cases
            // this dialog stays open.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
                    try {
                        String projectName = editTextProjectName.getText().toString().trim();
                        if ((projectName.length() != 0) && (projectName != null)) {
                            projectName = projectName.replace("\n", " ");
                            if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
                                hideKeyboard(editTextProjectName);
                                pref.saveProjectName(projectName);

                                // position indexes listDetail, the same list that backs the grid
                                // adapter, so this is the bean the user tapped.
                                ProductListDetailBean detailBean = (ProductListDetailBean) listDetail.get(position);
                                globalState.setProductListDetailBean(detailBean);

                                // Chooses the flow mode stored in GlobalState: books and calendars
                                // use CREATE_PROJECT, mugs use MUG, and puzzles, canvases,
                                // pillows, mousepads, single cards and masked pages use CANVAS.
                                // The book names here are compared case-sensitively.
                                if (globalState.getProductListDetailBean().getPreview().equals("PHOTOBOOK")
                                        || globalState.getProductListDetailBean().getPreview().equals("SOFTBOOK-")
                                        || globalState.getProductListDetailBean().getPreview().equals("ALBUMBOOK")
                                        || globalState.getProductListDetailBean().getPreview().equals("SOFTBOOK")
                                        || Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
                                    globalState.setFROM(Constant.CREATE_PROJECT);
                                } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MUG")) {
                                    globalState.setFROM(Constant.MUG);
                                } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PUZZLE")
                                        || Constant.ALLCANVAS.contains(globalState.getProductListDetailBean().getPreview())
                                        || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PILLOW")
                                        || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MOUSEPAD")
                                        || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")
                                        || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MASKEDPAGE")) {

                                    globalState.setFROM(Constant.CANVAS);
                                }
                                // Clears the previous project's backgrounds, signature files, crop
                                // and postcard data, gallery and front and back covers, so the
                                // next screen starts empty.
                                globalState.setBgImages(null);
                                pref.saveBookName(bookName);
                                pref.saveLAYOUT_GROUP_CODE(detailBean.getLayoutGroupCode());
                                pref.saveProductCode(detailBean.getProductCode());
                                utility.deleteImageBitmap(ProductDetailActivity.this, Constant.SIGNATURES, Constant.SIGNATURES);
                                utility.deleteFiles(Constant.SIGNATURES);
                                globalState.setCropImagePojo(null);
                                globalState.setGcPostCardPojo(null);
                                globalState.get_galleryList().clear();
                                globalState.set_galleryList(new ArrayList<>());
                                globalState.getCoverItemList().clear();
                                globalState.getBackCoverItemList().clear();
                                globalState.setCoverItemList(new ArrayList<>());
                                globalState.setBackCoverItemList(new ArrayList<>());
                                // Calendars go to the calendar start screen, and every other
                                // product goes to photo selection; the dialog is dismissed after
                                // the new screen is started.
                                if(Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())){
                                	Intent intent = new Intent(ProductDetailActivity.this, CalendarStartScreen.class);
                                	startActivity(intent);
                                }else {
                                	Intent intent = new Intent(ProductDetailActivity.this, PhotoSelectionActivity.class);
                                	startActivity(intent);
                                }
                                dialog.dismiss();
                            } else {
                                Toast.makeText(
                                        mContext,
                                        utility.getString(Constant.Project_with_same_name_already_exist,
                                                pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            hideKeyboard(editTextProjectName);
                            showAlertDialogToEnterProjectName(utility.getString(Constant.Preview_popup_save_message,
                                    pref.getCheckedRadioButtonName(mContext)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard using the given field's window token; an exception is caught and printed.
     */
    private void hideKeyboard(EditText checkEditText) {
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(checkEditText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a cancelable message dialog with only a localized OK button, which closes it.
     */
    public void showAlertDialogToEnterProjectName(String message) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            final TextView ok = (TextView) dialog.findViewById(R.id.ok);
            final TextView msg = (TextView) dialog.findViewById(R.id.msg);
            msg.setText(message);
            cancel.setVisibility(View.GONE);
            ok.setText(utility.getString(Constant.Select_product_allert_ok, pref.getCheckedRadioButtonName(mContext)));

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to add header
    public void headerInit() {
        // Binds the back, next and help buttons to this activity's onClick and sets the localized
        // title; a failure to load the help icon data is caught separately, so the title is still
        // set.
        try {
            ImageView backBt = (ImageView) findViewById(R.id.back_bt);
            ImageView nextBt = (ImageView) findViewById(R.id.next_bt);
            
            TextView name = (TextView) findViewById(R.id.header_titel);
            ImageView dodoImage = (ImageView) findViewById(R.id.dodoImage);

            backBt.setOnClickListener(this);
            nextBt.setOnClickListener(this);
            dodoImage.setOnClickListener(this);

            name.setText(utility.getString(Constant.SELECT_PRODUCT_SIZE_TOP_NAVIGATION_MIDDLE,
                    pref.getCheckedRadioButtonName(ProductDetailActivity.this)));

            try {
                utility.readHelpScreenData("select_size", dodoImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Comparator to sort sub-categories by label text
     */
    public static Comparator<SubCategory> NAME = new Comparator<SubCategory>() {
        // Compares labels ignoring case; a null label in s1 throws.
        public int compare(SubCategory s1, SubCategory s2) {
            return s1.getLabelText().compareToIgnoreCase(s2.getLabelText());
        }
    };

    /*
     * Comparator to sort the list according to priority of product
     */
    public static Comparator<ProductListDetailBean> PRIORITY_COMP = new Comparator<ProductListDetailBean>() {
        // Orders products by numeric priority, so "2" comes before "10", unlike a string compare.
        // A non-numeric priority makes the pair compare as equal.
        public int compare(ProductListDetailBean s1, ProductListDetailBean s2) {
            try {
                if (Integer.parseInt(s1.getProduct_priority()) < Integer.parseInt(s2.getProduct_priority())) {
                    return -1;
                } else if (Integer.parseInt(s1.getProduct_priority()) > Integer.parseInt(s2.getProduct_priority())) {
                    return 1;
                } else
                    return 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0;
        }
    };

    /*
     * Comparator to sort the list according to priority of sub-category
     */
    public static Comparator<SubCategory> PRIORITY_COMP_SUBCAT = new Comparator<SubCategory>() {
        // Returns 0 when s2's priority is null. A null or non-numeric priority in s1 makes
        // Integer.parseInt throw NumberFormatException, which is caught and also gives 0.
        public int compare(SubCategory s1, SubCategory s2) {
            if (s2.getPriority() != null) {
                try {
                    if (Integer.parseInt(s1.getPriority()) < Integer.parseInt(s2.getPriority())) {
                        return -1;
                    } else if (Integer.parseInt(s1.getPriority()) > Integer.parseInt(s2.getPriority())) {
                        return 1;
                    } else
                        return 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
    };

    @Override
    public void onClick(View v) {
        // Plays the click animation on every tapped header view. Back finishes the screen, and the
        // help icon opens the help screen for "select_size"; any other id, including the next
        // button, does nothing.
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
        switch (v.getId()) {
        case R.id.back_bt:
            super.finish();
            break;
        case R.id.dodoImage:
            Intent intent1 = new Intent(mContext, HelpScreen_Activity.class);
            intent1.putExtra("screen", "select_size");
            intent1.putExtra("from", "dodo");
            mContext.startActivity(intent1);
            break;
        default:
            break;
        }
    }

    /**
     * Adapter for the sub-category picker; row 0 is the "All" entry and has no icon or
     * description.
     */
    public class SubCategoryListAdapter extends BaseAdapter {
        List<SubCategory> subCategorieslist;

        public SubCategoryListAdapter(Context ctx, List<SubCategory> product_list) {
            this.subCategorieslist = product_list;
        }

        @Override
        public int getCount() {
            // Size of the filtered list, including the "All" entry.
            return subCategorieslist.size();
        }

        @Override
        public Object getItem(int position) {
            return subCategorieslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubCategory subCategory;
            // A new row is inflated on every call, so convertView is never reused.
            convertView = getLayoutInflater().inflate(R.layout.spinner_custom, parent, false);
            final TextView productTitleTxt = (TextView) convertView.findViewById(R.id.productTitleTxt);
            final TextView productDescTxt = (TextView) convertView.findViewById(R.id.productDescTxt);
            final ImageView productIcon = (ImageView) convertView.findViewById(R.id.productIcon);
            if(position == 0){
            	// Only the "All" row gets the fixed height derived from the display.
            	convertView.getLayoutParams().height = (int) cellHightInPercent;
            }
            try {
                subCategory = subCategorieslist.get(position);
                productTitleTxt.setText(subCategorieslist.get(position).getLabelText().trim());
                // A description is set only when it is non-empty.
                if (!TextUtils.isEmpty(subCategorieslist.get(position).getDescription1())) {
                    productDescTxt.setText(subCategorieslist.get(position).getDescription1().trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String uri = null;
            subCategory = subCategorieslist.get(position);
            if (position == 0) {
                // The "All" row hides its description and loads no icon.
                productDescTxt.setVisibility(View.GONE);
            } else {

                InputStream inputStream = null;
                try {
                    // Checks for a downloaded icon by opening and then closing a stream on it; for
                    // code "AB1" it tries the file "AB1_SI.PNG" in PATH_IMAGES. If that file
                    // cannot be opened, it falls back to a drawable named "ab1_si", looked up by
                    // getIdentifier, which returns 0 when no resource has that name.
                    String name = subCategory.getCode() + "_SI.PNG";
                    uri = PATH_IMAGES + name;

                    inputStream = new FileInputStream(new File(uri));
                    inputStream.close();

                } catch (Exception e) {
                    uri = null;
                }
                if (uri != null) {
                    uri = "file:///" + uri;
                } else {
                    String name = (subCategory.getCode()+"_si").toLowerCase();
                    uri = "drawable://"
                            + mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
                }
                // Loads the chosen icon asynchronously; the start and failure callbacks only print
                // the URI.
                mImageLoader.displayImage(uri, productIcon, null, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						System.out.println("imageUri "+imageUri);
					
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						System.out.println("imageUri "+imageUri);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Scales the icon to a fixed height of 150 pixels while keeping its aspect
						// ratio; a 300×200 bitmap gives a width of 300/200×150 = 225.
						try{
						float height = loadedImage.getHeight();
						float oldWidth = loadedImage.getWidth();
						float newWidth = ((oldWidth/height)*150);

						productIcon.getLayoutParams().height = (int) 150.0f;
						productIcon.getLayoutParams().width = (int) newWidth;
						}catch(Exception e){
							e.printStackTrace();
						}

					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
					}
				});
            }

            return convertView;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final int currentOrientation = getResources().getConfiguration().orientation;
        int position = productGridView.getFirstVisiblePosition();
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            productGridView.setNumColumns(3);
            adapter.isDeviceOrientationChange(false, 0);
        } else {
            Log.v("TAG", "Portrait !!!");
            adapter.isDeviceOrientationChange(true, 0);
            productGridView.setNumColumns(2);
        }
        productGridView.setSelection(position);
        adapter.notifyDataSetChanged();
    }
}
