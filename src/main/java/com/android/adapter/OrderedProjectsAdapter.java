/*
 * Binds order and project records to list rows and drives the upload pause, restart and cancel
 * flow for orders. For each row, getView picks the icons, texts and image size from listType (the
 * localized my-orders or my-projects label), the edit-mode flag isClicked, the project status and
 * the upload-master record in the local database. Renaming goes through the shared static pair
 * updatedPostion/updatedString, which updateProjectNameFromAdapter hands to the host activity.
 * Cancelling a project starts a server round trip: callUploadChange sends CHANGE_UPLOAD_STATUS,
 * onSucess passes the reply to changeUploadStatus, which opens dialogs. Their choices send
 * ORDER_STATUS_CHANGE with a code kept in orderStatus, and OrderStatusChange(String) then updates
 * the database, the upload preferences and PhotoUploadService.
 */
package com.android.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.CustomViews.CustomDialog;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.OrderedProjectsBean;
import com.android.interFace.IDialogListener;
import com.android.interFace.ProjectNameChangeListener;
import com.zenbetec.eu.OrderedProjectActivity;
import com.zenbetec.eu.PhotoUploadService;
import com.zenbetec.eu.R;
import com.zenbetec.eu.SelectProductTypeScreen_Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IDialogListener so that openDialog can pass this adapter to CustomDialog and receive
 * confirmations in onYesPress(String, boolean). Implements INetworkListener so that the
 * NetworkRequest calls in callUploadChange and OrderStatusChange report back through
 * onProcessStart, onSucess and onFailure.
 */
public class OrderedProjectsAdapter extends BaseAdapter implements
        IDialogListener, INetworkListener {
    /**
     * Both activity and context hold the same object passed to the constructor. Code below casts
     * context to OrderedProjectActivity when the list becomes empty, so the host must be that
     * activity for that path to work.
     */
    private Activity activity;
    private LayoutInflater layoutInflater;
    private List<OrderedProjectsBean> productList;
    /**
     * Edit mode, set only through refereshEditOptionResult. It decides whether delete and cancel
     * icons appear, whether titles can be edited, and whether a tap on a row opens it or marks it
     * for renaming.
     */
    private boolean isClicked = false;
    /**
     * Static, so the value is shared by every instance of this adapter and outlives any one of
     * them. -1 means no row is waiting for a rename; otherwise it is the list index whose title
     * text is tracked in updatedString.
     */
    private static int updatedPostion = -1;
    /**
     * Latest text typed into the title of row updatedPostion. An empty string means there is
     * nothing to save, and updateProjectNameFromAdapter skips the callback in that case.
     */
    private static String updatedString = "";
    /**
     * Taken by casting the constructor's context, so the host activity must implement
     * ProjectNameChangeListener. It receives row taps (onListItemClick) and finished renames
     * (updateProjectName).
     */
    private ProjectNameChangeListener projectNameChangeListener;
    /**
     * Compared with the localized SIDEMENU_BUTTON_MYORDERS and SIDEMENU_BUTTON_MYPROJECTS strings
     * for the current language. It must therefore hold the label text, not a key; any other value
     * is treated as the projects view.
     */
    private String listType;
    /**
     * Rebound to the row being drawn on every getView call. Listeners that run later read
     * productList.get(position) or itemClickedPosition instead, because by then this field points
     * at whichever row was bound last.
     */
    private OrderedProjectsBean orderedProjectsBean = null;
    private DataBaseHandler dataBase;
    private ImageLoader mImageLoader;
    private DisplayImageOptions displayOptions;
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Screen size in pixels, read once in the constructor. It is not updated if the display
     * changes while the adapter exists.
     */
    private float mWindowWidth;
    private float mWindowHeight;
    private PreferencesUtil pref;
    private Constant constant;
    /**
     * Not cancellable by back or outside touch. It is shown in onProcessStart and cancelled in
     * onSucess and the onFailure overloads.
     */
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Order number sent by callUploadChange. The buttons of openAlertWithThreeOption reuse it for
     * ORDER_STATUS_CHANGE, so it always refers to the last cancel request started.
     */
    private String orderid;
    /**
     * Only one pulse timer is kept. Binding the current-order row cancels the old task and timer
     * before creating new ones, so repeated rebinds do not pile up timers.
     */
    private TimerTask mTimerTask = null;
    private Timer mTimer = null;
    /**
     * Pulse state shared by the timer callbacks. countTimer walks between 0 and 256 and incDec
     * tells the direction: true counts up, false counts down.
     */
    private int countTimer = 0;
    private boolean incDec = true;
    private float fillheight = 0;
    private float fillwidth = 0;
    /**
     * True while an upload dialog is open or a cancel request is in flight. The row touch handler
     * still lets ACTION_UP through while it is set. openDialog, the dialog buttons and the
     * onFailure overloads clear it.
     */
    private boolean isDialogOpen = false;
    /**
     * Row index captured when the cancel icon is tapped. changeUploadStatus, OrderStatusChange and
     * onYesPress all read productList at this index, so the list must not be reordered while a
     * request is pending.
     */
    private int itemClickedPosition;
    /**
     * Code of the last ORDER_STATUS_CHANGE sent: "PH", "RJ" or "PR". The dialog buttons set it
     * before sending, and onSucess hands it back to OrderStatusChange(String) to choose what to
     * apply.
     */
    private String orderStatus = "";
    /**
     * Time in milliseconds of the most recent ACTION_DOWN on any row. The following ACTION_UP
     * measures the press length against it.
     */
    long then = 0;
    private Utility utility;

    /**
     * The context must be an Activity that implements ProjectNameChangeListener, because it is
     * cast to both. Any exception is printed, and the fields assigned after the failing step stay
     * at their defaults.
     */
    public OrderedProjectsAdapter(Context activity, List<OrderedProjectsBean> productList, String listType) {
        try {
            // The static rename state is reset here because it survives from any earlier adapter
            // instance. Otherwise a stale position could be flushed to the new list.
            updatedPostion = -1;
            updatedString = "";
            ((Activity) activity).getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            mWindowWidth = metrics.widthPixels;
            mWindowHeight = metrics.heightPixels;
            // The row image box is one sixth of the screen height. For example, a 1080 x 1920
            // screen gives fillheight 320 and fillwidth 360. The image sizing in getView works
            // from fillheight.
            fillheight = (mWindowHeight / 6);
            fillwidth = (mWindowWidth / 3);
            this.activity = (Activity) activity;
            this.context = activity;
            constant = new Constant();
            this.productList = productList;
            isClicked = false;
            pref = new PreferencesUtil(this.activity);
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // The handler is a single shared instance built from the application context, not the
            // activity. It is also registered with DatabaseManager.
            dataBase = DataBaseHandler.getInstance(this.activity
                    .getApplicationContext());
            DatabaseManager.initializeInstance(dataBase);
            this.utility = Utility.getInstance(context);

            this.listType = listType;
            this.projectNameChangeListener = (ProjectNameChangeListener) activity;

            mImageLoader = ImageLoader.getInstance();
            // Both image caches are emptied on each construction. Cover thumbnails are then
            // decoded again from their files instead of coming from cache.
            mImageLoader.clearDiskCache();
            mImageLoader.clearMemoryCache();
            try {
                // Only the placeholder and failure images differ between the two themes. If the
                // theme is neither, displayOptions stays null.
                if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
                    displayOptions = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.plane_zenbetec)
                            .showImageForEmptyUri(R.drawable.ic_empty)
                            .showImageOnFail(R.drawable.plane_zenbetec)
                            .cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.ARGB_8888).build();
                } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                    displayOptions = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.plane_memoprint)
                            .showImageForEmptyUri(R.drawable.ic_empty)
                            .showImageOnFail(R.drawable.plane_memoprint)
                            .cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.ARGB_8888).build();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly. Deletions made in the row dialog change the caller's
        // list as well.
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    /**
     * Only stores the label; it does not refresh the rows. Call notifyDataSetChanged afterwards to
     * see the change.
     */
    public void setListType(String listType) {
        this.listType = listType;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        try {
            // A new view is inflated only when there is nothing to recycle. The views are then
            // cached in a ViewHolder, and the title gets exactly one MyTextChangeListner for the
            // view's lifetime.
            if (convertView == null) {

                layoutInflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = layoutInflater.inflate(
                        R.layout.ordered_product_list_row, null);

                holder = new ViewHolder();
                holder.iv_inMyCart = (ImageView) convertView
                        .findViewById(R.id.iv_inMyCart);
                holder.iv_deleteProject = (ImageView) convertView.findViewById(R.id.iv_deleteProject);
                holder.iv_green_circle_btn = (ImageView) convertView.findViewById(R.id.iv_green_circle_btn);
                holder.ll_deleteProject = (LinearLayout) convertView.findViewById(R.id.ll_green_circle_btn);
                holder.ll_deleteProject_dynamic = (LinearLayout) convertView.findViewById(R.id.ll_ordercheck);
                holder.iv_pause = (ImageView) convertView.findViewById(R.id.iv_pause);
                holder.ll_iv_pause = (LinearLayout) convertView.findViewById(R.id.ll_iv_pause);
                holder.iv_cancel_upload = (ImageView) convertView.findViewById(R.id.iv_cancel_upload);
                holder.ll_iv_cancel_ordered = (LinearLayout) convertView.findViewById(R.id.ll_iv_cacel);
                holder.iv_deleteProject_dynamic = (ImageView) convertView.findViewById(R.id.iv_ordercheck);
                holder._titelTextView = (EditText) convertView
                        .findViewById(R.id.txt_product_titel);
                utility.isRemoveEmoji(holder._titelTextView, 0);
                holder._titelTextView.setTag(position);
                // The watcher is created once per inflated view. It reads the row from the title's
                // tag on each change, so it follows the view as it is recycled to other rows.
                holder._titelTextView.addTextChangedListener(new MyTextChangeListner(holder._titelTextView));
                holder.logoView = (ImageView) convertView
                        .findViewById(R.id.img_product);
                holder.top_layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);
                holder.txt_product_dis = (TextView) convertView
                        .findViewById(R.id.txt_product_dis);
                holder.delete_project = (ImageView) convertView
                        .findViewById(R.id.delete_project);
                holder.cancel_project = (ImageView) convertView
                        .findViewById(R.id.cancel_project);
                holder.froward_arrow = (LinearLayout) convertView
                        .findViewById(R.id.froward_arrow);
                holder.txt_book_type = (TextView) convertView
                        .findViewById(R.id.txt_book_type);
                holder.imageLayout = (RelativeLayout) convertView
                        .findViewById(R.id.imageLayoutOrder);
                holder.rLBG = (RelativeLayout) convertView.findViewById(R.id.imageLayoutOrderddd);
                holder.forward_icon = (ImageView) convertView
                        .findViewById(R.id.forward_icon);
                holder.layoutEdit = (LinearLayout) convertView
                        .findViewById(R.id.text_layout);
                holder.tv_noofaddress = (TextView) convertView.findViewById(R.id.tv_noofaddress);
                holder.tv_remainingDays = (TextView) convertView.findViewById(R.id.tv_remainingDays);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // Tags are refreshed on every bind because the view may now show a different row. The
            // text watcher and the touch handler read the position from the title's tag.
            holder._titelTextView.setTag(position);
            holder.layoutEdit.setTag(holder._titelTextView);
            holder.imageLayout.setTag(position);
            holder.logoView.setTag(holder.imageLayout);
            orderedProjectsBean = (OrderedProjectsBean) productList
                    .get(position);

            // A row counts as current when its order code equals the one saved in preferences.
            // OrderStatusChange and onYesPress set or clear that value, and the result drives the
            // upload icons and the pulse timer below.
            String oCode = orderedProjectsBean.getP_orderCode();
            if (oCode != null && pref.getOrderCode().equalsIgnoreCase(oCode))
                orderedProjectsBean.setCurrent(true);
            else
                orderedProjectsBean.setCurrent(false);


            // Status "0" shows the in-cart marker. The same status also keeps the title locked and
            // the delete icon hidden in edit mode.
            if (orderedProjectsBean.getProjectStatus()
                    .equalsIgnoreCase("0"))
                holder.iv_inMyCart.setVisibility(View.VISIBLE);
            else
                holder.iv_inMyCart.setVisibility(View.INVISIBLE);

            try {
                // The image box height is fixed at fillheight for every row, whatever the product.
                // The image inside is sized later, when it has loaded.
                holder.rLBG.getLayoutParams().height = (int) fillheight;
                holder.rLBG.requestLayout();

            } catch (Exception e) {
                e.printStackTrace();
            }


            // CARD-SINGLE rows that are not status "2" show the address count in place of the
            // description. The count comes from getQuantity, formatted into the localized
            // template; a value that is not a number throws into the outer catch.
            if (orderedProjectsBean
                    .getProductPreview()
                    .equalsIgnoreCase("CARD-SINGLE")
                    && !productList.get(position).getProjectStatus().equalsIgnoreCase("2")) {

                holder.tv_noofaddress.setText(String.format(utility.getString(constant.pc_cartscreen_address_count, pref.getCheckedRadioButtonName(activity)), Integer.parseInt(orderedProjectsBean.getQuantity())));
                holder.tv_noofaddress.setVisibility(View.VISIBLE);
                holder.txt_product_dis.setVisibility(View.GONE);
            } else {
                holder.tv_noofaddress.setVisibility(View.GONE);
                holder.txt_product_dis.setVisibility(View.VISIBLE);
            }
            // The handler returns true for every event, so it consumes the whole gesture on
            // top_layout. ACTION_DOWN records the time, and only an ACTION_UP within 10000 ms of
            // it does anything. For example, a tap released after 300 ms outside edit mode calls
            // onListItemClick(true, position), while a release after 12 s does nothing.
            holder.top_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //finger is on screen
                        then = System.currentTimeMillis();
                        return true;
                    } else if ((Long.valueOf(System.currentTimeMillis()) - then <= 10000 || isClicked || isDialogOpen == true)
                            && event.getAction() == MotionEvent.ACTION_UP) {

                        // In edit mode only status "1" rows can be renamed. The tap enables and
                        // focuses the title and makes this row the rename target, and
                        // MyTextChangeListner then starts recording typed text.
                        if (Long.valueOf(System.currentTimeMillis()) - then < 10000 && isClicked && productList.get(position).getProjectStatus().equalsIgnoreCase("1")) {
                            holder._titelTextView.requestFocus();
                            holder._titelTextView.setEnabled(true);
                            updatedPostion = Integer.parseInt(holder._titelTextView.getTag().toString());
                            return true;
                        } else if (Long.valueOf(System.currentTimeMillis()) - then < 10000 && !isClicked) {
                            projectNameChangeListener.onListItemClick(true, position);
                            return true;
                        }

                    }
                    return true;
                }
            });

            // In edit mode, status "0" rows stay locked with no delete icon. Other rows get an
            // editable title and a delete icon. The forward arrow is hidden in both cases.
            if (isClicked) {
                if (listType.equals(utility.getString(constant.SIDEMENU_BUTTON_MYORDERS, pref.getCheckedRadioButtonName(activity)))) {
                    holder._titelTextView.setFocusable(false);
                    holder._titelTextView.setEnabled(false);
                } else {
                    holder._titelTextView.setEnabled(false);
                    holder._titelTextView.setFocusableInTouchMode(false);
                }
                if (orderedProjectsBean.getProjectStatus().equalsIgnoreCase("0")) {
                    holder.delete_project.setVisibility(View.GONE);
                    holder.cancel_project.setVisibility(View.GONE);
                    holder._titelTextView.setFocusable(false);
                    holder._titelTextView.setEnabled(false);
                } else {
                    holder.delete_project.setVisibility(View.VISIBLE);
                    holder.cancel_project.setVisibility(View.GONE);
                    holder._titelTextView.setFocusable(true);
                    holder._titelTextView.setEnabled(true);
                }

                holder.forward_icon.setVisibility(View.INVISIBLE);
            } else {
                // Outside edit mode every row shows the forward arrow, and its title cannot be
                // focused or edited.
                holder.delete_project.setVisibility(View.GONE);
                holder.cancel_project.setVisibility(View.GONE);
                holder.forward_icon.setVisibility(View.VISIBLE);
                holder._titelTextView.setFocusable(false);
                holder._titelTextView.setEnabled(false);
            }
            holder._titelTextView
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Focusing a title in edit mode on the projects list also marks that
                            // row as the rename target. This covers focus that does not come
                            // through the touch handler.
                            if (isClicked) {
                                if (listType
                                        .equals(utility.getString(constant.SIDEMENU_BUTTON_MYPROJECTS, pref.getCheckedRadioButtonName(activity))) && hasFocus) {
                                    updatedPostion = position;
                                }
                            }

                        }
                    });

            if (isClicked && listType.equals(utility.getString(constant.SIDEMENU_BUTTON_MYPROJECTS, pref.getCheckedRadioButtonName(activity)))) {
                productList.get(position).getProjectStatus()
                        .equalsIgnoreCase("1");
            }

            // The frame behind the image depends on the preview type. Pillows, mousepads, mugs,
            // canvas and masked products get none, PRINT and POLAROID get their own frames,
            // calendars get none, and all other types get the hazy shadow.
            try {
                if (orderedProjectsBean.getProductPreview()
                        .equalsIgnoreCase("PILLOW")
                        || orderedProjectsBean.getProductPreview()
                        .equalsIgnoreCase("MOUSEPAD")
                        || Constant.ALLCANVAS.contains(orderedProjectsBean.getProductPreview())
                        || orderedProjectsBean.getProductPreview()
                        .equalsIgnoreCase("MUG")
                        || Constant.MASKED_PRODUCTS.contains(orderedProjectsBean.getProductPreview())) {

                    if (Build.VERSION.SDK_INT < 11) {
                        holder.imageLayout.setBackgroundDrawable(null);
                    } else {
                        holder.imageLayout.setBackground(null);
                    }
                } else if (orderedProjectsBean.getProductPreview()
                        .equalsIgnoreCase("PRINT")
                ) {
                    holder.imageLayout.setBackgroundResource(R.drawable.place_holder_new);
                } else if (orderedProjectsBean.getProductPreview()
                        .equalsIgnoreCase("POLAROID")
                ) {
                    holder.imageLayout.setBackgroundResource(R.drawable.shadow_polaroid);
                } else if (Constant.ALLCALENDAR.contains(orderedProjectsBean.getProductPreview())) {
                    holder.imageLayout.setBackground(null);
                } else {

                    holder.imageLayout.setBackgroundResource(R.drawable.shadow_hazy);
                }


                String imgIconUrl;
                // The cover thumbnail is read from a folder named after the project title under
                // the external storage root. Polaroid projects use a separate thumbnail file name;
                // comparisons of the preview type here ignore case.
                imgIconUrl = "/ZenbeTec-SK/" + orderedProjectsBean.getP_titel();
                String path = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + imgIconUrl + "/" + Constant.COVER_THUMBNAIL;
                if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("Polaroid")) {
                    path = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + imgIconUrl + "/" + Constant.COVER_THUMBNAIL_POLAROID;
                }

                // Loading runs asynchronously, so the row may be rebound before it finishes. The
                // completion callback therefore reads productList.get(position) instead of the
                // shared orderedProjectsBean field.
                mImageLoader.displayImage(path, holder.logoView,
                        displayOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri,
                                                         View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                final OrderedProjectsBean orderedProjectsBean = productList.get(position);

                                Float.valueOf(orderedProjectsBean
                                        .getProductHeight());
                                Float.valueOf(orderedProjectsBean
                                        .getProductWidth());

                                // The loaded bitmap's own size is the starting point for both the
                                // layout size and the aspect ratio.
                                float textLayoutHeight = loadedImage.getHeight();
                                float textLayoutWidth = loadedImage.getWidth();

                                float imageHeight = textLayoutHeight;
                                float imageWidth = textLayoutWidth;

                                boolean addToExtraHieght = false;
                                // PRINT ignores the bitmap's proportions and uses a fixed 52:46
                                // ratio. It also shrinks the inner image, through
                                // addToExtraHieght, so that the print frame shows around it.
                                if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("PRINT")) {
                                    addToExtraHieght = true;
                                    imageWidth = (float) 52;
                                    imageHeight = (float) 46;
                                }
                                // the scale type depends on the loaded bitmap's own proportions
                                if (textLayoutHeight >= textLayoutWidth && addToExtraHieght) {
                                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }

                                // A landscape shape gets a width of 90% of fillheight and a height
                                // that keeps the ratio. With fillheight 320 and the PRINT ratio
                                // 52:46, the width is 288 and the height is 288 * 46 / 52, about
                                // 254.
                                if (imageWidth > imageHeight) {
                                    textLayoutWidth = (float) ((fillheight * 90) / 100);
                                    textLayoutHeight = (textLayoutWidth * (imageHeight / imageWidth));
                                } else if (imageWidth < imageHeight) {
                                    float rataio = (imageWidth / imageHeight);

                                    if (orderedProjectsBean.getProductPreview().equalsIgnoreCase("Polaroid"))
                                        textLayoutHeight = ((float) ((fillheight * 75) / 100));
                                    else
                                        textLayoutHeight = ((float) ((fillheight * 90) / 100));

                                    textLayoutWidth = (textLayoutHeight * rataio);


                                } else if (imageWidth == imageHeight) {
                                    // A square shape is 90% of fillheight on both sides. For any
                                    // positive fillheight this is below fillheight, so the height
                                    // is always set equal to the width.
                                    textLayoutWidth = ((float) ((fillheight * 90) / 100));
                                    if (textLayoutWidth < fillheight) {
                                        textLayoutHeight = textLayoutWidth;
                                    }
                                }


                                holder.imageLayout.getLayoutParams().height = (int) textLayoutHeight;
                                holder.imageLayout.getLayoutParams().width = (int) textLayoutWidth;
                                // For PRINT the image fills only part of its frame. Continuing the
                                // 288 x 254 example, the image becomes about 240 wide (288 *
                                // 0.834) and 176 tall (254.77 * 0.6933333).
                                if (addToExtraHieght) {
                                    view.getLayoutParams().height = (int) ((textLayoutHeight * (float) 0.6933333));
                                    view.getLayoutParams().width = (int) ((textLayoutWidth * (float) 0.834));
                                } else {
                                    view.getLayoutParams().height = (int) textLayoutHeight;
                                    view.getLayoutParams().width = (int) textLayoutWidth;
                                }


                                try {
                                    // Canvas previews on versions below Android N turn once to 5
                                    // degrees around the Y axis over 500 ms. The animation does
                                    // not repeat.
                                    if (Constant.ALLCANVAS.contains(orderedProjectsBean.getProductPreview()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        ObjectAnimator all = ObjectAnimator.ofFloat(view, "rotationY", 0f, 5.0f);
                                        all.setDuration(500);
                                        all.setRepeatCount(0);
                                        all.start();
                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }


                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri,
                                                         View view, int current, int total) {

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();

            }


            try {


                // Orders view: the status icons come from whether the row is current, whether the
                // device can upload, and the order's upload-master record.
                if (listType.equals(utility.getString(constant.SIDEMENU_BUTTON_MYORDERS, pref.getCheckedRadioButtonName(activity)))) {

                    // The current order while uploading is possible shows only the green circle
                    // container. In edit mode it also shows the cancel icon.
                    if (orderedProjectsBean.isCurrent() && utility.isOnlineForUpload(activity)) {
                        holder.delete_project.setVisibility(View.GONE);
                        holder._titelTextView.setFocusable(false);
                        holder._titelTextView.setEnabled(false);
                        holder.ll_deleteProject.setVisibility(View.VISIBLE);
                        holder.ll_deleteProject_dynamic.setVisibility(View.GONE);
                        holder.iv_deleteProject_dynamic.setVisibility(View.GONE);
                        holder.iv_pause.setVisibility(View.GONE);
                        holder.ll_iv_pause.setVisibility(View.GONE);
                        if (isClicked) {
                            holder.cancel_project.setVisibility(View.VISIBLE);
                        } else {
                            holder.cancel_project.setVisibility(View.GONE);
                        }
                    } else if (orderedProjectsBean.isCurrent()) {
                        // The current order while the device cannot upload shows no status icon at
                        // all.
                        holder.ll_deleteProject.setVisibility(View.GONE);
                        holder.ll_deleteProject_dynamic.setVisibility(View.GONE);
                        holder.iv_deleteProject_dynamic.setVisibility(View.GONE);
                        holder.iv_pause.setVisibility(View.GONE);
                        holder.ll_iv_pause.setVisibility(View.GONE);
                    } else {
                        //	To check Order status if it is Ordered successfully
                        if (checkIsOrderDone(orderedProjectsBean.getP_orderCode()).equals("false")) {

                            // checkIsOrderDone returned "false", meaning an upload-master record
                            // exists and is not cancelled. The row then shows the circle, the
                            // order-check and the pause icons, and the cancel icon in edit mode.
                            holder.ll_deleteProject.setVisibility(View.VISIBLE);
                            holder.ll_deleteProject_dynamic.setVisibility(View.VISIBLE);
                            holder.iv_deleteProject_dynamic.setVisibility(View.VISIBLE);
                            holder.iv_pause.setVisibility(View.VISIBLE);
                            holder.ll_iv_pause.setVisibility(View.VISIBLE);
                            holder.delete_project.setVisibility(View.GONE);
                            holder.cancel_project.setVisibility(View.GONE);
                            holder._titelTextView.setFocusable(false);
                            holder._titelTextView.setEnabled(false);

                            if (isClicked) {
                                holder.cancel_project.setVisibility(View.VISIBLE);
                            } else {
                                holder.cancel_project.setVisibility(View.GONE);
                            }
                        } else if (checkIsOrderDone(orderedProjectsBean.getP_orderCode()).equals("Cancel")) {
                            //For cancel upload
                            holder.ll_deleteProject.setVisibility(View.GONE);
                            // A cancelled upload shows only the cancelled icon. The delete icon
                            // appears in edit mode so the order can be removed.
                            holder.ll_deleteProject_dynamic.setVisibility(View.GONE);
                            holder.iv_deleteProject_dynamic.setVisibility(View.GONE);
                            holder.iv_pause.setVisibility(View.GONE);
                            holder.ll_iv_pause.setVisibility(View.GONE);
                            holder.iv_cancel_upload.setVisibility(View.VISIBLE);
                            holder.ll_iv_cancel_ordered.setVisibility(View.VISIBLE);
                            holder.cancel_project.setVisibility(View.VISIBLE);
                            holder.cancel_project.setVisibility(View.GONE);
                            holder._titelTextView.setFocusable(false);
                            holder._titelTextView.setEnabled(false);
                            if (isClicked)
                                holder.delete_project.setVisibility(View.VISIBLE);
                            else {
                                holder.delete_project.setVisibility(View.GONE);
                            }
                        } else {
                            // No upload-master record ("true") shows only the order-check icon.
                            holder.ll_deleteProject.setVisibility(View.GONE);
                            holder.ll_deleteProject_dynamic.setVisibility(View.VISIBLE);
                            holder.iv_deleteProject_dynamic.setVisibility(View.VISIBLE);
                            holder.iv_pause.setVisibility(View.GONE);
                            holder.ll_iv_pause.setVisibility(View.GONE);
                        }
                    }
                    // Starts the colour pulse only for the current order while online. Any
                    // previous task and timer are cancelled first, so at most one timer drives the
                    // circle.
                    if (oCode != null && pref.getOrderCode().equalsIgnoreCase(oCode) && utility.isOnline(activity) == true) {
                        try {
                            if (mTimerTask != null) {
                                mTimerTask.cancel();
                            }
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            final Timer timer = new Timer();
                            mTimer = timer;
                            mTimerTask = new TimerTask() {

                                @Override
                                public void run() {
                                    // The task stops its own timer once the activity is finishing.
                                    // Otherwise it would keep posting colour changes to a view
                                    // that is going away.
                                    if (activity.isFinishing()) {
                                        timer.cancel();
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // pulses the green circle between green and white
                                            if (incDec) {
                                                // The timer fires every 10 ms. Red and blue step
                                                // from 0 to 255 and back while green stays at 255.
                                                // One full cycle is about 513 ticks, roughly 5.1
                                                // seconds. The background must be a GradientDrawable
                                                // for the cast to succeed.
                                                if (countTimer < 256) {
                                                    ((GradientDrawable) holder.iv_green_circle_btn.getBackground())
                                                            .setColor(Color.rgb(countTimer * 1, 255, countTimer * 1));
                                                    countTimer++;
                                                } else {
                                                    // On reaching 256 the direction flips and the
                                                    // counter steps back to 255. The value 256 is never
                                                    // passed to Color.rgb.
                                                    incDec = false;
                                                    countTimer--;
                                                }
                                            } else {
                                                if (countTimer != 0) {
                                                    ((GradientDrawable) holder.iv_green_circle_btn.getBackground())
                                                            .setColor(Color.rgb(countTimer * 1, 255, countTimer * 1));
                                                    countTimer--;
                                                } else
                                                    incDec = true;
                                            }
                                        }
                                    });
                                }
                            };

                            if (orderedProjectsBean.isCurrent())
                                timer.schedule(mTimerTask, 0, 10);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (oCode != null && pref.getOrderCode().equalsIgnoreCase(oCode) && utility.isOnline(activity) == false) {
                        try {
                            holder.ll_deleteProject_dynamic.setVisibility(View.GONE);
                            holder.iv_deleteProject_dynamic.setVisibility(View.GONE);
                            holder.iv_pause.setVisibility(View.GONE);
                            holder.ll_iv_pause.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String orderDate = utility
                            .getString(constant.Myorders_label_orderdate, pref.getCheckedRadioButtonName(activity));

                    // The order date is reformatted for the chosen language and shown after the
                    // localized order-date label.
                    String defaultDate = utility.convertOrderDateFormat(orderedProjectsBean.getOrderDate(), pref.getCheckedRadioButtonName(activity));

                    holder.txt_product_dis.setText(orderDate + " " + defaultDate);
                    final String totalPrice = orderedProjectsBean.getOrderTotal();
                    if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {

                        String orderTotal = "", tempOrderTotal = "";


                        try {
                            // String.format uses the default locale, which may write a decimal
                            // comma, so commas become points before parsing. For example "12.5"
                            // gives "12.50", then 12.5, then "12.5"; a total that is not a number
                            // leaves the empty string.
                            orderTotal = Double.parseDouble(String.format("%.2f", Float.valueOf(orderedProjectsBean.getOrderTotal())).replace(',', '.')) + "";

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tempOrderTotal = orderTotal;

                        holder.txt_book_type.setVisibility(View.GONE);
                    } else if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
                        String orderPrice = utility
                                .getString(constant.Myorders_label_ordertotal, pref.getCheckedRadioButtonName(activity));

                        String OrderPriceSuffix = utility
                                .getString(constant.Myorders_label_ordertotalsuffix, pref.getCheckedRadioButtonName(activity));

                        String orderTotal = "", tempOrderTotal = "";
                        try {
                            orderTotal = Double.parseDouble(String.format("%.2f", Float.valueOf(orderedProjectsBean.getOrderTotal())).replace(',', '.')) + "";

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tempOrderTotal = orderTotal;
                        holder.txt_book_type.setVisibility(View.GONE);
                    }


                    // In the orders view the title shows the localized order-number label followed
                    // by the cart id, not the project title.
                    String orderNr = utility.getString(constant.Myorders_label_ordernr, pref.getCheckedRadioButtonName(activity));
                    String orderCode = orderedProjectsBean.getCartid();
                    holder._titelTextView.setText(orderNr + " " + orderCode);
                } else {

                    // The product type label is chosen by the language code in preferences. A code
                    // that matches none of the four leaves the text as it was.
                    if (pref.getCheckedRadioButtonName(activity).equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                        holder.txt_book_type
                                .setText(orderedProjectsBean.getProductType_EN());
                    } else if (pref.getCheckedRadioButtonName(activity).equalsIgnoreCase(
                            constant.LANGUAGE_CODE_DETUCH)) {
                        holder.txt_book_type
                                .setText(orderedProjectsBean.getProductType_DE());
                    } else if (pref.getCheckedRadioButtonName(activity).equalsIgnoreCase(
                            constant.LANGUAGE_CODE_JAPENESE)) {
                        holder.txt_book_type
                                .setText(orderedProjectsBean.getProductType_JA());
                    } else if (pref.getCheckedRadioButtonName(activity).equalsIgnoreCase(
                            constant.LANGUAGE_CODE_CHINESE)) {
                        holder.txt_book_type
                                .setText(orderedProjectsBean.getProductType_ZH_TW());
                    }

                    // Outside edit mode, titles longer than 14 characters are cut and end with
                    // "...". For example "Birthday party album" shows as "Birthday party...". In
                    // edit mode the full title is shown so a rename starts from the real name.
                    if (!isClicked) {
                        if (orderedProjectsBean.getP_titel().length() > 14 && !isClicked) {
                            String pTitle = orderedProjectsBean.getP_titel().substring(0, 14) + "...";
                            holder._titelTextView.setText(pTitle);
                        } else {
                            holder._titelTextView.setText(orderedProjectsBean.getP_titel());
                        }
                    } else {
                        holder._titelTextView.setText(orderedProjectsBean.getP_titel());
                    }


                    // Both counts must parse as integers. Otherwise the outer catch skips the
                    // description text.
                    int noOfPages = Integer.parseInt(orderedProjectsBean.getNoOfPages());
                    int noOfPhotos = Integer.parseInt(orderedProjectsBean.getNoOfPhotos());

                    if (orderedProjectsBean.getProductPreview()
                            .equalsIgnoreCase("PRINT") || orderedProjectsBean.getProductPreview()
                            .equalsIgnoreCase("POLAROID")
                            ) {

                        // The localized template is split on its comma, and "%@" is removed from
                        // each half before the numbers are placed in front. For example, a
                        // template "%@ photos,%@ pages" with 12 photos and 3 pages gives "12
                        // photos, 3 pages".
                        String[] categories = utility
                                .getString(constant.Select_photos_mprint_info_label_photocount, pref.getCheckedRadioButtonName(activity)).split(",");
                        if (!orderedProjectsBean.getIsUpdate())
                            holder.txt_product_dis.setText(orderedProjectsBean.getNoOfPhotos()
                                    + categories[0].replace("%@", "") + ", " + String.valueOf(noOfPages) + categories[1].replace("%@", ""));
                        else
                            holder.txt_product_dis.setText(orderedProjectsBean.getNoOfPhotos()
                                    + categories[0].replace("%@", "") + ", " + String.valueOf(noOfPages) + categories[1].replace("%@", ""));

                    } else {
                        // Multi-page products show the photo count plus the title's background
                        // images from the database. For example, 20 photos, 2 backgrounds and 24
                        // pages show as the photo label, 22, the page label and 24. A single page
                        // or exactly one photo leaves the text empty.
                        if (noOfPages > 1
                                && noOfPhotos != 1) {
                            int photoCount = Integer.parseInt(orderedProjectsBean.getNoOfPhotos()) + dataBase.getBgImagesCount(orderedProjectsBean.getP_titel());
                            String datacount = utility.getString(constant.Order_info_label_photocount, pref.getCheckedRadioButtonName(context))
                                    + " " + photoCount + ", " + utility.getString(constant.Order_info_label_pagecount, pref.getCheckedRadioButtonName(context)) + " " + String.valueOf(noOfPages);
                            holder.txt_product_dis.setText(datacount);
                        } else {
                            holder.txt_product_dis.setText("");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pause icon only shows an information dialog. Its listener does nothing on any
            // button.
            holder.ll_iv_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog customDialog = new CustomDialog("0", activity, new IDialogListener() {
                        @Override
                        public void onYesPress() {

                        }

                        @Override
                        public void onNoPress() {

                        }

                        @Override
                        public void onYesPress(String access, boolean isUpdateReq) {

                        }
                    },
                            utility.getString(constant.myorders_uploadpaused_title, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.myorders_uploadpaused_message, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.myorders_uploadpaused_ok, pref.getCheckedRadioButtonName(activity)),
                            null,
                            false);
                    customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    customDialog.show();

                }
            });
            // The green circle shows an upload-in-progress notice. Its button reuses the dialog
            // type string "4".
            holder.ll_deleteProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog customDialog = new CustomDialog("4", activity, new IDialogListener() {
                        @Override
                        public void onYesPress() {

                        }

                        @Override
                        public void onNoPress() {

                        }

                        @Override
                        public void onYesPress(String access, boolean isUpdateReq) {

                        }
                    },
                            utility.getString(constant.Myorders_uploadinprogress_title, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.Myorders_uploadinprogress_message, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.Myorders_uploadinprogress_ok, pref.getCheckedRadioButtonName(activity)),
                            null,
                            false);
                    customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    customDialog.show();

                }
            });
            // The order-check icon shows an upload-finished notice, with dialog type "5".
            holder.ll_deleteProject_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog customDialog = new CustomDialog("5", activity, new IDialogListener() {
                        @Override
                        public void onYesPress() {

                        }

                        @Override
                        public void onNoPress() {

                        }

                        @Override
                        public void onYesPress(String access, boolean isUpdateReq) {

                        }
                    },
                            utility.getString(constant.Myorders_uploadfinished_title, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.Myorders_uploadfinished_message, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.Myorders_uploadfinished_ok, pref.getCheckedRadioButtonName(activity)),
                            null,
                            false);
                    customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    customDialog.show();

                }
            });
            // The cancelled icon shows an upload-cancelled notice. Like the others, it changes no
            // state.
            holder.ll_iv_cancel_ordered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog customDialog = new CustomDialog("0", activity, new IDialogListener() {
                        @Override
                        public void onYesPress() {

                        }

                        @Override
                        public void onNoPress() {

                        }

                        @Override
                        public void onYesPress(String access, boolean isUpdateReq) {

                        }
                    },
                            utility.getString(constant.myorders_uploadcanceled_title, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.myorders_uploadcanceled_message, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.myorders_uploadcanceled_ok, pref.getCheckedRadioButtonName(activity)),
                            null,
                            false);
                    customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    customDialog.show();

                }
            });
            // Asks for confirmation before deleting. The texts come from the orders or projects
            // strings, depending on listType.
            holder.delete_project.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    arg0.startAnimation(AnimationUtils.loadAnimation(
                            arg0.getContext(), R.anim.image_click));
                    try {
                        final Dialog dialog = new Dialog(activity,
                                R.style.newDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.custom_dailog);
                        dialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                        TextView cancel = (TextView) dialog
                                .findViewById(R.id.cancel);
                        TextView ok = (TextView) dialog.findViewById(R.id.ok);

                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView msg = (TextView) dialog.findViewById(R.id.msg);
                        title.setVisibility(View.VISIBLE);
                        if (listType.equals(utility.getString(constant.SIDEMENU_BUTTON_MYORDERS, pref.getCheckedRadioButtonName(activity)))) {
                            title.setText(utility.getString(constant.Myorders_deleteorder_title, pref.getCheckedRadioButtonName(activity)));
                            msg.setText(utility.getString(constant.Myorders_deleteorder_message, pref.getCheckedRadioButtonName(activity)));
                            cancel.setText(utility.getString(constant.Myorders_deleteorder_no, pref.getCheckedRadioButtonName(activity)));
                            ok.setText(utility.getString(constant.Myorders_deleteorder_yes, pref.getCheckedRadioButtonName(activity)));
                        } else {
                            title.setText(utility.getString(constant.Myprojects_deleteproject_title, pref.getCheckedRadioButtonName(activity)));
                            msg.setText(utility.getString(constant.Myprojects_deleteproject_message, pref.getCheckedRadioButtonName(activity)));
                            cancel.setText(utility.getString(constant.Myprojects_deleteproject_no, pref.getCheckedRadioButtonName(activity)));
                            ok.setText(utility.getString(constant.Myprojects_deleteproject_yes, pref.getCheckedRadioButtonName(activity)));
                        }
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();

                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // The order row and the project row are removed by title (plus
                                // listType, or the product code) before the item leaves the list.
                                // Both lookups read productList at position, so removing the item
                                // first would make them act on another row.
                                dataBase.deleteFromOrderedTableMyProject(
                                        productList.get(position).getP_titel(),
                                        listType);
                                dataBase.deleteFromProjectTableMyProject(
                                        productList.get(position).getP_titel(),
                                        productList.get(position)
                                                .getProductCode());
                                // Removes the item at the position captured when this row was
                                // bound, then rebinds every row so that later rows get their new
                                // positions.
                                productList.remove(position);
                                notifyDataSetChanged();
                                dialog.dismiss();
                                // An empty list makes the host show its empty state. This requires
                                // context to be OrderedProjectActivity.
                                if (productList.size() == 0) {
                                    ((OrderedProjectActivity) context)
                                            .showNoData();
                                }
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            holder.cancel_project.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(
                            v.getContext(), R.anim.image_click));
                    // The first entry of the upload-master record is sent to the server as the
                    // order number. When the order has no record, the tap does nothing.
                    final OrderedProjectsBean orderedProjectsBean = (OrderedProjectsBean) productList
                            .get(position);
                    ArrayList<String> uploadMasterEntry = dataBase.getUploadMasterData(orderedProjectsBean.getP_orderCode());
                    if (uploadMasterEntry.size() > 0)
                        try {
                            // isDialogOpen and itemClickedPosition are set before the request,
                            // because onSucess and the dialogs that follow read them to know which
                            // row is being handled.
                            isDialogOpen = true;
                            itemClickedPosition = position;
                            callUploadChange(uploadMasterEntry.get(0));
                        } catch (Exception e) {
                            isDialogOpen = false;
                            e.printStackTrace();
                        }
                }
            });

            // remaining days until the order's photos are deleted
            holder.tv_remainingDays.setText(utility.getString(constant.MY_ORDERS_DELETION_INFO_MSG_PER_ORDER, pref.getCheckedRadioButtonName(context)) + dataBase.getRemainingDaysToDelete(productList.get(position).getP_titel(), context, "MyOrders"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    class ViewHolder {
        /**
         * An EditText, so that the title can be renamed in place in edit mode.
         */
        EditText _titelTextView;
        TextView txt_product_dis, txt_book_type, tv_noofaddress, tv_remainingDays;
        ImageView logoView, delete_project, forward_icon, cancel_project, iv_inMyCart, iv_green_circle_btn, iv_deleteProject_dynamic, iv_pause, iv_deleteProject, iv_cancel_upload;
        LinearLayout froward_arrow, layoutEdit, ll_deleteProject, ll_deleteProject_dynamic, ll_iv_pause, ll_iv_cancel_ordered;
        RelativeLayout imageLayout, rLBG, top_layout;
    }

    /**
     * Records typed text only while its row is the one marked for renaming. The row is read from
     * the EditText's tag on every change, so a recycled view follows the row it is bound to.
     */
    class MyTextChangeListner implements TextWatcher {
        EditText etWatcher;
        /**
         * Refreshed from the tag on every change, so the starting value is only a fallback.
         */
        int postion = -1;

        /**
         * The tag must be set before this constructor runs; getView sets it just before creating
         * the watcher. A tag that is not a number leaves the value -1.
         */
        public MyTextChangeListner(EditText etWatcher) {
            try {
                this.etWatcher = etWatcher;
                postion = Integer.parseInt(this.etWatcher.getTag().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                postion = Integer.parseInt(etWatcher.getTag().toString());
                // Text is recorded only for the row marked for renaming. Typing into any other
                // row, or text set while binding, does not overwrite updatedString.
                if (updatedPostion == postion) {
                    updatedString = "" + s.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Switches edit mode and rebinds all rows. Icons, title editing and tap behaviour all follow
     * the new flag.
     */
    public void refereshEditOptionResult(boolean isClicked) {
        try {
            this.isClicked = isClicked;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one of three strings: "true" when the order has no upload-master record, "Cancel"
     * when its status (index 3) is exactly "Cancel", and "false" otherwise. Any exception also
     * returns "false".
     */
    private String checkIsOrderDone(String orderCode) {
        //To check Order status if it is done or not, in myOrders
        String isOrdercheck = "false";
        try {
            ArrayList<String> dbData = new ArrayList<String>();
            dbData = dataBase.getUploadMasterData(orderCode);
            boolean isNotNull = dbData != null;
            if (isNotNull & (dbData.size() > 0)) {
                if (dbData.get(3).equals("Cancel"))
                    isOrdercheck = "Cancel";
                else
                    isOrdercheck = "false";
            } else {
                isOrdercheck = "true";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOrdercheck;
    }

    /**
     * Builds a JSON body with the application name and a data object holding orderid. The request
     * is tagged "CHANGE_UPLOAD_STATUS", so onSucess sends the server's data value to
     * changeUploadStatus.
     */
    private void callUploadChange(String orderNumber) {
        try {
            orderid = orderNumber;
            // The progress dialog appears only when onProcessStart is called. It is cancelled
            // again in onSucess or onFailure.
            progressDialog.setMessage("Loading...");
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("application", "IPHONE_APP");
            JSONObject data = new JSONObject();
            data.put("orderid", orderNumber);
            data.put("appVersion", "Android v 3.7.4");
            jsonObj.put("data", data);
            String json = jsonObj.toString();
            NetworkRequest request = new NetworkRequest(activity, utility.CHANGE_UPLOAD_STATUS, json, this, "CHANGE_UPLOAD_STATUS");
            // THREAD_POOL_EXECUTOR runs the request in parallel with other AsyncTasks. From
            // Honeycomb on, the default would queue it behind them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                request.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen upload status for an order under the type "ORDER_STATUS_CHANGE". The reply
     * is not read here: onSucess calls the one-argument OrderStatusChange with the stored
     * orderStatus.
     */
    private void OrderStatusChange(String orderId, String status) {
        try {
            progressDialog.setMessage("Loading...");
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("application", "IPHONE_APP");
            JSONObject data = new JSONObject();
            data.put("ordernumber", orderId);
            data.put("uploadStatus", status);
            data.put("appVersion", "Android v 3.7.4");
            jsonObj.put("data", data);
            String json = jsonObj.toString();
            Log.i("mini", "json:" + json.toString());
            NetworkRequest request = new NetworkRequest(activity, utility.ORDER_STATUS_CHSNGE, json, this, "ORDER_STATUS_CHANGE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                request.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the server's answer into a dialog. null or "NO" gives the not-allowed notice.
     * Otherwise the result depends on the locally stored status (index 3 of the upload-master
     * record) and on whether PhotoUploadService is running. Paths that open no dialog clear
     * isDialogOpen.
     */
    private void changeUploadStatus(String action) {
        final OrderedProjectsBean orderedProjectsBean = (OrderedProjectsBean) productList
                .get(itemClickedPosition);
        ArrayList<String> uploadMasterEntry = new ArrayList<String>();
        uploadMasterEntry = dataBase.getUploadMasterData(orderedProjectsBean.getP_orderCode());
        if (action != null && !action.equalsIgnoreCase("NO")) {
            if (uploadMasterEntry.size() > 0) {
                String Restart = utility
                        .getString(constant.MYORDERS_PAUSE_RESTART_UPLOAD_RESTART_ACTION, pref.getCheckedRadioButtonName(activity));
                String pause = utility
                        .getString(constant.MYORDERS_PAUSE_RESTART_UPLOAD_PAUSE_ACTION, pref.getCheckedRadioButtonName(activity));
                String cancel = utility
                        .getString(constant.myorders_cancelupload_cancel, pref.getCheckedRadioButtonName(activity));
                String title = utility
                        .getString(constant.MYORDERS_PAUSE_RESTART_UPLOAD_TITLE, pref.getCheckedRadioButtonName(activity));
                String message = utility
                        .getString(constant.MYORDERS_PAUSE_RESTART_UPLOAD_MESSAGE, pref.getCheckedRadioButtonName(activity));
                String alertNotAllowedTitle = utility
                        .getString(constant.Myorders_uploadinprogress_title, pref.getCheckedRadioButtonName(activity));

                String alertNotAllowedMessage = utility
                        .getString(constant.Myorders_uploadinprogress_ok, pref.getCheckedRadioButtonName(activity));

                // The locally stored status is compared without regard to case here. "pause",
                // "PAUSE" and "Pause" all take this branch, as do "Resume" and "REUPLOAD".
                if (uploadMasterEntry.get(3).equalsIgnoreCase("Resume") || uploadMasterEntry.get(3)
                        .equalsIgnoreCase("PAUSE") || uploadMasterEntry.get(3)
                        .equalsIgnoreCase("REUPLOAD")) {
                    // A server REUPLOAD asks to restart, through the dialog of type "6". PAUSE,
                    // ALL or STOP open the three-option dialog, and any other answer just closes
                    // the flow.
                    if (!action.equalsIgnoreCase("PAUSE") && !action.equalsIgnoreCase("ALL") && !action.equalsIgnoreCase("STOP")) {
                        if (action.equalsIgnoreCase("REUPLOAD")) {


                            openDialog("6", title, message, Restart, cancel, false);
                        } else
                            isDialogOpen = false;
                    } else {

                        // The status is passed on unchanged. openAlertWithThreeOption compares it
                        // case-sensitively, so "Pause" or "REUPLOAD" show its third button while
                        // "pause" or "Resume" hide it.
                        openAlertWithThreeOption(uploadMasterEntry.get(3));
                    }

                } else {
                    // With any other stored status, restart dialogs are offered only while the
                    // upload service is not running. Otherwise the flow ends with no dialog.
                    if (!utility
                            .isMyServiceRunning(
                                    PhotoUploadService.class, activity)) {

                        // PAUSE or ALL open restart dialog "6" and REUPLOAD opens "8". onYesPress
                        // handles both codes the same way.
                        if (action.equalsIgnoreCase("PAUSE") || action.equalsIgnoreCase("ALL"))


                            openDialog("6", title, message, Restart, cancel, false);

                        else if (action.equalsIgnoreCase("REUPLOAD"))

                            openDialog("8", title, message, Restart, cancel, false);
                        else
                            isDialogOpen = false;
                    } else {

                        isDialogOpen = false;

                    }

                }
            }
        } else {

            CustomDialog customDialog = new CustomDialog("0",
                    activity, new IDialogListener() {

                @Override
                public void onYesPress() {
                }

                @Override
                public void onYesPress(String access, boolean isUpdateReq) {

                }

                @Override
                public void onNoPress() {
                }
            },
                    utility.getString(constant.myorders_pause_restart_upload_not_allowed_title, pref.getCheckedRadioButtonName(activity)),
                    "",
                    utility.getString(constant.PAUSE_CANCEL_DENY_ALTER_OK, pref.getCheckedRadioButtonName(activity)),
                    null,
                    false
            );
            customDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            customDialog.show();
        }
    }

    /**
     * The argument is the code from orderStatus, not the server response. PH pauses, RJ cancels
     * and PR restarts the upload, and any other value shows the deny dialog.
     */
    private void OrderStatusChange(String response) {
        Log.i("OrderStatusChange", response);
        try {

            String title = utility.getString(constant.PAUSE_CANCEL_DENY_ALER_TITLE, pref.getCheckedRadioButtonName(activity));
            String message = utility.getString(constant.PAUSE_CANCEL_DENY_ALERT_MESSAGE, pref.getCheckedRadioButtonName(activity));
            String ok = utility.getString(constant.PAUSE_CANCEL_DENY_ALTER_OK, pref.getCheckedRadioButtonName(activity));
            if (orderStatus.equalsIgnoreCase("PH")) {
                final OrderedProjectsBean orderedProjectsBean = (OrderedProjectsBean) productList
                        .get(itemClickedPosition);
                // The pause is stored with status "pause". The service is stopped and the upload
                // counters, order code and upload-bar flags in preferences are cleared, so no row
                // counts as current after the refresh.
                dataBase.updateUploadMaster_status(
                        orderedProjectsBean.getP_orderCode(), "pause");
                Intent i = new Intent(activity, PhotoUploadService.class);
                activity.stopService(i);
                pref.saveSuccessfulUploadImageCount(0);
                pref.savePhotoCount(0);
                pref.saveOrderCode("");
                pref.saveIsUploadBarShow(false);
                pref.saveUploadRunningStatus(false);

                notifyDataSetChanged();
            } else if (orderStatus.equals("RJ")) {
                final OrderedProjectsBean orderedProjectsBean = (OrderedProjectsBean) productList
                        .get(itemClickedPosition);
                // Cancelling always marks the order "Cancel". The running upload is stopped only
                // if this order is the current one, so another order's upload keeps going.
                dataBase.updateUploadMaster_status(
                        orderedProjectsBean.getP_orderCode(), "Cancel");
                if (orderedProjectsBean.isCurrent()) {
                    Intent i = new Intent(activity, PhotoUploadService.class);
                    activity.stopService(i);
                    pref.saveSuccessfulUploadImageCount(0);
                    pref.savePhotoCount(0);
                    pref.saveOrderCode("");
                    pref.saveIsUploadBarShow(false);
                    pref.saveUploadRunningStatus(false);

                }
                notifyDataSetChanged();
            } else if (orderStatus.equals("PR")) {
                final OrderedProjectsBean orderedProjectsBean = (OrderedProjectsBean) productList
                        .get(itemClickedPosition);

                // Restart first pauses and resets everything as PH does. It then marks the order
                // for re-upload and starts the service again.
                dataBase.updateUploadMaster_status(
                        orderedProjectsBean.getP_orderCode(), "pause");
                Intent i = new Intent(activity, PhotoUploadService.class);
                activity.stopService(i);
                pref.saveSuccessfulUploadImageCount(0);
                pref.savePhotoCount(0);
                pref.saveOrderCode("");
                pref.saveIsUploadBarShow(false);
                pref.saveUploadRunningStatus(false);

                dataBase.updateUploadMaster(
                        orderedProjectsBean.getP_orderCode(), 2);
                dataBase.updateUploadMaster_status(
                        orderedProjectsBean.getP_orderCode(), "REUPLOAD");


                // The order code is saved before the refresh, so the rebound rows treat this order
                // as current again.
                i = new Intent(activity, PhotoUploadService.class);
                pref.saveOrderCode(orderedProjectsBean.getP_orderCode());
                activity.startService(i);
                notifyDataSetChanged();
                Intent intent = new Intent(activity, SelectProductTypeScreen_Activity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity and
                // finishes the activities above it. It does not create a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", false);
                activity.startActivity(intent);

            } else {
                CustomDialog customDialog = new CustomDialog("0", activity, new IDialogListener() {

                    @Override
                    public void onYesPress() {

                    }

                    @Override
                    public void onYesPress(String access, boolean isUpdateReq) {

                    }

                    @Override
                    public void onNoPress() {

                    }
                }, title, message, ok, null, false);
                customDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                customDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes this adapter as the listener, so a confirmation reaches onYesPress(String, boolean)
     * with alertType as the access code. The dialog can only be closed through its buttons, and
     * its dismiss listener clears isDialogOpen.
     */
    private void openDialog(String alertType, String title, String message, String ok, String cancel, boolean needUpdate) {
        CustomDialog customDialog = new CustomDialog(alertType,
                    activity, this, title, message, ok, cancel, needUpdate);
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialogOpen = false;
            }
        });
        customDialog.show();
        // The flag is set after show. It stays true until the dismiss listener or a callback
        // clears it.
        isDialogOpen = true;
    }

    /**
     * The four buttons map to: positive (pause label) sends PH, negative (restart label) sends PR,
     * neutral sends RJ and cancel just closes. The neutral button is shown only when status is
     * exactly "Pause" or "REUPLOAD". All requests use orderid from the last callUploadChange.
     */
    private void openAlertWithThreeOption(String status){
        String Restart = utility
                .getString(constant.MYORDERS_PAUSE_RESTART_UPLOAD_RESTART_ACTION, pref.getCheckedRadioButtonName(activity));
        String pause = utility
                .getString(constant.MYORDERS_PAUSE_RESTART_UPLOAD_PAUSE_ACTION, pref.getCheckedRadioButtonName(activity));
        String cancel = utility
                .getString(constant.myorders_cancelupload_cancel, pref.getCheckedRadioButtonName(activity));
        String reuploadAction = utility
                .getString(constant.myorders_pause_restart_upload_cancelorder_action, pref.getCheckedRadioButtonName(activity));
        String title = utility
                .getString(constant.MYORDERS_PAUSE_RESTART_UPLOAD_TITLE, pref.getCheckedRadioButtonName(activity));
        String message = utility
                .getString(constant.MYORDERS_PAUSE_RESTART_UPLOAD_MESSAGE, pref.getCheckedRadioButtonName(activity));
        try {
            final Dialog dialog = new Dialog(activity, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.orderproject_alert);

            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            final TextView negative = (TextView) dialog
                    .findViewById(R.id.negativBtn);
            final TextView possitiveBtn = (TextView) dialog
                    .findViewById(R.id.possitiveBtn);
            final TextView txv_cancel = (TextView) dialog
                    .findViewById(R.id.txv_cancel);
            final TextView neutralBtn = (TextView) dialog
                    .findViewById(R.id.neutralBtn);
            TextView txv_title = (TextView) dialog.findViewById(R.id.title);
            TextView txv_message = (TextView) dialog.findViewById(R.id.msg);


            txv_title.setText(title);
            SpannableString mesage = new SpannableString(message);
            txv_message.setText(mesage);
            possitiveBtn.setText(pause);
            negative.setText(Restart);
            if (status.equals("Pause") || status.equals("REUPLOAD")) {
                neutralBtn.setText(reuploadAction);
                neutralBtn.setVisibility(View.VISIBLE);
            } else {
                neutralBtn.setVisibility(View.GONE);
            }
            txv_cancel.setText(cancel);

            neutralBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDialogOpen = false;
                    dialog.dismiss();
                    // orderStatus must be set before the request is sent, because onSucess reads
                    // it to decide what OrderStatusChange(String) applies.
                    orderStatus = "RJ";
                    // Cancelled
                    OrderStatusChange(orderid, "RJ");


                }
            });

            txv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isDialogOpen = false;
                    dialog.dismiss();
                }
            });

            possitiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDialogOpen = false;
                    orderStatus = "PH";
                    //Paused
                    OrderStatusChange(orderid, "PH");


                    dialog.dismiss();

                }
            });

            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDialogOpen = false;
                    // Restart sends PR. On success, OrderStatusChange resets the upload, restarts
                    // the service for this order and opens the product type screen.
                    orderStatus = "PR";
                    OrderStatusChange(orderid, "PR");

                    dialog.cancel();
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            Utility.logException(e);
            e.printStackTrace();
        }
    }


    /**
     * Meant to be called by the host when renaming ends. It forwards the row index and text only
     * when both are set, then always resets them. For example, a rename of row 3 to "Trip" calls
     * updateProjectName(3, "Trip").
     */
    public void updateProjectNameFromAdapter() {
        try {
            if (updatedPostion >= 0 && !updatedString.equals("")) {
                projectNameChangeListener.updateProjectName(updatedPostion,
                        updatedString);
            }
            updatedPostion = -1;
            updatedString = "";
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onYesPress() {

    }

    /**
     * Handles confirmations from dialogs opened with this adapter as listener. Codes "6" and "8"
     * restart the upload and "10" pauses it. Other codes, such as "11" from the retry dialog, do
     * nothing here.
     */
    @Override
    public void onYesPress(String access, boolean isUpdateReq) {

        if (access.equals("6") || access.equals("8")) {
            isDialogOpen = false;
            final OrderedProjectsBean orderedProjectsBean = (OrderedProjectsBean) productList
                    .get(itemClickedPosition);
            ArrayList<String> uploadMasterEntry = new ArrayList<String>();
            uploadMasterEntry = dataBase
                    .getUploadMasterData(orderedProjectsBean.getP_orderCode());

            // A restart happens only when index 2 of the upload-master record parses to a number
            // above zero. Otherwise only a log line is written.
            if (Integer.parseInt(uploadMasterEntry.get(2)) > 0) {
                // The order saved as current in preferences is marked REUPLOAD and its service is
                // stopped. The clicked order is then set to "Resume" and started, and its code
                // becomes the current one.
                dataBase.updateUploadMaster_status(pref.getOrderCode(),
                        "REUPLOAD");
                Intent i = new Intent(activity, PhotoUploadService.class);
                activity.stopService(i);
                pref.saveSuccessfulUploadImageCount(0);
                pref.savePhotoCount(0);
                pref.saveOrderCode("");
                notifyDataSetChanged();

                dataBase.updateUploadMaster(
                        orderedProjectsBean.getP_orderCode(), 2);
                dataBase.updateUploadMaster_status(
                        orderedProjectsBean.getP_orderCode(), "Resume");


                i = new Intent(activity, PhotoUploadService.class);
                pref.saveOrderCode(orderedProjectsBean.getP_orderCode());
                activity.startService(i);
                notifyDataSetChanged();

            } else {
                Log.i("Order already completed", "Order already completed");
            }

        } else if (access.equals("10")) {
            final OrderedProjectsBean orderedProjectsBean = (OrderedProjectsBean) productList
                    .get(itemClickedPosition);
            // The pause is stored as "Pause" with a capital P. Later, in openAlertWithThreeOption,
            // this spelling shows the neutral button.
            dataBase.updateUploadMaster_status(
                    orderedProjectsBean.getP_orderCode(), "Pause");
            Intent i = new Intent(activity, PhotoUploadService.class);
            activity.stopService(i);
            pref.saveSuccessfulUploadImageCount(0);
            pref.savePhotoCount(0);
            pref.saveOrderCode("");
            pref.saveIsUploadBarShow(false);
            pref.saveUploadRunningStatus(false);


            notifyDataSetChanged();
        }

    }

    @Override
    public void onProcessStart() {
        // Called by NetworkRequest when a request starts. The matching cancel comes from onSucess
        // or onFailure.
        progressDialog.show();
    }

    /**
     * The reply is parsed as JSON, and a true "success" sends it on by request type. An empty
     * reply or success false shows the deny dialog only for ORDER_STATUS_CHANGE. A missing
     * "success" key throws JSONException, which is caught and printed.
     */
    @Override
    public void onSucess(String requestType, String response) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }

        JSONObject getResponse = null;
        try {
            if (response != null && !response.equals("")) {
                getResponse = new JSONObject(response);

            }
            if (getResponse != null && getResponse.getBoolean("success")) {
                if (requestType.equals("CHANGE_UPLOAD_STATUS")) {

                    // The "data" value is passed on as a string action, such as PAUSE, ALL, STOP,
                    // REUPLOAD or NO, for changeUploadStatus to turn into a dialog.
                    changeUploadStatus(getResponse.get("data").toString());
                } else if (requestType.equals("ORDER_STATUS_CHANGE")) {

                    OrderStatusChange(orderStatus);

                }
            } else {

                if (requestType.equals("ORDER_STATUS_CHANGE")) {

                    CustomDialog customDialog = new CustomDialog("0", activity, new IDialogListener() {

                        @Override
                        public void onYesPress() {

                        }

                        @Override
                        public void onYesPress(String access, boolean isUpdateReq) {

                        }

                        @Override
                        public void onNoPress() {

                        }
                    }, utility.getString(constant.PAUSE_CANCEL_DENY_ALER_TITLE, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.PAUSE_CANCEL_DENY_ALERT_MESSAGE, pref.getCheckedRadioButtonName(activity)),
                            utility.getString(constant.PAUSE_CANCEL_DENY_ALTER_OK, pref.getCheckedRadioButtonName(activity)), null, false);
                    customDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    customDialog.show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures without a response code end the flow quietly by closing the progress dialog and
     * clearing isDialogOpen.
     */
    @Override
    public void onFailure(String type) {
        progressDialog.cancel();
        isDialogOpen = false;


    }

    /**
     * A failure with a numeric code offers a retry notice through openDialog. That sets
     * isDialogOpen until the dialog is dismissed, and its code "11" has no action in onYesPress.
     */
    @Override
    public void onFailure(String type, int rspCode) {
        progressDialog.cancel();
        openDialog("11", "", "Please try again", "Ok", null, false);
    }

    @Override
    public void onFailure(String type, String rspCode) {
        progressDialog.cancel();
        isDialogOpen = false;
    }

    @Override
    public void onFailure(String type, String rspCode, int position) {

    }

    /**
     * The overload that carries a position only closes the progress dialog. Its reply is ignored.
     */
    @Override
    public void onSucess(String type, String response, int position) {
        progressDialog.cancel();

    }

    @Override
    public void onNoPress() {

    }


}
