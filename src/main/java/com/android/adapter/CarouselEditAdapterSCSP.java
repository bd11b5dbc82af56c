/*
 * Shows a list of pages as rows. The first row is the front cover and the last row is the back
 * cover. Each row between them pairs two neighbouring entries of the thumbnail list as left and
 * right pages. The row count comes from the list size, so removeThumnail or updateSizeList must be
 * called after the list changes. Selection lives in pageIndex, pageIndexNotify and comeFromNotify:
 * a click records the tapped row, requests a rebind and reports the spread to the hosting context
 * through QuickBookInterface. The rebind then highlights that row and stores it in the static
 * selectedPageIndex.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.CarouselBean;
import com.android.interFace.QuickBookInterface;
import com.android.pagecurl.CurlMesh;
import com.android.pagecurl.CurlPage;
import com.android.pagecurl.CurlView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.List;

public class CarouselEditAdapterSCSP extends RecyclerView.Adapter<CarouselEditAdapterSCSP.MyViewHolder>
{
    /**
     * Held as the caller passed it, so the caller's later changes show here. Index 0 feeds the
     * front cover and the last index feeds the back cover.
     */
    private List<CarouselBean> moviesList;
    /**
     * Row count returned by getItemCount, computed as (size - 4) / 2 + 3 with integer division: 10
     * items give 6 rows, and 11 items also give 6.
     */
    int sizeList = 0;
    /**
     * Static, so every adapter instance shares it. It is set whenever a highlighted row is bound,
     * and it is passed to the host on click.
     */
    public static int selectedPageIndex;
    Context context;
    /**
     * Row highlighted on an ordinary bind; -1 highlights no row.
     */
    int pageIndex = 0;
    /**
     * A click sets pageIndexNotify and comeFromNotify. While the flag is true, only the row at
     * pageIndexNotify is highlighted, and binding that row copies it into pageIndex and clears the
     * flag.
     */
    int pageIndexNotify = 0;
    public static boolean isFirstTime = true;
    private CurlMesh mPageCurl;
    private CurlMesh mPageLeft;
    private CurlMesh mPageRight;
    private int lastPosition = 0;
    public boolean comeFromNotify = false;
    private Utility utility;
    private Constant constant;
    private PreferencesUtil pref;
    QuickBookInterface quickBookInterface;
    private String bookType="";

    public CurlView.PageProvider mPageProvider;

    /**
     * Last clicked row, read through getCurrentSpread.
     */
    private int currentSpread = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView ivImageLeft, ivImageRight,ivIsSelected;
        public TextView tvTitle;
        LinearLayout ll;
        public  RelativeLayout rlSelected;
         private TextView viewAddInLast;

        public MyViewHolder(View view) {
            super(view);
            ivImageLeft = (ImageView) view.findViewById(R.id.imageLeft);
            ivImageRight = (ImageView) view.findViewById(R.id.imageRight);
            ivIsSelected = (ImageView) view.findViewById(R.id.isSelected);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            rlSelected = (RelativeLayout) view.findViewById(R.id.rl_selected);
            // Starts transparent; every bind then sets the selected or unselected drawable.
            rlSelected.setBackgroundResource(R.color.transparent);
            viewAddInLast=(TextView) view.findViewById(R.id.viewAddInLast);

        }
    }

    public CarouselEditAdapterSCSP(Context context, ArrayList<CarouselBean> moviesList, int currentMedia, int pageIndex,String bookType) {
        this.moviesList = moviesList;
        this.context = context;
        this.sizeList = moviesList.size();
        this.sizeList -= 4;
        this.sizeList /= 2;
        this.sizeList += 4;
        this.sizeList--;

        utility = Utility.getInstance(context);
        constant = new Constant();
        pref = new PreferencesUtil(context);
        this.pageIndex = pageIndex;
        this.bookType=bookType;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_book_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        this.lastPosition = position;
        // Every image starts hidden, and each branch below shows only the sides it fills, so
        // nothing left over from an earlier bind stays visible.
        holder.ivImageLeft.setVisibility(View.GONE);
        holder.ivImageRight.setVisibility(View.GONE);
        holder.ivIsSelected.setVisibility(View.GONE);

        // Shows the tick when this row's position appears in the shared
        // BaseActivity.carouselPagesSelected list. A duplicate entry only sets it visible again.
        for (int i = 0; i < BaseActivity.carouselPagesSelected.size(); i++) {
            if (BaseActivity.carouselPagesSelected.get(i) == position) {
                holder.ivIsSelected.setVisibility(View.VISIBLE);
            }
        }


        // bookType "L" gets 244 x 180 pixel images and a 50-pixel trailing view. Any other value
        // gets 166 x 230 images and a 30-pixel trailing view, each as tall as its images.
        if (this.bookType.equalsIgnoreCase("L"))
        {   holder.ivImageLeft.getLayoutParams().height = 180;
            holder.ivImageLeft.getLayoutParams().width = 244;
            holder.ivImageRight.getLayoutParams().height = 180;
            holder.ivImageRight.getLayoutParams().width = 244;

            holder.viewAddInLast.getLayoutParams().width=50;
            holder.viewAddInLast.getLayoutParams().height=180;

        } else {
            holder.ivImageLeft.getLayoutParams().height = 230;
            holder.ivImageLeft.getLayoutParams().width = 166;
            holder.ivImageRight.getLayoutParams().height = 230;
            holder.ivImageRight.getLayoutParams().width = 166;

            holder.viewAddInLast.getLayoutParams().width=30;
            holder.viewAddInLast.getLayoutParams().height=230;

        }

        // Front cover: the first list entry fills the right slot, and the left slot stays hidden.
        if (position == 0) {
                String uri = "file://" + moviesList.get(position).getThumnail();
                Glide.with(this.context).load(uri).asBitmap().thumbnail(0.1f).override(200, 200).placeholder((Drawable) null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                    {
                        holder.ivImageRight.setImageBitmap(resource);
                    }
                });

                Glide.with(this.context).load("").asBitmap().thumbnail(0.1f).override(200, 200).placeholder((Drawable) null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.ivImageLeft.setImageBitmap(resource);
                }

            });
                holder.ivImageLeft.setVisibility(View.GONE);
                holder.ivImageRight.setVisibility(View.VISIBLE);
            TextView textView = holder.tvTitle;
            Utility utility2 = this.utility;
            Constant constant2 = this.constant;
            textView.setText(utility2.getString(Constant.Preview_carousal_frontcover, pref.getCheckedRadioButtonName(this.context)));
            holder.ll.setBackgroundResource(R.color.transparent);


        }
        else if ((sizeList - 1) == position)
        {
                // Back cover: the last list entry, whatever the row count, fills the left slot,
                // and the right slot stays hidden.
                int lastPosition = this.moviesList.size() - 1;

                String uri = "file://" + this.moviesList.get(lastPosition).getThumnail();
                Glide.with(this.context).load(uri).asBitmap().thumbnail(0.1f).override(200, 200).placeholder((Drawable) null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                    {
                        holder.ivImageLeft.setImageBitmap(resource);
                    }
                });

                Glide.with(this.context).load("").asBitmap().thumbnail(0.1f).override(200, 200).placeholder((Drawable) null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.ivImageRight.setImageBitmap(resource);
                    }
                });
                holder.ivImageLeft.setVisibility(View.VISIBLE);
                holder.ivImageRight.setVisibility(View.GONE);
            TextView textView2 = holder.tvTitle;
            Utility utility3 = this.utility;
            Constant constant3 = this.constant;
             textView2.setText(utility3.getString(Constant.Preview_carousal_backcover, pref.getCheckedRadioButtonName(this.context)));
        }
        else
        {
            // Inner row p shows entries 2p-1 and 2p, so row 3 shows indexes 5 and 6. Entry 0
            // therefore appears only on the front cover row.
            int rightIndex=position*2;
           int indexLeft = (rightIndex-1);

            // Any exception in this block, such as an index past the end of the list, is printed,
            // and the row is still made visible below.
            try {
                    String uri = "file://" + this.moviesList.get(indexLeft).getThumnail();
                    Glide.with(this.context).load(uri).asBitmap().thumbnail(0.1f).override(200, 200).placeholder((Drawable) null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                        {
                            holder.ivImageLeft.setImageBitmap(resource);
                        }
                    });

                // The title is built in two steps: row 3 first gets "5 -", then becomes the page
                // label followed by "5 - 6".
                holder.tvTitle.setText(indexLeft+ " -");
                String leftTitle= holder.tvTitle.getText().toString();

                holder.tvTitle.setText(this.utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(this.context))+" "+leftTitle+" "+(indexLeft+1));

                String str="file://" + moviesList.get(rightIndex).getThumnail();
                Glide.with(this.context).load(str).asBitmap().thumbnail(0.1f).override(200, 200).placeholder((Drawable) null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                    {
                        holder.ivImageRight.setImageBitmap(resource);
                    }

                });


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);

        }
        // Each bind resets the row to unselected before deciding its highlight.
        holder.rlSelected.setBackgroundResource(R.drawable.carousel_unselected);
        // A pending click takes precedence over pageIndex. The click also set pageIndex to -1, so
        // no other row is highlighted meanwhile.
        if (comeFromNotify)
        {
            if (position == pageIndexNotify)
            {
                // Clearing the flag makes later binds fall back to the pageIndex branch, which now
                // holds the clicked row.
                comeFromNotify = false;
                pageIndex = pageIndexNotify;
                selectedPageIndex = pageIndexNotify;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position", position + "  pageIndex " + pageIndex);
            }

        } else if (position == pageIndex) {
            selectedPageIndex = pageIndex;
            holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
            Log.i("position", position + "  pageIndex " + pageIndex);
        }

        // The listener captures this bind's position. Because getItemViewType gives each position
        // its own type, a holder is only ever rebound at the same position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            BaseActivity.carouselDelClickFirst = false;
            // The rebind requested here runs on a later layout pass, so it sees pageIndex,
            // pageIndexNotify and comeFromNotify as set below.
            notifyDataSetChanged();
            pageIndex = -1;
            int pwecurrentPosition = getPosition(position);
            currentSpread = getPosition(position);
            holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
            pageIndexNotify = pwecurrentPosition;
            comeFromNotify = true;
            int lastPosition;
            String lastDigit = "";
            String firstDigit = "";
            // Builds the page-number strings for the host. The front cover gives firstDigit
            // "frontcover" and an empty lastDigit, and the back cover the reverse. Inner row 3
            // gives lastDigit "4" and firstDigit "5", each one below the indexes that row shows.
            if (position == 0) {
                Log.i("position 0", "  " + position);
                firstDigit = "frontcover";
            } else if ((sizeList - 1) == position) {
                lastPosition = moviesList.size() - 1;
                Log.i("position minus1 ", "   " + lastPosition);
                lastDigit = "backcover";
            } else {
                lastPosition = position * 2 - 2;
                Log.i("position last", lastPosition + "");
                lastDigit = lastPosition + "";
                firstDigit = (lastPosition + 1) + "";
            }
            // Half the row count with integer division, so 6 rows give 3.
            int spreads = sizeList / 2;

            // The context must implement QuickBookInterface or the cast throws. The
            // selectedPageIndex sent is the one from the latest highlighted bind, because the
            // rebind for this click has not run yet.
            if (position == 0) {
                Log.i("oneposition", position + "");
                ((QuickBookInterface) context).QuickBookCountView(position, "frontCover", spreads, selectedPageIndex, lastDigit, firstDigit);
            } else if ((sizeList - 1) == position) {
                Log.i("oneposition", position+"");
                ((QuickBookInterface) context).QuickBookCount(position, "backCover", spreads, selectedPageIndex, lastDigit, firstDigit,sizeList);
            } else {
                ((QuickBookInterface) context).QuickBookCount(position, "page", spreads, selectedPageIndex, lastDigit, firstDigit,sizeList);
            }
            // After 600 ms the rows are rebound again, by a range notify and then a full notify.
            holder.itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CarouselEditAdapterSCSP.this.notifyItemRangeChanged(position, moviesList.size() - 1);
                    CarouselEditAdapterSCSP.this.notifyDataSetChanged();
                }
            }, 600);
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.sizeList;
    }

    /**
     * Each position is its own view type, so RecyclerView never hands a holder bound at one
     * position to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public int getPosition(int position) {
        return position;
    }
    public int getCurrentSpread() {
        return this.currentSpread;
    }

    /**
     * Resets the page, then asks the externally assigned mPageProvider to fill it at 100 x 100 for
     * index i. Any exception, including one from an unassigned provider, is printed and swallowed.
     */
    public void updatePage(CurlPage page, int i) {

        try {
            page.reset();
            this.mPageProvider.updatePage(page, 100, 100, i);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Call after entries are removed from the shared list. It recomputes the row count with the
     * constructor's formula and rebinds every row.
     */
    public void removeThumnail()
    {

        this.sizeList = moviesList.size();
        this.sizeList -= 4;
        this.sizeList /= 2;
        this.sizeList += 4;
        this.sizeList--;
        notifyDataSetChanged();
    }

    public void updateSizeList()
    {
        // Same formula as the constructor: 24 items give (24 - 4) / 2 + 3 =
        // 13 rows.
        this.sizeList = (moviesList.size() - 4) / 2 + 3;
        notifyDataSetChanged();
    }

    /**
     * Clears the pageIndex highlight. A pending click highlight through comeFromNotify still
     * applies on the rebind.
     */
    public void modifySelectedPage()
    {
        this.pageIndex=-1;
        this.notifyDataSetChanged();

    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Moves the highlight to the given row and rebinds. While comeFromNotify is set, the pending
     * click row is highlighted instead and overwrites pageIndex when bound.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        this.notifyDataSetChanged();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
