/*
 * Shows a text-tool panel with three tabs: a horizontal list of font colors, a list of font
 * styles, and a gallery of font families, with only one list visible at a time. The Fragment
 * lifecycle runs onAttach, which stores the context, and then onCreateView, which inflates the
 * layout and wires the views through initView. The host must then call setThemeColorArray to build
 * the backing lists and adapters before it calls setSelectedView or any visibility method, because
 * those read the lists and adapters. Family taps go back to the host activity through
 * IChangeListener and LogFileInterface, which the activity must implement; the color adapter
 * receives the same two objects. In the family list, each row map's "font_colo" entry marks the
 * highlight: "0" for the selected row and "1" for the others.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.PreviewFontColorCustomAdapter;
import com.android.adapter.PreviewFontFamilyCustomAdapter;
import com.android.adapter.PreviewFontStyleCustomAdapter;
import com.android.interFace.IChangeListener;
import com.android.interFace.LogFileInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewTextFragment extends Fragment implements
        View.OnClickListener
{
    private View view;
    private FrameLayout font_color, font_style, font_family;
    private Gallery fontFamilyGallery;
    private PreviewFontColorCustomAdapter customAdapter;
    private PreviewFontStyleCustomAdapter styleCustomAdapter;
    private PreviewFontFamilyCustomAdapter fontFamilyCustomAdapter;
    private List<Map<String, Integer>> fontColorArrayList;
    private List<Map<String, String>> fontStyleArrayList;
    private List<Map<String, String>> fontFamilyArrayList;
    /**
     * Family last passed to setSelectedView; setFamilyVisibilty marks it again whenever the family
     * tab is shown.
     */
    private String fontFamily = "";
    /**
     * Labels for the style list, used in this order to build fontStyleArrayList.
     */
    public String[] previewFontStyle = { "BOLD", "italic", "Underline",
            "Regular" };
    private RecyclerView fontColorGallery;
    private HorizontalListView fontStyleGallery;
    private TextView fontText, colorText;
    private IChangeListener iStyleChnageListener;
    private Utility utility;
    private PreferencesUtil pref;
    private Context mContext;
    private Constant constant;
    private int oldSelectionValueOfFont;
    /**
     * True only when setTransparentBg received true for a PILLOW or MUG preview; it makes black,
     * not white, the fallback color and replaces a white match with black.
     */
    private boolean isTransparent = false;
    private LogFileInterface iLogFileInterface;
    /**
     * View that setHeightAt resizes and refreshList relays out; fontColorClick points it at the
     * color list.
     */
    private RecyclerView listView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        try
        {
            view = inflater.inflate(R.layout.preview_text, container, false);
            // Keeps this instance across configuration changes, so the built lists and flags
            // survive while the view is inflated again.
            setRetainInstance(true);
            initView();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Stores the activity as the context that initView needs for Utility, PreferencesUtil and the
     * layout manager; the lifecycle runs this before onCreateView.
     */
    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        try
        {
            this.mContext = activity;
        }

        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    /**
     * Rebuilds all three lists and creates fresh adapters on every call, then opens the color tab.
     * The color adapter gets the current isTransparent value at construction, so setTransparentBg
     * must run first for it to take effect. The galleries come from initView, so this must follow
     * onCreateView.
     */
    public void setThemeColorArray(final int[] colorThemeValueArray)
    {

        setFontArray(colorThemeValueArray);
        customAdapter = new PreviewFontColorCustomAdapter(fontColorArrayList, iStyleChnageListener, isTransparent,iLogFileInterface);
        fontColorGallery.setAdapter(customAdapter);

        styleCustomAdapter = new PreviewFontStyleCustomAdapter(
                fontStyleArrayList);
        fontStyleGallery.setAdapter(styleCustomAdapter);

        fontFamilyCustomAdapter = new PreviewFontFamilyCustomAdapter(fontFamilyArrayList, R.layout.font_family_row);
        fontFamilyGallery.setAdapter(fontFamilyCustomAdapter);

        fontColorClick();

    }

    /**
     * Creates helpers, finds the views and attaches listeners. If the host activity does not
     * implement both interfaces, the cast throws and the catch skips all remaining setup,
     * including the tab click listeners.
     */
    public void initView()
    {
        try
        {
            constant = new Constant();
            utility = Utility.getInstance(mContext);
            pref = new PreferencesUtil(mContext);
            font_color = (FrameLayout) view.findViewById(R.id.font_color_fream);
            font_style = (FrameLayout) view.findViewById(R.id.font_style_fream);
            font_family = (FrameLayout) view.findViewById(R.id.font_family_fream);
            fontText = (TextView) view.findViewById(R.id.fontText);
            colorText = (TextView) view.findViewById(R.id.colorText);
            iStyleChnageListener = (IChangeListener)getActivity();
            iLogFileInterface=(LogFileInterface)getActivity();

            // horizontal list for font color
            fontColorGallery = (RecyclerView) view.findViewById(R.id.font_color_gallery);

            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            fontColorGallery.setLayoutManager(layoutManager);

            // horizontal list for font style
            fontStyleGallery = (HorizontalListView) view.findViewById(R.id.font_style_gallery);

            // gallery for font family
            fontFamilyGallery = (Gallery) view.findViewById(R.id.font_family_gallery);
            // A tap reads the row's "font_family" name, logs a carousel event, then hands the name
            // to the host.
            fontFamilyGallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
                {
                    final Object listItem = parent.getItemAtPosition(position);
                    if (listItem instanceof HashMap<?, ?>)
                    {
                        final HashMap<String, String> obj = (HashMap<String, String>) listItem;
                        final String fontFamily = obj.get("font_family");
                        iLogFileInterface.onLOgFileEdit("Font_family_carousel", (byte) 19, "");
                        iStyleChnageListener.onFontFamilyChange(fontFamily);
                    }
                }
            });

            // Marks the selected row "0" and every other row "1", then refreshes the adapter. For
            // example, with three rows and position 1 selected, the rows end as "1", "0", "1". The
            // loop first writes "0" to each row and then overwrites it for the rows that are not
            // selected.
            fontFamilyGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
                {
                    final Object listItem = parent.getItemAtPosition(position);
                    if (listItem instanceof HashMap<?, ?>)
                    {
                        final HashMap<String, String> obj1 = (HashMap<String, String>) listItem;
                        obj1.put("font_colo", "0");
                        fontFamilyArrayList.set(position, obj1);
                    }
                    for (int i = 0; i < parent.getCount(); i++)
                    {
                        final Object listItem1 = parent.getItemAtPosition(i);
                        if (listItem1 instanceof HashMap<?, ?>)
                        {

                            final HashMap<String, String> obj = (HashMap<String, String>) listItem1;
                            obj.put("font_colo", "0");

                            if (position != i)
                            {
                                obj.put("font_colo", "1");
                                fontFamilyArrayList.set(i, obj);
                            }

                        }
                    }

                    fontFamilyCustomAdapter.notifyDataSetChanged();

                }

                @Override
                public void onNothingSelected(final AdapterView<?> parent)
                {

                }

            });
            font_color.setOnClickListener(this);
            font_family.setOnClickListener(this);
            font_style.setOnClickListener(this);

            setText();
        }

        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    /**
     * Localizes both tab labels by key, using the language saved in preferences.
     */
    private void setText()
    {
        try
        {
            fontText.setText(utility.getString(Constant.Preview_texttool_fontfamily, pref.getCheckedRadioButtonName(getActivity())));
            colorText.setText(utility.getString(Constant.Preview_texttool_fontcolor, pref.getCheckedRadioButtonName(getActivity())));
        }

        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reapplies the labels so they follow a language change made while the fragment was
        // paused.
        setText();
    }

    /**
     * Selects the color and family given by the host. fontColor must be six lowercase hex digits
     * without alpha, because it is compared against Integer.toHexString of the stored int. For
     * example, a stored 0xFFFF0000 gives "ffff0000", which matches a fontColor of "ff0000". The
     * color and family searches have separate try blocks, so a failure in one does not skip the
     * other.
     */
    public void setSelectedView(final String fontColor, final String fontFamily)
    {
        this.fontFamily = fontFamily;
        Log.i(getClass().getSimpleName(), "fontColor=" + fontColor);
        boolean isSet = false;
        try
        {
            for (int i = 0; i < fontColorArrayList.size(); i++)
            {
                final Object listItem = fontColorArrayList.get(i);
                if (listItem instanceof HashMap<?, ?>)
                {
                    final HashMap<String, Integer> obj = (HashMap<String, Integer>) listItem;
                    final String fontcolor = Integer.toHexString(obj.get("font_color"));

                    if (fontcolor.equals("ff" + fontColor))
                    {
                        isSet = true;
                        customAdapter.setSelected("ff" + fontColor);
                        // On a transparent background a white match is shown as black.
                        if (fontcolor.equals("ffffffff") && isTransparent)
                        {
                            customAdapter.setSelected("ff" + "000000");
                        }

                        else
                        {
                            customAdapter.setSelected("ff" + fontColor);

                        }

                        break;
                    }
                }
            }

            // If no color matched, the fallback is black on a transparent background and white
            // otherwise.
            if (!isSet)
            {
                if (isTransparent)
                {
                    customAdapter.setSelected("ff" + "000000");
                }

                else
                {
                    customAdapter.setSelected("ffffffff");
                }
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();

        }

        // Marks the matching family row "0" and scrolls the gallery to it; other rows are not
        // reset here. A row without "font_family" throws in equals, and the catch ends the search.
        try
        {
            for (int i = 0; i < fontFamilyArrayList.size(); i++)
            {
                final Object listItem = fontFamilyArrayList.get(i);
                if (listItem instanceof HashMap<?, ?>)
                {

                    final HashMap<String, String> obj = (HashMap<String, String>) listItem;

                    if (obj.get("font_family").equals(fontFamily))
                    {
                        obj.put("font_colo", "0");
                        fontFamilyArrayList.set(i, obj);
                        fontFamilyGallery.setSelection(i);
                        fontFamilyCustomAdapter.setSelected(fontFamily);
                        break;
                    }

                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Plays the click animation, then switches tabs according to which frame was tapped.
     */
    @Override
    public void onClick(View v)
    {
        final Animation bounce = AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click);
        v.startAnimation(bounce);

        final int id = v.getId();
        if (id == R.id.font_color_fream)

        {
            fontColorClick();
        }

        else if (id == R.id.font_family_fream)

        {
            fontFamilyClick();
        }

        else if (id == R.id.font_style_fream)

        {
            fontStyleClick();

        }
    }

    /**
     * Builds one color map per int in array order, one family row per file in the "fonts" asset
     * folder, and one style map per label. A file whose name contains "ttf" has ".ttf" removed, so
     * "Roboto.ttf" becomes "Roboto"; any other file, including .otf, adds a row with an empty
     * name. Every new family row starts as "1", meaning not selected. A null array throws after
     * fontColorArrayList is reset to empty, and the other two lists keep their old values.
     */
    public void setFontArray(final int[] colorThemeValueArray)
    {
        try
        {
            // Preview Color ArrayList
            fontColorArrayList = new ArrayList<Map<String, Integer>>();

            for (int i = 0; i < colorThemeValueArray.length; i++)
            {
                final HashMap<String, Integer> map = new HashMap<String, Integer>();
                map.put("font_color", colorThemeValueArray[i]);
                fontColorArrayList.add(map);
            }
            final AssetManager assetManager = getActivity().getAssets();
            String[] files = null;
            files = assetManager.list("fonts");
            fontFamilyArrayList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < files.length; i++)
            {
                final HashMap<String, String> map = new HashMap<String, String>();
                String previewFontFamily = "";
                if (files[i].contains("ttf"))
                {
                    previewFontFamily = previewFontFamily + files[i].replace(".ttf", "");
                }

                else if (files[i].contains("otf"))
                {
                }

                Log.i(getClass().getSimpleName(), "previewFontFamily=" + previewFontFamily);

                map.put("font_family", String.valueOf(previewFontFamily));
                map.put("font_colo", "1");
                fontFamilyArrayList.add(map);
            }

            fontStyleArrayList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < previewFontStyle.length; i++)
            {
                final HashMap<String, String> map = new HashMap<String, String>();
                map.put("font_style", previewFontStyle[i]);
                fontStyleArrayList.add(map);
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    public void setStyleVisibilty(final int visibility)
    {
        try
        {
            // Passes index 1 to the style list on every call, whether it is being shown or hidden.
            fontStyleGallery.setSelection(1);
            fontStyleGallery.setVisibility(visibility);
        }

        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    public void setColorVisibilty(final int visibility)
    {
        try
        {
            // Scrolls to the adapter's selected index first, so the list opens at the current
            // color.
            fontColorGallery.scrollToPosition(customAdapter.getItemSlected());
            fontColorGallery.setVisibility(visibility);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only PILLOW or MUG previews, matched without regard to case, keep the flag; any other
     * product forces it to false. This method has no try block, so a null preview name throws to
     * the caller.
     */
    public void setTransparentBg(final boolean isTransparent)
    {

        String productName = GlobalState.getInstance().getProductListDetailBean().getPreview();
        if (productName.equalsIgnoreCase("PILLOW") || productName.equalsIgnoreCase("MUG"))
        {
            if (isTransparent)
                this.isTransparent = true;
            else
                this.isTransparent = false;
        }

        else
        {
            this.isTransparent = false;
        }
    }

    public void setFamilyVisibilty(final int visibility)
    {
        try
        {
            fontFamilyGallery.setVisibility(visibility);
            if (visibility == View.VISIBLE)
            {
                // Marks the remembered family again each time the tab becomes visible.
                fontFamilyCustomAdapter.setSelected(fontFamily);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Points listView at the color list and fixes its height before it is shown, then highlights
     * this tab and hides the other two. A failure at any step, such as a null listView in
     * setHeightAt, is caught and stops the rest of the switch.
     */
    public void fontColorClick()
    {
        try
        {
            listView=fontColorGallery;
            setHeightAt();
            font_color.setBackgroundResource(R.drawable.font_style_selected);
            font_family.setBackgroundResource(R.drawable.font_style_normal);
            font_style.setBackgroundResource(R.drawable.font_style_normal);
            setFamilyVisibilty(View.GONE);
            setStyleVisibilty(View.GONE);
            setColorVisibilty(View.VISIBLE);
            fontColorGallery.scrollToPosition(customAdapter.getItemSlected());

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void fontFamilyClick()
    {
        try
        {
            font_color.setBackgroundResource(R.drawable.font_style_normal);
            font_family.setBackgroundResource(R.drawable.font_style_selected);
            font_style.setBackgroundResource(R.drawable.font_style_normal);
            setColorVisibilty(View.GONE);
            setStyleVisibilty(View.GONE);
            setFamilyVisibilty(View.VISIBLE);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void fontStyleClick()
    {
        try
        {
            font_color.setBackgroundResource(R.drawable.font_style_normal);
            font_family.setBackgroundResource(R.drawable.font_style_normal);
            font_style.setBackgroundResource(R.drawable.font_style_selected);
            setFamilyVisibilty(View.GONE);
            setColorVisibilty(View.GONE);
            setStyleVisibilty(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Measures listView with UNSPECIFIED width and height specs, which gives its natural size with
     * no constraints, and then fixes the layout height to that measured height.
     */
    public void setHeightAt()
    {
        View view = this.listView;
        int totalHeight = 0;
        final int widthMeasureSpect = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpect, heightMeasureSpec);
        totalHeight = view.getMeasuredHeight();
        final ViewGroup.LayoutParams params = this.listView.getLayoutParams();
        Log.i(getClass().getSimpleName(), "totalHeight=" + totalHeight);
        Log.i(getClass().getSimpleName(), "totalHeight=" +   view.getHeight());

        params.height = totalHeight;
        this.listView.setLayoutParams(params);
    }

    /**
     * Setting the same layout params again makes listView request a new layout pass.
     */
    public void refreshList()
    {
        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        listView.setLayoutParams(params);
    }
}
