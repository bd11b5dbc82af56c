package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import java.util.ArrayList;
import java.util.HashMap;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
        IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface,
        SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface,
        OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface
{

    public static ImageButton Bleft;
    public static ImageButton Bright;
    public static boolean carouselView;

    private Context mContext;
    private float widthPixel;
    private float heightPixel;

    private boolean changesDoneAutoSave = false;
    private boolean isEditAlertVisible = false;
    private CurlView mCurlView;
    private ProgressDialog mProgressDialog;
    public static boolean isChangeHardCoverImage;
    private boolean isAddToRightSelected;
    private boolean isAddToLeftSelected;
    private DisplayMetrics metrics;
    private FrameLayout container;

    private TextView tvCarouselTotalPages;
    private TextView tv_carousel_move;

    /**
     * Rebuilds the even and odd spread lists from the current page list, then refreshes the
     * carousel controls and page numbers.
     */
    private class TaskForCarouselUpdation extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // The dialog is created once and reused on later runs.
            if(mProgressDialog == null){
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("");
            mProgressDialog.show();

            // These flags are set before the background pass, which resets most of them again.
            isChangeHardCoverImage = false;
            changesDoneAutoSave = true;
            BaseActivity.changesDone = true;
            isCalculate = false;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            if (BaseActivity.mPageBitmap == null)
            {
                BaseActivity.mPageBitmap = new HashMap<>();
            }
            else
            {
                BaseActivity.mPageBitmap.clear();
            }
            if (BaseActivity.undoPageKeys == null)
            {
                BaseActivity.undoPageKeys = new ArrayList<>();
            }
            else
            {
                BaseActivity.undoPageKeys.clear();
            }

            // This reset replaces the true set in onPreExecute. The flag ends as the ISOLD extra,
            // or false when that extra is absent.
            BaseActivity.changesDone = false;
            final Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("ISOLD"))
            {
                BaseActivity.changesDone = extras.getBoolean("ISOLD");
            }

            isEditAlertVisible = false;
            changesDoneAutoSave = false;
            isCalculate = false;
            isChangeHardCoverImage = false;
            pref = new PreferencesUtil(mContext);

            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            widthPixel = metrics.widthPixels;
            heightPixel = metrics.heightPixels;
            loadphotocontainerview();
            parentArrayList = globalState.getParpageArrayList();
            productListDetailBean = globalState.getProductListDetailBean();

            BookHeightWidth();
            evenArrayList = new ArrayList<>();
            oodArrayList = new ArrayList<>();

            ParpageBean even = new ParpageBean();
            // The page template list needs at least two entries: index 0 for the cover and index 1
            // for the closing page.
            even.setPagePojo((PagePojo) elementPojo.getPagePojo().get(0));

            ParpageBean odd = new ParpageBean();
            odd.setPagePojo((PagePojo) elementPojo.getPagePojo().get(1));

            // Pages are split alternately into the two sides of each spread; the closing page ends the odd side.
            evenArrayList.add(even);
            // Parent pages are dealt out by index. 0 and the other even indices go to the odd
            // side, odd indices follow the cover page on the even side, and the pass at i == size
            // appends the closing page. For 4 pages: even = [cover, p1, p3], odd = [p0, p2,
            // closing], giving 3 spreads. With an odd page count the even side comes out one entry
            // shorter. parentArrayList must not be empty, because at size 0 the i == 0 branch
            // calls get(0) before the closing-page check.
            for (int i = 0; i <= parentArrayList.size(); i++)
            {
                // Both source branches split pages the same way. Any other FROM value adds
                // nothing, so only the cover page remains and finalAry_Count becomes 1.
                if (globalState.getFROM() == Constant.CREATE_PROJECT)
                {
                    if (i == 0)
                    {
                        oodArrayList.add(parentArrayList.get(i));
                    }
                    else if (parentArrayList.size() == i)
                    {
                        oodArrayList.add(odd);
                    }
                    else
                    {
                        if (i % 2 == 0)
                        {
                            oodArrayList.add(parentArrayList.get(i));
                        }
                        else
                        {
                            evenArrayList.add(parentArrayList.get(i));
                        }
                    }
                }
                else if (globalState.getFROM() == Constant.MY_PROJECT
                        || globalState.getFROM() == Constant.ORDER_PROJECT)
                {
                    if (i == 0)
                    {
                        oodArrayList.add(parentArrayList.get(i));
                    }
                    else if (parentArrayList.size() == i)
                    {
                        oodArrayList.add(odd);
                    }
                    else
                    {
                        if (i % 2 == 0)
                        {
                            oodArrayList.add(parentArrayList.get(i));
                        }
                        else
                        {
                            evenArrayList.add(parentArrayList.get(i));
                        }
                    }
                }
            }

            // Spread count is the length of the even side.
            BaseActivity.finalAry_Count = evenArrayList.size();

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            mMetricsMap = calculateBookSize(metrics, headerLayout.getMeasuredHeight(), headerLayout.getMeasuredWidth());
            try
            {
                // Math.round unboxes the map values, so a missing key throws here. The catch then
                // leaves spreadW and spreadH at their previous values.
                spreadW = Math.round(mMetricsMap.get("s_width"));
                spreadH = Math.round(mMetricsMap.get("s_height"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            super.onPostExecute(result);
            carouselView = true;
            carouselEditAdapterSCSP.notifyDataSetChanged();
            fontColorGallery.invalidate();
            container.setVisibility(View.VISIBLE);
            utility.setCurrentImageCount(evenArrayList, oodArrayList, elementPojo);

            // Only after a delete on spread selection or an add to the left: step back one spread
            // and renumber it.
            if (BaseActivity.deletePageOnSpreadSelection || isAddToLeftSelected)
            {
                if (mCurlView.isCheckPageTrunPoint && CurlView.isUpdatepagecount)
                {
                    Bright.setEnabled(true);
                    Bright.setVisibility(View.VISIBLE);
                    rightIndexText.setVisibility(View.VISIBLE);
                    if (CurlView.isUpdatepagecount && pageindexvalue >= 1)
                    {
                        Bright.setVisibility(View.VISIBLE);
                        // Step back one spread and renumber its pages from the following spread.
                        mCurlView.setCurrentIndex(pageindexvalue - 1);
                        // The current spread takes the two numbers just below the next spread's
                        // left page. With leftarray[k + 1] = 6 this gives right 5 and left 4.
                        // pageindexvalue >= 1 keeps the stepped-back index at 0 or above.
                        CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray
                                [mCurlView.mCurrentIndex + 1] - 1;
                        CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray
                                [mCurlView.mCurrentIndex] - 1;
                        updatepageindex(pageindexvalue - 1);
                    }
                }
            }

            // After either add, step forward one spread and renumber it from the previous spread.
            if (isAddToRightSelected || isAddToLeftSelected)
            {
                if (mCurlView.isCheckPageTrunPoint && CurlView.isUpdatepagecount)
                {
                    Bleft.setEnabled(true);
                    Bleft.setVisibility(View.VISIBLE);
                    leftIndexText.setVisibility(View.VISIBLE);
                    // pageindexvalue must stay below the spread count before moving forward one
                    // spread.
                    if (CurlView.isUpdatepagecount && pageindexvalue < evenArrayList.size())
                    {
                        // Step forward one spread and renumber its pages from the previous spread.
                        mCurlView.setCurrentIndex(pageindexvalue + 1);
                        // Spread 1 always restarts at pages 2 and 3. Later spreads continue from
                        // the previous right page: rightarray[2] = 5 gives left 6 and right 7 at
                        // index 3.
                        if (mCurlView.mCurrentIndex == 1)
                        {
                            CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 1;
                            CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex + 2;
                        }
                        else if (mCurlView.mCurrentIndex > 1)
                        {
                            CurlView.leftarray[mCurlView.mCurrentIndex] = CurlView.rightarray
                                    [mCurlView.mCurrentIndex - 1] + 1;
                            CurlView.rightarray[mCurlView.mCurrentIndex] = CurlView.leftarray
                                    [mCurlView.mCurrentIndex] + 1;
                        }
                        updatepageindex(pageindexvalue + 1);
                    }
                }
            }


            // Removing at position parentArrayList.size() drops entries from the middle and keeps
            // the trailing ones. For 4 pages and 8 entries, entries 4 and 5 go, leaving 0 to 3
            // plus the final two.
            while (carouselArr.size() > parentArrayList.size() + 2)
            {
                carouselArr.remove(parentArrayList.size());
            }

            if (ivWinAddDelBtnImg.getVisibility() == View.VISIBLE)
            {
                tv_carousel_add.setVisibility(View.VISIBLE);
                tv_carousel_delete.setVisibility(View.VISIBLE);
            }

            ivCross.setVisibility(View.VISIBLE);

            tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
                    pref.getCheckedRadioButtonName(mContext)) + " " + (parentArrayList.size()));

            // The total-pages label is filled in but kept hidden.
            tvCarouselTotalPages.setVisibility(View.GONE);

            // Selection and add/delete flags are cleared so the next carousel action starts
            // without leftovers from this one.
            isAddToLeftSelected = false;
            isAddToRightSelected = false;
            BaseActivity.isCarouselDeleteClicked = false;
            BaseActivity.addPageOnSpreadSelection = false;
            BaseActivity.deletePageOnSpreadSelection = false;
            BaseActivity.carouselPagesSelected.clear();
            tv_add_to_left.setVisibility(View.GONE);
            tv_add_to_right.setVisibility(View.GONE);
            tv_page_info_msg.setVisibility(View.GONE);

            tv_carousel_text.setVisibility(View.VISIBLE);
            tv_carousel_move.setVisibility(View.VISIBLE);
            tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
            tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);

            carouselEditAdapterSCSP.notifyDataSetChanged();
            fontColorGallery.invalidate();

            tvCarouselTotalPages.setText(utility.getString(
                    Constant.EDITOR_CAROUSEL_TOTAL_PAGES, pref.getCheckedRadioButtonName(mContext)) + " "
                    + (parentArrayList.size()));
            tvCarouselTotalPages.setVisibility(View.GONE);

            carouselVisibility();

            tv_carousel_text.setVisibility(View.VISIBLE);
            tv_carousel_text.setText(utility.getString(
                    Constant.EDITOR_CAROUSEL_SCROLL_TITLE, pref.getCheckedRadioButtonName(mContext)));

            tv_carousel_move.setVisibility(View.VISIBLE);
            tv_carousel_move.setText(utility.getString(
                    Constant.EDITOR_CAROUSEL_SCROLL_HELP, pref.getCheckedRadioButtonName(mContext)));
        }
    }
}
