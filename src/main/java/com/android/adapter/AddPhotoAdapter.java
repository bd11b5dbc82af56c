/*
 * Shows the photos already added as thumbnail rows and routes two user actions out of them. A
 * delete tap removes the bound bean from this adapter's list, then removes the first entry with
 * the same URL from the GlobalState add-photo list, redraws every row and only then calls the
 * optional DeletePhotobtn listener. A long press passes the pressed view, the row's current
 * position and its bean to the PreviewAddPhotosFragment given at construction. The delete icon's
 * visibility is read from the static Constant.IsVisible on each bind, so a change to it shows up
 * only after the rows are rebound.
 */
package com.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.Util.Constant;
import com.android.beans.GalleryBean;
import com.bumptech.glide.Glide;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.PreviewAddPhotosFragment;
import com.zenbetec.eu.R;

import java.util.List;

/**
 * Horizontal strip of the photos already added to the project. A long press hands the photo to
 * the fragment to be dragged onto a page. While Constant.IsVisible is set every row shows a
 * delete icon that removes the photo from the strip and from the global list.
 */
public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.MyViewHolder> {

    /**
     * Told after a photo was deleted, so the count shown elsewhere can follow.
     */
    public interface DeletePhotobtn {
        public void onDeleteImg();
    }

    private List<GalleryBean> imagedata;
    private Context mContext;
    private PreviewAddPhotosFragment fragment;
    /**
     * Optional and null until set; when it is null, deletes still happen but nothing is told.
     */
    private DeletePhotobtn deleteButtonListener;

    public AddPhotoAdapter(Context context, List<GalleryBean> imagedata, PreviewAddPhotosFragment fragment) {
        this.mContext = context;
        this.imagedata = imagedata;
        this.fragment = fragment;
    }

    public DeletePhotobtn getDeleteButtonListener() {
        return deleteButtonListener;
    }

    public void setDeleteButtonListener(DeletePhotobtn deleteButtonListener) {
        this.deleteButtonListener = deleteButtonListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_photo_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so the two listeners set below act on the bean bound in this call; each bind
        // replaces both listeners, so a recycled row never keeps an old bean.
        final GalleryBean galleryBean = imagedata.get(position);

        // thumbnail(0.1f) first shows a tenth-size image, override limits the decoded size to 200
        // by 200, and the placeholder stays until loading ends.
        Glide.with(mContext).load(galleryBean.getImageUrl()).fitCenter().dontAnimate().thumbnail(0.1f).override(200, 200).placeholder(Constant.APP_THUMB_RESOURCE).into(holder.imageView);

        if (galleryBean.isLowResoultionImage()) {
            holder.lowResoultionImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without it lay
            // out alike.
            holder.lowResoultionImage.setVisibility(View.INVISIBLE);
        }

        // Constant.IsVisible is toggled by the fragment's delete button.
        if (Constant.IsVisible) {
            holder.deleteImage.setVisibility(View.VISIBLE);
        } else {
            holder.deleteImage.setVisibility(View.GONE);
        }

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The photo is matched by its URL, because the strip and the global list hold
                    // the photos in separate lists.
                    String imageUrl = galleryBean.getImageUrl();
                    // Removes the first element equal to the bound bean.
                    imagedata.remove(galleryBean);
                    List<GalleryBean> addPhotoList = GlobalState.getInstance().getAddPhotoIteList();
                    // Only the first URL match is removed, so a duplicate URL in the global list
                    // stays; a null URL there throws, and the catch below then only prints the
                    // trace.
                    for (int i = 0; i < addPhotoList.size(); i++) {
                        if (addPhotoList.get(i).getImageUrl().equals(imageUrl)) {
                            addPhotoList.remove(i);
                            break;
                        }
                    }
                    // A full redraw, because every row after the removed one moves up one
                    // position.
                    notifyDataSetChanged();
                    // Called after both lists shrink, so the listener sees the new sizes.
                    if (deleteButtonListener != null) {
                        deleteButtonListener.onDeleteImg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getAdapterPosition gives the row's position now rather than at bind time, and
                // can be RecyclerView.NO_POSITION while a layout is pending.
                fragment.onLongClickAdapter(v, holder.getAdapterPosition(), galleryBean);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagedata.size();
    }

    /**
     * Looks up the three views once per inflated row, so rebinding does not search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView lowResoultionImage;
        public ImageView deleteImage;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_grid);
            lowResoultionImage = (ImageView) view.findViewById(R.id.grid_low_red_img_view);
            deleteImage = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
