package com.android.hardcoverbook;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.Util.Constant;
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
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, BookBorderLayout, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener, IDialogListener, QuickBookInterface, OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    public static ImageView editImage;
    private int imagelongpress;
    private int pagestatus;
    int pagestatusbook;
    Dialog dialog;
    private LinearLayout BookLinearlayout;
    private View viewid;
    private boolean isCalculate = false;
    private boolean IsProjectSaving = false;
    LinearLayout mainlayoutofcontainerforcover, bookheightwidthcontainerforcover;

    @Override
    public boolean AddPhotosSelectedPosition() {
        add_photosview.setBackgroundColor(Color.TRANSPARENT);
        add_photosview.setTextColor(Color.parseColor((getString(R.string.Menutext))));
        AddphotosSlider(View.GONE);
        return false;
    }

    @Override
    public void onLongPressedPopUp(int pagestatus, int left, int top) {
        if (editImage.getVisibility() == View.GONE) {
            this.pagestatus = pagestatus;
        }
    }

    @Override
    public void onLongPressedPopUp(int ImageLongPress, int pagestatus, int left, int top) {
        // A long press only opens the switch container when no edit image is showing and the top
        // menu is closed. The slider is placed at the given left/top.
        if (editImage.getVisibility() == View.GONE && !isTopmenu) {
            this.pagestatus = pagestatus;
            PhotoSwitchContainerSlider(View.VISIBLE, left, top, ImageLongPress);
        }
    }

    public void showAlertDialogLongPress() {
        try {
            // This local dialog shadows the field, so the field is never set here.
            final Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            // Only OK is shown. Because the dialog is cancelable, back or an outside tap also
            // closes it.
            cancel.setVisibility(View.GONE);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);

            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            msg.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_MESSAGE, pref.getCheckedRadioButtonName(HardCoverBook.this)));

            ok.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON,pref.getCheckedRadioButtonName(HardCoverBook.this)));
            ok.setOnClickListener(new View.OnClickListener() {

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

    @Override
    public void showAlertDialogForSaveingProject() {
        try {
            // The autosave timer is stopped before the save task is started. execute() returns at
            // once, so startTimer() runs while the save may still be in progress.
            stoptimertask();
            isCalculate = false;
            // The flag is raised before the task runs, so code that checks it sees the save as
            // under way.
            IsProjectSaving = true;
            new SaveImageInFileBack().execute(pref.getProjectName());
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackgroundImagesAdded(boolean changesDone) {
        // Only a true value is recorded, so a false report never clears changes already flagged.
        if (changesDone) {
            this.changesDone = changesDone;
        }
    }

    @Override
    public void SwitchContainer(ParpageBean Oddsideevenpage, ParpageBean Evensideoddpage, int drag) {
        this.changesDone = true;
        this.changesDoneAutoSave = true;
        this.spradType = drag;
        PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
        // Both lists must be at least pageindexvalue+1 long, or set() throws
        // IndexOutOfBoundsException.
        oodArrayList.set(pageindexvalue, Oddsideevenpage);
        evenArrayList.set(pageindexvalue, Evensideoddpage);
        // Only drag type 8 starts the image exchange; other types just replace the page beans.
        if (this.spradType == 8) {
            // From API 11, the thread pool lets this task run alongside other AsyncTasks instead
            // of waiting behind them on the serial executor.
            if (Build.VERSION.SDK_INT >= 11) {
                new BaseActivity.ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageindexvalue, pageindexvalue);
            } else {
                new BaseActivity.ExchangeImageTask().execute(pageindexvalue, pageindexvalue);
            }
        }
    }

    @Override
    public void SwitchContainerStack(boolean reload) {
        // With reload false, nothing is pushed onto any stack.
        if (reload) {
            // 45: front cover, 107: back cover, otherwise inner pages
            if (pagestatusbook == 45) {
                insertHardCoverStack(elementPojo);
                insertInStackCoverGalleryBeans(mLocalCoverList);
            } else if (pagestatusbook == 107) {
                insertHardCoverStack(elementPojo);
                insertInStackCoverGalleryBeans(mLocalBackCoverList);
            } else {
                insertInStackParpageBeans(evenArrayList, oodArrayList);
                insertInStackParpageGalleryBeans(mLocalGalleryList);
            }
        }
    }

    /**
     * ImageViewOnTouchEvent relies on the container views looked up here.
     */
    private void loadphotocontainerview() {
        mainlayoutofcontainerforcover = (LinearLayout) findViewById(R.id.mainlayoutofcontainerforcover);
        bookheightwidthcontainerforcover = (LinearLayout) findViewById(R.id.bookheightwidthcontainerforcover);
        BookLinearlayout = (LinearLayout) findViewById(R.id.bookheightwidthcontainer);
        rightframe = (FrameLayout) findViewById(R.id.rightcontainer);
        leftframe = (FrameLayout) findViewById(R.id.leftcontainer);

        imageviewaddphotofrgment = (ImageView) findViewById(R.id.addphotofrgment);
        imageviewR1 = (ImageView) findViewById(R.id.containerR1);
        imageviewR2 = (ImageView) findViewById(R.id.containerR2);
        imageviewL1 = (ImageView) findViewById(R.id.containerL1);
        imageviewL2 = (ImageView) findViewById(R.id.containerL2);
    }

    private void ImageViewOnTouchEvent(int ImageLongPress) {
        imageviewR1.invalidate();
        imageviewR2.invalidate();
        imageviewL1.invalidate();
        imageviewL2.invalidate();
        imageviewR1.setOnDragListener(this);
        imageviewR2.setOnDragListener(this);
        imageviewL1.setOnDragListener(this);
        imageviewL2.setOnDragListener(this);

        imageviewR1.setOnLongClickListener(this);
        imageviewR2.setOnLongClickListener(this);
        imageviewL1.setOnLongClickListener(this);
        imageviewL2.setOnLongClickListener(this);

        imageviewaddphotofrgment.setOnDragListener(this);
        add_photos_imageview.setOnDragListener(this);
        bg_photos_imageview.setOnDragListener(this);
        // pagestatus 1 picks the right pair and 2 the left pair. Both views of the pair are
        // long-clicked, and viewid keeps the first one. The second view stops getting drag events.
        if (pagestatus == 1) {
            viewid = imageviewR1;
            imageviewR1.performLongClick();
            imageviewR2.performLongClick();
            imageviewR2.setOnDragListener(null);
        } else if (pagestatus == 2) {
            viewid = imageviewL1;
            imageviewL1.performLongClick();
            imageviewL2.performLongClick();
            imageviewL2.setOnDragListener(null);
        }
        // -1 means no image was pressed, so the switch slider is hidden.
        if (imagelongpress == -1) {
            PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
        }

        // With pagestatus 0, imagelongpress picks a single left view: 0 is L1 and 1 is L2. That
        // view stops getting drag events.
        if (pagestatus == 0) {
            if (imagelongpress == 0) {
                viewid = imageviewL1;
                imageviewL1.performLongClick();
                imageviewL1.setOnDragListener(null);
            }
            if (imagelongpress == 1) {
                viewid = imageviewL2;
                imageviewL2.performLongClick();
                imageviewL2.setOnDragListener(null);
            }
        }
        imageviewaddphotofrgment.setOnDragListener(this);
    }

}
