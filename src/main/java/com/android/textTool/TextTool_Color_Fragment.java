/*
 * A fragment that shows a grid of color boxes from a list set through setFontColorArrayList. The
 * list must be set before the view is created; if it is null, setHeight throws and onCreateView
 * catches the exception. setHeight sizes the grid to 49% of the screen height and sizes each box
 * from a row count. A tap highlights the box and sends its RRGGBB hex to the host activity through
 * onTextColorChange.
 */
package com.android.textTool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenbetec.eu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextTool_Color_Fragment extends Fragment {

    private GridView fontColorGridView;
    /**
     * When true, taps on opaque white ("ffffffff") are ignored.
     */
    private boolean isTransparent = false;
    private View view;
    private List<Map<String, Integer>> fontColorArrayList;
    private TextTool_ColorAdapter customAdapter;
    private TextToolOptInterface toolOptInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.texttool_color, container, false);
            setRetainInstance(true);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;

    }

    public void initView() {

        toolOptInterface = (TextToolOptInterface) getActivity();
        fontColorGridView = (GridView) view.findViewById(R.id.text_colorgridview);

        customAdapter = new TextTool_ColorAdapter(getActivity(),
                getFontColorArrayList());

        fontColorGridView.setAdapter(customAdapter);
        setHeight();
        fontColorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int position, long l) {

                Object object = adapterView.getItemAtPosition(position);
                // Only HashMap items are handled; other Map implementations are skipped.
                if (object instanceof HashMap) {
                    final HashMap<String, Integer> bean = (HashMap<String, Integer>) object;
                    final String hex = Integer.toHexString(bean.get("font_color"));

                    if (!isTransparent
                            || (isTransparent && !hex.equals("ffffffff"))) {
                        // The highlight update is posted through runOnUiThread before the color is
                        // reported.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customAdapter.setSelected(hex);

                            }
                        });

                        // drop the alpha byte, keep RRGGBB
                        String color = String.valueOf(hex).replace("#", "");
                        // For example, "ff3366cc" becomes "3366cc".
                        String addcolorCodes = color.substring(2);
                        toolOptInterface.onTextColorChange(addcolorCodes);

                    }
                }
            }
        });
    }

    public List<Map<String, Integer>> getFontColorArrayList() {
        return fontColorArrayList;
    }

    public void setFontColorArrayList(List<Map<String, Integer>> fontColorArrayList) {
        this.fontColorArrayList = fontColorArrayList;
    }

    public void setHeight() {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float height = metrics.heightPixels;
        float width = metrics.widthPixels;

        float gridVheight;
        int deviderBase = 5;
        // Rows are rounded up, so 20 colors give r = 4 and 22 colors give 5;
        // from one to five colors, r is 1.
        int r = (int) Math.ceil(getFontColorArrayList().size() / (double) deviderBase);

        // The row margin is subtracted (r - 2) times. For example, r = 4 removes two margins, and
        // r = 1 gives a negative count, which adds one margin back.
        float dimHeight = getResources().getDimension(
                R.dimen.gridview_row_margin)
                * (r - 2);
        float dimWidth = (getResources().getDimension(R.dimen.gridview_row_margin) * 3);

        float boxHeight;
        float boxWidth;

        gridVheight = (height * 49) / 100;
        // Both box sides are divided by r. For example, a 1920 by 1080 screen with 20 colors gives
        // r = 4, a box height of 940.8 / 4 = 235.2 and a box width of 1080 / 4 = 270, before the
        // margins are subtracted.
        boxHeight = (gridVheight) / r;
        boxWidth = width / r;

        fontColorGridView.getLayoutParams().height = (int) gridVheight;
        fontColorGridView.getLayoutParams().width = (int) width;


        // The adapter is created in initView before this call, so the sizes are applied to an
        // existing adapter.
        customAdapter.setHeightWidthOfDevice(boxHeight - dimHeight, boxWidth
                - dimWidth);
    }
}
