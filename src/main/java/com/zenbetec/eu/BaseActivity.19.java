package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import com.android.Cropimage.CropBean;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ClickArea;
import com.android.beans.ElementPojo;
import com.android.beans.ParpageBean;
import com.android.calendar.CalendarPreview;
import com.android.interFace.Communicator;
import com.android.interFace.IChangeListener;
import com.android.interFace.LogFileInterface;
import java.util.List;

/**
 * Abstract base that holds the page structures, spread type and progress dialog shared by its
 * subclasses, plus the task that applies a cropped background image to them.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {

    protected Context mContext;
    //Global State
    public GlobalState globalState;
    private ProgressDialog mProgressDialog;
    protected Utility utility;
    protected ElementPojo elementPojo;
    /**
     * Two page lists used as facing pages by spread types 125 and 126; a spread background on one
     * is copied to the other.
     */
    protected List<ParpageBean> evenArrayList, oodArrayList;
    /**
     * Chooses which branch of the crop task edits which page structure; only 125 to 128 change
     * pages.
     */
    protected int spradType;
    private IChangeListener iStyleChnageListener;
    /**
     * Static, so it is shared across all instances rather than held per activity.
     */
    public static int flipIndex;
    public String resizeValue;
    /**
     * Overwritten by the crop task with the index taken from the incoming Bundle.
     */
    int page_index;
    /**
     * Last pojo received by the crop task; that same object is stored into the page structures.
     */
    BackgroundPojo cropimagePojoForBackground;
    protected boolean isCroped;

    /**
     * Non-static inner task that reads and writes the enclosing activity's fields. Page lists are
     * changed on a worker thread, and the UI is refreshed only in onPostExecute.
     */
    public class TaskForCropImageForBackground extends AsyncTask<Bundle, Void, Void> {

        /**
         * Expects params[0] to be a Bundle holding the pojo and both indexes under the
         * string-resource keys. Failures are logged and swallowed, and the result is always null.
         */
        @Override
        protected Void doInBackground(Bundle... params) {
            try {
                int page_index1;

                Bundle mBundle = params[0];
                cropimagePojoForBackground = (BackgroundPojo) mBundle.getParcelable(getResources().getString(R.string.key_crop_image_pojo));
                // Both indexes are read with getByte, so the sender must store them as bytes,
                // which limits them to -128..127. A missing key or a value of another type yields
                // 0.
                page_index = mBundle.getByte(getResources().getString(R.string.key_crop_page_index));
                int idex = mBundle.getByte(getResources().getString(R.string.key_crop_image_index));
                // && binds tighter than ||, so this reads HardCoverBook OR (single product AND
                // preview not in ALLCALENDAR). Only in those cases does the facing-page index
                // equal page_index; otherwise it is one lower. Renaming the HardCoverBook class
                // silently changes which branch runs.
                if (mContext.getClass().getSimpleName().equals("HardCoverBook") || globalState.getProductTypeSinlge()
                        && !Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
                    page_index1 = page_index;
                } else {
                    page_index1 = page_index - 1;
                }
                // spradType picks the structure edited: 125 the even list, 126 the odd list, 127
                // and 128 the elementPojo pages. Any other value changes nothing here but is still
                // logged.
                if (spradType == 125) {
                    // The slash-swapped string is used only to take the extension. For example,
                    // "a/b/photo.jpg" gives ".jpg", and with four background images the new name
                    // is "PHOTO_" + getUniCode() + "5.jpg". A URL with no "." makes substring(-1)
                    // throw; the catch below logs it, and the pages stay untouched.
                    final String str1 = cropimagePojoForBackground.getInitalImageUrl().replace("/", "-");
                    String strEx = str1.substring(str1.lastIndexOf("."));
                    final String str3 = "PHOTO_" + utility.getUniCode() + (globalState.getBgImages().size() + 1) + strEx;
                    cropimagePojoForBackground.setUniCode(str3);

                    evenArrayList.get(page_index).getPagePojo().getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    // This clears the scaled source of entry 0, not of idex. When idex is 0, that
                    // entry is the pojo just stored, so the spread copy built below also reads a
                    // null scaled source.
                    evenArrayList.get(page_index).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

                    // A spread background is copied onto the facing page as well
                    if (cropimagePojoForBackground.getSpread().equals("true")) {
                        // A separate object is built field by field so the facing page gets its
                        // own BackgroundPojo. The owner is forced to "user" rather than copied.
                        BackgroundPojo backgroundPojo = new BackgroundPojo();
                        String str_uni_code = cropimagePojoForBackground.getUniCode();
                        String str_align = cropimagePojoForBackground.getAlign();
                        String str_align_ve = cropimagePojoForBackground.getAlignVertical();
                        String str_alpha = cropimagePojoForBackground.getAlpha();
                        ClickArea str_click_area = cropimagePojoForBackground.getClickArea();
                        String str_colorcode = cropimagePojoForBackground.getColorCode();
                        CropBean str_crop_bean = cropimagePojoForBackground.getCropBean();
                        String str_depth = cropimagePojoForBackground.getDepth();
                        String str_edit_url = cropimagePojoForBackground.getEditedUrl();
                        String str_flip_h = cropimagePojoForBackground.getFlipH();
                        String str_flip_v = cropimagePojoForBackground.getFlipV();
                        String str_inital_image_url = cropimagePojoForBackground.getInitalImageUrl();
                        String str_is_croped = cropimagePojoForBackground.isCroped();
                        String str_edit_lock = cropimagePojoForBackground.getIsEditLoked();
                        String str_islocked = cropimagePojoForBackground.getIsLocked();
                        String str_nodeid = cropimagePojoForBackground.getNodeId();
                        String str_org_height = cropimagePojoForBackground.getOrginalHeight();
                        String str_origwdth = cropimagePojoForBackground.getOrginalWidth();
                        String str_owner = cropimagePojoForBackground.getOwner();
                        float str_pixelheight = cropimagePojoForBackground.getPixelHeight();
                        float str_pixelwidth = cropimagePojoForBackground.getPixelWidth();
                        float str_pixelx = cropimagePojoForBackground.getPixelX();
                        float str_pixely = cropimagePojoForBackground.getPixelY();
                        String str_resize_value = cropimagePojoForBackground.getResizeValue();
                        int str_rotation_int = cropimagePojoForBackground.getRotationInt();
                        String str_scaled_src = cropimagePojoForBackground.getScaledSource();
                        String str_source = cropimagePojoForBackground.getSource();
                        String str_spread = cropimagePojoForBackground.getSpread();
                        String str_type = cropimagePojoForBackground.getType();
                        String str_type_Internal = cropimagePojoForBackground.getTypeInternal();
                        String str_height = cropimagePojoForBackground.getHeight();
                        String str_width = cropimagePojoForBackground.getWidth();
                        String str_xpos = cropimagePojoForBackground.getXpos();
                        String str_ypos = cropimagePojoForBackground.getYpos();

                        backgroundPojo.setUniCode(str_uni_code);
                        backgroundPojo.setAlign(str_align);
                        backgroundPojo.setAlignVertical(str_align_ve);
                        backgroundPojo.setAlpha(str_alpha);
                        backgroundPojo.setClickArea(str_click_area);
                        backgroundPojo.setColorCode(str_colorcode);
                        backgroundPojo.setCropBean(str_crop_bean);
                        backgroundPojo.setDepth(str_depth);
                        backgroundPojo.setEditedUrl(str_edit_url);
                        backgroundPojo.setFlipH(str_flip_h);
                        backgroundPojo.setFlipV(str_flip_v);
                        backgroundPojo.setInitalImageUrl(str_inital_image_url);
                        backgroundPojo.setCroped(str_is_croped);
                        backgroundPojo.setIsEditLoked(str_edit_lock);
                        backgroundPojo.setIsLocked(str_islocked);
                        backgroundPojo.setNodeId(str_nodeid);
                        backgroundPojo.setOrginalHeight(str_org_height);
                        backgroundPojo.setOrginalWidth(str_origwdth);
                        backgroundPojo.setOwner("user");
                        backgroundPojo.setPixelHeight(str_pixelheight);
                        backgroundPojo.setPixelWidth(str_pixelwidth);
                        backgroundPojo.setPixelX(str_pixelx);
                        backgroundPojo.setPixelY(str_pixely);
                        backgroundPojo.setResizeValue(str_resize_value);
                        backgroundPojo.setRotationInt(str_rotation_int);
                        backgroundPojo.setScaledSource(str_scaled_src);
                        backgroundPojo.setSource(str_source);
                        backgroundPojo.setSpread(str_spread);
                        backgroundPojo.setType(str_type);
                        backgroundPojo.setTypeInternal(str_type_Internal);
                        backgroundPojo.setHeight(str_height);
                        backgroundPojo.setWidth(str_width);
                        backgroundPojo.setXpos(str_xpos);
                        backgroundPojo.setYpos(str_ypos);

                        // The copy goes to the odd list at page_index1, which is page_index or
                        // page_index - 1 depending on the product check above.
                        oodArrayList.get(page_index1).getPagePojo().getBackGroundPojo().set(idex, backgroundPojo);
                        oodArrayList.get(page_index1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
                    }
                } else if (spradType == 126) {
                    final String str1 = cropimagePojoForBackground.getInitalImageUrl().replace("/", "-");
                    String strEx = str1.substring(str1.lastIndexOf("."));
                    final String str3 = "PHOTO_" + utility.getUniCode() + (globalState.getBgImages().size() + 1) + strEx;
                    cropimagePojoForBackground.setUniCode(str3);

                    oodArrayList.get(page_index).getPagePojo().getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    oodArrayList.get(page_index).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
                    if (cropimagePojoForBackground.getSpread().equals("true")) {

                        // Same field-by-field copy as for type 125, with the owner again forced to
                        // "user".
                        BackgroundPojo backgroundPojo = new BackgroundPojo();
                        String str_uni_code = cropimagePojoForBackground.getUniCode();
                        String str_align = cropimagePojoForBackground.getAlign();
                        String str_align_ve = cropimagePojoForBackground.getAlignVertical();
                        String str_alpha = cropimagePojoForBackground.getAlpha();
                        ClickArea str_click_area = cropimagePojoForBackground.getClickArea();
                        String str_colorcode = cropimagePojoForBackground.getColorCode();
                        CropBean str_crop_bean = cropimagePojoForBackground.getCropBean();
                        String str_depth = cropimagePojoForBackground.getDepth();
                        String str_edit_url = cropimagePojoForBackground.getEditedUrl();
                        String str_flip_h = cropimagePojoForBackground.getFlipH();
                        String str_flip_v = cropimagePojoForBackground.getFlipV();
                        String str_inital_image_url = cropimagePojoForBackground.getInitalImageUrl();
                        String str_is_croped = cropimagePojoForBackground.isCroped();
                        String str_edit_lock = cropimagePojoForBackground.getIsEditLoked();
                        String str_islocked = cropimagePojoForBackground.getIsLocked();
                        String str_nodeid = cropimagePojoForBackground.getNodeId();
                        String str_org_height = cropimagePojoForBackground.getOrginalHeight();
                        String str_origwdth = cropimagePojoForBackground.getOrginalWidth();
                        String str_owner = cropimagePojoForBackground.getOwner();
                        float str_pixelheight = cropimagePojoForBackground.getPixelHeight();
                        float str_pixelwidth = cropimagePojoForBackground.getPixelWidth();
                        float str_pixelx = cropimagePojoForBackground.getPixelX();
                        float str_pixely = cropimagePojoForBackground.getPixelY();
                        String str_resize_value = cropimagePojoForBackground.getResizeValue();
                        int str_rotation_int = cropimagePojoForBackground.getRotationInt();
                        String str_scaled_src = cropimagePojoForBackground.getScaledSource();
                        String str_source = cropimagePojoForBackground.getSource();
                        String str_spread = cropimagePojoForBackground.getSpread();
                        String str_type = cropimagePojoForBackground.getType();
                        String str_type_Internal = cropimagePojoForBackground.getTypeInternal();
                        String str_height = cropimagePojoForBackground.getHeight();
                        String str_width = cropimagePojoForBackground.getWidth();
                        String str_xpos = cropimagePojoForBackground.getXpos();
                        String str_ypos = cropimagePojoForBackground.getYpos();

                        backgroundPojo.setUniCode(str_uni_code);
                        backgroundPojo.setAlign(str_align);
                        backgroundPojo.setAlignVertical(str_align_ve);
                        backgroundPojo.setAlpha(str_alpha);
                        backgroundPojo.setClickArea(str_click_area);
                        backgroundPojo.setColorCode(str_colorcode);
                        backgroundPojo.setCropBean(str_crop_bean);
                        backgroundPojo.setDepth(str_depth);
                        backgroundPojo.setEditedUrl(str_edit_url);
                        backgroundPojo.setFlipH(str_flip_h);
                        backgroundPojo.setFlipV(str_flip_v);
                        backgroundPojo.setInitalImageUrl(str_inital_image_url);
                        backgroundPojo.setCroped(str_is_croped);
                        backgroundPojo.setIsEditLoked(str_edit_lock);
                        backgroundPojo.setIsLocked(str_islocked);
                        backgroundPojo.setNodeId(str_nodeid);
                        backgroundPojo.setOrginalHeight(str_org_height);
                        backgroundPojo.setOrginalWidth(str_origwdth);
                        backgroundPojo.setOwner("user");
                        backgroundPojo.setPixelHeight(str_pixelheight);
                        backgroundPojo.setPixelWidth(str_pixelwidth);
                        backgroundPojo.setPixelX(str_pixelx);
                        backgroundPojo.setPixelY(str_pixely);
                        backgroundPojo.setResizeValue(str_resize_value);
                        backgroundPojo.setRotationInt(str_rotation_int);
                        backgroundPojo.setScaledSource(str_scaled_src);
                        backgroundPojo.setSource(str_source);
                        backgroundPojo.setSpread(str_spread);
                        backgroundPojo.setType(str_type);
                        backgroundPojo.setTypeInternal(str_type_Internal);
                        backgroundPojo.setHeight(str_height);
                        backgroundPojo.setWidth(str_width);
                        backgroundPojo.setXpos(str_xpos);
                        backgroundPojo.setYpos(str_ypos);

                        // The odd-to-even copy targets page_index + 1, while the even-to-odd case
                        // uses the adjusted page_index1.
                        evenArrayList.get(page_index + 1).getPagePojo().getBackGroundPojo().set(idex, backgroundPojo);
                        evenArrayList.get(page_index + 1).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);

                    }

                } else if (spradType == 127) {
                    page_index1 = page_index;
                    final String str1 = cropimagePojoForBackground.getInitalImageUrl().replace("/", "-");
                    String strEx = str1.substring(str1.lastIndexOf("."));
                    final String str3 = "PHOTO_" + utility.getUniCode() + (globalState.getBgImages().size() + 1) + strEx;
                    cropimagePojoForBackground.setUniCode(str3);

                    // Types 127 and 128 store the same pojo object on two pages rather than a
                    // copy, so changes made through its setters show on both pages.
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    // Unlike the spread types, the scaled source is kept here: entry 0 gets the
                    // new pojo's value and owner "user".
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().get(0).setScaledSource(cropimagePojoForBackground.getScaledSource());
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().get(0).setOwner("user");

                    // Page 1 is always written too; when page_index is 1, this repeats the same
                    // assignment.
                    elementPojo.getPagePojo().get(1).getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setScaledSource(cropimagePojoForBackground.getScaledSource());
                    elementPojo.getPagePojo().get(1).getBackGroundPojo().get(0).setOwner("user");
                } else if (spradType == 128) {
                    page_index1 = page_index;
                    final String str1 = cropimagePojoForBackground.getInitalImageUrl().replace("/", "-");
                    String strEx = str1.substring(str1.lastIndexOf("."));
                    final String str3 = "PHOTO_" + utility.getUniCode() + (globalState.getBgImages().size() + 1) + strEx;
                    cropimagePojoForBackground.setUniCode(str3);
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().get(0).setScaledSource(cropimagePojoForBackground.getScaledSource());
                    elementPojo.getPagePojo().get(page_index).getBackGroundPojo().get(0).setOwner("user");
                    // Mirror of type 127, with page 0 as the second target instead of page 1.
                    elementPojo.getPagePojo().get(0).getBackGroundPojo().set(idex, cropimagePojoForBackground);
                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setScaledSource(cropimagePojoForBackground.getScaledSource());
                    elementPojo.getPagePojo().get(0).getBackGroundPojo().get(0).setOwner("user");
                }
                // This is reached only when every step above succeeded, because an exception jumps
                // past it. page_index1 equals page_index for types 127 and 128 and comes from the
                // product check otherwise.
                AddUserActionInLogFile(3, "", page_index1, "");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    utility.logException(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    utility.logException(e1);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // These four types refresh at once and dismiss the dialog after 100 ms. Any other type
            // waits 500 ms and resets flipIndex before refreshing.
            if (spradType == 125 || spradType == 126 || spradType == 127 || spradType == 128) {
                try {
                    beforeRefereshList();
                    RefereshList();
                    String str_class = mContext.getClass().getSimpleName();
                    // The listener is cast by activity simple name, so iStyleChnageListener must
                    // be that same activity. Renaming these classes silently skips the callback.
                    if (str_class.equals("PreviewCanvasActivity_Pillow")) {
                        PreviewCanvasActivity_Pillow last = (PreviewCanvasActivity_Pillow) iStyleChnageListener;
                        last.onBackgroundUpdate();
                    }
                    if (str_class.equals("CalendarPreview")) {
                        CalendarPreview last = (CalendarPreview) iStyleChnageListener;
                        last.onBackgroundUpdate();
                    } else if (str_class.equals("PreviewMugActivity")) {
                        PreviewMugActivity last = (PreviewMugActivity) iStyleChnageListener;
                        last.onBackgroundUpdate();
                    }

                    // onPostExecute runs on the UI thread, so this Handler posts to the main
                    // looper and runOnUiThread then runs its block directly.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                public void run() {
                                    // The dialog may never have been created, hence the null
                                    // check.
                                    if (mProgressDialog != null)
                                        mProgressDialog.dismiss();
                                }
                            });
                        }
                    }, 100);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        utility.logException(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        utility.logException(e1);
                    }

                } catch (Error e) {
                    // Errors thrown by the refresh or the callbacks are caught and logged as well,
                    // so they do not propagate out of onPostExecute.
                    try {
                        e.printStackTrace();
                        utility.logException(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        utility.logException(e1);
                    }
                }
            } else {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                public void run() {
                                    // flipIndex is static, so this reset affects every
                                    // BaseActivity instance.
                                    flipIndex = 0;
                                    try {
                                        RefereshList();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        utility.logException(e);
                                    }
                                    if (mProgressDialog != null)
                                        mProgressDialog.dismiss();

                                }
                            });
                        }
                    }, 500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    utility.logException(e2);
                }
            }
        }

    }

}
