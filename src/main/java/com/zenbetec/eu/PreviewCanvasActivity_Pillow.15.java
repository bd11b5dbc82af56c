package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.CustomViews.VerticalViewPager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.AddressPojo;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;

import java.io.File;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener, IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {
    private TextView tv_address_number, tv_postcard_preview_right_thumb_top, tv_postcard_preview_right_thumb_middle, tv_postcard_preview_right_thumb_bottom;
    private List<AddressPojo> listAddress;
    private VerticalViewPager verticalViewPager;
    private ImageView iv_postCard_bg, ivUpAddress, ivDownAddress;
    private Context mContext;
    private Constant constant;
    private RelativeLayout rlBack;
    Drawable mBitmapOfNotStamp;
    Drawable mBitmapWithStamp;

    /**
     * A value of -1 steps back one address and 1 steps forward; any other value keeps the current
     * page. Steps are clamped at the first and last page. The method then refreshes the "n/total"
     * counter, the arrow and thumb visibility, and the postcard background.
     */
    private void showViewPagerAddressPosition(int value) {

        try {
            int countAddress = 0;
            if (verticalViewPager != null) {
                int lastIndex = verticalViewPager.getAdapter().getCount() - 1;

                int getCurrentItemIndex = verticalViewPager.getCurrentItem();
                int newPosition = verticalViewPager.getCurrentItem();

                if (value == -1) {
                    if (getCurrentItemIndex > 0) {
                        newPosition = getCurrentItemIndex + value;

                    }
                } else if (value == 1) {
                    if (getCurrentItemIndex < lastIndex) {
                        newPosition = getCurrentItemIndex + value;
                    }
                }

                verticalViewPager.setCurrentItem(newPosition);
                // The pager index is zero-based but the counter is one-based. For example, index 2
                // of 5 pages shows "3/5".
                newPosition = newPosition + 1;

                // The total comes from the adapter, while the branches below check
                // listAddress.size() first.
                countAddress = lastIndex + 1;
                String position = newPosition + "/" + countAddress;
                tv_address_number.setText("" + position);

                // With no addresses, all navigation is hidden. With one address, the arrows are
                // hidden but the middle thumb and the counter stay.
                if (listAddress.size() == 0) {
                    tv_postcard_preview_right_thumb_top.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_bottom.setVisibility(View.INVISIBLE);
                    ivDownAddress.setVisibility(View.INVISIBLE);
                    ivUpAddress.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_middle.setVisibility(View.INVISIBLE);
                    tv_address_number.setVisibility(View.INVISIBLE);
                } else if (listAddress.size() == 1) {
                    tv_postcard_preview_right_thumb_top.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_bottom.setVisibility(View.INVISIBLE);
                    ivDownAddress.setVisibility(View.INVISIBLE);
                    ivUpAddress.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_middle.setVisibility(View.VISIBLE);
                    tv_address_number.setVisibility(View.VISIBLE);
                } else if (newPosition == 1 && newPosition == countAddress) {
                    tv_postcard_preview_right_thumb_top.setVisibility(View.INVISIBLE);
                    tv_postcard_preview_right_thumb_bottom.setVisibility(View.INVISIBLE);
                    ivDownAddress.setVisibility(View.INVISIBLE);
                    ivUpAddress.setVisibility(View.INVISIBLE);
                } else if (newPosition == 1) {
                    if (newPosition < countAddress) {
                        tv_postcard_preview_right_thumb_top.setVisibility(View.INVISIBLE);
                        tv_postcard_preview_right_thumb_bottom.setVisibility(View.VISIBLE);
                        ivDownAddress.setVisibility(View.VISIBLE);
                        ivUpAddress.setVisibility(View.INVISIBLE);
                        tv_address_number.setVisibility(View.VISIBLE);
                        tv_postcard_preview_right_thumb_middle.setVisibility(View.VISIBLE);
                    }
                } else if (newPosition > 1) {
                    if (newPosition < countAddress) {
                        tv_postcard_preview_right_thumb_top.setVisibility(View.VISIBLE);
                        tv_postcard_preview_right_thumb_bottom.setVisibility(View.VISIBLE);
                        ivDownAddress.setVisibility(View.VISIBLE);
                        ivUpAddress.setVisibility(View.VISIBLE);
                        tv_address_number.setVisibility(View.VISIBLE);
                        tv_postcard_preview_right_thumb_middle.setVisibility(View.VISIBLE);
                    } else {
                        if (newPosition == countAddress) {
                            tv_postcard_preview_right_thumb_top.setVisibility(View.VISIBLE);
                            tv_postcard_preview_right_thumb_bottom.setVisibility(View.INVISIBLE);
                            ivDownAddress.setVisibility(View.INVISIBLE);
                            ivUpAddress.setVisibility(View.VISIBLE);
                            tv_address_number.setVisibility(View.VISIBLE);
                            tv_postcard_preview_right_thumb_middle.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            // The background depends on the theme. Any other theme value leaves the current
            // background unchanged.
            if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
                if (listAddress != null && listAddress.size() > 0) {
                    // This guards against the pager index running past the end of listAddress.
                    if (verticalViewPager.getCurrentItem() < listAddress.size()) {
                        // A show-country value of "NO" (any case) selects the no-stamp background.
                        // A null shipping pojo falls through to the stamp variant.
                        if (listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo() != null
                                && listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo().getShowCountry()
                                .equalsIgnoreCase("NO")) {


                            // Each drawable is loaded once, sized from rlBack's layout params, and
                            // reused on later page changes.
                            if (mBitmapOfNotStamp == null)
                                mBitmapOfNotStamp = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp", (int) Math.ceil(rlBack.getLayoutParams().width), (int) Math.ceil(rlBack.getLayoutParams().height));

                            iv_postCard_bg.setImageDrawable(mBitmapOfNotStamp);
                        } else {
                            if (mBitmapWithStamp == null)
                                mBitmapWithStamp = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_stamp", (int) Math.ceil(rlBack.getLayoutParams().width), (int) Math.ceil(rlBack.getLayoutParams().height));
                            iv_postCard_bg.setImageDrawable(mBitmapWithStamp);
                        }
                    }
                }
            } else if (Constant.KEY_THEME_TYPE == constant.THEME_PINK) {

                if (listAddress != null && listAddress.size() > 0) {
                    if (verticalViewPager.getCurrentItem() < listAddress.size()) {
                        if (listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo() != null
                                && listAddress.get(verticalViewPager.getCurrentItem()).getPostalShippingPojo().getShowCountry()
                                .equalsIgnoreCase("NO")) {
                            if (mBitmapOfNotStamp == null)
                                mBitmapOfNotStamp = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp_mpr", (int) Math.ceil(rlBack.getLayoutParams().width), (int) Math.ceil(rlBack.getLayoutParams().height));

                            iv_postCard_bg.setImageDrawable(mBitmapOfNotStamp);
                        } else {
                            if (mBitmapWithStamp == null)
                                mBitmapWithStamp = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_stamp_mpr", (int) Math.ceil(rlBack.getLayoutParams().width), (int) Math.ceil(rlBack.getLayoutParams().height));
                            iv_postCard_bg.setImageDrawable(mBitmapWithStamp);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * The view must already be laid out, since Bitmap.createBitmap throws when the width or height
     * is 0. An ARGB_8888 snapshot takes 4 bytes per pixel, so a 1000x700 view needs about 2.8 MB.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * This builds the bottom layer (node 1, depth 0). It covers 15.6474 x 11.10 from the origin,
     * in the same units as the text and image nodes. Themes other than blue and pink leave the
     * source unset.
     */
    private BackgroundPojo getBackgroundPojo() {
        BackgroundPojo backgroundPojo = new BackgroundPojo();
        backgroundPojo.setDepth("0");
        backgroundPojo.setIsEditLoked("false");
        backgroundPojo.setIsLocked("false");
        backgroundPojo.setNodeId("1");
        backgroundPojo.setOwner("admin");

        backgroundPojo.setType("background");
        backgroundPojo.setTypeInternal("background");
        backgroundPojo.setAlpha("1");
        if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
            backgroundPojo.setSource("bckg_iAPP_postcard_nostamp.png");
        } else if (Constant.KEY_THEME_TYPE == constant.THEME_PINK) {
            backgroundPojo.setSource("bckg_iAPP_postcard_nostamp_mpr.png");
        }
        backgroundPojo.setWidth("15.6474");
        backgroundPojo.setHeight("11.10");
        backgroundPojo.setOrginalWidth("15.6474");
        backgroundPojo.setOrginalHeight("11.10");
        backgroundPojo.setXpos("0.0");
        backgroundPojo.setYpos("0.0");
        backgroundPojo.setAlign("Center");
        backgroundPojo.setAlignVertical("Center");
        backgroundPojo.setResizeValue("1");
        backgroundPojo.setColorCode("FFFFFF");
        backgroundPojo.setFlipH("0");
        backgroundPojo.setFlipV("0");
        return backgroundPojo;
    }

    /**
     * Type 0 is the description text and type 1 is the address text. Any other type yields a 0 x 0
     * node at the origin with no type set. Across the layout, depth is node id minus one
     * (background 1/0, description 2/1, signature 3/2, address 4/3, stamp 5/4), which fixes the
     * stacking order.
     */
    private TextPojo getTextPojo(int type) {
        TextPojo textPojo = new TextPojo();

        float productWidth = Float.valueOf(productListDetailBean.getWidth());
        float productHeight = Float.valueOf(productListDetailBean.getHeight());

        float width = 0;
        float height = 0;
        float xpos = 0;
        float ypos = 0;


        switch (type) {
            case 0:
                width = 5;
                height = 6.5f;

                xpos = 0.8f;
                // The description spans y 1 to 7.5, so the signature starting at 7.7 sits just
                // below it.
                ypos = 1f;

                textPojo.setFontfamilly("IndieFlower");
                textPojo.setTypeInternal("text_description");
                textPojo.setType("text");
                textPojo.setNodeId("2");
                textPojo.setDepth("1");
                textPojo.setIsLocked("false");
                textPojo.setAlignHorizontal("Center");
                textPojo.setAlignVertical("Center");
                textPojo.setAlign("Left");


                break;
            case 1:
                width = 7;
                height = 5.3f;

                xpos = 7.5f;
                // The address spans x 7.5 to 14.5, ending at the same right edge as the stamp.
                ypos = 4f;


                textPojo.setFontfamilly("Arial");

                textPojo.setTypeInternal("text_address");
                textPojo.setType("text");
                textPojo.setNodeId("4");
                textPojo.setDepth("3");
                textPojo.setIsLocked("true");
                textPojo.setAlignHorizontal("Center");
                textPojo.setAlignVertical("Bottom");
                textPojo.setAlign("Left");
                break;

        }
        textPojo.setIsEditLoked("false");
        textPojo.setOwner("false");

        textPojo.setAlpha("1");
        // Alignment ends up "Left" regardless of the case taken above.
        textPojo.setAlign("Left");
        textPojo.setFontcolor("000000");
        textPojo.setFlipH("0");
        textPojo.setFlipV("0");
        textPojo.setIsSystemText("false");
        textPojo.setCopyed("true");
        textPojo.setIsPrint("true");
        textPojo.setPixelPerUint("72");
        textPojo.setTextPerReduced("1");
        textPojo.setDefaultText("add text");
        textPojo.setFontsize("12");

        textPojo.setFontweight("normal");

        textPojo.setRotation("0");
        textPojo.setScalex("1");
        textPojo.setScaley("1");
        // Float concatenation gives strings such as "5.0" and "6.5".
        textPojo.setWidth(width + "");
        textPojo.setHeight(height + "");
        textPojo.setYpos(ypos + "");
        textPojo.setXpos(xpos + "");
        textPojo.setResizeValue("1");
        return textPojo;
    }

    /**
     * Type 0 is the signature image and type 1 is the stamp holder. Any other type yields a 0 x 0
     * holder with no type set.
     */
    private ImagePojo getImagePojo(int type) {
        ImagePojo imagePojo = new ImagePojo();
        float productWidth = Float.valueOf(productListDetailBean.getWidth());
        float productHeight = Float.valueOf(productListDetailBean.getHeight());

        float width = 0;
        float height = 0;
        float xpos = 0;
        float ypos = 0;

        switch (type) {
            case 0:
                width = 5;
                height = 1.8f;

                xpos = 0.8f;
                ypos = 7.7f;

                imagePojo.setType("image");
                imagePojo.setTypeInternal("image_signature");
                // A unique code is added so that repeated calls produce distinct source names.
                imagePojo.setSource("PHOTO_" + utility.getUniCode() + ".png");
                imagePojo.setNodeId("3");
                imagePojo.setDepth("2");
                imagePojo.setIsLocked("true");
                imagePojo.setOptimize("no");
                imagePojo.setOriginalOptimize("no");

                // The signature is expected as COVER_THUMBNAIL_SIGNATURE plus ".png" inside the
                // project's folder on external storage.
                String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZenbeTec-SK/" + pref.getProjectName();
                String imgSignatureName = Constant.COVER_THUMBNAIL_SIGNATURE;


                String extrn = path2 + "/" + imgSignatureName;
                imagePojo.setImage_url("file://" + extrn + ".png");


                imagePojo.setOriginalImageName(imgSignatureName + ".png");
                File file = new File(imagePojo.getImage_url());
                // The original file name is set only when this check finds the file.
                if (file.exists()) {
                    imagePojo.setOrgFileName(imgSignatureName + ".png");

                }

                break;
            case 1:
                width = 2;
                // The stamp box spans x 12.5 to 14.5, inside the background width of 15.6474.
                height = 2.695f;

                xpos = 12.5f;
                ypos = 0.995f;

                imagePojo.setType("image");
                imagePojo.setTypeInternal("image_stamp");

                imagePojo.setNodeId("5");
                imagePojo.setDepth("4");
                imagePojo.setIsLocked("true");


                break;

        }
        imagePojo.setIsEditLoked("false");

        imagePojo.setAlpha("1");
        imagePojo.setBlurX("0");
        imagePojo.setBlurY("0");
        imagePojo.setBorderColor("0");
        imagePojo.setBorderThinkness("0");
        imagePojo.setColorMatrix("0");
        imagePojo.setConvolutionMatrix("0");

        imagePojo.setCornerRadius("0");
        imagePojo.setFlipH("0");
        imagePojo.setFlipV("0");
        imagePojo.setFrame("0");
        imagePojo.setGlowFilter("0");
        // The holder carries the placement, while the inner image sits at offset 0,0 with scale 1.
        // The image therefore fills its holder at first.
        imagePojo.setHolderHeight(height + "");
        imagePojo.setHolderWidth(width + "");
        imagePojo.setHolderX(xpos + "");
        imagePojo.setHolderY(ypos + "");
        imagePojo.setXpos("0.0");
        imagePojo.setYpos("0.0");
        imagePojo.setOrginalHeight(height + "");
        imagePojo.setOrginalWidth(width + "");
        imagePojo.setRotation(0);
        imagePojo.setReflectionArr("0");
        imagePojo.setScale("1");
        imagePojo.setWidth(width + "");
        imagePojo.setHeight(height + "");
        imagePojo.setShadowFilter("0");


        imagePojo.setHolderRotation("0");
        imagePojo.setResizeValue("1");
        return imagePojo;
    }


}
