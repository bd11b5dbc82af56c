package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.PostCardPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import java.util.HashMap;

@SuppressLint({"ResourceAsColor"})
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener, IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    private static Bitmap imageBitmap;
    public static boolean isEditImage = false;
    Dialog dialog;
    private Context mContext;
    private FrameLayout llPortrait;
    private ImageView mCanvasDefault, mCanvasShadowDefault, mCanvasImage, mCanvasShadowImage, ivImageView, ivImageViewShadow;
    public PostCardPojo gCardPojo;
    private boolean isSave = false, isPortrait, FROM_ON_STOP, FROM_CART_HOME;
    private boolean IsProjectSaving;
    private Bitmap imageBitmapToSaveInDb;
    private String helpConcatenateString;
    private ImageView dodoImage;
    private int hCoverWidth, hCoverHeight, mouseVWidth, mouseVHeight;
    private boolean mAnimateOn;

    public void isDodoAvailable() {
        try {
            // Any failure while reading help-screen data is only logged.
            utility.readHelpScreenData(helpConcatenateString, dodoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setImageView() {
        // Outside edit mode, the portrait frame is shown and both image and shadow are sized to
        // the cover size. In edit mode, the default canvas is shown and is the only one given the
        // touch listener.
        if (!isEdit) {
            mCanvasDefault.setVisibility(View.GONE);
            llPortrait.setVisibility(View.VISIBLE);
            mCanvasImage = ivImageView;
            // INVISIBLE rather than GONE, so the shadow keeps its layout space at cover size.
            ivImageViewShadow.setVisibility(View.INVISIBLE);
            mCanvasShadowImage = ivImageViewShadow;
            mCanvasImage.getLayoutParams().height = hCoverHeight;
            mCanvasImage.getLayoutParams().width = hCoverWidth;
            mCanvasShadowImage.getLayoutParams().height = hCoverHeight;
            mCanvasShadowImage.getLayoutParams().width = hCoverWidth;
        } else {
            llPortrait.setVisibility(View.GONE);
            mCanvasDefault.setVisibility(View.VISIBLE);
            mCanvasImage = mCanvasDefault;
            mCanvasShadowImage = mCanvasShadowDefault;
            mCanvasImage.setOnTouchListener(this);
        }
    }

    @Override
    protected void onSingleTouch(int A, int B, int CankFlush, int forAutoResume) {
        super.onSingleTouch(A, B, CankFlush, forAutoResume);
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("TAG", "ACTIVITY ON WINDOW FOCUS CHANGED " + (hasWindowFocus ? "true" : "false"));
    }

    // Fits the page (plus bleed for canvases) into the available screen area
    public HashMap<String, Float> calculateCanvasSize(DisplayMetrics metrics, int s_width_over, int s_height_over) {
        // Fraction of the limiting parent side that the canvas fills. It is 0.9 by default, 0.97
        // for CARD-SINGLE, and 0.75 for landscape large-format products.
        float dHeightToWidthRatio = 0.9f;
        HashMap<String, Float> sizeArrayList = null;
        try {
            // Only canvas products get margins. For other products hMargin stays 0 and vMargin is
            // set to 0.
            boolean isCanvas = Constant.ALLCANVAS.contains(productTypes);
            float hMargin = 0.0f;
            float vMargin;
            if (isCanvas) {
                hMargin = getResources().getDimension(R.dimen.margin_canvas_horzontal);
                vMargin = getResources().getDimension(R.dimen.margin_canvas_vertical);
            } else {
                if (!productTypes.equals("MOUSEPAD") && productTypes.equals("CARD-SINGLE")) {
                    dHeightToWidthRatio = 0.97f;
                }
                vMargin = 0.0f;
            }

            // The first even page's size is used for the whole product. An empty list throws here,
            // the exception is caught, and the method returns null.
            PagePojo pg = evenArrayList.get(0).getPagePojo();

            // Page sizes are stored as strings. A non-numeric value throws NumberFormatException,
            // which is caught and makes the method return null.
            float paneWPixel = Float.valueOf(pg.getWidth());
            float paneHPixel = Float.valueOf(pg.getHeight());

            if (Constant.ALLCANVAS.contains(productTypes)) {
                // Bleed is added on both sides, so the aspect ratio includes it. For example, a
                // 300x200 page with bleed 10 becomes 320x220.
                paneWPixel = paneWPixel + (Float.valueOf(productListDetailBean.getBleed()) * 2);
                paneHPixel = paneHPixel + (Float.valueOf(productListDetailBean.getBleed()) * 2);
            }

            float screenHeight = metrics.heightPixels;
            float screenWidth = metrics.widthPixels;
            // Only s_width_over is subtracted, and it comes off the height together with both
            // vertical margins.
            float fCanvasParentHeight = screenHeight - s_width_over - (vMargin * 2);
            float fCanvasParentWidth = screenWidth - (hMargin * 2);
            // If the available area is wider than the page, height is the limiting side. Otherwise
            // width limits.
            float mCanvasAspectRatio = fCanvasParentWidth / fCanvasParentHeight;
            float pCanvasAspectRatio = paneWPixel / paneHPixel;

            if (Constant.ALLLARGFORMAT.contains(productTypes) && pCanvasAspectRatio > 1) {
                dHeightToWidthRatio = 0.75f;
            }

            float canvasWidth;
            float canvasHeight;
            // Example with a 1000x1600 area (ratio 0.625) and a 320x220 page (ratio 1.4545). The
            // else branch runs, giving width 0.9*1000 = 900 and height round(900/1.4545) =
            // round(618.75) = 619.
            if (mCanvasAspectRatio > pCanvasAspectRatio) {
                canvasHeight = dHeightToWidthRatio * fCanvasParentHeight;
                // Only the derived side is rounded. The limiting side keeps its fraction.
                canvasWidth = Math.round(pCanvasAspectRatio * canvasHeight);
            } else {
                canvasWidth = fCanvasParentWidth * dHeightToWidthRatio;
                canvasHeight = Math.round(canvasWidth / pCanvasAspectRatio);
            }

            // The mousepad view size is 80% of the parent width and the parent height plus one
            // eighth. For a 1000x1600 area that gives 800x1800, which is taller than the area
            // itself.
            if (productTypes.equals("MOUSEPAD")) {
                mouseVWidth = (int) Math.ceil((fCanvasParentWidth * 80) / 100);
                mouseVHeight = (int) Math.ceil(fCanvasParentHeight + (fCanvasParentHeight / 8f));
            }

            // Callers read the keys "s_width" and "s_height". On any exception no map is built and
            // null is returned, so callers must check for null.
            sizeArrayList = new HashMap<String, Float>();
            sizeArrayList.put("s_width", canvasWidth);
            sizeArrayList.put("s_height", canvasHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeArrayList;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Auto-save is off only while the activity is in the foreground, between onResume and
            // onPause.
            isEditModeAutoSaveOff = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            isEditModeAutoSaveOff = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Counts the signature and stamp images on the card page
    private int getPCImageCount() {
        int result = 0;
        // Only CARD-SINGLE products are counted. Every other product type returns 0.
        if (productTypes
                .equals("CARD-SINGLE")) {
            // A null image list counts as 0.
            if (gCardPojo.getPagePojo().getImagePojo() != null) {

                for (int i = 0; i < gCardPojo.getPagePojo().getImagePojo().size(); i++) {
                    // Images without an internal type are skipped. Only signature and stamp images
                    // add to the count.
                    if (((ImagePojo) gCardPojo.getPagePojo().getImagePojo().get(i)).getTypeInternal() != null) {
                        if (((ImagePojo) gCardPojo.getPagePojo().getImagePojo().get(i)).getTypeInternal().equals("image_signature")) {
                            result = result + 1;
                        } else if (((ImagePojo) gCardPojo.getPagePojo().getImagePojo().get(i)).getTypeInternal().equals("image_stamp")) {
                            result = result + 1;
                        }
                    }
                }

            }
        }
        return result;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Both flags are reset every time the activity becomes visible. An earlier exit to cart or
        // home therefore never suppresses a later onStop save.
        this.FROM_ON_STOP = false;
        this.FROM_CART_HOME = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The snapshot and background save are skipped when FROM_CART_HOME is set. onStart clears
        // the flag, so it only affects the current stop.
        if (FROM_CART_HOME == false) {
            try {
                // Marks that the following save was started by onStop.
                this.FROM_ON_STOP = true;
                isCalculate = false;
                this.IsProjectSaving = false;
                isSave = false;
                isEdit = false;
                this.isSave = true;
                isEdit = true;
                if (productTypes.equals("MOUSEPAD")) {
                    isEditImage = false;
                    // The layout is rendered at cover size. For MOUSEPAD the edit-image flag is
                    // cleared first.
                    imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
                } else {
                    imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
                }

                // Catching Throwable here also covers errors such as OutOfMemoryError during
                // rendering or animation. In that case the background save below still starts.
                imageBitmapToSaveInDb = getBitmapT0Show(1, imageBitmap);
                if (isPortrait) {
                    setImageView();
                }
                if (!mAnimateOn) {
                    mAnimateOn = false;
                    animateView(imageBitmapToSaveInDb);
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            try {
                // executeOnExecutor exists only from API 11. THREAD_POOL_EXECUTOR runs the save in
                // parallel rather than queued behind other AsyncTasks on the default serial
                // executor.
                if (Build.VERSION.SDK_INT >= 11) {
                    new SaveImageInFileBack().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
                } else {

                    new SaveImageInFileBack()
                            .execute(pref.getProjectName());
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onButtonClickListnertoActivity() {
        isCloseFragment(0, 8);
        // Assumes the first page has at least one background. An empty list throws here, and this
        // method has no catch.
        BackgroundPojo backgroundPojo = (BackgroundPojo) this.evenArrayList.get(0).getPagePojo()
                .getBackGroundPojo().get(0);
        xyHW = utility.getXYCordinatedOfView(mCanvasImage);
        // Centres the layer horizontally inside the view. For example, view x 40, width 600 and
        // layer width 500 give 40 + (600-500)/2 = 90.
        float x_pixel = ((xyHW[2] - mLayerWidth) / 2.0f)
                + xyHW[0];
        backgroundPojo.setPixelX(x_pixel);
        backgroundPojo.setPixelY(xyHW[1]);
        backgroundPojo.setPixelWidth(xyHW[2]);
        backgroundPojo.setPixelHeight(xyHW[3]);
        // The spread size is set to the cover size before the touch handling below uses it.
        spreadpageH = hCoverHeight;
        spreadpageW = hCoverWidth;
        onSingleTouch(119, 0, 0, 125);
    }

    private void showAlertForProjectNameonApply() {
        try {
            // This dialog can be cancelled. The back-press variant below cannot.
            final Dialog dialog = new Dialog(PreviewCanvasActivity_Pillow.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dialog_layout);
            Button yesButton = (Button) dialog.findViewById(R.ViewIds.yesButton);
            Button noButton = (Button) dialog.findViewById(R.ViewIds.noButton);
            // Weight 2 with MATCH_PARENT lets the yes button fill the row, since the no button is
            // hidden.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);

            yesButton.setLayoutParams(params);
            noButton.setVisibility(View.GONE);
            TextView mDialogMessageView = (TextView) dialog
                    .findViewById(R.ViewIds.dialogMessage);
            final EditText editTextProjectName = (EditText) dialog
                    .findViewById(R.ViewIds.editTextProjectName);

            utility.isRemoveEmoji(editTextProjectName, 0);
            String Title = utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext));

            mDialogMessageView.setText(Title);
            String fields = utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext));

            editTextProjectName.setHint(fields);
            String save = utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext));

            yesButton.setText(save);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String projectname = editTextProjectName.getText().toString().trim();
                        if (projectname.length() == 0 || projectname == null) {

                            String mag = utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext));

                            showAlertDialogToShowMessage(mag,
                                    utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));

                        } else {
                            // A true result means the name may be used. A false result keeps the
                            // dialog open and shows a toast.
                            boolean result = dataBase
                                    .checkForNameAvailabilityinOredered(projectname);
                            if (result) {

                                // The dialog is dismissed before the save task starts.
                                dialog.dismiss();
                                // Ordered projects pass the new name straight to their own save
                                // task. Other projects store the name in preferences before
                                // SaveImageInFile starts.
                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileOrderedProject().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, editTextProjectName.getText().toString().trim());
                                    } else {

                                        new SaveImageInFileOrderedProject()
                                                .execute(editTextProjectName.getText().toString().trim());
                                    }
                                } else {
                                    pref.saveProjectName(editTextProjectName.getText().toString().trim());
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFile().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, false);
                                    } else {

                                        new SaveImageInFile()
                                                .execute(false);
                                    }
                                }
                            } else {
                                Toast.makeText(
                                        mContext,
                                        utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAlertForProjectNameOnBack() {
        try {
            // Kept in the field so the no-button handler can dismiss it and set it to null.
            this.dialog = new Dialog(PreviewCanvasActivity_Pillow.this, R.style.newDialog);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancellable, so the user has to choose save or no.
            this.dialog.setCancelable(false);
            this.dialog.setContentView(R.layout.custom_dialog_layout);
            Button yesButton = (Button) this.dialog.findViewById(R.ViewIds.yesButton);
            Button noButton = (Button) this.dialog.findViewById(R.ViewIds.noButton);
            TextView mDialogMessageView = (TextView) this.dialog.findViewById(R.ViewIds.dialogMessage);
            final EditText editTextProjectName = (EditText) this.dialog.findViewById(R.ViewIds.editTextProjectName);

            utility.isRemoveEmoji(editTextProjectName, 0);

            String Title = utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext));
            mDialogMessageView.setText(Title);
            String fields = utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext));

            editTextProjectName.setHint(fields);
            final InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED opens the keyboard for the name field as soon as the dialog is built.
            inputMethodManager.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);

            String save = utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext));
            String no = utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext));


            yesButton.setText(save);
            noButton.setText(no);

            // Only CANVAS and MY_PROJECT prefill the current project name. Other sources start
            // with an empty field.
            if (globalState.getFROM() == Constant.CANVAS || globalState
                    .getFROM() == Constant.MY_PROJECT) {
                editTextProjectName.setText(pref.getProjectName());
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The keyboard is hidden before the name is read. A failure here is only
                        // logged and does not stop the save.
                        inputMethodManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    String projectname = editTextProjectName.getText()
                            .toString().trim();
                    try {
                        if (projectname.length() == 0 || projectname == null) {

                            String mag = utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext));

                            showAlertDialogToShowMessage(mag,
                                    utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));

                        } else {
                            // The name is compared with the current project name ignoring case.
                            // CANVAS and MY_PROJECT save without a database check, while
                            // ORDER_PROJECT still checks availability.
                            if (projectname.equalsIgnoreCase(pref.getProjectName())) {
                                if (globalState.getFROM() == Constant.CANVAS) {
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileBack().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, projectname);
                                    } else {

                                        new SaveImageInFileBack()
                                                .execute(projectname);
                                    }
                                    // The dialog closes only after a save has started. Rejected
                                    // names keep it open so the user can edit.
                                    dialog.dismiss();
                                } else {
                                    if (globalState.getFROM() == Constant.MY_PROJECT) {

                                        try {
                                            if (Build.VERSION.SDK_INT >= 11) {
                                                new SaveImageInFileBack().executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, projectname);
                                            } else {

                                                new SaveImageInFileBack()
                                                        .execute(projectname);
                                            }
                                        } catch (IllegalArgumentException e1) {
                                            e1.printStackTrace();
                                        } catch (IllegalStateException e1) {
                                            e1.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    } else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                        boolean result = dataBase
                                                .checkForNameAvailabilityinOredered(projectname);

                                        if (result) {
                                            if (Build.VERSION.SDK_INT >= 11) {
                                                new SaveImageInFileBack().executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, projectname);
                                            } else {

                                                new SaveImageInFileBack()
                                                        .execute(projectname);
                                            }
                                            dialog.dismiss();

                                        } else {
                                            Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
                                                    pref.getCheckedRadioButtonName(mContext)),
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                                // check for name availibity
                            } else if (!projectname
                                    .equalsIgnoreCase(pref.getProjectName())) {
                                // A new name must pass the availability check before saving. On
                                // success, myOrderNameConfirmstion is also set.
                                boolean result = dataBase
                                        .checkForNameAvailabilityinOredered(projectname);
                                if (result) {
                                    myOrderNameConfirmstion = true;
                                    if (Build.VERSION.SDK_INT >= 11) {
                                        new SaveImageInFileBack().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, projectname);
                                    } else {

                                        new SaveImageInFileBack()
                                                .execute(projectname);
                                    }
                                    dialog.dismiss();

                                } else {

                                    Toast.makeText(
                                            mContext,
                                            utility
                                                    .getString(Constant.Project_with_same_name_already_exist,
                                                            pref.getCheckedRadioButtonName(mContext)),
                                            Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        inputMethodManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    try {
                        // The typed name is passed on before the dialog is dismissed and the field
                        // is cleared.
                        showAlertDialog(editTextProjectName.getText()
                                .toString().trim());
                        dialog.dismiss();
                        dialog = null;
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
