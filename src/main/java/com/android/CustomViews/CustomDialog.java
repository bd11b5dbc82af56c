package com.android.CustomViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.interFace.IDialogListener;

/**
 * Alert with a title, a message and one or two buttons. The pressed button closes the dialog and
 * is reported to the listener: Yes as onYesPress() (or onYesPress(id, flag) when the dialog was
 * opened with an id), No as onNoPress(). An empty title is hidden; a null or empty No text shows
 * only the Yes button.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	private IDialogListener listener;
	/** Id handed back with onYesPress(id, flag); null for dialogs opened without one. */
	private String dialogId;
	private boolean flag;
	private String title, message, yesText, noText;
	private Button yesButton, noButton;

	public CustomDialog(Context context, IDialogListener listener, String title,
			String message, String yesText, String noText) {
		super(context);
		this.listener = listener;
		this.title = title;
		this.message = message;
		this.yesText = yesText;
		this.noText = noText;
		init();
	}

	/**
	 * isCancelable decides whether back closes the dialog without an answer.
	 */
	public CustomDialog(Context context, IDialogListener listener, String title,
			String message, String yesText, String noText, boolean isCancelable) {
		this(context, listener, title, message, yesText, noText);
		setCancelable(isCancelable);
	}

	/**
	 * The id and flag come back unchanged in onYesPress(id, flag), so one listener can tell its
	 * dialogs apart.
	 */
	public CustomDialog(String dialogId, Context context, IDialogListener listener,
			String title, String message, String yesText, String noText, boolean flag) {
		this(context, listener, title, message, yesText, noText);
		this.dialogId = dialogId;
		this.flag = flag;
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		TextView titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(title);
		titleView.setVisibility(isEmpty(title) ? View.GONE : View.VISIBLE);
		root.addView(titleView);

		TextView messageView = new TextView(context);
		messageView.setTextSize(15);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, pad / 2, 0, pad);
		messageView.setText(message);
		messageView.setVisibility(isEmpty(message) ? View.GONE : View.VISIBLE);
		root.addView(messageView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		noButton = new Button(context);
		noButton.setText(noText);
		noButton.setOnClickListener(this);
		noButton.setVisibility(isEmpty(noText) ? View.GONE : View.VISIBLE);
		buttons.addView(noButton, buttonParams);

		yesButton = new Button(context);
		yesButton.setText(yesText);
		yesButton.setOnClickListener(this);
		buttons.addView(yesButton, new LinearLayout.LayoutParams(buttonParams));
		root.addView(buttons);

		setContentView(root);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	private static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	@Override
	public void onClick(View v) {
		// Closed first, so a listener that dismisses it again or opens another dialog is not
		// disturbed.
		dismiss();
		if (listener == null) {
			return;
		}
		if (v == yesButton) {
			if (dialogId != null) {
				listener.onYesPress(dialogId, flag);
			} else {
				listener.onYesPress();
			}
		} else if (v == noButton) {
			listener.onNoPress();
		}
	}
}
