package com.android.hardcoverbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
        View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, BookBorderLayout, AddPhotosInterface,
        SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener, IDialogListener, QuickBookInterface,
        OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    private Context mContext;

    private List<PagePojo> list;

    /**
     * Saves the original and edited images of the book's pages into the project folder.
     * Any exception stops the whole run.
     */
    public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void> {
        /**
         * Suppresses warnings from the deprecated AsyncTask and
         * Environment.getExternalStorageDirectory calls.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected Void doInBackground(String... projectName) {
            try {
                // isEdit is cleared before any work, so it stays false even if the run stops early
                // on an exception.
                isEdit = false;
                String project = pref.getProjectName();
                dataBase.insertProjectDetailOrderProjectInZoomFactor(project, Constant.DUMMY_FOLDER);
                pref.saveProjectName(projectName[0]);
                List<BackgroundPojo> bgImages = new ArrayList<>();
                // Backgrounds are collected for every page, including the first and last, before
                // the skip below. With one or two pages, no images from this list are saved.
                for (int i = 0; i < evenArrayList.size(); i++) {
                    bgImages = utility.getSelectedBGImagesList(bgImages, evenArrayList.get(i).getPagePojo().getBackGroundPojo());

                    // the first and last pages are skipped
                    if (i != 0 && i != evenArrayList.size() - 1) {
                        for (int position = 0; position < evenArrayList.get(i).getPagePojo().getImagePojo().size(); position++) {
                            ImagePojo imageEditInfo = evenArrayList.get(i).getPagePojo().getImagePojo().get(position);

                            String source = imageEditInfo.getSource();
                            String originalURL = imageEditInfo.getOriginalImageUrl();
                            String url = imageEditInfo.getImage_url();
                            String HighResURL = imageEditInfo.getOriginalImageUrl();
                            try {

                                // The edited URL is chosen only when it is non-null and non-empty;
                                // otherwise the original URL is used again.
                                if (imageEditInfo.getEditedImageUrl() != null
                                        && imageEditInfo.getEditedImageUrl().length() != 0
                                        && !(imageEditInfo.getEditedImageUrl().equalsIgnoreCase(""))) {
                                    HighResURL = imageEditInfo.getEditedImageUrl();
                                } else {
                                    HighResURL = imageEditInfo.getOriginalImageUrl();
                                }
                                File uploadfile = HighResURL.contains("file") ? new File(
                                        HighResURL.substring(6))
                                        : new File(HighResURL);
                                if (uploadfile.exists()) {
                                    originalURL = HighResURL;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                originalURL = HighResURL;
                            }

                            Bitmap mdod;
                            // The branch is picked only by the literal text "Edited" in the chosen
                            // path. The ".Edited" folder built below is what makes rewritten paths
                            // match on a later run. If the edited file was missing, originalURL is
                            // still the original URL and usually takes the plain branch.
                            if (originalURL.contains("Edited")) {

                                if (originalURL.contains("file")) {
                                    originalURL = originalURL.substring(6);
                                }

                                Bitmap editedBitmap;
                                // A second OutOfMemoryError in the retry is not caught here. It is
                                // an Error, not an Exception, so the outer catch at the end misses
                                // it as well, and it leaves doInBackground.
                                try {
                                    editedBitmap = BitmapFactory.decodeFile(originalURL);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Sample size 2 halves each side and keeps a quarter of the
                                    // pixels, so a 4000x3000 photo is decoded as 2000x1500.
                                    options.inSampleSize = 2;
                                    editedBitmap = BitmapFactory.decodeFile(originalURL, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                // image_url gets the same six-character strip as the
                                // high-resolution path.
                                if (url.contains("file")) {
                                    url = url.substring(6);
                                }

                                try {
                                    // BitmapFactory returns null when the file is missing or
                                    // cannot be decoded, and that null is passed on to the save
                                    // call unchanged.
                                    mdod = BitmapFactory.decodeFile(url);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    mdod = BitmapFactory.decodeFile(url, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                // Only for ORDER_PROJECT are the URLs pointed into the folder of
                                // the new project name. In every other mode they keep their old
                                // values.
                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    String absolutePAth = "/ExamplePrint/"
                                            + pref.getProjectName() + "/" + source;
                                    String path = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath() + absolutePAth;
                                    path = "file:///" + path;

                                    String absoPath = "/ExamplePrint/"
                                            + pref.getProjectName() + "/.Edited/" + source;
                                    String Editedpath = Environment
                                            .getExternalStorageDirectory().getAbsolutePath()
                                            + absoPath;
                                    Editedpath = "file:///" + Editedpath;

                                    imageEditInfo.setImage_url(path);
                                    imageEditInfo.setEditedImageUrl(Editedpath);
                                }

                                // This branch writes two files per image: the edited bitmap and
                                // the bitmap from image_url. Both use the same source name and the
                                // new project name.
                                utility.saveImageOriginalEdited(mContext, editedBitmap, source,
                                        pref.getProjectName());
                                utility.saveImage(mContext, mdod, source,
                                        pref.getProjectName());
                            } else {
                                // The plain branch decodes and saves only the image_url bitmap; no
                                // edited copy is written.
                                if (url.contains("file")) {
                                    url = url.substring(6);
                                }

                                try {
                                    mdod = BitmapFactory.decodeFile(url);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    mdod = BitmapFactory.decodeFile(url, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    String absolutePAth = "/ExamplePrint/"
                                            + pref.getProjectName() + "/" + source;
                                    String path = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath() + absolutePAth;
                                    path = "file:///" + path;

                                    imageEditInfo.setImage_url(path);
                                }

                                utility.saveImage(mContext, mdod, source,
                                        pref.getProjectName());
                            }
                            // The edited ImagePojo is stored back at the same index of the page's
                            // list.
                            evenArrayList.get(i).getPagePojo().getImagePojo().set(position, imageEditInfo);
                        }
                    }
                }

                // This loop does the same as the one above for the odd pages, again skipping the
                // first and last entries.
                for (int PagePos = 0; PagePos < oodArrayList.size(); PagePos++) {

                    bgImages = utility.getSelectedBGImagesList(bgImages, oodArrayList.get(PagePos).getPagePojo().getBackGroundPojo());
                    // the first and last pages are skipped
                    if (PagePos != 0 && PagePos != oodArrayList.size() - 1) {
                        for (int imagePostion = 0; imagePostion < oodArrayList.get(PagePos).getPagePojo().getImagePojo().size(); imagePostion++) {
                            ImagePojo imageEditInfo = oodArrayList.get(PagePos).getPagePojo().getImagePojo().get(imagePostion);

                            String source = imageEditInfo.getSource();
                            String originalURL = imageEditInfo.getOriginalImageUrl();
                            String url = imageEditInfo.getImage_url();
                            String HighResURL = imageEditInfo.getOriginalImageUrl();
                            try {

                                if (imageEditInfo.getEditedImageUrl() != null
                                        && imageEditInfo.getEditedImageUrl().length() != 0
                                        && !(imageEditInfo.getEditedImageUrl().equalsIgnoreCase(""))) {
                                    HighResURL = imageEditInfo.getEditedImageUrl();
                                } else {
                                    HighResURL = imageEditInfo.getOriginalImageUrl();
                                }
                                File uploadfile = HighResURL.contains("file") ? new File(
                                        HighResURL.substring(6))
                                        : new File(HighResURL);
                                if (uploadfile.exists()) {
                                    originalURL = HighResURL;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                originalURL = HighResURL;
                            }

                            Bitmap mdod;
                            if (originalURL.contains("Edited")) {

                                if (originalURL.contains("file")) {
                                    originalURL = originalURL.substring(6);
                                }

                                Bitmap editedBitmap;
                                try {
                                    editedBitmap = BitmapFactory.decodeFile(originalURL);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    editedBitmap = BitmapFactory.decodeFile(originalURL, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (url.contains("file")) {
                                    url = url.substring(6);
                                }

                                try {
                                    mdod = BitmapFactory.decodeFile(url);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    mdod = BitmapFactory.decodeFile(url, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    String absolutePAth = "/ExamplePrint/"
                                            + pref.getProjectName() + "/" + source;
                                    String path = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath() + absolutePAth;
                                    path = "file:///" + path;

                                    String absoPath = "/ExamplePrint/"
                                            + pref.getProjectName() + "/.Edited/" + source;
                                    String Editedpath = Environment
                                            .getExternalStorageDirectory().getAbsolutePath()
                                            + absoPath;
                                    Editedpath = "file:///" + Editedpath;

                                    imageEditInfo.setImage_url(path);
                                    imageEditInfo.setEditedImageUrl(Editedpath);
                                }

                                utility.saveImageOriginalEdited(mContext, editedBitmap, source,
                                        pref.getProjectName());
                                utility.saveImage(mContext, mdod, source,
                                        pref.getProjectName());
                            } else {
                                if (url.contains("file")) {
                                    url = url.substring(6);
                                }

                                try {
                                    mdod = BitmapFactory.decodeFile(url);
                                } catch (OutOfMemoryError e) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 2;
                                    mdod = BitmapFactory.decodeFile(url, options);
                                    System.gc();
                                    Utility.logException(e);
                                }

                                if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                                    String absolutePAth = "/ExamplePrint/"
                                            + pref.getProjectName() + "/" + source;
                                    String path = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath() + absolutePAth;
                                    path = "file:///" + path;

                                    imageEditInfo.setImage_url(path);
                                }

                                utility.saveImage(mContext, mdod, source,
                                        pref.getProjectName());
                            }
                            oodArrayList.get(PagePos).getPagePojo().getImagePojo().set(imagePostion, imageEditInfo);
                        }
                    }
                }

                // Unlike the even and odd lists, every page of elementPojo is processed, including
                // the first and last.
                for (int PagePos = 0; PagePos < elementPojo.getPagePojo().size(); PagePos++) {

                    bgImages = utility.getSelectedBGImagesList(bgImages, elementPojo.getPagePojo()
                            .get(PagePos).getBackGroundPojo());

                    for (int imagePostion = 0; imagePostion < elementPojo.getPagePojo().get(PagePos)
                            .getImagePojo().size(); imagePostion++) {
                        ImagePojo imageEditInfo = elementPojo.getPagePojo().get(PagePos)
                                .getImagePojo().get(imagePostion);
                        String source = null;
                        source = imageEditInfo.getSource();
                        String originalURL = imageEditInfo.getOriginalImageUrl();
                        String url = imageEditInfo.getImage_url();
                        String HighResURL = imageEditInfo.getOriginalImageUrl();
                        try {

                            if (imageEditInfo.getEditedImageUrl() != null
                                    && imageEditInfo.getEditedImageUrl().length() != 0
                                    && !(imageEditInfo.getEditedImageUrl().equalsIgnoreCase(""))) {
                                HighResURL = imageEditInfo.getEditedImageUrl();
                            } else {
                                HighResURL = imageEditInfo.getOriginalImageUrl();
                            }
                            File uploadfile = HighResURL.contains("file") ? new File(
                                    HighResURL.substring(6))
                                    : new File(HighResURL);
                            if (uploadfile.exists()) {
                                originalURL = HighResURL;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            originalURL = HighResURL;
                        }
                        Bitmap mdod;
                        if (originalURL.contains("Edited")) {
                            if (originalURL.contains("file")) {
                                originalURL = originalURL.substring(6);
                            }
                            Bitmap editedBitmap;
                            try {
                                editedBitmap = BitmapFactory.decodeFile(originalURL);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                editedBitmap = BitmapFactory.decodeFile(originalURL, options);
                                System.gc();
                                Utility.logException(e);
                            }

                            if (url.contains("file")) {
                                url = url.substring(6);
                            }
                            try {
                                mdod = BitmapFactory.decodeFile(url);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                mdod = BitmapFactory.decodeFile(url, options);
                                System.gc();
                                Utility.logException(e);
                            }

                            if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                                String absolutePAth = "/ExamplePrint/"
                                        + pref.getProjectName() + "/" + source;

                                String path = Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + absolutePAth;
                                path = "file:///" + path;

                                String absoPath = "/ExamplePrint/"
                                        + pref.getProjectName() + "/.Edited/" + source;

                                String Editedpath = Environment
                                        .getExternalStorageDirectory().getAbsolutePath()
                                        + absoPath;
                                Editedpath = "file:///" + Editedpath;

                                imageEditInfo.setImage_url(path);
                                imageEditInfo.setEditedImageUrl(Editedpath);

                            }
                            utility.saveImageOriginalEdited(mContext, editedBitmap, source,
                                    pref.getProjectName());
                            utility.saveImage(mContext, mdod, source,
                                    pref.getProjectName());
                        } else {
                            if (url.contains("file")) {
                                url = url.substring(6);
                            }
                            try {
                                mdod = BitmapFactory.decodeFile(url);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                mdod = BitmapFactory.decodeFile(url, options);
                                System.gc();
                                Utility.logException(e);
                            }

                            if (globalState.getFROM() == Constant.ORDER_PROJECT) {

                                String absolutePAth = "/ExamplePrint/"
                                        + pref.getProjectName() + "/" + source;

                                String path = Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + absolutePAth;
                                path = "file:///" + path;

                                imageEditInfo.setImage_url(path);
                            }
                            utility.saveImage(mContext, mdod, source,
                                    pref.getProjectName());
                        }

                        elementPojo.getPagePojo().get(PagePos).getImagePojo()
                                .set(imagePostion, imageEditInfo);

                    }

                }

            } catch (Exception e) {
                // Any Exception from any page ends the whole run here. Images already saved stay
                // on disk, and URLs already rewritten stay in the lists.
                e.printStackTrace();
                Utility.logException(e);
            }
            return null;
        }

    }

}
