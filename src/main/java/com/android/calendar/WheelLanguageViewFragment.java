/*
 * Shows a scrolling wheel of language display texts and reports the one the user settles on to the
 * hosting activity. The list given to the constructor is copied into the fragment, and
 * LanguageNameAdapter copies it again to supply the wheel's count and labels. When scrolling
 * stops, the entry at the wheel's current index in the fragment's copy is sent to
 * iUpdateLanguageListener. The done button asks CalendarStartScreen to hide the picker through
 * hidePickerCountry and then hides this view.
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
import com.android.beans.calendardetails.GridLanguage;
import com.android.wheel.OnWheelScrollListener;
import com.android.wheel.WheelView;
import com.android.wheeladapter.AbstractWheelTextAdapter;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment class for the wheel of languages
 *
 */
public class WheelLanguageViewFragment extends Fragment {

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
     * List containing the languages shown in the wheel
     */
    private List<GridLanguage> listLanguageDetail;

    /**
     * Fragment view
     */
    private View view;

    /**
     * Adapter of the language wheel
     */
    public LanguageNameAdapter monthAdapter;

    /*
     * Done button
     */
    public static TextView doneViewLanguage;

    String currentMonthYear = "";

    /**
     * Language wheel view
     */
    private WheelView langCodeWheelView;

    /**
     * Index of the language item last rendered by the adapter
     */
    private int countrySelected=0;

    /**
     * Used when the framework recreates the fragment: the list starts empty and context stays
     * null, which initView handles by falling back to the activity.
     */
    public WheelLanguageViewFragment() {
        this.listLanguageDetail = new ArrayList<GridLanguage>();
    }

    /**
     * 
     * @param context Activity on which this fragment resides
     * @param length List containing the languages shown in the wheel
     */
    public WheelLanguageViewFragment(final Context context, final List<GridLanguage> length) {
        this.context = context;
        // Copying means later changes to the caller's list do not reach the wheel.
        this.listLanguageDetail = new ArrayList<GridLanguage>(length);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        try {

            view = inflater.inflate(R.layout.languagewheelfragment, container, false);
            // Keeps this instance across configuration changes; exceptions from inflation or
            // initView are printed and the view is still returned.
            setRetainInstance(true);
            initView();
            view.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * initialize the wheel view for languages
     */
    public void initView() {
        utility= Utility.getInstance(getActivity());
        pref = new PreferencesUtil(getActivity());
        constant = new Constant();
        langCodeWheelView = (WheelView) view.findViewById(R.id.year);
        langCodeWheelView.setWheelBackground(R.drawable.wheel_bg_holo);
        langCodeWheelView.setWheelForeground(R.drawable.wheel_val_holo);
        langCodeWheelView.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);

        monthAdapter =
                new LanguageNameAdapter(context != null ? context : getActivity(),listLanguageDetail);

        langCodeWheelView.setViewAdapter(monthAdapter);
        // Starts on the first language; nothing is reported until the user scrolls.
        langCodeWheelView.setCurrentItem(0);

        langCodeWheelView.addScrollingListener(new OnWheelScrollListener(){
            @Override
            public void onScrollingFinished(final WheelView wheel) {
                // The host activity must implement iUpdateLanguageListener or the cast in the
                // runnable throws; the entry's display text and code go in as the first two
                // arguments and the third is always an empty string.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	((iUpdateLanguageListener)getActivity()).onItemSelected(listLanguageDetail.get(langCodeWheelView.getCurrentItem()).getDisplayText(),listLanguageDetail.get(langCodeWheelView.getCurrentItem()).getCode(),"");
                    }
                });
            }

            @Override
            public void onScrollingStarted(final WheelView wheel) {
            }
        });

        // Static, so it refers to the done button of the most recently created instance.
        doneViewLanguage = (TextView)view.findViewById(R.id.done_bt_language);
        doneViewLanguage.setText(utility.getString(Constant.cal_start_project_picker_done_button_key,pref.getCheckedRadioButtonName(getActivity())));
        doneViewLanguage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
            	
            	((CalendarStartScreen)getActivity()).hidePickerCountry();
                // Hides this fragment's view after the host call; the host must be a
                // CalendarStartScreen.
                view.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Adapter for the language wheel
     *
     */
    private class LanguageNameAdapter extends AbstractWheelTextAdapter {
        private List<GridLanguage> listLanguageDetail;

        /**
         * Constructor
         * @param context Activity on which this fragment resides
         * @param length List of languages
         * 
         */
        protected LanguageNameAdapter(final Context context,final List<GridLanguage> length) {
            super(context, R.layout.datetextlayout, 0);
            // The adapter keeps its own copy, so the wheel's items do not change if the fragment's
            // list is altered later.
            this.listLanguageDetail = new ArrayList<GridLanguage>(length);
            setItemTextResource(R.id.month_name);
        }

        @Override
        public View getItem(final int index, final View cachedView, final ViewGroup parent) {
            final View view = super.getItem(index, cachedView, parent);
            // Stores the index rendered last, which follows drawing order rather than the wheel's
            // current item.
            countrySelected=index;
            return view;
        }

        @Override
        public int getItemsCount() {
            return listLanguageDetail.size();
        }

        @Override
        protected CharSequence getItemText(final int index) {
            return listLanguageDetail.get(index).getDisplayText();
        }

    }

    /**
     * Implemented by the host activity and called each time scrolling finishes.
     */
    public interface iUpdateLanguageListener {
    	public void onItemSelected(String languageName,String countryCode, String languageCode);
    }
    
}
