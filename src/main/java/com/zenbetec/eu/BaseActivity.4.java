package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.CarouselBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import com.android.pagecurl.CurlView;
import com.android.parser.XmlParser;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base for the editor activities. It holds the shared edit state and sends image actions to
 * background tasks. changesDone and imagePosition are static, so every instance shares them.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {

    /**
     * Set by every image action except 124, and never cleared here.
     */
    public static boolean changesDone;
    public static int imagePosition;
    protected int MaxValue;
    protected ImagePojo changedImagePojo;
    protected PagePojo changedPagePojo;
    public DataBaseHandler dataBase;
    public GlobalState globalState;
    protected FrameLayout left_layout;
    protected Context mContext;
    protected CurlView mCurlView;
    protected String ok;
    protected List<ParpageBean> oodArrayList;
    public XmlParser parser;
    protected PreferencesUtil pref;
    protected FrameLayout right_layout;
    protected int selectedPosition;
    protected int spradType;
    protected String title;
    protected Utility utility;
    protected boolean isTopmenu = true;
    public boolean callOnResume = false;
    public boolean changesDoneAutoSave = false;
    protected int ProductMinValue = 1;
    protected List<PagePojo> listEdit = new ArrayList<>();
    protected List<PagePojo> bitmapArrayListEdit = new ArrayList<>();
    protected List<List<PagePojo>> arrayListEdit = new ArrayList<>();

    protected ArrayList<CarouselBean> carouselArr;
    protected boolean isCarouselEdited;
    protected boolean isCarouselEditLoaded;

    /**
     * Rounds the value to the given number of decimal places.
     */
    public static double round(float value, int places) {
        // A negative count would make factor 0 after the long cast.
        if (places < 0) {
            throw new IllegalArgumentException();
        }
        // Example: round(1.25f, 1) gives factor 10, Math.round(12.5f) = 13, and the result is 1.3.
        long factor = (long) Math.pow(10.0, places);
        // value * factor is a float, so Math.round returns an int. Scaled values beyond the int
        // range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return (double) Math.round(value * factor) / factor;
    }

    /**
     * Handles an image action: 99, 105 and 40 add an image, 118 and 129 rotate it,
     * 124 sets the background image, 41 removes and 42 exchanges images.
     */
    public void onImageChangeBaseActivity(int selectedPosition, int imagePosition, int spradType, int action,
                                          ImagePojo changedImagePojo) {
        try {
            if (isTopmenu) {
                hideTopLayer();
            }
            int logPosition = 0;
            try {
                // mark the carousel entries of the edited spread for re-creation
                isCarouselEdited = true;
                if (mCurlView != null) {
                    // this.spradType still holds the previous call's spread type here; each branch
                    // below copies in the new one. Entries come in pairs per curl index: 9 marks
                    // the even entry, 10 the odd one, 8 both. Example: index 3 gives entries 6 and
                    // 7.
                    if (this.spradType == 9) {
                        carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                    } else if (this.spradType == 10) {
                        carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    } else if (this.spradType == 8) {
                        carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
                        carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
                    } else if (this.spradType == 7) {
                        isCarouselEditLoaded = false;
                    } else if (this.spradType == 39) {
                        carouselArr.get(0).setCreated(false);
                    } else if (this.spradType == 105) {
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (action == 99 || action == 105 || action == 40) {
                changesDone = true;
                changesDoneAutoSave = true;
                this.spradType = spradType;
                SaveCurrentState();
                // Spread types 9 and 117 take selectedPosition - 1, while 10 and 116 take
                // selectedPosition. Any other type starts no task and logs position 0.
                if (this.spradType == 9 || this.spradType == 117) {
                    logPosition = selectedPosition - 1;
                    // executeOnExecutor exists only from API 11. It runs the task on the thread
                    // pool rather than the serial executor.
                    if (Build.VERSION.SDK_INT >= 11) {
                        new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, logPosition);
                    } else {
                        new AddImageTask().execute(logPosition);
                    }
                } else if (this.spradType == 10 || this.spradType == 116) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new AddImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition);
                    } else {
                        new AddImageTask().execute(selectedPosition);
                    }
                    logPosition = selectedPosition;
                }
                AddUserActionInLogFile(1, "", logPosition, "");
            } else if (action == 118 || action == 129) {
                changesDone = true;
                changesDoneAutoSave = true;
                this.spradType = spradType;
                this.changedImagePojo = changedImagePojo;
                SaveCurrentState();
                int rotation = this.changedImagePojo.getRotation();
                // Rotation cycles 0, 90, 180, 270: clockwise wraps 270 to 0, and anticlockwise
                // wraps 0 to 270.
                if (action == 118) {
                    // rotate clockwise
                    if (rotation < 270) {
                        this.changedImagePojo.setRotation(rotation + 90);
                    } else {
                        this.changedImagePojo.setRotation(0);
                    }
                } else {
                    // rotate anticlockwise
                    if (rotation > 0) {
                        this.changedImagePojo.setRotation(rotation - 90);
                    } else {
                        this.changedImagePojo.setRotation(270);
                    }
                }
                // getPreview() must be non-null. A quarter turn swaps P and L, except for
                // CARD-SINGLE. A null or non-P orientation becomes P.
                if (!globalState.getProductListDetailBean().getPreview().equals("CARD-SINGLE")) {
                    if (this.changedImagePojo.getOrientaion() != null
                            && this.changedImagePojo.getOrientaion().equalsIgnoreCase("P")) {
                        this.changedImagePojo.setOrientaion("L");
                    } else {
                        this.changedImagePojo.setOrientaion("P");
                    }
                }
                String preview = globalState.getProductListDetailBean().getPreview();
                boolean softbook = preview.equalsIgnoreCase("SOFTBOOK-") || preview.equalsIgnoreCase("SOFTBOOK");
                String layoutType;
                // This branch uses the stored this.selectedPosition, which is not updated here. A
                // position equal to oodArrayList.size() is the back cover.
                if (this.selectedPosition == 0 && softbook) {
                    layoutType = "softcover-front";
                } else if (softbook && this.selectedPosition == oodArrayList.size()) {
                    layoutType = "softcover-back";
                } else if (this.spradType == 116) {
                    layoutType = "hardcover-front";
                } else if (this.spradType == 117) {
                    layoutType = "hardcover-back";
                } else {
                    layoutType = "page";
                }
                // The non-empty orientations of the page's images are concatenated into the layout
                // lookup key. Example: portrait then landscape gives "PL". If reading them throws,
                // the key stays partial.
                StringBuffer orientations = new StringBuffer();
                try {
                    for (int i = 0; i < changedPagePojo.getImagePojo().size(); i++) {
                        String orientation = changedPagePojo.getImagePojo().get(i).getOrientaion();
                        if (orientation != null && !orientation.equals("")) {
                            orientations.append(orientation);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Spread type 122 only drops the crop and keeps the layout.
                if (this.spradType == 122) {
                    this.changedImagePojo.setCroped("false");
                    this.changedImagePojo.setCropBean(null);
                } else {
                    parser = new XmlParser();
                    if (action == 129 || !globalState.getProductListDetailBean().getPreview().equals("CARD-SINGLE")) {
                        List<LayoutBean> layout = dataBase.getLayout(orientations.toString(), pref.getLayoutName(),
                                pref.getLAYOUT_GROUP_CODE(), layoutType, false);
                        bitmapArrayListEdit = new ArrayList<>();
                        arrayListEdit = new ArrayList<>();
                        try {
                            // A parse failure ends the loop, and only the layouts parsed before it
                            // are kept.
                            for (int i = 0; i < layout.size(); i++) {
                                listEdit = parser.parse(layout.get(i).getLayoutXml(), layoutType, mContext,
                                        layout.get(i).getLayoutId());
                                arrayListEdit.add(listEdit);
                            }
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (int i = 0; i < arrayListEdit.size(); i++) {
                        listEdit = arrayListEdit.get(i);
                        for (int j = 0; j < listEdit.size(); j++) {
                            PagePojo pojo = listEdit.get(j);
                            bitmapArrayListEdit.add(pojo);
                        }
                    }
                    try {
                        // Only the first layout found is applied to the changed page.
                        if (bitmapArrayListEdit.size() > 0) {
                            reArrangePagePojoModified(changedPagePojo, bitmapArrayListEdit.get(0), true);
                        }
                    } catch (Exception e) {
                        // keep the current layout when the new one cannot be applied
                    }
                }
                RefereshList();
                AddUserActionInLogFile(2, "", 0, "");
            } else if (action == 124) {
                // Setting the background does not set changesDone or changesDoneAutoSave.
                new SetBackgroundImageTask(changedImagePojo, 0).execute();
            } else if (action == 41) {
                callOnResume = false;
                changesDone = true;
                changesDoneAutoSave = true;
                this.spradType = spradType;
                this.selectedPosition = selectedPosition;
                BaseActivity.imagePosition = imagePosition;
                updateTopMenuIcon();
                // Spread types other than 9, 10, 116 and 117 query with an empty layout type.
                String layoutType = "";
                switch (this.spradType) {
                    case 9:
                        layoutType = this.selectedPosition == oodArrayList.size() ? "softcover-back" : "page";
                        break;
                    case 10:
                        layoutType = this.selectedPosition == 0
                                && (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")
                                || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK"))
                                ? "softcover-front" : "page";
                        break;
                    case 116:
                        layoutType = "hardcover-front";
                        break;
                    case 117:
                        layoutType = "hardcover-back";
                        break;
                    default:
                        break;
                }
                hideVisibleLayerOnImageview();
                List<LayoutBean> layout = dataBase.getLayout("", pref.getLayoutName(),
                        pref.getLAYOUT_GROUP_CODE(), layoutType, false);
                // Removal goes ahead only when the count is above the product minimum or a layout
                // was returned, and never for spread type 123.
                if ((MaxValue > ProductMinValue || layout != null) && this.spradType != 123) {
                    SaveCurrentState();
                    this.changedImagePojo = changedImagePojo;
                    if (this.spradType == 9 || this.spradType == 117) {
                        // This decrements the parameter, not the field, so the logged position
                        // follows the same index scheme as the task.
                        selectedPosition--;
                        if (Build.VERSION.SDK_INT >= 11) {
                            new RemoveImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition);
                        } else {
                            new RemoveImageTask().execute(selectedPosition);
                        }
                    } else if (this.spradType == 10 || this.spradType == 122 || this.spradType == 116) {
                        if (Build.VERSION.SDK_INT >= 11) {
                            new RemoveImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition);
                        } else {
                            new RemoveImageTask().execute(selectedPosition);
                        }
                    } else {
                        // No task runs on this path, and the log records position 0.
                        selectedPosition = 0;
                    }
                } else {
                    selectedPosition = 0;
                }
                AddUserActionInLogFile(8, "", selectedPosition, "");
                // Called again after the task starts, as well as before the layout query.
                hideVisibleLayerOnImageview();
            } else if (action == 42) {
                changesDone = true;
                changesDoneAutoSave = true;
                this.spradType = spradType;
                SaveCurrentState();
                // Uses the same index scheme as adding: one less for 9 and 117, unchanged for 10
                // and 116.
                if (this.spradType == 9 || this.spradType == 117) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition - 1);
                    } else {
                        new ExchangeImageTask().execute(selectedPosition - 1);
                    }
                } else if (this.spradType == 10 || this.spradType == 116) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedPosition);
                    } else {
                        new ExchangeImageTask().execute(selectedPosition);
                    }
                }
            }
            // Both side panels close after every action, including unknown codes.
            right_layout.setVisibility(View.GONE);
            left_layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    private void showAlertDialogToBackToOriginal(String title, String message,
                                                 String Ok, String cancel, final int spradtype,
                                                 final int productType, final int imagePositionLocal, final int position) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With no cancel by back key or outside touch, the user must choose one of the two
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            TextView cancelButton = (TextView) dialog
                    .findViewById(R.id.cancel);
            TextView headerTitle = (TextView) dialog.findViewById(R.id.title);
            headerTitle.setVisibility(View.VISIBLE);
            TextView okButton = (TextView) dialog.findViewById(R.id.ok);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            headerTitle.setText(title);
            msg.setText(message);
            cancelButton.setText(cancel);

            okButton.setText(Ok);

            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The page is restored before onSingleTouch runs on it.
                    BaseActivity.this.methodBackToOriginal(spradtype, position);
                    BaseActivity.this.onSingleTouch(productType, imagePositionLocal,
                            position, spradtype);
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is prepared before it is refreshed, leaving the current edit in
                    // place.
                    BaseActivity.this.beforeRefereshList();
                    BaseActivity.this.RefereshList();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (final Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }
}
