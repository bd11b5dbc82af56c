package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.IPhotoSelectionListener;
import com.android.interFace.ProjectSavedInListCallBack;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Grid of device photos under sticky headers in which photos are chosen. Choices are passed on
 * through IPhotoSelectionListener and counted per album and per date.
 */
public class AlbumGridFragment extends Fragment implements View.OnClickListener, ProjectSavedInListCallBack, IGridItemCheckListener {



    private TextView select_photosTextView, clearAllBtn, selectAll;



    private ProgressDialog mProgressDialog;
    /**
     * Insertion-ordered counts of selected photos, keyed by album name and by date taken.
     */
    private LinkedHashMap<String, Integer> selectedImagesAccToAlbum, selectedImagesAccToDate;
    /**
     * Album names in the order they were first selected. Position + 1 is the album number given to
     * GalleryBean.setAlbumSelect.
     */
    private List<String> arraySelectedImagesAccToAlbum;
    private int mYellowImageSelected = 0;

    private  Runnable runnable2;
    private Set<String> albumNameSet;
    private int count = 0;
    private int countOfSelected = 0;

    private int allCount = 0;
    private int selectAllCount = 0;
    private Context mContext;
    private Utility utility;
    private PreferencesUtil pref;
    /**
     * Set when a photo was skipped for failing the EXIF filter, so that a single alert is shown at
     * the end.
     */
    private boolean isRedImageAvailable = false;
    private StickyGridHeadersSimpleArrayAdapter mStickyAdapter;


    private Constant constant;

    private List<GridBean> SelectedItemList;
    private IPhotoSelectionListener iPhotoSelectionListener;
    private GlobalState globalState;
    private int countToShow = 0;
    private int allImagesCount = 0;






    /**
     * Checks every unchecked photo in SelectedItemList up to Constant.maxPhoto. It reports each
     * one to iPhotoSelectionListener and tallies it per date and per album. All view work goes
     * through runOnUiThread, so the loop itself may run on a worker thread.
     */
    private void selectAllPhotos() {
        try {

            allCount = 0;
            mYellowImageSelected = 0;
            count = globalState.get_galleryList().size();

            // isLimitAvailable reflects whether the selection that already exists is still within
            // maxPhoto.
            if (count <= Constant.maxPhoto) {
                Constant.isLimitAvailable = true;
            } else {
                Constant.isLimitAvailable = false;
            }
            // The progress counter starts from the existing selection and rises by one per new
            // pick.
            countToShow = globalState.get_galleryList().size();
            for (int i = 0; i < SelectedItemList.size(); i++) {

                allCount++;
                // count starts at the size of the gallery list, so existing selections use up the
                // maxPhoto budget. allCount is incremented before this check, so it includes the
                // iteration that breaks.
                if (count > Constant.maxPhoto) {
                    break;
                }
                final GridBean gridItem = SelectedItemList.get(i);
                GalleryBean gItem = new GalleryBean();
                if (!gridItem.isChecked()) {


                    if (Constant.isLimitAvailable) {
                        Metadata metadata = ImageMetadataReader.readMetadata(new File(gridItem.getImageUrl().replace("file:/", "")));
                        ExifSubIFDDirectory directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                        // With EXIF_FILTER "Yes", only photos that have an EXIF SubIFD directory
                        // are selected. With "No", a photo without that directory still reaches
                        // the branch below. Every other case sets isRedImageAvailable, which later
                        // shows the skipped-photos alert.
                        if (directory != null && Constant.EXIF_FILTER.equalsIgnoreCase("Yes")) {
                            // Very low resolution photos are left unchecked in both branches and
                            // do not set isRedImageAvailable, so they are skipped without the
                            // alert.
                            if (!gridItem.isVeryLowResoultionImage()) {
                                if (gridItem.isLowResoultionImage) {
                                    // Keeps a tally of low-resolution photos picked by this
                                    // select-all. It is reset to 0 at the start.
                                    mYellowImageSelected = mYellowImageSelected + 1;
                                }

                                gridItem.setChecked(true);

                                albumNameSet.add(gridItem.getAlbumName());
                                gItem.setOriginalImageName(gridItem.getImageOriginalName());
                                gItem.setImageUrl(gridItem.getImageUrl());
                                gItem.setFromWhere(constant.FROM_DEVICE_MIDIA);
                                gItem.setAlbumName(gridItem.getAlbumName());
                                gItem.setLongDateTaken(gridItem.getLongDateTaken());
                                // Positions are 1-based and follow existing selections. For
                                // example, with 3 photos already selected, the first new one gets
                                // 4.
                                gItem.setActualPosition(count + 1);
                                gItem.setDateWisePosition(i);
                                gItem.setDate(gridItem.getDateTaken());
                                gItem.setOriginalImageUrl(gridItem.getImageUrl());
                                gItem.setLowResoultionImage(gridItem.isLowResoultionImage);
                                int imagesSelectedCount = gridItem.getImagesSelected() + 1;
                                gridItem.setImagesSelected(imagesSelectedCount);
                                iPhotoSelectionListener.onPhotoCheck(gItem);
                                if (selectedImagesAccToDate.containsKey(gridItem.getDateTaken())) {

                                    int valueToupdate = selectedImagesAccToDate.get(gridItem.getDateTaken()) + 1;
                                    selectedImagesAccToDate.put(gridItem.getDateTaken(), valueToupdate);
                                } else {

                                    selectedImagesAccToDate.put(gridItem.getDateTaken(), 1);
                                }
                                if (selectedImagesAccToAlbum.containsKey(gridItem.getAlbumName())) {
                                    // Gives the photo the 1-based position of its album in
                                    // arraySelectedImagesAccToAlbum. For example, if albums "A"
                                    // then "B" were picked first, a photo from "B" gets 2.
                                    if (arraySelectedImagesAccToAlbum.size() > 0) {
                                        int arrrayitems = 0;
                                        for (int j = 0; j < arraySelectedImagesAccToAlbum.size(); j++) {
                                            arrrayitems++;
                                            if (TextUtils.equals(arraySelectedImagesAccToAlbum.get(j), gridItem.getAlbumName())) {

                                                gItem.setAlbumSelect(arrrayitems);
                                            }
                                        }
                                    }

                                    // This local count shadows the field only inside this block.
                                    // The count++ further down still updates the field.
                                    int count = selectedImagesAccToAlbum.get(gridItem.getAlbumName()) + 1;
                                    selectedImagesAccToAlbum.put(gridItem.getAlbumName(), count);
                                } else {

                                    // A new album gets the next number, one more than the map size
                                    // before the add. The list and the map then grow together, so
                                    // list position and album number stay aligned.
                                    gItem.setAlbumSelect(selectedImagesAccToAlbum.entrySet().size() + 1);

                                    arraySelectedImagesAccToAlbum.add(gridItem.getAlbumName());
                                    selectedImagesAccToAlbum.put(gridItem.getAlbumName(), 1);
                                }

                                count++;
                                countToShow = countToShow+1;

                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        mProgressDialog.setMessage(utility.getString(Constant.Loading_selectingphotos, pref.getCheckedRadioButtonName(mContext))+" " + countToShow);

                                    }
                                });

                                countOfSelected++;
                                updateAlbumDataListForLarge(gridItem.getImageUrl(), true);

                            }
                        } else if (Constant.EXIF_FILTER.equalsIgnoreCase("No")) {


                            if (!gridItem.isVeryLowResoultionImage()) {
                                if (gridItem.isLowResoultionImage) {
                                    mYellowImageSelected = mYellowImageSelected + 1;
                                }

                                gridItem.setChecked(true);

                                albumNameSet.add(gridItem.getAlbumName());
                                gItem.setOriginalImageName(gridItem.getImageOriginalName());
                                gItem.setImageUrl(gridItem.getImageUrl());
                                gItem.setFromWhere(constant.FROM_DEVICE_MIDIA);
                                gItem.setAlbumName(gridItem.getAlbumName());
                                gItem.setLongDateTaken(gridItem.getLongDateTaken());
                                gItem.setActualPosition(count + 1);
                                gItem.setDateWisePosition(i);
                                gItem.setDate(gridItem.getDateTaken());
                                gItem.setOriginalImageUrl(gridItem.getImageUrl());
                                gItem.setLowResoultionImage(gridItem.isLowResoultionImage);
                                int imagesSelectedCount = gridItem.getImagesSelected() + 1;
                                gridItem.setImagesSelected(imagesSelectedCount);
                                iPhotoSelectionListener.onPhotoCheck(gItem);
                                if (selectedImagesAccToDate.containsKey(gridItem.getDateTaken())) {

                                    int valueToupdate = selectedImagesAccToDate.get(gridItem.getDateTaken()) + 1;
                                    selectedImagesAccToDate.put(gridItem.getDateTaken(), valueToupdate);
                                } else {

                                    selectedImagesAccToDate.put(gridItem.getDateTaken(), 1);
                                }
                                if (selectedImagesAccToAlbum.containsKey(gridItem.getAlbumName())) {
                                    if (arraySelectedImagesAccToAlbum.size() > 0) {
                                        int arrrayitems = 0;
                                        for (int j = 0; j < arraySelectedImagesAccToAlbum.size(); j++) {
                                            arrrayitems++;
                                            if (TextUtils.equals(arraySelectedImagesAccToAlbum.get(j), gridItem.getAlbumName())) {

                                                gItem.setAlbumSelect(arrrayitems);
                                            }
                                        }
                                    }

                                    int count = selectedImagesAccToAlbum.get(gridItem.getAlbumName()) + 1;
                                    selectedImagesAccToAlbum.put(gridItem.getAlbumName(), count);
                                } else {

                                    gItem.setAlbumSelect(selectedImagesAccToAlbum.entrySet().size() + 1);

                                    arraySelectedImagesAccToAlbum.add(gridItem.getAlbumName());
                                    selectedImagesAccToAlbum.put(gridItem.getAlbumName(), 1);
                                }

                                count++;

                                countToShow = countToShow+1;

                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.setMessage(utility.getString(Constant.Loading_selectingphotos, pref.getCheckedRadioButtonName(mContext))+" " + countToShow);

                                    }
                                });

                                countOfSelected++;
                                updateAlbumDataListForLarge(gridItem.getImageUrl(), true);

                            }
                        } else {
                            isRedImageAvailable = true;
                        }
                    } else {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String SELECT_PHOTO_MAX_ALERT_MSG = utility.getString(Constant.SELECT_PHOTO_MAX_ALERT_MSG, pref.getCheckedRadioButtonName(mContext));
                                utility.showCustomToastMessage(mContext, SELECT_PHOTO_MAX_ALERT_MSG, 0, getResources().getColor(R.color.white), getResources().getColor(R.color.black), Constant.TYPE_MAX_PHOTO_CHECK);

                            }
                        });
                        // After the limit toast, count is reset to the real gallery list size. Any
                        // picks counted in this run that are not in that list are dropped from the
                        // total.
                        count = globalState.get_galleryList().size();
                    }

                }


                SelectedItemList.set(i, gridItem);
                // Stops after this item once count passes maxPhoto + 1 and marks the limit as used
                // up.
                if (count > Constant.maxPhoto + 1) {
                    Constant.isLimitAvailable = false;
                    break;
                }


                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {


                        if (select_photosTextView.getVisibility() == View.INVISIBLE) {
                            select_photosTextView.setVisibility(View.VISIBLE);
                        }


                        String select_photosStr = globalState.get_galleryList().size() + " " + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                        // Labels longer than 10 characters break onto two lines. For example, with
                        // a label text of "Selected", "5 Selected" (10 chars) stays on one line
                        // and "12 Selected" (11 chars) wraps.
                        if (select_photosStr.length() > 10) {
                            select_photosStr = globalState.get_galleryList().size() + "\n" + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                        }
                        select_photosTextView.setText(select_photosStr);


                    }
                });
            }


            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // The Handler is created inside the UI runnable, so it binds to the main
                    // looper and runnable2 runs on the main thread.
                    final Handler mHandler = new Handler();
                    int delay = 100;

                    runnable2 = new Runnable() {
                        @Override
                        public void run() {

                            ((Activity) mContext).runOnUiThread(new Runnable() {


                                @Override
                                public void run() {
                                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                        mProgressDialog.show();
                                    }
                                    String select_photosStr = count + " " + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                                    if (select_photosStr.length() > 10) {
                                        select_photosStr = globalState.get_galleryList().size() + "\n" + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                                    }
                                    select_photosTextView.setText(select_photosStr);

                                    // Retry a couple of times while the gallery list has not caught up with the count yet
                                    if (globalState.get_galleryList().size() < count && selectAllCount <= 1) {
                                        selectAllCount = selectAllCount + 1;

                                        mHandler.postDelayed(runnable2, 500);
                                    } else {
                                        if (count <= Constant.maxPhoto) {
                                            Constant.isLimitAvailable = true;
                                        } else {
                                            Constant.isLimitAvailable = false;
                                        }
                                        // "Select all" is shown as fully checked once every image
                                        // is selected or the limit of maxPhoto + 1 is hit.
                                        // Otherwise only "clear all" is lit, and only when
                                        // something is selected.
                                        if (countOfSelected >= allImagesCount || countOfSelected == Constant.maxPhoto + 1 || count == Constant.maxPhoto + 1) {

                                            selectAll.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_check, 0, 0);
                                            clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_checked, 0, 0);
                                        } else {
                                            if (count > 0) {
                                                clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clear_checked, 0, 0);

                                            }

                                        }

                                        String selectedPhotosLabel = count + " " + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                                        if (select_photosStr.length() > 10) {
                                            String wrappedLabel = globalState.get_galleryList().size() + "\n" + utility.getString(Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS, pref.getCheckedRadioButtonName(mContext));
                                        }
                                        select_photosTextView.setText(selectedPhotosLabel);
                                        // Redraws the grid so the new check marks show.
                                        mStickyAdapter.notifyDataSetChanged();

                                        // The dialog was shown by runnable2 above, so it is
                                        // dismissed only after the final label update.
                                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                            mProgressDialog.cancel();
                                        }

                                        if (isRedImageAvailable) {

                                            String SELECT_PHOTO_Multi_PHOTOSSKIPPED_TITLE = utility.getString(Constant.Select_Photo_Multi_Photosskipped_Title, pref.getCheckedRadioButtonName(mContext));
                                            String MESSAGE = utility.getString(Constant.Select_Photo__Multi_Photosskipped_Message, pref.getCheckedRadioButtonName(mContext));
                                            String SELECT_PHOTO_Multi_Photosskipped_Ok = utility.getString(Constant.Select_Photo__Multi_Photosskipped_Ok, pref.getCheckedRadioButtonName(mContext));
                                            showAlertDialog(SELECT_PHOTO_Multi_PHOTOSSKIPPED_TITLE, MESSAGE, SELECT_PHOTO_Multi_Photosskipped_Ok, 0);
                                        }

                                    }
                                }
                            });
                        }
                    };

                    mHandler.postDelayed(runnable2, delay);

                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
