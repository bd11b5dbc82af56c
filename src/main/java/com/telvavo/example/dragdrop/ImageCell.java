package com.telvavo.example.dragdrop;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenbetec.eu.R;

public class ImageCell extends ImageView implements DragSource, DropTarget {

    /**
     * True while the cell holds no image; empty cells cannot be dragged, clicked or long-clicked.
     */
    public	boolean		mEmpty;


    /**
     * Stays -1 until the adapter assigns a grid position; negative cells skip highlight and
     * background changes.
     */
    public int	mCellNumber;
    public GridView mGrid;


    public ImageCell(Context context) {
        super(context);
        mEmpty=true;
        mCellNumber=-1;
    }

    public ImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmpty=true;
        mCellNumber=-1;
    }

    public ImageCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mEmpty=true;
        mCellNumber=-1;
    }


    @Override
    public boolean allowDrag() {
        return !mEmpty;
    }

    @Override
    public void onDragStarted() {
        try{
            if (mCellNumber < 0) return;

            /* Dim the view */
            setColorFilter(getResources().getColor(R.color.cell_nearly_empty));
            invalidate();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public ClipData clipDataForDragDrop() {
        /* Use this for real data-transfer drag & drop */
        /* See Android documentation on ClipData */
        return null;
    }

    @Override
    public View dragDropView() {
        return this;
    }

    @Override
    public void onDropCompleted(DropTarget aView, boolean aSuccess) {
        try{
            // Whatever the outcome, grid cells drop the dim filter set in onDragStarted.
            if (!(mCellNumber < 0))
            /* Restore the view */
            {

                clearColorFilter();
                invalidate();
            }
            int lResourceID= R.color.cell_filled;
            if (!aSuccess) {
                if (!(mCellNumber < 0)) setBackgroundResource(mEmpty ? R.color.cell_empty : lResourceID);
            }
            else {
                // A successful drop moves the image away, so this source becomes empty and its
                // image is cleared.
                mEmpty=true;

                if(mCellNumber>=0){
                    setBackgroundResource(mEmpty ? R.color.cell_empty : lResourceID);
                    setImageDrawable(null);

                }
                else{
                    // A cell outside the grid only loses its image; its background is left
                    // unchanged.
                    try{
                        setImageResource(0);
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }

                }

            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onDorpLocation(View dropView,DragEvent event) {
       /* You can use this to compute row/column of the current drop
       * and then highlight the resulting drop zone, or use it to move the original (empty) cell
       * around as feedback during the drag
       */
    }

    @Override
    public boolean allowDrop(DragSource fromSource) {

        // Disallow dragging an item back onto itself.
        if (fromSource != null && fromSource == this) return false;
        else {
            // Only empty cells inside the grid accept a drop, so a filled cell is never
            // overwritten.
            return mEmpty && (mCellNumber >= 0);
        }
    }
    @Override
    public void onDrop(DragSource fromSource) {
        try{
            /* This cell is no longer empty */
            mEmpty=false;
            // mEmpty was set false just above, so the ternary below always picks cell_filled.
            int lResourceID= R.color.cell_filled;

            /* We have to change the background drawable / colour in code separately from setting the image resource. */
            setBackgroundResource(mEmpty ? R.color.cell_empty : lResourceID);

            /* Get the image bitmap from the source view */
            /* Instead, if you are transferring text/URIs, use clipDataForDragDrop() */
            ImageView temp=(ImageView)fromSource.dragDropView();
            // The source view must be an ImageView for the cast to succeed; any exception is
            // printed and swallowed.
            Drawable lDrawable=temp.getDrawable();
            if (lDrawable != null){
                setImageDrawable(lDrawable);
                invalidate();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onDragEnter(DragSource fromSource) {
        try{
            if (mCellNumber < 0) return;

            setBackgroundResource(mEmpty ? R.color.cell_empty_hover : R.color.cell_filled_hover);
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onDragExit(DragSource fromSource) {
        try{
            if (mCellNumber < 0) return;

            setBackgroundResource(mEmpty ? R.color.cell_empty : R.color.cell_filled);
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }
    public boolean isEmpty(){
        return mEmpty;
    }
    @Override
    public boolean performClick(){
        // An empty cell returns false without calling super, so no click listener runs.
        if(!mEmpty){
            return super.performClick();
        }
        else{
            return false;
        }
    }
    @Override
    public boolean performLongClick() {
        if(!mEmpty) return super.performLongClick();
        else {
            return false;
        }
    }


}
