/*
 * Grid adapter that shows themes as square tiles whose cover images are decoded from the app's
 * assets. The constructor reads the display metrics once and stores a tile size in width and
 * height. getView reuses rows through a ViewHolder, and setImage applies the stored size to the
 * row's root layout and decodes the cover named by the ThemePojo. Failures while sizing or
 * decoding are caught and printed, so a bad asset leaves the tile without an image instead of
 * stopping the list.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Utility;
import com.android.beans.ThemePojo;
import com.zenbetec.eu.R;

import java.io.InputStream;
import java.util.List;

/**
 * Use to show list Theme.
 */
public class GridViewAdapterTheme extends ArrayAdapter<ThemePojo> {
    private Context context;
    private int layoutResourceId;
    private List<ThemePojo> data = null;
    private Utility utility;
    private float height;
    private float width;
    private AssetManager manager;
    /**
     * Starts as portrait and is overwritten by setHeightWidthOfDevice. setImage branches on it, so
     * it must be set before the first getView.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    private float h;
    private boolean mOnceCalculated;

    /**
     * The context must be an Activity, because both setHeightWidthOfDevice and getView cast it.
     * Any exception during setup is printed, and the fields not yet reached keep their defaults.
     */
    public GridViewAdapterTheme(Context context, int layoutResourceId, List<ThemePojo> data) {
        super(context, layoutResourceId, data);
        try {
            mOnceCalculated = false;
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            manager = context.getResources().getAssets();
            utility = Utility.getInstance(context);
            setHeightWidthOfDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Use to set image height according to device
     */

    private void setHeightWidthOfDevice() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            orientation = context.getResources().getConfiguration().orientation;

            // The tile side is half the screen's width in portrait or half its height in
            // landscape. The integer division happens before the float conversion, so 1080 pixels
            // gives 540. Dividing by 1.0f makes the tile square. For any other orientation value
            // both sizes stay 0.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait
                width = metrics.widthPixels / 2;
                height = width / 1.0f;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // IN Landscape
                height = metrics.heightPixels / 2;
                width = height / 1.0f;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads from the list given to the ArrayAdapter constructor, which is the same
        // list kept in data.
        ThemePojo themePojo = getItem(position);
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.themeName = (TextView) convertView.findViewById(R.id.textName);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.textHeaderName = (TextView) convertView.findViewById(R.id.textHeaderName);
            holder.mainLayoutTheme = (RelativeLayout) convertView.findViewById(R.id.mainLayoutTheme);
            holder.lyt_image = (LinearLayout) convertView.findViewById(R.id.lyt_image);
            // Measuring with 0, which is MeasureSpec.UNSPECIFIED, lets both views take their
            // unconstrained size once, when the row is first inflated.
            holder.mainLayoutTheme.measure(0, 0);
            holder.image.measure(0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Prefixing an empty string turns a null name or description into the text "null" instead
        // of passing null to setText.
        holder.themeName.setText("" + themePojo.getThemeName());
        holder.textHeaderName.setText("" + themePojo.getThemeDescription());
        try {
            setImage(holder, themePojo);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {

        }
        return convertView;
    }

    /**
     * Use to set image to holder
     *
     * @param holder
     * @param themePojo
     */
    private void setImage(ViewHolder holder, ThemePojo themePojo) {
        try {
            // The cover image name is used as the asset path as it stands. The stream is wrapped
            // in utility's FlushedInputStream before BitmapFactory decodes it.
            InputStream open = manager.open("" + themePojo.getThemeCoverImage());
            Bitmap bmp = BitmapFactory.decodeStream(utility.new FlushedInputStream(open));
            // In portrait both dimensions of the root layout are set. In landscape only the height
            // is set, and the width keeps the value from the inflated layout params.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams lp = holder.mainLayoutTheme.getLayoutParams();
                lp.width = (int) width;
                lp.height = (int) height;
                holder.mainLayoutTheme.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp =  holder.mainLayoutTheme.getLayoutParams();
                lp.height = (int) height;
                holder.mainLayoutTheme.setLayoutParams(lp);
            }

            holder.image.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * This class holds the layout
     */
    static class ViewHolder {
        ImageView image;
        TextView textHeaderName;
        TextView themeName;
        RelativeLayout mainLayoutTheme;
        LinearLayout lyt_image;
    }

}
