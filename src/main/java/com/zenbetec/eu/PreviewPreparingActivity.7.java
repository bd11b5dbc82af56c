package com.zenbetec.eu;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.CalendarMonthWiseGridPojo;
import com.android.beans.CalendarPojo;
import com.android.beans.CellPojo;
import com.android.beans.GalleryBean;
import com.android.beans.GridPojo;
import com.android.beans.HolidayPojo;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
import com.android.calendar.CreateMonthView;
import com.android.parser.XmlParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * builds the preview LayoutPojo from the gallery: splits the images over pages and picks each page
 * template from the images' orientations. It then fills image holders, calendar grids, backgrounds
 * and text defaults.
 */
public class PreviewPreparingActivity {
    private PreferencesUtil pref;
    private Utility utility;
    private Context mContext = null;
    private ProductListDetailBean productListDetailBean;
    private DataBaseHandler baseHandler;
    private XmlParser parser;
    /**
     * images per page; doubled for a two-page spread and lowered in place by setLayout when the
     * gallery is too small.
     */
    private float parPageImage = 1;
    private Constant constant;
    private GlobalState globalState;
    private LayoutPojo layoutPojo;
    private List<PagePojo> list;
    private Locale mLocale;
    private TemplatePojo templatePojo;

    /**
     * page count for calendar and masked products; halved in place to a spread count for other
     * products.
     */
    private int totalPages = 20;

    public LayoutPojo setLayout() {
        try {
            List<List<GalleryBean>> parPageGalleryListByPage = new ArrayList<List<GalleryBean>>();
            int tempParPageImage;
            if (Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()) || Constant.MASKED_PRODUCTS.contains(productListDetailBean.getPreview())) {
                // spread the gallery evenly over all pages, the first pages take the remainder
                int tempGalleryImages = globalState.get_galleryList().size() / totalPages;
                int remainingImages = globalState.get_galleryList().size() % totalPages;
                int galleryIndex = 0;
                while (galleryIndex < globalState.get_galleryList().size()) {
                    if (remainingImages != 0) {
                        // e.g. 23 images over 20 pages is 1 per page with 3 left over, so pages 1
                        // to 3 get 2 and the other 17 get 1. With fewer images than pages each
                        // image gets its own page, and fewer than totalPages pages are made. An
                        // empty gallery makes none.
                        parPageGalleryListByPage.add(getItemFormIndex(tempGalleryImages + 1, galleryIndex));
                        galleryIndex = galleryIndex + tempGalleryImages + 1;
                        remainingImages--;
                    } else {
                        parPageGalleryListByPage.add(getItemFormIndex(tempGalleryImages, galleryIndex));
                        galleryIndex = galleryIndex + tempGalleryImages;
                    }
                }
            } else {
                float totalImages = parPageImage + parPageImage;
                // a spread holds at most 5 images: a parPageImage of 2.75 or more is capped, e.g.
                // 3 would give 6 and becomes 5.
                if (totalImages >= 5.5) {
                    totalImages = 5;
                }
                tempParPageImage = Math.round(totalImages);
                int tmpNoOfImage = tempParPageImage;
                int allNoOfImage = totalPages / 2 * tmpNoOfImage;
                int galleryImages = globalState.get_galleryList().size();
                // lower the images per spread until the gallery can fill all spreads
                while (allNoOfImage > galleryImages) {
                    tmpNoOfImage = tmpNoOfImage - 1;
                    allNoOfImage = totalPages / 2 * tmpNoOfImage;
                    if (totalImages - tmpNoOfImage == 2) {
                        parPageImage = parPageImage - 1;
                        totalImages = parPageImage + parPageImage;
                    }
                }
                tempParPageImage = tmpNoOfImage;
                int remainingImages = Math.abs(galleryImages - allNoOfImage);
                int galleryIndex = 0;
                // the field itself is halved here, so from this point on, and on any later call,
                // totalPages counts spreads, e.g. 20 becomes 10.
                totalPages = Math.round(totalPages / 2);
                List<Integer> tmpAIP = new ArrayList<Integer>();
                // these are the candidate image counts for the left page of a spread, from
                // parPageImage down to 1, e.g. 3 gives [3, 2, 1]. One is picked at random per
                // spread, so the layout differs between runs.
                for (int i = 0; i < Math.round(parPageImage); i++) {
                    tmpAIP.add(Math.round(parPageImage) - i);
                }
                // continuing the 25-image example, each spread puts 1 image on the left page and 1
                // plus 1 extra on the right while remainingImages lasts. Spreads 1 to 5 take 3
                // images and spreads 6 to 10 take 2, which uses all 25.
                for (int i = 0; i < totalPages; i++) {
                    // spreads are filled only while gallery images are left; later spreads add no
                    // pages.
                    if (galleryImages - 1 >= galleryIndex) {
                        Random r = new Random();
                        int imageForPage = tmpAIP.get(r.nextInt(tmpAIP.size()));
                        parPageGalleryListByPage.add(getItemFormIndex(imageForPage, galleryIndex));
                        galleryIndex = galleryIndex + imageForPage;
                        // the right page gets what the spread has left, plus one of the remaining
                        // images while it holds fewer than 5. When the left page took the whole
                        // spread, no right page is added.
                        int tmp = tempParPageImage - imageForPage;
                        if (tmp != 0) {
                            if (tmp < 5 && remainingImages > 0) {
                                remainingImages--;
                                tmp++;
                            }
                            List<GalleryBean> galleryList = getItemFormIndex(tmp, galleryIndex);
                            // once the gallery is used up the right page would be empty and is
                            // left out, so the page list can have an odd length.
                            if (galleryList.size() > 0)
                                parPageGalleryListByPage.add(galleryList);
                        }
                        if (tmp != 0) {
                            galleryIndex = galleryIndex + tmp;
                        }
                    }
                }
            }

            List<ParpageBean> parpageArrayList = new ArrayList<ParpageBean>();
            List<PagePojo> pagePojo = new ArrayList<PagePojo>();
            CalendarMonthWiseGridPojo monthWiseGridPojo = new CalendarMonthWiseGridPojo();
            List<CalendarPojo> calendarPojos = new ArrayList<CalendarPojo>();

            // the theme comes from the global state when set, else one is built from the context,
            // utility and preferences.
            ThemePojo themePojo = globalState.getGettheme() == null ? (new GetTheme(mContext, utility, pref).getThemePojo()) : globalState.getGettheme().getThemePojo();
            int bkgd = 0;
            String[] bkgdDrawbleArray = themePojo.getThemeImages();
            // needs at least two theme images, else the array size goes negative and the outer
            // catch returns layoutPojo as it was. Default themes drop only the first image and the
            // others drop the first two, so 6 theme images give backgrounds 1 to 5 or 2 to 5.
            String[] bkgdDrawble = new String[bkgdDrawbleArray.length - 2];
            if (themePojo.getLabelKey_title().equals(Constant.Theme0_title) || themePojo.getLabelKey_title().equals(Constant.Theme_Default)) {
                bkgdDrawble = new String[bkgdDrawbleArray.length - 1];
                for (int i = 1; i < bkgdDrawbleArray.length; i++) {
                    bkgdDrawble[i - 1] = bkgdDrawbleArray[i];
                }
            } else {
                for (int i = 2; i < bkgdDrawbleArray.length; i++) {
                    bkgdDrawble[i - 2] = bkgdDrawbleArray[i];
                }
            }

            for (int i = 0; i < parPageGalleryListByPage.size(); i++) {
                // the background index wraps before each page, so backgrounds cycle when there are
                // more pages than backgrounds.
                if (bkgd >= bkgdDrawble.length) {
                    bkgd = 0;
                }
                ParpageBean parpageBean = new ParpageBean();
                StringBuilder imageOrientations = new StringBuilder();
                StringBuilder originalImageOrientations = new StringBuilder();
                for (int k = 0; k < parPageGalleryListByPage.get(i).size(); k++) {
                    // one orientation code is added per image, in gallery order; the joined string
                    // picks the page template below.
                    imageOrientations.append(parPageGalleryListByPage.get(i).get(k).getOrientations());
                    if (imageOrientations.equals("null") || imageOrientations.equals(null) || imageOrientations.equals("")) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            String imagePath = parPageGalleryListByPage.get(i).get(k).getOriginalImageUrl();
                            if (imagePath.contains("file")) {
                                imagePath = imagePath.substring(imagePath.indexOf("/") + 1);
                            }
                            BitmapFactory.decodeFile(imagePath, options);
                            int imageHeight = options.outHeight;
                            int imageWidth = options.outWidth;
                            File imageFile = new File(imagePath);
                            int orientation = utility.getExifOrientation(imageFile);
                            int originalImageHeight, originalImageWidth;
                            if (orientation == 90 || orientation == 270) {
                                originalImageHeight = options.outWidth;
                                originalImageWidth = options.outHeight;

                            } else {
                                originalImageHeight = options.outHeight;
                                originalImageWidth = options.outWidth;
                            }
                            if (originalImageHeight > originalImageWidth) {
                                originalImageOrientations.append(constant.PORTRAIT_ORIENTATIONS);
                                imageOrientations.append(constant.PORTRAIT_ORIENTATIONS);
                            } else if (originalImageHeight < originalImageWidth) {
                                originalImageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                                imageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                            } else {
                                originalImageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                                imageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // orientation read from the image file, used when the stored orientations are missing
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        String imagePath = parPageGalleryListByPage.get(i).get(k).getImageUrl();
                        if (imagePath.contains("file")) {
                            imagePath = imagePath.substring(imagePath.indexOf("/") + 1);
                        }
                        BitmapFactory.decodeFile(imagePath, options);
                        int imageHeight = options.outHeight;
                        int imageWidth = options.outWidth;
                        File imageFile = new File(imagePath);
                        int orientation = utility.getExifOrientation(imageFile);
                        int originalImageHeight, originalImageWidth;
                        // an EXIF rotation of 90 or 270 swaps width and height, so a portrait
                        // photo stored sideways counts as portrait.
                        if (orientation == 90 || orientation == 270) {
                            originalImageHeight = options.outWidth;
                            originalImageWidth = options.outHeight;
                        } else {
                            originalImageHeight = options.outHeight;
                            originalImageWidth = options.outWidth;
                        }
                        if (originalImageHeight > originalImageWidth) {
                            originalImageOrientations.append(constant.PORTRAIT_ORIENTATIONS);
                        } else if (originalImageHeight < originalImageWidth) {
                            originalImageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                        } else {
                            originalImageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // a page with fewer than two orientation characters is only logged, and its layout
                // is still looked up.
                if (imageOrientations.length() < 2) {
                    Log.e("TAG", imageOrientations.toString() + " Les image in par page bean of images");
                }
                PagePojo pagePojoPage;
                // appending a null orientation writes the text "null", so a single image without a
                // stored orientation makes the whole page use the codes read from the files.
                if (imageOrientations.toString() != null && !imageOrientations.toString().contains("null")) {
                    pagePojoPage = getPageLyout(imageOrientations.toString(), "page");
                } else {
                    pagePojoPage = getPageLyout(originalImageOrientations.toString(), "page");
                }
                pagePojoPage.setPageId(utility.getUniCode() + i);

                if (Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()) && pagePojoPage.getGridPojo() != null) {
                    // holidays are restored from preferences only when the global state has none
                    // yet, before they are read below.
                    if (globalState.getYearWiseHolidays() == null && pref.getCalendarHolidays() != null) {
                        utility.saveCalendarHolidays(pref.getCalendarHolidays());
                    }
                    HashMap<Integer, HashMap<Integer, HashMap<Integer, List<HolidayPojo>>>> yearWiseHolidays = globalState.getYearWiseHolidays();

                    if (pagePojoPage.getGridPojo() != null && pagePojoPage.getGridPojo().size() > 0) {
                        String calendarType = pagePojoPage.getGridPojo().get(0).getCalendarType();
                        Log.e("calendarType ", "" + calendarType);
                        // e.g. a grid type "2x2" becomes "2x2_multi"; types that already contain
                        // an underscore are kept as they are.
                        if (globalState.isCalendarMulti() && !calendarType.contains("_")) {
                            calendarType = calendarType + "_multi";
                        }
                        String calendarXML = baseHandler.getCalendarGridXML(calendarType);
                        Log.e("calendarXML ", "" + calendarXML);
                        parser = new XmlParser();
                        CalendarPojo masterCalendarPojo = new CalendarPojo();
                        masterCalendarPojo = parser.parseCalendarGrid(calendarXML, mContext);
                        CellPojo dayCellPojo = new CellPojo();
                        CellPojo dateCellPojo = new CellPojo();
                        CellPojo dateTwoSevenPojoNormal = new CellPojo();
                        CellPojo holidayPojo = new CellPojo();
                        CellPojo sundayCellPojo = new CellPojo();
                        CellPojo sundayDayPojo = new CellPojo();
                        ArrayList<CellPojo> cellPojos = new ArrayList<CellPojo>();
                        // one template per cell type, matched case-insensitively. A later cell of
                        // the same type overwrites an earlier one, and a type the XML lacks stays
                        // an empty CellPojo.
                        for (int a = 0; a < masterCalendarPojo.getCellPojos().size(); a++) {
                            if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("Day")) {
                                dayCellPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            } else if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("date")) {
                                dateCellPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                                dateTwoSevenPojoNormal = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            } else if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("Holiday")) {
                                holidayPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            } else if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("sunday")) {
                                sundayCellPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            } else if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("Day_sunday")) {
                                sundayDayPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            }
                        }
                        Calendar calendar = Calendar.getInstance(mLocale);
                        // the start date is parsed in mLocale, so its month name has to be in that
                        // locale's language; a successful parse lands on the first day of that
                        // month.
                        SimpleDateFormat format = new SimpleDateFormat("MMMM,yyyy", mLocale);
                        try {
                            calendar.setTime(format.parse(Constant.CalendarStartDate));
                        } catch (Exception e) {
                            // keeps the current date when the start date can't be parsed
                        }
                        // page i shows the start month plus i; Calendar carries months past
                        // December into the next year, e.g. November (10) plus 3 gives February of
                        // the following year.
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + i);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        CreateMonthView createMonthView;
                        createMonthView = new CreateMonthView(mContext, month, year, displayMetrics.widthPixels, displayMetrics.heightPixels, null, 0, 0, 0,
                                masterCalendarPojo.getCalendarType(), baseHandler);
                        CalendarPojo calendarPojo = (CalendarPojo) utility.deepClone(masterCalendarPojo);
                        calendarPojo.setYear(year);
                        calendarPojo.setMonth(month);
                        if (yearWiseHolidays != null && yearWiseHolidays.containsKey(year) && yearWiseHolidays.get(year).containsKey(month)) {
                            HashMap<Integer, HashMap<Integer, List<HolidayPojo>>> monthWiseHolidays = yearWiseHolidays.get(year);
                            HashMap<Integer, List<HolidayPojo>> dayWiseHolidays = monthWiseHolidays.get(month);
                            calendarPojo.setDayWiseSet(dayWiseHolidays);
                        }
                        // the clone's cells are dropped and rebuilt below; if it had none, the
                        // first added cell installs cellPojos, a fresh list for each page.
                        if (calendarPojo.getCellPojos() != null)
                            calendarPojo.getCellPojos().clear();
                        // types containing "2x2" lay out 2 rows with one column per day of the
                        // month; all others use a 7 by 7 grid. Cells are placed in percent: a
                        // 31-day month gives columns 100/31 ≈ 3.23 wide and rows 50 high. The 7 by
                        // 7 grid gives 14.29 by 14.29, so cell k=3, j=1 sits at x 42.86, y 14.29.
                        int numDays = pagePojoPage.getGridPojo().get(0).getCalendarType().contains("2x2") ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : 7;
                        int numDaysInWeek = pagePojoPage.getGridPojo().get(0).getCalendarType().contains("2x2") ? 2 : 7;

                        double CELL_WIDTH = (100.00 / numDays);
                        double CELL_HEIGHT = (100.00 / numDaysInWeek);
                        // index runs row by row over all cells and serves as the date lookup key
                        // and as both node id and depth.
                        int index = 0;
                        for (int j = 0; j < numDaysInWeek; j++) {
                            for (int k = 0; k < numDays; k++) {
                                List<GridPojo> gridPojo = pagePojoPage.getGridPojo();
                                if (gridPojo.get(0).getCalendarType().contains("2x2")) {
                                    int[] dateArrays = createMonthView.getDateTwoCrossSeven(index);
                                    // a first value of 1111 selects the Sunday templates, the
                                    // Day_sunday one in row 0 and the sunday one in row 1.
                                    if (dateArrays != null && dateArrays[0] == 1111) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        if (j == 0)
                                            cellPojoNew = (CellPojo) utility.deepClone(sundayDayPojo);
                                        else
                                            cellPojoNew = (CellPojo) utility.deepClone(sundayCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays == null) {
                                        // date is not defined Particular cell
                                        CellPojo cellPojoNew = new CellPojo();
                                        cellPojoNew = (CellPojo) utility.deepClone(dayCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays != null && dateArrays[0] == 100) {
                                        // date is not defined Particular cell
                                        CellPojo cellPojoNew = new CellPojo();
                                        cellPojoNew = (CellPojo) utility.deepClone(dateTwoSevenPojoNormal);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        cellPojoNew.setTextPojos(new ArrayList<TextPojo>());
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays != null) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        // holiday styling applies only when the cell's second
                                        // value equals this page's month and that day has a
                                        // holiday entry.
                                        if (month == dateArrays[1] && calendarPojo.getDayWiseSet() != null && calendarPojo.getDayWiseSet().containsKey(dateArrays[0]))
                                            cellPojoNew = (CellPojo) utility.deepClone(holidayPojo);
                                        else
                                            cellPojoNew = (CellPojo) utility.deepClone(dateCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        cellPojoNew.setTextPojos(cellPojoNew.getTextPojos());
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    }
                                } else {
                                    int[] dateArrays = createMonthView.getDate(index);
                                    //----------for days of week--------//
                                    if (dateArrays == null) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        // in the 7-column grid, column 6 (index % 7 == 6) uses the
                                        // Sunday templates.
                                        if (index % 7 == 6)
                                            cellPojoNew = (CellPojo) utility.deepClone(sundayDayPojo);
                                        else
                                            cellPojoNew = (CellPojo) utility.deepClone(dayCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays != null && dateArrays[0] == 100) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        cellPojoNew = (CellPojo) utility.deepClone(dateTwoSevenPojoNormal);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        // as in the two-row layout, a first value of 100 keeps the
                                        // date template but drops all its texts.
                                        cellPojoNew.setTextPojos(new ArrayList<TextPojo>());
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays != null) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        // the Sunday template wins over the holiday one, so
                                        // holidays in column 6 keep Sunday styling.
                                        if (index % 7 == 6)
                                            cellPojoNew = (CellPojo) utility.deepClone(sundayCellPojo);
                                        else if (month == dateArrays[1] && calendarPojo.getDayWiseSet() != null && calendarPojo.getDayWiseSet().containsKey(dateArrays[0]))
                                            cellPojoNew = (CellPojo) utility.deepClone(holidayPojo);
                                        else
                                            cellPojoNew = (CellPojo) utility.deepClone(dateCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        cellPojoNew.setTextPojos(cellPojoNew.getTextPojos());
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    }
                                }

                                index++;
                            }
                        }
                        // templatePojo keeps only the calendar of the last calendar page built,
                        // while calendarPojos collects every month in page order.
                        calendarPojos.add(calendarPojo);
                        pagePojoPage.setCalendarPojo(calendarPojo);
                        templatePojo.setCalendarPojo(calendarPojo);
                    }
                } else if (Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()) && pagePojoPage.getGridPojo() == null) {
                    CalendarPojo calendarPojoG = new CalendarPojo();
                    // unlike the grid branch this uses the default locale for both calendar and
                    // parsing, and stores only year and month, with no cells.
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("MMMM,yyyy");
                    try {
                        calendar.setTime(format.parse(Constant.CalendarStartDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + i);
                    int month = calendar.get(Calendar.MONTH);
                    calendarPojoG.setYear(calendar.get(Calendar.YEAR));
                    calendarPojoG.setMonth(month);
                    pagePojoPage.setCalendarPojo(calendarPojoG);
                }

                // images are tried from the last one of the page to the first, e.g. 3 images give
                // [2, 1, 0].
                List<Integer> imageZindex = new ArrayList<Integer>();
                List<GalleryBean> gryImgList = parPageGalleryListByPage.get(i);
                int temp = gryImgList.size() - 1;
                for (int j = 0; j < gryImgList.size(); j++) {
                    imageZindex.add(temp--);
                }
                List<ImagePojo> updatedImageList = pagePojoPage.getImagePojo();
                try {
                    for (int j = 0; j < updatedImageList.size(); j++) {
                        float holderHeight = Float.valueOf(updatedImageList.get(j).getHolderHeight());
                        float holderWidth = Float.valueOf(updatedImageList.get(j).getHolderWidth());
                        // a square holder counts as landscape.
                        String portraitLandScape = holderHeight > holderWidth ? constant.PORTRAIT_ORIENTATIONS : constant.LANDSCAPE_ORIENTATIONS;
                        // take the first image matching the holder's orientation, else the last one left
                        for (int k = 0; k < imageZindex.size(); k++) {
                            GalleryBean galleryBean = parPageGalleryListByPage.get(i).get(imageZindex.get(k));
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            String imagePath = null;
                            imagePath = galleryBean.getImageUrl();
                            String tempOrientation = galleryBean.getOrientations();
                            if (portraitLandScape.equalsIgnoreCase(tempOrientation)) {

                                // the URL is set on the gallery bean itself; getItemFormIndex
                                // copies only the list, so the change also shows in the global
                                // gallery list.
                                if (galleryBean.getImageUrl() == null || galleryBean.getImageUrl().equalsIgnoreCase("") || galleryBean.getImageUrl().length() == 0) {
                                    String url = "/ExampleStudio/" + pref.getProjectName() + "/" + galleryBean.getImageName();
                                    String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + url;
                                    galleryBean.setImageUrl("file:///" + sdCardRoot);
                                }
                                updatedImageList.get(j).setSource(galleryBean.getImageName());
                                updatedImageList.get(j).setOrientaion(tempOrientation);
                                updatedImageList.get(j).setRotation(galleryBean.getAngle());
                                updatedImageList.get(j).setImage_url(galleryBean.getImageUrl());
                                updatedImageList.get(j).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
                                updatedImageList.get(j).setIsValueNotSet(0);
                                updatedImageList.get(j).setOptimize("yes");
                                updatedImageList.get(j).setOriginalOptimize("yes");
                                updatedImageList.get(j).setAngleOfRotation(galleryBean.getAngleOfRotation());
                                updatedImageList.get(j).setFromWhere(galleryBean.getFromWhere());
                                updatedImageList.get(j).setAlbumName(galleryBean.getAlbumName());
                                updatedImageList.get(j).setOriginalImageName(galleryBean.getOriginalImageName());
                                updatedImageList.get(j).setResolution(galleryBean.isLowResoultionImage() ? "yes" : "");
                                if (galleryBean.getEdited() == 1) {
                                    String url = "/ExampleStudio/" + pref.getProjectName() + "/" + ".Edited/" + galleryBean.getImageName();
                                    String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + url;
                                    updatedImageList.get(j).setEditedImageUrl("file://" + sdCardRoot);
                                }
                                try {
                                    int originalHeight = Integer.parseInt(galleryBean.getOriginalImageHeigth());
                                    int originalWidth = Integer.parseInt(galleryBean.getOriginalImageWidth());

                                    // a panorama, with height below half the width (e.g. 1000 by
                                    // 4000, since 1000 < 2000), is shown whole with CENTER_INSIDE,
                                    // except on CARD-SINGLE, which crops like every other image.
                                    // If the stored sizes don't parse, the error is logged and the
                                    // scale type stays as the template had it.
                                    if (originalHeight < originalWidth / 2) {
                                        if (!(globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE"))) {
                                            updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        } else {
                                            updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                    } else {
                                        updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_CROP);

                                    }
                                } catch (Exception ne) {
                                    ne.printStackTrace();
                                    Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");

                                }
                                imageZindex.remove(k);
                                break;
                            } else if (k == imageZindex.size() - 1 && (updatedImageList.get(j).getOrientaion() == null || updatedImageList.get(j).getOrientaion().length() == 0 || updatedImageList.get(j).getOrientaion().equalsIgnoreCase(""))) {
                                if (galleryBean.getImageUrl() == null || galleryBean.getImageUrl().equalsIgnoreCase("") || galleryBean.getImageUrl().length() == 0) {
                                    String url = "/ExampleStudio/" + pref.getProjectName() + "/" + galleryBean.getImageName();
                                    String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + url;
                                    galleryBean.setImageUrl("file:///" + sdCardRoot);
                                }
                                updatedImageList.get(j).setSource(galleryBean.getImageName());
                                updatedImageList.get(j).setOrientaion(portraitLandScape);
                                updatedImageList.get(j).setRotation(galleryBean.getAngle());
                                updatedImageList.get(j).setOptimize("yes");
                                updatedImageList.get(j).setOriginalOptimize("yes");
                                updatedImageList.get(j).setImage_url(galleryBean.getImageUrl());
                                updatedImageList.get(j).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
                                updatedImageList.get(j).setIsValueNotSet(0);
                                updatedImageList.get(j).setAngleOfRotation(galleryBean.getAngleOfRotation());
                                updatedImageList.get(j).setFromWhere(galleryBean.getFromWhere());
                                updatedImageList.get(j).setAlbumName(galleryBean.getAlbumName());
                                updatedImageList.get(j).setOriginalImageName(galleryBean.getOriginalImageName());
                                updatedImageList.get(j).setResolution(galleryBean.isLowResoultionImage() ? "yes" : "");
                                if (galleryBean.getEdited() == 1) {
                                    String url = "/ExampleStudio/" + pref.getProjectName() + "/" + ".Edited/" + galleryBean.getImageName();
                                    String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + url;
                                    updatedImageList.get(j).setEditedImageUrl("file://" + sdCardRoot);
                                }
                                try {
                                    // in this branch the size is read from the file named by
                                    // getOriginalImageName with "file:/" removed, not from stored
                                    // values.
                                    BitmapFactory.decodeFile(galleryBean.getOriginalImageName().replace("file:/", ""), options);
                                    int originalHeight = options.outHeight;
                                    int originalWidth = options.outWidth;

                                    if (originalHeight < originalWidth / 2) {
                                        if (!(globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE"))) {
                                            updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        } else {
                                            updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                    } else {
                                        updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_CROP);

                                    }
                                } catch (Exception ne) {
                                    ne.printStackTrace();
                                    Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");

                                }

                                imageZindex.remove(k);
                                break;
                            }
                            if (updatedImageList.get(j).getOrientaion() == null) {
                                Log.d("Orientariont", "null");
                            }
                        }
                        if (updatedImageList.get(j).getOrientaion() == null) {
                            Log.d("Orientariont", "null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<BackgroundPojo> backgroundImageList = pagePojoPage.getBackGroundPojo();
                try {
                    for (int j = 0; j < backgroundImageList.size(); j++) {
                        if (productListDetailBean.getPreview().equalsIgnoreCase("ALBUMBOOK")) {
                            // with one background per page, ALBUMBOOK gives pages (0,1), (2,3) and
                            // so on a shared background, moving on after each odd page.
                            if (i % 2 == 0) {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                            } else {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                                bkgd++;
                            }
                        } else {
                            // with one background per page, other products give page 0 its own
                            // background and then pair pages (1,2), (3,4): page 0 uses background
                            // 0, pages 1 and 2 use 1, pages 3 and 4 use 2.
                            if (i == 0) {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                                bkgd++;
                            } else if (i % 2 == 0) {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                                bkgd++;
                            } else {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<TextPojo> textPojoList = pagePojoPage.getTextPojo();
                try {
                    for (int j = 0; j < textPojoList.size(); j++) {
                        // every text field is reset to the localized empty-text placeholder,
                        // wrapped by addCDATA.
                        textPojoList.get(j).setDefaultText(utility.addCDATA(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext))));

                        String fontColor = pagePojoPage.getTextPojo().get(j).getFontcolor();
                        String fontFamilly = pagePojoPage.getTextPojo().get(j).getFontfamilly();
                        if (!(fontColor.equals("") || fontColor.equals(0) || fontColor.length() <= 0)) {
                            pagePojoPage.getTextPojo().get(j).setFontcolor(fontColor);
                        }
                        // an empty font family falls back to "Arial". A null colour or family
                        // throws, and the catch leaves the remaining text fields of this page
                        // unchanged.
                        if (!(fontFamilly.equals("") || fontFamilly.equals(0) || fontFamilly.length() <= 0)) {
                            pagePojoPage.getTextPojo().get(j).setFontfamilly(fontFamilly);
                        } else {
                            pagePojoPage.getTextPojo().get(j).setFontfamilly("Arial");
                        }
                        textPojoList.get(j).setTextPerReduced("1");
                        textPojoList.get(j).setPixelPerUint("72");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                monthWiseGridPojo.setCalendarPojos(calendarPojos);
                pagePojoPage.setBackGroundPojo(backgroundImageList);
                pagePojoPage.setImagePojo(updatedImageList);
                parpageBean.setPagePojo(pagePojoPage);
                parpageArrayList.add(parpageBean);
                pagePojo.add(pagePojoPage);
            }
            // one ParpageBean per page, in the same order as the pages in layoutPojo.
            globalState.setParpageArrayList(parpageArrayList);
            layoutPojo.setPagePojo(pagePojo);
            layoutPojo.setPixelPerUint("72");
            layoutPojo.setScreenDPI("200");
            layoutPojo.setTextPerReduced("1");
            layoutPojo.setTextVersion("2");
        } catch (Exception ex) {
            ex.printStackTrace();
            Utility.logException(ex);
        }
        return layoutPojo;
    }

    /**
     * returns up to imageForPage consecutive gallery items starting at galleryIndex. It returns
     * fewer at the end of the gallery, and an empty list when galleryIndex is past the end or
     * imageForPage is 0 or less. The list is a fresh copy, but the beans are the ones in the
     * global gallery list.
     */
    public List<GalleryBean> getItemFormIndex(int imageForPage, int galleryIndex) {
        List<GalleryBean> galleryList = new ArrayList<GalleryBean>(globalState.get_galleryList());
        List<GalleryBean> groupImage = null;
        try {
            groupImage = new ArrayList<GalleryBean>();
            for (int i = 0; i < imageForPage; i++) {
                if (galleryList.size() > galleryIndex) {
                    Log.i("Img", "album name" + galleryList.get(galleryIndex).getAlbumName());
                    groupImage.add(galleryList.get(galleryIndex));
                    galleryIndex++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Utility.logException(ex);
        }
        return groupImage;
    }

}
