/*
 * Shows a grid of the device's JPEG photos whose MediaStore path contains the album name passed in
 * the fragment arguments, and lets the user tick photos to add them to the shared selection in
 * GlobalState through the hosting activity. The product's DPI, bleed and size are read in onCreate
 * so that each photo can be flagged as low or very low resolution, or as needing a crop.
 * onActivityCreated registers for uncheck events and then calls initView. initView sets up the
 * header and starts a background thread that queries MediaStore, builds one GridBean per matching
 * photo, and then sorts the list and binds the adapter on the UI thread. The adapter's click
 * handler applies the selection limit with Constant.isLimitAvailable and selectedcount, and
 * onGridUncheck clears a tick when a photo is removed elsewhere.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Util.ActivityStack;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.beans.ImageDetail;
import com.android.beans.ProductListDetailBean;
import com.android.interFace.GridItemUncheckDispatcher;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.IPhotoSelectionListener;
import com.bumptech.glide.Glide;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles its own header buttons through View.OnClickListener, and receives uncheck notifications
 * from GridItemUncheckDispatcher through IGridItemCheckListener.
 */
public class PreviewAlbumGridFragment extends Fragment implements
        View.OnClickListener, IGridItemCheckListener {

    /**
     * Set in onAttach and used for dialogs, Glide, preferences and help screens, so it is null
     * until the fragment is attached.
     */
    private Context mContext;

    private GridView _gridView;
    /**
     * Created on the UI thread only after the background load finishes; until then it is null, and
     * onGridUncheck's refresh would throw into its catch block.
     */
    private AddPhotoToGridAdapter _addPhotoToGridAdapter;
    public List<GalleryBean> _galleryList;
    private View view;
    /**
     * The hosting activity cast to the listener; onPhotoCheck's return value feeds
     * countOfSelected.
     */
    private IPhotoSelectionListener iPhotoSelectionListener;
    /**
     * Updated from the size of GlobalState's gallery list after each tap; a newly added photo gets
     * an actual position of this value plus one.
     */
    int count = 0;
    /**
     * Reset to zero in initView. It is raised from onPhotoCheck's return value and lowered on each
     * uncheck, never going below zero. Outside background mode, the values 1 and 0 switch
     * Constant.isLimitAvailable off and on.
     */
    int countOfSelected = 0;
    private ImageView backbt, nextbt;
    /**
     * Starts at the size of GlobalState's add-photo list and moves up or down by one per tick or
     * untick. When getIsaddphotos is 88 it is compared with Constant.maxPhotos.
     */
    private int selectedcount;
    private Constant constant;
    private ImageView dodoImage;
    /**
     * Built as "select_photos_" plus the product category. It keys both the help-screen data and
     * the preference that records whether that help was already shown.
     */
    private String helpConcatenateString;
    private PreferencesUtil pref;
    private Utility utility;
    /**
     * Set once a photo is added while neither background mode nor the 88 mode is active; while it
     * is true, the max-photos toast is suppressed.
     */
    private boolean isChecked;
    private GlobalState globalState;
    private ProgressDialog progressDialog;
    /**
     * Read on the UI thread after loading to decide whether to show the low-resolution toast.
     */
    protected boolean isLowResoultion = false;
    /**
     * Filled by getProductDetails and passed to the resolution check for every photo. They stay 0
     * when the product name matches neither product group or parsing fails.
     */
    private float mProductDPI, mBleed, mProductWidth, mProductHeight;
    private String mProductName;

    /**
     * Replaced by each call to getAllAlbumPhotos and filled on the background thread. The adapter
     * reads it directly, so it must not be bound before the loader posts back.
     */
    private List<GridBean> albumItemList;
    IGridItemCheckListener iGridItemCheckListener;

    /**
     * Taken from the "isFromEditor" argument; it selects the editor grid-cell layout instead of
     * the normal one.
     */
    private boolean boolIsFromEditor = false;

    DisplayImageOptions options;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        try {
            // Exceptions are only logged, so view can stay null; headerInit and initView both call
            // findViewById on it.
            view = inflater.inflate(R.layout.preview_add_photo_to_gallery_screen, container,false);
            constant = new Constant();
            globalState = GlobalState.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // globalState must be assigned before getProductDetails, which reads the product bean from
        // it.
        globalState = GlobalState.getInstance();
        getProductDetails();
        // Both Universal Image Loader caches are emptied each time this fragment is created.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        constant = new Constant();
        options = Utility.getDisplayImageOptions();
    }

    /**
     * Two product groups take their sizes from different places. Books, albums and calendars use
     * the cover detail (cover bleed, width and height), while canvas, puzzle, single card, mug,
     * mousepad and pillow use the bean's top-level bleed, width and height. For example, "MUG"
     * reads getBleed, getWidth and getHeight. The DPI is parsed first, so it is kept even if a
     * later parse throws. Any exception is logged and leaves the remaining fields as they were.
     */
    private void getProductDetails() {
        try {
            ProductListDetailBean entityBean = globalState
                    .getProductListDetailBean();
            mProductDPI = Float.parseFloat(entityBean.getDPI());
            mProductName = entityBean.getPreview();
            if (mProductName != null
                    && (mProductName.equalsIgnoreCase("PHOTOBOOK")
                            || mProductName.equalsIgnoreCase("SOFTBOOK")
                            || mProductName.equalsIgnoreCase("SOFTBOOK-")
                            || mProductName
                                    .equalsIgnoreCase("ALBUMBOOK")
                            || mProductName
                                    .equalsIgnoreCase("HF_CALENDAR") || Constant.ALLCALENDAR
                                .contains(mProductName))) {
                mBleed = Float.parseFloat(entityBean.getCoverDetail()
                        .getCoverbleed());
                mProductWidth = Float.parseFloat(entityBean.getCoverDetail()
                        .getCoverwidth());
                mProductHeight = Float.parseFloat(entityBean.getCoverDetail()
                        .getCoverheight());

            } else if (Constant.ALLCANVAS.contains(mProductName)
                    || mProductName.equalsIgnoreCase("PUZZLE")
                    || mProductName.equalsIgnoreCase("CARD-SINGLE")
                    || mProductName.equalsIgnoreCase("MUG")
                    || mProductName.equalsIgnoreCase("MOUSEPAD")
                    || mProductName.equalsIgnoreCase("PILLOW")) {
                mBleed = Float.parseFloat(entityBean.getBleed());
                mProductWidth = Float.parseFloat(entityBean.getWidth());
                mProductHeight = Float.parseFloat(entityBean.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape gets 5 columns and portrait 3, matching the divisors getView uses for thumbnail
     * height. The first visible position is saved before the change and restored after it, so the
     * grid keeps its place instead of jumping to the top. _gridView must already be set by
     * initView.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        int currentVisiblePos=_gridView.getFirstVisiblePosition();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // set custom number of column when device oriented in landscape
            _gridView.setNumColumns(5);

        } else {
            // set custom number of column when device oriented in portrait
            Log.v("TAG","Portrait !!!");
            _gridView.setNumColumns(3);
        }
        _gridView.setSelection(currentVisiblePos);
    }

    /**
     * Registration happens before initView so that uncheck events from other screens reach
     * onGridUncheck for this fragment's list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            GridItemUncheckDispatcher.getInstance().registerForSocketResponse(
                    this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "albumName" and "isFromEditor" arguments, builds the help key and wires the back
     * and help buttons. The next button is shown when getIsaddphotos returns 88 or 40. In
     * background mode it is shown with the next icon and the next button of the fragment tagged
     * "albumGridEdit" is enabled; in every other case both are hidden or disabled. pref and
     * utility must be created before this runs, which initView does. Any exception, such as a
     * missing "albumGridEdit" fragment, ends the method early and is only logged.
     */
    public void headerInit() {
        try {
            backbt = (ImageView) view.findViewById(R.id.back_bt);
            TextView title = (TextView) view.findViewById(R.id.header_titel);
            dodoImage = (ImageView) view.findViewById(R.id.dodoImage);
            nextbt = (ImageView) view.findViewById(R.id.next_bt);
            backbt.setOnClickListener(this);

            Bundle bundle = getArguments();
            title.setText(bundle.getString("albumName"));

            boolIsFromEditor = bundle.getBoolean("isFromEditor", false);

            dodoImage.setOnClickListener(this);

            helpConcatenateString = "select_photos_"
                    + globalState.getProductListDetailBean().getProductCat();
            pref.getCheckedRadioButtonName((Activity) mContext);
            // Kept in its own try so that a failure while reading help data does not skip the
            // next-button setup that follows.
            try {
                utility.readHelpScreenData(helpConcatenateString, dodoImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (globalState.getIsaddphotos() == 88
                    || globalState.getIsaddphotos() == 40) {
                nextbt.setVisibility(View.VISIBLE);
                nextbt.setOnClickListener(this);

            }

            else if (globalState.isAdd_background_mode()) {
                nextbt.setVisibility(View.VISIBLE);
                nextbt.setImageResource(R.drawable.next_icon);
                getFragmentManager()
                        .findFragmentByTag("albumGridEdit").getView()
                        .findViewById(R.id.next_bt).setEnabled(true);
                nextbt.setOnClickListener(this);
            } else {
                nextbt.setVisibility(View.INVISIBLE);
                getFragmentManager()
                        .findFragmentByTag("albumGridEdit").getView()
                        .findViewById(R.id.next_bt).setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mContext = activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. utility and pref are built before headerInit uses them, and _gridView is
     * assigned before getAllAlbumPhotos starts, because the loader's UI callback sets the adapter
     * on it. The progressDialog field created afterwards is separate from the local dialog the
     * loader shows.
     */
    private void initView() {
        try {
            countOfSelected = 0;
            globalState = GlobalState.getInstance();
            utility = Utility.getInstance(mContext);
            pref = new PreferencesUtil(mContext);
            headerInit();
            iPhotoSelectionListener = (IPhotoSelectionListener) getActivity();
            _gridView = (GridView) view.findViewById(R.id.photo_grid);
            _galleryList = new ArrayList<GalleryBean>();
            Bundle bundle = getArguments();
            String albumName = bundle.getString("albumName");
            getAllAlbumPhotos(albumName);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            selectedcount = globalState.getAddPhotoIteList().size();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getAllAlbumPhotos(final String albumName) {
        try {
            // ProgressDialog.show already displays the dialog. This local variable shadows the
            // field and is the one cancelled when loading ends.
            final ProgressDialog progressDialog = ProgressDialog.show(
                    getActivity(), "", "Loading...");
            progressDialog.show();
            albumItemList = new ArrayList<GridBean>();
            new Thread(new Runnable() {
                // Index n in this array is cursor row n, which is why the later moveToPosition(j)
                // reads the same image's other columns.
                private String[] arrPath;
                private int count;

                @Override
                public void run() {
                    Cursor imageCursor = getActivity().getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    null, null, null, MediaStore.Images.Media._ID);
                    count = imageCursor.getCount();
                    arrPath = new String[count];
                    for (int n = 0; n < count; n++) {
                        imageCursor.moveToPosition(n);
                        int columnIndex = imageCursor
                                .getColumnIndex(MediaStore.MediaColumns.DATA);
                        arrPath[n] = ("file://" + imageCursor
                                .getString(columnIndex));
                    }
                    for (int j = 0; j < arrPath.length; j++) {
                        // Lowercasing both sides makes the match case-insensitive: album "Camera"
                        // matches ".../DCIM/camera/img_1.jpg".
                        String albumName2 = albumName.toLowerCase();
                        String imageName = arrPath[j].toLowerCase();
                        if (imageName.contains(albumName2)
                                && !(imageName.equals("PhotoApp-SK"))
                                && (imageName.contains(".jpg")
                                        || imageName.endsWith(".jpeg")
                                        || imageName.contains(".JPG") || imageName
                                            .endsWith(".JPEG"))) {
                            GridBean entityBean = new GridBean();
                            if (globalState.getIsaddphotos() == 88
                                    && !globalState.isAdd_background_mode()) {
                                for (int i = 0; i < globalState
                                        .getAddPhotoIteList().size(); i++) {
                                    if (arrPath[j].equals(globalState
                                            .getAddPhotoIteList().get(i)
                                            .getOriginalImageUrl())) {
                                        entityBean.setChecked(true);
                                    }

                                }
                            } else if (globalState.isAdd_background_mode()) {
                                entityBean.setChecked(false);
                            }

                            try {
                                // read the columns of the row this path came from
                                imageCursor.moveToPosition(j);
                                entityBean.setImageUrl(arrPath[j]);
                                entityBean.setImageOriginalName(imageCursor.getString(
                                        imageCursor
                                                .getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
                                entityBean.setAlbumName(albumName);
                                // The EXIF DateTime tag is preferred. It is converted to a long by
                                // utility, then stored both as a formatted date and as the raw
                                // long in string form. If the tag is missing, or ExifInterface
                                // throws, both values come from MediaStore's DATE_TAKEN column
                                // instead.
                                try {
                                    int columnIndex = imageCursor
                                            .getColumnIndex(MediaStore.MediaColumns.DATA);
                                    // ExifInterface is used to read date taken
                                    final ExifInterface exif = new ExifInterface(
                                            imageCursor.getString(columnIndex));
                                    final String dateString = exif
                                            .getAttribute(ExifInterface.TAG_DATETIME);

                                    if (dateString != null) {
                                        entityBean.setDateTaken(""
                                                + utility
                                                        .convertDate(utility
                                                                .convertExifDateFormatStringToLong(dateString)));
                                        entityBean
                                                .setLongDateTaken(String
                                                        .valueOf(utility
                                                                .convertExifDateFormatStringToLong(dateString)));
                                    } else {
                                        entityBean
                                                .setDateTaken(""
                                                        + utility
                                                                .convertDate(imageCursor
                                                                        .getLong(imageCursor
                                                                                .getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN))));
                                        entityBean
                                                .setLongDateTaken(String
                                                        .valueOf(imageCursor
                                                                .getLong(imageCursor
                                                                        .getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN))));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // if date taken is not available then
                                    // it is retrieved from cursor.
                                    entityBean
                                            .setDateTaken(""
                                                    + utility
                                                            .convertDate(imageCursor
                                                                    .getLong(imageCursor
                                                                            .getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN))));
                                    entityBean
                                            .setLongDateTaken(String
                                                    .valueOf(imageCursor
                                                            .getLong(imageCursor
                                                                    .getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN))));
                                }
                                String productName = globalState
                                        .getProductListDetailBean().getPreview();
                                // inJustDecodeBounds fills in only outWidth and outHeight without
                                // allocating pixels, so measuring every photo stays cheap. The
                                // scheme prefix is cut off the path before decoding.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(arrPath[j].substring(6),
                                        options);
                                float height = options.outHeight;
                                float width = options.outWidth;
                                // A null result means the photo is good enough for the product.
                                // "WARNING" marks it low resolution (yellow icon), and any other
                                // non-null result marks it very low resolution (red icon).
                                String result = utility
                                        .checkForSupportedResolutionForProduct(
                                                mProductDPI, mBleed, mProductWidth,
                                                mProductHeight, width, height,
                                                productName);
                                if (result != null) {
                                    if (result.equalsIgnoreCase("WARNING")) {
                                        entityBean.setLowResoultionImage(true);
                                    } else {
                                        entityBean
                                                .setVeryLowResoultionImage(true);
                                    }

                                }
                                // The ratio of the long side to the short side decides the crop
                                // flag, and only 1.25 to 1.45 inclusive counts as no crop. For
                                // example, 4000x3000 gives 1.333, so no crop; 1920x1080 gives
                                // 1.778, so crop; a square gives 1.0, so crop.
                                float smallestSide = Math.min(width, height);
                                double ratio = Math.max(width, height) / smallestSide;
                                if (ratio >= 1.25 && ratio <= 1.45) {
                                    entityBean.setNeedToCrop(false);
                                }

                                else {
                                    entityBean.setNeedToCrop(true);
                                }

                                albumItemList.add(entityBean);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // The cursor is closed on the worker thread before the UI work is posted.
                    imageCursor.close();
                    // Adapter creation and binding must happen on the main thread. Sorting here
                    // means the grid shows photos in case-insensitive path order rather than
                    // MediaStore _ID order.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                            if (isLowResoultion) {
                                Toast.makeText(
                                        mContext,
                                        "This album contains  low resoultion images",
                                        Toast.LENGTH_LONG).show();
                            }
                            Collections.sort(albumItemList, PATH);
                            _addPhotoToGridAdapter = new AddPhotoToGridAdapter(
                                    getActivity(), albumItemList);
                            _gridView.setAdapter(_addPhotoToGridAdapter);
                            try {
                                Utility.setPauseOnScrollListener(_gridView,
                                        ImageLoader.getInstance());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            catch (Error e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders beans by image URL, ignoring case, so "a.jpg" sorts before "B.jpg".
     */
    public static Comparator<GridBean> PATH = new Comparator<GridBean>() {

        @Override
        public int compare(GridBean lhs, GridBean rhs) {
            return lhs.getImageUrl().compareToIgnoreCase(rhs.getImageUrl());
        }
    };

    /**
     * Orders gallery beans by ascending actual position. Subtraction gives the right sign as long
     * as positions stay far from the int limits.
     */
    public static Comparator<GalleryBean> POSITION = new Comparator<GalleryBean>() {

        @Override
        public int compare(GalleryBean lhs, GalleryBean rhs) {
            return lhs.getActualPosition() - rhs.getActualPosition();
        }
    };

    /**
     * Selection is handled by the click listener set on each cell's image in getView, not here.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    /**
     * Rows come straight from the fragment's albumItemList. getItem and getItemId both return the
     * position, so callers must look up beans in that list themselves.
     */
    public class AddPhotoToGridAdapter extends BaseAdapter {
        private Activity _context;

        public class ViewHolder {
            public TextView countTextView;
            public RelativeLayout img;
            public ImageView linearLayout;
            public LinearLayout animateLayout;
            public ProgressBar progressBar;
            public ImageView lowResoultionImages;
            public ImageView needToCrop;

        }

        /**
         * Only the activity is kept, for inflating cells; the rows are read from albumItemList.
         */
        public AddPhotoToGridAdapter(Activity context,
                List<GridBean> feedItemList) {
            this._context = context;
        }

        @Override
        public int getCount() {
            return albumItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses cells through a ViewHolder stored as the view's tag. The thumbnail height is the
         * screen width minus 30, divided by 5 in landscape or 3 in portrait; a 1080-pixel-wide
         * portrait screen gives (1080-30)/3 = 350. Every visual state is set again on each bind,
         * because recycled cells still show the previous bean's overlay and icons.
         */
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            try {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    LayoutInflater mInflater = (LayoutInflater) _context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    
                    convertView = boolIsFromEditor ? mInflater.inflate(
                            R.layout.grid_item_for_editor, null) :  mInflater.inflate(R.layout.grid_item, null);
                    holder.img = (RelativeLayout) convertView
                            .findViewById(R.id.grid_transparent_img);
                    holder.linearLayout = (ImageView) convertView
                            .findViewById(R.id.img_grid);
                    holder.animateLayout = (LinearLayout) convertView
                            .findViewById(R.id.animate_layout);
                    holder.countTextView = (TextView) convertView
                            .findViewById(R.id.count_txt);
                    holder.progressBar = (ProgressBar) convertView
                            .findViewById(R.id.progress);
                    holder.lowResoultionImages = (ImageView) convertView
                            .findViewById(R.id.grid_low_red_img_view);
                    holder.needToCrop = (ImageView) convertView
                            .findViewById(R.id.grid_crop_img_icon);

                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();

                }

                DisplayMetrics metrics = mContext.getResources()
                        .getDisplayMetrics();
                float screenWidth = metrics.widthPixels;
                if (screenWidth > metrics.heightPixels) {

                    holder.linearLayout.getLayoutParams().height = (int) Math
                            .round((screenWidth - 30) / 5);

                } else {
                    holder.linearLayout.getLayoutParams().height = (int) Math
                            .round((screenWidth - 30) / 3);
                }

                final GridBean entityBean = albumItemList.get(position);

                // The tick overlay follows the bean's checked flag on every bind, so a recycled
                // cell never keeps another photo's tick.
                if (entityBean.isChecked == true) {
                    holder.img.setVisibility(View.VISIBLE);
                } else {
                    holder.img.setVisibility(View.INVISIBLE);

                }

                if (entityBean.isNeedToCrop()) {
                    holder.needToCrop.setVisibility(View.VISIBLE);

                } else {
                    holder.needToCrop.setVisibility(View.GONE);

                }

                /*
                 * Following symbols are used for corresponding resolution
                 * RED - VERY LOW RESOLUTION YELLOW - LOW RESOLUTION
                 */
                if (!entityBean.isLowResoultionImage
                        && !entityBean.isVeryLowResoultionImage) {
                    holder.lowResoultionImages.setVisibility(View.INVISIBLE);
                } else {
                    if (entityBean.isLowResoultionImage) {
                        holder.lowResoultionImages.setVisibility(View.VISIBLE);
                        holder.lowResoultionImages
                                .setImageResource(R.drawable.warning_yellow);
                    }
                    if (entityBean.isVeryLowResoultionImage) {
                        holder.lowResoultionImages.setVisibility(View.VISIBLE);
                        holder.lowResoultionImages
                                .setImageResource(R.drawable.warning_red);
                    }

                }

                // Glide loads a 200x200 fit-centre thumbnail without the crossfade and shows the
                // app placeholder until it is ready.
                Glide.with(mContext)
                        .load(entityBean.getImageUrl())
                        .fitCenter().dontAnimate().override(200, 200)
                        .placeholder(Constant.APP_THUMB_RESOURCE)
                        .into(holder.linearLayout);

                final ViewHolder viewHolder = holder;
                // Tapping an unticked photo first reads its EXIF metadata. Selection is allowed
                // when the limit flag is on and getIsaddphotos is not 88, or when it is 88 and
                // selectedcount is below Constant.maxPhotos. Very low resolution photos only get
                // an explanatory dialog. Photos without an EXIF sub-IFD get a dialog when
                // Constant.EXIF_FILTER is "Yes". Otherwise the bean is ticked and a GalleryBean is
                // passed to the listener. Tapping a ticked photo unticks it and reports the
                // removal.
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            GalleryBean galleryBean = new GalleryBean();

                            if (!entityBean.isChecked()) {
                                // get the exif data
                                File imageFile = new File(entityBean
                                        .getImageUrl().replace("file:/", ""));
                                // metadata-extractor reads the file's metadata; a null
                                // ExifSubIFDDirectory is treated as a non-EXIF image below.
                                Metadata metadata = ImageMetadataReader
                                        .readMetadata(imageFile);
                                // obtain the Exif directory
                                ExifSubIFDDirectory directory = metadata
                                        .getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                                // Example: with getIsaddphotos at 5 and the flag on, the first tap
                                // selects a photo and the flag is turned off. A second tap on
                                // another photo then fails both tests and shows the max-photos
                                // toast unless isChecked is set.
                                if (((Constant.isLimitAvailable && globalState
                                        .getIsaddphotos() != 88)
                                        || (globalState.getIsaddphotos() == 88 && (selectedcount < Constant.maxPhotos)))) {
                                    if (entityBean.isVeryLowResoultionImage) {
                                        String title = utility
                                                .getString(
                                                        Constant.Select_Photo_RedSelected_Title,
                                                        pref.getCheckedRadioButtonName(mContext));
                                        String message = utility
                                                .getString(
                                                        Constant.Select_Photo_RedSelected_Message,
                                                        pref.getCheckedRadioButtonName(mContext));
                                        String ok = utility
                                                .getString(
                                                        Constant.Select_Photo_RedSelected_Ok,
                                                        pref.getCheckedRadioButtonName(mContext));
                                        showAlertDialog(title, message, ok, 0);

                                    } else {
                                        // Checking if any non EXIF images
                                        // In preference if the user wants to
                                        // filter out non exif image then it
                                        // will filter
                                        // out those images if not then it will
                                        // exchange those images and if they are
                                        // compatible
                                        if (directory == null
                                                && Constant.EXIF_FILTER
                                                        .equalsIgnoreCase("Yes")) {
                                            // if it is not an exif image then a
                                            // dialog will be shown to user
                                            utility.showAlertDialogForNonExifImage(mContext);
                                        } else {

                                            if (viewHolder.img.getVisibility() == 0) {
                                                viewHolder.img
                                                        .setVisibility(View.INVISIBLE);
                                            } else {
                                                viewHolder.img
                                                        .setVisibility(View.VISIBLE);
                                            }
                                            // Whatever the earlier toggle did, the overlay ends
                                            // visible and the bean is marked checked.
                                            entityBean.setChecked(true);
                                            viewHolder.img
                                                    .setVisibility(View.VISIBLE);

                                            galleryBean.setImageUrl(entityBean
                                                    .getImageUrl());
                                            galleryBean
                                                    .setOriginalImageUrl(entityBean
                                                            .getImageUrl());
                                            galleryBean.setAlbumName(entityBean
                                                    .getAlbumName());
                                            galleryBean.setDateTaken(entityBean
                                                    .getLongDateTaken());
                                            // count holds the gallery size recorded on the
                                            // previous tap, so the new photo is placed one past
                                            // it.
                                            galleryBean.setActualPosition(count + 1);
                                            galleryBean.setDate(entityBean
                                                    .getDateTaken());
                                            galleryBean
                                                    .setFromWhere(Constant.FROM_DEVICE_MIDIA);
                                            if (!(globalState
                                                    .isAdd_background_mode())
                                                    & globalState.getIsaddphotos() != 88) {
                                                isChecked = true;

                                            }
                                            count = globalState
                                                    .get_galleryList().size() + 1;
                                            // The listener's return value plus one becomes the
                                            // running selected count that drives the limit flag
                                            // below.
                                            countOfSelected = iPhotoSelectionListener
                                                    .onPhotoCheck(galleryBean) + 1;
                                            if (!globalState
                                                    .isAdd_background_mode()) {
                                                // Outside background mode, each pick turns the flag
                                                // off, so further picks depend on the 88 branch of
                                                // the limit test.
                                                Constant.isLimitAvailable = false;
                                            }
                                            selectedcount = selectedcount + 1;
                                        }

                                    }

                                } else {
                                    if (!isChecked) {
                                        utility.showCustomToastMessage(
                                                mContext,
                                                utility.getString(
                                                        Constant.SELECT_PHOTO_MAX_ALERT_MSG,
                                                        pref.getCheckedRadioButtonName(mContext)),
                                                Toast.LENGTH_SHORT,
                                                getResources()
                                                        .getColor(
                                                                R.color.white),
                                                getResources().getColor(
                                                        R.color.black),
                                                Constant.TYPE_MAX_PHOTO_CHECK);
                                    }
                                    // On a blocked tap, count is resynchronised with the current
                                    // gallery size so the next accepted pick gets the right
                                    // position.
                                    count = globalState.get_galleryList()
                                            .size();
                                }

                            } else {
                                // The decrement is clamped at zero so repeated unticks cannot push
                                // the count negative.
                                countOfSelected = countOfSelected - 1;
                                if (countOfSelected < 0) {
                                    countOfSelected = 0;

                                }
                                entityBean.setChecked(false);
                                galleryBean.setImageUrl(entityBean.getImageUrl());
                                galleryBean.setOriginalImageUrl(entityBean
                                        .getImageUrl());
                                galleryBean.setAlbumName(entityBean
                                        .getAlbumName());
                                galleryBean.setDateTaken(entityBean
                                        .getLongDateTaken());
                                // Constant.NONE is passed as the second argument to the listener;
                                // notifyDataSetChanged then redraws the grid so the cleared
                                // overlay disappears.
                                iPhotoSelectionListener.onPhotoUnCheck(
                                        galleryBean, Constant.NONE);
                                count = globalState.get_galleryList().size();
                                selectedcount = selectedcount - 1;
                                notifyDataSetChanged();

                            }
                            // Outside background mode, a count of exactly one turns the limit flag
                            // off and a count of zero turns it back on; other values leave it
                            // unchanged.
                            if (!(globalState.isAdd_background_mode())) {
                                if (countOfSelected == 1) {
                                    Constant.isLimitAvailable = false;
                                } else if (countOfSelected == 0) {
                                    Constant.isLimitAvailable = true;
                                }
                            }

                            albumItemList.set(position, entityBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Only photos flagged low resolution (yellow) open a dialog from this icon; a tap
                // on a red icon does nothing here.
                holder.lowResoultionImages
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (entityBean.isLowResoultionImage()) {
                                    String title = utility.getString(
                                            Constant.Select_Photo_YellowSelected_Title,
                                            pref.getCheckedRadioButtonName(mContext));
                                    String message = utility
                                            .getString(
                                                    Constant.Select_Photo_YellowSelected_Message,
                                                    pref.getCheckedRadioButtonName(mContext));
                                    String ok = utility
                                            .getString(
                                                    Constant.Select_Photo_YellowSelected_Ok,
                                                    pref.getCheckedRadioButtonName(mContext));
                                    showAlertDialog(title, message, ok, 0);
                                }

                            }
                        });

                // The crop icon is visible only for photos whose aspect ratio fell outside 1.25 to
                // 1.45, and tapping it shows the crop explanation.
                holder.needToCrop.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String title = utility.getString(
                                Constant.Select_Photos_Cropselected_Title,
                                pref.getCheckedRadioButtonName(mContext));
                        String message = utility.getString(
                                Constant.Select_Photos_Cropselected_Message,
                                pref.getCheckedRadioButtonName(mContext));
                        String ok = utility.getString(
                                Constant.Select_Photos_Cropselected_Ok,
                                pref.getCheckedRadioButtonName(mContext));
                        showAlertDialog(title, message, ok, 0);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Uses the application context so the toast does not depend on this fragment's view.
     */
    public void toast(String msg) {
        try {
            Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The click animation runs for every button before the branch is chosen. Back disables the
     * next button of the "albumGridEdit" fragment, pops the back stack and removes this fragment.
     * The help image opens HelpScreen_Activity with this screen's help key. Next removes the
     * activity from ActivityStack and calls setResult on the host, which must be a
     * PreviewPhotoAddExchangeActivity or the cast throws into the catch block.
     */
    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
                R.anim.image_click));
        try {
            if (view == backbt) {
                getFragmentManager().findFragmentByTag("albumGridEdit").getView()
                        .findViewById(R.id.next_bt).setEnabled(false);
                getFragmentManager().popBackStack();
                getFragmentManager().beginTransaction().remove(this).commit();

            }
            else if (view == dodoImage) {
                Intent screenIntent = new Intent((Activity) mContext,
                        HelpScreen_Activity.class);
                screenIntent.putExtra("screen", helpConcatenateString);
                screenIntent.putExtra("from", "dodo");

                mContext.startActivity(screenIntent);
            } else if (view == nextbt) {
                ActivityStack.getInstance().removeActivity(getActivity());
                ((PreviewPhotoAddExchangeActivity) getActivity()).setResult();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a single-button dialog from the custom layout: the cancel button is hidden, and the
     * given button text just dismisses it. Callers in this file pass texts looked up through
     * utility for the language chosen in preferences.
     */
    public void showAlertDialog(String title, String message, String leftBtnTxt,
            int requestedCode) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView noBtn = (TextView) dialog.findViewById(R.id.cancel);
            TextView okBtn = (TextView) dialog.findViewById(R.id.ok);
            TextView dialogTitle = (TextView) dialog.findViewById(R.id.title);
            TextView msgText = (TextView) dialog.findViewById(R.id.msg);

            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
            msgText.setText(message);
            noBtn.setVisibility(View.GONE);
            okBtn.setText(leftBtnTxt);
            okBtn.setOnClickListener(new View.OnClickListener() {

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
     * Of the check callbacks, only the single-path onGridUncheck below reacts; the other three do
     * nothing here.
     */
    @Override
    public void onGridcheck(String imagePath) {

    }

    @Override
    public void onGridcheck(String path, ImageDetail gridImageDetailsBean,
            int clickedPosition, String replaceMessageCaption,
            String replaceMessageDesc, String selectedImageToReplace) {

    }

    @Override
    public void onGridUncheck(String ImagePath,
            ImageDetail gridImageDetailsBean, int clickedPosition,
            String replaceMessageCaption, String replaceMessageDesc,
            String selectedImageToReplace) {

    }

    /**
     * Called through GridItemUncheckDispatcher when a photo is removed from the selection
     * elsewhere. Only the first bean whose URL matches, ignoring case, is unticked, and then the
     * grid is redrawn. Afterwards, if the gallery size minus one is below 20 (for example 15 gives
     * 14), the next button is hidden and the limit flag is turned back on.
     */
    @Override
    public void onGridUncheck(String ImagePath) {
        try {
            for (int iterateVar = 0; iterateVar < albumItemList.size(); iterateVar++) {
                if (ImagePath.equalsIgnoreCase(albumItemList.get(iterateVar)
                        .getImageUrl())) {
                    albumItemList.get(iterateVar).setChecked(false);
                    albumItemList.set(iterateVar,
                            albumItemList.get(iterateVar));
                    _addPhotoToGridAdapter.notifyDataSetChanged();
                    break;
                }
            }
            if ((globalState.get_galleryList().size() - 1) < 20) {
                nextbt.setVisibility(View.INVISIBLE);
                Constant.isLimitAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this screen's help in portrait only when help is switched on and the default help for
     * this key has not been marked as shown; the mark is cleared first, so the help opens once.
     * pref and helpConcatenateString come from initView, which runs earlier in onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferencesUtil prefHelp = new PreferencesUtil(mContext, "help");
        if (pref.getHelpToggleStatus() && prefHelp.getDefaultHelpScrenShwonStatus(helpConcatenateString)) {
            prefHelp.saveDefaultHelpScrenShwonStatus(helpConcatenateString, false);
            utility.openHelpScreen(helpConcatenateString, mContext, Constant.PORTRAIT_ORIENTATIONS);
        }
    }
}
