/*
 * Shows a scrolling wheel of "month year" labels and reports the one the user settles on to the
 * hosting activity. The host sets months, minPage, startDateSelected, noOfMonthsToChoose and from
 * through the setters before the view is created, because initView reads startDateSelected and
 * getYearList indexes months. getYearList fills yearList, and YearMonthAdapter reads that same
 * list for its count and labels, so the wheel shows whatever yearList holds. When scrolling stops,
 * the entry under the wheel is flagged and passed to iUpdateMonthYearListener. updateAdapter later
 * uses that flag to restore the wheel position, and the done button asks CalendarStartScreen to
 * hide the picker.
 */
package com.android.calendar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.wheel.OnWheelScrollListener;
import com.android.wheel.WheelView;
import com.android.wheeladapter.AbstractWheelTextAdapter;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment class for the wheel of months and years
 *
 */
public class WheelDateViewFragment extends Fragment {

    /**
     * Context passed in by the hosting activity
     */
	private Context context;
	
	/**
	 * Constant class instance
	 */
	private Constant constant ;
	
	/**
	 * Utility class instance used to look up localized texts
	 */
	private Utility utility ;
	
	/**
	 * PreferencesUtil class instance to read stored preferences
	 */
	private PreferencesUtil pref;

    /**
     * List containing the months and years of the wheel
     */
    private ArrayList<SelectedPara> yearList;

    /**
     * Fragment view
     */
    private View view;

    /**
     * Month adapter of month view
     */
    public YearMonthAdapter monthAdapter;

    /*
     * Done button
     */
    public static TextView doneViewDate;

    private int maxPage ;

    /**
     * Month offset for the end calendar: it is set to startDateSelected plus minPage-1 months, so
     * a March start with minPage 3 gives May.
     */
    private int minPage;
    
    /**
     * Base date for the end calendar; it has to be set before the view is created, since initView
     * reads it without a null check and onCreateView only prints the resulting exception.
     */
    private Calendar startDateSelected;
    
    /**
     * Caps the number of entries getYearList adds; it is also compared with the month index, so a
     * pass ends right after adding a month whose index is at least this value.
     */
    private int noOfMonthsToChoose;

    String currentMonthYear = "";

	/**
	 * End displayed timeline date
	 */
	private Calendar mEndCalendar;

    /**
     * Start displayed timeline date
     */
    private Calendar mStartCalendar;

    /**
     * Picks where getYearList starts: 0 to 11 starts at mStartCalendar, 13 starts at mEndCalendar,
     * and any other value starts at the current time; it is also passed back unchanged in
     * onItemSelected.
     */
    int from;

    /**
     * Labels indexed by Calendar.MONTH, so index 0 is January; getYearList joins months[month]
     * with the year.
     */
    private String[] months;


    /**
     * Calendar object
     */
    private Calendar calendar = null;

    /**
     * Variable for locale
     */
    private Locale mLocale = null;
    /**
     * Month wheel view
     */
    private WheelView monthYear;

    /**
     * Index of the month item last rendered by the adapter
     */
    private int monthSelected=0;
    
    /**
     * Index of the selected item in the month wheel
     */
    private int selectedMonthYear = 0;

    /**
     * Empty constructor used when the system recreates the fragment
     */
    public WheelDateViewFragment() {
    }

    /**
     * 
     * @param context Activity on which this fragment resides
     * @param months String Array of months
     * @param selectedMonthYear month to be selected in the wheel
     */
    public WheelDateViewFragment(final Context context, final String[] months, final int selectedMonthYear) {
        this.context = context;
        this.months= months;
        // Holds a month index here (0 to 11, or -1 for the current month) until updateAdapter
        // overwrites it with a list position.
        this.selectedMonthYear= selectedMonthYear;
    }


    public int getMinPage() {
		return minPage;
	}

	/**
	 * Takes effect on the next initView or getYearList call, since both recompute the end calendar
	 * from it.
	 */
	public void setMinPage(final int minPage) {
		this.minPage = minPage;
	}
	
	public void setMonths(final String[] months) {
		this.months = months;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public void setMaxPage(final int maxPage) {
		this.maxPage = maxPage;
	}
	
	public Calendar getStartDateSelected() {
		return startDateSelected;
	}


	public void setStartDateSelected(final Calendar startDateSelected) {
		this.startDateSelected = startDateSelected;
	}
	
	public int getNoOfMonthsToChoose() {
		return noOfMonthsToChoose;
	}

	public void setNoOfMonthsToChoose(final int noOfMonthsToChoose) {
		this.noOfMonthsToChoose = noOfMonthsToChoose;
	}


	public String getCurrentMonthYear() {
		return currentMonthYear;
	}


	public void setCurrentMonthYear(final String currentMonthYear) {
		this.currentMonthYear = currentMonthYear;
	}
	
	

	public int getFrom() {
		return from;
	}


	public void setFrom(final int from) {
		this.from = from;
	}


	/**
	 * The retained instance is kept across configuration changes; any exception from inflation or
	 * initView is printed and the view, possibly only partly set up, is still returned.
	 */
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        try {

            view = inflater.inflate(R.layout.datewheelfragment, container, false);
            setRetainInstance(true);
            initView();
            view.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Needs initView to have run, since it uses monthYear; it does not rebuild yearList, so
     * callers refresh the list first when the months should change.
     */
    public void updateAdapter(){
    	monthAdapter =
                new YearMonthAdapter(context);
         monthYear.setViewAdapter(monthAdapter);
         
         // The first flagged entry wins; with no flagged entry, selectedMonthYear keeps its
         // previous value, which may still be a month number rather than a list position.
         for(int temp=0;temp<yearList.size();temp++){
        	 if(yearList.get(temp).isCheckSelected()){
        		 selectedMonthYear=temp;
        		 break;
        	 }
         }
         
         monthYear.setCurrentItem(selectedMonthYear);
         
    	
    }
    
    /**
     * initialize the wheel view for months and years
     */
    public void initView() {
        utility= Utility.getInstance(getActivity());
        pref = new PreferencesUtil(getActivity());
        constant = new Constant();
        calendar = Calendar.getInstance();
        // mStartCalendar stays at this moment, so from values 0 to 11 start the list at the month
        // in which the view was created.
        mStartCalendar= Calendar.getInstance();
        mEndCalendar= Calendar.getInstance();
        yearList= new ArrayList<SelectedPara>();
        
        mEndCalendar.setTimeInMillis(startDateSelected.getTimeInMillis());
        mEndCalendar.add(Calendar.MONTH, (minPage-1));

        monthYear = (WheelView) view.findViewById(R.id.year);
        
        // selectedMonthYear is still the month index from the constructor here, so entries with
        // that month get flagged.
        getYearList(selectedMonthYear);
        
        monthYear.setWheelBackground(R.drawable.wheel_bg_holo);
        monthYear.setWheelForeground(R.drawable.wheel_val_holo);
        monthYear.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);

        monthAdapter =
                new YearMonthAdapter(context);

        monthYear.setViewAdapter(monthAdapter);

        monthYear.addScrollingListener(new OnWheelScrollListener(){
            @Override
            public void onScrollingFinished(final WheelView wheel) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    
                       // The host activity must implement iUpdateMonthYearListener; the cast
                       // throws otherwise.
                       SelectedPara selectedDate= yearList.get(monthYear.getCurrentItem());
                       // Clearing every flag first leaves exactly one flagged entry, the current
                       // one, for updateAdapter to find.
                       for(int temp=0;temp<yearList.size();temp++){
                    	   yearList.get(temp).setCheckSelected(false);
                       }
                       yearList.get(monthYear.getCurrentItem()).setCheckSelected(true);
                       ((iUpdateMonthYearListener)getActivity()).onItemSelected(selectedDate.getDate(),getFrom(),selectedDate.getMonth(),selectedDate.getYear());
                    }
                });
            }

            @Override
            public void onScrollingStarted(final WheelView wheel) {
            }
        });

        // The field is static, so it refers to the done button of the most recently created
        // instance.
        doneViewDate = (TextView)view.findViewById(R.id.done_bt_date);
        // The label is utility's text for the done-button key, looked up with the name from
        // pref.getCheckedRadioButtonName.
        doneViewDate.setText(utility.getString(Constant.cal_start_project_picker_done_button_key,pref.getCheckedRadioButtonName(getActivity())));
        doneViewDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
            	
                ((CalendarStartScreen)getActivity()).hidePicker();
                // Hides this fragment's own view after the host's hidePicker call; the host must
                // be a CalendarStartScreen.
                view.setVisibility(View.GONE);
            }
        });

    }
   
    
    /**
     * Fills the wheel list with consecutive months, starting from the start or end
     * calendar depending on "from", and stops after the year turns over.
     * The list is then cut to the length allowed by the theme.
     */
    public void getYearList(final int selectedMonth){
    	String date="";
        yearList.clear();
        SelectedPara mSelectedPara;
    	
        calendar.get(Calendar.YEAR);
        // Month of the field calendar, which initView set to the current time; it stands in when
        // selectedMonth is -1.
        final int mMonth = calendar.get(Calendar.MONTH); 
        int selectedMonthYear=selectedMonth;
        
        if(selectedMonthYear==-1){
        	selectedMonthYear=mMonth;	
        }
        // This local calendar shadows the field and moves forward one month per added entry, so
        // its YEAR follows the rollover into the next year.
        final Calendar calendar= Calendar.getInstance();

		int maxMonth=noOfMonthsToChoose;
		Boolean monthSurpassedYear=false;
		
		
		// Same computation as in initView, repeated so a changed minPage or startDateSelected
		// takes effect here.
		mEndCalendar.setTimeInMillis(startDateSelected.getTimeInMillis());
        mEndCalendar.add(Calendar.MONTH, (minPage-1));
 		if(from>=0&&from<=11){
 			calendar.setTimeInMillis(mStartCalendar.getTimeInMillis());
 		}else if(from==13){
 			calendar.setTimeInMillis(mEndCalendar.getTimeInMillis());
 		}
        
        int temp=0;
 		// With noOfMonthsToChoose 12 and a November start, Nov and Dec are added, the inner loop
 		// runs out at index 12, and the next pass adds the following January and stops because
 		// month is 0 with temp 3, giving three entries; a January start yields January to
 		// December.
 		while(temp<maxMonth){
        		
 			for(int month=calendar.get(Calendar.MONTH);month<months.length;month++){
        			mSelectedPara= new SelectedPara();
        			date=months[month]+" "+String.valueOf(calendar.get(Calendar.YEAR));
        			
        			mSelectedPara.setDate(date);
        			mSelectedPara.setMonth(month);
        			mSelectedPara.setYear(calendar.get(Calendar.YEAR));
        			// Every entry whose month equals the chosen index is flagged; updateAdapter
        			// takes the first one.
        			if(month==selectedMonthYear){
    	        		mSelectedPara.setCheckSelected(true);
    	        	}
    	    		yearList.add(mSelectedPara);
    	    		
    	    		temp++;  		
    	    		calendar.add(Calendar.MONTH, 1);
    	    		
    	    		// Compares a month index with a count: with a limit of 6 and a March start,
    	    		// July (index 6) is added and then the pass ends.
    	    		if(month>=maxMonth){
    	    			break;
    	    		}
    	    		// temp>1 lets a list that begins in January keep going; any later January ends
    	    		// the whole fill.
    	    		if(month==0 && temp>1){
    	    			monthSurpassedYear=true;
    	    			break;
    	    		}
    	    		
    	    	}
 			if(monthSurpassedYear){
				break;
			}
    	}

     // Trims the tail so the pink theme shows at most 17 entries and the blue theme at most 12,
     // while other themes keep the full list; each removal at that index shifts the next tail
     // entry into it.
     if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK){
    	int month=17;
    	if(yearList.size()>month){
    		do{
    			yearList.remove(month);
    		}while(yearList.size()>month);
    	}
        
    }
	else if(Constant.KEY_THEME_TYPE == Constant.THEME_BLUE){
    	int month=12;
    	if(yearList.size()>month){
    		do{
    			yearList.remove(month);
    		}while(yearList.size()>month);
    	}
     
    }

    
    
    }

    /**
     * Adapter for month view months
     *
     */
    private class YearMonthAdapter extends AbstractWheelTextAdapter {

        /**
         * Constructor
         * @param context Activity on which this fragment resides
         */
        protected YearMonthAdapter(final Context context) {
            // Each item inflates datetextlayout and writes its label into month_name.
            super(context, R.layout.datetextlayout, 0);
            setItemTextResource(R.id.month_name);
        }

        @Override
        public View getItem(final int index, final View cachedView, final ViewGroup parent) {
            final View view = super.getItem(index, cachedView, parent);
            monthSelected=index;
            return view;
        }

        @Override
        public int getItemsCount() {
        	
            // Reads the fragment's yearList directly, with no copy, so the count and labels follow
            // any change to that list.
            return yearList.size();
        }

        @Override
        protected CharSequence getItemText(final int index) {
        	
            return yearList.get(index).getDate();
        }

    }
    
    /**
     * One wheel entry: its label, its month index from 0 to 11, its year, and whether it is the
     * flagged selection.
     */
    class SelectedPara{

		private int month;
		private int year;
		private String date;
		private boolean checkSelected;
		
		public int getMonth() {
			return month;
		}
		public void setMonth(final int month) {
			this.month = month;
		}
		public int getYear() {
			return year;
		}
		public void setYear(final int year) {
			this.year = year;
		}
		public String getDate() {
			return date;
		}
		public void setDate(final String date) {
			this.date = date;
		}
		public boolean isCheckSelected() {
			return checkSelected;
		}
		public void setCheckSelected(final boolean checkSelected) {
			this.checkSelected = checkSelected;
		}
		
    	
    }
    
    /**
     * Implemented by the host activity; receives the label, this fragment's from value, and the
     * entry's month index and year.
     */
    public interface iUpdateMonthYearListener {
    	public void onItemSelected(String date,int from,int month,int year);
    }

}
