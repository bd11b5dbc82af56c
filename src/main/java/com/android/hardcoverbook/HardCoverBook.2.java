package com.android.hardcoverbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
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
import com.aphidmobile.flip.hardcover.FlipCards;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer,
        IChangeListener, LongPressInterface, BookBorderLayout, AddPhotosInterface, SwitchPhotoContainerInterface,
        View.OnDragListener, View.OnLongClickListener, IDialogListener, QuickBookInterface, OnTaskCompleted,
        QuickBookInterfaceCarousal, AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    public ImageButton Bleft, Bright;
    private Context mContext;
    private float marginL;
    private float marginR;
    private DisplayMetrics metrics;
    private LinearLayout hardCoverborder;
    private TextView autoMoveleftBtn, autoMoverightBtn;
    private FlipViewController flipView;
    private ProductListDetailBean productListDetailBean;
    private List<ParpageBean> parentArrayList;
    private TravelAdapter tadapter;
    private FlipCards flipcards;
    private LinearLayout llviewclickable;

    int handlerstopcount = 1;

    /* To Check Resolution And Show Alert */
    private void checkForResolutionShowAlert() {

        try {

            int width = 0, height = 0;
            Display display = getWindowManager().getDefaultDisplay();
            // Fills the shared metrics field, so it must already exist; this size leaves out
            // system decorations and is kept if the reflective calls below fail.
            display.getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;

            // Prefer the raw/real display size, which includes system decorations
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                try {
                    width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                    height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                } catch (Exception ignored) {
                }
            }

            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    Point realSize = new Point();
                    // Called reflectively; a failure is swallowed and leaves the size from the
                    // earlier steps.
                    Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                    width = realSize.x;
                    height = realSize.y;
                } catch (Exception ignored) {
                }
            }
            if (height >= 800) {
                if (width >= 1200) {
                    utility.showAlertDialog("", utility
                            .getString(Constant.Preview_deviceresolution_alert_message, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.Preview_deviceresolution_alert_ok, pref.getCheckedRadioButtonName(mContext)), mContext);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* To Solve The Book Dimensions. */
    @SuppressLint("NewApi")
    public void BookHeightWidth() {
        book_width = Float.valueOf(productListDetailBean.getWidth());
        book_hight = Float.valueOf(productListDetailBean.getHeight());
        // Height left below the header; it is 0 if the header has not been measured yet.
        final float screenleft_right = metrics.heightPixels - headerLayout.getMeasuredHeight();
        final float screenCenter = metrics.widthPixels;
        float height = 0;
        float width = 0;
        float landWidth = 0;
        // A zero spec means UNSPECIFIED, so the arrows report their natural width before layout
        // has run.
        Bleft.measure(0, 0);
        Bright.measure(0, 0);
        landWidth = screenCenter - (Bleft.getMeasuredWidth() + Bright.getMeasuredWidth());
        // The open book shows two pages side by side, hence the doubled width
        if (book_width >= book_hight) {
            // Wide or square book, so the available width limits it. For a 20x20 book and
            // landWidth 1000: ratio 20/40 = 0.5, width 850, height 425.
            float tempHWratio = book_hight / (book_width * 2);
            width = landWidth * 0.85f;
            height = tempHWratio * width;
            paddingP = (screenleft_right - height) / 2;
            paddingL = (screenCenter - width) / 2;
        } else if (book_width < book_hight) {
            paddingP = 0;
            // Tall book, so the height below the header limits it. For a 20x30 book and 700 px:
            // ratio 40/30, height 595, width about 793.
            float tempHWratio = (book_width * 2) / book_hight;
            height = screenleft_right * 0.85f;
            width = tempHWratio * height;
            paddingL = (screenCenter - width) / 2;
        }
        hardCover1.getLayoutParams().width = (int) Math.ceil(width);
        hardCover1.getLayoutParams().height = (int) Math.ceil(height);
        // The border is 25 px larger than the spread in both directions.
        hardCoverborder.getLayoutParams().width = (int) Math.ceil(width) + 25;
        hardCoverborder.getLayoutParams().height = (int) Math.ceil(height) + 25;
        marginL = paddingL / 2;
        marginR = paddingL / 2;
        autoMoverightBtn = (TextView) findViewById(com.zenbetec.eu.R.ViewIds.automoverightBtn);
        autoMoverightBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN; returning false leaves the event unconsumed for other
                // handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    llviewclickable.setEnabled(false);
                    llviewclickable.setVisibility(View.GONE);
                    flipcards.previouspagebutton(event);
                    handlerstopcount = 1;
                    flipcards.Autopreviouspagebutton(event);
                    FlipViewController.ispagecount = false;
                    // Jumps straight to the first position and resets the index shown to 0.
                    FlipViewController.pos = 0;
                    updatepageindex(0);
                    onBookIndexChangeInferface(0, 0, 0);
                }
                return false;
            }
        });
        autoMoveleftBtn = (TextView) findViewById(com.zenbetec.eu.R.ViewIds.automoveleftBtn);
        autoMoveleftBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    llviewclickable.setEnabled(false);
                    llviewclickable.setVisibility(View.GONE);
                    flipcards.Autonextpagebutton(event, evenArrayList.size());
                    FlipViewController.ispagecount = true;
                    // ispagecount is true at this point, so pos is always totalpagecount - 1, the
                    // last page.
                    FlipViewController.pos = FlipViewController.ispagecount ? FlipViewController.totalpagecount - 1 : 0;
                    onBookIndexChangeInferface(0, 0, 0);
                    updatepageindex(evenArrayList.size());
                    tadapter.notifyDataSetChanged();
                    leftIndexText
                            .setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
                }
                return false;
            }
        });
        autoMoverightBtn.setText(utility.getString(Constant.Preview_Flipbackcover, pref.getCheckedRadioButtonName(mContext)));
        autoMoveleftBtn.setText(utility.getString(Constant.Preview_Flipfrontcover, pref.getCheckedRadioButtonName(mContext)));

        // Right inset is marginR / 2, a quarter of paddingL; for paddingL 100 that gives 25 px.
        Bright.setPadding(0, 0, (int) (marginR / 2), 20);
        Bright.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The toolbar is off while the page-turn is handled and is enabled again before
                // returning.
                toolbarEnabled(false);
                Log.e("right index is ", flipView.getSelectedItemPosition() + " " + pageindexvalue);
                // A page turns only on ACTION_DOWN and only while FlipViewController allows a
                // turn. Background images are still saved on every touch event.
                if (event.getAction() == MotionEvent.ACTION_DOWN && FlipViewController.isPageturn) {
                    Bleft.setEnabled(true);
                    Bleft.setVisibility(View.VISIBLE);
                    if (pageindexvalue == 0) {
                        flipcards.nextpagebutton(event);
                    } else if (pageindexvalue == parentArrayList.size()) {
                        flipcards.nextpagebutton(event);
                    } else {
                        flipcards.nextpagebutton(event);
                    }

                    PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
                }
                saveBackgroundImages();
                toolbarEnabled(true);
                return false;
            }
        });
        Bleft.setPadding((int) (marginL / 2 - 2), 0, 0, 20);
        Bleft.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                toolbarEnabled(false);
                Log.e("left index is ", flipView.getSelectedItemPosition() + " " + pageindexvalue);
                if (event.getAction() == MotionEvent.ACTION_DOWN && FlipViewController.isPageturn) {
                    Bright.setEnabled(true);
                    Bright.setVisibility(View.VISIBLE);
                    // Going back from index 1 reaches the first page, so the left arrow hides
                    // itself.
                    if (pageindexvalue == 1) {
                        flipcards.previouspagebutton(event);
                        Bleft.setVisibility(View.GONE);
                    } else if (pageindexvalue == parentArrayList.size()) {
                        flipcards.previouspagebutton(event);
                    } else {
                        flipcards.previouspagebutton(event);
                    }
                    PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
                }
                saveBackgroundImages();
                toolbarEnabled(true);
                return false;
            }
        });
        // The book opens on its first page, so the back arrow and both cover-jump buttons start
        // hidden.
        Bleft.setVisibility(View.GONE);
        autoMoverightBtn.setVisibility(View.GONE);
        autoMoveleftBtn.setVisibility(View.GONE);
    }
}
