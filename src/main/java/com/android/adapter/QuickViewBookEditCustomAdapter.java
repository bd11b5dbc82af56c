/*
 * Supplies a RecyclerView with one thumbnail row per book spread by mapping each row position to
 * one or two page image paths in the list. Row 0 is the front cover and row 1 the first page
 * beside a black filler. The last two rows are the closing page and the back cover, and every
 * other row p shows the pair at list indexes 2p-2 and 2p-1. The row count comes from sizeList, not
 * the list size. A tap highlights its row through comeFromNotify and pageIndexNotify, reports the
 * spread and its page keys to the hosting Context, which must implement QuickBookInterface, and
 * schedules a second full refresh 600 ms later.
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
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.R;

import java.util.List;

public class QuickViewBookEditCustomAdapter extends RecyclerView.Adapter<QuickViewBookEditCustomAdapter.MyViewHolder> {
    /**
     * Page image file paths, front cover first and back cover last. The list passed to the
     * constructor is kept and mutated directly by removeAt and removeThumnail.
     */
    private List<String> moviesList;
    Context context;
    QuickBookInterface quickBookInterface;
    /**
     * Number of carousel rows returned by getItemCount. It is set by the caller and recomputed
     * only by removeThumnail, and the last-two-row branches in binding compare positions against
     * it.
     */
    int sizeList = 0;
    /**
     * Row of the most recently highlighted spread, shared by all instances because it is static.
     * It is written while rows bind and passed to QuickBookCount on a tap.
     */
    public static int selectedPageIndex;
    private Utility utility;
    private Constant  constant;
    private PreferencesUtil pref;
    /**
     * Row highlighted while comeFromNotify is false. A tap and modifySelectedPage set it to -1,
     * which matches no row.
     */
    int pageIndex = 0;
    private CurlMesh mPageCurl;
    private CurlMesh mPageLeft;
    private CurlMesh mPageRight;
    public CurlView.PageProvider mPageProvider;
    public static boolean isFirstTime = true;
    int pageIndexNotify = 0;
    private int lastBoundPosition = 0;
    /**
     * While true, the row in pageIndexNotify is highlighted on its next bind and the flag is
     * cleared there, so later binds fall back to pageIndex.
     */
    public boolean comeFromNotify = false;
    /**
     * A value of "L" in any case selects the wider thumbnail sizes in onBindViewHolder; any other
     * value selects the taller ones.
     */
    private String bookType ="";



    /**
     * Caches the row's views. rlSelected starts transparent and gets the selected or unselected
     * frame drawable on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivImageRight, ivImageLeft,ivIsSelected;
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


    /**
     * images is kept by reference, sizeList gives the row count, and pageIndex gives the row
     * highlighted on first binding.
     */
    public QuickViewBookEditCustomAdapter(Context context, List<String> images, int sizeList, int pageIndex,String bookType) {
        this.moviesList = images;
        this.context = context;
        this.sizeList = sizeList;
        utility = Utility.getInstance(context);
        constant =new Constant();
        pref = new PreferencesUtil(context);
        this.pageIndex = pageIndex;
        this.bookType = bookType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_book_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Hides both page images and the check mark first; each branch below then shows only the sides
     * it fills.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        lastBoundPosition = position;

        holder.ivImageLeft.setVisibility(View.GONE);
        holder.ivImageRight.setVisibility(View.GONE);
        holder.ivIsSelected.setVisibility(View.GONE);
        // The check mark shows when this position appears in the static carouselPagesSelected
        // list; a duplicate entry just sets VISIBLE again.
        for(int i= 0; i < BaseActivity.carouselPagesSelected.size(); i++){
            if(BaseActivity.carouselPagesSelected.get(i) == position){
                holder.ivIsSelected.setVisibility(View.VISIBLE);
            }
        }

       // Sizes are raw pixel values written straight into the layout params. "L" books get 244x180
       // thumbnails and a 50 px trailing view, and the others get 166x230 and 30 px.
       if(bookType.equalsIgnoreCase("L")){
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

        // Branch order matters: rows 0 and 1 are tested before the last two, so with sizeList of
        // 2, row 1 shows page 1 rather than the back cover.
        if (position == 0) {
            String uri = "file://" + moviesList.get(position);
            // Caching is off in memory and on disk, so each bind decodes the file again and an
            // image rewritten under the same path shows fresh. The override caps the decode at
            // 200x200.
            Glide.with(context).load(uri)
                    .fitCenter()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageRight);
            // Starting a new request into the hidden left view replaces any earlier request into
            // it.
            Glide.with(context).load("")
                    .fitCenter()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageLeft);
            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText("" + utility.getString(Constant.Preview_carousal_frontcover, pref.getCheckedRadioButtonName(context)));
            holder.ll.setBackgroundResource(R.color.transparent);
        } else if (position == 1) {
            String uri = "file://" + moviesList.get(position);
            Glide.with(context).load(uri)
                    .fitCenter()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageRight);

             // The first page sits alone on the right, so the left half gets the black filler
             // image.
             uri = "file://" + Utility.BLACK_IMAGE_PATH;
            Glide.with(context).load(uri)
                    .fitCenter()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageLeft);
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);

            holder.tvTitle.setText("" + utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " 1");

        } else if (sizeList-1 == position) {

            // The back cover is always the last list entry, whatever value sizeList holds.
            String uri = "file://" + moviesList.get(moviesList.size() - 1);
            Glide.with(context).load(uri)
                    .fitCenter()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageLeft);
            Glide.with(context).load("")
                    .fitCenter()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageRight);
            holder.ivImageLeft.setVisibility(View.VISIBLE	);
            holder.ivImageRight.setVisibility(View.GONE);
            holder.tvTitle.setText("" + utility.getString(Constant.Preview_carousal_backcover, pref.getCheckedRadioButtonName(context)));

        } else if (sizeList-2 == position) {

            // The closing page is the next-to-last entry, shown on the left with black on the
            // right. Its title number is that list index, e.g. 8 for a 10-entry list.
            int index = moviesList.size() - 2;
            String uri = "file://" + moviesList.get(index);
            Glide.with(context).load(uri)
                    .fitCenter()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageLeft);

            uri = "file://" +Utility.BLACK_IMAGE_PATH;
            Glide.with(context).load(uri)
                    .fitCenter()
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageRight);
            holder.ivImageLeft.setVisibility(View.VISIBLE	);
            holder.ivImageRight.setVisibility(View.VISIBLE);

            holder.tvTitle.setText("" + utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + (index));

        } else {

            // Inner row p shows entries 2p-2 and 2p-1. Row 3, for example, shows entries 4 and 5,
            // and its title is first set to "4 -" and then rebuilt as the page label followed by
            // "4 - 5".
            int index = position * 2 - 2;
            // If either index is past the list end, the exception is printed, the rest of the
            // block is skipped, and both image views are still made visible below.
            try {
                String uri = "file://" + moviesList.get(index);
                Glide.with(context).load(uri)
                        .fitCenter()
                        .dontAnimate()
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .placeholder(null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.ivImageLeft);
                holder.tvTitle.setText(index + " -");
                index = index + 1;
                String preText = holder.tvTitle.getText().toString();
                holder.tvTitle.setText("" + utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + preText + " " + index);
                uri = "file://" + moviesList.get(index);
                Glide.with(context).load(uri)
                        .fitCenter()
                        .dontAnimate()
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .placeholder(null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.ivImageRight);

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.ivImageLeft.setVisibility(View.VISIBLE	);
            holder.ivImageRight.setVisibility(View.VISIBLE);

        }
        // Every row first gets the unselected frame; only a row matching the active index below is
        // switched to the selected one.
        holder.rlSelected.setBackgroundResource(R.drawable.carousel_unselected);

        // After a tap, the tapped row is highlighted once and published as selectedPageIndex.
        // Otherwise the constructor's pageIndex decides, and after a tap that is -1 and matches
        // nothing.
        if (comeFromNotify) {
            if (position == pageIndexNotify) {
                comeFromNotify = false;
                QuickViewBookEditCustomAdapter.selectedPageIndex = pageIndexNotify;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                  Log.i("position",  position + "  pageIndex " + pageIndex);


            }
          } else {
            if (position == pageIndex) {
                QuickViewBookEditCustomAdapter.selectedPageIndex = pageIndex;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position",  position + "  pageIndex " + pageIndex);

            }
          }

        // The listener captures this bind's position. notifyDataSetChanged only schedules
        // rebinding, so pageIndex, pageIndexNotify and comeFromNotify, set just after it, are
        // already in place when the rows rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.carouselDelClickFirst = false;
                notifyDataSetChanged();
                QuickViewBookEditCustomAdapter.this.pageIndex =-1;
                int pageindex = getPosition(position);
                currentSpread = getPosition(position);
                // The tapped holder's frame is set at once, so the highlight shows before the
                // rebind happens.
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                pageIndexNotify = pageindex;
                comeFromNotify = true;
                // The keys name the pages on each side for the host. Row 0 gives "frontcover" on
                // the right and row 1 gives "1" on the right. The last row gives "backcover" on
                // the left and the next-to-last gives "secondlast" plus its list index. Other rows
                // give both indexes, e.g. "4" and "5" for row 3, and an unset side stays empty.
                String rightKey = "";
                String leftKey = "";
                if(position == 0){
                    Log.i("position 0" ,  "  " + position);
                    rightKey = "frontcover";
                }else if(position == 1){
                    Log.i("position 1  " ,  "  " + position);
                    rightKey =  position +"";
                }else if ((sizeList-1) == position) {
                    Log.i("position minus1 ",  "   "  + (moviesList.size()-1));
                    leftKey= "backcover";
                }else if ((sizeList-2) == position) {
                    int index  =  (moviesList.size()-2) ;
                    Log.i("position minus2 ",  "   "  + index);
                    leftKey= "secondlast" +index;
                }else{
                    int index  =   position * 2 - 2;
                    Log.i("position last",  "" +index);
                    leftKey= index+"";
                    rightKey= (index+1)+"";
                }

                // Integer division, so 9 rows give 4 spreads.
                int numberOfSpread = (sizeList)/2;


                // selectedPageIndex still holds the previously highlighted row here, because it is
                // only updated on rebind. Rows 0 and 1 go as "page" unless they are also among the
                // last two rows. The cast throws ClassCastException unless the Context implements
                // QuickBookInterface.
                if (((sizeList )-1 == position)) {
                    Log.i("oneposition",  position + "" );

                    ((QuickBookInterface)context).QuickBookCount(position, "backCover", numberOfSpread, selectedPageIndex, leftKey,rightKey,sizeList);

                }else if ((sizeList-2) == position  )  {
                    Log.i("twoposition",  position +"");
                    ((QuickBookInterface)context).QuickBookCount(position, "secondLast", numberOfSpread, selectedPageIndex, leftKey,rightKey,sizeList);

                }else {
                    ((QuickBookInterface)context).QuickBookCount(position, "page", numberOfSpread, selectedPageIndex, leftKey,rightKey,sizeList);

                }
                // 600 ms later, well after QuickBookCount has returned, every row is rebound
                // again; the full notify also covers the range notify before it.
                holder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QuickViewBookEditCustomAdapter.this.notifyItemRangeChanged(position, moviesList.size() - 1);
                        QuickViewBookEditCustomAdapter.this.notifyDataSetChanged();
                    }
                }, 600);
            }
        });
    }


    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are never reused across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        return sizeList;
    }

    /**
     * Row of the last tap, read through getCurrentSpread. getPosition is the identity, so this
     * equals the tapped row position.
     */
    private int currentSpread = 0;



    public int getPosition(int position) {

        return position;
    }

    public int getCurrentSpread() {
        return currentSpread;
    }
    /**
     * Resets the curl page and asks mPageProvider to refill it at 100x100 for the given index.
     * mPageProvider must be assigned first; any exception, including one from a null provider, is
     * only printed.
     */
    public void updatePage(CurlPage page, int assentIndex){
        try{
            page.reset();
            mPageProvider.updatePage(page, 100,100, assentIndex);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up a drawable id by resource name in the app's package; Resources.getIdentifier
     * returns 0 when no such drawable exists.
     */
    public int getImage(String imageName) {

        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

        return drawableResourceId;
    }

    /**
     * Drops the two list entries behind inner row p, starting at index 2p-2; the second removeAt
     * at the same index takes the entry that shifted down. The row count is then rebuilt as
     * (entries - 4) / 2 + 4, so 10 remaining entries give 7 rows.
     */
    public void removeThumnail(int position){
        int index = position*2 - 2;
        removeAt(index);
        removeAt(index);
        sizeList = moviesList.size();
        sizeList = sizeList - 4;
        sizeList = sizeList/2;
        sizeList = sizeList + 4;
        notifyDataSetChanged();
    }

    /**
     * Removes one list entry and sends removal and range-change notices for that index. sizeList
     * is left unchanged, so callers recompute it themselves.
     */
    public void removeAt(int position ) {

        moviesList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, moviesList.size());

    }



    public void notifyAdapter(){
        notifyDataSetChanged();
    }

    /**
     * Clears the constructor-given highlight and rebinds all rows; a pending comeFromNotify
     * highlight still applies.
     */
    public void modifySelectedPage() {
        pageIndex = -1;
        notifyDataSetChanged();
    }
}
