/*
 * Shows photo-print product types in a grid or gallery, marking selected items and each type's
 * count in an orange circle. The owner passes the mode at construction and reports orientation
 * through OnOrientationChanged; getView uses both to choose the row layout and to set the row's
 * margin and width. Until OnOrientationChanged runs, the orientation field is 0, which matches
 * neither landscape nor portrait, so only grid rows can be inflated and no margin or width is set.
 * Names come from Utility.getString with the saved language code.
 */
package com.android.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.PhotoPrintPojo;
import com.zenbetec.eu.R;

import java.util.List;

public class Pu_ProductAdapter extends BaseAdapter {

    private List<PhotoPrintPojo> porductArrayList;
    private Utility utility;
    private Context context;
    private Constant constant;
    private PreferencesUtil pref;
    private boolean isClickTypa = false;
    /**
     * Compared with constant.GRID_MODE and constant.GALLERY_MODE to pick which row layout to
     * inflate.
     */
    private byte currentMode = 0;
    private DisplayMetrics displayMetrics;
    private int width;
    private float Itemwidth;
    private int padding;
    /**
     * Starts at 0 and is set only by OnOrientationChanged.
     */
    private int orientatoin;

    public Pu_ProductAdapter(List<PhotoPrintPojo> porductArrayList, Context context, byte currentMode) {

        try {
            this.porductArrayList = porductArrayList;
            this.context = context;
            utility = Utility.getInstance(this.context);
            constant = new Constant();
            pref = new PreferencesUtil(context);
            this.currentMode = currentMode;
            displayMetrics = this.context.getResources().getDisplayMetrics();
            this.width = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the screen width from current resources so the landscape item width in getView
     * follows the rotated screen.
     */
    public void OnOrientationChanged(int orientatoin) {
        this.orientatoin = orientatoin;
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.padding = displayMetrics.widthPixels / 6;
        this.width = displayMetrics.widthPixels;
}

    @Override
    public int getCount() {
        return porductArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return porductArrayList.get(position);


    }

    @Override
    public long getItemId(int position) {

        // Every item reports id 0.
        return 0;
    }

    public class ViewHolder {

        private ImageView image;
        private TextView pu_product_name, pt_selected_check, pt_oragne_middle_cricel, pt_oragne_dark_cricel;
        private LinearLayout pt_type_rc;
        private RelativeLayout pt_type_cell, mail_rl, pu_product_mainrl;


    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View view = convertView;
        ViewHolder holder = null;

        if (view == null) {

            // Grid mode and landscape use the same row layout; only gallery mode outside landscape
            // uses the vertical one. One branch must match, or view stays null before the lookups
            // below. The layout is chosen only when a row is inflated, so a recycled row keeps its
            // layout after rotation.
            if (currentMode == constant.GRID_MODE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pu_product_row, null);

            } else if (currentMode == constant.GALLERY_MODE && orientatoin != Configuration.ORIENTATION_LANDSCAPE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pu_product_row_vertical, null);

            } else if ((orientatoin == Configuration.ORIENTATION_LANDSCAPE)) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pu_product_row, null);

            }


            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.img);
            holder.pu_product_name = (TextView) view.findViewById(R.id.pu_product_name);
            holder.pt_selected_check = (TextView) view.findViewById(R.id.pt_selected_check);
            holder.pt_oragne_middle_cricel = (TextView) view.findViewById(R.id.pt_oragne_middle_cricel);
            holder.pt_oragne_dark_cricel = (TextView) view.findViewById(R.id.pt_oragne_dark_cricel);
            holder.pt_type_cell = (RelativeLayout) view.findViewById(R.id.pt_type_cell);
            holder.mail_rl = (RelativeLayout) view.findViewById(R.id.mainrl);
            holder.pu_product_mainrl = (RelativeLayout) view.findViewById(R.id.pu_product_mainrl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Landscape sets a top margin from dimen pu_product_padding_l and a fixed width; portrait
        // only sets its margin and leaves the width as wrap_content. An undefined orientation
        // leaves the params as they were.
        if (orientatoin == Configuration.ORIENTATION_LANDSCAPE) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.pu_product_padding_l);
            holder.pu_product_mainrl.setLayoutParams(layoutParams);


            // With a 1920 px landscape width this gives 1920 / 3.4 ≈ 564.7, cast to 564 px below.
            Itemwidth = calculateditemsize(width);

            holder.pu_product_mainrl.getLayoutParams().width = (int) this.Itemwidth;

        } else if (orientatoin == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.pu_product_padding);
            holder.pu_product_mainrl.setLayoutParams(layoutParams);

        }

        final PhotoPrintPojo photoPrintPojo = porductArrayList.get(position);
        holder.image.setImageResource(photoPrintPojo.getImageId());


        // Looks up the product name for this type id in the language saved in preferences.
        String str = utility.getString(photoPrintPojo.getProductTypeId(),pref.getCheckedRadioButtonName(context));
        holder.pu_product_name.setText(str);


        // A selected item shows the check, the bordered box and the dark circle. An unselected one
        // shows a transparent cell and the middle circle. Each branch hides the other branch's
        // circle.
        if (photoPrintPojo.isSelected()) {
            holder.pt_selected_check.setVisibility(View.VISIBLE);
            holder.pt_type_cell.setBackgroundResource(R.drawable.pu_yellow_box_bule_border);
            holder.pt_oragne_middle_cricel.setVisibility(View.INVISIBLE);
            if (photoPrintPojo.getTotalCount_type() > 0) {



                holder.pt_oragne_dark_cricel.setVisibility(View.VISIBLE);

                // Shrink the text as the count gets longer
                int number = String.valueOf(photoPrintPojo.getTotalCount_type()).length();

                if (number == 7) {
                    holder.pt_oragne_dark_cricel.setTextSize(6);

                } else if (number == 6) {
                    holder.pt_oragne_dark_cricel.setTextSize(7);

                } else if (number == 5) {
                    holder.pt_oragne_dark_cricel.setTextSize(8);

                } else if (number == 4) {
                    holder.pt_oragne_dark_cricel.setTextSize(10);

                } else {
                    holder.pt_oragne_dark_cricel.setTextSize(12);

                }
                holder.pt_oragne_dark_cricel.setText(String.valueOf(photoPrintPojo.getTotalCount_type()));

            } else {
                holder.pt_oragne_dark_cricel.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.pt_selected_check.setVisibility(View.INVISIBLE);
            holder.pt_type_cell.setBackgroundColor(Color.TRANSPARENT);
            holder.pt_oragne_dark_cricel.setVisibility(View.INVISIBLE);
            if (photoPrintPojo.getTotalCount_type() > 0) {
                holder.pt_oragne_middle_cricel.setVisibility(View.VISIBLE);

                // Uses the same digit-count-to-size table as the selected branch.
                int number = String.valueOf(photoPrintPojo.getTotalCount_type()).length();

                if (number == 7) {
                    holder.pt_oragne_middle_cricel.setTextSize(6);

                } else if (number == 6) {
                    holder.pt_oragne_middle_cricel.setTextSize(7);

                } else if (number == 5) {
                    holder.pt_oragne_middle_cricel.setTextSize(8);

                } else if (number == 4) {
                    holder.pt_oragne_middle_cricel.setTextSize(10);

                } else {
                    holder.pt_oragne_middle_cricel.setTextSize(12);

                }
                holder.pt_oragne_middle_cricel.setText(String.valueOf(photoPrintPojo.getTotalCount_type()));
            } else {
                holder.pt_oragne_middle_cricel.setVisibility(View.INVISIBLE);
            }

        }


        return view;
    }

    /**
     * Landscape divides the width by 3.4, anything else by 1.5: a 1080 px width gives 720 outside
     * landscape.
     */
    private float calculateditemsize(int width) {

        float finalsize;

        if (orientatoin == Configuration.ORIENTATION_LANDSCAPE) {
            finalsize = (float) width / 3.4f;
        } else {
            finalsize = (float) width / 1.5f;
        }

        return finalsize;
    }

}
