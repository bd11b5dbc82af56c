package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Cropimage.CropBean;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BGNode;
import com.android.beans.BackgroundPojo;
import com.android.beans.ClickArea;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.github.rongi.rotate_layout.layout.RotateLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
        LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface,
        View.OnLongClickListener, IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface
{
    /**
     * Bleed width in pixels from the latest canvas render. It is static, so it is shared by all
     * instances.
     */
    private static float mEdgeSize = 50;

    List<ImagePojo> imagesArrayList;

    Type list1;
    float ratioCanvas;

    private float canvas_height;

    private Context mContext;

    /**
     * Per-image rendered bitmaps, indexed like the depth-sorted image list.
     */
    private Bitmap[] bitmapB;

    private float mWidthFactor;

    private List<PagePojo> list;

    private boolean isTransparentBG;

    private boolean isTextBoxLoaded;

    private Typeface typeface;

    /**
     * hCoverWidth and hCoverHeight are the numerators of scaleFactorX and scaleFactorY. While they
     * are 0 all click areas collapse to 0.
     */
    private int  hCoverWidth = 0;

    private int hCoverHeight = 0;

    String ImageName;

    /**
     * Builds the preview bitmap for the first page of evenArrayList. It draws the background, then
     * the image holders in depth order, then the text boxes, and for puzzles an overlay. As it
     * goes it records click areas, scaled by scaleFactorX and scaleFactorY, in each pojo. Every
     * stage has its own catch, so a failing stage leaves the earlier drawing in place and the
     * method still returns BGImage.
     */
    public Bitmap loadBitmapLayoutNew(int parentPageWidth, int parentPageHeight) {
        try {
            // The preview is halved when its longer side exceeds 400 px, keeping the aspect ratio.
            // Example: 1200x800 gives ratio 1.5, so w = 600 and h = 400. A portrait 800x1200 gives
            // h = 600 and w = (int)(600 * 0.667) = 400. Sizes of 400 px or less pass unchanged.
            ratioCanvas = (float) parentPageWidth / parentPageHeight;
            if (parentPageWidth >= parentPageHeight && parentPageWidth > 400) {
                int w = (int) (0.5f * parentPageWidth);
                int h = (int) (w / ratioCanvas);
                parentPageHeight = h;
                parentPageWidth = w;
            } else if (parentPageHeight > 400) {
                int h = (int) (0.5f * parentPageHeight);
                int w = (int) (h * ratioCanvas);
                parentPageHeight = h;
                parentPageWidth = w;
            }
            // Scale factors are taken from the halved size, before the CARD-SINGLE shrink and the
            // canvas edge cut below. They map drawing pixels to hCover pixels, e.g. hCoverWidth
            // 1200 over width 600 gives 2. While hCoverWidth or hCoverHeight is 0, every click
            // area comes out as 0.
            scaleFactorX = (float) hCoverWidth / parentPageWidth;
            scaleFactorY = (float) hCoverHeight / parentPageHeight;

            // CARD-SINGLE draws at 90 % of the preview, e.g. 600 becomes 540. This runs after the
            // scale factors are set, so they do not include the shrink.
            if (productTypes.equals("CARD-SINGLE")) {
                parentPageWidth = Math.round(parentPageWidth * 90.0F / 100.0F);
                parentPageHeight = Math.round(parentPageHeight * 90.0F / 100.0F);
            }
            List<TextPojo> TextPojoList = new ArrayList<>();
            List<BackgroundPojo> backgroundList = new ArrayList<>();
            String finalBGSource = "";

            int rotationBg = 0;

            PagePojo pagePojo = evenArrayList.get(0).getPagePojo();

            float productWidth = Float.valueOf(productListDetailBean.getWidth());
            float productHeight = Float.valueOf(productListDetailBean.getHeight());
            float productBleed = Float.valueOf(productListDetailBean.getBleed());
            float pageWidth = Float.valueOf(pagePojo.getWidth()),
                    pageHeight = Float.valueOf(pagePojo.getHeight());

            // canvas_width and canvas_height keep the full size including the wrap edge. For
            // ALLCANVAS the background is scaled to this size, while images and text use the inner
            // size plus an edgeSize offset.
            canvas_width = parentPageWidth;
            canvas_height = parentPageHeight;

            float edgeSize = 0;
            float edgeSizeInitial = 0;
            // For canvas products edgeSizeInitial is pixels per product unit across the product
            // plus bleed on both sides. edgeSize is the bleed in pixels. Example: width 400,
            // product width 30, bleed 5 gives 400 / 40 = 10 px per unit, a 50 px edge and an inner
            // width of 300. The width is used when the preview is taller than wide; otherwise the
            // height is used.
            if (Constant.ALLCANVAS.contains(productTypes)) {
                if (parentPageHeight > parentPageWidth) {
                    edgeSizeInitial = parentPageWidth / (productWidth + (productBleed * 2));
                    edgeSize = edgeSizeInitial * productBleed;
                } else {
                    edgeSizeInitial = parentPageHeight / (productHeight + (productBleed * 2));
                    edgeSize = edgeSizeInitial * productBleed;
                }
                parentPageWidth = (int) ((parentPageWidth) - (2 * edgeSize));
                parentPageHeight = (int) ((parentPageHeight) - (2 * edgeSize));
                // Rounding happens after the subtraction, so the inner size comes from the
                // unrounded edge, while the offsets added later use the rounded one.
                edgeSize = utility.roundTwoDecimals(edgeSize, 2);
            }
            this.parentPageHeight = parentPageHeight;
            this.parentPageWidth = parentPageWidth;
            String backgroundSourceDefaultCover = "theme_imges/00_basic_theme/bckg_iApp_01-i5.png";

            try {

                imagesArrayList = pagePojo.getImagePojo();
                TextPojoList = pagePojo.getTextPojo();
                backgroundList = pagePojo.getBackGroundPojo();
                // An empty background list throws here, and the outer catch skips all background
                // selection. finalBGSource then stays "" and rotationBg stays 0 for
                // createBackGroundNode.
                BackgroundPojo bgPojo = backgroundList.get(0);

                if (productTypes.equals("PILLOW")) {

                    // A pillow whose background is the basic theme image or the transparent theme
                    // image is treated as transparent. That flag later turns white borders and
                    // white text into "ff000000".
                    if (backgroundList.get(0).getSource().equalsIgnoreCase("theme_imges/00_basic_theme/bckg_iApp_01-i5.png") || backgroundList.get(0).getSource().contains("abckg_iApp_00-i5.png")) {

                        // Only a transparent source outside theme_imges/ is resolved through its
                        // scaled version and keeps its rotation. Theme sources always use the
                        // theme transparent asset with no rotation.
                        if (!backgroundList.get(0).getSource().contains("theme_imges/")) {
                            finalBGSource = backgroundList.get(0).getScaledSource();
                            if (finalBGSource == null || finalBGSource.equals("")) {
                                finalBGSource = utility.getScaledBackground(backgroundList.get(0).getSource(), this);
                            }
                            rotationBg = backgroundList.get(0).getRotationInt();
                        } else {
                            finalBGSource = "theme_imges/00_basic_theme/abckg_iApp_00-i5.png";
                            rotationBg = 0;
                        }

                        isTransparentBG = true;

                    } else {
                        try {
                            if (backgroundList.get(0).getSource().contains("theme_imges/")) {
                                finalBGSource = backgroundList.get(0).getSource();
                                rotationBg = 0;
                            } else {

                                // A cropped background takes the crop bean's crop path, then the
                                // edited URL if one is set, then the scaled source. Any exception
                                // falls back to the default cover.
                                if (bgPojo.getCropBean() != null && bgPojo.isCroped() != null && bgPojo.isCroped().equalsIgnoreCase("true")) {
                                    finalBGSource = utility.getCroppedImageForBackground(bgPojo);
                                    finalBGSource = bgPojo.getCropBean().getCropPath();
                                } else if (bgPojo.getEditedUrl() != null && !bgPojo.getEditedUrl().equalsIgnoreCase("")) {
                                    finalBGSource = bgPojo.getEditedUrl();
                                } else {
                                    finalBGSource = backgroundList.get(0).getScaledSource();
                                }

                                rotationBg = backgroundList.get(0).getRotationInt();
                            }
                        } catch (Exception e) {
                            finalBGSource = backgroundSourceDefaultCover;
                        }
                        isTransparentBG = false;
                    }

                } else {
                    try {
                        if (backgroundList.get(0).getSource().contains("theme_imges/")) {
                            finalBGSource = backgroundList.get(0).getSource();
                            rotationBg = 0;
                        } else {

                            if (bgPojo.getCropBean() != null && bgPojo.isCroped() != null && bgPojo.isCroped().equalsIgnoreCase("true")) {
                                finalBGSource = utility.getCroppedImageForBackground(bgPojo);
                                finalBGSource = bgPojo.getCropBean().getCropPath();
                            } else if (bgPojo.getEditedUrl() != null && !bgPojo.getEditedUrl().equalsIgnoreCase("")) {
                                finalBGSource = bgPojo.getEditedUrl();
                            } else {
                                finalBGSource = backgroundList.get(0).getScaledSource();
                            }

                            // An empty resolved source is generated from the original source with
                            // getScaledBackground.
                            if (finalBGSource == null || finalBGSource.equals("")) {
                                finalBGSource = utility.getScaledBackground(backgroundList.get(0).getSource(), this);
                            }

                            rotationBg = backgroundList.get(0).getRotationInt();
                        }
                    } catch (Exception e) {
                        finalBGSource = backgroundSourceDefaultCover;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Images are drawn in list order, so sorting by depthSort decides which holder
                // paints over which. If sorting fails, the stored order is used.
                Collections.sort(imagesArrayList, ImagePojo.depthSort);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int pageCount = globalState.getParpageArrayList().size() - 20;
            int pages = pageCount / 4;
            int rempages = pageCount % 4;

            float spinewidth, pageBleed1, factorheight, factorwidth, mHeightFactor;

            try {
                // A missing or unparsable bleed counts as 0, and so does a missing, empty or
                // unparsable spine width.
                pageBleed1 = (pagePojo.getBleed() == null) ? 0 : Float.valueOf(pagePojo.getBleed());
            } catch (Exception e1) {
                e1.printStackTrace();
                pageBleed1 = 0;
            }

            try {
                if (pagePojo.getSpineWidth() != null && !pagePojo.getSpineWidth().equals("")) {
                    spinewidth = Float.valueOf(pagePojo.getSpineWidth());
                } else {
                    spinewidth = 0;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                spinewidth = 0;
            }

            // factorwidth and factorheight convert page units to product units. mWidthFactor and
            // mHeightFactor convert product units to pixels of the inner drawing area.
            factorwidth = productWidth / pageWidth;
            factorheight = productHeight / pageHeight;

            mWidthFactor = parentPageWidth / productWidth;
            mHeightFactor = parentPageHeight / productHeight;
            try {
                globalState.getProductListDetailBean().setWidthFactor(mWidthFactor);

                if (Constant.ALLCANVAS.contains(productTypes)) {
                    // mEdgeSize is static, so the edge from the latest canvas render is shared by
                    // every instance.
                    mEdgeSize = edgeSizeInitial * productBleed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            BGNode bgnode = utility.createBackGroundNode(finalBGSource, productHeight, productWidth, mContext,
                    (float) parentPageHeight, (float) parentPageWidth, spinewidth, pageBleed1, mWidthFactor
                    , mHeightFactor, false, false, false, false, rotationBg);

            float parent_width = parentPageWidth, parent_height = parentPageHeight;
            Bitmap BGImage = null;
            Canvas c;
            try {
                BGImage = bgnode.getBitmap();

                // Canvas backgrounds fill the whole canvas including the edge, because the content
                // is offset by edgeSize on top of it. If scaling throws an Error,
                // utility.scaleBitmap is tried instead. If it throws an Exception, BGImage stays
                // at its unscaled size.
                if (Constant.ALLCANVAS.contains(productTypes)) {
                    try {
                        BGImage = Bitmap.createScaledBitmap(BGImage, Math.round(canvas_width), Math.round(canvas_height), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.logException(e);
                    } catch (Error e) {
                        e.printStackTrace();
                        Utility.logException(e);
                        try {
                            BGImage = utility.scaleBitmap(BGImage, Math.round(canvas_width), Math.round(canvas_height));
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }
                } else if (productTypes.equals("PILLOW")) {
                    // The pillow background is scaled to the inner width with its aspect ratio
                    // kept, then cut to a square from the top-left corner. The side is the smaller
                    // of the width and the scaled height. Example: a 1000x800 source at width 500
                    // becomes 500x400, then 400x400.
                    int bgImageWidth = BGImage.getWidth();
                    int bgImagHeight = BGImage.getHeight();

                    int bgImageScaledWidth = parentPageWidth;
                    int bgImageScaledHeight = (int) ((float) bgImagHeight / bgImageWidth * bgImageScaledWidth);

                    BGImage = Bitmap.createScaledBitmap(BGImage, Math.round(bgImageScaledWidth), Math.round(bgImageScaledHeight), true);
                    // crop the pillow background to a square
                    if (parent_width > bgImageScaledHeight) {
                        BGImage = Bitmap.createBitmap(BGImage, 0, 0, Math.round(bgImageScaledHeight), Math.round(bgImageScaledHeight));
                    } else {
                        BGImage = Bitmap.createBitmap(BGImage, 0, 0, Math.round(parent_width), Math.round(parent_width));
                    }

                }
                else {
                    BGImage = Bitmap.createScaledBitmap(BGImage, parentPageWidth, parentPageHeight, true);
                }
                // If anything above fails, c is null. Every later draw then throws inside its own
                // try, so that content is simply missing from the returned bitmap.
                c = new Canvas(BGImage);
            } catch (Exception e) {
                e.printStackTrace();
                c = null;
            }

            try {
                // Every background entry gets the same node geometry. Its click area is the whole
                // inner page at the node position, scaled to hCover size.
                for (int k = 0; k < backgroundList.size(); k++) {
                    BackgroundPojo bg = backgroundList.get(k);
                    bg.setXpos(bgnode.getxPos());
                    bg.setYpos(bgnode.getyPos());
                    bg.setWidth(bgnode.getWidth());
                    bg.setHeight(bgnode.getHeight());
                    bg.setOrginalHeight(bgnode.getOrginalHeight());
                    bg.setOrginalWidth(bgnode.getOrginalWidth());
                    ClickArea ca = new ClickArea();
                    ca.setX(Float.parseFloat(bgnode.getxPos()) * scaleFactorX);
                    ca.setY(Float.parseFloat(bgnode.getyPos()) * scaleFactorY);
                    ca.setWidth((parent_width) * scaleFactorX);
                    ca.setHeight((parent_height) * scaleFactorY);
                    bg.setClickArea(ca);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Uri sourceUri = null;
            try {
                for (int i = 0; i < imagesArrayList.size(); i++) {
                    ImagePojo i1 = imagesArrayList.get(i);

                    String source = i1.getImage_url();

                    String source1 = i1.getOriginalImageUrl();

                    String source2 = i1.getOriginalImageUrl();

                    int rotation = 0;
                    try {

                        // A cropped image draws from the cropped file and takes its rotation from
                        // the crop bean. The edited URL only affects source2 here, but it also
                        // drives the bounds decode below.
                        if (i1.getCropBean() != null && i1.isCroped() != null && i1.isCroped().equalsIgnoreCase("true")) {
                            source = utility.getCroppedImage(i1);
                            source2 = i1.getCropBean().getCropPath();
                            rotation = i1.getCropBean().getRotation();
                        } else if (i1.getEditedImageUrl() != null && !i1.getEditedImageUrl().equalsIgnoreCase("")) {
                            source2 = i1.getEditedImageUrl();
                        }

                        File f;
                        // A path containing "file" has its first six characters dropped before it
                        // is used as a file path. The same rule is applied to the crop path,
                        // source2 and source1.
                        if (source.contains("file")) {
                            String sourceFile = source.substring(6);
                            f = new File(sourceFile);
                        } else {
                            f = new File(source);
                        }
                        // When the chosen file is missing, the crop path is tried for the view
                        // image, and source2 falls back to the original URL.
                        if (!f.exists()) {
                            CropBean cropBean = i1.getCropBean();
                            if (cropBean != null && i1.getCropBean().getCropPath() != null
                                    && !i1.getCropBean().getCropPath().equalsIgnoreCase("")) {
                                if (i1.getCropBean().getCropPath().contains("file")) {
                                    String cropBeanPathNew = i1.getCropBean().getCropPath().substring(6);
                                    f = new File(cropBeanPathNew);
                                } else {
                                    String cropBeanPathNew = i1.getCropBean().getCropPath();
                                    f = new File(cropBeanPathNew);
                                }
                            }
                            source2 = source1;
                        }
                        if (source2.contains("file")) {
                            source2 = source2.substring(6);
                        }

                        // The ImageView is loaded from this absolute path, not from the stored URL
                        // string.
                        sourceUri = Uri.parse(f.getAbsolutePath());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    float bitmapHeight;
                    float bitmapWidth;
                    try {
                        // inJustDecodeBounds reads only the size of the edited or original file,
                        // so no pixel memory is allocated. If decoding fails the out values stay
                        // at their defaults.
                        BitmapFactory.Options bfo2 = new BitmapFactory.Options();
                        bfo2.inJustDecodeBounds = true;

                        if (i1.getEditedImageUrl() != null && !i1.getEditedImageUrl().equalsIgnoreCase("")) {
                            source1 = i1.getEditedImageUrl();
                        }

                        if (source1.contains("file")) {
                            source1 = source1.substring(6);
                        }
                        BitmapFactory.decodeFile(source1, bfo2);

                        try {
                            int imageRotation = i1.getRotation();
                            // At 90 or 270 degrees width and height are swapped, so orientation
                            // and resolution checks use the size as displayed.
                            if (imageRotation == 90 || imageRotation == 270) {
                                bitmapHeight = bfo2.outWidth;
                                bitmapWidth = bfo2.outHeight;
                            } else {
                                bitmapHeight = bfo2.outHeight;
                                bitmapWidth = bfo2.outWidth;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utility.logException(e);
                            bitmapHeight = bitmapWidth = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmapHeight = bitmapWidth = 0;
                    }
                    // Only a strictly taller image counts as portrait. Square images, and those
                    // whose size could not be read (0x0), are marked landscape.
                    if (bitmapHeight > bitmapWidth) {
                        i1.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
                    } else {
                        i1.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
                    }
                    float x_imagePojo = Float.valueOf(i1.getHolderX()), y_imagePojo = Float.valueOf(i1
                            .getHolderY()), width_imagePojo = Float.valueOf(i1.getHolderWidth()), height_imagePojo = Float
                            .valueOf(i1.getHolderHeight());

                    float thickness = Float.valueOf(i1.getBorderThinkness());
                    float border_thickness = utility.getBorderThickness(parent_width, thickness);


                    float xPage = utility.getXforPage(x_imagePojo,
                            pageBleed1, pageWidth, (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);
                    // The holder width is the difference of the two mapped edges rather than the
                    // width scaled alone, so any edge mapping in getXforPage applies to both
                    // sides.
                    float x2 = utility.getXforPage(x_imagePojo
                                    + Float.valueOf(i1.getHolderWidth()), pageBleed1, pageWidth, (spinewidth), productBleed,
                            productWidth, 0, productBleed, factorwidth, false);

                    float yPage = utility.getYforPage(y_imagePojo, pageBleed1,
                            pageHeight, productBleed, factorheight);
                    float y2 = utility.getYforPage(y_imagePojo
                                    + Float.valueOf(i1.getHolderHeight()), pageBleed1, pageHeight,
                            productBleed, factorheight);
                    float width = x2 - xPage, height = y2 - yPage;
                    // Subtracting the product bleed puts the product origin at pixel 0. Positions
                    // are rounded to two decimals.
                    float drawX = utility.roundTwoDecimals(((xPage - productBleed) * mWidthFactor), 2);
                    float drawY = utility.roundTwoDecimals(((yPage - productBleed) * mHeightFactor), 2);
                    // Canvas products that are not large format are shifted by the wrap edge. Text
                    // is shifted for every canvas product.
                    if (Constant.ALLCANVAS.contains(productTypes) && !Constant.ALLLARGFORMAT
                            .contains(productTypes)) {
                        drawX += edgeSize;
                        drawY += edgeSize;
                        float newfactorwidth;

                        if ((x_imagePojo - pageBleed1) > 0) {
                            newfactorwidth = factorwidth;
                        } else {
                            newfactorwidth = (productWidth + (2 * pageBleed1)) / (pageWidth + (2 * pageBleed1));
                        }
                        float newfactorheight;
                        if ((y_imagePojo - pageBleed1) > 0) {
                            newfactorheight = factorheight;
                        } else {
                            newfactorheight = (productHeight + (2 * pageBleed1)) / (pageHeight + (2 * pageBleed1));
                        }
                        utility.getXforPage(newfactorwidth, pageBleed1, pageWidth,
                                (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);
                        utility.getXforPage(newfactorwidth + Float.valueOf(i1.getHolderWidth()), pageBleed1, pageWidth,
                                (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);

                        // Only yPage is kept from this remapping. It is used as the click Y for a
                        // CENTER_CROP holder whose drawY is negative.
                        yPage = utility.getYforPage(newfactorheight, pageBleed1, pageHeight,
                                productBleed, factorheight);
                        utility.getYforPage(newfactorheight + Float.valueOf(i1.getHolderHeight()), pageBleed1, pageHeight,
                                productBleed, factorheight);

                        // The compression sizes are stored in product units, before the conversion
                        // to pixels just below.
                        i1.setHolderWidthCompression(width + "");
                        i1.setHolderHeightCompression(height + "");
                    } else {
                        i1.setHolderWidthCompression(width + "");
                        i1.setHolderHeightCompression(height + "");
                    }


                    width = (width * mWidthFactor);
                    height = (height * mHeightFactor);
                    float rotation1;
                    try {
                        // An unparsable holder rotation counts as 0.
                        rotation1 = Float.valueOf(i1.getHolderRotation());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        rotation1 = 0;
                    }
                    float prodectDpi = Float.parseFloat(productListDetailBean.getDPI());
                    float cropScale = 1;
                    if (i1.getCropBean() != null) {
                        cropScale = i1.getCropBean().getScale();
                    }
                    String warning = utility.checkResolutionWhileEditing(prodectDpi, width_imagePojo,
                            height_imagePojo, bitmapWidth, bitmapHeight, factorwidth,
                            factorheight, cropScale);
                    // When a crop bean exists, its warning replaces the freshly computed
                    // resolution warning.
                    if (i1.getCropBean() != null) {
                        warning = i1.getCropBean().getWarning();
                    }
                    float clickX, clickY, clickWidth, clickHeight;
                    // A CENTER_CROP holder renders the image at the full holder size in a
                    // RotateLayout. The image's own rotation wins over the crop rotation, and the
                    // angle is negated for RotateLayout. The click area is the holder rectangle.
                    if (i1.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                        RotateLayout cl = new RotateLayout(this);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                (int) Math.ceil(width), (int) Math.ceil(height));
                        cl.setLayoutParams(params);
                        final ImageView image_view = new ImageView(this);
                        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(
                                (int) Math.ceil(width), (int) Math.ceil(height));
                        image_view.setLayoutParams(parms);
                        try {
                            image_view.setImageURI(sourceUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            image_view.setImageResource(Constant.APP_THUMB_RESOURCE);
                        } catch (Error e) {
                            e.printStackTrace();
                            image_view.setImageResource(Constant.APP_THUMB_RESOURCE);
                        }
                        image_view.setAdjustViewBounds(true);
                        Log.e("getScaleType ", "" + i1.getScaleType());
                        image_view.setScaleType(i1.getScaleType());
                        cl.addView(image_view);
                        if (i1.getRotation() > 0) {
                            cl.setAngle(-i1.getRotation());
                        } else if (rotation > 0) {
                            cl.setAngle(-rotation);
                        }

                        String bd_color = i1.getBorderColor();

                        // Border colour "0" means white, and the white is written back to the
                        // pojo.
                        if (bd_color.equals("0")) {
                            bd_color = "ffffff";
                            i1.setBorderColor("ffffff");
                        }

                        try {
                            Bitmap b = utility.getBitmap(cl, (int) Math.ceil(height),
                                    (int) Math.ceil(width), border_thickness, bd_color, rotation1, warning);
                            // bitmapB is indexed like the sorted image list, so it must hold at
                            // least as many slots as there are images.
                            bitmapB[i] = b;
                            c.drawBitmap(b, drawX, drawY, new Paint());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        clickX = drawX;
                        clickY = drawY < 0 ? yPage * mHeightFactor : drawY;
                        clickWidth = width;
                        clickHeight = height;
                    } else {
                        // Any other scale type fits the image inside the holder by aspect. The X
                        // and Y offsets from getAspectSizes are relative to the holder, and the
                        // click area covers only the fitted image.
                        Map<String, Float> aspectSizes = utility.getAspectSizes(bitmapHeight, bitmapWidth, height, width,
                                i1, mWidthFactor, mHeightFactor);
                        float aspectHeight = aspectSizes.get("H");
                        float aspectWidth = aspectSizes.get("W");
                        float aspectX = aspectSizes.get("X") + drawX;
                        float aspectY = drawY + aspectSizes.get("Y");
                        RotateLayout cl = new RotateLayout(this);
                        cl.setLayoutParams(new ViewGroup.LayoutParams(Math.round(aspectWidth), Math.round(aspectHeight)));
                        final ImageView image_view = new ImageView(this);
                        image_view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(aspectWidth), Math.round(aspectHeight)));
                        try {
                            image_view.setImageURI(sourceUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            image_view.setImageResource(Constant.APP_THUMB_RESOURCE);
                        } catch (Error e) {
                            e.printStackTrace();
                            image_view.setImageResource(Constant.APP_THUMB_RESOURCE);
                        }
                        if (i1.getRotation() > 0) {
                            image_view.setAdjustViewBounds(true);
                            image_view.setScaleType(ImageView.ScaleType.FIT_XY);
                            cl.addView(image_view);
                            cl.setAngle(-i1.getRotation());
                        } else if (rotation > 0) {
                            image_view.setAdjustViewBounds(true);
                            image_view.setScaleType(ImageView.ScaleType.FIT_XY);
                            cl.addView(image_view);
                            cl.setAngle(-rotation);
                        } else {
                            image_view.setAdjustViewBounds(true);
                            image_view.setScaleType(ImageView.ScaleType.FIT_XY);
                            cl.addView(image_view);
                        }

                        String bd_color = i1.getBorderColor();
                        if (bd_color.equals("0")) {
                            bd_color = "ffffff";
                            i1.setBorderColor("ffffff");
                        }

                        if (productTypes.equals("PILLOW") && (bd_color.equals("ffffff") && isTransparentBG))
                        {
                            bd_color = "ff000000";
                        }
                        // The fitted image is rendered first, then placed in a holder-sized
                        // relative layout, so the bitmap stored and drawn always has the full
                        // holder size.
                        Bitmap b = utility.getBitmap(cl, Math.round(aspectHeight),
                                Math.round(aspectWidth), border_thickness, bd_color, rotation1, warning);
                        LayoutInflater li = (LayoutInflater) PreviewCanvasActivity_Pillow
                                .this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View relativeview = li.inflate(R.layout.relative_for_fill_fit, null);
                        RelativeLayout rl = (RelativeLayout) relativeview.findViewById(R.id.rl);

                        ViewGroup.LayoutParams parms1 = new ViewGroup.LayoutParams(Math.round(width), Math.round(height));

                        rl.setLayoutParams(parms1);
                        ImageView iv = (ImageView) relativeview.findViewById(R.id.imageView1);
                        iv.setImageBitmap(b);
                        Bitmap all = utility.getBitmap(rl, Math.round(height),
                                Math.round(width));
                        bitmapB[i] = all;
                        c.drawBitmap(all, drawX, drawY, new Paint());
                        // b is recycled only after its pixels have been rendered into all.
                        if (b != null)
                            b.recycle();
                        clickX = aspectX;
                        clickY = aspectY;
                        clickWidth = aspectWidth;
                        clickHeight = aspectHeight;
                    }
                    ClickArea ca = new ClickArea();
                    ca.setX(clickX * scaleFactorX);
                    ca.setY(clickY * scaleFactorY);
                    ca.setWidth((clickWidth) * scaleFactorX);
                    ca.setHeight((clickHeight) * scaleFactorY);
                    i1.setClickArea(ca);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            try {
                if (TextPojoList != null && TextPojoList.size() > 0) {
                    for (int j = 0; j < TextPojoList.size(); j++) {
                        TextPojo tp = TextPojoList.get(j);
                        // Only text boxes with isContainerExist() == 0 are drawn. Otherwise, or
                        // with no text boxes at all, RightTxt is set to "text".
                        if (tp.isContainerExist() == 0) {

                            String removeCDATAFontColor = tp.getFontcolor();
                            // Font colour "0" is shown as white.
                            if (removeCDATAFontColor.equals("0")) {
                                removeCDATAFontColor = "ffffff";
                            }
                            float fontsize = Float.valueOf(tp.getFontsize());

                            String p_text = tp.getDefaultText().trim();

                            String removeCDATAText = utility.removeCDATA(p_text);
                            // Empty text and, in an order project, the DUMMY_FOLDER marker both
                            // become the placeholder "text".
                            if (removeCDATAText.equals("")) {
                                removeCDATAText = "text";
                            }
                            if (globalState.getFROM() == Constant.ORDER_PROJECT && removeCDATAText.equalsIgnoreCase(Constant.DUMMY_FOLDER)) {
                                removeCDATAText = "text";

                            }
                            String textLocalPathFull = utility
                                    .removeCDATA(removeCDATAText);
                            // For CARD-SINGLE, text equal to the project name is cleared both for
                            // drawing and in the pojo.
                            if (productTypes.equals("CARD-SINGLE")) {
                                if (pref.getProjectName().equals(textLocalPathFull)) {
                                    textLocalPathFull = "";
                                    tp.setDefaultText("");
                                }
                            } else {
                                textLocalPathFull.equalsIgnoreCase("text");
                            }

                            float x2 = 0.0f;
                            float y2 = 0.0f;

                            float x_textPojo = utility.getXforPage(Float.valueOf(tp.getXpos()), pageBleed1,
                                    pageWidth, (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);
                            x2 = utility.getXforPage(Float.valueOf(tp.getXpos()) + Float.valueOf(tp.getWidth()), pageBleed1, pageWidth, (spinewidth), productBleed, productWidth, 0, productBleed, factorwidth, false);


                            float y_textPojo = utility.getYforPage(Float.valueOf(tp.getYpos()), pageBleed1,
                                    pageHeight, productBleed, factorheight);
                            y2 = utility.getYforPage(Float.valueOf(tp.getYpos()) + Float.valueOf(tp.getHeight()), pageBleed1,
                                    pageHeight, productBleed, factorheight);


                            float x = (x_textPojo - productBleed) * mWidthFactor;
                            float y = (y_textPojo - productBleed) * mHeightFactor;

                            if (Constant.ALLCANVAS.contains(productTypes)) {
                                x = x + edgeSize;
                                y = y + edgeSize;
                            }
                            float width_textPojo = Float.valueOf(tp.getWidth()) * factorwidth * mWidthFactor;
                            float height_textPojo = Float.valueOf(tp.getHeight()) * factorheight * mHeightFactor;


                            LinearLayout lp = new LinearLayout(this);
                            // The text is laid out at hCover scale. The ImageView at 798 later
                            // shrinks it into the holder with CENTER_INSIDE.
                            LinearLayout.LayoutParams lparms = new LinearLayout.LayoutParams(Math.round(scaleFactorX * width_textPojo), Math.round(scaleFactorY * height_textPojo));
                            lp.setLayoutParams(lparms);
                            // Placeholder text is always centred; real text follows its Left,
                            // Center or Right alignment.
                            if (tp.getAlign() != null && !textLocalPathFull.equals("text")) {
                                if (tp.getAlign().equalsIgnoreCase("Right")) {
                                    lp.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                }
                                if (tp.getAlign().equalsIgnoreCase("Center")) {
                                    lp.setGravity(Gravity.CENTER);
                                }
                                if (tp.getAlign().equalsIgnoreCase("Left")) {
                                    lp.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                }

                            } else {
                                lp.setGravity(Gravity.CENTER);
                            }

                            TextView lText = new TextView(this);

                            lparms = new LinearLayout.LayoutParams(Math.round(scaleFactorX * width_textPojo), LinearLayout.LayoutParams.WRAP_CONTENT);
                            lText.setLayoutParams(lparms);
                            lText.setMaxWidth(Math.round(scaleFactorX * width_textPojo));

                            if (tp.getAlign() != null && !textLocalPathFull.equals("text")) {
                                if (tp.getAlign().equalsIgnoreCase("Right")) {
                                    lText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                }
                                if (tp.getAlign().equalsIgnoreCase("Center")) {
                                    lText.setGravity(Gravity.CENTER);
                                }
                                if (tp.getAlign().equalsIgnoreCase("Left")) {
                                    lText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                }
                            } else {
                                lText.setGravity(Gravity.CENTER);
                            }


                            // A leading "#" is stripped so the colour can be prefixed once. On a
                            // transparent pillow, white text becomes "ff000000", which parseColor
                            // reads as opaque black.
                            removeCDATAFontColor = removeCDATAFontColor.replace("#", "");
                            if (productTypes.equals("PILLOW") && (removeCDATAFontColor.equals("ffffff") && isTransparentBG)) {
                                removeCDATAFontColor = "ff000000";
                            }
                            lText.setTextColor(Color
                                    .parseColor("#" + removeCDATAFontColor));
                            final float canvasScale = this.getResources()
                                    .getDisplayMetrics().density;
                            final double inch = 2.54;

                            // Font size combines pixels per product unit with the
                            // 72-points-per-inch and 2.54-per-inch factors, at hCover scale.
                            // Example: scaleFactorX 2, width 300, product width 30 gives 2 * 10 /
                            // 72 * 2.54 = 0.706. A font size of 24 with factorwidth 1 then becomes
                            // 16.9 px.
                            float textScale = (float) (scaleFactorX * (parent_width) / productWidth / 72 * inch);
                            tp.setTempw(factorwidth);
                            tp.setTextscalfactor((float) (((parent_width) / productWidth / 72) * inch));
                            float textFontsize = (float) ((double) (fontsize * factorwidth) * textScale);


                            try {
                                // A missing font file sets typeface to null, so the TextView falls
                                // back to the default font rather than the previous box's font.
                                typeface = Typeface.createFromAsset(this.getAssets(),
                                        "fonts/" + tp.getFontfamilly() + ".ttf");
                                Paint textPaint = new Paint();
                                Rect bounds = new Rect();
                                textPaint.setTextSize(textFontsize);
                                textPaint.getTextBounds(textLocalPathFull, 0,
                                        textLocalPathFull.length(), bounds);
                            } catch (Exception e) {
                                typeface = null;
                            }

                            // Dividing by the display density undoes the DIP scaling of
                            // setTextSize, so the text ends up textFontsize pixels high. Example:
                            // 16.9 px at density 2 is set as 8.47 dip.
                            textFontsize = (float) (textFontsize / canvasScale);

                            lText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textFontsize);
                            // In edit mode placeholder or empty text is shown and flagged for a
                            // border. Outside edit mode the placeholder is blanked and no border
                            // is flagged.
                            if (isEdit) {
                                lText.setText(textLocalPathFull);
                                if (!textLocalPathFull.equalsIgnoreCase("text") && !textLocalPathFull.equalsIgnoreCase("")) {
                                    tp.setIsBorder(0);
                                } else {
                                    // placeholder text is shown grey on a light box
                                    lText.setTextColor(Color.GRAY);
                                    lp.setBackgroundColor(Color.parseColor("#66d3d3d3"));
                                    tp.setIsBorder(1);
                                }
                            } else {
                                if (!textLocalPathFull.equalsIgnoreCase("text")) {
                                    lText.setText(textLocalPathFull);
                                } else {
                                    lText.setText("");
                                }
                                tp.setIsBorder(0);
                            }
                            // The border flag decided above is read back from the pojo and passed
                            // to getText.
                            boolean isBorder = Integer.valueOf(tp.getIsBorder()) != 0;

                            lText.setTypeface(typeface);
                            lp.addView(lText);

                            Bitmap textNewBitmap = utility.getText(lp, Math.round(scaleFactorY * height_textPojo),
                                    Math.round(scaleFactorX * width_textPojo), isBorder, Color.BLACK);
                            LinearLayout lp1 = new LinearLayout(mContext);
                            LinearLayout.LayoutParams lparms1 = new LinearLayout.LayoutParams(Math.round(width_textPojo), Math.round(height_textPojo));


                            lp1.setLayoutParams(lparms1);
                            lp1.setGravity(Gravity.CENTER);

                            ImageView iv = new ImageView(mContext);
                            lparms1 = new LinearLayout.LayoutParams(Math.round(width_textPojo), Math.round(height_textPojo));

                            iv.setLayoutParams(lparms1);
                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            iv.setImageBitmap(textNewBitmap);
                            lp1.addView(iv);
                            Bitmap b = utility.getBitmap(lp1, Math.round(height_textPojo),
                                    Math.round(width_textPojo));
                            c.drawBitmap(b, x, y, new Paint());
                            if (b != null) {
                                b.recycle();
                            }

                            ClickArea ca = new ClickArea();
                            ca.setX(x * scaleFactorX);
                            ca.setY(y * scaleFactorY);
                            ca.setWidth((width_textPojo) * scaleFactorX);
                            ca.setHeight((height_textPojo) * scaleFactorY);
                            ca.setScalefactorY(scaleFactorY);
                            ca.setScalefactorX(scaleFactorX);
                            tp.setTextClickArea(ca);

                            isTextBoxLoaded = true;
                        } else {
                            RightTxt = "text";
                        }

                    }

                }
                else
                {
                    RightTxt = "text";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The puzzle overlay is drawn only outside edit mode, over the inner page size. A
            // product code matching neither A3 nor A4 leaves d null, and the draw ends in the
            // catch with no overlay.
            if (productTypes.equals("PUZZLE")) {
                try {
                    if (isEdit == false) {

                        Drawable d = null;


                        if (globalState.getProductListDetailBean().getProductCode().equalsIgnoreCase("HF_PZL_A3") ||
                                globalState.getProductListDetailBean().getProductCode().contains("PZL_A3")) {
                            d = utility.getPuzzleProductImage(this, ImageName, parentPageWidth, parentPageHeight);

                        } else if (globalState.getProductListDetailBean().getProductCode().equalsIgnoreCase
                                ("HF_PZL_A4") | globalState.getProductListDetailBean().getProductCode().contains("PZL_A4")) {
                            d = utility.getPuzzleProductImage(this, ImageName, parentPageWidth, parentPageHeight);

                        }
                        d.setBounds(new Rect(0, 0, parentPageWidth, parentPageHeight));
                        d.draw(c);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The result is the full canvas size for canvas products, a square for pillows, and
            // the inner page size otherwise.
            return BGImage;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }


    }

}
