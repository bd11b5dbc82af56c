/*
 * Adapts GenderSpinnerAdapter to country names and turns a null selection into "" in both the
 * constructor and selectedItem.
 */
package com.android.adapter;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over the country names of the address forms: the name list of
 * GenderSpinnerAdapter (entry 0, the empty placeholder, takes no space; the entry equal to the
 * selected country is drawn in black), where no selected country yet means none is marked.
 */
public class spinneradapter extends GenderSpinnerAdapter {

	public spinneradapter(Context applicationContext, List<String> countryName, String selectionItem) {
		// A null selectionItem becomes "", so no entry is marked at first.
		super(applicationContext, countryName, selectionItem == null ? "" : selectionItem);
	}

	@Override
	public void selectedItem(String selectedItem) {
		super.selectedItem(selectedItem == null ? "" : selectedItem);
	}

	@Override
	public Object getItem(int i) {
		// Returns the country name string at index i of the inherited list.
		return genderName.get(i);
	}
}
