package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.CustomViews.VerticalViewPager;
import com.android.Util.Constant;
import com.android.beans.AddressPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PostCardPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
        IChangeListener, LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener,
        GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener,
        IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener,
        PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    /**
     * This field is static, so the flip state is shared by every instance of this activity.
     */
    private static boolean isFlip;
    private Dialog dialogSow;

    Bitmap bitmapForSignature;


    private RelativeLayout rlUpDownAddress, rlAddress, rlBack;
    private ImageView ivSignature;
    private ImageView ivStamp;
    private RelativeLayout relative_container;
    private TextView tvStamp;
    public TextView greetingTv;
    private ImageView iv_postCard_bg;
    private ImageView ivUpAddress, ivDownAddress;
    private VerticalViewPager verticalViewPager;
    float StampMarginB;
    float StampMarginT;
    float StampMarginL;
    float StampMarginR;
    private ImageView ivFront;
    float StampHeightRight;
    float StampWidthtRight;
    private RelativeLayout relative_container_message;
    private TextView tv_sign;
    private ImageView ivFrameSign;
    private RelativeLayout rlWarning;
    public PostCardPojo gCardPojo;
    private List<AddressPojo> listAddress;
    private RelativeLayout pCardTranslateLayer;
    private DisplayMetrics metrics;
    private Constant constant;
    private Context mContext;

    private void setDiemanToViews(float ww, float hh, boolean isPadding) {
        // A fresh card gets two text entries and two image entries (index 0 then 1), so the get(0)
        // and get(1) calls later in this method have something to read.
        if (gCardPojo == null) {
            gCardPojo = new PostCardPojo();
            gCardPojo.getPagePojo().getTextPojo().add(getTextPojo(0));
            gCardPojo.getPagePojo().getTextPojo().add(getTextPojo(1));
            gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(0));
            gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(1));
            gCardPojo.setSignatureImage(null);
        }

        // Float.valueOf throws NumberFormatException on a non-numeric size string and
        // NullPointerException on null, so the product bean must carry numeric width and height.
        float cardWidth = Float.valueOf(productListDetailBean.getWidth());
        float cardHeight = Float.valueOf(productListDetailBean.getHeight());
        float cardBleed = Float.valueOf(productListDetailBean.getBleed());


        // The card preview fills 90% of the given area. For example, ww 1000 and hh 600 give 900 x
        // 540.
        float ppWidth = ((ww * 90f) / 100f);
        float ppHeight = ((hh * 90f) / 100f);


        // Each layout value below is a fraction of the card multiplied by cardWidth * scaleW or
        // cardHeight * scaleH, which equals ppWidth or ppHeight. The product size only cancels
        // out: with ppWidth 900, the greeting left margin is 0.0353 * 900 ≈ 31.8, which becomes 32
        // px.
        float scaleW = (ppWidth / cardWidth);
        float scaleH = (ppHeight / cardHeight);


        float GreetingTextMarginL = 0.0353f * cardWidth * scaleW;
        float GreetingTextMarginR = 0.6267f * cardWidth * scaleW;
        float GreetingTextMarginT = 0.0659f * cardHeight * scaleH;
        float GreetingTextMarginB = 0.3137f * cardHeight * scaleH;
        float GreetingTextHeight = 0.6203f * cardHeight * scaleH;
        float GreetingTextWidht = 0.3366f * cardWidth * scaleW;
        float signatureTextMarginT = 0.7076f * cardHeight * scaleH;
        float signatureTextMarginB = 0.1426f * cardHeight * scaleH;
        float signatureTextHeight = 0.1497f * cardHeight * scaleH;
        float bg_With_No_Stemp = (ppHeight * 85f) / 100f;
        StampMarginL = 0.8234f * cardWidth * scaleW;
        StampMarginR = 0.0403f * cardWidth * scaleW;
        // The stamp's top edge is deliberately aligned with the greeting text's top margin.
        StampMarginT = GreetingTextMarginT;
        StampMarginB = 0.6755f * cardHeight * scaleH;
        StampHeightRight = 0.2584f * cardHeight * scaleH;
        StampWidthtRight = 0.1361f * cardWidth * scaleW;
        float addressTextMarginR = 0.0416f * cardWidth * scaleW;
        float addressTextMarginL = 0.4867f * cardWidth * scaleW;
        rlUpDownAddress.getLayoutParams().height = (int) Math.ceil(ppHeight);
        float addressTextMarginT = 0.3565f * cardHeight * scaleH;
        float addressTextHeight = 0.5026f * cardHeight * scaleH;

        // The arrow column fills half of the horizontal space left beside the card. For example,
        // widthPixels 1080 and ppWidth 900 give 90 px.
        float ppWidthTemp = (float) ((metrics.widthPixels - ppWidth) / 2);
        rlUpDownAddress.getLayoutParams().width = (int) Math.ceil(ppWidthTemp);
        float addressTextWidht = 0.4716f * cardWidth * scaleW;

        ivFront.getLayoutParams().height = (int) Math.ceil(ppHeight);

        ivFront.getLayoutParams().width = (int) Math.ceil(ppWidth);

        rlBack.getLayoutParams().height = (int) Math.ceil(ppHeight);
        rlBack.getLayoutParams().width = (int) Math.ceil(ppWidth);

        pCardTranslateLayer.getLayoutParams().height = (int) Math.ceil(ppHeight);
        pCardTranslateLayer.getLayoutParams().width = (int) Math.ceil(ppWidth);


        //Background Nostamp without ratio
        if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
            Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp", (int) Math.ceil(ppWidth), (int) Math.ceil(ppHeight));
            iv_postCard_bg.setImageDrawable(bg_drawable);
        } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
            Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp_mpr", (int) Math.ceil(ppWidth), (int) Math.ceil(ppHeight));
            iv_postCard_bg.setImageDrawable(bg_drawable);
        }

        //GreetingText
        greetingTv.getLayoutParams().height = (int) Math.ceil(GreetingTextHeight);
        greetingTv.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht);


        ((ViewGroup.MarginLayoutParams) greetingTv.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(GreetingTextMarginT), Math.round(GreetingTextMarginR), Math.round(GreetingTextMarginB));

        relative_container_message.getLayoutParams().width = (int) Math.ceil(GreetingTextHeight);
        relative_container_message.getLayoutParams().height = (int) Math.ceil(GreetingTextHeight);

        ((ViewGroup.MarginLayoutParams) relative_container_message.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(GreetingTextMarginT), Math.round(GreetingTextMarginR), Math.round(GreetingTextMarginB));


        rlWarning.getLayoutParams().height = (int) Math.ceil(GreetingTextHeight);


        rlWarning.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht);


        ((ViewGroup.MarginLayoutParams) rlWarning.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(GreetingTextMarginT), Math.round(GreetingTextMarginR), Math.round(GreetingTextMarginB));

        // The signature frame spans from the card's top edge down to the bottom of the signature
        // line, and from the left edge across the greeting column. That is why its left and top
        // margins are zero.
        ivFrameSign.getLayoutParams().height = (int) Math.ceil(signatureTextMarginT + signatureTextHeight);
        ivFrameSign.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht + GreetingTextMarginL);


        ((ViewGroup.MarginLayoutParams) ivFrameSign.getLayoutParams()).setMargins((int) Math.ceil(0), (int) Math.ceil(0), Math.round(GreetingTextMarginR), Math.round(GreetingTextMarginB));

        tv_sign.getLayoutParams().height = (int) Math.ceil(signatureTextHeight);
        tv_sign.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht);


        ((ViewGroup.MarginLayoutParams) tv_sign.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(signatureTextMarginT), Math.round(GreetingTextMarginR), Math.round(signatureTextMarginB));

        ivSignature.getLayoutParams().height = (int) Math.ceil(signatureTextHeight);

        ivSignature.getLayoutParams().width = (int) Math.ceil(GreetingTextWidht);


        ((ViewGroup.MarginLayoutParams) ivSignature.getLayoutParams()).setMargins((int) Math.ceil(GreetingTextMarginL), (int) Math.ceil(signatureTextMarginT), Math.round(GreetingTextMarginR), Math.round(signatureTextMarginB));


        relative_container.getLayoutParams().height = (int) Math.ceil(StampHeightRight);


        relative_container.getLayoutParams().width = (int) Math.ceil(StampWidthtRight);


        ((ViewGroup.MarginLayoutParams) relative_container.getLayoutParams()).setMargins((int) Math.ceil(StampMarginL), (int) Math.ceil(StampMarginT), Math.round(StampMarginR), Math.round(StampMarginB));

        ivStamp.getLayoutParams().height = (int) Math.ceil(StampHeightRight);
        ivStamp.getLayoutParams().width = (int) Math.ceil(StampWidthtRight);

        iv_stemp_crop_window.getLayoutParams().height = (int) Math.ceil(StampHeightRight);
        iv_stemp_crop_window.getLayoutParams().width = (int) Math.ceil(StampWidthtRight);

        ((ViewGroup.MarginLayoutParams) iv_stemp_crop_window.getLayoutParams()).setMargins((int) Math.ceil(StampMarginL), (int) Math.ceil(StampMarginT), Math.round(StampMarginR), Math.round(StampMarginB));

        ((ViewGroup.MarginLayoutParams) ivStamp.getLayoutParams()).setMargins((int) Math.ceil(StampMarginL), (int) Math.ceil(StampMarginT), Math.round(StampMarginR), Math.round(StampMarginB));

        tvStamp.getLayoutParams().height = (int) Math.ceil(StampHeightRight);
        tvStamp.getLayoutParams().width = (int) Math.ceil(StampWidthtRight);


        ((ViewGroup.MarginLayoutParams) tvStamp.getLayoutParams()).setMargins((int) Math.ceil(StampMarginL), (int) Math.ceil(StampMarginT), Math.round(StampMarginR), Math.round(StampMarginB));

        verticalViewPager.getLayoutParams().height = (int) Math.ceil(addressTextHeight);

        verticalViewPager.getLayoutParams().width = (int) Math.ceil(addressTextWidht);

        ((ViewGroup.MarginLayoutParams) verticalViewPager.getLayoutParams()).setMargins((int) Math.ceil(addressTextMarginL), (int) Math.ceil(addressTextMarginT), Math.round(addressTextMarginR), Math.round(signatureTextMarginB));

        rlAddress.getLayoutParams().height = (int) Math.ceil(addressTextHeight);
        rlAddress.getLayoutParams().width = (int) Math.ceil(addressTextWidht);

        ((ViewGroup.MarginLayoutParams) rlAddress.getLayoutParams()).setMargins((int) Math.ceil(addressTextMarginL), (int) Math.ceil(addressTextMarginT), Math.round(addressTextMarginR), Math.round(signatureTextMarginB));


        // The up/down arrows are 1.5 card units square in the vertical scale, rounded up to whole
        // pixels.
        ivUpAddress.getLayoutParams().height = (int) Math.ceil(1.5f * scaleH);
        ivUpAddress.getLayoutParams().width = (int) Math.ceil(1.5f * scaleH);
        ivDownAddress.getLayoutParams().height = (int) Math.ceil(1.5f * scaleH);
        ivDownAddress.getLayoutParams().width = (int) Math.ceil(1.5f * scaleH);


        // Only in this branch is the stored card content (signature, text, addresses, stamp)
        // applied on top of the freshly computed layout.
        if (isPadding) {

            // An empty image list gets both default entries. Otherwise only the missing types are
            // appended after the existing ones.
            if (gCardPojo.getPagePojo().getImagePojo() == null || gCardPojo.getPagePojo().getImagePojo().size() == 0) {
                gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(0));
                gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(1));
            } else {
                ImagePojo pSIGNATURE = null;
                ImagePojo pSTEMP = null;
                // If the list holds several entries of one type, the scan keeps the last one
                // found.
                for (int i = 0; i < gCardPojo.getPagePojo().getImagePojo().size(); i++) {
                    if (gCardPojo.getPagePojo().getImagePojo().get(i).getTypeInternal().equals("image_signature")) {
                        pSIGNATURE = gCardPojo.getPagePojo().getImagePojo().get(i);
                    } else if (gCardPojo.getPagePojo().getImagePojo().get(i).getTypeInternal().equals("image_stamp")) {
                        pSTEMP = gCardPojo.getPagePojo().getImagePojo().get(i);
                    }
                }

                if (pSIGNATURE == null) {
                    gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(0));
                    gCardPojo.setSignatureImage(null);
                }
                if (pSTEMP == null) {
                    gCardPojo.getPagePojo().getImagePojo().add(getImagePojo(1));
                }
            }

            // When the entry at index 0 has saved margins (left, top, right, bottom), they replace
            // the signature margins computed above.
            float[] margins = gCardPojo.getPagePojo().getImagePojo().get(0).getMarginLayoutParams();
            if (margins != null) {
                ((ViewGroup.MarginLayoutParams) tv_sign.getLayoutParams()).setMargins((int) Math.ceil(margins[0]), (int) Math.ceil(margins[1]), Math.round(margins[2]), Math.round(margins[3]));
                ((ViewGroup.MarginLayoutParams) ivSignature.getLayoutParams()).setMargins((int) Math.ceil(margins[0]), (int) Math.ceil(margins[1]), Math.round(margins[2]), Math.round(margins[3]));
            }
            // The signature from utility always replaces the card's stored signature in this
            // branch, even when it is null.
            bitmapForSignature = utility.getSIGNATURE_BITMAP();
            gCardPojo.setSignatureImage(bitmapForSignature);
            ivSignature.setImageBitmap(bitmapForSignature);

            ivSignature.setBackgroundColor(0);
            // The "sign here" placeholder text and background are cleared only when a signature
            // bitmap is actually present.
            if (gCardPojo.getSignatureImage() != null) {
                tv_sign.setText("");
                tv_sign.setBackgroundColor(0);
            }

            // CDATA wrapping is stripped first, so the placeholder comparison below sees the plain
            // text and the cleaned value is stored back on the card.
            gCardPojo.setTextDescription(utility.removeCDATA(gCardPojo.getTextDescription()));
            // the placeholder text is not shown on the card
            if (!gCardPojo.getTextDescription().equals("add text")) {
                greetingTv.setText(gCardPojo.getTextDescription());
            }

            listAddress = gCardPojo.getTextAddress();
            addAddressToPostCard(listAddress);


            // When at least one address exists, the background is redrawn at 85% of the card
            // height, for example 540 becomes 459. With no address, the full-height background
            // from above stays.
            if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
                if (listAddress != null && listAddress.size() > 0) {
                    if (listAddress.get(0).getPostalShippingPojo() != null && listAddress.get(0).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {
                        Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp", (int) Math.ceil(ppWidth), (int) Math.ceil(bg_With_No_Stemp));
                        iv_postCard_bg.setImageDrawable(bg_drawable);
                    } else {
                        Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp", (int) Math.ceil(ppWidth), (int) Math.ceil(bg_With_No_Stemp));
                        iv_postCard_bg.setImageDrawable(bg_drawable);
                    }
                }

            } else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                if (listAddress != null && listAddress.size() > 0) {
                    if (listAddress.get(0).getPostalShippingPojo() != null && listAddress.get(0).getPostalShippingPojo().getShowCountry().equalsIgnoreCase("NO")) {

                        Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp_mpr", (int) Math.ceil(ppWidth), (int) Math.ceil(bg_With_No_Stemp));
                        iv_postCard_bg.setImageDrawable(bg_drawable);
                    } else {
                        Drawable bg_drawable = utility.getProductCodeImage(mContext, "bckg_iAPP_postcard_nostamp_mpr", (int) Math.ceil(ppWidth), (int) Math.ceil(bg_With_No_Stemp));
                        iv_postCard_bg.setImageDrawable(bg_drawable);
                    }
                }
            }


            // The entry at index 1 is used as the stamp's image data for setImageToStemp.
            imagePojoForStemp = gCardPojo.getPagePojo().getImagePojo().get(1);

            checkTextLimitExceed(greetingTv);

        }
        // These two calls run on both paths. gCardPojo is non-null here because of the check at
        // the top of the method.
        setImageToStemp();
        setFontStyleToPostCard(greetingTv, gCardPojo.getPagePojo().getTextPojo().get(0), true);

    }


    /**
     * With no addresses, the arrows are hidden only when an open dialog is being dismissed. With
     * addresses, the arrows appear only while the card is flipped, and the pager resets to the
     * first address.
     */
    private void updateAddAddressButtonPosition() {
        if (listAddress.size() <= 0) {
            if (dialogSow != null && dialogSow.isShowing()) {
                dialogSow.dismiss();
                rlUpDownAddress.setVisibility(View.GONE);
            }
        } else {
            if (isFlip) {
                rlUpDownAddress.setVisibility(View.VISIBLE);
                showViewPagerAddressPosition(0);
            }
        }
    }
}
