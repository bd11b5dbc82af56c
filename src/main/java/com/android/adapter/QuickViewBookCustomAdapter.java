/*
 * Backs a RecyclerView carousel of book spreads, each item showing a left and a right page
 * thumbnail that Glide loads from file paths in moviesList. onBindViewHolder maps each item
 * position to page indices. Item 0 is the front cover, item 1 is page 1 opposite a black image,
 * the last two items are the back cover and the final spread, and every other item shows pages
 * 2·position−2 and the page after it. A click stores the new selection in pageIndexNotify and the
 * static comeFromNotify and selectedPageIndex. It then reports the spread to the hosting context,
 * which has to implement QuickBookInterface, and rebinds so the highlight moves.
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

public class QuickViewBookCustomAdapter extends RecyclerView.Adapter<QuickViewBookCustomAdapter.MyViewHolder> {
    /**
     * File paths of page images, indexed by page number; the spread math below reads entries
     * 2·position−2 and 2·position−1.
     */
    private List<String> moviesList;
    private CurlMesh mPageLeft;
    private CurlMesh mPageRight;
    private CurlMesh mPageCurl;
    public CurlView.PageProvider mPageProvider;
    QuickBookInterface quickBookInterface;
    Context context;
    /**
     * Item count supplied by the caller and used by getItemCount; it is kept apart from
     * moviesList's length.
     */
    int sizeList = 0;
    /**
     * Position highlighted until the first click switches highlighting to pageIndexNotify.
     */
    int pageIndex = 0;
    /**
     * Static, so it is shared by every instance; rewritten whenever the highlighted item is bound.
     */
    public static int selectedPageIndex = 0;
    public static boolean isFirstTime = true;
    private Utility utility;
    private Constant constant;
    private int currentPosition = 0;
    private String bookType = "";

    private PreferencesUtil pref;
    /**
     * Becomes true on any click and nothing here sets it back to false; being static, it carries
     * over to new adapter instances.
     */
    public static boolean comeFromNotify = false;
    int pageIndexNotify = 0;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImageLeft, ivImageRight;
        public TextView tvTitle;
        private TextView viewAddInLast;
        LinearLayout ll;
        public RelativeLayout rlSelected;

        public MyViewHolder(View view) {
            super(view);
            ivImageLeft = (ImageView) view.findViewById(R.id.imageLeft);
            ivImageRight = (ImageView) view.findViewById(R.id.imageRight);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            rlSelected = (RelativeLayout) view.findViewById(R.id.rl_selected);
            // Holders start unhighlighted; onBindViewHolder sets the real background on each bind.
            rlSelected.setBackgroundResource(R.color.transparent);
            viewAddInLast = (TextView) view.findViewById(R.id.viewAddInLast);

        }
    }


    /**
     * pageindex is the item highlighted first, and BookType is compared with "L" to choose
     * thumbnail dimensions.
     */
    public QuickViewBookCustomAdapter(Context context, List<String> moviesList, int sizeList, int pageindex, String BookType) {

        this.moviesList = moviesList;
        this.context = context;
        this.sizeList = sizeList;
        utility = Utility.getInstance(context);
        constant = new Constant();
        pref = new PreferencesUtil(context);
        pageIndex = pageindex;
        bookType = BookType;
    }

    @Override
    public QuickViewBookCustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_book_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Records the last bound position, which is not necessarily the visible one.
        currentPosition = position;
        // Both images are hidden first so a recycled holder drops its old visibility; each branch
        // below reveals only the images it fills.
        holder.ivImageLeft.setVisibility(View.GONE);
        holder.ivImageRight.setVisibility(View.GONE);


        // "L" books get 244 by 180 px pages and a 50 px end spacer, others 166 by 230 px and 30
        // px; layout params take raw pixels, not dp.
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


        // Order matters: 0 and 1 are tested before sizeList−1 and sizeList−2, so with sizeList 3
        // item 1 is page 1 and item 2 the back cover.
        if (position == 0) {
            final String path = "file://" + moviesList.get(position);
            // With disk and memory caches both skipped, each bind rereads the file, so an edited
            // image shows up; thumbnail(0.1f) shows a 10% version first and override limits
            // decoding to 200 by 200.
            Glide.with(context).load(path).dontAnimate().thumbnail(0.1f).override(200, 200)
                    .placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.ivImageRight);

            final String path1 = "";
            Glide.with(context).load(path1).dontAnimate().thumbnail(0.1f).override(200, 200)
                    .placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.ivImageLeft);

            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.VISIBLE);

            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_frontcover, pref.getCheckedRadioButtonName(context)));
            holder.ll.setBackgroundResource(R.color.transparent);
        } else if (position == 1) {
            final String path = "file://" + moviesList.get(position);
            Glide.with(context).load(path).dontAnimate().thumbnail(0.1f).override(200, 200)
                    .placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.ivImageRight);

            // Page 1 gets the image at Utility.BLACK_IMAGE_PATH on its left.
            final String path1 = "file://" + Utility.BLACK_IMAGE_PATH;
            Glide.with(context).load(path1).dontAnimate().thumbnail(0.1f).override(200, 200)
                    .placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.ivImageLeft);

            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page,
                    pref.getCheckedRadioButtonName(context)) + " 1");

        } else if (sizeList - 1 == position) {
            // The back cover always shows the last moviesList entry, whatever sizeList is.
            int size = (moviesList.size() - 1);
            final String path = "file://" + moviesList.get(size);
            Glide.with(context).load(path).dontAnimate().thumbnail(0.1f).override(200, 200)
                    .placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.ivImageLeft);

            final String path1 = "";
            Glide.with(context).load(path1).dontAnimate().thumbnail(0.1f).override(200, 200)
                    .placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.ivImageRight);


            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.GONE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_backcover,
                    pref.getCheckedRadioButtonName(context)));


        } else if (sizeList - 2 == position) {
            // Example: with 10 entries sizes is 8, so the left shows entry 8, the right the black
            // image, and the title ends in " 8".
            int sizes = (moviesList.size() - 2);

            final String path = "file://" + moviesList.get(sizes);
            Glide.with(context).load(path).dontAnimate().thumbnail(0.1f).override(200, 200)
                    .placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.ivImageLeft);

            final String path1 = "file://" + Utility.BLACK_IMAGE_PATH;
            Glide.with(context).load(path1).dontAnimate().thumbnail(0.1f).override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.ivImageRight);

            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page,
                    pref.getCheckedRadioButtonName(context)) + " " + sizes);
        } else {
            // Inner spreads: left page at 2 * position - 2, right page right after it
            int l = (position + position) - 2;
            try {
                final String path = "file://" + moviesList.get(l);
                Glide.with(context).load(path).dontAnimate().thumbnail(0.1f).override(200, 200)
                        .placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(holder.ivImageLeft);

                // The title is built by writing "l -" and reading it back; for position 3 this
                // gives the page label followed by "4 - 5".
                holder.tvTitle.setText(l + " -");

                int r = l + 1;

                String strIs = holder.tvTitle.getText().toString();

                holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page,
                        pref.getCheckedRadioButtonName(context)) + " " + strIs + " " + r);


                final String path1 = "file://" + moviesList.get(r);
                Glide.with(context).load(path1).dontAnimate().thumbnail(0.1f).override(200, 200)
                        .placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(holder.ivImageRight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);

        }

        // Before any click, the highlight follows the constructor's pageIndex, afterwards
        // pageIndexNotify; the matching item also writes selectedPageIndex.
        if (comeFromNotify) {
            if ((position) == pageIndexNotify) {
                selectedPageIndex = (pageIndexNotify);
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position", position + "  pageIndex " + pageIndex);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);
            }
        } else {
            if ((position) == pageIndex) {
                selectedPageIndex = (pageIndex);
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position", position + "  pageIndex " + pageIndex);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);
            }
        }

        // Reassigned on each bind so the listener captures this position and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only schedules a rebind, so the highlight set just below appears at once, and
                // selectedPageIndex still holds the value from the most recent bind.
                notifyDataSetChanged();

                // getPosition returns its argument unchanged, so pos equals position.
                int pos = QuickViewBookCustomAdapter.this.getPosition(position);
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);


                pageIndexNotify = pos;
                comeFromNotify = true;

                String l = "";
                String r = "";

                // l and r label the left and right halves: the front cover fills only r, page 1
                // only r = "1", the back cover only l, the final spread l = "secondlast" plus its
                // index, and inner spreads both; for example position 4 gives "6" and "7".
                if (position == 0) {
                    Log.i("position 0", "  " + position);
                    r = "frontcover";
                } else if (position == 1) {
                    Log.i("position 1  ", "  " + position + "");
                    r = position + "";
                } else if ((sizeList - 1) == position) {
                    Log.i("position minus1 ", "   " + (moviesList.size() - 1));
                    l = "backcover";
                } else if ((sizeList - 2) == position) {
                    int sizes = (moviesList.size() - 2);

                    Log.i("position minus2 ", "   " + sizes);

                    l = "secondlast" + sizes;
                } else {

                    int left = (position + position) - 2;
                    Log.i("position last", "" + left);
                    l = left + "";
                    r = (left + 1) + "";
                }

                // Integer division, so a sizeList of 9 gives 4.
                int sizeCount = sizeList / 2;

                // The cast throws ClassCastException, which is not caught here, if the context
                // does not implement QuickBookInterface; position 1 falls through to the "page"
                // call.
                if (position == 0) {

                    Log.i("oneposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCountView(position, "frontCover", sizeCount, selectedPageIndex, l, r);
                } else if ((sizeList - 1) == position) {
                    Log.i("oneposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCountView(position, "backCover", sizeCount, selectedPageIndex, l, r);
                } else if ((sizeList - 2) == position) {
                    Log.i("twoposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCountView(position, "secondLast", sizeCount, selectedPageIndex, l, r);
                } else {
                    ((QuickBookInterface) context).QuickBookCountView(position, "page", sizeCount, selectedPageIndex, l, r);

                }

                // A second rebind 500 ms later redraws every item with the new pageIndexNotify
                // after the host has handled the callback.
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
        // The count comes from sizeList, not from moviesList.size().
        return sizeList;
    }

    /**
     * Clears the page and asks mPageProvider to fill it at 100 by 100 for the given index; any
     * exception, such as an unset provider, is printed and ignored.
     */
    private void updatePage(CurlPage page, int index) {
        try {
            page.reset();
            mPageProvider.updatePage(page, 100, 100, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPosition(int pos) {
        return pos;
    }
}
