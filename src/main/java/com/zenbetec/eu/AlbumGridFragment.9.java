package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GridBean;
import com.android.beans.HeaderDetailBean;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.ProjectSavedInListCallBack;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class AlbumGridFragment extends Fragment implements View.OnClickListener, IGridItemCheckListener, ProjectSavedInListCallBack {
    private StickyGridHeadersGridView mGridView;
    private Context mContext;
    private GlobalState globalState;
    private PreferencesUtil pref;
    private Constant constant;
    private Utility utility;
    private DisplayImageOptions options;
    private int rowAndImageCount = 0;
    /**
     * Both maps are keyed by the date-taken string. totalImagesAccToDate holds all images for a
     * date, and selectedImagesAccToDate holds the selected ones.
     */
    private LinkedHashMap<String, Integer> totalImagesAccToDate;
    private LinkedHashMap<String, Integer> selectedImagesAccToDate;
    private ProgressDialog mProgressDialog;

    /**
     * The adapter feeds StickyGridHeadersGridView: items come from mItems, and headers group them
     * by date taken.
     */
    public class StickyGridHeadersSimpleArrayAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
        private List<GridBean> mItems;
        private LayoutInflater mInflater;

        private void init(Context context, List<GridBean> items, int rotate, int flag) {
            try {
                mItems = items;
                mInflater = LayoutInflater.from(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View v = convertView;
            final GridBean gridBean;

            try {
                gridBean = mItems.get(position);
                if (convertView != null) {
                    // view is not null, we can reuse it directly
                    holder = (ViewHolder) v.getTag();
                } else {
                    // view is null, create a new one
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = inflater.inflate(R.layout.grid_item, null);
                    holder = new ViewHolder(v);
                    v.setTag(holder);
                }

                // Recycled views carry the previous item's state, so every indicator is set
                // explicitly on each bind.
                if (gridBean.isChecked()) {
                    holder.grid_transparent_img_view.setVisibility(View.VISIBLE);
                } else {
                    holder.grid_transparent_img_view.setVisibility(View.GONE);

                }
                // If both flags are set, the yellow low-resolution warning wins over the red one.
                // INVISIBLE keeps the icon's space in the layout.
                if (gridBean.isLowResoultionImage()) {
                    holder.lowResoultionImages.setVisibility(View.VISIBLE);
                    holder.lowResoultionImages.setImageResource(R.drawable.warning_yellow);
                } else if (gridBean.isVeryLowResoultionImage()) {
                    holder.lowResoultionImages.setVisibility(View.VISIBLE);
                    holder.lowResoultionImages.setImageResource(R.drawable.warning_red);
                } else {
                    holder.lowResoultionImages.setVisibility(View.INVISIBLE);
                }
                if (gridBean.isNeedToCrop()) {
                    holder.needToCrop.setVisibility(View.VISIBLE);
                } else {
                    holder.needToCrop.setVisibility(View.GONE);
                }
                holder.build(gridBean, holder.linearLayout, options);
                // Listeners are attached again on every bind so they capture this position's
                // gridBean and holder rather than those from the recycled view's earlier position.
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Removing "file:/" turns the image URI into a file path, e.g.
                            // "file:/storage/a.jpg" becomes "/storage/a.jpg". A null directory
                            // means the file has no EXIF sub-IFD.
                            ExifSubIFDDirectory directory = ImageMetadataReader.readMetadata(new File(gridBean.getImageUrl().replace("file:/", ""))).getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                            // Order matters here: a very low resolution image is refused with the
                            // red alert before the EXIF filter is checked, so it can never be
                            // toggled.
                            if (gridBean.isVeryLowResoultionImage()) {
                                showAlertDialog(utility.getString(constant.Select_Photo_RedSelected_Title, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photo_RedSelected_Message, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photo_RedSelected_Ok, pref.getCheckedRadioButtonName(mContext)), 0);
                            } else if (directory == null && constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
                                showAlertDialogForNonExifImage();
                            } else if (gridBean.isLowResoultionImage()) {
                                // The low-resolution branch differs from the normal one only when
                                // no limit is available: it hides the overlay as INVISIBLE, while
                                // the normal branch uses GONE.
                                if (constant.isLimitAvailable) {
                                    if (holder.grid_transparent_img_view.getVisibility() == View.VISIBLE) {
                                        holder.grid_transparent_img_view.setVisibility(View.INVISIBLE);
                                    } else {
                                        holder.grid_transparent_img_view.setVisibility(View.VISIBLE);
                                        // The crop alert appears once per PhotoSelectionActivity,
                                        // because the activity's flag is set right after the alert
                                        // is first shown.
                                        if (gridBean.isNeedToCrop()) {
                                            if (!(((PhotoSelectionActivity) getActivity()).isCropMessageShown())) {
                                                showAlertDialog(utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_MESSAGE, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_OK, pref.getCheckedRadioButtonName(mContext)), 0);
                                                ((PhotoSelectionActivity) getActivity()).setCropMessageShown(true);
                                            }
                                        }
                                    }
                                } else {
                                    holder.grid_transparent_img_view.setVisibility(View.INVISIBLE);
                                }
                                // The overlay is toggled before prepareUpdate is called, and
                                // prepareUpdate receives the same holder.
                                prepareUpdate(position, gridBean, holder);
                            } else {
                                if (constant.isLimitAvailable) {
                                    if (holder.grid_transparent_img_view.getVisibility() == View.VISIBLE) {
                                        holder.grid_transparent_img_view.setVisibility(View.INVISIBLE);
                                    } else {
                                        holder.grid_transparent_img_view.setVisibility(View.VISIBLE);
                                        if (gridBean.isNeedToCrop()) {
                                            if (!((PhotoSelectionActivity) getActivity()).isCropMessageShown()) {
                                                showAlertDialog(utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_MESSAGE, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.IMAGE_VIEWER_ALERT_CROP_SELECTED_OK, pref.getCheckedRadioButtonName(mContext)), 0);
                                                ((PhotoSelectionActivity) getActivity()).setCropMessageShown(true);
                                            }
                                        }
                                    }
                                } else {
                                    holder.grid_transparent_img_view.setVisibility(View.GONE);
                                }
                                prepareUpdate(position, gridBean, holder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.lowResoultionImages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the yellow warning explains itself on tap. Tapping the red icon
                        // does nothing here.
                        if (gridBean.isLowResoultionImage()) {
                            showAlertDialog(utility.getString(constant.Select_Photo_YellowSelected_Title, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photo_YellowSelected_Message, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photo_YellowSelected_Ok, pref.getCheckedRadioButtonName(mContext)), 0);
                        }
                    }
                });
                holder.needToCrop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog(utility.getString(constant.Select_Photos_Cropselected_Title, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photos_Cropselected_Message, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Select_Photos_Cropselected_Ok, pref.getCheckedRadioButtonName(mContext)), 0);
                    }
                });


                holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            ExifSubIFDDirectory directory = ImageMetadataReader.readMetadata(new File(gridBean.getImageUrl().replace("file:/", ""))).getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                            // The large view opens only when EXIF data is present and EXIF_FILTER
                            // is "Yes". Every other case shows the non-EXIF alert.
                            if (directory == null || !constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
                                showAlertDialogForNonExifImage();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable(constant.KEY_SELECETD_POSITION, gridBean);
                                AlbumImagesLargeViewGalleryActivity albumImagesLargeViewGalleryActivity = new AlbumImagesLargeViewGalleryActivity();
                                albumImagesLargeViewGalleryActivity.setArguments(bundle);
                                FragmentManager fragmentManager = getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                // The large view is added on top of the grid in album_container.
                                // Adding it to the back stack lets Back return to the grid.
                                fragmentTransaction.add(R.id.album_container, albumImagesLargeViewGalleryActivity, "albumLarge");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }

        @Override
        public String getHeaderId(int position) {
            String stringDate = null;
            try {
                // The date string is the header id, so adjacent items with the same dateTaken
                // share one sticky header.
                stringDate = mItems.get(position).getDateTaken().toString();
                rowAndImageCount = rowAndImageCount + 1;
                // Only a few headers and items: fill the grid from the top
                if (rowAndImageCount < 3 && mItems.size() <= 9) {
                    mGridView.setStackFromBottom(false);
                } else {
                    mGridView.setStackFromBottom(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return stringDate.toString();
        }

        protected class HeaderViewHolder {
            public TextView textView;
            public CheckBox headerCheckBox;
        }

        @Override
        public View getHeaderView(int position, View convertView, final ViewGroup parent) {
            HeaderViewHolder holder;

            try {
                if (convertView != null) {
                    holder = (HeaderViewHolder) convertView.getTag();
                } else {

                    convertView = mInflater.inflate(R.layout.section_list_view, parent, false);
                    holder = new HeaderViewHolder();
                    convertView.setTag(holder);
                }

                holder.textView = (TextView) convertView.findViewById(R.id.dateCountText);
                holder.headerCheckBox = (CheckBox) convertView.findViewById(R.id.checkboxSelectImages);
                final GridBean gridBean = mItems.get(position);
                String stringDate = gridBean.getDateTaken();

                // The header reads as the date followed by the image count for that date, e.g. 12
                // images gives "... (12) ". A date missing from the map shows "(null)".
                holder.textView.setText(stringDate + " " + "(" + totalImagesAccToDate.get(gridBean.getDateTaken()) + ")" + " ");

                // The header checkbox is offered only when creating a project whose product
                // preview is not a calendar.
                if (globalState.getFROM() == constant.CREATE_PROJECT && !(Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview()))) {
                    holder.headerCheckBox.setVisibility(View.VISIBLE);
                    if (selectedImagesAccToDate.containsKey(gridBean.getDateTaken())) {
                        Integer selectedCount = selectedImagesAccToDate.get(gridBean.getDateTaken());
                        Integer totalCount = totalImagesAccToDate.get(gridBean.getDateTaken());
                        // Boxed Integers are compared with equals because == would compare
                        // references and fail for counts outside the small-integer cache. The
                        // header box is ticked only when the selected count for that date equals
                        // its total count.
                        if (selectedCount == null ? totalCount == null : selectedCount.equals(totalCount)) {
                            holder.headerCheckBox.setChecked(true);
                        } else {
                            holder.headerCheckBox.setChecked(false);
                        }
                    } else {
                        holder.headerCheckBox.setChecked(false);
                    }

                    final HeaderViewHolder finalHolder = holder;
                    holder.headerCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
                            try {
                                HeaderDetailBean headerDetailBean = new HeaderDetailBean();
                                if (finalHolder.headerCheckBox.isChecked()) {
                                    // The photo limit is checked before the date's photos are
                                    // selected. Selecting all can still add several photos after
                                    // the check passes.
                                    if (globalState.get_galleryList().size() <= constant.maxPhoto) {
                                        if (mProgressDialog != null)
                                            if (!mProgressDialog.isShowing())
                                                mProgressDialog.show();

                                        Runnable r = new Runnable() {
                                            public void run() {
                                                selectAllPhotosForParticularDate(gridBean.getDateTaken(), finalHolder.headerCheckBox);
                                            }
                                        };
                                        // The per-date selection runs off the UI thread while the
                                        // progress dialog is shown.
                                        new Thread(r).start();
                                    } else {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        finalHolder.headerCheckBox.setChecked(false);
                                        utility.showCustomToastMessage(mContext, utility.getString(constant.SELECT_PHOTO_MAX_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT, getResources().getColor(R.color.white), getResources().getColor(R.color.black), constant.TYPE_MAX_PHOTO_CHECK);

                                    }


                                } else if (!finalHolder.headerCheckBox.isChecked()) {
                                    if (mProgressDialog != null) {
                                        if (!mProgressDialog.isShowing()) {
                                            mProgressDialog.setMessage("");
                                            mProgressDialog.show();
                                        }
                                    }
                                    headerDetailBean.setChecked(false);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            unSelectAllPhotosForParticularPosition(gridBean.getDateTaken());
                                        }
                                    }).start();
                                }
                                // This runs right after the worker thread starts, so it does not
                                // wait for the selection or unselection to finish.
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else if (globalState.getFROM() == (constant.CANVAS) || globalState.getFROM() == (constant.MUG) || Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
                    holder.headerCheckBox.setVisibility(View.INVISIBLE);
                }


            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);
            }

            return convertView;
        }

        @Override
        public String getItem(int position) {
            // The item is the image URL string, not the GridBean.
            return mItems.get(position).getImageUrl();
        }

    }
}
