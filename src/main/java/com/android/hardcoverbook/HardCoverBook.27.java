package com.android.hardcoverbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;

@SuppressWarnings("deprecation")
public class HardCoverBook extends LoadCanvas
        implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer, IChangeListener,
        LongPressInterface, BookBorderLayout, AddPhotosInterface,
        SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
        IDialogListener,
        QuickBookInterface,

        OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    private Context mContext;

    private ProgressDialog mProgressDialog;


    private TravelAdapter tadapter;

    public static int flipIndex = 0;


    /**
     * Writes a cropped ImagePojo into one image slot of a page, points the matching gallery
     * entries at the new image, then refreshes the view and pushes the new state onto the undo
     * stack.
     */
    public class TaskForEditImage extends AsyncTask<Bundle, Void, Void> {

        int page_index = 0;
        int PAGE_TYPE = 0;

        ImagePojo cropimagePojo = null;

        @Override
        protected void onPreExecute() {
            try {
                // One dialog instance is shared by all the tasks and created on first use.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bundle... params) {
            try {
                Bundle bundle = params[0];
                cropimagePojo = bundle.getParcelable(getResources().getString(R.string.key_crop_image_pojo));
                // Type and index are read as bytes, so they must fit in -128..127. A missing key
                // reads as 0, so the type then matches no branch below.
                PAGE_TYPE = bundle.getByte(getResources().getString(R.string.key_crop_page_type));
                page_index = bundle.getByte(getResources().getString(R.string.key_crop_page_index));
                // set() replaces the image already in that slot. An index out of range throws, is
                // caught below, and the gallery update still runs.
                byte image_index = bundle.getByte(getResources().getString(R.string.key_crop_image_index));

                // Page types: 1 and 2 are inner page spreads, 39 the front cover, 105 the back cover
                if (PAGE_TYPE == 1) {
                    ((ParpageBean) evenArrayList.get(page_index)).getPagePojo().getImagePojo().set(image_index, cropimagePojo);
                } else if (PAGE_TYPE == 2) {
                    ((ParpageBean) oodArrayList.get(page_index)).getPagePojo().getImagePojo().set(image_index, cropimagePojo);
                } else if (PAGE_TYPE == 39) {
                    ((PagePojo) elementPojo.getPagePojo().get(page_index)).getImagePojo().set(image_index, cropimagePojo);
                } else if (PAGE_TYPE == 105) {
                    ((PagePojo) elementPojo.getPagePojo().get(page_index)).getImagePojo().set(image_index, cropimagePojo);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                // The gallery lists are changed on the UI thread. This is queued before
                // doInBackground returns, so it is not finished when this method returns.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Point the matching gallery entries at the cropped image
                        try {
                            for (int i = 0; i < globalState.getCoverItemList().size(); i++) {
                                GalleryBean galleryBean = globalState.getCoverItemList().get(i);

                                // An entry matches only when both the original URL and the image
                                // name agree, ignoring case. Only the first match in each list is
                                // updated.
                                if (galleryBean.getOriginalImageUrl().equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
                                        && galleryBean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())) {
                                    galleryBean.setImageUrl(cropimagePojo.getImage_url());
                                    globalState.getCoverItemList().set(i, galleryBean);
                                    break;
                                }
                            }

                            for (int i = 0; i < globalState.getBackCoverItemList().size(); i++) {
                                GalleryBean galleryBean = globalState.getBackCoverItemList().get(i);

                                if (galleryBean.getOriginalImageUrl().equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
                                        && galleryBean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())) {
                                    galleryBean.setImageUrl(cropimagePojo.getImage_url());
                                    globalState.getBackCoverItemList().set(i, galleryBean);
                                    break;
                                }
                            }

                            for (int i = 0; i < globalState.get_galleryList().size(); i++) {
                                GalleryBean galleryBean = globalState.get_galleryList().get(i);
                                if (galleryBean.getOriginalImageUrl().equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
                                        && galleryBean.getImageName().equalsIgnoreCase(cropimagePojo.getSource())) {
                                    galleryBean.setImageUrl(cropimagePojo.getImage_url());
                                    globalState.get_galleryList().set(i, galleryBean);
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Inner pages only need an adapter refresh. Covers are drawn into their own bitmaps,
            // which must be rebuilt.
            if (PAGE_TYPE == 1
                    || PAGE_TYPE == 2) {

                try {
                    // This Handler is created in onPostExecute, so it is bound to the main looper.
                    Handler handler = new Handler();
                    // The refresh and the dialog dismissal wait 500 ms. The undo stack insert
                    // below runs at once, before that refresh.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    tadapter.notifyDataSetChanged();
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                    }
                                }
                            });

                        }
                    }, 500);
                    insertInStackParpageGalleryBeans(mLocalGalleryList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // flipIndex is static, so this reset affects every instance.
                                    flipIndex = 0;

                                    try {

                                        if (PAGE_TYPE == 39) {
                                            // A cover is half a spread wide, e.g. spreadW 1200
                                            // gives a 600-wide bitmap at full spreadH.
                                            front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39, true);
                                        } else if (PAGE_TYPE == 105) {
                                            back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105, true);
                                        }

                                        tadapter.notifyDataSetChanged();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog.cancel();
                                    }

                                }
                            });

                        }
                    }, 500);

                    // Every type other than 39 is stored in the back cover stack, including a type
                    // that rebuilt no bitmap.
                    if (PAGE_TYPE == 39) {
                        insertInStackCoverGalleryBeans(mLocalCoverList);
                    } else {
                        insertInStackCoverGalleryBeans(mLocalBackCoverList);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies scale type params[0] to the current spread, refreshes the adapter and records the
     * change for undo. Passing no parameter throws inside the try and is only logged.
     */
    public class TaskForChangeImageScaleType extends AsyncTask<Integer, Void, Void> {
        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto, pref.getCheckedRadioButtonName(mContext)));
                mProgressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                imageScaleTypeChange(params[0], spradType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (pageindexvalue <= 1) {
                                    tadapter.notifyDataSetChanged();
                                } else {

                                    tadapter.notifyDataSetChanged();

                                }

                                if (pageindexvalue == evenArrayList.size()) {

                                    tadapter.notifyDataSetChanged();
                                }

                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog.cancel();
                                }
                            }
                        });

                    }
                }, 500);

                // The undo stack is chosen from the visible page labels. The front cover is
                // matched on the right label, the back cover on the left label, and everything
                // else goes to the inner page gallery stack.
                if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
                    insertInStackCoverGalleryBeans(mLocalCoverList);
                } else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
                    insertInStackCoverGalleryBeans(mLocalBackCoverList);
                } else {
                    insertInStackParpageGalleryBeans(mLocalGalleryList);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Error ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by the user while the project is being saved.
     */
    public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(HardCoverBook.this)));
                mProgressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
                Utility.logException(ex);
            }
            super.onPreExecute();
        }


    }
}
