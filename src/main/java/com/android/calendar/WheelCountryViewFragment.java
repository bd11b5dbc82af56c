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
import com.android.beans.PostalShippingPojo;
import com.android.wheel.OnWheelScrollListener;
import com.android.wheel.WheelView;
import com.android.wheeladapter.AbstractWheelTextAdapter;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment class for the wheel of countries
 *
 */
public class WheelCountryViewFragment extends Fragment {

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
     * List containing the countries shown in the wheel
     */
    private List<PostalShippingPojo> listCountryDetail;

    /**
     * Fragment view
     */
    private View view;

    /**
     * Adapter of the country wheel
     */
    public CountryNameAdapter monthAdapter;

    /*
     * Done button
     */
    public static TextView doneViewCountry;

    String currentMonthYear = "";

    /**
     * Country wheel view
     */
    private WheelView countryNameWheelView;

    /**
     * Index of the country item last rendered by the adapter
     */
    private int countrySelected=0;

    /**
     * No-argument constructor used by the framework when it recreates this fragment; the wheel
     * then starts with an empty country list.
     */
    public WheelCountryViewFragment() {
        this.listCountryDetail = new ArrayList<PostalShippingPojo>();
    }

    /**
     * 
     * @param context Activity on which this fragment resides
     * @param listCountryDetail List containing the countries shown in the wheel
     */
    public WheelCountryViewFragment(final Context context, final List<PostalShippingPojo> listCountryDetail) {
        this.context = context;
        // A copy is kept, so later changes to the caller's list do not reach the wheel. A null
        // list throws here.
        this.listCountryDetail = new ArrayList<PostalShippingPojo>(listCountryDetail);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // Any failure while inflating or wiring the wheel is only printed. The view is then
        // returned as far as it got, possibly null.
        try {

            view = inflater.inflate(R.layout.countrywheelfragment, container, false);
            // The retained instance keeps its copied list and context across configuration changes
            // of the host activity.
            setRetainInstance(true);
            initView();
            view.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * initialize the wheel view for countries
     */
    public void initView() {
        utility= Utility.getInstance(getActivity());
        pref = new PreferencesUtil(getActivity());
        constant = new Constant();
        // The layout reuses the id "year" for the country wheel.
        countryNameWheelView = (WheelView) view.findViewById(R.id.year);
        countryNameWheelView.setWheelBackground(R.drawable.wheel_bg_holo);
        countryNameWheelView.setWheelForeground(R.drawable.wheel_val_holo);
        // ARGB shadow gradient: opaque white, then half-transparent white, then fully transparent
        // white.
        countryNameWheelView.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);

        monthAdapter =
                new CountryNameAdapter(context,listCountryDetail);

        countryNameWheelView.setViewAdapter(monthAdapter);
        // The wheel starts on the first country. No listener call happens until a scroll finishes,
        // so the host has no selection before the user scrolls.
        countryNameWheelView.setCurrentItem(0);

        countryNameWheelView.addScrollingListener(new OnWheelScrollListener(){
            @Override
            public void onScrollingFinished(final WheelView wheel) {
                // The host activity must implement iUpdateCountryListener, or the cast fails with
                // ClassCastException when scrolling stops.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The wheel index is used against this fragment's copy. The adapter holds
                        // its own copy of the same input, so positions line up. An empty list
                        // throws here.
                        PostalShippingPojo selectedCountry= listCountryDetail.get(countryNameWheelView.getCurrentItem());
                        ((iUpdateCountryListener)getActivity()).onItemSelected(selectedCountry.getCountryName(),selectedCountry.getCountryCode());

                    }
                });
            }

            @Override
            public void onScrollingStarted(final WheelView wheel) {
            }
        });

        doneViewCountry = (TextView)view.findViewById(R.id.done_bt_country);
        // Button text is looked up by key for the currently checked radio button name.
        doneViewCountry.setText(utility.getString(Constant.cal_start_project_picker_done_button_key,pref.getCheckedRadioButtonName(getActivity())));
        doneViewCountry.setOnClickListener(new View.OnClickListener() {

            // The host must be CalendarStartScreen. The picker is hidden there, and this
            // fragment's view is hidden as well.
            @Override
            public void onClick(final View v) {
            	
                ((CalendarStartScreen)getActivity()).hidePickerCountry();
                view.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Adapter for the country wheel
     *
     */
    private class CountryNameAdapter extends AbstractWheelTextAdapter {
        /**
         * A separate copy from the fragment's list. Both come from the same input, so size and
         * order are equal.
         */
        private List<PostalShippingPojo> listCountryDetail;

        /**
         * Constructor
         * @param context Activity on which this fragment resides
         * @param listCountryDetail List of countries
         * 
         */
        protected CountryNameAdapter(final Context context,final List<PostalShippingPojo> listCountryDetail) {
            super(context, R.layout.datetextlayout, 0);
            this.listCountryDetail = new ArrayList<PostalShippingPojo>(listCountryDetail);
            // Item text goes into the month_name view of datetextlayout.
            setItemTextResource(R.id.month_name);
        }

        @Override
        public View getItem(final int index, final View cachedView, final ViewGroup parent) {
            final View view = super.getItem(index, cachedView, parent);
            // Records the last index passed to getItem, which follows drawing order rather than
            // the centered item. The selection is read through getCurrentItem instead.
            countrySelected=index;
            return view;
        }

        @Override
        public int getItemsCount() {
            return listCountryDetail.size();
        }

        @Override
        protected CharSequence getItemText(final int index) {
            return listCountryDetail.get(index).getCountryName();
        }

    }

    /**
     * Implemented by the host activity. Called with name and code of the country under the wheel
     * after each scroll.
     */
    public interface iUpdateCountryListener {
    	public void onItemSelected(String countryName,String CountryCode);
    }
    
}
