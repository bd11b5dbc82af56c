/*
 * Edits one text item's content and style, then returns it to the caller. initView reads a
 * TextPojo from the launching intent's extras, shows it in an EditText, and mirrors the text into
 * a hidden TextView with the item's width. The font, color and alignment fragments call back
 * through the TextToolOptInterface methods. Each style or size change is applied first to the
 * hidden view and measured against the item's height, and it reaches the EditText only if it still
 * fits. The done button returns the updated record, a map of which edit kinds happened, and the
 * echoed page type and list position.
 */
package com.android.textTool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.TextPojo;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextToolActivity extends FragmentActivity implements View.OnClickListener, TextToolOptInterface {
	private TextView fontTextView, colorTextView, alignmentTextView;
	private ImageView doneImgV, cancelImgV,done_submenuImgV,cancel_ImgV_done_bar;
	private EditText editText;

	InputMethodManager imm;
	private FrameLayout frameLayout;
	private LinearLayout cancel_done_bar;
	List<String> previewFontFamily;
	AssetManager assetManager;
	/**
	 * Style labels exposed to other code; the style switch in onTextFontChange does not read them.
	 */
	public String[] previewFontStyle = { "BOLD", "italic", "Underline", "Regular" };
	private int pagetype;
	/**
	 * Operation codes accepted by addReplaceFragment.
	 */
	public static final byte addFragment = 1;
	public static final byte replaceFragment = 2;
	private TextTool_Font_Fragment font_Fragment;
	private TextTool_Color_Fragment color_Fragment;
	private TextTool_Alignment_Fragment alignment_Fragment;
	private List<Map<String, Integer>> fontColorArrayList;
	private List<Map<String, String>> fontFamilyArrayList;
	private List<Map<String, String>> fontStyleArrayList;
	/**
	 * The record being edited: loaded from the "textdata" extra, mutated by every style callback
	 * and returned as "RESULT" on done.
	 */
	private TextPojo textArrayList;
	/**
	 * Width multiplier copied from the record; one of the factors in the size formula of
	 * onTextFontChangeSize.
	 */
	private float tempw = 0;
	private PreferencesUtil pref;
	private Utility utility;
	private GlobalState globalState;
	/**
	 * Name of the submenu last opened, used to skip rebuilding the same fragment. The initial
	 * value "color" never equals "Color", so the first tap on color still commits the color
	 * fragment.
	 */
	private String fragmentname = "color";
	/**
	 * isCheckTextLimit holds the last fit result and is what the font and size callbacks return.
	 * isCheckAlert stays true while an alert is showing, so a second alert is not stacked on top
	 * of it.
	 */
	private boolean isCheckTextLimit = true, isCheckAlert = true;
	TextView editBox_ed_hideview;
	private Context mContext;
	/**
	 * Ceiling of the item's height in pixels; the hidden view's measured height must not exceed
	 * it.
	 */
	private float containrHeight;
	/**
	 * oldFontsize is the base size that every percentage is applied to, so repeated size picks do
	 * not compound.
	 */
	private float oldFontsize, textScalFactor;

	/**
	 * Sent back as "EDITACTION". Keys 21, 22, 23 and 24 start false and are set true by the font,
	 * color, size and alignment callbacks respectively.
	 */
	private HashMap<Byte, Boolean> finaleidtoperation = new HashMap<Byte, Boolean>();
	/**
	 * Text length captured in beforeTextChanged, so afterTextChanged can tell whether the edit
	 * made the text longer.
	 */
	private int isTrackKeyBoaredKey;
	float density ;
	private Constant constant;
	private String title;
	private String message;
	private String ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
 
			setContentView(R.layout.texttool_main);
			// Static flag set for code outside this class; it is set before anything else can
			// fail.
			Constant.FROM_TEXT_TOOL_ACTIVITY = true;
			constant = new Constant();
			mContext = TextToolActivity.this;
			utility = Utility.getInstance(this);
			pref = new PreferencesUtil(this);
			globalState = GlobalState.getInstance();
			density = mContext.getResources().getDisplayMetrics().density;
			// Any exception from initView lands in the catch below and is only printed, so the
			// activity stays open, possibly half set up.
			initView();
			// reset the edit operation flags
			finaleidtoperation.put((byte) 22, false);
			finaleidtoperation.put((byte) 21, false);
			finaleidtoperation.put((byte) 23, false);
			finaleidtoperation.put((byte) 24, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		try {
			// Dialog strings are looked up with the value pref.getCheckedRadioButtonName returns.
			// They are read first because the fit checks inside this method already use them.
			title = utility.getString(Constant.TEXTEDITOR_MAXCHARACTER_LIMIT_TITLE, pref.getCheckedRadioButtonName(mContext));
			message = utility.getString(Constant.TEXTEDITOR_MAXCHARACTER_LIMIT_MESSAGE, pref.getCheckedRadioButtonName(mContext));
			ok = utility.getString(Constant.TEXTEDITOR_MAXCHARACTER_LIMIT_OK, pref.getCheckedRadioButtonName(mContext));

			// The fragments must exist before setFontArray runs below, because it hands the color
			// list straight to color_Fragment.
			alignment_Fragment = new TextTool_Alignment_Fragment();
			color_Fragment = new TextTool_Color_Fragment();
			font_Fragment = new TextTool_Font_Fragment();
			fontTextView = (TextView) findViewById(R.id.font_tv);

			colorTextView = (TextView) findViewById(R.id.color_tv);

			alignmentTextView = (TextView) findViewById(R.id.alinment_tv);

			cancelImgV = (ImageView) findViewById(R.id.cancel_tv);

			doneImgV = (ImageView) findViewById(R.id.done_tv);

			done_submenuImgV = (ImageView) findViewById(R.id.done_submenutv);
			
			cancel_ImgV_done_bar = (ImageView) findViewById(R.id.cancel_tv_done_bar);

			
			editText = (EditText) findViewById(R.id.editbox_ed);

			// This hidden TextView is the measuring copy: text, typeface and size are tried on it
			// first, and its measured height decides whether a change is allowed.
			editBox_ed_hideview = (TextView) findViewById(R.id.editbox_ed_hideview);
			editBox_ed_hideview.setGravity(Gravity.CENTER);
			// The watcher is attached before the initial setText further down, so loading the
			// stored text also runs the overflow check.
			editText.addTextChangedListener(watch);

			cancel_done_bar = (LinearLayout) findViewById(R.id.cancel_done_bar);

			frameLayout = (FrameLayout) findViewById(R.id.fagment_container);

			utility.isRemoveEmoji(editText, 10);
			Bundle bundle = getIntent().getExtras();
			// Uses the theme held in GlobalState when there is one; otherwise it builds the
			// default theme, and its colors become the color fragment's palette.
			setFontArray((globalState.getGettheme() == null
					? new GetTheme(mContext, utility, pref).getThemePojoDefault()
					: globalState.getGettheme().getThemePojoDefault()).getThemeColors());

			// The "textdata" extra is required. This try only catches NumberFormatException, so a
			// missing extra fails here and is caught in onCreate.
			textArrayList = (TextPojo) bundle.getParcelable("textdata");
			// Giving the hidden view the item's real width makes its measured height reflect the
			// same line wrapping the item will have.
			editBox_ed_hideview.setWidth((int) textArrayList.getTextClickArea().getWidth());

			float ratio = textArrayList.getTextClickArea().getScalefactorX();
			double containerHeight=textArrayList.getTextClickArea().getHeight();
			containrHeight=(float) Math.ceil(containerHeight);
			// A zero horizontal scale would make every computed text size zero, so it is replaced
			// with 1.
			if(ratio==0.0){
				textArrayList.getTextClickArea().setScalefactorX(1);
			}
			  fontTextView.setText(utility.getString(Constant.Texteditor_tool_font, pref.getCheckedRadioButtonName(mContext)));
			   colorTextView.setText(utility.getString(Constant.Texteditor_tool_color, pref.getCheckedRadioButtonName(mContext)));
			   alignmentTextView.setText(utility.getString(Constant.Texteditor_tool_alignment, pref.getCheckedRadioButtonName(mContext)));
			 alignmentTextView.setText(utility.getString(Constant.Texteditor_tool_alignment, pref.getCheckedRadioButtonName(mContext)));
		
		
			String textnohtmlformat = utility.removeCDATA(textArrayList.getDefaultText());
			// Stored text equal to "text", ignoring case, is not loaded, so editing starts from an
			// empty box.
			if (!textnohtmlformat.equalsIgnoreCase("text"))
				try {
					editText.setText(textnohtmlformat);
					editText.setSelection(textnohtmlformat.length());
					editBox_ed_hideview.setText(textnohtmlformat);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			if (textArrayList.getFontcolor() != null) {
				// The stored color is stripped of '#'. For example "#ffffff" becomes "ffffff", is
				// parsed as "#ffffff", and white text then gets a gray background so it stays
				// readable.
				String color = textArrayList.getFontcolor().toString().replace("#", "");
				if (color.length() < 6) {
					color = "ff" + color;
				}
				editText.setTextColor(Color.parseColor("#" + color));
				if (color.equalsIgnoreCase("ffffffff") || color.equalsIgnoreCase("ffffff"))
				{
					editText.setBackgroundColor(Color.parseColor("#9c9c9c"));
				}else{
					editText.setBackgroundResource((R.drawable.round_rectangle));
				}
			} else {

				editText.setTextColor(Color.parseColor("#000000"));
			}
			try {
				if (textArrayList.getFontfamilly() != null) {
					// The font file is looked up as fonts/<family>.ttf. A missing file throws and
					// is caught below, leaving the default typeface.
					Typeface face = Typeface.createFromAsset(getAssets(), "fonts/" + textArrayList.getFontfamilly() + ".ttf");
					editText.setTypeface(face);
					editBox_ed_hideview.setTypeface(face);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An align value other than Left, Center or Right leaves the EditText's layout gravity
			// as it is.
			if (textArrayList.getAlign() != null) {
				if (textArrayList.getAlign().equalsIgnoreCase("Right")) {
					editText.setGravity(Gravity.RIGHT | Gravity.TOP);
				} else if (textArrayList.getAlign().equalsIgnoreCase("Center")) {
					editText.setGravity(Gravity.CENTER | Gravity.TOP);
				} else if (textArrayList.getAlign().equalsIgnoreCase("Left")) {
					editText.setGravity(Gravity.LEFT | Gravity.TOP);
				}
			} else {
				editText.setGravity(Gravity.CENTER | Gravity.TOP);
			}

			// Without a stored base size, the size string is parsed and truncated to a whole
			// number, for example "18.6" gives 18.
			if (textArrayList.getOldTextSize() ==0) {
				oldFontsize = (int) Float.parseFloat(textArrayList.getFontsize());
			} else {
				oldFontsize = textArrayList.getOldTextSize();

			}
			tempw = textArrayList.getTempw();
			textScalFactor = textArrayList.getTextscalfactor();
			
			// Must run after oldFontsize, tempw and textScalFactor are set above, because the size
			// formula reads all three.
			firstTimeTextSet();

			// pagetype is only stored here and echoed back as "TYPE" when done is pressed.
			pagetype = bundle.getInt("pagetype");
			fontTextView.setOnClickListener(this);
			colorTextView.setOnClickListener(this);
			alignmentTextView.setOnClickListener(this);
			cancelImgV.setOnClickListener(this);
			doneImgV.setOnClickListener(this);
			done_submenuImgV.setOnClickListener(this);
			cancel_ImgV_done_bar.setOnClickListener(this);
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			editText.requestFocus();
			editText.setFocusableInTouchMode(true);
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
			try {
				assetManager = getAssets();
				String[] fontList;
				// File names under assets/fonts, including their extension. onTextFontChange
				// indexes this list, so the font fragment's positions must follow the same order.
				fontList = assetManager.list("fonts");
				previewFontFamily = new ArrayList<String>();
				for (int i = 0; i < fontList.length; i++) {
					previewFontFamily.add(fontList[i]);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A final fit check of the loaded content at its initial size and typeface.
			isCheckTextLimtiChangeFont(textnohtmlformat, true);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both operations commit immediately; any other operationType builds the transaction but never
	 * commits it.
	 */
	public void addReplaceFragment(Fragment fragment, int operationType) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (operationType) {

		case addFragment:
			transaction.add(R.id.fagment_container, fragment);
			transaction.commit();
			break;

		case replaceFragment:
			transaction.replace(R.id.fagment_container, fragment);
			transaction.commit();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.font_tv:

			// Reopening the submenu that is already current only shows the panel again, without
			// rebuilding the fragment or its arguments.
			if (!fragmentname.equals("Font")) {
				frameLayout.setVisibility(View.VISIBLE);
				cancel_done_bar.setVisibility(View.VISIBLE);
				Bundle mBundle = new Bundle();
				mBundle.putString("fontfamily", textArrayList.getFontfamilly());
				mBundle.putStringArrayList("fontfamilyarray",(ArrayList<String>) previewFontFamily);
				// Passes the record's size index (0 to 4) so the fragment can show the current
				// pick.
				mBundle.putInt("fontsize", textArrayList.getTextsize());
				font_Fragment.setArguments(mBundle);
				addReplaceFragment(font_Fragment, replaceFragment);
			} else {
				frameLayout.setVisibility(View.VISIBLE);
				cancel_done_bar.setVisibility(View.VISIBLE);

			}
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			fragmentname = "Font";
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

			break;
		case R.id.color_tv:

			if (!fragmentname.equals("Color")) {
				frameLayout.setVisibility(View.VISIBLE);
				cancel_done_bar.setVisibility(View.VISIBLE);
				addReplaceFragment(color_Fragment, replaceFragment);
			} else {
				frameLayout.setVisibility(View.VISIBLE);
				cancel_done_bar.setVisibility(View.VISIBLE);
			}
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			fragmentname = "Color";
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			break;
		case R.id.alinment_tv:

			if (!fragmentname.equals("Alinment")) {

				frameLayout.setVisibility(View.VISIBLE);
				cancel_done_bar.setVisibility(View.VISIBLE);
				Bundle mBundle = new Bundle();
				mBundle.putString("fontaliment", textArrayList.getAlign());
				alignment_Fragment.setArguments(mBundle);
				addReplaceFragment(alignment_Fragment, replaceFragment);
			} else{
				frameLayout.setVisibility(View.VISIBLE);
				cancel_done_bar.setVisibility(View.VISIBLE);
			}
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			fragmentname = "Alinment";
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

			break;
		case R.id.done_tv:
			imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Both done and cancel hide the keyboard using the currently focused view's token, not
			// the EditText's.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			BaseActivity.isEditModeAutoSaveOff = true;
			// The EditText content is copied into the record only here, so text typed since the
			// last style change is saved only through done.
			textArrayList.setDefaultText(editText.getText().toString());
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putParcelable("RESULT", textArrayList);
			mBundle.putSerializable("EDITACTION", finaleidtoperation);
			intent.putExtras(mBundle);
			intent.putExtra("TYPE", pagetype);
			// The list position is echoed back unchanged and defaults to 0 when the caller did not
			// send one.
			int textListPosition=getIntent().getIntExtra("textListPosition", 0);
			intent.putExtra("textListPosition", textListPosition);
			setResult(RESULT_OK, intent);
			finish();

			break;
		case R.id.cancel_tv:
			
			 imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			// finish is reached without setResult, so the caller receives the platform's default
			// RESULT_CANCELED and no record.
			finish();

			break;
		case R.id.done_submenutv:

			// The submenu's done and cancel behave the same: they only hide the panel. Changes
			// already applied through the callbacks stay on the EditText and the record.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			frameLayout.setVisibility(View.GONE);
			cancel_done_bar.setVisibility(View.GONE);

			break;
		case R.id.cancel_tv_done_bar:
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			frameLayout.setVisibility(View.GONE);
			cancel_done_bar.setVisibility(View.GONE);

			break;

		default:
			break;
		}

	}

	/**
	 * Wraps each theme color in its own map under "font_color", in order, and hands the list to
	 * the color fragment.
	 */
	public void setFontArray(int fcolor[]) {
		try {
			fontColorArrayList = new ArrayList<Map<String, Integer>>();
			for (int i = 0; i < fcolor.length; i++) {
				Map<String, Integer> map = new HashMap<String, Integer>();
				map.put("font_color", fcolor[i]);
				fontColorArrayList.add(map);
			}
			color_Fragment.setFontColorArrayList(fontColorArrayList);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onTextColorChange(String colorcode) {
		try {

			// The '#' is stripped, and "ff" is prefixed when parsing to force full opacity, for
			// example "336699" becomes "#ff336699".
			String color = colorcode.replace("#", "");
			// While the box shows the "text" placeholder it is drawn gray, but the chosen color is
			// still stored on the record.
			if (editText.getText().toString().equalsIgnoreCase("text")) {
				editText.setTextColor(Color.parseColor("#A4A4A4"));

			} else {
				editText.setTextColor(Color.parseColor("#" + "ff" + color));
			}
			textArrayList.setFontcolor(color);

			// This compares the raw argument, so only "ffffff" given without '#' gets the gray
			// background.
			if (colorcode.equalsIgnoreCase("ffffff")) {
				editText.setBackgroundColor(Color.parseColor("#9c9c9c"));
			} else {
				editText.setBackgroundResource(R.drawable.round_rectangle);

			}
			finaleidtoperation.put((byte) 22, true);
		} catch (Exception ec) {
			ec.printStackTrace();
			editText.setTextColor(Color.parseColor("#000000"));

		}
		return true;
	}

	@Override
	public boolean onTextFontChange(int which_fontname, int which_fontstyle) {
		try {

			// An index outside previewFontFamily throws and is caught below, so the method returns
			// the previous isCheckTextLimit unchanged.
			Typeface face = Typeface.createFromAsset(getAssets(), "fonts/" + previewFontFamily.get(which_fontname));

			// only the regular style is applied, whatever style was picked
			which_fontstyle = 4;
			switch (which_fontstyle) {

			case 1:
				editBox_ed_hideview.setTypeface(face, Typeface.BOLD);
				isCheckTextLimit = isCheckTextLimtiChangeFont(editBox_ed_hideview.getText().toString(), true);
				if (isCheckTextLimit) {
					editText.setTypeface(face, Typeface.BOLD);
					textArrayList.setType("BOLD");
					// The family is stored without its four-character extension, for example
					// "Sample.ttf" becomes "Sample", to match the ".ttf" appended when the font is
					// loaded in initView.
					textArrayList.setFontfamilly(previewFontFamily.get(which_fontname).substring(0, previewFontFamily.get(which_fontname).length()
							- 4));
					finaleidtoperation.put((byte) 21, true);

				}
				break;
			case 2:
				editBox_ed_hideview.setTypeface(face, Typeface.ITALIC);
				isCheckTextLimit = isCheckTextLimtiChangeFont(editBox_ed_hideview.getText().toString(), true);
				if (isCheckTextLimit) {
					editText.setTypeface(face, Typeface.ITALIC);
					textArrayList.setType("ITALIC");
					textArrayList.setFontfamilly(previewFontFamily.get(which_fontname).substring(0, previewFontFamily.get(which_fontname).length()
							- 4));

				}
				break;
			case 3:
				SpannableString content = new SpannableString(editText.getText().toString());
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				editBox_ed_hideview.setText(content);
				isCheckTextLimit = isCheckTextLimtiChangeFont(editBox_ed_hideview.getText().toString(), true);
				if (isCheckTextLimit) {
					editText.setText(content);
					textArrayList.setType("UNDERLINE");
					textArrayList.setFontfamilly(previewFontFamily.get(which_fontname).substring(0, previewFontFamily.get(which_fontname).length()
							- 4));

				}

				break;
			case 4:
				// The typeface is tried on the hidden view first. If the text then overflows, the
				// hidden view takes the EditText's typeface back and the record stays unchanged.
				editBox_ed_hideview.setTypeface(face, Typeface.NORMAL);
				isCheckTextLimit = isCheckTextLimtiChangeFont(editBox_ed_hideview.getText().toString(), true);
				if (isCheckTextLimit) {
					editText.setTypeface(face, Typeface.NORMAL);
					textArrayList.setType("text");
					textArrayList.setFontfamilly(previewFontFamily.get(which_fontname).substring(0, previewFontFamily.get(which_fontname).length()
							- 4));
					finaleidtoperation.put((byte) 21, true);

				} else {
					editBox_ed_hideview.setTypeface(editText.getTypeface());
				}
				break;

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isCheckTextLimit;
	}

	@Override
	public boolean onTextFontChangeSize(String sizefactor, int textPick) {
		// newval is the size stored on the record; scaledSize is the size in pixels used to
		// display it.
		float newval = 0;
		float previousHideSize = editBox_ed_hideview.getTextSize();
		try {

			if (!sizefactor.equals("0%")) {
				// For oldFontsize 20 and "-40%": a = 20 * -40 / 100 = -8 and newval = 12. With
				// tempw 2, textScalFactor 1 and scale 1.5, scaledSize is 36 px; at density 2 the
				// hidden view gets 18 dip.
				float changetext = Float.parseFloat(sizefactor.replace("%", ""));
				final float a = oldFontsize * changetext / 100f;
				newval = oldFontsize + a;
				float scaledSize = tempw * newval * (textScalFactor * textArrayList.getTextClickArea().getScalefactorX());
				editBox_ed_hideview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaledSize / density);
				isCheckTextLimit = isCheckTextLimtiChangeFont(editBox_ed_hideview.getText().toString(), true);
				if (isCheckTextLimit) {
					// The EditText is shown 15 dip larger than the measured size; only the hidden
					// view's size is what the fit check compares.
					editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaledSize / density + 15);
				}
			} else {
				float scaledSize = oldFontsize * tempw * textScalFactor * textArrayList.getTextClickArea().getScalefactorX();
				editBox_ed_hideview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaledSize / density);
				newval = oldFontsize;
				isCheckTextLimit = isCheckTextLimtiChangeFont(editBox_ed_hideview.getText().toString(), true);
				if (isCheckTextLimit) {
					editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaledSize / density + 15);
				}
			}

			if (isCheckTextLimit) {
				textArrayList.setFontsize(String.valueOf(newval));
				textArrayList.setTextsize(textPick);
				// The base size is saved again unchanged, so the next edit session applies its
				// percentage to the same base.
				textArrayList.setOldTextSize(oldFontsize);
				finaleidtoperation.put((byte) 23, true);

			} else {
				// getTextSize returned pixels, so the rejected size is undone in pixel units to
				// restore the hidden view exactly.
				editBox_ed_hideview.setTextSize(TypedValue.COMPLEX_UNIT_PX, previousHideSize);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return isCheckTextLimit;
	}
	@Override
	public boolean onTextAlignmentChange(int aligmentType) {
		
		// Values other than 0, 1 and 2 change nothing, yet the alignment flag is still set and
		// true is returned.
		switch (aligmentType) {
		case 0:
			editText.setGravity(Gravity.LEFT | Gravity.TOP);
			textArrayList.setAlign("Left");
			break;
		case 1:
			editText.setGravity(Gravity.CENTER | Gravity.TOP);
			textArrayList.setAlign("Center");
			break;
		case 2:
			editText.setGravity(Gravity.RIGHT | Gravity.TOP);
			textArrayList.setAlign("Right");
			break;
		}
		
		finaleidtoperation.put((byte) 24, true);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();


		// Runs after onCreate, so alerts raised during initView were blocked by the true initial
		// value. From here on, the first overflow alert can show.
		isCheckAlert=false;
		PreferencesUtil customitemspref = null;

		try {

			customitemspref = new PreferencesUtil(mContext, "help");

			// The help screen opens only when the global help toggle is on and the "text_editor"
			// status from the "help" preferences is true. The status is saved before the screen
			// opens.
			if (pref.getHelpToggleStatus()&&customitemspref.getDefaultHelpScrenShwonStatus("text_editor")) {
				customitemspref.saveDefaultHelpScrenShwonStatus("text_editor", true);
					utility.openHelpScreen("text_editor", mContext, Constant.LANDSCAPE_ORIENTATIONS);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Maps size index 0 to 4 onto -40%, -20%, 0%, 20% and 40%; any other index leaves the sizes as
	 * the layout set them. Each call writes back the same index, so only one branch matches.
	 */
	private void firstTimeTextSet() {
		if (textArrayList.getTextsize() ==0) {
			onTextFontChangeSize("-40%",textArrayList.getTextsize());
		}
		if (textArrayList.getTextsize() ==1) {
			onTextFontChangeSize("-20%",textArrayList.getTextsize());
		}
		if (textArrayList.getTextsize() ==2) {
			onTextFontChangeSize("0%",textArrayList.getTextsize());
		}
		if (textArrayList.getTextsize() ==3) {
			onTextFontChangeSize("20%",textArrayList.getTextsize());
		}
		if (textArrayList.getTextsize() ==4) {
			onTextFontChangeSize("40%",textArrayList.getTextsize());
		}
	}

	TextWatcher watch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// The length before the edit is recorded so afterTextChanged can tell growth from
			// deletion.
			int charaterCountKeyBored = s.length();
			isTrackKeyBoaredKey = charaterCountKeyBored;
			editBox_ed_hideview.setText(s);

		}

		@Override
		public void afterTextChanged(Editable s) {

			editBox_ed_hideview.setText(s);
			// Measured with unspecified specs; the width stays fixed by the earlier setWidth, so
			// the height grows with wrapped lines.
			editBox_ed_hideview.measure(0, 0);
			int childHeight = 0;
			try {
				childHeight = editBox_ed_hideview.getMeasuredHeight();
				if (childHeight > containrHeight) {
					String str1 = editBox_ed_hideview.getText().toString();
					
					if (str1.length() == 0)
						return;
					// drop the last typed character when the text no longer fits
					if (isTrackKeyBoaredKey < s.length()) {
						// Only the last character of the string is removed, once per edit, even
						// when the cursor was elsewhere or several characters were pasted.
						String str = str1.substring(0, str1.length() - 1);
					
						editBox_ed_hideview.setText(str);
						// This setText re-enters the watcher. There the new length is one shorter
						// than the recorded one, so no second removal happens. For example, 11
						// characters cut to 10 see before 11 and after 10.
						editText.setText(str);
						editText.setSelection(str.length());
						showAlertDialogToShowMessage(title, message, ok);

					}
				}
			} catch (Error e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * The arguments are not read; it measures whatever the hidden view currently holds. It also
	 * refreshes containrHeight from the record before comparing.
	 */
	public Boolean isCheckTextLimtiChangeFont(CharSequence s, boolean isCheckCharacters) {

		double containerHeight=textArrayList.getTextClickArea().getHeight();
		containrHeight=(float) Math.ceil(containerHeight);
		
		boolean normal = true;
		editBox_ed_hideview.measure(0, 0);
		int childHeight = 0;
		

			childHeight = editBox_ed_hideview.getMeasuredHeight();
			
			if (childHeight > containrHeight) {
				showAlertDialogToShowMessage(title, message,ok );
				normal = false;
			} 
		

		return normal;
	}

	public void showAlertDialogToShowMessage(String title, String message, String ok_txt) {
		try {
			// A new dialog is built on every call but shown only when no alert is already marked
			// as showing.
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// It cannot be cancelled by back or by an outside touch, so only OK dismisses it and
			// clears isCheckAlert.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			cancel.setVisibility(View.GONE);
			TextView titleTxtView = (TextView) dialog.findViewById(R.id.title);
			titleTxtView.setVisibility(View.VISIBLE);

			TextView okTxtView = (TextView) dialog.findViewById(R.id.ok);

			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			titleTxtView.setText(title);
			msg.setText(message);
			okTxtView.setText(ok_txt);

			okTxtView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isCheckAlert = false;
					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					isCheckAlert = false;
					dialog.dismiss();
				}
			});
			if (!isCheckAlert) {
				dialog.show();
				isCheckAlert = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Estimates wrapped text height without a view. breakText splits the text into lines that fit
	 * the width, and the line count is multiplied by the bounds height of "Py", which covers
	 * ascent and descent.
	 */
	public int getTextHeightd(String inputedit, int childWidthi, float textsize, Typeface face) {
		TextPaint myTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		myTextPaint.setTextSize(textsize);
		myTextPaint.setTypeface(face);

		int allLinesCount = 0;
		int currentStringPosition = 0;
		int width = childWidthi;
		int fullTextLength = inputedit.length();
		// count the lines needed to draw the whole text
		allLinesCount = 0;
		// The loop stops one character before the end, so text of length 0 or 1 yields 0 lines and
		// height 0.
		while (currentStringPosition < fullTextLength - 1) {
			int numberOfCharsInSubstring = myTextPaint.breakText(inputedit, currentStringPosition, fullTextLength, true, width, null);
			currentStringPosition += numberOfCharsInSubstring;
			allLinesCount++;
		}
		Rect bounds = new Rect();
		myTextPaint.getTextBounds("Py", 0, 2, bounds);
		int textcurrentheight = (int) Math.floor(((allLinesCount * bounds.height())));

		return textcurrentheight;
	}
	
	/**
	 * Computes exactly what getTextHeightd computes, by the same line-count times "Py"-height
	 * method.
	 */
	public int getTextHeight(String inputedit, int childWidthi, float textsize, Typeface face) {
		TextPaint myTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		myTextPaint.setTextSize(textsize);
		myTextPaint.setTypeface(face);

		int allLinesCount = 0;
		int currentStringPosition = 0;
		int width = childWidthi;
		int fullTextLength = inputedit.length();
		 
		allLinesCount = 0;
		while (currentStringPosition < fullTextLength - 1) {
			int numberOfCharsInSubstring = myTextPaint.breakText(inputedit, currentStringPosition, fullTextLength, true, width, null);
			currentStringPosition += numberOfCharsInSubstring;
			allLinesCount++;
			 
		}
		Rect bounds2 = new Rect();
		myTextPaint.getTextBounds("Py", 0, 2, bounds2);
		int textcurrentheight2 = (int) Math.floor(((allLinesCount * bounds2.height())));

		return textcurrentheight2;
	}
}
