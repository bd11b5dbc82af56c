/*
 * Displays a photo book as a horizontal carousel of page spreads, built from one ordered list of
 * thumbnail beans. Each row shows one or two thumbnails, which Glide loads from local file paths
 * into the row's left and right image views, along with a caption. The first row is the front
 * cover, the last row is the back cover, and each row between them pairs two consecutive list
 * entries. Tapping a row moves the highlight to it through a flag shared by every instance. It
 * then reports the spread's kind, the total page count and the page titles to the hosting Context,
 * which must implement QuickBookInterface.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenbetec.eu.R;

import java.util.List;

/**
 * Row count and page pairing both come from the list size at construction, so later changes to the
 * list are not reflected in getItemCount.
 */
public class CarouselAdapterSCSP extends RecyclerView.Adapter<CarouselAdapterSCSP.MyViewHolder> {

    /**
     * Ordered thumbnails. Index 0 is the front cover, the last index is the back cover, and middle
     * spreads read indices 2p-1 and 2p for row p.
     */
    private List<CarouselBean> moviesList;
    /**
     * Number of carousel rows, recomputed in the constructor from the list size.
     */
    int sizeList = 0;
    Context context;
    /**
     * Row highlighted while comeFromNotify is false.
     */
    int pageIndex = 0;
    public static boolean comeFromNotify;
    /**
     * Row highlighted once comeFromNotify is true; a click sets it to the clicked row.
     */
    int pageIndexNotify = 0;
    /**
     * Written on every bind but not read elsewhere in this class.
     */
    private int lastBoundPosition = 0;
    private Utility utility;
    private Constant constant;

    /**
     * "L", compared ignoring case, selects the wider image sizes; any other value selects the
     * taller ones.
     */
    private String bookType = "";
    private PreferencesUtil pref;

    /**
     * Static, so it holds the highlighted row index from the most recent bind in any instance.
     */
    public static int selectedPageIndex;

    /**
     * Holds one spread: two image views, a caption, a selectable frame and a trailing spacer view
     * whose size is set per book type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImageRight, ivImageLeft;
        public TextView tvTitle;
        LinearLayout ll;
        public RelativeLayout rlSelected;
        private TextView viewAddInLast;

        public MyViewHolder(View v) {
            super(v);
            ivImageLeft = (ImageView) v.findViewById(R.id.imageLeft);
            ivImageRight = (ImageView) v.findViewById(R.id.imageRight);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            ll = (LinearLayout) v.findViewById(R.id.ll);
            rlSelected = (RelativeLayout) v.findViewById(R.id.rl_selected);
            // Starts unselected; onBindViewHolder sets the highlight on every bind anyway, because
            // recycled holders keep their old background.
            rlSelected.setBackgroundResource(R.color.transparent);
            viewAddInLast = (TextView) v.findViewById(R.id.viewAddInLast);


        }

    }

    /**
     * Never null: moviesList.size() is called immediately, and the Context is later cast to
     * QuickBookInterface on click.
     */
    public CarouselAdapterSCSP(Context context, List<CarouselBean> moviesList,
                               int sizeList, int pageIndex, String bookType) {
        this.moviesList = moviesList;
        this.context = context;
        // Row count is (n - 4) / 2 + 3 for n list items. For n = 10 this is 3 + 3 = 6 rows: front
        // cover, four spreads and back cover.
        this.sizeList = moviesList.size();
        this.sizeList = this.sizeList - 4;
        this.sizeList = this.sizeList / 2;
        this.sizeList = this.sizeList + 4;
        this.sizeList = this.sizeList - 1;
        this.utility = Utility.getInstance(context);
        this.constant = new Constant();
        pref = new PreferencesUtil(context);
        this.pageIndex = pageIndex;
        // Both highlight indices start at the given page, so the selection is the same whichever
        // branch comeFromNotify picks.
        this.pageIndexNotify = pageIndex;

        this.bookType = bookType;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the view itself while still applying the parent's
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_book_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both images are hidden first, and each branch below reveals only the ones it fills, so a
        // recycled holder never shows a stale side.
        lastBoundPosition = position;
        holder.ivImageLeft.setVisibility(View.GONE);
        holder.ivImageRight.setVisibility(View.GONE);
        // These assignments change the existing LayoutParams objects in place, and no
        // requestLayout is issued here.
        if (this.bookType.equalsIgnoreCase("L")) {


            holder.ivImageLeft.getLayoutParams().height = 180;
            holder.ivImageLeft.getLayoutParams().width = 244;
            holder.ivImageRight.getLayoutParams().height = 180;
            holder.ivImageRight.getLayoutParams().width = 244;
            holder.viewAddInLast.getLayoutParams().width = 50;
            holder.viewAddInLast.getLayoutParams().height = 180;

        } else {

            holder.ivImageLeft.getLayoutParams().height = 230;
            holder.ivImageLeft.getLayoutParams().width = 166;

            holder.ivImageRight.getLayoutParams().height = 230;
            holder.ivImageRight.getLayoutParams().width = 166;

            holder.viewAddInLast.getLayoutParams().width = 30;
            holder.viewAddInLast.getLayoutParams().height = 230;

        }

        // Front cover: list item 0 goes in the right-hand view and the left side stays hidden,
        // like a closed book.
        if (position == 0) {

            String thumnailPath1 = "file://" + moviesList.get(position).getThumnail() + "";
            Glide.with(context)
                    .load(thumnailPath1)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap bitmap = resource;
                    // Glide delivers asynchronously, so the bitmap is applied only if this holder
                    // is still bound to the same row and not recycled for another.
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageRight.setImageBitmap(bitmap);
                    }
                }
            });
            String thumnailPath = "" + "";
            Glide.with(context)
                    .load(thumnailPath)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap bitmap = resource;
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageLeft.setImageBitmap(bitmap);
                    }
                }
            });
            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.VISIBLE);

            holder.tvTitle.setText(utility.getString(constant.Preview_carousal_frontcover, pref.getCheckedRadioButtonName(context)));
            holder.ll.setBackgroundResource(R.color.transparent);


        } else if ((sizeList - 1) == position) {

            // Back cover: the last list item goes on the left and the right side stays hidden. For
            // n = 10 this is row 5 showing item 9.
            String thumnailPath1 = "file://" + moviesList.get(moviesList.size() - 1).getThumnail() + "";

            Glide.with(context)
                    .load(thumnailPath1)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap bitmap = resource;
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageLeft.setImageBitmap(bitmap);
                    }
                }
            });
            String thumnailPath = "" + "";
            Glide.with(context)
                    .load(thumnailPath)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap bitmap = resource;
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageRight.setImageBitmap(bitmap);
                    }
                }
            });

            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.GONE);

            holder.tvTitle.setText(utility.getString(constant.Preview_carousal_backcover, pref.getCheckedRadioButtonName(context)));

        } else {

            // Middle spread for row p shows items 2p-1 on the left and 2p on the right. With n =
            // 10, row 1 shows items 1 and 2, and row 4 shows items 7 and 8.
            int postion_right = position * 2;
            int postion_left = (position * 2) - 1;

            // An exception here is logged and the row is still made visible, so one failed lookup
            // does not stop the carousel from binding.
            try {

                String thumnailPath2 = "file://" + moviesList.get(postion_left).getThumnail() + "";

                Glide.with(context)
                        .load(thumnailPath2)
                        .asBitmap()
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .placeholder(null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap bitmap = resource;
                        if (holder.getLayoutPosition() == position) {
                            holder.ivImageLeft.setImageBitmap(bitmap);
                        }
                    }
                });

                // The caption is built in two steps: "1 -" first, then read back and wrapped,
                // giving "<page label> 1 - 2" for row 1.
                holder.tvTitle.setText(postion_left + " -");
                String leftpage = holder.tvTitle.getText().toString();
                holder.tvTitle.setText(utility.getString(constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + leftpage + " " + (postion_left + 1));



                String thumnailPath = "file://" + moviesList.get(postion_right).getThumnail() + "";

                Glide.with(context)
                        .load(thumnailPath)
                        .asBitmap()
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .placeholder(null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap bitmap = resource;
                        if (holder.getLayoutPosition() == position) {
                            holder.ivImageRight.setImageBitmap(bitmap);
                        }
                    }
                });

            } catch (Exception exx) {
                exx.printStackTrace();
            }


            // Both halves are shown for middle spreads, even when a load has not yet delivered a
            // bitmap.
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);

        }

        // comeFromNotify is static, so after a click in any instance of this adapter the highlight
        // follows pageIndexNotify, which each adapter starts at the pageIndex given to its
        // constructor. selectedPageIndex is likewise shared by all instances.
        if (CarouselAdapterSCSP.comeFromNotify) {
            // Exactly one row, the clicked one, gets the selected drawable, and it also records
            // selectedPageIndex for the click callback.
            if (position == pageIndexNotify) {
                selectedPageIndex = pageIndexNotify;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position", position + "  pageIndex " + pageIndex);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);

            }
        } else {
            // The constructor's page is highlighted until the first click in any instance sets the
            // static flag.
            if (position == pageIndex) {
                selectedPageIndex = pageIndex;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position", position + "  pageIndex " + pageIndex);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);

            }
        }


        // position is captured when the row is bound, so the click uses the row this holder was
        // bound for at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This only schedules a rebind; rows are redrawn on the next layout pass with the
                // new pageIndexNotify set below.
                notifyDataSetChanged();
                int pos = getPosition(position);
                // Highlights the tapped row right away rather than waiting for the scheduled
                // rebind.
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);

                pageIndexNotify = pos;
                // Being static, this switches every instance to pageIndexNotify highlighting from
                // now on.
                comeFromNotify = true;

                String rightTitle = "";
                String leftTitle = "";
                if (position == 0) {
                    Log.i("position 0", "  " + position);
                    rightTitle = "frontcover";
                } else if ((sizeList - 1) == position) {
                    Log.i("position minus1 ", "   " + (moviesList.size() - 1));
                    leftTitle = "backcover";
                } else {
                    // Titles reported on click: for row p the left is 2p-2 and the right is 2p-1,
                    // so row 2 reports "2" and "3". Covers leave the other side empty.
                    int postion_last = (position * 2) - 2;
                    Log.i("position last", "" + postion_last);
                    leftTitle = "" + (postion_last);
                    rightTitle = "" + ((postion_last) + 1);
                }

                // Integer half of the row count. For 6 rows, 3 is reported.
                int totalPage = sizeList / 2;

                if (position == 0) {
                    Log.i("oneposition", "" + position);
                    // selectedPageIndex at this point still holds the value from the last bind,
                    // since the rebind requested above has not run yet.
                    QuickBookInterface quickBookInterface = (QuickBookInterface) context;
                    quickBookInterface.QuickBookCountView(position, "frontCover", totalPage, selectedPageIndex, leftTitle, rightTitle);
                } else if ((sizeList - 1) == position) {
                    Log.i("oneposition", "" + position);
                    QuickBookInterface quickBookInterface = (QuickBookInterface) context;
                    quickBookInterface.QuickBookCountView(position, "backCover", totalPage, selectedPageIndex, leftTitle, rightTitle);
                } else {
                    QuickBookInterface quickBookInterface = (QuickBookInterface) context;
                    quickBookInterface.QuickBookCountView(position, "page", totalPage, selectedPageIndex, leftTitle, rightTitle);
                }

                // A second full refresh runs 500 ms later through the row view's handler,
                // redrawing the highlight after the callback has run.
                holder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 500);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Fixed at construction from the derived row count.
        return sizeList;
    }

    @Override
    public long getItemId(int position) {
        // Row index used as the item id.
        return position;
    }

    /**
     * Returns its argument unchanged; the click handler stores this as the new highlighted row.
     */
    public int getPosition(int position) {
        return position;
    }
}
