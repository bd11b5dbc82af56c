package com.zenbetec.eu;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.Cropimage.CropActivityForBackGround;
import com.android.Cropimage.CropActivityNew;
import com.android.CustomViews.VerticalTextView;
import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.MediaUtils;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.FillterPhotoAdapter;
import com.android.adapter.FillterPhotoAdapterForBackground;
import com.android.beans.BackgroundPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.ParpageBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import com.lightbox.android.photoprocessing.PhotoProcessing;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for editing a book page. It holds the state of the currently tapped photo or
 * background and wires the editing top bar in onSingleTouch. Spread types read by this code: 9
 * uses the odd page list, 10 and 122 the even list, 116 and 117 the front and back cover pages of
 * elementPojo, 125 and 126 the even and odd page backgrounds, and 127 and 128 the cover
 * backgrounds.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator
{
    public GlobalState globalState;
    public DataBaseHandler dataBase;
    protected Context mContext;
    public ImagePojo imagePojoForStemp;
    public boolean callOnResume = false;

    public static ViewSwitcher mTopBarSwitcher;
    private VerticalTextView vTV;
    public static String imageBaseUrl;
    public static ProgressDialog progresssingletouch;
    private FillterPhotoAdapter adapter;
    /**
     * Static, shared by every instance. onSingleTouch sets it, and the listeners read it when
     * clicked.
     */
    public static int imagePosition;
    /**
     * Set elsewhere. The rotate handlers clear it after rebinding the listeners.
     */
    public static boolean FROM_BACKGROUND_EDIT = false;
    /**
     * Static, so the filter previews are shared by all instances and kept between taps until the
     * list is cleared.
     */
    private static List<Bitmap> bitmaps;
    private FillterPhotoAdapterForBackground adapterForBackground;
    protected Utility utility;
    protected PreferencesUtil pref;
    private HorizontalListView horiListView;
    protected int selectedPosition, spradType, productType;
    private int mPostion;
    protected ImageView toplayerDodoImage;
    protected ImagePojo changedImagePojo;
    protected BackgroundPojo changedBackGroundImagePojo;

    protected boolean isTopmenusub = true;

    protected TextView backToOriginal, AddImagebtn, RemoveImagebtn, ExchangeImagebtn, CropImagebtn, FitNFillImagebtn, EditImagebtn,
            Brightnessoptionbtn, Rotateoptionbtn, AntiRotationbtn;

    protected List<ParpageBean> evenArrayList, oodArrayList;
    private CropActivityNew CropFragment;
    private CropActivityForBackGround CropFragmentForBackground;

    protected List<GalleryBean> mLocalGalleryList, mLocalCoverList, mLocalBackCoverList;
    protected FrameLayout flSwitchConstrast, flSwitchBrihtness;

    protected ImageView ivBrihtnessminus, ivBrihtnessPlus, ivContrastPlus, ivContrastminus;

    protected SeekBar consseekBar, briseekBar;
    private RelativeLayout Cons_seekbar_layout, Bri_seekbar_layout;
    private TextView consTextViewValue, briTextViewValue;

    private ImageView.ScaleType scaleType;
    protected ElementPojo elementPojo;
    /**
     * Limits that MaxValue is checked against when adding (below the max) and removing (above the
     * min).
     */
    protected int ProductMaxValue = 12;
    protected int ProductMinValue = 1;
    public String resizeValue;

    protected byte selectedOption;
    private float britextviewvalue = (float) 0.5, contextviewvalue = (float) 0.5;
    /**
     * 100 is the zero point of the 0 to 200 range, so both controls start at 0.0.
     */
    private int mBrihtprogress = 100, mContprogress = 100;
    private int brightnessValue = 200, contrastValue = 200;
    protected int MaxValue;
    private boolean forBackToOriginalChangedImagePojoBoolean;
    protected String ok;
    protected String title;
    protected boolean isCroped;
    private boolean isSaveOriginalBitmap;
    Bitmap ThumbImage;

    /**
     * Binds every button of the editing top bar to the item the user tapped. position is the
     * spread index, imagePositionLocal the image on that page, and spradTypeLocal the kind of
     * page. The image index is stored in the static imagePosition, and the listeners read that
     * field when clicked, so a later touch changes it for all of them. Calling this again replaces
     * every listener.
     */
    protected void onSingleTouch(int productType, int imagePositionLocal, final int position, int spradTypeLocal) {
        Log.e("*****************************", "##########################");
        this.forBackToOriginalChangedImagePojoBoolean = false;
        mPostion = position;
        this.productType = productType;
        this.selectedPosition = position;
        this.spradType = spradTypeLocal;
        BaseActivity.imagePosition = imagePositionLocal;
        this.isCroped = false;
        // A fresh crop fragment on every touch, so the remove() calls in the buttons below always
        // receive a non-null fragment.
        CropFragment = new CropActivityNew();
        showTopLayer();
        isSaveOriginalBitmap = false;
        // Help screen for the photo editor
        toplayerDodoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                Intent intent = new Intent(mContext, HelpScreen_Landscape_Activity.class);
                intent.putExtra("screen", "photo_editor");
                intent.putExtra("from", "dodo");
                mContext.startActivity(intent);
            }
        });

        // Back to Original button handling
        backToOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utility.IS_NO_EDIT = false;
                    // The dialog texts come in the language chosen in preferences. The current
                    // spread, product and image indexes are passed along.
                    showAlertDialogToBackToOriginal(utility.getString(Constant.CEO_BACK_TO_ORIGNAL_PHOTO_TITLE, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.CEO_BACK_TO_ORIGNAL_PHOTO_MSG, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.CEO_BACK_TO_ORIGNAL_PHOTO_YES, pref.getCheckedRadioButtonName(mContext)),
                            utility.getString(Constant.CEO_BACK_TO_ORIGNAL_PHOTO_NO, pref.getCheckedRadioButtonName(mContext)), spradType, productType, imagePositionLocal, position);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                }
            }
        });


        //Add images Button
        AddImagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                utility.TopMenuButtonTextColor(0, AddImagebtn, R.drawable.top_addicon, 0);
                hideVisibleLayerOnImageview();

                // Photos can be added only while MaxValue is below ProductMaxValue (12 unless a
                // subclass changes it); otherwise a toast is shown.
                if (MaxValue < ProductMaxValue)
                {
                    callOnResume = true;
                    // When the new photo would be the last one allowed (MaxValue 11 of 12) on an
                    // ALLBOOKS preview, a warning is shown, but the picker still opens. Spread
                    // type 122 gets no warning.
                    if (MaxValue == ProductMaxValue - 1 && spradType != 122 && Constant.ALLBOOKS.equals(globalState.getProductListDetailBean().getPreview()))
                    {
                        String title = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_TITLE, pref.getCheckedRadioButtonName(mContext));
                        String message = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_MESSAGE, pref.getCheckedRadioButtonName(mContext));
                        String ok = utility.getString(Constant.PREVIEW_MAXPERPAGEALERT_OK, pref.getCheckedRadioButtonName(mContext));
                        showAlertDialogToMaxAlert(title, message, ok, "");
                    }

                    // Spread types 122 and 123 open the picker with imagePojoForStemp and option
                    // 98, which is also stored as isaddphotos in global state. All other types
                    // choose their option below and open the picker in the second block.
                    if (spradType == 122 || spradType == 123) {
                        globalState.setIsaddphotos((byte) 98);
                        Intent activityIntent = new Intent(mContext, PreviewPhotoAddExchangeActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable("imagePojoForStemp", imagePojoForStemp);
                        mBundle.putByte(Constant.KEY_PREVIEW_SELECTED_OPTION, (byte) 98);
                        activityIntent.putExtras(mBundle);
                        startActivityForResult(activityIntent, 500);
                    } else {
                        // Option code per spread: 99 front cover, 105 back cover, 40 pages, each
                        // with a snapshot of the matching list taken before the picker opens.
                        if (spradType == 116) {
                            selectedOption = 99;
                            mLocalCoverList = new ArrayList<GalleryBean>();
                            mLocalCoverList.addAll(globalState.getCoverItemList());
                        } else if (spradType == 117) {
                            selectedOption = 105;
                            mLocalBackCoverList = new ArrayList<GalleryBean>();
                            mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                        } else {
                            selectedOption = 40;
                            mLocalGalleryList = new ArrayList<GalleryBean>();
                            mLocalGalleryList.addAll(globalState.get_galleryList());
                        }
                    }


                    if (spradType != 122 && spradType != 123)
                    {
                        Intent mIntent = new Intent(getApplicationContext(), PreviewPhotoAddExchangeActivity.class);
                        mIntent.putExtra(Constant.KEY_SELECETD_POSITION, imagePosition);
                        mIntent.putExtra(Constant.KEY_PREVIEW_SELECETD_SPRAD_TYPE, spradType);
                        mIntent.putExtra(Constant.KEY_PREVIEW_SELECTED_OPTION, selectedOption);
                        // Every picker launch in this class uses request code 500.
                        BaseActivity.this.startActivityForResult(mIntent, 500);
                    }
                }
                else
                {
                    utility.showCustomToastMessage(mContext,
                            utility.getString(Constant.SELECT_PHOTO_MAX_ALERT_MSG, pref.getCheckedRadioButtonName(mContext)), 0,
                            getResources().getColor(R.color.white), getResources().getColor(R.color.black),
                            Constant.TYPE_MAX_PHOTO_CHECK);
                }
            }
        });

        // Remove Image Button
        RemoveImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;

                // Confirmation dialog without a title bar and with a transparent window
                // background, so only the custom layout shows.
                final Dialog dialog = new Dialog(BaseActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dailog);
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);

                TextView titleTv = (TextView) dialog.findViewById(R.id.title);
                titleTv.setVisibility(View.VISIBLE);
                TextView msgTv = (TextView) dialog.findViewById(R.id.msg);
                msgTv.setVisibility(View.VISIBLE);
                titleTv.setText("" + utility.getString(Constant.delete_photo_title, pref.getCheckedRadioButtonName(mContext)));
                msgTv.setText("" + utility.getString(Constant.delete_photo_message, pref.getCheckedRadioButtonName(mContext)));
                final TextView ok = (TextView) dialog.findViewById(R.id.ok);
                ok.setText("" + utility.getString(Constant.delete_photo_yes, pref.getCheckedRadioButtonName(mContext)));
                final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                cancel.setText("" + utility.getString(Constant.delete_photo_no, pref.getCheckedRadioButtonName(mContext)));
                dialog.show();


                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Look up the layout of the selected page type when more photos than the minimum remain.
                        List<LayoutBean> layoutArray = null;
                        // Removal needs more than ProductMinValue photos on the page (1 unless a
                        // subclass changes it). At the minimum, confirming only closes the dialog.
                        if(MaxValue > ProductMinValue) {
                            getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                            utility.TopMenuButtonTextColor(0, RemoveImagebtn, R.drawable.top_delecticon, View.GONE);
                            hideVisibleLayerOnImageview();

                            String pageLayerType = "";
                            try {
                                switch (spradType) {
                                    case 9:
                                        // The last odd spread (selectedPosition equal to the odd
                                        // list size) is the softcover back. On a SOFTBOOK or
                                        // SOFTBOOK- preview, the first even spread is the
                                        // softcover front. Spreads 116 and 117 are the hardcover
                                        // front and back. Any other spread type keeps the empty
                                        // layer type.
                                        pageLayerType = selectedPosition == oodArrayList.size() ? "softcover-back" : "page";
                                        break;
                                    case 10:

                                        pageLayerType = ((selectedPosition == 0 && globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")) || (selectedPosition == 0 && globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK")) ? "softcover-front" : "page");
                                        break;
                                    case 116: {
                                        pageLayerType = "hardcover-front";
                                        break;
                                    }
                                    case 117: {
                                        pageLayerType = "hardcover-back";
                                        break;
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                Utility.logException(e);
                            }
                            // The layout is looked up by the layout name and group code stored in
                            // preferences.
                            layoutArray = dataBase.getLayout("", pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), pageLayerType, false);
                        }

                        // Remove the image when more than the minimum remain or a layout was found.
                        if(MaxValue > ProductMinValue || layoutArray != null) {
                            // Spread type 123 never has a photo removed.
                            if (spradType != 123) {
                                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                                utility.TopMenuButtonTextColor(0, RemoveImagebtn, R.drawable.top_delecticon, View.GONE);
                                hideVisibleLayerOnImageview();
                                beforeRefereshList();
                                ImagePojo myImagePojo = new ImagePojo();

                                if (spradType == 10 || spradType == 122) {
                                    myImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                                    mLocalGalleryList = new ArrayList<GalleryBean>();
                                    mLocalGalleryList.addAll(globalState.get_galleryList());
                                } else if (spradType == 9) {
                                    // Odd pages are read from the odd list one index below the
                                    // spread position, so spread 0 has no odd page.
                                    myImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                                    mLocalGalleryList = new ArrayList<GalleryBean>();
                                    mLocalGalleryList.addAll(globalState.get_galleryList());
                                } else if (spradType == 116) {
                                    myImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                                    mLocalCoverList = new ArrayList<GalleryBean>();
                                    mLocalCoverList.addAll(globalState.getCoverItemList());
                                } else if (spradType == 117) {
                                    myImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                                    mLocalBackCoverList = new ArrayList<GalleryBean>();
                                    mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                                }
                                // Code 41 reports the removal for the selected pojo.
                                onImageChangeBaseActivity(position, imagePosition, spradType, 41, myImagePojo);
                            }
                        }
                        // The dialog closes whether or not anything was removed.
                        dialog.dismiss();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        //Exchange Images button
        ExchangeImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                hideVisibleLayerOnImageview();
                beforeRefereshList();
                if (spradType == 116)
                {
                    // Option code per spread: 45 front cover, 107 back cover, 42 pages. A snapshot
                    // of the matching list is taken into a new local list.
                    selectedOption = 45;
                    mLocalCoverList = new ArrayList<GalleryBean>();
                    mLocalCoverList.addAll(globalState.getCoverItemList());
                    changedImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                } else if (spradType == 117) {
                    selectedOption = 107;
                    mLocalBackCoverList = new ArrayList<GalleryBean>();
                    mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                    changedImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                } else if (spradType == 10) {
                    selectedOption = 42;
                    mLocalGalleryList = new ArrayList<GalleryBean>();
                    mLocalGalleryList.addAll(globalState.get_galleryList());
                    // The static imageBaseUrl is updated only for page spreads (10 and 9), not for
                    // covers.
                    imageBaseUrl = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition).getOriginalImageUrl();
                    changedImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                } else if (spradType == 9) {
                    selectedOption = 42;
                    mLocalGalleryList = new ArrayList<GalleryBean>();
                    mLocalGalleryList.addAll(globalState.get_galleryList());
                    imageBaseUrl = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition).getOriginalImageUrl();
                    changedImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                }
                // Before the picker opens, the selected image is stored as the global crop pojo
                // through utility.deepClone and is also passed in the intent below.
                globalState.setCropImagePojo((ImagePojo) utility.deepClone(changedImagePojo));
                Intent mIntent = new Intent(mContext, PreviewPhotoAddExchangeActivity.class);
                mIntent.putExtra(Constant.KEY_SELECETD_POSITION, imagePosition);
                mIntent.putExtra(Constant.KEY_PREVIEW_SELECETD_SPRAD_TYPE, spradType);
                mIntent.putExtra(Constant.KEY_PREVIEW_SELECTED_OPTION, selectedOption);
                // getExtras() returns null for an intent without extras. The putExtra calls above
                // make it non-null here.
                Bundle mBundle = mIntent.getExtras();
                mBundle.putParcelable(Constant.KEY_PREVIEW_IMAGEPOJO, changedImagePojo);
                mIntent.putExtras(mBundle);
                BaseActivity.this.startActivityForResult(mIntent, 500);
            }
        });

        //Crop Image button
        CropImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                // Spread type 123 has no crop; the tap does nothing.
                if (spradType != 123) {
                    utility.TopMenuButtonTextColor(0, CropImagebtn, R.drawable.top_cropicon, 2);
                    hideVisibleLayerOnImageview();
                    callOnResume = true;
                    Resources resource = getResources();
                    Bundle bundle = new Bundle();
                    // A new fragment is added on every tap, under the tag "Crop Fragment", rather
                    // than replacing an old one. CropFragment keeps only the latest, and that is
                    // the one the other buttons remove.
                    CropFragment = new CropActivityNew();
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    // Crop arguments are the image pojo, the image index, the page index and the
                    // spread type. Each index is cast to byte, so only values from -128 to 127
                    // arrive unchanged; an index of 130 would arrive as -126.
                    if (spradType == 10 || spradType == 122) {
                        changedImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                        bundle.putParcelable(resource.getString(R.string.key_crop_image_pojo), changedImagePojo);
                        bundle.putByte(resource.getString(R.string.key_crop_image_index), (byte) imagePosition);
                        bundle.putByte(resource.getString(R.string.key_crop_page_index), (byte) position);
                        bundle.putByte(resource.getString(R.string.key_crop_page_type), (byte) spradType);
                        CropFragment.setArguments(bundle);
                        tx.add(R.id.fagment_container, CropFragment, "Crop Fragment");

                        tx.commit();

                    }
                    else if (spradType == 9) {

                        changedImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                        bundle.putParcelable(resource.getString(R.string.key_crop_image_pojo), changedImagePojo);
                        bundle.putByte(resource.getString(R.string.key_crop_image_index), (byte) imagePosition);
                        bundle.putByte(resource.getString(R.string.key_crop_page_index), (byte) position);
                        bundle.putByte(resource.getString(R.string.key_crop_page_type), (byte) spradType);
                        CropFragment.setArguments(bundle);
                        tx.add(R.id.fagment_container, CropFragment, "Crop Fragment");
                        tx.commit();

                    } else if (spradType == 116) {
                        changedImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                        Bundle bundle1 = new Bundle();
                        bundle1.putParcelable(resource.getString(R.string.key_crop_image_pojo), changedImagePojo);
                        bundle1.putByte(resource.getString(R.string.key_crop_image_index), (byte) imagePosition);
                        bundle1.putByte(resource.getString(R.string.key_crop_page_index), (byte) position);
                        bundle1.putByte(resource.getString(R.string.key_crop_page_type), (byte) spradType);
                        CropFragment.setArguments(bundle1);
                        tx.add(R.id.fagment_container, CropFragment, "Crop Fragment");

                        tx.commit();


                    } else if (spradType == 117) {
                        changedImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                        Bundle bundle1 = new Bundle();
                        bundle1.putParcelable(resource.getString(R.string.key_crop_image_pojo), changedImagePojo);
                        bundle1.putByte(resource.getString(R.string.key_crop_image_index), (byte) imagePosition);
                        bundle1.putByte(resource.getString(R.string.key_crop_page_index), (byte) position);
                        bundle1.putByte(resource.getString(R.string.key_crop_page_type), (byte) spradType);
                        CropFragment.setArguments(bundle1);
                        tx.add(R.id.fagment_container, CropFragment, "Crop Fragment");

                        tx.commit();

                    }
                }

            }
        });

        //Fit N Fill Method
        FitNFillImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                if (spradType != 123) {
                    utility.TopMenuButtonTextColor(0, FitNFillImagebtn, R.drawable.top_fillicon, 5);
                    hideVisibleLayerOnImageview();
                    beforeRefereshList();
                    // The current state is saved before the scale type is flipped.
                    SaveCurrentState();
                    int pageIndex = 0;
                    if (spradType == 10) {
                        // scaleType is read through selectedPosition while the change goes through
                        // position. onSingleTouch sets both to the same value.
                        scaleType = evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                        resizeValue = "1";
                        pageIndex = position;
                        changedImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                    } else if (spradType == 9) {
                        // The page index that goes to the log: the spread position for even pages,
                        // one lower for odd pages, and 0 or 1 for the covers.
                        pageIndex = position - 1;
                        scaleType = oodArrayList.get(selectedPosition - 1).getPagePojo().getImagePojo().get(imagePosition).getScaleType();
                        resizeValue = "1";
                        changedImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                    } else if (spradType == 116) {
                        pageIndex = 0;
                        scaleType = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition).getScaleType();
                        resizeValue = "1";
                        changedImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                    } else if (spradType == 117) {
                        pageIndex = 1;
                        scaleType = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition).getScaleType();
                        resizeValue = "1";
                        changedImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                    }
                    // Toggles between CENTER_CROP and CENTER_INSIDE. Either way the crop is
                    // cleared, resize is set to "1", and the pojo becomes the global crop pojo.
                    // The icon shows the other mode: fill after switching to CENTER_INSIDE, fit
                    // after switching to CENTER_CROP.
                    if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                        utility.TopMenuButtonTextColor(0, FitNFillImagebtn, R.drawable.top_fillicon, 0);
                        changedImagePojo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        changedImagePojo.setResizeValue("1");
                        changedImagePojo.setCropBean(null);
                        changedImagePojo.setCroped("false");//set the default scales ..
                        globalState.setCropImagePojo(changedImagePojo);
                    } else {
                        utility.TopMenuButtonTextColor(0, FitNFillImagebtn, R.drawable.top_fiticon, 0);

                        changedImagePojo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        changedImagePojo.setResizeValue("1");
                        changedImagePojo.setCropBean(null);
                        changedImagePojo.setCroped("false");//set the default scales ..
                        globalState.setCropImagePojo(changedImagePojo);
                    }

                    //# Publishing user action in log.
                    if (spradType == 122)
                        AddUserActionInLogFile(36, "Card", 0, "");
                    else
                        AddUserActionInLogFile(5, "", pageIndex, "");

                    // The new scale type is applied in the background task for this spread
                    // position.
                    new TaskForChangeImageScaleType().execute(position);

                }

            }

        });


        //Edit image button
        EditImagebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                // Filter previews come from one of two sources. While the background crop view is
                // showing, they are built from changedBackGroundImagePojo. Otherwise, in the else
                // branch, they are built from changedImagePojo.
                if (CropFragmentForBackground != null && CropFragmentForBackground.isVisible() == true) {
                    if (isTopmenusub && spradType != 123) {
                        utility.TopMenuButtonTextColor(0, EditImagebtn, R.drawable.top_magiccoloricon, 3);
                        showTopLayerSub();
                        setHeightAt();
                        // bitmaps is static and survives between taps. The four previews are built
                        // only when the list is null or empty; later taps reuse them as they are.
                        if (bitmaps == null || bitmaps.size() == 0) {
                            float ratio;
                            String orginalImageUrl;
                            {
                                // A non-empty edited URL is preferred over the plain source.
                                if (changedBackGroundImagePojo.getEditedUrl() != null && !changedBackGroundImagePojo.getEditedUrl().equals("")) {
                                    orginalImageUrl = changedBackGroundImagePojo.getEditedUrl();
                                } else {
                                    orginalImageUrl = changedBackGroundImagePojo.getSource();
                                }
                                // Any path that contains "file" loses its first six characters
                                // before it is read as a local file path.
                                if (orginalImageUrl.contains("file"))
                                    orginalImageUrl = orginalImageUrl.substring(6);
                            }
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Bounds-only decode: fills outWidth and outHeight without loading any
                            // pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(orginalImageUrl, options);
                            float originalWidth = options.outWidth, originalHeight = options.outHeight;
                            int ort = MediaUtils.getExifOrientation(orginalImageUrl);
                            // EXIF orientation 90 or 270 means the stored pixels are sideways, so
                            // width and height are swapped before the ratio is taken. A file
                            // stored as 4000×3000 with orientation 90 gives ratio 3000 / 4000 =
                            // 0.75.
                            if (ort == 90 || ort == 270) {
                                originalWidth = options.outHeight;
                                originalHeight = options.outWidth;
                            }
                            ratio = originalWidth / originalHeight;
                            mTopBarSwitcher.getHeight();
                            // Thumbnails take the height of the vertical label and keep the image's aspect ratio
                            float thumbHeight = vTV.getHeight();
                            // Each preview is as tall as the vertical label, with its width set by
                            // the ratio. A 0.75 ratio and a 200 px label give 150×200. Before
                            // layout the label height is 0, which gives a 0×0 request.
                            final int width_Of_ImageView_Text = (int) (ratio * thumbHeight);
                            final int height_Of_ImageView_Text = (int) thumbHeight;
                            if (bitmaps == null)
                                bitmaps = new ArrayList<Bitmap>();
                            bitmaps.clear();
                            // Decoding and filtering run on a worker thread. The adapter is
                            // rebuilt through runOnUiThread because Android views may only be
                            // touched on the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {


                                    if (bitmaps == null)
                                        bitmaps = new ArrayList<Bitmap>();
                                    bitmaps.clear();
                                    // Slot 0 holds the plain thumbnail and slots 1 to 3 hold
                                    // filterPhoto with filter i. A filter that throws is skipped,
                                    // so the list can end shorter and the later previews move down
                                    // one slot.
                                    for (int i = 0; i < 4; i++) {
                                        String orginalImageUrl;
                                        {
                                            if (changedBackGroundImagePojo.getEditedUrl() != null && !changedBackGroundImagePojo.getEditedUrl().equals("")) {
                                                orginalImageUrl = changedBackGroundImagePojo.getEditedUrl();
                                            } else {
                                                orginalImageUrl = changedBackGroundImagePojo.getSource();
                                            }
                                            if (orginalImageUrl.contains("file"))
                                                orginalImageUrl = orginalImageUrl.substring(6);
                                        }
                                        int reqOrt = MediaUtils.getExifOrientation(orginalImageUrl);
                                        if (reqOrt == 90 || reqOrt == 270) {

                                            // For sideways images the requested size is swapped so
                                            // it matches the stored pixel layout rather than the
                                            // displayed one.
                                            ThumbImage = utility.GetThumbnail(new File(orginalImageUrl), height_Of_ImageView_Text, width_Of_ImageView_Text);
                                        } else {

                                            ThumbImage = utility.GetThumbnail(new File(orginalImageUrl), width_Of_ImageView_Text, height_Of_ImageView_Text);
                                        }

                                        if (i == 0) {
                                            if (bitmaps.size() > 0)
                                                bitmaps.set(0, ThumbImage);
                                            else
                                                bitmaps.add(ThumbImage);
                                        } else {
                                            try {
                                                if (bitmaps.size() > i)
                                                    bitmaps.set(i, PhotoProcessing.filterPhoto(ThumbImage, i));
                                                else
                                                    bitmaps.add(PhotoProcessing.filterPhoto(ThumbImage, i));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapterForBackground = new FillterPhotoAdapterForBackground(getApplicationContext(), bitmaps, changedBackGroundImagePojo, utility, pref, height_Of_ImageView_Text);
                                            horiListView.setAdapter(adapterForBackground);
                                            adapterForBackground.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }).start();

                        }

                        // This adapter is shown right away with whatever bitmaps holds, which is
                        // empty while the worker is still running. The worker replaces it once the
                        // previews are ready.
                        adapterForBackground = new FillterPhotoAdapterForBackground(getApplicationContext(), bitmaps, changedBackGroundImagePojo, utility, pref, vTV.getHeight());
                        horiListView.setAdapter(adapterForBackground);
                        adapterForBackground.notifyDataSetChanged();

                    } else if (spradType != 123)
                        hideTopLayerSub();

                } else {
                    // Same flow for the tapped photo. When isTopmenusub is false, the sub menu is
                    // hidden instead of shown.
                    if (isTopmenusub && spradType != 123) {
                        utility.TopMenuButtonTextColor(0, EditImagebtn, R.drawable.top_magiccoloricon, 3);
                        showTopLayerSub();
                        adapter.notifyDataSetChanged();
                        setHeightAt();
                        if (bitmaps == null || bitmaps.size() == 0) {
                            float ratio;
                            String orginalImageUrl;
                            {
                                if (changedImagePojo.getEditedImageUrl() != null && !changedImagePojo.getEditedImageUrl().equals("")) {
                                    orginalImageUrl = changedImagePojo.getEditedImageUrl();
                                } else {
                                    orginalImageUrl = changedImagePojo.getOriginalImageUrl();
                                }
                                if (orginalImageUrl.contains("file"))
                                    orginalImageUrl = orginalImageUrl.substring(6);
                            }
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(orginalImageUrl, options);
                            float originalWidth = options.outWidth, originalHeight = options.outHeight;
                            int ort = MediaUtils.getExifOrientation(orginalImageUrl);
                            if (ort == 90 || ort == 270) {
                                originalWidth = options.outHeight;
                                originalHeight = options.outWidth;
                            }
                            ratio = originalWidth / originalHeight;
                            mTopBarSwitcher.getHeight();
                            // Thumbnails take the height of the vertical label and keep the image's aspect ratio
                            float thumbHeight = vTV.getHeight();
                            final int width_Of_ImageView_Text = (int) (ratio * thumbHeight);
                            final int height_Of_ImageView_Text = (int) thumbHeight;
                            if (bitmaps == null)
                                bitmaps = new ArrayList<Bitmap>();
                            bitmaps.clear();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {


                                    if (bitmaps == null)
                                        bitmaps = new ArrayList<Bitmap>();
                                    bitmaps.clear();
                                    for (int i = 0; i < 4; i++) {
                                        String orginalImageUrl;
                                        {
                                            if (changedImagePojo.getEditedImageUrl() != null && !changedImagePojo.getEditedImageUrl().equals("")) {
                                                orginalImageUrl = changedImagePojo.getEditedImageUrl();
                                            } else {
                                                orginalImageUrl = changedImagePojo.getOriginalImageUrl();
                                            }
                                            if (orginalImageUrl.contains("file"))
                                                orginalImageUrl = orginalImageUrl.substring(6);
                                        }
                                        int reqOrt = MediaUtils.getExifOrientation(orginalImageUrl);
                                        if (reqOrt == 90 || reqOrt == 270) {

                                            // Swapped request size for sideways photos, as in the
                                            // background branch.
                                            ThumbImage = utility.GetThumbnail(new File(orginalImageUrl), height_Of_ImageView_Text, width_Of_ImageView_Text);
                                        } else {

                                            ThumbImage = utility.GetThumbnail(new File(orginalImageUrl), width_Of_ImageView_Text, height_Of_ImageView_Text);
                                        }

                                        if (i == 0) {
                                            if (bitmaps.size() > 0)
                                                bitmaps.set(0, ThumbImage);
                                            else
                                                bitmaps.add(ThumbImage);
                                        } else {
                                            try {
                                                if (bitmaps.size() > i)
                                                    bitmaps.set(i, PhotoProcessing.filterPhoto(ThumbImage, i));
                                                else
                                                    bitmaps.add(PhotoProcessing.filterPhoto(ThumbImage, i));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter = new FillterPhotoAdapter(getApplicationContext(), bitmaps, changedImagePojo, utility, pref, height_Of_ImageView_Text);
                                            horiListView.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }).start();

                        }


                        // Shown immediately. The worker above replaces this adapter once its four
                        // previews exist.
                        adapter = new FillterPhotoAdapter(getApplicationContext(), bitmaps, changedImagePojo, utility, pref, vTV.getHeight());
                        horiListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (spradType != 123)
                        hideTopLayerSub();

                }

            }

        });


        //Brightness button
        Brightnessoptionbtn.setOnClickListener(new View.OnClickListener() {

            // Only marks that an edit action happened; nothing else is done here.
            @Override
            public void onClick(View v) {
                Utility.IS_NO_EDIT = false;
            }
        });



        //handling of contrast
        flSwitchConstrast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                // Shows the contrast slider and hides the brightness slider. Exactly one of the
                // two is visible.
                flSwitchConstrast.setBackgroundResource(R.drawable.font_style_selected);
                flSwitchBrihtness.setBackgroundResource(R.drawable.font_style_normal);
                Cons_seekbar_layout.setVisibility(View.VISIBLE);
                Bri_seekbar_layout.setVisibility(View.GONE);
            }
        });

        //Handling of brightness
        flSwitchBrihtness.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utility.IS_NO_EDIT = false;
                // Shows the brightness slider and hides the contrast slider.
                flSwitchBrihtness.setBackgroundResource(R.drawable.font_style_selected);
                flSwitchConstrast.setBackgroundResource(R.drawable.font_style_normal);
                Bri_seekbar_layout.setVisibility(View.VISIBLE);
                Cons_seekbar_layout.setVisibility(View.GONE);
            }
        });

        //Seek bar handling for Contrast
        consseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Utility.IS_NO_EDIT = false;

                // The image is re-rendered only when the drag ends; during the drag,
                // onProgressChanged updates only the label and the value.
                beforeRefereshList();
                float progressValue = (int) Math.ceil(seekBar.getProgress());
                updateImage(progressValue, consTextViewValue, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                contrastValue = progress;
                // Progress runs 0 to 200 and is shown as -1.0 to 1.0 with 100 as zero, rounded to
                // one decimal: 150 → 0.5, 40 → -0.6.
                contextviewvalue = (float) (progress - 100) / 100;
                contextviewvalue = (float) round(contextviewvalue, 1);
                consTextViewValue.setText(String.valueOf(contextviewvalue));
            }
        });

        ivContrastPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utility.IS_NO_EDIT = false;
                // mContprogress moves in steps of 10 between 0 and 200, so from the start value
                // 100 ten taps reach either end. Only these buttons change it, so after a drag on
                // the bar they still step from their own last value and move the bar back to it.
                if (mContprogress < 200) {
                    beforeRefereshList();
                    mContprogress = mContprogress + 10;
                    contrastValue = mContprogress;
                    contextviewvalue = (float) (mContprogress - 100) / 100;
                    contextviewvalue = (float) round(contextviewvalue, 1);

                    consTextViewValue.setText(String.valueOf(contextviewvalue));
                    // setProgress fires onProgressChanged when the value changes, which writes the
                    // same text and contrastValue again.
                    consseekBar.setProgress(mContprogress);
                    float progressValue = mContprogress;
                    updateImage(progressValue, consTextViewValue, 1);
                }
            }
        });


        ivContrastminus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utility.IS_NO_EDIT = false;
                // Stops at 0, the lower end of the same 0 to 200 range.
                if (mContprogress > 0) {
                    beforeRefereshList();
                    mContprogress = mContprogress - 10;
                    contrastValue = mContprogress;
                    contextviewvalue = (float) (mContprogress - 100) / 100;
                    contextviewvalue = (float) round(contextviewvalue, 1);
                    consTextViewValue.setText(String.valueOf(contextviewvalue));
                    consseekBar.setProgress(mContprogress);
                    float progressValue = mContprogress;
                    updateImage(progressValue, consTextViewValue, 1);
                }
            }
        });

        //Brightness Work
        briseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Utility.IS_NO_EDIT = false;
                beforeRefereshList();
                // Brightness re-renders only on release, like contrast.
                float progressValue = (int) Math.ceil(seekBar.getProgress());
                updateImage(progressValue, briTextViewValue, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                brightnessValue = progress;
                // Same mapping as contrast: 100 → 0.0, 200 → 1.0, 0 → -1.0.
                britextviewvalue = (float) (progress - 100) / 100;
                britextviewvalue = (float) round(britextviewvalue, 1);
                briTextViewValue.setText(String.valueOf(britextviewvalue));
            }
        });


        ivBrihtnessPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utility.IS_NO_EDIT = false;
                // Brightness steps by 10 within 0 to 200, from the start value 100. A drag on the
                // bar does not change mBrihtprogress.
                if (mBrihtprogress < 200) {
                    beforeRefereshList();
                    mBrihtprogress = mBrihtprogress + 10;
                    brightnessValue = mBrihtprogress;
                    britextviewvalue = (float) (mBrihtprogress - 100) / 100;

                    britextviewvalue = (float) round(britextviewvalue, 1);
                    briTextViewValue.setText(String.valueOf(britextviewvalue));
                    briseekBar.setProgress(mBrihtprogress);
                    float progressValue = mBrihtprogress;
                    updateImage(progressValue, briTextViewValue, 1);
                }
            }
        });

        ivBrihtnessminus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utility.IS_NO_EDIT = false;
                // Stops at 0; the next value shown after 10 is -1.0.
                if (mBrihtprogress > 0) {
                    beforeRefereshList();
                    mBrihtprogress = mBrihtprogress - 10;

                    brightnessValue = mBrihtprogress;
                    britextviewvalue = (float) (mBrihtprogress - 100) / 100;

                    britextviewvalue = (float) round(britextviewvalue, 1);
                    briTextViewValue.setText(String.valueOf(britextviewvalue));

                    briseekBar.setProgress(mBrihtprogress);
                    float progressValue = mBrihtprogress;
                    updateImage(progressValue, briTextViewValue, 1);
                }
            }
        });


        //Rotate optionbutton
        Rotateoptionbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.IS_NO_EDIT = false;
                Utility.IS_ONLY_ROTATE = true;
                // The progress dialog cannot be cancelled by the user. It is kept in the static
                // progresssingletouch and is not closed in this handler.
                progresssingletouch = new ProgressDialog(mContext);
                progresssingletouch.setCancelable(false);
                progresssingletouch.show();
                // Any open photo crop view is removed before the turn.
                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
                if (spradType != 123) {
                    utility.TopMenuButtonTextColor(0, Rotateoptionbtn, R.drawable.top_rotateicon, 1);
                    hideVisibleLayerOnImageview();
                    beforeRefereshList();
                    ImagePojo myImagePojo = new ImagePojo();
                    Log.i("imagepo", imagePositionLocal + " " + imagePosition);
                    // Spread types 125 to 128 turn backgrounds here. For photo types, the selected
                    // pojo is only picked out and handed to onImageChangeBaseActivity below.
                    if (spradType == 125) {

                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Clockwise step: 0 → 90 → 180 → 270, and 270 wraps back to 0. Every turn
                        // also clears the crop, sets croped to "false" and sets the resize value
                        // to "1", so a turned background always starts uncropped.
                        if (evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 270) {
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() + 90);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        }
                        try {
                            // For a page background (spread type 125) the matching odd page is
                            // checked as well. In HardCoverBook the odd list shares the spread
                            // index; elsewhere it sits one lower, so spread position 3 reads odd
                            // index 2. If both pages show the same background source, both are
                            // turned together so the two halves stay in step. Any failure in this
                            // lookup is caught, for example when the spread has no odd page, and
                            // then only the even page turns.
                            int pos = mContext.getClass().getSimpleName().equals("HardCoverBook") ? position : position - 1;

                            if (oodArrayList != null && position > 0 && evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                                if (oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 270) {
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() + 90);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                                } else {
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (spradType == 126) {

                        // Odd page background (126) uses the same index rule as above. The even
                        // page on the same spread is turned too, but only when the spread has an
                        // even page (position < evenArrayList.size()) and that page shows the same
                        // background source.
                        int pos = mContext.getClass().getSimpleName().equals("HardCoverBook") ? position : position - 1;
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        if (oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 270) {
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() + 90);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        }

                        try {
                            if (oodArrayList != null && position < evenArrayList.size() && evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                                if (evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 270) {
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() + 90);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                                } else {
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (spradType == 127) {
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Front cover background (127): the front and back cover backgrounds
                        // always turn together, by the same step. Only the front (page 0) value
                        // decides whether to wrap. The back either takes its own value plus 90 or
                        // is set to 0 along with the front.
                        if (elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() != 270) {
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() + 90);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() + 90);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                        }
                    } else if (spradType == 128) {
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Back cover background (128) mirrors 127, except that the back (page 1)
                        // value decides the wrap for both covers.
                        if (elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() != 270) {
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() + 90);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() + 90);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(0);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");


                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(0);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");
                        }
                    } else if (spradType == 10 || spradType == 122) {
                        // For photos, only the selected pojo and a snapshot of the matching list
                        // are taken here; the change is reported below.
                        myImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                        mLocalGalleryList = new ArrayList<GalleryBean>();
                        mLocalGalleryList.addAll(globalState.get_galleryList());
                    } else if (spradType == 9) {
                        myImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                        mLocalGalleryList = new ArrayList<GalleryBean>();
                        mLocalGalleryList.addAll(globalState.get_galleryList());
                    } else if (spradType == 116) {
                        myImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                        mLocalCoverList = new ArrayList<GalleryBean>();
                        mLocalCoverList.addAll(globalState.getCoverItemList());
                    } else if (spradType == 117) {
                        myImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                        mLocalBackCoverList = new ArrayList<GalleryBean>();
                        mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                    }
                    // For a photo, the selected pojo is passed on with code 118. When the turn
                    // came from background editing, that callback is skipped and only the list is
                    // refreshed.
                    if (!FROM_BACKGROUND_EDIT)
                        onImageChangeBaseActivity(position, imagePosition, spradType, 118, myImagePojo);
                    RefereshList();
                    // The flag is cleared before onSingleTouch runs again, so the rebound
                    // listeners treat the next turn as a photo edit unless the flag is set anew.
                    // The second call keeps the same spread, page and image arguments and replaces
                    // every listener and the CropFragment.
                    if (FROM_BACKGROUND_EDIT) {
                        FROM_BACKGROUND_EDIT = false;
                        onSingleTouch(productType, imagePositionLocal, position, spradType);
                    }
                }


            }

        });


        // Anti-rotation button handling
        AntiRotationbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.IS_NO_EDIT = false;
                // Same non-cancellable progress dialog as the clockwise turn.
                progresssingletouch = new ProgressDialog(mContext);
                progresssingletouch.setCancelable(false);
                progresssingletouch.show();
                getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();

                if (spradType != 123) {
                    utility.TopMenuButtonTextColor(0, AntiRotationbtn, R.drawable.top_anti_rotateicon, 1);
                    hideVisibleLayerOnImageview();
                    beforeRefereshList();
                    ImagePojo myImagePojo = new ImagePojo();
                    Log.i("imagepo", imagePositionLocal + " " + imagePosition);
                    if (spradType == 125) {
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();

                        // Counter-clockwise step: 270 → 180 → 90 → 0, and 0 wraps to 270. Crop,
                        // croped flag and resize value are reset exactly as in the clockwise turn.
                        if (evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 0) {
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() - 90);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        } else {
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(270);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        }
                        try {
                            // Same partner lookup as the clockwise turn. The odd page turns back
                            // only when it shares the even page's background source.
                            int pos = mContext.getClass().getSimpleName().equals("HardCoverBook") ? position : position - 1;
                            if (oodArrayList != null && position > 0 && evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                                if (oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 0) {
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() - 90);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                } else {
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(270);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (spradType == 126) {

                        int pos = mContext.getClass().getSimpleName().equals("HardCoverBook") ? position : position - 1;
                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        if (oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 0) {
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                    oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getRotationInt() - 90);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        } else {
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setRotationInt(270);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                            oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                        }

                        try {
                            // The even partner turns back only when it exists on this spread and
                            // shows the same background source.
                            if (oodArrayList != null && position < evenArrayList.size() && evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pos).getPagePojo().getBackGroundPojo().get(0).getSource())) {
                                if (evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() != 0) {
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(
                                            evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).getRotationInt() - 90);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");

                                } else {
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setRotationInt(270);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
                                    evenArrayList.get(position).getPagePojo().getBackGroundPojo().get(0).setResizeValue("1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (spradType == 127) {

                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Both cover backgrounds step back together; only the front value decides
                        // the wrap to 270.
                        if (elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() != 0) {
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() - 90);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() - 90);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(270);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(270);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");
                        }


                    } else if (spradType == 128) {

                        getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
                        // Both cover backgrounds step back together; only the back value decides
                        // the wrap to 270.
                        if (elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() != 0) {
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).getRotationInt() - 90);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");

                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(
                                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).getRotationInt() - 90);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                        } else {
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setRotationInt(270);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setResizeValue("1");


                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setRotationInt(270);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCropBean(null);
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setCroped("false");
                            elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setResizeValue("1");

                        }

                    } else if (spradType == 10 || spradType == 122) {
                        myImagePojo = evenArrayList.get(position).getPagePojo().getImagePojo().get(imagePosition);
                        mLocalGalleryList = new ArrayList<GalleryBean>();
                        mLocalGalleryList.addAll(globalState.get_galleryList());
                    } else if (spradType == 9) {
                        myImagePojo = oodArrayList.get(position - 1).getPagePojo().getImagePojo().get(imagePosition);
                        mLocalGalleryList = new ArrayList<GalleryBean>();
                        mLocalGalleryList.addAll(globalState.get_galleryList());
                    } else if (spradType == 116) {
                        myImagePojo = elementPojo.getPagePojo().get(0).getImagePojo().get(imagePosition);
                        mLocalCoverList = new ArrayList<GalleryBean>();
                        mLocalCoverList.addAll(globalState.getCoverItemList());
                    } else if (spradType == 117) {
                        myImagePojo = elementPojo.getPagePojo().get(1).getImagePojo().get(imagePosition);
                        mLocalBackCoverList = new ArrayList<GalleryBean>();
                        mLocalBackCoverList.addAll(globalState.getBackCoverItemList());
                    }
                    // As in the clockwise turn, except the counter-clockwise change reports code
                    // 129.
                    if (!FROM_BACKGROUND_EDIT)
                        onImageChangeBaseActivity(position, imagePosition, spradType, 129, myImagePojo);
                    RefereshList();
                    // Same rebinding as the clockwise turn: clear the flag first, then re-run
                    // onSingleTouch with the same selection.
                    if (FROM_BACKGROUND_EDIT) {
                        FROM_BACKGROUND_EDIT = false;
                        onSingleTouch(productType, imagePositionLocal, position, spradType);
                    }
                }

            }

        });
    }
}
