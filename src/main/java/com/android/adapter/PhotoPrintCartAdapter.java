/*
 * Shows the print cart as a list of photos, where each row holds a serial number, a thumbnail
 * loaded by Universal Image Loader and a nested list of product type and size lines with plus and
 * minus counters. getView reuses rows through ViewHolder, then addSubList rebuilds the nested
 * lines from the photo's ImageCount list, sorted by product type and then by size key. The
 * counters edit the same ImageCount maps held in imageDetailList, set the Constant change flags
 * and ask the hosting PhotoPrintsList to recompute its total. Pressing minus at a count of 1 opens
 * a confirm dialog: OK removes the size, then any empty type, then any empty photo, and Cancel
 * keeps the count at 1. The context must be a PhotoPrintsList activity, because it is cast to
 * Activity and to PhotoPrintsList.
 */
package com.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.PhotoPrintsList;
import com.zenbetec.eu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PhotoPrintCartAdapter extends ArrayAdapter<ImageDetail> 
{

    private int layoutResourceId;
    private Context context;
    private List<ImageDetail> imageDetailList;
    private Utility utility;
    private PreferencesUtil pref;
    private Constant constant;
    private GlobalState globalState;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Caches the row's subviews so findViewById runs only when a row is first inflated, not on
     * every rebind.
     */
    static class ViewHolder {

        ImageView image;
        LinearLayout photoPrintSizes;
        TextView tvSerialNum;
        ProgressBar progressBar;
    }

    /**
     * Keeps the same list reference that is passed to super, so removals made by the dialog change
     * what both getCount and ArrayAdapter see. The display options are picked from
     * Constant.KEY_THEME_TYPE, and only the blue and pink themes build them.
     */
    public PhotoPrintCartAdapter(Context context, int layoutResourceId, List<ImageDetail> objects) 
    {
        super(context, layoutResourceId, objects);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.imageDetailList = objects;
        utility = Utility.getInstance(context);
        pref = new PreferencesUtil(context);
        constant = new Constant();
        globalState = GlobalState.getInstance();
        imageLoader=ImageLoader.getInstance();
        try 
        {
            // Both themes cache in memory and on disk, apply EXIF rotation, subsample by an
            // integer factor and decode to RGB_565, which uses 2 bytes per pixel instead of 4.
            // They differ only in the loading and failure drawables.
            if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) 
            {
                options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plane_zenbetec).showImageForEmptyUri(R.drawable.ic_empty).
                        showImageOnFail(R.drawable.plane_zenbetec).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) 
            {
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.plane_memoprint).showImageForEmptyUri(R.drawable.ic_empty)
                        .showImageOnFail(R.drawable.plane_memoprint).cacheInMemory(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() 
    {
        // Reads the size straight from the shared list, so after the dialog removes a photo and
        // calls notifyDataSetChanged, the list shrinks at once.
        return imageDetailList.size();
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so only a new row is inflated
        // and looked up.
        if (row == null) 
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.photoPrintSizes =  row.findViewById(R.id.ll_pp_sizes);
            viewHolder.image =  row.findViewById(R.id.iv_photoprint);
            viewHolder.tvSerialNum =  row.findViewById(R.id.tv_serial_no);
            viewHolder.progressBar =  row.findViewById(R.id.progress);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

        final ImageDetail imageDetail = imageDetailList.get(position);

        // Serial numbers are 1-based, so position 0 shows "1". They are renumbered whenever
        // notifyDataSetChanged rebinds after a removal.
        viewHolder.tvSerialNum.setText("" + (position + 1));
        // Sets the resource id returned by getEdited first; displayImage below then sets the
        // loaded bitmap, or the option drawables, on the same ImageView.
        viewHolder.image.setImageResource(imageDetail.getEdited());
        // Runs on every bind, because a recycled row may still hold the size lines of another
        // photo.
        addSubList(imageDetail, viewHolder.photoPrintSizes, position);
        try 
        {
            // The listener callbacks do nothing, so loading and failure states come only from the
            // drawables in options.
            imageLoader .displayImage(imageDetail.getImageUrl(), viewHolder.image, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {

                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String arg0, View view, int current,int total) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;

    }

    /**
     * Orders only by the priority already stored in each ImageCount and assigns none; a
     * subtraction is enough for small priority values.
     */
    public static Comparator<ImageCount> PRODUCT_SIZE_PRIORITY = new Comparator<ImageCount>() {
        public int compare(ImageCount e1, ImageCount e2) {
            return e1.getProductTypePriority() - e2.getProductTypePriority();
        }
    };

    /**
     * Assigns a priority the first time an ImageCount is compared with priority 0: ideal gets 1,
     * classic 2 and polaroid 3, matched without case. Any other type id keeps 0 and sorts first.
     * For example, [classic, ideal] gets 2 and 1, compare returns 2 - 1 = 1, and ideal moves
     * ahead. The assigned value is written into the ImageCount, so later sorts reuse it.
     */
    public Comparator<ImageCount> PRODUCT_TYPE_PRIORITY = new Comparator<ImageCount>() {
        public int compare(ImageCount e1, ImageCount e2) {
            if (e1.getProductTypePriority() == 0) {
                if (e1.getProductTypeId().equalsIgnoreCase(constant.Select_photos_label_ideal)) 
                {
                    e1.setProductTypePriority(1);
                } else if (e1.getProductTypeId().equalsIgnoreCase(constant.Select_photos_label_classic)) 
                {
                    e1.setProductTypePriority(2);
                } else if (e1.getProductTypeId().equalsIgnoreCase(constant.Select_photos_label_polaroid)) 
                {
                    e1.setProductTypePriority(3);
                }
            }

            if (e2.getProductTypePriority() == 0)
            {
                if (e2.getProductTypeId().equalsIgnoreCase(constant.Select_photos_label_ideal))
                {
                    e2.setProductTypePriority(1);
                } else if (e2.getProductTypeId().equalsIgnoreCase(constant.Select_photos_label_classic)) 
                {
                    e2.setProductTypePriority(2);
                } else if (e2.getProductTypeId().equalsIgnoreCase(constant.Select_photos_label_polaroid))
                {
                    e2.setProductTypePriority(3);
                }
            }

            return e1.getProductTypePriority() - e2.getProductTypePriority();
        }
    };

    /**
     * Sorts the photo's ImageCount list in place, then inflates one line per size key of each
     * type, so one type with two sizes yields two lines. itemPosition is the photo's row index,
     * used when the dialog removes the whole photo.
     */
    private void addSubList(final ImageDetail imageDetail, LinearLayout ll_photoPrintSizes, final int itemPosition)
    {

        // Clears lines left from an earlier bind, because lines are appended below.
        ll_photoPrintSizes.removeAllViews();
        List<ImageCount> imageCountList = imageDetail.getImageCountList();

        Collections.sort(imageCountList, PRODUCT_TYPE_PRIORITY);

        for (int i = 0; i < imageCountList.size(); i++) {
            // k is the type's index in the sorted list; the click handlers write their ImageCount
            // back to this index with set(k, ic).
            final int k = i;
            ImageCount imageCount = imageCountList.get(i);

            Map<String, Integer> imageCountMap = imageCount.getImageCounts();
            // The TreeMap copy only orders the keys, in natural String order, so "10x15" comes
            // before "9x13". Counts are still read from the original map.
            Map<String, Integer> sortedMap = new TreeMap<String, Integer>(imageCountMap);

            Iterator<String> keyIterater = sortedMap.keySet().iterator();

            while (keyIterater.hasNext()) {
                final String key = keyIterater.next();
                View convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.sub_listitem_photoprint_cart, ll_photoPrintSizes, false);
                TextView tvProductType =  convertView.findViewById(R.id.tv_pp_product_type);
                TextView tvSize =  convertView.findViewById(R.id.tv_pp_size);
                final TextView tvProductCount =  convertView.findViewById(R.id.tv_number);
                TextView tvPlus =  convertView.findViewById(R.id.tv_plus);
                TextView tvMinus =  convertView.findViewById(R.id.tv_minus);

                // The ImageCount rides on the button tags, so each click handler reads it back
                // from the clicked view.
                tvPlus.setTag(imageCount);
                tvMinus.setTag(imageCount);

                // Both labels are looked up with the radio button name stored in preferences, so
                // they follow that saved choice.
                tvProductType.setText("" + utility.getString(imageCount.getProductTypeId(), pref.getCheckedRadioButtonName(context)));
                tvProductCount.setText("" + imageCountMap.get(key));

                // Resolves the shown size text from the product type id and size key through the
                // product data held in GlobalState.
                tvSize.setText("" + globalState.get_photoPrintProductPojo().getProdcutSizeByProductCode(imageCount.getProductTypeId(), key, pref.getCheckedRadioButtonName(context),context));

                tvPlus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The change flags are set before the count changes, on every plus click.
                        Constant.CHANGES_DONE_FOR_PRINT=true;
                        Constant.CHANGES_DONE_FOR_AutoSave_MPRINT=true;
                        ImageCount ic = (ImageCount) v.getTag();
                        int count = 0;
                        try 
                        {
                            // If the map has no entry for key, unboxing the null throws, the catch
                            // leaves count at 0, and 0 is then shown and stored.
                            count = ic.getImageCounts().get(key);
                            count++;
                        } catch (Exception e) 
                        {
                            e.printStackTrace();
                        }
                        tvProductCount.setText("" + count);
                        // Writes into the same map the line was built from, so the next rebind
                        // shows the new count. setTotalPrintCount then recomputes the activity's
                        // total.
                        ic.getImageCounts().put(key, count);
                        imageDetail.getImageCountList().set(k, ic);
                        ((PhotoPrintsList) context).setTotalPrintCount();
                    }
                });

                tvMinus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) 
                    {
                        
                       // Here the flags are set only when the count actually drops, so a count of
                       // 0 changes nothing.
                       ImageCount ic = (ImageCount) v.getTag();
                       int count = 0;
                       try 
                       {
                            count = ic.getImageCounts().get(key);
                        } catch (Exception e) 
                       {
                            e.printStackTrace();
                        }
                        // For counts of 2 or more this simply decrements. Reaching 1 keeps the
                        // line and asks, through the dialog, whether to remove the size from the
                        // cart.
                        if (count > 1)
                        {
                            Constant.CHANGES_DONE_FOR_PRINT=true;
                            Constant.CHANGES_DONE_FOR_AutoSave_MPRINT=true;
                            count--;
                            tvProductCount.setText("" + count);
                            ic.getImageCounts().put(key, count);
                            imageDetail.getImageCountList().set(k, ic);
                            ((PhotoPrintsList) context).setTotalPrintCount();
                        } else if (count == 1) 
                        {
                            // The dialog gets count 0, while the displayed number and the map
                            // still hold 1 until a button is pressed.
                            count--;
                            showAlertDialogtoRemoveFromList(
                                    utility.getString(constant.Overview_screen_minqty_message, pref.getCheckedRadioButtonName(context)),
                                    utility.getString(constant.Overview_screen_minqty_title, pref.getCheckedRadioButtonName(context)),
                                    utility.getString(constant.Overview_screen_minqty_yes, pref.getCheckedRadioButtonName(context)),
                                    utility.getString(constant.Overview_screen_minqty_no, pref.getCheckedRadioButtonName(context)),
                                    imageDetail, ic, key, k,
                                    itemPosition,count);
                      }

                    }
                });

                // Lines are appended in sorted type order and then key order, matching the order
                // of the loops.
                ll_photoPrintSizes.addView(convertView);
            }
        }
    }

    /**
     * Builds a custom dialog without a title bar from custom_dailog. An empty or null title hides
     * the title view, and empty button labels fall back to the ok and cancel string resources.
     * Because the dialog is cancelable, dismissing it with back runs neither handler and leaves
     * the count at 1.
     */
    public void showAlertDialogtoRemoveFromList(String msg, String title, String okbtn, String cancelbtn, final ImageDetail imageDetail, final ImageCount imageCount, final String key, final int k, final int itemPosition, final int count )
    {

        try 
        {
            final Dialog dialog = new Dialog(context, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialog.setContentView(R.layout.custom_dailog);
            final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            final TextView ok = (TextView) dialog.findViewById(R.id.ok);
            final TextView txttitle = (TextView) dialog.findViewById(R.id.title);
            final TextView txtmsg = (TextView) dialog.findViewById(R.id.msg);

            if (title == null || (title.length()) == 0 || title.equalsIgnoreCase("")) 
            {
                txttitle.setVisibility(View.GONE);
            } else
            {
                txttitle.setVisibility(View.VISIBLE);
                txttitle.setText(title);
            }

            txtmsg.setText(msg);
            if (okbtn == null || okbtn.length() == 0 || okbtn.equalsIgnoreCase("")) 
            {
                ok.setText(context.getResources().getString(R.string.ok));
            } else 
            {
                ok.setText(okbtn);
            }
            if (cancelbtn == null || cancelbtn.length() == 0 || cancelbtn.equalsIgnoreCase("")) 
            {
                cancel.setText(context.getResources().getString(R.string.cancel));
            } else {
                cancel.setText(cancelbtn);
            }

            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) 
                {
                    dialog.dismiss();
                    Constant.CHANGES_DONE_FOR_PRINT=true;
                    Constant.CHANGES_DONE_FOR_AutoSave_MPRINT=true;
                    ImageDetail imgDetail = new ImageDetail();
                    imgDetail.setImageUrl(imageDetail.getImageUrl());
                    imgDetail.setAlbumName(imageDetail.getAlbumName());
                    imgDetail.setDateTaken(imageDetail.getDateTaken());
                    imgDetail.setLongDateTaken(imageDetail.getLongDateTaken());
                    imgDetail.setOriginalImageName(imageDetail.getOriginalImageName());
                    imgDetail.setOriginalImageUrl(imageDetail.getImageUrl());
                        // Removal cascades: first the size key, then the ImageCount at index k
                        // once its map is empty, then the photo at itemPosition once it has no
                        // types left. For example, a photo with only ideal {10x15: 1} loses all
                        // three, and if it was the last photo the cart icon is hidden.
                        imageCount.getImageCounts().remove(key);
                        if (imageCount.getImageCounts().size() == 0) {
                            imageDetail.getImageCountList().remove(k);
                        }
                        else
                        {
                            imageDetail.getImageCountList().set(k, imageCount);
                        }
                        if(imageDetail.getImageCountList()==null || imageDetail.getImageCountList().size()==0){
                           imageDetailList.remove(itemPosition); 
                        }

                        ((PhotoPrintsList) context).setTotalPrintCount();
                            // The cart icon stays visible only while at least one photo remains in
                            // the list.
                            if (imageDetailList.size() > 0)
                        {
                            ((PhotoPrintsList) context).updateCartIconVisibility(true);
                        } else if (imageDetailList.size() <= 0)
                        {
                            ((PhotoPrintsList) context).updateCartIconVisibility(false);
                        }
                        // Rebinding renumbers the serials and rebuilds every photo's size lines
                        // after the removal.
                        notifyDataSetChanged();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) 
                {
                    dialog.dismiss();
                    Constant.CHANGES_DONE_FOR_PRINT=true;
                    Constant.CHANGES_DONE_FOR_AutoSave_MPRINT=true;
                    // Restores the count to 1 explicitly and rebinds, so the line stays as it was
                    // before minus was pressed.
                    imageCount.getImageCounts().put(key, 1);
                    imageDetail.getImageCountList().set(k, imageCount);
                    ((PhotoPrintsList) context).setTotalPrintCount();
                    notifyDataSetChanged();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
