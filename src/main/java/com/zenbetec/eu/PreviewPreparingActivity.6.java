package com.zenbetec.eu;
import android.content.Context;
import android.widget.ImageView;
import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows Preview on Canvas
 */
public class PreviewPreparingActivity{

    private List<PagePojo> list;
    private GlobalState globalState;
    private Constant constant;
    private LayoutPojo layoutPojo;
    private Context mContext = null;
    private Utility utility;
    private PreferencesUtil pref;

    /**
     * Sets the user selected images ,background on layout.
     *
     * @return LayoutPojo
     */
    public LayoutPojo setLayoutPojoForCanvas() {
        // Builds a one-page layout. Gallery images go into the page's image holders, theme
        // backgrounds into its background slots, and the project name into its text fields. The
        // result is stored in the global state and in layoutPojo.
        try {

            List<GalleryBean> _galleryList = globalState.get_galleryList();
            List<ParpageBean> _mPerPageArrayList = new ArrayList<ParpageBean>();
            List<PagePojo> _mPageList = new ArrayList<PagePojo>();
            PagePojo _pojo;
            GalleryBean _galleryBean;
            String[] mThemeImages;
            ThemePojo _getTheme;
            // A theme kept in the global state is reused. Otherwise one is built from the context
            // and preferences.
            if (globalState.getGettheme() == null) {
                _getTheme = new GetTheme(mContext, utility, pref).getThemePojo();
            } else {
                _getTheme = globalState.getGettheme().getThemePojo();
            }
            mThemeImages = _getTheme.getThemeImages();
            // Backgrounds are the theme images after the first for the default themes, or after
            // the first two for any other theme. For example, 5 theme images give 4 or 3
            // backgrounds.
            String[] mBackgrounds = new String[mThemeImages.length - 2];
            if (_getTheme.getLabelKey_title().equals(Constant.Theme0_title)
                    || _getTheme.getLabelKey_title().equals(Constant.Theme_Default)) {
                mBackgrounds = new String[mThemeImages.length - 1];
                for (int i = 1; i < mThemeImages.length; i++) {
                    mBackgrounds[i - 1] = mThemeImages[i];
                }
            } else {
                mBackgrounds = new String[mThemeImages.length - 2];
                for (int i = 2; i < mThemeImages.length; i++) {
                    mBackgrounds[i - 2] = mThemeImages[i];
                }
            }
            ParpageBean _perPage = new ParpageBean();
            StringBuffer _mOrintation = new StringBuffer();

            // Orientations are joined in gallery order, and getPageLyout receives the whole
            // string.
            for (int i = 0; i < _galleryList.size(); i++) {
                _mOrintation.append(_galleryList.get(i).getOrientations());

            }
            /**
             * Here i have stored all orientation in string buffer and I'm
             * passing this it.
             */
            _pojo = getPageLyout(_mOrintation.toString(), "page");

            /**
             * Made a check that all image of list should be added on page.
             */
            if (_pojo == null) {
                // Without a page layout nothing is stored, and the caller gets null instead of a
                // layout.
                return null;
            }
            // The page id is a fresh unique code with "0" appended.
            _pojo.setPageId(utility.getUniCode() + "0");
            ArrayList<Integer> arrayIndex = new ArrayList<Integer>();
            // Gallery indices are queued in reverse, so three images give [2, 1, 0] and the last
            // picked image is tried first. An index leaves the queue once its image is placed, so
            // no image fills two holders.
            for (int i = 0; i < _galleryList.size(); i++) {
                arrayIndex.add(_galleryList.size() - 1 - i);
            }
            List<ImagePojo> _mImageList = _pojo.getImagePojo();
            try {
                // With one holder or none, the first gallery image is placed without any
                // orientation check. An empty list throws here, and the exception is caught below.
                if (_mImageList.size() > 1) {
                    for (int i = 0; i < _mImageList.size(); i++) {
                        ImagePojo _iTAG = _mImageList.get(i);
                        float _minHeight;
                        float _minWidth;
                        _minHeight = Float.valueOf(_iTAG.getHolderHeight());
                        _minWidth = Float.valueOf(_iTAG.getHolderWidth());

                        String orientations = "";
                        // A holder taller than it is wide asks for a portrait image. A square
                        // holder counts as landscape.
                        if (_minHeight > _minWidth) {
                            orientations = constant.PORTRAIT_ORIENTATIONS;
                        } else {
                            orientations = constant.LANDSCAPE_ORIENTATIONS;
                        }
                        // The first queued image whose orientation matches the holder wins. If
                        // none matches, the last queued image still fills the holder, but only
                        // when the holder has no orientation set yet.
                        for (int j = 0; j < arrayIndex.size(); j++) {
                            _galleryBean = _galleryList.get(arrayIndex.get(j));
                            String orientation = _galleryBean.getOrientations();
                            if (orientations.equalsIgnoreCase(orientation)) {
                                _mImageList.get(i).setSource(
                                        _galleryBean.getImageName());
                                _mImageList.get(i).setOrientaion(orientation);
                                _mImageList.get(i).setRotation(_galleryBean.getAngle());
                                _mImageList.get(i).setImage_url(_galleryBean.getImageUrl());
                                _mImageList.get(i).setOriginalImageUrl(
                                        _galleryBean.getOriginalImageUrl());
                                _mImageList.get(i).setOptimize("yes");
                                _mImageList.get(i).setOriginalOptimize("yes");
                                _mImageList.get(i).setIsValueNotSet(0);
                                _mImageList.get(i).setFromWhere(_galleryBean.getFromWhere());
                                _mImageList.get(i).setAlbumName(_galleryBean.getAlbumName());
                                _mImageList.get(i).setOriginalImageName(_galleryBean.getOriginalImageName());
                                int originalHeights = Integer.parseInt(_galleryBean.getOriginalImageHeigth());
                                int originalwidth = Integer.parseInt(_galleryBean.getOriginalImageWidth());

                                // Integer halving decides the scale type. A 400 x 1000 (height x
                                // width) image gives 400 < 500, and a 3000 x 1000 image gives 1000
                                // < 1500. Either extreme shape is set to CENTER_INSIDE, except for
                                // CARD-SINGLE previews, which keep their scale type.
                                if (originalHeights < originalwidth / 2) {
                                    if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {

                                        _mImageList.get(i).setScaleType(
                                                ImageView.ScaleType.CENTER_INSIDE);
                                    }

                                } else if (originalwidth < originalHeights / 2) {
                                    if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                                        _mImageList.get(i).setScaleType(
                                                ImageView.ScaleType.CENTER_INSIDE);
                                    }

                                }
                                _mImageList.get(i).setResolution(_galleryBean.isLowResoultionImage() ? "yes" : "");
                                // Removal and break must stay together. Removing the index while
                                // looping on would skip the next queued entry.
                                arrayIndex.remove(j);
                                break;
                            }
                            // when image is not added in any image place holder
                            else if (j == arrayIndex.size() - 1 && ((_mImageList.get(i).getOrientaion() == null) || (_mImageList.get(i).getOrientaion().length() == 0) || (_mImageList.get(i).getOrientaion().equalsIgnoreCase("")))) {

                                _mImageList.get(i).setSource(
                                        _galleryBean.getImageName());
                                _mImageList.get(i).setOrientaion(orientation);
                                _mImageList.get(i).setRotation(_galleryBean.getAngle());
                                _mImageList.get(i).setOptimize("yes");
                                _mImageList.get(i).setOriginalOptimize("yes");
                                _mImageList.get(i).setImage_url(_galleryBean.getImageUrl());
                                _mImageList.get(i).setIsValueNotSet(0);
                                _mImageList.get(i).setFromWhere(_galleryBean.getFromWhere());
                                _mImageList.get(i).setAlbumName(_galleryBean.getAlbumName());
                                _mImageList.get(i).setOriginalImageUrl(_galleryBean.getOriginalImageUrl());
                                _mImageList.get(i).setOriginalImageName(_galleryBean.getOriginalImageName());
                                int originalHeights = Integer.parseInt(_galleryBean.getOriginalImageHeigth());
                                int originalwidth = Integer.parseInt(_galleryBean.getOriginalImageWidth());

                                if (originalHeights < originalwidth / 2) {
                                    if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                                        _mImageList.get(i).setScaleType(
                                                ImageView.ScaleType.CENTER_INSIDE);
                                    }

                                } else if (originalwidth < originalHeights / 2) {
                                    if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                                        _mImageList.get(i).setScaleType(
                                                ImageView.ScaleType.CENTER_INSIDE);
                                    }

                                }

                                _mImageList.get(i).setResolution(_galleryBean.isLowResoultionImage() ? "yes" : "");
                                arrayIndex.remove(j);
                                break;
                            }
                        }
                    }
                } else {
                    _galleryBean = _galleryList.get(0);
                    _mImageList.get(0)
                            .setSource(_galleryBean.getImageName());
                    _mImageList.get(0)
                            .setOrientaion(
                                    _galleryBean.getOrientations());
                    _mImageList.get(0).setRotation(_galleryBean.getAngle());
                    _mImageList.get(0).setImage_url(_galleryBean.getImageUrl());
                    _mImageList.get(0).setOriginalImageUrl(
                            _galleryBean.getOriginalImageUrl());
                    _mImageList.get(0).setOptimize("yes");
                    _mImageList.get(0).setOriginalOptimize("yes");
                    _mImageList.get(0).setIsValueNotSet(0);
                    _mImageList.get(0).setResolution(_galleryBean.isLowResoultionImage() ? "yes" : "");

                    _mImageList.get(0).setFromWhere(_galleryBean.getFromWhere());
                    _mImageList.get(0).setAlbumName(_galleryBean.getAlbumName());
                    _mImageList.get(0).setOriginalImageName(_galleryBean.getOriginalImageName());

                    int originalHeights = Integer.parseInt(_galleryBean.getOriginalImageHeigth());
                    int originalwidth = Integer.parseInt(_galleryBean.getOriginalImageWidth());
                    if (originalHeights < originalwidth / 2) {
                        if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {

                            _mImageList.get(0).setScaleType(
                                    ImageView.ScaleType.CENTER_INSIDE);
                        }

                    } else if (originalwidth < originalHeights / 2) {
                        if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                            _mImageList.get(0).setScaleType(
                                    ImageView.ScaleType.CENTER_INSIDE);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            int k1 = 0;
            List<BackgroundPojo> _mBackgrounData = _pojo.getBackGroundPojo();

            try {
                // Background slots take theme backgrounds in order. If the page has more slots
                // than backgrounds, the index error is caught and the remaining slots keep their
                // source.
                for (int i = 0; i < _mBackgrounData.size(); i++) {
                    String temp;
                    temp = String.valueOf(mBackgrounds[k1]);
                    _mBackgrounData.get(i).setSource(temp);
                    k1++;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<TextPojo> _textData = _pojo.getTextPojo();
            try {
                for (int i = 0; i < _textData.size(); i++) {
                    // Every text field starts with the project name wrapped by addCDATA.
                    _textData.get(i).setDefaultText(utility.addCDATA(pref.getProjectName()));
                    _textData.get(i).setTextPerReduced("1");
                    _textData.get(i).setPixelPerUint("72");
                    String fontcolor = _textData.get(i).getFontcolor();
                    // An empty or "0" font color falls back to white.
                    if (fontcolor.equals("") || fontcolor.equals("0") || fontcolor.length() <= 0) {
                        _textData.get(i).setFontcolor(String.valueOf("#FFFFFF"));
                    } else {
                        _textData.get(i).setFontcolor(String.valueOf(fontcolor));
                    }
                    String fontfamilly = _textData.get(i).getFontfamilly();
                    // An empty or "0" font family falls back to Arial.
                    if (fontfamilly.equals("") || fontfamilly.equals("0") || fontfamilly.length() <= 0) {
                        _textData.get(i).setFontfamilly("Arial");
                    } else {
                        _textData.get(i).setFontfamilly(String.valueOf(fontfamilly));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            _pojo.setBackGroundPojo(_mBackgrounData);
            _pojo.setImagePojo(_mImageList);
            _perPage.setPagePojo(_pojo);
            _mPerPageArrayList.add(_perPage);

            _mPageList.add(_pojo);
            // The global per-page list is replaced by this single page.
            globalState.setParpageArrayList(_mPerPageArrayList);
            layoutPojo.setPagePojo(_mPageList);
            layoutPojo.setPixelPerUint("72");
            layoutPojo.setScreenDPI("200");
            layoutPojo.setTextPerReduced("1");
            layoutPojo.setTextVersion("2");

        } catch (Exception e) {
            // On any other failure the layout is still returned, holding whatever was set before
            // the error.
            e.printStackTrace();
            Utility.logException(e);
        }
        return layoutPojo;
    }

    /**
     * Replaces each background source with the current theme's image whose
     * path contains the same file name.
     */
    private List<BackgroundPojo> setThemeForOldPeoject(List<BackgroundPojo> mBackgrounData) {
        // Sources are updated in place, and the same list is returned.
        String[] bgImages = null;
        ThemePojo getTheme;
        if (globalState.getGettheme() == null) {
            GetTheme gettheme = new GetTheme(mContext, utility, pref);
            getTheme = gettheme.getThemePojo();
        } else {
            getTheme = globalState.getGettheme().getThemePojo();
        }
        bgImages = getTheme.getThemeImages();
        try {
            for (int i = 0; i < mBackgrounData.size(); i++) {
                String bgName = mBackgrounData.get(i).getSource();
                if (bgName != null && !bgName.isEmpty() && !bgName.trim().equals("")) {
                    // The cut starts at the last "/" and keeps it, so "a/b/x.jpg" becomes
                    // "/x.jpg". This makes a theme path match only on a whole file name.
                    bgName = bgName.substring(bgName.lastIndexOf("/"), bgName.length());
                    for (int j = 0; j < bgImages.length; j++) {
                        // The first theme image whose path contains the file name replaces the
                        // source. A source with no match, or an empty one, is left unchanged.
                        if (bgImages[j].contains(bgName)) {
                            mBackgrounData.get(i).setSource(bgImages[j]);
                            break;
                        }

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mBackgrounData;

    }

}
