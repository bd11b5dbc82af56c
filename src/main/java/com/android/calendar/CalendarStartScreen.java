/*
 * Screen where the user picks a calendar's start month, end month, holiday country and language
 * before going on to photo selection. onCreate loads month names and languages from the database
 * and starts a background load of the bundled holidays. initView then sets the defaults: the start
 * is the current month and the end is minPage-1 months later. A date wheel fragment, and country
 * and language wheel fragments that share one container, report picks through the three
 * onItemSelected callbacks. These update the labels and the shared values in Constant and
 * GlobalState: dates, photo limits, page count, years and language code. The start button stores
 * the country, requests holidays when online and opens PhotoSelectionActivity.
 */
package com.android.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.PostalShippingPojo;
import com.android.beans.calendardetails.GridLanguage;
import com.zenbetec.eu.AbstractActivity;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.HelpScreen_Activity;
import com.zenbetec.eu.PhotoSelectionActivity;
import com.zenbetec.eu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * This class is use to select the date of calendar
 */
public class CalendarStartScreen extends AbstractActivity implements
        View.OnClickListener, INetworkListener, WheelDateViewFragment.iUpdateMonthYearListener, WheelCountryViewFragment.iUpdateCountryListener, WheelLanguageViewFragment.iUpdateLanguageListener {
    private Locale mLocale;
    private Calendar mCalendar, mStartCalendar, mEndCalendar;
    private Button mButtton_start_cal;

    private TextView mTextView_cal_startdate;
    private TextView mTextView_cal_enddate;
    private DatePicker mCal_datepicker;
    private TextView mDatepic_cal_startdate, mDatepic_cal_enddate,
            mText_cal_selected_country;
    private TextView mText_cal_done_date;
    private TextView mTextView_cal_country;
    private ImageView mback_bt;
    private TextView header_titel;
    private RelativeLayout mRelLytDatePicker;
    private String[] mMonthName;
    private Context mContext;
    private NetworkRequest networkRequestProduct;
    private Constant constant;
    /**
     * Month index (0-11) of the current month, captured in initView. It is passed to the date
     * wheel as its "from" value whenever the start-date label is tapped. It is static, so it is
     * shared by every instance of this screen.
     */
    private static int startWheelMonth;
    /**
     * Minimum and maximum number of months (pages) the product allows, parsed from the product
     * bean in initView. They bound the start/end span and size the wheel lists.
     */
    private int maxPage, minPage;
    FrameLayout container_frameLayout, country_frameLayout;
    private ImageView dodoImage,
            ivCalendar_Startdate, ivCalendar_Enddate, inCalendar_Country, ivCalendar_Language;
    private Calendar calendar;
    /**
     * Distance in pixels that the slide-down animations move a picker container.
     * onConfigurationChangedOnScreen sets it to the screen height in portrait and the screen width
     * in landscape.
     */
    private int heightofwheel;
    private GlobalState globalState;
    private Utility utility;
    private PreferencesUtil pref;
    /**
     * from_start and from_end are the position codes onItemSelected switches on. Positions 0-11
     * come from the start wheel, and 13 from the end wheel.
     */
    private final static int from_start = 0;
    private final static int from_end = 13;
    private TextView text_cal_selected_language;
    private WheelLanguageViewFragment wheelLanguageViewFragment;
    private TextView textView_cal_language;

    /**
     * True while the shared country/language container is hidden, so the next tap on either label
     * opens it.
     */
    private boolean isClickedCountry = true;
    WheelDateViewFragment wheelDateViewFragment;
    /**
     * True while the date container is hidden. The start and end labels both read and flip this
     * one flag.
     */
    boolean isClickedDate = true;
    private List<PostalShippingPojo> listCountryName = null;
    private List<GridLanguage> listLangCode = null;
    private WheelCountryViewFragment wheelCountryViewFragment;
    private String selectedCountryCode = "";
    private String selectedlangCode = "EN";
    private String appLanguage = "EN";
    /**
     * Last month index picked on any date wheel, or -1 before any pick. It is handed to the
     * wheel's getYearList when the start label is tapped.
     */
    private int selectedMonthYear = -1;
    private DataBaseHandler dataBase;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because every findViewById there depends on
        // it.
        setContentView(R.layout.calendar_start_screen_new);
        mContext = this;
        utility = Utility.getInstance(this);
        globalState = GlobalState.getInstance();
        constant = new Constant();
        pref = new PreferencesUtil(CalendarStartScreen.this);
        appLanguage = pref.getCheckedRadioButtonName(CalendarStartScreen.this);

        // The application context is passed so the database handler does not hold on to this
        // activity.
        dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
        DatabaseManager.initializeInstance(dataBase);
        // The month-name array is indexed directly by Calendar.MONTH (0-11) throughout the screen,
        // so it must hold twelve entries.
        mMonthName = dataBase.getMonthTitleCalendar(appLanguage);
        listLangCode = dataBase.getLanguageTitleCalendar(appLanguage);
        // The first language row becomes the default, which assumes the query returned at least
        // one row.
        selectedlangCode = listLangCode.get(0).getCode();

        // A code containing "_" marks a multi-language calendar. In that case the code used for
        // the calendar is replaced with "ZH-TW", and the multi flag is recorded in GlobalState.
        if (selectedlangCode.contains("_")) {
            globalState.setCalendarMulti(true);
            selectedlangCode = "ZH-TW";
        } else {
            globalState.setCalendarMulti(false);
        }
        globalState.setCalendarLangCode(selectedlangCode);

        // Load the bundled holidays in the background
        new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					utility.saveCalendarHolidays(utility.readcalendarholidaysFromAssets());
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				} catch (Error e) {
					e.printStackTrace();
					Utility.logException(e);
				}
			}
		}).start();
        // onConfigurationChangedOnScreen must run after initView, because it reads the image and
        // text views that initView looks up.
        initView();
        onConfigurationChangedOnScreen();
    }


    /* init views */
    @SuppressLint("NewApi")
    private void initView() {
        // The locale comes from the app language preference. All three calendars and the date
        // formats use it.
        mLocale = utility.getLocale(pref.getCheckedRadioButtonName(CalendarStartScreen.this));
        mCalendar = Calendar.getInstance(mLocale);
        mStartCalendar = Calendar.getInstance(mLocale);
        mEndCalendar = Calendar.getInstance(mLocale);

        mback_bt = (ImageView) findViewById(R.id.back_bt);
        header_titel = (TextView) findViewById(R.id.header_titel);
        mDatepic_cal_startdate = (TextView) findViewById(R.id.datepic_cal_startdate);
        mDatepic_cal_enddate = (TextView) findViewById(R.id.datepic_cal_enddate);
        mRelLytDatePicker = (RelativeLayout) findViewById(R.id.rellyt_datepicker);
        mTextView_cal_startdate = (TextView) findViewById(R.id.textView_cal_startdate);
        text_cal_selected_language = (TextView) findViewById(R.id.text_cal_selected_language);
        textView_cal_language = (TextView) findViewById(R.id.textView_cal_language);
        text_cal_selected_language.setText(listLangCode.get(0).getDisplayText());
        mTextView_cal_enddate = (TextView) findViewById(R.id.textView_cal_enddate);
        mText_cal_selected_country = (TextView) findViewById(R.id.text_cal_selected_country);
        mTextView_cal_country = (TextView) findViewById(R.id.textView_cal_country);
        mText_cal_done_date = (TextView) findViewById(R.id.text_cal_done_date);
        mCal_datepicker = (DatePicker) findViewById(R.id.cal_datepicker);
        mButtton_start_cal = (Button) findViewById(R.id.buttton_start_cal);
        dodoImage = (ImageView) findViewById(R.id.dodoImage);
        ivCalendar_Startdate = (ImageView) findViewById(R.id.imageView_calendar_startdate);
        ivCalendar_Enddate = (ImageView) findViewById(R.id.imageView_calendar_enddate);
        inCalendar_Country = (ImageView) findViewById(R.id.imageView_calendar_country);
        ivCalendar_Language = (ImageView) findViewById(R.id.imageView_calendar_language);

        dodoImage.setOnClickListener(this);
        mText_cal_done_date.setOnClickListener(this);
        mDatepic_cal_startdate.setOnClickListener(this);
        mDatepic_cal_enddate.setOnClickListener(this);
        mText_cal_selected_country.setOnClickListener(this);
        mButtton_start_cal.setOnClickListener(this);
        mback_bt.setOnClickListener(this);
        text_cal_selected_language.setOnClickListener(this);

        // Every label is filled from the app's string table keyed by the chosen app language, not
        // from Android resources.
        mText_cal_selected_country.setText(utility.getString(Constant.cal_selection_country_name,pref.getCheckedRadioButtonName(CalendarStartScreen.this)));
        calendar = Calendar.getInstance(mLocale);
        mTextView_cal_startdate.setText(utility.getString(Constant.cal_select_start_date,pref.getCheckedRadioButtonName(CalendarStartScreen.this)));
        mTextView_cal_enddate.setText(utility.getString(Constant.cal_select_end_date,pref.getCheckedRadioButtonName(CalendarStartScreen.this)));
        mTextView_cal_country.setText(utility.getString(Constant.cal_select_country,pref.getCheckedRadioButtonName(CalendarStartScreen.this)));
        textView_cal_language.setText(utility.getString(Constant.cal_select_language, pref.getCheckedRadioButtonName(CalendarStartScreen.this)));
        header_titel.setText(utility.getString(Constant.cal_select_start_project_title, pref.getCheckedRadioButtonName(CalendarStartScreen.this)));
        mButtton_start_cal.setText(utility.getString(Constant.cal_start_project_done_button_key, pref.getCheckedRadioButtonName(CalendarStartScreen.this)));
        // Integer.parseInt throws if the product bean's page values are not plain integers.
        // Nothing here catches that, so onCreate would fail.
        maxPage = Integer.parseInt(globalState.getProductListDetailBean()
                .getMaxPage());
        minPage = Integer.parseInt(globalState.getProductListDetailBean()
                .getMinPage());

        mStartCalendar.set(Calendar.MONTH, mStartCalendar.get(Calendar.MONTH));
        // startWheelMonth is read after the start calendar is created, so it holds the current
        // month index.
        startWheelMonth = mStartCalendar.get(Calendar.MONTH);

        // The pattern "MMMM,yyyy" gives the full month name in mLocale, a comma and the four-digit
        // year. Constant.CalendarStartDate and CalendarEndDate are stored in this format.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM,yyyy", mLocale);

        mDatepic_cal_startdate.setText(mMonthName[mStartCalendar.get(Calendar.MONTH)] + "  " + mStartCalendar.get(Calendar.YEAR));
        Constant.CalendarStartDate = sdf.format(mStartCalendar.getTime());
        // The end starts as a copy of the start, moved minPage-1 months ahead, so the default span
        // covers exactly minPage months. For example, with minPage 12 and a start in March, the
        // end is February of the following year.
        mEndCalendar.setTimeInMillis(mStartCalendar.getTimeInMillis());
        mEndCalendar.add(Calendar.MONTH, minPage - 1);
        mDatepic_cal_enddate.setText(mMonthName[mEndCalendar.get(Calendar.MONTH)] + "  " + mEndCalendar.get(Calendar.YEAR));
        Constant.CalendarEndDate = sdf.format(mEndCalendar.getTime());
        // The photo limit is the per-month count times the number of months, minus one, truncated
        // to int. For example, a count of "2.5" over 12 months gives 30, then 29. minPhoto is the
        // month difference (11 here), and the page count is that difference plus one.
        Constant.maxPhoto = (int) (Float.parseFloat(globalState.getProductListDetailBean().getMaxPhotoCount())
                * (monthsBetween(mStartCalendar, mEndCalendar) + 1));
        Constant.maxPhoto = Constant.maxPhoto - 1;
        Constant.minPhoto = monthsBetween(mStartCalendar, mEndCalendar);
        GlobalState.getInstance().setPageCount(monthsBetween(mStartCalendar, mEndCalendar) + 1);
        try {
            // Countries are limited to the codes present in the calendar table and named in the
            // app language. Any exception leaves the list null, and the null check below replaces
            // it with an empty list so the country wheel always gets a list.
            listCountryName = new ArrayList<PostalShippingPojo>(dataBase.getListOfContryNameFromPostalShipping
                    (pref.getCheckedRadioButtonName(mContext),dataBase.getListOfCountryCodeFromCalTable()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listCountryName == null) {
            listCountryName = new ArrayList<PostalShippingPojo>();
        }
        globalState.setCalendarStartYear(mStartCalendar.get(Calendar.YEAR));
        globalState.setCalendatEndyear(mEndCalendar.get(Calendar.YEAR));

        container_frameLayout = (FrameLayout) findViewById(R.id.date_container);
        country_frameLayout = (FrameLayout) findViewById(R.id.country_container);

        // The date wheel is built with the month names and the last picked month, then given the
        // page bounds. The number of months it offers starts at minPage*2-4, for example 20 when
        // minPage is 12.
        wheelDateViewFragment = new WheelDateViewFragment(
                CalendarStartScreen.this, mMonthName, selectedMonthYear);
        wheelDateViewFragment.setMinPage(minPage);
        wheelDateViewFragment.setMaxPage(maxPage);
        wheelDateViewFragment.setNoOfMonthsToChoose(minPage * 2 - 4);
        wheelDateViewFragment.setStartDateSelected(mStartCalendar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.date_container, wheelDateViewFragment);
        // commit() only schedules the transaction, so the fragments' views exist after it runs.
        // onClick calls getView() on them when the labels are tapped.
        fragmentTransaction.commit();

        wheelCountryViewFragment = new WheelCountryViewFragment(
                CalendarStartScreen.this, listCountryName);

        wheelLanguageViewFragment = new WheelLanguageViewFragment(
                CalendarStartScreen.this, listLangCode);

        FragmentManager fragmentManagerCountry = getSupportFragmentManager();
        FragmentTransaction fragmentTransactionCountry = fragmentManagerCountry
                .beginTransaction();
        // The country and language wheels are added to the same container. onClick shows one and
        // sets the other GONE before sliding the container in.
        fragmentTransactionCountry.add(R.id.country_container,
                wheelCountryViewFragment);
        fragmentTransactionCountry.add(R.id.country_container,
                wheelLanguageViewFragment);
        fragmentTransactionCountry.commit();

        // The first country in the list is the default selection, so its code is what the start
        // button sends if the user never opens the country wheel.
        if (listCountryName != null && listCountryName.size() > 0) {
            selectedCountryCode = listCountryName.get(0).getCountryCode();
            mText_cal_selected_country.setText(listCountryName.get(0).getCountryName());
            Bitmap bitmap;
            Drawable flagImage;

            // If decoding the flag bitmap runs out of memory, the bundled flag_at drawable is
            // shown in its place.
            try {
                bitmap = utility.getFlagImage(mContext,
                        selectedCountryCode.toUpperCase(Locale.ENGLISH));
                flagImage = new BitmapDrawable(getResources(), bitmap);
            }catch (OutOfMemoryError e) {
                Utility.logException(e);
                flagImage = getResources().getDrawable(R.drawable.flag_at);
            }

            mText_cal_selected_country.setCompoundDrawablesWithIntrinsicBounds(flagImage, null, null, null);
        }
        pref.getCheckedRadioButtonName(CalendarStartScreen.this);
        try {
            // The help mascot image is set up for the "calendar_setting" screen. A failure here is
            // only printed, so the rest of the screen still works.
            utility.readHelpScreenData("calendar_setting", dodoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Help-screen flags are kept in a separate "help" preference file. The general toggle
        // comes from pref, and the per-screen shown status comes from prefUtil.
        PreferencesUtil prefUtil = new PreferencesUtil(CalendarStartScreen.this, "help");
        if (pref.getHelpToggleStatus()
                && prefUtil.getDefaultHelpScrenShwonStatus("calendar_setting")) {


            // The status is saved as false before the help screen opens, so it opens automatically
            // only once while the help toggle stays on.
            prefUtil.saveDefaultHelpScrenShwonStatus("calendar_setting", false);
            utility.openHelpScreen("calendar_setting", mContext, Constant.PORTRAIT_ORIENTATIONS);


        }
        super.onResume();
    }

    /**
     * Always ends by starting PhotoSelectionActivity, unless an exception is thrown first. When
     * online, holidays for the given country are requested and the next screen opens at once
     * without waiting. The response is saved later in onSucess.
     */
    private void callHolidaysApi(String selectedCountryCode) {
        try {
            if (utility.isOnline(CalendarStartScreen.this)) {
                String url = utility.CALENDAR_GET_HOLIDAYS;

                String countryCode = selectedCountryCode;
                String OEM = Constant.OEM;
                // The request always asks for English with an updatedDate of "0", whatever
                // language was picked on this screen.
                String langCode = "EN";
                String updatedDate = "0";

                // The body has the shape {"application": ..., "data": {countryCode, OEM, langCode,
                // updatedDate}}, sent as a JSON string.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("application", "IPHONE_APP");
                JSONObject jsonObjectData = new JSONObject();
                jsonObjectData.put("countryCode", countryCode);
                jsonObjectData.put("OEM", OEM);
                jsonObjectData.put("langCode", langCode);
                jsonObjectData.put("updatedDate", updatedDate);
                jsonObject.put("data", jsonObjectData);
                String nameValuePairs = jsonObject.toString();

                networkRequestProduct = new NetworkRequest(url, nameValuePairs, this,
                        Constant.API_KEY_CAL_HOLIDAYS);
                // From API 11, AsyncTask.execute runs tasks one after another on a single
                // background thread. executeOnExecutor with THREAD_POOL_EXECUTOR lets this request
                // run alongside other tasks.
                if (Build.VERSION.SDK_INT >= 11) {
                    networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else
                    networkRequestProduct.execute();
                startActivity(new Intent(CalendarStartScreen.this, PhotoSelectionActivity.class));
            } else {
                // When offline, holidays stored earlier in preferences are saved again. If there
                // are none, a "no internet" toast is shown, and the next screen still opens.
                if(pref.getCalendarHolidays()!=null){
                    utility.saveCalendarHolidays(pref.getCalendarHolidays());
                    startActivity(new Intent(CalendarStartScreen.this, PhotoSelectionActivity.class));

                }else {
                    Toast toast = Toast.makeText(CalendarStartScreen.this, utility.getString(Constant.Misc_nointernet_title, pref
                            .getCheckedRadioButtonName(CalendarStartScreen.this)),
                            Toast.LENGTH_SHORT);

                    toast.show();

                    startActivity(new Intent(CalendarStartScreen.this, PhotoSelectionActivity.class));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * This method is use to calculate the months between two selected dates
     *
     * @param d1 start date
     * @param d2 end date
     * @return the number of months from d1 to d2, or 0 if d1 is not before d2
     */
    public int monthsBetween(Calendar d1, Calendar d2) {
        int m = 0;
        Calendar copyCalendar = Calendar.getInstance(mLocale);
        copyCalendar.setTimeInMillis(d1.getTimeInMillis());
        if (copyCalendar.before(d2)) {
            while (copyCalendar.get(Calendar.YEAR) != d2.get(Calendar.YEAR)
                    || copyCalendar.get(Calendar.MONTH) != d2
                    .get(Calendar.MONTH)) {
                copyCalendar.add(Calendar.MONTH, 1);
                m++;
            }
            return m;
        } else {
            return 0;
        }
    }

    /**
     * Animates the view down by heightofwheel over 500 ms. fillAfter keeps it at the end position.
     * The view is set GONE at once, and the start button is raised above its siblings so it can be
     * seen and tapped again.
     */
    public void slideToBottom(View view) {
        TranslateAnimation animate = new TranslateAnimation(0,
                0, 0, heightofwheel);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
        mButtton_start_cal.bringToFront();
    }

    /**
     * Makes the view VISIBLE with a zero-distance translate animation. The start button is moved
     * to the bottom of its parent's drawing order so the opened picker draws over it.
     */
    public void slideToTop(View view) {
        TranslateAnimation animate = new TranslateAnimation(0,
                0,0,0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
        sendViewToBack(mButtton_start_cal);
    }

    /**
     * Closes the date picker and resets isClickedDate, so the next tap on a date label opens it
     * again.
     */
    public void hidePicker() {
        isClickedDate = true;
        slideToBottom(container_frameLayout);
    }


    /**
     * This is an onClick callback method
     */
    @Override
    public void onClick(View v) {
        // Tapping a date label closes the date container if it is open. If it is closed, the label
        // reconfigures the date wheel, hides the country and language wheels, shows the date wheel
        // and opens the container.
        switch (v.getId()) {

            case R.id.text_cal_done_date:
                mRelLytDatePicker.setVisibility(View.GONE);
                break;
            case R.id.datepic_cal_startdate:
                // The start wheel is anchored at the current month and offers minPage*2-4 months.
                // The year list is rebuilt from the last picked month.
                wheelDateViewFragment.setFrom(startWheelMonth);
                wheelDateViewFragment.setNoOfMonthsToChoose(minPage * 2 - 4);
                wheelDateViewFragment.getYearList(selectedMonthYear);
                wheelDateViewFragment.updateAdapter();
                if (isClickedDate) {
                    wheelCountryViewFragment.getView().setVisibility(View.GONE);
                    wheelLanguageViewFragment.getView().setVisibility(View.GONE);
                    wheelDateViewFragment.getView().setVisibility(View.VISIBLE);
                    slideToTop(container_frameLayout);
                    isClickedDate = false;
                } else {
                    slideToBottom(container_frameLayout);
                    isClickedDate = true;
                }
                break;
            case R.id.datepic_cal_enddate:
                wheelDateViewFragment.setFrom(from_end);
                // The end wheel offers maxPage-minPage months, with a floor of 1. For example, 24
                // and 12 give 12, while equal bounds give 1.
                wheelDateViewFragment.setNoOfMonthsToChoose(maxPage - minPage > 0 ? maxPage - minPage : 1);
                wheelDateViewFragment.getYearList(0);
                wheelDateViewFragment.updateAdapter();
                if (isClickedDate) {
                    wheelCountryViewFragment.getView().setVisibility(View.GONE);
                    wheelLanguageViewFragment.getView().setVisibility(View.GONE);
                    wheelDateViewFragment.getView().setVisibility(View.VISIBLE);
                    slideToTop(container_frameLayout);
                    isClickedDate = false;
                } else {
                    slideToBottom(container_frameLayout);
                    isClickedDate = true;
                }
                break;
            case R.id.back_bt:
                finish();
                break;
            case R.id.buttton_start_cal:
                // The selected country code is saved before the request, so later screens can read
                // which country's holidays were used.
                pref.setCalendarHolidayLanguage(selectedCountryCode);
                callHolidaysApi(selectedCountryCode);
                break;
            case R.id.dodoImage:
                // The mascot plays its click animation and opens the help screen for this page,
                // marked as opened from the mascot.
                Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click);
                v.startAnimation(animation);

                Intent cal_intent = new Intent(mContext,
                        HelpScreen_Activity.class);
                cal_intent.putExtra("screen", "calendar_setting");
                cal_intent.putExtra("from", "dodo");
                mContext.startActivity(cal_intent);
                break;

            // The country and language labels share isClickedCountry and country_frameLayout.
            // While the container is open, a tap on either label closes it instead of switching
            // wheels.
            case R.id.text_cal_selected_country:
                if (isClickedCountry) {
                    wheelDateViewFragment.getView().setVisibility(View.GONE);
                    wheelLanguageViewFragment.getView().setVisibility(View.GONE);
                    wheelCountryViewFragment.getView().setVisibility(
                            View.VISIBLE);
                    slideToTopCountry(country_frameLayout);
                    isClickedCountry = false;
                } else {
                    if (!isClickedCountry) {
                        slideToBottomCountry(country_frameLayout);
                        isClickedCountry = true;
                    }
                }
                break;
            case R.id.text_cal_selected_language:
                if (isClickedCountry) {
                    wheelDateViewFragment.getView().setVisibility(View.GONE);
                    wheelCountryViewFragment.getView().setVisibility(View.GONE);
                    wheelLanguageViewFragment.getView().setVisibility(
                            View.VISIBLE);
                    slideToTopCountry(country_frameLayout);
                    isClickedCountry = false;
                } else {

                    slideToBottomCountry(country_frameLayout);
                    isClickedCountry = true;
                }
                break;
        }
    }

    /**
     * Every failure callback and the start callback do nothing. callHolidaysApi has already opened
     * the next screen by the time these could arrive.
     */
    @Override
    public void onFailure(String calendarStartDate) {

    }

    @Override
    public void onFailure(String calendarStartDate, int code) {

    }

    @Override
    public void onFailure(String calendarStartDate, String message) {

    }

    @Override
    public void onFailure(String calendarStartDate, String message, int code) {

    }

    @Override
    public void onProcessStart() {

    }

    /**
     * Any successful response is saved as holiday data without checking requestKey. Holidays are
     * the only request this screen sends.
     */
    @Override
    public void onSucess(String requestKey, String calendarHolidaysAPIResponse) {
        utility.saveCalendarHolidays(calendarHolidaysAPIResponse);
    }

    @Override
    public void onSucess(String requestKey, String calendarHolidaysAPIResponse, int requestType) {
    }

    @Override
    public void onItemSelected(String itemName, int position, int month, int year) {
        this.selectedMonthYear = month;
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM,yyyy", mLocale);
        // positions 0-11 come from the start-date wheel, from_end from the end-date wheel
        switch (position) {
            case from_start:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // The day is set to 1 before the month. Otherwise a day such as the 31st, combined
                // with a shorter month, would roll the lenient Calendar into the following month.
                mStartCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mStartCalendar.set(Calendar.MONTH, month);
                mStartCalendar.set(Calendar.YEAR, year);
                mDatepic_cal_startdate.setText(mMonthName[mStartCalendar.get(Calendar.MONTH)] + "  " + mStartCalendar.get(Calendar.YEAR));
                Constant.CalendarStartDate = sdf.format(mStartCalendar.getTime());

                // If the new start leaves the span outside minPage-1 to maxPage-1 months, the end
                // is reset to start plus minPage-1. For example, with bounds 12 and 24 and the end
                // in December, picking a start in the following March gives a difference of 0, so
                // the end moves to February a year after that start.
                if (monthsBetween(mStartCalendar, mEndCalendar) < (minPage - 1)
                        || monthsBetween(mStartCalendar, mEndCalendar) > (maxPage - 1)) {
                    mEndCalendar.setTimeInMillis(mStartCalendar.getTimeInMillis());
                    mEndCalendar.add(Calendar.MONTH, minPage - 1);
                    mDatepic_cal_enddate.setText(mMonthName[mEndCalendar.get(Calendar.MONTH)] + "  " + mEndCalendar.get(Calendar.YEAR));
                    Constant.CalendarEndDate = sdf.format(mEndCalendar.getTime());
                }
                break;
            // An end pick is stored as given, with no check against the start or the page bounds
            // here. The wheel's own ranges are what limit it.
            case from_end:
                mEndCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mEndCalendar.set(Calendar.MONTH, month);
                mEndCalendar.set(Calendar.YEAR, year);
                mDatepic_cal_enddate.setText(mMonthName[mEndCalendar.get(Calendar.MONTH)] + "  " + mEndCalendar.get(Calendar.YEAR));
                Constant.CalendarEndDate = sdf.format(mEndCalendar.getTime());
                break;
        }
        // The start button gets its active background after the first date pick.
        mButtton_start_cal.setBackgroundResource(R.drawable.round_button_bg);
        // Photo limits, page count and the start and end years are recomputed from the current
        // range, using the same formulas as initView.
        Constant.maxPhoto = (int) (Float.parseFloat(globalState.getProductListDetailBean().getMaxPhotoCount()) * (monthsBetween(mStartCalendar, mEndCalendar) + 1));
        Constant.maxPhoto = Constant.maxPhoto - 1;
        Constant.minPhoto = monthsBetween(mStartCalendar, mEndCalendar);
        GlobalState.getInstance().setPageCount(monthsBetween(mStartCalendar, mEndCalendar) + 1);
        globalState.setCalendarStartYear(mStartCalendar.get(Calendar.YEAR));
        globalState.setCalendatEndyear(mEndCalendar.get(Calendar.YEAR));
        // The date wheel gets the updated start so the end wheel's range can follow it.
        wheelDateViewFragment.setStartDateSelected(mStartCalendar);
    }

    /**
     * The same open behaviour as slideToTop, used for the shared country/language container.
     */
    public void slideToTopCountry(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
        sendViewToBack(mButtton_start_cal);
    }

    /**
     * Closes the country/language container and resets isClickedCountry, so the next tap on either
     * label opens it.
     */
    public void hidePickerCountry() {
        isClickedCountry = true;
        slideToBottomCountry(country_frameLayout);
    }

    public void slideToBottomCountry(View view) {
        TranslateAnimation animate = new TranslateAnimation(0,
                0, 0, heightofwheel);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
        mButtton_start_cal.bringToFront();
    }

    @Override
    public void onItemSelected(String countryNameString, String countryCodeString) {
        try {
            selectedCountryCode = countryCodeString;
            mText_cal_selected_country.setText(countryNameString);
            Bitmap bitmap;
            Drawable flagImage;
            try {
                bitmap = utility.getFlagImage(mContext, countryCodeString.toUpperCase(Locale.ENGLISH));
                flagImage = new BitmapDrawable(getResources(), bitmap);
            } catch (OutOfMemoryError e) {
                flagImage = getResources().getDrawable(R.drawable.flag_at);
            }
            mText_cal_selected_country.setCompoundDrawablesWithIntrinsicBounds(flagImage, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        onConfigurationChangedOnScreen();
    }

    private void onConfigurationChangedOnScreen() {
        // Sets margins in raw pixels on the four icons and four captions: top 20 and left 10 in
        // portrait, top 10 and left 10 in landscape. The casts need parents whose layout params
        // extend MarginLayoutParams.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            heightofwheel = getDeviceHeight();
            MarginLayoutParams mlp = (MarginLayoutParams) ivCalendar_Startdate.getLayoutParams();
            mlp.topMargin = 20;
            mlp.leftMargin = 10;
            ivCalendar_Startdate.setLayoutParams(mlp);

            MarginLayoutParams mlp1 = (MarginLayoutParams) ivCalendar_Enddate.getLayoutParams();
            mlp1.topMargin = 20;
            mlp1.leftMargin = 10;
            ivCalendar_Enddate.setLayoutParams(mlp1);

            MarginLayoutParams mlp2 = (MarginLayoutParams) inCalendar_Country.getLayoutParams();
            mlp2.topMargin = 20;
            mlp2.leftMargin = 10;
            inCalendar_Country.setLayoutParams(mlp2);

            MarginLayoutParams mlp3 = (MarginLayoutParams) ivCalendar_Language.getLayoutParams();
            mlp3.topMargin = 20;
            mlp3.leftMargin = 10;
            ivCalendar_Language.setLayoutParams(mlp3);

            MarginLayoutParams mlp4 = (MarginLayoutParams) mTextView_cal_startdate.getLayoutParams();
            mlp4.topMargin = 20;
            mlp4.leftMargin = 10;
            mTextView_cal_startdate.setLayoutParams(mlp4);

            MarginLayoutParams mlp5 = (MarginLayoutParams) mTextView_cal_enddate.getLayoutParams();
            mlp5.topMargin = 20;
            mlp5.leftMargin = 10;
            mTextView_cal_enddate.setLayoutParams(mlp5);

            MarginLayoutParams mlp6 = (MarginLayoutParams) mTextView_cal_country.getLayoutParams();
            mlp6.topMargin = 20;
            mlp6.leftMargin = 10;
            mTextView_cal_country.setLayoutParams(mlp6);

            MarginLayoutParams mlp7 = (MarginLayoutParams) textView_cal_language.getLayoutParams();
            mlp7.topMargin = 20;
            mlp7.leftMargin = 10;
            textView_cal_language.setLayoutParams(mlp7);
        } else {
            // In landscape the slide-down distance is the screen width, not the height.
            heightofwheel = getDeviceWidth();
            MarginLayoutParams mlp = (MarginLayoutParams) ivCalendar_Startdate.getLayoutParams();
            mlp.topMargin = 10;
            mlp.leftMargin = 10;
            ivCalendar_Startdate.setLayoutParams(mlp);
            MarginLayoutParams mlp1 = (MarginLayoutParams) ivCalendar_Enddate.getLayoutParams();
            mlp1.topMargin = 10;
            mlp1.leftMargin = 10;
            ivCalendar_Enddate.setLayoutParams(mlp1);

            MarginLayoutParams mlp2 = (MarginLayoutParams) inCalendar_Country.getLayoutParams();
            mlp2.topMargin = 10;
            mlp2.leftMargin = 10;
            inCalendar_Country.setLayoutParams(mlp2);

            MarginLayoutParams mlp3 = (MarginLayoutParams) ivCalendar_Language.getLayoutParams();
            mlp3.topMargin = 10;
            mlp3.leftMargin = 10;
            ivCalendar_Language.setLayoutParams(mlp3);

            MarginLayoutParams mlp4 = (MarginLayoutParams) mTextView_cal_startdate.getLayoutParams();
            mlp4.topMargin = 10;
            mlp4.leftMargin = 10;
            mTextView_cal_startdate.setLayoutParams(mlp4);

            MarginLayoutParams mlp5 = (MarginLayoutParams) mTextView_cal_enddate.getLayoutParams();
            mlp5.topMargin = 10;
            mlp5.leftMargin = 10;
            mTextView_cal_enddate.setLayoutParams(mlp5);

            MarginLayoutParams mlp6 = (MarginLayoutParams) mTextView_cal_country.getLayoutParams();
            mlp6.topMargin = 10;
            mlp6.leftMargin = 10;
            mTextView_cal_country.setLayoutParams(mlp6);

            MarginLayoutParams mlp7 = (MarginLayoutParams) textView_cal_language.getLayoutParams();
            mlp7.topMargin = 10;
            mlp7.leftMargin = 10;
            textView_cal_language.setLayoutParams(mlp7);
        }
    }

    @SuppressLint("NewApi")
    private int getDeviceWidth() {
        int width = 0;
        try {
            Point size = new Point();
            WindowManager w = getWindowManager();

            if (Build.VERSION.SDK_INT >= 13) {
                w.getDefaultDisplay().getSize(size);
                width = size.x;
            } else {
                Display d = w.getDefaultDisplay();
                width = d.getWidth();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return width;
    }

    @SuppressLint("NewApi")
    private int getDeviceHeight() {
        int height = 0;
        try {
            Point size = new Point();
            WindowManager w = getWindowManager();

            if (Build.VERSION.SDK_INT >= 13) {
                w.getDefaultDisplay().getSize(size);
                height = size.y;
            } else {
                Display d = w.getDefaultDisplay();
                height = d.getHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Removes the view and re-adds it at index 0, so its parent draws it first, beneath its
     * siblings. It does nothing when the view has no parent.
     */
    public static void sendViewToBack(final View child) {
        final ViewGroup parent = (ViewGroup) child.getParent();
        if (null != parent) {
            parent.removeView(child);
            parent.addView(child, 0);
        }
    }

    @Override
    public void onItemSelected(String languageNameString, String languageCodeString, String countryCodeString) {
        text_cal_selected_language.setText(languageNameString);
        if (languageCodeString.contains("_")) {
            globalState.setCalendarMulti(true);

        } else {
            globalState.setCalendarMulti(false);
        }
        selectedlangCode = languageCodeString;
        globalState.setCalendarLangCode(selectedlangCode);
    }

}
