/*
 * Provides the border tool of a product preview screen, with a horizontal list of color swatches
 * and a thickness seek bar with minus and plus buttons. Color and thickness picks are sent to the
 * host activity through IChangeListener, each preceded by a BORDERSIZE log entry through
 * LogFileInterface and a setting of Utility.isBordercheckundo. onCreateView inflates the layout
 * and then calls initView, which binds the views and listeners, so every other method that touches
 * views depends on that order. setThemeColorArray fills the swatch list, and setSelectedView,
 * setSeekbarValue and onThemeChangeListener let the host sync the controls from outside. In
 * transparent mode a white swatch is used and highlighted as black.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.PreviewBorderCustomAdapter;
import com.android.interFace.IChangeListener;
import com.android.interFace.LogFileInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewBorderFragment extends Fragment implements
		View.OnClickListener {
	private IChangeListener iStyleChnageListener;
	private LogFileInterface iLogFileInterface;

	private HorizontalListView listView;
	private List<Map<String, Integer>> borderArrayList;
	private PreviewBorderCustomAdapter customAdapter;
	/**
	 * Last picked color as six hex digits with the alpha byte removed, e.g. swatch 0xFF112233
	 * gives "112233".
	 */
	private java.lang.String borderColorCode = "";
	/**
	 * Full eight-digit value stored by setHexColorValue and used once by setBorderColorFromAdpter,
	 * which then clears it.
	 */
	String hexBorderColorCode = "";

	private TextView tvThickNessText, tvColorText, tv_thikness_Text_right;
	private FrameLayout flThickNess, flColorText, font_family_fream_right;
	private RelativeLayout rlThikness;
	public float canvas_width;
	private SeekBar seekBar;
	private TextView thicknessTextView;
	private View view;
	private Context mContext;
	private Utility utility;
	private PreferencesUtil pref;
	private Constant constant;
	public ImageView borderMinus, borderPlus;
	/**
	 * Last thickness pushed in through setSeekbarValue.
	 */
	public int seekbarValue = 0;
	/**
	 * True only for PILLOW or MUG previews whose caller asked for it; when true, white is swapped
	 * for black.
	 */
	private boolean isTransparent = false;
	/**
	 * Set by the two-argument setSeekbarValue; when true, a color pick also sends the current
	 * thickness again.
	 */
	boolean isBothPageSelected = false;

	public void setCanvas_width(float canvas_width) {
		this.canvas_width = canvas_width;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			
			this.mContext = activity;
			// The flag is reset on attach and again in onCreate, so it starts as false until a
			// caller sets it.
			setTransparentBg(false);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransparentBg(false);
	}

	/**
	 * 
	 * @param isTransparent
	 *            true to use transparent mode; only applies to pillow and
	 *            mug products
	 */
	public void setTransparentBg(boolean isTransparent) {
		String tempProductCode = GlobalState.getInstance().getProductListDetailBean().getPreview();
		String productCode = tempProductCode;
		// Any other product code forces the flag to false, whatever argument is passed.
		if (productCode.equalsIgnoreCase("PILLOW")||productCode.equalsIgnoreCase("MUG")) {
			if (isTransparent) {

				this.isTransparent = true;
			} else
				this.isTransparent = false;
		} else
			this.isTransparent = false;
	}

	public void setSeekbarValue(final int value) {
		try {

			seekbarValue = value;
			// The view updates run on the UI thread, so the host may call this from any thread;
			// the seek bar must already exist, so initView has to run first.
			getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							seekBar.setProgress(value);
							thicknessTextView.setText(String.valueOf(value));
							// Unlike the two-argument overload, this one also switches the panel
							// to the color list.
							colorClick();
						}
					});

		} catch (Exception e) {
		
				e.printStackTrace();
			}
	}

	public void setSeekbarValue(final int value,boolean isBothPageSelected) {
		try {

			seekbarValue = value;
			this.isBothPageSelected=isBothPageSelected;

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					seekBar.setProgress(value);
					thicknessTextView.setText(String.valueOf(value));
				}
			});

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {
			view = inflater.inflate(R.layout.preview_border_cj, container,
					false);
			// Keeps this fragment instance across activity re-creation, so fields such as
			// borderArrayList and the listeners survive a rotation.
			setRetainInstance(true);

			// Must run after inflation because it finds all child views inside the inflated view.
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;

	}

	private void setText() {
		try {
			// Each label is looked up by a Constant key together with the radio button name stored
			// in preferences.
			tvThickNessText.setText(utility.getString(
					Constant.Preview_bordertool_thickness,
					pref.getCheckedRadioButtonName(getActivity())));
			tvColorText.setText(utility.getString(
					Constant.Preview_bordertool_color,
					pref.getCheckedRadioButtonName(getActivity())));
			tv_thikness_Text_right.setText(utility.getString(
					Constant.Preview_bordertool_thickness,
					pref.getCheckedRadioButtonName(getActivity())));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void setThemeColorArray(int[] colorlist){

		// Each entry is a one-key map holding an ARGB int under "border_color", the same key read
		// back on click and in setSelectedView.
		borderArrayList.clear();
		borderArrayList = new ArrayList<Map<String, Integer>>();
		for (int i = 0; i < colorlist.length; i++) {

			Map<String, Integer> fntfNameTypeFace = new HashMap<String, Integer>();
			fntfNameTypeFace.put("border_color", colorlist[i]);
			borderArrayList.add(fntfNameTypeFace);
		}

		// A new adapter is built for every new palette, and the item click listener reads colors
		// back from it by position.
		customAdapter = new PreviewBorderCustomAdapter(borderArrayList, mContext, this);
		customAdapter.notifyDataSetChanged();
		listView.setAdapter(customAdapter);

		listView.invalidate();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
				Object obj = parent.getItemAtPosition(pos);
				if (obj instanceof HashMap<?, ?>) {
					@SuppressWarnings("unchecked")
					final String hex = Integer.toHexString((Integer) ((HashMap<String, Integer>) obj)
							.get("border_color"));
					String hex1 = hex;
					if (isTransparent) {
						if (hex.equals("ffffffff"))
							hex1 = "ff000000";
					}

					final String p = hex1;
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							customAdapter.setSelected(p);
							listView.invalidate();
							refreshList();
						}
					});
					borderColorCode = String.valueOf(hex1);
					borderColorCode = borderColorCode.replace("#", "");
					// Drops the first two hex digits, which hold the alpha byte, e.g. "ff000000"
					// becomes "000000".
					borderColorCode = borderColorCode.substring(2);
					try {
						// When thickness is 0 a color would not show, so the thickness is set to 3
						// first: the color is logged and sent with the undo flag at 1, then the
						// size is logged and sent with the flag at 0.
						if (seekBar.getProgress() == 0) {

							seekBar.setProgress(3);
							Utility.isBordercheckundo = 1;
							iLogFileInterface.onLOgFileEdit(
									"BORDERSIZE",
									(byte) 12, "");
							iStyleChnageListener
									.onBorderColorChange(borderColorCode);
							Utility.isBordercheckundo = 0;
							iLogFileInterface.onLOgFileEdit(
									"BORDERSIZE",
									(byte) 11,
									"");
							iStyleChnageListener.onBorderSize(String
									.valueOf(seekBar.getProgress()));
							thicknessTextView.setText(String
									.valueOf((int) Math.ceil(seekBar
											.getProgress())));
						} else {
							// With both pages selected, the current thickness is sent again before
							// the color, so each page gets the same size.
							if(isBothPageSelected) {
								Utility.isBordercheckundo = 1;
								iLogFileInterface.onLOgFileEdit("BORDERSIZE",
										(byte) 11, "");
								iStyleChnageListener.onBorderSize(String
										.valueOf(seekBar.getProgress()));
							}
							Utility.isBordercheckundo = 0;
							iLogFileInterface.onLOgFileEdit(
									"BORDERSIZE",
									(byte) 12,
									"");
							BaseActivity.isThemeApplyChangeTextColor = false;
							iStyleChnageListener
									.onBorderColorChange(borderColorCode);
						}
					} catch (Exception e) {
						// If sending fails, a thickness of 0 or 1 is set to 1 and the label shows
						// it.
						if (seekBar.getProgress() <= 1) {
							seekBar.setProgress(1);
							thicknessTextView.setText(String
									.valueOf((int) Math.ceil(seekBar
											.getProgress())));
						}
					}

				}
			}
		});

		colorClick();
	}



	public void setSelectedView(String selectedColor){
		Log.i(getClass().getSimpleName(),"border_color="+selectedColor);

		try {

			// Each non-matching entry sets the fallback highlight (white, or black in transparent
			// mode), and a match sets its own highlight and stops the loop, so the final selection
			// is either the match or the fallback.
			for(int i  = 0; i<borderArrayList.size(); i++){
				Object obj = borderArrayList.get(i);

				if (obj instanceof HashMap<?, ?>) {

					@SuppressWarnings("unchecked")
					final String hex = Integer.toHexString((Integer) ((HashMap<String, Integer>) obj)
							.get("border_color"));

					// selectedColor is expected without alpha, e.g. "112233" is compared against
					// "ff112233".
					if(hex.equals("ff"+selectedColor)){
						if(hex.equals("ffffffff") && isTransparent ){
								customAdapter.setSelected("ff000000");
						}else
							customAdapter.setSelected("ff"+selectedColor);
						break;
					}else{
						if (isTransparent)
							customAdapter.setSelected("ff000000");
						else
							customAdapter.setSelected("ffffffff");
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void initView() {
		try {
			constant = new Constant();
			utility = Utility.getInstance(mContext);
			pref = new PreferencesUtil(mContext);
			// Resets the shared undo flag so the first border edit from this screen starts at 0.
			Utility.isBordercheckundo = 0;
			// preview border
			tvThickNessText = (TextView) view
					.findViewById(R.id.tv_thikness_Text);
			tvColorText = (TextView) view.findViewById(R.id.tv_color_Text);
			tv_thikness_Text_right = (TextView) view
					.findViewById(R.id.tv_thikness_Text_right);
			flThickNess = (FrameLayout) view.findViewById(R.id.font_color_fream);
			flColorText = (FrameLayout) view
					.findViewById(R.id.font_family_fream);
			font_family_fream_right = (FrameLayout) view
					.findViewById(R.id.font_family_fream_right);
			rlThikness = (RelativeLayout) view
					.findViewById(R.id.seekbar_layout);
			borderMinus = (ImageView) view.findViewById(R.id.borderMinus);
			borderPlus = (ImageView) view.findViewById(R.id.borderPlus);

			// The host activity must implement both IChangeListener and LogFileInterface, since
			// every edit goes through these two casts.
			iStyleChnageListener = (IChangeListener) getActivity();
			iLogFileInterface = (LogFileInterface) getActivity();
			listView = (HorizontalListView) view
					.findViewById(R.id.border_color_gallery);
			seekBar = (SeekBar) view.findViewById(R.id.seekBar1);
			
			
			thicknessTextView = (TextView) view.findViewById(R.id.thicknessTextView);
			thicknessTextView.setText("0");
			
			borderArrayList = new ArrayList<Map<String, Integer>>();
			
			
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				// Holds the latest progress during a drag so that only one size event is sent,
				// when the finger lifts.
				int progressChanged = 0;

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					progressChanged = progress;
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
					Utility.isBordercheckundo = 0;
					iLogFileInterface.onLOgFileEdit(
							"BORDERSIZE",
							(byte) 11, "");
					iStyleChnageListener.onBorderSize(String
							.valueOf(progressChanged));
					thicknessTextView.setText(String.valueOf((int) Math
							.ceil(seekBar.getProgress())));
					GlobalState.getInstance().getProductListDetailBean().getPreview();

				}
			});

			borderMinus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					v.startAnimation(AnimationUtils.loadAnimation(v
							.getContext(), R.anim.image_click));
					// SeekBar keeps progress within 0 to its max, so pressing minus at 0 sends 0
					// again.
					seekBar.setProgress(seekBar.getProgress() - 1);
					Utility.isBordercheckundo = 0;

					iLogFileInterface.onLOgFileEdit(
							"BORDERSIZE",
							(byte) 11,
							"");

					iStyleChnageListener.onBorderSize(String.valueOf(seekBar
							.getProgress()));

					thicknessTextView.setText(String.valueOf((int) Math
							.ceil(seekBar.getProgress())));

				}
			});

			borderPlus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					v.startAnimation(AnimationUtils.loadAnimation(v
							.getContext(), R.anim.image_click));

					// Same steps as minus but one step up; each press is logged and sent at once,
					// not on release.
					seekBar.setProgress(seekBar.getProgress() + 1);
					Utility.isBordercheckundo = 0;

					iLogFileInterface.onLOgFileEdit(
							"BORDERSIZE",
							(byte) 11,
							"");

					iStyleChnageListener.onBorderSize(String.valueOf(seekBar
							.getProgress()));

					thicknessTextView.setText(String.valueOf((int) Math
							.ceil(seekBar.getProgress())));

				}
			});

			// The three tab frames share this fragment's onClick, which switches between the color
			// list and the thickness bar.
			flThickNess.setOnClickListener(this);
			flColorText.setOnClickListener(this);
			font_family_fream_right.setOnClickListener(this);
			setText();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}
	public void setHeightAt() {

		// row height is taken from the item at position 1
		View mView = listView.getAdapter().getView(1, null, listView);
		mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = mView.getMeasuredHeight();

		ViewGroup.LayoutParams param = listView.getLayoutParams();
		param.height = height;

		//is for adjust width as per there items.

		int totalWidth = 0;
		// Sums the measured width of the items to fit the list to its content.
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			listView.getAdapter().getView(i, null, listView);
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			totalWidth += mView.getMeasuredWidth();

		}

		// One divider width is added per item, e.g. 10 items of 40 px with 2 px dividers give 420
		// px.
		int totalDividerWidth = listView.getDividerWidth() * (listView.getAdapter().getCount());

		totalWidth = totalWidth + totalDividerWidth;

		// The width is narrowed only when the content is narrower than the screen; otherwise the
		// layout width stays as it is.
		if(totalWidth < getActivity().getResources().getDisplayMetrics().widthPixels){
			param.width = totalWidth;
		}

		listView.setLayoutParams(param);
	}

	public void refreshList() {
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Setting the same layout params again makes the list request a new layout after the
		// selection changes.
		listView.setLayoutParams(params);
	}



	/**
	 * Limits the shown value to 20 but returns the input unchanged, e.g. 25 shows "20" and returns
	 * 25.0.
	 */
	private float setBorderSize(int progressChanged) {
		try {

			int tmpSizetxt1 = (int) Math.ceil(progressChanged);

			if (tmpSizetxt1 > 20) {
				tmpSizetxt1 = 20;
			}
			thicknessTextView.setText(String.valueOf(tmpSizetxt1));

		} catch (Exception e) {

			e.printStackTrace();
		}
		return progressChanged;
	}

	public void setHexColorValue(String hexColorCode) {
		this.hexBorderColorCode = hexColorCode;
	}

	/**
	 * Does anything only when the stored value is white; in transparent mode black is sent
	 * instead, then the stored value is cleared so a second call does nothing until
	 * setHexColorValue runs again.
	 */
	public void setBorderColorFromAdpter(boolean isTransparent) {

		if (hexBorderColorCode.equals("ffffffff")) {
			if(isTransparent)
				hexBorderColorCode="ff000000";
			// This path sets the undo flag to 1, while theme changes and the seek controls set it
			// to 0.
			Utility.isBordercheckundo = 1;
			String borderColorCode = String.valueOf(hexBorderColorCode).replace("#", "");
			borderColorCode = borderColorCode.substring(2);
			iLogFileInterface.onLOgFileEdit(
					"BORDERSIZE",
					(byte) 12,
					"");
			iStyleChnageListener.onBorderColorChange(borderColorCode);
			hexBorderColorCode = "";

		}

	}

	@Override
	public void onClick(View v) {

		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));

		switch (v.getId()) {
		// The frame with this id opens the color list, and the font_family frames open the
		// thickness bar.
		case R.id.font_color_fream:

			colorClick();
			break;
		case R.id.font_family_fream:
			thicknessClick();
			break;
		case R.id.font_family_fream_right:
			// The right-hand frame hides itself and shows flColorText again, reversing what
			// colorClick did.
			font_family_fream_right.setVisibility(View.GONE);
			flColorText.setVisibility(View.VISIBLE);
			thicknessClick();
			break;

		default:
			break;
		}
	}

	private void colorClick() {
		try {
			// The list is resized before it is shown, so the adapter needs to be set by then.
			setHeightAt();
			flThickNess.setBackgroundResource(R.drawable.font_style_selected);
			flColorText.setBackgroundResource(R.drawable.font_style_normal);
			font_family_fream_right
					.setBackgroundResource(R.drawable.font_style_normal);
			rlThikness.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// In color mode flColorText is hidden and the right-hand frame stands in for it.
			flColorText.setVisibility(View.GONE);
			font_family_fream_right.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void thicknessClick() {
		try {
			flThickNess.setBackgroundResource(R.drawable.font_style_normal);
			flColorText.setBackgroundResource(R.drawable.font_style_selected);
			// Only the visibility of the seek layout and the list is switched here, so the
			// right-hand frame keeps whatever state colorClick left it in.
			rlThikness.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void onThemeChangeListener(int colorPicked){
		Utility.isBordercheckundo = 0;
		// An ARGB int such as 0xFF00FF00 becomes "ff00ff00" and then "00ff00" after the alpha
		// digits are removed.
		String borderColorCode = String.valueOf(Integer.toHexString(colorPicked)).replace("#", "");
		borderColorCode = borderColorCode.substring(2);
		iLogFileInterface.onLOgFileEdit(
				"BORDERSIZE",
				(byte) 12,
				"");
		iStyleChnageListener.onBorderColorChange(borderColorCode);
		// Highlights the matching swatch after the host has been told, with the fallback highlight
		// if no swatch matches.
		setSelectedView(borderColorCode);
	}
}
