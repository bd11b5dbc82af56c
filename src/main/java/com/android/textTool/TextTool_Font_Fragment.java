/*
 * Shows a tab of three vertical wheels for text font settings: a family wheel whose rows are drawn
 * in their own typeface, a one-entry style wheel and a five-step size wheel. onCreateView reads
 * the current family, the family file list and the size row from the fragment arguments.
 * setFontArray then builds the display lists and size labels and finds the family's starting row,
 * initView wires the wheels, and setHeight sizes them. When a wheel stops, its choice goes to the
 * host activity cast to TextToolOptInterface. If that call returns false, the wheel snaps back to
 * the last accepted row kept in fontfamilyposition or fontfamilysizeposition.
 */
package com.android.textTool;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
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
import com.android.wheeladapter.AbstractWheelTextAdapter;
import com.android.wheeladapter.ArrayWheelAdapter;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.List;

public class TextTool_Font_Fragment extends Fragment {
	private View view;
	private Constant constant;
	private Context mContext;
	/**
	 * Last family row the activity accepted; a refused scroll puts the wheel back here.
	 */
	private int fontfamilyposition;
	/**
	 * Last size row the activity accepted, used the same way for the size wheel.
	 */
	private int fontfamilysizeposition;
	private PreferencesUtil pref;
	/**
	 * Family file names with ".ttf" cut off; used to load each typeface and to find oldFontFamily.
	 */
	private List<String> fontFamilyArrayList;
	/**
	 * Row labels, parallel to fontFamilyArrayList; for example "Lato-Regular.ttf" gives
	 * "Lato-Regular" there and "Lato" here.
	 */
	private List<String> fontFamilyArrayListformtext;
	String oldFontFamily;
	List<String> previewFontFamily;
	private WheelView fontfamily, subfontfamily, fontfamilysize;
	public String[] previewFontStyle = { "Regular" };
	/**
	 * Size labels shown on the wheel, in the same order as the values passed to
	 * onTextFontChangeSize from fontfamilysizearray.
	 */
	String[] fontfamilysizearray_text = new String[5];
	String[] fontfamilysizearray = new String[5];
	/**
	 * Index 0 holds the family wheel's start row and index 1 the size wheel's.
	 */
	int[] wheelpositionindex = new int[3];
	/**
	 * Result of the last change call to the activity; false means the choice was refused.
	 */
	private boolean isLimiAlter;
	private Utility utility;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			view = inflater.inflate(R.layout.texttool_font, container, false);
			// Keeps this fragment object, and so its fields, across configuration changes.
			setRetainInstance(true);
			constant = new Constant();
			utility = Utility.getInstance(getActivity());
			pref = new PreferencesUtil(TextTool_Font_Fragment.this.getActivity());
			// The arguments must carry "fontfamily", "fontfamilyarray" and "fontsize"; if they are
			// absent, the exception is caught and the inflated view is returned with no wheels set
			// up.
			oldFontFamily = getArguments().getString("fontfamily");
			this.oldFontFamily = getArguments().getString("fontfamily");
			this.previewFontFamily = getArguments().getStringArrayList("fontfamilyarray");
			this.wheelpositionindex[1] = this.getArguments().getInt("fontsize");
			this.fontfamilysizeposition = this.wheelpositionindex[1];
			// Must run before initView, because it fills the lists and arrays the adapters read
			// and sets wheelpositionindex[0].
			this.setFontArray();
			// Seeds the fallback row used when the activity refuses a family change.
			this.fontfamilyposition = this.wheelpositionindex[0];
			this.initView();
			// Runs after initView because it reads the layout params of the wheel fields set
			// there.
			setHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// FontFamilyAdapter loads typefaces from this context's assets.
			mContext = activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		try {
			this.fontfamily = (WheelView) view.findViewById(R.id.fontfamily);
			setHoloWheel(this.fontfamily);
			this.fontfamily.setViewAdapter(new FontFamilyAdapter(this.getActivity(), this.fontFamilyArrayList));
			// Shows as many rows as there are size steps, which is five.
			this.fontfamily.setVisibleItems(this.fontfamilysizearray.length);
			this.fontfamily.setCurrentItem(this.wheelpositionindex[0]);
			this.subfontfamily = (WheelView) view.findViewById(R.id.subfontfamily);
			this.subfontfamily.setVisibleItems(1);
			setHoloWheel(this.subfontfamily);
			this.updateStyle(this.subfontfamily, this.previewFontStyle, 0);
			this.fontfamilysize = (WheelView) view.findViewById(R.id.fontfamilysize);
			setHoloWheel(this.fontfamilysize);
			this.updateFontfamilysize(this.fontfamilysize, this.fontfamilysizearray_text);
			this.fontfamilysize.setVisibleItems(this.fontfamilysizearray.length);
			this.fontfamilysize.setCurrentItem(this.wheelpositionindex[1]);
			this.fontfamily.addScrollingListener(new OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(WheelView wheel) {
				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					// Sends the stopped family row together with the current size row; the
					// returned flag says whether the activity accepted it.
					isLimiAlter = ((TextToolOptInterface) TextTool_Font_Fragment.this.getActivity()).onTextFontChange(TextTool_Font_Fragment.this.fontfamily.getCurrentItem(),
							TextTool_Font_Fragment.this.fontfamilysize.getCurrentItem());
					// On refusal, restores the previous row and sends it again so the activity
					// matches what the wheel shows.
					if (!isLimiAlter) {
						TextTool_Font_Fragment.this.fontfamily.setCurrentItem(fontfamilyposition);
						((TextToolOptInterface) TextTool_Font_Fragment.this.getActivity()).onTextFontChange(fontfamilyposition,
								TextTool_Font_Fragment.this.fontfamilysize.getCurrentItem());
					}
					// The row now showing, accepted or restored, becomes the new fallback.
					fontfamilyposition = TextTool_Font_Fragment.this.fontfamily.getCurrentItem();
				}
			});
			this.subfontfamily.addScrollingListener(new OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					((TextToolOptInterface) TextTool_Font_Fragment.this.getActivity()).onTextFontChange(TextTool_Font_Fragment.this.fontfamily.getCurrentItem(),
							TextTool_Font_Fragment.this.subfontfamily.getCurrentItem());
				}
			});
			this.fontfamilysize.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					// Sends the size value at the stopped row plus the row itself; for example,
					// stopping on row 3 sends fontfamilysizearray[3] and 3.
					isLimiAlter = ((TextToolOptInterface) TextTool_Font_Fragment.this.getActivity()).onTextFontChangeSize(
							fontfamilysizearray[TextTool_Font_Fragment.this.fontfamilysize.getCurrentItem()], TextTool_Font_Fragment.this.fontfamilysize.getCurrentItem());
					// On refusal, restores the previous size row and sends the value at that
					// restored row again.
					if (!isLimiAlter) {
						TextTool_Font_Fragment.this.fontfamilysize.setCurrentItem(fontfamilysizeposition);
						((TextToolOptInterface) TextTool_Font_Fragment.this.getActivity()).onTextFontChangeSize(fontfamilysizearray[TextTool_Font_Fragment.this.fontfamilysize.getCurrentItem()],
								fontfamilysizeposition);
					}
					// The row now showing becomes the new size fallback.
					fontfamilysizeposition = TextTool_Font_Fragment.this.fontfamilysize.getCurrentItem();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the given strings as plain wheel text at size 18.
	 */
	private void updateStyle(WheelView wheel, String[] ch, int pos) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter(TextTool_Font_Fragment.this.getActivity(), ch);
		adapter.setTextSize(18);
		wheel.setViewAdapter(adapter);
	}

	private void updateFontfamilysize(WheelView wheel, String[] ch) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter(TextTool_Font_Fragment.this.getActivity(), ch);
		adapter.setTextSize(18);
		wheel.setViewAdapter(adapter);
	}

	/**
	 * The family lists are built only while still null, so later calls just refresh the size
	 * labels and the start row. Entries without "ttf" add empty strings to both lists, keeping
	 * each index aligned with previewFontFamily.
	 */
	public void setFontArray() {
		try {
			if (this.fontFamilyArrayList == null) {
				this.fontFamilyArrayList = new ArrayList<String>();
				this.fontFamilyArrayListformtext = new ArrayList<String>();
				for (int i = 0; i < this.previewFontFamily.size(); ++i) {
					String string = "";
					String string2 = "";
					if(previewFontFamily.get(i).toString().contains("ttf")){
						string = "" + this.previewFontFamily.get(i).toString().replace(".ttf", "");
						// Cuts the whole "-Regular.ttf" suffix for the label when present;
						// otherwise the label equals the stripped file name.
						string2 = this.previewFontFamily.get(i).toString().contains("-Regular") ? "" + this.previewFontFamily.get(i).toString().replace("-Regular.ttf", "") : "" + this.previewFontFamily.get(i).toString().replace(".ttf", "");
						
					}else{
						previewFontFamily.get(i).toString().contains("otf");
					}
					Log.i(this.getClass().getSimpleName(), "previewFontFamily=" + string);
					this.fontFamilyArrayList.add(string);
					this.fontFamilyArrayListformtext.add(string2);
				}
			}
			// Each label and value is looked up by utility.getString from a constant key and the
			// name stored in preferences, in order from the 40 key down through 0 to 40.
			this.fontfamilysizearray_text[0] = utility.getString(constant.TEXTEDITSIZE_40_text, pref.getCheckedRadioButtonName(this.getActivity()));
			this.fontfamilysizearray_text[1] = utility.getString(constant.TEXTEDITSIZE_20_text, pref.getCheckedRadioButtonName(this.getActivity()));
			this.fontfamilysizearray_text[2] = utility.getString(constant.TEXTEDITSIZE_0_text, pref.getCheckedRadioButtonName(this.getActivity()));
			this.fontfamilysizearray_text[3] = utility.getString(constant.TEXTEDITSIZE20_text, pref.getCheckedRadioButtonName(this.getActivity()));
			this.fontfamilysizearray_text[4] = utility.getString(constant.TEXTEDITSIZE40_text, pref.getCheckedRadioButtonName(this.getActivity()));

			this.fontfamilysizearray[0] = utility.getString(constant.TEXTEDITSIZE_40, pref.getCheckedRadioButtonName(this.getActivity()));
			this.fontfamilysizearray[1] = utility.getString(constant.TEXTEDITSIZE_20, pref.getCheckedRadioButtonName(this.getActivity()));
			this.fontfamilysizearray[2] = utility.getString(constant.TEXTEDITSIZE_0, pref.getCheckedRadioButtonName(this.getActivity()));
			this.fontfamilysizearray[3] = utility.getString(constant.TEXTEDITSIZE20, pref.getCheckedRadioButtonName(this.getActivity()));
			this.fontfamilysizearray[4] = utility.getString(constant.TEXTEDITSIZE40, pref.getCheckedRadioButtonName(this.getActivity()));
			// indexOf gives -1 when oldFontFamily matches no stripped name, for example when it is
			// null.
			this.wheelpositionindex[0] = this.fontFamilyArrayList.indexOf(this.oldFontFamily);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// vertical wheel style
	private void setHoloWheel(WheelView wheel) {
		// A white three-stop shadow fades from opaque to clear over the drawn background and
		// selection foreground.
		wheel.setWheelBackground(R.drawable.wheel_bg_holo);
		wheel.setWheelForeground(R.drawable.wheel_val_holo);
		wheel.setShadowColor(0xffffffff, 0x88ffffff, 0x00ffffff);
	}

	// Sets the wheels' height to 49% of the screen height
	public void setHeight() {

		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float screenInches = metrics.heightPixels; // gives Height of device in
													// Pixels
		int screenInches_width = metrics.widthPixels; // gives Width of device
														// in Pixels
		Double res = Math.ceil(fontfamilysizearray.length / 5);

		Resources r = getResources();
		int margin = (int) r.getDimension(R.dimen.gridview_row_margin);
		int margin2 = (int) r.getDimension(R.dimen.gridview_row_margin);

		ViewGroup.LayoutParams params = fontfamily.getLayoutParams();
		// For example, a 1920-pixel-tall screen gives 49 * 1920 / 100 = 940.8, truncated to 940
		// pixels.
		params.height = (int) (49 * screenInches / 100);
		subfontfamily.getLayoutParams().height = (int) (49 * screenInches / 100);
		fontfamilysize.getLayoutParams().height = (int) (49 * screenInches / 100);
	}

	/**
	 * Builds each family row from fontfamily_layout and draws it in that family's own typeface.
	 */
	private class FontFamilyAdapter extends AbstractWheelTextAdapter {
		List<String> fontfalimylist;

		protected FontFamilyAdapter(Context context, List<String> fontfalimylist) {
			super(context, R.layout.fontfamily_layout, 0);
			this.fontfalimylist = fontfalimylist;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView textView = (TextView) view.findViewById(R.id.fontfamily);

			// The name list must match files under assets/fonts, since the path is "fonts/" + name
			// + ".ttf"; createFromAsset throws when the asset is absent, and a new Typeface is
			// made on every getItem call.
			Typeface fontfamily = Typeface.createFromAsset(TextTool_Font_Fragment.this.mContext.getAssets(), "fonts/" + this.fontfalimylist.get(index) + ".ttf");
			Log.i("typeface", fontfamily + "   getItem       " + this.fontfalimylist.get(index));
			textView.setTypeface(fontfamily);
			// The label comes from fontFamilyArrayListformtext at the same index, which works
			// because setFontArray fills both lists in step.
			textView.setText(TextTool_Font_Fragment.this.fontFamilyArrayListformtext.get(index));

			return view;
		}

		@Override
		public int getItemsCount() {
			// Row count equals the number of family entries passed in.
			return fontfalimylist.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// The row text is the stripped file name; the visible label is set separately in
			// getItem.
			return fontfalimylist.get(index);
		}
	}
}
