/*
 * Renders each page layout of a product as a small schematic thumbnail in a RecyclerView and lets
 * the user pick one. The five-argument constructor sizes a thumbnail cell from the product's
 * aspect ratio. onBindViewHolder asks drawCoverLayout for one bitmap per PagePojo and highlights
 * the page whose layout id matches layoutId. drawCoverLayout maps page coordinates to product
 * units (normalWidth/normalHeight) and then to pixels (ratiox/ratioy), painting image holders as
 * blue blocks, then grid holders as gray overlays, then text boxes. Product size, bleed and page
 * count are read from the GlobalState singleton.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.CustomViews.VerticalTextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.GridPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TextPojo;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviewLayoutViewCustomAdapter extends RecyclerView.Adapter<PreviewLayoutViewCustomAdapter.MyViewHolder> implements RecyclerView.OnItemTouchListener {

    float multiPlayFactore = 2;
    private List<PagePojo> pagePojoArrayList;
    private Context context;
    private Utility utility;
    /**
     * Layout id of the highlighted row; null matches no page, and a row click overwrites it.
     */
    private String layoutId;
    /**
     * Page type tested case-insensitively in drawCoverLayout against the hardcover and softcover
     * front and back names; it must be non-null there or equalsIgnoreCase throws.
     */
    private String isPage;
    private Constant constant;
    /**
     * Thumbnail size in pixels; the 150 defaults stay when the product size cannot be parsed.
     */
    private int cellHeight = 150, cellWidth = 150;
    private ProductListDetailBean productListDetailBean;
    GestureDetector mGestureDetector;
    private OnItemClickListener mListener;
    /**
     * Size of the last holder bitmap drawn by any drawCoverLayout call, overwritten for each image
     * and grid holder; getCellWidth and getCellHeight return these, not the cell fields.
     */
    private int buttonWidth;
    private int buttonHeight;
    private int[] color = {Color.RED, Color.DKGRAY, Color.GREEN, Color.CYAN, Color.LTGRAY, Color.MAGENTA};

    /**
     * Only the listener and gesture detector are set here; getItemCount reads pagePojoArrayList,
     * which stays null until setPagePojoArrayList is called.
     */
    public PreviewLayoutViewCustomAdapter(Context context,OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * Landscape products fix the height at 130 and portrait ones at 180, with the width following
     * the ratio. For example, 30 by 20 gives ratio 1.5, height 130 and width 195, while 20 by 30
     * gives about 0.667, height 180 and width 120. Square products get 150 by 150.
     */
    public PreviewLayoutViewCustomAdapter(List<PagePojo> pagePojoArrayList, Context context, String isPage, String layoutId, OnItemClickListener onItemClickListener) {
        try {
            mListener = onItemClickListener;
            this.pagePojoArrayList = pagePojoArrayList;
            this.context = context;
            utility = Utility.getInstance(context);
            this.layoutId = layoutId;
            this.isPage = isPage;
            constant = new Constant();
            productListDetailBean = GlobalState.getInstance().getProductListDetailBean();
            try {
                float width = Float.valueOf(productListDetailBean.getWidth());
                float height = Float.valueOf(productListDetailBean.getHeight());
                float ratio = width / height;
                if (width > height) {
                    this.cellHeight = 130;
                    this.cellWidth = (int) (ratio * this.cellHeight);
                } else if (width < height) {
                    this.cellHeight = 180;
                    this.cellWidth = (int) (ratio * this.cellHeight);
                } else {
                    this.cellHeight = 150;
                    this.cellWidth = 150;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Touches landing on a child go to the gesture detector only when a listener is set. Returning
     * false every time lets the RecyclerView and its rows still receive every event.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (rv.findChildViewUnder(e.getX(), e.getY()) != null && mListener != null) {
            mGestureDetector.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Only ImageView and selectImageView are looked up from the row, and onBindViewHolder uses
     * just these two.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private ImageView ImageView;
        private RotateLayout rotateLayout;
        private VerticalTextView vTv;
        private LinearLayout bg_layout, selectImageView;

        public MyViewHolder(View view) {
            super(view);
            ImageView = (ImageView) view.findViewById(R.id.image);
            selectImageView = (LinearLayout) view.findViewById(R.id.select_layout);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.perview_layout_view_row, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The bitmap may be null: drawCoverLayout returns null only when a number fails
        // to parse before the canvas is created. After that point it returns the partly drawn
        // bitmap.
        Bitmap bitmap = drawCoverLayout(pagePojoArrayList.get(position));
        // The thumbnail's PNG is Base64-encoded and printed to standard output. A null bitmap
        // yields an empty byte array and so an empty string.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String croppedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        System.out.print(croppedImage);
        // A null bitmap clears the row's image.
        holder.ImageView.setImageBitmap(bitmap);

        // Highlights the row whose page layout id equals the selected one; the else branch resets
        // a recycled row that may still carry an earlier highlight.
        if (layoutId != null && layoutId.equals(pagePojoArrayList.get(position).getLayoutID())) {
            holder.selectImageView.setBackgroundColor(Color.parseColor("#ff0099cc"));
        } else {
            holder.selectImageView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.selectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the one captured at bind time. notifyDataSetChanged rebinds every
                // row, so the previous highlight is cleared before the listener hears of the new
                // choice.
                layoutId = pagePojoArrayList.get(position).getLayoutID();
                PreviewLayoutViewCustomAdapter.this.notifyDataSetChanged();
                PreviewLayoutViewCustomAdapter.this.notifyItemChanged(position);
                mListener.onItemClick(view, position);

            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts the list given to the constructor or to setPagePojoArrayList.
        return pagePojoArrayList.size();
    }


    /**
     * Only NumberFormatException is caught at this level. Other exceptions outside the inner try
     * blocks, such as a null isPage or a zero-sized createBitmap, propagate to onBindViewHolder.
     */
    public Bitmap drawCoverLayout(PagePojo page) {
        List<GridPojo> gridPojo;
        Bitmap bitmap = null;
        try {
            int mWidth = this.cellWidth;
            int mHeight = this.cellHeight;
            new ArrayList<>();
            List<ImagePojo> imagePojoArrayList = page.getImagePojo();
            List<TextPojo> textPojoArrayList = page.getTextPojo();
            gridPojo = page.getGridPojo();
            // Sorts the page's image list in place with depthSort; images are drawn in list order,
            // so later ones paint over earlier ones.
            Collections.sort(imagePojoArrayList, ImagePojo.depthSort);
            GlobalState globalState = GlobalState.getInstance();
            ProductListDetailBean productListDetailBean = globalState.getProductListDetailBean();

            float pp_width = Float.valueOf(productListDetailBean.getWidth());
            float pp_height = Float.valueOf(productListDetailBean.getHeight());
            float pp_bleed = Float.valueOf(productListDetailBean.getBleed());

            // Cover pages use the cover bleed when it parses; otherwise the product bleed read
            // above stays.
            if (this.isPage.equalsIgnoreCase("hardcover-front") || this.isPage.equalsIgnoreCase("softcover-front") || this.isPage.equalsIgnoreCase("softcover-front")
                    || this.isPage.equalsIgnoreCase("softcover-back") || this.isPage.equalsIgnoreCase("hardcover-back")) {
                try {
                    pp_bleed = Float.valueOf(productListDetailBean.getCoverDetail().getCoverbleed());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            float multiPlayFactore;
            // Pages beyond 20, grouped by four and rounded up, each add 0.05 to a base of 0.8. For
            // example, 30 pages gives 10; 10/4 is 2 with a remainder, so 3 groups and 0.95. At 20
            // pages the factor is 0.8. Below 20, integer division truncates toward zero, so 18
            // pages gives -2, one group and 0.85. The result feeds getXforPage.
            int pages = globalState.getParpageArrayList().size() - 20;
            int ppcount = pages / 4;
            if (pages % 4 != 0) {
                ppcount += 1;
            }
            multiPlayFactore = (float) (ppcount * 0.05 + 0.8);
            float spineWidth = 0;
            float pageWidth = Float.valueOf(page.getWidth());
            float pageHeight = Float.valueOf(page.getHeight());

            // For canvas previews the thumbnail shrinks by the bleed on both sides, scaled through
            // the shorter side (the height when square). For example, a 120 by 180 cell with bleed
            // 1 and width 20 gives spacing 120/22 ≈ 5.45 and dynamicBleed ≈ 10.9, so 109 by 169
            // after int truncation.
            if (Constant.ALLCANVAS.contains(productListDetailBean.getPreview())) {

                float bleedPer = 0;
                float dynamicBleed = 0;
                float spacing;
                if (mHeight > mWidth) {
                    spacing = (float) (mWidth / (float) ((2 * pp_bleed) + pp_width));
                    bleedPer = spacing * pp_bleed;

                    dynamicBleed = bleedPer * 2;
                } else {

                    spacing = (float) (mHeight / (float) ((2 * pp_bleed) + pp_height));
                    bleedPer = spacing * pp_bleed;

                    dynamicBleed = bleedPer * 2;
                }


                mWidth = (int) (mWidth - dynamicBleed);
                mHeight = (int) (mHeight - dynamicBleed);
            }


            if (this.isPage.equalsIgnoreCase("hardcover-front") || this.isPage.equalsIgnoreCase("softcover-front") || this.isPage.equalsIgnoreCase("softcover-front")
                    || this.isPage.equalsIgnoreCase("hardcover-back") || this.isPage.equalsIgnoreCase("softcover-back")) {
                // Cover pages use half the page width, which the front-cover offset below also
                // subtracts along with bleed and spine.
                pageWidth = pageWidth / 2;
            }

            // Page bleed stays 0 when the page has none or it is not a number
            float pageBleed = 0;
            try {
                pageBleed = Float.valueOf(page.getBleed());
            } catch (Exception e) {

            }


            // Spine width likewise stays 0 when missing or unparsable.
            try {
                spineWidth = Float.valueOf(page.getSpineWidth());
            } catch (Exception e) {

            }

            float normalWidth = 0;
            float normalHeight = 0;
            float ratiox = 0;
            float ratioy = 0;
            // normalWidth and normalHeight convert page units to product units, and ratiox and
            // ratioy then convert product units to bitmap pixels. For example, product width 20,
            // page width 40 and a 120 px bitmap give normalWidth 0.5 and ratiox 6.
            normalWidth = pp_width / pageWidth;
            normalHeight = pp_height / pageHeight;

            ratiox = (float) mWidth / (pp_width);
            ratioy = (float) mHeight / (pp_height);


            // createBitmap throws IllegalArgumentException for a zero or negative size, and it is
            // not caught at this level.
            bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);


            // Starts white so areas without holders show as page background.
            bitmap.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(bitmap);
            // A failure in one image stops the remaining images, but grids and texts are still
            // drawn.
            try {

                for (int i = 0; i < imagePojoArrayList.size(); i++) {
                    ImagePojo imagePojo = imagePojoArrayList.get(i);

                    float w = Float.valueOf(imagePojo.getHolderX());
                    float h = Float.valueOf(imagePojo.getHolderY());
                    float width;
                    float height;
                    float x1 = 0;
                    float x2 = 0;
                    float y1 = 0;
                    float y2 = 0;

                    // Left and right edges are mapped separately so the width comes out as their
                    // difference in product units; the top and bottom edges below work the same
                    // way for height.
                    x1 = utility.getXforPage(w, pageBleed, pageWidth, spineWidth, pp_bleed, pp_width, multiPlayFactore, pp_bleed, normalWidth, true);
                    x2 = utility.getXforPage(w + Float.valueOf(imagePojo.getHolderWidth()), pageBleed, pageWidth, spineWidth, pp_bleed, pp_width, multiPlayFactore, pp_bleed, normalWidth, true);

                    y1 = utility.getYforPage(h, pageBleed, pageHeight, pp_bleed, normalHeight);

                    y2 = utility.getYforPage(h + Float.valueOf(imagePojo.getHolderHeight()), pageBleed, pageHeight, pp_bleed, normalHeight);


                    if (x1 < pageBleed) {
                        x1 = (float) (x1 - (0 / ratiox));
                    }
                    if (x2 > pageBleed + pp_width) {
                        x2 = x2 + (float) (0 / ratiox);
                    }

                    if (y1 < pageBleed) {
                        y1 = y1 - (float) (0 / ratiox);
                    }
                    if (y2 > pageBleed + pp_height) {
                        y2 = y2 + (float) (0 / ratioy);
                    }

                    width = x2 - x1;
                    height = y2 - y1;

                    // Subtracting the product bleed places the bleed edge at pixel 0.
                    float left = (x1 - pp_bleed) * ratiox;
                    float top = (y1 - pp_bleed) * ratioy;

                    // Front covers bypass getXforPage: the raw x minus bleed, spine and halved
                    // page width is scaled directly. For example, bleed 0.5, spine 1, half width
                    // 20 and x 23 give 1.5 page units before normalWidth and ratiox.
                    if (this.isPage.equalsIgnoreCase("hardcover-front") || this.isPage.equalsIgnoreCase("softcover-front")
                            || this.isPage.equalsIgnoreCase("softcover-front")) {
                        left = (float) ((w - (pageBleed + spineWidth + pageWidth)) * normalWidth * ratiox);
                        top = (float) ((h - pageBleed) * normalHeight * ratioy);
                    }

                    float rotation = Float.valueOf(imagePojo.getHolderRotation());
                    float imgWidth = Math.round((float) (width * ratiox));
                    float imgHeight = Math.round((float) (height * ratioy));

                    // A size that rounds to 0 makes createBitmap throw, which ends the image loop
                    // through its catch.
                    Bitmap bmp = Bitmap.createBitmap(Math.round(imgWidth), Math.round(imgHeight), Bitmap.Config.ARGB_8888);

                    // The first image after sorting gets the lighter fill and all others the
                    // darker one; the second eraseColor in each branch sets the final fill.
                    if (i == 0) {
                        bmp.eraseColor(Color.argb(255, 113, 169, 215));
                        bmp.eraseColor(Color.parseColor("#7fb9db"));
                    } else {
                        bmp.eraseColor(Color.argb(240, 113, 169, 215));
                        bmp.eraseColor(Color.parseColor("#3FA2DB"));
                    }
                    // The plain block is wrapped in an ImageView so utility.getBitmap can render
                    // it with the border color and rotation; its height is passed before its
                    // width.
                    ImageView obj = new ImageView(context);
                    obj.setLayoutParams(new ViewGroup.LayoutParams(Math.round((float) imgWidth), Math.round((float) imgHeight)));
                    obj.setImageBitmap(bmp);
                    obj.setAdjustViewBounds(true);
                    obj.setScaleType(ImageView.ScaleType.FIT_XY);

                    // ff is prepended as an alpha byte in front of the holder's border color.
                    String border_color = "ff" + imagePojo.getBorderColor();

                    Bitmap framedBitmap = utility.getBitmap(obj, (int) imgHeight, (int) imgWidth, 0f, border_color, rotation, null);
                    canvas.drawBitmap(framedBitmap, left, top, new Paint());
                    // Records this piece's size for getCellWidth and getCellHeight; the last
                    // holder drawn wins.
                    buttonWidth = framedBitmap.getWidth();
                    buttonHeight = framedBitmap.getHeight();
                }


            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(e);
            }


            // Grid holders are drawn after images as translucent gray overlays. Unlike images and
            // texts, they get no front-cover shift. They have no try of their own, so a
            // NumberFormatException here ends the drawing and returns the bitmap as it stands.
            if (gridPojo != null && gridPojo.size() > 0) {
                for (int i = 0; i < gridPojo.size(); i++) {
                    GridPojo grid = gridPojo.get(i);
                    float x = 0;
                    float y = 0;
                    float grid_width = 0;
                    float grid_height = 0;
                    x = ((float) Float.valueOf(grid.getHolderX()).floatValue());
                    y = ((float) Float.valueOf(grid.getHolderY()).floatValue());
                    grid_width = ((float) Float.valueOf(grid.getHolderWidth()).floatValue());
                    grid_height = ((float) Float.valueOf(grid.getHolderHeight()).floatValue());

                    x = utility.getXforPage(Float.valueOf(grid.getHolderX()), pageBleed, pageWidth, spineWidth, pp_bleed, pp_width, multiPlayFactore, pp_bleed, normalWidth, true);
                    y = utility.getYforPage(Float.valueOf(grid.getHolderY()), pageBleed, pageHeight, pp_bleed, normalHeight);

                    x = (x - pp_bleed) * ratiox;
                    y = (y - pp_bleed) * ratioy;

                    // Position goes through getXforPage, while size is scaled directly by the
                    // page-to-product and product-to-pixel factors.
                    grid_width = (Float.valueOf(grid.getHolderWidth())) * normalWidth * ratiox;
                    grid_height = (Float.valueOf(grid.getHolderHeight())) * normalHeight * ratioy;

                    Bitmap bgBmp = Bitmap.createBitmap(Math.round(grid_width), Math.round(grid_height), Bitmap.Config.ARGB_8888);

                    if (i == 0) {
                        bgBmp.eraseColor(Color.argb(170, 200, 200, 200));
                    } else {
                        bgBmp.eraseColor(Color.argb(170, 200, 200, 200));
                    }
                    ImageView gridBgImageView = new ImageView(context);
                    gridBgImageView.setLayoutParams(new ViewGroup.LayoutParams(Math.round((float) grid_width), Math.round((float) grid_height)));
                    gridBgImageView.setImageBitmap(bgBmp);
                    gridBgImageView.setAdjustViewBounds(true);
                    gridBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Bitmap bgBitmap = utility.getBitmap(gridBgImageView, Math.round(grid_height), Math.round(grid_width), 0f, "", 0, null);
                    canvas.drawBitmap(bgBitmap, x, y, new Paint());
                    buttonWidth = bgBitmap.getWidth();
                    buttonHeight = bgBitmap.getHeight();
                }
            }
            try {


                if (textPojoArrayList.size() > 0) {

                    // A failure while laying out a text ends the text drawing; a failure while drawing it only skips it
                    for (int i = 0; i < textPojoArrayList.size(); i++) {

                        TextPojo textPojo = textPojoArrayList.get(i);

                        String defaultText = textPojo.getDefaultText();
                        defaultText = utility.removeCDATA(defaultText);

                        // w and h keep the raw position for the front-cover shift below.
                        float w = Float.valueOf(textPojo.getXpos());
                        float h = Float.valueOf(textPojo.getYpos());
                        float width;
                        float height;

                        float x = 0;
                        float y = 0;
                        x = utility.getXforPage(Float.valueOf(textPojo.getXpos()), pageBleed, pageWidth, spineWidth, pp_bleed, pp_width, multiPlayFactore, pp_bleed, normalWidth, true);
                        y = utility.getYforPage(Float.valueOf(textPojo.getYpos()), pageBleed, pageHeight, pp_bleed, normalHeight);

                        x = (x - pp_bleed) * ratiox;
                        y = (y - pp_bleed) * ratioy;

                        width = (Float.valueOf(textPojo.getWidth())) * normalWidth * ratiox;
                        height = (Float.valueOf(textPojo.getHeight())) * normalHeight * ratioy;

                        if (this.isPage.equalsIgnoreCase("hardcover-front") || this.isPage.equalsIgnoreCase("softcover-front")
                                || this.isPage.equalsIgnoreCase("softcover-front")) {
                            x = (float) ((w - (pageBleed + spineWidth + pageWidth)) * normalWidth * ratiox);
                            y = (float) ((h - pageBleed) * normalHeight * ratioy);
                        }


                        // The text box is a fixed-size centered layout whose TextView is capped at
                        // the box size; utility.getText renders it with the given color.
                        LinearLayout dynamicLayout = new LinearLayout(context);
                        dynamicLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                Math.round((float) width), Math.round((float) height)
                        ));
                        dynamicLayout.setGravity(Gravity.CENTER);

                        TextView textView = new TextView(context);

                        textView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        textView.setGravity(Gravity.CENTER);
                        textView.setMaxWidth(Math.round(width));
                        textView.setMaxHeight(Math.round(height));

                        dynamicLayout.addView(textView);

                        Bitmap textViewBitmap = utility.getText(dynamicLayout, Math.round((float) height), Math.round((float) width), true, Color.parseColor("#b05c6d"));
                        try {
                            // Rotation must parse as a whole number. Positive angles make
                            // createBitmap return a rotated, filtered copy, which is drawn at the
                            // fixed point 10,10 rather than at x,y. Zero or negative angles draw
                            // the text unrotated at x,y.
                            int rotationAngleForText = Integer.parseInt(textPojo.getRotation());
                            if (rotationAngleForText > 0) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotationAngleForText);
                                Bitmap rotatedTextView = Bitmap.createBitmap(textViewBitmap, 0, 0, textViewBitmap.getWidth(), textViewBitmap.getHeight(), matrix, true);

                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                rotatedTextView.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                byte[] byteArray = byteArrayOutputStream.toByteArray();
                                String croppedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                System.out.print(croppedImage);
                                canvas.drawBitmap(rotatedTextView, 10, 10, new Paint());
                            } else {


                                canvas.drawBitmap(textViewBitmap, x, y, new Paint());
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            return bitmap;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Called after a row click, once layoutId has changed and the rows were told to rebind;
     * position is the adapter position captured at bind time.
     */
    public interface OnItemClickListener {

        public void onItemClick(View view, int position);
    }

    /**
     * Returns the width of the last holder bitmap drawn rather than cellWidth; it is 0 before any
     * draw.
     */
    public int getCellWidth() {
        Log.d(" getCellWidth ", "" + buttonWidth);
        return buttonWidth;
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged for the
     * rows to update.
     */
    public void setPagePojoArrayList(List<PagePojo> pagePojoArrayList) {
        this.pagePojoArrayList = pagePojoArrayList;
    }
    public int getCellHeight() {
        Log.d(" getCellHeight ", "" + buttonHeight);
        return buttonHeight;
    }
}
