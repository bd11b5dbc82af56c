/*
 * Feeds a spinner of sub-categories from a list of ProductLangUpdateBean.SubCategory beans. The
 * closed view, built by getCustomView, shows only the label. The drop-down rows, built in
 * getDropDownView with a ViewHolder cached in the row tag, add a selection background, an HTML
 * description and a bundled drawable chosen by category code through AQuery. Setup and row
 * building catch and print exceptions, so a failure yields a partly filled or null row instead of
 * a crash.
 */
package com.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ProductLangUpdateBean;
import com.androidquery.AQuery;
import com.zenbetec.eu.R;

import java.util.List;

public class SubCategoryAdapter extends ArrayAdapter<ProductLangUpdateBean.SubCategory> {

    private Context mContext;
    private List<ProductLangUpdateBean.SubCategory> subCategoryList;
    private LayoutInflater inflater;
    private Utility utility;
    private AQuery aQuery;
    private Constant constant;

    /**
     * objects is kept and backs getCount and getItem directly. The inflater and AQuery are created
     * once here, and if setup throws, the remaining fields stay null.
     */
    public SubCategoryAdapter(Context context, int resourceId,
                              List<ProductLangUpdateBean.SubCategory> objects) {
        super(context, resourceId, objects);
        try {
            mContext = context;
            subCategoryList = objects;
            utility = Utility.getInstance(context);
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            aQuery = new AQuery(mContext);
            constant=new Constant();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return subCategoryList.size();
    }

    @Override
    public ProductLangUpdateBean.SubCategory getItem(int position) {
        return subCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(final int position, View convertView,
                                ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;
        try {
            // Inflates and tags a holder only for a new row; a recycled row reuses its tag, so
            // every field below is rewritten on each call.
            if (rowView==null) {
                rowView = inflater.inflate(R.layout.subcategory_dropdown,
                                null);
                holder = new ViewHolder();
                holder.subCategoryName = (TextView) rowView
                                .findViewById(R.id.subCategoryName);
                holder.subCategoryDesc = (TextView) rowView
                                .findViewById(R.id.subCategoryDescription);
                holder.subcatImage = (ImageView) rowView
                                .findViewById(R.id.subCategoryImage);
                holder.mainLayout = (RelativeLayout) rowView
                                .findViewById(R.id.mainLayoutSubCat);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // Both branches set a color, so a recycled row never keeps the previous item's
            // background: light gray when selected, white otherwise.
            if (subCategoryList.get(position).getIsSelected()) {
                holder.mainLayout.setBackgroundColor(mContext
                                .getResources().getColor(R.color.arrange_light_gray));
            } else {
                holder.mainLayout.setBackgroundColor(mContext
                                .getResources().getColor(R.color.white));
            }
            holder.subCategoryName.setText(subCategoryList.get(position).getLabelText());
            // In HTML the "\n" is ordinary whitespace, so the two descriptions are separated only
            // by spaces unless their own markup breaks the line.
            holder.subCategoryDesc.setText(Html.fromHtml(subCategoryList.get(position).getDescription1()+" \n "+subCategoryList.get(position).getDescription2()));
            // The drawable is found by the lowercased category code, so a code "AB12" looks up
            // drawable ab12.
            String resId = subCategoryList.get(position).getCategoryCode().toLowerCase();
            aQuery.id(holder.subcatImage).image(mContext.getResources().getIdentifier(resId, "drawable", mContext.getPackageName()));
            // When offline, the row returns here with only the bundled drawable.
            if(!utility.isOnline(mContext)) {
                return rowView;
            }

            try {
                if(Constant.KEY_THEME_TYPE==Constant.THEME_PINK) {
                    String url = "http://dev.photobook.example/images/mobile/" + Constant.OEM + "/" + subCategoryList.get(position).getCode() + ".jpg";
                } else if(Constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
                    String url = "http://dev.photobook.example/images/mobile/" + Constant.OEM + "/" + subCategoryList.get(position).getCode() + ".jpg";
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    /**
     * Holds the four views of a drop-down row; an instance is stored in the row's tag.
     */
    public class ViewHolder {
        private TextView subCategoryName;
        private TextView subCategoryDesc;
        private RelativeLayout mainLayout;
        private ImageView subcatImage;
    }

    /**
     * Builds the closed-spinner row from sub_category_list_item; the name is written when a new
     * row is inflated here.
     */
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            try {
                row = inflater.inflate(R.layout.sub_category_list_item, null);

                TextView subCategoryName = (TextView) row
                        .findViewById(R.id.subCategoryName);

                subCategoryName.setText(subCategoryList.get(position).getLabelText());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return row;
    }

}
