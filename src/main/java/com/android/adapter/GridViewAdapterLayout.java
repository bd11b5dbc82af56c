/*
 * Grid adapter that shows layout styles. Each row gets the style's name as its header, plus a
 * description and a drawable chosen by whether that name equals "modern", ignoring case; every
 * other name gets the funny description and drawable. Rows are inflated once and then reused
 * through a ViewHolder stored in the view's tag.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.PhotoPropertiesBean;
import com.zenbetec.eu.R;

import java.util.List;

/**
 * Use to show list of layout
 */
public class GridViewAdapterLayout extends ArrayAdapter<PhotoPropertiesBean.LayoutStyleBean> {

    private Context context;
    private int layoutResourceId;
    private List<PhotoPropertiesBean.LayoutStyleBean> data = null;
    private com.android.Util.Utility utility;
    private PreferencesUtil pref;
    private Constant constant;

    /**
     * The context must be an Activity, because getView casts it to get the layout inflater. The
     * same list is handed to ArrayAdapter and kept in data, so getCount and getView read the list
     * that the superclass holds.
     */
    public GridViewAdapterLayout(Context context, int layoutResourceId, List<PhotoPropertiesBean.LayoutStyleBean> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        utility = Utility.getInstance(context);
        pref = new PreferencesUtil(context);
        constant = new Constant();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its three views are looked up once and cached in the tag. Recycled rows skip the
        // findViewById calls.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.layoutStyleName = (TextView) convertView.findViewById(R.id.textName);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.textHeaderName = (TextView) convertView.findViewById(R.id.textHeaderName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textHeaderName.setText(data.get(position).getLayoutStylename());
        // Both descriptions are built by utility.getString from a Constant key and the name
        // returned by pref.getCheckedRadioButtonName. That name is read again on every bind, so a
        // changed preference shows up as soon as a row is redrawn.
        if (data.get(position).getLayoutStylename().equalsIgnoreCase("modern")) {
            holder.layoutStyleName.setText(utility.getString(Constant.Select_style_stylemoderndesc, pref.getCheckedRadioButtonName(context)));
            holder.image.setImageResource(R.drawable.modern);
        } else {
            holder.layoutStyleName.setText(utility.getString(Constant.Select_style_stylefunnydesc, pref.getCheckedRadioButtonName(context)));

            holder.image.setImageResource(R.drawable.funny);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView textHeaderName;
        TextView layoutStyleName;
    }
}
