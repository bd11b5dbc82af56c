/*
 * Builds a calendar page bitmap for one month from a CalendarPojo template. The constructor reads
 * weekday, month and date titles from the database for one language, or two when GlobalState's
 * code holds an underscore, and writes them into the template's cells. It fills either a
 * seven-column month grid (a weekday row, then leading padding, the month's days and trailing
 * padding) or, when the type contains "2x2", a two-row layout with weekday titles over date
 * titles. getCalendarBitmap draws the background, the header texts and every cell at percent-based
 * positions. getDate and getDateTwoCrossSeven map a cell position back to a date, using mCalendar
 * and the counters recorded during population.
 */
package com.android.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.CalendarPojo;
import com.android.beans.Grid;
import com.android.beans.TextPojo;
import com.zenbetec.eu.GlobalState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class CreateMonthView {
    private static final String TAG = "CreateMonthView";

    /**
     * Weekday titles of the first language, with index 0 taken as Monday to match getDay; mDays2
     * holds the second language's titles and stays null in one-language mode.
     */
    private final String[] mDays;
    private String[] mDays2 = null;
    /**
     * Non-leap month lengths indexed by the 0-based Calendar month; daysInMonth adds February's
     * leap day.
     */
    private final int[] mDaysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private Calendar mCalendar;
    private Calendar mCalendarToday;
    private Locale mLocale;
    private int mMonth;
    private int mYear;
    private Context mContext;
    /**
     * Labels of the month grid in position order: weekday titles, previous-month padding numbers,
     * the days of this month, then next-month padding numbers.
     */
    private ArrayList<String> mItems;
    private int mDaysLastMonth;
    /**
     * After populateMonth this is one more than the number of trailing padding days, which getDate
     * relies on when it finds the last current-month position.
     */
    private int mDaysNextMonth;
    /**
     * Count of entries added to mItems so far; populateMonth pads it up to a multiple of seven.
     */
    private int mDaysShown;
    private PreferencesUtil pref;
    private String[] mMonthName = null;
    private String[] mMonthName2 = null;
    private CalendarPojo calendarPojo;
    private Constant constant;
    private String calendarType;
    private float density;
    /**
     * tempW, fontSizeTemp and density scale every template font size as fontsize * tempW *
     * fontSizeTemp / density.
     */
    private float tempW;
    private double fontSizeTemp;
    /**
     * Full bitmap size in pixels at first; getCalendarBitmap overwrites both with the grid's size.
     */
    float width, height;
    Utility utility;
    private DataBaseHandler dataBaseHandler;
    List<String> langCodes = null;

    /**
     * Stores the sizes and scaling values, pins mCalendar to the first day of the requested month,
     * loads the titles for the selected languages and fills the template's cells at once, so
     * getDate works as soon as the object exists.
     */
    public CreateMonthView(Context context, int month, int year,
            float _totalWidth, float _totalheight, CalendarPojo calendarPojo,
            float tempW, double fontSizeTemp, float density,
            String calendarType, DataBaseHandler db) {
        mContext = context;
        this.mMonth = month;
        this.mYear = year;
        this.height = _totalheight;
        this.width = _totalWidth;
        pref = new PreferencesUtil(context);
        constant = new Constant();
        this.calendarType = calendarType;
        this.tempW = tempW;
        this.fontSizeTemp = fontSizeTemp;
        this.density = density;
        utility = Utility.getInstance(context);
        pref = new PreferencesUtil(mContext);
        this.calendarPojo = calendarPojo;
        // The locale comes from the saved radio-button choice and is used for both calendars
        // below.
        mLocale = utility.getLocale(pref.getCheckedRadioButtonName(mContext));
        mCalendar = Calendar.getInstance(mLocale);
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.MONTH, mMonth);
        // Setting day 1 makes DAY_OF_WEEK report the weekday the month starts on, which both
        // populate methods use to place day 1.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendarToday = Calendar.getInstance(mLocale);
        dataBaseHandler = db;
        langCodes = new ArrayList<String>();

        // A code such as "xx_yy" selects two languages shown side by side
        if(GlobalState.getInstance().getCalendarLangCode() != null &&  GlobalState.getInstance().getCalendarLangCode().contains("_")){
        	// Only the first two tokens are read, so "aa_bb_cc" uses aa and bb; langCodes order
        	// decides which text of a cell gets which language.
        	StringTokenizer str = new StringTokenizer(GlobalState.getInstance().getCalendarLangCode(),"_");
        	String  langcode1 = str.nextToken();
        	String  langcode2 = str.nextToken();
        	langCodes.add(langcode1);
        	langCodes.add(langcode2);
        	mDays = dataBaseHandler.getDayTitleCalendar(langcode1);
        	mMonthName = dataBaseHandler.getMonthTitleCalendar(langcode1);
        	mDays2 = dataBaseHandler.getDayTitleCalendar(langcode2);
        	mMonthName2 = dataBaseHandler.getMonthTitleCalendar(langcode2);
        }else{
        	langCodes.add(GlobalState.getInstance().getCalendarLangCode());
        	mDays = dataBaseHandler.getDayTitleCalendar(GlobalState.getInstance().getCalendarLangCode());
        	mMonthName = dataBaseHandler.getMonthTitleCalendar(GlobalState.getInstance().getCalendarLangCode());
        }

        // Only the type string chooses the layout; getCalendarBitmap checks the same "2x2" test to
        // pick its row and column counts.
        if (calendarType.contains("2x2")) {
            populateTwoCrossSevenMonth();
        } else {
            populateMonth();
        }
    }

    /**
     * Fills mItems and the template's cells for the seven-column grid. Cells are used in mItems
     * order, so a cell index equals a grid position until the trailing padding, which gets no
     * cells written.
     */
    private void populateMonth() {
        try {
            Log.d(TAG, "populateMonth");

            mItems = new ArrayList<String>();
            // Cell index shared by all three loops; padding cells advance it without being
            // written, so they keep whatever text the template holds.
            final int[] celId = {0};
            // Each weekday title goes to text 0 of its cell, and every further text of that cell
            // gets the second language's title at the same index, when there is one.
            for (String text : mDays) {
                mItems.add(text);
                if (calendarPojo != null
                        && celId[0] < calendarPojo.getCellPojos().size()) {
                    for (int j = 0; j < calendarPojo.getCellPojos().get(celId[0]).getTextPojos().size(); j++) {
                        if (j == 0) {

                            calendarPojo.getCellPojos().get(celId[0])
                                    .getTextPojos().get(j).setDefaultText(text);

                        } else {

                            if (mDays2 != null && mDays2.length > celId[0]) {
                                calendarPojo.getCellPojos().get(celId[0])
                                        .getTextPojos().get(j)
                                        .setDefaultText(mDays2[celId[0]]);
                            }
                        }
                    }
                }

                mDaysShown++;
                celId[0]++;
            }


            // Monday-based index (0..6) of the first day of the month.
            int day = getDay(mCalendar.get(Calendar.DAY_OF_WEEK));

            // Prepend your month padding first.
            int prevMonth;
            if (mMonth == 0) {
                prevMonth = 11;
            } else {
                // The 0-based value of the month previous to the current
                // month.
                prevMonth = mMonth - 1;
            }
            mDaysLastMonth = day;
            // Example: the month starts on a Wednesday (day 2) after a 31-day month, so num starts
            // at 30 and the items 30 and 31 are added.
            for (int i = 1, num = daysInMonth(prevMonth) - day + 1; i <= day; i++) {
                int pos = (num++) + 0;
                mItems.add(String.valueOf(pos));

                mDaysShown++;
                celId[0]++;
            }

            // The leap check in daysInMonth uses mCalendar's year, which is this month's year.
            int numberOfDays = daysInMonth(mMonth);
            for (int i = 1; i <= numberOfDays; i++) {
                String temp = String.valueOf(i);
                mItems.add(temp);
                if (calendarPojo != null) {
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    // The lookup date uses the template's year and month, not mYear and mMonth, so
                    // both must agree for titles to match the grid.
                    c.set(calendarPojo.getYear(), calendarPojo.getMonth(), i);
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                            "yyyy-MM-dd");
                    String date = sdf.format(c.getTime());
                    if (celId[0] < calendarPojo.getCellPojos().size()) {
                        String lang = "";
                        // The z bound keeps langCodes.get in range, unlike the two-row layout.
                        for (int z = 0; z < calendarPojo.getCellPojos().get(celId[0]).getTextPojos().size() && z < langCodes.size(); z++) {
                            // Text pojo z of a cell shows language langCodes.get(z). A cell with
                            // more texts than language codes keeps its extra texts as they are.
                            lang = langCodes.get(z);
                            String dateTitle = dataBaseHandler
                                    .getDateTitleCalendar(lang, date);
                            calendarPojo.getCellPojos().get(celId[0])
                                    .getTextPojos().get(z)
                                    .setDefaultText(dateTitle);
                        }

                    }

                }

                mDaysShown++;
                celId[0]++;
            }

            // remainder of the last week of the month
            mDaysNextMonth = 1;
            // Trailing numbers only pad mItems to full rows. Example: 7 titles, 2 padding and 30
            // days make 39, so 1, 2 and 3 are added, giving 42, and mDaysNextMonth ends at 4.
            while (mDaysShown % 7 != 0) {

                String temp = String.valueOf(mDaysNextMonth);
                mItems.add(temp);
                mDaysShown++;

                ++mDaysNextMonth;
            }
        } catch (Exception ex) {
            // Any exception ends population where it is, leaving mItems and the counters partial,
            // which getDate then reads as they are.
            ex.printStackTrace();
        }
    }

    /**
     * Writes weekday titles to cells 0 through maxDays - 1 and date titles to cells maxDays
     * through 2 * maxDays - 1, one pair per day of the month. getCalendarBitmap calls it again for
     * 2x2 types and writes the same texts.
     */
    public void populateTwoCrossSevenMonth() {

        try {
            int day = getDay(mCalendar.get(Calendar.DAY_OF_WEEK));
            int j = 0;
            // First block of cells: weekday titles
            for (int s = day; s < mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + day; s++) {
                try {

                    if (calendarPojo != null) {
                        if (j < calendarPojo.getCellPojos().size()) {
                            for (int g = 0; g < calendarPojo.getCellPojos().get(j).getTextPojos().size(); g++) {
                                if (g == 0) {
                                    // Cell j is day j + 1, whose Monday-based weekday is (j + day)
                                    // % 7. Example: day 2 and j 5 give index 0, a Monday.
                                    calendarPojo.getCellPojos().get(j)
                                            .getTextPojos().get(g)
                                            .setDefaultText(mDays[(j + day) % 7]);
                                } else {

                                    // In one-language mode the cell's extra texts keep their
                                    // template text.
                                    if (mDays2 != null) {

                                        calendarPojo.getCellPojos().get(j)
                                                .getTextPojos().get(g)
                                                .setDefaultText(mDays2[(j + day) % 7]);

                                    }
                                }

                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                j++;
            }

            // Second block of cells: date titles
            for (int i = 0; i < mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {

                try {

                    if (calendarPojo != null) {

                        java.util.Calendar c = java.util.Calendar.getInstance();
                        // Day numbers are 1-based, hence i + 1; the year and month come from the
                        // template, as in populateMonth.
                        c.set(calendarPojo.getYear(), calendarPojo.getMonth(), i + 1);
                        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
                        String date = sdf.format(c.getTime());

                        if (j < calendarPojo.getCellPojos().size()) {
                            String lang = "";
                            for (int z = 0; z < calendarPojo.getCellPojos().get(j).getTextPojos().size(); z++) {
                                // There is no bound check against langCodes here; a cell with more
                                // texts than codes throws at the first missing code, the catch
                                // below prints it and that cell's remaining texts stay unchanged.
                                lang = langCodes.get(z);
                                String dateTitle = dataBaseHandler.getDateTitleCalendar(lang, date);
                                calendarPojo.getCellPojos().get(j)
                                        .getTextPojos().get(z)
                                        .setDefaultText(dateTitle);
                            }
                        }


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // j advances for every day, so later days keep their own cells.
                j++;

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns {day, month, year} for a cell of the two-row layout, {1111} for a
     * Sunday, or null for a cell of the first row.
     */
    public int[] getDateTwoCrossSeven(int pos) {

        int[] date = new int[4];
        // Positions 0 to maxDays - 1 are the weekday row and positions maxDays onward are the date
        // row, so both rows map to the same day.
        int maxDays = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The copy lets DATE be changed without moving mCalendar, which the other methods read.
        c.setTimeInMillis(mCalendar.getTimeInMillis());
        if (pos >= maxDays) {
            // Example: in a 31-day month, pos 40 gives day 9, the tenth of the month; pos 9 gives
            // the same day in the first row.
            day = (pos - maxDays);
        } else {
            day = pos;
        }
        c.set(java.util.Calendar.DATE, day + 1);

        // The Sunday marker takes precedence in both rows, so a Sunday never yields a real date or
        // null.
        if (getDay(c.get(Calendar.DAY_OF_WEEK)) == 6) {
            date[0] = 1111;
        } else {
            if (pos >= maxDays) {
                // Only date[0] through date[2] are set; date[3] stays 0.
                date[0] = day + 1;
                date[1] = mMonth;
                date[2] = mYear;
            } else {
                return null;
            }
        }
        return date;
    }

    /**
     * Returns {day, month, year} for a grid position, null for the weekday
     * row, or {100, 0, 0} past the last item.
     */
    public int[] getDate(int pos) {

        // Positions follow mItems order, so this method is meaningful only after populateMonth; in
        // two-row mode mItems stays null and the zero array comes back.
        int[] date = new int[3];

        if (mItems != null) {

            // The first seven positions hold weekday titles.
            if (pos <= 6) {
                return null;
            }
            try {
                if (pos >= mItems.size()) {
                    // 100 is the day value returned for any position past the grid; month and year
                    // stay 0.
                    date[0] = 100;
                    return date;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Example: with day 2, positions 7 and 8 are padding, so pos 8 reads the item "31" as
            // a previous-month day. When mDaysLastMonth is 0 no position reaches this branch,
            // because pos 6 and below already returned.
            if (pos <= mDaysLastMonth + 6) {
                try {
                    if (pos < mItems.size()) {
                        date[0] = Integer.parseInt(mItems.get(pos)); // 1-based
                    }
                    // January's padding belongs to December of the year before.
                    if (mMonth == 0) {
                        date[1] = 11; // 0 based index of previous month
                        date[2] = mYear-1;
                    } else {
                        date[1] = mMonth - 1; // 0 based index of previous month
                        date[2] = mYear;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (pos <= mDaysShown - mDaysNextMonth) {
                // Example: with day 2, pos 9 gives 9 - 8 = 1, the first of the month, and pos 38
                // gives 30.
                date[0] = pos - (mDaysLastMonth + 6);
                date[1] = mMonth; // 0 based index of current month
                date[2] = mYear;
            } else {
                try {
                    if (pos < mItems.size()) {
                        date[0] = Integer.parseInt(mItems.get(pos)); // 1-based
                    }
                    // December's trailing padding belongs to January of the next year.
                    if (mMonth == 11) {
                        date[1] = 0; // 0 based index of next month
                        date[2] = mYear + 1;
                    } else {
                        date[1] = mMonth + 1; // 0 based index of next month
                        date[2] = mYear;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return date;
    }


    /**
     * Draws the page in three layers: background, header texts, then the cell grid. All positions
     * and sizes in the template are percentages of the enclosing area. noOfDays sets the column
     * count only for 2x2 types.
     */
    public Bitmap getCalendarBitmap(String calendarType, float noOfDays) {
        Log.d(TAG, "getCalendarBitmap  calendarType = " + calendarType
                + "    noOfDays " + noOfDays);
        int noOfColumns = 7;
        float ht = 7;
        float wd = 7;
        // Two-row mode uses 2 rows and noOfDays columns; otherwise the grid is 7 by 7, with the
        // weekday titles in the first row.
        if (calendarType.contains("2x2")) {
            populateTwoCrossSevenMonth();
            ht = 2;
            wd = noOfDays;
            noOfColumns = (int) noOfDays;
        }
        Bitmap myBitmap = null;
        Canvas myCanvas = null;

        try {

            myBitmap = Bitmap.createBitmap((int) width, (int) height,
                    Bitmap.Config.ARGB_8888);
            myBitmap.eraseColor(Color.TRANSPARENT);
            myCanvas = new Canvas(myBitmap);

            // The alpha string is read as a fraction and scaled to 0..255, so "0.5" becomes 127;
            // the colour code is stored without its leading "#".
            float alpha = Float.parseFloat(calendarPojo.getBackGroundPojo()
                    .get(0).getAlpha());
            String color = calendarPojo.getBackGroundPojo().get(0)
                    .getColorCode();
            View l1 = new View(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) width,
                    (int) height);
            l1.setLayoutParams(new ViewGroup.LayoutParams(params));
            l1.setBackgroundColor(Color.parseColor("#" + color));
            Paint p = new Paint();
            p.setAlpha((int) (alpha * 255));

            // utility.getText renders the view at the given height and width, and the result is
            // drawn at the origin with the background's alpha.
            myCanvas.drawBitmap(utility.getText(l1, Math.round(height),
                    Math.round(width), false, Color.BLACK), 0, 0, p);

        } catch (Exception ex) {
            ex.printStackTrace();
            Utility.logException(ex);
        }

        if (calendarPojo.getTextPojos() != null
                && calendarPojo.getTextPojos().size() > 0) {
            for (int i = 0; i < calendarPojo.getTextPojos().size(); i++) {
                LinearLayout layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                TextPojo pojo = (TextPojo) calendarPojo.getTextPojos().get(i);
                // Example: xpos "10" on an 800-pixel-wide page gives 80 pixels from the left edge.
                float xpos = (Float.parseFloat(pojo.getXpos()) / 100) * width;
                float ypos = (Float.parseFloat(pojo.getYpos()) / 100) * height;

                float w = (Float.parseFloat(pojo.getWidth()) / 100) * width;
                float h = (Float.parseFloat(pojo.getHeight()) / 100) * height;

                TextView tv = new TextView(mContext);
                // Example: fontsize 12, tempW 1.5, fontSizeTemp 1.0 and density 2 give 9 dip.
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,

                        (float) (Integer.valueOf(pojo.getFontsize()) * this.tempW * this.fontSizeTemp)
                                / this.density);
                Typeface tf = null;
                try {
                    // The family name picks a .ttf file under the assets' fonts folder; if loading
                    // fails the exception is swallowed and tf stays null.
                    tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/"
                            + pojo.getFontfamilly() + ".ttf");
                } catch (Exception ex) {

                }
                tv.setTypeface(tf);
                tv.setTextColor(Color
                        .parseColor("#" + pojo.getFontcolor()));
                layout.setLayoutParams(new ViewGroup.LayoutParams((int) Math.ceil(w),
                        (int) Math.ceil(h)));
                tv.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // A left-aligned text other than the first takes the second language's month name,
                // which exists only in two-language mode; otherwise it takes the first language's.
                if (pojo.getAlign() != null
                        && pojo.getAlign().equalsIgnoreCase("left")) {
                    // calendarPojo.getMonth() indexes the month-name arrays directly, so it must
                    // be a 0-based month within their length.
                    if (i == 0 || mMonthName2 == null) {
                        tv.setText(mMonthName[calendarPojo.getMonth()]);
                        pojo.setDefaultText(mMonthName[calendarPojo.getMonth()]);
                    } else {
                        tv.setText(mMonthName2[calendarPojo.getMonth()]);
                        pojo.setDefaultText(mMonthName2[calendarPojo.getMonth()]);
                    }
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                } else if (pojo.getAlign() != null
                        && pojo.getAlign().equalsIgnoreCase("right")) {
                    // A right-aligned header always shows the template's year, and the text is
                    // also written back into the pojo.
                    tv.setText("" + calendarPojo.getYear());
                    pojo.setDefaultText("" + calendarPojo.getYear());
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    // Header texts aligned any other way get no text set here and render empty.
                    tv.setGravity(Gravity.CENTER);
                }
                tv.setBackgroundColor(Color.TRANSPARENT);
                layout.addView(tv);

                // Each header is rendered at its own percent size and drawn at its percent offset.
                myCanvas.drawBitmap(utility.getText(layout, Math.round(h), Math
                        .round(w), false, Color.BLACK), xpos, ypos,
                        new Paint());
            }
        }
        Grid gridPojo = calendarPojo.getGrid();
        // The grid offset is taken from the full page size before width and height are overwritten
        // below.
        float Grid_x = (Float.parseFloat(gridPojo.getXpos()) / 100) * width;
        float Grid_y = (Float.parseFloat(gridPojo.getYpos()) / 100) * height;

        // From here width and height hold the grid size, and they stay that way after this method
        // returns, so a later call starts from the grid size, not the full page.
        width = (Float.parseFloat(gridPojo.getWidth()) / 100) * width;
        height = (Float.parseFloat(gridPojo.getHeight()) / 100) * height;

        int j = 0;
        int k = 0;
        // Rows are drawn until every cell is used; a failing cell is skipped.
        a:
        while (j < calendarPojo.getCellPojos().size()) {
            // Cells are placed row by row: column l and row k. When the last row holds fewer cells
            // than columns, pojos stays null, the loop over it throws, and the catch below skips
            // that column.
            for (int l = 0; l < noOfColumns; l++) {

                try {
                    List<TextPojo> pojos = null;
                    if (j < calendarPojo.getCellPojos().size()) {
                        pojos = calendarPojo.getCellPojos().get(j)
                                .getTextPojos();
                    }

                    RelativeLayout layout = new RelativeLayout(mContext);
                    // Example: a 700 by 560 grid in month mode gives cells of 100 by 80, so column
                    // 3 of row 2 sits at 300, 160 inside the grid.
                    float width1 = width / wd;
                    float ht1 = height / ht;
                    float x = (width1 * l);
                    float y = (ht1 * k);

                    layout.setLayoutParams(new ViewGroup.LayoutParams(Math
                            .round(width1), Math.round(ht1)));
                    text:
                    for (int i = 0; i < pojos.size(); i++) {
                        LinearLayout layout1 = new LinearLayout(mContext);
                        TextView _OverlayTextView = new TextView(mContext);

                        _OverlayTextView.setIncludeFontPadding(false);

                        if (pojos == null || pojos.size() <= 0) {
                            _OverlayTextView.setText("");
                            layout1.addView(_OverlayTextView);
                            layout1.setGravity(Gravity.CENTER);
                            layout.setGravity(Gravity.CENTER);
                            layout.addView(layout1);
                            continue text;
                        }
                        TextPojo pojo = pojos.get(i);
                        // Each text's offset and size are percentages of its cell, not of the
                        // page.
                        float xpos = (Float.parseFloat(pojo.getXpos()) / 100)
                                * width1;
                        float ypos = (Float.parseFloat(pojo.getYpos()) / 100)
                                * ht1;

                        float w = (Float.parseFloat(pojo.getWidth()) / 100)
                                * width1;
                        float h = (Float.parseFloat(pojo.getHeight()) / 100)
                                * ht1;

                        layout1.setOrientation(LinearLayout.HORIZONTAL);
                        layout1.setLayoutParams(new ViewGroup.LayoutParams(Math
                                .round(w), Math.round(h)));
                        _OverlayTextView
                                .setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                        _OverlayTextView.setGravity(Gravity.CENTER
                                | Gravity.CENTER);
                        _OverlayTextView.setBackgroundColor(Color.TRANSPARENT);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                Math.round(w), Math.round(h));
                        // The RelativeLayout margins place each text block at its offset inside
                        // the cell.
                        params.leftMargin = Math.round(xpos);
                        params.topMargin = Math.round(ypos);
                        layout1.setLayoutParams(params);
                        layout1.setGravity(Gravity.CENTER);
                        float s1 = (float) (Integer
                                .valueOf(pojo.getFontsize())
                                * this.tempW * this.fontSizeTemp)
                                / this.density;
                        _OverlayTextView.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP, s1);
                        Typeface tf = null;
                        try {
                            tf = Typeface
                                    .createFromAsset(mContext.getAssets(),
                                            "fonts/" + pojo.getFontfamilly()
                                                    + ".ttf");
                        } catch (Exception ex) {

                        }
                        _OverlayTextView.setTypeface(tf);
                        _OverlayTextView.setGravity(Gravity.CENTER
                                | Gravity.CENTER);
                        _OverlayTextView.setTextColor(Color.parseColor("#"
                                + pojo.getFontcolor()));
                        // A text whose default text is a key of the day-wise map also shows the
                        // title of the first entry for that key on a second line; if that lookup
                        // fails, only the default text is shown.
                        if (this.calendarPojo.getDayWiseSet() != null
                                && this.calendarPojo.getDayWiseSet()
                                .containsKey(pojo.getDefaultText())) {
                            try {
                                Log.d("getCalendarBitmap",
                                        " line number 500   "
                                                + this.calendarPojo
                                                .getDayWiseSet()
                                                .get(pojo.getDefaultText())
                                                .get(0).getTitle());
                                _OverlayTextView.setText(pojo.getDefaultText()
                                        + "\n"
                                        + this.calendarPojo.getDayWiseSet()
                                        .get(pojo.getDefaultText()).get(0)
                                        .getTitle());

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                _OverlayTextView.setText(pojo.getDefaultText());
                            }
                        } else {
                            Log.d("jordan",
                                    "   textPojo.getDefaultText() "
                                            + pojo.getDefaultText());
                            _OverlayTextView.setText(pojo.getDefaultText());

                        }

                        layout1.addView(_OverlayTextView);
                        layout1.setGravity(Gravity.CENTER);
                        layout.setGravity(Gravity.CENTER);
                        layout.addView(layout1);

                    }

                    // The cell is rendered at cell size and drawn shifted by the grid's offset.
                    myCanvas.drawBitmap(utility.getText(layout, Math
                                    .round(ht1), Math.round(width1), false,
                            Color.BLACK), x + Grid_x, y + Grid_y, new Paint());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // j advances here as well, so a failed cell still uses up its column and the
                    // next cell moves to the next position.
                    j++;
                    continue;
                }
                j++;
            }
            // A row ends after noOfColumns positions; the while test starts another row only while
            // unused cells remain.
            k++;
        }

        return myBitmap;
    }

    /**
     * Returns the template, which population has filled in place.
     */
    public CalendarPojo getCalendarPojo() {
        return calendarPojo;
    }

    /**
     * Replacing the template does not fill it; only a 2x2 call to getCalendarBitmap repopulates,
     * and a month-grid template keeps its current texts.
     */
    public void setCalendarPojo(CalendarPojo calendarPojo) {
        this.calendarPojo = calendarPojo;
    }

    /**
     * Find the number of days in a given month.
     */
    private int daysInMonth(int month) {
        // month is a 0-based Calendar month index.
        int daysInMonth = mDaysInMonth[month];

        // February in a leap year has 1 extra day
        if (month == Calendar.FEBRUARY) {
            // February gets 29 days when mCalendar's year is divisible by 4.
            boolean isLeapYear = ((mCalendar.get(Calendar.YEAR) % 4) == 0);

            if (isLeapYear) {
                ++daysInMonth;
            }
        }

        return daysInMonth;
    }

    /**
     * Indicates whether a given day is today.
     */
    private boolean isToday(int day, int month, int year) {
        // month is 0-based, as Calendar.MONTH returns.
        return (mCalendarToday.get(Calendar.MONTH) == month)
                && (mCalendarToday.get(Calendar.YEAR) == year)
                && (mCalendarToday.get(Calendar.DAY_OF_MONTH) == day);
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value to a Monday-based index (0..6).
     */
    private int getDay(int s) {
        int day = 0;
        // Example: Calendar.SUNDAY maps to 6 and Calendar.WEDNESDAY to 2; DAY_OF_WEEK always
        // returns one of these seven cases.
        switch (s) {
            case Calendar.SUNDAY:
                day = 6;
                break;
            case Calendar.MONDAY:
                day = 0;
                break;
            case Calendar.TUESDAY:
                day = 1;
                break;
            case Calendar.WEDNESDAY:
                day = 2;
                break;
            case Calendar.THURSDAY:
                day = 3;
                break;
            case Calendar.FRIDAY:
                day = 4;
                break;
            case Calendar.SATURDAY:
                day = 5;
                break;
        }
        return day;
    }

}
