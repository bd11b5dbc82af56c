/*
 * Edits one text field, either a message or an address, for a preview screen and hands the result
 * back to the caller through setResult. onCreate sets up the views, loads the font list from
 * assets, then reads the intent extras, where a resultCode of 24 or 22 picks message or address
 * mode. Each edit is copied into tv_message, which is sized like the preview screen's greeting
 * view, and setTextLimit caps the editor's length once that copy fills the container height. Font
 * picks from the dialog go through onFontFamilyChange, which keeps a font only if the text still
 * fits. The static pcContext must hold a PreviewCanvasActivity_Pillow before this activity is
 * created.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.PreviewFontFamilyCustomAdapter;
import com.android.beans.TextPojo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMessageActivity extends Activity implements View.OnClickListener,
		View.OnKeyListener {
	private EditText etMessage;
	private PreferencesUtil pref;
	private TextView tvTittle, tvFont, tv_message;
	/**
	 * Set by the launching screen; initLayout and onFontFamilyChange cast it to
	 * PreviewCanvasActivity_Pillow, so any other Context type fails with a ClassCastException.
	 */
	public static Context pcContext;
	private ImageView ivBack, ivNext, dodoImage;
	private TextPojo textPojo = null;
	/**
	 * Mode from the "resultCode" extra: 24 returns a message and font family, 22 returns an
	 * address and id; any other value leaves the titles as laid out and sends back only the
	 * status.
	 */
	private byte RESULT_CODE = 0;
	private Bundle bundle = null;
	private TextView etMsg;
	/**
	 * Last font family that fit the container; onFontFamilyChange falls back to it.
	 */
	private String oldTypeface;
	/**
	 * Available height from the "containerHeight" long extra; it stays 0 when no address extra is
	 * sent.
	 */
	float heightOfContainer;
	private List<Map<String, String>> fontFamilyArrayList;
	private Constant constant;
	private Utility utility;

	
	  @Override protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState); setContentView(R.layout.activity_add_mesasge); pref =
	  new PreferencesUtil(this); utility=Utility.getInstance(this);
	  // Order matters: initLayout must find the views before setData fills them, and the font list
	  // must exist before the font dialog can be opened.
	  constant=new Constant(); initLayout(); getFontListFromAsset(); setData();

	  }
	 
	 
	private void setData() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("resultCode"))
				RESULT_CODE = bundle.getByte("resultCode");
			if (bundle.containsKey("address")) {
				etMessage.setText("" + bundle.getString("address"));
				textPojo = (TextPojo) bundle.getParcelable("textpojo");
				// The listener is added after setText, so the initial text does not run
				// setTextLimit before the font and container height are set.
				etMessage.addTextChangedListener(new MyTextChangeListener(
						etMessage));
				oldTypeface = textPojo.getFontfamilly();
				heightOfContainer = bundle.getLong("containerHeight");
				onFontFamilyChange(textPojo.getFontfamilly());
				setTextLimit();
				etMessage.setSelection(etMessage.getText().length());
			}

		}
		switch (RESULT_CODE) {
		case 24:
			tvTittle.setText(utility.getString(Constant.pc_description_topnavigation_middle, pref.getCheckedRadioButtonName(this)));
			tvFont.setText(utility.getString(Constant.PREVIEW_TEXTTOOL_FONTFAMILY, pref.getCheckedRadioButtonName(this)));
			break;
		case 22:
			tvTittle.setText(utility.getString(Constant.PostCard_ADDRESS_LABEL, pref.getCheckedRadioButtonName(this)));
			tvFont.setText(utility.getString(Constant.PREVIEW_TEXTTOOL_FONTFAMILY, pref.getCheckedRadioButtonName(this)));
			break;
		}
	}

	/**
	 * Counts the lines that fit the container, then caps the editor at the last length that fit.
	 * Example: line height 50 and container 120 give totalLineHeight values 50, 100, 150 and
	 * lineCount 4, so the cap applies once the copy reaches 3 lines.
	 */
	public boolean setTextLimit() {

		float heigth = heightOfContainer;
		tv_message.getText().toString().length();
		int perLineHeight = tv_message.getLineHeight();
		int totalLineHeight = perLineHeight * 1;
		boolean isLimitSet = false;
		int lineCount =1;
		// count how many lines fit into the container height
		while (totalLineHeight < heigth) {
			totalLineHeight = lineCount * perLineHeight;
			lineCount++; 
			Log.i(getClass().getSimpleName(), "LineCount ="+lineCount);
			
		}
		
		tv_message.setText("" + etMessage.getText().toString());
		// The tag holds the length of the last text that fit; it must already hold a number from
		// an earlier call that took the else branch.
		if (tv_message.getLineCount() >= ((lineCount)-1)) {
			int l = Integer.parseInt(tv_message.getTag().toString());
			InputFilter[] filters = { new InputFilter.LengthFilter(l) };
			etMessage.setFilters(filters);
			isLimitSet = true;
		
		} else{
			int length=tv_message.getText().toString().length();
			// Records the current length as the cap for the next overflow.
			tv_message.setTag("" +length);
			
		}
		Log.i("oldTypeface", oldTypeface + "    " + isLimitSet);
		return isLimitSet;
	}

	/**
	 * Estimates wrapped height as line count times the height of "Py". Example: 25 characters with
	 * 10 fitting per width give ep 10, 20, 25, so 3 lines.
	 */
	public int getTextHeight(String text, int width, float textSize,
			Typeface face) {
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(face);
		int height = 0;
		int ep = 0;
		int l = text.length();
		// Text of 0 or 1 character never enters the loop, so its height is 0.
		while (ep < l - 1) {
			ep += textPaint.breakText(text, ep, l, true, width, null);
			height++;
		}
		Rect r = new Rect();
		textPaint.getTextBounds("Py", 0, 2, r);
		Double finalHeight = Math.floor(height * r.height());

		return finalHeight.intValue();

	}

	/**
	 * Only onTextChanged acts; the constructor ignores its argument.
	 */
	class MyTextChangeListener implements TextWatcher {

		public MyTextChangeListener(EditText view) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Re-checks the limit on every edit; any exception, such as a non-numeric tag, is
			// printed and the edit stays.
			try {
				setTextLimit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void initLayout() {
		tvTittle = (TextView) findViewById(R.id.header_titel);
		tvFont = (TextView) findViewById(R.id.font);
		etMessage = (EditText) findViewById(R.id.et_message);
		ivBack = (ImageView) findViewById(R.id.back_bt);
		ivNext = (ImageView) findViewById(R.id.next_bt);
		ivNext.setImageResource(R.drawable.icon_right);
		dodoImage = (ImageView) findViewById(R.id.dodoImage);
		dodoImage.setVisibility(View.INVISIBLE);
		ivNext.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		ivNext.setOnClickListener(this);
		tvFont.setOnClickListener(this);
		tvFont.setVisibility(View.VISIBLE);
		tv_message = (TextView) findViewById(R.id.tv_message);
		// Keeps the keyboard from opening a full-screen extract editor, so the edit field stays in
		// view.
		etMessage.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		utility.isRemoveEmoji(etMessage, 0);
		etMessage.setOnKeyListener(this);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etMessage, InputMethodManager.SHOW_IMPLICIT);
		etMsg = ((PreviewCanvasActivity_Pillow) pcContext).greetingTv;
		// Copies the greeting view's size so tv_message wraps lines the same way the preview does.
		ViewGroup.LayoutParams params = tv_message.getLayoutParams();
		params.height = etMsg.getLayoutParams().height;
		params.width = etMsg.getLayoutParams().width;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_bt:
			Log.v("log_tag", "back_bt");
			Bundle bundle = new Bundle();
			bundle.putString("status", "cancel");
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// Back and next both return result code 2; the caller tells them apart by the "status"
			// extra.
			setResult(2, intent);
			finish();
			break;

		case R.id.font:
			if (textPojo != null)
				showDialog(textPojo.getFontfamilly());
			break;
		case R.id.next_bt:
			Bundle bundles = new Bundle();
			bundles.putString("status", "done");
			if (this.bundle != null) {
				switch (RESULT_CODE) {
				case 24:
					bundles.putString("message", etMessage.getText().toString());
					bundles.putString("fontfamilly", textPojo.getFontfamilly());
					break;
				case 22:
					bundles.putString("newaddress", etMessage.getText()
							.toString());
					// The id comes from the incoming extras and is returned unchanged, so the
					// caller can match the edited address.
					bundles.putInt("id", this.bundle.getInt("id"));
					break;
				}
			}
			Intent intents = new Intent();
			intents.putExtras(bundles);
			setResult(2, intents);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the asset fonts in a list with the current family marked; a tap applies the pick and
	 * closes the dialog.
	 */
	private void showDialog(String font_fategory) {
		final Dialog dialog = new Dialog(AddMessageActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_main);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		ListView lvFontFamily = (ListView) dialog.findViewById(R.id.custom_list);
		PreviewFontFamilyCustomAdapter adapter = new PreviewFontFamilyCustomAdapter(
				fontFamilyArrayList, R.layout.font_family_row_msg);
		adapter.setSelected(font_fategory);
		lvFontFamily.setAdapter(adapter);
		lvFontFamily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object selectedObject = parent.getItemAtPosition(position);

				// The dialog only closes when the tapped item is a HashMap, like the ones built in
				// getFontListFromAsset.
				if (selectedObject instanceof HashMap) {
					@SuppressWarnings("unchecked")
					HashMap<String, String> map = (HashMap<String, String>) selectedObject;
					String selectedFontFamily = map.get("font_family");
					onFontFamilyChange(selectedFontFamily);

					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	private void onFontFamilyChange(String fontFamily) {
	    // Lifts any cap set earlier by setTextLimit, so the limit is measured again with the new
	    // font.
	    InputFilter[] filters = { new InputFilter.LengthFilter(5000) };
			etMessage.setFilters(filters);
	    Typeface newTypeface = null;
		newTypeface = Typeface.createFromAsset(getAssets(), "fonts/"+fontFamily+".ttf");
		etMessage.setTypeface(newTypeface);
		tv_message.setTypeface(newTypeface);
		if (textPojo != null) {
			textPojo.setFontfamilly(fontFamily);
			((PreviewCanvasActivity_Pillow) pcContext).setFontStyleToPostCard(
					tv_message, textPojo, true);
		}
		Log.i(getClass().getSimpleName(), "M textsize =" + etMessage.getTextSize());
		
		etMessage.invalidate();
		setTextLimit();
		int totalHeight = getTextHeight(tv_message.getText().toString(), tv_message
				.getLayoutParams().width, tv_message.getTextSize(),newTypeface);
		Log.i("wholetextheight",
				totalHeight + "             " + heightOfContainer + "    "
						+ tv_message.getLineCount());
		// Adjusts the measured height before comparing it, e.g. 70 becomes (70 - 20) * 2 = 100.
		totalHeight = (totalHeight - 20) * 2;
		Log.i("wholetextheight",
				totalHeight + "             " + heightOfContainer + "    "
						+ tv_message.getLineCount());
		// text does not fit with the new font: fall back to the previous one
		if (totalHeight > heightOfContainer) {
			 newTypeface = Typeface.createFromAsset(getAssets(), "fonts/"+oldTypeface+".ttf");
			etMessage.setTypeface(newTypeface);
			tv_message.setTypeface(newTypeface);
			if (textPojo != null) {
				textPojo.setFontfamilly(oldTypeface);
				((PreviewCanvasActivity_Pillow) pcContext).setFontStyleToPostCard(
						tv_message, textPojo, true);
			}
			Log.i(getClass().getSimpleName(), "M textsize =" + etMessage.getTextSize());
			etMessage.invalidate();
		} else {
			// The new font fits, so it becomes the fallback for the next change.
			oldTypeface = fontFamily;
		}
	}

	/**
	 * Builds one map per file in the fonts asset folder, with the name minus ".ttf" under
	 * "font_family". If listing fails, fontFamilyArrayList stays null.
	 */
	private void getFontListFromAsset() {
		String previewFontFamily = "";
		try {
			String[] files = getAssets().list("fonts");
			fontFamilyArrayList = new ArrayList<Map<String, String>>();
			HashMap<String, String> datam;
			for (int i = 0; i < files.length; i++) {
				datam = new HashMap<String, String>();
				previewFontFamily = "";
				// Names without "ttf" are still added, but with an empty family name.
				if (files[i].contains("ttf")) {
					previewFontFamily = previewFontFamily
							+ files[i].replace(".ttf", "");
				}
				Log.i(getClass().getSimpleName(), "previewFontFamily="+previewFontFamily);
				datam.put("font_family", String.valueOf(previewFontFamily));
				datam.put("font_colo", "1");
				fontFamilyArrayList.add(datam);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles Enter without Shift in the message field by appending one line break at the end of
	 * the text, whatever the cursor position, and returns true so the default Enter handling does
	 * not run.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		EditText editText = (EditText) v;
		boolean handled = false;
		String strLine = null;
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& (!event.isShiftPressed())) {
			if (v.getId() == R.id.et_message) {
				if (v != null) {
					strLine = editText.getText().toString() + "\n";
					// Enter arrives once for key down and once for key up; collapsing "\n\n" keeps
					// one break, e.g. "Hi" gives "Hi\n", then "Hi\n\n" becomes "Hi\n" again.
					strLine = strLine.replaceAll("\n\n", "\n");
					// setText fires onTextChanged, so the length limit is checked again after each
					// Enter.
					etMessage.setText(strLine);
					etMessage.setSelection(etMessage.getText().length());
					etMessage.setFocusable(true);
				}
			}
			handled = true;
		}
		return handled;
	}
}
