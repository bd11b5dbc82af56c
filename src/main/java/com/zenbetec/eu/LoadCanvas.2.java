package com.zenbetec.eu;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import com.android.Util.Constant;
import com.android.beans.CellPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GridPojo;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.SpineDetailBean;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;
import com.android.parser.JsonUpdate_Parser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class builds template XML for the canvas and rescales page contents. It reads its state
 * from fields of BaseActivity.
 */
public class LoadCanvas extends BaseActivity {

    /**
     * This normalises every page's default text in place through removeCDATA and then addCDATA. It
     * then replaces the template layout's page list with these pages in list order and returns the
     * same LayoutPojo.
     */
    public LayoutPojo setLayoutTag(List<ParpageBean> parentArrayList1, TemplatePojo templatePojo) {
        LayoutPojo layoutPojo = templatePojo.getLayoutPojo();
        List<PagePojo> pagePojo_list = new ArrayList<PagePojo>();
        for (int i = 0; i < parentArrayList1.size(); i++) {
            ParpageBean parpageBean = parentArrayList1.get(i);
            PagePojo pagePojo = parpageBean.getPagePojo();
            List<TextPojo> textPojos = pagePojo.getTextPojo();
            for (int j = 0; j < textPojos.size(); j++) {
                TextPojo textPojo = textPojos.get(j);
                String textUnformatString = textPojo.getDefaultText();
                String textFormatString = utility.removeCDATA(textUnformatString);
                String finalString = utility.addCDATA(textFormatString);
                textPojo.setDefaultText(finalString.trim().trim());
            }

            pagePojo_list.add(pagePojo);
        }
        layoutPojo.setPagePojo(pagePojo_list);
        return layoutPojo;
    }

    public HashMap<String, Object> genrateTempletNew(float mDisplayWidth,
                                                     float mDisplayHeight) {

        TemplatePojo templatePojo = new TemplatePojo();
        TemplatePojo default_templatePojo = new TemplatePojo();
        templatePojo = this.templatePojo;
        default_templatePojo = this.templatePojo;

        String ficle_string = "";
        HashMap<String, Object> resultHashMap = new HashMap<String, Object>();
        try {
            if (parentArrayList != null) {
                parentArrayList.clear();
            }
            // Pages are interleaved even, odd, even, odd. The loop runs over the even list, so odd
            // pages past its size are not added.
            for (int i = 0; i < evenArrayList.size(); i++) {
                if (evenArrayList.size() - 1 >= i) {
                    parentArrayList.add(evenArrayList.get(i));
                }
                if (oodArrayList.size() - 1 >= i) {
                    parentArrayList.add(oodArrayList.get(i));
                }
            }

            default_templatePojo.setLayoutPojo(setLayoutTag(parentArrayList,
                    default_templatePojo));

            TemplatePojo deepClone = null;
            // This deep copy is the snapshot returned as "default". templatePojo and
            // default_templatePojo both point at this.templatePojo, and the scaling below changes
            // the same page objects in place. Taking the copy after the text clean-up but before
            // scaling keeps template units in the default result.
            deepClone = (TemplatePojo) utility.deepClone(default_templatePojo);
            if (isCalculate) {

                // Float display sizes are truncated to int. The scaled pojos are the same objects
                // as in the old list, only held in a new list.
                parentArrayList = new ArrayList<>(calculateAndSetValue(parentArrayList,
                        (int) mDisplayWidth, (int) mDisplayHeight));

                // The hard cover element is scaled against half of spreadW.
                ElementPojo ele = utility.calculateAndSetValueHardCover(
                        elementPojo, spreadW / 2, spreadH, canvas_width);

                templatePojo.setElementPojo(utility.createCoverPageNode(ele));
                templatePojo.setLayoutPojo(setLayoutTag(parentArrayList,
                        templatePojo));

                ficle_string = utility.creatXML(templatePojo, true);
                if (ficle_string != null) {
                    ficle_string.contains("NaN");
                }
            }
            // With isCalculate false, "cal" is the empty string. An exception anywhere leaves the
            // map empty or holding only what was put before it.
            resultHashMap.put("cal", ficle_string);
            resultHashMap.put("default", deepClone);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultHashMap;
    }

    /**
     * Scales the images, texts, grids and calendar cells of every page from
     * the template size to the product size.
     */

    public List<ParpageBean> calculateAndSetValue(
            List<ParpageBean> parentArrayList, int mdisplayWidth,
            int mdisplayHeight) {
        float prodWidth = 0;
        float prodHeigth = 0;
        try {
            // Any parse failure on this level (null or non-numeric sizes) goes to the outer catch.
            // That stops the remaining pages, and the list is returned with only the earlier pages
            // scaled.
            prodWidth = Float.valueOf(productListDetailBean.getWidth());
            prodHeigth = Float.valueOf(productListDetailBean.getHeight());

            float themeExtraWidthA = 0;
            // This counts the pages past the first 20, rounded up to whole groups of four. For
            // example, 45 pages give 25, and 25 / 4 = 6 with remainder 1, so the count is 7 and
            // themeExtraWidthA = 0.80 + 7 * 0.05 = 1.15. With fewer than 20 pages the count goes
            // negative (10 pages give -10 and then -1). themeExtraWidthA stays 0 unless the
            // preview is in Constant.ALLBOOKS.
            int spreadPageCount = globalState.getParpageArrayList().size() - 20;
            int spreadCount = spreadPageCount / 4;
            if (spreadPageCount % 4 != 0) {
                spreadCount = spreadCount + 1;
            }
            if (Constant.ALLBOOKS.contains(productListDetailBean.getPreview())) {
                isNanIssue = true;
                themeExtraWidthA = (float) (0.80 + (spreadCount * 0.05));
            }
            float prodBleed = Float.valueOf(productListDetailBean.getBleed());

            for (ParpageBean parpageBean : parentArrayList) {

                PagePojo pagePojo = parpageBean.getPagePojo();
                List<ImagePojo> imagePojoList = pagePojo.getImagePojo();
                pagePojo.getBackGroundPojo();

                float pageWidthTempA = 0, pageHeighttempA = 0, pageBleedTempA = 0.0f, spineWidthA = 0.0f;
                float scaleXA = 0.0f, scaleYA = 0.0f;

                List<GridPojo> gridPojo = pagePojo.getGridPojo();
                List<TextPojo> textPojo = pagePojo.getTextPojo();
                pageWidthTempA = Float.valueOf(pagePojo.getWidth());
                pageHeighttempA = Float.valueOf(pagePojo.getHeight());

                try {
                    // Puzzle pages take the product bleed in place of their own. A bleed that
                    // fails to parse leaves pageBleedTempA at 0 and scaling continues.
                    if (productTypes.equals("PUZZLE")) {
                        pagePojo.setBleed(String.valueOf(prodBleed));
                    }
                    pageBleedTempA = Float.valueOf(pagePojo.getBleed());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A null or empty spine width counts as 0.
                    if (pagePojo.getSpineWidth() != null
                            && !pagePojo.getSpineWidth().equals("")) {
                        spineWidthA = Float.valueOf(pagePojo
                                .getSpineWidth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                float offsetBleedA = 2 * prodBleed;
                // These are display units per product unit; display 1000 over product 20 gives 50.
                // They are used only to turn the cover-fill sizes into resizeW and resizeH.
                float scaleRationToCanvasXA = (mdisplayWidth) / prodWidth;
                float scaleRationToCanvasYA = (mdisplayHeight) / prodHeigth;

                // This is the scale from template size to product size with bleed on both sides.
                // For example, a product of 20 with bleed 0.3 on a page of 10 gives 20.6 / 10.6 ≈
                // 1.943. A page width of 0 yields Infinity or NaN rather than an exception.
                scaleXA = (prodWidth + offsetBleedA)
                        / (pageWidthTempA + offsetBleedA);
                scaleYA = (prodHeigth + offsetBleedA)
                        / (pageHeighttempA + offsetBleedA);

                float widthAfetrCalUserA = 0.0f, heightAfterCalUserA = 0.0f, wCrop = 0.0f, hCrop = 0.0f, resizeW = 0.0f, resizeH = 0.0f, croppedImgOffsetY = 0.0f;

                float ratioW = 0.0f;
                for (int i = 0; i < imagePojoList.size(); i++) {
                    ImagePojo imagePojo = imagePojoList.get(i);
                    float xPosA = Float.valueOf(imagePojo.getHolderX());
                    float yPosA = Float.valueOf(imagePojo.getHolderY());
                    float widthA = Float.parseFloat(imagePojo
                            .getHolderWidth());

                    float heightA = Float.parseFloat(imagePojo
                            .getHolderHeight());

                    float holderBorderThickness_value = Float
                            .valueOf(imagePojo.getBorderThinkness());
                    float originalWidthA = canvas_width;

                    float oldwidth = Float.valueOf(globalState
                            .getProductListDetailBean().getWidth())
                            .floatValue();
                    float prvWidth = Float.valueOf(
                            imagePojo.getHolderWidth()).floatValue();
                    float prvHeight = Float.valueOf(
                            imagePojo.getHolderHeight()).floatValue();

                    ratioW = prodWidth / pageWidthTempA;
                    float pixil_tempW = prodHeigth / pageHeighttempA;

                    float stAtTempW = utility.getXforPage(xPosA,
                            pageBleedTempA, pageWidthTempA,
                            spineWidthA, prodBleed, prodWidth, themeExtraWidthA, prodBleed, ratioW, false);

                    float enAtTempW = utility.getXforPage(xPosA
                                    + Float.valueOf(imagePojo.getHolderWidth()),
                            pageBleedTempA, pageWidthTempA,
                            spineWidthA, prodBleed, prodWidth, themeExtraWidthA, prodBleed, ratioW, false);

                    float stAtTempH = utility.getYforPage(yPosA,
                            pageBleedTempA, pageHeighttempA, prodBleed, pixil_tempW);

                    float enAtTempH = utility.getYforPage(
                            yPosA + Float.valueOf(imagePojo.getHolderHeight()),
                            pageBleedTempA, pageHeighttempA, prodBleed,
                            pixil_tempW);

                    // Holders reaching past the page edge are widened by their border (pt to cm)
                    if (stAtTempW < pageBleedTempA) {
                        float modifySW = holderBorderThickness_value
                                / 72.0f;
                        float modifySW_cm = (modifySW * 2.54f);

                        stAtTempW = stAtTempW - modifySW_cm;
                    }

                    if (enAtTempW > (pageBleedTempA + prodWidth)) {
                        float modifySW = holderBorderThickness_value
                                / 72.0f;
                        float modifySW_cm = (modifySW * 2.54f);
                        enAtTempW = enAtTempW + modifySW_cm;
                    }

                    if (stAtTempH < pageBleedTempA) {
                        float modifySH = holderBorderThickness_value
                                / 72.0f;
                        float modifySH_cm = (modifySH * 2.54f);
                        stAtTempH = stAtTempH - modifySH_cm;
                    }

                    if (enAtTempH > (pageBleedTempA + prodHeigth)) {
                        float modifySH = holderBorderThickness_value
                                / 72.0f;
                        float modifySH_cm = (modifySH * 2.54f);
                        enAtTempH = enAtTempH + modifySH_cm;
                    }

                    float tempWidth = enAtTempW - stAtTempW;
                    float tempHeight = enAtTempH - stAtTempH;

                    // Puzzle holders are clamped to 0.02 below the product size when the mapped
                    // size exceeds it.
                    if (productTypes.equals("PUZZLE")) {
                        if (tempWidth > Float.valueOf(productListDetailBean
                                .getWidth())) {
                            tempWidth = Float.valueOf(productListDetailBean
                                    .getWidth()) - 0.02f;
                        }
                        if (tempHeight > Float.valueOf(productListDetailBean
                                .getHeight())) {
                            tempHeight = Float.valueOf(productListDetailBean
                                    .getHeight()) - 0.02f;
                        }
                    }

                    if (Constant.ALLCANVAS.contains(productTypes)) {
                        float tempModifiedSX = xPosA - pageBleedTempA;
                        if (tempModifiedSX > 0) {

                            tempModifiedSX = tempModifiedSX * scaleXA;
                        } else {

                            // When the holder starts at or inside the page bleed, its offset is
                            // not scaled. Instead scaleXA and offsetBleedA are recomputed from the
                            // page bleed rather than the product bleed. Both stay changed for
                            // every later image and text on this page, so the order of holders
                            // affects their scale.
                            offsetBleedA = 2 * pageBleedTempA;
                            scaleXA = (prodWidth + offsetBleedA)
                                    / (pageWidthTempA + offsetBleedA);

                        }

                        float tempModifiedSY = yPosA - pageBleedTempA;

                        if (tempModifiedSY > 0) {
                            tempModifiedSY = tempModifiedSY * scaleYA;
                        } else {

                            offsetBleedA = 2 * pageBleedTempA;
                            scaleYA = (prodHeigth + offsetBleedA)
                                    / (pageHeighttempA + offsetBleedA);

                        }

                        float tempModifiedX2 = tempModifiedSX
                                + pageBleedTempA;
                        float tempModifiedY2 = tempModifiedSY
                                + pageBleedTempA;

                        imagePojo.setHolderX(String.valueOf(utility
                                .roundTwoDecimals(tempModifiedX2, 3)));
                        imagePojo.setHolderY(String.valueOf(utility
                                .roundTwoDecimals(tempModifiedY2, 3)));

                        imagePojo.setHolderWidth(String.valueOf(utility
                                .roundTwoDecimals(widthA * scaleXA, 3)));
                        imagePojo.setHolderHeight(String
                                .valueOf(utility.roundTwoDecimals(
                                        heightA * scaleYA, 3)));

                    } else {

                        imagePojo.setHolderX(String.valueOf(utility
                                .roundTwoDecimals(stAtTempW, 3)));
                        imagePojo.setHolderY(String.valueOf(utility
                                .roundTwoDecimals(stAtTempH, 3)));
                        imagePojo.setHolderWidth(String.valueOf(utility
                                .roundTwoDecimals(tempWidth, 3)));
                        imagePojo.setHolderHeight(String
                                .valueOf(utility.roundTwoDecimals(
                                        tempHeight, 3)));

                    }

                    // Path precedence: the original URL is used unless there is a non-empty edited
                    // URL. The crop path wins over both when isCroped is "true" and a crop bean
                    // exists.
                    String image_pathA = imagePojo.getOriginalImageUrl();
                    if (imagePojo.getEditedImageUrl() != null) {
                        if (imagePojo.getEditedImageUrl().length() != 0
                                && !imagePojo.getEditedImageUrl()
                                .equalsIgnoreCase("")) {
                            image_pathA = imagePojo.getEditedImageUrl();
                        }
                    }

                    if (imagePojo.isCroped() != null) {
                        if (imagePojo.isCroped().equalsIgnoreCase(
                                "true")) {
                            if (imagePojo.getCropBean() != null) {

                                image_pathA = imagePojo.getCropBean()
                                        .getCropPath();
                            }
                        }
                    }

                    if (image_pathA.contains(Constant.DUMMY_FOLDER)) {
                        image_pathA = image_pathA.replace(
                                Constant.DUMMY_FOLDER,
                                pref.getProjectName());
                    }
                    if (image_pathA.contains("file:")) {
                        image_pathA = image_pathA.substring(image_pathA
                                .indexOf("/") + 1);
                    }

                    BitmapFactory.Options bitmapFactoryOptionsA = new BitmapFactory.Options();
                    // This reads only the image dimensions and allocates no pixels. If the file
                    // cannot be decoded, outWidth and outHeight are -1, and those values go
                    // straight into the aspect maths.
                    bitmapFactoryOptionsA.inJustDecodeBounds = true;

                    BitmapFactory
                            .decodeFile(image_pathA,
                                    bitmapFactoryOptionsA);
                    float originalW;
                    float originalH;
                    // For a quarter turn the decoded width and height are swapped, so the aspect
                    // used below is that of the image as shown.
                    if (imagePojo.getRotation() == 90
                            || imagePojo.getRotation() == 270) {
                        originalW = bitmapFactoryOptionsA.outHeight;
                        originalH = bitmapFactoryOptionsA.outWidth;
                    } else {
                        originalW = bitmapFactoryOptionsA.outWidth;
                        originalH = bitmapFactoryOptionsA.outHeight;
                    }

                    float croppedImgOffsetX = 0.0f;

                    croppedImgOffsetY = 0.0f;
                    float tempH = 0, tempW = 0;
                    if (imagePojo.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                        HashMap<String, Float> reSizeMap = new HashMap<String, Float>();
                        reSizeMap = utility
                                .resizedImageWithContantModeImage(
                                        imagePojo.getScaleType(),
                                        originalH, originalW,
                                        tempWidth, tempHeight);
                        resizeW = 0.0f;
                        resizeH = 0.0f;
                        resizeW = reSizeMap.get("width")
                                / scaleRationToCanvasXA;
                        resizeH = reSizeMap.get("height")
                                / scaleRationToCanvasYA;
                        // Cover fill: the image is scaled until it covers the whole holder,
                        // keeping its aspect. For example, a holder of 10 x 5 and an image of 4000
                        // x 3000 (aspect 1.333) give 10 x 7.5. The vertical offset is then -(7.5 -
                        // 5) / 2 = -1.25, which centres the overflow.
                        if ((float) (tempWidth / tempHeight) < ((float) originalW / originalH)) {
                            tempH = tempHeight;
                            tempW = tempH * ((float) originalW / originalH);
                        } else {
                            tempW = tempWidth;
                            tempH = tempW / ((float) originalW / originalH);
                        }
                        wCrop = utility.roundTwoDecimals(tempW, 2);
                        hCrop = utility.roundTwoDecimals(tempH, 2);
                        widthAfetrCalUserA = utility.roundTwoDecimals(tempWidth, 2);
                        heightAfterCalUserA = utility.roundTwoDecimals(tempHeight, 2);
                        croppedImgOffsetX = (-(wCrop - widthAfetrCalUserA) / 2);
                        croppedImgOffsetY = (-(hCrop - heightAfterCalUserA) / 2);
                        // Offsets are forced to zero or below, so the image never starts inside
                        // the holder.
                        if (croppedImgOffsetX > 0) {
                            croppedImgOffsetX = -croppedImgOffsetX;
                        }
                        if (croppedImgOffsetY > 0) {
                            croppedImgOffsetY = -croppedImgOffsetY;
                        }

                    } else {
                        Map<String, Float> aspectSizes = utility
                                .getAspectSizes((float) originalH,
                                        (float) originalW, tempHeight,
                                        tempWidth, imagePojo, scaleRationToCanvasXA, scaleRationToCanvasYA);
                        hCrop = aspectSizes.get("H");
                        wCrop = aspectSizes.get("W");
                        heightAfterCalUserA = hCrop;
                        widthAfetrCalUserA = wCrop;
                        croppedImgOffsetX = aspectSizes.get("X");
                        croppedImgOffsetY = aspectSizes.get("Y");
                        // The aspect fit's offsets are moved into the holder position, and the
                        // inner offsets are reset to 0. As a result the holder ends up exactly the
                        // size of the fitted image.
                        stAtTempW = stAtTempW + croppedImgOffsetX;
                        stAtTempH = stAtTempH + croppedImgOffsetY;
                        croppedImgOffsetX = 0;
                        croppedImgOffsetY = 0;
                        resizeW = wCrop;
                        resizeH = hCrop;

                    }

                    String cropTempW = "";
                    String cropTempH = "";

                    cropTempW = String.valueOf(utility.roundTwoDecimals(croppedImgOffsetX, 3));
                    cropTempH = String.valueOf(utility.roundTwoDecimals(croppedImgOffsetY, 3));


                    imagePojo.setXpos(cropTempW);
                    imagePojo.setYpos(cropTempH);

                    imagePojo.setWidth(String.valueOf(utility.roundTwoDecimals(wCrop, 3)));
                    imagePojo.setHeight(String.valueOf(utility.roundTwoDecimals(hCrop, 3)));
                    imagePojo.setHolderWidth(String.valueOf(utility.roundTwoDecimals(widthAfetrCalUserA, 3)));
                    imagePojo.setHolderHeight(String.valueOf(utility.roundTwoDecimals(heightAfterCalUserA, 3)));
                    imagePojo.setHolderX(String.valueOf(utility.roundTwoDecimals(stAtTempW, 3)));
                    imagePojo.setHolderY(String.valueOf(utility.roundTwoDecimals(stAtTempH, 3)));
                    imagePojo.setOrginalWidth(String.valueOf(utility.roundTwoDecimals(wCrop, 3)));
                    imagePojo.setOrginalHeight(String.valueOf(utility.roundTwoDecimals(hCrop, 3)));
                    // The sizes written here are already final, so the resize factor is reset to
                    // 1.
                    imagePojo.setResizeValue("1");

                    Log.e("tempWidthVal ", wCrop + "");
                    Log.e("tempHeightVal ", hCrop + "");

                    // The fitted image size is stored per image source, rounded to three decimals.
                    dataBase.updateProjectHeightWidth(String.valueOf(utility.roundTwoDecimals(wCrop, 3)),
                            String.valueOf(utility.roundTwoDecimals(hCrop, 3)), imagePojo.getSource());

                }

                for (int i = 0; i < textPojo.size(); i++) {
                    TextPojo textPojo1 = textPojo.get(i);

                    textPojo1.getFontcolor();
                    float fontSizeA = Float.valueOf(textPojo1
                            .getFontsize());

                    ratioW = prodWidth / pageWidthTempA;
                    float pixil_tempW = prodHeigth / pageHeighttempA;

                    // Font size follows the horizontal scale only, including any change made to
                    // scaleXA by the canvas branch above.
                    float pTempFontSize = fontSizeA * scaleXA;
                    String t = textPojo1.getDefaultText();
                    String tempText = utility.removeCDATA(t);
                    // Text that is empty or still the placeholder "text" (any case), after
                    // removeCDATA, is marked not to be printed.
                    if (tempText.equalsIgnoreCase("text") || tempText.equalsIgnoreCase("")) {
                        textPojo1.setIsPrint("false");
                    } else {
                        textPojo1.setIsPrint("true");
                    }

                    float stAtXpos = utility.getXforPage(Float
                                    .valueOf(textPojo1.getXpos()), pageBleedTempA,
                            pageWidthTempA, spineWidthA, prodBleed, prodWidth,
                            themeExtraWidthA, prodBleed, ratioW,false);

                    float enAtXPos = utility.getXforPage(
                            Float.valueOf(textPojo1.getXpos())
                                    + Float.valueOf(textPojo1
                                    .getWidth()), pageBleedTempA,
                            pageWidthTempA, spineWidthA, prodBleed, prodWidth,
                            themeExtraWidthA, prodBleed, ratioW,false);

                    float stAtYPos = utility.getYforPage(Float
                                    .valueOf(textPojo1.getYpos()), pageBleedTempA,
                            pageHeighttempA, prodBleed, pixil_tempW);

                    float enAtYPos = utility
                            .getYforPage(Float.valueOf(textPojo1
                                            .getYpos())
                                            + Float.valueOf(textPojo1
                                            .getHeight()), pageBleedTempA,
                                    pageHeighttempA, prodBleed, pixil_tempW);

                    float widthA1 = Float.valueOf(textPojo1.getWidth());

                    float heightA1 = Float.valueOf(textPojo1
                            .getHeight());

                    String x_pos_temp = String.valueOf(utility
                            .roundTwoDecimals(stAtXpos, 3));
                    String y_pos_temp = String.valueOf(utility
                            .roundTwoDecimals(stAtYPos, 3));

                    textPojo1.setXpos(x_pos_temp);
                    textPojo1.setYpos(y_pos_temp);
                    // Text position goes through the page mapping, while width and height are
                    // multiplied by the plain scale factors.
                    textPojo1.setWidth(String.valueOf(utility
                            .roundTwoDecimals(widthA1
                                    * scaleXA, 3)));
                    textPojo1
                            .setHeight(String.valueOf(utility
                                    .roundTwoDecimals(heightA1
                                            * scaleYA, 3)));
                    textPojo1.setFontsize(Float.toString(pTempFontSize));

                }

                // Grids, calendar cells and the soft cover are only handled for the calendar preview
                if (!mContext.getClass().getSimpleName()
                        .equals("CalendarPreview")) {
                    continue;
                }

                if (gridPojo != null) {
                    if (gridPojo.size() > 0) {
                        for (int i = 0; i < gridPojo.size(); i++) {
                            GridPojo gridPojo1 = gridPojo.get(i);

                            float xPosA = Float.valueOf(gridPojo1
                                    .getHolderX());
                            float yPosA = Float.valueOf(gridPojo1
                                    .getHolderY());
                            float widthA = Float
                                    .valueOf(gridPojo1
                                            .getHolderWidth());
                            float heightA = Float
                                    .valueOf(gridPojo1
                                            .getHolderHeight());

                            ratioW = prodWidth / pageWidthTempA;
                            // Grids pass the page bleed where images pass the product bleed. The
                            // size is the difference of the mapped end points.
                            float stAtTempW = utility
                                    .getXforPage(xPosA,
                                            pageBleedTempA, pageWidthTempA, spineWidthA, pageBleedTempA, prodWidth, themeExtraWidthA, pageBleedTempA, ratioW,false);

                            float enAtTempW = utility.getXforPage(
                                    xPosA + widthA, pageBleedTempA, pageWidthTempA,
                                    spineWidthA, pageBleedTempA, prodWidth, themeExtraWidthA, pageBleedTempA, ratioW,false);

                            float pixil_tempW = prodHeigth / pageHeighttempA;
                            float stAtTempH = utility.getYforPage(
                                    yPosA, pageBleedTempA, pageHeighttempA,
                                    pageBleedTempA, pixil_tempW);

                            float enAtTempH = utility
                                    .getYforPage(yPosA + heightA, pageBleedTempA, pageHeighttempA,
                                            pageBleedTempA, pixil_tempW);

                            float tempWidth = enAtTempW - stAtTempW;
                            float tempHeight = enAtTempH - stAtTempH;

                            String gridHoldX = String.valueOf(utility
                                    .roundTwoDecimals(tempWidth, 3));
                            String gridHoldY = String.valueOf(utility
                                    .roundTwoDecimals(tempHeight, 3));
                            String gridPosX = String.valueOf(utility
                                    .roundTwoDecimals(stAtTempW, 3));
                            String gridPosY = String.valueOf(utility
                                    .roundTwoDecimals(stAtTempH, 3));
                            gridPojo1.setHolderWidth(gridHoldX);
                            gridPojo1.setHolderHeight(gridHoldY);
                            gridPojo1.setHolderX(gridPosX);
                            gridPojo1.setHolderY(gridPosY);

                        }
                    }
                }

                if (pagePojo.getCalendarPojo() != null) {

                    try {
                        for (int i = 0; i < pagePojo
                                .getCalendarPojo().getCellPojos()
                                .size(); i++) {

                            CellPojo templatePojo = pagePojo
                                    .getCalendarPojo().getCellPojos()
                                    .get(i);

                            // Each cell and each of its texts is deep-copied and put back into the
                            // list. Other holders of the original cell objects therefore keep the
                            // unscaled values.
                            CellPojo cellPojoClone = (CellPojo) utility
                                    .deepClone(templatePojo);
                            if (cellPojoClone != null) {
                                if (cellPojoClone.getTextPojos() != null) {
                                    if (cellPojoClone.getTextPojos()
                                            .size() > 0) {

                                        for (int j = 0; j < cellPojoClone
                                                .getTextPojos().size(); j++) {
                                            TextPojo textPojo1 = cellPojoClone
                                                    .getTextPojos()
                                                    .get(j);
                                            TextPojo clone = (TextPojo) utility
                                                    .deepClone(textPojo1);

                                            // Integer.valueOf means a calendar font size must be a
                                            // whole number. A value such as "12.5" throws, the
                                            // catch below ends the cell loop, and the remaining
                                            // cells of this page keep their template size. The
                                            // result is written back as a float string ("24.0" for
                                            // 12 with prodWidth 20 and page width 10), so a second
                                            // pass over the same page would throw.
                                            float calTextFontSize = Integer
                                                    .valueOf(
                                                            clone
                                                                    .getFontsize())
                                                    .intValue()
                                                    * (prodWidth / pageWidthTempA);
                                            clone.setFontsize(Float
                                                    .toString(calTextFontSize));
                                            cellPojoClone
                                                    .getTextPojos()
                                                    .set(j,
                                                            clone);
                                        }
                                    }
                                }
                            }

                            pagePojo.getCalendarPojo().getCellPojos()
                                    .set(i, cellPojoClone);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (pagePojo.getType() != null) {
                    if (pagePojo.getType().equalsIgnoreCase("softcover-front")) {
                        try {
                            ProductListDetailBean.CoverDetail coverDetail = globalState.getProductListDetailBean().getCoverDetail();
                            if (coverDetail != null) {
                                // The cover width is re-formatted through Float.toString ("30"
                                // becomes "30.0"), while height and bleed are copied as given.
                                // Images and texts of this page were already scaled with the old
                                // size.
                                float pagewidth = Float.valueOf(coverDetail
                                        .getCoverwidth());
                                pagePojo.setHeight(coverDetail.getCoverheight());
                                pagePojo.setWidth(Float.toString(pagewidth));
                                pagePojo.setBleed(coverDetail.getCoverbleed());
                                pagePojo.setType("softcover-front");

                                JsonUpdate_Parser jsonUpdate_parser = new JsonUpdate_Parser();
                                List<SpineDetailBean> spineDetailList = jsonUpdate_parser
                                        .parseSpineDetailJsonResponce(coverDetail.getSpineThicknessArrayString())
                                        .getSpineDetailList();

                                // The first spine range whose inclusive min..max holds the page
                                // count sets the spine width. With no match the width is left as
                                // it was.
                                if (spineDetailList.size() > 0) {

                                    for (int y = 0; y < spineDetailList.size(); y++) {

                                        if (globalState.getPageCount() >= Integer.parseInt(spineDetailList.get(y).getMinPage())
                                                && globalState.getPageCount() <= Integer.parseInt(spineDetailList.get(y).getMaxPage())) {
                                            pagePojo.setSpineWidth(spineDetailList.get(y).getSpineWidth());
                                            break;
                                        }

                                    }

                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentArrayList;
    }
}
