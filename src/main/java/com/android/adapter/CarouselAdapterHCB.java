/*
 * Shows a book as a horizontal strip of thumbnail items: a front cover item, inner items that each
 * hold two pages, a second-to-last item whose images and title are hidden, and a back cover item.
 * The item count is derived from the page list rather than being its size, and every cover branch
 * in binding keys off that count. Binding loads local page files through Glide with no caching,
 * highlights one item and marks the positions listed in BaseActivity.carouselPagesSelected. A
 * click moves the highlight to that item, reports it to the hosting Context through
 * QuickBookInterface with page labels, and requests full rebinds.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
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

public class CarouselAdapterHCB extends RecyclerView.Adapter<CarouselAdapterHCB.MyViewHolder> {
    private List<CarouselBean> moviesList;
    Context context;
    /**
     * Static, so it is shared by every instance; only the constructor writes it, copying the
     * starting pageIndex.
     */
    public static int selectedPageIndex2;
    /**
     * Static and shared; each bind of the highlighted item rewrites it with that item's position,
     * and click callbacks pass it on.
     */
    public static int selectedPageIndex;
    public static boolean isFirstTime = true;
    /**
     * Number of items shown, not number of pages; the page-to-item mapping in onBindViewHolder
     * depends on it.
     */
    int sizeList = 0;
    int pageIndex = 0;
    /**
     * Position of the last clicked item; it drives the highlight once comeFromNotify is true.
     */
    int pageIndexNotify = 0;
    private int lastBoundPosition = 0;
    /**
     * Public and never set here, so it must be assigned from outside before updatePage is called.
     */
    public CurlView.PageProvider mPageProvider;
    private CurlMesh mPageRight;
    /**
     * Switches the highlight source from pageIndex to pageIndexNotify; a click sets it and nothing
     * in this class clears it.
     */
    public boolean comeFromNotify = false;
    QuickBookInterface quickBookInterface;
    private Utility utility;
    private Constant constant;
    private PreferencesUtil pref;
    private String bookType = "";
    private int currentSpread = 0;

    /**
     * The list is stored by reference, not copied, so removeAt also changes the caller's list.
     */
    public CarouselAdapterHCB(Context mContext, ArrayList<CarouselBean> moviesList, int pagecount, int pageIndex, String bookType) {
        this.moviesList = moviesList;
        this.context = mContext;
        // inner pages are shown two per item, the four outer pages one per item
        sizeList = moviesList.size();
        sizeList = sizeList - 4;
        // Integer division drops an odd page: 25 pages gives 21/2 = 10, then 10 + 4 = 14 items,
        // the same as 24 pages.
        sizeList = sizeList / 2;
        sizeList = sizeList + 4;
        utility = Utility.getInstance(mContext);
        constant=new Constant();
        pref = new PreferencesUtil(mContext);
        this.pageIndex = pageIndex;
        selectedPageIndex2 = pageIndex;
        this.bookType = bookType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_book_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        lastBoundPosition = position;
        // Holders are rebound, so both images and the tick start hidden and each branch below
        // turns on only what it needs.
        holder.ivImageLeft.setVisibility(View.GONE);
        holder.ivImageRight.setVisibility(View.GONE);
        holder.ivIsSelected.setVisibility(View.GONE);

        // Shows the tick when this position appears anywhere in the shared selection list;
        // duplicates just set it visible again.
        for (int i = 0; i < BaseActivity.carouselPagesSelected.size(); i++) {
            if (BaseActivity.carouselPagesSelected.get(i) == position) {
                holder.ivIsSelected.setVisibility(View.VISIBLE);
            }
        }
        // Layout params are in pixels: type "L" gets wide 244x180 images, any other type gets tall
        // 166x230 images and a narrower trailing spacer.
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


        // Front cover uses page 0 and shows it alone in the right-hand slot, like the first page
        // of an open book.
        if (position == 0) {
            String url = "file://" + moviesList.get(position).getThumnail();

            Glide.with(context).load(url).asBitmap().thumbnail(0.1f).override(200, 200).placeholder(null).
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageRight.setImageBitmap(bitmap);
                }
            });
            url = "";
            Glide.with(context).load(url).asBitmap().thumbnail(0.1f).override(200, 200).placeholder(null).
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageLeft.setImageBitmap(bitmap);
                }
            });
            // The left slot stays hidden whatever the second load produces.
            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(constant.Preview_carousal_frontcover, pref.getCheckedRadioButtonName(context)));
            holder.ll.setBackgroundResource(R.color.transparent);

        } else if (sizeList - 1 == position) {
            int postop = moviesList.size() - 1;
            String url = "file://" + moviesList.get(postop).getThumnail();
            Glide.with(context).load(url).asBitmap().thumbnail(0.1f).override(200, 200).placeholder(null).
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageLeft.setImageBitmap(bitmap);
                }
            });
            url = "";
            Glide.with(context).load(url).asBitmap().thumbnail(0.1f).override(200, 200).placeholder(null).
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageRight.setImageBitmap(bitmap);
                }
            });
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.GONE);
            holder.tvTitle.setText(utility.getString(constant.Preview_carousal_backcover, pref.getCheckedRadioButtonName(context)));
        } else if (sizeList - 2 == position) {
            int postop = moviesList.size() - 2;
            String url = "file://" + moviesList.get(postop).getThumnail();
            Glide.with(context).load(url).asBitmap().thumbnail(0.1f).override(200, 200).placeholder(null).
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageLeft.setImageBitmap(bitmap);
                }
            });
            url = "file://" + Utility.BLACK_IMAGE_PATH;
            Glide.with(context).load(url).asBitmap().thumbnail(0.1f).override(200, 200).placeholder(null).
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageRight.setImageBitmap(bitmap);
                }
            });
            holder.tvTitle.setText(utility.getString(constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + postop);
            // Both images and the title are then hidden, so this item only takes up space in the
            // strip.
            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            // Inner spread mapping: position 1 shows pages 1 and 2, position 3 shows pages 5 and
            // 6, and with 24 pages position 11 shows pages 21 and 22.
            int postopRight = position * 2 - 1;
            try {

                String url = "file://" + moviesList.get(postopRight).getThumnail();
                Glide.with(context).load(url).asBitmap().thumbnail(0.1f).override(200, 200).placeholder(null).
                        diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.ivImageRight.setImageBitmap(bitmap);
                    }
                });

                String title = Integer.toString(postopRight);
                holder.tvTitle.setText(title + " -");
                int postopLeft = postopRight + 1;
                // The title is read back from the view, so it becomes the label followed by "5 -
                // 6" for position 3.
                title = holder.tvTitle.getText().toString();
                holder.tvTitle.setText(utility.getString(constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + title + " " + postopLeft);

                url = "file://" + moviesList.get(postopLeft).getThumnail();

                Glide.with(context).load(url).asBitmap().thumbnail(0.1f).override(200, 200).placeholder(null).
                        diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.ivImageLeft.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                // An exception here, such as an index past the end of the list, is only printed,
                // and both image slots are still made visible below.
                e.printStackTrace();
            }
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
        }


        // Exactly one position gets the selection frame, and every other bound item is reset to
        // transparent because holders are reused.
        if (comeFromNotify) {
            if (position == pageIndexNotify) {
                selectedPageIndex = pageIndexNotify;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position", position + "  pageIndex " + pageIndex);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);
            }
        } else {
            if (position == pageIndex) {
                selectedPageIndex = pageIndex;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);
                Log.i("position", position + "  pageIndex " + pageIndex);
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged only schedules a rebind, so the frame set directly on this
                // holder shows at once, and selectedPageIndex below still holds the value from the
                // last bind.
                notifyDataSetChanged();
                // getPosition returns its argument, so pageIndexNotify becomes this item's
                // position.
                final int postition = getPosition(position);
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                pageIndexNotify = postition;
                comeFromNotify = true;
                String r = "";
                String l = "";
                String name = "";
                name = Integer.toString(position);
                // r and l label the right and left pages for the callback; position 0 gives l =
                // "frontcover", and position 1 gives l = "1".
                if (position == 0) {
                    Log.i("position 0", "  " + position);
                    l = "frontcover";
                } else if (position == 1) {
                    Log.i("position 1  ", "  " + position);
                    l = name;
                } else {
                    if (sizeList - 1 == position) {
                        Log.i("position minus1 ", "   " + (moviesList.size() - 1));
                        name = "backcover";
                        r = name;
                    } else if (sizeList - 2 == position) {
                        int n = moviesList.size() - 2;
                        Log.i("position minus2 ", "   " + n);
                        name = "secondlast" + n;
                        r = name;
                    } else {
                        // For position 3 this gives r = "4" and l = "5", which are numbered
                        // differently from the pages that binding shows for that item (5 and 6).
                        name = Integer.toString(position * 2 - 2);
                        Log.i("position last", "" + name);
                        int n2 = position * 2 - 2;
                        r = Integer.toString(n2);
                        l = Integer.toString(n2 + 1);
                    }

                }
                // Half the item count, for example 14 items gives 7.
                final int sizeListInSend = sizeList / 2;
                String le = "";
                String re = "";
                // The Context must implement QuickBookInterface or the casts throw
                // ClassCastException; each branch passes a kind string naming the item's role.
                if (position == 0) {
                    Log.i("oneposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCountView(position, "frontCover", sizeListInSend, selectedPageIndex, r, l);
                } else if (sizeList - 1 == position) {
                    Log.i("oneposition", "" + position);
                    // With 14 items, le = 20 and re = 21. Clicking the back cover first reports
                    // the inner item two positions earlier, with selectedPageIndex - 1, before
                    // reporting the back cover itself.
                    le = Integer.toString((sizeList - 3) * 2 - 2);
                    Log.e("sizeList last ", "" + sizeList);
                    re = Integer.toString((sizeList - 3) * 2 - 1);

                    Log.e("L1 , R1, L , R ", le + " " + re + " " + r + " " + l);
                    ((QuickBookInterface) context).QuickBookCountView(position - 2, "secondLast", sizeListInSend, selectedPageIndex - 1, le, re);
                    ((QuickBookInterface) context).QuickBookCountView(position, "backCover", sizeListInSend, selectedPageIndex, r, l);


                } else if (sizeList - 2 == position) {
                    Log.i("twoposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCountView(position, "secondLast", sizeListInSend, selectedPageIndex, r, l);
                } else if (sizeList - 3 == position) {
                    Log.i("threeposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCountView(position, "secondLast", sizeListInSend, selectedPageIndex, r, l);
                } else {
                    ((QuickBookInterface) context).QuickBookCountView(position, "page", sizeListInSend, selectedPageIndex, r, l);
                }

                // A second full rebind is requested half a second later, after pageIndexNotify and
                // comeFromNotify have been set.
                holder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 500);
            }
        });


    }

    /**
     * Identity mapping; item and reported position are the same number.
     */
    public int getPosition(int position) {

        return position;
    }


    @Override
    public int getItemCount() {

        // Comes from sizeList, so it changes only when the constructor, updateSizeList or
        // removeThumnail recomputes it, not when the list changes.
        return sizeList;
    }


    public int getCurrentSpread() {
        return currentSpread;
    }

    /**
     * Clears the page, then has the provider fill it at 100x100 for index i; any exception,
     * including a missing provider, is printed and the page stays reset.
     */
    public void updatePage(CurlPage page, int i) {
        try {
            page.reset();
            mPageProvider.updatePage(page, 100, 100, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
            // New holders start with no selection frame until binding decides.
            rlSelected.setBackgroundResource(R.color.transparent);
            viewAddInLast = (TextView) view.findViewById(R.id.viewAddInLast);
        }
    }

    /**
     * Looks up a drawable by resource name in this package; Android returns 0 when no drawable has
     * that name.
     */
    public int getImage(String imageName) {

        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

        return drawableResourceId;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only at the same
     * position number, which keeps state such as the hidden title from reaching other items.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * One item fewer than updateSizeList. Because the cover branches key off sizeList, 24 pages
     * gives 13 items: the back cover moves to position 12 and the hidden item to position 11. The
     * spread with pages 21 and 22 is no longer shown.
     */
    public void removeThumnail() {
        sizeList = moviesList.size();
        sizeList = sizeList - 4;
        sizeList = sizeList / 2;
        sizeList = sizeList + 4;
        sizeList = sizeList - 1;
        notifyDataSetChanged();
    }

    /**
     * Removes a page entry, not an item, and leaves sizeList as it was; updateSizeList must be
     * called to recompute the count.
     */
    public void removeAt(int position) {
        moviesList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, moviesList.size());
    }

    public void updateSizeList() {

        // Same formula as the constructor. 24 pages gives (24-4)/2+4 = 14 items.
        sizeList = moviesList.size();
        sizeList = sizeList - 4;
        sizeList = sizeList / 2;
        sizeList = sizeList + 4;
        notifyDataSetChanged();
    }

    public void notifyAdapter() {
        notifyDataSetChanged();
    }


    @SuppressLint("NewApi")
    public void modifySelectedPage() {

        // -1 matches no position, so nothing is framed from pageIndex; this has no effect on the
        // highlight while comeFromNotify is true.
        pageIndex = -1;
        notifyDataSetChanged();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Takes effect in the highlight only while comeFromNotify is false; the rebind applies it to
     * every item.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        notifyDataSetChanged();
    }
}
