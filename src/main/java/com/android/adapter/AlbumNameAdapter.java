/*
 * Supplies one list row per album, showing the album's name or, when that name is empty, its type.
 * The row count comes from the list passed to the constructor. getView inflates a row layout only
 * when no recycled view is given and keeps the row's TextView in a holder stored as the view's
 * tag, so reused rows skip the lookup.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.beans.AlbumDetailBean;
import com.zenbetec.eu.R;

import java.util.List;

public class AlbumNameAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AlbumDetailBean> albumData;

    public class ViewHolder {
        private TextView albumName;
    }

    /**
     * Method to store values in dataset
     * @param context
     * @param albumDetailDataSet take input of albumDetailDataSet
     */
    public AlbumNameAdapter(Context context, List<AlbumDetailBean> albumDetailDataSet) {
        albumData = albumDetailDataSet;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return albumData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the AlbumDetailBean at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        try {
            if (convertView == null) {
                // The row is inflated with no parent, so no parent layout params are applied at
                // inflation time.
                vi = inflater.inflate(R.layout.album_name_item, null);

                holder = new ViewHolder();
                holder.albumName = (TextView) vi.findViewById(R.id.albumName);
                vi.setTag(holder);

            } else
                holder = (ViewHolder) vi.getTag();

            // An empty name falls back to the album type. If get or getAlbumName throws, the catch
            // only prints the trace, and the row is returned with whatever text a recycled view
            // last held.
            if (albumData.get(position).getAlbumName().length() == 0) {
                holder.albumName.setText(albumData.get(position).getAlbumType());
            } else {
                holder.albumName.setText(albumData.get(position).getAlbumName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return vi;
    }
}
