/*
 * Hosts the album list and keeps the user's selected photos. initView places an AlbumListFragment
 * in the container. The fragments report checks through IPhotoSelectionListener. onPhotoCheck
 * copies a device photo into the project folder under a new name and records its EXIF angle and
 * orientation. It then appends the bean to _galleryList and mirrors that list into globalState.
 * onPhotoUnCheck deletes the saved copy and removes the bean. onResume shows the "select_album"
 * help screen once while help is enabled. The remaining accessors hold shared flags for the
 * fragments.
 */
package com.zenbetec.eu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.interFace.IPhotoSelectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectionActivity extends AbstractActivity implements
        IPhotoSelectionListener {
    protected Context mContext;
    private PreferencesUtil pref;
    private Utility utility;
    private DisplayMetrics metrics;
    private Constant constant;
    private AlbumListFragment albumListFragment;
    private ArrayList<String> array;
    /**
     * Starts at 1 in initView; the fragments read and change it through the getter and setter.
     */
    private int isDateOrFileOrAlbum;
    private boolean isDateClicked, isFileClicked;
    /**
     * The current selection, in check order; after each change it is copied into globalState.
     */
    public List<GalleryBean> _galleryList = null;
    /**
     * Recomputed from _galleryList in onPhotoUnCheck and onResume; onPhotoCheck does not update
     * it.
     */
    public int selectedCount = 0;
    int height = 0;

    private boolean isCropMessageShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.photo_selection_container);
            mContext = this;
            constant = new Constant();
            // These display metrics are later used to scale device photos in onPhotoCheck.
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Must run before readHelpScreenData, because initView assigns utility.
            initView();
            try {
                utility.readHelpScreenData("select_album", null);

            } catch (Exception e) {
                e.printStackTrace();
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
     * The fragment is added with a back-stack entry, so Back first removes it from
     * album_container.
     */
    public void initView() {
        try {
            pref = new PreferencesUtil(this);
            utility = Utility.getInstance(mContext);
            selectedCount = 0;
            albumListFragment = new AlbumListFragment();
            array = new ArrayList<String>();
            isDateClicked = false;
            isFileClicked = false;
            isDateOrFileOrAlbum = 1;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.add(R.id.album_container,
                    albumListFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            _galleryList = new ArrayList<GalleryBean>();
            _galleryList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Delegates to the fragment, so initView must have run first.
     */
    public void refreshBackIcon() {
        albumListFragment.refreshBackIcon();
    }



    public ArrayList<String> getArray() {
        return array;
    }

    public void setArray(ArrayList<String> array) {
        this.array = array;
    }

    public boolean isDateClicked() {
        return isDateClicked;
    }

    public void setDateClicked(boolean isDateClicked) {
        this.isDateClicked = isDateClicked;
    }

    public boolean isFileClicked() {
        return isFileClicked;
    }

    public void setFileClicked(boolean isFileClicked) {
        this.isFileClicked = isFileClicked;
    }

    public int getIsDateOrFileOrAlbum() {
        return isDateOrFileOrAlbum;
    }

    public void setIsDateOrFileOrAlbum(int isDateOrFileOrAlbum) {
        this.isDateOrFileOrAlbum = isDateOrFileOrAlbum;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returns the selection size after the call. A device photo that fails to copy or to be
     * measured is not added, and the unchanged size is returned.
     */
    @Override
    public int onPhotoCheck(GalleryBean galleryBean) {
        try {
            String str, imgUrl;
            imgUrl = galleryBean.getImageUrl();
            str = imgUrl.replace("/", "-");
            str = str.substring(str.lastIndexOf("."));
            String fileName;
            fileName = imgUrl.replace("file://", "");
            // The new name is "PHOTO_" plus getUniCode() plus (selection size + 1) plus the
            // extension. With two photos already selected, the number part is 3.
            final String imgName = "PHOTO_" + utility.getUniCode()
                    + (_galleryList.size() + 1) + str;
            try {
                // If the copy of a device photo fails, the error is logged and the bean is not
                // added.
                if (galleryBean.getFromWhere() == constant.FROM_DEVICE_MIDIA) {

                    Bitmap largeBitmap = Utility.getCompreesedScaledImage(fileName, mContext, metrics);
                    // A null result from saveImage means the copy failed, so the bean is left out.
                    if (utility.saveImage(mContext, largeBitmap, imgName, pref.getProjectName()) == null) {
                        return _galleryList.size();
                    }
                } else {
                    // Decode errors for photos that did not come from the device are only logged,
                    // and the bean is still added.
                    try {
                        utility.decodeFileFromSocial(galleryBean.getImageUrl(),
                                mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    }
                }

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Utility.logException(e);
                if (galleryBean.getFromWhere() == constant.FROM_DEVICE_MIDIA) {
                    return _galleryList.size();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);
                if (galleryBean.getFromWhere() == constant.FROM_DEVICE_MIDIA) {
                    return _galleryList.size();
                }

            }

            try {
                BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
                // Reads only the image dimensions into outWidth/outHeight, without allocating
                // pixels.
                bitmapOption.inJustDecodeBounds = true;
                String imagePath = galleryBean.getImageUrl();
                if (galleryBean.getImageUrl().startsWith("file:")) {
                    imagePath = imagePath.substring(imagePath.indexOf("/") + 1);
                }
                BitmapFactory.decodeFile(imagePath, bitmapOption);
                int angle = utility.getExifOrientation(new File(imagePath));

                galleryBean.setAngle(angle);

                float width;
                float height;
                // For 90 and 270 degree rotations, width and height swap, so a 4000x3000 image
                // rotated 90 degrees counts as portrait.
                if (angle == 90 || angle == 270) {
                    height = bitmapOption.outWidth;

                    width = bitmapOption.outHeight;
                } else {
                    height = bitmapOption.outHeight;

                    width = bitmapOption.outWidth;
                }

                if (height > width) {

                    galleryBean
                            .setOrientations(constant.PORTRAIT_ORIENTATIONS);

                } else if (height < width) {

                    galleryBean
                            .setOrientations(constant.LANDSCAPE_ORIENTATIONS);
                } else {

                    // Square images count as landscape.
                    galleryBean
                            .setOrientations(constant.LANDSCAPE_ORIENTATIONS);
                }
                galleryBean.setImageName(imgName);
                if (galleryBean.getFromWhere() == constant.FROM_DEVICE_MIDIA) {
                    String fullPath = "/ZenbeTec-SK/"
                            + pref.getProjectName() + "/" + imgName;

                    fullPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + fullPath;
                    galleryBean.setImageUrl("file:///" + fullPath);
                }

                // Reached only when every step above succeeded; any exception in this block leaves
                // the bean out.
                _galleryList.add(galleryBean);
                globalState.set_galleryList(_galleryList);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Utility.logException(e);

            } catch (Exception e) {
                e.printStackTrace();
                Utility.logException(e);

            } catch (Error e) {
                e.printStackTrace();
                Utility.logException(e);

            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Utility.logException(e);

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);

        }
        return _galleryList.size();
    }

    /**
     * ALL removes the exact bean. NONE removes the first entry with the same original URL, or with
     * the same album and the same original name, since && binds tighter than ||. Any other value
     * removes nothing, but the count and globalState are still synced.
     */
    @Override
    public int onPhotoUnCheck(GalleryBean galleryBean, int dimAllItemsOrNot) {
        try {

            if (dimAllItemsOrNot == constant.ALL) {
                utility.deleteImageBitmap(PhotoSelectionActivity.this, galleryBean.getImageName(), pref.getProjectName()
                );
                // If the bean is absent, indexOf returns -1 and remove throws; the catch logs it,
                // and selectedCount and globalState are not updated.
                _galleryList.remove(_galleryList.indexOf(galleryBean));

            } else if (dimAllItemsOrNot == constant.NONE) {
                for (int i = 0; i < _galleryList.size(); i++) {

                    if (_galleryList.get(i).getOriginalImageUrl()
                            .equals(galleryBean.getOriginalImageUrl())
                            || _galleryList.get(i).getAlbumName()
                            .equals(galleryBean.getAlbumName())
                            && _galleryList.get(i).getOriginalImageName()
                            .equals(galleryBean.getOriginalImageName())) {

                        utility.deleteImageBitmap(PhotoSelectionActivity.this,
                                _galleryList.get(i).getImageName(), pref.getProjectName());

                        // break stops after the first match, so duplicates of the same photo stay
                        // selected.
                        _galleryList.remove(i);
                        break;
                    }
                }

            }

            selectedCount = _galleryList.size();
            globalState.set_galleryList(_galleryList);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

        return _galleryList.size();
    }

    @Override
    protected void onResume() {
        try {
            PreferencesUtil preferencesUtil;
            // The "help" store keeps per-screen shown flags apart from the main preferences.
            preferencesUtil = new PreferencesUtil(mContext, "help");


            // The help screen opens only when help is enabled and the "select_album" flag is still
            // set. The flag is cleared before opening, so it shows once.
            if (pref.getHelpToggleStatus()) {
                //Help Screen is Enabled. Need to check whether showing option is there or not

                if (preferencesUtil.getDefaultHelpScrenShwonStatus("select_album")) {
                    //Need to show the Screen
                    preferencesUtil.saveDefaultHelpScrenShwonStatus("select_album", false);
                    utility.openHelpScreen("select_album", mContext, constant.PORTRAIT_ORIENTATIONS);
                }


            }


            // Keeps the counter in step with any removals made while the activity was paused.
            selectedCount = _galleryList.size();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }

        // super.onResume runs after this work, even when it threw.
        super.onResume();
    }


    public boolean isCropMessageShown() {
        return isCropMessageShown;
    }

    public void setCropMessageShown(boolean isCropMessageShown) {
        this.isCropMessageShown = isCropMessageShown;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
