package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.IPhotoSelectionListener;
import com.android.interFace.ProjectSavedInListCallBack;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Photo grid with sticky headers. It keeps per-date and per-album counts of checked photos beside
 * the gallery list held in GlobalState, and both must move together when photos are unchecked.
 */
public class AlbumGridFragment extends Fragment implements View.OnClickListener, IGridItemCheckListener, ProjectSavedInListCallBack {

    private List<GridBean> SelectedItemList;
    private TextView clearAllBtn, selectAll;
    private TextView select_photosTextView;
    private StickyGridHeadersSimpleArrayAdapter mStickyAdapter;
    private Context mContext;
    private View view;
    public static List<GridBean> albumItemListLarge;
    private Utility utility;
    private Constant constant;
    private IPhotoSelectionListener iPhotoSelectionListener;
    private GlobalState globalState;
    private ProgressDialog mProgressDialog;
    private int count = 0;
    private PreferencesUtil pref;
    private LinkedHashMap<String, Integer> selectedImagesAccToAlbum, selectedImagesAccToDate;
    private int countOfSelected = 0, mYellowImageSelected = 0;

    /**
     * SHOW THE ALERT DIALOG TO SHOWING MESSAGE
     */
    public void showAlertDialog(final int mediaSize) {
        try {
            // Any exception while building the dialog, such as a non-numeric max photo count at
            // the parse below, is only printed, and no dialog appears.
            final Dialog infoAlertDailog = new Dialog(mContext, R.style.newDialog);
            infoAlertDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoAlertDailog.setCancelable(true);
            infoAlertDailog.setContentView(R.layout.custom_dailog);
            infoAlertDailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView cancelTextView = (TextView) infoAlertDailog.findViewById(R.id.cancel);

            TextView okTextView = (TextView) infoAlertDailog.findViewById(R.id.ok);

            TextView msg = (TextView) infoAlertDailog.findViewById(R.id.msg);

            String messageString;

            // Calendar products show the product's max photo count, so mediaSize is ignored on
            // this branch.
            if (Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
                messageString = String.format(utility.getString(constant.cal_selectphotos_maxalert_messagecount, pref.getCheckedRadioButtonName(mContext)), Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount()));

            } else {
                messageString = String.format(utility.getString(Constant.Select_photos_selectall_alert, pref.getCheckedRadioButtonName(mContext)), mediaSize);
            }
            msg.setText(messageString);
            okTextView.setText(utility.getString(Constant.Select_photos_alert_yes, pref.getCheckedRadioButtonName(mContext)));
            cancelTextView.setText(utility.getString(Constant.Select_photos_alert_no, pref.getCheckedRadioButtonName(mContext)));

            cancelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoAlertDailog.dismiss();
                }
            });
            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoAlertDailog.dismiss();

                    // The progress dialog is shown on the UI thread before the worker starts, so
                    // it is already visible while selectAllPhotos runs off the main thread.
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            selectAllPhotos();
                        }
                    });
                    t.start();


                }
            });

            infoAlertDailog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Matches by substring, so every item whose URL contains mImageUrl is updated, not only an
     * exact match. An item with a null URL throws, and items after it keep their old state.
     */
    private void updateAlbumDataListForLarge(String mImageUrl, boolean isChecked) {
        try {
            for (int i = 0; i < albumItemListLarge.size(); i++) {
                GridBean item = albumItemListLarge.get(i);
                if (item.getImageUrl().contains(mImageUrl)) {
                    item.setChecked(isChecked);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears every checked item and reports each one to the listener. The final label and icon
     * refresh runs one second later on the UI thread.
     */
    private void unSelectAllPhotos() {
        try {
            // Reset before the loop because every checked item, low resolution or not, is cleared
            // here.
            mYellowImageSelected = 0;
            count = globalState.get_galleryList().size();
            for (int i = 0; i < SelectedItemList.size(); i++) {
                GridBean gridItem = SelectedItemList.get(i);
                GalleryBean galleryBean = new GalleryBean();
                if (gridItem.isChecked()) {
                    gridItem.setChecked(false);
                    galleryBean.setOriginalImageName(gridItem.getImageOriginalName());
                    galleryBean.setImageUrl(gridItem.getImageUrl());
                    galleryBean.setOriginalImageUrl(gridItem.getImageUrl());
                    galleryBean.setAlbumName(gridItem.getAlbumName());
                    galleryBean.setLongDateTaken(gridItem.getLongDateTaken());
                    galleryBean.setDateTaken(gridItem.getLongDateTaken());
                    gridItem.setImagesSelected(0);
                    // A missing key is seeded with 0 rather than -1. An existing key is
                    // decremented without a floor, so a key already at 0 becomes -1.
                    if (selectedImagesAccToDate.containsKey(gridItem.getDateTaken()))
                        selectedImagesAccToDate.put(gridItem.getDateTaken(), selectedImagesAccToDate.get(gridItem.getDateTaken()) - 1);
                    else
                        selectedImagesAccToDate.put(gridItem.getDateTaken(), 0);
                    if (selectedImagesAccToAlbum.containsKey(gridItem.getAlbumName()))
                        selectedImagesAccToAlbum.put(gridItem.getAlbumName(), selectedImagesAccToAlbum.get(gridItem.getAlbumName()) - 1);
                    else
                        selectedImagesAccToAlbum.put(gridItem.getAlbumName(), 0);
                    // The gallery list size is read again after this call, so the limit check
                    // below sees the count left after the listener has handled this item.
                    iPhotoSelectionListener.onPhotoUnCheck(galleryBean, constant.NONE);
                    count = globalState.get_galleryList().size();
                    // The flag changes only at the edges: at or below minPhoto, or exactly at
                    // maxPhoto, it becomes true, and above maxPhoto it becomes false. A count
                    // strictly between the two keeps the previous value.
                    if (count <= Constant.minPhoto || count >= Constant.maxPhoto) {

                        if (count > Constant.maxPhoto) {
                            Constant.isLimitAvailable = false;
                        } else {

                            Constant.isLimitAvailable = true;
                        }

                    }
                    updateAlbumDataListForLarge(gridItem.getImageUrl(), false);
                    SelectedItemList.set(i, gridItem);
                }
                // long labels are split onto two lines
                String photoCount_text = globalState.get_galleryList().size() + " " + utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext));
                // The length includes the digits. With an 8-character label, "9 " plus the label
                // is 10 characters and stays on one line, while "10 " plus the label is 11 and
                // wraps.
                if (photoCount_text.length()>10) {
                    photoCount_text = globalState.get_galleryList().size() + "\n" + utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext));
                }
                select_photosTextView.setText(photoCount_text);
            }
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none. The catch then skips the delayed refresh, and the progress dialog is not
            // dismissed here.
            Handler h=new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) (mContext)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (globalState.get_galleryList().size() > 0) {
                                String photoCount_text = (globalState.get_galleryList().size() + " " + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                                if (photoCount_text.length()>10) {
                                    photoCount_text = (globalState.get_galleryList().size() + "\n" + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                                }
                                select_photosTextView.setText(photoCount_text);
                            } else {
                                // An empty selection hides the label. Nothing in this method makes
                                // it visible again.
                                select_photosTextView.setText("");
                                select_photosTextView.setVisibility(View.INVISIBLE);
                            }
                             countOfSelected = 0;
                            selectAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_uncheck, 0, 0);
                            clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_unchecked, 0, 0);

                            mStickyAdapter.notifyDataSetChanged();
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                                mProgressDialog.cancel();
                            }
                        }
                    });
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecks only items whose date matches the given header date according to
     * dateComparisonForImages. The select and clear counters are lowered per item rather than
     * reset.
     */
    private void unSelectAllPhotosForParticularPosition(String date) {
        try {
            count = globalState.get_galleryList().size();

            for (int i = 0; i < SelectedItemList.size(); i++) {
                GridBean gridItem = SelectedItemList.get(i);
                if (utility.dateComparisonForImages(date, gridItem.getDateTaken())) {
                    GalleryBean galleryBean = new GalleryBean();
                    if (gridItem.isChecked) {
                        gridItem.setChecked(false);
                        // Only low resolution items lower the yellow counter, which keeps it equal
                        // to the number of checked low resolution photos.
                        if (gridItem.isLowResoultionImage)
                            mYellowImageSelected--;
                        galleryBean.setOriginalImageName(gridItem.getImageOriginalName());
                        galleryBean.setImageUrl(gridItem.getImageUrl());
                        galleryBean.setOriginalImageUrl(gridItem.getImageUrl());
                        galleryBean.setAlbumName(gridItem.getAlbumName());
                        galleryBean.setLongDateTaken(gridItem.getLongDateTaken());
                        galleryBean.setDateTaken(gridItem.getLongDateTaken());
                        if (selectedImagesAccToDate.containsKey(gridItem.getDateTaken()))
                            selectedImagesAccToDate.put(gridItem.getDateTaken(), selectedImagesAccToDate.get(gridItem.getDateTaken()) - 1);
                        else
                            selectedImagesAccToDate.put(gridItem.getDateTaken(), 0);
                        if (selectedImagesAccToAlbum.containsKey(gridItem.getAlbumName()))
                            selectedImagesAccToAlbum.put(gridItem.getAlbumName(), selectedImagesAccToAlbum.get(gridItem.getAlbumName()) - 1);
                        else
                            selectedImagesAccToAlbum.put(gridItem.getAlbumName(), 0);

                        iPhotoSelectionListener.onPhotoUnCheck(galleryBean, constant.NONE);
                        count = globalState.get_galleryList().size();
                        // This can drop below zero. It is clamped only later, in the delayed
                        // refresh.
                        countOfSelected--;
                        if (count <= Constant.minPhoto || count >= Constant.maxPhoto) {

                            if (count > Constant.maxPhoto) {
                                Constant.isLimitAvailable = false;
                            } else {

                                Constant.isLimitAvailable = true;
                            }

                        }
                        updateAlbumDataListForLarge(gridItem.getImageUrl(), false);
                        SelectedItemList.set(i, gridItem);
                    }

                    ((Activity) (mContext)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String photoCount_text = (globalState.get_galleryList().size() + " " + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                            if (photoCount_text.length()>10) {
                                photoCount_text = (globalState.get_galleryList().size() + "\n" + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                            }
                            select_photosTextView.setText(photoCount_text);
                        }
                    });
                }
            }
            ((Activity) (mContext)).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler delay = new Handler();
                    delay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) (mContext)).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (globalState.get_galleryList().size() > 0) {
                                        String photoCount_text = (globalState.get_galleryList().size() + " " + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                                        if (photoCount_text.length()>10) {
                                            photoCount_text = (globalState.get_galleryList().size() + "\n" + (utility.getString(constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,pref.getCheckedRadioButtonName(mContext))));
                                        }
                                        select_photosTextView.setText(photoCount_text);
                                    } else {
                                        select_photosTextView.setText("");
                                        select_photosTextView.setVisibility(View.INVISIBLE);
                                    }
                                    // The clear icon resets only when the counter is exactly zero
                                    // before clamping. A negative value leaves the icon unchanged
                                    // and is then raised to zero.
                                    if (countOfSelected == 0) {
                                        clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_unchecked, 0, 0);
                                    }
                                    if (countOfSelected < 0)
                                        countOfSelected = 0;
                                    // After unchecking any date group, the whole selection can no
                                    // longer be "all", so the select-all icon always resets.
                                    selectAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_uncheck, 0, 0);
                                    mStickyAdapter.notifyDataSetChanged();
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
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
}
