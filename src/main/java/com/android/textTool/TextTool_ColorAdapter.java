/*
 * A grid adapter that draws one colored box per list entry, using the map's "font_color" integer
 * as the background color. The box size comes from setHeightWidthOfDevice. setSelected stores a
 * hex string and redraws, and getView marks the box whose Integer.toHexString value equals that
 * string.
 */
package com.android.textTool;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbetec.eu.R;

import java.util.List;
import java.util.Map;

public class TextTool_ColorAdapter extends BaseAdapter {
    private Activity activity;
    private List<Map<String, Integer>> fontColorArrayList;
    /**
     * An empty string means no box is selected. Otherwise this holds lowercase hex in
     * Integer.toHexString form.
     */
    private String mStr = "";
    /**
     * Width and height stay 0 until setHeightWidthOfDevice is called.
     */
    private int width;
    private int h;
    private int height;

    private Context mContext;

    /**
     * The context is cast to Activity, so passing any other context throws ClassCastException.
     */
    public TextTool_ColorAdapter(Context mContext,
                                 List<Map<String, Integer>> newFontColorArrayList) {
        this.fontColorArrayList = newFontColorArrayList;
        this.activity = (Activity) mContext;
    }

    /**
     * The sizes are truncated to whole pixels.
     */
    public void setHeightWidthOfDevice(float boxHeight, float boxWidth) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.height = (int) boxHeight;
            this.width = (int) boxWidth;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return fontColorArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return fontColorArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    public void setSelected(String str) {
        mStr = str;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        LayoutInflater layoutInflater =
                LayoutInflater.from(viewgroup.getContext());
        // A new box layout is inflated for every position, regardless of the view passed in.
        view = layoutInflater.inflate(R.layout.text_tool_color_box, null);

        ImageView imageView =
                (ImageView) view.findViewById(R.id.font_color_box_img);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        imageView.setPadding(0, 0, 0, 0);
        Map<String, Integer> list = fontColorArrayList.get(i);
        imageView.setBackgroundColor(list.get("font_color").intValue());
        // For example, opaque red 0xFFFF0000 gives "ffff0000". The selection string must use this
        // same form to match.
        String str = Integer.toHexString(list.get("font_color"));
        RelativeLayout rellayout = (RelativeLayout) view.findViewById(R.id.bg_layout);
        if (!mStr.equals("") && str.equals(mStr)) {
            rellayout.setSelected(true);
        } else {
            rellayout.setSelected(false);
        }
        return view;
    }
}
