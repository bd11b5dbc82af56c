/*
 * Shows a book as a horizontal RecyclerView strip of spreads, each item holding a left and a right
 * page thumbnail loaded from local files with Glide. Item 0 is the front cover alone on the right,
 * and item 1 pairs a black image with list entry 1. The last item shows the final list entry alone
 * on the left, and the item before it pairs the second-to-last entry with a black image. Each
 * other item k shows entries 2k-2 and 2k-1. Each bind also sizes the images by book type and
 * highlights one selected item. A tap reports the spread to the hosting context through
 * QuickBookInterface and triggers rebinds. comeFromNotify, isFirstTime and selectedPageIndex are
 * static, so every instance shares them.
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
import com.zenbetec.eu.R;

import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.MyViewHolder> {
    /**
     * Starts false, so the highlight follows the constructor's pageIndex. The click handler sets
     * it true, after which pageIndexNotify decides the highlight.
     */
    public static boolean comeFromNotify = false;
    public static boolean isFirstTime = true;
    private CurlMesh mPageCurl;
    private CurlMesh mPageLeft;
    private CurlMesh mPageRight;
    public CurlView.PageProvider mPageProvider;
    int sizeList = 0;
    /**
     * Written during bind whenever the highlighted item is bound. It is passed to the host on each
     * tap.
     */
    public static int selectedPageIndex = 0;
    /**
     * pageIndex is the initially selected item. pageIndexNotify starts equal to it and is replaced
     * by the last tapped item.
     */
    int pageIndex = 0;
    int pageIndexNotify = 0;
    private Utility utility;
    QuickBookInterface quickBookInterface;
    private Constant constant;
    private PreferencesUtil pref;
    /**
     * Overwritten on each bind, so it holds the most recently bound position.
     */
    private int p = 0;
    Context context;
    private String bookType = "";
    private List<CarouselBean> moviesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImageLeft, ivImageRight;
        public TextView tvTitle;
        LinearLayout ll;
        public RelativeLayout rlSelected;
        private TextView viewAddInLast;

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
     * for assigning every page to adapter
     * @param currentActivity current activity
     * @param moviesList list of pages
     * @param size size
     * @param pageIndex page index
     * @param bookType type of book
     */
    public CarouselAdapter(Context currentActivity, List<CarouselBean> moviesList, int size, int pageIndex, String bookType) {
        // size becomes the item count independently of moviesList.size(), so the caller must keep
        // the two consistent with the index mapping used in onBindViewHolder.
        this.moviesList = moviesList;
        this.context = currentActivity;
        this.sizeList = size;
        utility = Utility.getInstance(currentActivity);
        constant = new Constant();
        pref = new PreferencesUtil(currentActivity);
        this.pageIndex = pageIndex;
        this.pageIndexNotify = pageIndex;
        this.bookType = bookType;

    }

    @Override
    /*** creates the view holder from the item layout ***/
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quick_book_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each bind decides which pages to show by the position. Cases are checked in order (0, 1,
        // last, second-to-last, other), so with sizeList 2, position 1 is treated as page 1, not
        // the back cover.
        p = position;

        // Both images start hidden, and each branch shows only the ones it uses. Without this, a
        // recycled holder would keep its previous visibility.
        holder.ivImageLeft.setVisibility(View.GONE);
        holder.ivImageRight.setVisibility(View.GONE);

        // "L" books get the 244x180 image size and a 50-wide trailing view, and any other type
        // gets 166x230 and 30. Values written to LayoutParams are in pixels.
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
        if (position == 0) {

            // The thumbnail path is made a file URI. Disk and memory caching are both turned off,
            // so each bind decodes the file again at up to 200x200.
            String newPath = "file://" + moviesList.get(position).getThumnail();
            Glide.with(context).load(newPath)
                    .asBitmap().thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Holders are recycled while Glide loads. The bitmap is applied only if this
                    // holder still sits at the position it was bound for, so a late result cannot
                    // land on another spread.
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageRight.setImageBitmap(resource);
                    }
                }
            });
            Glide.with(context).load("")
                    .asBitmap().thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageLeft.setImageBitmap(resource);
                }
            });
            holder.ivImageLeft.setVisibility(View.GONE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_frontcover, pref.getCheckedRadioButtonName(context)));
          holder.ll.setBackgroundResource(R.color.transparent);


        } else if (position == 1) {
            String newPath = "file://" + moviesList.get(position).getThumnail();
            Glide.with(context).load(newPath)
                    .asBitmap().thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageRight.setImageBitmap(resource);
                    }
                }
            });
            // The left side of the first inner spread is filled with the black image from
            // Utility.BLACK_IMAGE_PATH, facing page 1.
            String newPath1 = "file://" + Utility.BLACK_IMAGE_PATH;
            Glide.with(context).load(newPath1)
                    .asBitmap().thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageLeft.setImageBitmap(resource);
                    }
                }
            });
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " 1");
          }
        else if (sizeList-1 == position) {
            // The back cover always uses the last moviesList entry, whatever sizeList is.
            int lastSize = moviesList.size() - 1;
            String newPath = "file://" + moviesList.get(lastSize).getThumnail();
            Glide.with(context).load(newPath)
                    .asBitmap().thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageLeft.setImageBitmap(resource);
                    }
                }
            });
            Glide.with(context).load("")
                    .asBitmap().thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivImageRight.setImageBitmap(resource);
                }
            });
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.GONE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_backcover, pref.getCheckedRadioButtonName(context)));
        } else if (sizeList-2 == position) {
            // The second-to-last item shows entry size-2 with the black image on its right. Its
            // title number is that same index.
            int lastSize = moviesList.size() - 2;
            String newPath = "file://" + moviesList.get(lastSize).getThumnail();
            Glide.with(context).load(newPath)
                    .asBitmap().thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageLeft.setImageBitmap(resource);
                    }
                }
            });
            String newPath2 = "file://" + Utility.BLACK_IMAGE_PATH;
            Glide.with(context).load(newPath2)
                    .asBitmap().thumbnail(0.1f)
                    .override(200, 200)
                    .placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (holder.getLayoutPosition() == position) {
                        holder.ivImageRight.setImageBitmap(resource);
                    }
                }
            });
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + lastSize);
        } else {
            // Maps item k to entries 2k-2 and 2k-1. For example, item 3 shows entries 4 and 5,
            // titled with the Preview_carousal_page label, then "4 - 5".
            int pos = position * 2 - 2;
            // If either index is past the end of moviesList, get throws. The catch prints it, and
            // both images are still made visible below.
            try {
                String newPath = "file://" + moviesList.get(pos).getThumnail();

                Glide.with(context).load(newPath)
                        .asBitmap().thumbnail(0.1f)
                        .override(200, 200)
                        .placeholder(null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (holder.getLayoutPosition() == position) {
                            holder.ivImageLeft.setImageBitmap(resource);
                        }
                    }
                });
                // The text is set to "pos -", read back and then embedded, which builds a title
                // such as "<label> 4 - 5".
                holder.tvTitle.setText(pos + " -");
                int pos1 = pos + 1;
                String pagetitle = holder.tvTitle.getText().toString();
                holder.tvTitle.setText(utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(context)) + " " + pagetitle + " " + pos1);
                String newPath2 = "file://" + moviesList.get(pos1).getThumnail();
                Glide.with(context).load(newPath2)
                        .asBitmap().thumbnail(0.1f)
                        .override(200, 200)
                        .placeholder(null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (holder.getLayoutPosition() == position) {
                            holder.ivImageRight.setImageBitmap(resource);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.ivImageLeft.setVisibility(View.VISIBLE);
            holder.ivImageRight.setVisibility(View.VISIBLE);
        }
        // Every bound item is set either to the selected drawable or to transparent, so a recycled
        // holder never keeps a stale highlight.
        if (comeFromNotify) {
            if (position == pageIndexNotify) {
                selectedPageIndex = pageIndexNotify;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position", position + "" + "  pageIndex " + pageIndex);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);
            }
        } else {
            if (position == pageIndex) {
                selectedPageIndex = pageIndex;
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                Log.i("position", position + "" + "  pageIndex " + pageIndex);
            } else {
                holder.rlSelected.setBackgroundResource(R.color.transparent);
            }
        }

        // A new listener is attached on every bind, capturing this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only requests a rebind of all items, which runs on a later layout pass. The
                // tapped holder is highlighted right away, and pageIndexNotify makes the rebind
                // keep it highlighted while clearing the others.
                notifyDataSetChanged();
                final int selectedItem = getPosition(position);
                holder.rlSelected.setBackgroundResource(R.drawable.carousel_selected);
                pageIndexNotify = selectedItem;
                comeFromNotify = true;
                // lastPos and beforeLastPos describe the tapped spread. Position 0 gives
                // beforeLastPos "frontcover", and position 1 gives "1". The last item gives
                // lastPos "backcover", and second-to-last gives "secondlast" plus
                // moviesList.size()-2. Item 3 gives lastPos "4" and beforeLastPos "5".
                String lastPos = "";
                String beforeLastPos = "";
                if (position == 0) {
                    Log.i("position 0", "" + "  " + position);
                    beforeLastPos = "frontcover";
                } else if (position == 1) {
                    Log.i("position 1  ", "" + "  " + position);
                    beforeLastPos = "" + position;
                } else if (sizeList-1 == position) {
                    int _lastPosition = moviesList.size()- 1;
                    Log.i("position minus1 ", "" + "   " + _lastPosition);
                    lastPos = "backcover";
                } else if (sizeList-2 == position) {
                    int _lastPosition = moviesList.size() - 2;
                    Log.i("position minus2 ", "" + "   " + _lastPosition);
                    lastPos = "secondlast"+_lastPosition;
                } else {
                    int pos = position * 2 - 2;
                    Log.i("position last", "" + pos);
                    lastPos = "" + pos;
                    int pos1 = pos + 1;
                    beforeLastPos = "" + pos1;
                }
                // Integer division: sizeList 7 gives 3.
                int pages = sizeList / 2;
                // Position 1 is not singled out here and is reported with type "page".
                // selectedPageIndex still holds its value from the last bind of a highlighted
                // item, because the requested rebind has not run yet.
                if (position == 0) {
                    Log.i("oneposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCountView(position, "frontCover", pages, selectedPageIndex, lastPos, beforeLastPos);
                } else if (sizeList-1 == position) {
                    Log.i("oneposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCountView(position, "backCover", pages, selectedPageIndex, lastPos, beforeLastPos);
                } else if (sizeList-2 == position) {
                    Log.i("twoposition", "" + position);
                    ((QuickBookInterface) context).QuickBookCountView(position, "secondLast", pages, selectedPageIndex, lastPos, beforeLastPos);
                } else {
                    ((QuickBookInterface) context).QuickBookCountView(position, "page", pages, selectedPageIndex, lastPos, beforeLastPos);
                }
                // A second full rebind is requested 500 ms after the host's callback has returned.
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
        // The count is the size given to the constructor, not moviesList.size().
        return sizeList;
    }

    /**
     * update Curl page
     *
     * @param page       Curl page to update
     * @param pagenumber index of page
     */
    private void updatePage(CurlPage page, int pagenumber) {
        // Resets the page, then asks mPageProvider to fill it at 100x100 for the given page
        // number. mPageProvider is a public field set from outside. Any exception, including one
        // from an unset provider, is caught and printed.
        try {
            page.reset();
            mPageProvider.updatePage(page, 100, 100, pagenumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the ID.
        return position;
    }

    /**
     * Returns the index unchanged. The click handler uses it as the tapped item's adapter
     * position.
     */
    public int getPosition(int index) {
        int pageIndex = index;
        return pageIndex;
    }

}
