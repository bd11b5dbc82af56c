package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.ParpageBean;
import com.android.filtereffect.AndroidUtils;
import com.android.filtereffect.ContrastFilter;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;

import java.io.File;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity  implements LogFileInterface , Communicator{


    public void showAlertDialogForAutoSaveMyOrder()
    {
    }


    public void showAlertDialogForSaveingProject()
    {
    }


    public void showAlertDialogToShowMessageForNan(String titel,
                                                   String message,
                                                   String textOfOk,
                                                   final String font)
    {
        // Any exception is logged and swallowed, so the caller gets no signal that the dialog may
        // not have appeared.
        try
        {

            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancel disabled and the Cancel button hidden, the OK button is the only way to
            // close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView tvCancel = (TextView)dialog.findViewById(R.ViewIds.cancel);
            tvCancel.setVisibility(View.GONE);

            TextView tvTitle = (TextView)dialog.findViewById(R.ViewIds.title);
            tvTitle.setVisibility(View.VISIBLE);

            TextView tvOk = (TextView)dialog.findViewById(R.ViewIds.ok);
            TextView tvMsg = (TextView)dialog.findViewById(R.ViewIds.msg);

            tvTitle.setText(titel);
            tvMsg.setText(message);
            tvOk.setText(textOfOk);


            tvOk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A blank login id or password (after trimming) sends the user to the login
                    // screen; otherwise the cart opens in preview mode. Both branches reset the
                    // saved index to 0 and finish this activity.
                    if(pref.getUserLoginId().trim().length()==0 || pref.getUserLoginId().trim().equalsIgnoreCase("") || pref.getUserPassword().trim().length()==0 || pref.getUserPassword().trim().equalsIgnoreCase(""))
                    {
                        Intent intent = new Intent(BaseActivity.this, LoginActivityNew.class);
                        startActivity(intent);
						/* TO Save current Bundle Index */
                        pref.saveCurrentIndex(0);
                        finish();
                    }
                    else
                    {
                        Intent intent = new Intent(BaseActivity.this, MyCart_Actitivity.class);
                        intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
                        startActivity(intent);

                        // The global auth key is refreshed from preferences after the cart
                        // activity is started.
                        Constant.AUTH_KEY = pref.getAuthKey();


			        	/* TO Save current Bundle Index */
                        pref.saveCurrentIndex(0);
                        finish();
                    }

                    dialog.dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    dialog.dismiss();
                }
            });
            dialog.show();


            // The font name becomes an asset path, so "Roboto" loads "fonts/Roboto.ttf". Any
            // failure here lands in the catch below, after the dialog is already shown.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf");
            editbox_ed_hideview.setTypeface(tf);

        } catch (Exception e)
        {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    private int brightnessValue=200, contrastValue=200;
    private boolean isSaveOriginalBitmap;
    int[] mColors;
    private float getValue(int value)
    {
        // Converts a percentage to a factor, so the default of 200 becomes 2.0f for both
        // brightness and contrast.
        return value / 100.0f;
    }
    /**
     * Subclasses implement these to record page, gallery and cover changes on their stacks.
     */
    public abstract void insertInStackParpageBeans(List<ParpageBean> addedParpageList);
    public abstract void insertInStackParpageBeans(List<ParpageBean> addedParpageList,
                                                   List<ParpageBean> removedParpageList);
    public abstract void insertInStackParpageGalleryBeans(List<GalleryBean> addedGalleryBeanList);
    public abstract void insertInStackCoverGalleryBeans(List<GalleryBean> addedGalleryBeanList);
    public abstract void insertHardCoverStack(ElementPojo elementPojo);
    public abstract void insertHardCoverStackSCSP(ParpageBean parpageBeanEdit);
    public abstract void LoadCanvasForCover();
    public abstract void RefereshList();
    public abstract void beforeRefereshList();

        private ProgressDialog mProgressDialog;
        protected PreferencesUtil pref;
        protected ImagePojo changedImagePojo;

        protected Utility utility;
        protected String title,ok;
        protected Context mContext;

        /**
         * Applies the brightness/contrast filter to the changed image and saves the edited copy.
         */
        public class setModifyViewOriginalImageforsingle extends AsyncTask<Integer, Void, Void> {

            @Override
            protected void onPreExecute() {
                try
                {
                    // The progress dialog is shown only if it has already been created.
                    if (mProgressDialog != null) {
                        mProgressDialog.setMessage(utility.getString(Constant.Editphoto_alert_changingphoto,pref.getCheckedRadioButtonName(mContext)));
                        mProgressDialog.show();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Integer... params) {
                try {

                    // Falls back to the original image when no edited copy exists yet.
                    String urlToSave = changedImagePojo.getEditedImageUrl();
                    if (urlToSave == null || urlToSave.equalsIgnoreCase("")) {
                        urlToSave = changedImagePojo
                                .getOriginalImageUrl();
                    }
                    if (urlToSave != null && urlToSave.contains("file")) {
                        urlToSave = urlToSave.substring(urlToSave
                                .indexOf("/") + 1);
                    }
                    Bitmap myMap = null;

                    // On OutOfMemoryError, decoding is retried with inSampleSize 2. That halves
                    // width and height, so the bitmap holds a quarter of the pixels.
                    try {
                        myMap = BitmapFactory.decodeFile(urlToSave);
                    }catch (OutOfMemoryError e)
                    {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                                                options.inSampleSize = 2;
                                                myMap = BitmapFactory.decodeFile(urlToSave,options);
                                                System.gc();
                                                Utility.logException(e);
                    }

                      // The saved file name joins the edit code and the image source with "_".
                      String id = utility.getUniCodeForEdit() + "_"+ changedImagePojo.getSource();

                            mColors = AndroidUtils.drawableToIntArray(myMap);
                            ContrastFilter cf = new ContrastFilter();
                            Log.e("contrastValue", brightnessValue + " contrastValue   " + contrastValue);
                            cf.setBrightness(getValue(brightnessValue));
                            cf.setContrast(getValue(contrastValue));

                            int[] colors = cf.filter(mColors, myMap.getWidth(),
                                    myMap.getHeight());

                            // Offset 0 with a stride equal to the width means colors must hold
                            // width * height pixels in row-major order.
                            Bitmap returnBitmap = Bitmap.createBitmap(colors,0,
                                    myMap.getWidth(), myMap.getWidth(),
                                    myMap.getHeight(), Bitmap.Config.ARGB_8888);

                        // Orientation is read from the source file, so the rotation matches the
                        // image the pixels came from.
                        final Bitmap rotatedBitmap =   utility.adjustImageOrientation(returnBitmap,new File(urlToSave));

                        String sResImage = utility.saveImageOriginalEdited(mContext, rotatedBitmap,id,pref.getProjectName());

                    // Both URLs point at the newly saved file, so later edits start from this
                    // result.
                    changedImagePojo
                                .setEditedImageUrl(sResImage);
                    changedImagePojo.setImage_url(sResImage);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread after success or failure alike. It closes the progress
                // dialog, refreshes the list and clears isSaveOriginalBitmap.
                stopprogreshBar();
                RefereshList();
                isSaveOriginalBitmap = false;
                hideTopLayer();
            }
        }


    public class TaskForCropImageForBackground extends AsyncTask<Bundle, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {

            try
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.setMessage("");
                    mProgressDialog.show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Utility.logException(e);
            }
            super.onPreExecute();
        }

    }




    protected ImageView ivCross;
    protected TextView tv_page_info_msg;
    protected TextView tv_carousel_add, tv_carousel_delete, tv_carousel_text;

    protected RelativeLayout rl_Quickbook;
    protected LinearLayout ll_add_left_right;
    private TextView editbox_ed_hideview;

    /**
     * Views must be initialised before this is called. Showing the views also clears their texts.
     * rl_Quickbook and ivCross are shown in both cases.
     */
    protected void setVisibityOfCarouselViews(boolean isVisible) {

        if (isVisible) {
            tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
            tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);
            tv_carousel_add.setVisibility(View.VISIBLE);
            tv_carousel_delete.setVisibility(View.VISIBLE);
            tv_carousel_text.setText("");
            tv_carousel_text.setVisibility(View.VISIBLE);
            tv_page_info_msg.setText("");
            tv_page_info_msg.setVisibility(View.VISIBLE);
            ll_add_left_right.setVisibility(View.VISIBLE);
        } else {
            tv_carousel_add.setVisibility(View.GONE);
            tv_carousel_delete.setVisibility(View.GONE);
            tv_carousel_text.setVisibility(View.GONE);
            tv_page_info_msg.setVisibility(View.GONE);
            ll_add_left_right.setVisibility(View.GONE);
        }

        rl_Quickbook.setVisibility(View.VISIBLE);
        ivCross.setVisibility(View.VISIBLE);
    }





    public void switchContent() {
    }

    /**
     * Back presses are consumed without calling super, so the back key never finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false means no options menu is displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Returning false reports every item as unhandled here.
        return false;
    }

}
