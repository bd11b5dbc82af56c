/*
 * Feeds a list or grid of product-size tiles, one ProductSize per row, inflating
 * pu_product_size_row and recycling each row through a ViewHolder kept in the view's tag. getView
 * sizes the title tile from the screen width and the orientation code. It then paints the tile as
 * selected or unselected with a count badge, picks the title in the language saved in preferences,
 * and sends taps to whichever of the fragment or activity was supplied. After a rotation the owner
 * calls isLandscapeMode to refresh orientation and width, then customNotifyDataSetChanged so the
 * rows redraw with the new values.
 */
package com.android.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.beans.ProductSize;
import com.zenbetec.eu.PhotoPrintImageEditActivity;
import com.zenbetec.eu.PhotoPrintProductFragment;
import com.zenbetec.eu.R;

import java.util.List;

public class Pu_ProductSizeAdatper extends BaseAdapter {
    private List<ProductSize> productSizeList;
    private Context context;
    private int tapWidth = 2;
    private PreferencesUtil pref;
    private Constant constant;
    /**
     * Compared with Constant.GALLERY_MODE in getView to decide whether a landscape title first
     * takes the full screen width.
     */
    private int currentMode;
    /**
     * Width of the most recent calculateditemsize result, shared by all rows and overwritten on
     * each bind.
     */
    private float Itemwidth;
    private PhotoPrintProductFragment mPhotoPrintProductFragment;
    private PhotoPrintImageEditActivity mPhotoPrintImageEditActivity;
    private DisplayMetrics displayMetrics;
    /**
     * Codes 1 and 2, the values Android's Configuration uses for portrait and landscape, choose
     * padding, margins and the width divisor.
     */
    private int orientation;
    private int buttonsize;
    /**
     * Screen width in pixels, read at construction and again in isLandscapeMode; every tile width
     * is derived from it.
     */
    private int width;

    public Pu_ProductSizeAdatper(List<ProductSize> listmodal, Context context, byte currentMode, PhotoPrintProductFragment mPhotoPrintProductFragment, PhotoPrintImageEditActivity mPhotoPrintImageEditActivity, int orientation) {

        // Any exception here is only printed, so fields after the failing step stay null or zero,
        // and a later getView then fails inside its own catch.
        try {
            this.orientation = orientation;
            this.productSizeList = listmodal;
            this.context = context;

            pref = new PreferencesUtil(context);
            constant = new Constant();
            this.currentMode = currentMode;
            this.mPhotoPrintProductFragment = mPhotoPrintProductFragment;
            this.mPhotoPrintImageEditActivity = mPhotoPrintImageEditActivity;

            displayMetrics = this.context.getResources().getDisplayMetrics();
            width = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rereads the current display width from resources instead of taking the width argument, so a
     * rotation is picked up; buttonsize is truncated to int.
     */
    public void isLandscapeMode(int orientation, int width, float buttonsize) {
        this.orientation = orientation;

        displayMetrics = this.context.getResources().getDisplayMetrics();
        this.width = displayMetrics.widthPixels;
        this.currentMode = width;
        this.buttonsize = (int) buttonsize;

    }

    /**
     * Reports both a content change and an invalidated data set, so attached views drop their rows
     * and rebuild them from getView.
     */
    public void customNotifyDataSetChanged() {
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return productSizeList.size();
    }

    @Override
    public Object getItem(int position) {
        return productSizeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            // A recycled view already carries its ViewHolder in the tag, so the findViewById
            // lookups run once per inflated row.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pu_product_size_row, null);
                holder = new ViewHolder();
                holder.pu_product_size_name = (TextView) view.findViewById(R.id.productSizeName);
                holder.selected_check_mark = (TextView) view.findViewById(R.id.selected_check_mark);
                holder.pt_oragne_middle_cricel = (TextView) view.findViewById(R.id.pt_oragne_middle_cricel);
                holder.pt_oragne_dark_cricel = (TextView) view.findViewById(R.id.pt_oragne_dark_cricel);
                holder.productSizeLayout = (RelativeLayout) view.findViewById(R.id.productSizeLayout);
                view.setTag(holder);
            }
            ProductSize productSize = (ProductSize) productSizeList.get(position);
            // A positive tab width fixes the title width, and measure(0, 0) uses unspecified
            // specs, so the height is pinned to the text's natural height.
            if (productSize.getTabWidth() > 0) {
                holder.pu_product_size_name.measure(0, 0);
                int height = holder.pu_product_size_name.getMeasuredHeight();
                holder.pu_product_size_name.getLayoutParams().height = height;
                holder.pu_product_size_name.getLayoutParams().width = productSize.getTabWidth();
            }
            if (orientation == 2 && currentMode == Constant.GALLERY_MODE) {
                holder.pu_product_size_name.getLayoutParams().width = width;
            }

            // Each orientation branch installs fresh MATCH_PARENT by WRAP_CONTENT params with its
            // own padding and top margin, which replaces any width set above; only a one-item list
            // keeps MATCH_PARENT, because the next step sets a width for every other size.
            if (orientation == 1) {

                holder.pu_product_size_name.setPadding((int) context.getResources().getDimension(R.dimen.pu_padding), (int) context.getResources().getDimension(R.dimen.pu_padding), (int) context.getResources().getDimension(R.dimen.pu_padding), (int) context.getResources().getDimension(R.dimen.pu_padding));
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.WRAP_CONTENT);
                parms.topMargin = (int) context.getResources().getDimension(R.dimen.pu_top_margin);
                holder.pu_product_size_name.setLayoutParams(parms);
                tapWidth = 2;
            } else if (orientation == 2) {

                holder.pu_product_size_name.setPadding((int) context.getResources().getDimension(R.dimen.pu_padding_l), (int) context.getResources().getDimension(R.dimen.pu_padding_l), (int) context.getResources().getDimension(R.dimen.pu_padding_l), (int) context.getResources().getDimension(R.dimen.pu_padding_l));
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.WRAP_CONTENT);
                parms.topMargin = (int) context.getResources().getDimension(R.dimen.pu_top_margin_l);
                holder.pu_product_size_name.setLayoutParams(parms);
                tapWidth = 3;
            }
            if (productSizeList.size() != 1) {
                // Example: 1080 px wide with code 1 gives 1080 / 2.35 ≈ 459.6, cast to 459 px.
                Itemwidth = calculateditemsize(width, buttonsize);

                holder.pu_product_size_name.getLayoutParams().width = (int) Itemwidth;

            }
            // Selected rows show the check mark and dark badge on the yellow box, unselected rows
            // the middle badge on the white box; each branch hides the other badge, so a recycled
            // row never shows both.
            if (productSize.isSelected()) {
                holder.selected_check_mark.setVisibility(View.VISIBLE);
                holder.pt_oragne_middle_cricel.setVisibility(View.INVISIBLE);
                holder.pu_product_size_name.setBackgroundResource(R.drawable.pu_yellow_box_bg);

                if (productSize.getTotalCount() > 0) {
                    holder.pt_oragne_dark_cricel.setVisibility(View.VISIBLE);

                    // Shrink the badge text as the count gets longer
                    int totalCount22 = String.valueOf(productSize.getTotalCount()).length();
                    // Digit counts map 7 to 6, 6 to 7, 5 to 8 and 4 to 10 sp; any other length, 1
                    // to 3 or 8 and more digits, gets 12. Example: 12345 has 5 digits, so size 8.
                    if (totalCount22 == 7) {
                        holder.pt_oragne_dark_cricel.setTextSize(6);
                    } else if (totalCount22 == 6) {
                        holder.pt_oragne_dark_cricel.setTextSize(7);
                    } else if (totalCount22 == 5) {
                        holder.pt_oragne_dark_cricel.setTextSize(8);
                    } else if (totalCount22 == 4) {
                        holder.pt_oragne_dark_cricel.setTextSize(10);
                    } else {
                        holder.pt_oragne_dark_cricel.setTextSize(12);
                    }
                    holder.pt_oragne_dark_cricel.setText(String.valueOf(productSize.getTotalCount()));
                } else {
                    holder.pt_oragne_dark_cricel.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.selected_check_mark.setVisibility(View.INVISIBLE);
                holder.pt_oragne_dark_cricel.setVisibility(View.INVISIBLE);
                holder.pu_product_size_name.setBackgroundResource(R.drawable.pu_white_box_bg);
                if (productSize.getTotalCount() > 0) {
                    holder.pt_oragne_middle_cricel.setVisibility(View.VISIBLE);

                    // Same digit-count to text-size mapping as the selected branch, applied to the
                    // middle badge.
                    int totalCount11 = String.valueOf(productSize.getTotalCount()).length();
                    if (totalCount11 == 7) {
                        holder.pt_oragne_middle_cricel.setTextSize(6);
                    } else if (totalCount11 == 6) {
                        holder.pt_oragne_middle_cricel.setTextSize(7);
                    } else if (totalCount11 == 5) {
                        holder.pt_oragne_middle_cricel.setTextSize(8);
                    } else if (totalCount11 == 4) {
                        holder.pt_oragne_middle_cricel.setTextSize(10);
                    } else {
                        holder.pt_oragne_middle_cricel.setTextSize(12);
                    }
                    holder.pt_oragne_middle_cricel.setText(String.valueOf(productSize.getTotalCount()));
                } else {
                    holder.pt_oragne_middle_cricel.setVisibility(View.INVISIBLE);
                }
            }
            // The saved language code is matched case-insensitively against four constants; if
            // none matches, no text is set, so a recycled row keeps the title it showed before.
            if (pref.getCheckedRadioButtonName(context).equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
                holder.pu_product_size_name.setText(productSizeList.get(position).getFieldTitle_EN());
            } else if (pref.getCheckedRadioButtonName(context).equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
                holder.pu_product_size_name.setText(productSizeList.get(position).getFieldTitle_DE());
            } else if (pref.getCheckedRadioButtonName(context).equalsIgnoreCase(constant.LANGUAGE_CODE_JAPENESE)) {
                holder.pu_product_size_name.setText(productSizeList.get(position).getFieldTitle_JA());
            } else if (pref.getCheckedRadioButtonName(context).equalsIgnoreCase(constant.LANGUAGE_CODE_CHINESE)) {
                holder.pu_product_size_name.setText(productSizeList.get(position).getFieldTitle_ZH_TW());
            }

            // Reattached on every bind so the listener captures this row's position; the fragment
            // wins when both targets are set, and with neither set the tap does nothing.
            holder.productSizeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPhotoPrintProductFragment != null) {
                        mPhotoPrintProductFragment.customOnItemClickListener(position);
                    } else if (mPhotoPrintImageEditActivity != null) {
                        mPhotoPrintImageEditActivity.customOnItemClickListener(position);
                    }
                }
            });
        } catch (Exception e) {
            // Binding errors are printed, and the partly bound view is still returned; it is null
            // only if inflation itself threw.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Code 2 divides the width by 4.70 and any other code by 2.35, so at equal width a landscape
     * tile is half a portrait one; for example 1920 / 4.70 ≈ 408.5, cast to 408 in getView.
     */
    private float calculateditemsize(int width, int buttonsize) {

        if (orientation == 2) {
            return width / 4.70f;

        } else {
            return width / 2.35f;
        }
    }

    /**
     * Caches the row's child views, found once at inflation and reused on every later bind.
     */
    public class ViewHolder {
        private TextView pu_product_size_name, selected_check_mark, pt_oragne_dark_cricel, pt_oragne_middle_cricel;
        private RelativeLayout productSizeLayout;
        private LinearLayout pt_type_rc;


    }
}
