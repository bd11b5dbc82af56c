/*
 * Feeds a grid built on BaseDynamicGridAdapter with gallery images, one per cell. getView inflates
 * a cell only when no recycled view is given and keeps an inner holder in the view's tag. The
 * holder's build passes the item's image URL to the shared ImageLoader with the display options
 * from the constructor. Two listeners drive a progress bar: it is reset and shown when loading
 * starts, filled as bytes arrive, and hidden when loading finishes or fails.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.CustomGridView.BaseDynamicGridAdapter;
import com.android.beans.GalleryBean;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ArrangePhotoGridAdapter extends BaseDynamicGridAdapter {

    private DisplayImageOptions options;

    /**
     * Constructor to store values
     * @param options to set image options
     * @param context
     * @param items
     * @param columnCount
     */
    public ArrangePhotoGridAdapter(DisplayImageOptions options, Context context, List<?> items, int columnCount) {
        // The base adapter receives the gallery list held by the GlobalState singleton. The grid's
        // items and count therefore come from that shared list.
        super(context, GlobalState.getInstance().get_galleryList(), columnCount);
        this.options = options;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.arragne_photo_grid_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The base's item at this position is cast to GalleryBean, so every entry in the gallery
        // list must be one.
        holder.build((GalleryBean) getItem(position));
        return convertView;
    }

    private class ViewHolder {
        private ImageView image;
        public ProgressBar progressBar;

        private ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.selected_grid_img);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
        }

        /**
         * Loads the gallery image and shows its loading progress in the progress bar.
         * @param gallary gallery item to display
         */
        void build(GalleryBean gallary) {
            ImageLoader.getInstance()
                    .displayImage(gallary.getImageUrl(), image, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // The holder and its bar are reused across cells, so progress is reset
                            // to 0 before it is shown again.
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // The bar is hidden on failure as well as on success, so a cell never
                            // keeps a spinner after the load ends.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Multiplying by 100.0f forces float division before rounding. For
                            // example, 300 bytes of 1200 gives 25.0, so the bar shows 25. With
                            // integer division it would read 0 until the load completed.
                            progressBar.setProgress(Math.round(100.0f * current / total));
                        }
                    });
        }
    }

}
