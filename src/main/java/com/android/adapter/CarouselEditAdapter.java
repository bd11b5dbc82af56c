/*
 * Shows the spreads of a book as RecyclerView items, each with up to two page thumbnails that
 * Glide loads from files. Item 0 is the front cover and item 1 puts the first page beside a black
 * filler. The last two items show the final pages. Every item between them maps adapter position p
 * to list pages 2p-2 and 2p-1. The item count is the spread count in sizeList, not the list size.
 * A click records the spread, moves the highlight through pageIndex, pageIndexNotify and
 * comeFromNotify, and reports the spread to the hosting context through QuickBookInterface.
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
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.List;

public class CarouselEditAdapter extends RecyclerView.Adapter<CarouselEditAdapter.MyViewHolder> {

    /**
     * Static, so it is shared by every instance. Binding sets it to the position that gets
     * highlighted, and a click hands it to QuickBookCount.
     */
    public static int selectedPageIndex;
    public static boolean isFirstTime = true;
    /**
     * Public and assigned from outside; updatePage reads it.
     */
    public CurlView.PageProvider mPageProvider;
    Context context;
    /**
     * The number of spreads, used as the item count. The caller passes it in and removeThumnail
     * recomputes it, for example 20 pages give 12 spreads.
     */
    int sizeList = 0;
    /**
     * pageIndex is the highlighted position, and -1 means none. pageIndexNotify holds the clicked
     * position until its rebind takes over the highlight.
     */
    int pageIndex = 0, pageIndexNotify = 0;
    public boolean comeFromNotify = false;
    private int lastBoundPosition = 0;
    private CurlMesh mPageCurl;
    private CurlMesh mPageLeft;
    private CurlMesh mPageRight;
    private List<CarouselBean> moviesList;
    private Utility utility;
    private Constant constant;
    private PreferencesUtil pref;
    private String bookType="";
    /**
     * The adapter position of the last clicked item, or 0 before any click.
     */
    private int currentSpread = 0;

    public int getCurrentSpread() {
        return currentSpread;
    }

    /**
     * bookType "L", compared ignoring case, selects the landscape thumbnail sizes and any other
     * value selects portrait. pageIndex is the position highlighted on first bind.
     */
    public CarouselEditAdapter(Context context, ArrayList<CarouselBean> moviesList, int sizeList
    ,int pageIndex,String bookType) {
        this.moviesList = moviesList;
        this.context = context;
        this.sizeList = sizeList;
        utility = Utility.getInstance(context);
        constant = new Constant();
        pref = new PreferencesUtil(context);
        this.pageIndex=pageIndex;
        this.bookType=bookType;
    }

    /**
     * Clears the highlight background on creation, so only onBindViewHolder decides which item
     * looks selected.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImageLeft, ivImageRight, ivIsSelected;
        public TextView tvTitle;
        LinearLayout ll;
        public RelativeLayout rlSelected;
        private TextView viewAddInLast;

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



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_book_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        lastBoundPosition = position;
        // Hides both pages and the check mark first, so each branch below shows only the views it
        // fills.
        holder.ivImageLeft.setVisibility(View.GONE);
        holder.ivImageRight.setVisibility(View.GONE);
        holder.ivIsSelected.setVisibility(View.GONE);
        // Shows the check mark when this position is in BaseActivity.carouselPagesSelected. The
        // loop never stops early, so a position listed twice gives the same result.
        for (int i = 0; i < BaseActivity.carouselPagesSelected.size(); i++) {
            if (BaseActivity.carouselPagesSelected.get(i).intValue() == position) {
                holder.ivIsSelected.setVisibility(View.VISIBLE);
            }
        }
        // Layout params are in pixels. Landscape books get wide 244x180 pages and a 50 px spacer,
        // while portrait books get 166x230 pages and a 30 px spacer.
        if(bookType.equalsIgnoreCase("L")){
            holder.ivImageLeft.getLayoutParams().height = 180;
            holder.ivImageLeft.getLayoutParams().width = 244;
            holder.ivImageRight.getLayoutParams().height = 180;
            holder.ivImageRight.getLayoutParams().width = 244;
            holder.viewAddInLast.getLayoutParams().width=50;
            holder.viewAddInLast.getLayoutParams().height=180;
        }else {
            holder.ivImageLeft.getLayoutParams().height = 230;
            holder.ivImageLeft.getLayoutParams().width = 166;
            holder.ivImageRight.getLayoutParams().height = 230;
            holder.ivImageRight.getLayoutParams().width = 166;
            holder.viewAddInLast.getLayoutParams().width=30;
            holder.viewAddInLast.getLayoutParams().height=230;
        }
        // Positions 0 and 1 are tested before the two end cases. With sizeList 2, position 1
        // therefore shows page 1 rather than the back cover.
        if (position == 0) {
            String imageUri = "file://" + moviesList.get(position).getThumnail();
            // Glide first shows a preview at a tenth of the size and decodes to at most 200x200.
            // Disk and memory caching are off, so the file is reread on every bind and edits to it
            // at the same path appear.
            Glide.with(context)
                    .load(imageUri)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.ivImageRight.setImageBitmap(resource);
                        }
                    });

            Glide.with(context)
                    .load("")
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.ivImageLeft.setImageBitmap(resource);
                        }
                    });


            // The cover shows only its right half, and the left view stays hidden whatever the
            // second load delivers.
            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_frontcover, pref.getCheckedRadioButtonName(context)));
            holder.ll.setBackgroundResource(R.color.transparent);

        } else if (position == 1) {
            // The first page sits alone on the right, with the black image filling the left half.
            String imageUri = "file://" + moviesList.get(position).getThumnail();
            Glide.with(context)
                    .load(imageUri)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.ivImageRight.setImageBitmap(resource);
                        }
                    });

            String imageAddUri = "file://" + Utility.BLACK_IMAGE_PATH;
            Glide.with(context)
                    .load(imageAddUri)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.ivImageLeft.setImageBitmap(resource);
                        }
                    });
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + "1");
        } else if ((sizeList - 1) == position) {
            // The back cover is the last list entry, shown on the left with the right half hidden.
            int positionTemp = moviesList.size() - 1;
            String imageUri = "file://" + moviesList.get(positionTemp).getThumnail();
            Glide.with(context)
                    .load(imageUri)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.ivImageLeft.setImageBitmap(resource);
                        }
                    });

            Glide.with(context)
                    .load("")
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.ivImageRight.setImageBitmap(resource);
                        }
                    });
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.GONE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_backcover, pref.getCheckedRadioButtonName(context)));
        } else if ((sizeList - 2) == position) {
            // The second-last spread puts list entry size-2 on the left and the black image on the
            // right. Its title uses that index, so 20 pages give page 18.
            int positionTemp = moviesList.size() - 2;
            String imageUri = "file://" + moviesList.get(positionTemp).getThumnail();
            Glide.with(context)
                    .load(imageUri)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.ivImageLeft.setImageBitmap(resource);
                        }
                    });

            String imageAddUri = "file://" + Utility.BLACK_IMAGE_PATH;
            Glide.with(context)
                    .load(imageAddUri)
                    .asBitmap()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.ivImageRight.setImageBitmap(resource);
                        }
                    });
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + positionTemp);
        } else {
            // Inner spreads show the pages (2 * position - 2) and (2 * position - 1)
            int positionTemp = position * 2 - 2;
            // An index past the end of the list throws here and is caught below. Whatever was set
            // before the failure stays on the item, and both views are still made visible.
            try {
                String imageUri = "file://" + moviesList.get(positionTemp).getThumnail();
                Glide.with(context)
                        .load(imageUri)
                        .asBitmap()
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .placeholder(null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.ivImageLeft.setImageBitmap(resource);
                            }
                        });

                // Builds the title in two steps: the left number plus " -" first, then the label
                // and right number around it. Position 3 gives the label followed by "4 - 5".
                holder.tvTitle.setText(positionTemp + " -");
                positionTemp = positionTemp + 1;
                String tvTitle = holder.tvTitle.getText().toString();
                holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + tvTitle + " " + positionTemp);

                imageUri = "file://" + moviesList.get(positionTemp).getThumnail();
                Glide.with(context)
                        .load(imageUri)
                        .asBitmap()
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .placeholder(null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.ivImageRight.setImageBitmap(resource);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
        }



        // Resets to unselected on every bind, so at most the positions matched below keep the
        // selected background.
        holder.rlSelected.setBackgroundResource(R.drawable.carousel_unselected);
        // After a click, pageIndex is -1 and only pageIndexNotify can be highlighted. The flag is
        // cleared on the first bind of that position, which then becomes pageIndex. Otherwise the
        // index in pageIndex is highlighted. selectedPageIndex follows whichever matched.
        if (comeFromNotify) {
            if (position == pageIndexNotify) {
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


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                BaseActivity.carouselDelClickFirst = false;
                // notifyDataSetChanged only schedules rebinding. The assignments below therefore
                // run first, and the rebind sees pageIndex as -1 and comeFromNotify as true, which
                // moves the highlight to the clicked item.
                CarouselEditAdapter.this.notifyDataSetChanged();
                pageIndex = -1;
                int positionNew = getPosition(position);
                currentSpread = getPosition(position);

                // Highlights the clicked item at once, before the scheduled rebind repaints it.
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                pageIndexNotify = positionNew;
                comeFromNotify = true;

                // Builds the page labels for the listener. Covers fill only one side. Position 3
                // gives "4" and "5", and the second-last spread with 20 pages gives
                // "secondlast18".
                String textleftpage="";
                String textrightpage="";
                if (position == 0) {
                    Log.i("position 0", "  " + position);

                    textrightpage="frontcover";
                } else if (position==1){
                    Log.i("position 1  ", "  " + position);
                    textrightpage=""+position;
                }

                else if ((sizeList - 1) == position) {
                    Log.i("position minus1 ", "   " + (moviesList.size() - 1));
                    textleftpage="backcover";
                } else if ((sizeList - 2) == position) {
                    int positionTemp = moviesList.size() - 2;
                    Log.i("position minus2 ", "   " + positionTemp);
                    textleftpage="secondlast"+positionTemp;
                } else {
                    int temp = position * 2 - 2;
                    Log.i("position last", "" + temp);
                    textleftpage=""+temp;
                    textrightpage=""+(temp+1);
                }

                // Half the spread count by integer division, so 12 gives 6 and 13 also gives 6.
                int sizeListData=sizeList/2;
                // The context must implement QuickBookInterface or the cast throws.
                // selectedPageIndex still holds the value from the last bind, because the rebind
                // has not run yet.
                if ((sizeList - 1) == position){
                    Log.i("oneposition",""+position);
                    ((QuickBookInterface)context).QuickBookCount(position,"backCover",sizeListData,
                            selectedPageIndex,textleftpage,textrightpage,sizeList);
                }
                else if ((sizeList - 2) == position){
                    Log.i("twoposition",""+position);
                   ((QuickBookInterface)context).QuickBookCount(position,"secondLast",sizeListData,                            selectedPageIndex,textleftpage,textrightpage,sizeList);
                }
                else {
                    ((QuickBookInterface)context).QuickBookCount(position,"page",sizeListData,selectedPageIndex,textleftpage,textrightpage,sizeList);
                }

                // After 600 ms the items from the clicked position onward are refreshed again,
                // then everything. notifyItemRangeChanged takes a start position and an item
                // count.
                holder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CarouselEditAdapter.this.notifyItemRangeChanged(position, moviesList.size() - 1);
                        CarouselEditAdapter.this.notifyDataSetChanged();
                    }
                }, 600);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the spread count, not moviesList.size(), so thumbnails and items are not one to
        // one.
        return sizeList;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items shift.
        return position;
    }


    /**
     * Clears the page, then has mPageProvider fill it at 100x100 for the given index. Any
     * exception, including one from an unassigned provider, is printed and the page is left as
     * reset.
     */
    public void updatePage(CurlPage page, int index) {


        try {

            page.reset();

            mPageProvider.updatePage(page, 100, 100, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a drawable by resource name in this app's package. getIdentifier returns 0 when no
     * such drawable exists.
     */
    public int getImage(String imageName) {

        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

        return drawableResourceId;
    }


    /**
     * Recomputes the spread count from the list size, and the position argument is not used. Four
     * single-sided items sit outside the paired pages: (20 - 4) / 2 + 4 = 12. Odd sizes round down
     * in the division.
     */
    public void removeThumnail(int position) {

        sizeList = moviesList.size();
        sizeList = sizeList - 4;
        sizeList = sizeList / 2;
        sizeList = sizeList + 4;
        notifyDataSetChanged();
    }

    /**
     * Removes the thumbnail and animates its removal. It leaves sizeList unchanged, so the item
     * count stays as it was until removeThumnail recomputes it.
     */
    public void removeAt(int position) {
        moviesList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, moviesList.size());

    }
    /**
     * Rebinds every item, rereading the static selection list and the highlight fields.
     */
    public void notifyAdapter(){
        CarouselEditAdapter.this.notifyDataSetChanged();
    }

    /**
     * Returns its argument unchanged, so the click handler stores the adapter position as is.
     */
    public int getPosition(int positionTemp) {
        return positionTemp;
    }

    /**
     * Clears the stored highlight. After the rebind no item is selected unless a click is still
     * waiting in comeFromNotify.
     */
    public void modifySelectedPage() {
        pageIndex = -1;
        notifyDataSetChanged();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Moves the highlight to the given position and rebinds so the old item loses its selected
     * background.
     */
    public void setPageIndex(int value) {
        pageIndex = value;
        notifyDataSetChanged();
    }
}
