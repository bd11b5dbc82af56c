/*
 * Binds font color swatches to a RecyclerView. Each map holds an ARGB int under "font_color", and
 * the swatch whose hex string equals mStr is shown as selected. Tapping a swatch stores its hex as
 * the new selection, records its position, logs the action and passes a six-digit RGB string to
 * the IChangeListener. When isTransparent is set, tapping white selects and reports black instead.
 */
package com.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.interFace.IChangeListener;
import com.android.interFace.LogFileInterface;
import com.zenbetec.eu.R;

import java.util.List;
import java.util.Map;

public class PreviewFontColorCustomAdapter extends RecyclerView.Adapter<PreviewFontColorCustomAdapter.FontColorHolder> {

    private String mStr = "";
    /**
     * Position of the swatch last found to match mStr, either while binding or on click.
     */
    private int itemSlected = 0;
    private boolean isTransparent = false;
    private IChangeListener iStyleChnageListener;
    private List<Map<String, Integer>> fontColorArrayList;
    private LogFileInterface iLogFileInterface;

    public PreviewFontColorCustomAdapter(List<Map<String, Integer>> itemList,
                                         IChangeListener pStyleChnageListener, boolean isTransparent, LogFileInterface iLogFileInterface) {
        fontColorArrayList = itemList;
        this.iStyleChnageListener = pStyleChnageListener;
        this.isTransparent = isTransparent;
        this.iLogFileInterface = iLogFileInterface;
    }


    public int getItemSlected() {
        return itemSlected;
    }

    public void setItemSlected(int itemSlected) {
        this.itemSlected = itemSlected;
    }

    public void setSelected(String mStr) {
        this.mStr = mStr;
        notifyDataSetChanged();
    }

    @Override
    public FontColorHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View grid;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        grid = inflater.inflate(R.layout.font_color_box, viewGroup, false);
        return new FontColorHolder(grid);
    }

    @Override
    public void onBindViewHolder(FontColorHolder holder, final int position) {

        Map<String, Integer> map = fontColorArrayList.get(position);

        holder.fontColorImageView.setBackgroundColor(map.get("font_color"));
        String colorhex = Integer.toHexString(map.get("font_color"));
        // Holders are recycled, so every bind sets the selected state, clearing it on rows that
        // don't match.
        if (!mStr.equals("") && colorhex.equals(mStr)) {
            holder.layout.setSelected(true);
            setItemSlected(position);
        }else {
            holder.layout.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Integer> map = fontColorArrayList.get(position);
                String color = Integer.toHexString(map.get("font_color"));
                // In transparent mode, white "ffffffff" is replaced by opaque black "ff000000"
                // before it is stored and reported.
                if (isTransparent && color.equals("ffffffff")) {
                    color = "ff000000";
                }
                // Stores the lowercase hex without '#', the same form the bind step compares
                // against, so the tapped swatch is highlighted on redraw.
                setSelected(color);
                notifyDataSetChanged();
                setItemSlected(position);
                // substring(2) drops the alpha byte, turning "ff336699" into "336699". The "#"
                // replace has nothing to strip in toHexString output.
                String rgb = String.valueOf(color).replace("#", "").substring(2);
                iLogFileInterface.onLOgFileEdit("Font_COLOR_carousel", (byte) 20, "");
                iStyleChnageListener.onFontColorChange(rgb);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontColorArrayList.size();
    }

    /**
     * View holder class
     */
    public class FontColorHolder extends RecyclerView.ViewHolder {

        public ImageView fontColorImageView;
        public LinearLayout layout;

        public FontColorHolder(View view) {
            super(view);
            fontColorImageView = view.findViewById(R.id.font_color_box);
            layout = view.findViewById(R.id.bg_layout);
        }
    }
}
