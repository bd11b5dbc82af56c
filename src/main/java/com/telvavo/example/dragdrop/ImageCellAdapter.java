/*
 * Supplies a grid with ImageCell views, as many as the num_images integer resource gives. Each
 * getView call either builds a new cell, sized and padded from dimension resources, or reuses the
 * one handed in. It then resets that cell to an empty cell at the given position and wires in the
 * drag listener from the constructor plus touch, click and long-click listeners taken from the
 * context.
 */
package com.telvavo.example.dragdrop;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenbetec.eu.R;

public class ImageCellAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Parent of the most recent getView call; that method also hands it to each cell as its grid.
     */
    public ViewGroup  mParentView = null;
    /**
     * Attached to every cell; the one-argument constructor leaves it null, so cells get no drag
     * listener.
     */
    private View.OnDragListener mDragListener = null;

    public ImageCellAdapter(Context context ){
        try{
            mContext=context;
            mDragListener=null;
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

    }

    public ImageCellAdapter(Context context,View.OnDragListener cb){
        try{
            mContext=context;
            mDragListener=cb;
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * If reading the resource throws, 0 is returned and the grid shows no cells.
     */
    public int getCount() {
        int num=0;
        try{
            Resources res=mContext.getResources();
            num = res.getInteger(R.integer.num_images);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return num;
    }

    public Object getItem(int position) {
        /* Likely nothing since we have no data loaded at this point */
        /* If you want some pre-existing data to populate the grid, now
           is a good time to retrieve / populate it into a list */
        return null;
    }

    public long getItemId(int position) {
        // Position doubles as the id, so ids run from 0 to getCount() - 1.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageCell iv= null;
        try{
            Resources res=mContext.getResources();

            int thumb_width = res.getDimensionPixelSize(R.dimen.grid_cell_width);
            int thumb_height = res.getDimensionPixelSize(R.dimen.grid_cell_height);
            int padding =  res.getDimensionPixelSize(R.dimen.grid_cell_padding);
            mParentView=parent;

            // New cells get their size from grid_cell_width and grid_cell_height, centre-crop
            // scaling and equal padding on all sides; a reused cell keeps those settings and only
            // has its image removed.
            if (convertView == null) {
                iv = new ImageCell(mContext);
                iv.setLayoutParams(new AbsListView.LayoutParams(thumb_width, thumb_height));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setPadding(padding, padding, padding, padding);
            }
            else {
                iv=(ImageCell) convertView;
                iv.setImageDrawable(null);
            }
            // These resets run on every call, so a reused cell loses any image dropped into it
            // earlier. A position of 0 or more is what ImageCell checks before accepting drops or
            // showing hover colours.
            iv.mCellNumber=position;
            // The parent must be a GridView or this cast throws.
            iv.mGrid=(GridView)mParentView;
            iv.mEmpty=true;
            iv.setOnDragListener(mDragListener);
            iv.setBackgroundResource(R.color.cell_empty);
            // The context must implement OnTouchListener, OnClickListener and OnLongClickListener;
            // a failed cast lands in the catch below and leaves later listeners unset.
            iv.setOnTouchListener((View.OnTouchListener)mContext);
            iv.setOnClickListener((View.OnClickListener) mContext);
            iv.setOnLongClickListener((View.OnLongClickListener) mContext);
        }
        catch(Exception ex){
            // On any exception the stack trace is printed and iv is still returned, which is null
            // if the failure came before a cell was chosen.
            ex.printStackTrace();
        }
        return iv;
    }
}
