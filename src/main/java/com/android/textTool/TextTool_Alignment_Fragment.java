/*
 * A fragment that shows a wheel of three localized alignment labels and reports the chosen index
 * to the host activity. onCreateView reads the previous alignment from the "fontaliment" argument.
 * setAlimentarray then fills the labels and maps that value to a wheel index, which must happen
 * before initView selects the item. Finally, setHeight sizes the wheel to 49% of the screen
 * height. When scrolling stops, the wheel's index (0 left, 1 center, 2 right) goes to
 * onTextAlignmentChange.
 */
package com.android.textTool;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.wheel.OnWheelScrollListener;
import com.android.wheel.WheelView;
import com.android.wheeladapter.ArrayWheelAdapter;
import com.zenbetec.eu.R;

public class TextTool_Alignment_Fragment extends Fragment {

	private View view;


	WheelView Fontalimentwheel;

	/**
	 * The index order here defines the values sent to onTextAlignmentChange: 0 is left, 1 is
	 * center, 2 is right.
	 */
	String fontAliment[] = new String[3];

	private TextView horizontaltext;

	String oldFontaliment;

	private Constant constant;
	private Utility utility;
	private PreferencesUtil pref;

	TextToolOptInterface toolOptInterface;

	/**
	 * Stays 0 (left) when a non-empty previous value matches none of the three names.
	 */
	int alimentposion = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			view = inflater.inflate(R.layout.texttool_alignment, container,
					false);
			setRetainInstance(true);
			constant = new Constant();
			utility = Utility.getInstance(getActivity());
			pref = new PreferencesUtil(getActivity());

			try {
				// If getArguments() returns null, the exception is caught and oldFontaliment stays
				// null, so the wheel falls back to center.
				oldFontaliment = getArguments().getString("fontaliment");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Must run before initView, which reads both the labels and alimentposion.
			setAlimentarray();

			initView();
			setHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	private void initView() {

		try {
			// The host activity must implement TextToolOptInterface. Otherwise the cast throws,
			// and the outer catch skips the rest of the setup.
			toolOptInterface = (TextToolOptInterface) getActivity();
			Fontalimentwheel = (WheelView) view.findViewById(R.id.fontaliment);
			horizontaltext = (TextView) view.findViewById(R.id.horizontaltext);

			horizontaltext.setText(utility.getString(
					Constant.TEXTEDITOR_ALIGNMENT_HORIZONTAL,
					pref.getCheckedRadioButtonName(getActivity())));

			Fontalimentwheel.setWheelBackground(R.drawable.wheel_bg_holo);
			Fontalimentwheel.setWheelForeground(R.drawable.wheel_val_holo);

			Fontalimentwheel.setShadowColor(Color.WHITE, 0x88FFFFFF, 0x00FFFFFF);
			updateFontAliment(Fontalimentwheel, fontAliment);

			// A non-empty previous value selects its mapped index. With no value, the wheel
			// defaults to index 1, which is center.
			if (oldFontaliment != null && !oldFontaliment.equals("")) {
				Fontalimentwheel.setCurrentItem(alimentposion);
				Fontalimentwheel.setVisibility(alimentposion);
				Log.i("alimentposion   ", alimentposion + "      alimentposion");
			} else {
				Fontalimentwheel.setCurrentItem(1);
				Fontalimentwheel.setVisibility(1);
			}

			Fontalimentwheel.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {
				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					int pos = Fontalimentwheel.getCurrentItem();
					toolOptInterface.onTextAlignmentChange(pos);
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updateFontAliment(WheelView wheel, String[] fontAlimentArray) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				getActivity(), fontAlimentArray);
		adapter.setTextSize(18);
		wheel.setViewAdapter(adapter);
	}

	public void setAlimentarray() {
		try {

			fontAliment[0] = utility.getString(Constant.TEXTEDITOR_ALIGNMENT_LEFT,
					pref.getCheckedRadioButtonName(getActivity()));

			fontAliment[1] = utility.getString(Constant.TEXTEDITOR_ALIGNMENT_CENTER,
					pref.getCheckedRadioButtonName(getActivity()));

			fontAliment[2] = utility.getString(
					Constant.TEXTEDITOR_ALIGNMENT_RIGHT,
					pref.getCheckedRadioButtonName(getActivity()));

			// The match ignores case, so "right" and "RIGHT" both give index 2.
			if (oldFontaliment != null && !oldFontaliment.equals("")
					&& oldFontaliment.equalsIgnoreCase("Right")) {
				alimentposion = 2;
			} else if (oldFontaliment != null && !oldFontaliment.equals("")
					&& oldFontaliment.equalsIgnoreCase("Center")) {
				alimentposion = 1;
			} else if (oldFontaliment != null && !oldFontaliment.equals("")
					&& oldFontaliment.equalsIgnoreCase("Left")) {
				alimentposion = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setHeight() {

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		float height = metrics.heightPixels;
		int width = metrics.widthPixels;

		int deviderBase = 5;
		int r = (int) Math.ceil(fontAliment.length / deviderBase);
		float dimHeight = getResources().getDimension(R.dimen.gridview_row_margin);
		float dimWidth = getResources().getDimension(R.dimen.gridview_row_margin);
		float gridVheight;

		// For example, a screen height of 1920 px gives 940.8, which is cast to 940 px.
		gridVheight = (float) height * 49 / 100;
		Fontalimentwheel.getLayoutParams().height = (int) gridVheight;
	}

}
