/*
 * Feeds a RecyclerView with one row per book spread. Row 0 shows the first image path as the front
 * cover, the last row shows the final path as the back cover, and each row p between them pairs
 * paths 2p-1 and 2p. Images load from file through Glide with no caching, and
 * Constant.APP_THUMB_RESOURCE shows until each arrives. The blue row is the constructor's index
 * until a click and the clicked row afterwards, with the static comeFromNotify flag switching
 * between the two. A click reports the position, page labels and previous selection to the hosting
 * Context as a QuickBookInterface, and 500 ms later every row rebinds so the highlight moves.
 */
package com.android.adapter;

import android.content.Context;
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
import com.android.interFace.QuickBookInterface;
import com.android.pagecurl.CurlMesh;
import com.android.pagecurl.CurlPage;
import com.android.pagecurl.CurlView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenbetec.eu.R;

import java.util.List;

    /*
     * QuickViewBookCustomAdapter is an custom adapter which display the linear horizontal carousal of thumbnails in the book
     * page curl view in the QuickViewBook
     */

    public class QuickViewBookCustomAdapterSCSP extends RecyclerView.Adapter<QuickViewBookCustomAdapterSCSP.MyViewHolder> {
        Context context;
        /**
         * Row count given to RecyclerView; it comes from the constructor's length, not
         * moviesList.size(), so middle rows bind only if the list has at least 2*sizeList-3 paths
         * (sizeList 4 needs indices up to 4).
         */
        int sizeList = 0;
        QuickBookInterface quickBookInterface;
        private List<String> moviesList;
        /**
         * Row highlighted until a click is recorded.
         */
        int pageIndex = 0;
        /**
         * Starts at 0 and is read only while comeFromNotify is set, which the constructor clears,
         * so it matters only after a click stores the clicked row here.
         */
        int pageIndexNotify = 0;

        private CurlMesh mPageCurl;
        private CurlMesh mPageLeft;
        private CurlMesh mPageRight;
        public CurlView.PageProvider mPageProvider;

        /**
         * These are static, so every instance of this class shares them. comeFromNotify becomes true
         * once any item has been clicked, and each newly created adapter clears it.
         */
        public static int selectedPageIndex = 0;
        public static boolean isFirstTime = true;
        public static boolean comeFromNotify = false;

        private Utility utility;
        private Constant constant;
        private PreferencesUtil pref;
        /**
         * Compared with "L" ignoring case on every bind; any other value, the empty default
         * included, takes the tall layout.
         */
        private String bookType = "";


        private int lastBoundPosition = 0;

        /**
         * length is the row (spread) count, index the first highlighted row, and booktype the
         * thumbnail geometry; clearing comeFromNotify here makes a new instance highlight index
         * even after an earlier instance was clicked.
         */
        public QuickViewBookCustomAdapterSCSP(Context contxt, List<String> movieList, int length, int index, String booktype) {

            this.moviesList = movieList;
            this.context = contxt;
            this.sizeList = length;

            utility = Utility.getInstance(contxt);
            constant = new Constant();
            pref = new PreferencesUtil(contxt);
            pageIndex = index;
            comeFromNotify = false;
            bookType = booktype;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent only
            // supplies layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_book_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final QuickViewBookCustomAdapterSCSP.MyViewHolder holder, final int position) {


            lastBoundPosition = position;
            // Recycled holders keep old visibility, so both images are hidden first and each
            // branch shows the sides it fills.
            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.GONE);

            // Sizes go straight into the existing LayoutParams in pixels on every bind: "L" gives
            // 244x180 images and a 50-wide spacer, other types 166x230 images and a 30-wide
            // spacer.
            if (bookType.equalsIgnoreCase("L")) {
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

            // Row 0 is checked before the last-row test, so a one-row book shows only the front
            // cover.
            if (position == 0) {
                String image = "file://" + moviesList.get(position);
                // With disk and memory caching turned off, every bind decodes the file again at
                // 200x200, requesting a 10% size version first, and shows APP_THUMB_RESOURCE while
                // waiting.
                Glide.with(context).load(image).fitCenter().dontAnimate().thumbnail(0.1f).override(200, 200)
                        .placeholder(Constant.APP_THUMB_RESOURCE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.ivImageRight);

                // the front cover sits on the right side; the left side stays empty.
                Glide.with(context).load("").fitCenter().dontAnimate().thumbnail(0.1f).override(200, 200)
                        .placeholder(Constant.APP_THUMB_RESOURCE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.ivImageLeft);
                holder.ivImageLeft.setVisibility(View.GONE);
                holder.ivImageRight.setVisibility(View.VISIBLE);

                holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_frontcover, pref.getCheckedRadioButtonName(context)));
                holder.ll.setBackgroundResource(R.color.transparent);
            } else if (sizeList - 1 == position) {

                // The back cover always uses the list's last path, independent of sizeList.
                int posleft = moviesList.size() - 1;
                String image = "file://" + moviesList.get(posleft);
                Glide.with(context).load(image).fitCenter().dontAnimate().thumbnail(0.1f).override(200, 200)
                        .placeholder(Constant.APP_THUMB_RESOURCE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.ivImageLeft);

                // the back cover sits on the left side; the right side stays empty.
                Glide.with(context).load("").fitCenter().dontAnimate().thumbnail(0.1f).override(200, 200)
                        .placeholder(Constant.APP_THUMB_RESOURCE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.ivImageRight);
                holder.ivImageLeft.setVisibility(View.VISIBLE);
                holder.ivImageRight.setVisibility(View.GONE);

                holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_backcover, pref.getCheckedRadioButtonName(context)));
            } else {

                // Path 0 is the front cover, so pairs start at 1: row 1 shows paths 1 and 2, row 2
                // shows 3 and 4.
                int posleft = position * 2 - 1;

                String image = "file://" + moviesList.get(posleft);
                Glide.with(context).load(image).fitCenter().dontAnimate().thumbnail(0.1f).override(200, 200)
                        .placeholder(Constant.APP_THUMB_RESOURCE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.ivImageLeft);

                //setting the page numbers to be displayed in the thumb
                holder.tvTitle.setText(posleft + ",");
                // The title is set to "posleft," and read back, so for row 3 the final text is the
                // page label followed by "5, 6".
                String left = holder.tvTitle.getText().toString();
                holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + left + " " + (posleft + 1));
                image = "file://" + moviesList.get(posleft + 1);
                Glide.with(context).load(image).fitCenter().dontAnimate().thumbnail(0.1f).override(200, 200)
                        .placeholder(Constant.APP_THUMB_RESOURCE).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.ivImageRight);
                holder.ivImageLeft.setVisibility(View.VISIBLE);
                holder.ivImageRight.setVisibility(View.VISIBLE);
            }

            // After a click pageIndexNotify picks the blue row, before one pageIndex does; in both
            // cases only the row that turns blue updates selectedPageIndex, so it lags a click
            // until the rebind.
            if (comeFromNotify) {
                if (position == pageIndexNotify) {
                    selectedPageIndex = pageIndexNotify;
                    holder.rlSelected.setBackgroundResource(R.color.blue);
                    Log.i("position", position + "  pageIndex " + pageIndex);
                } else {
                    holder.rlSelected.setBackgroundResource(R.color.transparent);
                }
            } else if (position == pageIndex) {
                selectedPageIndex = pageIndex;
                holder.rlSelected.setBackgroundResource(R.color.blue);
                Log.i("position", position + "  pageIndex " + pageIndex);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);
            }

            // A fresh listener is set on each bind and captures this bind's position; the full
            // rebind after every click keeps that capture current.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getPosition returns its argument unchanged, so newPos is the bound position.
                    int newPos = getPosition(position);
                    // The clicked row goes blue immediately; the previously blue row keeps its
                    // color until the delayed rebind.
                    holder.rlSelected.setBackgroundResource(R.color.blue);
                    pageIndexNotify = newPos;
                    comeFromNotify = true;

                    String rightNumber = "";
                    String leftNumber = "";

                    // Row 0 sets rightNumber to "frontcover", the last row sets leftNumber to
                    // "backcover", and middle row p sets leftNumber to 2p-1 and rightNumber to 2p
                    // (row 3: "5" and "6").
                    if (position == 0) {
                        Log.i("position 0", "  " + position);
                        rightNumber = "frontcover";
                    } else if (sizeList - 1 == position) {
                        int posleft = moviesList.size() - 1;
                        Log.i("position minus1 ", "   " + posleft);
                        leftNumber = "backcover";

                    } else {
                        int posright = position * 2 - 1;
                        Log.i("position last", "" + posright);
                        leftNumber = posright + "";
                        rightNumber = (posright + 1) + "";
                    }

                    int halfSize = 0;

                    halfSize = sizeList / 2;

                    // leftNumber is passed before rightNumber, so a middle row sends the lower
                    // page first; only the last row is reported as "backCover", and row 0 goes out
                    // as "page". selectedPageIndex is still the row highlighted before this click.
                    // The cast throws ClassCastException unless the Context implements
                    // QuickBookInterface.
                    if (sizeList - 1 == position) {
                        Log.i("oneposition", "" + position);
                        ((QuickBookInterface) context).QuickBookCount(position, "backCover", sizeList, selectedPageIndex, leftNumber, rightNumber, sizeList);
                    } else {
                        ((QuickBookInterface) context).QuickBookCount(position, "page", sizeList, selectedPageIndex, leftNumber, rightNumber, sizeList);
                    }

                    // Half a second later all rows rebind: the clicked row becomes the only blue
                    // one and writes its position to selectedPageIndex.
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
            // The count is the constructor's length, so it can differ from the list size.
            return sizeList;
        }

        /**
         * Holds one quick_book_item row's views; rlSelected starts transparent so a newly created
         * row is unhighlighted until binding sets its color.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivImageLeft, ivImageRight;
            public TextView tvTitle;
            public RelativeLayout rlSelected;
            private final TextView viewAddInLast;
            LinearLayout ll;

            public MyViewHolder(View view) {
                super(view);
                ivImageLeft = (ImageView) view.findViewById(R.id.imageLeft);
                ivImageRight = (ImageView) view.findViewById(R.id.imageRight);
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                ll = (LinearLayout) view.findViewById(R.id.ll);
                rlSelected = (RelativeLayout) view.findViewById(R.id.rl_selected);
                rlSelected.setBackgroundResource(R.color.transparent);
                viewAddInLast = (TextView) view.findViewById(R.id.viewAddInLast);
            }
        }

        /**
         * Resets the page, then asks mPageProvider to fill it at 100x100 for index; an exception
         * from either call is printed and swallowed so the caller keeps going.
         */
        private void updatePage(CurlPage page, int index) {

            try {
                page.reset();
                mPageProvider.updatePage(page, 100, 100, index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Identity mapping from the bound position to the index a click stores in pageIndexNotify.
         */
        public int getPosition(int position) {

            return position;
        }
    }
