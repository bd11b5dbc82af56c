/*
 * Binds each album's name and count into a row and colours the row by comparing
 * PreviewAddPhotosFragment.LOCAL followed by the row index with the repository value saved in
 * preferences under PreviewAddPhotosFragment.KEY. The stored value is read on every bind, so after
 * a new selection is saved the caller must call NotifyDataSetChanged for the highlight to move.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.Util.PreferencesUtil;
import com.android.beans.GalleryAlbumBean;
import com.zenbetec.eu.PreviewAddPhotosFragment;
import com.zenbetec.eu.R;

import java.util.List;

/**
 * Album rows of the add-photos menu: each album's name and photo count. The album stored as the
 * selected repository ("local" + row index) is drawn in the highlight colour, every other row in
 * black.
 */
public class AddPhotoAdapterMenuAlbumList extends RecyclerView.Adapter<AddPhotoAdapterMenuAlbumList.MyViewHolder> {

    private List<GalleryAlbumBean> albumList;
    /**
     * Built from the constructor's context; it is queried for the selection on every bind, not
     * cached.
     */
    private PreferencesUtil pref;

    public AddPhotoAdapterMenuAlbumList(Context context, List<GalleryAlbumBean> albumList) {
        this.albumList = albumList;
        this.pref = new PreferencesUtil(context);
    }

    /**
     * Redraws every row, so the highlight follows the selection stored last.
     */
    public void NotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addphotoalbumlistinfater, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.albumName.setText(albumList.get(position).getAlbumName());
        // The empty-string prefix turns the count into text; passing the int to setText would make
        // it a string resource ID.
        holder.albumCount.setText("" + albumList.get(position).getCount());

        String selected = pref.getRepo_Selected_VALUE(PreviewAddPhotosFragment.KEY);
        // With a stored value of LOCAL followed by "2", only the row at position 2 matches; equals
        // is called on the built string, so a null stored value makes every row black.
        int color = (PreviewAddPhotosFragment.LOCAL + position).equals(selected) ? Color.parseColor("#2776b4") : Color.BLACK;
        holder.albumName.setTextColor(color);
        // Both colours are set on every bind, because a recycled row would otherwise keep the
        // colour of the album it showed before.
        holder.albumCount.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView albumName;
        public TextView albumCount;

        public MyViewHolder(View view) {
            super(view);
            albumName = (TextView) view.findViewById(R.id.textView);
            albumCount = (TextView) view.findViewById(R.id.textViewcount);
        }
    }
}
