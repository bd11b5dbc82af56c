/*
 * Pager adapter that shows one full image per page, each decoded from the app's assets by the name
 * at that position in wiz_bgList. instantiateItem inflates a page, adds it to the container and
 * returns the page view itself as the key, which is why isViewFromObject compares by identity.
 * destroyItem removes that same view.
 */
package com.android.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbetec.eu.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List<String> wiz_bgList;
    private Context context;

    public MyPagerAdapter(final List<String> wiz_bgList, final Context context) {
        this.wiz_bgList = wiz_bgList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return wiz_bgList.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The image is decoded synchronously on every instantiation, so paging back to a page
        // decodes its asset again.
        final View myImageLayout = LayoutInflater.from(context).inflate(R.layout.wiz_bg_row, null);

        final ImageView img = (ImageView) myImageLayout.findViewById(R.id.wiz_bg_img);


        img.setImageBitmap(getBitmapFromAsset(this.context, wiz_bgList.get(position)));

        container.addView(myImageLayout);
        return myImageLayout;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The cast requires the root of wiz_bg_row to be a FrameLayout.
        container.removeView((FrameLayout) object);
    }

    /**
     * Decodes a bitmap from the app's assets.
     *
     * @param context
     * @param strName
     * @return
     */
    private Bitmap getBitmapFromAsset(final Context context, final String strName) {
        final AssetManager asstManager = context.getAssets();
        InputStream is = null;
        try {
            //reading file from assets, using AssetManager
            Log.i(this.getClass().getSimpleName(), "strName=" + strName);
            // Names that do not contain "theme_imges" are looked up under bg_images, so "a.jpg"
            // opens bg_images/a.jpg. Names that do contain it are opened as full asset paths.
            if (!strName.contains("theme_imges")) {
                is = asstManager.open("bg_images/" + strName);
            } else {
                is = asstManager.open("" + strName);
            }

        } catch (final IOException e) {
            e.printStackTrace();
        }

        // If opening the asset failed, is is still null here. The stream is closed after decoding
        // only when it was opened.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;

    }
}
