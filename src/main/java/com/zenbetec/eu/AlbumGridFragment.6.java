package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.IPhotoSelectionListener;
import com.android.interFace.ProjectSavedInListCallBack;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.exif.ExifSubIFDDirectory;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Fragment which lists the device images grouped under sticky headers, from
 * which the user selects photos
 */
public class AlbumGridFragment extends Fragment implements View.OnClickListener,
        IGridItemCheckListener, ProjectSavedInListCallBack {

    /**
     * Adapter of the grid showing all images
     */

    private StickyGridHeadersSimpleArrayAdapter mStickyAdapter;

    /**
     * Text View which show the count of selected image and updates dynamically
     * with increment and decrement of image count
     */

    private TextView select_photosTextView;

    /**
     * listener to interact with fragment and activity
     */
    private IPhotoSelectionListener iPhotoSelectionListener;

    /**
     * Global variable, some flags, instances of activity
     */
    private int count = 0;

    /**
     * Cast to Activity for runOnUiThread, so this must hold an Activity.
     */
    private Context mContext;

    private int local_count = 0;

    private int mLocalDateWisePhotoCount = 0;

    private TextView clearAllBtn, selectAll;

    private Constant constant;

    private int countOfSelected = 0;

    private int allImagesCount = 0;

    private GlobalState globalState;

    private List<GridBean> SelectedItemList;

    private PreferencesUtil pref;

    private Set<String> albumNameSet;

    private List<String> arraySelectedImagesAccToAlbum;

    private LinkedHashMap<String, Integer> selectedImagesAccToDate;

    private LinkedHashMap<String, Integer> selectedImagesAccToAlbum;

    private Utility utility;

    /**
     * Progress dialog shown while the photos are being selected
     */
    private ProgressDialog mProgressDialog;

    private Runnable runnable2;

    /**
     * Marks every unchecked photo in SelectedItemList whose date matches date, up to the photo
     * limit, and reports each one to iPhotoSelectionListener. View must be a CheckBox: it is cast
     * and unselected when nothing could be selected. mContext must be an Activity, and
     * mProgressDialog must be set before the first photo is selected, because the per-photo
     * updates use it without a null check.
     */
    private void selectAllPhotosForParticularDate(String date, View view) {

        try {
            mLocalDateWisePhotoCount = 0;
            // Seeded from the gallery list size, so the limit includes photos already chosen
            // before this call.
            count = globalState.get_galleryList().size();

            // The limit is decided once here. Inside the loop it only turns false past maxPhoto +
            // 1, so it never blocks the loop's own later picks.
            if (count <= Constant.maxPhoto) {
                Constant.isLimitAvailable = true;
            } else {
                Constant.isLimitAvailable = false;
            }

            countToShow = globalState.get_galleryList().size();
            for (int i = 0; i < SelectedItemList.size(); i++) {
                // Stops once the total passes maxPhoto. For example, with maxPhoto 100 and 99
                // already chosen, two photos are selected (count 100, then 101) and the next pass
                // breaks.
                if (count > Constant.maxPhoto)
                    break;

                GridBean mItemGrid = SelectedItemList.get(i);

                if (utility.dateComparisonForImages(date,
                        mItemGrid.getDateTaken())) {
                    GalleryBean mItem = new GalleryBean();
                    // Photos already checked are not selected again; they only advance
                    // local_count.
                    if (mItemGrid.isChecked == false) {
                        if (Constant.isLimitAvailable) {
                            ExifSubIFDDirectory directory = ImageMetadataReader
                                    .readMetadata(
                                            new File(mItemGrid.getImageUrl()
                                                    .replace("file:/", "")))
                                    .getFirstDirectoryOfType(
                                            ExifSubIFDDirectory.class);

                            // When EXIF_FILTER is "Yes", a photo without an Exif SubIFD directory
                            // is skipped. When it is neither "Yes" nor "No" (case ignored),
                            // nothing is selected.
                            if (directory != null
                                    && Constant.EXIF_FILTER
                                            .equalsIgnoreCase("Yes")) {

                                // Very low resolution photos are never selected. Low resolution
                                // photos are selected but counted in mYellowImageSelected.
                                if (!((GridBean) mItemGrid)
                                        .isVeryLowResoultionImage()) {
                                    mLocalDateWisePhotoCount++;
                                    mItemGrid.setChecked(true);

                                    if (mItemGrid.isLowResoultionImage) {
                                        mYellowImageSelected++;
                                    }

                                    albumNameSet.add((mItemGrid
                                            .getAlbumName()));

                                    mItem.setOriginalImageName(mItemGrid
                                            .getImageOriginalName()); // image name
                                    mItem.setImageUrl(mItemGrid
                                            .getImageUrl()); // image path
                                    mItem.setFromWhere(Constant.FROM_DEVICE_MIDIA); // where
                                                                                    // the
                                                                                    // image
                                                                                    // comes
                                                                                    // from
                                    mItem.setAlbumName(mItemGrid
                                            .getAlbumName()); // from which
                                                              // album
                                                              // selected
                                    mItem.setLongDateTaken(mItemGrid
                                            .getLongDateTaken());
                                    // 1-based position of this photo in the overall selection.
                                    mItem.setActualPosition(count + 1);// total
                                                                       // count
                                    mItem.setDateWisePosition(i);// date wise
                                                                 // position
                                    mItem.setDate(mItemGrid.getDateTaken());
                                    mItem.setOriginalImageUrl(mItemGrid
                                            .getImageUrl());
                                    mItem.setLowResoultionImage(mItemGrid.isLowResoultionImage);

                                    // Per-date count of selected photos, starting at 1 for a new
                                    // date.
                                    if (selectedImagesAccToDate
                                            .containsKey(mItemGrid
                                                    .getDateTaken())) {
                                        selectedImagesAccToDate
                                                .put(mItemGrid.getDateTaken(),
                                                        selectedImagesAccToDate
                                                                .get(mItemGrid
                                                                        .getDateTaken()) + 1);
                                    } else {
                                        selectedImagesAccToDate.put(
                                                mItemGrid.getDateTaken(), 1);
                                    }

                                    if (selectedImagesAccToAlbum
                                            .containsKey(mItemGrid
                                                    .getAlbumName())) {
                                        // G becomes the 1-based position of the album in
                                        // arraySelectedImagesAccToAlbum. For example, with albums
                                        // [A, B, C], a photo from B gets 2.
                                        int g = 0;
                                        if (arraySelectedImagesAccToAlbum
                                                .size() > 0) {
                                            for (int j = 0; j < arraySelectedImagesAccToAlbum
                                                    .size(); j++) {
                                                g++;
                                                String value = arraySelectedImagesAccToAlbum
                                                        .get(j);
                                                if (TextUtils.equals(value, mItemGrid
                                                        .getAlbumName())) {
                                                    mItem.setAlbumSelect(g);
                                                }
                                            }
                                        }
                                        selectedImagesAccToAlbum.put(
                                                mItemGrid.getAlbumName(),
                                                selectedImagesAccToAlbum
                                                        .get(mItemGrid
                                                                .getAlbumName()) + 1);
                                    } else {
                                        // A new album gets the next number, map size + 1. This
                                        // equals its 1-based position in
                                        // arraySelectedImagesAccToAlbum only because keys are
                                        // added to both together and are never removed;
                                        // onGridUncheck only lowers the counts.
                                        mItem.setAlbumSelect(selectedImagesAccToAlbum
                                                .entrySet().size() + 1);
                                        arraySelectedImagesAccToAlbum
                                                .add(mItemGrid.getAlbumName());
                                        selectedImagesAccToAlbum.put(
                                                mItemGrid.getAlbumName(), 1);
                                    }

                                    // The listener is called before count is incremented, so
                                    // ActualPosition count + 1 matches the total after this photo.
                                    // For example, count 5 gives position 6, then count becomes 6.
                                    iPhotoSelectionListener.onPhotoCheck(mItem);
                                    count = count + 1;
                                    local_count = local_count + 1;
                                    countOfSelected++;
                                    // CountToShow feeds the progress message and runs alongside
                                    // count. It is also seeded from the gallery list size.
                                    countToShow++;
                                    ((Activity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mProgressDialog
                                                            .setMessage(utility
                                                                    .getString(
                                                                            Constant.Loading_selectingphotos,
                                                                            pref.getCheckedRadioButtonName(mContext))
                                                                    + " "
                                                                    + countToShow);
                                                }
                                            });
                                    ((Activity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (select_photosTextView
                                                            .getVisibility() == View.INVISIBLE) {
                                                        select_photosTextView
                                                                .setVisibility(View.VISIBLE);
                                                    }

                                                    // Count is read when the runnable runs, not when it
                                                    // is posted, so the label can show a later total
                                                    // than this photo's.
                                                    int countA = count;
                                                    String selectTv = countA
                                                            + " "
                                                            + utility
                                                                    .getString(
                                                                            Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                            pref.getCheckedRadioButtonName(mContext));
                                                    // Long labels put the number on its own line. That
                                                    // number is taken from the gallery list size rather
                                                    // than count.
                                                    if (selectTv.length() > 10) {
                                                        int countB = globalState
                                                                .get_galleryList()
                                                                .size();
                                                        selectTv = countB
                                                                + "\n"
                                                                + utility
                                                                        .getString(
                                                                                Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                                pref.getCheckedRadioButtonName(mContext));
                                                    }
                                                    select_photosTextView
                                                            .setText(selectTv);

                                                }
                                            });

                                    // True marks the photo as added in the album data.
                                    updateAlbumDataListForLarge(
                                            mItemGrid.getImageUrl(), true);

                                }
                            } else if (Constant.EXIF_FILTER
                                    .equalsIgnoreCase("No")) {
                                // Same steps as the "Yes" branch above, except that no Exif
                                // directory is needed. Keep the two branches in step when changing
                                // either.
                                if (((GridBean) mItemGrid)
                                        .isVeryLowResoultionImage() != true) {
                                    mLocalDateWisePhotoCount++;
                                    mItemGrid.setChecked(true);

                                    if (mItemGrid.isLowResoultionImage) {
                                        mYellowImageSelected++;
                                    }

                                    albumNameSet.add((mItemGrid
                                            .getAlbumName()));

                                    mItem.setOriginalImageName(mItemGrid
                                            .getImageOriginalName()); // image name
                                    mItem.setImageUrl(mItemGrid
                                            .getImageUrl()); // image path
                                    mItem.setFromWhere(Constant.FROM_DEVICE_MIDIA); // where
                                                                                    // the
                                                                                    // image
                                                                                    // comes
                                                                                    // from
                                    mItem.setAlbumName(mItemGrid
                                            .getAlbumName()); // from which
                                                              // album
                                                              // selected
                                    mItem.setLongDateTaken(mItemGrid
                                            .getLongDateTaken());
                                    mItem.setActualPosition(count + 1);// total
                                                                       // count
                                    mItem.setDateWisePosition(i);// date wise
                                                                 // position
                                    mItem.setDate(mItemGrid.getDateTaken());
                                    mItem.setOriginalImageUrl(mItemGrid
                                            .getImageUrl());
                                    mItem.setLowResoultionImage(mItemGrid.isLowResoultionImage);

                                    if (selectedImagesAccToDate
                                            .containsKey(mItemGrid
                                                    .getDateTaken())) {
                                        selectedImagesAccToDate
                                                .put(mItemGrid.getDateTaken(),
                                                        selectedImagesAccToDate
                                                                .get(mItemGrid
                                                                        .getDateTaken()) + 1);
                                    } else {
                                        selectedImagesAccToDate.put(
                                                mItemGrid.getDateTaken(), 1);
                                    }

                                    if (selectedImagesAccToAlbum
                                            .containsKey(mItemGrid
                                                    .getAlbumName())) {
                                        int g = 0;
                                        if (arraySelectedImagesAccToAlbum
                                                .size() > 0) {
                                            for (int j = 0; j < arraySelectedImagesAccToAlbum
                                                    .size(); j++) {
                                                g++;
                                                String value = arraySelectedImagesAccToAlbum
                                                        .get(j);
                                                if (TextUtils.equals(value, mItemGrid
                                                        .getAlbumName())) {
                                                    mItem.setAlbumSelect(g);
                                                }
                                            }
                                        }
                                        selectedImagesAccToAlbum.put(
                                                mItemGrid.getAlbumName(),
                                                selectedImagesAccToAlbum
                                                        .get(mItemGrid
                                                                .getAlbumName()) + 1);
                                    } else {
                                        mItem.setAlbumSelect(selectedImagesAccToAlbum
                                                .entrySet().size() + 1);
                                        arraySelectedImagesAccToAlbum
                                                .add(mItemGrid.getAlbumName());
                                        selectedImagesAccToAlbum.put(
                                                mItemGrid.getAlbumName(), 1);
                                    }

                                    iPhotoSelectionListener.onPhotoCheck(mItem);
                                    count = count + 1;
                                    local_count = local_count + 1;
                                    countOfSelected++;
                                    countToShow++;
                                    ((Activity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mProgressDialog
                                                            .setMessage(utility
                                                                    .getString(
                                                                            Constant.Loading_selectingphotos,
                                                                            pref.getCheckedRadioButtonName(mContext))
                                                                    + " "
                                                                    + countToShow);
                                                }
                                            });
                                    ((Activity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (select_photosTextView
                                                            .getVisibility() == View.INVISIBLE) {
                                                        select_photosTextView
                                                                .setVisibility(View.VISIBLE);
                                                    }

                                                    int countA = count;
                                                    String selectTv = countA
                                                            + " "
                                                            + utility
                                                                    .getString(
                                                                            Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                            pref.getCheckedRadioButtonName(mContext));
                                                    if (selectTv.length() > 10) {
                                                        int countB = globalState
                                                                .get_galleryList()
                                                                .size();
                                                        selectTv = countB
                                                                + "\n"
                                                                + utility
                                                                        .getString(
                                                                                Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                                pref.getCheckedRadioButtonName(mContext));
                                                    }
                                                    select_photosTextView
                                                            .setText(selectTv);

                                                }
                                            });

                                    updateAlbumDataListForLarge(
                                            mItemGrid.getImageUrl(), true);
                                }
                            }

                        } else {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reached only when the limit was already used up on entry.
                                    // The toast is posted once for each unchecked matching photo.
                                    utility.showCustomToastMessage(
                                            mContext,
                                            utility.getString(
                                                    Constant.SELECT_PHOTO_MAX_ALERT_MSG,
                                                    pref.getCheckedRadioButtonName(mContext)),
                                            Toast.LENGTH_SHORT,
                                            getResources().getColor(
                                                    R.color.white),
                                            getResources().getColor(
                                                    R.color.black),
                                            Constant.TYPE_MAX_PHOTO_CHECK);
                                }
                            });

                            // Count is put back to the gallery size, so the loop ends with the
                            // same total it started with.
                            count = globalState.get_galleryList().size();

                        }
                    } else {
                        local_count = local_count + 1;
                    }

                    // Only reached at maxPhoto + 2 or more. The check at the top of the loop
                    // normally stops at maxPhoto + 1 first.
                    if (count > Constant.maxPhoto + 1) {
                        Constant.isLimitAvailable = false;
                    }

                    SelectedItemList.set(i, mItemGrid);
                    if (count > Constant.maxPhoto + 1) {
                        break;
                    }

                }
            }

            // Limit state after the batch. For example, with maxPhoto 100, a total of 100 leaves
            // room and 101 does not.
            if (count <= Constant.maxPhoto) {
                Constant.isLimitAvailable = true;
            } else {
                Constant.isLimitAvailable = false;
            }

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Created on the main thread, so the delayed runnable also runs on the main
                    // looper.
                    Handler handler2 = new Handler();
                    runnable2 = new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) mContext)
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Icons are only switched to checked here; unchecking
                                            // them is left to onGridUncheck.
                                            if (countOfSelected > 0) {
                                                clearAllBtn
                                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                                0,
                                                                R.drawable.clear_checked,
                                                                0, 0);
                                            }

                                            if (globalState.get_galleryList()
                                                    .size() == Constant.maxPhoto + 1) {
                                                selectAll
                                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                                0,
                                                                R.drawable.select_check,
                                                                0, 0);
                                            }

                                            // Select-all shows checked when every image is
                                            // selected or the total reaches maxPhoto + 1.
                                            if (countOfSelected >= allImagesCount
                                                    || countOfSelected == Constant.maxPhoto + 1
                                                    || count == Constant.maxPhoto + 1) {
                                                selectAll
                                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                                0,
                                                                R.drawable.select_check,
                                                                0, 0);
                                            } else {
                                                selectAll
                                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                                0,
                                                                R.drawable.select_uncheck,
                                                                0, 0);
                                            }

                                            mStickyAdapter
                                                    .notifyDataSetChanged();

                                            // No new photo for this date means every match was
                                            // already checked, very low resolution, or filtered
                                            // out. The date's checkbox is then cleared and an
                                            // alert is shown.
                                            if (mLocalDateWisePhotoCount > 0) {
                                                select_photosTextView
                                                        .setText(count
                                                                + " "
                                                                + utility
                                                                        .getString(
                                                                                Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                                                pref.getCheckedRadioButtonName(mContext)));
                                            } else {

                                                ((CheckBox) view)
                                                        .setSelected(false);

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
                                                // Alert type 0 is passed on to showAlertDialog
                                                // unchanged.
                                                int alertType = 0;
                                                showAlertDialog(title, message,
                                                        ok, alertType);
                                            }

                                            // Null-checked here, while the per-photo updates above
                                            // assume a dialog exists.
                                            if (mProgressDialog != null
                                                    && mProgressDialog
                                                            .isShowing()) {
                                                mProgressDialog.dismiss();
                                                mProgressDialog.cancel();
                                            }
                                        }
                                    });
                        }
                    };
                    // The 200 ms delay lets the per-photo label and message updates posted above
                    // run before the final icons, text and dialog dismissal.
                    handler2.postDelayed(runnable2, 200);
                }

            });

        } catch (Exception e) {
            // Any exception, such as an unreadable image while reading metadata, ends the loop for
            // all remaining items. The closing UI update is then never posted, so the progress
            // dialog stays open.
            e.printStackTrace();
        }

    }

    /**
     * Number shown in the progress message while selecting.
     */
    private int countToShow = 0;

    /**
     * Count of low resolution photos selected; it is never decreased here.
     */
    private int mYellowImageSelected = 0;

    /**
     * All abstract method implementation of IGridItemCheckListener Interface,
     * which interact with the adapter item
     */

    @Override
    public void onGridUncheck(String position) {
        try {

            // Position is an image URL, matched without regard to case. Only the first match is
            // unchecked.
            for (int i = 0; i < SelectedItemList.size(); i++) {
                GridBean mItemGrid = SelectedItemList.get(i);

                if (position
                        .equalsIgnoreCase((mItemGrid).getImageUrl())) {

                    mItemGrid.setChecked(false);
                    countOfSelected--;

                    // A missing key is stored as 0 rather than -1. An existing key is decreased
                    // without a floor.
                    if (selectedImagesAccToDate.containsKey(mItemGrid
                            .getDateTaken())) {
                        selectedImagesAccToDate.put(mItemGrid.getDateTaken(),
                                selectedImagesAccToDate.get(mItemGrid
                                        .getDateTaken()) - 1);
                    } else {
                        selectedImagesAccToDate.put(mItemGrid.getDateTaken(), 0);
                    }

                    // Album keys are kept even at 0, so the album numbering in
                    // selectAllPhotosForParticularDate stays valid.
                    if (selectedImagesAccToAlbum.containsKey(mItemGrid
                            .getAlbumName())) {
                        selectedImagesAccToAlbum.put(mItemGrid.getAlbumName(),
                                selectedImagesAccToAlbum.get(mItemGrid
                                        .getAlbumName()) - 1);
                    } else {
                        selectedImagesAccToAlbum.put(mItemGrid.getAlbumName(), 0);
                    }

                    SelectedItemList.set(i, mItemGrid);

                    break;

                }

            }

            // Count, local_count and mYellowImageSelected are not changed on uncheck. Only
            // countOfSelected and the per-date and per-album counts go down.
            if (globalState.getFROM() == Constant.CREATE_PROJECT) {
                if (countOfSelected > 0) {
                    clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.clear_checked, 0, 0);
                }
                if (countOfSelected <= 0) {
                    clearAllBtn.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.clear_unchecked, 0, 0);
                }

                // Select-all stays checked at maxPhoto + 1 selections, or when the gallery list
                // alone holds maxPhoto + 1.
                if (countOfSelected == allImagesCount
                        || countOfSelected == Constant.maxPhoto + 1) {
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.select_check, 0, 0);
                } else {
                    if (globalState.get_galleryList().size() == Constant.maxPhoto + 1) {
                        selectAll.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.select_check, 0, 0);
                    } else {
                        selectAll.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.select_uncheck, 0, 0);
                    }
                }

                // True while the gallery size is at most maxPhoto + 1. For example, with maxPhoto
                // 100, a size of 101 gives 100 < 101, and 102 does not.
                if (globalState.get_galleryList().size() - 1 < Constant.maxPhoto + 1) {
                    Constant.isLimitAvailable = true;
                }

            } else if (globalState.getFROM() == Constant.CANVAS
                    || globalState.getFROM() == Constant.MUG) {
                // Same rule for canvas and mug, using maxPhotoCanvas. Other FROM values leave the
                // limit and the icons unchanged.
                if (globalState.get_galleryList().size() - 1 < Constant.maxPhotoCanvas + 1) {
                    Constant.isLimitAvailable = true;
                }
            }

            mStickyAdapter.notifyDataSetChanged();

            // The label follows the gallery list size and is hidden when the list is empty.
            if (globalState.get_galleryList().size() > 0) {
                if (select_photosTextView.getVisibility() == View.INVISIBLE) {
                    select_photosTextView.setVisibility(View.VISIBLE);
                }
                if (globalState.get_galleryList().size() > 1) {
                    select_photosTextView.setText(globalState.get_galleryList()
                            .size()
                            + " "
                            + utility
                                    .getString(
                                            Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                            pref.getCheckedRadioButtonName(mContext)));
                } else {
                    select_photosTextView
                            .setText(globalState.get_galleryList().size()
                                    + " "
                                    + utility
                                            .getString(
                                                    Constant.SELECT_PHOTO_LABEL_SELECTED_PHOTOS,
                                                    pref.getCheckedRadioButtonName(mContext)));
                }
            } else {
                select_photosTextView.setVisibility(View.INVISIBLE);
            }
            // False marks the photo as removed, matching the true used when selecting.
            updateAlbumDataListForLarge(position, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
