/*
 * Adapter that shows one image per URL string in the list, loading each into the row's ImageView
 * through AQuery. Tapping an image turns its background yellow and makes it unclickable until the
 * row is bound again. On that bind the background is reset to transparent and a new listener makes
 * the image clickable again.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.zenbetec.eu.R;

import java.util.List;

/**
 * This is used to populate all images.
 */

public class LazyAdapter extends BaseAdapter {

    //the ArrayList which contains the data
    private List<String> photos;
    //Context on which we are working
    private Context mContext;
    /**
     * The inflater belongs to this adapter and is taken from its own context.
     */
    private LayoutInflater inflater = null;

    private AQuery aQuery;


    public LazyAdapter(Context context, List<String> photos) {
        mContext = context;
        this.photos = photos;
        aQuery = new AQuery(mContext);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    /**
     * Returns the position itself, boxed, rather than the URL at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        //we just create the layout for one block and fill it
        final ViewHolder holder;
        // Rows are inflated without a parent view and reuse a ViewHolder kept in the tag.
        if (vi == null) {
            vi = inflater.inflate(R.layout.row, null);
            holder = new ViewHolder();
            holder.image = (ImageView) vi.findViewById(R.id.imageIcon);
            vi.setTag(holder);

        } else
            holder = (ViewHolder) vi.getTag();


        String s = photos.get(position);


        if (holder.image != null) {
            // The two true flags ask AQuery to cache the image both in memory and on file.
            aQuery.id(holder.image).image(photos.get(position), true,true);
        }



        // A recycled view may still carry the yellow highlight and the disabled state from an
        // earlier click. Resetting the background and setting a new listener, which makes the view
        // clickable again, clears both for the new position.
        holder.image.setBackgroundColor(Color.TRANSPARENT);
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    view.setBackgroundColor(Color.YELLOW);

                    view.setClickable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return vi;
    }

    public class ViewHolder {
        private ImageView image;
    }
}
