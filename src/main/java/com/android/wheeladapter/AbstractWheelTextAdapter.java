/*
 * Supplies text items for a wheel: subclasses give the item count and the text for each index, and
 * getItem builds or reuses a view and writes that text into it. Without an item layout the view is
 * a one-line centred TextView sized by setTextSize. With a layout, the layout is inflated and its
 * TextView is found through itemTextResourceId. getTextView decides which view receives the text,
 * so the two resource ids must match the layout.
 */
package com.android.wheeladapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a WheelView made from text. Each item is a view inflated from the item layout (or a
 * plain TextView when none is given) whose text view shows getItemText(index).
 */
public abstract class AbstractWheelTextAdapter {

	/** Item resource id meaning "make a plain TextView". */
	protected static final int TEXT_VIEW_ITEM_RESOURCE = -1;
	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	public static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE, 0);
	}

	/**
	 * @param itemResource layout of one item, or TEXT_VIEW_ITEM_RESOURCE
	 * @param itemTextResource id of the TextView inside that layout; 0 when the layout itself
	 *            is the TextView
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		// The inflater is fetched once here, and getItem uses it for every item that has a layout.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * The view of the item at index, reusing convertView when given.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Indices outside 0..getItemsCount()-1 give null instead of a view, so callers must handle
		// a missing item.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				TextView textView = new TextView(context);
				textView.setTextColor(DEFAULT_TEXT_COLOR);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(textSize);
				textView.setLines(1);
				// The padding is 6 density-independent pixels, so on a screen with density 2.0 it
				// is 12 pixels above and below.
				int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
				textView.setPadding(0, pad, 0, pad);
				convertView = textView;
			} else {
				convertView = inflater.inflate(itemResourceId, parent, false);
			}
		}
		TextView textView = getTextView(convertView);
		if (textView != null) {
			// The text is set on every call, for reused views too, so the returned view always
			// shows the item at index.
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
		}
		return convertView;
	}

	private TextView getTextView(View view) {
		// Id 0 works only when the item view is itself a TextView. A layout whose root is not a
		// TextView gets null with id 0, and its text is never set.
		if (itemTextResourceId == 0 && view instanceof TextView) {
			return (TextView) view;
		}
		if (itemTextResourceId != 0) {
			return (TextView) view.findViewById(itemTextResourceId);
		}
		return null;
	}
}
