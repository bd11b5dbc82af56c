/*
 * Turns a flat list of page thumbnails into a horizontal strip of book spreads. Item 0 shows the
 * front cover and the last item shows the back cover. The item before the last loads the
 * second-to-last page but hides its images. Each other item pairs two consecutive pages. The item
 * count sizeList is derived from the page count and recomputed on selection and by the remove and
 * resize methods. Selection follows pageIndex until it first matches a bound item, then follows
 * pageIndexNotify once comeFromNotify is set. Each selection made while binding or by a click is
 * reported to the hosting Context through QuickBookInterface.QuickBookCount, so that Context must
 * implement the interface.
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
import com.android.pagecurl.CurlMesh;
import com.android.pagecurl.CurlPage;
import com.android.pagecurl.CurlView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.List;

public class CarouselEditAdapterHCB extends RecyclerView.Adapter<CarouselEditAdapterHCB.MyViewHolder> {

    /**
     * Holds the caller's list by reference, not a copy, so removeAt also removes pages from the
     * caller's list.
     */
    private List<CarouselBean> moviesList;
    Context context;
    /**
     * Number of spread items in the strip; see the constructor for how it is derived from the page
     * count.
     */
    int sizeList = 0;
    private Utility utility;
    private Constant constant;
    private PreferencesUtil pref;
    /**
     * Position to select the next time a bind reaches it while comeFromNotify is false; it is set
     * to -1 once used, and -1 matches no position.
     */
    int pageIndex = 0;
    /**
     * Position that gets the selection frame once comeFromNotify is true.
     */
    int pageIndexNotify = 0;
    public static boolean isFirstTime = true;
    public CurlView.PageProvider mPageProvider;
    /**
     * Position most recently framed during a bind; it is passed to QuickBookCount and can be read
     * and written from outside through the static field.
     */
    public static int selectedPageIndex;
    public static int selectedPageIndex2;
    QuickBookInterface quickBookInterface;
    private CurlMesh mPageCurl;
    private CurlMesh mPageRight;
    private CurlMesh mPageLeft;
    /**
     * Starts false and becomes true on the first selection, after which pageIndex no longer
     * decides the highlight.
     */
    public boolean comeFromNotify = false;
    private int lastBoundPosition = 0;
    private String bookType = "";
    /**
     * Last selected position, returned by getCurrentSpread.
     */
    private int currentSpread = 0;

    public CarouselEditAdapterHCB (Context context, ArrayList<CarouselBean> moviesList, int needToAddSpreadCount, int pageIndex, String bookType) {
        this.moviesList = moviesList;
        this.context = context;
        sizeList = moviesList.size();
        // Two cover items plus two end items take four slots, and the remaining pages pair up two
        // per spread. For 12 pages, (12-4)/2+4 = 8 items. Integer division drops an odd leftover
        // page, so 11 pages gives 7/2+4 = 7 items.
        sizeList = sizeList - 4;
        sizeList = sizeList / 2;
        sizeList = sizeList + 4;
        utility = Utility.getInstance(context);
        constant = new Constant();
        pref = new PreferencesUtil(context);
        this.pageIndex = pageIndex;
        // Starts at the initial page index and is replaced by the selected position whenever a
        // selection happens.
        selectedPageIndex2 = pageIndex;
        this.bookType = bookType;


    }


    /**
     * One layout serves every view type.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_book_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder (MyViewHolder holder, final int position) {
        lastBoundPosition = position;
        // Resets the per-item visibilities first, because each branch below shows only the views
        // it needs.
        holder.ivImageLeft.setVisibility(View.GONE);
        holder.ivImageRight.setVisibility(View.GONE);
        holder.ivIsSelected.setVisibility(View.GONE);
        // Shows the tick when BaseActivity's shared selection list holds this position; the loop
        // does not stop early, but duplicates give the same result.
        for (int i = 0; i < BaseActivity.carouselPagesSelected.size(); i++) {
            if (BaseActivity.carouselPagesSelected.get(i) == position)
            {
                holder.ivIsSelected.setVisibility(View.VISIBLE);

            }
        }

        // Sizes are in pixels. A bookType of "L" (any case) gets 244x180 images and a trailing
        // view 50 wide. Any other value gets 166x230 images and a trailing view 30 wide.
        if (bookType.equalsIgnoreCase("L")){
            holder.ivImageLeft.getLayoutParams().height = 180;
            holder.ivImageLeft.getLayoutParams().width = 244;
            holder.ivImageRight.getLayoutParams().height = 180;
            holder.ivImageRight.getLayoutParams().width = 244;
            holder.viewAddInLast.getLayoutParams().width = 50;
            holder.viewAddInLast.getLayoutParams().height = 180;
        }else{
            holder.ivImageLeft.getLayoutParams().height = 230;
            holder.ivImageLeft.getLayoutParams().width = 166;
            holder.ivImageRight.getLayoutParams().height = 230;
            holder.ivImageRight.getLayoutParams().width = 166;
            holder.viewAddInLast.getLayoutParams().width = 30;
            holder.viewAddInLast.getLayoutParams().height = 230;
        }

        // Front cover: the first list entry goes on the right image, and the left image stays
        // hidden.
        if (position == 0) {


            final String uri = "file://" + moviesList.get(position).getThumnail();


            // skipMemoryCache and DiskCacheStrategy.NONE make every bind decode the file again, so
            // a changed file at the same path is not served from cache. The bitmap is capped at
            // 200x200, a one-tenth preview loads first, and the result is set on the holder's view
            // when ready.
            Glide.with(context).load(uri).asBitmap().thumbnail(.1f).override(200, 200).placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageRight.setImageBitmap(resource);
                }

            });
            Glide.with(context).load("").asBitmap().thumbnail(.1f).override(200, 200).placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageLeft.setImageBitmap(resource);
                }

            });
            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_frontcover,pref.getCheckedRadioButtonName(context)));
            // Only this branch sets the ll background; because every position has its own view
            // type, this holder is not reused for other items.
            holder.ll.setBackgroundResource(R.color.transparent);
        }

        else if ((sizeList - 1) == position) {
            // The back cover always uses the list's last entry whatever the position; for 12
            // pages, item 7 shows index 11 on the left.
            int i = moviesList.size() - 1;

            final String uri = "file://" + moviesList.get(i).getThumnail();


            Glide.with(context).load(uri).asBitmap().thumbnail(.1f).override(200, 200).placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageLeft.setImageBitmap(resource);
                }

            });

            Glide.with(context).load("").asBitmap().thumbnail(.1f).override(200, 200).placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageRight.setImageBitmap(resource);
                }

            });
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.GONE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_backcover,pref.getCheckedRadioButtonName(context)));
        }
        else if (sizeList - 2 == position) {

            // Loads index size-2 on the left and the black image on the right, then hides both
            // images and the title below. The title text still names that index, for example page
            // 10 for 12 pages.
            int i = moviesList.size() - 2;
            final String uri = "file://" + moviesList.get(i).getThumnail();
            Glide.with(context).load(uri).asBitmap().thumbnail(.1f).override(200, 200).placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageLeft.setImageBitmap(resource);
                }

            });

            final String uri2 = "file://" + Utility.BLACK_IMAGE_PATH;
            Glide.with(context).load(uri2).asBitmap().thumbnail(.1f).override(200, 200).placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageRight.setImageBitmap(resource);
                }

            });

            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page,pref.getCheckedRadioButtonName(context)) + " " + i);

            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
        }

        else {
            // If an index runs past the list end, the exception stops the remaining loads and
            // title steps, its stack trace is printed, and both image views are still made visible
            // after the catch.
            try {
                // Middle item p maps to pages 2p-1 and 2p: item 1 shows pages 1 and 2, and item 5
                // shows 9 and 10 for 12 pages. The odd page goes on the right image and the even
                // page on the left.
                int i = position * 2 - 1;
                final String uri = "file://" + moviesList.get(i).getThumnail();

                Glide.with(context).load(uri).asBitmap().thumbnail(.1f).override(200, 200).placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.ivImageRight.setImageBitmap(resource);
                    }

                });
                // The title is built in two steps. "2p-1 -" is written, read back, prefixed with
                // the localized page label and followed by 2p, giving "<label> 3 - 4" for item 2.
                holder.tvTitle.setText((position * 2) - 1 + " -");
                int nextThumnail = position * 2 - 1 + 1;
                String pageNo = holder.tvTitle.getText().toString();
                holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page,pref.getCheckedRadioButtonName(context)) + " " + pageNo + " " + nextThumnail);

                final String uri1 = "file://" + moviesList.get(nextThumnail).getThumnail();

                Glide.with(context).load(uri1).asBitmap().thumbnail(.1f).override(200, 200).placeholder(null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady (Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.ivImageLeft.setImageBitmap(resource);
                    }

                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
        }


        // After the first selection, the frame follows pageIndexNotify and every other item is
        // cleared to transparent.
        if (comeFromNotify) {
            Log.e("pageIndexNotify ", pageIndexNotify + "");
            Log.e("position ", position + "");
            Log.e("sizeList ", sizeList + "");
            if (position == pageIndexNotify) {
                selectedPageIndex = pageIndexNotify;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position", position + "  pageIndex " + pageIndex);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);
            }
        } else {

            // The first bind that reaches pageIndex frames the item and reports the selection as
            // if it had been clicked.
            if (position == pageIndex) {
                selectedPageIndex = pageIndex;
                Log.e("The position " + position, " pageIndex " + pageIndex + " Constant.HCHPCarouselCountCheck " + Constant.HCHPCarouselCountCheck);

                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);

                // Selecting the last item clears the add-page flag in LoadCanvas.
                if (position == (sizeList - 1)) {
                    LoadCanvas.addPageOnSpreadSelection = false;
                }

                BaseActivity.carouselDelClickFirst = false;

                // Setting -1 uses up the request, and the comeFromNotify flag set below sends
                // later binds through the branch above.
                pageIndex = -1;
                int pageNo = getPosition(position);
                currentSpread = getPosition(position);
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                pageIndexNotify = pageNo;
                comeFromNotify = true;

                selectedPageIndex2 = position;

                // The front cover fills pageName, item 1 puts "1" in pageName, and the back cover
                // and second-to-last items fill pageName1. Middle items set pageName1 to 2p-2 and
                // pageName to 2p-1, so item 3 gives "4" and "5". They are passed as pageName1 then
                // pageName, while the click handler fills the same pair the other way round.
                String pageName = "";
                String pageName1 = "";
                if (position == 0) {
                    Log.i("position 0", "  " + position);
                    pageName = "frontcover";
                } else if (position == 1) {
                    Log.i("position 1  ", "  " + position);
                    pageName = "" + position;
                } else if (((sizeList - 1) == position)) {
                    Log.i("position minus1 ", "   " + (moviesList.size() - 1));
                    pageName1 = "backcover";
                } else if ((sizeList - 2) == position) {
                    int i = moviesList.size() - 2;
                    Log.i("position minus2 ", "   " + i);
                    pageName1 = "secondlast" + i;
                } else {
                    int i = position * 2 - 2;
                    Log.i("position last", "" + i);
                    pageName1 = "" + i + "";
                    pageName = "" + (i + 1);
                }
                // Recomputes the count from the current list size so it reflects pages added or
                // removed since it was last derived.
                sizeList = moviesList.size();
                sizeList = sizeList - 4;
                sizeList = sizeList / 2;
                sizeList += 4;
                int bookSize = sizeList / 2;
                // For the back cover, the spread before it is reported first as a plain page. Its
                // page numbers come from sizeList: 8 gives "8" and "9", reported with index 0. The
                // back cover itself is reported next.
                if (sizeList - 1 == position) {
                    Log.i("oneposition", "" + position);
                    String prePageNo = Integer.toString((sizeList - 3) * 2 - 2);
                    String nextPageNo = Integer.toString((sizeList - 3) * 2 - 1);
                    ((QuickBookInterface) context).QuickBookCount(position - 1, "page", sizeList, 0, prePageNo, nextPageNo, sizeList);
                    ((QuickBookInterface) context).QuickBookCount(position, "backCover", sizeList, selectedPageIndex, pageName1, pageName, sizeList);
                } else if (sizeList - 2 == position) {
                    Log.i("twoposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCount(position, "secondLast", sizeList, selectedPageIndex, pageName1, pageName, sizeList);

                } else {
                    ((QuickBookInterface) context).QuickBookCount(position, "page", sizeList, selectedPageIndex, pageName1, pageName, sizeList);
                }
                // Blocks the binding thread for 600 ms after the report.
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);
                Log.i("position", position + "  pageIndex " + pageIndex);
            }

        }


        // The listener uses the position captured at this bind, not one read back from the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {

                // With BaseActivity's delete flag set, a click on the last item only clears the
                // add flag and returns without selecting anything.
                if (position == (sizeList - 1) && BaseActivity.deletePageOnSpreadSelection) {
                    LoadCanvas.addPageOnSpreadSelection = false;

                    return;
                }

                if (position == (sizeList - 1)) {
                    LoadCanvas.addPageOnSpreadSelection = false;
                }
                BaseActivity.carouselDelClickFirst = false;

                // A full refresh is requested before the state changes. The rebind that follows
                // sees comeFromNotify set to true and frames pageIndexNotify.
                notifyDataSetChanged();
                pageIndex = -1;
                int pageNo = getPosition(position);
                currentSpread = getPosition(position);
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                pageIndexNotify = pageNo;
                comeFromNotify = true;

                selectedPageIndex2 = position;

                String pageName = "";
                String pageName1 = "";
                // Same naming cases as the bind-time selection, with pageName and pageName1
                // swapped.
                if (position == 0) {
                    Log.i("position 0", "  " + position);
                    pageName1 = "frontcover";
                } else if (position == 1) {
                    Log.i("position 1  ", "  " + position);
                    pageName1 = "" + position;
                } else if (((sizeList - 1) == position)) {
                    Log.i("position minus1 ", "   " + (moviesList.size() - 1));
                    pageName = "backcover";
                } else if ((sizeList - 2) == position) {
                    int i = moviesList.size() - 2;
                    Log.i("position minus2 ", "   " + i);
                    pageName = "secondlast" + i;
                } else {
                    int i = position * 2 - 2;
                    Log.i("position last", "" + i);
                    pageName = "" + i + "";
                    pageName1 = "" + (i + 1);
                }
                sizeList = moviesList.size();
                sizeList = sizeList - 4;
                sizeList = sizeList / 2;
                sizeList += 4;
                int bookSize = sizeList / 2;
                // A back cover click reports two spreads. First comes position-2 as "secondLast"
                // with selectedPageIndex-1 and page numbers from sizeList (8 gives "8" and "9"),
                // then the back cover. The click never updates selectedPageIndex, so it still
                // holds the value from the last framing bind.
                if (sizeList - 1 == position) {
                    Log.i("oneposition", "" + position);
                    String prePageNo = Integer.toString((sizeList - 3) * 2 - 2);
                    String nextPageNo = Integer.toString((sizeList - 3) * 2 - 1);
                    ((QuickBookInterface) context).QuickBookCount(position - 2, "secondLast", sizeList, selectedPageIndex - 1, prePageNo, nextPageNo, sizeList);
                    ((QuickBookInterface) context).QuickBookCount(position, "backCover", sizeList, selectedPageIndex, pageName, pageName1, sizeList);
                } else if (sizeList - 2 == position) {
                    Log.i("twoposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCount(position, "secondLast", sizeList, selectedPageIndex, pageName, pageName1, sizeList);

                } else if (sizeList - 3 == position) {
                    Log.i("threeposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCount(position, "secondLast", sizeList, selectedPageIndex, pageName, pageName1, sizeList);

                } else {
                    ((QuickBookInterface) context).QuickBookCount(position, "page", sizeList, selectedPageIndex, pageName, pageName1, sizeList);
                }
                // After 600 ms, signals a range change starting at position with a count of
                // size-1, then requests a full refresh, so the items are bound again after the
                // delay.
                holder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemRangeChanged(position, moviesList.size() - 1);
                        notifyDataSetChanged();
                    }
                }, 600);
            }
        });
    }
    
    
    /**
     * The id is simply the position.
     */
    @Override
    public long getItemId (int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position. This keeps per-branch changes such as the ll background from reaching other items.
     */
    @Override
    public int getItemViewType (int position) {
        return position;
    }

    /**
     * Returns the current sizeList, which the methods below can change without changing the list.
     */
    @Override
    public int getItemCount () {
        return sizeList;
    }
    public int getCurrentSpread () {
        return currentSpread;
    }



    /**
     * Resets the page, then asks mPageProvider to fill it at 100x100 for the position. The caller
     * must assign mPageProvider first, and any exception, including one from a null provider, is
     * printed and swallowed.
     */
    public void updatePage (CurlPage page, int position) {
        try {
            page.reset();
            mPageProvider.updatePage(page, 100, 100, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up a drawable of this app by name; Resources.getIdentifier returns 0 when none
     * matches.
     */
    public int getImage (String imageName) {

        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        return drawableResourceId;
    }


    /**
     * Sets the count one below the constructor's formula, so 12 pages shows 7 items instead of 8
     * and the back cover item is hidden. A selection recomputes the full count.
     */
    public void removeThumnail () {

        sizeList = moviesList.size();
        sizeList = sizeList - 4;
        sizeList = sizeList / 2;
        sizeList += 4;

        sizeList = sizeList - 1;
        notifyDataSetChanged();

    }
    /**
     * sizeList is recomputed from the shorter list with the constructor's formula.
     */
    public void removeAt (int position) {
        moviesList.remove(position);
        sizeList = (moviesList.size() - 4) / 2 + 4;
        // The range change that follows passes the new list size as the item count.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, moviesList.size());
    }

    /**
     * Uses a different formula from the constructor: 12 pages gives 12/2-1 = 5 items.
     */
    public void updateSizeList () {

        sizeList = (moviesList.size() / 2) - 1;
        notifyDataSetChanged();
    }


    public void notifyAdapter () {
        notifyDataSetChanged();
    }

    public void modifySelectedPage () {

        // -1 matches no position, so no bind-time selection fires; framing through comeFromNotify
        // is not affected.
        pageIndex = -1;
        notifyDataSetChanged();

    }
    public int getPageIndex () {

        return pageIndex;
    }
    /**
     * Takes effect only while comeFromNotify is false, because binds use pageIndexNotify
     * otherwise.
     */
    public void setPageIndex (int pageIndex) {

        this.pageIndex = pageIndex;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setPageIndex: stores the index and requests a full refresh.
     */
    public void setPageIndexForCarousel (int pageIndex) {


        this.pageIndex = pageIndex;
        notifyDataSetChanged();

    }

    /**
     * Returns its argument unchanged, so pageIndexNotify and currentSpread receive the raw adapter
     * position.
     */
    public int getPosition (int position){
        return position;
    }


    /**
     * MyViewHolder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImageLeft;
        public ImageView ivImageRight, ivIsSelected;
        public TextView tvTitle;
        public RelativeLayout rlSelected;
        LinearLayout ll;
        private TextView viewAddInLast;

        /**
         * Finds the views in quick_book_item and starts the selection frame transparent;
         * viewAddInLast is only resized during binding.
         */
        public MyViewHolder(View view) {
            super(view);
            ivImageLeft = (ImageView) view.findViewById(R.id.imageLeft);
            ivImageRight = (ImageView) view.findViewById(R.id.imageRight);
            ivIsSelected = (ImageView) view.findViewById(R.id.isSelected);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            rlSelected = (RelativeLayout) view.findViewById(R.id.rl_selected);
            rlSelected.setBackgroundResource(R.color.transparent);
            viewAddInLast = (TextView) view.findViewById(R.id.viewAddInLast);

        }
    }

}
