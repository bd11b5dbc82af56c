/*
 * Backs a RecyclerView grid of device photos held as GridBean items, showing the selection, crop
 * and low-resolution markers on each cell and loading thumbnails through Glide. A long press
 * toggles a photo. Selecting an unchecked photo first refuses very-low-resolution images with a
 * dialog, and refuses images without an EXIF sub-IFD directory when the EXIF filter constant is
 * "Yes"; otherwise it builds a GalleryBean. onPhotoCheck then names the photo and works out its
 * orientation from the decoded bounds and the EXIF rotation. For device-media photos it also saves
 * a compressed copy and points the bean at that copy. Every long press ends by handing the
 * position and the bean to the fragment's onLongClickAdapter.
 */
package com.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.CustomViews.VerticalTextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.bumptech.glide.Glide;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.PreviewAddPhotosFragment;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

/**
 * Adapter for the photo grid
 */
public class AddPhotoAdapterRepo extends RecyclerView.Adapter<AddPhotoAdapterRepo.MyViewHolder> {

   private int mThumbHeight = 0;
    private int mThumbWidth = 0;
    private int mThumbWidthP = 0;
    /**
     * Base for the actual position given to a newly selected photo, which is set to count + 1.
     */
    int count = 0;
    /**
     * Holds the caller's list by reference, so changes made by the caller show here. Positions
     * index it directly, and its size also feeds the generated image name.
     */
    private List<GridBean> imagedata;
    private LayoutInflater mInflater;
    PreviewAddPhotosFragment  fragment;
    Context mContext;
    private DisplayImageOptions displayImageOptions;
    /**
     * Replaced on every long press and then passed to the fragment, so it holds the bean of the
     * last toggled photo.
     */
    private GalleryBean galleryBean;
    private ImageLoader imageLoader;
    private PreferencesUtil pref;
    private Utility utility;
    private Constant constant;
    /**
     * Filled with the display metrics in the constructor and used to scale the compressed copy
     * saved in onPhotoCheck.
     */
    private DisplayMetrics metrics;




    /**
     * The context must be an Activity. Otherwise the cast that reads the display metrics throws
     * ClassCastException, which is rethrown with its own message.
     */
    public AddPhotoAdapterRepo(final Context context, List<GridBean> imagedata, PreviewAddPhotosFragment fragment) {
        try {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            constant=new Constant();
            initImageLoader();
            this.imagedata = imagedata;
            this.mContext = context;
            this.fragment = fragment;
            utility=Utility.getInstance(mContext);
            pref=new PreferencesUtil(mContext);
            metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    /**
     * Builds the Universal Image Loader display options and takes the loader singleton. The
     * options set placeholders for loading and failure, memory and disk caching, and EXIF-aware
     * decoding.
     */
    private void initImageLoader() {
        byte themeColor = Constant.KEY_THEME_TYPE;
        if (themeColor == Constant.THEME_BLUE) {

        } else if (themeColor == Constant.THEME_PINK) {

        }
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.plane_zenbetec)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.plane_zenbetec)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the cell the parent's layout
        // params while leaving the attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addphotorepoinflater, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GridBean gridBean = imagedata.get(position);

        // Each marker is set in both branches because holders are recycled and would otherwise
        // keep the previous item's state.
        if (gridBean.isChecked)
        {
            holder.img.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.img.setVisibility(View.INVISIBLE);
        }
        if(gridBean.isNeedToCrop())
        {
            holder.needToCrop.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.needToCrop.setVisibility(View.GONE);
        }
        // When both flags are set, the red warning wins because it is applied after the yellow
        // one.
        if(gridBean.isLowResoultionImage || gridBean.isVeryLowResoultionImage)
        {
            if(gridBean.isLowResoultionImage) {
                holder.lowResoultionImages.setVisibility(View.VISIBLE);
                holder.lowResoultionImages.setImageResource(R.drawable.warning_yellow);
            }
            if(gridBean.isVeryLowResoultionImage) {
                holder.lowResoultionImages.setVisibility(View.VISIBLE);
                holder.lowResoultionImages.setImageResource(R.drawable.warning_red);
            }
        }
        else
        {
            holder.lowResoultionImages.setVisibility(View.INVISIBLE);
        }

        // Glide loads an image fitted into 200x200. It shows the app placeholder and a 10%
        // thumbnail request first, and dontAnimate turns off the transition.
        Glide.with(mContext).load(imagedata.get(position).getImageUrl()).fitCenter().dontAnimate().thumbnail(0.1f).override(200,200).placeholder(Constant.APP_THUMB_RESOURCE).into(holder.linearLayout);

        // The listener captures this position and gridBean, so it stays correct only while the
        // adapter rebinds after data changes.
        holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    galleryBean = new GalleryBean();
                    if (!gridBean.isChecked())
                    {
                        Metadata metadata = null;
                        Directory directory = null;
                        metadata = ImageMetadataReader.readMetadata(new File(gridBean.getImageUrl().replace("file:/", "")));
                        directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);

                       // Very-low-resolution photos are refused before the EXIF check. The dialog
                       // texts are looked up through utility.getString with the preference's
                       // checked radio button name.
                       if (gridBean.isVeryLowResoultionImage)
                        {
                            String title = utility.getString(Constant.Select_Photo_RedSelected_Title, pref.getCheckedRadioButtonName(mContext));
                            String message = utility.getString(Constant.Select_Photo_RedSelected_Message, pref.getCheckedRadioButtonName(mContext));
                            String ok = utility.getString(Constant.Select_Photo_RedSelected_Ok, pref.getCheckedRadioButtonName(mContext));
                            showAlertDialog(title, message, ok, 0);
                        }
                         else if(directory == null && Constant.EXIF_FILTER.equalsIgnoreCase("Yes"))
                        {
                            utility.showAlertDialogForNonExifImage(mContext);
                        }
                        else
                        {

                            // The original URL is kept next to the image URL because onPhotoCheck
                            // replaces the image URL with the saved copy's path.
                            galleryBean.setImageUrl(gridBean.getImageUrl());
                            galleryBean.setOriginalImageUrl(gridBean.getImageUrl());
                            galleryBean.setAlbumName(gridBean.getAlbumName());
                            galleryBean.setDateTaken(gridBean.getLongDateTaken());
                            galleryBean.setActualPosition(count + 1);
                            galleryBean.setDate(gridBean.getDateTaken());
                            // A FROM_DEVICE_MIDIA source makes onPhotoCheck take the
                            // compress-and-save branch.
                            galleryBean.setFromWhere(Constant.FROM_DEVICE_MIDIA);
                            galleryBean = onPhotoCheck(galleryBean);

                        }
                    }
                    else {
                        // Deselecting clears the flag and builds a bean without setting its
                        // source. notifyDataSetChanged then redraws the grid so the selection
                        // overlay hides.
                        gridBean.setChecked(false);
                        galleryBean.setImageUrl(gridBean.getImageUrl());
                        galleryBean.setOriginalImageUrl(gridBean.getImageUrl());
                        galleryBean.setAlbumName(gridBean.getAlbumName());
                        galleryBean.setDateTaken(gridBean.getLongDateTaken());
                        galleryBean = onPhotoCheck(galleryBean);
                        notifyDataSetChanged();


                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Runs whether the photo passed the checks, was refused or threw, so the fragment
                // can receive a bean with no URL set.
                fragment.onLongClickAdapter(v,position, galleryBean);
                return true;
            }
        });





    }

    @Override
    public int getItemCount() {
        return imagedata.size();
    }

    /**
     * Shows the custom dialog with a title, a message and a single button that only dismisses it;
     * the cancel view is hidden.
     */
    public void showAlertDialog(String title, String body, String ok, final int flag) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView txtNo = (TextView) dialog.findViewById(R.id.cancel);
            TextView txtYes = (TextView) dialog.findViewById(R.id.ok);
            TextView txtTittle = (TextView) dialog.findViewById(R.id.title);
            TextView txtBody = (TextView) dialog.findViewById(R.id.msg);
            txtTittle.setVisibility(View.VISIBLE);
            txtTittle.setText(title);
            txtBody.setText(body);
            txtNo.setVisibility(View.GONE);
            txtYes.setText(ok);

            txtYes.setOnClickListener(new View.OnClickListener() {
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
     * Fills in the bean's name, angle and orientation. For device media it also swaps the URL for
     * a saved compressed copy. It returns the same bean it was given on every path, including
     * after exceptions.
     */
    public GalleryBean onPhotoCheck(GalleryBean gmedia) {

        try {


            BaseActivity.isEditModeAutoSaveOff = true;
            String mImagePath = gmedia.getImageUrl();
            String temp = null;

            String tempPath = mImagePath.replace("/", "-");
            temp = tempPath.substring(tempPath.lastIndexOf("."));

            // Joins a unique code from Utility with the list size plus one. For example, 40 photos
            // with a ".jpg" source give "PHOTO_" + code + "41.jpg".
            String imageName = "PHOTO_" + utility.getUniCode() + (imagedata.size() + 1) + temp;

            String actualPath = mImagePath.replace("file://", "");



            gmedia.setImageName(imageName);


            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            String path = gmedia.getImageUrl();
            if (gmedia.getImageUrl().startsWith("file:")) {
                path = path.substring(path.indexOf("/") + 1);
            }

            BitmapFactory.decodeFile(path, options);
            int orientation = utility.getExifOrientation(new File(path));
            float height = 0, width = 0;
            gmedia.setAngle(orientation);
            // A 90 or 270 degree EXIF rotation swaps the stored sizes. A 4000x3000 file rotated 90
            // is treated as 3000 wide and 4000 high, so it counts as portrait.
            if (orientation == 90 || orientation == 270) {

                height = options.outWidth;
                width = options.outHeight;

            } else {
                height = options.outHeight;
                width = options.outWidth;
            }



            if (height > width) {
                gmedia.setOrientations(Constant.PORTRAIT_ORIENTATIONS);
            } else if (height < width) {
                gmedia.setOrientations(Constant.LANDSCAPE_ORIENTATIONS);
            } else {
                gmedia.setOrientations(Constant.LANDSCAPE_ORIENTATIONS);
            }

            Bitmap bitmap = null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
                actualPath = actualPath.replace("file://", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (gmedia.getFromWhere() == Constant.FROM_DEVICE_MIDIA)
                {
                    bitmap = Utility.getCompreesedScaledImage(actualPath, mContext, metrics);
                    utility.saveImage(mContext, bitmap, imageName, pref.getProjectName());
                    String relativePath = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + imageName;
                    String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath;
                    mImagePath = "file:///" + path2;
                    gmedia.setImageUrl(mImagePath);
                    return gmedia;
                }

            } catch (Exception e) {
                // A failure while compressing or saving returns the bean with its original URL and
                // skips the social branch.
                e.printStackTrace();
                return gmedia;
            }

            // Images not taken from the device media are fetched from the social source
            try {
                // Other sources go through decodeFileFromSocial. A failure is printed and logged
                // through Utility.logException, and the bean is still returned.
                utility.decodeFileFromSocial(gmedia.getImageUrl(), mContext);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Utility.logException(e);

                } catch (Exception e1) {
                    e1.printStackTrace();

                }

            }


            return gmedia;

        } catch (Exception e) {

            try {
                e.printStackTrace();
                return gmedia;
            } catch (Exception e1) {
                e1.printStackTrace();
                return gmedia;
            }
        }
    }

    /**
     * Looks up the cell's child views once per inflated item so binding does not repeat
     * findViewById. Names don't always match types: linearLayout is the thumbnail ImageView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView linearLayout;
        private VerticalTextView vTv;
        public RelativeLayout img;
        public LinearLayout animateLayout;
        private FrameLayout frameLayoutMainBg;
        public TextView countTextView;
        public ProgressBar progressBar;
        public ImageView lowResoultionImages;
        public ImageView needToCrop;
        public RelativeLayout rlparentlayoutofImageView;

        public MyViewHolder(View view) {
            super(view);
            vTv = (VerticalTextView) view.findViewById(R.id.hight);
            img = (RelativeLayout) view.findViewById(R.id.grid_transparent_img);
            linearLayout = (ImageView) view.findViewById(R.id.img_grid);
            animateLayout = (LinearLayout) view.findViewById(R.id.animate_layout);
            countTextView = (TextView) view.findViewById(R.id.count_txt);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            lowResoultionImages = (ImageView) view.findViewById(R.id.grid_low_red_img_view);
            needToCrop = (ImageView) view.findViewById(R.id.grid_crop_img_icon);
            frameLayoutMainBg = (FrameLayout) view.findViewById(R.id.grid_bg_ll);
            rlparentlayoutofImageView = (RelativeLayout) view.findViewById(R.id.imageLayout);
        }
    }



}
