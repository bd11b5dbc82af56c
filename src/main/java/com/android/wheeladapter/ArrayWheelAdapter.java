/*
 * Shows the elements of a fixed array as wheel items: the count is the array length, and each
 * item's text is the element itself when it is a CharSequence, otherwise its toString().
 */
package com.android.wheeladapter;

import android.content.Context;

/**
 * Wheel items taken from an array; each item shows its element's toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		T item = items[index];
		if (item instanceof CharSequence) {
			return (CharSequence) item;
		}
		return item.toString();
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
