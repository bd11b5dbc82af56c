/*
 * Turns the back key that closes the keyboard into the Done editor action, before the input method
 * handles it. The key is then still passed to the superclass, so the keyboard closes as usual.
 */
package com.android.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * EditText that reports the back key which closes the soft keyboard: it is passed on as the Done
 * editor action, so the OnEditorActionListener that checks the entry on Done also runs when the
 * user leaves the keyboard with back.
 */
public class EditTextBackEvent extends EditText {

	public EditTextBackEvent(Context context) {
		super(context);
	}

	public EditTextBackEvent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only ACTION_UP is checked, so one back press gives one Done action and not two.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			onEditorAction(EditorInfo.IME_ACTION_DONE);
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
