package com.android.CustomGridView;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter base for DynamicGridView. It keeps its own copy of the items, so reordering by drag
 * changes this list and not the list it was built from; getItems() gives the current order.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Object> mItems = new ArrayList<Object>();

	/**
	 * columnCount is the grid's column count as the caller knows it; the grid finds cells from
	 * their laid-out positions, so it is not kept.
	 */
	protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
		mContext = context;
		if (items != null) {
			mItems.addAll(items);
		}
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Replaces the items with a copy of the given list and redraws the grid.
	 */
	public void set(List<?> items) {
		mItems.clear();
		mItems.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * The adapter's own list, in the order shown.
	 */
	public List<Object> getItems() {
		return mItems;
	}

	/**
	 * Moves the item at originalPosition to newPosition; the items between shift by one.
	 */
	public void reorderItems(int originalPosition, int newPosition) {
		if (newPosition < getCount()) {
			Object item = mItems.remove(originalPosition);
			mItems.add(newPosition, item);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
