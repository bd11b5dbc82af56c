package com.zenbetec.eu;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {

    protected int spradType, selectedPosition, MaxValue, previousPageIndex, currentPageIndex;
    /**
     * Defaults only. updateTopMenuIcon overwrites these for most spread types.
     */
    protected int ProductMaxValue = 12;
    protected int ProductMinValue = 1;
    protected Context mContext;
    protected PagePojo changedPagePojo;
    protected TextView Rotateoptionbtn, FitNFillImagebtn,
            AddImagebtn, RemoveImagebtn, AntiRotationbtn;
    protected ImageView ivLeftPage = null;
    protected ImageView ivRightPage = null;
    protected ImageView iv_right_page_hc = null;
    protected ImagePojo changedImagePojo;
    protected PreferencesUtil pref;
    /**
     * Static, so the value is shared by every activity built on this class.
     */
    public static int imagePosition;
    protected Utility utility;
    protected BackgroundPojo changedBackGroundImagePojoBothPage, changedBackGroundImagePojo;
    private ImageView.ScaleType scaleType;
    protected List<ParpageBean> evenArrayList, oodArrayList;
    protected List<GalleryBean> mLocalGalleryList,
            mLocalCoverList, mLocalBackCoverList;
    public GlobalState globalState;
    protected ProductListDetailBean productListDetailBean = null;
    protected ElementPojo elementPojo;
    protected LinearLayout layerEditable;

    /**
     * Must run on the UI thread, because it sets button visibility directly. It resets the top
     * menu, records page indices and limits for the current spradType, picks the image or
     * background being edited, and ends with UpdateUopMenuSubMethod, which therefore sees all
     * fields already set.
     */
    private void updateTopMenuIcon() {


        // Reset on every call, because several branches below lower it to 0 and nothing else
        // restores it.
        ProductMinValue = 1;

        AddImagebtn.setVisibility(View.GONE);
        AddImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_addicon, 0, 0);
        AddImagebtn.setText(utility.getString(Constant.CEO_OPTION_ADD_PHOTO, pref.getCheckedRadioButtonName(mContext)));
        FitNFillImagebtn.setVisibility(View.VISIBLE);
        Rotateoptionbtn.setVisibility(View.GONE);
        AntiRotationbtn.setVisibility(View.VISIBLE);
        RemoveImagebtn.setVisibility(View.VISIBLE);

        // Outside HardCoverBook the odd list lags the even list by one, so the left page of spread
        // n is oodArrayList[n - 1]. For example, selectedPosition 3 gives previousPageIndex 2 and
        // currentPageIndex 3. At selectedPosition 0 previousPageIndex becomes -1.
        if (!mContext.getClass().getSimpleName().equals("HardCoverBook")) {


            previousPageIndex = selectedPosition - 1;
            currentPageIndex = selectedPosition;
        } else {
            previousPageIndex = selectedPosition;
            currentPageIndex = selectedPosition;
        }

        if (spradType == 123) {

            MaxValue = 0;
            ProductMinValue = 0;
            FitNFillImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_fiticon, 0, 0);
            FitNFillImagebtn.setText(utility.getString(Constant.CEO_OPTION_FIT_PHOTO, pref.getCheckedRadioButtonName(mContext)));
            AddImagebtn.setVisibility(View.VISIBLE);
            AddImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_exchangeicon, 0, 0);
            AddImagebtn.setText(utility.getString(Constant.CEO_OPTION_EXCHANGE_PHOTO, pref.getCheckedRadioButtonName(mContext)));
        } else if (spradType == 125) {

            AddImagebtn.setVisibility(View.GONE);
            FitNFillImagebtn.setVisibility(View.GONE);
            Rotateoptionbtn.setVisibility(View.GONE);
            AntiRotationbtn.setVisibility(View.VISIBLE);
            RemoveImagebtn.setVisibility(View.GONE);

            // A fresh ImagePojo holds the background source as both current and original URL, so
            // edits to it do not touch the page's image list.
            changedImagePojo = new ImagePojo();
            changedBackGroundImagePojo = evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition);

            // The guard on previousPageIndex >= 0 keeps selectedPosition 0 from reading index -1.
            // With no odd list, or on the first spread, there is no paired background.
            changedBackGroundImagePojoBothPage = oodArrayList != null && previousPageIndex >= 0
                    ? oodArrayList.get(previousPageIndex).getPagePojo().getBackGroundPojo().get(imagePosition) : null;


            changedImagePojo.setImage_url(evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            changedImagePojo.setOriginalImageUrl(evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());


        } else if (spradType == 126) {
            AddImagebtn.setVisibility(View.GONE);
            FitNFillImagebtn.setVisibility(View.GONE);
            Rotateoptionbtn.setVisibility(View.GONE);
            AntiRotationbtn.setVisibility(View.VISIBLE);
            RemoveImagebtn.setVisibility(View.GONE);
            changedImagePojo = new ImagePojo();

            String className = mContext.getClass().getSimpleName();


            if (className.equals("HardCoverBook")) {
                changedBackGroundImagePojo = oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition);
            } else {
                changedBackGroundImagePojo = oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(imagePosition);
            }
            // The paired even-page background is taken only when selectedPosition is greater than
            // the odd list size. Otherwise it stays null.
            changedBackGroundImagePojoBothPage = selectedPosition > oodArrayList.size()
                    ? evenArrayList.get(currentPageIndex).getPagePojo().getBackGroundPojo().get(imagePosition) : null;


            if (className.equals("HardCoverBook")) {
                changedImagePojo.setImage_url(oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            } else {
                changedImagePojo.setImage_url(oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            }

            if (className.equals("HardCoverBook")) {
                changedImagePojo.setOriginalImageUrl(oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            } else {
                changedImagePojo.setOriginalImageUrl(oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(imagePosition).getSource());
            }

        } else if (spradType == 127 || spradType == 128) {

            AddImagebtn.setVisibility(View.GONE);
            FitNFillImagebtn.setVisibility(View.GONE);
            Rotateoptionbtn.setVisibility(View.GONE);
            AntiRotationbtn.setVisibility(View.VISIBLE);
            RemoveImagebtn.setVisibility(View.GONE);
            changedImagePojo = new ImagePojo();

            // the paired page is page 0 for 128, page 1 otherwise
            int bothPageIndex = spradType == 128 ? 0 : 1;
            // Types 127 and 128 read pages from elementPojo, not from the spread lists, so
            // selectedPosition indexes its page list directly.
            changedBackGroundImagePojo = elementPojo.getPagePojo().get(selectedPosition).getBackGroundPojo().get(imagePosition);
            changedBackGroundImagePojoBothPage = elementPojo.getPagePojo().get(bothPageIndex).getBackGroundPojo().get(imagePosition);


            changedImagePojo.setImage_url(elementPojo.getPagePojo().get(selectedPosition).getBackGroundPojo().get(imagePosition).getSource());
            changedImagePojo.setOriginalImageUrl(elementPojo.getPagePojo().get(selectedPosition).getBackGroundPojo().get(imagePosition).getSource());


        } else {

            if (spradType == 9) {

                // Type 9 reads oodArrayList[selectedPosition - 1], so selectedPosition must be at
                // least 1 here.
                scaleType = oodArrayList.get(selectedPosition - 1).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                MaxValue = oodArrayList.get(selectedPosition - 1).getPagePojo().getImagePojo().size();

                ProductMaxValue = Constant.maxPhotoPerPage;
                ProductMinValue = 0;

                // When selectedPosition equals the odd list size, the page is the last odd entry.
                // For example, size 10 and position 10 read oodArrayList[9], which gets the cover
                // limits instead of the per-page ones.
                if (oodArrayList.size() == selectedPosition) {
                    ProductMaxValue = Constant.maxPhotosCover;
                    ProductMinValue = 0;
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layerEditable.setVisibility(View.VISIBLE);
                        if (ivLeftPage != null) {
                            ivLeftPage.setVisibility(View.VISIBLE);
                            ivLeftPage.setBackgroundResource(R.drawable.imageviewborder);
                        }
                        ivRightPage.setBackgroundColor(Color.TRANSPARENT);
                    }
                });


            } else if (spradType == 10) {

                scaleType = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                MaxValue = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().size();
                // Canvas products and the listed single-item previews all allow maxPhotoCanvas + 1
                // photos.
                if (Constant.ALLCANVAS.contains(globalState.getProductListDetailBean().getPreview())) {
                    ProductMaxValue = Constant.maxPhotoCanvas + 1;
                } else {

                    if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PILLOW")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MUG")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MOUSEPAD")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PUZZLE")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MUG")) {
                        ProductMaxValue = Constant.maxPhotoCanvas + 1;
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MASKEDPAGE")) {
                        ProductMaxValue = globalState.getPerPageCount();
                    } else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                        // The max photo count must parse as a decimal integer here. Unlike the
                        // calendar branch, a parse failure is not caught and leaves this method.
                        ProductMaxValue = Integer.parseInt(productListDetailBean.getMaxPhotoCount());
                        // The null check comes first because equalsIgnoreCase is called on
                        // getTypeInternal(). A stamp slot allows at most one photo and may be left
                        // empty.
                        if (evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getTypeInternal() != null &&
                                evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getTypeInternal().equalsIgnoreCase("image_stamp")) {
                            ProductMaxValue = 1;
                            ProductMinValue = 0;
                        }
                    } else if (Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
                        // A non-numeric calendar count falls back to a limit of 2.
                        try {
                            ProductMaxValue = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ProductMaxValue = 2;
                        }
                    } else {
                        ProductMaxValue = Constant.maxPhotoPerPage;
                        // && binds tighter than ||, so both preview names apply only at
                        // selectedPosition 0. That first soft-book page takes the cover limits and
                        // needs at least one photo.
                        if (selectedPosition == 0 && globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")
                                || selectedPosition == 0 && globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK")) {
                            ProductMinValue = 1;
                            ProductMaxValue = Constant.maxPhotosCover;
                        } else {
                            ProductMinValue = 0;
                        }

                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layerEditable.setVisibility(View.VISIBLE);
                        ivRightPage.setVisibility(View.VISIBLE);
                        ivRightPage.setBackgroundResource(R.drawable.imageviewborder);
                        if (ivLeftPage != null) {
                            ivLeftPage.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                });


            } else if (spradType == 122) {

                scaleType = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                MaxValue = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().size();
                ProductMaxValue = 3;
                ProductMinValue = 0;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layerEditable.setVisibility(View.VISIBLE);
                        ivRightPage.setVisibility(View.VISIBLE);
                        ivRightPage.setBackgroundResource(R.drawable.imageviewborder);
                        if (ivLeftPage != null) {
                            ivLeftPage.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // This runs after the AddImagebtn GONE set at the top when called on the
                        // UI thread, so type 122 ends with the exchange button shown.
                        AddImagebtn.setVisibility(View.VISIBLE);
                        AddImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_exchangeicon, 0, 0);
                        AddImagebtn.setText(utility.getString(Constant.CEO_OPTION_EXCHANGE_PHOTO, pref.getCheckedRadioButtonName(mContext)));
                    }
                });


            } else if (spradType == 116) {

                scaleType = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition).getScaleType();
                MaxValue = elementPojo.getPagePojo().get(0).getImagePojo().size();
                // ProductMinValue is not lowered here, so it keeps the 1 set at the top of the
                // method.
                ProductMaxValue = Constant.maxPhotosCover;

                // Unlike types 9, 10 and 122, these branches change view backgrounds directly
                // rather than through runOnUiThread.
                ivRightPage.setBackgroundResource(R.drawable.imageviewborder);
                if (ivLeftPage != null) {
                    ivLeftPage.setBackgroundColor(Color.TRANSPARENT);
                }
                if (iv_right_page_hc != null) {
                    iv_right_page_hc.setBackgroundResource(R.drawable.imageviewborder);
                }
            } else if (spradType == 117) {

                scaleType = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition).getScaleType();
                MaxValue = elementPojo.getPagePojo().get(1).getImagePojo().size();
                ProductMaxValue = Constant.maxPhotosCover;

                ProductMinValue = 0;

                if (ivLeftPage != null) {
                    ivLeftPage.setBackgroundResource(R.drawable.imageviewborder);
                }
                if (iv_right_page_hc != null) {
                    iv_right_page_hc.setBackgroundResource(R.drawable.imageviewborder);
                }
                ivRightPage.setBackgroundColor(Color.TRANSPARENT);
            }

            // A second dispatch picks the edited image and its page. The same index rules apply as
            // in the limit branches above.
            if (spradType == 10) {

                changedImagePojo = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition);
                changedPagePojo = evenArrayList.get(selectedPosition).getPagePojo();

                // A new list is built, so later additions or removals do not change the global
                // list. The GalleryBean objects themselves are shared.
                mLocalGalleryList = new ArrayList<>();
                mLocalGalleryList.addAll(globalState.get_galleryList());

            } else if (spradType == 9) {

                changedImagePojo = oodArrayList.get(selectedPosition - 1).getPagePojo().getImagePojo().get(imagePosition);
                changedPagePojo = oodArrayList.get(selectedPosition - 1).getPagePojo();

                mLocalGalleryList = new ArrayList<>();
                mLocalGalleryList.addAll(globalState.get_galleryList());

            } else if (spradType == 116) {

                changedImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                changedPagePojo = elementPojo.getPagePojo().get(0);

                mLocalCoverList = new ArrayList<>();
                mLocalCoverList.addAll(globalState.getCoverItemList());

            } else if (spradType == 117) {

                changedImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                changedPagePojo = elementPojo.getPagePojo().get(1);

                mLocalBackCoverList = new ArrayList<>();
                mLocalBackCoverList.addAll(globalState.getBackCoverItemList());

            } else if (spradType == 122) {

                changedImagePojo = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition);
                changedPagePojo = evenArrayList.get(selectedPosition).getPagePojo();
            }

            // A CENTER_CROP photo is already filled, so the button offers Fit. Any other scale
            // type offers Fill.
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {

                FitNFillImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_fiticon, 0, 0);
                FitNFillImagebtn.setText(utility.getString(Constant.CEO_OPTION_FIT_PHOTO, pref.getCheckedRadioButtonName(mContext)));
            } else {

                FitNFillImagebtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_fillicon, 0, 0);
                FitNFillImagebtn.setText(utility.getString(Constant.CEO_OPTION_FILL_PHOTO, pref.getCheckedRadioButtonName(mContext)));
            }

            // Only an empty initial URL is replaced with the current URL. A null one stays null.
            if (changedImagePojo.getInitalImageUrl() != null && changedImagePojo.getInitalImageUrl().equals("")) {

                changedImagePojo.setInitalImageUrl(changedImagePojo.getImage_url());
            }
        }


        UpdateUopMenuSubMethod();
    }


}
